/*
 * Feeds a grid of DisplayedImage items, each cell showing the image thumbnail and the poster's
 * head icon. Both images are loaded by the shared ImageLoader with memory and disc caching. Cells
 * are recycled through a ViewHolder kept in the view's tag.
 */
package cn.com.torrodex.paiketang.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.torrodex.paiketang.R;
import cn.com.torrodex.paiketang.model.DisplayedImage;
import cn.com.torrodex.paiketang.view.CircleImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class HomePageGridViewAdapter extends BaseAdapter {

	Context mContext;
	ArrayList<DisplayedImage> mArrayList;
	
	public HomePageGridViewAdapter(Context context ,ArrayList<DisplayedImage> arraylist) {
		mContext = context;
		mArrayList = arraylist;
	}
	/**
	 * Stable ids are reported while getItemId returns each item's hashCode, so an id stays stable
	 * only as long as that item's hash does not change.
	 */
	@Override
    public boolean hasStableIds() {
        return true;
    }
	@Override
	public int getCount() {
		return mArrayList.size();
	}

	@Override
	public DisplayedImage getItem(int position) {
		return mArrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The item's int hashCode is widened to long, so two items with equal hashes get the same
		// id.
		return mArrayList.get(position).hashCode();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final DisplayedImage data = mArrayList.get(position);
		ViewHolder holder = null;
		// First use inflates the cell and caches its child views in a ViewHolder on the tag. Later
		// calls take the holder back from the reused view and skip findViewById.
		if(convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_home_page, null);
			holder = new ViewHolder();
			holder.thumbnail = (ImageView) convertView.findViewById(R.id.thumbnail);
			holder.userHeadIcon = (CircleImageView) convertView.findViewById(R.id.user_head_icon);
			holder.userId = (TextView) convertView.findViewById(R.id.user_id);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Options are rebuilt on each call. When its URL is empty, the thumbnail falls back to
		// default_image and the head icon to mr_headpic.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.default_image) // resource or drawable
			.cacheInMemory(true)
		    .cacheOnDisc(true)
		    .build();
		
		DisplayImageOptions headIconOptions = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.mr_headpic) // resource or drawable
			.cacheInMemory(true)
		    .cacheOnDisc(true)
		    .build();
		
		ImageLoader.getInstance().displayImage(data.getImageURL(), holder.thumbnail, options);
		ImageLoader.getInstance().displayImage(data.getHeadIconURL(), holder.userHeadIcon, headIconOptions);
	
		return convertView;
	}
	
	
	class ViewHolder {
		ImageView thumbnail;
		CircleImageView userHeadIcon;
		TextView userId;
	}
	
}
