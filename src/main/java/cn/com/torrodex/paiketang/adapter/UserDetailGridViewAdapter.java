/*
 * Feeds a grid of a user's DisplayedImage items, each cell showing only the image thumbnail loaded
 * by the shared ImageLoader. Cells are recycled through a one-field ViewHolder kept in the view's
 * tag.
 */
package cn.com.torrodex.paiketang.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.com.torrodex.paiketang.R;
import cn.com.torrodex.paiketang.model.DisplayedImage;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class UserDetailGridViewAdapter extends BaseAdapter {


    Context mContext;
    ArrayList<DisplayedImage> mArrayList;

    public UserDetailGridViewAdapter(Context context ,ArrayList<DisplayedImage> arraylist) {
        mContext = context;
        mArrayList = arraylist;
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
        // The id is the item's hashCode widened to long, so equal hashes give equal ids.
        return mArrayList.get(position).hashCode();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final DisplayedImage data = mArrayList.get(position);
        ViewHolder holder = null;
        // A new cell is inflated and its thumbnail view cached only when no view is offered for
        // reuse. Otherwise the holder comes from the tag.
        if(convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_user_detail_image, null);
            holder = new ViewHolder();
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.user_detail_thumbnail);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Options are rebuilt on every call. An empty image URL shows default_image, and loaded
        // images are cached in memory and on disc.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.default_image) // resource or drawable
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();

        ImageLoader.getInstance().displayImage(data.getImageURL(), holder.thumbnail, options);

        return convertView;
    }


    class ViewHolder {
        ImageView thumbnail;
    }

}
