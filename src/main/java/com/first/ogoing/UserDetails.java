/*
 * Shows one user's profile and, optionally, that user's updates. onCreateView inflates the layout
 * and starts two background tasks: one fetches the profile record by numeric id, the other asks
 * whether the signed-in user already follows that profile. onActivityCreated looks up the views
 * those tasks later fill and wires the header icons and counters, each of which hides this
 * fragment in content_frame and adds another on the back stack, so Back returns here with state
 * intact. When the profile load ends and the show-updates flag is set, getDataAsync appends the
 * user's updates to new_array_home_data, which RowAdapter renders with clickable mentions,
 * hashtags and links, sized image attachments and embedded video. That list and rowAdap are shared
 * by the adapter, the like, share and delete tasks and the two Handlers, and each change is
 * followed by notifyDataSetChanged.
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
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.util.Linkify;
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
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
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
 * Built through one of the argument constructors, which supply the host activity, image loader,
 * display options and the profile id; the no-argument constructor leaves userID at 0 and the
 * loader null.
 */
public class UserDetails extends SherlockFragment {
	// View Profile

	View v;
	/**
	 * Holder of the row most recently bound by getView; a field rather than a local, so code that
	 * runs later on a click (the Twitter branch of a mention span) reads whatever row was bound
	 * last.
	 */
	SampleItem view;
	/**
	 * Shared image loader passed in by the creator and handed on to every fragment this screen
	 * opens.
	 */
	ImageLoader imageLoad;
	DisplayImageOptions imgoptions;

	// elements
	Activity context;

	TextView tv_header_name;
	ImageView iv;
	TextView tv_full_name;
	TextView tv_user_name;
	RatingBar ratingBar;
	TextView tv_followers;
	TextView tv_address;
	TextView tv_following;
	TextView tv_updates;
	TextView tv_name_profilr, tv_info_profilr, tv_category_profilr,
			tv_website_profilr, tv_email_profilr, tv_phone_profilr,
			tv_DBusiness_profilr, tv_StreetAddress_profilr;
	TextView tv_location_profilr;
	TextView tv_zipcode_profilr;
	TextView tv_location;

	Button btn_edit;

	ListView listUpdates;

	// store
	int userID;
	/**
	 * Created in onCreateView and read by every task for the signed-in user's id, name and
	 * password.
	 */
	AppPrefs appPrefs;

	/**
	 * Handle text, without its leading "@", stored by a mention span just before getUserProfile
	 * runs; the task reads it on its background thread.
	 */
	String UserSearch_profile;

	ImageView Follow_img, unfollow_img, update_img, rating_img, message_img;

	/**
	 * Used by checkEmail to decide whether one whitespace-separated token of an update is a
	 * complete email address; the pattern is anchored and checked with matches(), so the whole
	 * token must fit it.
	 */
	public final Pattern EMAIL_ADDRESS_PATTERN = Pattern
			.compile("^[a-zA-Z0-9!#$%&'*+/=?^_`{|}~-]+(?:\\.[a-zA-Z0-9!#$%&'*+/=?^_`{|}~-]+)*@(?:[a-zA-Z0-9](?:[a-zA-Z0-9-]*[a-zA-Z0-9])?\\.)+[a-zA-Z0-9](?:[a-zA-Z0-9-]*[a-zA-Z0-9])?$");
	/**
	 * Last token of a clicked update that passed checkEmail, or the literal string "null" when
	 * none did; reset on each mention click.
	 */
	String sentence_email = "null";

	/**
	 * Rows shown in listUpdates. RowAdapter's constructor reassigns this field to the list it is
	 * given, and getDataAsync passes this same list, so adapter and fragment keep one shared
	 * instance.
	 */
	ArrayList<HomeData> new_array_home_data = new ArrayList<HomeData>();

	/**
	 * Stays null until getDataAsync receives a non-null result; the like and delete tasks and both
	 * Handlers call notifyDataSetChanged on it.
	 */
	private RowAdapter rowAdap;
	/**
	 * Replaced by getUserInfo on its background thread; the message and recommend icons pass
	 * whatever instance is current at click time, so a click before the load ends passes this
	 * initial empty object.
	 */
	UserInfoData userInfoDataObj = new UserInfoData();

	LinearLayout ll_message;

	/**
	 * Needed so the fragment framework can instantiate the class; every field keeps its default
	 * value.
	 */
	public UserDetails() {
	}

	/**
	 * userID must be a decimal string, since Integer.parseInt throws NumberFormatException
	 * otherwise ("42" gives 42). showUserUpdate decides whether the update list is fetched after
	 * the profile loads.
	 */
	public UserDetails(FragmentActivity activity, int drawerColor,
			ImageLoader ImageLoad, DisplayImageOptions options, String userID,
			boolean showUserUpdate) {
		context = activity;
		imageLoad = ImageLoad;
		imgoptions = options;
		this.userID = Integer.parseInt(userID);
		isShowUserUpdates = showUserUpdate;
	}

	/**
	 * When set to "Following", the header button opens the signed-in user's Following list instead
	 * of popping the back stack; any other value, including this default, pops.
	 */
	String Following = "null";

	/**
	 * Same as the constructor above, plus the marker that changes what the header button does.
	 */
	public UserDetails(FragmentActivity activity, int drawerColor,
			ImageLoader ImageLoad, DisplayImageOptions options, String userID,
			boolean showUserUpdate, String value) {
		context = activity;
		imageLoad = ImageLoad;
		imgoptions = options;
		this.userID = Integer.parseInt(userID);
		isShowUserUpdates = showUserUpdate;

		Following = value;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The root is kept in v because onActivityCreated and the tasks' callbacks look up child
		// views through it.
		v = inflater.inflate(R.layout.view_profile, null);

		// Must come before both tasks start, because their doInBackground methods read appPrefs.
		appPrefs = new AppPrefs(getActivity());

		// Both tasks are started here, before onActivityCreated assigns the view fields; their
		// onPostExecute callbacks are posted to the main thread and rely on those fields being set
		// by then. AsyncTask.execute runs tasks one after another on a shared background thread,
		// so the follow check begins after the profile fetch ends.
		new getUserInfo().execute();

		new followsync().execute();

		return v;

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		Button ivhome = (Button) v.findViewById(R.id.menu_for_left_profile_view);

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
		tv_DBusiness_profilr = (TextView) v
				.findViewById(R.id.done_business_with);
		tv_StreetAddress_profilr = (TextView) v
				.findViewById(R.id.street_address);
		tv_location = (TextView) v.findViewById(R.id.location);
		tv_zipcode_profilr = (TextView) v.findViewById(R.id.zip);
		listUpdates = (ListView) v.findViewById(R.id.listUpdates);
		Follow_img = (ImageView) v
				.findViewById(R.id.img_follow_profile_general);
		unfollow_img = (ImageView) v
				.findViewById(R.id.img_unfollow_profile_general);
		message_img = (ImageView) v
				.findViewById(R.id.img_message_profile_general);
		rating_img = (ImageView) v
				.findViewById(R.id.img_recommend_profile_general);
		update_img = (ImageView) v.findViewById(R.id.img_at_profile_general);

		// With the "Following" marker the header button swaps the whole content for the signed-in
		// user's Following list through the host activity; otherwise it just pops the back stack
		// to leave this screen.
		ivhome.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Following.equals("Following")) {
					Fragment newContent = new Following(getActivity(), 2,
							imageLoad, imgoptions,
							appPrefs.getUser_ID(), true);
					if (newContent != null)
						switchFragment(newContent);
				} else {
					getFragmentManager().popBackStack();
				}
			}

			// Does nothing when the fragment is detached or the host is not a ReponsiveList, so
			// the click is then silently ignored.
			private void switchFragment(Fragment fragment) {
				if (getActivity() == null)

					return;

				if (getActivity() instanceof ReponsiveList) {
					ReponsiveList ra = (ReponsiveList) getActivity();
					ra.switchContent(fragment);
				}
			}

		});
		// Follow and unfollow share one task; the boolean picks the request, and the task then
		// swaps which of the two icons is visible.
		Follow_img.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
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

				// Opens the compose screen stacked over this one; the same hide-add-addToBackStack
				// pattern is used by every navigation below.
				FragmentManager fm = getFragmentManager();
				FragmentTransaction transaction = fm.beginTransaction();
				// Hiding instead of replacing keeps this fragment and its loaded data alive, so
				// popping the back-stack entry shows it again without reloading.
				transaction.hide(fm.findFragmentById(R.id.content_frame));

				transaction.add(R.id.content_frame, new RespShareNewUpdate(
						getActivity(), 3, "home", imageLoad, imgoptions),
						"UpdateDetail");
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

				// Passes the profile object current at click time, which is the empty initial one
				// if the load has not finished.
				transaction.add(R.id.content_frame, new SendMessage_following(
						getActivity(), userInfoDataObj, imageLoad, imgoptions),
						"UpdateDetail");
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

				transaction.add(R.id.content_frame, new Recommend(
						getActivity(), userInfoDataObj, imageLoad, imgoptions),
						"UpdateDetail");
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

				// Opens the update list of the viewed profile (userID), not of the signed-in user.
				transaction.add(R.id.content_frame, new Updates(getActivity(),
						2, imageLoad, imgoptions, userID));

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

				// Opens the follower list of the viewed profile.
				transaction.add(R.id.content_frame, new Follower(getActivity(),
						2, imageLoad, imgoptions, userID, false));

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

				// Opens the list of accounts the viewed profile follows.
				transaction.add(R.id.content_frame, new Following(getActivity(),
						2, imageLoad, imgoptions, userID, false));

				transaction.addToBackStack("MyFollowing");

				transaction.commit();
			}
		});

	}

	/**
	 * Returns a new title-less dialog using the wait layout without showing it; each task builds
	 * its own in a field initializer, so getActivity() must be non-null when the task object is
	 * constructed.
	 */
	public Dialog showDialogWithText() {
		Dialog mDialog = new Dialog(getActivity());
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(R.layout.dialog_custom_wait);
		return mDialog;
	}

	/**
	 * Hands the fragment to the host activity's switchContent; nothing happens when detached or
	 * when the host is another activity type.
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
	 * Fetches the profile record for userID and binds it to the header, counters and detail
	 * fields, then optionally chains the update-list fetch.
	 */
	private class getUserInfo extends
			AsyncTask<Void, Void, UserInfoData> {
		final Dialog myDialog = showDialogWithText();

		@Override
		protected void onPreExecute() {
			myDialog.show();
			myDialog.setCancelable(false);
			super.onPreExecute();
		}

		@Override
		protected UserInfoData doInBackground(
				Void... params) {
			try {
				// Assigns the field directly: if the call throws, the field keeps its previous
				// object; if it returns null, the log line throws, is caught, and the null is
				// passed on to onPostExecute.
				userInfoDataObj = WebService.Webservice_GetUserInfoByUserID
						.callWebServiceJson(userID+"",
								appPrefs.getUser_ID()+"");
				Log.i("profile name",
						userInfoDataObj.getUserName() + "'s Profile");
			} catch (Exception e) {
				e.printStackTrace();
			}
			// onPostExecute reads the field rather than its parameter; both refer to the same
			// object here.
			return userInfoDataObj;
		}

		@Override
		protected void onPostExecute(
				UserInfoData userInfoObj) {
			// All binding sits in one try block, so any exception (a null record, a non-numeric
			// rating) stops binding at that point and leaves the remaining views as they were.
			try {
				tv_header_name.setText(userInfoDataObj.getUserName()
						+ "'s Profile");
				Log.i("profile name", userInfoDataObj.getUserName()
						+ "'s Profile");
				tv_full_name.setText(userInfoDataObj.getUserName());
				tv_user_name.setText(userInfoDataObj.getFullName());
				tv_address.setText(userInfoDataObj.getLocation());

				// An ID of "0" is the record returned for a profile that does not exist; the
				// alert's Ok button pops this screen off the back stack. Binding of the remaining
				// fields continues below regardless.
				if ((userInfoDataObj.getID().equals("0"))) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							getActivity());
					builder.setTitle("oGoing");
					builder.setMessage("Profile doesn't exist.")
							.setCancelable(false)
							.setPositiveButton("Ok",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.dismiss();
											getFragmentManager().popBackStack();
										}
									});

					AlertDialog alert = builder.create();

					alert.show();
				}
				// The bar shows only for a non-empty rating other than the string "null"; "3.5"
				// becomes 3.5 stars, while a non-numeric value throws and is caught by the outer
				// handler.
				if ((userInfoDataObj.getUserRating().length() > 0)
						&& !(userInfoDataObj.getUserRating()
								.equalsIgnoreCase("null"))) {

					ratingBar.setVisibility(View.VISIBLE);
					ratingBar
							.setRating(Float.parseFloat(userInfoDataObj.getUserRating()));

					// Lifting a touch on the bar opens the reviews screen, and returning true keeps
					// the bar from changing the rating.
					ratingBar.setOnTouchListener(new OnTouchListener() {

						@Override
						public boolean onTouch(View v, MotionEvent event) {
							if (event.getAction() != MotionEvent.ACTION_UP)
								return true;

							FragmentManager fm = getFragmentManager();
							FragmentTransaction transaction = fm
									.beginTransaction();
							transaction.hide(fm
									.findFragmentById(R.id.content_frame));

							// Reviews receives the signed-in user's id and the text currently
							// shown in tv_full_name.
							transaction
									.add(R.id.content_frame, new Reviews(
											getActivity(), 2, imageLoad,
											imgoptions, appPrefs.getUser_ID(),
											false, tv_full_name
													.getText().toString()),
											"HomeAdap");
							transaction.addToBackStack("HomeAdap");

							transaction.commit();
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
				tv_DBusiness_profilr
						.setText(userInfoDataObj.getBusinessWith());
				tv_StreetAddress_profilr.setText(userInfoDataObj
						.getStreetAddress());


				tv_location.setText(userInfoDataObj.getLocation());

				tv_zipcode_profilr.setText(userInfoDataObj.getZipCode());

				String url = userInfoDataObj.getImageURL();

				// Loads the profile picture asynchronously into iv with the shared display
				// options.
				imageLoad.displayImage(url, iv, imgoptions);

			} catch (Exception e) {
				e.printStackTrace();
			}
			// Placed after the catch so the wait dialog closes even when binding failed.
			myDialog.dismiss();

			// Chaining here makes the update list load only after the profile request has
			// finished, whether it succeeded or not.
			if (isShowUserUpdates) {
				new getDataAsync().execute(userID);
			}
		}

	}

	/**
	 * Resolves a mentioned handle to a user id and opens that profile, or reports that the
	 * business does not exist. doInBackground always returns null; the outcome travels in Iduser.
	 */
	private class getUserProfile extends
			AsyncTask<Void, Void, ArrayList<HomeData>> {
		final Dialog myDialog = showDialogWithText();

		String username;
		String Iduser = "null";

		@Override
		protected ArrayList<HomeData> doInBackground(
				Void... params) {
			try {
				// Reads the "ID" string from the lookup response; on any exception Iduser keeps
				// its "null" default.
				Iduser = WebService.Webservice_GetUserInfoByUserName
						.callWebServiceJson(UserSearch_profile)
						.getString("ID");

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
		protected void onPostExecute(
				ArrayList<HomeData> result) {
			myDialog.dismiss();

			// Opens a profile only for an id other than "0" and "null"; an id of "57", for
			// example, opens UserDetails for user 57 with its update list turned off.
			if (!(Iduser.equals("0")) && !(Iduser.equals("null"))) {

				FragmentManager fm = getFragmentManager();
				FragmentTransaction transaction = fm.beginTransaction();
				transaction.hide(fm
						.findFragmentById(R.id.content_frame));

				transaction
						.add(R.id.content_frame,
								new UserDetails(getActivity(), 2,
										imageLoad, imgoptions, Iduser
												+ "", false), "Comment");
				transaction.addToBackStack("Comment");

				transaction.commit();

			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						getActivity());
				builder.setTitle("oGoing");
				builder.setMessage(
						"This business does not exist on oGoing")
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
			}
		}
	}

	/**
	 * Whole-string match against the email pattern; Pattern.matcher throws NullPointerException
	 * for a null argument.
	 */
	private boolean checkEmail(String email) {
		return EMAIL_ADDRESS_PATTERN.matcher(email).matches();
	}

	/**
	 * Sends a like for one update and updates that row's like count from the server's reply.
	 */
	private class Likeasync extends AsyncTask<Context, Void, String> {
		final Dialog myDialog = showDialogWithText();

		int myposition;
		String updateid;
		String LikedCount = null;

		public Likeasync(String updateid, int position) {
			myposition = position;
			this.updateid = updateid;
		}

		@Override
		protected String doInBackground(Context... params) {
			// The update id must be a numeric string for Integer.parseInt; the request carries the
			// stored user name and password.
			JSONObject object = WebService.Webservice_LikeUpdate
					.callWebServiceJson(appPrefs.getUser_name(),
							appPrefs.getUser_password(),
							Integer.parseInt(updateid));
			try {
				// LikedCount stays null when the reply lacks the key.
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

			// The reply's count is compared with the row's: equal counts mean the like did not
			// raise the total and are reported as already liked, while a different count replaces
			// it ("4" returned as "5" updates the row). A null reply count leaves the row
			// unchanged.
			if ((new_array_home_data.get(myposition).getLikedCount() != null)
					&& new_array_home_data.get(myposition).getLikedCount()
							.equals(LikedCount)) {
				Toast.makeText(getActivity(),
						"You have already liked this update",
						Toast.LENGTH_LONG).show();
			} else if (LikedCount != null) {
				new_array_home_data.get(myposition).setLikedCount(LikedCount);
				rowAdap.notifyDataSetChanged();
			}

			myDialog.dismiss();

			super.onPostExecute(result);
		}

	}

	/**
	 * Binds HomeData rows to the row layout, caching child views in a SampleItem stored as the
	 * row's tag.
	 */
	private class RowAdapter extends BaseAdapter {

		ImageLoader imageLoadAdapter;
		DisplayImageOptions imgoptionsAdapter;

		public RowAdapter(
				ImageLoader imgLoader,
				DisplayImageOptions dispImgOptions,
				ArrayList<HomeData> arrayData) {
			imageLoadAdapter = imgLoader;
			imgoptionsAdapter = dispImgOptions;
			// Reassigns the fragment's shared list, so the adapter and the fragment always read
			// the same rows.
			new_array_home_data = arrayData;
		}

		@Override
		public View getView(final int position, View v, ViewGroup parent) {

			// A null convertView is inflated and its children cached; otherwise the cached holder
			// is reused. Because rows are recycled, every visibility below is set on both branches
			// of each check, or a reused row would keep the previous item's state.
			if (v == null) {
				view = new SampleItem();

				v = getActivity().getLayoutInflater().inflate(
						R.layout.row, null);

				view.user_icon = (ImageView) v.findViewById(R.id.user_image);
				view.full_name = (TextView) v.findViewById(R.id.full_name);
				view.rating_bar = (RatingBar) v
						.findViewById(R.id.ratingBar_row);

				view.user_name = (TextView) v.findViewById(R.id.user_name);

				view.twitter = (ImageView) v.findViewById(R.id.twitter);

				view.text = (TextView) v.findViewById(R.id.text);

				view.attachment_image = (ImageView) v
						.findViewById(R.id.attachment_image);
				view.attachment = (WebView) v.findViewById(R.id.attachment);

				view.video = (WebView) v.findViewById(R.id.video);
				view.created_text = (TextView) v.findViewById(R.id.CreatedText);
				view.like = (TextView) v.findViewById(R.id.like);
				view.like1 = (TextView) v.findViewById(R.id.like1);
				view.share = (TextView) v.findViewById(R.id.share);
				view.comment = (TextView) v.findViewById(R.id.Comment);
				view.comment1 = (TextView) v.findViewById(R.id.Comment1);
				view.delete = (TextView) v.findViewById(R.id.Delete);
				view.reply = (TextView) v.findViewById(R.id.Reply);
				view.rl_row = (LinearLayout) v
						.findViewById(R.id.row_layout_all);
				view.sharedby_text = (TextView) v
						.findViewById(R.id.sharedText);

				view.layoutNowFollowing = (LinearLayout) v
						.findViewById(R.id.layout_is_now_following);
				view.layoutConnectShare = (LinearLayout) v
						.findViewById(R.id.layout_connect_share);
				view.textNowFollowing = (TextView) v
						.findViewById(R.id.text_follower);
				view.textConnectShare = (TextView) v
						.findViewById(R.id.text_connect_share);

				view.category = (TextView) v
						.findViewById(R.id.row_category_value);
				view.categorytext = (TextView) v
						.findViewById(R.id.row_category_text);
				view.within = (TextView) v.findViewById(R.id.row_within_value);
				view.withintext = (TextView) v
						.findViewById(R.id.row_within_text);
				view.dayweek = (TextView) v
						.findViewById(R.id.row_day_week_value);

				// LinkMovementMethod is what makes the clickable spans added later respond to
				// taps.
				view.text.setMovementMethod(LinkMovementMethod.getInstance());

				v.setTag(view);
			} else {
				view = (SampleItem) v.getTag();
				v.setTag(view);
			}

			// Empty strings mean absent; each optional part below is hidden when its value is "".
			if (!(new_array_home_data.get(position).getSharedByText().equals(""))) {
				view.sharedby_text.setVisibility(View.VISIBLE);
				view.sharedby_text
						.setText("Shared By :"
								+ new_array_home_data.get(position)
										.getSharedByText());
			} else {
				view.sharedby_text.setVisibility(View.GONE);
			}
			// ------------CATEGORY WITHIN DAYWEEK-----------------------------

			if (!(new_array_home_data.get(position).getCategoryNameNeeds()
					.equals(""))) {
				view.category.setVisibility(View.VISIBLE);
				view.categorytext.setVisibility(View.VISIBLE);
				view.category.setText(new_array_home_data.get(position)
						.getCategoryNameNeeds());
			} else {
				view.category.setVisibility(View.GONE);
				view.categorytext.setVisibility(View.GONE);
			}

			// The "within" block shows only for a non-empty time other than "0", and the period
			// only when it is non-empty and not a single apostrophe; time "3" with period "days"
			// shows "3 " followed by "days".
			if ((new_array_home_data.get(position).getNeedsTime().length() > 0)
					&& !(new_array_home_data.get(position).getNeedsTime()
							.equals("0"))) {
				view.within.setVisibility(View.VISIBLE);
				view.withintext.setVisibility(View.VISIBLE);
				view.within.setText(new_array_home_data.get(position)
						.getNeedsTime() + " ");

				if ((new_array_home_data.get(position).getNeedsPeriod()
						.length() > 0)
						&& !(new_array_home_data.get(position).getNeedsPeriod()
								.equals("'"))) {
					view.dayweek.setVisibility(View.VISIBLE);
					view.dayweek.setText(new_array_home_data.get(position)
							.getNeedsPeriod());
				} else {
					view.dayweek.setVisibility(View.GONE);
				}
			} else {
				view.within.setVisibility(View.GONE);
				view.withintext.setVisibility(View.GONE);
				view.dayweek.setVisibility(View.GONE);

			}

			// ----------------------------------------------------------------

			// delete on my own post, else reply
			if (appPrefs.getUser_name().equals(
					new_array_home_data.get(position).getUserName())) {

				view.reply.setVisibility(View.GONE);
				view.delete.setVisibility(View.VISIBLE);

			} else {

				view.reply.setVisibility(View.VISIBLE);
				view.delete.setVisibility(View.GONE);
			}

			if (!(new_array_home_data.get(position).getFullName().equals(""))) {
				view.full_name.setVisibility(View.VISIBLE);
				view.full_name.setText(new_array_home_data.get(position)
						.getFullName());
			} else {
				view.full_name.setVisibility(View.GONE);
			}

			if (!(new_array_home_data.get(position).getUserName().equals(""))) {
				view.user_name.setVisibility(View.VISIBLE);
				view.user_name.setText(new_array_home_data.get(position)
						.getUserName());
			} else {
				view.user_name.setVisibility(View.GONE);
			}

			// Every value other than the string "null" is parsed, so it must be numeric; an empty
			// string makes parseFloat throw.
			if (!(new_array_home_data.get(position).getUserRating()
					.equals("null"))) {

				view.rating_bar.setVisibility(View.VISIBLE);
				view.rating_bar.setRating(Float
						.parseFloat(new_array_home_data.get(position)
								.getUserRating()));

				view.rating_bar.setOnTouchListener(new OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// consume touches so the rating stays read-only
						return true;
					}
				});

			} else {
				view.rating_bar.setVisibility(View.GONE);
			}
			// --------------------------------------------------------
			// add twitter icon if shared from a twitter account
			if ((new_array_home_data.get(position).getSource())
					.equals("twitter")) {
				view.twitter.setVisibility(View.VISIBLE);
			} else {
				view.twitter.setVisibility(View.GONE);
			}

			// follower info layout text
			if ((new_array_home_data.get(position).getFollowUserID().length() > 0)) {
				view.layoutNowFollowing.setVisibility(View.VISIBLE);
				view.layoutConnectShare.setVisibility(View.VISIBLE);
				view.text.setVisibility(View.GONE);

				view.textNowFollowing.setText(new_array_home_data
						.get(position).getFollowUserFullName()
						+ " ("
						+ new_array_home_data.get(position).getFollowUserName()
						+ ")");
				view.textNowFollowing.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						FragmentManager fm = getFragmentManager();
						FragmentTransaction transaction = fm
								.beginTransaction();
						transaction.hide(fm
								.findFragmentById(R.id.content_frame));

						transaction
								.add(R.id.content_frame, new UserDetails(
										getActivity(), 2, imageLoad,
										imgoptions,
										new_array_home_data.get(position)
												.getFollowUserID(), true),
										"HomeAdap");
						transaction.addToBackStack("HomeAdap");

						transaction.commit();
					}
				});
				view.textConnectShare.setText(new_array_home_data
						.get(position).getFollowUserFullName()
						+ " ("
						+ new_array_home_data.get(position).getFollowUserName()
						+ ")");
				view.textConnectShare
						.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {

								FragmentManager fm = getFragmentManager();
								FragmentTransaction transaction = fm
										.beginTransaction();
								transaction.hide(fm
										.findFragmentById(R.id.content_frame));

								transaction
										.add(R.id.content_frame,
												new UserDetails(
														getActivity(),
														2,
														imageLoad,
														imgoptions,
														new_array_home_data
																.get(position)
																.getFollowUserID(),
														true), "HomeAdap");
								transaction.addToBackStack("HomeAdap");

								transaction.commit();
							}
						});

			}

			else if (!(new_array_home_data.get(position).getText().equals(""))) {
				view.layoutNowFollowing.setVisibility(View.GONE);
				view.layoutConnectShare.setVisibility(View.GONE);
				view.text.setVisibility(View.VISIBLE);

				// Clickable spans for mentions, hashtags and links come from addClickablePart; the
				// Linkify passes below then add URL spans on the same text.
				view.text.setText(addClickablePart(new_array_home_data
						.get(position)), TextView.BufferType.SPANNABLE);
// when user click on specific text from updates
				Linkify.MatchFilter matchFilter = new Linkify.MatchFilter() {
					@Override
					public final boolean acceptMatch(final CharSequence s,
							final int start, final int end) {
						{
							Log.i("CharSequence", "CharSequence" + s);
							Log.i("start", "start" + start);
							Log.i("end", "end" + end);
							return true;
						}

					}
				};
				Linkify.TransformFilter transformFilter = new Linkify.TransformFilter() {

					@Override
					public String transformUrl(Matcher match, String url) {

						Log.i("match", "match" + match);
						Log.i("url", "url" + url);
						return url;
					}
				};

				Linkify.TransformFilter transformFiltername = new Linkify.TransformFilter() {
					@Override
					public String transformUrl(Matcher match, String url) {
						Log.i("match", "match" + match);
						Log.i("url", "url" + url);
						return url;
					}
				};

				Linkify.TransformFilter transformFilterhash = new Linkify.TransformFilter() {
					@Override
					public String transformUrl(Matcher match, String url) {
						Log.i("match", "match" + match);
						Log.i("url", "url" + url);
						return url;
					}
				};

				Pattern screenNamePattern = Pattern
						.compile("(@[a-zA-Z0-9_]+)");
				Pattern hashTagsPattern = Pattern
						.compile("(#[a-zA-Z0-9_-]+)");
				// Matches http or https in any letter case, then characters other than space,
				// comma, quotes, ">", "]" and ")", ending on a character that is also not a dot,
				// so a sentence-ending period after a link is left out of it.
				Pattern hyperLinksPattern = Pattern
						.compile("([Hh][tT][tT][pP][sS]?:\\/\\/[^ ,'\">\\]\\)]*[^\\. ,'\">\\]\\)])");

				String scheme = "http://";

				Linkify.addLinks(view.text, screenNamePattern, scheme,
						matchFilter, transformFiltername);
				Linkify.addLinks(view.text, hashTagsPattern, scheme,
						matchFilter, transformFilterhash);
				Linkify.addLinks(view.text, hyperLinksPattern, scheme,
						matchFilter, transformFilter);
				// Adds mail links for plain email addresses in the text.
				Linkify.addLinks(view.text, Linkify.EMAIL_ADDRESSES);

			} else {
				view.text.setVisibility(View.GONE);

			}

			// The usable attachment width is the screen width in pixels minus 150; a 1080-pixel
			// screen gives 930.
			Display display = getActivity().getWindowManager()
					.getDefaultDisplay();

			Point size = new Point();
			display.getSize(size);
			int widthScreen = size.x;

			widthScreen = widthScreen - 150;

			// An attachment counts as an image when its thumbnail name contains one of these
			// extensions anywhere, not only at the end.
			if (new_array_home_data.get(position).getAttachmentThumb()
					.contains(".jpeg")
					|| new_array_home_data.get(position).getAttachmentThumb()
							.contains(".jpg")
					|| new_array_home_data.get(position).getAttachmentThumb()
							.contains(".png")
					|| new_array_home_data.get(position).getAttachmentThumb()
							.contains(".gif")) {
				// The attachment is sized only when both stored dimensions are present. Otherwise
				// the ImageView is hidden.
				if (!(new_array_home_data.get(position)
						.getAttachmentHeight().equals(""))
						&& !(new_array_home_data.get(position)
								.getAttachmentWidth().equals(""))) {

					view.attachment_image.setVisibility(View.VISIBLE);

					// Initial size converts the stored dimensions from dp to pixels with density
					// and +0.5 rounding, e.g. 200 dp at density 2.0 gives 400 pixels; the layout
					// params set further down then replace these.
					int height = Integer.parseInt(new_array_home_data
							.get(position).getAttachmentHeight());
					int width = Integer.parseInt(new_array_home_data.get(
							position).getAttachmentWidth());

					final float scale = getActivity().getResources()
							.getDisplayMetrics().density;
					Log.i("scale", "" + scale);
					view.attachment_image.setLayoutParams(new LinearLayout.LayoutParams(
							(int) (width * scale + 0.5f),
							(int) (height * scale + 0.5f)));

					// Dimensions of the 300-sized variant, when present and not "null", replace
					// the stored ones before the final fit.
					if ((new_array_home_data.get(position)
							.getAttachment300Height().length() > 0)
							&& !(new_array_home_data.get(position)
									.getAttachment300Height()
									.equalsIgnoreCase("null"))) {
						height = Integer.parseInt(new_array_home_data.get(
								position).getAttachment300Height());
					}
					// for width same as above

					if ((new_array_home_data.get(position)
							.getAttachment300Width().length() > 0)
							&& !(new_array_home_data.get(position)
									.getAttachment300Width()
									.equalsIgnoreCase("null"))) {
						width = Integer.parseInt(new_array_home_data.get(
								position).getAttachment300Width());
					}

					// Too-wide images are scaled to the usable width keeping the aspect ratio:
					// width 1200 and height 800 against 930 give ratio 0.775 and a 930 by 620 box.
					// Narrower images keep their raw values as pixels, without density scaling.
					if (width >= widthScreen) {
						float ratio = (float) (widthScreen * 1.0 / (width * 1.0));

						height = (int) (height * ratio);
						int width1 = (int) (width * ratio);

						view.attachment_image.setLayoutParams(new LinearLayout.LayoutParams(
								widthScreen, height));
					} else {
						view.attachment_image.setLayoutParams(new LinearLayout.LayoutParams(
								width, height));
					}

					// Loads the 300-sized variant, not the full attachment; the full one is opened
					// only when the image is tapped.
					imageLoad.displayImage(new_array_home_data.get(position)
							.getAttachment300(), view.attachment_image,
							imgoptions);
				} else {
					view.attachment_image.setVisibility(View.GONE);
				}
				// Image rows never show the document WebView.
				view.attachment.setVisibility(View.GONE);
			} else {
				view.attachment_image.setVisibility(View.GONE);

				// Files whose name contains .pdf or .txt show a document icon loaded from the
				// app's assets instead of a preview.
				if (new_array_home_data.get(position).getAttachment()
						.contains(".pdf")
						|| (new_array_home_data.get(position).getAttachment()
								.contains(".txt"))) {
					view.attachment.setVisibility(View.VISIBLE);

					view.attachment.loadDataWithBaseURL(
							"file:///android_asset/",
							"<img src='doc.png' />", "text/html", "utf-8", null);
				} else {
					view.attachment.setVisibility(View.GONE);
				}

			}

			// Only the release of a touch acts; earlier events are consumed so the WebView does
			// not scroll. The tap opens the attachment through the public Google Docs viewer in
			// Url_view_message.
			view.attachment.setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() != MotionEvent.ACTION_UP) {
						return true;
					}
					String url = "http://docs.google.com/gview?embedded=true&url="
							+ new_array_home_data.get(position)
									.getAttachment().toString();

					FragmentManager fm = getFragmentManager();
					FragmentTransaction transaction = fm.beginTransaction();
					transaction
							.hide(fm.findFragmentById(R.id.content_frame));

					transaction.add(R.id.content_frame, new Url_view_message(
							getActivity(), 2, imageLoad, imgoptions, 1, url),
							"Comment");
					transaction.addToBackStack("Comment");

					transaction.commit();
					return true;
				}
			});

			// ------------Enable youtube URL to display in video area
			// -----------------------------
			if (!(new_array_home_data.get(position).getYoutubeURL().equals(""))) {
				view.video.setVisibility(View.VISIBLE);

				String url = new_array_home_data.get(position).getYoutubeURL();
				Log.i("", "URL = " + url);
				String html = "";
				// YouTube "/v/" URLs are rewritten to their "/embed/" form before being framed;
				// the split result is only stored in urlcode and logged.
				if (url.contains("youtube")) {
					url = url.replace("/v/", "/embed/");

					String[] temp = url.split("http://www.youtube.com/embed/");

					view.urlcode = temp[0];

					html = getHTML(url);

				} else {

					// Any non-YouTube value is treated as a Vimeo video id and framed in the Vimeo
					// player.
					html = getHTMLvim(url);
				}

				Log.i("URL = ", "" + view.urlcode);
				WebSettings webSettings = view.video.getSettings();
				// JavaScript is needed for the embedded players to run in the WebView.
				webSettings.setJavaScriptEnabled(true);
				view.video.setHorizontalScrollBarEnabled(false);
				view.video.setVerticalScrollBarEnabled(false);

				view.video.setWebChromeClient(new WebChromeClient() {
				});

				view.video.loadDataWithBaseURL("", html, "text/html",
						"UTF-8", "");
			} else {
				view.video.setVisibility(View.GONE);
			}

			// Returns false in both paths, so the WebView also receives every event. On release,
			// YouTube URLs open in a Url_view fragment, and any other value opens the Vimeo player
			// page in an external app, setting GlobalVariables.window to "end" first.
			view.video.setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() != MotionEvent.ACTION_UP) {
						return false;
					}
					String url = new_array_home_data.get(position)
							.getYoutubeURL();

					if (url.contains("youtube")) {

						FragmentManager fm = getFragmentManager();
						FragmentTransaction transaction = fm
								.beginTransaction();
						transaction.hide(fm
								.findFragmentById(R.id.content_frame));

						transaction.add(R.id.content_frame, new Url_view(
								getActivity(), 2, imageLoad, imgoptions, 1,
								"null", url), "Comment");
						transaction.addToBackStack("Comment");

						transaction.commit();

					} else {
						GlobalVariables.window = "end";
						Intent browserIntent = new Intent(
								Intent.ACTION_VIEW,
								Uri.parse("http://player.vimeo.com/video/"
										+ url));
						startActivity(browserIntent);
					}

					return false;
				}
			});
			// ----------------------------------------------------------------------------------------

			if (!(new_array_home_data.get(position).getCreatedText().equals(""))) {
				view.created_text.setVisibility(View.VISIBLE);
				view.created_text.setText(new_array_home_data.get(position)
						.getCreatedText());
			} else {
				view.created_text.setVisibility(View.GONE);
			}

			// ----------------------------------------------------------------------------------------

			// ------------GET USER ICON
			// IN--------------------------------------------------------------

			if (!(new_array_home_data.get(position).getImageURL().equals(""))) {
				// A row with no avatar URL falls back to a bundled drawable.
				imageLoadAdapter.displayImage(new_array_home_data
						.get(position).getImageURL(), view.user_icon,
						imgoptionsAdapter);
			} else {
				view.user_icon.setImageResource(R.drawable.twitter_new);
			}

			// STEP 4:setting comments no&like no
			if (!(new_array_home_data.get(position).getLikedCount()
					.equals("0"))) {

				view.like1.setVisibility(View.VISIBLE);
				view.like1.setText("("
						+ new_array_home_data.get(position).getLikedCount()
						+ ")");
			} else {
				view.like1.setVisibility(View.GONE);
			}

			if (!(new_array_home_data.get(position).getCommentsCount()
					.equals("0"))) {

				view.comment1.setVisibility(View.VISIBLE);
				view.comment1.setText("("
						+ new_array_home_data.get(position).getCommentsCount()
						+ ")");
			} else {
				view.comment1.setVisibility(View.GONE);
			}

			// A positive NeedsTime marks a request-style post: the comment button is relabeled
			// "Reply" and the count hidden, and the separate reply button is hidden unless the
			// signed-in name equals the row's full name. The time must be numeric here or parseInt
			// throws.
			if ((new_array_home_data.get(position).getNeedsTime().length() > 0)
					&& (Integer.parseInt(new_array_home_data.get(position)
							.getNeedsTime()) > 0)) {

				view.comment.setText("Reply");
				view.comment1.setVisibility(View.GONE);
				if (!(appPrefs.getUser_name().equals(new_array_home_data
						.get(position).getFullName())))

					view.reply.setVisibility(View.GONE);

			} else {

				view.comment.setText("Comment");
			}
			// -------------------------------------------------------------

			if ((new_array_home_data.get(position).getUpdateCategoryName()
					.equals("Connects"))) {
				// "Connects" rows show no actions at all; other rows recompute the counts'
				// visibility so a recycled row undoes this.
				view.like.setVisibility(View.GONE);
				view.share.setVisibility(View.GONE);
				view.comment.setVisibility(View.GONE);
				view.reply.setVisibility(View.GONE);
				view.like1.setVisibility(View.GONE);
				view.comment1.setVisibility(View.GONE);
				view.delete.setVisibility(View.GONE);

			} else {
				view.like.setVisibility(View.VISIBLE);
				view.share.setVisibility(View.VISIBLE);
				view.comment.setVisibility(View.VISIBLE);
				view.like1.setVisibility(new_array_home_data.get(position)
						.getLikedCount().equals("0") ? View.GONE : View.VISIBLE);
				// The comment count shows only when non-zero and the button still says "Comment",
				// matching the "Reply" rule above.
				view.comment1.setVisibility(!(new_array_home_data.get(position)
						.getCommentsCount().equals("0"))
						&& view.comment.getText().toString().equals("Comment") ? View.VISIBLE
						: View.GONE);

			}
			// Listeners are reattached on every bind so they capture this call's position; a
			// recycled row then acts on its new item.
			view.like.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					new Likeasync(new_array_home_data.get(position).getID(),
							position).execute(getActivity());
				}
			});

			view.share.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					new Shareasync()
							.execute(new_array_home_data.get(position).getID());
				}
			});

			view.comment.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					FragmentManager fm = getFragmentManager();
					FragmentTransaction transaction = fm.beginTransaction();
					transaction
							.hide(fm.findFragmentById(R.id.content_frame));

					// The Comment fragment gets the update id, the row position, the button label
					// ("Comment" or "Reply") and mHandler, the channel through which this list
					// accepts count changes and removals for that position.
					transaction.add(R.id.content_frame, new Comment(
							getActivity(), 2, imageLoad, imgoptions,
							Integer.parseInt(new_array_home_data.get(position)
									.getID()), position, (((TextView) v)
									.getText().toString()), mHandler), "Comment");
					transaction.addToBackStack("Comment");

					transaction.commit();
				}
			});

			view.delete.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {

					AlertDialog.Builder builder = new AlertDialog.Builder(
							getActivity());
					builder.setTitle("oGoing");
					builder.setMessage("Do you want to delete this update?")
							.setPositiveButton("Yes",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											// Runs only after Yes; the id goes in as the task
											// parameter, while the constructor keeps only the
											// position of the row to remove.
											new delete(new_array_home_data
													.get(position).getID(),
													position)
													.execute(new_array_home_data
															.get(position)
															.getID());
										}
									})
							.setNegativeButton("No",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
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
					transaction
							.hide(fm.findFragmentById(R.id.content_frame));

					transaction.add(R.id.content_frame, new Reply(
							getActivity(), 2, imageLoad, imgoptions,
							Integer.parseInt(new_array_home_data.get(position)
									.getID()), new_array_home_data
									.get(position).getUserName()),
							"UpdateDetail");
					transaction.addToBackStack("UpdateDetail");

					transaction.commit();
				}
			});

			view.attachment_image.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					// Parses the 300-variant dimensions directly, so they must be numeric strings
					// here; Integer.parseInt throws on "" or "null".
					int height = Integer
							.parseInt(new_array_home_data.get(position)
									.getAttachment300Height());
					int width = Integer
							.parseInt(new_array_home_data.get(position)
									.getAttachment300Width());
					// The viewer gets the full attachment URL, not the 300-sized one the row
					// displays.
					String url = new_array_home_data.get(position)
							.getAttachment();
					FragmentManager fm = getFragmentManager();
					FragmentTransaction transaction = fm.beginTransaction();
					transaction
							.hide(fm.findFragmentById(R.id.content_frame));

					transaction.add(R.id.content_frame, new Image_view(
							getActivity(), 2, imageLoad, imgoptions, width,
							height, url), "LiveAdap");
					transaction.addToBackStack("LiveAdap");

					transaction.commit();

				}
			});

			view.sharedby_text.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					FragmentManager fm = getFragmentManager();
					FragmentTransaction transaction = fm.beginTransaction();
					transaction
							.hide(fm.findFragmentById(R.id.content_frame));

					// Opens the shared update by this row's id.
					transaction
							.add(R.id.content_frame,
									new ShareUpdateUsingUpdateID(getActivity(),
											2, imageLoad, imgoptions,
											Integer.parseInt(new_array_home_data
													.get(position).getID()),
											false), "Comment");
					transaction.addToBackStack("Comment");

					transaction.commit();

				}
			});

			// A tap on the row body opens the poster's profile for "now following" rows and the
			// update detail for all others; the detail gets the item, its position and both
			// Handlers so it can report changes back.
			view.rl_row.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.i("", "Row Clicked");
					FragmentManager fm = getFragmentManager();
					FragmentTransaction transaction = fm.beginTransaction();
					transaction
							.hide(fm.findFragmentById(R.id.content_frame));

					if ((new_array_home_data.get(position)
							.getFollowUserName().length() > 0)) {
						transaction.add(R.id.content_frame, new UserDetails(
								getActivity(), 2, imageLoad, imgoptions,
								new_array_home_data.get(position).getUserID(),
								true), "UserDetails");
					} else {
						transaction.add(R.id.content_frame, new UpdateDetail(
								getActivity(), 2, imageLoad, imgoptions,
								new_array_home_data.get(position), position,
								mHandler, lHandler), "UserDetails");
					}
					transaction.addToBackStack("UserDetails");
					transaction.commit();
				}
			});

			return v;
		}

		/**
		 * Row count follows the shared list, so any removal must be followed by
		 * notifyDataSetChanged.
		 */
		@Override
		public int getCount() {

			return new_array_home_data.size();
		}

		@Override
		public Object getItem(int position) {

			// Returns the position itself, not the HomeData row.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		private SpannableStringBuilder addClickablePart(
				final HomeData homeDataObj) {

			final String str = homeDataObj.getText();
			SpannableStringBuilder ssb = new SpannableStringBuilder(str);

			int indAt = str.indexOf("@");
			int indHash = str.indexOf("#");
			int indhttp = str.indexOf("htt");

			// After each span the search resumes at the span's end, so spans never overlap and the
			// loop stops when no further "@" follows.
			while (indAt != -1) {

				int endOfAt = str.indexOf(" ", indAt);
				if (endOfAt == -1) {
					endOfAt = str.length();
				}
				final String clickString = str.substring(indAt, endOfAt);
				ClickableSpan ActivityLaucher = new ClickableSpan() {

					@Override
					public void onClick(View widget) {
						// Scans every token; the last one that is a full email address wins, and
						// clickString1 becomes its part from "@" on. For a token user@host the
						// span covers "@host", which equals clickString1, so a mail app opens for
						// that address.
						String sentence = str;
						sentence_email = "null";

						String clickString1 = "null";

						String tokens[] = sentence.split(" ");

						int i;
						for (i = 0; i < tokens.length; i++) {

							if (checkEmail(tokens[i])) {
								sentence_email = tokens[i];
								int namestrt = sentence_email.indexOf("@");
								clickString1 = sentence_email.substring(
										namestrt, sentence_email.length());

							}
						}

						if (checkEmail(sentence_email)
								&& (clickString1.equals(clickString
										.substring(0)))) {

							GlobalVariables.window = "end";
							Intent intent = new Intent(Intent.ACTION_VIEW)
									.setData(Uri.parse("mailto:"
											+ sentence_email));
							startActivity(intent);

						} else {
							// For an update not from Twitter, the handle without its "@" is
							// looked up in the app; for a Twitter update, the handle's Twitter
							// page opens in an external viewer.
							if (!homeDataObj.getSource().equals("twitter")) {

								// Drops the leading "@", so span "@sam" looks up "sam" in the app.
								UserSearch_profile = clickString.substring(1);
								new getUserProfile().execute();

							} else {
								// Reads attachment from the view field, which holds the row bound
								// most recently, then opens the handle's Twitter page in an
								// external viewer.
								view.attachment.getSettings()
										.setJavaScriptEnabled(true);
								// Convert link for twitter
								startActivity(new Intent(Intent.ACTION_VIEW,
										Uri.parse("https://twitter.com/"
												+ clickString.substring(1))));
							}

						}

					}
				};

				ssb.setSpan(ActivityLaucher, indAt, endOfAt, 0);

				indAt = str.indexOf("@", endOfAt);
			}

			while (indHash != -1) {

				int endOfAt = str.indexOf(" ", indHash);
				if (endOfAt == -1) {
					endOfAt = str.length();
				}
				final String clickString = str.substring(indHash, endOfAt);
				ClickableSpan ActivityLaucher = new ClickableSpan() {

					@Override
					public void onClick(View widget) {

						FragmentManager fm = getFragmentManager();
						FragmentTransaction transaction = fm.beginTransaction();
						transaction
								.hide(fm.findFragmentById(R.id.content_frame));

						// A tag opens the search screen with its text minus the "#".
						transaction.add(R.id.content_frame, new SearchAdap(
								getActivity(), 2, imageLoad, imgoptions,
								clickString.substring(1)), "Comment");
						transaction.addToBackStack("Comment");

						transaction.commit();

					}
				};

				ssb.setSpan(ActivityLaucher, indHash, endOfAt, 0);

				indHash = str.indexOf("#", endOfAt);
			}

			while (indhttp != -1) {

				int endOfHttp = str.indexOf(" ", indhttp);
				if (endOfHttp == -1) {
					endOfHttp = str.length();
				}
				final String clickString = str.substring(indhttp, endOfHttp);
				ClickableSpan ActivityLaucher = new ClickableSpan() {

					@Override
					public void onClick(View widget) {

						FragmentManager fm = getFragmentManager();
						FragmentTransaction transaction = fm.beginTransaction();
						transaction
								.hide(fm.findFragmentById(R.id.content_frame));
						Log.i("profile name value for # ",
								clickString.substring(1));
						// A link opens in Url_view with the whole span text as its address.
						transaction.add(R.id.content_frame, new Url_view(
								getActivity(), 2, imageLoad, imgoptions, 1,
								clickString.substring(0)), "Comment");
						transaction.addToBackStack("Comment");

						transaction.commit();

					}
				};

				ssb.setSpan(ActivityLaucher, indhttp, endOfHttp, 0);

				indhttp = str.indexOf("htt", endOfHttp);
			}

			return ssb;

		}


		/**
		 * Wraps a YouTube embed URL in a full-width iframe, appending "?fs=0" and HTML-encoding
		 * the result so quotes or ampersands in the URL cannot break the src attribute.
		 */
		public String getHTML(String urlToRead) {
			String html;
			html = "<iframe class=\"youtube-player\" style=\"border: 0; width: 100%; height: 95%; padding:0px; margin:0px\" id=\"ytplayer\" type=\"text/html\" src=\""
					+ TextUtils.htmlEncode(urlToRead + "?fs=0") + "\" frameborder=\"0\">\n" + "</iframe>\n";

			return html;
		}

		/**
		 * Treats the value as a Vimeo video id appended to the player path, HTML-encoded for the
		 * same reason.
		 */
		public String getHTMLvim(String url) {

			String embedHTML = "<iframe src=\"http://player.vimeo.com/video/"
					+ TextUtils.htmlEncode(url)
					+ "\" width=\"100%\" height=\"100%\" frameborder=\"0\" webkitAllowFullScreen mozallowfullscreen allowFullScreen></iframe> ";

			return embedHTML;
		}
	}

	/**
	 * Per-row view cache kept in the row's tag; urlcode is set only for YouTube rows and otherwise
	 * keeps its last value.
	 */
	private class SampleItem {
		ImageView user_icon, twitter;
		TextView full_name, user_name;
		RatingBar rating_bar;
		TextView text, created_text, like, share, comment, delete, like1,
				comment1;
		public TextView sharedby_text;
		WebView video, attachment;

		ImageView attachment_image;
		public String urlcode;
		TextView reply;
		LinearLayout rl_row;
		LinearLayout layoutNowFollowing, layoutConnectShare;
		TextView textNowFollowing, textConnectShare;
		TextView category, categorytext, within, withintext, dayweek;

	}

	/**
	 * arg1 is the row position. An obj of "Comment" adds arg2 to that row's comment count ("3"
	 * plus 2 gives "5"); any other obj removes the row. obj must be non-null and rowAdap must
	 * exist when a message arrives.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {

			int position = msg.arg1;
			if (msg.obj.toString().equals("Comment")) {
				new_array_home_data.get(position).setCommentsCount(
						"" + (Integer.parseInt(new_array_home_data.get(position)
								.getCommentsCount()) + msg.arg2));
			} else {
				new_array_home_data.remove(position);
			}
			rowAdap.notifyDataSetChanged();

		}
	};

	/**
	 * An obj of "Like" stores the row's like count back after parsing it, so "07" becomes "7"; any
	 * other obj removes the row at arg1.
	 */
	Handler lHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {

			int position = msg.arg1;
			if (msg.obj.toString().equals("Like")) {
				new_array_home_data.get(position).setLikedCount(

				"" +

				Integer.parseInt(new_array_home_data.get(position)
						.getLikedCount()));
			} else {
				new_array_home_data.remove(position);
			}
			rowAdap.notifyDataSetChanged();

		}
	};

	/**
	 * Shares an update to the user's network; only a "true" status shows the success alert, and
	 * every other outcome, a null response included, shows the already-shared toast.
	 */
	private class Shareasync extends AsyncTask<String, Void, String> {
		final Dialog myDialog = showDialogWithText();

		String shareStatus;

		@Override
		protected String doInBackground(String... params) {
			int updateid = Integer.parseInt(params[0]);

			JSONObject object = WebService.Webservice_ShareUpdate
					.callWebServiceJson(appPrefs.getUser_name(),
							appPrefs.getUser_password(), updateid);
			try {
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

			if ("true".equals(shareStatus)) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						getActivity());
				builder.setMessage("Update is shared with network!!")
						.setCancelable(false)
						.setPositiveButton("Ok",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										dialog.dismiss();

									}
								});
				AlertDialog alert = builder.create();
				alert.show();
				// Each branch closes the wait dialog itself.
				myDialog.dismiss();

			} else {
				Toast.makeText(getActivity(), "Already shared this update",
						Toast.LENGTH_LONG).show();
				myDialog.dismiss();

			}
			super.onPostExecute(result);
		}

	}

	/**
	 * Deletes an update on the server and, only for status "true", removes the row at the position
	 * fixed when the task was built.
	 */
	private class delete extends AsyncTask<String, Void, String> {
		final Dialog myDialog = showDialogWithText();

		int position;
		String deleteStatus;

		public delete(String updateid, int position) {
			this.position = position;
		}

		@Override
		protected String doInBackground(String... params) {
			int updateid = Integer.parseInt(params[0]);

			JSONObject object = WebService.Webservice_DeleteUpdate
					.callWebServiceJson(appPrefs.getUser_name(),
							appPrefs.getUser_password(), updateid);
			try {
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

			if (deleteStatus.equals("true")) {
				new_array_home_data.remove(position);
				rowAdap.notifyDataSetChanged();
			} else {
				Toast.makeText(getActivity(),
						"Update not deleted. Please try again!",
						Toast.LENGTH_LONG).show();
			}
			myDialog.dismiss();
			super.onPostExecute(result);
		}

	}

	/**
	 * Fetches the update page "getall" for the given user id, appends it to the shared list and
	 * installs a new adapter over it; a null result leaves the list and adapter untouched.
	 */
	private class getDataAsync extends
			AsyncTask<Integer, Void, ArrayList<HomeData>> {
		final Dialog myDialog = showDialogWithText();

		@Override
		protected ArrayList<HomeData> doInBackground(
				Integer... ID) {
			int userupdate = 0;
			String pagetype = "getall";

			ArrayList<HomeData> arrya_home_data = WebService.Webservice_GetUserUpdatesByPageTypeAndUserId
					.callWebServiceJson(appPrefs.getUser_name(),
							appPrefs.getUser_password(), userupdate, pagetype,
							ID[0]);

			return arrya_home_data;
		}

		@Override
		protected void onPreExecute() {
			myDialog.show();
			myDialog.setCancelable(false);

			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(
				ArrayList<HomeData> result) {
			if (result != null) {
				new_array_home_data.addAll(result);

				rowAdap = new RowAdapter(imageLoad, imgoptions,
						new_array_home_data);
				listUpdates.setAdapter(rowAdap);

			}

			myDialog.dismiss();
			super.onPostExecute(result);
		}
	}

	
	/**
	 * Field initializers run before any constructor body, so the value a constructor sets here is
	 * the one getUserInfo later reads.
	 */
	boolean isShowUserUpdates = false;

	/**
	 * Checks whether the signed-in user follows the viewed profile; status "true" shows the
	 * unfollow icon, and any other outcome, a missing status included, shows the follow icon.
	 */
	private class followsync extends AsyncTask<Void, Void, String> {
		final Dialog myDialog = showDialogWithText();

		String followstatus;

		public followsync() {

		}

		@Override
		protected String doInBackground(Void... params) {
			JSONObject object = WebService.Webservice_CheckFollowUser
					.callWebServiceJson(appPrefs.getUser_ID(), userID);
			try {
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
			if ("true".equals(followstatus)) {
				Follow_img.setVisibility(View.GONE);
				unfollow_img.setVisibility(View.VISIBLE);
			} else {

				Follow_img.setVisibility(View.VISIBLE);
				unfollow_img.setVisibility(View.GONE);

			}
			myDialog.dismiss();
		}
	}

	/**
	 * Sends a follow or unfollow request for the viewed profile; the icons are set from isFollow
	 * alone, not from the returned status.
	 */
	private class followupsync extends AsyncTask<Void, Void, String> {
		final Dialog myDialog = showDialogWithText();

		String followstatus;
		Boolean isFollow;

		public followupsync() {

		}

		public followupsync(boolean isFollow) {
			this.isFollow = isFollow;
		}

		@Override
		protected String doInBackground(Void... params) {
			JSONObject object = WebService.Webservice_FollowUser
					.callWebServiceJson(appPrefs.getUser_ID(), userID, isFollow);
			try {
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

			if (isFollow.equals(true)) {
				Follow_img.setVisibility(View.GONE);
				unfollow_img.setVisibility(View.VISIBLE);
			} else {

				Follow_img.setVisibility(View.VISIBLE);
				unfollow_img.setVisibility(View.GONE);

			}
			myDialog.dismiss();
		}
	}

}
