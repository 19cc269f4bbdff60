/*
 * Validates free text of letters, including æøå, digits and common punctuation. It returns the
 * field-prefixed message on mismatch, null on match.
 */
package dk.quadarix.loppemarkeder.validation;

public class WordAndDigitValidator extends Validator implements ValidatorStrategy {
	 private static final String REGEX_NON_EMPTY = ".*\\S.*";
	 private String errMsg = " er ikke korrekt udfyldt.";
	 /**
	  * The first character must be a letter or digit, followed by 1 to 256 more. So lengths run 2
	  * to 257, and a single "A" fails.
	  */
	 private String regExpn = "^[åÅæÆøØa-zA-Z0-9][\\s,.åÅæÆøØa-zA-Z0-9_-]{1,256}$";
	 
	 public WordAndDigitValidator(String field) {
		 errMsg = field + errMsg;
	 }
	   
	 public String execute(String inputStr) {
		 boolean chk = validate(inputStr, regExpn);
	     return (!chk) ? errMsg : null;
	 }
}
