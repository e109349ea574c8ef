/*
 * On create it builds the city database if needed, then waits for the login or sign-up buttons.
 * Login runs getLogin, which asks the server in the background behind a wait dialog. For a
 * positive member ID it saves the name, password and ID in AppPrefs, then starts ReponsiveList and
 * closes itself. Sign-up opens SignUp and also closes this screen.
 */
package com.first.ogoing;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.first.try_flymenu.ReponsiveList;
import com.first.webservice.WebService;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import org.json.JSONObject;

/**
 * The launcher: checks the user name and password with the server, stores them in AppPrefs and
 * opens the live feed. It also creates the city and time-zone database the sign-up and profile
 * screens read, from assets/oGoingCity.txt, the first time the app runs.
 */
public class Login extends Activity {

	/**
	 * The same name drives the existence check, the open and the delete on failure, so all three
	 * always refer to one file.
	 */
	private final String SAMPLE_DB_NAME = "oGoingCity.db";
	EditText edit_user_name, edit_password;
	Button btn_login, btn_sign_up;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		// Runs on the UI thread before the views are looked up, so on first launch the screen
		// waits for the whole import.
		createCityDatabase();

		edit_user_name = (EditText) findViewById(R.id.login_user_name);
		edit_password = (EditText) findViewById(R.id.login_password);
		btn_login = (Button) findViewById(R.id.btn_login);
		btn_sign_up = (Button) findViewById(R.id.btn_sign_up);

		btn_login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The user name is trimmed, but the password is sent exactly as typed, spaces
				// included.
				String username = edit_user_name.getText().toString().trim();
				String password = edit_password.getText().toString();
				if (username.length() == 0 || password.length() == 0) {
					Toast.makeText(getApplicationContext(), "Please enter user name and password.", Toast.LENGTH_LONG).show();
				} else {
					new getLogin(username, password).execute();
				}
			}
		});

		btn_sign_up.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getApplicationContext(), SignUp.class));
				// finish removes this screen from the back stack, so Back from sign-up does not
				// return to it.
				finish();
			}
		});
	}

	/** Builds oGoingCity.db from its schema and rows in assets, unless it exists already. */
	private void createCityDatabase() {
		File path = getDatabasePath(SAMPLE_DB_NAME);
		// An existing file ends the import, so changes to the asset reach only a database that was
		// never built or was deleted.
		if (path.exists())
			return;
		SQLiteDatabase sampleDB = null;
		try {
			sampleDB = openOrCreateDatabase(SAMPLE_DB_NAME, MODE_PRIVATE, null);
			// One transaction makes all statements land together and avoids a separate commit for
			// each row.
			sampleDB.beginTransaction();
			BufferedReader reader = new BufferedReader(new InputStreamReader(getAssets().open("oGoingCity.txt"), "UTF-8"));
			for (String line; (line = reader.readLine()) != null;) {
				// A schema line is run as it stands. Any other non-empty line is a row of
				// tab-separated values with the table name first.
				if (line.startsWith("CREATE TABLE")) {
					sampleDB.execSQL(line);
				} else if (line.length() > 0) {
					String[] fields = line.split("\t");
					// For the line "t\ta\tb", fields has 3 entries, values is {"a","b"}, marks
					// becomes "?,?" and the statement is "INSERT INTO t VALUES (?,?)" with a and b
					// bound.
					String[] values = new String[fields.length - 1];
					System.arraycopy(fields, 1, values, 0, values.length);
					StringBuilder marks = new StringBuilder("?");
					for (int i = 1; i < values.length; i++)
						marks.append(",?");
					sampleDB.execSQL("INSERT INTO " + fields[0] + " VALUES (" + marks + ")", values);
				}
			}
			reader.close();
			sampleDB.setTransactionSuccessful();
			sampleDB.endTransaction();
		} catch (Exception e) {
			Log.e(getClass().getSimpleName(), "Could not create the database " + e);
			// Deleting the partial file makes the existence check fail on the next launch, so the
			// import is tried again from the start.
			deleteDatabase(SAMPLE_DB_NAME);
		} finally {
			if (sampleDB != null)
				sampleDB.close();
		}
	}

	public Dialog showDialogWithText() {
		Dialog mDialog = new Dialog(Login.this);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(R.layout.dialog_custom_wait);
		return mDialog;
	}

	/**
	 * Asks the server for the member's own settings, which it answers, with the member's ID,
	 * only when the user name and password match.
	 */
	private class getLogin extends AsyncTask<Void, Void, JSONObject> {
		final String username, password;
		final Dialog myDialog = showDialogWithText();

		getLogin(String username, String password) {
			this.username = username;
			this.password = password;
		}

		@Override
		protected void onPreExecute() {
			myDialog.setCancelable(false);
			myDialog.show();
		}

		@Override
		protected JSONObject doInBackground(Void... params) {
			return WebService.Webservice_GetUserInfo.callWebServiceJson(username, password);
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			myDialog.dismiss();
			// optInt gives 0 when ID is missing or not a number, so every such reply takes the
			// error branch.
			int id = result.optInt("ID", 0);
			if (id >= 1) {
				AppPrefs appPrefs = new AppPrefs(Login.this);
				appPrefs.setUser_name(username);
				appPrefs.setUser_password(password);
				appPrefs.setUser_ID(id);
				Intent i = new Intent(Login.this, ReponsiveList.class);
				i.putExtra("New", "Login");
				i.putExtra("windo", "Login");
				startActivity(i);
				// Finishing here keeps Back on the feed from returning to the login form.
				finish();
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(Login.this);
				// The server's own Message text is preferred; the fixed text shows only when the
				// reply has none.
				builder.setMessage(result.optString("Message", "Could not log in. Please try again."))
						.setCancelable(false)
						.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
							}
						});
				builder.create().show();
			}
		}
	}
}
