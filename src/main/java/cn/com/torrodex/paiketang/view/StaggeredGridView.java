/*
 * A ScrollView that lays out adapter items in mColumnCount vertical columns inside one horizontal
 * LinearLayout. setAdapter rebuilds every column and takes the positions in order. Each item goes
 * into the column with the smallest tracked height, is measured, and adds its height plus both
 * margins to that column's total. Items are created once with no view recycling. Each item gets a
 * click listener that reports its position and adapter id.
 */
package cn.com.torrodex.paiketang.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ScrollView;

import cn.com.torrodex.paiketang.R;

/**
 * 瀑布式显示图片的网格：numColumns列，每一项放入当前最短的一列，可上下滚动
 */
public class StaggeredGridView extends ScrollView {

	private int mColumnCount = 2; //列数
	private int mItemMargin = 0; //图片的间隔
	private LinearLayout mColumnContainer; //各列的容器
	private int[] mColumnHeights;
	private ListAdapter mAdapter;
	private OnItemClickListener mOnItemClickListener;

	public StaggeredGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StaggeredGridView);
		mColumnCount = a.getInteger(R.styleable.StaggeredGridView_numColumns, mColumnCount);
		mItemMargin = a.getDimensionPixelSize(R.styleable.StaggeredGridView_itemMargin, 0);
		a.recycle();
		mColumnContainer = new LinearLayout(context);
		mColumnContainer.setOrientation(LinearLayout.HORIZONTAL);
		addView(mColumnContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	//设置数据，重新排列所有的项
	public void setAdapter(ListAdapter adapter) {
		mAdapter = adapter;
		mColumnContainer.removeAllViews();
		// Totals restart at zero so each new adapter is balanced on its own.
		mColumnHeights = new int[mColumnCount];
		for (int i = 0; i < mColumnCount; i++) {
			LinearLayout column = new LinearLayout(getContext());
			column.setOrientation(LinearLayout.VERTICAL);
			mColumnContainer.addView(column, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		// Example: a 720 px view with 2 columns and a 5 px margin gives 720/2 - 10 = 350. Before
		// the first layout the width is 0, so items are measured with UNSPECIFIED width, and their
		// heights can then differ from those drawn.
		int columnWidth = getWidth() > 0 ? getWidth() / mColumnCount - 2 * mItemMargin : 0;
		for (int position = 0; position < adapter.getCount(); position++) {
			int shortest = 0;
			// Ties go to the lowest index, since only a strictly smaller height moves the choice;
			// with heights {300, 300} the item goes to column 0.
			for (int i = 1; i < mColumnCount; i++) {
				if (mColumnHeights[i] < mColumnHeights[shortest]) {
					shortest = i;
				}
			}
			LinearLayout column = (LinearLayout) mColumnContainer.getChildAt(shortest);
			View item = adapter.getView(position, null, column);
			item.setOnClickListener(new ItemClick(position));
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			lp.setMargins(mItemMargin, mItemMargin, mItemMargin, mItemMargin);
			column.addView(item, lp);
			item.measure(MeasureSpec.makeMeasureSpec(columnWidth, columnWidth > 0 ? MeasureSpec.EXACTLY : MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			mColumnHeights[shortest] += item.getMeasuredHeight() + 2 * mItemMargin;
		}
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		mOnItemClickListener = listener;
	}

	private class ItemClick implements View.OnClickListener {
		private final int mPosition;

		ItemClick(int position) {
			mPosition = position;
		}

		public void onClick(View v) {
			if (mOnItemClickListener != null) {
				mOnItemClickListener.onItemClick(StaggeredGridView.this, v, mPosition, mAdapter.getItemId(mPosition));
			}
		}
	}

	public interface OnItemClickListener {
		void onItemClick(StaggeredGridView parent, View view, int position, long id);
	}
}
