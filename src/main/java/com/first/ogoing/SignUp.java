/*
 * Runs a sign-up screen that checks the entered details on the device, asks WebService whether the
 * username is free and which categories exist, then sends the registration and opens SignUpFinal
 * on success. Each network call runs in an AsyncTask and updates views when it finishes. The
 * visibility of the two username icons records the outcome of the last availability check, and the
 * register click reads it. meMap, filled by SelectCategory, turns the chosen category name into
 * the id that getRegister sends, so a category must be picked from the fetched list before
 * registering.
 */
package com.first.ogoing;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.first.webservice.WebService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity is its own TextWatcher, but only the password field is registered with it, so
 * afterTextChanged always refers to that field.
 */
public class SignUp extends Activity implements TextWatcher{

	EditText edit_company_name, edit_user_name, edit_email,edit_location,edit_category,edit_password;
	/**
	 * Maps category display names to their server ids. It is filled by SelectCategory and never
	 * cleared, so names from both category types stay in it, and a repeated name keeps the id
	 * fetched last.
	 */
	HashMap<String, Integer> meMap = new HashMap<String, Integer>();
	TextView img_msg;
	ImageView img_info,img_info_user,img_info_user_right;
	Button register,btn_back;
	CheckBox CheckBoxUpdate;
	/**
	 * Category types from the category string array resource. These are the choices in the first
	 * dialog, not the fetched category names.
	 */
	private String[] cardItems;
	String iid;
	/**
	 * Category names from the last SelectCategory fetch, backing the list dialog adapter.
	 * getRegister also clears it before it submits.
	 */
	ArrayList<String> results = new ArrayList<String>();
	
	public final Pattern EMAIL_ADDRESS_PATTERN = Pattern
			.compile("^[a-zA-Z0-9!#$%&'*+/=?^_`{|}~-]+(?:\\.[a-zA-Z0-9!#$%&'*+/=?^_`{|}~-]+)*@(?:[a-zA-Z0-9](?:[a-zA-Z0-9-]*[a-zA-Z0-9])?\\.)+[a-zA-Z0-9](?:[a-zA-Z0-9-]*[a-zA-Z0-9])?$");
	/**
	 * Set once the email passes checkEmail and reset when the invalid-email dialog is closed. It
	 * is the last term of the repeated field check before getRegister.
	 */
	boolean flagEmail = false;
	/**
	 * Set when register is tapped before any availability result exists. getUserInfo_submit clears
	 * it and taps register again once the result is shown.
	 */
	boolean registerPending = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.registration);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		cardItems = getResources().getStringArray(R.array.category);

		img_info = (ImageView) findViewById(R.id.image_info_register);
		img_info_user = (ImageView) findViewById(R.id.image_info_wrong);
		img_info_user_right = (ImageView) findViewById(R.id.image_info_right);
		
		edit_company_name = (EditText) findViewById(R.id.edit_company_name);
		edit_user_name = (EditText) findViewById(R.id.edit_user_name);
		img_msg = (TextView) findViewById(R.id.msg_info);
		
		
		edit_location = (EditText) findViewById(R.id.edit_location);
		// TYPE_NULL keeps the keyboard from opening. The field is filled only from the
		// AutoCompleteText result in onActivityResult.
		edit_location.setInputType(InputType.TYPE_NULL);

		edit_category = (EditText) findViewById(R.id.edit_category);
		// Like location, the category can't be typed. It is set only by choosing an item in the
		// SelectCategory list dialog.
		edit_category.setInputType(InputType.TYPE_NULL);

		edit_password = (EditText) findViewById(R.id.edit_password);

		edit_password.addTextChangedListener(this);

		edit_email = (EditText) findViewById(R.id.edit_login_Email);
		register = (Button) findViewById(R.id.btn_register);
		CheckBoxUpdate = (CheckBox) findViewById(R.id.checkBox_updates);
		btn_back = (Button) findViewById(R.id.registration_back);
		// Opt-in for updates starts checked, and getRegister sends its state as the string "true"
		// or "false".
		CheckBoxUpdate.setChecked(true);
		
		// Goes back by starting Login and finishing this activity, so the form is not kept on the
		// back stack.
		btn_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(),Login.class);
				startActivity(i);
				finish();
			}
		});
		img_info.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				AlertDialog.Builder builder = new AlertDialog.Builder(SignUp.this);
				builder.setMessage("Your username links to your public profile e.g. http://profiles.example/yourname Choose company name as username for best results (no spaces)")
					       .setCancelable(false)
					       .setPositiveButton("Close", new DialogInterface.OnClickListener() {
						           public void onClick(DialogInterface dialog, int id) {
							           dialog.dismiss();
						           }
						       });
					       
					AlertDialog alert = builder.create();
					alert.show();
				
			}
		});
		
		// The validation chain runs in a fixed order, and only the first failing rule shows its
		// dialog: availability result, all fields filled with password over 5 characters, no
		// placeholder words, username marked available, company at most 50 characters, username 4
		// to 20 characters, email format, then submit.
		register.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				String comp = edit_company_name.getText().toString();
				String uname = edit_user_name.getText().toString();
				
				Boolean compname = true;
				Boolean username = true;
				edit_password.length();
				
				
				
				// placeholder words are not accepted as names
				String about_temp [] = comp.split(" ");
			
				// Words are split on single spaces and compared ignoring case. "Enter Company" or
				// "acme TEST" makes compname false, while "Acmetest" passes because only whole
				// words are compared.
				for(int i=0;i<about_temp.length;i++) {
					if(about_temp[i].equalsIgnoreCase("test")
							||about_temp[i].equalsIgnoreCase("Enter") 
							||about_temp[i].equalsIgnoreCase("name")
							||about_temp[i].equalsIgnoreCase("company")
							||about_temp[i].equalsIgnoreCase("http://")) {
						compname = false;
					}
				}
			
				String about_temp1 [] = uname.split(" ");
				
				for(int i=0;i<about_temp1.length;i++) {
					if(about_temp1[i].equalsIgnoreCase("test")
							||about_temp1[i].equalsIgnoreCase("Enter") 
							||about_temp1[i].equalsIgnoreCase("name")
							||about_temp1[i].equalsIgnoreCase("company")
							||about_temp1[i].equalsIgnoreCase("http://")) {
						username = false;
					}
				}
		
				// An empty username skips the availability call, and the request then fails at the
				// all-fields check.
				if(!edit_user_name.getText().toString().equals("")){
					// Both icons being GONE means no check has finished since the username field
					// last gained focus. The click is held in registerPending, and the task's
					// onPostExecute calls performClick, so validation runs again with a result
					// present.
					if(View.GONE == img_info_user_right.getVisibility() && View.GONE == img_info_user.getVisibility()) {
						registerPending = true;
						new getUserInfo_submit().execute();
						return;
					}
					// A result already exists but is checked again. Validation below goes on at
					// once using the icons as they are now, not this new result.
					new getUserInfo_submit().execute();
				}
				
				// Password length is counted untrimmed here. Six characters is the smallest
				// accepted, so "abcde" lands in the all-fields dialog.
				if(!edit_company_name.getText().toString().equals("")&&
						!edit_user_name.getText().toString().equals("")&&
						!edit_password.getText().toString().equals("")&&
						!edit_email.getText().toString().equals("")&&
						!edit_location.getText().toString().equals("")&&
						!edit_category.getText().toString().equals("")&&
						edit_password.getText().toString().length() > 5) {
					
					if(compname.equals(true)) {
						// A visible right icon means the last server check returned "true". A
						// local rejection or a "not available" result leaves it GONE and shows the
						// invalid-username dialog.
						if(username.equals(true) && View.GONE != img_info_user_right.getVisibility())
						{
							if(comp.length()<=50) {
					
								// Bounds are inclusive: "abc" (3) and a 21-character name are
								// rejected, while "abcd" and 20 characters pass.
								if(uname.length()>=4 && uname.length()<=20) {
							
										//EMAIL
								if(checkEmail(edit_email.getText().toString())){
									flagEmail = true;
									// This repeats the outer field check with flagEmail added.
									// Since flagEmail was just set to true, this branch is always
									// taken here.
									if(!edit_company_name.getText().toString().equals("")&&
											!edit_user_name.getText().toString().equals("")&&
											!edit_password.getText().toString().equals("")&&
											!edit_email.getText().toString().equals("")&&
											!edit_location.getText().toString().equals("")&&
											!edit_category.getText().toString().equals("")&&
											edit_password.getText().toString().length() > 5&&flagEmail) {
									new getRegister().execute();
									}else {
										AlertDialog.Builder builder = new AlertDialog.Builder(SignUp.this);
										builder.setTitle("oGoing");
										builder.setMessage("All fields are required to sign up.")
										       .setCancelable(false)
										       .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
											           public void onClick(DialogInterface dialog, int id) {
											        	   	
												                dialog.dismiss();
												               
											           }
											       });
										       
										AlertDialog alert = builder.create();
										alert.show();
									}
								}else {
									AlertDialog.Builder builder = new AlertDialog.Builder(SignUp.this);
									builder.setTitle("oGoing");
									builder.setMessage("Please Enter Valid Email ID.")
									       .setCancelable(false)
									       .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
										           public void onClick(DialogInterface dialog, int id) {
											           dialog.dismiss();
											           flagEmail = false;
											           edit_email.requestFocus();
											           
										           }
										       });
									       
									AlertDialog alert = builder.create();
									alert.show();
								}
								
								}else {								
									AlertDialog.Builder builder = new AlertDialog.Builder(SignUp.this);
									builder.setTitle("oGoing");
									builder.setMessage("Username should be minimum 4 character and maximum 20 characters.")
									       .setCancelable(false)
									       .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
										           public void onClick(DialogInterface dialog, int id) {
											           dialog.dismiss();
											           edit_user_name.requestFocus();
											           
											           
										           }
										       });
									       
									AlertDialog alert = builder.create();
									alert.show();
								}
							}else {
								AlertDialog.Builder builder = new AlertDialog.Builder(SignUp.this);
								builder.setTitle("oGoing");
								builder.setMessage("Company Name should be maximum 50 characters.")
								       .setCancelable(false)
								       .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
									           public void onClick(DialogInterface dialog, int id) {
										           dialog.dismiss();
										           edit_company_name.requestFocus();
										           
									           }
									       });
								       
								AlertDialog alert = builder.create();
								alert.show();
							}	
						}else{
							AlertDialog.Builder builder = new AlertDialog.Builder(SignUp.this);
							builder.setTitle("oGoing");
							builder.setMessage("Enter valid username name.")
							       .setCancelable(false)
							       .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
								           public void onClick(DialogInterface dialog, int id) {
									           dialog.dismiss();
									           edit_user_name.requestFocus();
									           
									           
								           }
								       });
							       
							AlertDialog alert = builder.create();
							alert.show();
						}
					}else{						
						AlertDialog.Builder builder = new AlertDialog.Builder(SignUp.this);
						builder.setTitle("oGoing");
						builder.setMessage("Enter valid company name.")
						       .setCancelable(false)
						       .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
							           public void onClick(DialogInterface dialog, int id) {
								           dialog.dismiss();
								           edit_company_name.setText("");
								           edit_company_name.requestFocus();
								           
							           }
							       });
						       
						AlertDialog alert = builder.create();
						alert.show();
					}		
				}else{
					// The dialog's close handler moves focus to the first empty field, in
					// on-screen order, so the user lands on what is missing.
					AlertDialog.Builder builder = new AlertDialog.Builder(SignUp.this);
					builder.setTitle("oGoing");
					builder.setMessage("All fields are required to sign up.")
				       .setCancelable(false)
				       .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					           public void onClick(DialogInterface dialog, int id) {
					        	   	
						                dialog.dismiss();
						               
						                if(edit_company_name.getText().toString().equals("")) {
						                	edit_company_name.requestFocus();
						                	
						                }else if(edit_user_name.getText().toString().equals("")) {
						                	edit_user_name.requestFocus();
						                	
						                }else if(edit_password.getText().toString().equals("")) {
						                	edit_password.requestFocus();
						                	
						                }else if(edit_email.getText().toString().equals("")) {
						                	edit_email.requestFocus();
						                	
						                }else if(edit_location.getText().toString().equals("")) {
						                	edit_location.requestFocus();
						                	
						                }else if(edit_category.getText().toString().equals("")) {
						     	    		edit_category.requestFocus();
						     	    		
						     	    	}
						                
						               
					           }
					       });
				       
					AlertDialog alert = builder.create();
					alert.show();
				}
			}
		});
		
		
		// At creation the field is normally empty, so the else branch hides the indicators. A name
		// that is already present goes through the same local pre-check as on focus loss.
		if (!edit_user_name.getText().toString().equals("")) {

			int count = 1;
			String about_temp1[] = edit_user_name.getText().toString()
					.split(" ");
			for (int i = 0; i < about_temp1.length; i++) {
				if (about_temp1[i].equalsIgnoreCase("test")
						|| about_temp1[i].equalsIgnoreCase("Enter")
						|| about_temp1[i].equalsIgnoreCase("name")
						|| about_temp1[i].equalsIgnoreCase("company")
						|| about_temp1[i].equalsIgnoreCase("http://")
						|| edit_user_name.getText().toString().length() <= 2) {
					img_info_user_right.setVisibility(View.GONE);
					img_info_user.setVisibility(View.VISIBLE);
					img_msg.setVisibility(View.VISIBLE);
					img_msg.setText("username not available.");
					count = 2;
				}
			}
			// The length test trims, while the pre-check above uses the raw text. "ab " (3
			// characters) passes the pre-check, but trimmed it is 2, so no call is made.
			if (edit_user_name.getText().toString().trim()
					.length() > 2
					&& count == 1) {
				new getUserInfo_submit().execute();
			}
		}else{
			img_info_user_right.setVisibility(View.GONE);
			img_info_user.setVisibility(View.GONE);
			img_msg.setVisibility(View.GONE);
		}
		 // Focusing location opens AutoCompleteText with request code 1 and the current text as
		 // the "location" extra, then hides the keyboard from the focused window.
		 edit_location.setOnFocusChangeListener(new OnFocusChangeListener() {
     	    @Override
     	    public void onFocusChange(View v, boolean hasFocus) {
     	    	if(hasFocus){
     	    		
     	    		Intent i = new Intent(SignUp.this,AutoCompleteText.class);
					i.putExtra("location", edit_location.getText().toString());
					startActivityForResult(i, 1);
					edit_category.setFocusable(true);
					InputMethodManager inputManager = (InputMethodManager)SignUp.this.getSystemService(Context.INPUT_METHOD_SERVICE); 

					inputManager.hideSoftInputFromWindow(SignUp.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
     	    		
     	    	}
     	    }
     	});
		 // A click does the same as gaining focus. Without it, tapping the field while it already
		 // has focus would open nothing.
		 edit_location.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(SignUp.this,AutoCompleteText.class);
				i.putExtra("location", edit_location.getText().toString());
				startActivityForResult(i, 1);
				edit_category.setFocusable(true);
				
			}
		});
		 
		 edit_category.setOnFocusChangeListener(new OnFocusChangeListener() {
     	    @Override
     	    public void onFocusChange(View v, boolean hasFocus) {
     	    	if(hasFocus){
     	
					InputMethodManager inputManager = (InputMethodManager)SignUp.this.getSystemService(Context.INPUT_METHOD_SERVICE); 

					inputManager.hideSoftInputFromWindow(SignUp.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					
     	    	}
     	    }
     	});
		 // A two-step choice: first a type from cardItems, then the server's categories for that
		 // type, loaded by SelectCategory and shown in a list dialog.
		 edit_category.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				  AlertDialog.Builder alert = new AlertDialog.Builder(SignUp.this);
			        alert.setTitle("Select Your Category!");
			        alert.setPositiveButton("Cancel",
			                new DialogInterface.OnClickListener() {
			                    public void onClick(DialogInterface dialog,
			                            int whichButton) {
			                    	dialog.dismiss();
			                    	
			                    }
			                });

			        // single choice prompt..
			        alert.setSingleChoiceItems(cardItems, -1,
			                new DialogInterface.OnClickListener() {
			                    public void onClick(DialogInterface dialog,
			                            int which) {
			                        // Only "Business" (type 1) and "Professional" (type 2) start a
			                        // fetch. Any other entry in cardItems leaves the dialog open
			                        // and does nothing.
			                        if (cardItems[which].equals("Business")) {
			                        	Log.i("", "Business");
			                        	new SelectCategory().execute(1);
			                        	
			                        	dialog.dismiss();
			                           
			                        
			                        } else if (cardItems[which].equals("Professional")) {
			                        	Log.i("", "Professional");
			                        	new SelectCategory().execute(2);
			                        	dialog.dismiss();
			                        	
			                        	
			                        }
			                        
			                    }
			                });
			        alert.show();
			}
		});
		 
		 // When the field loses focus and is not empty, its trimmed length must be over 5. Leaving
		 // it at "abc" shows the dialog and puts focus back on the password.
		 edit_password.setOnFocusChangeListener(new OnFocusChangeListener() {
	     	    @Override
	     	    public void onFocusChange(View v, boolean hasFocus) {
	     	    	if (!hasFocus){
	     	    		if(edit_password.getText().toString().length() > 0) {
	     	    			if(edit_password.getText().toString().trim().length() > 5 ){
	     	    				edit_email.setFocusable(true);
	     	    			}else{
	     	    				
	     	    				AlertDialog.Builder builder = new AlertDialog.Builder(SignUp.this);
	     						builder.setTitle("oGoing");
	     						builder.setMessage("Password must contain atleast 6 or more characters.")
	     						       .setCancelable(false)
	     						       .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
	     							           public void onClick(DialogInterface dialog, int id) {
	     								           dialog.dismiss();
	     								           edit_password.requestFocus();
	     								           
	     							           }
	     							       });
	     						       
	     						AlertDialog alert = builder.create();
	     						alert.show();
	     	    			}
	     	    		}
	     	    	}
	     	    }
	     	});
		 
		 edit_user_name.setOnFocusChangeListener(new OnFocusChangeListener() {
	     	    @Override
	     	    public void onFocusChange(View v, boolean hasFocus) {
	     	    	// Hiding both icons on focus clears the old result. That "no result" state is
	     	    	// what makes the register click wait through registerPending.
	     	    	if (hasFocus){
	     	    		img_info_user_right.setVisibility(View.GONE);
	     				img_info_user.setVisibility(View.GONE);
	     				img_msg.setVisibility(View.GONE);
	     	    	}else{
	     	    		
	     	    		// On focus loss, a placeholder word or a total length of 2 or less is
	     	    		// marked unavailable locally with no server call. Otherwise
	     	    		// getUserInfo_submit asks the server.
	     	    		if (!edit_user_name.getText().toString().equals("")) {
	     				
	     					int count = 1;
	     					String about_temp1[] = edit_user_name.getText()
	     							.toString().split(" ");
	     					for (int i = 0; i < about_temp1.length; i++) {
	     						if (about_temp1[i].equalsIgnoreCase("test")
	     								|| about_temp1[i]
	     										.equalsIgnoreCase("Enter")
	     								|| about_temp1[i]
	     										.equalsIgnoreCase("name")
	     								|| about_temp1[i]
	     										.equalsIgnoreCase("company")
	     								|| about_temp1[i]
	     										.equalsIgnoreCase("http://")
	     								|| edit_user_name.getText().toString()
	     										.length() <= 2) {
	     							img_info_user_right
	     									.setVisibility(View.GONE);
	     							img_info_user
	     									.setVisibility(View.VISIBLE);
	     							img_msg.setVisibility(View.VISIBLE);
	     							img_msg.setText("username not available.");
	     							count = 2;
	     						}
	     					}
	     					if (edit_user_name.getText().toString().trim()
	     							.length() > 2
	     							&& count == 1) {
	     						new getUserInfo_submit().execute();
	     					}
	     				}else{
	     					img_info_user_right
							.setVisibility(View.GONE);
	     					img_info_user.setVisibility(View.GONE);
	     					img_msg.setVisibility(View.GONE);
	     				}
	     	    	}
	     	    }
	     	});
		 
		 edit_email.setOnFocusChangeListener(new OnFocusChangeListener() {
	     	    @Override
	     	    public void onFocusChange(View v, boolean hasFocus) {
	     	    }
	     	});
	}
	/**
	 * The request code is not checked: any returned Intent with an "address" extra fills location
	 * and moves focus to category.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(data != null && data.hasExtra("address")){
			edit_location.setText(data.getStringExtra("address")); 
			edit_category.setFocusableInTouchMode(true);
			edit_category.requestFocus();
		}
	}
	/**
	 * matches() needs the whole string to fit the pattern, so text or spaces around an address
	 * make it fail.
	 */
	private boolean checkEmail(String email) {
		return EMAIL_ADDRESS_PATTERN.matcher(email).matches();
	}
	
	/**
	 * Fetches the categories for the type given as the first parameter, fills results and meMap
	 * off the main thread, then shows them in a single-choice list dialog.
	 */
	private class SelectCategory extends AsyncTask<Integer, Void, Void>{

		/**
		 * The wait dialog is made when the task is constructed on the main thread, shown in
		 * onPreExecute and dismissed in onPostExecute.
		 */
		final Dialog myDialog = showDialogWithText();
		@Override
		protected void onPreExecute() {
			myDialog.show();
		}

		@Override
		protected Void doInBackground(Integer... urls) {
			// results is cleared before the fetch, so a failed call leaves the list empty and the
			// dialog shows no items instead of the old ones.
			try{results.clear();
			
				JSONArray jc = WebService.Webservice_GetAllOgoingCategory.callWebServiceJson(urls[0]);
				
				for(int i = 0; i  <  jc.length(); i++){
					JSONObject objJson = jc.getJSONObject(i);
					int id=objJson.getInt("categoryID");
					String name=  objJson.getString("Name");
					results.add(name);
					// The name becomes both the list label and the meMap key. Picking it later and
					// looking it up in getRegister gives back this categoryID.
					meMap.put(name, id);
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			myDialog.dismiss();
			final Dialog builder = new Dialog(SignUp.this);
	         builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
	         builder.setContentView(R.layout.list_frame);
	         builder.setTitle("Select Category!");
	         ListView modeList = (ListView)builder.findViewById(R.id.listView1);
	         Log.i("2Resp","results" +results.toString());
	         ArrayAdapter<String> modeAdapter = new ArrayAdapter<String>(SignUp.this,  R.layout.list_black_text, R.id.text1, results);
	         modeList.setAdapter(modeAdapter);
	         modeList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
	         builder.show();		
	         
	         // The picked name is written into edit_category as is. That exact text is the key
	         // getRegister uses in meMap.
	         modeList.setOnItemClickListener(new OnItemClickListener() {

					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						String st= (String) arg0.getItemAtPosition(arg2);
						edit_category.setText(st);
						builder.dismiss();
					}
				});
		}
		
	}
	/**
	 * Builds a title-less dialog from the custom wait layout without showing it. Each task shows
	 * and dismisses its own instance.
	 */
	public Dialog showDialogWithText(){
		Dialog mDialog = new Dialog(this);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		mDialog.setContentView(R.layout.dialog_custom_wait);

		return mDialog;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Only warns: the space stays in the text. getRegister later sends the password trimmed,
		// so only leading and trailing spaces are dropped.
		if(edit_password.getText().toString().contains(" ")) {
			edit_password.setError("No Spaces Allowed");
			Toast.makeText(this, "No Spaces Allowed", 5000).show();
		}
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}
	
	/**
	 * Checks the username against the server and shows the result through the two icons and
	 * img_msg. It also finishes a held register click.
	 */
	private class getUserInfo_submit extends AsyncTask<Void, Void, JSONObject> {

		/**
		 * The text "null" marks that no answer was read. Only the exact value "true" shows
		 * available, so an exception or a placeholder name shows "not available".
		 */
		String status = "null";
		final Dialog myDialog = showDialogWithText();
		@Override
		protected void onPreExecute() {
		}

		@Override
		protected JSONObject doInBackground(Void... params) {
			JSONObject jsonobj =  null;
			try {
				
				// Placeholder words are checked again here, because performClick and the register
				// path can start this task without the focus pre-check.
				String about_temp1 [] = edit_user_name.getText().toString().split(" ");
				for(int i=0;i<about_temp1.length;i++) {
					if(about_temp1[i].equalsIgnoreCase("test")
							||about_temp1[i].equalsIgnoreCase("Enter") 
							||about_temp1[i].equalsIgnoreCase("name")
							||about_temp1[i].equalsIgnoreCase("company")
							||about_temp1[i].equalsIgnoreCase("http://")) {
						status = "false";
					}
				}
				if(!status.equals("false")) {
					jsonobj = WebService.Webservice_valid_username.callWebServiceJson(edit_user_name.getText().toString());
					// UserNameStatus is compared as a string, so the server must return it as the
					// text "true" for the name to count as available.
					status = jsonobj.getString("UserNameStatus");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return jsonobj;
		}

		@Override
		protected void onPostExecute(JSONObject jsonobj) {
			try {
				if(status.equals("true")) {

					img_info_user_right.setVisibility(View.VISIBLE);
					img_info_user.setVisibility(View.GONE);
					img_msg.setVisibility(View.VISIBLE);
					img_msg.setText("Username available.");
				}else {
					img_info_user_right.setVisibility(View.GONE);
					img_info_user.setVisibility(View.VISIBLE);
					img_msg.setVisibility(View.VISIBLE);
					img_msg.setText("Username not available.");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Runs after the icons are updated, so the repeated click finds a result. Clearing the
			// flag first keeps that click from holding itself again.
			if(registerPending) {
				registerPending = false;
				register.performClick();
			}
		}
	}
	
	/**
	 * When this callback reports landscape, the username pre-check and server call from the focus
	 * handler run again on the current text.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	    super.onConfigurationChanged(newConfig);

	    int orientation = newConfig. orientation;
	    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
	    	if (!edit_user_name.getText().toString().equals("")) {
				
				int count = 1;
				String about_temp1[] = edit_user_name.getText()
						.toString().split(" ");
				for (int i = 0; i < about_temp1.length; i++) {
					if (about_temp1[i].equalsIgnoreCase("test")
							|| about_temp1[i]
									.equalsIgnoreCase("Enter")
							|| about_temp1[i]
									.equalsIgnoreCase("name")
							|| about_temp1[i]
									.equalsIgnoreCase("company")
							|| about_temp1[i]
									.equalsIgnoreCase("http://")
							|| edit_user_name.getText().toString()
									.length() <= 2) {
						img_info_user_right
								.setVisibility(View.GONE);
						img_info_user
								.setVisibility(View.VISIBLE);
						img_msg.setVisibility(View.VISIBLE);
						img_msg.setText("username not available.");
						count = 2;
					}
				}
				if (edit_user_name.getText().toString().trim()
						.length() > 2
						&& count == 1) {
					new getUserInfo_submit().execute();
				}
			}else{
				img_info_user_right
				.setVisibility(View.GONE);
				img_info_user.setVisibility(View.GONE);
				img_msg.setVisibility(View.GONE);
			}
	       
	    }
	}
	
	/**
	 * Sends the registration, and on an ID of 1 or more saves the username and password in the
	 * "MyGamePreferences" preferences and opens SignUpFinal.
	 */
	private class getRegister extends AsyncTask<Void, Void, Void>{

		final Dialog myDialog = showDialogWithText();
		/**
		 * "null" means nothing to report. A Message from the server or the fallback set on an
		 * exception makes onPostExecute show the failure dialog.
		 */
		String Message = "null";
		int id;
		@Override
		protected void onPreExecute() {
			myDialog.setCancelable(false);
			myDialog.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			try{
				results.clear();
				boolean chb = CheckBoxUpdate.isChecked();
				String chbck ;
				if(chb){
					chbck="true";
				}else{
					chbck="false";
				}
				// The category text has to be a key from a SelectCategory fetch. A missing key
				// gives null, and unboxing it throws, which is caught below and becomes the
				// fallback message.
				int categoryID = meMap.get(edit_category.getText().toString());
				// Username, company, email and location are sent as typed, but the password is
				// trimmed. Preferences store the untrimmed password.
				JSONObject jc = WebService.Webservice_UserRegistration.callWebServiceJson(edit_user_name.getText().toString(), edit_password.getText().toString().trim(), edit_company_name.getText().toString(), edit_email.getText().toString(),
						edit_location.getText().toString(), categoryID, chbck);
				if(jc.has("ID")){
					id=jc.getInt("ID");
					
					// An ID below 1 counts as no account created. Only a Message, if one is
					// present, tells the user why.
					if(id >= 1){	
						SharedPreferences gameSettings = getSharedPreferences("MyGamePreferences", MODE_PRIVATE);
						SharedPreferences.Editor prefEditor = gameSettings.edit();

						prefEditor.putString("UserName", edit_user_name.getText().toString());
						prefEditor.putString("Password", edit_password.getText().toString());
						prefEditor.commit();
						
						Intent inte = new Intent(SignUp.this,SignUpFinal.class);
						startActivity(inte);
						finish();
					}}
				// A Message is read even after a successful ID, so a response carrying both still
				// shows the failure dialog while SignUpFinal opens.
				if(jc.has("Message")){
					Message=jc.getString("Message");
				}
				
			}catch(Exception e){
				e.printStackTrace();
				// Any exception, whether from the network, JSON parsing or the meMap lookup, shows
				// this message instead of leaving the "null" sentinel.
				Message = "Unable to complete sign up. Please try again.";
			}
			
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {

			myDialog.dismiss();
			// The text is compared, not checked for null reference, so a server message that is
			// literally "null" would also show no dialog.
			if(!Message.equals("null")){

				AlertDialog.Builder builder = new AlertDialog.Builder(SignUp.this);
				builder.setTitle("Sign Up failed");
				builder.setMessage(""+Message)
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
	}
}
