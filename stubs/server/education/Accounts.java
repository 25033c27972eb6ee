/*
 * Part of the stand-in for the app's backend: the account store (registration codes, accounts,
 * tokens, profile fields and avatar). Other parts of the server find the user of a request here.
 */
package education;

import static education.StubServer.answer;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class Accounts {

    /** One account; the field names are the JSON keys the app reads. */
    public static class User {
        public String userID;
        public String mobile;
        transient String password;
        public String userName;
        public String realName = "";
        public String sex = "";
        public String address = "";
        public String email = "";
        public String userFace = "";
        public String money = "0";
        /** The paid groups, comma-separated; empty without one. */
        public String groupName = "";
        public String groupID = "";
        /** End of the paid membership, "yyyy-MM-dd HH:mm:ss"; empty without one. */
        public String vaildDays = "";
    }

    /** Accounts by userID; tokens name the userID. */
    private final Map<String, User> users = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Random random = new Random();

    Accounts(StubServer server) {
        server.route("user/getRegisterCode", c -> code(c.param("mobile")));
        server.route("user/getForgetCode", c -> user(c.param("mobile")) != null
                ? code(c.param("mobile")) : answer(0, "该手机号未注册", null));
        server.route("user/userRegister", c -> {
            User user = register(c.param("mobile"), c.param("userPassword"));
            return user == null ? answer(0, "该手机号已注册", null) : answer(1, "注册成功", loginData(user));
        });
        server.route("user/login", c -> {
            User user = user(c.param("mobile"));
            if (user == null || !user.password.equals(c.param("userPassword"))) {
                return answer(0, "手机号或密码错误", null);
            }
            return answer(1, "登录成功", loginData(user));
        });
        server.route("user/forgetChangPassword", c -> {
            User user = user(c.param("mobile"));
            if (user == null) {
                return answer(0, "该手机号未注册", null);
            }
            user.password = c.param("userPassword");
            return answer(1, "修改密码成功", null);
        });
        server.route("user/logout", c -> {
            tokens.remove(c.token());
            return answer(1, "退出成功", null);
        });
        server.route("user/realIdentify", c -> {
            User user = userOf(c);
            return user == null ? expired() : answer(1, "", user);
        });
        server.route("user/auth", c -> {
            User user = userOf(c);
            return user == null ? expired() : auth(user);
        });
        server.route("user/changUserInfo", c -> {
            User user = userOf(c);
            if (user == null) {
                return expired();
            }
            User holder = user(c.param("mobile"));
            if (holder != null && holder != user) {
                return answer(0, "该手机号已注册", null);
            }
            for (Map.Entry<String, String> e : c.params.entrySet()) {
                switch (e.getKey()) {
                    case "mobile": user.mobile = e.getValue(); break;
                    case "realName": user.realName = e.getValue(); break;
                    case "sex": user.sex = e.getValue(); break;
                    case "address": user.address = e.getValue(); break;
                    case "email": user.email = e.getValue(); break;
                    default: break;
                }
            }
            return answer(1, "修改成功", user);
        });
        server.route("user/changUserFace", c -> {
            User user = userOf(c);
            if (user == null) {
                return expired();
            }
            byte[] image = c.files.isEmpty() ? null : c.files.values().iterator().next();
            if (image == null || image.length == 0) {
                return answer(0, "没有图片", null);
            }
            String name = "upload/face" + user.userID + "-" + UUID.randomUUID() + ".png";
            server.uploads.put(name, image);
            user.userFace = "http://203.0.113.10/education/" + name;
            return answer(1, "上传成功", user.userFace);
        });
    }

    /** Opens an account; null when the mobile has one already. */
    public synchronized User register(String mobile, String password) {
        if (mobile == null || user(mobile) != null) {
            return null;
        }
        User user = new User();
        user.userID = String.valueOf(10000 + users.size());
        user.mobile = mobile;
        user.userName = mobile;
        user.password = password;
        users.put(user.userID, user);
        return user;
    }

    /** The user's paid groups and their validity; a new user has none (billing answers unpaid). */
    private Map<String, Object> auth(User user) {
        Map<String, Object> data = new LinkedHashMap<>();
        java.util.List<Map<String, String>> groups = new java.util.ArrayList<>();
        for (String name : user.groupName.split(",")) {
            if (!name.isEmpty()) {
                groups.add(java.util.Collections.singletonMap("groupName", name));
            }
        }
        data.put("group", groups);
        data.put("vaildDays", user.vaildDays);
        return answer(1, "", data);
    }

    /** Whether the user has paid groups whose validity (vaildDays) has not ended. */
    public static boolean paid(User user) {
        return !user.groupName.isEmpty()
                && user.vaildDays.compareTo(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date())) > 0;
    }

    /** The user whose token the request carries, or null for a token the server did not issue or has ended. */
    public User userOf(StubServer.Call call) {
        return userOf(call.token());
    }

    public User userOf(String token) {
        String userID = tokens.get(token);
        return userID == null ? null : users.get(userID);
    }

    /** The last code sent to a mobile, as its owner reads it in the SMS. */
    public String codeSent(String mobile) {
        return codes.get(mobile);
    }

    /** The account of a mobile, or null. */
    public User user(String mobile) {
        for (User user : users.values()) {
            if (user.mobile.equals(mobile)) {
                return user;
            }
        }
        return null;
    }

    /** The answer for a request whose login has ended. */
    public static Map<String, Object> expired() {
        return answer(2, "登录已过期，请重新登录", null);
    }

    private Map<String, Object> code(String mobile) {
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return answer(0, "手机号码有误", null);
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, code);
        return answer(1, "验证码发送成功", code);
    }

    /** What a login answers: the user with a new token (UserRegisterDataInfo). */
    private Map<String, Object> loginData(User user) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, user.userID);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("token", token);
        data.put("userID", user.userID);
        data.put("userName", user.userName);
        data.put("mobile", user.mobile);
        data.put("groupName", user.groupName);
        data.put("groupID", user.groupID);
        data.put("userFace", user.userFace);
        data.put("fax", user.userFace);
        data.put("money", user.money);
        data.put("email", user.email);
        data.put("address", user.address);
        return data;
    }
}
