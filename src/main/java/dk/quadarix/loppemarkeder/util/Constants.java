package dk.quadarix.loppemarkeder.util;

/**
 * Shared settings. CONTEXT_ROOT is prefixed to the REST path in SaveMarked.
 */
public class Constants {
	public static float minDistance = 100;

	/**
	 * contextRoot to administrative service
	 */
	public static String CONTEXT_ROOT = "https://www.admin-service.example";

	/**
	 * SMTP server that Mail sends through
	 */
	public static String MAIL_HOST = "smtp.markets.example";
	public static int MAIL_PORT = 587;

	/**
	 * Password of the booking mail account, set at start; none is kept in the code
	 */
	public static String MAIL_PASSWORD;
}
