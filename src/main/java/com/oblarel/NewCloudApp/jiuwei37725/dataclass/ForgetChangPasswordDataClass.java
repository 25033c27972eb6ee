package com.oblarel.NewCloudApp.jiuwei37725.dataclass;

/**
 * 忘记密码后修改密码
 */
public class ForgetChangPasswordDataClass extends DataClass {
}
