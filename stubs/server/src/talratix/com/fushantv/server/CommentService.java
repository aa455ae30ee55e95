/*
 * Stand-in for the comment service behind the com.sohu.cyan SDK (host cyan.comments.example):
 *   GET .../cyan/topic/load?source_id=<newsId>   -> {"topic_id":<long>,"cmt_sum":<int>} (creates the topic)
 *   GET .../cyan/comment/submit?topic_id=&content=&nickname=&img_url= -> {"id":<long>}
 *   GET .../cyan/comment/list?topic_id=          -> {"comments":[{content, create_time, passport{img_url, nickname}}]}, newest first
 * An unknown topic or a missing parameter is HTTP 404 {"error_msg":...}. Seeded from cyan.json.
 */
package talratix.com.fushantv.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

final class CommentService {

    /** Topic id by source id (the news id). */
    private final Map<String, Long> topics = new HashMap<>();
    /** Comments by topic id, oldest first. */
    private final Map<Long, JsonArray> comments = new LinkedHashMap<>();
    private long nextTopic = 6000001, nextComment = 1;

    CommentService(JsonArray seed) {
        for (JsonElement e : seed) {
            JsonObject c = e.getAsJsonObject();
            add(topic(AppBackend.str(c, "source_id")), AppBackend.str(c, "content"),
                    AppBackend.str(c, "nickname"), AppBackend.str(c, "img_url"), c.get("create_time").getAsLong());
        }
    }

    synchronized JsonObject answer(Request r) {
        JsonObject reply = new JsonObject();
        if (r.path.endsWith("/cyan/topic/load")) {
            long topic = topic(r.need("source_id", "source_id required"));
            reply.addProperty("topic_id", topic);
            reply.addProperty("cmt_sum", comments.get(topic).size());
        } else if (r.path.endsWith("/cyan/comment/submit")) {
            JsonArray list = list(r);
            String content = r.need("content", "content required");
            String nickname = r.opt("nickname") == null ? "" : r.opt("nickname");
            String img = r.opt("img_url") == null ? "" : r.opt("img_url");
            reply.addProperty("id", add(Long.parseLong(r.params.get("topic_id")), content, nickname, img, System.currentTimeMillis()));
        } else if (r.path.endsWith("/cyan/comment/list")) {
            JsonArray newestFirst = new JsonArray();
            JsonArray list = list(r);
            for (int i = list.size() - 1; i >= 0; i--) newestFirst.add(AppBackend.copy(list.get(i)));
            reply.add("comments", newestFirst);
        } else {
            throw new Request.Fail("unknown method " + r.path);
        }
        return reply;
    }

    private long topic(String sourceId) {
        Long topic = topics.get(sourceId);
        if (topic == null) {
            topic = nextTopic++;
            topics.put(sourceId, topic);
            comments.put(topic, new JsonArray());
        }
        return topic;
    }

    private JsonArray list(Request r) {
        String id = r.need("topic_id", "topic_id required");
        JsonArray list = id.matches("\\d+") ? comments.get(Long.parseLong(id)) : null;
        if (list == null) throw new Request.Fail("topic not found");
        return list;
    }

    private long add(long topic, String content, String nickname, String img, long time) {
        JsonObject passport = new JsonObject();
        passport.addProperty("nickname", nickname);
        passport.addProperty("img_url", img);
        JsonObject c = new JsonObject();
        c.addProperty("id", nextComment);
        c.addProperty("content", content);
        c.addProperty("create_time", String.valueOf(time));
        c.add("passport", passport);
        comments.get(topic).add(c);
        return nextComment++;
    }
}
