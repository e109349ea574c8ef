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
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.text.util.Linkify;
import android.text.util.Linkify.MatchFilter;
import android.text.util.Linkify.TransformFilter;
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
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;
import com.first.data.HomeData;
import com.first.try_flymenu.ReponsiveList;
import com.first.try_flymenu.adapter.HomeAdap;
import com.first.try_flymenu.adapter.RespShareNewUpdate;
import com.first.try_flymenu.adapter.SearchAdap;
import com.first.try_flymenu.adapter.UpdateDetail;
import com.first.webservice.WebService;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({ "HandlerLeak", "ShowToast" })
public class LiveAdap extends SherlockFragment
{
	AppPrefs appPrefs;
	public PullToRefreshListView mPullRefreshListView;
	public GridAdapter grid;
	Button menuButton;
	private int mPos = -1;
	View v;
	Activity context = null;
	private SampleItem view;

	FragmentTransaction fragmentTransaction;
	Fragment newContent;
	String pwd, uname;
	ImageView ivShareUpdate,ivSearchUpdate;
	LinearLayout UpdatesCount;
	TextView new_update_count;
	String UserSearch_profile;
	ArrayList<HomeData> new_array_home_data = new ArrayList<HomeData>();

	public LiveAdap()
	{

	}

	public LiveAdap(Activity con, int pos, ImageLoader imgld, DisplayImageOptions options)
	{
		mPos = pos;
		context = con;
		imageLoad = imgld;
		imgoptions = options;

	}

	public static final LiveAdap newInstance(int title, String message)
	{

		return null;
	}

	@Override
	public void onResume()
	{
		Log.i("HomeAdap", "HomeAdap Resume");
		super.onResume();
	}

	public final Pattern EMAIL_ADDRESS_PATTERN = Pattern.compile("^[a-zA-Z0-9!#$%&'*+/=?^_`{|}~-]+(?:\\.[a-zA-Z0-9!#$%&'*+/=?^_`{|}~-]+)*@(?:[a-zA-Z0-9](?:[a-zA-Z0-9-]*[a-zA-Z0-9])?\\.)+[a-zA-Z0-9](?:[a-zA-Z0-9-]*[a-zA-Z0-9])?$");
	String sentence_email = "null";
	final int MENU_MANUAL_REFRESH = 0;
	final int MENU_DISABLE_SCROLL = 1;
	final int MENU_SET_MODE = 2;
	final int MENU_DEMO = 3;

	@SuppressLint("NewApi") @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		if ((mPos == -1) && (savedInstanceState != null))

		{
			mPos = savedInstanceState.getInt("mPos");
		}

		appPrefs = new AppPrefs(getActivity());
		v = inflater.inflate(R.layout.demo_list_live, null);
		Display display = getActivity().getWindowManager().getDefaultDisplay();

		TextView tv = (TextView) v.findViewById(R.id.textView1);
		tv.setText("Live");

		mPullRefreshListView = (PullToRefreshListView)v.findViewById(R.id.home_list_pull);
		menuButton = (Button) v.findViewById(R.id.menu_for_left);
		UpdatesCount = (LinearLayout) v.findViewById(R.id.count_update);
		ivShareUpdate = (ImageView) v.findViewById(R.id.img_home_share_update);
		ivSearchUpdate = (ImageView) v.findViewById(R.id.img_home_search_update);
		new_update_count = (TextView) v.findViewById(R.id.updates_count);

		ivSearchUpdate.setVisibility(View.VISIBLE);

		ivShareUpdate.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				FragmentManager fm = getFragmentManager();
				FragmentTransaction transaction = fm.beginTransaction();
				Fragment content = fm.findFragmentById(R.id.content_frame);
				transaction.hide(content);
				transaction.add(R.id.content_frame, new RespShareNewUpdate(getActivity(),3,"live",imageLoad,imgoptions), "ShareUpdate");
				transaction.addToBackStack("ShareUpdate");
				transaction.commit();

			}
		});

		UpdatesCount.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				UpdatesCount.setVisibility(View.GONE);
				new GetDataTasktop().execute(topidd);
				int current = mPullRefreshListView.getRefreshableView().getFirstVisiblePosition() +1;
				
				mPullRefreshListView.getRefreshableView().setSelection(0);
				
			}
		});
		
		ivSearchUpdate.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				FragmentManager fm = getFragmentManager();
				FragmentTransaction transaction = fm.beginTransaction();
				Fragment content = fm.findFragmentById(R.id.content_frame);
				transaction.hide(content);

				transaction.add(R.id.content_frame, new Search(getActivity(),3,imageLoad,imgoptions), "ShareUpdate");
				transaction.addToBackStack("ShareUpdate");
				transaction.commit();
			}
		});

		menuButton.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				/** Replacing the MenuFragment with Parent Fragment **/
				android.support.v4.app.Fragment newContent = new HomeAdap(getActivity(),0, imageLoad,imgoptions);
				if (getActivity() instanceof ReponsiveList)
				{
					ReponsiveList ra = (ReponsiveList) getActivity();
					ra.switchToMenu(newContent);
				}
			}
		});
		new getDataAsync().execute();
		grid = new GridAdapter(imageLoad,imgoptions);
		callAsynchronousTask();
		return v;

	}
	
	String topidd=null,bottomidd=null;
	ReponsiveList rList = new ReponsiveList();
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		
		mPullRefreshListView.setAdapter(grid);

		// Set a listener to be invoked when the list should be refreshed.
		mPullRefreshListView.setOnRefreshListener(new OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        	if(new_array_home_data!=null){
    		new GetDataTasktop().execute(topidd);
    		UpdatesCount.setVisibility(View.GONE);
        	}else{
        		new GetDataTasktop().execute(topidd);
        		UpdatesCount.setVisibility(View.GONE);
        	}
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        	if(new_array_home_data!=null && new_array_home_data.size()!=0){
        		 int arr_size = new_array_home_data.size();
        		 bottomidd = new_array_home_data.get(arr_size-1).getID(); 
        		 new GetDataTaskbottom().execute(bottomidd);
        	} else{
                new GetDataTaskbottom().execute(bottomidd);
        	}
        	
        }
		});
		
	}
	

	private class GetDataTaskbottom extends AsyncTask<String, Void, ArrayList<HomeData>>
	{
		@Override
		protected ArrayList<HomeData> doInBackground(String... params)
		{
			String bottomid = null;
			int userupdate = 0;
			ArrayList<HomeData> arrya_home_data = null;
			if(params[0]!=null){
				bottomid = params[0];
				userupdate = Integer.parseInt(bottomid);
				String pagetype = "getlast";
		   	 arrya_home_data = WebService.Webservice_live.callWebServiceJson(appPrefs.getUser_name(), appPrefs.getUser_password(),userupdate,pagetype);
			}
			return arrya_home_data;
		}

		@Override
		protected void onPostExecute(ArrayList<HomeData> result)
		{
			if(result!=null){
			new_array_home_data.addAll(result);
			grid.notifyDataSetChanged();
			}
			mPullRefreshListView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}
	
	
	private class GetDataTasktop extends AsyncTask<String, Void, ArrayList<HomeData>>
	{
		ArrayList<HomeData> fetched = new ArrayList<HomeData>();
		@Override
		protected ArrayList<HomeData> doInBackground(String... params)
		{
			String topid = params[0];
			int userupdate = 0;
			if(topid!=null){
				userupdate = Integer.parseInt(topid);
			}
			
			String pagetype = "getall";
		   	 fetched = WebService.Webservice_live.callWebServiceJson(appPrefs.getUser_name(), appPrefs.getUser_password(),userupdate,pagetype);
		   	 return fetched;
		}

		@Override
		protected void onPostExecute(ArrayList<HomeData> result)
		{
			if(result!=null){
			new_array_home_data.clear();
			new_array_home_data.addAll(0,result);
			grid.notifyDataSetChanged();
			}
			mPullRefreshListView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}
	
	private class getDataAsync extends AsyncTask<Void, Void, ArrayList<HomeData>>
	{
		final Dialog myDialog = showDialogWithText();
		@Override
		protected ArrayList<HomeData> doInBackground(Void... params)
		{
			int userupdate = 0 ;
			String pagetype = "getall";
		   	 ArrayList<HomeData> arrya_home_data = WebService.Webservice_live.callWebServiceJson(appPrefs.getUser_name(), appPrefs.getUser_password(),userupdate,pagetype);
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
			mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
			mPullRefreshListView.setShowIndicator(false);
			mPullRefreshListView.setBackgroundResource(android.R.color.white);
			if(result!=null){
			new_array_home_data.addAll(result);
			}
			mPullRefreshListView.setAdapter(grid);

			ListView actualListView = mPullRefreshListView.getRefreshableView();
			
			myDialog.dismiss();
			super.onPostExecute(result);
		}
	}

	// Save Instance of List item on OnSaveInstanceState
	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		outState.putInt("mPos", mPos);
		Log.i("onSaveInstanceState", "HomeAdap onSaveInstanceState");

	}

	ImageLoader imageLoad;
	DisplayImageOptions imgoptions;

	private class GridAdapter extends BaseAdapter
	{
		ImageLoader imageLoadAdapter;
		DisplayImageOptions imgoptionsAdapter;

		public GridAdapter(ImageLoader imageLoader, DisplayImageOptions option)
		{
			imageLoadAdapter = imageLoader;
			imgoptionsAdapter = option;

		}

		public View getView(final int position, View convertView, ViewGroup parent)
		{
			if (convertView == null)
			{
				view = new SampleItem();
				convertView = getActivity().getLayoutInflater().inflate(R.layout.row, null);

				view.user_icon = (ImageView) convertView.findViewById(R.id.user_image);
				view.full_name = (TextView) convertView.findViewById(R.id.full_name);
				view.rating_bar = (RatingBar) convertView.findViewById(R.id.ratingBar_row);
				view.rating_text = (TextView) convertView.findViewById(R.id.recommand);
				view.user_name = (TextView) convertView.findViewById(R.id.user_name);
				view.twitter = (ImageView) convertView.findViewById(R.id.twitter);
				view.text = (TextView) convertView.findViewById(R.id.text);
				view.post = (TextView) convertView.findViewById(R.id.right_post);			
				view.attachment_image = (ImageView) convertView.findViewById(R.id.attachment_image);
				view.attachment = (WebView) convertView.findViewById(R.id.attachment);
				view.video = (WebView) convertView.findViewById(R.id.video);
				view.created_text = (TextView) convertView.findViewById(R.id.CreatedText);
				view.sharedby_text = (TextView) convertView.findViewById(R.id.sharedText);
				view.like = (TextView) convertView.findViewById(R.id.like);
				view.like1 = (TextView) convertView.findViewById(R.id.like1);
				view.share = (TextView) convertView.findViewById(R.id.share);
				view.comment = (TextView) convertView.findViewById(R.id.Comment);
				view.comment1 = (TextView) convertView.findViewById(R.id.Comment1);
				view.delete = (TextView) convertView.findViewById(R.id.Delete);
				view.reply = (TextView) convertView.findViewById(R.id.Reply);
				view.rl_row = (LinearLayout) convertView.findViewById(R.id.row_layout_all);							
				view.layoutNowFollowing = (LinearLayout) convertView.findViewById(R.id.layout_is_now_following);
				view.layoutConnectShare = (LinearLayout) convertView.findViewById(R.id.layout_connect_share);
				view.layoutConnectShare_new = (LinearLayout) convertView.findViewById(R.id.layout_connect_share_new);
				view.layoutConnectShare_user = (LinearLayout) convertView.findViewById(R.id.layout_connect_share_user);
				view.textNowFollowing = (TextView) convertView.findViewById(R.id.text_follower);
				view.textConnectShare = (TextView) convertView.findViewById(R.id.text_connect_share);
				view.textConnectShare_new_location = (TextView) convertView.findViewById(R.id.text_connect_share_new_location);
				view.textConnectShare_new_category = (TextView) convertView.findViewById(R.id.text_connect_share_new_category);
				view.textConnectShare_user_location = (TextView) convertView.findViewById(R.id.text_connect_share_user_location);
				view.textConnectShare_user_category = (TextView) convertView.findViewById(R.id.text_connect_share_user_category);

				view.category = (TextView) convertView.findViewById(R.id.row_category_value);						
				view.categorytext = (TextView) convertView.findViewById(R.id.row_category_text);						
				view.within = (TextView) convertView.findViewById(R.id.row_within_value);						
				view.withintext = (TextView) convertView.findViewById(R.id.row_within_text);						
				view.dayweek = (TextView) convertView.findViewById(R.id.row_day_week_value);		
				view.location_join = (TextView) convertView.findViewById(R.id.tv_new_location);
				view.category_join = (TextView) convertView.findViewById(R.id.tv_new_category);
				view.text_new = (TextView) convertView.findViewById(R.id.text_new);
				view.connected_join = (TextView) convertView.findViewById(R.id.TextView02_join);
				view.layout_join = (LinearLayout) convertView.findViewById(R.id.full_name_join_layout);
				view.user_name_join = (TextView) convertView.findViewById(R.id.user_name_join);
				view.full_name_join = (TextView) convertView.findViewById(R.id.full_name_join);
				view.more_business = (TextView) convertView.findViewById(R.id.more_business);

				convertView.setTag(view);
			}
			else
			{
				view = (SampleItem) convertView.getTag();
				convertView.setTag(view);
			}
			
			Display display = getActivity().getWindowManager().getDefaultDisplay(); 
			Point size = new Point();
		        display.getSize(size);
		        int widthScreen = size.x;
		        widthScreen=widthScreen-150;
		        if(widthScreen<=330){
		        	view.like.setTextSize(12);
			    	view.like1.setTextSize(12);
			    	view.comment.setTextSize(12);
			    	view.comment1.setTextSize(12);
			    	view.reply.setTextSize(12);
			    	view.delete.setTextSize(12);
			    	view.share.setTextSize(12);
		        }else{
		        	view.like.setTextSize(14);
			    	view.like1.setTextSize(13);
			    	view.comment.setTextSize(14);
			    	view.comment1.setTextSize(13);
			    	view.reply.setTextSize(14);
			    	view.delete.setTextSize(14);
			    	view.share.setTextSize(14);
		        }

			if (!new_array_home_data.get(position).getCategoryNameNeeds().equals(""))
			{
				view.category.setVisibility(View.VISIBLE);
				view.categorytext.setVisibility(View.VISIBLE);
				view.category.setText(new_array_home_data.get(position).getCategoryNameNeeds());
			}
			else
			{
				view.category.setVisibility(View.GONE);
				view.categorytext.setVisibility(View.GONE);
			}			
			if (!new_array_home_data.get(position).getpostString().equals(""))
			{
				view.post.setVisibility(View.VISIBLE);				
				view.post.setText(new_array_home_data.get(position).getpostString());
			}else
			{
				view.post.setVisibility(View.GONE);				
			}		
			if (!new_array_home_data.get(position).getSharedByText().equals(""))
			{
				view.sharedby_text.setVisibility(View.VISIBLE);
				view.sharedby_text.setText("Shared By :" + new_array_home_data.get(position).getSharedByText());
			}
			else
			{
				view.sharedby_text.setVisibility(View.GONE);
			}

			if (new_array_home_data.get(position).getNeedsTime().length() <= 0 || new_array_home_data.get(position).getNeedsTime().equals("0"))
			{
				view.within.setVisibility(View.GONE);
				view.withintext.setVisibility(View.GONE);
				view.dayweek.setVisibility(View.GONE);	
			}else{
				view.within.setVisibility(View.VISIBLE);
				view.withintext.setVisibility(View.VISIBLE);			
				view.within.setText(new_array_home_data.get(position).getNeedsTime() + " ");
				
				if (new_array_home_data.get(position).getNeedsPeriod().length() <= 0 || new_array_home_data.get(position).getNeedsPeriod().equals("'"))
				{
					view.dayweek.setVisibility(View.GONE);
				}
				else{
					view.dayweek.setVisibility(View.VISIBLE);				
					view.dayweek.setText(new_array_home_data.get(position).getNeedsPeriod());
				}
			}
			
			if (appPrefs.getUser_name().equals(new_array_home_data.get(position).getUserName()))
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
				view.user_name.setVisibility(View.VISIBLE);
				view.user_name.setText(new_array_home_data.get(position).getUserName());
			}
			else
			{
				view.user_name.setVisibility(View.GONE);
			}

			if (!new_array_home_data.get(position).getUserRating().equals("null"))
			{
				view.rating_bar.setVisibility(View.VISIBLE);
				view.rating_bar.setRating(Float.parseFloat(new_array_home_data.get(position).getUserRating()));
				view.rating_text.setVisibility(View.VISIBLE);				
				view.rating_text.setText("Recommends " + new_array_home_data.get(position).getProfileUserName());
				view.rating_bar.setOnTouchListener(new OnTouchListener()
				{
					@Override
					public boolean onTouch(View arg0, MotionEvent arg1)
					{
						return true;
					}
				});

			}
			else
			{	
				view.rating_bar.setVisibility(View.GONE);
				view.rating_text.setVisibility(View.GONE);
			}

			if (new_array_home_data.get(position).getSource().equals("twitter"))
			{
				view.twitter.setVisibility(View.VISIBLE);
			}
			else
			{
				view.twitter.setVisibility(View.GONE);
			}
			
			view.more_business.setVisibility(View.GONE);

			if (new_array_home_data.get(position).getFollowUserID().length() > 0)
			{
				view.layoutNowFollowing.setVisibility(View.VISIBLE);
				view.layoutConnectShare_new.setVisibility(View.VISIBLE);
				view.layoutConnectShare_user.setVisibility(View.VISIBLE);
				view.text.setVisibility(View.GONE);
				
				//get now following counts....
				String textadpt = new_array_home_data.get(position).getText();
				int more = Integer.parseInt(textadpt.split(",")[1]);
				more=more-1;
				
				if(more>=1){
					if(more==1){
						view.more_business.setText("and "+more+" more member");
						view.more_business.setVisibility(View.VISIBLE);	
					}else{
						view.more_business.setText("and "+more+" more members");
						view.more_business.setVisibility(View.VISIBLE);	
					}
					
				}else{
					view.more_business.setVisibility(View.GONE);
				}
				
				
				
				view.more_business.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						
						FragmentManager fm = getFragmentManager();
						FragmentTransaction transaction = fm.beginTransaction();
						Fragment content = fm.findFragmentById(R.id.content_frame);
						transaction.hide(content);
						transaction.add(R.id.content_frame, new UserDetails_withUpdates(getActivity(),2,imageLoad,imgoptions,new_array_home_data.get(position).getUserID(),true), "HomeAdap");
						transaction.addToBackStack("HomeAdap");
						transaction.commit();
					}
				});
				
				
				view.textNowFollowing.setText(new_array_home_data.get(position).getFollowUserFullName());
				view.textNowFollowing.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View arg0)
					{

						FragmentManager fm = getFragmentManager();
						FragmentTransaction transaction = fm.beginTransaction();
						Fragment content = fm.findFragmentById(R.id.content_frame);
						transaction.hide(content);
						transaction.add(R.id.content_frame, new UserDetails_withUpdates(getActivity(),2, imageLoad,imgoptions,new_array_home_data.get(position).getFollowUserID(), true), "HomeAdap");
						transaction.addToBackStack("HomeAdap");
						transaction.commit();
					}
				});

				view.textConnectShare_new_category.setText(new_array_home_data.get(position).getFollowCategory());
				view.textConnectShare_new_location.setText(new_array_home_data.get(position).getFollowLocation());
				view.textConnectShare_user_category.setText(new_array_home_data.get(position).getOgoingCategoryName());
				view.textConnectShare_user_location.setText(new_array_home_data.get(position).getLocation());

				view.textConnectShare.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View arg0)
					{
						FragmentManager fm = getFragmentManager();
						FragmentTransaction transaction = fm.beginTransaction();
						Fragment content = fm.findFragmentById(R.id.content_frame);
						transaction.hide(content);
						transaction.add(R.id.content_frame, new UserDetails_withUpdates(getActivity(),2, imageLoad,imgoptions,new_array_home_data.get(position).getFollowUserID(), true), "HomeAdap");
						transaction.addToBackStack("HomeAdap");
						transaction.commit();
					}
				});

			}
			else if (!new_array_home_data.get(position).getText().equals(""))
			{
				view.layoutNowFollowing.setVisibility(View.GONE);
				view.layoutConnectShare.setVisibility(View.GONE);
				view.layoutConnectShare_new.setVisibility(View.GONE);
				view.layoutConnectShare_user.setVisibility(View.GONE);
				view.text.setVisibility(View.VISIBLE);				
				view.text.setText(addClickablePart(new_array_home_data.get(position),position), TextView.BufferType.SPANNABLE);				
				MatchFilter matchFilter = new MatchFilter()
				{
					public final boolean acceptMatch(CharSequence s, int start, int end)
					{
						Log.i("CharSequence", "CharSequence" + s);
						Log.i("start", "start" + start);
						Log.i("end", "end" + end);
						return true;
					}
				};

				final String scheme = "http://";

				TransformFilter transformFilter = new TransformFilter()
				{
					public final String transformUrl(final Matcher match, String url)
					{
						Log.i("match", "match" + match);
						Log.i("url", "url" + url);
						return url;
					}
				};

				TransformFilter transformFiltername = new TransformFilter()
				{
					public final String transformUrl(final Matcher match, String url)
					{
						Log.i("match", "match" + match);
						Log.i("url", "url" + url);
						return url;
					}
				};

				TransformFilter transformFilterhash = new TransformFilter()
				{
					public final String transformUrl(final Matcher match, String url)
					{
						Log.i("match", "match" + match);
						Log.i("url", "url" + url);
						return url;
					}
				};
				Pattern screenNamePattern = Pattern.compile("(@[a-zA-Z0-9_]+)");
				Pattern hashTagsPattern = Pattern.compile("(#[a-zA-Z0-9_-]+)");
				Pattern hyperLinksPattern = Pattern.compile("([Hh][tT][tT][pP][sS]?:\\/\\/[^ ,'\">\\]\\)]*[^\\. ,'\">\\]\\)])");

				Linkify.addLinks(view.text, screenNamePattern, scheme, matchFilter, transformFiltername);
				Linkify.addLinks(view.text, hashTagsPattern, scheme, matchFilter, transformFilterhash);
				Linkify.addLinks(view.text, hyperLinksPattern, scheme, matchFilter, transformFilter);
				Linkify.addLinks(view.text, Linkify.EMAIL_ADDRESSES);

			}
			else
			{
				view.text.setVisibility(View.GONE);
			}

			if (new_array_home_data.get(position).getAttachmentThumb().contains(".jpeg") || new_array_home_data.get(position).getAttachmentThumb().contains(".jpg")|| new_array_home_data.get(position).getAttachmentThumb().contains(".png") || new_array_home_data.get(position).getAttachmentThumb().contains(".gif")|| new_array_home_data.get(position).getAttachmentThumb().contains(".bmp") || new_array_home_data.get(position).getAttachmentThumb().contains(".tif") || new_array_home_data.get(position).getAttachmentThumb().contains(".JPEG")|| new_array_home_data.get(position).getAttachmentThumb().contains(".JPG") || new_array_home_data.get(position).getAttachmentThumb().contains(".PNG")|| new_array_home_data.get(position).getAttachmentThumb().contains(".GIF")|| new_array_home_data.get(position).getAttachmentThumb().contains(".BMP") || new_array_home_data.get(position).getAttachmentThumb().contains(".TIF"))
			{
				if (!new_array_home_data.get(position).getAttachmentHeight().equals("") && !new_array_home_data.get(position).getAttachmentWidth().equals(""))
				{
					view.attachment_image.setVisibility(View.VISIBLE);
					int height = Integer.parseInt(new_array_home_data.get(position).getAttachmentHeight());
					int width = Integer.parseInt(new_array_home_data.get(position).getAttachmentWidth());
					
					if (new_array_home_data.get(position).getAttachment300Height().length() > 0 && !new_array_home_data.get(position).getAttachment300Height().equalsIgnoreCase("null"))
					{
						height = Integer.parseInt(new_array_home_data.get(position).getAttachment300Height());
						
					}
					
					if (new_array_home_data.get(position).getAttachment300Width().length() > 0 && !new_array_home_data.get(position).getAttachment300Width().equalsIgnoreCase("null"))
					{
						width = Integer.parseInt(new_array_home_data.get(position).getAttachment300Width());
						
					}
					
					float scale = getActivity().getResources().getDisplayMetrics().density;
					
					   Log.i("scale",""+scale);
					   
				    view.attachment_image.setLayoutParams(new LayoutParams((int) (width * scale + 0.5f), (int) (height * scale + 0.5f)));
				   
					if(width>=widthScreen){
						
						float yyy =(float) (widthScreen * 1.0 / width * 1.0);
						 height = (int) (height*yyy);
						 width = (int) (width*yyy);
						view.attachment_image.setLayoutParams(new LayoutParams(width, height));
					}else{
						view.attachment_image.setLayoutParams(new LayoutParams(width, height));
					}
					
					
					
					
					imageLoad.displayImage(new_array_home_data.get(position).getAttachment300(), view.attachment_image, imgoptions);
				}
				view.attachment.setVisibility(View.GONE);
			}
			else
			{
				view.attachment_image.setVisibility(View.GONE);
				if (!new_array_home_data.get(position).getAttachment().contains(".pdf") && !new_array_home_data.get(position).getAttachment().contains(".txt") && new_array_home_data.get(position).getAttachment().equals(""))
				{
					view.attachment.setVisibility(View.GONE);
				}
				else
				{
					view.attachment.setVisibility(View.VISIBLE);
					
					final String IMG_TAG = "<img src='doc.png' />";
					final String MIME_TYPE = "text/html";
					final String ENCODING = "utf-8";

					view.attachment.loadDataWithBaseURL("file:///android_asset/", IMG_TAG, MIME_TYPE, ENCODING, null);
				}
			}

			view.attachment.setOnTouchListener(new OnTouchListener()
			{
				@Override
				public boolean onTouch(View v, MotionEvent event)
				{
					if (event.getAction() != MotionEvent.ACTION_UP) return true;
					String url = "http://docs.google.com/gview?embedded=true&url=" + new_array_home_data.get(position).getAttachment().toString();

					FragmentManager fm = getFragmentManager();
					FragmentTransaction transaction = fm.beginTransaction();
					Fragment content = fm.findFragmentById(R.id.content_frame);
					transaction.hide(content);
					transaction.add(R.id.content_frame, new Url_view_message(getActivity(),2,imageLoad,imgoptions,1,url), "Comment");
					transaction.addToBackStack("Comment");
					transaction.commit();
					return true;
				}
			});

			if (!new_array_home_data.get(position).getYoutubeURL().equals(""))
			{
				view.video.setVisibility(View.VISIBLE);
				String url = new_array_home_data.get(position).getYoutubeURL();
				Log.i("", "URL = " + url);

				String html;

				if(url.contains("youtube"))
				{
					url = url.replace("/v/", "/embed/"); 
					String splitwww[] = url.split("http://www.youtube.com/embed/");	
					view.urlcode = splitwww[0];
					html = getHTML(url);	
				}

				else
				{
					html = getHTMLvim(url);

				}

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
			
			
			view.video.setOnTouchListener(new OnTouchListener()
			{
				@Override
				public boolean onTouch(View v, MotionEvent event)
				{
					if (event.getAction() != MotionEvent.ACTION_UP) return false;
					String url = new_array_home_data.get(position).getYoutubeURL();

					if(url.contains("youtube"))
					{	
						FragmentManager fm = getFragmentManager();
						FragmentTransaction transaction = fm.beginTransaction();
						Fragment content = fm.findFragmentById(R.id.content_frame);
						transaction.hide(content);
						transaction.add(R.id.content_frame, new Url_view(getActivity(),2,imageLoad,imgoptions,1,"null",url), "Comment");
						transaction.addToBackStack("Comment");
						transaction.commit();

					}					
					else
					{
						GlobalVariables.window="end";

						Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://player.vimeo.com/video/"+url));
						startActivity(browserIntent);
					}

					return false;
				}
			});

			if (!new_array_home_data.get(position).getCreatedText().equals(""))
			{
				view.created_text.setVisibility(View.VISIBLE);
				view.created_text.setText(new_array_home_data.get(position).getCreatedText());
			}
			else
			{
				view.created_text.setVisibility(View.GONE);
			}

			if (!new_array_home_data.get(position).getImageURL().equals(""))
			{
				imageLoadAdapter.displayImage(new_array_home_data.get(position).getImageURL(), view.user_icon, imgoptionsAdapter);
			}
			else
			{
				view.user_icon.setImageResource(R.drawable.twitter_new);
			}

			if (!new_array_home_data.get(position).getLikedCount().equals("0"))
			{
				Log.i(" like value", new StringBuilder(String.valueOf(new_array_home_data.get(position).getLikedCount())).append(new_array_home_data.get(position).getUserName()).toString());
				view.like1.setVisibility(View.VISIBLE);
				view.like1.setText("(" + new_array_home_data.get(position).getLikedCount() + ")");
			}
			else
			{
				view.like1.setVisibility(View.GONE);
			}

			if (!new_array_home_data.get(position).getCommentsCount().equals("0"))
			{
				view.comment1.setVisibility(View.VISIBLE);
				view.comment1.setText("(" + new_array_home_data.get(position).getCommentsCount() + ")");
			}
			else
			{
				view.comment1.setVisibility(View.GONE);
			}

			if (new_array_home_data.get(position).getNeedsTime().length() > 0 && Integer.parseInt(new_array_home_data.get(position).getNeedsTime()) > 0)
			{
				view.comment.setText("Reply");
				view.comment1.setVisibility(View.GONE);

				if (!appPrefs.getUser_name().equals(new_array_home_data.get(position).getFullName()))
				{
					view.reply.setVisibility(View.GONE);
				}
			}
			else
			{
				view.comment.setText("Comment");
			}

			if (new_array_home_data.get(position).getUpdateCategoryName().equals("Joined"))
			{
				
			}
			
			
			if (new_array_home_data.get(position).getUpdateCategoryName().equals("Extra"))
			{
				view.like.setVisibility(View.GONE);
				view.share.setVisibility(View.GONE);
				view.comment.setVisibility(View.GONE);
				view.reply.setVisibility(View.GONE);
				view.like1.setVisibility(View.GONE);
				view.comment1.setVisibility(View.GONE);
				view.delete.setVisibility(View.GONE);
				
				
				
			}
			else
			{
				view.like.setVisibility(View.VISIBLE);
				view.share.setVisibility(View.VISIBLE);
				view.comment.setVisibility(View.VISIBLE);
			}
			
			if (new_array_home_data.get(position).getUpdateCategoryName().equals("Joined"))
			{
				view.like.setVisibility(View.GONE);
				view.share.setVisibility(View.GONE);
				view.comment.setVisibility(View.GONE);
				view.reply.setVisibility(View.GONE);
				view.like1.setVisibility(View.GONE);
				view.comment1.setVisibility(View.GONE);
				view.delete.setVisibility(View.GONE);
				view.location_join.setText("Location : "+new_array_home_data.get(position).getLocation());
				view.category_join.setText("Category : "+new_array_home_data.get(position).getOgoingCategoryName());
				view.text_new.setVisibility(View.VISIBLE);
				view.location_join.setVisibility(View.VISIBLE);
				view.category_join.setVisibility(View.VISIBLE);
				view.text.setText(new_array_home_data.get(position).getOneLineBio());
				view.rating_bar.setVisibility(View.GONE);
				view.connected_join.setVisibility(View.VISIBLE);
				view.layout_join.setVisibility(View.VISIBLE);
				view.full_name_join.setText(new_array_home_data.get(position).getFullName());
				
			}
			else
			{
				view.text_new.setVisibility(View.GONE);
				view.location_join.setVisibility(View.GONE);
				view.category_join.setVisibility(View.GONE);
				view.connected_join.setVisibility(View.GONE);
				view.layout_join.setVisibility(View.GONE);
			}

			view.like.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					new Likeasync(new_array_home_data.get(position).getID(), position).execute(getActivity());
				}
			});
			view.sharedby_text.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					FragmentManager fm = getFragmentManager();
					FragmentTransaction transaction = fm.beginTransaction();
					Fragment content = fm.findFragmentById(R.id.content_frame);
					transaction.hide(content);
					transaction.add(R.id.content_frame, new ShareUpdateUsingUpdateID(getActivity(),2,imageLoad,imgoptions,Integer.parseInt(new_array_home_data.get(position).getID()),false), "Comment");
					transaction.addToBackStack("Comment");
					transaction.commit();
										
				}
			});
			
			view.share.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					new Shareasync().execute(new_array_home_data.get(position).getID());

				}
			});

			view.comment.setOnClickListener(new OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							FragmentManager fm = getFragmentManager();
							FragmentTransaction transaction = fm.beginTransaction();
							Fragment content = fm.findFragmentById(R.id.content_frame);
							transaction.hide(content);
							transaction.add(R.id.content_frame, new Comment(getActivity(),2,imageLoad,imgoptions,Integer.parseInt(new_array_home_data.get(position).getID()), position,((TextView)v).getText().toString(),mHandler), "Comment");
							transaction.addToBackStack("Comment");
							transaction.commit();

						}

					});

			view.delete.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
					builder.setTitle("oGoing");
					builder.setMessage("Do you want to delete this update?").setPositiveButton("Yes", new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int id)
						{
							new delete(new_array_home_data.get(position).getID(),position).execute(new_array_home_data.get(position).getID());
						}
					}).setNegativeButton("No", new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int id)
						{

						}
					});
					AlertDialog dialog = builder.create();
					dialog.show();

				}
			});
			view.reply.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					Log.i("", "Row Clicked");

					FragmentManager fm = getFragmentManager();
					FragmentTransaction transaction = fm.beginTransaction();
					Fragment content = fm.findFragmentById(R.id.content_frame);
					transaction.hide(content);
					transaction.add(R.id.content_frame, new Reply(getActivity(),2,imageLoad,imgoptions,Integer.parseInt(new_array_home_data.get(position).getID()),new_array_home_data.get(position).getUserName()), "UpdateDetail");
					transaction.addToBackStack("UpdateDetail");
					transaction.commit();
				}
			});

			view.attachment_image.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					
					int height = parseSize(new_array_home_data.get(position).getAttachment300Height(), new_array_home_data.get(position).getAttachmentHeight());
					int width = parseSize(new_array_home_data.get(position).getAttachment300Width(), new_array_home_data.get(position).getAttachmentWidth());

					String url = new_array_home_data.get(position).getAttachment();

					FragmentManager fm = getFragmentManager();
					FragmentTransaction transaction = fm.beginTransaction();
					Fragment content = fm.findFragmentById(R.id.content_frame);
					transaction.hide(content);
					transaction.add(R.id.content_frame, new Image_view(getActivity(),2,imageLoad,imgoptions,new_array_home_data.get(position),position,width,height,url), "LiveAdap");
					transaction.addToBackStack("LiveAdap");
					transaction.commit();
				}
			});
			view.rl_row.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					Log.i("", "Row Clicked");

					FragmentManager fm = getFragmentManager();
					FragmentTransaction transaction = fm.beginTransaction();
					Fragment content = fm.findFragmentById(R.id.content_frame);
					transaction.hide(content);
								
					if(new_array_home_data.get(position).getFollowUserName().length() <= 0 && !new_array_home_data.get(position).getUpdateCategoryName().equals("Joined"))
					{
					
						transaction.add(R.id.content_frame, new UpdateDetail(getActivity(),2,imageLoad,imgoptions,new_array_home_data.get(position),position,mHandler,lHandler), "LiveAdap");
					}
					else
					{
						transaction.add(R.id.content_frame, new UserDetails_withUpdates(getActivity(),2,imageLoad,imgoptions,new_array_home_data.get(position).getUserID(),true), "LiveAdap");
					}
					
					transaction.addToBackStack("LiveAdap");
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

		// Uses the scaled size when present, otherwise the full size.
		private int parseSize(String scaled, String full)
		{
			if (scaled != null && scaled.length() > 0 && !scaled.equalsIgnoreCase("null"))
			{
				return Integer.parseInt(scaled);
			}
			return Integer.parseInt(full);
		}

		// Marks @names, #tags and links in the update text as clickable spans.
		private SpannableStringBuilder addClickablePart(final HomeData homeObj, final int position)
		{
			final String str = homeObj.getText();
			SpannableStringBuilder ssb = new SpannableStringBuilder(str);
			int indAt = str.indexOf("@");
			int indHash = str.indexOf("#");
			int indhttp = str.indexOf("htt");

			while (indAt != -1)
			{
				final int idx2 = str.indexOf(" ", indAt);
				int idx21 = idx2;
				if (idx21 == -1)
				{
					idx21 = str.length();
				}
				final String clickString = str.substring(indAt, idx21);

				ClickableSpan clickSpan = new ClickableSpan()
				{
					@Override
					public void onClick(View widget)
					{
						String sentence = str;
						sentence_email = "null";
						String somestring = "null";										


						String[] words = sentence.split(" ");
						for (int x = 0; x < words.length; x++)
						{
							if (checkEmail(words[x]))
							{
								sentence_email = words[x];
								int ind_email = sentence_email.indexOf("@");								
								somestring = sentence_email.substring(ind_email, sentence_email.length());										
							} 
						}

						if(checkEmail(sentence_email) && somestring.equals(clickString.substring(0)))
						{
							GlobalVariables.window="end";
							Intent intent = new Intent(Intent.ACTION_VIEW);
							Uri data = Uri.parse("mailto:" + sentence_email);
							intent.setData(data);
							startActivity(intent);	
						}
						else if(!homeObj.getSource().equals("twitter"))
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
				};
				ssb.setSpan(clickSpan, indAt, idx21, 0);
				indAt = str.indexOf("@", idx21);
			}

			while (indHash != -1)
			{
				final int idx22 = str.indexOf(" ", indHash);
				int idx2 = idx22;
				if (idx2 == -1)
				{
					idx2 = str.length();
				}
				final String clickString = str.substring(indHash, idx2);

				ClickableSpan clickSpan = new ClickableSpan()
				{
					@Override
					public void onClick(View widget)
					{
						FragmentManager fm = getFragmentManager();
						FragmentTransaction transaction = fm.beginTransaction();
						Fragment content = fm.findFragmentById(R.id.content_frame);
						transaction.hide(content);
						transaction.add(R.id.content_frame, new SearchAdap(getActivity(),2,imageLoad,imgoptions,clickString.substring(1)), "Comment");
						transaction.addToBackStack("Comment");
						transaction.commit();
					}
				};
				ssb.setSpan(clickSpan, indHash, idx2, 0);
				indHash = str.indexOf("#", idx2);
			}

			while (indhttp != -1)
			{
				final int idx222 = str.indexOf(" ", indhttp);
				int idx221 = idx222;
				if (idx221 == -1)
				{
					idx221 = str.length();
				}
				final String clickString = str.substring(indhttp, idx221);

				ClickableSpan clickSpan = new ClickableSpan()
				{
					@Override
					public void onClick(View widget)
					{

						FragmentManager fm = getFragmentManager();
						FragmentTransaction transaction = fm.beginTransaction();
						Fragment content = fm.findFragmentById(R.id.content_frame);
						transaction.hide(content);
						Log.i("profile name value for # ", clickString.substring(1));
						transaction.add(R.id.content_frame, new Url_view(getActivity(),2,imageLoad,imgoptions,1,clickString.substring(0),homeObj,"",mHandler,lHandler,position), "Comment");
						transaction.addToBackStack("Comment");
						transaction.commit();
					}
				};
				ssb.setSpan(clickSpan, indhttp, idx221, 0);
				indhttp = str.indexOf("htt", idx221);
			}
			return ssb;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		Display display = getActivity().getWindowManager().getDefaultDisplay(); 
		Point size = new Point();
	        display.getSize(size);
	        int widthScreen = size.x;
	        widthScreen=widthScreen-150;
	        int widthScreeny = size.y;
	        widthScreeny = widthScreeny-150;
		try
		{			
			// set text size for different screen sizes.
			if (widthScreen <= 330){
			view.like.setTextSize(12);
	    	view.like1.setTextSize(12);
	    	view.comment.setTextSize(12);
	    	view.comment1.setTextSize(12);
	    	view.reply.setTextSize(12);
	    	view.delete.setTextSize(12);
	    	view.share.setTextSize(12);
			}else{
				view.like.setTextSize(14);
	        	view.like1.setTextSize(13);
	        	view.comment.setTextSize(14);
	        	view.comment1.setTextSize(13);
	        	view.reply.setTextSize(14);
	        	view.delete.setTextSize(14);
	        	view.share.setTextSize(14);
			}
		}
		catch (Exception ex)
		{
		}
	}

	public interface OnRefreshListener
	{
		void onRefresh();
	}

	private class Likeasync extends AsyncTask<Context, Void, String>
	{
		final Dialog myDialog = showDialogWithText();
		int myposition;
		String updateid;
		String LikedCount = "null";

		public Likeasync(String st, int pos)
		{
			this.myposition = pos;
			this.updateid = st;
		}

		@Override
		protected String doInBackground(Context... params)
		{
			int update_id = Integer.parseInt(updateid);
			JSONObject ja = WebService.Webservice_LikeUpdate.callWebServiceJson(appPrefs.getUser_name(), appPrefs.getUser_password(), update_id);
			try
			{
				String status = ja.getString("status");
				LikedCount = ja.getString("LikedCount");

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
			myDialog.setCancelable(false);
			myDialog.show();
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(String result)
		{
			if (!"null".equals(LikedCount))
			{
				if (new_array_home_data.get(myposition).getLikedCount().equals(LikedCount))
				{
					Toast.makeText(getActivity(), "You have already liked this update", Toast.LENGTH_LONG).show();
				}
				else
				{

					new_array_home_data.get(myposition).setLikedCount(LikedCount);
				}
			}
			grid.notifyDataSetChanged();
			mPullRefreshListView.onRefreshComplete();
			myDialog.dismiss();
			super.onPostExecute(result);
		}
	}

	private class Shareasync extends AsyncTask<String, Void, String>
	{
		final Dialog myDialog = showDialogWithText();
		String shareStatus = "NULL";

		@Override
		protected String doInBackground(String... params)
		{
			int updateid = Integer.parseInt(params[0]);
			JSONObject object = WebService.Webservice_ShareUpdate.callWebServiceJson(appPrefs.getUser_name(), appPrefs.getUser_password(), updateid);
			try
			{
				if (object != null) shareStatus = object.getString("status");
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
			myDialog.setCancelable(false);
			myDialog.show();
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(String result)
		{
			if (shareStatus.equals("true"))
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setMessage("Update is shared with network!!").setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int id)
					{
						dialog.dismiss();
					}
				});
				AlertDialog alert = builder.create();
				alert.show();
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
		final Dialog myDialog = showDialogWithText();
		String deleteStatus = "false";

		int position;

		public delete(String id, int pos)
		{
			this.position = pos;
		}

		@Override
		protected String doInBackground(String... params)
		{
			int updateid = Integer.parseInt(params[0]);
			JSONObject object = WebService.Webservice_DeleteUpdate.callWebServiceJson(appPrefs.getUser_name(), appPrefs.getUser_password(), updateid);
			try
			{
				deleteStatus = object.getString("status");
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
			myDialog.setCancelable(false);
			myDialog.show();
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(String result)
		{
			if (deleteStatus.equals("true"))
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
	

	private class count_updates extends AsyncTask<String, Void, String>
	{
		final Dialog myDialog = showDialogWithText();
		String deleteStatus = "0";

		int position;

		@Override
		protected String doInBackground(String... params)
		{
			try {
				JSONObject object = WebService.Webservice_GetUnreadUpdatesCount.callWebServiceJson(appPrefs.getUser_name(), appPrefs.getUser_password(),
						new_array_home_data.get(0).getID());
				deleteStatus = object.getString("UpdatesCount");
			} catch (Exception e) {

				e.printStackTrace();
			}
			
			
			return null;
		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(String result)
		{
			if (!deleteStatus.equals("0"))
			{
				UpdatesCount.setVisibility(View.VISIBLE);
				if (deleteStatus.equals("1"))
				{
					new_update_count.setText(deleteStatus+" new update");
				}else
					new_update_count.setText(deleteStatus+" new updates");
			}
			super.onPostExecute(result);
		}
	}

	public Dialog showDialogWithText()
	{
		final Dialog mDialog = new Dialog(getActivity());
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(R.layout.dialog_custom_wait);
		return mDialog;
	}

	public String getHTML(String url)
	{
		String html1 = "<iframe class=\"youtube-player\" style=\"border: 0; width: 100%; height: 95%; padding:0px; margin:0px\" id=\"ytplayer\" type=\"text/html\" src=\"" + url + "?fs=0\" frameborder=\"0\">\n" + "</iframe>\n";
		return html1;
	}

	public String getHTMLvim(String url)
	{
		String embedHTML = "<iframe src=\"http://player.vimeo.com/video/" + url + "\" width=\"100%\" height=\"100%\" frameborder=\"0\" webkitAllowFullScreen mozallowfullscreen allowFullScreen></iframe> ";
		return embedHTML;
	}

	private boolean checkEmail(String email)
	{
		return EMAIL_ADDRESS_PATTERN.matcher(email).matches();
	}

	private class SampleItem
	{
		TextView full_name, text, created_text, sharedby_text, like1, comment1, user_name, within, dayweek, withintext, more_business ,location_join, category_join, has_join, text_new, connected_join, user_name_join, full_name_join, post, category, categorytext;
		ImageView user_icon, twitter, attachment_image;
		RatingBar rating_bar;
		WebView attachment, video;
		TextView like, share, comment, delete, reply, rating_text, textNowFollowing, textConnectShare, textConnectShare_new_location, textConnectShare_new_category, textConnectShare_user_location, textConnectShare_user_category;
		String urlcode = null;
		LinearLayout rl_row, layoutNowFollowing, layoutConnectShare, layoutConnectShare_new, layoutConnectShare_user, layout_join;
	}

	private Timer timer;

	@Override
	public void onDestroyView()
	{
		if (timer != null)
		{
			timer.cancel();
			timer = null;
		}
		super.onDestroyView();
	}

	// Polls the server for the unread update count every 40 seconds.
	public void callAsynchronousTask()
	{
		final Handler handler = new Handler();
		if (timer != null)
		{
			timer.cancel();
		}
		timer = new Timer();
		TimerTask doAsynchronousTask = new TimerTask()
		{
			@Override
			public void run()
			{
				handler.post(new Runnable()
				{
					public void run()
					{
						try
						{
							new count_updates().execute("");
						}
						catch (Exception e)
						{
						}
					}
				});
			}
		};
		timer.schedule(doAsynchronousTask, 0, 40000);
	}

	Handler mHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			int position = msg.arg1;
			
			if(msg.obj.toString().equals("Comment"))
			{
				new_array_home_data.get(position).setCommentsCount(new StringBuilder(String.valueOf(Integer.parseInt(new_array_home_data.get(position).getCommentsCount())+msg.arg2)).toString());
			}
			else
			{
				new_array_home_data.remove(position);
			}
			
			grid.notifyDataSetChanged();
		}
	};
	
	Handler lHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			int position = msg.arg1;
						
			if(msg.obj.toString().equals("Like"))
			{
				new_array_home_data.get(position).setLikedCount(new StringBuilder(String.valueOf(Integer.parseInt(new_array_home_data.get(position).getLikedCount()))).toString());
			}
			else
			{
				new_array_home_data.remove(position);
			}
			
			grid.notifyDataSetChanged();
			
		}
	};

	private class getUserProfile extends AsyncTask<Void, Void, ArrayList<HomeData>>
	{
		final Dialog myDialog = showDialogWithText();
		String username;
		String Iduser = "null";

		@Override
		protected ArrayList<HomeData> doInBackground(Void... params)
		{
			try
			{
				JSONObject obj = WebService.Webservice_GetUserInfoByUserName.callWebServiceJson(UserSearch_profile);
				Iduser = obj.getString("ID");
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPreExecute()
		{
			myDialog.setCancelable(false);
			myDialog.show();
		}

		@Override
		protected void onPostExecute(ArrayList<HomeData> result)
		{
			myDialog.dismiss();
			if (Iduser.equals("0") || Iduser.equals("null"))
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setTitle("oGoing");
				builder.setMessage("This business does not exist on oGoing").setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int id)
					{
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
				Fragment content = fm.findFragmentById(R.id.content_frame);
				transaction.hide(content);
				transaction.add(R.id.content_frame, new UserDetails_withUpdates(getActivity(),2,imageLoad,imgoptions,Iduser,false), "Comment");
				transaction.addToBackStack("Comment");
				transaction.commit();
			}

		}
	}
}
