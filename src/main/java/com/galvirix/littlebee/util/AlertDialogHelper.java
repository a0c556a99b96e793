/*
 * Shows modal dialogs for product lookups, member lookups and an SMS code login, and reports
 * outcomes through EventBus rather than return values. All dialogs share the single alertDialog
 * field. So showProductAlert, showMemberAlert and showConfigProductAlert first call
 * dismissAlertDialog, which closes the current dialog and stops every timer. Product and member
 * info dialogs close themselves after showTime seconds through reusable CountDownTimers, whose
 * onFinish posts the dismiss or success event. For a type 4 product a price-entry dialog runs
 * first and leads into showProductInfoAlert once the price is accepted. No dialog is shown unless
 * isContextValid passes.
 */
package com.galvirix.littlebee.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.galvirix.littlebee.R;
import com.galvirix.littlebee.model.EventBusBean;
import com.galvirix.littlebee.model.SupermarketProductBean;
import com.galvirix.littlebee.model.SupermarketProductErrorBean;
import com.galvirix.littlebee.model.SupermarketVipMemberBean;
import com.galvirix.littlebee.service.NewApiResponse;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AlertDialogHelper {
    /**
     * Used to inflate layouts, show toasts and read colors. Once it is an Activity that is
     * finishing, no show method opens a dialog.
     */
    private Context context;
    /**
     * Holds only one dialog at a time: the one most recently built replaces the reference.
     * dismissAlertDialog cancels it and sets it to null.
     */
    private AlertDialog alertDialog;
    /**
     * This timer is replaced on every call to startSmsCountDownTimer, while the product and member
     * timers are built once and restarted.
     */
    CountDownTimer smsCountDownTimer;
    CountDownTimer productCountDownTimer;
    CountDownTimer memberCountDownTimer;
    /**
     * The validation view and its four widgets are inflated once, on the first
     * showValidationAlert, and kept so their listeners are bound only once.
     */
    private View timeView;
    private EditText timeInput;
    private TextView timeSend;
    private TextView timeCancel;
    private TextView timeCommit;
    /**
     * Seconds that the product and member info dialogs stay open: 2 gives a 2000 ms
     * CountDownTimer.
     */
    private final int showTime = 2;
    /**
     * Set by showMemberAlert and read when the member timer finishes, which posts it with the
     * success event.
     */
    private SupermarketVipMemberBean supermarketVipMemberBean;

    public AlertDialogHelper(Context context) {
        this.context = context;
    }

    /**
     * Checks in order: any failed data, then the first product's status, then its type. An empty
     * or missing product list posts ET_PRODUCT_ALERT_DISMISS, so the caller hears back even when
     * no dialog appears.
     */
    public void showProductAlert(NewApiResponse<List<SupermarketProductBean>> response) {
        dismissAlertDialog(context);
        boolean isValid = isContextValid(context);
        if (!isValid) return;
        List<SupermarketProductErrorBean> errorList = response.getFailedData();
        // Only the first error's message is shown, even if the response holds several.
        if (errorList != null && errorList.size() > 0) {
            alertDialog = new AlertDialog.Builder(context).setTitle("提示").setMessage(errorList.get(0).getMsg()).setPositiveButton("确定", (dialog, which) -> {
                dialog.dismiss();
                EventBus.getDefault().post(new EventBusBean(EventBusBean.ET_PRODUCT_ALERT_DISMISS, null));
            }).show();
            return;
        }
        List<SupermarketProductBean> productList = response.getData();
        if (productList != null && productList.size() > 0) {
            SupermarketProductBean productBean = productList.get(0);
            // Status 0 stops the flow with a not-for-sale notice, before the type check.
            if (productBean.getStatus() == 0) {
                alertDialog = new AlertDialog.Builder(context).setTitle("提示").setMessage("该商品暂不出售").setPositiveButton("确定", (dialog, which) -> {
                    dialog.dismiss();
                    EventBus.getDefault().post(new EventBusBean(EventBusBean.ET_PRODUCT_ALERT_DISMISS, null));
                }).show();
                return;
            }
            // For type 4 the user must enter a price before the product is added.
            if (productBean.getType() == 4) {
                View changeProductView = View.inflate(context, R.layout.view_change_product, null);
                EditText et_alert_input = changeProductView.findViewById(R.id.et_alert_input);
                TextView tv_alert_title = changeProductView.findViewById(R.id.tv_alert_title);
                TextView tv_alert_cancel = changeProductView.findViewById(R.id.tv_alert_cancel);
                TextView tv_alert_commit = changeProductView.findViewById(R.id.tv_alert_commit);
                tv_alert_title.setText(productBean.getName() + " 请输入商品价格");
                et_alert_input.addTextChangedListener(new MoneyTextWatcher(et_alert_input));
                tv_alert_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        alertDialog.dismiss();
                        EventBus.getDefault().post(new EventBusBean(EventBusBean.ET_PRODUCT_ALERT_DISMISS, null));
                    }
                });
                tv_alert_commit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both bounds are exclusive, so 0 and 10000000 are rejected. A rejected
                        // value shows a toast and leaves the dialog open for another try.
                        int price = AppUtilHelper.getMoneyNumber(et_alert_input);
                        if (price > 0 && price < 10000000) {
                            // The entered value sets both the price and the discount price on the
                            // bean that showProductInfoAlert will add.
                            productBean.setPrice(price);
                            productBean.setDiscountPrice(price);
                            // dismiss does not clear the field, but showProductInfoAlert assigns a
                            // new dialog to it right after.
                            alertDialog.dismiss();
                            showProductInfoAlert(productBean, false);
                        } else {
                            ToastHelper.showToast(context, "商品价格有误，请重新输入", Toast.LENGTH_SHORT);
                        }
                    }
                });
                // Not cancelable, so the back key cannot close it; only the cancel and commit
                // buttons lead on.
                alertDialog = new AlertDialog.Builder(context).setView(changeProductView).setCancelable(false).create();
                Window window = alertDialog.getWindow();
                window.setGravity(Gravity.CENTER);
                alertDialog.show();
                return;
            }
            showProductInfoAlert(productBean, false);
            return;
        }
        EventBus.getDefault().post(new EventBusBean(EventBusBean.ET_PRODUCT_ALERT_DISMISS, null));
    }

    private void showProductInfoAlert(SupermarketProductBean productBean, boolean isIdentifyProduct) {
        // isIdentifyProduct chooses between addProduct and addConfigProduct. If either returns
        // false, the toast reports the item limit as exceeded, no dialog is shown and the dismiss
        // event is posted.
        boolean isAdd = !isIdentifyProduct ? ProductHelper.addProduct(productBean) : ProductHelper.addConfigProduct(productBean);
        if (!isAdd) {
            ToastHelper.showToast(context, "超过商品最大限制数量", Toast.LENGTH_SHORT);
            EventBus.getDefault().post(new EventBusBean(EventBusBean.ET_PRODUCT_ALERT_DISMISS, null));
            return;
        }
        String name = productBean.getName();
        int price = productBean.getPrice();
        View productInfoView = View.inflate(context, R.layout.view_product_info, null);
        TextView tv_product_title = productInfoView.findViewById(R.id.tv_product_title);
        TextView tv_product_name = productInfoView.findViewById(R.id.tv_product_name);
        TextView tv_product_price = productInfoView.findViewById(R.id.tv_product_price);
        // Only the config path changes the title; otherwise the layout's own title stays.
        if (isIdentifyProduct) {
            tv_product_title.setText("已加入配置列表");
        }
        tv_product_name.setText(name);
        AppUtilHelper.setPriceInTextView(tv_product_price, price);
        alertDialog = new AlertDialog.Builder(context).setView(productInfoView).setCancelable(false).create();
        Window window = alertDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        alertDialog.show();
        // The dialog has no buttons and is not cancelable, so this timer is what closes it and
        // posts ET_PRODUCT_ALERT_DISMISS.
        startProductCountDownTimer();
    }

    /**
     * Shows only the first member returned and keeps it for the timer. An empty or missing list
     * posts ET_MEMBER_ALERT_DISMISS at once.
     */
    public void showMemberAlert(NewApiResponse<List<SupermarketVipMemberBean>> response) {
        dismissAlertDialog(context);
        boolean isValid = isContextValid(context);
        if (!isValid) return;
        List<SupermarketVipMemberBean> memberBeanList = response.getData();
        if (memberBeanList != null && memberBeanList.size() > 0) {
            supermarketVipMemberBean = memberBeanList.get(0);
            View memberView = View.inflate(context, R.layout.view_vip_member_info, null);
            TextView tv_member_number = memberView.findViewById(R.id.tv_member_number);
            TextView tv_member_name = memberView.findViewById(R.id.tv_member_name);
            TextView tv_member_integral = memberView.findViewById(R.id.tv_member_integral);
            tv_member_number.setText("会员卡号:" + supermarketVipMemberBean.getMemberCode());
            tv_member_name.setText("姓名:" + supermarketVipMemberBean.getName());
            tv_member_integral.setText("积分:" + supermarketVipMemberBean.getLeftPoints());
            alertDialog = new AlertDialog.Builder(context).setView(memberView).setCancelable(false).create();
            Window window = alertDialog.getWindow();
            window.setGravity(Gravity.CENTER);
            alertDialog.show();
            // When the timer finishes it closes the dialog and posts ET_MEMBER_SUCCESS with the
            // stored member.
            startMemberCountDownTimer();
        } else {
            EventBus.getDefault().post(new EventBusBean(EventBusBean.ET_MEMBER_ALERT_DISMISS, null));
        }
    }

    /**
     * Unlike the other show methods this does not call dismissAlertDialog first. It builds the
     * dialog only when alertDialog is null, so repeated calls show the same dialog again.
     */
    public void showValidationAlert() {
        boolean isValid = isContextValid(context);
        if (!isValid) return;
        if (timeView == null) {
            timeView = View.inflate(context, R.layout.view_validation_login, null);
            timeInput = timeView.findViewById(R.id.et_alert_input);
            timeSend = timeView.findViewById(R.id.tv_alert_send);
            timeCancel = timeView.findViewById(R.id.tv_alert_cancel);
            timeCommit = timeView.findViewById(R.id.tv_alert_commit);
            // Send only posts an event. The countdown here starts from the stored send time each
            // time the dialog is shown.
            timeSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //发送验证码
                    EventBus.getDefault().post(new EventBusBean(EventBusBean.ET_SMS_VALIDATION_SEND, null));
                }
            });
            timeCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
            timeCommit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //验证码
                    String validationCode = timeInput.getText().toString().trim();
                    //验证并登录
                    EventBus.getDefault().post(new EventBusBean(EventBusBean.ET_SMS_VALIDATION_LOGIN, validationCode));
                }
            });
        }
        // Clears any code left from an earlier showing, since the view is reused.
        timeInput.setText("");
        long smsSendTime = SharedPreferencesHelper.getSMSSendTime();
        // Elapsed whole seconds since the last stored SMS send time; integer division truncates.
        // For example, sent 45.9 s ago gives 45, so the timer runs 120 - 45 = 75 s.
        long countDownTime = (new Date().getTime() - smsSendTime) / 1000;
        Log.i("MyTest", "countDownTime:" + countDownTime);
        // 120 seconds is the resend lockout window; after it the send button is enabled at once.
        if (countDownTime < 120) {
            startSmsCountDownTimer(120 - countDownTime);
        } else {
            timeSend.setEnabled(true);
            timeSend.setText("发送验证码");
            timeSend.setTextColor(context.getResources().getColor(R.color.buttonColorBlue));
        }
        // Built only when no dialog is held. The cancel button only dismisses, so the same
        // instance is shown again later.
        if (alertDialog == null) {
            alertDialog = new AlertDialog.Builder(context).setView(timeView).setCancelable(false).create();
            Window window = alertDialog.getWindow();
            window.setGravity(Gravity.CENTER);
        }
        alertDialog.show();
    }

    /**
     * Cancels any running SMS timer so two timers cannot both update timeSend.
     */
    private void startSmsCountDownTimer(long second) {
        if (smsCountDownTimer != null) {
            smsCountDownTimer.cancel();
        }
        // second * 1000 ms with one-second ticks. Each tick prints the remaining milliseconds
        // divided by 1000, truncated, so 74999 ms shows as 74.
        smsCountDownTimer = new CountDownTimer(second * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                timeSend.setEnabled(false);
                timeSend.setText(millisUntilFinished / 1000 + "s后重新发送");
                timeSend.setTextColor(context.getResources().getColor(R.color.textSecondary));
            }

            // Re-enables sending and restores the blue color once the lockout ends.
            public void onFinish() {
                timeSend.setEnabled(true);
                timeSend.setText("重新发送");
                timeSend.setTextColor(context.getResources().getColor(R.color.buttonColorBlue));
            }
        };
        smsCountDownTimer.start();
    }

    private void startProductCountDownTimer() {
        // Built lazily once. The cancel and start below restart it from the full showTime, so each
        // new product gets the whole 2 seconds.
        if (productCountDownTimer == null) {
            productCountDownTimer = new CountDownTimer(showTime * 1000, 1000) {
                public void onTick(long millisUntilFinished) {
                }

                // dismissAlertDialog also nulls the dialog and cancels the other timers before the
                // dismiss event is posted.
                public void onFinish() {
                    dismissAlertDialog(context);
                    EventBus.getDefault().post(new EventBusBean(EventBusBean.ET_PRODUCT_ALERT_DISMISS, null));
                }
            };
        }
        productCountDownTimer.cancel();
        productCountDownTimer.start();
    }

    private void startMemberCountDownTimer() {
        if (memberCountDownTimer == null) {
            memberCountDownTimer = new CountDownTimer(showTime * 1000, 1000) {
                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {
                    dismissAlertDialog(context);
                    // The field is checked for null before it is posted.
                    if (supermarketVipMemberBean != null) {
                        EventBus.getDefault().post(new EventBusBean(EventBusBean.ET_MEMBER_SUCCESS, supermarketVipMemberBean));
                    }
                }
            };
        }
        memberCountDownTimer.cancel();
        memberCountDownTimer.start();
    }


    /**
     * Takes a context argument rather than the field, and returns without cancelling anything if
     * that context fails isContextValid.
     */
    public void dismissAlertDialog(Context context) {
        boolean isValid = isContextValid(context);
        if (!isValid) return;
        if (alertDialog != null) {
            alertDialog.cancel();
            // Setting the field to null is what makes the next showValidationAlert build a new
            // dialog.
            alertDialog = null;
        }
        if (productCountDownTimer != null) {
            productCountDownTimer.cancel();
        }
        if (memberCountDownTimer != null) {
            memberCountDownTimer.cancel();
        }
        if (smsCountDownTimer != null) {
            smsCountDownTimer.cancel();
        }
    }

    /**
     * Null fails, and an Activity fails once it is finishing. Any other kind of context passes.
     */
    private static boolean isContextValid(Context mcontext) {
        if (mcontext == null) return false;
        if (mcontext instanceof Activity) {
            Activity activity = (Activity) mcontext;
            return !activity.isFinishing();
        }
        return true;
    }

    /**
     * Same flow as showProductAlert, but it passes true to showProductInfoAlert, so the product
     * goes through addConfigProduct and the info title changes.
     */
    public void showConfigProductAlert(NewApiResponse<List<SupermarketProductBean>> response) {
        dismissAlertDialog(context);
        boolean isValid = isContextValid(context);
        if (!isValid) return;
        List<SupermarketProductErrorBean> errorList = response.getFailedData();
        if (errorList != null && errorList.size() > 0) {
            alertDialog = new AlertDialog.Builder(context).setTitle("提示").setMessage(errorList.get(0).getMsg()).setPositiveButton("确定", (dialog, which) -> {
                dialog.dismiss();
                EventBus.getDefault().post(new EventBusBean(EventBusBean.ET_PRODUCT_ALERT_DISMISS, null));
            }).show();
            return;
        }

        List<SupermarketProductBean> productList = response.getData();
        if (productList != null && productList.size() > 0) {
            SupermarketProductBean productBean = productList.get(0);
            if(productBean.getStatus()==0){
                alertDialog = new AlertDialog.Builder(context).setTitle("提示").setMessage("该商品暂不出售").setPositiveButton("确定", (dialog, which) -> {
                    dialog.dismiss();
                    EventBus.getDefault().post(new EventBusBean(EventBusBean.ET_PRODUCT_ALERT_DISMISS, null));
                }).show();
                return;
            }
            if (productBean.getType() == 4) {
                View changeProductView = View.inflate(context, R.layout.view_change_product, null);
                EditText et_alert_input = changeProductView.findViewById(R.id.et_alert_input);
                TextView tv_alert_title = changeProductView.findViewById(R.id.tv_alert_title);
                TextView tv_alert_cancel = changeProductView.findViewById(R.id.tv_alert_cancel);
                TextView tv_alert_commit = changeProductView.findViewById(R.id.tv_alert_commit);
                tv_alert_title.setText(productBean.getName() + " 请输入商品价格");
                et_alert_input.addTextChangedListener(new MoneyTextWatcher(et_alert_input));
                tv_alert_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                        EventBus.getDefault().post(new EventBusBean(EventBusBean.ET_PRODUCT_ALERT_DISMISS, null));
                    }
                });
                tv_alert_commit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int price = AppUtilHelper.getMoneyNumber(et_alert_input);
                        // Same exclusive price range as in showProductAlert: 0 and 10000000 are
                        // both rejected with a toast.
                        if (price > 0 && price < 10000000) {
                            productBean.setPrice(price);
                            productBean.setDiscountPrice(price);
                            alertDialog.dismiss();
                            showProductInfoAlert(productBean, true);
                        } else {
                            ToastHelper.showToast(context, "商品价格有误，请重新输入", Toast.LENGTH_SHORT);
                        }
                    }
                });
                alertDialog = new AlertDialog.Builder(context).setView(changeProductView).setCancelable(false).create();
                Window window = alertDialog.getWindow();
                window.setGravity(Gravity.CENTER);
                alertDialog.show();
                return;
            }
            // Here a product that is not type 4 is added and shown at once, and its timer posts
            // the dismiss event.
            showProductInfoAlert(productBean, true);
            return;
        }
        EventBus.getDefault().post(new EventBusBean(EventBusBean.ET_PRODUCT_ALERT_DISMISS, null));
    }
}
