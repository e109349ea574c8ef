/*
 * Shows either a web page or an embedded video inside a fragment, with browser-style back,
 * forward, refresh and open-externally buttons. When an update is attached, it also offers like,
 * share, comment and reply actions on that update. The constructors only copy their arguments into
 * fields, and onCreateView reads those fields to pick the mode and decide which buttons are
 * visible. Like and share run as AsyncTasks that call the web service with the credentials saved
 * in AppPrefs. A like that changes the count updates the shared HomeData and notifies lHandler
 * with the row position. Comment and reply hide the fragment in content_frame and push a new
 * fragment onto the back stack.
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
import android.text.TextUtils;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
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

public class Url_view extends SherlockFragment 
{
	View v,v1; 
	Button iv;
	Button leftButton;
	
	ImageView back,forward,refresh,browser,comment,like,share,reply;
	LinearLayout bottom_bar,bottom_bar_one;
	FragmentTransaction fragmentTransaction;
	Fragment newContent;
	
	HTML5WebView mWebViewvideo;
	ImageView ivShareUpdate;
private boolean isFragment;
	public PullToRefreshListView mPullRefreshListView;
	private int mPos = -1;
	Activity context = null;
	
	UserInfoData_display homeData1;
	
	ArrayList<FollowData> arrayFollowerData = new ArrayList<FollowData>();
	
	
	final int MENU_MANUAL_REFRESH = 0;
	final int MENU_DISABLE_SCROLL = 1;
	final int MENU_SET_MODE = 2;
	final int MENU_DEMO = 3;
	
	VideoView video_view;
	String topidd = null;
	String bottomidd = null;
	ReponsiveList rList = new ReponsiveList();
	/**
	 * Label handed to the Comment fragment; onCreateView switches it to "Reply" for Need and Needs
	 * updates.
	 */
	String title = "Comment";
    private WebView mWebview ;
    String url;
    int userID;
    String uname;
    String pwd;
    
    public static final Url_view newInstance(int pos,String url)
    {
    	return null;
    }
    DisplayImageOptions imgoptions;
    ImageLoader imageLoad;
	HomeData homeData;
	Handler mHandler;
	Handler lHandler;
	int height,width;
	/**
	 * Index of the update in the calling list, sent as arg1 of the like message and passed to the
	 * Comment fragment along with mHandler.
	 */
	int position;
	AppPrefs appPrefs;
	
	public Url_view() {
		
		
	}
	
	
	
	/**
	 * Builds a page view with no update, so homeData stays null and onCreateView hides the update
	 * action bar.
	 */
	public Url_view(Activity con, int pos, ImageLoader imageLoading,DisplayImageOptions imgOptions, int update_id,String url2) {
			
		mPos = pos;
		context = con;
		
		url = url2;

		userID = update_id;

	}
	/**
	 * Adds a video address; passing the text "null" as url2 makes onCreateView embed video_url
	 * instead of loading a page.
	 */
	public Url_view(Activity con, int pos, ImageLoader imageLoading,DisplayImageOptions imgOptions, int update_id,String url2,String video_url) {
		
		mPos = pos;
		context = con;
		
		url = url2;

		userID = update_id;
		url_video = video_url;
		
}

	/**
	 * Keeps the loader and options for a later Comment fragment and loads img_url as the page; the
	 * activity and index arguments are not stored.
	 */
	public Url_view(FragmentActivity activity, int i,
			ImageLoader imageLoading, DisplayImageOptions imgOptions,
			int width, int height, String img_url) {
		imgoptions = imgOptions;
		imageLoad = imageLoading;
		url= img_url;
		this.height = height;
		this.width = width;
	}
	
	/**
	 * Attaches an update together with both handlers; the activity, index and update_id arguments
	 * are not stored.
	 */
	public Url_view(FragmentActivity activity, int i,
			ImageLoader imageLoading, DisplayImageOptions imgOptions,
			int update_id,String img_url,HomeData homedata,String title,Handler mhandler, Handler lhandler, int pos) {
		
		imgoptions = imgOptions;
		imageLoad = imageLoading;
		url= img_url;
		this.height = height;
		this.width = width;
		position = pos;
		homeData = homedata;
		mHandler = mhandler;
		lHandler = lhandler;
		this.position = pos;
		
	}
	
	
		/**
		 * Attaches an update without handlers, so a successful like sends no message to a list.
		 */
		public Url_view(FragmentActivity activity, int i,
				ImageLoader imageLoading, DisplayImageOptions imgOptions,
				HomeData homedata,int pos,int width2,int height2,String img_url) {
			
			imgoptions = imgOptions;
			imageLoad = imageLoading;
			url= img_url;
			height = height2;
			width = width2;
			position = pos;
			homeData = homedata;
			
			
		}
		
	/**
	 * Video address read by getUserInfo; only the seven-argument constructor sets it.
	 */
	String url_video ;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

		// Inflated with no parent, so no layout params from the container are applied to the root
		// view.
		v1 = (View)inflater.inflate(R.layout.view_url, null);

		iv=(Button)v1.findViewById(R.id.menu_for_left_profile_view);
		
		mWebview = (WebView) v1.findViewById(R.id.webView1);
		
		// One progress dialog is shared by every WebViewClient in this method and closed when a
		// page finishes. Once dismissed it is never shown again, so later navigations run without
		// a visible spinner.
		final ProgressDialog pd = ProgressDialog.show(getActivity(), "", "Loading. Please wait...", true);
		pd.setCancelable(true);
		appPrefs = new AppPrefs(getActivity());
		
		back = (ImageView) v1.findViewById(R.id.img_follow_profile_general);
		forward = (ImageView) v1.findViewById(R.id.img_at_profile_general);
		refresh = (ImageView) v1.findViewById(R.id.img_message_profile_general);
		browser = (ImageView) v1.findViewById(R.id.img_recommend_profile_general);
		bottom_bar = (LinearLayout) v1.findViewById(R.id.bottom_bar);
		
		like = (ImageView) v1.findViewById(R.id.img_like_update_detail);
		share = (ImageView) v1.findViewById(R.id.img_share_update_detail);
		comment = (ImageView) v1.findViewById(R.id.img_comment_update_detail);
		reply = (ImageView) v1.findViewById(R.id.img_reply_update_detail);
		bottom_bar_one = (LinearLayout) v1.findViewById(R.id.bottombar);
		
		// A url of "null" means a video is shown from url_video instead of a page
		if (url.equals("null")) 
		{
			
			
			
			// The update bar is hidden and the shared dialog closed at once, because getUserInfo
			// shows its own dialogs while it builds the embed page.
			bottom_bar_one.setVisibility(View.GONE);
		
			pd.dismiss();	
			new getUserInfo().execute();
			
			
		}
		else
		{
			
			// The user's own update gets no reply button; names are compared case-insensitively.
			// With no update (6-argument constructor) the update's action bar is hidden.
			if(homeData == null)
			{
				bottom_bar_one.setVisibility(View.GONE);
			}
			else if(homeData.getUserName().equalsIgnoreCase(appPrefs.getUser_name()))
			{
				
				reply.setVisibility(View.GONE);
			}
			else
			{
				reply.setVisibility(View.VISIBLE);
			}
			
			// Need updates swap the comment icon for the reply drawable and relabel the Comment
			// fragment as Reply. They also hide the separate reply button, whatever the ownership
			// check above decided.
			if (homeData != null && (homeData.getUpdateCategoryName().equalsIgnoreCase("Need") || homeData.getUpdateCategoryName().equalsIgnoreCase("Needs"))) 
			{
				comment.setVisibility(View.VISIBLE);
				reply.setVisibility(View.GONE);
				comment.setImageResource(R.drawable.reply);
				title = "Reply";
			}
			// JavaScript, zoom and plugins are set before the client and the first load, so the
			// first page already runs with them.
			mWebview.getSettings().setJavaScriptEnabled(true);
			mWebview.getSettings().setBuiltInZoomControls(true);
			mWebview.getSettings().setPluginState(WebSettings.PluginState.ON);
			mWebview.setWebViewClient(new WebViewClient() {

				 public void onPageFinished(WebView view, String url) {
					 
					 try {
						 
						 // Exceptions thrown while dismissing the dialog are ignored, so a
						 // finished page never propagates an error from here.
						 if(pd.isShowing()&&pd!=null){
				        pd.dismiss();
				       }}
				       	catch (Exception e) {
				     
				    	   
				}
				  
				}
			
			});
			
		
		
			mWebview.loadUrl(url);
		}
		
		
	
		 
	    iv.setOnClickListener(new Button.OnClickListener(){
	    	 public void onClick(View v){
	    		 
	    		 // Blanks the page, stops loading and destroys the WebView before this fragment is
	    		 // popped off the back stack.
	    		 mWebview.loadDataWithBaseURL("","","","","");
	         	 mWebview.stopLoading();
	         	mWebview.removeAllViews();
	     		mWebview.destroy();
	        	mWebview=null;
	     		getFragmentManager().popBackStack();
	    	 }
	    });
	    
	    like.setOnClickListener(new View.OnClickListener() {
	    	
	   
	    	
			public void onClick(View arg0) 
			{
				// Sends the update id with the list position, so the like result can be reported
				// for the right row.
				new Likeasync(homeData.getID(), position).execute(getActivity());
			}
		});
	    
		
		share.setOnClickListener(new View.OnClickListener() {
	    	
			   
	    	
			public void onClick(View arg0) 
			{
				// The update id string is the task parameter and is parsed to an int in the
				// background.
				new Shareasync().execute(homeData.getID());
			}
		});
		comment.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) 
			{
				FragmentManager fm = getFragmentManager();
				FragmentTransaction transaction = fm.beginTransaction();
				// Hiding rather than replacing keeps this fragment and its WebView alive, so
				// popping the Comment entry shows the same page again.
				transaction.hide(fm.findFragmentById(R.id.content_frame));
				// homeData.getID() must hold a decimal integer; otherwise parseInt throws
				// NumberFormatException before the transaction commits.
				transaction.add(R.id.content_frame, new Comment(getActivity(),2,imageLoad,imgoptions,Integer.parseInt(homeData.getID()),position,title,mHandler), "Comment");
				transaction.addToBackStack("Comment");
				transaction.commit();
			}
		});
		
		reply.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) 
			{
				Log.i("", "Row Clicked");
				FragmentManager fm = getFragmentManager();
				FragmentTransaction transaction = fm.beginTransaction();
				transaction.hide(fm.findFragmentById(R.id.content_frame));
				// Reply receives the update's author name besides its numeric id.
				transaction.add(R.id.content_frame, new Reply(getActivity(),2,imageLoad,imgoptions,Integer.parseInt(homeData.getID()),homeData.getUserName()), "UpdateDetail");
				transaction.addToBackStack("UpdateDetail");
				transaction.commit();
			}
		});
		
		back.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) 
			{
				 
			         mWebview.getSettings().setJavaScriptEnabled(true);
			         mWebview.getSettings().setBuiltInZoomControls(true);
			         // Each navigation button reinstalls a client with the same settings before
			         // moving through the WebView history.
			         mWebview.setWebViewClient(new WebViewClient() {

						 public void onPageFinished(WebView view, String url) {
							 if(pd.isShowing()&&pd!=null){
						        pd.dismiss();
						       }}
				
						 
					
				});
			         mWebview.goBack();
			}
		});
		
		forward.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) 
			{
				 mWebview.getSettings().setJavaScriptEnabled(true);
			         mWebview.getSettings().setBuiltInZoomControls(true);
			         mWebview.setWebViewClient(new WebViewClient() {

						 public void onPageFinished(WebView view, String url) {
							 if(pd.isShowing()&&pd!=null){
						        pd.dismiss();
						       }}
				
						 
						 
					
				});
			         mWebview.goForward();
			}
		});
		
		browser.setOnClickListener(new View.OnClickListener() 
		{
			
			public void onClick(View v) 
			{
				// Opens the current url in an external app chosen by the system; in video mode url
				// is the text "null".
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(browserIntent);
				
			}
		});
		
		refresh.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) 
			{
				 mWebview.getSettings().setJavaScriptEnabled(true);
			         mWebview.getSettings().setBuiltInZoomControls(true);
			         mWebview.setWebViewClient(new WebViewClient() {

						 public void onPageFinished(WebView view, String url) {
							 if(pd.isShowing()&&pd!=null){
						        pd.dismiss();
						       }}
				
						 
					
				});
			         mWebview.reload();
			}
		});
		
	   
		
	
		return v1;
	}
	
	/**
	 * Builds an untitled dialog with the custom wait layout but does not show it. Each task
	 * creates its own dialog when constructed and shows it in onPreExecute.
	 */
	public Dialog showDialogWithText()
	{
		//Creating dialog Progress
		Dialog mDialog = new Dialog(getActivity());
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(R.layout.dialog_custom_wait);
		return mDialog;
		
	}
	
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
	}

	public String getHTML(String videoId) {
      String html = "<iframe class=\"youtube-player\" " +
         "style=\"border: 0; width: 100%; height: 95%;" +
         " padding:0px; margin:0px\" id=\"ytplayer\" type=\"text/html\" src=\"" + TextUtils.htmlEncode(videoId) +
         "?fs=0\" frameborder=\"0\">\n" +
         "</iframe>\n";

      
      return html;
    }
	public String getHTMLvim(String videoId) {
	      String embedHTML = " <html><head><style type=\"text/css\">.style11 {"+
						" font-family:Arial,Helvetica,sans-serif;"+
						"font-weight:bold;font-size:16;}"+
						".style12 { width: \"100%\";height=\"95%\"align = left;}"+
						".style21 { font-family:Arial,Helvetica,sans-serif;"+
						"font-weight:bold;font-size:16;}"+
						".style22 { width: \"100%\";height=\"95%\"align = center;}"+
						"body {background-color: transparent;color: black;}"+
						"</style></head><body>"+
						"<tr><td class=\"style22\"><iframe src=\"http://player.vimeo.com/video/"+TextUtils.htmlEncode(videoId)+"\" width=\"100%\" height=\"95%\" frameborder=\"0\""+
						" webkitAllowFullScreen mozallowfullscreen allowFullScreen></iframe>"+
						" </body></html>";
	      

	      
	      return embedHTML;
	    }
	
	/**
	 * Not a Fragment callback, so it runs only when some caller invokes it; it tears down the
	 * WebView and pops the back stack like the top button.
	 */
	public void onBackPressed() {

		mWebview.loadDataWithBaseURL("","","","","");
		mWebview.destroy();
		mWebview.stopLoading();
		mWebview.removeAllViews();
		mWebview.destroy();
		mWebview=null;
		getFragmentManager().popBackStack();
		
	}
	
	/**
	 * Builds the embed page for url_video off the UI thread and loads it into the WebView
	 * afterwards. It is started only from the video branch of onCreateView.
	 */
	private class getUserInfo extends AsyncTask<Void, Void, JSONObject>{
		
		final Dialog myDialog = showDialogWithText();
		String urlcode="";
		String html="";
		@Override
		protected void onPreExecute() {
			
			myDialog.show();
			myDialog.setCancelable(false);
			
		}

		@Override
		protected JSONObject doInBackground(Void... params){
			
			
	          if(url_video.contains("youtube"))
			{
	        	  
	        	
				url_video = url_video.replace("/v/", "/embed/");
				urlcode = url_video.split("http://www.youtube.com/embed/")[0];
				html = getHTML(url_video);
			   
			}
	          else
	          {
	        	   html = getHTMLvim(url_video);
	        	  
	        	  // Besides building the embedded player, this branch also hands the same Vimeo
	        	  // address to an external app.
	        	  Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://player.vimeo.com/video/"+url_video));
					startActivity(browserIntent);
	          }
			
			
			
	          // Returns null; the result reaches onPostExecute through the html field instead.
	          return null;
	    		  
	    		
	    	
	    	
			
		}
		
		@Override
		protected void onPostExecute(JSONObject jsonobj){
			
			mWebview.getSettings().setJavaScriptEnabled(true);
		    mWebview.getSettings().setPluginsEnabled(true);
		        
		    mWebview.setWebChromeClient(new WebChromeClient() {});
		    // A second progress dialog covers loading the generated HTML and is closed by the
		    // client set just below.
		    final ProgressDialog pd1 = ProgressDialog.show(getActivity(), "", "Loading. Please wait...", true);
		     mWebview.getSettings().setPluginState(WebSettings.PluginState.ON);
		     myDialog.dismiss();
		     // In video mode the navigation bar is hidden as well, so neither bottom bar shows.
		     bottom_bar.setVisibility(View.GONE);
				mWebview.setWebViewClient(new WebViewClient() {

					 public void onPageFinished(WebView view, String url) {
						 if(pd1.isShowing()&&pd1!=null){
					        pd1.dismiss();
					       }}
			
				});
				
				// Loads the page with an empty base and history URL; the iframe carries its own
				// absolute source.
				mWebview.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");
		}
		
	}
	
	/**
	 * Posts a like for updateid with the stored credentials, then compares the returned count with
	 * the count already held in homeData.
	 */
	private class Likeasync extends AsyncTask<Context, Void, String>{
	
		final Dialog myDialog = showDialogWithText();
		String updateid,LikedCount = null;
		int myposition;
			
			public Likeasync(String updateId, int pos) {
				
				myposition = pos;
				updateid = updateId;
			}

			@Override
			protected String doInBackground(Context... params) {
				JSONObject ja = WebService.Webservice_LikeUpdate
						.callWebServiceJson(appPrefs.getUser_name(),appPrefs.getUser_password(), Integer.parseInt(updateid));
				
				
					if (ja != null) {
						try {
							ja.getString("status");
							// Reading status fails when that key is absent; the JSONException is
							// then caught and LikedCount stays null.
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
		protected void onPostExecute(String result)
		{
			
				// An unchanged count is taken as an earlier like; for example, a stored count of 5
				// with 5 returned shows the toast. If the call failed, LikedCount is null and
				// neither branch runs.
				if (homeData.getLikedCount().equals(LikedCount))
				{

					Toast.makeText(getActivity(),"You have already liked this update", Toast.LENGTH_LONG).show();
	
				} 
				else if (LikedCount != null)
				{
					homeData.setLikedCount(LikedCount);
					homeData.setLikedCount(LikedCount);
					if (lHandler != null && LikedCount != null)
					{
						// arg1 carries the list position, arg2 is 1 and obj is "Like".
						// handleMessage is called directly, so it runs at once on this UI thread
						// rather than through the handler's queue.
						Message message = new Message();

						message.arg1 = position;
						message.arg2 = 1;
						message.obj = "Like";
						lHandler.handleMessage(message);
					}
	
				}
			myDialog.dismiss();	
			super.onPostExecute(result);
		}
	
	
	}
	
	/**
	 * Posts a share of the given update id and reports the outcome in a dialog or a toast.
	 */
	private class Shareasync extends AsyncTask<String, Void, String> {

		final Dialog myDialog = showDialogWithText();
		/**
		 * Starts as the text "null", so a failed call or a missing status key falls through to the
		 * already-shared toast.
		 */
		String shareStatus = "null";
		@Override
		protected String doInBackground(String... params)
		{
			int updateid = Integer.parseInt(params[0]);
			JSONObject object = WebService.Webservice_ShareUpdate
					.callWebServiceJson(appPrefs.getUser_name(),appPrefs.getUser_password(),updateid);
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
		protected void onPostExecute(String result)
		{

			// Only a status of exactly "true" counts as a new share; any other value, including
			// the default, shows the already-shared toast.
			if (shareStatus.equals("true")) 
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setMessage("Update is shared with network!!")
						.setCancelable(false)
						.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int id) {

						dialog.dismiss();

					}
				});

				AlertDialog alert = builder.create();
				alert.show();
				myDialog.dismiss();
			} else 
			{
				Toast.makeText(getActivity(),
						"Already shared this update", Toast.LENGTH_LONG).show();
				myDialog.dismiss();
			}

			super.onPostExecute(result);
		}
		
	}
}
