/*
 * Registers a new account in two steps: first it gets a validation code for a phone number, then
 * it sends the number and password. getValidateCode stores both the requested number and the code
 * returned by the server, then starts a 60-second TimeCount that disables the request button. A
 * code counts only while mTime is non-null. Both onFinish and register() clear mTime and
 * mValidateCode, so an expired or already-used code is rejected. On a successful registration the
 * activity opens RoleSetActivity with the number in the "phonenumber" extra and closes itself.
 */
package cn.com.torrodex.paiketang.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.torrodex.paiketang.R;
import cn.com.torrodex.paiketang.handler.BaseHandler;
import cn.com.torrodex.paiketang.util.Constants;
import cn.com.torrodex.paiketang.util.UIHelper;
import cn.com.torrodex.paiketang.util.UtilHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class RegActivity extends Activity implements View.OnClickListener {
	private ImageView imageView_common_back;
	private EditText editText_reg_phone;
	private EditText editText_reg_validatecode;
	private EditText editText_reg_password;
	private Button button_getvalidatecode;
	private Button button_reg;
	private TextView textView_useragreement;

	/**
	 * mDebug is never read in this class.
	 */
	private boolean mDebug = false;
	/**
	 * Starts as the device's line number and is replaced with the typed number each time a code is
	 * requested.
	 */
	private String mPhoneNumber; // 手机号
	private String mValidateCode; // 验证码
	/**
	 * Non-null only while a countdown is running; the register checks use this to tell whether a
	 * fresh code exists.
	 */
	private TimeCount mTime; // 计时器

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_reg);
		initView();
	}

	private void initView() {
		imageView_common_back = (ImageView) findViewById(R.id.imageView_common_back);
		editText_reg_phone = (EditText) findViewById(R.id.editText_reg_phone);
		editText_reg_validatecode = (EditText) findViewById(R.id.editText_reg_validatecode);
		editText_reg_password = (EditText) findViewById(R.id.editText_reg_password);
		button_getvalidatecode = (Button) findViewById(R.id.button_getvalidatecode);
		button_reg=(Button)findViewById(R.id.button_reg);
		textView_useragreement=(TextView)findViewById(R.id.textView_useragreement);

		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// getLine1Number can return null or an empty string, in which case the field starts empty.
		mPhoneNumber = tm.getLine1Number();
		editText_reg_phone.setText(mPhoneNumber);
		button_getvalidatecode.setOnClickListener(this);
		button_reg.setOnClickListener(this);
		imageView_common_back.setOnClickListener(this);
		textView_useragreement.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageView_common_back:
			finish();
			break;
		case R.id.button_getvalidatecode:
			// Clears any previously typed code, because the code about to be requested replaces
			// the old one.
			editText_reg_validatecode.setText(null);
			getValidateCode();
			break;
		case R.id.button_reg:
			String phoneNumber = editText_reg_phone.getText().toString();
			// The number must match the one the code was requested for; for example, editing
			// 13800000000 to 13800000001 after requesting a code fails here.
			if (!phoneNumber.equals(mPhoneNumber)
					|| !UtilHelper.isPhoneNumberValid(phoneNumber)) {
				UIHelper.showToastMessage(this,
						getResources()
								.getString(R.string.register_toast_msg_phonenumber));
				break;
			}
			// mTime is null before any code arrives and after the 60-second countdown ends, so a
			// code entered after that window is refused here.
			if (mTime == null) {
				UIHelper.showToastMessage(this, getResources().getString(
						R.string.register_toast_msg_getvalidatecode));
				break;
			}
			String validateCode = editText_reg_validatecode.getText()
					.toString();
			// If no code has been stored, mValidateCode is null and equals() returns false, so the
			// check fails.
			if (!validateCode.equals(mValidateCode)) {
				UIHelper.showToastMessage(this,
						getResources()
								.getString(R.string.register_toast_msg_validatecode));
				break;
			}

			String password = editText_reg_password.getText().toString();
			// The allowed length is 6 to 12 characters inclusive: "12345" is rejected and a
			// 12-character password is accepted.
			if (password.length() < 6 || password.length() > 12) {
				UIHelper.showToastMessage(this, getResources().getString(
						R.string.register_toast_msg_password));
				break;
			}
			register(phoneNumber, password);
			break;
		case R.id.textView_useragreement:
			showUserAgreementDialog();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 离开页面时停止倒计时
		if (mTime != null) {
			mTime.cancel();
		}
	}

	private void showUserAgreementDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.msg_user_protocol_title);
		builder.setMessage(R.string.msg_user_protocal_message);
		builder.setPositiveButton(R.string.roleset_text_confirm,null);
		builder.show();
	}

	private void register(final String phoneNumber, String password) {
		// The countdown and stored code are reset before the request is sent, so each code is used
		// once; tapping register again fails the mTime check until a new code is requested.
		if (mTime != null) {
			mTime.cancel();
			mTime = null;
			mValidateCode = null;

			button_getvalidatecode
					.setText(R.string.register_text_getvalidate);
			button_getvalidatecode.setEnabled(true);
		}

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("phone_number", phoneNumber));
		params.add(new BasicNameValuePair("password", password));

		BaseHandler handler = new BaseHandler(this,
				"registerAndLogin",
				Constants.WsMethod.wsRegister, params);
		handler.setOnPushDataListener(new BaseHandler.OnPushDataListener<JSONObject>() {
			@Override
			public void onPushDataEvent(List<JSONObject> list) {
				UIHelper.showToastMessage(RegActivity.this.getApplication(),
						getResources().getString(
								R.string.register_toast_msg_success));
				// RoleSetActivity reads the number from the "phonenumber" key.
				Intent intent = new Intent(getApplicationContext(),
						RoleSetActivity.class);
				intent.putExtra("phonenumber", phoneNumber);
				startActivity(intent);
				RegActivity.this.finish();
			}
		});
		handler.Start();
	}

	// 获取注册验证码
	private void getValidateCode() {
		// The typed number is stored before it is validated, so even an invalid entry replaces the
		// number later compared in onClick.
		mPhoneNumber = editText_reg_phone.getText().toString();
		if (!UtilHelper.isPhoneNumberValid(mPhoneNumber)) {
			UIHelper.showToastMessage(this,
					getResources()
							.getString(R.string.register_toast_msg_phonenumber));
			return;
		}

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("phone_number", mPhoneNumber));

		BaseHandler handler = new BaseHandler(this,
				"registerAndLogin",
				Constants.WsMethod.wsGetRegisterCode, params);
		handler.setOnPushDataListener(new BaseHandler.OnPushDataListener<JSONObject>() {
			@Override
			public void onPushDataEvent(List<JSONObject> list) {
				try {
					JSONObject json = list.get(0);
					// The server returns the code itself under validate_code, and it is kept here
					// to compare with what the user types.
					mValidateCode = json.getString("validate_code");
					UIHelper.showToastMessage(getApplicationContext(),
							mValidateCode);
					// The timer runs for 60 s and ticks once per second; it starts only after a
					// code arrives, so a reply without validate_code leaves mTime null.
					mTime = new TimeCount(60 * 1000, 1000);
					mTime.start();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		handler.Start();
	}

	/**
	 * TimeCount is an inner class, so its callbacks write directly to the activity's mTime,
	 * mValidateCode and button.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Clearing both fields when the countdown ends is what makes the code expire.
			mTime = null;
			mValidateCode = null;

			button_getvalidatecode
					.setText(R.string.register_text_getvalidate);
			button_getvalidatecode.setEnabled(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			button_getvalidatecode.setEnabled(false);
			// Integer division shows whole seconds remaining, for example 59400 ms becomes "59秒".
			button_getvalidatecode.setText(millisUntilFinished / 1000 + "秒");
		}
	}
}
