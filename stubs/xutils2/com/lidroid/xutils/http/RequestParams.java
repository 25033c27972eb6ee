/*
 * Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: the members the app calls.
 * Text and file body parameters; files make the body multipart.
 */
package com.lidroid.xutils.http;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {

    public final Map<String, String> texts = new LinkedHashMap<>();
    public final Map<String, File> files = new LinkedHashMap<>();

    public void addBodyParameter(String name, String value) {
        texts.put(name, value);
    }

    public void addBodyParameter(String name, File file) {
        files.put(name, file);
    }
}
