/*
 * Part of the stand-in for the app's backend: the home tab (the article lists of the columns, by
 * area for the area column; the labels of a column with third-level lists; the areas). The lists
 * name articles of Articles by id; the banner and the category grid are the plain data files
 * data/home/getPhoto, getFixedClass and getNoFixedClass.
 */
package education;

import static education.StubServer.answer;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Home {

    public static final int PAGE_SIZE = 3;
    public static final int DISTRICT_PAGE_SIZE = 12;

    Home(StubServer server) throws IOException {
        Map<String, List<String>> lists = data("home/getClassList", new TypeToken<Map<String, List<String>>>() { });
        List<String> districts = data("home/getDistrict", new TypeToken<List<String>>() { });
        Map<String, List<Map<String, String>>> labels = data("online/secondClass", new TypeToken<Map<String, List<Map<String, String>>>>() { });
        // 头条（type 1）、地区栏目（type 2，按 city）、其他栏目和分类（按 ID）
        server.route("home/getClassList", c -> {
            String key = "1".equals(c.param("type")) ? "头条" : "2".equals(c.param("type")) ? c.param("city") : c.param("ID");
            List<Map<String, String>> rows = new ArrayList<>();
            for (String id : page(lists.getOrDefault(key, Collections.emptyList()), c.param("page"), PAGE_SIZE)) {
                rows.add(row(server.articles.articles.get(id)));
            }
            return answer(1, "", rows);
        });
        server.route("online/secondClass", c -> answer(1, "",
                Collections.singletonMap("listClass", labels.getOrDefault(c.param("ID"), Collections.emptyList()))));
        server.route("home/getDistrict", c -> {
            List<Map<String, String>> rows = new ArrayList<>();
            for (String city : page(districts, c.param("page"), DISTRICT_PAGE_SIZE)) {
                rows.add(Collections.singletonMap("city", city));
            }
            return answer(1, "", rows);
        });
    }

    /** An article as a list row (ClassListDataInfo). */
    private static Map<String, String> row(Articles.Article a) {
        Map<String, String> row = new LinkedHashMap<>();
        row.put("id", a.id);
        row.put("title", a.title);
        row.put("intro", a.intro);
        row.put("comment", String.valueOf(a.comments.size()));
        row.put("lastHitsTime", a.addDate);
        row.put("ks_3gpic", a.photoUrl);
        row.put("ks_app", "1");
        row.put("ks_zan", a.ks_zan);
        return row;
    }

    /** Page n (from 1) of a list; past the end, empty. */
    private static <T> List<T> page(List<T> list, String n, int size) {
        int from = (Integer.parseInt(n) - 1) * size;
        return from >= list.size() ? Collections.<T>emptyList() : list.subList(from, Math.min(list.size(), from + size));
    }

    private static <T> T data(String path, TypeToken<T> type) throws IOException {
        String json = new String(Files.readAllBytes(StubServer.DATA.resolve(path + ".json")), StandardCharsets.UTF_8);
        return new Gson().fromJson(json, type.getType());
    }
}
