package com.oblarel.NewCloudApp.jiuwei37725.dataclass;

/**
 * 发表评论：status 为 "1" 时成功
 */
public class WriteCommentDataClass extends DataClass {
}
