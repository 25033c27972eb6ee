/*
 * Part of the stand-in for the app's backend: articles (details, related courses, the download
 * text mailed to users), their comments and likes, and the app's mail account (user/appSetting).
 * Content comes from data/article (related courses from data/course); comments users write and
 * likes are state the server keeps.
 */
package education;

import static education.StubServer.answer;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class Articles {

    /** One comment; the field names are the JSON keys the app reads. */
    public static class Comment {
        public String ID;
        public String userName;
        public String userFace = "";
        public String content;
        public String area;
        public String addDate;
        public String praise = "0";
    }

    /** One article of data/article/articles.json. */
    public static class Article {
        public String id;
        public String title;
        public String intro;
        public String photoUrl;
        public String ks_zan;
        public String origin;
        public String addDate;
        public String articleContent;
        public List<Map<String, String>> listCorrelation;
        public String ks_down;
        /** ids of the related courses */
        public List<Integer> courses;
        /** published comments */
        public List<Comment> comments;
    }

    public static final int PAGE_SIZE = 10;

    /** Articles by id. */
    public final Map<String, Article> articles = new LinkedHashMap<>();
    /** Comments written by users, waiting for review (not listed until published). */
    public final List<Comment> pending = new CopyOnWriteArrayList<>();
    /** The app's mail account: {email, emailPassword}. */
    public final Map<String, String> mailAccount;

    Articles(StubServer server) throws IOException {
        Gson gson = new Gson();
        List<Article> list = gson.fromJson(read("article/articles.json"), new TypeToken<List<Article>>() { }.getType());
        for (Article article : list) {
            articles.put(article.id, article);
        }
        mailAccount = gson.fromJson(read("article/appSetting.json"), new TypeToken<Map<String, String>>() { }.getType());

        server.route("online/articleDetails", c -> {
            Article a = articles.get(c.param("ID"));
            return a == null ? answer(0, "文章不存在", null) : answer(1, "", details(a));
        });
        server.route("home/getCommentList", c -> {
            Article a = articles.get(c.param("ID"));
            if (a == null) {
                return answer(0, "文章不存在", null);
            }
            int page = Math.max(1, Integer.parseInt(c.param("page") == null ? "1" : c.param("page")));
            int from = Math.min(a.comments.size(), (page - 1) * PAGE_SIZE);
            return answer(1, "", new ArrayList<>(a.comments.subList(from, Math.min(a.comments.size(), from + PAGE_SIZE))));
        });
        server.route("home/comment", c -> {
            Accounts.User user = server.accounts.userOf(c);
            if (user == null) {
                return Accounts.expired();
            }
            if (articles.get(c.param("ID")) == null || c.param("content") == null || c.param("content").isEmpty()) {
                return answer(0, "评论失败", null);
            }
            Comment comment = new Comment();
            comment.ID = c.param("ID") + "-u" + (pending.size() + 1);
            comment.userName = user.userName;
            comment.userFace = user.userFace;
            comment.content = c.param("content");
            comment.area = c.param("area");
            comment.addDate = String.valueOf(System.currentTimeMillis());
            pending.add(comment);
            return answer(1, "发布成功，等待审核", null);
        });
        server.route("home/CommentGood", c -> {
            Comment comment = comment(c.param("ID"));
            if (comment == null) {
                return answer(0, "评论不存在", null);
            }
            synchronized (comment) {
                comment.praise = String.valueOf(Integer.parseInt(comment.praise) + 1);
            }
            return answer(1, "点赞成功", comment.praise);
        });
        server.route("home/ArticleGood", c -> {
            Article a = articles.get(c.param("ID"));
            if (a == null) {
                return answer(0, "文章不存在", null);
            }
            synchronized (a) {
                a.ks_zan = String.valueOf(Integer.parseInt(a.ks_zan) + 1);
            }
            return answer(1, "点赞成功", a.ks_zan);
        });
        JsonObject courseData = gson.fromJson(read("course/courses.json"), JsonObject.class);
        server.route("online/relative/course", c -> {
            Article a = articles.get(c.param("ID"));
            List<JsonElement> related = new ArrayList<>();
            for (JsonElement course : courseData.getAsJsonArray("courses")) {
                if (a != null && a.courses.contains(course.getAsJsonObject().get("id").getAsInt())) {
                    related.add(course);
                }
            }
            return answer(1, "", related);
        });
        server.route("online/down", c -> {
            Article a = articles.get(c.param("ID"));
            Map<String, String> data = new LinkedHashMap<>();
            data.put("ks_down", a == null || a.ks_down == null ? "" : a.ks_down);
            return answer(1, "", data);
        });
        server.route("user/appSetting", c -> answer(1, "", mailAccount));
    }

    /** A published comment by its ID, or null. */
    public Comment comment(String id) {
        for (Article a : articles.values()) {
            for (Comment comment : a.comments) {
                if (comment.ID.equals(id)) {
                    return comment;
                }
            }
        }
        return null;
    }

    /** What online/articleDetails answers (ArticleDetailsDataClass.data). */
    private static Map<String, Object> details(Article a) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("title", a.title);
        data.put("intro", a.intro);
        data.put("photoUrl", a.photoUrl);
        data.put("ks_zan", a.ks_zan);
        data.put("origin", a.origin);
        data.put("addDate", a.addDate);
        data.put("articleContent", a.articleContent);
        data.put("listCorrelation", a.listCorrelation);
        return data;
    }

    private static String read(String path) throws IOException {
        return new String(Files.readAllBytes(StubServer.DATA.resolve(path)), StandardCharsets.UTF_8);
    }
}
