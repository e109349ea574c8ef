/*
 * Loads a list of FollowData for one user id from a web service and shows it in a pull-to-refresh
 * list. onCreateView starts homeasync, which shows a wait dialog while it fetches. It then
 * inflates the layout and builds GridAdapter, and onActivityCreated attaches that adapter. The
 * adapter reads arrayFollowData directly, and the tasks change that list only in their
 * onPostExecute callbacks, on the UI thread. Two paging tasks can add newer items to the front or
 * older items to the end, and tapping a row adds a detail fragment over the current content.
 */
package com.first.ogoing;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.first.data.FollowData;
import com.first.try_flymenu.ReponsiveList;
import com.first.try_flymenu.adapter.HomeAdap;
import com.first.webservice.WebService;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ShareUpdateUsingUpdateID extends SherlockFragment
{
	AppPrefs appPrefs;
	/**
	 * -1 means the constructor did not set a position; onCreateView uses this to decide whether to
	 * restore fields from saved state.
	 */
	private int mPos = -1;
	FragmentTransaction fragmentTransaction;
	Activity context = null;
	/**
	 * Shared between the adapter, which reads it on every bind, and the tasks, which append or
	 * prepend results to it.
	 */
	ArrayList<FollowData> arrayFollowData = new ArrayList<FollowData>();
	public GridAdapter grid;
	public PullToRefreshListView mPullRefreshListView;
	/**
	 * Holder for the row most recently bound by getView; it is reassigned on each call, so it is
	 * only valid inside that call.
	 */
	SampleItem view;
	Fragment newContent;
	final int MENU_MANUAL_REFRESH = 0;
	final int MENU_DISABLE_SCROLL = 1;
	final int MENU_SET_MODE = 2;

	final int MENU_DEMO = 3;
	String topidd = null;
	String bottomidd = null;
	ReponsiveList rList = new ReponsiveList();
	ImageLoader imageLoad;
	DisplayImageOptions imgoptions;
	private boolean isFragment;
	private int userID;
	Button leftButton;
	View v;
	ImageView ivShareUpdate;
	
	String uname,pwd;

	/**
	 * Used when the fragment is created in code. If the framework recreates it, the no-argument
	 * constructor runs and onCreateView restores the saved fields instead.
	 */
	public ShareUpdateUsingUpdateID(Activity con, int pos, ImageLoader imgld,
			DisplayImageOptions options, int ID, boolean isFragment) {
		mPos = pos;
		context = con;
		imageLoad = imgld;
		imgoptions = options;
		this.isFragment = isFragment;
		userID = ID;

	}

	public ShareUpdateUsingUpdateID() {
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Restores state only when the constructor did not run and a saved bundle exists; the
		// image loader comes from the shared singleton.
		if (mPos == -1 && savedInstanceState != null) {
			mPos = savedInstanceState.getInt("mPos");
			userID = savedInstanceState.getInt("userID");
			isFragment = savedInstanceState.getBoolean("isFragment");
			imageLoad = ImageLoader.getInstance();
		}
		appPrefs = new AppPrefs(getActivity());

		// Started before the list view is looked up. This still works because onPostExecute runs
		// on the UI thread after this method has returned and assigned mPullRefreshListView.
		new homeasync().execute();

		v = inflater.inflate(R.layout.sharedby_list, null);
		mPullRefreshListView = (PullToRefreshListView) v.findViewById(R.id.home_list_pull);

		leftButton = (Button) v.findViewById(R.id.menu_for_left);

		// When not used as a top-level fragment, the left button becomes a Back button, matching
		// the popBackStack branch below.
		if (!isFragment) {
			leftButton.setBackgroundResource(R.drawable.back_button);
			leftButton.setText("Back");
		}
		leftButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// As a top-level fragment go back to the home list, otherwise pop the back stack
				if (isFragment) {
					Fragment newContent = new HomeAdap(getActivity(), 0,
							imageLoad, imgoptions);
					if (getActivity() instanceof ReponsiveList) {
						ReponsiveList ra = (ReponsiveList) getActivity();
						ra.switchToMenu(newContent);
					}
				} 
				else {
					getFragmentManager().popBackStack();
				}
			}
		});
		// Created here but attached in onActivityCreated. homeasync attaches it again once data
		// arrives.
		grid = new GridAdapter(imageLoad, imgoptions);

		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		mPullRefreshListView.setAdapter(grid);

		// Both directions only end the refresh animation; a pull requests no data.
		mPullRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						mPullRefreshListView.onRefreshComplete();

					}

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						mPullRefreshListView.onRefreshComplete();

					}

				});
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// mPos, the user id and the fragment flag are saved. The image loader is taken from the
		// shared instance and the display options fall back to the loader's defaults.
		outState.putInt("mPos", mPos);
		outState.putInt("userID", userID);
		outState.putBoolean("isFragment", isFragment);
		Log.i("onSaveInstanceState", "HomeAdap onSaveInstanceState");
	}

	public Dialog showDialogWithText() {
		Dialog mDialog = new Dialog(getActivity());
		// Window features must be requested before setContentView, so this order is required.
		mDialog.requestWindowFeature(1);
		mDialog.setContentView(R.layout.dialog_custom_wait);

		return mDialog;
	}

	/**
	 * Performs the first load. The dialog is built in the field initializer, so it exists as soon
	 * as the task is constructed in onCreateView.
	 */
	private class homeasync extends AsyncTask<Void, Void, ArrayList<FollowData>> {
		final Dialog myDialog = showDialogWithText();

		@Override
		protected ArrayList<FollowData> doInBackground(Void... params) {
			 // This local list shadows the outer field, so the background thread never touches the
			 // shared list; the result is merged in onPostExecute.
			 ArrayList<FollowData> arrayFollowData = WebService.Webservice_ShareUpdateUsingUpdateID.callWebServiceJson(appPrefs.getUser_name(), appPrefs.getUser_password(), userID);
			 
			return arrayFollowData;
		}

		@Override
		protected void onPreExecute() {
			myDialog.show();
			myDialog.setCancelable(false);

			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(ArrayList<FollowData> result) {
			mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
			mPullRefreshListView.setShowIndicator(false);
			mPullRefreshListView.setBackgroundResource(android.R.color.white);
			// A null result leaves the list unchanged. Setting the adapter again makes the
			// ListView re-read the count, so no notifyDataSetChanged call is needed.
			if(result != null){
				arrayFollowData.addAll(result);
			}
			mPullRefreshListView.setAdapter(grid);
			mPullRefreshListView.getRefreshableView();

			myDialog.dismiss();
			super.onPostExecute(result);
		}
	}

	/**
	 * Fetches the page older than a given id. params[0] is the id of the last shown item, for
	 * example "120" becomes 120 and is sent with "getlast". A null id returns an empty list, and a
	 * non-numeric id throws NumberFormatException.
	 */
	private class GetDataTaskbottom extends
			AsyncTask<String, Void, ArrayList<FollowData>> {
		@Override
		protected ArrayList<FollowData> doInBackground(String... params) {
			ArrayList<FollowData> arrayFollow = new ArrayList<FollowData>();
			if (params[0] != null) {
				String bottomid = params[0];
				int userupdate = Integer.parseInt(bottomid);
				String pageType = "getlast";

				arrayFollow = WebService.Webservice_GetFollowingOfUsers
						.callWebServiceJson(appPrefs.getUser_name(),
								appPrefs.getUser_password(), userID, userupdate,
								pageType);
			}
			return arrayFollow;

		}

		@Override
		protected void onPostExecute(ArrayList<FollowData> result) {
			if(result != null){
				// Older items go to the end of the list, below what is already shown.
				arrayFollowData.addAll(result);
				grid.notifyDataSetChanged();
			}
			
			mPullRefreshListView.onRefreshComplete();

			super.onPostExecute(result);
		}
	}

	// --------------- GetDataTasktop --------------------------

	private class GetDataTasktop extends
			AsyncTask<String, Void, ArrayList<FollowData>> {

		ArrayList<FollowData> fetched = new ArrayList<FollowData>();

		@Override
		protected ArrayList<FollowData> doInBackground(String... params) {
			// Unlike the bottom task, params[0] is not null-checked, so it must be a numeric
			// string.
			String topid = params[0];

			int userupdate = Integer.parseInt(topid);
			fetched = WebService.Webservice_GetFollowingOfUsers
					.callWebServiceJson(appPrefs.getUser_name(),
							appPrefs.getUser_password(), userID, userupdate,
							"gettop");

			return fetched == null ? arrayFollowData : fetched;

		}

		@Override
		protected void onPostExecute(ArrayList<FollowData> result) {

			if(result != null){
				// Inserting at index 0 puts the newer items above the current rows.
				arrayFollowData.addAll(0, result);
				grid.notifyDataSetChanged();
			}
			mPullRefreshListView.onRefreshComplete();
			super.onPostExecute(result);
		}

	}

	/**
	 * Binds rows straight from arrayFollowData. getItem and getItemId both return the position,
	 * not the FollowData.
	 */
	private class GridAdapter extends BaseAdapter {

		ImageLoader imageLoadAdapter = null;
		DisplayImageOptions imgoptionsAdapter;

		public GridAdapter(ImageLoader imageLoader, DisplayImageOptions option) {

			imageLoadAdapter = imageLoader;
			imgoptionsAdapter = option;
		}

		@Override
		public int getCount() {
			return arrayFollowData.size();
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
			// Standard view-holder reuse: a row is inflated once and its child views are cached in
			// the tag, so recycled rows skip findViewById.
			if (convertView == null) {

				view = new SampleItem();
				convertView = getActivity().getLayoutInflater().inflate(R.layout.row_follow, null);
				view.user_icon = (ImageView) convertView.findViewById(R.id.user_image_follow);
				view.full_name = (TextView) convertView.findViewById(R.id.full_name_follow);
				view.user_name = (TextView) convertView.findViewById(R.id.user_name_follow);
				view.rl_row = (LinearLayout) convertView.findViewById(R.id.row_layout_all_follow);

				convertView.setTag(view);
			} else {
				view = (SampleItem) convertView.getTag();
				convertView.setTag(view);
			}

			// An empty full name or user name hides its TextView, so a recycled row never shows
			// text left over from another item.
			if (!arrayFollowData.get(position).getFullName().equals("")) {
				view.full_name.setVisibility(View.VISIBLE);
				view.full_name.setText(arrayFollowData.get(position)
						.getFullName());
			} else {
				view.full_name.setVisibility(View.GONE);
			}

			if (!arrayFollowData.get(position).getUserName().equals("")) {
				view.user_name.setVisibility(View.VISIBLE);
				view.user_name.setText(arrayFollowData.get(position)
						.getUserName());
			} else {
				view.user_name.setVisibility(View.GONE);
			}

			// An empty URL shows the bundled placeholder; otherwise the image loader fills the
			// icon using the adapter's options.
			if (!arrayFollowData.get(position).getImageURL().equals("")) {
				imageLoadAdapter.displayImage(arrayFollowData.get(position)
						.getImageURL(), view.user_icon, imgoptionsAdapter);
			} else {
				view.user_icon.setImageResource(R.drawable.twitter_new);
			}
			// A new listener is attached on each bind so that it captures this row's final
			// position, not the position of the row this view last showed.
			view.rl_row.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Log.i("", "Row Clicked");

					android.support.v4.app.FragmentManager fm = getFragmentManager();
					android.support.v4.app.FragmentTransaction transaction = fm
							.beginTransaction();

					// Hide the current content and show the user's details on top of it
					transaction.hide(fm.findFragmentById(R.id.content_frame));
					// Passes the tapped item's ID to the detail fragment. The back-stack entry
					// lets Back undo both the add and the hide.
					transaction.add(R.id.content_frame, new UserDetails_withUpdates(getActivity(), 2, imageLoad, imgoptions, arrayFollowData.get(position).getID(), true, "sharedby"), "UpdateDetail");
					transaction.addToBackStack("UpdateDetail");
					transaction.commit();

				}
			});
			return convertView;

		}
	}

	/**
	 * Caches the row's child views in the convertView tag.
	 */
	private class SampleItem {
		ImageView user_icon;
		TextView full_name, user_name;
		LinearLayout rl_row;
	}

}
