/*
 * Exercises sign-up, role choice and sign-in through their activities against the test server. A
 * new number is sent a six-digit code shown in a toast, registers, picks a role and signs in from
 * a prefilled login page. A seeded user signs in, and the test checks the held user and the login
 * stored in prefs. The last test steps through each input check on the login and sign-up pages,
 * and the dialogs they open.
 */
package cn.com.torrodex.paiketang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.torrodex.paiketang.activities.LoginActivity;
import cn.com.torrodex.paiketang.activities.RegActivity;
import cn.com.torrodex.paiketang.activities.RoleSetActivity;
import cn.com.torrodex.paiketang.model.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class SignUpTest extends AppTest {

	/**
	 * Grants phone-state access and sets the SIM line number before the page starts, because the
	 * phone field is expected to be prefilled from it.
	 */
	private RegActivity openReg(String line1) {
		shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number(line1);
		return Robolectric.setupActivity(RegActivity.class);
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	/**
	 * Resetting first stops a toast from an earlier step from satisfying the wait; the first toast
	 * after the action is returned.
	 */
	private static String toastAfter(Runnable action) {
		ShadowToast.reset();
		action.run();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void signUpSetsTheRoleThenSignsIn() {
		RegActivity reg = openReg("13900000001");
		assertEquals("13900000001", ((EditText) reg.findViewById(R.id.editText_reg_phone)).getText().toString());
		// The validation code is only visible in a toast, so the test reads it from there.
		String code = toastAfter(() -> click(reg, R.id.button_getvalidatecode));
		assertTrue(code, code.matches("\\d{6}"));
		Button getCode = (Button) reg.findViewById(R.id.button_getvalidatecode);
		// While the countdown runs, the code button is disabled and its text ends in the seconds
		// unit.
		assertFalse(getCode.isEnabled());
		assertTrue(getCode.getText().toString().endsWith("秒"));

		type(reg, R.id.editText_reg_validatecode, code);
		type(reg, R.id.editText_reg_password, "secret1");
		click(reg, R.id.button_reg);
		waitFor(reg::isFinishing);
		Intent toRole = shadowOf(reg).getNextStartedActivity();
		assertEquals(RoleSetActivity.class.getName(), toRole.getComponent().getClassName());

		RoleSetActivity role = Robolectric.buildActivity(RoleSetActivity.class, toRole).setup().get();
		// Picking the professional role here is what makes the user type professional after the
		// login below.
		click(role, R.id.radioButton_professional);
		click(role, R.id.button_confirm);
		waitFor(role::isFinishing);
		Intent toLogin = shadowOf(role).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());

		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
		// The login page arrives with the number prefilled from the intent the role page started.
		assertEquals("13900000001", ((EditText) login.findViewById(R.id.editText_login_phone)).getText().toString());
		type(login, R.id.editText_login_password, "secret1");
		click(login, R.id.button_login);
		waitFor(login::isFinishing);
		assertEquals(User.USER_TYPE_PROFESSIONAL, app().getUserType());
	}

	@Test
	public void signInHoldsTheUserAndStoresTheLogin() throws Exception {
		// Seeds a user through the server, then sets its name and city, so the sign-in must load
		// both.
		User seeded = register("13900000002", 1);
		call("user_info/wsChangeUserInfoWithId", "user_id", seeded.getUserId(), "user_name", "小明", "address", "杭州");
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		type(login, R.id.editText_login_phone, "13900000002");
		type(login, R.id.editText_login_password, "secret1");
		click(login, R.id.button_login);
		waitFor(login::isFinishing);

		User user = app().getLoginUser();
		assertEquals(seeded.getUserId(), user.getUserId());
		assertEquals("小明", user.getDisplayName());
		assertEquals("杭州", user.getAddress());
		// Type 1 at registration comes back as ordinary, and privacy access defaults to 0.
		assertEquals(User.USER_TYPE_ORDINARY, user.getUserType());
		assertEquals("0", user.getPrivacyAccess());
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		// A successful sign-in stores the flag, the number and the password in prefs; StartTest
		// signs in again from these same keys.
		assertTrue(app().getPrefs().getBoolean("user_haslogin", false));
		assertEquals("13900000002", app().getPrefs().getString("user_login_number", null));
		assertEquals("secret1", app().getPrefs().getString("user_haslogin_password", null));
	}

	@Test
	public void eachWrongInputStopsWithItsMessage() throws Exception {
		register("13900000003", 1);
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		// Checks stop at the first bad field: a short number, then an empty password. These two
		// toast at once, with no wait, while the wrong password needs the server's answer.
		type(login, R.id.editText_login_phone, "12345");
		click(login, R.id.button_login);
		assertEquals(app().getString(R.string.login_toast_msg_phonenumber), ShadowToast.getTextOfLatestToast());
		type(login, R.id.editText_login_phone, "13900000003");
		click(login, R.id.button_login);
		assertEquals(app().getString(R.string.login_toast_msg_password), ShadowToast.getTextOfLatestToast());
		type(login, R.id.editText_login_password, "wrong-one");
		assertEquals("手机号或密码错误", toastAfter(() -> click(login, R.id.button_login)));
		// Wrong credentials leave the page open and no user held.
		assertFalse(login.isFinishing());
		assertNull(app().getLoginUser());
		click(login, R.id.textView_findpassword);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

		RegActivity reg = openReg("13900000004");
		// Registering before asking for a code is refused first, ahead of any other check.
		click(reg, R.id.button_reg);
		assertEquals(app().getString(R.string.register_toast_msg_getvalidatecode), ShadowToast.getTextOfLatestToast());
		type(reg, R.id.editText_reg_phone, "1390000");
		click(reg, R.id.button_getvalidatecode);
		assertEquals(app().getString(R.string.register_toast_msg_phonenumber), ShadowToast.getTextOfLatestToast());
		type(reg, R.id.editText_reg_phone, "13900000004");
		String code = toastAfter(() -> click(reg, R.id.button_getvalidatecode));
		// Picks a six-digit code that is certain to differ from the real one.
		type(reg, R.id.editText_reg_validatecode, code.equals("000000") ? "111111" : "000000");
		click(reg, R.id.button_reg);
		assertEquals(app().getString(R.string.register_toast_msg_validatecode), ShadowToast.getTextOfLatestToast());
		type(reg, R.id.editText_reg_validatecode, code);
		// A five-character password is refused once the code matches.
		type(reg, R.id.editText_reg_password, "12345");
		click(reg, R.id.button_reg);
		assertEquals(app().getString(R.string.register_toast_msg_password), ShadowToast.getTextOfLatestToast());

		// A number that is already registered is still sent a code; only the register call is
		// rejected by the server.
		type(reg, R.id.editText_reg_phone, "13900000003");
		String takenCode = toastAfter(() -> click(reg, R.id.button_getvalidatecode));
		type(reg, R.id.editText_reg_validatecode, takenCode);
		type(reg, R.id.editText_reg_password, "secret1");
		assertEquals("该手机号已注册", toastAfter(() -> click(reg, R.id.button_reg)));
		assertFalse(reg.isFinishing());

		click(reg, R.id.textView_useragreement);
		assertEquals(app().getString(R.string.msg_user_protocol_title),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		// The role page, opened with no extras, still shows its explanation dialog.
		RoleSetActivity role = Robolectric.setupActivity(RoleSetActivity.class);
		click(role, R.id.textView_role);
		assertEquals(app().getString(R.string.msg_user_role_title),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}
}
