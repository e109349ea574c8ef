/*
 * Shows a city-name autocomplete field and opens a profile screen for the typed text. onCreateView
 * reads every CityName row from tbl_USCityList in the local oGoingCity.db into results, which an
 * ArrayAdapter then feeds to the AutoCompleteTextView. The fragment registers itself as the
 * field's TextWatcher, so afterTextChanged runs on each edit. Once the text reaches 15 characters,
 * it puts a ProfileGeneral fragment over content_frame and passes it the ImageLoader and
 * DisplayImageOptions that the FragmentActivity constructors stored.
 */
package com.first.ogoing;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;

import com.actionbarsherlock.app.SherlockFragment;
import com.first.data.FollowData;
import com.first.data.HomeData;
import com.first.try_flymenu.ReponsiveList;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class AutoComplete_Text extends SherlockFragment implements
		TextWatcher {

	AppPrefs appPrefs;
	private int mPos = -1;
	Activity context = null;
	ArrayList<FollowData> arrayFollowerData = new ArrayList<FollowData>();
	private final String SAMPLE_DB_NAME = "oGoingCity.db";
	ArrayList<String> results = new ArrayList<String>();
	FragmentTransaction fragmentTransaction;
	Button leftButton;
	Fragment newContent;
	View v;
	AutoCompleteTextView myAutoComplete;
	View v1;
	ImageView iv;
	ImageView ivShareUpdate;
	
	private boolean isFragment;

	public AutoComplete_Text() {
	}

	/**
	 * Keeps only the position, the activity and the fragment flag, and discards the other
	 * arguments.
	 */
	public AutoComplete_Text(Activity con, int pos, ImageLoader imageLoad,
			DisplayImageOptions options, int ID, boolean isFragment) {
		mPos = pos;
		context = con;
		this.isFragment = isFragment;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		v1 = inflater.inflate(R.layout.autocomplete, null);
		SQLiteDatabase sampleDB = null;
		try {
			// OPEN_READWRITE without CREATE_IF_NECESSARY fails on a missing file, and the catch
			// below handles that failure. The adapter then gets whatever results already holds.
			sampleDB = getActivity().openOrCreateDatabase(
					"oGoingCity.db", SQLiteDatabase.OPEN_READWRITE,
					null);
			Cursor c = sampleDB.rawQuery("select * from tbl_USCityList", null);

			/** this code add the name colume in list */

			if (c != null) {
				// moveToFirst returns false on an empty table, so the do-while is skipped and no
				// names are added.
				if (c.moveToFirst()) {

					do {

						final String firstName = c
								.getString(c.getColumnIndex("CityName"));
						results.add(firstName);
					} while (c.moveToNext());
				}
			}
			c.close();
		} catch (SQLiteException se) {
			Log.e(getClass().getSimpleName(), "Could not create or Open the database");
		} finally {
			// The finally block closes the database whether the query succeeded or threw, and the
			// null check covers an open that failed.
			if (sampleDB != null) {
				sampleDB.close();
			}
		}

		// Get a handle to the AutoCompleteTextView in the layout
		myAutoComplete = (AutoCompleteTextView) v1
				.findViewById(R.id.autoCompleteTextView1);
		// set the threshold to 1, so suggestions start after the first
		// character is entered
		myAutoComplete.setThreshold(1);
		// set this listener so we can know when the user makes changes to the
		// text in the AutoCompleteTextView
		myAutoComplete.addTextChangedListener(this);
		// Create an ArrayAdapter using the String array and a default
		// autocomplete layout
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_dropdown_item_1line, results);
		// Set the adapter for the autocomplete list to use the adapter we
		// created
		myAutoComplete.setAdapter(adapter);

		return v1;

	}

	@Override
	public void afterTextChanged(Editable arg0) {

		// Nothing happens for shorter text. Typing the 15th character, as in "San Francisco C",
		// opens the profile. Every later edit that keeps the length at 15 or more runs this block
		// again and adds another fragment.
		if (arg0.length() >= 15) {
			FragmentManager fManager = getFragmentManager();
			FragmentTransaction fragmentTransaction = fManager
					.beginTransaction();

			// Hiding instead of replacing keeps the current fragment and its state in the
			// container, so it can reappear unchanged.
			fragmentTransaction.hide(fManager
					.findFragmentById(R.id.content_frame));

			fragmentTransaction.add(
					R.id.content_frame,
					new ProfileGeneral(getActivity(), 2, imageLoad,
							imgoptions, arg0.toString()), "Comment");
			// With the transaction on the back stack, pressing Back removes the ProfileGeneral
			// fragment and shows the hidden one again.
			fragmentTransaction.addToBackStack("Comment");
			fragmentTransaction.commit();
		}

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	public void onBackPressed() {

	}

	

	DisplayImageOptions imgoptions;
	/**
	 * Keeps the loader and options that afterTextChanged hands to ProfileGeneral. The activity and
	 * int arguments are not kept.
	 */
	public AutoComplete_Text(FragmentActivity activity, int i,
			ImageLoader imageLoad, DisplayImageOptions imgoptions) {
		this.imgoptions = imgoptions;
		this.imageLoad = imageLoad;

	}
	
	ImageLoader imageLoad;
	/**
	 * Like the constructor above, this one keeps only the loader and options, and ignores the
	 * remaining feed and scroll arguments.
	 */
	public AutoComplete_Text(FragmentActivity activity, int i,
			ImageLoader imageLoad, DisplayImageOptions imgoptions,
			HomeData homeData, int position, int visibleItemCount,
			int totalItemCount, String str) {
		this.imgoptions = imgoptions;
		this.imageLoad = imageLoad;

	}

	public PullToRefreshListView mPullRefreshListView;

	final int MENU_MANUAL_REFRESH = 0;
	final int MENU_DISABLE_SCROLL = 1;
	final int MENU_SET_MODE = 2;
	final int MENU_DEMO = 3;

	ReponsiveList rList = new ReponsiveList();

}
