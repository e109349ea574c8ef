/*
 * Shows a list of popular categories fetched from a web service, where tapping a row opens a
 * SearchCategoriesSub fragment for that category. onCreateView inflates the layout, starts
 * homeasync and builds a GridAdapter over myHomeData, and onActivityCreated then binds that
 * adapter and the pull listeners. homeasync stores the service result in arrya_home_data and
 * appends it to myHomeData. Because the adapter holds myHomeData by reference, any task that
 * refills that list and notifies the adapter changes what the list shows.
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
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.first.data.HomeData;
import com.first.data.PopularCategoryData;
import com.first.try_flymenu.ReponsiveList;
import com.first.webservice.WebService;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.LinkedList;

public class PopularCategories extends SherlockFragment{

	/**
	 * Uses -1 to mean no position was given: onCreateView reads the saved value only while it is
	 * still -1, and onSaveInstanceState writes it back out.
	 */
	private int mPos = -1;
	Activity context = null;
	/**
	 * Holds the latest list from the service; the pull-up listener reads the ID of its last item.
	 */
	ArrayList<PopularCategoryData> arrya_home_data = new ArrayList<PopularCategoryData>();
	/**
	 * The same object is passed to GridAdapter, so clearing or adding here changes the rows once
	 * the adapter is notified.
	 */
	public ArrayList<PopularCategoryData> myHomeData =  new ArrayList<PopularCategoryData>();

	private int mImgRes;
	final int MENU_MANUAL_REFRESH = 0;
	final int MENU_DISABLE_SCROLL = 1;
	final int MENU_SET_MODE = 2;
	final int MENU_DEMO = 3;
	private LinkedList<ArrayList<HomeData>> mListItems;
	private ArrayAdapter<ArrayList<HomeData>> mAdapter;
	public PullToRefreshListView mPullRefreshListView;
	/**
	 * bottomidd is set by the pull-up listener to the ID of the last fetched item.
	 */
	String topidd = null, bottomidd = null;
	ReponsiveList rList = new ReponsiveList();
	
	FragmentTransaction fragmentTransaction;
	Fragment newContent;
	ImageLoader imageLoad;
	DisplayImageOptions imgoptions;
	
	AppPrefs appPrefs;
	TextView title;
	Button iv;
	ImageView ivShareUpdate;
	SampleItem view;
	
	String uname,pwd;

	View v;

	public PopularCategories() {
	}

	public PopularCategories(Activity con,int pos) {
		mPos = pos;
		context = con;
	}
	/**
	 * When the loader is null, onCreateView falls back to ImageLoader.getInstance(); the options
	 * are passed on to GridAdapter and to SearchCategoriesSub unchanged.
	 */
	public PopularCategories(Activity con,int pos,final ImageLoader il,
			final DisplayImageOptions option) {
		mPos = pos;
		context = con;
		imageLoad = il;
		imgoptions = option;
	}
	
	public static final PopularCategories newInstance(int title, String message) {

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
		// A position from a constructor wins over saved state, which is read only when none was
		// given.
		if(mPos==-1){
			if (savedInstanceState != null) {
				mPos = savedInstanceState.getInt("mPos");
			}
		}
		appPrefs=new AppPrefs(getActivity());
		// myHomeData lives on the fragment instance, so it is cleared here; homeasync appends
		// rather than replaces, and a rebuilt view would otherwise show each category twice.
		myHomeData.clear();
		 v = inflater.inflate(R.layout.search_result, null);
		mPullRefreshListView = (PullToRefreshListView) v
				.findViewById(R.id.home_list_pull);
		
		iv = (Button) v.findViewById(R.id.menu_for_left);
		title = (TextView) v.findViewById(R.id.textView1);
		title.setText(" Categories    ");
		iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Popping the back stack shows again the fragment that was hidden when this one
				// was added.
				getFragmentManager().popBackStack();
			}
		});
		
		// The task starts before grid is assigned below, but its onPostExecute is posted to the UI
		// thread and runs after this method returns, when grid is already set.
		new homeasync().execute();
		if (imageLoad == null) {
			imageLoad = ImageLoader.getInstance();
		}
		grid = new GridAdapter(imageLoad,imgoptions,myHomeData);
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The adapter is bound here, once the view exists; homeasync binds it again after the data
		// arrives.
		mPullRefreshListView.setAdapter(grid);
		// Set a listener to be invoked when the list should be refreshed.
		mPullRefreshListView
		.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The guard avoids get(-1) on an empty list; with 5 items, bottomidd takes the ID
				// at index 4.
				if (arrya_home_data != null && !arrya_home_data.isEmpty()) {
					int arr_size=arrya_home_data.size();
					bottomidd = arrya_home_data.get(arr_size-1).getID();
				}
				// Both directions end the refresh right away so the indicator does not keep
				// spinning.
				mPullRefreshListView.onRefreshComplete();
			}

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				mPullRefreshListView.onRefreshComplete();
			}
		});

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("mPos", mPos);
		Log.i("onSaveInstanceState", "HomeAdap onSaveInstanceState");
	}

	/**
	 * Builds an untitled dialog with the wait layout, and the caller shows and dismisses it;
	 * getActivity() must be non-null, so tasks that build it in a field initializer have to be
	 * created while the fragment is attached.
	 */
	public Dialog showDialogWithText() {
		final Dialog mDialog = new Dialog(getActivity());
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(R.layout.dialog_custom_wait);
		return mDialog;
	}
	
	public GridAdapter grid; 
	
	/**
	 * doInBackground parses params[0] as an int, so non-numeric input throws
	 * NumberFormatException. Because fetched is then set to null, it returns arrya_home_data.
	 * onPostExecute replaces myHomeData only for a non-null result.
	 */
	private class GetDataTasktop extends
			AsyncTask<String, Void, ArrayList<PopularCategoryData>> {
		
		ArrayList<PopularCategoryData> fetched = new ArrayList<PopularCategoryData>();;

		@Override
		protected ArrayList<PopularCategoryData> doInBackground(
				String... params) {

			String topid = params[0];
			Integer.parseInt(topid);
			
			fetched = null;

			if (fetched != null) {
				return fetched;
			} else {
				return arrya_home_data;
			}
		}

		@Override
		protected void onPostExecute(ArrayList<PopularCategoryData> result) {
			if(result!=null){
				myHomeData.clear();
				myHomeData.addAll(result);
				grid.notifyDataSetChanged();
			}
			mPullRefreshListView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}

	/**
	 * With a non-null argument, doInBackground parses it, records the list size, sets
	 * arrya_home_data to null and returns null; with a null argument it returns the current list.
	 * onPostExecute calls size() and addAll with no null check, so it expects both to be non-null.
	 */
	private class GetDataTaskbottom extends
			AsyncTask<String, Void, ArrayList<PopularCategoryData>> {
		int arr_size;

		@Override
		protected ArrayList<PopularCategoryData> doInBackground(String... params) {
			if (params[0] != null) {
				String bottomid = params[0];
				Integer.parseInt(bottomid);

				arr_size = arrya_home_data.size();

				arrya_home_data=null;
			}
			return arrya_home_data;
		}

		@Override
		protected void onPostExecute(ArrayList<PopularCategoryData> result) {
			Log.i("arrya_home_data", "before new top add arraylist "
					+ arrya_home_data.size());
			myHomeData.clear();
			myHomeData.addAll(result);
			grid.notifyDataSetChanged();
			mPullRefreshListView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}

	/**
	 * A row view holder stored in the row's tag, so findViewById runs only when a row is first
	 * inflated.
	 */
	private class SampleItem {
		ImageView user_icon;
		TextView user_name;
		TextView full_name;
		LinearLayout rl_row;
		TextView right,left;
	}

	private class GridAdapter extends BaseAdapter{
		
		ArrayList<PopularCategoryData> new_array_home_data = new ArrayList<PopularCategoryData>();

		ImageLoader imageLoadAdapter;
		DisplayImageOptions imgoptionsAdapter;
		public GridAdapter(final ImageLoader imageLoader,
				final DisplayImageOptions option,ArrayList<PopularCategoryData> myHomeData) {
			imageLoadAdapter = imageLoader;
			imgoptionsAdapter = option;
			new_array_home_data = myHomeData;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Inflates only when there is no recycled view; the bracket views are hidden once, at
			// creation.
			if (convertView == null) {
				Log.i("array data","array data"+new_array_home_data);
				view = new SampleItem();
				convertView = (View) getActivity().getLayoutInflater().inflate(
						R.layout.row_follow, null);
				view.user_icon = (ImageView) convertView
						.findViewById(R.id.user_image_follow);
				view.full_name = (TextView) convertView
						.findViewById(R.id.full_name_follow);
				view.user_name = (TextView) convertView
						.findViewById(R.id.user_name_follow);
				view.rl_row = (LinearLayout) convertView
						.findViewById(R.id.row_layout_all_follow);
				
				view.right=(TextView) convertView.findViewById(R.id.right_bracket);
				view.left=(TextView) convertView.findViewById(R.id.left_bracket);
				view.right.setVisibility(View.GONE);
				view.left.setVisibility(View.GONE);

				convertView.setTag(view);
			} else {
				view = (SampleItem) convertView.getTag();
				convertView.setTag(view);
			}
			// Visibility is set in both branches because a recycled row may still be hidden from
			// the item it showed before.
			if(!new_array_home_data.get(position).getFullName().equals("")){
				view.full_name.setVisibility(View.VISIBLE);
			view.full_name.setText(new_array_home_data.get(position).getFullName());
		}
			else{
				view.full_name.setVisibility(View.GONE);
			}
			if(!new_array_home_data.get(position).getUserName().equals("")){
				view.user_name.setVisibility(View.VISIBLE);
				view.user_name.setText(new_array_home_data.get(position).getUserName());
			}
			else{
				view.user_name.setVisibility(View.GONE);
			}

			// An empty URL shows the bundled placeholder drawable; otherwise the loader fetches
			// the image into the view.
			if(!new_array_home_data.get(position).getImageURL().equals("")){
				imageLoadAdapter.displayImage(
					new_array_home_data.get(position).getImageURL(),
					view.user_icon, imgoptionsAdapter);
			}
			else{
				view.user_icon.setImageResource(R.drawable.twitter_new);
			}

			// The listener is set again on every bind so it uses this call's position, not the
			// position the recycled row had before.
			view.rl_row.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The row's user name becomes the search term, with an empty search location,
					// and the item ID is passed along with it.
					String search_for = new_array_home_data.get(position).getUserName();
					String search_where = "";
					String id=new_array_home_data.get(position).getID();
					FragmentManager fm = getFragmentManager();
					FragmentTransaction transaction = fm
							.beginTransaction();

					// Hides the current content instead of replacing it, so the back button in the
					// new fragment can return here by popping the "ShareUpdate" entry.
					transaction.hide(fm.findFragmentById(R.id.content_frame));
					transaction.add(R.id.content_frame,new SearchCategoriesSub(getActivity(),
							0, imageLoad, imgoptions,
							search_for,search_where,id), "ShareUpdate");
					transaction.addToBackStack("ShareUpdate");

					transaction.commit();

					
				}
			});

			return convertView;
		}

		@Override
		public int getCount() {
			Log.i("array data","array data"+new_array_home_data.size());
			return new_array_home_data.size();
		}

		@Override
		public Object getItem(int position) {

			// Returns the position as a boxed Integer rather than the data item.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}}
	
	/**
	 * The dialog is built when the task is constructed, so construction must happen on the UI
	 * thread while the fragment is attached. The dialog is shown as non-cancelable before the
	 * fetch and dismissed after the result is bound.
	 */
	private class homeasync extends
	AsyncTask<Void, Void, ArrayList<PopularCategoryData>> {
		final Dialog myDialog = showDialogWithText();

		@Override
		protected ArrayList<PopularCategoryData> doInBackground(Void... params) {
			
			arrya_home_data = WebService.Webservice_GetMostPopularOgoingCategory
			.callWebServiceJson();
			

			return arrya_home_data;
		}

		@Override
		protected void onPreExecute() {
			myDialog.show();
			myDialog.setCancelable(false);
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(ArrayList<PopularCategoryData> result) {
			mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
			mPullRefreshListView.setShowIndicator(false);
			mPullRefreshListView.setBackgroundResource(android.R.color.white);

			// Appends to the list, relying on the clear in onCreateView, and expects a non-null
			// result from the service call.
			myHomeData.addAll(result);
			mPullRefreshListView.setAdapter(grid);
			
			mPullRefreshListView.getRefreshableView();

			myDialog.dismiss();
			super.onPostExecute(result);
		}
	}
}
