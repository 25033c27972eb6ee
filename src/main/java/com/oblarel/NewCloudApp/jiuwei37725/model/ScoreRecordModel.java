/*
 * JSON response shape of saved scores, with status and entries holding sjid, title, score and time
 * taken (kssj).
 */
package com.oblarel.NewCloudApp.jiuwei37725.model;

import java.util.List;

/**
 * 用户保存的成绩（paper/myScore）：sjid 为试卷 id，章节练习为 -1（VIP 为 -2）
 */
public class ScoreRecordModel {

    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Besides real paper ids, the negative markers from the class comment appear here, so
         * lookups by paper id must skip them.
         */
        private int sjid;
        private String title;
        private String score;
        private String kssj;

        public int getSjid() {
            return sjid;
        }

        public String getTitle() {
            return title;
        }

        public String getScore() {
            return score;
        }

        public String getKssj() {
            return kssj;
        }
    }
}
