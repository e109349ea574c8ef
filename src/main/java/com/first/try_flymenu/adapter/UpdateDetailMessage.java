/*
 * Shows one message in detail (the posting user, the text with tappable @names, #tags and links,
 * an optional reply row, an image or document attachment, an embedded video and the comment list)
 * and runs the like, share, comment, reply and delete actions on it. The seven-argument
 * constructor supplies the MessageData, image loader, list row position and the caller's Handler.
 * onCreateView inflates the layout and onActivityCreated looks up the views and creates AppPrefs;
 * onResume needs both to have run, then binds the data and wires the click handlers. Each network
 * call runs in an AsyncTask that shows a wait dialog the user can't cancel, calls WebService with
 * the stored user name and password, and updates the views in onPostExecute. Comment count changes
 * go through mHandler, which writes the new count into the MessageData, passes the message on to
 * the caller's Handler and reloads the comments.
 */
package com.first.try_flymenu.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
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
import android.text.style.ClickableSpan;
import android.text.util.Linkify;
import android.text.util.Linkify.MatchFilter;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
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
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TextView.BufferType;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;
import com.first.data.GetComments;
import com.first.data.HomeData;
import com.first.data.MessageData;
import com.first.ogoing.AppPrefs;
import com.first.ogoing.Comment;
import com.first.ogoing.GlobalVariables;
import com.first.ogoing.Image_view;
import com.first.ogoing.LikeUpdateUsingUpdateID;
import com.first.ogoing.Messages;
import com.first.ogoing.R;
import com.first.ogoing.Reply;
import com.first.ogoing.Url_view;
import com.first.ogoing.Url_view_message;
import com.first.ogoing.UserDetails_withUpdates;
import com.first.try_flymenu.ReponsiveList;
import com.first.webservice.WebService;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Other screens are opened from here by hiding whatever fragment sits in content_frame and adding
 * a new one on the back stack, so pressing back shows this fragment again with its state intact.
 */
public class UpdateDetailMessage extends SherlockFragment{
	
	/**
	 * The caller's handler. mHandler passes each message on to it after adjusting the comment
	 * count, carrying rowPosition in arg1 so the caller can tell which of its rows changed.
	 */
	private Handler handlerForMessageView;

	/**
	 * The activity given to the constructor; InboxAdap takes its LayoutInflater from it and
	 * Likeasync shows its toast with it.
	 */
	Activity context=null;
	/**
	 * Created in onActivityCreated. It supplies the signed-in user name and password for each web
	 * service call and the name used for every ownership check that shows or hides the delete
	 * controls.
	 */
	AppPrefs appPrefs;
	/**
	 * The framework re-creates fragments through this constructor, and after that myHome,
	 * imageLoad and the handler stay null while onResume reads them without checks.
	 */
	public UpdateDetailMessage(){}
	
	DisplayImageOptions imgoptions;
	ImageLoader imageLoad;
	/**
	 * The message being shown. Binding reads from it, and the like, delete and comment paths write
	 * new counts back into it, so the caller's list sees them if it holds the same object.
	 */
	MessageData myHome;
	/**
	 * Position of this message in the caller's list; it is sent back as arg1 of each Message built
	 * here.
	 */
	int rowPosition;
	
	String urlcode;
	Button ivhome;
	TextView tv_name;
	ImageView iv_reply_add;
	TextView tv_username;
	TextView text;
	TextView createdtime;
	
	TextView commentText;
	TextView comment;
	TextView likeText;
	TextView likedCount;
	TextView within;
	TextView dayWeek;
	TextView withinText;
	RatingBar ratingBar;
	
	ImageView img_delete;
	ImageView img_comment;
	ImageView img_reply;
	ImageView img_like;
	ImageView likeImg;
	ImageView img_share;
	LinearLayout layoutBottom;
	LinearLayout layoutCommentDetail;
	TextView category;
	TextView categoryText;
	ImageView iv;
	ImageView iv_message;
	
	TextView tv_user_reply_add;
	TextView tv_full_name_reply_add;
	TextView categoryText_reply_add;
	TextView text_reply_add;
	TextView delete_reply_add;
	
	TextView text_user_message;
	TextView text_Fulluser_message;
	TextView text_message;
	
	ScrollView scrollview;
	ImageView attachment_image;
	WebView attachment;
	
	FragmentTransaction fragmentTransaction;
	Fragment newContent = null;
	WebView video;
	
	LinearLayout tv_reply_add;
	/**
	 * Holder of the row that InboxAdap.getView is binding at the moment, reassigned on every call
	 * rather than kept per row.
	 */
	SampleItem view;
	/**
	 * Adapter over arrayCommentData. It is built again after each comments load and each mHandler
	 * message, and it stays null until the first getComments finishes.
	 */
	InboxAdap grid;
	/**
	 * The comment list sits inside scrollview, so its height is set by hand in
	 * setListViewHeightBasedOnChildren rather than left to the list.
	 */
	ListView mPullRefreshListView;
	
	ListView lv;
	ListView mPullRefreshListView1;
	
	View v;
	/**
	 * Static, so every instance shares it. setListViewHeightBasedOnChildren measures comment rows
	 * at 120 pixels less than this width.
	 */
	static int screen = 0;
	/**
	 * Set by a tapped @ span (the name without its leading @) and read by getUserProfile on its
	 * background thread.
	 */
	String UserSearch_profile;
	/**
	 * DELETE_UPDATE and DELETE_COMMENT choose the web service and the follow-up step inside the
	 * delete task.
	 */
	static final int DELETE_UPDATE = 1;
	static final int DELETE_COMMENT = 2;
	
	/**
	 * Backing list of InboxAdap. getComments refills it in place and a successful comment delete
	 * removes one entry, so adapter positions always index into it.
	 */
	ArrayList<GetComments> arrayCommentData = new ArrayList<GetComments>();
	ArrayList<HomeData> hd;
	 
	public static final UpdateDetailMessage newInstance(int section_number,String data) {  
		  return null;  
		 }  
		  
		 
	
	/**
	 * Only stores references; no view work happens here because the layout doesn't exist until
	 * onCreateView.
	 */
	public UpdateDetailMessage(FragmentActivity activity,int flag,ImageLoader imageLoadd, 
			DisplayImageOptions options, MessageData home, int position,Handler handler) {
		context=activity;
		imageLoad=imageLoadd;
		imgoptions=options;
		myHome=home;
		rowPosition = position;
		this.handlerForMessageView=handler;
		
		
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	      Bundle savedInstanceState) {
	    
		// Inflating with a null parent means the root's layout_ attributes are ignored, and the
		// view is kept in v so onActivityCreated can look up children in it.
		v = inflater.inflate(R.layout.update_detail_message, null);
		mPullRefreshListView=(ListView) v.findViewById(R.id.pull_refresh_list_message);
		
		scrollview = (ScrollView) v.findViewById(R.id.scrollView1);
		
		 scrollview = (ScrollView) v.findViewById(R.id.scrollView1);
	    	
	    	// screen ends up equal to the display width: on a 720-pixel display it goes to 680 and
	    	// then back to 720.
	    	Display display = getActivity().getWindowManager().getDefaultDisplay();
			Point size = new Point();
			display.getSize(size);
			
			int widthScreen=size.x;
			 screen = widthScreen-40;
			 screen = screen + 40;
		return v;
	}
	
	/**
	 * Runs on every resume, so each resume sets the click listeners again and, in most cases,
	 * starts a new getComments load.
	 */
	@Override
	public void onResume() {
		
		
		tv_name.setText(myHome.getUserPostUserName());
        tv_username.setText(myHome.getUserPostFullName());
        createdtime.setText(myHome.getUserPostCreatedOn());
        likedCount.setText(myHome.getLikedCount());
        comment.setText(myHome.getCommentsCount());
        
        // The test is case-sensitive. Text containing "your" also shows the second user's name,
        // "@" handle and picture; any other text shows only the text itself, in gray.
        if(!myHome.getText().toString().contains("your")){
        	
        	text_message.setVisibility(View.VISIBLE);
        	text_message.setText(myHome.getText());
        	text_message.setTextColor(Color.GRAY);
        	text_user_message.setVisibility(View.GONE);
	        text_Fulluser_message.setVisibility(View.GONE);
	        text_user_message.setVisibility(View.GONE);
	        iv_message.setVisibility(View.GONE);
        	
        }else{
        
	        text_message.setVisibility(View.VISIBLE);
	        text_user_message.setVisibility(View.VISIBLE);
	        
	        text_Fulluser_message.setVisibility(View.VISIBLE);
	        iv_message.setVisibility(View.VISIBLE);
	        
	        text_message.setText(myHome.getText());
	        text_user_message.setText(myHome.getFullName());
	        // A user name of "sam" is shown as "@sam".
	        text_Fulluser_message.setText("@"+myHome.getUserName());
	        text_message.setVisibility(View.VISIBLE);
	        text_user_message.setVisibility(View.VISIBLE);
	        imageLoad.displayImage(myHome.getImageURL(), iv_message, imgoptions);
        }
        
        // The reply row appears only for action type "5" with a non-empty comment user name, and
        // in that case the reply button is hidden below.
        if(myHome.getNotificationActionTypeID().equals("5") && !myHome.getUserCommentUserName().equals("")){
        	
        	
        	tv_reply_add.setVisibility(View.VISIBLE);
        	tv_user_reply_add.setText(myHome.getUserCommentUserName());
	   		tv_full_name_reply_add.setText(myHome.getUserCommentFullName());
        	categoryText_reply_add.setText(myHome.getUserCommentCreatedOn());
        	
        	if(!myHome.getUserCommentText().equals("")){
        	
        		// BufferType.SPANNABLE keeps the ClickableSpans from addClickablePart in a
        		// Spannable so the Linkify calls that follow can add URL spans over the same text.
        		text_reply_add.setText(addClickablePart(myHome.getUserCommentText()),   			   
	   				   BufferType.SPANNABLE);
	   		  // Accepts every match, so every pattern hit becomes a link; the method only logs the
	   		  // match bounds.
	   		  MatchFilter matchFilter = new Linkify.MatchFilter() {
	   		        public final boolean acceptMatch(CharSequence s, int start, int end) {
	   		            Log.i("CharSequence", "CharSequence"+s);
	   		            Log.i("start", "start"+start);
	   		            Log.i("end", "end"+end);
	   		            return true;
	   		        }
	   		    };             	
	   		 Linkify.TransformFilter transformFilter = new Linkify.TransformFilter() {
	   		        @Override
	   	            public String transformUrl(final Matcher match, String url) {
	   		        	Log.i("match", "match"+match);
	   		        	Log.i("url", "url"+url);
	   	                return url;
	   	            }
	   	        };
	   	     Linkify.TransformFilter transformFiltername = new Linkify.TransformFilter() {
	   		        @Override
	   	            public String transformUrl(final Matcher match, String url) {
	   		        	Log.i("match", "match"+match);
	   		        	Log.i("url", "url"+url);
	   	                return url;
	   	            }
	   	        };
	   	        
	   	     Linkify.TransformFilter transformFilterhash = new Linkify.TransformFilter() {
	   		        @Override
	   	            public String transformUrl(final Matcher match, String url) {
	   		        	Log.i("match", "match"+match);
	   		        	Log.i("url", "url"+url);
	   	                return url;
	   	            }
	   	        };
	   	     Pattern screenNamePattern = Pattern.compile("(@[a-zA-Z0-9_]+)");
		     Pattern hashTagsPattern = Pattern.compile("(#[a-zA-Z0-9_-]+)");
		     Pattern hyperLinksPattern = Pattern.compile("([Hh][tT][tT][pP][sS]?:\\/\\/[^ ,'\">\\]\\)]*[^\\. ,'\">\\]\\)])");
		     String scheme = "http://";
		     Linkify.addLinks(text_reply_add, screenNamePattern, scheme, matchFilter, transformFiltername);
		     Linkify.addLinks(text_reply_add, hashTagsPattern, scheme, matchFilter, transformFilterhash);
		     Linkify.addLinks(text_reply_add, hyperLinksPattern, scheme, matchFilter, transformFilter);
		   	     
	   	    Linkify.addLinks(text_reply_add, Linkify.EMAIL_ADDRESSES);
        	}
        	
        	  // When the reply row is shown the reply button stays hidden; the branch further down
        	  // only turns it on for other action types.
        	  img_reply.setVisibility(View.GONE);
        	imageLoad.displayImage(myHome.getUserCommentImageURL(), iv_reply_add, imgoptions);
        	Display display = getActivity().getWindowManager().getDefaultDisplay();
			Point size = new Point();
			display.getSize(size);
			
			int widthScreen=size.x;
      	
      	int forId=widthScreen-40;
        }
        
      	// Runs whether or not the reply row is visible. The delete control shows only when the
      	// signed-in user's name equals the comment user name, and equal empty names also count as
      	// a match.
      	if(appPrefs.getUser_name().equals(myHome.getUserCommentUserName())){
    		
        		delete_reply_add.setVisibility(View.VISIBLE);
    		
        }else{
    		
    		delete_reply_add.setVisibility(View.GONE);
    	
        }
      	
      	// Confirmation first; only "Yes" starts delete_reply, and "No" just closes the dialog.
      	delete_reply_add.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("oGoing");
                builder.setMessage("Do you want to delete this update?")
                       .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                           public void onClick(DialogInterface dialog, int id) {
                        	   new delete_reply().execute();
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
      	
      	imageLoad.displayImage(myHome.getUserPostImageURL(), iv, imgoptions);
        
       
        Display display = getActivity().getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		
		int widthScreen=size.x;
		
		// The screen width less 40 pixels is the cap for the attachment image width below; a
		// 720-pixel display gives 680.
		widthScreen=widthScreen-40;
      
        // An empty category hides both the label and the value.
        if(!myHome.getCategoryName().equals("")){
        
        	category.setVisibility(View.VISIBLE);
        	categoryText.setVisibility(View.VISIBLE);
        	category.setText(myHome.getCategoryName());
        	
        }else{
        	
        	category.setVisibility(View.GONE);
        	categoryText.setVisibility(View.GONE);
        	
         
        }       
        
    	
        
        // The needs time shows only when it is non-empty and not "0". The period shows only when
        // it is non-empty and not a single quote character.
        if(myHome.getNeedsTime().length()>0 && !myHome.getNeedsTime().equals("0")) {
        	
        	within.setVisibility(View.VISIBLE);
         	withinText.setVisibility(View.VISIBLE);
         	within.setText(myHome.getNeedsTime()+" ");
        	
        	if(myHome.getNeedsPeriod().length()>0 && !myHome.getNeedsPeriod().equals("'")) {
        		
             	dayWeek.setVisibility(View.VISIBLE);
             	dayWeek.setText(myHome.getNeedsPeriod());
             	}
         	
         }


        // A "Needs" update hides the comment button, and the reply click handler reads that
        // visibility to decide which screen to open.
        if(myHome.getUpdateCategoryName().equals("Needs")){
         	
        	img_comment.setVisibility(View.GONE);
         }
        
        mPullRefreshListView.setAdapter(grid);
       
        
        // The owner of the post gets the delete button. Other users get the reply button unless
        // the action type is "5".
        if(myHome.getUserPostUserName().equals(appPrefs.getUser_name())){
        	
        	img_delete.setVisibility(View.VISIBLE);
        	
        }else if(!myHome.getNotificationActionTypeID().equals("5")){
        	img_reply.setVisibility(View.VISIBLE);
        	
        	
        }
        
        ratingBar.setVisibility(View.GONE);
       
        // For a type "5" message with a comment user, the home button replaces the content with
        // the Messages screen through the activity; otherwise it pops the back stack to return to
        // the previous screen.
        ivhome.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(myHome.getNotificationActionTypeID().equals("5") && !myHome.getUserCommentUserName().equals("")){
					
				    Fragment newContent = new Messages(getActivity(),2, imageLoad,imgoptions,true);
					
			        if (newContent != null)
			        	
						switchFragment(newContent);
					
				}else{
					FragmentManager fm = getFragmentManager();
		   	        fm.popBackStack();
				}
			}
		});
        
        // Likeasync sends the update ID. The displayed count changes only if the server returns a
        // count that differs from the current one.
        img_like.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				new Likeasync(myHome.getUserPostUpdateID()).execute(getActivity());
				
			}
		});
        // Shareasync sends the update ID; the result appears only as a toast.
        img_share.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				new Shareasync().execute(myHome.getUserPostUpdateID());
				
			}
		});
        
        // Comment receives mHandler, so a comment added there comes back as a Message whose arg2
        // is added to the count shown here. The update ID must parse as an int.
        img_comment.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				FragmentManager fm=getFragmentManager();
				FragmentTransaction fr =fm.beginTransaction();
				fr.hide(fm.findFragmentById(R.id.content_frame));
				fr.add(R.id.content_frame,new Comment(getActivity(),2,imageLoad, imgoptions,Integer.parseInt(myHome.getUserPostUpdateID()),rowPosition,"Comment",mHandler),"Commentogoing");
				fr.addToBackStack("Commentogoing");
				fr.commit();
				
			}
		});
        
        // Deleting the whole update involves no comment row, so the row position is -1.
        img_delete.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {				
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("oGoing");
                builder.setMessage("Do you want to delete this update?")
                       .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                           public void onClick(DialogInterface dialog, int id) {
                        	   new delete(DELETE_UPDATE,-1).execute(myHome.getUserPostUpdateID());
                           }
                       })
                       .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                           public void onClick(DialogInterface dialog, int id) {
                             
                           }
                       });
                AlertDialog dialog = builder.create();
                dialog.show();
			}
			
		});
        
        img_reply.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				FragmentManager fm=getFragmentManager();
				FragmentTransaction fr =fm.beginTransaction();
				fr.hide(fm.findFragmentById(R.id.content_frame));
				// A hidden comment button, meaning the "Needs" category, opens Comment in "Reply"
				// mode with the update's ID; otherwise Reply opens with the update's ID and the user
				// name. The ID must be numeric.
				if(img_comment.getVisibility()==View.GONE){
					fr.add(R.id.content_frame,new Comment(getActivity(),2,imageLoad, imgoptions,Integer.parseInt(myHome.getUserPostUpdateID()),rowPosition,"Reply",mHandler),"Commentogoing");
					
				}else{
					fr.add(R.id.content_frame,new Reply(getActivity(),2,imageLoad, imgoptions,Integer.parseInt(myHome.getUserPostUpdateID()),myHome.getUserName()),"UpdateDetail");
					
				}
				
				// The back stack entry lets back remove the added screen and show this hidden
				// fragment again.
				fr.addToBackStack("UpdateDetail");
				fr.commit();
				
			}
		});
        
        // The match is a case-sensitive substring test on the 300-size attachment URL. "a.jpg" and
        // "a.TIFF" count as images, but "a.Jpg" or "a.jpeg" in other casings take the document
        // branch.
        if (myHome.getAttachment300().contains(".jpeg")
				|| myHome.getAttachment300().contains(".JPEG")
				|| myHome.getAttachment300().contains(".JPG")
				|| myHome.getAttachment300().contains(".PNG")
				|| myHome.getAttachment300().contains(".GIF")
				|| myHome.getAttachment300().contains(".tif")
				|| myHome.getAttachment300().contains(".TIF")
				|| myHome.getAttachment300().contains(".bmp")
				|| myHome.getAttachment300().contains(".BMP")
				|| myHome.getAttachment300().contains(".jpg")
				|| myHome.getAttachment300().contains(".png")
				|| myHome.getAttachment300().contains(".gif")) {
			
			attachment_image.setVisibility(View.VISIBLE);
			attachment.setVisibility(View.GONE);
			
			// getAttachment300Height and getAttachment300Width start at 0 and are parsed only
			// by the empty and "null" checks below.
			int height = 0;
			int width =0;
			
			// Display density in pixels per density-independent pixel, for example 2.0 on an xhdpi
			// screen.
			final float scale = getActivity().getResources().getDisplayMetrics().density;
			
				
				if(myHome.getAttachment300Height().length()>0 && !myHome.getAttachment300Height().equalsIgnoreCase("null"))
					height = Integer.parseInt(myHome.getAttachment300Height());
								
				if(myHome.getAttachment300Width().length()>0 && !myHome.getAttachment300Width().equalsIgnoreCase("null"))
					width = Integer.parseInt(myHome.getAttachment300Width());
			
				// With width 300 and density 2 this gives 600 (300 × 2 + 0.5 truncated). The
				// branch just below then replaces these params with unscaled ones.
				attachment_image.setLayoutParams(new LinearLayout.LayoutParams((int) (width * scale + 0.5f), (int) (height * scale + 0.5f)));
				
				
				// The comparison uses the raw width. A 900-pixel image on a 680-pixel cap becomes
				// 680 wide with its height reduced by 10; a 300-pixel image keeps 300 × height.
				if(width>=widthScreen){
            			
						attachment_image.setLayoutParams(new LinearLayout.LayoutParams(widthScreen, height-10));
     			
				}else{
            			
						attachment_image.setLayoutParams(new LinearLayout.LayoutParams(width, height));
            				
            		}
				
				imageLoad.displayImage(myHome.getAttachment300(), attachment_image, imgoptions);
				
						
		}else{
			
				// Anything that isn't an image shows the bundled doc.png icon from assets in the
				// WebView. PDF, text and other non-empty attachments render the same HTML; only an
				// empty attachment hides it.
				attachment_image.setVisibility(View.GONE);
				
				if(myHome.getAttachment().contains(".pdf") 
						|| myHome.getAttachment().contains(".txt")){
					
					
					attachment.setVisibility(View.VISIBLE);

					attachment.loadDataWithBaseURL("file:///android_asset/", "<img src='doc.png' />", "text/html", "utf-8", null);
				}else{
					
					if(myHome.getAttachment().equals("")){
						attachment.setVisibility(View.GONE);
					}else{
						
						attachment.setVisibility(View.VISIBLE);

						attachment.loadDataWithBaseURL("file:///android_asset/", "<img src='doc.png' />", "text/html", "utf-8", null);
						
					}
				}

			
		}
		
		// Lifting a touch on the attachment opens the Google Docs viewer with the raw attachment URL
		// appended. Returning true keeps the WebView from handling the touch itself.
		attachment.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				if(event.getAction()!=MotionEvent.ACTION_UP) return true;
				String filename = "http://docs.google.com/gview?embedded=true&url="+myHome.getAttachment().toString();
				FragmentManager fm=getFragmentManager();
		        FragmentTransaction fr =fm.beginTransaction();
		        fr.hide(fm.findFragmentById(R.id.content_frame));
		        fr.add(R.id.content_frame,new Url_view_message(getActivity(),2,imageLoad,imgoptions,1,filename), "Comment");
		        fr.addToBackStack("Comment");
		        fr.commit();
				
				
				return true;
			}
		});
		
			
	     	
        // An empty video URL hides the player. Otherwise a URL containing "youtube" is embedded by
        // URL and anything else is treated as a Vimeo video ID.
        if(!myHome.getYoutubeURL().equals("")){
        	video.setVisibility(View.VISIBLE);
        	String url = myHome.getYoutubeURL();
        	
        	
        	Log.i("","URL = "+url);


        	
        	String frameVideo = "";
        	
        	if(url.contains("youtube")){
        	url = url.replace("/v/", "/embed/");
        	urlcode = url.split("http://www.youtube.com/embed/")[0]; 
        	frameVideo = getHTML(url);
        	}else{
        		
        		frameVideo = getHTMLvim(url);
        	}
            // JavaScript has to be on for the embedded player to run; a WebChromeClient is set so
            // the WebView can play HTML5 video.
            video.getSettings().setJavaScriptEnabled(true);
            video.setHorizontalScrollBarEnabled(false);
            video.setVerticalScrollBarEnabled(false);
            video.setWebChromeClient(new WebChromeClient() {});
            video.loadDataWithBaseURL("",frameVideo, "text/html", "UTF-8","");
        	
        }
        else{
        	video.setVisibility(View.GONE); 
           	
        }
        
        // Only ACTION_UP acts. Returning false in every case leaves the touch to the WebView as
        // well, so the embedded player still receives it.
        video.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction()!=MotionEvent.ACTION_UP) return false;
				String url = myHome.getYoutubeURL();
				if(url.contains("youtube")){
				
				FragmentManager fm=getFragmentManager();
		        FragmentTransaction fr =fm.beginTransaction();
		        fr.hide(fm.findFragmentById(R.id.content_frame));
		        fr.add(R.id.content_frame,new Url_view(getActivity(),2,imageLoad,imgoptions,1,"null",url), "Comment");
		        fr.addToBackStack("Comment");
		        fr.commit();
		        
				}else{
					
					// The same "end" value is set before the mailto intent in addClickablePart;
					// both paths leave the app for another activity.
					GlobalVariables.window="end";
					
					 Intent browserIntent = new Intent(Intent.ACTION_VIEW,Uri.parse("http://player.vimeo.com/video/"+url));
					 startActivity(browserIntent);
				}
				return false;
			}
		});
        
        // The post text gets the same clickable spans and Linkify patterns as the reply text
        // above.
        if(!myHome.getText().equals("")){
        	
	   		  text.setText(addClickablePart(myHome.getUserPostText()),   			   
	   				   BufferType.SPANNABLE);
	   		  MatchFilter matchFilter = new Linkify.MatchFilter() {
	   		        public final boolean acceptMatch(CharSequence s, int start, int end) {
	   		            Log.i("CharSequence", "CharSequence"+s);
	   		            Log.i("start", "start"+start);
	   		            Log.i("end", "end"+end);
	   		            return true;
	   		        }
	   		    };             	
	   		 Linkify.TransformFilter transformFilter = new Linkify.TransformFilter() {
	   		        @Override
	   	            public String transformUrl(final Matcher match, String url) {
	   		        	Log.i("match", "match"+match);
	   		        	Log.i("url", "url"+url);
	   	                return url;
	   	            }
	   	        };
	   	     Linkify.TransformFilter transformFiltername = new Linkify.TransformFilter() {
	   		        @Override
	   	            public String transformUrl(final Matcher match, String url) {
	   		        	Log.i("match", "match"+match);
	   		        	Log.i("url", "url"+url);
	   	                return url;
	   	            }
	   	        };
	   	        
	   	     Linkify.TransformFilter transformFilterhash = new Linkify.TransformFilter() {
	   		        @Override
	   	            public String transformUrl(final Matcher match, String url) {
	   		        	Log.i("match", "match"+match);
	   		        	Log.i("url", "url"+url);
	   	                return url;
	   	            }
	   	        };
	   	     Pattern screenNamePattern = Pattern.compile("(@[a-zA-Z0-9_]+)");
		     Pattern hashTagsPattern = Pattern.compile("(#[a-zA-Z0-9_-]+)");
		     Pattern hyperLinksPattern = Pattern.compile("([Hh][tT][tT][pP][sS]?:\\/\\/[^ ,'\">\\]\\)]*[^\\. ,'\">\\]\\)])");
		     String scheme = "http://";
		     Linkify.addLinks(text, screenNamePattern, scheme, matchFilter, transformFiltername);
		     Linkify.addLinks(text, hashTagsPattern, scheme, matchFilter, transformFilterhash);
		     Linkify.addLinks(text, hyperLinksPattern, scheme, matchFilter, transformFilter);
		   	     
		   	    Linkify.addLinks(text, Linkify.EMAIL_ADDRESSES);
			   	
        }
       
      
       
        
        
        // The user-name field opens the poster's profile (getUserPostUserID). The picture, name
        // label and tv_name below all open getUserID instead.
        tv_username.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				FragmentManager fm=getFragmentManager();
		        FragmentTransaction fr =fm.beginTransaction();
		        fr.hide(fm.findFragmentById(R.id.content_frame));
		        fr.add(R.id.content_frame,new UserDetails_withUpdates(getActivity(),2,imageLoad,imgoptions,myHome.getUserPostUserID(),true));
		        fr.addToBackStack("UserDetails");
		        fr.commit();
				
			}
		});
		iv_message.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				FragmentManager fm=getFragmentManager();
		        FragmentTransaction fr =fm.beginTransaction();
		        fr.hide(fm.findFragmentById(R.id.content_frame));
		        fr.add(R.id.content_frame,new UserDetails_withUpdates(getActivity(),2,imageLoad,imgoptions,myHome.getUserID(),true));
		        fr.addToBackStack("UserDetails");
		        fr.commit();
		        
		        
				
			}
		});
        
        text_user_message.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				FragmentManager fm=getFragmentManager();
		        FragmentTransaction fr =fm.beginTransaction();
		        fr.hide(fm.findFragmentById(R.id.content_frame));
		        fr.add(R.id.content_frame,new UserDetails_withUpdates(getActivity(),2,imageLoad,imgoptions,myHome.getUserID(),true));
		        fr.addToBackStack("UserDetails");
		        fr.commit();
				
			}
		});
        tv_name.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				FragmentManager fm=getFragmentManager();
		        FragmentTransaction fr =fm.beginTransaction();
		        fr.hide(fm.findFragmentById(R.id.content_frame));
		        fr.add(R.id.content_frame,new UserDetails_withUpdates(getActivity(),2,imageLoad,imgoptions,myHome.getUserID(),true));
		        fr.addToBackStack("UserDetails");
		        fr.commit();
				
			}
		});
        
        // The full-size URL and sizes are used here, not the 300 versions shown in the view. An
        // empty or "null" size is passed to Image_view as 0.
        attachment_image.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int height = 0;
			    int width = 0;
				
				if(myHome.getAttachmentHeight().length()>0 && !myHome.getAttachmentHeight().equalsIgnoreCase("null"))
					height = Integer.parseInt(myHome.getAttachmentHeight());
								
				if(myHome.getAttachmentWidth().length()>0 && !myHome.getAttachmentWidth().equalsIgnoreCase("null"))
					width = Integer.parseInt(myHome.getAttachmentWidth());
				
				
				String image=myHome.getAttachment();
				
				FragmentManager fm=getFragmentManager();
		        FragmentTransaction fr =fm.beginTransaction();
		        fr.hide(fm.findFragmentById(R.id.content_frame));
		        fr.add(R.id.content_frame,new Image_view(getActivity(),2,imageLoad,imgoptions,width,height,image),"LiveAdap");
		        fr.addToBackStack("LiveAdap");
		        fr.commit();
				
			}
		});
       
      	// When the message has a needs time and belongs to the signed-in user, the bottom bar and
      	// like controls are hidden, the label becomes "Replies " and comments load. Other users
      	// see no comment section and nothing loads. mHandler repeats this logic, so both copies
      	// must change together.
      	if(myHome.getNeedsTime().length()>0 && !myHome.getNeedsTime().equals("0")) {
        	
        	if(myHome.getUserName().equals(appPrefs.getUser_name())){
        		
        		layoutBottom.setVisibility(View.GONE);
        		commentText.setText("Replies ");
        		likeImg.setVisibility(View.GONE);
        		likeText.setVisibility(View.GONE);
        		likedCount.setVisibility(View.GONE);
        		new getComments().execute();
        		
        	}else{
        		layoutCommentDetail.setVisibility(View.GONE);
        	}
        	
        	   	
        }else{ 
        	

        	new getComments().execute();
        	
        }
        
		super.onResume();
		
	}
	
	private SpannableStringBuilder addClickablePart(String str) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(str);
        final String content = str;
        // "htt" matches anywhere, even inside a word, so "lighttower" gets a link span over
        // "httower".
        int idx1 = str.indexOf("@");
        int idx2 = str.indexOf("#");
        int idx3 = str.indexOf("htt");

        while (idx1 != -1 ) {
        	if(idx1 != -1 ){
                int idx1end = str.indexOf(" ",idx1); 
                if(idx1end==-1){
                	idx1end = str.length();
                } 
                final String clickString = str.substring(idx1,idx1end);
                ssb.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                    	
                    	// An @ span may be the domain part of an email. Each word of the full text
                    	// is tested, and the last word that is a whole email wins. If the part
                    	// from its "@" equals the tapped span, a mailto opens; otherwise the
                    	// tapped name goes to the profile lookup.
                    	String sentence = content;
              		  	String email = "null";
              		  	sentence_email = "null";
              		  	
              		    String[] words = sentence.split(" ");
              		  
              		  
              		  for(int i=0;i<words.length;i++){
          		    	
          		    	
          		    	if(checkEmail(words[i])){
          		    		 
          		    		
          		    		sentence_email = words[i];
          		    		
          		    		 
          		    		int idx1 = sentence_email.indexOf("@");
          		    		email= sentence_email.substring(idx1,(sentence_email.length()));
          		    		 
          		    	}
          		    	
          		    }
              		  
              		  
              		  
              		  
              		  if(checkEmail(sentence_email) && email.equals(clickString.substring(0))){
            		    	
            		    	GlobalVariables.window="end";
            		    	
            					Intent intent = new Intent(Intent.ACTION_VIEW);
            					Uri data = Uri.parse("mailto:"+sentence_email);
            					
            					intent.setData(data);
            					startActivity(intent);
            					
            		    }else{
              		  
                    	// The leading "@" is dropped before the name is handed to getUserProfile
                    	// through the shared field.
                    	UserSearch_profile = clickString.substring(1);
                        new getUserProfile().execute();
                       
                    }
              		  
                    }
                }, idx1, idx1end, 0); 
                
                idx1 = str.indexOf("@",idx1end);
        	
        	}
        	
        	
        }
        
        while(idx2 != -1){
        	
        	if(idx2 != -1){ 
            
            
            
            
            int idx2end = str.indexOf(" ",idx2); 
            	if(idx2end==-1){
            		idx2end = str.length();
            	}
            final String clickString = str.substring(idx2,idx2end); 
            // A tapped hashtag opens SearchAdap with the tag without its "#", for example "food"
            // for "#food".
            ssb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) { 
                    
                	FragmentManager fm=getFragmentManager();
		        	FragmentTransaction fr =fm.beginTransaction();
		        	fr.hide(fm.findFragmentById(R.id.content_frame));
		        	fr.add(R.id.content_frame,new SearchAdap(getActivity(),2,imageLoad,imgoptions,clickString.substring(1)),"Comment");
		        	fr.addToBackStack("Comment");
		        	fr.commit();
                
                }
            }, idx2, idx2end, 0); 
            
            idx2 = str.indexOf("#",idx2end);
        	}
        }
        
        while(idx3 != -1){
        	
        	if(idx3 != -1){ 
            
            
            
            
                int idx3end = str.indexOf(" ",idx3); 
            	if(idx3end==-1){
                	idx3end = str.length();
            	}
            final String clickString = str.substring(idx3,idx3end); 
            ssb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) { 
                	
                	FragmentManager fm=getFragmentManager();
        	        FragmentTransaction fr =fm.beginTransaction();
        	        fr.hide(fm.findFragmentById(R.id.content_frame));
        	        
        	        Log.i("profile name value for # ",clickString.substring(1));
        	       
        	        // A tapped link keeps its full text and opens in Url_view_message, which gets
        	        // the message, mHandler and the row position so it can report changes back.
        	        fr.add(R.id.content_frame,new Url_view_message(getActivity(),2,imageLoad,imgoptions,1,clickString.substring(0),myHome,"",mHandler,mHandler,rowPosition),"Comment");
        	        fr.addToBackStack("Comment");
        	        fr.commit();
                
                }
            }, idx3, idx3end, 0); 
            
            idx3 = str.indexOf("htt",idx3end);
        	}
        }
         
        return ssb;
    }	
	
	
	/**
	 * Does nothing when the fragment is detached or when the host activity isn't a ReponsiveList.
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
	 * Must finish before onResume, which uses every view looked up here and appPrefs.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		iv=(ImageView)v.findViewById(R.id.image_update_detail);
		iv_reply_add=(ImageView)v.findViewById(R.id.user_image_message);
		ivhome=(Button)v.findViewById(R.id.home_update_detail);
		tv_name=(TextView)v.findViewById(R.id.name_update_detail);
		
		text_message=(TextView)v.findViewById(R.id.text_update_detail_text);
		text_user_message=(TextView)v.findViewById(R.id.name_update_detail_messgae);
		text_Fulluser_message=(TextView)v.findViewById(R.id.username_update_detail_message);
		iv_message=(ImageView)v.findViewById(R.id.image_update_detail_messgae);
		
		tv_reply_add=(LinearLayout) v.findViewById(R.id.mesg_row_reply);
		tv_user_reply_add=(TextView)v.findViewById(R.id.full_name_message);
		tv_full_name_reply_add=(TextView)v.findViewById(R.id.user_name_message);
		categoryText_reply_add=(TextView)v.findViewById(R.id.CreatedText_message);
		text_reply_add=(TextView)v.findViewById(R.id.text_message);
		delete_reply_add=(TextView)v.findViewById(R.id.delete_message);
		
		tv_username=(TextView)v.findViewById(R.id.username_update_detail);
		text=(TextView)v.findViewById(R.id.text_update_detail);
		createdtime=(TextView)v.findViewById(R.id.createdtime_update_detail);
		
		commentText=(TextView)v.findViewById(R.id.commentText);
		comment=(TextView)v.findViewById(R.id.comment_update_detail);
		likeText=(TextView)v.findViewById(R.id.likeText);
		likedCount=(TextView)v.findViewById(R.id.like_update_detail);
		ratingBar = (RatingBar) v.findViewById(R.id.rating_update_detail);
		attachment_image=(ImageView)v.findViewById(R.id.attachment_image_update_detail);
		attachment=(WebView)v.findViewById(R.id.attachment_update_detail);
	      video=(WebView)v.findViewById(R.id.video_update_detail);
	      category=(TextView)v.findViewById(R.id.row_category_value);
	      categoryText=(TextView)v.findViewById(R.id.row_category_text);
	      within=(TextView)v.findViewById(R.id.row_within_value);
	      withinText=(TextView)v.findViewById(R.id.row_within_text);
	      dayWeek=(TextView)v.findViewById(R.id.row_day_week_value);
		
		likeImg =  (ImageView)v.findViewById(R.id.imageLike);
		img_like = (ImageView)v.findViewById(R.id.img_like_update_detail);
		img_share = (ImageView)v.findViewById(R.id.img_share_update_detail);
		img_comment = (ImageView)v.findViewById(R.id.img_comment_update_detail);
		img_reply = (ImageView)v.findViewById(R.id.img_reply_update_detail);
		img_delete = (ImageView)v.findViewById(R.id.img_delete_update_detail);
		layoutBottom = (LinearLayout)v.findViewById(R.id.bottombar);
	        layoutCommentDetail = (LinearLayout)v.findViewById(R.id.commentDetails);
	        
	        // Consume touches on the bottom bar
	        layoutBottom.setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return true;
				}
			});
				// Created here, after the activity exists, because AppPrefs needs it as its
				// argument.
				appPrefs = new AppPrefs(getActivity());
		 
			// Because it returns true, the ListView's default handling is bypassed and each event
			// is passed to the list directly. Releasing the parent's interception on down and up
			// leaves the ScrollView free to take over a vertical drag.
			mPullRefreshListView.setOnTouchListener(new OnTouchListener() {
	    		public boolean onTouch(View v, MotionEvent event) {
	                int action = event.getAction();
	                switch (action) {
	                case MotionEvent.ACTION_DOWN:
	                    // Allow ScrollView to intercept touch events.
	                    v.getParent().requestDisallowInterceptTouchEvent(false);
	                    break;

	                case MotionEvent.ACTION_UP:
	                    // Allow ScrollView to intercept touch events.
	                    v.getParent().requestDisallowInterceptTouchEvent(false);
	                    break;
	                }

	                // Handle ListView touch events.
	                v.onTouchEvent(event);
	                return true;
	            }
	    	});		
		// Opens the list of likers only when the shown count is at least 1; likedCount must hold
		// an integer string or parseInt throws.
		likeText.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(Integer.parseInt(likedCount.getText().toString())>=1){
					FragmentManager fm=getFragmentManager();
					FragmentTransaction fr =fm.beginTransaction();
					fr.hide(fm.findFragmentById(R.id.content_frame));
					fr.add(R.id.content_frame,new LikeUpdateUsingUpdateID(getActivity(),2,imageLoad,imgoptions,Integer.parseInt(myHome.getUserPostUpdateID()),false),"Comment");
					fr.addToBackStack("Comment");
					fr.commit();
				}
			}
		});
		
				 
				mPullRefreshListView.setAdapter(grid);

	}
	
	/**
	 * Builds the wait dialog but doesn't show it. Each task creates one in a field initializer, so
	 * getActivity() must be non-null when the task is constructed.
	 */
	public Dialog showDialogWithText() {
	    Dialog mDialog = new Dialog(getActivity());
	    mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    mDialog.setContentView(R.layout.dialog_custom_wait);
	    return mDialog;
	}

	 /**
	  * Receives the full embed URL from onResume, not a bare ID. "?fs=0" is appended before HTML
	  * escaping, so quotes or "&" in the URL can't break out of the src attribute.
	  */
	 public String getHTML(String videoId){
	   	  String html =  "<iframe class=\"youtube-player\" " +
	             "style=\"border: 0; width: 100%; height: 95%; padding:0px; margin:0px\" " +
	             "id=\"ytplayer\" type=\"text/html\" " +
	             "src=\""+TextUtils.htmlEncode(videoId+"?fs=0")+"\" " +
	             "frameborder=\"0\">\n" +
	             "</iframe>\n"; 
	     return html;
	
	 }
	 
	 /**
	  * The escaped value is placed after the player path in a full-size iframe that allows full
	  * screen.
	  */
	 public String getHTMLvim(String videoId){
		 final String embedHTML = 
			        "<iframe src=\"http://player.vimeo.com/video/"+TextUtils.htmlEncode(videoId)+"\" width=\"100%\" height=\"100%\" frameborder=\"0\" webkitAllowFullScreen mozallowfullscreen allowFullScreen></iframe> ";
			
			return embedHTML;
		}

	 
	 public final Pattern EMAIL_ADDRESS_PATTERN = Pattern
			  .compile(
			  "^[a-zA-Z0-9!#$%&'*+/=?^_`{|}~-]+(?:\\.[a-zA-Z0-9!#$%&'*+/=?^_`{|}~-]+)*@(?:[a-zA-Z0-9](?:[a-zA-Z0-9-]*[a-zA-Z0-9])?\\.)+[a-zA-Z0-9](?:[a-zA-Z0-9-]*[a-zA-Z0-9])?$"
			  );
	 
	 private boolean checkEmail(String email) {
		 
		  return EMAIL_ADDRESS_PATTERN.matcher(email).matches();
		 
		 }
	 
	 /**
	  * Shared by all @ spans; each tap first resets it to "null", which checkEmail rejects.
	  */
	 String sentence_email = "null";
	 
	
	/**
	 * The dialog can't be cancelled while comments load. A null result keeps the old list, but the
	 * adapter is rebuilt and the list height recomputed either way.
	 */
	private class getComments extends AsyncTask<Void, Void, ArrayList<GetComments >>
	{
	    final Dialog myDialog = showDialogWithText();

		
		@Override
		protected ArrayList<GetComments > doInBackground(Void... params) {
			
			// The update ID must parse as an int; a NumberFormatException here would end the
			// background task.
			ArrayList<GetComments> arrya_comment_data=WebService.Webservice_GetCommentsUsingUpdateID.callWebServiceJson(appPrefs.getUser_name(), appPrefs.getUser_password(), Integer.parseInt(myHome.getUserPostUpdateID()));
	  	  	System.out.println(arrya_comment_data);
		      
			return arrya_comment_data;
		}
		
		 @Override
		    protected void onPreExecute() {
		        
			 myDialog.show();
			 myDialog.setCancelable(false);
			 
		       super.onPreExecute();
		    }
		 @SuppressLint("DefaultLocale")
			@SuppressWarnings("deprecation")
			@Override
		    protected void onPostExecute(ArrayList<GetComments > result) 
		 { 
			 	 
				 mPullRefreshListView.setBackgroundResource(android.R.color.white);
		       if(result!=null){
		    	   arrayCommentData.clear();
		    	   arrayCommentData.addAll(result);
		       }
		       // A new adapter each time, reading the refilled arrayCommentData.
		       grid = new InboxAdap(imageLoad, imgoptions);
		       mPullRefreshListView.setAdapter(grid);
		       setListViewHeightBasedOnChildren(mPullRefreshListView);
		       
		       // Posted so the scroll happens after the list's new height is laid out, keeping the
		       // top of the message in view.
		       scrollview.post(new Runnable() {
					
					@Override
					public void run() {
						scrollview.fullScroll(ScrollView.FOCUS_UP);
						
					}
				});
		       
		       myDialog.dismiss();
		       super.onPostExecute(result);
		       
		    }		
	}
		
	 /**
	  * Static because it uses only its argument and the static screen width.
	  */
	 public static void setListViewHeightBasedOnChildren(ListView listView)
	 {
	 ListAdapter listAdapter = listView.getAdapter();
	 if (listAdapter == null)
	 return;
	 int totalHeight = 0;
	
	 for (int i = 0; i < listAdapter.getCount(); i++) {
	 View listItem = listAdapter.getView(i,null,listView);
	 // Each row is measured at most screen − 120 pixels wide, for example 600 on a 720-pixel
	 // display. The 100 passed with UNSPECIFIED is ignored, so each row takes its natural height.
	 listItem.measure(MeasureSpec.makeMeasureSpec(screen-120,MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(100, MeasureSpec.UNSPECIFIED));
	 totalHeight += listItem.getMeasuredHeight(); 
	 } 
	 	
	 ViewGroup.LayoutParams params = listView.getLayoutParams();
	
	 // Rows of 150, 200 and 120 pixels with 2-pixel dividers give 470 + 2 × 2 = 474. With no rows
	 // the sum is 0 and the result is minus one divider height.
	 params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1)) ;
	 listView.setLayoutParams(params);
	 listView.requestLayout(); 
	 }

	/**
	 * Recomputes the attachment size and the comment list height for the new display width.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		
	    Display display = getActivity().getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		
		 int widthScreen=size.x;
		
		 // The image cap again, 40 pixels under the display width.
		 final int forId=widthScreen-40;
		 
		 if (myHome.getAttachment300().contains(".jpeg")
					|| myHome.getAttachment300().contains(".JPEG")
					|| myHome.getAttachment300().contains(".JPG")
					|| myHome.getAttachment300().contains(".PNG")
					|| myHome.getAttachment300().contains(".GIF")
					|| myHome.getAttachment300().contains(".tif")
					|| myHome.getAttachment300().contains(".TIF")
					|| myHome.getAttachment300().contains(".bmp")
					|| myHome.getAttachment300().contains(".BMP")
					|| myHome.getAttachment300().contains(".jpg")
					|| myHome.getAttachment300().contains(".png")
					|| myHome.getAttachment300().contains(".gif")) {
				
				attachment_image.setVisibility(View.VISIBLE);
				attachment.setVisibility(View.GONE);
				
				// getAttachmentHeight and getAttachmentWidth give the starting sizes; an empty or
				// "null" one gives 0.
				int height = (myHome.getAttachmentHeight().length()>0 && !myHome.getAttachmentHeight().equalsIgnoreCase("null")) ? Integer.parseInt(myHome.getAttachmentHeight()) : 0;
				int width = (myHome.getAttachmentWidth().length()>0 && !myHome.getAttachmentWidth().equalsIgnoreCase("null")) ? Integer.parseInt(myHome.getAttachmentWidth()) : 0;
				
				final float scale = getActivity().getResources().getDisplayMetrics().density;
				
					
					// The 300-size values override the full-size starting values once scaled by
					// density; 300 × 1.5 + 0.2 gives 450.
					if(myHome.getAttachment300Height().length()>0 && !myHome.getAttachment300Height().equalsIgnoreCase("null"))
						height = (int) (Integer.parseInt(myHome.getAttachment300Height())*scale+0.2f);
									
					if(myHome.getAttachment300Width().length()>0 && !myHome.getAttachment300Width().equalsIgnoreCase("null"))
						width = (int) (Integer.parseInt(myHome.getAttachment300Width())*scale+0.2f);
				
					// Too-wide images are shrunk with their aspect ratio kept. With a 680 cap, a
					// 900 × 600 image uses the factor 0.7556 and becomes 680 × 453.
					if(width>=forId){
							float hei = (float) ((forId*1.0)/(width*1.0));
							height = (int) (height * hei);
							width = (int) (width * hei);
							attachment_image.setLayoutParams(new LinearLayout.LayoutParams(forId, height));
	     			
					}else{
	            			
							attachment_image.setLayoutParams(new LinearLayout.LayoutParams(width, height));
	            				
	            		}
					
					imageLoad.displayImage(myHome.getAttachment300(), attachment_image, imgoptions);
					
							
			}
		 
		 // Back to the full display width, the same value onCreateView sets.
		 screen = forId + 40;
		 mPullRefreshListView.setAdapter(grid);
		 
         setListViewHeightBasedOnChildren(mPullRefreshListView);
	}
	 
	/**
	 * Given to Comment and Url_view_message and also called directly by the delete task, in which
	 * case it runs on the caller's thread.
	 */
	Handler mHandler = new Handler() {
	    @Override
	    public void handleMessage(Message msg)
	    {

	    	// The stored count must be an integer string. A count of "4" with arg2 = 1 becomes
	    	// "5".
	    	int currentCount = Integer.parseInt(myHome.getCommentsCount());
	    	currentCount = currentCount + msg.arg2;
	    	myHome.setCommentsCount(new Integer(currentCount).toString());
	    	comment.setText(myHome.getCommentsCount());
	    	// Cleared before the message goes on to handlerForMessageView, so that handler
	    	// receives arg2 as 0.
	    	msg.arg2 = 0;
	    	handlerForMessageView.handleMessage(msg);
	    	
	    	// Rebuilt before the reload so the list reflects arrayCommentData at once; getComments
	    	// then replaces it again.
	    	grid = new InboxAdap(imageLoad, imgoptions);
	        mPullRefreshListView.setAdapter(grid);
		   
			    	   	if(myHome.getNeedsTime().length()>0 && !myHome.getNeedsTime().equals("0")) {
			            	
			            	if(myHome.getUserName().equals(appPrefs.getUser_name())){
			            		
			            		layoutBottom.setVisibility(View.GONE);
			            		commentText.setText("Replies ");
			            		likeImg.setVisibility(View.GONE);
			            		likeText.setVisibility(View.GONE);
			            		likedCount.setVisibility(View.GONE);
			            		
			            		new getComments().execute();
			            		
			            	}else{
			            		layoutCommentDetail.setVisibility(View.GONE);
			            	}
			            	
			            	   	
			            }else{ 
			            	

			            	new getComments().execute();
			            	
			            }
			        	
			      }	       
	    	
	    
	};
	
	
	//list adapter
	private class InboxAdap extends BaseAdapter{
		/**
		 * InboxAdap binds one comment per row from arrayCommentData, reusing row views through the
		 * SampleItem stored in each view's tag.
		 */
		private ImageLoader imageLoad;
	   	DisplayImageOptions imgoptions;
		public InboxAdap(ImageLoader imageLoader, DisplayImageOptions option) {
	        super();
	        this.imageLoad = imageLoader;
	        this.imgoptions = option;
	    }

		@Override
		public int getCount() {
			// The count comes from the shared list, so arrayCommentData must only change on the UI
			// thread, followed by an adapter refresh.
			return arrayCommentData.size();
		}

		@Override
		public Object getItem(int position) {
			// Items are read straight from arrayCommentData in getView, so this returns null.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			
			LayoutInflater LayoutInf = context.getLayoutInflater();

	        // if it's not recycled, inflate with Layout inf
	        if (convertView == null) 
	        {
	        	// New rows get a holder with their child views looked up once; recycled rows take
	        	// it back from the tag.
	        	view = new SampleItem();
	        	convertView = LayoutInf.inflate(R.layout.row_comment, parent, false);

	        	view.user_icon =(ImageView)convertView.findViewById(R.id.user_image_message);
	        	view.full_name = (TextView)convertView.findViewById(R.id.full_name_message);
	        	view.user_name=(TextView)convertView.findViewById(R.id.user_name_message);
	        	view.text = (TextView)convertView.findViewById(R.id.text_message);
	        	view.created_text=(TextView)convertView.findViewById(R.id.CreatedText_message);
	        	view.arrow_indicator =  (ImageView)convertView.findViewById(R.id.arrowindicator);
	        	
	        	view.delete = (TextView)convertView.findViewById(R.id.delete_message);
	        	view.rl_row=(LinearLayout)convertView.findViewById(R.id.mesg_row_click);
	        	
	        	convertView.setTag(view); 
	        } 
	        
	        else
	        	
	        { 
	        	view = (SampleItem) convertView.getTag();    
	            
	            convertView.setTag(view);
	        }
	        
	        // An empty full name hides the name field, and a non-empty one shows it again on a
	        // recycled row.
	        if(!arrayCommentData.get(position).getFullName().equals("")){
	        	
	        	view.full_name.setVisibility(View.VISIBLE);
	        	view.full_name.setText(arrayCommentData.get(position).getFullName());
	        	
	        }else{
	        	
	        	view.full_name.setVisibility(View.GONE);
	        	
	        }
	        
	        if(!arrayCommentData.get(position).getUserName().equals("")){
	        	
	        	view.user_name.setText(arrayCommentData.get(position).getUserName());
	        	
	        }else{
	        	
	        	view.user_name.setVisibility(View.GONE);
	        	
	        }
	        
	        // The delete control appears on every comment only when the signed-in user owns the
	        // update, not when they wrote the comment.
	        if(!myHome.getUserPostUserName().equals(appPrefs.getUser_name())){
	    		
	    		view.delete.setVisibility(View.GONE);
	    	
	    	
	    	}else{
	    		view.delete.setVisibility(View.VISIBLE);
	    	
	    	
	    	}
	        
	        if(!arrayCommentData.get(position).getText().equals("")){
	        	
	        	view.text.setVisibility(View.VISIBLE);
	        	view.text.setText(arrayCommentData.get(position).getText());
	        	
	        	MatchFilter matchFilter = new Linkify.MatchFilter() {
	   		        public final boolean acceptMatch(CharSequence s, int start, int end) {
	   		            Log.i("CharSequence", "CharSequence"+s);
	   		            Log.i("start", "start"+start);
	   		            Log.i("end", "end"+end);
	   		            return true;
	   		        }
	   		    };             	
	   		 Linkify.TransformFilter transformFilter = new Linkify.TransformFilter() {
	   		        @Override
	   	            public String transformUrl(final Matcher match, String url) {
	   		        	Log.i("match", "match"+match);
	   		        	Log.i("url", "url"+url);
	   	                return url;
	   	            }
	   	        };
	   	     Linkify.TransformFilter transformFiltername = new Linkify.TransformFilter() {
	   		        @Override
	   	            public String transformUrl(final Matcher match, String url) {
	   		        	Log.i("match", "match"+match);
	   		        	Log.i("url", "url"+url);
	   	                return url;
	   	            }
	   	        };
	   	        
	   	     Linkify.TransformFilter transformFilterhash = new Linkify.TransformFilter() {
	   		        @Override
	   	            public String transformUrl(final Matcher match, String url) {
	   		        	Log.i("match", "match"+match);
	   		        	Log.i("url", "url"+url);
	   	                return url;
	   	            }
	   	        };
	   	     Pattern screenNamePattern = Pattern.compile("(@[a-zA-Z0-9_]+)");
		     Pattern hashTagsPattern = Pattern.compile("(#[a-zA-Z0-9_-]+)");
		     Pattern hyperLinksPattern = Pattern.compile("([Hh][tT][tT][pP][sS]?:\\/\\/[^ ,'\">\\]\\)]*[^\\. ,'\">\\]\\)])");
		     String scheme = "http://";
		     Linkify.addLinks(view.text, screenNamePattern, scheme, matchFilter, transformFiltername);
		     Linkify.addLinks(view.text, hashTagsPattern, scheme, matchFilter, transformFilterhash);
		     Linkify.addLinks(view.text, hyperLinksPattern, scheme, matchFilter, transformFilter);
		   	     
	        	
	        	
	        }else{
	        	
	        	view.text.setVisibility(View.GONE);	
	        	
	        }
	        
	        if(!arrayCommentData.get(position).getCreatedText().equals("")){
	        	
	        	view.created_text.setVisibility(View.VISIBLE);	
	        	view.created_text.setText(arrayCommentData.get(position).getCreatedText());
	        	
	        }else{
	        	
	        	view.created_text.setVisibility(View.GONE);
	        	
	        }
	        // An empty image URL shows the bundled default drawable instead.
	        if(!arrayCommentData.get(position).getImageURL().equals("")){
	        	
	        	imageLoad.displayImage(arrayCommentData.get(position).getImageURL(),view.user_icon, imgoptions);
	        	
	        }else{
	        	
	        	view.user_icon.setImageResource(R.drawable.twitter_new);
	        	
	        }
	        
	        
	        // Tapping a row opens the commenter's profile by the comment's user ID.
	        view.rl_row.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					Log.i("","Row Clicked");
			        FragmentManager fm=getFragmentManager();
			        FragmentTransaction fr =fm.beginTransaction();
			        fr.hide(fm.findFragmentById(R.id.content_frame));
			        fr.add(R.id.content_frame,new UserDetails_withUpdates(getActivity(),2,imageLoad,imgoptions,arrayCommentData.get(position).getUserID(),true));
			        fr.addToBackStack("UserDetails");
			        fr.commit();
					
				}
			});
	       
	        // position is final, so a later delete removes the row that was tapped, provided the
	        // list hasn't changed in between.
	        view.delete.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
	                builder.setTitle("oGoing");
	                builder.setMessage("Do you want to delete this comment?")
	                       .setPositiveButton("OK", new DialogInterface.OnClickListener() {
	                           public void onClick(DialogInterface dialog, int id) {
	                        		new delete(DELETE_COMMENT,position).execute(arrayCommentData.get(position).getID());		
	                           }
	                       })
	                       .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
	                           public void onClick(DialogInterface dialog, int id) {
	                             
	                           }
	                       });
	                AlertDialog dialog = builder.create();
	                dialog.show();
					
				
					
				}
			});
	        
	      
	      return (convertView);
		
		}
	}
	
	/**
	 * Row view holder stored in each row view's tag; only the fields getView looks up are ever
	 * set.
	 */
	private class SampleItem{
		TextView full_name;
		ImageView user_icon,arrow_indicator;
		TextView user_name,delete;
		public LinearLayout rl_row;
		TextView text,comment,share,like1,reply,comment1;
		TextView created_text;
	}
	
//delete item 
	private class delete extends AsyncTask<String, Void, String>
	{
	    /**
	     * The dialog is built when the task object is created on the UI thread, not when the task
	     * runs.
	     */
	    final Dialog myDialog = showDialogWithText();
	    
	    /**
	     * Filled on the background thread and read in onPostExecute; shareStatus stays null when
	     * the call returns null, which ends in the failure toast.
	     */
	    String shareStatus, commentCount;
	    int type,commentRowPosition;
	    
	    /**
	     * deleteType is DELETE_UPDATE or DELETE_COMMENT; position is the comment row to drop, or
	     * -1 for an update.
	     */
	    public delete(int deleteType, int position){
	    	type = deleteType;
	    	commentRowPosition = position;
	    }
		
		@Override
		protected String doInBackground(String... params) {
			// params[0] is the update or comment ID, and it must parse as an int.
			int updateid = Integer.parseInt(params[0]);
			
			if(type == DELETE_UPDATE){
				JSONObject object=WebService.Webservice_DeleteUpdate.callWebServiceJson(appPrefs.getUser_name(), appPrefs.getUser_password(), updateid);
				if(object == null) return null;
		      
		        try {
		        	shareStatus = object.getString("status");
				} catch (JSONException e) {
					Log.e("Error", "UpdateDetail.delete.doInBackground: " + e.getMessage());
				}
			}else{
				JSONObject object=WebService.Webservice_DeleteComments.callWebServiceJson(appPrefs.getUser_name(), appPrefs.getUser_password(), updateid);
				if(object == null) return null;
			      
		        try {
		        	shareStatus = object.getString("status");
		        	commentCount = object.getString("CommentCount");
				} catch (JSONException e) {
					Log.e("Error", "UpdateDetail.delete.doInBackground: " + e.getMessage());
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
		 @SuppressLint("DefaultLocale")
			@SuppressWarnings("deprecation")
			@Override
		    protected void onPostExecute(String result) 
		 { 
			 // Only a status of exactly "true" counts as success.
			 if(shareStatus!=null && shareStatus.equals("true")){
				 if(type == DELETE_UPDATE){
				   // Deleting the update sends a "Delete" message with this row position and arg2
				   // = 0, leaving the count unchanged, then pops the back stack to leave this
				   // screen.
				   Message msg = new Message();
				   msg.arg1 = rowPosition;
				   msg.obj = "Delete";
				   mHandler.handleMessage(msg);
				   getFragmentManager().popBackStack();
				 }else if (type == DELETE_COMMENT){
					 // Deleting a comment removes its row, takes the new count from the server's
					 // CommentCount, and sends a "Comment" message with arg2 = 0 so that the count
					 // isn't changed a second time.
					 arrayCommentData.remove(commentRowPosition);
					 myHome.setCommentsCount(commentCount);
					 comment.setText(myHome.getCommentsCount());
					 
					 grid.notifyDataSetChanged();
					 
					 Message msg = new Message();
					 msg.arg1 = rowPosition;
					 msg.arg2 = 0;
					 msg.obj = "Comment";
					 mHandler.handleMessage(msg);
				 }
			 }else if (type == DELETE_UPDATE){
				 Toast.makeText(getActivity(), "Update not deleted. Please try again!", Toast.LENGTH_LONG).show();
			 }else{
				 Toast.makeText(getActivity(), "Comment not deleted. Please try again!", Toast.LENGTH_LONG).show();
			 }
		       myDialog.dismiss();
		       super.onPostExecute(result);
		    }
		
}
	
//share
	private class Shareasync extends AsyncTask<String, Void, String>
	{
	    /**
	     * The status starts as "null", so a null response or a JSON error leads to the "Already
	     * shared" toast.
	     */
	    final Dialog myDialog = showDialogWithText();
	    String shareStatus="null";
		@Override
		protected String doInBackground(String... params) {
			int updateid=Integer.parseInt(params[0]);
			JSONObject object=WebService.Webservice_ShareUpdate.callWebServiceJson(appPrefs.getUser_name(), appPrefs.getUser_password(), updateid);
	      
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
		 @SuppressLint("DefaultLocale")
			@SuppressWarnings("deprecation")
			@Override
		    protected void onPostExecute(String result) 
		 { 
			
		       
		       // Any status other than "true", including a failed call, shows the already-shared
		       // message.
		       if((shareStatus!=null && shareStatus.equals("true"))){
		    	   	
		    		   Toast.makeText(getActivity(), "Update is shared with network!!", Toast.LENGTH_LONG).show();
		    		   myDialog.dismiss();
		    	   }
		       else{
		    	   Toast.makeText(getActivity(), "Already shared this update", Toast.LENGTH_LONG).show();
		    	   myDialog.dismiss();
		       }
		       super.onPostExecute(result);
		    }

}
	
	
	
//like
	
	private class Likeasync extends AsyncTask<Context, Void, String>
	{
		/**
		 * LikedCount stays "null" unless the server returns one, and then onPostExecute changes
		 * nothing.
		 */
		String updateid,LikedCount="null";
	   
	    final Dialog myDialog = showDialogWithText();
	    
	    
	    public Likeasync (String st){
	    	updateid=st;
	    }
	    
		@Override
		protected String doInBackground(Context... params) {
			
			// The update ID passed to the constructor must parse as an int; the Context argument
			// isn't used.
			JSONObject ja = WebService.Webservice_LikeUpdate.callWebServiceJson(appPrefs.getUser_name(), appPrefs.getUser_password(), Integer.parseInt(updateid));
			
			 try {
				
				String status=ja.getString("status");
				LikedCount=ja.getString("LikedCount");
				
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
		 @SuppressLint("DefaultLocale")
			@SuppressWarnings("deprecation")
			@Override
		    protected void onPostExecute(String result) 
		 {   
			
			  if(!LikedCount.equals("null")){
		    	   	
				   // An unchanged count is taken as already liked. With a shown "3", a reply of
				   // "3" gives the toast and "4" updates the view.
				   if(myHome.getLikedCount().equals(LikedCount)){
					   Toast.makeText(context, "You have already liked this update", Toast.LENGTH_LONG).show();
				   }else{
					   myHome.setLikedCount(LikedCount);
					   likedCount.setText(myHome.getLikedCount());  
				   }
		    	   	
		       }
		       myDialog.dismiss();
		       super.onPostExecute(result);
		     
		    }
		
		
		
	}
	
	
	//get user profile
	
	private class getUserProfile extends AsyncTask<Void, Void, ArrayList<HomeData>>
	{
		/**
		 * Iduser stays "null" if the lookup throws, since any exception is caught and only logged.
		 */
		String Iduser="null",username;
		
		final Dialog myDialog = showDialogWithText();

		
		@Override
		protected ArrayList<HomeData> doInBackground(Void... params) {
			
			JSONObject ja;
			try {
				// Reads UserSearch_profile, the name set by the last tapped @ span.
				ja = WebService.Webservice_GetUserInfoByUserName.callWebServiceJson(UserSearch_profile);
				Iduser=ja.getString("ID");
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
		 @SuppressLint("DefaultLocale")
			@SuppressWarnings("deprecation")
			@Override
		    protected void onPostExecute(ArrayList<HomeData> result) 
		 { 
			
			 myDialog.dismiss();
			 
			 // An ID of "0" or "null" means no match, so an alert is shown instead of a profile.
			 if(Iduser.equals("0") || Iduser.equals("null")){
	    		  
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
	    		  
	    	  }else{
			 
			 
			    // A found user opens UserDetails_withUpdates with the looked-up ID and false.
			    FragmentManager fm=getFragmentManager();
		        FragmentTransaction fr =fm.beginTransaction();
		        fr.hide(fm.findFragmentById(R.id.content_frame));
		        fr.add(R.id.content_frame,new UserDetails_withUpdates(getActivity(),2,imageLoad,imgoptions,Iduser,false),"Comment");
		        fr.addToBackStack("Comment");
		        fr.commit();
			
	    	  }
		       
		    }		
	}
	
	private class delete_reply extends AsyncTask<String, Void, String>
	{
	    /**
	     * Deletes the reply shown in the reply row, using that comment's update ID with the
	     * update-delete service.
	     */
	    final Dialog myDialog = showDialogWithText();
	    /**
	     * Starts as "false", so a null response or a JSON error is treated as a failed delete.
	     */
	    String deleteStatus = "false";
	   
	   
		public delete_reply (){}
		
		@Override
		protected String doInBackground(String... params) {
			
			JSONObject ja = WebService.Webservice_DeleteUpdate.callWebServiceJson(appPrefs.getUser_name(), appPrefs.getUser_password(),Integer.parseInt(myHome.getUserCommentUpdateID()));
			
			if(ja != null){
			    try {
					deleteStatus = ja.getString("status");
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
		 @SuppressLint("DefaultLocale")
			@SuppressWarnings("deprecation")
			@Override
		    protected void onPostExecute(String result) 
		 { 
			
		       // Success only hides the reply row; the message itself is unchanged.
		       if(deleteStatus.equals("true")){
		    	   	
		    	   tv_reply_add.setVisibility(View.GONE);
		    	   
		    	   
		       }
		       else{
		    	   Toast.makeText(getActivity(), "Update not deleted. Please try again!", Toast.LENGTH_LONG).show();
		       }
		       myDialog.dismiss();
		       super.onPostExecute(result);
		    }
		
		
		
	}
	
	
}
