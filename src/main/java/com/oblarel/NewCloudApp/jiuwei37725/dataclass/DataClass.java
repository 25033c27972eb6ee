package com.oblarel.NewCloudApp.jiuwei37725.dataclass;

/**
 * 所有接口数据的基类：status 为 "1" 时成功，msg 为服务器的提示
 */
public class DataClass {
    public String status;
    public String msg;
}
