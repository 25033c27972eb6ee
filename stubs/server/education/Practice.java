/*
 * Part of the stand-in for the app's backend: the question bank (papers and chapters from
 * data/paper/questions.json) and what users keep there: the error book, saved scores, corrections,
 * favourite questions and notes.
 */
package education;

import static education.StubServer.answer;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

public class Practice {

    /** A score saved at the end of a paper. */
    public static class Score {
        public String sjid, remark, score, kssj;
    }

    private final Accounts accounts;
    private final JsonObject bank;
    private final Map<Integer, JsonObject> questions = new LinkedHashMap<>();
    /** Per userID: the error book, scores, corrections and notes (Courses keeps the favourites). */
    public final Map<String, Set<Integer>> errors = new ConcurrentHashMap<>();
    public final Map<String, List<Score>> scores = new ConcurrentHashMap<>();
    public final Map<String, List<Map<String, Object>>> corrections = new ConcurrentHashMap<>();
    public final Map<String, Map<Integer, String>> notes = new ConcurrentHashMap<>();

    Practice(StubServer server) throws IOException {
        accounts = server.accounts;
        bank = new Gson().fromJson(new String(Files.readAllBytes(StubServer.DATA.resolve("paper/questions.json")),
                StandardCharsets.UTF_8), JsonObject.class);
        for (JsonElement q : bank.getAsJsonArray("questions")) {
            questions.put(q.getAsJsonObject().get("id").getAsInt(), q.getAsJsonObject());
        }
        server.route("paper/handbook/content", c -> {
            JsonArray ids = bank.getAsJsonObject("papers").getAsJsonArray(String.valueOf(c.param("id")));
            return answer(1, "", list(ids));
        });
        server.route("paper/chapters/content", c -> {
            JsonObject chapter = bank.getAsJsonObject("chapters").getAsJsonObject(String.valueOf(c.param("id")));
            if (chapter == null) {
                return answer(1, "", new ArrayList<>());
            }
            if (chapter.get("vip").getAsInt() == 1) {
                Accounts.User user = accounts.userOf(c);
                if (user == null) {
                    return Accounts.expired();
                }
                if (!Accounts.paid(user)) {
                    return answer(0, "您无权查看，请联系购买", new ArrayList<>());
                }
            }
            return answer(1, "", list(chapter.getAsJsonArray("questions")));
        });
        server.route("paper/answer/worry", c -> mine(c, errors, (set, user) -> {
            set.add(Integer.parseInt(c.param("id")));
            return answer(1, "已加入错题本", null);
        }));
        server.route("paper/worry/delete", c -> mine(c, errors, (set, user) -> {
            set.remove(Integer.parseInt(c.param("id")));
            return answer(1, "已移出错题本", null);
        }));
        server.route("paper/worry/list", c -> mine(c, errors, (set, user) -> {
            Map<String, List<JsonObject>> byType = new TreeMap<>();
            for (int id : set) {
                JsonObject q = questions.get(id);
                byType.computeIfAbsent("type" + q.get("tmtype").getAsString(), k -> new ArrayList<>()).add(q);
            }
            return answer(1, "", byType);
        }));
        server.route("paper/save/sjScore", c -> {
            Accounts.User user = accounts.userOf(c);
            if (user == null) {
                return Accounts.expired();
            }
            if (c.param("sjid") == null || c.param("sjid").isEmpty()) {
                return answer(0, "没有试卷", null);
            }
            Score s = new Score();
            s.sjid = c.param("sjid");
            s.remark = c.param("remark");
            s.score = c.param("score");
            s.kssj = c.param("kssj");
            scores.computeIfAbsent(user.userID, k -> new ArrayList<>()).add(s);
            return answer(1, "保存成功", null);
        });
        server.route("paper/myCorrection/insert", c -> {
            Accounts.User user = accounts.userOf(c);
            if (user == null) {
                return Accounts.expired();
            }
            String content = c.param("content");
            if (content == null || content.trim().isEmpty()) {
                return answer(0, "请填写纠错内容", null);
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("stid", Integer.parseInt(c.param("stid")));
            row.put("stitle", c.param("stitle"));
            row.put("content", content);
            row.put("addDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            corrections.computeIfAbsent(user.userID, k -> new ArrayList<>()).add(row);
            return answer(1, "提交成功", null);
        });
        server.route("paper/myCorrection", c -> {
            Accounts.User user = accounts.userOf(c);
            return user == null ? Accounts.expired()
                    : answer(1, "", corrections.getOrDefault(user.userID, new ArrayList<>()));
        });
        server.route("user/favorite/list", c -> mine(c, server.courses.favourites, (set, user) -> {
            JsonArray ids = new JsonArray();
            for (String key : set) {
                if (key.startsWith(c.param("ChannelID") + ":")) {
                    ids.add(Integer.parseInt(key.substring(key.indexOf(':') + 1)));
                }
            }
            return answer(1, "", list(ids));
        }));
        server.route("paper/notes/insert", c -> {
            Accounts.User user = accounts.userOf(c);
            if (user == null) {
                return Accounts.expired();
            }
            notes.computeIfAbsent(user.userID, k -> new ConcurrentHashMap<>())
                    .put(Integer.parseInt(c.param("stid")), c.param("content"));
            return answer(1, "保存成功", null);
        });
    }

    public JsonObject question(int id) {
        return questions.get(id);
    }

    private interface Work<T> {
        Object on(Set<T> set, Accounts.User user);
    }

    /** Runs work on the requesting user's own set in store; refuses a request with no login. */
    private <T> Object mine(StubServer.Call call, Map<String, Set<T>> store, Work<T> work) {
        Accounts.User user = accounts.userOf(call);
        if (user == null) {
            return Accounts.expired();
        }
        Set<T> set = store.computeIfAbsent(user.userID, k -> java.util.Collections.synchronizedSet(new LinkedHashSet<>()));
        return work.on(set, user);
    }

    private List<JsonObject> list(JsonArray ids) {
        List<JsonObject> out = new ArrayList<>();
        if (ids != null) {
            for (JsonElement id : ids) {
                out.add(questions.get(id.getAsInt()));
            }
        }
        return out;
    }
}
