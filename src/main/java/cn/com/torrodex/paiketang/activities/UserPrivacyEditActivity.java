/*
 * Lets the logged-in user edit two privacy settings, a location flag and an access level, and send
 * them to the server. The current user is read from the application once in onCreateImpl. onResume
 * copies its stored codes into the checkbox and radio buttons, and the activity itself handles
 * every click. Save writes the widget state back into that user as codes and passes them to
 * savePrivacy. savePrivacy posts them through a BaseHandler, and only when data comes back is the
 * user stored in the application and the screen closed.
 */
package cn.com.torrodex.paiketang.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.com.torrodex.paiketang.PaikeApp;
import cn.com.torrodex.paiketang.R;
import cn.com.torrodex.paiketang.handler.BaseHandler;
import cn.com.torrodex.paiketang.model.User;
import cn.com.torrodex.paiketang.util.Constants;
import cn.com.torrodex.paiketang.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class UserPrivacyEditActivity extends BaseActivity {

    private ImageView imageView_common_back;
    private ImageView imageView_common_edit;
    private CheckBox checkBox_privacyedit_location;
    private RadioGroup radioGroup_privacyedit;
    private RadioButton radioButton_privacyedit_all;
    private RadioButton radioButton_privacyedit_normal;
    private RadioButton radioButton_privacyedit_professional;
    private Button button_privacyedit_save;
    /**
     * The logged-in user whose privacy codes are shown and edited; null when the application
     * returns none.
     */
    private User mUser=null;

    @Override
    protected void onCreateImpl(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_privacyedit);
        // mUser may be null here; onResume and the save click guard for that.
        mUser=((PaikeApp)this.getApplication()).getLoginUser();
        imageView_common_back=(ImageView) findViewById(R.id.backView);
        imageView_common_edit=(ImageView) findViewById(R.id.userCenter);
        imageView_common_edit.setVisibility(View.GONE);
        checkBox_privacyedit_location=(CheckBox) findViewById(R.id.checkBox_privacyedit_location);
        radioGroup_privacyedit=(RadioGroup) findViewById(R.id.radioGroup_privacyedit);
        radioButton_privacyedit_all=(RadioButton) findViewById(R.id.radioButton_privacyedit_all);
        radioButton_privacyedit_normal=(RadioButton) findViewById(R.id.radioButton_privacyedit_normal);
        radioButton_privacyedit_professional=(RadioButton) findViewById(R.id.radioButton_privacyedit_professional);
        button_privacyedit_save=(Button) findViewById(R.id.button_privacyedit_save);
        imageView_common_back.setOnClickListener(this);
        radioButton_privacyedit_all.setOnClickListener(this);
        radioButton_privacyedit_normal.setOnClickListener(this);
        radioButton_privacyedit_professional.setOnClickListener(this);
        button_privacyedit_save.setOnClickListener(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        if (mUser!=null) {
            if ("0".equals(mUser.getPrivacyLocation())) {
                checkBox_privacyedit_location.setChecked(true);
            }else {
                checkBox_privacyedit_location.setChecked(false);
            }
            if ("0".equals(mUser.getPrivacyAccess())) {
                radioButton_privacyedit_all.setChecked(true);
            }else if ("1".equals(mUser.getPrivacyAccess())) {
                radioButton_privacyedit_normal.setChecked(true);
            }else if ("2".equals(mUser.getPrivacyAccess())) {
                radioButton_privacyedit_professional.setChecked(true);
            }
        }
    }

    @Override
    protected boolean isRootActivity() {
        return false;
    }

    @Override
    protected int getTitleResId() {
        return R.string.user_privacyedit_name;
    }
    @Override
    public void onClick(View v) {
        // Clicking one radio button unchecks the other two by hand here, so at most one of the
        // three stays selected.
        switch(v.getId()) {
        case R.id.radioButton_privacyedit_all:
            radioButton_privacyedit_normal.setChecked(false);
            radioButton_privacyedit_professional.setChecked(false);
            break;
        case R.id.radioButton_privacyedit_normal:
            radioButton_privacyedit_all.setChecked(false);
            radioButton_privacyedit_professional.setChecked(false);
            break;
        case R.id.radioButton_privacyedit_professional:
            radioButton_privacyedit_all.setChecked(false);
            radioButton_privacyedit_normal.setChecked(false);
            break;
        case R.id.button_privacyedit_save:
            // With no current user there is nothing to save.
            if (mUser == null) break;
            // Encodes the widgets with the same codes onResume reads: a checked box gives location
            // "0", an unchecked box gives "1". If no radio button is checked, the access code
            // keeps its previous value.
            if (checkBox_privacyedit_location.isChecked()) mUser.setPrivacyLocation("0");
            else mUser.setPrivacyLocation("1");
            if (radioButton_privacyedit_all.isChecked()) mUser.setPrivacyAccess("0");
            else if (radioButton_privacyedit_normal.isChecked()) mUser.setPrivacyAccess("1");
            else if (radioButton_privacyedit_professional.isChecked()) mUser.setPrivacyAccess("2");
            // Both codes were just written into mUser, so the request sends what the widgets show.
            savePrivacy(mUser.getPrivacyLocation(),mUser.getPrivacyAccess());
            break;
        case R.id.backView://返回
            this.finish();
            break;
        }
    }

    private void savePrivacy(final String locationState,final String accessState) {
        // The request carries three string parameters: user_id, privacy_location and
        // privacy_access.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("user_id",mUser.getUserId()));
        params.add(new BasicNameValuePair("privacy_location",locationState));
        params.add(new BasicNameValuePair("privacy_access",accessState));
      //保存隐私设置
        BaseHandler baseHandler=new BaseHandler(this, "user_info",Constants.WsMethod.wsChangeUserPrivacyWithId, params);
        // The listener is set before Start(). On a reply it shows the success toast, writes the
        // sent codes into the user, stores that user in the application and closes the screen.
        baseHandler.setOnPushDataListener(new BaseHandler.OnPushDataListener<JSONObject>() {
            @Override
            public void onPushDataEvent(List<JSONObject> data) {
                UIHelper.showToastMessage(getApplication(), getResources().getString(R.string.user_privacyedit_toast_msg_success));
                mUser.setPrivacyLocation(locationState);
                mUser.setPrivacyAccess(accessState);
                ((PaikeApp)getApplication()).setUser(mUser);//更新用户信息
                finish();
            }
        });
        baseHandler.Start();
    }

}
