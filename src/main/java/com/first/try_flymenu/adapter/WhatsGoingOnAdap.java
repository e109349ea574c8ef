/*
 * Shows the user's update categories in a list, fetched by a background web call each time the
 * activity is created. GetOgoingUpdateCategory fills three shared collections: names in results,
 * image URLs in results_image at the same index, and a name-to-id map. Back on the UI thread it
 * turns them into WhatsGoingBean rows for a WhatsgoingSpecialAdapter. The left menu icon hands a
 * new HomeAdap to the host ReponsiveList, and a wait dialog covers the screen from the start of
 * the task until the adapter is set.
 */
package com.first.try_flymenu.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockFragment;
import com.first.data.HomeData;
import com.first.ogoing.AppPrefs;
import com.first.ogoing.R;
import com.first.try_flymenu.ReponsiveList;
import com.first.webservice.WebService;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class WhatsGoingOnAdap extends SherlockFragment {


	View v;

	ListView lv;
	private int mPos = -1;
	private int mImgRes;
	
	 ImageLoader imgLoad;
	DisplayImageOptions imgOption;

	ImageView iv;
	ArrayList<HomeData> arrya_home_data = new ArrayList<HomeData>();

	/**
	 * Maps each category name to its UpdateCategoryID; a repeated name keeps only the last id, so
	 * every row with that name gets it.
	 */
	public HashMap<String, String> categoryHashMap = new HashMap<String, String>();
	public ArrayList<String> results = new ArrayList<String>();
	/**
	 * Image URL for each category, aligned by index with results; the entry is empty when the
	 * server omits the URL.
	 */
	public ArrayList<String> results_image = new ArrayList<String>();

	Activity context;
	
	public WhatsGoingOnAdap() {
		super();
	}



	public WhatsGoingOnAdap(Activity con, int pos) {
		mPos = pos;
		context = con;
	}
	public WhatsGoingOnAdap(Activity con, int pos, ArrayList<HomeData> homelist) {
		mPos = pos;
		context = con;
		arrya_home_data = homelist;
	}

	/**
	 * Only this constructor sets the loader and options that the menu click passes to HomeAdap and
	 * that the list adapter receives.
	 */
	public WhatsGoingOnAdap(FragmentActivity con, int pos,
			ImageLoader imageLoad, DisplayImageOptions imgoptions) {

		mPos = pos;
		context = con;
		this.imgLoad = imageLoad;
		this.imgOption = imgoptions;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.whats_going, null);
		// swallow touches so they don't reach views underneath
		v.setOnTouchListener( new View.OnTouchListener() {
			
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
		Log.i("Called", "called");
		lv = (ListView) v.findViewById(R.id.listView_whatsgoing);
		iv = (ImageView) v.findViewById(R.id.menu_for_left);

		iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A new HomeAdap is built on each click; nothing happens unless the host is a
				// ReponsiveList.
				Fragment newContent = new HomeAdap (getActivity(),0, imgLoad, imgOption);

				if (getActivity() instanceof ReponsiveList) {
					ReponsiveList ra = (ReponsiveList) getActivity();
					ra.switchToMenu(newContent);
				}
			}
		});

		
		
		// This runs on each onActivityCreated. The result lists are cleared first, so a second
		// run does not add to them.
		results.clear();
		results_image.clear();
		categoryHashMap.clear();
		new GetOgoingUpdateCategory().execute();

	}


	public Dialog showDialogWithText() {
		Dialog mDialog = new Dialog(getActivity());
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		mDialog.setContentView(R.layout.dialog_custom_wait);
		return mDialog;
	}

	private class GetOgoingUpdateCategory extends AsyncTask<Void, Void, Void> {
		/**
		 * Created along with the task in onActivityCreated, so the dialog uses the activity
		 * attached at that time.
		 */
		final Dialog myDialog = showDialogWithText();

		@Override
		protected void onPreExecute() {
			myDialog.show();

			myDialog.setCancelable(false);

			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {

			try {

				
				// Credentials come from preferences and are read here on the worker thread.
				AppPrefs appPrefs = new AppPrefs(getActivity());

				
				
				JSONArray ja = WebService.Webservice_GetOgoingUpdateCategory
						.callWebServiceJson(appPrefs.getUser_name(),
								appPrefs.getUser_password(), 0);

				// An exception partway through the array stops parsing but keeps the rows already
				// added, so the list shows a partial set.
				for (int i = 0; i < ja.length(); i++) {
					JSONObject objJson = ja.getJSONObject(i);

					String id = objJson.getString("UpdateCategoryID");
					String name = objJson.getString("CategoryName");
					String PostHeader_img = "";

					
					// A missing image URL stays an empty string, so results_image keeps exactly
					// one entry per name.
					if (objJson.has("CategoryImageURL")) {
						PostHeader_img = objJson
								.getString("CategoryImageURL");
					}

					
					results.add(name);
					results_image.add( PostHeader_img);
					categoryHashMap.put(name, id);
					

				}
				

			} catch (Exception e) {
				e.printStackTrace();

			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			// Sized after the background task has finished, so it matches results exactly; an
			// empty or failed fetch yields an empty list.
			WhatsGoingBean[] category_rows = new WhatsGoingBean[results.size()];

			int[] icons = {
					R.drawable.special_new, // 0
					R.drawable.services_new, // 1
					R.drawable.products_new, // 2
					R.drawable.events_new, // 3
					R.drawable.news_new, // 4
					R.drawable.reviews_new, // 5
					R.drawable.special_new, R.drawable.services_new,
					R.drawable.products_new, R.drawable.events_new,
					R.drawable.news_new, R.drawable.reviews_new 
					};

			
			for (int i = 0; i < results.size(); i++) {

				
				
				// Arguments follow the bean's constructor order: image URL, name, then the id
				// looked up by name.
				category_rows[i] = new WhatsGoingBean(
						results_image.get(i), results.get(i),categoryHashMap.get(results
								.get(i)));
				
			

			}

			FragmentManager fmnew = getFragmentManager();
			
			// The fragment manager is handed to the adapter along with the image loader and
			// display options.
			WhatsgoingSpecialAdapter adapter = new WhatsgoingSpecialAdapter(
					getActivity(), R.layout.list_whats_goingon, category_rows,
					imgLoad, imgOption, fmnew);
			lv.setAdapter(adapter);
			
			
			
			// The dialog is dismissed only after the adapter has been set on the list.
			myDialog.dismiss();
		}

	}
}
