/*
 * Shows a pull-to-refresh feed of updates for one category and lets the user like, share, comment
 * on, reply to, delete and open each update. onCreateView builds the screen, creates the adapter
 * and starts getDataAsync, which fills new_array_home_data from the "getall" web call. After that,
 * pulling down replaces the list and pulling up appends rows older than the last row's ID.
 * GridAdapter binds each HomeData row and wires taps that hide the current content fragment and
 * add another on the back stack. The async tasks and the two handlers change the shared list on
 * the main thread and call grid.notifyDataSetChanged so the rows are bound again.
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

/**
 * Silences deprecation warnings, such as the one for the two-argument AlertDialog.setButton used
 * in Shareasync.
 */
@SuppressWarnings("deprecation")
public class GetCategory extends Fragment 
{
	
/**
 * -1 means no position was given; onCreateView restores it from the saved state only in that case,
 * and onSaveInstanceState writes it back.
 */
private int mPos = -1;
Context context = null;
/**
 * The single list behind the adapter. Async tasks, handlers and click listeners all index into it
 * by row position, so any removal shifts the positions of later rows down by one.
 */
ArrayList<HomeData> new_array_home_data = new ArrayList<HomeData>();
/**
 * Created in onCreateView because it needs the activity. It supplies the user name and password
 * for every web call and the owner check in getView.
 */
AppPrefs appPrefs;
String uname,pwd;
/**
 * Reset to "null" on each tap of an @ span, then set to the last word of the update text that
 * matches EMAIL_ADDRESS_PATTERN.
 */
String sentence_email = "null";
/**
 * Created in onCreateView and handed to the list in onActivityCreated and again in
 * getDataAsync.onPostExecute.
 */
public GridAdapter grid;
public PullToRefreshListView mPullRefreshListView;
View v;
ImageLoader imageLoad;
DisplayImageOptions imgoptions;
Button iv;


final int MENU_MANUAL_REFRESH = 0;
final int MENU_DISABLE_SCROLL = 1;
final int MENU_SET_MODE = 2;
final int MENU_DEMO = 3;

public final Pattern EMAIL_ADDRESS_PATTERN = Pattern
		.compile("^[a-zA-Z0-9!#$%&'*+/=?^_`{|}~-]+(?:\\.[a-zA-Z0-9!#$%&'*+/=?^_`{|}~-]+)*@(?:[a-zA-Z0-9](?:[a-zA-Z0-9-]*[a-zA-Z0-9])?\\.)+[a-zA-Z0-9](?:[a-zA-Z0-9-]*[a-zA-Z0-9])?$");

ReponsiveList rList = new ReponsiveList();

// Updates the comment count of a row or removes it, as reported by the detail screens
Handler mHandler = new Handler()
{
	@Override
	public void handleMessage(Message msg)
	{
		// arg1 is the row position the detail screen was opened for, so it is only valid while the
		// list has not been reordered since.
		int position = msg.arg1;
		// msg.obj must be set, because toString is called on it. On "Comment", arg2 is added to
		// the stored count: "3" plus arg2 of 1 becomes "4". The stored count must parse as an int.
		if(msg.obj.toString().equals("Comment"))
		{
			new_array_home_data.get(position).setCommentsCount(String.valueOf(Integer.parseInt(new_array_home_data.get(position).getCommentsCount()) + msg.arg2));
		}
		else
		{
			// Any other obj value drops the row, for example after it was deleted on the detail
			// screen.
			new_array_home_data.remove(position);
		}
		// Without this the list keeps showing the old counts or the removed row.
		grid.notifyDataSetChanged();
	}
};

// Refreshes the like count of a row or removes it, as reported by the detail screens
Handler lHandler = new Handler()
{
	@Override
	public void handleMessage(Message msg)
	{
		// lHandler reaches UpdateDetail from the row click listener, and the Url_view screen
		// opened from link spans.
		int position = msg.arg1;
		// On "Like" the like count is parsed and stored again as a plain integer string, and the
		// list is bound again so any change made to the row object appears; any other value
		// removes the row.
		if(msg.obj.toString().equals("Like"))
		{
			new_array_home_data.get(position).setLikedCount(String.valueOf(Integer.parseInt(new_array_home_data.get(position).getLikedCount())));
		}
		else
		{
			new_array_home_data.remove(position);
		}
		grid.notifyDataSetChanged();
	}
};

public final static  GetCategory newInstance(int title, String message)
{
    return null;

}	



/**
 * Public no-argument constructor the framework uses to re-create the fragment; categoryid then
 * stays 0 and categoryName null.
 */
public GetCategory()
{}

/**
 * Sent with every feed web call so the server returns only this category's updates.
 */
int categoryid;
Fragment newContent;
String categoryName;
/**
 * Not committed here; it is only passed on to the share-update screen.
 */
FragmentTransaction fragmentTransaction ; 

/**
 * Sets only the position and context; category, loader and options stay unset, so onCreateView
 * would hand a null loader to child screens.
 */
public GetCategory(Activity con,int pos)
{
	mPos = pos;
	
	context = con;
	
}

/**
 * Main constructor. The image loader and display options are reused by the adapter and by every
 * screen this fragment opens.
 */
public GetCategory(Context context, 
					int i, ImageLoader imageLoad, 
					DisplayImageOptions imgoptions, 
					int category,
					String categoryName,
					FragmentTransaction fragmentTransaction
					)
{
	mPos = i;
	this.context = context;	
	this.imageLoad = imageLoad;
	this.imgoptions =imgoptions;
	this.categoryid = category;
	this.categoryName = categoryName;
	this.fragmentTransaction = fragmentTransaction;
}

/**
 * Holder of the row bound most recently by getView. onConfigurationChanged resizes only this row,
 * and the twitter branch of the @ span touches its attachment view.
 */
SampleItem view;
ImageView ivShareUpdate,ivSearchUpdate;

/**
 * Writes a new comment count string for row idd, binds the list again and stops any refresh
 * indicator. It needs onCreateView to have run so grid and mPullRefreshListView exist, and idd
 * must be a valid index.
 */
public void setcomments(String stt,int idd)
{
	new_array_home_data.get(idd).setCommentsCount(stt);
	grid.notifyDataSetChanged();
	mPullRefreshListView.onRefreshComplete();
}


@Override
public void onResume() 
{
	// Logs only; loading starts in onCreateView, not on resume.
	Log.i("HomeAdap","HomeAdap Resume");
	super.onResume();
	
}	

@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container,
		Bundle savedInstanceState) 
{
	// A position passed to the constructor wins over the saved one.
	if(mPos==-1 && savedInstanceState != null)
	{
		mPos = savedInstanceState.getInt("mPos");
	}
	
	appPrefs = new AppPrefs(getActivity());
	
		// Inflated with no parent; the fragment manager attaches the returned view to the
		// container.
		v = inflater.inflate(R.layout.get_category, null);
		mPullRefreshListView = (PullToRefreshListView) v.findViewById(R.id.home_list_pull);
		TextView titale = (TextView)v.findViewById(R.id.textView1);
		titale.setText(categoryName);
		iv =(Button)v.findViewById(R.id.backButton);	
		
		ivShareUpdate = (ImageView)v.findViewById(R.id.img_home_share_update);
		ivSearchUpdate = (ImageView)v.findViewById(R.id.img_home_search_update);
		// The search icon is hidden by default in the layout file or elsewhere, so it is shown
		// explicitly here.
		ivSearchUpdate.setVisibility(View.VISIBLE);
		ivSearchUpdate.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v) 
			{
				// Each screen opened from here follows the same order: hide the fragment in
				// content_frame, add the new one, put it on the back stack and commit. Back then
				// pops the new screen and shows this one again with its list intact.
				FragmentManager fm = getFragmentManager();
    	       	FragmentTransaction transaction = fm.beginTransaction(); 
    	       	transaction.hide(fm.findFragmentById(R.id.content_frame));
    	       	transaction.add(R.id.content_frame, new Search(getActivity(),3,imageLoad,imgoptions),"ShareUpdate"); 
    	       	transaction.addToBackStack("ShareUpdate");   
    	       	transaction.commit();
			}
		});
		ivShareUpdate.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v) 
			{
				FragmentManager fm = getFragmentManager();
    	       	FragmentTransaction transaction = fm.beginTransaction();
    	       	transaction.hide(fm.findFragmentById(R.id.content_frame));
    	       	// The category name goes in twice, next to the category ID and the transaction
    	       	// this fragment was built with.
    	       	transaction.add(R.id.content_frame, 
    	       					new RespShareNewUpdate_new(getActivity(),
    	       												3,
    	       												categoryName,
    	       												imageLoad,
    	       												imgoptions,
    	       												categoryid,
    	       												categoryName,
    	       												fragmentTransaction),
    	       					"ShareUpdate"); 
    	       	transaction.addToBackStack("ShareUpdate");
    	       	transaction.commit();
			}
		});
		iv.setOnClickListener(new View.OnClickListener() 
		{	 
			@Override
			public void onClick(View v) 
			{					
				// The back button does not pop the back stack; it asks the host activity to swap
				// in a fresh WhatsGoingOnAdap through switchFragment.
				Fragment newContent = new WhatsGoingOnAdap(getActivity(),2,imageLoad,imgoptions);    
				
				if (newContent != null)
				{
					switchFragment(newContent);  
				}
				
				
		    }
		});
		// grid is assigned on the next line before this method returns. The task's onPostExecute,
		// which uses grid, runs later on the main thread, so it always sees a non-null adapter.
		new getDataAsync().execute();
		grid = new GridAdapter(imageLoad, imgoptions);
		return v;
}


@Override
public void onActivityCreated(Bundle savedInstanceState) 
{
	super.onActivityCreated(savedInstanceState);
		// onCreateView must have run first so that the list view and grid exist.
		mPullRefreshListView.setAdapter(grid);
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>()
		{

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) 
			{
			   // The first row's ID is stored in topidd and passed along, but GetDataTasktop asks
			   // for "getall" from zero and replaces the whole list with the reply.
			   if(new_array_home_data!=null && new_array_home_data.size()!=0)
			   {
					topidd  =  new_array_home_data.get(0).getID();
					new GetDataTasktop().execute(topidd);
			   }
			   else
			   {
			   		// With an empty list topidd keeps its last value, null at first, which
			   		// GetDataTasktop does not read.
			   		new GetDataTasktop().execute(topidd);
			   }
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) 
			{
				// The ID of the last row acts as the paging cursor. With rows 90 down to 71
				// loaded, bottomidd becomes "71" and the server is asked for the updates after it
				// with "getlast".
				if(new_array_home_data!=null && new_array_home_data.size()!=0)
			    {
					int arr_size = new_array_home_data.size();
					bottomidd  =  new_array_home_data.get(arr_size-1).getID();
					Log.i("bottom", bottomidd);
					new GetDataTaskbottom().execute(bottomidd);
			    }
				else
				{
					// With an empty list the old cursor is reused. If it is still null,
					// GetDataTaskbottom makes no call and only stops the refresh indicator.
					new GetDataTaskbottom().execute(bottomidd);
				}
			}
		
		});
}

@Override
public void onSaveInstanceState(Bundle outState)
{
	super.onSaveInstanceState(outState);
	// Restored in onCreateView when the fragment is re-created without constructor arguments.
	outState.putInt("mPos", mPos);
	Log.i("onSaveInstanceState","HomeAdap onSaveInstanceState");
}

private void switchFragment(Fragment fragment)
{
	// Does nothing when the host activity is missing or is not a ReponsiveList.
	if (getActivity() != null && getActivity() instanceof ReponsiveList)
	{
		ReponsiveList ra = (ReponsiveList) getActivity();
		ra.switchContent(fragment);
	}
}

@Override
public void onConfigurationChanged(Configuration newConfig) 
{
	Display display = getActivity().getWindowManager().getDefaultDisplay();
	Point size = new Point();
	display.getSize(size);
	// The same width rule as in getView: 150 px is subtracted, then compared with 330. A 480 px
	// wide screen gives 330, so the small sizes apply; 720 px gives 570, so the larger ones do.
	int widthScreen = size.x;
	int widthScreeny = size.y;
	widthScreen=widthScreen-150;
	widthScreeny=widthScreeny-150;
	// Only the last bound row holder is resized; other rows pick up new sizes the next time
	// getView binds them. If no row has been bound and view is null, the exception is ignored.
	try
	{
		if(widthScreen<=330)
	{
		view.like.setTextSize(12);
		view.like1.setTextSize(12);
		view.comment.setTextSize(12);
		view.comment1.setTextSize(12);
		view.reply.setTextSize(12);
		view.delete.setTextSize(12);
		view.share.setTextSize(12);
	}
	else
	{
		view.like.setTextSize(14);
		view.like1.setTextSize(13);
		view.comment.setTextSize(14);
		view.comment1.setTextSize(13);
		view.reply.setTextSize(14);
		view.delete.setTextSize(14);
		view.share.setTextSize(14);
	}
	}
	catch (Exception e) {}
}



/**
 * Wraps a YouTube embed URL in a borderless iframe at full width and 95% height. The URL is
 * HTML-escaped and "?fs=0" is appended.
 */
public String getHTML(String url)
{
	String html1 = "<iframe class=\"youtube-player\" style=\"border: 0; width: 100%;"
			+ " height: 95%; padding:0px; margin:0px\" id=\"ytplayer\" type=\"text/html\" src=\""+TextUtils.htmlEncode(url)+"?fs=0"+""
			+ "\" frameborder=\"0\">\n"
			+ "</iframe>\n";
	return html1;

}
/**
 * Treats url as a Vimeo video ID and appends it, HTML-escaped, to the player path inside a
 * full-size iframe.
 */
public String getHTMLvim(String url)
{
	String embedHTML = "<iframe src=\"http://player.vimeo.com/video/"+TextUtils.htmlEncode(url)+"\""
			 + " width=\"100%\" height=\"100%\" frameborder=\"0\""
			 + " webkitAllowFullScreen mozallowfullscreen allowFullScreen></iframe> ";
	return embedHTML;
}

	
/**
 * Paging cursors for pull-up and pull-down; each holds an update ID as a string, or null before
 * the first pull.
 */
String bottomidd=null;
String topidd=null;
	
	    private class GetDataTaskbottom extends AsyncTask<String, Void, ArrayList<HomeData>> 
	    {
	        @Override
	        protected ArrayList<HomeData>  doInBackground(String... params) 
	        {    
	        	ArrayList<HomeData>arrya_home_data = null ;
	        	// A null cursor skips the request and returns null, so onPostExecute only stops
	        	// the indicator.
	        	if(params[0]!=null)
	            {
	        		String bottomidd=params[0];	    			
	    			// The cursor must be a decimal integer; any other ID makes parseInt throw on
	    			// the background thread.
	    			int userupdate=Integer.parseInt(bottomidd);						
	    			String pagetype = "getlast";
	    		    arrya_home_data = WebService.Webservice_home.callWebServiceJson(appPrefs.getUser_name(),appPrefs.getUser_password(),userupdate,pagetype,categoryid);					
	            }
	        	return arrya_home_data;
	        }
	        
	        @Override
	        protected void onPostExecute(ArrayList<HomeData>  result) 
	        { 	
	        	if(result!=null)
	        	{
	        		// Older updates are appended after the current last row, so the positions of
	        		// existing rows stay the same.
	        		new_array_home_data.addAll(result);
	        		grid.notifyDataSetChanged();
	        	}
	        	
	        	// Runs whether or not rows arrived, so the pull-up indicator always stops.
	        	mPullRefreshListView.onRefreshComplete();
	        	super.onPostExecute(result);
	        }

			
	    }
	    
	    private class GetDataTasktop extends AsyncTask<String, Void, ArrayList<HomeData>> 
	    {
	    	/**
	    	 * Starts as an empty list. If the web call throws, this empty list is returned and
	    	 * onPostExecute then clears the feed.
	    	 */
	    	ArrayList<HomeData>fetched = new ArrayList<HomeData>();
	        @Override
	        protected ArrayList<HomeData>  doInBackground(String... params) 
	        {
	        	try
	        	{
	        		String s = params[0];
	        		int userupdate=0;
	        		String pagetype = "getall";
	        		fetched = WebService.Webservice_home.callWebServiceJson(appPrefs.getUser_name(),appPrefs.getUser_password(),userupdate,pagetype,categoryid);
	        	
	        	}
	        	catch (Exception e) {}
	        	return fetched ;
	           
	        }
	        
	        @Override
	        protected void onPostExecute(ArrayList<HomeData> result) 	
	        {		
	        	if(result!=null)
	        	{
	        		// Clearing first and inserting at index 0 replaces the feed, so a pull-down
	        		// never duplicates rows already shown.
	        		new_array_home_data.clear();
	        		new_array_home_data.addAll(0,result);
	        		grid.notifyDataSetChanged();
	        	}
	        	
	        	// Runs even for a null result, so the pull-down indicator always stops.
	        	mPullRefreshListView.onRefreshComplete();
	           super.onPostExecute(result);
	        }

			
	    }
	 
/**
 * Binds one row per HomeData in new_array_home_data. Taps in a row read the list at tap time
 * through the captured position.
 */
private class GridAdapter extends BaseAdapter 	
{

	ImageLoader imageLoadAdapter;
	DisplayImageOptions imgoptionsAdapter;
	
	public GridAdapter(ImageLoader imageLoader, DisplayImageOptions option) {
		
		imageLoadAdapter = imageLoader;
		imgoptionsAdapter = option;		
		
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) 
	{
		
					  // View-holder pattern: a new row is inflated and its child views are looked
					  // up once, then the holder is stored as the tag so recycled rows skip
					  // findViewById.
					  if(convertView==null)
				   	  {
						  Log.i("array data","array data"+new_array_home_data);	  
					      view=new SampleItem();
				          convertView=getActivity().getLayoutInflater().inflate(R.layout.row,null);
				          
				          view.user_icon=(ImageView)convertView.findViewById(R.id.user_image);	
				          view.full_name = (TextView) convertView.findViewById(R.id.full_name);
				          view.rating_bar=(RatingBar)convertView.findViewById(R.id.ratingBar_row);
				          view.user_name = (TextView) convertView.findViewById(R.id.user_name);
				          view.twitter = (ImageView) convertView.findViewById(R.id.twitter);
				          view.text = (TextView) convertView.findViewById(R.id.text);
				          view.attachment_image=(ImageView)convertView.findViewById(R.id.attachment_image);
				          view.attachment = (WebView) convertView.findViewById(R.id.attachment);
				          view.video = (WebView) convertView.findViewById(R.id.video);
				          view.created_text = (TextView) convertView.findViewById(R.id.CreatedText);
				          view.sharedby_text = (TextView) convertView.findViewById(R.id.sharedText);
				          view.like   = (TextView) convertView.findViewById(R.id.like);
				          view.like1   = (TextView) convertView.findViewById(R.id.like1);
				          view.share   = (TextView) convertView.findViewById(R.id.share);
				          view.comment   = (TextView) convertView.findViewById(R.id.Comment);
				          view.comment1   = (TextView) convertView.findViewById(R.id.Comment1);
				          view.delete   = (TextView) convertView.findViewById(R.id.Delete);
				          view.reply = (TextView) convertView.findViewById(R.id.Reply);
				          view.rl_row=(LinearLayout)convertView.findViewById(R.id.row_layout_all);
				          view.post = (TextView) convertView.findViewById(R.id.right_post);
				          view.layoutNowFollowing = (LinearLayout) convertView.findViewById(R.id.layout_is_now_following);
				          view.layoutConnectShare = (LinearLayout) convertView.findViewById(R.id.layout_connect_share);
				          view.textNowFollowing = (TextView)convertView.findViewById(R.id.text_follower);
				          view.textConnectShare = (TextView)convertView.findViewById(R.id.text_connect_share);
				          view.category = (TextView)convertView.findViewById(R.id.row_category_value);
				          view.categorytext = (TextView)convertView.findViewById(R.id.row_category_text);
				          view.within = (TextView)convertView.findViewById(R.id.row_within_value);
				          view.withintext = (TextView)convertView.findViewById(R.id.row_within_text);
				          view.dayweek = (TextView)convertView.findViewById(R.id.row_day_week_value);
				          
				          // Without a link movement method the ClickableSpans added by
				          // addClickablePart would not receive taps.
				          view.text.setMovementMethod(LinkMovementMethod.getInstance());	 
				          
				          convertView.setTag(view);
				      }
					  else
					  {
						  view=(SampleItem)convertView.getTag();							  
						  convertView.setTag(view);
					  }
					  
					  // widthScreen is also the widest an attachment image may be laid out,
					  // further down.
					  Display display = getActivity().getWindowManager().getDefaultDisplay();
						Point size = new Point();
						display.getSize(size);
						int widthScreen = size.x;
						widthScreen=widthScreen-150;
						if(widthScreen<=330)
						{
							view.like.setTextSize(12);
							view.like1.setTextSize(12);
							view.comment.setTextSize(12);
							view.comment1.setTextSize(12);
							view.reply.setTextSize(12);
							view.delete.setTextSize(12);
							view.share.setTextSize(12);
						}
						else
						{
							view.like.setTextSize(14);
							view.like1.setTextSize(13);
							view.comment.setTextSize(14);
							view.comment1.setTextSize(13);
							view.reply.setTextSize(14);
							view.delete.setTextSize(14);
							view.share.setTextSize(14);
						}
					
						
						// Every HomeData getter used with equals or length here must return
						// non-null, or binding the row throws.
						if (!new_array_home_data.get(position).getCategoryNameNeeds().equals("")) 
				          {
				        	  
				        	  view.category.setVisibility(View.VISIBLE);
				        	  view.categorytext.setVisibility(View.VISIBLE);
							  view.category.setText( new_array_home_data.get(position).getCategoryNameNeeds());
				          }
				          else
				          {
				        	  view.category.setVisibility(View.GONE);
				        	  view.categorytext.setVisibility(View.GONE);
				          }
						
						if(!new_array_home_data.get(position).getSharedByText().equals(""))
						{
							view.sharedby_text.setVisibility(TextView.VISIBLE);
							view.sharedby_text.setText("Shared By :" + new_array_home_data.get(position).getSharedByText());
						}
						else
						{
							view.sharedby_text.setVisibility(TextView.GONE);
						}
						
						// The time value is shown only when non-empty and not "0", for example "3"
						// followed by the period "days". The period is hidden when empty or when
						// it is a single apostrophe.
						if(new_array_home_data.get(position).getNeedsTime().length()>0 && !new_array_home_data.get(position).getNeedsTime().equals("0"))
						{
							view.within.setVisibility(TextView.VISIBLE);
							view.withintext.setVisibility(TextView.VISIBLE);
							view.within.setText(new_array_home_data.get(position).getNeedsTime() + " ");
							
							if(new_array_home_data.get(position).getNeedsPeriod().length()>0 && !new_array_home_data.get(position).getNeedsPeriod().equals("'"))
							{
								view.dayweek.setVisibility(TextView.VISIBLE);
								view.dayweek.setText(new_array_home_data.get(position).getNeedsPeriod());
							}
							else
							{
								view.dayweek.setVisibility(TextView.GONE);
							}
						}
						else
						{
							view.within.setVisibility(TextView.GONE);
							view.withintext.setVisibility(TextView.GONE);
							view.dayweek.setVisibility(TextView.GONE);
						}
						
						  
						  // Compares the logged-in user name with the row's author: own updates
						  // offer Delete, others offer Reply. The needs check further down can
						  // hide Reply again.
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
						  
						  if (!new_array_home_data.get(position).getFullName().equals("")) 
				          {
				        	  view.full_name.setVisibility(View.VISIBLE);
				        	  view.full_name.setText(new_array_home_data.get(position).getFullName());
				          }
				          else
				          {
				        	  view.full_name.setVisibility(View.GONE);
				          }
						  
						  
				          if (!new_array_home_data.get(position).getUserName().equals("")) 
				          {
				        	  
				        	  view.user_name.setText(new_array_home_data.get(position).getUserName());
				          }
				          else
				          {
				        	  view.user_name.setVisibility(View.GONE);
				          }
				          
				          
				          // The server sends the literal string "null" for no rating; any other
				          // value must parse as a float.
				          if(!new_array_home_data.get(position).getUserRating().equals("null"))
				          {
				        	  view.rating_bar.setVisibility(View.VISIBLE);
				        	  view.rating_bar.setRating(Float.parseFloat(new_array_home_data.get(position).getUserRating()));
				          }
				          else
				          {
				        	  view.rating_bar.setVisibility(View.GONE);
				          }
				          
				          if (new_array_home_data.get(position).getSource().equals("twitter")) 
				          {
				        	  view.twitter.setVisibility(View.VISIBLE);
				          }
				          else
				          {
				        	  view.twitter.setVisibility(View.GONE);
				          }
				          
				          
				          // A non-empty follow user ID marks a "now following" row. The follow
				          // layouts replace the update text, and both name labels open the
				          // followed user's detail screen.
				          if(new_array_home_data.get(position).getFollowUserID().length()>0)
				          {
				        	  view.layoutNowFollowing.setVisibility(View.VISIBLE);
				        	  view.layoutConnectShare.setVisibility(View.VISIBLE);
				        	  view.text.setVisibility(View.GONE);
				        	  view.textNowFollowing.setText(new_array_home_data.get(position).getFollowUserFullName());
				        	  view.textNowFollowing.setOnClickListener(new View.OnClickListener() 
				        	  {						
									@Override
									public void onClick(View arg0) 
									{
										FragmentManager fm = getFragmentManager();
										FragmentTransaction transaction = fm.beginTransaction();
										transaction.hide(fm.findFragmentById(R.id.content_frame));
										// position is captured when the row is bound, so if rows
										// are removed before the tap, the lookup reads whatever
										// row now sits at that index.
										transaction.add(R.id.content_frame, new UserDetails_withUpdates(getActivity(),2,imageLoad,imgoptions,new_array_home_data.get(position).getFollowUserID(),true),"HomeAdap");
										transaction.addToBackStack("HomeAdap");
										transaction.commit();
									}
							    });
				        	  view.textConnectShare.setText(new_array_home_data.get(position).getFollowUserFullName());
				        	  view.textConnectShare.setOnClickListener(new View.OnClickListener() 
				        	  {						
									@Override
									public void onClick(View arg0) 
									{
										FragmentManager fm = getFragmentManager();
										FragmentTransaction transaction = fm.beginTransaction();
										transaction.hide(fm.findFragmentById(R.id.content_frame));
										transaction.add(R.id.content_frame, new UserDetails_withUpdates(getActivity(),2,imageLoad,imgoptions,new_array_home_data.get(position).getFollowUserID(),true),"HomeAdap");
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
								// BufferType.SPANNABLE keeps the text editable as spans, which the
								// Linkify calls that follow need.
								view.text.setText(addClickablePart(new_array_home_data.get(position),position),TextView.BufferType.SPANNABLE);
								view.text.setMovementMethod(LinkMovementMethod.getInstance());
					
							 
							// Accepts every regex match; the log calls only trace what was
							// matched.
							Linkify.MatchFilter matchFilter = new Linkify.MatchFilter() 
							{
							    @Override
							    public final boolean acceptMatch(CharSequence s, int start, int end) 
							    {
							    	Log.i("CharSequence","CharSequence"+s);
							    	Log.i("start","start"+start);
							    	Log.i("end","end"+end);
							    	return true;  // Return true to keep the link in the text.
							    	
							    }
							};
				
							Linkify.TransformFilter transformFilter = new Linkify.TransformFilter() 
							{
							    @Override
							    public String transformUrl(final Matcher match, String url) 
							    {
							    	Log.i("match","match"+match);
							    	Log.i("url","url"+url);
							        return url;   //keep the default implementation  
							    }
							};
							
							Linkify.TransformFilter transformFiltername = new Linkify.TransformFilter() 
							{
							    @Override
							    public String transformUrl(final Matcher match, String url) 
							    {
							    	Log.i("match","match"+match);
							    	Log.i("url","url"+url);
							        return url;   //keep the default implementation  
							    }
							};	
							
							Linkify.TransformFilter transformFilterhash = new Linkify.TransformFilter() 
							{
							    @Override
							    public String transformUrl(final Matcher match, String url) 
							    {
							    	Log.i("match","match"+match);
							    	Log.i("url","url"+url);
							        
							    	return url;   //keep the default implementation  
							    	
							    	
							    }
							};	
							// Names are @ followed by letters, digits and underscores; hashtags
							// also allow hyphens.
							Pattern screenNamePattern= Pattern.compile("(@[a-zA-Z0-9_]+)"); 
	
							Pattern hashTagsPattern = Pattern.compile("(#[a-zA-Z0-9_-]+)");
							
							Pattern hyperLinksPattern = Pattern.compile("([Hh][tT][tT][pP][sS]?:\\/\\/[^ ,'\">\\]\\)]*[^\\. ,'\">\\]\\)])");
				
							String scheme = "http://"; 	
							
							Linkify.addLinks(view.text, screenNamePattern, scheme,
									matchFilter, transformFiltername);
							
							Linkify.addLinks(view.text, hashTagsPattern, scheme,
									matchFilter, transformFilterhash);
							
							Linkify.addLinks(view.text, hyperLinksPattern, scheme,
									matchFilter, transformFilter);
							
							Linkify.addLinks(view.text, Linkify.EMAIL_ADDRESSES); 
							
				          }
				          else
				          {
				        	  view.text.setVisibility(View.GONE);
				          }
				          
				          
				          // Picks image rows by the extension in the thumbnail URL. Only all-lower
				          // or all-upper extensions count, so "pic.PNG" matches and "pic.Png" does
				          // not.
				          if(new_array_home_data.get(position).getAttachmentThumb().contains(".jpeg") || new_array_home_data.get(position).getAttachmentThumb().contains(".jpg") || new_array_home_data.get(position).getAttachmentThumb().contains(".png") || new_array_home_data.get(position).getAttachmentThumb().contains(".gif") || new_array_home_data.get(position).getAttachmentThumb().contains(".bmp") || new_array_home_data.get(position).getAttachmentThumb().contains(".tif") || new_array_home_data.get(position).getAttachmentThumb().contains(".JPEG") || new_array_home_data.get(position).getAttachmentThumb().contains(".JPG") || new_array_home_data.get(position).getAttachmentThumb().contains(".PNG") || new_array_home_data.get(position).getAttachmentThumb().contains(".GIF") || new_array_home_data.get(position).getAttachmentThumb().contains(".BMP") || new_array_home_data.get(position).getAttachmentThumb().contains(".TIF"))
				          {
				        	  // Both original dimensions must be present, because they are parsed
				        	  // as ints just below.
				        	  if(!new_array_home_data.get(position).getAttachmentHeight().equals("") && !new_array_home_data.get(position).getAttachmentWidth().equals(""))
				        	  {
							        view.attachment_image.setVisibility(View.VISIBLE);
							  
								  int height = Integer.parseInt(new_array_home_data.get(position).getAttachmentHeight());
							      int width = Integer.parseInt(new_array_home_data.get(position).getAttachmentWidth());
							      float scale = getActivity().getResources().getDisplayMetrics().density;
							      Log.i("scale",""+scale);
							      // The first size is the original dimensions in dp converted to
							      // pixels with rounding: a 200-wide image at density 1.5 gets 200
							      // * 1.5 + 0.5 = 300 px.
							      view.attachment_image.setLayoutParams(new LinearLayout.LayoutParams((int)(width*scale+0.5f),(int)(height*scale+0.5f)));

							      // The 300-size dimensions replace the originals when present and
							      // not the string "null", in any case.
							      if(new_array_home_data.get(position).getAttachment300Height().length()>0 && !new_array_home_data.get(position).getAttachment300Height().equalsIgnoreCase("null"))
									{
							    	  height = Integer.parseInt(new_array_home_data.get(position).getAttachment300Height());
									}
								    if(new_array_home_data.get(position).getAttachment300Width().length()>0 && !new_array_home_data.get(position).getAttachment300Width().equalsIgnoreCase("null"))
									{
								    	width = Integer.parseInt(new_array_home_data.get(position).getAttachment300Width()); 
									}
								    // Scale the image down to the available screen width
								    if(width >= widthScreen)
								    {
								    	// Scale factor is screen width over image width. For a 600
								    	// by 400 image with widthScreen 330, the factor is 0.55,
								    	// the height becomes 220, and the view is laid out 330 by
								    	// 220 pixels.
								    	float height_wi = (float) (widthScreen * 1.0 / (width * 1.0));
									    
								    	float height_he = (float) (height * height_wi);
									    
										width = (int) (width * height_wi);
										height = (int) height_he;
										view.attachment_image.setLayoutParams(new LinearLayout.LayoutParams(widthScreen,height));
								    }
								    else
								    {
								    	// Narrower images keep their width and height in raw
								    	// pixels, without the density scaling applied above.
								    	view.attachment_image.setLayoutParams(new LinearLayout.LayoutParams(width,height));
								    }
							         
				          	// The view loads the 300-size image URL, while a tap opens the full
				          	// attachment URL.
				          	imageLoad.displayImage(new_array_home_data.get(position).getAttachment300(),view.attachment_image, imgoptions);
				        	  }
								
								// Image rows never show the document preview WebView.
								view.attachment.setVisibility(View.GONE);
						}
				          else
						   {
							   view.attachment_image.setVisibility(View.GONE);
							   // The four tests together hold only for an empty attachment string,
							   // so any non-empty attachment that is not an image shows the
							   // document icon.
							   if(!new_array_home_data.get(position).getAttachment().contains(".pdf")
									   && !new_array_home_data.get(position).getAttachment().contains(".txt")
									   && new_array_home_data.get(position).getAttachment().contains("")
									   && new_array_home_data.get(position).getAttachment().equals(""))
							   {
								   view.attachment.setVisibility(View.GONE);
							   }
							   else
							   {
									view.attachment.setVisibility(View.VISIBLE);	
									
									// Loads doc.png from the app's assets folder as a static icon.
									view.attachment.loadDataWithBaseURL("file:///android_asset/","<img src='doc.png' />", "text/html", "utf-8", null);
							   }
						   }
				          view.attachment.setOnTouchListener(new View.OnTouchListener() {
					          @Override
					          public boolean onTouch(View v, MotionEvent event) 
					          {
					                // Events other than ACTION_UP are consumed so the WebView
					                // neither scrolls nor reacts. On release the attachment URL is
					                // opened inside a Google Docs viewer screen.
					                if (event.getAction() != MotionEvent.ACTION_UP) return true;
					                String url12 = "http://docs.google.com/gview?embedded=true&url="+new_array_home_data.get(position).getAttachment().toString();
				     				FragmentManager fm = getFragmentManager();
				    				FragmentTransaction transaction = fm.beginTransaction();
				    				transaction.hide(fm.findFragmentById(R.id.content_frame));
				    				transaction.add(R.id.content_frame, new Url_view_message(getActivity(),2,imageLoad,imgoptions,1,url12),"Comment");
				    				transaction.addToBackStack("Comment");
				                    transaction.commit();
					            return true;
					          }
					        });
				
				          if(!new_array_home_data.get(position).getYoutubeURL().equals(""))
				          {
							view.video.setVisibility(View.VISIBLE);
							
							String url = new_array_home_data.get(position).getYoutubeURL();
							Log.i("", "URL = "+url );
							
							String html = "" ;
							
							if(url.contains("youtube"))
							{
				                  // Turns "/v/" links into "/embed/" links before they go into the
				                  // iframe; any URL without "youtube" is treated as a Vimeo video
				                  // ID.
				                  url = url.replace("/v/", "/embed/");
				                  String[] temp = url.split("http://www.youtube.com/embed/");
				                  view.urlcode = temp[0];
				                  html = getHTML(url);
							}
							else
							{
								html = getHTMLvim(url);
							}
							
							// JavaScript must be on for the embedded player, and a WebChromeClient
							// is set for it to run inside the row.
							view.video.getSettings().setJavaScriptEnabled(true);
							view.video.setHorizontalScrollBarEnabled(false);
							view.video.setVerticalScrollBarEnabled(false);
							view.video.setWebChromeClient(new WebChromeClient() {});
							view.video.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");
				          }
				          else
				          {
				        	  view.video.setVisibility(View.GONE);
				          }
				          
				          view.video.setOnTouchListener(new View.OnTouchListener() 
				    	  {			
							@Override
							public boolean onTouch(View v, MotionEvent event) 
							{
								// Returning false on every event lets the WebView still handle
								// touches on the player. On release, YouTube URLs open the in-app
								// Url_view screen, and other values open the Vimeo page in an
								// external app.
								if (event.getAction() != MotionEvent.ACTION_UP) return false;
								String url = new_array_home_data.get(position).getYoutubeURL();
								if (url.contains("youtube"))
								{
									FragmentManager fm = getFragmentManager();
									FragmentTransaction transaction = fm.beginTransaction();
									transaction.hide(fm.findFragmentById(R.id.content_frame));
									transaction.add(R.id.content_frame, new Url_view(getActivity(), 2, imageLoad, imgoptions, 1, "null", url), "Comment");
									transaction.addToBackStack("Comment");
									transaction.commit();
								}
								else
								{
									GlobalVariables.window = "end";
									Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://player.vimeo.com/video/"+url));
								    startActivity(browserIntent);
								}
								return false;   
							}
					   });
				          
						
				          if(!new_array_home_data.get(position).getCreatedText().equals(""))
				          {
				        	  view.created_text.setVisibility(View.VISIBLE);
				        	  view.created_text.setText(new_array_home_data.get(position).getCreatedText());
				          }
				          else
				          {
				        	  view.created_text.setVisibility(View.GONE);
				          }
						  
				          
						// Rows without an avatar URL show the bundled twitter_new drawable.
						if(!new_array_home_data.get(position).getImageURL().equals("")) 		
			        	{
							imageLoadAdapter.displayImage(new_array_home_data.get(position).getImageURL(), view.user_icon, imgoptionsAdapter);
							
			        	}	
						else
						{
							view.user_icon.setImageResource(R.drawable.twitter_new);
						}
						
						// A like count of "0" hides the bracketed count; "4" is shown as "(4)".
						if(!new_array_home_data.get(position).getLikedCount().equals("0"))
						{
							view.like1.setVisibility(View.VISIBLE);
							view.like1.setText("("+new_array_home_data.get(position).getLikedCount()+")");
						}
						else {
							view.like1.setVisibility(View.GONE);
						}
						
						if(!new_array_home_data.get(position).getCommentsCount().equals("0"))
						{
							view.comment1.setVisibility(View.VISIBLE);
							view.comment1.setText("("+new_array_home_data.get(position).getCommentsCount()+")");
						}
						else {
							view.comment1.setVisibility(View.GONE);
						}
						// A needs time above zero turns the comment button into "Reply" and hides
						// the comment count. The needs time must parse as an int. That label is
						// later passed to the Comment screen.
						if(new_array_home_data.get(position).getNeedsTime().length()>0 && 
								Integer.parseInt(new_array_home_data.get(position).getNeedsTime())>0)
						{
							view.comment.setText("Reply");
							view.comment1.setVisibility(View.GONE);
							// Here the logged-in user name is compared with the row's full name,
							// not its user name, to decide whether Reply stays visible.
							if(!appPrefs.getUser_name().equals(new_array_home_data.get(position).getFullName()))
							{
								view.reply.setVisibility(View.GONE);
							}
						}
						else
						{
							view.comment.setText("Comment");
						}
			
						
						
						view.like.setOnClickListener(new View.OnClickListener() 
						{
							
							@Override
							public void onClick(View v) 
							{
								// The row's ID and position go to Likeasync, which writes the new
								// count into that row when the call returns.
								new Likeasync(new_array_home_data.get(position).getID(),position).execute(getActivity());
							}
						});	
						
						view.share.setOnClickListener(new View.OnClickListener() 
						{
							
							@Override
							public void onClick(View v) 
							{
								new Shareasync().execute(new_array_home_data.get(position).getID());
							}
						});	
						
				        
						view.comment.setOnClickListener(new View.OnClickListener() 
						{
							
							@Override
							public void onClick(View v) 
							{
								FragmentManager fm = getFragmentManager();
								FragmentTransaction transaction = fm
										.beginTransaction();
								transaction.hide(fm
										.findFragmentById(R.id.content_frame));

								// The Comment screen gets the update ID as an int, the row
								// position, the current button label ("Comment" or "Reply") and
								// mHandler, which that screen can use to change this row's comment
								// count.
								transaction
										.add(R.id.content_frame,
												new Comment(getActivity(),
														2, imageLoad, imgoptions,
														Integer.parseInt(new_array_home_data.get(position).getID()),position, ((TextView)v).getText().toString(),mHandler),
												"Comment");
								transaction.addToBackStack("Comment");
								   
								transaction.commit();
						}
					});	
						
						view.sharedby_text.setOnClickListener(new View.OnClickListener() 
					    {		
							@Override
							public void onClick(View arg0) 
							{
								FragmentManager fm = getFragmentManager();
								FragmentTransaction transaction = fm
										.beginTransaction();
								transaction.hide(fm
										.findFragmentById(R.id.content_frame));

								transaction
										.add(R.id.content_frame, new ShareUpdateUsingUpdateID(getActivity(),2, imageLoad,
												imgoptions,Integer.parseInt(new_array_home_data.get(position).getID()),false),"Comment");
								transaction.addToBackStack("Comment");								   
								transaction.commit();
	     						
							}
						});	
						
						view.delete.setOnClickListener(new View.OnClickListener() 
						{
									
							@Override
							public void onClick(View v) 
							{
								// Asks for confirmation first; "No" only closes the dialog.
								AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			                    builder.setTitle("oGoing");
			                    builder.setMessage("Do you want to delete this update?")
			                    		.setPositiveButton("Yes", new DialogInterface.OnClickListener()
			                    {
			           				    @Override
			           				    public void onClick(DialogInterface dialog, int id)
			           				    {	
			           				    	// The ID is sent to the server, and the position
			           				    	// captured when the row was bound decides which row
			           				    	// onPostExecute removes.
			           				    	new delete(new_array_home_data.get(position).getID(),position).execute(new_array_home_data.get(position).getID());
			           				    }
			           			 	}).setNegativeButton("No", new DialogInterface.OnClickListener()
			           	    	   {
			           			    @Override
			           			    public void onClick(DialogInterface dialog, int id)
			           			    {
			           			    }
			           	    	   });
			                    AlertDialog dialog = builder.create();
			                    dialog.show();
							}
						});
						
						view.reply.setOnClickListener(new View.OnClickListener() 
						{
							
							@Override
							public void onClick(View v) 
							{
								Log.i("","Row Clicked");
									FragmentManager fm = getFragmentManager();
									FragmentTransaction transaction = fm
											.beginTransaction();
									transaction.hide(fm
											.findFragmentById(R.id.content_frame));
									// Reply gets the update ID and the author's user name.
									transaction
											.add(R.id.content_frame,
													new Reply(getActivity(),
															2, imageLoad, imgoptions,
															Integer.parseInt(new_array_home_data.get(position).getID()),new_array_home_data.get(position).getUserName()),
													"UpdateDetail");
									transaction.addToBackStack("UpdateDetail");
									   
									transaction.commit();
							}
						});		
						
						view.attachment_image.setOnClickListener(new View.OnClickListener() 
						{
									
							@Override
							public void onClick(View v) 
							{
								// The image viewer opens with the 300-size dimensions, or the
								// original ones when those are absent, and the full attachment URL.
								String h300 = new_array_home_data.get(position).getAttachment300Height();
								String w300 = new_array_home_data.get(position).getAttachment300Width();
								// Either the chosen 300-size or the original value must parse as
								// an int. With h300 of "null" and an original height of "480", the
								// viewer opens 480 high.
								int height = Integer.parseInt((h300.length()>0 && !h300.equalsIgnoreCase("null")) ? h300 : new_array_home_data.get(position).getAttachmentHeight());
								int width = Integer.parseInt((w300.length()>0 && !w300.equalsIgnoreCase("null")) ? w300 : new_array_home_data.get(position).getAttachmentWidth());
								String url = new_array_home_data.get(position).getAttachment();  
								FragmentManager fm = getFragmentManager();
	    				        FragmentTransaction transaction = fm
								.beginTransaction();
	    						transaction.hide(fm.findFragmentById(R.id.content_frame));
								transaction.add(R.id.content_frame, new Image_view(getActivity(),2,imageLoad,imgoptions,width,height,url),
								"LiveAdap");
	    						transaction.addToBackStack("LiveAdap");
								transaction.commit();
								
							}
						});
						
						view.rl_row.setOnClickListener(new View.OnClickListener() 
						{
							
							@Override
							public void onClick(View v) 
							{
									Log.i("","Row Clicked");
									FragmentManager fm = getFragmentManager();
									FragmentTransaction transaction = fm.beginTransaction();
									transaction.hide(fm.findFragmentById(R.id.content_frame));
									// Rows with a follow user name open the details of the row's
									// own user ID; all other rows open UpdateDetail with the
									// HomeData object, its position and both handlers.
									if(new_array_home_data.get(position).getFollowUserName().length()>0)
			      					{
			      						transaction.add(R.id.content_frame, new UserDetails_withUpdates(getActivity(), 2,imageLoad,imgoptions,new_array_home_data.get(position).getUserID(),true),"GetCategory");
			      					}
			      					else
			      					{
			      						transaction.add(R.id.content_frame, new UpdateDetail(getActivity(),
			      												2, imageLoad, imgoptions,new_array_home_data.get(position),(position),mHandler, lHandler),"GetCategory");
			      					}
									transaction.addToBackStack("GetCategory");
									transaction.commit();
							}	
						});
					
					  return convertView;
     }
	
	@Override
	public int getCount() 
	{
		Log.i("array data","array data"+new_array_home_data.size());	  
		return new_array_home_data.size();
	}
	/**
	 * Returns the position itself rather than the HomeData; the list view only relies on getView
	 * and getCount here.
	 */
	@Override
	public Object getItem(int position) 
	{
		
		return position;
	}
	@Override
	public long getItemId(int position)
	{
		return position;
	}
	// Makes @names, #tags and links in the update text clickable
	private SpannableStringBuilder addClickablePart(final HomeData homeDataObj,final int position)
	{
		// Scans the text three times, for @ names, # tags and links. Each token runs from its
		// marker to the next space or the end of the text, so "hi @bob #fun" gets spans at [3,7)
		// for "@bob" and [8,12) for "#fun".
		final String str = homeDataObj.getText();
		SpannableStringBuilder ssb = new SpannableStringBuilder(str);
		
		int indAt = str.indexOf("@");
		int indHash = str.indexOf("#");
		int indhttp = str.indexOf("htt");
		while (indAt != -1)
		{
		  int idx2 = str.indexOf(" ", indAt);
		  if (idx2 == -1) idx2 = str.length(); 
		  final String clickString = str.substring(indAt, idx2);
	    ssb.setSpan(new ClickableSpan() 
		    {                      
		@Override
		public void onClick(View widget) 
		{
			String sentence = str;
			sentence_email = "null";
       String clickString1 = "null";
			String[] words = sentence.split(" ");
			for (int i = 0; i < words.length; i++) 
			{
				if (checkEmail(words[i])) 
				{
					sentence_email = words[i];
					int email = sentence_email.indexOf("@");
					clickString1 = sentence_email.substring(email,sentence_email.length());
					
					
				}
			}
			// When no word matched, sentence_email stays "null", which fails checkEmail, so the
			// tap is treated as a user name.
			if(checkEmail(sentence_email)==true && clickString1.equals(clickString.substring(0)))
			{
				GlobalVariables.window = "end";
				Intent intent = new Intent(Intent.ACTION_VIEW);
 				Uri data = Uri.parse("mailto:"+sentence_email);
 				intent.setData(data);
 				startActivity(intent);
			}
			else
			{
				// This branches on the source of the tapped row. For rows not from twitter, the
				// name is looked up in-app; for twitter rows, the external profile page opens.
				if(!homeDataObj.getSource().equals("twitter"))
				{
					// The name without '@' goes into a field that getUserProfile reads on its
					// background thread.
					UserSearch_profile = clickString.substring(1);
					new getUserProfile().execute();
				}
				else
				{
					view.attachment.getSettings().setJavaScriptEnabled(true);
					// Twitter rows open the external profile page built from the tapped name
					// without its '@'.
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, 
								Uri.parse("https://twitter.com/"+clickString.substring(1)));
						startActivity(browserIntent);
				}
			}
			
		}
		      
		    }, indAt, idx2, 0);
		  indAt = str.indexOf("@", idx2);
		}
		
		  while (indHash != -1)
		  {
		  int idx22 = str.indexOf(" ", indHash);
		  if (idx22 == -1) idx22 = str.length(); 
		  final String clickString = str.substring(indHash, idx22);
	    ssb.setSpan(new ClickableSpan() 
		    {                      
	    	@Override
			public void onClick(View widget) 
			{
	    		FragmentManager fm = getFragmentManager();
				FragmentTransaction transaction = fm
						.beginTransaction();
				transaction.hide(fm
						.findFragmentById(R.id.content_frame));

				// The tag without '#' becomes the search term for SearchAdap.
				transaction
						.add(R.id.content_frame, new SearchAdap(getActivity(),2, imageLoad,
								imgoptions,clickString.substring(1)),"Comment");
				transaction.addToBackStack("Comment");
				   
				transaction.commit();
			}  
		      
		    }, indHash, idx22, 0);
		  indHash = str.indexOf("#", idx22);
		}
		  
		  while (indhttp != -1)
		  {
		  int idx23 = str.indexOf(" ", indhttp);
		  if (idx23 == -1) idx23 = str.length(); 
		  final String clickString = str.substring(indhttp, idx23);
	    ssb.setSpan(new ClickableSpan() 
		    {                      
	    	@Override
			public void onClick(View widget) 
			{
	    		FragmentManager fm = getFragmentManager();
				FragmentTransaction transaction = fm.beginTransaction();
				transaction.hide(fm.findFragmentById(R.id.content_frame));
				Log.i("profile name value for # ", clickString.substring(1));
				// The full link token, the row's HomeData, both handlers and the position go to
				// Url_view, so that screen can report changes to this row.
				transaction.add(R.id.content_frame, new Url_view(getActivity(), 2, imageLoad, imgoptions,1,clickString.substring(0),homeDataObj,"",mHandler,lHandler,position), "Comment");
				transaction.addToBackStack("Comment");   
				transaction.commit();
			} 
		      
		    }, indhttp, idx23, 0);
		  // Continues after the current token; when no further match is found the loop ends.
		  indhttp = str.indexOf("http://", idx23);
		}
		  
		return ssb;
	}	
		
  }
	
	/**
	 * Holds the child views of one inflated row; getView fills it once and reuses it through the
	 * row's tag.
	 */
	private class SampleItem 
	{
		TextView category,categorytext,full_name,user_name,text,created_text,sharedby_text;
		ImageView user_icon,twitter,attachment_image;
		 RatingBar rating_bar;
	
		 /**
		  * Written for YouTube rows in getView from the split embed URL.
		  */
		 public String urlcode;
		 WebView attachment,video;
		 TextView like,like1,comment,delete,reply, comment1,share;
		 LinearLayout rl_row, layoutConnectShare,layoutNowFollowing;
		 public TextView post;
		 TextView textNowFollowing,textConnectShare,within,withintext,dayweek;
	}
  
  /**
   * Builds, but does not show, an untitled dialog with the wait layout. Each task builds its own
   * dialog when the task object is created, which needs the fragment to be attached to an
   * activity.
   */
  public Dialog showDialogWithText()
	{
		Dialog mDialog = new Dialog(getActivity());
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    mDialog.setContentView(R.layout.dialog_custom_wait);
	    return mDialog;
	}
  
  
  private class Likeasync extends AsyncTask<Context, Void, String>
	{
		String updateid ;
		int myposition;
		String LikedCount = "null";
		 /**
		  * Created when the task is constructed on the click, then shown in onPreExecute and
		  * dismissed in onPostExecute.
		  */
		 final Dialog myDialog = showDialogWithText();
		public Likeasync(String st, int position) 
		{
			myposition = position;
			updateid = st;
		}
		@Override
		protected String doInBackground(Context... params)
		{
		        // The update ID must parse as an int. A JSON error leaves LikedCount at "null",
		        // and then onPostExecute changes no row.
		        JSONObject ja = WebService.Webservice_LikeUpdate.callWebServiceJson(appPrefs.getUser_name(),appPrefs.getUser_password(),Integer.parseInt(updateid));
			 try
			 {
				 ja.getString("status");
				 LikedCount=ja.getString("LikedCount");		 
			 }
			 catch (JSONException e)
			 {
				 e.printStackTrace();
			 }
		 return null;
		 		
	 }
		
		
		@Override
		protected void onPreExecute()
		{
			myDialog.show();
			myDialog.setCancelable(false);
			super.onPreExecute();
		}
		
		@Override
		protected void onPostExecute(String result) 	
		{			
			// The else belongs to the inner if. If the row shows "4" and the server returns "5",
			// the row is set to "5". If it returns "4", the "already liked" toast appears instead.
			// A "null" count skips both.
			if(!LikedCount.equals("null"))
			if(new_array_home_data.get(myposition).getLikedCount()!=null && new_array_home_data.get(myposition).getLikedCount().equals(LikedCount))
			{
				Toast.makeText(getActivity(), "You have already liked this update", Toast.LENGTH_LONG).show();
			}
			else
			{
				new_array_home_data.get(myposition).setLikedCount(LikedCount);
			}
			// The list is bound again, the indicator stopped and the wait dialog closed on every
			// outcome.
			grid.notifyDataSetChanged();
			mPullRefreshListView.onRefreshComplete();
			myDialog.dismiss();
			super.onPostExecute(result);
		}
	}
  
  private class Shareasync extends AsyncTask<String, Void, String>
	{
		String shareStatus="null";
		 final Dialog myDialog = showDialogWithText();
		@Override
		protected String doInBackground(String... params)
		{
		
			int updateid=Integer.parseInt(params[0]);
			JSONObject ja = WebService.Webservice_ShareUpdate.callWebServiceJson(appPrefs.getUser_name(),appPrefs.getUser_password(),updateid);
			try
			 {
				 // A null response or missing status leaves shareStatus at "null".
				 if (ja != null) shareStatus = ja.getString("status");
			 }
			 catch (JSONException e)
			 {
				 e.printStackTrace();
			 }
			return null;
			 		
		 }
			
			
			@Override
			protected void onPreExecute()
			{
				 myDialog.show();
				 myDialog.setCancelable(false);
				super.onPreExecute();
			}
			
			@Override
			protected void onPostExecute(String result) 	
			{			
				// Only the exact status "true" counts as success; every other outcome, including a
				// failed call, shows the "Already shared" toast.
				if(shareStatus.equals("true"))
				{
					final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
					alertDialog.setMessage("Your Update has been shared to the Network");
					alertDialog.setButton("OK", new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which) 
						{
							alertDialog.dismiss();
							
						}
					});
					alertDialog.show();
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
  
  private class delete extends AsyncTask<String, Void, String>
	{
		String deleteStatus;
		int position;
		final Dialog myDialog = showDialogWithText();
		/**
		 * Only the position is kept; the update ID arrives through execute.
		 */
		public delete(String st,int pos)
		{
			position = pos;
		}
		@Override
		protected String doInBackground(String... params)
		{
			int updateid=Integer.parseInt(params[0]);
				JSONObject ja = WebService.Webservice_DeleteUpdate.callWebServiceJson(appPrefs.getUser_name(),appPrefs.getUser_password(),updateid);
				try
			 {
				 deleteStatus = ja.getString("status");		 
			 }
			 catch (JSONException e)
			 {
				 e.printStackTrace();
			 }
		    return null;
			 		
		 }
			
			
			@Override
			protected void onPreExecute()
			{
				myDialog.show();
				myDialog.setCancelable(false);
				super.onPreExecute();
			}
			
			@Override
			protected void onPostExecute(String result) 	
			{			
				// Comparing with the constant first also covers a null status, so a missing status
				// takes the failure branch.
				if("true".equals(deleteStatus))
				{
			         new_array_home_data.remove(position);
			         grid.notifyDataSetChanged();
				}
				else
				{
					Toast.makeText(getActivity(), "Update not deleted. Please try again!", Toast.LENGTH_LONG).show();
				}
				
				myDialog.dismiss();
				super.onPostExecute(result);
			}
		}	 
  
  private class getDataAsync extends AsyncTask<Void, Void, ArrayList<HomeData>> 
  {
  	final Dialog myDialog = showDialogWithText();
  	
      @Override
      protected ArrayList<HomeData>  doInBackground(Void... params) 
      {
    	  // The first page is requested as "getall" from zero for this category.
    	  int userupdate=0;
			String pagetype = "getall";
			ArrayList<HomeData> arrya_home_data = WebService.Webservice_home.callWebServiceJson(appPrefs.getUser_name(),appPrefs.getUser_password(),userupdate,pagetype,categoryid);			
    	  return arrya_home_data;
      }
      
      @Override
      protected void onPreExecute()
      {
    	  myDialog.show();
    	  myDialog.setCancelable(false);
          super.onPreExecute();
      }
      
      @Override
      protected void onPostExecute(ArrayList<HomeData> result)
      {
          // Pulling in both directions is enabled only after the first load finishes.
          mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
          mPullRefreshListView.setShowIndicator(false);
          mPullRefreshListView.setBackgroundResource(android.R.color.white);
          
          // A null result leaves the list empty but still shows it and closes the dialog.
          if(result!=null)            
              new_array_home_data.addAll(result);

          mPullRefreshListView.setAdapter(grid);
          mPullRefreshListView.getRefreshableView();

          super.onPostExecute(result);
          myDialog.dismiss();
      }
  }
  
  /**
   * Whole-string check against EMAIL_ADDRESS_PATTERN, used by the @ span click.
   */
  private boolean checkEmail(String email) 
	{
		return EMAIL_ADDRESS_PATTERN.matcher(email).matches();
	}
  
  /**
   * Name without '@', written by the @ span click and read by getUserProfile.
   */
  String UserSearch_profile;
  private class getUserProfile extends AsyncTask<Void, Void, ArrayList<HomeData>> 
  {
  	String Iduser = "null",username;
  	final Dialog myDialog = showDialogWithText();
  	
      @Override
      protected ArrayList<HomeData>  doInBackground(Void... params) 
      {
    	  try
    	  {
    		  // Any failure, including a missing "ID" field or no response, leaves Iduser at
    		  // "null".
    		  String json_=WebService.Webservice_GetUserInfoByUserName.callWebServiceJson(UserSearch_profile).getString("ID");
    		  Iduser = json_;
    	  }
    	  catch(Exception e)
    	  {
    		 e.printStackTrace(); 
    	  }
    	  return null;
      }
      
      @Override
      protected void onPreExecute()
      {
    	  // The dialog is made non-cancelable before it is shown, so Back cannot close it while
    	  // the lookup runs.
    	  myDialog.setCancelable(false);
    	  myDialog.show();
          super.onPreExecute();
      }
      
      @Override
      protected void onPostExecute(ArrayList<HomeData> result)
      {
          // An ID of "0" or "null" means the name was not found, and an alert is shown. Any other
          // ID opens that user's detail screen.
          if(!Iduser.equals("0") && !Iduser.equals("null"))
          {
        	  myDialog.dismiss();
        	  FragmentManager fm = getFragmentManager();
				FragmentTransaction transaction = fm.beginTransaction();
				transaction.hide(fm.findFragmentById(R.id.content_frame));
				
				transaction.add(R.id.content_frame, new UserDetails_withUpdates(getActivity(),
						2, imageLoad, imgoptions, Iduser,false),
						"Comment");
				transaction.addToBackStack("Comment");   
				transaction.commit();
				
          }
          else
          {
        	  myDialog.dismiss();
        	  AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
	    			builder.setTitle("oGoing"); 
	    			builder.setMessage("This business does not exist on oGoing")
	    					.setCancelable(false)
	    					.setPositiveButton("Ok", new DialogInterface.OnClickListener() 
	    						{
	    									@Override
	    									public void onClick(DialogInterface dialog, int id)
	    									{
	    										dialog.dismiss();
	    									}
	    					});
	    					AlertDialog alert = builder.create();
	    					alert.show();
          }

          super.onPostExecute(result);
          
      }
  }
 
}
