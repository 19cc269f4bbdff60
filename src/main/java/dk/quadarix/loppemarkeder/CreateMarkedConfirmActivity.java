/*
 * Shows a read-only summary of the organizer and market that earlier screens stored on the shared
 * MyApp application object, so the user can check them before moving on. onCreate fills every
 * TextView from appState.markedOrganizer and appState.markedItem, then wires three buttons: a map
 * preview of the market location, a forward step to SendNewMarkedDateActivity and a step back to
 * CreateMarkedActivity. Both objects must be set on MyApp before this activity starts, because
 * their fields are read without null checks.
 */
package dk.quadarix.loppemarkeder;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.location.Criteria;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragmentActivity;

import dk.quadarix.loppemarkeder.model.MarkedItem;
import dk.quadarix.loppemarkeder.model.MarkedOrganizer;
import dk.quadarix.loppemarkeder.model.MyApp;

public class CreateMarkedConfirmActivity extends SherlockFragmentActivity  {
	LocationManager locationManager;
	String provider;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Set contentview
		setContentView(R.layout.activity_create_marked_confirm);
		initializeLocationManager();
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		
		// The application object is the store shared between the creation screens; mItem is final
		// so the route listener can read it when clicked.
		MyApp appState = ((MyApp)getApplicationContext());
		final MarkedItem mItem = appState.markedItem;
		MarkedOrganizer markedOrganizer = appState.markedOrganizer;
		TextView firstLastNameText = (TextView) findViewById (R.id.firstLastNameText);
		firstLastNameText.setText(markedOrganizer.getFirstName() + " " + markedOrganizer.getLastName());
		TextView emailText = (TextView) findViewById (R.id.emailText);
		emailText.setText(markedOrganizer.getEmail());
		TextView phoneNumberText = (TextView) findViewById (R.id.phoneNumberText);
		phoneNumberText.setText(markedOrganizer.getPhonenumber());
		TextView markedNameText = (TextView) findViewById (R.id.markedNameText);
		markedNameText.setText(mItem.name);
		
		TextView addressHeadingLabel = (TextView) findViewById(R.id.addressHeadingLabel);
		addressHeadingLabel.setText(R.string.address_heading_label);
		TextView addressText = (TextView) findViewById(R.id.addressText);
		addressText.setText(mItem.address);
		
		TextView dateHeadingLabel = (TextView) findViewById(R.id.dateHeadingLabel);
		dateHeadingLabel.setText(R.string.date_heading_label);
		TextView dateText = (TextView) findViewById(R.id.dateText);
		dateText.setText(mItem.getDateWithExtraInfo());
		
		TextView entreHeadingLabel = (TextView) findViewById(R.id.entreHeadingLabel);
		entreHeadingLabel.setText(R.string.entre_heading_label);
		TextView entreText = (TextView) findViewById(R.id.entreText);
		entreText.setText(mItem.entreInfo);
		
		TextView markedRulesHeadingLabel = (TextView) findViewById(R.id.markedRulesHeadingLabel);
		markedRulesHeadingLabel.setText(R.string.marked_rules_label);
					
		TextView markedRulesText = (TextView) findViewById(R.id.markedRulesText);
		markedRulesText.setText(mItem.markedRules);
			
		TextView markedInformationHeadingLabel = (TextView) findViewById (R.id.markedInformationHeadingLabel);
		markedInformationHeadingLabel.setText(R.string.marked_information_label);		

		TextView markedInformationText = (TextView) findViewById (R.id.markedInformationText);
		markedInformationText.setText(mItem.markedInformation);
		
		Button showRoute = (Button)findViewById(R.id.show_route_btn);
		// When appState.manuel is true the route button is hidden with INVISIBLE, which keeps its
		// space in the layout; its listener is still attached below.
		if(appState.manuel)
		{	
		showRoute.setVisibility(View.INVISIBLE);
		}
		showRoute.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	        	// Builds a geo URI centred on these fixed coordinates, with a query holding the
	        	// market's own latitude, longitude and address label, at zoom 8. For example
	        	// latitude 55.1, longitude 10.2 and address Main St 1 give the query
	        	// 55.1,10.2(Main St 1), encoded as 55.1%2C10.2(Main%20St%201), so the URI is
	        	// geo:55.40376,10.40237?q=55.1%2C10.2(Main%20St%201)&z=8.
	        	double lat = 55.40376;
	    		double lng = 10.40237;
	    		String label = mItem.address;
	     		String uriBegin = "geo:" + lat + "," + lng;
	    		String query = mItem.latitude + "," + mItem.longitude + "(" + label + ")";
	    		String encodedQuery = Uri.encode(query);
	    		String uriString = uriBegin + "?q=" + encodedQuery + "&z=8";
	    		Uri uri = Uri.parse(uriString);
	    		// ACTION_VIEW hands the geo URI to whichever installed app handles it; with no
	    		// such app, the user is told so.
	    		Intent intent = new Intent(android.content.Intent.ACTION_VIEW, uri);
	    		try {
	    			startActivity(intent);
	    		} catch (ActivityNotFoundException e) {
	    			Toast.makeText(CreateMarkedConfirmActivity.this, R.string.no_route_app, Toast.LENGTH_LONG).show();
	    		}
	        }
	    });
		
		// attach listener to button
		Button confirmMarketButton = (Button) findViewById(R.id.confirmNextButton);
			  // perform action when button is clicked	
		final Intent sendDataIntent = new Intent(this, SendNewMarkedDateActivity.class);
		confirmMarketButton.setOnClickListener(new View.OnClickListener() {		
			@Override
				public void onClick(View v) {
					// perform transition to next view
					startActivity(sendDataIntent);
				}
			});
		// attach listener to button
		Button confirmPrevButton = (Button) findViewById(R.id.confirmPrevButton);
			  // perform action when button is clicked	
		final Intent createMarketIntent = new Intent(this, CreateMarkedActivity.class);
		confirmPrevButton.setOnClickListener(new View.OnClickListener() {		
			@Override
				public void onClick(View v) {
					// perform transition to previous view
					startActivity(createMarketIntent);
				}
			});


		}

	@Override
	protected void onResume() {
		super.onResume();
		
		//forcing portrait mode for devices that are older than Honeycomb
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) 
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}
	
	/**
	 * Asks for a provider with fine accuracy and low power that may incur cost and needs no
	 * altitude or bearing; the true flag limits the choice to providers that are currently
	 * enabled.
	 */
	private void initializeLocationManager() {
		//Get the location manager
		locationManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
		Criteria criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_FINE);
		criteria.setAltitudeRequired(false);
		criteria.setBearingRequired(false);
		criteria.setCostAllowed(true);
		criteria.setPowerRequirement(Criteria.POWER_LOW);
		provider = locationManager.getBestProvider(criteria, true);
	}

}
