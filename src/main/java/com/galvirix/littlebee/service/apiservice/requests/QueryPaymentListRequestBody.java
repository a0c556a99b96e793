/*
 * Describes a paged payment-list query bounded by begin and end times, plus the terminal and
 * employee identity.
 */
package com.galvirix.littlebee.service.apiservice.requests;

import com.galvirix.littlebee.model.SupermarketInitDataBean;
import com.galvirix.littlebee.util.SharedPreferencesHelper;

public class QueryPaymentListRequestBody {
    SupermarketInitDataBean.TerminalBean terminal;
    String employee;
    int pageNo;
    int pageSize;
    long beginTime;
    long endTime;

    /**
     * Stores paging and time values as given, then copies identity from the stored init bean,
     * leaving it null if none is stored. Unlike the order-list query, this body has no status
     * filter.
     */
    public QueryPaymentListRequestBody(int pageNo, int pageSize, long beginTime, long endTime) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.beginTime = beginTime;
        this.endTime = endTime;
        SupermarketInitDataBean supermarketInitBean = SharedPreferencesHelper.getSupermarketInitBean();
        if (supermarketInitBean != null) {
            terminal = supermarketInitBean.getTerminal();
            employee = supermarketInitBean.getEmployee();
        }
    }

    /**
     * Takes terminal and employee from the caller instead of from storage.
     */
    public QueryPaymentListRequestBody(SupermarketInitDataBean.TerminalBean terminal, String employee, int pageNo, int pageSize, long beginTime, long endTime) {
        this.terminal = terminal;
        this.employee = employee;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.beginTime = beginTime;
        this.endTime = endTime;
    }

}
