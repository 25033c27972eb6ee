/*
 * Maps the comment list of an article; NewsCommentAdapter binds each CommentListData to a row.
 */
package com.oblarel.NewCloudApp.jiuwei37725.dataclass;

import java.util.List;

/**
 * 文章的评论列表
 */
public class CommentListDataClass extends DataClass {

    public List<CommentListData> data;

    public static class CommentListData {
        /**
         * NewsCommentAdapter passes this ID to CallBackCommentZan when the row's like area is
         * tapped.
         */
        public String ID;
        public String userName;
        public String userFace;
        public String content;
        public String area;
        /** 毫秒 */
        public String addDate;
        /** 点赞数 */
        public String praise;
    }
}
