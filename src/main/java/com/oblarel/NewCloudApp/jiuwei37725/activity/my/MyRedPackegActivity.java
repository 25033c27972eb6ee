package com.oblarel.NewCloudApp.jiuwei37725.activity.my;

/**
 * 红包：用户的红包（与下单时的 DiscountActivity 同一列表）
 */
public class MyRedPackegActivity extends DiscountActivity {
}
