/*
 * Holds the album folder, the server base URL and the web-service method names, and builds request
 * URLs from them. SERVER_URL is a mutable static, so tests can point every later getUrl call at
 * their own server.
 */
package cn.com.torrodex.paiketang.util;

import android.os.Environment;

/**
 * 文件名称：Constants.java
 * 摘     要：服务器地址、接口名称与本地文件夹
 */
public class Constants {

	//上传图片(upload.jpg)与分享图片(shared_image)的文件夹
	public static final String ALBUM_PATH = Environment.getExternalStorageDirectory().getPath() + "/paiketang";

	//服务器地址，指向本机
	public static String SERVER_URL = "http://127.0.0.1:8080/";

	//后台接口
	public enum WsMethod {
		wsLogin, wsGetRegisterCode, wsRegister, wsRegisterSetRole,
		wsGetImageListToDisplay, wsGetImageInfo, wsUploadImage,
		wsGetCommentList, wsMakeComment,
		wsGetPraiseStatus, wsTakePraise, wsTakePraiseOff,
		wsGetFriendStatus, wsMakeFriend, wsDeleteFriend, wsGetFriendList,
		wsGetUserCenterInfoWithId, wsChangeUserPrivacyWithId, wsChangeUserInfoWithId,
		wsGetUserInfoWithID, wsGetImageListWithID,
		wsGetNewestVersion
	}

	//例如 getUrl("image", WsMethod.wsGetImageInfo, "?user_id=1") 得到 SERVER_URL + "image/wsGetImageInfo?user_id=1"
	public static String getUrl(String category, WsMethod method, String param) {
		// method.name() is the constant's exact spelling, so renaming a constant changes the path
		// sent to the server.
		return SERVER_URL + category + "/" + method.name() + param;
	}
}
