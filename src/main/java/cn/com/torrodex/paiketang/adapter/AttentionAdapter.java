/*
 * Backs a list of followed users from a JSON array. Each row shows the entry's head icon, loaded
 * by the shared ImageLoader, and its user name, and each row id is the entry's friend_user_id.
 */
package cn.com.torrodex.paiketang.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.torrodex.paiketang.R;
import cn.com.torrodex.paiketang.view.CircleImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的关注适配器
 * @ClassName: AttentionAdapter
 */
public class AttentionAdapter extends BaseAdapter {
    private Context context;
    /**
     * Must be assigned before the adapter is attached to a list, because getCount reads its length
     * directly.
     */
    public JSONArray datalist;

    public AttentionAdapter(Context context) {
        this.context = context;
    }



    @Override
    public int getCount() {
        return datalist.length();
    }

    @Override
    public Object getItem(int position) {
        return datalist.opt(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is friend_user_id read as a long; if that key is missing or not a number, the
        // error is printed and 0 is returned.
        JSONObject json= (JSONObject)datalist.opt(position);
        long friendUserId = 0;
        try {
            friendUserId = json.getLong("friend_user_id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return friendUserId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call; convertView is not reused.
        convertView = View.inflate(context,
                R.layout.item_my_attention, null);
        JSONObject json= (JSONObject)datalist.opt(position);
        try {
            CircleImageView imageView_user_head = (CircleImageView) convertView.findViewById(R.id.imageView_user_head);

            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.drawable.mr_headpic) // resource or drawable
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .build();
            // An empty URL shows the mr_headpic drawable. If head_icon_url is missing, the
            // exception skips the name lookup below, so the row shows no name.
            ImageLoader.getInstance().displayImage(json.getString("head_icon_url"), imageView_user_head, options);

            TextView textView_user_name = (TextView) convertView.findViewById(R.id.textView_user_name);
            textView_user_name.setText(json.getString("user_name"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return convertView;
    }

}
