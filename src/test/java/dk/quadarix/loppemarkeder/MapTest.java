/*
 * Checks that the map shows one marker per market name and that a marker's info window opens a
 * market. "Loppemarked" matches three of the four loaded markets, because the two Odense markets
 * share one marker whose snippet is "2 markeder". Tapping that marker opens market id 2.
 */
package dk.quadarix.loppemarkeder;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;

public class MapTest extends JobTestBase {
	@Test
	public void oneMarkerPerNameOpensItsMarket() {
		MapActivity map = start(MapActivity.class, null);
		// setUpHost emptied MarkedContent, so the activity queues its own load, which runs here.
		finishTasks();
		View markers = map.getSupportFragmentManager().findFragmentById(R.id.map).getView();
		ArrayList<View> lines = new ArrayList<View>();
		markers.findViewsWithText(lines, "Loppemarked", View.FIND_VIEWS_WITH_TEXT);
		assertEquals(3, lines.size());
		lines.clear();
		markers.findViewsWithText(lines, "Aarhus Loppemarked\n10-11 Jul 2027", View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, lines.size());
		lines.clear();
		markers.findViewsWithText(lines, "Odense Loppemarked\n2 markeder", View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, lines.size());

		((TextView) lines.get(0)).performClick();
		assertEquals("2", next(map).getStringExtra(MarketDetailFragment.ARG_ITEM_ID));
	}
}
