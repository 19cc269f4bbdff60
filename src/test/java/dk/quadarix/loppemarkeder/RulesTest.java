/*
 * Checks the app's helpers by their outputs: the validators through ValidatorContext, DateUtil's
 * dd-MM-yyyy conversions, the JSON and mail text built from a MarkedItem and an organizer, and
 * MarkedContent's static market lists. Every item comes from the item helper, so all items share
 * its coordinates, price, rules and address text. MarkedContent keeps its state between tests, so
 * the test that uses it calls reset first.
 */
package dk.quadarix.loppemarkeder;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import dk.quadarix.loppemarkeder.dummy.MarkedContent;
import dk.quadarix.loppemarkeder.model.MarkedItem;
import dk.quadarix.loppemarkeder.model.MarkedOrganizer;
import dk.quadarix.loppemarkeder.util.DateUtil;
import dk.quadarix.loppemarkeder.util.JSONContentCreator;
import dk.quadarix.loppemarkeder.util.MailContentCreator;
import dk.quadarix.loppemarkeder.validation.*;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {
	private static final MarkedOrganizer OLE = new MarkedOrganizer("Ole", "Olesen", "ole@mail.example", "12345678");

	/**
	 * A null from executeStrategy counts as valid and anything else as invalid. Each input is the
	 * assertion message, so a failure names the value.
	 */
	private static void check(ValidatorStrategy validator, boolean valid, String... inputs) {
		for (String input : inputs) {
			assertEquals(input, valid, new ValidatorContext(validator).executeStrategy(input) == null);
		}
	}

	/**
	 * A null to leaves the end date null. Distance is written to the field directly, which skips
	 * the scaling and rounding that setDistance applies.
	 */
	private static MarkedItem item(String id, String name, String from, String to, double distance) {
		MarkedItem item = new MarkedItem(id, name, DateUtil.createDate(from), to == null ? null : DateUtil.createDate(to),
				null, "Gratis", "Regler", "Info", 55.1, 10.2, "Vej 1\nBy", false);
		item.distance = distance;
		return item;
	}

	private static String repeat(char c, int n) {
		char[] chars = new char[n];
		Arrays.fill(chars, c);
		return new String(chars);
	}

	@Test
	public void validatorsAtTheirEdges() {
		// These edges set the length limits: "A" plus 256 letters (257 characters) passes, one
		// more fails, and a single letter is too short.
		check(new WordValidator("Fornavn"), true, "Al", "Åse Ærø", "A" + repeat('b', 256));
		check(new WordValidator("Fornavn"), false, "A", "", " Al", "Ole2", "A" + repeat('b', 257));
		check(new WordAndDigitValidator("Markedsnavn"), true, "A1", "1. Maj-marked, Ø", "Ø_x");
		check(new WordAndDigitValidator("Markedsnavn"), false, "A", " A1", "A!", "-A");
		// One to six digits pass, while empty or seven digits fail.
		check(new DigitValidator("Husnummer"), true, "0", "999999");
		check(new DigitValidator("Husnummer"), false, "", "1234567", "1a");
		// Exactly four digits pass.
		check(new ZipCodeValidator("Postnummer"), true, "0100", "9990");
		check(new ZipCodeValidator("Postnummer"), false, "100", "10000", "1 00");
		// Only the dd-MM-yyyy shape is checked, so "99-99-9999" passes.
		check(new DateValidator("Fra"), true, "01-05-2027", "99-99-9999");
		check(new DateValidator("Fra"), false, "1-5-2027", "01/05/2027", "01-05-27");
		check(new PhoneNumberValidator(), true, "12345678");
		check(new PhoneNumberValidator(), false, "1234567", "123456789", "+4512345678", "1234 5678");
		// Empty input passes, but a leading space or a "!" fails.
		check(new OptionalValidator("Evt. åbent tidsrum"), true, "", "x", "kl. 9-16", "ÅÆØ åbent");
		check(new OptionalValidator("Evt. åbent tidsrum"), false, " kl", "kl 9!");
		check(new EmailValidator(), true, "ole@mail.example", "Ole.Olesen+lop@post.mail.dk");
		check(new EmailValidator(), false, "", "ole@mail", "ole.mail.dk", "ole@@mail.dk", "o le@mail.dk");
		// execute returns the message "<label> er ikke korrekt udfyldt.", here with the label
		// "Vej".
		assertEquals("Vej er ikke korrekt udfyldt.", new WordValidator("Vej").execute(""));
	}

	@Test
	public void dateUtilBothWays() {
		// The month is zero-based, as in Calendar: (2027, 0, 5) gives "05-01-2027".
		assertEquals("05-01-2027", DateUtil.getFormattedDate(2027, 0, 5));
		assertEquals("31-12-2026", DateUtil.getFormattedDate(new GregorianCalendar(2026, 11, 31)));
		assertEquals(new GregorianCalendar(2027, 0, 5).getTime(), DateUtil.createDate("05-01-2027"));
		assertEquals("29-02-2028", DateUtil.getFormattedDate(DateUtil.createDate("29-02-2028")));
		// Text that does not parse gives null instead of an exception.
		assertNull(DateUtil.createDate("5. januar"));
	}

	@Test
	public void jsonEscapesCodesDanishLettersAndWritesNullAsText() throws Exception {
		MarkedItem item = item("", "Ærø \"Ø\" på å\\", "01-05-2027", "02-05-2027", 0);
		item.address = "Æblevej 1\nBy";
		String json = new JSONContentCreator(item, OLE).createJSON();
		// Upper-case Æ and Ø become ::AE:: and ::OE::, while lower-case ø and å come out as their
		// UTF-8 bytes read one char each (Ã¸, Ã¥). The quote and the backslash are escaped for
		// JSON.
		assertTrue(json, json.contains("\"name\":\"::AE::rÃ¸ \\\"::OE::\\\" pÃ¥ Ã¥\\\\\""));
		// A newline in the address becomes ", ".
		assertTrue(json, json.contains("\"address\":\"::AE::blevej 1, By\""));
		// A null field is written as the string "null", not as JSON null.
		assertTrue(json, json.contains("\"additionalOpenTimePeriod\":\"null\""));
		JSONObject parsed = new JSONObject(json);
		assertEquals("2027-05-01T00:00:00Z", parsed.getString("fromDate"));
		assertEquals(55.1, parsed.getDouble("latitude"), 0);
		assertEquals("Ole Olesen", parsed.getString("organizerName"));

		// Tab and CR LF survive a round trip through JSONObject.
		item.markedRules = "a\tb\r\n";
		assertEquals("a\tb\r\n", new JSONObject(new JSONContentCreator(item, OLE).createJSON()).getString("markedRules"));
	}

	@Test
	public void mailHasSubjectAndOneLabelledLineEachValue() {
		MarkedItem item = item("", "Loppemarked", "01-05-2027", "02-05-2027", 0);
		MailContentCreator mail = new MailContentCreator(item, OLE);
		assertEquals("Loppemarked - Ole Olesen", mail.createSubject());
		String body = mail.createBody();
		// Each value is on its own "label :value" line, and a blank line separates the organizer
		// part from the market part. Unlike in the JSON, the address newline is kept.
		assertTrue(body.startsWith("Markeds arrangør\nFornavn :Ole\nEfternavn :Olesen\n"));
		assertTrue(body.contains("Telefon nummer :12345678\n\nMarkeds data\nMarkedsnavn :Loppemarked\nAdresse :Vej 1\nBy\n"));
		assertTrue(body.contains("Evt. åbent tidsrum :null\n"));
		assertTrue(body.endsWith("latitude :55.1\nlongitude :10.2\n"));
	}

	@Test
	public void markedContentReplacesByIdKeepsEarliestDistinctAndSorts() {
		// MarkedContent is static, so items from earlier tests have to be cleared.
		MarkedContent.reset();
		MarkedContent.addMarkedItem(item("1", "Bøgemarked", "05-06-2027", null, 7));
		MarkedContent.addMarkedItem(item("2", "Ahornmarked", "01-07-2027", null, 3));
		MarkedContent.addMarkedItem(item("3", "Bøgemarked", "01-05-2027", null, 9));
		// The same id "1" replaces the first item instead of adding a fourth.
		MarkedContent.addMarkedItem(item("1", "Cedermarked", "01-08-2027", null, 1));
		assertEquals(3, MarkedContent.ITEMS.size());
		assertEquals("Cedermarked", MarkedContent.ITEM_MAP.get("1").name);
		// After the replacement, "1" is third in ITEMS, not in its old first place.
		assertEquals("1", MarkedContent.ITEMS.get(2).id);
		MarkedContent.addMarkedItem(item("4", "Bøgemarked", "01-09-2027", null, 2));

		// Names are matched exactly and by case: "Bøgemarked" (ids 3 and 4) gives 2, and the
		// lower-case name gives 0.
		assertEquals(2, MarkedContent.numberOfMarkets("Bøgemarked"));
		assertEquals(0, MarkedContent.numberOfMarkets("bøgemarked"));
		// One item is kept per name. For "Bøgemarked", 3 is kept over 4, and 3 is both earlier in
		// date and added first.
		assertEquals(3, MarkedContent.ITEMS_DISTINCT().size());
		for (MarkedItem distinct : MarkedContent.ITEMS_DISTINCT()) {
			assertTrue(Arrays.asList("1", "2", "3").contains(distinct.id));
		}
		// The dates run 01-05 (3), 01-07 (2), 01-08 (1) and 01-09 (4).
		assertEquals(Arrays.asList("3", "2", "1", "4"), ids(MarkedContent.getByDate()));
		// The two "Bøgemarked" items keep 3 before 4.
		assertEquals(Arrays.asList("2", "3", "4", "1"), ids(MarkedContent.getByName()));
		// The distances run 1, 2, 3 and 9.
		assertEquals(Arrays.asList("1", "4", "2", "3"), ids(MarkedContent.getByDistance()));
	}

	private static List<String> ids(List<MarkedItem> items) {
		List<String> ids = new ArrayList<String>();
		for (MarkedItem item : items) {
			ids.add(item.id);
		}
		return ids;
	}

	@Test
	public void markedItemDatesAndDistance() {
		// A null end date, or one equal to the start, gives one date with an English month
		// abbreviation.
		assertEquals("05 Jun 2027", item("1", "M", "05-06-2027", null, 0).getDate());
		assertEquals("05 Jun 2027", item("1", "M", "05-06-2027", "05-06-2027", 0).getDate());
		MarkedItem item = item("1", "M", "01-05-2027", "02-05-2027", 0);
		// Within one month the days form a range. dateExtraInfo is added after a comma.
		assertEquals("Den 01-02 May 2027", item.getDateWithExtraInfo());
		item.dateExtraInfo = "kl. 9-16";
		assertEquals("Den 01-02 May 2027, kl. 9-16", item.getDateWithExtraInfo());
		// The value is divided by 1000 and rounded to one decimal, with halves rounded up: 1249.9
		// gives 1.2 and 1250 gives 1.3.
		item.setDistance(1249.9);
		assertEquals(1.2, item.distance, 0);
		item.setDistance(1250);
		assertEquals(1.3, item.distance, 0);
		// Items with the same id are equal even when their name, dates and distance differ.
		assertEquals(item("1", "Andet", "01-01-2027", null, 0), item);
	}
}
