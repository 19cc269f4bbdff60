/*
 * Models one market: its text fields, a date range, coordinates and a distance in kilometres, with
 * helpers that format the dates for display. equals and hashCode use only id, and MarkedContent
 * relies on this to replace an item that has a known id.
 */
package dk.quadarix.loppemarkeder.model;

import android.annotation.SuppressLint;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MarkedItem
{
	public String id;
	public String name;
	public Date fromDate;
	public Date toDate;
	public String dateExtraInfo;
	public String entreInfo;
	public String markedRules;
	public String markedInformation;
	public String address;
	public double latitude;
	public double longitude;
	public double distance;
	public boolean enableBookingLink;
	public String markerId;

	/**
	 * distance and markerId are not set here, so distance stays 0.0 until setDistance is called.
	 */
	public MarkedItem(String id, String name, Date fromDate, Date toDate,
			String dateExtraInfo, String entreInfo, String markedRules,
			String markedInformation, double latitude, double longitude, String address, boolean enableBookingLink )
	{
		this.id = id;
		this.name = name;
		this.fromDate = fromDate;
		this.toDate = toDate;
		this.dateExtraInfo = dateExtraInfo;
		this.entreInfo = entreInfo;
		this.markedRules = markedRules;

		this.markedInformation = markedInformation;
		this.latitude = latitude;
		this.longitude = longitude;
		this.address = address;
		this.enableBookingLink = enableBookingLink;
	}

	
	
	@Override
	public String toString() {
		return markedInformation;
	}

	@SuppressLint("SimpleDateFormat")
	public String getDate() {
		String ret = "";
		SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy");
		// A single date is shown when toDate is null or equal to fromDate. Otherwise 3 to 5 May
		// 2014 gives 03-05 May 2014 and 30 Apr to 2 May gives 30 Apr-02 May 2014. Because the
		// month check includes the year, 30 Dec to 2 Jan also keeps only the end's year. Month
		// names follow the default locale.
		if (toDate == null || toDate.equals(fromDate)) {
			ret = sdf.format(fromDate);
		} else {
			// the start keeps its month when the end's differs
			SimpleDateFormat month = new SimpleDateFormat("MM yyyy");
			sdf = new SimpleDateFormat(month.format(fromDate).equals(month.format(toDate)) ? "dd" : "dd MMM");
			ret = sdf.format(fromDate) + "-"
					+ new SimpleDateFormat("dd MMM yyyy").format(toDate);
		}
		return ret;
	}

	public String getDateWithExtraInfo() {

		String res = "Den " + getDate();
		if (dateExtraInfo != null && dateExtraInfo.length() > 0) {
			res = res + ", " + dateExtraInfo;
		}

		return res;
	}

	// meters are stored as kilometers with one decimal
	public void setDistance( double meters ) {
		// new BigDecimal takes the exact double before half-up rounding: 1250 metres gives 1.25
		// and then 1.3, and 1234 gives 1.2.
		this.distance = new BigDecimal(meters/1000.0).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		MarkedItem other = (MarkedItem) obj;
		if (id == null) {
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
			return false;
		return true;
	}

}
