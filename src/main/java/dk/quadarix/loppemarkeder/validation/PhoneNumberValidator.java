/*
 * Requires exactly eight digits. Unlike its siblings it has no field-name constructor, so its
 * message is fixed.
 */
package dk.quadarix.loppemarkeder.validation;

public class PhoneNumberValidator extends Validator implements ValidatorStrategy {
	    private static final String REGEX_NON_EMPTY = ".*\\S.*";
	    private String errMsg = "Telefonnummer er ikke korrekt udfyldt. Skal være XXXXXXXX";
	    /**
	     * "12345678" matches; "+4512345678", "1234 5678" and seven digits fail.
	     */
	    private String regExpn = "^(?!\\s*$)(\\d{8})$";

	    @Override
	    public String execute(String inputStr) {
	        boolean chk = validate(inputStr, regExpn);
	        return (!chk) ? errMsg : null;
	    }
}
