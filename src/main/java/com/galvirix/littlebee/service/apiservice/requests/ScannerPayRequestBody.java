/*
 * Carries a scanned pay code with the order id and amount to charge, plus the terminal and
 * employee identity.
 */
package com.galvirix.littlebee.service.apiservice.requests;

import com.galvirix.littlebee.model.SupermarketInitDataBean;
import com.galvirix.littlebee.util.SharedPreferencesHelper;

public class ScannerPayRequestBody {
    SupermarketInitDataBean.TerminalBean terminal;
    String employee;
    long orderId;
    int amount;
    String payCode;

    /**
     * amount is stored as given, with no range or sign check. Identity comes from the stored init
     * bean and is null if none is stored.
     */
    public ScannerPayRequestBody(long orderId, int amount, String payCode) {
        this.orderId = orderId;
        this.amount = amount;
        this.payCode = payCode;

        SupermarketInitDataBean supermarketInitBean = SharedPreferencesHelper.getSupermarketInitBean();
        if (supermarketInitBean != null) {
            terminal = supermarketInitBean.getTerminal();
            employee = supermarketInitBean.getEmployee();
        }
    }

    /**
     * The int orderId is widened into the long field, so this constructor cannot take ids beyond
     * Integer.MAX_VALUE.
     */
    public ScannerPayRequestBody(SupermarketInitDataBean.TerminalBean terminal, String employee, int orderId, int amount, String payCode) {
        this.terminal = terminal;
        this.employee = employee;
        this.orderId = orderId;
        this.amount = amount;
        this.payCode = payCode;
    }
}
