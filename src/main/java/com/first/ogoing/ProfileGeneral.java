/*
 * Shows the signed-in user's profile as an editable form inside a fragment and sends changes back
 * to the web service. On creation it loads the stored user's profile in the background and fills
 * the form. Tapping location opens an autocomplete screen whose answer returns through
 * onActivityResult. Tapping category offers a group, then a server-fetched list whose pick sets
 * categoryID. Save runs a chain of local checks and only when all pass sends every field plus
 * categoryID to the edit-profile service, while password and picture changes swap other fragments
 * onto the shared back stack.
 */
package com.first.ogoing;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.util.Linkify;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.first.try_flymenu.adapter.RespChangImage;
import com.first.webservice.WebService;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProfileGeneral extends SherlockFragment {

	TextView tv_location;
	View v;
	RatingBar rating;

	EditText tv_user_name, tv_full_name, tv_done_business_with, tv_email,
			tv_street, tv_phone, tv_zip, tv_header_title, tv_website,
			tv_following, tv_followers, tv_updates, tv_info, tv_header_name;
	TextView tv_category;
	RatingBar ratingBar;
	ImageView iv;
	Button save, btn_edit;
	LinearLayout ll_Password;
	Button backButton;
	private String[] cardItems;
	/**
	 * Defaults to the text "null", not a null reference; getUserInfo treats that exact text as "no
	 * location given" and shows the server's location instead.
	 */
	String Location = "null";
	/**
	 * Category id sent on save; first set from the loaded profile, then replaced whenever the user
	 * picks an entry from the fetched category list.
	 */
	int categoryID;
	/**
	 * Turns a picked category name back into its id; filled by SelectCategory, and a name returned
	 * twice keeps the id seen last.
	 */
	HashMap<String, Integer> meMap = new HashMap<String, Integer>();
	AppPrefs appPrefs;
	String url;
	ImageLoader imageLoad;
	DisplayImageOptions imgoptions;
	LinearLayout change_image;
	LinearLayout ll_message;
	public final Pattern WEB_ADDRESS_PATTERN = Pattern
			.compile("^((https?|ftp)://|(www|ftp)\\.)?[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+([/?].*)?$");

	public ProfileGeneral() {

	}

	/**
	 * Keeps the host activity and the loader and options used for the profile picture; the int
	 * argument is not stored. With the no-argument constructor these stay null, and the picture is
	 * then skipped.
	 */
	public ProfileGeneral(FragmentActivity activity, int i,
			ImageLoader imageLoader, DisplayImageOptions imageOptions) {
		context = activity;
		imageLoad = imageLoader;
		imgoptions = imageOptions;

	}

	/**
	 * Same as the constructor above, but the passed location overrides the server's location once
	 * the profile loads.
	 */
	public ProfileGeneral(FragmentActivity activity, int i,
			ImageLoader imageLoader, DisplayImageOptions imageOptions,
			String Loca) {
		context = activity;
		imageLoad = imageLoader;
		imgoptions = imageOptions;
		Location = Loca;

	}

	public static final ProfileGeneral newInstance(int title, String message) {
		return null;
	}

	/**
	 * Parallel lists filled by SelectCategory: a category name in results and its id, as text, at
	 * the same index in results1.
	 */
	ArrayList<String> results = new ArrayList<String>();
	ArrayList<String> results1 = new ArrayList<String>();

	Activity context;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle general) {
		// The fetch starts here, but its results go into views that onActivityCreated looks up, so
		// the post-execute step relies on that lookup having run first.
		v = inflater.inflate(R.layout.profile_edit, null);
		appPrefs = new AppPrefs(getActivity());
		new getUserInfo().execute();
		return v;
	}

	String mySearch;

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Group names offered first when choosing a category; only the entries Business and
		// Professional lead anywhere.
		cardItems = getResources().getStringArray(R.array.category);
		tv_full_name = (EditText) v.findViewById(R.id.txt_conname_profile);
		tv_user_name = (EditText) v.findViewById(R.id.txt_company_profile);
		tv_website = (EditText) v.findViewById(R.id.txt_info_profile);

		iv = (ImageView) v.findViewById(R.id.img_edit_profile);
		backButton = (Button) v.findViewById(R.id.menu_for_left);
		tv_info = (EditText) v.findViewById(R.id.txt_oneline_profile);
		tv_category = (TextView) v.findViewById(R.id.txt_category_profile);
		tv_email = (EditText) v.findViewById(R.id.txt_email_profile);
		tv_phone = (EditText) v.findViewById(R.id.txt_phonenumber_profile);
		tv_done_business_with = (EditText) v
				.findViewById(R.id.txt_done_bussiness_profile);
		ll_Password = (LinearLayout) v
				.findViewById(R.id.linear_change_password_edit);
		change_image = (LinearLayout) v.findViewById(R.id.change_image);
		tv_street = (EditText) v.findViewById(R.id.txt_address_profile);
		tv_location = (TextView) v.findViewById(R.id.txt_location_general);
		tv_zip = (EditText) v.findViewById(R.id.txt_zip_profile);
		save = (Button) v.findViewById(R.id.Save);

		save.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Hides the soft keyboard before any dialog appears so it does not cover the
				// message.
				InputMethodManager imm = (InputMethodManager) getActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);

				// Every field except the website must be non-empty; text is compared as is, so a
				// field holding only spaces passes this step.
				if (tv_user_name.getText().toString().equals("")
						|| tv_email.getText().toString().equals("")
						|| tv_location.getText().toString().equals("")
						|| tv_category.getText().toString().equals("")
						|| tv_done_business_with.getText().toString()
								.equals("")
						|| tv_phone.getText().toString().equals("")
						|| tv_zip.getText().toString().equals("")
						|| tv_full_name.getText().toString().equals("")
						|| tv_info.getText().toString().equals("")
						|| tv_street.getText().toString().equals("")) {

					AlertDialog.Builder builder = new AlertDialog.Builder(
							getActivity());
					builder.setTitle("oGoing");
					builder.setMessage("All fields are required to Save Profile.")
							.setCancelable(false)
							.setPositiveButton("Ok",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {

											dialog.dismiss();
											// Focus goes to the first empty field in this order:
											// company, email, location, business-with, zip,
											// street, about. If only category, phone or contact is
											// empty, no field is focused.
											if (tv_user_name.getText()
													.toString().equals("")) {

												tv_user_name.requestFocus();
											} else if (tv_email.getText()
													.toString().equals("")) {

												tv_email.requestFocus();
											} else if (tv_location.getText()
													.toString().equals("")) {

												tv_location.requestFocus();
											}

											else if (tv_done_business_with
													.getText().toString()
													.equals("")) {

												tv_done_business_with
														.requestFocus();
											} else if (tv_zip.getText()
													.toString().equals("")) {

												tv_zip.requestFocus();
											}

											else if (tv_street.getText()
													.toString().equals("")) {

												tv_street.requestFocus();
											}

											else if (tv_info.getText()
													.toString().equals("")) {

												tv_info.requestFocus();
											}
										}

									});

					AlertDialog alert = builder.create();
					alert.show();
				} else {
					int count_about = 0;
					int count_add = 0;
					int count_contact = 0;
					Boolean compname = true;
					String compname_str = tv_user_name.getText().toString();
					String about = tv_info.getText().toString();
					String contact = tv_full_name.getText().toString();
					String address = tv_street.getText().toString();
					// Splitting on a single space means two spaces in a row yield an empty word,
					// which still counts toward the word-count checks below.
					String[] about_temp = about.split(" ");
					String[] about_temp1 = contact.split(" ");
					String[] about_temp2 = address.split(" ");
					String[] about_temp4 = compname_str.split(" ");
					// reject placeholder words in the company name
					for (int i = 0; i < about_temp4.length; i++) {
						// Example: "Test Builders" splits into Test and Builders, and Test matches
						// case-insensitively, so the company name is rejected. Only whole words
						// are compared, so "Testing" passes.
						if (about_temp4[i].equalsIgnoreCase("test")
								|| about_temp4[i].equalsIgnoreCase("Enter")
								|| about_temp4[i].equalsIgnoreCase("name")
								|| about_temp4[i].equalsIgnoreCase("company")
								|| about_temp4[i].equalsIgnoreCase("http://")) {
							compname = false;
						}
					}
					if (compname.equals(true)) {
					
						// An empty website is allowed; any other text must fully match
						// WEB_ADDRESS_PATTERN or saving stops here.
						if (!checkEmail(tv_website.getText().toString())
								&& !tv_website.getText().toString().equals("")) {
							AlertDialog.Builder builder = new AlertDialog.Builder(
									getActivity());
							builder.setTitle("oGoing");
							builder.setMessage("Please enter valid url.")
									.setCancelable(false)
									.setPositiveButton("Ok",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int id) {
													dialog.dismiss();
													tv_website.requestFocus();
												}

											});
							AlertDialog alert = builder.create();
							alert.show();
						} else {
							// The about line needs at least four words; only its first four are
							// compared for repeats.
							if (about_temp.length >= 4) {
								// count pairwise matches among the first words;
								// only the self-matches are allowed
								for (int i = 0; i < 4; i++) {
									for (int l = 0; l < 4; l++) {
										if (about_temp[i]
												.equalsIgnoreCase(about_temp[l])) {
											count_about++;
										}
									}
								}
								// Four distinct words give exactly 4 self-matches. For "go go fast
								// now" the pair at indices 0 and 1 adds 2 more, making 6, so the
								// text is rejected.
								if (count_about <= 4) {
									// The contact needs at least two words, checked the same way:
									// "x y" gives 2 and passes, "x X" gives 4 and is rejected,
									// since the check ignores case.
									if (about_temp1.length >= 2) {
										for (int p = 0; p < 2; p++) {
											for (int j = 0; j < 2; j++) {
												if (about_temp1[p]
														.equalsIgnoreCase(about_temp1[j])) {
													count_contact++;
												}
											}
										}
										if (count_contact <= 2) {
											// The address follows the same two-word rule, so "Main
											// Main Road" is rejected because its first two words
											// match.
											if (about_temp2.length >= 2) {
												for (int k = 0; k < 2; k++) {
													for (int j = 0; j < 2; j++) {
														if (about_temp2[k]
																.equalsIgnoreCase(about_temp2[j])) {
															count_add++;
														}
													}
												}
												if (count_add <= 2) {
													// Reached only after every check above has passed;
													// this is the single path that sends the profile to
													// the server.
													new getsaveInfo()
															.execute();
												} else {
													AlertDialog.Builder builder = new AlertDialog.Builder(
															getActivity());
													builder.setTitle("oGoing");
													builder.setMessage(
															"First two words should be different in Address.")
															.setCancelable(
																	false)
															.setPositiveButton(
																	"Ok",
																	new DialogInterface.OnClickListener() {
																		public void onClick(
																				DialogInterface dialog,
																				int id) {
																			dialog.dismiss();
																			tv_street
																					.requestFocus();
																		}

																	});
													AlertDialog alert = builder
															.create();
													alert.show();
												}
											} else {
												AlertDialog.Builder builder = new AlertDialog.Builder(
														getActivity());
												builder.setTitle("oGoing");
												builder.setMessage(
														"Please enter minimum two  words in Address.")
														.setCancelable(false)
														.setPositiveButton(
																"Ok",
																new DialogInterface.OnClickListener() {
																	public void onClick(
																			DialogInterface dialog,
																			int id) {
																		dialog.dismiss();
																		tv_street
																				.requestFocus();
																	}

																});
												AlertDialog alert = builder
														.create();
												alert.show();
											}
										} else {
											AlertDialog.Builder builder = new AlertDialog.Builder(
													getActivity());
											builder.setTitle("oGoing");
											builder.setMessage(
													"First two words should be different in contact.")
													.setCancelable(false)
													.setPositiveButton(
															"Ok",
															new DialogInterface.OnClickListener() {
																public void onClick(
																		DialogInterface dialog,
																		int id) {
																	dialog.dismiss();
																	tv_full_name
																			.requestFocus();
																}

															});
											AlertDialog alert = builder.create();
											alert.show();
										}
									} else {
										AlertDialog.Builder builder = new AlertDialog.Builder(
												getActivity());
										builder.setTitle("oGoing");
										builder.setMessage(
												"Please enter minimum two words in contact.")
												.setCancelable(false)
												.setPositiveButton(
														"Ok",
														new DialogInterface.OnClickListener() {
															public void onClick(
																	DialogInterface dialog,
																	int id) {
																dialog.dismiss();
																tv_full_name
																		.requestFocus();
															}

														});
										AlertDialog alert = builder.create();
										alert.show();
									}
								} else {
									AlertDialog.Builder builder = new AlertDialog.Builder(
											getActivity());
									builder.setTitle("oGoing");
									builder.setMessage(
											"First four words should be different.")
											.setCancelable(false)
											.setPositiveButton("Ok",
													new DialogInterface.OnClickListener() {
														public void onClick(
																DialogInterface dialog,
																int id) {
															dialog.dismiss();
															tv_info.requestFocus();
														}

													});
									AlertDialog alert = builder.create();
									alert.show();
								}
							} else {
								AlertDialog.Builder builder = new AlertDialog.Builder(
										getActivity());
								builder.setTitle("oGoing");
								builder.setMessage(
										"Please enter minimum four words. about.")
										.setCancelable(false)
										.setPositiveButton("Ok",
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialog,
															int id) {
														dialog.dismiss();
														tv_info.requestFocus();
													}

												});
								AlertDialog alert = builder.create();
								alert.show();
							}
						}
					} else {
						AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
						builder.setTitle("oGoing");
						builder.setMessage(
								"Enter valid company name.")
								.setCancelable(false)
								.setPositiveButton("Ok",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {
												dialog.dismiss();
												tv_user_name.requestFocus();													
											}

										});
						AlertDialog alert = builder.create();
						alert.show();
					}
				}
			}
		});
		ll_Password.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				FragmentManager fm = getFragmentManager();
				FragmentTransaction transaction = fm.beginTransaction();
				// Hides the fragment now in content_frame rather than replacing it, so popping the
				// back stack shows this form again with its unsaved text.
				transaction.hide((Fragment) fm
						.findFragmentById(R.id.content_frame));
				transaction.add(R.id.content_frame, new ChangePassword(
						getActivity(), 2, imageLoad, imgoptions),
						"ProfileGeneral");
				transaction.addToBackStack("ProfileGeneral");
				transaction.commit();

			}
		});

		change_image.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				FragmentManager fm = getFragmentManager();
				FragmentTransaction transaction = fm.beginTransaction();
				transaction.hide((Fragment) fm
						.findFragmentById(R.id.content_frame));
				// Passes the picture url loaded by getUserInfo; a tap before that load finishes
				// passes null.
				transaction.add(R.id.content_frame, new RespChangImage(
						getActivity(), 2, imageLoad, imgoptions, url),
						"ProfileGeneral");
				transaction.addToBackStack("ProfileGeneral");
				transaction.commit();

			}
		});

		backButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				InputMethodManager imm = (InputMethodManager) getActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);

				FragmentManager fm = getFragmentManager();
				// Returns to whatever the previous transaction on the back stack showed.
				fm.popBackStack();

			}
		});

	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a result carrying an "address" extra changes the location; the request code is not
		// checked, so any result with that extra applies.
		if (data != null && data.getExtras() != null
				&& data.getExtras().containsKey("address"))
		{
			tv_location.setText(data.getStringExtra("address"));
		}
	}

	public Dialog showDialogWithText() {

		// A title-less wait dialog; each background task below creates its own when the task
		// object is built, which needs the fragment to be attached.
		Dialog mDialog = new Dialog(getActivity());
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(R.layout.dialog_custom_wait);
		return mDialog;
	}

	/**
	 * Fetches the categories for one group (1 or 2) and shows them as a pick list; a pick sets
	 * both the category text and categoryID.
	 */
	private class SelectCategory extends AsyncTask<Integer, Void, Void> {

		final Dialog myDialog = showDialogWithText();

		protected void onPreExecute() {
			myDialog.show();
		}

		@Override
		protected Void doInBackground(Integer... urls) {
			try {

				// Clearing first keeps entries from an earlier group out of the new list; meMap is
				// not cleared, so it keeps names from both groups.
				results.clear();
				results1.clear();

				JSONArray jc = WebService.Webservice_GetAllOgoingCategory
						.callWebServiceJson(urls[0]);

				for (int i = 0; i < jc.length(); i++) {

					JSONObject objJson = jc.getJSONObject(i);

					int id = objJson.getInt("categoryID");
					String s = objJson.getString("Name");
					String id1 = String.valueOf(id);

					results.add(s);
					results1.add(id1);

					meMap.put(s, id);

				}
			} catch (Exception e) {
				// On a failed call or bad JSON the loop stops early, and the list shows whatever
				// was added before the failure, possibly nothing.
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void unused) {

			myDialog.dismiss();

			// Cancellable only when the list is empty; otherwise the dialog closes only when an
			// item is picked.
			final Dialog builder = new Dialog(getActivity());
			builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
			builder.setContentView(R.layout.list_frame);
			builder.setTitle("Select Category!");
			ListView modeList = (ListView) builder.findViewById(R.id.listView1);

			builder.setCancelable(results.isEmpty());

			Log.i("2Resp", "results" + results.toString());

			ArrayAdapter<String> modeAdapter = new ArrayAdapter<String>(
					getActivity(), R.layout.list_black_text, R.id.text1,
					results);

			modeList.setAdapter(modeAdapter);
			modeList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

			builder.show();
			modeList.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					String st = (String) arg0.getItemAtPosition(arg2);

					tv_category.setText(st);
					// The name always comes from results, whose entries were all put in meMap, so
					// the lookup finds an id.
					categoryID = meMap.get(st);
					builder.dismiss();
				}

			});

		}

	}

	/**
	 * Loads the stored user's profile on a background thread and then fills the form on the main
	 * thread; the wait dialog cannot be cancelled while it runs.
	 */
	private class getUserInfo extends AsyncTask<String, Void, JSONObject> {

		final Dialog myDialog = showDialogWithText();

		protected void onPreExecute() {
			myDialog.show();
			myDialog.setCancelable(false);
			super.onPreExecute();
		}

		@Override
		protected JSONObject doInBackground(String... params) {
			JSONObject jsonobj = null;

			try {

				// Any failure leaves the result null, which the post-execute step handles by
				// failing inside its try block.
				jsonobj = WebService.Webservice_GetUserInfoByUserName
						.callWebServiceJson(appPrefs.getUser_name());
			} catch (Exception e) {

				e.printStackTrace();
			}

			return jsonobj;
		}

		@Override
		protected void onPostExecute(JSONObject jsonobj) {

			// If the result is null or a key is missing, the exception is caught and the remaining
			// fields, including the click listeners below, are left unset.
			try {
				tv_full_name.setText(jsonobj.getString("ContactName"));
				tv_user_name.setText(jsonobj.getString("FullName"));
				tv_website.setText(jsonobj.getString("moreInfoURL"));
				Linkify.addLinks(tv_website, Linkify.ALL);
				url = jsonobj.getString("ImageURL");
				if (imageLoad != null)
					imageLoad.displayImage(url, iv, imgoptions);
				tv_info.setText(jsonobj.getString("OneLineBio"));
				tv_category.setText(jsonobj.getString("CategoryName"));
				tv_email.setText(jsonobj.getString("Email"));
				Linkify.addLinks(tv_email, Linkify.ALL);
				tv_phone.setText(jsonobj.getString("MobileNo"));
				tv_done_business_with
						.setText(jsonobj.getString("BusinessWith"));
				tv_street.setText(jsonobj.getString("StreetAddress"));
				// Only the exact text "null" picks the server value; any location passed to the
				// constructor wins.
				if (Location.equals("null"))
					tv_location.setText(jsonobj.getString("Location"));
				else
					tv_location.setText(Location);
				tv_zip.setText(jsonobj.getString("ZipCode"));
				categoryID = jsonobj.getInt("CategoryID");

				// Set only after a successful load, so location and category are not tappable
				// until the profile has filled in.
				tv_location.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						GlobalVariables.window = "end";
						// open auto ccompleted text here
						Intent i = new Intent(getActivity(),
								AutoCompleteText.class);
						i.putExtra("location", tv_location.getText().toString());
						// Request code 1; the chosen address comes back through onActivityResult.
						startActivityForResult(i, 1);
					}
				});

				tv_category.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						AlertDialog.Builder alert = new AlertDialog.Builder(
								getActivity());
						alert.setTitle("Select Your Category!");
						alert.setPositiveButton("Cancel",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										dialog.dismiss();

									}
								});

						// Starts with no item checked; the button labelled Cancel only closes the
						// dialog.
						int index = -1;
						alert.setSingleChoiceItems(cardItems, index,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										if (cardItems[which]
												.equals("Business")) {
											Log.i("", "Business");

											// Group 1 for Business and 2 for Professional; any
											// other entry in cardItems does nothing when tapped.
											new SelectCategory().execute(1);

											dialog.dismiss();
										} else if (cardItems[which]
												.equals("Professional")) {
											Log.i("", "Professional");

											new SelectCategory().execute(2);

											dialog.dismiss();
										}

									}

								});
						alert.show();

					}
				});

			} catch (Exception e) {
				e.printStackTrace();
			}

			myDialog.dismiss();

		}

	}

	/**
	 * Sends the edited profile and reports success; a reply whose status is not "true" only closes
	 * the progress dialog, with no message.
	 */
	private class getsaveInfo extends AsyncTask<String, Void, JSONObject> {

		/**
		 * Built when the task object is created, so the task must be made while the fragment is
		 * attached to its activity.
		 */
		private ProgressDialog myDialog = new ProgressDialog(getActivity()
				.getLayoutInflater().getContext());

		protected void onPreExecute() {
			myDialog.setMessage("Please wait..");
			myDialog.show();

		}

		@Override
		protected JSONObject doInBackground(String... params) {
			JSONObject jsonobj = null;

			try {

				// Sends the stored login name and password with the current text of every field
				// and the category ID held in categoryID.
				jsonobj = WebService.Webservice_EditProfile

				.callWebServiceJson(appPrefs.getUser_name(),
						appPrefs.getUser_password(),
						tv_user_name.getText().toString(), tv_full_name
								.getText().toString(), categoryID,
						tv_email.getText().toString(), tv_location.getText()
								.toString(), tv_website.getText().toString(),
						tv_info.getText().toString(), tv_done_business_with
								.getText().toString(), tv_phone.getText()
								.toString(),
						tv_street.getText().toString(),
						tv_zip.getText().toString());

			} catch (Exception e) {

				e.printStackTrace();
			}

			return jsonobj;
		}

		@Override
		protected void onPostExecute(JSONObject jsonobj) {

			try {
				// A null result from a failed call throws here and is caught, so the user sees no
				// message in that case.
				if (jsonobj.getString("status").equals("true")) {

					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
							getActivity());
					alertDialogBuilder.setTitle("oGoing");
					alertDialogBuilder
							.setMessage(
									"Account details have been Successfully updated.")
							.setCancelable(false)
							.setPositiveButton("OK",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.dismiss();

										}
									});

					// create alert dialog
					AlertDialog alert = alertDialogBuilder.create();

					// show alert
					alert.show();

				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			// Outside the try block, so the progress dialog closes whether the reply was read or
			// not.
			myDialog.dismiss();

		}

	}

	private boolean checkEmail(String email) {
		// Uses matches, not find, so the pattern must cover the whole text; for example, text with
		// a space in its domain part fails.
		return WEB_ADDRESS_PATTERN.matcher(email).matches();
	}

}
