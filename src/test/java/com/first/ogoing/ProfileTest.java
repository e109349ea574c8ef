/*
 * Exercises the member's own profile under Robolectric: the summary and the lists it opens, the
 * editor and its saved values, its validation, and a picture change. Each test seeds a member and
 * a post, logs in, and reaches the editor through editor, which waits until the server has filled
 * the zip field before anything is typed. Results are checked twice where possible, once on screen
 * and once by reading the stored member back through the WebService calls. open walks from the
 * profile to a list screen and back with the fragment back stack, so later taps can reuse the same
 * profile view.
 */
package com.first.ogoing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.CompletionInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.first.try_flymenu.ReponsiveList;
import com.first.try_flymenu.adapter.RespChangImage;
import com.first.webservice.WebService;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.MemoryCacheUtil;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Own profile: view it, edit it, change the picture. */
public class ProfileTest extends OgoingScreens {

	@Test
	public void ownProfileShowsTheMemberAndOpensItsLists() throws Exception {
		int acme = register("acmeplumb", "Acme Plumbing");
		int bakery = register("bestbakery", "Best Bakery");
		post("acmeplumb", "Water heaters fixed today", 101);
		// The two follows, a review rated 4 and one message give each counter on the profile a
		// single entry, matching the 1s and the 4.0 rating checked below.
		WebService.Webservice_FollowUser.callWebServiceJson(bakery, acme, true);
		WebService.Webservice_FollowUser.callWebServiceJson(acme, bakery, true);
		WebService.Webservice_AddUserRating.callWebServiceJson("bestbakery", PASSWORD, "Reliable and on time, highly recommended", "" + acme, "4");
		WebService.Webservice_SendMsg.callWebServiceJson("bestbakery", PASSWORD, "Do you service Round Rock?", "" + acme, "1", "0");
		ReponsiveList app = logIn("acmeplumb", PASSWORD);

		Fragment profile = menu(app, R.id.profile);
		View v = profile.getView();
		waitUntil("profile", () -> texts(v).contains("Acme Plumbing's Profile"));
		// The expected string lists every text of the profile in layout order, each followed by a
		// newline, so a moved or reworded label fails here.
		assertEquals("Menu\nAcme Plumbing's Profile\nacmeplumb\nAcme Plumbing\nhttp://acmeplumb.example\nReviews\n"
				+ "1\nUpdates\n1\nFollowers\n1\nFollowing\nEdit profile\nMessages\n", texts(v));
		// The rating bar must show the single review's 4 within 0.01.
		assertEquals(4.0f, ((RatingBar) v.findViewById(R.id.rating_profile_default)).getRating(), 0.01f);

		// Each open taps one counter or row, waits for that screen to show text from the seeded
		// data, and returns to the same profile fragment.
		open(app, v, R.id.txt_updates_count_profile, Updates.class, "Water heaters fixed today");
		open(app, v, R.id.txt_followers_count_profile, Follower.class, "Best Bakery");
		open(app, v, R.id.txt_following_count_profile, Following.class, "Best Bakery");
		open(app, v, R.id.linear_message_profile, Messages.class, "Do you service Round Rock?");
		open(app, v, R.id.rating_profile_defaultlayout, Reviews.class, "Reliable and on time");
	}

	@Test
	public void editProfileSavesTheNewValues() throws Exception {
		ReponsiveList app = logInWithAPost();
		View edit = editor(app);
		TextView location = edit.findViewById(R.id.txt_location_general);
		// The location field starts another activity for a result, and the picker is built from
		// that same intent so it receives the same extras.
		location.performClick();
		IntentForResult asked = shadowOf(app).getNextStartedActivityForResult();
		AutoCompleteText picker = Robolectric.buildActivity(AutoCompleteText.class, asked.intent).setup().get();
		AutoCompleteTextView city = picker.findViewById(R.id.autoCompleteTextView1);
		// Robolectric reports focus only after setCurrentFocus, so the field is both focused and
		// set as current before typing.
		city.requestFocus();
		shadowOf(picker).setCurrentFocus(city);
		city.setText("Rou");
		// Typing Rou must yield exactly one suggestion from the server before the dropdown is
		// used.
		waitUntil("suggestions", () -> city.getAdapter().getCount() == 1);
		city.showDropDown();
		// Committing a completion picks it, after which the picker must be finishing. Its result
		// code and intent are then passed back to the profile activity by hand.
		city.onCommitCompletion(new CompletionInfo(0, 0, "Round Rock, TX"));
		assertTrue(picker.isFinishing());
		shadowOf(app).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		assertEquals("Round Rock, TX", location.getText().toString());

		TextView category = edit.findViewById(R.id.txt_category_profile);
		category.performClick();
		// The category field first opens an alert list, and its item 1 leads to a dialog whose
		// list is loaded from the server.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		waitUntil("categories", () -> ShadowDialog.getLatestDialog().findViewById(R.id.listView1) != null
				&& rowCount(ShadowDialog.getLatestDialog().findViewById(R.id.listView1)) > 0);
		ListView categories = ShadowDialog.getLatestDialog().findViewById(R.id.listView1);
		// Position 1 of the loaded list must be Consultants, which is then clicked, shown in the
		// field and stored.
		assertEquals("Consultants", categories.getItemAtPosition(1));
		shadowOf(categories).performItemClick(1);
		assertEquals("Consultants", category.getText().toString());

		type(edit.findViewById(R.id.txt_company_profile), "Acme Plumbing Pros");
		type(edit.findViewById(R.id.txt_info_profile), "www.acmepros.example");
		type(edit.findViewById(R.id.txt_oneline_profile), "Fast friendly licensed plumbers");
		type(edit.findViewById(R.id.txt_phonenumber_profile), "5559876543");
		// Saving answers with an alert, which is waited for and dismissed before the profile is
		// reopened from the menu.
		edit.findViewById(R.id.Save).performClick();
		waitUntil("saved", () -> alertMessage().equals("Account details have been Successfully updated."));
		alertButton(AlertDialog.BUTTON_POSITIVE);

		View profile = menu(app, R.id.profile).getView();
		waitUntil("profile", () -> texts(profile).contains("Acme Plumbing Pros's Profile"));
		assertTrue(texts(profile), texts(profile).contains("Acme Plumbing Pros\nwww.acmepros.example\n"));
		// The member is read back by user name; its Location, CategoryName and MobileNo keys show
		// that the edited values reached the server.
		JSONObject stored = WebService.Webservice_GetUserInfoByUserName.callWebServiceJson("acmeplumb");
		assertEquals("Round Rock, TX", stored.getString("Location"));
		assertEquals("Consultants", stored.getString("CategoryName"));
		assertEquals("5559876543", stored.getString("MobileNo"));
	}

	@Test
	public void anEmptyFieldOrABadWebsiteIsRefused() throws Exception {
		ReponsiveList app = logInWithAPost();
		View edit = editor(app);
		// Emptying the zip field alone makes Save refuse with the all-fields alert.
		type(edit.findViewById(R.id.txt_zip_profile), "");
		edit.findViewById(R.id.Save).performClick();
		assertEquals("All fields are required to Save Profile.", alertMessage());
		alertButton(AlertDialog.BUTTON_POSITIVE);

		type(edit.findViewById(R.id.txt_zip_profile), "73301");
		// With every field filled, a website that is not a URL is refused, and the stored
		// moreInfoURL stays the one set at registration.
		type(edit.findViewById(R.id.txt_info_profile), "not a url");
		edit.findViewById(R.id.Save).performClick();
		assertEquals("Please enter valid url.", alertMessage());
		assertEquals("http://acmeplumb.example", WebService.Webservice_GetUserInfoByUserName.callWebServiceJson("acmeplumb").getString("moreInfoURL"));
	}

	@Test
	public void aNewPictureIsPostedAndShownOnTheProfile() throws Exception {
		ReponsiveList app = logInWithAPost();
		File jpeg = new File(app.getCacheDir(), "shop.jpg");
		// ImageIO writes a 120 by 90 JPEG; the preview's width and the final picture's height
		// check that these sizes survive.
		ImageIO.write(new BufferedImage(120, 90, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
		// The content URI built below reaches this provider through its authority, and its path is
		// the file's path.
		Robolectric.setupContentProvider(Gallery.class, Gallery.AUTHORITY);

		editor(app).findViewById(R.id.change_image).performClick();
		waitUntil("change image", () -> shown(app) instanceof RespChangImage);
		View change = shown(app).getView();
		// In the change-image screen, the view with id follow opens the source alert.
		change.findViewById(R.id.follow).performClick();
		assertEquals("From where to select Image?", alertMessage());
		alertButton(AlertDialog.BUTTON_POSITIVE);
		IntentForResult asked = shadowOf(app).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_CHOOSER, asked.intent.getAction());
		shadowOf(app).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://" + Gallery.AUTHORITY + jpeg.getPath())));
		// Once the result arrives, the preview holds the decoded picture, 120 pixels wide like the
		// file.
		assertEquals(120, bitmap(change.findViewById(R.id.img_chng)).getWidth());
		change.findViewById(R.id.Save_profile).performClick();
		// This screen confirms with a toast, not an alert.
		waitUntil("posted", () -> "Posted Successfully".equals(ShadowToast.getTextOfLatestToast()));

		// The stored ImageURL must point at the first picture on the test server, whose port is
		// read from server.
		String url = WebService.Webservice_GetUserByUserId.callWebServiceJson("acmeplumb", PASSWORD, new AppPrefs(app).getUser_ID())
				.getString("ImageURL");
		assertEquals("http://localhost:" + server.getPort() + "/pictures/1.jpg", url);
		waitUntil("new profile", () -> shown(app) instanceof Profile);
		ImageView picture = shown(app).getView().findViewById(R.id.image_profile_default);
		// The profile's image view must hold a bitmap that the loader's memory cache holds for
		// that URL, which shows it came from the new address.
		waitUntil("the picture from " + url, () -> MemoryCacheUtil.findCachedBitmapsForImageUri(url, ImageLoader.getInstance().getMemoryCache())
				.contains(bitmap(picture)));
		assertEquals(90, bitmap(picture).getHeight());
	}

	/**
	 * Returns null when the view has no drawable or its drawable is not a BitmapDrawable.
	 */
	private static Bitmap bitmap(View image) {
		Drawable drawable = ((ImageView) image).getDrawable();
		return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
	}

	private ReponsiveList logInWithAPost() throws Exception {
		register("acmeplumb", "Acme Plumbing");
		post("acmeplumb", "Water heaters fixed today", 101);
		return logIn("acmeplumb", PASSWORD);
	}

	/** Opens Profile, then its editor, and waits for the fields to be filled from the server. */
	private View editor(ReponsiveList app) {
		View profile = menu(app, R.id.profile).getView();
		// Matching on "'s Profile" fits any member name, so the edit button is tapped only after
		// the profile has loaded.
		waitUntil("profile", () -> texts(profile).contains("'s Profile"));
		profile.findViewById(R.id.btn_edit_profile).performClick();
		waitUntil("editor", () -> shown(app) instanceof ProfileGeneral);
		View edit = shown(app).getView();
		// A non-empty zip field marks that the editor's fields have been filled from the server.
		waitUntil("fields", () -> ((TextView) edit.findViewById(R.id.txt_zip_profile)).length() > 0);
		return edit;
	}

	/** Taps a view of the profile, waits for the screen it opens to show the text, and goes back. */
	private void open(ReponsiveList app, View profileView, int id, Class<? extends Fragment> screen, String text) {
		// The profile fragment is kept so that the return can be checked by identity after
		// popping.
		Fragment profile = shown(app);
		profileView.findViewById(id).performClick();
		waitUntil(screen.getSimpleName(), () -> screen.isInstance(shown(app)));
		View list = shown(app).getView();
		waitUntil(text, () -> texts(list).contains(text));
		// popBackStack is asynchronous, hence the wait until the kept fragment is shown again.
		app.getSupportFragmentManager().popBackStack();
		waitUntil("back", () -> shown(app) == profile);
	}
}
