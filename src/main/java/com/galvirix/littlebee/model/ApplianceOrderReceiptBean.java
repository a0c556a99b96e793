package com.galvirix.littlebee.model;

import java.util.List;

/**
 * 电器收银小票列表：count orders totalling totalFee (cents), one page of them in orderVOList.
 */
public class ApplianceOrderReceiptBean {
    private int count;
    private long totalFee;
    private List<OrderVOListBean> orderVOList;

    public int getCount() {
        return count;
    }

    public long getTotalFee() {
        return totalFee;
    }

    public List<OrderVOListBean> getOrderVOList() {
        return orderVOList;
    }

    /**
     * One order; orderDate is in milliseconds, totalFee in cents.
     */
    public static class OrderVOListBean {
        private String billno;
        private String payStatus;
        private long orderDate;
        private long totalFee;
        private String payTypeName;
        private List<OrderItemVOListBean> orderItemVOList;

        public String getBillno() {
            return billno;
        }

        public String getPayStatus() {
            return payStatus;
        }

        public long getOrderDate() {
            return orderDate;
        }

        public long getTotalFee() {
            return totalFee;
        }

        public String getPayTypeName() {
            return payTypeName;
        }

        public List<OrderItemVOListBean> getOrderItemVOList() {
            return orderItemVOList;
        }

        /**
         * One line of the order: gbname the goods name, sl the quantity, cjje the paid amount in
         * cents.
         */
        public static class OrderItemVOListBean {
            private String gbname;
            private int sl;
            private long cjje;

            public String getGbname() {
                return gbname;
            }

            public int getSl() {
                return sl;
            }

            public long getCjje() {
                return cjje;
            }
        }
    }
}
