package com.oblarel.NewCloudApp.jiuwei37725.dataclass;

/**
 * 文章点赞：status 为 "1" 时成功
 */
public class ArticleGoodDataClass extends DataClass {
}
