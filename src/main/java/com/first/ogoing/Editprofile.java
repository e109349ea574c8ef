/*
 * A screen for viewing and editing the signed-in user's profile. onCreateView makes sure the
 * shared ImageLoader is set up, then starts getUserInfo, which fetches the profile by the stored
 * user name and fills the form. onActivityCreated looks up the form views and wires two buttons.
 * The password row opens ChangePassword over this screen. Save copies every field into the *_save
 * strings and, if none is empty, runs getUser_Editprofile, which posts them with the stored
 * credentials. The fetch's onPostExecute writes into views assigned in onActivityCreated, so it
 * relies on those lookups having run before its result arrives.
 */
package com.first.ogoing;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;
import com.first.try_flymenu.ReponsiveList;
import com.first.webservice.WebService;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.json.JSONObject;

public class Editprofile extends SherlockFragment{

	EditText tv_full_name,tv_email,tv_website;
	TextView tv_doneBusiness,tv_contactname,tv_location,tv_category, tv_address,tv_zip, tv_phone,
	tv_oneline_info,tv_header_name;
	/**
	 * Snapshot of the form taken when Save is tapped. getUser_Editprofile reads these strings on
	 * its background thread instead of the views, so they must be filled before that task starts.
	 */
	String uname_save,website_save,email_save,location_save,category_save,contactname_save,donebusiness_save,address_save,zipcode_save,phone_save,onelineinfo_save;
	LinearLayout ll_Password;
	View v;
	ImageLoader imageLoad;
	DisplayImageOptions imgoptions;
	Button save;
	ImageView iv;
	private int mImgRes;
	Activity context;
	private int mPos = -1;
	AppPrefs appPrefs;
	RatingBar ratingBar;

	public static final Editprofile newInstance(int title, String message)
	{
		
		return null;
	}

	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The root view is kept in v because onActivityCreated and the async tasks find their
		// child views through it.
		v = inflater.inflate(R.layout.profile_edit, null);
		
		imageLoad = ImageLoader.getInstance();
		// ImageLoader is a process-wide singleton. init runs only when no earlier screen has
		// configured it, so an existing configuration is kept.
		if (!imageLoad.isInited()) {
			imageLoad.init(ImageLoaderConfiguration.createDefault(getActivity()));
		}
		imgoptions = new DisplayImageOptions.Builder().build();
		// Both tasks read appPrefs, so it is created before the fetch starts.
		appPrefs = new AppPrefs(getActivity());
		// The task's dialog is built from getActivity() when the task object is constructed, so
		// this has to run while the fragment is attached.
		new getUserInfo().execute();
		
            
		return v;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
 		super.onActivityCreated(savedInstanceState);
 		
 		tv_full_name = (EditText)v.findViewById(R.id.txt_company_profile);
		tv_website = (EditText)v.findViewById(R.id.txt_info_profile);
		tv_email = (EditText)v.findViewById(R.id.txt_email_profile);
		tv_location = (TextView)v.findViewById(R.id.txt_location_general);
		tv_category = (TextView)v.findViewById(R.id.txt_category_profile);
		tv_contactname = (TextView)v.findViewById(R.id.txt_conname_profile);
		tv_doneBusiness = (TextView)v.findViewById(R.id.txt_done_bussiness_profile);
		tv_address = (TextView)v.findViewById(R.id.txt_address_profile);
		tv_zip = (TextView)v.findViewById(R.id.txt_zip_profile);
		tv_phone = (TextView)v.findViewById(R.id.txt_phonenumber_profile);
		tv_oneline_info = (TextView)v.findViewById(R.id.txt_oneline_profile);
	
		ll_Password = (LinearLayout)v.findViewById(R.id.linear_change_password_edit);
		iv = (ImageView)v.findViewById(R.id.img_edit_profile);
 		
		
		// Hides the current content_frame fragment rather than replacing it, then adds
		// ChangePassword under the back-stack entry "Edit". Back removes ChangePassword and shows
		// this fragment again with any unsaved edits still in its views.
		ll_Password.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				FragmentManager fm = getFragmentManager();
 				FragmentTransaction transaction = fm.beginTransaction();
 				transaction.hide(fm.findFragmentById(R.id.content_frame));
 				transaction.add(R.id.content_frame, new ChangePassword(getActivity(),2,imageLoad,imgoptions), "Edit");
 				transaction.addToBackStack("Edit");
 				transaction.commit();
			}
 		});
		
		
		save = (Button)v.findViewById(R.id.Save_profile);
		save.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Every field is read as plain text, with no trimming, so a field holding only
				// spaces counts as filled.
				uname_save=tv_full_name.getText().toString();
				website_save=tv_website.getText().toString();
				email_save=tv_email.getText().toString();
				location_save =tv_location.getText().toString();
				category_save =tv_category.getText().toString();
				contactname_save =tv_contactname.getText().toString();
				donebusiness_save =tv_doneBusiness.getText().toString();
				address_save =tv_address.getText().toString();
				zipcode_save =tv_zip.getText().toString();
				phone_save =tv_phone.getText().toString();
				onelineinfo_save =tv_oneline_info.getText().toString();
			
		
				// Any empty field blocks the request and shows a blocking alert instead. For
				// example, a blank zip code gives zipcode_save equal to "", the alert appears and
				// nothing is sent.
				if((onelineinfo_save.equals(""))|| (phone_save.equals("")) || (phone_save.equals("")) || (zipcode_save.equals("")) || (address_save.equals("")) || (uname_save.equals("")) || (website_save.equals("")) || (email_save.equals("")) || (location_save.equals("")) || (category_save.equals("")) || (contactname_save.equals("")) || (donebusiness_save.equals(""))){
					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
					builder.setTitle("oGoing");
					 
					   builder.setMessage("All fields are required to sign up.")
							   .setCancelable(false).setPositiveButton("Ok",new DialogInterface.OnClickListener() {
					               public void onClick(DialogInterface dialog, int id) {
					            	   dialog.dismiss();
					               }
					       });
					      AlertDialog alert = builder.create();
					         alert.show();
			
		}else{
			
			// Runs only when all the checked fields are non-empty; the task sends the snapshot
			// taken above.
			new getUser_Editprofile().execute();	
		}
		}

		});
		
		
	
	}
			
	
	
	
	   /**
	    * Does nothing when the fragment is detached (getActivity() is null) or hosted by any
	    * activity other than ReponsiveList. Otherwise the host swaps its content to the given
	    * fragment.
	    */
	   private void switchFragment(final Fragment fragment) {
			if (getActivity() == null || !(getActivity() instanceof ReponsiveList)) {
				return;
			}
		 
			ReponsiveList ra = (ReponsiveList) getActivity();
			ra.switchContent(fragment);
		}
	   
	   
	   /**
	    * Builds a title-less dialog with the custom wait layout but does not show it; each task
	    * shows and dismisses its own instance.
	    */
	   public Dialog showDialogWithText() {
			Dialog mDialog = new Dialog(getActivity());
			mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			mDialog.setContentView(R.layout.dialog_custom_wait);
			return mDialog;
		}
	   
	   
	   
	   /**
	    * Loads the current profile. The wait dialog is made when the task is constructed and is
	    * shown non-cancelable until onPostExecute.
	    */
	   private class getUserInfo extends AsyncTask<Void, Void, JSONObject>{
			final Dialog myDialog = showDialogWithText();
			@Override
			protected void onPreExecute() {
				myDialog.show();
				myDialog.setCancelable(false);
				super.onPreExecute();
			}
			
			@Override
			protected JSONObject doInBackground(Void... params) {
				JSONObject jsonobj = null;
				
				try {
					// Any failure, including a network error, is logged and leaves jsonobj null,
					// which onPostExecute treats as no data.
					jsonobj = WebService.Webservice_GetUserInfoByUserNameNew.callWebServiceJson(appPrefs.getUser_name());
			
				} catch (Exception e) {
					e.printStackTrace();
				}	
				return jsonobj;
				
			}
			
			@Override
			protected void onPostExecute(JSONObject jsonobj) {
				// On null the form keeps whatever it held. A missing key makes getString throw, so
				// filling stops at that field; fields set before it keep their new values.
				if(jsonobj!=null){
					try{
						
						tv_full_name.setText(jsonobj.getString("UserName"));
						tv_website.setText(jsonobj.getString("moreInfoURL"));
						tv_email.setText(jsonobj.getString("Email"));
						tv_location.setText(jsonobj.getString("Location"));
						tv_category.setText(jsonobj.getString("CategoryName"));
						tv_contactname.setText(jsonobj.getString("ContactName"));
						tv_doneBusiness.setText(jsonobj.getString("BusinessWith"));
						tv_address.setText(jsonobj.getString("StreetAddress"));
						tv_zip.setText(jsonobj.getString("ZipCode"));
						tv_phone.setText(jsonobj.getString("MobileNo"));
						tv_oneline_info.setText(jsonobj.getString("OneLineBio"));
						
						String url = jsonobj.getString("ImageURL");
						// The profile picture is loaded asynchronously by ImageLoader into iv
						// after the text fields are set.
						imageLoad.displayImage(url,iv, imgoptions);

	
					}catch (Exception e) {
						e.printStackTrace();
					}
				}
		
				// Placed outside the null check so the dialog closes after a failed fetch too.
				myDialog.dismiss();
			
			}
			
		}
	   
	   
	   
	   
/**
 * Submits the edited profile. The ProgressDialog is created when the task is constructed, so
 * getActivity() must be non-null at that moment.
 */
private class getUser_Editprofile extends AsyncTask<Void, Void, JSONObject>{
			
			private ProgressDialog myDialog = new ProgressDialog(getActivity().getLayoutInflater().getContext());
			
			@Override
			protected void onPreExecute() {
				myDialog.setMessage("Please wait..");
				myDialog.show();
			}

			@Override
			protected JSONObject doInBackground(Void... params) {
				JSONObject jsonobj = null;
				
				try {
					// The stored user name and password identify the account. uname_save is the
					// edited name from the form and can differ from the stored one.
					jsonobj =  WebService.WebService_oGoingEditProfile.callWebServiceJson(appPrefs.getUser_name(),appPrefs.getUser_password(),uname_save,website_save,email_save,location_save,category_save,contactname_save,donebusiness_save,address_save,zipcode_save,phone_save,onelineinfo_save);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				return jsonobj;
			}
			
			
			@Override
			protected void onPostExecute(JSONObject jsonobj) {
				if(jsonobj!=null){
					try{
						// Only the exact string "true" counts as success; any other value shows
						// the "Enter Some Data!" toast. A missing status key throws, is logged,
						// and shows no toast.
						String status = jsonobj.getString("status");
						if(status.equals("true"))
						{
							Toast.makeText(getActivity(), "success!", Toast.LENGTH_LONG).show();
							
						}
						else{
							Toast.makeText(getActivity(), "Enter Some Data!", Toast.LENGTH_LONG).show();
						}
					}catch (Exception e) {
					e.printStackTrace();
					}
				}
				// Reached on every path, so the progress dialog closes whether the request
				// succeeded, failed or returned null.
				myDialog.dismiss();
				
			}
			
	}
	   
	   
	
	
}
