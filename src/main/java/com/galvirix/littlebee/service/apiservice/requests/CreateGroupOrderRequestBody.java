/*
 * Bundles a member code and source id with the terminal and employee that identify where the group
 * order is made.
 */
package com.galvirix.littlebee.service.apiservice.requests;

import com.galvirix.littlebee.model.SupermarketInitDataBean;
import com.galvirix.littlebee.util.SharedPreferencesHelper;

public class CreateGroupOrderRequestBody {
    SupermarketInitDataBean.TerminalBean terminal;
    String employee;
    String memberCode;
    String sourceId;

    /**
     * Stores the two caller values first, then copies terminal and employee from the stored init
     * bean; with no bean stored, those two stay null while memberCode and sourceId are still set.
     */
    public CreateGroupOrderRequestBody(String memberCode, String sourceId) {
        this.memberCode = memberCode;
        this.sourceId = sourceId;
        SupermarketInitDataBean supermarketInitBean = SharedPreferencesHelper.getSupermarketInitBean();
        if (supermarketInitBean != null) {
            terminal = supermarketInitBean.getTerminal();
            employee = supermarketInitBean.getEmployee();
        }
    }

    /**
     * Sets all four fields from arguments without reading stored data.
     */
    public CreateGroupOrderRequestBody(SupermarketInitDataBean.TerminalBean terminal, String employee, String memberCode, String sourceId) {
        this.terminal = terminal;
        this.employee = employee;
        this.memberCode = memberCode;
        this.sourceId = sourceId;
    }
}
