/*
 * Turns a URL plus a key-value map into an xUtils RequestParams in which every entry is sent as a
 * string body parameter.
 */
package com.oblarel.NewCloudApp.jiuwei37725.util;

import java.util.HashMap;
import java.util.Iterator;

import org.xutils.http.RequestParams;

public class RequestBuilder {
    public static class RequestObject {
        public String url;
        public HashMap<String, Object> map = new HashMap<>();

    }

    public static RequestParams buildData(RequestObject reqObj) {

        //数据访问接口
        String queryurl = reqObj.url;
        RequestParams requestParamCom = new RequestParams(queryurl);

        //添加访问参数
        if (reqObj.map != null) {
            Iterator<String> iter = reqObj.map.keySet().iterator();
            while (iter.hasNext()) {
                String key = iter.next();
                // Values become strings by concatenation: Integer 5 gives "5" and a null value
                // gives "null". Parameters are added in HashMap iteration order, which is not
                // insertion order.
                String val = reqObj.map.get(key) + "";
                //添加参数
                requestParamCom.addBodyParameter(key, val);
            }
        }
        return requestParamCom;
    }
}
