/*
 * Shown implementations return an error message for rejected input and null otherwise.
 */
package dk.quadarix.loppemarkeder.validation;

public interface ValidatorStrategy {    
	 public String execute(String inputStr);
}
