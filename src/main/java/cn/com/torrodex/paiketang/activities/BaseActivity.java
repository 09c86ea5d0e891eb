/*
 * Common base for the app's title-bar pages. onCreate caches the application, context and
 * logged-in user, lets the subclass build its own layout through onCreateImpl, and only then looks
 * up the shared title-bar views in that layout. isRootActivity picks between a back arrow with a
 * text title and a root image with no title. Clicks on the title-bar views come back to onClick,
 * where only the back arrow is handled; subclasses handle the rest.
 */
package cn.com.torrodex.paiketang.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.torrodex.paiketang.PaikeApp;
import cn.com.torrodex.paiketang.R;
import cn.com.torrodex.paiketang.model.User;

/**
 * 文件名称：BaseActivity.java
 * 摘     要: 所有Activity的基类,完成一些基本工作
 */
public abstract class BaseActivity extends Activity implements
		View.OnClickListener {
	
	protected PaikeApp mApp = null;   //该App的状态
	protected User mUser = null;   //用户对像
	protected Context mContext = null;  //环境
	protected TextView mTitle; //标题栏
	protected ImageView mBackIcon; //返回按钮
	protected ImageView mUserIcon; //用户中心
	protected ImageView mRootImage; //根Activity图片
	
	//初始化方法	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		mApp = (PaikeApp)getApplication();
		// Captured once at creation; a subclass that needs the current login must read it again,
		// as the home page does in onResume.
		mUser = mApp.getLoginUser();
		// The subclass must call setContentView here, because setCommonLayout runs next and looks
		// the title-bar views up in that layout.
		onCreateImpl(savedInstanceState);
		setCommonLayout();
	}
	
	protected abstract void onCreateImpl(Bundle savedInstanceState);
	
	protected abstract int getTitleResId();
	
	//判断该页是否为根Activity
	protected boolean isRootActivity() {
		return false;
	}

	
	/*
	 * 该函数设置了标题栏，用户中心等的布局
	 */
	private void setCommonLayout(){
		// Every subclass layout must contain backView, titleText, userCenter and root_image, since
		// each result below is used without a null check.
		mBackIcon = (ImageView) findViewById(R.id.backView);
		mTitle = (TextView) findViewById(R.id.titleText);
		mUserIcon = (ImageView) findViewById(R.id.userCenter);
		mRootImage = (ImageView)findViewById(R.id.root_image);
		if (!isRootActivity()) {
			mBackIcon.setVisibility(View.VISIBLE);
			mBackIcon.setOnClickListener(this);
			mRootImage.setVisibility(View.GONE);
			mTitle.setVisibility(View.VISIBLE);
			mTitle.setText(getTitleResId());	
		} else {
			// INVISIBLE rather than GONE keeps the arrow's space in the bar, and removing its
			// listener stops taps on the hidden arrow.
			mBackIcon.setVisibility(View.INVISIBLE);
			mBackIcon.setOnClickListener(null);			
			mTitle.setText("");	
			mTitle.setVisibility(View.GONE);
			mRootImage.setVisibility(View.VISIBLE);
		}

		// Set on every page, but this class's onClick ignores it; a subclass must handle
		// R.id.userCenter in its own onClick.
		mUserIcon.setOnClickListener(this);
	}
	
	//点击事件的监听器
	public void onClick(View v) {
		// Only the back arrow is handled here, by closing the page; any other id falls through
		// without effect.
		int id = v.getId();
		switch (id) {
		case R.id.backView:
			finish();
			break;
		default:
			break;
		}
	}	
	

	
	
}
