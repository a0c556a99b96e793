/*
 * Shows the applications under one menu as a three-column grid and opens the matching screen when
 * one is tapped. onCreate reads the menu id and name from the launching intent, binds the views
 * and calls initView. initView builds the adapter over dataList and posts a refresh, and the
 * refresh listener calls initData, whose response replaces the contents of dataList. Failures sent
 * to nowError reach both the inherited error handler and a subscriber that stops the refresh
 * indicator.
 */
package com.galvirix.littlebee.module.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvirix.littlebee.R;
import com.galvirix.littlebee.base.BaseActivity;
import com.galvirix.littlebee.model.UserApplicationBean;
import com.galvirix.littlebee.model.UserInfoBean;
import com.galvirix.littlebee.module.appliances.ApplianceMainActivity;
import com.galvirix.littlebee.module.home.adapter.ApplicationAdapter;
import com.galvirix.littlebee.module.scanner.WebViewActivity;
import com.galvirix.littlebee.module.supermarket.SupermarketMainActivity;
import com.galvirix.littlebee.service.ApiResponse;
import com.galvirix.littlebee.service.Client;
import com.galvirix.littlebee.service.NeverErrorTransformer;
import com.galvirix.littlebee.service.RxjavaHelper;
import com.galvirix.littlebee.util.OnItemClickListener;
import com.galvirix.littlebee.util.SharedPreferencesHelper;
import com.galvirix.littlebee.util.ToastHelper;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

public class ApplicationActivity extends BaseActivity {

    @BindView(R.id.button_back)
    ImageView buttonBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.xrv_content)
    XRecyclerView xrvContent;

    @BindView(R.id.tv_menu_title)
    TextView tvMenuTitle;

    /**
     * Backing list shared with the adapter; it is filled in place rather than reassigned, so the
     * adapter keeps reading the same instance.
     */
    private List<UserApplicationBean> dataList;

    private ApplicationAdapter adapter;

    /**
     * Failure channel for the application request; the two subscriptions made in onCreate listen
     * on it until ON_DESTROY.
     */
    public PublishSubject<Throwable> nowError = PublishSubject.create();

    /**
     * Both extras are null when the launching intent does not supply them; menu_id is passed
     * unchanged to getUserApplication.
     */
    private String menu_id;
    private String menu_name;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_application);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        menu_id = intent.getStringExtra("menu_id");
        menu_name = intent.getStringExtra("menu_name");
        initView();

        // Subscribing happens before any request is made, because a PublishSubject only delivers
        // to observers that are already attached. The first subscriber hands failures to the
        // inherited error handler, and the second ends the pull-to-refresh state so the spinner
        // does not stay up after a failed load.
        nowError.compose(RxjavaHelper.observeOnMainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(error);
        nowError.compose(RxjavaHelper.observeOnMainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        xrvContent.refreshComplete();
                    }
                });
    }

    private void initView(){
        UserInfoBean infoBean = SharedPreferencesHelper.getUserInfoBean();
        // The title stays empty when no user info has been saved.
        String title = "";
        if (infoBean != null) {
            title = infoBean.getRealName() + "，欢迎您！";
        }
        tvTitle.setText(title);
        tvMenuTitle.setText(menu_name);
        dataList = new ArrayList<>();
        adapter = new ApplicationAdapter(this, dataList);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Routing order matters: appType 1 is checked first, so such an item opens the web
                // view even if its code matches one below. For example, appType 1 with code "dqsy"
                // opens WebViewActivity, not ApplianceMainActivity. Any code not listed shows a
                // not-yet-available toast.
                if(dataList.get(position).getAppType() == 1){
                    Intent intent = new Intent(ApplicationActivity.this, WebViewActivity.class);
                    intent.putExtra("client_id",dataList.get(position).getClientId());
                    intent.putExtra("code",dataList.get(position).getCode());
                    intent.putExtra("titleDisplay",dataList.get(position).getTitleDisplay());
                    startActivity(intent);
                }else if("dqsy".equals(dataList.get(position).getCode())) {
                    Intent intent = new Intent(ApplicationActivity.this, ApplianceMainActivity.class);
                    startActivity(intent);
                }else if("csys".equals(dataList.get(position).getCode())) {
                    Intent intent = new Intent(ApplicationActivity.this, SupermarketMainActivity.class);
                    startActivity(intent);
                }else if("mxbhbb".equals(dataList.get(position).getCode())) {
                    // this entry does nothing on this screen
                }else {
                    ToastHelper.showToast(ApplicationActivity.this, "该功能暂未开放",Toast.LENGTH_SHORT);
                }
            }
        });
        // Three columns; load-more is switched off, so onRefresh is the only path that loads data.
        xrvContent.setLayoutManager(new GridLayoutManager(this, 3));
        xrvContent.setAdapter(adapter);
        xrvContent.setLoadingMoreEnabled(false);
        xrvContent.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                initData();
            }

            @Override
            public void onLoadMore() {

            }
        });
        // Posting defers refresh() until the view is attached and laid out; refresh() shows the
        // pull indicator and calls onRefresh, which starts the first load.
        xrvContent.post(new Runnable() {
            @Override
            public void run() {
                xrvContent.refresh();
            }
        });
    }

    private void initData(){
        // Results are observed on the main thread and the subscription is dropped at ON_DESTROY,
        // so the callback does not touch the views of a destroyed activity. nowError is handed to
        // the transformer so that failures reach the subscribers set up in onCreate.
        Client.getInstance().getApiService().getUserApplication(menu_id)
                .compose(RxjavaHelper.observeOnMainThread())
                .compose(new NeverErrorTransformer<>(nowError))
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<ApiResponse<List<UserApplicationBean>>>() {
                    @Override
                    public void accept(ApiResponse<List<UserApplicationBean>> homeObjectApiResponse) throws Exception {
                        // Clear followed by addAll replaces the whole grid with the latest
                        // response, so repeated refreshes do not pile up duplicates.
                        dataList.clear();
                        dataList.addAll(homeObjectApiResponse.getData());
                        adapter.notifyDataSetChanged();
                        xrvContent.refreshComplete();
                    }
                });

    }

    @OnClick(R.id.button_back)
    public void onViewClicked() {
        finish();
    }
}
