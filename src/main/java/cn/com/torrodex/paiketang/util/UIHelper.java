/*
 * Shows a short toast with the given text in the given context.
 */
package cn.com.torrodex.paiketang.util;

import android.content.Context;
import android.widget.Toast;

public class UIHelper {

	//显示提示信息
	public static void showToastMessage(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
}
