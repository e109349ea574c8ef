/*
 * Shows a pull-to-refresh list of one user's updates, loaded through WebService with the stored
 * login and the userID passed to the constructor. onCreateView inflates the screen and starts
 * getDataAsync, which fills new_array_home_data. onActivityCreated then attaches GridAdapter and
 * the refresh listener: pulling down replaces the list through GetDataTasktop, and pulling up
 * appends through GetDataTaskbottom, using the last item's ID as a cursor. GridAdapter binds each
 * HomeData to a row, and the row's controls either start AsyncTasks that change the shared list in
 * onPostExecute and then call notifyDataSetChanged, or add another fragment over content_frame on
 * the back stack. mHandler and lHandler are given to those child fragments so they can report
 * comment-count changes or removals by list position.
 */
package com.first.ogoing;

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

import com.actionbarsherlock.app.SherlockFragment;
import com.first.data.HomeData;
import com.first.try_flymenu.ReponsiveList;
import com.first.try_flymenu.adapter.SearchAdap;
import com.first.try_flymenu.adapter.UpdateDetail;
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

public class Updates extends SherlockFragment {
	
	Activity context = null;
	public  PullToRefreshListView mPullRefreshListView;
	View v;
	private int userID;
	Fragment newContent;
	Button backButton;
	Button menuButton;
	FragmentTransaction fragmentTransaction;
	public GridAdapter grid;
	ImageView ivShareUpdate;
	SampleItem view;
	ReponsiveList rList = new ReponsiveList();
	/**
	 * -1 means no position has been supplied yet. The constructor may set it, onSaveInstanceState
	 * writes it out, and onCreateView reads it back only while it is still -1.
	 */
	private int mPos = -1;
	/**
	 * Cursors captured when a refresh starts: the ID of the first and of the last loaded update.
	 * They stay null until the list has items, and keep their last captured value if the list
	 * later empties.
	 */
	String topidd=null;
	String bottomidd=null;
	AppPrefs appPrefs;
	/**
	 * The one backing list shared by the adapter, both handlers, every AsyncTask and the child
	 * fragments. All of them address items by index, so removing an item shifts the position of
	 * every later item.
	 */
	ArrayList<HomeData> new_array_home_data = new ArrayList<HomeData>();
	ImageLoader imageLoad;
	DisplayImageOptions imgoptions;
	final int MENU_MANUAL_REFRESH = 0;
	final int MENU_DISABLE_SCROLL = 1;
	final int MENU_SET_MODE = 2;
	final int MENU_DEMO = 3;

	 /**
	  * Given to the Comment, UpdateDetail and Url_view fragments. msg.arg1 is a list index. When
	  * msg.obj is "Comment", msg.arg2 is added to that item's comment count, for example "4" with
	  * arg2 1 becomes "5"; a count that is not an integer makes parseInt throw. Any other obj
	  * removes the item. msg.obj must not be null, because toString is called on it.
	  */
	 Handler mHandler = new Handler(){
		 
			@Override
			public void handleMessage(Message msg) {
				
				int position = msg.arg1;
				if (msg.obj.toString().equals("Comment")) {
						new_array_home_data.get(position).setCommentsCount(""+(Integer.parseInt(new_array_home_data.get(position).getCommentsCount())+msg.arg2));
				}
				else {
						new_array_home_data.remove(position);
				}
				grid.notifyDataSetChanged();
				
			}
	};
	
	/**
	 * Given to UpdateDetail and Url_view. When obj is "Like", the liked count is written back
	 * after passing through Integer.parseInt, so "07" is stored as "7" and a non-numeric count
	 * throws. Any other obj removes the item at arg1.
	 */
	Handler lHandler = new Handler(){
		 
		@Override
		public void handleMessage(Message msg) {
			
			int position = msg.arg1;
			if (msg.obj.toString().equals("Like")) {
					new_array_home_data.get(position).setLikedCount(""+(Integer.parseInt(new_array_home_data.get(position).getLikedCount())));
			}
			else {
					new_array_home_data.remove(position);
			}
			grid.notifyDataSetChanged();
			
		}
	};

public static final Updates newInstance(int title, String message) {
	 
	    return null;
	}
	   
	public Updates() {
	}

	/**
	 * imgLoader and disImgOpt are reused by GridAdapter and passed on to every child fragment this
	 * screen opens. userID decides whose updates each WebService fetch asks for.
	 */
	public Updates(Activity con,int pos,ImageLoader imgLoader,DisplayImageOptions disImgOpt,int userID) {
		mPos = pos;
		context = con;
		imageLoad = imgLoader;
		imgoptions = disImgOpt;
	    this.userID = userID;
	}
	
	/**
	 * Lets another component overwrite the comment-count string at index idd and redraw the list.
	 * It also ends any pull-to-refresh state that is in progress.
	 */
	public void setcomments(String stt, int idd) {
    	new_array_home_data.get(idd).setCommentsCount(stt);
    	grid.notifyDataSetChanged();
    	mPullRefreshListView.onRefreshComplete();
   	 	mPullRefreshListView.onRefreshComplete();
	}
	
	/**
	 * Removes by index, so position must still point at the intended item when this is called.
	 */
	public void deleteUpdate(int position) {
		new_array_home_data.remove(position);
        grid.notifyDataSetChanged();
        mPullRefreshListView.onRefreshComplete();
        
	}
	
	@Override
    public void onResume() {
            super.onResume();
    } 
	
	
	/**
	 * Reset to the literal "null" at the start of each '@' span click, then set to the last word
	 * of the update text that matches EMAIL_ADDRESS_PATTERN.
	 */
	String sentence_email = "null";
    /**
     * Anchored at both ends, so the whole word must be an address. The local part is made of the
     * allowed characters with optional dot-separated segments, followed by '@' and one or more
     * dot-terminated labels plus a final label. A word that starts with '@' fails, because the
     * local part needs at least one character.
     */
    public final Pattern EMAIL_ADDRESS_PATTERN = Pattern
            .compile("^[a-zA-Z0-9!#$%&'*+/=?^_`{|}~-]+(?:\\.[a-zA-Z0-9!#$%&'*+/=?^_`{|}~-]+)*@"
                    + "(?:[a-zA-Z0-9](?:[a-zA-Z0-9-]*[a-zA-Z0-9])?\\.)+[a-zA-Z0-9](?:[a-zA-Z0-9-]*[a-zA-Z0-9])?$");
	/**
	 * Set by a click on a non-twitter '@' span to the name without its '@', then read by
	 * getUserProfile on its background thread.
	 */
	String UserSearch_profile;
	String uname,pwd;
	
	@Override
	 public View onCreateView(LayoutInflater inflater, ViewGroup container,
             Bundle savedInstanceState) {
		
		  // Only a fragment rebuilt through the no-argument constructor still has -1 here, so a
		  // position given to the constructor is never overwritten by saved state.
		  if (mPos == -1 && savedInstanceState != null) {
			  mPos = savedInstanceState.getInt("mPos");
          }
          
		  // Must be created before getDataAsync starts, because its background work reads the
		  // stored user name and password from appPrefs.
		  appPrefs = new AppPrefs(getActivity());
          
		  // The shared list layout is reused for this screen: its title is set, the menu and
		  // share-update controls are hidden and the back button is shown.
		  v = inflater.inflate(R.layout.demo_list, null);
		  ((TextView)v.findViewById(R.id.textView1)).setText("Updates");
         
	    	mPullRefreshListView = (PullToRefreshListView) v.findViewById(R.id.home_list_pull);
	    	menuButton = (Button) v.findViewById(R.id.menu_for_left);
	    	menuButton.setVisibility(View.GONE);
	        backButton = (Button)v.findViewById(R.id.back);
	        backButton.setVisibility(View.VISIBLE);
	        ivShareUpdate = (ImageView)v.findViewById(R.id.img_home_share_update);
	        ivShareUpdate.setVisibility(View.GONE);
	        
	        backButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Returns to the previous back-stack entry. Every navigation in this class
					// adds a fragment with addToBackStack, so this reverses such an add.
					getFragmentManager().popBackStack();
				}
			});

		            // The task starts before grid exists on the next line. This works because
		            // onPostExecute runs later on the UI thread, after onCreateView has returned
		            // and grid is set.
		            new getDataAsync().execute();
	        
	        grid = new GridAdapter(imageLoad,imgoptions);
	        return v;
	    }

		@Override
	    public void onActivityCreated(Bundle savedInstanceState) {
	    	super.onActivityCreated(savedInstanceState);
	        // Set here and again when the first load finishes. Pull modes are only switched to
	        // BOTH in that onPostExecute, so refreshing is enabled only once the first load
	        // completes.
	        mPullRefreshListView.setAdapter(grid);
	    	mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
				
				@Override
				public void onPullDownToRefresh(
						PullToRefreshBase<ListView> refreshView) {
					// Pull down passes the first item's ID, or the previously captured cursor when
					// the list is empty, to GetDataTasktop.
					if(new_array_home_data != null && new_array_home_data.size() > 0){
						topidd = new_array_home_data.get(0).getID();
						new GetDataTasktop().execute(topidd);
					}
					else{
						new GetDataTasktop().execute(topidd);

					}
				
				}
				
				@Override
				public void onPullUpToRefresh(
						PullToRefreshBase<ListView> refreshView) {
					// Pull up uses the ID of the last item as the cursor for the "getlast" page.
					// With an empty list the old or null bottomidd is passed, and
					// GetDataTaskbottom skips the request when it is null.
					if(new_array_home_data != null && new_array_home_data.size() > 0){
						  int arr_size = new_array_home_data.size();
						  bottomidd = new_array_home_data.get(arr_size-1).getID();
						
						new GetDataTaskbottom().execute(bottomidd);

					}
					else{
						new GetDataTaskbottom().execute(bottomidd);

					}					
				}
			});	    
	    }

		
	    @Override
	    public void onSaveInstanceState(Bundle outState) {
	        super.onSaveInstanceState(outState);
	        outState.putInt("mPos", mPos);
	        Log.i("onSaveInstanceState","HomeAdap onSaveInstanceState");
	    	
	    }
	     
	    /**
	     * Builds one row per item of new_array_home_data, caching child views in a SampleItem
	     * holder stored as the row's tag. Recycled rows keep the visibility, text and listeners of
	     * the item they last showed, so getView sets them again on every call. getItem and
	     * getItemId both return the position itself, not the HomeData.
	     */
	    private class GridAdapter extends BaseAdapter{
	    	
	    	// @Note: using holder pattern
	    	ImageLoader imageLoadAdapter ;
	    	DisplayImageOptions imgoptionsAdapter;

	    	public GridAdapter(ImageLoader imageLoader,DisplayImageOptions option) {
	    		imageLoadAdapter = imageLoader;
	    		imgoptionsAdapter =option;
			}
	    	
			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {
				// The holder is kept in the fragment field view, not a local, so after each call
				// view points at the holder of the row bound most recently. onConfigurationChanged
				// and the twitter branch of the '@' span click act on that holder.
				if(convertView==null){
					Log.i("array data", "array data"+ new_array_home_data);
					view = new SampleItem();
					convertView = getActivity().getLayoutInflater().inflate(R.layout.row, null);
					view.user_icon = (ImageView)convertView.findViewById(R.id.user_image);
					view.full_name = (TextView)convertView.findViewById(R.id.full_name);
					view.rating_bar = (RatingBar)convertView.findViewById(R.id.ratingBar_row);
					view.rating_text = (TextView)convertView.findViewById(R.id.recommand);
					view.user_name = (TextView)convertView.findViewById(R.id.user_name);
					view.twitter = (ImageView)convertView.findViewById(R.id.twitter);
					view.text = (TextView)convertView.findViewById(R.id.text);
					view.attachment_image = (ImageView)convertView.findViewById(R.id.attachment_image);
					view.attachment = (WebView)convertView.findViewById(R.id.attachment);
					view.video = (WebView)convertView.findViewById(R.id.video);
					view.created_text = (TextView)convertView.findViewById(R.id.CreatedText);
					view.like = (TextView)convertView.findViewById(R.id.like);
					view.like1 = (TextView)convertView.findViewById(R.id.like1);
					view.share = (TextView)convertView.findViewById(R.id.share);
					view.comment = (TextView)convertView.findViewById(R.id.Comment);
					view.comment1 = (TextView)convertView.findViewById(R.id.Comment1);
					view.delete = (TextView)convertView.findViewById(R.id.Delete);
					view.reply = (TextView)convertView.findViewById(R.id.Reply);
					view.rl_row = (LinearLayout)convertView.findViewById(R.id.row_layout_all);
					view.sharedby_text = (TextView)convertView.findViewById(R.id.sharedText);
					view.layoutNowFollowing = (LinearLayout)convertView.findViewById(R.id.layout_is_now_following);
					view.layoutConnectShare = (LinearLayout)convertView.findViewById(R.id.layout_connect_share);
					view.post = (TextView)convertView.findViewById(R.id.right_post);
					view.textNowFollowing = (TextView)convertView.findViewById(R.id.text_follower);
					view.textConnectShare = (TextView)convertView.findViewById(R.id.text_connect_share);
					view.category = (TextView)convertView.findViewById(R.id.row_category_value);
					view.categorytext = (TextView)convertView.findViewById(R.id.row_category_text);
					view.within = (TextView)convertView.findViewById(R.id.row_within_value);
					view.withintext = (TextView)convertView.findViewById(R.id.row_within_text);
					view.dayweek = (TextView)convertView.findViewById(R.id.row_day_week_value);
						// Without LinkMovementMethod, taps on the ClickableSpans added by
						// addClickablePart would not reach their onClick.
						view.text.setMovementMethod(LinkMovementMethod.getInstance());
						convertView.setTag(view);

				}
				else {
					view = (SampleItem) convertView.getTag();
					convertView.setTag(view);
				}
				
				// An item with a non-empty message is a server notice rather than an update;
				// getDataAsync shows such a notice in a dialog, and its row content layout is
				// hidden here.
				if (!new_array_home_data.get(position).getMessage().equals("")) {
					view.rl_row.setVisibility(View.GONE);
				}
				if (!new_array_home_data.get(position).getSharedByText().equals("")) {
					view.sharedby_text.setVisibility(View.VISIBLE);
					view.sharedby_text.setText("Shared By :"+new_array_home_data.get(position).getSharedByText());
				}
				else {
					view.sharedby_text.setVisibility(View.GONE);
				}
				
				// Available width is the display width minus 150 px. It drives both the action
				// text sizes and the largest attachment width. For example, a 480 px wide display
				// gives 330, which gets the 12sp sizes, and a 720 px display gives 570, which gets
				// 14sp and 13sp.
				Display display = getActivity().getWindowManager().getDefaultDisplay(); 
				Point size = new Point();
				display.getSize(size);
				int widthScreen = size.x;
				widthScreen = widthScreen - 150;
				
				if (widthScreen <= 330) {
					view.like.setTextSize(12);
					view.like1.setTextSize(12);
					view.comment.setTextSize(12);
					view.comment1.setTextSize(12);
					view.reply.setTextSize(12);
					view.delete.setTextSize(12);
					view.share.setTextSize(12);
					
				}
				else {
					view.like.setTextSize(14);
					view.like1.setTextSize(13);
					view.comment.setTextSize(14);
					view.comment1.setTextSize(13);
					view.reply.setTextSize(14);
					view.delete.setTextSize(14);
					view.share.setTextSize(14);
				}
				
				if(!new_array_home_data.get(position).getpostString().equals("")){
					view.post.setVisibility(View.VISIBLE);
					view.post.setText(new_array_home_data.get(position).getpostString());				
				}
				else{
					view.post.setVisibility(View.GONE);
				}
				
				// The category value and its label are shown or hidden together, so the label
				// never appears without a value.
				if(!new_array_home_data.get(position).getCategoryNameNeeds().equals("")){
					view.category.setVisibility(View.VISIBLE);
					view.categorytext.setVisibility(View.VISIBLE);
					view.category.setText(new_array_home_data.get(position).getCategoryNameNeeds());				
				}
				else{
					view.category.setVisibility(View.GONE);
					view.categorytext.setVisibility(View.GONE);
				}
				
				// The "within" line appears only for a non-empty needs time other than "0". Its
				// period part also needs a period that is non-empty and is not a single quote. For
				// example, time "3" with period "days" shows "3 " followed by "days".
				if (new_array_home_data.get(position).getNeedsTime().length()>0 && !new_array_home_data.get(position).getNeedsTime().equals("0")) {
					view.within.setVisibility(View.VISIBLE);
					view.withintext.setVisibility(View.VISIBLE);
					view.within.setText(new_array_home_data.get(position).getNeedsTime()+" ");							
					if(new_array_home_data.get(position).getNeedsPeriod().length()>0 && !new_array_home_data.get(position).getNeedsPeriod().equals("'")){
						view.dayweek.setVisibility(View.VISIBLE);
						view.dayweek.setText(new_array_home_data.get(position).getNeedsPeriod());				
					}
					else{
						view.dayweek.setVisibility(View.GONE);
					}
				}
				else{
					view.within.setVisibility(View.GONE);
					view.withintext.setVisibility(View.GONE);
					view.dayweek.setVisibility(View.GONE);
				}
				
				 
				// When the logged-in user name equals the update's user name, the row offers
				// Delete in place of Reply.
				if (appPrefs.getUser_name().equals(new_array_home_data.get(position).getUserName())) {
					view.reply.setVisibility(View.GONE);
					view.delete.setVisibility(View.VISIBLE);
				}
				else {
					view.reply.setVisibility(View.VISIBLE);
					view.delete.setVisibility(View.GONE);
				}
				
				if (!new_array_home_data.get(position).getFullName().equals("")) {
					view.full_name.setVisibility(View.VISIBLE);
					view.full_name.setText(new_array_home_data.get(position).getFullName());
				}
				else {
					view.full_name.setVisibility(View.GONE);
				}
				
				if (!new_array_home_data.get(position).getUserName().equals("")) {
					view.user_name.setText(new_array_home_data.get(position).getUserName());
				}
				else {
					view.user_name.setVisibility(View.GONE);
				}
				
				// An empty rating changes neither rating view. The literal "null" hides both
				// views, and any other value must parse as a float. The touch listener returns
				// true, which consumes every touch, so the bar can only display the rating.
				if (!new_array_home_data.get(position).getUserRating().equals("")) {
					if (new_array_home_data.get(position).getUserRating().equals("null")) {
						view.rating_bar.setVisibility(View.GONE);
						view.rating_text.setVisibility(View.GONE);
					}
					else {
						view.rating_bar.setVisibility(View.VISIBLE);
						view.rating_bar.setRating(Float.parseFloat(new_array_home_data.get(position).getUserRating()));
						view.rating_text.setVisibility(View.VISIBLE);
						view.rating_text.setText("Recommends "+new_array_home_data.get(position).getProfileUserName());
						view.rating_bar.setOnTouchListener(new View.OnTouchListener() {
			                    @Override
			                    public boolean onTouch(View arg0, MotionEvent arg1) {
			                        return true;
			                    }
			                });
					}
				}	
				
				if (new_array_home_data.get(position).getSource().equals("twitter")) {
					view.twitter.setVisibility(View.VISIBLE);
				}
				else {
					view.twitter.setVisibility(View.GONE);
				}
				// Follow events show the followed user's full name followed by the user name in
				// parentheses, in both the following and connect-share layouts, and hide the
				// update text. Both names open UserDetails_withUpdates for the followed user's ID
				// over the hidden current fragment.
				if (new_array_home_data.get(position).getFollowUserID().length()>0) {
					view.layoutNowFollowing.setVisibility(View.VISIBLE);
					view.layoutConnectShare.setVisibility(View.VISIBLE);
					view.text.setVisibility(View.GONE);
					view.textNowFollowing.setText(new_array_home_data.get(position).getFollowUserFullName()+" ("+new_array_home_data.get(position).getFollowUserName()+")");
					view.textNowFollowing.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View arg0) {	
						FragmentManager fm = getFragmentManager();
						FragmentTransaction transaction = fm.beginTransaction();
						transaction.hide(fm.findFragmentById(R.id.content_frame));
						transaction.add(R.id.content_frame, new UserDetails_withUpdates(getActivity(),2,imageLoad,imgoptions,new_array_home_data.get(position).getFollowUserID(),true),"HomeAdap");
						transaction.addToBackStack("HomeAdap");
						transaction.commit();
						
						}
					});
					view.textConnectShare.setText(new_array_home_data.get(position).getFollowUserFullName()+" ("+new_array_home_data.get(position).getFollowUserName()+")");
					view.textConnectShare.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							FragmentManager fm = getFragmentManager();
							FragmentTransaction transaction = fm.beginTransaction();
							transaction.hide(fm.findFragmentById(R.id.content_frame));
							transaction.add(R.id.content_frame, new UserDetails_withUpdates(getActivity(),2,imageLoad,imgoptions,new_array_home_data.get(position).getFollowUserID(),true),"Updates");
							transaction.addToBackStack("Updates");
							transaction.commit();
						}
					});
				}
				else if(!new_array_home_data.get(position).getText().equals("")){
					
					view.layoutNowFollowing.setVisibility(View.GONE);
					view.layoutConnectShare.setVisibility(View.GONE);
					view.text.setVisibility(View.VISIBLE);
					view.text.setText(
							addClickablePart(new_array_home_data.get(position), position), TextView.BufferType.SPANNABLE);

					// add the links
					Linkify.MatchFilter matchFilter = new Linkify.MatchFilter() {
					        // Accepts every match. The transform filters below likewise only log
					        // and return the URL unchanged, so every pattern match becomes a link
					        // built from the scheme and the matched text.
					        public final boolean acceptMatch(CharSequence s, int start, int end) {
						        Log.i("CharSequence", "CharSequence"+s);
						        Log.i("start", "start"+start);
								Log.i("end", "end"+end);

					            return true;
					        }
					    };
					    
				    Linkify.TransformFilter transformFilter = new Linkify.TransformFilter() {
				        @Override
				        public String transformUrl(Matcher match, String url) {
					        Log.i("match", "match"+match);
					        Log.i("url", "url"+url);

				        	return url;
				        }
				    };
				    Linkify.TransformFilter transformFiltername = new Linkify.TransformFilter() {
				        @Override
				        public String transformUrl(Matcher match, String url) {
					        Log.i("match", "match"+match);
					        Log.i("url", "url"+url);

				        	return url;
				        }
				    };
				    Linkify.TransformFilter transformFilterhash = new Linkify.TransformFilter() {
				        @Override
				        public String transformUrl(Matcher match, String url) {
					        Log.i("match", "match"+match);
					        Log.i("url", "url"+url);

				        	return url;
				        }
				    };
					// Screen names are '@' followed by letters, digits or '_'; hashtags also allow
					// '-'. Links are http or https in any letter case and run up to a space,
					// comma, quote, '>', ']' or ')'; the last character may not be a period, so a
					// sentence-ending dot stays outside the link.
					Pattern screenNamePattern = Pattern.compile("(@[a-zA-Z0-9_]+)");
					Pattern hashTagsPattern = Pattern.compile("(#[a-zA-Z0-9_-]+)");
					Pattern hyperLinksPattern = Pattern.compile("([Hh][tT][tT][pP][sS]?:\\/\\/[^ ,'\">\\]\\)]*[^\\. ,'\">\\]\\)])");
					String scheme = "http://";
			
					Linkify.addLinks(view.text, screenNamePattern, scheme, matchFilter, transformFiltername);
					Linkify.addLinks(view.text, hashTagsPattern, scheme, matchFilter, transformFilterhash);
					Linkify.addLinks(view.text, hyperLinksPattern, scheme, matchFilter, transformFilter);
					Linkify.addLinks(view.text, Linkify.WEB_URLS);
				}
				else{
					view.text.setVisibility(View.GONE);
				}

				
				// The check uses contains, not endsWith, so an extension anywhere in the thumbnail
				// string counts. Only all-lowercase and all-uppercase spellings match; a mixed
				// spelling such as ".Jpg" falls through to the document branch.
				if(new_array_home_data.get(position).getAttachmentThumb().contains(".jpeg") ||
					 new_array_home_data.get(position).getAttachmentThumb().contains(".jpg") ||
					 new_array_home_data.get(position).getAttachmentThumb().contains(".png") ||
					 new_array_home_data.get(position).getAttachmentThumb().contains(".gif") ||
					 new_array_home_data.get(position).getAttachmentThumb().contains(".bmp") ||
					 new_array_home_data.get(position).getAttachmentThumb().contains(".tif") ||
					 new_array_home_data.get(position).getAttachmentThumb().contains(".JPEG") ||
					 new_array_home_data.get(position).getAttachmentThumb().contains(".JPG") ||
					 new_array_home_data.get(position).getAttachmentThumb().contains(".PNG") ||
					 new_array_home_data.get(position).getAttachmentThumb().contains(".GIF") ||
					 new_array_home_data.get(position).getAttachmentThumb().contains(".BMP") ||
					 new_array_home_data.get(position).getAttachmentThumb().contains(".TIF")){
					
					if (!new_array_home_data.get(position).getAttachmentHeight().equals("")&&!new_array_home_data.get(position).getAttachmentWidth().equals("")) {
						view.attachment_image.setVisibility(View.VISIBLE);
						int height = Integer.parseInt(new_array_home_data.get(position).getAttachmentHeight());
						int width = Integer.parseInt(new_array_home_data.get(position).getAttachmentWidth());
					    float scale = getActivity().getResources().getDisplayMetrics().density;
					    Log.i("scale", ""+scale);
					    view.attachment_image.setLayoutParams(new LinearLayout.LayoutParams(
								  (int) ((width) * scale + 0.5f), (int) ((height) * scale + 0.5f)));
					    
					    // prefer the 300px attachment height when present
					   if(!(new_array_home_data.get(position).getAttachment300Height().length()>0)){
						   
					    }else if(new_array_home_data.get(position).getAttachment300Height().equalsIgnoreCase("null")){
						   
					    }else{
					    	 height = Integer.parseInt(new_array_home_data.get(position).getAttachment300Height());						   
					    }
					   // prefer the 300px attachment width when present
					   if(!(new_array_home_data.get(position).getAttachment300Width().length()>0)){
						   
					    }else if(new_array_home_data.get(position).getAttachment300Width().equalsIgnoreCase("null")){
						   
					    }else{
					    	width = Integer.parseInt(new_array_home_data.get(position).getAttachment300Width());						   
					    }
					    // Images at least as wide as the available width are scaled down, keeping
					    // their aspect ratio. For example, with an available width of 570, width
					    // 600 and height 400: f = 0.95, height becomes 380, and the layout is 570
					    // by 380. Narrower images keep their size, taken as raw pixels.
					    if(width >= widthScreen){
					    	// scale down to the available screen width
					    	float f =(float) ((widthScreen* 1.0)/(width* 1.0));
					    	height = (int)(height* f);
							width = (int)(width* f);
					    	view.attachment_image.setLayoutParams(new LinearLayout.LayoutParams(
								  widthScreen, height));
					    	
					    }else{
					    	view.attachment_image.setLayoutParams(new LinearLayout.LayoutParams(
									  width, height));
					    }
					    
						// Only the 300 variant URL is loaded into the row. The full attachment URL
						// is used when the image is tapped.
						imageLoadAdapter.displayImage(new_array_home_data.get(position).getAttachment300(), view.attachment_image,imgoptionsAdapter);
					}
					view.attachment.setVisibility(View.GONE);
				}
				else {
						view.attachment_image.setVisibility(View.GONE);
						// Any non-empty attachment that failed the image test shows a document
						// icon. The icon is HTML drawn in the WebView, with the app's asset folder
						// as base URL so 'doc.png' resolves there.
						if (new_array_home_data.get(position).getAttachment().contains(".pdf")||new_array_home_data.get(position).getAttachment().contains(".txt") || !new_array_home_data.get(position).getAttachment().equals("")) {
							view.attachment.setVisibility(View.VISIBLE);
							view.attachment.loadDataWithBaseURL("file:///android_asset/", "<img src='doc.png' />", "text/html", "utf-8", null);
						}
						else {
							view.attachment.setVisibility(View.GONE);
						}
					}
				view.attachment.setOnTouchListener(new View.OnTouchListener() {
			        @Override
			        public boolean onTouch(View v, MotionEvent event) {
			        	// Every event except ACTION_UP is consumed, so only the lift of a tap
			        	// opens the viewer. The attachment URL is wrapped in a Google Docs viewer
			        	// URL and shown in Url_view_message.
			        	if (event.getAction() != MotionEvent.ACTION_UP) return true;
			        	String url = "http://docs.google.com/gview?embedded=true&url="+new_array_home_data.get(position).getAttachment().toString();
			            FragmentManager fm = getFragmentManager();
						FragmentTransaction transaction = fm.beginTransaction();
						transaction.hide(fm.findFragmentById(R.id.content_frame));
						transaction.add(R.id.content_frame, new Url_view_message(getActivity(),2,imageLoad,imgoptions,1,url),"Comment");
						transaction.addToBackStack("Comment");
						transaction.commit();            
			            return true;
			        }});
				// YouTube links have "/v/" rewritten to "/embed/" and are wrapped by getHTML. Any
				// other value is treated as a Vimeo video ID for getHTMLvim. JavaScript and a
				// WebChromeClient are set on the WebView before the HTML is loaded.
				if (!new_array_home_data.get(position).getYoutubeURL().equals("")) {
						String url = "";
						view.video.setVisibility(View.VISIBLE);
						url = new_array_home_data.get(position).getYoutubeURL();	
						Log.i("","URL = "+url);
						String html = "";
						if (url.contains("youtube")) {
							url = url.replace("/v/", "/embed/");
							String[] temp = url.split("http://www.youtube.com/embed/");
							view.urlcode = temp[0];
							html = getHTML(url);	
						}
						else {
							html = getHTMLvim(url);
						}
		
						view.video.getSettings().setJavaScriptEnabled(true);
						view.video.setHorizontalScrollBarEnabled(false);
						view.video.setVerticalScrollBarEnabled(false);
						view.video.setWebChromeClient(new WebChromeClient() {
						});
						view.video.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");
				}
				else {
					view.video.setVisibility(View.GONE);
				}
				
				view.video.setOnTouchListener(new View.OnTouchListener() {
			        @Override
			        public boolean onTouch(View v, MotionEvent event) {
			        	// Returns false for every event so the WebView itself still handles
			        	// touches. On ACTION_UP, YouTube links open Url_view, while other values
			        	// set GlobalVariables.window to "end" and open the Vimeo player page
			        	// through an ACTION_VIEW intent.
			        	if (event.getAction() != MotionEvent.ACTION_UP) return false;
			        	String url = new_array_home_data.get(position).getYoutubeURL();
			        	if (url.contains("youtube")) {
			        		FragmentManager fm = getFragmentManager();
							FragmentTransaction transaction = fm.beginTransaction();
							transaction.hide(fm.findFragmentById(R.id.content_frame));
							transaction.add(R.id.content_frame, new Url_view(getActivity(),2,imageLoad,imgoptions,1,"null" ,url),"Comment");
							transaction.addToBackStack("Comment");
							transaction.commit();    					
						}
						else {
							GlobalVariables.window = "end";
		    				Intent browserIntent = new Intent(Intent.ACTION_VIEW,Uri.parse("http://player.vimeo.com/video/"+url));
		    				startActivity(browserIntent); 
						}
			            return false;
			        }
			    });
				
				if (!new_array_home_data.get(position).getCreatedText().equals("")) {
					view.created_text.setVisibility(View.VISIBLE);
					view.created_text.setText(new_array_home_data.get(position).getCreatedText());
				}else {
					view.created_text.setVisibility(View.GONE);
				}				
				
				// Without an image URL the row shows the bundled twitter_new drawable, so a
				// recycled row never keeps another user's picture.
				if (!new_array_home_data.get(position).getImageURL().equals("")) {
					imageLoadAdapter.displayImage(new_array_home_data.get(position).getImageURL(), view.user_icon, imgoptionsAdapter);
				}else {
					view.user_icon.setImageResource(R.drawable.twitter_new);
				}		
				
					
				// Counts are compared as strings: only exactly "0" hides them, and any other count
				// is shown in parentheses, for example "(3)".
				if (!new_array_home_data.get(position).getLikedCount().equals("0")) {
					view.like1.setVisibility(View.VISIBLE);
					view.like1.setText("("+ new_array_home_data.get(position).getLikedCount()+")");
				}
				else {
					view.like1.setVisibility(View.GONE);
					view.like1.setText("0");
				}
				
				if (!new_array_home_data.get(position).getCommentsCount().equals("0")) {
					view.comment1.setVisibility(View.VISIBLE);
					view.comment1.setText( "("+ new_array_home_data.get(position).getCommentsCount()+")");
				}
				else {
					view.comment1.setVisibility(View.GONE);
					view.comment1.setText("0");
				}		
				
				// A positive needs time turns the Comment action into "Reply" and hides the
				// comment count. The needs time must be an integer here or parseInt throws. Reply
				// is then hidden whenever the logged-in user name differs from the update's full
				// name.
				if (new_array_home_data.get(position).getNeedsTime().length()>0 && Integer.parseInt(new_array_home_data.get(position).getNeedsTime()) > 0) {
					view.comment.setText("Reply");
					view.comment1.setVisibility(View.GONE);
					
					if(!appPrefs.getUser_name().equals(new_array_home_data.get(position).getFullName())){
						view.reply.setVisibility(View.GONE);
					}
					
				}
				else {
					view.comment.setText("Comment");
				}
				
				// "Connects" updates hide every action. The other branch shows only like, share
				// and comment; reply, delete and the counts keep the visibility set above.
				if (new_array_home_data.get(position).getUpdateCategoryName().equals("Connects")) {
					view.like.setVisibility(View.GONE);
					view.share.setVisibility(View.GONE);
					view.comment.setVisibility(View.GONE);
					view.reply.setVisibility(View.GONE);
					view.like1.setVisibility(View.GONE);
					view.comment1.setVisibility(View.GONE);
					view.delete.setVisibility(View.GONE);
				}
				else {
					view.like.setVisibility(View.VISIBLE);
					view.share.setVisibility(View.VISIBLE);
					view.comment.setVisibility(View.VISIBLE);					
				}
				
				view.sharedby_text.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						FragmentManager fm = getFragmentManager();
						FragmentTransaction transaction = fm.beginTransaction();
						transaction.hide(fm.findFragmentById(R.id.content_frame));
						// The update ID is parsed as an int for ShareUpdateUsingUpdateID, so a
						// non-numeric ID throws here.
						transaction.add(R.id.content_frame, new ShareUpdateUsingUpdateID(getActivity(),2,imageLoad,imgoptions,Integer.parseInt(new_array_home_data.get(position).getID()),false),"Comment");
						transaction.addToBackStack("Comment");
						transaction.commit();
					}
				});
				
				
				view.like.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The position travels with the task so its onPostExecute can update that
						// item's liked count.
						new Likeasync(new_array_home_data.get(position).getID(),position).execute(getActivity());
					}
				});
				
				view.share.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						new Shareasync().execute(new_array_home_data.get(position).getID());
					}
				});				
				view.comment.setOnClickListener(new View.OnClickListener() {				
					@Override
					public void onClick(View v) {
						
						FragmentManager fm = getFragmentManager();
						FragmentTransaction transaction = fm.beginTransaction();
						transaction.hide(fm.findFragmentById(R.id.content_frame));
						// The tapped label, "Comment" or "Reply" as set above, is passed along
						// with mHandler. The Comment fragment can then send a message with arg1 =
						// position to change this row's count or remove it.
						transaction.add(R.id.content_frame, new Comment(getActivity(),2,imageLoad,imgoptions,Integer.parseInt(new_array_home_data.get(position).getID()),position,((TextView)v).getText().toString(),mHandler),"Comment");
						transaction.addToBackStack("Comment");
						transaction.commit();

					}
				});		
				
							
				view.delete.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Deletion runs only after the user confirms with Yes; No does nothing.
						// The delete task gets the position for the local removal and the ID as
						// its execute parameter.
						AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
						builder.setTitle("oGoing");
						builder.setMessage("Do you want to delete this update?")
							   .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
							                   public void onClick(DialogInterface dialog, int id) {
												new delete(new_array_home_data.get(position).getID(),position).execute(new_array_home_data.get(position).getID());
							                   }
							               })
							   .setNegativeButton("No", new DialogInterface.OnClickListener() {
							                   public void onClick(DialogInterface dialog, int id) {
							                       
							                   }
							               });
							AlertDialog dialog = builder.create();
							dialog.show();
					}
				});
				
				view.reply.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Log.i("","Row Clicked");
						FragmentManager fm = getFragmentManager();
						FragmentTransaction transaction = fm.beginTransaction();
						transaction.hide(fm.findFragmentById(R.id.content_frame));
						transaction.add(R.id.content_frame, new Reply(getActivity(),2,imageLoad,imgoptions,Integer.parseInt(new_array_home_data.get(position).getID()),new_array_home_data.get(position).getUserName()),"UpdateDetail");
						transaction.addToBackStack("UpdateDetail");
						transaction.commit();
					}
				});

				// Uses the same preference as the row layout, taking the 300 values when present
				// and otherwise the originals, which must parse as integers. Image_view receives
				// the full attachment URL, not the 300 variant.
				view.attachment_image.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						String h300 = new_array_home_data.get(position).getAttachment300Height();
						String w300 = new_array_home_data.get(position).getAttachment300Width();
						int height = (h300.length() > 0 && !h300.equalsIgnoreCase("null")) ? Integer.parseInt(h300) : Integer.parseInt(new_array_home_data.get(position).getAttachmentHeight());
						int width = (w300.length() > 0 && !w300.equalsIgnoreCase("null")) ? Integer.parseInt(w300) : Integer.parseInt(new_array_home_data.get(position).getAttachmentWidth());
						String url = new_array_home_data.get(position).getAttachment();
						FragmentManager fm = getFragmentManager();
						FragmentTransaction transaction = fm.beginTransaction();
						transaction.hide(fm.findFragmentById(R.id.content_frame));
						transaction.add(R.id.content_frame, new Image_view(getActivity(),2,imageLoad,imgoptions,new_array_home_data.get(position),position,width,height,url), "LiveAdap");
						transaction.addToBackStack("LiveAdap");
						transaction.commit();
					}
				});

				view.rl_row.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Log.i("","Row Clicked");
						FragmentManager fm = getFragmentManager();
						FragmentTransaction transaction = fm.beginTransaction();
						transaction.hide(fm.findFragmentById(R.id.content_frame));
						// Rows for follow events open the author's profile by getUserID; all other
						// rows open UpdateDetail with both handlers, so it can report changes back
						// by position.
						if(new_array_home_data.get(position).getFollowUserName().length()>0){
							transaction.add(R.id.content_frame, new UserDetails_withUpdates(getActivity(),2,imageLoad,imgoptions,new_array_home_data.get(position).getUserID(),true),"Updates");
						}else{
							transaction.add(R.id.content_frame, new UpdateDetail(getActivity(),2,imageLoad,imgoptions,new_array_home_data.get(position),position,mHandler,lHandler),"Updates");
						}
						transaction.addToBackStack("Updates");
						transaction.commit();
					}				
				});
				
				return convertView;
			}
			@Override
			public int getCount() {
				Log.i("array data", "array data"+ new_array_home_data.size());
				return new_array_home_data.size();
			}
	
			@Override
			public Object getItem(int position) {
				return position;
	
			}
	
			@Override
			public long getItemId(int position) {
				return position;
	
			}
			    private SpannableStringBuilder addClickablePart(final HomeData homeDataObj, final int position) {
			        final String str = homeDataObj.getText();

			        SpannableStringBuilder ssb = new SpannableStringBuilder(str);

		            int indAt, indHash, indhttp;
		            indAt = str.indexOf("@");
		            indHash = str.indexOf("#");
		            indhttp = str.indexOf("htt");
		            // Each search resumes at the end of the previous token, so tokens of the same
		            // kind never overlap and the loop stops once indexOf returns -1.
		            while (indAt != -1) {
		            	int idx2 = str.indexOf(" ", indAt);
		            	if (idx2 == -1) {
		            		idx2 = str.length();
		            	}
		                final String clickString = str.substring(indAt, idx2); 
		                ClickableSpan clickable = new ClickableSpan() {

		                	@Override
		                    public void onClick(View widget) {
		                		// An '@' token counts as part of an email when it equals the
		                		// '@'-suffix of the last word in the text that passes checkEmail;
		                		// the mail app is then opened with that word. With no matching
		                		// word, sentence_email stays "null", checkEmail fails on it and
		                		// the profile path runs.
		                		String clickString1 = "null";
		    		            sentence_email = "null";
		                		String sentence = str;
		    		        	String [] words = sentence.split(" ");
		    		        	for (int i = 0; i < words.length; i++) {
		    		    			if (checkEmail(words[i])) {
		    		    				sentence_email = words[i];
		    		    				final int email = sentence_email.indexOf("@");
		    		    				clickString1 = sentence_email.substring(email,sentence_email.length());
		    		    			}
		    		    		}

		    		        	if (checkEmail(sentence_email) && clickString1.equals(clickString.substring(0))) {
		    		        		GlobalVariables.window = "end";
		    						Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
		    						Uri data = Uri.parse("mailto:"+sentence_email);
		    						intent.setData(data);
		    						startActivity(intent);
								}
								else {
									// This checks the source of the row owning this span. A
									// non-twitter row looks the name up in the app; a twitter
									// row opens the twitter.com profile.
									if (!homeDataObj.getSource().equals("twitter")) {
										UserSearch_profile = clickString.substring(1);
										new getUserProfile().execute();	
									}
									else{
										view.attachment.getSettings().setJavaScriptEnabled(true);
										Intent intent = new Intent(
												Intent.ACTION_VIEW,
												Uri.parse("https://twitter.com/"+clickString.substring(1)));
										startActivity(intent);
									}
								}
							}
						};
						
						 ssb.setSpan(clickable, indAt, idx2, 0);
						 indAt = str.indexOf("@", idx2);
					}
					while (indHash != -1) {
						int idx22 = str.indexOf(" ", indHash);
						if (idx22 == -1) {
							idx22 = str.length();
						}
						// The hashtag without its '#' becomes the SearchAdap query.
						final String clickString = str.substring(indHash, idx22); 

						ClickableSpan clickable = new ClickableSpan() {

							@Override
							public void onClick(View widget) {
								FragmentManager fm = getFragmentManager();
								FragmentTransaction transaction = fm.beginTransaction();
								transaction.hide(fm.findFragmentById(R.id.content_frame));
								transaction.add(R.id.content_frame, new SearchAdap(getActivity(),2,imageLoad,imgoptions,clickString.substring(1)),"Comment");
								transaction.addToBackStack("Comment");
								transaction.commit();
							}
						};							        

						ssb.setSpan(clickable, indHash, idx22, 0);
						indHash = str.indexOf("#", idx22);
					}
					while (indhttp != -1) {
						int idx221 = str.indexOf(" ", indhttp);
						if (idx221 == -1) {
							idx221 = str.length();
						}
						// Any word starting with "htt" becomes a token, whether or not it is a
						// full link. The whole token, the row's HomeData, its position and both
						// handlers go to Url_view.
						final String clickString = str.substring(indhttp, idx221); 
					
						ClickableSpan clickable = new ClickableSpan() {

							@Override
							public void onClick(View widget) {
								FragmentManager fm1 = getFragmentManager();
								FragmentTransaction transaction = fm1.beginTransaction();
								transaction.hide(fm1.findFragmentById(R.id.content_frame));
								Log.i("profile name value for # ", clickString.substring(1));
								transaction.add(R.id.content_frame, new Url_view(getActivity(),2,imageLoad,imgoptions,1,clickString.substring(0) ,homeDataObj,"",mHandler,lHandler,position),"Comment");
								transaction.addToBackStack("Comment");
								transaction.commit();
							}
						};							        

						ssb.setSpan(clickable, indhttp, idx221, 0);
						indhttp = str.indexOf("htt", idx221);
			
			    }
		            return ssb;

			}
		
		}
	
		/**
		 * Uses matches, so the whole string must fit EMAIL_ADDRESS_PATTERN and a partial match
		 * fails.
		 */
		private boolean checkEmail(String email) {
		        return EMAIL_ADDRESS_PATTERN.matcher(email).matches();
		    }
		  //getHTML() method:
		public String getHTML(String url) {
			// Builds an iframe that fills the full width and 95% of the height. The URL is
			// HTML-escaped so it is safe inside the src attribute, and "?fs=0" is appended to it.
			String html1 = "<iframe class=\"youtube-player\" style=\"border: 0; width: 100%; height: 95%; padding:0px; margin:0px\" id=\"ytplayer\" type=\"text/html\" src=\""+TextUtils.htmlEncode(url)+"?fs=0\" frameborder=\"0\">\n" + "</iframe>\n";
			return html1;
		}
		public String getHTMLvim(String url) {
			// Builds a full-size Vimeo player iframe from the HTML-escaped video ID.
			String embedHTML = "<iframe src=\"http://player.vimeo.com/video/" + TextUtils.htmlEncode(url) + "\" width=\"100%\" height=\"100%\" frameborder=\"0\" webkitAllowFullScreen mozallowfullscreen allowFullScreen></iframe> ";
			return embedHTML;
		}
		/**
		 * Performs the first load. The wait dialog is built when the task is constructed, inside
		 * onCreateView, so the fragment must already have an activity. The fetch passes 0 with
		 * "getall". The list grows only when the result is non-null and non-empty.
		 */
		private class getDataAsync extends AsyncTask<Void, Void, ArrayList<HomeData>> {
			final Dialog myDialog = showDialogWithText();
			
			@Override
			protected ArrayList<HomeData> doInBackground(Void... params) {

				int userupdate = 0;
				String pagetype = "getall";

				ArrayList<HomeData> arrya_home_data = WebService.Webservice_GetUserUpdatesByPageTypeAndUserId
						.callWebServiceJson(appPrefs.getUser_name(), 
								appPrefs.getUser_password(), userupdate , 
								pagetype , userID );
				
				return arrya_home_data;
			}
			
			
			@Override
			protected void onPreExecute() {
				myDialog.show();
				myDialog.setCancelable(false);
				super.onPreExecute();
			}
			@Override
			protected void onPostExecute(ArrayList<HomeData> result) {
				// Both pull directions are enabled only here, after the first load, so no refresh
				// task can start before the list exists.
				mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
				mPullRefreshListView.setShowIndicator(false);
				mPullRefreshListView.setBackgroundResource(android.R.color.white);
				 if (result!=null) {
					 if (result.size()!=0) {
						 new_array_home_data.addAll(result);
						 // A message on the first item is shown as a blocking dialog, and its Ok
						 // leaves this screen through popBackStack.
						 if (!new_array_home_data.get(0).getMessage().equals("")) {
							AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
							builder.setTitle("oGoing");
							builder.setMessage(""+new_array_home_data.get(0).getMessage().toString())
									.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
									               public void onClick(DialogInterface dialog, int id) {
									            	   getFragmentManager().popBackStack();
									               }
									           });
									AlertDialog dialog = builder.create();
									dialog.show();

						}
					}
				}
		        mPullRefreshListView.setAdapter(grid);
		        mPullRefreshListView.getRefreshableView();
		        myDialog.dismiss();
				super.onPostExecute(result);
			}		
			
		}
		/**
		 * Makes the same "getall" request with 0 as the first load. A non-null result replaces the
		 * whole list, while null keeps the current items. onRefreshComplete runs in both cases so
		 * the pull header always resets.
		 */
		private class GetDataTasktop extends AsyncTask<String, Void, ArrayList<HomeData>> {

			ArrayList<HomeData> fetched = new ArrayList<HomeData>();
			@Override
			protected ArrayList<HomeData> doInBackground(String... params) {
				String s = params[0];
				int userupdate = 0;
				String pagetype = "getall";
				fetched = WebService.Webservice_GetUserUpdatesByPageTypeAndUserId
						.callWebServiceJson(appPrefs.getUser_name(), 
								appPrefs.getUser_password(), userupdate , 
								pagetype , userID );
				return fetched;
			}
			
			@Override
			protected void onPostExecute(ArrayList<HomeData> result) {
				if (result!=null) {
					new_array_home_data.clear();
					new_array_home_data.addAll(0, result);
					grid.notifyDataSetChanged();
				}
				mPullRefreshListView.onRefreshComplete();
				super.onPostExecute(result);
			}		
		}
		/**
		 * Loads the next page after the oldest loaded item. A null cursor skips the request, and a
		 * non-numeric one throws in parseInt. For example, last ID "120" requests "getlast" with
		 * 120. A non-null result is appended at the end, and the refresh always ends.
		 */
		private class GetDataTaskbottom extends AsyncTask<String, Void, ArrayList<HomeData>> {
			
			@Override
			protected ArrayList<HomeData> doInBackground(String... params) {
				ArrayList<HomeData> arrya_home_data = null;
		
				if (params[0] !=null) {
					String bottomid = params[0];
					int userupdate = Integer.parseInt(bottomid);
					String pagetype = "getlast";
					arrya_home_data = WebService.Webservice_GetUserUpdatesByPageTypeAndUserId
							.callWebServiceJson(appPrefs.getUser_name(), 
									appPrefs.getUser_password(), userupdate , 
									pagetype , userID );
				}
				
				return arrya_home_data;
			}
			
			@Override
			protected void onPostExecute(ArrayList<HomeData> result) {
				if (result!=null) {
					new_array_home_data.addAll(result);
					grid.notifyDataSetChanged();
				}
                 
				mPullRefreshListView.onRefreshComplete();
				super.onPostExecute(result);
			}		
		}

    /**
     * Looks up the ID for UserSearch_profile in the background. Any exception leaves Iduser as
     * "null". Both "null" and "0" lead to a not-found dialog; any other ID opens
     * UserDetails_withUpdates for that user.
     */
    private class getUserProfile extends AsyncTask<Void, Void, ArrayList<HomeData>> {
    	final Dialog myDialog = showDialogWithText();
		String username;
		String Iduser = "null";

	    @Override
	    protected ArrayList<HomeData> doInBackground(Void... params) {
	    		try {
        				Iduser = WebService.Webservice_GetUserInfoByUserName
        				    .callWebServiceJson(UserSearch_profile).getString("ID");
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
			if( Iduser.equals("0") || Iduser.equals("null")){	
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
			else{
				FragmentManager fm = getFragmentManager();
				FragmentTransaction transaction = fm.beginTransaction();
				transaction.hide(fm.findFragmentById(R.id.content_frame));
				transaction.add(R.id.content_frame, new UserDetails_withUpdates(getActivity(),2,imageLoad,imgoptions,Iduser,false),"Comment");
				transaction.addToBackStack("Comment");
				transaction.commit();
			}
		}
    }
    
   /**
    * Returns a title-less dialog with the custom wait layout without showing it. Each task creates
    * its own in a field initializer, so tasks must be constructed while getActivity is non-null.
    */
   public Dialog showDialogWithText() {
	     final Dialog mDialog = new Dialog(getActivity());			     
	     mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	     mDialog.setContentView(R.layout.dialog_custom_wait);
	     return mDialog;
		}

   /**
    * Sends a like for one update and reads the server's LikedCount. LikedCount stays "null" when
    * the reply has no such field, and the item is then left unchanged.
    */
   private class Likeasync extends AsyncTask<Context, Void, String> {
		final Dialog myDialog = showDialogWithText();
		private String updateid;
		int myposition = 0;
	    String LikedCount = "null";
    	public Likeasync(String st,int pos) {
    		myposition = pos;
	    	this.updateid = st;
		}

	    @Override
	    protected String doInBackground(Context... params) {
		    	JSONObject jobj = WebService.Webservice_LikeUpdate
		    			.callWebServiceJson(appPrefs.getUser_name(), 
		    					appPrefs.getUser_password(), Integer.parseInt(updateid));
					try {
						LikedCount = jobj.getString("LikedCount");
	    	        	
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
	    	if (!LikedCount.equals("null")) {
	    		// A returned count equal to the stored one means the like did not change anything,
	    		// so a toast is shown. Otherwise the new count is stored: with "3" stored, a reply
	    		// of "4" is saved, while a reply of "3" shows the toast.
	    		if ((new_array_home_data.get(myposition).getLikedCount() != null) && (new_array_home_data.get(myposition).getLikedCount().equals(LikedCount))) {
	    			Toast.makeText(getActivity(), "You have already liked this update", Toast.LENGTH_LONG).show();
				}
				else {
					new_array_home_data.get(myposition).setLikedCount(LikedCount);
				}
			}
	    	grid.notifyDataSetChanged();
	    	mPullRefreshListView.onRefreshComplete();
	    	myDialog.dismiss();
	    	super.onPostExecute(result);
	    }
	}
   
   /**
    * Shares one update. shareStatus stays "null" when there is no reply or no status field, so
    * anything other than "true" produces the already-shared toast.
    */
   private class Shareasync extends AsyncTask<String, Void, String> {
		 final Dialog myDialog = showDialogWithText();
    	String shareStatus = "null";
    	
	    @Override
	    protected String doInBackground(String... params) {
	    	 int updateid = Integer.parseInt(params[0]);
		    	JSONObject jobj = WebService.Webservice_ShareUpdate.callWebServiceJson(
		    					appPrefs.getUser_name(), 
		    					appPrefs.getUser_password(), updateid);
					try {
						if (jobj != null) shareStatus = jobj.getString("status");
	    	        	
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
	    	// Both branches dismiss the wait dialog; only the "true" branch shows the
	    	// confirmation.
	    	if (shareStatus.equals("true")) {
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
			else {
				Toast.makeText(getActivity(), "Already shared this update", Toast.LENGTH_LONG).show();
				myDialog.dismiss();
			}
	    	super.onPostExecute(result);
	    }
	}
    
    /**
     * Deletes one update on the server and removes it locally only when the status is "true". The
     * update ID comes from the execute parameter; the constructor keeps only the position.
     */
    private class delete extends AsyncTask<String, Void, String> {
 		final Dialog myDialog = showDialogWithText();
     	String deleteStatus;
     	int position = 0;
     	public delete(String st,int pos) {
     		 position = pos;
 		}
 	    @Override
 	    protected String doInBackground(String... params) {
 	    	 int updateid = Integer.parseInt(params[0]);
 		    	JSONObject jobj = WebService.Webservice_DeleteUpdate.callWebServiceJson(
 		    					appPrefs.getUser_name(), 
 		    					appPrefs.getUser_password(), updateid);
 					try {
 						deleteStatus = jobj.getString("status");
 	    	        	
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
 	    	// Comparing with "true".equals also covers a null deleteStatus after a JSONException.
 	    	// The position captured at bind time must still address the same item when the task
 	    	// finishes.
 	    	if ("true".equals(deleteStatus)) {
 	    		new_array_home_data.remove(position);
 	            grid.notifyDataSetChanged();
 			}
 			else {
 				Toast.makeText(getActivity(), "Update not deleted. Please try again!", Toast.LENGTH_LONG).show();
 			}
 	    	myDialog.dismiss();
 	    	super.onPostExecute(result);
 	    }
 	}
    
 /**
  * Holder for one row's child views, filled once per inflated row and reused through the row's
  * tag.
  */
 private class SampleItem {
		WebView attachment;
		ImageView user_icon,attachment_image,twitter;
		TextView full_name,user_name,comment,comment1,like,like1
		,share,created_text,delete,reply,category,categorytext,within,withintext,dayweek,text;
		 public TextView sharedby_text;
		public TextView rating_text,post; 
		public String urlcode;
		 RatingBar rating_bar;
		LinearLayout rl_row;
		 WebView video;
		 LinearLayout layoutNowFollowing,layoutConnectShare;
		 TextView textNowFollowing,textConnectShare;
	}
	
	/**
	 * Applies the same width rule as getView, but only to the holder in view, which is the row
	 * bound most recently; other rows pick up the new sizes when they are bound again. The empty
	 * catch also absorbs the case where no row has been bound yet and view is null.
	 */
	@Override
    public void onConfigurationChanged(Configuration newConfig) {
            // Adjust the action text sizes to the screen width
            Display display = getActivity().getWindowManager().getDefaultDisplay(); 
			Point size = new Point();
			display.getSize(size);
			int widthScreen = size.x;
			widthScreen = widthScreen - 150;
			int heightScreen = size.y;
			heightScreen = heightScreen - 150;
			
			try {
				if (widthScreen <= 330) {
					view.like.setTextSize(12);
					view.like1.setTextSize(12);
					view.comment.setTextSize(12);
					view.comment1.setTextSize(12);
					view.reply.setTextSize(12);
					view.delete.setTextSize(12);
					view.share.setTextSize(12);
				}
				else {
					view.like.setTextSize(14);
					view.like1.setTextSize(13);
					view.comment.setTextSize(14);
					view.comment1.setTextSize(13);
					view.reply.setTextSize(14);
					view.delete.setTextSize(14);
					view.share.setTextSize(14);
				}
			} catch (Exception e) {
			}
				
           }
	 
  
}
