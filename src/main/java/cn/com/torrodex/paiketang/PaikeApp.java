/*
 * Holds process-wide state: the signed-in User, null until setUser is called, and the
 * SharedPreferences file named paiketang. onCreate opens those preferences, starts the shared
 * ImageLoader with default settings, creates the album folder, and copies the guide image resource
 * ids into the static FunctionGuideResourceMng.sMe. Activities reach this object through
 * getApplication to read or replace the user and the preferences.
 */
package cn.com.torrodex.paiketang;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;

import cn.com.torrodex.paiketang.model.FunctionGuideResourceMng;
import cn.com.torrodex.paiketang.model.User;
import cn.com.torrodex.paiketang.util.Constants;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件名称：PaikeApp.java
 * 摘     要：保存登录用户与设置，启动时初始化图片加载和首次启动指南
 */
public class PaikeApp extends Application {

	private User mUser = null; //登录用户，未登录时为null
	private SharedPreferences mPrefs = null; //设置

	@Override
	public void onCreate() {
		super.onCreate();
		mPrefs = getSharedPreferences("paiketang", MODE_PRIVATE);
		// ImageLoader.getInstance must be initialised before any displayImage call, such as the
		// avatar in UserEditActivity, so this runs at start-up.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		new File(Constants.ALBUM_PATH).mkdirs(); //上传和分享图片的文件夹

		//首次启动指南的图片
		TypedArray images = getResources().obtainTypedArray(R.array.default_function_guide_image);
		List<Integer> resList = new ArrayList<Integer>();
		for (int i = 0; i < images.length(); i++) {
			// An entry that is not a resource yields 0 here, and that 0 is added to the list as
			// is.
			resList.add(images.getResourceId(i, 0));
		}
		// The ids are copied out first because a TypedArray must not be read after recycle.
		images.recycle();
		FunctionGuideResourceMng.sMe = new FunctionGuideResourceMng(this);
		FunctionGuideResourceMng.sMe.setResourceList(resList);
	}

	public User getLoginUser() {
		return mUser;
	}

	public void setUser(User user) {
		mUser = user;
	}

	public String getLoginUserId() {
		return mUser == null ? null : mUser.getUserId();
	}

	//登录用户的类型，未登录时为0
	public int getUserType() {
		return mUser == null ? 0 : mUser.getUserType();
	}

	public SharedPreferences getPrefs() {
		return mPrefs;
	}

	public String getVersion() {
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// A failed package lookup yields an empty string rather than an exception.
			return "";
		}
	}
}
