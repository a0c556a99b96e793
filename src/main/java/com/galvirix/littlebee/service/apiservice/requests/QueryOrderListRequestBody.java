/*
 * Describes a paged order-list query over a time window, carrying terminal and employee identity
 * and a status filter string.
 */
package com.galvirix.littlebee.service.apiservice.requests;

import com.galvirix.littlebee.model.SupermarketInitDataBean;
import com.galvirix.littlebee.util.SharedPreferencesHelper;

public class QueryOrderListRequestBody {
    SupermarketInitDataBean.TerminalBean terminal;
    String employee;
    int pageNo;
    int pageSize;
    long beginTime;
    long endTime;
    String status;
    String billNo;

    /**
     * Page and time values are stored as given, with no validation.
     */
    public QueryOrderListRequestBody(int pageNo, int pageSize, long beginTime, long endTime) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.beginTime = beginTime;
        this.endTime = endTime;

        // A fixed status filter, written as comma-separated ranges; only this constructor sets it.
        this.status = "-1299~-1100,1000~1199";
        SupermarketInitDataBean supermarketInitBean = SharedPreferencesHelper.getSupermarketInitBean();
        if (supermarketInitBean != null) {
            terminal = supermarketInitBean.getTerminal();
            employee = supermarketInitBean.getEmployee();
        }
    }

    /**
     * Never sets status, so a body built here carries a null status, unlike one built by the other
     * constructor. billNo is null in both cases.
     */
    public QueryOrderListRequestBody(SupermarketInitDataBean.TerminalBean terminal, String employee, int pageNo, int pageSize, long beginTime, long endTime) {
        this.terminal = terminal;
        this.employee = employee;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.beginTime = beginTime;
        this.endTime = endTime;
    }
}
