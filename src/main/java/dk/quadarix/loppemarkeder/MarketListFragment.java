/*
 * Lists market items from MarkedContent as rows (name, date, distance with address) that can be
 * sorted by date, name or distance through a radio group. onAttach picks the best enabled location
 * provider. onResume asks it for updates, and onPause and onDetach stop them. Each new fix
 * recomputes every row's distance. When the shared item cache is empty, a ReadURL task downloads
 * it and rebuilds the rows when it finishes. A tapped row's id goes to the host activity through
 * the Callbacks interface, which the host must implement.
 */
package dk.quadarix.loppemarkeder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SimpleAdapter;

import com.actionbarsherlock.app.SherlockListFragment;

import dk.quadarix.loppemarkeder.dummy.MarkedContent;
import dk.quadarix.loppemarkeder.model.MarkedItem;
import dk.quadarix.loppemarkeder.util.Constants;
import dk.quadarix.loppemarkeder.util.ReadURL;
import dk.quadarix.loppemarkeder.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MarketListFragment extends SherlockListFragment implements LocationListener {

	LocationManager locationManager;
	String provider;
	/**
	 * Keys of each row map, paired by position with the view ids in "to": "heading" fills
	 * headingtext, "line1" fills line1text, "line2" fills line2text.
	 */
	String[] from = { "heading", "line1", "line2" };
	int[] to = { R.id.headingtext, R.id.line1text, R.id.line2text };

	SimpleAdapter adapter;
	/**
	 * The adapter holds this same list instance, so rows are rebuilt by clearing and refilling it
	 * in place; assigning a different list object here would leave the adapter showing the old
	 * rows.
	 */
	List<Map<String, String>> list;
	/**
	 * Starts as the no-op implementation so selection calls made before attach or after detach do
	 * nothing.
	 */
	private Callbacks mCallbacks = sDummyCallbacks;

	private static final String STATE_ACTIVATED_POSITION = "activated_position";

	private int mActivatedPosition = ListView.INVALID_POSITION;
	Location currentLocation;
	RadioButton dateSortBtn;
	RadioButton nameSortBtn;
	RadioButton distanceSortBtn;
	RadioGroup radioSortGroup;
	AlertDialog locationNotFoundAlert;

	public MarketListFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// provider was set in onAttach, which runs before onCreate; when it is null, the alert
		// call below shows nothing because that method also requires a provider.
		Location location = null;
		if (provider != null) {
			location = locationManager.getLastKnownLocation(provider);
		}
		if (location != null) {
			currentLocation = location;
		} else {
			showLocationNotFoundAlertToUser();
		}
	}

	private void showLocationServiceDisabledAlertToUser() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
		alertDialogBuilder
				.setMessage(R.string.location_services_on_device_deactivated)
				.setCancelable(false)
				.setPositiveButton(R.string.activate_location_services_on_device,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								Intent callGPSSettingIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
								startActivity(callGPSSettingIntent);
							}
						});
		alertDialogBuilder.setNegativeButton("Fortryd", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});
		AlertDialog alert = alertDialogBuilder.create();
		alert.show();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.movies_layout, container, false);

		dateSortBtn = (RadioButton) v.findViewById(R.id.date_sort_radio_button);
		nameSortBtn = (RadioButton) v.findViewById(R.id.name_sort_radio_button);
		distanceSortBtn = (RadioButton) v.findViewById(R.id.distance_sort_radio_button);
		radioSortGroup = (RadioGroup) v.findViewById(R.id.sort_radio_group);

		// onCreate may already show the alert for the same missing location; it is not shown twice.
		if (currentLocation == null) {
			showLocationNotFoundAlertToUser();
		}

		// The first build uses date order, whichever radio button is checked.
		list = buildData();
		adapter = new SimpleAdapter(getActivity(), list, R.layout.row, from, to);

		addListenerOnButton();
		setListAdapter(adapter);
		return v;
	}

	private void showLocationNotFoundAlertToUser() {
		// Requires a provider because the no-provider case gets the location-services alert from
		// onResume instead; the isShowing check keeps a second copy from stacking over one still
		// open.
		if (provider != null && (locationNotFoundAlert == null || !locationNotFoundAlert.isShowing())) {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
			alertDialogBuilder.setMessage(R.string.current_location_not_found).setPositiveButton("Ok",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					});
			locationNotFoundAlert = alertDialogBuilder.create();
			locationNotFoundAlert.show();
		}
	}

	public void addListenerOnButton() {

		radioSortGroup.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}

		});

		radioSortGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// refreshData refills the list the adapter already holds, so notifying the adapter
				// is enough to redraw.
				list = refreshData();
				adapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * Each checked button overrides the one tested before it, so if several were checked, distance
	 * would win over name and name over date.
	 */
	private List<Map<String, String>> refreshData() {
		List<MarkedItem> markedList = null;
		if (dateSortBtn.isChecked()) {
			markedList = MarkedContent.getByDate();
		}
		if (nameSortBtn.isChecked()) {
			markedList = MarkedContent.getByName();
		}
		if (distanceSortBtn.isChecked()) {
			markedList = MarkedContent.getByDistance();
		}
		// Cleared first so the rebuild below replaces the rows rather than appending a second
		// copy.
		list.clear();
		return buildRowData(markedList);
	}

	private List<Map<String, String>> buildData() {
		return buildRowData(MarkedContent.getByDate());
	}

	// Rows are only added once a current location is known
	private List<Map<String, String>> buildRowData(List<MarkedItem> markedList) {
		if (list == null) {
			list = new ArrayList<Map<String, String>>();
		}

		if (currentLocation != null) {
			for (MarkedItem mi : markedList) {
				Location tmpLocation = new Location("p");
				tmpLocation.setLatitude(mi.latitude);
				tmpLocation.setLongitude(mi.longitude);

				float distanceTo = currentLocation.distanceTo(tmpLocation);
				mi.setDistance(distanceTo);
				list.add(Util.putData(mi.name, mi.getDate(), mi.distance + " km" + " - " + mi.address));
			}
			return list;
		}
		return list;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// The activated row is restored only when onSaveInstanceState stored one.
		if (savedInstanceState != null && savedInstanceState.containsKey(STATE_ACTIVATED_POSITION)) {
			setActivatedPosition(savedInstanceState.getInt(STATE_ACTIVATED_POSITION));
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The manager survives a re-attach; it is created after super.onAttach, because
		// getActivity is needed to reach the system service.
		if (locationManager == null) {
			initializeLocationManager();
		}
		if (!(activity instanceof Callbacks)) {
			throw new IllegalStateException("Activity must implement fragment's callbacks.");
		}
		populateMarkedContent();
		// The Callbacks check above throws before this assignment, so mCallbacks is only ever a
		// real host or the no-op object.
		mCallbacks = (Callbacks) activity;
	}

	private void initializeLocationManager() {
		locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
		Criteria criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_FINE);
		criteria.setAltitudeRequired(false);
		criteria.setBearingRequired(false);
		criteria.setCostAllowed(true);
		criteria.setPowerRequirement(Criteria.POWER_LOW);
		// With enabledOnly set to true, this gives null when no matching provider is enabled, and
		// the rest of the fragment treats a null provider as location services being off.
		provider = locationManager.getBestProvider(criteria, true);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		locationManager.removeUpdates(this);
		mCallbacks = sDummyCallbacks;
	}

	@Override
	public void onListItemClick(ListView listView, View view, int position, long id) {
		super.onListItemClick(listView, view, position, id);
		mCallbacks.onItemSelected(MarkedContent.ITEMS.get(position).id);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Nothing is stored while no row is activated, so onViewCreated then skips the restore.
		if (mActivatedPosition != ListView.INVALID_POSITION) {
			outState.putInt(STATE_ACTIVATED_POSITION, mActivatedPosition);
		}
	}

	public void setActivateOnItemClick(boolean activateOnItemClick) {
		getListView().setChoiceMode(activateOnItemClick ? ListView.CHOICE_MODE_SINGLE : ListView.CHOICE_MODE_NONE);
	}

	private void setActivatedPosition(int position) {
		// INVALID_POSITION unchecks the previously activated row instead of checking a new one.
		if (position == ListView.INVALID_POSITION) {
			getListView().setItemChecked(mActivatedPosition, false);
		} else {
			getListView().setItemChecked(position, true);
		}

		mActivatedPosition = position;
	}

	public interface Callbacks {
		public void onItemSelected(String id);

		public void navigateToMain();
	}

	@Override
	public void onLocationChanged(Location location) {
		// The new fix is stored before the rebuild so every row's distance is measured from it.
		currentLocation = location;
		refreshData();
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	private static Callbacks sDummyCallbacks = new Callbacks() {
		@Override
		public void onItemSelected(String id) {
		}

		@Override
		public void navigateToMain() {

		}
	};

	@Override
	public void onPause() {
		super.onPause();
		locationManager.removeUpdates(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Hides the spinner; populateMarkedContent at the end turns it back on through the
		// download task when a fetch starts.
		getSherlockActivity().setSupportProgressBarIndeterminateVisibility(false);
		if (getActivity() == null) {
			mCallbacks.navigateToMain();
		}
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		// Looks up the provider again when it was null, so location services switched on from the
		// settings screen are picked up on return.
		if (locationManager == null || provider == null) {
			initializeLocationManager();
		}
		if (provider != null) {
			// Updates arrive at most every 2000 ms and only after moving at least
			// Constants.minDistance.
			locationManager.requestLocationUpdates(provider, 2000L,
					Constants.minDistance, this);
		} else {
			showLocationServiceDisabledAlertToUser();
		}
		populateMarkedContent();
	}

	private void populateMarkedContent() {

		// Downloads only when the shared cache is empty, so returning to the screen reuses items
		// already loaded.
		if (MarkedContent.ITEMS.isEmpty()) {
			ReadUrlList readUrlTask = new ReadUrlList();
			readUrlTask.execute();
		} else {
			getSherlockActivity().setSupportProgressBarIndeterminateVisibility(false);
		}
	}

	private class ReadUrlList extends ReadURL {

		public ReadUrlList() {
			super();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			getSherlockActivity().setSupportProgressBarIndeterminateVisibility(true);
		}

		@Override
		protected void onPostExecute(String result) {

			// The fragment may no longer be attached when the download ends, so the activity is
			// checked before the spinner is hidden.
			if (getSherlockActivity() != null) {
				getSherlockActivity().setSupportProgressBarIndeterminateVisibility(false);
			}
			// Rebuilds the rows from the freshly filled cache using the current sort choice.
			refreshData();
			adapter.notifyDataSetChanged();
		}
	}
}
