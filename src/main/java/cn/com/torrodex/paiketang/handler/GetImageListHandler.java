/*
 * Loads the image list for display through the "image" category and wsGetImageListToDisplay, with
 * the query built by BaseHandler.getUrl. Start shows the get_date_info hint with an empty city.
 * onStart forwards the reply only when result is "0".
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
 * 获取图片列表
 *
 */
public class GetImageListHandler extends BaseHandler {

	public GetImageListHandler(Context context, List<NameValuePair> params) {
		super(context, "image", Constants.WsMethod.wsGetImageListToDisplay, params);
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
				// Unlike the other handlers, a non-zero or missing result produces neither a
				// callback nor a toast. Only a JSONException or an unparsable reply shows a
				// message.
				if(!jsonObj.isNull("result")){
					if(jsonObj.getString("result").equals("0")){
						List<JSONObject> list = new ArrayList<JSONObject>();
						list.add(jsonObj);
						if (onPushDataListener != null)
							onPushDataListener.onPushDataEvent(list);
					}
				}
					
			} catch (JSONException e) {
				UIHelper.showToastMessage(Context, e.getMessage());
			}
		} else {
			UIHelper.showToastMessage(Context, Context.getResources().getString(R.string.process_error));
		}
	}

}
