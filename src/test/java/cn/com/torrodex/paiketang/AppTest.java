package cn.com.torrodex.paiketang;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.util.Base64;

import cn.com.torrodex.paiketang.model.OrdinaryUser;
import cn.com.torrodex.paiketang.model.ProfessionalUser;
import cn.com.torrodex.paiketang.model.User;
import cn.com.torrodex.paiketang.util.Constants;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import paikeserver.PaikeServer;

/** Starts the server stand-in for each test, points the app at it, and seeds it over HTTP. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	/**
	 * Static, so stopServer stops whichever server the test left in place, including one the test
	 * replaced.
	 */
	protected static PaikeServer server;

	@Before
	public void startServer() throws Exception {
		server = new PaikeServer(0, 0, "", "");
		// SERVER_URL is static and shared, so every test repoints it at its own server's port.
		Constants.SERVER_URL = "http://127.0.0.1:" + server.port() + "/";
	}

	@After
	public void stopServer() {
		server.stop();
	}

	protected static PaikeApp app() {
		return (PaikeApp) RuntimeEnvironment.getApplication();
	}

	/** Runs the main looper until the condition holds; the app's worker threads answer meanwhile. */
	protected static void waitFor(BooleanSupplier condition) {
		// Ten seconds in all. The main looper is drained on each pass so that handlers posted by
		// worker threads run.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			assertFalse("timed out", System.currentTimeMillis() > end);
			try {
				// The 20 ms sleep gives worker threads time between passes.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Asks the stand-in directly: a GET with a query, or a POST when a form is given. */
	protected static JSONObject call(String path, String... form) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(Constants.SERVER_URL + path).openConnection();
		if (form.length > 0) {
			StringBuilder body = new StringBuilder();
			for (int i = 0; i < form.length; i += 2) {
				// form holds name and value pairs; an odd length throws
				// ArrayIndexOutOfBoundsException. Only the values are URL-encoded: ("a", "x y")
				// gives a=x+y.
				body.append(i > 0 ? "&" : "").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
			}
			// Setting doOutput makes HttpURLConnection send a POST.
			c.setDoOutput(true);
			try (OutputStream out = c.getOutputStream()) {
				out.write(body.toString().getBytes(StandardCharsets.UTF_8));
			}
		}
		try (InputStream in = c.getInputStream()) {
			// Every reply must be a JSON object, and a non-2xx status throws from getInputStream.
			return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	/** Registers a phone with a role on the stand-in and returns the user as the sign-in gives it. */
	protected static User register(String phone, int type) throws Exception {
		// The calls run in sign-up order: code, registration, role, then sign-in.
		call("registerAndLogin/wsGetRegisterCode?phone_number=" + phone);
		call("registerAndLogin/wsRegister?phone_number=" + phone + "&password=secret1");
		call("registerAndLogin/wsRegisterSetRole?phone_number=" + phone + "&user_type=" + type);
		JSONObject json = call("registerAndLogin/wsLogin?phone_number=" + phone + "&password=secret1");
		// Type 1 makes an OrdinaryUser and any other type a ProfessionalUser; both privacy flags
		// start as "0".
		User user = type == 1 ? new OrdinaryUser() : new ProfessionalUser();
		user.setUserId(json.getString("user_id"));
		user.setDisplayName(json.getString("user_name"));
		user.setUserType(type);
		user.setPrivacyLocation("0");
		user.setPrivacyAccess("0");
		return user;
	}

	/** Registers and signs in a user in the app. */
	protected static User signIn(String phone, int type) throws Exception {
		User user = register(phone, type);
		// The app user is set directly, without going through the login screen.
		app().setUser(user);
		return user;
	}

	protected static byte[] jpeg() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// A blank 40x30 bitmap, encoded as JPEG at quality 80.
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
		return out.toByteArray();
	}

	/** Uploads a photo for a user straight to the stand-in and returns its image id. */
	protected static String upload(User user, String caption) throws Exception {
		call("image/wsUploadImage", "user_id", user.getUserId(), "image_content", caption,
				"image_stream", Base64.encodeToString(jpeg(), Base64.DEFAULT));
		// The entry at index 0 of the user's image list is taken as the new image id.
		return call("user_info/wsGetImageListWithID?user_id=" + user.getUserId())
				.getJSONArray("lists").getJSONObject(0).getString("image_id");
	}
}
