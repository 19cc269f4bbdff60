/*
 * Sends the market and organizer data held in the application object as one JSON payload. A
 * SaveMarked task starts from onCreate while a spinner dialog is shown. When the task finishes, an
 * acknowledgement text reports success or failure. The manuel flag chooses the progress message
 * and the success text. A button returns to MainActivity.
 */
package dk.quadarix.loppemarkeder;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;

import dk.quadarix.loppemarkeder.dummy.MarkedContent;
import dk.quadarix.loppemarkeder.model.MyApp;
import dk.quadarix.loppemarkeder.util.JSONContentCreator;
import dk.quadarix.loppemarkeder.util.MailContentCreator;
import dk.quadarix.loppemarkeder.util.SaveMarked;
import dk.quadarix.loppemarkeder.util.SendMarked;

public class SendNewMarkedDateActivity extends SherlockFragmentActivity {
	MailContentCreator mailContentCreator;
	MyApp appState;
    ProgressDialog progressBar;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_send_new_marked_date);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        progressBar = new ProgressDialog(this);
        // Cancelable, so the user can close the spinner while the save task keeps running.
        progressBar.setCancelable(true);
        progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);

		Button doneMarkedButton = (Button) findViewById(R.id.doneCreateMarkedButton);
		// Final so the click listener below can capture it.
		final Intent intent = new Intent(this, MainActivity.class);

		doneMarkedButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(intent);
			}
		});

		// MyApp is the application object, shared across screens, that holds the market, organizer
		// and manuel flag filled in on earlier screens.
		appState = ((MyApp) getApplicationContext());

        if(appState.manuel) {
            progressBar.setMessage("Sender arrangør og markeds data ...");
        } else {
            progressBar.setMessage("Opretter marked ...");
        }
        SaveMarkedFromActivity saveJSON = new SaveMarkedFromActivity();
        // The save starts as soon as the screen is created, with JSON built from the current
        // market and organizer.
        saveJSON.execute(new JSONContentCreator(appState.markedItem, appState.markedOrganizer).createJSON());
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB){
			// Below Honeycomb the screen is locked to portrait on every resume.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	private class SendMarkekFromActivity extends SendMarked {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressBar.show();
		}

		@Override
		protected void onPostExecute(String result) {
			if(getCallingActivity() != null) {
				progressBar.dismiss();
			}
			TextView ackTextView = (TextView) findViewById(R.id.ackText);
			// App state is reset only on success, so after a failure the entered data is still
			// there.
			if (successfull) {
				appState.reset();
				ackTextView.setText(R.string.ack_ok);
			} else {
				ackTextView.setText(R.string.ack_err);
			}
		}
	}

	private class SaveMarkedFromActivity extends SaveMarked {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressBar.show();
		}

		@Override
		protected void onPostExecute(String result) {
            // Dismissing the dialog or setting the text can throw once the activity is gone, so
            // any exception is logged instead of crashing.
            try{
			    progressBar.dismiss();
			    TextView ackTextView = (TextView) findViewById(R.id.ackText);
			    if(successfull) {
				    // With manuel set, the cached market list is left as it is and only the plain
				    // success text is shown.
				    if (appState.manuel) {
					    ackTextView.setText(R.string.ack_ok);
				    } else {
					    // A newly created market clears the cached list and map, so the market list
					    // screen downloads it again on its next populate call.
					    MarkedContent.reset();
					    ackTextView.setText(R.string.ack_ok_save);
				    }
				    // Both success paths clear the shared app state so the next entry starts
				    // empty.
				    appState.reset();
			    } else {
				    ackTextView.setText(R.string.ack_err);
			    }
            }catch (Exception e){
            	Log.e(SendNewMarkedDateActivity.class.getName(), "Acknowledgement not shown", e);
            }
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// Up navigation returns to the parent activity declared for this screen within the
			// same task.
			NavUtils.navigateUpFromSameTask(this);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
