/*
 * Puts the loaded markets on a Google map and opens the detail screen for a tapped info window.
 * onCreate registers the activity as the map's info-window listener. It then either draws the
 * markers at once or, when the shared MarkedContent list is empty, runs a ReadURL subclass whose
 * onPostExecute draws them after the load. addMarkers stores each new marker's id on its
 * MarkedItem. onInfoWindowClick matches a tapped marker back to an item by that id, so a tap can
 * only resolve once the markers exist.
 */
package dk.quadarix.loppemarkeder;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.Window;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMap.OnInfoWindowClickListener;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import dk.quadarix.loppemarkeder.dummy.MarkedContent;
import dk.quadarix.loppemarkeder.model.MarkedItem;
import dk.quadarix.loppemarkeder.util.ReadURL;

/**
 * Shows one marker per market name; a tap on a marker's info window opens that market's detail.
 * While MarkedContent.ITEMS is empty the markets are loaded first.
 */
public class MapActivity extends SherlockFragmentActivity implements OnInfoWindowClickListener {
	GoogleMap map;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView; this one supplies the spinner
		// that ReadUrlMap switches on and off.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.activity_map);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		map = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
		map.setOnInfoWindowClickListener(this);

		// MarkedContent.ITEMS is static, so markets loaded by an earlier screen are reused and the
		// network is called only when the list is empty.
		if (MarkedContent.ITEMS.isEmpty()) {
			new ReadUrlMap().execute();
		} else {
			addMarkers();
		}
	}

	private void addMarkers() {
		for (MarkedItem item : MarkedContent.ITEMS_DISTINCT()) {
			// A name shared by several markets shows how many there are instead of a date
			int numberOfMarkets = MarkedContent.numberOfMarkets(item.name);
			String snippet = numberOfMarkets > 1 ? numberOfMarkets + " markeder" : item.getDate();
			Marker marker = map.addMarker(new MarkerOptions()
					.position(new LatLng(item.latitude, item.longitude))
					.title(item.name).snippet(snippet));
			// The marker id is the only link from a tapped marker back to an item. For a shared
			// name, only the item yielded by ITEMS_DISTINCT gets the id in this loop.
			item.markerId = marker.getId();
		}
	}

	@Override
	public void onInfoWindowClick(Marker marker) {
		// Searches every item, not only the distinct ones, and starts the first whose stored
		// marker id matches. A marker with no matching item starts nothing.
		for (MarkedItem item : MarkedContent.ITEMS) {
			if (marker.getId().equals(item.markerId)) {
				Intent detailIntent = new Intent(this, MarketDetailActivity.class);
				detailIntent.putExtra(MarketDetailFragment.ARG_ITEM_ID, item.id);
				startActivity(detailIntent);
				return;
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			NavUtils.navigateUpFromSameTask(this);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	private class ReadUrlMap extends ReadURL {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			setSupportProgressBarIndeterminateVisibility(true);
		}

		@Override
		protected void onPostExecute(String result) {
			setSupportProgressBarIndeterminateVisibility(false);
			addMarkers();
		}
	}
}
