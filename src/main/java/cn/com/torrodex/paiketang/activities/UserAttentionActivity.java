/*
 * Shows the list of users the logged-in user follows. onCreateImpl reads the logged-in user from
 * PaikeApp once and wires the views. Every onResume calls refreshList, so the list is fetched
 * again each time the screen comes back into view. The reply's "lists" array fills a new
 * AttentionAdapter; tapping a row opens UserDetailsActivity for that row's id. JPush is notified
 * on resume and pause, matching the activity's lifecycle.
 */
package cn.com.torrodex.paiketang.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import cn.com.torrodex.paiketang.PaikeApp;
import cn.com.torrodex.paiketang.R;
import cn.com.torrodex.paiketang.adapter.AttentionAdapter;
import cn.com.torrodex.paiketang.handler.BaseHandler;
import cn.com.torrodex.paiketang.handler.GetAttentionListHandler;
import cn.com.torrodex.paiketang.model.User;
import cn.com.torrodex.paiketang.util.UIHelper;
import cn.jpush.android.api.JPushInterface;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的关注
 * 
 */

public class UserAttentionActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView imageView_common_back;// 返回键
	private ImageView imageView_common_edit;

	private ListView listView_attention;
	private View textView_attention_empty;
	
	private User mUser= null;// 登陆用户
	private AttentionAdapter adapter = null;
	private Context mContext = null;

	@Override
	protected void onCreateImpl(Bundle savedInstanceState) {
		// Setup lives here rather than in onCreate; the data request is made in onResume instead.
		setContentView(R.layout.activity_my_attention);
		// Read only once; refreshList calls mUser.getUserId(), so a logged-in user must exist when
		// this screen opens.
		mUser=((PaikeApp) getApplication()).getLoginUser();
		mContext = UserAttentionActivity.this;
		imageView_common_back = (ImageView) findViewById(R.id.backView);
		imageView_common_edit = (ImageView) findViewById(R.id.userCenter);
		imageView_common_edit.setVisibility(View.GONE);
		listView_attention = (ListView) findViewById(R.id.listView_attention);
		textView_attention_empty = findViewById(R.id.textView_attention_empty);
		// When the adapter has no rows, the ListView displays textView_attention_empty in its
		// place.
		listView_attention.setEmptyView(textView_attention_empty);
		imageView_common_back.setOnClickListener(this);// 返回界面

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on the first show and on every return to the screen, rebuilding the adapter each
		// time.
		initView();
	}

	private void initView() {
		refreshList();
		JPushInterface.onResume(UserAttentionActivity.this);
	}

	/**
	 * .获取目前关注列表
	 */
	private void refreshList() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The list is requested for the logged-in user only, by user_id.
		params.add(new BasicNameValuePair("user_id",mUser.getUserId()));
		GetAttentionListHandler handler=new GetAttentionListHandler(UserAttentionActivity.this, params);
		handler.setOnPushDataListener(new BaseHandler.OnPushDataListener<JSONObject>() {

			@Override
			public void onPushDataEvent(List<JSONObject> list) {
				JSONObject json = list.get(0);
				try {
					 // isNull is true both when "lists" is absent and when it is JSON null; in
					 // either case the list is hidden.
					 if (!json.isNull("lists")) {
						adapter = new AttentionAdapter(mContext);
						 listView_attention.setVisibility(View.VISIBLE);
						// The array is read as text and parsed again; a value that is not JSON
						// array text throws JSONException, which is shown as a toast.
						adapter.datalist = new JSONArray(json.getString("lists"));
						 listView_attention.setAdapter(adapter);
						 listView_attention.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				 				@Override
				 				public void onItemClick(AdapterView<?> parent,
				 						View view, int position, long id) {
				 					// The adapter's item id is used as the user id and passed on
				 					// as a string under "user_id".
				 					int userId=(int) adapter.getItemId(position);
				 					Intent intent=new Intent(mContext, UserDetailsActivity.class);
				 					intent.putExtra("user_id", String.valueOf(userId));
				 					mContext.startActivity(intent);
				 				}
				 			});
					} else  {
						listView_attention.setVisibility(View.GONE);
					} 
				} catch (JSONException e) {
					UIHelper.showToastMessage(UserAttentionActivity.this,
							e.getMessage());
				}

			}
		});
		handler.Start();
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with the JPushInterface.onResume call made in initView.
		JPushInterface.onPause(UserAttentionActivity.this);
	}

	@Override
	protected int getTitleResId() {
		// Supplies the title string resource to BaseActivity.
		return R.string.myattention_name;
	}

}
