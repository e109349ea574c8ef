/*
 * Checks the Login screen: valid credentials open the live feed showing the member's post, and a
 * missing password is refused without starting another screen.
 */
package com.first.ogoing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.first.try_flymenu.ReponsiveList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The app's start: Login opens the live feed. */
public class LoginTest extends OgoingScreens {

	@Test
	public void loginOpensTheLiveFeed() throws Exception {
		register("acmeplumb", "Acme Plumbing");
		post("acmeplumb", "Water heaters fixed today", 101);

		ReponsiveList app = logIn("acmeplumb", PASSWORD);

		String feed = texts(app.findViewById(R.id.content_frame));
		assertTrue(feed, feed.startsWith("Menu\nLive\n"));
		String row = texts(row(app.findViewById(R.id.home_list_pull), 0));
		assertTrue(row, row.contains("Acme Plumbing") && row.contains("Water heaters fixed today"));
	}

	/**
	 * Only the user name is typed, so the empty password gives the toast and no activity is
	 * started.
	 */
	@Test
	public void anEmptyFieldIsRefused() {
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		type(login.findViewById(R.id.login_user_name), "acmeplumb");
		login.findViewById(R.id.btn_login).performClick();

		assertEquals("Please enter user name and password.", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(login).getNextStartedActivity());
	}
}
