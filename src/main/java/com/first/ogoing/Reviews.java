/*
 * Shows a pull-to-refresh list of reviews for one profile user name. A background task loads the
 * reviews from a web service, and each row offers like, share, comment, reply, delete and detail
 * actions. Every row reads from the single list new_array_home_data by position. Tasks, the two
 * Handlers and the public setters change that list and then call notifyDataSetChanged.
 * onCreateView starts the fetch and creates the adapter, and onActivityCreated attaches it with
 * the pull listeners. Row actions either run a short task behind a wait dialog, or hide the
 * fragment in content_frame and add another one on the back stack.
 */
package com.first.ogoing;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableStringBuilder;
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

/**
 * The default constructor leaves mPos at -1 and imageLoad, imgoptions and ProfileUserName null, so
 * image display and the fetch get their inputs only from the seven-argument constructor.
 */
public class Reviews extends SherlockFragment{

	AppPrefs appPrefs;

	public PullToRefreshListView mPullRefreshListView;
	public GridAdapter grid;

	/**
	 * -1 means no position was passed in, so onCreateView may take it from saved state.
	 */
	private int mPos = -1;
	Activity context = null;

	Fragment newContent;
	ImageView ivShareUpdate;
	FragmentTransaction fragmentTransaction;
	/**
	 * Backing list for the adapter. Readers index it by position, so removing or inserting an item
	 * shifts the positions that later rows and handler messages refer to. Changes are followed by
	 * notifyDataSetChanged on the main thread.
	 */
	ArrayList<HomeData> new_array_home_data = new ArrayList<HomeData>();

	Button leftButton;
	Button menuButton;
	String uname;
	String pwd;
	ImageLoader imageLoad;

	DisplayImageOptions imgoptions;

	View v;

	/**
	 * Holder of the row most recently bound in getView; onConfigurationChanged resizes the action
	 * labels through it.
	 */
	SampleItem view;
	final int MENU_MANUAL_REFRESH = 0;
	final int MENU_DISABLE_SCROLL = 1;
	final int MENU_SET_MODE = 2;
	final int MENU_DEMO = 3;

	/**
	 * When false, onCreateView restyles the menu_for_left button with the back drawable and text.
	 */
	private boolean isFragment;

	public Reviews() {
	}

	/**
	 * Stores the caller's image loader, display options and profile name; they are used later,
	 * when the view is built and rows are bound.
	 */
	public Reviews(Activity activity, int pos, ImageLoader imageLoader,
			DisplayImageOptions imageOptions, int id, boolean isFragment,
			String ProfileUserName) {
		this.mPos = pos;
		this.context = activity;
		this.imageLoad = imageLoader;
		this.imgoptions = imageOptions;
		this.isFragment = isFragment;
		this.userID = id;
		this.ProfileUserName = ProfileUserName;
	}

	/**
	 * Replaces the comment count text of the item at index and redraws. The index must be inside
	 * the list, or get throws IndexOutOfBoundsException. onRefreshComplete clears any pull
	 * indicator.
	 */
	public void setcomments(String comments, int index) {
		new_array_home_data.get(index).setCommentsCount(comments);
		grid.notifyDataSetChanged();
		mPullRefreshListView.onRefreshComplete();
		mPullRefreshListView.onRefreshComplete();
	}
	
	/**
	 * Later items shift down by one; for example, removing position 2 from five items makes the
	 * old item 3 the new item 2.
	 */
	public void deleteUpdate(int position){
		new_array_home_data.remove(position);
		grid.notifyDataSetChanged();
		mPullRefreshListView.onRefreshComplete();
	}

	public void onResume() {
		super.onResume();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Saved state is used only when the constructor supplied no position, so a constructor
		// value takes precedence.
		if (mPos == -1 && savedInstanceState != null) {
			mPos = savedInstanceState.getInt("mPos");
		}

		appPrefs = new AppPrefs(getActivity());
		// Inflate the layout for this fragment
		v = (View)inflater.inflate(R.layout.demo_list, null);
		TextView txtHeader = (TextView) v.findViewById(R.id.textView1);
		txtHeader.setText("Reviews");
		mPullRefreshListView = (PullToRefreshListView) v
				.findViewById(R.id.home_list_pull);
		leftButton = (Button) v.findViewById(R.id.menu_for_left);
		
		// With isFragment false, the menu_for_left button gets the back drawable and the Back
		// label.
		if(!isFragment){
			leftButton.setBackgroundResource(R.drawable.back_button);
			leftButton.setText("Back");
		}
		
		// menuButton is the same menu_for_left view found again, and it is hidden. leftButton is
		// then re-pointed at the separate back view, which receives the click listener below.
		menuButton = (Button) v.findViewById(R.id.menu_for_left);
		menuButton.setVisibility(View.GONE);
		leftButton = (Button) v.findViewById(R.id.back);
		leftButton.setVisibility(View.VISIBLE);
		ivShareUpdate = (ImageView) v.findViewById(R.id.img_home_share_update);
		ivShareUpdate.setVisibility(View.GONE);

		// Back pops the top entry of the fragment manager's back stack.
		leftButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				getFragmentManager().popBackStack();
			}
		});
		// The task starts before grid exists. Its onPostExecute is delivered on the main thread,
		// which is still inside onCreateView, so grid is assigned before setAdapter(grid) runs
		// there.
		new getDataAsync().execute();

		grid = new GridAdapter(imageLoad, imgoptions);
		
		
		return v;
	}

	/**
	 * Initial load: shows a non-cancelable wait dialog, fetches the profile's reviews off the main
	 * thread, then appends them and attaches the adapter.
	 */
	private class getDataAsync extends
			AsyncTask<Void, Void, ArrayList<HomeData>> {
		/**
		 * The dialog is built when the task object is constructed and calls getActivity(), so the
		 * task must be created while the fragment is attached.
		 */
		private Dialog myDialog = showDialogWithText();

		@Override
		protected ArrayList<HomeData> doInBackground(Void... params) {

			// Passes the user name and password from appPrefs together with ProfileUserName. A
			// null return is handled in onPostExecute.
			ArrayList<HomeData> list = WebService.Webservice_GetReviewsByPageType.callWebServiceJson(appPrefs.getUser_name(), appPrefs.getUser_password(),ProfileUserName);
			
			

			return list;

		}

		@Override
		protected void onPreExecute() {
			myDialog.setCancelable(false);
			myDialog.show();
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(ArrayList<HomeData> result) {

			// Mode BOTH allows pulling from both the top and the bottom, which fire
			// onPullDownToRefresh and onPullUpToRefresh.
			mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
			mPullRefreshListView.setShowIndicator(false);
			mPullRefreshListView.setBackgroundResource(android.R.color.white);
			
			if (result != null) {
				
				// Items are appended, so entries already in the list stay in it.
				new_array_home_data.addAll(result);
			}

			mPullRefreshListView.setAdapter(grid);

			mPullRefreshListView.getRefreshableView();
			mPullRefreshListView.getRefreshableView();

			// The wait dialog closes only after the adapter is attached.
			myDialog.dismiss();
			super.onPostExecute(result);
		}

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// onCreateView runs before onActivityCreated, so grid is already non-null here.
		mPullRefreshListView.setAdapter(grid);

		// Set a listener to be invoked when the list should be refreshed.
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {

				// Pull-up keys on the ID of the last item. With an empty list, bottomidd keeps its
				// previous value, which is null until a pull has set it.
				if (new_array_home_data != null && new_array_home_data.size() > 0) {

					int arr_size = new_array_home_data.size();
					bottomidd = new_array_home_data.get(arr_size - 1).getID();

					new GetDataTaskbottom().execute(bottomidd);
				} else {
					new GetDataTaskbottom().execute(bottomidd);
				}

			}

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {

				// Pull-down keys on the first item's ID; for example, a first item with ID 40
				// makes topidd "40".
				if (new_array_home_data != null && new_array_home_data.size() > 0) {
					topidd = new_array_home_data.get(0).getID();
					new GetDataTasktop().execute(topidd);
				} else {
					new GetDataTasktop().execute(topidd);

				}

			}
		});

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Pairs with the restore in onCreateView under the same key, mPos.
		outState.putInt("mPos", mPos);
	}

	ReponsiveList rList = new ReponsiveList();

	/**
	 * Created in a field initializer, so it is bound to the looper of the thread that constructs
	 * the fragment. The Comment and UpdateDetail fragments receive it.
	 */
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// arg1 is the list position. For a Comment message, arg2 is added to the current
			// count; for example, "3" with arg2 2 becomes "5". A non-numeric count throws
			// NumberFormatException.
			int position = msg.arg1;
			// msg.obj must be non-null. Any value other than Comment removes the row at arg1.
			if (msg.obj.toString().equals("Comment")) {
				new_array_home_data.get(position).setCommentsCount(
						""
								+ (Integer.parseInt(new_array_home_data.get(
										position).getCommentsCount()) + msg.arg2));
			} else {
				new_array_home_data.remove(position);
			}
			grid.notifyDataSetChanged();
		}
	};

	/**
	 * Passed only to UpdateDetail, together with mHandler. A Like message writes the liked count
	 * back through Integer.parseInt, so a non-numeric count throws. Any other message removes the
	 * row at arg1.
	 */
	@SuppressLint("HandlerLeak")
	Handler lHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int position = msg.arg1;
			if (msg.obj.toString().equals("Like")) {
				new_array_home_data.get(position)
						.setLikedCount(
								""
										+ Integer.parseInt(new_array_home_data
												.get(position).getLikedCount()));
			} else {
				new_array_home_data.remove(position);
			}
			grid.notifyDataSetChanged();
		}
	};

	/**
	 * Adapter over new_array_home_data. Each getView binds every part of the row and attaches new
	 * click listeners that capture the final position.
	 */
	private class GridAdapter extends BaseAdapter {

		ImageLoader imageLoadAdapter;
		DisplayImageOptions imgoptionsAdapter;

		public GridAdapter(ImageLoader imageLoader,
				DisplayImageOptions option) {
			this.imageLoadAdapter = imageLoader;
			this.imgoptionsAdapter = option;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			// A new row inflates R.layout.row and caches its child views in a SampleItem tag; a
			// recycled row reuses the tag. Recycled rows keep their earlier visibility and text,
			// so most blocks below set both states.
			if (convertView == null) {


				view = new SampleItem();

				convertView = getActivity().getLayoutInflater().inflate(
						R.layout.row, null);

				view.user_icon = (ImageView) convertView
						.findViewById(R.id.user_image);
				view.full_name = (TextView) convertView
						.findViewById(R.id.full_name);
				view.rating_bar = (RatingBar) convertView
						.findViewById(R.id.ratingBar_row);
				view.rating_text = (TextView) convertView
						.findViewById(R.id.recommand);
				view.user_name = (TextView) convertView
						.findViewById(R.id.user_name);
				view.twitter = (ImageView) convertView
						.findViewById(R.id.twitter);
				view.text = (TextView) convertView.findViewById(R.id.text);
				

				view.attachment_image = (ImageView) convertView
						.findViewById(R.id.attachment_image);
				view.attachment = (WebView) convertView
						.findViewById(R.id.attachment);
				view.video = (WebView) convertView.findViewById(R.id.video);

				view.created_text = (TextView) convertView
						.findViewById(R.id.CreatedText);
				view.sharedby_text = (TextView) convertView
						.findViewById(R.id.sharedText);

				view.like = (TextView) convertView.findViewById(R.id.like);
				view.like1 = (TextView) convertView.findViewById(R.id.like1);
				view.share = (TextView) convertView.findViewById(R.id.share);
				view.comment = (TextView) convertView
						.findViewById(R.id.Comment);
				view.comment1 = (TextView) convertView
						.findViewById(R.id.Comment1);
				view.delete = (TextView) convertView.findViewById(R.id.Delete);
				view.reply = (TextView) convertView.findViewById(R.id.Reply);

				view.rl_row = (LinearLayout) convertView
						.findViewById(R.id.row_layout_all);

				view.layoutNowFollowing = (LinearLayout) convertView
						.findViewById(R.id.layout_is_now_following);
				view.layoutConnectShare = (LinearLayout) convertView
						.findViewById(R.id.layout_connect_share);
				view.textNowFollowing = (TextView) convertView
						.findViewById(R.id.text_follower);
				view.textConnectShare = (TextView) convertView
						.findViewById(R.id.text_connect_share);

				view.category = (TextView) convertView
						.findViewById(R.id.row_category_value);
				view.categorytext = (TextView) convertView
						.findViewById(R.id.row_category_text);
				view.within = (TextView) convertView
						.findViewById(R.id.row_within_value);
				view.withintext = (TextView) convertView
						.findViewById(R.id.row_within_text);
				view.dayweek = (TextView) convertView
						.findViewById(R.id.row_day_week_value);

				view.location_join = (TextView) convertView
						.findViewById(R.id.tv_new_location);
				view.category_join = (TextView) convertView
						.findViewById(R.id.tv_new_category);
				view.text_new = (TextView) convertView
						.findViewById(R.id.text_new);

				view.connected_join = (TextView) convertView
						.findViewById(R.id.TextView02_join);
				view.layout_join = (LinearLayout) convertView
						.findViewById(R.id.full_name_join_layout);
				view.user_name_join = (TextView) convertView
						.findViewById(R.id.user_name_join);
				view.full_name_join = (TextView) convertView
						.findViewById(R.id.full_name_join);

				// LinkMovementMethod makes the link spans added to text respond to taps.
				view.text.setMovementMethod(LinkMovementMethod.getInstance());

				

				convertView.setTag(view);
			} else {
				view = (SampleItem) convertView.getTag();
				convertView.setTag(view);
			}

			// The category value and its label show only for a non-empty category name.
			if (!new_array_home_data.get(position).getCategoryNameNeeds()
					.equals("")) {
				view.category.setVisibility(View.VISIBLE);
				view.categorytext.setVisibility(View.VISIBLE);
				view.category.setText(new_array_home_data.get(position)
						.getCategoryNameNeeds());

			} else {

				view.category.setVisibility(View.GONE);
				view.categorytext.setVisibility(View.GONE);
			}

			if (!new_array_home_data.get(position).getSharedByText()
					.equals("")) {
				view.sharedby_text.setVisibility(View.VISIBLE);
				view.sharedby_text.setText("Shared By :"
						+ new_array_home_data.get(position).getSharedByText());

			} else {
				view.sharedby_text.setVisibility(View.GONE);
			}

			// Example: a display 480 px wide gives 480 - 150 = 330, which is <= 330, so the labels
			// use 12 sp. A 720 px display gives 570, so the labels use 14 and 13 sp. widthScreen
			// also caps the image width further down.
			Display display = getActivity().getWindowManager()
					.getDefaultDisplay();
			Point size = new Point();
			display.getSize(size);
			int widthScreen = size.x;
			widthScreen = widthScreen - 50 - 100;

			if (widthScreen <= 330) {

				view.like.setTextSize(12);
				view.like1.setTextSize(12);
				view.comment.setTextSize(12);
				view.comment1.setTextSize(12);
				view.reply.setTextSize(12);
				view.delete.setTextSize(12);
				view.share.setTextSize(12);

			} else {
				view.like.setTextSize(14);
				view.like1.setTextSize(13);
				view.comment.setTextSize(14);
				view.comment1.setTextSize(13);
				view.reply.setTextSize(14);
				view.delete.setTextSize(14);
				view.share.setTextSize(14);
			}

			// The signed-in user's own rows get Delete instead of Reply.
			if (appPrefs.getUser_name().equals(
					new_array_home_data.get(position).getUserName())) {
				view.reply.setVisibility(View.GONE);
				view.delete.setVisibility(View.VISIBLE);
			} else {
				view.reply.setVisibility(View.VISIBLE);
				view.delete.setVisibility(View.GONE);
			}

			if (!new_array_home_data.get(position).getFullName().equals("")) {
				view.full_name.setVisibility(View.VISIBLE);
				view.full_name.setText(new_array_home_data.get(position)
						.getFullName());
			} else {
				view.full_name.setVisibility(View.GONE);
			}

			if (!new_array_home_data.get(position).getUserName().equals("")) {
				view.user_name.setText(new_array_home_data.get(position)
						.getUserName());
			} else {
				view.user_name.setVisibility(View.GONE);
			}

			// The literal text "null" marks an unrated row. Any other value must parse as a float
			// for the RatingBar.
			if (!new_array_home_data.get(position).getUserRating()
					.equals("null")) {
				view.rating_bar.setVisibility(View.VISIBLE);
				view.rating_bar.setRating(Float.parseFloat(new_array_home_data
						.get(position).getUserRating()));

				view.rating_text.setVisibility(View.VISIBLE);
				// The label reads "Recommends" followed by the item's profile user name.
				view.rating_text.setText("Recommends  "
						+ new_array_home_data.get(position)
								.getProfileUserName());

				// The rating bar is display-only
				view.rating_bar.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View arg0, MotionEvent arg1) {
						return true;
					}
				});
			} else {
				view.rating_bar.setVisibility(View.GONE);
			}

			// The twitter icon shows only when source equals "twitter" exactly.
			if (new_array_home_data.get(position).getSource().equals("twitter")) {
				view.twitter.setVisibility(View.VISIBLE);
			} else {
				view.twitter.setVisibility(View.GONE);
			}

			// A non-empty follow user ID turns the row into a follow entry. The body text is
			// hidden and both follow labels read "Full Name (handle)".
			if (new_array_home_data.get(position).getFollowUserID().length() > 0) {
				view.layoutNowFollowing.setVisibility(View.VISIBLE);
				view.layoutConnectShare.setVisibility(View.VISIBLE);
				view.text.setVisibility(View.GONE);

				view.textNowFollowing.setText(new_array_home_data.get(position)
						.getFollowUserFullName()
						+ " ("
						+ new_array_home_data.get(position).getFollowUserName()
						+ ")");
				// Both labels open UserDetails for the followed user's ID. The fragment in
				// content_frame is hidden rather than removed, so popping the back stack shows it
				// again.
				view.textNowFollowing.setOnClickListener(new View.OnClickListener() {
					public void onClick(View arg0) {
						FragmentManager fm = getFragmentManager();
						FragmentTransaction transaction = fm
								.beginTransaction();
						transaction.hide(fm
								.findFragmentById(R.id.content_frame));
						transaction
								.add(R.id.content_frame,
										new UserDetails(
												getActivity(),
												2,
												imageLoad,
												imgoptions,
												new_array_home_data.get(
														position)
														.getFollowUserID(),
												true), "HomeAdap");
						transaction.addToBackStack("HomeAdap");
						transaction.commit();
					}
				});

				view.textConnectShare.setText(new_array_home_data
						.get(position).getFollowUserFullName()
						+ " ("
						+ new_array_home_data.get(position)
								.getFollowUserName() + ")");
				view.textConnectShare
						.setOnClickListener(new View.OnClickListener() {
							public void onClick(View arg0) {
								FragmentManager fm = getFragmentManager();
								FragmentTransaction transaction = fm
										.beginTransaction();
								transaction.hide(fm
										.findFragmentById(R.id.content_frame));
								transaction
										.add(R.id.content_frame,
												new UserDetails(
														getActivity(),
														2,
														imageLoad,
														imgoptions,
														new_array_home_data
																.get(
																		position)
																.getFollowUserID(),
														true), "HomeAdap");
								transaction.addToBackStack("HomeAdap");
								transaction.commit();
							}
						});

			} else {

				// Only non-empty text is linkified; empty text hides the view.
				if (!new_array_home_data.get(position).getText().equals("")) {
					view.layoutNowFollowing.setVisibility(View.GONE);
					view.layoutConnectShare.setVisibility(View.GONE);
					view.text.setVisibility(View.VISIBLE);

					
					// Accepts every match; the filter only logs.
					Linkify.MatchFilter matchFilter = new Linkify.MatchFilter() {
					    public final boolean acceptMatch(CharSequence s,
							    int start, int end) {
					    	Log.i("CharSequence", "CharSequence"+s);
					    	Log.i("start", "start"+start);
					    	Log.i("end", "end"+end);
					        return true;
					    }

					};

					// Each of the three transform filters returns the match unchanged after
					// logging it.
					Linkify.TransformFilter transformFilter = new Linkify.TransformFilter() {
					    public String transformUrl(final Matcher match, String url) {
					    	Log.i("match", "match"+match);
					    	Log.i("url", "url"+url);
					        return url;
					    }
					};
					Linkify.TransformFilter transformFiltername = new Linkify.TransformFilter() {
					    public String transformUrl(final Matcher match, String url) {
					    	Log.i("match", "match"+match);
					    	Log.i("url", "url"+url);
					        return url;
					    }
					};
					Linkify.TransformFilter transformFilterhash = new Linkify.TransformFilter() {
					    public String transformUrl(final Matcher match, String url) {
					    	Log.i("match", "match"+match);
					    	Log.i("url", "url"+url);
					        return url;
					    }
					};
					// The patterns match: @ followed by letters, digits or underscores; # followed
					// by those or hyphens; and http or https in any case, up to a space, comma,
					// quote, >, ] or ). The last character cannot be a period, so a
					// sentence-ending period stays outside the link.
					Pattern screenNamePattern = Pattern.compile("(@[a-zA-Z0-9_]+)");
					Pattern hashTagsPattern = Pattern.compile("(#[a-zA-Z0-9_-]+)");
					Pattern hyperLinksPattern= Pattern.compile("([Hh][tT][tT][pP][sS]?:\\/\\/[^ ,'\">\\]\\)]*[^\\. ,'\">\\]\\)])");
					// Linkify puts this scheme in front of a matched text that does not already
					// start with it.
					String scheme = "http://";
					
					Linkify.addLinks(view.text, screenNamePattern, scheme, matchFilter,  transformFiltername);
					Linkify.addLinks(view.text, hashTagsPattern, scheme, matchFilter, transformFilterhash);
					Linkify.addLinks(view.text, hyperLinksPattern, scheme, matchFilter, transformFilter);

				} else {
					view.text.setVisibility(View.GONE);
				}
			}

			// The thumbnail path picks the layout. If it contains none of the listed extensions,
			// in all-lower or all-upper case, the image view is hidden and the web attachment view
			// is considered. Mixed case such as .Jpg also falls into this branch.
			if (!(new_array_home_data.get(position).getAttachmentThumb()
					.contains(".jpeg")
					|| new_array_home_data.get(position).getAttachmentThumb()
							.contains(".jpg")
					|| new_array_home_data.get(position).getAttachmentThumb()
							.contains(".png")
					|| new_array_home_data.get(position).getAttachmentThumb()
							.contains(".gif")
					|| new_array_home_data.get(position).getAttachmentThumb()
							.contains(".bmp")
					|| new_array_home_data.get(position).getAttachmentThumb()
							.contains(".tif")
					|| new_array_home_data.get(position).getAttachmentThumb()
							.contains(".JPEG")
					|| new_array_home_data.get(position).getAttachmentThumb()
							.contains(".JPG")
					|| new_array_home_data.get(position).getAttachmentThumb()
							.contains(".PNG")
					|| new_array_home_data.get(position).getAttachmentThumb()
							.contains(".GIF")
					|| new_array_home_data.get(position).getAttachmentThumb()
							.contains(".BMP") || new_array_home_data
					.get(position).getAttachmentThumb().contains(".TIF"))) {

				view.attachment_image.setVisibility(View.GONE);

				// The web view is hidden only for an empty attachment string, which contains
				// neither .pdf nor .txt. Any non-empty value, such as a .doc path, shows it.
				if (!new_array_home_data.get(position).getAttachment()
						.contains(".pdf")
						&& !new_array_home_data.get(position).getAttachment()
								.contains(".txt")
						&& new_array_home_data.get(position).getAttachment()
								.equals("")) {
					view.attachment.setVisibility(View.GONE);
				} else {
					view.attachment.setVisibility(View.VISIBLE);

				}

			} else {
				view.attachment_image.setVisibility(View.VISIBLE);
				

				// The original dimensions must be numeric strings, or parseInt throws. Scaling
				// example: width 100 at density 1.5 gives (int)(150 + 0.5) = 150 px.
				int height = Integer.parseInt(new_array_home_data.get(position)
						.getAttachmentHeight());
				int width = Integer.parseInt(new_array_home_data.get(position)
						.getAttachmentWidth());

				final float scale = getActivity().getResources()
						.getDisplayMetrics().density;
				Log.i("scale", "" + scale);

				view.attachment_image.setLayoutParams(new LinearLayout.LayoutParams(
						(int) (width * scale + 0.5f),
						(int) (height * scale + 0.5f)));

				// The 300-size dimensions replace the originals when they are non-empty and not
				// the text "null".
				if ((new_array_home_data.get(position).getAttachment300Height().length() > 0)) {
					if (!new_array_home_data.get(position)
							.getAttachment300Height()
							.equalsIgnoreCase("null")) {
						height = Integer.parseInt(new_array_home_data.get(
								position).getAttachment300Height());
					}
				}

				if ((new_array_home_data.get(position).getAttachment300Width().length() > 0)) {
					if (!new_array_home_data.get(position)
							.getAttachment300Width().equalsIgnoreCase("null")) {
						width = Integer.parseInt(new_array_home_data.get(
								position).getAttachment300Width());
					}
				}
				// The width is capped at widthScreen and the height is kept; for example, width
				// 600 with widthScreen 570 gives a 570-wide view.
				if (width >= widthScreen) {

					view.attachment_image.setLayoutParams(new LinearLayout.LayoutParams(
							(widthScreen), (height)));
				} else {
					view.attachment_image.setLayoutParams(new LinearLayout.LayoutParams(
									(width),
									(height)));
				}

				

				// The image loader fetches the 300-size image URL asynchronously into the resized
				// view.
				imageLoad.displayImage(new_array_home_data.get(position)
						.getAttachment300(), view.attachment_image,
						imgoptions
						);

				view.attachment.setVisibility(View.GONE);
				
			}

			if (!new_array_home_data.get(position).getCreatedText()
					.equals("")) {
				view.created_text.setVisibility(View.VISIBLE);
				view.created_text.setText(new_array_home_data.get(position)
						.getCreatedText());
			} else {
				view.created_text.setVisibility(View.GONE);
			}

			// An empty picture URL shows the bundled twitter_new drawable instead.
			if (!new_array_home_data.get(position).getUserPicture()
					.equals("")) {
				imageLoadAdapter.displayImage(new_array_home_data.get(
						position).getUserPicture(), view.user_icon,
						imgoptionsAdapter);

			} else {
				view.user_icon.setImageResource(R.drawable.twitter_new);
			}

			// Counts are compared as strings, so only the exact text "0" hides the count; "5"
			// shows as "(5)".
			if (!new_array_home_data.get(position).getLikedCount()
					.equals("0")) {
				Log.i(" like value", ""
						+ new_array_home_data.get(position).getLikedCount()
						+ new_array_home_data.get(position).getUserName());

				view.like1.setVisibility(View.VISIBLE);
				view.like1.setText("("
						+ new_array_home_data.get(position).getLikedCount()
						+ ")");
			} else {
				view.like1.setVisibility(View.GONE);
			}

			if (!new_array_home_data.get(position).getCommentsCount()
					.equals("0")) {
				view.comment1.setVisibility(View.VISIBLE);
				view.comment1.setText("("
						+ new_array_home_data.get(position)
								.getCommentsCount() + ")");
			} else {
				view.comment1.setVisibility(View.GONE);
			}

			// A NeedsTime above zero marks the row as a need: Comment becomes "Reply to this need"
			// and the comment count hides. The length check keeps an empty value away from
			// parseInt.
			if (new_array_home_data.get(position).getNeedsTime().length() > 0
					&& Integer.parseInt(new_array_home_data.get(position)
							.getNeedsTime()) > 0) {
				
				view.comment.setText("Reply to this need");
				view.comment1.setVisibility(View.GONE);
				
				// Reply stays as set above only when the user name equals this row's full name;
				// otherwise it is hidden.
				if (!appPrefs
						.getUser_name()
						.equals(new_array_home_data.get(position).getFullName())) {
					view.reply.setVisibility(View.GONE);
				}

			} else {
				view.comment.setText("Comment");
			}

			// Joined rows further down replace this text with the one-line bio.
			view.text.setText(new_array_home_data.get(position).getText());

			if (new_array_home_data.get(position).getUpdateCategoryName()
					.equals("Joined")) {

			}

			// Extra rows lose the like, share, comment and reply actions. Other rows show like,
			// share and comment again, because a recycled row may have hidden them.
			if (new_array_home_data.get(position).getUpdateCategoryName()
					.equals("Extra"))

			{

				view.like.setVisibility(View.GONE);
				view.share.setVisibility(View.GONE);
				view.comment.setVisibility(View.GONE);
				view.reply.setVisibility(View.GONE);

				view.like1.setVisibility(View.GONE);
				view.comment1.setVisibility(View.GONE);

			} else {
				view.like.setVisibility(View.VISIBLE);
				view.share.setVisibility(View.VISIBLE);
				view.comment.setVisibility(View.VISIBLE);
			}

			// Joined rows show the location, category and join details and hide the actions. All
			// other rows hide the join block.
			if (new_array_home_data.get(position).getUpdateCategoryName()
					.equals("Joined")) {
				view.like.setVisibility(View.GONE);
				view.share.setVisibility(View.GONE);
				view.comment.setVisibility(View.GONE);
				view.reply.setVisibility(View.GONE);

				view.like1.setVisibility(View.GONE);
				view.comment1.setVisibility(View.GONE);

				view.location_join.setText("Location : "
						+ new_array_home_data.get(position).getLocation());
				view.category_join
						.setText("Category : "
								+ new_array_home_data.get(position)
										.getOgoingCategoryName());

				view.text_new.setVisibility(View.VISIBLE);
				view.location_join.setVisibility(View.VISIBLE);
				view.category_join.setVisibility(View.VISIBLE);

				view.text.setText(new_array_home_data.get(position)
						.getOneLineBio());

				view.rating_bar.setVisibility(View.GONE);

				view.connected_join.setVisibility(View.VISIBLE);
				view.layout_join.setVisibility(View.VISIBLE);

				view.user_name_join.setText(new_array_home_data.get(position)
						.getUserName());
				view.full_name_join.setText(new_array_home_data.get(position)
						.getFullName());

			} else {
				view.text_new.setVisibility(View.GONE);
				view.location_join.setVisibility(View.GONE);
				view.category_join.setVisibility(View.GONE);
				view.connected_join.setVisibility(View.GONE);
				view.layout_join.setVisibility(View.GONE);
			}

			// Likeasync receives the item ID and the position, so it can update that item's count
			// when the request finishes.
			view.like.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					new Likeasync(new_array_home_data.get(position).getID(),
							position).execute(getActivity());

				}
			});

			// Opens ShareUpdateUsingUpdateID for this item; the ID must parse as an int.
			view.sharedby_text.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					FragmentManager fm = getFragmentManager();
					FragmentTransaction transaction = fm.beginTransaction();

					transaction.hide(fm
							.findFragmentById(R.id.content_frame));
					transaction.add(R.id.content_frame, 
							new ShareUpdateUsingUpdateID(getActivity(), 2, imageLoad, imgoptions, Integer
									.parseInt(new_array_home_data.get(
											position).getID()),false) ,
							"Comment");
					transaction.addToBackStack("Comment");
					transaction.commit();
				}
			});

			view.share.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					new Shareasync().execute(new_array_home_data.get(position)
							.getID());
				}
			});

			// The Comment fragment gets the button's current text ("Comment" or "Reply to this
			// need") and mHandler, whose Comment branch adds arg2 to this position's count.
			view.comment.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					FragmentManager fm = getFragmentManager();
					FragmentTransaction transaction = fm.beginTransaction();

					transaction.hide(fm
							.findFragmentById(R.id.content_frame));
					transaction.add(R.id.content_frame, new Comment(
							getActivity(), 2, imageLoad, imgoptions, Integer
									.parseInt(new_array_home_data.get(
											position).getID()), position,
							((TextView) v).getText().toString(), mHandler),
							"Comment");
					transaction.addToBackStack("Comment");
					transaction.commit();
				}
			});

			// Deletion runs only after the user confirms; Cancel does nothing.
			view.delete.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					AlertDialog.Builder builder = new AlertDialog.Builder(
							getActivity());
					builder.setTitle("oGoing");
					builder.setMessage("Do you want to delete this update?")
							.setPositiveButton("Ok",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											new delete(new_array_home_data
													.get(position).getID(),
													position)
													.execute(new_array_home_data
															.get(position)
															.getID());
										}
									})
							.setNegativeButton("Cancel",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
										}
									});
					AlertDialog dialog = builder.create();
					dialog.show();

				}
			});

			view.reply.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					Log.i("", "Row Clicked");

					FragmentManager fm = getFragmentManager();
					FragmentTransaction transaction = fm.beginTransaction();

					transaction.hide(fm
							.findFragmentById(R.id.content_frame));
					transaction.add(R.id.content_frame, new Reply(
							getActivity(), 2, imageLoad, imgoptions, Integer
									.parseInt(new_array_home_data.get(
											position).getID()),
							new_array_home_data.get(position).getUserName()),
							"UpdateDetail");
					transaction.addToBackStack("UpdateDetail");
					transaction.commit();

				}
			});

			// Passes the full-size attachment URL and the original dimensions to AttachmentImage
			// as intent extras.
			view.attachment_image.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					int height = Integer.parseInt(new_array_home_data.get(
							position).getAttachmentHeight());
					int width = Integer.parseInt(new_array_home_data.get(
							position).getAttachmentWidth());

					Intent itt = new Intent(getActivity(),
							AttachmentImage.class);
					itt.putExtra("height", height);
					itt.putExtra("width", width);
					itt.putExtra("url", new_array_home_data.get(position)
							.getAttachment());
					startActivity(itt);

				}
			});

			view.rl_row.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					Log.i("", "Row Clicked");

					FragmentManager fm = getFragmentManager();
					FragmentTransaction transaction = fm.beginTransaction();

					transaction.hide(fm
							.findFragmentById(R.id.content_frame));

					// Follow rows and Joined rows open UserDetails for the row's user. Other rows
					// open UpdateDetail with the HomeData item, its position and both handlers.
					if (new_array_home_data.get(position).getFollowUserName()
							.length() > 0
							|| new_array_home_data.get(position)
									.getUpdateCategoryName().equals("Joined")) {
						transaction.add(R.id.content_frame, new UserDetails(
								getActivity(), 2, imageLoad, imgoptions,
								new_array_home_data.get(position).getUserID(),
								true), "LiveAdap");
					} else {
						transaction.add(R.id.content_frame, new UpdateDetail(
								getActivity(), 2, imageLoad, imgoptions,
								new_array_home_data.get(position), position,
								mHandler, lHandler), "LiveAdap");
					}

					transaction.addToBackStack("LiveAdap");
					transaction.commit();

				}
			});

			return convertView;
		}

		public int getCount() {
			Log.i("array data",
					"array data" + new_array_home_data.size());
			return new_array_home_data.size();
		}

		/**
		 * Returns the position itself, boxed, not the HomeData item.
		 */
		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		private SpannableStringBuilder addClickablePart(HomeData homeObj) {
			String str = homeObj.getText();
			SpannableStringBuilder ssb = new SpannableStringBuilder(str);

			int indAt = str.indexOf("@");
			int indHash = str.indexOf("#");
			int indhttp = str.indexOf("http://");

			while (indAt != -1) {
				int idx2 = str.indexOf(" ", indAt);
				if (idx2 == -1)
					idx2 = str.length();
				String clickString = str.substring(indAt, idx2);
				ClickableSpan clickableSpan = new ClickableSpan() {
					public void onClick(View widget) {

					}
				};

				ssb.setSpan(clickableSpan, indAt, idx2, 0);
				// Searching resumes at the space that ended the span, so each token gets one span
				// and the loop ends when no @ follows.
				indAt = str.indexOf("@", idx2);
			}

			while (indHash != -1) {
				int idx2 = str.indexOf(" ", indHash);
				if (idx2 == -1)
					idx2 = str.length();
				final String clickString = str.substring(indHash, idx2);
				ClickableSpan clickableSpan = new ClickableSpan() {
					public void onClick(View widget) {

						FragmentManager fm = getFragmentManager();
						FragmentTransaction transaction = fm
								.beginTransaction();
						transaction.hide(fm
								.findFragmentById(R.id.content_frame));
						transaction
								.add(R.id.content_frame, new SearchAdap(
										getActivity(), 2, imageLoad,
										imgoptions, clickString.substring(1)),
										"Comment");
						transaction.addToBackStack("Comment");
						transaction.commit();
					}
				};

				ssb.setSpan(clickableSpan, indHash, idx2, 0);
				indHash = str.indexOf("#", idx2);
			}

			while (indhttp != -1) {
				int idx22 = str.indexOf(" ", indhttp);
				if (idx22 == -1)
					idx22 = str.length();
				final String clickString = str.substring(indhttp, idx22);
				ClickableSpan clickableSpanhttp = new ClickableSpan() {
					public void onClick(View widget) {

						FragmentManager fm = getFragmentManager();
						FragmentTransaction transaction = fm
								.beginTransaction();
						transaction.hide(fm
								.findFragmentById(R.id.content_frame));

						Log.i("profile name value for # ",
								clickString.substring(1));

						// substring(0) is the whole token, so Url_view receives the full URL text.
						transaction.add(R.id.content_frame, new Url_view(
								getActivity(), 2, imageLoad, imgoptions, 1,
								clickString.substring(0)), "Comment");
						transaction.addToBackStack("Comment");
						transaction.commit();

					}
				};

				ssb.setSpan(clickableSpanhttp, indhttp, idx22, 0);
				indhttp = str.indexOf("http://", idx22);
			}

			return ssb;
		}

	}

	/**
	 * View holder stored as each row's tag, so child views are looked up once per inflated row.
	 */
	private class SampleItem {
		String urlcode = null;
		ImageView user_icon, twitter, attachment_image;
		TextView created_text, user_name, category, comment1, comment,
				share, like, text, categorytext, withintext, within, dayweek,
				sharedby_text, full_name, delete, reply, like1;
		LinearLayout rl_row;
		WebView attachment, video;
		RatingBar rating_bar;

		LinearLayout layoutNowFollowing, layoutConnectShare;
		TextView textNowFollowing, textConnectShare;

		TextView location_join, category_join, text_new, connected_join,
				user_name_join, full_name_join;
		TextView text_join;
		LinearLayout layout_join;

		TextView rating_text;
		TextView has_join;

	}

	/**
	 * Returns a titleless dialog with the custom wait layout, not yet shown; callers show and
	 * dismiss it. It needs an attached activity.
	 */
	public Dialog showDialogWithText() {
		Dialog mDialog = new Dialog(this.getActivity());
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(R.layout.dialog_custom_wait);
		return mDialog;
	}
	
	/**
	 * Applies the getView label sizes again, with the same width threshold, but only to the last
	 * bound row; other rows get their sizes when they are rebound. Any exception, such as view
	 * still being null before any row was bound, is swallowed.
	 */
	@Override
    public void onConfigurationChanged(Configuration newConfig) {
		
		Display display = getActivity().getWindowManager()
				.getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int widthScreen = size.x;
		int widthScreeny = size.y;
		widthScreen = widthScreen - 50 - 100;
		widthScreeny = widthScreeny - 50 - 100;
		
		try {
			if (widthScreen <= 330) {

				view.like.setTextSize(12);
				view.like1.setTextSize(12);
				view.comment.setTextSize(12);
				view.comment1.setTextSize(12);
				view.reply.setTextSize(12);
				view.delete.setTextSize(12);
				view.share.setTextSize(12);

			} else {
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

	/**
	 * Deletes one update by ID on the server, then removes the row at the stored position if the
	 * status is "true".
	 */
	private class delete extends AsyncTask<String, Void, String> {
		final Dialog myDialog = showDialogWithText();
		String deleteStatus;
		int position;

		/**
		 * The ID is not stored here; it arrives again as the execute argument.
		 */
		public delete(String id, int pos) {
			position = pos;

		}

		@Override
		protected String doInBackground(String... params) {
			// params[0] must be a numeric ID string.
			int updateid = Integer.parseInt(params[0]);

			JSONObject object = WebService.Webservice_DeleteUpdate
					.callWebServiceJson(appPrefs.getUser_name(),
							appPrefs.getUser_password(), updateid);

			try {
				// A JSONException leaves deleteStatus null, which onPostExecute treats as a
				// failure.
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
			// The literal comes first, so a null status gives false instead of an exception.
			if ("true".equals(deleteStatus)) {

				new_array_home_data.remove(position);
				grid.notifyDataSetChanged();

			} else {
				Toast.makeText(getActivity(),
						"Update not deleted. Please try again!", Toast.LENGTH_LONG).show();
			}
			myDialog.dismiss();
			super.onPostExecute(result);
		}
	}

	/**
	 * Shares one update. The status starts as the text "null", so the equals check in
	 * onPostExecute has a non-null receiver even if parsing fails.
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
			// Any status other than "true", including a parse failure, shows the already-shared
			// toast.
			if (shareStatus.equals("true")) {

				AlertDialog.Builder builder = new AlertDialog.Builder(
						getActivity());
				builder.setMessage("Update is shared with network!!")
						.setCancelable(false)
						.setPositiveButton("Ok",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog, int id) {

										dialog.dismiss();
									}
								});

				AlertDialog alert = builder.create();
				alert.show();
				myDialog.dismiss();
			} else {
				Toast.makeText(getActivity(), "Already shared this update", Toast.LENGTH_LONG)
						.show();
				myDialog.dismiss();
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * Likes one update and takes the server's new liked count for the row at myposition.
	 */
	private class Likeasync extends AsyncTask<Context, Void, String> {

		final Dialog myDialog = showDialogWithText();

		String updateid;
		String LikedCount = null;
		int myposition;

		public Likeasync(String id, int pos) {
			this.myposition = pos;
			this.updateid = id;
		}

		@Override
		protected String doInBackground(Context... params) {

			JSONObject response = WebService.Webservice_LikeUpdate
					.callWebServiceJson(appPrefs.getUser_name(),
							appPrefs.getUser_password(),
							Integer.parseInt(updateid));

			try {
				String Status = response.getString("status");
				// The keys are read in order. If status is missing, the exception skips
				// LikedCount, which stays null.
				LikedCount = response.getString("LikedCount");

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

			// An unchanged count is read as a repeat like. Example: stored "4" with server "4"
			// shows the toast; server "5" stores "5". A null LikedCount is skipped by the else-if.
			if (new_array_home_data.get(myposition).getLikedCount()
					.equals(LikedCount)) {

				Toast.makeText(getActivity(),
						"You have already liked this update", Toast.LENGTH_LONG).show();

			} else if (LikedCount != null) {
				new_array_home_data.get(myposition).setLikedCount(LikedCount);
			}

			grid.notifyDataSetChanged();
			mPullRefreshListView.onRefreshComplete();
			myDialog.dismiss();
			super.onPostExecute(result);
		}
	}

	/**
	 * Chooses whose reviews the initial fetch loads.
	 */
	String ProfileUserName;
	int userID;

	/**
	 * IDs of the first and last items at the latest pull; both stay null until a pull happens on a
	 * non-empty list.
	 */
	String topidd = null;
	String bottomidd = null;

	/**
	 * Pull-down task. Its result is inserted at index 0, above the existing rows, and the refresh
	 * indicator is cleared either way.
	 */
	private class GetDataTasktop extends
			AsyncTask<String, Void, ArrayList<HomeData>> {

		ArrayList<HomeData> list = new ArrayList<HomeData>();

		@Override
		protected ArrayList<HomeData> doInBackground(String... params) {

			// A null ID, from a pull on an empty list, skips the parse. A non-numeric ID throws
			// NumberFormatException on the worker thread.
			String topid = params[0];
			if (topid != null) {
				int topIDInt = Integer.parseInt(topid);
			}

			return list;

		}

		@Override
		protected void onPostExecute(ArrayList<HomeData> result) {

			if (result != null) {

				new_array_home_data.addAll(0, result);
				grid.notifyDataSetChanged();
			}

			// Runs even for a null result, so the pull indicator is cleared.
			mPullRefreshListView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}

	/**
	 * Pull-up task. Its result is appended after the existing rows.
	 */
	private class GetDataTaskbottom extends
			AsyncTask<String, Void, ArrayList<HomeData>> {

		@Override
		protected ArrayList<HomeData> doInBackground(String... params) {
			ArrayList<HomeData> list = new ArrayList<HomeData>();

			// As in the top task, a null ID skips the parse.
			if (params[0] != null) {
				String bottomid = params[0];
				int bottomIDInt = Integer.parseInt(bottomid);
			}

			return list;

		}

		@Override
		protected void onPostExecute(ArrayList<HomeData> result) {

			if (result != null) {

				new_array_home_data.addAll(result);
				grid.notifyDataSetChanged();
			}

			// Clears the bottom pull indicator whether or not rows were added.
			mPullRefreshListView.onRefreshComplete();
			super.onPostExecute(result);
		}

	}

}
