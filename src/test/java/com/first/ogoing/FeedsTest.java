/*
 * Checks the feed screens after login under Robolectric: the live feed, the home feed, a category
 * feed reached from What's Going On, and the featured-member popup. Members and posts are created
 * through WebService before logIn, so every list starts from known server data. Each test reads
 * rows through the inherited row, rowCount and texts helpers and waits for asynchronous loads with
 * waitUntil. pull imitates the finger drags that load the next page or reload the first one, and
 * resume repeats the pause and resume that bring up the popup.
 */
package com.first.ogoing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.first.try_flymenu.ReponsiveList;
import com.first.try_flymenu.adapter.GetCategory;
import com.first.try_flymenu.adapter.HomeAdap;
import com.first.try_flymenu.adapter.WhatsGoingOnAdap;
import com.first.webservice.WebService;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

/** Feeds: live, home, what's going on by category, the featured-member popup. */
public class FeedsTest extends OgoingScreens {

	@Test
	public void liveFeedShowsEveryoneNewestFirstAndCountsNewUpdates() throws Exception {
		register("acmeplumb", "Acme Plumbing");
		register("bobbikes", "Bob's Bikes");
		register("carollaw", "Carol Law");
		// Twelve posts in all: the first page holds 10, newest first, and one pull up loads the
		// last 2, giving 12 rows with "Old news 1" at index 11.
		for (int i = 1; i <= 9; i++)
			post("acmeplumb", "Old news " + i, 101);
		post("acmeplumb", "Water heaters fixed today", 101);
		post("bobbikes", "New bikes in stock", 103);
		post("carollaw", "Free legal clinic Friday", 102);
		// This single like is what "(1)" in the first row counts.
		WebService.Webservice_LikeUpdate.callWebServiceJson("acmeplumb", PASSWORD, 12); // Carol's

		ReponsiveList app = logIn("acmeplumb", PASSWORD);
		View list = app.findViewById(R.id.home_list_pull);
		assertEquals(10, rowCount(list));
		assertRow(list, 0, "Carol Law", "Free legal clinic Friday", "just now", "(1)");
		assertRow(list, 1, "Bob's Bikes", "New bikes in stock");
		assertRow(list, 2, "Acme Plumbing", "Water heaters fixed today");

		pull(list, false);
		waitUntil("older updates", () -> rowCount(list) == 12);
		assertRow(list, 11, "Old news 1");

		// another member posts: the banner counts it, a tap on it reloads the first page
		register("davedeli", "Dave's Deli");
		post("davedeli", "Soup of the day: tomato", 101);
		((LiveAdap) shown(app)).callAsynchronousTask();
		View banner = app.findViewById(R.id.count_update);
		waitUntil("banner", () -> banner.getVisibility() == View.VISIBLE);
		assertEquals("1 new update", text(app, R.id.updates_count));
		// Tapping the banner reloads the first page of 10 with the new post on top and hides the
		// banner.
		banner.performClick();
		waitUntil("reload", () -> rowCount(list) == 10);
		assertRow(list, 0, "Dave's Deli", "Soup of the day: tomato");
		assertEquals(View.GONE, banner.getVisibility());

		// pull down reloads too
		post("bobbikes", "Helmets half price", 103);
		pull(list, true);
		waitUntil("pull down", () -> texts(row(list, 0)).contains("Helmets half price"));
	}

	@Test
	public void homeFeedShowsOwnAndFollowedUpdates() throws Exception {
		int acme = register("acmeplumb", "Acme Plumbing");
		int bob = register("bobbikes", "Bob's Bikes");
		register("carollaw", "Carol Law");
		WebService.Webservice_FollowUser.callWebServiceJson(acme, bob, true);
		// The first member follows the second. The feed covers ten posts by the followed member,
		// one by an unfollowed member and one of its own. The home feed holds 11 rows, 10 on the
		// first page and 1 after a pull up, and never the unfollowed member.
		for (int i = 1; i <= 10; i++)
			post("bobbikes", "Bike tip " + i, 105);
		post("carollaw", "Free legal clinic Friday", 102);
		post("acmeplumb", "Water heaters fixed today", 101);

		ReponsiveList app = logIn("acmeplumb", PASSWORD);
		assertTrue(menu(app, R.id.home) instanceof HomeAdap);
		View list = app.findViewById(R.id.home_list_pull);
		waitUntil("home feed", () -> rowCount(list) == 10);
		assertRow(list, 0, "Acme Plumbing", "Water heaters fixed today");
		assertRow(list, 1, "Bob's Bikes", "Bike tip 10");

		pull(list, false);
		waitUntil("next page", () -> rowCount(list) == 11);
		assertRow(list, 10, "Bike tip 1");
		for (int i = 0; i < 11; i++)
			assertFalse(texts(row(list, i)).contains("Carol Law"));
	}

	@Test
	public void whatsGoingOnOpensACategoryFeed() throws Exception {
		register("acmeplumb", "Acme Plumbing");
		register("bobbikes", "Bob's Bikes");
		post("bobbikes", "Bike swap meet Sunday", 102);
		post("bobbikes", "New bikes in stock", 103);
		post("acmeplumb", "Plumbing expo in May", 102);

		ReponsiveList app = logIn("acmeplumb", PASSWORD);
		Fragment categories = menu(app, R.id.whats_going_on);
		assertTrue(categories instanceof WhatsGoingOnAdap);
		View list = app.findViewById(R.id.listView_whatsgoing);
		// The seven categories come in a fixed order; row 1 is Events, whose feed must list
		// exactly two posts, newest first.
		waitUntil("categories", () -> rowCount(list) == 7);
		assertEquals("News\nEvents\nOffers\nJobs\nTips\nQuestions\nNeeds\n", texts(list));

		list(list).getChildAt(1).findViewById(R.id.layout_whatsgoing_row).performClick();
		waitUntil("category feed", () -> shown(app) instanceof GetCategory);
		View feed = shown(app).getView();
		waitUntil("events", () -> rowCount(feed.findViewById(R.id.home_list_pull)) == 2);
		assertEquals("Events", ((TextView) feed.findViewById(R.id.textView1)).getText().toString());
		assertRow(feed.findViewById(R.id.home_list_pull), 0, "Acme Plumbing", "Plumbing expo in May");
		assertRow(feed.findViewById(R.id.home_list_pull), 1, "Bob's Bikes", "Bike swap meet Sunday");

		// a post with an empty text from the category's composer is refused
		feed.findViewById(R.id.img_home_share_update).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The composer opened from the category feed replaces it on screen; sharing with no text
		// gives a toast.
		shown(app).getView().findViewById(R.id.btn_post_share).performClick();
		assertEquals("Field should not be Blank!", ShadowToast.getTextOfLatestToast());
		// Popping the back stack closes the composer so that the category feed's back button can
		// be used.
		app.getSupportFragmentManager().popBackStack();

		feed.findViewById(R.id.backButton).performClick();
		waitUntil("back to the list", () -> shown(app) instanceof WhatsGoingOnAdap);
		waitUntil("categories again", () -> rowCount(app.findViewById(R.id.listView_whatsgoing)) == 7);
	}

	@Test
	public void featuredMemberPopup() throws Exception {
		int acme = register("acmeplumb", "Acme Plumbing");
		int bob = register("bobbikes", "Bob's Bikes");
		post("bobbikes", "New bikes in stock", 103);
		ReponsiveList app = logIn("acmeplumb", PASSWORD);
		// The popup is built from the static ReponsiveList.jaFinal, which fills after login, so
		// the test waits until it holds a member before resuming.
		waitUntil("featured members", () -> !ReponsiveList.jaFinal.isEmpty());

		Dialog popup = resume(app);
		String shown = texts(popup.getWindow().getDecorView());
		// The popup must show the other member's name, user name, location, category, About text
		// and web address.
		for (String part : new String[] { "Bob's Bikes", "bobbikes", "Austin, TX", "Plumbing", "About Bob's Bikes", "http://bobbikes.example" })
			assertTrue(shown, shown.contains(part));
		TextView follow = popup.findViewById(R.id.unfollow);
		assertEquals("Follow", follow.getText().toString());
		// Following changes the label to "Mention", and the server must then report the follow.
		follow.performClick();
		waitUntil("follow", () -> follow.getText().toString().equals("Mention"));
		assertEquals("true", WebService.Webservice_CheckFollowUser.callWebServiceJson(acme, bob).getString("status"));

		popup.findViewById(R.id.imageView1).performClick();
		assertFalse(popup.isShowing());

		// it closes itself after 10 s
		resume(app);
		// After 9 s of idle time the popup still shows, and after one more second it is gone, so
		// it closes at 10 s.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
		assertTrue(popup.isShowing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertFalse(popup.isShowing());

		// More opens the member's profile
		resume(app);
		popup.findViewById(R.id.more).performClick();
		ReponsiveList profile = next(app, ReponsiveList.class);
		waitUntil("profile", () -> texts(profile.findViewById(R.id.content_frame)).contains("bobbikes's Profile"));
	}

	/** Pauses and resumes the screen, as a return to the app does, and answers the popup it shows. */
	private static Dialog resume(ReponsiveList app) {
		// Pauses and resumes through the instrumentation so the screen's own lifecycle methods
		// run. The wait accepts only a showing dialog that contains the follow control, so another
		// dialog is not taken for the popup.
		ShadowInstrumentation.getInstrumentation().callActivityOnPause(app);
		ShadowInstrumentation.getInstrumentation().callActivityOnResume(app);
		waitUntil("popup", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.unfollow) != null);
		return ShadowDialog.getLatestDialog();
	}

	private static String text(ReponsiveList app, int id) {
		return ((TextView) app.findViewById(id)).getText().toString();
	}

	/**
	 * Each part only has to appear somewhere in the row's text; the row text serves as the failure
	 * message.
	 */
	private static void assertRow(View list, int i, String... parts) {
		String row = texts(row(list, i));
		for (String part : parts)
			assertTrue(row, row.contains(part));
	}

	/** Drags the list as a finger does: down from its top, or up once scrolled to its end. */
	private static void pull(View ptr, boolean down) {
		AbsListView list = list(ptr);
		// When pulling up, the list is first scrolled to its last item, in at most 50 steps of 200
		// pixels.
		for (int i = 0; !down && i < 50 && list.getLastVisiblePosition() < list.getCount() - 1; i++)
			list.scrollListBy(200);
		long t = SystemClock.uptimeMillis();
		// Ten moves of 6% of the view's height each: a down drag runs from 20% to 80% of the
		// height and an up drag from 80% to 20%, with x fixed at the middle.
		float x = ptr.getWidth() / 2f, from = ptr.getHeight() * (down ? 0.2f : 0.8f), step = ptr.getHeight() * (down ? 0.06f : -0.06f);
		// Events are 10 ms apart and the up comes at 110 ms, so they form one drag; the idle then
		// lets the refresh start.
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
		for (int i = 1; i <= 10; i++)
			ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, from + i * step, 0));
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, from + 10 * step, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
