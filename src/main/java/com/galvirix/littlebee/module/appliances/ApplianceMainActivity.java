/*
 * Landing screen of the appliance module. It greets the stored user in the title and sends each of
 * three menu rows to its own screen: cashier, receipt query or statistics. The back arrow closes
 * it. It extends AppCompatActivity directly, so it does not have the progressDialog and error
 * members that the other appliance screens take from BaseActivity.
 */
package com.galvirix.littlebee.module.appliances;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvirix.littlebee.R;
import com.galvirix.littlebee.model.UserInfoBean;
import com.galvirix.littlebee.util.SharedPreferencesHelper;

public class ApplianceMainActivity extends AppCompatActivity {
    @BindView(R.id.rl_appliance_cashier)
    LinearLayout rlApplianceCashier;
    @BindView(R.id.rl_appliance_receipt)
    LinearLayout rlApplianceReceipt;
    @BindView(R.id.rl_appliance_statistical)
    LinearLayout rlApplianceStatistical;
    @BindView(R.id.button_back)
    ImageView buttonBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appliance_main);
        ButterKnife.bind(this);
        UserInfoBean userInfoBean = SharedPreferencesHelper.getUserInfoBean();
        // With no stored user the title becomes an empty string rather than keeping the layout's
        // text; otherwise it is the real name followed by the fixed welcome suffix.
        String name = "";
        if (userInfoBean != null) {
           name = userInfoBean.getRealName() + "，欢迎您！";
        }
        tvTitle.setText(name);
    }

    @OnClick({R.id.rl_appliance_cashier, R.id.rl_appliance_receipt, R.id.rl_appliance_statistical,
            R.id.button_back})
    public void onViewClicked(View view) {
        // Each menu case starts a new screen without finishing this one, so pressing back from
        // there returns here.
        switch (view.getId()) {
            case R.id.rl_appliance_cashier:
                // 收款
                startActivity(new Intent(this, ApplianceCashierActivity.class));
                break;
            case R.id.rl_appliance_receipt:
                // 收款查询
                startActivity(new Intent(this, ApplianceReceiptActivity.class));
                break;
            case R.id.rl_appliance_statistical:
                // 收款统计
                startActivity(new Intent(this, ApplianceStatisticalActivity.class));
                break;
            case R.id.button_back:
               finish();
                break;
        }
    }
}
