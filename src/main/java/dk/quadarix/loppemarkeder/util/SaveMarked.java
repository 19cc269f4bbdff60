/*
 * Posts a market's JSON to the admin service on a background thread. The task itself returns null,
 * so the outcome is recorded in the public successfull flag, which a caller reads after the task
 * finishes. Each run makes its own HTTP client and shuts its connection manager down in finally.
 */
package dk.quadarix.loppemarkeder.util;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public class SaveMarked extends AsyncTask<String, Void, String> {
	public boolean successfull;
	
	@Override
	protected String doInBackground(String... params) {
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(
				Constants.CONTEXT_ROOT+"/LoppemarkederAdminApp/markedItemRest/saveJSONAndroid");
		
		try {

			// params[0] must be present. The uppercase markers such as ::OE:: that
			// JSONContentCreator writes are not reversed below and are sent unchanged.
			String JSON_STRING = params[0];
			Log.d( "JSON string ", JSON_STRING );
			
			// The body is sent as UTF-8. JSONContentCreator writes æøå as their UTF-8 bytes, one
			// character each, so they are turned back first and reach the server as the same bytes.
			StringEntity se = new StringEntity(JSON_STRING.replace("Ã¥", "å").replace("Ã¸", "ø").replace("Ã¦", "æ"), "UTF-8");
			
			se.setContentType("application/json");
			se.setContentEncoding("UTF-8");
			httppost.setEntity(se);
			HttpResponse response = httpclient.execute(httppost);
			StatusLine statusLine = response.getStatusLine();
			// Only status 200 counts as success; any other code, including other 2xx codes, sets
			// the flag false.
			if(statusLine.getStatusCode() != 200){
				this.successfull = false;
			} else {
				this.successfull = true;
			}
		} catch (UnsupportedEncodingException e) {
			// This catch must come before the IOException one, because
			// UnsupportedEncodingException and ClientProtocolException are both subclasses of
			// IOException and Java rejects a subclass catch placed after its superclass.
			Log.e(SaveMarked.class.getName(), "UnsupportedEncodingException",e);
			this.successfull = false;
		} catch (ClientProtocolException e) {
			Log.e(SaveMarked.class.getName(), "ClientProtocolException", e);
			this.successfull= false;
		} catch (IOException e) {
			Log.e(SaveMarked.class.getName(), "IOException",e);
			this.successfull = false;
		} finally {
			// Runs on success and failure alike, releasing this run's connections.
			httpclient.getConnectionManager().shutdown();
		}
		return null;
	}

	private String getDateAsString() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
		return formatter.format(new Date());
	}

	private String getJSONPayload() {
		String JSON_STRING = "{"
				+ "\"class\":\" dk.roninit.dk.MarkedItemView\","
				+ "\"name\":\"JSON marked3\","
				+ "\"additionalOpenTimePeriod\":\"JSON har altid \u00ef\u00bf\u00bdbent\","
				+ "\"entreInfo\":\"JSON entreInfo\","
				+ "\"markedRules\":\"JSON markedRules\","
				+ "\"markedInformation\":\"JSON markedInformation\","
				+ "\"address\":\"JSON address\","
				+ "\"fromDate\":\"" + getDateAsString() + "\","
				+ "\"toDate\":\"" + getDateAsString() + "\","
				+ "\"latitude\":" + BigDecimal.valueOf(111.123451) + ","
				+ "\"longitude\":" + BigDecimal.valueOf(91.000002) + ","
				+ "\"organizerName\":\"JSON organizerName\","
				+ "\"organizerEmail\":\"json@mail.example\","
				+ "\"organizerPhone\":\"12345678\"" + "}";
		return JSON_STRING;
	}

}
