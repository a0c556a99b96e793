/*
 * Carries a card secret and an operation description for an employee authorization, alongside the
 * terminal and employee identity.
 */
package com.galvirix.littlebee.service.apiservice.requests;

import com.galvirix.littlebee.model.SupermarketInitDataBean;
import com.galvirix.littlebee.util.SharedPreferencesHelper;

public class EmployeeAuthorizeRequestBody {
    SupermarketInitDataBean.TerminalBean terminal;
    String employee;
    String cardSecret;
    String operateContent;

    /**
     * Assigns cardSecret and operateContent, then fills terminal and employee from the stored init
     * bean, leaving those two null if none is stored.
     */
    public EmployeeAuthorizeRequestBody(String cardSecret, String operateContent) {
        this.cardSecret = cardSecret;
        this.operateContent = operateContent;
        SupermarketInitDataBean supermarketInitBean = SharedPreferencesHelper.getSupermarketInitBean();
        if (supermarketInitBean != null) {
            terminal = supermarketInitBean.getTerminal();
            employee = supermarketInitBean.getEmployee();
        }
    }

    /**
     * Sets all four fields from its arguments and reads nothing from storage.
     */
    public EmployeeAuthorizeRequestBody(SupermarketInitDataBean.TerminalBean terminal, String employee, String cardSecret, String operateContent) {
        this.terminal = terminal;
        this.employee = employee;
        this.cardSecret = cardSecret;
        this.operateContent = operateContent;
    }
}
