/*
 * Sends a list of input codes for product lookup, together with the terminal and employee
 * identity.
 */
package com.galvirix.littlebee.service.apiservice.requests;

import com.galvirix.littlebee.model.SupermarketInitDataBean;
import com.galvirix.littlebee.util.SharedPreferencesHelper;

import java.util.List;

public class QueryProductRequestBody {
    SupermarketInitDataBean.TerminalBean terminal;
    String employee;
    List<String> inputCodes;

    /**
     * The codes list is kept by reference. Identity comes from the stored init bean and stays null
     * when none is stored.
     */
    public QueryProductRequestBody(List<String> inputCodes) {
        this.inputCodes = inputCodes;
        SupermarketInitDataBean supermarketInitBean = SharedPreferencesHelper.getSupermarketInitBean();
        if (supermarketInitBean != null) {
            terminal = supermarketInitBean.getTerminal();
            employee = supermarketInitBean.getEmployee();
        }
    }

    /**
     * Sets all fields from arguments without touching stored data.
     */
    public QueryProductRequestBody(SupermarketInitDataBean.TerminalBean terminal, String employee, List<String> inputCodes) {
        this.terminal = terminal;
        this.employee = employee;
        this.inputCodes = inputCodes;
    }
}
