/*
 * Fetches a user's profile through the "user_info" category and wsGetUserInfoWithID, turning
 * params into the query string through BaseHandler.getUrl. Start uses the get_date_info hint and
 * an empty city. onStart forwards the whole reply on result "0".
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
 * 获取用户信息
 *
 */
public class GetUserInfoHandler extends BaseHandler {

	public GetUserInfoHandler(Context context, List<NameValuePair> params) {
		super(context, "user_info", Constants.WsMethod.wsGetUserInfoWithID, params);
		Context = context;
		Params = params;
	}
	
	public void Start(){
		HttpThread thread = new HttpThread(this);
		thread.doStart(Context, Category, Method, getUrl(), "", Context.getResources().getString(R.string.get_date_info), 0);
	}

	@Override
	public void onStart(Message msg) {
		JSONObject jsonObj = JsonHelper.getJson(msg.obj);
		if (jsonObj != null) {

			try {
				// The result is compared as a string, so a numeric 0 and "0" both match. Other
				// values are ignored, and only an absent result toasts info.
				if(!jsonObj.isNull("result")){
					if(jsonObj.getString("result").equals("0")){
						List<JSONObject> list = new ArrayList<JSONObject>();
						list.add(jsonObj);
						if (onPushDataListener != null)
							onPushDataListener.onPushDataEvent(list);
					}
				}else{
					UIHelper.showToastMessage(Context, jsonObj.getString("info"));
				}
					
					
			} catch (JSONException e) {
				UIHelper.showToastMessage(Context, e.getMessage());
			}
		} else {
			UIHelper.showToastMessage(Context, Context.getResources().getString(R.string.process_error));
		}
	}

}
