/*
 * Lets the user pick a location, with suggestions drawn from a city table in a local SQLite
 * database, and returns it to the caller as the "address" extra with RESULT_OK. The text is
 * returned when a suggestion is tapped, when done is pressed and the text has at least two
 * comma-separated parts with none empty, or as soon as the typed text reaches 50 characters. The
 * original "location" extra is returned instead when done is pressed on an empty field or back is
 * pressed. Every path reuses the launching intent as the result intent.
 */
package com.first.ogoing;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;

import java.util.ArrayList;

public class AutoCompleteText extends FragmentActivity implements TextWatcher {
	AutoCompleteTextView myAutoComplete;
	/**
	 * The file is opened or created in the app's private storage. A freshly created file has no
	 * tbl_USCityList, so the query throws SQLiteException and the suggestion list stays empty.
	 */
	private final String SAMPLE_DB_NAME = "oGoingCity.db";
	ArrayList<String> results = new ArrayList<String>();
	String firstName;
	String location;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.autocomplete);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		SQLiteDatabase sampleDB = null;
		/** Open or create the city database. */
		try {
			sampleDB = this.openOrCreateDatabase(SAMPLE_DB_NAME, Context.MODE_PRIVATE, null);
			// Reads every row and keeps only the CityName column, in table order, with no sorting
			// or duplicate removal.
			Cursor c = sampleDB.rawQuery("select * from tbl_USCityList", null);

			if (c != null) {
				if (c.moveToFirst()) {
					do {
						firstName = c.getString(c.getColumnIndex("CityName"));
						results.add(firstName);
					}
					while (c.moveToNext());
				}
			}
			c.close();
		}
		catch (SQLiteException se) {
			Log.e(getClass().getSimpleName(), "Could not create or Open the database");
		}
		finally {
			if (sampleDB != null)
				sampleDB.close();
		}

		location = getIntent().getStringExtra("location");
		myAutoComplete = (AutoCompleteTextView) findViewById(R.id.autoCompleteTextView1);
		Button done = (Button) findViewById(R.id.btndone);

		// A threshold of 1 shows suggestions after the first typed character.
		myAutoComplete.setThreshold(1);
		// This activity is its own TextWatcher; only afterTextChanged acts on the text.
		myAutoComplete.addTextChangedListener(this);
		myAutoComplete.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, results));
		myAutoComplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				Intent intent = getIntent();
				// Sends the field's text after the tap, which is the chosen suggestion, without
				// the comma check that the done button applies.
				intent.putExtra("address", myAutoComplete.getText().toString());
				setResult(Activity.RESULT_OK, intent);
				InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
				finish();
			}
		});
		done.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (myAutoComplete.getText().toString().trim().length() > 0) {
					// Splits on commas to check the "City, Country" form. For example, "Austin,
					// USA" gives two parts and is accepted, "Austin" gives one and is rejected,
					// and "Austin,,USA" has an empty middle part and is rejected. split drops
					// trailing empty parts, so "Austin," counts as one part.
					String about_temp[] = myAutoComplete.getText().toString().trim().split(",");
					// Counts empty parts; this local shadows the location field inside the
					// listener, so the field is not reached here.
					int location = 0;

					if (about_temp.length > 1) {
						for (int j = 0; j < about_temp.length; j++)
							if (about_temp[j].equalsIgnoreCase(""))
								location = location + 1;
						if (location == 0) {
							Intent intent = getIntent();
							intent.putExtra("address", myAutoComplete.getText().toString());
							setResult(Activity.RESULT_OK, intent);
							InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
							inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
									InputMethodManager.HIDE_NOT_ALWAYS);
							finish();
						}
						else {
							AlertDialog.Builder builder = new AlertDialog.Builder(AutoCompleteText.this);
							builder.setTitle("oGoing");
							builder.setMessage("Invalid Location! Please Enter Location in Format 'City, Country' ")
									.setCancelable(false)
									.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int id) {
											dialog.dismiss();
										}
									});
							AlertDialog alert = builder.create();
							alert.show();
						}
					}
					else {
						AlertDialog.Builder builder = new AlertDialog.Builder(AutoCompleteText.this);
						builder.setTitle("oGoing");
						builder.setMessage("Invalid Location! Please Enter Location in Format 'City, Country' ")
								.setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										dialog.dismiss();
									}
								});
						AlertDialog alert = builder.create();
						alert.show();
					}
				}
				else {
					Intent intent = getIntent();
					// An empty field returns the location the caller passed in unchanged, so
					// clearing the text keeps the incoming value.
					intent.putExtra("address", location);
					setResult(Activity.RESULT_OK, intent);
					finish();
				}
			}
		});
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		Intent intent = getIntent();
		Log.i("afterTextChanged", "afterTextChanged" + s);
		// Text of 50 or more characters is returned at once, without the comma check; for example,
		// pasting a 60-character address closes the screen immediately.
		if (s.length() >= 50) {
			intent.putExtra("address", s.toString());
			setResult(Activity.RESULT_OK, intent);
			InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		Intent intent = getIntent();
		// Back returns the original location with RESULT_OK, so the caller cannot tell it apart
		// from pressing done on an empty field.
		intent.putExtra("address", location);
		setResult(Activity.RESULT_OK, intent);
		finish();
		super.onBackPressed();
	}

}
