/*
 * Requests image details with the "image" category and wsGetImageInfo, using BaseHandler for the
 * query string and for routing the thread's Message into onStart. Start shows get_date_info as its
 * hint and passes an empty city. A null parsed reply shows the process_error toast.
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
 * 获取图片信息
 * 
 * 
 */
public class GetImageInfoHandler extends BaseHandler {

	public GetImageInfoHandler(Context context, List<NameValuePair> params) {
		super(context, "image", Constants.WsMethod.wsGetImageInfo, params);
		Context = context;
		Params = params;
	}

	public void Start() {
		HttpThread thread = new HttpThread(this);
		thread.doStart(Context, Category, Method, getUrl(), "", Context
				.getResources().getString(R.string.get_date_info), 0);
	}

	@Override
	public void onStart(Message msg) {
		JSONObject jsonObj = JsonHelper.getJson(msg.obj);
		if (jsonObj != null) {

			try {
				// Only result "0" reaches the listener; any other present result is ignored
				// without a message, while an absent result shows the info text, or the exception
				// text if info is missing.
				if (!jsonObj.isNull("result")) {
					if (jsonObj.getString("result").equals("0")) {
						List<JSONObject> list = new ArrayList<JSONObject>();
						list.add(jsonObj);
						if (onPushDataListener != null)
							onPushDataListener.onPushDataEvent(list);
					}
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
