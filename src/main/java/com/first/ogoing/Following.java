/*
 * Shows a pull-to-refresh list of the accounts one user id follows, fetched through
 * WebService.Webservice_GetFollowingOfUsers with AppPrefs credentials. onCreateView starts
 * homeasync for the first load ("getall", id 0) behind a wait dialog that cannot be cancelled, and
 * creates the adapter. onActivityCreated wires pulls: up sends the last row's id with "getlast"
 * and appends, and down sends the first row's id with "gettop" and prepends. The tasks and
 * GridAdapter share arrayFollowData, and tapping a row adds UserDetails_withUpdates over this list
 * under the back-stack name "UpdateDetail".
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

public class Following extends SherlockFragment {
	
	/**
	 * -1 means the constructor with arguments did not run, so onCreateView restores mPos from
	 * saved state.
	 */
	private int mPos = -1;
	Activity context =null; 
	 /**
	  * Backing list for the adapter, filled by the three tasks; it is changed only in
	  * onPostExecute on the main thread.
	  */
	 ArrayList<FollowData> arrayFollowData = new ArrayList<FollowData>();
	 Button leftButton;
	 
	 
	public PullToRefreshListView mPullRefreshListView;

	public GridAdapter grid; 
	FragmentTransaction fragmentTransaction;
	Fragment newContent; 
	final int MENU_MANUAL_REFRESH = 0;
	final int MENU_DISABLE_SCROLL = 1;
	final int MENU_SET_MODE = 2;
	final int MENU_DEMO = 3;
	AppPrefs appPrefs;
	String uname,pwd;
	/**
	 * Ids last sent by a pull; each is null until a pull happens while the list has rows.
	 */
	String topidd=null,bottomidd=null;
	ReponsiveList rList =new  ReponsiveList();
	ImageLoader imageLoad;
	DisplayImageOptions imgoptions;
	
	/**
	 * Whose follow list is shown; it is sent with each request and saved across recreation.
	 */
	private int userID;
	ImageView ivShareUpdate;
	View v;
	/**
	 * Controls the left button. It is not written to saved state, so after recreation it is false
	 * and the button acts as Back.
	 */
	private boolean isFragment;
	
	/**
	 * Used on recreation; values then come from the Bundle in onCreateView.
	 */
	public Following()
	{
		
	}
	
	/**
	 * The arguments live only in fields, so imgoptions is null after recreation and imageLoad
	 * falls back to the singleton.
	 */
	public Following(Activity con,int pos,ImageLoader imgld,DisplayImageOptions options,int ID,boolean isFragment)
	{
		mPos = pos;
		context =con;
		imageLoad = imgld;
		imgoptions = options;
		this.isFragment=isFragment;
		userID = ID;
	}
	public static final Following newInstance(int title, String message) {

		 
		return null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		if (mPos == -1 && savedInstanceState != null) {
			mPos = savedInstanceState.getInt("mPos");
		}
		// userID is restored whenever it was saved, independent of the mPos check above.
		if (savedInstanceState != null && savedInstanceState.containsKey("userID")) {
			userID = savedInstanceState.getInt("userID");
		}
		if (imageLoad == null) {
			imageLoad = ImageLoader.getInstance();
		}
		
		// Must be set before homeasync starts, since doInBackground reads the credentials from it.
		appPrefs = new AppPrefs(getActivity());
		// onPostExecute runs on the main thread after this method returns, so the list view and
		// grid assigned below exist by then.
		new homeasync().execute();
		v = inflater.inflate(R.layout.following_list, null);
		mPullRefreshListView = (PullToRefreshListView) v.findViewById(R.id.home_list_pull);
		leftButton = (Button) v.findViewById(R.id.menu_for_left);

		if(isFragment==false)
		{
			leftButton.setBackgroundResource(R.drawable.back_button);
			leftButton.setText("Back");
			
		}
		
		 leftButton.setOnClickListener(new View.OnClickListener() {
		
		 @Override
		 public void onClick(View v) {

			 // Switches to HomeAdap only when the host is a ReponsiveList; otherwise the click
			 // does nothing.
			 if(isFragment==true)
				{
			 Fragment newContent = new HomeAdap(getActivity(),0,imageLoad,imgoptions);
			 if(getActivity()instanceof ReponsiveList)
				{
				 ReponsiveList ra = (ReponsiveList)getActivity();
					 ra.switchToMenu(newContent);
				}
			  		 
				}
				else{
					getFragmentManager().popBackStack();
				}
		 }
		 });
		// Built here so homeasync.onPostExecute can attach it.
		grid=new GridAdapter(imageLoad,imgoptions);

		
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		mPullRefreshListView.setAdapter(grid);
		// Set a listener to be invoked when the list should be refreshed.
		mPullRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Example: last row id "12" sets bottomidd to "12" and fetches "getlast"
						// from 12. On an empty list the previous bottomidd is reused, and a null
						// value skips the call.
						if (arrayFollowData != null
								&& arrayFollowData.size() > 0) {
							int arr_size = arrayFollowData.size();
							bottomidd = arrayFollowData.get(arr_size - 1)
									.getID();
							// Do work to refresh the list here.
							new GetDataTaskbottom().execute(bottomidd);
						} else {
							new GetDataTaskbottom().execute(bottomidd);
						}
					}

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// With an empty list topidd stays null, and the task then sends 0.
						if (arrayFollowData != null
								&& arrayFollowData.size() > 0) {
							topidd = arrayFollowData.get(0).getID();
							// Do work to refresh the list here.
							new GetDataTasktop().execute(topidd);
						} else {
							new GetDataTasktop().execute(topidd);
						}
					}

				});

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only mPos and userID are stored.
		outState.putInt("mPos", mPos);
		outState.putInt("userID", userID);
		Log.i("onSaveInstanceState", "HomeAdap onSaveInstanceState");
	}


	/**
	 * Requires an attached activity; homeasync builds its dialog through this when it is
	 * constructed.
	 */
	public Dialog showDialogWithText() {
		final Dialog mDialog = new Dialog(getActivity());
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(R.layout.dialog_custom_wait);
		
		return mDialog;
	}
	
	private class GetDataTaskbottom extends
			AsyncTask<String, Void, ArrayList<FollowData>> {

		@Override
		protected ArrayList<FollowData> doInBackground(String... params) {

			ArrayList<FollowData> arrayFollow = new ArrayList<FollowData>();

			// A null id returns an empty list without calling the service; a non-numeric id makes
			// parseInt throw.
			if (params[0] != null) {
				String bottomid = params[0];
				int userupdate = Integer.parseInt(bottomid);
				String pageType ="getlast";
				arrayFollow = WebService.Webservice_GetFollowingOfUsers
						.callWebServiceJson(appPrefs.getUser_name(),appPrefs.getUser_password(),userID,userupdate,pageType);
			}
			
			return arrayFollow;
		}

		@Override
		protected void onPostExecute(ArrayList<FollowData> result) {
			// The spinner is stopped by onRefreshComplete even when result is null.
			if (result != null) {
				arrayFollowData.addAll(result);
				grid.notifyDataSetChanged();
			}
			// Call onRefreshComplete when the list has been refreshed.
			mPullRefreshListView.onRefreshComplete();

			super.onPostExecute(result);
		}
	}

	private class GetDataTasktop extends
			AsyncTask<String, Void, ArrayList<FollowData>> {
		ArrayList<FollowData> fetched = new ArrayList<FollowData>();

		@Override
		protected ArrayList<FollowData> doInBackground(String... params) {

			String s = params[0];
			// Rows newer than the top row passed in; 0 (every row) while the list is empty.
			int userupdate = s == null ? 0 : Integer.parseInt(s);
			fetched = WebService.Webservice_GetFollowingOfUsers
					.callWebServiceJson(appPrefs.getUser_name(),appPrefs.getUser_password(),userID,userupdate,"gettop");

			return fetched;
		}

		@Override
		protected void onPostExecute(ArrayList<FollowData> result) {

			if (result != null) {
				// Index 0 puts the fetched rows above the current first row in the order returned:
				// [5,4] with fetched [7,6] gives [7,6,5,4].
				arrayFollowData.addAll(0, result);
				grid.notifyDataSetChanged();
			}
			// Call onRefreshComplete when the list has been refreshed.
			mPullRefreshListView.onRefreshComplete();

			super.onPostExecute(result);
		}
	}
	/**
	 * Row view holder kept in the row tag so recycled rows reuse their looked-up views.
	 */
	private class SampleItem{
		TextView user_name;
		ImageView user_icon;
		LinearLayout rl_row;
		TextView full_name;
	}
	/**
	 * Shared holder reference, reassigned on every getView call.
	 */
	SampleItem view;
	/**
	 * Count mirrors arrayFollowData, so each change needs notifyDataSetChanged or a new
	 * setAdapter. getItem returns the position, not a FollowData.
	 */
	private class GridAdapter extends BaseAdapter {

		ImageLoader imageLoadAdapter;
		DisplayImageOptions imgoptionsAdapter;
	
		public GridAdapter(ImageLoader imageLoader,DisplayImageOptions option) {
			imageLoadAdapter=imageLoader;
			imgoptionsAdapter=option;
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
		public View getView(final int position, View convertView, ViewGroup parent) {
		
			if (convertView == null) { 
				view =  new SampleItem();
			
				convertView =  getActivity().getLayoutInflater().inflate(R.layout.row_follow, null);
				view.user_icon = (ImageView) convertView.findViewById(R.id.user_image_follow);
				view.full_name = (TextView) convertView.findViewById(R.id.full_name_follow);
				view.user_name = (TextView) convertView.findViewById(R.id.user_name_follow);
				view.rl_row = (LinearLayout) convertView.findViewById(R.id.row_layout_all_follow);
				
				
				convertView.setTag(view);
			} else {
				view = (SampleItem) convertView.getTag();
				convertView.setTag(view);
			}
			
			
			
			// Visibility is set in both branches because recycled rows carry the previous item's
			// state; an empty value collapses the view.
			if(!arrayFollowData.get(position).getFullName().equals(""))
			{
				view.full_name.setVisibility(View.VISIBLE);
				view.full_name.setText(arrayFollowData.get(position).getFullName());
			}
			else{
				view.full_name.setVisibility(View.GONE);
			}
			
			if(!arrayFollowData.get(position).getUserName().equals(""))
			{
				view.user_name.setVisibility(View.VISIBLE);
				view.user_name.setText(arrayFollowData.get(position).getUserName());
			}else{
				view.user_name.setVisibility(View.GONE);
			}
			
			// An empty URL shows the bundled placeholder image.
			if(!arrayFollowData.get(position).getImageURL().equals(""))
			{
				imageLoadAdapter.displayImage(arrayFollowData.get(position).getImageURL(), view.user_icon,imgoptionsAdapter);
			}
			else{
				view.user_icon.setImageResource(R.drawable.twitter_new);
			}
			
			
			
			// Rebound on every call so the captured position matches the row's current item.
			view.rl_row.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Log.i("", "Row Clicked");
					
				
					FragmentManager fm = getFragmentManager();
					FragmentTransaction fragmentTransaction = fm.beginTransaction();
					// Hiding keeps this fragment and its rows in memory; popping "UpdateDetail"
					// removes the detail fragment and shows the list again.
					fragmentTransaction.hide(fm.findFragmentById(R.id.content_frame));
					
						fragmentTransaction
								.add(R.id.content_frame,
										new UserDetails_withUpdates(getActivity(),2,imageLoad,imgoptions,arrayFollowData.get(position).getID(),true,"Following"),
										"UpdateDetail");
						fragmentTransaction.addToBackStack("UpdateDetail");
						fragmentTransaction.commit();
										
				}
			});
			
			return convertView;
			}

		}

	private class homeasync extends AsyncTask<Void, Void, ArrayList<FollowData>> {
	final	Dialog myDialog=showDialogWithText();
		@Override
		protected ArrayList<FollowData> doInBackground(Void... params) {
			
			ArrayList<FollowData> arrayFollowData = WebService.Webservice_GetFollowingOfUsers
					.callWebServiceJson(appPrefs.getUser_name(),appPrefs.getUser_password(),userID,0,"getall");
					return arrayFollowData;
			
		}
		
		
		@Override
		protected void onPreExecute() {

			
			// The dialog is shown first and made non-cancelable right after, both on the main
			// thread before the fetch starts.
			myDialog.show();
			myDialog.setCancelable(false);
			super.onPreExecute();
		}
		
		
		@Override
		protected void onPostExecute( ArrayList<FollowData> result) {
			
			// Pulling from either end becomes available once the first load completes.
			mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
			mPullRefreshListView.setShowIndicator(false);
			mPullRefreshListView.setBackgroundResource(android.R.color.white);
			if (result != null)
				arrayFollowData.addAll(result);

			// Setting the adapter again shows the appended rows.
			mPullRefreshListView.setAdapter(grid);
			mPullRefreshListView.getRefreshableView();
			
			
			// Dismissed after the rows are applied, which ends the blocking wait.
			myDialog.dismiss();
			
			super.onPostExecute(result);
		}
		
		
	}

	
}
