/*
 * Shows the logged-in user's profile, loaded from a web service with the name, password and ID
 * stored in AppPrefs, and links from it to related screens. onCreateView inflates the layout and
 * starts getUserInfo, and onActivityCreated looks up the views and attaches click handlers.
 * getUserInfo's onPostExecute writes into those same view fields, so it relies on
 * onActivityCreated having assigned them before the result arrives. Most handlers hide the
 * fragment in content_frame and add a new one on the back stack; the menu button instead asks a
 * ReponsiveList host to switch to a HomeAdap.
 */
package com.first.ogoing;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.first.try_flymenu.ReponsiveList;
import com.first.try_flymenu.adapter.HomeAdap;
import com.first.webservice.WebService;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;

public class Profile extends SherlockFragment {
	
	TextView tv_header_name,tv_full_name,tv_user_name,tv_website;
	Button btn_edit;
	ImageView iv;
	RatingBar ratingBar;
	LinearLayout ratingBarlayout;
	LinearLayout ll_message;

	private int mPos = -1;
	Activity context;
	private int mImgRes;
	
	ImageLoader imageLoad;
	DisplayImageOptions imgoptions;
	Button menu;

	AppPrefs appPrefs;
	TextView tv_updates,tv_followers,tv_following;

	View v;
	public Profile() {

	}

	/**
	 * The loader set here is used by getUserInfo to show the avatar and is passed to each child
	 * fragment; the no-argument constructor leaves it null.
	 */
	public Profile(Activity con, int pos, final ImageLoader il,
			final DisplayImageOptions option) {
		mPos = pos;
		context = con;
		imageLoad = il;
		imgoptions = option;

	}

	public static final Profile newInstance(int title, String message) {

		return null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// View lookups wait until onActivityCreated; only inflation happens here.
		v=inflater.inflate(R.layout.profile_view_default, null);
		
		appPrefs = new AppPrefs(getActivity());
		// appPrefs is assigned first because doInBackground reads the credentials from it.
		new getUserInfo().execute();
		
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		menu = (Button) v.findViewById(R.id.menu_for_left);
		iv = (ImageView) v.findViewById(R.id.image_profile_default);
		btn_edit = (Button) v.findViewById(R.id.btn_edit_profile);
		tv_header_name=(TextView) v.findViewById(R.id.txt_header_profile_default);
		tv_full_name=(TextView) v.findViewById(R.id.txt_full_name_profile);
		tv_user_name=(TextView) v.findViewById(R.id.txt_user_name_profile);
		tv_website=(TextView) v.findViewById(R.id.txt_web_address_profile);
		ratingBar=(RatingBar) v.findViewById(R.id.rating_profile_default);
		ratingBarlayout=(LinearLayout) v.findViewById(R.id.rating_profile_defaultlayout);
		tv_updates=(TextView) v.findViewById(R.id.txt_updates_count_profile);
		tv_followers=(TextView) v.findViewById(R.id.txt_followers_count_profile);
		tv_following=(TextView) v.findViewById(R.id.txt_following_count_profile);
		ll_message=(LinearLayout) v.findViewById(R.id.linear_message_profile);
		
		menu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Fragment newContent = new HomeAdap(getActivity(), 0, imageLoad,
						imgoptions);
				// Under any other host activity the tap does nothing.
				if (getActivity() instanceof ReponsiveList) {
					final ReponsiveList ra = (ReponsiveList) getActivity();
					ra.switchToMenu(newContent);
				}
			}
		});
		
		btn_edit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				FragmentManager fm = getFragmentManager();
				FragmentTransaction transaction = fm
						.beginTransaction();
				
				// Hides the current content and adds the editor on the "Comment" back-stack entry,
				// so Back brings the profile back.
				transaction.hide(fm.findFragmentById(R.id.content_frame));
				transaction.add(R.id.content_frame, new ProfileGeneral(
						getActivity(), 2, imageLoad, imgoptions),"Comment");
				transaction.addToBackStack("Comment");
				
				transaction.commit();
								
				
			}
		});
		
		tv_updates.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				
				FragmentManager fm = getFragmentManager();
				FragmentTransaction transaction = fm
						.beginTransaction();
				
				transaction.hide(fm.findFragmentById(R.id.content_frame));
				// This local AppPrefs shadows the field but reads the same stored user ID.
				AppPrefs appPrefs=new AppPrefs(getActivity());
				transaction.add(R.id.content_frame, new Updates(
						getActivity(), 2, imageLoad, imgoptions,appPrefs.getUser_ID()));
				transaction.addToBackStack("MyUpdates");
				
				transaction.commit();
				
			}
		});
		
		tv_followers.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				FragmentManager fm = getFragmentManager();
				FragmentTransaction transaction = fm
						.beginTransaction();
				
				transaction.hide(fm.findFragmentById(R.id.content_frame));
				transaction.add(R.id.content_frame, new Follower(
						getActivity(), 2, imageLoad,
						imgoptions,appPrefs.getUser_ID(),false ));
				transaction.addToBackStack("MyFollower");
				
				transaction.commit();
				
			}
		});

		
		tv_following.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				FragmentManager fm = getFragmentManager();
				FragmentTransaction transaction = fm
						.beginTransaction();
				
				transaction.hide(fm.findFragmentById(R.id.content_frame));
				transaction.add(R.id.content_frame, new Following(
						getActivity(), 2, imageLoad,
						imgoptions,appPrefs.getUser_ID(),false));
				transaction.addToBackStack("MyFollowing");
				
				transaction.commit();
				
			}
		});
		
		ll_message.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				FragmentManager fm = getFragmentManager();
				FragmentTransaction transaction = fm
						.beginTransaction();
				
				transaction.hide(fm.findFragmentById(R.id.content_frame));
				transaction.add(R.id.content_frame, new Messages(
						getActivity(), 2, imageLoad,
						imgoptions,false));
				transaction.addToBackStack("Message");
				
				transaction.commit();
				
			}
		});
		
	}
	
	/**
	 * Returns early when detached; only a ReponsiveList host actually switches content.
	 */
	private void switchFragment(Fragment fragment) {
		if (getActivity() == null)
			return;

		if (getActivity() instanceof ReponsiveList) {
			ReponsiveList ra = (ReponsiveList) getActivity();
			ra.switchContent(fragment);
		}
	}
	
	public Dialog showDialogWithText() {
		final Dialog mDialog = new Dialog(getActivity());
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(R.layout.dialog_custom_wait);
		return mDialog;
	}
	
	private class getUserInfo extends AsyncTask<Void, Void, JSONObject> {

		final Dialog myDialog = showDialogWithText();

		@Override
		protected void onPreExecute() {
			myDialog.show();
			myDialog.setCancelable(false);
		}

		@Override
		protected JSONObject doInBackground(Void... params) {
			JSONObject jsonobj = null;
			// On any exception the trace is printed and null is returned; the first getString in
			// onPostExecute then throws inside its try, which is caught.
			try {
				jsonobj = WebService.Webservice_GetUserByUserId
						.callWebServiceJson(appPrefs.getUser_name(), appPrefs
								.getUser_password(), appPrefs.getUser_ID());

			} catch (Exception e) {
				e.printStackTrace();
			}
			return jsonobj;
		}

		@Override
		protected void onPostExecute(JSONObject jsonobj) {
			
			try {
				
				tv_full_name.setText(jsonobj.getString("UserName"));
				tv_user_name.setText(jsonobj.getString("FullName"));
				tv_website.setText(jsonobj.getString("website"));
				// Linkify.ALL makes web addresses, email addresses, phone numbers and map
				// addresses in the website text clickable.
				Linkify.addLinks(tv_website, Linkify.ALL);
				
				tv_updates.setText(jsonobj.getString("UpdateCount"));
				tv_followers.setText(jsonobj.getString("Followers"));
				tv_following.setText(jsonobj.getString("Following"));
				
				tv_header_name.setText(jsonobj.getString("FullName")+"'s Profile");
				
				
				// Starts at "0.0", and "Ratings" overrides "UserRating" when both are present:
				// "3.5" and "4" give 4.0. A non-numeric value makes parseFloat throw, which skips
				// the rest of the block, including the image.
				String stringval="0.0";
				if(jsonobj.has("UserRating")){
				stringval=jsonobj.getString("UserRating");
				}
				if(jsonobj.has("Ratings")){
					stringval=jsonobj.getString("Ratings");
				}
				
				float ratingValue=Float.parseFloat(stringval);
				
				// Only a positive rating shows the bar and makes its layout open Reviews;
				// otherwise only the bar itself is hidden.
				if(ratingValue>0){
				ratingBar.setRating(ratingValue);
				
				ratingBarlayout.setVisibility(View.VISIBLE);
				
				ratingBarlayout.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						FragmentManager fm = getFragmentManager();
						FragmentTransaction transaction = fm
								.beginTransaction();
						
						transaction.hide(fm.findFragmentById(R.id.content_frame));
						// Passes the name currently shown in tv_full_name to the reviews screen.
						transaction.add(R.id.content_frame, new Reviews(
								getActivity(), 2, imageLoad, imgoptions, appPrefs.getUser_ID(), false,tv_full_name.getText().toString()), "HomeAdap");
						transaction.addToBackStack("HomeAdap");
						
						transaction.commit();
						
					}
				});
				}
				else{
					ratingBar.setVisibility(View.GONE);
				}
				
				// The image loads last, so an exception on any earlier key leaves the avatar
				// empty.
				String url=jsonobj.getString("ImageURL");
				imageLoad.displayImage(url, iv,
						imgoptions);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Sits outside the try so the wait dialog is dismissed even when parsing fails.
			myDialog.dismiss();
		}
	}
}
