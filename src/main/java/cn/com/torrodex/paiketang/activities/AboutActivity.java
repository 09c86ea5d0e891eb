/*
 * Shows the about page: the app version is read once from the application object and written into
 * the version field each time the page resumes. A tap on the version row asks the update manager
 * to check for a newer release. The user-centre icon is hidden here, and because the base class
 * only wires that icon's click listener, it stays hidden.
 */
package cn.com.torrodex.paiketang.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.torrodex.paiketang.PaikeApp;
import cn.com.torrodex.paiketang.R;
import cn.com.torrodex.paiketang.util.UpdateManager;

/**
 * 
 * 文件名称：AboutActivity.java 
 * 摘    要:  关于页
 */
public class AboutActivity extends BaseActivity {

	private ImageView userCenterIcon;  //用户中心
	private TextView textView_about_version_value; //版本号
	private FrameLayout versionLayout;  //版本布局
	
	private String versionValue;
	
	private UpdateManager updateManager;
	
	
	@Override
	protected void onCreateImpl(Bundle savedInstanceState) {
		setContentView(R.layout.activity_about);
		versionLayout = (FrameLayout)findViewById(R.id.versionLayout);
		// Read once at creation, so onResume can reformat the same value without asking the
		// application again.
		versionValue = ((PaikeApp)getApplication()).getVersion();
		userCenterIcon = (ImageView) findViewById(R.id.userCenter);
		userCenterIcon.setVisibility(View.GONE);
		textView_about_version_value = (TextView)findViewById(R.id.textView_about_version_value);
		// The update manager is handed the version field so it can write into it itself; the
		// meaning of the second argument is not shown here.
		updateManager = new UpdateManager(this,1);
		updateManager.setVersionNameView(textView_about_version_value);
		
		versionLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				updateManager.checkUpdateInfo();
			}
		});
	}

	@Override
	protected int getTitleResId() {
		return R.string.about_name;
	}
	@Override
	protected boolean isRootActivity() {
		return false;
	}
	
	//重写onResume方法
	protected void onResume() {
		super.onResume();
		// Runs after onCreateImpl on every return to the page, so the formatted version replaces
		// whatever the field held before.
		textView_about_version_value.setText(getString(R.string.about_text_version_value, versionValue));
		
	}	
	
}
