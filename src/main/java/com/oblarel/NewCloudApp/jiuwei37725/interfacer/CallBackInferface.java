/*
 * Callback contract for network requests: a success result carrying an isAdd flag and the parsed
 * DataClass, plus error, cancel and finish notices.
 */
package com.oblarel.NewCloudApp.jiuwei37725.interfacer;

import com.oblarel.NewCloudApp.jiuwei37725.dataclass.DataClass;

/**
 * 网络请求回调
 */
public interface CallBackInferface {

    void success(boolean isAdd, DataClass dc);

    void error();

    void cancle();

    void onFinished();
}
