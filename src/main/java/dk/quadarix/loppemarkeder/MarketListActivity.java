/*
 * Lists markets through a MarketListFragment and shows a chosen market either in a detail pane on
 * the same screen or in MarketDetailActivity. Which of the two is used depends on mTwoPane, set
 * once in onCreate by whether the layout contains the detail container. The fragment reports
 * selections through onItemSelected and requests to go home through navigateToMain; the action bar
 * offers Up and a refresh that reloads the screen.
 */
package dk.quadarix.loppemarkeder;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.Window;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import dk.quadarix.loppemarkeder.dummy.MarkedContent;

/**
 * An activity representing a list of Markets. This activity has different
 * presentations for handset and tablet-size devices. On handsets, the activity
 * presents a list of items, which when touched, lead to a
 * {@link MarketDetailActivity} representing item details. On tablets, the
 * activity presents the list of items and item details side-by-side using two
 * vertical panes.
 * <p>
 * The activity makes heavy use of fragments. The list of items is a
 * {@link MarketListFragment} and the item details (if present) is a
 * {@link MarketDetailFragment}.
 * <p>
 * This activity also implements the required
 * {@link MarketListFragment.Callbacks} interface to listen for item selections.
 */


public class MarketListActivity extends SherlockFragmentActivity implements
		MarketListFragment.Callbacks {

	/**
	 * Whether or not the activity is in two-pane mode, i.e. running on a tablet
	 * device.
	 */
	private boolean mTwoPane;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		
		setContentView(R.layout.activity_market_list);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		if (findViewById(R.id.market_detail_container) != null) {
			// The detail container view is present only in the
			// large-screen layouts. If this view is present, then the
			// activity should be in two-pane mode.
			mTwoPane = true;

			// In two-pane mode, list items should be given the
			// 'activated' state when touched.
			((MarketListFragment) getSupportFragmentManager().findFragmentById(
					R.id.market_list)).setActivateOnItemClick(true);
		}
	}
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Respond to the action bar's Up/Home button
		case android.R.id.home:
			NavUtils.navigateUpFromSameTask(this);
			return true;
		// Refresh calls MarkedContent.reset and then opens a new MarketListActivity in place of this
		// one; with no return, it also reaches the superclass call.
		case R.id.refresh:
			MarkedContent.reset();
			Intent listIntent = new Intent(this, MarketListActivity.class);
			startActivity(listIntent);
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Callback method from {@link MarketListFragment.Callbacks} indicating
	 * that the item with the given ID was selected.
	 */
	@Override
	public void onItemSelected(String id) {
		// Both paths pass the id under the same ARG_ITEM_ID key that MarketDetailFragment reads,
		// as a fragment argument in two-pane mode and as an intent extra otherwise.
		if (mTwoPane) {
			// In two-pane mode, show the detail view in this activity by
			// adding or replacing the detail fragment using a
			// fragment transaction.
			Bundle arguments = new Bundle();
			arguments.putString(MarketDetailFragment.ARG_ITEM_ID, id);
			MarketDetailFragment fragment = new MarketDetailFragment();
			fragment.setArguments(arguments);
			// replace swaps out any detail fragment already in the container, so only the latest
			// selection is shown; the transaction is not added to the back stack.
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.market_detail_container, fragment).commit();

		} else {
			// In single-pane mode, simply start the detail activity
			// for the selected item ID.
			Intent detailIntent = new Intent(this, MarketDetailActivity.class);
			detailIntent.putExtra(MarketDetailFragment.ARG_ITEM_ID, id);
			startActivity(detailIntent);
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    // Inflate the menu; this adds items to the action bar if it is present.
		getSupportMenuInflater().inflate(R.menu.list, menu);
		return true;
	}

	
	/**
	 * Called by MarketListFragment through its Callbacks; starts MainActivity as a new activity on
	 * top of this one.
	 */
	@Override
	public void navigateToMain() {
		/** Start the main activity */
		Intent intent = new Intent(this, MainActivity.class);

		startActivity(intent);

		}

	
}
