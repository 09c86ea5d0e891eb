/*
 * Sends the login request through the "registerAndLogin" category and wsLogin, with the
 * credentials passed as params in the query string. Start shows the login_info hint instead of the
 * data-loading one and sends an empty city. onStart hands the reply to the listener on success and
 * toasts info otherwise.
 */
package cn.com.torrodex.paiketang.handler;

import android.content.Context;
import android.os.Message;

import cn.com.torrodex.paiketang.R;
import cn.com.torrodex.paiketang.net.HttpThread;
import cn.com.torrodex.paiketang.util.Constants;
import cn.com.torrodex.paiketang.util.JsonHelper;
import cn.com.torrodex.paiketang.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录
 * 
 * 
 */
public class LoginHandler extends BaseHandler {

	public LoginHandler(Context context, List<NameValuePair> params) {
		super(context, "registerAndLogin", Constants.WsMethod.wsLogin, params);
		Context = context;
		Params = params;
	}

	public void Start() {
		HttpThread thread = new HttpThread(this);
		thread.doStart(Context, Category, Method, getUrl(), "", Context.getResources()
				.getString(R.string.login_info), 0);
	}

	@Override
	public void onStart(Message msg) {
		JSONObject jsonObj = JsonHelper.getJson(msg.obj);
		if (jsonObj != null) {

			try {
				// Success needs result to parse as the integer 0. A missing or non-numeric result
				// throws JSONException, whose message is toasted.
				if (jsonObj.getInt("result") == 0) {
					List<JSONObject> list = new ArrayList<JSONObject>();
					list.add(jsonObj);
					if (onPushDataListener != null)
						onPushDataListener.onPushDataEvent(list);
				} else {
					UIHelper.showToastMessage(Context, jsonObj.getString("info"));
				}
			} catch (JSONException e) {
				UIHelper.showToastMessage(Context, e.getMessage());
			}
		} else {
			UIHelper.showToastMessage(Context,
					Context.getResources().getString(R.string.process_error));
		}
	}

}
