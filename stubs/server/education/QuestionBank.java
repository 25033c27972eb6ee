/*
 * Part of the stand-in for the app's backend: the question-bank tab (data/paper/bank.json): exam
 * folders, the exams' home counters and calendar, chapters, daily practice, paper lists, recent
 * scores, the SMS exam reminders users ask for and each user's saved scores. paper/year and
 * paper/area are plain data files.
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
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class QuestionBank {

    /** SMS reminders asked for: title, txtime, mobile. */
    public final List<Map<String, String>> reminders = new CopyOnWriteArrayList<>();
    private final StubServer server;
    private final JsonObject bank;
    private final JsonArray questions;

    QuestionBank(StubServer server) throws IOException {
        this.server = server;
        Gson gson = new Gson();
        bank = gson.fromJson(read("paper/bank.json"), JsonObject.class);
        questions = gson.fromJson(read("paper/questions.json"), JsonObject.class).getAsJsonArray("questions");
        server.route("paper/folder", c -> {
            String parent = c.param("id") == null ? "0" : c.param("id");
            return answer(1, "", where(bank.getAsJsonArray("folders"), "parent", parent));
        });
        server.route("course/folder", c -> !"112".equals(c.param("channel")) ? null
                : answer(1, "", c.param("id") == null ? bank.getAsJsonArray("exams")
                        : where(bank.getAsJsonArray("exams"), "classID", c.param("id"))));
        server.route("paper/home", c -> {
            JsonObject exam = exam(c.param("tid"));
            if (exam == null) {
                return answer(0, "没有该考试", null);
            }
            Accounts.User user = server.accounts.userOf(c);
            long favourites = user == null ? 0
                    : server.courses.favourites.getOrDefault(user.userID, java.util.Set.of()).stream().filter(k -> k.startsWith("9:")).count();
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("yesdayNum", exam.get("yesdayNum").getAsString());
            data.put("todayNum", String.valueOf(exam.get("todayNum").getAsInt() + allScores().size()));
            data.put("mycorrention", String.valueOf(user == null ? 0
                    : server.practice.corrections.getOrDefault(user.userID, new ArrayList<>()).size()));
            data.put("st", String.valueOf(favourites));
            long days = (day(exam.getAsJsonObject("rili").get("KS").getAsInt()) - System.currentTimeMillis()) / 86400000L;
            data.put("days", String.valueOf(Math.max(days, 0)));
            return answer(1, "", data);
        });
        server.route("paper/obtion/rili", c -> {
            JsonObject exam = exam(c.param("id"));
            if (exam == null) {
                return answer(0, "没有该考试", null);
            }
            JsonObject rili = exam.getAsJsonObject("rili");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("title", rili.get("title").getAsString());
            data.put("articleContent", rili.get("articleContent").getAsString());
            for (String k : new String[]{"KS", "BM", "BMend", "KSend", "CJ"}) {
                int offset = rili.get(k).getAsInt();
                data.put("ks_" + k + "time", k.equals("CJ") && offset == 0 ? 0 : day(offset));
            }
            return answer(1, "", data);
        });
        server.route("paper/Subscriber/tixing", c -> {
            String mobile = c.param("mobile");
            if (mobile == null || mobile.isEmpty()) {
                return answer(0, "请先绑定手机号", "请先绑定手机号");
            }
            Map<String, String> reminder = new LinkedHashMap<>();
            reminder.put("title", c.param("title"));
            reminder.put("txtime", c.param("txtime"));
            reminder.put("mobile", mobile);
            reminders.add(reminder);
            return answer(1, "定制成功", null);
        });
        server.route("paper/chapters", c -> answer(1, "", where(bank.getAsJsonArray("chapters"), "folder", c.param("id"))));
        server.route("paper/day/practice", c -> {
            // each folder and day gets its own three questions, grouped by question type
            int start = (Integer.parseInt(c.param("id")) + 3 * Integer.parseInt(c.param("day"))) % questions.size();
            Map<String, List<JsonElement>> byType = new TreeMap<>();
            for (int i = 0; i < 3; i++) {
                JsonObject q = questions.get((start + i) % questions.size()).getAsJsonObject();
                byType.computeIfAbsent("type" + q.get("tmtype").getAsString(), k -> new ArrayList<>()).add(q);
            }
            return answer(1, "", byType);
        });
        server.route("paper/handbook", c -> {
            List<JsonObject> papers = new ArrayList<>();
            for (JsonElement e : bank.getAsJsonArray("papers")) {
                JsonObject p = e.getAsJsonObject();
                if (p.get("folder").getAsString().equals(c.param("id")) && p.get("type").getAsString().equals(c.param("type"))
                        && matches(p, "year", c.param("year")) && matches(p, "area", c.param("area"))) {
                    papers.add(p);
                }
            }
            return answer(1, "", papers);
        });
        server.route("paper/sjScore", c -> {
            List<Object> recent = new ArrayList<>();
            for (Map.Entry<String, Practice.Score> e : allScores()) {
                Map<String, String> row = new LinkedHashMap<>();
                row.put("userName", "学员" + e.getKey());
                row.put("title", title(e.getValue().sjid));
                row.put("score", e.getValue().score);
                recent.add(0, row);
            }
            bank.getAsJsonArray("scores").forEach(recent::add);
            return answer(1, "", recent);
        });
        server.route("paper/myScore", c -> {
            Accounts.User user = server.accounts.userOf(c);
            return user == null ? Accounts.expired() : answer(1, "", scores(user));
        });
    }

    /** The user's saved scores, each with the title of its paper or chapter. */
    List<Object> scores(Accounts.User user) {
        List<Object> mine = new ArrayList<>();
        for (Practice.Score s : server.practice.scores.getOrDefault(user.userID, new ArrayList<>())) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("sjid", Integer.parseInt(s.sjid));
            row.put("title", title(s.sjid));
            row.put("score", s.score);
            row.put("kssj", s.kssj);
            mine.add(row);
        }
        return mine;
    }

    private static String read(String path) throws IOException {
        return new String(Files.readAllBytes(StubServer.DATA.resolve(path)), StandardCharsets.UTF_8);
    }

    private static List<JsonObject> where(JsonArray items, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : items) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && o.get(key).getAsString().equals(value)) {
                out.add(o);
            }
        }
        return out;
    }

    /** An empty filter (or the app's "null") matches every paper. */
    private static boolean matches(JsonObject paper, String key, String value) {
        return value == null || value.isEmpty() || value.equals("null") || paper.get(key).getAsString().equals(value);
    }

    private JsonObject exam(String id) {
        List<JsonObject> exams = where(bank.getAsJsonArray("exams"), "id", String.valueOf(id));
        return exams.isEmpty() ? null : exams.get(0);
    }

    /** 09:00 on the day the given number of days from today, in ms. */
    private static long day(int offset) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 9);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DATE, offset);
        return c.getTimeInMillis();
    }

    /** Every user's saved scores, by userID, in the order saved. */
    private List<Map.Entry<String, Practice.Score>> allScores() {
        List<Map.Entry<String, Practice.Score>> all = new ArrayList<>();
        server.practice.scores.forEach((user, list) -> list.forEach(s -> all.add(Map.entry(user, s))));
        return all;
    }

    /** The paper's title; chapter practice saves -1 (-2 for VIP chapters). */
    private String title(String sjid) {
        if (sjid.startsWith("-")) {
            return sjid.equals("-1") ? "章节练习" : "VIP章节练习";
        }
        List<JsonObject> papers = where(bank.getAsJsonArray("papers"), "id", sjid);
        return papers.isEmpty() ? "试卷" + sjid : papers.get(0).get("title").getAsString();
    }
}
