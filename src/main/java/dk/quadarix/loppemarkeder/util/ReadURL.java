/*
 * Fetches the market list as JSON by HTTP GET under Constants.CONTEXT_ROOT and turns each array
 * entry into a MarkedItem. The items are added to MarkedContent, and the raw JSON is returned, or
 * null on any failure. Items are collected first and added only after every entry has parsed. The
 * HTTP client is shut down on every path.
 */
package dk.quadarix.loppemarkeder.util;

import android.os.AsyncTask;
import android.util.Log;

import dk.quadarix.loppemarkeder.dummy.MarkedContent;
import dk.quadarix.loppemarkeder.model.MarkedItem;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the markets from the admin service into MarkedContent off the UI thread. The list is
 * filled in doInBackground, because subclasses override onPostExecute. A failed load is logged
 * and leaves the list as it was.
 */
public class ReadURL extends AsyncTask<String, Void, String> {

	@Override
	protected String doInBackground(String... params) {
		HttpClient httpclient = new DefaultHttpClient();
		HttpGet httpget = new HttpGet(
				Constants.CONTEXT_ROOT+"/LoppemarkederAdminApp/markedItemRest/getJSONAndroid");
		try {
			HttpResponse response = httpclient.execute(httpget);
			// The body is read as UTF-8 before the status check. A non-200 status returns null
			// with MarkedContent untouched.
			String json = EntityUtils.toString(response.getEntity(), "UTF-8");
			if (response.getStatusLine().getStatusCode() != 200) {
				Log.e(ReadURL.class.getName(), "Status " + response.getStatusLine());
				return null;
			}
			// The dates have the form that JSONContentCreator writes
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
			JSONArray markets = new JSONArray(json);
			List<MarkedItem> items = new ArrayList<MarkedItem>();
			for (int i = 0; i < markets.length(); i++) {
				JSONObject m = markets.getJSONObject(i);
				// getString and getDouble throw JSONException when id, name, a date or a
				// coordinate is missing. The opt calls yield an empty string, or false, for the
				// optional fields.
				items.add(new MarkedItem(m.getString("id"), m.getString("name"),
						formatter.parse(m.getString("fromDate")), formatter.parse(m.getString("toDate")),
						m.optString("additionalOpenTimePeriod"), m.optString("entreInfo"), m.optString("markedRules"),
						m.optString("markedInformation"), m.getDouble("latitude"), m.getDouble("longitude"),
						m.optString("address"), m.optBoolean("enableBookingLink")));
			}
			// Reached only after the whole array has parsed, so a JSON or date error in any entry
			// adds none of the markets.
			for (MarkedItem item : items) {
				MarkedContent.addMarkedItem(item);
			}
			return json;
		} catch (IOException e) {
			Log.e(ReadURL.class.getName(), "IOException", e);
		} catch (JSONException e) {
			Log.e(ReadURL.class.getName(), "JSONException", e);
		} catch (ParseException e) {
			Log.e(ReadURL.class.getName(), "ParseException", e);
		} finally {
			// Runs after success and after every failure, releasing the client's connections.
			httpclient.getConnectionManager().shutdown();
		}
		// Reached only after one of the caught exceptions has been logged.
		return null;
	}
}
