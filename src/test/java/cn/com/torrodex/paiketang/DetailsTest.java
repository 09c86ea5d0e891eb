/*
 * Drives the photo details page end to end against the test server. One user is registered and
 * uploads a photo, another signs in, and the page is opened with the poster's id, the image id and
 * the photo URL as extras. Comment, praise and friend taps post on worker threads, so each result
 * is polled with waitFor until the views show what the server answered. Other tests cover
 * relative-time text, links to the poster's pages and the full-screen preview, sharing, and voice
 * input appended to the comment box.
 */
package cn.com.torrodex.paiketang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.torrodex.paiketang.activities.FullScreenPreviewActivity;
import cn.com.torrodex.paiketang.activities.ImageDetailsActivity;
import cn.com.torrodex.paiketang.activities.UserCenterActivity;
import cn.com.torrodex.paiketang.activities.UserDetailsActivity;
import cn.com.torrodex.paiketang.model.User;
import cn.com.torrodex.paiketang.net.HttpPostThread;
import cn.com.torrodex.paiketang.util.Constants;
import cn.com.torrodex.paiketang.util.UtilHelper;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class DetailsTest extends AppTest {

	/**
	 * Builds the photo URL as the server base plus images/, the id and .jpg, the same form the
	 * feed passes. The activity is then set up through create, start and resume, so its background
	 * loads have already begun when it is returned.
	 */
	private static ImageDetailsActivity open(User poster, String imageId) {
		Intent intent = new Intent(app(), ImageDetailsActivity.class).putExtra("user_id", poster.getUserId())
				.putExtra("image_id", imageId).putExtra("image_url", Constants.SERVER_URL + "images/" + imageId + ".jpg");
		return Robolectric.buildActivity(ImageDetailsActivity.class, intent).setup().get();
	}

	/**
	 * Casts the found view to TextView, so an id of any other view type fails with
	 * ClassCastException.
	 */
	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void thePageShowsThePhotoAndTakesAComment() throws Exception {
		// The second argument picks the user type; in the other tests, 2 comes back as the
		// professional type and 1 as the ordinary type.
		User poster = register("13400000001", 2);
		call("user_info/wsChangeUserInfoWithId", "user_id", poster.getUserId(), "user_name", "小王", "address", "杭州");
		String imageId = upload(poster, "晨光");
		signIn("13400000002", 1);
		ImageDetailsActivity page = open(poster, imageId);
		// Both conditions are polled together, so the assertions below run only once the page has
		// filled in both the poster's name and the comment list.
		waitFor(() -> text(page, R.id.txt_user_name).equals("小王") && text(page, R.id.txt_comment_count).equals("评论（0）"));
		assertEquals("晨光", text(page, R.id.txt_image_content));
		assertEquals(View.VISIBLE, page.findViewById(R.id.txt_image_content).getVisibility());
		// The upload happened moments earlier, so the relative time is the just-now label rather
		// than a count of minutes.
		assertEquals("刚刚", text(page, R.id.txt_upload_time));
		assertEquals("0", text(page, R.id.txt_praise_total_count));
		assertEquals("小王的照片", text(page, R.id.titleText));
		assertEquals(View.VISIBLE, page.findViewById(R.id.txt_comment_empty).getVisibility());

		ShadowToast.reset();
		// The empty send and the real send below together show exactly one toast, as the count
		// asserted after the comment lands proves.
		page.findViewById(R.id.btn_comment_send).performClick();
		((EditText) page.findViewById(R.id.edit_comment_input)).setText("真好看");
		page.findViewById(R.id.btn_comment_send).performClick();
		// The input is already empty right after the tap, before any answer from the server.
		assertEquals("", text(page, R.id.edit_comment_input));
		waitFor(() -> text(page, R.id.txt_comment_count).equals("评论（1）"));
		assertEquals(1, ShadowToast.shownToastCount());
		ListView list = (ListView) page.findViewById(R.id.list_comment);
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.txt_comment_empty).getVisibility());
		// Builds the first row straight from the adapter. The commenter never set a display name,
		// so the row shows their phone number, a full-width colon, then the text.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("13400000002：真好看", ((TextView) row.findViewById(R.id.txt_comment_message_singal)).getText().toString());

		// While the reloaded list is on its way (the server held), the page keeps the comments it shows.
		((EditText) page.findViewById(R.id.edit_comment_input)).setText("再看一次");
		page.findViewById(R.id.btn_comment_send).performClick();
		// Polls the server directly until it holds the second comment. The lock below is taken
		// only after the post has been stored, but before the page's reload of the list can be
		// answered.
		String comments = "comment/wsGetCommentList?user_id=" + poster.getUserId() + "&image_id=" + imageId;
		while (call(comments).getJSONArray("lists").length() < 2) {
			Thread.sleep(10);
		}
		ShadowToast.reset();
		// Inside the lock the success toast has appeared, yet the count and the adapter still show
		// one comment. This proves the page keeps its old list while the reload is pending.
		synchronized (server) {
			waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
			assertEquals("评论（1）", text(page, R.id.txt_comment_count));
			assertEquals(1, list.getAdapter().getCount());
		}
		// Releasing the lock lets the reload through, and the count moves to two.
		waitFor(() -> text(page, R.id.txt_comment_count).equals("评论（2）"));

		// A comment that can't reach the server says so, and its worker thread ends.
		server.stop();
		((EditText) page.findViewById(R.id.edit_comment_input)).setText("第三条");
		page.findViewById(R.id.btn_comment_send).performClick();
		// Both must hold at once: the process-error toast is the latest, and no live thread in the
		// JVM is an HttpPostThread.
		waitFor(() -> page.getString(R.string.process_error).equals(ShadowToast.getTextOfLatestToast())
				&& Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t instanceof HttpPostThread));
	}

	@Test
	public void timesReadAsRelativeTime() {
		// Each offset is one second past the whole unit, so the elapsed time is clearly over it; 5
		// minutes plus 1000 ms back reads as 5 minutes ago.
		long now = System.currentTimeMillis();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// This case goes through the yyyy-MM-dd HH:mm:ss text form, so parseString2Date must read
		// that pattern back into a Date.
		assertEquals("5分钟前", UtilHelper.formatDate2String(app(),
				UtilHelper.parseString2Date(format.format(new Date(now - 5 * 60000 - 1000)))));
		assertEquals("3小时前", UtilHelper.formatDate2String(app(), new Date(now - 3 * 3600000L - 1000)));
		assertEquals("2天前", UtilHelper.formatDate2String(app(), new Date(now - 2 * 86400000L - 1000)));
		// Text outside the pattern gives null rather than throwing.
		assertNull(UtilHelper.parseString2Date("昨天"));
	}

	@Test
	public void praiseAndFriendToggleWithTheServer() throws Exception {
		User poster = register("13400000003", 1);
		// The caption is empty, and below the page hides the caption view.
		String imageId = upload(poster, "");
		User viewer = signIn("13400000004", 1);
		ImageDetailsActivity page = open(poster, imageId);
		waitFor(() -> text(page, R.id.txt_comment_count).equals("评论（0）"));
		assertEquals(View.GONE, page.findViewById(R.id.txt_image_content).getVisibility());

		// The first tap sets the count to 1, swaps the label and the icon resource, and makes the
		// server state 1. The second tap reverts all four.
		page.findViewById(R.id.btn_make_praise).performClick();
		waitFor(() -> text(page, R.id.txt_praise_total_count).equals("1"));
		assertEquals(page.getString(R.string.str_praised_image), text(page, R.id.txt_make_praise));
		ImageView icon = (ImageView) page.findViewById(R.id.img_make_praise);
		assertEquals(R.drawable.icon_yz, shadowOf(icon.getDrawable()).getCreatedFromResId());
		// Queried straight from the server, so the stored state is checked apart from what the
		// page displays.
		String status = "praise/wsGetPraiseStatus?user_id=" + viewer.getUserId() + "&image_id=" + imageId;
		assertEquals("1", call(status).getString("state"));
		page.findViewById(R.id.btn_make_praise).performClick();
		waitFor(() -> text(page, R.id.txt_praise_total_count).equals("0"));
		assertEquals(page.getString(R.string.str_make_praise), text(page, R.id.txt_make_praise));
		assertEquals(R.drawable.icon_dz, shadowOf(icon.getDrawable()).getCreatedFromResId());
		assertEquals("0", call(status).getString("state"));

		String friend = "make_friend/wsGetFriendStatus?user_id=" + viewer.getUserId() + "&friend_user_id=" + poster.getUserId();
		// The friend button toggles the same way. Its label flips between the already-friends and
		// the make-friend strings, and the server state flips between 1 and 0.
		page.findViewById(R.id.btn_make_friend).performClick();
		waitFor(() -> text(page, R.id.btn_make_friend).equals(page.getString(R.string.str_friend_aready)));
		assertEquals("1", call(friend).getString("state"));
		page.findViewById(R.id.btn_make_friend).performClick();
		waitFor(() -> text(page, R.id.btn_make_friend).equals(page.getString(R.string.str_make_friend)));
		assertEquals("0", call(friend).getString("state"));
	}

	@Test
	public void thePosterOpensTheirPageAndOwnPhotosHaveNoFriendButton() throws Exception {
		User poster = register("13400000005", 1);
		String imageId = upload(poster, "");
		signIn("13400000006", 1);
		ImageDetailsActivity other = open(poster, imageId);
		assertEquals(View.VISIBLE, other.findViewById(R.id.btn_make_friend).getVisibility());
		// Tapping the poster's name starts their details page, carrying their id.
		other.findViewById(R.id.txt_user_name).performClick();
		Intent details = shadowOf(other).getNextStartedActivity();
		assertEquals(UserDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals(poster.getUserId(), details.getStringExtra("user_id"));

		// The preview receives the same photo URL under the bitmap extra, and a tap anywhere on
		// the full-screen image finishes it.
		other.findViewById(R.id.img_image_preview_big).performClick();
		Intent preview = shadowOf(other).getNextStartedActivity();
		assertEquals(Constants.SERVER_URL + "images/" + imageId + ".jpg", preview.getStringExtra("bitmap"));
		FullScreenPreviewActivity full = Robolectric.buildActivity(FullScreenPreviewActivity.class, preview).setup().get();
		full.findViewById(R.id.img_full_screen_preview).performClick();
		assertTrue(full.isFinishing());

		// Signed in as the poster, the friend button is gone, and the avatar under the photo opens
		// the user centre instead.
		app().setUser(poster);
		ImageDetailsActivity own = open(poster, imageId);
		assertEquals(View.GONE, own.findViewById(R.id.btn_make_friend).getVisibility());
		own.findViewById(R.id.img_user_under_image).performClick();
		assertEquals(UserCenterActivity.class.getName(), shadowOf(own).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void shareWritesThePhotoAndVoiceAppendsToTheInput() throws Exception {
		User poster = register("13400000007", 1);
		String imageId = upload(poster, "");
		app().setUser(poster);
		ImageDetailsActivity page = open(poster, imageId);
		// No speech recogniser is registered yet, so the tap only toasts.
		page.findViewById(R.id.btn_voice_recog).performClick();
		assertEquals(page.getString(R.string.error_voice_not_install), ShadowToast.getTextOfLatestToast());

		// The file is deleted first, so a non-zero length afterwards proves this share wrote it.
		File shared = new File(Constants.ALBUM_PATH, "shared_image");
		shared.delete();
		page.findViewById(R.id.btn_to_share).performClick();
		// The chooser starts asynchronously, so the test waits for it; the intent it wraps is a
		// send.
		waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
		Intent chooser = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
		assertTrue(shared.length() > 0);

		// A photo that is slow to load does not hold up the tap; the chooser opens once the load ends.
		ImageDetailsActivity slow;
		// A loopback socket with backlog 5 that is never accepted from, so the photo request
		// connects but receives no bytes. The tap must return within 2000 ms. Closing the socket
		// at the end of the block ends the load, and the chooser starts only after that.
		try (ServerSocket stalled = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
			Intent intent = new Intent(app(), ImageDetailsActivity.class).putExtra("user_id", poster.getUserId())
					.putExtra("image_id", imageId).putExtra("image_url", "http://127.0.0.1:" + stalled.getLocalPort() + "/slow.jpg");
			slow = Robolectric.buildActivity(ImageDetailsActivity.class, intent).setup().get();
			long start = System.currentTimeMillis();
			slow.findViewById(R.id.btn_to_share).performClick();
			assertTrue(System.currentTimeMillis() - start < 2000);
		}
		waitFor(() -> shadowOf(slow).peekNextStartedActivity() != null);

		// Registers a resolver for the speech intent, so the page finds a recogniser and starts it
		// for a result.
		ResolveInfo recogniser = new ResolveInfo();
		recogniser.activityInfo = new ActivityInfo();
		recogniser.activityInfo.packageName = "voice";
		recogniser.activityInfo.name = "Recognise";
		shadowOf(app().getPackageManager()).addResolveInfoForIntent(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), recogniser);
		ImageDetailsActivity voice = open(poster, imageId);
		voice.findViewById(R.id.btn_voice_recog).performClick();
		Intent ask = shadowOf(voice).getNextStartedActivityForResult().intent;
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, ask.getAction());
		((EditText) voice.findViewById(R.id.edit_comment_input)).setText("好");
		// A single result is appended to the typed text: 好 plus 看 gives 好看.
		shadowOf(voice).receiveResult(ask, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
				RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("看"))));
		assertEquals("好看", text(voice, R.id.edit_comment_input));
		shadowOf(voice).receiveResult(ask, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
				RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("呀", "啊"))));
		// Two results open a picker instead. Choosing item 1 appends the second result, so 好看
		// becomes 好看啊.
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(picker).clickOnItem(1);
		assertEquals("好看啊", text(voice, R.id.edit_comment_input));
	}
}
