package dk.quadarix.loppemarkeder;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import dk.quadarix.loppemarkeder.dummy.MarkedContent;
import dk.quadarix.loppemarkeder.model.MarkedItem;

/**
 * Starts the app on its host, Robolectric: mvn -q test -Dtest=StartApp
 * The admin stand-in runs with its data file and the device stands in Odense (JobTestBase). The
 * launcher activity that the manifest declares is started, and once its load has finished the
 * home screen's title and the markets are printed. Not a test: the default test run leaves it out.
 */
public class StartApp extends JobTestBase {
	@Test
	public void start() throws Exception {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Class<? extends Activity> type = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
		Activity home = Robolectric.buildActivity(type, launcher).setup().get();
		finishTasks();
		System.out.println(home.getTitle());
		for (MarkedItem market : MarkedContent.ITEMS) {
			System.out.println(market.name + " | " + market.getDate() + " | " + market.address);
		}
	}
}
