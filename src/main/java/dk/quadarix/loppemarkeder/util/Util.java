/*
 * putData packs a heading and two lines into a TreeMap keyed heading, line1 and line2, so
 * iteration visits the keys in that sorted order.
 */
package dk.quadarix.loppemarkeder.util;

import java.util.Map;
import java.util.TreeMap;

public class Util {
	public static Map<String, String> putData(String heading, String line1,
			String line2) {
		Map<String, String> item = new TreeMap<String, String>();
		item.put("heading", heading);
		item.put("line1", line1);
		item.put("line2", line2);
		return item;
	}
}
