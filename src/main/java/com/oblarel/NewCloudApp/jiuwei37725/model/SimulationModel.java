/*
 * JSON response shape listing papers, each with id, title, hits, date, sjzf and kssj.
 */
package com.oblarel.NewCloudApp.jiuwei37725.model;

import java.util.List;

/**
 * 试卷列表（paper/handbook）：真题、押题、模拟题
 */
public class SimulationModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String title;
        /**
         * An int, so a missing hits value reads as 0; the other fields stay strings.
         */
        private int hits;
        private String date;
        private String sjzf;
        private String kssj;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public int getHits() {
            return hits;
        }

        public String getDate() {
            return date;
        }

        public String getSjzf() {
            return sjzf;
        }

        public String getKssj() {
            return kssj;
        }
    }
}
