/*
 * Wraps the server address list. Each entry must be split at its colon to get the host and the
 * port.
 */
package com.galvirix.littlebee.model;

import java.util.List;

/**
 * IM服务器地址列表（im-manage/server/address），每项为 "host:port"
 */
public class IMServerAddressBean {

    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
