/*
 * Shows business search results as a pull-to-refresh list inside a fragment hosted in the content
 * frame. onCreateView starts homeasync, which blocks the screen with a wait dialog, fetches page
 * pageid of results for the search terms off the main thread and fills myHomeData, the same list
 * object GridAdapter renders. Pulling up checks the last fetched item's ID, advances pageid and
 * shows the next page in place of the current rows; pulling down only ends the refresh gesture.
 * Tapping a row hides the current content fragment and adds a detail fragment on the back stack,
 * and addClickablePart builds @, # and link spans that navigate the same way. The search terms and
 * mPos are saved in onSaveInstanceState and read back when the fragment is recreated.
 */
package com.first.ogoing;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.first.data.HomeData;
import com.first.data.PopularCategoryData;
import com.first.try_flymenu.ReponsiveList;
import com.first.try_flymenu.adapter.SearchAdap;
import com.first.webservice.Parser;
import com.first.webservice.WebService;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.LinkedList;

public class SearchCategoriesSub extends SherlockFragment {

	/**
	 * mPos stays -1 only when the fragment was built through the no-arg constructor; onCreateView
	 * uses that to decide whether to read saved state, and a value of 4 turns the search text into
	 * the screen title.
	 */
	private int mPos = -1;

	Activity context = null;

	
	/**
	 * Most recent page returned by the web service; pull-up reads its last element's ID, and both
	 * fetch tasks overwrite it from their background threads.
	 */
	ArrayList<PopularCategoryData> arrya_home_data = new ArrayList<PopularCategoryData>();
	/**
	 * The list GridAdapter renders; the adapter holds this very object, so the tasks change its
	 * contents in place and then call notifyDataSetChanged instead of handing over a new list.
	 */
	public ArrayList<PopularCategoryData> myHomeData = new ArrayList<PopularCategoryData>();
	
	final int MENU_MANUAL_REFRESH = 0;
	final int MENU_DISABLE_SCROLL = 1;
	final int MENU_SET_MODE = 2;
	final int MENU_DEMO = 3;
	/**
	 * Page number sent with every search request; it starts at 1 for the first load and
	 * GetDataTaskbottom raises it before each further request, so the first pull-up asks for page
	 * 2 and the second for page 3.
	 */
	int pageid = 1;
	String topidd = null;
	String bottomidd = null;
	
	AppPrefs appPrefs;
	public PullToRefreshListView mPullRefreshListView;
	ReponsiveList rList = new ReponsiveList();
	Fragment newContent;
	FragmentTransaction fragmentTransaction;
	View v;
	SampleItem view;
	ImageView ivShareUpdate;
	Button iv;
	
	TextView title;
	String uname, pwd;
	
	ImageLoader imageLoad ;
	DisplayImageOptions imgoptions;
	public SearchCategoriesSub() {

	}
	String search_for,search_where,id;
	/**
	 * When the framework recreates this fragment it uses the no-arg constructor instead. mPos and
	 * the search terms then come back from the saved state, the loader falls back to the shared one
	 * and the options stay unset.
	 */
	public SearchCategoriesSub(Activity con,int pos,ImageLoader imgld,DisplayImageOptions options,String search_for,String search_where,String id) {

		mPos = pos;
		context = con;
		imageLoad = imgld;
		imgoptions = options;
		this.search_for = search_for;
		this.search_where = search_where;
		this.id = id;
	}
	public static final SearchCategoriesSub newInstance(int title, String message) {
		
		return null;
	}
	private LinkedList<ArrayList<HomeData>> mListItems;
	private ArrayAdapter<ArrayList<HomeData>> mAdapter;
	 private int mImgRes;

	 
	 
	@Override
	public void onResume() {
		Log.i("HomeAdap", "HomeAdap Resume");

		super.onResume();
	}

	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// mPos and the search terms survive recreation. The framework rebuilds the fragment through
		// the no-arg constructor, which leaves mPos at -1, so saved values are read back only then.
		if (mPos == -1 && savedInstanceState != null) {
			mPos = savedInstanceState.getInt("mPos");
			search_for = savedInstanceState.getString("search_for");
			search_where = savedInstanceState.getString("search_where");
			id = savedInstanceState.getString("id");
		}
		if (imageLoad == null)
			imageLoad = ImageLoader.getInstance();
		
		appPrefs=new AppPrefs(getActivity());
		// homeasync appends its result with addAll, so clearing here keeps a second onCreateView
		// on the same instance from showing the rows twice.
		myHomeData.clear();

		v = inflater.inflate(R.layout.search_result, null);
		mPullRefreshListView = (PullToRefreshListView) v.findViewById(R.id.home_list_pull);

		title = (TextView) v.findViewById(R.id.textView1);
		iv = (Button) v.findViewById(R.id.menu_for_left);
		
		
		// When mPos is 4 the search text becomes the title and is then blanked, so the request
		// sent by homeasync carries an empty search_for and only search_where and id narrow it;
		// the blanked value is also what onSaveInstanceState stores.
		if(mPos==4)
		{
		    title.setText(search_for);	
		    search_for = "";
		}
		iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Returns to the previous back-stack entry.
				getFragmentManager().popBackStack(); 
			}
		});
		
		// execute() only queues the work; onPostExecute is posted to the main thread, which is
		// still running this method, so grid is assigned below before the result is handed to it.
		new homeasync().execute();

		grid = new GridAdapter(imageLoad,imgoptions,myHomeData);

		return v;
	}

	public GridAdapter grid;

	
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		 
		
		 // The adapter is set here and again in homeasync.onPostExecute; until that result arrives
		 // the list is bound to the still-empty myHomeData.
		 mPullRefreshListView.setAdapter(grid);
	     // Listener when a Pull-to-Refresh action is detected 
	     mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
	          
	         @Override
	         public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

	            	int arr_size ;
	            	  // Nothing is fetched when the last page was null or empty.
	            	  if(arrya_home_data!=null){
	            		  if(arrya_home_data.size() > 0){  
	            		  arr_size = arrya_home_data.size() ;
	            		  // The last item's ID is passed only so GetDataTaskbottom can check that
	            		  // it parses as an integer; the page actually requested is chosen by
	            		  // pageid.
	            		  bottomidd = arrya_home_data.get(arr_size-1).getID();
	            		  new GetDataTaskbottom().execute(bottomidd); 
	            	  }
	                  }
	              
	         }
	                      
	              
	   
	          @Override
	            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
	             
	        	  // Pull-down fetches nothing; it ends the refresh gesture at once.
	        	  mPullRefreshListView.onRefreshComplete();
	              
	            }
	                      
	    });


	}
	
	
	private class GetDataTaskbottom extends  AsyncTask <String, Void,  ArrayList<PopularCategoryData>>{
		
		int arr_size;
         
		
		
		
		@Override
		protected ArrayList<PopularCategoryData> doInBackground(String... params) {
			
			// With a null ID nothing is requested and the current arrya_home_data is returned
			// unchanged, which onPostExecute then shows again.
			if(params[0]!=null)
			{
				
					String bottomid = params[0];
					// parseInt throws NumberFormatException for a non-numeric ID, before pageid is
					// raised or any request is sent.
					Integer.parseInt(bottomid);
					pageid = pageid + 1; 
					arr_size = arrya_home_data.size(); 
					 // The new page replaces arrya_home_data, so the next pull-up takes its ID
					 // from the last item of this page.
					 arrya_home_data = WebService.GetBusinessSearch_new.callWebServiceJson(search_for,search_where,id,pageid); 
			}
			 
			return arrya_home_data;  
		}


	  	@Override
		protected void onPostExecute( ArrayList<PopularCategoryData> result) {
	  		Log.i("arrya_home_data", "before new top add arraylist "+arrya_home_data.size());
		
		      // Clearing before addAll means the list shows only the page just fetched, not the
		      // earlier pages plus this one.
		      myHomeData.clear();
		      myHomeData.addAll(result);
		      grid.notifyDataSetChanged();
		      mPullRefreshListView.onRefreshComplete();
		  
			  super.onPostExecute(result);
		}
	}


	private class GetDataTasktop extends  AsyncTask <String, Void,  ArrayList<PopularCategoryData>>{
		
		ArrayList<PopularCategoryData> fetched = new ArrayList<PopularCategoryData>();
		
		@Override
		protected  ArrayList<PopularCategoryData> doInBackground(String... params) {
		  	String topid = params[0];
		  	Integer.parseInt(topid);
		
			 // With fetched set to null the ternary below always returns the current
			 // arrya_home_data, after the top ID has been checked as numeric.
			 fetched = null;
		     
			 return fetched == null ? arrya_home_data : fetched ; 
		}
		@Override
		protected void onPostExecute( ArrayList<PopularCategoryData> result) {
			// A null result leaves the rows untouched but still ends the refresh gesture.
			if(result!=null)
			{
				 myHomeData.clear();
				 myHomeData.addAll(result);
			
				 grid.notifyDataSetChanged();
			}
			// Call onRefreshComplete when the list has refreshed
			mPullRefreshListView.onRefreshComplete();

			super.onPostExecute(result);
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// These keys must match the ones onCreateView reads back when mPos is -1.
		outState.putInt("mPos", mPos);
		outState.putString("search_for", search_for);
		outState.putString("search_where", search_where);
		outState.putString("id", id);
		Log.i("onSaveInstanceState", "HomeAdap onSaveInstanceState");

	}


	/**
	 * Wraps url in iframe markup sized to full width and 95% height; for a url U the src attribute
	 * becomes U?fs=0.
	 */
	public String getHTML(String url) {
		String html = "<iframe class=\"youtube-player\" "
				+ "style=\"border: 0; width: 100%; height: 95%;"
				+ " padding:0px; margin:0px\" " + "id=\"ytplayer\" "
				+ "type=\"text/html\" "; 
		html += "src=\"" + url + "?fs=0\" " + "frameborder=\"0\">\n"
				+ "</iframe>\n";
		return html;
	}

	private void LoadPreferences() {

		// Reads the stored user name and password from the private "Pref" preferences; each is the
		// empty string when nothing was saved.
		SharedPreferences settings = getActivity().getSharedPreferences(
				"Pref", Context.MODE_PRIVATE);
		uname = settings.getString(GlobalVariables.UserName, "");
		pwd = settings.getString(GlobalVariables.Password, "");

	}

	private void switchFragment(Fragment fragment) {

		// A detached fragment has no activity, so nothing happens; a host that is not a
		// ReponsiveList is ignored as well.
		if (getActivity() == null)
			return;

		
		if (getActivity() instanceof ReponsiveList) {
			ReponsiveList ra = (ReponsiveList) getActivity();
			ra.switchContent(fragment);
		}
	}
	
/**
 * Builds a title-less dialog with the wait layout but does not show it; the caller controls show
 * and dismiss.
 */
public Dialog showDialogWithText(){
		
		Dialog mDialog;
		mDialog = new Dialog(getActivity());
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(R.layout.dialog_custom_wait);
		return mDialog;
	}
	
private class homeasync extends AsyncTask<Void, Void, ArrayList<PopularCategoryData>>{
	
	
/**
 * Created when the task object is constructed inside onCreateView, where the fragment is attached
 * and getActivity() can supply the dialog's context.
 */
final Dialog myDialog = showDialogWithText();
	
		@Override
		protected ArrayList<PopularCategoryData> doInBackground(Void... arg0) {
			Parser.Mypopular_categorySetGetlist.clear();
			
			arrya_home_data  = WebService.GetBusinessSearch_new.callWebServiceJson(search_for,search_where,id,pageid);
			
			 return arrya_home_data;   
			
		}
		@Override
		protected void onPreExecute() {
		myDialog.show();
			// Non-cancelable so the back key cannot dismiss the dialog while the request runs;
			// onPostExecute dismisses it.
			myDialog.setCancelable(false);
			super.onPreExecute();
		}
	
		@Override 
		protected void onPostExecute( ArrayList<PopularCategoryData> result) {
			
			
		
			// Pulling in both directions is enabled only once the first page has arrived.
			mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
			mPullRefreshListView.setShowIndicator(false);
			mPullRefreshListView.setBackgroundResource(android.R.color.white);
			// myHomeData was cleared in onCreateView, so after this first load it holds exactly
			// this page.
			myHomeData.addAll(result);
			mPullRefreshListView.setAdapter(grid); 
			mPullRefreshListView.getRefreshableView();
			myDialog.dismiss();
			// An empty result shows a non-cancelable alert whose button pops the back stack,
			// leaving this screen.
			if(result.size()==0){
				AlertDialog.Builder builder = new AlertDialog.Builder(
						getActivity());
				builder.setTitle("oGoing");
				builder.setMessage("No records found.").setCancelable(false)
						.setPositiveButton("Ok",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {
										dialog.dismiss();
										getFragmentManager().popBackStack(); 
									}
								});
				AlertDialog alert = builder.create();
				alert.show();
			}
			super.onPostExecute(result);
		}
		}
	

	/**
	 * Holder for one row's child views, kept as the row's tag so a recycled row skips the
	 * findViewById lookups.
	 */
	private class SampleItem
	{
		ImageView user_icon,arrow_indicator;
		TextView full_name,user_name;
		LinearLayout rl_row;
		
	}
	/**
	 * Renders each PopularCategoryData of the given list as a row_follow row; getItem and
	 * getItemId both return the position, not the data object.
	 */
	private class GridAdapter extends BaseAdapter {

		ArrayList<PopularCategoryData> new_array_home_data = new ArrayList<PopularCategoryData>(); 
		
		
		
		ImageLoader imageLoadAdapter;
		DisplayImageOptions imgoptionsAdapter;
		public GridAdapter(ImageLoader imageLoader,DisplayImageOptions option ,ArrayList<PopularCategoryData> myHomeData) {
			imageLoadAdapter = imageLoader;
			imgoptionsAdapter = option;
			
			// Keeps a reference to the caller's list rather than a copy, so getCount and getView
			// see the fragment's current rows.
			new_array_home_data = myHomeData;
			
		    
		}

		@Override
		public int getCount() {

			Log.i("array data", "array data" + new_array_home_data.size());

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

	 

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			if (convertView == null) {
				
				Log.i("array data", "array data" + new_array_home_data);
				// The holder lives in the fragment's view field, which each getView call
				// overwrites; it is only meaningful for the row being bound.
				view = new SampleItem();
				convertView = getActivity().getLayoutInflater().inflate(R.layout.row_follow, null);
				

				view.user_icon = (ImageView) convertView.findViewById(R.id.user_image_follow);
				view.full_name = (TextView) convertView.findViewById(R.id.full_name_follow);
				view.user_name = (TextView) convertView.findViewById(R.id.user_name_follow);
				view.rl_row = (LinearLayout) convertView.findViewById(R.id.row_layout_all_follow);
				
				convertView.setTag(view);

			

			} else {
				view = (SampleItem) convertView.getTag();
				convertView.setTag(view);
			}

			// Rows are recycled, so both branches set visibility explicitly; otherwise a field
			// hidden for an earlier row would stay hidden here.
			if(!new_array_home_data.get(position).getFullName().equals(""))
			{
				view.full_name.setVisibility(View.VISIBLE);
				view.full_name.setText(new_array_home_data.get(position).getFullName());
	
			}else{
				view.full_name.setVisibility(View.GONE);
			}
			
			if(!new_array_home_data.get(position).getUserName().equals(""))
			{
				view.user_name.setVisibility(View.VISIBLE);
				view.user_name.setText(new_array_home_data.get(position).getUserName());
			}else{
				
				view.user_name.setVisibility(View.GONE);
			}

			if(!new_array_home_data.get(position).getImageURL().equals("")){
				imageLoadAdapter.displayImage(new_array_home_data.get(position).getImageURL(), view.user_icon, imgoptionsAdapter) ;
			}else
			{
				// Rows without an image URL show the bundled placeholder drawable.
				view.user_icon.setImageResource(R.drawable.twitter_new);
			}
			// The listener is replaced on every bind so it captures this call's position, which a
			// recycled row needs.
			view.rl_row.setOnClickListener(new View.OnClickListener() {

				@Override 
				public void onClick(View v) {

					
					FragmentManager fm = getFragmentManager();
					FragmentTransaction transaction = fm.beginTransaction();
					// The current content fragment is hidden rather than replaced, and the
					// "ShareUpdate" back-stack entry undoes both the add and the hide on back
					// press.
					transaction.hide(fm.findFragmentById(R.id.content_frame));
					transaction.add(R.id.content_frame,
					 			
					 		new UserDetails_withUpdates(getActivity(), 2,imageLoad,imgoptions,new_array_home_data.get(position).getID(),true),"ShareUpdate");
					 transaction.addToBackStack("ShareUpdate");
					 transaction.commit();
				}
			});
			 
			 


			return convertView;
		}

	 private SpannableStringBuilder addClickablePart(final PopularCategoryData popularCategoryObj) {
			
String str = popularCategoryObj.getDescription();
			
			SpannableStringBuilder ssb = new SpannableStringBuilder(str);
			
			int idx = str.indexOf("@");
			int idx2 = str.indexOf("#");
			int idx3 = str.indexOf("htt");
			
		   // Each @ span opens the details for the post's own ID with false as the last argument;
		   // the tapped text in clickString is not passed on.
		   while(idx!=-1)
		   { 
			   int idxAtEnd = str.indexOf(" ", idx);
					 if (idxAtEnd == -1) { 
						 idxAtEnd = str.length();
					 }
					 final String clickString = str.substring(idx, idxAtEnd);
					 ClickableSpan clickableSpan = new ClickableSpan() {
						 @Override public void onClick(View widget) {
		            		 FragmentManager fm = getFragmentManager();
		     				FragmentTransaction transaction = fm.beginTransaction();
		     				transaction.hide(fm.findFragmentById(R.id.content_frame));
		     				 transaction.add(R.id.content_frame,
		     					 		new UserDetails_withUpdates(getActivity(), 2,imageLoad,imgoptions,popularCategoryObj.getID(),false),"Comment"
		     					 		  			 		);
		     				 transaction.addToBackStack("Comment");
		     				  transaction.commit();
		                 
		            		 
		                 }
		              }; ssb.setSpan(clickableSpan, idx, idxAtEnd, 0);
		      // Searching resumes at the token's end, so each occurrence gets exactly one span and
		      // the loop stops once indexOf returns -1.
		      idx = str.indexOf("@", idxAtEnd);
		    }
		   
		   
		   while(idx2!=-1)
		   { 
			   // idx is reused here as the end of the current # token.
			   idx = str.indexOf(" ", idx2);
					 if (idx == -1) { 
						 idx = str.length();
					 }
					 final String clickString = str.substring(idx2, idx);
					 ClickableSpan clickableSpan = new ClickableSpan() {
						 public void onClick(View widget) {
							 FragmentManager fm = getFragmentManager();
		     				FragmentTransaction transaction = fm.beginTransaction();
		     				transaction.hide(fm.findFragmentById(R.id.content_frame));
	     				 // substring(1) drops the leading # so the search runs on the tag text
	     				 // alone.
	     				 transaction.add(R.id.content_frame,
	     						new SearchAdap(getActivity(), 2,imageLoad,imgoptions,clickString.substring(1))
	    								 		,"Comment"
	     				 		);
	     				 transaction.addToBackStack("Comment");
	     				  transaction.commit();
		                 }
		              };    
				           ssb.setSpan(clickableSpan, idx2, idx, 0);
						   idx2 = str.indexOf("#", idx);
		    }
		   
		   
		   
		   while(idx3!=-1)
		   { 
			   int idx4 = str.indexOf(" ", idx3);
					 if (idx4 == -1) { 
						 idx4 = str.length();
					 }
					 // substring(0) passes the whole token to Url_view, while the log line below
					 // prints it without its first character.
					 final String clickString = str.substring(idx3, idx4);
					 ClickableSpan clickableSpan = new ClickableSpan() {
						 public void onClick(View widget) {
						    FragmentManager fm = SearchCategoriesSub.this.getFragmentManager();
		     				FragmentTransaction transaction = fm.beginTransaction();
		     				transaction.hide(fm.findFragmentById(R.id.content_frame));
		     				Log.i("profile name value for # ", clickString.substring(1));
		     				 transaction.add(R.id.content_frame,
		     						new Url_view(getActivity(), 2,imageLoad,imgoptions,1,clickString.substring(0))
		    								 		,"Comment"
		     				 		);
		     				 transaction.addToBackStack("Comment");
		     				  transaction.commit();
		                 }
		               };      
				           ssb.setSpan(clickableSpan, idx3, idx4, 0);
				           idx3 = str.indexOf("htt", idx4);
		    }
		 return ssb;
		}
		 
		 
	}
}
