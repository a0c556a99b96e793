/*
 * Holds the terminal and employee identity for an authorize request, either read from the stored
 * supermarket init data or given directly by the caller.
 */
package com.galvirix.littlebee.service.apiservice.requests;

import com.galvirix.littlebee.model.SupermarketInitDataBean;
import com.galvirix.littlebee.util.SharedPreferencesHelper;

public class CreateAuthorizeRequestBody {
    SupermarketInitDataBean.TerminalBean terminal;
    String employee;

    /**
     * Reads terminal and employee from the init bean stored by SharedPreferencesHelper; if none is
     * stored, both fields stay null rather than failing.
     */
    public CreateAuthorizeRequestBody() {
        SupermarketInitDataBean supermarketInitBean = SharedPreferencesHelper.getSupermarketInitBean();
        if (supermarketInitBean != null) {
            terminal = supermarketInitBean.getTerminal();
            employee = supermarketInitBean.getEmployee();
        }
    }

    /**
     * Skips the stored init bean, so the caller supplies terminal and employee itself.
     */
    public CreateAuthorizeRequestBody(SupermarketInitDataBean.TerminalBean terminal, String employee) {
        this.terminal = terminal;
        this.employee = employee;
    }
}
