/*
 * Shows a group-buy order received as JSON in the "groupOrderInfo" extra, lists its products and
 * displays their rounded-up total. A floating VIP button can be dragged inside the screen bounds,
 * and a tap on it opens the VIP scanner. The chosen member comes back through an EventBus event.
 * Settlement sends the member code and the order's sequence number to create the order. A returned
 * pay order is serialized to JSON and handed to SupermarketPayScannerActivity as "orderInfo", and
 * this screen then finishes. EventBus registration spans onCreate to onDestroy.
 */
package com.galvirix.littlebee.module.supermarket;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvirix.littlebee.R;
import com.galvirix.littlebee.base.BaseActivity;
import com.galvirix.littlebee.model.EventBusBean;
import com.galvirix.littlebee.model.SupermarketGroupOrderBean;
import com.galvirix.littlebee.model.SupermarketPayOrderBean;
import com.galvirix.littlebee.model.SupermarketProductBean;
import com.galvirix.littlebee.model.SupermarketVipMemberBean;
import com.galvirix.littlebee.module.scanner.SupermarketPayScannerActivity;
import com.galvirix.littlebee.module.scanner.SupermarketVipScannerActivity;
import com.galvirix.littlebee.module.supermarket.adapter.SupermarketGroupProductAdapter;
import com.galvirix.littlebee.service.Client;
import com.galvirix.littlebee.service.NeverErrorTransformer;
import com.galvirix.littlebee.service.NewApiResponse;
import com.galvirix.littlebee.service.RxjavaHelper;
import com.galvirix.littlebee.service.apiservice.requests.CreateGroupOrderRequestBody;
import com.galvirix.littlebee.util.AppUtilHelper;
import com.google.gson.Gson;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SupermarketGroupShowActivity extends BaseActivity implements View.OnTouchListener {
    @BindView(R.id.button_back)
    ImageView buttonBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.ll_product_title)
    LinearLayout llProductTitle;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_settlement)
    TextView tvSettlement;

    @BindView(R.id.rl_supermarket_vip)
    RelativeLayout rlSupermarketVip;
    @BindView(R.id.iv_supermarket_vip)
    ImageView ivSupermarketVip;
    @BindView(R.id.tv_supermarket_vip)
    TextView tvSupermarketVip;

    /**
     * Drag bounds in pixels, set once in onCreate from the display metrics.
     */
    int screenWidth;
    int screenHeight;
    /**
     * Raw screen position of the last touch event, updated after each move so every move applies
     * only the new delta.
     */
    int lastX;
    int lastY;
    /**
     * Returned from onTouch; true consumes the event, which keeps the click listener from firing.
     */
    private boolean isDrag;

    private List<SupermarketProductBean>productList;
    private SupermarketGroupProductAdapter productAdapter;

    /**
     * Member picked through the VIP scanner; while null, the order is created with an empty member
     * code.
     */
    private SupermarketVipMemberBean supermarketVipMemberBean;
    /**
     * Press start and release times, used to tell a tap from a drag.
     */
    private long startTime = 0L;
    private long endTime = 0L;

    /**
     * Parsed from the intent extra; Gson returns null for a null string, and that case leaves the
     * list empty.
     */
    private SupermarketGroupOrderBean groupOrderBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supermarket_group_show);
        ButterKnife.bind(this);
        // Registered before any member event can arrive and unregistered in onDestroy, so events
        // stop once the screen is gone.
        EventBus.getDefault().register(this);
        tvTitle.setText("团购销售");

        //获取屏幕宽高,用来设置view可以拖动的范围
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        // The usable height is 50 pixels less than the display height, so the button cannot be
        // dragged into the last 50 pixels.
        screenHeight = dm.heightPixels - 50;

        String groupOrderJson = getIntent().getStringExtra("groupOrderInfo");
        Gson gson = new Gson();
        groupOrderBean = gson.fromJson(groupOrderJson, SupermarketGroupOrderBean.class);

        initView();

    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread, so the text view can be updated directly. Only
     * ET_MEMBER_SUCCESS events carrying a SupermarketVipMemberBean are used, and a later event
     * replaces the earlier member.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBusBean eventBusBean) {
        if (EventBusBean.ET_MEMBER_SUCCESS.equals(eventBusBean.getEventBusKey())) {
            Object obj = eventBusBean.getEventBusValue();
            if (obj instanceof SupermarketVipMemberBean) {
                supermarketVipMemberBean = (SupermarketVipMemberBean) obj;
                tvSupermarketVip.setText(supermarketVipMemberBean.getName());
            }
        }
    }

    private void initView(){
        // The view has both listeners: onTouch's return value decides whether the click that opens
        // the VIP scanner is delivered.
        rlSupermarketVip.setOnTouchListener(this);
        rlSupermarketVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SupermarketGroupShowActivity.this, SupermarketVipScannerActivity.class);
                startActivity(intent);
            }
        });

        productList = new ArrayList<>();
        // The adapter is given productList itself, so clearing and refilling the list and then
        // calling notifyDataSetChanged updates what is shown.
        productAdapter = new SupermarketGroupProductAdapter(this, productList);
        rvContent.setLayoutManager(new LinearLayoutManager(this));
        rvContent.setAdapter(productAdapter);

        initData();
    }

    private void initData(){
        if(groupOrderBean == null){
            return;
        }

        productList.clear();
        productList.addAll(groupOrderBean.getProducts());
        productAdapter.notifyDataSetChanged();

        refreshProductList();

    }

    /**
     * Adds up the order total from the adapter's list. Types 1 and 3 add price times quantity, and
     * every other type adds its price once. The sum is then rounded up to a whole number. Example:
     * price 2.5 with quantity 3 (type 1) gives 7.5, plus a type-2 item priced 4 gives 11.5, which
     * is shown as 12.
     */
    private void refreshProductList(){
        BigDecimal bigDecimal = new BigDecimal("0");

        for (int i = 0; i < productList.size(); i++) {

            if(productList.get(i).getType() == 1 || productList.get(i).getType() == 3){       // types 1 and 3 are priced per unit of quantity
                // Built from the string forms of the price and the quantity, so the decimal digits
                // are taken as printed.
                BigDecimal totalPrice = new BigDecimal("" + productList.get(i).getPrice()).multiply(new BigDecimal("" + productList.get(i).getQuantity()));
                bigDecimal = bigDecimal.add(totalPrice);
            } else {
                BigDecimal totalPrice = new BigDecimal("" + productList.get(i).getPrice());
                bigDecimal = bigDecimal.add(totalPrice);
            }

        }

        // ROUND_UP moves any fraction away from zero: 11.2 becomes 12, and -1.2 becomes -2.
        BigDecimal totalPrice =bigDecimal.setScale(0, BigDecimal.ROUND_UP);
        long realTotalPrice = totalPrice.longValue();
        // The total is passed as a whole long, so any fraction is already gone.
        AppUtilHelper.setPriceInTextView(tvPrice,realTotalPrice);

    }

    @OnClick({R.id.button_back, R.id.tv_settlement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_back:
                finish();
                break;
            case R.id.tv_settlement:
                createOrder();
                break;
        }
    }

    /**
     * Sends the member code and the order's sequence number, with each left empty when its source
     * is absent, and opens the pay scanner with the order that comes back.
     */
    private void createOrder(){
        progressDialog.showNow();

        String memberCode = "";

        if( supermarketVipMemberBean != null){
            memberCode = supermarketVipMemberBean.getMemberCode();
        }

        String seq = "";

        if(groupOrderBean != null){
            seq = groupOrderBean.getBrief().getSeqNo();
        }

        CreateGroupOrderRequestBody body = new CreateGroupOrderRequestBody(memberCode,seq);
        Client.getInstance().getApiService().createSupermarketGroupOrder(body)
                .compose(RxjavaHelper.observeOnMainThread()).compose(new NeverErrorTransformer<>(error))
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<NewApiResponse<SupermarketPayOrderBean>>() {
                    @Override
                    public void accept(NewApiResponse<SupermarketPayOrderBean> supermarketPayOrderBeanNewApiResponse) throws Exception {

                        // With null data the method returns and the user stays on this screen.
                        SupermarketPayOrderBean bean = supermarketPayOrderBeanNewApiResponse.getData();
                        if (bean == null) {
                            return;
                        }

                        Gson gson = new Gson();
                        String orderInfo = gson.toJson(bean);

                        // The pay order goes as a JSON string under "orderInfo"; finishing
                        // afterwards removes this screen from the back stack.
                        Intent intent = new Intent(SupermarketGroupShowActivity.this, SupermarketPayScannerActivity.class);
                        intent.putExtra("orderInfo", orderInfo);
                        startActivity(intent);

                        finish();

                    }
                });
    }

    /**
     * Handles dragging of the VIP button. DOWN records the position and the time, MOVE shifts the
     * view by the finger's delta within the screen bounds, and UP judges a drag only by how long
     * the press lasted.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = (int) motionEvent.getRawX();
                lastY = (int) motionEvent.getRawY();
                isDrag = false;
                startTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_MOVE:
                isDrag = true;

                int moveX = (int) motionEvent.getRawX() - lastX;
                int moveY = (int) motionEvent.getRawY() - lastY;

                int left = view.getLeft() + moveX;
                int top = view.getTop() + moveY;
                int right = view.getRight() + moveX;
                int bottom = view.getBottom() + moveY;

                // Each edge is clamped while the size is kept. Example: with screenWidth 1080 and
                // a view 200 wide, a left of 950 gives a right of 1150, which is clamped to 1080
                // with left moved to 880.
                if (left < 0) {
                    left = 0;
                    right = left + view.getWidth();
                }

                if (right > screenWidth) {
                    right = screenWidth;
                    left = right - view.getWidth();
                }

                if (top < 0) {
                    top = 0;
                    bottom = top + view.getHeight();
                }

                if (bottom > screenHeight) {
                    bottom = screenHeight;
                    top = bottom - view.getHeight();
                }

                // layout() moves the view directly without touching its layout params, so a later
                // layout pass could put it back; that is why UP writes margins.
                view.layout(left, top, right, bottom);

                lastX = (int) motionEvent.getRawX();
                lastY = (int) motionEvent.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                endTime = System.currentTimeMillis();

                // Only the press length counts here, overwriting the flag set during MOVE. A press
                // longer than 200 ms is a drag even without movement, and a shorter one lets the
                // click fire even if the view moved.
                if ((endTime - startTime) > 0.2 * 1000L) {
                    isDrag = true;
                } else {
                    isDrag = false;
                }

                // Storing the current position as top-left margins keeps the view where it was
                // dropped when the parent lays it out again.
                RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams1.leftMargin = view.getLeft();
                layoutParams1.topMargin = view.getTop();
                layoutParams1.setMargins(view.getLeft(), view.getTop(), 0, 0);

                view.setLayoutParams(layoutParams1);
                break;
        }

        // On UP, true swallows the event, so the VIP scanner opens only after a press of 200 ms or
        // less.
        return isDrag;
    }
}
