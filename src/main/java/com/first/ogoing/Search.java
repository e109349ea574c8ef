/*
 * A search form fragment with a text field and a search button. A tap on the search button rejects
 * blank input with a toast and HTML-like input with a dialog. Any other input hides whatever fills
 * content_frame and adds a SearchAdap result fragment on the back stack. The left button either
 * pops the back stack, when mPos is 3, or hands a fresh Search at position 0 to a ReponsiveList
 * host through switchToMenu. mPos is written to the saved state and read back on re-creation, and
 * the root view consumes touches.
 */
package com.first.ogoing;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;
import com.first.try_flymenu.ReponsiveList;
import com.first.try_flymenu.adapter.SearchAdap;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.regex.Pattern;

public class Search extends SherlockFragment {

	ImageLoader imageLoad;
	DisplayImageOptions imgoptions;
	
	
	/**
	 * -1 means the constructor did not set a position, which tells onCreateView to read it from
	 * the saved state; the value 3 turns the left button into a Back button.
	 */
	private int mPos = -1;
	View v;

	Button btn_search;
	Button iv;
	Activity context;

	private int mImgRes;
	Button btn_edit;
	EditText edit_search;
	ListView lv;
	RatingBar ratingBar;                 
	TextView tv_user_name, tv_header_name, tv_full_name, tv_website,
			tv_followers, tv_following, tv_updates;

	  // Matches any input that contains an HTML-like tag
	  public final Pattern html_ADDRESS_PATTERN = Pattern.compile(
				".*\\<(.|\n)*?>.*", Pattern.DOTALL);
	
	
	/**
	 * The activity, position, loader and options arrive here; image loading is only passed on to
	 * the SearchAdap and Search fragments this screen creates.
	 */
	public Search(Activity con,int pos,ImageLoader il,DisplayImageOptions options) {
		mPos = pos;
		context = con;
		
		imageLoad = il;
		imgoptions = options;
		

	}
	
	
	/**
	 * The framework needs a no-arg constructor to re-create the fragment. In that case mPos comes
	 * back from the saved state, and the image loader and options fall back to the shared loader
	 * and simple options.
	 */
	public Search() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.search, null);
		// A position given by the constructor wins over the saved one; the bundle is read only
		// while mPos is still -1.
		if (mPos == -1 && savedInstanceState != null)
			mPos = savedInstanceState.getInt("mPos");
		if (imageLoad == null)
			imageLoad = ImageLoader.getInstance();
		if (imgoptions == null)
			imgoptions = DisplayImageOptions.createSimple();
		
		// Consume touches so they don't reach the fragment underneath
		v.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		edit_search = (EditText) v.findViewById(R.id.search_search);
		btn_search = (Button) v.findViewById(R.id.btn_search_search);
		iv = (Button) v.findViewById(R.id.menu_for_left);
		// With mPos 3 the left button reads "Back", and its click pops the back stack instead of
		// opening the menu.
		if (mPos == 3) {
			iv.setBackgroundResource(R.drawable.back_button);
			iv.setText("Back");
		}
		iv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The keyboard is hidden before leaving, using the window token of the fragment's
				// root view.
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
					      Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
				// The new Search is built before the branch but is handed on only in the
				// ReponsiveList branch; with mPos 3 or another host activity it is dropped.
				Fragment newContent = new Search(getActivity(), 0,imageLoad,imgoptions);
				if (mPos == 3) {
					getFragmentManager().popBackStack();
				} else if (getActivity() instanceof ReponsiveList) {
					ReponsiveList ra = (ReponsiveList) getActivity();
					ra.switchToMenu(newContent);
				}
			}
		});

		btn_search.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				
				// Only the trimmed length is checked, so "   " gets the toast, while the untrimmed
				// text is what goes to checkhtml and SearchAdap.
				if(edit_search.getText().toString().trim().length()>=1){
					
					// Any '<' followed later by '>' counts, so "1 < 2 and 3 > 2" is rejected,
					// while "a < b" has no '>' and is searched.
					if(checkhtml(edit_search.getText().toString())){
						
						AlertDialog.Builder builder = new AlertDialog.Builder(
								getActivity());
						builder.setMessage("You cannot enter any Html tag ")
								.setCancelable(false)
								.setPositiveButton("Ok",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog, int id) {
												dialog.dismiss();
											}
										});
						AlertDialog alert = builder.create();
						alert.show();
					}
					else{
						
						FragmentManager fm = getFragmentManager();
						FragmentTransaction transaction = fm.beginTransaction();
						// The current content is hidden rather than replaced, so this form keeps
						// its state and shows again when the "Search" entry is popped.
						transaction.hide(fm.findFragmentById(R.id.content_frame));
						transaction.add(R.id.content_frame,new SearchAdap(getActivity(),0,imageLoad,imgoptions,edit_search.getText().toString()),"Search") ;
						transaction.addToBackStack("Search");
						transaction.commit();
					}
				}
				else
				{
					Toast.makeText(getActivity(), "Enter Some Data!", Toast.LENGTH_LONG).show();
	
				}
				
				
				// The keyboard is hidden after every tap, whichever branch ran, using the button's
				// window token.
				InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				  inputManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
						
				
			}
		});

		

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Read back in onCreateView when the fragment is re-created.
		outState.putInt("mPos", mPos);
	}
	
	/**
	 * matches() must cover the whole string, which the leading and trailing ".*" allow, so a tag
	 * anywhere in the text is enough.
	 */
	private boolean checkhtml(String email) {
			return html_ADDRESS_PATTERN.matcher(email).matches();

		
	}
}
