/*
 * Shows a compose screen for sending a message to one member, whose name and ID come from a
 * MessageData passed in or are copied from a UserInfoData. Views are looked up in
 * onActivityCreated and wired in onResume, so those two steps must run in that order. While the
 * user types, onTextChanged strips finished words that are on a fixed word list. Pressing send
 * rejects blank or tag-like text, then SendReply posts the text with the saved login through
 * WebService on a background thread, reports the outcome in a dialog and goes back after a
 * success.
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
import com.first.data.MessageData;
import com.first.data.UserInfoData;
import com.first.webservice.WebService;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the message box's TextWatcher in onActivityCreated, so every edit to that
 * box, including the setText calls made by the filter itself, reaches the three TextWatcher
 * methods below.
 */
public class SendMessage extends SherlockFragment implements TextWatcher 
{
	/**
	 * Set in onCreateView and searched for the child views in onActivityCreated, which relies on
	 * it being non-null by then.
	 */
	private View mainView;
	AppPrefs appPrefs;
	TextView textName;
	EditText editTextMessage;
	Button sendButton;
	Button backButton;
	/**
	 * matches() needs the whole text to fit. With DOTALL the '.' parts cross line breaks:
	 * "hi <b> there", "a < b > c" and "hi\n<b>" all match.
	 */
	public final Pattern html_ADDRESS_PATTERN =  Pattern.compile( ".*\\<(.|\n)*?>.*", Pattern.DOTALL);
    /**
     * Replaced by the constructor that takes a MessageData, or filled with a name and ID by the
     * one that takes a UserInfoData.
     */
    MessageData messageDataObj = new MessageData();  
    UserInfoData userData = new UserInfoData();
    Activity activity;
    ImageLoader imageLoad;
	DisplayImageOptions imgoptions ;
	public SendMessage()
	{
		
	}
	public SendMessage(FragmentActivity activity, int i,ImageLoader imageLoader, DisplayImageOptions options)
	{
		
	}
	public SendMessage(FragmentActivity activity, int i,ImageLoader imageLoader, DisplayImageOptions options, int i1)
	{
		
	}
	public SendMessage(FragmentActivity activity, MessageData messageData,ImageLoader imageLoader, DisplayImageOptions options)
	{
		this.activity=activity;
		// This object supplies the name shown in textName and the recipient ID that SendReply
		// parses and sends to the web service.
		this.messageDataObj=messageData;
		this.imageLoad=imageLoader;
		this.imgoptions=options;
	}
	
	/**
	 * onResume and SendReply read the name and user ID from messageDataObj, so the member's full
	 * name and ID are copied into it.
	 */
	public SendMessage(FragmentActivity activity,UserInfoData data,ImageLoader imageLoader, DisplayImageOptions options)
	{
		this.activity=activity;
		this.userData=data;
		this.messageDataObj.setFullName(data.getFullName());
		this.messageDataObj.setUserID(data.getID());
		this.imageLoad=imageLoader;
		this.imgoptions=options;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle icicle)
	{
		this.mainView = inflater.inflate(R.layout.send_message, null);
		// SendReply reads the stored user name and password from this object when it calls the web
		// service.
		appPrefs= new AppPrefs(getActivity());
		// A view that returns true from onTouch keeps the event, so touches on empty parts of this
		// layout do not reach whatever lies behind the fragment.
		mainView.setOnTouchListener(new View.OnTouchListener() 
		{  
            @Override
            public boolean onTouch(View v, MotionEvent event) 
            {           
                return true;   // consume all touch events on this view
            }    
        });
		return mainView;
	}
	@Override
	public void onActivityCreated(Bundle savedState) 
	{
		super.onActivityCreated(savedState);
		textName=(TextView)mainView.findViewById(R.id.textName);
		editTextMessage=(EditText)mainView.findViewById(R.id.editTextMessage);
		// Registering here means onTextChanged runs for every change to the box, including text
		// set by code.
		editTextMessage.addTextChangedListener(this);
		backButton=(Button)mainView.findViewById(R.id.backButton);
		sendButton=(Button)mainView.findViewById(R.id.sendButton);
	}
	
	@Override
	public void onResume()
	{
		// textName and the buttons were found in onActivityCreated, which runs before onResume.
		textName.setText(messageDataObj.getFullName());
		// Listeners are set again on each resume, and each call replaces the listener set before.
		backButton.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{	
				// The keyboard is hidden before leaving, since it could otherwise stay open over
				// the previous screen.
				InputMethodManager inputManager = (InputMethodManager)
						getActivity().getSystemService(Context.INPUT_METHOD_SERVICE); 
	
					inputManager.hideSoftInputFromWindow(v.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS); 
				getFragmentManager().popBackStack();
			}
		});
		
		sendButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Trimming means a message of only spaces or line breaks counts as empty and gets
				// the toast rather than being sent.
				if(editTextMessage.getText().toString().trim().length()>0)
				{
					// The tag check runs on the untrimmed text.
					if(checkhtml(editTextMessage.getText().toString())==true)
					{
						AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
						builder.setMessage("You cannot enter any Html tag ")
						.setCancelable(false)
						.setPositiveButton("Ok",new DialogInterface.OnClickListener() 
						{
							public void onClick(DialogInterface dialog,int id) 
							{
								dialog.dismiss();
							}
						});
						AlertDialog alert = builder.create();
						alert.show();
					}
					else
					{
					// Each click builds a new task, because an AsyncTask instance can be executed
					// only once.
					new SendReply().execute();
					}
				}
				else
				{
					Toast.makeText(getActivity(), "Please enter message body", Toast.LENGTH_LONG).show();
				}
			}
		
		});
		super.onResume();
	}
	
	/**
	 * The task's fields are set up when it is built on the UI thread in the send click handler,
	 * and onPostExecute reads the fields that doInBackground wrote.
	 */
	private class SendReply extends AsyncTask<Void, Void, String>
	{
		/**
		 * The text "null" marks a value the response did not supply; status becomes "true" only
		 * when the server's status equals "true".
		 */
		String status="null", msgAlert="null", likestatus="null";
		/**
		 * This parse runs when the task is built, so a recipient ID that is not an integer throws
		 * NumberFormatException before execute is reached.
		 */
		int userId=Integer.parseInt(messageDataObj.getUserID());
		/**
		 * The wait dialog is built when the task is built and needs getActivity() to be non-null
		 * at that point.
		 */
		final Dialog myDialog = showDialogWithText();
		 @Override
	        protected String doInBackground(Void... params) 
	        {
			 // Sends the typed text with the saved login and the recipient ID; the result is
			 // passed on through the task's fields, not through the return value.
			 JSONObject json=WebService.Webservice_SendMsg.callWebServiceJson(appPrefs.getUser_name(),appPrefs.getUser_password(),editTextMessage.getText().toString(),messageDataObj.getUserID(),"1","0");
			 // With no response both markers stay "null", so onPostExecute falls through to the
			 // generic failure message.
			 if(json != null)
			 {
				 try
					{
						
						if(json.has("msgAlert"))
						{
							msgAlert=(String) json.getString("msgAlert") ;
						}
						if(json.has("status"))
						{
							likestatus=(String) json.getString("status") ;	
						}
						// A server status other than "true", such as "false", leaves status at
						// "null", so only msgAlert can change the outcome.
						if (likestatus.equals("true"))
						{
							status=likestatus;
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
			protected void onPreExecute() 
			{
				// The wait dialog is shown before the background call starts and dismissed first
				// thing in onPostExecute.
				myDialog.show();
				super.onPreExecute();
			 } 
		 
		 @Override
			protected void onPostExecute(String result) 
			{
				myDialog.dismiss();
				// The wait dialog can be cancelled with Back, so the user may have left this
				// screen while the message was sent.
				if (getActivity() == null)
					return;
				// Outcomes are checked in order: {"status":"true"} gives the success message;
				// {"status":"false","msgAlert":"Blocked"} shows " Blocked"; no response or no
				// msgAlert gives the generic failure.
				if(status!=null && status.equals("true") && !status.equals("null"))
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
					builder.setMessage("Replied Successfully.")
					.setCancelable(false)
					.setPositiveButton("Ok",new DialogInterface.OnClickListener() 
					{
						public void onClick(DialogInterface dialog,int id) 
						{
							dialog.dismiss();
						}
					});
					AlertDialog alert = builder.create();
					alert.show();
					
					// The back-stack pop runs right after the success alert is shown, without
					// waiting for the user to press Ok.
					getFragmentManager().popBackStack();
				
				}
				else if(!msgAlert.equals("null") && msgAlert!=null)
				{
					// Shows the server's msgAlert text, with a space added in front.
					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
					builder.setMessage(" "+msgAlert)
					.setPositiveButton("Ok",new DialogInterface.OnClickListener() 
					{
						public void onClick(DialogInterface dialog,int id) 
						{
							dialog.dismiss();
						}
					});
					AlertDialog alert = builder.create();
					alert.show();
				}
				else
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
					builder.setMessage("Reply did not sent Successfully.")
					.setPositiveButton("Ok",new DialogInterface.OnClickListener() 
					{
						public void onClick(DialogInterface dialog,int id) 
						{
							dialog.dismiss();
						}
					});
					AlertDialog alert = builder.create();
					alert.show();
				}
				
				super.onPostExecute(result);
			}
		
	}
	/**
	 * requestWindowFeature must come before setContentView, since Android rejects feature requests
	 * after content is added; the caller shows and dismisses the dialog.
	 */
	public Dialog showDialogWithText()
	 { 
			Dialog mDialog = new Dialog(getActivity());
			mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			mDialog.setContentView(R.layout.dialog_custom_wait);
			return mDialog;
	 }
	
	private boolean checkhtml(String html)
	{
		Matcher matcher= html_ADDRESS_PATTERN.matcher(html);
		
			// Returns true when a '<' is later followed by a '>': "a < b" and "a > b < c" give
			// false.
			return matcher.matches();
	
	}
	/**
	 * The TextWatcher interface requires this method and beforeTextChanged; all the filtering is
	 * done in onTextChanged.
	 */
	@Override
	public void afterTextChanged(Editable arg0) 
	{	
	}
	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,	int arg3) 
	{
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) 
	{
		Log.i("CharSequence", "CharSequence "+s+start+before+count);
		// Splitting on single spaces gives empty tokens for consecutive spaces, and empty text
		// gives one empty token, so end becomes 0.
		// Words are checked once a space or line break ends them. The word still being typed is left
		// out, as it may yet become a longer, ordinary word ("bad" on the way to "badge").
		String ended = editTextMessage.getText().toString().replaceAll("\\s*\\S*\\z", "");
		String about_temp[] =ended.split(" ");
		String new_msg=editTextMessage.getText().toString();
		// end is 0 when the finished text yields one token and 1 when it yields more.
		int end = 1;
		if(about_temp.length == 1)
			end = 0;
		else
			end = 1;
		
		if(!new_msg.equals(null))
		{

			String curStr = new_msg.substring(count);
			
				// Filtering runs on plain inserts (before 0) and same-length replacements: typing
				// a letter gives before 0, count 1 and runs; a backspace gives before 1, count 0
				// and is skipped.
				if(before == 0 || before == count)
				{
					// A finished line that holds only a listed word is caught here even when no
					// space follows it: with "hi\nbad\nx", ended is "hi\nbad" and the lines are
					// "hi" and "bad".
					if(new_msg.contains("\n"))
					{
						String about_temp1[] =ended.split("\n");
					
							for(int z=0;z<about_temp1.length;z++)
							{
								// The list check ignores case, so "Bad" matches, but the removal
								// pattern quotes the token as typed and is case-sensitive, so a
								// lowercase "bad" elsewhere stays.
								if(about_temp1[z].equalsIgnoreCase("ass") || about_temp1[z].equalsIgnoreCase("anus") || about_temp1[z].equalsIgnoreCase("arse") || about_temp1[z].equalsIgnoreCase("arsehole") || about_temp1[z].equalsIgnoreCase("ass") || about_temp1[z].equalsIgnoreCase("ass-hat") || about_temp1[z].equalsIgnoreCase("ass-jabber") || about_temp1[z].equalsIgnoreCase("ass-pirate") || about_temp1[z].equalsIgnoreCase("assbag") || about_temp1[z].equalsIgnoreCase("assbandit") || about_temp1[z].equalsIgnoreCase("assbanger") || about_temp1[z].equalsIgnoreCase("assbite") || about_temp1[z].equalsIgnoreCase("assclown") || about_temp1[z].equalsIgnoreCase("asscock") || about_temp1[z].equalsIgnoreCase("asscracker") || about_temp1[z].equalsIgnoreCase("asses") || about_temp1[z].equalsIgnoreCase("assface") || about_temp1[z].equalsIgnoreCase("assfuck") || about_temp1[z].equalsIgnoreCase("assfucker") || about_temp1[z].equalsIgnoreCase("assgoblin") || about_temp1[z].equalsIgnoreCase("asshat") || about_temp1[z].equalsIgnoreCase("asshead") || about_temp1[z].equalsIgnoreCase("asshole") || about_temp1[z].equalsIgnoreCase("asshopper") || about_temp1[z].equalsIgnoreCase("assjacker") || about_temp1[z].equalsIgnoreCase("asslick") || about_temp1[z].equalsIgnoreCase("asslicker") || about_temp1[z].equalsIgnoreCase("assmonkey") || about_temp1[z].equalsIgnoreCase("assmunch") || about_temp1[z].equalsIgnoreCase("assmuncher") || about_temp1[z].equalsIgnoreCase("assnigger") || about_temp1[z].equalsIgnoreCase("asspirate") || about_temp1[z].equalsIgnoreCase("assshit") || about_temp1[z].equalsIgnoreCase("assshole") || about_temp1[z].equalsIgnoreCase("asssucker") || about_temp1[z].equalsIgnoreCase("asswad") || about_temp1[z].equalsIgnoreCase("asswipe") || about_temp1[z].equalsIgnoreCase("axwound") || about_temp1[z].equalsIgnoreCase("bad") || about_temp1[z].equalsIgnoreCase("fuck") || about_temp1[z].equalsIgnoreCase("nude") || about_temp1[z].equalsIgnoreCase("naked"))
								{
									// Every standalone occurrence of the token is dropped, while
									// longer words stay: removing "bad" from "badge bad" leaves
									// "badge ".
									new_msg=new_msg.replaceAll("(?<!\\S)" + Pattern.quote(about_temp1[z]) + "(?!\\S)", "");
									// setText calls onTextChanged again with the shortened text
									// before this loop goes on, and it puts the cursor at the
									// start, so setSelection moves it back to the end.
									editTextMessage.setText(new_msg);
									editTextMessage.setSelection(editTextMessage.length());	
								}
								if(about_temp1[z].equalsIgnoreCase("ass\n") || about_temp1[z].equalsIgnoreCase("anus\n") || about_temp1[z].equalsIgnoreCase("arse\n") || about_temp1[z].equalsIgnoreCase("arsehole\n") || about_temp1[z].equalsIgnoreCase("ass\n") || about_temp1[z].equalsIgnoreCase("ass-hat\n") || about_temp1[z].equalsIgnoreCase("ass-jabber\n") || about_temp1[z].equalsIgnoreCase("ass-pirate\n") || about_temp1[z].equalsIgnoreCase("assbag\n") || about_temp1[z].equalsIgnoreCase("assbandit\n") || about_temp1[z].equalsIgnoreCase("assbanger\n") || about_temp1[z].equalsIgnoreCase("assbite\n") || about_temp1[z].equalsIgnoreCase("assclown\n") || about_temp1[z].equalsIgnoreCase("asscock\n") || about_temp1[z].equalsIgnoreCase("asscracker\n") || about_temp1[z].equalsIgnoreCase("asses\n") || about_temp1[z].equalsIgnoreCase("assface\n") || about_temp1[z].equalsIgnoreCase("assfuck\n") || about_temp1[z].equalsIgnoreCase("assfucker\n") || about_temp1[z].equalsIgnoreCase("assgoblin\n") || about_temp1[z].equalsIgnoreCase("asshat\n") || about_temp1[z].equalsIgnoreCase("asshead\n") || about_temp1[z].equalsIgnoreCase("asshole\n") || about_temp1[z].equalsIgnoreCase("asshopper\n") || about_temp1[z].equalsIgnoreCase("assjacker\n") || about_temp1[z].equalsIgnoreCase("asslick\n") || about_temp1[z].equalsIgnoreCase("asslicker\n") || about_temp1[z].equalsIgnoreCase("assmonkey\n") || about_temp1[z].equalsIgnoreCase("assmunch\n") || about_temp1[z].equalsIgnoreCase("assmuncher\n") || about_temp1[z].equalsIgnoreCase("assnigger\n") || about_temp1[z].equalsIgnoreCase("asspirate\n") || about_temp1[z].equalsIgnoreCase("assshit\n") || about_temp1[z].equalsIgnoreCase("assshole\n") || about_temp1[z].equalsIgnoreCase("asssucker\n") || about_temp1[z].equalsIgnoreCase("asswad\n") || about_temp1[z].equalsIgnoreCase("asswipe\n") || about_temp1[z].equalsIgnoreCase("axwound\n") || about_temp1[z].equalsIgnoreCase("bad\n") || about_temp1[z].equalsIgnoreCase("fuck\n") || about_temp1[z].equalsIgnoreCase("nude\n") || about_temp1[z].equalsIgnoreCase("naked\n"))
								{
									new_msg=new_msg.replaceAll("(?<!\\S)" + Pattern.quote(about_temp1[z]) + "(?!\\S)", "");
									editTextMessage.setText(new_msg);
									editTextMessage.setSelection(editTextMessage.length());
								}
							}
					}
				
					// The start index length-(length-end) reduces to end, so scanning starts at
					// token 0 when there is one token and at token 1 otherwise.
					for(int i=about_temp.length-(about_temp.length-end);i<about_temp.length;i++)
					{
						if(about_temp[i].equalsIgnoreCase("ass") || about_temp[i].equalsIgnoreCase("anus") || about_temp[i].equalsIgnoreCase("arse") || about_temp[i].equalsIgnoreCase("arsehole") || about_temp[i].equalsIgnoreCase("ass") || about_temp[i].equalsIgnoreCase("ass-hat") || about_temp[i].equalsIgnoreCase("ass-jabber") || about_temp[i].equalsIgnoreCase("ass-pirate") || about_temp[i].equalsIgnoreCase("assbag") || about_temp[i].equalsIgnoreCase("assbandit") || about_temp[i].equalsIgnoreCase("assbanger") || about_temp[i].equalsIgnoreCase("assbite") || about_temp[i].equalsIgnoreCase("assclown") || about_temp[i].equalsIgnoreCase("asscock") || about_temp[i].equalsIgnoreCase("asscracker") || about_temp[i].equalsIgnoreCase("asses") || about_temp[i].equalsIgnoreCase("assface") || about_temp[i].equalsIgnoreCase("assfuck") || about_temp[i].equalsIgnoreCase("assfucker") || about_temp[i].equalsIgnoreCase("assgoblin") || about_temp[i].equalsIgnoreCase("asshat") || about_temp[i].equalsIgnoreCase("asshead") || about_temp[i].equalsIgnoreCase("asshole") || about_temp[i].equalsIgnoreCase("asshopper") || about_temp[i].equalsIgnoreCase("assjacker") || about_temp[i].equalsIgnoreCase("asslick") || about_temp[i].equalsIgnoreCase("asslicker") || about_temp[i].equalsIgnoreCase("assmonkey") || about_temp[i].equalsIgnoreCase("assmunch") || about_temp[i].equalsIgnoreCase("assmuncher") || about_temp[i].equalsIgnoreCase("assnigger") || about_temp[i].equalsIgnoreCase("asspirate") || about_temp[i].equalsIgnoreCase("assshit") || about_temp[i].equalsIgnoreCase("assshole") || about_temp[i].equalsIgnoreCase("asssucker") || about_temp[i].equalsIgnoreCase("asswad") || about_temp[i].equalsIgnoreCase("asswipe") || about_temp[i].equalsIgnoreCase("axwound") || about_temp[i].equalsIgnoreCase("bad") || about_temp[i].equalsIgnoreCase("fuck") || about_temp[i].equalsIgnoreCase("nude") || about_temp[i].equalsIgnoreCase("naked"))
						{
							// Only the word is removed and the spaces around it stay: "hi bad x"
							// gives tokens "hi" and "bad", and the text becomes "hi  x".
							new_msg=new_msg.replaceAll("(?<!\\S)" + Pattern.quote(about_temp[i]) + "(?!\\S)", "");
							editTextMessage.setText(new_msg);
							editTextMessage.setSelection(editTextMessage.length());
						}
						
						// Tokens come from a split on spaces only, so a word typed right before a
						// line break keeps its "\n": "hi bad\n x y" yields the token "bad\n".
						if(about_temp[i].equalsIgnoreCase("ass\n") || about_temp[i].equalsIgnoreCase("anus\n") || about_temp[i].equalsIgnoreCase("arse\n") || about_temp[i].equalsIgnoreCase("arsehole\n") || about_temp[i].equalsIgnoreCase("ass\n") || about_temp[i].equalsIgnoreCase("ass-hat\n") || about_temp[i].equalsIgnoreCase("ass-jabber\n") || about_temp[i].equalsIgnoreCase("ass-pirate\n") || about_temp[i].equalsIgnoreCase("assbag\n") || about_temp[i].equalsIgnoreCase("assbandit\n") || about_temp[i].equalsIgnoreCase("assbanger\n") || about_temp[i].equalsIgnoreCase("assbite\n") || about_temp[i].equalsIgnoreCase("assclown\n") || about_temp[i].equalsIgnoreCase("asscock\n") || about_temp[i].equalsIgnoreCase("asscracker\n") || about_temp[i].equalsIgnoreCase("asses\n") || about_temp[i].equalsIgnoreCase("assface\n") || about_temp[i].equalsIgnoreCase("assfuck\n") || about_temp[i].equalsIgnoreCase("assfucker\n") || about_temp[i].equalsIgnoreCase("assgoblin\n") || about_temp[i].equalsIgnoreCase("asshat\n") || about_temp[i].equalsIgnoreCase("asshead\n") || about_temp[i].equalsIgnoreCase("asshole\n") || about_temp[i].equalsIgnoreCase("asshopper\n") || about_temp[i].equalsIgnoreCase("assjacker\n") || about_temp[i].equalsIgnoreCase("asslick\n") || about_temp[i].equalsIgnoreCase("asslicker\n") || about_temp[i].equalsIgnoreCase("assmonkey\n") || about_temp[i].equalsIgnoreCase("assmunch\n") || about_temp[i].equalsIgnoreCase("assmuncher\n") || about_temp[i].equalsIgnoreCase("assnigger\n") || about_temp[i].equalsIgnoreCase("asspirate\n") || about_temp[i].equalsIgnoreCase("assshit\n") || about_temp[i].equalsIgnoreCase("assshole\n") || about_temp[i].equalsIgnoreCase("asssucker\n") || about_temp[i].equalsIgnoreCase("asswad\n") || about_temp[i].equalsIgnoreCase("asswipe\n") || about_temp[i].equalsIgnoreCase("axwound\n") || about_temp[i].equalsIgnoreCase("bad\n") || about_temp[i].equalsIgnoreCase("fuck\n")|| about_temp[i].equalsIgnoreCase("nude\n") || about_temp[i].equalsIgnoreCase("naked\n"))
						{
							// The quoted token includes the line break, so removing it joins the
							// lines: "hi bad\n x y" becomes "hi  x y".
							new_msg=new_msg.replaceAll("(?<!\\S)" + Pattern.quote(about_temp[i]) + "(?!\\S)", "");
							editTextMessage.setText(new_msg);
							editTextMessage.setSelection(editTextMessage.length());
						}
					}
				}
		}
	}
}
