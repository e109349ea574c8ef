/*
 * Shows a notification message in a titleless activity laid out as a dialog. OK opens
 * ReponsiveList with "New"/"Notify" and "windo"/"Login" extras, clearing the task and the top of
 * the stack, then closes; Cancel only closes. Both paths set GlobalVariables.window to "end".
 */
package com.first.ogoing;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.first.try_flymenu.ReponsiveList;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class NotificationAlertDialog extends FragmentActivity {

	TextView txtComments;
	Button btnOK, btnCancel;
	private DisplayImageOptions options;
	private ImageLoader imageLd = ImageLoader.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.notificationalertdialog);

		Bundle extras = getIntent().getExtras();
		// getExtras returns null when the launching intent carries no extras, so this activity
		// must be started with an MSG extra.
		String val = extras.getString("MSG");

		txtComments = (TextView) findViewById(R.id.txt_Comments);

		btnOK = (Button) findViewById(R.id.btn_OK);
		btnCancel = (Button) findViewById(R.id.btn_Cancel);

		txtComments.setText(val);

		btnOK.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(NotificationAlertDialog.this,
						ReponsiveList.class);
				i.putExtra("New", "Notify");
				i.putExtra("windo", "Login");
				// Set before the next activity starts, as in the Cancel path, so both exits leave
				// the same value.
				GlobalVariables.window = "end";
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				finish();
			}
		});

		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				GlobalVariables.window = "end";
				finish();

			}
		});

	}

}
