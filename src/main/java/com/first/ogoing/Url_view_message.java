/*
 * Shows a web page or an embedded video inside a fragment, with buttons for back, forward, reload
 * and opening the page in an external browser, plus like, share, comment and reply actions on a
 * MessageData item. onCreateView takes the url from a constructor or from the state saved by
 * onSaveInstanceState, then either loads it straight into the WebView or, when it is the string
 * "null", runs getUserInfo to build an iframe page from url_video. Like and share run as
 * AsyncTasks that call WebService with the stored credentials, show a wait dialog from
 * showDialogWithText, and report the result on the UI thread. Comment and reply push other
 * fragments over content_frame. Each constructor fills a different set of fields, so which of
 * homeData, the handlers and the image options are set depends on the constructor used.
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
import com.first.data.MessageData;
import com.first.data.UserInfoData_display;
import com.first.try_flymenu.ReponsiveList;
import com.first.webservice.WebService;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Url_view_message extends SherlockFragment {
	private int mPos = -1;
	private boolean isFragment;
	Activity context = null;
	
	ArrayList<FollowData> arrayFollowerData = new ArrayList<FollowData>();
	Button menuButton;
	Button leftButton;

	private WebView mWebview;
	HTML5WebView mWebViewvideo;
	VideoView video_view;
	public PullToRefreshListView mPullRefreshListView;
	LinearLayout bottom_bar, bottom_bar_one;
	final int MENU_MANUAL_REFRESH = 0;
	final int MENU_DISABLE_SCROLL = 1;
	final int MENU_SET_MODE = 2;
	final int MENU_DEMO = 3;
	String topidd = null;
	String bottomidd = null;
	public static final Url_view_message newInstance(int title, String message) {

		return null;
	}

	/**
	 * url is the page loaded at start and the target of the browser button; the literal string
	 * "null" selects the embedded-video path instead.
	 */
	String url, uname, pwd;
	AppPrefs appPrefs;
	DisplayImageOptions imgoptions;
	View view;
	ImageLoader imageLoad;
	ImageView back, share, forward, like, reply, comment, refresh, browser, ivShareUpdate;
	FragmentTransaction fragmentTransaction;
	/**
	 * position is passed on to Comment and Likeasync and becomes arg1 of the like message sent to
	 * lHandler.
	 */
	int height, width, position, userID;
	ReponsiveList rList = new ReponsiveList();
	View rootView;
	UserInfoData_display homeData1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.view_url, null);
		menuButton = (Button) rootView
				.findViewById(R.id.menu_for_left_profile_view);
		mWebview = (WebView) rootView.findViewById(R.id.webView1);
		// Every WebViewClient created below captures this same dialog, so whichever page load
		// finishes first dismisses it; it is cancelable so the user can close it while a slow page
		// loads.
		final ProgressDialog pd = ProgressDialog
				.show(getActivity(), "", "Loading. Please wait...", true);
		pd.setCancelable(true);
		appPrefs = new AppPrefs(getActivity());
		back = (ImageView) rootView.findViewById(R.id.img_follow_profile_general);
		forward = (ImageView) rootView.findViewById(R.id.img_at_profile_general);
		refresh = (ImageView) rootView
				.findViewById(R.id.img_message_profile_general);
		browser = (ImageView) rootView
				.findViewById(R.id.img_recommend_profile_general);
		bottom_bar = (LinearLayout) rootView.findViewById(R.id.bottom_bar);
		like = (ImageView) rootView.findViewById(R.id.img_like_update_detail);
		share = (ImageView) rootView.findViewById(R.id.img_share_update_detail);
		comment = (ImageView) rootView
				.findViewById(R.id.img_comment_update_detail);
		reply = (ImageView) rootView.findViewById(R.id.img_reply_update_detail);

		bottom_bar_one = (LinearLayout) rootView.findViewById(R.id.bottombar);
		// Only bottom_bar, which holds like, share, comment and reply, is shown on this screen.
		bottom_bar_one.setVisibility(View.GONE);
		bottom_bar.setVisibility(View.VISIBLE);
		// When the framework recreates the fragment through the no-argument constructor, url is
		// null, so url and url_video are read back from the bundle that onSaveInstanceState wrote.
		if (url == null && savedInstanceState != null) {
			url = savedInstanceState.getString("url");
			url_video = savedInstanceState.getString("url_video");
		}
		// A url of "null" means only a video link was given; an embed page is built for it
		if (url.equals("null")) {
			// The first progress dialog is closed right away because getUserInfo shows its own
			// wait dialog and then a new progress dialog for the embed page.
			bottom_bar_one.setVisibility(View.GONE);
			pd.dismiss();
			new getUserInfo().execute();
		} else {
			// JavaScript, zoom and plugins are switched on before loadUrl so the first page
			// already gets them.
			mWebview.getSettings().setJavaScriptEnabled(true);
			mWebview.getSettings().setBuiltInZoomControls(true);
			mWebview.getSettings().setPluginState(WebSettings.PluginState.ON);
			mWebview.setWebViewClient(new WebViewClient() {
				@Override
				public void onPageFinished(WebView view, String url) {
					// Any exception thrown while dismissing is ignored, so a late page-finished
					// callback cannot crash the fragment.
					try {
						if (pd.isShowing() && pd != null) {
							pd.dismiss();
						}
					} catch (Exception exception) {
					}

				}
			});
			mWebview.loadUrl(url);
		}
		menuButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View clickedView) {
				// The WebView is emptied, stopped and destroyed before leaving, and set to null so
				// it is not used again; exceptions are swallowed so popBackStack still runs.
				try {
					mWebview.loadDataWithBaseURL("", "", "", "", "");
					mWebview.stopLoading();
					mWebview.removeAllViews();
					mWebview.destroy();
					mWebview = null;
				} catch (Exception e) {
				}
				getFragmentManager().popBackStack();
			}
		});
		like.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The update ID string comes from homeData, so this button needs the constructor
				// that takes a MessageData.
				new Likeasync(homeData.getID(), position)
				.execute(getActivity());
			}
		});
		share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new Shareasync().execute(homeData.getID());
			}
		});
		comment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Comment is added on top of the hidden current fragment rather than replacing it,
				// so popping the back stack shows this page again with its WebView state kept;
				// mHandler lets Comment report back to the caller.
				FragmentManager fm = getFragmentManager();
				FragmentTransaction transaction = fm.beginTransaction();
				transaction.hide(fm.findFragmentById(R.id.content_frame));
				transaction
						.add(R.id.content_frame,
								new Comment(
										getActivity(),
										2,
										imageLoad,
										imgoptions,
										Integer.parseInt(homeData.getID()),
										position, "Comment", mHandler),
								"Comment");
				transaction.addToBackStack("Comment");
				transaction.commit();
			}
		});
		reply.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same pattern as comment: Reply gets the update ID and the author's user name and
				// is pushed under the tag "UpdateDetail".
				Log.i("", "Row Clicked");
				FragmentManager fm = getFragmentManager();
				FragmentTransaction transaction = fm.beginTransaction();
				transaction.hide(fm.findFragmentById(R.id.content_frame));
				transaction
						.add(R.id.content_frame,
								new Reply(getActivity(), 2, imageLoad,
										imgoptions, Integer.parseInt(homeData
												.getID()),
										homeData.getUserName()), "UpdateDetail");
				transaction.addToBackStack("UpdateDetail");
				transaction.commit();

			}
		});

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View clickedView) {
				// Each navigation button installs a fresh WebViewClient so the shared progress
				// dialog is dismissed when the page reached by the navigation finishes loading.
				mWebview.getSettings().setJavaScriptEnabled(true);
				mWebview.getSettings().setBuiltInZoomControls(true);
				mWebview.setWebViewClient(new WebViewClient() {
					@Override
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
			public void onClick(View clickedView) {
				mWebview.getSettings().setJavaScriptEnabled(true);
				mWebview.getSettings().setBuiltInZoomControls(true);
				mWebview.setWebViewClient(new WebViewClient() {
					@Override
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
			public void onClick(View clickedView) {

				// The url is handed to any app that handles ACTION_VIEW, so the page leaves the
				// in-app WebView.
				Intent browserIntent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(url));
				startActivity(browserIntent);
			}
		});
		refresh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View clickedView) {
				mWebview.getSettings().setJavaScriptEnabled(true);
				mWebview.getSettings().setBuiltInZoomControls(true);
				mWebview.setWebViewClient(new WebViewClient() {
					@Override
					public void onPageFinished(WebView view, String url) {
						if (pd.isShowing() && pd != null) {
							pd.dismiss();
						}

					}
				});
				mWebview.reload();
			}
		});
		return rootView;
	}

	public Url_view_message() {
	}

	public Url_view_message(Activity mcontext, int Pos, ImageLoader imageLoad,
			DisplayImageOptions options, int userID, String url) {
		mPos = Pos;
		context = mcontext;
		this.url = url;
		this.userID = userID;
	}

	String url_video;

	public Url_view_message(Activity mcontext, int Pos, ImageLoader imageLoad,
			DisplayImageOptions options, int userID, String url, String url_video) {
		mPos = Pos;
		context = mcontext;
		this.url = url;
		this.userID = userID;
		this.url_video = url_video;
	}

	public Url_view_message(FragmentActivity mcontext, int mPos2,
			ImageLoader imageLoad2, DisplayImageOptions imgoptions2,
			int width2, int height2, String url) {
		this.imgoptions = imgoptions2;
		this.imageLoad = imageLoad2;
		this.url = url;
		this.height = height2;
		this.width = width2;
	}

	Fragment newContent;

	public Url_view_message(FragmentActivity mcontext, int mPos2,
			ImageLoader imageLoad2, DisplayImageOptions imgoptions2,
			HomeData homeData, int position, int width2, int height2,
			String url) {
		this.imgoptions = imgoptions2;
		this.imageLoad = imageLoad2;
		this.url = url;
		this.height = height2;
		this.width = width2;
		this.position = position;
	}

	MessageData homeData;
	Handler mHandler, lHandler;

	public Url_view_message(FragmentActivity mcontext, int mPos2,
			ImageLoader imageLoad2, DisplayImageOptions imgoptions2,
			int ID, String url, MessageData homeData2,
			String ThumbURL, Handler mHandler2, Handler set_likeHandler,
			int position) {
		this.imgoptions = imgoptions2;
		this.imageLoad = imageLoad2;
		this.url = url;
		this.position = position;
		this.homeData = homeData2;
		this.mHandler = mHandler2;
		this.lHandler = set_likeHandler;
		this.position = position;

	}

	/**
	 * Builds a title-less dialog with the custom wait layout but does not show it; each AsyncTask
	 * creates its own in a field initializer and shows and dismisses it itself.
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

	/**
	 * Saving url and url_video lets onCreateView choose the same path, page or video, after
	 * recreation.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("url", url);
		outState.putString("url_video", url_video);
	}

	public String getHTML(String url) {
		String html = "<iframe class=\"youtube-player\" style=\"border: 0; width: 100%; height: 95%; padding:0px; margin:0px\" id=\"ytplayer\" type=\"text/html\" src=\""
				+ TextUtils.htmlEncode(url) + "?fs=0\" frameborder=\"0\">\n" + "</iframe>\n";
		return html;
	}

	/**
	 * Here the argument is a video ID, not a full address: it is escaped and appended to the Vimeo
	 * player path inside an iframe that allows full screen.
	 */
	public String getHTMLvim(String url) {
		String embedHTML = " <html><head><style type=\"text/css\">.style11 { font-family:Arial,Helvetica,sans-serif;"
				+ "font-weight:bold;font-size:16;}"
				+ ".style12 { width: \"100%\";height=\"95%\"align = left;}"
				+ ".style21 { font-family:Arial,Helvetica,sans-serif;font-weight:bold;font-size:16;}.style22"
				+ " { width: \"100%\";height=\"95%\"align = center;}body"
				+ " {background-color: transparent;color: black;}"
				+ "</style></head>"
				+ "<body><tr><td class=\"style22\"><iframe src=\"http://player.vimeo.com/video/"
				+ TextUtils.htmlEncode(url)
				+ "\" width=\"100%\" height=\"95%\" frameborder=\"0\" "
				+ "webkitAllowFullScreen mozallowfullscreen allowFullScreen></iframe> </body></html>";

		return embedHTML;
	}

	/**
	 * Builds the embed HTML from url_video off the UI thread and loads it on the UI thread; the
	 * JSONObject result is always null, and the html field carries the page from doInBackground to
	 * onPostExecute.
	 */
	private class getUserInfo extends AsyncTask<Void, Void, JSONObject> {
		final Dialog myDialog = showDialogWithText();
		String urlcode = "";
		String html = "";

		@Override
		protected void onPreExecute() {
			myDialog.show();
			myDialog.setCancelable(false);
		}

		@SuppressWarnings("deprecation")
		@Override
		protected JSONObject doInBackground(Void... params) {

			if (url_video.contains("youtube")) {

				url_video = url_video.replace("/v/", "/embed/");

				urlcode = url_video.split("http://www.youtube.com/embed/")[0];
				html = getHTML(url_video);
			} else {
				// Any url_video without "youtube" is treated as a Vimeo ID: the embed HTML is
				// built, and the player page is also opened in an external app.
				html = getHTMLvim(url_video);
				Intent browserIntent = new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("http://player.vimeo.com/video/" + url_video));
				startActivity(browserIntent);
			}

			return null;
		}

		@Override
		protected void onPostExecute(JSONObject arrData) {
			// onPostExecute runs on the UI thread, so the WebView can be configured here: plugins
			// and a WebChromeClient are set before the generated page loads.
			mWebview.getSettings().setJavaScriptEnabled(true);
			mWebview.getSettings().setPluginsEnabled(true);
			mWebview.setWebChromeClient(new WebChromeClient());
			final ProgressDialog pd = ProgressDialog.show(getActivity(), "",
					"Loading. Please wait...", true);

			mWebview.getSettings().setPluginState(WebSettings.PluginState.ON);
			myDialog.dismiss();

			// The action bar is hidden for the video page.
			bottom_bar.setVisibility(View.GONE);
			mWebview.setWebViewClient(new WebViewClient() {
				@Override
				public void onPageFinished(WebView view, String url) {
					if (pd.isShowing() && pd != null) {
						pd.dismiss();
					}

				}
			});
			// The generated HTML is loaded as UTF-8 text/html with an empty base URL and no
			// history URL.
			mWebview.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");
		}
	}

	/**
	 * Does the same WebView teardown as the menu button, then pops this fragment off the back
	 * stack.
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
	 * Likes one update; the server's LikedCount is compared with the cached count in homeData to
	 * tell a new like from a repeated one.
	 */
	private class Likeasync extends AsyncTask<Context, Void, String> {
		final Dialog myDialog = showDialogWithText();
		String updateid;
		String LikedCount = null;
		int myposition;

		public Likeasync(String st, int pos) {
			myposition = pos;
			updateid = st;
		}

		@Override
		protected String doInBackground(Context... params) {

			// Credentials come from AppPrefs, and updateid must be numeric because it goes through
			// Integer.parseInt.
			JSONObject ja = WebService.Webservice_LikeUpdate.callWebServiceJson(
					appPrefs.getUser_name(), appPrefs.getUser_password(),
					Integer.parseInt(updateid));

			// A null response leaves LikedCount null; a response without "status" throws at the
			// first getString, so LikedCount also stays null.
			if (ja != null) {

				try {
					ja.getString("status");
					LikedCount = ja.getString("LikedCount");

				} catch (JSONException e) {
					e.printStackTrace();
				}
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

			// With a cached count of "5", a reply of "5" shows the already-liked toast, while "6"
			// updates homeData and notifies lHandler; a null LikedCount takes the else branch,
			// sets the cached count to null and skips the handler.
			if (LikedCount != null && LikedCount.equals(homeData.getLikedCount())) {
				Toast.makeText(getActivity(),
						"You have already liked this update",
						Toast.LENGTH_LONG).show();

			} else {
				homeData.setLikedCount(LikedCount);
				if (lHandler != null && LikedCount != null) {

					Message message = new Message();
					message.arg1 = position;
					message.arg2 = 1;
					message.obj = "Like";
					// handleMessage is called directly, so the handler code runs right away on
					// this UI thread instead of being queued.
					lHandler.handleMessage(message);
				}
			}

			// The wait dialog is dismissed on both branches.
			myDialog.dismiss();
			super.onPostExecute(result);
		}
	}

	/**
	 * Shares one update whose ID string is params[0]; shareStatus stays null when the response is
	 * null or has no "status" key.
	 */
	private class Shareasync extends AsyncTask<String, Void, String> {
		String shareStatus;
		final Dialog myDialog = showDialogWithText();

		@Override
		protected String doInBackground(String... params) {

			int updateid = Integer.parseInt(params[0]);

			JSONObject object = WebService.Webservice_ShareUpdate.callWebServiceJson(
					appPrefs.getUser_name(), appPrefs.getUser_password(),
					updateid);

			try {
				if (object != null) {
					shareStatus = object.getString("status");
				}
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

			// Putting the literal first means a null status simply takes the else branch: only
			// "true" shows the confirmation alert, and any other value, null included, shows the
			// already-shared toast.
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
}
