/*
 * Wraps the saved search words in one list field. The list is stored and returned as is, and is
 * null until set.
 */
package com.galvirix.littlebee.module.im.bean;

import java.util.List;

/**
 * 消息搜索的历史关键字，保存在本地
 */
public class IMSearchHistoryBean {

    private List<String> searchList;

    public List<String> getSearchList() {
        return searchList;
    }

    public void setSearchList(List<String> searchList) {
        this.searchList = searchList;
    }
}
