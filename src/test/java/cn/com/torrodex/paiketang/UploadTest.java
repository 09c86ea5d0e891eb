/*
 * Tests photo upload from the home page. Signed out, the upload button leads to sign-in; signed
 * in, it shows an upload area whose album and camera buttons start pick and capture intents for a
 * result. A returned picture opens a popup, found by counting the views added to the window
 * manager. Committing the popup posts the photo, which then appears in the feed and on the server.
 * MediaScanner answers the media provider call that the camera test relies on.
 */
package cn.com.torrodex.paiketang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import cn.com.torrodex.paiketang.activities.HomePageActivity;
import cn.com.torrodex.paiketang.activities.LoginActivity;
import cn.com.torrodex.paiketang.model.User;
import cn.com.torrodex.paiketang.util.Constants;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

public class UploadTest extends AppTest {

	/** The views the page has added to the window manager: the upload popup when it shows. */
	private static List<View> popups(HomePageActivity home) {
		// The popup is the view added after a count taken just before the result is delivered, so
		// earlier views are skipped.
		return ((ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(
				home.getSystemService(Context.WINDOW_SERVICE))).getViews();
	}

	private static HomePageActivity openUploadArea() {
		HomePageActivity home = Robolectric.setupActivity(HomePageActivity.class);
		home.findViewById(R.id.btn_upload_image).performClick();
		return home;
	}

	@Test
	public void anAlbumPictureBecomesAStoredPhotoInTheFeed() throws Exception {
		HomePageActivity signedOut = openUploadArea();
		assertEquals(LoginActivity.class.getName(), shadowOf(signedOut).getNextStartedActivity().getComponent().getClassName());

		User user = signIn("13500000001", 1);
		HomePageActivity home = openUploadArea();
		View area = home.findViewById(R.id.upload_area);
		assertEquals(View.VISIBLE, area.getVisibility());
		home.findViewById(R.id.btn_close).performClick();
		assertEquals(View.GONE, area.getVisibility());
		home.findViewById(R.id.btn_upload_image).performClick();
		home.findViewById(R.id.btn_album).performClick();
		Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());

		// Registers JPEG bytes for a content Uri, so the page can read the picked picture through
		// its resolver.
		Uri picture = Uri.parse("content://media/external/images/media/7");
		shadowOf(home.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(jpeg()));
		int before = popups(home).size();
		shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
		View popup = popups(home).get(before);
		((EditText) popup.findViewById(R.id.edit_image_content)).setText("西湖的早晨");
		ShadowToast.reset();
		popup.findViewById(R.id.btn_image_commit).performClick();
		// Committing removes the popup at once. The upload finishes later, signalled by the
		// success toast and one photo in the feed.
		assertEquals(before, popups(home).size());
		waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()) && FeedTest.photos(home) == 1);

		JSONObject stored = call("user_info/wsGetImageListWithID?user_id=" + user.getUserId()).getJSONArray("lists").getJSONObject(0);
		assertEquals("西湖的早晨", stored.getString("image_content"));
		// The held user's photo count also rises to 1.
		assertEquals(1, app().getLoginUser().getPhotoCount());
	}

	/** The phone's media scanner, which the platform asks about a camera intent's file: Uri. */
	public static class MediaScanner extends ContentProvider {
		@Override
		public Bundle call(String method, String path, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
			return out;
		}

		public boolean onCreate() { return true; }
		public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
		public String getType(Uri u) { return null; }
		public Uri insert(Uri u, ContentValues v) { return null; }
		public int delete(Uri u, String s, String[] a) { return 0; }
		public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	@Test
	public void theCameraOpensThePopupOnlyWhenItWroteThePicture() throws Exception {
		// Registered under the media authority before the page starts the camera.
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
		signIn("13500000002", 1);
		HomePageActivity home = openUploadArea();
		home.findViewById(R.id.btn_camera).performClick();
		Intent capture = shadowOf(home).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		// The capture target is deleted first, so the first result finds no file and opens no
		// popup.
		File file = new File(Constants.ALBUM_PATH, "upload.jpg");
		file.delete();
		int before = popups(home).size();
		shadowOf(home).receiveResult(capture, Activity.RESULT_OK, null);
		assertEquals(before, popups(home).size());

		// Once the bytes are written, the same result opens one popup. Back then closes the popup
		// without finishing the page.
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(jpeg());
		}
		shadowOf(home).receiveResult(capture, Activity.RESULT_OK, null);
		assertEquals(before + 1, popups(home).size());
		home.onBackPressed();
		assertEquals(before, popups(home).size());
		assertTrue(!home.isFinishing());
	}
}
