/*
 * Shows a screen for recommending another user: their name, five tappable stars, and a message box
 * whose text is sent with the star value to a web service. onActivityCreated looks up the views,
 * onResume wires the buttons and stars, and the send button starts SendReply, which posts in the
 * background and reports the outcome in an alert. While the user types, onTextChanged strips
 * listed words from the message once a space or line break follows them. The chosen star is kept
 * in valOfRating and the target user in messageDataObj, and SendReply reads both.
 */
package com.first.ogoing;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;
import com.first.data.UserInfoData;
import com.first.webservice.WebService;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.regex.Pattern;

/**
 * Registers itself as the message field's text watcher. The view fields exist only after
 * onActivityCreated, so onResume and onTextChanged depend on that lifecycle order.
 */
public class Recommend extends SherlockFragment implements TextWatcher  {

	/**
	 * Root view inflated in onCreateView; every findViewById lookup below goes through it.
	 */
	private View mainView;
	Button backButton, sendButton;
	TextView  textName;
	ImageView r1, r2, r3, r4, r5;
	/**
	 * Target user. It starts as an empty UserInfoData and is replaced only by the UserInfoData
	 * constructor; its full name fills textName and its ID is sent with the rating.
	 */
	UserInfoData messageDataObj = new UserInfoData();
	RatingBar ratingbar;
	/**
	 * Star value "1" to "5", set by the star taps. It is null until a star is tapped and is passed
	 * to the web service as it stands.
	 */
	String valOfRating;
	/**
	 * Created in onCreateView; it supplies the user name and password sent with each
	 * recommendation.
	 */
	AppPrefs appPrefs;
	Activity activity;
	ImageLoader imageLoad;
	DisplayImageOptions imgoptions;
	Float rating;
	EditText recommend_text;
	EditText editTextMessage;

	/**
	 * Keeps none of its arguments, so messageDataObj stays the empty default.
	 */
	public Recommend(FragmentActivity activity, int parseInt,
			ImageLoader imageLoad, DisplayImageOptions imgoptions) {
	}

	public Recommend(FragmentActivity activity, int parseInt,
			ImageLoader imageLoad, DisplayImageOptions imgoptions, int parseInt2) {
	}

	/**
	 * No-argument form the framework uses when it re-creates the fragment; state then comes only
	 * from the field defaults.
	 */
	public Recommend() {
	}

	/**
	 * Only constructor that stores its arguments, so callers that need the name shown and the
	 * right ID sent must use this one.
	 */
	public Recommend(FragmentActivity activity, UserInfoData userInfoDataObj,
			ImageLoader imageLoad, DisplayImageOptions imgoptions) {
		this.activity = activity;
		this.messageDataObj = userInfoDataObj;
		this.imageLoad = imageLoad;
		this.imgoptions = imgoptions;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mainView = inflater.inflate(R.layout.recommend, null);
		appPrefs = new AppPrefs(getActivity());

		// Consume all touches so they don't pass through to views underneath
		mainView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		return mainView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Views are looked up here, after onCreateView has set mainView. onResume and
		// onTextChanged use these fields, so they must not run before this method.
		textName = (TextView) mainView.findViewById(R.id.textName);
		editTextMessage = (EditText) mainView.findViewById(R.id.editTextMessage);
		backButton = (Button) mainView.findViewById(R.id.Button01);
		sendButton = (Button) mainView.findViewById(R.id.button2);
		// Used as a length hint: hidden on a valid send and shown when the length check fails.
		recommend_text = (EditText) mainView.findViewById(R.id.recommend_textsize);
		// The watcher is attached to editTextMessage, so the blocked-word filter runs on that field
		// only.
		editTextMessage.addTextChangedListener(this);
		// The five star images; their click handlers are set in onResume.
		r1 = (ImageView) mainView.findViewById(R.id.ratingView1);
		r2 = (ImageView) mainView.findViewById(R.id.ratingView2);
		r3 = (ImageView) mainView.findViewById(R.id.ratingView3);
		r4 = (ImageView) mainView.findViewById(R.id.ratingView4);
		r5 = (ImageView) mainView.findViewById(R.id.ratingView5);

	}

	@Override
	public void onResume() {
		// Listeners are set on every resume and replace the previous ones, so each handler sees
		// the current fields.
		textName.setText(messageDataObj.getFullName());

		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The keyboard is hidden before the fragment is popped, while the button's
				// window is still attached.
				InputMethodManager inputManager = (InputMethodManager) getActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.hideSoftInputFromWindow(v.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
				getFragmentManager().popBackStack();
			}
		});
		sendButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Empty text gets its own message, and only non-empty text reaches the length
				// check.
				if (editTextMessage.getText().length() > 0) {
					// The check counts characters, not words. Only 21 to 199 characters pass, so a
					// 20-character message shows the hint and the toast.
					if (editTextMessage.getText().length() > 20 && editTextMessage.getText().length() < 200) {
						recommend_text.setVisibility(View.GONE);
					// A new task is created on each send, because an AsyncTask instance can be
					// executed only once.
					new SendReply().execute();
					} else {
						recommend_text.setVisibility(View.VISIBLE);
						Toast.makeText(
								getActivity(),
								" Minimum 20 and maximum 200 words are allowed ",
								Toast.LENGTH_LONG).show();
					}
					
				} else {
					Toast.makeText(getActivity(),
							"Please enter message body", Toast.LENGTH_LONG)
							.show();
				}

			}

		});

		// Each star lights itself and every star before it, dims the rest, and stores its
		// position. Tapping r3 turns r1 to r3 on and r4 and r5 off, and sets "3"; a later tap
		// overwrites the value.
		r1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				r1.setImageResource(R.drawable.on1);
				r2.setImageResource(R.drawable.off1);
				r3.setImageResource(R.drawable.off1);
				r4.setImageResource(R.drawable.off1);
				r5.setImageResource(R.drawable.off1);

				valOfRating = "1";
			}
		});

		r2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				r1.setImageResource(R.drawable.on1);
				r2.setImageResource(R.drawable.on1);
				r3.setImageResource(R.drawable.off1);
				r4.setImageResource(R.drawable.off1);
				r5.setImageResource(R.drawable.off1);

				valOfRating = "2";

			}
		});
		r3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				r1.setImageResource(R.drawable.on1);
				r2.setImageResource(R.drawable.on1);
				r3.setImageResource(R.drawable.on1);
				r4.setImageResource(R.drawable.off1);
				r5.setImageResource(R.drawable.off1);

				valOfRating = "3";

			}
		});
		r4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				r1.setImageResource(R.drawable.on1);
				r2.setImageResource(R.drawable.on1);
				r3.setImageResource(R.drawable.on1);
				r4.setImageResource(R.drawable.on1);
				r5.setImageResource(R.drawable.off1);

				valOfRating = "4";

			}
		});
		r5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				r1.setImageResource(R.drawable.on1);
				r2.setImageResource(R.drawable.on1);
				r3.setImageResource(R.drawable.on1);
				r4.setImageResource(R.drawable.on1);
				r5.setImageResource(R.drawable.on1);

				valOfRating = "5";

			}
		});

		super.onResume();
	}

	/**
	 * Builds an untitled Dialog with no content view. SendReply shows it as a blocking overlay
	 * while the request runs; it is created when the task is constructed in the send handler.
	 */
	public Dialog showDialogWithText() {
		Dialog mDialog = null;
		mDialog = new Dialog(getActivity());
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		return mDialog;

	}
	/**
	 * Sends the recommendation in the background. The outcome passes from doInBackground to
	 * onPostExecute through status and Message, not through the returned result.
	 */
	private class SendReply extends AsyncTask<Void, Void, String> {
		/**
		 * Set to "true" only when the service reports success. It stays null on any other status
		 * or on a JSON error.
		 */
		String status = null;
		/**
		 * The service's failure text, read only when status is not "true".
		 */
		String Message;
		final Dialog myDialog = showDialogWithText();

		@Override
		protected String doInBackground(Void... params) {
			// Sends the stored credentials, the message text, the target user's ID and the star
			// value; this call runs off the UI thread.
			JSONObject ja = WebService.Webservice_AddUserRating
					.callWebServiceJson(appPrefs.getUser_name(), 
							appPrefs.getUser_password(),
							editTextMessage.getText().toString(),
							messageDataObj.getID(), valOfRating);
			try {

				String likestatus;
				likestatus = ja.getString("status");
				// Any status other than "true" reads the "Message" key instead.
				if (likestatus.equals("true")) {
					status = likestatus;
				} else {
					Message = ja.getString("Message");
				}

			} catch (JSONException e) {
				// A parse error leaves status null, so onPostExecute takes the failure branch.
				e.printStackTrace();
			}

			// The result is not read; onPostExecute relies on the fields instead.
			return null;
		}

		@Override
		protected void onPreExecute() {
			// Not cancelable, so back or an outside tap can't close it while the request is in
			// flight.
			myDialog.setCancelable(false);
			myDialog.show();

			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(String result) {
			// The progress dialog is closed before either alert appears.
			myDialog.dismiss();
			if (status != null && status.equals("true")) {

				AlertDialog.Builder builder = new AlertDialog.Builder(
						getActivity());
				builder.setMessage("Recommends Successfully.")
						.setCancelable(false)
						.setPositiveButton("Ok",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {
										dialog.dismiss();

									}
								});
				AlertDialog alert = builder.create();
				alert.show();
				// The fragment is popped right after the alert is shown. The alert belongs to the
				// activity's window and stays until Ok is tapped.
				getFragmentManager().popBackStack();

			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						getActivity());
				// Message is appended after a tab. When it was never set, Java string
				// concatenation writes the text "null".
				builder.setMessage("Recommend did not sent Successfully.\t"+Message)
						.setPositiveButton("Ok",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {
										dialog.dismiss();

									}
								});
				AlertDialog alert = builder.create();
				alert.show();

			}

			super.onPostExecute(result);
		}

	}

	// Removes blocked words from the message text as it is typed
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		 // Logs the text followed by start, before and count with no separators, so start 4,
		 // before 0 and count 1 log as "401".
		 Log.i("CharSequence","CharSequence "+s + start + before+count);
		
		 // The space split feeds the per-word loop below. j picks whether that loop starts at the
		 // first word or the second.
		 // Words are checked once a space or line break ends them. The word still being typed is left
		 // out, as it may yet become a longer, ordinary word ("bad" on the way to "badge").
		 String ended = editTextMessage.getText().toString().replaceAll("\\s*\\S*\\z", "");
		 // The split is on single spaces, so a double space gives an empty token, which matches no
		 // listed word. When only one word has been typed, ended is empty and the split yields one
		 // empty token.
		 String[] about_temp = ended.split(" ");
		 String new_msg=editTextMessage.getText().toString();
		 int j;
		// Example: "bad x" gives ended "bad", a single token, so j is 0 and "bad" is checked. "hi
		// bad x" gives two tokens and j is 1.
		if(about_temp.length==1)
		{
			j=0;
		}
		else
			j=1;
		if (!new_msg.equals(null)) {
			new_msg.substring(count);
			// A before of 0 is a plain insertion, and before equal to count is a same-length
			// replacement. Deletions such as a backspace (before 1, count 0) skip the filter.
			if (before == 0 || before == count) {
				
					// For text with line breaks, the ended text is also split into lines. A line
					// is removed only when the whole line is one listed word.
					if (new_msg.contains("\n")) {
						
				String[] about_temp1 = ended.split("\n");
				
				for(int i=0;i<about_temp1.length;i++)
				{
					if(about_temp1[i].equalsIgnoreCase("ass") || about_temp1[i].equalsIgnoreCase("anus") ||about_temp1[i].equalsIgnoreCase("arse")||
							about_temp1[i].equalsIgnoreCase("arsehole") ||about_temp1[i].equalsIgnoreCase("ass")||about_temp1[i].equalsIgnoreCase("ass-hat")||
							about_temp1[i].equalsIgnoreCase("ass-jabber") ||about_temp1[i].equalsIgnoreCase("ass-pirate")||about_temp1[i].equalsIgnoreCase("assbag")||
							about_temp1[i].equalsIgnoreCase("assbandit") ||about_temp1[i].equalsIgnoreCase("assbanger")||about_temp1[i].equalsIgnoreCase("assbite")||
							about_temp1[i].equalsIgnoreCase("assclown") ||about_temp1[i].equalsIgnoreCase("asscock")||about_temp1[i].equalsIgnoreCase("asscracker")||
							about_temp1[i].equalsIgnoreCase("asses") ||about_temp1[i].equalsIgnoreCase("assface")||about_temp1[i].equalsIgnoreCase("assfuck")||
							about_temp1[i].equalsIgnoreCase("assfucker") ||about_temp1[i].equalsIgnoreCase("assgoblin")||about_temp1[i].equalsIgnoreCase("asshat")||
							about_temp1[i].equalsIgnoreCase("asshead") ||about_temp1[i].equalsIgnoreCase("asshole")||about_temp1[i].equalsIgnoreCase("asshopper")||
							about_temp1[i].equalsIgnoreCase("assjacker") ||about_temp1[i].equalsIgnoreCase("asslick")||about_temp1[i].equalsIgnoreCase("asslicker")||
							about_temp1[i].equalsIgnoreCase("assmonkey") ||about_temp1[i].equalsIgnoreCase("assmunch")||about_temp1[i].equalsIgnoreCase("assmuncher")||
							about_temp1[i].equalsIgnoreCase("assnigger") ||about_temp1[i].equalsIgnoreCase("asspirate")||about_temp1[i].equalsIgnoreCase("assshit")||
							about_temp1[i].equalsIgnoreCase("assshole") ||about_temp1[i].equalsIgnoreCase("asssucker")||about_temp1[i].equalsIgnoreCase("asswad")||
							about_temp1[i].equalsIgnoreCase("asswipe") ||about_temp1[i].equalsIgnoreCase("axwound")||about_temp1[i].equalsIgnoreCase("bad")||
							about_temp1[i].equalsIgnoreCase("fuck") ||about_temp1[i].equalsIgnoreCase("nude")||about_temp1[i].equalsIgnoreCase("naked")
							)
					{
						// Removing a match leaves the spaces that surrounded it, so "hi bad x"
						// becomes "hi  x".
						new_msg=new_msg.replaceAll("(?<!\\S)" + Pattern.quote(about_temp1[i]) + "(?!\\S)", "");
						// setText notifies this watcher again, so onTextChanged runs once more on
						// the cleaned text before this call returns.
						editTextMessage.setText(new_msg);
						// setText puts the cursor at the start; this moves it back to the end so
						// typing continues after the text.
						editTextMessage.setSelection(editTextMessage.length());
					}
					
					if(about_temp1[i].equalsIgnoreCase("ass\n") || about_temp1[i].equalsIgnoreCase("anus\n") ||about_temp1[i].equalsIgnoreCase("arse\n")||
							about_temp1[i].equalsIgnoreCase("arsehole\n") ||about_temp1[i].equalsIgnoreCase("ass\n")||about_temp1[i].equalsIgnoreCase("ass-hat\n")||
							about_temp1[i].equalsIgnoreCase("ass-jabber\n") ||about_temp1[i].equalsIgnoreCase("ass-pirate\n")||about_temp1[i].equalsIgnoreCase("assbag\n")||
							about_temp1[i].equalsIgnoreCase("assbandit\n") ||about_temp1[i].equalsIgnoreCase("assbanger\n")||about_temp1[i].equalsIgnoreCase("assbite\n")||
							about_temp1[i].equalsIgnoreCase("assclown\n") ||about_temp1[i].equalsIgnoreCase("asscock\n")||about_temp1[i].equalsIgnoreCase("asscracker\n")||
							about_temp1[i].equalsIgnoreCase("asses\n") ||about_temp1[i].equalsIgnoreCase("assface\n")||about_temp1[i].equalsIgnoreCase("assfuck\n")||
							about_temp1[i].equalsIgnoreCase("assfucker\n") ||about_temp1[i].equalsIgnoreCase("assgoblin\n")||about_temp1[i].equalsIgnoreCase("asshat\n")||
							about_temp1[i].equalsIgnoreCase("asshead\n") ||about_temp1[i].equalsIgnoreCase("asshole\n")||about_temp1[i].equalsIgnoreCase("asshopper\n")||
							about_temp1[i].equalsIgnoreCase("assjacker\n") ||about_temp1[i].equalsIgnoreCase("asslick\n")||about_temp1[i].equalsIgnoreCase("asslicker\n")||
							about_temp1[i].equalsIgnoreCase("assmonkey\n") ||about_temp1[i].equalsIgnoreCase("assmunch\n")||about_temp1[i].equalsIgnoreCase("assmuncher\n")||
							about_temp1[i].equalsIgnoreCase("assnigger\n") ||about_temp1[i].equalsIgnoreCase("asspirate\n")||about_temp1[i].equalsIgnoreCase("assshit\n")||
							about_temp1[i].equalsIgnoreCase("assshole\n") ||about_temp1[i].equalsIgnoreCase("asssucker\n")||about_temp1[i].equalsIgnoreCase("asswad\n")||
							about_temp1[i].equalsIgnoreCase("asswipe\n") ||about_temp1[i].equalsIgnoreCase("axwound\n")||about_temp1[i].equalsIgnoreCase("bad\n")||
							about_temp1[i].equalsIgnoreCase("fuck\n") ||about_temp1[i].equalsIgnoreCase("nude\n")||about_temp1[i].equalsIgnoreCase("naked\n")
							)
					{
						new_msg=new_msg.replaceAll("(?<!\\S)" + Pattern.quote(about_temp1[i]) + "(?!\\S)", "");
						editTextMessage.setText(new_msg);
						editTextMessage.setSelection(editTextMessage.length());
					}
					
					
				}
					}
				// The start expression reduces to j.
				for(int i=about_temp.length-(about_temp.length-j);i<about_temp.length;i++)
				{
					// This is the same word list as the line check. equalsIgnoreCase makes the
					// match case-insensitive, while the removal pattern is built from the token as
					// typed, so it removes exactly that spelling.
					if(about_temp[i].equalsIgnoreCase("ass") || about_temp[i].equalsIgnoreCase("anus") ||about_temp[i].equalsIgnoreCase("arse")||
							about_temp[i].equalsIgnoreCase("arsehole") ||about_temp[i].equalsIgnoreCase("ass")||about_temp[i].equalsIgnoreCase("ass-hat")||
							about_temp[i].equalsIgnoreCase("ass-jabber") ||about_temp[i].equalsIgnoreCase("ass-pirate")||about_temp[i].equalsIgnoreCase("assbag")||
							about_temp[i].equalsIgnoreCase("assbandit") ||about_temp[i].equalsIgnoreCase("assbanger")||about_temp[i].equalsIgnoreCase("assbite")||
							about_temp[i].equalsIgnoreCase("assclown") ||about_temp[i].equalsIgnoreCase("asscock")||about_temp[i].equalsIgnoreCase("asscracker")||
							about_temp[i].equalsIgnoreCase("asses") ||about_temp[i].equalsIgnoreCase("assface")||about_temp[i].equalsIgnoreCase("assfuck")||
							about_temp[i].equalsIgnoreCase("assfucker") ||about_temp[i].equalsIgnoreCase("assgoblin")||about_temp[i].equalsIgnoreCase("asshat")||
							about_temp[i].equalsIgnoreCase("asshead") ||about_temp[i].equalsIgnoreCase("asshole")||about_temp[i].equalsIgnoreCase("asshopper")||
							about_temp[i].equalsIgnoreCase("assjacker") ||about_temp[i].equalsIgnoreCase("asslick")||about_temp[i].equalsIgnoreCase("asslicker")||
							about_temp[i].equalsIgnoreCase("assmonkey") ||about_temp[i].equalsIgnoreCase("assmunch")||about_temp[i].equalsIgnoreCase("assmuncher")||
							about_temp[i].equalsIgnoreCase("assnigger") ||about_temp[i].equalsIgnoreCase("asspirate")||about_temp[i].equalsIgnoreCase("assshit")||
							about_temp[i].equalsIgnoreCase("assshole") ||about_temp[i].equalsIgnoreCase("asssucker")||about_temp[i].equalsIgnoreCase("asswad")||
							about_temp[i].equalsIgnoreCase("asswipe") ||about_temp[i].equalsIgnoreCase("axwound")||about_temp[i].equalsIgnoreCase("bad")||
							about_temp[i].equalsIgnoreCase("fuck") ||about_temp[i].equalsIgnoreCase("nude")||about_temp[i].equalsIgnoreCase("naked")
							)
					{ 
						// Only whole whitespace-separated occurrences of the token are removed, so
						// longer words that contain it are kept.
						new_msg=new_msg.replaceAll("(?<!\\S)"+Pattern.quote(about_temp[i])+"(?!\\S)", "");
						// Each match rewrites the field, so a message with two listed words is
						// rewritten twice, re-entering this watcher each time.
						editTextMessage.setText(new_msg);
						editTextMessage.setSelection(editTextMessage.length());
					}
					
					// Matches tokens that end in a line break, which the space split leaves when a
					// listed word ends a line and the next line starts with a space. For example,
					// "hi bad\n x y" gives the tokens "hi", "bad\n" and "x", and removing "bad\n"
					// leaves "hi  x y".
					if(about_temp[i].equalsIgnoreCase("ass\n") || about_temp[i].equalsIgnoreCase("anus\n") ||about_temp[i].equalsIgnoreCase("arse\n")||
							about_temp[i].equalsIgnoreCase("arsehole\n") ||about_temp[i].equalsIgnoreCase("ass\n")||about_temp[i].equalsIgnoreCase("ass-hat\n")||
							about_temp[i].equalsIgnoreCase("ass-jabber\n") ||about_temp[i].equalsIgnoreCase("ass-pirate\n")||about_temp[i].equalsIgnoreCase("assbag\n")||
							about_temp[i].equalsIgnoreCase("assbandit\n") ||about_temp[i].equalsIgnoreCase("assbanger\n")||about_temp[i].equalsIgnoreCase("assbite\n")||
							about_temp[i].equalsIgnoreCase("assclown\n") ||about_temp[i].equalsIgnoreCase("asscock\n")||about_temp[i].equalsIgnoreCase("asscracker\n")||
							about_temp[i].equalsIgnoreCase("asses\n") ||about_temp[i].equalsIgnoreCase("assface\n")||about_temp[i].equalsIgnoreCase("assfuck\n")||
							about_temp[i].equalsIgnoreCase("assfucker\n") ||about_temp[i].equalsIgnoreCase("assgoblin\n")||about_temp[i].equalsIgnoreCase("asshat\n")||
							about_temp[i].equalsIgnoreCase("asshead\n") ||about_temp[i].equalsIgnoreCase("asshole\n")||about_temp[i].equalsIgnoreCase("asshopper\n")||
							about_temp[i].equalsIgnoreCase("assjacker\n") ||about_temp[i].equalsIgnoreCase("asslick\n")||about_temp[i].equalsIgnoreCase("asslicker\n")||
							about_temp[i].equalsIgnoreCase("assmonkey\n") ||about_temp[i].equalsIgnoreCase("assmunch\n")||about_temp[i].equalsIgnoreCase("assmuncher\n")||
							about_temp[i].equalsIgnoreCase("assnigger\n") ||about_temp[i].equalsIgnoreCase("asspirate\n")||about_temp[i].equalsIgnoreCase("assshit\n")||
							about_temp[i].equalsIgnoreCase("assshole\n") ||about_temp[i].equalsIgnoreCase("asssucker\n")||about_temp[i].equalsIgnoreCase("asswad\n")||
							about_temp[i].equalsIgnoreCase("asswipe\n") ||about_temp[i].equalsIgnoreCase("axwound\n")||about_temp[i].equalsIgnoreCase("bad\n")||
							about_temp[i].equalsIgnoreCase("fuck\n") ||about_temp[i].equalsIgnoreCase("nude\n")||about_temp[i].equalsIgnoreCase("naked\n")
							)
					{
						new_msg=new_msg.replaceAll("(?<!\\S)" + Pattern.quote(about_temp[i]) + "(?!\\S)", "");
						editTextMessage.setText(new_msg);
						editTextMessage.setSelection(editTextMessage.length());
					}
					
					
				}
				}
			 
		}

	
	

	} 

	/**
	 * Required by TextWatcher. All filtering happens in onTextChanged.
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}


		
	}
