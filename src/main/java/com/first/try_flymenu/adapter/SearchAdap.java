/*
 * Runs a paged search against a web service for a search string and shows the matching updates in
 * a pull-to-refresh list. onCreateView builds the screen and starts SearchSync for page 1, and
 * onActivityCreated attaches the adapter and the refresh listener; a pull up fetches the next page
 * through GetDataTaskbottom. GridAdapter binds each HomeData to a row. Row actions either call a
 * web service in an AsyncTask that edits the shared list and refreshes the adapter, or hide the
 * fragment in content_frame and add another one on the back stack. mySearchData is the same list
 * object the adapter reads, so filling it and calling notifyDataSetChanged is how new results
 * appear.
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
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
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
import com.first.ogoing.ShareUpdateUsingUpdateID;
import com.first.ogoing.Url_view;
import com.first.ogoing.Url_view_message;
import com.first.ogoing.UserDetails_withUpdates;
import com.first.webservice.Parser;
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

public class SearchAdap extends SherlockFragment{

	private ArrayAdapter<ArrayList<HomeData>> mAdapter;
	private PullToRefreshListView mPullRefreshListView;
	/**
	 * -1 means no position was passed to a constructor; onCreateView then tries to read it back
	 * from the saved state.
	 */
	private int mPos = -1;
	private int mImgRes;
	/**
	 * Row holder that getView filled or fetched most recently. Click callbacks and
	 * onConfigurationChanged read this one shared field, not the holder of a particular row.
	 */
	SampleItem view = null;
	Activity context = null;
	AppPrefs appPrefs;
	ImageLoader imageLoad;
	DisplayImageOptions imgoptions;
	/**
	 * Raw result of the most recent page request. onPullUpToRefresh checks it for null before
	 * asking for another page.
	 */
	ArrayList<HomeData> arrya_search_data = new ArrayList<HomeData>();
	/**
	 * List shown on screen. It is handed to GridAdapter by reference, so the tasks that change it
	 * must call notifyDataSetChanged afterwards.
	 */
	ArrayList<HomeData> mySearchData = new ArrayList<HomeData>();
	Button backButton;
	String searchString;
	GridAdapter grid;
	/**
	 * Holds the literal "null" until a click on an @ span finds an e-mail word in the update text.
	 */
	String sentence_email = "null";
	String UserSearch_profile;
	public final Pattern EMAIL_ADDRESS_PATTERN = Pattern.compile("^[a-zA-Z0-9!#$%&'*+/=?^_`{|}~-]+(?:\\.[a-zA-Z0-9!#$%&'*+/=?^_`{|}~-]+)*@(?:[a-zA-Z0-9](?:[a-zA-Z0-9-]*[a-zA-Z0-9])?\\.)+[a-zA-Z0-9](?:[a-zA-Z0-9-]*[a-zA-Z0-9])?$");
	View v;
	
	
	/**
	 * Page index for the search service. It starts at 1, so the first pull up asks for page 2.
	 */
	int myPosition = 1;

	public SearchAdap() {
	}

	public SearchAdap(Activity con, int pos) {
		super();
		this.mPos = pos;
		this.context = con;
	}	
	/**
	 * Constructor used when a #hashtag is clicked: substring is the tag without '#', and it
	 * becomes the search string sent to the service.
	 */
	public SearchAdap(Activity con, int pos, ImageLoader imgld, DisplayImageOptions options, String substring) {
		super();
		this.mPos = pos;
		this.context = con;
		this.imageLoad = imgld;
		this.imgoptions = options;
		this.searchString = substring;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The saved state is consulted only when no constructor set a position.
		if (mPos == -1) {
			if (savedInstanceState != null) {
				this.mPos = savedInstanceState.getInt("mPos");
			}
		}
		appPrefs = new AppPrefs(getActivity());
		// Inflated with no parent, so no layout parameters from a container are applied to the
		// root.
		v = inflater.inflate(R.layout.search_result, null);
		
		mPullRefreshListView = (PullToRefreshListView) v.findViewById(R.id.home_list_pull);
		
		backButton = (Button) v.findViewById(R.id.menu_for_left);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hides the soft keyboard before popping, so it does not stay open over the screen
				// that comes back.
				InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(
					      Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
					getFragmentManager().popBackStack();
			}
		});
		
		Log.i("searchString", String.valueOf(searchString));
		// The request runs while the view is still being built. Its result lands in mySearchData,
		// which the adapter created just below reads once the task finishes.
		new SearchSync(myPosition, searchString).execute();
		
		grid = new GridAdapter(imageLoad, imgoptions, mySearchData);

		return v;
	}
	
	/**
	 * Loads one page of search results off the main thread behind a blocking wait dialog. It
	 * shares arrya_search_data and mySearchData with the fragment.
	 */
	private class SearchSync extends AsyncTask<Void, Void, ArrayList<HomeData>> {

		int index;
		String search;
		/**
		 * Built at construction time through getActivity(), so the task must be created while the
		 * fragment is attached.
		 */
		final Dialog myDialog = showDialogWithText();

		public SearchSync(int i, String string) {
			index = i;
			search = string;
		}

		@Override
		protected ArrayList<HomeData> doInBackground(Void... params) {
			// Empties the parser's static result list before the call.
			Parser.SearchListData .clear();

			arrya_search_data = WebService.Webservice_GetAdvanceSearchByPageType
					.callWebServiceJson(appPrefs.getUser_name(),
							appPrefs.getUser_password(), index, search);
			return arrya_search_data;
		}

		@Override
		protected void onPreExecute() {
			myDialog.show();
			myDialog.setCancelable(false);
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(ArrayList<HomeData> result) {

			// BOTH turns on pull down and pull up. onActivityCreated has already wired the
			// listeners for both.
			mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
			mPullRefreshListView.setShowIndicator(false);
			mPullRefreshListView.setBackgroundResource(android.R.color.white);
			
			// Results are appended to the shared list. A null or empty page instead shows a
			// message whose OK pops this fragment, so a search with no hits returns to the
			// previous screen.
			if (result != null && result.size() > 0) {
				mySearchData.addAll(result);
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setTitle("oGoing"); 
				builder.setMessage("We couldn't find any record. Please try again with other criteria.")
						.setCancelable(false)
						.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
								getFragmentManager().popBackStack();
							}
						});
				AlertDialog alert = builder.create();
				alert.show();
			}

			// Binds the adapter again after the list has been filled, so the first page shows
			// without a separate notifyDataSetChanged.
			mPullRefreshListView.setAdapter(grid);
			mPullRefreshListView.getRefreshableView();

			myDialog.dismiss();
			super.onPostExecute(result);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// grid already exists here, because onCreateView runs before onActivityCreated.
		mPullRefreshListView.setAdapter(grid);

		// Add an end-of-list listener
		mPullRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
						new EmptyAsyncTask().execute();
					}
					
					@Override
					public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

						// A null previous page stops paging: myPosition is not advanced and no
						// request is sent.
						if (arrya_search_data == null) {
						} else {
						
							myPosition++;
							new GetDataTaskbottom(myPosition,searchString).execute();
						}
					}
				});

	}

	/**
	 * Pull down reloads nothing. It waits one second off the main thread and then ends the refresh
	 * animation.
	 */
	private class EmptyAsyncTask extends AsyncTask<Void, Void, String[]> {

		@Override
		protected String[] doInBackground(Void... params) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			mPullRefreshListView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}

	
	/**
	 * Fetches page number index for the pull-up gesture. It writes the result into the shared
	 * arrya_search_data, which gates the next pull up.
	 */
	private class GetDataTaskbottom extends AsyncTask<String, Void, ArrayList<HomeData>> {

		int index;
		String search;
		
		public GetDataTaskbottom(int i, String string) {
			index = i;
			search = string;
		}

		@Override
		protected ArrayList<HomeData> doInBackground(String... params) {

			arrya_search_data = WebService.Webservice_GetAdvanceSearchByPageType
					.callWebServiceJson(appPrefs.getUser_name(),
							appPrefs.getUser_password(), index, search);						
			return arrya_search_data;
		}

		@Override
		protected void onPostExecute(ArrayList<HomeData> result) {
			// Replaces the shown items with the new page instead of appending, so after a pull-up
			// the list holds one page only. A null or empty result leaves the list as it was.
			if (result != null && result.size() > 0) {
				mySearchData
						.clear();
				mySearchData
						.addAll(result);
				grid.notifyDataSetChanged();
			}
			
			mPullRefreshListView.onRefreshComplete();

			super.onPostExecute(result);
		}
	}
	/**
	 * Binds HomeData items to row views and owns the per-row AsyncTasks and the two Handlers that
	 * child fragments use to report changes back.
	 */
	private class GridAdapter extends BaseAdapter {

		ImageLoader imageLoadAdapter;
		DisplayImageOptions imgoptionsAdapter;
		String html = "";
		/**
		 * Replaced in the constructor by the fragment's mySearchData, so both names refer to one
		 * list.
		 */
		ArrayList<HomeData> new_array_home_data = new ArrayList<HomeData>();

		public GridAdapter(ImageLoader imageLoader, DisplayImageOptions option,
				ArrayList<HomeData> array_data) {
			imageLoadAdapter = imageLoader;
			imgoptionsAdapter = option;
			new_array_home_data = array_data;
		}

		@Override
		public int getCount() {
			Log.i("array data", "array data" + new_array_home_data.size());
			return new_array_home_data.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the index itself, not the HomeData. Callers that need the item read
			// new_array_home_data directly.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Given to Comment and UpdateDetail fragments. arg1 is the row index. obj "Comment" adds
		 * arg2 to that row's comment count, for example "3" with arg2 1 becomes "4". Any other obj
		 * removes the row.
		 */
		Handler mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				int position = msg.arg1;

				if (msg.obj.toString().equals("Comment")) {
					// The count is stored as a string, so it is parsed, increased and turned back
					// into text. A non-numeric count would throw here.
					new_array_home_data
							.get(position)
							.setCommentsCount(
									""
											+ (Integer.parseInt(new_array_home_data
													.get(position)
													.getCommentsCount()) + msg.arg2));

				} else {
					new_array_home_data.remove(position);
				}

				grid.notifyDataSetChanged();
			};
		};
		/**
		 * Given to UpdateDetail and Url_view. obj "Like" writes the row's liked count back as its
		 * own parsed integer and redraws. Any other obj removes the row at arg1.
		 */
		Handler lHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				int position = msg.arg1;

				if (msg.obj.toString().equals("Like")) {
					new_array_home_data.get(position).setLikedCount(
							""
									+ (Integer.parseInt(new_array_home_data
											.get(position).getLikedCount())));

				} else {
					new_array_home_data.remove(position);
				}

				grid.notifyDataSetChanged();
			};
		};
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			// Holder pattern: a new row is inflated and its child views are looked up once, then
			// the holder is stored as the tag. Recycled rows fetch it back and skip findViewById.
			if (convertView == null) {
				
				Log.i("array data", "array data" + new_array_home_data);
				view = new SampleItem();

				 convertView = getActivity().getLayoutInflater().inflate(R.layout.row, null);

				view.user_icon = (ImageView) convertView.findViewById(R.id.user_image);

				view.full_name = (TextView) convertView.findViewById(R.id.full_name);
				view.rating_bar = (RatingBar) convertView.findViewById(R.id.ratingBar_row);
				view.user_name = (TextView) convertView.findViewById(R.id.user_name);

				view.twitter = (ImageView) convertView.findViewById(R.id.twitter);

				view.text = (TextView) convertView.findViewById(R.id.text);

				view.attachment_image = (ImageView) convertView
						.findViewById(R.id.attachment_image);
				view.sharedby_text = (TextView)convertView.findViewById(R.id.sharedText);
				view.attachment = (WebView) convertView.findViewById(R.id.attachment);						
				view.video = (WebView) convertView.findViewById(R.id.video);	
										
				view.created_text = (TextView) convertView
						.findViewById(R.id.CreatedText);
				view.arrow_indicator = (ImageView) convertView
						.findViewById(R.id.arrowindicator);

				view.like = (TextView) convertView.findViewById(R.id.like);
				view.like1 = (TextView) convertView.findViewById(R.id.like1);
				view.share = (TextView) convertView.findViewById(R.id.share);
				view.comment = (TextView) convertView.findViewById(R.id.Comment);
				view.comment1 = (TextView) convertView
						.findViewById(R.id.Comment1);
				view.delete = (TextView) convertView.findViewById(R.id.Delete);
				view.reply = (TextView) convertView.findViewById(R.id.Reply);
				view.rl_row = (LinearLayout) convertView
						.findViewById(R.id.row_layout_all);
				view.post = (TextView) convertView.findViewById(R.id.right_post);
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
				
				// Needed so the ClickableSpans built by addClickablePart respond to taps.
				view.text.setMovementMethod(LinkMovementMethod.getInstance());
			

				convertView.setTag(view);
			} else {
				view = (SampleItem) convertView.getTag();
				convertView.setTag(view);
			}

			// Most fields below set visibility in both branches. A recycled row therefore never
			// keeps the visibility left by the item it showed before.
			if (!new_array_home_data.get(position).getSharedByText().equals("")) {
				view.sharedby_text.setVisibility(View.VISIBLE);
				view.sharedby_text.setText("Shared By :"+ new_array_home_data.get(position).getSharedByText());
			} else {
				view.sharedby_text.setVisibility(View.GONE);
			}
			// Opens the original update by its numeric ID. The current fragment is hidden, not
			// replaced, and the transaction goes on the back stack, so Back shows this list again
			// as it was.
			view.sharedby_text.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					FragmentManager fm = getFragmentManager();
					FragmentTransaction transaction = fm.beginTransaction();
					transaction.hide(fm.findFragmentById(R.id.content_frame));
					transaction.add(R.id.content_frame, new ShareUpdateUsingUpdateID(getActivity(), 2, imageLoad, imgoptions , Integer.parseInt(new_array_home_data.get(position).getID()), false), "Comment");
					transaction.addToBackStack("Comment");
					transaction.commit();
					
				}
			});

			if (!new_array_home_data.get(position).getpostString().equals("")) {
				view.post.setVisibility(View.VISIBLE);
				view.post.setText(new_array_home_data.get(position).getpostString());
			} else {
				view.post.setVisibility(View.GONE);
			}

			Display display = getActivity().getWindowManager()
					.getDefaultDisplay();
			final Point size = new Point();
			display.getSize(size);
			// Sizes leave a 150 px margin. On a 480 px wide screen widthScreen becomes 330, which
			// still takes the smaller 12 sp action text.
			int widthScreen = size.x;
			int widthScreeny = size.y;
			widthScreen = widthScreen - 150;
			int heightScreen = widthScreeny - 150;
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
			
			// The "within" block shows only for a non-empty time other than "0". Day/week shows
			// beneath it unless the period is empty or a single quote.
			if ((new_array_home_data.get(position).getNeedsTime().length() > 0)
					&& !new_array_home_data.get(position).getNeedsTime()
							.equals("0")) {
				view.within.setVisibility(View.VISIBLE);
				view.withintext.setVisibility(View.VISIBLE);
				view.within.setText(new_array_home_data.get(position)
						.getNeedsTime() + " ");

				if (new_array_home_data.get(position).getNeedsPeriod().length() > 0
						&& !new_array_home_data.get(position).getNeedsPeriod()
								.equals("'")) {
					view.dayweek.setVisibility(View.VISIBLE);
					view.dayweek.setText(new_array_home_data.get(position)
							.getNeedsPeriod());
				} else {
					view.dayweek.setVisibility(View.GONE);
				}
			} else {
				view.within.setVisibility(View.GONE);
				view.withintext.setVisibility(View.GONE);
				view.dayweek.setVisibility(View.GONE);
			}
			

			// The account name is compared with the author's full name. On a match the row offers
			// Delete, otherwise Reply.
			if (appPrefs.getUser_name().equals(
					new_array_home_data.get(position).getFullName())) {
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

			if (!new_array_home_data.get(position).getUserName().equals("")) {
				view.user_name.setText(new_array_home_data.get(position)
						.getUserName());
			} else {
				view.user_name.setVisibility(View.GONE);
			}

			// The service sends the text "null" when there is no rating. Any other value must
			// parse as a float or this line throws.
			if (!new_array_home_data.get(position).getUserRating().equals("null")) {
				view.rating_bar.setVisibility(View.VISIBLE);
				view.rating_bar.setRating(Float
						.parseFloat(new_array_home_data.get(position)
								.getUserRating()));

			} else {
				view.rating_bar.setVisibility(View.GONE);

			}

			if (new_array_home_data.get(position).getSource().equals("twitter")) {
				view.twitter.setVisibility(View.VISIBLE);
			} else {
				view.twitter.setVisibility(View.GONE);
			}

			if (!new_array_home_data.get(position).getText().equals("")) {

				view.text.setVisibility(View.VISIBLE);
				// addClickablePart puts the tappable @, # and link spans on the text.
				// BufferType.SPANNABLE keeps them attachable, and Linkify adds its own link spans
				// on top.
				view.text.setText(addClickablePart(new_array_home_data.get(position),position), TextView.BufferType.SPANNABLE);
				view.text.setMovementMethod(LinkMovementMethod.getInstance());
				
				// Both filters accept every match and hand the matched text back unchanged, so
				// these calls log the matches and add links for exactly what each pattern finds.
				Linkify.MatchFilter matchFilter = new Linkify.MatchFilter() {
				    public final boolean acceptMatch(final CharSequence s, final int start, final int end) {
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
				
		    	Pattern screenNamePattern = Pattern.compile("(@[a-zA-Z0-9_]+)");
		        Pattern hashTagsPattern = Pattern.compile("(#[a-zA-Z0-9_-]+)");   
		        Pattern hyperLinksPattern = Pattern.compile("([Hh][tT][tT][pP][sS]?:\\/\\/[^ ,'\">\\]\\)]*[^\\. ,'\">\\]\\)])");
		        String scheme = "http://";
		    	
		    	Linkify.addLinks(view.text, screenNamePattern, scheme, matchFilter, transformFiltername);
		    	Linkify.addLinks(view.text, hashTagsPattern, scheme, matchFilter, transformFilterhash);
		    	Linkify.addLinks(view.text, hyperLinksPattern, scheme, matchFilter, transformFilter);  		    	
		    	Linkify.addLinks(view.text, Linkify.EMAIL_ADDRESSES);
		    } else {
				view.text.setVisibility(View.GONE);
			}
		
			// Treats the thumbnail as an image when its name contains any of the listed extensions
			// in lower or upper case. Mixed case such as ".Jpg" falls through to the document
			// branch.
			if (new_array_home_data.get(position).getAttachmentThumb().contains(".jpeg")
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
							.contains(".BMP")
					|| new_array_home_data.get(position).getAttachmentThumb()
							.contains(".TIF"))
			{
								view.attachment.setVisibility(View.GONE);
								
								// Both original dimensions must be present, because they are
								// parsed as integers below.
								if(!new_array_home_data.get(position).getAttachmentHeight().equals("") && !new_array_home_data.get(position).getAttachmentWidth().equals("")){
								view.attachment_image.setVisibility(View.VISIBLE);
								
								int height = Integer.parseInt(new_array_home_data.get(position).getAttachmentHeight());
								int width =Integer.parseInt(new_array_home_data.get(position).getAttachmentWidth());
								
								float scale = getActivity().getResources().getDisplayMetrics().density;
								Log.i("scale", ""+scale);
								
								// Converts dp to px with rounding. A width of 200 at density 1.5
								// gives 300.5, truncated to 300. The sizes chosen further down
								// replace these parameters.
								view.attachment_image.setLayoutParams(new LinearLayout.LayoutParams((int) (width*scale + 0.5f), (int) (height*scale + 0.5f)));
						
								
							// A 300-size version, when given and not the text "null", replaces the
							// original dimensions for the final layout.
							if (new_array_home_data.get(position).getAttachment300Height().length()>0  && !new_array_home_data.get(position).getAttachment300Height().equalsIgnoreCase("null")) {
								height = Integer.parseInt(new_array_home_data.get(position).getAttachment300Height());
							}
	
							if (new_array_home_data.get(position).getAttachment300Width().length()>0 && !new_array_home_data.get(position).getAttachment300Width().equalsIgnoreCase("null")) {
								width = Integer.parseInt(new_array_home_data.get(position).getAttachment300Width());
							}							
							// An image as wide as the usable width or wider is scaled down with
							// its aspect ratio kept. With widthScreen 570 and a 600x400 image the
							// ratio is 0.95, giving 570x380.
							if(width >= widthScreen){
								float widthRatio =(float) (widthScreen*1.00/ (width*1.00)) ;
								
								height = (int) (height*widthRatio);
								width = (int) (width*widthRatio);
								
								view.attachment_image.setLayoutParams(new LinearLayout.LayoutParams(widthScreen,height));
								
							}
							else
							{
								view.attachment_image.setLayoutParams(new LinearLayout.LayoutParams(width,height));

							}	
	
								// Loads the 300-size URL with the fragment's loader and options,
								// not the adapter's copies.
								imageLoad.displayImage(new_array_home_data.get(position).getAttachment300(), view.attachment_image, imgoptions);
				} else {
					view.attachment_image.setVisibility(View.GONE);
				}
			} else {
				view.attachment_image.setVisibility(View.GONE);
				// Any non-empty attachment qualifies, since the last test covers the .pdf and .txt
				// cases. The WebView shows doc.png from the app assets.
				if (new_array_home_data.get(position).getAttachment().contains(".pdf")
						|| new_array_home_data.get(position).getAttachment().contains(".txt")
						|| !new_array_home_data.get(position).getAttachment().equals("")) {
					view.attachment.setVisibility(View.VISIBLE);					
					String summary = "<img src='doc.png' />";
		            view.attachment.loadDataWithBaseURL("file:///android_asset/", summary, "text/html", "utf-8", null);

				} else {
					view.attachment.setVisibility(View.GONE);
					
				}
			}

			// Returns true for every event, so the WebView never scrolls or handles the touch
			// itself. Only ACTION_UP opens the file.
			view.attachment.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) 
				{
					if (event.getAction() != MotionEvent.ACTION_UP) return true;
					// The attachment URL is wrapped in the Google Docs viewer in embedded mode and
					// shown in a Url_view_message fragment.
					String pdfUrl = "http://docs.google.com/gview?embedded=true&url="+new_array_home_data.get(position).getAttachment().toString();		
					FragmentManager fm = getFragmentManager();
					FragmentTransaction transaction = fm.beginTransaction();
					transaction.hide(fm.findFragmentById(R.id.content_frame));
					transaction.add(R.id.content_frame, new Url_view_message(getActivity(), 2, imageLoad, imgoptions , 1, pdfUrl), "Comment");
					transaction.addToBackStack("Comment");
					transaction.commit();
					return true;
				}
			});
			
			if (!new_array_home_data.get(position).getYoutubeURL().equals("")) {
				view.video.setVisibility(View.VISIBLE);				
				String URL = new_array_home_data.get(position).getYoutubeURL();
				Log.i("", "URL = "+URL);
				// A YouTube link has "/v/" changed to "/embed/" so it can go into an iframe. Any
				// other value is taken as a Vimeo video id and wrapped by getHTMLvim.
				if(URL.contains("youtube")){
				  URL = URL.replace("/v/", "/embed/");
				  String [] temp = URL.split("http://www.youtube.com/embed/");
				  view.urlcode = temp[0];
				  html = getHTML(URL);
				}else{
				 html = getHTMLvim(URL);
				}
				// JavaScript and a WebChromeClient are turned on because the embedded players run
				// in the WebView.
				view.video.getSettings().setJavaScriptEnabled(true);
				view.video.setHorizontalScrollBarEnabled(false);
				view.video.setVerticalScrollBarEnabled(false);
				view.video.setWebChromeClient(new WebChromeClient());
				view.video.loadDataWithBaseURL("", html, "text/html",
						"UTF-8", "");
				 
			} else {
				view.video.setVisibility(View.GONE);
			}
			// Returns false so the WebView still receives the touch. On ACTION_UP, YouTube opens
			// inside the app and anything else opens the Vimeo page in an external activity.
			view.video.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) 
				{
					if (event.getAction() != MotionEvent.ACTION_UP) return false;
					String URL = new_array_home_data.get(position).getYoutubeURL();
					
					if(URL.contains("youtube")){

					FragmentManager fm = getFragmentManager();
					FragmentTransaction transaction = fm.beginTransaction();
					transaction.hide(fm.findFragmentById(R.id.content_frame));
					transaction.add(R.id.content_frame, new Url_view(getActivity(), 2, imageLoad, imgoptions , 1, "null",URL), "Comment");
					transaction.addToBackStack("Comment");
					transaction.commit();
					
					}else{
				
					// Set before leaving for the browser. Its meaning is defined outside this
					// class.
					GlobalVariables.window = "end";
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://player.vimeo.com/video/"+URL));
					startActivity(browserIntent);
					}
				
					return false;
				}
			});

			if (new_array_home_data.get(position).getUpdateCategoryName()
					.equals("Joined")) {
				
			}

			if (!new_array_home_data.get(position).getCreatedText().equals("")) {
				view.created_text.setVisibility(View.VISIBLE);
				
				view.created_text.setText(new_array_home_data.get(position).getCreatedText());
			} else {
				view.created_text.setVisibility(View.GONE);
			}

			// An empty avatar URL falls back to a bundled drawable.
			if (!new_array_home_data.get(position).getImageURL().equals("")) {				
				imageLoadAdapter.displayImage(new_array_home_data.get(position).getImageURL(), view.user_icon, imgoptionsAdapter);
			}
			else
			{
				view.user_icon.setImageResource(R.drawable.twitter_new);
			}

			// Counts are compared as strings, so only the exact text "0" hides the bracketed
			// number.
			if (!new_array_home_data.get(position).getLikedCount().equals("0")) {
				view.like1.setVisibility(View.VISIBLE);
				
				view.like1.setText("(" + new_array_home_data.get(position).getLikedCount() + ")");
			} else {
				view.like1.setVisibility(View.GONE);
			}

			if (!new_array_home_data.get(position).getCommentsCount().equals("0")) {
				view.comment1.setVisibility(View.VISIBLE);
				view.comment1.setText("(" + new_array_home_data.get(position).getCommentsCount() + ")");
			} else {
				view.comment1.setVisibility(View.GONE);

			}
			
			// Updates with a positive needs time turn the comment action into "Reply" and hide its
			// count. Non-authors also lose the separate Reply action, so only the relabelled
			// button is left.
			if (new_array_home_data.get(position).getNeedsTime().length()>0 && Integer.parseInt(new_array_home_data.get(position).getNeedsTime())>0 ) {
				
				view.comment.setText("Reply");
				view.comment1.setVisibility(View.GONE);
				if(appPrefs.getUser_name().equals(new_array_home_data.get(position).getFullName())){
				}else{
					view.reply.setVisibility(View.GONE);
				}

			} else {
				view.comment.setText("Comment");
			}

			view.like.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The row's ID and index go to the task, which compares the server's liked
					// count with this row's count.
					new Likeasync(
							new_array_home_data.get(position).getID(),
							position).execute(getActivity());
				}
			});

			view.share.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					new Shareasync()
							.execute(new_array_home_data.get(position).getID());
				}
			});

			view.comment.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					FragmentManager fm = getFragmentManager();
					FragmentTransaction transaction = fm.beginTransaction();
					transaction.hide(fm.findFragmentById(R.id.content_frame));
					// The button's current label, "Reply" or "Comment", is passed to the Comment
					// fragment together with mHandler, so the fragment can report a new comment
					// count for this position.
					transaction
							.add(R.id.content_frame, new Comment(getActivity(), 2, imageLoad, imgoptions , Integer
									.parseInt(new_array_home_data.get(position)
											.getID()), position, ((TextView) v)
									.getText().toString(), mHandler), "Comment");
					transaction.addToBackStack("Comment");
					transaction.commit();
				}
			});

			view.delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							getActivity());
					builder.setTitle("oGoing");
					builder.setMessage("Do you want to delete this update?")
							.setPositiveButton("Yes",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {

											// The ID reaches doInBackground through execute. The
											// constructor keeps only the position.
											new delete(
													new_array_home_data
															.get(position)
															.getID(), position)
													.execute(new_array_home_data
															.get(position)
															.getID());

										}
									})
							.setNegativeButton("No",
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
				@Override
				public void onClick(View v) {

					FragmentManager fm = getFragmentManager();
					FragmentTransaction transaction = fm.beginTransaction();
					transaction.hide(fm.findFragmentById(R.id.content_frame));
					transaction
							.add(R.id.content_frame, new Reply(getActivity(),
									2, imageLoad, imgoptions, Integer.parseInt(new_array_home_data
											.get(position).getID()), new_array_home_data
											.get(position).getUserName()),
									"UpdateDetail");
					transaction.addToBackStack("UpdateDetail");
					transaction.commit();
				}
			});

			view.attachment_image.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String height300 = new_array_home_data.get(position).getAttachment300Height();
					String width300 = new_array_home_data.get(position).getAttachment300Width();
					int height = Integer
							.parseInt(height300.length() > 0 && !height300.equalsIgnoreCase("null") ? height300
									: new_array_home_data.get(position).getAttachmentHeight());
					int width = Integer
							.parseInt(width300.length() > 0 && !width300.equalsIgnoreCase("null") ? width300
									: new_array_home_data.get(position).getAttachmentWidth());

					String url_image = new_array_home_data.get(position)
							.getAttachment();

					FragmentManager fm = getFragmentManager();
					FragmentTransaction transaction = fm.beginTransaction();
					transaction.hide(fm.findFragmentById(R.id.content_frame));
					transaction
							.add(R.id.content_frame,
									new Image_view(getActivity(), 2, imageLoad,
											imgoptions, width, height,
											url_image), "LiveAdap");
					transaction.addToBackStack("LiveAdap");
					transaction.commit();
				}
			});

			// A tap on the row opens UpdateDetail with both handlers, so changes made there flow
			// back to this list as messages.
			view.rl_row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					Log.i("", "Row Clicked");
					FragmentManager fm = getFragmentManager();
					FragmentTransaction transaction = fm.beginTransaction();
					transaction.hide(fm.findFragmentById(R.id.content_frame));
					transaction.add(R.id.content_frame,
							new UpdateDetail(getActivity(), 2, imageLoad,
									imgoptions, new_array_home_data
											.get(position), position, mHandler,lHandler),
							"UpdateDetail");
					transaction.addToBackStack("UpdateDetail");
					transaction.commit();

				}
			});

			return convertView;
		}

		// Makes @mentions, #hashtags and links in the update text clickable
		private SpannableStringBuilder addClickablePart(final HomeData homeDataObj, final int position) {
			// Scans the text for '@', '#' and "htt". Each span runs from the marker to the next
			// space, or to the end of the text. In "hi @bob now" the span covers "@bob", indexes 3
			// to 7.
			String text=homeDataObj.getText();
			
			SpannableStringBuilder spannable = new SpannableStringBuilder(text);

			int indAt = text.indexOf("@");
			int indHash=text.indexOf("#");
			int indhttp = text.indexOf("htt");
			
			// Each inner loop runs until its marker is no longer found, so one pass of the three
			// loops covers the whole text and the method returns from inside the outer loop.
			while(indAt != -1 || indHash != -1 || indhttp != -1) {	
			
			while (indAt != -1) {
				
				int ei = text.indexOf(" ", indAt);
				if (ei == -1)
					ei = text.length(); 
				int st = indAt;
				final String clickString = text.substring(st, ei);
				
				spannable.setSpan(new ClickableSpan() {  
					@Override
					public void onClick(View widget) {
						String sentence = text;
						
					      sentence_email = "null";
					      String sentence_email_name ="null";
					      String[] words_sentence = sentence.split(" ");
					      for(int i = 0; i<words_sentence.length; i++) {
					         if (checkEmail(words_sentence[i])) {
					        	sentence_email = words_sentence[i];		   
					        	int stl = sentence_email.indexOf("@");
					        	sentence_email_name = sentence_email.substring(stl,sentence_email.length()); 
					         }
					      } 
					      
						if(checkEmail(sentence_email) && sentence_email_name.equals(clickString.substring(0))){
													
							GlobalVariables.window = "end";
									Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
									  Uri data = Uri.parse("mailto:"+sentence_email);
									  intent.setData(data);
									  startActivity(intent);
						}
						else{
							
							// An update whose source is not twitter means a local user, who is looked
							// up by name without the '@'. Otherwise the Twitter profile page opens.
							if( !homeDataObj.getSource().equals("twitter"))
							{							
								UserSearch_profile = clickString.substring(1);
								
								new getUserProfile().execute();
							}
							else
							{
								view.attachment.getSettings().setJavaScriptEnabled(true);
								startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/" + clickString.substring(1))));
							}
						}
						
					}      
				}, indAt, ei, 0);
				  
				// The search resumes after the current span, so a token is never marked twice.
				indAt = text.indexOf("@", ei);
			
			}
					while (indHash != -1) {
						
						int ei = text.indexOf(" ", indHash);
						if (ei == -1)
							ei = text.length(); 
						int st = indHash;
						final String clickString = text.substring(st, ei);
						
						spannable.setSpan(new ClickableSpan() {      
							@Override
							public void onClick(View widget) {
							
		                		FragmentManager fm = getFragmentManager();
	            				FragmentTransaction transaction = fm.beginTransaction();
	            				transaction.hide(fm.findFragmentById(R.id.content_frame));
				
	            				// A hashtag tap opens a new search screen for the tag text without
	            				// '#'.
	            				transaction.add(R.id.content_frame, new SearchAdap(getActivity(), 2, imageLoad, imgoptions , clickString.substring(1)), "Comment");
	            				transaction.addToBackStack("Comment");	            				
	            				transaction.commit();
	            		
							}      
						}, indHash, ei, 0);
						  
						indHash = text.indexOf("#", ei);
						
					
					}
					while (indhttp != -1) {
						
						int ei = text.indexOf(" ", indhttp);
						if (ei == -1)
							ei = text.length(); 
						int st = indhttp;		
						final String clickString = text.substring(st, ei);
						spannable.setSpan(new ClickableSpan() {      
							@Override
							public void onClick(View widget) {
								
								FragmentManager fm = getFragmentManager();
								FragmentTransaction transaction = fm.beginTransaction();
								transaction.hide(fm.findFragmentById(R.id.content_frame));
								Log.i("profile name value for # ", clickString.substring(1));
								// A link tap opens Url_view with the full link, the update and
								// both handlers, so that screen can send like or removal messages
								// back for this position.
								transaction.add(R.id.content_frame, new Url_view(getActivity(), 2, imageLoad, imgoptions, 1, clickString.substring(0), homeDataObj ,"", mHandler, lHandler,position), "Comment");
		                		transaction.addToBackStack("Comment");
		                		transaction.commit();
		            		
							}      
						}, indhttp, ei, 0);
						indhttp = text.indexOf("htt", ei);						
					}				
						return spannable;						  
			}
			
		
			return spannable;
		}		

		/**
		 * Likes one update on the server and shows the result. LikedCount stays the text "null"
		 * when the reply has no such key, and then the row is left as it was.
		 */
		private class Likeasync extends AsyncTask<Context, Void, String> {

			String updateid;
			int myposition;
			String LikedCount = "null";
			final Dialog myDialog = showDialogWithText();

			public Likeasync(String st, int pos) {
				myposition = pos;
				updateid = st;
			}

			@Override
			protected String doInBackground(Context... params) {

				// updateid must be a numeric string, or parseInt throws on the worker thread.
				JSONObject slike = WebService.Webservice_LikeUpdate.callWebServiceJson(appPrefs.getUser_name(),appPrefs.getUser_password(),Integer.parseInt(updateid));
				
				try 
				{
					String status = slike.getString("status");
				    LikedCount = slike.getString("LikedCount");
				
				}
				catch (JSONException e) 
				{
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
						
				if(!LikedCount.equals("null"))
				{						
					// An unchanged count is taken to mean the user had already liked the update. A
					// different count is stored and shown after notifyDataSetChanged.
					if(new_array_home_data.get(myposition).getLikedCount().equals(LikedCount))
					{
						Toast.makeText(getActivity(), "You have already liked this update",
								Toast.LENGTH_LONG).show();
					}else{
					new_array_home_data.get(myposition).setLikedCount(LikedCount);
					}
				}
				
				grid.notifyDataSetChanged();
				// Also ends any refresh animation in progress, because a like can arrive while the
				// list is refreshing.
				mPullRefreshListView.onRefreshComplete();
				myDialog.dismiss();
				super.onPostExecute(result);
			}
					
		}

		/**
		 * Shares one update on the server, whose ID is passed to execute. Only the status text
		 * "true" counts as success.
		 */
		private class Shareasync extends AsyncTask<String, Void, String> {
			
			final Dialog myDialog = showDialogWithText();
			String shareStatus = "null";

			@Override
			protected String doInBackground(String... params) {

				int shareupdate = Integer.parseInt(params[0]);
				JSONObject slike = WebService.Webservice_ShareUpdate
						.callWebServiceJson(appPrefs.getUser_name(),
								appPrefs.getUser_password(), shareupdate);

				try {
					shareStatus = slike.getString("status");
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
					
					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
					builder.setMessage("Update is shared with network!!")
					       .setCancelable(false)
					       .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					           public void onClick(DialogInterface dialog, int id) {
					        	   dialog.dismiss();
					           }
					       });
					AlertDialog alert = builder.create();
					alert.show();
					
					myDialog.dismiss();
				}
				else{
					Toast.makeText(getActivity(), "Already shared this update",
							Toast.LENGTH_LONG).show();
					myDialog.dismiss();
				}
				super.onPostExecute(result);

			}

		}

		/**
		 * Deletes an update on the server and, on success, removes its row from the shared list.
		 */
		private class delete extends AsyncTask<String, Void, String> {

			int position;
			String deleteStatus;
			final Dialog myDialog = showDialogWithText();

			public delete(String string, int pos) {
				position = pos;
			}

			@Override
			protected String doInBackground(String... params) {

				int deleteid = Integer.parseInt(params[0]);
				JSONObject slike = WebService.Webservice_DeleteUpdate
						.callWebServiceJson(appPrefs.getUser_name(),
								appPrefs.getUser_password(), deleteid);

				try {
					deleteStatus = slike.getString("status");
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
				

				// Written as "true".equals so that a null status, left when the JSON read fails,
				// takes the failure branch.
				if ("true".equals(deleteStatus)) {
					new_array_home_data.remove(position);
					grid.notifyDataSetChanged();

				} else {
					Toast.makeText(getActivity(), "Update not deleted. Please try again!",
							Toast.LENGTH_LONG).show();
				}
				myDialog.dismiss();
				super.onPostExecute(result);

			}

		}

	}

	/**
	 * Holds the child views of one row so that recycled rows skip repeated findViewById calls.
	 */
	private class SampleItem {
		ImageView user_icon;
		TextView full_name;
		RatingBar rating_bar;
		TextView user_name;
		ImageView twitter;
		public TextView sharedby_text;
		TextView text;
		ImageView attachment_image;
		WebView attachment;
		WebView video;
		ImageView arrow_indicator;
		TextView category;
		TextView categorytext;
		TextView created_text;
		TextView like;
		TextView share;
		TextView comment;
		TextView delete;
		TextView reply;
		TextView like1;
		TextView comment1;
		LinearLayout rl_row;
		public TextView post;
		/**
		 * Set from the first piece of the split YouTube URL in getView. Nothing in this class
		 * reads it.
		 */
		protected String urlcode;
		TextView within;
		TextView withintext;
		TextView dayweek;		
	}
	
	/**
	 * Builds an untitled dialog from the wait layout. Each task shows and dismisses its own one.
	 * It needs an attached activity because it uses getActivity().
	 */
	public Dialog showDialogWithText() {
		Dialog mDialog = new Dialog(getActivity());
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(R.layout.dialog_custom_wait);
		return mDialog;
	}
	
	public String getHTML(String urlToRead) {
		String html_data = "";
	
		// The URL is HTML-escaped before it goes into the src attribute, and "?fs=0" is appended
		// to it.
		html_data = "<iframe class=\"youtube-player\" "
				+ "style=\"border: 0; width: 100%; height: 95%; padding:0px; margin:0px\" id=\"ytplayer\" type=\"text/html\" src=\""
				+ TextUtils.htmlEncode(urlToRead) + "?fs=0\" frameborder=\"0\">\n" + "</iframe>\n";
		return html_data;
	} 
	
public String getHTMLvim(String urlToReadvim) {
	
		
		// The argument is used as a Vimeo video id in the player path, HTML-escaped, inside a
		// full-size iframe.
		String embedHTML = "<iframe src=\"http://player.vimeo.com/video/"+TextUtils.htmlEncode(urlToReadvim)+"\" " +
		"width=\"100%\" height=\"100%\" frameborder=\"0\" webkitAllowFullScreen " +
		"mozallowfullscreen allowFullScreen></iframe> ";
		
			return embedHTML;
	}

	private boolean checkEmail(String email) {
		return EMAIL_ADDRESS_PATTERN.matcher(email).matches();
	}

@Override
public void onConfigurationChanged(Configuration newConfig) {
	
	// Uses the same width rule as getView, with 330 px after the margin as the limit, but applies
	// it only to the holder in the field view.
	Display display = getActivity().getWindowManager()
			.getDefaultDisplay();
	final Point size = new Point();
	display.getSize(size);
	int widthScreen = size.x;
	int widthScreeny = size.y;
	widthScreen = widthScreen - 150;
	int heightScreen = widthScreeny - 150;

	// Before any row has been bound, view is null and the NullPointerException lands in this empty
	// catch.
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
 * Looks up the account for the name in UserSearch_profile. It opens that user's profile, or shows
 * a not-found message when the ID is "0" or missing.
 */
private class getUserProfile extends
AsyncTask<Void, Void, ArrayList<HomeData>> {

String username;
String Iduser = "null";
final Dialog myDialog = showDialogWithText();


@Override
protected ArrayList<HomeData> doInBackground(Void... params) {
	try {
		
		JSONObject dataResult = WebService.Webservice_GetUserInfoByUserName
				.callWebServiceJson(
						UserSearch_profile);
		// Any failure, including a null reply or a missing ID key, leaves Iduser as "null", which
		// onPostExecute treats as not found.
		Iduser = dataResult
				.getString("ID");
			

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
	if(Iduser.equals("0") || Iduser.equals("null"))
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(
				getActivity());
		builder.setTitle("oGoing");
		builder.setMessage(
				"This business does not exist on oGoing")
				.setCancelable(false)
				.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialog,
									int id) {
								dialog.dismiss();
							}
						});
		AlertDialog alert = builder.create();
		alert.show();
	}
	else
	{		
		FragmentManager fm = getFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		// As with the other navigations, the current fragment is hidden, the profile is added, and
		// the step goes on the back stack so Back returns to these results.
		transaction.hide(fm.findFragmentById(R.id.content_frame));
		transaction.add(R.id.content_frame, new UserDetails_withUpdates(getActivity(), 2, imageLoad, imgoptions, Iduser, false), "Comment");
		transaction.addToBackStack("Comment");
		transaction.commit();
	}
	


}
}
}
