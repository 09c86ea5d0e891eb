/*
 * Checks where the welcome page leads: the function guide on a first launch, and the home page
 * afterwards. It also checks that a login stored in prefs signs the user in again during startup.
 * launch runs the welcome page until it finishes and returns the intent it started.
 */
package cn.com.torrodex.paiketang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.com.torrodex.paiketang.activities.FunctionGuideActivity;
import cn.com.torrodex.paiketang.activities.HomePageActivity;
import cn.com.torrodex.paiketang.activities.WelcomeActivity;
import cn.com.torrodex.paiketang.model.User;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTest {

	private static Intent launch() {
		WelcomeActivity welcome = Robolectric.setupActivity(WelcomeActivity.class);
		waitFor(welcome::isFinishing);
		return shadowOf(welcome).getNextStartedActivity();
	}

	@Test
	public void firstLaunchShowsTheGuideThenTheHomePage() {
		Intent next = launch();
		assertEquals(FunctionGuideActivity.class.getName(), next.getComponent().getClassName());

		FunctionGuideActivity guide = Robolectric.buildActivity(FunctionGuideActivity.class, next).setup().get();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.view_pager);
		// The guide has three pages. After moving to the last one, exactly one enter button is
		// visible among the pages the pager has built, and the loop fails if a second is found.
		assertEquals(3, pager.getAdapter().getCount());
		pager.setCurrentItem(2);
		View enter = null;
		for (int i = 0; i < pager.getChildCount(); i++) {
			View button = pager.getChildAt(i).findViewById(R.id.btn_enter);
			if (button.getVisibility() == View.VISIBLE) {
				assertNull(enter);
				enter = button;
			}
		}
		enter.performClick();
		assertEquals(HomePageActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		// Entering marks the visit in prefs, so the next launch skips the guide.
		assertTrue(app().getPrefs().getBoolean("user_visited", false));

		assertEquals(HomePageActivity.class.getName(), launch().getComponent().getClassName());
	}

	@Test
	public void aStoredLoginSignsInAgainAndAFailedOneStillGoesOn() throws Exception {
		User user = register("13700000001", 2);
		// Prefs set as a successful sign-in leaves them, with the visited flag set so the guide is
		// skipped.
		app().getPrefs().edit().putBoolean("user_visited", true).putBoolean("user_haslogin", true)
				.putString("user_login_number", "13700000001").putString("user_haslogin_password", "secret1").commit();
		assertEquals(HomePageActivity.class.getName(), launch().getComponent().getClassName());
		assertEquals(user.getUserId(), app().getLoginUserId());
		assertEquals(User.USER_TYPE_PROFESSIONAL, app().getUserType());

		// With a changed password the stored sign-in fails, yet startup still reaches the home
		// page with no user held.
		app().setUser(null);
		app().getPrefs().edit().putString("user_haslogin_password", "changed").commit();
		assertEquals(HomePageActivity.class.getName(), launch().getComponent().getClassName());
		assertNull(app().getLoginUser());

		// The same holds when the server cannot be reached at all.
		server.stop();
		assertEquals(HomePageActivity.class.getName(), launch().getComponent().getClassName());
		assertNull(app().getLoginUser());
	}
}
