package dk.quadarix.loppemarkeder;

import android.os.Bundle;
import android.support.v4.app.NavUtils;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;

/**
 * Shows one market on handsets: hosts a MarketDetailFragment for the id given under
 * MarketDetailFragment.ARG_ITEM_ID. Up leads to the market list.
 */
public class MarketDetailActivity extends SherlockFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_market_detail);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// A recreated activity gets its fragment back from the fragment manager.
		if (savedInstanceState == null) {
			Bundle arguments = new Bundle();
			arguments.putString(MarketDetailFragment.ARG_ITEM_ID,
					getIntent().getStringExtra(MarketDetailFragment.ARG_ITEM_ID));
			MarketDetailFragment fragment = new MarketDetailFragment();
			fragment.setArguments(arguments);
			getSupportFragmentManager().beginTransaction()
					.add(R.id.market_detail_container, fragment).commit();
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
}
