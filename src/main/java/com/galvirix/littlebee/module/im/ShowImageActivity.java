/*
 * Shows one chat image full screen. It loads the localImagePath extra when it is non-empty,
 * otherwise the imageUrl extra, through GlideUtils. The back button finishes the screen.
 */
package com.galvirix.littlebee.module.im;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvirix.littlebee.R;
import com.galvirix.littlebee.util.chat_ui.GlideUtils;

import java.io.File;

public class ShowImageActivity extends AppCompatActivity {
    @BindView(R.id.button_back)
    ImageView buttonBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.iv_show_image)
    ImageView ivShowImage;

    private String localImagePath;
    private String imageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_image);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        localImagePath = intent.getStringExtra("localImagePath");
        imageUrl = intent.getStringExtra("imageUrl");

        // A local path wins over the URL. When both extras are missing, a null imageUrl is passed
        // to loadUrlImage.
        if (!TextUtils.isEmpty(localImagePath)) {
            GlideUtils.loadFileImage(this, new File(localImagePath), ivShowImage);
        }else {
            GlideUtils.loadUrlImage(this, imageUrl, ivShowImage);
        }
    }

    /**
     * Both ids come here, but only button_back has a case, so a tap on the image does nothing.
     */
    @OnClick({R.id.button_back, R.id.iv_show_image})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_back:
                finish();
                break;
        }
    }
}
