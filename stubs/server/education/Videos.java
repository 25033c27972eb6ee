/*
 * Part of the stand-in for the app's backend: online learning and video (course videos by folder,
 * with the rights check; the notes of a video; the video articles of a folder; the episode files).
 */
package education;

import static education.StubServer.answer;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class Videos {

    /** Course videos by folder ID. */
    private final Map<String, List<JsonElement>> movies = data("online/getOnlineMovie");

    Videos(StubServer server) throws IOException {
        Map<String, List<JsonElement>> records = data("online/record");
        Map<String, List<JsonElement>> articles = data("online/onlineClass");
        // 课程列表人人可见；无权（未登录、未开通会员或会员已到期）时 status 为 3
        server.route("online/getOnlineMovie", c -> {
            Accounts.User user = server.accounts.userOf(c);
            boolean rights = user != null && Accounts.paid(user);
            return answer(rights ? 1 : 3, rights ? "" : "您无权查看", movies.getOrDefault(c.param("ID"), new ArrayList<>()));
        });
        server.route("online/record", c -> answer(1, "", records.getOrDefault(c.param("ID"), new ArrayList<>())));
        server.route("online/onlineClass", c -> answer(1, "",
                Collections.singletonMap("listArtice", articles.getOrDefault(c.param("ID"), new ArrayList<>()))));
        // 剧集文件（小的文本文件）
        try (DirectoryStream<Path> files = Files.newDirectoryStream(StubServer.DATA.resolve("video"))) {
            for (Path file : files) {
                String content = new String(Files.readAllBytes(file), StandardCharsets.US_ASCII);
                server.route("video/" + file.getFileName(), c -> content);
            }
        }
    }

    /** The folder ID of a course video, or null. */
    public String folderOf(int id) {
        for (Map.Entry<String, List<JsonElement>> folder : movies.entrySet()) {
            for (JsonElement video : folder.getValue()) {
                if (video.getAsJsonObject().get("id").getAsInt() == id) {
                    return folder.getKey();
                }
            }
        }
        return null;
    }

    /** The video with this ID in a folder. */
    public JsonElement video(String folder, int id) {
        for (JsonElement video : movies.get(folder)) {
            if (video.getAsJsonObject().get("id").getAsInt() == id) {
                return video;
            }
        }
        return null;
    }

    /** data/<path>.json: lists by id. */
    private static Map<String, List<JsonElement>> data(String path) throws IOException {
        String json = new String(Files.readAllBytes(StubServer.DATA.resolve(path + ".json")), StandardCharsets.UTF_8);
        return new Gson().fromJson(json, new TypeToken<Map<String, List<JsonElement>>>() { }.getType());
    }
}
