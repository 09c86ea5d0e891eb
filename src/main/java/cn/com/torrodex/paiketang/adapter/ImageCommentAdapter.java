/*
 * Lists the comments on an image. Each row shows the commenter's head icon, a "name：content" line
 * and a formatted comment time. Rows are recycled through a ViewHolder stored in the view's tag.
 */
package cn.com.torrodex.paiketang.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.torrodex.paiketang.R;
import cn.com.torrodex.paiketang.model.Comment;
import cn.com.torrodex.paiketang.model.User;
import cn.com.torrodex.paiketang.util.UtilHelper;
import cn.com.torrodex.paiketang.view.CircleImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Date;

public class ImageCommentAdapter extends BaseAdapter {

	Context mContext;
	ArrayList<Comment> mArrayList;
	
	public ImageCommentAdapter(Context context ,ArrayList<Comment> arraylist) {
		mContext = context;
		mArrayList = arraylist;
	}
	@Override
	public int getCount() {
		return mArrayList.size();
	}

	@Override
	public Comment getItem(int position) {
		return mArrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the Comment's hashCode widened to long, so equal hashes give equal ids.
		return mArrayList.get(position).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		// Only a newly inflated row keeps this fresh holder; a reused row takes the holder stored
		// in its tag.
		if(convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_image_comment_singal, null);
			holder.mUserIcon = (CircleImageView)convertView.findViewById(R.id.img_user_head_icon_singal);
			holder.mCommentContent = (TextView)convertView.findViewById(R.id.txt_comment_message_singal);
			holder.mCommentTime = (TextView)convertView.findViewById(R.id.txt_comment_time_singal);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		Comment comment = mArrayList.get(position);
		// getCommentUser() is used below for both icon and name, so each comment must carry a
		// user.
		User commentUser = comment.getCommentUser();
		DisplayImageOptions options = new DisplayImageOptions.Builder()
	    .showImageForEmptyUri(R.drawable.mr_headpic) // resource or drawable
	    .cacheInMemory(true)
	    .cacheOnDisc(true)
	    .build();
		ImageLoader.getInstance().displayImage(commentUser.getHeadIconURL(), holder.mUserIcon, options);
		// Builds the line as display name, a full-width colon and the content; for example, user
		// "A" with content "hi" shows "A：hi".
		StringBuffer sBuffer = new StringBuffer();
		sBuffer.append(commentUser.getDisplayName());
		sBuffer.append("：");
		sBuffer.append(comment.getCommentContent());
		holder.mCommentContent.setText(sBuffer.toString());
		
		// The stored time string is parsed to a Date, which is then formatted for display with the
		// context.
		Date dt = UtilHelper.parseString2Date(comment.getCommentTime());
		// When the time cannot be parsed the text is cleared, so a reused row shows no earlier time.
		if (dt!=null) {
			holder.mCommentTime.setText(UtilHelper.formatDate2String(mContext, dt));
		} else {
			holder.mCommentTime.setText("");
		}
		
		return convertView;
	}
	
	class ViewHolder {
		CircleImageView mUserIcon;
		TextView mCommentContent;
		TextView mCommentTime;
	}

}
