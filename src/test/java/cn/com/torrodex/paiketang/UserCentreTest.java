/*
 * Covers a signed-in user's own pages against the test server: the centre's counts and badge,
 * editing name and city, and privacy settings with their effect on other viewers. It also covers
 * the friend list leading to a friend's page, and logout. Data is seeded with direct server calls,
 * then each activity is started and polled with waitFor until its background loads fill the views.
 */
package cn.com.torrodex.paiketang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.com.torrodex.paiketang.activities.FullScreenPreviewActivity;
import cn.com.torrodex.paiketang.activities.HomePageActivity;
import cn.com.torrodex.paiketang.activities.ImageDetailsActivity;
import cn.com.torrodex.paiketang.activities.UserAttentionActivity;
import cn.com.torrodex.paiketang.activities.UserCenterActivity;
import cn.com.torrodex.paiketang.activities.UserDetailsActivity;
import cn.com.torrodex.paiketang.activities.UserEditActivity;
import cn.com.torrodex.paiketang.activities.UserPrivacyEditActivity;
import cn.com.torrodex.paiketang.model.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class UserCentreTest extends AppTest {

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Reads the resource id the ImageView's drawable was created from, so type badges compare by
	 * id.
	 */
	private static int badge(Activity a, int id) {
		return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void theCentreShowsTheCountsFromTheServer() throws Exception {
		User fan = register("13300000001", 1);
		User user = signIn("13300000002", 2);
		String imageId = upload(user, "");
		// After one praise from another user and one info fetch for this user, the centre shows 1
		// praised and 1 visited.
		call("praise/wsTakePraise", "user_id", fan.getUserId(), "image_id", imageId);
		call("user_info/wsGetUserInfoWithID?user_id=" + user.getUserId());
		UserCenterActivity centre = Robolectric.setupActivity(UserCenterActivity.class);
		waitFor(() -> text(centre, R.id.textView_photocount).equals("1"));
		assertEquals("1", text(centre, R.id.textView_praisedcount));
		assertEquals("1", text(centre, R.id.textView_visitedcount));
		assertEquals("13300000002", text(centre, R.id.textView_username));
		// Type 2 shows the professional badge.
		assertEquals(R.drawable.state_zyyh, badge(centre, R.id.imageView_usertype));
		assertEquals(1, app().getLoginUser().getPhotoCount());

		centre.findViewById(R.id.imageView_userimage).performClick();
		assertEquals(FullScreenPreviewActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void editingSavesTheNameAndCity() throws Exception {
		User user = signIn("13300000003", 1);
		// The city is set only on the returned user object. The edit page showing it proves the
		// page reads that object rather than the server.
		user.setAddress("北京");
		ActivityController<UserCenterActivity> controller = Robolectric.buildActivity(UserCenterActivity.class).setup();
		UserCenterActivity centre = controller.get();
		centre.findViewById(R.id.imageView_common_edit).performClick();
		Intent toEdit = shadowOf(centre).getNextStartedActivity();
		assertEquals(UserEditActivity.class.getName(), toEdit.getComponent().getClassName());

		UserEditActivity edit = Robolectric.buildActivity(UserEditActivity.class, toEdit).setup().get();
		assertEquals("13300000003", text(edit, R.id.editText_useredit_username));
		assertEquals("北京", text(edit, R.id.editText_useredit_address));
		((EditText) edit.findViewById(R.id.editText_useredit_username)).setText(" ");
		edit.findViewById(R.id.button_useredit_save).performClick();
		assertEquals(edit.getString(R.string.useredit_toast_msg_name), ShadowToast.getTextOfLatestToast());
		((EditText) edit.findViewById(R.id.editText_useredit_username)).setText("阿明");
		((EditText) edit.findViewById(R.id.editText_useredit_address)).setText("");
		edit.findViewById(R.id.button_useredit_save).performClick();
		assertEquals(edit.getString(R.string.useredit_toast_msg_address), ShadowToast.getTextOfLatestToast());
		((EditText) edit.findViewById(R.id.editText_useredit_address)).setText("上海");
		edit.findViewById(R.id.button_useredit_save).performClick();
		waitFor(edit::isFinishing);
		assertEquals("阿明", app().getLoginUser().getDisplayName());
		assertEquals("上海", app().getLoginUser().getAddress());
		// A fresh login straight at the server returns the new name, so the edit was stored there.
		assertEquals("阿明", call("registerAndLogin/wsLogin?phone_number=13300000003&password=secret1").getString("user_name"));

		// Pause and resume make the centre reload and show the saved name and city.
		controller.pause().resume();
		waitFor(() -> text(centre, R.id.textView_username).equals("阿明"));
		assertEquals("上海", text(centre, R.id.textView_useraddress));
	}

	@Test
	public void privacyHidesPhotosFromExcludedViewers() throws Exception {
		User user = signIn("13300000004", 1);
		call("user_info/wsChangeUserInfoWithId", "user_id", user.getUserId(), "user_name", "阿明", "address", "北京");
		upload(user, "");
		UserPrivacyEditActivity privacy = Robolectric.setupActivity(UserPrivacyEditActivity.class);
		// Defaults are location on and access for all. Unchecking location and choosing
		// professional then stores access 2 and location 1.
		assertTrue(((CheckBox) privacy.findViewById(R.id.checkBox_privacyedit_location)).isChecked());
		assertTrue(((RadioButton) privacy.findViewById(R.id.radioButton_privacyedit_all)).isChecked());
		privacy.findViewById(R.id.checkBox_privacyedit_location).performClick();
		privacy.findViewById(R.id.radioButton_privacyedit_professional).performClick();
		privacy.findViewById(R.id.button_privacyedit_save).performClick();
		waitFor(privacy::isFinishing);
		assertEquals("2", app().getLoginUser().getPrivacyAccess());
		assertEquals("1", app().getLoginUser().getPrivacyLocation());

		// A professional-type query still receives the photo from the server.
		assertEquals(1, call("image/wsGetImageListToDisplay?user_type=2").getJSONArray("lists").length());
		// An ordinary viewer's feed lays out its columns but shows no photos, and the user's page
		// shows an empty city.
		app().setUser(register("13300000005", 1));
		HomePageActivity home = Robolectric.setupActivity(HomePageActivity.class);
		waitFor(() -> FeedTest.columns(home).getChildCount() > 0);
		assertEquals(0, FeedTest.photos(home));
		User viewer = app().getLoginUser();
		assertEquals("", cityShownTo(viewer, user));

		app().setUser(user);
		UserPrivacyEditActivity again = Robolectric.setupActivity(UserPrivacyEditActivity.class);
		// Turning location back on lets the same viewer see the city.
		again.findViewById(R.id.checkBox_privacyedit_location).performClick();
		again.findViewById(R.id.button_privacyedit_save).performClick();
		waitFor(again::isFinishing);
		assertEquals("北京", cityShownTo(viewer, user));

		// With no user held, saving does not finish the page.
		app().setUser(null);
		Robolectric.setupActivity(UserCenterActivity.class);
		UserPrivacyEditActivity signedOut = Robolectric.setupActivity(UserPrivacyEditActivity.class);
		signedOut.findViewById(R.id.button_privacyedit_save).performClick();
		assertFalse(signedOut.isFinishing());
	}

	/** Opens the user's page as the viewer and returns the city it shows. */
	private static String cityShownTo(User viewer, User user) {
		// The page's data arrives in the background, so this waits for the name before reading the
		// location.
		app().setUser(viewer);
		Intent intent = new Intent(app(), UserDetailsActivity.class).putExtra("user_id", user.getUserId());
		UserDetailsActivity details = Robolectric.buildActivity(UserDetailsActivity.class, intent).setup().get();
		waitFor(() -> text(details, R.id.txt_user_name_alone).equals("阿明"));
		return text(details, R.id.txt_user_location);
	}

	@Test
	public void theFriendListOpensAFriendsPage() throws Exception {
		User friend = register("13300000006", 2);
		call("user_info/wsChangeUserInfoWithId", "user_id", friend.getUserId(), "user_name", "老李", "address", "成都");
		String imageId = upload(friend, "");
		User user = signIn("13300000007", 1);
		// The friendship is made directly on the server, so the list has one row.
		call("make_friend/wsMakeFriend", "user_id", user.getUserId(), "friend_user_id", friend.getUserId());

		UserAttentionActivity list = Robolectric.setupActivity(UserAttentionActivity.class);
		ListView friends = (ListView) list.findViewById(R.id.listView_attention);
		waitFor(() -> friends.getAdapter() != null);
		assertEquals(1, friends.getAdapter().getCount());
		View row = friends.getAdapter().getView(0, null, friends);
		assertEquals("老李", ((TextView) row.findViewById(R.id.textView_user_name)).getText().toString());
		// A row click starts the friend's details page with their user id.
		friends.performItemClick(row, 0, friends.getAdapter().getItemId(0));
		Intent toDetails = shadowOf(list).getNextStartedActivity();
		assertEquals(friend.getUserId(), toDetails.getStringExtra("user_id"));

		UserDetailsActivity details = Robolectric.buildActivity(UserDetailsActivity.class, toDetails).setup().get();
		GridView grid = (GridView) details.findViewById(R.id.grid_image);
		// Waits until the grid adapter, the already-friends label and the name have all arrived.
		waitFor(() -> grid.getAdapter() != null && text(details, R.id.btn_make_friend_alone).equals(details.getString(R.string.str_friend_aready))
				&& text(details, R.id.txt_user_name_alone).equals("老李"));
		assertEquals("成都", text(details, R.id.txt_user_location));
		// One fan from the friendship above. Opening this page makes the server's visit count 1.
		assertEquals("粉丝 1", text(details, R.id.txt_friend_count));
		assertEquals("老李的照片（1）", text(details, R.id.txt_image_count_only));
		assertEquals(R.drawable.state_zyyh, badge(details, R.id.img_user_type));
		assertEquals(View.GONE, details.findViewById(R.id.txt_image_empty).getVisibility());
		assertEquals("1", call("user_info/wsGetUserCenterInfoWithId?user_id=" + friend.getUserId()).getString("visited_count"));
		// Grid item 0 opens that photo's details page.
		grid.performItemClick(null, 0, 0);
		Intent photo = shadowOf(details).getNextStartedActivity();
		assertEquals(ImageDetailsActivity.class.getName(), photo.getComponent().getClassName());
		assertEquals(imageId, photo.getStringExtra("image_id"));
		// Unfriending switches the button back, so a fresh attention list shows its empty text.
		details.findViewById(R.id.btn_make_friend_alone).performClick();
		waitFor(() -> text(details, R.id.btn_make_friend_alone).equals(details.getString(R.string.str_make_friend)));

		UserAttentionActivity empty = Robolectric.setupActivity(UserAttentionActivity.class);
		ListView none = (ListView) empty.findViewById(R.id.listView_attention);
		waitFor(() -> none.getAdapter() != null);
		assertEquals(View.VISIBLE, empty.findViewById(R.id.textView_attention_empty).getVisibility());
	}

	@Test
	public void logoutForgetsTheUserAndOpensTheHomePage() throws Exception {
		signIn("13300000008", 1);
		// Sets the stored login flag, so the test can see logout clear it.
		app().getPrefs().edit().putBoolean("user_haslogin", true).commit();
		UserCenterActivity centre = Robolectric.setupActivity(UserCenterActivity.class);
		centre.findViewById(R.id.textView_logout).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Confirming the dialog clears the prefs flag and the held user, starts the home page and
		// finishes the centre.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(centre::isFinishing);
		assertFalse(app().getPrefs().getBoolean("user_haslogin", true));
		assertNull(app().getLoginUser());
		assertEquals(HomePageActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
		assertTrue(centre.isFinishing());
	}
}
