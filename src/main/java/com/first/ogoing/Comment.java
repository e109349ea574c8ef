/*
 * Shows a screen where the signed-in user types a comment or reply, posts it to a web service and
 * then returns to the previous fragment. The host builds it with ids, a title and a Handler.
 * onCreateView inflates the layout and restores those values after recreation, and
 * onActivityCreated must run next, because it finds the views inside v and wires the post and back
 * buttons. A post is first checked for blank text and HTML tags; then CommentStatus sends it off
 * the main thread and, on success, passes the position to the Handler. While the user types,
 * onTextChanged removes listed words from the field.
 */
package com.first.ogoing;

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
import com.first.try_flymenu.adapter.HomeAdap;
import com.first.webservice.WebService;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class Comment extends SherlockFragment implements TextWatcher{


	/**
	 * Filled only by the argument constructor; a fragment rebuilt through the no-argument
	 * constructor keeps null here.
	 */
	Activity context = null;
	View v;
	TextView tv_title;
	ImageView btn_post,btn_postnodata;
	Fragment newContent;
	FragmentTransaction fragmentTransaction;
	EditText et_value;
	Button back;
	HomeAdap homeObj = new HomeAdap();
	ImageLoader imageLoad;
	DisplayImageOptions imgoptions;
	ImageView img_like,img_comment,img_reply,img_share,img_delete,iv,ivhome;
	TextView like,comment,createdtime;
	WebView video;
	ImageView attachment_image;
	WebView attachment;
	
	RatingBar ratingBar;

	/**
	 * Sent to the post call as its id and saved and restored with the instance state.
	 */
	int userID;
	/**
	 * Carried into the Handler message as arg1 after a successful post.
	 */
	int position;
	AppPrefs appPrefs;
	ArrayList<HomeData> hd;
	/**
	 * Shown as the header text. Its value ("Comment" or "Reply", in any case) also picks which
	 * result dialog appears.
	 */
	String title;
	/**
	 * May be null. In that case a successful post sends no message.
	 */
	Handler mHandler;
	TextView tv_name,tv_username;
	TextView text;
	/**
	 * The system uses this constructor when it recreates the fragment. The ids and title then come
	 * back from the saved state; context and handler keep their defaults, and with mHandler null
	 * no message is sent after posting.
	 */
	public Comment()
	{

	}
	/**
	 * Only userID, position and title are also written to the saved state. The image loader,
	 * options, activity and handler live only in fields and are lost when the system rebuilds the
	 * fragment.
	 */
	public Comment(Activity con,int pos,ImageLoader imgld,DisplayImageOptions options,int userID,int position,String title, Handler mHandler)
	{
		this.context = con;
		this.imageLoad = imgld;
		this.imgoptions = options;
		this.userID=userID;
		this.position= position;
		this.title=title;
		this.mHandler = mHandler;
	}



	public static final Comment newInstance(int title, String message)
	{


		return null;
	


	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is inflated without a parent. The root is kept in v so onActivityCreated can
		// find the child views later.
		v = inflater.inflate(R.layout.comment, null);
		// A null title marks a fragment built through the no-argument constructor. Only then are
		// the three saved values read back, so values passed to the constructor are never
		// overwritten.
		if (title == null && savedInstanceState != null) {
			userID = savedInstanceState.getInt("userID");
			position = savedInstanceState.getInt("position");
			title = savedInstanceState.getString("title");
		}
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
			      Context.INPUT_METHOD_SERVICE);
			// Forces the soft keyboard open as soon as the screen is built, so the user can type
			// at once.
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 
			      InputMethodManager.HIDE_IMPLICIT_ONLY);

			

			  v.setOnTouchListener(new View.OnTouchListener() {
			      @Override
			      public boolean onTouch(View v, MotionEvent event) {
			          // Consume touches so they do not reach views underneath
			          return true;
			      }
			  });

		return v;
		

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Relies on onCreateView having set v already; every findViewById below searches that
		// inflated view.
		appPrefs=new AppPrefs(getActivity());
		tv_title=(TextView)v.findViewById(R.id.header_text);
		tv_title.setText(title);
		btn_post = (ImageView)v.findViewById(R.id.btn_post_comment);
		back = (Button)v.findViewById(R.id.menu_for_left);
		et_value = (EditText)v.findViewById(R.id.edit_comment_value);
		// Registers this fragment as the watcher, so each edit runs onTextChanged and its word
		// filter.
		et_value.addTextChangedListener(this);


		btn_post.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			// Only text that is not blank after trimming is sent; the untrimmed text is what the
			// task posts.
			if(et_value.getText().toString().trim().length()>0)
			{
				
				
				// Text that fits html_ADDRESS_PATTERN is refused with a dialog, and nothing is
				// sent.
				if(checkhtml(et_value.getText().toString()))
				{
					 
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
				else
				{
					 // A new task is needed for each post, since an AsyncTask runs only once.
					 new CommentStatus().execute();
				}
			}
			else
			{
				Toast.makeText(getActivity(), "Field should not be Blank!", Toast.LENGTH_LONG).show();
			}
				// Runs on all three paths (blank, refused or sent), so the keyboard always closes
				// after a tap.
				InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(
					      Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
			}
		});
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(
					      Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
				// Returns to the fragment below this one on the back stack without posting.
				getFragmentManager().popBackStack();
			}
		});

	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Uses the same keys that onCreateView reads back when title is null.
		outState.putInt("userID", userID);
		outState.putInt("position", position);
		outState.putString("title", title);
	}

	/** function to show dialog with text **/

	public Dialog showDialogWithText() {
		Dialog mDialog;
		mDialog = new Dialog(getActivity());
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(R.layout.dialog_custom_wait);
		return mDialog;
	}

	//For post comment
	private class CommentStatus extends AsyncTask<Void, Void, String> {


		String CommentsCount=null;


		/**
		 * Created when the task is constructed, which happens on the main thread inside the click
		 * handler.
		 */
		final Dialog myDialog = showDialogWithText();
		protected void onPreExecute() {
			myDialog.show();
			super.onPreExecute();
		}
		
		/**
		 * Stays "null" when the response is null or cannot be parsed. onPostExecute then takes the
		 * failure branch.
		 */
		String likestatus = "null";
		@Override
		protected String doInBackground(Void... params) {

			// Sends the stored user name and password, userID and the current field text. A null
			// response counts as failure.
			JSONObject response = WebService.Webservice_PostCommentUsingUpdateID.callWebServiceJson(appPrefs.getUser_name(), appPrefs.getUser_password(), userID, et_value.getText().toString());
			if(response!=null)
			{

				try {
					likestatus=response.getString("status");
					// Only a "true" status yields a result. Any other status, or a missing
					// "CommentsCount", ends in null.
					if(likestatus.equals("true"))
					{
						CommentsCount=response.getString("CommentsCount");
						return CommentsCount;
			
						
					}
					
				}

				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(String commentsCount) {
			
			// Both a Handler and a non-null count are needed. A failed post or a Handler-less
			// fragment sends nothing.
			if(mHandler!=null && commentsCount!=null)
			{
				// arg1 holds the list position, arg2 is 1 and obj is the string "Comment".
				Message msg=new Message();
				msg.arg1=position;
				msg.arg2=1;
				msg.obj="Comment";
				// handleMessage is called directly, not sent, so the receiver runs at once on the
				// main thread, before the wait dialog is dismissed.
				mHandler.handleMessage(msg);
			}
			myDialog.dismiss();
			// The wait dialog can be cancelled with Back, so the user may have left this screen
			// while the comment was sent.
			if (getActivity() == null)
				return;
			// Success is read from likestatus, not from the returned count. The two agree because
			// the count is only returned when the status is "true".
			if(likestatus.equals("true"))
			{
				// The dialog text follows the header text. A title other than "Comment" or "Reply"
				// shows no dialog on either branch.
				if(tv_title.getText().toString().equalsIgnoreCase("Comment"))
				{
				 
				   AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				   builder.setMessage("Comment Added Successfully")
				          .setCancelable(false)
				          .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				              public void onClick(DialogInterface dialog, int id) {
				            	 
				                   dialog.dismiss();
				              }
				          });
				  
				   AlertDialog alert = builder.create();
				   alert.show();
				
				}
				
				if(tv_title.getText().toString().equalsIgnoreCase("Reply"))
				{
				 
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
				

				
			}
			else
			{
				// Failure covers a null response, a parse error and any status other than "true".
				if(tv_title.getText().toString().equalsIgnoreCase("Reply"))
				{
				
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
				if(tv_title.getText().toString().equalsIgnoreCase("Comment"))
				{
				 
				   AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				   builder.setMessage("Comment not Added Successfully")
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
			// Runs on success and failure alike, so the screen closes after every post. The alert
			// was built on the activity, so it stays shown after this fragment is gone.
			getFragmentManager().popBackStack();
			super.onPostExecute(commentsCount);
		}		

	}

	/**
	 * matches() needs the whole text to fit the pattern. Any '<' followed later by '>' counts as a
	 * tag, so "a < b > c" is refused. DOTALL lets '.' cross line breaks, so a line break
	 * before the '<' or after the '>' does not let the text through.
	 */
	public final Pattern html_ADDRESS_PATTERN =
			Pattern.compile(
					".*\\<(.|\n)*?>.*", Pattern.DOTALL
					);

	/**
	 * True when the whole text fits the tag pattern, so any '<' followed later by '>' blocks the
	 * post.
	 */
	private boolean checkhtml(String email) {
		return html_ADDRESS_PATTERN.matcher(email).matches();
	}
	/**
	 * Required by TextWatcher; filtering happens in onTextChanged.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
	        int after) {
	}
	
	// Removes blocked words from the input as they are typed
	@Override
	public void onTextChanged(CharSequence s, int start, int before,
	        int count) {
		
		// Logs the text and the three change values run together, with no separators.
		Log.i("CharSequence","CharSequence "+s+start+before+count);
		// Splitting on a single space keeps punctuation and line breaks attached to words, so
		// "bad," or "bad\nok" do not equal a listed word in this pass.
		// Words are checked once a space or line break ends them. The word still being typed is left
		// out, as it may yet become a longer, ordinary word ("bad" on the way to "badge").
		String ended = et_value.getText().toString().replaceAll("\\s*\\S*\\z", "");
		String s12[] = ended.split(" ");
		String typed = et_value.getText().toString();
		
		// p becomes the index where the word loop starts: 0 when there is one ended word, 1 when
		// there are more.
		int p=0;
		if(s12.length==1){
			p=0;
		}
		else
		{
			p=1;
		}
		// A String obtained from toString() is never null, so the else branch always runs.
		if(typed.equals(null))
		{

		}
		else
		{
			typed.substring(count);
		// Filters only when nothing was removed (before is 0) or when as many characters replaced
		// as were removed. Pure deletions that shorten the text skip the filter. setText reports
		// the whole old and new length, so the nested call after a removal, which makes the text
		// shorter, filters nothing.
		if(before==0||before==count){
		// When the text holds a line break, each line of the ended text is compared whole. "bad"
		// on its own line matches, while "ok bad" as a line does not.
		if(typed.contains("\n")){
			String s2[] = ended.split("\n");
			for(int i=0;i<s2.length;i++)
			{
				// The comparison ignores case, but the removal below uses the line exactly as
				// typed.
				if(s2[i].equalsIgnoreCase("ass")||s2[i].equalsIgnoreCase("anus")||s2[i].equalsIgnoreCase("arse")||s2[i].equalsIgnoreCase("arsehole")||s2[i].equalsIgnoreCase("ass")||s2[i].equalsIgnoreCase("ass-hat")||s2[i].equalsIgnoreCase("ass-jabber")||s2[i].equalsIgnoreCase("ass-pirate")||s2[i].equalsIgnoreCase("assbag")||s2[i].equalsIgnoreCase("assbandit")||s2[i].equalsIgnoreCase("assbanger")||s2[i].equalsIgnoreCase("assbite")||s2[i].equalsIgnoreCase("assclown")||s2[i].equalsIgnoreCase("asscock")||s2[i].equalsIgnoreCase("asscracker")||s2[i].equalsIgnoreCase("asses")||s2[i].equalsIgnoreCase("assface")||s2[i].equalsIgnoreCase("assfuck")||s2[i].equalsIgnoreCase("assfucker")||s2[i].equalsIgnoreCase("assgoblin")||s2[i].equalsIgnoreCase("asshat")||s2[i].equalsIgnoreCase("asshead")||s2[i].equalsIgnoreCase("asshole")||s2[i].equalsIgnoreCase("asshopper")||s2[i].equalsIgnoreCase("assjacker")||s2[i].equalsIgnoreCase("asslick")||s2[i].equalsIgnoreCase("asslicker")||s2[i].equalsIgnoreCase("assmonkey")||s2[i].equalsIgnoreCase("assmunch")||s2[i].equalsIgnoreCase("assmuncher")||s2[i].equalsIgnoreCase("assnigger")||s2[i].equalsIgnoreCase("asspirate")||s2[i].equalsIgnoreCase("assshit")||s2[i].equalsIgnoreCase("assshole")||s2[i].equalsIgnoreCase("asssucker")||s2[i].equalsIgnoreCase("asswad")||s2[i].equalsIgnoreCase("asswipe")||s2[i].equalsIgnoreCase("axwound")||s2[i].equalsIgnoreCase("bad")||s2[i].equalsIgnoreCase("fuck")||s2[i].equalsIgnoreCase("nude")||s2[i].equalsIgnoreCase("naked"))
				{
					
					// The lookarounds need whitespace or a text edge on both sides. With
					// "x\nbad\ny", the middle "bad" goes and its line breaks stay.
					typed = typed.replaceAll("(?<!\\S)" + Pattern.quote(s2[i]) + "(?!\\S)", "");
					// setText puts the cursor at the start, so the next line moves it back to the
					// end for further typing.
					et_value.setText(typed);
					et_value.setSelection(et_value.length());
				}
				
				if(s2[i].equalsIgnoreCase("ass\n")||s2[i].equalsIgnoreCase("anus\n")||s2[i].equalsIgnoreCase("arse\n")||s2[i].equalsIgnoreCase("arsehole\n")||s2[i].equalsIgnoreCase("ass\n")||s2[i].equalsIgnoreCase("ass-hat\n")||s2[i].equalsIgnoreCase("ass-jabber\n")||s2[i].equalsIgnoreCase("ass-pirate\n")||s2[i].equalsIgnoreCase("assbag\n")||s2[i].equalsIgnoreCase("assbandit\n")||s2[i].equalsIgnoreCase("assbanger\n")||s2[i].equalsIgnoreCase("assbite\n")||s2[i].equalsIgnoreCase("assclown\n")||s2[i].equalsIgnoreCase("asscock\n")||s2[i].equalsIgnoreCase("asscracker\n")||s2[i].equalsIgnoreCase("asses\n")||s2[i].equalsIgnoreCase("assface\n")||s2[i].equalsIgnoreCase("assfuck\n")||s2[i].equalsIgnoreCase("assfucker\n")||s2[i].equalsIgnoreCase("assgoblin\n")||s2[i].equalsIgnoreCase("asshat\n")||s2[i].equalsIgnoreCase("asshead\n")||s2[i].equalsIgnoreCase("asshole\n")||s2[i].equalsIgnoreCase("asshopper\n")||s2[i].equalsIgnoreCase("assjacker\n")||s2[i].equalsIgnoreCase("asslick\n")||s2[i].equalsIgnoreCase("asslicker\n")||s2[i].equalsIgnoreCase("assmonkey\n")||s2[i].equalsIgnoreCase("assmunch\n")||s2[i].equalsIgnoreCase("assmuncher\n")||s2[i].equalsIgnoreCase("assnigger\n")||s2[i].equalsIgnoreCase("asspirate\n")||s2[i].equalsIgnoreCase("assshit\n")||s2[i].equalsIgnoreCase("assshole\n")||s2[i].equalsIgnoreCase("asssucker\n")||s2[i].equalsIgnoreCase("asswad\n")||s2[i].equalsIgnoreCase("asswipe\n")||s2[i].equalsIgnoreCase("axwound\n")||s2[i].equalsIgnoreCase("bad\n")||s2[i].equalsIgnoreCase("fuck\n")||s2[i].equalsIgnoreCase("nude\n")||s2[i].equalsIgnoreCase("naked\n"))
				{
					
					typed = typed.replaceAll("(?<!\\S)" + Pattern.quote(s2[i]) + "(?!\\S)", "");
					et_value.setText(typed);
					et_value.setSelection(et_value.length());
				}
			}
			
		}
			// The start index reduces to p. For "x bad ok", the ended text is "x bad", so s12 is
			// ["x","bad"] and only index 1 is checked.
			for(int j=s12.length-(s12.length-p);j<s12.length;j++)
			{
				
				
				// Matches ignore case, but the removal only hits occurrences spelled the same way
				// as this token. Removing "BAD" leaves a "bad" elsewhere in the text.
				if(s12[j].equalsIgnoreCase("ass")||s12[j].equalsIgnoreCase("anus")||s12[j].equalsIgnoreCase("arse")||s12[j].equalsIgnoreCase("arsehole")||s12[j].equalsIgnoreCase("ass")||s12[j].equalsIgnoreCase("ass-hat")||s12[j].equalsIgnoreCase("ass-jabber")||s12[j].equalsIgnoreCase("ass-pirate")||s12[j].equalsIgnoreCase("assbag")||s12[j].equalsIgnoreCase("assbandit")||s12[j].equalsIgnoreCase("assbanger")||s12[j].equalsIgnoreCase("assbite")||s12[j].equalsIgnoreCase("assclown")||s12[j].equalsIgnoreCase("asscock")||s12[j].equalsIgnoreCase("asscracker")||s12[j].equalsIgnoreCase("asses")||s12[j].equalsIgnoreCase("assface")||s12[j].equalsIgnoreCase("assfuck")||s12[j].equalsIgnoreCase("assfucker")||s12[j].equalsIgnoreCase("assgoblin")||s12[j].equalsIgnoreCase("asshat")||s12[j].equalsIgnoreCase("asshead")||s12[j].equalsIgnoreCase("asshole")||s12[j].equalsIgnoreCase("asshopper")||s12[j].equalsIgnoreCase("assjacker")||s12[j].equalsIgnoreCase("asslick")||s12[j].equalsIgnoreCase("asslicker")||s12[j].equalsIgnoreCase("assmonkey")||s12[j].equalsIgnoreCase("assmunch")||s12[j].equalsIgnoreCase("assmuncher")||s12[j].equalsIgnoreCase("assnigger")||s12[j].equalsIgnoreCase("asspirate")||s12[j].equalsIgnoreCase("assshit")||s12[j].equalsIgnoreCase("assshole")||s12[j].equalsIgnoreCase("asssucker")||s12[j].equalsIgnoreCase("asswad")||s12[j].equalsIgnoreCase("asswipe")||s12[j].equalsIgnoreCase("axwound")||s12[j].equalsIgnoreCase("bad")||s12[j].equalsIgnoreCase("fuck")||s12[j].equalsIgnoreCase("nude")||s12[j].equalsIgnoreCase("naked"))
				{
					
					// Every standalone occurrence of the word is removed, while other words that
					// contain it stay. With "bad badge" the text becomes " badge".
					typed = typed.replaceAll("(?<!\\S)" + Pattern.quote(s12[j]) + "(?!\\S)", "");
					// Writing the shortened text back fires this watcher again, as described at
					// the before check.
					et_value.setText(typed);
					et_value.setSelection(et_value.length());
				}
				
				// A token can end in a line break when a space follows one. For "x bad\n ok y",
				// the ended text is "x bad\n ok", s12 is ["x","bad\n","ok"], and index 1 matches
				// here.
				if(s12[j].equalsIgnoreCase("ass\n")||s12[j].equalsIgnoreCase("anus\n")||s12[j].equalsIgnoreCase("arse\n")||s12[j].equalsIgnoreCase("arsehole\n")||s12[j].equalsIgnoreCase("ass\n")||s12[j].equalsIgnoreCase("ass-hat\n")||s12[j].equalsIgnoreCase("ass-jabber\n")||s12[j].equalsIgnoreCase("ass-pirate\n")||s12[j].equalsIgnoreCase("assbag\n")||s12[j].equalsIgnoreCase("assbandit\n")||s12[j].equalsIgnoreCase("assbanger\n")||s12[j].equalsIgnoreCase("assbite\n")||s12[j].equalsIgnoreCase("assclown\n")||s12[j].equalsIgnoreCase("asscock\n")||s12[j].equalsIgnoreCase("asscracker\n")||s12[j].equalsIgnoreCase("asses\n")||s12[j].equalsIgnoreCase("assface\n")||s12[j].equalsIgnoreCase("assfuck\n")||s12[j].equalsIgnoreCase("assfucker\n")||s12[j].equalsIgnoreCase("assgoblin\n")||s12[j].equalsIgnoreCase("asshat\n")||s12[j].equalsIgnoreCase("asshead\n")||s12[j].equalsIgnoreCase("asshole\n")||s12[j].equalsIgnoreCase("asshopper\n")||s12[j].equalsIgnoreCase("assjacker\n")||s12[j].equalsIgnoreCase("asslick\n")||s12[j].equalsIgnoreCase("asslicker\n")||s12[j].equalsIgnoreCase("assmonkey\n")||s12[j].equalsIgnoreCase("assmunch\n")||s12[j].equalsIgnoreCase("assmuncher\n")||s12[j].equalsIgnoreCase("assnigger\n")||s12[j].equalsIgnoreCase("asspirate\n")||s12[j].equalsIgnoreCase("assshit\n")||s12[j].equalsIgnoreCase("assshole\n")||s12[j].equalsIgnoreCase("asssucker\n")||s12[j].equalsIgnoreCase("asswad\n")||s12[j].equalsIgnoreCase("asswipe\n")||s12[j].equalsIgnoreCase("axwound\n")||s12[j].equalsIgnoreCase("bad\n")||s12[j].equalsIgnoreCase("fuck\n")||s12[j].equalsIgnoreCase("nude\n")||s12[j].equalsIgnoreCase("naked\n"))
				{
					
					// With the space after "bad\n" satisfying the lookahead, "x bad\n ok y"
					// becomes "x  ok y".
					typed = typed.replaceAll("(?<!\\S)" + Pattern.quote(s12[j]) + "(?!\\S)", "");
					et_value.setText(typed);
					et_value.setSelection(et_value.length());
				}
			}
	}
	
		}
	 
	}
}
