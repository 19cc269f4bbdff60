/*
 * Accepts names made only of letters, including æøå, and whitespace. The first character must be a
 * letter, as in "Ål" but not "Anne2".
 */
package dk.quadarix.loppemarkeder.validation;

public class WordValidator extends Validator implements ValidatorStrategy {
	 private static final String REGEX_NON_EMPTY = ".*\\S.*";
	    private String errMsg = " er ikke korrekt udfyldt.";
	    /**
	     * One leading letter plus 1 to 256 more characters gives lengths 2 to 257, so a single
	     * letter is rejected.
	     */
	    private String regExpn = "^[åÅæÆøØa-zA-Z][\\såÅæÆøØa-zA-Z]{1,256}$";

	    public WordValidator(String field) {        
		errMsg = field+errMsg;
	    }
	    
	    public String execute(String inputStr) {
		boolean chk = validate(inputStr, regExpn);
		return (!chk) ? errMsg : null;
	    }
}
