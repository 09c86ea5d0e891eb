/*
 * Checks the home page feed against the test server. Uploaded photos appear in the grid's columns,
 * and a pull gesture on the refresh container reloads them. A tap routes to sign-in or to the
 * photo's details, depending on whether a user is held. The upload and user centre tests reuse
 * columns and photos to count what the feed shows.
 */
package cn.com.torrodex.paiketang;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import cn.com.torrodex.paiketang.activities.HomePageActivity;
import cn.com.torrodex.paiketang.activities.ImageDetailsActivity;
import cn.com.torrodex.paiketang.activities.LoginActivity;
import cn.com.torrodex.paiketang.activities.UserCenterActivity;
import cn.com.torrodex.paiketang.model.User;
import cn.com.torrodex.paiketang.view.RefreshableViewContainer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class FeedTest extends AppTest {

	/** The home page grid's columns: none until the feed has answered once. */
	static LinearLayout columns(HomePageActivity home) {
		// The grid's first child holds one vertical LinearLayout per column.
		RefreshableViewContainer container = (RefreshableViewContainer) home.findViewById(R.id.root_container);
		return (LinearLayout) container.getGridView().getChildAt(0);
	}

	/** The photos in the home page's grid, column by column. */
	static int photos(HomePageActivity home) {
		LinearLayout columns = columns(home);
		int count = 0;
		// Sums the children of every column, so columns holding 1 and 0 photos give 1.
		for (int i = 0; i < columns.getChildCount(); i++) {
			count += ((LinearLayout) columns.getChildAt(i)).getChildCount();
		}
		return count;
	}

	private static void touch(View v, int action, float y) {
		// Down time and event time are both now, x is fixed at 50 and the meta state is 0; only
		// the action and y vary between calls.
		v.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 50, y, 0));
	}

	@Test
	public void theFeedShowsPhotosAndAPullRefreshesIt() throws Exception {
		User poster = register("13600000001", 1);
		upload(poster, "first");
		HomePageActivity home = Robolectric.setupActivity(HomePageActivity.class);
		waitFor(() -> photos(home) == 1);
		assertEquals(View.VISIBLE, home.findViewById(R.id.thumbnail).getVisibility());

		upload(poster, "second");
		RefreshableViewContainer container = (RefreshableViewContainer) home.findViewById(R.id.root_container);
		View header = home.findViewById(R.id.pull_to_refresh_header);
		// Down at 10, moves to 100 and then 400, up at 400: a drag of 390 pixels. That is enough
		// to start a refresh, and the refreshing label is set by the time the up returns.
		touch(container, MotionEvent.ACTION_DOWN, 10);
		touch(container, MotionEvent.ACTION_MOVE, 100);
		touch(container, MotionEvent.ACTION_MOVE, 400);
		touch(container, MotionEvent.ACTION_UP, 400);
		assertEquals(home.getString(R.string.pull_to_refresh_refreshing_label),
				((android.widget.TextView) home.findViewById(R.id.pull_to_refresh_text)).getText().toString());
		// The refresh is finished once the second photo shows and the header has collapsed back to
		// height 0.
		waitFor(() -> photos(home) == 2 && header.getLayoutParams().height == 0);
	}

	@Test
	public void aTapSignedOutAsksToSignInAndSignedInOpensThePhoto() throws Exception {
		User poster = register("13600000002", 1);
		String imageId = upload(poster, "");
		ActivityController<HomePageActivity> controller = Robolectric.buildActivity(HomePageActivity.class).setup();
		HomePageActivity home = controller.get();
		waitFor(() -> photos(home) == 1);
		// The clickable cell is the thumbnail's parent, not the thumbnail itself.
		View photo = (View) home.findViewById(R.id.thumbnail).getParent();

		photo.performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		home.findViewById(R.id.userCenter).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

		// After the user is set, a pause and resume let the page see the signed-in state before
		// the same cell is tapped again.
		app().setUser(poster);
		controller.pause().resume();
		photo.performClick();
		Intent details = shadowOf(home).getNextStartedActivity();
		assertEquals(ImageDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals(poster.getUserId(), details.getStringExtra("user_id"));
		assertEquals(imageId, details.getStringExtra("image_id"));
		assertEquals(Constants_url(imageId), details.getStringExtra("image_url"));
		home.findViewById(R.id.userCenter).performClick();
		assertEquals(UserCenterActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * Same URL form the details tests pass as image_url.
	 */
	private static String Constants_url(String imageId) {
		return cn.com.torrodex.paiketang.util.Constants.SERVER_URL + "images/" + imageId + ".jpg";
	}
}
