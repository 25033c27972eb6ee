/*
 * Carries the status code and message returned when an item is added to the cart.
 */
package com.oblarel.NewCloudApp.jiuwei37725.bean;

/**
 * 加入购物车（pay/save/shoppingcar）
 */
public class OrderUploadBean {

    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
