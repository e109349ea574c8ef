/*
 * Each constructor fixes the profile's user ID and whether that user's updates are listed.
 * onCreateView starts getUserInfo and followsync together. When getUserInfo finishes, it fills the
 * header; if updates were asked for, getDataAsync then appends them to new_array_home_data and
 * builds RowAdapter over that list. Row controls either run a task (like, share, delete) that
 * edits the list and refreshes rowAdap, or hide the current content_frame fragment and add another
 * on the back stack. Comment and UpdateDetail report changes back through mHandler and lHandler,
 * which edit the same list by position.
 */
package com.first.ogoing;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.util.Linkify;
import android.text.util.Linkify.MatchFilter;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.TextView.BufferType;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;
import com.first.data.HomeData;
import com.first.data.UserInfoData;
import com.first.try_flymenu.ReponsiveList;
import com.first.try_flymenu.adapter.RespShareNewUpdate;
import com.first.try_flymenu.adapter.SearchAdap;
import com.first.try_flymenu.adapter.UpdateDetail;
import com.first.webservice.WebService;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Profile screen for one user: header details, follow state and, when requested, that user's
 * updates. Each load runs in an AsyncTask behind a non-cancelable wait dialog.
 */
public class UserDetails_withUpdates extends SherlockFragment {

	/**
	 * v is the inflated view_profile layout; every lookup in onActivityCreated, and every task
	 * result shown later, goes through the views found on it.
	 */
	View v;
	TextView tv_header_name, tv_full_name, tv_user_name, tv_address, tv_updates, tv_followers, tv_following, tv_name_profilr, tv_info_profilr, tv_category_profilr,
			tv_website_profilr, tv_email_profilr, tv_phone_profilr, tv_DBusiness_profilr, tv_StreetAddress_profilr, tv_location, tv_location_profilr, tv_zipcode_profilr;

	ImageView iv,message_img, update_img, Follow_img, unfollow_img, rating_img;
	LinearLayout ll_message;
	Button btn_edit;
	
	RatingBar ratingBar;

	public final Pattern EMAIL_ADDRESS_PATTERN = Pattern.compile("^[a-zA-Z0-9!#$%&'*+/=?^_`{|}~-]+(?:\\.[a-zA-Z0-9!#$%&'*+/=?^_`{|}~-]+)*@(?:[a-zA-Z0-9](?:[a-zA-Z0-9-]*[a-zA-Z0-9])?\\.)+[a-zA-Z0-9](?:[a-zA-Z0-9-]*[a-zA-Z0-9])?$");
	/**
	 * The text "null" stands for "no address found"; each @-span tap resets it before scanning the
	 * post's words.
	 */
	String sentence_email = "null";
	/**
	 * The one list that every row, task and handler indexes by position, so a removal shifts every
	 * later row down by one.
	 */
	ArrayList<HomeData> new_array_home_data = new ArrayList<HomeData>();
	UserInfoData userInfoDataObj = new UserInfoData();
	Activity context;
	ImageLoader imageLoad;
	DisplayImageOptions imgoptions;
	
	/**
	 * Created only by a successful getDataAsync, so it stays null when updates are not listed.
	 */
	private RowAdapter rowAdap;
	AppPrefs appPrefs;
	/**
	 * userID is the profile's user. The logged-in user comes from appPrefs.getUser_ID(), and the
	 * follow requests send both.
	 */
	int userID;
	/**
	 * Set by an @-span tap just before getUserProfile starts; that task's background step reads
	 * it.
	 */
	String UserSearch_profile;
	/**
	 * Holds the row that getView bound last. addClickablePart copies it while that row is being
	 * bound, so each span keeps its own row.
	 */
	SampleItem view;
	/**
	 * Fragments need a public no-arg constructor so the framework can recreate them. userID stays
	 * 0 and the flags keep their initializers.
	 */
	public UserDetails_withUpdates() {
	}
	
	/** Profile view for user network */
	public UserDetails_withUpdates(FragmentActivity actv, int menuName, ImageLoader imgLoader, DisplayImageOptions imgoptions, String ID, boolean isProfile) {
	this.context = actv;
	this.imageLoad = imgLoader;
	this.imgoptions = imgoptions;
	// ID must be a decimal integer string; anything else makes Integer.parseInt throw
	// NumberFormatException here.
	this.userID = Integer.parseInt(ID);
	this.isShowUserUpdates = isProfile;
	}
	ListView listUpdates;
	
	/** For opening profile from following list of same logged in user */
	String Following = "null";
	/**
	 * Only the exact value "Following" makes the back button open the logged-in user's Following
	 * list. The other constructor leaves the field at the string "null".
	 */
	public UserDetails_withUpdates(FragmentActivity actv, int menuName, ImageLoader imgLoader, DisplayImageOptions imgoptions, String ID, boolean isUserUpdate, String Fromfollowing) {
		this.context = actv;
		this.imageLoad = imgLoader;
		this.imgoptions = imgoptions;
		this.userID = Integer.parseInt(ID);
		this.isShowUserUpdates = isUserUpdate;
		this.Following = Fromfollowing;
	}
	
	/**
	 * Field initializers run before any constructor body, wherever they appear in the file. So the
	 * constructors' assignment to this flag is kept, and false applies only with the no-arg
	 * constructor.
	 */
	boolean isShowUserUpdates = false;

	public static final UserDetails_withUpdates newInstance(int menuName, String message) {
		return null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// Null parent: root layout parameters from view_profile.xml are not applied.
		v=inflater.inflate(R.layout.view_profile, null);
		// Created before the tasks start, because their background steps read the logged-in user's
		// ID from it.
		appPrefs=new AppPrefs(getActivity());
		// Both requests run at once, each behind its own wait dialog. Two dialogs can therefore be
		// open together, and the follow state may arrive before or after the profile.
		new getUserInfo().execute();
		new followsync().execute();
		return v;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		Button ivhome=(Button)v.findViewById(R.id.menu_for_left_profile_view);
		tv_header_name = (TextView) v.findViewById(R.id.header_profile_general);
	
		iv = (ImageView) v.findViewById(R.id.profileImage);
		tv_full_name = (TextView) v.findViewById(R.id.full_name);
		tv_user_name = (TextView) v.findViewById(R.id.user_name);
		tv_address = (TextView) v.findViewById(R.id.address);

		ratingBar = (RatingBar) v.findViewById(R.id.ratingBar);
		tv_updates = (TextView) v.findViewById(R.id.updatesCount);
		tv_followers = (TextView) v.findViewById(R.id.followerCount);
		tv_following = (TextView) v.findViewById(R.id.followingCount);


		tv_name_profilr = (TextView) v.findViewById(R.id.contactName);
		tv_info_profilr = (TextView) v.findViewById(R.id.info);
		tv_category_profilr = (TextView) v.findViewById(R.id.category);
		tv_website_profilr = (TextView) v.findViewById(R.id.website);
		tv_email_profilr = (TextView) v.findViewById(R.id.email);
		tv_phone_profilr = (TextView) v.findViewById(R.id.phone);
		tv_DBusiness_profilr = (TextView) v.findViewById(R.id.done_business_with);
		tv_StreetAddress_profilr = (TextView) v.findViewById(R.id.street_address);
		tv_location = (TextView) v.findViewById(R.id.location);
		tv_zipcode_profilr = (TextView) v.findViewById(R.id.zip);
		
		listUpdates = (ListView)v.findViewById(R.id.listUpdates);

		Follow_img=(ImageView)v.findViewById(R.id.img_follow_profile_general);
		unfollow_img=(ImageView)v.findViewById(R.id.img_unfollow_profile_general);
		message_img=(ImageView)v.findViewById(R.id.img_message_profile_general);
		rating_img=(ImageView)v.findViewById(R.id.img_recommend_profile_general);
		update_img=(ImageView)v.findViewById(R.id.img_at_profile_general);
		
		ivhome.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// Back either opens the logged-in user's Following list or pops this fragment,
				// depending on how the profile was opened.
				if(Following.equals("Following"))
				{
					Fragment newContent = new Following(getActivity(),2,imageLoad,imgoptions,appPrefs.getUser_ID(),true);
					if (newContent != null)
						switchFragment(newContent);
				}
				else
				{
					// Pops the newest back-stack entry, which shows again the fragment that was
					// hidden when this one was added.
					getFragmentManager().popBackStack();	
				}
				
			}
		});

		Follow_img.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The modal wait dialog covers the screen while the request runs, so neither
				// button can be tapped again until it closes.
				new followupsync(true).execute();
			}
		});

		unfollow_img.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				new followupsync(false).execute();
				
			}
		});

		update_img.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				new RespShareNewUpdate(getActivity(), 2);
				// The current content fragment is hidden rather than replaced, so Back returns to
				// it with its state. Every navigation below follows this pattern.
				FragmentManager fm = getFragmentManager();
				FragmentTransaction transaction = fm.beginTransaction();
				transaction.hide(fm.findFragmentById(R.id.content_frame));
				transaction.add(R.id.content_frame,new RespShareNewUpdate(getActivity(),3,"home",imageLoad,imgoptions),"UpdateDetail");
				transaction.addToBackStack("MyUpdates");
				transaction.commit();
			}
		});

		message_img.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				FragmentManager fm = getFragmentManager();
				FragmentTransaction transaction = fm.beginTransaction();
				transaction.hide(fm.findFragmentById(R.id.content_frame));
				// userInfoDataObj is replaced when getUserInfo finishes. Tapped earlier, the empty
				// object from the field initializer is passed.
				transaction.add(R.id.content_frame,new SendMessage_following(getActivity(), userInfoDataObj,imageLoad,imgoptions),"UpdateDetail");
				transaction.addToBackStack("MyUpdates");
				transaction.commit();
			}
		});

		rating_img.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				FragmentManager fm = getFragmentManager();
				FragmentTransaction transaction = fm.beginTransaction();
				transaction.hide(fm.findFragmentById(R.id.content_frame));
				transaction.add(R.id.content_frame,new Recommend(getActivity(), userInfoDataObj,imageLoad,imgoptions),"UpdateDetail");
				transaction.addToBackStack("MyUpdates");
				transaction.commit();
				
			}
		});

		
		tv_updates.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				FragmentManager fm = getFragmentManager();
				FragmentTransaction transaction = fm.beginTransaction();
				transaction.hide(fm.findFragmentById(R.id.content_frame));
				// The Updates screen is given the profile's userID, not the logged-in user's.
				transaction.add(R.id.content_frame,new Updates(getActivity(),2,imageLoad,imgoptions,userID));
				transaction.addToBackStack("MyUpdates");
				transaction.commit();
				
			}
		});

		tv_followers.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				FragmentManager fm = getFragmentManager();
				FragmentTransaction transaction = fm.beginTransaction();
				transaction.hide(fm.findFragmentById(R.id.content_frame));
				transaction.add(R.id.content_frame, new Follower(getActivity(), 2, imageLoad, imgoptions, userID, false));
				// The name only labels the entry. popBackStack() with no argument, as this
				// screen's back button uses, pops the newest entry whatever its name.
				transaction.addToBackStack("MyFollower");
				transaction.commit();
			}
		});
		
		tv_following.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				FragmentManager fm = getFragmentManager();
				FragmentTransaction transaction = fm.beginTransaction();
				transaction.hide(fm.findFragmentById(R.id.content_frame));
				transaction.add(R.id.content_frame, new Following(getActivity(), 2, imageLoad, imgoptions, userID, false));
				transaction.addToBackStack("MyFollowing");
				transaction.commit();
			}
		});
		
		
	}

	/** Dialog box for wait mode */
	public Dialog showDialogWithText() {
		// Needs an attached activity. The dialog is only built here; each task shows it in
		// onPreExecute and dismisses it in onPostExecute.
		Dialog mDialog = new Dialog(getActivity());
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(R.layout.dialog_custom_wait);

		return mDialog;
	}

	/** Switching the Fragments */
	private void switchFragment(Fragment fragment) {
		// No-op when the fragment is detached or when the host is not a ReponsiveList.
		if (getActivity() == null)
			return;

		if (getActivity() instanceof ReponsiveList) {
			ReponsiveList ra = (ReponsiveList) getActivity();
			ra.switchContent(fragment);
		}
	}
	
	 /**
	  * matches() needs the whole string to fit the pattern, so a word split on spaces fails when
	  * punctuation clings to it.
	  */
	 private boolean checkEmail(String email) {
	        return EMAIL_ADDRESS_PATTERN.matcher(email).matches();
	    }
	
	private class followsync extends AsyncTask<Void, Void, String> {
		/**
		 * Built with the task object in onCreateView, where the fragment is already attached, so
		 * getActivity() is not null here.
		 */
		final Dialog myDialog = showDialogWithText();

		
		String followstatus;
		@Override
		protected String doInBackground(Void... params) {
			// The logged-in user's ID goes first and the profile's userID second.
			JSONObject object = WebService.Webservice_CheckFollowUser.callWebServiceJson(appPrefs.getUser_ID(),userID);
			try {
				// A reply without "status" throws JSONException here. It is caught and leaves
				// followstatus null, so onPostExecute shows the Follow button.
				followstatus = object.getString("status");

			} catch (JSONException e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPreExecute() {

			myDialog.show();
			myDialog.setCancelable(false);

			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(String result) {

			// "true" means the logged-in user already follows userID, so only the unfollow button
			// is shown.
			if ("true".equals(followstatus)) {
				Follow_img.setVisibility(View.GONE);
				unfollow_img.setVisibility(View.VISIBLE);
			}
			
			else
			{
				Follow_img.setVisibility(View.VISIBLE);
				unfollow_img.setVisibility(View.GONE);
			}
			myDialog.dismiss();
		}
	}
	
	/**
	 * Follows when isFollow is true and unfollows when it is false, for the logged-in user against
	 * userID.
	 */
	private class followupsync extends AsyncTask<Void, Void, String> {
		final Dialog myDialog = showDialogWithText();

		
		String followstatus;
		/**
		 * Boxed, and set only by the boolean constructor, which both follow buttons use.
		 */
		Boolean isFollow;
		@Override
		protected String doInBackground(Void... params) {
			// Sends the logged-in user's ID, the profile's userID and the requested action in one
			// call.
			JSONObject object = WebService.Webservice_FollowUser.callWebServiceJson(appPrefs.getUser_ID(),userID,isFollow);
			try {
				followstatus = object.getString("status");

			} catch (JSONException e) {
				e.printStackTrace();
			}

			return null;
		}
		
		public followupsync()
		{
			
		}
		
		public followupsync(boolean isFollow)
		{
			this.isFollow=isFollow;
		}

		@Override
		protected void onPreExecute() {

			myDialog.show();
			myDialog.setCancelable(false);

			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(String result) {

			// The buttons flip according to the requested action, whatever status the server
			// returned.
			if (isFollow.equals(true)) {
				
				Follow_img.setVisibility(View.GONE);
				unfollow_img.setVisibility(View.VISIBLE);
			}
			
			else
			{
				Follow_img.setVisibility(View.VISIBLE);
				unfollow_img.setVisibility(View.GONE);
			}
			myDialog.dismiss();
		}
	}
	
	private class getUserInfo extends AsyncTask<Void,Void, UserInfoData> {
		
		final Dialog myDialog = showDialogWithText();

		@Override
		protected void onPreExecute() {
			myDialog.show();
			myDialog.setCancelable(false);
			super.onPreExecute();
		}

		@Override
		protected UserInfoData doInBackground(Void... params) {
			try {

				// Writes the field straight from the background thread. If the call throws, the
				// field keeps its earlier value (the empty UserInfoData at first), and
				// onPostExecute shows that.
				userInfoDataObj = WebService.Webservice_GetUserInfoByUserID.callWebServiceJson(userID+"",appPrefs.getUser_ID()+"");
				Log.i("profile name", userInfoDataObj.getUserName()+"'s Profile");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return userInfoDataObj;

		}

		@Override
		protected void onPostExecute(UserInfoData userInfoObj) {

			// One try covers all fields, so the first failure (for example an unparsable rating)
			// skips every later setText. The wait dialog is still dismissed and the update list
			// still loads.
			try {
				// The header reads, for example, "bob's Profile" for user name bob.
				tv_header_name.setText(userInfoDataObj.getUserName()+"'s Profile");
				Log.i("profile name", userInfoDataObj.getUserName()+"'s Profile");
				
				tv_full_name.setText(userInfoDataObj.getUserName());
				tv_user_name.setText(userInfoDataObj.getFullName());
				tv_address.setText(userInfoDataObj.getLocation());
				// An ID of "0" means the server found no such user. The alert cannot be cancelled
				// and pops this fragment on Ok.
				if(userInfoDataObj.getID().equals("0"))
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
					builder.setTitle("oGoing");
					builder.setMessage("Profile doesn't exist.").setCancelable(false)
							.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									dialog.dismiss();
									getFragmentManager().popBackStack();
								}
							});
					AlertDialog alert = builder.create();
					alert.show();
				}
				
				// The rating shows only when it is non-empty and not the literal text "null".
				// Swallowing touches keeps the bar read-only.
				if (userInfoDataObj.getUserRating().length() > 0 && !userInfoDataObj.getUserRating().equalsIgnoreCase("null")) {
					ratingBar.setVisibility(View.VISIBLE);
					ratingBar.setRating(Float.parseFloat(userInfoDataObj.getUserRating()));

					// read-only rating: swallow all touches
					ratingBar.setOnTouchListener(new OnTouchListener() {

						@Override
						public boolean onTouch(View arg0, MotionEvent arg1) {
							return true;
						}
					});
				} else {
					ratingBar.setVisibility(View.GONE);
				}

				tv_updates.setText(userInfoDataObj.getUpdateCount());
				tv_followers.setText(userInfoDataObj.getNoOfFollower());
				tv_following.setText(userInfoDataObj.getNoOfFollowing());

				tv_name_profilr.setText(userInfoDataObj.getContactName());
				tv_info_profilr.setText(userInfoDataObj.getDescription());
				tv_category_profilr.setText(userInfoDataObj.getCategoryName());
				tv_website_profilr.setText(userInfoDataObj.getMoreInfoURL());
				tv_email_profilr.setText(userInfoDataObj.getEmail());
				tv_phone_profilr.setText(userInfoDataObj.getMobileNo());
				tv_DBusiness_profilr.setText(userInfoDataObj.getBusinessWith());
				tv_StreetAddress_profilr.setText(userInfoDataObj.getStreetAddress());
				tv_location.setText(userInfoDataObj.getLocation());
				tv_zipcode_profilr.setText(userInfoDataObj.getZipCode());
				
				String url =userInfoDataObj.getImageURL();

				
				// Universal Image Loader fetches and sets the picture asynchronously, so the text
				// fields can appear before it does.
				imageLoad.displayImage(url, iv, imgoptions);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			myDialog.dismiss();
			// The update list is requested only after the profile has loaded and its dialog is
			// gone, and only when the constructor flag asked for it.
			if(isShowUserUpdates){
				new getDataAsync().execute(userID);
			}

		}
	}
	
	/**
	 * Binds each entry of new_array_home_data to a row.xml view. Every listener is created anew on
	 * each bind and captures position, so it acts on whatever entry sits at that index when
	 * tapped. After a removal and notifyDataSetChanged, the rows are bound again and the indexes
	 * line up once more.
	 */
	private class RowAdapter extends BaseAdapter {

		ImageLoader imageLoadAdapter; DisplayImageOptions imgoptionsAdapter;
		public RowAdapter(ImageLoader imgLoader,DisplayImageOptions imgoptions,ArrayList<HomeData> arr) {
			this.imageLoadAdapter= imgLoader;
			this.imgoptionsAdapter = imgoptions;
			// Rebinds the fragment's list field, so the handlers and tasks that edit
			// new_array_home_data edit the same list this adapter shows.
			new_array_home_data = arr;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Rows are recycled through the SampleItem stored in the tag, so each block below sets
			// visibility in both branches to clear a previous row's state.
			if (convertView == null) {
				// Assigns the shared field rather than a local, so addClickablePart, called later
				// in this same bind, sees this row.
				view = new SampleItem();
				LayoutInflater inflater = getActivity().getLayoutInflater();
				// Null parent: root layout parameters from row.xml are not applied.
				convertView = inflater.inflate(R.layout.row, null);

				view.user_icon = (ImageView) convertView.findViewById(R.id.user_image);
				view.full_name = (TextView) convertView.findViewById(R.id.full_name);
				view.rating_bar = (RatingBar) convertView.findViewById(R.id.ratingBar_row);
				view.user_name = (TextView) convertView.findViewById(R.id.user_name);
				view.twitter = (ImageView) convertView.findViewById(R.id.twitter);
				view.text = (TextView) convertView.findViewById(R.id.text);
				view.attachment_image = (ImageView) convertView.findViewById(R.id.attachment_image);
				view.attachment = (WebView) convertView.findViewById(R.id.attachment);
				view.video = (WebView) convertView.findViewById(R.id.video);

				view.created_text = (TextView) convertView.findViewById(R.id.CreatedText);
				view.like = (TextView) convertView.findViewById(R.id.like);
				view.like1= (TextView) convertView.findViewById(R.id.like1);
				view.share = (TextView) convertView.findViewById(R.id.share);
				view.comment = (TextView) convertView.findViewById(R.id.Comment);

				view.comment1 = (TextView) convertView.findViewById(R.id.Comment1);
				view.delete = (TextView) convertView.findViewById(R.id.Delete);
				view.reply = (TextView) convertView.findViewById(R.id.Reply);
				view.rl_row=(LinearLayout)convertView.findViewById(R.id.row_layout_all);
				view.layoutNowFollowing = (LinearLayout)convertView.findViewById(R.id.layout_is_now_following);
				view.layoutConnectShare = (LinearLayout)convertView.findViewById(R.id.layout_connect_share);
				view.textNowFollowing = (TextView) convertView.findViewById(R.id.text_follower);
				view.textConnectShare = (TextView) convertView.findViewById(R.id.text_connect_share);



				view.category = (TextView)convertView.findViewById(R.id.row_category_value);
				view.categorytext = (TextView)convertView.findViewById(R.id.row_category_text);
				view.within = (TextView)convertView.findViewById(R.id.row_within_value);
				view.withintext = (TextView)convertView.findViewById(R.id.row_within_text);
				view.dayweek = (TextView)convertView.findViewById(R.id.row_day_week_value);
				// Without a movement method, the ClickableSpans and links set below would not
				// respond to taps. It is set once, when the row is created.
				view.text.setMovementMethod(LinkMovementMethod.getInstance());

				convertView.setTag(view);

			} else {
				view = (SampleItem) convertView.getTag();
				convertView.setTag(view);
			}
			
			// The category shows only for a non-empty name, and its label is hidden along with it.
			if (!new_array_home_data.get(position).getCategoryNameNeeds().equals("")) {
				view.category.setVisibility(View.VISIBLE);
				view.categorytext.setVisibility(View.VISIBLE);
				view.category.setText(new_array_home_data.get(position).getCategoryNameNeeds());
			} else {
				view.category.setVisibility(View.GONE);
				view.categorytext.setVisibility(View.GONE);
			}

			// Needs time shows unless it is empty or "0". The period shows unless it is empty or a
			// single quote character.
			if (new_array_home_data.get(position).getNeedsTime().length() > 0 && !new_array_home_data.get(position).getNeedsTime().equals("0")) {
				view.within.setVisibility(View.VISIBLE);
				view.withintext.setVisibility(View.VISIBLE);
				view.within.setText(new_array_home_data.get(position).getNeedsTime()+" ");
				if (new_array_home_data.get(position).getNeedsPeriod().length() > 0 && !new_array_home_data.get(position).getNeedsPeriod().equals("'")) {
					view.dayweek.setVisibility(View.VISIBLE);
					view.dayweek.setText(new_array_home_data.get(position).getNeedsPeriod());
				} else {
					view.dayweek.setVisibility(View.GONE);
				}
			} else {
				view.within.setVisibility(View.GONE);
				view.withintext.setVisibility(View.GONE);
				view.dayweek.setVisibility(View.GONE);
			}
			
			// The logged-in user's name is matched against the row's user name to decide between
			// delete and reply.
			if(appPrefs.getUser_name().equals(new_array_home_data.get(position).getUserName()))
			{
				view.reply.setVisibility(View.GONE);
				view.delete.setVisibility(View.VISIBLE);
			}
			else
			{
				view.reply.setVisibility(View.VISIBLE);
				view.delete.setVisibility(View.GONE);
			}

			if (!new_array_home_data.get(position).getFullName().equals("")) {
				view.full_name.setVisibility(View.VISIBLE);
				view.full_name.setText(new_array_home_data.get(position).getFullName());
			} else {
				view.full_name.setVisibility(View.GONE);
			}

			if (!new_array_home_data.get(position).getUserName().equals("")) {
				view.user_name.setText(new_array_home_data.get(position).getUserName());
			} else {
				view.user_name.setVisibility(View.GONE);
			}

			// Only the literal text "null" hides the rating; any other value must parse as a
			// float.
			if (!new_array_home_data.get(position).getUserRating().equals("null")) {
				view.rating_bar.setVisibility(View.VISIBLE);
				view.rating_bar.setRating(Float.parseFloat(new_array_home_data.get(position).getUserRating()));

				view.rating_bar.setOnTouchListener(new OnTouchListener() {

					@Override
					public boolean onTouch(View arg0, MotionEvent arg1) {
						return true;
					}
				});
			} else {
				view.rating_bar.setVisibility(View.GONE);
			}

			// The match is case-sensitive, so only the exact text "twitter" shows the icon. The
			// @-spans read this visibility when tapped.
			if (new_array_home_data.get(position).getSource().equals("twitter")) {
				view.twitter.setVisibility(View.VISIBLE);
			}
			else
			{
				view.twitter.setVisibility(View.GONE);
			}
			
			// A non-empty follow user ID marks a "now following" row. The text is hidden and both
			// labels open that user's profile.
			if (new_array_home_data.get(position).getFollowUserID().length() > 0) {
				view.layoutNowFollowing.setVisibility(View.VISIBLE);
				view.layoutConnectShare.setVisibility(View.VISIBLE);
				view.text.setVisibility(View.GONE);
				// Reads, for example, "Ann Lee (ann)" for full name Ann Lee and user name ann.
				view.textNowFollowing.setText(new_array_home_data.get(position).getFollowUserFullName()+" ("+new_array_home_data.get(position).getFollowUserName()+")");
				view.textNowFollowing.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						FragmentManager fm = getFragmentManager();
						FragmentTransaction transaction = fm.beginTransaction();
						transaction.hide(fm.findFragmentById(R.id.content_frame));
						// Opens the followed user's profile with its update list, using the ID
						// from getFollowUserID. That ID must be a decimal string for the
						// constructor's parseInt.
						transaction.add(R.id.content_frame, new UserDetails_withUpdates(getActivity(), 2, imageLoad, imgoptions, new_array_home_data.get(position).getFollowUserID(),true), "HomeAdap");
						transaction.addToBackStack("HomeAdap");
						transaction.commit();
						
					}
				});
				view.textConnectShare.setText(new_array_home_data.get(position).getFollowUserFullName()+" ("+new_array_home_data.get(position).getFollowUserName()+")");
				view.textConnectShare.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						FragmentManager fm = getFragmentManager();
						FragmentTransaction transaction = fm.beginTransaction();
						transaction.hide(fm.findFragmentById(R.id.content_frame));
						transaction.add(R.id.content_frame, new UserDetails_withUpdates(getActivity(), 2, imageLoad, imgoptions, new_array_home_data.get(position).getFollowUserID(),true), "HomeAdap");
						transaction.addToBackStack("HomeAdap");
						transaction.commit();
						
					}
				});
			}
			else if (!new_array_home_data.get(position).getText().equals(""))
			{

				view.layoutNowFollowing.setVisibility(View.GONE);
				view.layoutConnectShare.setVisibility(View.GONE);
				view.text.setVisibility(View.VISIBLE);
				String data = new_array_home_data.get(position).getText();
				// Line breaks arrive as "<br />" tags and are turned into newlines before spans
				// and links are added.
				data=data.replaceAll("<br />", "\n");
				view.text.setText(addClickablePart(data), BufferType.SPANNABLE);
				
				
				// Accepts every match and only logs its position, so each pattern below links
				// every occurrence.
				MatchFilter matchFilter = new MatchFilter() {
				    public final boolean acceptMatch(CharSequence s, int start, int end) {
				        Log.i("CharSequence", "CharSequence"+s);
				        Log.i("start", "start"+start);
				        Log.i("end", "end"+end);
				         
				        return true; // Return true to _accept_ Match
				    }
				};
				
				Linkify.TransformFilter transformFilter = new Linkify.TransformFilter() {
				     
				    public String transformUrl( final Matcher match, String url){
				         
				        Log.i("match", "match"+match);
				        Log.i("url", "url"+url);
				         
				        return url;
				    }
				};

				Linkify.TransformFilter transformFiltername = new Linkify.TransformFilter() {
				     
				    public String transformUrl( final Matcher match, String url){
				         
				        Log.i("match", "match"+match);
				        Log.i("url", "url"+url);
				         
				        return url;
				    }
				};

				Linkify.TransformFilter transformFilterhash = new Linkify.TransformFilter() {
				     
				    public String transformUrl( final Matcher match, String url){
				         
				        Log.i("match", "match"+match);
				        Log.i("url", "url"+url);
				         
				        return url;
				    }
				};

				
				// Screen names allow letters, digits and underscores only, so "@bob_1!" links
				// "@bob_1". Hash tags also allow hyphens.
				Pattern screenNamePattern = Pattern.compile("(@[a-zA-Z0-9_]+)"); 
		        Pattern hashTagsPattern = Pattern.compile("(#[a-zA-Z0-9_-]+)");
		        Pattern hyperLinksPattern = Pattern.compile("([Hh][tT][tT][pP][sS]?:\\/\\/[^ ,'\">\\]\\)]*[^\\. ,'\">\\]\\)])");
		        String scheme = "http://";
		        Linkify.addLinks(view.text, screenNamePattern, scheme, matchFilter, transformFiltername);
		        Linkify.addLinks(view.text, hashTagsPattern, scheme, matchFilter, transformFilterhash);
		        Linkify.addLinks(view.text, hyperLinksPattern, scheme, matchFilter, transformFilter);
		        Linkify.addLinks(view.text, Linkify.EMAIL_ADDRESSES);

			} else {
				view.text.setVisibility(View.GONE);
			}

			Display display = getActivity().getWindowManager().getDefaultDisplay();
			Point size = new Point();
			display.getSize(size);
			int widthScreen = size.x; 			

			// Width left for an attachment: the screen width minus 150 px. For example, a 720 px
			// screen leaves 570.
			widthScreen = widthScreen - 150;
			
			// Only lower-case or all-capital extensions match, anywhere in the thumb URL. ".Jpg"
			// is not treated as an image, while "x.jpg?s=1" is.
			if(new_array_home_data.get(position).getAttachmentThumb().contains(".jpeg") || new_array_home_data.get(position).getAttachmentThumb().contains(".jpg") || new_array_home_data.get(position).getAttachmentThumb().contains(".png") || new_array_home_data.get(position).getAttachmentThumb().contains(".gif") ||new_array_home_data.get(position).getAttachmentThumb().contains(".bmp") || new_array_home_data.get(position).getAttachmentThumb().contains(".tif")|| new_array_home_data.get(position).getAttachmentThumb().contains(".JPEG") || new_array_home_data.get(position).getAttachmentThumb().contains(".JPG") || new_array_home_data.get(position).getAttachmentThumb().contains(".PNG") || new_array_home_data.get(position).getAttachmentThumb().contains(".GIF") ||new_array_home_data.get(position).getAttachmentThumb().contains(".BMP") || new_array_home_data.get(position).getAttachmentThumb().contains(".TIF")) {
				if (new_array_home_data.get(position).getAttachmentHeight().equals("") || new_array_home_data.get(position).getAttachmentWidth().equals("")) {

				} else {
					view.attachment_image.setVisibility(View.VISIBLE);
					int height = Integer.parseInt(new_array_home_data.get(position).getAttachmentHeight());
					int width = Integer.parseInt(new_array_home_data.get(position).getAttachmentWidth());
					// Example at density 2.0: width 200 and height 150 become (int)(400.5) = 400
					// and (int)(300.5) = 300 pixels; the + 0.5f rounds to the nearest pixel.
					float scale = getActivity().getResources().getDisplayMetrics().density;
					Log.i("scale", ""+scale);
					// convert the DP into pixel
					int pixel=(int) (width*scale + 0.5f);
					int pixel1=(int) (height*scale + 0.5f);
					view.attachment_image.setLayoutParams(new LinearLayout.LayoutParams(pixel, pixel1));

					// The 300-sized dimensions, when present and not the text "null", replace the
					// original ones and are used below as raw values without density scaling.
					if (new_array_home_data.get(position).getAttachment300Height().length() > 0 && !new_array_home_data.get(position).getAttachment300Height().equalsIgnoreCase("null")) {
						height = Integer.parseInt(new_array_home_data.get(position).getAttachment300Height());
					}
					if (new_array_home_data.get(position).getAttachment300Width().length() > 0 && !new_array_home_data.get(position).getAttachment300Width().equalsIgnoreCase("null")) {
						width = Integer.parseInt(new_array_home_data.get(position).getAttachment300Width());
					}

					// Wide images are scaled to widthScreen with the aspect kept. For example,
					// width 800, height 600 and widthScreen 570 give ratio 0.7125 and a 570x427
					// view. A width exactly equal to widthScreen also passes through here, with
					// ratio 1.
					if (width >= widthScreen) {
						float maxValue = 0;
						float minValue = 0;

						float ratio = 0;
						maxValue = widthScreen;
						minValue = width;

						ratio = (float) (maxValue * 1.0 / minValue);

						height = (int) (height * ratio);
						width = (int) (width * ratio);
						
						// The view is exactly widthScreen pixels wide, with the scaled height.
						view.attachment_image.setLayoutParams(new LinearLayout.LayoutParams(widthScreen, height));
					}
					else
					{
						view.attachment_image.setLayoutParams(new LinearLayout.LayoutParams(width, height));
					}
					
					// The picture shown is always the 300-sized one from getAttachment300,
					// whichever dimensions set the view size.
					imageLoad.displayImage(new_array_home_data.get(position).getAttachment300(), view.attachment_image, imgoptions);
				}
				view.attachment.setVisibility(View.GONE);
			}

			else {
				view.attachment_image.setVisibility(View.GONE);

				// Any non-empty attachment that is not an image shows the document icon, loaded
				// from doc.png in the app's assets.
				if (new_array_home_data.get(position).getAttachment().contains(".pdf") || new_array_home_data.get(position).getAttachment().contains(".txt") || !new_array_home_data.get(position).getAttachment().equals("")) {
					view.attachment.setVisibility(View.VISIBLE);
					// The relative src works only because of the base URL passed on the next line.
					String html = "<img src='doc.png' />";
					view.attachment.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", null);
				} else {
					view.attachment.setVisibility(View.GONE);
				}
			}

			view.attachment.setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Every touch is consumed, so the WebView itself never scrolls or handles one;
					// only the finger-up event opens the viewer.
					if (event.getAction() != MotionEvent.ACTION_UP) return true;
					// Documents open through the Google Docs viewer, with the attachment URL
					// appended as the url parameter.
					String url = "http://docs.google.com/gview?embedded=true&url=" + new_array_home_data.get(position).getAttachment().toString();

					FragmentManager fm = getFragmentManager();
					FragmentTransaction transaction = fm.beginTransaction();
					transaction.hide(fm.findFragmentById(R.id.content_frame));
					transaction.add(R.id.content_frame, new Url_view_message(getActivity(), 2, imageLoad, imgoptions, 1, url), "Comment");
					transaction.addToBackStack("Comment");
					transaction.commit();
					return true;
				}
			});

			// A non-empty video URL makes this a video row. The same field is read again in the
			// touch handler below.
			if (!new_array_home_data.get(position).getYoutubeURL().equals("")) {
				view.video.setVisibility(View.VISIBLE);
				String url = new_array_home_data.get(position).getYoutubeURL();
				String html="";
				Log.i("", "URL = " + url);

				// URLs containing "youtube" have "/v/" turned into "/embed/" for the iframe. Any
				// other value is treated as a Vimeo video ID.
				if(url.contains("youtube"))
				{
					url = url.replace("/v/", "/embed/");
					String temp[] = url.split("http://www.youtube.com/embed/");
					view.urlcode = temp[0];
					
					html = getHTML(url);
				}
				else
				{
					html = getHTMLvim(url);
				}

				Log.i("", "URL = " + url);
				// The embedded players are iframes that need JavaScript to play.
				view.video.getSettings().setJavaScriptEnabled(true);
				
				view.video.setHorizontalScrollBarEnabled(false);
				view.video.setVerticalScrollBarEnabled(false);
				view.video.setWebChromeClient(new WebChromeClient());
				// With an empty base URL, only the iframe's absolute src decides what loads.
				view.video.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");
			} else {
				view.video.setVisibility(View.GONE);
			}

			view.video.setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() != MotionEvent.ACTION_UP) return false;

					String url = new_array_home_data.get(position).getYoutubeURL();
					if(url.contains("youtube"))
					{
						FragmentManager fm = getFragmentManager();
						FragmentTransaction transaction = fm.beginTransaction();
						transaction.hide(fm.findFragmentById(R.id.content_frame));
						transaction.add(R.id.content_frame, new Url_view(getActivity(), 2, imageLoad, imgoptions, 1,"null", url), "Comment");
						transaction.addToBackStack("Comment");
						transaction.commit();
					}
					else
					{
						// Set before leaving the app, so GlobalVariables.window records that the
						// next return comes from the browser.
						GlobalVariables.window = "end";
						Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://player.vimeo.com/video/"+url));
						startActivity(browserIntent);
					}
					// Returning false leaves the touch to the WebView as well.
					return false;
				}
			});

			if (!new_array_home_data.get(position).getCreatedText().equals("")) {
				view.created_text.setVisibility(View.VISIBLE);
				view.created_text.setText(new_array_home_data.get(position).getCreatedText());
			} else {
				view.created_text.setVisibility(View.GONE);
			}

			// An empty image URL falls back to the twitter_new drawable.
			if (!new_array_home_data.get(position).getImageURL().equals("")) {
				// Loaded through the adapter's own loader and options, which are the same objects
				// the fragment passed in.
				imageLoadAdapter.displayImage(new_array_home_data.get(position).getImageURL(), view.user_icon, imgoptionsAdapter);
				
			} else {
				view.user_icon.setImageResource(R.drawable.twitter_new);
			}
			
			// Counts show in brackets, such as "(3)", and are hidden when the text is exactly "0".
			if (!new_array_home_data.get(position).getLikedCount().equals("0")) {
				view.like1.setVisibility(View.VISIBLE);
				view.like1.setText("("+new_array_home_data.get(position).getLikedCount()+")");
			} else {
				view.like1.setVisibility(View.GONE);
			}

			

			if (!new_array_home_data.get(position).getCommentsCount().equals("0")) {
				view.comment1.setVisibility(View.VISIBLE);
				view.comment1.setText("("+new_array_home_data.get(position).getCommentsCount()+")");
			} else {
				view.comment1.setVisibility(View.GONE);
			}
			
			// Rows with a positive needs time relabel the comment button "Reply" and hide the
			// comment count. The label is read back as text in the comment click handler and
			// passed to Comment. A non-numeric needs time throws here.
			if (new_array_home_data.get(position).getNeedsTime().length() > 0 && Integer.parseInt(new_array_home_data.get(position).getNeedsTime()) > 0) {
				view.comment.setText("Reply");
				view.comment1.setVisibility(View.GONE);
				
				if(!appPrefs.getUser_name().equals(new_array_home_data.get(position).getUserName()))
				view.reply.setVisibility(View.GONE);
			} 
			else
			{
				view.comment.setText("Comment");
			}

			view.like.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The update ID and position are fixed now; the task later changes the liked
					// count at that position.
					new Likeasync(new_array_home_data.get(position).getID(),position).execute(getActivity());
				}
			});
			
			view.share.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// The update ID goes in as the execute argument and is parsed to an int in the
					// background.
					new Shareasync().execute(new_array_home_data.get(position).getID());
				}
			});

			view.comment.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					FragmentManager fm = getFragmentManager();
					FragmentTransaction transaction = fm.beginTransaction();
					transaction.hide(fm.findFragmentById(R.id.content_frame));
					
					// Integer.parseInt needs a numeric update ID. Position and mHandler let
					// Comment report a changed comment count back to this row.
					transaction.add(R.id.content_frame,new Comment(getActivity(),2,imageLoad,imgoptions,Integer.parseInt(new_array_home_data.get(position).getID()),position,((TextView)v).getText().toString(),mHandler),"Comment");
					transaction.addToBackStack("Comment");
					transaction.commit();
				}
			});

			view.delete.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
					builder.setTitle("oGoing");
					// Deletion starts only on Yes, and the update ID is read from position again
					// at that moment. No closes the dialog without any action.
					builder.setMessage("Do you want to delete this update?").setPositiveButton("Yes", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							new delete(new_array_home_data.get(position).getID(),position).execute(new_array_home_data.get(position).getID());
							
						}
					}).setNegativeButton("No", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
						}
					});
					AlertDialog dialog = builder.create();
					dialog.show();
				}
			});

			view.reply.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Log.i("", "Row Clicked");
					FragmentManager fm = getFragmentManager();
					FragmentTransaction transaction = fm.beginTransaction();
					transaction.hide(fm.findFragmentById(R.id.content_frame));
					// Reply receives the update's numeric ID and the user name of the row's
					// author.
					transaction.add(R.id.content_frame, new Reply(getActivity(), 2, imageLoad, imgoptions,Integer.parseInt(new_array_home_data.get(position).getID()),new_array_home_data.get(position).getUserName()), "UpdateDetail");
					transaction.addToBackStack("UpdateDetail");
					transaction.commit();
				}
			});

			view.attachment_image.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Picks the 300-sized value when present, else the original. For example, a
					// 300-sized height of "" with height "600" gives 600.
					int height = parseSize(new_array_home_data.get(position).getAttachment300Height(), new_array_home_data.get(position).getAttachmentHeight());
					int width = parseSize(new_array_home_data.get(position).getAttachment300Width(), new_array_home_data.get(position).getAttachmentWidth());
					
					String url = new_array_home_data.get(position).getAttachment();
					FragmentManager fm = getFragmentManager();
					FragmentTransaction transaction = fm.beginTransaction();
					transaction.hide(fm.findFragmentById(R.id.content_frame));
					// Image_view gets the whole HomeData, its position, the chosen size and the
					// full attachment URL.
					transaction.add(R.id.content_frame, new Image_view(getActivity(), 2,imageLoad,imgoptions,new_array_home_data.get(position),position,width, height, url), "LiveAdap");
					transaction.addToBackStack("LiveAdap");
					transaction.commit();
			}
			});

			view.rl_row.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {

					Log.i("", "Row Clicked");
					FragmentManager fm = getFragmentManager();
					FragmentTransaction transaction = fm.beginTransaction();
					transaction.hide(fm.findFragmentById(R.id.content_frame));
					
					// Follow rows open the profile of the row's author; other rows open the update
					// detail with both handlers so it can report changes.
					if (new_array_home_data.get(position).getFollowUserName().length() > 0) {
						
						transaction.add(R.id.content_frame, new UserDetails_withUpdates(getActivity(), 2, imageLoad, imgoptions, new_array_home_data.get(position).getUserID(), true), "UserDetails");
					}
					else
					{
						transaction.add(R.id.content_frame, new UpdateDetail(getActivity(), 2, imageLoad, imgoptions, new_array_home_data.get(position),position, mHandler, lHandler), "UserDetails");
						
					}
					transaction.addToBackStack("UserDetails");
					transaction.commit();
				
				}
			});

			

			ratingBar.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {

					Fragment newContent = new Follower(getActivity(), 2, imageLoad, imgoptions, appPrefs.getUser_ID(), true);
					if (newContent != null)
						switchFragment(newContent);
				}
			});

			return convertView;
		}
		@Override
		public int getCount() {
			
			return new_array_home_data.size();
		}

		@Override
		public Object getItem(int position) {
			
			// Returns the index, not the HomeData.
			return position;
		}

		@Override
		public long getItemId(int position) {
			
			return position;
		}
		
		private SpannableStringBuilder addClickablePart(String data) {
		     final String content = data;
		     // Copies the current row holder into a final local, so spans tapped later still refer
		     // to this row.
		     final SampleItem row = view;
		     SpannableStringBuilder ssb = new SpannableStringBuilder(content);

		    int indAt = content.indexOf("@");
		    int indHash = content.indexOf("#");
		    int indhttp = content.indexOf("http://");
		    int idx2;
		    int idx22;
		    int idx221;

		    	
		    // The next search starts at the token's end, so an "@" inside a token, such as the
		    // second one in "x@y@z", gets no span of its own.
		    while(indAt != -1) {
		        idx2 = content.indexOf(" ", indAt);
		        if(idx2 == -1)
		            idx2 = content.length();

		        final String clickString = content.substring(indAt, idx2);
		        ssb.setSpan(new ClickableSpan() {

		        @Override
		        public void onClick(View widget) {

		            final String sentence = content;
		                
		                sentence_email = "null";
		                String clickString1="null";
		                String[] words = sentence.split(" ");
		                for(int i = 0; i < words.length; i++) {
		                     if (checkEmail(words[i])) {
		                    	 sentence_email = words[i].toString();
		                    	 int email = sentence_email.indexOf("@");
		                    	 clickString1 = sentence_email.substring(email, sentence_email.length());
		                		}
		                }
		                
		                if (checkEmail(sentence_email) && clickString1.equals(clickString.substring(0))) {
		                	GlobalVariables.window = "end";
							Intent intent = new Intent(Intent.ACTION_VIEW);
							Uri data = Uri.parse("mailto:" + sentence_email);
							intent.setData(data);
							startActivity(intent);

		                } else {
							   // Otherwise the name without its leading "@" is either looked up
							   // in-app through getUserProfile or opened on twitter.com, depending
							   // on the visibility of the twitter icon in view.
							if(View.GONE==row.twitter.getVisibility()){
			                	// For the token "@bob", the lookup name is "bob".
			                	UserSearch_profile = clickString.substring(1);
								new getUserProfile().execute();
			                }
							else
							{
								row.attachment.getSettings().setJavaScriptEnabled(true);
								startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("https://twitter.com/" + clickString.substring(1))));
							}
							
						}
		           }
		        }, indAt, idx2, 0);

		        indAt = content.indexOf("@", idx2);
		    }
		    
		   
		    
		    // Hash tokens follow the same space-or-end rule. In "#x" at [12,14) of "hi @bob see
		    // #x", the search opens with "x", the text after the "#".
		    while(indHash != -1) {
		    	idx22 = content.indexOf(" ", indHash);
		        if(idx22 == -1)
		        	idx22 = content.length();

		        final String clickString = content.substring(indHash, idx22);
		        ssb.setSpan(new ClickableSpan() {

		        @Override
		        public void onClick(View widget) {
	

			        FragmentManager fm = getFragmentManager();
					FragmentTransaction transaction = fm.beginTransaction();
					transaction.hide(fm.findFragmentById(R.id.content_frame));
					transaction.add(R.id.content_frame, new SearchAdap(getActivity(),2,imageLoad,imgoptions,clickString.substring(1)), "Comment");
					transaction.addToBackStack("Comment");
					transaction.commit();
					}
		           
		        }, indHash, idx22, 0);

		        indHash = content.indexOf("#", idx22);
		    }
		    
		    while (indhttp !=-1) {
		    
		    idx221 = content.indexOf(" ", indhttp);
	        if(idx221 == -1)
	        	idx221 = content.length();

	        final String clickString = content.substring(indhttp, idx221);
	        ssb.setSpan(new ClickableSpan() {

	        @Override
	        public void onClick(View widget) {
	        	
	        	
	        	FragmentManager fm = getFragmentManager();
				FragmentTransaction transaction = fm.beginTransaction();
				transaction.hide(fm.findFragmentById(R.id.content_frame));
				
					Log.i("profile name value for # ", clickString.substring(1));
				transaction.add(R.id.content_frame, new Url_view(getActivity(), 2, imageLoad, imgoptions, 1,clickString.substring(0)), "Comment");
				transaction.addToBackStack("Comment");
				transaction.commit();
			    }
	           
	        }, indhttp, idx221, 0);

	        indhttp = content.indexOf("http://", idx221);
			
		}

		 return ssb;
		}


		/**
		 * preferred is parsed when it is non-null, non-empty and not "null" in any letter case;
		 * otherwise fallback is parsed. Either throws NumberFormatException on non-numeric text.
		 */
		private int parseSize(String preferred, String fallback) {
			if (preferred != null && preferred.length() > 0 && !preferred.equalsIgnoreCase("null")) {
				return Integer.parseInt(preferred);
			}
			return Integer.parseInt(fallback);
		}

		public String getHTML(String url) {
			
			
			
			// The URL is HTML-escaped before it goes into the src attribute, and "?fs=0" is
			// appended to it.
			String html = "<iframe class=\"youtube-player\" style=\"border: 0; width: 100%; height: 95%; padding:0px; margin:0px\" id=\"ytplayer\" type=\"text/html\" src=\"" + TextUtils.htmlEncode(url) + "?fs=0\" frameborder=\"0\">\n" + "</iframe>\n";
			return html;
			
		}

		public String getHTMLvim(String url) {
			
			// url is used as the Vimeo video ID and escaped the same way.
			String embedHTML = "<iframe src=\"http://player.vimeo.com/video/"+TextUtils.htmlEncode(url)+"\" " +
					"width=\"100%\" height=\"100%\" frameborder=\"0\" webkitAllowFullScreen mozallowfullscreen allowFullScreen></iframe> ";
			return embedHTML;
			
		}
		
	}

	/**
	 * View holder kept in each row's tag so a recycled row skips findViewById.
	 */
	private class SampleItem {
		TextView text;
		public String urlcode;
		WebView video;
		ImageView user_icon, attachment_image, twitter;
		WebView attachment;
		TextView full_name, user_name, created_text, like, like1, comment, comment1, delete, reply,within,dayweek,category,categorytext, share,withintext,textNowFollowing;
		RatingBar rating_bar;
		LinearLayout rl_row, layoutNowFollowing, layoutConnectShare;
		TextView textConnectShare;
	}
	
	/**
	 * Handed to Comment and UpdateDetail. arg1 is the row position. obj "Comment" adds arg2 to the
	 * stored comment count, so "4" plus 2 stores "6"; any other obj removes the row. The no-arg
	 * Handler binds to the looper of the thread that builds the fragment.
	 */
	Handler mHandler = new Handler() {
		@Override public void handleMessage(Message msg) {
			
			int position=msg.arg1;
			
			if(msg.obj.toString().equals("Comment"))
			{
				new_array_home_data.get(position).setCommentsCount(Integer.parseInt(new_array_home_data.get(position).getCommentsCount())+msg.arg2+"");
			}
			else
			{
				new_array_home_data.remove(position);
				
			}
			// Only screens opened from rows send these messages, and rows exist only after
			// getDataAsync has created rowAdap, so it is set by then.
			rowAdap.notifyDataSetChanged();
		}
	};
	/**
	 * Handed only to UpdateDetail, next to mHandler; arg1 carries the row position in the same
	 * way.
	 */
	Handler lHandler = new Handler() {
		public void handleMessage(Message msg) {
			
			int position=msg.arg1;
			
			if(msg.obj.toString().equals("Like"))
			{
				new_array_home_data.get(position).setLikedCount(Integer.parseInt(new_array_home_data.get(position).getLikedCount())+"");
			}
			else
			{
				// Any obj other than "Like" removes the row at arg1 and refreshes the list.
				new_array_home_data.remove(position);
				
			}
			rowAdap.notifyDataSetChanged();
		}
	};
	
	/**
	 * Looks up an @-mentioned name, then either opens that user's profile or reports that no such
	 * business exists.
	 */
	private class getUserProfile extends AsyncTask<Void, Void, ArrayList<HomeData>> {
		final Dialog myDialog =showDialogWithText();
		String Iduser="null",username;

		@Override
		protected ArrayList<HomeData> doInBackground(Void... params) {

			JSONObject user_data_detail;
			try {
				// Requests the member by the name taken from the tapped token, without its "@".
				user_data_detail=WebService.Webservice_GetUserInfoByUserName.callWebServiceJson(UserSearch_profile);
				// The server's ID string; it stays "null" if the request or parsing fails.
				Iduser = user_data_detail.getString("ID");
			} catch (Exception e) {
				e.printStackTrace();

			}
			return null;
		}

		@Override
		protected void onPreExecute() {
			myDialog.setCancelable(false);
			myDialog.show();
		}

		@Override
		protected void onPostExecute(ArrayList<HomeData> result) {

			myDialog.dismiss();
			// Iduser keeps "null" when the lookup or JSON parsing throws, so a failed request
			// shows the same "does not exist" alert as an ID of "0".
			if (Iduser.equals("0") || Iduser.equals("null")) {

				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setTitle("oGoing");
				builder.setMessage("This business does not exist on oGoing").setCancelable(false)
						.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
							}
						});
				AlertDialog alert = builder.create();
				alert.show();
				

			} else {
				
				FragmentManager fm = getFragmentManager();
				FragmentTransaction transaction = fm.beginTransaction();
				transaction.hide(fm.findFragmentById(R.id.content_frame));
				// Opens the found profile with isShowUserUpdates false, so only its details load,
				// not its updates.
				transaction.add(R.id.content_frame, new UserDetails_withUpdates(getActivity(), 2, imageLoad, imgoptions, Iduser,false), "Comment");
				transaction.addToBackStack("Comment");
				transaction.commit();
				
			}

		}

	}
	
	private class getDataAsync extends AsyncTask<Integer, Void, ArrayList<HomeData>> {
		
		final Dialog myDialog = showDialogWithText();

		@Override
		protected void onPreExecute() {
			myDialog.show();
			myDialog.setCancelable(false);
			super.onPreExecute();
		}

		@Override
		protected ArrayList<HomeData> doInBackground(Integer... ID) {
			// Fetches all updates of the user passed as ID[0] for the logged-in user's
			// credentials.
			int userupdate = 0;
			String pagetype = "getall";

			// Credentials come from AppPrefs, so a password changed in ChangePassword is used from
			// then on.
			ArrayList<HomeData> arrya_home_data = WebService.Webservice_GetUserUpdatesByPageTypeAndUserId.callWebServiceJson(appPrefs.getUser_name(),appPrefs.getUser_password(),userupdate,pagetype,ID[0]);

			return arrya_home_data;
		}

		@Override
		protected void onPostExecute(ArrayList<HomeData> result) {
			if (result != null) {

				// Appends to the existing list; it does not clear it first. A null result leaves
				// the list and adapter untouched.
				new_array_home_data.addAll(result);

				// Each successful load builds a new adapter over the same list object.
				rowAdap = new RowAdapter(imageLoad, imgoptions, new_array_home_data);
				listUpdates.setAdapter(rowAdap);
			}
			myDialog.dismiss();
			super.onPostExecute(result);
		}

	}
	
	private class Likeasync extends AsyncTask< Context, Void, String> {
		final Dialog myDialog = showDialogWithText();
		/**
		 * LikedCount keeps the text "null" until a reply supplies a value.
		 */
		String updateid,LikedCount="null";
		int myposition;
		

		
			public Likeasync(String id,int pos) {
				this.myposition=pos;
				this.updateid = id;

		}

		@Override
		protected String doInBackground(Context... params) {

			JSONObject object = WebService.Webservice_LikeUpdate.callWebServiceJson(appPrefs.getUser_name(), appPrefs.getUser_password(),Integer.parseInt(updateid));
		
			try {
				LikedCount = object.getString("LikedCount");
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPreExecute() {
			myDialog.setCancelable(false);
			myDialog.show();
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(String result) {

			if(!LikedCount.equals("null"))
			{
			
				// The server returns the new total. If it equals the count already stored, the
				// like was not counted again, so the row is left as it is. A missing LikedCount
				// keeps "null" and changes nothing.
				if(new_array_home_data.get(myposition).getLikedCount()!=null && new_array_home_data.get(myposition).getLikedCount().equals(LikedCount))
				Toast.makeText(getActivity(), "You have already liked this update", Toast.LENGTH_LONG).show();
				else
				{
					// notifyDataSetChanged binds every visible row again, so the bracketed count
					// updates at once.
					new_array_home_data.get(myposition).setLikedCount(LikedCount);
					rowAdap.notifyDataSetChanged();
				}
			}
		myDialog.dismiss();
			super.onPostExecute(result);
		}
		
	}
	
	private class Shareasync extends AsyncTask< String, Void, String> {
		final Dialog myDialog = showDialogWithText();
		String shareStatus="null";
		int updateid;
		

		@Override
		protected String doInBackground(String... param) {
			
			updateid=Integer.parseInt(param[0]);

			JSONObject object = WebService.Webservice_ShareUpdate.callWebServiceJson(appPrefs.getUser_name(), appPrefs.getUser_password(),updateid);
		
			try {
				// A null reply skips the lookup, and a missing status throws a JSONException that
				// is caught; both leave the text "null".
				if (object != null) shareStatus = object.getString("status");
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPreExecute() {
			myDialog.setCancelable(false);
			myDialog.show();
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(String result) {

			// Any status but "true", including a failed request that leaves "null", is reported as
			// already shared.
			if(shareStatus.equals("true"))
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setMessage("Update is shared with network!!").setCancelable(false)
						.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
							}
						});
				AlertDialog alert = builder.create();
				alert.show();
				myDialog.dismiss();
			}
			else
			{
				Toast.makeText(getActivity(), "Already shared this update", Toast.LENGTH_LONG).show();
				myDialog.dismiss();
			}
			super.onPostExecute(result);
		}
		
	}
	
	private class delete extends AsyncTask<String, Void, String> {
		final Dialog myDialog = showDialogWithText();
		String deleteStatus;
		int position;

		

		public delete(String id,int pos) {
			this.position = pos;
		}

		@Override
		protected String doInBackground(String... param) {
			int updateid = Integer.parseInt(param[0]);
			JSONObject object = WebService.Webservice_DeleteUpdate.callWebServiceJson(appPrefs.getUser_name(), appPrefs.getUser_password(),updateid);
			try {
				// A reply without status leaves deleteStatus null, which onPostExecute treats as
				// failure through the null-safe "true".equals.
				deleteStatus = object.getString("status");
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPreExecute() {
			myDialog.setCancelable(false);
			myDialog.show();
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(String result) {

			// The row is removed by its position only on "true". The id sent to the server is the
			// execute() argument, because the constructor keeps only the position.
			if ("true".equals(deleteStatus)) {
				new_array_home_data.remove(position);
				rowAdap.notifyDataSetChanged();
			} else {
				Toast.makeText(getActivity(), "Update not deleted. Please try again!", Toast.LENGTH_LONG).show();
			}
			myDialog.dismiss();
			super.onPostExecute(result);

		}

	}

}
