/*
 * Holds one strategy, fixed at construction, and passes each text to it, returning that strategy's
 * result unchanged.
 */
package dk.quadarix.loppemarkeder.validation;

public class ValidatorContext {
    private ValidatorStrategy strategy;

    public ValidatorContext(ValidatorStrategy strategy) {    
	this.strategy = strategy;
    }               
    
    public String executeStrategy(String text) {
	 return strategy.execute(text);
    }
}
