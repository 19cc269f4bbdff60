/*
 * Accepts one to six ASCII digits, such as "0" or "123456". "1234567", a sign or blanks fail,
 * giving the field-prefixed message; a match gives null.
 */
package dk.quadarix.loppemarkeder.validation;

public class DigitValidator extends Validator implements ValidatorStrategy {
    private static final String REGEX_NON_EMPTY = ".*\\S.*";
    private String errMsg = " er ikke korrekt udfyldt.";
    private String regExpn = "^[0-9]{1,6}$";
    
    public DigitValidator(String field) {
        errMsg = field + errMsg;
    }
    
    public String execute(String inputStr) {
        boolean chk = validate(inputStr, regExpn);
        return (!chk) ? errMsg : null;
    }
}
