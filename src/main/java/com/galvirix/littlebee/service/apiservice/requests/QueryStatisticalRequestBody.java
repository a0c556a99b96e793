/*
 * Requests statistics for the window between beginTime and endTime, tagged with the terminal and
 * employee.
 */
package com.galvirix.littlebee.service.apiservice.requests;

import com.galvirix.littlebee.model.SupermarketInitDataBean;
import com.galvirix.littlebee.util.SharedPreferencesHelper;

public class QueryStatisticalRequestBody {
    SupermarketInitDataBean.TerminalBean terminal;
    String employee;
    long beginTime;
    long endTime;

    /**
     * Times are stored unchanged, with no check that beginTime comes before endTime. Identity is
     * filled from the stored init bean only when one exists.
     */
    public QueryStatisticalRequestBody(long beginTime, long endTime) {
        this.beginTime = beginTime;
        this.endTime = endTime;

        SupermarketInitDataBean supermarketInitBean = SharedPreferencesHelper.getSupermarketInitBean();
        if (supermarketInitBean != null) {
            terminal = supermarketInitBean.getTerminal();
            employee = supermarketInitBean.getEmployee();
        }
    }

    /**
     * Takes terminal and employee from the caller.
     */
    public QueryStatisticalRequestBody(SupermarketInitDataBean.TerminalBean terminal, String employee, long beginTime, long endTime) {
        this.terminal = terminal;
        this.employee = employee;
        this.beginTime = beginTime;
        this.endTime = endTime;
    }
}
