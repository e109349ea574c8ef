/*
 * Shows a business-search screen with two text fields and wires its buttons to open other screens
 * in the shared content_frame container. onCreateView inflates the layout, sets up the menu button
 * and swallows touches. onActivityCreated runs after it, relies on the view stored in v, fills in
 * image-loading defaults and attaches the remaining listeners. The popular-categories button, the
 * share-update image and the search button each hide whatever fragment is in content_frame, add a
 * new fragment there and record the step on the back stack, so Back shows the hidden one again.
 * The loader and display options are passed to every fragment created here.
 */
package com.first.try_flymenu.adapter;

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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.first.ogoing.PopularCategories;
import com.first.ogoing.R;
import com.first.ogoing.Search;
import com.first.ogoing.SearchCategories;
import com.first.try_flymenu.ReponsiveList;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class FindBusiness extends Fragment {
	ListView lv;
	View v;
	private int mImgRes;
	RatingBar ratingBar;
	TextView tv_header_name, tv_following, tv_updates, tv_search_where,
			tv_followers, tv_search_for, tv_website;
	Button btn_search, btn_edit;
	private int mPos = -1;
	EditText edit_search;
	Button btn_all_serch;
	Activity context;
	ImageLoader imageLoad;
	ImageView ivSearchUpdate;
	DisplayImageOptions imgoptions;
	Button iv;

	public FindBusiness() {

	}

	/**
	 * Keeps the caller's activity, position, loader and options only in plain fields; the empty
	 * constructor leaves mPos at -1 and the rest null.
	 */
	public FindBusiness(Activity con, int pos, ImageLoader il,
			DisplayImageOptions options) {
		this.mPos = pos;
		this.context = con;
		this.imageLoad = il;
		this.imgoptions = options;
	}

	public static final FindBusiness newInstance(int title, String message) {
		return null;
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflating with a null parent means layout parameters on the root of find_business are
		// not resolved against container; the view is kept in v because onActivityCreated does its
		// lookups on it.
		v = inflater.inflate(R.layout.find_business, null);

		iv = (Button) v.findViewById(R.id.menu_for_left);

		// ADJUST_PAN slides the window so the focused search field stays visible above the
		// keyboard, instead of resizing the layout.
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Position 0 is passed here, while the side menu in RespAdap passes 2 for the same
				// screen.
				Fragment newContent = new HomeAdap(getActivity(), 0,
						imageLoad, imgoptions);

				// The keyboard is closed with this fragment's window token before control passes
				// to the activity, so it does not stay open over whatever is shown next.
				InputMethodManager imm = (InputMethodManager) getActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getView()
						.getWindowToken(), 0);

				// If the host activity is not a ReponsiveList, hiding the keyboard is the only
				// effect of the click.
				if (getActivity() instanceof ReponsiveList) {
					ReponsiveList ra = (ReponsiveList) getActivity();
					ra.switchToMenu(newContent);
				}

			}
		});

		// Consume touches so they don't fall through to the fragment below
		v.setOnTouchListener(new View.OnTouchListener() {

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
		// Rebuilt through the empty constructor: fall back to the shared loader and simple options.
		if (imageLoad == null) {
			imageLoad = ImageLoader.getInstance();
		}
		if (imgoptions == null) {
			imgoptions = DisplayImageOptions.createSimple();
		}
		btn_search = (Button) v.findViewById(R.id.btn_Popular_Categories);
		tv_search_where = (TextView) v.findViewById(R.id.search_search);
		tv_search_for = (TextView) v.findViewById(R.id.search_for);
		btn_all_serch = (Button) v.findViewById(R.id.btn_search_search);

		ivSearchUpdate = (ImageView) v
				.findViewById(R.id.img_home_share_update);
		ivSearchUpdate.setVisibility(View.VISIBLE);
		ivSearchUpdate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The fragment currently in content_frame is hidden rather than removed, so its
				// state survives; addToBackStack lets Back undo both the hide and the add.
				FragmentManager fm = getFragmentManager();
				FragmentTransaction transaction = fm.beginTransaction();
				transaction.hide(fm
						.findFragmentById(R.id.content_frame));
				transaction
						.add(R.id.content_frame,
								new Search(getActivity(), 3, imageLoad,
										imgoptions), "ShareUpdate");
				transaction.addToBackStack("ShareUpdate");
				transaction.commit();

			}
		});
		btn_search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				FragmentManager fm = getFragmentManager();
				FragmentTransaction transaction = fm.beginTransaction();
				transaction.hide(fm
						.findFragmentById(R.id.content_frame));
				transaction.add(R.id.content_frame, new PopularCategories(
						getActivity(), 0, imageLoad, imgoptions),
						"ShareUpdate");
				transaction.addToBackStack("ShareUpdate");
				transaction.commit();

			}
		});

		btn_all_serch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The alert appears only when both fields are blank after trimming, and one filled
				// field is enough. For example, where = "  " and for = "pizza" passes, and the
				// untrimmed "  " is still handed on below.
				if (tv_search_where.getText().toString().trim().equals("")
						&& tv_search_for.getText().toString().trim()
								.equals("")) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							getActivity());
					builder.setTitle("oGoing");
					// setCancelable(false) stops Back from closing the alert, so Ok is the only
					// way to dismiss it.
					builder.setMessage(
							"Please enter any one search criteria.")
							.setCancelable(false)
							.setPositiveButton("Ok",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int id) {
											dialog.dismiss();
										}
									});

					AlertDialog alert = builder.create();
					alert.show();
				} else {

					// The raw field text, not the trimmed copy, goes to SearchCategories together
					// with position 0.
					String search_for = tv_search_for.getText()
							.toString();
					String search_where = tv_search_where.getText()
							.toString();

					FragmentManager fm = getFragmentManager();
					FragmentTransaction transaction = fm
							.beginTransaction();
					transaction.hide(fm
							.findFragmentById(R.id.content_frame));
					transaction.add(R.id.content_frame,
							new SearchCategories(getActivity(), 0,
									imageLoad, imgoptions, search_for,
									search_where), "ShareUpdate");
					transaction.addToBackStack("ShareUpdate");
					transaction.commit();

				}
			}
		});
	}
}
