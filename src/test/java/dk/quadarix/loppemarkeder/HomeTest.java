/*
 * Starts MainActivity and checks that the list, map and create buttons stay disabled until the
 * market load finishes, while the info button works meanwhile. It then checks that each button,
 * and the menu item, starts its own screen.
 */
package dk.quadarix.loppemarkeder;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageButton;

import org.junit.Test;

import dk.quadarix.loppemarkeder.dummy.MarkedContent;

public class HomeTest extends JobTestBase {
	@Test
	public void loadsMarketsWithButtonsLockedThenOpensEachScreen() {
		MainActivity home = start(MainActivity.class, null);
		ImageButton list = view(home, R.id.imageViewButtonListView);
		ImageButton map = view(home, R.id.mapViewButton);
		ImageButton info = view(home, R.id.generelButton);
		ImageButton create = view(home, R.id.createMarkedButton);
		assertFalse(list.isEnabled() || map.isEnabled() || create.isEnabled());
		assertTrue(info.isEnabled());

		finishTasks();
		// Four markets is what the admin service's data yields after the queued load has run.
		assertEquals(4, MarkedContent.ITEMS.size());
		assertTrue(list.isEnabled() && map.isEnabled() && create.isEnabled());

		list.performClick();
		assertEquals(MarketListActivity.class.getName(), nextClass(home));
		map.performClick();
		assertEquals(MapActivity.class.getName(), nextClass(home));
		info.performClick();
		assertEquals(GenerelInfoActivity.class.getName(), nextClass(home));
		create.performClick();
		assertEquals(CreateMarkedActivity.class.getName(), nextClass(home));
		// The menu item with id createNewMarked leads to AboutActivity.
		shadowOf(home).clickMenuItem(R.id.createNewMarked);
		assertEquals(AboutActivity.class.getName(), nextClass(home));
	}
}
