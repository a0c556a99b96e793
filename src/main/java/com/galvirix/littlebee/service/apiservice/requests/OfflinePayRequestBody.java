/*
 * Describes an offline payment for one order: the order id, a list of payment entries, and the
 * terminal and employee identity.
 */
package com.galvirix.littlebee.service.apiservice.requests;

import com.galvirix.littlebee.model.SupermarketInitDataBean;
import com.galvirix.littlebee.model.SupermarketPaymentsBean;
import com.galvirix.littlebee.util.SharedPreferencesHelper;

import java.util.List;

public class OfflinePayRequestBody {
    SupermarketInitDataBean.TerminalBean terminal;
    String employee;
    long orderId;
    List<SupermarketPaymentsBean> payments;

    /**
     * Takes a long order id and reads terminal and employee from the stored init bean; with no
     * bean stored, both stay null.
     */
    public OfflinePayRequestBody(long orderId, List<SupermarketPaymentsBean> payments) {
        this.orderId = orderId;
        this.payments = payments;

        SupermarketInitDataBean supermarketInitBean = SharedPreferencesHelper.getSupermarketInitBean();
        if (supermarketInitBean != null) {
            terminal = supermarketInitBean.getTerminal();
            employee = supermarketInitBean.getEmployee();
        }
    }

    /**
     * Takes an int order id, which is widened into the long field, so ids above Integer.MAX_VALUE
     * can only be passed through the other constructor. Terminal and employee come from the
     * caller.
     */
    public OfflinePayRequestBody(SupermarketInitDataBean.TerminalBean terminal, String employee, int orderId, List<SupermarketPaymentsBean> payments) {
        this.terminal = terminal;
        this.employee = employee;
        this.orderId = orderId;
        this.payments = payments;
    }
}
