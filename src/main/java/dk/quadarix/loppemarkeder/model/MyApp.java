/*
 * Application-scoped holder for a market item, its organizer, address parts and a flag, which
 * reset clears together and isEmpty checks together.
 */
package dk.quadarix.loppemarkeder.model;

import android.app.Application;

public class MyApp extends Application {
	public MarkedItem markedItem;
	public MarkedOrganizer markedOrganizer;
	public String streetName;
	public String houseNumber;
	public String zipCode;
	public Boolean manuel;

	public void reset() {
		markedItem = null;
		markedOrganizer = null;
		streetName = null;
		houseNumber = null;
		zipCode = null;
		manuel = null;
	}
	
	/**
	 * True only when every field is null, as right after reset.
	 */
	public boolean isEmpty(){
		return markedItem == null && markedOrganizer == null && streetName == null && houseNumber == null && zipCode == null && manuel == null;
	}
}
