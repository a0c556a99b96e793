/*
 * Lets the user edit the supermarket's configured goods: look up a product by code, change
 * quantities and names, remove rows, reorder them by dragging, and upload the result. The working
 * list is stored through SharedPreferencesHelper as a SupermarketConfigGoodsDataBean. Most edits
 * change configGoodsBean, write it back, then reload it into showProductList, which is the list
 * the adapter shows. isChange records edits that have not yet been uploaded, and back navigation
 * asks whether to save while it is set. Server calls deliver on the main thread and are disposed
 * when the activity is destroyed.
 */
package com.galvirix.littlebee.module.supermarket;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvirix.littlebee.R;
import com.galvirix.littlebee.base.BaseActivity;
import com.galvirix.littlebee.model.EventBusBean;
import com.galvirix.littlebee.model.SupermarketConfigGoodsDataBean;
import com.galvirix.littlebee.model.SupermarketInitDataBean;
import com.galvirix.littlebee.model.SupermarketProductBean;
import com.galvirix.littlebee.module.scanner.SupermarketProductConfigScannerActivity;
import com.galvirix.littlebee.module.supermarket.adapter.SupermarketConfigProductAdapter;
import com.galvirix.littlebee.service.ApiEmptyResponse;
import com.galvirix.littlebee.service.Client;
import com.galvirix.littlebee.service.NeverErrorTransformer;
import com.galvirix.littlebee.service.NewApiResponse;
import com.galvirix.littlebee.service.RxjavaHelper;
import com.galvirix.littlebee.service.apiservice.requests.ConfigGoodsRequestBody;
import com.galvirix.littlebee.service.apiservice.requests.QueryProductRequestBody;
import com.galvirix.littlebee.util.AlertDialogHelper;
import com.galvirix.littlebee.util.AppUtilHelper;
import com.galvirix.littlebee.util.MoneyTextWatcher;
import com.galvirix.littlebee.util.OnItemClickListener;
import com.galvirix.littlebee.util.SharedPreferencesHelper;
import com.galvirix.littlebee.util.ToastHelper;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SupermarketGoodsConfigActivity extends BaseActivity {

    @BindView(R.id.button_back)
    ImageView buttonBack;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.et_input_code)
    EditText etInputCode;
    @BindView(R.id.iv_scanner_code)
    ImageView ivScannerCode;
    @BindView(R.id.ll_search_title)
    LinearLayout llSearchTitle;
    @BindView(R.id.tv_save_products)
    TextView tvSaveProducts;
    @BindView(R.id.ll_product_title)
    LinearLayout llProductTitle;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;

    private SupermarketConfigProductAdapter supermarketProductAdapter;
    /**
     * Display copy of configGoodsBean's products in the same order. Click handlers rely on this:
     * they use the adapter position as an index into configGoodsBean.getProducts().
     */
    private List<SupermarketProductBean> showProductList;
    private AlertDialogHelper productAlertDialog;
    private SupermarketConfigGoodsDataBean configGoodsBean;
    /**
     * Dialog content views are inflated on the first request and then reused for every later edit.
     */
    private View changeView;
    private View changeNameView;
    private EditText et_change_alert_number;
    private TextView tv_change_alert_cancel;
    private TextView tv_change_alert_commit;
    private AlertDialog changeAlertDialog;
    /**
     * Row being edited by either dialog. It is kept in a field because the commit listeners are
     * created only once and must act on the row of the latest tap, not the row that first built
     * the dialog.
     */
    private int selectPosition;
    /**
     * Set by every local edit, by a drag and by a product-change event. It is cleared only when an
     * upload succeeds.
     */
    private boolean isChange = false;
    /**
     * Last quantity that passed validation in the quantity dialog.
     */
    private double changeNumber = 1.0;
    private EditText et_alert_input;
    private TextView tv_alert_title;
    private TextView tv_alert_cancel;
    private TextView tv_alert_commit;
    private AlertDialog changeNameAlertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supermarket_goods_config);
        ButterKnife.bind(this);

        // Registration lets Event receive product-change posts; onDestroy removes it.
        EventBus.getDefault().register(this);

        productAlertDialog = new AlertDialogHelper(this);

        tvTitle.setText("商品配置");
        initView();
    }

    @Override
    protected void onDestroy() {
        // Unregister before teardown so no event reaches an activity that is being destroyed.
        EventBus.getDefault().unregister(this);
        productAlertDialog.dismissAlertDialog(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // With unsaved edits, back opens a non-cancelable prompt. Save uploads the list and the
        // activity stays open; Exit closes it without uploading.
        if (isChange) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示").setMessage("配置商品有修改，是否保存？")
                    .setPositiveButton("保存", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only starts the upload; this branch never calls finish.
                            submitProduct();
                        }
                    }).setNegativeButton("退出", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            builder.setCancelable(false);
            AlertDialog alertDialog = builder.create();
            // getWindow is available here because create() has already built the dialog.
            alertDialog.getWindow().setGravity(Gravity.CENTER);
            alertDialog.show();
        } else {
            super.onBackPressed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBusBean event) {
        // Reloads from storage and marks the list as changed, so an edit written to the stored
        // bean before the post appears here and counts as unsaved.
        if (EventBusBean.ET_PRODUCT_CHANGE.equals(event.getEventBusKey())) {
            isChange = true;
            initData();
        }
    }

    private void initView() {
        // Each time the screen opens, the stored config's product list is replaced with the init
        // data's products and saved, so earlier stored edits are overwritten before the first
        // display.
        SupermarketInitDataBean supermarketInitDataBean = SharedPreferencesHelper.getSupermarketInitBean();
        configGoodsBean = SharedPreferencesHelper.getConfigGoodsBean();
        configGoodsBean.setProducts(supermarketInitDataBean.getProducts());
        SharedPreferencesHelper.saveConfigGoodsBean(configGoodsBean);
        etInputCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled. Returning true consumes it; other
                // actions fall through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    AppUtilHelper.hideKeyboard(etInputCode);
                    String code = etInputCode.getText().toString().trim();
                    if (TextUtils.isEmpty(code)) {
                        ToastHelper.showToast(SupermarketGoodsConfigActivity.this, "商品码不能为空", Toast.LENGTH_SHORT);
                        return true;
                    }

                    queryProduct(code);
                    return true;
                }
                return false;
            }
        });
        showProductList = new ArrayList<>();
        supermarketProductAdapter = new SupermarketConfigProductAdapter(this, showProductList);
        supermarketProductAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_goods_add:
                        // The cap is checked before adding, so a quantity is raised by one only
                        // while the result stays within 99999.
                        if (configGoodsBean.getProducts().get(position).getQuantity() > 99998) {
                            ToastHelper.showToast(SupermarketGoodsConfigActivity.this, "超过商品最大限制数量", Toast.LENGTH_SHORT);
                            return;
                        }
                        // The sum is computed in BigDecimal from the double's string form, so
                        // fractional quantities step exactly. For example, "2.5" plus 1 gives 3.5
                        // with no binary rounding drift.
                        BigDecimal quantityAdd = new BigDecimal("" + configGoodsBean.getProducts().get(position).getQuantity()).add(new BigDecimal("1"));
                        configGoodsBean.getProducts().get(position).setQuantity(quantityAdd.doubleValue());
                        saveProducts();
                        break;
                    case R.id.iv_goods_delete:
                        // A quantity of 1 or less is removed instead of decremented. For example,
                        // 1 or 0.5 drops the row, while 3 becomes 2.
                        if (configGoodsBean.getProducts().get(position).getQuantity() <= 1) {
                            configGoodsBean.getProducts().remove(position);
                        } else {
                            BigDecimal quantityDelete = new BigDecimal("" + configGoodsBean.getProducts().get(position).getQuantity()).subtract(new BigDecimal("1"));
                            configGoodsBean.getProducts().get(position).setQuantity(quantityDelete.doubleValue());
                        }
                        saveProducts();
                        break;
                    // The quantity text opens a dialog for typing an exact amount, and the name
                    // text opens a rename dialog. Both are handled further down.
                    case R.id.tv_goods_number:
                        showChangeAlert(position);
                        break;
                    // Removes the row whatever its quantity.
                    case R.id.ll_goods_delete:
                        configGoodsBean.getProducts().remove(position);
                        saveProducts();
                        break;
                    case R.id.tv_goods_name:
                        showChangeNameAlert(position);
                        break;
                }
            }
        });
        rvContent.setLayoutManager(new LinearLayoutManager(this));
        rvContent.setAdapter(supermarketProductAdapter);
        // Enables long-press drag reordering through the callback defined on the helper field.
        helper.attachToRecyclerView(rvContent);
        initData();
    }

    /**
     * Every click edit ends here: mark unsaved, persist the bean, then rebuild the display list
     * from storage.
     */
    private void saveProducts() {
        isChange = true;
        SharedPreferencesHelper.saveConfigGoodsBean(configGoodsBean);
        initData();
    }

    private void initData() {
        // Replaces configGoodsBean with the freshly read object. Later edits therefore act on the
        // stored state, not on an older in-memory copy.
        configGoodsBean = SharedPreferencesHelper.getConfigGoodsBean();
        // The same list instance is cleared and refilled because the adapter holds a reference to
        // it; assigning a new list would leave the adapter showing stale rows.
        showProductList.clear();
        if (configGoodsBean != null && configGoodsBean.getProducts() != null) {
            showProductList.addAll(configGoodsBean.getProducts());
        }
        supermarketProductAdapter.notifyDataSetChanged();
    }

    /**
     * Built during field initialisation, before onCreate, and attached to the RecyclerView in
     * initView.
     */
    ItemTouchHelper helper = new ItemTouchHelper(new ItemTouchHelper.Callback() {

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            int dragFlags;
            // Grid layouts may drag in four directions, linear layouts only up and down, and any
            // other manager cannot drag. This screen uses a LinearLayoutManager.
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            } else if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            } else {
                dragFlags = 0;
            }
            // Swipe flags are zero, so rows cannot be swiped away.
            return makeMovementFlags(dragFlags, 0);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            int fromPosition = viewHolder.getAdapterPosition();
            int toPosition = target.getAdapterPosition();
            // Moves one item by swapping adjacent pairs so the rows between shift by one. For
            // example, from 0 to 3 swaps (0,1), (1,2), (2,3): item A of [A,B,C,D] ends last,
            // giving [B,C,D,A].
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(showProductList, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(showProductList, i, i - 1);
                }
            }
            supermarketProductAdapter.notifyItemMoved(fromPosition, toPosition);
            // The new order is copied into the bean's list and stored at once. initData is not
            // called here, so the display list keeps its current contents during the drag.
            configGoodsBean.getProducts().clear();
            configGoodsBean.getProducts().addAll(showProductList);
            SharedPreferencesHelper.saveConfigGoodsBean(configGoodsBean);
            isChange = true;
            return true;
        }

        // Called only for swipes, and the zero swipe flags rule them out.
        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            // After a drag ends, the row background is reset to transparent and every row is
            // rebound.
            viewHolder.itemView.setBackgroundColor(0);
            supermarketProductAdapter.notifyDataSetChanged();
        }

        @Override
        public boolean isLongPressDragEnabled() {
            // A long press on any row starts a drag, without a separate drag handle.
            return true;
        }
    });

    private void queryProduct(String code) {
        // Looks up one product code. The code is wrapped in a single-element list because the
        // request body takes a list.
        progressDialog.showNow();
        List<String> codeList = new ArrayList<>();
        codeList.add(code);
        QueryProductRequestBody queryProductRequestBody = new QueryProductRequestBody(codeList);
        Client.getInstance().getApiService().querySupermarketProduct(queryProductRequestBody)
                .compose(RxjavaHelper.observeOnMainThread())
                .compose(new NeverErrorTransformer<>(error))
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<NewApiResponse<List<SupermarketProductBean>>>() {
                    @Override
                    public void accept(NewApiResponse<List<SupermarketProductBean>> listNewApiResponse) throws Exception {
                        progressDialog.dismiss();
                        // The search box is cleared, and the whole response is handed to the
                        // dialog helper for display.
                        etInputCode.setText("");
                        productAlertDialog.showConfigProductAlert(listNewApiResponse);
                    }
                });
    }

    private void submitProduct() {
        progressDialog.showNow();
        // Uploads showProductList, which is the displayed order. Drags have also written that
        // order to storage.
        ConfigGoodsRequestBody configGoodsRequestBody = new ConfigGoodsRequestBody(showProductList);
        Client.getInstance().getApiService().supermarketConfigGoods(configGoodsRequestBody)
                .compose(RxjavaHelper.observeOnMainThread())
                .compose(new NeverErrorTransformer<>(error))
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<ApiEmptyResponse>() {
                    @Override
                    public void accept(ApiEmptyResponse stringNewApiResponse) throws Exception {
                        progressDialog.dismiss();
                        // On success, listeners are told the configuration was saved and isChange
                        // is cleared, so a later back press exits without prompting.
                        EventBus.getDefault().post(new EventBusBean(EventBusBean.ET_CONFIG_GOODS_SUCCESS, null));
                        ToastHelper.showToast(SupermarketGoodsConfigActivity.this, "保存成功！", Toast.LENGTH_SHORT);
                        isChange = false;
                    }
                });

    }

    @OnClick({R.id.button_back, R.id.iv_scanner_code, R.id.tv_save_products})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_back:
                onBackPressed();
                break;
            case R.id.iv_scanner_code:
                // The scanner screen is opened; this screen does not read a result from it.
                startActivity(new Intent(this, SupermarketProductConfigScannerActivity.class));
                break;
            case R.id.tv_save_products:
                submitProduct();
                break;
        }
    }

    private void showChangeAlert(int position) {
        selectPosition = position;
        // The first call inflates the view, wires its buttons and creates the dialog. Later calls
        // only reset the input and show the dialog again.
        if (changeView == null) {
            changeView = View.inflate(this, R.layout.view_change_product, null);
            et_change_alert_number = changeView.findViewById(R.id.et_alert_input);
            tv_change_alert_cancel = changeView.findViewById(R.id.tv_alert_cancel);
            tv_change_alert_commit = changeView.findViewById(R.id.tv_alert_commit);
            // Input is filtered by MoneyTextWatcher with the argument 3.
            et_change_alert_number.addTextChangedListener(new MoneyTextWatcher(et_change_alert_number, 3));
            tv_change_alert_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    changeAlertDialog.dismiss();
                }
            });
            tv_change_alert_commit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String number = et_change_alert_number.getText().toString().trim();
                    if (TextUtils.isEmpty(number)) {
                        ToastHelper.showToast(SupermarketGoodsConfigActivity.this, "数量不能为空", Toast.LENGTH_SHORT);
                        return;
                    }
                    // The text is parsed with BigDecimal, then checked as a double against the
                    // range above 0 and up to 99999. For example, "0" is rejected, "99999" is
                    // accepted and "100000" is rejected. Each rejection leaves the dialog open.
                    BigDecimal bigDecimalNumber = new BigDecimal(number);
                    changeNumber = bigDecimalNumber.doubleValue();
                    if (changeNumber <= 0) {
                        ToastHelper.showToast(SupermarketGoodsConfigActivity.this, "数量不能小于0", Toast.LENGTH_SHORT);
                        return;
                    } else if (changeNumber > 99999) {
                        ToastHelper.showToast(SupermarketGoodsConfigActivity.this, "超过商品最大限制数量", Toast.LENGTH_SHORT);
                        return;
                    }

                    changeAlertDialog.dismiss();
                    // The validated amount replaces the quantity of the row chosen by the last
                    // tap.
                    configGoodsBean.getProducts().get(selectPosition).setQuantity(changeNumber);
                    saveProducts();
                }
            });
            changeAlertDialog = new AlertDialog.Builder(this).setView(changeView).setCancelable(false).create();
            changeAlertDialog.getWindow().setGravity(Gravity.CENTER);
        }
        // The input is cleared on each show so the previous entry does not carry over.
        et_change_alert_number.setText("");
        changeAlertDialog.show();
    }

    private void showChangeNameAlert(int position) {
        selectPosition = position;
        if (changeNameView == null) {
            changeNameView = View.inflate(this, R.layout.view_alert_input_number, null);
            et_alert_input = changeNameView.findViewById(R.id.et_alert_input);
            tv_alert_title = changeNameView.findViewById(R.id.tv_alert_title);
            tv_alert_cancel = changeNameView.findViewById(R.id.tv_alert_cancel);
            tv_alert_commit = changeNameView.findViewById(R.id.tv_alert_commit);
            tv_alert_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    changeNameAlertDialog.dismiss();
                }
            });
            tv_alert_commit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String newName = et_alert_input.getText().toString().trim();
                    // After trimming, a name must have 1 to 20 characters; otherwise a toast is
                    // shown and the dialog stays open.
                    if ((newName.length() == 0)) {
                        ToastHelper.showToast(SupermarketGoodsConfigActivity.this, "商品名称不能为空", Toast.LENGTH_SHORT);
                        return;
                    } else if (newName.length() > 20) {
                        ToastHelper.showToast(SupermarketGoodsConfigActivity.this, "超过商品名称字数最大限制", Toast.LENGTH_SHORT);
                        return;
                    }

                    // The new name is written into the stored bean's row, and saveProducts then
                    // persists the change and refreshes the list.
                    configGoodsBean.getProducts().get(selectPosition).setName(newName);
                    changeNameAlertDialog.dismiss();
                    saveProducts();
                }
            });
            changeNameAlertDialog = new AlertDialog.Builder(this).setView(changeNameView).setCancelable(false).create();
            changeNameAlertDialog.getWindow().setGravity(Gravity.CENTER);
        }
        // The shared input layout gets plain-text input and its title on each show, rather than
        // only when the dialog is built.
        et_alert_input.setInputType(InputType.TYPE_CLASS_TEXT);
        et_alert_input.setText("");
        tv_alert_title.setText("商品名称修改");
        changeNameAlertDialog.show();
    }
}
