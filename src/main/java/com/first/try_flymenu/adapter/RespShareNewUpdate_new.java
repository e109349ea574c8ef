/*
 * A screen for composing one update, with text and an optional photo, sent to a web service with
 * per-network share flags. onCreateView inflates the layout into v. onActivityCreated binds every
 * widget from v and starts two background tasks: one loads update categories to set the title and
 * hint, and may chain into a time-frame dialog and a second category picker; the other loads the
 * user's share permissions and hands checkbox changes to mHandler. onResume wires photo picking,
 * which onActivityResult downsizes and rotates into myBitmapImage, and the post button, which runs
 * PostUpdateJson. That task sends the text, myBitmapImage, categoryID, timeNeed, time_Period and
 * BusinessTypeCatId, so onCreateView, then onActivityCreated, then onResume must run in that
 * order.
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
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;
import com.first.ogoing.AppPrefs;
import com.first.ogoing.Base64;
import com.first.ogoing.GlobalVariables;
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
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class RespShareNewUpdate_new extends SherlockFragment implements TextWatcher{
	Dialog mUserSelectionDialog;
	/**
	 * Position passed by the creating screen; -1 when the no-argument constructor is used, and the
	 * value 3 makes onResume show the back button in place of the menu icon.
	 */
	private int mPos =-1;
	EditText time ;
	EditText message;
	/**
	 * Sent unchanged as the last argument of every post call; no shown code changes it.
	 */
	String ScrapInfo ="true";
	TextView title;
	ImageView img_selected;
	Button btn_back;
	private int mImgRes;
	CheckBox cb_twit;
	View v;
	private Bitmap bitmap;
	/**
	 * Matches the whole text when a '<' is later followed by a '>', across lines because of
	 * DOTALL; "hi <b> there" matches, while "a < b" has no closing '>' and does not.
	 */
	public final Pattern html_ADDRESS_PATTERN = Pattern.compile(".*\\<(.|\n)*?>.*", Pattern.DOTALL);
	/**
	 * Time unit sent with the post; the radio group in startUserSelection replaces it with
	 * "Day(s)", "Week(s)" or "Month(s)", and GetOgoingUpdateCategory sets "bbb" for categories
	 * other than 113.
	 */
	String time_Period = "day(s)";
	ImageView btn_post;
	Bitmap mBitmap = null;
	TextView txt_remove;
	CheckBox cb_fb;
	ImageLoader imageLoad;
	ImageView img_gallery;
	CheckBox cb_lk;
	CheckBox cb_gp;
	Activity context;
	ImageView iv_twit;
	ImageView iv_fb;
	ImageView iv_gp;
	ImageView iv;
	/**
	 * Category id picked in the SelectCategory list; it stays 0 when that list is never shown or
	 * never tapped.
	 */
	int BusinessTypeCatId=0;
	AppPrefs appPrefs;
	LinearLayout.LayoutParams linear_edit;
	LinearLayout btn_new_row;
	ImageView iv_lk;
	String categoryName;
	/**
	 * Update category name to id, filled by GetOgoingUpdateCategory; a repeated name keeps the id
	 * of its last entry.
	 */
	public HashMap<String, String> CategoryHashMap = new HashMap<String, String>();
	/**
	 * Update category id to its optional PostHeader, stored as "" when the server leaves the
	 * header out, so onPostExecute can test for the empty string instead of null.
	 */
	public HashMap<String, String> CategoryHashMapnew = new HashMap<String, String>();
	/**
	 * Update category id to its WaterMarkText, used as the hint of the message box.
	 */
	public HashMap<String, String> resultshint = new HashMap<String, String>();
	public ArrayList<String> results = new ArrayList<String>();
	Object lock = new Object();
	DisplayImageOptions imgoptions;
	FragmentTransaction fragmentTransaction;
	int categoryID;
	String fileExt;
	/**
	 * Request code for the gallery chooser; the camera uses the literal request code 1337, and
	 * onActivityResult branches on both.
	 */
	public final int SELECT_PICTURE = 102;
	/**
	 * Name to id for the categories shown by SelectCategory; only the name strings reach the list
	 * adapter, so a tap maps back to the id here.
	 */
	HashMap<String, Integer> meMap = new HashMap<String, Integer>();
	public ArrayList<String> mapResults = new ArrayList<String>();
	/**
	 * Amount of time sent with the post, typed in the time-frame dialog, or "0" when the category
	 * needs no time frame.
	 */
	String timeNeed;
	 /**
	  * Photo sent with the next post; null means the post carries no image because getBase64Value
	  * returns null for it.
	  */
	 Bitmap myBitmapImage;
	 /**
	  * Created with the no-argument Handler constructor, so it runs on the looper of the thread
	  * that builds the fragment; GetUserData posts strings here from its background thread so the
	  * checkbox changes happen on that thread.
	  */
	 Handler mHandler = new Handler() {
			public void handleMessage(Message msg) {
				// Each string shows or hides one network's checkbox and icon; a string that
				// matches none of the tests changes nothing.
				String text = (String)msg.obj;

				if(text.equals("TwitterTrue"))
				{
					cb_twit.setVisibility(View.VISIBLE);
					iv_twit.setVisibility(View.VISIBLE);
					cb_twit.setChecked(true);
				}
				if(text.equals("FbTrue"))
				{
					cb_fb.setVisibility(View.VISIBLE);
					iv_fb.setVisibility(View.VISIBLE);
					cb_fb.setChecked(true);
				}
				if(text.equals("lkTrue"))
				{
					cb_lk.setVisibility(View.VISIBLE);
					iv_lk.setVisibility(View.VISIBLE);
					cb_lk.setChecked(true);
				}
				if(text.equals("gpTrue"))
				{
					cb_gp.setVisibility(View.VISIBLE);
					iv_gp.setVisibility(View.VISIBLE);
					cb_gp.setChecked(true);
				}
				if(text.equals("TwitterFalse"))
				{
					cb_twit.setVisibility(View.GONE);
					iv_twit.setVisibility(View.GONE);
					cb_twit.setChecked(false);
				}
				if(text.equals("FbFalse"))
				{
					cb_fb.setVisibility(View.GONE);
					iv_fb.setVisibility(View.GONE);
					cb_fb.setChecked(false);
				}
				if(text.equals("lkFalse"))
				{
					cb_lk.setVisibility(View.GONE);
					iv_lk.setVisibility(View.GONE);
					cb_lk.setChecked(false);
				}
				if(text.equals("gpFalse"))
				{
					cb_gp.setVisibility(View.GONE);
					iv_gp.setVisibility(View.GONE);
					cb_gp.setChecked(false);
				}
				// Sent only when all four networks are allowed, after their four True messages, so
				// it runs last: it hides the first-row Google+ and Twitter widgets and rebinds
				// cb_gp and cb_twit to the second-row checkboxes, which the post then reads.
				if(text.equals("two"))

				{
					cb_gp.setVisibility(View.GONE);
					iv_gp.setVisibility(View.GONE);
					cb_gp.setChecked(false);
					cb_gp = (CheckBox) v.findViewById(R.id.check_google_share1);
					cb_twit.setVisibility(View.GONE);
					iv_twit.setVisibility(View.GONE);
					cb_twit.setChecked(false);
					cb_twit= (CheckBox) v.findViewById(R.id.check_twitter_share1);
					btn_new_row.setVisibility(View.VISIBLE);
				}


			}
		};

		
		/**
		 * Fragments are recreated by the framework through a public no-argument constructor;
		 * values set by the other constructors are not stored as arguments, so after recreation
		 * context and categoryName are null and mPos is -1.
		 */
		public RespShareNewUpdate_new( ){
			
		}

		/**
		 * Keeps the host activity in context, which onActivityResult and getPath use for content
		 * queries.
		 */
		public RespShareNewUpdate_new(Activity context, int pos) {
			
			super();
			this.mPos = pos;
			this.context = context;
			
		}
		public RespShareNewUpdate_new(FragmentActivity activity, int pos,
				String categoryName) {
			
			this.mPos = pos;
			this.context = activity;
			this.categoryName = categoryName;
		}
		public RespShareNewUpdate_new(FragmentActivity activity, int i,
				String categoryName, ImageLoader imageLoad,
				DisplayImageOptions options) {
			
			this.mPos = i;
			this.context = activity;
			this.categoryName = categoryName;
			this.imgoptions = options;
			this.imageLoad = imageLoad;
			
		}
		/**
		 * The first categoryName and the categoryID arguments are not kept: the title lookup uses
		 * categoryName2, and categoryID is filled later from the server's category list.
		 */
		public RespShareNewUpdate_new(FragmentActivity activity, int i,
				String categoryName, ImageLoader imageLoad,
				DisplayImageOptions options, int categoryID, String categoryName2,
				FragmentTransaction fragmentTransaction) {
			
			this.mPos = i;
			this.context = activity;
			this.categoryName = categoryName2;
			this.imgoptions = options;
			this.imageLoad = imageLoad;
			this.fragmentTransaction = fragmentTransaction;
		}
		

	    @Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	        // Inflated with no parent; every later findViewById call goes through v, so this must
	        // run before onActivityCreated.
	        v = inflater.inflate(R.layout.share_update, null);
	        
	        return v;
	    }


	    /**
	     * Listeners are set again on every resume and use widgets bound in onActivityCreated,
	     * which runs earlier in the fragment lifecycle.
	     */
	    @Override
		public void onResume() {
			
	        if(mPos==3){
	        	btn_back.setVisibility(View.VISIBLE);
	        	iv.setVisibility(View.GONE);
	        }
			
			img_gallery.setOnClickListener(new View.OnClickListener() {
		        @Override
		        public void onClick(View v) {
		        	
		            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
					builder.setMessage("From where to select Image?")
					       .setPositiveButton("Gallery", new DialogInterface.OnClickListener() {
					           public void onClick(DialogInterface dialog, int id) {
					        	   // The type and the GET_CONTENT action replace the PICK setup,
					        	   // so the chooser lists any app able to return an image.
					        	   Intent intent = new Intent(Intent.ACTION_PICK , MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
								   intent.setType("image/*");
								   GlobalVariables.window="end";
					               intent.setAction(Intent.ACTION_GET_CONTENT);
					                
					               try {
					            	   
									// The result comes back to onActivityResult with
									// SELECT_PICTURE; a missing handler app only prints the stack
									// trace.
									startActivityForResult(
									       Intent.createChooser(intent, "Select Picture"), SELECT_PICTURE);
					            	   
					            	    
					               } catch (ActivityNotFoundException ane) {
					                          ane.printStackTrace();
					                    
					               }
								
					           }
					       })
					       .setNegativeButton("Camera", new DialogInterface.OnClickListener() {
					           public void onClick(DialogInterface dialog, int id) {
					        	   GlobalVariables.window="end";
					        	   
					        			// The camera writes the full photo to Attachment.png under
					        			// RespAdap.path; onActivityResult reads the same path when
					        			// no data Uri comes back, and each capture overwrites the
					        			// previous file.
					        			Intent intent = 
					          	                 new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					        			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					        				    Uri.fromFile(new File(RespAdap.path
					        				    .toString()+"/Attachment.png")));
					        		startActivityForResult(intent, 1337);
					           }
					       }) ;
					AlertDialog dialog = builder.create();
					dialog.show();
		        }
		 
		        
		    });
			btn_post.setOnClickListener(new View.OnClickListener() {
		        @Override
		        public void onClick(View v) {
		           // Blank or whitespace-only text gives a toast, text matching the tag pattern
		           // gives an alert, and only other text starts the upload; the keyboard is hidden
		           // in every case.
		           if(message.getText().toString().trim().length()>0)
		           {
		            if(checkhtml(message.getText().toString()))
					{
						AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
						builder.setMessage("You cannot enter any Html tag ").setCancelable(false)
						       .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
						           public void onClick(DialogInterface dialog, int id) {
						               dialog.dismiss();
						           }
						       }) ;
						AlertDialog alert = builder.create();
						alert.show();
					}
					else
					{
						new PostUpdateJson().execute();
						
					}
		           }
		           else
		           {
		        	   Toast.makeText(getActivity(), "Field should not be Blank!", Toast.LENGTH_LONG).show();
		        	   
		        	   
		           }
		           InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			       imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
		           
		           
		        }
		        
		        
		        
		        
		    });
			
	  	
			super.onResume();
		}

		public void onActivityCreated(Bundle savedInstanceState) {
			
			super.onActivityCreated(savedInstanceState);
			// Holds the user name and password passed to all three web service calls in this
			// class.
			appPrefs=new AppPrefs(getActivity());
			 img_gallery=(ImageView) v.findViewById(R.id.img_gallery_share);
			 title = (TextView)v.findViewById(R.id.textview1);
			 img_selected=(ImageView) v.findViewById(R.id.img_selected_image);
			 cb_twit =(CheckBox) v.findViewById(R.id.check_twitter_share);
			 txt_remove=(TextView) v.findViewById(R.id.txt_remove_share_update);
			 cb_fb =(CheckBox) v.findViewById(R.id.check_fb_share);
			 iv_twit =(ImageView) v.findViewById(R.id.img_twitter_share);
			 iv_fb =(ImageView) v.findViewById(R.id.img_fb_share);
			 iv_gp =(ImageView) v.findViewById(R.id.img_google_share);
			 cb_gp =(CheckBox) v.findViewById(R.id.check_google_share);
			 
			 btn_post=(ImageView) v.findViewById(R.id.btn_post_share);
			 btn_new_row=(LinearLayout) v.findViewById(R.id.linear_second_row);
			 
			 iv_lk =(ImageView) v.findViewById(R.id.img_lk_share);
			 cb_lk =(CheckBox) v.findViewById(R.id.check_lk_share);
			 iv = (ImageView) v.findViewById(R.id.menu_for_left);
			 message=(EditText) v.findViewById(R.id.text_value_share_update);
			 // This fragment is its own TextWatcher, so typing both filters words and toggles the
			 // post button.
			 message.addTextChangedListener(this);
			 // Stays disabled until afterTextChanged sees non-blank text.
			 btn_post.setEnabled(false);
			 // Full width while no photo is shown; photo selection switches the message box to
			 // WRAP_CONTENT width so the preview fits beside it, and Remove switches it back.
			 linear_edit = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
			 message.setLayoutParams(linear_edit);
		 	 btn_back=(Button)v.findViewById(R.id.backButton);
		 	
		 	 // Each task shows its own wait dialog and dismisses it in onPostExecute.
		 	 new GetOgoingUpdateCategory().execute();
		 	 new GetUserData().execute();
		 	 
		 	 iv.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
						// The menu icon opens a RespShareNewUpdate screen through the host's menu
						// switch; nothing happens when the host is not a ReponsiveList.
						Fragment newContent = new RespShareNewUpdate(getActivity(), 0);
						if (getActivity() instanceof ReponsiveList) {
							ReponsiveList ra = (ReponsiveList) getActivity();
							ra.switchToMenu(newContent);
					}
				
			}
			 	 });
		 	 
		 	
		 	 btn_back.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
						// Back pops the fragment back stack, leaving this screen.
						FragmentManager fm = getFragmentManager();         
						fm.popBackStack();
						
					}
				});
		 	txt_remove.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// Removing the image gives the text box full width again. Clearing
					// myBitmapImage makes the next post send no image.
					linear_edit = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
					message.setLayoutParams(linear_edit);
					img_selected.setVisibility(View.GONE);
					txt_remove.setVisibility(View.GONE);
					myBitmapImage = null;
				}
			});
					 
		
		}
		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			// Any result other than RESULT_CANCELED is handled. Any exception in decoding,
			// rotating or the path lookup is swallowed. A gallery pick clears the previous
			// preview first, so a failed pick leaves none.
			if (requestCode == SELECT_PICTURE) {
				if (resultCode != Activity.RESULT_CANCELED) {
				
				// Any earlier preview is cleared and recycled before decoding, so the old bitmap
				// is not kept alongside the new one.
				if(bitmap!=null){
				img_selected.setImageBitmap(null);
				img_selected.setVisibility(View.GONE);
				myBitmapImage=null;
				bitmap.recycle();
				bitmap=null;
	   		  
				}
				try {
					
				  Uri selectedImageUri = data.getData();
				  // Resolves the content Uri to a file path so decodeFile can open it and
				  // ExifInterface can read its orientation.
				  String selectedImagePath = getPath(selectedImageUri);
				bitmap=decodeFile(new File(selectedImagePath));
				Matrix matrix = new Matrix();
				
				
				// EXIF rotation in degrees, 0 when unknown; posting the rotation to the matrix
				// makes the copy below upright.
				int rotateAngle = getCameraPhotoOrientation(getActivity(), selectedImageUri, selectedImagePath);
				
				matrix.postRotate(rotateAngle);
				
				// Makes a rotated copy; with a 0-degree matrix the full area is still copied.
				bitmap = Bitmap.createBitmap(bitmap,0,0, bitmap.getWidth(), bitmap.getHeight(),matrix, true);
				
				img_selected.setImageBitmap(bitmap);
				
				getBase64Value(bitmap);
				
				myBitmapImage=bitmap;
				// Reads the path again to keep its last three characters; for a path ending in
				// "photo.jpg", fileExt becomes "jpg".
				Uri selectedImage = data.getData();
		        String[] filePathColumn = { MediaStore.Images.Media.DATA };
		  
		        // Get the cursor
		        Cursor cursor = context.getContentResolver().query(
		                selectedImage, filePathColumn, null, null, null);
		        // Move to first row
		        if(cursor.moveToFirst())
		        {
		            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
		             String filePath = cursor.getString(columnIndex);
		             fileExt=filePath.substring(filePath.length()-3); 
		        }
		        cursor.close();
		       
				// WRAP_CONTENT width lets the preview share the row with the message box.
				linear_edit = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.FILL_PARENT);
				message.setLayoutParams(linear_edit);
				img_selected.setVisibility(View.VISIBLE);
				
				}
				 catch (Exception e) {
				 }
				
			}
				
				
			}
			
			else if (requestCode == 1337 && resultCode != Activity.RESULT_CANCELED) {
				
				 
		            
		            // When EXTRA_OUTPUT is given, camera apps usually return no data Intent or no
		            // data Uri. The image is then read from the file they wrote.
		            if(data==null || data.getData()==null){
		            	
		            	try {
		            	
			        	   
		            	   // Reads back the file the camera wrote through EXTRA_OUTPUT; decodeFile
		            	   // returns null if it is missing, and the createBitmap call below then
		            	   // throws into the empty catch, leaving no preview.
		            	   bitmap=decodeFile(new File(RespAdap.path
		        				    .toString()+"/Attachment.png"));
			        	   getBase64Value(bitmap);
			        	   
						Matrix matrix = new Matrix();
				 	
			        	   int rotateAngle = getCameraPhotoOrientation
			        			   							(getActivity(), Uri.fromFile(new File(RespAdap.path.toString()+"/Attachment.png")) ,
			        			    							RespAdap.path.toString()+"/Attachment.png");
						
						matrix.postRotate(rotateAngle);
						
						bitmap = Bitmap.createBitmap(bitmap,0,0, bitmap.getWidth(), bitmap.getHeight(),matrix, true);
			        	   
			        	   myBitmapImage=bitmap;
			        	   img_selected.setVisibility(View.VISIBLE);
			        	   img_selected.setImageBitmap(bitmap);
			        	   linear_edit = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.FILL_PARENT);
			        		message.setLayoutParams(linear_edit);
		            	} catch (Exception e) {
							
						}
		            	
		            }
		            else{
		            // The thumbnail in the "data" extra is only logged; the image used is decoded
		            // from the file behind the data Uri.
		            Bitmap photo = data.getExtras() != null ? (Bitmap) data.getExtras().get("data") : null;
		            if(photo!=null){
		            int imageHeight = photo.getHeight();
		    		int imageWidth = photo.getWidth();
		    		
		    		Log.v("Log_tag", "Final image Height" + imageHeight);
					Log.v("Log_tag", "Final image Width" + imageWidth);
		            }
					
					// Unlike the gallery branch, this path runs outside any try, so a failed
					// lookup or decode here is not caught in this method.
					Uri selectedImage = data.getData();
		            String[] filePathColumn = { MediaStore.Images.Media.DATA };

		            // Get the cursor
		            Cursor cursor = context.getContentResolver().query(
		                    selectedImage, filePathColumn, null, null, null);
		            // Move to first row
		            if(cursor.moveToFirst())
		            {
		                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
		                 String filePath = cursor.getString(columnIndex);
		                 fileExt=filePath.substring(filePath.length()-3); 
		            }
		            cursor.close();
		            String selectedImagePath = getPath(selectedImage);
		            bitmap=decodeFile(new File(selectedImagePath));
		            getBase64Value(bitmap);
		            
		            Matrix matrix = new Matrix();
	         	
		            int rotateAngle = getCameraPhotoOrientation(getActivity(), selectedImage, selectedImagePath);
					
					matrix.postRotate(rotateAngle);
					
					bitmap = Bitmap.createBitmap(bitmap,0,0, bitmap.getWidth(), bitmap.getHeight(),matrix, true);
					myBitmapImage=bitmap;
		            img_selected.setVisibility(View.VISIBLE);
		            img_selected.setImageBitmap(bitmap);
		            
		            linear_edit = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.FILL_PARENT);
		    		message.setLayoutParams(linear_edit);
		            
		            
		    		
		            
		            }
			}
			// Passes every result on, including codes this method does not handle.
			super.onActivityResult(requestCode, resultCode, data);
			
		}
		/**
		 * Decodes in two passes: the first reads only the size into options, the second decodes
		 * with the sample size derived from it, so a large file is never loaded at full size.
		 */
		public Bitmap decodeImageFromPath(String pathName,int reqWidth, int reqHeight){
			
			final BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(pathName,options);
			
			options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
	    	options.inJustDecodeBounds = false;
	    	Bitmap bitmap = BitmapFactory.decodeFile(pathName, options);
	    	 return bitmap;
		}
		public int calculateInSampleSize(
	            BitmapFactory.Options options, int reqWidth, int reqHeight) {
	    // Raw height and width of image
	    final int height = options.outHeight;
	    final int width = options.outWidth;
	    Log.v("Log_tag", "Image Height" + height);
	    Log.v("Log_tag", "Image Width" + width);
	    int inSampleSize = 1;

	    // For a 3000 by 2000 image with a 500 by 500 request, width exceeds height, so the size is
	    // round(2000 / 500) = 4; an 800 by 600 image with a 1000 by 1000 request stays at 1.
	    if (height > reqHeight || width > reqWidth) {

	        // Scale by the ratio of the smaller dimension
	        if(width>height)
	        	inSampleSize = Math.round((float) height / (float) reqHeight);
	        else
	        	inSampleSize = Math.round((float) width / (float) reqWidth);
	    }

	    return inSampleSize;
	}
		/**
		 * Shown only for category 113; the dialog cannot be cancelled, so the user leaves it
		 * through Next or Back.
		 */
		public void startUserSelection() {
	 		
	 		mUserSelectionDialog = new Dialog(getActivity());
			mUserSelectionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			mUserSelectionDialog.setContentView(R.layout.time_frame_needs);
			mUserSelectionDialog.setCancelable(false);	
			time= (EditText) mUserSelectionDialog.findViewById(R.id.time_frame);
			RadioGroup timePeriod = (RadioGroup) mUserSelectionDialog.findViewById(R.id.radioTime);
			final RadioButton day = (RadioButton) mUserSelectionDialog.findViewById(R.id.radio_day);
			final RadioButton week = (RadioButton) mUserSelectionDialog.findViewById(R.id.radio_month);
			final RadioButton month = (RadioButton) mUserSelectionDialog.findViewById(R.id.radio_year);
			day.setChecked(true);	
			Button mBtn_Choose_random = (Button) mUserSelectionDialog.findViewById(R.id.btn_next_time_frame);
			Button mBtn_Choose_back = (Button) mUserSelectionDialog.findViewById(R.id.btnSignUp);
			
			timePeriod.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(RadioGroup rGroup,int checkedId) {
		             
		            // find the radiobutton by returned id
		            RadioButton radioButton = (RadioButton) rGroup.findViewById(checkedId);
					// The result is not used; the checks below compare ids directly.
					radioButton.isChecked();
						// Checks one button and clears the other two by hand, and sets
						// time_Period; any id other than day or week counts as month.
						if(day.getId() == checkedId){
							day.setChecked(true);
							week.setChecked(false);
							month.setChecked(false);
							time_Period = "Day(s)";
							
						}else if(week.getId() == checkedId){
							day.setChecked(false);
							week.setChecked(true);
							month.setChecked(false);
							time_Period = "Week(s)";
							 
						}
						else{
							day.setChecked(false);
							week.setChecked(false);
							month.setChecked(true);
							time_Period = "Month(s)";
							
						}
					
				}
			});
	 		
	 		mBtn_Choose_random.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// Stored before validation, so even a rejected value stays in timeNeed until
					// the next Next.
					timeNeed = time.getText().toString();
					
					
						// Empty text gives a toast and only the literal "0" or "00" gives the
						// alert, so "000" passes; valid input closes the dialog and loads the
						// category list.
						if(time.getText().toString().equals(""))
							Toast.makeText(getActivity(), "All fields are required!! ", Toast.LENGTH_LONG).show();
						else if(time.getText().toString().equals("0")||time.getText().toString().equals("00")){
							
							AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
							builder.setMessage("Enter valid need time").setPositiveButton("Ok", new DialogInterface.OnClickListener() {
								   public void onClick(DialogInterface dialog, int id) {
					               dialog.dismiss();
								   	}
								}) ;
							AlertDialog alert = builder.create();
							alert.show();	
						}
						else{
							mUserSelectionDialog.dismiss();
							new SelectCategory().execute();
						}
				}
			});
	 		
	 		// Back closes the dialog and pops this screen, so no update is posted without a time
	 		// frame.
	 		mBtn_Choose_back.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					mUserSelectionDialog.dismiss();
					FragmentManager fm = getFragmentManager();         
					fm.popBackStack();
				}
			});
	 		
			mUserSelectionDialog.show();
	 	}
	 	/**
	 	 * Compresses to JPEG at quality 90 and Base64-encodes the bytes; a null bitmap returns
	 	 * null. PostUpdateJson calls it in doInBackground, so the encoding of myBitmapImage
	 	 * happens at post time on the worker thread.
	 	 */
	 	public String getBase64Value(Bitmap image) {
	 		String sBase64Value = null;
	 		ByteArrayOutputStream bao = new ByteArrayOutputStream();
	 		byte[] byteObj;
	 		if (image != null) {
	 			image.compress(Bitmap.CompressFormat.JPEG, 90, bao);
	 			byteObj = bao.toByteArray();
	 			sBase64Value = Base64.encodeBytes(byteObj);
	 	
	 		}
	 		return sBase64Value;
	 	}
	 	
	 	@Override 
	    public void beforeTextChanged(CharSequence s, int start, int count,  
	            int after) {  
	        /* This one is about to change, but is not changed yet. 
	         * For example if original string is abcdef and you have selection between c 
	         * and d, and you are going to type x it looks like this before typing: abc|def. */  
	    }  

	    @Override 
	    public void afterTextChanged(Editable s) { 
	    	// Whitespace-only text counts as empty, matching the blank check on the post button.
	    	if(message.getText().toString().trim().length()>0)
			{
				btn_post.setEnabled(true);
				btn_post.setImageResource(R.drawable.postnew);
			}
	    	else
	    	{
	    		btn_post.setEnabled(false);
				btn_post.setImageResource(R.drawable.post_no_data);
	    	}
	        /* One character was added or deleted or selection is replaced. 
	         * This is the last method, called when your string is refreshed. */ 
	    }  

	    @Override 
	    public void onTextChanged(final CharSequence s, int start, final int before,  
	            final int count) { 
	        // Words are checked once a space or line break ends them. The word still being typed is left
	        // out, as it may yet become a longer, ordinary word ("bad" on the way to "badge").
	        String ended = message.getText().toString().replaceAll("\\s*\\S*\\z", "");
	        String[] about_temp = ended.split(" ");
	        int abd =0;
	        String new_msg = message.getText().toString();
	        
	        // abd is 0 when the finished text holds one space-separated token, otherwise 1; the
	        // loop further down starts at this index.
	        if(about_temp.length == 1)
	        	abd = 0;
	        else
	        	abd = 1;
	        
	        if(new_msg!=null){
	        	new_msg.substring(count);
	        	// before is 0 for a plain insertion and equals count for a same-length
	        	// replacement; a deletion such as before 1 and count 0 skips the filter.
	        	if(before==0||before==count){
	        		int j;
	        		if(new_msg.contains("\n")){
	        			// With line breaks present, each line of the finished text is compared
	        			// whole against the word list, case-insensitively.
	        			final String[] about_temp1 = ended.split("\n");
	        			for(j = 0;j<about_temp1.length;j++){
	        				if((about_temp1[j].equalsIgnoreCase("ass")||about_temp1[j].equalsIgnoreCase("anus")||about_temp1[j].equalsIgnoreCase("arse")||
	     		            		about_temp1[j].equalsIgnoreCase("arsehole")||about_temp1[j].equalsIgnoreCase("ass")||
	     		            		about_temp1[j].equalsIgnoreCase("ass-hat")||about_temp1[j].equalsIgnoreCase("ass-jabber")||
	     		            		about_temp1[j].equalsIgnoreCase("ass-pirate")||about_temp1[j].equalsIgnoreCase("assbag")||
	     		            		about_temp1[j].equalsIgnoreCase("assbandit")||about_temp1[j].equalsIgnoreCase("assbanger")||
	     		            		about_temp1[j].equalsIgnoreCase("assbite")||about_temp1[j].equalsIgnoreCase("assclown")||
	     		            		about_temp1[j].equalsIgnoreCase("asscock")||about_temp1[j].equalsIgnoreCase("asscracker")||
	     		            		about_temp1[j].equalsIgnoreCase("asses")||about_temp1[j].equalsIgnoreCase("assface")||
	     		            		about_temp1[j].equalsIgnoreCase("assfuck")||about_temp1[j].equalsIgnoreCase("assfucker")||
	     		            		about_temp1[j].equalsIgnoreCase("assgoblin")||about_temp1[j].equalsIgnoreCase("asshat")||
	     		            		about_temp1[j].equalsIgnoreCase("asshead")||about_temp1[j].equalsIgnoreCase("asshole")||
	     		            		about_temp1[j].equalsIgnoreCase("asshopper")||about_temp1[j].equalsIgnoreCase("assjacker")||
	     		            		about_temp1[j].equalsIgnoreCase("asslick")||about_temp1[j].equalsIgnoreCase("asslicker")||
	     		            		about_temp1[j].equalsIgnoreCase("assmonkey")||about_temp1[j].equalsIgnoreCase("assmunch")||
	     		            		about_temp1[j].equalsIgnoreCase("assmuncher")||about_temp1[j].equalsIgnoreCase("assnigger")||
	     		            		about_temp1[j].equalsIgnoreCase("asspirate")||about_temp1[j].equalsIgnoreCase("assshit")||
	     		            		about_temp1[j].equalsIgnoreCase("assshole")||about_temp1[j].equalsIgnoreCase("asssucker")||
	     		            		about_temp1[j].equalsIgnoreCase("asswad")||about_temp1[j].equalsIgnoreCase("asswipe")||
	     		            		about_temp1[j].equalsIgnoreCase("axwound")||about_temp1[j].equalsIgnoreCase("bad")||
	     		            		about_temp1[j].equalsIgnoreCase("fuck")||about_temp1[j].equalsIgnoreCase("nude")||about_temp1[j].equalsIgnoreCase("naked"))){
	     		            	// Every standalone occurrence of the token is removed, while longer
	     		            	// words that contain it stay.
	     		            	new_msg = new_msg.replaceAll("(?<!\\S)" + Pattern.quote(about_temp1[j]) + "(?!\\S)", "");
	     		            	// setText runs the watchers again with the cleaned text, and the
	     		            	// cursor is put at the end; the nested pass finds the removed word
	     		            	// gone and makes no further change.
	     		            	message.setText(new_msg);
	     		            	message.setSelection(message.length());
	     	            	}
	        				// The same list is compared a second time with a trailing line break
	        				// on each word.
	        				if((about_temp1[j].equalsIgnoreCase("ass\n")||about_temp1[j].equalsIgnoreCase("anus\n")||about_temp1[j].equalsIgnoreCase("arse\n")||
	     		            		about_temp1[j].equalsIgnoreCase("arsehole\n")||about_temp1[j].equalsIgnoreCase("ass\n")||
	     		            		about_temp1[j].equalsIgnoreCase("ass-hat\n")||about_temp1[j].equalsIgnoreCase("ass-jabber\n")||
	     		            		about_temp1[j].equalsIgnoreCase("ass-pirate\n")||about_temp1[j].equalsIgnoreCase("assbag\n")||
	     		            		about_temp1[j].equalsIgnoreCase("assbandit\n")||about_temp1[j].equalsIgnoreCase("assbanger\n")||
	     		            		about_temp1[j].equalsIgnoreCase("assbite\n")||about_temp1[j].equalsIgnoreCase("assclown\n")||
	     		            		about_temp1[j].equalsIgnoreCase("asscock\n")||about_temp1[j].equalsIgnoreCase("asscracker\n")||
	     		            		about_temp1[j].equalsIgnoreCase("asses\n")||about_temp1[j].equalsIgnoreCase("assface\n")||
	     		            		about_temp1[j].equalsIgnoreCase("assfuck\n")||about_temp1[j].equalsIgnoreCase("assfucker\n")||
	     		            		about_temp1[j].equalsIgnoreCase("assgoblin\n")||about_temp1[j].equalsIgnoreCase("asshat\n")||
	     		            		about_temp1[j].equalsIgnoreCase("asshead\n")||about_temp1[j].equalsIgnoreCase("asshole\n")||
	     		            		about_temp1[j].equalsIgnoreCase("asshopper\n")||about_temp1[j].equalsIgnoreCase("assjacker\n")||
	     		            		about_temp1[j].equalsIgnoreCase("asslick\n")||about_temp1[j].equalsIgnoreCase("asslicker\n")||
	     		            		about_temp1[j].equalsIgnoreCase("assmonkey\n")||about_temp1[j].equalsIgnoreCase("assmunch\n")||
	     		            		about_temp1[j].equalsIgnoreCase("assmuncher\n")||about_temp1[j].equalsIgnoreCase("assnigger\n")||
	     		            		about_temp1[j].equalsIgnoreCase("asspirate\n")||about_temp1[j].equalsIgnoreCase("assshit\n")||
	     		            		about_temp1[j].equalsIgnoreCase("assshole\n")||about_temp1[j].equalsIgnoreCase("asssucker\n")||
	     		            		about_temp1[j].equalsIgnoreCase("asswad\n")||about_temp1[j].equalsIgnoreCase("asswipe\n")||
	     		            		about_temp1[j].equalsIgnoreCase("axwound\n")||about_temp1[j].equalsIgnoreCase("bad\n")||
	     		            		about_temp1[j].equalsIgnoreCase("fuck\n")||about_temp1[j].equalsIgnoreCase("nude\n")||about_temp1[j].equalsIgnoreCase("naked\n"))){
	     		            	new_msg = new_msg.replaceAll("(?<!\\S)" + Pattern.quote(about_temp1[j]) + "(?!\\S)", "");
	     		            	message.setText(new_msg);
	     		            	message.setSelection(message.length());
	     	            	}
	        			}
	        		}
	        		// The start index reduces to abd; for "hi bad", the tokens are "hi" and "bad"
	        		// and only index 1 is checked.
	        		for(j = about_temp.length-(about_temp.length-abd);j<about_temp.length;j++){
		            	if((about_temp[j].equalsIgnoreCase("ass")||about_temp[j].equalsIgnoreCase("anus")||about_temp[j].equalsIgnoreCase("arse")||
	     		            		about_temp[j].equalsIgnoreCase("arsehole")||about_temp[j].equalsIgnoreCase("ass")||
	     		            		about_temp[j].equalsIgnoreCase("ass-hat")||about_temp[j].equalsIgnoreCase("ass-jabber")||
	     		            		about_temp[j].equalsIgnoreCase("ass-pirate")||about_temp[j].equalsIgnoreCase("assbag")||
	     		            		about_temp[j].equalsIgnoreCase("assbandit")||about_temp[j].equalsIgnoreCase("assbanger")||
	     		            		about_temp[j].equalsIgnoreCase("assbite")||about_temp[j].equalsIgnoreCase("assclown")||
	     		            		about_temp[j].equalsIgnoreCase("asscock")||about_temp[j].equalsIgnoreCase("asscracker")||
	     		            		about_temp[j].equalsIgnoreCase("asses")||about_temp[j].equalsIgnoreCase("assface")||
	     		            		about_temp[j].equalsIgnoreCase("assfuck")||about_temp[j].equalsIgnoreCase("assfucker")||
	     		            		about_temp[j].equalsIgnoreCase("assgoblin")||about_temp[j].equalsIgnoreCase("asshat")||
	     		            		about_temp[j].equalsIgnoreCase("asshead")||about_temp[j].equalsIgnoreCase("asshole")||
	     		            		about_temp[j].equalsIgnoreCase("asshopper")||about_temp[j].equalsIgnoreCase("assjacker")||
	     		            		about_temp[j].equalsIgnoreCase("asslick")||about_temp[j].equalsIgnoreCase("asslicker")||
	     		            		about_temp[j].equalsIgnoreCase("assmonkey")||about_temp[j].equalsIgnoreCase("assmunch")||
	     		            		about_temp[j].equalsIgnoreCase("assmuncher")||about_temp[j].equalsIgnoreCase("assnigger")||
	     		            		about_temp[j].equalsIgnoreCase("asspirate")||about_temp[j].equalsIgnoreCase("assshit")||
	     		            		about_temp[j].equalsIgnoreCase("assshole")||about_temp[j].equalsIgnoreCase("asssucker")||
	     		            		about_temp[j].equalsIgnoreCase("asswad")||about_temp[j].equalsIgnoreCase("asswipe")||
	     		            		about_temp[j].equalsIgnoreCase("axwound")||about_temp[j].equalsIgnoreCase("bad")||
	     		            		about_temp[j].equalsIgnoreCase("fuck")||about_temp[j].equalsIgnoreCase("nude")||about_temp[j].equalsIgnoreCase("naked"))){
	     		            	// Every standalone copy of the matched token is removed from the
	     		            	// whole text, not only the last one typed.
	     		            	new_msg = new_msg.replaceAll("(?<!\\S)" + Pattern.quote(about_temp[j]) + "(?!\\S)", "");
	     		            	message.setText(new_msg);
	     		            	message.setSelection(message.length());
	     	            	}
	            		if((about_temp[j].equalsIgnoreCase("ass\n")||about_temp[j].equalsIgnoreCase("anus\n")||about_temp[j].equalsIgnoreCase("arse\n")||
     		            		about_temp[j].equalsIgnoreCase("arsehole\n")||about_temp[j].equalsIgnoreCase("ass\n")||
     		            		about_temp[j].equalsIgnoreCase("ass-hat\n")||about_temp[j].equalsIgnoreCase("ass-jabber\n")||
     		            		about_temp[j].equalsIgnoreCase("ass-pirate\n")||about_temp[j].equalsIgnoreCase("assbag\n")||
     		            		about_temp[j].equalsIgnoreCase("assbandit\n")||about_temp[j].equalsIgnoreCase("assbanger\n")||
     		            		about_temp[j].equalsIgnoreCase("assbite\n")||about_temp[j].equalsIgnoreCase("assclown\n")||
     		            		about_temp[j].equalsIgnoreCase("asscock\n")||about_temp[j].equalsIgnoreCase("asscracker\n")||
     		            		about_temp[j].equalsIgnoreCase("asses\n")||about_temp[j].equalsIgnoreCase("assface\n")||
     		            		about_temp[j].equalsIgnoreCase("assfuck\n")||about_temp[j].equalsIgnoreCase("assfucker\n")||
     		            		about_temp[j].equalsIgnoreCase("assgoblin\n")||about_temp[j].equalsIgnoreCase("asshat\n")||
     		            		about_temp[j].equalsIgnoreCase("asshead\n")||about_temp[j].equalsIgnoreCase("asshole\n")||
     		            		about_temp[j].equalsIgnoreCase("asshopper\n")||about_temp[j].equalsIgnoreCase("assjacker\n")||
     		            		about_temp[j].equalsIgnoreCase("asslick\n")||about_temp[j].equalsIgnoreCase("asslicker\n")||
     		            		about_temp[j].equalsIgnoreCase("assmonkey\n")||about_temp[j].equalsIgnoreCase("assmunch\n")||
     		            		about_temp[j].equalsIgnoreCase("assmuncher\n")||about_temp[j].equalsIgnoreCase("assnigger\n")||
     		            		about_temp[j].equalsIgnoreCase("asspirate\n")||about_temp[j].equalsIgnoreCase("assshit\n")||
     		            		about_temp[j].equalsIgnoreCase("assshole\n")||about_temp[j].equalsIgnoreCase("asssucker\n")||
     		            		about_temp[j].equalsIgnoreCase("asswad\n")||about_temp[j].equalsIgnoreCase("asswipe\n")||
     		            		about_temp[j].equalsIgnoreCase("axwound\n")||about_temp[j].equalsIgnoreCase("bad\n")||
     		            		about_temp[j].equalsIgnoreCase("fuck\n")||about_temp[j].equalsIgnoreCase("nude\n")||about_temp[j].equalsIgnoreCase("naked\n"))){
     		            	new_msg = new_msg.replaceAll("(?<!\\S)" + Pattern.quote(about_temp[j]) + "(?!\\S)", "");
     		            	message.setText(new_msg);
     		            	message.setSelection(message.length());
     	            	}
		            }
	        	}
	        	
	        }
	    	
	    	
	    	
	    } 
	 	
	 	/**
	 	 * Builds a title-less wait dialog without showing it; each task shows it in onPreExecute
	 	 * and dismisses it in onPostExecute.
	 	 */
	 	public Dialog showDialogWithText() {
	    	
	    	Dialog mDialog = new Dialog(getActivity());
	    	mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    	mDialog.setContentView(R.layout.dialog_custom_wait);
	    			
	    	return mDialog;
	    }
	    /**
	     * Same as showDialogWithText but with the post wait layout, used only while an update
	     * uploads.
	     */
	    public Dialog showDialogWithText_post() {
	    	
	    	Dialog mDialog = new Dialog(getActivity());
	    	mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    	mDialog.setContentView(R.layout.dialog_custom_waitfor_post);
	    			
	    	return mDialog;
	    }
	    private void switchFragment(Fragment fragment) {
			// Does nothing once the fragment is detached and getActivity returns null, or when the
			// host is not a ReponsiveList.
			if (getActivity() == null)
				return;

			if (getActivity() instanceof ReponsiveList) {
				ReponsiveList ra = (ReponsiveList) getActivity();
				ra.switchContent(fragment);
			}

		}
	    private class GetOgoingUpdateCategory extends AsyncTask<Void, Void, Void>
		{
			/**
			 * Built when the task is constructed on the UI thread, because showDialogWithText
			 * needs getActivity.
			 */
			final Dialog myDialog = showDialogWithText();
			@Override
			protected void onPreExecute() {
				myDialog.show();
				
			};
			
	       protected Void doInBackground(Void... urls) {
	    			 
	    		 try {
	    			 
	    			 
	    			 Log.i("0Resp", "results");
							JSONArray ja = 
									WebService.Webservice_GetOgoingUpdateCategory.callWebServiceJson(appPrefs.getUser_name(),appPrefs.getUser_password(),1);
							Log.i("1Resp", "results"+ja);
							for(int i = 0; i < ja.length(); i++) {
								JSONObject objJson = ja.getJSONObject(i);
								
								// Each entry gives a name, an id, a hint and an optional header; a
								// failure on any entry ends the loop in the catch, so the maps
								// keep only the entries before it.
								String id = objJson.getString("UpdateCategoryID");
								
								String name = objJson.getString("CategoryName");
								
								String hint = objJson.getString("WaterMarkText");
								String PostHeader = "";
								if(objJson.has("PostHeader")){
									PostHeader = objJson.getString("PostHeader");
								}
			
				
				results.add(name);
				resultshint.put(id, hint);
				CategoryHashMap.put(name, id);
				CategoryHashMapnew.put(id,PostHeader);
				
				
							}
	    			 
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					return null;
								  
	       }

	       /**
	        * Looks up the id of the category this screen was opened for; when it is unknown the
	        * wait dialog closes and title, hint and time frame stay at their defaults.
	        */
	       protected void onPostExecute(Void unused) {
	    	   
				// Set Names to the view
	    	   String value = CategoryHashMap.get(categoryName);
	    	   if(value == null){
	    		   myDialog.dismiss();
	    		   return;
	    	   }

	    	   categoryID = Integer.parseInt(value);

	    	   
	    	 // An empty PostHeader gives the fixed title "Add New Update"; either way the
	    	 // category's watermark becomes the hint.
	    	 if(CategoryHashMapnew.get(value).equals("")){ 
	    	  title.setText("Add New Update");;
	    	  message.setHint(resultshint.get(value));
	    	 }
	    	 else{
	    		 title.setText(CategoryHashMapnew.get(value));
		     	  message.setHint(resultshint.get(value));
	    		 
	    	 }
	    	   Log.i("needs ", value);
	    	   // Only category id 113 asks for a time frame; any other sets timeNeed "0" and
	    	   // time_Period "bbb" for the post.
	    	   if(value.equals("113"))
		 			startUserSelection();
		 		else{
		 			time_Period = "bbb";
		 			timeNeed = "0";
		 				
		 		}
	    	   myDialog.dismiss();

	       }

	 }
	 private class GetUserData extends AsyncTask<Void, Void, Void>
		{
			final Dialog myDialog = showDialogWithText();

			@Override
			protected void onPreExecute() {
				myDialog.show();
			};
			
	       protected Void doInBackground(Void... urls) {

	    		 try {
	    			 
	    		 
	    			 // Each of the four network flags is read as a string; a missing key throws
	    			 // into the catch, and no further messages are sent.
	    			 JSONObject jobj = 
							WebService.Webservice_GetUserInfo.callWebServiceJson(appPrefs.getUser_name(),appPrefs.getUser_password() );
			
				String istwit = jobj.getString("IsAllowTwitterUpdate");
				String isfb = jobj.getString("IsAllowFacebook");
				String islink = jobj.getString("IsAllowLinkedIn");
				String isgp = jobj.getString("IsAllowGooglePlus");
				
	    			 
	    			 // Twitter and Google+ send a message only for "True" or "False", so any other
	    			 // value leaves their widgets as laid out; Facebook and LinkedIn treat
	    			 // anything but "True" as false.
	    			 if(istwit.equals("True")){
		    			 Message msg = new Message();
		 				String textTochange = "TwitterTrue";
		 				msg.obj = textTochange;
		 				mHandler.sendMessage(msg);
		    		 }
	    			 else if(istwit.equals("False")){
		    			 Message msg = new Message();
		 				String textTochange = "TwitterFalse";
		 				msg.obj = textTochange;
		 				mHandler.sendMessage(msg);
		    		 }
	    			 if(isgp.equals("True")){
		    			 Message msg = new Message();
		 				String textTochange = "gpTrue";
		 				msg.obj = textTochange;
		 				mHandler.sendMessage(msg);
		    		 }
	    			 else if(isgp.equals("False")){
		    			 Message msg = new Message();
		 				String textTochange = "gpFalse";
		 				msg.obj = textTochange;
		 				mHandler.sendMessage(msg);
		    		 }
	    			 if(isfb.equals("True")){
		    			 Message msg = new Message();
		 				String textTochange = "FbTrue";
		 				msg.obj = textTochange;
		 				mHandler.sendMessage(msg);
		    		 }
	    			 else {
		    			 Message msg = new Message();
		 				String textTochange = "FbFalse";
		 				msg.obj = textTochange;
		 				mHandler.sendMessage(msg);
		    		 }
	    			 if(islink.equals("True")){
		    			 Message msg = new Message();
		 				String textTochange = "lkTrue";
		 				msg.obj = textTochange;
		 				mHandler.sendMessage(msg);
		    		 }
	    			 else{
		    			 Message msg = new Message();
		 				String textTochange = "lkFalse";
		 				msg.obj = textTochange;
		 				mHandler.sendMessage(msg);
		    		 }
	    			 // Sent after the four single messages; the handler queue runs it last, so the
	    			 // row switch follows the checkbox updates.
	    			 if((istwit.equals("True")&&isgp.equals("True")&&islink.equals("True")&&isfb.equals("True")))
	    			 {
		    			 Message msg = new Message();
		 				String textTochange = "two";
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
	 private class PostUpdateJson extends AsyncTask<Void, Void, String>
	 	{
			/**
			 * Made non-cancellable once shown, so the user cannot dismiss it while the upload
			 * runs.
			 */
			final Dialog myDialog = showDialogWithText_post();

			@Override
			protected void onPreExecute() {
				
				myDialog.show();
				myDialog.setCancelable(false);;

			} 
	 		
	        protected String doInBackground(Void... urls) {
	        	
	        	
	        		// The string "null" stays when the call or the JSON parsing throws, so
	        		// onPostExecute falls through to the retry alert.
	        		String status = "null";
	        		try {
	        			

			 			
						// Sends text, photo, category ids, the four share flags and the time frame
						// in one call; the response text is parsed as JSON and only its "status"
						// field is read.
						Object oc = WebService.Webservice_PostUpdateJson.callWebServicexml(appPrefs.getUser_name(), appPrefs.getUser_password(), message.getText().toString(), getBase64Value(myBitmapImage), categoryID, cb_twit.isChecked(), cb_fb.isChecked(), cb_lk.isChecked(), cb_gp.isChecked(), BusinessTypeCatId, timeNeed, time_Period, ScrapInfo);
						status = new JSONObject(oc.toString()).getString("status");
						
						
						
						
						
	    			
					} catch (Exception e) {
						e.printStackTrace();
					}
					return status;
	        }

	        protected void onPostExecute(String status) {
	        	
	        	myDialog.dismiss();
	        	// "true" shows success and, once acknowledged, replaces this screen with a
	        	// GetCategory list for categoryID; "AlreadySaid" reports a repeat; any other
	        	// status asks the user to post again.
	        	if(status != null && status.equals("true"))
				{
	        		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
					builder.setMessage("Posted Successfully!!!")
					       .setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					           public void onClick(DialogInterface dialog, int id) {
					               dialog.dismiss();
					               // Built from the values this fragment was constructed with, so
					               // a fragment made through the no-argument constructor passes
					               // null context, loader and options.
					               Fragment newContent = new GetCategory(context, 2, imageLoad, imgoptions,categoryID,categoryName,fragmentTransaction);
										if (newContent != null) {
											switchFragment(newContent);
											
										}
									
									   
									   
					           }
					       }) ;
					AlertDialog alert = builder.create();
					alert.show();
					
					
				}
	        	else if(status.equals("AlreadySaid")){
	        		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
					builder.setMessage("Whoops ! you already said that. \n Please post a new Update\t").setPositiveButton("Ok", new DialogInterface.OnClickListener() {
												   public void onClick(DialogInterface dialog, int id) {
												       dialog.dismiss();
												   
												   }
												}) ;
					AlertDialog alert = builder.create();
					alert.show();
					
				}
	        		
	        			
	        	
	        	else 
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
					builder.setMessage("Update was not posted. Try posting again.\t").setPositiveButton("Ok", new DialogInterface.OnClickListener() {
												   public void onClick(DialogInterface dialog, int id) {
												       dialog.dismiss();
												   
												   }
												}) ;
					AlertDialog alert = builder.create();
					alert.show();
					
					
				}
	        	
	        }

	 	}
	 private class SelectCategory extends	AsyncTask<Void, Void, Void> {
	    	
	    	final Dialog myDialog = showDialogWithText();
	    	
	    	@Override
			protected void onPreExecute() {
				myDialog.show();
				
			};
			
	       protected Void doInBackground(Void... urls) {
	    	
	    		 try {
	    			 // mapResults is cleared so a second run does not list entries twice; meMap
	    			 // keeps old entries and overwrites those with the same name.
	    			 mapResults.clear();
	    			 JSONArray jc = 
	    						WebService.Webservice_GetAllOgoingCategory.callWebServiceJson(0);
	    			
						// The loop starts at 1, so the first entry of the returned array is never
						// listed.
						for(int i = 1; i < jc.length(); i++) {
							JSONObject objJson = jc.getJSONObject(i);
							
							int id = objJson.getInt("categoryID");
							
							String name = objJson.getString("Name");
		
							mapResults.add(name);
							meMap.put(name, id);
	    			 
	    		 }
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					return null;
								  
	       }

	       protected void onPostExecute(Void unused) {
	    	   myDialog.dismiss();
	    	   
	    	   // The list dialog cannot be cancelled; tapping a row sets BusinessTypeCatId and
	    	   // closes it.
	    	   final Dialog builder = new Dialog(getActivity());
	 			
			builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
			builder.setContentView(R.layout.list_frame);
			
			 
						
		       
				builder.setCancelable(false);
				
		       builder.setTitle("Select Category!");
		       final ListView modeList = (ListView)builder.findViewById(R.id.listView1);
		      builder.setCancelable(false);
			
			
			Log.i("2Resp", "results" + results.toString());
			
			// Shows only the names; the tap handler maps the chosen name back to its id through
			// meMap.
			ArrayAdapter<String> modeAdapter = new ArrayAdapter<String>(getActivity(), R.layout.list_black_text, R.id.text1, mapResults);
			modeList.setAdapter(modeAdapter);
			modeList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			
			
			builder.show();
	    		modeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					
					String st = (String)parent.getItemAtPosition(position);
					// A name without an id in meMap would give null here and fail on unboxing to
					// int.
					BusinessTypeCatId = meMap.get(st);
					builder.dismiss();
					
				}
			});
					
	    		
	       }

	 }

		/**
		 * Returns the DATA column of the first row for the Uri; getColumnIndexOrThrow throws when
		 * the provider has no such column, and the gallery caller catches it.
		 */
		public String getPath(Uri uri) {
		    String[] projection = { MediaStore.Images.Media.DATA };
		    Cursor cursor = context.managedQuery(uri, projection, null, null, null);
		    int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		    cursor.moveToFirst();
		    return cursor.getString(column_index);
		}
	    /**
	     * Decodes at a power-of-two sample size so neither side drops below about 500 pixels; a
	     * missing file returns null.
	     */
	    private static Bitmap decodeFile(File f){
	        Bitmap b = null;
	       
	        try {
	            //Decode image size
	            BitmapFactory.Options o = new BitmapFactory.Options();
	            o.inJustDecodeBounds = true;

	            BitmapFactory.decodeStream(new FileInputStream(f), null, o);

	            // Halve the size while both dimensions stay at least 500
	            int scale;
	            // For 3000 by 2000: at scale 1, 1500 and 1000 are both at least 500, so scale
	            // becomes 2; then 750 and 500 pass, so 4; then 375 fails, giving about 750 by 500.
	            for (scale = 1; o.outWidth / scale / 2 >= 500 && o.outHeight / scale / 2 >= 500; scale *= 2) {}
	           
	            //Decode with inSampleSize
	            BitmapFactory.Options o2 = new BitmapFactory.Options();
	            o2.inSampleSize = scale;
	            o.inJustDecodeBounds = false;
	            b = BitmapFactory.decodeStream(new FileInputStream(f), null, o2);
	        } catch (FileNotFoundException e) {}
	        return b;
	    }
	    /**
	     * True when the text contains a '<' followed later by a '>', as matched by
	     * html_ADDRESS_PATTERN.
	     */
	    private boolean checkhtml(String email) {
	 	   return html_ADDRESS_PATTERN.matcher(email).matches();
	 	}
	    public int getCameraPhotoOrientation(Context context, Uri imageUri, String imagePath){
	        int rotate = 0;
	        try {

	            // Notifies content observers registered for the image Uri before the file is
	            // opened.
	            context.getContentResolver().notifyChange(imageUri, null);
	            File imageFile = new File(imagePath);

	            ExifInterface exif = new ExifInterface(
	                    imageFile.getAbsolutePath());
	            int orientation = exif.getAttributeInt(
	            		ExifInterface.TAG_ORIENTATION,
	                    ExifInterface.ORIENTATION_NORMAL);

	            // EXIF codes for 90, 180 and 270 degrees map to those angles; normal, flipped,
	            // missing or unreadable orientation leaves 0, so the image is not rotated.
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
