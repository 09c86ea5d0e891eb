/*
 * Extracts the first object of a JSONArray reply; an empty array, a non-object first item or any
 * other type gives null.
 */
package cn.com.torrodex.paiketang.util;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonHelper {

	//HttpThread和HttpPostThread把回答包成JSONArray放在msg.obj中，取出第一个对象；没有时返回null
	public static JSONObject getJson(Object obj) {
		if (obj instanceof JSONArray) {
			return ((JSONArray) obj).optJSONObject(0);
		}
		return null;
	}
}
