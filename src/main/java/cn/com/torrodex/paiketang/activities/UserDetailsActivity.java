/*
 * Shows another user's public profile, chosen by the "user_id" extra: name, avatar, address, type
 * badge, fan count, a grid of their photos and a friend button. onCreateImpl starts three
 * independent requests: profile details, image list and friend status. Their replies may arrive in
 * any order. Each callback updates only its own views, except the image-count label, which both
 * the detail and image callbacks rewrite. The mIsFriend flag is set by the status check and by the
 * add and remove replies, and it decides which request a tap on the friend button sends.
 */
package cn.com.torrodex.paiketang.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.torrodex.paiketang.PaikeApp;
import cn.com.torrodex.paiketang.R;
import cn.com.torrodex.paiketang.adapter.UserDetailGridViewAdapter;
import cn.com.torrodex.paiketang.handler.BaseHandler;
import cn.com.torrodex.paiketang.handler.GetUserImageHandler;
import cn.com.torrodex.paiketang.handler.GetUserInfoHandler;
import cn.com.torrodex.paiketang.model.DisplayedImage;
import cn.com.torrodex.paiketang.net.HttpPostThread;
import cn.com.torrodex.paiketang.net.HttpThread;
import cn.com.torrodex.paiketang.util.Constants;
import cn.com.torrodex.paiketang.util.JsonHelper;
import cn.com.torrodex.paiketang.util.UIHelper;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class UserDetailsActivity extends BaseActivity {

	/**
	 * Id of the profile's owner, taken from the launching intent. Every request on this screen
	 * sends it as the target user.
	 */
	String mUserId = null;
	TextView mMakeFriendAlone;
	ImageView mUserHeadIcon;
	TextView mUserNameView;
	TextView mUserAddress;

	ImageView mUserTypeView;
	GridView mImageGrid;
	TextView mImageCountView;
	TextView mEmptyView;
	UserDetailGridViewAdapter mAdapter;
	ArrayList<DisplayedImage> mList;

	/**
	 * Default kept until the detail reply arrives. "1" maps to the ordinary badge.
	 */
	String mUserType = "1";
	/**
	 * Stays null until the detail reply. If the images load first, the count label is formatted
	 * with this null name.
	 */
	String mUserName = null;
	String mFriendCount = "0";
	String mHeadIconURL = null;

	TextView mFansCount;

	/**
	 * Whether the viewer already has this user as a friend. It stays false until a status, add or
	 * remove reply says otherwise, so a tap before any reply sends an add request.
	 */
	private boolean mIsFriend = false;

	@Override
	protected void onCreateImpl(Bundle savedInstanceState) {
		setContentView(R.layout.activity_user_details);
		mUserId = getIntent().getStringExtra("user_id");
		mMakeFriendAlone = (TextView) findViewById(R.id.btn_make_friend_alone);
		mMakeFriendAlone.setOnClickListener(this);
		mUserHeadIcon = (ImageView) findViewById(R.id.img_user_head_alone);
		mUserHeadIcon.setOnClickListener(this);
		mUserNameView = (TextView) findViewById(R.id.txt_user_name_alone);
		mUserAddress = (TextView) findViewById(R.id.txt_user_location);

		mUserTypeView = (ImageView) findViewById(R.id.img_user_type);
		mImageGrid = (GridView) findViewById(R.id.grid_image);
		mEmptyView = (TextView) findViewById(R.id.txt_image_empty);
		mImageCountView = (TextView) findViewById(R.id.txt_image_count_only);
		mFansCount = (TextView) findViewById(R.id.txt_friend_count);
		mList = new ArrayList<>();
		mImageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Reads from mAdapter, which is only created once the image list has loaded.
				// Before that the grid has no items, so no click can reach this listener earlier.
				DisplayedImage image = mAdapter.getItem(position);
				Intent intent = new Intent(UserDetailsActivity.this,
						ImageDetailsActivity.class);
				intent.putExtra("image_url", image.getImageURL());
				intent.putExtra("user_id", image.getUserId());
				intent.putExtra("image_id", image.getImageId());
				startActivity(intent);
			}
		});
		getUserDetail();
		getUserImageList();
		checkFriendStatus();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Hides mUserIcon, inherited from BaseActivity, each time the screen returns to the
		// foreground.
		mUserIcon.setVisibility(View.GONE);
	}

	@Override
	protected int getTitleResId() {
		return R.string.str_user_details;
	}

	/**
	 * Loads the user's photos into mList and the grid. mList is appended to and never cleared, and
	 * this runs once per creation.
	 */
	private void getUserImageList() {
		List<NameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("user_id", mUserId));
		GetUserImageHandler handler = new GetUserImageHandler(this, params);
		handler.setOnPushDataListener(new BaseHandler.OnPushDataListener<JSONObject>() {
			@Override
			public void onPushDataEvent(List<JSONObject> pushData) {
				JSONObject json = pushData.get(0);
				// Any parse error is swallowed, leaving the grid and labels as they were.
				try {
					if (!json.isNull("lists")) {
						// "lists" is parsed from its string form, which works whether the value is
						// a JSON array or a string holding one.
						JSONArray array = new JSONArray(json.getString("lists"));
						for (int i = 0; i < array.length(); i++) {
							JSONObject obj = array.getJSONObject(i);
							String userid = obj.getString("user_id");
							String imageid = obj.getString("image_id");
							String imagecontent = obj.getString("image_content");
							String imageURL = obj.getString("image_url");

							DisplayedImage image = new DisplayedImage(imageid,
									userid, imageURL, imagecontent, "");
							mList.add(image);
						}
						// A new adapter is set only after the whole loop, so the grid is filled
						// once per reply.
						mAdapter = new UserDetailGridViewAdapter(
								UserDetailsActivity.this, mList);
						mImageGrid.setAdapter(mAdapter);
						// The empty-state text is only ever hidden here. With zero images it stays
						// as the layout shows it.
						if (mList.size() > 0) {
							mEmptyView.setVisibility(View.GONE);
						}
						// getUserDetail writes the same label, so whichever reply comes second
						// decides the final text. For example, if 5 images arrive before the
						// profile, this shows a null name with 5, and then the detail reply
						// rewrites it with the real name and 5.
						mImageCountView.setText(getString(
								R.string.str_user_image_with_count, mUserName,
								mList.size()));
					}
				} catch (Exception e) {

				}

			}
		});
		handler.Start();
	}

	/**
	 * Fetches the profile fields and fills the header. Every element of "lists" is applied in
	 * turn, so if several arrive, the last one's values remain on screen.
	 */
	private void getUserDetail() {
		List<NameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("user_id", mUserId));
		GetUserInfoHandler handler = new GetUserInfoHandler(this, params);
		handler.setOnPushDataListener(new BaseHandler.OnPushDataListener<JSONObject>() {
			@Override
			public void onPushDataEvent(List<JSONObject> pushData) {
				JSONObject json = pushData.get(0);
				try {
					if (!json.isNull("lists")) {
						JSONArray array = new JSONArray(json.getString("lists"));
						for (int i = 0; i < array.length(); i++) {
							JSONObject obj = array.getJSONObject(i);
							mUserName = obj.getString("user_name");
							mHeadIconURL = obj.getString("head_icon_url");
							mUserType = obj.getString("user_type");
							// The fan count comes from the key "funs_count". It is kept as a
							// string and shown through str_friend_count.
							mFriendCount = obj.getString("funs_count");

							if (mHeadIconURL != null) {
								DisplayImageOptions opt = new DisplayImageOptions.Builder()
										.showImageForEmptyUri(
												R.drawable.mr_headpic)
										.cacheInMemory(true).cacheOnDisc(true)
										.build();
								ImageLoader.getInstance().displayImage(
										mHeadIconURL, mUserHeadIcon, opt);
							}

							String address = obj.getString("address");
							mUserNameView.setText(mUserName);
							// mTitle is inherited from BaseActivity. The user's name is
							// substituted into str_user_details.
							mTitle.setText(getString(R.string.str_user_details,
									mUserName));
							mUserAddress.setText(address);
							mFansCount.setText(getString(
									R.string.str_friend_count, mFriendCount));
							// Any type other than "1" shows the self-media badge.
							if (mUserType.equals("1")) {
								mUserTypeView
										.setImageResource(R.drawable.state_ptyh);
							} else {
								mUserTypeView
										.setImageResource(R.drawable.state_zyyh);
							}

							mImageCountView
									.setText(getString(
											R.string.str_user_image_with_count,
											mUserName, mList.size()));
						}
					}
				} catch (Exception e) {

				}

			}
		});
		handler.Start();
	}

	/**
	 * Asks whether the logged-in user already has this user as a friend. It sends both ids as a
	 * GET query string, while the add and remove calls POST them.
	 */
	private void checkFriendStatus() {
		String id = ((PaikeApp) getApplication()).getLoginUserId();
		// A Handler built with no looper binds to the thread that creates it. Here that is the UI
		// thread, so handleMessage can update the button directly.
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				JSONObject json;
				try {
					json = JsonHelper.getJson(msg.obj);
					if (!json.isNull("state")) {
						String result = json.getString("state");
						// "0" means not friends and "1" means friends. Any other state leaves the
						// label and mIsFriend unchanged.
						if (result.equals("0")) {
							mMakeFriendAlone
									.setText(R.string.str_make_friend);
							mIsFriend = false;
						} else if (result.equals("1")) {
							mMakeFriendAlone
									.setText(R.string.str_friend_aready);
							mIsFriend = true;
						}
					}
				} catch (Exception e) {

				}
			}
		};

		HttpThread thread = new HttpThread(handler);
		// For example, logged-in id 7 and profile id 9 give "?user_id=7&friend_user_id=9".
		String queryURL = "?user_id=" + id + "&friend_user_id=" + mUserId;
		thread.doStart(this, "make_friend",
				Constants.WsMethod.wsGetFriendStatus, queryURL, "",
				getString(R.string.get_date_info), 0);
	}

	/**
	 * Sends an add-friend request. The server's info text is toasted whatever the result, but only
	 * result "0" switches the button and mIsFriend to the friend state.
	 */
	private void doMakeFriend() {
		List<NameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("user_id",
				((PaikeApp) getApplication()).getLoginUserId()));
		params.add(new BasicNameValuePair("friend_user_id", mUserId));

		Handler handler = new Handler() {

			public void handleMessage(Message msg) {
				JSONObject json;
				try {
					json = JsonHelper.getJson(msg.obj);
					if (!json.isNull("result")) {
						String result = json.getString("result");
						String info = json.getString("info");
						UIHelper.showToastMessage(UserDetailsActivity.this,
								info);
						if (result.equals("0")) {
							mMakeFriendAlone
									.setText(R.string.str_friend_aready);
							mIsFriend = true;
						}
					}
				} catch (Exception e) {
				}
			}
		};
		HttpPostThread thread = new HttpPostThread(handler);
		thread.doStart(this, "make_friend",
				Constants.WsMethod.wsMakeFriend, params, "",
				getString(R.string.get_date_info), 0);

	}

	/**
	 * Mirrors doMakeFriend against the delete method. Result "0" restores the add label and clears
	 * mIsFriend, and other results leave both unchanged.
	 */
	private void doMakeFriendOff() {
		List<NameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("user_id",
				((PaikeApp) getApplication()).getLoginUserId()));
		params.add(new BasicNameValuePair("friend_user_id", mUserId));

		Handler handler = new Handler() {

			public void handleMessage(Message msg) {
				JSONObject json;
				try {
					json = JsonHelper.getJson(msg.obj);
					if (!json.isNull("result")) {
						String result = json.getString("result");
						String info = json.getString("info");
						UIHelper.showToastMessage(UserDetailsActivity.this,
								info);
						if (result.equals("0")) {
							mMakeFriendAlone
									.setText(R.string.str_make_friend);
							mIsFriend = false;
						}
					}
				} catch (Exception e) {
				}
			}
		};
		HttpPostThread thread = new HttpPostThread(handler);
		thread.doStart(this, "make_friend",
				Constants.WsMethod.wsDeleteFriend, params, "",
				getString(R.string.get_date_info), 0);

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.btn_make_friend_alone:
			// The choice follows the last known status, so a tap made while an earlier request is
			// still pending is decided by the old value.
			if (mIsFriend) {
				doMakeFriendOff();
			} else {
				doMakeFriend();
			}
			break;
		case R.id.img_user_head_alone:
			Intent intent = new Intent(this, FullScreenPreviewActivity.class);
			// Passes the avatar URL under the key "bitmap". It is still null if the detail reply
			// has not arrived.
			intent.putExtra("bitmap", mHeadIconURL);
			startActivity(intent);
			break;
		default:
			// Any other id is left to BaseActivity.
			super.onClick(v);
		}
	}
}
