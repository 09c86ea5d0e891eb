/*
 * Runs one backend request on an HttpThread and turns its reply into listener callbacks or toast
 * messages. A caller builds the handler with a category, a WsMethod and name/value pairs, may set
 * a listener, then calls Start. Start passes this handler, the query string from getUrl, the city
 * and the hint text to the thread. The reply comes back as a Message in handleMessage, and what 0
 * leads to onStart, which subclasses override with their own rules on the result field.
 */
package cn.com.torrodex.paiketang.handler;

import android.content.Context;
import android.os.Handler;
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
 * 请求后台的Handler，基类
 *
 */
public class BaseHandler extends Handler {
	protected Context Context;
	protected List<NameValuePair> Params = null;
	protected String Category;
	protected Constants.WsMethod Method;
	public String hintInfo;
	private String mCity = "";

	protected OnPushDataListener onPushDataListener;

	public BaseHandler(Context context, String category, Constants.WsMethod wsMethod, List<NameValuePair> params, String city){
		Context = context;
		Params = params;
		Category = category;
		Method = wsMethod;
		mCity  = city;
		// The hint defaults to the process_info resource; hintInfo is public, so a caller can
		// replace it before calling Start.
		hintInfo = context.getResources().getString(R.string.process_info);
	}
	
	public BaseHandler(Context context, String category, Constants.WsMethod wsMethod, List<NameValuePair> params){
		this(context, category, wsMethod, params, "");
	}
	
	/**
	 * Joins Params into a query string with "?" before the first pair and "&" before each later
	 * one, appending names and values as given. For pairs (page,1) and (size,20) the result is
	 * "?page=1&size=20"; null or empty Params gives "".
	 */
	protected String getUrl(){
		String url = "";
		if (Params != null) {
			for (int i = 0; i < Params.size(); i++) {
				NameValuePair valueName = Params.get(i);
				if (url == "") {
					url += "?" + valueName.getName() + "=" + valueName.getValue();
				} else {
					url += "&" + valueName.getName() + "=" + valueName.getValue();
				}
			}
		}
		return url;
	}
	
	public void Start(){
		HttpThread thread = new HttpThread(this);
		thread.doStart(Context, Category, Method, getUrl(), mCity, hintInfo, 0);
	}
	
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		// Any what other than 0 counts as a failed request and only shows the process_error toast.
		if (msg.what == 0)
			this.onStart(msg);
		else
			UIHelper.showToastMessage(Context,
					Context.getResources().getString(R.string.process_error));
	}

	/**
	 * A reply with no result, with result "0", or with a status field is pushed whole as a
	 * one-element list. Any other reply toasts its info field, and if info is missing the
	 * JSONException message is toasted instead.
	 */
	public void onStart(Message msg) {
		JSONObject jsonObj = JsonHelper.getJson(msg.obj);
		if (jsonObj != null) {

			try {
				if(!jsonObj.isNull("result")){
					if(jsonObj.getString("result").equals("0")){
						List<JSONObject> list = new ArrayList<JSONObject>();
						list.add(jsonObj);
						if (onPushDataListener != null)
							onPushDataListener.onPushDataEvent(list);
					}else if(!jsonObj.isNull("status")){
						List<JSONObject> list = new ArrayList<JSONObject>();
						list.add(jsonObj);
						if (onPushDataListener != null)
							onPushDataListener.onPushDataEvent(list);
					}else{
						UIHelper.showToastMessage(Context, jsonObj.getString("info"));
					}
				}else{
					List<JSONObject> list = new ArrayList<JSONObject>();
					list.add(jsonObj);
					if (onPushDataListener != null)
						onPushDataListener.onPushDataEvent(list);
				}
			} catch (JSONException e) {
				UIHelper.showToastMessage(Context, e.getMessage());
			}
		} else {
			UIHelper.showToastMessage(Context, Context.getResources().getString(R.string.process_error));
		}
	}

	/**
	 * Only one listener is kept, so a later call replaces the earlier one; with no listener set,
	 * an accepted reply is dropped.
	 */
	public void setOnPushDataListener(OnPushDataListener listener) {
		this.onPushDataListener = listener;
	}
	

	/**
	 * Every handler here pushes a List<JSONObject> holding the single response object, though the
	 * field is declared without a type argument.
	 */
	public interface OnPushDataListener<T> {
		void onPushDataEvent(List<T> datas);
	}
	
}
