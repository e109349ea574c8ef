/*
 * Builds a screen where the user writes a text update, may attach one image, and posts it to a web
 * service, with one checkbox per social network to share it. When the activity is created, the
 * fragment finds its views and starts two background tasks: one loads the update categories and
 * one loads the user's sharing settings. Choosing a category sets categoryID; category "113" opens
 * a time-frame dialog, which leads to a business-category list. While the user types, the post
 * button is enabled or disabled and listed words are removed once they are finished. A camera or
 * gallery result is downsampled, rotated from its EXIF orientation and kept in myBitmapImage,
 * which PostUpdateJson encodes and sends with the text, category, checkbox states, time values and
 * ScrapInfo.
 */
package com.first.try_flymenu.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;
import com.first.data.UserInfoData_display;
import com.first.ogoing.AppPrefs;
import com.first.ogoing.Base64;
import com.first.ogoing.GlobalVariables;
import com.first.ogoing.LiveAdap;
import com.first.ogoing.R;
import com.first.try_flymenu.ReponsiveList;
import com.first.webservice.WebService;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The fragment registers itself as the TextWatcher on the message field: afterTextChanged sets the
 * post button's state and onTextChanged runs the word filter.
 */
public class RespShareNewUpdate extends SherlockFragment implements
		TextWatcher {

	/**
	 * Holds the text that is posted, scanned by the word filter and sent to the scrape service.
	 */
	EditText message;
	/**
	 * btn_post is an ImageView used as a button; it stays disabled until the message has non-blank
	 * text.
	 */
	ImageView btn_post, img_selected;
	/**
	 * Each checked state is sent with the post; mHandler sets their visibility and checked state
	 * from the user's settings. cb_gp and cb_twit can be rebound to second-row checkboxes by the
	 * "two" message.
	 */
	CheckBox cb_fb, cb_twit, cb_lk, cb_gp;
	ImageView iv_fb, iv_twit, iv_lk, iv_gp;
	/**
	 * Root view inflated in onCreateView; every findViewById in this class goes through it,
	 * including the rebinding in mHandler.
	 */
	View v;
	ImageView img_gallery;
	/**
	 * Last decoded and rotated image; it is recycled before a new gallery pick is decoded.
	 */
	private Bitmap bitmap;
	Button image_top_left;
	private String[] cardItems;
	/**
	 * Stays 0 until a row in the category dialog is tapped; that row's ID string is parsed into it
	 * and sent with the post.
	 */
	int categoryID;
	AppPrefs appPrefs;
	ImageView iv;
	/**
	 * Set to the last three characters of the picked image's MediaStore path.
	 */
	String fileExt;
	TextView title;
	public static File path;
	EditText time;
	Dialog mUserSelectionDialog;
	/**
	 * Defaults to -1; the value 3 shows the back button instead of the menu icon and makes the
	 * time-frame dialog's back button pop the back stack.
	 */
	private int mPos = -1;
	private int mImgRes;
	/**
	 * The radio group sets "Day(s)", "Week(s)" or "Month(s)", and any category other than "113"
	 * sets "bbb"; the post sends whatever value it holds.
	 */
	String time_Period = "day(s)";
	LinearLayout.LayoutParams linear_edit;
	Activity context;
	/**
	 * Stays 0 until a name is tapped in SelectCategory's list, which stores that name's id from
	 * meMap; sent with the post.
	 */
	int BusinessTypeCatId = 0;
	/**
	 * Holds the time-frame text, or "0" for categories other than "113"; it is null until a
	 * category is chosen.
	 */
	String timeNeed;
	/**
	 * Second row of share options, made visible by the "two" message when all four networks are
	 * allowed.
	 */
	LinearLayout btn_new_row;
	TextView txt_remove;
	Button btn_back;
	/**
	 * Chooses the screen shown after a successful post: "home" opens HomeAdap, "back" pops the
	 * back stack, and any other value opens LiveAdap.
	 */
	String tital_string = "home";
	/**
	 * Sent as text with every post; tapping the stop icon in the scrape preview sets it to
	 * "false".
	 */
	String ScrapInfo = "true";
	/**
	 * Maps each category name to its ID string; when two categories share a name, the ID read last
	 * wins.
	 */
	public HashMap<String, String> categoryHashMap= new HashMap<String, String>();
	/**
	 * The image attached to the post. It is null when there is no image, and getBase64Value then
	 * returns null. The remove link clears it.
	 */
	Bitmap myBitmapImage;
	/**
	 * matches() must cover the whole string. With DOTALL '.' includes line breaks, so text
	 * before '<' and after '>' may sit on other lines. "a <b> c" matches; "1 < 2" has no closing
	 * '>' and does not.
	 */
	public final Pattern html_ADDRESS_PATTERN = Pattern.compile(".*\\<(.|\n)*?>.*", Pattern.DOTALL);
	/**
	 * imageLoad and imgoptions come from the longer constructors and are used for the category
	 * icons and the scrape preview image; the no-arg and two-argument constructors leave them
	 * null.
	 */
	ImageLoader imageLoad;
	DisplayImageOptions imgoptions;
	/**
	 * results, resultsnew, resultsnew_hint and resultsnew_img are parallel lists filled together
	 * per category, so index i in each list, and row i in the dialog, refer to the same category.
	 */
	public ArrayList<String> results = new ArrayList<String>();
	public ArrayList<String> resultsnew = new ArrayList<String>();
	public ArrayList<String> resultsnew_hint = new ArrayList<String>();
	public ArrayList<String> resultsnew_img = new ArrayList<String>();
	/**
	 * Request code for the gallery chooser; the camera uses 1337, and onActivityResult branches on
	 * the two codes.
	 */
	public final int SELECT_PICTURE = 102;
	Bitmap mBitmap = null;
	Object lock = new Object();
	/**
	 * Text put into the field when the view is set up; the caret is placed after it. It stays
	 * empty unless a mention constructor sets it.
	 */
	String message_touser = "";
	/**
	 * Maps each business-category name to its numeric id. SelectCategory never clears it, so names
	 * from earlier loads stay in it.
	 */
	HashMap<String, Integer> meMap = new HashMap<String, Integer>();
	/**
	 * Names shown in the business-category list; it is cleared at the start of each SelectCategory
	 * run.
	 */
	public ArrayList<String> mapResults = new ArrayList<String>();
	
	/**
	 * Fragments need a public no-arg constructor so the system can recreate them; after that,
	 * every field set by the other constructors keeps its default value.
	 */
	public RespShareNewUpdate() {
	}

	/**
	 * The menu icon uses this constructor to build a fresh screen with pos 0 and no image loader.
	 */
	public RespShareNewUpdate(Activity con, int pos) {
		mPos = pos;
		context = con;
	}
	
	public RespShareNewUpdate(FragmentActivity fragmentActivity, int pos, String tital, ImageLoader imageLoad, DisplayImageOptions imgoptions) {
		mPos = pos;
		context = fragmentActivity;
		tital_string = tital;
		this.imageLoad = imageLoad;
		this.imgoptions = imgoptions;
	}
	
	public RespShareNewUpdate(FragmentActivity fragmentActivity, int pos,
			String tital, ImageLoader imageLoad2,
			DisplayImageOptions imgoptions2, String stringname) {
		mPos = pos;
		context = fragmentActivity;
		tital_string = tital;
		this.imageLoad = imageLoad2;
		this.imgoptions = imgoptions2;
		message_touser = "@"+stringname+" ";
	}

	/**
	 * Builds the mention from the first element's user name, so the list must hold at least one
	 * element.
	 */
	public RespShareNewUpdate(FragmentActivity fragmentActivity, int pos, String tital, ImageLoader imageLoad2, DisplayImageOptions imgoptions2, ArrayList<UserInfoData_display> new_array_home_data) {
		mPos = pos;
		context = fragmentActivity;
		tital_string = tital;
		this.imageLoad = imageLoad2;
		this.imgoptions = imgoptions2;
		message_touser = "@"+new_array_home_data.get(0).getUserName()+" ";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With a null parent, the layout's root gets no layout params from a container.
		v = inflater.inflate(R.layout.share_update, null);
		
		cardItems = getResources().getStringArray(R.array.category);
		
		v.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				/* consume touches so they don't reach the views underneath */
				return true;

			}
		});
		
		return v;
	}

	@Override
	public void onResume() {
		// Listeners are set here rather than at creation, so each resume replaces them. This
		// depends on onActivityCreated, which runs before onResume, having already found the
		// views.
		if(mPos==3)
		{
			btn_back.setVisibility(View.VISIBLE);
			iv.setVisibility(View.GONE);
		}
		img_gallery.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Asks whether to pick from the gallery or take a photo; the answer arrives in
				// onActivityResult with request code SELECT_PICTURE or 1337.
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setMessage("From where to select Image?")
						.setPositiveButton("Gallery",new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,int id) {
										Intent intent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
										intent.setType("image/*");
										GlobalVariables.window = "end";
										intent.setAction(Intent.ACTION_GET_CONTENT);
										try {
											startActivityForResult(Intent.createChooser(intent,"Select Picture"),SELECT_PICTURE);
										} catch (ActivityNotFoundException ane) {
											ane.printStackTrace();
										}
									}
								})
						.setNegativeButton("Camera",new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,int id) {
										GlobalVariables.window = "end";
										Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
										Environment.getExternalStorageDirectory();
										// The camera writes to Attachment.png under RespAdap.path,
										// and the 1337 branch of onActivityResult reads that same
										// file back, so both places must build the same path.
										i.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(RespAdap.path.toString()+ "/Attachment.png")));
										GlobalVariables.window = "end";
										startActivityForResult(i, 1337);
									}
								});
				AlertDialog dialog = builder.create();
				dialog.show();
			}
		});

		btn_post.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Text that is blank after trimming only gets a toast. Otherwise the untrimmed
				// text is checked for HTML tags, and a match shows a dialog instead of posting.
				if(message.getText().toString().trim().length()>0)
				{
					if(checkhtml(message.getText().toString()))
					{
						AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
						builder.setMessage("You cannot enter any Html tag ")
								.setCancelable(false)
								.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										dialog.dismiss();
									}});
							AlertDialog alert = builder.create();
							alert.show();
					}
					else{
						new PostUpdateJson().execute();
					}
				}
				else
				{
					Toast.makeText(getActivity(), "Field should not be Blank!" ,Toast.LENGTH_LONG).show();
				}
				// The keyboard is hidden after every tap, whichever branch ran.
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				   imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
			}
		});
		
		super.onResume();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// AppPrefs supplies the user name and password that every web-service call here sends.
		appPrefs = new AppPrefs(getActivity());
		img_gallery = (ImageView) v.findViewById(R.id.img_gallery_share);
		title = (TextView) v.findViewById(R.id.textview1);
		img_selected = (ImageView) v.findViewById(R.id.img_selected_image);
		cb_twit = (CheckBox) v.findViewById(R.id.check_twitter_share);
		txt_remove = (TextView) v.findViewById(R.id.txt_remove_share_update);
		cb_fb = (CheckBox) v.findViewById(R.id.check_fb_share);
		iv_twit = (ImageView) v.findViewById(R.id.img_twitter_share);
		iv_fb = (ImageView) v.findViewById(R.id.img_fb_share);
		iv_lk = (ImageView) v.findViewById(R.id.img_lk_share);
		cb_lk = (CheckBox) v.findViewById(R.id.check_lk_share);
		iv_gp = (ImageView) v.findViewById(R.id.img_google_share);
		cb_gp = (CheckBox) v.findViewById(R.id.check_google_share);
		btn_post = (ImageView) v.findViewById(R.id.btn_post_share);
		btn_new_row = (LinearLayout) v.findViewById(R.id.linear_second_row);
		iv = (ImageView) v.findViewById(R.id.menu_for_left);
		message = (EditText) v.findViewById(R.id.text_value_share_update);
		message.setSelection(0);
		message.setImeOptions(EditorInfo.IME_ACTION_GO);
		// setText runs before this fragment becomes a TextWatcher, so the pre-filled mention
		// neither triggers the word filter nor enables the post button.
		message.setText(message_touser);
		message.setSelection(message_touser.length());
		btn_back = (Button) v.findViewById(R.id.backButton);
		message.addTextChangedListener(this);
		
		// The button starts disabled even when a mention is pre-filled; it changes only when the
		// user edits the text.
		btn_post.setEnabled(false);
		// The field fills the row while no image is shown; selecting an image narrows it to
		// WRAP_CONTENT.
		message.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
		img_selected.setVisibility(View.GONE);
		
		// Both tasks start together, and each one shows and dismisses its own wait dialog.
		new GetOgoingUpdateCategory().execute();
		
		new GetUserData().execute();

		iv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				   imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
				// Builds a fresh screen with pos 0 and passes it to the host's switchToMenu; a
				// host that is not a ReponsiveList does nothing.
				Fragment newContent = new RespShareNewUpdate(getActivity(), 0);
				if (getActivity() instanceof ReponsiveList) {
					ReponsiveList ra = (ReponsiveList) getActivity();
					ra.switchToMenu(newContent);
				}
			}
		});
		
		btn_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				   imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
				   getFragmentManager().popBackStack();
			}
		});
		
		txt_remove.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Puts back the full-width field and clears the attachment, so the next post sends
				// no image; the bitmap field itself is kept.
				message.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
				img_selected.setVisibility(View.GONE);
				myBitmapImage = null;
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == SELECT_PICTURE) {
			// Any result other than RESULT_CANCELED proceeds. The previous bitmap is recycled
			// first to free its memory before the next decode.
			if (resultCode != Activity.RESULT_CANCELED) {
				if (bitmap != null) {
					img_selected.setImageBitmap(null);
					bitmap.recycle();
					bitmap = null;
				}
				try {
					// Gets the file path from the MediaStore DATA column, then decodeFile
					// downsamples the image so that neither side drops below 500 pixels.
					Uri selectedImageUri = data.getData();
					String selectedImagePath = getPath(selectedImageUri);
					bitmap = decodeFile(new File(selectedImagePath));
					Matrix matrix = new Matrix();
					// Rotates by the EXIF angle, which is 0, 90, 180 or 270 degrees, so the
					// preview and the uploaded image are upright.
					matrix.postRotate(getCameraPhotoOrientation(getActivity(), selectedImageUri,selectedImagePath));
					bitmap = Bitmap.createBitmap(bitmap, 0, 0,bitmap.getWidth(), bitmap.getHeight(), matrix,true);
					img_selected.setImageBitmap(bitmap);
					getBase64Value(bitmap);
					myBitmapImage = bitmap;
					Uri selectedImage = data.getData();
					String[] filePathColumn = { MediaStore.Images.Media.DATA };
					Cursor cursor = getActivity().getContentResolver()
							.query(selectedImage, filePathColumn, null, null,null);
					if (cursor.moveToFirst()) {
						int columnIndex = cursor
								.getColumnIndex(filePathColumn[0]);
						String filePath = cursor.getString(columnIndex);
						// Keeps the last three characters of the path: "/x/photo.jpg" gives "jpg",
						// and "/x/photo.jpeg" gives "peg".
						fileExt = filePath.substring(filePath.length() - 3);
					}
					cursor.close();
					// Narrows the text field so the image preview fits beside it.
					message.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT));
					img_selected.setVisibility(View.VISIBLE);
				} catch (Exception e) {
				}
			}
		} else if (requestCode == 1337) {
			// A RESULT_OK with no Intent means the camera used EXTRA_OUTPUT. The image is
			// read back from Attachment.png.
			if (data == null && resultCode == Activity.RESULT_OK) {
				try {
					message.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT));
					bitmap = decodeFile(new File(RespAdap.path.toString() + "/Attachment.png"));
					getBase64Value(bitmap);
					Matrix matrix = new Matrix();
					matrix.postRotate(getCameraPhotoOrientation(getActivity(), Uri.fromFile(new File(RespAdap.path.toString() + "/Attachment.png")),RespAdap.path.toString() + "/Attachment.png"));
					bitmap = Bitmap.createBitmap(bitmap, 0, 0,bitmap.getWidth(), bitmap.getHeight(), matrix,true);
					myBitmapImage = bitmap;
					img_selected.setVisibility(View.VISIBLE);
					img_selected.setImageBitmap(bitmap);
				} catch (Exception e) {
				}
			} else {
				// Camera result that came back with an Intent: the thumbnail goes into a local
				// variable that shadows the field, and the full image is decoded from the Intent's
				// URI into this.bitmap.
				try {
					Bitmap bitmap = (Bitmap) data.getExtras().get("data");
					Uri selectedImage = data.getData();
					String[] filePathColumn = { MediaStore.Images.Media.DATA };
					Cursor cursor = getActivity().getContentResolver().query(selectedImage,filePathColumn, null, null, null);
					if (cursor.moveToFirst()) {
						int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
						String filePath = cursor.getString(columnIndex);
						fileExt = filePath.substring(filePath.length() - 3);
					}
					cursor.close();
					String selectedImagePath = getPath(selectedImage);
					this.bitmap = decodeFile(new File(selectedImagePath));
					getBase64Value(this.bitmap);
					Matrix matrix = new Matrix();
					matrix.postRotate(getCameraPhotoOrientation(getActivity(),selectedImage, selectedImagePath));
					this.bitmap = Bitmap.createBitmap(this.bitmap, 0, 0,this.bitmap.getWidth(), this.bitmap.getHeight(), matrix,true);
					myBitmapImage = this.bitmap;
					img_selected.setVisibility(View.VISIBLE);
					img_selected.setImageBitmap(this.bitmap);
				}
				catch (Exception e) {
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Decodes in two passes: the first reads only the dimensions, and the second decodes the
	 * pixels at the sample size worked out from them.
	 */
	public Bitmap decodeImageFromPath(String imagePath, int requiredWidth, int requiredHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imagePath, options);
		options.inSampleSize = calculateInSampleSize(options, requiredWidth,requiredHeight);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(imagePath, options);
	}
	
	/**
	 * Uses the ratio of the shorter side. With a 500x500 target, a 3000x2000 image gives
	 * round(2000/500) = 4, and a 1200x900 image gives round(900/500) = round(1.8) = 2. If neither
	 * side is larger than the target, the size stays 1.
	 */
	public int calculateInSampleSize(BitmapFactory.Options options,int requiredWidth, int requiredHeight) {
		final int height = options.outHeight;
		final int width = options.outWidth;
		Log.v("Log_tag", "Image Height" + height);
		Log.v("Log_tag", "Image Width" + width);
		int inSampleSize = 1;
		if (height > requiredHeight || width > requiredWidth) {
			if (width > height) {
				inSampleSize = Math.round((float) height/ (float) requiredHeight);
			} else {
				inSampleSize = Math.round((float) width / (float) requiredWidth);
			}
		}
		return inSampleSize;
	}
	
	/**
	 * Asks how long the update is needed for. A valid entry dismisses the dialog and loads the
	 * business categories; the back button either leaves the screen or reopens the category
	 * picker.
	 */
	public void startUserSelection() {
		mUserSelectionDialog = new Dialog(getActivity());
		mUserSelectionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mUserSelectionDialog.setContentView(R.layout.time_frame_needs);
		mUserSelectionDialog.setCancelable(false);
		time = (EditText) mUserSelectionDialog.findViewById(R.id.time_frame);
		RadioGroup timePeriod = (RadioGroup) mUserSelectionDialog.findViewById(R.id.radioTime);
		final RadioButton day = (RadioButton) mUserSelectionDialog.findViewById(R.id.radio_day);
		final RadioButton week = (RadioButton) mUserSelectionDialog.findViewById(R.id.radio_month);
		final RadioButton month = (RadioButton) mUserSelectionDialog.findViewById(R.id.radio_year);
		// Day is checked before the change listener is attached, so this default leaves
		// time_Period as it was; only a later change to the radio buttons updates it.
		day.setChecked(true);

		Button mBtn_Choose_random = (Button) mUserSelectionDialog.findViewById(R.id.btn_next_time_frame);
		Button mBtn_Choose_back = (Button) mUserSelectionDialog.findViewById(R.id.btnSignUp);
		timePeriod.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup rGroup, int checkedId) {
				RadioButton checkedRadioButton = (RadioButton) rGroup.findViewById(checkedId);
				checkedRadioButton.isChecked();
				// Any checked id other than day or week falls through to month.
				if (day.getId() == checkedId) {
					day.setChecked(true);
					week.setChecked(false);
					month.setChecked(false);
					time_Period="Day(s)";
				} else if (week.getId() == checkedId) {
					day.setChecked(false);
					week.setChecked(true);
					month.setChecked(false);
					time_Period="Week(s)";
				} else {
					day.setChecked(false);
					week.setChecked(false);
					month.setChecked(true);
					time_Period="Month(s)";
				}
			}
		});

		mBtn_Choose_random.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				timeNeed = time.getText().toString();
				// Blank or whitespace-only text shows a toast; exactly "0" or "00" gets an error
				// dialog. Other text, such as "000", is accepted as it is.
				if (time.getText().toString().trim().equals("")) {
					Toast.makeText(getActivity(), "All fields are required!! ", Toast.LENGTH_LONG).show();
				}
				else if(time.getText().toString().equals("0") || time.getText().toString().equals("00"))
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
					builder.setMessage("Enter valid need time")
							.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int id) {
											dialog.dismiss();
										}
									});
					AlertDialog alert = builder.create();
					alert.show();
				}
				else {
					mUserSelectionDialog.dismiss();
					// Only a valid time frame goes on to the business-category list, whose choice
					// sets BusinessTypeCatId.
					new SelectCategory().execute();
				}
			}
		});
		
		mBtn_Choose_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mUserSelectionDialog.dismiss();
				// With pos 3 the back button leaves the screen; otherwise it reopens the
				// update-category picker, so the user can choose again.
				if(mPos==3)
				{
					InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					   imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
					   getFragmentManager().popBackStack();
				}
				else{
					InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					   imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
					new GetOgoingUpdateCategory().execute();//back to selecting the update category
				}
			}
		});

		mUserSelectionDialog.show();
	}
	
/**
 * Compresses to JPEG at quality 90 and Base64-encodes the bytes. It returns null when the bitmap
 * is null or compression throws.
 */
public String getBase64Value(Bitmap bit) {
		
		ByteArrayOutputStream bao = null;
		String sBase64Value = null;
		try {
			bao = new ByteArrayOutputStream();
			if (bit != null) {

				bit.compress(Bitmap.CompressFormat.JPEG, 90, bao);
				byte[] byteObj = bao.toByteArray();
				sBase64Value = Base64.encodeBytes(byteObj);
			}
		} catch (Exception e) {
		}
		return sBase64Value;
	}
	
	/**
	 * Loads the update categories, fills the parallel lists, then shows a dialog listing them;
	 * tapping a row sets the title, the hint and categoryID.
	 */
	private class GetOgoingUpdateCategory extends AsyncTask<Void, Void, Void> {
		/**
		 * The wait dialog is built when the task object is created, in the field initializer, on
		 * the thread that calls new.
		 */
		final Dialog myDialog = showDialogWithText();
		
		@Override
		protected void onPreExecute() {
			myDialog.show();
			myDialog.setCancelable(false);
			// The lists are cleared before each load, so reopening the picker from the time-frame
			// dialog does not list categories twice.
			results.clear();
			resultsnew.clear();
			resultsnew_hint.clear();
			resultsnew_img.clear();
			categoryHashMap.clear();
		}

		@Override
		protected Void doInBackground(Void... urls) {
			try {
				
				Log.i("0Resp","results");

				JSONArray ja = WebService.Webservice_GetOgoingUpdateCategory
						.callWebServiceJson(appPrefs.getUser_name(),
								appPrefs.getUser_password(), 1);
				
				
				Log.i("1Resp","results"+ja);
				
				for (int i = 0; i < ja.length(); i++) {
					JSONObject objJson = ja.getJSONObject(i);
					String id = objJson.getString("UpdateCategoryID");
					String name = objJson.getString("CategoryName");
					String Hint = objJson.getString("WaterMarkText");
					String PostHeader = "";
					String PostHeader_img = "";
					// PostHeader and CategoryImageURL are read only when PostHeader is present;
					// otherwise both stay "", which later selects the default title.
					if(objJson.has("PostHeader"))
					{
						PostHeader = objJson.getString("PostHeader");
						PostHeader_img = objJson.getString("CategoryImageURL");
					}
					results.add(name);
					resultsnew.add(PostHeader);
					resultsnew_hint.add(Hint);
					resultsnew_img.add(PostHeader_img);
					// If a response entry is missing a field, getString throws and the loop stops;
					// the categories added before that stay in the lists.
					categoryHashMap.put(name,id);
				}
				
			} catch (Exception e) {
        		e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void unused) {
			
			// An empty list, whether from a failed call or an empty response, shows a toast and
			// opens no dialog.
			if (results.isEmpty()) {
				myDialog.dismiss();
				Toast.makeText(getActivity(), "Could not load categories. Please try again.", Toast.LENGTH_LONG).show();
				return;
			}
			final Dialog builder = new Dialog(getActivity());
			builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
			builder.setContentView(R.layout.list_framenew);
			builder.setCancelable(false);
			builder.setTitle("Select Category!");
						
			ListView modeList = (ListView) builder.findViewById(R.id.listView1);
			
			final WhatsGoingBean[] category_rows = new WhatsGoingBean[results.size()];
			
			int[] resID = new int[]{R.drawable.special_new,                                                                                           
                    R.drawable.services_new, 
                    R.drawable.products_new,
                    R.drawable.events_new,
                    R.drawable.news_new,
                    R.drawable.reviews_new,
                    R.drawable.special_new,
                    R.drawable.services_new,         
                    R.drawable.products_new,
                    R.drawable.events_new,
                    R.drawable.news_new,
                    R.drawable.reviews_new,
                    };
			
			for (int i = 0; i < results.size(); i++) {
				 // Each row takes its ID from categoryHashMap by name, so rows whose names repeat
				 // all get the ID that was stored last.
				 category_rows[i] = new WhatsGoingBean(resultsnew_img.get(i),results.get(i), categoryHashMap.get(results.get(i)));
			} 
			
			FragmentManager fmnew = getFragmentManager();
			// The adapter is given the Activity passed to the constructor, not getActivity().
			WhatsgoingSpecialAdapter_new modeAdapter = new WhatsgoingSpecialAdapter_new(context,
					R.layout.list_whats_goingon_new, category_rows, imageLoad, imgoptions, fmnew);			
			
			modeList.setAdapter(modeAdapter);
			modeList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			builder.show();
			
			modeList.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
					
					// arg2 is the tapped row's position, and it indexes category_rows and the
					// parallel lists alike.
					String value = category_rows[arg2].ID;
					
					String title1value = category_rows[arg2].title;
					
					// An empty PostHeader shows the default title "Add New Update"; in both cases
					// the category's watermark text becomes the hint.
					if(resultsnew.get(arg2).equals("")){
						title.setText("Add New Update");
						message.setHint(resultsnew_hint.get(arg2));
					}
					else{
						title.setText(resultsnew.get(arg2));
						message.setHint(resultsnew_hint.get(arg2));
					}
					
					builder.dismiss();
					categoryID = Integer.parseInt(value);
					
					// Only category "113" asks for a time frame; the others get the fixed values
					// "bbb" and "0", which are sent as they are.
					if(value.equals("113"))
					{
						startUserSelection();
					}
					else{
						time_Period = "bbb";
						timeNeed = "0";
					}
				}
			});
			
			Log.i("3Resp","results"+results.toString());
			
			myDialog.dismiss();
		}
	}
	
	/**
	 * Builds the wait dialog without showing it; each task shows it in onPreExecute and dismisses
	 * it when done.
	 */
	public Dialog showDialogWithText() {
		Dialog mDialog = new Dialog(getActivity());
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(R.layout.dialog_custom_wait);
		return mDialog;
	}
	
	public Dialog showDialogWithText_post() {
		Dialog mDialog = new Dialog(getActivity());
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(R.layout.dialog_custom_waitfor_post);
		return mDialog;
	}
		
	/**
	 * Runs after every change, including the word filter's own setText. Text that is blank after
	 * trimming disables the button and shows the no-data image.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		if (message.getText().toString().trim().length() > 0) {
			btn_post.setEnabled(true);
			btn_post.setImageResource(R.drawable.post);
		} else {
			btn_post.setEnabled(false);
			btn_post.setImageResource(R.drawable.post_no_data);
		}
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,int after) {
	}

	/**
	 * Word filter. It takes the text up to the last finished word: "you are bad" gives "you are",
	 * and "you are bad " gives "you are bad". It splits that text on spaces, and on line breaks
	 * when the text has any. Each token that equals a listed word, ignoring case, is removed from
	 * the whole text.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		Log.i("CharSequence","CharSequence "+s+start+before+count);
	  
		String[] about_temp;
		  String new_msg;
		  int j=0, i1;
		  
		  // Words are checked once a space or line break ends them. The word still being typed is left
		  // out, as it may yet become a longer, ordinary word ("bad" on the way to "badge").
		  String ended = message.getText().toString().replaceAll("\\s*\\S*\\z", "");
		  about_temp = ended.split(" ");
		  new_msg = message.getText().toString();
		  
		  // The scan starts at index j: 0 when there is a single token, and 1 when there are more.
		  // With "bad you " the tokens are "bad" and "you", and only "you" is checked by the space
		  // loop.
		  if(about_temp.length==1)
		  {
		   j=0;
		  }
		  else{
		   j=1;
		  }
		  
		  if(!new_msg.equals(null))
		  {
		  
			  new_msg.substring(count);
		   
			  // Runs on insertions (before 0) and same-length replacements; deletions are skipped.
			  // Typing one character gives before 0 and count 1, so it runs, while a backspace
			  // gives before 1 and count 0, so it doesn't.
			  if(before==0 || before==count)
			  {
			   if(new_msg.contains("\n"))
			   {
			    // Each line of the finished text is compared as a whole, so a line holding only a
			    // listed word is caught, while "x bad" on one line is not caught here.
			    String[] about_temp1 = ended.split("\n");
			    for (i1 = 0; i1 <about_temp1.length; i1++) 
			    {
		    
			     if(about_temp1[i1].equalsIgnoreCase("ass")      
		      ||about_temp1[i1].equalsIgnoreCase("anus")      
		      ||about_temp1[i1].equalsIgnoreCase("arse")      
		      ||about_temp1[i1].equalsIgnoreCase("arsehole")     
		      ||about_temp1[i1].equalsIgnoreCase("ass")      
		      ||about_temp1[i1].equalsIgnoreCase("ass-hat")      
		      ||about_temp1[i1].equalsIgnoreCase("ass-jabber")     
		      ||about_temp1[i1].equalsIgnoreCase("ass-pirate")     
		      ||about_temp1[i1].equalsIgnoreCase("assbag")      
		      ||about_temp1[i1].equalsIgnoreCase("assbandit")     
		      ||about_temp1[i1].equalsIgnoreCase("assbanger")     
		      ||about_temp1[i1].equalsIgnoreCase("assbite")      
		      ||about_temp1[i1].equalsIgnoreCase("assclown")     
		      ||about_temp1[i1].equalsIgnoreCase("asscock")     
		      ||about_temp1[i1].equalsIgnoreCase("asscracker")     
		      ||about_temp1[i1].equalsIgnoreCase("asses")      
		      ||about_temp1[i1].equalsIgnoreCase("assface")      
		      ||about_temp1[i1].equalsIgnoreCase("assfuck")    
		      ||about_temp1[i1].equalsIgnoreCase("assfucker")     
		      ||about_temp1[i1].equalsIgnoreCase("assgoblin")     
		      ||about_temp1[i1].equalsIgnoreCase("asshat")      
		      ||about_temp1[i1].equalsIgnoreCase("asshead")      
		      ||about_temp1[i1].equalsIgnoreCase("asshole")     
		      ||about_temp1[i1].equalsIgnoreCase("asshopper")     
		      ||about_temp1[i1].equalsIgnoreCase("assjacker")     
		      ||about_temp1[i1].equalsIgnoreCase("asslick")      
		      ||about_temp1[i1].equalsIgnoreCase("asslicker")     
		      ||about_temp1[i1].equalsIgnoreCase("assmonkey")     
		      ||about_temp1[i1].equalsIgnoreCase("assmunch")      
		      ||about_temp1[i1].equalsIgnoreCase("assmuncher")     
		      ||about_temp1[i1].equalsIgnoreCase("assnigger")     
		      ||about_temp1[i1].equalsIgnoreCase("asspirate")     
		      ||about_temp1[i1].equalsIgnoreCase("assshit")      
		      ||about_temp1[i1].equalsIgnoreCase("assshole")     
		      ||about_temp1[i1].equalsIgnoreCase("asssucker")     
		      ||about_temp1[i1].equalsIgnoreCase("asswad")      
		      ||about_temp1[i1].equalsIgnoreCase("asswipe")     
		      ||about_temp1[i1].equalsIgnoreCase("axwound")  
		      ||about_temp1[i1].equalsIgnoreCase("bad")
		      ||about_temp1[i1].equalsIgnoreCase("fuck")
		      ||about_temp1[i1].equalsIgnoreCase("nude")
		      ||about_temp1[i1].equalsIgnoreCase("naked"))
			     {
			      // Pattern.quote makes entries like "ass-hat" literal. The regex is
			      // case-sensitive, so only occurrences spelled like this token are removed.
			      // Surrounding spaces stay: "a bad c" becomes "a  c". setText calls this watcher
			      // again on the shorter text, and setSelection puts the caret at the end.
			      new_msg = new_msg.replaceAll("(?<!\\S)" + Pattern.quote(about_temp1[i1]) + "(?!\\S)", "");
			      message.setText(new_msg);
			      message.setSelection(message.length());
			     }
			     if(about_temp1[i1].equalsIgnoreCase("ass\n")      
		      ||about_temp1[i1].equalsIgnoreCase("anus\n")      
		      ||about_temp1[i1].equalsIgnoreCase("arse\n")      
		      ||about_temp1[i1].equalsIgnoreCase("arsehole\n")     
		      ||about_temp1[i1].equalsIgnoreCase("ass\n")      
		      ||about_temp1[i1].equalsIgnoreCase("ass-hat\n")      
		      ||about_temp1[i1].equalsIgnoreCase("ass-jabber\n")     
		      ||about_temp1[i1].equalsIgnoreCase("ass-pirate\n")     
		      ||about_temp1[i1].equalsIgnoreCase("assbag\n")      
		      ||about_temp1[i1].equalsIgnoreCase("assbandit\n")     
		      ||about_temp1[i1].equalsIgnoreCase("assbanger\n")     
		      ||about_temp1[i1].equalsIgnoreCase("assbite\n")      
		      ||about_temp1[i1].equalsIgnoreCase("assclown\n")     
		      ||about_temp1[i1].equalsIgnoreCase("asscock\n")     
		      ||about_temp1[i1].equalsIgnoreCase("asscracker\n")     
		      ||about_temp1[i1].equalsIgnoreCase("asses\n")      
		      ||about_temp1[i1].equalsIgnoreCase("assface\n")      
		      ||about_temp1[i1].equalsIgnoreCase("assfuck\n")     
		      ||about_temp1[i1].equalsIgnoreCase("assfucker\n")     
		      ||about_temp1[i1].equalsIgnoreCase("assgoblin\n")     
		      ||about_temp1[i1].equalsIgnoreCase("asshat\n")      
		      ||about_temp1[i1].equalsIgnoreCase("asshead\n")      
		      ||about_temp1[i1].equalsIgnoreCase("asshole\n")     
		      ||about_temp1[i1].equalsIgnoreCase("asshopper\n")     
		      ||about_temp1[i1].equalsIgnoreCase("assjacker\n")     
		      ||about_temp1[i1].equalsIgnoreCase("asslick\n")      
		      ||about_temp1[i1].equalsIgnoreCase("asslicker\n")     
		      ||about_temp1[i1].equalsIgnoreCase("assmonkey\n")     
		      ||about_temp1[i1].equalsIgnoreCase("assmunch\n")      
		      ||about_temp1[i1].equalsIgnoreCase("assmuncher\n")     
		      ||about_temp1[i1].equalsIgnoreCase("assnigger\n")     
		      ||about_temp1[i1].equalsIgnoreCase("asspirate\n")     
		      ||about_temp1[i1].equalsIgnoreCase("assshit\n")      
		      ||about_temp1[i1].equalsIgnoreCase("assshole\n")     
		      ||about_temp1[i1].equalsIgnoreCase("asssucker\n")     
		      ||about_temp1[i1].equalsIgnoreCase("asswad\n")      
		      ||about_temp1[i1].equalsIgnoreCase("asswipe\n")     
		      ||about_temp1[i1].equalsIgnoreCase("axwound\n")
		      ||about_temp1[i1].equalsIgnoreCase("bad\n")
		      ||about_temp1[i1].equalsIgnoreCase("fuck\n")
		      ||about_temp1[i1].equalsIgnoreCase("nude\n")
		      ||about_temp1[i1].equalsIgnoreCase("naked\n"))
			     {
			      new_msg = new_msg.replaceAll("(?<!\\S)" + Pattern.quote(about_temp1[i1]) + "(?!\\S)", "");
			      message.setText(new_msg);
			      message.setSelection(message.length());
			     }
			    }
			   }
			   
			   // Starts at j, which is the same as starting at j written in full:
			   // length-(length-j) equals j.
			   for (i1 = about_temp.length-(about_temp.length-j); i1 < about_temp.length; i1++) 
			   {
			    if(about_temp[i1].equalsIgnoreCase("ass")      
	      ||about_temp[i1].equalsIgnoreCase("anus")      
	      ||about_temp[i1].equalsIgnoreCase("arse")      
	      ||about_temp[i1].equalsIgnoreCase("arsehole")     
	      ||about_temp[i1].equalsIgnoreCase("ass")      
	      ||about_temp[i1].equalsIgnoreCase("ass-hat")      
	      ||about_temp[i1].equalsIgnoreCase("ass-jabber")     
	      ||about_temp[i1].equalsIgnoreCase("ass-pirate")     
	      ||about_temp[i1].equalsIgnoreCase("assbag")      
	      ||about_temp[i1].equalsIgnoreCase("assbandit")     
	      ||about_temp[i1].equalsIgnoreCase("assbanger")     
	      ||about_temp[i1].equalsIgnoreCase("assbite")      
	      ||about_temp[i1].equalsIgnoreCase("assclown")     
	      ||about_temp[i1].equalsIgnoreCase("asscock")     
	      ||about_temp[i1].equalsIgnoreCase("asscracker")     
	      ||about_temp[i1].equalsIgnoreCase("asses")      
	      ||about_temp[i1].equalsIgnoreCase("assface")      
	      ||about_temp[i1].equalsIgnoreCase("assfuck")     
	      ||about_temp[i1].equalsIgnoreCase("assfucker")     
	      ||about_temp[i1].equalsIgnoreCase("assgoblin")     
	      ||about_temp[i1].equalsIgnoreCase("asshat")      
	      ||about_temp[i1].equalsIgnoreCase("asshead")      
	      ||about_temp[i1].equalsIgnoreCase("asshole")     
	      ||about_temp[i1].equalsIgnoreCase("asshopper")     
	      ||about_temp[i1].equalsIgnoreCase("assjacker")     
	      ||about_temp[i1].equalsIgnoreCase("asslick")      
	      ||about_temp[i1].equalsIgnoreCase("asslicker")     
	      ||about_temp[i1].equalsIgnoreCase("assmonkey")     
	      ||about_temp[i1].equalsIgnoreCase("assmunch")      
	      ||about_temp[i1].equalsIgnoreCase("assmuncher")     
	      ||about_temp[i1].equalsIgnoreCase("assnigger")     
	      ||about_temp[i1].equalsIgnoreCase("asspirate")     
	      ||about_temp[i1].equalsIgnoreCase("assshit")      
	      ||about_temp[i1].equalsIgnoreCase("assshole")     
	      ||about_temp[i1].equalsIgnoreCase("asssucker")     
	      ||about_temp[i1].equalsIgnoreCase("asswad")      
	      ||about_temp[i1].equalsIgnoreCase("asswipe")     
	      ||about_temp[i1].equalsIgnoreCase("axwound")   
	      ||about_temp[i1].equalsIgnoreCase("bad")      
	      ||about_temp[i1].equalsIgnoreCase("fuck")      
	      ||about_temp[i1].equalsIgnoreCase("nude")      
	      ||about_temp[i1].equalsIgnoreCase("naked"))
			    {
			     // Every standalone occurrence of the token is removed, while longer words stay.
			     // Removing the listed word "bad" keeps "badge".
			     new_msg = new_msg.replaceAll("(?<!\\S)" + Pattern.quote(about_temp[i1]) + "(?!\\S)", "");
			     message.setText(new_msg);
			     message.setSelection(message.length());
			    }
			    // A space-split token keeps any newline it contains. "x bad\n y z" gives "x",
			    // "bad\n" and "y", and this branch catches the second token. Matching is case-insensitive
			    // and must be on the whole token.
			    if(about_temp[i1].equalsIgnoreCase("ass\n")      
	      ||about_temp[i1].equalsIgnoreCase("anus\n")      
	      ||about_temp[i1].equalsIgnoreCase("arse\n")      
	      ||about_temp[i1].equalsIgnoreCase("arsehole\n")     
	      ||about_temp[i1].equalsIgnoreCase("ass\n")      
	      ||about_temp[i1].equalsIgnoreCase("ass-hat\n")      
	      ||about_temp[i1].equalsIgnoreCase("ass-jabber\n")     
	      ||about_temp[i1].equalsIgnoreCase("ass-pirate\n")     
	      ||about_temp[i1].equalsIgnoreCase("assbag\n")      
	      ||about_temp[i1].equalsIgnoreCase("assbandit\n")     
	      ||about_temp[i1].equalsIgnoreCase("assbanger\n")     
	      ||about_temp[i1].equalsIgnoreCase("assbite\n")      
	      ||about_temp[i1].equalsIgnoreCase("assclown\n")     
	      ||about_temp[i1].equalsIgnoreCase("asscock\n")     
	      ||about_temp[i1].equalsIgnoreCase("asscracker\n")     
	      ||about_temp[i1].equalsIgnoreCase("asses\n")      
	      ||about_temp[i1].equalsIgnoreCase("assface\n")      
	      ||about_temp[i1].equalsIgnoreCase("assfuck\n")     
	      ||about_temp[i1].equalsIgnoreCase("assfucker\n")     
	      ||about_temp[i1].equalsIgnoreCase("assgoblin\n")     
	      ||about_temp[i1].equalsIgnoreCase("asshat\n")      
	      ||about_temp[i1].equalsIgnoreCase("asshead\n")      
	      ||about_temp[i1].equalsIgnoreCase("asshole\n")     
	      ||about_temp[i1].equalsIgnoreCase("asshopper\n")     
	      ||about_temp[i1].equalsIgnoreCase("assjacker\n")     
	      ||about_temp[i1].equalsIgnoreCase("asslick\n")      
	      ||about_temp[i1].equalsIgnoreCase("asslicker\n")     
	      ||about_temp[i1].equalsIgnoreCase("assmonkey\n")     
	      ||about_temp[i1].equalsIgnoreCase("assmunch\n")      
	      ||about_temp[i1].equalsIgnoreCase("assmuncher\n")     
	      ||about_temp[i1].equalsIgnoreCase("assnigger\n")     
	      ||about_temp[i1].equalsIgnoreCase("asspirate\n")     
	      ||about_temp[i1].equalsIgnoreCase("assshit\n")      
	      ||about_temp[i1].equalsIgnoreCase("assshole\n")     
	      ||about_temp[i1].equalsIgnoreCase("asssucker\n")     
	      ||about_temp[i1].equalsIgnoreCase("asswad\n")      
	      ||about_temp[i1].equalsIgnoreCase("asswipe\n")     
	      ||about_temp[i1].equalsIgnoreCase("axwound\n")
	      ||about_temp[i1].equalsIgnoreCase("bad\n")
	      ||about_temp[i1].equalsIgnoreCase("fuck\n")
	      ||about_temp[i1].equalsIgnoreCase("nude\n")
	      ||about_temp[i1].equalsIgnoreCase("naked\n"))
			    {
			     new_msg = new_msg.replaceAll("(?<!\\S)" + Pattern.quote(about_temp[i1]) + "(?!\\S)", "");
			     message.setText(new_msg);
			     message.setSelection(message.length());
			    }
			   }
			  }
		  }
		
	}
	
	/**
	 * Sends the update and shows a dialog based on the "status" field of the response.
	 */
	private class PostUpdateJson extends AsyncTask<Void, Void, String> {
		final Dialog myDialog = showDialogWithText_post();
		/**
		 * Starts as the text "null"; it stays so when the call or the parsing throws or the
		 * response has no "status", and that leads to the "not posted" dialog.
		 */
		String status = "null";
		@Override
		protected void onPreExecute() {
			myDialog.show();
			myDialog.setCancelable(false);
		}

		@Override
		protected String doInBackground(Void... urls) {
			try {
				// The image is encoded here from myBitmapImage, so the remove link or a new pick
				// changes what is sent. Checkbox states are read from cb_twit and cb_gp as they
				// are bound at this moment.
				Object oc = WebService.Webservice_PostUpdateJson.callWebServicexml(appPrefs.getUser_name(), appPrefs.getUser_password(),
						message.getText().toString(), getBase64Value(myBitmapImage), categoryID,cb_twit.isChecked(),cb_fb.isChecked(),
						cb_lk.isChecked(),cb_gp.isChecked(),BusinessTypeCatId,timeNeed,time_Period,ScrapInfo);
				
				
				// The service's result is turned into text and parsed as a JSON object.
				JSONObject jsonobj = new JSONObject(oc.toString());
				
				if (jsonobj.has("status")) {
					status = jsonobj.getString("status");
				}
				
			} catch (Exception e) {
        		e.printStackTrace();
			}
			 return status;
		}

		@Override
		protected void onPostExecute(String status) {
			myDialog.dismiss();
			// "true" shows success and then navigates, "AlreadySaid" tells the user the same text
			// was already posted, and any other status asks the user to try again.
			if (status != null && status.equals("true")) {
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setMessage("Posted Successfully!!!")
						.setCancelable(false)
						.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										dialog.dismiss();
										System.gc();
										// The target screen is HomeAdap for "home" and LiveAdap
										// for any value other than "back"; both are built with pos
										// 2.
										if(tital_string.equals("home"))
            							{
											Fragment newContent = new HomeAdap(getActivity(), 2, imageLoad, imgoptions);
											if (newContent != null) {
												switchFragment(newContent);
											}
            							}
										else if(tital_string.equals("back"))
										{
											getFragmentManager().popBackStack();
										}
            							else
            							{
            								Fragment newContent = new LiveAdap(getActivity(), 2, imageLoad, imgoptions);
    										if (newContent != null) {
    											switchFragment(newContent);
    										}
            							}
									}
								});
				builder.show();
			}
			else if (status.equals("AlreadySaid")) {
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setMessage("Whoops ! you already said that. \n Please post a new Update\t")
						.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										dialog.dismiss();
									}
								});
				AlertDialog alert = builder.create();
				alert.show();
			}
			else {
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setMessage("Update was not posted. Try posting again.\t")
						.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										dialog.dismiss();
									}
								});
				AlertDialog alert = builder.create();
				alert.show();
			}
		}
	}
	
	/**
	 * Loads the business categories and shows them as a list; tapping one stores its id in
	 * BusinessTypeCatId.
	 */
	private class SelectCategory extends
			AsyncTask<Void, Void, Void> {
		final Dialog myDialog = showDialogWithText();
		@Override
		protected void onPreExecute() {
			myDialog.show();
		}

		@Override
		protected Void doInBackground(Void... urls) {
			try {
				
				mapResults.clear();
				
				JSONArray jc = WebService.Webservice_GetAllOgoingCategory.callWebServiceJson(0);

				// The loop starts at index 1, so the first element of the response is never
				// listed.
				for (int i = 1; i < jc.length(); i++) {
					JSONObject objJson = jc.getJSONObject(i);
					int id = objJson.getInt("categoryID");
					String name = objJson.getString("Name");
					mapResults.add(name);
					// A name that repeats keeps the id read last.
					meMap.put(name, id);
				}
				
			} catch (Exception e) {
        		e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void unused) {
			myDialog.dismiss();
			final Dialog builder = new Dialog(getActivity());
			builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
			builder.setContentView(R.layout.list_frame);
			builder.setCancelable(false);
			builder.setTitle("Select Category!");
			
			ListView modeList = (ListView) builder.findViewById(R.id.listView1);
			
			LinearLayout layout = (LinearLayout) builder.findViewById(R.id.list_layout);
			
			builder.setCancelable(false);
			
			Log.i("2Resp","results"+results.toString());
			
			// The adapter shows mapResults in the list_black_text row layout, one name per row.
			ArrayAdapter<String> modeAdapter = new ArrayAdapter<String>(getActivity(),R.layout.list_black_text, R.id.text1, mapResults);
			
			modeList.setAdapter(modeAdapter);
			modeList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			builder.show();
			
			modeList.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					String st = (String) arg0.getItemAtPosition(arg2);
					// The name shown in the row is looked up in meMap and unboxed to int.
					BusinessTypeCatId = meMap.get(st);
					builder.dismiss();
				}
			});
		}
	}
	
	/**
	 * Returns the DATA column of the first row for the URI. managedQuery ties the cursor's
	 * lifetime to the activity.
	 */
	public String getPath(Uri uri) {
		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = getActivity().managedQuery(uri, projection, null, null, null);
		int column_index = cursor
				.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}
	
	/**
	 * Doubles the sample size while both halves would still be at least 500 pixels. For 4000x3000:
	 * scale 2 gives halves of 1000 and 750, then scale 4 gives 500 and 375, so the loop stops at 4
	 * and the decoded image is 1000x750. Returns null when the file does not exist.
	 */
	private static Bitmap decodeFile(File f) {
		Bitmap b = null;
		try {
			// Decode image size
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			FileInputStream fis = new FileInputStream(f);
			BitmapFactory.decodeStream(fis, null, o);
			int scale = 1;
			while (o.outWidth / scale / 2 >= 500
					&& o.outHeight / scale / 2 >= 500) {
				scale *= 2;
			}
			// Decode with inSampleSize
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			// o2 is a new Options, so inJustDecodeBounds is already false on it and this pass
			// decodes the pixels.
			o2.inSampleSize = scale;
			o.inJustDecodeBounds = false;
			fis = new FileInputStream(f);
			b = BitmapFactory.decodeStream(fis, null, o2);
		} catch (FileNotFoundException e) {
		}
		return b;
	}
	
	/**
	 * Sends the message text to the scrape service and shows a preview dialog. From the preview
	 * the user can post, drop the preview through ScrapInfo, or go back.
	 */
	private class scrapWebUrl extends
	AsyncTask<Void, Void, Void> {
	final Dialog myDialog = showDialogWithText();
	String title_scrapWeb = "";
	String imgscrapWeb = "";
	String DescriptionscrapWeb = "";
	@Override
	protected void onPreExecute() {
		myDialog.show();
	}
	@Override
	protected Void doInBackground(Void... urls) {
		try {
		
			JSONArray objJson = WebService.Webservice_scrapWebUrl.callWebServiceJson(message.getText().toString());
			
			if (objJson != null) {
				// Each element overwrites the three fields, so only the last element of the array
				// is shown.
				for (int i = 0; i < objJson.length(); i++) {
					JSONObject menuObject = objJson.getJSONObject(i);
					title_scrapWeb = menuObject.getString("Title");
					imgscrapWeb = menuObject.getString("ImageUrl");
					DescriptionscrapWeb = menuObject.getString("Description");
				}
			}
		
		} catch (Exception e) {
    		e.printStackTrace();
		}
		return null;
}
	@Override
protected void onPostExecute(Void unused) {
	
	myDialog.dismiss();
	final Dialog builder = new Dialog(getActivity());
	builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
	builder.setContentView(R.layout.row_scrapweburl);
	builder.setCancelable(false);
	builder.setTitle("scrapwebur!");
	
	ImageView img = (ImageView) builder.findViewById(R.id.user_image_message);
	ImageView img_stop = (ImageView) builder.findViewById(R.id.imageView1);
	ImageView img_done = (ImageView) builder.findViewById(R.id.user_imag_done);
	Button back = (Button) builder.findViewById(R.id.back);
	final LinearLayout layout_msg = (LinearLayout) builder.findViewById(R.id.mesg_row_click);
	TextView title = (TextView) builder.findViewById(R.id.msgbody);
	TextView title1 = (TextView) builder.findViewById(R.id.text_message);
	TextView Description = (TextView) builder.findViewById(R.id.CreatedText_message);
	
	// Each empty part is hidden. When all three are empty, the whole row is made invisible instead
	// and the parts are set visible again inside it.
	if(title_scrapWeb.equals("")){
		title1.setVisibility(View.GONE);
	}
	if(imgscrapWeb.equals("")){
		img.setVisibility(View.GONE); 
	}
	
	if(DescriptionscrapWeb.equals("")){
		Description.setVisibility(View.GONE);
	}
	
	if(title_scrapWeb.equals("") && imgscrapWeb.equals("") && DescriptionscrapWeb.equals("")){
		layout_msg.setVisibility(View.INVISIBLE);
		Description.setVisibility(View.VISIBLE);
		img.setVisibility(View.VISIBLE); 
		title1.setVisibility(View.VISIBLE);
	}
	
	title.setText(message.getText().toString());
	title1.setText(title_scrapWeb);
	Description.setText(DescriptionscrapWeb);
	imageLoad.displayImage(imgscrapWeb, img, imgoptions);
	
	builder.show();
	
	img_stop.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Hides the preview and sets ScrapInfo to "false" for the next post.
			layout_msg.setVisibility(View.INVISIBLE);
			ScrapInfo = "false";
		}
	});
	
	img_done.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View v) {
			builder.dismiss();
			// Dismisses the preview and posts the update with the current message and attachment.
			new PostUpdateJson().execute();
		}
	});
	
	back.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View v) {
			builder.dismiss();
		}
	});
	
}
}
	
	/**
	 * Reads the user's four share permissions and sends each one as a text Message to mHandler,
	 * which changes the views on the main thread.
	 */
	private class GetUserData extends AsyncTask<Void, Void, Void> {
		final Dialog myDialog = showDialogWithText();
		@Override
		protected void onPreExecute() {
			myDialog.show();
		}
		@Override
		protected Void doInBackground(Void... urls) 
		{
			try { 
				
				
				JSONObject jobj = WebService.Webservice_GetUserInfo.callWebServiceJson(appPrefs.getUser_name(), appPrefs.getUser_password());
				String istwit = jobj.getString("IsAllowTwitterUpdate");
				String isfb = jobj.getString("IsAllowFacebook");
				String islink = jobj.getString("IsAllowLinkedIn");
				String isgp = jobj.getString("IsAllowGooglePlus");
				
				String textTochange;
			    // Twitter and Google+ send a message only for exactly "True" or "False", so any
			    // other value leaves those views as they are. Facebook and LinkedIn treat anything
			    // but "True" as false.
			    if(istwit.equals("True")){
			    	Message msg = new Message();
			    	textTochange = "TwitterTrue";
			        msg.obj = textTochange;
			        mHandler.sendMessage(msg);
			    }
			    else if(istwit.equals("False")){
			    	Message msg = new Message();
			    	textTochange = "TwitterFalse";
			        msg.obj = textTochange;
			        mHandler.sendMessage(msg);
			    }
			    
			    if(isgp.equals("True")){
			    	Message msg = new Message();
			    	textTochange = "gpTrue";
			        msg.obj = textTochange;
			        mHandler.sendMessage(msg);
			    }
			    else if(isgp.equals("False")){
			    	Message msg = new Message();
			    	textTochange = "gpFalse";
			        msg.obj = textTochange;
			        mHandler.sendMessage(msg);
			    }
			    
			    
			    
				if(isfb.equals("True")){
			    	Message msg = new Message();
			    	textTochange = "FbTrue";
			        msg.obj = textTochange;
			        mHandler.sendMessage(msg);
			    }
				else{
					Message msg = new Message();
			    	textTochange = "FbFalse";
			        msg.obj = textTochange;
			        mHandler.sendMessage(msg);
				}
			    
			    if(islink.equals("True")){
			    	Message msg = new Message();
			    	textTochange = "lkTrue";
			        msg.obj = textTochange;
			        mHandler.sendMessage(msg);
			    }
				else{
					Message msg = new Message();
			    	textTochange = "lkFalse";
			        msg.obj = textTochange;
			        mHandler.sendMessage(msg);
				}
				
				// "two" is sent after the per-network messages. Messages to the same Handler are
				// handled in order, so it always acts on views already set by them.
				if(islink.equals("True") && isfb.equals("True") && isgp.equals("True") && istwit.equals("True")){
					Message msg = new Message();
					textTochange = "two";
			        msg.obj = textTochange;
			        mHandler.sendMessage(msg);
				}
				
			} catch (Exception e) {
        		e.printStackTrace();
			}
			return null;
		}
		protected void onPostExecute(Void unused) {
			myDialog.dismiss();
		}
	}
	
	/**
	 * Created with the fragment, so it runs handleMessage on the thread that built the fragment;
	 * views may be touched there.
	 */
	Handler mHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
		    String text = (String) msg.obj;
		    
		    if(text.equals("TwitterTrue")){
		    	cb_twit.setVisibility(View.VISIBLE);
				iv_twit.setVisibility(View.VISIBLE);
				cb_twit.setChecked(true);
		    }
		    if(text.equals("FbTrue")){
		    	cb_fb.setVisibility(View.VISIBLE);
				iv_fb.setVisibility(View.VISIBLE);
				cb_fb.setChecked(true);
		    }
		    if(text.equals("lkTrue")){
		    	cb_lk.setVisibility(View.VISIBLE);
				iv_lk.setVisibility(View.VISIBLE);
				cb_lk.setChecked(true);
		    }
		    if(text.equals("gpTrue")){
		    	cb_gp.setVisibility(View.VISIBLE);
				iv_gp.setVisibility(View.VISIBLE);
				cb_gp.setChecked(true);
		    }
		    
		    if(text.equals("TwitterFalse")){
		    	cb_twit.setVisibility(View.GONE);
				iv_twit.setVisibility(View.GONE);
				cb_twit.setChecked(false);
		    }
		    if(text.equals("FbFalse")){
		    	cb_fb.setVisibility(View.GONE);
				iv_fb.setVisibility(View.GONE);
				cb_fb.setChecked(false);
		    }
		    if(text.equals("lkFalse")){
		    	cb_lk.setVisibility(View.GONE);
				iv_lk.setVisibility(View.GONE);
				cb_lk.setChecked(false);
		    }
		    if(text.equals("gpFalse")){
		    	cb_gp.setVisibility(View.GONE);
				iv_gp.setVisibility(View.GONE);
				cb_gp.setChecked(false);
		    }
		    
		    // When all four are allowed, the first-row Google+ and Twitter options are hidden.
		    // cb_gp and cb_twit are rebound to the second-row checkboxes, so the post then reads
		    // those states. iv_gp and iv_twit still refer to the first row.
		    if(text.equals("two")){
		    	cb_gp.setVisibility(View.GONE);
				iv_gp.setVisibility(View.GONE);
				cb_gp = (CheckBox) v.findViewById(R.id.check_google_share1);
				
				cb_twit.setVisibility(View.GONE);
				iv_twit.setVisibility(View.GONE);
				cb_twit.setChecked(false);
				cb_twit = (CheckBox) v.findViewById(R.id.check_twitter_share1);
				
				btn_new_row.setVisibility(View.VISIBLE);
		    }
		}
	};
	
	/**
	 * Returns without switching when the fragment is detached or the host is not a ReponsiveList.
	 */
	private void switchFragment(Fragment fragment) {
		if (getActivity() == null)
			return;

		if (getActivity() instanceof ReponsiveList) {
			ReponsiveList ra = (ReponsiveList) getActivity();
			ra.switchContent(fragment);
		}
	}
	
	/**
	 * Returns true when the text has a '<' followed later by a '>', on any line: "x<y>z" is true
	 * and "x<y" is false.
	 */
	private boolean checkhtml(String email) {
        Matcher matcher = html_ADDRESS_PATTERN.matcher(email);
        return matcher.matches();            
    }
		
	/**
	 * Maps the EXIF orientation to degrees: ROTATE_90, ROTATE_180 and ROTATE_270 give 90, 180 and
	 * 270. Any other value, or a failure to read the file, gives 0, which leaves the image
	 * unrotated.
	 */
	public int getCameraPhotoOrientation(Context context, Uri imageUri, String imagePath){
	    int rotate = 0;
	    try {
	        context.getContentResolver().notifyChange(imageUri, null);
	        File imageFile = new File(imagePath);

	        ExifInterface exif = new ExifInterface(
	                imageFile.getAbsolutePath());
	        int orientation = exif.getAttributeInt(
	                ExifInterface.TAG_ORIENTATION,
	                ExifInterface.ORIENTATION_NORMAL);

	        switch (orientation) {
	        case ExifInterface.ORIENTATION_ROTATE_270:
	            rotate = 270;
	            break;
	        case ExifInterface.ORIENTATION_ROTATE_180:
	            rotate = 180;
	            break;
	        case ExifInterface.ORIENTATION_ROTATE_90:
	            rotate = 90;
	            break;
	        }

	        Log.i("RotateImage", "Exif orientation: " + orientation);
	        Log.i("RotateImage", "Rotate value: " + rotate);
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	    return rotate;
	}
	
}
