/*
 * Looks up one payment slip by id and adds terminal and employee from the stored init data.
 */
package com.galvirix.littlebee.service.apiservice.requests;

import com.galvirix.littlebee.model.SupermarketInitDataBean;
import com.galvirix.littlebee.util.SharedPreferencesHelper;

public class QueryPaymentInfoRequestBody {
    SupermarketInitDataBean.TerminalBean terminal;
    String employee;
    String slipId;

    /**
     * This is the only constructor, so the identity always comes from SharedPreferencesHelper and
     * is null when no bean is stored.
     */
    public QueryPaymentInfoRequestBody(String slipId) {
        this.slipId = slipId;
        SupermarketInitDataBean supermarketInitBean = SharedPreferencesHelper.getSupermarketInitBean();
        if (supermarketInitBean != null) {
            terminal = supermarketInitBean.getTerminal();
            employee = supermarketInitBean.getEmployee();
        }
    }
}
