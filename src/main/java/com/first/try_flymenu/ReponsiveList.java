/*
 * Hosts a sliding-menu screen whose main fragment is chosen from the "New" intent extra, with a
 * menu fragment behind it, plus a featured-user popup and push-message handling. On a "Login"
 * start a background task fetches featured users into the static jaFinal. On each resume while the
 * shared window flag is "start" and that list is non-empty, another task fills the reusable
 * dialogIn with a random entry and closes it after ten seconds unless it was already closed. Popup
 * buttons either start a fresh instance of this activity with new extras and finish this one, or
 * send a follow request. onResume registers the connectivity and push receivers and onPause
 * unregisters them, so the two must stay paired.
 */
package com.first.try_flymenu;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.arellomobile.android.push.BasePushMessageReceiver;
import com.arellomobile.android.push.PushManager;
import com.arellomobile.android.push.utils.RegisterBroadcastReceiver;
import com.first.data.PopupwindowData;
import com.first.ogoing.AppPrefs;
import com.first.ogoing.GlobalVariables;
import com.first.ogoing.LiveAdap;
import com.first.ogoing.Messages;
import com.first.ogoing.Messages_logout;
import com.first.ogoing.R;
import com.first.ogoing.SendTagsCallBack;
import com.first.ogoing.SendTagsFragment;
import com.first.ogoing.UserDetails_withUpdates;
import com.first.try_flymenu.adapter.RespAdap;
import com.first.try_flymenu.adapter.RespShareNewUpdate;
import com.first.webservice.WebService;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.slidingmenu.lib.SlidingMenu;
import com.slidingmenu.lib.app.SlidingFragmentActivity;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReponsiveList extends SlidingFragmentActivity implements SendTagsCallBack {
	private Fragment mContent;

	/**
	 * Id passed to NotificationManager.notify in resetIntentValues; posting again with the same id
	 * replaces the earlier notification.
	 */
	int NOTIFICATION_ID = 212;

	
	/** GCM sender ID */
	private static final String SENDER_ID = "YOUR_GCM_SENDER_ID";
	
	/** Pushwoosh application ID */
    private static final String APP_ID = "YOUR_PUSHWOOSH_APP_ID";
	/**
	 * Static, so its value is shared by every instance; here it is only logged in onResume.
	 */
	static int login_number=1;
	/**
	 * Tag under which the headless SendTagsFragment is added, so getSendTagsFragment can find the
	 * existing instance instead of adding a second one.
	 */
	private static final String SEND_TAGS_STATUS_FRAGMENT_TAG = "send_tags_status_fragment_tag";
	
	private EditText mIntTags;
    private EditText mStringTags;
    private TextView mTagsStatus;
    private TextView mGeneralStatus;
    private Button mSubmitTagsButton;
	private DisplayImageOptions options;
	
	/**
	 * Created in onCreate; supplies the user id, name and password sent with each web-service call
	 * in this class.
	 */
	AppPrefs appPrefs;
	Button declineButton;
	/**
	 * Featured-user popup, built once in onCreate and refilled by each dialogasync_withwindow run,
	 * so repeated resumes reuse one dialog instead of stacking new ones.
	 */
	Dialog dialogIn;

	public static final ReponsiveList newInstance(int title, String message) {
		return null;
	}

	/**
	 * Shared image loader; onCreate initialises it before creating any fragment that receives it.
	 */
	private ImageLoader imageLd = ImageLoader.getInstance();
	/**
	 * Id of the featured user last shown in the popup; read by the "more" button, by followupsync
	 * (parsed as an int) and by followsync.
	 */
	String userID;

	@Override
	protected void onResume() {
		
		 // Runs first because it sets GlobalVariables.isConnected, which the check below reads,
		 // and registers the connectivity receiver that onPause unregisters.
		 initConnectivityStatus();
		 
		 Log.i("ReponsiveList", "OnResume");	
		 Log.i("ReponsiveList", " "+login_number);	
		 
		 // When connected, the popup is shown or re-armed and the push receivers are registered;
		 // when not, a non-cancelable alert appears whose only button finishes the activity.
		 if(GlobalVariables.isConnected==true)
		 {
			 // The popup buttons set window to "end" before starting a new instance, so that
			 // instance skips the popup on its first resume and resets the flag to "start"; e.g.
			 // tapping "more" opens the user's details without the popup reappearing over them.
			 if(GlobalVariables.window.equals("start"))
				{
					// jaFinal is filled by dialogasync, which onCreate starts on a "Login" start;
					// until that fetch stores a result the list stays empty and no popup is shown
					// on this resume.
					if(jaFinal.size()!=0)
					{
						new dialogasync_withwindow().execute();
					}
				}
				else
				{
					GlobalVariables.window = "start";
				}
			 
			 registerReceivers();
		}
			 else
			 {
			
				 AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setMessage("Internet Connection Lost!")
					       .setCancelable(false)
					       .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
								ReponsiveList.this.finish();
							}
					       });
					AlertDialog alert = builder.create();
					alert.show();
				}
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	int mStackLevel=1;
	Boolean followingflag=false;
	 String windo ="null";
	PopupwindowData window = new PopupwindowData();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		  dialogIn = new Dialog(ReponsiveList.this);
		  dialogIn.requestWindowFeature(Window.FEATURE_NO_TITLE);
		  dialogIn.setContentView(R.layout.dialog_windo);
		  setTitle("Responsive List");
		  
		// The starting intent must carry extras with a "New" string; "valid" is passed on to the
		// detail fragments and "windo" is stored in a field.
		Bundle bd = getIntent().getExtras();
		String val = bd.getString("New");
		 windo = bd.getString("windo");
		
		appPrefs = new AppPrefs(this);

		Log.i("ReponsiveList", "OnCreate");	

		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.following_new)
				.showImageForEmptyUri(R.drawable.following_new).cacheInMemory()
				.cacheOnDisc().build();
		imageLd.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
		setContentView(R.layout.content_frame);
		
		// content_frame may already contain the menu container. Without it, the menu becomes the
		// sliding behind view with full-screen swipe; with it, the menu sits in the main layout,
		// so the behind view is a blank View and sliding is turned off.
		if(findViewById(R.id.framelayout) == null)
		{
			setBehindContentView(R.layout.frame);
			getSlidingMenu().setSlidingEnabled(true);
			getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		}
		else
		{
			View v = new View(this);
			setBehindContentView(v);
			getSlidingMenu().setSlidingEnabled(false);
			getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		}
		
		// set the Above View Fragment
		if (savedInstanceState != null)
			mContent = getSupportFragmentManager().getFragment(
					savedInstanceState, "mContent");
		// Only "Login" starts the featured-user fetch, and only when no fragment was restored from
		// saved state, so a re-creation does not fetch again.
		if (val.equals("Login")) {
			if (mContent == null) {
				mContent = new LiveAdap(this, 0, imageLd, options);
				dialogasync avj = new dialogasync();
				avj.execute();
			}
		} else if (val.equals("Notify")) {
			// Both stored credentials equal to "unkown" counts as logged out and selects the
			// logout variant of the messages fragment.
			if (appPrefs.getUser_name().equals("unkown") && appPrefs.getUser_password().equals("unkown")) {
				mContent = new Messages_logout(this, 2, imageLd, options, true);
			} else {
				mContent = new Messages(this, 2, imageLd, options, true);
			}

		} else if (val.equals("Responsive")) {
			String valid = bd.getString("valid");
			mContent = new UserDetails_withUpdates(this, 2, imageLd, options,valid,false,"live");
		} else {
			String valid = bd.getString("valid");
			mContent = new RespShareNewUpdate(this, 2, "live", imageLd, options,valid);
		}
		// The main fragment replaces content_frame; RespAdap then replaces framelayout, which
		// lives in either the main or the behind layout depending on the check above.
		getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, mContent).commit();

		// set the Behind View Fragment
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.framelayout, new RespAdap(imageLd, options))
				.commit();

		// customize the SlidingMenu
		SlidingMenu sm = getSlidingMenu();
		// Menu offset and shadow width come from dimension resources; scroll scale and fade are
		// both set to 0.25.
		sm.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		sm.setShadowWidthRes(R.dimen.shadow_width);
		sm.setShadowDrawable(R.drawable.shadow);
		sm.setBehindScrollScale(0.25f);
		sm.setFadeDegree(0.25f);
		
		// Adds the headless tags fragment now if it is not already present, so later lookups find
		// it.
		getSendTagsFragment();
	}
	
	@Override
	public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {
	    switch (item.getItemId()) {
	        // The action bar home button opens or closes the sliding menu; every item is still
	        // passed on to the superclass.
	        case android.R.id.home:
	            toggle();
	            break;
	    }
	    return super.onOptionsItemSelected(item);
	}

	/**
	 * Shows a fragment picked from the menu: the menu fragment is rebuilt with a new RespAdap, the
	 * chosen fragment replaces content_frame, then the menu is closed.
	 */
	public void switchContent(Fragment fragment) {
		
		mContent = fragment;
		getSupportFragmentManager().beginTransaction().replace(R.id.framelayout, new RespAdap(imageLd, options)).commit();

		getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
		
		// showContent is posted to run 50 ms later on the main thread instead of being called
		// directly after the two commits are queued.
		final Handler h = new Handler();
		h.postDelayed(
		           new Runnable() {
		               @Override
		               public void run() {
		               	getSlidingMenu().showContent();
		               }
		           }, 50);
	}

	/**
	 * Rebuilds the menu fragment, detaches the given fragment and toggles the menu 50 ms later;
	 * mContent still records the detached fragment.
	 */
	public void switchToMenu(Fragment fragment) {
		mContent = fragment;
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.framelayout, new RespAdap(imageLd, options))
				.commit();
		
		getSupportFragmentManager().beginTransaction().detach(fragment).commit();
		final Handler h = new Handler();
		h.postDelayed(
		           new Runnable() {
		               @Override
		               public void run() {
		               	toggle();
		               }
		           }, 50);
	}
	
	
	 /**
	  * Returns a new untitled wait dialog without showing it; each follow task creates its own and
	  * shows it in onPreExecute.
	  */
	 public Dialog showDialogWithText() {
	   
	    Dialog mDialog = new Dialog(this);
	    mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    mDialog.setContentView(R.layout.dialog_custom_wait);
	   
	    return mDialog;
	}
	
	
	/**
	 * Static, so the fetched featured users outlive this activity and are reused by the new
	 * instances started from the popup; dialogasync replaces the whole list rather than appending
	 * to it.
	 */
	public static ArrayList<PopupwindowData> jaFinal = new ArrayList<PopupwindowData>();
	 
		/**
		 * Fetches featured-user data for the logged-in user id into jaFinal on a background
		 * thread. On an exception jaFinal keeps its previous contents and the error is only
		 * logged; onPostExecute does nothing, so display waits for a later onResume.
		 */
		private class dialogasync extends AsyncTask<Context, Void, String> {

			
			String updateid, LikedCount;
			int index, myposition ;
			ArrayList<PopupwindowData> ja;
			final Dialog dialog = new Dialog(ReponsiveList.this);
			
			public dialogasync() {
				LikedCount = null;
			}

			@Override
			protected String doInBackground(Context... params) {
				

				try {
					ja = WebService.Webservice_GetFeatureUserInfoByID_window.callWebServiceJson(appPrefs.getUser_ID());		
					jaFinal = ja;
			
				} catch (Exception exception) {
					Log.i("full name", " " + exception);

				}
				return null;
			}

			@Override
			protected void onPreExecute() {
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.dialog_windo);
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(String result) {
			}
		}

		/**
		 * Shows one random entry of jaFinal in dialogIn. doInBackground only copies the static
		 * list reference, so all view work runs in onPostExecute on the main thread.
		 */
		private class dialogasync_withwindow extends AsyncTask<Context, Void, String> {
			
			String updateid, LikedCount;
			int index, myposition ;
			ArrayList<PopupwindowData> ja;
			boolean isShow = true;
			public dialogasync_withwindow() {
				LikedCount = null;
			}

			@Override
			protected String doInBackground(Context... params) {
				

				try {
							ja = jaFinal;	
			       
				} catch (Exception exception) {
					Log.i("full name", " " + exception);

				}
				return null;
			}

			@Override
			protected void onPreExecute() {
			
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(String result) {
				
				
			  // Any exception while filling or showing the popup is swallowed; the ten-second
			  // timer below is set either way.
			  try{
					ImageView user_icon = (ImageView) dialogIn.findViewById(R.id.dialog_imageView2);
					 TextView f_name = (TextView) dialogIn.findViewById(R.id.username_dialog_detail);
					 TextView user_name = (TextView) dialogIn.findViewById(R.id.name_dialog);
					 TextView location = (TextView) dialogIn.findViewById(R.id.location_dialog_detail);
					 TextView category = (TextView) dialogIn.findViewById(R.id.category_dialog);
					 TextView text = (TextView) dialogIn.findViewById(R.id.text_dialog_detail);
					 TextView web = (TextView) dialogIn.findViewById(R.id.web_dialog);
					 ImageView close = (ImageView) dialogIn.findViewById(R.id.imageView1);
					 // pick a random featured user to show
					 index = (int) Math.ceil((Math.random() * ja.size()));
					 if (index == 0 ||  index >= ja.size()) {
							index = 0;
						}
					 user_name.setText(ja.get(index).getUserName());
					 location.setText(ja.get(index).getLocation());
					 category.setText(ja.get(index).getCategoryID());
					 text.setText(ja.get(index).getOneLineBio());
					 web.setText(ja.get(index).getmoreInfoURL());
					 userID = ja.get(index).getID();
					
					
						String str = ja.get(index).getFullName();
					
						f_name.setText(str);
					
						
							String url = ja.get(index).getImageURL();
							
							imageLd.displayImage(url, user_icon, options);
					
					
					declineButton = (Button) dialogIn
							.findViewById(R.id.unfollow);

				
				// IsFollow "1" means the user is already followed, so the button offers "Mention";
				// any other value offers "Follow". followingflag mirrors the choice.
				if(ja.get(index).getIsFollow().equals("1"))
				{
					followingflag = true;
					declineButton.setText("Mention");
				}
				else
				{
					followingflag = false;
					declineButton.setText("Follow");
				}
			
				
				
				// Shown only if not already visible, since dialogIn is reused across resumes.
				if(!dialogIn.isShowing())
				{
					dialogIn.show();
				}
				declineButton.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								
								
								// The action depends on the button's current label, which
								// followupsync changes to "Mention" after a follow, so a second
								// tap on the same popup goes to the mention screen.
								if(declineButton.getText().toString().equals("Mention"))
								{
									// Starts a new instance with "update_new", which reaches the
									// RespShareNewUpdate branch in onCreate, passing the shown
									// user name as "valid".
									GlobalVariables.window = "end";
										
								Intent i = new Intent(getApplicationContext(), ReponsiveList.class);
								i.putExtra("New", "update_new");
								i.putExtra("valid",user_name.getText().toString());
								i.putExtra("windo", "Login");
								startActivity(i);
								ReponsiveList.this.finish();
								}
								else
								{
									// Sends a follow request for userID; true is passed to the web
									// service and selects the "Mention" label once the task
									// finishes.
									new followupsync(true).execute();
									
								}
								
								
							}
					});

						Button declineButton2 = (Button) dialogIn
								.findViewById(R.id.more);

						declineButton2.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// Opens the user's detail screen: "Responsive" makes onCreate
								// build UserDetails_withUpdates with userID as "valid".
								dialogIn.dismiss();
								GlobalVariables.window = "end";
								Intent i = new Intent(getApplicationContext(), ReponsiveList.class);
								i.putExtra("New", "Responsive");
								i.putExtra("valid",userID);
								i.putExtra("windo", "Login");
								startActivity(i);
								ReponsiveList.this.finish();

							}
						});
						
								
				close.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										
										// Closing by the icon also fires the dismiss listener
										// below, which cancels the pending timer.
										dialogIn.dismiss();
							
									}
								});
					} catch (Exception exception) {
						
						
					}
						
				
				
				// dismiss the popup automatically after ten seconds
				Handler handler = new Handler();
				// Dismisses the popup if it is still showing after 10000 ms. Any dismissal removes
				// this pending runnable through the listener below, so the timer from this run
				// cannot close a popup shown later.
				final Runnable runnable = new Runnable() {
					
					@Override
					public void run() {
						try
						{
							if(dialogIn.isShowing())
							{
								dialogIn.dismiss();
							}
							
						}catch(Exception e){
						      
						}
					}
				};
				
				dialogIn.setOnDismissListener(new DialogInterface.OnDismissListener() {

					@Override
					public void onDismiss(DialogInterface dialog) {
						
						handler.removeCallbacks(runnable);
						
					}
				});
				handler.postDelayed(runnable, 10000);

				
			
				super.onPostExecute(result);
			}
		}

		/**
		 * Sends a follow request for userID on a background thread while a non-cancelable wait
		 * dialog is shown. userID must be a numeric string for parseInt to succeed.
		 */
		private class followupsync extends AsyncTask<Void, Void, String> {

	String followstatus;
	Boolean b;
	final Dialog myDialog;
	public followupsync() {
		myDialog = showDialogWithText();
	}
	/**
	 * Only this constructor sets b; with the no-argument one b stays null, so the label update in
	 * onPostExecute throws and is swallowed.
	 */
	public followupsync(boolean c) {
		
		myDialog = showDialogWithText();
		b = c;
	}
			@Override
			protected String doInBackground(Void... arg0) {


				int ID = Integer.parseInt(userID);

				appPrefs.getUser_ID();
				JSONObject object = WebService.Webservice_FollowUser
						.callWebServiceJson(appPrefs.getUser_ID(), ID,b);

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
				
				try
				{
				if(b.equals(true))
				{
					declineButton.setText("Mention");
				}
				else
				{
					declineButton.setText("Follow");
				}
				
					
				} catch (Exception exception) {

				}
				
				// Outside the try, so the wait dialog closes even when the label update fails.
				myDialog.dismiss();
			}
		}
		
		/**
		 * Asks the web service whether the user follows userID, then sets followingflag and the
		 * label to "UnFollow" or "Follow". A JSON error leaves followstatus null, so the
		 * comparison throws, is swallowed and leaves the label unchanged; the wait dialog is still
		 * dismissed.
		 */
		private class followsync extends AsyncTask<Void, Void, String> {

		String followstatus;

		final Dialog myDialog;
			public followsync() {
				myDialog = showDialogWithText();
			}
				@Override
				protected String doInBackground(Void... arg0) {
				
					try {
						JSONObject object = WebService.Webservice_CheckFollowUser_new.callWebServiceJson(appPrefs.getUser_ID(),userID);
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
					 
				
					try
					{
						
					if (followstatus.equals("true")) {
						
						followingflag = true;
						declineButton.setText("UnFollow");
						
					}
					else
					{
						followingflag = false;
						declineButton.setText("Follow");
						
					}
	
					} catch (Exception exception) {

					}
					
					myDialog.dismiss();
				}
			}
	
		
		
		/**
		 * Receives the push library's registration broadcasts and passes them to checkMessage, the
		 * same path used for new intents.
		 */
		BroadcastReceiver mBroadcastReceiver = new RegisterBroadcastReceiver() {
			@Override
			public void onRegisterActionReceive(Context context, Intent intent) {
				checkMessage(intent);
			}
		};
		
		/**
		 * Required by SendTagsCallBack; these do nothing here.
		 */
		public void onStatusChange(int sendTagsStatus) {}

		public void onTaskStarts() {}

		public void onTaskEnds() {}
		
		@Override
	    public void onNewIntent(Intent intent) {
	        super.onNewIntent(intent);
	        checkMessage(intent);
	    }		

		
		/**
		 * Called on each connected resume and undone in onPause. Both actions are prefixed with
		 * the package name, so only broadcasts carrying those exact actions match.
		 */
		public void registerReceivers() {
			IntentFilter intentFilter = new IntentFilter(getPackageName() + ".action.PUSH_MESSAGE_RECEIVE");
			if(broadcastPush)
				registerReceiver(mReceiver, intentFilter);
			Log.i("Get Device ID ","Device ID 3");
			registerReceiver(mBroadcastReceiver, new IntentFilter(getPackageName() + "." + "com.arellomobile.android.push.REGISTER_BROAD_CAST_ACTION"));
			Log.i("Get Device ID ","Device ID 4");
		}

		/**
		 * Each unregister is wrapped separately because unregistering a receiver that is not
		 * registered throws; this happens after a disconnected resume, where registerReceivers is
		 * skipped.
		 */
		public void unregisterReceivers() {
			// Unregister receivers on pause
			try {
				unregisterReceiver(mReceiver);
			} catch (Exception e) {
				// receiver was not registered
			}
			try {
				unregisterReceiver(mBroadcastReceiver);
			} catch (Exception e) {
				// receiver was not registered
			}
		}

		/** Registers the Pushwoosh message receiver when true */
		boolean broadcastPush = true;

		/** Pushwoosh Receiver*/
		private BroadcastReceiver mReceiver = new BasePushMessageReceiver() {
			// Shows the payload's title in an alert, then reassigns mContent to a new Messages
			// fragment without adding it to any container.
			@Override
			protected void onMessageReceive(Intent intent) {
				Log.i("Get Device ID ","Device ID 1");
				doOnMessageReceive(intent.getExtras().getString("pw_data_json_string"));
				Log.i("Get Device ID ","Device ID 2"+intent.getExtras().getString("pw_data_json_string"));
				mContent = new Messages(ReponsiveList.this, 2, imageLd, options, true);
			}
		};

		/**
		 * Undoes the registrations made during onResume: the two push receivers and the
		 * connectivity receiver from initConnectivityStatus.
		 */
		@Override
		public void onPause() {
			super.onPause();
			unregisterReceivers();
			try {
				unregisterReceiver(GlobalVariables.receiver);
			} catch (Exception e) {
				// receiver was not registered
			}
		}

		GetTagsListenerImpl tagsListener = new GetTagsListenerImpl();
		/**
		 * Only logs the tags that were received or the error message.
		 */
		public class GetTagsListenerImpl implements PushManager.GetTagsListener {
			@Override
			public void onTagsReceived(Map<String, Object> tags) {
				Log.e("Pushwoosh", "Success: get Tags " + tags.toString());
			}

			@Override
			public void onError(Exception e) {
				Log.e("Pushwoosh", "ERROR: get Tags " + e.getMessage());
			}
		}

		/**
		 * Sends the trimmed text of mIntTags and mStringTags only when canSendTags returns true.
		 */
		private void checkAndSendTagsIfWeCan() {
			SendTagsFragment sendTagsFragment = getSendTagsFragment();

			if (sendTagsFragment.canSendTags()) {
				sendTagsFragment.submitTags(this, mIntTags.getText().toString().trim(),
								mStringTags.getText().toString().trim());		
			}
		}

		/**
		 * Handles only the first event extra found, checked in the order below, then calls
		 * resetIntentValues on the activity's own intent.
		 */
		private void checkMessage(Intent intent) {
    	
			if (null != intent) {
				if (intent.hasExtra("PUSH_RECEIVE_EVENT")) {
					doOnMessageReceive(intent.getExtras().getString("PUSH_RECEIVE_EVENT"));
				
				} else if (intent.hasExtra("REGISTER_EVENT")) {
					doOnRegistered(intent.getExtras().getString("REGISTER_EVENT"));

				} else if (intent.hasExtra("UNREGISTER_EVENT")) {
					doOnUnregisteredError(intent.getExtras().getString("UNREGISTER_EVENT"));

				} else if (intent.hasExtra("REGISTER_ERROR_EVENT")) {
					doOnRegisteredError(intent.getExtras().getString("REGISTER_ERROR_EVENT"));

				} else if (intent.hasExtra("UNREGISTER_ERROR_EVENT")) {
					doOnUnregistered(intent.getExtras().getString("UNREGISTER_ERROR_EVENT"));

				}

				resetIntentValues();
			}
		}
		/**
		 * Parses the payload as JSON and uses its "title" as the alert text; if parsing or the
		 * lookup fails, the alert shows an empty message. The alert is not cancelable, so only OK
		 * closes it.
		 */
		public void doOnMessageReceive(String message)
		{
			Log.i("DoOnMessage","-------------"+message);
			
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ReponsiveList.this);
			  String strMessagePush  = "";
			 try{
					 JSONObject fBJOB = new JSONObject(message);
					 strMessagePush = fBJOB.getString("title");
						
				}catch(Exception e){

					Log.i("Exception message","Exception message"+e);	
				}
			 
			  alertDialogBuilder.setTitle("oGoing Push");
			  
			  alertDialogBuilder
				.setMessage(""+strMessagePush)
				.setCancelable(false)
				.setPositiveButton("OK",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,int id) {
						dialog.dismiss();
					}
				  });

		// create alert dialog
		 AlertDialog alert = alertDialogBuilder.create();
		// show it
		alert.show();
		
			
		}
		
		
		/**
		 * Only logs the registration id.
		 */
		public void doOnRegistered(String registrationId) {
			Log.i("Get Device ID ","Device ID 999");
			Log.i("Get Device ID ","Device ID"+registrationId);
		}
		public void doOnRegisteredError(String errorId) {
		}
		public void doOnUnregistered(String registrationId) {
		}

		public void doOnUnregisteredError(String errorId) {
		}

		/**
		 * Removes only the first event extra present on getIntent(), checking in the same order as
		 * checkMessage, and stores the intent back with setIntent.
		 */
		private void resetIntentValues() {
			Intent mainAppIntent = getIntent();

			if (mainAppIntent.hasExtra("PUSH_RECEIVE_EVENT")) {
				mainAppIntent.removeExtra("PUSH_RECEIVE_EVENT");
			} else if (mainAppIntent.hasExtra("REGISTER_EVENT")) {
				mainAppIntent.removeExtra("REGISTER_EVENT");
			} else if (mainAppIntent.hasExtra("UNREGISTER_EVENT")) {
				mainAppIntent.removeExtra("UNREGISTER_EVENT");
			} else if (mainAppIntent.hasExtra("REGISTER_ERROR_EVENT")) {
				mainAppIntent.removeExtra("REGISTER_ERROR_EVENT");
			} else if (mainAppIntent.hasExtra("UNREGISTER_ERROR_EVENT")) {
				mainAppIntent.removeExtra("UNREGISTER_ERROR_EVENT");
			}
					
			if(mainAppIntent== null)
			{
				Notification notifyDetails = new Notification(
						R.drawable.icon,
						"Consider yourself notified",
						System.currentTimeMillis());
				Intent notifyIntent = new Intent(
						getApplicationContext(),
						ReponsiveList.class);

				notifyIntent = new Intent(
						getApplicationContext(),
						ReponsiveList.class);
				notifyIntent
						.putExtra("New", "Notify");
				notifyIntent
				.putExtra("windo", "null");
				PendingIntent intent2 = PendingIntent
						.getActivity(
								getApplicationContext(), 0, notifyIntent,
								PendingIntent.FLAG_UPDATE_CURRENT | 0x10);
				notifyDetails.setLatestEventInfo(getApplicationContext(),
						"contentTitle", "contentText", intent2);
				NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
				// post the notification
				notificationManager
						.notify(NOTIFICATION_ID, notifyDetails);

				return;
			}
			setIntent(mainAppIntent);
		}

		
		/**
		 * Returns the retained headless fragment, creating it and adding it under its tag if
		 * absent. executePendingTransactions applies the add at once, so a call made right
		 * afterwards finds this instance instead of adding another.
		 */
		private SendTagsFragment getSendTagsFragment() {
			FragmentManager fragmentManager = getSupportFragmentManager();
			SendTagsFragment sendTagsFragment = (SendTagsFragment) fragmentManager
					.findFragmentByTag(SEND_TAGS_STATUS_FRAGMENT_TAG);

			if (sendTagsFragment == null) {
				sendTagsFragment = new SendTagsFragment();
				sendTagsFragment.setRetainInstance(true);

				fragmentManager.beginTransaction()
						.add(sendTagsFragment, SEND_TAGS_STATUS_FRAGMENT_TAG).commit();
				fragmentManager.executePendingTransactions();
			}

			return sendTagsFragment;
		}
		@Override
		protected void onDestroy() {
			super.onDestroy();
			
			// Drops the view references held in fields once the activity is destroyed.
			mIntTags = null;
			mStringTags = null;
			mTagsStatus = null;
			mSubmitTagsButton = null;
			
		}
		
		/**
		 * Lays the menu view out again to the new screen size minus the menu offset. Example: 360
		 * dp wide at density 2 gives w = 720 px; with a 120 px offset the menu spans 0 to 600. Any
		 * failure is ignored and the old layout stays.
		 */
		@Override
		public void onConfigurationChanged(Configuration newConfig) {
			super.onConfigurationChanged(newConfig);
			try {
	            int offset = (int) getResources().getDimension(R.dimen.slidingmenu_offset);
	            float density = getResources().getDisplayMetrics().density;
	            int w = (int) (newConfig.screenWidthDp * density);
	            int h = (int) (newConfig.screenHeightDp * density);
	            getSlidingMenu().getMenu().layout(0, 0, w - offset, h);

	        } catch (Exception e) {
	        }
	    }

		/**
		 * Reads the active network once: if it is connected, GlobalVariables.isConnected is set
		 * true, otherwise the flag keeps its previous value. Also registers the shared
		 * connectivity receiver that onPause unregisters.
		 */
		private void initConnectivityStatus() {
			ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo ni = cm.getActiveNetworkInfo();
			if (ni != null && ni.isConnected()) {
				GlobalVariables.isConnected = true;
			}
			IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
			registerReceiver(GlobalVariables.receiver, intentFilter);
		}

		/**
		 * Fetches the inbox notification count with the stored credentials and saves the
		 * "InboxNotificationCount" of the first array element to preferences. Any failure,
		 * including an empty array, is only logged, and onPostExecute does nothing.
		 */
		private class notification extends AsyncTask<Context, Void, String> {

			
			String updateid;
			String LikedCount;
			int index, myposition ;
			JSONArray ja_notification;
			public notification() {
				LikedCount = null;
			}

			@Override
			protected String doInBackground(Context... params) {
				

				try {
					 ja_notification = WebService.Webservice_GetIphoneNotificationCount.callWebServiceJson(appPrefs.getUser_name(),appPrefs.getUser_password(),appPrefs.getUser_ID());				      					
					 String id = ja_notification.getJSONObject(0).getString("InboxNotificationCount");
					 // This local AppPrefs, built from the activity, shadows the field and stores
					 // the count.
					 AppPrefs appPrefs = new AppPrefs(ReponsiveList.this);
					 appPrefs.setUser_IDnotification(id);
				} catch (Exception exception) {
					Log.i("full name", " " + exception);

				}
				return null;
			}

			@Override
			protected void onPreExecute() {
			
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(String result) {
			}
			
		}
		
		}
