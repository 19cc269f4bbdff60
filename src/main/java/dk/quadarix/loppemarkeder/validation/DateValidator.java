/*
 * Checks that a field has the shape DD-MM-YYYY and returns the field name with a format message on
 * mismatch, or null on match.
 */
package dk.quadarix.loppemarkeder.validation;

public class DateValidator extends Validator implements ValidatorStrategy {
	 private static final String REGEX_NON_EMPTY = ".*\\S.*";
	 private String errMsg = " er ikke korrekt udfyldt. Skal være DD-MM-YYYY";
	 /**
	  * Only the digit-and-dash layout is checked, so "05-12-2020" and "99-99-0000" both match.
	  */
	 private String regExpn ="\\d\\d-\\d\\d-\\d\\d\\d\\d";
	 
	 public DateValidator(String field) {
		 errMsg = field + errMsg;
	 }
	 
	 public String execute(String inputStr) {
		 boolean chk = validate(inputStr, regExpn);
	     return (!chk) ? errMsg : null;
	 }
}
