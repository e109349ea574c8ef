/*
 * Shows a single image full screen. It reads a URL and a width and height in dp from the launching
 * intent, converts the size to pixels, sizes the ImageView and hands the URL to Universal Image
 * Loader, showing a wait dialog meanwhile. A tap on the image, or a touch elsewhere, closes the
 * screen, and a long press offers to save the shown bitmap to the device gallery.
 */
package com.first.ogoing;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.json.JSONObject;

public class AttachmentImage extends FragmentActivity {
	ImageView iv;
	private DisplayImageOptions options;
	private ImageLoader imageLd = ImageLoader.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.attachment_image);
		options = new DisplayImageOptions.Builder() // making an option, an
													// option specifies what
													// UIL would do
													// with the displayed image
				.showStubImage(R.drawable.following_new)
				// shown while the image is loading
				.showImageForEmptyUri(R.drawable.following_new)
				// shown when an empty uri is given
				.cacheInMemory().cacheOnDisc().build();
		// The shared loader must be configured before displayImage is called later in
		// onPostExecute.
		imageLd.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
		iv = (ImageView) findViewById(R.id.attachment_image);
		// The image itself appears only after the task's onPostExecute runs on the UI thread.
		new getUserInfo().execute();
		iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AttachmentImage.this.finish();
			}
		});
		iv.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(AttachmentImage.this);
				myAlertDialog.setTitle("Save Image?");
				myAlertDialog.setMessage("This image will be saved in your Gallery!");
				myAlertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						// Saves the bitmap as currently drawn by the view, at its on-screen size,
						// rather than downloading the URL again. If the image has not loaded yet,
						// the stub image is what gets saved.
						iv.buildDrawingCache();
						Bitmap bmap = iv.getDrawingCache();
						MediaStore.Images.Media.insertImage(getContentResolver(), bmap, "Abc", "Def");
						Toast.makeText(getApplicationContext(), "saved in your Gallery!!", Toast.LENGTH_LONG)
								.show();
					}
				});
				myAlertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
					}
				});
				AlertDialog alert = myAlertDialog.create();
				alert.show();
				// Consumed, so the click listener does not close the screen under the dialog.
				return true;
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch that reaches the activity rather than being handled by the image view closes
		// the screen.
		finish();
		return super.onTouchEvent(event);
	}

	public Dialog showDialogWithText() {
		Dialog mDialog = new Dialog(this);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(R.layout.dialog_custom_wait);
		return mDialog;
	}

	private class getUserInfo extends AsyncTask<Void, Void, JSONObject> {
		/**
		 * Built when the task object is created in onCreate on the UI thread, and made
		 * non-cancellable so the user waits until the image is handed to the loader.
		 */
		final Dialog myDialog = showDialogWithText();
		String url;
		LinearLayout.LayoutParams layoutParams;

		@Override
		protected void onPreExecute() {
			myDialog.show();
			myDialog.setCancelable(false);
		}

		@Override
		protected JSONObject doInBackground(Void... params) {
			Bundle bundle = getIntent().getExtras();
			url = bundle.getString("url");
			// getInt gives 0 for a missing size, which yields a view of 0 pixels in that
			// dimension.
			int height = bundle.getInt("height");
			int width = bundle.getInt("width");

			final float scale = AttachmentImage.this.getResources().getDisplayMetrics().density;
			// convert the DP into pixel
			int pixel = (int) (width * scale + 0.5f);
			int pixels = (int) (height * scale + 0.5f);

			layoutParams = new LinearLayout.LayoutParams(pixel, pixels);
			// Nothing is fetched here, so the result is always null and onPostExecute ignores it.
			return null;
		}

		@Override
		protected void onPostExecute(JSONObject jsonobj) {
			// The size is applied here, on the UI thread, as views may not be changed from the
			// background thread.
			iv.setLayoutParams(layoutParams);
			imageLd.displayImage(url, iv, options);
			myDialog.dismiss();
		}
	}

}
