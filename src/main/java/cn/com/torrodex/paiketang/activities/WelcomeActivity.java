/*
 * Decides where the app goes after the splash screen. Without a saved login it leaves at once.
 * With one, it sends the stored phone number and password through LoginHandler, and a push
 * listener stores the user built from the first JSON object in PaikeApp. Both the handler's reply
 * and an 8-second timer call goOn. The mLeft flag lets only the first of these calls start
 * HomePageActivity or FunctionGuideActivity, chosen by the user_visited preference.
 */
package cn.com.torrodex.paiketang.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;

import cn.com.torrodex.paiketang.PaikeApp;
import cn.com.torrodex.paiketang.R;
import cn.com.torrodex.paiketang.handler.BaseHandler;
import cn.com.torrodex.paiketang.handler.LoginHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件名称：WelcomeActivity.java
 * 摘     要：启动页。保存过登录信息时先自动登录，然后首次启动进入功能指南，否则进入首页；登录失败也继续
 */
public class WelcomeActivity extends Activity {

	private SharedPreferences mPrefs = null;
	private boolean mLeft = false; //是否已离开启动页

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_welcome);
		mPrefs = ((PaikeApp) getApplication()).getPrefs();
		// A new or empty preference file counts as not logged in, since the default is false.
		if (!mPrefs.getBoolean("user_haslogin", false)) {
			goOn();
			return;
		}

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("phone_number", mPrefs.getString("user_login_number", "")));
		params.add(new BasicNameValuePair("password", mPrefs.getString("user_haslogin_password", "")));
		LoginHandler handler = new LoginHandler(this, params) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Runs after super.handleMessage for every reply, so a failed login still moves
				// on.
				goOn();
			}
		};
		handler.setOnPushDataListener(new BaseHandler.OnPushDataListener<JSONObject>() {
			@Override
			public void onPushDataEvent(List<JSONObject> list) {
				// If the object cannot be turned into a User, the app keeps its current user and
				// startup continues.
				try {
					((PaikeApp) getApplication()).setUser(LoginActivity.toUser(list.get(0)));
				} catch (JSONException e) {
				}
			}
		});
		handler.Start();
		// 服务器没有回答时，8秒后也继续
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				goOn();
			}
		}, 8000);
	}

	private void goOn() {
		// Both the reply and the timer call goOn; without this guard the next screen would start
		// twice.
		if (mLeft) {
			return;
		}
		mLeft = true;
		boolean visited = mPrefs.getBoolean("user_visited", false);
		startActivity(new Intent(this, visited ? HomePageActivity.class : FunctionGuideActivity.class));
		finish();
	}
}
