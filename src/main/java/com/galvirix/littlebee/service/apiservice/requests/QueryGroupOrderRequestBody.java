/*
 * Identifies a group order by source id and attaches the terminal and employee identity.
 */
package com.galvirix.littlebee.service.apiservice.requests;

import com.galvirix.littlebee.model.SupermarketInitDataBean;
import com.galvirix.littlebee.util.SharedPreferencesHelper;

public class QueryGroupOrderRequestBody {
    SupermarketInitDataBean.TerminalBean terminal;
    String employee;
    String sourceId;

    /**
     * Sets sourceId, then fills terminal and employee from SharedPreferencesHelper; if no init
     * bean is stored, those two stay null.
     */
    public QueryGroupOrderRequestBody(String sourceId) {
        this.sourceId = sourceId;
        SupermarketInitDataBean supermarketInitBean = SharedPreferencesHelper.getSupermarketInitBean();
        if (supermarketInitBean != null) {
            terminal = supermarketInitBean.getTerminal();
            employee = supermarketInitBean.getEmployee();
        }
    }

    /**
     * Sets all three fields directly.
     */
    public QueryGroupOrderRequestBody(SupermarketInitDataBean.TerminalBean terminal, String employee, String sourceId) {
        this.terminal = terminal;
        this.employee = employee;
        this.sourceId = sourceId;
    }
}
