/*
 * Asks about a single order by id, with the terminal and employee identity attached.
 */
package com.galvirix.littlebee.service.apiservice.requests;

import com.galvirix.littlebee.model.SupermarketInitDataBean;
import com.galvirix.littlebee.util.SharedPreferencesHelper;

public class QueryOrderRequestBody {
    SupermarketInitDataBean.TerminalBean terminal;
    String employee;
    long orderId;

    /**
     * Reads terminal and employee from the stored init bean; both stay null if none is stored.
     */
    public QueryOrderRequestBody(long orderId) {
        this.orderId = orderId;

        SupermarketInitDataBean supermarketInitBean = SharedPreferencesHelper.getSupermarketInitBean();
        if (supermarketInitBean != null) {
            terminal = supermarketInitBean.getTerminal();
            employee = supermarketInitBean.getEmployee();
        }
    }

    /**
     * The int orderId is widened into the long field, so ids above Integer.MAX_VALUE need the
     * other constructor.
     */
    public QueryOrderRequestBody(SupermarketInitDataBean.TerminalBean terminal, String employee, int orderId) {
        this.terminal = terminal;
        this.employee = employee;
        this.orderId = orderId;
    }
}
