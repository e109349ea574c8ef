/*
 * Shows one update in full: its author, text, rating, attachment, video and comment list, with
 * actions to like, share, comment on, reply to or delete it. The host builds the fragment with a
 * HomeData row, its list position and handlers. onCreateView inflates the layout,
 * onActivityCreated binds the widgets, and onResume fills them from myHome and wires every click
 * action. Background tasks call WebService for comments, likes, shares, deletes and user lookups,
 * each behind a wait dialog, and report changes to the list screen through handlerForLastView and
 * LikehandlerForLastView. Taps on names, tags, links and media hide this fragment and add another
 * to content_frame on the back stack.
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
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.util.Linkify;
import android.text.util.Linkify.MatchFilter;
import android.text.util.Linkify.TransformFilter;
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
import com.first.ogoing.R;
import com.first.ogoing.Reply;
import com.first.ogoing.Url_view;
import com.first.ogoing.Url_view_message;
import com.first.ogoing.UserDetails_withUpdates;
import com.first.webservice.WebService;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateDetail extends SherlockFragment{
	
	/**
	 * Empty constructor that the fragment framework uses when it re-creates the fragment; it sets
	 * none of the fields the other constructors fill.
	 */
	public UpdateDetail() {	
	}

	/**
	 * Shared by every navigation click below. Each click overwrites it with a fresh transaction
	 * before hiding the current content_frame fragment and adding the next one.
	 */
	FragmentTransaction fragmentTransaction;
	Fragment newContent;
	/**
	 * Comment list, placed inside scrollview. Its height is set explicitly by
	 * setListViewHeightBasedOnChildren after comments load and after rotation.
	 */
	ListView mPullRefreshListView;
	ListView lv;
	MessageData inbox;
	Button ivhome;
	ImageView img_like,img_share,img_comment,img_delete,img_reply;	
	WebView attachment,video;
	ImageView attachment_image,likeImg,iv;
	TextView tv_name,tv_username,text,createdtime,comment
	,category,categoryText,within,withinText,dayWeek,rating_text,likedCount,likeText,commentText;
	RatingBar ratingBar;
	LinearLayout layoutBottom,layoutCommentDetail;
	/**
	 * View holder for the row currently being built in InboxAdap.getView; it is reassigned on
	 * every call, so it only means something during that call.
	 */
	SampleItem view;
	/**
	 * Adapter over arrayCommentDataNew. A new InboxAdap replaces it whenever comments are reloaded
	 * or either local handler fires.
	 */
	public InboxAdap grid;
	HomeData myHome;
	/**
	 * Index of this update in the caller's list, sent as arg1 in the messages this fragment builds
	 * for the caller's handlers.
	 */
	int rowPosition;
	/**
	 * Caller's handler for comment-count changes and update deletion. It is invoked through
	 * handleMessage directly, so it runs synchronously in the calling code rather than through the
	 * message queue.
	 */
	Handler handlerForLastView;

	/**
	 * Caller's handler for like changes. It stays null when the seven-argument constructor is
	 * used, so LHandler checks it before calling.
	 */
	Handler	LikehandlerForLastView;
	/**
	 * Takes the host activity, the shared image loader and options, the update to show, its list
	 * position, and the caller's comment and like handlers. The int argument is not stored.
	 */
	public UpdateDetail(FragmentActivity fragmentActivity, int i,
			ImageLoader imageLoad2, DisplayImageOptions imgoptions2,
			HomeData home_data, int position, Handler mHandler, Handler likeHandler) 
	{
		context =	fragmentActivity;
		imageLoad	=	imageLoad2;
		imgoptions	=	imgoptions2;
		myHome= home_data;
		rowPosition = position;
		handlerForLastView=	mHandler;
		LikehandlerForLastView=	likeHandler;
	}
	/**
	 * Same as the other constructor but with no like handler, which leaves LikehandlerForLastView
	 * null.
	 */
	public UpdateDetail(FragmentActivity fragmentActivity, int i,
			ImageLoader imageLoad2, DisplayImageOptions imgoptions2,
			HomeData home_data, int position, Handler mHandler) 
	{
		context =	fragmentActivity;
		imageLoad	=	imageLoad2;
		imgoptions	=	imgoptions2;
		myHome= home_data;
		rowPosition = position;
		handlerForLastView=	mHandler;
	}
	public static final UpdateDetail newInstance(int title, String message) {
		UpdateDetail f = null;
		return f;
	}
	/**
	 * Host activity. InboxAdap takes its LayoutInflater from here and Likeasync uses it for
	 * toasts.
	 */
	Activity context=null;
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Runs after onCreateView, so v already holds the inflated layout and every lookup below
		// resolves against it.
		super.onActivityCreated(savedInstanceState);
		iv	=	(ImageView)v.findViewById(R.id.image_update_detail);
		ivhome	=	(Button) v.findViewById(R.id.home_update_detail);
		tv_name	=	(TextView) v.findViewById(R.id.name_update_detail);
		tv_username	=	(TextView) v.findViewById(R.id.username_update_detail);
		text	=	(TextView) v.findViewById(R.id.text_update_detail);
		createdtime	=	(TextView) v.findViewById(R.id.createdtime_update_detail);
		commentText=	(TextView) v.findViewById(R.id.commentText);
		comment	=	(TextView) v.findViewById(R.id.comment_update_detail);
		likeText	=	(TextView) v.findViewById(R.id.likeText);
		likedCount	=	(TextView) v.findViewById(R.id.like_update_detail);
		ratingBar	=	(RatingBar) v.findViewById(R.id.rating_update_detail);
		rating_text	=	(TextView) v.findViewById(R.id.recommand);
		attachment_image	=	(ImageView) v.findViewById(R.id.attachment_image_update_detail);
		attachment		=	(WebView) v.findViewById(R.id.attachment_update_detail);
		video	=	(WebView) v.findViewById(R.id.video_update_detail);


		category	=	(TextView) v.findViewById(R.id.row_category_value);
		categoryText	=	(TextView) v.findViewById(R.id.row_category_text);
		within		=	(TextView) v.findViewById(R.id.row_within_value);
		withinText	=	(TextView) v.findViewById(R.id.row_within_text);
		dayWeek		=	(TextView) v.findViewById(R.id.row_day_week_value);
		img_like	=	(ImageView) v.findViewById(R.id.img_like_update_detail);
		img_share	=	(ImageView) v.findViewById(R.id.img_share_update_detail);
		img_comment	=	(ImageView) v.findViewById(R.id.img_comment_update_detail);
		img_reply	=	(ImageView) v.findViewById(R.id.img_reply_update_detail);
		img_delete	=	(ImageView) v.findViewById(R.id.img_delete_update_detail);
		likeImg		=	(ImageView) v.findViewById(R.id.imageLike);
		layoutBottom		=	(LinearLayout) v.findViewById(R.id.bottombar);
		layoutCommentDetail	=	(LinearLayout) v.findViewById(R.id.commentDetails);
		// Consuming every touch on the bottom bar keeps taps from reaching views underneath it.
		layoutBottom.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		// Updates in the Needs category get no comment button. img_reply later checks this GONE
		// state to open Comment in reply mode instead of Reply.
		if (myHome.getUpdateCategoryName().equals("Needs")){
			img_comment.setVisibility(View.GONE);
		} 
		likeText.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The liker list opens only when the shown count is at least 1. The label must
				// hold a plain integer, or parseInt throws.
				if(Integer.parseInt(likedCount.getText().toString())>=1){
					fragmentTransaction	=	getFragmentManager().beginTransaction(); 
					fragmentTransaction.hide(getFragmentManager().findFragmentById(R.id.content_frame));
					fragmentTransaction.add(R.id.content_frame, new LikeUpdateUsingUpdateID(getActivity(),2,imageLoad,
							imgoptions,Integer.parseInt(myHome.getID()),false), "Comment"); 
					fragmentTransaction.addToBackStack("Comment");
					fragmentTransaction.commit(); 
				}
			}
		});
		// Stored login of the current user. It is compared against authors and sent with every web
		// service call.
		appPrefs					=	new	AppPrefs(getActivity());


		
		if((myHome.getCommentsCount().length()>0)&&(!myHome.getCommentsCount().equalsIgnoreCase("null"))){
			int c=Integer.parseInt(myHome.getCommentsCount());
		}
		mPullRefreshListView.setAdapter(grid);

	}

	AppPrefs	appPrefs;
	ImageLoader imageLoad;
	DisplayImageOptions imgoptions;
	ScrollView scrollview;
	/**
	 * Root view inflated in onCreateView and read by onActivityCreated.
	 */
	View	v;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Also records the screen width in the static screen field, which
		// setListViewHeightBasedOnChildren reads when measuring rows. widthAttachment+40 is the
		// screen width itself: 720 gives 680, then 720 again.
		v =	inflater.inflate(R.layout.update_detail, null);
		mPullRefreshListView = (ListView) v.findViewById(R.id.pull_refresh_list_message);
		scrollview	=	(ScrollView) v.findViewById(R.id.scrollView1);

		Display display = getActivity().getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int widthScreen = size.x;
		int widthAttachment=widthScreen-40;
		screen = widthAttachment+40;
		return v;
	}

	/**
	 * Task types for the delete AsyncTask. The first removes the whole update and the second
	 * removes a single comment.
	 */
	static final int DELETE_UPDATE=1;
	static final int DELETE_COMMENT=2;

	@Override
	public void onResume() {

		// The scroll to the top is posted so that it runs after layout, when the content height is
		// known. The same post is repeated at the end of this method.
		scrollview.post(new Runnable() 
		{ 
			public void run() 
			{ 
				scrollview.fullScroll(View.FOCUS_UP);
			} 
		});

		tv_name.setText(myHome.getFullName());
		tv_username.setText(myHome.getUserName());
		createdtime.setText(myHome.getCreatedText());
		likedCount.setText(myHome.getLikedCount());
		comment.setText(myHome.getCommentsCount());

		// Uses the update's own image when there is one, otherwise the author's picture.
		if(myHome.getImageURL().equals("")){
			imageLoad.displayImage(myHome.getUserPicture(),iv,imgoptions);
		} else {
			imageLoad.displayImage(myHome.getImageURL(),iv,imgoptions);
		}

		// The category row appears only when the needs category is non-empty.
		if(!myHome.getCategoryNameNeeds().equals("")){
			category.setVisibility(View.VISIBLE);
			categoryText.setVisibility(View.VISIBLE);
			category.setText(myHome.getCategoryNameNeeds());
		} else{
			
			category.setVisibility(View.GONE);
			categoryText.setVisibility(View.GONE);
		}

		// A needs time that is empty or "0" leaves the within row in its layout state. The period
		// is added only when it is non-empty and not a single quote.
		if((myHome.getNeedsTime().length()>0)&&(!myHome.getNeedsTime().equals("0"))){
			within.setVisibility(View.VISIBLE);
			withinText.setVisibility(View.VISIBLE);
			within.setText(myHome.getNeedsTime()+" ");
			if((myHome.getNeedsPeriod().length()>0)&&(!myHome.getNeedsPeriod().equals("'"))){
		
				dayWeek.setVisibility(View.VISIBLE);
				dayWeek.setText(myHome.getNeedsPeriod());
			}
		}
		mPullRefreshListView.setAdapter(grid);

		Display display = getActivity().getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int widthScreen = size.x;
		int widthAttachment=widthScreen-40;

		// The author sees the delete icon and everyone else sees the reply icon. The other icon
		// keeps its layout visibility.
		if(myHome.getUserName().equals(appPrefs.getUser_name())){

			img_delete.setVisibility(View.VISIBLE);
		}else{
			img_reply.setVisibility(View.VISIBLE);
		}


		// A rating that is empty or "null" hides the bar. Any other value must parse as a float;
		// for example, "3.5" shows three and a half stars.
		if((myHome.getUserRating().length()>0)&&(!myHome.getUserRating().equalsIgnoreCase("null"))){
			ratingBar.setVisibility(View.VISIBLE);
			ratingBar.setRating(Float.parseFloat(myHome.getUserRating()));
			rating_text.setVisibility(View.VISIBLE);
			rating_text.setText("Recommends "+ myHome.getProfileUserName());

			// Consuming every touch makes the rating bar display-only.
			ratingBar.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View arg0, MotionEvent arg1) {

					return true;
				}
			});
		}else{
			ratingBar.setVisibility(View.GONE);
		}
		ivhome.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				getFragmentManager().popBackStack();
			}
		});


		img_like.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {						

				// Likeasync sends the like and takes the new count from the server's reply.
				new Likeasync(myHome.getID()).execute(getActivity());
			}
		});

		img_share.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				new Shareasync().execute(myHome.getID());

			}
		});
		img_comment.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {



				fragmentTransaction	=	getFragmentManager().beginTransaction(); 
				fragmentTransaction.hide(getFragmentManager().findFragmentById(R.id.content_frame));
				// Comment receives mHandler, so that screen can report new comments back through
				// it.
				fragmentTransaction.add(R.id.content_frame, new Comment(getActivity(),2, imageLoad, imgoptions,
						Integer.parseInt(myHome.getID()),rowPosition,"Comment",mHandler), "Commentogoing"); 

				fragmentTransaction.addToBackStack("Commentogoing");
				fragmentTransaction.commit(); 
			}
		});
		img_delete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only the Yes button starts the delete; No just closes the dialog.
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setTitle("oGoing");
				builder.setMessage("Do you want to delete this update?")
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						new delete(DELETE_UPDATE,-1).execute(myHome.getID());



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

		img_reply.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				fragmentTransaction	=	getFragmentManager().beginTransaction(); 
				fragmentTransaction.hide(getFragmentManager().findFragmentById(R.id.content_frame));
				// With the comment icon hidden (Needs updates), a reply goes through Comment in
				// "Reply" mode. Otherwise the Reply screen opens for the author's user name.
				if(img_comment.getVisibility()==View.GONE){
					fragmentTransaction.add(R.id.content_frame, new Comment(getActivity(),2, imageLoad, imgoptions,
							Integer.parseInt(myHome.getID()),rowPosition ,"Reply",mHandler), "Commentogoing");
				}else{
					fragmentTransaction.add(R.id.content_frame, new Reply(getActivity(), 2, imageLoad, imgoptions,
							Integer.parseInt(myHome.getID()),myHome.getUserName()), "UpdateDetail");
				}
				fragmentTransaction.addToBackStack("UpdateDetail");
				fragmentTransaction.commit(); 		
			}
		});



		// If the 300-version URL contains one of these image extensions in either case, it is
		// shown as a scaled image; anything else goes to the document branch. The test is a
		// substring match, so the extension can sit anywhere in the URL.
		if((myHome.getAttachment300().contains(".jpeg"))||(myHome.getAttachment300().contains(".JPEG")) ||(myHome.getAttachment300().contains(".JPG"))||
				(myHome.getAttachment300().contains(".PNG"))||(myHome.getAttachment300().contains(".GIF"))||	(myHome.getAttachment300().contains(".tif"))
				||(myHome.getAttachment300().contains(".TIF"))||(myHome.getAttachment300().contains(".bmp"))||(myHome.getAttachment300().contains(".BMP"))||
				(myHome.getAttachment300().contains(".jpg"))||	(myHome.getAttachment300().contains(".png"))||(myHome.getAttachment300().contains(".gif")))  {
			attachment_image.setVisibility(View.VISIBLE);
			attachment.setVisibility(View.GONE);

			// Starts from the full attachment size, which must parse as integers. Each side is
			// then replaced by the 300-version size times screen density when that value exists.
			// Adding 0.2f before the int cast rounds fractions of 0.8 and above up.
			int  height=Integer.parseInt(myHome.getAttachmentHeight());
			int  width;
			width=Integer.parseInt(myHome.getAttachmentWidth());

			float px = getActivity().getResources().getDisplayMetrics().density;
			if((myHome.getAttachment300Height().length()>0)&&(!myHome.getAttachment300Height().equalsIgnoreCase("null"))){
				height=(int) (0.2f+(float)Integer.parseInt(myHome.getAttachment300Height())*px);
			}
			if((myHome.getAttachment300Width().length()>0)&&(!myHome.getAttachment300Width().equalsIgnoreCase("null"))){
				width=(int) (0.2f+(float)Integer.parseInt(myHome.getAttachment300Width())*px);
			}



			// Images wider than the space available are scaled down with their aspect ratio kept.
			// With density 2 and a 300-version of 400x300, the size is 800x600; on a 720-pixel
			// screen widthAttachment is 680, f is 0.85, and the view becomes 680x510. Narrower
			// images keep their own size.
			if(width>=widthAttachment){
				float f=(float)(widthAttachment*1.0/width*1.0);
				height=(int)(height*f);
				width=(int)(width*f);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(widthAttachment,height);
				attachment_image.setLayoutParams(params);
			}else{
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,height);
				attachment_image.setLayoutParams(params);
			}

			imageLoad.displayImage(myHome.getAttachment300(),attachment_image,imgoptions);	
		}else{
			attachment_image.setVisibility(View.GONE);
			// This test is true only for an empty attachment, since an empty string contains
			// neither extension. Any other value shows the asset icon in the document view.
			if((!myHome.getAttachment().contains(".pdf"))&&(!myHome.getAttachment().contains(".txt"))&&
					(myHome.getAttachment().equals(""))){
				attachment.setVisibility(View.GONE);
			}else{
				attachment.setVisibility(View.VISIBLE);
				attachment.loadDataWithBaseURL("file:///android_asset/", "<img src='doc.png' />", "text/html", "utf-8", null);
			}
		}
		attachment.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only the finger-up event opens the document, wrapped in the Google Docs viewer
				// URL. Every event is consumed, so the WebView itself never handles the touch.
				if(event.getAction()!=MotionEvent.ACTION_UP) return true;

				String url = "http://docs.google.com/gview?embedded=true&url="+myHome.getAttachment().toString();

				fragmentTransaction	=	getFragmentManager().beginTransaction(); 
				fragmentTransaction.hide(getFragmentManager().findFragmentById(R.id.content_frame));
				fragmentTransaction.add(R.id.content_frame, new Url_view_message(getActivity(),2,imageLoad,imgoptions,1,url), "Comment"); 
				fragmentTransaction.addToBackStack("Comment");
				fragmentTransaction.commit(); 
				return true;
			}
		});

		// For a YouTube URL, /v/ is turned into /embed/ and the whole URL is embedded in an
		// iframe. Any other value is treated as a Vimeo video ID. JavaScript is enabled so the
		// player can run.
		if(!myHome.getYoutubeURL().equals("")){
			video.setVisibility(View.VISIBLE);
			video.setVisibility(View.VISIBLE);
			String url = myHome.getYoutubeURL();
			Log.i("", "URL = "+url);
			String	html="";
			if (url.contains("youtube")) {

				String url1 = url.replace("/v/", "/embed/");
				urlcode=	url1.split("http://www.youtube.com/embed/")[0];
				String videoID = url1;
				html = getHTML(videoID);

			} else{
				html = getHTMLvim(url);

			}

			video.getSettings().setJavaScriptEnabled(true);
			video.setHorizontalScrollBarEnabled(false);
			video.setVerticalScrollBarEnabled(false);

			video.setWebChromeClient(new WebChromeClient() {
			});
			video.loadDataWithBaseURL("", html, "text/html", "UTF-8","");          




		} 
		else{
			video.setVisibility(View.GONE);
		}
		video.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false on every event leaves the WebView to handle the touch as well.
				// On finger-up, YouTube links open in Url_view and other values open the Vimeo
				// player page in a browser.
				if(event.getAction()!=MotionEvent.ACTION_UP) return false;
				String url = myHome.getYoutubeURL();

				if (url.contains("youtube")) {


					fragmentTransaction	=	getFragmentManager().beginTransaction(); 
					fragmentTransaction.hide(getFragmentManager().findFragmentById(R.id.content_frame));
					fragmentTransaction.add(R.id.content_frame, new Url_view(getActivity(),2,imageLoad,imgoptions,1,"null",url), "Comment"); 
					fragmentTransaction.addToBackStack("Comment");
					fragmentTransaction.commit(); 
				} else{

					GlobalVariables.window="end";
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://player.vimeo.com/video/"+url));
					startActivity(browserIntent);
				}
				return false;
			}
		});



		// The clickable spans from addClickablePart are set first, and Linkify then adds URL spans
		// for mentions, hashtags, links and e-mail addresses on the same text. The match filter
		// accepts every match, and each transform filter logs and returns the matched text
		// unchanged.
		if(!myHome.getText().equals("")){

			text.setText(addClickablePart(myHome), TextView.BufferType.SPANNABLE);

			MatchFilter matchFilter = new MatchFilter()
			{
				public final boolean acceptMatch(CharSequence s, int start, int end)
				{
					Log.i("CharSequence", "CharSequence"+s);
					Log.i("start", "start"+start);
					Log.i("end", "end"+end);
					return true;
				}
			};

			TransformFilter transformFilter = new TransformFilter()
			{
				public final String transformUrl(final Matcher match, String url)
				{
					Log.i("match", "match"+match);
					Log.i("url", "url"+url);
					return url;
				}
			};
			final TransformFilter transformFiltername = new TransformFilter()
			{
				public final String transformUrl(final Matcher match, String url)
				{
					Log.i("match", "match"+match);
					Log.i("url", "url"+url);
					return url;
				}
			};

			final TransformFilter transformFilterhash = new TransformFilter()
			{
				public final String transformUrl(final Matcher match, String url)
				{
					Log.i("match", "match"+match);
					Log.i("url", "url"+url);
					return url;
				}
			};

			// A mention is @ followed by letters, digits or underscores; a hashtag also allows
			// hyphens. A link starts with http or https in any case, stops before a space, comma,
			// quote, >, ] or ), and cannot end on a period.
			Pattern screenNamePattern = Pattern.compile("(@[a-zA-Z0-9_]+)");
			Pattern hashTagsPattern = Pattern.compile("(#[a-zA-Z0-9_-]+)");
			Pattern hyperLinksPattern = Pattern.compile("([Hh][tT][tT][pP][sS]?:\\/\\/[^ ,'\">\\]\\)]*[^\\. ,'\">\\]\\)])");
			String scheme = "http://";
			Linkify.addLinks(text, screenNamePattern, scheme,matchFilter,transformFiltername);
			Linkify.addLinks(text, hashTagsPattern, scheme, matchFilter,transformFilterhash);
			Linkify.addLinks(text,hyperLinksPattern, scheme, matchFilter,transformFilter);

			Linkify.addLinks(text, Linkify.EMAIL_ADDRESSES);
		}

		// Tapping the author's user name, full name or picture opens that author's profile with
		// updates, added to the back stack as UserDetails.
		tv_username.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				fragmentTransaction	=	getFragmentManager().beginTransaction(); 
				fragmentTransaction.hide(getFragmentManager().findFragmentById(R.id.content_frame));
				FragmentTransaction transaction = fragmentTransaction;
				transaction.add(R.id.content_frame, new UserDetails_withUpdates(getActivity(), 2,
						imageLoad, imgoptions,myHome.getUserID(),true));
				transaction.addToBackStack("UserDetails");
				transaction.commit();
			}
		});
		
		
		iv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				fragmentTransaction	=	getFragmentManager().beginTransaction(); 	
				fragmentTransaction.hide(getFragmentManager().findFragmentById(R.id.content_frame));
				FragmentTransaction	transaction = fragmentTransaction;
				transaction.add(R.id.content_frame, new UserDetails_withUpdates(getActivity(),2 , imageLoad,
						imgoptions,myHome.getUserID(),true));
				transaction.addToBackStack("UserDetails");
				transaction.commit();

			}
		});
		tv_name.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				fragmentTransaction	=	getFragmentManager().beginTransaction(); 
				fragmentTransaction.hide(getFragmentManager().findFragmentById(R.id.content_frame));
				FragmentTransaction transaction = fragmentTransaction;
				transaction.add(R.id.content_frame, new UserDetails_withUpdates(getActivity(), 2,
						imageLoad, imgoptions,myHome.getUserID(),true));
				transaction.addToBackStack("UserDetails");
				transaction.commit();
			}
		});



		// Passes the image viewer the raw 300-version size (not density-scaled, and 0 for a
		// missing side) along with the full attachment URL.
		attachment_image.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				int  height=0;
				int  width=0;
				if((myHome.getAttachment300Height().length()>0)&&(!myHome.getAttachment300Height().equalsIgnoreCase("null"))){
					height=Integer.parseInt(myHome.getAttachment300Height());
				}
				if((myHome.getAttachment300Width().length()>0)&&(!myHome.getAttachment300Width().equalsIgnoreCase("null"))){
					width=Integer.parseInt(myHome.getAttachment300Width());
				}
				String	backgroundUrl=myHome.getAttachment();

				fragmentTransaction	=	getFragmentManager().beginTransaction(); 
				fragmentTransaction.hide(getFragmentManager().findFragmentById(R.id.content_frame));
				fragmentTransaction.add(R.id.content_frame, new Image_view(getActivity(),2, imageLoad, imgoptions,width,height,backgroundUrl), "LiveAdap"); 
				fragmentTransaction.addToBackStack("LiveAdap");
				fragmentTransaction.commit();
			}

		});
		// For an update with a needs time, only its author sees the replies list: the bottom bar
		// and like controls are hidden and comments load. Other users get the comment section
		// hidden and nothing is loaded. Updates without a needs time load comments in the else
		// branch.
		if((myHome.getNeedsTime().length()>0)&&(!myHome.getNeedsTime().equals("0"))){
			if(myHome.getUserName().equals(appPrefs.getUser_name())){
				layoutBottom.setVisibility(View.GONE);
				
				commentText.setText("Replies ");
				likeImg.setVisibility(View.GONE);
				likeText.setVisibility(View.GONE);
				likedCount.setVisibility(View.GONE);
		
				new getInboxMessages().execute();
				
			}else{
				layoutCommentDetail.setVisibility(View.GONE);
			}
		}else{
			new getInboxMessages().execute();
		}
		scrollview.post(new Runnable() 
		{ 
			public void run() 
			{

				scrollview.fullScroll(View.FOCUS_UP);
			} 
		});

		super.onResume();
	}

	public String getHTML(String videoID) {
		String  html="<iframe class=\"youtube-player\" " +
				"style=\"border: 0; width: 100%; " +
				"height: 95%; padding:0px; margin:0px\" " +
				"id=\"ytplayer\" type=\"text/html\" src=\"" +TextUtils.htmlEncode(videoID) + "?fs=0" +
				"\" frameborder=\"0\">\n" +
				"</iframe>\n";
		return html;
	}

	/**
	 * Builds a full-size iframe for the Vimeo player page of the given ID, escaped the same way as
	 * in getHTML.
	 */
	public String getHTMLvim(String videoID) {
		String embedHTML =
				"<iframe src=\"http://player.vimeo.com/video/"+ TextUtils.htmlEncode(videoID) +"\"" +
						" width=\"100%\" height=\"100%\" frameborder=\"0\" webkitAllowFullScreen mozallowfullscreen allowFullScreen></iframe> ";

		return embedHTML;
	}


	// Makes @mentions, #hashtags and links in the update text clickable.
	private SpannableStringBuilder addClickablePart(final HomeData homeDataObj) {

		// Scans the text three times, for "@", "#" and "htt". Each span runs from the marker to
		// the next space or the end of the text. In "hi @bob see #food", the @ span covers "@bob"
		// (3 to 7) and the # span covers "#food". Each next search starts at the end of the span,
		// so a marker inside a span is skipped.
		final	String str = homeDataObj.getText();
		SpannableStringBuilder ssb = new SpannableStringBuilder(str);

		int indAt = str.indexOf("@");
		int indHash = str.indexOf("#");
		int indhttp = str.indexOf("htt");

		while (indAt != -1) {

			int endAt = str.indexOf(" ", indAt);

			if (endAt == -1) {
				endAt = str.length();
			}
			final String clickString = str.substring(indAt,endAt);
			ClickableSpan clickableSpan = new ClickableSpan()
			{
				@Override
				public void onClick(View widget)
				{
					String sentence=str;
					sentence_email="null";
					String ath="null";
					String words[]=sentence.split(" ");
					for(int	i=0;i<words.length;i++){

						if(checkEmail(words[i])){
							sentence_email=words[i];
							int	index = sentence_email.indexOf("@");
							ath = sentence_email.substring(index,sentence_email.length());
						}
					}

					if(checkEmail(sentence_email)&&(ath.equals(clickString.substring(0)))){

						GlobalVariables.window="end";
						Intent intent = new Intent(Intent.ACTION_VIEW);
						Uri data = Uri.parse("mailto:"+sentence_email);
						intent.setData(data);
						startActivity(intent);
					} else if(homeDataObj.getSource().equalsIgnoreCase("twitter")){
						Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/" +clickString.substring(1)));
						startActivity(in);
					} else {
						// Must be set before the task starts, because
						// getUserProfile.doInBackground reads it.
						UserSearch_profile=clickString.substring(1);

						new	getUserProfile().execute();

					}
				}
			};

			ssb.setSpan(clickableSpan, indAt, endAt, 0);
			indAt = str.indexOf("@",endAt);

		}
		while (indHash != -1) {

			int   endHash= str.indexOf(" ", indHash);

			if (endHash == -1) {
				endHash = str.length();
			}
			final String clickString = str.substring(indHash,endHash);
			ClickableSpan clickableSpan = new ClickableSpan()
			{
				@Override
				public void onClick(View widget)
				{


					fragmentTransaction	=	getFragmentManager().beginTransaction(); 
					fragmentTransaction.hide(getFragmentManager().findFragmentById(R.id.content_frame));
					// Opens a search for the tag text without its leading #.
					fragmentTransaction.add(R.id.content_frame, new SearchAdap(getActivity(), 2, imageLoad,
							imgoptions,clickString.substring(1)), "Comment"); 
					fragmentTransaction.addToBackStack("Comment");
					fragmentTransaction.commit(); 
				}
			};
			ssb.setSpan(clickableSpan, indHash, endHash, 0);
			indHash = str.indexOf("#",endHash);

		}
		while (indhttp != -1) {

			int   endhttp= str.indexOf(" ", indhttp);

			if (endhttp == -1) {
				endhttp = str.length();
			}
			final String clickString = str.substring(indhttp,endhttp);
			ClickableSpan clickableSpan = new ClickableSpan()
			{
				@Override
				public void onClick(View widget)
				{

					fragmentTransaction	=	getFragmentManager().beginTransaction(); 
					fragmentTransaction.hide(getFragmentManager().findFragmentById(R.id.content_frame));
					Log.i("profile name value for # ", clickString.substring(1));
					// Opens the full link text in Url_view, passing the update, the row position
					// and both local handlers so that screen can report comments and likes back.
					fragmentTransaction.add(R.id.content_frame, new Url_view(getActivity(), 2, imageLoad,
							imgoptions,1,clickString.substring(0),homeDataObj,"",mHandler,LHandler,rowPosition), "Comment"); 
					fragmentTransaction.addToBackStack("Comment");
					fragmentTransaction.commit(); 
				}
			};
			ssb.setSpan(clickableSpan, indhttp, endhttp, 0);
			// The next "htt" search starts after this span, so a second http inside the same word
			// is not spanned again.
			indhttp = str.indexOf("htt",endhttp);

		}

		return ssb;
	}

	/**
	 * The e-mail found by the last mention tap; reset to "null" at the start of each tap.
	 */
	String	sentence_email= "null";
	/**
	 * Anchored at both ends, so checkEmail accepts only a word that is entirely an address: a
	 * local part, @, then one or more dot-separated labels.
	 */
	public final Pattern EMAIL_ADDRESS_PATTERN = Pattern.compile(
			"^[a-zA-Z0-9!#$%&'*+/=?^_`{|}~-]+(?:\\.[a-zA-Z0-9!#$%&'*+/=?^_`{|}~-]+)*@"+
					"(?:[a-zA-Z0-9](?:[a-zA-Z0-9-]*[a-zA-Z0-9])?\\.)+[a-zA-Z0-9]"+
					"(?:[a-zA-Z0-9-]*[a-zA-Z0-9])?$");
	private boolean checkEmail(String email) {

		return EMAIL_ADDRESS_PATTERN.matcher(email).matches();
	}
	/**
	 * Resolves a mentioned user name to an ID in the background, then opens that profile or shows
	 * a not-found alert. Iduser stays "null" if the call or the ID read throws, so failures and an
	 * ID of "0" both end in the alert.
	 */
	private class getUserProfile extends AsyncTask<Void, Void, ArrayList<HomeData>>
	{	final Dialog myDialog=showDialogWithText();
	String Iduser = "null";

	@Override
	protected ArrayList<HomeData> doInBackground(Void... params) {
		try {
			Iduser	=	WebService.Webservice_GetUserInfoByUserName.callWebServiceJson(UserSearch_profile).getString("ID");
		} catch (Exception e) {	e.printStackTrace();	}
		return null;
	}

	@Override
	protected void onPreExecute()
	{	myDialog.setCancelable(false);	myDialog.show();	}

	@Override
	protected void onPostExecute(ArrayList<HomeData> result)
	{	myDialog.dismiss();
	if(!Iduser.equals("0") && !Iduser.equals("null")){
		fragmentTransaction	=	getFragmentManager().beginTransaction(); 
		fragmentTransaction.hide(getFragmentManager().findFragmentById(R.id.content_frame));
		fragmentTransaction.add(R.id.content_frame, new UserDetails_withUpdates(getActivity(), 2,
				imageLoad, imgoptions,Iduser, false), "Comment");
		fragmentTransaction.addToBackStack("Comment");
		fragmentTransaction.commit();
	}else{
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("oGoing");
		builder.setMessage("This business does not exist on oGoing")
		.setCancelable(false)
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
	 * Fetches the comments for this update with the stored login. A null result keeps the old list
	 * and count, but the adapter is rebuilt in both cases, the list is resized to its rows and the
	 * scroll returns to the top.
	 */
	private class getInboxMessages extends			AsyncTask<Void,Void, ArrayList<GetComments>>
	{	final Dialog myDialog=showDialogWithText();

	@Override
	protected ArrayList<GetComments> doInBackground(Void... params) {

		ArrayList<GetComments> arrya_comment_data=WebService.Webservice_GetCommentsUsingUpdateID.callWebServiceJson(appPrefs.getUser_name(),appPrefs.getUser_password(),Integer.parseInt(myHome.getID()));

		System.out.println(arrya_comment_data);			

		return arrya_comment_data;
	}

	@Override
	protected void onPreExecute() {
		myDialog.show();				myDialog.setCancelable(false);
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(ArrayList<GetComments> result) {

		if(result!=null){
			// Clears and refills the same list the adapter reads, then copies its size into the
			// label and into myHome; for example, 4 comments set "4".
			arrayCommentDataNew.clear();	arrayCommentDataNew.addAll(result);
			comment.setText(""+arrayCommentDataNew.size());
			myHome.setCommentsCount(""+arrayCommentDataNew.size());
		}
		grid	=	new InboxAdap(imageLoad,imgoptions);
		mPullRefreshListView.setAdapter(grid);
		// Must come after setAdapter, because it measures rows through the list's current adapter.
		setListViewHeightBasedOnChildren(mPullRefreshListView);
		scrollview.post(new Runnable() 
		{ 
			public void run() 
			{ 
				scrollview.fullScroll(View.FOCUS_UP);
			} 
		});
		myDialog.dismiss();

		super.onPostExecute(result);
	}
	}

	/**
	 * Reads arrayCommentDataNew directly, so changes to that list appear after
	 * notifyDataSetChanged or when a new adapter is set. getItem returns the position, not the
	 * comment.
	 */
	private class InboxAdap	extends	BaseAdapter{

		private ImageLoader imageLoad;
		DisplayImageOptions imgoptions;
		public InboxAdap( ImageLoader imageLoad, DisplayImageOptions imgoptions) {
			this.imageLoad=imageLoad;
			this.imgoptions=imgoptions;
		}

		@Override
		public int getCount() {
			return arrayCommentDataNew.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,	ViewGroup parent) {

			// Reuses the row and its SampleItem holder when convertView is given; otherwise it
			// inflates row_comment and stores the holder as the tag.
			LayoutInflater layoutInflater =	context.getLayoutInflater();
			if (convertView == null) {
				view	= new SampleItem();
				convertView = layoutInflater.inflate(R.layout.row_comment, null);
				view.user_icon = (ImageView)convertView.findViewById(R.id.user_image_message);
				view.full_name = (TextView)convertView.findViewById(R.id.full_name_message);
				view.user_name = (TextView)convertView.findViewById(R.id.user_name_message);
				view.text = (TextView)convertView.findViewById(R.id.text_message);
				view.created_text = (TextView)convertView.findViewById(R.id.CreatedText_message);
				view.delete = (TextView)convertView.findViewById(R.id.delete_message);
				view.rl_row = (LinearLayout)convertView.findViewById(R.id.mesg_row_click);
				convertView.setTag(view);
			} else {
				view = (SampleItem) convertView.getTag();
				convertView.setTag(view);
			}
			view.full_name.setVisibility(View.VISIBLE);
			view.full_name.setText(arrayCommentDataNew.get(position).getFullName());
			// The delete link is hidden on other users' comments, but shown on every comment when
			// the current user wrote the update itself.
			if (!arrayCommentDataNew.get(position).getUserName().equals(appPrefs.getUser_name()))
			{
				view.delete.setVisibility(View.GONE);
			}
			if (myHome.getUserName().equals(appPrefs.getUser_name()))
			{
				view.delete.setVisibility(View.VISIBLE);
			}
			view.user_name.setText(arrayCommentDataNew.get(position).getUserName());

			view.created_text.setVisibility(View.VISIBLE);
			view.text.setText(arrayCommentDataNew.get(position).getText());
			view.created_text.setText(arrayCommentDataNew.get(position).getCreatedText());
			// Comments without an image URL get a bundled default picture.
			if (!arrayCommentDataNew.get(position).getImageURL().equals("") ) {
				imageLoad.displayImage(arrayCommentDataNew.get(position).getImageURL(),view.user_icon,imgoptions);
			}else{
				view.user_icon.setImageResource(R.drawable.twitter_new);
			}

			// Tapping a row opens the commenter's profile.
			view.rl_row.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.i("","Row Clicked");

					fragmentTransaction	=	getFragmentManager().beginTransaction(); 
					fragmentTransaction.hide(getFragmentManager().findFragmentById(R.id.content_frame));
					fragmentTransaction.add(R.id.content_frame, new UserDetails_withUpdates(getActivity(), 2,
							imageLoad, imgoptions, arrayCommentDataNew.get(position).getUserID(),true));
					fragmentTransaction.addToBackStack("UserDetails");
					fragmentTransaction.commit();

				}
			});


			view.delete.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
					builder.setTitle("oGoing");
					builder.setMessage("Do you want to delete this comment?")
					.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							// Passes the row index so the task can remove that entry from the list
							// once the server confirms.
							new delete(DELETE_COMMENT,position).execute(arrayCommentDataNew.get(position).getID());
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
			return convertView;
		}
	}

	/**
	 * Sets the comment label to the given text and redraws the current adapter; grid must already
	 * exist.
	 */
	public void setcomments(String	stt, int idd) {
		comment.setText(stt);
		grid.notifyDataSetChanged();
	}

	/**
	 * Holds one comment row's views, so getView can reuse them without repeated findViewById
	 * calls.
	 */
	private class SampleItem {
		ImageView user_icon;
		TextView	full_name;
		TextView	user_name;
		TextView	text;
		TextView	created_text;
		public	LinearLayout	rl_row;
		public Object	rating_text;
		TextView	delete;
	}

	/**
	 * Comments for this update, shared by InboxAdap, getInboxMessages and the delete task.
	 */
	ArrayList<GetComments>	arrayCommentDataNew=new ArrayList<GetComments>();
	String	urlcode;

	/**
	 * Sends a like for the given update ID and reads back LikedCount. On a JSON error, LikedCount
	 * keeps "null" and nothing changes. If the count equals the one already shown, the like counts
	 * as a repeat and a toast says so. Otherwise myHome and the label get the new count, and
	 * LHandler receives a "Like" message with arg1 set to rowPosition.
	 */
	private class Likeasync extends AsyncTask<Context, Void, String>
	{	String updateid;
	String	LikedCount="null";
	final Dialog myDialog=showDialogWithText();
	public Likeasync(String st) {
		updateid=st;

	}

	@Override
	protected String doInBackground(Context... params) {
		JSONObject ja  = WebService.Webservice_LikeUpdate.callWebServiceJson
				(appPrefs.getUser_name(), appPrefs.getUser_password(), Integer.parseInt(updateid));
		try
		{	ja.getString("status");
		LikedCount	=ja.getString("LikedCount");
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return LikedCount;
	}

	@Override
	protected void onPreExecute()
	{
		myDialog.show();	myDialog.setCancelable(false);	super.onPreExecute();
	}

	@Override
	protected void onPostExecute(String result)
	{
		if(!LikedCount.equals("null")){

			if(myHome.getLikedCount().equals(LikedCount)){
				Toast.makeText(context,"You have already liked this update", Toast.LENGTH_LONG).show();
			} else {

				myHome.setLikedCount(LikedCount);
				likedCount.setText(myHome.getLikedCount());
				if(LHandler!=null)
				{
					if(LikedCount!=null)
					{
						Message	mMsg=new Message();
						mMsg.arg1 = rowPosition;
						mMsg.arg2 = 1;
						mMsg.obj = "Like";
						LHandler.handleMessage(mMsg);
					}
				}
			}
		}
		myDialog.dismiss();	super.onPostExecute(result);	}	}

	/**
	 * Shares the update and reads back the status. Only "true" counts as shared; any other value,
	 * including the "null" left by a JSON error, shows the already-shared toast.
	 */
	private class Shareasync extends AsyncTask<String, Void, String>	{
		String shareStatus = "null";
		final Dialog myDialog=showDialogWithText();
		@Override
		protected String doInBackground(String... params) {
			int updateid = Integer.parseInt(params[0]);

			JSONObject object = WebService.Webservice_ShareUpdate.     callWebServiceJson
					(appPrefs.getUser_name(), appPrefs.getUser_password(), updateid);
			try {
				shareStatus = object.getString("status");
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
			if(shareStatus.equals("true")){
				Toast.makeText(getActivity(), "Update is shared with network!!", Toast.LENGTH_LONG).show();
				myDialog.dismiss();
			}else{
				Toast.makeText(getActivity(), "Already shared this update", Toast.LENGTH_LONG).show();
				myDialog.dismiss();
			}
			super.onPostExecute(result);
		}}

	/**
	 * Expects arg2 to hold the number of comments to add; for example, a count of "4" with arg2 of
	 * 1 becomes "5". The stored count must parse as an integer. arg2 is set to 0 before the
	 * message goes to handlerForLastView. The adapter is then rebuilt and comments reload under
	 * the same needs-time rule as onResume.
	 */
	Handler  mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			myHome.setCommentsCount(new StringBuilder().append(Integer.parseInt(myHome.getCommentsCount())+msg.arg2).toString());
			comment.setText(myHome.getCommentsCount());
			msg.arg2=0;
			handlerForLastView.handleMessage(msg);

			grid	=	new InboxAdap(imageLoad,imgoptions);
			mPullRefreshListView.setAdapter(grid);
			if((myHome.getNeedsTime().length()>0)&&(!myHome.getNeedsTime().equals("0"))){
				if(myHome.getUserName().equals(appPrefs.getUser_name())){
					layoutBottom.setVisibility(View.GONE);
					
					commentText.setText("Replies ");
					likeImg.setVisibility(View.GONE);
					likeText.setVisibility(View.GONE);
					likedCount.setVisibility(View.GONE);
					
					
					new getInboxMessages().execute();
					
				}else{
					layoutCommentDetail.setVisibility(View.GONE);
				}
			}else{
				new getInboxMessages().execute();
			}
		};
	};

	/**
	 * Parses the stored liked count as an integer and writes it back into myHome and the label. It
	 * then sets arg2 to 1, passes the message to the caller's like handler when there is one, and
	 * rebuilds the adapter.
	 */
	Handler  LHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			myHome.setLikedCount(new StringBuilder().append(Integer.parseInt(myHome.getLikedCount())+0).toString());
			likedCount.setText(myHome.getLikedCount());
			msg.arg2=1;
			if(LikehandlerForLastView!=null)
				LikehandlerForLastView.handleMessage(msg);

			grid	=	new InboxAdap(imageLoad,imgoptions);
			mPullRefreshListView.setAdapter(grid);
		};
	};

	/**
	 * User name from the last tapped mention, without the "@"; read by getUserProfile.
	 */
	String	UserSearch_profile;

	/**
	 * Builds an untitled wait dialog from dialog_custom_wait without showing it. Each task calls
	 * this in a field initializer, so the dialog exists from the moment the task is constructed,
	 * and getActivity must be non-null then.
	 */
	public Dialog showDialogWithText()
	{
		Dialog mDialog = new Dialog(getActivity());
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(R.layout.dialog_custom_wait);
		return mDialog;
	}

	/**
	 * Sets the list's height to the total height of its rows so the whole list shows inside the
	 * ScrollView. Rows of 100, 120 and 80 pixels with a divider of 2 give 300 + 2*2 = 304. With no
	 * adapter, nothing changes.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView)
	{
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter != null)
		{
			int totalHeight = 0;
			for (int i = 0; i < listAdapter.getCount(); i++)
			{
				View listItem = listAdapter.getView(i, null, listView);
				// Each row is measured at most screen-120 wide. screen is static and set by
				// onCreateView or onConfigurationChanged; before either runs it is 0.
				int	p	=	screen-	120;
				listItem.measure(MeasureSpec.makeMeasureSpec(p, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(100, MeasureSpec.UNSPECIFIED));
				totalHeight = totalHeight + listItem.getMeasuredHeight();
			}

			ViewGroup.LayoutParams params = listView.getLayoutParams();
			params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
			listView.setLayoutParams(params);
			listView.requestLayout();
		}
	}

	/**
	 * Same height calculation as setListViewHeightBasedOnChildren, but each row is measured with
	 * no size limit, since measure(0, 0) passes UNSPECIFIED specs; the total is logged.
	 */
	public class Helper
	{
		public  void getListViewSize(ListView myListView) {
			ListAdapter myListAdapter = myListView.getAdapter();
			if (myListAdapter == null) {
				return;
			}
			int totalHeight = 0;
			for (int size = 0; size < myListAdapter.getCount(); size++) {
				View listItem = myListAdapter.getView(size, null, myListView);
				listItem.measure(0, 0);
				totalHeight += listItem.getMeasuredHeight();
			}
			ViewGroup.LayoutParams params = myListView.getLayoutParams();
			params.height = totalHeight+ (myListView.getDividerHeight() * (myListAdapter.getCount()- 1));
			myListView.setLayoutParams(params);

			Log.i("height of listItem:", String.valueOf(totalHeight));
		}
	}

	/**
	 * Deletes the update or a single comment, depending on type; the parameter is the ID of the
	 * update or comment. For a comment, the server's CommentCount replaces the local count.
	 * shareStatus stays null when no status is read, which leads to the retry toast.
	 */
	private	class	delete extends AsyncTask<String, Void, String>	{
		String shareStatus,commentCount;
		int type,commentRowPosition;
		final Dialog myDialog=showDialogWithText();
		public delete(int deleteType, int position) {
			type=deleteType;
			commentRowPosition=position;
		}
		@Override
		protected String doInBackground(String... params) {
			int updateid = Integer.parseInt(params[0]);

			if(type==DELETE_UPDATE){
				JSONObject object = WebService.Webservice_DeleteUpdate.callWebServiceJson(appPrefs.getUser_name(),
						appPrefs.getUser_password(), updateid);
				try {
					shareStatus = object.getString("status");
				} catch (JSONException e) {
					Log.e("Error", "UpdateDetail.delete.doInBackground: "+e.getMessage());
				}
			}else{
				JSONObject ja  = WebService.Webservice_DeleteComments.callWebServiceJson(appPrefs.getUser_name(), appPrefs.getUser_password(), updateid);
				try {
					shareStatus	=ja.getString("status");
					commentCount=ja.getString("CommentCount");
				} catch (JSONException e) {
					Log.e("Error", "UpdateDetail.delete.doInBackground: "+e.getMessage());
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
			if(shareStatus!=null && shareStatus.equals("true")){
				if(type==DELETE_UPDATE){
					Message msg=new Message();
					msg.arg1 = rowPosition;
					msg.obj = "Delete";
					handlerForLastView.handleMessage(msg);
					// Tells the list screen to drop row rowPosition, then leaves this screen.
					getFragmentManager().popBackStack();
				}else if(type==DELETE_COMMENT){
					// Removes the row at the index captured when its delete link was built. It
					// then sends mHandler a message with arg2 of 0, so the reload leaves the
					// server-supplied count unchanged.
					arrayCommentDataNew.remove(commentRowPosition);
					myHome.setCommentsCount(commentCount);
					comment.setText(myHome.getCommentsCount());
					grid.notifyDataSetChanged();

					Message msg=new Message();
					msg.arg1 = rowPosition;
					msg.arg2=0;
					msg.obj = "Comment";
				
					mHandler.handleMessage(msg);
				}
			}else{
				if(type==DELETE_UPDATE){
					Toast.makeText(getActivity(), "Update not deleted. Please try again!", Toast.LENGTH_LONG).show();
				}else{
					Toast.makeText(getActivity(), "Comment not deleted. Please try again!", Toast.LENGTH_LONG).show();
				}
			}
			myDialog.dismiss();
			super.onPostExecute(result);
		}}

	/**
	 * Screen width in pixels, static so that the static height helper can read it.
	 */
	static int screen=0;
	/**
	 * On a configuration change, recomputes the available width, resizes an image attachment by
	 * the same rules as onResume, updates screen, and re-measures the comment list for the new
	 * width. Other attachments are left as they were.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		Display display = getActivity().getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int widthScreen = size.x;
		int widthAttachment=widthScreen-40;

		if((myHome.getAttachment300().contains(".jpeg"))||(myHome.getAttachment300().contains(".JPEG")) ||(myHome.getAttachment300().contains(".JPG"))||
				(myHome.getAttachment300().contains(".PNG"))||(myHome.getAttachment300().contains(".GIF"))||	(myHome.getAttachment300().contains(".tif"))
				||(myHome.getAttachment300().contains(".TIF"))||(myHome.getAttachment300().contains(".bmp"))||(myHome.getAttachment300().contains(".BMP"))||
				(myHome.getAttachment300().contains(".jpg"))||	(myHome.getAttachment300().contains(".png"))||(myHome.getAttachment300().contains(".gif")))  {
			attachment_image.setVisibility(View.VISIBLE);
			attachment.setVisibility(View.GONE);

			int  height=Integer.parseInt(myHome.getAttachmentHeight());
			int  width;
			width=Integer.parseInt(myHome.getAttachmentWidth());

			float px = getActivity().getResources().getDisplayMetrics().density;
			if((myHome.getAttachment300Height().length()>0)&&(!myHome.getAttachment300Height().equalsIgnoreCase("null"))){
				height=(int) (0.2f+(float)Integer.parseInt(myHome.getAttachment300Height())*px);
			}
			if((myHome.getAttachment300Width().length()>0)&&(!myHome.getAttachment300Width().equalsIgnoreCase("null"))){
				width=(int) (0.2f+(float)Integer.parseInt(myHome.getAttachment300Width())*px);
			}

			if(width>=widthAttachment){
				float f=(float)(widthAttachment*1.0/width*1.0);
				height=(int)(height*f);
				width=(int)(width*f);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(widthAttachment,height);
				attachment_image.setLayoutParams(params);
			}else{
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,height);
				attachment_image.setLayoutParams(params);
			}
			imageLoad.displayImage(myHome.getAttachment300(),attachment_image,imgoptions);	
		}


		screen  = widthAttachment+40;
		mPullRefreshListView.setAdapter(grid);
		setListViewHeightBasedOnChildren(mPullRefreshListView);
	}


}
