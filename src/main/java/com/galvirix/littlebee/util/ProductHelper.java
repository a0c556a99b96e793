/*
 * Keeps two product lists for the cash cart: cart rows stored through the supermarket product DAO
 * of LittleBeeDatabase, and a configured-goods list held in a bean that SharedPreferencesHelper
 * loads and saves whole. Products of type 1 or 3 are merged by input code, with quantities added
 * in BigDecimal and capped at MaxProductNumber; other types are added as new entries. Adding and
 * changing products post ET_PRODUCT_CHANGE on the default EventBus, while refresh, update and
 * delete calls alone post nothing.
 */
package com.galvirix.littlebee.util;

import android.util.Log;

import com.galvirix.littlebee.LittleBeeApplication;
import com.galvirix.littlebee.model.EventBusBean;
import com.galvirix.littlebee.model.SupermarketConfigGoodsDataBean;
import com.galvirix.littlebee.model.SupermarketProductBean;
import com.galvirix.littlebee.model.dao.LittleBeeDatabase;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description: 收银车商品操作
 */
public class ProductHelper {
    /**
     * Upper limit for a merged quantity; a merge that would exceed it is refused.
     */
    public static final int MaxProductNumber = 99999;

    /**
     * 添加商品
     *
     * @param bean
     */
    public static boolean addProduct(SupermarketProductBean bean) {
        Log.i("MyTest", "add : " + bean.toString());
        // The caller's quantity is saved here because the bean is rewritten with the merged total
        // for the insert and then restored.
        double temp = bean.getQuantity();
        if (bean.getType() == 1 || bean.getType() == 3) {
            List<SupermarketProductBean> productBeanList = ProductHelper.queryAllProduct();
            SupermarketProductBean bean1 = null;
            for (int i = 0; i < productBeanList.size(); i++) {
                // Type 1 and 3 beans need a non-null input code, since equals is called on it.
                if (bean.getInputCode().equals(productBeanList.get(i).getInputCode())) {
                    bean1 = productBeanList.get(i);
                    break;
                }
            }
            if (bean1 != null) {
                // Going through the string form avoids binary rounding, so 0.1 plus 0.2 gives
                // exactly 0.3 rather than 0.30000000000000004.
                BigDecimal itemQuantity = new BigDecimal("" + bean1.getQuantity());
                BigDecimal addQuantity = new BigDecimal("" + bean.getQuantity());
                BigDecimal quantity = itemQuantity.add(addQuantity);
                // For example, 99990 already in the cart plus 10 gives 100000, so false is
                // returned with nothing changed and no event posted.
                if (quantity.doubleValue() > MaxProductNumber) {
                    return false;
                }
                bean.setQuantity(quantity.doubleValue());
                // The old row is deleted and a new row is inserted with the total, instead of
                // updating the old row in place.
                deleteProduct(bean1);
            }
        }
        // The id is cleared before inserting, so the bean does not carry the key of a row it may
        // have been read from.
        bean.setId(null);
        LittleBeeDatabase.getInstance(LittleBeeApplication.getContext()).supermarketProductDao().insertProduct(bean);
        bean.setQuantity(temp);
        EventBus.getDefault().post(new EventBusBean(EventBusBean.ET_PRODUCT_CHANGE, null));
        return true;
    }

    /**
     * 更新商品信息
     *
     * @param type 1:-1,2:+1,3:改数量,4:删除
     * @param bean
     */
    public static void changeProduct(int type, SupermarketProductBean bean) {
        switch (type) {
            case 1:
                // A quantity of 1 or less, including fractions such as 0.5, removes the row
                // instead of reaching zero; 2.5 becomes 1.5.
                if (bean.getQuantity() <= 1) {
                    deleteProduct(bean);
                } else {
                    BigDecimal itemQuantity = new BigDecimal("" + bean.getQuantity());
                    BigDecimal addQuantity = new BigDecimal("1");
                    BigDecimal quantity = itemQuantity.subtract(addQuantity);
                    bean.setQuantity(quantity.doubleValue());
                    updateProduct(bean);
                }
                break;
            case 2:
                BigDecimal itemQuantity = new BigDecimal("" + bean.getQuantity());
                BigDecimal addQuantity = new BigDecimal("1");
                BigDecimal quantity = itemQuantity.add(addQuantity);
                bean.setQuantity(quantity.doubleValue());
                updateProduct(bean);
                break;
            // Type 3 saves whatever quantity the caller has already set on the bean.
            case 3:
                updateProduct(bean);
                break;
            case 4:
                deleteProduct(bean);
                break;
        }
        // Posted for every type value, including values not matched above.
        EventBus.getDefault().post(new EventBusBean(EventBusBean.ET_PRODUCT_CHANGE, null));
    }

    /**
     * 用bean2的信息刷新bean1
     *
     * @param bean1
     * @param bean2
     */
    public static void refreshProduct(SupermarketProductBean bean1, SupermarketProductBean bean2) {
        // Copies only the listed catalogue fields; quantity and any other field not set here keep
        // bean1's values, and no event is posted.
        bean1.setDiscountPrice(bean2.getDiscountPrice());
        bean1.setPrice(bean2.getPrice());
        bean1.setName(bean2.getName());
        bean1.setBarcode(bean2.getBarcode());
        bean1.setCode(bean2.getCode());
        bean1.setDeviation(bean2.getDeviation());
        bean1.setReceivable(bean2.getReceivable());
        bean1.setSpec(bean2.getSpec());
        bean1.setStatus(bean2.getStatus());
        bean1.setUnit(bean2.getUnit());
        bean1.setWeight(bean2.getWeight());
        updateProduct(bean1);
    }

    /**
     * 更新商品信息
     *
     * @param bean
     */
    public static void updateProduct(SupermarketProductBean bean) {
        LittleBeeDatabase.getInstance(LittleBeeApplication.getContext()).supermarketProductDao().updateProduct(bean);
    }

    /**
     * 清空购物车
     */
    public static void deleteAllProduct() {
        // Deletes row by row from a fresh query and posts no change event.
        List<SupermarketProductBean> beans = queryAllProduct();
        for (int i = 0; i < beans.size(); i++) {
            deleteProduct(beans.get(i));
        }
    }

    /**
     * 删除商品
     *
     * @param bean
     */
    public static void deleteProduct(SupermarketProductBean bean) {
        if (bean == null)
            return;
        LittleBeeDatabase.getInstance(LittleBeeApplication.getContext()).supermarketProductDao().deleteProduct(bean);
    }

    public static List<SupermarketProductBean> queryProductById() {
        return LittleBeeDatabase.getInstance(LittleBeeApplication.getContext()).supermarketProductDao().loadAllProductById();
    }

    public static List<SupermarketProductBean> queryAllProduct() {
        return LittleBeeDatabase.getInstance(LittleBeeApplication.getContext()).supermarketProductDao().loadAllProduct();
    }

    /**
     * 获取购物车商品数量字符串
     *
     * @return
     */
    public static String getProductCount() {
        List<SupermarketProductBean> productBeans = queryAllProduct();
        return getCountString(productBeans);
    }

    /**
     * 获取数量字符串
     *
     * @param productBeans
     * @return
     */
    public static String getCountString(List<SupermarketProductBean> productBeans) {
        int count = 0;
        int size = 0;
        if (productBeans != null)
            size = productBeans.size();
        if (size > 0) {
            for (int i = 0; i < productBeans.size(); i++) {
                // Merged types add their quantity, truncated after each addition, and other types
                // count once; for example, a type 1 row of 2.5 and one type 2 row give 2, then 3.
                if (productBeans.get(i).getType() == 1
                        || productBeans.get(i).getType() == 3) {
                    count = (int) (count + productBeans.get(i).getQuantity());
                } else {
                    count++;
                }
            }
        }
        if (count > 0) {
            String countNum = "" + count;
            // Counts above 99 show as 99+, and a null or empty list gives 0.
            if (count > 99) {
                countNum = "99+";
            }
            return countNum;
        }
        return "0";
    }

    public static String getConfigProductCount() {
        SupermarketConfigGoodsDataBean dataBean = SharedPreferencesHelper.getConfigGoodsBean();
        // The product list may be null here; getCountString treats a null list as 0.
        List<SupermarketProductBean> productBeans = dataBean.getProducts();
        return getCountString(productBeans);
    }


    /**
     * 添加配置商品
     *
     * @param bean
     */
    public static boolean addConfigProduct(SupermarketProductBean bean) {
        SupermarketConfigGoodsDataBean dataBean = SharedPreferencesHelper.getConfigGoodsBean();
        if (dataBean.getProducts() == null) {
            dataBean.setProducts(new ArrayList<>());
        }
        if (bean.getType() == 1 || bean.getType() == 3) {
            SupermarketProductBean bean1 = null;
            List<SupermarketProductBean> beans = dataBean.getProducts();
            for (int i = 0; i < beans.size(); i++) {
                // Config entries merge only when both the input code and the name match.
                if (bean.getInputCode().equals(beans.get(i).getInputCode()) && bean.getName().equals(beans.get(i).getName())) {
                    bean1 = beans.get(i);
                    break;
                }
            }
            if (bean1 != null) {
                BigDecimal itemQuantity = new BigDecimal("" + bean1.getQuantity());
                BigDecimal addQuantity = new BigDecimal("" + bean.getQuantity());
                BigDecimal quantity = itemQuantity.add(addQuantity);
                if (quantity.doubleValue() > MaxProductNumber) {
                    return false;
                }
                bean.setQuantity(quantity.doubleValue());
                // The old entry is removed, and the merged bean is appended at the end of the
                // list.
                dataBean.getProducts().remove(bean1);
            }
        }
        dataBean.getProducts().add(bean);
        // The whole bean is written back; unlike addProduct, the caller's bean keeps the merged
        // quantity.
        SharedPreferencesHelper.saveConfigGoodsBean(dataBean);
        EventBus.getDefault().post(new EventBusBean(EventBusBean.ET_PRODUCT_CHANGE, null));
        return true;
    }

}
