package dk.quadarix.loppemarkeder.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Dates in the DD-MM-YYYY form that DateValidator checks.
 */
public class DateUtil {
	private static final String FORMAT = "dd-MM-yyyy";

	public static String getFormattedDate(Date date) {
		return new SimpleDateFormat(FORMAT).format(date);
	}

	public static String getFormattedDate(Calendar calendar) {
		return getFormattedDate(calendar.getTime());
	}

	// month is zero-based, as DatePickerDialog gives it
	public static String getFormattedDate(int year, int month, int day) {
		return getFormattedDate(new GregorianCalendar(year, month, day));
	}

	// null when the text is no date
	public static Date createDate(String date) {
		try {
			return new SimpleDateFormat(FORMAT).parse(date);
		} catch (ParseException e) {
			return null;
		}
	}
}
