/*
 * Checks MarketListActivity's rows, each a map with heading, line1 and line2 keys, in their first
 * order and after the name, distance and date sort buttons. It checks that a row opens its
 * market's detail and that refresh empties MarkedContent and restarts the list. It also checks the
 * dialogs shown when the location is unknown or location services are off.
 */
package dk.quadarix.loppemarkeder;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.LocationManager;
import android.widget.ListView;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import dk.quadarix.loppemarkeder.dummy.MarkedContent;

public class MarketListTest extends JobTestBase {
	private static String row(ListView rows, int position, String key) {
		return ((Map<?, ?>) rows.getAdapter().getItem(position)).get(key).toString();
	}

	@Test
	public void rowsSortOpenDetailAndRefresh() {
		MarketListActivity list = start(MarketListActivity.class, null);
		finishTasks();
		ListView rows = view(list, android.R.id.list);
		assertEquals(4, rows.getAdapter().getCount());
		assertEquals("Loppemarked på Rådhuspladsen", row(rows, 0, "heading"));
		assertEquals("01-02 May 2027", row(rows, 0, "line1"));
		// The distance is measured from the simulated Odense location in JobTestBase and shown
		// with one decimal before the address.
		assertEquals("140.1 km - Rådhuspladsen 1, 1550 København V", row(rows, 0, "line2"));

		view(list, R.id.name_sort_radio_button).performClick();
		assertEquals("Aarhus Loppemarked", row(rows, 0, "heading"));
		view(list, R.id.distance_sort_radio_button).performClick();
		// Sorted by distance, the market 1.2 km away comes first and the Copenhagen market comes
		// last.
		assertEquals("1.2 km - Flakhaven 2, 5000 Odense C", row(rows, 0, "line2"));
		assertEquals("Loppemarked på Rådhuspladsen", row(rows, 3, "heading"));
		view(list, R.id.date_sort_radio_button).performClick();
		assertEquals("07 Aug 2027", row(rows, 3, "line1"));

		// After the date sort the fourth row is the market with id 3, which is the id passed to
		// the detail screen.
		shadowOf(rows).performItemClick(3);
		Intent detail = next(list);
		assertEquals(MarketDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("3", detail.getStringExtra(MarketDetailFragment.ARG_ITEM_ID));

		shadowOf(list).clickMenuItem(R.id.refresh);
		// Refresh clears the shared list and starts the list activity again, which will then load
		// afresh.
		assertTrue(MarkedContent.ITEMS.isEmpty());
		assertEquals(MarketListActivity.class.getName(), nextClass(list));
	}

	@Test
	public void tellsWhenLocationIsOffOrUnknown() {
		// A null last-known location yields the not-found message. Turning location off afterwards
		// yields the deactivated message instead.
		location().setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
		start(MarketListActivity.class, null);
		assertEquals(getString(R.string.current_location_not_found), message());

		location().setLocationEnabled(false);
		start(MarketListActivity.class, null);
		assertEquals(getString(R.string.location_services_on_device_deactivated), message());
	}

	private static String message() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}
}
