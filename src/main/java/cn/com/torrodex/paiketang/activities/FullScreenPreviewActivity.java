/*
 * Shows one picture full screen, loaded by the image loader from a URL passed in the starting
 * intent, and closes the page when the picture is tapped.
 */
package cn.com.torrodex.paiketang.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.com.torrodex.paiketang.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 文件名称：FullScreenPreviewActivity.java
 * 摘    要：点击图片放大预览
 */
public class FullScreenPreviewActivity extends Activity {
	private ImageView mImageView;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_full_screen_preview);
		mImageView = (ImageView) findViewById(R.id.img_full_screen_preview);
		mImageView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		// Despite its key, the extra carries an image URL string; when it is absent, nothing is
		// loaded and the view keeps whatever its layout shows.
		String imageUrl = getIntent().getStringExtra("bitmap");
		if (imageUrl != null) {
			//设置显示图片的配置
	        DisplayImageOptions options = new DisplayImageOptions.Builder()
	                .showImageForEmptyUri(R.drawable.default_image)
	                .cacheInMemory(true)
	                .cacheOnDisc(true)
	                .build();
	        //采用imageLoader加载
	        ImageLoader.getInstance().displayImage(imageUrl, mImageView,options);
		}
	}

}
