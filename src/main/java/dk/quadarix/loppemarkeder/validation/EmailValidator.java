package dk.quadarix.loppemarkeder.validation;

/**
 * The message is fixed, so it takes no field name.
 */
public class EmailValidator extends Validator implements ValidatorStrategy {
	    private String errMsg = "E-mail-adresse er ikke korrekt udfyldt.";
	    /**
	     * A local part, an @ and a domain with at least one dot, e.g. navn@mail.dk.
	     */
	    private String regExpn = "^[a-z0-9._%+-]+@[a-z0-9-]+(\\.[a-z0-9-]+)*\\.[a-z]{2,}$";

	    @Override
	    public String execute(String inputStr) {
	        boolean chk = validate(inputStr, regExpn);
	        return (!chk) ? errMsg : null;
	    }
}
