/*
 * Fills a market into MyApp, presses done on SendNewMarkedDateActivity and checks the
 * acknowledgement text, along with whether the app's market is cleared or kept. For a save, a
 * fresh load must return the market from the admin service. send waits for background tasks before
 * the click and expects MainActivity to start next.
 */
package dk.quadarix.loppemarkeder;

import static org.junit.Assert.*;


import org.junit.Test;

import dk.quadarix.loppemarkeder.dummy.MarkedContent;
import dk.quadarix.loppemarkeder.model.MarkedItem;
import dk.quadarix.loppemarkeder.model.MyApp;

public class SendTest extends JobTestBase {
	private String send() {
		SendNewMarkedDateActivity screen = start(SendNewMarkedDateActivity.class, null);
		finishTasks();
		view(screen, R.id.doneCreateMarkedButton).performClick();
		assertEquals(MainActivity.class.getName(), nextClass(screen));
		return text(screen, R.id.ackText);
	}

	@Test
	public void savedMarketComesBackInTheList() {
		loadMarkets();
		MyApp app = fillApp(false);
		app.markedItem.dateExtraInfo = "kl. 9-15 i caféen";
		assertEquals(getString(R.string.ack_ok_save), send());
		assertTrue(app.isEmpty());
		// A save also empties the loaded list, so a new load is needed to see the stored market.
		assertTrue(MarkedContent.ITEMS.isEmpty());

		loadMarkets();
		// The saved market is the fifth item and is listed under id "5".
		assertEquals(5, MarkedContent.ITEMS.size());
		MarkedItem saved = MarkedContent.ITEM_MAP.get("5");
		assertEquals("Ærø Ø-marked på Åen", saved.name);
		assertEquals("Eksempelvej 1, 1000 København K", saved.address);
		assertEquals("01-02 May 2027", saved.getDate());
		assertEquals(12.58, saved.longitude, 0);
		assertEquals("kl. 9-15 i caféen", saved.dateExtraInfo);
	}

	@Test
	public void manualMarketIsAcknowledgedAsSent() {
		MyApp app = fillApp(true);
		assertEquals(getString(R.string.ack_ok), send());
		assertTrue(app.isEmpty());
	}

	@Test
	public void failedSaveKeepsTheMarket() {
		// With the admin service stopped, the save fails and the market stays in MyApp.
		admin.stop();
		MyApp app = fillApp(false);
		assertEquals(getString(R.string.ack_err), send());
		assertEquals("Ærø Ø-marked på Åen", app.markedItem.name);
	}
}
