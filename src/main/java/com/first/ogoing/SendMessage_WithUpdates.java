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
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;
import com.first.data.UserInfoData_display;
import com.first.webservice.WebService;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class SendMessage_WithUpdates extends SherlockFragment implements
		TextWatcher {
	Button backButton, sendButton;
	TextView textName;
	private View mainView;
	EditText editTextMessage;
	Activity activity;
	ImageLoader imageLoad;
	AppPrefs appPrefs;
	DisplayImageOptions imgoptions;
	/**
	 * matches() needs the whole text to fit, so the text must contain a '<' followed later by a
	 * '>'. "hi <b> there" matches; "a < b" does not.
	 */
	public final Pattern html_ADDRESS_PATTERN = Pattern
			.compile(".*\\<(.|\n)*?>.*", Pattern.DOTALL);

	UserInfoData_display messageDataObj1 = new UserInfoData_display();
	ArrayList<UserInfoData_display> messageDataObj = new ArrayList<UserInfoData_display>();

	public SendMessage_WithUpdates(FragmentActivity activity, int icon,
			ImageLoader imageLoad, DisplayImageOptions imageOptions,
			int status_q_slug_id_API) {

	}

	/**
	 * Stores the caller's list reference itself. Its first element supplies both the displayed
	 * name and the post ID used when sending.
	 */
	public SendMessage_WithUpdates(
			FragmentActivity activity,
			ArrayList<UserInfoData_display> messageDataObj2,
			ImageLoader imageLoad, DisplayImageOptions imageOptions) {
		this.activity = activity;
		this.messageDataObj = messageDataObj2;
		this.imageLoad = imageLoad;
		this.imgoptions = imageOptions;
	}

	private boolean checkhtml(String email) {

		Matcher matcher = html_ADDRESS_PATTERN.matcher(email);
		return matcher.matches();
	}

	public SendMessage_WithUpdates() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mainView = inflater.inflate(R.layout.send_message, null);
		appPrefs = new AppPrefs(getActivity());
		// Recreated through the no-argument constructor: the name and post ID that onResume and
		// SendReply read come back from the saved state.
		if (messageDataObj.isEmpty() && savedInstanceState != null) {
			messageDataObj1.setFullName(savedInstanceState.getString("FullName"));
			messageDataObj1.setIDpost(savedInstanceState.getString("IDpost"));
			messageDataObj.add(messageDataObj1);
		}
		return mainView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
		textName = (TextView) mainView.findViewById(R.id.textName);
		editTextMessage = (EditText) mainView
				.findViewById(R.id.editTextMessage);
		// Registers this fragment as the text watcher, so the word stripping in onTextChanged runs
		// on every edit.
		editTextMessage.addTextChangedListener(this);
		backButton = (Button) mainView.findViewById(R.id.backButton);
		sendButton = (Button) mainView.findViewById(R.id.sendButton);
		

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (!messageDataObj.isEmpty()) {
			outState.putString("FullName", messageDataObj.get(0).getFullName());
			outState.putString("IDpost", messageDataObj.get(0).getIDpost());
		}
	}

	@Override
	public void onResume() {

		// onResume requires messageDataObj to hold at least one entry; after recreation it holds the
		// one rebuilt in onCreateView.
		textName.setText(messageDataObj.get(0).getFullName());

		// The click listeners are attached in onResume, after onActivityCreated has looked up the
		// buttons. They are reassigned on every resume.
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				InputMethodManager inputManager = (InputMethodManager) getActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.hideSoftInputFromWindow(v.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
				// Hides the keyboard before leaving, so it does not stay open over the previous
				// screen.
				getFragmentManager().popBackStack();
			}
		});
		sendButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (editTextMessage.getText().toString().trim().length() > 0) {
					// The tag check uses the untrimmed text, while the emptiness check above
					// ignores surrounding whitespace.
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
						new SendReply().execute();
					}
				} else {
					// Text that is empty or only whitespace is never sent.
					Toast.makeText(getActivity(),
							"Please enter message body", Toast.LENGTH_LONG)
							.show();
				}

			}
		});
		super.onResume();
	}

	private class SendReply extends AsyncTask<Void, Void, String> {
		/**
		 * These fields start as the string "null", not a null reference. status becomes "true"
		 * only when the server's status field is exactly "true"; any other value leaves it as
		 * "null".
		 */
		String status = "null", msgAlert = "null", likestatus = "null";
		/**
		 * The dialog is built when the task object is created on the UI thread, before execute()
		 * runs, so the fragment must be attached to an activity at that point.
		 */
		final Dialog myDialog = showDialogWithText();
		@Override
		protected String doInBackground(Void... params) {
			// Element 0 of messageDataObj supplies the post ID, so the list must be non-empty. A
			// null reply leaves every field at "null".
			JSONObject json = WebService.Webservice_SendMsg.callWebServiceJson(
					appPrefs.getUser_name(), appPrefs.getUser_password(),
					editTextMessage.getText().toString(),
					messageDataObj.get(0).getIDpost(), "1", "0");
			if (json != null) {
				try {

					if (json.has("msgAlert")) {
						msgAlert = (json.getString("msgAlert"));
					}
					if (json.has("status")) {
						likestatus = (json.getString("status"));
					}

					if (likestatus.equals("true")) {
						status = likestatus;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
			// The result is always null. onPostExecute reads the outcome from status and msgAlert
			// instead.
			return null;
		}

		protected void onPreExecute() {
			myDialog.show();
			// Cancelling is disabled, so the wait dialog stays until the request finishes.
			myDialog.setCancelable(false);
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(String result) {
			myDialog.dismiss();
			// The app may have been re-created while the message was sent.
			if (getActivity() == null)
				return;
			if (status != null && status.equals("true")) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						getActivity());
				builder.setMessage("Message sent Successfully.")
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
				// The success dialog is shown and the fragment is then popped right away, without
				// waiting for the Ok button.
				getFragmentManager().popBackStack();
			}

			else {
				// A server message is shown only if msgAlert was present in the reply. Otherwise a
				// generic retry prompt appears.
				if (!msgAlert.equals("null") && msgAlert!=null) {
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

				else {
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

				}
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * Builds a wait dialog without a title but does not show it. SendReply shows it in
	 * onPreExecute and dismisses it in onPostExecute.
	 */
	public Dialog showDialogWithText()

	{
		/** Initialize Dialog */
		Dialog mDialog = new Dialog(getActivity());
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		/** Wait layout for the dialog */
		mDialog.setContentView(R.layout.dialog_custom_wait);

		return mDialog;
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	/** Strips listed words from the message while it is being typed. */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		Log.i("CharSequence", "CharSequence " + s + start + before + count);

		int c = 0;
		// Words are checked once a space or line break ends them. The word still being typed is left
		// out, as it may yet become a longer, ordinary word ("bad" on the way to "badge").
		String ended = editTextMessage.getText().toString().replaceAll("\\s*\\S*\\z", "");
		String[] words = ended.split(" ");
		String new_msg = editTextMessage.getText().toString();
		// c is 0 when there is one word and 1 otherwise. It becomes the first index scanned in the
		// word loop below.
		if (words.length == 1)
			c = 0;
		else
			c = 1;
		if (!new_msg.equals(null)) {
			new_msg.substring(count);
			// Filtering runs only for a pure insertion (before is 0) or an equal-length
			// replacement. A backspace reports before = 1 and count = 0, so deleting text never
			// strips anything.
			if (before != 0 && before != count) {

			} else {
				int i = 0;
				// Whole lines are compared only when the text has a newline. A line is removed
				// only if the entire line equals a listed word, ignoring case.
				if (new_msg.contains("\n")) {
					String[] line = ended.split("\n");
					for (i = 0; i < line.length; i++) {

						if (line[i].equalsIgnoreCase("ass")
								|| line[i].equalsIgnoreCase("anus")
								|| line[i].equalsIgnoreCase("arse")
								|| line[i].equalsIgnoreCase("arsehole")
								|| line[i].equalsIgnoreCase("ass")
								|| line[i].equalsIgnoreCase("ass-hat")
								|| line[i].equalsIgnoreCase("ass-jabber")
								|| line[i].equalsIgnoreCase("ass-pirate")
								|| line[i].equalsIgnoreCase("assbag")
								|| line[i].equalsIgnoreCase("assbandit")
								|| line[i].equalsIgnoreCase("assbanger")
								|| line[i].equalsIgnoreCase("assbite")
								|| line[i].equalsIgnoreCase("assclown")
								|| line[i].equalsIgnoreCase("asscock")
								|| line[i].equalsIgnoreCase("asscracker")
								|| line[i].equalsIgnoreCase("asses")
								|| line[i].equalsIgnoreCase("assface")
								|| line[i].equalsIgnoreCase("assfuck")
								|| line[i].equalsIgnoreCase("assfucker")
								|| line[i].equalsIgnoreCase("assgoblin")
								|| line[i].equalsIgnoreCase("asshat")
								|| line[i].equalsIgnoreCase("asshead")
								|| line[i].equalsIgnoreCase("asshole")
								|| line[i].equalsIgnoreCase("asshopper")
								|| line[i].equalsIgnoreCase("assjacker")
								|| line[i].equalsIgnoreCase("asslick")
								|| line[i].equalsIgnoreCase("asslicker")
								|| line[i].equalsIgnoreCase("assmonkey")
								|| line[i].equalsIgnoreCase("assmunch")
								|| line[i].equalsIgnoreCase("assmuncher")
								|| line[i].equalsIgnoreCase("assnigger")
								|| line[i].equalsIgnoreCase("asspirate")
								|| line[i].equalsIgnoreCase("assshit")
								|| line[i].equalsIgnoreCase("assshole")
								|| line[i].equalsIgnoreCase("asssucker")
								|| line[i].equalsIgnoreCase("asswad")
								|| line[i].equalsIgnoreCase("asswipe")
								|| line[i].equalsIgnoreCase("axwound")
								|| line[i].equalsIgnoreCase("bad")
								|| line[i].equalsIgnoreCase("fuck")
								|| line[i].equalsIgnoreCase("nude")
								|| line[i].equalsIgnoreCase("naked")) {
							// Every case-sensitive, standalone occurrence of the matched text
							// is removed, on other lines too, while longer words stay.
							new_msg = new_msg.replaceAll("(?<!\\S)" + Pattern.quote(line[i]) + "(?!\\S)", "");
							// setText calls this listener again with before set to the old length
							// and count set to the shorter new length. Those differ, so the nested
							// call takes the empty branch and does not filter again.
							editTextMessage.setText(new_msg);
							editTextMessage
									.setSelection(editTextMessage.length());
						}
						if (line[i].equalsIgnoreCase("ass\n")
								|| line[i].equalsIgnoreCase("anus\n")
								|| line[i].equalsIgnoreCase("arse\n")
								|| line[i].equalsIgnoreCase("arsehole\n")
								|| line[i].equalsIgnoreCase("ass\n")
								|| line[i].equalsIgnoreCase("ass-hat\n")
								|| line[i].equalsIgnoreCase("ass-jabber\n")
								|| line[i].equalsIgnoreCase("ass-pirate\n")
								|| line[i].equalsIgnoreCase("assbag\n")
								|| line[i].equalsIgnoreCase("assbandit\n")
								|| line[i].equalsIgnoreCase("assbanger\n")
								|| line[i].equalsIgnoreCase("assbite\n")
								|| line[i].equalsIgnoreCase("assclown\n")
								|| line[i].equalsIgnoreCase("asscock\n")
								|| line[i].equalsIgnoreCase("asscracker\n")
								|| line[i].equalsIgnoreCase("asses\n")
								|| line[i].equalsIgnoreCase("assface\n")
								|| line[i].equalsIgnoreCase("assfuck\n")
								|| line[i].equalsIgnoreCase("assfucker\n")
								|| line[i].equalsIgnoreCase("assgoblin\n")
								|| line[i].equalsIgnoreCase("asshat\n")
								|| line[i].equalsIgnoreCase("asshead\n")
								|| line[i].equalsIgnoreCase("asshole\n")
								|| line[i].equalsIgnoreCase("asshopper\n")
								|| line[i].equalsIgnoreCase("assjacker\n")
								|| line[i].equalsIgnoreCase("asslick\n")
								|| line[i].equalsIgnoreCase("asslicker\n")
								|| line[i].equalsIgnoreCase("assmonkey\n")
								|| line[i].equalsIgnoreCase("assmunch\n")
								|| line[i].equalsIgnoreCase("assmuncher\n")
								|| line[i].equalsIgnoreCase("assnigger\n")
								|| line[i].equalsIgnoreCase("asspirate\n")
								|| line[i].equalsIgnoreCase("assshit\n")
								|| line[i].equalsIgnoreCase("assshole\n")
								|| line[i].equalsIgnoreCase("asssucker\n")
								|| line[i].equalsIgnoreCase("asswad\n")
								|| line[i].equalsIgnoreCase("asswipe\n")
								|| line[i].equalsIgnoreCase("axwound\n")
								|| line[i].equalsIgnoreCase("bad\n")
								|| line[i].equalsIgnoreCase("fuck\n")
								|| line[i].equalsIgnoreCase("nude\n")
								|| line[i].equalsIgnoreCase("naked\n")) {
							new_msg = new_msg.replaceAll("(?<!\\S)" + Pattern.quote(line[i]) + "(?!\\S)", "");
							editTextMessage.setText(new_msg);
							editTextMessage
									.setSelection(editTextMessage.length());
						}

					}

				}

				// The start index reduces to c, so with more than one word the first word is never
				// checked. For "hello there" words has length 2, c is 1, and only "there" is
				// scanned; a single word "bad" gives c = 0 and is checked.
				for (i = words.length - (words.length - c); i < words.length; i++) {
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
						new_msg = new_msg.replaceAll("(?<!\\S)" + Pattern.quote(words[i]) + "(?!\\S)", "");
						editTextMessage.setText(new_msg);
						// setText puts the cursor at the start, so it is moved back to the end to
						// let typing continue after the removed word.
						editTextMessage.setSelection(editTextMessage.length());
					}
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
						new_msg = new_msg.replaceAll("(?<!\\S)" + Pattern.quote(words[i]) + "(?!\\S)", "");
						editTextMessage.setText(new_msg);
						editTextMessage.setSelection(editTextMessage.length());
					}
				}
			}
		}
	}
}
