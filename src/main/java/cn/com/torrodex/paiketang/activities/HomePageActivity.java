/*
 * Shows the home feed of uploaded pictures in a staggered grid inside a pull-to-refresh container,
 * and lets a logged-in user take or pick a picture and upload it. loadImageList sends a request
 * whose reply rebuilds mImageList and gives the grid a new adapter; it runs on creation, on
 * pull-down and after a successful upload. A picture is fetched through startActivityForResult;
 * onActivityResult decodes it into mUploadedBitmap and attaches an editing popup to the window
 * manager. Commit removes the popup, and uploadImage sends the bitmap as Base64 JPEG together with
 * the typed description.
 */
package cn.com.torrodex.paiketang.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.torrodex.paiketang.PaikeApp;
import cn.com.torrodex.paiketang.R;
import cn.com.torrodex.paiketang.adapter.HomePageGridViewAdapter;
import cn.com.torrodex.paiketang.handler.BaseHandler;
import cn.com.torrodex.paiketang.handler.GetImageListHandler;
import cn.com.torrodex.paiketang.model.DisplayedImage;
import cn.com.torrodex.paiketang.model.User;
import cn.com.torrodex.paiketang.net.HttpPostThread;
import cn.com.torrodex.paiketang.util.Constants;
import cn.com.torrodex.paiketang.util.JsonHelper;
import cn.com.torrodex.paiketang.util.UIHelper;
import cn.com.torrodex.paiketang.view.RefreshableViewContainer;
import cn.com.torrodex.paiketang.view.StaggeredGridView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 *            
 * 文件名称：HomePageActivity.java
 * 摘     要：首页瀑布式显示
 * 备     注：本页面采用了一个自定义的RefreshableViewContainer来实现一个复杂的容器，其中嵌套了StaggeredGridView（瀑布式显示图片）,
 *           同时还实现了下拉刷新的功能。uploadArea为上传区域。 popupWindow为需要动态加载的一部分，即选择图片后加载。
 */
public class HomePageActivity extends BaseActivity implements
		RefreshableViewContainer.RefreshListener, RefreshableViewContainer.OnBottomListener {

	ImageView mBtnUpload; //上传图片按钮
	LinearLayout mUploadArea; //上传图片区域
	ImageView mBtnCamera;  //打开照相机
	ImageView mBtnClose; //收缩上传区域
	ImageView mBtnAlbum; //打开相册
	StaggeredGridView mGridView; //瀑布式显示
	HomePageGridViewAdapter mGridAdapter;  //瀑布式显示适配器
	/**
	 * This same list object is handed to each new grid adapter, so clearing and refilling it
	 * changes what the adapter sees.
	 */
	private ArrayList<DisplayedImage> mImageList; //上传的图片集合
	RefreshableViewContainer mRootContainer; //根容器
	
	//以下内容是与上传图片功能相关的，是通过弹出一个PopupWindow实现
	LinearLayout mPopupWindow;  //PopupWindow
	EditText mEditImageContent; //图片描述栏
	WindowManager mWindowManager; //窗体管理器
	/**
	 * Written by onActivityResult and read by uploadImage; it keeps the last decoded picture until
	 * another one replaces it.
	 */
	Bitmap mUploadedBitmap = null; //上传的Bitmap
	/**
	 * True exactly while mPopupWindow is attached to the window manager; every removal checks and
	 * clears it, so the view is removed at most once.
	 */
	private boolean mPopupShowing = false;
	/**
	 * The three request codes tell apart the results that come back to onActivityResult.
	 */
	private final int REQUEST_CODE_CAMERA = 1; //启动相机
	private final int REQUEST_CODE_ALBUM = 2; //启动相册
	private final int REQUEST_CODE_LOGIN = 3; //启动登陆
	
	/**
	 * Created in onCreateImpl on the main thread, so the refresh timeout posted through it runs on
	 * the UI thread.
	 */
	private Handler mHandler;
	
	/*
	 * 该页面的初始化方法，做的工作主要包括布局解析，视图初始化，变量的初始化等
	 */
	@Override
	protected void onCreateImpl(Bundle savedInstanceState) {
		setContentView(R.layout.activity_home_page);

		mBtnUpload = (ImageView) findViewById(R.id.btn_upload_image);
		mUploadArea = (LinearLayout) findViewById(R.id.upload_area);
		mBtnCamera = (ImageView) findViewById(R.id.btn_camera);
		mBtnClose = (ImageView) findViewById(R.id.btn_close);
		mBtnAlbum = (ImageView) findViewById(R.id.btn_album);
		mRootContainer = (RefreshableViewContainer) findViewById(R.id.root_container);
		mHandler = new Handler();

		// 获取到可滚动的子视图对象
		mGridView = mRootContainer.getGridView();

		// 设置下拉刷新对象
		mRootContainer.setRefreshListener(this);
		// 设置上拉刷新
		mRootContainer.setOnBottomListener(this);

		// 初始化并加载图片列表
		mImageList = new ArrayList<DisplayedImage>();
		// The list must exist before this call, because loadImageList's reply refills it.
		loadImageList();

		// 监听grid item视图点击事件
		mGridView.setOnItemClickListener(new StaggeredGridView.OnItemClickListener() {
			public void onItemClick(StaggeredGridView parent, View view,
					int position, long id) {
				// Not logged in: the login page is started for a result, and onActivityResult then
				// reads the new user.
				if (mUser == null) {
					// 用户未登陆
					Intent intent = new Intent(mContext, LoginActivity.class);
					startActivityForResult(intent, REQUEST_CODE_LOGIN);
				} else {
					// 压栈，进入图片详情页面
					DisplayedImage image = mGridAdapter
							.getItem(position);
					Intent intent = new Intent(HomePageActivity.this,
							ImageDetailsActivity.class);
					intent.putExtra("image_url", image.getImageURL());
					intent.putExtra("user_id", image.getUserId());
					intent.putExtra("image_id", image.getImageId());
					startActivity(intent);
				}
			}
		});

		mBtnUpload.setOnClickListener(this);
		mBtnAlbum.setOnClickListener(this);
		mBtnClose.setOnClickListener(this);
		mBtnCamera.setOnClickListener(this);
		// The upload popup is attached through the window manager directly rather than through the
		// page layout.
		mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
	}

	/*
	 * 该函数通过接口的方式，抓取到图片的URL，以及用户头像URL，以及用户Id，以及图片Id信息 并通过DisplayedImage类进行封装
	 */
	private void loadImageList() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// 当前用户模式
		int usertype = ((PaikeApp) getApplication()).getUserType();
		params.add(new BasicNameValuePair("user_type", String
				.valueOf(usertype)));
		GetImageListHandler handle = new GetImageListHandler(this, params);

		// 设置到达所有数据完成接口
		handle.setOnPushDataListener(new BaseHandler.OnPushDataListener<JSONObject>() {
			public void onPushDataEvent(List<JSONObject> list) {
				JSONObject json = list.get(0);
				try {
					if (!json.isNull("lists")) {
						// The lists value is read as a string and parsed again into an array.
						JSONArray array = new JSONArray(json.getString("lists"));
						// The list is rebuilt from scratch on every reply, so a refresh replaces
						// the content instead of appending to it, and the grid keeps it until then.
						mImageList.clear();
						// Each entry must carry all four keys: getString throws on a missing one,
						// which skips the adapter update and finishRefresh below and leaves ending
						// the refresh to the timer.
						for (int i = 0; i < array.length(); i++) {
							JSONObject obj = array.getJSONObject(i);
							String userid = obj.getString("user_id");
							String imageid = obj.getString("image_id");
							String imageURL = obj.getString("image_url");
							String headiconURL = obj.getString("head_icon_url");
							// The two empty strings are passed as they stand; only the head-icon
							// URL is added afterwards.
							DisplayedImage image = new DisplayedImage(imageid,
									userid, imageURL, "", "");
							image.setHeadIconURL(headiconURL);
							mImageList.add(image);
						}
						// A new adapter is built on each reply, so the grid redraws from the
						// rebuilt list.
						mGridAdapter = new HomePageGridViewAdapter(HomePageActivity.this, mImageList);
						mGridView.setAdapter(mGridAdapter);
					}
					// 完成刷新
					mRootContainer.finishRefresh();
				} catch (Exception ex) {
				}

			}
		});

		// Starts the request; the listener above runs when its data arrives.
		handle.Start();

		// 8秒后无论是否返回数据都结束刷新
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mRootContainer.finishRefresh();
			}
		}, 8000);
	}	
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reads the login again on each return, because the user may have logged in or out on
		// another page.
		mUser = ((PaikeApp) getApplication()).getLoginUser();
		mUserIcon.setOnClickListener(this);
	}

	@Override
	protected boolean isRootActivity() {
		// As the root page it shows the root image and no back arrow or title text.
		return true;
	}

	@Override
	protected int getTitleResId() {
		return R.string.app_name;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		//如果操作成功
		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
			case REQUEST_CODE_CAMERA:
				// The camera was told in onClick to write to this same file, which is why the
				// picture is read from disk instead of from data.
				File imageFile = new File(Constants.ALBUM_PATH,"upload.jpg");
				BitmapFactory.Options opts = new BitmapFactory.Options();
				// A sample size of 2 halves both sides: a 3264×2448 photo decodes to 1632×1224, a
				// quarter of the pixels.
				opts.inSampleSize = 2;
				if (imageFile.exists()) {
					mUploadedBitmap = BitmapFactory.decodeFile(
							imageFile.getPath(), opts);
				} else {
					return;
				}
				break;
			case REQUEST_CODE_ALBUM:
				// 将图片转换为Bitmap
				Uri uri = data.getData();
				// With no uri, or a picture that does not decode, no popup is shown.
				if (uri == null) {
					return;
				}
				try {
					// The album picture is decoded at full size, without the sampling used for the
					// camera.
					mUploadedBitmap = MediaStore.Images.Media.getBitmap(
							getContentResolver(), uri);
				} catch (Exception ex) {
					return;
				}
				break;
			// 用户登陆返回后更新用户信息
			case REQUEST_CODE_LOGIN:
				// A login result only refreshes the user and returns before the popup code.
				mUser = ((PaikeApp) getApplication()).getLoginUser();
				return;
			default:
				break;
			}
			
			//以下是把上传图片的预览PopupWindow加载
			mPopupWindow = (LinearLayout) LinearLayout.inflate(this,
					R.layout.popup_edit_image, null);
			// 设置预览图片
			ImageView imageview = (ImageView) mPopupWindow
					.findViewById(R.id.img_upload_preview);
			if (mUploadedBitmap != null) {
				imageview.setImageBitmap(mUploadedBitmap);
			}
			// 按钮添加事件
			TextView imageUpload = (TextView) mPopupWindow
					.findViewById(R.id.btn_image_commit);
			TextView cancelUpload = (TextView) mPopupWindow
					.findViewById(R.id.btn_cancle_commit);
			mEditImageContent = (EditText) mPopupWindow
					.findViewById(R.id.edit_image_content);

			// Both buttons route back to onClick by id, where btn_image_commit uploads and
			// btn_cancle_commit only closes.
			imageUpload.setOnClickListener(this);
			cancelUpload.setOnClickListener(this);
			// Flags of 0 leave the window focusable, so the description field can take typed text.
			WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
					WindowManager.LayoutParams.TYPE_APPLICATION, 0,
					PixelFormat.TRANSLUCENT);

			// 设置PopupWindow的尺寸
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

			lp.gravity = Gravity.CENTER; // 居中显示
			// 加载动画
			Animation anim = AnimationUtils.loadAnimation(this,R.anim.upload_area_jump);
			mPopupWindow.startAnimation(anim);
			
			// window管理器显示View
			mWindowManager.addView(mPopupWindow, lp);
			mPopupShowing = true;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The popup was added to the window manager by hand, so it is removed with the page.
		if (mPopupShowing) {
			mWindowManager.removeView(mPopupWindow);
			mPopupShowing = false;
		}
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open popup; only with no popup does it leave the page.
		if (mPopupShowing) {
			mWindowManager.removeView(mPopupWindow);
			mPopupShowing = false;
		} else {
			super.onBackPressed();
		}
	}

	public void onClick(View v) {
		int id = v.getId();
		// One intent is reused for whichever page a branch opens.
		Intent intent = new Intent();
		switch (id) {
		// 当上传图片时
		case R.id.btn_upload_image:
			// Uploading requires a login; without one the login page opens instead of the upload
			// icons.
			if (mUser != null) {
				// 执行动画，在屏幕显示上传图片的两个图标
				switchToolbarIcon(true);
			} else {
				// 跳转到登陆界面
				intent.setClass(this, LoginActivity.class);
				// 登陆后返回本页面更新用户信息
				startActivityForResult(intent, REQUEST_CODE_LOGIN);
			}
			break;
		// 当上传图片选择相机的时候
		case R.id.btn_camera:
			// Only the parent directory is created, and mkdir makes a single level, so the
			// directory above it must already exist.
			File imageFile = new File(Constants.ALBUM_PATH,"upload.jpg");
			if (!imageFile.exists()) {
				File filePath = imageFile.getParentFile();
				filePath.mkdir(); // 创建上传文件夹
			}			
			Intent intentImage = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// With EXTRA_OUTPUT the camera saves the full picture to the file, and the
			// REQUEST_CODE_CAMERA branch decodes it from there.
			intentImage.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(imageFile));
			startActivityForResult(intentImage,REQUEST_CODE_CAMERA);
			switchToolbarIcon(false);
			break;
		// 关闭上传区域，恢复上传按钮
		case R.id.btn_close:
			switchToolbarIcon(false);
			break;
		// 选择相册
		case R.id.btn_album:
			// ACTION_PICK on external image content lets the user choose a picture; its URI comes
			// back in the result's data.
			Intent intentAlbum = new Intent(Intent.ACTION_PICK);
			intentAlbum.setDataAndType(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			startActivityForResult(intentAlbum, REQUEST_CODE_ALBUM);
			switchToolbarIcon(false);
			break;
		// 当用户的图标被点击时
		case R.id.userCenter:
			if (mUser != null) {
				intent.setClass(this, UserCenterActivity.class);
				startActivity(intent);
			} else {
				intent.setClass(this, LoginActivity.class);
				startActivityForResult(intent, REQUEST_CODE_LOGIN);
			}
			break;
		// 点击删除上传图片PopupWindow
		case R.id.btn_cancle_commit:
			// Cancelling only detaches the popup; mUploadedBitmap keeps the picture until another
			// one is chosen.
			if (mPopupShowing) {
				mWindowManager.removeView(mPopupWindow);
				mPopupShowing = false;
			}
			break;
		// 点击提交按钮
		case R.id.btn_image_commit:
			// The popup is removed before the upload, but mEditImageContent still points at its
			// field, so uploadImage can read the typed text.
			if (mPopupShowing) {
				mWindowManager.removeView(mPopupWindow);
				mPopupShowing = false;
			}
			uploadImage();
			break;
		default:
			// Any other id, such as the back arrow, goes to the base handler.
			super.onClick(v);
			break;
		}
	}

	/*
	 * 该函数是实现上传图片功能，把图片以Base64编码的方式上传
	 */
	private void uploadImage() {
		// Processes the upload reply on the main thread.
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				String result = "", info = "";
				try {
					JSONObject obj = JsonHelper.getJson(msg.obj);
					// Nothing is shown unless the reply has both result and info; when both exist,
					// info is always shown as a toast.
					if (!obj.isNull("result") && !obj.isNull("info")) {
						result = obj.getString("result");
						info = obj.getString("info");
						UIHelper.showToastMessage(HomePageActivity.this, info);
						// 0表示上传成功
						if (result.equals("0")) {
							// 加载图片列表
							loadImageList();
							// 更新上传数量
							User user = ((PaikeApp) getApplication())
									.getLoginUser();
							// Only the in-memory user object is updated; the count is raised
							// locally by one.
							user.setPhotoCount(user.getPhotoCount() + 1);
						}
					}
				} catch (Exception ex) {
				}
			}
		};

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("user_id",
				((PaikeApp) getApplication()).getLoginUserId()));
		params.add(new BasicNameValuePair("image_content", mEditImageContent
				.getText().toString()));

		ByteArrayOutputStream bos = null;
		String imageParam = null;
		try {
			bos = new ByteArrayOutputStream();
			// JPEG quality 80 compresses the in-memory bitmap into bos.
			mUploadedBitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
		} catch (Exception ex) {
		} finally {
			if (bos != null) {
				try {
					// Closing a ByteArrayOutputStream has no effect on its contents, so
					// toByteArray below still returns the compressed bytes.
					bos.flush();
					bos.close();
				} catch (Exception ex) {
				}
			}
		}
		if (bos != null) {
			byte[] bytes = bos.toByteArray();
			// 将流转换为Base64编码
			imageParam = Base64.encodeToString(bytes, Base64.DEFAULT);
		}
		// The request carries three values: user_id, image_content and image_stream.
		params.add(new BasicNameValuePair("image_stream", imageParam));
		// 发送请求
		HttpPostThread thread = new HttpPostThread(handler);
		thread.doStart(this, "image", Constants.WsMethod.wsUploadImage, params,
				"", getString(R.string.get_date_info), 0);
		// This toast appears as soon as the request is sent, before any reply.
		UIHelper.showToastMessage(this, getString(R.string.str_uploading));
	}

	/*
	 * 该函数通过动画切换上传按钮和上传区域的显示
	 */
	private void switchToolbarIcon(boolean isOpen) {
		// 加载动画
		Animation jump = AnimationUtils.loadAnimation(this,R.anim.upload_area_jump);
		Animation exit = AnimationUtils.loadAnimation(this,R.anim.upload_area_exit);

		// 执行动画，在屏幕显示上传图片的两个图标
		if (isOpen) {
			mBtnUpload.setVisibility(View.GONE);
			mBtnUpload.startAnimation(exit);
			mUploadArea.setVisibility(View.VISIBLE);
			mUploadArea.startAnimation(jump);
		} else {
			mUploadArea.setVisibility(View.GONE);
			mUploadArea.startAnimation(exit);
			mBtnUpload.setVisibility(View.VISIBLE);
			mBtnUpload.startAnimation(jump);
		}
	}
	
	/*
	 * 下面两个函数是下拉刷新和滑动到底部的回调
	 */
	//下拉刷新
	public void onDownRefresh() {
		// A pull-down reloads the whole list from the start.
		loadImageList();
	}

	// 滑动到底部，暂不处理
	public void onBottom() {
	}

}
