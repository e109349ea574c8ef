/*
 * Shows an update's web page in a WebView with back, forward, reload and open-in-browser buttons,
 * plus like, share, comment and reply actions for that update. If url is the literal text "null",
 * it instead builds an embedded YouTube or Vimeo player page from url_video. The constructors only
 * store fields, and onCreateView reads them to pick the mode and wire the buttons. Like and share
 * run AsyncTasks that call WebService with the user name and password from AppPrefs and report
 * through a toast, an alert or lHandler. Comment and reply hide this fragment and add a new one on
 * the back stack.
 */
package com.first.ogoing;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.widget.VideoView;

import com.actionbarsherlock.app.SherlockFragment;
import com.first.data.FollowData;
import com.first.data.HomeData;
import com.first.data.UserInfoData_display;
import com.first.try_flymenu.ReponsiveList;
import com.first.webservice.WebService;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Url_view_userinfo extends SherlockFragment {

	private int mPos = -1;
	private boolean isFragment;
	Fragment newContent;
	public PullToRefreshListView mPullRefreshListView;
	Activity context = null;
	ArrayList<FollowData> arrayFollowerData = new ArrayList<FollowData>();

	Button iv, leftButton;
	View v, v1;
	private WebView mWebview;
	String pwd, uname;
	AppPrefs appPrefs;
	ImageView back, forward, refresh, browser, like, share, comment, reply;
	LinearLayout bottom_bar, bottom_bar_one;
	public static final Url_view_userinfo newInstance(int title, String message) {
		return null;
	}

	final int MENU_MANUAL_REFRESH = 0;
	final int MENU_DISABLE_SCROLL = 1;
	final int MENU_SET_MODE = 2;
	final int MENU_DEMO = 3;

	FragmentTransaction fragmentTransaction;
	/**
	 * mHandler is passed on to the Comment fragment, and lHandler receives the like result. Both
	 * are set only by the constructor that takes a UserInfoData_display.
	 */
	Handler mHandler = null;
	Handler lHandler = null;
	/**
	 * The row index of the update. It is passed to Comment and sent back as arg1 of the like
	 * message.
	 */
	int position;
	/**
	 * Either the page to load, or the literal string "null", which selects the video mode in
	 * onCreateView.
	 */
	String url;
	int height;
	int width;
	String topidd = null;
	String bottomidd = null;
	ReponsiveList rList = new ReponsiveList();
	DisplayImageOptions imgoptions;
	ImageLoader imageLoad;
	String title = "Comment";
	ImageView ivShareUpdate;
	VideoView video_view;
	HTML5WebView mWebViewvideo;
	int userID;
	String url_video;
	UserInfoData_display homeData1;
	/**
	 * The update the bottom bar acts on: its id, author name, category and like count are read by
	 * the click handlers and by Likeasync.
	 */
	UserInfoData_display homeData;

	public Url_view_userinfo(Activity context2, int i, ImageLoader imageLd2,
			DisplayImageOptions options2, int userID2, String url2) {
		mPos = i;
		context = context2;
		url = url2;
		userID = userID2;
	}

	/**
	 * Same as the constructor above, but also stores url_video, which the video mode (url equal to
	 * "null") turns into a player page.
	 */
	public Url_view_userinfo(Activity context2, int i, ImageLoader imageLd2,
			DisplayImageOptions options2, int userID2, String url2,
			String video_url2) {
		mPos = i;
		context = context2;
		url = url2;
		userID = userID2;
		url_video = video_url2;
	}

	public Url_view_userinfo() {
	}

	public Url_view_userinfo(FragmentActivity activity, int i,
			ImageLoader imageLd2, DisplayImageOptions options2, int width2,
			int height2, String homeData2) {
		imgoptions = options2;
		imageLoad = imageLd2;
		url = homeData2;
		height = height2;
		width = width2;
	}

	/**
	 * Supplies everything the page mode reads: the url, the update object, both handlers and the
	 * row position.
	 */
	public Url_view_userinfo(FragmentActivity activity, int i,
			ImageLoader imageLd2, DisplayImageOptions options2,
			int iD, String homeData2, UserInfoData_display homeDataObj, String title3, Handler mHandler2, Handler lHandler2,  int pos) {
		imgoptions = options2;
		imageLoad = imageLd2;
		url = homeData2;
		position=pos;
		homeData = homeDataObj;
		mHandler=mHandler2;
		lHandler=lHandler2;
		position = pos;
	}
	public Url_view_userinfo(FragmentActivity activity, int i,
			ImageLoader imageLd2, DisplayImageOptions options2,
			HomeData updateDetailObj, int pos, int width2, int height2, String string) {
		imgoptions = options2;
		imageLoad = imageLd2;
		url = string;
		height = height2;
		width = width2;
		position = pos;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		v1 = inflater.inflate(R.layout.view_url, null);
		iv = (Button) v1.findViewById(R.id.menu_for_left_profile_view);
		mWebview = (WebView) v1.findViewById(R.id.webView1);
		// One progress dialog is shared by every WebViewClient created below, and each of them
		// dismisses it once a page finishes loading.
		final ProgressDialog pd = ProgressDialog.show(getActivity(), "",
				"Loading. Please wait...", true);
		pd.setCancelable(true);
		appPrefs = new AppPrefs(getActivity());
		back = (ImageView) v1.findViewById(R.id.img_follow_profile_general);
		forward = (ImageView) v1.findViewById(R.id.img_at_profile_general);
		refresh = (ImageView) v1.findViewById(R.id.img_message_profile_general);
		browser = (ImageView) v1
				.findViewById(R.id.img_recommend_profile_general);
		bottom_bar = (LinearLayout) v1.findViewById(R.id.bottom_bar);

		/* Create bottom Bar item */
		like = (ImageView) v1.findViewById(R.id.img_like_update_detail);
		share = (ImageView) v1.findViewById(R.id.img_share_update_detail);
	
		comment = (ImageView) v1.findViewById(R.id.img_comment_update_detail);
		reply = (ImageView) v1.findViewById(R.id.img_reply_update_detail);

		bottom_bar_one = (LinearLayout) v1.findViewById(R.id.bottombar);
		// Compares against the four-letter text "null", not a null reference. The video mode
		// dismisses this dialog because getUserInfo shows its own wait dialog.
		if (url.equals("null")) {
			bottom_bar_one.setVisibility(View.GONE);
			pd.dismiss();
			new getUserInfo().execute();
		} else {
			// The reply button is hidden when the update's author matches the logged-in user name,
			// compared case-insensitively.
			if(homeData.getUserName().equalsIgnoreCase(appPrefs.getUser_name())){
				reply.setVisibility(View.GONE);
			}else{
				reply.setVisibility(View.VISIBLE);
			}
				// For the "Need" or "Needs" category, the comment button is shown with the reply
				// icon and the separate reply button is hidden, even for other users' updates.
				if(homeData.getUpdateCategoryName().equalsIgnoreCase("Need") || homeData.getUpdateCategoryName().equalsIgnoreCase("Needs")){
					comment.setVisibility(View.VISIBLE);
					reply.setVisibility(View.GONE);
					comment.setImageResource(R.drawable.reply);
					title="Reply";
					}
			
			mWebview.getSettings().setJavaScriptEnabled(true);
			mWebview.getSettings().setBuiltInZoomControls(true);
			mWebview.getSettings().setPluginState(WebSettings.PluginState.ON);
			// Closes the progress dialog when the first page finishes. Any exception from the
			// dialog is ignored.
			mWebview.setWebViewClient(new WebViewClient() {
				public void onPageFinished(WebView view, String url) {
					try {
						if (pd.isShowing() && pd != null) {
							pd.dismiss();
						}

					} catch (Exception e) {
					}
				}
			});

			mWebview.loadUrl(url);
		}
		// Empties and destroys the WebView, sets the field to null, and then pops this fragment
		// off the back stack.
		iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mWebview.loadDataWithBaseURL("", "", "", "", "");
				mWebview.stopLoading();
				mWebview.removeAllViews();
				mWebview.destroy();
				mWebview = null;
				getFragmentManager().popBackStack();
			}
		});
		like.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The update id is passed as a string and parsed to an int inside doInBackground.
				new Likeasync(homeData.getID(), position).execute(getActivity());
			}
		});

		share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				new Shareasync().execute(homeData.getID());
			}
		});
		comment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				FragmentManager fm = getFragmentManager();
				FragmentTransaction fragmentTransaction = fm.beginTransaction();
				// Hides the current content fragment and adds Comment above it with the tag
				// "Comment". Adding it to the back stack lets Back remove Comment and show this
				// page again.
				fragmentTransaction.hide(fm.findFragmentById(R.id.content_frame));
				fragmentTransaction.add(R.id.content_frame, new Comment(
						getActivity(), 2, imageLoad, imgoptions,
						Integer.parseInt(homeData.getID()), position, "Comment", mHandler),"Comment");
				
				fragmentTransaction.addToBackStack("Comment");
				
				fragmentTransaction.commit();
			}
		});
		
		reply.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Log.i("", "Row Clicked");
				
				FragmentManager fm = getFragmentManager();
				FragmentTransaction fragmentTransaction = fm.beginTransaction();
				
				
				fragmentTransaction.hide(fm.findFragmentById(R.id.content_frame));
				// Reply gets the update id and the author's user name. It is tagged and
				// back-stacked as "UpdateDetail".
				fragmentTransaction.add(R.id.content_frame, new Reply(getActivity(), 2, imageLoad,
						imgoptions, Integer.parseInt(homeData.getID()),homeData.getUserName()),
						"UpdateDetail");
				fragmentTransaction.addToBackStack("UpdateDetail");
				
				fragmentTransaction.commit();
			}
		});
		
		
		

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			
				mWebview.getSettings().setJavaScriptEnabled(true);
				mWebview.getSettings().setBuiltInZoomControls(true);
				// Each navigation button installs a fresh client that dismisses the shared dialog
				// only if it is still showing. After the first page it is usually already closed.
				mWebview.setWebViewClient(new WebViewClient() {
					public void onPageFinished(WebView view, String url) {

						if (pd.isShowing() && pd != null) {
							pd.dismiss();
						}
					}
				});
				mWebview.goBack();

			}
		});

		forward.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mWebview.getSettings().setJavaScriptEnabled(true);
				mWebview.getSettings().setBuiltInZoomControls(true);
				mWebview.setWebViewClient(new WebViewClient() {
					public void onPageFinished(WebView view, String url) {
						if (pd.isShowing() && pd != null) {
							pd.dismiss();
						}
					}
				});
				mWebview.goForward();
			}
		});

		
		browser.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens the url the fragment was created with, not the page currently shown after
				// any navigation, in an external app through ACTION_VIEW.
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri
						.parse(url));
				startActivity(browserIntent);
			}
		});

		refresh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mWebview.getSettings().setJavaScriptEnabled(true);
				mWebview.getSettings().setBuiltInZoomControls(true);
				mWebview.setWebViewClient(new WebViewClient() {
					public void onPageFinished(WebView view, String url) {
						if (pd.isShowing() && pd != null) {
							pd.dismiss();
						}
					}
				});
				mWebview.reload();
			}
		});
		
		return v1;
	}

	/**
	 * Builds a title-less wait dialog from dialog_custom_wait. Each AsyncTask creates its own
	 * instance when it is constructed.
	 */
	public Dialog showDialogWithText() {
		Dialog mDialog = new Dialog(getActivity());
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(R.layout.dialog_custom_wait);
		return mDialog;

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	public String getHTML(String url) {

		String html = "<iframe class=\"youtube-player\" style=\"border: 0; width: 100%; height: 95%; padding:0px; margin:0px\" id=\"ytplayer\" type=\"text/html\" src=\""+ TextUtils.htmlEncode(url) + "?fs=0\" frameborder=\"0\">\n</iframe>\n";

		return html;
	}

	/**
	 * Treats the argument as a Vimeo video id appended to the player path, inside a full-page
	 * iframe on a grey background.
	 */
	public String getHTMLvim(String url) {

		String html = "<html><head><style type=\"text/css\"> body {background-color: "
				+ "#666666"
				+ ";padding:0px;color: blue;}</style></head>" +

				"<body style=\"margin:0\">" + "<iframe height=\"100%\" width=\"100%\" "
				+ " title=\"Vimeo Video\" class=\"vimeo\" " + " src=\"http://player.vimeo.com/video/"
				+ TextUtils.htmlEncode(url) + "\" ></iframe>" + "</body></html>";

		return html;
	}

	/**
	 * Tears down the WebView and pops the back stack. It is not a Fragment callback, so it runs
	 * only when something calls it.
	 */
	public void onBackPressed() {
		mWebview.loadDataWithBaseURL("", "", "", "", "");
		mWebview.destroy();
		mWebview.stopLoading();
		mWebview.removeAllViews();
		mWebview.destroy();
		mWebview = null;
		getFragmentManager().popBackStack();

	}
	/**
	 * Posts a like for one update. It keeps the server's new like count in LikedCount and shows a
	 * blocking wait dialog while the request runs.
	 */
	private class Likeasync extends AsyncTask<Context, Void, String> {
		final Dialog myDialog = showDialogWithText();
		String LikedCount = null;
		int myposition;
		String updateid;
		public Likeasync(String st, int pos) {
			myposition = pos;
			updateid = st;
		}

		@Override
		protected String doInBackground(Context... params) {
			// The update id is parsed here, so a non-numeric id throws NumberFormatException on
			// the background thread.
			JSONObject ja = WebService.Webservice_LikeUpdate.callWebServiceJson(appPrefs.getUser_name(),
					appPrefs.getUser_password(), Integer.parseInt(updateid));
			try {
				
				String status = ja.getString("status");
				// LikedCount stays null if the response has no such key and a JSONException is
				// caught.
				LikedCount = ja.getString("LikedCount");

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
			 
			// An unchanged count is taken to mean the like was already there. For example, a
			// stored "5" with a returned "5" shows the toast, while a returned "6" is stored and
			// reported.
			if (homeData.getLikedCount().equals(LikedCount)) {
				Toast.makeText(getActivity(), "You have already liked this update",Toast.LENGTH_LONG).show();
			} else if (LikedCount != null) {
				
				homeData.setLikedCount(LikedCount);	
				if (lHandler != null && LikedCount!=null) {
					// Message layout: arg1 is the row position, arg2 is 1 and obj is "Like".
					// handleMessage is called directly, so it runs synchronously on the UI thread
					// instead of being queued.
					Message message = new Message();
					message.arg1 = position;
					message.arg2 = 1;
					String likeCount_upadte = new String(String
							.valueOf("Like"));
					message.obj = likeCount_upadte;
					lHandler.handleMessage(message);
				}
			}
			myDialog.dismiss();
			super.onPostExecute(result);
		}
	}
	/**
	 * Shares one update. Only the response's "status" text decides which message the user sees.
	 */
	private class Shareasync extends AsyncTask<String, Void, String> {
		String shareStatus;
		final Dialog myDialog = showDialogWithText();

		@Override
		protected String doInBackground(String... params) {
			int updateid = Integer.parseInt(params[0]);
			JSONObject ja = WebService.Webservice_ShareUpdate.callWebServiceJson(
					appPrefs.getUser_name(), appPrefs.getUser_password(),
					updateid);
			try {
				if (ja != null) shareStatus = ja.getString("status");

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
			// Writing "true".equals tolerates a null shareStatus, which happens when the response
			// is null or lacks "status", and sends that case to the toast branch.
			if ("true".equals(shareStatus)) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						getActivity());
				builder.setMessage("Update is shared with network!!")
						.setCancelable(false)
						.setPositiveButton("Ok",
								new DialogInterface.OnClickListener() {
									public void onClick(
											final DialogInterface dialog,
											final int id) {
										dialog.dismiss();
									}
								});
				final AlertDialog alert = builder.create();
				alert.show();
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
	 * Video mode: builds the player HTML in the background and loads it into the WebView on the UI
	 * thread.
	 */
	private class getUserInfo extends AsyncTask<Void, Void, JSONObject> {
		final Dialog myDialog = showDialogWithText();
		String urlcode="";
		String html="";
		@Override
		protected void onPreExecute() {
			myDialog.show();
			myDialog.setCancelable(false);
		}

		@Override
		protected JSONObject doInBackground(Void... params) {
			if (url_video.contains("youtube")) {
				url_video = url_video.replace("/v/", "/embed/");
				urlcode=url_video.split("http://www.youtube.com/embed/")[0];
					 html= getHTML(url_video);
				
			} else {
				 html=getHTMLvim(url_video);
			}
			return null;
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			mWebview.getSettings().setJavaScriptEnabled(true);
			mWebview.getSettings().setPluginsEnabled(true);
			mWebview.setWebChromeClient(new WebChromeClient() {});
			final ProgressDialog pd = ProgressDialog.show(getActivity(), "",
					"Loading. Please wait...", true);
			mWebview.getSettings().setPluginState(WebSettings.PluginState.ON);
			myDialog.dismiss();
			// Hides the back, forward, refresh and browser bar, since only the generated HTML is
			// shown.
			bottom_bar.setVisibility(View.GONE);
			mWebview.setWebViewClient(new WebViewClient() {
				public void onPageFinished(WebView view, String url) {
					if (pd.isShowing() && pd != null) {
						pd.dismiss();
					}
				}
			});
			// Loads the generated iframe HTML with an empty base URL. The progress dialog created
			// above closes when it finishes.
			mWebview.loadDataWithBaseURL("", html, "text/html", "UTF-8",
					"");
		}
	}
}
