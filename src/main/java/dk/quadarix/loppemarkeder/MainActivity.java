/*
 * Home screen that leads to the market list, the map, general information and market creation,
 * each through a button with a prebuilt intent. On every resume it checks the shared
 * MarkedContent.ITEMS list and, if it is empty, runs a ReadURL background task. The task's
 * subclass disables the list, map and create buttons and shows the action-bar spinner until it
 * finishes, while the general-info button stays usable.
 */
package dk.quadarix.loppemarkeder;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import dk.quadarix.loppemarkeder.dummy.MarkedContent;
import dk.quadarix.loppemarkeder.util.ReadURL;

public class MainActivity extends SherlockFragmentActivity {
	Context context;
	ImageButton imageViewButtonListView, imageViewButtonMap, buttonGenrelInfo, buttonCreateMarked;
	Intent  intentListView, intentMapView, intentGenrelInfoView, intentCreateMarkedView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		
		// Window features must be requested before setContentView; this one enables the spinner
		// that onResume and ReadUrlMain toggle.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		
		
		context = this;
		
		setContentView(R.layout.activity_main);
		setTitle(R.string.title_activity_main);
		addListenerOnButtons();

	}

	@Override
	protected void onResume() {
		super.onResume();
		//forcing portrait mode for devices that are older than Honeycomb		
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) 
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		// The load runs only while the list is empty, so returning here with markets already
		// present skips it.
		if(MarkedContent.ITEMS.isEmpty()) {
			//Load the markets; the task locks the UI while running
			ReadUrlMain task = new ReadUrlMain();
			// A new task is created for each load, because an AsyncTask instance can be executed
			// only once.
			task.execute();	
		} else {
			setSupportProgressBarIndeterminateVisibility(false);
		}
	}
	
		@Override
		public boolean onCreateOptionsMenu(Menu menu) {
			// Inflate the menu; this adds items to the action bar if it is present.

			getSupportMenuInflater().inflate(R.menu.main, menu);
			return true;
		}
		
		
		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			switch (item.getItemId()) {
			// The createNewMarked item opens AboutActivity; with no return or break, control
			// continues to the superclass call, whose result is returned.
			case R.id.createNewMarked:
				Intent aboutIntent = new Intent(this, AboutActivity.class);
				startActivity(aboutIntent);
			}
			return super.onOptionsItemSelected(item);
		}
		
		/**
		 * Must run after setContentView, because it looks the buttons up in the inflated layout;
		 * each intent is stored in a field and reused on every click.
		 */
		public void addListenerOnButtons() {

			//Creating listener for list view button		
			imageViewButtonListView = (ImageButton) findViewById(R.id.imageViewButtonListView);
			intentListView = new Intent(this, MarketListActivity.class);
			imageViewButtonListView.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					//If you click this button go to a new activity, in this case the market list activity
					startActivity(intentListView);	  
				}
			});
			
			//Creating listener for map view button
			imageViewButtonMap = (ImageButton) findViewById(R.id.mapViewButton);
			intentMapView = new Intent(this, MapActivity.class);
			imageViewButtonMap.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					//If you click this button go to a new activity, in this case the map activity
					startActivity(intentMapView);	  
				}
			});
			
			//Creating listener for generel info button
			buttonGenrelInfo = (ImageButton) findViewById(R.id.generelButton);
			intentGenrelInfoView = new Intent(this, GenerelInfoActivity.class);
			buttonGenrelInfo.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					//If you click this button go to a new activity, in this case the generel info activity
					startActivity(intentGenrelInfoView);	  
				}
			});
			
			//Creating listener for create marked button
			buttonCreateMarked = (ImageButton) findViewById(R.id.createMarkedButton);
			intentCreateMarkedView = new Intent(this, CreateMarkedActivity.class);
			buttonCreateMarked.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					//If you click this button go to a new activity, in this case the create marked activity
					startActivity(intentCreateMarkedView);	  
				}
			});
			
		}
		/**
		 * As an inner class it reaches the activity's button fields directly; onCreate sets them
		 * before onResume can start this task.
		 */
		private class ReadUrlMain extends ReadURL {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				//Lock UI
				setSupportProgressBarIndeterminateVisibility(true);
				imageViewButtonListView.setEnabled(false);
				imageViewButtonMap.setEnabled(false);
				buttonCreateMarked.setEnabled(false);
			}

			/**
			 * The result string is ignored; completion alone re-enables the buttons and hides the
			 * spinner.
			 */
			@Override
			protected void onPostExecute(String result) {
				//Unlock UI
				MainActivity.this.setSupportProgressBarIndeterminateVisibility(false);
				imageViewButtonListView.setEnabled(true);
				imageViewButtonMap.setEnabled(true);
				buttonCreateMarked.setEnabled(true);
			}
		}
		
}
