/*
 * Drives CreateMarkedConfirmActivity with the market that fillApp puts in MyApp. It checks the
 * summary texts and the route button, both with and without an app to handle it. It also checks
 * the next and back buttons, and that the create form refills itself from MyApp.
 */
package dk.quadarix.loppemarkeder;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ConfirmTest extends JobTestBase {
	@Test
	public void showsSummaryAndLeadsOnOrBack() {
		fillApp(false);
		CreateMarkedConfirmActivity confirm = start(CreateMarkedConfirmActivity.class, null);
		assertEquals("Ole Olesen", text(confirm, R.id.firstLastNameText));
		assertEquals("ole@mail.example", text(confirm, R.id.emailText));
		assertEquals("12345678", text(confirm, R.id.phoneNumberText));
		assertEquals("Ærø Ø-marked på Åen", text(confirm, R.id.markedNameText));
		assertEquals("Eksempelvej 1\n1000 København K", text(confirm, R.id.addressText));
		// fillApp's from and to days and its opening-hours text combine into this one line.
		assertEquals("Den 01-02 May 2027, kl. 9-15", text(confirm, R.id.dateText));
		assertEquals("Regler", text(confirm, R.id.markedRulesHeadingLabel));

		view(confirm, R.id.show_route_btn).performClick();
		// The geo URI centres on the device location simulated in JobTestBase. It queries the
		// market's coordinates, labelled with its URL-encoded two-line address.
		assertEquals("geo:55.40376,10.40237?q=55.68%2C12.58(Eksempelvej%201%0A1000%20K%C3%B8benhavn%20K)&z=8",
				next(confirm).getData().toString());
		// With activity checking on, an intent that no app resolves fails, so the second click
		// takes the toast path instead of starting anything.
		shadowOf(confirm.getApplication()).checkActivities(true);
		view(confirm, R.id.show_route_btn).performClick();
		assertEquals("Ingen app på telefonen kan vise ruten", ShadowToast.getTextOfLatestToast());
		view(confirm, R.id.confirmNextButton).performClick();
		assertEquals(SendNewMarkedDateActivity.class.getName(), nextClass(confirm));
		view(confirm, R.id.confirmPrevButton).performClick();
		assertEquals(CreateMarkedActivity.class.getName(), nextClass(confirm));

		// The create form reads its fields back from MyApp, including the street name kept there
		// apart from the address.
		CreateMarkedActivity form = start(CreateMarkedActivity.class, null);
		assertEquals("Ole", text(form, R.id.firstName));
		assertEquals("Ærø Ø-marked på Åen", text(form, R.id.markedName));
		assertEquals("Eksempelvej", text(form, R.id.street));
		assertEquals("02-05-2027", text(form, R.id.toDate));
	}

	@Test
	public void manualMarketHasNoRoute() {
		// With the manual flag set, the confirm screen hides the route button.
		fillApp(true);
		CreateMarkedConfirmActivity confirm = start(CreateMarkedConfirmActivity.class, null);
		assertEquals(View.INVISIBLE, view(confirm, R.id.show_route_btn).getVisibility());
	}
}
