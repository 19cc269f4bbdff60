/*
 * Exercises CreateMarkedActivity's create button: field validation, the duplicate-name check,
 * address geocoding and the manual fallback. Before each test the markets are loaded from the
 * admin service, so name clashes are checked against them. A shadow Geocoder then answers one
 * Danish address with zip 1000, unless a test changes DeviceGeocoder.answer. create clicks the
 * button and finishes the background tasks. Each test reads the outcome from the next started
 * activity, the latest alert dialog or MyApp.
 */
package dk.quadarix.loppemarkeder;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.location.Address;
import android.widget.EditText;

import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import dk.quadarix.loppemarkeder.model.MyApp;

/**
 * Android's Geocoder is replaced by DeviceGeocoder for this class only.
 */
@Config(shadows = DeviceGeocoder.class)
public class CreateMarkedTest extends JobTestBase {
	private CreateMarkedActivity form;

	@Before
	public void openForm() {
		loadMarkets();
		DeviceGeocoder.answer = Collections.singletonList(address("dk", "1000"));
		form = start(CreateMarkedActivity.class, null);
	}

	private static Address address(String countryCode, String zipCode) {
		Address address = new Address(Locale.getDefault());
		address.setCountryCode(countryCode);
		address.setPostalCode(zipCode);
		address.setAddressLine(0, "Eksempelvej 1");
		address.setAddressLine(1, "1000 København K");
		address.setLatitude(55.68);
		address.setLongitude(12.58);
		return address;
	}

	private void type(int id, String text) {
		((EditText) view(form, id)).setText(text);
	}

	/**
	 * Typing "test" as the first name and moving focus away makes the form fill every field with
	 * its test data. The later assertions show this through TEST-prefixed values.
	 */
	private void fillWithTest() {
		type(R.id.firstName, "test");
		view(form, R.id.firstName).requestFocus();
		view(form, R.id.lastName).requestFocus();
	}

	private void create() {
		view(form, R.id.createMarkedButton).performClick();
		// finishTasks runs whatever the click queued, and idles the main looper, before a test
		// looks at the outcome.
		finishTasks();
	}

	private static String dialogMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	private MyApp app() {
		return (MyApp) form.getApplication();
	}

	@Test
	public void testDataWithFoundAddressLeadsToConfirm() {
		fillWithTest();
		assertEquals("TEST Olesen", text(form, R.id.lastName));
		create();
		assertEquals(CreateMarkedConfirmActivity.class.getName(), nextClass(form));
		assertTrue(app().markedItem.name.startsWith("TEST æøå ÆØÅ marked"));
		assertEquals("Eksempelvej 1\n1000 København K", app().markedItem.address);
		assertEquals(55.68, app().markedItem.latitude, 0);
		assertEquals("TEST Ole", app().markedOrganizer.getFirstName());
		assertEquals("1000", app().zipCode);
		assertFalse(app().manuel);
	}

	@Test
	public void emptyFormListsEveryWrongFieldInOneDialog() {
		create();
		String[] errors = dialogMessage().split("\n");
		// All failed checks share one dialog, one per line. An empty form fails 13 of them: the
		// first name is first, the e-mail third and the to-date tenth.
		assertEquals(13, errors.length);
		assertEquals("Fornavn er ikke korrekt udfyldt.", errors[0]);
		assertEquals("E-mail-adresse er ikke korrekt udfyldt.", errors[2]);
		assertEquals("Til er ikke korrekt udfyldt. Skal være DD-MM-YYYY", errors[9]);
		// While any field is wrong, no activity is started.
		assertNull(next(form));

		fillWithTest();
		type(R.id.fromDate, "03-05-2027");
		type(R.id.toDate, "02-05-2027");
		create();
		// With every other field valid, a to-date before the from-date is the only error left.
		assertEquals("Til må ikke være før Fra.", dialogMessage());
		assertNull(next(form));
	}

	@Test
	public void datePickersFillTheDateFields() {
		view(form, R.id.toDate).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Month 4 is May, because DatePickerDialog counts months from zero, so the field shows 05
		// as the month.
		picker.updateDate(2027, 4, 17);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper lets the dialog's click handling finish before the field is read.
		idle();
		assertEquals("17-05-2027", text(form, R.id.toDate));
	}

	@Test
	public void nameIsRefusedOnlyInAnOverlappingPeriod() {
		fillWithTest();
		type(R.id.markedName, "loppemarked på rådhuspladsen");
		type(R.id.fromDate, "03-05-2027");
		type(R.id.toDate, "04-05-2027");
		create();
		assertEquals(CreateMarkedConfirmActivity.class.getName(), nextClass(form));

		type(R.id.fromDate, "02-05-2027");
		create();
		assertEquals("Et marked med det ønskede navn findes allerede i den valgte periode!", dialogMessage());
		assertNull(next(form));

		type(R.id.markedName, "Odense Loppemarked");
		type(R.id.fromDate, "05-06-2027");
		type(R.id.toDate, "05-06-2027");
		// A second loaded name in the chosen period likewise starts nothing.
		create();
		assertNull(next(form));
	}

	@Test
	public void addressOutsideDenmarkOrTheZipCodeIsRefused() {
		fillWithTest();
		// A non-Danish country code and a postal code different from the typed one each get the
		// same refusal, as does an empty geocoder answer.
		for (Address found : Arrays.asList(address("se", "1000"), address("dk", "2000"))) {
			DeviceGeocoder.answer = Collections.singletonList(found);
			create();
			assertEquals("Den indtastede adresse er ugyldig!", dialogMessage());
		}
		DeviceGeocoder.answer = Collections.emptyList();
		create();
		assertEquals("Den indtastede adresse er ugyldig!", dialogMessage());
		assertNull(next(form));
	}

	@Test
	public void unavailableGeocoderOffersManualHandling() {
		// null makes DeviceGeocoder throw an IOException, as it does when the geocoding service is
		// unavailable.
		DeviceGeocoder.answer = null;
		fillWithTest();
		create();
		AlertDialog manual = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialogMessage().startsWith("Adressen kan ikke blive omsat til koordinater"));
		// Accepting manual handling goes on to confirm. The address is as typed (street, number
		// and zip), the longitude is zero and the manual flag is set.
		manual.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(CreateMarkedConfirmActivity.class.getName(), nextClass(form));
		assertEquals("Eksempelvej 1, 1000", app().markedItem.address);
		assertEquals(0, app().markedItem.longitude, 0);
		assertTrue(app().manuel);
	}
}
