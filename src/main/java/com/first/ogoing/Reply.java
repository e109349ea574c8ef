/*
 * Shows a reply screen where the user types text that is sent to a web service along with an ID
 * and the stored login, after which the screen closes. The ID and an optional name come in through
 * a constructor and are carried across recreation in the saved state. onCreateView must run before
 * onActivityCreated, because the latter looks up its views in the root view stored by the former.
 * While the user types, onTextChanged removes listed words from the field. On send, text with
 * anything tag-like is refused, an "@name " prefix is added when a name is set, and SendReply
 * posts the text off the main thread and reports the outcome in a dialog.
 */
package com.first.ogoing;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;
import com.first.data.HomeData;
import com.first.webservice.WebService;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own TextWatcher, and onActivityCreated registers it on the input field.
 */
public class Reply extends SherlockFragment implements TextWatcher{
	WebView attachment,video;
	TextView tv_name,tv_username,text,comment,like,createdtime;
	EditText et_value;
	Button btn_post,back; 
	Fragment newContent; 
	ImageView iv,attachment_image,img_share,img_delete,img_like,img_comment,img_reply,ivhome,btn_postnodata;
	FragmentTransaction fragmentTransaction;
	AppPrefs appPrefs;
	/**
	 * Root view inflated in onCreateView; onActivityCreated reads it to find the button and field
	 * views.
	 */
	View v;
	RatingBar ratingBar;
	ImageLoader imageLoad;
	DisplayImageOptions imgoptions;
	/**
	 * Sent as the ID of the reply request, saved in onSaveInstanceState, and restored in
	 * onCreateView when it is still 0.
	 */
	int userID;
	Activity context =null;
	ArrayList<HomeData> hd;
	// Matches any text containing something that looks like an HTML tag
	public final Pattern html_ADDRESS_PATTERN = Pattern.compile(".*\\<(.|\n)*?>.*", Pattern.DOTALL);
	/**
	 * When set, the posted text gets "@" plus this value and a space in front of it. A null value
	 * leaves the text as typed.
	 */
	String username =null;

	   /**
	    * Android recreates fragments through this public no-argument constructor. An instance made
	    * this way gets userID and username back from the saved state in onCreateView.
	    */
	   public Reply() {
	   }

	   
	   /**
	    * Leaves username null, so replies made through this instance get no "@" prefix.
	    */
	   public Reply(FragmentActivity activity, int para1,
		    ImageLoader imgloadertest, DisplayImageOptions imgoptions2,
		    int position2) {

		   	context = activity;
			imageLoad = imgloadertest;
			imgoptions = imgoptions2;
			userID = position2;
	}
	
	
		/**
		 * Same as the other constructor, but it also sets the name used for the "@" prefix.
		 */
		public Reply(Activity con, int para1,
			    ImageLoader imgloadertest, DisplayImageOptions imgoptions2,
			    int position2,String s) {

			   	context = con;
				imageLoad = imgloadertest;
				imgoptions = imgoptions2;
				userID = position2;
				username = s;
		}
	   
	   @Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	        v = inflater.inflate(R.layout.reply, null);
	        // A userID of 0 counts as "not set", which is the case after a restart through the
	        // no-argument constructor. Only then are both values read back from the keys written
	        // in onSaveInstanceState.
	        if (userID == 0 && savedInstanceState != null) {
	        	userID = savedInstanceState.getInt("userID");
	        	username = savedInstanceState.getString("username");
	        }
	        
			InputMethodManager inputManager = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);

			 // SHOW_FORCED opens the keyboard as soon as the screen appears, without the user
			 // tapping the field.
			 inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED,
					 InputMethodManager.HIDE_IMPLICIT_ONLY);
	        
	        // Consume touches so they don't reach the views underneath
	        v.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					return true;
				}
			});  
	        
	        return v;
	    }

	   @Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			// Built here because getActivity() is available now. SendReply later reads the stored
			// user name and password from it.
			appPrefs=new AppPrefs(getActivity());
			btn_post = (Button) v.findViewById(R.id.btn_send_reply);	
			back = (Button) v.findViewById(R.id.menu_for_left);
			et_value = (EditText) v.findViewById(R.id.edit_comment_value);
			et_value.setFocusableInTouchMode(true);
			
	          et_value.addTextChangedListener(this);
	          et_value.requestFocus();
			
			btn_post.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
					
					// Blank or whitespace-only text gives the toast and sends nothing. For
					// example, "   " trims to length 0.
					if(et_value.getText().toString().trim().length()>=1){
						// The tag check runs on the untrimmed text. On a match, only the dialog is
						// shown and nothing is sent.
						if(checkhtml(et_value.getText().toString())){
						AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
						builder.setMessage("You cannot enter any Html tag ")
				           .setCancelable(false)
				           .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				        	  
				               public void onClick(DialogInterface dialog, int id) {
				            	   dialog.dismiss();
				               }
				           });
				    AlertDialog alert = builder.create();
				    alert.show();
						}
					else{
						
						if(username != null){
							// For example, with username "amy" and field text "  hi ", the field
							// becomes "@amy hi". SendReply reads the field itself, so the prefix
							// is part of what is posted.
							et_value.setText("@"+username+" "+et_value.getText().toString().trim());
						}
						
						// A new task is made on every tap, because an AsyncTask can be executed
						// only once.
						new SendReply().execute();
					}	
					}
					else{
						Toast.makeText(getActivity(), "Field should not be Blank!", Toast.LENGTH_LONG).show();
					}
				
					InputMethodManager inputManager = (InputMethodManager) getActivity()
							.getSystemService(Context.INPUT_METHOD_SERVICE);

					// Here v is the clicked button, not the fragment's root view, so its window
					// token is used.
					inputManager.hideSoftInputFromWindow(v.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
					
				}
			});
	
			back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
					// Returns to the previous fragment without sending anything.
					getFragmentManager().popBackStack();
					
				}
			});
		}
		
		/**
		 * Posts the field text with the stored credentials and userID. The outcome is kept in
		 * status, not in the returned value.
		 */
		private class SendReply extends AsyncTask<Void, Void, String> {	
			/**
			 * Starts as the string "null", so status.equals never meets a null. It becomes "true"
			 * only when the server's status field is exactly "true".
			 */
			String status="null";
			String likestatus=null;
			/**
			 * Built while the outer task object is created, and showDialogWithText uses
			 * getActivity(). So a SendReply must be made while the fragment is attached.
			 */
			final Dialog myDialog = showDialogWithText();

			@Override
			protected String doInBackground(Void... arg0) {
				// Runs on a background thread. The field text is read here, after any "@" prefix
				// was added in the click handler.
				final JSONObject ja= WebService.Webservice_ReplyUpdateUsingUpdateID.callWebServiceJson(appPrefs.getUser_name(), appPrefs.getUser_password(),userID,et_value.getText().toString());
				if(ja!=null){
					try {
						// getString throws JSONException when the key is absent. That case, like a
						// null response, leaves status at "null" and leads to the failure message.
						likestatus=ja.getString("status");
						if(likestatus.equals("true")){
							status=likestatus;
														
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				return null;
				
			}
			@Override
			protected void onPreExecute() {
				myDialog.show();
				super.onPreExecute();
			}
			@Override
			protected void onPostExecute(final String result) {
				// The wait dialog can be cancelled with Back, so the user may have left this
				// screen while the reply was sent.
				if (getActivity() == null)
					return;
				// Any status other than "true" shows the failure dialog.
				if(status.equals("true")){
					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
					builder.setMessage("Replied Successfully")
			           .setCancelable(false)
			           .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			               public void onClick(DialogInterface dialog, int id) {
			            	   dialog.dismiss();
			               }
			           });
			    AlertDialog alert = builder.create();
			    alert.show();
				}
				else{
					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
					builder.setMessage("Replied not Successfully")
			           .setCancelable(false)
			           .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			               public void onClick(DialogInterface dialog, int id) {
			            	   dialog.dismiss();
			               }
			           });
			    AlertDialog alert = builder.create();
			    alert.show();
				}
				// The result dialogs belong to the activity, so they stay on screen after the wait
				// dialog closes and this fragment is popped.
				myDialog.dismiss();
				getFragmentManager().popBackStack();
				super.onPostExecute(result);
			}
		}
		
		@Override
		public void onSaveInstanceState(Bundle outState) {
			super.onSaveInstanceState(outState);
			// These keys must match those read in onCreateView.
			outState.putInt("userID", userID);
			outState.putString("username", username);
		}

		public Dialog showDialogWithText() {
			Dialog mDialog = new Dialog(getActivity());

			// Android requires window features to be requested before content is set, so this call
			// must come before setContentView.
			mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

			mDialog.setContentView(R.layout.dialog_custom_wait);

			// The dialog is returned unshown. SendReply shows it in onPreExecute and dismisses it
			// in onPostExecute.
			return mDialog;
		}
		
		/**
		 * matches() must cover the whole input. With DOTALL the '.' parts cross line breaks, so any
		 * '<' followed later by '>' counts as a tag: "a <b> c" and "a\n<b>" both match.
		 */
		private boolean checkhtml(String email) {
			Matcher matcher = html_ADDRESS_PATTERN.matcher(email);
			return matcher.matches();
		}
			
		/**
		 * TextWatcher requires this method and beforeTextChanged, but all filtering happens in
		 * onTextChanged.
		 */
		@Override
		public void afterTextChanged(Editable s) {
			
		}
		
		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
				int arg3) {
	
		}
		
		// Strips blocked words from the input as the user types
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
						
			// The four values are joined with no separators. For example, text "ab" with start 1,
			// before 0 and count 1 is logged as "ab101".
			Log.i("CharSequence", "CharSequence "+s+start+before+count);
			// Words are checked once a space or line break ends them. The word still being typed is left
			// out, as it may yet become a longer, ordinary word ("bad" on the way to "badge").
			String ended = et_value.getText().toString().replaceAll("\\s*\\S*\\z", "");
			// Splitting on a single space keeps line breaks inside tokens, and runs of spaces give
			// empty tokens. For example, "a  b" gives ["a", "", "b"].
			String about_temp[] = ended.split(" ");
			String new_msg = et_value.getText().toString();
			int j=0;
			// With one token, j is 0, so that token is checked. With two or more tokens, j is 1.
			if(about_temp.length==1) j=0;
			else j=1;
			if(new_msg.equals(null)){}
			else{
				new_msg.substring(count);
				// The checks run for insertions (before 0) and for equal-length replacements. A
				// deletion such as before 1, count 0 skips them.
				if(before==0 || before == count) {
				
				// The test looks at the full text, including the word still being typed, but the
				// lines checked come from ended. For example, "hi\nbad\nxy" gives ended "hi\nbad"
				// and the lines "hi" and "bad", of which "bad" matches. Every line is checked, the
				// first one included.
				if(new_msg.contains("\n")){
					      String about_temp1[] = ended.split("\n");
					      for(int i=0;i<about_temp1.length;i++){
				   if(about_temp1[i].equalsIgnoreCase("ass")||about_temp1[i].equalsIgnoreCase("anus")
				   ||about_temp1[i].equalsIgnoreCase("arse")||about_temp1[i].equalsIgnoreCase("arsehole")
				   ||about_temp1[i].equalsIgnoreCase("ass")||about_temp1[i].equalsIgnoreCase("ass-hat")
				   ||about_temp1[i].equalsIgnoreCase("ass-jabber")||about_temp1[i].equalsIgnoreCase("ass-pirate")
				   ||about_temp1[i].equalsIgnoreCase("assbag")||about_temp1[i].equalsIgnoreCase("assbandit")
				   ||about_temp1[i].equalsIgnoreCase("assbanger")||about_temp1[i].equalsIgnoreCase("assbite")
				   ||about_temp1[i].equalsIgnoreCase("assclown")||about_temp1[i].equalsIgnoreCase("asscock")
				   ||about_temp1[i].equalsIgnoreCase("asscracker")||about_temp1[i].equalsIgnoreCase("asses")
				   ||about_temp1[i].equalsIgnoreCase("assface")||about_temp1[i].equalsIgnoreCase("assfuck")
				   ||about_temp1[i].equalsIgnoreCase("assfucker")||about_temp1[i].equalsIgnoreCase("assgoblin")
				   ||about_temp1[i].equalsIgnoreCase("asshat")||about_temp1[i].equalsIgnoreCase("asshead")
				   ||about_temp1[i].equalsIgnoreCase("asshole")||about_temp1[i].equalsIgnoreCase("asshopper")
				   ||about_temp1[i].equalsIgnoreCase("assjacker")||about_temp1[i].equalsIgnoreCase("asslick")
				   ||about_temp1[i].equalsIgnoreCase("asslicker")||about_temp1[i].equalsIgnoreCase("assmonkey")
				   ||about_temp1[i].equalsIgnoreCase("assmunch")||about_temp1[i].equalsIgnoreCase("assmuncher")
				   ||about_temp1[i].equalsIgnoreCase("assnigger")||about_temp1[i].equalsIgnoreCase("asspirate")
				   ||about_temp1[i].equalsIgnoreCase("assshit")||about_temp1[i].equalsIgnoreCase("assshole")
				   ||about_temp1[i].equalsIgnoreCase("asssucker")||about_temp1[i].equalsIgnoreCase("asswad")
				   ||about_temp1[i].equalsIgnoreCase("asswipe")||about_temp1[i].equalsIgnoreCase("axwound")
				   ||about_temp1[i].equalsIgnoreCase("bad")||about_temp1[i].equalsIgnoreCase("fuck")
				   ||about_temp1[i].equalsIgnoreCase("nude")||about_temp1[i].equalsIgnoreCase("naked")){
				   // The line matched case-insensitively, but only exact, case-sensitive,
				   // standalone copies of it are removed. With lines "bad" and "badge", the text
				   // becomes "\nbadge"; a typed "Bad" removes only "Bad".
				   new_msg =  new_msg.replaceAll("(?<!\\S)" + Pattern.quote(about_temp1[i]) + "(?!\\S)", "");
				   // new_msg carries each removal forward, so later matches in the same call work
				   // on the already shortened text. The field is rewritten after each match.
				   et_value.setText(new_msg);
				   // The whole text was replaced, so the cursor is set after the last character
				   // for typing to go on at the end.
				   et_value.setSelection(et_value.length());	
				   }
				   
				   if(about_temp1[i].equalsIgnoreCase("ass\n")||about_temp1[i].equalsIgnoreCase("anus\n")
				   ||about_temp1[i].equalsIgnoreCase("arse\n")||about_temp1[i].equalsIgnoreCase("arsehole\n")
				   ||about_temp1[i].equalsIgnoreCase("ass\n")||about_temp1[i].equalsIgnoreCase("ass-hat\n")
				   ||about_temp1[i].equalsIgnoreCase("ass-jabber\n")||about_temp1[i].equalsIgnoreCase("ass-pirate\n")
				   ||about_temp1[i].equalsIgnoreCase("assbag\n")||about_temp1[i].equalsIgnoreCase("assbandit\n")
				   ||about_temp1[i].equalsIgnoreCase("assbanger\n")||about_temp1[i].equalsIgnoreCase("assbite\n")
				   ||about_temp1[i].equalsIgnoreCase("assclown\n")||about_temp1[i].equalsIgnoreCase("asscock\n")
				   ||about_temp1[i].equalsIgnoreCase("asscracker\n")||about_temp1[i].equalsIgnoreCase("asses\n")
				   ||about_temp1[i].equalsIgnoreCase("assface\n")||about_temp1[i].equalsIgnoreCase("assfuck\n")
				   ||about_temp1[i].equalsIgnoreCase("assfucker\n")||about_temp1[i].equalsIgnoreCase("assgoblin\n")
				   ||about_temp1[i].equalsIgnoreCase("asshat\n")||about_temp1[i].equalsIgnoreCase("asshead\n")
				   ||about_temp1[i].equalsIgnoreCase("asshole\n")||about_temp1[i].equalsIgnoreCase("asshopper\n")
				   ||about_temp1[i].equalsIgnoreCase("assjacker\n")||about_temp1[i].equalsIgnoreCase("asslick\n")
				   ||about_temp1[i].equalsIgnoreCase("asslicker\n")||about_temp1[i].equalsIgnoreCase("assmonkey\n")
				   ||about_temp1[i].equalsIgnoreCase("assmunch\n")||about_temp1[i].equalsIgnoreCase("assmuncher\n")
				   ||about_temp1[i].equalsIgnoreCase("assnigger\n")||about_temp1[i].equalsIgnoreCase("asspirate\n")
				   ||about_temp1[i].equalsIgnoreCase("assshit\n")||about_temp1[i].equalsIgnoreCase("assshole\n")
				   ||about_temp1[i].equalsIgnoreCase("asssucker\n")||about_temp1[i].equalsIgnoreCase("asswad\n")
				   ||about_temp1[i].equalsIgnoreCase("asswipe\n")||about_temp1[i].equalsIgnoreCase("axwound\n")
				   ||about_temp1[i].equalsIgnoreCase("bad\n")||about_temp1[i].equalsIgnoreCase("fuck\n")
				   ||about_temp1[i].equalsIgnoreCase("nude\n")||about_temp1[i].equalsIgnoreCase("naked\n")){
				   // Same removal as above, with the line break as part of the quoted pattern.
				   new_msg =  new_msg.replaceAll("(?<!\\S)" + Pattern.quote(about_temp1[i]) + "(?!\\S)", "");
				   et_value.setText(new_msg);
				   et_value.setSelection(et_value.length());
				   }
				      }}					
				   
				   // The start index simplifies to j. For example, with four tokens and j 1 it is
				   // 4 - (4 - 1) = 1, so the first token is checked only when it is the only one.
				   for(int i=about_temp.length - (about_temp.length - j);i<about_temp.length;i++){
				   if(about_temp[i].equalsIgnoreCase("ass")||about_temp[i].equalsIgnoreCase("anus")
				   ||about_temp[i].equalsIgnoreCase("arse")||about_temp[i].equalsIgnoreCase("arsehole")
				   ||about_temp[i].equalsIgnoreCase("ass")||about_temp[i].equalsIgnoreCase("ass-hat")
				   ||about_temp[i].equalsIgnoreCase("ass-jabber")||about_temp[i].equalsIgnoreCase("ass-pirate")
				   ||about_temp[i].equalsIgnoreCase("assbag")||about_temp[i].equalsIgnoreCase("assbandit")
				   ||about_temp[i].equalsIgnoreCase("assbanger")||about_temp[i].equalsIgnoreCase("assbite")
				   ||about_temp[i].equalsIgnoreCase("assclown")||about_temp[i].equalsIgnoreCase("asscock")
				   ||about_temp[i].equalsIgnoreCase("asscracker")||about_temp[i].equalsIgnoreCase("asses")
				   ||about_temp[i].equalsIgnoreCase("assface")||about_temp[i].equalsIgnoreCase("assfuck")
				   ||about_temp[i].equalsIgnoreCase("assfucker")||about_temp[i].equalsIgnoreCase("assgoblin")
				   ||about_temp[i].equalsIgnoreCase("asshat")||about_temp[i].equalsIgnoreCase("asshead")
				   ||about_temp[i].equalsIgnoreCase("asshole")||about_temp[i].equalsIgnoreCase("asshopper")
				   ||about_temp[i].equalsIgnoreCase("assjacker")||about_temp[i].equalsIgnoreCase("asslick")
				   ||about_temp[i].equalsIgnoreCase("asslicker")||about_temp[i].equalsIgnoreCase("assmonkey")
				   ||about_temp[i].equalsIgnoreCase("assmunch")||about_temp[i].equalsIgnoreCase("assmuncher")
				   ||about_temp[i].equalsIgnoreCase("assnigger")||about_temp[i].equalsIgnoreCase("asspirate")
				   ||about_temp[i].equalsIgnoreCase("assshit")||about_temp[i].equalsIgnoreCase("assshole")
				   ||about_temp[i].equalsIgnoreCase("asssucker")||about_temp[i].equalsIgnoreCase("asswad")
				   ||about_temp[i].equalsIgnoreCase("asswipe")||about_temp[i].equalsIgnoreCase("axwound")
				   ||about_temp[i].equalsIgnoreCase("bad")||about_temp[i].equalsIgnoreCase("fuck")
				   ||about_temp[i].equalsIgnoreCase("nude")||about_temp[i].equalsIgnoreCase("naked")){
				   // As above, only standalone copies of the token are removed. In "so bad badge ",
				   // j is 1, "bad" matches, and the text becomes "so  badge ".
				   new_msg =  new_msg.replaceAll("(?<!\\S)" + Pattern.quote(about_temp[i]) + "(?!\\S)", "");
				   // Writes the shortened text back. The cursor is then moved to the end, as in
				   // the line-break branch.
				   et_value.setText(new_msg);
				   et_value.setSelection(et_value.length());	
				   }
				   
				   // Tokens from the space split keep any attached line break. So "bad\n" appears
				   // when a blocked word is followed by a line break and then a space, as in
				   // "so bad\n x y".
				   if(about_temp[i].equalsIgnoreCase("ass\n")||about_temp[i].equalsIgnoreCase("anus\n")
				   ||about_temp[i].equalsIgnoreCase("arse\n")||about_temp[i].equalsIgnoreCase("arsehole\n")
				   ||about_temp[i].equalsIgnoreCase("ass\n")||about_temp[i].equalsIgnoreCase("ass-hat\n")
				   ||about_temp[i].equalsIgnoreCase("ass-jabber\n")||about_temp[i].equalsIgnoreCase("ass-pirate\n")
				   ||about_temp[i].equalsIgnoreCase("assbag\n")||about_temp[i].equalsIgnoreCase("assbandit\n")
				   ||about_temp[i].equalsIgnoreCase("assbanger\n")||about_temp[i].equalsIgnoreCase("assbite\n")
				   ||about_temp[i].equalsIgnoreCase("assclown\n")||about_temp[i].equalsIgnoreCase("asscock\n")
				   ||about_temp[i].equalsIgnoreCase("asscracker\n")||about_temp[i].equalsIgnoreCase("asses\n")
				   ||about_temp[i].equalsIgnoreCase("assface\n")||about_temp[i].equalsIgnoreCase("assfuck\n")
				   ||about_temp[i].equalsIgnoreCase("assfucker\n")||about_temp[i].equalsIgnoreCase("assgoblin\n")
				   ||about_temp[i].equalsIgnoreCase("asshat\n")||about_temp[i].equalsIgnoreCase("asshead\n")
				   ||about_temp[i].equalsIgnoreCase("asshole\n")||about_temp[i].equalsIgnoreCase("asshopper\n")
				   ||about_temp[i].equalsIgnoreCase("assjacker\n")||about_temp[i].equalsIgnoreCase("asslick\n")
				   ||about_temp[i].equalsIgnoreCase("asslicker\n")||about_temp[i].equalsIgnoreCase("assmonkey\n")
				   ||about_temp[i].equalsIgnoreCase("assmunch\n")||about_temp[i].equalsIgnoreCase("assmuncher\n")
				   ||about_temp[i].equalsIgnoreCase("assnigger\n")||about_temp[i].equalsIgnoreCase("asspirate\n")
				   ||about_temp[i].equalsIgnoreCase("assshit\n")||about_temp[i].equalsIgnoreCase("assshole\n")
				   ||about_temp[i].equalsIgnoreCase("asssucker\n")||about_temp[i].equalsIgnoreCase("asswad\n")
				   ||about_temp[i].equalsIgnoreCase("asswipe\n")||about_temp[i].equalsIgnoreCase("axwound\n")
				   ||about_temp[i].equalsIgnoreCase("bad\n")||about_temp[i].equalsIgnoreCase("fuck\n")
				   ||about_temp[i].equalsIgnoreCase("nude\n")||about_temp[i].equalsIgnoreCase("naked\n")){
				   // The quoted token includes its line break, so "bad\n" followed by a space or
				   // the end of the text is removed with the break. For example, "so bad\n x y"
				   // becomes "so  x y".
				   new_msg =  new_msg.replaceAll("(?<!\\S)" + Pattern.quote(about_temp[i]) + "(?!\\S)", "");
				   et_value.setText(new_msg);
				   // The cursor goes to the end of the rewritten text, as after the other
				   // removals.
				   et_value.setSelection(et_value.length());
				   }
				   
				}}}
				
		}
}
