/*
 * The info screen and the about screen, each started in turn, send the action bar's home item to
 * MainActivity.
 */
package dk.quadarix.loppemarkeder;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;

public class InfoAndAboutTest extends JobTestBase {
	@Test
	public void openAndLeadUpHome() {
		for (Class<? extends Activity> screen : new Class[] { GenerelInfoActivity.class, AboutActivity.class }) {
			Activity activity = start(screen, null);
			shadowOf(activity).clickMenuItem(android.R.id.home);
			assertEquals(MainActivity.class.getName(), nextClass(activity));
		}
	}
}
