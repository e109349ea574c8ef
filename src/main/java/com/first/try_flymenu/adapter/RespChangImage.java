/*
 * Shows a profile image loaded from a URL, lets the user replace it with a gallery pick or a
 * camera shot, and uploads the new picture as a Base64 JPEG through a web service. Views are
 * looked up in onActivityCreated, and their click handlers are attached in onResume, which the
 * fragment lifecycle runs afterwards. onActivityResult decodes the chosen file at reduced size,
 * rotates images by their EXIF orientation and keeps the result in myBitmapImage. The post button
 * runs PostUpdateJson, which sends myBitmapImage in the background and, on a "true" status,
 * switches the host ReponsiveList to a Profile fragment.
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
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;
import com.first.ogoing.AppPrefs;
import com.first.ogoing.Base64;
import com.first.ogoing.GlobalVariables;
import com.first.ogoing.Profile;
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

import org.json.JSONObject;

public class RespChangImage extends SherlockFragment {
	View v;
	ImageView image_top_left;
	private int mPos = -1;
	private int mImgRes;
	Button menu;
	 ImageView img_gallery;
  
	/**
	 * Bitmap that the post button uploads; onActivityResult sets it, and it is null until an image
	 * is chosen.
	 */
	Bitmap myBitmapImage;
	/**
	 * Last three characters of the chosen image's file path, e.g. "jpg" for a path ending in
	 * ".jpg".
	 */
	String fileExt;
	
	public HashMap<String, String> CategoryHashMap = new HashMap<String, String>();
	public ArrayList<String> results = new ArrayList<String>();

	String urlnew;
	ImageLoader imageLoad;
	DisplayImageOptions imgoptions;
	Activity context;
	AppPrefs appPrefs;

	CheckBox cb_twit, cb_fb;
	/**
	 * Result of the last upload call, read by onPostExecute; it starts as the text "null", which
	 * never equals "true".
	 */
	String status = "null";
	ImageView img_selected;
		/**
		 * Request code for the gallery chooser, matched first in onActivityResult.
		 */
		public final int SELECT_PICTURE = 102;
		Bitmap mBitmap = null;
	Button btn_post;

	/**
	 * Most recently decoded image; a new gallery pick recycles it before replacing it.
	 */
	private Bitmap bitmap;
	ImageView iv_fb, iv_twit;
	
	Object lock = new Object();

	public RespChangImage() {
		super();
	}

	/**
	 * Only this constructor sets urlnew, the address onCreateView loads into the image view with
	 * the given loader and options.
	 */
	public RespChangImage(Activity con, int pos, ImageLoader imageLoad,
			DisplayImageOptions imgoptions,String url) {
		mPos = pos;
		context = con;
		this.imageLoad = imageLoad;
		this.imgoptions = imgoptions;
		this.urlnew = url;
	}

	public RespChangImage(FragmentActivity activity, int pos,
			ImageLoader imageLoad, DisplayImageOptions imgoptions) {
		mPos = pos;
		context = activity;
		this.imageLoad = imageLoad;
		this.imgoptions = imgoptions;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is inflated without a parent; v is kept because onActivityCreated looks up
		// more views in it.
		v = inflater.inflate(R.layout.change_image, null);

		ImageView image = (ImageView) v.findViewById(R.id.img_chng);
		imageLoad.displayImage(urlnew, image, imgoptions);

		menu = (Button) v.findViewById(R.id.Button01);
		menu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The back button leaves this screen by popping the fragment back stack.
				getFragmentManager().popBackStack();

			}
		});

		return v;
	}

	/**
	 * Listeners are attached here rather than in onCreateView, using views that onActivityCreated
	 * found earlier in the lifecycle; each resume replaces them.
	 */
	@Override
	public void onResume() {

		img_gallery.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				AlertDialog.Builder builder = new AlertDialog.Builder(
						getActivity());
				builder.setMessage("From where to select Image?")
						.setPositiveButton("Gallery",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										GlobalVariables.window = "end";
										Intent intent = new Intent(
												Intent.ACTION_PICK,
												android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
										intent.setType("image/*");
										intent.setAction(Intent.ACTION_GET_CONTENT);
										try {
											startActivityForResult(
													Intent.createChooser(intent,
															"Select Picture"),
													SELECT_PICTURE);
										} catch (ActivityNotFoundException ane) {
											// When no app can handle the request, the stack trace
											// is printed and nothing else happens.
											ane.printStackTrace();
										}
									}
								})
						.setNegativeButton("Camera",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										GlobalVariables.window = "end";
										Intent intent = new Intent(
												MediaStore.ACTION_IMAGE_CAPTURE);
										// The camera writes the full photo to this file;
										// onActivityResult reads the same path back when the
										// result carries no data URI.
										intent.putExtra(
												MediaStore.EXTRA_OUTPUT,
												Uri.fromFile(new File(RespAdap.path
														.toString()
														+ "/Attachment.png")));

										// 1337 is the request code that onActivityResult checks
										// for the camera branch.
										startActivityForResult(intent, 1337);
									}
								});
				AlertDialog dialog = builder.create();
				dialog.show();
			}

		});

		btn_post.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A new task is created on each click, because an AsyncTask instance can run only
				// once.
				new PostUpdateJson().execute();			}
		});

		super.onResume();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
		appPrefs = new AppPrefs(getActivity());

		// These lookups must happen before onResume, which attaches listeners to img_gallery and
		// btn_post.
		img_gallery = (ImageView) v.findViewById(R.id.follow);
		 img_selected = (ImageView)v.findViewById(R.id.img_chng);
		btn_post = (Button) v.findViewById(R.id.Save_profile);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		

		if (requestCode == SELECT_PICTURE) {
			// Any code other than RESULT_CANCELED, including RESULT_OK, is treated as a
			// completed pick.
			if (resultCode != Activity.RESULT_CANCELED) {

				// The old bitmap is detached from the view before it is recycled, because drawing
				// a recycled bitmap throws.
				if (bitmap != null) {
					img_selected.setImageBitmap(null);
					myBitmapImage = null;
					bitmap.recycle();
					bitmap = null;
				}

				// Any exception in these steps is caught and dropped, so the view keeps whatever
				// had been set before the failing step.
				try {

					// The content URI is turned into a file path so that decodeFile can open the
					// file directly.
					Uri selectedImageUri = data.getData();
					String selectedImagePath = getPath(selectedImageUri);

					File fileObject = new File(selectedImagePath);
					bitmap = decodeFile(fileObject);
					img_selected.setImageBitmap(bitmap);
					getBase64Value(bitmap);
					myBitmapImage = bitmap;
					Uri selectedImage = data.getData();

					String[] filePathColumn = { MediaStore.Images.Media.DATA };

					// Get the cursor
					Cursor cursor = context.getContentResolver().query(
							selectedImage, filePathColumn, null, null, null);
					// Only the first row is read; if there is no row, fileExt keeps its previous
					// value.
					if (cursor.moveToFirst()) {

						int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
						String filePath = cursor.getString(columnIndex);
						fileExt = filePath.substring(filePath.length() - 3);

					}
					cursor.close();
					img_selected.setVisibility(View.VISIBLE);
				} catch (Exception e) {

				}
				
			}

		} else if (requestCode == 1337) {
			// When the result is RESULT_OK but has no data URI, the photo is read from the
			// Attachment.png file named in the launching intent.
			if ((data == null || data.getData() == null) && resultCode == Activity.RESULT_OK) {
		
				try {
					File fileObject = new File(RespAdap.path.toString()
							+ "/Attachment.png");
					bitmap = decodeFile(fileObject);

					getBase64Value(bitmap);

					// The decoded bitmap has no EXIF rotation applied, so it is rotated by the
					// degrees read from the file, e.g. 90 for ORIENTATION_ROTATE_90; createBitmap
					// returns a rotated copy.
					Matrix matrix = new Matrix();
					matrix.postRotate(getCameraPhotoOrientation(getActivity(),
							Uri.fromFile(new File(RespAdap.path.toString()
									+ "/Attachment.png")), RespAdap.path
									.toString() + "/Attachment.png"));
					bitmap = Bitmap.createBitmap(bitmap, 0, 0,
							bitmap.getWidth(), bitmap.getHeight(), matrix, true);
					myBitmapImage = bitmap;
					img_selected.setVisibility(View.VISIBLE);
					img_selected.setImageBitmap(bitmap);
				} catch (Exception e) {
				}

			} else if (data != null && data.getData() != null) {
				// The thumbnail extra, if present, is only measured for logging; the displayed
				// image comes from the file path resolved below.
				Bitmap photo = data.getExtras() != null ? (Bitmap) data.getExtras().get("data") : null;
				int imageHeight = photo != null ? photo.getHeight() : 0;
				int imageWidth = photo != null ? photo.getWidth() : 0;
				Log.v("Log_tag", "Final image Height" + imageHeight);
				Log.v("Log_tag", "Final image Width" + imageWidth);

				Uri selectedImage = data.getData();

				String[] filePathColumn = { MediaStore.Images.Media.DATA };

				// Get the cursor
				Cursor cursor = context.getContentResolver().query(
						selectedImage, filePathColumn, null, null, null);
				if (cursor.moveToFirst()) {

					int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
					String filePath = cursor.getString(columnIndex);
					fileExt = filePath.substring(filePath.length() - 3);

				}
				cursor.close();

				String selectedImagePath = getPath(selectedImage);

				File fileObject = new File(selectedImagePath);
				bitmap = decodeFile(fileObject);

				getBase64Value(bitmap);

				Matrix matrix = new Matrix();
				matrix.postRotate(getCameraPhotoOrientation(getActivity(),
						selectedImage, selectedImagePath));
				bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
						bitmap.getHeight(), matrix, true);
				myBitmapImage = bitmap;
				img_selected.setVisibility(View.VISIBLE);
				img_selected.setImageBitmap(bitmap);
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Two passes: the first reads only the dimensions, and the second decodes with the sample size
	 * those dimensions give.
	 */
	public Bitmap decodeImageFromPath(String imagePath, int requiredWidth,
			int requiredHeight) {
		// First decode with inJustDecodeBounds=true to check dimensions
		final BitmapFactory.Options options = new BitmapFactory.Options();

		options.inJustDecodeBounds = true;

		BitmapFactory.decodeFile(imagePath, options);
		options.inSampleSize = calculateInSampleSize(options, requiredWidth,
				requiredHeight);
		options.inJustDecodeBounds = false;

		return BitmapFactory.decodeFile(imagePath, options);

	}

	public int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		/*
		 * A high-resolution camera photo is typically larger than what is needed
		 * for most user interfaces, so a scaled down version that best matches
		 * the size of the user interface is decoded instead.
		 */

		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		Log.v("Log_tag", "Image Height" + height);
		Log.v("Log_tag", "Image Width" + width);

		// Example: a 4000x3000 image with an 800x600 request has width above height, so
		// inSampleSize = round(3000 / 600) = 5; an image within both limits keeps 1.
		int inSampleSize = 1;
		// In order to match the user interface we need to scale down the
		// image by the right factor leaving some margin for the edges.
		if (height > reqHeight || width > reqWidth) {

			// Choose the smallest ratio as inSampleSize value, this will
			// guarentee
			// a final image with both dimensions larger than or equal to the
			// requested height and width.
			if (width > height)
				inSampleSize = Math.round((float) height / (float) reqHeight);
			else
				inSampleSize = Math.round((float) width / (float) reqWidth);
		}
		return inSampleSize;
	}

	// convert from bitmap to a Base64 string
	public String getBase64Value(Bitmap bit) {
		String sBase64Value = null;
		ByteArrayOutputStream bao = new ByteArrayOutputStream();
		// A null bitmap yields null rather than an empty string.
		if (bit != null) {
			// The output is always a quality-90 JPEG, whatever the format of the source file.
			bit.compress(Bitmap.CompressFormat.JPEG, 90, bao); // Change
			// compression
			// rate
			byte[] byteObj = bao.toByteArray();
			sBase64Value = Base64.encodeBytes(byteObj);

		}
		return sBase64Value;
	}

	/**
	 * Does nothing when the fragment is detached or the host is not a ReponsiveList, so the
	 * current screen stays.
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
	   * Builds an untitled wait dialog; callers show it and dismiss it.
	   */
	  public Dialog showDialogWithText()
	 	{ 
	 			 Dialog mDialog = new Dialog(getActivity());
	 			 mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	 	 
	 				 mDialog.setContentView(R.layout.dialog_custom_wait);
	 				 			return mDialog;
	 				 		}
	  
	  /**
	   * The wait dialog is built when the task is created, which happens in the post button's
	   * click handler on the UI thread.
	   */
	  private class PostUpdateJson extends AsyncTask<Void, Void, Void> {
	     	final Dialog myDialog = showDialogWithText();

	     	

	     	@Override
	     	protected void onPreExecute() {
	     		myDialog.show();

	     		myDialog.setCancelable(false);

	     		super.onPreExecute();
	     	}

	     	@Override
	     	protected Void doInBackground(Void... params) {

	     		try {
	     			
	     			// Sends the stored user name and password with the Base64 JPEG; if
	     			// myBitmapImage is null, getBase64Value passes null.
	     			JSONObject oc = WebService.UpdateUserProfilePicture
	     					.callWebServiceJson(appPrefs.getUser_name(),
	     							appPrefs.getUser_password(),
	     							getBase64Value(myBitmapImage));

	     			JSONObject jsonobj = new JSONObject(oc.toString());
	     			if (oc != null) {
	     				status = jsonobj.getString("status");
	     				

	     			}

	     		} catch (Exception e) {
	     			// A failure leaves status unchanged.
	     			e.printStackTrace();
	     		}
	     		return null;
	     	}

	     	@Override
	     	protected void onPostExecute(Void result) {
	     		myDialog.dismiss();
	     		// Only the exact string "true" counts as success; anything else, including the
	     		// initial "null", shows the other toast.
	     		if (status.equals("true")) {
	     			Toast.makeText(context, "Posted Successfully",
	     					Toast.LENGTH_LONG).show();
	     		
	     			// On success the host switches to a Profile screen built with the same loader
	     			// and options.
	     			Fragment newContent = new Profile(getActivity(), 2,
	     					imageLoad, imgoptions);
	     			if (newContent != null) {
	     				switchFragment(newContent);

	     			}
	     		} else {
	     			Toast.makeText(context, "Post is Already save",
	     					Toast.LENGTH_LONG).show();
	     		}

	     	}

	     }
	

	/**
	 * Resolves a content URI to a file path through the MediaStore DATA column, reading the first
	 * row.
	 */
	public String getPath(Uri uri) {
		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = context.managedQuery(uri, projection, null, null, null);
		int column_index = cursor
				.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}

	/**
	 * Decodes a file at a power-of-two reduction, doubling scale while both halved dimensions stay
	 * at least 80. Example: a 1000x800 image passes at 1, 2 and 4 (125 and 100 still reach 80) and
	 * stops at 8 (62 does not), so it decodes near 125x100. A missing file returns null.
	 */
	private static Bitmap decodeFile(File f) {
		Bitmap b = null;
		try {
			// Decode image size
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;

			FileInputStream fis = new FileInputStream(f);
			// The first stream only fills o.outWidth and o.outHeight; a second stream is opened
			// because this one has already been read.
			BitmapFactory.decodeStream(fis, null, o);

			int scale;
			for (scale = 1; o.outWidth / scale / 2 >= 80 && o.outHeight / scale / 2 >= 80; scale *= 2) {
			}

			// Decode with inSampleSize
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = scale;
			o.inJustDecodeBounds = false;
			fis = new FileInputStream(f);
			b = BitmapFactory.decodeStream(fis, null, o2);

		} catch (FileNotFoundException e) {
		}
		return b;
	}

	/**
	 * Maps the EXIF orientation tag to clockwise degrees of 90, 180 or 270; any other value, or an
	 * exception, gives 0.
	 */
	public int getCameraPhotoOrientation(Context context, Uri imageUri,
			String imagePath) {
		int rotate = 0;
		try {
			context.getContentResolver().notifyChange(imageUri, null);
			File imageFile = new File(imagePath);

			ExifInterface exif = new ExifInterface(imageFile.getAbsolutePath());
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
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
