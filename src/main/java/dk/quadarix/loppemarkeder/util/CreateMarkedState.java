package dk.quadarix.loppemarkeder.util;

/**
 * Outcome of trying to create a market. Only OK means no problem was found.
 */
public enum CreateMarkedState {

	FIELD,
	/**
	 * Address not found
	 */
	ADDRESS_NOT_FOUND,
	
	ADDRRESE_SERVICE_NOT_AVAILABLE,
	
	MARKED_NAME,

	/**
	 * Able to create the marked without any problems
	 */
	OK
	
}
