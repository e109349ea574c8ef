/*
 * Drives the member-profile screens under Robolectric against the server the app talks to. Each
 * test seeds members, updates, follows or reviews through WebService calls, logs one member in,
 * and moves through screens by clicking views. It then checks screen text, toasts and alerts, and
 * reads state back from the server through WebService. The helpers build on one another: opened
 * waits for a fragment class to be on top, profile also waits for the details to load, and
 * newBusinessRow and profileOf find a member on New business and open their profile. acme and bob
 * are set only by members, so any test that uses them calls members first.
 */
package com.first.ogoing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.first.data.HomeData;
import com.first.data.MessageData;
import com.first.try_flymenu.ReponsiveList;
import com.first.webservice.WebService;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** People: a member's profile, follow, recommend and reviews, messages, a member's updates, following and followers. */
public class PeopleTest extends OgoingScreens {

	/**
	 * Ids that register answers for the two seeded members, used as the follower and followed
	 * arguments of FollowUser. bob is also passed, as a string, as the rated member of a review.
	 * Both stay zero until members runs.
	 */
	private int acme, bob;

	/** Acme (who logs in) and Bob's Bakery, whose bio mentions him. */
	private void members() throws Exception {
		acme = register("acmeplumb", "Acme Plumbing");
		bob = register("bobsbakery", "Bob's Bakery");
		// The bio holds an @-mention of the member's own user name, which
		// readAMembersReviewsFromTheirStars taps to open a profile;
		// aMembersProfileShowsTheirDetailsAndUpdates checks it under About.
		WebService.Webservice_EditProfile.callWebServiceJson("bobsbakery", PASSWORD, "Bob's Bakery", "Jo Smith", 7,
				"bobsbakery@example.com", "Round Rock, TX", "http://bobsbakery.example", "Ask @bobsbakery for rye", "City Hall",
				"5551234567", "12 Main Street", "78664");
	}

	/** The screen on top once it is of the given class. */
	private static <T extends Fragment> T opened(ReponsiveList app, Class<T> type) {
		// Polls until the fragment on top is an instance of type, then casts a second lookup; the
		// class's simple name labels the wait so a timeout says which screen never came.
		waitUntil(type.getSimpleName(), () -> type.isInstance(shown(app)));
		return type.cast(shown(app));
	}

	/** A profile screen once its details have loaded (and its wait dialogs are gone). */
	private static <T extends Fragment> T profile(ReponsiveList app, Class<T> type) {
		T profile = opened(app, type);
		// Loading counts as done once the header ends in 's Profile and the follow and unfollow
		// icons differ in visibility. Comparing the two icons accepts either follow state, so the
		// same wait serves followed and unfollowed members.
		waitUntil("profile details", () -> text(profile, R.id.header_profile_general).matches(".+'s Profile")
				&& profile.getView().findViewById(R.id.img_follow_profile_general).getVisibility()
						!= profile.getView().findViewById(R.id.img_unfollow_profile_general).getVisibility());
		return profile;
	}

	/** Opens New business and answers the row of the member with the given full name. */
	private static View newBusinessRow(ReponsiveList app, String fullName) {
		// menu switches to the New business screen; its pull-to-refresh list is then searched.
		View pull = menu(app, R.id.new_business).getView().findViewById(R.id.home_list_pull);
		waitUntil("new business", () -> rowCount(pull) > 0);
		// A row matches when its joined texts contain the full name followed by a line break, so a
		// longer name that merely starts with fullName does not match; the first match is
		// returned.
		for (int i = 0; i < rowCount(pull); i++)
			if (texts(row(pull, i)).contains(fullName + "\n"))
				return row(pull, i);
		// Failing here names the missing member at once, instead of a later null view hiding the
		// cause.
		throw new AssertionError("no row for " + fullName);
	}

	/** Opens a member's profile from their New business row. */
	private static UserDetails_withUpdates profileOf(ReponsiveList app, String fullName) {
		// The row's row_layout_all child takes the click, and the screen that opens must be a
		// UserDetails_withUpdates with its details loaded.
		newBusinessRow(app, fullName).findViewById(R.id.row_layout_all).performClick();
		return profile(app, UserDetails_withUpdates.class);
	}

	private static void click(Fragment screen, int id) {
		screen.getView().findViewById(id).performClick();
		// Idling the main looper runs whatever the click posted, so callers can assert right after
		// click without their own wait.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(Fragment screen, int id) {
		return ((TextView) screen.getView().findViewById(id)).getText().toString();
	}

	private static boolean visible(Fragment screen, int id) {
		return screen.getView().findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** Pulls a list down (at its top) or up (at its end) as the gesture's release does, and waits for the refresh. */
	@SuppressWarnings("unchecked")
	private static void pull(View view, boolean up) throws Exception {
		// Mimics the release of a pull gesture without synthesising touches. up = true asks for
		// more rows at the end of the list; false refreshes from the top.
		PullToRefreshBase<ListView> list = (PullToRefreshBase<ListView>) view;
		// Reflection is needed because both the listener field and setState are private to
		// PullToRefreshBase; a rename there makes getDeclaredField or getDeclaredMethod throw.
		Field field = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
		field.setAccessible(true);
		Method setState = PullToRefreshBase.class.getDeclaredMethod("setState", PullToRefreshBase.State.class, boolean[].class);
		setState.setAccessible(true);
		// The list is put into REFRESHING first, as a real release leaves it. The wait at the end
		// checks isRefreshing going false, which would pass at once if this state were never set.
		// The boolean array fills setState's varargs parameter.
		setState.invoke(list, PullToRefreshBase.State.REFRESHING, new boolean[] { true });
		// The listener is read after the state change and its up or down callback is called
		// directly. If the screen registered no two-way listener the field is null and the call
		// throws NullPointerException.
		PullToRefreshBase.OnRefreshListener2<ListView> listener = (PullToRefreshBase.OnRefreshListener2<ListView>) field.get(list);
		if (up)
			listener.onPullUpToRefresh(list);
		else
			listener.onPullDownToRefresh(list);
		// Returns only once the screen's load has ended the refresh, so callers can count rows
		// right after.
		waitUntil("refresh", () -> !list.isRefreshing());
	}

	/** The texts of the updates in the Home feed, one a line. */
	private static String homeFeed(ReponsiveList app) {
		// Going through menu makes Home the shown screen; callers that had a profile open end on
		// Home.
		View home = menu(app, R.id.home).getView().findViewById(R.id.home_list_pull);
		waitUntil("home feed", () -> rowCount(home) > 0);
		// Joins each row's text view with line breaks and no trailing one; a feed of two updates
		// compares equal to "newer\nolder".
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < rowCount(home); i++)
			out.append(i == 0 ? "" : "\n").append(((TextView) row(home, i).findViewById(R.id.text)).getText());
		return out.toString();
	}

	/**
	 * Both members post once. The second member's profile, opened from New business, must show
	 * their header, counts and About section, and their update list must hold only their own
	 * update, not the logged-in member's.
	 */
	@Test
	public void aMembersProfileShowsTheirDetailsAndUpdates() throws Exception {
		members();
		post("bobsbakery", "Fresh rye bread every morning", 101);
		post("acmeplumb", "Water heaters fixed today", 101);

		ReponsiveList app = logIn("acmeplumb", PASSWORD);
		UserDetails_withUpdates profile = profileOf(app, "Bob's Bakery");

		String screen = texts(profile.getView());
		// The prefix fixes the order of the top views: back label, header, user name, full name,
		// location, then each count above its label (1 update, 0 followers, 0 following).
		assertTrue(screen, screen.startsWith("Back\nbobsbakery's Profile\nbobsbakery\nBob's Bakery\nRound Rock, TX\n1\nUpdates\n0\nFollowers\n0\nFollowing\n"));
		assertTrue(screen, screen.contains("About\nAsk @bobsbakery for rye\nCategory\nPlumbing\n"));
		View updates = profile.getView().findViewById(R.id.listUpdates);
		waitUntil("updates", () -> rowCount(updates) > 0);
		assertEquals(1, rowCount(updates));
		assertTrue(texts(row(updates, 0)), texts(row(updates, 0)).contains("Bob's Bakery\nbobsbakery\nFresh rye bread every morning\n"));
	}

	/**
	 * A profile for id "999", which no registered member has, is added by hand. Hiding the live
	 * screen and adding to the back stack means a pop shows it again; the last assertion checks
	 * that dismissing the not-found alert gets back there.
	 */
	@Test
	public void anUnknownMemberHasNoProfile() throws Exception {
		members();
		post("acmeplumb", "Water heaters fixed today", 101);
		ReponsiveList app = logIn("acmeplumb", PASSWORD);
		Fragment live = shown(app);
		FragmentManager fm = app.getSupportFragmentManager();
		fm.beginTransaction().hide(live).add(R.id.content_frame,
				new UserDetails_withUpdates(app, 2, ImageLoader.getInstance(), null, "999", true), "UserDetails").addToBackStack("UserDetails").commit();
		waitUntil("alert", () -> alertMessage().equals("Profile doesn't exist."));
		alertButton(AlertDialog.BUTTON_POSITIVE);
		assertEquals(live, shown(app));
	}

	/**
	 * Following from the profile swaps the icons. A fresh profile then shows one follower and the
	 * unfollow icon, and Home shows the followed member's update above the own one, since it was
	 * posted later. Unfollowing reverses all three.
	 */
	@Test
	public void followAndUnfollowFromTheProfile() throws Exception {
		members();
		post("acmeplumb", "Water heaters fixed today", 101);
		post("bobsbakery", "Fresh rye bread every morning", 101);
		ReponsiveList app = logIn("acmeplumb", PASSWORD);

		UserDetails_withUpdates profile = profileOf(app, "Bob's Bakery");
		assertTrue(visible(profile, R.id.img_follow_profile_general));
		click(profile, R.id.img_follow_profile_general);
		waitUntil("unfollow icon", () -> visible(profile, R.id.img_unfollow_profile_general));
		assertFalse(visible(profile, R.id.img_follow_profile_general));

		// A new profile is opened rather than reading the old one, so the count and icon come from
		// a fresh load of the follow state.
		UserDetails_withUpdates reopened = profileOf(app, "Bob's Bakery");
		assertEquals("1", text(reopened, R.id.followerCount));
		assertTrue(visible(reopened, R.id.img_unfollow_profile_general));
		assertEquals("Fresh rye bread every morning\nWater heaters fixed today", homeFeed(app));

		// Each profileOf opens a new screen, so again and the profile read on the follower-count
		// line are separate loads.
		UserDetails_withUpdates again = profileOf(app, "Bob's Bakery");
		click(again, R.id.img_unfollow_profile_general);
		waitUntil("follow icon", () -> visible(again, R.id.img_follow_profile_general));
		assertEquals("0", text(profileOf(app, "Bob's Bakery"), R.id.followerCount));
		assertEquals("Water heaters fixed today", homeFeed(app));
	}

	/**
	 * The logged-in member recommends the second member with a four-star rating. A message under
	 * the length limit is refused with a toast before anything is sent. The accepted message and
	 * rating must reach the server as the only review.
	 */
	@Test
	public void recommendAMember() throws Exception {
		members();
		post("acmeplumb", "Water heaters fixed today", 101);
		ReponsiveList app = logIn("acmeplumb", PASSWORD);
		UserDetails_withUpdates profile = profileOf(app, "Bob's Bakery");

		click(profile, R.id.img_recommend_profile_general);
		Recommend recommend = opened(app, Recommend.class);
		assertEquals("Bob's Bakery", text(recommend, R.id.textName));
		// Clicking the fourth rating view sets the rating that later reads back as "4".
		click(recommend, R.id.ratingView4);
		type(recommend.getView().findViewById(R.id.editTextMessage), "good");
		click(recommend, R.id.button2);
		// The toast is compared exactly, leading and trailing spaces included.
		assertEquals(" Minimum 20 and maximum 200 words are allowed ", ShadowToast.getTextOfLatestToast());

		// a blocked word is dropped from the message as it is typed, a longer word holding it stays
		type(recommend.getView().findViewById(R.id.editTextMessage), "");
		type(recommend.getView().findViewById(R.id.editTextMessage), "their badge printer was bad but fixed fast");
		// Typed in one go, the standalone blocked word disappears but both spaces around it stay,
		// giving two spaces between "was" and "but".
		assertEquals("their badge printer was  but fixed fast", text(recommend, R.id.editTextMessage));
		type(recommend.getView().findViewById(R.id.editTextMessage), "");
		// typeKeys answers the field after typing key by key: "badge bad " becomes "badge  ", with
		// the blocked word dropped once the space after it is typed.
		assertEquals("badge  ", typeKeys(recommend.getView().findViewById(R.id.editTextMessage), "badge bad "));

		type(recommend.getView().findViewById(R.id.editTextMessage), "Reliable and on time, highly recommended");
		click(recommend, R.id.button2);
		waitUntil("sent", () -> alertMessage().equals("Recommends Successfully."));
		// After the success alert the Recommend screen is gone and the same profile fragment is on
		// top again.
		assertEquals(profile, shown(app));
		ArrayList<HomeData> reviews = WebService.Webservice_GetReviewsByPageType.callWebServiceJson("acmeplumb", PASSWORD, "bobsbakery");
		assertEquals(1, reviews.size());
		assertEquals("Reliable and on time, highly recommended", reviews.get(0).getText());
		// The rating comes back from the server as the string "4", matching the fourth rating
		// view.
		assertEquals("4", reviews.get(0).getUserRating());
	}

	/**
	 * A third member reviews the second through WebService. The logged-in member reaches the
	 * second member through the @-mention in the bio, which opens the plain UserDetails screen,
	 * not UserDetails_withUpdates. Tapping the stars opens Reviews with that one review.
	 */
	@Test
	public void readAMembersReviewsFromTheirStars() throws Exception {
		members();
		register("carlscars", "Carl's Cars");
		// The rated member's id goes as a string, and the rating "4" is what the row's bar shows
		// later.
		WebService.Webservice_AddUserRating.callWebServiceJson("carlscars", PASSWORD, "Best bread in the county, always fresh", "" + bob, "4");
		ReponsiveList app = logIn("acmeplumb", PASSWORD);

		// the @-mention in Bob's bio on New business opens UserDetails
		TextView bio = newBusinessRow(app, "Bob's Bakery").findViewById(R.id.TextView_Text);
		// Every clickable span that is not a URLSpan is clicked, so web links in the bio are
		// skipped and only the mention opens a screen.
		for (ClickableSpan span : ((Spanned) bio.getText()).getSpans(0, bio.length(), ClickableSpan.class))
			if (!(span instanceof URLSpan))
				span.onClick(bio);
		UserDetails details = profile(app, UserDetails.class);
		assertEquals("bobsbakery's Profile", text(details, R.id.header_profile_general));

		// The stars get a down and an up 50 ms apart at (1,1) with the same down time, a tap as
		// raw touch events rather than performClick.
		long now = SystemClock.uptimeMillis();
		View stars = details.getView().findViewById(R.id.ratingBar);
		stars.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		stars.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
		Reviews reviews = opened(app, Reviews.class);
		View list = reviews.getView().findViewById(R.id.home_list_pull);
		waitUntil("reviews", () -> rowCount(list) > 0);
		assertEquals(1, rowCount(list));
		View row = row(list, 0);
		String shown = texts(row);
		assertTrue(shown, shown.contains("Carl's Cars\ncarlscars\n") && shown.contains("Recommends  bobsbakery\n")
				&& shown.contains("Best bread in the county, always fresh\n"));
		// Zero tolerance: the bar must show exactly the four stars sent.
		assertEquals(4f, ((RatingBar) row.findViewById(R.id.ratingBar_row)).getRating(), 0f);
	}

	/**
	 * A message sent from the profile must reach the other member's inbox with the sender's full
	 * name. A second send must still be stored although the activity is recreated while it runs.
	 */
	@Test
	public void messageAMember() throws Exception {
		members();
		post("acmeplumb", "Water heaters fixed today", 101);
		ReponsiveList app = logIn("acmeplumb", PASSWORD);
		UserDetails_withUpdates profile = profileOf(app, "Bob's Bakery");

		click(profile, R.id.img_message_profile_general);
		SendMessage_following compose = opened(app, SendMessage_following.class);
		assertEquals("Bob's Bakery", text(compose, R.id.textName));
		click(compose, R.id.sendButton);
		// An empty body is refused locally with a toast, before any request.
		assertEquals("Please enter message body", ShadowToast.getTextOfLatestToast());

		// "assist ass " leaves "assist  ": the standalone blocked word goes, and the longer word
		// containing it stays.
		assertEquals("assist  ", typeKeys(compose.getView().findViewById(R.id.editTextMessage), "assist ass "));
		type(compose.getView().findViewById(R.id.editTextMessage), "Do you service Round Rock?");
		click(compose, R.id.sendButton);
		waitUntil("sent", () -> alertMessage().equals("Message sent Successfully."));
		// The compose screen closes after sending and the same profile fragment shows again.
		assertEquals(profile, shown(app));
		// The recipient's inbox is read with the recipient's own credentials; the sender appears
		// by full name.
		ArrayList<MessageData> inbox = WebService.Webservice_GetUserInbox.callWebServiceJson("bobsbakery", PASSWORD, 1, 1);
		assertEquals(1, inbox.size());
		assertEquals("Do you service Round Rock?", inbox.get(0).getText());
		assertEquals("Acme Plumbing", inbox.get(0).getFullName());

		// The app is re-created while a second message is sent: the send still ends without a crash.
		click(profile, R.id.img_message_profile_general);
		compose = opened(app, SendMessage_following.class);
		type(compose.getView().findViewById(R.id.editTextMessage), "And Austin?");
		// A task queued first on AsyncTask's serial executor blocks it on this latch. The send
		// task the click queues waits behind it, so it cannot run until after recreate.
		CountDownLatch hold = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(() -> {
			try {
				hold.await();
			} catch (InterruptedException e) {
				// Runnable cannot throw checked exceptions, so an interrupt is rethrown unchecked.
				throw new RuntimeException(e);
			}
		});
		click(compose, R.id.sendButton);
		started.recreate();
		// Releasing the latch lets the send finish against the destroyed screen; waitForTasks then
		// drains the queue before the inbox is counted.
		hold.countDown();
		waitForTasks();
		// Two messages show the second send reached the server despite the recreation.
		assertEquals(2, WebService.Webservice_GetUserInbox.callWebServiceJson("bobsbakery", PASSWORD, 1, 1).size());
	}

	/**
	 * The second member posts 12 updates. The profile shows the count 12, and tapping it opens
	 * Updates with a first page of 10. Pulling up loads the other 2, and rows come newest first,
	 * so row i shows batch 12 - i (row 0 is batch 12, row 11 is batch 1).
	 */
	@Test
	public void aMembersUpdatesArePaged() throws Exception {
		members();
		post("acmeplumb", "Water heaters fixed today", 101);
		for (int i = 1; i <= 12; i++)
			post("bobsbakery", "Bread batch " + i, 101);
		ReponsiveList app = logIn("acmeplumb", PASSWORD);
		UserDetails_withUpdates profile = profileOf(app, "Bob's Bakery");
		// The count is also the control that opens the Updates screen.
		assertEquals("12", text(profile, R.id.updatesCount));

		click(profile, R.id.updatesCount);
		Updates updates = opened(app, Updates.class);
		View list = updates.getView().findViewById(R.id.home_list_pull);
		waitUntil("updates", () -> rowCount(list) > 0);
		assertEquals(10, rowCount(list));
		pull(list, true);
		assertEquals(12, rowCount(list));
		for (int i = 0; i < 12; i++) {
			String row = texts(row(list, i));
			assertTrue(row, row.contains("Bob's Bakery\nbobsbakery\nBread batch " + (12 - i) + "\n"));
		}
	}

	/** The full names of a member list's rows, one a line. */
	private static String names(View list) {
		// Joins each row's full_name_follow text with line breaks and no trailing one, the form
		// the following and follower assertions compare against.
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < rowCount(list); i++)
			out.append(i == 0 ? "" : "\n").append(((TextView) row(list, i).findViewById(R.id.full_name_follow)).getText());
		return out.toString();
	}

	/**
	 * The logged-in member follows the second member first, then Member 11 down to Member 1, and
	 * the second member follows back. Following lists the most recent follow first in pages of 10.
	 * A pull down picks up a later follow at the top. Rows of Following, a profile's follower list
	 * and Followers each lead to the right profile.
	 */
	@Test
	public void followingAndFollowersLists() throws Exception {
		members();
		post("acmeplumb", "Water heaters fixed today", 101);
		WebService.Webservice_FollowUser.callWebServiceJson(acme, bob, true);
		WebService.Webservice_FollowUser.callWebServiceJson(bob, acme, true);
		// Each name is inserted at the front, so after the loop followed reads "Member 1\n"
		// through "Member 11\n", the order of newest follow first.
		StringBuilder followed = new StringBuilder();
		for (int i = 11; i >= 1; i--) {
			WebService.Webservice_FollowUser.callWebServiceJson(acme, register("member" + i, "Member " + i), true);
			followed.insert(0, "Member " + i + "\n");
		}
		ReponsiveList app = logIn("acmeplumb", PASSWORD);

		View following = menu(app, R.id.following).getView().findViewById(R.id.home_list_pull);
		waitUntil("following", () -> rowCount(following) > 0);
		// The first page holds 10 of the 12 follows; pulling up loads the last two.
		assertEquals(10, rowCount(following));
		pull(following, true);
		assertEquals(followed + "Bob's Bakery", names(following));
		WebService.Webservice_FollowUser.callWebServiceJson(acme, register("member12", "Member 12"), true);
		// Pulling down refreshes from the top, which brings Member 12, followed after the list
		// first loaded, to row 0.
		pull(following, false);
		assertEquals("Member 12\n" + followed + "Bob's Bakery", names(following));
		// Row 12 is the thirteenth and last row, the member followed first.
		row(following, 12).findViewById(R.id.row_layout_all_follow).performClick();
		UserDetails_withUpdates profile = profile(app, UserDetails_withUpdates.class);
		assertEquals("bobsbakery's Profile", text(profile, R.id.header_profile_general));

		// The follower count opens the profile member's follower list, whose only follower is the
		// logged-in member.
		click(profile, R.id.followerCount);
		View bobsFollowers = opened(app, Follower.class).getView().findViewById(R.id.home_list_pull);
		waitUntil("bob's followers", () -> rowCount(bobsFollowers) > 0);
		assertEquals("Acme Plumbing", names(bobsFollowers));

		// The logged-in member's own followers: only the second member followed back.
		View followers = menu(app, R.id.followers).getView().findViewById(R.id.home_list_pull);
		waitUntil("followers", () -> rowCount(followers) > 0);
		assertEquals("Bob's Bakery", names(followers));
		row(followers, 0).findViewById(R.id.row_layout_all_follow).performClick();
		assertEquals("bobsbakery's Profile", text(profile(app, UserDetails_withUpdates.class), R.id.header_profile_general));
	}

	@Test
	public void profileUpdatesOfferDeleteOnlyOnOwnUpdates() throws Exception {
		members();
		post("acmeplumb", "Water heaters fixed today", 101);
		post("bobsbakery", "Fresh rye bread every morning", 101);
		ReponsiveList app = logIn("acmeplumb", PASSWORD);

		for (String member : new String[] { "Acme Plumbing", "Bob's Bakery" }) {
			View updates = profileOf(app, member).getView().findViewById(R.id.listUpdates);
			waitUntil("updates", () -> rowCount(updates) > 0);
			View row = row(updates, 0);
			boolean own = member.equals("Acme Plumbing");
			// The member name is the assertion message, so a failure says which profile was wrong.
			assertEquals(member, own, row.findViewById(R.id.Delete).getVisibility() == View.VISIBLE);
			assertEquals(member, !own, row.findViewById(R.id.Reply).getVisibility() == View.VISIBLE);
		}
	}
}
