/*
 * Opens MarketDetailActivity by id after loading the markets. It checks the labelled fields, the
 * booking text and when it is hidden, and the route button with and without a navigation app. It
 * also covers the redirect home for an unknown id and the large-screen case, where a list click
 * shows the detail inside the list activity.
 */
package dk.quadarix.loppemarkeder;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

public class MarketDetailTest extends JobTestBase {
	private MarketDetailActivity open(String id) {
		Intent intent = new Intent().putExtra(MarketDetailFragment.ARG_ITEM_ID, id);
		return start(MarketDetailActivity.class, intent);
	}

	@Test
	public void showsLabelledFieldsBookingAndRoute() {
		loadMarkets();
		MarketDetailActivity detail = open("1");
		assertEquals("Loppemarked på Rådhuspladsen", detail.getTitle());
		assertEquals("Adresse", text(detail, R.id.addressHeadingLabel));
		assertEquals("Rådhuspladsen 1, 1550 København V", text(detail, R.id.addressText));
		assertEquals("Den 01-02 May 2027, kl. 9-16", text(detail, R.id.dateText));
		assertEquals("Gratis entré", text(detail, R.id.entreText));
		assertEquals("Ingen salg af fødevarer", text(detail, R.id.markedRulesText));
		assertEquals("Stort loppemarked midt i byen.", text(detail, R.id.markedInformationText));
		assertTrue(text(detail, R.id.markedBookingText).startsWith(getString(R.string.markedBookingText1)));
		assertEquals(View.VISIBLE, view(detail, R.id.markedBookingText).getVisibility());

		view(detail, R.id.show_route_btn).performClick();
		// On this screen the route intent is a navigation URI to the market's coordinates, unlike
		// the geo URI the confirm screen builds.
		assertEquals("google.navigation:q=55.6761,12.5683", next(detail).getData().toString());
		// With activity checking on, the second click finds no app to handle the intent and shows
		// the toast.
		shadowOf(detail.getApplication()).checkActivities(true);
		view(detail, R.id.show_route_btn).performClick();
		assertEquals("Ingen app på telefonen kan vise ruten", ShadowToast.getTextOfLatestToast());

		// Market 2 has no booking link, so both the booking heading and its text are hidden.
		MarketDetailActivity noBooking = open("2");
		assertEquals(View.INVISIBLE, view(noBooking, R.id.markedBookingText).getVisibility());
		assertEquals(View.INVISIBLE, view(noBooking, R.id.markedBookingHeadingLabel).getVisibility());
	}

	@Test
	public void unknownMarketLeadsHome() {
		// Nothing is loaded in this test, so no id resolves and the screen leads home.
		assertEquals(MainActivity.class.getName(), nextClass(open("99")));
	}

	@Test
	@Config(qualifiers = "large")
	public void largeScreenShowsDetailBesideList() {
		MarketListActivity list = start(MarketListActivity.class, null);
		finishTasks();
		shadowOf((ListView) view(list, android.R.id.list)).performItemClick(0);
		idle();
		// No activity starts; the market's address appears in the list activity's own views.
		assertNull(next(list));
		assertEquals("Rådhuspladsen 1, 1550 København V", text(list, R.id.addressText));
	}
}
