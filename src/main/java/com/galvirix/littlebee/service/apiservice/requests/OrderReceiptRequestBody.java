/*
 * Holds paging and time-range parameters for a receipt query keyed by store code, and reads
 * nothing from stored init data.
 */
package com.galvirix.littlebee.service.apiservice.requests;

public class OrderReceiptRequestBody {
    String storeCode;
    String worker;
    int pageNo;
    int pageSize;
    long startTime;
    long endTime;

    /**
     * worker is not a parameter here, so it stays null.
     */
    public OrderReceiptRequestBody(String storeCode, int pageNo, int pageSize, long startTime, long endTime) {
        this.storeCode = storeCode;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
