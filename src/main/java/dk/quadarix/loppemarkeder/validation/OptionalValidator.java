/*
 * Validates a field that may be left blank. The field-prefixed message comes back only for
 * non-empty text that breaks the pattern.
 */
package dk.quadarix.loppemarkeder.validation;

public class OptionalValidator extends Validator implements ValidatorStrategy{
    private String errMsg = " er ikke udfyldt korrekt.";
    private String regExpn2 = "(!?^$&^\\s*$)";
    // An empty value is accepted as well
    private String regExpn = "^$|^[^\\s]+[\\s,.åÅæÆøØa-zA-Z0-9_-]{0,256}$";

    public OptionalValidator(String field) {
        errMsg = field + errMsg;
    }

    @Override
    public String execute(String inputStr) {
        // "Kr. Hansen" passes: "Kr." is the non-space run, and " Hansen" fits the allowed tail
        // characters.
        boolean chk = validate(inputStr, regExpn);
        return (!chk) ? errMsg : null;
    }
}
