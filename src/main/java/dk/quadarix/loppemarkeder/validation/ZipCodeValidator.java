/*
 * Accepts exactly four ASCII digits, such as "8000". "800", "80000" or "8000 " fail with the
 * field-prefixed message; a match returns null.
 */
package dk.quadarix.loppemarkeder.validation;

public class ZipCodeValidator extends Validator implements ValidatorStrategy {
		private static final String REGEX_NON_EMPTY = ".*\\S.*";
	    private String errMsg = " er ikke korrekt udfyldt.";
	    private String regExpn = "^[0-9]{4,4}$";
	    
	    public ZipCodeValidator(String field) {
	        errMsg = field + errMsg;
	    }
	    
	    public String execute(String inputStr) {
	        boolean chk = validate(inputStr, regExpn);
	        return (!chk) ? errMsg : null;
	    }
}
