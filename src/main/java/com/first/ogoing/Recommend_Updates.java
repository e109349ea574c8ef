/*
 * Lets the user write a recommendation for the first person in a supplied list, give it one to
 * five stars, and submit it to a web service. onCreateView inflates the layout, onActivityCreated
 * finds the views, and onResume shows the name and attaches every click listener, so views must
 * exist before onResume runs. The star listeners write valOfRating, which the send button and the
 * SendReply task later read. SendReply shows a wait dialog, posts the stored credentials, message,
 * target ID and rating, then reports success and leaves the screen, or shows the server's failure
 * message.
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
import android.view.View;
import android.view.View.OnClickListener;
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
import com.first.data.UserInfoData_display;
import com.first.webservice.WebService;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Recommend_Updates extends SherlockFragment implements
		TextWatcher {

	private View mainView;
	/**
	 * Only element 0 is read, by onResume and SendReply; an empty list makes onResume close the
	 * fragment.
	 */
	ArrayList<UserInfoData_display> messageDataObj = new ArrayList<UserInfoData_display>();
	TextView textName;
	EditText editTextMessage;
	Button backButton, sendButton;
	Activity activity;
	TextView recommend_text;

	// custom Rating star code
	ImageView r1,r2,r3,r4,r5;
	Float rating;
	RatingBar ratingbar;
	
	/**
	 * "0" means no star picked yet; the send button refuses to submit until a star click sets "1"
	 * to "5", and the value is sent as this string.
	 */
	String valOfRating = "0";
	// Image Loading
	ImageLoader imageLoad;
	DisplayImageOptions imgoptions;

	// AppPreferance object.
	AppPrefs appPrefs;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		mainView = inflater.inflate(R.layout.recommend, null);
		// Supplies the saved username and password that SendReply sends with the rating.
		appPrefs = new AppPrefs(getActivity());
		return mainView;
	}

	/**
	 * A fragment re-created by the framework comes through here, so its list is empty and onResume
	 * pops it straight away.
	 */
	public Recommend_Updates() {

	}

	// Please use this constructor here
	public Recommend_Updates(FragmentActivity context,
			ArrayList<UserInfoData_display> userInfoDataObj,
			ImageLoader imgLoader, DisplayImageOptions imgoptions2) {
		activity = context;
		// Keeps the caller's list reference rather than a copy.
		messageDataObj = userInfoDataObj;
		imageLoad = imgLoader;
		imgoptions = imgoptions2;
	}

	public Recommend_Updates(FragmentActivity context, int i,
			ImageLoader imgLoader, DisplayImageOptions imgoptions2, int typeof) {
	}

	public Recommend_Updates(FragmentActivity context, UserInfoData userInfoDataObj,
			ImageLoader imgLoader, DisplayImageOptions imgoptions2) {
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		textName = (TextView) mainView.findViewById(R.id.textName);
		editTextMessage = (EditText) mainView.findViewById(R.id.editTextMessage);
		// The fragment is its own TextWatcher, so afterTextChanged keeps the length hint in step
		// while the user types.
		editTextMessage.addTextChangedListener(this);

		backButton = (Button) mainView.findViewById(R.id.Button01);
		sendButton = (Button) mainView.findViewById(R.id.button2);
		recommend_text = (TextView) mainView
				.findViewById(R.id.recommend_textsize);
		
		r1=(ImageView) mainView.findViewById(R.id.ratingView1);
		r2=(ImageView) mainView.findViewById(R.id.ratingView2);
		r3=(ImageView) mainView.findViewById(R.id.ratingView3);
		r4=(ImageView) mainView.findViewById(R.id.ratingView4);
		r5=(ImageView) mainView.findViewById(R.id.ratingView5);
	}

	@Override
	public void onResume() {
		// With no data, super.onResume is still called, then the fragment pops itself and returns
		// before get(0) could throw.
		if (messageDataObj.isEmpty()) {
			super.onResume();
			getFragmentManager().popBackStack();
			return;
		}
		textName.setText(messageDataObj.get(0).getFullName());
		// Back button click
		backButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				// Hides the soft keyboard before popping so it does not stay open over the
				// previous screen.
				InputMethodManager inputManager = (InputMethodManager) getActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.hideSoftInputFromWindow(arg0.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
				 getFragmentManager().popBackStack();
			}
		});

		// send button click
		sendButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Words are counted by splitting on single spaces, so double spaces add empty
				// tokens: "a  b" gives three. An empty field splits to one token, hence the
				// separate length check below.
				String[] about_temp = (editTextMessage.getText().toString()
						.split(" "));
				// checking whether entered or not
				if (editTextMessage.getText().length() > 0) {
					// check if full text.
					if (about_temp.length >= 20 && about_temp.length <= 200) {
						recommend_text.setVisibility(View.GONE);
						if (valOfRating.equals("0")) {
							AlertDialog.Builder builder = new AlertDialog.Builder(
									getActivity());
							builder.setMessage("Select atleast 1 star..")
									.setCancelable(false)
									.setPositiveButton(
											"Ok",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int id) {
													dialog.dismiss();
												}
											});
							AlertDialog alert = builder.create();
							alert.show();
						}else{
							// A fresh task is created on each press because an AsyncTask instance
							// can be executed only once.
							new SendReply().execute();
						}
					} else {
						// Shows the length hint when the token count is under 20 or over 200.
						recommend_text.setVisibility(View.VISIBLE);
					}

				} else {
					Toast.makeText(getActivity(),
							"Please enter message body", Toast.LENGTH_LONG)
							.show();
				}

			}
		});
		
		//work on rating button...
		r1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each star lights itself and every star before it, turns the rest off, and stores
				// its position as the rating; this one gives "1".
				r1.setImageResource(R.drawable.on1);
				r2.setImageResource(R.drawable.off1);
				r3.setImageResource(R.drawable.off1);
				r4.setImageResource(R.drawable.off1);
				r5.setImageResource(R.drawable.off1);
				valOfRating = "1";
			}
		});
		
		r2.setOnClickListener(new OnClickListener() {
			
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
		
		r3.setOnClickListener(new OnClickListener() {
			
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
		
		r4.setOnClickListener(new OnClickListener() {
			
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
		
		r5.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				r1.setImageResource(R.drawable.on1);
				r2.setImageResource(R.drawable.on1);
				r3.setImageResource(R.drawable.on1);
				r4.setImageResource(R.drawable.on1);
				r5.setImageResource(R.drawable.on1);
				// All five lit gives the highest rating, "5".
				valOfRating = "5";
			}
		});
		
		// Called last, after all listeners are attached.
		super.onResume();
	}

	/**
	 * Builds an untitled dialog from the wait layout; the caller shows and dismisses it.
	 */
	public Dialog showDialogWithText() {
		final Dialog mDialog;
		mDialog = new Dialog(getActivity());
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(R.layout.dialog_custom_wait);
		return mDialog;
	}

	// TextWatcher callbacks
	@Override
	public void afterTextChanged(Editable s) {
		// Applies the same 20 to 200 token rule as the send button, so the hint matches what a
		// send would accept.
		String[] about_temp = (editTextMessage.getText().toString()
				.split(" "));
		// check if full text.
		if (about_temp.length >= 20 && about_temp.length <= 200) {
			recommend_text.setVisibility(View.GONE);
		} else {
			recommend_text.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The four values are joined with no separators, so the numbers run together in the log.
		Log.i("CharSequence", "CharSequence " + s + start + before + count);
	}

	// sending reply webservice class.
	private class SendReply extends AsyncTask<Void, Void, String> {

		/**
		 * status stays null unless the response says "true"; Message holds the server's reason for
		 * a failure.
		 */
		String status = null;
		String Message = "";
		/**
		 * Built when the task is constructed in the send click handler, so the dialog is created
		 * on the UI thread.
		 */
		final Dialog myDialog = showDialogWithText();

		@Override
		protected String doInBackground(Void... params) {
			// Reads the EditText and valOfRating from the background thread. A null response
			// leaves status null, which onPostExecute treats as failure with an empty Message.
			JSONObject loginObj = WebService.Webservice_AddUserRating
					.callWebServiceJson(appPrefs.getUser_name(),
							appPrefs.getUser_password(),
							editTextMessage.getText().toString(),
							messageDataObj.get(0).getID(),
							valOfRating);

			if (loginObj != null) {
				try {
					String likestatus = loginObj.getString("status");
					if (likestatus.equals("true")) {
						status = likestatus;
					} else {
						// If "status" or "Message" is missing, the JSONException is caught and
						// Message stays "".
						Message = loginObj.getString("Message");
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
			// The outcome travels in the status and Message fields, not in the return value.
			return null;
		}

		@Override
		protected void onPreExecute() {
			// Not cancelable, so the user cannot interact while the request is running.
			myDialog.setCancelable(false);
			myDialog.show();
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(String result) {
			myDialog.dismiss();
			if (status != null && status.equals("true")) {

				AlertDialog.Builder builder = new AlertDialog.Builder(
						getActivity());
				builder.setMessage("Successfully recommended..")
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
				// Pops the screen right after showing the success alert, without waiting for Ok.
				getFragmentManager().popBackStack();
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						getActivity());
				// The failure text is followed by a tab and the server's Message, which may be
				// empty.
				builder.setMessage(
						"Recommend did not sent Successfully.\t" + Message)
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

}
