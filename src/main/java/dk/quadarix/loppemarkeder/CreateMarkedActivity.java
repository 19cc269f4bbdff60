/*
 * Collects organizer and market details in a form, checks them on a background task, and hands the
 * result to the confirmation screen through the shared MyApp object. Pressing the create button
 * runs CreateMarkedActivityAsync, whose doInBackground picks one CreateMarkedState in a fixed
 * order: field validators, then a same-name overlap check against MarkedContent.ITEMS, then
 * whether the Geocoder answers at all, then whether the address resolves in Denmark with the typed
 * postal code. onPostExecute then shows an error dialog or writes the draft into MyApp and starts
 * CreateMarkedConfirmActivity. The same MyApp fields refill the form in onCreate, and the date
 * fields open date pickers instead of taking typed text.
 */
package dk.quadarix.loppemarkeder;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;

import dk.quadarix.loppemarkeder.dummy.MarkedContent;
import dk.quadarix.loppemarkeder.model.MarkedItem;
import dk.quadarix.loppemarkeder.model.MarkedOrganizer;
import dk.quadarix.loppemarkeder.model.MyApp;
import dk.quadarix.loppemarkeder.util.CreateMarkedState;
import dk.quadarix.loppemarkeder.util.DateUtil;
import dk.quadarix.loppemarkeder.validation.DateValidator;
import dk.quadarix.loppemarkeder.validation.DigitValidator;
import dk.quadarix.loppemarkeder.validation.EmailValidator;
import dk.quadarix.loppemarkeder.validation.OptionalValidator;
import dk.quadarix.loppemarkeder.validation.PhoneNumberValidator;
import dk.quadarix.loppemarkeder.validation.ValidatorContext;
import dk.quadarix.loppemarkeder.validation.WordAndDigitValidator;
import dk.quadarix.loppemarkeder.validation.WordValidator;
import dk.quadarix.loppemarkeder.validation.ZipCodeValidator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Interval;

public class CreateMarkedActivity extends SherlockFragmentActivity {
	private Button createMarkedButton;
    
    EditText emailView;
    EditText firstNameView;
    EditText lastNameView;
    EditText phoneNumberView;
    EditText streetNameView;
    EditText houseNumberView;
    EditText zipCodeView;
    EditText markedNameView;
    EditText additionalOpenTimePeriodView;
    EditText fromDateView;
    EditText toDateView;
    
    EditText entreFeeView;
    EditText rulesView;
    EditText markedInformationView;
    
    /**
     * Application object cast from getApplicationContext; it holds the draft market, organizer and
     * address strings that outlive this activity and are read again when the form reopens.
     */
    MyApp appState;
    Intent confirmIntent;
    /**
     * Created once in onCreate and reused by every task run; it is shown in onPreExecute and
     * dismissed at the end of onPostExecute.
     */
    ProgressDialog progressBarValidation;
    /**
     * Reused builder for the dialog shown when the geocoder service throws; each showing re-sets
     * its title, message and buttons.
     */
    AlertDialog.Builder alertDialogBuilderSNA;
    

    /**
     * Zero-based month, as Calendar and DatePickerDialog use it; seeded with today and updated by
     * the picker listeners so a reopened picker starts on the last chosen date.
     */
    private int fromYear;
    private int fromMonth;
    private int fromDay;
  
    private int toYear;
    private int toMonth;
    private int toDay;
    
    /**
     * Set only by checkAddress when the lookup matches; onPostExecute reads it only in the OK
     * branch, which is reached only after that match.
     */
    Address address;
    double lat;
    double lng;

    /**
     * Ids passed to showDialog and switched on in onCreateDialog; they only need to differ from
     * each other.
     */
    static final int FROM_DATE_DIALOG_ID = 999;
    static final int TO_DATE_DIALOG_ID = 1001;

    // Shows a new date picker each time; no managed dialog is returned
    @Override
    @SuppressWarnings("deprecation")
    protected Dialog onCreateDialog(int id) {
	switch (id) {
	case FROM_DATE_DIALOG_ID:
	    // Opens on the stored from-date, so after choosing 5 May the next picker starts at 5 May
	    // rather than today.
	    new DatePickerDialog(this, fromDatePickerListener, 
			fromYear, fromMonth,fromDay).show();
	    break;
	case TO_DATE_DIALOG_ID:
	    new DatePickerDialog(this, toDatePickerListener, 
			toYear, toMonth,toDay).show();
	    break;
	}
	return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_marked);
        // Show the Up button in the action bar.
    	getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        
        // Must run before setCurrentDatesOnView and addListenerOnFromToDate, which use the
        // EditText fields it fills.
        getViews();
        
        // on form open - set date to day
        setCurrentDatesOnView();

        addListenerOnFromToDate();
        
        progressBarValidation = new ProgressDialog(this);
        alertDialogBuilderSNA = new AlertDialog.Builder(this);
        
        
        appState = ((MyApp)getApplicationContext());
        
        // setAppStateData sets markedOrganizer together with markedItem and the three address
        // strings, so a non-null organizer is taken to mean the whole draft is there and the form
        // is refilled from it.
        if (appState.markedOrganizer != null) {
        	firstNameView.setText(appState.markedOrganizer.getFirstName());
        	lastNameView.setText(appState.markedOrganizer.getLastName());
        	phoneNumberView.setText(appState.markedOrganizer.getPhonenumber());
        	emailView.setText(appState.markedOrganizer.getEmail()) ;
            markedNameView.setText(appState.markedItem.name);
            streetNameView.setText(appState.streetName);
            houseNumberView.setText(appState.houseNumber);
            zipCodeView.setText(appState.zipCode);
            
            // The stored Date values are formatted back into the text that DateUtil.createDate
            // parses when the form is submitted again.
            fromDateView.setText(DateUtil.getFormattedDate(appState.markedItem.fromDate));
            toDateView.setText(DateUtil.getFormattedDate(appState.markedItem.toDate));
        	additionalOpenTimePeriodView.setText(appState.markedItem.dateExtraInfo);
            rulesView.setText(appState.markedItem.markedRules);
            entreFeeView.setText(appState.markedItem.entreInfo);
            markedInformationView.setText(appState.markedItem.markedInformation);
            
        }
        
        confirmIntent = new Intent(this, CreateMarkedConfirmActivity.class);

        createMarkedButton = (Button) findViewById(R.id.createMarkedButton);

        createMarkedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new task is made for each click, since an AsyncTask instance can be executed
                // only once.
                CreateMarkedActivityAsync createMarkedActivityAsync = new CreateMarkedActivityAsync();
                createMarkedActivityAsync.execute();
        	
            }
        });
        
	    // Typing "test" as first name fills the form with test data
	    firstNameView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
	        public void onFocusChange(View view, boolean hasFocus) {
	        	// Fills the test data only when the text is exactly "test" (case-sensitive) and
	        	// the field has just lost focus.
	        	String entered = ((EditText)view).getText().toString();
	        	if (("test".equals(entered)) && (!hasFocus)) {
					firstNameView.setText("TEST Ole");
					lastNameView.setText("TEST Olesen");
					phoneNumberView.setText("12345678");
					emailView.setText("mail@mail.example");
				    // The current time is added, with colons replaced, so repeated test runs give
				    // different names and are not stopped by the same-name check in
				    // checkMarkedName.
				    markedNameView.setText("TEST æøå ÆØÅ marked "+new Date().toString().replaceAll(":", " "));
					streetNameView.setText("Eksempelvej");
					houseNumberView.setText("1");
					zipCodeView.setText("1000");

					fromDateView.setText(DateUtil.getFormattedDate(new Date()));
					toDateView.setText(DateUtil.getFormattedDate(new Date()));
					additionalOpenTimePeriodView.setText("ÆØÅ æøå altid åben");
					rulesView.setText("De rigtige Regler");
					entreFeeView.setText("Entre gratis");
					markedInformationView.setText("Information");
		        }
	          
	        }
	      });
    }
    
    @Override
    protected void onResume() {
    	super.onResume();

        // Lock to portrait on devices older than Honeycomb
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
        	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    	}
	}
    
    /**
     * The String parameter and result are not used; doInBackground returns null, and the outcome
     * travels to onPostExecute in the errMsg and state fields.
     */
    private class CreateMarkedActivityAsync extends AsyncTask<String, Void, String> {

		private String errMsg;
		private CreateMarkedState state;
    	
    	@Override
        protected void onPreExecute() {
            super.onPreExecute();
        	progressBarValidation.setCancelable(true);
        	progressBarValidation.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        	progressBarValidation.setMessage("Validerer arrangør og markeds data ...");
        	progressBarValidation.show();
        }

		@Override
		protected String doInBackground(String... urls) {

	        // Validate User Entry
	        errMsg = getErrMsg();

	        // The order matters: only one state is chosen, and checkMarkedName and the two
	        // geocoder lookups are reached only when every field has passed validation, so they
	        // never parse dates or look up addresses that failed their validators.
	        if (getErrMsg() != null) { 
	        	state = CreateMarkedState.FIELD;
	        } else if (!checkMarkedName()) {
	        	state = CreateMarkedState.MARKED_NAME;
	        } else 	if (!checkGeocoder()) {
				// Geocoder service not running!
	        	state = CreateMarkedState.ADDRRESE_SERVICE_NOT_AVAILABLE;
        	} else if (!checkAddress()) {
        		state = CreateMarkedState.ADDRESS_NOT_FOUND;
        	} else {
	        	state = CreateMarkedState.OK;
	        }
			return null;
	    }
	    
	    @Override
	    protected void onPostExecute(String result) {
	        super.onPostExecute(result);

	        // Reset on every run so a manual flag from an earlier run where the service was
	        // missing does not carry over to a run that resolved its address.
	        appState.manuel = Boolean.FALSE;

	        if (CreateMarkedState.FIELD.equals(state)) {
	        	showValidationErrorsToUser(errMsg);
	        } else if (CreateMarkedState.ADDRRESE_SERVICE_NOT_AVAILABLE.equals(state)) {
	        	appState.manuel = Boolean.TRUE;
	        	showAlartDialogBuilderSNA();
	        } else if (CreateMarkedState.ADDRESS_NOT_FOUND.equals(state)) {
	        	showValidationErrorsToUser("Den indtastede adresse er ugyldig!");
	        } else if (CreateMarkedState.MARKED_NAME.equals(state)) {
	        	showValidationErrorsToUser("Et marked med det ønskede navn findes allerede i den valgte periode!");
	        } else {
	        	// The geocoded coordinates and formatted address lines are stored, not the typed
	        	// address, before the confirmation screen starts.
	        	setAppStateData(address.getLatitude(), address.getLongitude(), getAddressTextFromAddress());
	        	startActivity(confirmIntent);
	        }
	        progressBarValidation.dismiss();
	    }
	    
		private void showAlartDialogBuilderSNA() {
	        
			// Cancel only closes the dialog and leaves the form as is; Ok continues without
			// coordinates, with manuel already set to TRUE by onPostExecute.
			alertDialogBuilderSNA
			.setTitle("Validerings fejl")
			.setMessage("Adressen kan ikke blive omsat til koordinater, fordi geo-servicen på din smartphone til det, ikke er startet korrekt." +
					" Oprettelse af marked håndters manuelt og en længere oprettelses tid må forventes." +
					" For at starte geo-servicen skal du genstarte din telefon. Vil du fortsætte?")
                    .setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}
					})
					.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							// Coordinates 0, 0 and the typed address text stand in here because
							// the geocoder could not be reached.
							setAppStateData(0, 0, getAddressText());
							startActivity(confirmIntent);
						}
					});
            AlertDialog alert = alertDialogBuilderSNA.create();
            alert.show();

		}
		
	    private void setAppStateData (double lat, double lng, String addressLines) {

	    	// Dates are parsed again from the form text; the coordinates and address lines come
	    	// from the caller, so the same method serves both the geocoded and the manual path.
	    	MarkedItem newMarked = new MarkedItem("", markedNameView.getText().toString(), 
        			DateUtil.createDate(fromDateView.getText().toString()), DateUtil.createDate(toDateView.getText().toString()), 
        			additionalOpenTimePeriodView.getText().toString(), entreFeeView.getText().toString(), rulesView.getText().toString(),
        			markedInformationView.getText().toString(), lat, lng, addressLines, false);
        	
        	// Replaces any earlier draft; the address strings and organizer below are overwritten
        	// in the same call so the refill in onCreate sees one consistent draft.
        	appState.markedItem = newMarked; 

        	appState.streetName = streetNameView.getText().toString();
        	appState.houseNumber = houseNumberView.getText().toString();
        	appState.zipCode = zipCodeView.getText().toString();

        	MarkedOrganizer markedOrganizer = new MarkedOrganizer(firstNameView.getText().toString(), lastNameView.getText().toString(),
        			emailView.getText().toString(), phoneNumberView.getText().toString());
        	
        	appState.markedOrganizer = markedOrganizer;		
	    }
    }

    /**
     * Returns false on the first existing market whose name equals the typed name and whose day
     * range overlaps the chosen one; returns true when ITEMS is empty or nothing matches.
     */
    @SuppressWarnings("deprecation")
	private boolean checkMarkedName() {

		boolean noOverlap = true;
    	Interval currentMarkedInterval;
    	Interval newMarkedInterval;
    	
		for (MarkedItem item : MarkedContent.ITEMS) {
			Log.d("item ", item.name + " " + item.fromDate +" "+  item.toDate+" "+item.latitude+" "+ item.longitude);
		
			DateTime currentMarkedFromDateDT = new DateTime(item.fromDate);
			// A market without toDate is treated as ending on its fromDate.
			DateTime currentMarkedToDateDT = new DateTime(item.fromDate);
			if (item.toDate != null) {
				currentMarkedToDateDT = new DateTime(item.toDate);
			}
			
			// Each interval runs to the end of its last day, so markets that share a day overlap.
			currentMarkedInterval = new Interval(currentMarkedFromDateDT, currentMarkedToDateDT.plusDays(1));
			
			// The form dates are parsed inside the loop, once per existing market; they have
			// already passed DateValidator and the from-before-to check in getErrMsg.
			DateTime fromDateDT = new DateTime(DateUtil.createDate(fromDateView.getText().toString()));
			DateTime toDateDT = new DateTime(DateUtil.createDate(toDateView.getText().toString()));
			
			newMarkedInterval = new Interval(fromDateDT, toDateDT.plusDays(1));
						
			// Joda overlap returns null when the intervals do not overlap. For example, an existing
			// market dated only 5 May matches 5 May, 4-5 May and 5-6 May, but not 6-7 May.
			Interval overlapInterval = newMarkedInterval.overlap(currentMarkedInterval);

			// Only the typed name is trimmed and the comparison ignores case, so typing "loppe "
			// matches an existing "Loppe" but not an existing "Loppe " with a trailing space.
			if (markedNameView.getText().toString().trim().equalsIgnoreCase(item.name)) {
				if (overlapInterval != null) {
					noOverlap = false;
					break;
				}
			}
			
		}

		return noOverlap;
	}

    /**
     * Runs one lookup only to see whether the service answers; the result is ignored, and only an
     * IOException marks it unavailable.
     */
    private boolean checkGeocoder() {
    	boolean available = true;
        Geocoder gc = new Geocoder(getBaseContext());
        
        String addresse = getAddressText();
        
        try {
			gc.getFromLocationName(addresse, 1);
		} catch (IOException e) {
			available = false;
		}
        return available;
    }

    /**
     * Makes a second lookup and takes only its first result; found stays false when there is no
     * result, when the country code is not "dk" (any case), or when the postal code is not exactly
     * the typed zip, e.g. typed "1000" against result "1000" matches but "1000 " does not.
     */
    private boolean checkAddress() {
    	
    	boolean found = false;
    	
    	List<Address> fromLocationName;
        Geocoder gc = new Geocoder(getBaseContext());
        
        String addresse = getAddressText();
        
        try {
			fromLocationName = gc.getFromLocationName(addresse, 1);
		} catch (IOException e) {
			// An IOException here gives false, which the task reports as an address that was not
			// found.
			return found;
		}

		if (!fromLocationName.isEmpty()) {
        	Address tempAddress = fromLocationName.get(0);
        	if ("dk".equalsIgnoreCase(tempAddress.getCountryCode())) {
        		if (zipCodeView.getText().toString().equals(tempAddress.getPostalCode())) {
	        		address = tempAddress;
	        		found = true;
        		}
        	}
        }
        
        return found;
    }
  
    /**
     * Builds the lookup text as street, house number, comma, zip, e.g. "Eksempelvej 1, 1000".
     */
    private String getAddressText() {
        return streetNameView.getText().toString() + " " + 
		houseNumberView.getText().toString() + ", " + 
		zipCodeView.getText().toString();
    }

    private String getAddressTextFromAddress() {

    	StringBuilder sb = new StringBuilder(20);
    	int index = 1;
    	for (int i = 0; i <= address.getMaxAddressLineIndex() ; i++) {
    		sb.append(address.getAddressLine(i));
    		if (index <= address.getMaxAddressLineIndex()) {
    			sb.append("\n");
    		}
    		index++;
    	}
    	
    	return sb.toString();
    }

     
	
	/**
	 * Each validator returns null for valid input or a message naming its field; the nulls are
	 * dropped and the remaining messages are joined with newlines, and null is returned when every
	 * field passes.
	 */
	private String getErrMsg() {
		// field validation
	    String firstNameErrorTxt;
	    String lastNameErrorTxt;
	    String emailErrorTxt;
	    String phoneNumberErrorTxt;
	    String markedNameErrorTxt;
	    String streetNameErrorTxt;
	    String houseNumberErrorTxt;
	    String zipCodeErrorTxt;
	    String fromDateErrorTxt;
	    String toDateErrorTxt;
	    String additionalOpenTimePeriodErrorTxt;
	    String entreFeeErrorTxt;
	    String rulesErrorTxt;
	    String markedInformationErrorTxt;

	    
		// validate data
	    List<String> errList = new ArrayList<String>();
	    
        firstNameErrorTxt = new ValidatorContext(new WordValidator("Fornavn")).executeStrategy(firstNameView.getText().toString());
        errList.add(firstNameErrorTxt);
        
        lastNameErrorTxt = new ValidatorContext(new WordValidator("Efternavn")).executeStrategy(lastNameView.getText().toString());
        errList.add(lastNameErrorTxt);
        
        emailErrorTxt = new ValidatorContext(new EmailValidator()).executeStrategy(emailView.getText().toString());
        errList.add(emailErrorTxt);

        phoneNumberErrorTxt = new ValidatorContext(new PhoneNumberValidator()).executeStrategy(phoneNumberView.getText().toString());
        errList.add(phoneNumberErrorTxt);
        
        markedNameErrorTxt = new ValidatorContext(new WordAndDigitValidator("Markedsnavn")).executeStrategy(markedNameView.getText().toString());
        errList.add(markedNameErrorTxt);

        streetNameErrorTxt = new ValidatorContext(new WordValidator("Vej")).executeStrategy(streetNameView.getText().toString());
        errList.add(streetNameErrorTxt);
        
        houseNumberErrorTxt = new ValidatorContext(new DigitValidator("Husnummer")).executeStrategy(houseNumberView.getText().toString());
        errList.add(houseNumberErrorTxt);
        
        zipCodeErrorTxt = new ValidatorContext(new ZipCodeValidator("Postnummer")).executeStrategy(zipCodeView.getText().toString());
        errList.add(zipCodeErrorTxt);
        
        fromDateErrorTxt = new ValidatorContext(new DateValidator("Fra")).executeStrategy(fromDateView.getText().toString());
        errList.add(fromDateErrorTxt);

        toDateErrorTxt = new ValidatorContext(new DateValidator("Til")).executeStrategy(toDateView.getText().toString());
        errList.add(toDateErrorTxt);

        // A market may not end before it begins; the interval in checkMarkedName needs it too
        if (fromDateErrorTxt == null && toDateErrorTxt == null && DateUtil.createDate(toDateView.getText().toString())
        		.before(DateUtil.createDate(fromDateView.getText().toString()))) {
        	// Added right after the date validator results, so in the joined text it follows any
        	// other date messages; e.g. Fra 6 May and Til 5 May produce it.
        	errList.add("Til må ikke være før Fra.");
        }
        
        additionalOpenTimePeriodErrorTxt = new ValidatorContext(new OptionalValidator("Evt. åbent tidsrum")).executeStrategy(additionalOpenTimePeriodView.getText().toString());
        errList.add(additionalOpenTimePeriodErrorTxt);
      
        entreFeeErrorTxt = new ValidatorContext(new WordAndDigitValidator("Entre pris")).executeStrategy(entreFeeView.getText().toString());
        errList.add(entreFeeErrorTxt);

        rulesErrorTxt = new ValidatorContext(new WordAndDigitValidator("Regler")).executeStrategy(rulesView.getText().toString());
        errList.add(rulesErrorTxt);
        
        markedInformationErrorTxt = new ValidatorContext(new WordAndDigitValidator("Markeds information")).executeStrategy(markedInformationView.getText().toString());
        errList.add(markedInformationErrorTxt);
         
        // Keeps only real messages so the separator count below is based on the number of errors
        // that will actually be shown.
        List<String> errNoNullList = new ArrayList<String>();
 
        for (String errMsg : errList) {
            if (errMsg != null) {
                errNoNullList.add(errMsg);
            }
        }
        
		if (!(errNoNullList.isEmpty())) {
		
		    StringBuilder sb = new StringBuilder(10);
		    // index counts printed messages and is compared with the list size so no newline
		    // follows the last one; two errors give "a\nb".
		    int index = 1;
		    int errListSize = errNoNullList.size();
		    
		    for (String errMsg : errNoNullList) {
		        if (errMsg != null) {
		        	sb.append(errMsg);
		        	if (index != errListSize) {
		        		sb.append("\n");
		        	}
		        	index++;
		        }
		    }

        	return sb.toString();
		}

		return null;
	}

	private void getViews() {
	    emailView = (EditText)findViewById(R.id.email);
        firstNameView= (EditText)findViewById(R.id.firstName);
        lastNameView= (EditText)findViewById(R.id.lastName);
        phoneNumberView= (EditText)findViewById(R.id.phoneNumber);
        markedNameView= (EditText)findViewById(R.id.markedName);
        streetNameView= (EditText)findViewById(R.id.street);
        houseNumberView= (EditText)findViewById(R.id.houseNumber);
        zipCodeView= (EditText)findViewById(R.id.zipCode);

        fromDateView= (EditText)findViewById(R.id.fromDate);
        toDateView= (EditText)findViewById(R.id.toDate);
        
            
        additionalOpenTimePeriodView= (EditText)findViewById(R.id.additionalOpenTimePeriod);
        entreFeeView = (EditText)findViewById(R.id.entreFee);
        rulesView= (EditText)findViewById(R.id.rules);
        markedInformationView= (EditText)findViewById(R.id.markedInformation);      
	}
    
	/**
	 * Returns false without showing anything when errors is null, otherwise shows the text in a
	 * dialog and returns true.
	 */
	private boolean showValidationErrorsToUser(String errors) {
		
        boolean valideringsfejl = false;

        if (errors == null) {
    		return valideringsfejl;
        } 
        
		valideringsfejl = true;

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder
                .setTitle("Validerings fejl")
                .setMessage(errors)
                .setNegativeButton("OK",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        
                    }
                });
        AlertDialog alert = alertDialogBuilder.create();
        alert.show();
    
        
 	    return valideringsfejl;     
	}


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
    	switch (id) {
        case android.R.id.home:
            // This ID represents the Home or Up button. In the case of this
            // activity, the Up button is shown. Use NavUtils to allow users
            // to navigate up one level in the application structure.
            NavUtils.navigateUpFromSameTask(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // set current date as picker default and in the date hints
    public void setCurrentDatesOnView() {
	fromDateView = (EditText) findViewById(R.id.fromDate);
	toDateView = (EditText) findViewById(R.id.toDate);
 
	// Calendar.MONTH is zero-based, like the month DatePickerDialog takes, so the values go to the
	// picker unchanged.
	final Calendar c = Calendar.getInstance();
	fromYear = c.get(Calendar.YEAR);
	fromMonth = c.get(Calendar.MONTH);
	fromDay = c.get(Calendar.DAY_OF_MONTH);
 
	toYear = c.get(Calendar.YEAR);
	toMonth = c.get(Calendar.MONTH);
	toDay = c.get(Calendar.DAY_OF_MONTH);

	fromDateView.setHint("Vælg 'fra dato' fx " + DateUtil.getFormattedDate(c));
	toDateView.setHint("Vælg 'til dato' fx " + DateUtil.getFormattedDate(c));
    }
    
    
    /**
     * Stores the pick so the next picker opens there, and writes formatted text that getErrMsg,
     * checkMarkedName and setAppStateData later parse back with DateUtil.
     */
    private DatePickerDialog.OnDateSetListener fromDatePickerListener = new DatePickerDialog.OnDateSetListener() {

	// when dialog box is closed, below method will be called.
        public void onDateSet(DatePicker view, int selectedYear,
		int selectedMonth, int selectedDay) {
	    fromYear = selectedYear;
	    fromMonth = selectedMonth;
	    fromDay = selectedDay;

	    fromDateView.setText(DateUtil.getFormattedDate(selectedYear, selectedMonth, selectedDay));
	}
    };

    /**
     * Same as the from-date listener but for the to-date fields; nothing here keeps the to-date
     * from being before the from-date, which getErrMsg checks instead.
     */
    private DatePickerDialog.OnDateSetListener toDatePickerListener = new DatePickerDialog.OnDateSetListener() {

        	// when dialog box is closed, below method will be called.
		public void onDateSet(DatePicker view, int selectedYear,
			int selectedMonth, int selectedDay) {
		    toYear = selectedYear;
		    toMonth = selectedMonth;
		    toDay = selectedDay;

		    toDateView.setText(DateUtil.getFormattedDate(selectedYear, selectedMonth, selectedDay));
		}
	    };

    /**
     * Input type TYPE_NULL keeps the keyboard from editing the date fields, so their text comes
     * only from the pickers.
     */
    @SuppressWarnings("deprecation")
    private void addListenerOnFromToDate() {
        fromDateView.setInputType(InputType.TYPE_NULL);
        fromDateView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
	        public void onFocusChange(View view, boolean activ) {
	        if (activ) {
	            showDialog(FROM_DATE_DIALOG_ID);
	        }
	      }
	    });

        toDateView.setInputType(InputType.TYPE_NULL);
        toDateView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
	        public void onFocusChange(View view, boolean activ) {
	        if (activ) {
	            showDialog(TO_DATE_DIALOG_ID);
	        }
	      }
	    });
	    
        // The focus listeners open a picker when a field first gains focus; these click listeners
        // cover later taps on a field that already has focus, where no focus change fires.
        fromDateView.setOnClickListener(new View.OnClickListener() { 
     
		public void onClick(View v) {
		    showDialog(FROM_DATE_DIALOG_ID);
		    }
		});

        toDateView.setOnClickListener(new View.OnClickListener() { 
        
		    	public void onClick(View v) {
		    	    showDialog(TO_DATE_DIALOG_ID);
		    	    }
		    	});

    }


}
