/*
 * Tests the About screen's version check against a local PaikeServer. tapTheVersion opens
 * AboutActivity, checks the shown version text and clicks the version row. One test expects the
 * up-to-date toast from the default server. The other restarts the server so it reports version
 * 1.1 and a download URL. It then expects the new-version dialog and checks that confirming it
 * starts an ACTION_VIEW intent for that URL.
 */
package cn.com.torrodex.paiketang;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import cn.com.torrodex.paiketang.activities.AboutActivity;
import cn.com.torrodex.paiketang.util.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import paikeserver.PaikeServer;

public class AboutTest extends AppTest {

	private static AboutActivity tapTheVersion() {
		AboutActivity about = Robolectric.setupActivity(AboutActivity.class);
		assertEquals("V1.0", ((TextView) about.findViewById(R.id.textView_about_version_value)).getText().toString());
		about.findViewById(R.id.versionLayout).performClick();
		return about;
	}

	@Test
	public void theNewestVersionIsSaidSo() {
		tapTheVersion();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aNewerVersionIsOfferedForDownload() throws Exception {
		// The server from the base setup is stopped first, and SERVER_URL is repointed because the
		// new instance reports its own port.
		server.stop();
		server = new PaikeServer(0, 2, "1.1", "http://localhost/paiketang-1.1.apk");
		Constants.SERVER_URL = "http://127.0.0.1:" + server.port() + "/";
		AboutActivity about = tapTheVersion();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("发现新版本 1.1，是否下载？", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// waitFor idles the main looper until the activity started by the click has been recorded.
		waitFor(() -> shadowOf(about).peekNextStartedActivity() != null);
		Intent download = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("http://localhost/paiketang-1.1.apk", download.getDataString());
	}
}
