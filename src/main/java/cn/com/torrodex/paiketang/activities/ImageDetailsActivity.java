/*
 * Shows one uploaded image with its uploader, caption, upload time, praise count and comments. The
 * signed-in user can praise or unpraise the image, add or drop the uploader as a friend, share the
 * image, and post a comment that can be dictated by speech recognition. onCreateImpl reads the
 * uploader id, image id and image URL from the launching intent, then starts four independent
 * requests whose handlers fill the views when the replies arrive. The flags mIsFriend and
 * isPraisedImage come from server replies and decide which request a click sends next. Every reply
 * handler swallows exceptions, so a malformed reply leaves the views unchanged.
 */
package cn.com.torrodex.paiketang.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.RecognizerIntent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.torrodex.paiketang.PaikeApp;
import cn.com.torrodex.paiketang.R;
import cn.com.torrodex.paiketang.adapter.ImageCommentAdapter;
import cn.com.torrodex.paiketang.handler.BaseHandler;
import cn.com.torrodex.paiketang.handler.GetCommentListHandler;
import cn.com.torrodex.paiketang.handler.GetImageInfoHandler;
import cn.com.torrodex.paiketang.model.Comment;
import cn.com.torrodex.paiketang.model.User;
import cn.com.torrodex.paiketang.net.HttpPostThread;
import cn.com.torrodex.paiketang.net.HttpThread;
import cn.com.torrodex.paiketang.util.Constants;
import cn.com.torrodex.paiketang.util.JsonHelper;
import cn.com.torrodex.paiketang.util.UIHelper;
import cn.com.torrodex.paiketang.util.UtilHelper;
import cn.com.torrodex.paiketang.view.CircleImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class ImageDetailsActivity extends BaseActivity {

	/**
	 * The uploader of the shown image. It is compared with the signed-in mUser to hide the friend
	 * button and to pick the profile screen, and it is sent as image owner or friend id in
	 * requests.
	 */
	private String mUserId = null;
	private String mImageId = null;
	private String mBitmapURL = null;
	/**
	 * Mirrors the server's praise state. getImagePraiseStatus sets it, and updatePraiseCount flips
	 * it after a successful praise or unpraise. onClick reads it to choose which of the two
	 * requests to send.
	 */
	private boolean isPraisedImage = false;
	private boolean isVoiceInstalled = false;
	/**
	 * Praise count kept as the server's string. updatePraiseCount parses it, adds or subtracts one
	 * and writes it back, so "7" becomes "8" after a praise.
	 */
	private String mPraises = "0";
	private String mComments = "0";

	private PackageManager mPackageManager;

	private ImageView mImageView;
	private TextView mUserName;
	private CircleImageView mUserHeadIcon;
	private ListView mList;
	private TextView mTotalCount;
	private TextView mEmptyView;
	private TextView mCommentCount;
	private EditText mInputView;
	private TextView mSendComment;
	/**
	 * Set from the friend-status reply and from successful add or remove replies. onClick reads it
	 * to choose between doMakeFriend and doMakeFriendOff.
	 */
	private boolean mIsFriend = false;
	private TextView mMakeFriend;
	private FrameLayout mShareArea;
	private FrameLayout mPraiseArea;
	private TextView mPraiseCount;
	private ImageView mPraiseImage;
	private TextView mPraiseLabel;
	private ImageView mVoiceRecog;
	private TextView mUploadTime;
	private TextView mImageContent;

	/**
	 * Matched in onActivityResult to pick out the speech recognizer's reply from other results.
	 */
	private final int REQUEST_CODE_VOICE = 200;

	private ImageCommentAdapter mCommentAdapter;
	/**
	 * Shared with the adapter. initComment clears and refills it in place, and updateCommentCount
	 * reads its size.
	 */
	private ArrayList<Comment> mCommentList;

	@Override
	protected void onCreateImpl(Bundle savedInstanceState) {

		setContentView(R.layout.activity_image_details);

		mPackageManager = getPackageManager();

		mImageView = (ImageView) findViewById(R.id.img_image_preview_big);
		mUserHeadIcon = (CircleImageView) findViewById(R.id.img_user_under_image);
		mUserName = (TextView) findViewById(R.id.txt_user_name);
		mList = (ListView) findViewById(R.id.list_comment);
		mEmptyView = (TextView) findViewById(R.id.txt_comment_empty);
		mCommentCount = (TextView) findViewById(R.id.txt_comment_count);
		mTotalCount = (TextView) findViewById(R.id.txt_comment_total_count);
		mInputView = (EditText) findViewById(R.id.edit_comment_input);
		mSendComment = (TextView) findViewById(R.id.btn_comment_send);
		mUploadTime = (TextView) findViewById(R.id.txt_upload_time);
		mMakeFriend = (TextView) findViewById(R.id.btn_make_friend);
		mImageContent = (TextView) findViewById(R.id.txt_image_content);
		mVoiceRecog = (ImageView) findViewById(R.id.btn_voice_recog);

		mMakeFriend.setOnClickListener(this);
		mSendComment.setOnClickListener(this);

		// Own profile opens the user center, anyone else's opens their details
		mUserDetailsListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// mUser is the signed-in user. When the uploader is that user, the user center
				// opens instead of a details page.
				if (mUser.getUserId().equals(mUserId)) {
					Intent userCenter = new Intent(ImageDetailsActivity.this,
							UserCenterActivity.class);
					startActivity(userCenter);
				} else {
					Intent intent = new Intent(ImageDetailsActivity.this,
							UserDetailsActivity.class);
					intent.putExtra("user_id", mUserId);
					startActivity(intent);
				}
			}
		};
		mImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ImageDetailsActivity.this,
						FullScreenPreviewActivity.class);

				// The extra named "bitmap" carries the image URL, not a bitmap.
				intent.putExtra("bitmap", mBitmapURL);
				startActivity(intent);

			}
		});

		mCommentList = new ArrayList<Comment>();

		mPraiseArea = (FrameLayout) findViewById(R.id.btn_make_praise);
		mPraiseArea.setOnClickListener(this);
		mPraiseImage = (ImageView) findViewById(R.id.img_make_praise);
		mPraiseLabel = (TextView) findViewById(R.id.txt_make_praise);
		mPraiseCount = (TextView) findViewById(R.id.txt_praise_total_count);
		mShareArea = (FrameLayout) findViewById(R.id.btn_to_share);
		mShareArea.setOnClickListener(this);
		mUserHeadIcon.setOnClickListener(mUserDetailsListener);
		mUserName.setOnClickListener(mUserDetailsListener);

		// The intent must carry user_id, because it is compared with equals below and a null value
		// would throw there.
		mUserId = getIntent().getStringExtra("user_id");
		mImageId = getIntent().getStringExtra("image_id");
		mBitmapURL = getIntent().getStringExtra("image_url");

		// Without a URL the image view keeps whatever the layout gives it. The placeholder is used
		// only for an empty URI.
		if (mBitmapURL != null) {

			DisplayImageOptions opt = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.drawable.default_image)
					.cacheInMemory(true).cacheOnDisc(true).build();
			ImageLoader.getInstance().displayImage(mBitmapURL, mImageView, opt);
		}

		// The friend button is hidden on the user's own image.
		if (mUserId.equals(mUser.getUserId())) {
			mMakeFriend.setVisibility(View.GONE);
		}

		// These requests run independently, and their replies may arrive in any order.
		// loadImageDetail also sets mPraises, which later praise toggles build on.
		loadImageDetail();
		checkFriendStatus();
		getImagePraiseStatus();
		initComment();

		// Registers the voice button's listener and records whether a recognizer exists.
		updateVoiceIcon();

	}

	@Override
	protected int getTitleResId() {
		return R.string.app_name;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Hides the base title bar's user icon on every resume, not only on creation.
		mUserIcon.setVisibility(View.GONE);
	}

	/**
	 * Assigned in onCreateImpl before being attached to both the head icon and the name label.
	 */
	View.OnClickListener mUserDetailsListener;

	/**
	 * Asks the package manager for activities that handle speech recognition. Zero matches sets
	 * isVoiceInstalled to false, so a tap shows an error toast instead of launching. The listener
	 * is attached in both cases.
	 */
	private void updateVoiceIcon() {
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		List<ResolveInfo> resolveInfo = mPackageManager
				.queryIntentActivities(intent, 0);

		if (resolveInfo.size() <= 0) {
			isVoiceInstalled = false;
		} else {
			isVoiceInstalled = true;
		}

		mVoiceRecog.setOnClickListener(this);
	}

	/**
	 * Uses the free-form language model. The recognized text comes back through onActivityResult
	 * under REQUEST_CODE_VOICE.
	 */
	private void startVoiceRecognize() {
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
				RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);

		startActivityForResult(intent, REQUEST_CODE_VOICE);
	}

	/**
	 * Requests the image's details by owner and image id. Each entry in the reply's "lists" array
	 * writes to the same views, so with several entries the last one wins.
	 */
	private void loadImageDetail() {

		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("user_id", mUserId));
		params.add(new BasicNameValuePair("image_id",
				mImageId));

		GetImageInfoHandler h = new GetImageInfoHandler(this, params);
		h.setOnPushDataListener(new BaseHandler.OnPushDataListener<JSONObject>() {

			@Override
			public void onPushDataEvent(List<JSONObject> data) {

				// Only the first pushed object is read.
				JSONObject json = data.get(0);
				try {
					// Both "result" and "lists" must be present, otherwise the views keep their
					// layout defaults.
					if (!json.isNull("result") && !json.isNull("lists")) {
						JSONArray array = new JSONArray(
								json.getString("lists"));
						for (int i = 0; i < array.length(); i++) {

							JSONObject obj = array.getJSONObject(i);
							String user_name = obj.getString("user_name");
							String image_content = obj
									.getString("image_content");
							String upload_time = obj.getString("upload_time");
							// Stored in the field rather than a local, because updatePraiseCount
							// later counts up or down from it.
							mPraises = obj.getString("praise_count");
							String head_icon_url = obj
									.getString("head_icon_url");

							DisplayImageOptions options_headicon = new DisplayImageOptions.Builder()
									.showImageForEmptyUri(R.drawable.mr_headpic)
									.cacheInMemory(true).cacheOnDisc(true)
									.build();

							ImageLoader.getInstance().displayImage(
									head_icon_url, mUserHeadIcon,
									options_headicon);

							// An empty or missing caption hides the caption view entirely.
							if (!TextUtils.isEmpty(image_content)) {
								mImageContent.setVisibility(View.VISIBLE);
								mImageContent.setText(image_content);
							} else {
								mImageContent.setVisibility(View.GONE);
							}
							mUserName.setText(user_name);
							// The server's time string is parsed into a Date, then formatted for
							// display by UtilHelper.
							Date date = UtilHelper
									.parseString2Date(upload_time);
							mUploadTime.setText(UtilHelper.formatDate2String(
									ImageDetailsActivity.this, date));
							mPraiseCount.setText(mPraises);

							// The title bar shows the uploader's name through a formatted string
							// resource.
							mTitle.setText(getString(
									R.string.str_image_details, user_name));
						}
					}
				} catch (Exception e) {
				}

			}
		});
		h.Start();

	}

	/**
	 * Reloads the whole comment list. The list is cleared when the new one arrives, so that a
	 * reload after posting does not duplicate entries and the shown list stays until then.
	 */
	private void initComment() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("user_id", mUserId));
		params.add(new BasicNameValuePair("image_id",
				mImageId));

		GetCommentListHandler h = new GetCommentListHandler(this, params);
		h.setOnPushDataListener(new BaseHandler.OnPushDataListener<JSONObject>() {

			@Override
			public void onPushDataEvent(List<JSONObject> data) {

				JSONObject json = data.get(0);

				try {
					if (!json.isNull("lists")) {
						JSONArray array = new JSONArray(
								json.getString("lists"));

						// "data" is read as a string and parsed again. Its owner fields are the
						// same for every comment in the list.
						JSONObject data_json = new JSONObject(
								(String) json.get("data"));

						mCommentList.clear();
						for (int i = 0; i < array.length(); i++) {
							JSONObject obj = array.getJSONObject(i);
							String comment_id = obj.getString("comment_id");
							// User id, name, image id and head icon come from data_json, so every
							// comment gets the same owner. Only the comment's own fields and its
							// author come from each list entry.
							String user_id = data_json.getString("user_id");
							String user_name = data_json.getString("user_name");
							String image_id = data_json.getString("image_id");
							String comment_content = obj
									.getString("comment_content");
							String comment_time = obj.getString("comment_time");
							String comment_user_id = obj
									.getString("comment_user_id");
							String comment_user_name = obj
									.getString("comment_user_name");

							String head_icon_url = data_json.getString("head_icon_url");
							String comment_user_head_icon_url = obj.getString("comment_user_head_icon_url");
							
							User user = new User(user_id, user_name,
									User.USER_TYPE_ORDINARY);
							user.setHeadIconURL(head_icon_url);

							User commentUser = new User(comment_user_id,
									comment_user_name,
									User.USER_TYPE_ORDINARY);
							commentUser.setHeadIconURL(comment_user_head_icon_url);
							
							final Comment c = new Comment(comment_id, user, image_id,
									comment_content, comment_time, commentUser, "");

							mCommentList.add(c);
						}

						// A new adapter is built on each reload, wrapping the same list object.
						mCommentAdapter = new ImageCommentAdapter(
								ImageDetailsActivity.this, mCommentList);
						// The counts come from the loaded list size, not a server total.
						updateCommentCount();

						mList.setAdapter(mCommentAdapter);
						mList.setSelection(0);

						// Exactly one of the list and the empty-view text is shown. If "lists" is
						// absent, none of this runs and the previous list stays visible.
						if (mCommentList.size() > 0) {
							mList.setVisibility(View.VISIBLE);
							mEmptyView.setVisibility(View.GONE);
						} else {
							mEmptyView.setVisibility(View.VISIBLE);
							mList.setVisibility(View.GONE);
						}

					}

				} catch (Exception e) {
				}

			}
		});
		h.Start();
	}

	/**
	 * Both labels show the loaded list size. With 3 comments, the title string gets 3 and the
	 * total shows "3".
	 */
	private void updateCommentCount() {
		mCommentCount.setText(getResources().getString(
				R.string.str_comment_title_count, mCommentList.size()));
		mTotalCount.setText(String.valueOf(mCommentList.size()));
	}

	/**
	 * Updates only the icon and label to match isPraisedImage. The count is left untouched.
	 */
	private void updatePraiseStatus() {
		if (isPraisedImage) {
			mPraiseImage.setImageResource(R.drawable.icon_yz);
			mPraiseLabel.setText(R.string.str_praised_image);
		} else {
			mPraiseImage.setImageResource(R.drawable.icon_dz);
			mPraiseLabel.setText(R.string.str_make_praise);
		}
	}

	/**
	 * Runs only after the server accepts a praise or unpraise. It flips isPraisedImage and moves
	 * the count by one: unpraising at "5" shows "4". An unparseable mPraises starts from 0, so a
	 * praise then shows "1".
	 */
	private void updatePraiseCount() {
		int i = 0;
		try {
			i = Integer.parseInt(mPraises);
		} catch (Exception e) {
		}

		if (!isPraisedImage) {
			mPraiseImage.setImageResource(R.drawable.icon_yz);
			mPraiseLabel.setText(R.string.str_praised_image);
			i++;
			mPraises = String.valueOf(i);
			mPraiseCount.setText(mPraises);
			isPraisedImage = true;
		} else {
			mPraiseImage.setImageResource(R.drawable.icon_dz);
			mPraiseLabel.setText(R.string.str_make_praise);
			i--;
			mPraises = String.valueOf(i);
			mPraiseCount.setText(mPraises);
			isPraisedImage = false;
		}

	}

	/**
	 * Sends a GET with the signed-in user id and image id in the query string. State "0" clears
	 * the flag and "1" sets it. Any other state keeps the flag but still redraws the icon.
	 */
	private void getImagePraiseStatus() {
		String user_id = mUser.getUserId();
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {

				try {
					JSONObject data = JsonHelper.getJson(msg.obj);

					if (!data.isNull("state")) {
						String state = data.getString("state");
						if (state.equals("0")) {
							isPraisedImage = false;
						} else if (state.equals("1")) {
							isPraisedImage = true;
						}
						updatePraiseStatus();
					}

				} catch (Exception e) {
				}
			}
		};

		HttpThread h = new HttpThread(handler);
		h.doStart(this, "praise", Constants.WsMethod.wsGetPraiseStatus, "?"
				+ "user_id" + "=" + user_id + "&"
				+ "image_id" + "=" + mImageId, "",
				getString(R.string.get_date_info), 0);
	}

	/**
	 * Shows the server's info toast whatever the result. Only result "0" changes the count and the
	 * flag.
	 */
	private void doTakePraise() {
		String user_id = mUser.getUserId();
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("user_id", user_id));
		nvps.add(new BasicNameValuePair("image_id", mImageId));

		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				try {
					JSONObject data = JsonHelper.getJson(msg.obj);
					if (!data.isNull("result")) {
						String result = data.getString("result");
						String info = data.getString("info");
						UIHelper.showToastMessage(ImageDetailsActivity.this,
								info);

						if (result.equals("0")) {
							updatePraiseCount();
						}
					}
				} catch (Exception e) {
				}
			}
		};
		HttpPostThread h = new HttpPostThread(handler);
		h.doStart(this, "praise", Constants.WsMethod.wsTakePraise, nvps, "",
				getString(R.string.get_date_info), 0);
	}

	/**
	 * Mirrors doTakePraise with the unpraise method. Both handlers call updatePraiseCount, which
	 * flips by the current flag rather than by which request was sent.
	 */
	private void doTakePraiseOff() {
		String user_id = mUser.getUserId();
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("user_id", user_id));
		nvps.add(new BasicNameValuePair("image_id", mImageId));

		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				try {
					JSONObject data = JsonHelper.getJson(msg.obj);
					if (!data.isNull("result")) {
						String result = data.getString("result");
						String info = data.getString("info");
						UIHelper.showToastMessage(ImageDetailsActivity.this,
								info);

						if (result.equals("0")) {
							updatePraiseCount();
						}
					}
				} catch (Exception e) {
				}
			}
		};
		HttpPostThread h = new HttpPostThread(handler);
		h.doStart(this, "praise", Constants.WsMethod.wsTakePraiseOff, nvps, "",
				getString(R.string.get_date_info), 0);
	}

	/**
	 * Asks whether the signed-in user already has the uploader as a friend. State "0" or "1" sets
	 * the button text and mIsFriend, and any other state leaves both unchanged.
	 */
	private void checkFriendStatus() {

		String user_id = mUser.getUserId();
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {

				try {
					JSONObject data = JsonHelper.getJson(msg.obj);

					if (!data.isNull("state")) {
						String state = data.getString("state");
						if (state.equals("0")) {
							mMakeFriend.setText(R.string.str_make_friend);
							mIsFriend = false;
						} else if (state.equals("1")) {
							mMakeFriend.setText(R.string.str_friend_aready);
							mIsFriend = true;
						}
					}

				} catch (Exception e) {
				}
			}
		};

		HttpThread h = new HttpThread(handler);
		h.doStart(this, "make_friend", Constants.WsMethod.wsGetFriendStatus, "?"
				+ "user_id" + "=" + user_id + "&"
				+ "friend_user_id" + "=" + mUserId, "",
				getString(R.string.get_date_info), 0);

	}

	/**
	 * Takes the user id from the application's login record rather than mUser. Both "result" and
	 * "info" must be present before the toast and the state change.
	 */
	private void doMakeFriend() {

		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		String user_id = ((PaikeApp) getApplication()).getLoginUserId();
		nvps.add(new BasicNameValuePair("user_id", user_id));
		nvps.add(new BasicNameValuePair("friend_user_id", mUserId));

		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {

				try {

					JSONObject data = JsonHelper.getJson(msg.obj);
					if (!data.isNull("result")
							&& !data.isNull("info")) {
						String result = data.getString("result");
						String info = data.getString("info");

						UIHelper.showToastMessage(ImageDetailsActivity.this,
								info);

						if (result.equals("0")) {
							mIsFriend = true;
							mMakeFriend.setText(R.string.str_friend_aready);
						}

					}
				} catch (Exception e) {
				}
			}
		};

		HttpPostThread h = new HttpPostThread(handler);
		h.doStart(this, "make_friend", Constants.WsMethod.wsMakeFriend, nvps,
				"", getString(R.string.get_date_info), 0);
	}

	/**
	 * Sends the friend-removal request. Unlike doMakeFriend, it checks only "result", so a missing
	 * "info" throws inside the try and is swallowed.
	 */
	private void doMakeFriendOff() {

		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		String user_id = ((PaikeApp) getApplication()).getLoginUserId();
		nvps.add(new BasicNameValuePair("user_id", user_id));
		nvps.add(new BasicNameValuePair("friend_user_id", mUserId));

		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {

				try {

					JSONObject data = JsonHelper.getJson(msg.obj);
					if (!data.isNull("result")) {
						String result = data.getString("result");
						String info = data.getString("info");

						UIHelper.showToastMessage(ImageDetailsActivity.this,
								info);

						if (result.equals("0")) {
							mIsFriend = false;
							mMakeFriend.setText(R.string.str_make_friend);
						}

					}
				} catch (Exception e) {
				}
			}
		};

		HttpPostThread h = new HttpPostThread(handler);
		h.doStart(this, "make_friend", Constants.WsMethod.wsDeleteFriend,
				nvps, "", getString(R.string.get_date_info), 0);
	}

	/**
	 * Writes the image to a fixed file name in the album directory, so each share overwrites the
	 * previous one. The bitmap is compressed to JPEG at quality 100 in memory and then written out
	 * in one call. Runs on a worker thread, since the image may have to be loaded from the network;
	 * the chooser is started on the main thread.
	 */
	private void doShare() {

		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/*");

		File file = null;
		ByteArrayOutputStream bos = null;
		FileOutputStream fop = null;

		// Write the image to a local file so it can be attached to the share intent
		try {

			// A fixed name, so each share overwrites the previous file.
			file = new File(Constants.ALBUM_PATH, "shared_image");

			// Blocks until the image is loaded, possibly from the network. If the bitmap comes
			// back null, compress throws, and the catch drops the file.
			Bitmap bitmap = ImageLoader.getInstance().loadImageSync(
					mBitmapURL);
			bos = new ByteArrayOutputStream();
			fop = new FileOutputStream(file);

			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			fop.write(bos.toByteArray());

		} catch (Exception e) {
			// Nothing usable was written, so no stream is attached.
			file = null;
		} finally {
			if (fop != null) {
				try {
					fop.close();
				} catch (Exception e) {
				}
			}
			if (bos != null) {
				try {
					bos.close();
				} catch (Exception e) {
				}
			}
		}

		// A final copy is needed so the Runnable can read it.
		final File sharedFile = file;
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					// The stream is attached only when the image was written. The chooser is
					// started either way.
					if (sharedFile != null) {
						intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(sharedFile));
					}
					// The chooser title is a fixed literal.
					startActivity(Intent.createChooser(intent, "分享至"));
				} catch (Exception e) {
				}
			}
		});

	}

	/**
	 * The comment text is read when the request is built, so clearing the input right after this
	 * call does not affect what is sent. After a successful post, initComment reloads the list and
	 * redraws the counts when its reply arrives.
	 */
	private void addComment() {

		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {

				JSONObject data;
				try {
					data = JsonHelper.getJson(msg.obj);
					if (!data.isNull("result")) {
						String result = data.getString("result");
						String info = data.getString("info");
						UIHelper.showToastMessage(ImageDetailsActivity.this,
								info);

						if (result.equals("0")) {
							initComment();
							updateCommentCount();
						}
					}
				} catch (Exception e) {
				}

			}
		};

		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		String user_id = ((PaikeApp) getApplication()).getLoginUserId();
		nvps.add(new BasicNameValuePair("user_id", user_id));
		nvps.add(new BasicNameValuePair("image_id", mImageId));
		String comment = mInputView.getText().toString();
		nvps.add(new BasicNameValuePair("comment_content", comment));

		HttpPostThread h = new HttpPostThread(handler);
		h.doStart(this, "comment", Constants.WsMethod.wsMakeComment, nvps, "",
				getString(R.string.get_date_info), 0);

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();

		// Dispatches by view id. Ids not handled here go to the base activity.
		switch (id) {

		case R.id.btn_make_friend:
			if (mIsFriend) {
				doMakeFriendOff();
			} else {
				doMakeFriend();
			}
			break;
		case R.id.btn_make_praise:
			if (isPraisedImage) {
				doTakePraiseOff();
			} else {
				doTakePraise();
			}
			break;
		case R.id.btn_to_share:
			// Sharing runs on a new thread because doShare may block loading the image.
			new Thread() {
				@Override
				public void run() {
					doShare();
				}
			}.start();
			break;
		case R.id.btn_voice_recog:
			if (!isVoiceInstalled) {
				Toast.makeText(ImageDetailsActivity.this,
						R.string.error_voice_not_install, Toast.LENGTH_LONG)
						.show();
			} else {
				startVoiceRecognize();
			}
			break;

		case R.id.btn_comment_send:
			String inputedComment = mInputView.getText().toString();
			// Empty input sends nothing. Otherwise the field is cleared right away, before the
			// server replies.
			if (!TextUtils.isEmpty(inputedComment)) {
				addComment();
				mInputView.setText("");
			}
			break;

		default:
			super.onClick(v);
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Cancelled recognition and other request codes are ignored.
		if (requestCode == REQUEST_CODE_VOICE && resultCode == RESULT_OK) {
			final ArrayList<String> matches = data
					.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
			// Several candidates: let the user pick one to append
			if (matches.size() > 1) {
				DialogInterface.OnClickListener ocl = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// which is the tapped row, indexing the same matches list the adapter
						// shows.
						String input = matches.get(which);
						mInputView.setText(mInputView.getText().toString()
								+ input);
					}
				};
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("选择输入内容");
				builder.setAdapter(
						new ArrayAdapter<String>(this,
								android.R.layout.simple_list_item_1, matches),
						ocl);
				builder.show();
			} else {
				// A single candidate is appended without asking.
				mInputView.setText(mInputView.getText().toString()
						+ matches.get(0));
			}
		}
	}

}
