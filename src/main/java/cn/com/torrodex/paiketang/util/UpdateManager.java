/*
 * Checks the server for a newer build and shows the installed version name. checkUpdateInfo asks
 * wsGetNewestVersion under the update category through BaseHandler. The listener compares the
 * reported version_code with the installed versionCode. If the reported code is higher, it opens a
 * dialog whose confirm button views download_url. When it is not newer, only checkType 1 shows the
 * up-to-date toast, so other check types stay silent.
 */
package cn.com.torrodex.paiketang.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.TextView;

import cn.com.torrodex.paiketang.PaikeApp;
import cn.com.torrodex.paiketang.R;
import cn.com.torrodex.paiketang.handler.BaseHandler;

import java.util.List;

import org.json.JSONObject;

/**
 * 文件名称：UpdateManager.java
 * 摘     要：向服务器查询最新版本，比已安装的版本新时提示下载
 */
public class UpdateManager {

	private Context mContext;
	private int mCheckType; //1为用户手动检查：已是最新版本时也给出提示

	public UpdateManager(Context context, int checkType) {
		mContext = context;
		mCheckType = checkType;
	}

	//显示已安装的版本号
	public void setVersionNameView(TextView view) {
		view.setText(mContext.getString(R.string.about_text_version_value,
				((PaikeApp) mContext.getApplicationContext()).getVersion()));
	}

	public void checkUpdateInfo() {
		BaseHandler handler = new BaseHandler(mContext, "update", Constants.WsMethod.wsGetNewestVersion, null);
		handler.setOnPushDataListener(new BaseHandler.OnPushDataListener<JSONObject>() {
			@Override
			public void onPushDataEvent(List<JSONObject> list) {
				JSONObject json = list.get(0);
				// A missing version_code reads as 0 and never beats an installed code of 0 or
				// above. For example, reported 2 against installed 1 opens the dialog, while 1
				// against 1 does not.
				if (json.optInt("version_code") > getVersionCode()) {
					showNoticeDialog(json.optString("version_name"), json.optString("download_url"));
				} else if (mCheckType == 1) {
					UIHelper.showToastMessage(mContext, mContext.getString(R.string.update_info));
				}
			}
		});
		handler.Start();
	}

	private int getVersionCode() {
		try {
			return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// A failed lookup counts as code 0, so any positive server code is offered.
			return 0;
		}
	}

	//发现新版本，确定后打开下载地址
	private void showNoticeDialog(String versionName, final String downloadUrl) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("提示");
		builder.setMessage(mContext.getString(R.string.new_version_message, versionName));
		builder.setNegativeButton("取消", null);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The URL opens in whatever app handles ACTION_VIEW for it.
				mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
			}
		});
		builder.show();
	}
}
