package dk.quadarix.loppemarkeder;

import android.location.Address;
import android.location.Geocoder;

import java.io.IOException;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The device's geocoder: answers the addresses set here, or is unavailable while they are null. */
@Implements(Geocoder.class)
public class DeviceGeocoder {
	static List<Address> answer;

	@Implementation
	protected List<Address> getFromLocationName(String locationName, int maxResults) throws IOException {
		if (answer == null) {
			throw new IOException("Service not available");
		}
		return answer;
	}
}
