/*
 * Signs a user in with a phone number and password, and turns the server's reply into the app's
 * logged-in user. The number field can be prefilled from a "phone_number" intent extra;
 * RoleSetActivity sends one after registration. Local checks must pass before login() sends both
 * values through LoginHandler. On success the callback builds a User with toUser, stores it on
 * PaikeApp, sets RESULT_OK, and saves the login flag, number and password in the app's preferences
 * before finishing. The register link opens RegActivity, and "find password" only shows a fixed
 * notice.
 */
package cn.com.torrodex.paiketang.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.torrodex.paiketang.PaikeApp;
import cn.com.torrodex.paiketang.R;
import cn.com.torrodex.paiketang.handler.BaseHandler;
import cn.com.torrodex.paiketang.handler.LoginHandler;
import cn.com.torrodex.paiketang.model.OrdinaryUser;
import cn.com.torrodex.paiketang.model.ProfessionalUser;
import cn.com.torrodex.paiketang.model.User;
import cn.com.torrodex.paiketang.util.UIHelper;
import cn.com.torrodex.paiketang.util.UtilHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends Activity implements View.OnClickListener {
	private ImageView imageView_common_back;
	private EditText editText_login_phone;
	private EditText editText_login_password;
	private Button button_login;
	private TextView textView_findpassword;
	private TextView textView_register;
	
	private String extraNumber;
	private User mUser;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_login);
		Intent intent= getIntent();
		if (intent != null)
			extraNumber = intent.getStringExtra("phone_number");
		initView();
	}

	private void initView() {
		imageView_common_back = (ImageView) findViewById(R.id.imageView_common_back);
		editText_login_phone = (EditText) findViewById(R.id.editText_login_phone);
		if (extraNumber != null) {
			// The passed number is copied into the field and then dropped from the field holding
			// it, so the EditText is the only source from here on.
			editText_login_phone.setText(extraNumber);
			extraNumber = null;
		}
		editText_login_password=(EditText) findViewById(R.id.editText_login_password);
		button_login = (Button) findViewById(R.id.button_login);
		textView_findpassword=(TextView)findViewById(R.id.textView_findpassword);
		textView_register=(TextView) findViewById(R.id.textView_register);


		imageView_common_back.setOnClickListener(this);
		button_login.setOnClickListener(this);
		textView_findpassword.setOnClickListener(this);
		textView_register.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// All four clickable views share this one handler and are told apart by view id.
		switch (v.getId()) {
		case R.id.imageView_common_back:
			finish();
			break;
		case R.id.button_login:
			String phone_number=editText_login_phone.getText().toString();
			// The phone number is checked before the password, so only the first failing check
			// shows a toast; break leaves the switch without calling login().
			if(!UtilHelper.isPhoneNumberValid(phone_number)){
				UIHelper.showToastMessage(this,getResources().getString(R.string.login_toast_msg_phonenumber));
				break;
			}
			String password=editText_login_password.getText().toString();
			// Only emptiness is checked here; any non-empty password is sent to the server as
			// typed.
			if (TextUtils.isEmpty(password)) {
				UIHelper.showToastMessage(this,getResources().getString(R.string.login_toast_msg_password));
				break;
			}
			login(phone_number, password);
			break;
		case R.id.textView_findpassword:
			showGetPasswordDialog();
			break;
		case R.id.textView_register:
			Intent intent = new Intent(this, RegActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	// 登录
	private void login(String phoneNumber, final String password) {
		// The parameter names phone_number and password are the keys sent to the server;
		// RegActivity uses the same two keys.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("phone_number", phoneNumber));
		params.add(new BasicNameValuePair("password", password));

		LoginHandler handler = new LoginHandler(this, params);
		handler.setOnPushDataListener(new BaseHandler.OnPushDataListener<JSONObject>() {
			@Override
			public void onPushDataEvent(List<JSONObject> list) {
				// Only the first object of the pushed list is read as the login reply.
				JSONObject json = list.get(0);
				try {
					// If toUser throws, none of the steps below run: no user is set, no result is
					// returned, preferences stay unchanged and the activity stays open while the
					// exception message is toasted.
					mUser = toUser(json);
					((PaikeApp) getApplication()).setUser(mUser);
					// RESULT_OK lets a caller that started this screen for a result see that login
					// succeeded.
					setResult(RESULT_OK);
					UIHelper.showToastMessage(LoginActivity.this.getApplication(),getResources().getString(R.string.login_toast_msg_success));
					SharedPreferences prefs=((PaikeApp) getApplication()).getPrefs();
					SharedPreferences.Editor edit=prefs.edit();
					edit.putBoolean("user_haslogin", true);
					edit.putString("user_login_number", phoneNumber);
					edit.putString("user_haslogin_password", password);
					// commit() writes synchronously, so the saved login state is on disk before
					// finish() runs.
					edit.commit();
					LoginActivity.this.finish();
				} catch (JSONException e) {
					UIHelper.showToastMessage(LoginActivity.this,e.getMessage());
				}
			}
		});
		handler.Start();
	}

	// 把登录的回答转换为用户
	static User toUser(JSONObject json) throws JSONException {
		// user_type arrives as a string and is parsed here; text that is not a number makes
		// Integer.valueOf throw NumberFormatException, which is not a JSONException.
		int userType=Integer.valueOf(json.getString("user_type"));
		User user;
		// Any type other than USER_TYPE_ORDINARY produces a ProfessionalUser, so unknown type
		// values also become professional users.
		if (userType == User.USER_TYPE_ORDINARY)
			user = new OrdinaryUser();
		else
			user = new ProfessionalUser();
		// getString throws JSONException when a key is missing, so every field below must be
		// present in the reply.
		user.setUserId(json.getString("user_id"));
		user.setDisplayName(json.getString("user_name"));
		user.setHeadIconURL(json.getString("head_icon_url"));
		user.setAddress(json.getString("address"));
		user.setUserType(userType);
		// The three counts are sent as numeric strings and parsed the same way as user_type.
		user.setPraisedCount(Integer.valueOf(json
				.getString("praised_count")));
		user.setPhotoCount(Integer.valueOf(json
				.getString("photo_count")));
		user.setVisitedCount(Integer.valueOf(json
				.getString("visited_count")));
		user.setPrivacyLocation(json.getString("privacy_location"));
		user.setPrivacyAccess(json.getString("privacy_access"));
		return user;
	}

	void showGetPasswordDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage("请联络系统管理员。");
		// The button has no listener, so tapping it only closes the dialog.
		builder.setNegativeButton("确定", null);
		builder.show();
	}
}
