/*
 * A fragment that lists the users tied to one update, fetched from a web service with the stored
 * credentials. onCreateView starts homeasync, which shows a modal wait dialog, loads the rows in
 * the background and appends them to arrayFollowData before dismissing the dialog. GridAdapter
 * reads that shared list directly, and tapping a row adds a user-details fragment on the back
 * stack. The left button either switches the menu to the home screen or pops the back stack,
 * depending on isFragment. mPos, userID and isFragment are saved in the bundle so a copy rebuilt
 * through the no-argument constructor can restore them.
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
import android.view.Window;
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

public class LikeUpdateUsingUpdateID extends SherlockFragment {
	
	
	AppPrefs appPrefs;
	public PullToRefreshListView mPullRefreshListView;
	public GridAdapter grid;
	/**
	 * -1 means no position was given; onCreateView then takes the saved one.
	 */
	private int mPos = -1;
	Activity context = null;
	ArrayList<FollowData> arrayFollowData = new ArrayList<FollowData>();
	final int MENU_MANUAL_REFRESH = 0;
	final int MENU_DISABLE_SCROLL = 1;
	final int MENU_SET_MODE = 2;
	final int MENU_DEMO = 3;
	String topidd = null, bottomidd = null;
	FragmentTransaction fragmentTransaction;
	ImageView ivShareUpdate;
	Button leftButton;
	String uname, pwd;
	Fragment newContent;
	ReponsiveList rList = new ReponsiveList();
	SampleItem view;
	ImageLoader imageLoad;
	DisplayImageOptions imgoptions;
	View v;
	private boolean isFragment;
	private int userID;
	private homeasync loadTask;


	public static final LikeUpdateUsingUpdateID newInstance(int title,
			String message) {

		return null;
	}

	/**
	 * d becomes userID, the ID sent to the web service; isFragment picks how the left button
	 * behaves.
	 */
	public LikeUpdateUsingUpdateID(Activity con, int pos, ImageLoader il,
			DisplayImageOptions o, int d, boolean isFragment) {

		mPos = pos;
		context = con;
		imageLoad = il;
		imgoptions = o;
		this.isFragment = isFragment;
		userID = d;

	}

	public LikeUpdateUsingUpdateID() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The saved position is read only when the constructor left mPos unset, so a passed
		// position wins.
		if (mPos == -1 && savedInstanceState != null)
			mPos = savedInstanceState.getInt("mPos");

		// A null loader means the no-argument constructor was used, so the saved values are taken.
		if (imageLoad == null) {
			imageLoad = ImageLoader.getInstance();
			if (savedInstanceState != null) {
				userID = savedInstanceState.getInt("userID");
				isFragment = savedInstanceState.getBoolean("isFragment");
			}
		}

		appPrefs = new AppPrefs(getActivity());

		// The task is started before the views exist, but its onPostExecute runs on the main
		// thread after this method returns, so mPullRefreshListView and grid are set by then.
		loadTask = new homeasync();
		loadTask.execute();
		v = inflater.inflate(R.layout.likeby_list, null);
		mPullRefreshListView = (PullToRefreshListView) v
				.findViewById(R.id.home_list_pull);
		leftButton = (Button) v.findViewById(R.id.menu_for_left);

		// When the screen was opened from another screen, the menu button is turned into a Back
		// button.
		if(!isFragment){
			leftButton.setBackgroundResource(R.drawable.back_button);
			leftButton.setText("Back");
		}

		leftButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// If the host activity is not a ReponsiveList, the click does nothing.
				if(isFragment){
					Fragment newContent = new HomeAdap(
							LikeUpdateUsingUpdateID.this.getActivity(), 0,
							imageLoad, imgoptions);
					if (getActivity() instanceof ReponsiveList) {

						ReponsiveList ra = (ReponsiveList) getActivity();
						ra.switchToMenu(newContent);
					}
				}else{
					LikeUpdateUsingUpdateID.this.getFragmentManager()
					.popBackStack();
				}

			}
		});

		// The adapter has no copy of the rows; it reads arrayFollowData, so list changes show
		// after notifyDataSetChanged or a new setAdapter.
		grid = new GridAdapter(imageLoad, imgoptions);

		return v;
	}

	/**
	 * Loads rows newer than the ID in params[0] ("gettop"); the ID must parse as an int, or
	 * parseInt throws NumberFormatException.
	 */
	private class GetDataTasktop extends
	AsyncTask<String, Void, ArrayList<FollowData>> {
		ArrayList<FollowData> fetched = new ArrayList<FollowData>();

		@Override
		protected ArrayList<FollowData> doInBackground(String... params) {

			String topid = params[0];
			int userupdate = Integer.parseInt(topid);

			fetched = WebService.Webservice_GetFollowingOfUsers
					.callWebServiceJson(appPrefs.getUser_name(), appPrefs.getUser_password(), userID, userupdate, "gettop");

			return fetched == null ? arrayFollowData : fetched;
		}

		@Override
		protected void onPostExecute(ArrayList<FollowData> result) {
			if (result != null) {

				// Inserting at index 0 puts the new rows above the old ones, e.g. [A, B] plus [X]
				// gives [X, A, B].
				arrayFollowData.addAll(0, result);
				grid.notifyDataSetChanged();

			}
			// Call onRefreshComplete when the list has been refreshed.
			mPullRefreshListView.onRefreshComplete();

			super.onPostExecute(result);
		}
	}

	/**
	 * Loads rows after the ID in params[0] ("getlast"); a null ID skips the call and returns an
	 * empty list.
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
						.callWebServiceJson(appPrefs.getUser_name(), appPrefs.getUser_password(), userID, userupdate, pageType);

			}

			return arrayFollow;
		}

		@Override
		protected void onPostExecute(ArrayList<FollowData> result) {
			if (result != null) {

				// Appends at the end, e.g. [A, B] plus [Y] gives [A, B, Y].
				arrayFollowData.addAll(result);
				grid.notifyDataSetChanged();

			}
			// Call onRefreshComplete when the list has been refreshed.
			mPullRefreshListView.onRefreshComplete();

			super.onPostExecute(result);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);

		mPullRefreshListView.setAdapter(grid);

		// Both pull directions only close the refresh indicator, without starting a fetch.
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

		// Lets onCreateView restore mPos, userID and isFragment after recreation.
		outState.putInt("mPos", mPos);
		outState.putInt("userID", userID);
		outState.putBoolean("isFragment", isFragment);
		Log.i("onSaveInstanceState", "HomeAdap onSaveInstanceState");
	}

	@Override
	public void onDestroyView() {
		// cancel(false) lets doInBackground finish, but onPostExecute, which would dismiss the
		// dialog, then never runs, so the dialog is dismissed here.
		if (loadTask != null) {
			loadTask.cancel(false);
			loadTask.myDialog.dismiss();
			loadTask = null;
		}
		super.onDestroyView();
	}

	/**
	 * Builds the wait dialog without showing it; getActivity() must be non-null, so call it only
	 * while attached.
	 */
	public Dialog showDialogWithText() {
		final Dialog mDialog = new Dialog(getActivity());
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(R.layout.dialog_custom_wait);

		return mDialog;
	}

	private class GridAdapter extends BaseAdapter {

		ImageLoader imageLoadAdapter;
		DisplayImageOptions imgoptionsAdapter;

		public GridAdapter(ImageLoader imageLoader, DisplayImageOptions option) {

			this.imageLoadAdapter = imageLoader;
			this.imgoptionsAdapter = option;

		}

		@Override
		public int getCount() {

			return arrayFollowData.size();
		}

		@Override
		public Object getItem(int position) {

			// Returns the position, not the row; callers read arrayFollowData themselves.
			return position;
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			// Get viewHolder for this view
			if (convertView == null) {
				// The holder goes in the shared view field and in the row's tag, so a recycled row
				// reuses its looked-up child views.
				view = new SampleItem();
				LayoutInflater inflater = (LayoutInflater) getActivity().getLayoutInflater();
				convertView = inflater.inflate(R.layout.row_follow, null);

				view.user_icon = (ImageView) convertView.findViewById(R.id.user_image_follow);
				view.full_name = (TextView) convertView.findViewById(R.id.full_name_follow);
				view.user_name = (TextView) convertView.findViewById(R.id.user_name_follow);
				view.rl_row = (LinearLayout) convertView
						.findViewById(R.id.row_layout_all_follow);
				convertView.setTag(view);
			} else {

				view = (SampleItem) convertView.getTag();
				convertView.setTag(view);
			}

			// Each FollowData needs a non-null full name, user name and image URL, since equals is
			// called on them; an empty value hides that field.
			if (!arrayFollowData.get(position).getFullName().equals("")) {
				view.full_name.setVisibility(View.VISIBLE);
				view.full_name
				.setText(arrayFollowData.get(position).getFullName());
			} else {

				view.full_name.setVisibility(View.GONE);
			}

			if (!arrayFollowData.get(position).getUserName().equals("")) {
				view.user_name.setVisibility(View.VISIBLE);
				view.user_name
				.setText(arrayFollowData.get(position).getUserName());
			} else {
				view.user_name.setVisibility(View.GONE);
			}

			if (!arrayFollowData.get(position).getImageURL().equals("")) {
				imageLoadAdapter.displayImage(arrayFollowData.get(position).getImageURL(), view.user_icon,
						imgoptionsAdapter);
			} else {
				// Rows with no image URL show a fixed drawable so a recycled row doesn't keep the
				// previous image.
				view.user_icon.setImageResource(R.drawable.twitter_new);
			}

			// The listener is set again on every bind so the captured position matches the row now
			// shown.
			view.rl_row.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					Log.i("", "Row Clicked");
					FragmentManager fm = getFragmentManager();

					FragmentTransaction transaction = fm.beginTransaction();
					// Hiding rather than replacing keeps this fragment and its loaded list alive
					// to reappear on Back.
					transaction.hide(fm.findFragmentById(R.id.content_frame));
					
					transaction.add(R.id.content_frame, new UserDetails_withUpdates(getActivity(), 2, imageLoad, imgoptions,
							arrayFollowData.get(position).getID(),
							true,"sharedby"), "UpdateDetail");
					
					// The back-stack entry lets Back undo both the hide and the add.
					transaction.addToBackStack("UpdateDetail");
					transaction.commit();

				}

			});
			return convertView;
		}

	}

	private class homeasync extends
	AsyncTask<Void, Void, ArrayList<FollowData>> {

		/**
		 * The dialog is built when the task is constructed in onCreateView, while the fragment is
		 * still attached.
		 */
		final Dialog myDialog = showDialogWithText();

		@Override
		protected void onPreExecute() {

			myDialog.show();
			// Non-cancelable, so the user cannot close the dialog before the rows arrive.
			myDialog.setCancelable(false);
			super.onPreExecute();
		}

		@Override
		protected ArrayList<FollowData> doInBackground(Void... params) {
			// This local list shadows the field; the rows reach the field only in onPostExecute.
			ArrayList<FollowData> arrayFollowData = WebService.Webservice_LikebyUpdateUsingUpdateID
					.callWebServiceJson(appPrefs.getUser_name(), appPrefs.getUser_password(), userID);

			return arrayFollowData;
		}

		@Override
		protected void onPostExecute(ArrayList<FollowData> result) {

			// BOTH enables pull-down and pull-up on the list.
			mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
			mPullRefreshListView.setShowIndicator(false);
			mPullRefreshListView.setBackgroundResource(android.R.color.white);

			// A null result leaves the list unchanged, but the dialog is still dismissed.
			if (result != null){
				arrayFollowData.addAll(result);
			}

			// Setting the adapter again redraws the list with the rows just added.
			mPullRefreshListView.setAdapter(grid);

			mPullRefreshListView.getRefreshableView();

			myDialog.dismiss();

			super.onPostExecute(result);
		}

	}

	/**
	 * View holder caching the child views of one row_follow row.
	 */
	private class SampleItem {
		ImageView user_icon;
		TextView full_name;
		TextView user_name;
		LinearLayout rl_row;
	}

}
