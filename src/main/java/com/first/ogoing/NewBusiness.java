/*
 * Shows a pull-to-refresh list of business entries fetched for the signed-in user, and opens
 * detail or search fragments when the user taps a row, an @mention, a #hashtag or the search
 * button. onCreateView starts homeasync, which shows a wait dialog, loads the first page and binds
 * GridAdapter. onActivityCreated wires pull-down to GetDataTasktop, which replaces the list, and
 * pull-up to GetDataTaskbottom, which appends entries after the last loaded ID. The tasks and the
 * adapter share arrayBusinessData, which the tasks change only in onPostExecute on the main
 * thread. Each new fragment is added over the hidden current one with a back stack entry.
 */
package com.first.ogoing;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.text.util.Linkify;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.first.data.NewBusinessData;
import com.first.try_flymenu.ReponsiveList;
import com.first.try_flymenu.adapter.HomeAdap;
import com.first.try_flymenu.adapter.SearchAdap;
import com.first.webservice.WebService;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NewBusiness extends SherlockFragment {
	/**
	 * Position passed in by the caller. The value -1 marks a fragment rebuilt through the
	 * no-argument constructor, and onCreateView then reads the value back from the saved state.
	 */
	private int mPos = -1;
	String pwd;
	String uname;
	Fragment newContent;
	View v;
	FragmentTransaction fragmentTransaction;
	Button iv;
	ImageView ivShareUpdate, ivSearchUpdate;
	/**
	 * Row holder shared by every getView call. Each call reassigns it before use, so it only holds
	 * the holder of the row being bound.
	 */
	SampleItem view;
	Activity context = null;
	/**
	 * Entries shown by GridAdapter, in list order. homeasync and GetDataTaskbottom append to it,
	 * and GetDataTasktop replaces its contents.
	 */
	private ArrayList<NewBusinessData> arrayBusinessData = new ArrayList<NewBusinessData>();
	final int MENU_MANUAL_REFRESH = 0;
	final int MENU_DISABLE_SCROLL = 1;
	final int MENU_SET_MODE = 2;
	final int MENU_DEMO = 3;
	/**
	 * First-entry ID taken on pull-down. GetDataTasktop receives it but does not read it.
	 */
	String topidd = null;
	/**
	 * ID of the last loaded entry, sent on pull-up as the paging key. It keeps its previous value
	 * when the list is empty.
	 */
	String bottomidd = null;
	public GridAdapter grid;
	public PullToRefreshListView mPullRefreshListView;
	AppPrefs appPrefs;
	ReponsiveList rList = new ReponsiveList();
	ImageLoader imageLoad;
	DisplayImageOptions imgoptions;

	public static final NewBusiness newInstance(int i, String message) {
		NewBusiness f = null;
		return f;
	}

	/**
	 * Used when the system recreates the fragment. Fields set by the other constructor are then
	 * left at their defaults; onCreateView partly covers this by restoring mPos and falling back
	 * to the shared ImageLoader.
	 */
	public NewBusiness() {

	}

	public NewBusiness(Activity con, int pos, ImageLoader imgld,
			DisplayImageOptions options) {
		mPos = pos;
		context = con;
		this.imageLoad = imgld;
		this.imgoptions = options;
	}

	@Override
	public void onResume() {
		Log.i("HomeAdap", "HomeAdap Resume");
		super.onResume();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// At first we check, if the fragment is newly instantiated or if it is
		// instantiated and thereafter destroyed

		if ((mPos == -1) && (savedInstanceState != null)) {
			// Only fills mPos when no constructor set it, so a value passed by the caller is never
			// overwritten by saved state.
			mPos = savedInstanceState.getInt("mPos");
		}

		appPrefs = new AppPrefs(getActivity());
		if (imageLoad == null) {
			// Fallback for the no-argument constructor path, which leaves imageLoad null.
			imageLoad = ImageLoader.getInstance();
		}
		v = inflater.inflate(R.layout.newbusiness_list, null);

		mPullRefreshListView = (PullToRefreshListView) v
				.findViewById(R.id.home_list_pull);

		iv = (Button) v.findViewById(R.id.menu_for_left);
		ivSearchUpdate = (ImageView) v
				.findViewById(R.id.img_home_share_update);
		// Hides whatever fragment occupies content_frame and adds a Search fragment over it. The
		// back stack entry lets Back remove the search and show the hidden fragment again.
		ivSearchUpdate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				FragmentManager fm = getFragmentManager();
				FragmentTransaction transaction = fm.beginTransaction();
				Fragment cont = fm.findFragmentById(R.id.content_frame);
				transaction.hide(cont);
				Search search = new Search(getActivity(), 3, imageLoad,
						imgoptions);
				transaction.add(R.id.content_frame, search, "ShareUpdate");
				transaction.addToBackStack("ShareUpdate");
				transaction.commit();
			}
		});

		iv.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Fragment newContent = new HomeAdap(getActivity(), 0, imageLoad,
						imgoptions);
				// The menu switch only happens when the host is ReponsiveList; under any other
				// activity the tap does nothing.
				if (getActivity() instanceof ReponsiveList) {
					ReponsiveList ra = (ReponsiveList) getActivity();
					ra.switchToMenu(newContent);
				}
			}
		});

		// The task's onPostExecute reads grid, which is assigned two lines below. This works
		// because onPostExecute is posted to the main thread and so runs only after onCreateView
		// returns.
		new homeasync().execute();

		grid = new GridAdapter(imageLoad, imgoptions);

		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// homeasync sets this same adapter again once the first load finishes.
		mPullRefreshListView.setAdapter(grid);

		mPullRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					// Pages forward from the ID of the last entry. For example, when the last
					// entry has ID 42, the task requests "getlast" with 42 and appends what comes
					// back.
					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Load older entries, starting after the last one shown
						if (arrayBusinessData != null
								&& arrayBusinessData.size() > 0) {
							int arr_size = arrayBusinessData.size();
							NewBusinessData _expDat = arrayBusinessData
									.get(arr_size - 1);
							bottomidd = _expDat.getID();
							new GetDataTaskbottom().execute(bottomidd);
						} else {
							// With an empty list, bottomidd keeps whatever it held before. A null
							// value makes the task skip the request and return an empty list.
							new GetDataTaskbottom().execute(bottomidd);

						}
					}

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Reload the whole list
						if (arrayBusinessData != null
								&& arrayBusinessData.size() > 0) {
							// The first entry's ID is taken here, but GetDataTasktop does not use
							// it and always reloads the full list.
							NewBusinessData _expDat = arrayBusinessData.get(0);
							topidd = _expDat.getID();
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
		// Pairs with the restore in onCreateView so a recreated fragment keeps its position.
		outState.putInt("mPos", mPos);
	}

	// Two background threads to get data
	private class GetDataTaskbottom extends
			AsyncTask<String, Void, ArrayList<NewBusinessData>> {

		@Override
		protected ArrayList<NewBusinessData> doInBackground(String... params) {

			String bottomid = null;
			String pagetype = null;
			int userupdate = 0;
			ArrayList<NewBusinessData> arrayBusiness = new ArrayList<NewBusinessData>();
			// A null key skips the web call entirely. Otherwise the key must parse as an integer,
			// or parseInt throws NumberFormatException on the background thread.
			if (params[0] != null) {
				bottomid = params[0];

				userupdate = Integer.parseInt(bottomid);
				pagetype = "getlast";
				// The user name and password are read from AppPrefs on each call. The 0 argument
				// is passed unchanged here and in the other two requests.
				arrayBusiness = WebService.Webservice_GetJustJoinByPageType
						.callWebServiceJson(appPrefs.getUser_name(),
								appPrefs.getUser_password(), userupdate, 0,
								pagetype);
			}

			return arrayBusiness;

		}

		@Override
		protected void onPostExecute(ArrayList<NewBusinessData> result) {
			if (result != null) {
				// Appends after the existing entries and notifies the adapter, since the list was
				// changed here on the main thread.
				arrayBusinessData.addAll(result);
				grid.notifyDataSetChanged();
			}

			// Called even when result is null, so the pull indicator stops after a request that
			// returned nothing.
			mPullRefreshListView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}

	private class GetDataTasktop extends
			AsyncTask<String, Void, ArrayList<NewBusinessData>> {

		@Override
		protected ArrayList<NewBusinessData> doInBackground(String... params) {

			// Read but not used; the request below depends only on the stored user ID.
			String value = params[0];

			String pagetype = null;
			ArrayList<NewBusinessData> businessData = new ArrayList<NewBusinessData>();

			pagetype = "getall";
			businessData = WebService.Webservice_GetJustJoinByPageType
					.callWebServiceJson(appPrefs.getUser_name(),
							appPrefs.getUser_password(), appPrefs.getUser_ID(),
							0, pagetype);

			return businessData;
		}

		@Override
		protected void onPostExecute(ArrayList<NewBusinessData> result) {

			mPullRefreshListView.onRefreshComplete();
			if (result != null) {

				// Clears before adding so the list holds exactly the fresh page. On a null result
				// the old entries stay on screen.
				arrayBusinessData.clear();
				arrayBusinessData.addAll(0, result);
				grid.notifyDataSetChanged();
			}

			mPullRefreshListView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}

	private class homeasync extends AsyncTask<Void, Void, ArrayList<NewBusinessData>> {

		/**
		 * Built when the task object is created, which happens in onCreateView while the fragment
		 * is attached; showDialogWithText needs getActivity at that point.
		 */
		final Dialog myDialog = showDialogWithText();

		@Override
		protected ArrayList<NewBusinessData> doInBackground(Void... params) {
			String pagetype = "getall";
			return WebService.Webservice_GetJustJoinByPageType
					.callWebServiceJson(appPrefs.getUser_name(),
							appPrefs.getUser_password(), appPrefs.getUser_ID(),
							0, pagetype);
		}

		@Override
		protected void onPreExecute() {
			myDialog.show();
			// Non-cancelable, so the user cannot dismiss the wait dialog before the first load
			// finishes.
			myDialog.setCancelable(false);
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(ArrayList<NewBusinessData> result) {

			// Enables both pull directions once the first page is in place, so pull-up paging has
			// an entry ID to page from.
			mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
			mPullRefreshListView.setShowIndicator(false);
			mPullRefreshListView.setBackgroundResource(android.R.color.white);

			if (result != null) {
				// On a null result the list stays empty, and only the dialog is dismissed.
				arrayBusinessData.addAll(result);
			}
			mPullRefreshListView.setAdapter(grid);
			ListView actualListView = mPullRefreshListView
					.getRefreshableView();
			// Dismissed on every outcome, including a null result, so the screen is not left
			// blocked after the request returns.
			myDialog.dismiss();

			super.onPostExecute(result);
		}
	}

	/**
	 * Binds one row per entry of arrayBusinessData and recycles row views through the SampleItem
	 * tag.
	 */
	private class GridAdapter extends BaseAdapter {
		ImageLoader imageLoadAdapter;
		DisplayImageOptions imgoptionsAdapter;

		public GridAdapter(ImageLoader imageLoader,
				DisplayImageOptions imgoptions2) {
			this.imageLoadAdapter = imageLoader;
			this.imgoptionsAdapter = imgoptions2;

		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {

			// A new row inflates the layout once and caches its child views in a holder stored as
			// the view's tag. A recycled row reads the holder back instead of searching the view
			// tree again.
			if (convertView == null) {
				view = new SampleItem();

				convertView = getActivity().getLayoutInflater().inflate(
						R.layout.row_newbusiness, null);
				view.rl_row = (LinearLayout) convertView
						.findViewById(R.id.row_layout_all);
				view.user_icon = (ImageView) convertView
						.findViewById(R.id.user_image);
				view.full_name = (TextView) convertView
						.findViewById(R.id.full_name);
				view.user_name = (TextView) convertView
						.findViewById(R.id.user_name);
				view.user_text = (TextView) convertView
						.findViewById(R.id.TextView_Text);
				view.category_text = (TextView) convertView
						.findViewById(R.id.tv_new_category);
				view.location_text = (TextView) convertView
						.findViewById(R.id.tv_new_location);
				view.connectFullName = (TextView) convertView
						.findViewById(R.id.connect_full_name);
				view.connectUserName = (TextView) convertView
						.findViewById(R.id.connect_user_name);
				view.createdText_text = (TextView) convertView
						.findViewById(R.id.CreatedText);

				convertView.setTag(view);
			} else {
				view = (SampleItem) convertView.getTag();
				convertView.setTag(view);

			}

			// An empty image URL falls back to a bundled drawable, so a recycled row does not keep
			// the previous entry's picture.
			if (!arrayBusinessData.get(position).getImageURL().equals("")) {
				imageLoadAdapter.displayImage(arrayBusinessData
						.get(position).getImageURL(), view.user_icon,
						imgoptionsAdapter);
			} else {
				view.user_icon.setImageResource(R.drawable.twitter_new);
			}

			// Empty names hide their views. Visibility is set in both branches because a recycled
			// row may have been hidden by an earlier entry.
			if (!arrayBusinessData.get(position).getFullName().equals("")) {
				view.full_name.setVisibility(View.VISIBLE);
				view.full_name.setText(arrayBusinessData
						.get(position).getFullName());
			} else {
				view.full_name.setVisibility(View.GONE);
			}

			if (!arrayBusinessData.get(position).getUserName().equals("")) {
				view.user_name.setVisibility(View.VISIBLE);
				view.user_name.setText(arrayBusinessData
						.get(position).getUserName());
			} else {
				view.user_name.setVisibility(View.GONE);
			}

			if ((arrayBusinessData.get(position).getText()).length() > 0) {
				view.user_text.setVisibility(View.VISIBLE);
				// The clickable @ and # spans from addClickablePart are set first. Linkify then
				// adds its links onto the same spannable text.
				view.user_text.setText(
						addClickablePart(arrayBusinessData
								.get(position)), TextView.BufferType.SPANNABLE);

				// Accepts every match and only logs it, so every pattern hit below becomes a link.
				Linkify.MatchFilter matchFilter = new Linkify.MatchFilter() {

					public final boolean acceptMatch(CharSequence s,
							int start, int end) {
						Log.i("CharSequence", "CharSequence" + s);
						Log.i("start", "start" + start);
						Log.i("end", "end" + end);
						return true;
					}
				};

				Linkify.TransformFilter transformFilter = new Linkify.TransformFilter() {

					@Override
					public String transformUrl(Matcher match, String url) {

						Log.i("match", "match" + match);
						Log.i("url", "url" + url);

						return url;

					}

				};

				Linkify.TransformFilter transformFiltername = new Linkify.TransformFilter() {

					@Override
					public String transformUrl(Matcher match, String url) {

						Log.i("match", "match" + match);
						Log.i("url", "url" + url);

						return url;

					}

				};

				Linkify.TransformFilter transformFilterhash = new Linkify.TransformFilter() {

					@Override
					public String transformUrl(Matcher match, String url) {

						Log.i("match", "match" + match);
						Log.i("url", "url" + url);

						return url;

					}

				};

				// Mentions allow letters, digits and underscores, and hashtags also allow hyphens.
				// The URL pattern requires an http or https prefix in any letter case and stops
				// before a trailing dot, space, comma, quote, angle bracket or closing bracket.
				Pattern screenNamePattern = Pattern.compile("(@[a-zA-Z0-9_]+)");
				Pattern hash = Pattern.compile("(#[a-zA-Z0-9_-]+)");

				// Linkify builds each link's target from this scheme and the matched text. The
				// transform filters return the text unchanged.
				String mentionUrl = "http://";

				Pattern pattern = Pattern
						.compile("([Hh][tT][tT][pP][sS]?:\\/\\/[^ ,'\">\\]\\)]*[^\\. ,'\">\\]\\)])");

				Linkify.addLinks(view.user_text, screenNamePattern,
						mentionUrl, matchFilter, transformFiltername);
				Linkify.addLinks(view.user_text, hash, mentionUrl,
						matchFilter, transformFilterhash);
				Linkify.addLinks(view.user_text, pattern, mentionUrl,
						matchFilter, transformFilter);

			} else {
				view.user_text.setVisibility(View.GONE);
			}

			// These fields are set without a visibility check, so an empty value shows the label
			// alone, for example "Location: ".
			view.createdText_text
					.setText(arrayBusinessData.get(position)
							.getCreatedText());
			view.location_text.setText("Location: "
					+ arrayBusinessData.get(position)
							.getLocation());
			view.category_text.setText("Category: "
					+ arrayBusinessData.get(position)
							.getCategoryName());
			view.connectFullName.setText(arrayBusinessData
					.get(position).getFullName());
			view.connectUserName.setText(arrayBusinessData
					.get(position).getUserName());

			// A new listener is set on each bind, so a recycled row opens the entry it currently
			// shows. It adds the details fragment over the hidden current one with a back stack
			// entry.
			view.rl_row.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					FragmentManager fm = getFragmentManager();
					FragmentTransaction transaction = fm.beginTransaction();
					Fragment cont = fm.findFragmentById(R.id.content_frame);
					transaction.hide(cont);
					UserDetails_withUpdates uDetails = new UserDetails_withUpdates(
							getActivity(), 2, imageLoad,
							imgoptions,
							arrayBusinessData
									.get(position).getID(),true);
					transaction
							.add(R.id.content_frame, uDetails, "NewBusiness");

					transaction.addToBackStack("NewBusiness");
					transaction.commit();
				}
			});

			return convertView;
		}

		@Override
		public int getCount() {
			return arrayBusinessData.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the entry, so callers of getItem must look up
			// arrayBusinessData themselves.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		// Makes @mentions open the user details and #hashtags open a search
		private SpannableStringBuilder addClickablePart(final NewBusinessData newBusinessObj) {
			// Marks each token that starts with @ or # and runs up to the next space as a
			// clickable span. For "hi @bob and #fun", @ is at 3 and the next space at 7, giving a
			// span from 3 to 7. The # is at 12 with no later space, so its span runs to the end at
			// 16 and the search opens with "fun". Punctuation before the space stays in the token.
			String str = newBusinessObj.getText();
			SpannableStringBuilder ssb = new SpannableStringBuilder(str);

			int idx1 = str.indexOf("@");
			int idx11 = str.indexOf("#");
			while (idx1 != -1) {
				idx1 = str.indexOf("@", idx1);

				int idx2 = str.indexOf(" ", idx1);
				if (idx2 == -1) {
					idx2 = str.length();
				}

				final String clickString = str.substring(idx1, idx2);
				ssb.setSpan(new ClickableSpan() {
					@Override
					public void onClick(View widget) {
						FragmentManager fm = getFragmentManager();
						FragmentTransaction transaction = fm
								.beginTransaction();
						Fragment cont = fm
								.findFragmentById(R.id.content_frame);
						transaction.hide(cont);
						// The mention span opens the details for this row's entry ID, not for the
						// mentioned name.
						UserDetails userDetails = new UserDetails(
								getActivity(), 2,imageLoad,
								imgoptions,
								newBusinessObj
										.getID(), false);
						transaction.add(R.id.content_frame,
								userDetails, "NewBusiness");

						transaction.addToBackStack("NewBusiness");
						transaction.commit();

					}

				}, idx1, idx2, 0);

				// Searches from the end of the current token, so each token gets one span and the
				// loop ends when no @ remains.
				idx1 = str.indexOf("@", idx2);

			}
			while (idx11 != -1) {
				idx11 = str.indexOf("#", idx11);

				int idx22 = str.indexOf(" ", idx11);
				if (idx22 == -1) {
					idx22 = str.length();
				}

				final String clickString = str.substring(idx11, idx22);
				ssb.setSpan(new ClickableSpan() {
					@Override
					public void onClick(View widget) {
						FragmentManager fm = getFragmentManager();
						FragmentTransaction transaction = fm
								.beginTransaction();
						Fragment cont = fm
								.findFragmentById(R.id.content_frame);
						transaction.hide(cont);
						SearchAdap searchAdap = new SearchAdap(getActivity(),
								2, imageLoad, imgoptions,
								clickString.substring(1));
						transaction.add(R.id.content_frame, searchAdap,
								"NewBusiness");

						transaction.addToBackStack("NewBusiness");
						transaction.commit();

					}

				}, idx11, idx22, 0);

				idx11 = str.indexOf("#", idx22);

			}

			return ssb;

		}
	}

	private class SampleItem {
		LinearLayout rl_row;

		ImageView user_icon;
		TextView full_name, user_name, connectFullName, connectUserName;
		public TextView user_text, createdText_text, category_text,
				location_text;
	}

	/**
	 * Returns an untitled wait dialog without showing it; the caller shows and dismisses it.
	 */
	public Dialog showDialogWithText() {

		Dialog mDialog = new Dialog(getActivity());
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(R.layout.dialog_custom_wait);
		return mDialog;

	}

	public String getHTML(String url) {

		String html;
		// Wraps url in an iframe whose src is the url followed by ?fs=0, sized to the full width
		// and 95% of the height.
		html = "<iframe class=\"youtube-player\" "
				+ "style=\"border: 0; width: 100%; height: 95%; padding:0px; margin:0px\" id=\"ytplayer\" type=\"text/html\" src="
				+ url + "?fs=0\" frameborder=\"0\">\n" + "</iframe>\n";

		return html;

	}

}
