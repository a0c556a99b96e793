/*
 * Gathers a member code and a product list for an order, plus a terminal and employee taken either
 * from the stored init data or from the caller.
 */
package com.galvirix.littlebee.service.apiservice.requests;

import com.galvirix.littlebee.model.SupermarketInitDataBean;
import com.galvirix.littlebee.model.SupermarketProductBean;
import com.galvirix.littlebee.util.SharedPreferencesHelper;

import java.util.List;

public class CreateOrderRequestBody {
    SupermarketInitDataBean.TerminalBean terminal;
    String employee;
    String memberCode;
    List<SupermarketProductBean> products;

    /**
     * The products list is kept by reference, so later changes the caller makes to that list show
     * up in this body. If no init bean is stored, terminal and employee remain null.
     */
    public CreateOrderRequestBody(String memberCode, List<SupermarketProductBean> products) {
        this.memberCode = memberCode;
        this.products = products;
        SupermarketInitDataBean supermarketInitBean = SharedPreferencesHelper.getSupermarketInitBean();
        if (supermarketInitBean != null) {
            terminal = supermarketInitBean.getTerminal();
            employee = supermarketInitBean.getEmployee();
        }
    }

    /**
     * Takes every field directly and never consults SharedPreferencesHelper.
     */
    public CreateOrderRequestBody(SupermarketInitDataBean.TerminalBean terminal, String employee, String memberCode, List<SupermarketProductBean> products) {
        this.terminal = terminal;
        this.employee = employee;
        this.memberCode = memberCode;
        this.products = products;
    }

}
