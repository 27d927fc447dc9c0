/*
 * An Android activity with a form for entering or editing one cost: price, odometer, notes, date,
 * a cost category chosen with radio buttons and a subcategory chosen in a spinner. onCreate reads
 * the unit labels and the active car id from preferences. It fills the spinner from R.array.cost_1
 * and loads note suggestions from cost rows in the database. When intent extras are present, it
 * pre-fills the fields from them. The listener objects are built with this activity, so they can
 * reach its package-visible fields such as calendar, costSpinner and typeGroup.
 */
package com.melnofen.fuelstats;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * dialog per l'inserimento o modifica di un costo
 */
public class CostEdit extends Activity {

	/**
	 * Holds the chosen date, starting at the current time. onCreate replaces it with the "Date"
	 * extra when that extra is positive, and updateDateButton reads it.
	 */
	Calendar calendar = Calendar.getInstance();
	DatePickerDialog.OnDateSetListener dateListener = new CostEditDateSetListener(this);

	/**
	 * Stays null unless extras exist, in which case it takes the "_id" extra.
	 */
	Long recordId;

	TextView priceEdit;
	TextView odoEdit;
	AutoCompleteTextView notesEdit;
	private Button dateButton;
	Spinner costSpinner;
	RadioGroup typeGroup;
	/**
	 * Opened only for the note-suggestion query in onCreate, and closed right after it.
	 */
	FillDatabase dbAdapter = new FillDatabase(this);
	/**
	 * -1 when "MyPrefsFile" has no "activeCar" entry.
	 */
	private long activeCarId = -1;
	ArrayAdapter spinnerAdapter;
	/**
	 * costTypes holds the labels the spinner shows and is swapped for cost_<fuel> when a Volume
	 * extra is given.
	 */
	String[] costTypes, costNames;
	private String distUnit;
	private String moneyUnit;
	private TextView distUnitView;
	private TextView moneyUnitView;

	/** Setta la vista in base alla data passata al button */
	final void updateDateButton() {

		// Calendar months are zero-based, hence the +1. When parsing, the "dd/MM/yyyy" pattern
		// also accepts a one-digit day or month, so this string round-trips to midnight of the
		// chosen day.
		String dateAsString = calendar.get(Calendar.DAY_OF_MONTH) + "/"
				+ (calendar.get(Calendar.MONTH) + 1) + "/"
				+ calendar.get(Calendar.YEAR);

		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");

		java.util.Date d = null;
		try {
			d = simpleDateFormat.parse(dateAsString);
		} catch (ParseException e) {
		}

		// Gives the date format from the device's settings, so the button shows the date the way
		// the user expects.
		java.text.DateFormat appdateFormat = android.text.format.DateFormat
				.getDateFormat(getApplicationContext());
		dateButton.setText(appdateFormat.format(d));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cost_edit_layout);
		setTitle(R.string.edit_fill);

		SharedPreferences prefs = PreferenceManager
		.getDefaultSharedPreferences(this);

		// With no stored value the "" default comes back, and the checks below leave the layout's
		// own unit labels in place.
		distUnit = prefs.getString("uomDist","");
		moneyUnit = prefs.getString("uomMoney","");
		moneyUnitView = (TextView) findViewById(R.id.cost_uom_money);
		
		distUnitView = (TextView) findViewById(R.id.cost_uom_dist);
		
		if(moneyUnit!="")
			moneyUnitView.setText(moneyUnit);

		if(distUnit!="")
			distUnitView.setText(distUnit);
		
		// The active car is kept in a separate private file (mode 0 is MODE_PRIVATE) rather than
		// in the default preferences.
		SharedPreferences settings = this.getSharedPreferences(
				"MyPrefsFile", 0);
		activeCarId = settings.getLong("activeCar", -1);

		final Bundle extras = getIntent().getExtras();
		// Any exception during setup ends up as a long toast. Widgets and listeners after the
		// failing step are then left unset.
		try {
			costTypes = this.getResources().getStringArray(R.array.cost_1);
			costNames = getResources().getStringArray(R.array.cost_names);
			costSpinner = (Spinner) findViewById(R.id.spinner1_costs);
			spinnerAdapter = new ArrayAdapter(this,
					android.R.layout.simple_spinner_item, costTypes);
			spinnerAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			costSpinner.setAdapter(spinnerAdapter);

			odoEdit = (EditText) findViewById(R.id.odo_cost);
			priceEdit = (EditText) findViewById(R.id.cost);
			notesEdit = (AutoCompleteTextView) findViewById(R.id.notes_cost);
			typeGroup = (RadioGroup) findViewById(R.id.costs_group);
			typeGroup.setOnCheckedChangeListener(new FuelTypeListener(this));
			ArrayList<String> strNotes = new ArrayList<String>();
			// Suggestions come only from rows whose Type contains "C", the marker of cost rows,
			// and from notes longer than one character. If the query fails, a toast is shown and
			// the list keeps what it already holds. The database is closed either way.
			try {
				dbAdapter.open();
				Cursor toCheck = dbAdapter.getDistinctNotes(activeCarId);
				String tipo = "";
				while (toCheck.moveToNext()) {
					tipo = toCheck.getString(toCheck
							.getColumnIndexOrThrow("Type"));
					if (tipo.contains("C")) {
						String caption = toCheck.getString(toCheck
								.getColumnIndexOrThrow("Notes"));
						if (caption.length() > 1) {
							strNotes.add(caption);
						}
					}
				}
				toCheck.close();
			} catch (Exception e) {
				Toast.makeText(this.getApplicationContext(), e.toString(),
						Toast.LENGTH_LONG).show();
			}
			dbAdapter.close();

			String[] arrayNotes = (String[]) strNotes
					.toArray(new String[strNotes.size()]);
			ArrayAdapter<String> noteAdapter = new ArrayAdapter<String>(this,
					android.R.layout.select_dialog_item, arrayNotes);

			notesEdit.setOnTouchListener(new CostEditDropDownListener(this));

			// Suggestions start after one typed character. The touch listener is handed this
			// activity.
			notesEdit.setThreshold(1);
			notesEdit.setAdapter(noteAdapter);

			dateButton = (Button) findViewById(R.id.date_button);

			Button confirmButton = (Button) findViewById(R.id.confirm_empty);
			recordId = null;

			// Bundle.getLong returns 0 for a missing key, so whenever extras exist the hint is
			// set, showing "0" if "minodo" was not passed.
			Long minOdo = extras == null ? null : extras.getLong("minodo");
			if (minOdo != null) {
				odoEdit.setHint(Long.valueOf(minOdo).toString());
			}

			if (extras != null) {
				// For the same reason recordId is non-null whenever extras exist, so the title
				// switches to new_fill.
				recordId = extras.getLong("_id");
				if (recordId != null) {
					setTitle(R.string.new_fill);

				}

				String odo = extras.getString("Odo");
				long date = extras.getLong("Date");
				String notes = extras.getString("Notes");
				String price = extras.getString("Price");
				String fuel = extras.getString("Fuel");
				String volume = extras.getString("Volume");

				if (notes != null) {
					notesEdit.setText(notes);
				}

				if (price != null) {
					// Shown without its sign: a stored "-12.5" appears as 12.5. Text that is not a
					// number throws and falls into the outer toast.
					Float fPrice = Math.abs(Float.valueOf(price.toString()));
					priceEdit.setText(fPrice.toString());
				}
								
				if (fuel != null && fuel.length() > 0) {
					// The radio button is found by the resource name "type" plus the fuel extra,
					// so fuel "2" checks R.id.type2.
					int id2check = getResources().getIdentifier("type"+fuel.toString(), "id", getPackageName());
					
					RadioButton radBut = (RadioButton) findViewById(id2check);
					radBut.setChecked(true);
				}
				
				if (volume != null && volume.length() > 0) {
					// The Volume extra is the subcategory index within cost_<fuel>. For example,
					// fuel "3" with volume "2" selects the third entry of cost_3, but only when
					// that array is long enough.
					int id = getResources().getIdentifier("cost_"+fuel.toString(), "array", getPackageName());
					costTypes = this.getResources().getStringArray(id);
					spinnerAdapter = new ArrayAdapter(this,
							android.R.layout.simple_spinner_item, costTypes);

					spinnerAdapter
							.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					costSpinner.setAdapter(spinnerAdapter);

					if(costTypes.length > Integer.valueOf(volume))
						costSpinner.setSelection(Integer.valueOf(volume));
				}

				if (odo != null) {
					odoEdit.setText(odo);
				}
				// A missing "Date" reads as 0, so the calendar keeps the current time.
				if (date > 0) {
					calendar.setTimeInMillis(date);
				}
				String dateAsString = calendar.get(Calendar.DAY_OF_MONTH) + "/"
						+ (calendar.get(Calendar.MONTH) + 1) + "/"
						+ calendar.get(Calendar.YEAR);

				SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
						"dd/MM/yyyy");

				java.util.Date d = null;
				try {
					d = simpleDateFormat.parse(dateAsString);
				} catch (ParseException e) {
				}

				java.text.DateFormat appdateFormat = android.text.format.DateFormat
						.getDateFormat(getApplicationContext());
				dateButton.setText(appdateFormat.format(d));

			}

			// Listeners are attached after pre-filling. An exception earlier in setup leaves both
			// buttons without them.
			dateButton.setOnClickListener(new CostEditDatePickerListener(
					this));

			confirmButton.setOnClickListener(new SaveFillListener(this));

		} catch (Exception e) {
			Toast.makeText(this.getApplicationContext(), e.toString(),
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * On each focus change, the horizontal scroll view moves to the checked category button so it
	 * is on screen.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		HorizontalScrollView layout2 = (HorizontalScrollView) findViewById(R.id.CostScrollView);
		int id = typeGroup.getCheckedRadioButtonId();
		RadioButton radBut = (RadioButton) findViewById(id);
		layout2.scrollTo(radBut.getLeft(), radBut.getTop());
	}
}
