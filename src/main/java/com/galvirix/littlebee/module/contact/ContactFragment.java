/*
 * Shows the top-level organization list for the logged-in user with pull-to-refresh, and opens an
 * organization screen when a row is tapped. onCreateView binds the views, attaches two observers
 * to the nowError subject, then calls initView, which sets the greeting title, builds the adapter
 * over dataList and starts a refresh. Each refresh runs initData, which fetches from the API
 * service and refills dataList in place. The adapter and the click handler hold the same dataList
 * object, so the list is cleared and refilled rather than replaced. Anything published on nowError
 * goes to the host activity's error observer and also ends the refresh indicator.
 */
package com.galvirix.littlebee.module.contact;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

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
import com.galvirix.littlebee.util.LogUtil;
import com.galvirix.littlebee.util.SharedPreferencesHelper;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

public class ContactFragment extends Fragment {
    @BindView(R.id.xrv_content)
    XRecyclerView xrvContent;
    @BindView(R.id.tv_user_title)
    TextView tvUserTitle;
    /**
     * Created in the constructor, so it already exists when onCreateView subscribes to it and when
     * initData passes it into the request chain.
     */
    public PublishSubject<Throwable> nowError;
    private Unbinder unbinder;
    private List<OrganizationsInfoBean> dataList;
    private OrganizationAdapter adapter;

    public ContactFragment() {
        nowError = PublishSubject.create();
        LogUtil.d("---ContactFragment---");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact, container, false);
        unbinder = ButterKnife.bind(this, view);
        LogUtil.d("---ContactFragment onCreateView---");
        // Forwards each throwable to the host's error observer on the main thread. The cast needs
        // the fragment to be attached to a BaseActivity, or it throws ClassCastException. The
        // subscription is disposed at ON_DESTROY.
        nowError.compose(RxjavaHelper.observeOnMainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(((BaseActivity) getActivity()).error);
        // Ends the refresh spinner when an error arrives. Apart from this, refreshComplete is only
        // called after a successful response that has data.
        nowError.compose(RxjavaHelper.observeOnMainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))).subscribe(throwable -> {
                    xrvContent.refreshComplete();
                }
        );
        initView();
        return view;
    }

    @Override
    public void onDestroy() {
        // Releases the view fields assigned by ButterKnife.bind. This relies on onCreateView
        // having run, because unbinder is only set there.
        unbinder.unbind();
        super.onDestroy();
    }

    private void initView() {
        UserInfoBean userInfoBean = SharedPreferencesHelper.getUserInfoBean();
        // With no stored user the title stays empty.
        String title = "";
        if (userInfoBean != null) {
            title = userInfoBean.getRealName() + "，欢迎您！";
        }
        tvUserTitle.setText(title);
        // This same list instance is handed to the adapter, and the click handler reads from it
        // too.
        dataList = new ArrayList<>();
        adapter = new OrganizationAdapter(getContext(), dataList);
        adapter.setOnItemClickListener((view, position) -> {
            // The position indexes dataList directly, so rows follow the order used in initData:
            // organizations first, then users.
            OrganizationsInfoBean bean = dataList.get(position);
            Intent intent = new Intent(getContext(), OrganizationActivity.class);
            // The id goes out as a string by concatenation, so id 7 becomes "7".
            intent.putExtra("OrganizationId", "" + bean.getId());
            intent.putExtra("OrganizationName", bean.getOrganizationName());
            startActivity(intent);
        });
        xrvContent.setLayoutManager(new LinearLayoutManager(getContext()));
        xrvContent.setAdapter(adapter);
        // Only pull-to-refresh is used, and onLoadMore does nothing.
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
        // Posted so the first refresh runs after the view is attached. The first load then takes
        // the same onRefresh and initData path as a manual pull.
        xrvContent.post(() -> xrvContent.refresh());
    }

    private void initData() {
        // The result is observed on the main thread before the adapter is touched, and the request
        // is disposed at ON_DESTROY. nowError is given to the transformer.
        Client.getInstance().getApiService().getTopOrganization().compose(RxjavaHelper.observeOnMainThread())
                .compose(new NeverErrorTransformer<>(nowError))
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<ApiResponse<OrganizationResponseBean>>() {
                    @Override
                    public void accept(ApiResponse<OrganizationResponseBean> organizationResponseBeanApiResponse) throws Exception {
                        // If the response or its data is null, the list and the spinner are left
                        // as they are.
                        if (organizationResponseBeanApiResponse != null && organizationResponseBeanApiResponse.getData() != null) {
                            // Both lists are appended after the clear. For example, 3
                            // organizations and 2 users give 5 rows: positions 0 to 2 are
                            // organizations and 3 to 4 are users.
                            dataList.clear();
                            if (organizationResponseBeanApiResponse.getData().getOrganizations() != null) {
                                dataList.addAll(organizationResponseBeanApiResponse.getData().getOrganizations());
                            }
                            if (organizationResponseBeanApiResponse.getData().getUsers() != null) {
                                dataList.addAll(organizationResponseBeanApiResponse.getData().getUsers());
                            }
                            adapter.notifyDataSetChanged();
                            xrvContent.refreshComplete();
                        }
                    }
                });
    }
}
