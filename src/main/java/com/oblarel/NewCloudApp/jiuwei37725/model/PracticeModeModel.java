/*
 * JSON response shape of a question list. Both the list holder and each question are Serializable,
 * so the whole set can travel in an Intent.
 */
package com.oblarel.NewCloudApp.jiuwei37725.model;

import java.io.Serializable;
import java.util.List;

/**
 * 试题列表：tmtype 1 主观、2 单选、3/5/6 多选、4 判断、7 填空、8 单选（五项）
 */
public class PracticeModeModel implements Serializable {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private int id;
        private String title;
        /**
         * The type code is a string, so checks compare against "2" and not the number 2.
         */
        private String tmtype;
        private String tmnr;
        /**
         * The answer, explanation (dajs) and difficulty are all strings taken as delivered.
         */
        private String answer;
        private String dajs;
        private String difficulty;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getTmtype() {
            return tmtype;
        }

        public String getTmnr() {
            return tmnr;
        }

        public String getAnswer() {
            return answer;
        }

        public String getDajs() {
            return dajs;
        }

        public String getDifficulty() {
            return difficulty;
        }
    }
}
