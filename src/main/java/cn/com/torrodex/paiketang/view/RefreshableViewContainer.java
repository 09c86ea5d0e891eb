/*
 * A vertical LinearLayout that wraps a StaggeredGridView, expected as its first child from XML,
 * and adds a pull-to-refresh header above it. Touch interception takes a downward drag only when
 * the grid is at the top and no refresh is running. onTouchEvent then grows the header to half the
 * finger distance. A release past mRefreshHeight locks the header open and calls onDownRefresh.
 * mRefreshing blocks further pulls until the caller calls finishRefresh. Scrolling the grid to its
 * end calls OnBottomListener.
 */
package cn.com.torrodex.paiketang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.torrodex.paiketang.R;

/**
 * 包含瀑布式网格的容器：网格在顶部时下拉超过头部高度松开即刷新，网格滚动到底部时通知OnBottomListener
 */
public class RefreshableViewContainer extends LinearLayout {

	private View mHeader; //下拉刷新的头部
	private TextView mHeaderText;
	private View mHeaderProgress;
	private StaggeredGridView mGridView;
	private RefreshListener mRefreshListener;
	private OnBottomListener mOnBottomListener;
	private final int mRefreshHeight; //松开即刷新的下拉高度
	private final int mTouchSlop;
	private float mDownY;
	private boolean mRefreshing = false;

	public RefreshableViewContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// 60 dp in pixels, for example 120 px at density 2.
		mRefreshHeight = (int) (60 * getResources().getDisplayMetrics().density);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// The header is inflated with this as parent only for layout params and is not attached;
		// onFinishInflate inserts it.
		mHeader = LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header, this, false);
		mHeaderText = (TextView) mHeader.findViewById(R.id.pull_to_refresh_text);
		mHeaderProgress = mHeader.findViewById(R.id.pull_to_refresh_progress);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Read before the header is added, because afterwards index 0 is the header.
		mGridView = (StaggeredGridView) getChildAt(0);
		// Height 0 keeps the header hidden until a pull grows it.
		addView(mHeader, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		// getScrollY() > 0 stops a grid whose content fits without scrolling from reporting the
		// bottom. The callback fires on each scroll change while the grid stays at its end.
		mGridView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
			public void onScrollChanged() {
				//滚动到底部
				if (mGridView.getScrollY() > 0 && !mGridView.canScrollVertically(1) && mOnBottomListener != null) {
					mOnBottomListener.onBottom();
				}
			}
		});
	}

	public StaggeredGridView getGridView() {
		return mGridView;
	}

	public void setRefreshListener(RefreshListener listener) {
		mRefreshListener = listener;
	}

	public void setOnBottomListener(OnBottomListener listener) {
		mOnBottomListener = listener;
	}

	//网格在顶部且手指向下拉时，由容器处理触摸
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			return !mRefreshing && mGridView.getScrollY() == 0 && ev.getY() - mDownY > mTouchSlop;
		default:
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Halving moves the header at half the finger speed: a 240 px drag gives 120, which
		// reaches the 120 px threshold at density 2.
		int pulled = (int) (ev.getY() - mDownY) / 2;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!mRefreshing) {
				mHeaderText.setText(pulled < mRefreshHeight ? R.string.pull_to_refresh_pull_label : R.string.pull_to_refresh_release_label);
				setHeaderHeight(Math.max(pulled, 0));
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A release below the threshold, or with no listener set, collapses the header; during
			// a refresh the header is left as it is.
			if (!mRefreshing && pulled >= mRefreshHeight && mRefreshListener != null) {
				mRefreshing = true;
				mHeaderText.setText(R.string.pull_to_refresh_refreshing_label);
				mHeaderProgress.setVisibility(View.VISIBLE);
				setHeaderHeight(mRefreshHeight);
				mRefreshListener.onDownRefresh();
			} else if (!mRefreshing) {
				setHeaderHeight(0);
			}
			return true;
		default:
			return super.onTouchEvent(ev);
		}
	}

	//结束刷新，收起头部
	public void finishRefresh() {
		mRefreshing = false;
		mHeaderProgress.setVisibility(View.GONE);
		setHeaderHeight(0);
	}

	private void setHeaderHeight(int height) {
		mHeader.getLayoutParams().height = height;
		mHeader.requestLayout();
	}

	public interface RefreshListener {
		void onDownRefresh();
	}

	public interface OnBottomListener {
		void onBottom();
	}
}
