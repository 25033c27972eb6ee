/*
 * Part of the stand-in for the app's backend: courses (exam categories, tabs, lists, details and
 * specs from data/course/courses.json), favourites, each user's cart, red packets and orders.
 * Orders are placed unpaid: payment belongs to a billing service that is not part of this server.
 */
package education;

import static education.StubServer.answer;

import com.google.gson.Gson;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class Courses {

    /** The course data file. */
    static class Data {
        List<Map<String, Object>> exams;
        Map<String, List<Map<String, Object>>> folders;
        List<Map<String, Object>> specs;
        List<Map<String, Object>> redPackets;
        List<Map<String, Object>> courses;
    }

    private final Data data;
    /** Favourites of each user (userID), as "ChannelID:ProID". */
    public final Map<String, Set<String>> favourites = new ConcurrentHashMap<>();
    /** Cart rows of each user: the chosen specs. */
    public final Map<String, List<Map<String, Object>>> carts = new ConcurrentHashMap<>();
    /** Red packets each user has not used yet. */
    private final Map<String, List<Map<String, Object>>> packets = new ConcurrentHashMap<>();
    /** Orders each user placed. */
    public final Map<String, List<Map<String, Object>>> orders = new ConcurrentHashMap<>();

    Courses(StubServer server) throws IOException {
        data = new Gson().fromJson(new String(Files.readAllBytes(StubServer.DATA.resolve("course/courses.json")),
                StandardCharsets.UTF_8), Data.class);
        Accounts accounts = server.accounts;
        server.route("course/folder", c -> answer(1, "", "0".equals(c.param("channel")) && "0".equals(c.param("id"))
                ? data.exams : data.folders.getOrDefault(c.param("id"), new ArrayList<>())));
        server.route("course/list", c -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> course : data.courses) {
                if (((List<?>) course.get("folders")).contains(c.param("id"))) {
                    list.add(course);
                }
            }
            return answer(1, "", list);
        });
        server.route("course/detail", c -> {
            Map<String, Object> course = course(c.param("id"));
            return course == null ? answer(0, "没有该课程", null) : answer(1, "", course);
        });
        server.route("course/guige", c -> answer(1, "", specs(c.param("id"))));
        server.route("user/favorite", c -> favourite(accounts.userOf(c), c, true));
        server.route("user/isFavorite", c -> favourite(accounts.userOf(c), c, false));
        server.route("pay/save/shoppingcar", c -> {
            Accounts.User user = accounts.userOf(c);
            if (user == null) {
                return Accounts.expired();
            }
            Map<String, Object> spec = spec(c.param("attrID"));
            if (spec == null) {
                return answer(0, "没有该规格", null);
            }
            List<Map<String, Object>> cart = cart(user);
            if (!cart.contains(spec)) {
                cart.add(spec);
            }
            return answer(1, "加入成功", null);
        });
        server.route("pay/shoppingcar/list", c -> {
            Accounts.User user = accounts.userOf(c);
            return user == null ? Accounts.expired() : answer(1, "", cart(user));
        });
        server.route("pay/del/shoppingcar", c -> {
            Accounts.User user = accounts.userOf(c);
            if (user == null) {
                return Accounts.expired();
            }
            cart(user).remove(spec(c.param("attrID")));
            return answer(1, "删除成功", null);
        });
        server.route("user/redPacket", c -> {
            Accounts.User user = accounts.userOf(c);
            return user == null ? Accounts.expired() : answer(1, "", packets(user));
        });
        server.route("pay/save/order", c -> {
            Accounts.User user = accounts.userOf(c);
            return user == null ? Accounts.expired() : order(user, c);
        });
    }

    private Map<String, Object> course(String id) {
        for (Map<String, Object> course : data.courses) {
            if (String.valueOf(((Number) course.get("id")).intValue()).equals(id)) {
                return course;
            }
        }
        return null;
    }

    /** A course's specs: the data's spec list, with ids courseId*10+k. */
    private List<Map<String, Object>> specs(String courseId) {
        Map<String, Object> course = course(courseId);
        List<Map<String, Object>> specs = new ArrayList<>();
        for (int k = 0; course != null && k < data.specs.size(); k++) {
            Map<String, Object> spec = new LinkedHashMap<>(data.specs.get(k));
            int id = ((Number) course.get("id")).intValue();
            spec.put("id", id * 10 + k);
            spec.put("proid", id);
            spec.put("title", course.get("title"));
            spec.put("photoUrl", course.get("photoUrl"));
            spec.put("attr", "" + spec.get("attr1") + spec.get("attr2") + spec.get("attr3"));
            specs.add(spec);
        }
        return specs;
    }

    private Map<String, Object> spec(String attrID) {
        try {
            int id = Integer.parseInt(attrID);
            List<Map<String, Object>> specs = specs(String.valueOf(id / 10));
            return id % 10 < specs.size() ? specs.get(id % 10) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private Object favourite(Accounts.User user, StubServer.Call c, boolean add) {
        if (user == null) {
            return Accounts.expired();
        }
        Set<String> set = favourites.computeIfAbsent(user.userID, k -> ConcurrentHashMap.newKeySet());
        String key = c.param("ChannelID") + ":" + c.param("ProID");
        if (add) {
            set.add(key);
            return answer(1, "收藏成功", null);
        }
        return set.remove(key) ? answer(1, "已经取消", null) : answer(0, "没有收藏", null);
    }

    public List<Map<String, Object>> cart(Accounts.User user) {
        return carts.computeIfAbsent(user.userID, k -> Collections.synchronizedList(new ArrayList<>()));
    }

    private List<Map<String, Object>> packets(Accounts.User user) {
        return packets.computeIfAbsent(user.userID, k -> Collections.synchronizedList(new ArrayList<>(data.redPackets)));
    }

    /** Places an unpaid order for the specs in attrID; a red packet is used if the sum reaches its minimum. */
    private Object order(Accounts.User user, StubServer.Call c) {
        List<Map<String, Object>> items = new ArrayList<>();
        double sum = 0;
        for (String attrID : String.valueOf(c.param("attrID")).split(",")) {
            Map<String, Object> spec = spec(attrID);
            if (spec == null) {
                return answer(0, "没有该规格", null);
            }
            items.add(spec);
            sum += Double.parseDouble((String) spec.get("price"));
        }
        double money = sum;
        for (Map<String, Object> packet : new ArrayList<>(packets(user))) {
            if (String.valueOf(((Number) packet.get("id")).intValue()).equals(c.param("redPacketID"))
                    && sum >= Double.parseDouble((String) packet.get("minAmount"))) {
                money -= Double.parseDouble((String) packet.get("faceValue"));
                packets(user).remove(packet);
            }
        }
        if ("1".equals(c.param("state"))) {
            cart(user).removeAll(items);
        }
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("orderID", String.valueOf(System.nanoTime()));
        order.put("moneyTotal", money);
        order.put("status", "0");
        order.put("orderItems", items);
        orders.computeIfAbsent(user.userID, k -> Collections.synchronizedList(new ArrayList<>())).add(order);
        return answer(1, "下单成功，待支付", order);
    }
}
