package com.oblarel.NewCloudApp.jiuwei37725.dataclass;

/**
 * 退出登录
 */
public class LoginOutDataClass extends DataClass {
}
