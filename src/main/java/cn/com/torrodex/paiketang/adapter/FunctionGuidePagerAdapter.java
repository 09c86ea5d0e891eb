/*
 * Supplies ViewPager pages from a fixed list of ready-made views. instantiateItem adds the view at
 * that position to the container and returns the view as the page key, and destroyItem removes it
 * again.
 */
package cn.com.torrodex.paiketang.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 首次启动指南的滑动窗口适配器，每页一个View
 */
public class FunctionGuidePagerAdapter extends PagerAdapter {

	private List<View> mList;

	public FunctionGuidePagerAdapter(List<View> list) {
		mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page's key is its view, so identity comparison is enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = mList.get(position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
