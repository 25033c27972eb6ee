/*
 * Part of the stand-in for the app's backend: the personal screens of the "me" tab. The user's paid
 * orders (Courses' orders; payment and shipping belong to services outside this server, so an order
 * is paid, or has a tracking number, only when something outside sets it), messages and internship
 * replies (data/my), and lists over what other parts keep: favourites, notes, comments and scores.
 */
package education;

import static education.StubServer.answer;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Function;

public class Personal {

    private final StubServer server;

    Personal(StubServer server) throws IOException {
        this.server = server;
        List<?> news = data("my/news.json");
        List<?> guakao = data("my/guakao.json");
        server.route("user/order", c -> mine(c, null, user -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("alreadyPay", paid(user));
            return data;
        }));
        server.route("user/news", c -> mine(c, new ArrayList<>(), user -> news));
        // the replies to the user's own applications, by the mobile given in them
        server.route("user/guakaoMsg", c -> mine(c, new ArrayList<>(), user -> {
            List<Object> list = new ArrayList<>(guakao);
            list.removeIf(row -> !user.mobile.equals(((Map<?, ?>) row).get("ks_tel")));
            return list;
        }));
        server.route("user/myFavorite", c -> mine(c, new ArrayList<>(), this::favourites));
        server.route("user/myNotes", c -> mine(c, new ArrayList<>(), user -> {
            List<Map<String, Object>> list = new ArrayList<>();
            new TreeMap<>(server.practice.notes.getOrDefault(user.userID, new LinkedHashMap<>())).forEach((stid, content) -> {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("stid", stid);
                row.put("content", content);
                row.put("title", server.practice.question(stid).get("title").getAsString());
                list.add(row);
            });
            return list;
        }));
        server.route("user/myComment", c -> mine(c, new ArrayList<>(), user -> {
            List<Articles.Comment> list = new ArrayList<>(server.articles.pending);
            server.articles.articles.values().forEach(a -> list.addAll(a.comments));
            list.removeIf(comment -> !user.userName.equals(comment.userName));
            // dated as "yyyy-MM-dd HH:mm:ss" here (the article's comment list gives milliseconds)
            List<JsonObject> rows = new ArrayList<>();
            for (Articles.Comment comment : list) {
                JsonObject row = new Gson().toJsonTree(comment).getAsJsonObject();
                row.addProperty("addDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long.parseLong(comment.addDate))));
                rows.add(row);
            }
            return rows;
        }));
        server.route("user/learnRecord", c -> mine(c, new ArrayList<>(), server.questionBank::scores));
    }

    private static List<?> data(String path) throws IOException {
        return new Gson().fromJson(new String(Files.readAllBytes(StubServer.DATA.resolve(path)), StandardCharsets.UTF_8),
                List.class);
    }

    /** The requesting user's data; with no login, status 2 with the given empty data. */
    private Object mine(StubServer.Call c, Object empty, Function<Accounts.User, Object> data) {
        Accounts.User user = server.accounts.userOf(c);
        return user == null ? answer(2, "登录已过期，请重新登录", empty) : answer(1, "", data.apply(user));
    }

    /** Paid orders, each item carrying the order's tracking number ("" until it is shipped). */
    private List<Map<String, Object>> paid(Accounts.User user) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> order : server.courses.orders.getOrDefault(user.userID, new ArrayList<>())) {
            if ("1".equals(order.get("status"))) {
                Map<String, Object> row = new LinkedHashMap<>(order);
                List<Map<String, Object>> items = new ArrayList<>();
                for (Object item : (List<?>) order.get("orderItems")) {
                    Map<String, Object> it = new LinkedHashMap<>((Map<String, Object>) item);
                    it.put("orderID", order.getOrDefault("expressNum", ""));
                    items.add(it);
                }
                row.put("orderItems", items);
                list.add(row);
            }
        }
        return list;
    }

    /** The user's favourites of every channel (5 courses, 7 videos, 9 questions), with their titles. */
    private List<Map<String, Object>> favourites(Accounts.User user) {
        Set<String> keys = new HashSet<>(server.courses.favourites.getOrDefault(user.userID, new HashSet<>()));
        List<Map<String, Object>> list = new ArrayList<>();
        for (String key : keys) {
            String[] k = key.split(":");
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("ChannelID", Integer.parseInt(k[0]));
            row.put("ProID", Integer.parseInt(k[1]));
            if ("5".equals(k[0])) {
                Map<String, Object> course = server.courses.course(k[1]);
                row.put("title", course == null ? "" : course.get("title"));
            } else if ("7".equals(k[0])) {
                String folder = server.videos.folderOf(Integer.parseInt(k[1]));
                row.put("folder", folder);
                row.put("title", folder == null ? ""
                        : server.videos.video(folder, Integer.parseInt(k[1])).getAsJsonObject().get("title").getAsString());
            } else if ("9".equals(k[0])) {
                JsonObject q = server.practice.question(Integer.parseInt(k[1]));
                row.put("title", q == null ? "" : q.get("title").getAsString());
            }
            list.add(row);
        }
        return list;
    }
}
