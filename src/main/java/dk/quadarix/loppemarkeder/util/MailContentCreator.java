/*
 * Formats a market item and its organizer as a plain-text email. createBody writes an organizer
 * block and then a market block, one "label :value" line per field, with a blank line between the
 * blocks. createSubject joins the market name with the organizer's first and last name.
 */
package dk.quadarix.loppemarkeder.util;

import dk.quadarix.loppemarkeder.model.MarkedItem;
import dk.quadarix.loppemarkeder.model.MarkedOrganizer;

public class MailContentCreator {
	MarkedItem markedItem;
	MarkedOrganizer markedOrganizer;

	public MailContentCreator(MarkedItem markedItem,
			MarkedOrganizer markedOrganizer) {
		this.markedItem = markedItem;
		this.markedOrganizer = markedOrganizer;
	}

	/**
	 * StringBuilder.append writes null fields as the text null. Dates use Date.toString and
	 * coordinates use the double's default text form.
	 */
	public String createBody() {
		StringBuilder sb = new StringBuilder();
		sb.append("Markeds arrangør").append("\n");
		sb.append("Fornavn").append(" :")
				.append(markedOrganizer.getFirstName()).append("\n");
		sb.append("Efternavn").append(" :").append(markedOrganizer.getLastName()).append("\n");
		sb.append("E-mail-adresse")
				.append(" :").append(markedOrganizer.getEmail()).append("\n");
		sb.append("Telefon nummer").append(" :")
				.append(markedOrganizer.getPhonenumber()).append("\n\n");

		sb.append("Markeds data").append("\n");
		sb.append("Markedsnavn").append(" :").append(markedItem.name).append("\n");
		sb.append("Adresse").append(" :").append(markedItem.address).append("\n");
		sb.append("Fra dato").append(" :").append(markedItem.fromDate).append("\n");
		sb.append("Til dato").append(" :").append(markedItem.toDate).append("\n");
		sb.append("Evt. åbent tidsrum").append(" :")
				.append(markedItem.dateExtraInfo).append("\n");
		sb.append("Entre pris").append(" :").append(markedItem.entreInfo)
				.append("\n");
		sb.append("Regler").append(" :").append(markedItem.markedRules)
				.append("\n");
		sb.append("Markeds information").append(" :")
				.append(markedItem.markedInformation).append("\n");
		sb.append("latitude").append(" :").append(markedItem.latitude)
				.append("\n");
		sb.append("longitude").append(" :").append(markedItem.longitude)
				.append("\n");

		return sb.toString();
	}

	/**
	 * For a market named X and an organizer A B, the result is "X - A B".
	 */
	public String createSubject() {

		StringBuilder sb = new StringBuilder();
		sb.append(this.markedItem.name).append(" - ")
				.append(this.markedOrganizer.getFirstName()).append(" ")
				.append(this.markedOrganizer.getLastName());
		return sb.toString();

	}

}
