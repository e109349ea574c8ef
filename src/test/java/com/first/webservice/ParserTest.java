/*
 * Checks, under Robolectric, how Parser turns JSON answer text into the lists and objects the app
 * shows. It covers feed entries with HTML text, a protected entry and a missing key, then the
 * business-search and popular-category calls that share one static list, then a profile with
 * absent keys. The update helper builds a complete feed entry as text, so each test changes just
 * the one thing it checks.
 */
package com.first.webservice;

import static org.junit.Assert.assertEquals;

import com.first.data.HomeData;
import com.first.data.PopularCategoryData;
import com.first.data.UserInfoData;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Parser rules the feeds and lists rest on. */
@RunWith(RobolectricTestRunner.class)
public class ParserTest {

	/**
	 * Every key starts as an empty string, then ID, Text and the two counts get values, so an
	 * entry differs from a complete one only where a test changes it.
	 */
	static String update(int id, String text) throws Exception {
		JSONObject o = new JSONObject();
		for (String key : new String[] { "CreatedOn", "CreatedText", "YoutubeURL", "UserID", "UserName", "FullName",
				"TimeZone", "UpdateCategoryName", "profileUserID", "profileUserName", "profileUserFullName",
				"profileUserPicture", "UserRating" })
			o.put(key, "");
		o.put("ID", "" + id).put("Text", text).put("LikedCount", "2").put("CommentsCount", "1");
		return o.toString();
	}

	@Test
	public void feedEntriesProtectMessageHtmlAndMissingKeys() throws Exception {
		// Entry 3 loses its UserName key, because org.json drops a key that is put with null.
		String missingUserName = new JSONObject(update(3, "c")).put("UserName", (Object) null).toString();
		missingUserName = missingUserName.replace("\"UserName\":null,", "");
		ArrayList<HomeData> list = Parser.gethomeResponse("[" + update(1, "a &amp; <b>b</b>")
				+ ",{\"ProtectMessage\":\"This profile is protected\"}," + missingUserName + "," + update(4, "d") + "]");

		// the protected entry is kept with only its message; the entry missing UserName ends the parse
		assertEquals(2, list.size());
		assertEquals("1", list.get(0).getID());
		// The text is expected with its entity decoded (&amp; to &) and its tags stripped.
		assertEquals("a & b", list.get(0).getText());
		assertEquals("2", list.get(0).getLikedCount());
		assertEquals("This profile is protected", list.get(1).getMessage());
		assertEquals("", list.get(1).getID());
		// an answer that is not an array gives an empty list
		assertEquals(0, Parser.gethomeResponse("").size());
	}

	@Test
	public void businessSearchAppendsToTheSharedListThatCategoriesRefill() {
		// Parser.Mypopular_categorySetGetlist is static, so it is cleared first; rows left by
		// earlier tests would otherwise change the counts below.
		Parser.Mypopular_categorySetGetlist.clear();
		Parser.getMyserch_business("[{\"ID\":\"7\",\"UserName\":\"acme\",\"FullName\":\"Acme\",\"ImageURL\":\"\"}]");
		ArrayList<PopularCategoryData> pages = Parser.getMyserch_business("[{\"ID\":\"8\",\"UserName\":\"bolt\",\"FullName\":\"Bolt\",\"ImageURL\":\"\"}]");
		// Two calls of one row each give 2, because the search appends to that list and returns
		// it.
		assertEquals(2, pages.size());

		// a broken answer leaves the list as it was; a good one replaces it
		assertEquals(2, Parser.getMypopular_categorySetGet("oops").size());
		ArrayList<PopularCategoryData> categories = Parser.getMypopular_categorySetGet("[{\"categoryID\":\"5\",\"Name\":\"Plumbing\",\"CategoryImage\":\"\"}]");
		assertEquals(1, categories.size());
		// A category's Name is expected in UserName, with FullName left empty.
		assertEquals("Plumbing", categories.get(0).getUserName());
		assertEquals("", categories.get(0).getFullName());
	}

	@Test
	public void profileStopsFillingAtTheFirstMissingKey() {
		// Location is present but expected empty: the parser is expected to stop filling at the
		// first key missing from the answer, and FullName, which is absent, is read before
		// Location.
		UserInfoData info = Parser.getUserInfo("{\"ID\":\"9\",\"UserName\":\"acme\",\"Location\":\"Austin\"}");
		assertEquals("9", info.getID());
		assertEquals("acme", info.getUserName());
		assertEquals("", info.getLocation());
	}
}
