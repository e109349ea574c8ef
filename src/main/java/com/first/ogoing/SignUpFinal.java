/*
 * Final sign-up screen that collects business profile details, checks them when the register
 * button is pressed, then sends them with the stored username and password to the registration web
 * service. onCreate reads the credentials from shared preferences and loads country names with
 * their timezone ids from a local SQLite table into results and meMap. The timezone field is
 * filled by picking from a dialog list backed by results. The register click runs a chain of
 * checks, and each failure shows an alert that refocuses the offending field; getFinalRegister
 * starts only when every check passes. On success that task stores the credentials and id in
 * AppPrefs, then offers to resend the confirmation mail through getUser_savepassword_resend before
 * opening ReponsiveList.
 */
package com.first.ogoing;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.first.try_flymenu.ReponsiveList;
import com.first.webservice.WebService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The TextWatcher is registered on edit_about only, so the three watcher callbacks below react
 * just to that field.
 */
public class SignUpFinal extends Activity implements TextWatcher{
	EditText edit_time_zone,edit_zip_code,edit_done_business,edit_phone,edit_contact_name,edit_address,edit_about,edit_website;
	Button btn_final_register;
	private Matcher matcher;
	String username,password;
	ScrollView scrollView1;
	/**
	 * Name of the app-private SQLite file read in onCreate; it is expected to hold a Timezone
	 * table with CountryName and TimezoneID columns.
	 */
	private final String SAMPLE_DB_NAME = "oGoingCity.db";
	SQLiteDatabase sampleDB = null;
	TextView tv_msglenth;
	/**
	 * Country names in query row order; this same list backs every picker adapter, so any change
	 * to it shows in the next picker opened.
	 */
	ArrayList<String> results = new ArrayList<String>();
	/**
	 * Maps each country name to its TimezoneID, and doInBackground looks the chosen name up here.
	 * A name that appears twice in the table keeps the id of its last row, while results lists it
	 * twice.
	 */
	HashMap<String,Integer> meMap =new HashMap<String,Integer>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.final_sign_up);
		getIntent().getExtras();
		// Username and password default to empty strings when absent; they are sent unchanged with
		// the registration and stored in AppPrefs on success.
		SharedPreferences prefs = getSharedPreferences("MyGamePreferences", MODE_PRIVATE);
	    username=  prefs.getString("UserName","");
	    password =  prefs.getString("Password","");
		
		try
		{
			// The database is opened only for this load and closed in finally, so later code
			// relies solely on results and meMap.
			sampleDB = openOrCreateDatabase(SAMPLE_DB_NAME, MODE_PRIVATE, null);
			
			String sql_query="select * from Timezone Where CountryName!=\"NULL\"";
			Cursor c = sampleDB.rawQuery(sql_query, null);
			results.clear();
			// moveToFirst returns false for an empty result, so no rows leaves both collections
			// empty.
			if ( c != null && c.moveToFirst() ) 
			{
				do {
					String CountryName = c.getString(c.getColumnIndex("CountryName"));
					int timezone = c.getInt(c.getColumnIndex("TimezoneID"));
					
					results.add(CountryName);
					meMap.put(CountryName, timezone);
			      } 
				while (c.moveToNext());
			}
			c.close();
		}
		catch(SQLiteException SE)
		{
			// A failed open or query is only logged; the screen still loads, with an empty picker
			// list.
			Log.e(getClass().getSimpleName(), "Could not create or Open the database");
		}
		finally
		{
			if(sampleDB != null)
				sampleDB.close();
		}
		
		edit_time_zone=(EditText)findViewById(R.id.edit_timezone);
		// TYPE_NULL keeps the soft keyboard from typing here, so the field text normally comes
		// from a picker selection and therefore matches a key of meMap.
		edit_time_zone.setInputType(InputType.TYPE_NULL);
		
		
		edit_zip_code=(EditText)findViewById(R.id.edit_zipcode);
		scrollView1=(ScrollView)findViewById(R.id.scrollView1);
		edit_address=(EditText)findViewById(R.id.edit_address);
		edit_contact_name=(EditText)findViewById(R.id.edit_contact_name);
		tv_msglenth=(TextView)findViewById(R.id.textView2);
		edit_phone=(EditText)findViewById(R.id.edit_phone);
		edit_done_business=(EditText)findViewById(R.id.edit_done_business);
		edit_about=(EditText)findViewById(R.id.edit_about);
		// The watcher updates the remaining-characters label as edit_about changes.
		edit_about.addTextChangedListener(this);
		edit_website=(EditText)findViewById(R.id.edit_website);
		btn_final_register=(Button)findViewById(R.id.btn_final_register);
		
		
		// The scheme is prefilled and the cursor is placed after its seven characters directly
		// here, because the website focus listener that does the same is attached only further
		// down.
		edit_website.setText("http://");
		//Now move cursor to end of the String within a EditText
		edit_website.setSelection(7);
		
		
		edit_website.requestFocus();
		scrollView1.setScrollX(Short.MAX_VALUE+1);
		
		// These three listeners scroll the form to fixed vertical offsets of 100, 200 and 250
		// pixels when phone, contact name and zip code gain focus; losing focus does nothing.
		edit_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                	scrollView1.setScrollY(100);
                }
                
            }
        });
		
		edit_contact_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                	scrollView1.setScrollY(200);
                }
                
            }
        });
		edit_zip_code.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                	scrollView1.setScrollY(250);
                }
                
            }
        });
		
		
		btn_final_register.setOnClickListener(new View.OnClickListener() {
			
			
			
			// Validation runs as nested checks in a fixed order: required fields, website format,
			// about words, contact words, address words. The first failing check shows a
			// non-cancelable alert whose OK refocuses the matching field, and no later check runs.
			public void onClick(View v) {
				boolean temp;
				// Seven fields must be non-empty, and website is not required here.
				// Whitespace-only text counts as filled, because only the empty string fails.
				if((!edit_about.getText().toString().equals(""))&&(!edit_address.getText().toString().equals(""))&&(!edit_contact_name.getText().toString().equals(""))&&(!edit_done_business.getText().toString().equals(""))&&(!edit_phone.getText().toString().equals(""))&&(!edit_zip_code.getText().toString().equals(""))&&(!edit_time_zone.getText().toString().equals("")))
				{
					//Split all values that have space in them
					
					String about = edit_about.getText().toString();
	            	String contact = edit_contact_name.getText().toString();
	            	String address = edit_address.getText().toString();
	            	
					String[] about_temp;
					String[] about_temp1;
					String[] about_temp2;
					// Splitting on a single space keeps empty tokens between repeated spaces, so
					// Main followed by two spaces and St becomes three elements, one of them
					// empty, and counts as three words.
					about_temp = about.split(" ");
					about_temp1 = contact.split(" ");
					about_temp2 = address.split(" ");
					
					//Also the case can come that user might not enter Website. it will never be blank becoz initalized with "http://"
					//but could be sean as http://
					temp=checkEmail(edit_website.getText().toString());
					// The website passes if it matches the pattern, is just the scheme in any
					// letter case, or is empty; a bare scheme is blanked before sending further
					// down.
					if((temp)||(edit_website.getText().toString().equalsIgnoreCase("http://"))||(edit_website.getText().toString().equals(""))){
						
						// About needs at least four space-separated words before its first four
						// are compared.
						if(about_temp.length>=4){
							int count = 0;
							// Counts every equal pair (j, k) ignoring case, self-pairs included.
							// Four distinct words give exactly 4, while good good work here gives
							// 2 + 2 + 1 + 1 = 6, which exceeds 4 and triggers the alert. Words
							// after the fourth are never compared.
							for(int j =0;j<4;j++){
								for(int k = 0; k <4; k++){
									if(about_temp[j].equalsIgnoreCase(about_temp[k])){
										count++;
									}
								}
							}
							if(count<=4){
								
								// Contact name needs at least two words; the same pair count gives
								// 2 when they differ and 4 when they match ignoring case, as with
								// Ann ann.
								if(about_temp1.length >= 2)
								{
									int count1 = 0;
									for(int j =0;j<2;j++){
										for(int k = 0; k <2; k++){
											if(about_temp1[j].equalsIgnoreCase(about_temp1[k])){
												count1++;
												
											}
										}
									}
									
									
									
									if(count1<=2)
									{
										 // Rejects a contact whose first two words are both all
										 // digits, such as 12 34; 12 Smith passes.
										 if(about_temp1[0].matches("[0-9]+") && about_temp1[1].matches("[0-9]+")){
								            	
								            	AlertDialog.Builder builder = new AlertDialog.Builder(SignUpFinal.this);
												builder.setTitle("oGoing");
												builder.setMessage("Enter valid contact name.")
														.setCancelable(false)
														.setPositiveButton("Ok",
														new DialogInterface.OnClickListener() {
															public void onClick(DialogInterface dialog,
																	int id) {
																dialog.dismiss();
																edit_contact_name.requestFocus();
															}
														});
												AlertDialog alert = builder.create();
												alert.show();
								            	
												
								            	
								            }else{
								            	
								            		// Address uses the contact rules in a different
								            		// order: at least two words, then the all-digit
								            		// check, then distinct first two words.
								            		if(about_temp2.length >= 2){
								            			if(about_temp2[0].matches("[0-9]+") && about_temp2[1].matches("[0-9]+")){
											            	
											            	AlertDialog.Builder builder = new AlertDialog.Builder(SignUpFinal.this);
															builder.setTitle("oGoing");
															builder.setMessage("Enter valid street address.")
																	.setCancelable(false)
																	.setPositiveButton("Ok",
																	new DialogInterface.OnClickListener() {
																		public void onClick(DialogInterface dialog,
																				int id) {
																			dialog.dismiss();
																			edit_address.requestFocus();
																		}
																	});
															AlertDialog alert = builder.create();
															alert.show();
											            	
															
											            				            	
											            }
								            			else{
										            		int count_add = 0;
					            							for(int j =0;j<2;j++){
					            								for(int k = 0; k <2; k++){
					            									if(about_temp2[j].equalsIgnoreCase(about_temp2[k])){
					            										count_add++;
					            									}
					            								}
					            							}
					            							
					            							if(count_add<=2)
									            			{
					            								// A website left as just the scheme is cleared so
					            								// that an empty string is sent; the task reads the
					            								// fields only when it runs, so this must happen
					            								// before execute.
					            								if(edit_website.getText().toString().equalsIgnoreCase("http://")){
					            									edit_website.setText("");
					            								}
					            								
						            							// Starts the registration; the task reads every
						            							// field value inside doInBackground.
						            							new getFinalRegister().execute();

									            			}
					            							else{
					            								AlertDialog.Builder builder = new AlertDialog.Builder(SignUpFinal.this);
																builder.setTitle("oGoing");
																builder.setMessage("First two words should be different in Address.")
																		.setCancelable(false)
																		.setPositiveButton("Ok",
																		new DialogInterface.OnClickListener() {
																			public void onClick(DialogInterface dialog,
																					int id) {
																				dialog.dismiss();
																				edit_address.requestFocus();
																			}
																		});
																AlertDialog alert = builder.create();
																alert.show();
					            							}
					            							
										            	}
								            			
								            		}
								            		else{
								            			AlertDialog.Builder builder = new AlertDialog.Builder(SignUpFinal.this);
														builder.setTitle("oGoing");
														builder.setMessage("Please enter minimum two  words in Address.")
																.setCancelable(false)
																.setPositiveButton("Ok",
																new DialogInterface.OnClickListener() {
																	public void onClick(DialogInterface dialog,
																			int id) {
																		dialog.dismiss();
																		edit_address.requestFocus();
																	}
																});
														AlertDialog alert = builder.create();
														alert.show();
								            		}
								            		
								            	
								            	
								            }
										 
											
										 	
									}
									else
									{
										AlertDialog.Builder builder = new AlertDialog.Builder(SignUpFinal.this);
										builder.setTitle("oGoing");
										builder.setMessage("First two words should be different in contact.")
												.setCancelable(false)
												.setPositiveButton("Ok",
												new DialogInterface.OnClickListener() {
													public void onClick(DialogInterface dialog,
															int id) {
														dialog.dismiss();
														edit_contact_name.requestFocus();
													}
												});
										AlertDialog alert = builder.create();
										alert.show();
									}
									
								}
								else
								{
									AlertDialog.Builder builder = new AlertDialog.Builder(SignUpFinal.this);
									builder.setTitle("oGoing");
									builder.setMessage("Please enter minimum two words in contact.")
											.setCancelable(false)
											.setPositiveButton("Ok",
											new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog,
														int id) {
													dialog.dismiss();
													edit_contact_name.requestFocus();
												}
											});
									AlertDialog alert = builder.create();
									alert.show();
								}
								
								
									
								
								
							}
							else{
								AlertDialog.Builder builder = new AlertDialog.Builder(SignUpFinal.this);
								builder.setTitle("oGoing");
								builder.setMessage("First four words should be different About.")
										.setCancelable(false)
										.setPositiveButton("Ok",
										new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog,
													int id) {
												dialog.dismiss();
												edit_about.requestFocus();
											}
										});
								AlertDialog alert = builder.create();
								alert.show();
							}
							
						}
						else{
							AlertDialog.Builder builder = new AlertDialog.Builder(SignUpFinal.this);
							builder.setTitle("oGoing");
							builder.setMessage("Please enter minimum four words. about.")
									.setCancelable(false)
									.setPositiveButton("Ok",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int id) {
											dialog.dismiss();
											edit_about.requestFocus();
										}
									});
							AlertDialog alert = builder.create();
							alert.show();
							
						}
						
					}
					else
					{
						AlertDialog.Builder builder = new AlertDialog.Builder(SignUpFinal.this);
						builder.setTitle("oGoing");
						builder.setMessage("Please enter proper website link.")
								.setCancelable(false)
								.setPositiveButton("Ok",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										dialog.dismiss();
										edit_website.requestFocus();
									}
								});
						AlertDialog alert = builder.create();
						alert.show();
					}
					
					
				}
				else{
					
				AlertDialog.Builder builder = new AlertDialog.Builder(SignUpFinal.this);
				builder.setTitle("oGoing");
				builder.setMessage("All fields are required to signup.")
						.setCancelable(false)
						.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int id) {
								dialog.dismiss();
								// OK moves focus to the first empty field in the order about,
								// edit_done_business, phone, contact name, address, zip code, time
								// zone; focusing the time zone field opens the picker through its
								// focus listener.
								if(edit_about.getText().toString().equals(""))
								{
									edit_about.requestFocus();
								}else if(edit_done_business.getText().toString().equals("")){
									edit_done_business.requestFocus();
								}else if(edit_phone.getText().toString().equals("")){
									edit_phone.requestFocus();
								}else if(edit_contact_name.getText().toString().equals("")){
									edit_contact_name.requestFocus();
								}else if(edit_address.getText().toString().equals("")){
									edit_address.requestFocus();
								}else if(edit_zip_code.getText().toString().equals("")){
									edit_zip_code.requestFocus();
								}else if(edit_time_zone.getText().toString().equals("")){
									edit_time_zone.requestFocus();
								}else if(edit_time_zone.getText().toString().equals("")){
									edit_time_zone.requestFocus();
								}
								
							}
						});
				AlertDialog alert = builder.create();
				alert.show();
				}
				
			}
		});
		
		// Gaining focus scrolls the form to the top and opens a non-cancelable list dialog of
		// results, so back does not close it and it closes when an item is picked.
		edit_time_zone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                	scrollView1.scrollTo(0, 0);
                	
                	final Dialog builder = new Dialog(SignUpFinal.this);
            		builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
            		builder.setContentView(R.layout.list_frame);
            		builder.setCancelable(false);
            		builder.setTitle("Select Category!");
            		
            		ListView modeList = (ListView)builder.findViewById(R.id.listView1);
            		

            		builder.setCancelable(false);
            		 
            		Log.i("2Resp", "results"+results.toString());
            		
            		 
            		 // The adapter is backed by results itself. getFinalRegister clears that list only
            		 // after a successful registration, when this screen closes.
            		 ArrayAdapter<String> modeAdapter = new ArrayAdapter<String>(SignUpFinal.this, R.layout.list_black_text, R.id.text1, results);
            		
            		modeList.setAdapter(modeAdapter);
            		 
            		 modeList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            		 
                     builder.show();
                	
                     modeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

     					public void onItemClick(AdapterView<?> parent, View view,
     							int position, long rowId) {
     						// The chosen name is copied into the field, then focus moves to the
     						// register button, so the field loses focus and a later focus on it
     						// opens the picker again.
     						String st = ((String)parent.getItemAtPosition(position));
     			        	edit_time_zone.setText(st);
     			        	builder.dismiss();
     			        	edit_time_zone.clearFocus();
     			        	btn_final_register.requestFocus();
     					}
     				});
     		
                }
                
            }
        });
		
		
		// A click opens the same picker as the focus listener, so tapping the already focused
		// field, which raises no focus change, still shows the list.
		edit_time_zone.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				final Dialog builder = new Dialog(SignUpFinal.this);
        		builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
        		builder.setContentView(R.layout.list_frame);
        		builder.setCancelable(false);
        		builder.setTitle("Select Category!");
        		
        		ListView modeList = (ListView)builder.findViewById(R.id.listView1);
        		

        		builder.setCancelable(false);
        		 
        		Log.i("2Resp", "results"+results.toString());
        		
    			ArrayAdapter<String> modeAdapter = new ArrayAdapter<String>(SignUpFinal.this, R.layout.list_black_text, R.id.text1, results);
        		
        		modeList.setAdapter(modeAdapter);
        		
  modeList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        		 
               builder.show();
          
               modeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				public void onItemClick(AdapterView<?> parent, View view,
						int position, long rowId) {
					String st = ((String)parent.getItemAtPosition(position));
		        	edit_time_zone.setText(st);
		        	builder.dismiss();
		        	edit_time_zone.clearFocus();
		        	btn_final_register.requestFocus();
				}
			});
                
			}
		});
		
		
		// Keeps the scheme as a placeholder: on gaining focus, text of length 0 or 7 is reset to
		// the scheme with the cursor at its end; on losing focus, text of length 7 is cleared.
		// Both tests look at length alone.
		edit_website.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus){
					if((edit_website.getText().length()==7)||(edit_website.getText().length()==0)){
						edit_website.setText("http://");
					//Now move cursor to end of the String within a EditText
						edit_website.setSelection(7);
					}
	                }
	                else{
	                	if(edit_website.getText().length()==7){
	                		edit_website.setText("");
	                	}
	                	
	                }
	                
	            }
	        });
	}
	
	/**
	 * Returns true at the first character Character.isDigit accepts, which includes non-ASCII
	 * digits; null or empty input gives false.
	 */
	public final boolean containsDigit(String s) {
        boolean containsDigit = false;

        if (s != null) {
            for (char c : s.toCharArray()) {
                if (Character.isDigit(c)) {
                    containsDigit = true;
                    break;
                }
            }
        }

        return containsDigit;
    }
	
	
	public final Pattern EMAIL_ADDRESS_PATTERN = Pattern
			.compile("((((ht{2}ps?://)?)((w{3}\\.)?))?)[^.&&[a-zA-Z0-9]][a-zA-Z0-9.-]+[^.&&[a-zA-Z0-9]](\\.[a-zA-Z]{2,3})");
			
			
			/**
			 * matches() requires the whole text to fit the pattern, so a trailing path such as
			 * example.com/about makes it fail.
			 */
			private boolean checkEmail(String email) {
		        return EMAIL_ADDRESS_PATTERN.matcher(email).matches();
		    }
	
	
	/**
	 * Builds an untitled dialog with the wait layout but does not show it; callers decide when to
	 * show and dismiss it.
	 */
	public Dialog showDialogWithText() {
        Dialog mDialog = new Dialog(SignUpFinal.this);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.dialog_custom_wait);

        return mDialog;
    }
	
	
	/**
	 * Sends the registration off the main thread behind a blocking wait dialog; id carries the
	 * outcome from doInBackground to onPostExecute, where 1 or more means success.
	 */
	private class getFinalRegister extends AsyncTask<Void, Void, Void>{
		/**
		 * Stays 0 unless the response has an ID field, so a missing ID, a thrown exception or a
		 * non-positive ID all end in the failure path.
		 */
		int id = 0;
		/**
		 * Created by the field initializer, so the dialog exists as soon as the task is
		 * constructed on the main thread, ready for onPreExecute to show.
		 */
		final Dialog myDialog = showDialogWithText();
		@Override
		protected void onPreExecute() {
			myDialog.setCancelable(false); 
			 
			myDialog.show();
			super.onPreExecute();
			
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// If the field text is not a key of meMap, get returns null and intValue throws;
				// the catch below prints it, id stays 0, and onPostExecute shows the failure
				// toast.
				int timezoneId = meMap.get((edit_time_zone.getText().toString())).intValue();
				
				
				JSONObject jc = WebService.Webservice_CompleteUserRegistration.callWebServiceJson(username, (password),edit_website.getText().toString(),edit_about.getText().toString(),edit_done_business.getText().toString(),edit_phone.getText().toString(),edit_contact_name.getText().toString(),edit_address.getText().toString(),edit_zip_code.getText().toString(),timezoneId);
				
				if(jc.has("ID"))
				{
					id = jc.getInt("ID");
					// The credentials and the returned id are saved to AppPrefs only when the ID
					// is at least 1.
					if(id >= 1)
					{
						// The picker's list is let go only once registration has succeeded and
						// this screen closes; after a failure the user picks again from it.
						results.clear();
						AppPrefs appPrefs = new AppPrefs(SignUpFinal.this);
						appPrefs.setUser_name(username);
						appPrefs.setUser_password(password);
						appPrefs.setUser_ID(id);
						
					}else{
						
						Toast.makeText(SignUpFinal.this.getApplicationContext(), "Registration Failed", Toast.LENGTH_LONG).show();
						
					}
				}
				
				if(jc.has("Message"))
				{
					Toast.makeText(SignUpFinal.this.getApplicationContext(), "Registration Failed"+"\n"+jc.getInt("Message") , Toast.LENGTH_LONG).show();				
				}
			
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		protected void onPostExecute(Void result)
		{	
			// The wait dialog is dismissed before either outcome is shown.
			myDialog.dismiss();
			// Success shows a non-cancelable choice. Both buttons open ReponsiveList with New and
			// windo set to Login and finish this activity; only Resend also starts the resend
			// task.
			if (id >= 1){
				AlertDialog.Builder builder = new AlertDialog.Builder(SignUpFinal.this);
            	builder.setTitle("oGoing");
            	builder.setMessage("Please check your email to confirm your oGoing account. When you confirm, you will be announced to the community, receive inbound leads and get notifications. Did you not receive the welcome email? Please check your spam or junk folder. Resend confirmation email?")
            			.setCancelable(false)
            			.setPositiveButton("Resend",
            			new DialogInterface.OnClickListener() {
            				public void onClick(DialogInterface dialog,
            						int id) {
            					dialog.dismiss();
            					// The resend task runs on while this activity finishes and shows
            					// the server's message in a toast. Its wait dialog is never shown.
            					new getUser_savepassword_resend().execute();
								 Intent i = new Intent(SignUpFinal.this,ReponsiveList.class);
			            			i.putExtra("New", "Login");
			            			i.putExtra("windo", "Login");
									startActivity(i);
									finish();
	            				}
	            			
            			}).setNegativeButton("Close", new DialogInterface.OnClickListener() {
							
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								Intent i = new Intent(SignUpFinal.this,ReponsiveList.class);
		            			i.putExtra("New", "Login");
		            			i.putExtra("windo", "Login");
								startActivity(i);
								finish();
							}
						});
            	AlertDialog alert = builder.create();
            	alert.show();
			}else{
				Toast.makeText(SignUpFinal.this.getApplicationContext(), "Registration Failed", Toast.LENGTH_LONG).show();
			}
					
        	 
		}
	}
	

	/**
	 * Calls the forgot-password service for username, passing empty strings and false as its other
	 * arguments, and shows the Message of the first returned object in a toast.
	 */
	private class getUser_savepassword_resend extends AsyncTask<Void, Void, JSONArray> {

		final Dialog myDialog = showDialogWithText();
		
		@Override
		protected void onPreExecute() {
		}

		@Override
		protected JSONArray doInBackground(Void... params) {
			// Stays null when the call throws; onPostExecute then fails on getJSONObject, and its
			// catch prints the stack trace, so no toast appears.
			JSONArray jsonobj = null;
			try {
				jsonobj = WebService.Webservice_ForgotPassword.callWebServiceJson("", "", username,false);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			return jsonobj;
		}

		protected void onPostExecute(JSONArray obj_array)
		{
			try {
				Toast.makeText(SignUpFinal.this.getApplicationContext(), obj_array.getJSONObject(0).getString("Message"), Toast.LENGTH_LONG).show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	
	
	
	/**
	 * The label shows 160 minus the current length of edit_about, appended right after the label
	 * text. Nothing here caps input, so 150 characters shows 10 and 170 shows -10.
	 */
	public void afterTextChanged(Editable s) {
		int charlength=160-edit_about.getText().length();
		tv_msglenth.setText("About my business or \nprofession (160 chars)."+charlength);
		
	}

	
	/**
	 * Required by TextWatcher; the counter is updated only in afterTextChanged.
	 */
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
		
	}
}
