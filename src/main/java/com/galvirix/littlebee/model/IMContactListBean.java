/*
 * Read-only page of contacts. Each map value is a list of IMContactListInfoBean, the same contact
 * type that group info uses.
 */
package com.galvirix.littlebee.model;

import java.util.List;
import java.util.Map;

/**
 * 一页联系人：map 按姓名首字母分组，total 为总人数
 */
public class IMContactListBean {

    private Map<String, List<IMContactListInfoBean>> map;
    private int total;

    public Map<String, List<IMContactListInfoBean>> getMap() {
        return map;
    }

    public int getTotal() {
        return total;
    }
}
