/*
 * Provides a screen for writing a message to one user, strips listed words from the text as it is
 * typed, and sends the text through a web service call on a background task. The fragment gets the
 * recipient from its UserInfoData constructor. onCreateView inflates the layout, onActivityCreated
 * finds the views and attaches the text watcher, and onResume wires the back and send buttons, so
 * the views must exist before onResume runs. Sending rejects blank text and text that looks like
 * markup. SendReply then shows a wait dialog, posts the text with the stored user name and
 * password, reports the outcome in an alert and pops the back stack on success.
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
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;
import com.first.data.UserInfoData;
import com.first.webservice.WebService;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own TextWatcher for the message box, so onTextChanged runs on every edit.
 */
public class SendMessage_following extends SherlockFragment implements
		TextWatcher {
	private View mainView;
	TextView textName;
	Button backButton;
	EditText editTextMessage;
	Activity activity;
	/**
	 * Starts as an empty object so onResume can call getFullName even when a constructor that
	 * ignores the recipient is used; only the UserInfoData constructor replaces it.
	 */
	UserInfoData messageDataObj = new UserInfoData();
	Button sendButton;
	AppPrefs appPrefs;
	/**
	 * Used by checkhtml with matches(), so the whole text must fit: any text holding a '<' with a
	 * '>' somewhere after it counts, e.g. "a<b>c" and "2 < 3 > 1" match while "a < b" does not;
	 * DOTALL lets the match span lines.
	 */
	public final Pattern html_ADDRESS_PATTERN = Pattern
			.compile(".*\\<(.|\n)*?>.*", Pattern.DOTALL);
	ImageLoader imageLoad;
	DisplayImageOptions imgoptions;

	/**
	 * Sets no fields, so the recipient stays the empty UserInfoData and activity, imageLoad and
	 * imgoptions stay null.
	 */
	public SendMessage_following() {

	}

	/**
	 * Ignores all its arguments, leaving the same state as the no-argument constructor.
	 */
	public SendMessage_following(FragmentActivity activity, int position,
			ImageLoader imageLoad, DisplayImageOptions imgoptions) {

	}

	/**
	 * The only constructor that stores the recipient, whose getID is sent with the message and
	 * whose getFullName becomes the title.
	 */
	public SendMessage_following(FragmentActivity activity,
			UserInfoData userInfoDataObj, ImageLoader imageLoad,
			DisplayImageOptions imgoptions) {
		this.activity = activity;
		this.messageDataObj = userInfoDataObj;
		this.imageLoad = imageLoad;
		this.imgoptions = imgoptions;
	}
	/**
	 * Like the position constructor, ignores every argument, temp included.
	 */
	public SendMessage_following(FragmentActivity activity,
			int position, ImageLoader imageLoad,
			DisplayImageOptions imgoptions,int temp) {
		
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mainView = inflater.inflate(R.layout.send_message, null);
		// Supplies the user name and password that SendReply reads when posting.
		appPrefs = new AppPrefs(getActivity());
		// Consumes every touch on the root view so taps on empty space do not pass to views
		// beneath this fragment.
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
		// The views are looked up here, after onCreateView has inflated mainView; onResume relies
		// on these fields being set.
		textName = (TextView) mainView.findViewById(R.id.textName);
		editTextMessage = (EditText) mainView.findViewById(R.id.editTextMessage);
		// Registering this fragment makes onTextChanged below filter each edit.
		editTextMessage.addTextChangedListener(this);
		backButton = (Button) mainView.findViewById(R.id.backButton);
		sendButton = (Button) mainView.findViewById(R.id.sendButton);

	}

	@Override
	public void onResume() {
		// The listeners are set again on each resume, replacing those from the previous one.
		textName.setText(messageDataObj.getFullName());

		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Hides the keyboard before leaving, using the window token of the clicked button.
				InputMethodManager inputManager = (InputMethodManager) getActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager
						.hideSoftInputFromWindow(v.getWindowToken(),
								InputMethodManager.HIDE_NOT_ALWAYS);
				getFragmentManager().popBackStack();

			}
		});
		sendButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The trimmed length is used so whitespace-only text gets the toast, but the
				// markup check and the sent text use the untrimmed text.
				if (editTextMessage.getText().toString().trim().length() > 0) {
					if (checkhtml(editTextMessage.getText().toString())) {
						AlertDialog.Builder builder = new AlertDialog.Builder(
								getActivity());
						builder.setMessage("You cannot enter any Html tag ")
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
					} else {
						// A new task is built for each send, since an AsyncTask instance can be
						// executed only once.
						new SendReply().execute();
					}
				} else {
					Toast.makeText(getActivity(),
							"Please enter message body",
							Toast.LENGTH_LONG).show();
				}

			}
		});

		super.onResume();
	}

	/**
	 * Builds, but does not show, an untitled dialog with the wait layout; SendReply shows and
	 * dismisses it.
	 */
	public Dialog showDialogWithText() {
		Dialog d = new Dialog(getActivity());
		d.requestWindowFeature(Window.FEATURE_NO_TITLE);
		d.setContentView(R.layout.dialog_custom_wait);
		return d;
	}

	/**
	 * Its fields hold the string "null" as a not-set marker rather than a null reference, and
	 * status only ever becomes "true" or stays "null".
	 */
	private class SendReply extends AsyncTask<Void, Void, String> {
		String status = "null";
		String msgAlert = "null";
		String likestatus = "null";
		/**
		 * Created when the task is constructed, which happens in the send click handler on the
		 * main thread.
		 */
		final Dialog myDialog = showDialogWithText();

		@Override
		protected String doInBackground(Void... params) {

			// The last two arguments are passed as fixed strings. A null response leaves every
			// field at "null", which onPostExecute reports as a failure.
			JSONObject ja = WebService.Webservice_SendMsg.callWebServiceJson(
					appPrefs.getUser_name(), appPrefs.getUser_password(),
					editTextMessage.getText().toString(),
					messageDataObj.getID(), "1", "0");

			if (ja != null) {
				try {
					// Each key is optional; a missing msgAlert makes onPostExecute fall back to
					// the generic retry message.
					if (ja.has("msgAlert")) {
						msgAlert = ja.getString("msgAlert");
					}
					if (ja.has("status")) {
						likestatus = ja.getString("status");
					}
					// Only an exact "true" marks success; any other server value, such as "false",
					// leaves status at "null".
					if (likestatus.equals("true")) {
						status = likestatus;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// The return value is not used; onPostExecute reads the fields instead.
			return null;
		}

		@Override
		protected void onPreExecute() {
			myDialog.show();
			// Not cancelable, so the user cannot close the wait dialog with back while the request
			// runs.
			myDialog.setCancelable(false);
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(String result) {
			// Dismissed before the activity check so the wait dialog is not left showing when the
			// fragment has lost its activity.
			myDialog.dismiss();
			// The app may have been re-created while the message was sent.
			if (getActivity() == null)
				return;

			// As status is either "true" or "null", this branch runs exactly when the server did
			// not report success, including when the call returned nothing.
			if (status.equals(null) || (status != null && !status.equals("true"))
					|| status.equals("null")) {
				

				// A server message is shown after a leading space; without one, a generic retry
				// prompt appears.
				if (msgAlert.equals("null") || msgAlert == null) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							getActivity());
					builder.setMessage("Please try again").setPositiveButton(
							"Ok", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.dismiss();

								}
							});
					AlertDialog alert = builder.create();
					alert.show();
				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							getActivity());
					builder.setMessage(" " + msgAlert).setPositiveButton("Ok",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.dismiss();

								}
							});
					AlertDialog alert = builder.create();
					alert.show();
				}
			} else {
				if (status.equals("true") && !status.equals("null")) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							getActivity());
					builder.setMessage("Message sent Successfully.")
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

					// The alert belongs to the activity, so it stays on screen after this pop
					// returns the user to the previous fragment.
					getFragmentManager().popBackStack();

				}
			}

			super.onPostExecute(result);
		}
	}

	/**
	 * Returns true when the text fits html_ADDRESS_PATTERN, which makes the send handler show the
	 * warning alert instead of sending.
	 */
	private boolean checkhtml(String email) {
		return html_ADDRESS_PATTERN.matcher(email).matches();
	}

	// Removes blocked words from the message while it is being typed.
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		// Logs the raw text with start, before and count appended with no separators.
		Log.i("CharSequence", "CharSequence " + s + start + before + count);
		// condition becomes the first index the word loop checks: 0 when there is one token, 1
		// when there are more.
		int condition = 0;

		// Splits on single spaces only, so a word followed by Enter stays joined to the next text,
		// e.g. "bad\nday" is one token.
		// Words are checked once a space or line break ends them. The word still being typed is left
		// out, as it may yet become a longer, ordinary word ("bad" on the way to "badge").
		String ended = editTextMessage.getText().toString().replaceAll("\\s*\\S*\\z", "");
		// For "hi bad x", ended is "hi bad" and words is {"hi", "bad"}; for a single word such as
		// "bad", ended is empty and split yields one empty token.
		String[] words = ended.split(" ");
		// new_msg starts as the full text, including the word still being typed, and collects each
		// removal in turn.
		String new_msg = editTextMessage.getText().toString();
		if (new_msg.equals(null)) {

		} else {
			new_msg.substring(count);

			if (words.length == 1) {
				condition = 0;
			} else {
				condition = 1;
			}

			// Filters only pure insertions (before is 0) and same-length replacements; deletions
			// and other shrinking edits are left alone.
			if (before == 0 || before == count) {

				// Line checking runs only when the text holds a newline. For "hi\nbad\nx", ended
				// is "hi\nbad", the lines are "hi" and "bad", and removing "bad" leaves "hi\n\nx".
				if (new_msg.contains("\n")) {

					String[] lines = ended.split("\n");
					for (int i = 0; i < lines.length; i++) {
						if (lines[i].equalsIgnoreCase("ass")
								|| lines[i].equalsIgnoreCase("anus")
								|| lines[i].equalsIgnoreCase("arse")
								|| lines[i].equalsIgnoreCase("arsehole")
								|| lines[i].equalsIgnoreCase("ass")
								|| lines[i].equalsIgnoreCase("ass-hat")
								|| lines[i].equalsIgnoreCase("ass-jabber")
								|| lines[i].equalsIgnoreCase("ass-pirate")
								|| lines[i].equalsIgnoreCase("assbag")
								|| lines[i].equalsIgnoreCase("assbandit")
								|| lines[i].equalsIgnoreCase("assbanger")
								|| lines[i].equalsIgnoreCase("assbite")
								|| lines[i].equalsIgnoreCase("assclown")
								|| lines[i].equalsIgnoreCase("asscock")
								|| lines[i].equalsIgnoreCase("asscracker")
								|| lines[i].equalsIgnoreCase("asses")
								|| lines[i].equalsIgnoreCase("assface")
								|| lines[i].equalsIgnoreCase("assfuck")
								|| lines[i].equalsIgnoreCase("assfucker")
								|| lines[i].equalsIgnoreCase("assgoblin")
								|| lines[i].equalsIgnoreCase("asshat")
								|| lines[i].equalsIgnoreCase("asshead")
								|| lines[i].equalsIgnoreCase("asshole")
								|| lines[i].equalsIgnoreCase("asshopper")
								|| lines[i].equalsIgnoreCase("assjacker")
								|| lines[i].equalsIgnoreCase("asslick")
								|| lines[i].equalsIgnoreCase("asslicker")
								|| lines[i].equalsIgnoreCase("assmonkey")
								|| lines[i].equalsIgnoreCase("assmunch")
								|| lines[i].equalsIgnoreCase("assmuncher")
								|| lines[i].equalsIgnoreCase("assnigger")
								|| lines[i].equalsIgnoreCase("asspirate")
								|| lines[i].equalsIgnoreCase("assshit")
								|| lines[i].equalsIgnoreCase("assshole")
								|| lines[i].equalsIgnoreCase("asssucker")
								|| lines[i].equalsIgnoreCase("asswad")
								|| lines[i].equalsIgnoreCase("asswipe")
								|| lines[i].equalsIgnoreCase("axwound")
								|| lines[i].equalsIgnoreCase("bad")
								|| lines[i].equalsIgnoreCase("fuck")
								|| lines[i].equalsIgnoreCase("nude")
								|| lines[i].equalsIgnoreCase("naked")) {
							// Only standalone occurrences are removed, so removing "bad" keeps
							// "badge".
							new_msg = new_msg.replaceAll("(?<!\\S)" + Pattern.quote(lines[i]) + "(?!\\S)", "");
							// setText puts the cursor at the start, so it is moved back to the
							// end; each match rewrites the whole box.
							editTextMessage.setText(new_msg);
							editTextMessage.setSelection(editTextMessage
									.length());
						}
						if (lines[i].equalsIgnoreCase("ass\n")
								|| lines[i].equalsIgnoreCase("anus\n")
								|| lines[i].equalsIgnoreCase("arse\n")
								|| lines[i].equalsIgnoreCase("arsehole\n")
								|| lines[i].equalsIgnoreCase("ass\n")
								|| lines[i].equalsIgnoreCase("ass-hat\n")
								|| lines[i].equalsIgnoreCase("ass-jabber\n")
								|| lines[i].equalsIgnoreCase("ass-pirate\n")
								|| lines[i].equalsIgnoreCase("assbag\n")
								|| lines[i].equalsIgnoreCase("assbandit\n")
								|| lines[i].equalsIgnoreCase("assbanger\n")
								|| lines[i].equalsIgnoreCase("assbite\n")
								|| lines[i].equalsIgnoreCase("assclown\n")
								|| lines[i].equalsIgnoreCase("asscock\n")
								|| lines[i].equalsIgnoreCase("asscracker\n")
								|| lines[i].equalsIgnoreCase("asses\n")
								|| lines[i].equalsIgnoreCase("assface\n")
								|| lines[i].equalsIgnoreCase("assfuck\n")
								|| lines[i].equalsIgnoreCase("assfucker\n")
								|| lines[i].equalsIgnoreCase("assgoblin\n")
								|| lines[i].equalsIgnoreCase("asshat\n")
								|| lines[i].equalsIgnoreCase("asshead\n")
								|| lines[i].equalsIgnoreCase("asshole\n")
								|| lines[i].equalsIgnoreCase("asshopper\n")
								|| lines[i].equalsIgnoreCase("assjacker\n")
								|| lines[i].equalsIgnoreCase("asslick\n")
								|| lines[i].equalsIgnoreCase("asslicker\n")
								|| lines[i].equalsIgnoreCase("assmonkey\n")
								|| lines[i].equalsIgnoreCase("assmunch\n")
								|| lines[i].equalsIgnoreCase("assmuncher\n")
								|| lines[i].equalsIgnoreCase("assnigger\n")
								|| lines[i].equalsIgnoreCase("asspirate\n")
								|| lines[i].equalsIgnoreCase("assshit\n")
								|| lines[i].equalsIgnoreCase("assshole\n")
								|| lines[i].equalsIgnoreCase("asssucker\n")
								|| lines[i].equalsIgnoreCase("asswad\n")
								|| lines[i].equalsIgnoreCase("asswipe\n")
								|| lines[i].equalsIgnoreCase("axwound\n")
								|| lines[i].equalsIgnoreCase("bad\n")
								|| lines[i].equalsIgnoreCase("fuck\n")
								|| lines[i].equalsIgnoreCase("nude\n")
								|| lines[i].equalsIgnoreCase("naked\n")) {
							new_msg = new_msg.replaceAll("(?<!\\S)" + Pattern.quote(lines[i]) + "(?!\\S)", "");
							editTextMessage.setText(new_msg);
							editTextMessage.setSelection(editTextMessage
									.length());
						}
					}
				}
				// The start index reduces to condition: for {"hi", "bad"} it is 1, so only "bad"
				// is checked.
				for (int i = words.length - (words.length - condition); i < words.length; i++) {
					if (words[i].equalsIgnoreCase("ass")
							|| words[i].equalsIgnoreCase("anus")
							|| words[i].equalsIgnoreCase("arse")
							|| words[i].equalsIgnoreCase("arsehole")
							|| words[i].equalsIgnoreCase("ass")
							|| words[i].equalsIgnoreCase("ass-hat")
							|| words[i].equalsIgnoreCase("ass-jabber")
							|| words[i].equalsIgnoreCase("ass-pirate")
							|| words[i].equalsIgnoreCase("assbag")
							|| words[i].equalsIgnoreCase("assbandit")
							|| words[i].equalsIgnoreCase("assbanger")
							|| words[i].equalsIgnoreCase("assbite")
							|| words[i].equalsIgnoreCase("assclown")
							|| words[i].equalsIgnoreCase("asscock")
							|| words[i].equalsIgnoreCase("asscracker")
							|| words[i].equalsIgnoreCase("asses")
							|| words[i].equalsIgnoreCase("assface")
							|| words[i].equalsIgnoreCase("assfuck")
							|| words[i].equalsIgnoreCase("assfucker")
							|| words[i].equalsIgnoreCase("assgoblin")
							|| words[i].equalsIgnoreCase("asshat")
							|| words[i].equalsIgnoreCase("asshead")
							|| words[i].equalsIgnoreCase("asshole")
							|| words[i].equalsIgnoreCase("asshopper")
							|| words[i].equalsIgnoreCase("assjacker")
							|| words[i].equalsIgnoreCase("asslick")
							|| words[i].equalsIgnoreCase("asslicker")
							|| words[i].equalsIgnoreCase("assmonkey")
							|| words[i].equalsIgnoreCase("assmunch")
							|| words[i].equalsIgnoreCase("assmuncher")
							|| words[i].equalsIgnoreCase("assnigger")
							|| words[i].equalsIgnoreCase("asspirate")
							|| words[i].equalsIgnoreCase("assshit")
							|| words[i].equalsIgnoreCase("assshole")
							|| words[i].equalsIgnoreCase("asssucker")
							|| words[i].equalsIgnoreCase("asswad")
							|| words[i].equalsIgnoreCase("asswipe")
							|| words[i].equalsIgnoreCase("axwound")
							|| words[i].equalsIgnoreCase("bad")
							|| words[i].equalsIgnoreCase("fuck")
							|| words[i].equalsIgnoreCase("nude")
							|| words[i].equalsIgnoreCase("naked")) {
						// Removes every standalone occurrence of this word, leaving longer
						// words that contain it.
						new_msg = new_msg.replaceAll("(?<!\\S)" + Pattern.quote(words[i])
								+ "(?!\\S)", "");
						// As in the line check, the box is rewritten and the cursor moved to the
						// end after each match.
						editTextMessage.setText(new_msg);
						editTextMessage.setSelection(editTextMessage.length());
					}
					// A token ends in a newline when Enter comes before the next space, e.g. "hi
					// bad\n x y" gives the tokens "hi", "bad\n" and "x".
					if (words[i].equalsIgnoreCase("ass\n")
							|| words[i].equalsIgnoreCase("anus\n")
							|| words[i].equalsIgnoreCase("arse\n")
							|| words[i].equalsIgnoreCase("arsehole\n")
							|| words[i].equalsIgnoreCase("ass\n")
							|| words[i].equalsIgnoreCase("ass-hat\n")
							|| words[i].equalsIgnoreCase("ass-jabber\n")
							|| words[i].equalsIgnoreCase("ass-pirate\n")
							|| words[i].equalsIgnoreCase("assbag\n")
							|| words[i].equalsIgnoreCase("assbandit\n")
							|| words[i].equalsIgnoreCase("assbanger\n")
							|| words[i].equalsIgnoreCase("assbite\n")
							|| words[i].equalsIgnoreCase("assclown\n")
							|| words[i].equalsIgnoreCase("asscock\n")
							|| words[i].equalsIgnoreCase("asscracker\n")
							|| words[i].equalsIgnoreCase("asses\n")
							|| words[i].equalsIgnoreCase("assface\n")
							|| words[i].equalsIgnoreCase("assfuck\n")
							|| words[i].equalsIgnoreCase("assfucker\n")
							|| words[i].equalsIgnoreCase("assgoblin\n")
							|| words[i].equalsIgnoreCase("asshat\n")
							|| words[i].equalsIgnoreCase("asshead\n")
							|| words[i].equalsIgnoreCase("asshole\n")
							|| words[i].equalsIgnoreCase("asshopper\n")
							|| words[i].equalsIgnoreCase("assjacker\n")
							|| words[i].equalsIgnoreCase("asslick\n")
							|| words[i].equalsIgnoreCase("asslicker\n")
							|| words[i].equalsIgnoreCase("assmonkey\n")
							|| words[i].equalsIgnoreCase("assmunch\n")
							|| words[i].equalsIgnoreCase("assmuncher\n")
							|| words[i].equalsIgnoreCase("assnigger\n")
							|| words[i].equalsIgnoreCase("asspirate\n")
							|| words[i].equalsIgnoreCase("assshit\n")
							|| words[i].equalsIgnoreCase("assshole\n")
							|| words[i].equalsIgnoreCase("asssucker\n")
							|| words[i].equalsIgnoreCase("asswad\n")
							|| words[i].equalsIgnoreCase("asswipe\n")
							|| words[i].equalsIgnoreCase("axwound\n")
							|| words[i].equalsIgnoreCase("bad\n")
							|| words[i].equalsIgnoreCase("fuck\n")
							|| words[i].equalsIgnoreCase("nude\n")
							|| words[i].equalsIgnoreCase("naked\n")) {
						// The quoted token keeps its newline, so "hi bad\n x y" becomes "hi  x y",
						// with the spaces on both sides kept.
						new_msg = new_msg.replaceAll("(?<!\\S)" + Pattern.quote(words[i]) + "(?!\\S)", "");
						editTextMessage.setText(new_msg);
						editTextMessage.setSelection(editTextMessage.length());
					}
				}
			}
		}
	}

	/**
	 * Required by TextWatcher; all filtering happens in onTextChanged.
	 */
	@Override
	public void afterTextChanged(Editable s) {

	}

	/**
	 * Also required by TextWatcher and left empty, since edits are handled once they have
	 * happened.
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}
}
