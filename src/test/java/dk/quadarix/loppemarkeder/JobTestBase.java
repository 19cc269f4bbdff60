/*
 * Base for the Robolectric job tests. Before each test it starts a local AdminService, points
 * Constants.CONTEXT_ROOT at it and empties MarkedContent. It also redirects AsyncTask execution
 * into a queue and simulates a GPS location; after each test it stops the service. Tasks only
 * queue, so a test must call finishTasks or loadMarkets before checking anything a background task
 * produces. The other helpers start activities, fill MyApp with a sample market, and read views
 * and started intents.
 */
package dk.quadarix.loppemarkeder;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import adminservice.AdminService;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import dk.quadarix.loppemarkeder.dummy.MarkedContent;
import dk.quadarix.loppemarkeder.model.MarkedItem;
import dk.quadarix.loppemarkeder.model.MarkedOrganizer;
import dk.quadarix.loppemarkeder.model.MyApp;
import dk.quadarix.loppemarkeder.util.DateUtil;
import dk.quadarix.loppemarkeder.util.Constants;
import dk.quadarix.loppemarkeder.util.ReadURL;

/**
 * The host's part for the job tests: the admin stand-in on loopback with the data file, a device
 * location in Odense, and background tasks that run when finishTasks says so.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestBase {
	protected AdminService admin;
	/**
	 * Holds AsyncTask bodies in submission order until finishTasks runs them on the test thread.
	 */
	private final List<Runnable> tasks = new ArrayList<Runnable>();

	@Before
	public void setUpHost() throws Exception {
		admin = new AdminService(0, AdminService.DATA);
		// Every ReadURL run after this point fetches from the service started just above.
		Constants.CONTEXT_ROOT = admin.url();
		// MarkedContent is static and outlives a test, so it is emptied here to keep one test's
		// markets out of the next.
		MarkedContent.reset();
		// Paused AsyncTasks hand their background work to this executor, which only queues it.
		ShadowPausedAsyncTask.overrideExecutor(tasks::add);
		location().setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(55.40376);
		here.setLongitude(10.40237);
		// Distances and route URIs in the tests are measured from this Odense location.
		location().simulateLocation(here);
	}

	protected static ShadowLocationManager location() {
		return shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
	}

	@After
	public void stopHost() {
		admin.stop();
	}

	/** Runs the queued background tasks, then their onPostExecute. */
	protected void finishTasks() {
		while (!tasks.isEmpty()) {
			// Each task is removed from the front before it runs, so one queued by a running task
			// is also run within this loop.
			tasks.remove(0).run();
		}
		// Idling the main looper delivers the onPostExecute calls that the finished tasks posted.
		idle();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected void loadMarkets() {
		new ReadURL().execute();
		finishTasks();
	}

	protected static <T extends Activity> T start(Class<T> type, Intent intent) {
		// setup takes the activity through create, start, resume and becoming visible.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** What the create form leaves in MyApp: a market with æøå and ÆØÅ, its organizer and address. */
	protected static MyApp fillApp(boolean manuel) {
		MyApp app = (MyApp) RuntimeEnvironment.getApplication();
		// Empty id, the sample from and to days, opening hours, entry, rules and information
		// texts, coordinates, a two-line address and no booking link. The confirm and form tests
		// compare their screens with these values.
		app.markedItem = new MarkedItem("", "Ærø Ø-marked på Åen", DateUtil.createDate("01-05-2027"),
				DateUtil.createDate("02-05-2027"), "kl. 9-15", "Gratis", "Ingen regler", "Hyggeligt", 55.68, 12.58,
				"Eksempelvej 1\n1000 København K", false);
		app.markedOrganizer = new MarkedOrganizer("Ole", "Olesen", "ole@mail.example", "12345678");
		app.streetName = "Eksempelvej";
		app.houseNumber = "1";
		app.zipCode = "1000";
		app.manuel = manuel;
		return app;
	}

	protected static String getString(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	@SuppressWarnings("unchecked")
	protected static <T extends View> T view(Activity activity, int id) {
		return (T) activity.findViewById(id);
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) view(activity, id)).getText().toString();
	}

	protected static Intent next(Activity activity) {
		// Each call takes the next started intent off the activity, so successive calls see
		// successive starts. It returns null when none is left.
		return shadowOf(activity).getNextStartedActivity();
	}

	protected static String nextClass(Activity activity) {
		// Throws NullPointerException when no activity was started.
		return next(activity).getComponent().getClassName();
	}
}
