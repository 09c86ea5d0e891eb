/*
 * Lets the signed-in user change nickname and city. onCreateImpl fills both fields and the round
 * avatar from the inherited mUser and hides the userCenter view. Tapping save trims both texts and
 * rejects either empty one with a toast. Otherwise it posts user_id, user_name and address to
 * wsChangeUserInfoWithId under the user_info category through HttpPostThread. The handler reads
 * the first JSON object of the reply. Only result "0" copies the new values into mUser, hands it
 * back to the app and closes the screen.
 */
package cn.com.torrodex.paiketang.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.com.torrodex.paiketang.R;
import cn.com.torrodex.paiketang.net.HttpPostThread;
import cn.com.torrodex.paiketang.util.Constants;
import cn.com.torrodex.paiketang.util.JsonHelper;
import cn.com.torrodex.paiketang.util.UIHelper;
import cn.com.torrodex.paiketang.view.CircleImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 编辑用户的昵称和城市，保存到服务器后更新App中的用户
 */
public class UserEditActivity extends BaseActivity {

	private CircleImageView imageView_useredit_userhead;
	private EditText editText_useredit_username;
	private EditText editText_useredit_address;
	private Button button_useredit_save;

	@Override
	protected void onCreateImpl(Bundle savedInstanceState) {
		setContentView(R.layout.activity_user_infoedit);
		findViewById(R.id.userCenter).setVisibility(View.GONE);
		imageView_useredit_userhead = (CircleImageView) findViewById(R.id.imageView_useredit_userhead);
		editText_useredit_username = (EditText) findViewById(R.id.editText_useredit_username);
		editText_useredit_address = (EditText) findViewById(R.id.editText_useredit_address);
		button_useredit_save = (Button) findViewById(R.id.button_useredit_save);
		// The activity itself is the listener; onClick handles only the save button and passes
		// other ids to the base class.
		button_useredit_save.setOnClickListener(this);

		editText_useredit_username.setText(mUser.getDisplayName());
		editText_useredit_address.setText(mUser.getAddress());
		// An empty avatar URL shows the default head picture; loaded images are cached in memory
		// and on disc.
		DisplayImageOptions opt = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.mr_headpic)
				.cacheInMemory(true).cacheOnDisc(true).build();
		ImageLoader.getInstance().displayImage(mUser.getHeadIconURL(), imageView_useredit_userhead, opt);
	}

	@Override
	protected int getTitleResId() {
		return R.string.useredit_name;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_useredit_save:
			String name = editText_useredit_username.getText().toString().trim();
			String address = editText_useredit_address.getText().toString().trim();
			// Name is checked before address, so when both are blank only the name message shows.
			if (TextUtils.isEmpty(name)) {
				UIHelper.showToastMessage(this, getString(R.string.useredit_toast_msg_name));
			} else if (TextUtils.isEmpty(address)) {
				UIHelper.showToastMessage(this, getString(R.string.useredit_toast_msg_address));
			} else {
				saveUserInfo(name, address);
			}
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	//保存用户信息，昵称和城市可能是中文，所以用POST
	private void saveUserInfo(final String name, final String address) {
		// Created on the UI thread during onClick, so handleMessage runs there and may show toasts
		// and finish the activity.
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Null means the reply was not a JSONArray or had no object at index 0; both show
				// the generic error.
				JSONObject data = JsonHelper.getJson(msg.obj);
				if (data == null) {
					UIHelper.showToastMessage(UserEditActivity.this, getString(R.string.process_error));
				} else if (!"0".equals(data.optString("result"))) {
					// Any result other than the string "0" shows the server's info text, including
					// a missing result, because optString then gives an empty string.
					UIHelper.showToastMessage(UserEditActivity.this, data.optString("info"));
				} else {
					// mUser changes only after the server accepts, so a rejected save leaves the
					// user as it was.
					mUser.setDisplayName(name);
					mUser.setAddress(address);
					mApp.setUser(mUser);
					UIHelper.showToastMessage(getApplication(), getString(R.string.useredit_toast_msg_success));
					finish();
				}
			}
		};
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("user_id", mUser.getUserId()));
		params.add(new BasicNameValuePair("user_name", name));
		params.add(new BasicNameValuePair("address", address));
		HttpPostThread thread = new HttpPostThread(handler);
		thread.doStart(this, "user_info", Constants.WsMethod.wsChangeUserInfoWithId, params, "",
				getString(R.string.get_date_info), 0);
	}
}
