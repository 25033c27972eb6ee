/*
 * Maps the order history response, nested as reply, then DataBean, then a list of paid orders,
 * then each order's items. Callers walk getData().getAlreadyPay() and then getOrderItems() on each
 * order. Any level not filled stays null, so each step may need a null check.
 */
package com.oblarel.NewCloudApp.jiuwei37725.bean;

import java.util.List;

/**
 * 我的订单（user/order）：已支付的订单及其课程
 */
public class MyOrderBean {

    private int status;
    private String msg;
    /**
     * Only status and data have getters; msg is not exposed.
     */
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<AlreadyPayBean> alreadyPay;

        public List<AlreadyPayBean> getAlreadyPay() {
            return alreadyPay;
        }

        public static class AlreadyPayBean {
            private String orderID;
            /**
             * The order total is a double, while each item's price is a String, so they cannot be
             * compared without parsing.
             */
            private double moneyTotal;
            /**
             * One order can hold several items, each with its own title, price and picture.
             */
            private List<OrderItemsBeanX> orderItems;

            public String getOrderID() {
                return orderID;
            }

            public double getMoneyTotal() {
                return moneyTotal;
            }

            public List<OrderItemsBeanX> getOrderItems() {
                return orderItems;
            }

            /** 订单里的一门课程；orderID 为快递单号（未发货时为空） */
            public static class OrderItemsBeanX {
                private String title;
                private String price;
                /**
                 * This orderID belongs to the item and is separate from the enclosing order's
                 * orderID.
                 */
                private String orderID;
                private String photoUrl;

                public String getTitle() {
                    return title;
                }

                public String getPrice() {
                    return price;
                }

                public String getOrderID() {
                    return orderID;
                }

                public String getPhotoUrl() {
                    return photoUrl;
                }
            }
        }
    }
}
