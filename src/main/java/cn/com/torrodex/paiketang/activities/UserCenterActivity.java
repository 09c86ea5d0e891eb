/*
 * Shows the logged-in user's profile (name, type badge, address, avatar and the praised,
 * photo-wall and visited counts) and sends taps to the edit, privacy, friend list, about and
 * logout actions. onCreate reads the user from PaikeApp once, binds the views and click handlers,
 * and draws from that cached User. Each onResume then requests fresh counts, writes them into the
 * same User object, stores it back on the app and redraws through initView. Logout clears the
 * saved login flag and the app's user before opening the home page.
 */
package cn.com.torrodex.paiketang.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.torrodex.paiketang.PaikeApp;
import cn.com.torrodex.paiketang.R;
import cn.com.torrodex.paiketang.handler.BaseHandler;
import cn.com.torrodex.paiketang.model.User;
import cn.com.torrodex.paiketang.util.Constants;
import cn.com.torrodex.paiketang.util.UIHelper;
import cn.com.torrodex.paiketang.view.CircleImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人信息页
 */
public class UserCenterActivity extends Activity implements View.OnClickListener {

	private ImageView imageView_common_back;
	private ImageView imageView_common_edit;
	private TextView textView_username;
	private ImageView imageView_usertype;// 用户类型：个人用户，自媒体用户
	private TextView textView_useraddress;
	private CircleImageView imageView_userimage;
	private TextView textView_praisedcount;// 点赞数
	private TextView textView_photocount;// 照片墙数
	private TextView textView_visitedcount;// 被访问数
	private TextView textView_setprivacy;
	private TextView textView_friendlist;
	private TextView textView_aboutpaike;
	private TextView textView_logout;

	/**
	 * Application object that this screen uses to get and replace the logged-in user and to reach
	 * the preferences changed on logout.
	 */
	private PaikeApp mApp = null;
	/**
	 * The User object the app returned. The count refresh changes it in place and passes it back
	 * through setUser. It is only assigned in onCreate, so it stays null for the whole screen when
	 * no one is logged in.
	 */
	private User mUser = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉系统标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// requestWindowFeature must run before setContentView, because Android rejects window
		// features requested after content is added.
		setContentView(R.layout.activity_usercenter);

		mApp = (PaikeApp) getApplication();
		mUser = mApp.getLoginUser();

		imageView_common_back = (ImageView) findViewById(R.id.imageView_common_back);
		imageView_common_edit = (ImageView) findViewById(R.id.imageView_common_edit);
		textView_username = (TextView) findViewById(R.id.textView_username);
		imageView_usertype = (ImageView) findViewById(R.id.imageView_usertype);
		textView_useraddress = (TextView) findViewById(R.id.textView_useraddress);
		imageView_userimage = (CircleImageView) findViewById(R.id.imageView_userimage);
		textView_praisedcount = (TextView) findViewById(R.id.textView_praisedcount);
		textView_photocount = (TextView) findViewById(R.id.textView_photocount);
		textView_visitedcount = (TextView) findViewById(R.id.textView_visitedcount);
		textView_setprivacy = (TextView) findViewById(R.id.textView_setprivacy);
		textView_friendlist = (TextView) findViewById(R.id.textView_friendlist);
		textView_aboutpaike = (TextView) findViewById(R.id.textView_aboutpaike);
		textView_logout = (TextView) findViewById(R.id.textView_logout);

		imageView_common_back.setOnClickListener(this);
		imageView_common_edit.setOnClickListener(this);
		imageView_userimage.setOnClickListener(this);
		textView_setprivacy.setOnClickListener(this);
		textView_friendlist.setOnClickListener(this);
		textView_aboutpaike.setOnClickListener(this);
		textView_logout.setOnClickListener(this);

		// Draws from the cached User right away, so the last known counts are visible while
		// onResume's request is in flight.
		initView();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the counts are refetched after returning from the edit, privacy
		// or friend screens. With no current user there is nothing to fetch, as in initView.
		if (mUser != null)
			getUserCenterInfo(mUser.getUserId());
	}

	/**
	 * Copies each displayed field of mUser into its view. It runs at creation and again after
	 * every successful refresh, so it overwrites the views rather than filling only empty ones.
	 * With no user it does nothing, and the layout's defaults stay.
	 */
	private void initView() {
		if (mUser != null) {
			textView_username.setText(mUser.getDisplayName());// 显示的名称
			// 个人用户和自媒体用户
			if (mUser.getUserType() == User.USER_TYPE_ORDINARY) {
				imageView_usertype.setImageResource(R.drawable.state_ptyh);
			} else {
				imageView_usertype.setImageResource(R.drawable.state_zyyh);
			}
			textView_useraddress.setText(mUser.getAddress());
			// An in-memory bitmap takes priority over the URL. If both are absent, the view keeps
			// the image the layout gave it.
			if (mUser.getHeadIcon() != null) {
				imageView_userimage.setImageBitmap(mUser.getHeadIcon());// 用户头像
			} else {
				if (!TextUtils.isEmpty(mUser.getHeadIconURL())) {
					// The loader caches the avatar in memory and on disk, so the redraw after each
					// refresh can reuse it instead of downloading again.
					DisplayImageOptions opt = new DisplayImageOptions.Builder()
							.showImageForEmptyUri(R.drawable.mr_headpic)
							.cacheInMemory(true).cacheOnDisc(true).build();

					ImageLoader.getInstance().displayImage(
							mUser.getHeadIconURL(), imageView_userimage, opt);
				}

			}

			textView_praisedcount.setText(String.valueOf(mUser
					.getPraisedCount()));// 点赞数
			textView_photocount.setText(String.valueOf(mUser.getPhotoCount()));// 照片墙数
			textView_visitedcount.setText(String.valueOf(mUser
					.getVisitedCount()));// 被访问数

		}
	}

	@Override
	public void onClick(View v) {
		// One Intent is built for every click. Only the branches that navigate use it.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.imageView_common_back:
			finish();
			break;
		case R.id.imageView_common_edit:// 编辑
			intent.setClass(this, UserEditActivity.class);
			startActivity(intent);
			break;

		case R.id.imageView_userimage:// 用户头像
			intent.setClass(this, FullScreenPreviewActivity.class);
			// The avatar URL travels under the key "bitmap". It can be empty when the user has no
			// remote avatar, as the check in initView allows.
			intent.putExtra("bitmap", mUser.getHeadIconURL());
			startActivity(intent);
			break;
		case R.id.textView_setprivacy:// 隐私设置
			intent.setClass(this, UserPrivacyEditActivity.class);
			startActivity(intent);
			break;
		case R.id.textView_friendlist:// 我的好友
			intent.setClass(this, UserAttentionActivity.class);
			startActivity(intent);
			break;
		case R.id.textView_aboutpaike:// 关于派客堂
			intent.setClass(this, AboutActivity.class);
			startActivity(intent);
			break;
		case R.id.textView_logout: {// 登出
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("提示");
			builder.setMessage(R.string.usercenter_text_logout_info);

			// A null listener lets the cancel button simply dismiss the dialog.
			builder.setNegativeButton("取消", null);
			builder.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {// 按下了确定按钮
							PaikeApp app = (PaikeApp) getApplication();
							SharedPreferences prefs = app.getPrefs();
							SharedPreferences.Editor edit = prefs.edit();
							// commit writes synchronously, so the cleared login flag is on disk
							// before the screen navigates away.
							edit.putBoolean("user_haslogin", false);
							edit.commit();
							// Clearing the app's user means later calls to the app no longer
							// return this login.
							app.setUser(null);
							Intent homeIntent = new Intent(
									getApplicationContext(),
									HomePageActivity.class);
							startActivity(homeIntent);
							// Finishing removes this profile from the back stack, so pressing back
							// from the home page does not return to the logged-out user.
							finish();
						}
					});

			builder.show();
		}

			break;

		default:
			break;
		}

	}

	/**
	 * Requests the three counts and, on reply, merges them into mUser. The request value is read
	 * from mUser itself, so this must only run with a non-null mUser, as onResume ensures.
	 */
	private void getUserCenterInfo(String userId) {

		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("user_id", mUser.getUserId()));

		BaseHandler handler = new BaseHandler(this,
				"user_info", Constants.WsMethod.wsGetUserCenterInfoWithId, list);
		handler.setOnPushDataListener(new BaseHandler.OnPushDataListener<JSONObject>() {
			@Override
			public void onPushDataEvent(List<JSONObject> pushData) {
				// Only the first pushed object is read. Its counts arrive as strings, so for
				// example "12" becomes 12 through Integer.valueOf.
				JSONObject obj = pushData.get(0);
				try {

					mUser.setPraisedCount(Integer.valueOf(obj
							.getString("praised_count")));
					mUser.setPhotoCount(Integer.valueOf(obj
							.getString("photo_count")));
					mUser.setVisitedCount(Integer.valueOf(obj
							.getString("visited_count")));

					// Storing the updated user back on the app lets other screens that read it
					// from PaikeApp see the fresh counts.
					mApp.setUser(mUser);
					initView();
				} catch (JSONException e) {
					// A missing key raises JSONException. Its message is shown as a toast, and the
					// views keep the previous counts.
					UIHelper.showToastMessage(UserCenterActivity.this,
							e.getMessage());
				}
			}
		});
		// The listener is attached before Start, so it is already in place when the request
		// begins.
		handler.Start();
	}

}
