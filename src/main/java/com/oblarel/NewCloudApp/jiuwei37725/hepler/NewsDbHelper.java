/*
 * Opens NewsDetailActivity for one article by packing the article object into the intent extras.
 */
package com.oblarel.NewCloudApp.jiuwei37725.hepler;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.oblarel.NewCloudApp.jiuwei37725.activity.NewsDetailActivity;
import com.oblarel.NewCloudApp.jiuwei37725.dataclass.ClassListDataClass;

/**
 * 资讯跳转
 */
public class NewsDbHelper {

    /**
     * 打开文章详情：NewsDetailActivity 从 "newsItemData" 读文章（按 id 取详情）
     */
    public static void jumpToNewsDetail(Activity activity, ClassListDataClass.ClassListDataInfo info, String id) {
        // Writes the id into the caller's object itself, so the caller sees the changed id after
        // the call.
        info.id = id;
        Intent intent = new Intent(activity, NewsDetailActivity.class);
        Bundle bundle = new Bundle();
        // The key must match the one the detail activity reads back; the object travels by Java
        // serialization.
        bundle.putSerializable("newsItemData", info);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
