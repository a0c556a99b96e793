/*
 * Displays one contact's name, organization and mobile number from intent extras. Unless the
 * contact is the logged-in user, it also offers a button that opens a one-to-one chat. onCreate
 * reads the extras first, then the stored user, and closes the screen at once if there is none.
 * Clicks on three views go to onViewClicked.
 */
package com.galvirix.littlebee.module.contact;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvirix.littlebee.R;
import com.galvirix.littlebee.model.UserInfoBean;
import com.galvirix.littlebee.module.im.IMActivity;
import com.galvirix.littlebee.util.SharedPreferencesHelper;

public class ContactUserActivity extends AppCompatActivity {
    @BindView(R.id.button_back)
    ImageView buttonBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_organization)
    TextView tvUserOrganization;
    @BindView(R.id.tv_flag)
    TextView tvFlag;
    @BindView(R.id.tv_user_mobile)
    TextView tvUserMobile;
    @BindView(R.id.tv_call_mobile)
    TextView tvCallMobile;
    @BindView(R.id.tv_create_im)
    TextView tvCreateIm;


    private String mobile;
    private String realName;
    private String userName;
    private String organizationName;
    private UserInfoBean userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_user);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // Missing extras come back as null, and setText then shows an empty field.
        mobile = intent.getStringExtra("Mobile");
        realName = intent.getStringExtra("RealName");
        userName = intent.getStringExtra("UserName");
        organizationName = intent.getStringExtra("OrganizationName");
        tvUserName.setText(realName);
        tvUserOrganization.setText(organizationName);
        tvUserMobile.setText(mobile);
        userInfo = SharedPreferencesHelper.getUserInfoBean();
        if (userInfo == null) {
            // The return skips the title and the chat-button check, which both need userInfo.
            finish();
            return;
        }
        String title = userInfo.getRealName() + "，欢迎您！";
        // The chat button is hidden when the contact is the logged-in user. userName must be
        // non-null here, so the UserName extra is required.
        if (userName.equals(userInfo.getUsername())) {
            tvCreateIm.setVisibility(View.GONE);
        }
        tvTitle.setText(title);
    }

    @OnClick({R.id.button_back, R.id.tv_call_mobile, R.id.tv_create_im})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_back:
                finish();
                break;
            case R.id.tv_call_mobile:
                break;
            case R.id.tv_create_im:
                // The room is identified by the contact's username and titled with their real
                // name. isGroup false marks it as a direct chat.
                Intent intent = new Intent(this, IMActivity.class);
                intent.putExtra("roomId", userName);
                intent.putExtra("roomName", realName);
                intent.putExtra("isGroup", false);
                startActivity(intent);
                break;
        }
    }
}
