/*
 * Runs a supermarket checkout screen. Products reach the cart in three ways: a typed code queried
 * on the server, a separate scanner screen, or a tap on a locally stored product list. The cart is
 * kept by ProductHelper and copied into productList, which is reloaded and re-totalled whenever an
 * ET_PRODUCT_CHANGE event arrives. Risky actions (reducing the last unit, deleting, clearing,
 * leaving with items) first store authType, the position and operateContent, then open an
 * authorization scanner for result 1001; the scanned code goes to the server and the stored action
 * runs in that request's subscriber. Settlement posts the cart with an optional member code and
 * hands the order to the pay screen; a later ET_PAY_SUCCESS event empties the cart and clears the
 * member.
 */
package com.galvirix.littlebee.module.supermarket;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvirix.littlebee.R;
import com.galvirix.littlebee.base.BaseActivity;
import com.galvirix.littlebee.model.EventBusBean;
import com.galvirix.littlebee.model.SupermarketInitDataBean;
import com.galvirix.littlebee.model.SupermarketPayOrderBean;
import com.galvirix.littlebee.model.SupermarketProductBean;
import com.galvirix.littlebee.model.SupermarketVipMemberBean;
import com.galvirix.littlebee.module.scanner.SupermarketAuthorizeScannerActivity;
import com.galvirix.littlebee.module.scanner.SupermarketPayScannerActivity;
import com.galvirix.littlebee.module.scanner.SupermarketProductScannerActivity;
import com.galvirix.littlebee.module.scanner.SupermarketVipScannerActivity;
import com.galvirix.littlebee.module.supermarket.adapter.SupermarketProductAdapter;
import com.galvirix.littlebee.module.supermarket.adapter.SupermarketShowProductAdapter;
import com.galvirix.littlebee.service.ApiEmptyResponse;
import com.galvirix.littlebee.service.Client;
import com.galvirix.littlebee.service.NeverErrorTransformer;
import com.galvirix.littlebee.service.NewApiResponse;
import com.galvirix.littlebee.service.RxjavaHelper;
import com.galvirix.littlebee.service.apiservice.requests.CreateOrderRequestBody;
import com.galvirix.littlebee.service.apiservice.requests.EmployeeAuthorizeRequestBody;
import com.galvirix.littlebee.service.apiservice.requests.QueryProductRequestBody;
import com.galvirix.littlebee.util.AlertDialogHelper;
import com.galvirix.littlebee.util.AppUtilHelper;
import com.galvirix.littlebee.util.MoneyTextWatcher;
import com.galvirix.littlebee.util.OnItemClickListener;
import com.galvirix.littlebee.util.ProductHelper;
import com.galvirix.littlebee.util.SharedPreferencesHelper;
import com.galvirix.littlebee.util.ToastHelper;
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

/**
 * 超市收银页
 */
public class SupermarketCashierActivity extends BaseActivity implements View.OnTouchListener {

    @BindView(R.id.iv_scanner_code)
    ImageView ivScannerCode;
    @BindView(R.id.button_back)
    ImageView buttonBack;
    @BindView(R.id.iv_supermarket_config)
    ImageView ivSupermarketConfig;
    @BindView(R.id.iv_supermarket_vip)
    ImageView ivSupermarketVip;
    @BindView(R.id.iv_clear_product)
    ImageView ivClearProduct;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_supermarket_vip)
    RelativeLayout rlSupermarketVip;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.ll_product_title)
    LinearLayout llProductTitle;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_settlement)
    TextView tvSettlement;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.rl_supermarket_config)
    RelativeLayout rlSupermarketConfig;
    @BindView(R.id.et_input_code)
    EditText etInputCode;
    @BindView(R.id.rv_config_goods)
    RecyclerView rvConfigGoods;
    @BindView(R.id.rl_config_goods)
    RelativeLayout rlConfigGoods;
    @BindView(R.id.tv_supermarket_vip)
    TextView tvSupermarketVip;

    /**
     * Shows the server's answer to a typed product code; it is dismissed in onDestroy.
     */
    private AlertDialogHelper productAlertDialog;       //商品提示框
    /**
     * Copy of the stored cart that the product adapter holds by reference, so refreshProductList
     * must refill this same instance; assigning a new list would leave the adapter showing the old
     * one.
     */
    private List<SupermarketProductBean> productList;   //购物车商品列表
    private SupermarketProductAdapter supermarketProductAdapter;
    private SupermarketVipMemberBean supermarketVipMemberBean;
    /**
     * Sent to the server together with the scanned authorization code to describe the pending
     * action; an unknown authType keeps the previous text.
     */
    private String operateContent = "";     //授权操作内容
    /**
     * Only one pending action is held at a time; it is written by showAuthCodeAlert and read when
     * the authorization response arrives.
     */
    private int authType;                   //授权类别 1减少商品  2修改商品数量  3删除商品  4退出收银  5清空商品
    /**
     * Index into productList captured when the action is requested and read again later, both by
     * the authorization callback and by the quantity dialog's confirm button.
     */
    private int authSelectPosition;         //授权操作  选中商品位置
    /**
     * This view and the three widgets below are inflated once in showChangeAlert and reused on
     * every later opening.
     */
    private View changeView;                //商品数量输入框View
    private TextView tv_change_alert_cancel;    //取消
    private TextView tv_change_alert_commit;    //确定
    private EditText et_change_alert_number;    //输入框
    private AlertDialog changeAlertDialog;  //商品数量输入框
    /**
     * Last quantity that passed validation in the quantity dialog; authorization type 2 also reads
     * it.
     */
    private double changeNumber = 1;            //输入框数量
    /**
     * Stays null unless the stored init data has products; the config button is made visible only
     * in that case, so the config adapter never sees a null list from a visible button.
     */
    private List<SupermarketProductBean> showProductList;   //超市配置商品列表
    private SupermarketShowProductAdapter supermarketShowProductAdapter;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN );   //软键盘弹出时平移布局
        setContentView( R.layout.activity_supermarket_cashier );
        ButterKnife.bind( this );
        // Needed for Event to receive cart, member and payment notifications; paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register( this );
        tvTitle.setText( "" );
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // These bounds clamp the floating buttons while they are dragged in onTouch.
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels - 50;
        productAlertDialog = new AlertDialogHelper( this );
        // Empties the stored cart so each checkout session starts with no items; it must run
        // before initView, whose initData reads the stored cart into the list.
        ProductHelper.deleteAllProduct();
        initView();
    }

    @Override
    protected void onDestroy() {
        productAlertDialog.dismissAlertDialog( this );
        EventBus.getDefault().unregister( this );
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event( EventBusBean event ) {
        if (EventBusBean.ET_PRODUCT_CHANGE.equals( event.getEventBusKey() )) {
            //商品变动
            refreshProductList();
        } else if (EventBusBean.ET_MEMBER_SUCCESS.equals( event.getEventBusKey() )) {
            // A payload that is not a member bean is ignored, leaving the current member
            // unchanged.
            Object o = event.getEventBusValue();
            if (o instanceof SupermarketVipMemberBean) {
                supermarketVipMemberBean = (SupermarketVipMemberBean) o;
                tvSupermarketVip.setText( supermarketVipMemberBean.getName() );
            }
        } else if (EventBusBean.ET_PAY_SUCCESS.equals( event.getEventBusKey() )) {
            //支付成功
            ProductHelper.deleteAllProduct();
            // The refresh runs explicitly so the list and total show empty at once after the
            // stored cart is deleted.
            refreshProductList();
            supermarketVipMemberBean = null;
            tvSupermarketVip.setText( "" );
        }
    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, @Nullable Intent data ) {
        super.onActivityResult( requestCode, resultCode, data );
        // A cancelled authorization does nothing, and the pending authType simply waits to be
        // overwritten by the next request.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1001) {
                //授权完成
                String authorizeCode = data.getStringExtra( "authorizeCode" );
                employeeAuthorize( authorizeCode );
            }
        }
    }

    @Override
    public void onBackPressed() {
        //点击返回键
        if (rlConfigGoods.getVisibility() == View.VISIBLE) {
            rlConfigGoods.setVisibility( View.GONE );
        } else {
            if (productList.size() > 0) {
                showAuthCodeAlert( 4, 0 );
            } else {
                super.onBackPressed();
            }
        }
    }

    private void initView() {
        // Both floating buttons share onTouch for dragging. Their click listeners fire only when
        // onTouch returns false on release, that is, after a short touch.
        rlSupermarketVip.setOnTouchListener( this );
        rlSupermarketVip.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                startActivity( new Intent( SupermarketCashierActivity.this, SupermarketVipScannerActivity.class ) );
            }
        } );
        rlSupermarketConfig.setOnTouchListener( this );
        rlSupermarketConfig.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                //商品配置
                showConfigGoods();
            }
        } );
        etInputCode.setOnEditorActionListener( new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction( TextView v, int actionId, KeyEvent event ) {
                // Only the search action is handled. Other actions return false so the default
                // editor handling continues. Blank input is rejected after trimming, so "  "
                // counts as empty.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏键盘
                    AppUtilHelper.hideKeyboard( etInputCode );
                    String inputCode = etInputCode.getText().toString().trim();
                    if (TextUtils.isEmpty( inputCode )) {
                        ToastHelper.showToast( SupermarketCashierActivity.this, "商品码不能为空", Toast.LENGTH_SHORT );
                        return true;
                    }
                    //查询商品
                    queryProduct( inputCode );
                    return true;
                }
                return false;
            }
        } );

        // The list is created before the adapter, which keeps this same instance.
        productList = new ArrayList<>();
        supermarketProductAdapter = new SupermarketProductAdapter( this, productList );
        supermarketProductAdapter.setOnItemClickListener( new OnItemClickListener() {
            @Override
            public void onItemClick( View view, int position ) {
                switch (view.getId()) {
                    case R.id.iv_goods_delete:
                        //减少商品数量
                        if (productList.get( position ).getQuantity() <= 1) {
                            showAuthCodeAlert( 1, position );
                        } else {
                            ProductHelper.changeProduct( 1, productList.get( position ) );
                        }
                        break;
                    case R.id.iv_goods_add:
                        //增加商品数量
                        if (productList.get( position ).getQuantity() >= 99999) {
                            ToastHelper.showToast( SupermarketCashierActivity.this, "超过商品最大限制数量", Toast.LENGTH_SHORT );
                            return;
                        }
                        ProductHelper.changeProduct( 2, productList.get( position ) );
                        break;
                    case R.id.tv_goods_number:
                        //修改商品数量
                        showChangeAlert( position );
                        break;
                    case R.id.ll_goods_delete:
                    case R.id.ll_weight_goods_delete:
                        //删除商品
                        showAuthCodeAlert( 3, position );
                        break;
                }
            }
        } );
        rvContent.setLayoutManager( new LinearLayoutManager( this ) );
        rvContent.setAdapter( supermarketProductAdapter );

        // Runs last because refreshProductList notifies the adapter attached just above.
        initData();
    }

    private void showConfigGoods() {
        // The adapter is built on the first opening and reused afterwards; later openings only
        // show the overlay.
        if (supermarketShowProductAdapter == null) {
            supermarketShowProductAdapter = new SupermarketShowProductAdapter( this, showProductList );
            supermarketShowProductAdapter.setOnItemClickListener( new OnItemClickListener() {
                @Override
                public void onItemClick( View view, int position ) {
                    // A false result is reported to the cashier as exceeding the quantity limit.
                    boolean addSuccess = ProductHelper.addProduct( showProductList.get( position ) );
                    if (!addSuccess) {
                        //超过商品数量最大限制
                        ToastHelper.showToast( SupermarketCashierActivity.this, "超过商品最大限制数量", Toast.LENGTH_SHORT );
                    }
                }
            } );
            rvConfigGoods.setLayoutManager( new LinearLayoutManager( this ) );
            rvConfigGoods.setAdapter( supermarketShowProductAdapter );
        }
        rlConfigGoods.setVisibility( View.VISIBLE );
    }

    /**
     * The parameters shadow the fields and are copied into them, because the scanner returns
     * asynchronously and employeeAuthorize needs them afterwards.
     */
    private void showAuthCodeAlert( int authType, int authSelectPosition ) {
        this.authType = authType;
        this.authSelectPosition = authSelectPosition;
        switch (authType) {
            case 1:
                //减少商品数量
                operateContent = "减少商品数量";
                break;
            case 2:
                //修改商品数量
                operateContent = "修改商品数量";
                break;
            case 3:
                //删除商品
                operateContent = "删除商品";
                break;
            case 4:
                //退出收银
                operateContent = "退出收银";
                break;
            case 5:
                //清空商品
                operateContent = "清空商品";
                break;
        }
        // The request code 1001 must match the check in onActivityResult.
        startActivityForResult( new Intent( SupermarketCashierActivity.this, SupermarketAuthorizeScannerActivity.class ), 1001 );
    }

    private void showChangeAlert( int selectPosition ) {
        // Storing the position in the shared field lets the confirm listener, created only once,
        // act on the row for which the dialog was last opened.
        this.authSelectPosition = selectPosition;
        if (changeView == null) {
            changeView = View.inflate( this, R.layout.view_change_product, null );
            et_change_alert_number = changeView.findViewById( R.id.et_alert_input );     //输入框
            tv_change_alert_cancel = changeView.findViewById( R.id.tv_alert_cancel );   //取消
            tv_change_alert_commit = changeView.findViewById( R.id.tv_alert_commit );   //确定
            et_change_alert_number.addTextChangedListener( new MoneyTextWatcher( et_change_alert_number, 3 ) );      //限制输入框输入格式，避免其 输入非数值
            tv_change_alert_cancel.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick( View v ) {
                    changeAlertDialog.dismiss();
                }
            } );
            tv_change_alert_commit.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick( View v ) {
                    String quantity = et_change_alert_number.getText().toString().trim();
                    if (TextUtils.isEmpty( quantity )) {
                        ToastHelper.showToast( SupermarketCashierActivity.this, "数量不能为空", Toast.LENGTH_SHORT );
                        return;
                    }
                    // The trimmed text is parsed as a BigDecimal and then checked. "0" is
                    // rejected, "99999" is accepted and "100000" is refused. The dialog is
                    // dismissed only after every check passes, so bad input keeps it open.
                    BigDecimal bigDecimal = new BigDecimal( quantity );
                    changeNumber = bigDecimal.doubleValue();
                    if (changeNumber <= 0) {
                        ToastHelper.showToast( SupermarketCashierActivity.this, "数量不能小于0", Toast.LENGTH_SHORT );
                        return;
                    }
                    if (changeNumber > 99999) {
                        //超过商品最大限制数量
                        ToastHelper.showToast( SupermarketCashierActivity.this, "超过商品最大限制数量", Toast.LENGTH_SHORT );
                        return;
                    }

                    changeAlertDialog.dismiss();

                    SupermarketProductBean supermarketProductBean = productList.get( authSelectPosition );
                    // The new quantity is set on the list's own bean, and change code 3 then
                    // writes it to storage.
                    supermarketProductBean.setQuantity( changeNumber );
                    ProductHelper.changeProduct( 3, supermarketProductBean );

                }
            } );
            // Not cancelable, so only the cancel and confirm buttons close it.
            AlertDialog.Builder alterDialogBuilder = new AlertDialog.Builder( this ).setView( changeView ).setCancelable( false );
            changeAlertDialog = alterDialogBuilder.create();
            changeAlertDialog.getWindow().setGravity( Gravity.CENTER );
        }
        // Cleared on every opening so the last entry does not carry over to another row.
        et_change_alert_number.setText( "" );
        changeAlertDialog.show();

    }

    /**
     * 初始化数据
     */
    private void initData() {
        // With no stored data or an empty product list, showProductList stays null and the config
        // button keeps its layout visibility.
        SupermarketInitDataBean productsBean = SharedPreferencesHelper.getSupermarketInitBean();
        if (productsBean != null) {
            if (productsBean.getProducts() != null && productsBean.getProducts().size() > 0) {
                showProductList = new ArrayList<>();
                showProductList.addAll( productsBean.getProducts() );
                rlSupermarketConfig.setVisibility( View.VISIBLE );
            }
        }

        refreshProductList();
    }

    /**
     * 刷新商品列表
     */
    private void refreshProductList() {
        // Refilling with clear and addAll keeps the instance shared with the adapter.
        productList.clear();
        productList.addAll( ProductHelper.queryProductById() );
        supermarketProductAdapter.notifyDataSetChanged();

        //计算总价
        BigDecimal totalPrice = new BigDecimal( "0" );
        for (int i = 0; i < productList.size(); i++) {
            // Types 1 and 3 are priced as discountPrice times quantity; any other type adds
            // discountPrice once. Example: 250 × 1.5 = 375, plus a type-2 line at 120, gives 495.
            if (productList.get( i ).getType() == 1 ||
                    productList.get( i ).getType() == 3) {
                //计算累计金额  保留原始值
                BigDecimal iPrice = new BigDecimal( productList.get( i ).getDiscountPrice() + "" );
                BigDecimal quantity = new BigDecimal( productList.get( i ).getQuantity() + "" );
                totalPrice = totalPrice.add( iPrice.multiply( quantity ) );
            } else {
                BigDecimal iPrice = new BigDecimal( productList.get( i ).getDiscountPrice() + "" );
                totalPrice = totalPrice.add( iPrice );
            }
        }
        // Rounds up to a whole number before display, so 374.2 is shown as 375.
        AppUtilHelper.setPriceInTextView( tvPrice, totalPrice.setScale( 0, BigDecimal.ROUND_UP ).longValue() );
    }

    /**
     * ButterKnife binds these clicks; a tap on the config overlay's background hides it.
     */
    @OnClick({R.id.rl_config_goods, R.id.button_back, R.id.iv_clear_product, R.id.iv_scanner_code, R.id.tv_settlement})
    public void onViewClicked( View view ) {
        switch (view.getId()) {
            case R.id.rl_config_goods:
                rlConfigGoods.setVisibility( View.GONE );
                break;
            case R.id.button_back:
                // The toolbar back button follows the same overlay and authorization rules as the
                // system back key.
                onBackPressed();
                break;
            case R.id.iv_clear_product:
                // Clearing needs authorization type 5; the position argument is unused for it.
                showAuthCodeAlert( 5, 0 );
                break;
            case R.id.iv_scanner_code:
                //商品扫描
                startActivity( new Intent( SupermarketCashierActivity.this, SupermarketProductScannerActivity.class ) );
                break;
            case R.id.tv_settlement:
                //结算
                createOrder();
                break;
        }
    }

    /**
     * The progress dialog opened here is closed in the subscriber. The action that runs is chosen
     * by authType and authSelectPosition as stored when authorization was requested.
     */
    private void employeeAuthorize( String authorizeCode ) {
        progressDialog.showNow();
        EmployeeAuthorizeRequestBody requestBody = new EmployeeAuthorizeRequestBody( authorizeCode, operateContent );
        Client.getInstance().getApiService().supermarketAuthorize( requestBody )
                .compose( RxjavaHelper.<NewApiResponse<ApiEmptyResponse>>observeOnMainThread() )
                .compose( new NeverErrorTransformer<NewApiResponse<ApiEmptyResponse>>( error ) )
                .as( AutoDispose.autoDisposable( AndroidLifecycleScopeProvider.from( SupermarketCashierActivity.this, Lifecycle.Event.ON_DESTROY ) ) )
                .subscribe( new Consumer<NewApiResponse<ApiEmptyResponse>>() {
                    @Override
                    public void accept( NewApiResponse<ApiEmptyResponse> apiResponse ) throws Exception {
                        progressDialog.dismiss();
                        switch (authType) {
                            case 1:
                                //减少商品数量
                                ProductHelper.changeProduct( 1, productList.get( authSelectPosition ) );
                                break;
                            case 2:
                                //修改商品数量
                                SupermarketProductBean supermarketProductBean = productList.get( authSelectPosition );
                                supermarketProductBean.setQuantity( changeNumber );
                                ProductHelper.changeProduct( 3, supermarketProductBean );
                                break;
                            case 3:
                                //删除商品
                                ProductHelper.changeProduct( 4, productList.get( authSelectPosition ) );
                                break;
                            case 4:
                                //退出收银
                                finish();
                                break;
                            case 5:
                                //清空商品
                                ProductHelper.deleteAllProduct();
                                // The list is refreshed here directly after deleting the stored
                                // cart.
                                refreshProductList();
                                break;
                        }
                    }
                } );
    }

    /**
     * The single code is wrapped in a one-element list for the request. Once a response arrives,
     * the input is cleared and the whole response is passed to the product dialog.
     */
    private void queryProduct( String productCode ) {
        progressDialog.showNow();
        List<String> productCodes = new ArrayList<>();
        productCodes.add( productCode );
        QueryProductRequestBody requestBody = new QueryProductRequestBody( productCodes );
        Client.getInstance().getApiService().querySupermarketProduct( requestBody )
                .compose( RxjavaHelper.<NewApiResponse<List<SupermarketProductBean>>>observeOnMainThread() )
                .compose( new NeverErrorTransformer<NewApiResponse<List<SupermarketProductBean>>>( error ) )
                .as( AutoDispose.autoDisposable( AndroidLifecycleScopeProvider.from( SupermarketCashierActivity.this, Lifecycle.Event.ON_DESTROY ) ) )
                .subscribe( new Consumer<NewApiResponse<List<SupermarketProductBean>>>() {
                    @Override
                    public void accept( NewApiResponse<List<SupermarketProductBean>> apiResponse ) throws Exception {
                        progressDialog.dismiss();
                        etInputCode.setText( "" );
                        productAlertDialog.showProductAlert( apiResponse );
                    }
                } );
    }

    private void createOrder() {
        // An empty cart is rejected before any request or progress dialog.
        if (productList.size() <= 0) {
            ToastHelper.showToast( SupermarketCashierActivity.this, "商品列表不能为空", Toast.LENGTH_SHORT );
            return;
        }
        progressDialog.showNow();
        // Without a member the request carries an empty member code.
        String memberCode = "";
        if (supermarketVipMemberBean != null) {
            memberCode = supermarketVipMemberBean.getMemberCode();
        }
        CreateOrderRequestBody requestBody = new CreateOrderRequestBody( memberCode, productList );
        Client.getInstance().getApiService().createSupermarketOrder( requestBody )
                .compose( RxjavaHelper.<NewApiResponse<SupermarketPayOrderBean>>observeOnMainThread() )
                .compose( new NeverErrorTransformer<NewApiResponse<SupermarketPayOrderBean>>( error ) )
                .as( AutoDispose.autoDisposable( AndroidLifecycleScopeProvider.from( this, Lifecycle.Event.ON_DESTROY ) ) )
                .subscribe( new Consumer<NewApiResponse<SupermarketPayOrderBean>>() {
                    @Override
                    public void accept( NewApiResponse<SupermarketPayOrderBean> apiResponse ) throws Exception {
                        progressDialog.dismiss();
                        // The order data is serialized to JSON under the extra "orderInfo". The
                        // cart is kept here and is cleared only when ET_PAY_SUCCESS arrives.
                        String  orderInfo = new Gson().toJson( apiResponse.getData() );
                        Intent intent = new Intent( SupermarketCashierActivity.this, SupermarketPayScannerActivity.class );
                        intent.putExtra( "orderInfo", orderInfo );
                        startActivity( intent );
                    }
                } );
    }

    //以上是商品列表展示

    //以下是处理悬浮小球的拖动

    /**
     * 当悬浮小球被拖动时，判断是否是拖动事件
     */
    private boolean isDrag;
    /**
     * 记录触摸点上一刻的横坐标和纵坐标
     */
    int lastX;
    int lastY;
    /**
     * 记录悬浮球的按下时刻与抬起时刻的时间戳，若此间隔较短，则视为点击事件，反之则为滑动事件
     */
    private long startTime = 0L;
    private long endTime = 0L;
    /**
     * 设备的像素宽度与像素高度
     */
    int screenWidth;
    int screenHeight;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch( View v, MotionEvent event ) {

        int action = event.getAction();
        switch (action) {
            // Raw coordinates are screen-based, so the deltas below do not shift as the view
            // itself moves.
            case MotionEvent.ACTION_DOWN://触屏
                /* 获取触摸点上一刻的横坐标和纵坐标 */
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                isDrag = false;
                /* 记录事件按下的时间 */
                startTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_MOVE:
                //移动
                isDrag = true; // 判定为拖动事件

                /* 当前坐标与上一刻坐标相减，获得增量数值 */
                int dx = (int) event.getRawX() - lastX;
                int dy = (int) event.getRawY() - lastY;

                /* 计算控件移动后的四个边界：左，上，右，下 */
                int left = v.getLeft() + dx;
                int top = v.getTop() + dy;
                int right = v.getRight() + dx;
                int bottom = v.getBottom() + dy;
                /* 处理小球在屏幕边缘的情况 */
                if (left < 0) {
                    left = 0;
                    right = left + v.getWidth();
                }
                if (right > screenWidth) {
                    right = screenWidth;
                    left = right - v.getWidth();
                }
                if (top < 0) {
                    top = 0;
                    bottom = top + v.getHeight();
                }
                if (bottom > screenHeight) {
                    bottom = screenHeight;
                    top = bottom - v.getHeight();
                }
                /* 更新小球的位置 */
                v.layout( left, top, right, bottom );
                /* 更新上一刻坐标位置 */
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                break;

            /* 松开的事件 */
            case MotionEvent.ACTION_UP:
                /* 获取松开事件时间并与手指按下事件时间相减 */
                endTime = System.currentTimeMillis();
                /* 判断两个Action的区别 */
                if ((endTime - startTime) > 0.2 * 1000L) {
                    isDrag = true;// 拖动事件
                } else {
                    isDrag = false;// 点击事件
                }

                //解决第一次放手后跳到（0，0）点的现象
                //父布局对齐方式为AlignParentLeft和AlignParentTop，相对布局，所以每次layout都相对于（Left，Top）定位
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT); // 创建LayoutParams对象
                // Storing the dragged position as margins keeps the view where it was dropped
                // through later layout passes.
                lp.leftMargin = v.getLeft(); //控件的X轴坐标
                lp.topMargin = v.getTop(); //控件的Y轴坐标
                lp.setMargins( v.getLeft(), v.getTop(), 0, 0 );
                v.setLayoutParams( lp );
            default:
                break;
        }
        // Returning true consumes the event, so on release a drag skips the click listener.
        // ACTION_DOWN returns false, so the view still records the press it needs to turn a short
        // release into a click.
        return isDrag;
    }
}
