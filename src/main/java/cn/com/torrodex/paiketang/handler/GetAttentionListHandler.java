/*
 * Fetches the list through the "make_friend" category and wsGetFriendList, reusing BaseHandler's
 * query building and message dispatch. Start shows the get_date_info hint and sends an empty city,
 * so hintInfo is not used. onStart pushes the whole reply only when result reads as the integer 0
 * and otherwise toasts info.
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
 * 获取关注人列表
 *
 */
public class GetAttentionListHandler extends BaseHandler {

	public GetAttentionListHandler(Context context, List<NameValuePair> params) {
		super(context, "make_friend", Constants.WsMethod.wsGetFriendList, params);
		// Stores again the same context and params the super constructor has already set.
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
				// getInt throws JSONException when result is missing or not numeric, so such
				// replies end in the exception's toast rather than the info one.
				if(jsonObj.getInt("result") == 0)
				{
					List<JSONObject> list = new ArrayList<JSONObject>();
					list.add(jsonObj);
					if (onPushDataListener != null)
						onPushDataListener.onPushDataEvent(list);
				}
				else
				{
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
