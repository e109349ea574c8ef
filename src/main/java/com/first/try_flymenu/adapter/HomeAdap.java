/*
 * Shows a home feed of updates from a web service in a pull-to-refresh list, and turns taps on
 * rows, mentions, hashtags, links, attachments and videos into other fragments added over the
 * content frame. onCreateView wires the header buttons and starts the first load with
 * getDataAsync. onActivityCreated binds the GridAdapter and makes pulling down reload the whole
 * feed with GetDataTasktop and pulling up append more items with GetDataTaskbottom. The tasks, the
 * adapter and the two handlers all share new_array_home_data, and each change to that list is
 * followed by notifyDataSetChanged or a new setAdapter call. The like, share and delete tasks act
 * on one update and show a wait dialog while their request runs, and child fragments report
 * comment, like or removal changes back through mHandler and lHandler by list position.
 */
package com.first.try_flymenu.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.util.Linkify;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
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
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;
import com.first.data.HomeData;
import com.first.ogoing.AppPrefs;
import com.first.ogoing.Comment;
import com.first.ogoing.GlobalVariables;
import com.first.ogoing.Image_view;
import com.first.ogoing.R;
import com.first.ogoing.Reply;
import com.first.ogoing.Search;
import com.first.ogoing.ShareUpdateUsingUpdateID;
import com.first.ogoing.Url_view;
import com.first.ogoing.Url_view_message;
import com.first.ogoing.UserDetails_withUpdates;
import com.first.try_flymenu.ReponsiveList;
import com.first.webservice.WebService;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeAdap  extends SherlockFragment{

	/**
	 * Position given by the creator; -1 means no constructor set it, which onCreateView uses to
	 * decide whether to restore it from the saved bundle.
	 */
	private int mPos = -1;
	/**
	 * Activity given to the two argument-taking constructors; the rest of the class reaches the
	 * activity through getActivity().
	 */
	Activity context=null;
	/**
	 * Feed shown by the adapter, in the order the service returned it; its first and last entries'
	 * IDs are the anchors passed to the refresh tasks. Positions handed to tasks and handlers
	 * index into this list, so removing an entry shifts every row below it.
	 */
	ArrayList<HomeData> new_array_home_data=new ArrayList<HomeData>();
	/**
	 * Created at the end of onCreateView, after the first load has been started, and attached to
	 * the list in onActivityCreated and again when that load returns.
	 */
	public GridAdapter grid;
	/**
	 * Built in onCreateView; every web-service call sends its user name and password, so no task
	 * may run before onCreateView.
	 */
	AppPrefs appPrefs ;
	/**
	 * Last word of a clicked update's text that matched the e-mail pattern, or the text "null"
	 * when none did; reset on each mention click.
	 */
	String sentence_email="null";
	/**
	 * Mention name without its leading @, written just before getUserProfile runs and read in its
	 * background method.
	 */
	String UserSearch_profile;

	/**
	 * Holder of the row most recently built or recycled by getView; onConfigurationChanged resizes
	 * only this one row's action texts.
	 */
	SampleItem view;
	final int MENU_MANUAL_REFRESH = 0;
	final int MENU_DISABLE_SCROLL = 1;
	final int MENU_SET_MODE = 2;
	final int MENU_DEMO = 3;
	public PullToRefreshListView mPullRefreshListView;
	public final Pattern EMAIL_ADDRESS_PATTERN = Pattern
			.compile("^[a-zA-Z0-9!#$%&'*+/=?^_`{|}~-]+(?:\\.[a-zA-Z0-9!#$%&'*+/=?^_`{|}~-]+)*@(?:[a-zA-Z0-9](?:[a-zA-Z0-9-]*[a-zA-Z0-9])?\\.)+[a-zA-Z0-9](?:[a-zA-Z0-9-]*[a-zA-Z0-9])?$");

	/**
	 * IDs of the first and last feed entries, set just before a pull down or pull up; they stay
	 * null until the feed has held entries, and a null bottom ID makes GetDataTaskbottom skip its
	 * request.
	 */
	String topidd=null,bottomidd=null;
	ReponsiveList rList = new ReponsiveList();
	
    ImageView ivShareUpdate;
	ImageView ivSearchUpdate;

	Button menuButton;
	
	
	/**
	 * Loader and options from the four-argument constructor, handed on to the adapter and to every
	 * child fragment; with the other constructors they stay null.
	 */
	ImageLoader imageLoad;

	DisplayImageOptions imgoptions;
	
	
	/**
	 * No-argument constructor for recreating the fragment; only mPos comes back, through the saved
	 * bundle, while the activity, loader and options stay null.
	 */
	public HomeAdap() {
		
		
	}
	
	
	/**
	 * Keeps the position and activity but no image loader, so an instance built this way passes
	 * null for imageLoad to its adapter and children.
	 */
	public HomeAdap(Activity con, int pos) {
		super();
		mPos = pos;
		context=con;
		
	
		
	}
	
	
	
	/**
	 * Full constructor; the menu button uses it to build a fresh home fragment that keeps the same
	 * loader and options.
	 */
	public HomeAdap(Activity con, int pos,ImageLoader imgLd,DisplayImageOptions opt) {
		super();
		mPos = pos;
		context=con;
		imageLoad=imgLd;
		imgoptions=opt;
		
			
	}
	
	public static final HomeAdap newInstance( int title,String message) {
		
		HomeAdap f = null;
		
				
		return f;
	}
	
	// Sets the comment count of the update at the given index and refreshes the list
	  public void setcomments(String stt,int idd) {
		  
		  // stt replaces the stored count as given, and idd must be a current index of the list.
		  // onRefreshComplete also ends a pull indicator if one is still running.
		  new_array_home_data.get(idd).setCommentsCount(stt);
		  grid.notifyDataSetChanged();
		  mPullRefreshListView.onRefreshComplete();
	   }

	@Override
	public void onResume() {
		Log.i("HomeAdap","HomeAdap Resume");
		super.onResume();
	}

	View v;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Only restores mPos when no constructor set it, so a recreated fragment gets back the
		// value written in onSaveInstanceState.
		if(mPos==-1 && savedInstanceState != null){
			mPos=savedInstanceState.getInt("mPos");
		}
		
		// Must be built before the load task at the end of this method, because every task reads
		// the user name and password from it.
		appPrefs = new AppPrefs(getActivity());

		v = inflater.inflate(R.layout.demo_list, null);
		mPullRefreshListView = (PullToRefreshListView)v.findViewById(R.id.home_list_pull);
		menuButton=(Button)v.findViewById(R.id.menu_for_left);
		
		ivShareUpdate=(ImageView)v.findViewById(R.id.img_home_share_update);
		ivSearchUpdate=(ImageView)v.findViewById(R.id.img_home_search_update);
		ivSearchUpdate.setVisibility(View.VISIBLE);	
		ivSearchUpdate.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Hides whatever fragment holds content_frame and adds a Search fragment over it
				// with a back-stack entry, so Back removes the search and shows this feed again
				// with its list intact; most click handlers below open their screens the same way.
				FragmentManager fm=getFragmentManager();
				FragmentTransaction transaction=fm.beginTransaction();
				transaction.hide(fm.findFragmentById(R.id.content_frame));
				transaction.add(R.id.content_frame, new Search(getActivity(),3,imageLoad,imgoptions), "ShareUpdate");
				transaction.addToBackStack("ShareUpdate");
				transaction.commit();
			}
		});
		ivShareUpdate.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Same hide-and-add pattern, opening the share-update screen with "home" passed as
				// its origin.
				FragmentManager fm=getFragmentManager();
				FragmentTransaction transaction=fm.beginTransaction();
				transaction.hide(fm.findFragmentById(R.id.content_frame));
				transaction.add(R.id.content_frame, new RespShareNewUpdate(getActivity(),3,"home",imageLoad,imgoptions), "ShareUpdate");
				transaction.addToBackStack("ShareUpdate");
				transaction.commit();
			}
		});
		
		menuButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Hands a new home fragment to ReponsiveList.switchToMenu; when the host activity
				// is not a ReponsiveList the click does nothing.
				Fragment newContent = new HomeAdap(getActivity(), 0,imageLoad,imgoptions);


				if(getActivity() instanceof ReponsiveList){
					ReponsiveList ra = (ReponsiveList)getActivity();
					ra.switchToMenu(newContent);
				}


			}
		});
		
		
		// The load starts before grid is assigned on the next line; this holds because
		// onPostExecute runs on the main thread only after this method has returned.
		new getDataAsync().execute();
		grid=new GridAdapter(imageLoad,imgoptions);	
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The list may still be empty here; getCount reads the live list, so rows appear once data
		// arrives and the adapter is notified or set again.
		mPullRefreshListView.setAdapter(grid);

		// Set a listener to be invoked when the list should be refreshed.
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {

				// With entries, the first item's ID becomes topidd; otherwise the previous topidd,
				// null at first, is passed. GetDataTasktop does not read its argument and reloads
				// the full feed either way.
				if(new_array_home_data!=null&&new_array_home_data.size()!=0){
					topidd=new_array_home_data.get(0).getID();
					new GetDataTasktop().execute(topidd);
				}
				else {
					new GetDataTasktop().execute(topidd);
				}
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

				// With 20 entries, the ID at index 19 is the anchor for the next page; on an empty
				// list the previous bottomidd, null at first, is passed and the task ends the
				// refresh without a request.
				if(new_array_home_data!=null&&new_array_home_data.size()!=0){
					int arr_size = new_array_home_data.size();
					bottomidd=new_array_home_data.get(arr_size-1).getID();
					new GetDataTaskbottom().execute(bottomidd);
				}
				else
				{
					new GetDataTaskbottom().execute(bottomidd);
				}

			}
		});
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved so a fragment recreated through the no-argument constructor can restore it in
		// onCreateView.
		outState.putInt("mPos", mPos);
		Log.i("onSaveInstanceState", "HomeAdap onSaveInstanceState");
	}
	
	
	

	/**
	 * First full load of the feed. The wait dialog is built when the task object is created on the
	 * main thread, so the fragment must already be attached to an activity.
	 */
	private class getDataAsync extends AsyncTask<Void, Void, ArrayList<HomeData>>{
		final Dialog myDialog = showDialogWithText();
		@Override
		protected ArrayList<HomeData> doInBackground(Void... params) {
			// Same arguments as GetDataTasktop: 0 with "getall" and category 0, where a pull up
			// sends an update ID with "getlast".
			int userupdate=0;
			String pagetype="getall";
			int categoryid=0;
			ArrayList<HomeData> arrya_home_data = WebService.Webservice_home.callWebServiceJson(appPrefs.getUser_name(), appPrefs.getUser_password(), userupdate, pagetype, categoryid);

			return arrya_home_data;
		}

		@Override
		protected void onPreExecute() {  
			myDialog.show();
			// Not cancelable, so Back cannot close the wait screen while the request runs.
			myDialog.setCancelable(false);

			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(ArrayList<HomeData> result) {
			// Both pull directions are switched on here, once the first load has returned.
			mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
			mPullRefreshListView.setShowIndicator(false);
			mPullRefreshListView.setBackgroundResource(android.R.color.white);
			// Results are appended, not swapped in; a null result leaves the list as it was and
			// the dialog is still dismissed below.
			if(result!=null){
				new_array_home_data.addAll(result);
			}
			// Setting the adapter again makes the list re-read the now filled data.
			mPullRefreshListView.setAdapter(grid);
			ListView actualListView = mPullRefreshListView.getRefreshableView();

			myDialog.dismiss();
			super.onPostExecute(result);
		}	

	}
	
	/**
	 * Looks up a user by the name in UserSearch_profile; a returned ID opens that user's profile
	 * with updates, anything else shows a not-found alert.
	 */
	private class getUserProfile extends AsyncTask<Void, Void, ArrayList<HomeData>>{
		String username;
		final Dialog myDialog = showDialogWithText();



		/**
		 * Stays "null" when the lookup or reading its ID fails, which sends onPostExecute to the
		 * alert branch.
		 */
		String Iduser="null";


		@Override
		protected ArrayList<HomeData> doInBackground(Void... params) {

			JSONObject jobjectCheckResponce;
			try{
				jobjectCheckResponce = WebService.Webservice_GetUserInfoByUserName.callWebServiceJson(UserSearch_profile);
				// Any exception is caught here, so a failed call only leaves Iduser unchanged.
				Iduser=jobjectCheckResponce.getString("ID");
				
			}catch (Exception e) {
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
			// Both "0" and "null" mean no user; for example an ID of "42" opens the profile, while
			// "0" shows the alert.
			if(!Iduser.equals("0")&&!Iduser.equals("null")){

				FragmentManager fm=getFragmentManager();
				FragmentTransaction transaction=fm.beginTransaction();
				transaction.hide(fm.findFragmentById(R.id.content_frame));
				transaction.add(R.id.content_frame, new UserDetails_withUpdates(getActivity(), 2,imageLoad,imgoptions,Iduser,false), "Comment");
				transaction.addToBackStack("Comment");
				transaction.commit();

			}
			else
			{			

				// The alert's only button just closes it; the feed stays as it was.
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


			}

		}

	}
	
    /**
     * Fetches the page after the given update ID for a pull up and appends it to the feed.
     */
    private class GetDataTaskbottom extends AsyncTask<String, Void, ArrayList<HomeData>>{

		@Override
		protected ArrayList<HomeData> doInBackground(String... params) {

			ArrayList<HomeData> arrya_home_data = null;
			// With a null anchor no request is made and null is returned; a non-null anchor must
			// be a decimal integer for parseInt.
			if(params[0]!=null){
				String bottomid=params[0];
				int userupdate=Integer.parseInt(bottomid);
				String pagetype="getlast";
			    int categoryid=0;
				arrya_home_data = WebService.Webservice_home.callWebServiceJson(appPrefs.getUser_name(), appPrefs.getUser_password(), userupdate, pagetype, categoryid);
			}
		    return arrya_home_data;

		}
		@Override
		protected void onPostExecute(ArrayList<HomeData> result) {
			// A null result leaves the list alone; the refresh indicator is ended in every case so
			// the pull view does not stay busy.
			if(result!=null){
			new_array_home_data.addAll(result);
			HomeAdap.this.grid.notifyDataSetChanged();
			}
			 mPullRefreshListView.onRefreshComplete();
			super.onPostExecute(result);
		}

	}
    /**
     * Reloads the full feed for a pull down with the same request as the first load, and replaces
     * the list with it.
     */
    private class GetDataTasktop extends AsyncTask<String, Void, ArrayList<HomeData>>{

		/**
		 * Starts empty and is overwritten by the service result in doInBackground.
		 */
		ArrayList<HomeData> fetched =new ArrayList<HomeData>();

		@Override
		protected ArrayList<HomeData> doInBackground(String... params) {
			
			
				// The anchor passed from onPullDownToRefresh is not read; the request is always
				// the full feed.
				int userupdate=0;
				String pagetype="getall";
			    int categoryid=0;
				fetched = WebService.Webservice_home.callWebServiceJson(appPrefs.getUser_name(),appPrefs.getUser_password() , userupdate, pagetype, categoryid);
			
		    return fetched;

		}
		@Override
		protected void onPostExecute(ArrayList<HomeData> result) {
			// Only a non-empty result replaces the list, so a null or empty reply keeps the old
			// feed on screen; inserting at index 0 of the just-cleared list is the same as
			// appending.
			if(result!=null&&result.size()>0){
			 HomeAdap.this.new_array_home_data.clear();
			 HomeAdap.this.new_array_home_data.addAll(0,result);
			 HomeAdap.this.grid.notifyDataSetChanged();
			}
			 mPullRefreshListView.onRefreshComplete();
			super.onPostExecute(result);
		}

	}
	
	
	
    
	/**
	 * Shares one update, whose ID arrives as a decimal string in the execute argument, and reports
	 * the outcome with an alert or a toast.
	 */
	private class Shareasync extends AsyncTask<String, Void, String>{
		final Dialog myDialog = showDialogWithText();
		/**
		 * Default "null" sends a missing or unreadable response to the else branch.
		 */
		String shareStatus="null";
		@Override
		protected String doInBackground(String... params) {

			int updateid=Integer.parseInt(params[0]);


			JSONObject jobjectShareResponce = WebService.Webservice_ShareUpdate.callWebServiceJson(appPrefs.getUser_name(),appPrefs.getUser_password(),updateid);
			try {
				// A null response or a missing status key leaves shareStatus at "null".
				if (jobjectShareResponce != null) shareStatus = jobjectShareResponce.getString("status");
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
			// Only the exact status "true" counts as shared; any other value, including a failed
			// call, shows the "already shared" toast.
			if(shareStatus.equals("true")){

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
	
	/**
	 * Deletes the update whose ID is the execute argument and, on success, removes the row at the
	 * position given to the constructor.
	 */
	private class delete extends AsyncTask<String, Void, String>{
		final Dialog myDialog = showDialogWithText();
		String  deleteStatus;
		int position;
		/**
		 * Only pos is kept; the update ID sent to the service is the one passed to execute.
		 */
		public delete(String id,int pos) {
			position=pos;
		}
		@Override
		protected String doInBackground(String... params) {

			int updateid=Integer.parseInt(params[0]);

			JSONObject jobjectDeleteResponce = WebService.Webservice_DeleteUpdate.callWebServiceJson(appPrefs.getUser_name(),appPrefs.getUser_password(),updateid);
			try {
			 // On a JSON error deleteStatus stays null, which the null-tolerant "true".equals
			 // check below treats as failure.
			 deleteStatus = jobjectDeleteResponce.getString("status");	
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
			// position must still point at the same update as when the user confirmed; the list is
			// not searched by ID.
			if("true".equals(deleteStatus)){
				new_array_home_data.remove(position);
				grid.notifyDataSetChanged();
			}
			else
			{
				Toast.makeText(getActivity(),"Update not deleted. Please try again!", Toast.LENGTH_LONG).show();
			}
			myDialog.dismiss();
			super.onPostExecute(result);
		}

	}
	
	/**
	 * Likes one update and stores the like count returned by the service in that row.
	 */
	private class Likeasync extends AsyncTask<Context, Void, String>{
		final Dialog myDialog = showDialogWithText();
		String updateid;
		/**
		 * Stays "null" when the request or its parsing fails, and then the stored count is left
		 * unchanged.
		 */
		String LikedCount="null";
		int myposition;
		
		public Likeasync(String st,int pos) {
			myposition=pos;
			updateid=st;
		}
		
		@Override
		protected String doInBackground(Context... params) {
			// The update ID must parse as an integer; the returned status is read but only
			// LikedCount decides the outcome.
			JSONObject jobjectLikeResponce=WebService.Webservice_LikeUpdate.callWebServiceJson(appPrefs.getUser_name(), appPrefs.getUser_password(), Integer.parseInt(updateid));

			try{
				String statusLiked=jobjectLikeResponce.getString("status");
				LikedCount=jobjectLikeResponce.getString("LikedCount");
			}catch (JSONException e) {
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
			// If the returned count equals the stored one the like is taken as already given and a
			// toast shows; otherwise the new count is stored. Stored "3" with a reply of "4" makes
			// the row show "(4)", while a reply of "3" shows the toast.
			if(!LikedCount.equals("null")){
				if(new_array_home_data.get(myposition).getLikedCount().equals(LikedCount)){
					Toast.makeText(getActivity(), "You have already liked this update", Toast.LENGTH_LONG).show();
				}
				else
				{
					new_array_home_data.get(myposition).setLikedCount(LikedCount);
				}
			}
			// The list is refreshed and the indicator ended whatever the result.
			grid.notifyDataSetChanged();
			mPullRefreshListView.onRefreshComplete();
			myDialog.dismiss();			
			super.onPostExecute(result);
		}
	}
	
	/**
	 * Builds, without showing, a title-less dialog with the wait layout; each task creates its own
	 * at construction and shows and dismisses it itself. The no-title feature must be requested
	 * before setContentView.
	 */
	public Dialog showDialogWithText() {
		final Dialog mDialog = new Dialog(getActivity());
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(R.layout.dialog_custom_wait);
		return mDialog;
	}

	public String getHTML(String url) {
		// Returns an iframe for the given player URL, HTML-escaped and suffixed with "?fs=0",
		// filling the width and 95% of the height; getView rewrites "/v/" to "/embed/" before
		// calling it.
		String html1= "<iframe class=\"youtube-player\" style=\"border: 0; width: 100%; height: 95%; padding:0px; margin:0px\" id=\"ytplayer\" type=\"text/html\" src=\""
				+ TextUtils.htmlEncode(url)+ "?fs=0\" frameborder=\"0\">\n"+ "</iframe>\n";
		return html1;
	}
	public String getHTMLVimeo(String url) {
		// The argument is appended to the Vimeo player path, so it is expected to be a video ID
		// rather than a full URL.
		String html="<iframe src=\"http://player.vimeo.com/video/" +TextUtils.htmlEncode(url) +"?portrait=0&color=333\" width=\"100%\" height=\"95%\" frameborder=\"0\" webkitAllowFullScreen mozallowfullscreen allowFullScreen></iframe>\n";
		return html;
	}
	public String getHTMLvim(String url) {

		// Same Vimeo iframe at full height and without query options; getView calls it for any
		// video URL that does not contain "youtube".
		String embedHTML = "<iframe src=\"http://player.vimeo.com/video/" +TextUtils.htmlEncode(url) +"\" width=\"100%\" height=\"100%\" frameborder=\"0\" webkitAllowFullScreen mozallowfullscreen allowFullScreen></iframe> ";

		return embedHTML;
	}
	/**
	 * Row holder caching the child views of one row layout; it is stored as the row's tag so a
	 * recycled row skips the findViewById lookups.
	 */
	private class SampleItem  {

		public SampleItem() {
		}
		LinearLayout rl_row,layoutNowFollowing,layoutConnectShare;
		TextView full_name;
		RatingBar rating_bar;
		TextView rating_text,user_name,like,like1,share,comment,comment1,delete,text,reply,created_text,category,categorytext,within,withintext,dayweek,textNowFollowing,textConnectShare,sharedby_text;
		public TextView post;
		ImageView user_icon,twitter,attachment_image;;
		WebView  attachment,video;

		/**
		 * Written from the YouTube URL when a row with a YouTube video is bound.
		 */
		public String urlcode;

	}


	/**
	 * Adapter over new_array_home_data. Because rows are recycled, getView must set each child's
	 * visibility, text and listeners for the current position, or a row keeps what an earlier
	 * update left there.
	 */
	private class GridAdapter extends BaseAdapter {

		/**
		 * Used only for the avatar; attachment images go through the fragment's imageLoad and
		 * imgoptions.
		 */
		ImageLoader imageLoadAdapter;
		DisplayImageOptions imgoptionsAdapter;
		
		public GridAdapter(ImageLoader imageLoader,DisplayImageOptions option) {
			
			imageLoadAdapter=imageLoader;
			imgoptionsAdapter=option;

		}

		public int getCount() {
			Log.i("array data", "array data"+new_array_home_data.size());
			// Read live from the shared list, so additions and removals show after
			// notifyDataSetChanged.
			return new_array_home_data.size();

		}

		public Object getItem(int position) {
			// Returns the position itself rather than the HomeData, so callers index
			// new_array_home_data themselves.
			return position;
		}
		public long getItemId(int position) {
			return position;
		}
		public View getView( final int position, View convertView, ViewGroup parent) {

			// Child views are looked up only when a new row is inflated; a recycled row takes its
			// holder from the tag.
			if (convertView == null) {

				Log.i("array data","array data"+new_array_home_data);

				view = new SampleItem();
				convertView=getActivity().getLayoutInflater().inflate(R.layout.row, null);


				view.user_icon = (ImageView)convertView.findViewById(R.id.user_image);
				view.full_name = (TextView)convertView.findViewById(R.id.full_name);
				view.rating_bar = (RatingBar)convertView.findViewById(R.id.ratingBar_row);
				view.rating_text = (TextView)convertView.findViewById(R.id.recommand);

				view.user_name = (TextView)convertView.findViewById(R.id.user_name);
				view.twitter = (ImageView)convertView.findViewById(R.id.twitter);


				view.text = (TextView)convertView.findViewById(R.id.text);
				view.attachment_image = (ImageView)convertView.findViewById(R.id.attachment_image); 
				view.attachment = (WebView)convertView.findViewById(R.id.attachment);	


				view.video=(WebView) convertView.findViewById(R.id.video);
				view.created_text = (TextView)convertView.findViewById(R.id.CreatedText);
				view.sharedby_text = (TextView)convertView.findViewById(R.id.sharedText);
				view.like = (TextView)convertView.findViewById(R.id.like);
				view.like1 = (TextView)convertView.findViewById(R.id.like1);
				view.share = (TextView)convertView.findViewById(R.id.share);
				view.comment = (TextView)convertView.findViewById(R.id.Comment);
				view.comment1 = (TextView)convertView.findViewById(R.id.Comment1);
				view.delete = (TextView)convertView.findViewById(R.id.Delete);
				view.reply = (TextView)convertView.findViewById(R.id.Reply);
				view.post = (TextView)convertView.findViewById(R.id.right_post);
				view.rl_row = (LinearLayout)convertView.findViewById(R.id.row_layout_all);
				view.layoutNowFollowing = (LinearLayout)convertView.findViewById(R.id.layout_is_now_following);
				view.layoutConnectShare = (LinearLayout)convertView.findViewById(R.id.layout_connect_share);
				view.textNowFollowing = (TextView)convertView.findViewById(R.id.text_follower);
				view.textConnectShare = (TextView)convertView.findViewById(R.id.text_connect_share);
				view.category=(TextView)convertView.findViewById(R.id.row_category_value);
				view.categorytext=(TextView)convertView.findViewById(R.id.row_category_text);
				view.within=(TextView)convertView.findViewById(R.id.row_within_value);
				view.withintext=(TextView)convertView.findViewById(R.id.row_within_text);
				view.dayweek=(TextView)convertView.findViewById(R.id.row_day_week_value);
				// Link movement lets the ClickableSpans added by addClickablePart receive taps.
				view.text.setMovementMethod(LinkMovementMethod.getInstance());
				


				convertView.setTag(view);
			}else{
				view = (SampleItem) convertView.getTag();
				convertView.setTag(view);
			}
			// Width used below is the display width less 150 pixels: a 480-pixel display gives 330
			// and the smaller sizes, a 720-pixel display gives 570 and the larger ones.
			Display display = getActivity().getWindowManager(). getDefaultDisplay();
			Point size = new Point();
			display.getSize( size);
			int widthScreen=size.x;
			widthScreen=widthScreen-150;
			
			if(widthScreen<=330){
				view.like.setTextSize(12);
				view.like1.setTextSize(12);
				view.comment.setTextSize(12);
				view.comment1.setTextSize(12);
				view.reply.setTextSize(12);
				view.delete.setTextSize(12);
				view.share.setTextSize(12);	
			}else{
				view.like.setTextSize(14);
				view.like1.setTextSize(13);
				view.comment.setTextSize(14);
				view.comment1.setTextSize(13);
				view.reply.setTextSize(14);
				view.delete.setTextSize(14);
				view.share.setTextSize(14);	
			}
			

			// Each optional field is shown only when non-empty and is hidden explicitly otherwise,
			// since the row may have held another update.
			if(!new_array_home_data.get(position).getSharedByText().equals("")) {
				view.sharedby_text.setVisibility(View.VISIBLE);
				view.sharedby_text.setText("Shared By :"+new_array_home_data.get(position).getSharedByText());
			}else{
				view.sharedby_text.setVisibility(View.GONE);
			}


			if(!new_array_home_data.get(position).getCategoryNameNeeds().equals("")){
				view.category.setVisibility(View.VISIBLE);
				view.categorytext.setVisibility(View.VISIBLE);
				view.category.setText(new_array_home_data.get(position).getCategoryNameNeeds());
			} 
			else 
			{
				view.category.setVisibility(View.GONE);
				view.categorytext.setVisibility(View.GONE);
			}
			// The time shows when it is non-empty and not "0"; the period shows only beside it,
			// when non-empty and not a single quote.
			if(new_array_home_data.get(position).getNeedsTime().length()>0 && !new_array_home_data.get(position).getNeedsTime().equals("0")){
				
				view.within.setVisibility(View.VISIBLE);
				view.withintext.setVisibility(View.VISIBLE);
				view.within.setText(new_array_home_data.get(position).getNeedsTime()+" ");
				if(new_array_home_data.get(position).getNeedsPeriod().length()>0&&!new_array_home_data.get(position).getNeedsPeriod().equals("\'")){
					view.dayweek.setVisibility(View.VISIBLE);
					view.dayweek.setText(new_array_home_data.get(position).getNeedsPeriod());
				}
				else
				{
					view.dayweek.setVisibility(View.GONE);
				}
			}
			else{
				view.within.setVisibility(View.GONE);
				view.withintext.setVisibility(View.GONE);
				view.dayweek.setVisibility(View.GONE);
			}
			
			// Own updates can be deleted, other users' updates can be replied to
			if(appPrefs.getUser_name().equals(new_array_home_data.get(position).getUserName())){
				view.reply.setVisibility(View.GONE);
				view.delete.setVisibility(View.VISIBLE);

			}
			else 
			{
				view.reply.setVisibility(View.VISIBLE);
				view.delete.setVisibility(View.GONE);
			}

			if(!new_array_home_data.get(position).getpostString().equals("")) {
				view.post.setVisibility(View.VISIBLE);
				view.post.setText(new_array_home_data.get(position).getpostString());
			}else{
				view.post.setVisibility(View.GONE);
			}

			// The text "null" marks no rating; any other value must parse as a float. The touch
			// listener consumes every touch, so the bar cannot be changed by the user.
			if(!new_array_home_data.get(position).getUserRating().equals("null")) {
				view.rating_bar.setVisibility(View.VISIBLE);
				view.rating_text.setVisibility(View.VISIBLE);
				view.rating_text.setText("Recommends "+new_array_home_data.get(position).getProfileUserName());
				view.rating_bar.setRating(Float.parseFloat(new_array_home_data.get(position).getUserRating()));
				view.rating_bar.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View arg0, MotionEvent arg1) {
						return true;
					}});

			}else{
				view.rating_bar.setVisibility(View.GONE);
				view.rating_text.setVisibility(View.GONE);
			}


			// The source icon shows only when the source is exactly "twitter".
			if(new_array_home_data.get(position).getSource().equals("twitter")){
				view.twitter.setVisibility(View.VISIBLE);
			}
			else
			{
				view.twitter.setVisibility(View.GONE);
			}

			// A non-empty follow user ID marks a follow notice: both follow layouts show, the
			// update text hides, and either name opens the followed user's profile. Otherwise the
			// text is shown with links, or hidden when empty.
			if(new_array_home_data.get(position).getFollowUserID().length()>0){
				view.layoutNowFollowing.setVisibility(View.VISIBLE);
				view.layoutConnectShare.setVisibility(View.VISIBLE);
				view.text.setVisibility(View.GONE);

				view.textNowFollowing.setText(new_array_home_data.get(position).getFollowUserFullName());
				view.textNowFollowing.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						FragmentManager fm=getFragmentManager();
						FragmentTransaction transaction=fm.beginTransaction();
						transaction.hide(fm.findFragmentById(R.id.content_frame));

						// position is captured when the row is bound, so the click reads whatever
						// item sits at that index when it happens.
						transaction.add(R.id.content_frame, new UserDetails_withUpdates(getActivity(), 2,imageLoad,imgoptions,new_array_home_data.get(position).getFollowUserID(),true), "HomeAdap");

						transaction.addToBackStack("HomeAdap");
						transaction.commit();
					}
				});

				view.textConnectShare.setText(new_array_home_data.get(position).getFollowUserFullName());
				view.textConnectShare.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						FragmentManager fm=getFragmentManager();
						FragmentTransaction transaction=fm.beginTransaction();
						transaction.hide(fm.findFragmentById(R.id.content_frame));

						transaction.add(R.id.content_frame, new UserDetails_withUpdates(getActivity(), 2,imageLoad,imgoptions,new_array_home_data.get(position).getFollowUserID(),true), "HomeAdap");

						transaction.addToBackStack("HomeAdap");
						transaction.commit();
					}
				});

			}else if(!new_array_home_data.get(position).getText().equals("")){
				view.layoutNowFollowing.setVisibility(View.GONE);
				view.layoutConnectShare.setVisibility(View.GONE);
				view.text.setVisibility(View.VISIBLE);
				view.text.setText(addClickablePart(new_array_home_data.get(position), position),
						TextView.BufferType.SPANNABLE);
				view.text.setMovementMethod(LinkMovementMethod.getInstance());
				// Accepts every match and only logs it; both transform filters below return the
				// URL unchanged.
				Linkify.MatchFilter matchFilter = new Linkify.MatchFilter() {
					public final boolean acceptMatch(CharSequence s, int start,
							int end) {
						Log.i("CharSequence", "CharSequence"+s);
						Log.i("start", "start"+start);
						Log.i("end", "end"+end);
						return true;
					}
				};

				Linkify.TransformFilter transformFilter = new Linkify.TransformFilter() {
					public String transformUrl(final Matcher match, String url) {
						Log.i("match", "match"+match);
						Log.i("url", "url"+url);

						return url;
					}
				};

				Linkify.TransformFilter transformFilter2 = new Linkify.TransformFilter() {
					public String transformUrl(final Matcher match, String url) {
						Log.i("match", "match"+match);
						Log.i("url", "url"+url);

						return url;
					}
				};
				final Pattern usernamePattern = Pattern.compile("(@[a-zA-Z0-9_]+)");



				final Pattern hashTagsPattern = Pattern.compile("(#[a-zA-Z0-9_-]+)");
				final Pattern hyperLinksPattern = Pattern.compile( "([Hh][tT][tT][pP][sS]?:\\/\\/[^ ,'\">\\]\\)]*[^\\. ,'\">\\]\\)])" ) ;


				// Linkify puts this scheme in front of a match that does not already start with
				// it, as hashtag matches do not.
				final String scheme = "http://";

				Linkify.addLinks(view.text, hashTagsPattern, scheme, matchFilter, transformFilter2);
				Linkify.addLinks(view.text, hyperLinksPattern, scheme, matchFilter, transformFilter);
				Linkify.addLinks(view.text, Linkify.EMAIL_ADDRESSES);
			}else{
				view.text.setVisibility(View.GONE);
			}






			// The thumb counts as an image when its name contains one of these extensions in all
			// lower or all upper case; a mixed-case name such as ".Jpg" goes to the document
			// branch.
			if (new_array_home_data.get(position).getAttachmentThumb().contains(".jpeg") || new_array_home_data.get(position).getAttachmentThumb().contains(".jpg") || new_array_home_data.get(position).getAttachmentThumb().contains(".png") || new_array_home_data.get(position).getAttachmentThumb().contains(".gif") || new_array_home_data.get(position).getAttachmentThumb().contains(".bmp") || new_array_home_data.get(position).getAttachmentThumb().contains(".tif") || new_array_home_data.get(position).getAttachmentThumb().contains(".JPEG") || new_array_home_data.get(position).getAttachmentThumb().contains(".JPG") || new_array_home_data.get(position).getAttachmentThumb().contains(".PNG") || new_array_home_data.get(position).getAttachmentThumb().contains(".GIF") || new_array_home_data.get(position).getAttachmentThumb().contains(".BMP") || new_array_home_data.get(position).getAttachmentThumb().contains(".TIF")) {


				// The image view is made visible and sized only when both original dimensions are
				// present.
				if(!new_array_home_data.get(position).getAttachmentHeight().equals("") && !new_array_home_data.get(position).getAttachmentWidth().equals("")){
					view.attachment_image.setVisibility(View.VISIBLE);
					int height = Integer.parseInt(new_array_home_data.get(position).getAttachmentHeight());
					int width = Integer.parseInt(new_array_home_data.get(position).getAttachmentWidth());
					float scale=getActivity().getResources().getDisplayMetrics().density;
					Log.i("scale", ""+scale);
					// Original size converted from dp to pixels with rounding, such as 200 by 100
					// at density 1.5 giving 300 by 150; the layout set further down replaces it.
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (width * scale + 0.5f), (int) (height * scale + 0.5f));
					view.attachment_image.setLayoutParams(params);
					// The 300-size dimensions replace the originals when they are non-empty and
					// not "null".
					if(new_array_home_data.get(position).getAttachment300Height().length()>0 && !new_array_home_data.get(position).getAttachment300Height().equalsIgnoreCase("null"))
					{
						height=Integer.parseInt(new_array_home_data.get(position).getAttachment300Height()) ;
					}
					if(new_array_home_data.get(position).getAttachment300Width().length()>0 && !new_array_home_data.get(position).getAttachment300Width().equalsIgnoreCase("null"))
					{
						width=Integer.parseInt(new_array_home_data.get(position).getAttachment300Width()) ;
					}
					// Scale the image down to the screen width, keeping its aspect ratio
					if(width>=widthScreen) {
					    // With widthScreen 570 and a 800 by 600 image the factor is 0.7125, so
					    // height becomes 427 and the view is laid out 570 by 427.
					    float width1=(float) (widthScreen*1.0/(width*1.0));
					    height=(int) (height*width1);
					    width=(int) (width*width1);    
					    LinearLayout.LayoutParams params1= new LinearLayout.LayoutParams(widthScreen, height);
					    view.attachment_image.setLayoutParams(params1);
				   }
					else
					{
					    // Narrower images keep their pixel size, with no density scaling in this
					    // branch.
					    LinearLayout.LayoutParams params1= new LinearLayout.LayoutParams(width,height);
					    view.attachment_image.setLayoutParams(params1);
				   }
				    
					// Loads the 300-size URL, not the thumb whose name was checked above.
					imageLoad.displayImage(new_array_home_data.get(position).getAttachment300(), view.attachment_image, imgoptions);

				}
				view.attachment.setVisibility(View.GONE);
			}else 
			{
				view.attachment_image.setVisibility(View.GONE);

				// The condition holds for any non-empty attachment, so every non-image attachment
				// shows the doc.png placeholder loaded from the app's assets.
				if(new_array_home_data.get(position).getAttachment().contains(".pdf") || new_array_home_data.get(position).getAttachment().contains(".txt") || !new_array_home_data.get(position).getAttachment().equals("")){
					view.attachment.setVisibility(View.VISIBLE);
					String html = "<img src='doc.png' />";
					view.attachment.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", null);


				}else 
				{
					view.attachment.setVisibility(View.GONE);
				}
			}
			

			
			


			// Set on every row, even when the attachment is hidden. It consumes all touches and,
			// on release only, opens the attachment through the Google Docs viewer URL in a
			// Url_view_message fragment.
			view.attachment.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if(event.getAction()!=MotionEvent.ACTION_UP) return true;
					String  url = "http://docs.google.com/gview?embedded=true&url="+new_array_home_data.get(position).getAttachment().toString();
					FragmentManager fm=getFragmentManager();
					FragmentTransaction transaction=fm.beginTransaction();
					transaction.hide(fm.findFragmentById(R.id.content_frame));
					transaction.add(R.id.content_frame, new Url_view_message(getActivity(), 2, imageLoad,imgoptions,1, url, "null"), "Comment");
					transaction.addToBackStack("Comment");
					transaction.commit();
					return true;
				}
			});



			if(!new_array_home_data.get(position).getFullName().equals("")){
				view.full_name.setVisibility(View.VISIBLE);
				view.full_name.setText(new_array_home_data.get(position).getFullName());
			}else{
				view.full_name.setVisibility(View.GONE);
			}
			if(!new_array_home_data.get(position).getUserName().equals("")){
				view.user_name.setText(new_array_home_data.get(position).getUserName());
			}else{
				view.user_name.setVisibility(View.GONE);
			}
			// YouTube URLs have "/v/" rewritten to "/embed/" and go to getHTML; any other URL is
			// treated as Vimeo and goes to getHTMLvim.
			if(!new_array_home_data.get(position).getYoutubeURL().equals("")){
				view.video.setVisibility(View.VISIBLE);
				String url = new_array_home_data.get(position).getYoutubeURL();
				Log.i("", "URL = "+url);
				String html1;
				if(url.contains("youtube")) {
					url=url.replace("/v/", "/embed/");
					String[] temp=url.split("http://www.youtube.com/embed/");
					view.urlcode=temp[0];
					html1 = getHTML(url);
				}
				else{
					html1 = getHTMLvim(url);
				}
				// The player iframe needs JavaScript; a plain WebChromeClient is set and the HTML
				// is loaded with an empty base URL.
				view.video.getSettings().setJavaScriptEnabled(true);
				view.video.setHorizontalScrollBarEnabled(false);
				view.video.setVerticalScrollBarEnabled(false);  
				view.video.setWebChromeClient(new WebChromeClient() {
				});
				view.video.loadDataWithBaseURL("", html1, "text/html", "UTF-8", "");
			}else{
				view.video.setVisibility(View.GONE);
			}
			
			// Returns false so the WebView still gets every touch; only on release does it open a
			// YouTube URL in Url_view, or start a browser intent for the Vimeo player path with
			// the stored URL appended.
			view.video.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if(event.getAction()!=MotionEvent.ACTION_UP) return false;
					String url = new_array_home_data.get(position).getYoutubeURL();
					
					if(url.contains("youtube")) {
						FragmentManager fm=getFragmentManager();
						FragmentTransaction transaction=fm.beginTransaction();
						transaction.hide(fm.findFragmentById(R.id.content_frame));
						transaction.add(R.id.content_frame, new Url_view(getActivity(), 2, imageLoad,imgoptions,1, "null", url), "Comment");
						transaction.addToBackStack("Comment");	
						transaction.commit();
					}
					else{
						  GlobalVariables.window="end";
						  Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://player.vimeo.com/video/" +url));
				          startActivity(browserIntent);
					}
					
					return false;
				}
			});

			if(!new_array_home_data.get(position).getCreatedText().equals("")){
				view.created_text.setVisibility(View.VISIBLE);
				view.created_text.setText(new_array_home_data.get(position).getCreatedText());
			}else{
				view.created_text.setVisibility(View.GONE);
			}
			// Avatar comes from the adapter's own loader; an empty URL falls back to the
			// twitter_new drawable.
			if(!new_array_home_data.get(position).getImageURL().equals("")){
				imageLoadAdapter
				.displayImage(
						new_array_home_data.get(position)
						.getImageURL(),
						view.user_icon,
						imgoptionsAdapter);
			}else{
				view.user_icon.setImageResource(R.drawable.twitter_new);
			}

			// Counts show in parentheses only when not "0", so "5" becomes "(5)"; the hidden view
			// gets the text "0".
			if(!new_array_home_data.get(position).getLikedCount().equals("0")){
				view.like1.setVisibility(View.VISIBLE);
				view.like1.setText("("+new_array_home_data.get(position).getLikedCount()+")");
			}else{
				view.like1.setVisibility(View.GONE);
				view.like1.setText("0");
			}
			if(!new_array_home_data.get(position).getCommentsCount().equals("0")){
				view.comment1.setVisibility(View.VISIBLE);
				view.comment1.setText("("+new_array_home_data.get(position).getCommentsCount()+")");
			}else{
				view.comment1.setVisibility(View.GONE);
				view.comment1.setText("0");
			}
			// A non-empty time must parse as an integer. A positive value turns the comment action
			// into "Reply" and hides its count, and the separate reply action is hidden unless the
			// stored user name equals the update's full name.
			if(new_array_home_data.get(position).getNeedsTime().length()>0 && Integer.parseInt(new_array_home_data.get(position).getNeedsTime())>0){
				view.comment.setText("Reply");
				view.comment1.setVisibility(View.GONE);
				if(!appPrefs.getUser_name().equals(new_array_home_data.get(position).getFullName())){
					view.reply.setVisibility(View.GONE);
				}


			}
			else{
				view.comment.setText("Comment");
			}


			// Sends the update ID and row position to Likeasync, which updates that row's count.
			view.like.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					new Likeasync(new_array_home_data.get(position).getID(),position).execute(getActivity());
				}
			});

			// "Extra" rows lose all actions; other rows show like, share and comment again, while
			// reply, delete and the counts keep the state set above.
			if(new_array_home_data.get(position).getUpdateCategoryName().equals("Extra")){
				view.like.setVisibility(View.GONE);
				view.share.setVisibility(View.GONE);
				view.comment.setVisibility(View.GONE);
				view.reply.setVisibility(View.GONE);

				view.like1.setVisibility(View.GONE);
				view.comment1.setVisibility(View.GONE);
				view.delete.setVisibility(View.GONE);

			}
			else
			{
				view.like.setVisibility(View.VISIBLE);
				view.share.setVisibility(View.VISIBLE);
				view.comment.setVisibility(View.VISIBLE);
				
			}

			view.share.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					new Shareasync().execute(new_array_home_data.get(position).getID());
				}
			});
			// Opens the share screen for this update's ID, which must parse as an integer.
			view.sharedby_text.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
				
					FragmentManager fm=getFragmentManager();
					FragmentTransaction transaction=fm.beginTransaction();
					transaction.hide(fm.findFragmentById(R.id.content_frame));
					transaction.add(R.id.content_frame, new  ShareUpdateUsingUpdateID(getActivity(),2,imageLoad,imgoptions,Integer.parseInt(new_array_home_data.get(position).getID()),false), "Comment");
					transaction.addToBackStack("Comment");
					transaction.commit();
				}
			});
			view.comment.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					FragmentManager fm=getFragmentManager();
					FragmentTransaction transaction=fm.beginTransaction();
					transaction.hide(fm.findFragmentById(R.id.content_frame));
					// The Comment fragment gets the update ID, row position, the current label
					// ("Comment" or "Reply") and mHandler, through which it reports count changes
					// back.
					transaction.add(R.id.content_frame, new Comment(getActivity(), 2,imageLoad,imgoptions,Integer.parseInt(new_array_home_data.get(position).getID()),position,((TextView) v).getText().toString(),mHandler), "Comment");
					transaction.addToBackStack("Comment");
					transaction.commit();

				}
			});
			view.delete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					 AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
						builder.setTitle("oGoing");
						// The delete request runs only after "Yes"; "No" just closes the dialog.
						builder.setMessage("Do you want to delete this update?").setPositiveButton("Yes", new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int id)
							{
								// Uses the position captured at bind time as the row to remove on
								// success.
								new delete(new_array_home_data.get(position).getID(),position).execute(new_array_home_data.get(position).getID());
							}
						})
						.setNegativeButton("No", new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int id) 
							{

							}
						});
						AlertDialog dialog=builder.create();
						dialog.show();
				}
			});
			view.reply.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					FragmentManager fm=getFragmentManager();
					FragmentTransaction transaction=fm.beginTransaction();
					transaction.hide(fm.findFragmentById(R.id.content_frame));
					// Reply gets the update ID and its author's user name.
					transaction.add(R.id.content_frame, new Reply(getActivity(), 2, imageLoad,imgoptions,Integer.parseInt(new_array_home_data.get(position).getID()),new_array_home_data.get(position).getUserName()), "UpdateDetail");
					transaction.addToBackStack("UpdateDetail");
					transaction.commit();


				}
			});



			view.attachment_image.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// The 300-size dimensions are used when present, else the original ones.
					String h300 = new_array_home_data.get(position).getAttachment300Height();
					String w300 = new_array_home_data.get(position).getAttachment300Width();
					int height = (h300.length() > 0 && !h300.equalsIgnoreCase("null")) ? Integer.parseInt(h300) : Integer.parseInt(new_array_home_data.get(position).getAttachmentHeight());
					int width = (w300.length() > 0 && !w300.equalsIgnoreCase("null")) ? Integer.parseInt(w300) : Integer.parseInt(new_array_home_data.get(position).getAttachmentWidth());


					// Image_view gets the full attachment URL, not the 300-size one shown in the
					// row, together with the dimensions chosen above.
					String  url = new_array_home_data.get(position).getAttachment();
					FragmentManager fm=getFragmentManager();
					FragmentTransaction transaction=fm.beginTransaction();
					transaction.hide(fm.findFragmentById(R.id.content_frame));
					transaction.add(R.id.content_frame, new Image_view(getActivity(), 2,imageLoad,imgoptions,width, height, url), "LiveAdap");
					transaction.addToBackStack("LiveAdap");
					transaction.commit();
					
				}
			});



			view.rl_row.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					FragmentManager fm=getFragmentManager();
					FragmentTransaction transaction=fm.beginTransaction();
					transaction.hide(fm.findFragmentById(R.id.content_frame));
					// Follow notices, marked by a non-empty follow user name, open the poster's
					// profile by user ID; other rows open UpdateDetail with the item, its position
					// and both handlers.
					if(new_array_home_data.get(position).getFollowUserName().length()>0){
						transaction.add(R.id.content_frame, new UserDetails_withUpdates(getActivity(), 2,imageLoad,imgoptions,new_array_home_data.get(position).getUserID(),true), "HomeAdap");
					}
					else
					{
						transaction.add(R.id.content_frame, new UpdateDetail(getActivity(), 2,imageLoad,imgoptions,new_array_home_data.get(position),position,mHandler,lHandler), "HomeAdap");
					}
					transaction.addToBackStack("HomeAdap");
					transaction.commit();
				}
			});
			return convertView;

		}

		// Makes @mentions, #hashtags and links in the update text clickable
		@SuppressWarnings("deprecation")
		private SpannableStringBuilder addClickablePart(final HomeData homeDataObj,final int position) {
			// Three passes mark tokens starting at "@", "#" and "htt", each running to the next
			// space or the end. "hi @bob see #fun" gives "@bob" over 3 to 7 and "#fun" over 12 to
			// 16; spans from different passes can overlap, such as an @ inside a link.
			final String str = homeDataObj.getText();
			SpannableStringBuilder ssb = new SpannableStringBuilder(str);
			int indAt = str.indexOf("@");
			int indHash = str.indexOf("#");
			int indhttp = str.indexOf("htt");

			while(indAt!=-1){
				// Punctuation stays in the token, so "@bob," includes the comma.
				int idx2 = str.indexOf(" ", indAt);

				if(idx2==-1){
					idx2 = str.length();
				}

				final String clickString = str.substring(indAt, idx2);
				ssb.setSpan(new ClickableSpan() {
					@Override
					public void onClick(View widget) {

						String sentence = str;
						sentence_email = "null";
						String temp= "null";
						String[] words = sentence.split(" ");
						for (int i = 0; i < words.length; i++) {
							if (checkEmail(words[i])) {
								sentence_email= words[i];
								int i1=sentence_email.indexOf("@");
								temp=sentence_email.substring(i1, sentence_email.length());
							}
						}

						// The clicked part belongs to an e-mail address: open the mail app
						if(checkEmail(sentence_email)&&temp.equals(clickString.substring(0)))
						{
							GlobalVariables.window="end";
							Intent mailIntent = new Intent(Intent.ACTION_VIEW);
							Uri data = Uri.parse("mailto:"+sentence_email);
							mailIntent.setData(data);
							HomeAdap.this.startActivity(mailIntent);
						}
						else
						{
							// An update whose source is not "twitter" sends the mention to the
							// in-app profile lookup, and a Twitter update opens the Twitter
							// profile page.
							if(!"twitter".equals(homeDataObj.getSource())){

								// Drops the @ and leaves the name in a field that getUserProfile
								// reads in its background method.
								UserSearch_profile=clickString.substring(1);
								new getUserProfile().execute();

							}
							else
							{
								view.attachment.getSettings().setJavaScriptEnabled(true);
								// Opens the Twitter profile page for the name after the @.
								Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/"+clickString.substring(1)));
								startActivity(browserIntent);

							}
						}
					}
				}, indAt, idx2, 0);
				// Search resumes after the token, so tokens in one pass never overlap.
				indAt = str.indexOf("@", idx2);
			}

			while(indHash!=-1){
				int idx2 = str.indexOf(" ", indHash);

				if(idx2==-1){
					idx2 = str.length();
				}

				final String clickString = str.substring(indHash, idx2);
				ssb.setSpan(new ClickableSpan() {
					@Override
					public void onClick(View widget) {
						FragmentManager fm=getFragmentManager();
						FragmentTransaction transaction=fm.beginTransaction();
						transaction.hide(fm.findFragmentById(R.id.content_frame));
						Log.i("profile name value for # ", clickString.substring(1));
						// Opens SearchAdap with the tag text after the #.
						transaction.add(R.id.content_frame, new SearchAdap(getActivity(), 2,imageLoad,imgoptions,clickString.substring(1)), "Comment");
						transaction.addToBackStack("Comment");
						transaction.commit();

					}
				}, indHash, idx2, 0);
				indHash = str.indexOf("#", idx2);
			}

			while(indhttp!=-1){
				int idx2 = str.indexOf(" ", indhttp);

				if(idx2==-1){
					idx2 = str.length();
				}

				final String clickString = str.substring(indhttp, idx2);
				ssb.setSpan(new ClickableSpan() {
					@Override
					public void onClick(View widget) {
						FragmentManager fm=getFragmentManager();
						FragmentTransaction transaction=fm.beginTransaction();
						transaction.hide(fm.findFragmentById(R.id.content_frame));
						Log.i("profile name value for # ", clickString.substring(1));
						// The whole link token goes to Url_view with the item, its position and
						// both handlers, so that view can report changes back.
						transaction.add(R.id.content_frame, new Url_view(getActivity(), 2,imageLoad,imgoptions,1,clickString.substring(0), homeDataObj, "", mHandler, lHandler,position), "Comment");
						transaction.addToBackStack("Comment");
						transaction.commit();

					}
				}, indhttp, idx2, 0);
				indhttp = str.indexOf("htt", idx2);
			}

			return ssb;
		}
	}

	/**
	 * Receives messages from child fragments on the thread that created the fragment: arg1 is the
	 * row position. obj "Comment" adds arg2 to that row's comment count, so "4" with arg2 1
	 * becomes "5"; any other obj removes the row.
	 */
	Handler mHandler = new Handler(){


		public void handleMessage(Message msg) {


			int position = msg.arg1;

			if(msg.obj.toString().equals("Comment")){
				new_array_home_data.get(position).setCommentsCount(""+(Integer.parseInt(new_array_home_data.get(position).getCommentsCount())+msg.arg2));
			}
			else{
				new_array_home_data.remove(position);
			}
			grid.notifyDataSetChanged();

		}
	};


	/**
	 * obj "Like" re-stores the row's like count through parseInt, so it must be an integer string;
	 * any other obj removes the row at arg1.
	 */
	Handler lHandler = new Handler(){


		public void handleMessage(Message msg) {


			int position = msg.arg1;

			if(msg.obj.toString().equals("Like")){
				new_array_home_data.get(position).setLikedCount(""+(Integer.parseInt(new_array_home_data.get(position).getLikedCount())));
			}
			else{
				new_array_home_data.remove(position);
			}
			grid.notifyDataSetChanged();

		}
	};
	/**
	 * Touch listener that consumes a down or up touch landing on a ClickableSpan and returns false
	 * for other touches or for text without spans.
	 */
	public class LinkMovementMethodOverride implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			TextView widget = (TextView) v;
			Object text = widget.getText();
			if (text instanceof Spanned) {
				Spanned buffer = (Spanned) text;

				int action = event.getAction();

				if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
					int x = (int) event.getX();
					int y = (int) event.getY();

					// Touch coordinates become layout coordinates by removing padding and adding
					// scroll; a touch at x 50 with left padding 10 and no scroll lands at x 40.
					x -= widget.getTotalPaddingLeft();
					y -= widget.getTotalPaddingTop();

					x += widget.getScrollX();
					y += widget.getScrollY();

					Layout layout = widget.getLayout();
					int line = layout.getLineForVertical(y);
					int off = layout.getOffsetForHorizontal(line, x);

					// An empty offset range finds the spans covering the touched character.
					ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

					if (link.length != 0) {
						return true;
					}
				}
			}

			return false;
		}
	}


	@Override
	public void onConfigurationChanged(Configuration newConfig) 
	{

		// Uses the same width rule as getView but affects only the last bound holder; other rows
		// pick up the sizes when getView binds them again. An exception, such as view still being
		// null before any row exists, is swallowed.
		Display display = getActivity().getWindowManager(). getDefaultDisplay();
		Point size = new Point();
		display.getSize( size);
		int widthScreen=size.x;
		int heightScreen=size.y;
		widthScreen=widthScreen-150;
		heightScreen=heightScreen-150;

		try {
			
if(widthScreen<=330){
				view.like.setTextSize(12);
				view.like1.setTextSize(12);
				view.comment.setTextSize(12);
				view.comment1.setTextSize(12);
				view.reply.setTextSize(12);
				view.delete.setTextSize(12);
				view.share.setTextSize(12);	
			}else{
				view.like.setTextSize(14);
				view.like1.setTextSize(13);
				view.comment.setTextSize(14);
				view.comment1.setTextSize(13);
				view.reply.setTextSize(14);
				view.delete.setTextSize(14);
				view.share.setTextSize(14);	
			}
		}
		catch (Exception e) {
		}

	};

	private boolean checkEmail(String email)
	{
		return EMAIL_ADDRESS_PATTERN.matcher(email).matches();
	}
}
