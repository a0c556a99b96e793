/*
 * Shows one level of an organization tree as a list of sub-organizations followed by member users,
 * fetched for the organization id passed in the launching intent. Loading goes through
 * pull-to-refresh: initView triggers a refresh, onRefresh calls initData, and initData refills
 * dataList and notifies the adapter. Tapping a user opens ContactUserActivity. Tapping a
 * sub-organization starts this same activity one level deeper, extending the name by "-" and the
 * child's name. Request errors are sent to nowError, whose two subscribers report them and stop
 * the refresh.
 */
package com.galvirix.littlebee.module.contact;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvirix.littlebee.R;
import com.galvirix.littlebee.base.BaseActivity;
import com.galvirix.littlebee.model.OrganizationResponseBean;
import com.galvirix.littlebee.model.OrganizationsInfoBean;
import com.galvirix.littlebee.model.UserInfoBean;
import com.galvirix.littlebee.module.contact.adapter.OrganizationAdapter;
import com.galvirix.littlebee.service.ApiResponse;
import com.galvirix.littlebee.service.Client;
import com.galvirix.littlebee.service.NeverErrorTransformer;
import com.galvirix.littlebee.service.RxjavaHelper;
import com.galvirix.littlebee.util.OnItemClickListener;
import com.galvirix.littlebee.util.SharedPreferencesHelper;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

public class OrganizationActivity extends BaseActivity {
    @BindView(R.id.button_back)
    ImageView buttonBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.xrv_content)
    XRecyclerView xrvContent;


    private OrganizationAdapter adapter;
    /**
     * The adapter holds this same list instance, so initData must clear and refill it rather than
     * assign a new list, or the adapter would keep showing the old one.
     */
    private List<OrganizationsInfoBean> dataList;

    private String organizationId;
    private String organizationName;
    /**
     * initData hands this subject to NeverErrorTransformer. Both subscribers registered in
     * onCreate receive its errors on the main thread until ON_DESTROY.
     */
    public PublishSubject<Throwable> nowError = PublishSubject.create();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organization);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        organizationId = intent.getStringExtra("OrganizationId");
        organizationName = intent.getStringExtra("OrganizationName");

        // 处理公用错误提示
        nowError.compose(RxjavaHelper.observeOnMainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(error);
        // This second subscriber stops the refresh spinner on failure, because initData only calls
        // refreshComplete after a usable response.
        nowError.compose(RxjavaHelper.observeOnMainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        xrvContent.refreshComplete();
                    }
                });

        // The title greets the stored user by real name; with no stored user it stays empty.
        UserInfoBean userInfoBean = SharedPreferencesHelper.getUserInfoBean();
        String title = "";
        if (userInfoBean != null) {
            title = userInfoBean.getRealName() + "，欢迎您！";
        }
        tvTitle.setText(title);
        initView();
    }

    @OnClick(R.id.button_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_back:
                finish();
                break;
        }
    }

    private void initView() {
        dataList = new ArrayList<>();
        // organizationName becomes the row prefix, so rows read as "parent-child"; with an empty
        // name only the child's name shows.
        adapter = new OrganizationAdapter(this, dataList, organizationName);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                OrganizationsInfoBean bean = dataList.get(postion);
                // A non-empty mobile marks a user entry, the same test the adapter uses to choose
                // the row type.
                if (!TextUtils.isEmpty(bean.getMobile())) {
                    Intent intent = new Intent(OrganizationActivity.this, ContactUserActivity.class);
                    intent.putExtra("Mobile", bean.getMobile());
                    intent.putExtra("RealName", bean.getRealName());
                    intent.putExtra("UserName", bean.getUsername());
                    intent.putExtra("OrganizationName", organizationName);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(OrganizationActivity.this, OrganizationActivity.class);
                    // Example: on level "Head Office", tapping child "Sales" with id 12 opens a
                    // screen with OrganizationId "12" and OrganizationName "Head Office-Sales".
                    intent.putExtra("OrganizationId", bean.getId() + "");
                    intent.putExtra("OrganizationName", organizationName + "-" + bean.getOrganizationName());
                    startActivity(intent);
                }
            }
        });
        xrvContent.setLayoutManager(new LinearLayoutManager(this));
        xrvContent.setAdapter(adapter);
        // Only pull-to-refresh is used, since getPartOrganization takes no paging arguments and
        // returns the whole level at once.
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
        // Posting defers the refresh until the view is attached. The first load then runs through
        // onRefresh, which is the only caller of initData.
        xrvContent.post(() -> xrvContent.refresh());

    }

    /**
     * Results are observed through RxjavaHelper.observeOnMainThread, errors are diverted into
     * nowError, and the subscription is disposed at ON_DESTROY.
     */
    private void initData() {
        Client.getInstance().getApiService()
                .getPartOrganization(organizationId)
                .compose(RxjavaHelper.observeOnMainThread())
                .compose(new NeverErrorTransformer<>(nowError))
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<ApiResponse<OrganizationResponseBean>>() {
                    @Override
                    public void accept(ApiResponse<OrganizationResponseBean> response) throws Exception {
                        // A null response or null data leaves the current list and the spinner
                        // untouched.
                        if (response != null && response.getData() != null) {
                            // Organizations are added before users, so they list first. Example: 2
                            // organizations and 3 users occupy positions 0-1 and 2-4.
                            dataList.clear();
                            if (response.getData().getOrganizations() != null) {
                                dataList.addAll(response.getData().getOrganizations());
                            }
                            if (response.getData().getUsers() != null) {
                                dataList.addAll(response.getData().getUsers());
                            }
                            adapter.notifyDataSetChanged();
                            xrvContent.refreshComplete();
                        }
                    }
                });
    }
}
