/*
 * Third registration step: lets the new user choose a role and sends it to the server. The phone
 * number arrives in the "phonenumber" extra from RegActivity. Tapping a radio button only records
 * "1" or "2" in mUserType; the request is sent only when confirm is tapped. On success the
 * activity opens LoginActivity with the number in the "phone_number" extra, so it is prefilled
 * there, and closes itself.
 */
package cn.com.torrodex.paiketang.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.com.torrodex.paiketang.R;
import cn.com.torrodex.paiketang.handler.BaseHandler;
import cn.com.torrodex.paiketang.util.Constants;
import cn.com.torrodex.paiketang.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class RoleSetActivity extends Activity implements View.OnClickListener 
{
	private ImageView imageView_common_back;
	private TextView textView_role;
	private RadioButton radioButton_normal;
	private RadioButton radioButton_professional;
	private Button button_confirm;
	
	private String mPhoneNumber;
	/**
	 * Defaults to "1", the value the normal radio sets, so confirming without tapping either radio
	 * sends that type.
	 */
	private String mUserType="1";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_roleset);
		// The extra key is "phonenumber", while the key passed on to LoginActivity is
		// "phone_number".
		mPhoneNumber = getIntent().getStringExtra("phonenumber");
		initView();
	}

	private void initView() 
	{
		imageView_common_back=(ImageView)findViewById(R.id.imageView_common_back);
		radioButton_normal=(RadioButton)findViewById(R.id.radioButton_normal);
		radioButton_professional=(RadioButton)findViewById(R.id.radioButton_professional);
		button_confirm=(Button)findViewById(R.id.button_confirm);
		textView_role=(TextView)findViewById(R.id.textView_role);
		
		imageView_common_back.setOnClickListener(this);
		radioButton_normal.setOnClickListener(this);
		radioButton_professional.setOnClickListener(this);
		button_confirm.setOnClickListener(this);
		textView_role.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
		case R.id.imageView_common_back:
			finish();
			break;
		case R.id.radioButton_normal:
			// Radio clicks only store the choice; nothing is sent until button_confirm is tapped.
			mUserType="1";
			break;
		case R.id.radioButton_professional:
			mUserType="2";
			break;
		case R.id.button_confirm:
			setRole(mPhoneNumber,mUserType);
			break;
		case R.id.textView_role:
			showRoleInstructionDialog();
			break;	
		default:
			break;
		}
	}
	
	//设置角色
	private void setRole(final String phoneNumber,String userType)
	{
		// Sends the number and the chosen type under phone_number and user_type through the same
		// "registerAndLogin" handler name used for registration.
		List<NameValuePair> params=new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("phone_number",phoneNumber));
		params.add(new BasicNameValuePair("user_type", userType));
		
		BaseHandler handler=new BaseHandler(this, "registerAndLogin",Constants.WsMethod.wsRegisterSetRole,params);
		handler.setOnPushDataListener(new BaseHandler.OnPushDataListener<JSONObject>() {
			@Override
			public void onPushDataEvent(List<JSONObject> list) 
			{
				UIHelper.showToastMessage(RoleSetActivity.this.getApplication(), getResources()
						.getString(R.string.roleset_toast_msg_success));
				Intent intent=new Intent(getApplicationContext(), LoginActivity.class);
				// LoginActivity reads this key and prefills its phone field.
				intent.putExtra("phone_number",phoneNumber);
				startActivity(intent);
				RoleSetActivity.this.finish();
			}
		});
		handler.Start();
		
	}
	
	private void showRoleInstructionDialog()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.msg_user_role_title);
		builder.setMessage(R.string.msg_user_role_message);
		builder.setPositiveButton(R.string.roleset_text_confirm,null);
		builder.show();
	}

}
