/*
 * Shows one market's details, looked up by the id passed in the item_id argument, inside either
 * the list screen's detail pane or a detail activity. onCreate resolves the MarkedItem from
 * MarkedContent.ITEM_MAP, onActivityCreated puts its name in the host's title, and onCreateView
 * fills the labelled fields, shows or hides the booking link and wires a navigation button. If no
 * market is found, MainActivity is started and the unfilled view is still returned.
 */
package dk.quadarix.loppemarkeder;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;

import dk.quadarix.loppemarkeder.dummy.MarkedContent;
import dk.quadarix.loppemarkeder.model.MarkedItem;

/**
 * A fragment representing a single Market detail screen. This fragment is
 * either contained in a {@link MarketListActivity} in two-pane mode (on
 * tablets) or a {@link MarketDetailActivity} on handsets.
 */
public class MarketDetailFragment extends SherlockFragment {
		/**
	 * The fragment argument representing the item ID that this fragment
	 * represents.
	 */
	public static final String ARG_ITEM_ID = "item_id";

	/**
	 * The market this fragment is presenting.
	 */
	private MarkedItem mItem;

	/**
	 * Mandatory empty constructor for the fragment manager to instantiate the
	 * fragment (e.g. upon screen orientation changes).
	 */
	public MarketDetailFragment() {
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The portrait lock is applied to the hosting activity, and only on devices older than
		// Honeycomb.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// getArguments is used without a null check, so the fragment must always be created with
		// an arguments bundle; if the key is absent, or the id is not in ITEM_MAP, mItem stays
		// null.
		if (getArguments().containsKey(ARG_ITEM_ID)) {
			// Load the market specified by the fragment arguments.
			mItem =  MarkedContent.ITEM_MAP.get(getArguments().getString(ARG_ITEM_ID));
		}
	}

	/**
	 * Runs once the host activity exists; a null mItem leaves the host's title untouched.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		//setting title to the activity that is displayed above the embedded fragment
		if (mItem != null)			
			getActivity().setTitle(mItem.name);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is inflated without attaching it to container, because the fragment manager
		// attaches the returned view itself.
		View rootView = inflater.inflate(R.layout.fragment_market_detail,
				container, false);

		// Show the market content as text in the TextViews.
		if (mItem != null) {
			TextView addressHeadingLabel = (TextView) rootView.findViewById(R.id.addressHeadingLabel);
			addressHeadingLabel.setText(R.string.address_heading_label);
			TextView addressText = (TextView) rootView.findViewById(R.id.addressText);
			addressText.setText(mItem.address);
			
			TextView dateHeadingLabel = (TextView) rootView.findViewById(R.id.dateHeadingLabel);
			dateHeadingLabel.setText(R.string.date_heading_label);
			TextView dateText = (TextView) rootView.findViewById(R.id.dateText);
			dateText.setText(mItem.getDateWithExtraInfo());
			
			TextView entreHeadingLabel = (TextView) rootView.findViewById(R.id.entreHeadingLabel);
			entreHeadingLabel.setText(R.string.entre_heading_label);
			TextView entreText = (TextView) rootView.findViewById(R.id.entreText);
			entreText.setText(mItem.entreInfo);
			
			TextView markedRulesHeadingLabel = (TextView) rootView.findViewById(R.id.markedRulesHeadingLabel);
			markedRulesHeadingLabel.setText(R.string.marked_rules_label);
						
			TextView markedRulesText = (TextView) rootView.findViewById(R.id.markedRulesText);
			markedRulesText.setText(mItem.markedRules);
				
			TextView markedInformationHeadingLabel = (TextView) rootView.findViewById (R.id.markedInformationHeadingLabel);
			markedInformationHeadingLabel.setText(R.string.marked_information_label);		
	
			TextView markedInformationText = (TextView) rootView.findViewById (R.id.markedInformationText);
			markedInformationText.setText(mItem.markedInformation);

			//If booking is enabled it will show booking information, otherwise it is hidden. 	
			boolean showBookingLink = mItem.enableBookingLink;
			
			// The booking text is built as HTML from two string resources placed around a link,
			// and LinkMovementMethod makes that link respond to taps.
			if(showBookingLink) {
					TextView tv = (TextView) rootView.findViewById (R.id.markedBookingText);
					
					tv.setText(Html.fromHtml(getActivity().getString(R.string.markedBookingText1) + " <a href=http://www.booking-site.example> " +  getActivity().getString(R.string.markedBookingText2)));
					tv.setMovementMethod(LinkMovementMethod.getInstance());
			}
			else {
				// INVISIBLE rather than GONE keeps the space of the booking heading and text in
				// the layout.
				TextView bhl = (TextView) rootView.findViewById (R.id.markedBookingHeadingLabel);
				bhl.setVisibility(View.INVISIBLE);
				TextView bh = (TextView) rootView.findViewById (R.id.markedBookingText);
				bh.setVisibility(View.INVISIBLE);
			}
			Button showRoute = (Button) rootView.findViewById(R.id.show_route_btn);
			showRoute.setOnClickListener(new View.OnClickListener() {
		        @Override
		        public void onClick(View v) {
		            Activity activity = getActivity();
		            // Asks a navigation app for directions to the market's coordinates; for
		            // example latitude 55.1 and longitude 10.2 give google.navigation:q=55.1,10.2.
		            // getActivity is read at click time.
		            Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("google.navigation:q=" + mItem.latitude + "," + mItem.longitude));
		            try {
		            	activity.startActivity(intent);
		            } catch (ActivityNotFoundException e) {
		            	Toast.makeText(activity, R.string.no_route_app, Toast.LENGTH_LONG).show();
		            }
		        }
		    });
		}
		else{
			// With no market to show, MainActivity is started on top of the current screen, and
			// this fragment's view is returned with its fields unfilled.
			Intent intent = new Intent(getActivity(), MainActivity.class);
			startActivity(intent);
		}

		return rootView;
	}
}
