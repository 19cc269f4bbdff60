/*
 * Builds the JSON text for a market item and its organizer by string concatenation, escaping each
 * text value. It then rewrites Danish letters: each lowercase æ, ø and å becomes a two-character
 * sequence, and each uppercase one becomes a marker such as ::OE::. SaveMarked reverses only the
 * lowercase rewrites before posting.
 */
package dk.quadarix.loppemarkeder.util;

import dk.quadarix.loppemarkeder.model.MarkedItem;
import dk.quadarix.loppemarkeder.model.MarkedOrganizer;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

public class JSONContentCreator {

	MarkedItem markedItem;
	MarkedOrganizer markedOrganizer;

	public JSONContentCreator(MarkedItem markedItem,
			MarkedOrganizer markedOrganizer) {
		this.markedItem = markedItem;
		this.markedOrganizer = markedOrganizer;
	}

	public String createJSON() {
		// A null text field comes back null from escape, and concatenation writes it as the quoted
		// text null. address is not null-checked, and its newlines become ", " before escaping.
		// Coordinates go in unquoted, in the decimal form given by BigDecimal.valueOf.
		String JSON_STRING = "{"
				+"\"class\":\" dk.roninit.dk.MarkedItemView\","
				+"\"name\":\""+escape(markedItem.name)+"\","
				+"\"additionalOpenTimePeriod\":\""+escape(markedItem.dateExtraInfo)+"\","
				+"\"entreInfo\":\"" + escape(markedItem.entreInfo)+"\","
				+"\"markedRules\":\"" + escape(markedItem.markedRules)+"\","
				+"\"markedInformation\":\"" + escape(markedItem.markedInformation)+"\","
				+"\"address\":\"" + escape(markedItem.address.replaceAll("\n", ", "))+"\","
				+"\"fromDate\":\"" + getDateAsString(markedItem.fromDate)+"\","
				+"\"toDate\":\"" + getDateAsString(markedItem.toDate)+"\","
				+"\"latitude\":" + BigDecimal.valueOf(markedItem.latitude)+","
				+"\"longitude\":" + BigDecimal.valueOf(markedItem.longitude)+","
				+"\"organizerName\":\"" + escape(markedOrganizer.getFirstName())+" "+escape(markedOrganizer.getLastName())+"\","
				+"\"organizerEmail\":\"" + escape(markedOrganizer.getEmail())+"\","
				+"\"organizerPhone\":\"" + escape(markedOrganizer.getPhonenumber())+"\""
				+ "}";
		
		
		JSON_STRING = JSON_STRING.replaceAll("å", "Ã¥");
		JSON_STRING = JSON_STRING.replaceAll("ø", "Ã¸");
		JSON_STRING = JSON_STRING.replaceAll("æ", "Ã¦");
		
		JSON_STRING = JSON_STRING.replaceAll("Ø", "::OE::");
		JSON_STRING = JSON_STRING.replaceAll("Æ", "::AE::");
		JSON_STRING = JSON_STRING.replaceAll("Å", "::AA::");
			
				
		return JSON_STRING;
	}

	// escapes characters that would break a JSON string value; null stays null
	private String escape(String value) {
		if (value == null) {
			return null;
		}
		return value.replace("\\", "\\\\").replace("\"", "\\\"")
				.replace("\n", "\\n").replace("\r", "\\r");
	}

	/**
	 * The pattern's Z is a literal letter, and the time is formatted in the default time zone.
	 */
	private String getDateAsString(Date date) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
		return formatter.format(date);
	}

}
