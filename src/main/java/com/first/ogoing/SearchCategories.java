/*
 * A fragment that lists search results for search_for and search_where in a pull-to-refresh list.
 * onCreateView clears the shown rows and starts homeasync, which shows a wait dialog, loads the
 * first results and appends them to myHomeData. GridAdapter holds that same list by reference and
 * draws one row per item. Pulling up runs GetDataTaskbottom, which raises pageid and appends the
 * next page; pulling down only ends the refresh. A tap on a row hides the results and adds a
 * details fragment on the back stack. An empty first result shows an alert whose Ok pops back to
 * the previous screen.
 */
package com.first.ogoing;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.first.data.HomeData;
import com.first.data.PopularCategoryData;
import com.first.try_flymenu.ReponsiveList;
import com.first.try_flymenu.adapter.SearchAdap;
import com.first.webservice.Parser;
import com.first.webservice.WebService;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.LinkedList;

public class SearchCategories extends SherlockFragment {

	/**
	 * -1 marks a position not given by a constructor, so onCreateView knows to read the saved one.
	 */
	private int mPos = -1;
	View v;
	Button iv;
	Activity context = null;

	public GridAdapter grid;
	private ArrayAdapter<ArrayList<HomeData>> mAdapter;

	public PullToRefreshListView mPullRefreshListView;
	SampleItem view;

	/**
	 * Holds the most recent page returned by the web service and is replaced by each fetch; the
	 * pull-up handler reads the ID of its last item.
	 */
	ArrayList<PopularCategoryData> arrya_home_data = new ArrayList<PopularCategoryData>();

	/**
	 * The rows on screen, built up across pages; GridAdapter keeps this exact list, so appending
	 * here and notifying the adapter shows new rows.
	 */
	public ArrayList<PopularCategoryData> myHomeData = new ArrayList<PopularCategoryData>();

	private int mImgRes;
	ImageView ivShareUpdate;
	FragmentTransaction fragmentTransaction;
	Fragment newContent;
	ImageLoader imageLoad;
	DisplayImageOptions imgoptions;
	/**
	 * our Application Pref clss object
	 */
	AppPrefs appPrefs;

	private LinkedList<ArrayList<HomeData>> mListItems;

	final int MENU_MANUAL_REFRESH = 0;
	final int MENU_DISABLE_SCROLL = 1;
	final int MENU_SET_MODE = 2;
	final int MENU_DEMO = 3;

	/**
	 * The first load does not use pageid; each pull-up raises it before its request, so the first
	 * pull-up asks for page 2, the next for page 3.
	 */
	int pageid = 1;

	/**
	 * bottomidd is set to the last item's ID before each pull-up; GetDataTaskbottom fetches only
	 * when it is non-null.
	 */
	String topidd = null, bottomidd = null;

	String uname, pwd;

	/*
	 * For search
	 */
	String search_for;
	String search_where;

	/**
	 * Kept so that onDestroyView can dismiss a wait dialog that homeasync is still showing.
	 */
	Dialog waitDialog;

	public SearchCategories() {
	}

	ReponsiveList rList = new ReponsiveList();

	public SearchCategories(Activity con, int pos) {
		mPos = pos;
		context = con;

	}

	/**
	 * Used to start a search: the terms are sent to the web service, and the loader and options go
	 * to the adapter and the details fragments.
	 */
	public SearchCategories(Activity con, int pos, ImageLoader imgld,
			DisplayImageOptions options, String search_for, String search_where) {
		mPos = pos;
		context = con;
		imageLoad = imgld;
		imgoptions = options;
		this.search_for = search_for;
		this.search_where = search_where;
	}

	@Override
	public void onResume() {
		Log.i("HomeAdap", "HomeAdap Resume");

		super.onResume();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// mPos is restored only when the no-arg constructor left it at -1. The search terms are
		// restored too; the loader falls back to the shared instance and options stay unset.
		if (mPos == -1 && savedInstanceState != null)
			mPos = savedInstanceState.getInt("mPos");
		// Terms from the constructor win; the bundle fills them only when they are still null
		// after re-creation.
		if (savedInstanceState != null && search_for == null) {
			search_for = savedInstanceState.getString("search_for");
			search_where = savedInstanceState.getString("search_where");
		}
		if (imageLoad == null)
			imageLoad = ImageLoader.getInstance();
		appPrefs = new AppPrefs(getActivity());
		
		// onCreateView runs again when the view is re-created, and homeasync appends its whole
		// result, so without this clear the rows would repeat.
		myHomeData.clear();
		v = inflater.inflate(R.layout.search_result, null);
		mPullRefreshListView = (PullToRefreshListView) v
				.findViewById(R.id.home_list_pull);

		iv = (Button) v.findViewById(R.id.menu_for_left);

		iv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				getFragmentManager().popBackStack();
			}
		});

		// The task starts before grid exists, but onPostExecute runs later on the main thread,
		// after this method has assigned grid.
		new homeasync().execute();
		grid = new GridAdapter(imageLoad, imgoptions, myHomeData);
		return v;

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
		// The adapter is set here and again in homeasync.onPostExecute, once the first results are
		// in.
		mPullRefreshListView.setAdapter(grid);
		mPullRefreshListView
				.setOnRefreshListener(new OnRefreshListener2<ListView>() {

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {

						// With no page loaded yet, bottomidd may still be null, and the task then
						// returns the current list without a request.
						if (arrya_home_data == null
								|| arrya_home_data.size() == 0) {
							new GetDataTaskbottom().execute(bottomidd);
						} else {

							int arr_size = arrya_home_data.size();

							// The ID must parse as an int, since GetDataTaskbottom passes it to
							// Integer.parseInt.
							bottomidd = arrya_home_data.get(arr_size - 1)
									.getID();
							new GetDataTaskbottom().execute(bottomidd);
						}

					}

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {

						
						// A pull down does not reload; it only ends the refresh animation.
						mPullRefreshListView.onRefreshComplete();
					}
				});

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// mPos and the search terms survive re-creation.
		outState.putInt("mPos", mPos);
		outState.putString("search_for", search_for);
		outState.putString("search_where", search_where);
		Log.i("onSaveInstanceState", "HomeAdap onSaveInstanceState");

	}

	@Override
	public void onDestroyView() {
		// The dialog is dismissed so it does not stay on screen after this fragment's view is
		// gone.
		if (waitDialog != null && waitDialog.isShowing())
			waitDialog.dismiss();
		super.onDestroyView();
	}

	/**
	 * Builds an untitled dialog with the custom wait layout but does not show it; the caller shows
	 * and dismisses it.
	 */
	public Dialog showDialogWithText() {
		Dialog mDialog = new Dialog(getActivity());
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(R.layout.dialog_custom_wait);

		return mDialog;

	}

	/**
	 * Loads the first results with the stored terms and request id "0", showing a dialog that
	 * cannot be cancelled while it runs.
	 */
	private class homeasync extends AsyncTask<Void, Void, ArrayList<PopularCategoryData>> {
		/**
		 * The dialog is built when the task object is created, so the fragment must be attached to
		 * an activity at that point.
		 */
		final Dialog myDialog = showDialogWithText();

		String id = "0";

		public homeasync() {
		}

		@Override
		protected ArrayList<PopularCategoryData> doInBackground(Void... params) {
			Parser.Mypopular_categorySetGetlist.clear();

			Log.i("search arrya_home_data -->",""+arrya_home_data);
			// Runs off the main thread and replaces arrya_home_data with the returned list, which
			// later pull-ups read.
			arrya_home_data = WebService.GetBusinessSearch.callWebServiceJson(
					search_for, search_where, id);
			return arrya_home_data;
		}

		@Override
		protected void onPreExecute() {
			waitDialog = myDialog;
			myDialog.show();
			myDialog.setCancelable(false);
			super.onPreExecute();
		}

		protected void onPostExecute(
				ArrayList<PopularCategoryData> result) {

			// Pulls in both directions are enabled only once the first results have arrived.
			mPullRefreshListView.setMode(Mode.BOTH);
			mPullRefreshListView.setShowIndicator(false);
			mPullRefreshListView.setBackgroundResource(android.R.color.white);
			// result must not be null here, since addAll and size are called on it.
			myHomeData.addAll(result);
			mPullRefreshListView.setAdapter(grid);
			ListView actualListView = mPullRefreshListView.getRefreshableView();
			myDialog.dismiss();

			// An empty first page shows an alert whose Ok both closes it and pops the back stack,
			// leaving this screen.
			if (result.size() <= 0) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						getActivity());
				builder.setTitle("oGoing");
				builder.setMessage(
						"We couldn't find any record. Please try again with other criteria.")
						.setCancelable(false)
						.setPositiveButton("Ok",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										dialog.dismiss();
										getFragmentManager().popBackStack();
									}
								});
				AlertDialog alert = builder.create();
				alert.show();

			}
			super.onPostExecute(result);
		}

	}

	private class GetDataTaskbottom extends
			AsyncTask<String, Void, ArrayList<PopularCategoryData>> {

		int arr_size;

		@Override
		protected ArrayList<PopularCategoryData> doInBackground(String... params) {

			// A null ID skips the request and returns arrya_home_data unchanged, which then
			// appends no new rows when that list is empty.
			if (params[0] != null) {
				String bottomid = params[0];
				// parseInt throws if the last item's ID is not a decimal int.
				int newbottom = Integer.parseInt(bottomid);

				String id = "0";
				pageid++;
				// myHomeData keeps its own references from earlier addAll calls, so clearing this
				// list does not remove rows already shown.
				arrya_home_data.clear();
				// Always 0 here, because the list was just cleared.
				arr_size = arrya_home_data.size();
				arrya_home_data = WebService.GetBusinessSearch_new
						.callWebServiceJson(search_for, search_where, id,pageid);
			}

			return arrya_home_data;
		}

		@Override
		protected void onPostExecute(
				ArrayList<PopularCategoryData> result) {

			Log.i("arrya_home_data", "before new top add arraylist "
					+ arrya_home_data.size());

			// The new page is appended after the existing rows, and the notify redraws the list
			// before the pull-up spinner stops.
			myHomeData.addAll(result);
			grid.notifyDataSetChanged();
			mPullRefreshListView.onRefreshComplete();

			super.onPostExecute(result);
		}
	}

	/**
	 * doInBackground sets fetched to null and so returns arrya_home_data; onPostExecute then
	 * replaces all shown rows with that list, unless it is null.
	 */
	private class GetDataTasktop extends
			AsyncTask<String, Void, ArrayList<PopularCategoryData>> {
		ArrayList<PopularCategoryData> fetched = new ArrayList<PopularCategoryData>();

		@Override
		protected ArrayList<PopularCategoryData> doInBackground(
				String... params) {
			String topid = params[0];
			int newtop = Integer.parseInt(topid);
			fetched = null;

			if (fetched == null)
				return arrya_home_data;
			else {
				return fetched;
			}
		}

		@Override
		protected void onPostExecute(
				ArrayList<PopularCategoryData> result) {

			if (result != null) {

				myHomeData.clear();
				myHomeData.addAll(result);
				grid.notifyDataSetChanged();
			}

			mPullRefreshListView.onRefreshComplete();

			super.onPostExecute(result);
		}
	}

	/**
	 * Draws one row per item of the shared list, with names, an avatar and a click that opens the
	 * details fragment; getItem returns the position, not the data object.
	 */
	private class GridAdapter extends BaseAdapter {

		ArrayList<PopularCategoryData> new_array_home_data = new ArrayList<PopularCategoryData>();

		ImageLoader imageLoadAdapter;
		DisplayImageOptions imgoptionsAdapter;

		public GridAdapter(ImageLoader imageLoader, DisplayImageOptions option,
				ArrayList<PopularCategoryData> myHomeData) {
			imageLoadAdapter = imageLoader;
			imgoptionsAdapter = option;
			// This keeps the reference, not a copy, so changes to myHomeData show up after
			// notifyDataSetChanged.
			new_array_home_data = myHomeData;
		}

		@Override
		public int getCount() {
			return new_array_home_data.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			// Holder pattern: a new row is inflated only when none is recycled, and its child
			// views are stored in the tag; view is the outer field, reassigned on each call.
			if (convertView == null) {
				Log.i("array data", "array data" + new_array_home_data);

				view = new SampleItem();

				convertView = getActivity().getLayoutInflater().inflate(
						R.layout.row_follow, null);

				view.user_icon = (ImageView) convertView
						.findViewById(R.id.user_image_follow);
				view.full_name = (TextView) convertView
						.findViewById(R.id.full_name_follow);
				view.user_name = (TextView) convertView
						.findViewById(R.id.user_name_follow);
				view.rl_row = (LinearLayout) convertView
						.findViewById(R.id.row_layout_all_follow);
				convertView.setTag(view);

			} else {
				view = (SampleItem) convertView.getTag();
				convertView.setTag(view);
			}

			// An empty full name hides its TextView, so a recycled row does not show the old text;
			// the getters must not return null, since equals is called on them.
			if (!new_array_home_data.get(position).getFullName().equals("")) {
				view.full_name.setVisibility(View.VISIBLE);
				view.full_name.setText(new_array_home_data.get(position)
						.getFullName());
			} else {
				view.full_name.setVisibility(View.GONE);
			}

			if (!new_array_home_data.get(position).getUserName().equals("")) {
				view.user_name.setVisibility(View.VISIBLE);
				view.user_name.setText(new_array_home_data.get(position)
						.getUserName());
			} else {
				view.user_name.setVisibility(View.GONE);
			}

			// An empty URL shows the placeholder drawable, which also replaces the image left in a
			// recycled row.
			if (!new_array_home_data.get(position).getImageURL().equals("")) {
				imageLoadAdapter.displayImage(new_array_home_data.get(position)
						.getImageURL(), view.user_icon, imgoptionsAdapter);
			} else {
				view.user_icon.setImageResource(R.drawable.twitter_new);
			}

			// The listener is set on every bind, so the captured position always matches the item
			// now in this row.
			view.rl_row.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					FragmentManager fm = getFragmentManager();
					FragmentTransaction transaction = fm.beginTransaction();
					transaction
							.hide(fm.findFragmentById(R.id.content_frame));
					// The details fragment gets this row's ID; the results are hidden rather than
					// removed, so they show again after a back press.
					transaction.add(R.id.content_frame,
							new UserDetails_withUpdates(getActivity(), 2,imageLoad,imgoptions,new_array_home_data.get(position)
									.getID(),true), "ShareUpdate");

					transaction.addToBackStack("ShareUpdate");
					transaction.commit();
				}
			});

			return convertView;
		}

		private SpannableStringBuilder addClickablePart(
				final PopularCategoryData popularDataObj) {
			String str = popularDataObj.getDescription();
			SpannableStringBuilder ssb = new SpannableStringBuilder(str);

			int indAt = str.indexOf("@");
			int indHash = str.indexOf("#");
			int indhttp = str.indexOf("http://");

			// Mentions open the user's details
			while (indAt != -1) {
				int idx2 = str.indexOf(" ", indAt);
				if (idx2 == -1) {
					idx2 = str.length();
				}

				final String clickString = str.substring(indAt, idx2);
				ssb.setSpan(new ClickableSpan() {
					@Override
					public void onClick(View widget) {

						FragmentManager fm = getFragmentManager();
						FragmentTransaction transaction = fm.beginTransaction();
						transaction
								.hide(fm.findFragmentById(R.id.content_frame));
						transaction.add(R.id.content_frame,
								new UserDetails_withUpdates(getActivity(), 2,imageLoad,imgoptions,
										popularDataObj.getID(), false), "Comment");

						transaction.addToBackStack("Comment");
						transaction.commit();

					}
				}, indAt, idx2, 0);

				// The next search starts at the token's end, and that end is always past the '@',
				// so each loop moves forward and ends.
				indAt = str.indexOf("@", idx2);
			}

			// Hashtags open a search for the tag
			while (indHash != -1) {

				int idx2 = str.indexOf(" ", indHash);
				if (idx2 == -1) {
					idx2 = str.length();
				}

				final String clickString = str.substring(indHash, idx2);

				ssb.setSpan(new ClickableSpan() {
					@Override
					public void onClick(View widget) {

						FragmentManager fm = getFragmentManager();
						FragmentTransaction transaction = fm.beginTransaction();
						transaction
								.hide(fm.findFragmentById(R.id.content_frame));

						transaction.add(R.id.content_frame,
								new SearchAdap(getActivity(), 2,imageLoad,imgoptions,
										clickString.substring(1)), "Comment");
						transaction.addToBackStack("Comment");
						transaction.commit();

					}
				}, indHash, idx2, 0);

				indHash = str.indexOf("#", idx2);
			}

			// Links open in the in-app URL view
			while (indhttp != -1) {
				int idx2 = str.indexOf(" ", indhttp);
				if (idx2 == -1) {
					idx2 = str.length();
				}

				final String clickString = str.substring(indhttp, idx2);
				ssb.setSpan(new ClickableSpan() {
					@Override
					public void onClick(View widget) {

						FragmentManager fm = getFragmentManager();
						FragmentTransaction transaction = fm.beginTransaction();
						transaction
								.hide(fm.findFragmentById(R.id.content_frame));
						Log.i("profile name value for # ",
								clickString.substring(1));
						transaction.add(R.id.content_frame,
								new Url_view(getActivity(), 2,imageLoad,imgoptions, 1,
										clickString.substring(0)), "Comment");
						transaction.addToBackStack("Comment");
						transaction.commit();
					}
				}, indhttp, idx2, 0);

				indhttp = str.indexOf("http://", idx2);
			}

			return ssb;
		}

	}

	private class SampleItem {
		LinearLayout rl_row;
		TextView user_name, full_name;
		ImageView arrow_indicator, user_icon;

	}

	/**
	 * Puts the URL, with "?fs=0" appended, into the src of an iframe tag and returns the markup.
	 */
	public String getHTML(String url) {
		String VIDEO_TAG = "<iframe class=\"youtube-player\" style=\"border: 0; width: 100%; height: 95%; padding:0px; margin:0px\" id=\"ytplayer\" type=\"text/html\" src=\""
				+ url + "?fs=0\" frameborder=\"0\">\n" + "</iframe>\n";
		return VIDEO_TAG;
	}

	/**
	 * Reads the stored user name and password from the "Pref" preferences, with "" when a key is
	 * absent.
	 */
	private void LoadPreferences() {
		SharedPreferences settings = getActivity().getSharedPreferences(
				"Pref", 0);
		uname = settings.getString(GlobalVariables.UserName, "");
		pwd = settings.getString(GlobalVariables.Password, "");
	}

	/**
	 * Does nothing when detached or when the host is not a ReponsiveList; otherwise the host swaps
	 * its content to the given fragment.
	 */
	private void switchFragment(Fragment fragment) {
		if (getActivity() == null)
			return;

		if (getActivity() instanceof ReponsiveList) {
			ReponsiveList ra = (ReponsiveList) getActivity();
			ra.switchContent(fragment);
		}
	}
}
