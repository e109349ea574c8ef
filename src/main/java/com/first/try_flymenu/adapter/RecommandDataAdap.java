/*
 * Shows a pull-to-refresh list of update items and lets the user like, share, comment on, reply to
 * or delete each one. All rows come from new_array_home_data, which GridAdapter reads on every
 * bind and which the async tasks and the two handlers change in place before calling
 * grid.notifyDataSetChanged(). onCreateView must run before onActivityCreated: it creates the list
 * view, the adapter and appPrefs, and starts the first load; onActivityCreated then binds the
 * adapter and the refresh callbacks. Clicks on rows and on text spans open other screens by hiding
 * the current content_frame fragment and adding a new one on the back stack, so Back returns here.
 */
package com.first.try_flymenu.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.text.util.Linkify.MatchFilter;
import android.text.util.Linkify.TransformFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.first.data.RecommandData;
import com.first.ogoing.AppPrefs;
import com.first.ogoing.Comment;
import com.first.ogoing.R;
import com.first.ogoing.Reply;
import com.first.ogoing.Url_view;
import com.first.ogoing.UserDetails;
import com.first.try_flymenu.ReponsiveList;
import com.first.webservice.WebService;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class RecommandDataAdap extends SherlockFragment{
	/**
	 * Assigned in onCreateView; the tasks, handlers and setcomments all use it afterwards.
	 */
	public PullToRefreshListView mPullRefreshListView;
	String UserSearch_profile;
	/**
	 * -1 means no position was given to a constructor; onCreateView then tries the saved state
	 * instead.
	 */
	private int mPos = -1;
	ImageView ivShareUpdate;
	Button menuButton;
	Fragment newContent;
	Activity context = null;
	ImageLoader imageLoad;
	FragmentTransaction fragmentTransaction;
	DisplayImageOptions imgoptions;
	public GridAdapter grid;
	/**
	 * The single source for the list. Row positions captured by click listeners and by tasks are
	 * indexes into this list, so an insert or removal shifts what a captured position points to.
	 */
	ArrayList<RecommandData> new_array_home_data = new ArrayList<RecommandData>();
	/**
	 * Holder of the row being bound. getView overwrites it on every call, so it is valid only
	 * during one bind.
	 */
	SampleItem view;
	View v;
	AppPrefs appPrefs;
	final int MENU_MANUAL_REFRESH = 0;
	final int MENU_DISABLE_SCROLL = 1;
	final int MENU_SET_MODE = 2;
	final int MENU_DEMO = 3;
	String uname;
	String pwd;
	/**
	 * checkEmail uses matches(), so the whole text must be a single address for this to match.
	 * Text that only contains an address does not count.
	 */
	public final Pattern EMAIL_ADDRESS_PATTERN = Pattern
			.compile("^[a-zA-Z0-9!#$%&'*+/=?^_`{|}~-]+(?:\\.[a-zA-Z0-9!#$%&'*+/=?^_`{|}~-]+)*@(?:[a-zA-Z0-9](?:[a-zA-Z0-9-]*[a-zA-Z0-9])?\\.)+[a-z0-9](?:[a-z0-9-]*[a-zA-Z0-9])?$");
	 /**
	  * ID of the first item, sent on pull-down. It stays null until the list has had an item, and
	  * after that it keeps the last value read.
	  */
	 String topidd = null;
	 /**
	  * ID of the last item, sent on pull-up. It follows the same rules as topidd.
	  */
	 String bottomidd = null;
	ReponsiveList rList = new ReponsiveList();

	public RecommandDataAdap() {

	}

	public RecommandDataAdap(Activity con, int pos) {

		mPos = pos;
		context = con;

	}

	/**
	 * The loader and options are kept and passed to every fragment this screen opens, as well as
	 * to the adapter.
	 */
	public RecommandDataAdap(Activity con, int pos, ImageLoader imgld,
			DisplayImageOptions options) {

		mPos = pos;
		context = con;
		imageLoad = imgld;
		imgoptions = options;
		
	}

	public static final RecommandDataAdap newInstance(int title, String message) {
		RecommandDataAdap f = null;

		return f;
	}
	/**
	 * Replaces the comment count at index idd, redraws, and stops any refresh indicator. grid and
	 * mPullRefreshListView must already exist, and idd must be a valid index or get() throws.
	 */
	public void setcomments(String stt, int idd){
		 
		 new_array_home_data.get(idd).setCommentsCount(stt);;
		 grid.notifyDataSetChanged();
		 mPullRefreshListView.onRefreshComplete();
		 
		 
	 }
	@Override
	public void onResume() {
		Log.i("HomeAdap", "HomeAdap Resume");

		super.onResume();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// A position supplied by a constructor takes precedence over saved state. Saved state is
		// read only when no position was given.
		if (mPos == -1) {
			if (savedInstanceState != null) {
				mPos = savedInstanceState.getInt("mPos");
			}
		}
		
		
		appPrefs = new AppPrefs(getActivity());
		
		// Inflated without a parent, so layout params from the parent are not applied to the root
		// view.
		v = inflater.inflate(R.layout.demo_list, null);
		mPullRefreshListView = (PullToRefreshListView) v
				.findViewById(R.id.home_list_pull);
		
		menuButton=(Button) v.findViewById(R.id.menu_for_left);
		
		ivShareUpdate = (ImageView) v.findViewById(R.id.img_home_share_update);
		
		// Opens the share screen on top of this one. Hiding the current fragment and adding to the
		// back stack lets Back bring this list back with its state intact.
		ivShareUpdate.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				FragmentManager fm = getFragmentManager();
				FragmentTransaction transaction = fm.beginTransaction();
				transaction.hide(fm.findFragmentById(R.id.content_frame));
				transaction.add(R.id.content_frame, new RespShareNewUpdate(
							getActivity(), 3, "home", imageLoad, imgoptions), "ShareUpdate");
				transaction.addToBackStack("ShareUpdate");
				transaction.commit();
			}
		});
		
	menuButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
						// A fresh HomeAdap is built on each tap. It is handed over only if the
						// host activity is a ReponsiveList; otherwise the tap does nothing.
						Fragment newContent = new HomeAdap(getActivity(),0, imageLoad,
							imgoptions);
							
				       if (getActivity() instanceof ReponsiveList) {
						ReponsiveList ra = (ReponsiveList) getActivity();
						ra.switchToMenu(newContent);
				     }
			}
		});
	// Safe before grid is assigned: onPreExecute runs now, but onPostExecute is posted to the main
	// thread and runs after this method returns, when grid is set.
	new getDataAsync().execute();
	
		grid = new GridAdapter(imageLoad, imgoptions);
		

		
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Relies on onCreateView having created both the list view and grid.
		mPullRefreshListView.setAdapter(grid);
		mPullRefreshListView
				.setOnRefreshListener(new OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {

						// Pull-down asks for items newer than the first row. With an empty list,
						// the previous topidd is sent, which is null if the list never had an
						// item.
						if (new_array_home_data != null && !new_array_home_data.isEmpty()) {
							topidd = new_array_home_data.get(0).getID();
							new GetDataTasktop().execute(topidd);
						} else {

							new GetDataTasktop().execute(topidd);
						}

					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {

						if (new_array_home_data != null && !new_array_home_data.isEmpty()) {
							// The last row's ID marks where to continue. For example, with 5 rows,
							// index 4 is read.
							int arr_size = new_array_home_data.size();
							bottomidd = new_array_home_data.get(arr_size - 1)
									.getID();
							new GetDataTaskbottom().execute(bottomidd);
						} else {

							new GetDataTaskbottom().execute(bottomidd);
						}

					}
				});
		
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {

		super.onSaveInstanceState(outState);
		// Stored so that onCreateView can restore the position after re-creation when no
		// constructor value was given.
		outState.putInt("mPos", mPos);
		Log.i("onSaveInstanceState", "HomeAdap onSaveInstanceState");

	}

	/**
	 * This class act as an adapter
	 */
	private class GridAdapter extends BaseAdapter {
		/**
		 * Copies of the loader and options given at construction. Binding reads the fragment's
		 * data list directly.
		 */
		DisplayImageOptions imgoptionsAdapter;
		ImageLoader imageLoadAdapter;

		public GridAdapter(ImageLoader imageLoader, DisplayImageOptions option) {

			imageLoadAdapter = imageLoader;
			imgoptionsAdapter = option;
		}

		@Override
		public int getCount() {
			Log.i("array data", "array data" + new_array_home_data.size());
			// The row count comes straight from the shared list, so every change to that list must
			// be followed by notifyDataSetChanged.
			return new_array_home_data.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the data object. Callers get an Integer back.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final View v;

			// New rows are inflated once and their child views are cached in a SampleItem stored
			// as the tag. Recycled rows reuse that tag instead of repeating the lookups.
			if (convertView == null) {
				Log.i("array data", "array data" + new_array_home_data);
				view = new SampleItem();
				v = getActivity().getLayoutInflater().inflate(R.layout.row,
						null);

				view.user_icon = (ImageView) v.findViewById(R.id.user_image);

				view.full_name = (TextView) v.findViewById(R.id.full_name);
				view.rating_bar = (RatingBar) v
						.findViewById(R.id.ratingBar_row);

				view.user_name = (TextView) v.findViewById(R.id.user_name);

				view.twitter = (ImageView) v.findViewById(R.id.twitter);

				view.text = (TextView) v.findViewById(R.id.text);

				view.attachment_image = (ImageView) v
						.findViewById(R.id.attachment_image);

				view.attachment = (WebView) v.findViewById(R.id.attachment);
				
				view.video = (WebView) v.findViewById(R.id.video);

				view.created_text = (TextView) v.findViewById(R.id.CreatedText);

				view.like = (TextView) v.findViewById(R.id.like);
				view.like1 = (TextView) v.findViewById(R.id.like1);

				view.share = (TextView) v.findViewById(R.id.share);

				view.comment = (TextView) v.findViewById(R.id.Comment);
				view.comment1 = (TextView) v.findViewById(R.id.Comment1);
				view.delete = (TextView) v.findViewById(R.id.Delete);
				view.reply = (TextView) v.findViewById(R.id.Reply);

				view.rl_row = (LinearLayout) v.findViewById(R.id.row_layout_all);

				view.layoutNowFollowing = (LinearLayout) v
						.findViewById(R.id.layout_is_now_following);
				view.layoutConnectShare = (LinearLayout) v
						.findViewById(R.id.layout_connect_share);

				view.textNowFollowing = (TextView) v
						.findViewById(R.id.text_follower);
				view.textConnectShare = (TextView) v
						.findViewById(R.id.text_connect_share);

				view.category = (TextView) v.findViewById(R.id.row_category_value);
				view.categorytext = (TextView) v.findViewById(R.id.row_category_text);
				view.within = (TextView) v.findViewById(R.id.row_within_value);
				view.withintext = (TextView) v.findViewById(R.id.row_within_text);
				view.dayweek = (TextView) v.findViewById(R.id.row_day_week_value);

				// Lets the ClickableSpans added to this text respond to taps.
				view.text.setMovementMethod(LinkMovementMethod.getInstance());
				v.setTag(view);
			} else {
				v = convertView;
				view = (SampleItem) v.getTag();
				v.setTag(view);
			}
			
			// Each optional field sets its visibility both ways because a recycled row keeps
			// whatever state its previous item left.
			if(!new_array_home_data.get(position).getCategoryNameNeeds().equals("")){

				view.category.setVisibility(View.VISIBLE);
				view.categorytext.setVisibility(View.VISIBLE);
				view.category.setText(new_array_home_data.get(position).getCategoryNameNeeds());

			} else {
			    view.category.setVisibility(View.GONE);
			    view.categorytext.setVisibility(View.GONE);
			}
			
			// Own updates can be deleted, others' can be replied to
			if(appPrefs.getUser_name().equals(new_array_home_data.get(position).getUserName())){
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

				view.user_name.setVisibility(View.VISIBLE);
				view.user_name.setText(new_array_home_data.get(position)
						.getUserName());

			} else {
				view.user_name.setVisibility(View.GONE);
			}

			// The text "null" marks a missing rating. Any other value is parsed as a float, so
			// non-numeric text throws NumberFormatException during binding.
			if (!new_array_home_data.get(position).getUserRating()
					.equals("null")) {

				view.rating_bar.setVisibility(View.VISIBLE);
				view.rating_bar.setRating(Float.parseFloat(new_array_home_data
						.get(position).getUserRating()));
			} else {
				view.rating_bar.setVisibility(View.GONE);
			}

					if (new_array_home_data.get(position).getSource()
							.equals("twitter")) {
						view.twitter.setVisibility(View.VISIBLE);
					} else {
						view.twitter.setVisibility(View.GONE);
					}
           
					// Custom spans from addClickablePart are applied first. Linkify then adds link
					// spans for mentions, hashtags, web links and email addresses on top of them.
					if (!new_array_home_data.get(position).getText().equals("")) {
						view.layoutNowFollowing.setVisibility(View.GONE);
						view.layoutConnectShare.setVisibility(View.GONE);
						view.text.setVisibility(View.VISIBLE);

						view.text
								.setText(
										addClickablePart(new_array_home_data
												.get(position)),
										TextView.BufferType.SPANNABLE);

						// Accepts every match. The three transform filters below return the
						// matched text unchanged and only log it.
						MatchFilter matchFilter = new MatchFilter() {
							public final boolean acceptMatch(CharSequence s,
									int start, int end) {
								Log.i("CharSequence", "CharSequence" + s);
								Log.i("start", "start" + start);
								Log.i("end", "end" + end);
								return true;

							}
						};

						TransformFilter transformFilter = new TransformFilter() {

							@Override
							public String transformUrl(Matcher match, String url) {
								Log.i("match", "match" + match);
								Log.i("url", "url" + url);
								return url;
							}
						};
						
						TransformFilter transformFiltername = new TransformFilter() {

							@Override
							public String transformUrl(Matcher match, String url) {
								Log.i("match", "match" + match);
								Log.i("url", "url" + url);
								return url;
							}
						};

						TransformFilter transformFilterhash = new TransformFilter() {

							@Override
							public String transformUrl(Matcher match, String url) {
								Log.i("match", "match" + match);
								Log.i("url", "url" + url);
								return url;
							}
						};

						
						Pattern screenNamePattern = Pattern.compile("(@[a-zA-Z0-9_]+)");
						Pattern hashTagsPattern = Pattern.compile("(#[a-zA-Z0-9_-]+)");
						// Matches http or https in any letter case, up to a space, comma, quote,
						// '>' or closing bracket. A trailing period is not taken into the link.
						Pattern hyperLinksPattern = Pattern.compile("([Hh][tT][tT][pP][sS]?:\\/\\/[^ ,'\">\\]\\)]*[^\\. ,'\">\\]\\)])");

						String scheme = "http://";

						Linkify.addLinks(view.text, screenNamePattern, scheme,
								matchFilter, transformFiltername);
						Linkify.addLinks(view.text, hashTagsPattern, scheme,
								matchFilter, transformFilterhash);
						Linkify.addLinks(view.text, hyperLinksPattern, scheme,
								matchFilter, transformFilter);
						Linkify.addLinks(view.text, Linkify.EMAIL_ADDRESSES);

					} else {
						view.text.setVisibility(View.GONE);
					}

					if (!new_array_home_data.get(position).getCreatedText()
							.equals("")) {
						view.created_text.setVisibility(View.VISIBLE);
						view.created_text.setText(new_array_home_data.get(position)
								.getCreatedText());
					} else {
						view.created_text.setVisibility(View.GONE);
					}

						// A count of "0" hides the counter. Any other count is shown in brackets;
						// for example, "3" is displayed as "(3)".
						if (!new_array_home_data.get(position).getLikedCount().equals("0")) {
							view.like1.setVisibility(View.VISIBLE);
							view.like1.setText("("+new_array_home_data.get(position).getLikedCount()+")");
							} else {
								view.like1.setVisibility(View.GONE);
				              }
				
							if (!new_array_home_data.get(position).getCommentsCount().equals("0")) {
								view.comment1.setVisibility(View.VISIBLE);
								view.comment1.setText("("+new_array_home_data.get(position).getCommentsCount()+")");
								} else {
									view.comment1.setVisibility(View.GONE);
					              }

					// Listeners are set again on every bind so that the captured position belongs
					// to the item now shown, not to the row's earlier item.
					view.like.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View clickedView) {
							// The update ID and the row index go to the task, which later compares
							// the server's count with this row's count.
							new Likeasync(new_array_home_data.get(position).getID(),position).execute(getActivity());
							
						}
					});

					view.share.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							new Shareasync().execute(new_array_home_data
									.get(position).getID());

						}
					});

					view.comment.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							FragmentManager fm = getFragmentManager();
							FragmentTransaction transaction = fm
									.beginTransaction();
							transaction.hide(fm.findFragmentById(R.id.content_frame));
							
							// The Comment screen receives the numeric update ID, the row index,
							// the button's label and mHandler. Through mHandler it can change this
							// row's comment count or remove the row.
							transaction.add(R.id.content_frame, new Comment(getActivity(), 2, imageLoad, imgoptions,
									Integer.parseInt(new_array_home_data.get(position).getID()),position,((TextView) v).getText().toString(), mHandler),"Comment");
							
							transaction.addToBackStack("Comment");
							transaction.commit();

						}
					});
					
					view.delete.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
							builder.setTitle("oGoing");
							builder.setMessage("Do you want to delete this update?")
								.setPositiveButton("Yes",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {

												// Deletes by the ID read now. The captured position
												// is used to remove the row once the server reports
												// success.
												new delete(new_array_home_data.get(position).getID(), position).execute(new_array_home_data
								        .get(position).getID());
											}
										})
								.setNegativeButton("No",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {

											}
										});
						AlertDialog dialog = builder.create();
						dialog.show();
							

						}
					});
					
					
					view.reply.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							FragmentManager fm = getFragmentManager();
							FragmentTransaction transaction = fm
									.beginTransaction();
							transaction.hide(fm.findFragmentById(R.id.content_frame));
							
							// The ID string must parse as an integer, or the click throws
							// NumberFormatException.
							transaction.add(R.id.content_frame, new Reply(getActivity(), 2, imageLoad, imgoptions,
									Integer.parseInt(new_array_home_data.get(position).getID())),"UpdateDetail");
							
							transaction.addToBackStack("UpdateDetail");
							transaction.commit();

						}
					});

					view.rl_row.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View rowView) {
							FragmentManager fm = getFragmentManager();
							FragmentTransaction transaction = fm
									.beginTransaction();
							transaction.hide(fm.findFragmentById(R.id.content_frame));

						}
					});

			return v;
		}

		/**
		 * Makes @mentions, #hashtags and http links in the update text clickable.
		 */
		private SpannableStringBuilder addClickablePart(RecommandData homeDataObj) {
			String str = homeDataObj.getText();

			SpannableStringBuilder ssb = new SpannableStringBuilder(str);
			// All three start indexes are found before any loop runs. The search for each marker
			// then continues from the end of the previous token.
			int idx1 = str.indexOf("@");
			int idx3 = str.indexOf("#");
			int idx5 = str.indexOf("htt");

			int idx2;
			int idx4;
			int idx6;

			// Mentions are skipped when the whole text is one email address, so its '@' does not
			// become a profile link.
			if (!checkEmail(str)) {

				while (idx1 != -1) {
					// The next space is always after idx1, because idx1 holds '@'. idx2 therefore
					// moves forward, and the loop ends.
					idx2 = str.indexOf(" ", idx1);
					if (idx2 == -1) {
						idx2 = str.length();
					}
					final String clickString = str.substring(idx1, idx2);

					ClickableSpan clickableSpan = new ClickableSpan() {
						@Override
						public void onClick(View widget) {
							// Drops the leading '@'. getUserProfile looks up the remaining name.
							UserSearch_profile = clickString.substring(1);
							new getUserProfile().execute();

						}

					};
					ssb.setSpan(clickableSpan, idx1, idx2, 0);
					idx1 = str.indexOf("@", idx2);

				}
			}

			// Handles each hashtag first. Once no '#' remains, it marks the web links and returns
			// the builder.
			while (true) {
				if (idx3 == -1) {
					while (idx5 != -1) {
						idx6 = str.indexOf(" ", idx5);
						if (idx6 == -1) {
							idx6 = str.length();
						}
						final String clickString = str.substring(idx5, idx6);

						ClickableSpan clickableSpan5 = new ClickableSpan() {
							@Override
							public void onClick(View widget) {

								FragmentManager fm = getFragmentManager();
								FragmentTransaction transaction = fm
										.beginTransaction();
								transaction.hide(fm.findFragmentById(R.id.content_frame));

								Log.i("profile name value for # ",
										clickString.substring(1));

								// The full matched text, scheme included, goes to the Url_view
								// screen.
								transaction.add(R.id.content_frame, new Url_view(getActivity(), 2,
										imageLoad, imgoptions, 1,clickString.substring(0)),"Comment");
								transaction.addToBackStack("Comment");
								transaction.commit();
							}

						};
						ssb.setSpan(clickableSpan5, idx5, idx6, 0);
						idx5 = str.indexOf("htt", idx6);
					}
					return ssb;
				}
				idx4 = str.indexOf(" ", idx3);
				if (idx4 == -1) {
					idx4 = str.length();
				}
				final String clickString = str.substring(idx3, idx4);

				ClickableSpan clickableSpan1 = new ClickableSpan() {
					@Override
					public void onClick(View widget) {

						FragmentManager fm = getFragmentManager();
						FragmentTransaction transaction = fm.beginTransaction();
						transaction.hide(fm.findFragmentById(R.id.content_frame));

						Log.i("profile name value for # ",
								clickString.substring(1));

						// The tag is passed without its '#' to a new search screen.
						transaction.add(R.id.content_frame, new SearchAdap(getActivity(), 2,
								imageLoad, imgoptions, clickString.substring(1)),"Comment");
						transaction.addToBackStack("Comment");
						transaction.commit();
					}

				};
				ssb.setSpan(clickableSpan1, idx3, idx4, 0);
				idx3 = str.indexOf("#", idx4);

			}
		}
	}

	/**
	 * View holder that caches one row's child views so that binding skips repeated findViewById
	 * calls.
	 */
	private class SampleItem {

		public ImageView user_icon;
		RatingBar rating_bar;
		public TextView full_name, user_name, text, created_text, like, share,
		 comment, like1, comment1, reply, delete, category, categorytext, within, withintext, dayweek;
		public ImageView attachment_image, twitter;
		public WebView video, attachment;
		public LinearLayout rl_row;
		TextView textNowFollowing, textConnectShare;
		LinearLayout layoutNowFollowing, layoutConnectShare;

	}

	private class getDataAsync extends
			AsyncTask<Void, Void, ArrayList<RecommandData>> {

		/**
		 * Built when the task object is created, so the fragment must be attached to an activity
		 * at that moment.
		 */
		final Dialog myDialog = showDialogWithText();

		@Override
		protected ArrayList<RecommandData> doInBackground(Void... params) {
			// The background step yields null, so onPostExecute adds no rows and only sets up the
			// list.
			return null;
		}

		@Override
		protected void onPreExecute() {
			myDialog.show();
			myDialog.setCancelable(false);
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(ArrayList<RecommandData> result) {

			// Enables both pull-down and pull-up, which trigger the two paging tasks.
			mPullRefreshListView.setMode(Mode.BOTH);
			mPullRefreshListView.setShowIndicator(false);
			mPullRefreshListView.setBackgroundResource(android.R.color.white);
			if (result != null)
				new_array_home_data.addAll(result);

			mPullRefreshListView.setAdapter(grid);
			mPullRefreshListView.getRefreshableView();

			myDialog.dismiss();
			super.onPostExecute(result);
		}

	}

	private class GetDataTaskbottom extends
			AsyncTask<String, Void, ArrayList<RecommandData>> {

		@Override
		protected ArrayList<RecommandData> doInBackground(String... params) {
			ArrayList<RecommandData> arrya_home_data = null;

			// A null ID skips the parse. A non-numeric ID throws NumberFormatException on the
			// worker thread.
			if (params[0] != null) {
				String bottomid = params[0].toString();
				Integer.parseInt(bottomid);
			}

			return arrya_home_data;

		}

		@Override
		protected void onPostExecute(ArrayList<RecommandData> result) {

			if (result != null) {
				// New items from a pull-up go to the end of the list.
				new_array_home_data.addAll(result);
				grid.notifyDataSetChanged();
			}

			// Called even when the result is null, so the refresh indicator stops in every case.
			mPullRefreshListView.onRefreshComplete();

			super.onPostExecute(result);
		}
	}

	private class GetDataTasktop extends
			AsyncTask<String, Void, ArrayList<RecommandData>> {
		/**
		 * Each task instance starts with its own empty list, and that list is returned as is.
		 */
		ArrayList<RecommandData> fetched= new ArrayList<RecommandData>();
		@Override
		protected ArrayList<RecommandData> doInBackground(
				String... params) {

			String topid = params[0];
			if (topid != null) {
				Integer.parseInt(topid);
			}

			return fetched;
		}

		@Override
		protected void onPostExecute(ArrayList<RecommandData> result) {

			if (result != null) {
				// Items from a pull-down are inserted at the front, ahead of the existing rows.
				new_array_home_data.addAll(0, result);
				grid.notifyDataSetChanged();
			}

			mPullRefreshListView.onRefreshComplete();

			super.onPostExecute(result);

		}

	}

	/**
	 * This method shows dialog to wait.It use custom layout for dialog.
	 * 
	 * @return Dialog.
	 */
	public Dialog showDialogWithText() {

		// Needs an attached activity. Every task calls this from a field initializer, so tasks
		// must be created while attached.
		final Dialog mDialog = new Dialog(getActivity());
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(R.layout.dialog_custom_wait);

		return mDialog;
	}

	public String getHTML(String url) {

		String html = "<iframe class=\"youtube-player\" style=\"border: 0; width: 100%; height: 95%; padding:0px; margin:0px\" "
				+ "id=\"ytplayer\" type=\"text/html\" src=\"" + url + "?fs=0\" "
				+ "frameborder=\"0\">\n" + "</iframe>\n";

		return html;

	}

	private void switchFragment(Fragment fragment) {
		// Does nothing when detached or when the host is not a ReponsiveList.
		if (getActivity() == null) {
			return;
		}

		if (getActivity() instanceof ReponsiveList) {
			ReponsiveList ra = (ReponsiveList) getActivity();
			ra.switchContent(fragment);

		}
	}

	

	private class Shareasync extends AsyncTask<String, Void, String> {
		/**
		 * The default "null" is kept if the call or the parse fails, so that case takes the
		 * "already shared" branch.
		 */
		String shareStatus = "null";
		final Dialog myDialog = showDialogWithText();

		@Override
		protected String doInBackground(String... id) {

			// The ID must be numeric. A bad value throws NumberFormatException in the background.
			int updateid = Integer.parseInt(id[0]);

			JSONObject str = WebService.Webservice_ShareUpdate
					.callWebServiceJson(appPrefs.getUser_name(),
							appPrefs.getUser_password(), updateid);

			try {
				shareStatus = str.getString("status");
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
			// Only the exact status "true" counts as shared. Any other value, including a failed
			// request, shows the toast.
			if (shareStatus.equals("true")) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						getActivity());
				builder.setMessage("Update is shared with network!!")
						.setCancelable(false)
						.setPositiveButton("Ok",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {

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
	private class delete extends AsyncTask<String, Void, String> {
		/**
		 * Starts as null. The "true".equals check below treats null as a failure.
		 */
		String deleteStatus;
		final Dialog myDialog = showDialogWithText();
		int position;

		
		public delete(String id, int pos) {
			// Only the position is kept. The ID arrives separately through execute().
			position = pos;
		}
		 
		@Override
		protected String doInBackground(String... id) {

			int updateid = Integer.parseInt(id[0]);

			JSONObject str = WebService.Webservice_DeleteUpdate
					.callWebServiceJson(appPrefs.getUser_name(),
							appPrefs.getUser_password(), updateid);

			try {
				deleteStatus = str.getString("status");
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
			if ("true".equals(deleteStatus)) {
				// Removes the row at the position captured when it was bound. The same index is
				// used even if the list has changed since then.
				new_array_home_data.remove(position);
				grid.notifyDataSetChanged();
				} else {
				Toast.makeText(getActivity(), "Update not deleted. Please try again!", Toast.LENGTH_LONG)
						.show();
			}
			myDialog.dismiss();
			super.onPostExecute(result);
		}

	}
	private class Likeasync extends	AsyncTask<Context,Void,String>{
		final Dialog myDialog = showDialogWithText();
		/**
		 * "null" marks that no count came back. onPostExecute then leaves the row unchanged.
		 */
		String LikedCount = "null";
		int myposition;
		String updateid;

		public Likeasync(String st, int pos) {
			
			myposition = pos;
			updateid = st;

		}
		
		
		@Override
		protected String doInBackground(Context... params) {

			JSONObject ja = WebService.Webservice_LikeUpdate
					.callWebServiceJson(appPrefs.getUser_name(),
							appPrefs.getUser_password(), Integer.parseInt(updateid));
				try {
				ja.getString("status");
				LikedCount = ja.getString("LikedCount");
				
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

			// An unchanged count means the server did not accept another like
			if (!LikedCount.equals("null")){
				// For example, if the row shows "5" and the server returns "5", a toast appears.
				// If it returns "6", the row is updated to "6".
				if (new_array_home_data.get(myposition).getLikedCount().equals(LikedCount)){
					Toast.makeText(getActivity(), "You have already liked this update", Toast.LENGTH_LONG).show();
				} else {
					new_array_home_data.get(myposition).setLikedCount(LikedCount);
				} 
			}
			// Runs in every case, so the list and refresh indicator settle even when the like
			// failed.
			grid.notifyDataSetChanged();
			mPullRefreshListView.onRefreshComplete();
           myDialog.dismiss();
			super.onPostExecute(result);
		}
	}
	
	private class getUserProfile extends
	AsyncTask<Void, Void, ArrayList<RecommandData>> {

        String username;
		final Dialog myDialog = showDialogWithText();
		/**
		 * Keeps "null" when the lookup or the parse throws, so the "not found" dialog is shown.
		 */
		String Iduser = "null";

		@Override
		protected ArrayList<RecommandData> doInBackground(Void... params) {
				
			try {
				// Reads UserSearch_profile while the task runs. If another mention is tapped
				// before this, the later name is looked up.
				Iduser = WebService.Webservice_GetUserInfoByUserName
						.callWebServiceJson(UserSearch_profile).getString(
								"ID");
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
		protected void onPostExecute(ArrayList<RecommandData> result) {
           
			myDialog.dismiss();

			// An ID of "0" or the "null" sentinel both mean no profile was found.
			if (Iduser.equals("0") || Iduser.equals("null")) {

				AlertDialog.Builder builder = new AlertDialog.Builder(
						getActivity());
				builder.setTitle("oGoing");
				builder.setMessage("Profile doesn't exist.")

				.setCancelable(false)

				.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int id) {
								dialog.dismiss();

							}
						});

				AlertDialog alert = builder.create();
				alert.show();

			} else {

				FragmentManager fm = getFragmentManager();
				FragmentTransaction transaction = fm.beginTransaction();
				transaction.hide(fm.findFragmentById(R.id.content_frame));
				
				// The ID string found for the mention opens that user's details screen.
				transaction.add(R.id.content_frame, new UserDetails(getActivity(), 2, imageLoad, imgoptions, Iduser, false),"Comment");

				transaction.addToBackStack("Comment");
				transaction.commit();
			}

		}
	}
	private boolean checkEmail(String email) {
		return EMAIL_ADDRESS_PATTERN.matcher(email).matches();
	}
	
	// Updates the comment count of a row, or removes the row
	Handler mHandler = new Handler(){
		
	      public void handleMessage(Message msg){
	    	  // arg1 is the row index. When obj reads "Comment", arg2 is added to the count, so
	    	  // "4" with arg2 = 1 becomes "5". Any other obj removes the row.
	    	  int position = msg.arg1;
	    	  if (msg.obj.toString().equals("Comment")){
	    	  new_array_home_data.get(position).setCommentsCount(String.valueOf(Integer.parseInt(new_array_home_data.get(position).getCommentsCount())+msg.arg2));
	    	  } else {
	    		  new_array_home_data.remove(position);
	    	  }
	    	  grid.notifyDataSetChanged();
	    	  
	      }
	};
	
	Handler lHandler = new Handler(){
		
	      public void handleMessage(Message msg){
	    	  // When obj reads "Like", the current count is parsed and written back as is, so "07"
	    	  // is stored as "7". Any other obj removes the row at arg1.
	    	  int position = msg.arg1;
	    	  if (msg.obj.toString().equals("Like")){
	    	  new_array_home_data.get(position).setLikedCount(String.valueOf(Integer.parseInt(new_array_home_data.get(position).getLikedCount())));
	    	  } else {
	    		  new_array_home_data.remove(position);
	    	  }
	    	  grid.notifyDataSetChanged();
	    	  
	      }
	};
}
