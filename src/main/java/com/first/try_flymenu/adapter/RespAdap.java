/*
 * Builds the side menu. onCreateView inflates the menu layout into v. onActivityCreated looks up
 * each row, makes sure an external-storage folder exists, starts a background count of inbox
 * notifications and attaches click handlers. Every row except logout constructs a target fragment
 * with position 2 and the shared image loader and options. It then hands that fragment to
 * switchFragment, which passes it on only when the host activity is a ReponsiveList. The
 * notification task stores the count in AppPrefs and then shows or hides the badge button from
 * that stored value. The logout row runs a task that calls the logout service, clears the saved
 * credentials and opens the Login activity.
 */
package com.first.try_flymenu.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.actionbarsherlock.app.SherlockFragment;
import com.first.ogoing.AppPrefs;
import com.first.ogoing.Contactus;
import com.first.ogoing.FeaturedBusiness;
import com.first.ogoing.Follower;
import com.first.ogoing.Following;
import com.first.ogoing.LiveAdap;
import com.first.ogoing.Login;
import com.first.ogoing.Messages;
import com.first.ogoing.NewBusiness;
import com.first.ogoing.Profile;
import com.first.ogoing.R;
import com.first.ogoing.Search;
import com.first.try_flymenu.ReponsiveList;
import com.first.webservice.WebService;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RespAdap extends SherlockFragment {

	View v;
	private RelativeLayout lay_share_new_updates;
	private RelativeLayout lay_live, lay_new_business, lay_home,
			lay_wats_goin_on, lay_featured_business, lay_find_business,
			lay_search_updates, lay_messages, lay_profile, lay_following,
			lay_followers, lay_logout;
	private RelativeLayout lay_ccontact;
	Button notificationId;
	Context context;
	/**
	 * Static, so it is shared by all instances and stays set after the fragment is gone; it is
	 * reassigned each time onActivityCreated runs.
	 */
	public static File path;
	PullToRefreshScrollView mPullRefreshScrollView;
	ScrollView mScrollView;
	List<String> list = new ArrayList<String>();
	/**
	 * These are set only by the two-argument constructor; after the empty one they stay null and
	 * are passed on as null to every screen opened from the menu.
	 */
	private ImageLoader imageLoad;
	private DisplayImageOptions imgoptions;
	AppPrefs appPrefs;

	public RespAdap() {

	}

	public RespAdap(ImageLoader imgld, DisplayImageOptions options) {
		this.imageLoad = imgld;
		this.imgoptions = options;
	}

	public static final RespAdap newInstance(int title, String message) {
		return null;
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// onActivityCreated, which runs later, finds every row and the badge in this stored view.
		v = inflater.inflate(R.layout.leftlistnew, null);

		return v;
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		lay_share_new_updates = (RelativeLayout) v
				.findViewById(R.id.share_new_updates);
		lay_live = (RelativeLayout) v.findViewById(R.id.live);
		lay_new_business = (RelativeLayout) v.findViewById(R.id.new_business);
		lay_home = (RelativeLayout) v.findViewById(R.id.home);
		lay_wats_goin_on = (RelativeLayout) v.findViewById(R.id.whats_going_on);
		lay_featured_business = (RelativeLayout) v
				.findViewById(R.id.featured_business);
		lay_find_business = (RelativeLayout) v.findViewById(R.id.find_business);
		lay_search_updates = (RelativeLayout) v
				.findViewById(R.id.search_updates);
		lay_messages = (RelativeLayout) v.findViewById(R.id.messages);
		lay_profile = (RelativeLayout) v.findViewById(R.id.profile);
		lay_following = (RelativeLayout) v.findViewById(R.id.following);
		lay_followers = (RelativeLayout) v.findViewById(R.id.followers);
		lay_logout = (RelativeLayout) v.findViewById(R.id.logout);
		lay_ccontact = (RelativeLayout) v.findViewById(R.id.contact);
		notificationId = (Button) v.findViewById(R.id.notificationId);
		// The prefs must exist before the notification task starts a few lines below, because both
		// its background call and its onPostExecute read them.
		appPrefs = new AppPrefs(getActivity());
		// mkdirs creates the folder and any missing parents; its result is not checked, so an
		// existing folder or a failed creation passes silently.
		path = new File(Environment.getExternalStorageDirectory() + "/BamTech/");
		path.mkdirs();

		// Runs in the background while the listeners below are attached; its only visible effect
		// is on the badge button.
		new notification().execute();

		lay_share_new_updates.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Fragment newContent = new RespShareNewUpdate(getActivity(), 2,
						"home", imageLoad, imgoptions);

				if (newContent != null)
					switchFragment(newContent);
			}

		});

		lay_live.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Fragment newContent = new LiveAdap(getActivity(), 2, imageLoad,
						imgoptions);

				if (newContent != null)
					switchFragment(newContent);

			}

		});

		lay_new_business.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Fragment newContent = new NewBusiness(getActivity(), 2,
						imageLoad, imgoptions);

				if (newContent != null)
					switchFragment(newContent);

			}

		});

		lay_home.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Fragment newContent = new HomeAdap(getActivity(), 2, imageLoad,
						imgoptions);

				if (newContent != null)
					switchFragment(newContent);

			}

		});

		lay_wats_goin_on.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Fragment newContent = new WhatsGoingOnAdap(getActivity(), 2,
						imageLoad, imgoptions);

				if (newContent != null)
					switchFragment(newContent);

			}

		});

		lay_featured_business.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Fragment newContent = new FeaturedBusiness(getActivity(), 2,
						imageLoad, imgoptions);

				if (newContent != null)
					switchFragment(newContent);

			}

		});

		lay_find_business.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Fragment newContent = new FindBusiness(getActivity(), 2,
						imageLoad, imgoptions);

				if (newContent != null)
					switchFragment(newContent);

			}

		});

		lay_search_updates.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Fragment newContent = new Search(getActivity(), 2,
						imageLoad, imgoptions);

				if (newContent != null)
					switchFragment(newContent);

			}

		});

		lay_messages.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Fragment newContent = new Messages(getActivity(), 2, imageLoad,
						imgoptions, true);

				if (newContent != null)
					switchFragment(newContent);

			}

		});
		
		// The badge opens the same Messages screen, with the same arguments, as the messages row.
		notificationId.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Fragment newContent = new Messages(getActivity(), 2, imageLoad,
						imgoptions, true);

				if (newContent != null)
					switchFragment(newContent);

			}

		});

		lay_profile.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Fragment newContent = new Profile(getActivity(), 2, imageLoad,
						imgoptions);

				if (newContent != null)
					switchFragment(newContent);

			}

		});

		lay_following.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// The user ID is read from AppPrefs at click time, not when the listener is
				// attached.
				Fragment newContent = new Following(getActivity(), 2,
						imageLoad, imgoptions, appPrefs.getUser_ID(), true);

				if (newContent != null)
					switchFragment(newContent);

			}

		});

		lay_followers.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Fragment newContent = new Follower(getActivity(), 2, imageLoad,
						imgoptions, appPrefs.getUser_ID(), true);

				if (newContent != null)
					switchFragment(newContent);

			}

		});

		lay_ccontact.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Fragment newContent = new Contactus(getActivity(), 2,
						imageLoad, imgoptions);

				if (newContent != null)
					switchFragment(newContent);

			}

		});

		lay_logout.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// A new task is created on each click, since an AsyncTask instance can run only
				// once.
				new getUserlogout().execute();
			}

		});

		appPrefs = new AppPrefs(getActivity());

	}

	/**
	 * Fetches the inbox notification count for the saved user and stores it in AppPrefs, so the
	 * badge is always drawn from the stored value, even when the request fails.
	 */
	private class notification extends AsyncTask<Context, Void, String> {
		private String LikedCount = null;
		int myposition, index;
		JSONArray ja_notification;
		String updateid;

		@Override
		protected String doInBackground(Context... params) {
			try {

				// Any failure, including an empty array or a missing InboxNotificationCount key,
				// ends in the catch, so the previously stored count is kept.
				ja_notification = WebService.Webservice_GetIphoneNotificationCount
						.callWebServiceJson(appPrefs.getUser_name(),
								appPrefs.getUser_password(),
								appPrefs.getUser_ID());

				String id = ja_notification.getJSONObject(0).getString(
						"InboxNotificationCount");
				// Writes through a local AppPrefs that shadows the field of the same name.
				AppPrefs appPrefs = new AppPrefs(getActivity());
				appPrefs.setUser_IDnotification(id);

			} catch (Exception exception) {
				Log.i("full name", " " + exception);

			}

			// Always returns null; onPostExecute reads the count back from AppPrefs instead.
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			// A stored "0" hides the badge; any other value, such as "3", is shown as the button
			// text.
			if (appPrefs.getUser_IDnotification().toString().equals("0")) {
				notificationId.setVisibility(View.GONE);
			} else {
				notificationId.setVisibility(View.VISIBLE);
				notificationId.setText(appPrefs.getUser_IDnotification()
						.toString());
			}
		}

	}

	private class getUserlogout extends AsyncTask<Void, Void, JSONObject> {
		/**
		 * Both fields are set when the task is constructed inside the click handler on the main
		 * thread. So the dialog is built before execute, and the application context is captured
		 * while the fragment is still attached.
		 */
		final Dialog myDialog = showDialogWithText();
		final Context appContext = getActivity().getApplicationContext();

		@Override
		protected void onPreExecute() {
			myDialog.show();
			myDialog.setCancelable(false);
		}

		@Override
		protected JSONObject doInBackground(Void... params) {
			JSONObject jsonobj = null;
			try {
				jsonobj = WebService.Webservice_LogoutUser
						.callWebServiceJson(appPrefs.getUser_ID());
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Null comes back if the call throws; onPostExecute clears the session whatever it
			// receives.
			return jsonobj;
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			myDialog.dismiss();
			// Credentials are reset through the saved application context first, so they are
			// cleared even when the fragment has detached and getActivity() is null; in that case
			// only the screen change is skipped.
			Context context = getActivity();
			AppPrefs appPrefs = new AppPrefs(appContext);
			appPrefs.setUser_name("unkown");
			appPrefs.setUser_password("unkown");
			appPrefs.setUser_ID(0);
			if (context == null)
				return;
			// The current activity is finished and Login is started in its place.
			getActivity().finish();
			Intent i = new Intent(getActivity(), Login.class);
			startActivity(i);

		}
	}

	/**
	 * Drops the fragment without effect when detached or when the host is not a ReponsiveList.
	 */
	private void switchFragment(Fragment fragment) {
		if (getActivity() == null)
			return;

		if (getActivity() instanceof ReponsiveList) {
			ReponsiveList ra = (ReponsiveList) getActivity();
			ra.switchContent(fragment);
		}
	}

	/**
	 * Builds a dialog with no title bar and the wait layout but does not show it; getUserlogout
	 * shows and dismisses it.
	 */
	public Dialog showDialogWithText() {
		Dialog mDialog = new Dialog(getActivity());
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(R.layout.dialog_custom_wait);

		return mDialog;
	}

}
