/*
 * Shows the first-run guide as swipeable pages, one per image resource supplied by
 * FunctionGuideResourceMng. Each page carries an enter button, but only the last page shows it and
 * listens for taps. Tapping it opens the home page, stores the user_visited flag in the
 * application's shared preferences, and closes the guide.
 */
package cn.com.torrodex.paiketang.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;

import cn.com.torrodex.paiketang.PaikeApp;
import cn.com.torrodex.paiketang.R;
import cn.com.torrodex.paiketang.adapter.FunctionGuidePagerAdapter;
import cn.com.torrodex.paiketang.model.FunctionGuideResourceMng;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件名称:FunctionGuideActivity.java
 * 摘    要: 安装程序后第一次启动时显示新功能
 */
public class FunctionGuideActivity extends Activity implements View.OnClickListener {

	private ViewPager mViewPager;//设置滑动窗口
	
	/**
	 * Indexed the same way as mBtnEnterList: the page at position i owns the button at position i.
	 */
	private List<View> mList;//滑动窗口的每一页
	
	/**
	 * Holds each page's enter button so the page-change listener can show or hide it by page
	 * index.
	 */
	private List<ImageButton> mBtnEnterList;
	
	private PaikeApp mApp = null;
	private SharedPreferences mPrefs = null;
	
	FunctionGuideResourceMng mResourceMng; //资源管理类
	
	LayoutInflater mInflater;

	//首次用户指南界面初始化
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_function_guide);
		mApp = (PaikeApp)getApplication();
		// The preferences come from the application object, so the flag written in onClick lands
		// in the same store the rest of the app uses.
		mPrefs = mApp.getPrefs();
		mViewPager = (ViewPager) findViewById(R.id.view_pager);
		mResourceMng = FunctionGuideResourceMng.getInstance(); 
		mInflater = getLayoutInflater();
		createPagerItem();
	}

	//创建滑动窗口每页
	private void createPagerItem() {
		List<Integer> resList = mResourceMng.getResourceList();
		// A null or empty list returns before any adapter or listener is set, leaving the pager
		// with no pages.
		if ( resList == null || resList.size() <= 0 ) {return;}
		mList = new ArrayList<View>();
		mBtnEnterList = new ArrayList<ImageButton>();
		for ( int i = 0; i < resList.size(); i++ ) {
			// Inflated with no parent; the pager adapter attaches each view when its page is
			// shown.
			View view = mInflater.inflate(R.layout.item_function_guide, null);
			ImageView img = (ImageView) view.findViewById(R.id.function_item_image);
			ImageButton btnEnter = (ImageButton) view.findViewById(R.id.btn_enter);
			img.setImageResource(resList.get(i));
			mList.add(view);
			mBtnEnterList.add(btnEnter);
		}
		// The listener is set after the adapter and only fires on page changes, so the buttons'
		// state before the first swipe comes from the item layout.
		mViewPager.setAdapter(new FunctionGuidePagerAdapter(mList));
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageSelected(int page) {
				ImageButton btnEnter = mBtnEnterList.get(page);
				// With three images, selecting page 0 or 1 hides and disconnects that page's
				// button, and page 2, the last, shows it with a fade-in and makes it clickable.
				if ( page != (mList.size() - 1) ) {
					//不是最后一页时隐藏该按钮
					btnEnter.setVisibility(View.INVISIBLE);
					btnEnter.setOnClickListener(null);
				} else {
					//加载动画
					Animation anim = AnimationUtils.loadAnimation(FunctionGuideActivity.this, R.anim.fade_in_slow);
					btnEnter.setVisibility(View.VISIBLE);
					//启动动画
					btnEnter.startAnimation(anim);
					// The activity itself is the listener, so the tap arrives in onClick under the
					// id btn_enter.
					btnEnter.setOnClickListener(FunctionGuideActivity.this);
				}

			}
			public void onPageScrolled(int page, float positionOffset, int positionOffsetPixels) {}
			public void onPageScrollStateChanged(int page) {}

		});
	}


	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		// 点击进入首页，并记录用户已看过指南
		case R.id.btn_enter:
			Intent intent = new Intent(FunctionGuideActivity.this, HomePageActivity.class);
			startActivity(intent);
			SharedPreferences.Editor edit = mPrefs.edit();
			edit.putBoolean("user_visited", true);
			// commit writes synchronously, so the flag is stored before finish runs.
			edit.commit();
			// Finishing the guide means pressing back on the home page does not return to it.
			finish();
			break;
		default:
			break;
		}
	}
	
	
}
