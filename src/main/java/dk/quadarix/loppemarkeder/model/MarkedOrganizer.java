/*
 * Holds an organizer's first and last name, e-mail and phone number as passed to the constructor.
 * With only getters and no setters, the values cannot change after construction.
 */
package dk.quadarix.loppemarkeder.model;

/**
 * The organizer of a market being created.
 */
public class MarkedOrganizer {
	private String firstName;
	private String lastName;
	private String email;
	private String phonenumber;

	public MarkedOrganizer(String firstName, String lastName, String email, String phonenumber) {
		this.firstName = firstName;
		this.lastName = lastName;
		this.email = email;
		this.phonenumber = phonenumber;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public String getEmail() {
		return email;
	}

	public String getPhonenumber() {
		return phonenumber;
	}
}
