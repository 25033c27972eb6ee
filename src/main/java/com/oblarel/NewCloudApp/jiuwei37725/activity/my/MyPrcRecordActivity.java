/*
 * Reuses the score list of MyRecordActivity under the title 练习记录, keeping only records whose sjid
 * is negative.
 */
package com.oblarel.NewCloudApp.jiuwei37725.activity.my;

import com.oblarel.NewCloudApp.jiuwei37725.model.ScoreRecordModel;

/**
 * 练习记录：用户做过的章节练习和得分
 */
public class MyPrcRecordActivity extends MyRecordActivity {

    @Override
    protected String title() {
        return "练习记录";
    }

    @Override
    protected boolean shows(ScoreRecordModel.DataBean bean) {
        return bean.getSjid() < 0;
    }
}
