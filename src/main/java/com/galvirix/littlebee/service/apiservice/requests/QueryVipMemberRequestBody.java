/*
 * Looks up a member by card code and adds the terminal and employee identity.
 */
package com.galvirix.littlebee.service.apiservice.requests;

import com.galvirix.littlebee.model.SupermarketInitDataBean;
import com.galvirix.littlebee.util.SharedPreferencesHelper;

public class QueryVipMemberRequestBody {
    SupermarketInitDataBean.TerminalBean terminal;
    String employee;
    String cardCode;

    /**
     * Stores cardCode, then copies identity from the init bean held by SharedPreferencesHelper;
     * both identity fields stay null if no bean is stored.
     */
    public QueryVipMemberRequestBody(String cardCode) {
        this.cardCode = cardCode;
        SupermarketInitDataBean supermarketInitBean = SharedPreferencesHelper.getSupermarketInitBean();
        if (supermarketInitBean != null) {
            terminal = supermarketInitBean.getTerminal();
            employee = supermarketInitBean.getEmployee();
        }
    }

    /**
     * Sets all three fields directly.
     */
    public QueryVipMemberRequestBody(SupermarketInitDataBean.TerminalBean terminal, String employee, String cardCode) {
        this.terminal = terminal;
        this.employee = employee;
        this.cardCode = cardCode;
    }
}
