/*
 * Covers the search and discovery screens under Robolectric: update search with paging, tag links,
 * input checks, find business, popular categories, and featured and new business. Members are
 * created through register or, for plain directory entries, through join, which calls the
 * registration service directly with a location and a category code. Screens are reached from the
 * menu and waited for by type with waitFor. Their lists are read once they reach an exact row
 * count, and pullUp loads the next page, so the paged tests check 10 rows first and 12 after.
 */
package com.first.ogoing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.first.try_flymenu.ReponsiveList;
import com.first.try_flymenu.adapter.FindBusiness;
import com.first.try_flymenu.adapter.SearchAdap;
import com.first.webservice.WebService;


import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Search and discovery: search updates, find business, popular categories, featured and new business. */
public class SearchTest extends OgoingScreens {

	/** Signs a member up in the given member category and location. */
	private void join(String userName, String fullName, String location, int category) throws Exception {
		// The email is built from the user name so each member gets a distinct one, and the last
		// argument is passed as the string "true".
		WebService.Webservice_UserRegistration.callWebServiceJson(userName, PASSWORD, fullName,
				userName + "@example.com", location, category, "true");
	}

	/** Taps into the field (it takes the focus) and types, as the user does. */
	private static void enter(ReponsiveList app, View field, String text) {
		// Focus is requested on the view and also set on the shadow, since Robolectric's activity
		// reports getCurrentFocus only when told.
		field.requestFocus();
		shadowOf(app).setCurrentFocus(field);
		type(field, text);
	}

	private static View listOf(Fragment screen) {
		return screen.getView().findViewById(R.id.home_list_pull);
	}

	/**
	 * Returns the shown fragment cast to the given type once it is of that type, so callers get
	 * the typed screen.
	 */
	private static <T extends Fragment> T waitFor(ReponsiveList app, Class<T> type) {
		waitUntil(type.getSimpleName(), () -> type.isInstance(shown(app)));
		return type.cast(shown(app));
	}

	/**
	 * The wait is for an exact count, not a minimum, so a page that loads extra rows fails.
	 */
	private static void waitForRows(View list, int n) {
		waitUntil(n + " rows", () -> rowCount(list) == n);
	}

	/** Taps a member's row and waits for the profile it opens. */
	private static void openProfile(ReponsiveList app, View row, String userName) {
		row.performClick();
		UserDetails_withUpdates profile = waitFor(app, UserDetails_withUpdates.class);
		// The profile text loads after the screen appears, so the user-name heading is waited for
		// separately.
		waitUntil(userName + "'s profile", () -> texts(profile.getView()).contains(userName + "'s Profile"));
	}

	@Test
	public void searchUpdatesListsTheMatchingUpdatesAndPagesOn() throws Exception {
		register("acmeplumb", "Acme Plumbing");
		// Twelve matching posts plus one that does not match: the first page shows 10, newest
		// first, and a pull up brings the last 2.
		for (int i = 1; i <= 12; i++)
			post("acmeplumb", "Plumbing tip " + i, 101);
		post("acmeplumb", "Fresh bread today", 101);
		ReponsiveList app = logIn("acmeplumb", PASSWORD);

		Search search = (Search) menu(app, R.id.search_updates);
		enter(app, search.getView().findViewById(R.id.search_search), "plumbing");
		search.getView().findViewById(R.id.btn_search_search).performClick();
		View list = listOf(waitFor(app, SearchAdap.class));
		waitForRows(list, 10);
		assertTrue(texts(row(list, 0)).contains("Plumbing tip 12"));

		pullUp(list);
		waitForRows(list, 12);
		// The trailing newline keeps "Plumbing tip 1" from matching tips 10, 11 or 12.
		assertTrue(texts(row(list, 11)).contains("Plumbing tip 1\n"));
	}

	@Test
	public void aTagInAnUpdateSearchesForIt() throws Exception {
		register("acmeplumb", "Acme Plumbing");
		post("acmeplumb", "Winter pipes #frozen", 101);
		post("acmeplumb", "Thawed a frozen pipe today", 101);
		post("acmeplumb", "Nothing to see", 101);
		ReponsiveList app = logIn("acmeplumb", PASSWORD);

		View feed = app.findViewById(R.id.home_list_pull);
		waitForRows(feed, 3);
		// Row 2 is the oldest of the three posts, the one carrying the tag.
		TextView text = row(feed, 2).findViewById(R.id.text);
		Spanned spans = (Spanned) text.getText();
		// The clickable span covering the tag's first character is called directly, as a tap on it
		// would be.
		int at = spans.toString().indexOf("#frozen");
		spans.getSpans(at, at, ClickableSpan.class)[0].onClick(text);
		View list = listOf(waitFor(app, SearchAdap.class));
		// Both posts containing frozen match, whether as a tag or as a plain word, newest first.
		waitForRows(list, 2);
		assertTrue(texts(row(list, 0)).contains("Thawed a frozen pipe today"));
		assertTrue(texts(row(list, 1)).contains("Winter pipes #frozen"));
	}

	@Test
	public void searchUpdatesChecksItsInput() throws Exception {
		register("acmeplumb", "Acme Plumbing");
		post("acmeplumb", "Water heaters fixed today", 101);
		ReponsiveList app = logIn("acmeplumb", PASSWORD);
		Search search = (Search) menu(app, R.id.search_updates);

		// Spaces alone count as no input and give a toast without searching.
		enter(app, search.getView().findViewById(R.id.search_search), "   ");
		search.getView().findViewById(R.id.btn_search_search).performClick();
		assertEquals("Enter Some Data!", ShadowToast.getTextOfLatestToast());

		enter(app, search.getView().findViewById(R.id.search_search), "zzqx");
		search.getView().findViewById(R.id.btn_search_search).performClick();
		// The alert is awaited by its prefix and then compared whole.
		waitUntil("no record", () -> alertMessage().startsWith("We couldn't find any record."));
		assertEquals("We couldn't find any record. Please try again with other criteria.", alertMessage());
		alertButton(AlertDialog.BUTTON_POSITIVE);
		// Dismissing the alert leaves the search screen in place.
		assertTrue(shown(app) instanceof Search);
	}

	@Test
	public void findBusinessListsTheMatchingMembersAndOpensAProfile() throws Exception {
		register("acmeplumb", "Acme Plumbing");
		for (int i = 1; i <= 11; i++)
			join("plumber" + i, "Plumber " + i, "Austin, TX", 7);
		join("dallasplumb", "Dallas Pipes", "Dallas, TX", 7);
		join("austinbaker", "Austin Bakery", "Austin, TX", 9);
		post("acmeplumb", "Water heaters fixed today", 101);
		ReponsiveList app = logIn("acmeplumb", PASSWORD);

		FindBusiness find = (FindBusiness) menu(app, R.id.find_business);
		// Searching with both fields empty is refused by an alert.
		find.getView().findViewById(R.id.btn_search_search).performClick();
		assertEquals("Please enter any one search criteria.", alertMessage());
		alertButton(AlertDialog.BUTTON_POSITIVE);

		// search_for takes the business term and search_search the place. Twelve members match,
		// the eleven joined plumbers and Acme Plumbing, newest first and 10 per page.
		type(find.getView().findViewById(R.id.search_for), "plumb");
		type(find.getView().findViewById(R.id.search_search), "austin");
		find.getView().findViewById(R.id.btn_search_search).performClick();
		View list = listOf(waitFor(app, SearchCategories.class));
		waitForRows(list, 10);
		assertEquals("Plumber 11\n(\nplumber11\n)\n", texts(row(list, 0)));

		pullUp(list);
		waitForRows(list, 12);
		assertEquals("Acme Plumbing\n(\nacmeplumb\n)\n", texts(row(list, 11)));
		// Only the row_layout_all_follow part of a row opens the profile.
		openProfile(app, row(list, 11).findViewById(R.id.row_layout_all_follow), "acmeplumb");
	}

	@Test
	public void aPopularCategoryListsItsMembers() throws Exception {
		register("acmeplumb", "Acme Plumbing");
		join("bestplumb", "Best Plumbing", "Austin, TX", 7);
		join("austinbaker", "Austin Bakery", "Austin, TX", 9);
		post("acmeplumb", "Water heaters fixed today", 101);
		ReponsiveList app = logIn("acmeplumb", PASSWORD);

		menu(app, R.id.find_business).getView().findViewById(R.id.btn_Popular_Categories).performClick();
		View categories = listOf(waitFor(app, PopularCategories.class));
		waitForRows(categories, 2);
		assertEquals("Plumbing\n", texts(row(categories, 0)));
		assertEquals("Restaurants\n", texts(row(categories, 1)));

		// the second row was bound last: the tap on the first still searches the first
		row(categories, 0).findViewById(R.id.row_layout_all_follow).performClick();
		SearchCategoriesSub sub = waitFor(app, SearchCategoriesSub.class);
		// search_for on the sub screen shows which category the tap searched, here the first
		// row's.
		assertEquals("Plumbing", sub.search_for);
		View members = listOf(sub);
		// Both plumbing members are listed, with the later-registered one first.
		waitForRows(members, 2);
		assertEquals("Best Plumbing\n(\nbestplumb\n)\n", texts(row(members, 0)));
		assertEquals("Acme Plumbing\n(\nacmeplumb\n)\n", texts(row(members, 1)));
	}

	@Test
	public void featuredBusinessListsMembersOpensAProfileAndTheInfoPage() throws Exception {
		// myHomeData is static and keeps rows between tests, so it is cleared before this test's
		// list loads.
		FeaturedBusiness.myHomeData.clear();
		register("acmeplumb", "Acme Plumbing");
		join("bestplumb", "Best Plumbing", "Austin, TX", 7);
		post("acmeplumb", "Water heaters fixed today", 101);
		ReponsiveList app = logIn("acmeplumb", PASSWORD);

		FeaturedBusiness featured = (FeaturedBusiness) menu(app, R.id.featured_business);
		View list = featured.getView().findViewById(R.id.home_list_pull);
		waitForRows(list, 1);
		assertEquals("Best Plumbing\n(\nbestplumb\n)\n", texts(row(list, 0)));
		openProfile(app, row(list, 0).findViewById(R.id.row_layout_all_follow), "bestplumb");

		// popBackStack is asynchronous, so the wait checks that the same fragment instance is back
		// and visible.
		app.getSupportFragmentManager().popBackStack();
		waitUntil("featured again", () -> shown(app) == featured && featured.isVisible());
		// On this screen btn_Popular_Categories opens an in-app web page, checked by the URL its
		// WebView last loaded.
		featured.getView().findViewById(R.id.btn_Popular_Categories).performClick();
		Url_view_message page = waitFor(app, Url_view_message.class);
		WebView web = page.getView().findViewById(R.id.webView1);
		assertEquals("http://business.example/39", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void newBusinessListsTheNewestMembersAndPagesOn() throws Exception {
		register("acmeplumb", "Acme Plumbing");
		for (int i = 1; i <= 11; i++)
			join("member" + i, "Member " + i, "Austin, TX", i == 11 ? 9 : 7);
		post("acmeplumb", "Water heaters fixed today", 101);
		ReponsiveList app = logIn("acmeplumb", PASSWORD);

		View list = listOf(menu(app, R.id.new_business));
		waitForRows(list, 10);
		String newest = texts(row(list, 0));
		assertTrue(newest, newest.contains("Member 11") && newest.contains("Location: Austin, TX")
				&& newest.contains("Category: Restaurants"));

		pullUp(list);
		waitForRows(list, 12);
		assertTrue(texts(row(list, 11)).contains("Acme Plumbing"));
		// Here the profile opens from row_layout_all, not from the _follow layout used by the
		// other lists.
		openProfile(app, row(list, 0).findViewById(R.id.row_layout_all), "member11");
	}
}
