package dk.quadarix.loppemarkeder.validation;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class Validator {
	 // Whole input must match the expression, ignoring case
	 public boolean validate(String inputStr, String regExpn)
	    {
	    // CASE_INSENSITIVE without UNICODE_CASE folds only ASCII, so the patterns list æøå in both
	    // cases.
	    Pattern pattern = Pattern.compile(regExpn,  Pattern.CASE_INSENSITIVE);
	    Matcher matcher = pattern.matcher(inputStr);
	    return matcher.matches();
	 }
}
