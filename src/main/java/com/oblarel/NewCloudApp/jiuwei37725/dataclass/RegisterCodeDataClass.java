/*
 * Maps the reply to a registration code request, with the code in data.
 */
package com.oblarel.NewCloudApp.jiuwei37725.dataclass;

/**
 * 短信验证码：data 为验证码
 */
public class RegisterCodeDataClass extends DataClass {
    public String data;
}
