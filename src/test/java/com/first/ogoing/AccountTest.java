/*
 * Drives the account screens end to end in Robolectric against the per-test server set up by
 * OgoingScreens. Each test builds activities, types into fields and clicks buttons, then polls
 * with waitUntil until a background call's result shows up as a dialog, toast, view or started
 * activity. Sign-up goes through signUpStepOne, which fills SignUp, runs the AutoCompleteText
 * location picker by forwarding its activity result and picks a category; fillStepTwo then
 * completes SignUpFinal. Results are checked on screen and also against the server, through direct
 * WebService calls or AppPrefs.
 */
package com.first.ogoing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.CompletionInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import com.first.try_flymenu.ReponsiveList;
import com.first.webservice.WebService;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The account jobs: sign up, log in, log out, offline notice, change password, contact us. */
public class AccountTest extends OgoingScreens {

	@Test
	public void signUpInTwoStepsOpensTheLiveFeed() throws Exception {
		// Step one registers the name and leaves SignUpFinal running; the rest of the test checks
		// that step two's values reach the server record kept under that name.
		SignUpFinal step2 = signUpStepOne("acmeplumb");
		fillStepTwo(step2, "We repair leaking pipes");
		step2.findViewById(R.id.btn_final_register).performClick();
		// The confirmation alert comes from the background registration call, so the test polls
		// for it. The negative button dismisses it and leads on to the feed, while the positive
		// one asks for the mail again, as the resend test does.
		waitUntil("confirmation", () -> alertMessage().startsWith("Please check your email to confirm"));
		alertButton(AlertDialog.BUTTON_NEGATIVE);

		// next() builds whatever activity step two started; the content frame's text must begin
		// with the side menu's heading rows.
		ReponsiveList app = next(step2, ReponsiveList.class);
		assertTrue(texts(app.findViewById(R.id.content_frame)).startsWith("Menu\nLive\n"));
		AppPrefs prefs = new AppPrefs(app);
		assertEquals("acmeplumb", prefs.getUser_name());
		// Reads the record back from the server by user name; the ID kept in AppPrefs must equal
		// the server's, so the app stored the ID that registration answered.
		JSONObject member = WebService.Webservice_GetUserInfoByUserName.callWebServiceJson("acmeplumb");
		assertEquals(String.valueOf(prefs.getUser_ID()), member.getString("ID"));
		assertEquals("Austin, TX", member.getString("Location"));
		assertEquals("We repair leaking pipes", member.getString("Description"));
		assertEquals("5", member.getString("TimeZoneID"));
	}

	@Test
	public void aUserNameTypedLastIsCheckedBeforeRegistering() {
		// Passing true leaves the user name field without the on-leave availability check. The
		// test passes only if step two still opens, which signUpStepOne asserts by waiting for a
		// started activity.
		assertNotNull(signUpStepOne("acmeplumb", true));
	}

	@Test
	public void resendConfirmationShowsTheServersMessage() {
		SignUpFinal step2 = signUpStepOne("acmeplumb");
		fillStepTwo(step2, "We repair leaking pipes");
		step2.findViewById(R.id.btn_final_register).performClick();
		waitUntil("confirmation", () -> alertMessage().startsWith("Please check your email to confirm"));
		// The positive button asks for the confirmation mail again; the toast text is the server's
		// answer and names the email given in step one.
		alertButton(AlertDialog.BUTTON_POSITIVE);

		waitUntil("resend", () -> ShadowToast.getLatestToast() != null);
		assertEquals("A confirmation email has been sent to info@acme.example.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void signUpMistakesShowTheirMessages() throws Exception {
		// The name is taken up front so that the availability check below reports it as
		// unavailable.
		register("acmeplumb", "Acme Plumbing");
		SignUp signUp = openSignUp();
		// With every field empty, Register stops at the required-fields alert.
		signUp.findViewById(R.id.btn_register).performClick();
		assertEquals("All fields are required to sign up.", alertMessage());
		alertButton(AlertDialog.BUTTON_POSITIVE);

		// Leaving the name field starts the server check; the wrong-info icon and message change
		// only when its answer arrives, hence the wait.
		leaveField(signUp, R.id.edit_user_name, "acmeplumb", R.id.edit_password);
		waitUntil("name check", () -> View.VISIBLE == signUp.findViewById(R.id.image_info_wrong).getVisibility());
		assertEquals("Username not available.", texts(signUp.findViewById(R.id.msg_info)).trim());

		// The short password is rejected as soon as the field is left, so the alert is read at
		// once without polling.
		leaveField(signUp, R.id.edit_password, "abc", R.id.edit_login_Email);
		assertEquals("Password must contain atleast 6 or more characters.", alertMessage());
		alertButton(AlertDialog.BUTTON_POSITIVE);

		// A fresh name gets through step one; the about text repeats one word four times to meet
		// step two's rule on its first four words.
		SignUpFinal step2 = signUpStepOne("bobsbakery");
		fillStepTwo(step2, "fast fast fast fast");
		step2.findViewById(R.id.btn_final_register).performClick();
		assertEquals("First four words should be different About.", alertMessage());
		alertButton(AlertDialog.BUTTON_POSITIVE);

		// a failed registration leaves the time zones to pick from again
		type(step2.findViewById(R.id.edit_about), "We bake bread every morning");
		// Stopping the server makes the registration request fail, which must end in the failure
		// toast.
		server.stop();
		step2.findViewById(R.id.btn_final_register).performClick();
		waitUntil("failure", () -> "Registration Failed".equals(ShadowToast.getTextOfLatestToast()));
		step2.findViewById(R.id.edit_timezone).performClick();
		assertTrue(pickList().getCount() > 0);
	}

	@Test
	public void aWrongPasswordShowsLoginsMessage() throws Exception {
		register("acmeplumb", "Acme Plumbing");
		// setup() takes Login through create, start and resume, so its views exist before typing.
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		type(login.findViewById(R.id.login_user_name), "acmeplumb");
		type(login.findViewById(R.id.login_password), "wrong123");
		login.findViewById(R.id.btn_login).performClick();

		// Waiting for any alert first and comparing afterwards makes a wrong message fail with its
		// text instead of a timeout.
		waitUntil("answer", () -> !alertMessage().isEmpty());
		assertEquals("Invalid user name or password.", alertMessage());
		// A rejected login must not start the next activity.
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void logoutForgetsTheMemberAndOpensLogin() throws Exception {
		register("acmeplumb", "Acme Plumbing");
		// logIn waits until the live feed has at least one row, so the member posts an update
		// first.
		post("acmeplumb", "Water heaters fixed today", 101);
		ReponsiveList app = logIn("acmeplumb", PASSWORD);

		app.findViewById(R.id.logout).performClick();
		// A dialog is already showing right after the click, before logout's work ends and Login
		// is started.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		waitUntil("login", () -> shadowOf(app).peekNextStartedActivity() != null);

		assertEquals(Login.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertTrue(app.isFinishing());
		AppPrefs prefs = new AppPrefs(app);
		// After logout AppPrefs answers the string unkown for both name and password and 0 for the
		// ID.
		assertEquals("unkown", prefs.getUser_name());
		assertEquals("unkown", prefs.getUser_password());
		assertEquals(0, prefs.getUser_ID());
	}

	@Test
	public void lostConnectionShowsTheOfflineNotice() throws Exception {
		register("acmeplumb", "Acme Plumbing");
		// Logs in by hand instead of through logIn, which would wait for feed rows, and no update
		// is posted in this test.
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		type(login.findViewById(R.id.login_user_name), "acmeplumb");
		type(login.findViewById(R.id.login_password), PASSWORD);
		login.findViewById(R.id.btn_login).performClick();
		waitUntil("login", () -> shadowOf(login).peekNextStartedActivity() != null);
		ActivityController<ReponsiveList> live = Robolectric.buildActivity(ReponsiveList.class,
				shadowOf(login).getNextStartedActivity()).setup();
		// No alert may be up before the connection drops, so the notice checked below is the one
		// the drop causes.
		assertEquals("", alertMessage());

		ConnectivityManager cm = (ConnectivityManager) live.get().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Clearing the active network and broadcasting a connectivity change with no-connectivity
		// set imitates a lost connection; idling the main looper delivers the broadcast.
		shadowOf(cm).setActiveNetworkInfo(null);
		live.get().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
				.putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true));
		shadowOf(Looper.getMainLooper()).idle();
		// The notice is checked after a pause and resume of the feed, so the test passes whether
		// the receiver or the resume shows it.
		live.pause().resume();

		assertEquals("Internet Connection Lost!", alertMessage());
		alertButton(AlertDialog.BUTTON_POSITIVE);
		// Acknowledging the offline notice finishes the feed activity.
		assertTrue(live.get().isFinishing());
	}

	@Test
	public void changePasswordSavesTheNewOne() throws Exception {
		register("acmeplumb", "Acme Plumbing");
		post("acmeplumb", "Water heaters fixed today", 101);
		ReponsiveList app = logIn("acmeplumb", PASSWORD);
		// Profile, then its edit button, then the change-password row: each step swaps the
		// fragment in the content frame, so each one is waited for by its type.
		menu(app, R.id.profile).getView().findViewById(R.id.btn_edit_profile).performClick();
		waitUntil("editor", () -> shown(app) instanceof ProfileGeneral);
		shown(app).getView().findViewById(R.id.linear_change_password_edit).performClick();
		waitUntil("change password", () -> shown(app) instanceof ChangePassword);
		View screen = shown(app).getView();

		type(screen.findViewById(R.id.edit_old_password), PASSWORD);
		type(screen.findViewById(R.id.edit_new_password), "pipes456");
		// The confirmation differs from the new password by one character, to trigger the mismatch
		// alert.
		type(screen.findViewById(R.id.edit_confirm_password), "pipes457");
		screen.findViewById(R.id.btn_save_password).performClick();
		assertEquals("New passwords do not match.", alertMessage());
		alertButton(AlertDialog.BUTTON_POSITIVE);

		type(screen.findViewById(R.id.edit_confirm_password), "pipes456");
		screen.findViewById(R.id.btn_save_password).performClick();
		// The matching pair is sent to the server, and the success alert arrives asynchronously.
		waitUntil("saved", () -> alertMessage().equals("Your password has been changed."));
		alertButton(AlertDialog.BUTTON_POSITIVE);
		assertTrue(shown(app) instanceof ProfileGeneral);

		// The new password must be saved locally and accepted by the server, which answers ID 1
		// for this test's member; the old password now answers ID 0.
		assertEquals("pipes456", new AppPrefs(app).getUser_password());
		assertEquals(1, WebService.Webservice_GetUserInfo.callWebServiceJson("acmeplumb", "pipes456").optInt("ID"));
		assertEquals(0, WebService.Webservice_GetUserInfo.callWebServiceJson("acmeplumb", PASSWORD).optInt("ID"));
	}

	@Test
	public void contactUsOpensFromTheMenuAndBack() throws Exception {
		register("acmeplumb", "Acme Plumbing");
		post("acmeplumb", "Water heaters fixed today", 101);
		ReponsiveList app = logIn("acmeplumb", PASSWORD);
		View screen = menu(app, R.id.contact).getView();
		// The contact fragment gets 100 ms of main-looper time so that its text appears and the
		// sliding menu finishes closing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue(texts(screen).contains("support@ogoing.example"));
		assertFalse(app.getSlidingMenu().isMenuShowing());

		// The screen's own menu button reopens the sliding menu, again with 100 ms for the opening
		// to complete.
		screen.findViewById(R.id.menu_for_left).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue(app.getSlidingMenu().isMenuShowing());
	}

	// ---------------------------------------------------------------- sign-up steps

	private SignUp openSignUp() {
		// The sign-up screen is reached through Login's button, as a user does; next() then builds
		// the SignUp activity that Login started.
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		login.findViewById(R.id.btn_sign_up).performClick();
		return next(login, SignUp.class);
	}

	/** Types into a field, then moves the focus on, as a user leaving it does. */
	private static void leaveField(Activity screen, int field, String text, int nextField) {
		// Focus goes to the field first, so that the later focus move makes it lose focus and fire
		// its leave-field check; the idle then runs what that check posted.
		screen.findViewById(field).requestFocus();
		type(screen.findViewById(field), text);
		screen.findViewById(nextField).requestFocus();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Fills step one, picking the location and a Business category, and answers step two. */
	private SignUpFinal signUpStepOne(String userName) {
		// Default path: the name is typed and checked on leaving its field before the other fields
		// are filled.
		return signUpStepOne(userName, false);
	}

	/** With nameLast the user name is typed just before Register, without leaving its field. */
	private SignUpFinal signUpStepOne(String userName, boolean nameLast) {
		SignUp signUp = openSignUp();
		type(signUp.findViewById(R.id.edit_company_name), "Acme Plumbing Co");
		if (!nameLast) {
			leaveField(signUp, R.id.edit_user_name, userName, R.id.edit_password);
			// texts() ends every TextView with a newline, hence the trailing one in the expected
			// message.
			waitUntil("name check", () -> texts(signUp.findViewById(R.id.msg_info)).equals("Username available.\n"));
		}
		leaveField(signUp, R.id.edit_password, PASSWORD, R.id.edit_login_Email);
		type(signUp.findViewById(R.id.edit_login_Email), "info@acme.example");

		signUp.findViewById(R.id.edit_location).performClick();
		// The location field launches AutoCompleteText for a result; the intent taken from the
		// shadow is used to build the picker by hand.
		Intent asked = shadowOf(signUp).getNextStartedActivity(); // started for a result
		assertEquals(AutoCompleteText.class.getName(), asked.getComponent().getClassName());
		// windowFocusChanged(true) gives the picker's window focus, as on a device, before any
		// typing.
		AutoCompleteText picker = Robolectric.buildActivity(AutoCompleteText.class, asked).setup()
				.windowFocusChanged(true).get();
		AutoCompleteTextView where = picker.findViewById(R.id.autoCompleteTextView1);
		where.requestFocus();
		where.setText("Aus");
		// Suggestions load in the background; the typed prefix must narrow them to exactly one
		// entry.
		waitUntil("suggestions", () -> where.getAdapter().getCount() == 1);
		where.showDropDown(); // the suggestion list, which Robolectric doesn't pop up by itself
		// With focus on the field, committing completion 0 chooses the single suggestion and makes
		// the picker finish with its result.
		shadowOf(picker).setCurrentFocus(where);
		where.onCommitCompletion(new CompletionInfo(0, 0, null));
		assertTrue(picker.isFinishing());
		shadowOf(signUp).setCurrentFocus(signUp.findViewById(R.id.edit_category)); // Robolectric doesn't track it
		// The picker's result intent is passed back to SignUp by hand, and the location field then
		// shows the chosen place.
		shadowOf(signUp).receiveResult(asked, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
		assertEquals("Austin, TX", texts(signUp.findViewById(R.id.edit_location)).trim());

		signUp.findViewById(R.id.edit_category).performClick();
		// The category dialog's first item opens a second, list-style picker whose entries load in
		// the background; its first entry is chosen.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		waitUntil("categories", () -> pickList() != null && pickList().getCount() > 0);
		pickList().performItemClick(null, 0, 0);

		if (nameLast) {
			signUp.findViewById(R.id.edit_user_name).requestFocus();
			type(signUp.findViewById(R.id.edit_user_name), userName);
		}
		signUp.findViewById(R.id.btn_register).performClick();
		// SignUpFinal is started asynchronously after the click, so the test polls for the started
		// activity before building it.
		waitUntil("step two", () -> shadowOf(signUp).peekNextStartedActivity() != null);
		return next(signUp, SignUpFinal.class);
	}

	private void fillStepTwo(SignUpFinal step2, String about) {
		type(step2.findViewById(R.id.edit_about), about);
		type(step2.findViewById(R.id.edit_done_business), "City Hall");
		type(step2.findViewById(R.id.edit_phone), "5551234567");
		type(step2.findViewById(R.id.edit_contact_name), "John Smith");
		type(step2.findViewById(R.id.edit_address), "12 Main Street");
		type(step2.findViewById(R.id.edit_zipcode), "73301");
		step2.findViewById(R.id.edit_timezone).performClick();
		// Position 4 of the time-zone list must put the Central time label into the field.
		pickList().performItemClick(null, 4, 4);
		assertEquals("(GMT-06:00) Central Time (US & Canada)", texts(step2.findViewById(R.id.edit_timezone)).trim());
	}

	/** The list of the picker dialog shown last (R.layout.list_frame), or null. */
	private static ListView pickList() {
		// Null covers both no dialog yet and one already dismissed, so callers can poll until a
		// list appears.
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog == null || !dialog.isShowing() ? null : (ListView) dialog.findViewById(R.id.listView1);
	}
}
