/*
 * Builds the home screen: a welcome title, a scanner button, an advertisement banner and a
 * vertical list of menu groups whose first group holds up to three recently used applications. A
 * refresh posted from initView calls initData, which sends two requests. The menu response goes to
 * addUsedMenu, which flattens every application into allApplicationList, restores the saved usage
 * order, saves it and rebuilds dataList. The advertisement response fills the banner. A tap on an
 * application opens its screen, then moves that application to the front of allApplicationList,
 * saves it and refills the first group.
 */
package com.galvirix.littlebee.module.home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.amazonaws.util.StringUtils;
import com.galvirix.littlebee.R;
import com.galvirix.littlebee.base.BaseActivity;
import com.galvirix.littlebee.model.HomeAdDetail;
import com.galvirix.littlebee.model.HomeAdInfo;
import com.galvirix.littlebee.model.UserApplicationBean;
import com.galvirix.littlebee.model.UserInfoBean;
import com.galvirix.littlebee.model.UserMenuBean;
import com.galvirix.littlebee.module.appliances.ApplianceMainActivity;
import com.galvirix.littlebee.module.home.adapter.MenuAdapter;
import com.galvirix.littlebee.module.scanner.LoginScannerActivity;
import com.galvirix.littlebee.module.scanner.WebViewActivity;
import com.galvirix.littlebee.module.supermarket.SupermarketMainActivity;
import com.galvirix.littlebee.service.ApiResponse;
import com.galvirix.littlebee.service.Client;
import com.galvirix.littlebee.service.NeverErrorTransformer;
import com.galvirix.littlebee.service.RxjavaHelper;
import com.galvirix.littlebee.util.BannerLoader;
import com.galvirix.littlebee.util.LogUtil;
import com.galvirix.littlebee.util.OnSubItemClickListener;
import com.galvirix.littlebee.util.SharedPreferencesHelper;
import com.galvirix.littlebee.util.ToastHelper;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import io.flutter.embedding.android.FlutterActivity;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class NewHomeFragment extends Fragment {

    private TextView tvUserTitle;
    private TextView btnScanner;
    private XRecyclerView xrvContent;
    private Banner banner;

    /**
     * Kept so a banner click position can be mapped back to the advertisement whose image sits at
     * that position.
     */
    private List<HomeAdDetail> bannerList;
    private List<UserMenuBean> dataList;
    private MenuAdapter adapter;

    /**
     * nowError carries menu-request failures and is watched here. The advertisement request
     * reports to error, which this class does not subscribe to, so advertisement failures do not
     * end the refresh.
     */
    public PublishSubject<Throwable> nowError = PublishSubject.create();
    public PublishSubject<Throwable> error = PublishSubject.create();

    private UserInfoBean userInfo;
    /**
     * Every application from every server group in flattened order, with recently used ones moved
     * to the front. It is assigned only in addUsedMenu, which also fills dataList, so any group a
     * user can tap implies this list is already set.
     */
    private List<UserApplicationBean> allApplicationList;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_new_home, container, false);
        xrvContent = view.findViewById(R.id.xrv_content);
        tvUserTitle = view.findViewById(R.id.tv_user_title);
        btnScanner = view.findViewById(R.id.btn_scanner);
        banner = view.findViewById(R.id.banner);
        // The host activity must be a BaseActivity, because its error subscriber is borrowed here;
        // another host type makes this cast throw.
        nowError.compose(RxjavaHelper.observeOnMainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(((BaseActivity)getActivity()).error);
        nowError.compose(RxjavaHelper.observeOnMainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        xrvContent.refreshComplete();
                    }
                });
        initView();
        return view;
    }

    private void initView(){
        String title = "";
        userInfo = SharedPreferencesHelper.getUserInfoBean();
        if (userInfo != null) {
            title = userInfo.getRealName() + "，欢迎您！";
        }
        tvUserTitle.setText(title);
        btnScanner.setOnClickListener(view -> {
            startActivity(new Intent(getContext(), LoginScannerActivity.class));
        });

        dataList = new ArrayList<>();
        adapter = new MenuAdapter(getContext(), dataList);
        adapter.setOnSubItemClickListener(new OnSubItemClickListener() {
            @Override
            public void onSubItemClick(View view, int groupPosition, int subPosition) {
                LogUtil.d("groupPosition:" + groupPosition + ";subPosition:" + subPosition);
                // groupPosition indexes dataList, where position 0 is always the recently used
                // group inserted by addUsedMenu, so taps there and in server groups take the same
                // path.
                List<UserApplicationBean> list = dataList.get(groupPosition).getNewChildren();
                // appType 1 wins over any code, and an unlisted code only shows a
                // not-yet-available toast. Even then, the reordering below still runs.
                if(list.get(subPosition).getAppType() == 1){
                    Intent intent = new Intent(getContext(), WebViewActivity.class);
                    intent.putExtra("client_id",list.get(subPosition).getClientId());
                    intent.putExtra("code",list.get(subPosition).getCode());
                    intent.putExtra("titleDisplay",list.get(subPosition).getTitleDisplay());
                    startActivity(intent);
                }else if("dqsy".equals(list.get(subPosition).getCode())){
                    Intent intent = new Intent(getContext(), ApplianceMainActivity.class);
                    startActivity(intent);
                }else if("csys".equals(list.get(subPosition).getCode())){
                    Intent intent = new Intent(getContext(), SupermarketMainActivity.class);
                    startActivity(intent);
                }else if("mxbhbb".equals(list.get(subPosition).getCode())){
                    // hand the account and endpoints to the Flutter module before opening it
                    SharedPreferences sharedPreferences = getActivity().getApplicationContext().getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE);
                    // The Flutter shared_preferences plugin reads the file named
                    // FlutterSharedPreferences and expects keys with the "flutter." prefix, so the
                    // Flutter side can read the account id and the two endpoints. apply() writes
                    // asynchronously, while the values are already in memory when the activity
                    // starts.
                    sharedPreferences.edit()
                            .putString("flutter.account",SharedPreferencesHelper.getUserInfoBean().getId() + "")
                            .putString("flutter.baseUrl","https://wholesale-app.example/api/department-front")
                            .putString("flutter.wxTaskDetailURL","https://task-app.example/index.html")
                            .apply();
                    startActivity(new Intent(getContext(), FlutterActivity.class));
                }else{
                    ToastHelper.showToast(getContext(), "该功能暂未开放",Toast.LENGTH_SHORT);
                }
                // move the clicked application to the front of the recently used list
                if(allApplicationList.size() > 1) {
                    // index keeps the last position whose code matches; if none matches it stays
                    // 0, and moving element 0 to the front leaves the order unchanged.
                    int index = 0;
                    for (int i = 0; i < allApplicationList.size(); i++) {
                            if (list.get(subPosition).getCode().equals(allApplicationList.get(i).getCode())) {
                                index = i;
                            }
                    }
                    // Example: [A, B, C, D] with C tapped gives index 2 and becomes [C, A, B, D].
                    // That order is saved, and the first group shows [C, A, B].
                    UserApplicationBean bean = allApplicationList.get(index);
                    allApplicationList.remove(index);
                    allApplicationList.add(0, bean);
                    SharedPreferencesHelper.saveUserMenuBean(allApplicationList);
                    // The group's existing child list is cleared and refilled rather than
                    // replaced, because the adapter already reads it through dataList.
                    UserMenuBean menuBean = dataList.get(0);
                    menuBean.getNewChildren().clear();
                    if(allApplicationList.size() > 3){
                        menuBean.getNewChildren().addAll(allApplicationList.subList(0,3));
                    }else{
                        menuBean.getNewChildren().addAll(allApplicationList);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
        xrvContent.setLayoutManager(new LinearLayoutManager(getContext()));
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
        // Deferred until the view is attached; refresh() then calls onRefresh, which starts the
        // first load.
        xrvContent.post(() -> xrvContent.refresh());
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                HomeAdDetail homeAdDetail = bannerList.get(position);
                // A banner without a redirect URL does nothing when tapped.
                if (!StringUtils.isBlank(homeAdDetail.getAdRedirectUrl())) {
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("url", homeAdDetail.getAdRedirectUrl());
                    startActivity(intent);
                }
            }
        });
    }

    private void initData() {
        Client.getInstance().getApiService().getUserMenu()
                .compose(RxjavaHelper.observeOnMainThread())
                .compose(new NeverErrorTransformer<>(nowError))
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<ApiResponse<List<UserMenuBean>>>() {
                    @Override
                    public void accept(ApiResponse<List<UserMenuBean>> objectApiResponse) throws Exception {
                        // The refresh indicator is stopped before the data is checked, so an empty
                        // or null menu still ends the spinner but leaves the previous list on
                        // screen.
                        xrvContent.refreshComplete();
                        if (objectApiResponse.getData() != null && objectApiResponse.getData().size() > 0) {
                            addUsedMenu(objectApiResponse.getData());
                        }
                    }
                });

        Client.getInstance().getApiService().getHomeAdList()
                .compose(RxjavaHelper.observeOnMainThread())
                .compose(new NeverErrorTransformer<>(error))
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<ApiResponse<HomeAdInfo>>() {
                    @Override
                    public void accept(ApiResponse<HomeAdInfo> objectApiResponse) throws Exception {
                        Timber.d("---getHomeAdList()---");
                        // bannerList and urls are built in the same order, so banner position N
                        // matches advertisement N in the click handler.
                        bannerList = objectApiResponse.getData().getAdvertisements();
                        if (bannerList != null && !bannerList.isEmpty()) {
                            banner.setVisibility(View.VISIBLE);
                            List<String> urls = new ArrayList<>();
                            for (HomeAdDetail detail : bannerList) {
                                urls.add(detail.getAdImageUrl());
                            }
                            banner.setImageLoader(new BannerLoader());
                            banner.setImages(urls);
                            // skipTime is in seconds, and the banner expects milliseconds; for
                            // example, skipTime 5 gives a delay of 5000.
                            banner.setDelayTime(objectApiResponse.getData().getSkipTime() * 1000);
                            banner.start();
                        } else {
                            // With no advertisements, the banner is removed from the layout
                            // instead of showing an empty frame.
                            banner.setVisibility(View.GONE);
                        }
                    }
                });
    }

    private void addUsedMenu(List<UserMenuBean> allMenuList){
        // Holds the saved order from earlier sessions and is read before allApplicationList is
        // rebuilt and saved again below.
        UserMenuBean usedMenu = SharedPreferencesHelper.getUserMenuBean();

        allApplicationList = new ArrayList<>();
        // Groups with a null or empty child list add nothing; an application that appears in
        // several groups is added once per group.
        for(int i=0; i<allMenuList.size() ; i++){
            if(allMenuList.get(i).getNewChildren() != null && allMenuList.get(i).getNewChildren().size()>0){
                allApplicationList.addAll(allMenuList.get(i).getNewChildren());
            }
        }

        // restore the saved order of recently used applications
        if(usedMenu.getNewChildren().size() > 1){
            for(int i=0; i < usedMenu.getNewChildren().size() ; i++){
                int index = 0;
                boolean found = false;
                for(int j=0; j < allApplicationList.size(); j++){
                    if (usedMenu.getNewChildren().get(i).getCode().equals(allApplicationList.get(j).getCode())) {
                        index = j;
                        found = true;
                    }
                }
                if(found){
                    UserApplicationBean bean = allApplicationList.get(index);
                    allApplicationList.remove(index);
                    if(i >= allApplicationList.size()){
                        allApplicationList.add(bean);
                    }else{
                        allApplicationList.add(i, bean);
                    }
                }
            }
        }
        // Saving here means the next launch starts from this merged order, and applications the
        // server dropped disappear from the saved order.
        SharedPreferencesHelper.saveUserMenuBean(allApplicationList);

        // The recently used group exists only on the client and is rebuilt on each menu load from
        // the first three entries, or from fewer when fewer exist.
        UserMenuBean menuBean = new UserMenuBean();
        menuBean.setName("常用工具");
        menuBean.setNewChildren(new ArrayList<>());
        if(allApplicationList.size() > 3){
            menuBean.getNewChildren().addAll(allApplicationList.subList(0,3));
        }else{
            menuBean.getNewChildren().addAll(allApplicationList);
        }
        // The server groups follow the recently used group, which is inserted at index 0, so the
        // click handler can rely on dataList.get(0) being that group.
        dataList.clear();
        dataList.addAll(allMenuList);
        dataList.add(0, menuBean);
        adapter.notifyDataSetChanged();
    }

}
