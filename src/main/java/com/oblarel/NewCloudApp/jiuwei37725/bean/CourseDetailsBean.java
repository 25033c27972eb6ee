/*
 * Maps the course detail response: a status code, a message and one DataBean with the course's
 * text fields, photo list and related courses. Fields have only getters. A field that is never
 * filled stays at its Java default: 0 for int, null for String and List.
 */
package com.oblarel.NewCloudApp.jiuwei37725.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 课程详情（course/detail）
 */
public class CourseDetailsBean {

    private int status;
    private String msg;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * It is Serializable so it can be put in an Intent or Bundle; Java serialization also writes
     * the list elements, which is why both nested types implement Serializable too.
     */
    public static class DataBean implements Serializable {
        private int id;
        private String title;
        /**
         * photoUrl is a single image address, kept apart from the photos list below.
         */
        private String photoUrl;
        /**
         * Each entry holds only a small picture address.
         */
        private List<PhotosBean> photos;
        /**
         * The price is a String, so it must be parsed before any arithmetic.
         */
        private String price_Member;
        private String ks_keshi;
        private String hits;
        private String proIntro;
        /**
         * Each related course carries only its id and title, enough to open or list it.
         */
        private List<RelativeProductBean> relativeProduct;
        private String ks_youhui;
        private String ks_shuoming;
        private String ks_shixi;
        private String ks_jiuye;
        private String ks_book;
        private String ks_Type;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        public List<PhotosBean> getPhotos() {
            return photos;
        }

        public String getPrice_Member() {
            return price_Member;
        }

        public String getKs_keshi() {
            return ks_keshi;
        }

        public String getHits() {
            return hits;
        }

        public String getProIntro() {
            return proIntro;
        }

        public List<RelativeProductBean> getRelativeProduct() {
            return relativeProduct;
        }

        public String getKs_youhui() {
            return ks_youhui;
        }

        public String getKs_shuoming() {
            return ks_shuoming;
        }

        public String getKs_shixi() {
            return ks_shixi;
        }

        public String getKs_jiuye() {
            return ks_jiuye;
        }

        public String getKs_book() {
            return ks_book;
        }

        public String getKs_Type() {
            return ks_Type;
        }

        /**
         * Without Serializable here, serializing a DataBean with photos would throw
         * NotSerializableException.
         */
        public static class PhotosBean implements Serializable {
            private String smallPicUrl;

            public String getSmallPicUrl() {
                return smallPicUrl;
            }
        }

        /**
         * Implements Serializable for the same reason as PhotosBean.
         */
        public static class RelativeProductBean implements Serializable {
            private int id;
            private String title;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
