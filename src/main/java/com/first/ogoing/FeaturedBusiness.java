/*
 * A list of featured users fetched from a web service, where tapping a row opens that user's
 * detail screen. Rows live in two static lists shared by every instance. arrya_home_data holds the
 * last raw fetch, and myHomeData is the list GridAdapter displays. Because the adapter holds the
 * same myHomeData reference, the tasks refresh it in place with clear and addAll. A fetch starts
 * in onCreateView only while myHomeData is empty, so a later instance reuses earlier rows. After
 * new data arrives, setListViewHeightBasedOnChildren sizes the ListView to the summed height of
 * all its rows.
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
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.first.data.HomeData;
import com.first.data.PopupwindowData;
import com.first.try_flymenu.ReponsiveList;
import com.first.try_flymenu.adapter.HomeAdap;
import com.first.webservice.WebService;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.LinkedList;

public class FeaturedBusiness extends SherlockFragment{

	ListView mPullRefreshListView;
	private ArrayAdapter<ArrayList<HomeData>> mAdapter;
	private LinkedList<ArrayList<HomeData>> mListItems;
	/**
	 * Static, so it outlives any single fragment instance. The fetch tasks overwrite this
	 * reference with each web-service result.
	 */
	public static ArrayList<PopupwindowData> arrya_home_data = new ArrayList<PopupwindowData>();
	/**
	 * The list GridAdapter reads. Its contents are replaced in place, never reassigned, so the
	 * adapter keeps seeing it.
	 */
	public static ArrayList<PopupwindowData> myHomeData = new ArrayList<PopupwindowData>();
	private int mPos = -1;
	View v;
	private int mImgRes;
	public GridAdapter grid;
	Activity context = null;
	SampleItem view;
	ImageLoader imageLoad;
	final int MENU_MANUAL_REFRESH = 0;
	final int MENU_DISABLE_SCROLL = 1;
	final int MENU_SET_MODE = 2;
	final int MENU_DEMO = 3;
	Fragment newContent;
	String topidd = null, bottomidd = null;
	String uname,pwd;
	AppPrefs appPrefs;
	DisplayImageOptions imgoptions;
	ReponsiveList rList = new ReponsiveList();
	Button iv,iv_new;
	ImageView ivShareUpdate;
	/**
	 * Holds the loading dialog so onDestroyView can dismiss it if the view is torn down while a
	 * fetch is still running.
	 */
	Dialog mFetchDialog;
	
	public FeaturedBusiness(){
		
	}
	
	public FeaturedBusiness(Activity con, int pos){
		mPos = pos;
		context = con;
	}
	
	/**
	 * Position, activity and image settings arrive only through these constructors. A
	 * system-recreated fragment goes through the no-arg one, so only mPos is restored from the
	 * saved bundle and imageLoad falls back to the singleton in onCreateView.
	 */
	public FeaturedBusiness(Activity con, int pos, ImageLoader imgld, DisplayImageOptions options){
		mPos = pos;
		context = con;
		imageLoad= imgld;
		imgoptions = options;
	}
	
	public static final FeaturedBusiness newInstance(int title, String message)
	{
		return null;
	}
	
	  @Override
	public void onResume() {
		Log.i("HomeAdap", "HomeAdap Resume");
		
		super.onResume();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The saved value is used only when no constructor set a position. A recreated instance
		// starts at -1 and picks up the stored mPos.
		if (mPos == -1 && savedInstanceState != null) {
			mPos = savedInstanceState.getInt("mPos");
		}
		
		appPrefs = new AppPrefs(getActivity());
		
		v = inflater.inflate(R.layout.featuredbusiness_list, null);
		mPullRefreshListView = (ListView) v.findViewById(R.id.home_list_pull); 
		iv = (Button)v.findViewById(R.id.menu_for_left);
		iv_new = (Button)v.findViewById(R.id.btn_Popular_Categories);
		
		iv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				  // HomeAdap is built with position 0 and handed to the host's switchToMenu. If
				  // the host is not ReponsiveList, the click ends here and the new fragment goes
				  // unused.
				  Fragment newContent = new HomeAdap(getActivity() , 0, imageLoad, imgoptions);
                  if (getActivity() == null || !(getActivity() instanceof ReponsiveList))
                                   return;
                    
                  ReponsiveList ra = (ReponsiveList) getActivity();
                  ra.switchToMenu(newContent);
			}
		});
		
		iv_new.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FragmentManager fm = getFragmentManager();
 				FragmentTransaction transaction = fm.beginTransaction();
 				// Hides the current content fragment and adds Url_view_message over it under the
 				// back-stack entry "Comment", so Back returns to this list.
 				transaction.hide(fm.findFragmentById(R.id.content_frame));
 				transaction.add(R.id.content_frame,  new Url_view_message( getActivity(),2,imageLoad,imgoptions,1, "http://business.example/39"), "Comment");
 				transaction.addToBackStack("Comment");
 				transaction.commit();
			}
		});
	
		// The shared list is non-empty when an earlier instance already fetched, so no request is
		// made and those rows are shown.
		if(myHomeData.size() == 0){
			new homeasync().execute();
		}
		
		if (imageLoad == null) {
			imageLoad = ImageLoader.getInstance();
		}
		// Passes myHomeData itself rather than a copy, which is why the tasks' clear/addAll calls
		// change what this adapter shows.
		grid = new GridAdapter(imageLoad,imgoptions,myHomeData);
		return v;
	}

	@Override
	public void onDestroyView() {
		if (mFetchDialog != null) {
			mFetchDialog.dismiss();
		}
		super.onDestroyView();
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// At this point the list may still be empty while a fetch runs; homeasync sets the adapter
		// and recomputes the height again when its result arrives.
		mPullRefreshListView.setAdapter(grid);
		setListViewHeightBasedOnChildren(mPullRefreshListView);
		
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved so a recreated instance can restore mPos in onCreateView.
		outState.putInt("mPos", mPos);
		Log.i("onSaveInstanceState", "HomeAdap onSaveInstanceState");
	}

          
	private class homeasync extends AsyncTask<Void, Void, ArrayList<PopupwindowData>>{

		final Dialog myDialog = showDialogWithText();

		@Override
		protected ArrayList<PopupwindowData> doInBackground(Void... params) {
			ArrayList<PopupwindowData> jaFinal = new ArrayList<PopupwindowData>();
			// jaFinal was just created empty, so the web-service branch runs. The call's result
			// becomes the shared arrya_home_data and is returned.
			if(jaFinal.size() == 0){
				arrya_home_data = WebService.Webservice_GetFeatureUserInfoByID_window.callWebServiceJson(appPrefs.getUser_ID());
			}else{
				arrya_home_data = jaFinal;
			}
			return arrya_home_data;
		}

		@Override
		protected void onPreExecute() {
			
			// Stored before showing so onDestroyView can find the dialog even if the view goes
			// away mid-fetch.
			mFetchDialog = myDialog;
			myDialog.show();
			myDialog.setCancelable(false);

			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(ArrayList<PopupwindowData> result) {

			// Results replace the shared list's rows.
			if (result != null) {
				myHomeData.clear();
				myHomeData.addAll(result);
			}
			// Reattaching the adapter and remeasuring is needed because the list's fixed height
			// was computed from the rows present before this fetch.
			mPullRefreshListView.setAdapter(grid);
			setListViewHeightBasedOnChildren(mPullRefreshListView);			
			myDialog.dismiss();
			super.onPostExecute(result);
		}
		
	}
	
	public Dialog showDialogWithText() {
		Dialog mDialog = new Dialog(getActivity());
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(R.layout.dialog_custom_wait);
		return mDialog;
	}

	/**
	 * Sums each row's measured height plus one divider between each pair of rows. For example, 3
	 * rows of 100 px with 2 px dividers give 300 + 2 × 2 = 304 px. The result is written as the
	 * ListView's fixed layout height.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {   
        ListAdapter listAdapter = listView.getAdapter();   
        // With no adapter there are no rows to measure, so the current layout height is left as it
        // is.
        if (listAdapter == null) {   
            // pre-condition   
            return;   
        }   
      
        int totalHeight = 0;   
        View listItem;
        for (int i = 0; i < listAdapter.getCount(); i++) {   
            listItem = listAdapter.getView(i, null, listView);   
            // A spec of 0 is MeasureSpec.UNSPECIFIED, so each row reports its natural height with
            // no width or height limit.
            listItem.measure(0,0);   
            totalHeight += listItem.getMeasuredHeight();   
        }   
      
        ViewGroup.LayoutParams params = listView.getLayoutParams();   
        params.height = totalHeight+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));   
        listView.setLayoutParams(params);   
        listView.requestLayout();   
    }  
 
	/**
	 * Displays the list it was given, which is the shared myHomeData. Each row shows a name, a
	 * user name and an avatar.
	 */
	private class GridAdapter extends BaseAdapter {
		ImageLoader imageLoadAdapter;
		DisplayImageOptions imgoptionsAdapter;
		ArrayList<PopupwindowData> new_array_home_data = new ArrayList<PopupwindowData>();

		public GridAdapter(ImageLoader imageLoader,
				DisplayImageOptions option, ArrayList<PopupwindowData> myHomeData) {
			imageLoadAdapter = imageLoader;
			imgoptionsAdapter = option;
			new_array_home_data = myHomeData;
		}

		@Override
		public int getCount() {
			Log.i("array data", "array data" + new_array_home_data.size());

			return new_array_home_data.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position rather than the row's data, so callers must index the list
			// themselves.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			// A new row is inflated only when there is none to recycle. Its child views are cached
			// in a SampleItem tag so recycled rows skip the findViewById calls. view is a fragment
			// field and is overwritten on every call.
			if (convertView == null) {

				Log.i("array data", "array data" + new_array_home_data);

				view = new SampleItem();
				convertView = getActivity().getLayoutInflater().inflate(
						R.layout.row_follow, null);
								
				view.user_icon = (ImageView) convertView
						.findViewById(R.id.user_image_follow);

				view.full_name = (TextView) convertView
						.findViewById(R.id.full_name_follow);

				view.user_name = (TextView) convertView.findViewById(R.id.user_name_follow);
				view.rl_row = (LinearLayout) convertView.findViewById(R.id.row_layout_all_follow);
				convertView.setTag(view);

			} else {
				view = (SampleItem) convertView.getTag();
				convertView.setTag(view);
			}

			// Visibility is set in both branches because a recycled row may have been hidden by an
			// earlier item with an empty name.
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

			// An empty URL shows the fixed fallback drawable. Otherwise ImageLoader loads the
			// image asynchronously into the row's icon.
			if (!new_array_home_data.get(position).getImageURL().equals("")) {
				imageLoadAdapter.displayImage(new_array_home_data
						.get(position).getImageURL(), view.user_icon,
						imgoptionsAdapter);
			} else {
				view.user_icon.setImageResource(R.drawable.twitter_new);
			}
			
			
			// The listener is rebound on every getView so a recycled row opens the item now at
			// this position, not the one it first showed.
			view.rl_row.setOnClickListener(new View.OnClickListener() {
								
				@Override
				public void onClick(View v) {
					Log.i("", "Row Clicked");
					FragmentManager fm = getFragmentManager();
	 				
					FragmentTransaction transaction = fm.beginTransaction();
	 				transaction.hide(fm.findFragmentById(R.id.content_frame));
	 				// Opens the details screen for this row's user ID with the true flag, over the
	 				// hidden list, under the back-stack entry "UpdateDetail".
	 				transaction.add(R.id.content_frame, new UserDetails_withUpdates(getActivity(),2,imageLoad,imgoptions,new_array_home_data.get(position).getID(),true), "UpdateDetail");
	 				transaction.addToBackStack("UpdateDetail");
	 				transaction.commit();
					
				}
			});
			
			return convertView;
		}

	}
	
	
	

	/**
	 * Holds one row's child views; it is stored in the row's tag and reused when the row is
	 * recycled.
	 */
	private class SampleItem {
		
		ImageView user_icon;
		TextView full_name,user_name;
		LinearLayout rl_row;
	}

	/**
	 * Refetches the featured list. The ID parsed below only gates the request; the fetch itself
	 * uses the stored user ID.
	 */
	private class GetDataTasktop extends
			AsyncTask<String, Void, ArrayList<PopupwindowData>> {

		ArrayList<PopupwindowData> fetched = new ArrayList<PopupwindowData>();

		@Override
		protected ArrayList<PopupwindowData> doInBackground(String... params) {

			String topid = params[0];
			// throws if the id is not numeric
			Integer.parseInt(topid);

			fetched = WebService.Webservice_GetFeatureUserInfoByID_window
					.callWebServiceJson(appPrefs.getUser_ID());

			// When the call returns null, the last raw fetch in arrya_home_data is returned so the
			// list keeps showing rows.
			if (fetched == null) {

				return arrya_home_data;
			} else {
				return fetched;
			}

		}

		@Override
		protected void onPostExecute(ArrayList<PopupwindowData> result) {

			if (result != null) {
				myHomeData.clear();
				myHomeData.addAll(result);
				// Redraws the rows but does not recompute the ListView's fixed height, unlike
				// homeasync.
				grid.notifyDataSetChanged();
			}

			super.onPostExecute(result);
		}

	}

	/**
	 * Refetches the featured list when an ID is given. A null first parameter skips the request
	 * and returns the current arrya_home_data unchanged.
	 */
	private class GetDataTaskbottom extends
			AsyncTask<String, Void, ArrayList<PopupwindowData>> {
		int arr_size;

		@Override
		protected ArrayList<PopupwindowData> doInBackground(String... params) {

			if (params[0] != null) {
				String bottomid = params[0];
				// throws if the id is not numeric
				Integer.parseInt(bottomid);

				arr_size = arrya_home_data.size();

				arrya_home_data = WebService.Webservice_GetFeatureUserInfoByID_window
						.callWebServiceJson(appPrefs.getUser_ID());

			}
			return arrya_home_data;
		}

		@Override
		protected void onPostExecute(ArrayList<PopupwindowData> result) {

			Log.i("arrya_home_data", "before new top add arraylist "
					+ arrya_home_data.size());

			// Replaces the displayed rows with the result and redraws them without remeasuring the
			// ListView height.
			myHomeData.clear();
			myHomeData.addAll(result);
			grid.notifyDataSetChanged();
		
			super.onPostExecute(result);
		}

	}

}
