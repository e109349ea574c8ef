/*
 * Shows the detail screen for one message and lets the user reply, delete it, open attachments and
 * videos, and follow @names, #tags and links in the post. The full constructor supplies the
 * message, image loader, list row position and two handlers. onCreateView inflates the layout,
 * onActivityCreated binds the views, and onResume fills them and wires the listeners, so the three
 * must run in that order. Most actions hide the fragment in content_frame and add a new one on the
 * back stack, so Back returns here. A confirmed delete runs a background task; on success it sends
 * the row position to handlerForLastView1 and pops this screen.
 */
package com.first.try_flymenu;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.TextView.BufferType;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;
import com.first.data.GetComments;
import com.first.data.HomeData;
import com.first.data.MessageData;
import com.first.ogoing.AppPrefs;
import com.first.ogoing.GlobalVariables;
import com.first.ogoing.Image_view;
import com.first.ogoing.R;
import com.first.ogoing.SendMessage;
import com.first.ogoing.Url_view;
import com.first.ogoing.UserDetails_withUpdates;
import com.first.try_flymenu.adapter.SearchAdap;
import com.first.try_flymenu.adapter.UpdateDetailMessage;
import com.first.webservice.WebService;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageDetailFirst extends SherlockFragment{

	View mainView;

	/**
	 * Name and text views come in three sets (plain, 7, 234), one per layout block; onResume fills
	 * only the set whose block stays visible.
	 */
	TextView tv_name234, text234, tv_name7, text7, title, tv_name, createdtime, text, textPost, category, categoryText, within, withinText, dayWeek, tv_username, like, comment, textUserComment, textUserCommentFullName;
	ImageView profileView, profileView2, img_like, img_comment, img_share, img_reply, img_delete, imageUserComment, imageReply, imagedelete, attachment_image;
	ListView lv, mPullRefreshListView1;
	RatingBar ratingBar;

	/**
	 * layoutNotifi1, layoutNotifi7 and layoutNotifi234 are alternative blocks; onResume hides the
	 * ones that don't match the message's action type.
	 */
	LinearLayout layoutNotifi1, layoutNotifi7, layoutNotifi234, layoutBottom;
	Button replyBtn, view_details, ivhome;
	AppPrefs appPrefs;
	WebView video, attachment;
	String UserSearch_profile;
	Activity context = null;
	/**
	 * Reset to the text "null" on each @ span click, then set to the last word in the post that
	 * passes checkEmail.
	 */
	String sentence_email = "null";
	Message msg = new Message();
	ArrayList<GetComments> arrya_comment_data = new ArrayList<GetComments>();
	public final Pattern EMAIL_ADDRESS_PATTERN = Pattern.compile("^[a-zA-Z0-9!#$%&'*+/=?^_`{|}~-]+(?:\\.[a-zA-Z0-9!#$%&'*+/=?^_`{|}~-]+)*@(?:[a-zA-Z0-9](?:[a-zA-Z0-9-]*[a-zA-Z0-9])?\\.)+[a-zA-Z0-9](?:[a-zA-Z0-9-]*[a-zA-Z0-9])?$");
	ImageLoader imageLoad;
	DisplayImageOptions imgoptions;
	MessageData messageData;
	Fragment newContent;
	ArrayList<HomeData> hd;
	String urlcode;
	/**
	 * handlerForLastView is only passed on to UpdateDetailMessage; handlerForLastView1 receives
	 * the row position after a successful delete.
	 */
	Handler handlerForLastView, handlerForLastView1;
	int rowPosition;

	/**
	 * Leaves messageData, imageLoad and the handlers null; onResume dereferences messageData, so
	 * only the full constructor gives a usable instance.
	 */
	public MessageDetailFirst() {
	}

	/**
	 * The int i argument is not stored, and context is kept although the other methods call
	 * getActivity().
	 */
	public MessageDetailFirst(FragmentActivity activity, int i, final ImageLoader imageLoad, final DisplayImageOptions imgoptions, MessageData inboxMessage, int rowPosition, Handler handlerForLastView, Handler handlerForLastView1) {
		this.context = activity;
		this.imageLoad = imageLoad;
		this.imgoptions = imgoptions;
		this.messageData = inboxMessage;
		this.rowPosition = rowPosition;
		this.handlerForLastView = handlerForLastView;
		this.handlerForLastView1 = handlerForLastView1;

	}

	public static final MessageDetailFirst newInstance(int title, String message) {
		return null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflating with a null parent means the root's XML layout params aren't resolved against
		// a container; appPrefs is created here for the delete task's user ID.
		mainView = inflater.inflate(R.layout.message_detail_first, null);
		appPrefs = new AppPrefs(getActivity());
		return mainView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after onCreateView because it reads mainView; every field bound here is used by
		// onResume and its listeners.
		profileView = (ImageView) mainView.findViewById(R.id.image_update_detail);

		profileView2 = (ImageView) mainView.findViewById(R.id.ImageView01);

		ivhome = (Button) mainView.findViewById(R.id.home_update_detail);

		replyBtn = (Button) mainView.findViewById(R.id.replyButton);

		tv_name = (TextView) mainView.findViewById(R.id.name_update_detail);

		tv_name7 = (TextView) mainView.findViewById(R.id.name_update_detail7);

		tv_name234 = (TextView) mainView.findViewById(R.id.name_update_detail234);

		text = (TextView) mainView.findViewById(R.id.text_update_detail);

		text7 = (TextView) mainView.findViewById(R.id.text_update_detail7);

		text234 = (TextView) mainView.findViewById(R.id.text_update_detail234);

		attachment_image = (ImageView) mainView.findViewById(R.id.attachment_image);

		video = (WebView) mainView.findViewById(R.id.video_update_detail);

		createdtime = (TextView) mainView.findViewById(R.id.createdtime_update_detail);

		layoutNotifi1 = (LinearLayout) mainView.findViewById(R.id.notifi1);
		layoutNotifi7 = (LinearLayout) mainView.findViewById(R.id.notfi7);
		layoutNotifi234 = (LinearLayout) mainView.findViewById(R.id.notifi234);
		layoutBottom = (LinearLayout) mainView.findViewById(R.id.bottombar);
		textPost = (TextView) mainView.findViewById(R.id.text_post);

		view_details = (Button) mainView.findViewById(R.id.btnViewdetails);

		title = (TextView) mainView.findViewById(R.id.text_title);

		category = (TextView) mainView.findViewById(R.id.row_category_value);

		categoryText = (TextView) mainView.findViewById(R.id.row_category_text);

		within = (TextView) mainView.findViewById(R.id.row_within_value);

		withinText = (TextView) mainView.findViewById(R.id.row_within_text);

		dayWeek = (TextView) mainView.findViewById(R.id.row_day_week_value);

		attachment = (WebView) mainView.findViewById(R.id.attachment);

		textUserCommentFullName = (TextView) mainView.findViewById(R.id.textUserCommentName);

		textUserComment = (TextView) mainView.findViewById(R.id.textUserCommentText);
		imageUserComment = (ImageView) mainView.findViewById(R.id.imageUserComment);

		imageReply = (ImageView) mainView.findViewById(R.id.img_reply_update_detail);

		imagedelete = (ImageView) mainView.findViewById(R.id.img_delete_update_detail);
	}

	@Override
	public void onResume() {
		// Branches on the action type string: "1" and "0" show the plain block with the bottom
		// bar, reply and delete; "7" shows the 7 block with name only; any other value shows the
		// 234 block with category, timing, attachment and user-comment details.
		if (messageData.getNotificationActionTypeID().equals("1") || messageData.getNotificationActionTypeID().equals("0")) {
			layoutNotifi7.setVisibility(View.GONE);
			layoutBottom.setVisibility(View.VISIBLE);
			view_details.setVisibility(View.GONE);
			layoutNotifi234.setVisibility(View.GONE);

			title.setVisibility(View.VISIBLE);
			title.setText(messageData.getText());
			tv_name.setText(messageData.getFullName());

			createdtime.setText(messageData.getCreatedText());
			text.setText(messageData.getText());

			imagedelete.setVisibility(View.VISIBLE);
			imageReply.setVisibility(View.VISIBLE);
			replyBtn.setVisibility(View.VISIBLE);
		} else if (messageData.getNotificationActionTypeID().equals("7")) {
			layoutNotifi1.setVisibility(View.GONE);
			layoutBottom.setVisibility(View.GONE);
			layoutNotifi234.setVisibility(View.GONE);

			tv_name7.setText(messageData.getFullName());
			text7.setText(messageData.getFullName());

		} else {
			layoutNotifi1.setVisibility(View.GONE);
			layoutNotifi7.setVisibility(View.GONE);

			tv_name234.setText(messageData.getFullName());
			text234.setText(messageData.getFullName());

			// The category label and value are shown only for a non-empty category name.
			if (!messageData.getCategoryName().equals("")) {
				category.setVisibility(View.VISIBLE);
				categoryText.setVisibility(View.VISIBLE);

				category.setText(messageData.getCategoryName());
			} else {
				category.setVisibility(View.GONE);
				categoryText.setVisibility(View.GONE);
			}
			// The "within" row appears only when NeedsTime is non-empty and not "0"; otherwise
			// these views aren't set at all and keep their layout visibility.
			if (messageData.getNeedsTime().length() > 0 && !messageData.getNeedsTime().equals("0")) {
				within.setVisibility(View.VISIBLE);
				withinText.setVisibility(View.VISIBLE);

				within.setText(messageData.getNeedsTime() + " ");
				if (messageData.getNeedsPeriod().length() > 0 && !messageData.getNeedsPeriod().equals("'")) {
					dayWeek.setVisibility(View.VISIBLE);
					dayWeek.setText(messageData.getNeedsPeriod());
				}
			}
			// Extension tests are case-sensitive substring checks anywhere in the URL, so a ".JPG"
			// address falls through to the non-image branch.
			if (messageData.getAttachment300().contains(".jpeg") || messageData.getAttachment300().contains(".jpg") || messageData.getAttachment300().contains(".png")
					|| messageData.getAttachment300().contains(".gif")) {

				Display display = getActivity().getWindowManager().getDefaultDisplay();
				Point size = new Point();
				display.getSize(size);
				int widthScreen = size.x;
				// 40 pixels are taken off the screen width as a margin before fitting the image.
				widthScreen = widthScreen - 40;
				attachment_image.setVisibility(View.VISIBLE);

				// Like the 300 values below, these are parsed only when present and not the text
				// "null"; otherwise they stay 0.
				int height = 0;
				// Integer.parseInt throws NumberFormatException if a present value is not numeric.
				int width = 0;
				if (messageData.getAttachmentHeight().length() > 0 && !messageData.getAttachmentHeight().equalsIgnoreCase("null"))
					height = Integer.parseInt(messageData.getAttachmentHeight());
				if (messageData.getAttachmentWidth().length() > 0 && !messageData.getAttachmentWidth().equalsIgnoreCase("null"))
					width = Integer.parseInt(messageData.getAttachmentWidth());

				float scale = getActivity().getResources().getDisplayMetrics().density;

				Log.i("scale", "" + scale);
				// First sizes the view from the original dimensions in dp, e.g. width 200 at
				// density 2.0 gives (int)(400.5) = 400 px; both branches below replace these
				// params, so this size never lasts.
				attachment_image.setLayoutParams(new LinearLayout.LayoutParams((int) (width * scale + 0.5f), (int) (height * scale + 0.5f)));
				// If a 300 value is absent, the original dimension parsed above is kept for the
				// final sizing.
				if (messageData.getAttachment300Height().length() > 0 && !messageData.getAttachment300Height().equalsIgnoreCase("null"))
					height = Integer.parseInt(messageData.getAttachment300Height());

				if (messageData.getAttachment300Width().length() > 0 && !messageData.getAttachment300Width().equalsIgnoreCase("null"))
					width = Integer.parseInt(messageData.getAttachment300Width());

				// Wide images are scaled to fit: screen 1080 gives 1040; a 1200×900 image gives
				// ratio 0.8667, so 1040×780. Narrower images use their raw numbers as pixels, with
				// no density scaling.
				if (width >= widthScreen) {

					float ratio = (float) ((widthScreen * 1.0) / (width * 1.0));
					height = (int) (height * ratio);
					width = (int) (width * ratio);

					attachment_image.setLayoutParams(new LinearLayout.LayoutParams(widthScreen, height));
				} else {
					attachment_image.setLayoutParams(new LinearLayout.LayoutParams(width, height));
				}
				imageLoad.displayImage(messageData.getAttachment300(), attachment_image, imgoptions);

				attachment.setVisibility(View.GONE);

			} else {
				attachment_image.setVisibility(View.GONE);
				// .pdf and .txt attachments show a doc.png placeholder from the app assets; any
				// other type hides the WebView.
				if (messageData.getAttachment().contains(".pdf") || messageData.getAttachment().contains(".txt")) {
					attachment.setVisibility(View.VISIBLE);

					attachment.loadDataWithBaseURL("file:///android_asset/", "<img src='doc.png' />", "text/html", "utf-8", null);

				} else {
					attachment.setVisibility(View.GONE);

				}
			}
			// Set even when the WebView is hidden. It returns true for every event, so the WebView
			// never handles touches itself; only ACTION_UP opens the attachment, appended
			// unencoded to an online document viewer URL.
			attachment.setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() != MotionEvent.ACTION_UP) return true;

					String url = "http://docs.google.com/gview?embedded=true&url=" + messageData.getAttachment().toString();

					FragmentManager fm = getFragmentManager();
					FragmentTransaction transaction = fm.beginTransaction();
					transaction.hide(fm.findFragmentById(R.id.content_frame));
					transaction.add(R.id.content_frame, new Url_view(getActivity(), 2, imageLoad, imgoptions, 1, url), "Comment");
					transaction.addToBackStack("Comment");
					transaction.commit();

					return true;
				}
			});

			// imageUserComment

			if (messageData.getUserCommentImageURL().length() > 0) {
				imageUserComment.setVisibility(View.VISIBLE);
				imageLoad.displayImage(messageData.getUserCommentImageURL(), imageUserComment, imgoptions);
			} else
				imageUserComment.setVisibility(View.GONE);

			if (messageData.getUserCommentFullName().length() > 0) {
				textUserCommentFullName.setVisibility(View.VISIBLE);
				textUserCommentFullName.setText(messageData.getUserCommentFullName());
			} else
				textUserCommentFullName.setVisibility(View.GONE);

			if (messageData.getUserCommentText().length() > 0) {
				textUserComment.setVisibility(View.VISIBLE);
				textUserComment.setText(messageData.getUserCommentText());
			} else
				textUserComment.setVisibility(View.GONE);
		}
		// Profile images are loaded for every action type, whichever block is visible.
		imageLoad.displayImage(messageData.getImageURL(), profileView, imgoptions);

		imageLoad.displayImage(messageData.getImageURL(), profileView2, imgoptions);

		ivhome.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Pops the back stack, revealing whichever fragment was hidden when this one was
				// added.
				getFragmentManager().popBackStack();

			}
		});

		// The reply button and reply icon do the same thing: hide the fragment in content_frame
		// and add SendMessage for this message on the back stack.
		replyBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				FragmentManager fm = getFragmentManager();
				FragmentTransaction transaction = fm.beginTransaction();
				transaction.hide(fm.findFragmentById(R.id.content_frame));
				transaction.add(R.id.content_frame, new SendMessage(getActivity(), messageData, imageLoad, imgoptions), "MessageDetailFirst");
				transaction.addToBackStack("MessageDetailFirst");
				transaction.commit();
			}
		});

		imageReply.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				FragmentManager fm = getFragmentManager();
				FragmentTransaction transaction = fm.beginTransaction();
				transaction.hide(fm.findFragmentById(R.id.content_frame));
				transaction.add(R.id.content_frame, new SendMessage(getActivity(), messageData, imageLoad, imgoptions), "MessageDetailFirst");
				transaction.addToBackStack("MessageDetailFirst");
				transaction.commit();

			}
		});

		imagedelete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setTitle("oGoing");
				// "Yes" starts the delete task; the ID is passed both to the constructor and to
				// execute, and only the execute argument is used.
				builder.setMessage("Do you want to delete this message?").setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						new delete(messageData.getID(), rowPosition).execute(messageData.getID());
					}
				}).setNegativeButton("No", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int id) {

					}
				});

				AlertDialog dialog = builder.create();
				dialog.show();

			}
		});
		// The profile image and all three name views open the same user-details screen for the
		// poster's user ID, with the flag true (the @name lookup passes false).
		profileView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				FragmentManager fm = getFragmentManager();
				FragmentTransaction transaction = fm.beginTransaction();
				transaction.hide(fm.findFragmentById(R.id.content_frame));
				transaction.add(R.id.content_frame, new UserDetails_withUpdates(getActivity(), 2, imageLoad, imgoptions, messageData.getUserID(), true));
				transaction.addToBackStack("UserDetails");
				transaction.commit();

			}
		});

		tv_name.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				FragmentManager fm = getFragmentManager();
				FragmentTransaction transaction = fm.beginTransaction();
				transaction.hide(fm.findFragmentById(R.id.content_frame));
				transaction.add(R.id.content_frame, new UserDetails_withUpdates(getActivity(), 2, imageLoad, imgoptions, messageData.getUserID(), true));
				transaction.addToBackStack("UserDetails");
				transaction.commit();

			}
		});

		tv_name7.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				FragmentManager fm = getFragmentManager();
				FragmentTransaction transaction = fm.beginTransaction();
				transaction.hide(fm.findFragmentById(R.id.content_frame));
				transaction.add(R.id.content_frame, new UserDetails_withUpdates(getActivity(), 2, imageLoad, imgoptions, messageData.getUserID(), true));
				transaction.addToBackStack("UserDetails");
				transaction.commit();

			}
		});

		tv_name234.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				FragmentManager fm = getFragmentManager();
				FragmentTransaction transaction = fm.beginTransaction();
				transaction.hide(fm.findFragmentById(R.id.content_frame));
				transaction.add(R.id.content_frame, new UserDetails_withUpdates(getActivity(), 2, imageLoad, imgoptions, messageData.getUserID(), true));
				transaction.addToBackStack("UserDetails");
				transaction.commit();

			}
		});

		// Runs only for non-empty post text. The manual clickable spans are set first, then
		// Linkify adds URL spans on top; Linkify also sets a link movement method when it adds
		// links, which the spans need in order to receive clicks.
		if (messageData.getUserPostText().length() > 0) {

			textPost.setText(addClickablePart(messageData), BufferType.SPANNABLE);

			// Accepts every match and only logs; the three transform filters below likewise log
			// and return the URL unchanged.
			MatchFilter mymatchfilter = new MatchFilter() {
				public final boolean acceptMatch(CharSequence s, int start, int end) {
					Log.i("CharSequence", "CharSequence" + s);
					Log.i("start", "start" + start);
					Log.i("end", "end" + end);

					return true;
				}
			};

			Linkify.TransformFilter mTransform = new Linkify.TransformFilter() {
				public String transformUrl(final Matcher match, String url) {

					Log.i("match", "match" + match);
					Log.i("url", "url" + url);

					return url;
				}
			};

			Linkify.TransformFilter myName = new Linkify.TransformFilter() {
				public String transformUrl(final Matcher match, String url) {

					Log.i("match", "match" + match);
					Log.i("url", "url" + url);

					return url;
				}
			};

			Linkify.TransformFilter myhash = new Linkify.TransformFilter() {
				public String transformUrl(final Matcher match, String url) {

					Log.i("match", "match" + match);
					Log.i("url", "url" + url);

					return url;
				}
			};

			// @names allow letters, digits and '_'; #tags also allow '-'.
			Pattern mnets = Pattern.compile("(@[a-zA-Z0-9_]+)");
			Pattern mhash = Pattern.compile("(#[a-zA-Z0-9_-]+)");

			Pattern mhttp = Pattern.compile("([Hh][tT][tT][pP][sS]?:\\/\\/[^ ,'\">\\]\\)]*[^\\. ,'\">\\]\\)])");

			String scheme = "http://";

			Linkify.addLinks(textPost, mnets, scheme, mymatchfilter, myName);
			Linkify.addLinks(textPost, mhash, scheme, mymatchfilter, myhash);
			Linkify.addLinks(textPost, mhttp, scheme, mymatchfilter, mTransform);
			Linkify.addLinks(textPost, Linkify.EMAIL_ADDRESSES);

		}

		// Opens the full attachment URL in Image_view with the 300 dimensions, each 0 when absent
		// or "null".
		attachment_image.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				int height = 0;
				int width = 0;

				if (messageData.getAttachment300Height().length() > 0 && !messageData.getAttachment300Height().equalsIgnoreCase("null"))
					height = Integer.parseInt(messageData.getAttachment300Height());

				if (messageData.getAttachment300Width().length() > 0 && !messageData.getAttachment300Width().equalsIgnoreCase("null"))
					width = Integer.parseInt(messageData.getAttachment300Width());

				String url = messageData.getAttachment();

				FragmentManager fm = getFragmentManager();
				FragmentTransaction transaction = fm.beginTransaction();
				transaction.hide(fm.findFragmentById(R.id.content_frame));
				transaction.add(R.id.content_frame, new Image_view(getActivity(), 2, imageLoad, imgoptions, width, height, url), "LiveAdap");
				transaction.addToBackStack("LiveAdap");
				transaction.commit();

			}
		});

		if (messageData.getYoutubeURL().length() > 0) {
			video.setVisibility(View.VISIBLE);

			String url = messageData.getYoutubeURL();

			Log.i("", "URL = " + url);

			String html = "";
			// URLs containing "youtube" get "/v/" turned into "/embed/" and go into a YouTube
			// iframe; any other value is placed into the Vimeo player path by getHTMLvim.
			if (url.contains("youtube")) {
				url = url.replace("/v/", "/embed/");

				urlcode = url.split("http://www.youtube.com/embed/")[0];
				html = getHTML(url);

			} else {
				html = getHTMLvim(url);
			}

			// JavaScript and a WebChromeClient are enabled so the embedded player can run inside
			// the WebView.
			video.getSettings().setJavaScriptEnabled(true);
			video.setHorizontalScrollBarEnabled(false);
			video.setVerticalScrollBarEnabled(false);
			video.setWebChromeClient(new WebChromeClient());
			video.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");

		} else {
			video.setVisibility(View.GONE);

		}
		// Set even when the video is hidden. Returning false leaves the WebView to handle the
		// touch as well; on ACTION_UP it also opens Url_view with the video URL.
		video.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() != MotionEvent.ACTION_UP) return false;

				String url = messageData.getYoutubeURL();

				FragmentManager fm = getFragmentManager();
				FragmentTransaction transaction = fm.beginTransaction();
				transaction.hide(fm.findFragmentById(R.id.content_frame));
				transaction.add(R.id.content_frame, new Url_view(getActivity(), 2, imageLoad, imgoptions, 1, "null", url), "Comment");
				transaction.addToBackStack("Comment");
				transaction.commit();
				return false;
			}
		});

		view_details.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// An update ID of "0" shows an alert instead of opening the update detail screen.
				if (messageData.getUserPostUpdateID().equals("0")) {
					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
					builder.setMessage("Whoops!The Updates is removed !!").setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
						}
					});

					AlertDialog alert = builder.create();
					alert.show();

				} else {
					FragmentManager fm = getFragmentManager();
					FragmentTransaction transaction = fm.beginTransaction();
					transaction.hide(fm.findFragmentById(R.id.content_frame));
					transaction.add(R.id.content_frame, new UpdateDetailMessage(getActivity(), 2, imageLoad, imgoptions, messageData, rowPosition, handlerForLastView), "MessageDetailFirst");
					transaction.addToBackStack("MessageDetailFirst");
					transaction.commit();
				}

			}

		});
		// The base onResume is called only after all views and listeners are set up.
		super.onResume();
	}

	// Makes @names, #tags and links in the post text clickable.
	private SpannableStringBuilder addClickablePart(MessageData messageDataObj) {

		// Marks three token kinds, each from its marker to the next space or the end of the text.
		// Spans can overlap: "hi @bob#x" gets an @ span "@bob#x" and a # span "#x". "Hi @sam" gets
		// an @ span over indices 3 to 7.
		final String str = messageDataObj.getUserPostText();
		SpannableStringBuilder ssb = new SpannableStringBuilder(str);

		int indAt = str.indexOf("@");
		int indHash = str.indexOf("#");
		// Any "htt", even in the middle of a word, starts a link token.
		int indhttp = str.indexOf("htt");

		int endOfHttp1;

		while (indAt != -1) {
			int endOfAt = str.indexOf(" ", indAt);
			if (endOfAt == -1) {
				endOfAt = str.length();
			}
			final String clickString = str.substring(indAt, endOfAt);

			ClickableSpan clickableSpan = new ClickableSpan() {
				@Override
				public void onClick(View widget) {
					String sentence = str;
					sentence_email = "null";
					String name = "null";
					String words[] = sentence.split(" ");

					for (int in = 0; in < words.length; in++) {
						if (checkEmail(words[in])) {
							sentence_email = words[in];

							int i = sentence_email.indexOf("@");

							name = sentence_email.substring(i, sentence_email.length());

						}
					}

					if (checkEmail(sentence_email) && name.equals(clickString.substring(0))) {

						GlobalVariables.window = "end";
						Intent intent = new Intent(Intent.ACTION_VIEW);
						Uri data = Uri.parse("mailto:" + sentence_email);
						intent.setData(data);
						startActivity(intent);

					} else {
						// UserSearch_profile is the shared field the lookup task reads, so it is
						// set before execute.
						UserSearch_profile = clickString.substring(1);
						new getUserProfile().execute();
					}
				}
			};
			ssb.setSpan(clickableSpan, indAt, endOfAt, 0);
			// Searching resumes at the token end; when the end is the text length, indexOf returns
			// -1 and the loop stops.
			indAt = str.indexOf("@", endOfAt);
		}

		while (indHash != -1) {
			int endOfHash = str.indexOf(" ", indHash);
			if (endOfHash == -1) {
				endOfHash = str.length();
			}
			final String clickString = str.substring(indHash, endOfHash);
			ClickableSpan clickableSpan = new ClickableSpan() {

				@Override
				public void onClick(View widget) {

					FragmentManager fm = getFragmentManager();
					FragmentTransaction transaction = fm.beginTransaction();
					transaction.hide(fm.findFragmentById(R.id.content_frame));
					// Opens a search for the tag text without its '#'.
					transaction.add(R.id.content_frame, new SearchAdap(getActivity(), 2, imageLoad, imgoptions, clickString.substring(1)), "Comment");
					transaction.addToBackStack("Comment");
					transaction.commit();

				}
			};

			ssb.setSpan(clickableSpan, indHash, endOfHash, 0);
			indHash = str.indexOf("#", endOfHash);
		}

		while (indhttp != -1) {
			endOfHttp1 = str.indexOf(" ", indhttp);

			if (endOfHttp1 == -1) {
				endOfHttp1 = str.length();
			}
			final String clickString = str.substring(indhttp, endOfHttp1);

			ClickableSpan clickableSpan = new ClickableSpan() {
				@Override
				public void onClick(View widget) {

					FragmentManager fm = getFragmentManager();
					FragmentTransaction transaction = fm.beginTransaction();
					transaction.hide(fm.findFragmentById(R.id.content_frame));
					Log.i("profile name value for # ", clickString.substring(1));

					// The link is opened exactly as found; no scheme is added here, unlike the
					// Linkify spans.
					transaction.add(R.id.content_frame, new Url_view(getActivity(), 2, imageLoad, imgoptions, 1, clickString.substring(0)), "Comment");
					transaction.addToBackStack("Comment");
					transaction.commit();

				}
			};

			ssb.setSpan(clickableSpan, indhttp, endOfHttp1, 0);
			indhttp = str.indexOf("htt", endOfHttp1);
		}

		return ssb;
	}

	/**
	 * Builds an untitled wait dialog; callers show and dismiss it. Both tasks build it when they
	 * are constructed, so construct them while getActivity() is non-null.
	 */
	public Dialog showDialogWithText() {

		Dialog mDialog;
		mDialog = new Dialog(getActivity());
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(R.layout.dialog_custom_wait);

		return mDialog;

	}

	/**
	 * Returns an iframe at 100% width and 95% height whose src is the HTML-escaped URL with
	 * "?fs=0" appended.
	 */
	public String getHTML(String url) {
		String html;

		html = "<iframe class=\"youtube-player\" style=\"border: 0; width: " + "100%" + "; height: " + "95%"
				+ "; padding:0px; margin:0px\" id=\"ytplayer\" type=\"text/html\" src=\"" + TextUtils.htmlEncode(url) + "?fs=0\" frameborder=\"0\">\n" + "</iframe>\n";

		return html;
	}

	/**
	 * The HTML-escaped value is placed right after the Vimeo player's video path in a full-size
	 * iframe.
	 */
	public String getHTMLvim(String url) {
		String embedHTML = "<iframe src=\"http://player.vimeo.com/video/" + TextUtils.htmlEncode(url)
				+ "\" width=\"100%\" height=\"100%\" frameborder=\"0\" webkitAllowFullScreen mozallowfullscreen allowFullScreen></iframe> ";
		return embedHTML;
	}

	private boolean checkEmail(String email) {
		return EMAIL_ADDRESS_PATTERN.matcher(email).matches();
	}

	/**
	 * Shows the wait dialog from onPreExecute to onPostExecute and calls the delete service for
	 * the current user and message.
	 */
	private class delete extends AsyncTask<String, Void, String> {

		final Dialog myDialog = showDialogWithText();
		String rowid, deleteStatus;
		int position;

		public delete(String id, int position) {
			this.rowid = id;
			this.position = position;

		}

		@Override
		protected String doInBackground(String... params) {

			// parseInt throws on a non-numeric message ID, and the throw happens on the background
			// thread.
			int updateid = Integer.parseInt(params[0]);
			JSONObject object = WebService.Webservice_DeleteMessage.callWebServiceJson(appPrefs.getUser_ID(), updateid);

			try {
				// On JSONException deleteStatus stays null, which onPostExecute treats as failure.
				deleteStatus = object.getString("status");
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
			// Only the exact status "true" counts as success. handleMessage is called directly on
			// the UI thread, not posted, and then this screen is popped.
			if ("true".equals(deleteStatus)) {
				Message message = new Message();
				message.arg1 = position;
				handlerForLastView1.handleMessage(message);
				getFragmentManager().popBackStack();
			} else {
				Toast.makeText(getActivity(), "Message not deleted. Please try again!", Toast.LENGTH_LONG).show();

			}

			// The dialog is dismissed in both outcomes.
			myDialog.dismiss();

			super.onPostExecute(result);
		}

	}

	private class getUserProfile extends AsyncTask<Void, Void, ArrayList<HomeData>> {

		final Dialog myDialog = showDialogWithText();
		/**
		 * Iduser starts as the text "null"; any exception in the lookup leaves it so, which leads
		 * to the not-found alert.
		 */
		String username, Iduser = "null";

		@Override
		protected ArrayList<HomeData> doInBackground(Void... params) {

			try {

				JSONObject objFeature = WebService.Webservice_GetUserInfoByUserName.callWebServiceJson(UserSearch_profile);

				Iduser = objFeature.getString("ID");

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
			// An ID of "0" or "null" counts as no such user.
			if (!Iduser.equals("0") && !Iduser.equals("null")) {

				FragmentManager fm = getFragmentManager();
				FragmentTransaction transaction = fm.beginTransaction();
				transaction.hide(fm.findFragmentById(R.id.content_frame));
				transaction.add(R.id.content_frame, new UserDetails_withUpdates(getActivity(), 2, imageLoad, imgoptions, Iduser, false), "Comment");
				transaction.addToBackStack("Comment");
				transaction.commit();

			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setTitle("oGoing");
				builder.setMessage("This business does not exist on oGoing").setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}

				});

				AlertDialog alert = builder.create();
				alert.show();
			}

		}
	}
}
