package com.oblarel.NewCloudApp.jiuwei37725.dataclass;

/**
 * 评论点赞：status 为 "1" 时成功
 */
public class CommentGoodDataClass extends DataClass {
}
