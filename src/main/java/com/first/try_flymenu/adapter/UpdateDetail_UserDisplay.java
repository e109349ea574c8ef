/*
 * Shows one update in detail, with author, text, category and time fields, rating and an image,
 * document or video attachment, and loads its comments into a list below it. The caller supplies
 * the update record, image loader, list position and two handlers through the constructor.
 * onCreateView inflates the layout, onActivityCreated binds views and some listeners, and onResume
 * fills the views, wires the rest and starts the comment fetch, so each step depends on the one
 * before. Background tasks fetch comments, like, share, delete and look up profiles with the
 * stored user name and password, and report count changes through mHandler and LHandler, which
 * forward to the caller's handlers. Every fragment it opens hides the one in content_frame and is
 * added on top with a back-stack entry.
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
import android.util.DisplayMetrics;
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
import com.first.data.UserInfoData_display;
import com.first.ogoing.AppPrefs;
import com.first.ogoing.Comment;
import com.first.ogoing.GlobalVariables;
import com.first.ogoing.Image_view;
import com.first.ogoing.LikeUpdateUsingUpdateID;
import com.first.ogoing.R;
import com.first.ogoing.Reply;
import com.first.ogoing.Url_view;
import com.first.ogoing.Url_view_message;
import com.first.ogoing.Url_view_userinfo;
import com.first.ogoing.UserDetails_withUpdates;
import com.first.webservice.WebService;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateDetail_UserDisplay extends SherlockFragment {

	/**
	 * Selects which web service the delete task calls and how its onPostExecute updates the
	 * screen: the whole update, or one comment row.
	 */
	static final int DELETE_UPDATE = 1;
	static final int DELETE_COMMENT = 2;

	/**
	 * The activity passed to the constructor; the comment adapter takes its layout inflater from
	 * here, and the like task shows its toast with it.
	 */
	Activity context = null;
	/**
	 * Position of this update in the caller's list, sent as arg1 in every message this fragment
	 * builds so the caller can find the row.
	 */
	int rowPosition;
	ImageLoader imageLoad;
	public InboxAdap grid;
	/**
	 * Comment rows shown in the list; InboxAdap reads it directly, getInboxMessages replaces its
	 * contents and the delete task removes from it by position.
	 */
	ArrayList<GetComments> arrayCommentDataNew = new ArrayList<GetComments>();
	/**
	 * Row holder most recently set by InboxAdap.getView; each row also keeps its own holder in its
	 * view tag.
	 */
	SampleItem view;
	AppPrefs appPrefs;
	UserInfoData_display myHome;
	/**
	 * Static so the static setListViewHeightBasedOnChildren can read it; holds the full display
	 * width, set in onCreateView and onConfigurationChanged, and so is shared by all instances.
	 */
	static int screen = 0;

	/**
	 * Handed to the Comment and Url_view_userinfo fragments and called directly by the delete
	 * task. It adds msg.arg2 to the comment count, e.g. count "5" with arg2 1 gives "6", then
	 * rebuilds the adapter and repeats the comment reload rule from onResume. It touches views, so
	 * it must run on the UI thread.
	 */
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			myHome.setCommentsCount(""
					+ (Integer.parseInt(myHome.getCommentsCount()) + msg.arg2));

			comment.setText(myHome.getCommentsCount());

			msg.arg2 = 0;
			// arg2 is zeroed before forwarding, so the caller's handler receives the row position
			// and obj tag but not the count change.
			handlerForLastView.handleMessage(msg);

			// A fresh adapter over the same arrayCommentDataNew list makes every row rebuild.
			grid = new InboxAdap(imageLoad, imgoptions);

			mPullRefreshListView.setAdapter(grid);

			// Same rule as the end of onResume: with a needs time set, only the update's author
			// sees and reloads replies, and everyone else gets the comment area hidden; without
			// one, comments are always reloaded.
			if (myHome.getNeedsTime().length() > 0
					&& !myHome.getNeedsTime().equals("0")) {
				if (myHome.getUserName().equals(appPrefs.getUser_name())) {
					layoutBottom.setVisibility(View.GONE);
					commentText.setText("Replies ");
					likeImg.setVisibility(View.GONE);
					likeText.setVisibility(View.GONE);
					likedCount.setVisibility(View.GONE);
					new getInboxMessages().execute();
				} else {
					layoutCommentDetail.setVisibility(View.GONE);
				}
			} else
				new getInboxMessages().execute();
		};
	};

	/**
	 * Handed to Url_view_userinfo and called by Likeasync after a new like. Adding 0 leaves the
	 * liked count as it was, so it only re-parses it; Likeasync stores the new count before
	 * calling here.
	 */
	Handler LHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			myHome.setLikedCount(""
					+ (Integer.parseInt(myHome.getLikedCount()) + 0));

			likedCount.setText(myHome.getLikedCount());

			// arg2 is set to 1 before the message goes on to the caller's like handler.
			msg.arg2 = 1;
			LikehandlerForLastView.handleMessage(msg);

			grid = new InboxAdap(imageLoad, imgoptions);

			mPullRefreshListView.setAdapter(grid);
		};
	};

	public static final UpdateDetail_UserDisplay newInstance(int title,
			String message) {

		return null;

	}

	View v;

	ListView mPullRefreshListView;
	ImageView iv, attachment_image, img_like, img_share, img_comment,
			img_reply, img_delete, likeImg;
	Button ivhome;
	Fragment newContent;
	DisplayImageOptions imgoptions;
	ScrollView scrollview;

	/**
	 * grid must already exist, which holds only after the first comment load or a handler call has
	 * built it.
	 */
	public void setcomments(String stt, int idd) {
		comment.setText(stt);
		grid.notifyDataSetChanged();

	}

	public UpdateDetail_UserDisplay() {

	}

	Handler handlerForLastView;
	Handler LikehandlerForLastView;

	/**
	 * The only constructor that sets state: the activity, image loader and options, the update
	 * record, its list position and the caller's comment and like handlers, all read from
	 * onActivityCreated onward.
	 */
	public UpdateDetail_UserDisplay(FragmentActivity activity, int id,
			ImageLoader imageLoad2, DisplayImageOptions imgopt,
			UserInfoData_display inbox2, int pos, Handler h, Handler lh) {

		context = activity;
		this.imageLoad = imageLoad2;
		this.imgoptions = imgopt;

		myHome = inbox2;

		rowPosition = pos;

		handlerForLastView = h;
		LikehandlerForLastView = lh;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflated without a parent; v is kept because onActivityCreated looks up every view from
		// it.
		v = inflater.inflate(R.layout.update_detail, null);

		mPullRefreshListView = (ListView) v
				.findViewById(R.id.pull_refresh_list_message);

		scrollview = (ScrollView) v.findViewById(R.id.scrollView1);
		scrollview = (ScrollView) v.findViewById(R.id.scrollView1);

		// Display width in pixels, read here so list rows can later be measured against it.
		Display display = getActivity().getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int width = size.x;

		// Subtracting and adding 40 cancels out, so screen is the full display width, e.g. 720 for
		// a 720-pixel-wide display.
		screen = (width - 40) + 40;

		return v;
	}

	@Override
	public void onResume() {

		// Runs on every resume, so it re-fills the fields, re-registers the listeners below and
		// may start another comment fetch; the views and appPrefs come from onActivityCreated,
		// which runs first.
		tv_name.setText(myHome.getFullName());
		tv_username.setText(myHome.getUserName());
		createdtime.setText(myHome.getCreatedText());
		likedCount.setText(myHome.getLikedCount());
		comment.setText(myHome.getCommentsCount());

		imageLoad.displayImage(myHome.getImageURL(), iv, imgoptions);

		// Category and needs-time rows show only when the record has values; a needs time of "0"
		// counts as none.
		if (!myHome.getCategoryNameNeeds().equals("")) {

			category.setVisibility(View.VISIBLE);
			categoryText.setVisibility(View.VISIBLE);

			category.setText(myHome.getCategoryNameNeeds());

		} else {

			category.setVisibility(View.GONE);
			categoryText.setVisibility(View.GONE);
		}

		if (myHome.getNeedsTime().length() > 0
				&& !myHome.getNeedsTime().equals("0")) {

			within.setVisibility(View.VISIBLE);
			withinText.setVisibility(View.VISIBLE);

			within.setText(myHome.getNeedsTime() + " ");

			// The period shows only when non-empty and not a single quote; otherwise dayWeek keeps
			// its layout visibility.
			if (myHome.getNeedsPeriod().length() > 0
					&& !myHome.getNeedsPeriod().equals("'")) {

				dayWeek.setVisibility(View.VISIBLE);

				dayWeek.setText(myHome.getNeedsPeriod());
			}
		}

		// grid is null until a comment load or handler call has built it, so the list can start
		// empty.
		mPullRefreshListView.setAdapter(grid);

		Display display = getActivity().getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int widthScreen = size.x;

		// Leaves a 40-pixel margin; attachment images are scaled to fit this width.
		widthScreen = widthScreen - 40;

		// The author of the update gets the delete button, anyone else the reply button.
		if (myHome.getUserName().equals(appPrefs.getUser_name()))
			img_delete.setVisibility(View.VISIBLE);
		else
			img_reply.setVisibility(View.VISIBLE);

		// A blank or "null" rating hides the bar; otherwise the text must parse as a float, e.g.
		// "3.5" shows three and a half stars.
		if (myHome.getUserRatingUpdates().equals("")
				|| myHome.getUserRatingUpdates().equalsIgnoreCase("null"))
			ratingBar.setVisibility(View.GONE);
		else {

			ratingBar.setVisibility(View.VISIBLE);

			ratingBar.setRating(Float.parseFloat(myHome.getUserRatingUpdates()));
			rating_text.setVisibility(View.VISIBLE);

			rating_text.setText("Recommends " + myHome.getProfileUserName());

			// Consuming every touch keeps the bar display-only.
			ratingBar.setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(View arg0, MotionEvent arg1) {

					return true;
				}
			});
		}

		// Pops the top back-stack entry, undoing the transaction that showed this fragment.
		ivhome.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				getFragmentManager().popBackStack();

			}
		});

		// Likeasync compares the returned count with the stored one to tell a new like from a
		// repeat.
		img_like.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				new Likeasync(myHome.getID()).execute(getActivity());

			}
		});

		// Shareasync receives the update ID as a string and parses it in the background.
		img_share.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				new Shareasync().execute(myHome.getID());
			}
		});

		// Opens Comment over this fragment, passing mHandler so count changes can come back here;
		// Back restores the hidden fragment.
		img_comment.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				FragmentManager fm = getFragmentManager();
				FragmentTransaction ft = fm.beginTransaction();

				ft.hide(fm.findFragmentById(R.id.content_frame));

				Comment t = new Comment(getActivity(), 2, imageLoad,
						imgoptions, Integer.parseInt(myHome.getID()),
						rowPosition, "Comment", mHandler);

				ft.add(R.id.content_frame, t, "Commentogoing");

				ft.addToBackStack("Commentogoing");

				ft.commit();
			}
		});

		// Asks for confirmation before deleting the whole update; the position is -1 because no
		// comment row is involved.
		img_delete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				AlertDialog.Builder builder = new AlertDialog.Builder(
						getActivity());
				builder.setTitle("oGoing");
				builder.setMessage("Do you want to delete this update?")
						.setPositiveButton("Yes",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int id) {

										new delete(DELETE_UPDATE, -1)
												.execute(myHome.getID());
									}
								})
						.setNegativeButton("No",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int id) {
										// User cancelled the dialog
									}
								});

				AlertDialog dialog = builder.create();
				dialog.show();
			}
		});

		// img_comment is gone only for "Needs" updates; those open Comment in "Reply" mode with
		// mHandler, others open the Reply fragment with the author's user name.
		img_reply.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				FragmentManager fm = getFragmentManager();
				FragmentTransaction ft = fm.beginTransaction();

				ft.hide(fm.findFragmentById(R.id.content_frame));

				if (img_comment.getVisibility() == View.GONE) {
					Comment t = new Comment(getActivity(), 2, imageLoad,
							imgoptions, Integer.parseInt(myHome.getID()),
							rowPosition, "Reply", mHandler);

					ft.add(R.id.content_frame, t, "Commentogoing");

				} else {
					Reply t = new Reply(getActivity(), 2, imageLoad, imgoptions,
							Integer.parseInt(myHome.getID()),
							myHome.getUserName());

					ft.add(R.id.content_frame, t, "UpdateDetail");
				}

				ft.addToBackStack("UpdateDetail");

				ft.commit();
			}
		});

		// The test uses contains, not a suffix check, so an extension anywhere in the URL counts,
		// and only all-lower or all-upper spellings match. When a full-size dimension is missing,
		// the image view is shown but neither sized nor loaded.
		if (myHome.getAttachment300().contains(".jpeg")
				|| myHome.getAttachment300().contains(".jpg")
				|| myHome.getAttachment300().contains(".png")
				|| myHome.getAttachment300().contains(".gif")
				|| myHome.getAttachment300().contains(".JPEG")
				|| myHome.getAttachment300().contains(".JPG")
				|| myHome.getAttachment300().contains(".PNG")
				|| myHome.getAttachment300().contains(".GIF")
				|| myHome.getAttachment300().contains(".tif")
				|| myHome.getAttachment300().contains(".TIF")
				|| myHome.getAttachment300().contains(".bmp")
				|| myHome.getAttachment300().contains(".BMP")) {

			attachment_image.setVisibility(View.VISIBLE);

			// Both full-size dimensions must be present and numeric, or parseInt throws.
			if (!myHome.getAttachmentHeight().equals("")
					&& !myHome.getAttachmentWidth().equals("")) {

				attachment.setVisibility(View.GONE);

				int height = Integer.parseInt(myHome.getAttachmentHeight());
				int width = Integer.parseInt(myHome.getAttachmentWidth());

				DisplayMetrics displayMetrics = getActivity().getResources()
						.getDisplayMetrics();
				float density = displayMetrics.density;

				// First sizes the view to the full-size attachment in pixels, e.g. 400 x 300 at
				// density 2 gives 800 x 600; the branch below then replaces these params.
				LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
						(int) ((width * density) + 0.5f),
						(int) ((height * density) + 0.5f)// We're converting
															// integer width &
															// height to it's
															// density
															// equivalent for
															// maintaining the
															// resolution at all
															// screen densities
						);

				attachment_image.setLayoutParams(p);

				// A reduced-size dimension, when present and not "null", replaces the full-size
				// one, scaled by density with 0.2 added before truncation, e.g. 300 at density 2
				// gives 600.
				if (myHome.getAttachment300Height().length() > 0
						&& !myHome.getAttachment300Height().equalsIgnoreCase(
								"null"))
					height = (int) ((Integer.parseInt(myHome
							.getAttachment300Height()) * density) + 0.2f);

				if (myHome.getAttachment300Width().length() > 0
						&& !myHome.getAttachment300Width().equalsIgnoreCase(
								"null"))
					width = (int) ((Integer
							.parseInt(myHome.getAttachment300Width()) * density) + 0.2f);

				// Images as wide as the available width or wider are scaled down keeping their
				// aspect ratio, e.g. 600 x 400 with widthScreen 440 gives a factor of about 0.733
				// and 440 x 293; narrower ones keep their size.
				if (width >= widthScreen) {

					float persentage = (float) ((widthScreen * 1.0) / (width * 1.0));

					height = (int) (height * persentage);
					width = (int) (width * persentage);

					LinearLayout.LayoutParams pa = new LinearLayout.LayoutParams(
							widthScreen, height);

					attachment_image.setLayoutParams(pa);

				} else {

					p = new LinearLayout.LayoutParams(width, height);
					attachment_image.setLayoutParams(p);

				}

				imageLoad.displayImage(myHome.getAttachment300(),
						attachment_image, imgoptions);
			}

		} else {

			attachment_image.setVisibility(View.GONE);

			// Only an empty attachment hides the document view, since an empty string contains
			// neither extension; any other non-image attachment shows a document icon from the app
			// assets.
			if (!myHome.getAttachment().contains(".pdf")
					&& !myHome.getAttachment().contains(".txt")
					&& myHome.getAttachment().equals("")) {

				attachment.setVisibility(View.GONE);

			} else {

				attachment.setVisibility(View.VISIBLE);

				attachment.loadDataWithBaseURL("file:///android_asset/",
						"<img src='doc.png' />", "text/html", "utf-8", null);

			}

		}

		// Attached whether or not the attachment is visible. The attachment URL is appended as is
		// to the document viewer link. Every touch event is consumed, and only the release
		// opens the viewer.
		attachment.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if (event.getAction() != MotionEvent.ACTION_UP)
					return true;

				String url = "http://docs.google.com/gview?embedded=true&url="
						+ myHome.getAttachment().toString();

				FragmentManager fm = getFragmentManager();
				FragmentTransaction ft = fm.beginTransaction();

				ft.hide(fm.findFragmentById(R.id.content_frame));

				Url_view_message t = new Url_view_message(getActivity(), 2,
						imageLoad, imgoptions, 1, url);

				ft.add(R.id.content_frame, t, "Comment");

				ft.addToBackStack("Comment");

				ft.commit();

				return true;
			}
		});

		// An empty video URL hides the player; otherwise whether the URL contains "youtube"
		// decides between the YouTube and Vimeo embeds.
		if (!myHome.getYoutubeURL().equals("")) {
			video.setVisibility(View.VISIBLE);
			video.setVisibility(View.VISIBLE);

			String html;

			String url = myHome.getYoutubeURL();

			Log.i("", "URL = " + url);

			if (url.contains("youtube")) {

				// Turns a "/v/" link into the embed form, e.g. ".../v/abc" becomes
				// ".../embed/abc", before it is wrapped in an iframe.
				url = url.replace("/v/", "/embed/");
				// urlcode keeps the text before the embed prefix, which is empty when the URL
				// starts with that prefix.
				urlcode = url.split("http://www.youtube.com/embed/")[0];

				html = getHTML(url);
			} else {
				html = getHTMLvim(url);
			}

			// JavaScript and a WebChromeClient are enabled for the embedded player; the HTML is
			// loaded with an empty base URL.
			video.getSettings().setJavaScriptEnabled(true);
			video.setHorizontalScrollBarEnabled(false);
			video.setVerticalScrollBarEnabled(false);
			video.setWebChromeClient(new WebChromeClient() {
			});
			video.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");

		} else
			video.setVisibility(View.GONE);

		// Touches other than release return false so the WebView still handles them. On release a
		// YouTube URL opens Url_view over this fragment; anything else is treated as a Vimeo video
		// id and opened with an ACTION_VIEW intent, after GlobalVariables.window is set to "end".
		video.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if (event.getAction() != MotionEvent.ACTION_UP)
					return false;

				String url = myHome.getYoutubeURL();

				if (url.contains("youtube")) {

					FragmentManager fm = getFragmentManager();
					FragmentTransaction ft = fm.beginTransaction();

					ft.hide(fm.findFragmentById(R.id.content_frame));

					Url_view t = new Url_view(getActivity(), 2, imageLoad,
							imgoptions, 1, "null", url);

					ft.add(R.id.content_frame, t, "Comment");

					ft.addToBackStack("Comment");

					ft.commit();

				} else {

					GlobalVariables.window = "end";

					Intent browserIntent = new Intent(
							"android.intent.action.VIEW", Uri
									.parse("http://player.vimeo.com/video/"
											+ url));

					startActivity(browserIntent);
				}

				return false;

			}
		});

		// Line breaks are converted before spans are placed, so the offsets from addClickablePart
		// match the displayed text.
		if (!myHome.getText().equals("")) {

			String data = myHome.getText().replaceAll("<br />", "\n");

			((TextView) text).setText(addClickablePart(data),
					TextView.BufferType.SPANNABLE);

			// The three filters only log: every match is accepted and every URL is returned
			// unchanged.
			MatchFilter matchFilter = new MatchFilter() {

				public final boolean acceptMatch(CharSequence s, int start,
						int end) {

					Log.i("CharSequence", "CharSequence" + s);
					Log.i("start", "start" + start);
					Log.i("end", "end" + end);
					return true;
				}
			};

			TransformFilter transformFilter = new TransformFilter() {

				public String transformUrl(final Matcher match, String url) {

					Log.i("match", "match" + match);
					Log.i("url", "url" + url);

					return url;
				}
			};

			TransformFilter transformFiltername = new TransformFilter() {

				public String transformUrl(final Matcher match, String url) {

					Log.i("match", "match" + match);
					Log.i("url", "url" + url);

					return url;
				}
			};

			TransformFilter transformFilterhash = new TransformFilter() {

				public String transformUrl(final Matcher match, String url) {

					Log.i("match", "match" + match);
					Log.i("url", "url" + url);

					return url;
				}
			};

			// Mentions are "@" plus letters, digits and underscores; hashtags also allow hyphens.
			Pattern screnName = Pattern.compile("(@[a-zA-Z0-9_]+)");
			Pattern hash = Pattern.compile("(#[a-zA-Z0-9_-]+)");

			// Matches http or https in any letter case, then runs until a space, comma, quote,
			// '>', ']' or ')'; the last character may not be a period, so a full stop after a link
			// stays out of it.
			Pattern hyperLinks = Pattern
					.compile("([Hh][tT][tT][pP][sS]?:\\/\\/[^ ,'\">\\]\\)]*[^\\. ,'\">\\]\\)])");

			Linkify.addLinks(text, screnName, "http://", matchFilter,
					transformFiltername);

			Linkify.addLinks(text, hash, "http://", matchFilter,
					transformFilterhash);

			Linkify.addLinks(text, hyperLinks, "http://", matchFilter,
					transformFilter);

			Linkify.addLinks(text, Linkify.EMAIL_ADDRESSES);

		}

		// Tapping the author's user name, picture or full name opens the same profile screen for
		// myHome's user ID.
		tv_username.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				FragmentManager fm = getFragmentManager();
				FragmentTransaction ft = fm.beginTransaction();

				ft.hide(fm.findFragmentById(R.id.content_frame));

				UserDetails_withUpdates t = new UserDetails_withUpdates(
						getActivity(), 2, imageLoad, imgoptions,
						myHome.getUserID(), true);

				ft.add(R.id.content_frame, t);

				ft.addToBackStack("UserDetails");

				ft.commit();

			}

		});

		iv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				FragmentManager fm = getFragmentManager();
				FragmentTransaction ft = fm.beginTransaction();

				ft.hide(fm.findFragmentById(R.id.content_frame));

				UserDetails_withUpdates t = new UserDetails_withUpdates(
						getActivity(), 2, imageLoad, imgoptions,
						myHome.getUserID(), true);

				ft.add(R.id.content_frame, t);

				ft.addToBackStack("UserDetails");

				ft.commit();

			}

		});

		tv_name.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				FragmentManager fm = getFragmentManager();
				FragmentTransaction ft = fm.beginTransaction();

				ft.hide(fm.findFragmentById(R.id.content_frame));

				UserDetails_withUpdates t = new UserDetails_withUpdates(
						getActivity(), 2, imageLoad, imgoptions,
						myHome.getUserID(), true);

				ft.add(R.id.content_frame, t);

				ft.addToBackStack("UserDetails");

				ft.commit();

			}

		});

		// Opens the full attachment in Image_view, passing the reduced-size width and height as
		// raw numbers, or 0 when absent or "null".
		attachment_image.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				int xHeight = 0, xWidth = 0;

				if (myHome.getAttachment300Height().length() > 0
						&& !myHome.getAttachment300Height().equalsIgnoreCase(
								"null"))

					xHeight = Integer
							.parseInt(myHome.getAttachment300Height());

				if (myHome.getAttachment300Width().length() > 0
						&& !myHome.getAttachment300Width().equalsIgnoreCase(
								"null"))
					xWidth = Integer.parseInt(myHome.getAttachment300Width());

				String url = myHome.getAttachment();

				FragmentManager fm = getFragmentManager();
				FragmentTransaction ft = fm.beginTransaction();

				ft.hide(fm.findFragmentById(R.id.content_frame));

				Image_view t = new Image_view(getActivity(), 2, imageLoad,
						imgoptions, xWidth, xHeight, url);

				ft.add(R.id.content_frame, t, "LiveAdap");

				ft.addToBackStack("LiveAdap");

				ft.commit();

			}
		});

		// For updates with a needs time, the author sees replies in place of the like and comment
		// bar and loads them, while other users get the comment section hidden and no fetch; all
		// other updates always fetch comments.
		if (myHome.getNeedsTime().length() > 0
				&& !myHome.getNeedsTime().equals("0")) {
			if (myHome.getUserName().equals(appPrefs.getUser_name())) {
				layoutBottom.setVisibility(View.GONE);
				commentText.setText("Replies ");
				likeImg.setVisibility(View.GONE);
				likeText.setVisibility(View.GONE);
				likedCount.setVisibility(View.GONE);
				new getInboxMessages().execute();
			} else {
				layoutCommentDetail.setVisibility(View.GONE);
			}
		} else
			new getInboxMessages().execute();

		super.onResume();
	}

	/**
	 * Wraps the URL in a full-width YouTube iframe; the URL is HTML-escaped and followed by
	 * "?fs=0" in the src attribute.
	 */
	public String getHTML(String url) {
		String html = "<iframe class=\"youtube-player\" style=\"border: 0; width: 100%; height: 95%;"
				+ " padding:0px; margin:0px\" id=\"ytplayer\" type=\"text/html\" src=\""
				+ TextUtils.htmlEncode(url) + "?" + "fs=0\" frameborder=\"0\">\n" + "</iframe>\n";

		return html;
	}

	/**
	 * Treats the stored value as what follows the Vimeo player prefix, the same way the video
	 * touch handler builds its browser link; the value is HTML-escaped.
	 */
	public String getHTMLvim(String url) {
		String embedHTML = "<iframe src=\"http://player.vimeo.com/video/"
				+ TextUtils.htmlEncode(url)
				+ "\" width=\"100%\" height=\"100%\" "
				+ "frameborder=\"0\" webkitAllowFullScreen mozallowfullscreen "
				+ "allowFullScreen></iframe> ";

		return embedHTML;
	}

	/**
	 * Set by a mention click to the name without its "@", then read by getUserProfile in the
	 * background.
	 */
	String UserSearch_profile;
	/**
	 * Last email-shaped word found by a mention click; reset to "null" at the start of each click.
	 */
	String sentence_email = "null";
	/**
	 * Anchored at both ends, so checkEmail needs the whole word to be one address: a local part of
	 * allowed symbols in dot-separated pieces, "@", then dotted domain labels that neither start
	 * nor end with a hyphen.
	 */
	public final Pattern EMAIL_ADDRESS_PATTERN = Pattern
			.compile("^[a-zA-Z0-9!#$%&'*+/=?^_`{|}~-]+(?:\\.[a-zA-Z0-9!#$%&'*+/=?^_`{|}~-]+)*@"
					+ "(?:[a-zA-Z0-9](?:[a-zA-Z0-9-]*[a-zA-Z0-9])?\\.)+[a-zA-Z0-9](?:[a-zA-Z0-9-]*[a-zA-Z0-9])?$");

	private SpannableStringBuilder addClickablePart(String str) {

		final String inFinalstr = str;

		SpannableStringBuilder ssb = new SpannableStringBuilder(str);

		int indAt = str.indexOf("@");
		int indHash = str.indexOf("#");
		int indhttp = str.indexOf("htt");

		while (indAt != -1) {

			int idx2 = str.indexOf(" ", indAt);
			if (idx2 == -1) {
				idx2 = str.length();
			}

			final String inString = str.substring(indAt, idx2);

			ssb.setSpan(new ClickableSpan() {

				@Override
				public void onClick(View widget) {

					// The whole text is split on single spaces and every word is tested; with
					// several addresses the last one wins, and a word with trailing punctuation
					// fails the anchored pattern.
					String sentence = inFinalstr;
					sentence_email = "null";

					String substring = "null";

					String[] words = sentence.split(" ");
					for (int partsCount = 0; partsCount < words.length; partsCount++) {
						if (checkEmail(words[partsCount])) {

							sentence_email = words[partsCount];
							int indexemial = sentence_email.indexOf("@");

							substring = sentence_email.substring(indexemial,
									sentence_email.length());
						}
					}

					if (checkEmail(sentence_email)
							&& substring.equals(inString.substring(0))) {

						// GlobalVariables.window is set to "end" before an external intent starts,
						// as on the Vimeo path.
						GlobalVariables.window = "end";

						Intent intent = new Intent(Intent.ACTION_VIEW);
						Uri data = Uri.parse("mailto:" + sentence_email);
						intent.setData(data);
						startActivity(intent);

					} else {

						if (myHome.getSource().equalsIgnoreCase("twitter")) {

							startActivity(new Intent(Intent.ACTION_VIEW, Uri
									.parse("https://twitter.com/"
											+ inString.substring(1))));

						} else {

							UserSearch_profile = inString.substring(1);

							new getUserProfile().execute();
						}
					}
				}
			}, indAt, idx2, 0);

			indAt = str.indexOf("@", idx2);

		}

		while (indHash != -1) {

			int idx2 = str.indexOf(" ", indHash);
			if (idx2 == -1) {
				idx2 = str.length();
			}

			final String inString = str.substring(indHash, idx2);
			ssb.setSpan(new ClickableSpan() {

				@Override
				public void onClick(View widget) {

					// A hashtag opens SearchAdap with the tag text minus its "#".
					FragmentManager fm = getFragmentManager();
					FragmentTransaction ft = fm.beginTransaction();

					ft.hide(fm.findFragmentById(R.id.content_frame));

					SearchAdap t = new SearchAdap(getActivity(), 2, imageLoad,
							imgoptions, inString.substring(1));

					ft.add(R.id.content_frame, t, "Comment");

					ft.addToBackStack("Comment");

					ft.commit();

				}
			}, indHash, idx2, 0);

			indHash = str.indexOf("#", idx2);

		}

		while (indhttp != -1) {

			int idx2 = str.indexOf(" ", indhttp);
			if (idx2 == -1) {
				idx2 = str.length();
			}

			final String inString = str.substring(indhttp, idx2);

			ssb.setSpan(new ClickableSpan() {

				@Override
				public void onClick(View widget) {

					FragmentManager fm = getFragmentManager();
					FragmentTransaction ft = fm.beginTransaction();

					ft.hide(fm.findFragmentById(R.id.content_frame));

					Log.i("profile name value for # ", inString.substring(1));

					// The whole token from "htt" to the next space is passed as the URL, together
					// with both handlers and the row position so Url_view_userinfo gets the same
					// reporting channels as this fragment.
					Url_view_userinfo t = new Url_view_userinfo(getActivity(),
							2, imageLoad, imgoptions, 1,
							inString.substring(0), myHome, "", mHandler,
							LHandler, rowPosition);

					ft.add(R.id.content_frame, t, "Comment");

					ft.addToBackStack("Comment");

					ft.commit();

				}
			}, indhttp, idx2, 0);

			indhttp = str.indexOf("htt", idx2);

		}

		return ssb;
	}

	LinearLayout layoutBottom, layoutCommentDetail;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);

		// Binds every view from v, which onCreateView set; this must happen before onResume reads
		// the views.
		iv = (ImageView) v.findViewById(R.id.image_update_detail);
		ivhome = (Button) v.findViewById(R.id.home_update_detail);
		tv_name = (TextView) v.findViewById(R.id.name_update_detail);
		tv_username = (TextView) v.findViewById(R.id.username_update_detail);
		text = (TextView) v.findViewById(R.id.text_update_detail);
		createdtime = (TextView) v.findViewById(R.id.createdtime_update_detail);

		commentText = (TextView) v.findViewById(R.id.commentText);
		comment = (TextView) v.findViewById(R.id.comment_update_detail);

		likeText = (TextView) v.findViewById(R.id.likeText);
		likedCount = (TextView) v.findViewById(R.id.like_update_detail);

		ratingBar = (RatingBar) v.findViewById(R.id.rating_update_detail);
		rating_text = (TextView) v.findViewById(R.id.recommand);

		attachment_image = (ImageView) v
				.findViewById(R.id.attachment_image_update_detail);

		attachment = (WebView) v.findViewById(R.id.attachment_update_detail);

		video = (WebView) v.findViewById(R.id.video_update_detail);

		category = (TextView) v.findViewById(R.id.row_category_value);
		categoryText = (TextView) v.findViewById(R.id.row_category_text);
		within = (TextView) v.findViewById(R.id.row_within_value);
		withinText = (TextView) v.findViewById(R.id.row_within_text);

		dayWeek = (TextView) v.findViewById(R.id.row_day_week_value);

		img_like = (ImageView) v.findViewById(R.id.img_like_update_detail);
		img_share = (ImageView) v.findViewById(R.id.img_share_update_detail);
		img_comment = (ImageView) v
				.findViewById(R.id.img_comment_update_detail);
		img_reply = (ImageView) v.findViewById(R.id.img_reply_update_detail);
		img_delete = (ImageView) v.findViewById(R.id.img_delete_update_detail);

		likeImg = (ImageView) v.findViewById(R.id.imageLike);
		layoutBottom = (LinearLayout) v.findViewById(R.id.bottombar);
		layoutCommentDetail = (LinearLayout) v
				.findViewById(R.id.commentDetails);

		// appPrefs supplies the signed-in user name and password used by the owner checks and
		// every web call, so it is created here, before onResume.
		appPrefs = new AppPrefs(getActivity());

		if (myHome.getCommentsCount().length() > 0
				&& !myHome.getCommentsCount().equalsIgnoreCase("null"))
			Integer.parseInt(myHome.getCommentsCount());

		// Consumes every touch on the bottom bar so none pass through to what lies behind it.
		layoutBottom.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				return true;
			}
		});

		// A "Needs" update loses its comment button, which the reply handler checks to pick
		// Comment in reply mode.
		if (myHome.getUpdateCategoryName().equals("Needs")) {
			img_comment.setVisibility(View.GONE);
		}

		likeText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Opens the likers list only when the displayed count is at least 1; the label
				// text must be numeric or parseInt throws.
				if (Integer.parseInt(likedCount.getText().toString()) >= 1) {

					FragmentManager fm = getFragmentManager();
					FragmentTransaction ft = fm.beginTransaction();

					ft.hide(fm.findFragmentById(R.id.content_frame));

					LikeUpdateUsingUpdateID t = new LikeUpdateUsingUpdateID(
							getActivity(), 2, imageLoad, imgoptions,
							Integer.parseInt(myHome.getID()), false);

					ft.add(R.id.content_frame, t, "Comment");

					ft.addToBackStack("Comment");

					ft.commit();

				}
			}
		});

		mPullRefreshListView.setAdapter(grid);

	}

	/**
	 * Sets a list's height to the sum of its row heights so it can sit inside a scroll view at
	 * full length. Each row is built and measured at most screen - 120 wide, e.g. 600 for a
	 * 720-pixel display, and one divider is added between each pair of rows: three rows of 80 with
	 * a 1-pixel divider give 242. An empty adapter gives minus one divider height, and a null
	 * adapter leaves the list as it is.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter != null) {

			int totalHeight = 0;
			int i = 0;
			while (i < adapter.getCount()) {

				View listItem = adapter.getView(i, null, listView);

				listItem.measure(MeasureSpec.makeMeasureSpec(screen - 120,
						MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(100,
						MeasureSpec.UNSPECIFIED));

				totalHeight += listItem.getMeasuredHeight();

				i++;

			}

			ViewGroup.LayoutParams params = listView.getLayoutParams();
			params.height = listView.getDividerHeight()
					* (adapter.getCount() - 1) + totalHeight;
			listView.setLayoutParams(params);
			listView.requestLayout();
		}
	}

	/**
	 * Fetches this update's comments with the stored credentials and replaces the list contents
	 * only when the call returns non-null, under a wait dialog that cannot be cancelled.
	 */
	private class getInboxMessages extends
			AsyncTask<Void, Void, ArrayList<GetComments>> {

		/**
		 * Created when the task object is built, so the task must be constructed while
		 * getActivity() is non-null.
		 */
		final Dialog myDialog = showDialogWithText();

		@Override
		protected ArrayList<GetComments> doInBackground(Void... params) {

			ArrayList<GetComments> arrya_comment_data = WebService.Webservice_GetCommentsUsingUpdateID
					.callWebServiceJson(appPrefs.getUser_name(),
							appPrefs.getUser_password(),
							Integer.parseInt(myHome.getID()));

			System.out.println(arrya_comment_data);

			return arrya_comment_data;
		}

		@Override
		protected void onPreExecute() {

			myDialog.show();
			myDialog.setCancelable(false);
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(ArrayList<GetComments> result) {

			mPullRefreshListView.setBackgroundResource(android.R.color.white);

			if (result != null) {

				arrayCommentDataNew.clear();

				arrayCommentDataNew.addAll(result);

				grid = new InboxAdap(imageLoad, imgoptions);

				mPullRefreshListView.setAdapter(grid);

				// Resizing after the new adapter is set lets every row show inside the scroll
				// view.
				setListViewHeightBasedOnChildren(mPullRefreshListView);

				// Posted so the scroll to the top happens after the layout pass the resize
				// triggers.
				scrollview.post(new Runnable() {

					@Override
					public void run() {
						scrollview.fullScroll(ScrollView.FOCUS_UP);
					}
				});

			}
			// The dialog is dismissed whether or not comments came back.
			myDialog.dismiss();
			super.onPostExecute(result);
		}
	}

	/**
	 * Builds, without showing, a title-less dialog with the custom wait layout; each background
	 * task creates its own.
	 */
	public Dialog showDialogWithText() {

		Dialog mDialog = new Dialog(getActivity());
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(R.layout.dialog_custom_wait);

		return mDialog;
	}

	/**
	 * Looks up a mentioned user by name; "null" or "0" as the resulting ID brings up a not-found
	 * alert, any other ID opens that user's profile.
	 */
	private class getUserProfile extends
			AsyncTask<Void, Void, ArrayList<HomeData>> {

		final Dialog myDialog = showDialogWithText();
		String Iduser = "null", username;

		@Override
		protected ArrayList<HomeData> doInBackground(Void... params) {
			try {

				JSONObject json = WebService.Webservice_GetUserInfoByUserName
						.callWebServiceJson(UserSearch_profile);

				// Only the ID field is read; a failed call or a null response throws inside the
				// try and leaves Iduser as "null".
				Iduser = json.getString("ID");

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
			if (!Iduser.equals("0") && !Iduser.equals("null")) {

				FragmentManager fm = getFragmentManager();
				FragmentTransaction ft = fm.beginTransaction();

				ft.hide(fm.findFragmentById(R.id.content_frame));

				UserDetails_withUpdates t = new UserDetails_withUpdates(
						getActivity(), 2, imageLoad, imgoptions, Iduser, false);

				ft.add(R.id.content_frame, t, "Comment");

				ft.addToBackStack("Comment");

				ft.commit();

			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						getActivity());
				builder.setTitle("oGoing");
				builder.setMessage("This business does not exist on oGoing")
						.setCancelable(false)
						.setPositiveButton("Ok",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int id) {

										dialog.dismiss();

									}
								});
				AlertDialog alert = builder.create();
				alert.show();
			}
		}
	}

	/**
	 * Adapter over the outer arrayCommentDataNew, so changes to that list show after
	 * notifyDataSetChanged or a new adapter; items and IDs are just positions.
	 */
	private class InboxAdap extends BaseAdapter {

		private ImageLoader imageLoad;
		DisplayImageOptions imgoptions;

		public InboxAdap(ImageLoader imageLoader, DisplayImageOptions option) {

			imageLoad = imageLoader;
			imgoptions = option;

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
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			LayoutInflater LayoutInf = context.getLayoutInflater();

			// New rows are inflated and their child views kept in a SampleItem tag; recycled rows
			// reuse that tag.
			if (convertView == null) {

				view = new SampleItem();

				convertView = LayoutInf.inflate(R.layout.row_comment, null);

				view.user_icon = (ImageView) convertView
						.findViewById(R.id.user_image_message);

				view.full_name = (TextView) convertView
						.findViewById(R.id.full_name_message);
				view.user_name = (TextView) convertView
						.findViewById(R.id.user_name_message);
				view.text = (TextView) convertView
						.findViewById(R.id.text_message);
				view.created_text = (TextView) convertView
						.findViewById(R.id.CreatedText_message);
				view.delete = (TextView) convertView
						.findViewById(R.id.delete_message);
				view.rl_row = (LinearLayout) convertView
						.findViewById(R.id.mesg_row_click);

				convertView.setTag(view);

			} else {
				view = (SampleItem) convertView.getTag();

				convertView.setTag(view);
			}

			view.full_name.setVisibility(View.VISIBLE);

			view.full_name
					.setText(arrayCommentDataNew.get(position).getFullName());

			// Delete is hidden on rows written by someone else, then shown on every row when the
			// current user wrote the update.
			if (!arrayCommentDataNew.get(position).getUserName()
					.equals(appPrefs.getUser_name()))
				view.delete.setVisibility(View.GONE);

			if (myHome.getUserName().equals(appPrefs.getUser_name()))
				view.delete.setVisibility(View.VISIBLE);

			view.user_name.setText(arrayCommentDataNew.get(position)
					.getUserName());

			view.created_text.setVisibility(View.VISIBLE);

			((TextView) view.text).setText(arrayCommentDataNew.get(position)
					.getText());

			view.created_text.setText(arrayCommentDataNew.get(position)
					.getCreatedText());

			// Rows without an avatar URL get a built-in fallback drawable.
			if (!arrayCommentDataNew.get(position).getImageURL().equals(""))

				imageLoad.displayImage(arrayCommentDataNew.get(position)
						.getImageURL(), view.user_icon, imgoptions);

			else {

				view.user_icon.setImageResource(R.drawable.twitter_new);
			}

			// The listeners capture position, so they are replaced on each bind to match the row
			// now shown.
			view.rl_row.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					Log.i("", "Row Clicked");

					FragmentManager fm = getFragmentManager();
					FragmentTransaction ft = fm.beginTransaction();

					ft.hide(fm.findFragmentById(R.id.content_frame));

					UserDetails_withUpdates t = new UserDetails_withUpdates(
							getActivity(), 2, imageLoad, imgoptions,
							arrayCommentDataNew.get(position).getUserID(), true);

					ft.add(R.id.content_frame, t);

					ft.addToBackStack("UserDetails");

					ft.commit();
				}
			});

			view.delete.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					AlertDialog.Builder builder = new AlertDialog.Builder(
							getActivity());
					builder.setTitle("oGoing");
					builder.setMessage("Do you want to delete this comment?")
							.setPositiveButton("OK",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog, int id) {

											// The comment's ID goes to the server, and position
											// tells onPostExecute which row to drop.
											new delete(DELETE_COMMENT, position)
													.execute(arrayCommentDataNew
															.get(position)
															.getID());
										}
									})
							.setNegativeButton("Cancel",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog, int id) {
											// User cancelled the dialog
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
	 * Holds one comment row's child views so recycled rows skip the view lookups.
	 */
	private class SampleItem {

		ImageView user_icon;
		TextView delete, full_name, user_name, text, created_text;
		public Object rating_text;
		public LinearLayout rl_row;

	}

	/**
	 * Shares the update with the user's network; any status other than "true", including no
	 * response, is reported as already shared.
	 */
	private class Shareasync extends AsyncTask<String, Void, String> {

		String shareStatus = "null";
		final Dialog myDialog = showDialogWithText();

		@Override
		protected String doInBackground(String... params) {

			int updateid = Integer.parseInt(params[0]);
			JSONObject object = WebService.Webservice_ShareUpdate
					.callWebServiceJson(appPrefs.getUser_name(),
							appPrefs.getUser_password(), updateid);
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
		protected void onPostExecute(String result) {

			if (shareStatus.equals("true")) {

				Toast.makeText(getActivity(),
						"Update is shared with network!!", Toast.LENGTH_LONG)
						.show();

				myDialog.dismiss();
			} else {
				Toast.makeText(getActivity(), "Already shared this update",
						Toast.LENGTH_LONG).show();

				myDialog.dismiss();
			}
			super.onPostExecute(result);
		};
	}

	/**
	 * Deletes either the update or one comment, chosen by the constructor's type, with params[0]
	 * as the ID to delete parsed to int. shareStatus stays null when parsing fails, which
	 * onPostExecute reports as failure.
	 */
	private class delete extends AsyncTask<String, Void, String> {

		String shareStatus, commentCount;
		final Dialog myDialog = showDialogWithText();
		int type, commentRowPosition;

		public delete(int deleteType, int position) {

			type = deleteType;
			commentRowPosition = position;

		}

		@Override
		protected String doInBackground(String... params) {

			int updateid = Integer.parseInt(params[0]);

			if (type == DELETE_UPDATE) {

				JSONObject object = WebService.Webservice_DeleteUpdate
						.callWebServiceJson(appPrefs.getUser_name(),
								appPrefs.getUser_password(), updateid);

				try {

					shareStatus = object.getString("status");

				} catch (JSONException e) {
					Log.e("Error",
							"UpdateDetail.delete.doInBackground: "
									+ e.getMessage());
				}
			} else {

				JSONObject ja = WebService.Webservice_DeleteComments
						.callWebServiceJson(appPrefs.getUser_name(),
								appPrefs.getUser_password(), updateid);

				try {

					shareStatus = ja.getString("status");
					commentCount = ja.getString("CommentCount");

				} catch (JSONException e) {
					Log.e("Error",
							"UpdateDetail.delete.doInBackground: "
									+ e.getMessage());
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

			// On success an update deletion notifies mHandler with obj "Delete" and leaves this
			// screen. A comment deletion drops the row, takes the new count from the server and
			// notifies mHandler with arg2 0 so the count is not changed twice.
			if ((shareStatus != null) && shareStatus.equals("true")) {

				if (type == DELETE_UPDATE) {

					Message msg = new Message();
					msg.arg1 = rowPosition;
					msg.obj = "Delete";
					// handleMessage is called directly, not posted, so it runs at once on this
					// thread before the back stack is popped.
					mHandler.handleMessage(msg);
					getFragmentManager().popBackStack();

				} else if (type == DELETE_COMMENT) {

					arrayCommentDataNew.remove(commentRowPosition);

					myHome.setCommentsCount(commentCount);
					comment.setText(myHome.getCommentsCount());
					grid.notifyDataSetChanged();

					Message msg = new Message();
					msg.arg1 = rowPosition;
					msg.arg2 = 0;
					msg.obj = "Comment";
					mHandler.handleMessage(msg);
				}
			} else {

				if (type == DELETE_UPDATE)
					Toast.makeText(getActivity(),
							"Update not deleted. Please try again!",
							Toast.LENGTH_LONG).show();

				else
					Toast.makeText(getActivity(),
							"Comment not deleted. Please try again!",
							Toast.LENGTH_LONG).show();

			}

			myDialog.dismiss();

			super.onPostExecute(result);
		}
	}

	/**
	 * Likes the update and reads the new total. LikedCount stays "null" on a parse failure, which
	 * skips every UI change, and a count equal to the stored one means a repeat like. E.g. with
	 * "4" stored, a reply of "5" shows 5 and notifies LHandler with arg2 1, while a reply of "4"
	 * shows the already-liked toast.
	 */
	private class Likeasync extends AsyncTask<Context, Void, String> {

		String LikedCount = "null", updateid;

		final Dialog myDialog = showDialogWithText();

		public Likeasync(String st) {
			updateid = st;

		}

		@Override
		protected String doInBackground(Context... params) {

			JSONObject ja = WebService.Webservice_LikeUpdate
					.callWebServiceJson(appPrefs.getUser_name(),
							appPrefs.getUser_password(),
							Integer.parseInt(updateid));

			try {

				ja.getString("status");

				LikedCount = ja.getString("LikedCount");

			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}
			return LikedCount;
		}

		@Override
		protected void onPreExecute() {

			myDialog.show();
			myDialog.setCancelable(false);
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(String result) {

			if (!LikedCount.equals("null")) {
				if (myHome.getLikedCount().equals(LikedCount)) {
					Toast.makeText(context, "You have already liked this update",
							Toast.LENGTH_LONG).show();
				} else {
					myHome.setLikedCount(LikedCount);
					likedCount.setText(myHome.getLikedCount());
					if (LHandler != null && LikedCount != null) {
						Message message = new Message();
						message.arg1 = rowPosition;
						message.arg2 = 1;
						message.obj = "Like";
						LHandler.handleMessage(message);
					}
				}
			}
			myDialog.dismiss();
			super.onPostExecute(result);
		}
	}

	/**
	 * Same height calculation as setListViewHeightBasedOnChildren, but with no width limit on the
	 * rows, and the total row height is logged.
	 */
	public class Helper {

		public void getListViewSize(ListView myListView) {
			ListAdapter myListAdapter = myListView.getAdapter();
			if (myListAdapter == null) {
				return;
			}
			// measure every row to get the total height
			int totalHeight = 0;
			for (int size = 0; size < myListAdapter.getCount(); size++) {
				View listItem = myListAdapter.getView(size, null, myListView);
				// measure(0, 0) passes UNSPECIFIED for both sides, so each row takes its natural
				// size.
				listItem.measure(0, 0);
				totalHeight += listItem.getMeasuredHeight();
			}
			ViewGroup.LayoutParams params = myListView.getLayoutParams();
			params.height = totalHeight
					+ (myListView.getDividerHeight() * (myListAdapter
							.getCount() - 1));
			myListView.setLayoutParams(params);
			// print height of adapter on log
			Log.i("height of listItem:", String.valueOf(totalHeight));
		}
	}

	private boolean checkEmail(String email) {
		return EMAIL_ADDRESS_PATTERN.matcher(email).matches();
	}

	WebView video, attachment;
	String urlcode;
	RatingBar ratingBar;
	TextView rating_text, category, categoryText, within, withinText, dayWeek;
	TextView comment, commentText, likeText, likedCount, text, createdtime,
			tv_username, tv_name;

	/**
	 * Only called when the activity declares it handles configuration changes itself. The
	 * attachment is re-sized for the new width only when both original dimensions are present,
	 * as in onResume.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		Display display = getActivity().getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int width = size.x;

		// Same 40-pixel margin as onResume; width is the room an attachment image may take.
		width = width - 40;

		// The document view is hidden only inside this image branch; when the attachment is not an
		// image or a full-size dimension is missing, neither view changes here.
		if ((myHome.getAttachment300().contains(".jpeg")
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
				|| myHome.getAttachment300().contains(".gif"))
				&& !myHome.getAttachmentHeight().equals("")
				&& !myHome.getAttachmentWidth().equals("")) {

			attachment_image.setVisibility(View.VISIBLE);
			attachment.setVisibility(View.GONE);

			int height = Integer.parseInt(myHome.getAttachmentHeight());
			int width1 = Integer.parseInt(myHome.getAttachmentWidth());

			DisplayMetrics displayMetrics = getActivity().getResources()
					.getDisplayMetrics();
			float density = displayMetrics.density;

			if (myHome.getAttachment300Height().length() > 0
					&& !myHome.getAttachment300Height().equalsIgnoreCase("null"))
				height = (int) ((Integer.parseInt(myHome
						.getAttachment300Height()) * density) + 0.2f);

			if (myHome.getAttachment300Width().length() > 0
					&& !myHome.getAttachment300Width().equalsIgnoreCase("null"))
				width1 = (int) ((Integer
						.parseInt(myHome.getAttachment300Width()) * density) + 0.2f);

			if (width1 >= width) {

				float persentage = (float) ((width * 1.0) / (width1 * 1.0));

				height = (int) (height * persentage);
				width1 = (int) (width1 * persentage);

				LinearLayout.LayoutParams pa = new LinearLayout.LayoutParams(
						width, height);

				attachment_image.setLayoutParams(pa);

			} else {

				LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
						width1, height);
				attachment_image.setLayoutParams(p);

			}

			imageLoad.displayImage(myHome.getAttachment300(), attachment_image,
					imgoptions);
		}

		// Adding the margin back restores the full display width for row measuring, then the list
		// is re-bound and re-measured for the new configuration.
		screen = width + 40;
		mPullRefreshListView.setAdapter(grid);
		setListViewHeightBasedOnChildren(mPullRefreshListView);

	}
}
