/*
 * Packs a trade date and a list of payment slips together with the terminal and employee read from
 * the stored init data.
 */
package com.galvirix.littlebee.service.apiservice.requests;

import com.galvirix.littlebee.model.SupermarketInitDataBean;
import com.galvirix.littlebee.model.SupermarketPaymentAddBean;
import com.galvirix.littlebee.util.SharedPreferencesHelper;

import java.util.List;

public class CreatePaymentRequestBody {
    SupermarketInitDataBean.TerminalBean terminal;
    String employee;
    String tradeDate;
    List<SupermarketPaymentAddBean> slips;

    /**
     * This is the only constructor, so terminal and employee always come from
     * SharedPreferencesHelper and are left null when it returns null. tradeDate is kept as the
     * given string with no format check.
     */
    public CreatePaymentRequestBody(String tradeDate, List<SupermarketPaymentAddBean> slips) {
        this.tradeDate = tradeDate;
        this.slips = slips;

        SupermarketInitDataBean supermarketInitBean = SharedPreferencesHelper.getSupermarketInitBean();
        if (supermarketInitBean != null) {
            terminal = supermarketInitBean.getTerminal();
            employee = supermarketInitBean.getEmployee();
        }
    }
}
