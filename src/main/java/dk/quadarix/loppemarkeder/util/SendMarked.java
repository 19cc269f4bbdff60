/*
 * Sends a mail on a background thread, with params[0] as subject and params[1] as body, from and
 * to the same account using Constants.MAIL_PASSWORD. The task returns null, so the result is
 * reported through successfull.
 */
package dk.quadarix.loppemarkeder.util;

import android.os.AsyncTask;
import android.util.Log;

public class SendMarked extends AsyncTask<String, Void, String> {
	public boolean successfull;

	@Override
	protected String doInBackground(String... params) {

		Mail m = new Mail("bookings@markets.example", Constants.MAIL_PASSWORD);
		String[] toArr = { "bookings@markets.example" };
		m.setTo(toArr);
		m.setFrom("bookings@markets.example");
		m.setSubject(params[0]);
		m.setBody(params[1]);

		try {
			if (m.send()) {
				this.successfull = true;
			} else {
				this.successfull = false;
			}

		} catch (Exception e) {
			this.successfull = false;
			Log.e("SendMarked", "Could not send email", e);
		}
		return null;
	}

}
