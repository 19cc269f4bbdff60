package dk.quadarix.loppemarkeder.util;

/**
 * Shared settings. CONTEXT_ROOT is prefixed to the REST path in SaveMarked.
 */
public class Constants {
	public static float minDistance = 100;

	/**
	 * contextRoot to administrative service
	 */
	public static String CONTEXT_ROOT = "http://www.admin-service.example";

	/**
	 * SMTP server that Mail sends through
	 */
	public static String MAIL_HOST = "smtp.markets.example";
	public static int MAIL_PORT = 587;
}
