/*
 * Stand-in for the app's backend server: every endpoint of http/HttpInterface.java, answered from
 * in-memory records seeded from stubs/server/data/*.json. Replies use the envelope
 * {"status":1,"msg":"ok","data":...}; a failure is {"status":0,"msg":"<what the app shows>"}.
 * Records are Gson JsonObjects whose keys are the JSON field names of the app's entities.
 */
package talratix.com.fushantv.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;

final class AppBackend {

    /** Host of uploaded files and user pictures; a user without a picture has this bare prefix. */
    static final String UPLOADS = "http://api.newsapp.example/top/file/Uploads/";
    /** Host of the seeded news and post images. */
    static final String IMAGES = "http://img.newsportal.example/files/";

    private static final String[] NEWS_FIELDS = {"newsId", "title", "abs", "author", "pubDate", "linkUrl",
            "guideImage", "guideImage2", "guideImage3", "guideImage4", "channelId", "favor",
            "content", "content2", "content3", "content4", "content5", "content6"};

    private interface Endpoint {
        JsonElement call(Request r);
    }

    private final Map<String, Endpoint> routes = new HashMap<>();
    private final Map<String, byte[]> uploads;
    private final Random random = new Random();

    private final List<JsonObject> news = new ArrayList<>();
    private final Map<String, List<String>> guides = new HashMap<>();
    private final List<JsonObject> channels, children, tvChannels, live;
    private final JsonObject adv, config, version;
    private final List<JsonObject> users, favors, tags, posts, comments, departs, questions, questionComments;
    private final List<Map<String, String>> votes = new ArrayList<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> clientIds = new HashMap<>();
    private int nextUid, nextFavor, nextPost, nextComment, nextQuestion, nextUpload = 1;

    AppBackend(File data, Map<String, byte[]> uploads) throws IOException {
        this.uploads = uploads;
        JsonObject seed = StandInServer.read(data, "news.json").getAsJsonObject();
        JsonObject vod = StandInServer.read(data, "vod.json").getAsJsonObject();
        for (JsonObject n : list(seed.getAsJsonArray("news"))) news.add(newsRecord(n));
        for (JsonObject n : list(vod.getAsJsonArray("programmes"))) news.add(newsRecord(n));
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("guides").entrySet()) {
            List<String> ids = new ArrayList<>();
            for (JsonElement id : e.getValue().getAsJsonArray()) ids.add(id.getAsString());
            guides.put(e.getKey(), ids);
        }
        JsonObject channelSeed = StandInServer.read(data, "channels.json").getAsJsonObject();
        channels = list(channelSeed.getAsJsonArray("channels"));
        children = list(channelSeed.getAsJsonArray("children"));
        tvChannels = list(vod.getAsJsonArray("channels"));
        live = list(StandInServer.read(data, "live.json").getAsJsonArray());
        for (JsonObject l : live) l.addProperty("logo", image(str(l, "logo")));

        JsonObject app = StandInServer.read(data, "app.json").getAsJsonObject();
        adv = app.getAsJsonObject("adv");
        config = app.getAsJsonObject("config");
        version = app.getAsJsonObject("version");
        // the size of the package the update link names, when data/files holds it
        File apk = new File(new File(data, "files"), last(str(version, "url")));
        version.addProperty("size", apk.isFile() ? apk.length() : 0);

        JsonObject userSeed = StandInServer.read(data, "users.json").getAsJsonObject();
        users = list(userSeed.getAsJsonArray("users"));
        for (JsonObject u : users) u.addProperty("pic", UPLOADS + str(u, "pic"));
        favors = list(userSeed.getAsJsonArray("favors"));

        JsonObject around = StandInServer.read(data, "around.json").getAsJsonObject();
        tags = list(around.getAsJsonArray("tags"));
        posts = list(around.getAsJsonArray("posts"));
        for (JsonObject p : posts) {
            JsonArray images = new JsonArray();
            for (JsonElement name : p.getAsJsonArray("images")) images.add(image(name.getAsString()));
            p.add("images", images);
        }
        comments = list(around.getAsJsonArray("comments"));

        departs = list(StandInServer.read(data, "departments.json").getAsJsonArray());
        JsonObject questionSeed = StandInServer.read(data, "questions.json").getAsJsonObject();
        questions = list(questionSeed.getAsJsonArray("questions"));
        questionComments = list(questionSeed.getAsJsonArray("comments"));

        nextUid = maxId(users, "uid") + 1;
        nextFavor = maxId(favors, "id") + 1;
        nextPost = maxId(posts, "id") + 1;
        nextComment = maxId(comments, "id") + 1;
        nextQuestion = maxId(questions, "id") + 1;
        addRoutes();
    }

    private void addRoutes() {
        routes.put("News/getNews", this::getNews);
        routes.put("News/getBlockNews", this::getBlockNews);
        routes.put("News/getNewsInfo", r -> newsOut(findNews(r.need("newsid", "缺少新闻编号")), null));
        routes.put("News/getChannels", this::getChannels);
        routes.put("News/gettv", r -> array(filter(tvChannels, "pid", r.opt("channelid"))));
        routes.put("Live/getLive", r -> array(filter(live, "lcatid", r.opt("lcatid"))));
        routes.put("Adv/getAdv", r -> adv);
        routes.put("Config/getSystemConfig", r -> config);
        routes.put("Update/checkVersion", r -> version);

        routes.put("Jdms/getQuestionList", this::getQuestionList);
        routes.put("Jdms/questionDetail", this::questionDetail);
        routes.put("Jdms/getComment", this::getQuestionComments);
        routes.put("Jdms/doQuestion", this::doQuestion);
        routes.put("Jdms/doSecondQuestion", this::doSecondQuestion);
        routes.put("Jdms/getDepts", this::getDepts);
        routes.put("Lyf/tou", this::vote);

        routes.put("Round/getTagsByChannel", r -> array(tags));
        routes.put("Round/getBids", this::getBids);
        routes.put("Round/bidAdd", this::bidAdd);
        routes.put("Round/doBidup", r -> like(r, true));
        routes.put("Round/bidupCancel", r -> like(r, false));
        routes.put("Round/getZcountByBidid", r -> new JsonPrimitive(findPost(r.need("bidid", "缺少帖子编号")).getAsJsonArray("likes").size()));
        routes.put("Round/bidDelete", this::bidDelete);
        routes.put("Comment/commentPub", this::commentPub);
        routes.put("Comment/getComments", this::getComments);

        routes.put("Ucenter/sendCode", this::sendCode);
        routes.put("Ucenter/doLogin", this::doLogin);
        routes.put("Ucenter/doRegist", this::doRegist);
        routes.put("Ucenter/getUinfo", r -> userOut(findUser(r.need("uid", "请先登录"))));
        routes.put("Ucenter/bindPlatform", this::bindPlatform);
        routes.put("Ucenter/unbindPlatform", this::unbindPlatform);
        routes.put("Ucenter/resetMobile", this::resetMobile);
        routes.put("Ucenter/modifyUinfo", this::modifyUinfo);
        routes.put("Ucenter/doFavor", this::doFavor);
        routes.put("Ucenter/getFavor", this::getFavor);
        routes.put("Ucenter/favorCancel", this::favorCancel);
        routes.put("Push/bindClientid", this::bindClientid);
    }

    boolean handles(Request r) {
        return routes.containsKey(r.endpoint());
    }

    /** Runs the endpoint and wraps its data (or its failure) in the envelope. */
    synchronized JsonObject answer(Request r) {
        JsonObject envelope = new JsonObject();
        try {
            JsonElement data = routes.get(r.endpoint()).call(r);
            envelope.addProperty("status", 1);
            envelope.addProperty("msg", "ok");
            envelope.add("data", data);
        } catch (Request.Fail f) {
            envelope.addProperty("status", 0);
            envelope.addProperty("msg", f.getMessage());
        }
        return envelope;
    }

    synchronized String lastCode(String mobile) {
        return codes.get(mobile);
    }

    synchronized String clientIdOf(String uid) {
        return clientIds.get(uid == null ? "" : uid);
    }

    synchronized List<Map<String, String>> votes() {
        return new ArrayList<>(votes);
    }

    /** The web page for a path that names no file: a news article for "<newsId>.html", else a stub. */
    synchronized String page(String name) {
        String id = name.endsWith(".html") ? name.substring(0, name.length() - 5) : null;
        for (JsonObject n : news) {
            if (str(n, "newsId").equals(id)) {
                return html(str(n, "title"), "<p>" + str(n, "author") + " " + str(n, "pubDate") + "</p><p>"
                        + (str(n, "abs").isEmpty() ? str(n, "title") : str(n, "abs")) + "</p>");
            }
        }
        return html(name.isEmpty() ? "页面" : name, "<p>" + name + "</p>");
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3>" + body + "</body></html>";
    }

    // ---------------------------------------------------------------- news, channels, media

    /** Fills every NewList field the seed leaves out, so no client sees a null text. */
    private static JsonObject newsRecord(JsonObject n) {
        JsonObject record = new JsonObject();
        for (String field : NEWS_FIELDS) {
            String value = n.has(field) ? n.get(field).getAsString() : "";
            record.addProperty(field, field.startsWith("guideImage") ? image(value) : value);
        }
        record.addProperty("newsType", n.get("newsType").getAsInt());
        if (str(record, "linkUrl").isEmpty()) {
            record.addProperty("linkUrl", "http://www.newsportal.example/news/" + str(record, "newsId") + ".html");
        }
        return record;
    }

    /** Newest first: by pubDate, then by newsId. */
    private static final Comparator<JsonObject> NEWEST_FIRST = (a, b) -> {
        int byDate = str(b, "pubDate").compareTo(str(a, "pubDate"));
        return byDate != 0 ? byDate : compareIds(str(b, "newsId"), str(a, "newsId"));
    };

    /** Channel news, newest first, page_count items after the item last_newsid (if given). */
    private JsonElement getNews(Request r) {
        String channel = r.need("channelid", "缺少栏目编号");
        int type = r.num("news_type", 0);
        int count = r.num("page_count", 20);
        String last = r.opt("last_newsid");
        JsonObject cursor = null;
        if (last != null) {
            for (JsonObject n : news) if (str(n, "newsId").equals(last)) cursor = n;
            if (cursor == null) return new JsonArray();
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject n : news) {
            if (str(n, "channelId").equals(channel) && (type == 0 || n.get("newsType").getAsInt() == type)
                    && (cursor == null || NEWEST_FIRST.compare(n, cursor) > 0)) {
                list.add(n);
            }
        }
        list.sort(NEWEST_FIRST);
        JsonArray out = new JsonArray();
        for (JsonObject n : list.subList(0, Math.min(count, list.size()))) out.add(newsOut(n, r.opt("uid")));
        return out;
    }

    private JsonElement getBlockNews(Request r) {
        List<JsonObject> list = new ArrayList<>();
        List<String> ids = guides.get(r.need("guideid", "缺少推荐位编号"));
        if (ids != null) {
            for (String id : ids) list.add(findNews(id));
        }
        list.sort(NEWEST_FIRST);
        JsonArray out = new JsonArray();
        for (JsonObject n : list) out.add(newsOut(n, null));
        return out;
    }

    /** A copy of the item whose favor is the uid's favourite record id for it ("" if none). */
    private JsonObject newsOut(JsonObject n, String uid) {
        JsonObject out = copy(n);
        for (JsonObject f : favors) {
            if (uid != null && str(f, "uid").equals(uid) && str(f, "type").equals("news")
                    && str(f, "favorid").equals(str(n, "newsId"))) {
                out.addProperty("favor", str(f, "id"));
            }
        }
        return out;
    }

    private JsonObject findNews(String id) {
        for (JsonObject n : news) if (str(n, "newsId").equals(id)) return n;
        throw new Request.Fail("新闻不存在");
    }

    /** Without pid the top channel list; with pid its sub-channels (townships, then their tabs). */
    private JsonElement getChannels(Request r) {
        String pid = r.opt("pid");
        return array(pid == null ? channels : filter(children, "pid", pid));
    }

    // ---------------------------------------------------------------- livelihood Q&A (Jdms), votes

    private JsonElement getQuestionList(Request r) {
        String keywords = r.opt("keywords");
        String dept = r.opt("dept_code");
        int page = Math.max(1, r.num("p", 1));
        int size = Math.max(1, r.num("pageSize", 20));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject q : questions) {
            if ((dept == null || str(q, "dept_code").equals(dept)) && (keywords == null
                    || str(q, "title").contains(keywords) || str(q, "question").contains(keywords))) {
                list.add(q);
            }
        }
        // newest first
        list.sort((a, b) -> {
            int byDate = str(b, "entry_date").compareTo(str(a, "entry_date"));
            return byDate != 0 ? byDate : b.get("id").getAsInt() - a.get("id").getAsInt();
        });
        JsonArray out = new JsonArray();
        for (JsonObject q : page(list, page, size)) {
            JsonObject item = new JsonObject();
            item.addProperty("id", q.get("id").getAsInt());
            item.addProperty("title", str(q, "title"));
            // a question without a password has pwd null
            if (!str(q, "pwd").isEmpty()) item.addProperty("pwd", str(q, "pwd"));
            item.addProperty("reply", str(q, "reply").isEmpty() ? 0 : 1);
            item.addProperty("department", departName(str(q, "dept_code")));
            item.addProperty("pubtime", str(q, "entry_date"));
            out.add(item);
        }
        return out;
    }

    private JsonElement questionDetail(Request r) {
        JsonObject q = findQuestion(r.need("info_id", "缺少问题编号"));
        JsonObject out = new JsonObject();
        out.addProperty("department", departName(str(q, "dept_code")));
        for (String field : new String[]{"title", "entry_date", "petname", "question", "reply", "reply_date"}) {
            out.addProperty(field, str(q, field));
        }
        if (!str(q, "pwd").isEmpty()) out.addProperty("pwd", str(q, "pwd"));
        if (q.has("second")) {
            JsonObject second = q.getAsJsonObject("second");
            JsonObject info = new JsonObject();
            info.addProperty("username", str(q, "petname"));
            info.addProperty("petname", str(q, "petname"));
            info.addProperty("title", str(q, "title"));
            info.addProperty("department", departName(str(q, "dept_code")));
            for (String field : new String[]{"question", "entry_date", "reply", "reply_date"}) {
                info.addProperty(field, str(second, field));
            }
            info.addProperty("commentCount", filter(questionComments, "info_id", str(q, "id")).size());
            info.addProperty("secret", q.get("secret").getAsInt());
            if (!str(q, "pwd").isEmpty()) info.addProperty("pwd", str(q, "pwd"));
            out.add("secondInfo", info);
        }
        return out;
    }

    private JsonElement getQuestionComments(Request r) {
        List<JsonObject> list = filter(questionComments, "info_id", r.need("qid", "缺少问题编号"));
        list.sort((a, b) -> str(b, "pubtime").compareTo(str(a, "pubtime")));
        return array(page(list, Math.max(1, r.num("p", 1)), Math.max(1, r.num("pageSize", 20))));
    }

    /** Stores a question with every field sent; answers its new id as text. */
    private JsonElement doQuestion(Request r) {
        JsonObject q = new JsonObject();
        q.addProperty("id", nextQuestion++);
        q.addProperty("title", r.need("title", "请输入问题标题"));
        q.addProperty("question", r.need("question", "请输入问题内容"));
        for (String field : new String[]{"dept_code", "pwd", "petname", "contact", "email"}) {
            q.addProperty(field, r.opt(field) == null ? "" : r.opt(field));
        }
        for (String field : new String[]{"info_type", "secret", "country_id", "contact_open"}) {
            q.addProperty(field, r.num(field, 0));
        }
        q.addProperty("entry_date", now());
        questions.add(q);
        return new JsonPrimitive(str(q, "id"));
    }

    private JsonElement doSecondQuestion(Request r) {
        JsonObject q = findQuestion(r.need("info_id", "缺少问题编号"));
        if (q.has("second")) throw new Request.Fail("该问题已追问过");
        JsonObject second = new JsonObject();
        second.addProperty("question", r.need("question", "请输入追问内容"));
        second.addProperty("entry_date", now());
        q.add("second", second);
        JsonObject computed = new JsonObject();
        computed.addProperty("computed", 1);
        JsonArray out = new JsonArray();
        out.add(computed);
        return out;
    }

    /** Departments whose letter is one of the comma separated letters ("B" = the banks). */
    private JsonElement getDepts(Request r) {
        Set<String> letters = new HashSet<>(Arrays.asList(r.need("letter", "缺少字母").split(",")));
        JsonArray out = new JsonArray();
        for (JsonObject d : departs) {
            if (letters.contains(str(d, "letter"))) {
                JsonObject item = new JsonObject();
                item.addProperty("dept_code", str(d, "dept_code"));
                item.addProperty("dept_name", str(d, "dept_name"));
                out.add(item);
            }
        }
        return out;
    }

    private JsonElement vote(Request r) {
        r.need("info_id", "缺少投票编号");
        Map<String, String> parts = new LinkedHashMap<>();
        for (String field : new String[]{"tel", "info_id", "name", "content", "shebei"}) parts.put(field, r.params.get(field));
        votes.add(parts);
        return new JsonPrimitive("投票成功");
    }

    private JsonObject findQuestion(String id) {
        for (JsonObject q : questions) if (str(q, "id").equals(id)) return q;
        throw new Request.Fail("问题不存在");
    }

    private String departName(String code) {
        for (JsonObject d : departs) if (str(d, "dept_code").equals(code)) return str(d, "dept_name");
        return "";
    }

    // ---------------------------------------------------------------- neighbourhood posts (Round, Comment)

    /** Posts newest first, after the post lastbid, optionally by one author or with one tag. */
    private JsonElement getBids(Request r) {
        String author = r.opt("authorUid");
        String tag = r.opt("tags");
        int last = r.num("lastbid", Integer.MAX_VALUE);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : posts) {
            if (p.get("id").getAsInt() < last && (author == null || str(p, "uid").equals(author))
                    && (tag == null || p.getAsJsonArray("tags").contains(new JsonPrimitive(tag)))) {
                list.add(p);
            }
        }
        list.sort((a, b) -> b.get("id").getAsInt() - a.get("id").getAsInt());
        JsonArray out = new JsonArray();
        for (JsonObject p : list.subList(0, Math.min(Math.max(1, r.num("pageSize", 20)), list.size()))) {
            out.add(postOut(p, r.opt("uid")));
        }
        return out;
    }

    /** The AroundEntity of a post as the viewer uid sees it (isZan = whether uid liked it). */
    private JsonObject postOut(JsonObject p, String viewer) {
        JsonObject out = new JsonObject();
        out.addProperty("id", p.get("id").getAsInt());
        for (String field : new String[]{"uid", "author", "title", "content", "pubtime"}) out.addProperty(field, str(p, field));
        JsonObject author = user(str(p, "uid"));
        out.addProperty("authorpic", author == null ? UPLOADS : str(author, "pic"));
        out.add("images", copy(p.getAsJsonArray("images")));
        JsonArray tagList = new JsonArray();
        for (JsonElement id : p.getAsJsonArray("tags")) {
            for (JsonObject t : tags) if (str(t, "id").equals(id.getAsString())) tagList.add(copy(t));
        }
        out.add("tags", tagList);
        JsonArray commentList = postComments(str(p, "id"));
        out.add("comments", commentList);
        out.addProperty("commentcount", commentList.size());
        JsonArray likes = p.getAsJsonArray("likes");
        out.addProperty("zcount", likes.size());
        out.addProperty("isZan", viewer != null && likes.contains(new JsonPrimitive(viewer)) ? 1 : 0);
        return out;
    }

    /** The comments of a post, oldest first, as CommentBeans. */
    private JsonArray postComments(String pid) {
        List<JsonObject> list = filter(comments, "pid", pid);
        list.sort((a, b) -> a.get("id").getAsInt() - b.get("id").getAsInt());
        JsonArray out = new JsonArray();
        for (JsonObject c : list) out.add(commentOut(c));
        return out;
    }

    private JsonObject commentOut(JsonObject c) {
        JsonObject out = new JsonObject();
        out.addProperty("id", c.get("id").getAsInt());
        out.addProperty("uid", str(c, "uid"));
        out.addProperty("uname", nickname(str(c, "uid")));
        if (!str(c, "replyuid").isEmpty()) {
            out.addProperty("replyuid", str(c, "replyuid"));
            out.addProperty("replyuname", nickname(str(c, "replyuid")));
        }
        out.addProperty("content", str(c, "content"));
        out.addProperty("pubtime", str(c, "pubtime"));
        return out;
    }

    /** Multipart post: uid, author, title, content, [tags = one tag id]; files imgs[i]. Answers the new id. */
    private JsonElement bidAdd(Request r) {
        JsonObject u = findUser(r.need("uid", "请先登录"));
        String title = r.opt("title") == null ? "" : r.opt("title");
        String content = r.opt("content") == null ? "" : r.opt("content");
        if (title.trim().isEmpty() && content.trim().isEmpty()) throw new Request.Fail("请输入内容");
        JsonObject p = new JsonObject();
        p.addProperty("id", nextPost++);
        p.addProperty("uid", str(u, "uid"));
        p.addProperty("author", r.opt("author") == null ? str(u, "nickname") : r.opt("author"));
        p.addProperty("title", title);
        p.addProperty("content", content);
        p.addProperty("pubtime", now());
        // images in the order of their part index imgs[0], imgs[1], ...
        TreeMap<Integer, Request.Upload> ordered = new TreeMap<>();
        for (Map.Entry<String, Request.Upload> f : r.files.entrySet()) {
            String index = f.getKey().replaceAll("\\D", "");
            ordered.put(index.isEmpty() ? ordered.size() : Integer.parseInt(index), f.getValue());
        }
        JsonArray images = new JsonArray();
        for (Request.Upload upload : ordered.values()) images.add(store(upload));
        p.add("images", images);
        JsonArray tagIds = new JsonArray();
        if (r.opt("tags") != null) tagIds.add(r.opt("tags"));
        p.add("tags", tagIds);
        p.add("likes", new JsonArray());
        posts.add(p);
        return new JsonPrimitive(p.get("id").getAsInt());
    }

    /** Like (or cancel the like of) a post for uid; answers the new like count. */
    private JsonElement like(Request r, boolean up) {
        JsonPrimitive uid = new JsonPrimitive(str(findUser(r.need("uid", "请先登录")), "uid"));
        JsonArray likes = findPost(r.need("bidid", "缺少帖子编号")).getAsJsonArray("likes");
        if (up && likes.contains(uid)) throw new Request.Fail("已经赞过了");
        if (!up && !likes.contains(uid)) throw new Request.Fail("还没有赞过");
        if (up) likes.add(uid); else likes.remove(uid);
        return new JsonPrimitive(likes.size());
    }

    private JsonElement bidDelete(Request r) {
        JsonObject p = findPost(r.need("bidid", "缺少帖子编号"));
        if (!str(p, "uid").equals(r.opt("uid"))) throw new Request.Fail("只能删除自己发布的内容");
        posts.remove(p);
        comments.removeIf(c -> str(c, "pid").equals(str(p, "id")));
        return new JsonPrimitive(str(p, "id"));
    }

    /** A comment on post pid; replyuid names the commenter replied to (absent = on the post itself). */
    private JsonElement commentPub(Request r) {
        JsonObject u = findUser(r.need("uid", "请先登录"));
        String pid = r.need("pid", "缺少帖子编号");
        JsonObject c = new JsonObject();
        c.addProperty("id", nextComment++);
        c.addProperty("pid", pid);
        c.addProperty("uid", str(u, "uid"));
        if (r.opt("replyuid") != null) c.addProperty("replyuid", str(findUser(r.opt("replyuid")), "uid"));
        c.addProperty("content", r.need("content", "请输入评论内容"));
        c.addProperty("pubtime", now());
        comments.add(c);
        return commentOut(c);
    }

    /** Comments of pid, oldest first, after lastCommentId, at most limit of them. */
    private JsonElement getComments(Request r) {
        JsonArray all = postComments(r.need("pid", "缺少帖子编号"));
        int after = r.num("lastCommentId", 0);
        int limit = r.num("limit", Integer.MAX_VALUE);
        JsonArray out = new JsonArray();
        for (JsonElement c : all) {
            if (c.getAsJsonObject().get("id").getAsInt() > after && out.size() < limit) out.add(c);
        }
        return out;
    }

    private JsonObject findPost(String id) {
        for (JsonObject p : posts) if (str(p, "id").equals(id)) return p;
        throw new Request.Fail("帖子不存在");
    }

    /** Keeps an upload in memory and answers the URL it is served under. */
    private String store(Request.Upload upload) {
        String name = (nextUpload++) + "_" + upload.filename.replaceAll("[^A-Za-z0-9._-]", "_");
        uploads.put(name, upload.bytes);
        return UPLOADS + name;
    }

    // ---------------------------------------------------------------- accounts (Ucenter), favourites, push

    private JsonElement sendCode(Request r) {
        String mobile = r.need("mobile", "请输入手机号码");
        if (!mobile.matches("1\\d{10}")) throw new Request.Fail("手机号码格式不正确");
        String code = String.valueOf(1000 + random.nextInt(9000));
        codes.put(mobile, code);
        System.out.println("[stand-in server] SMS code for " + mobile + ": " + code);
        return new JsonPrimitive(mobile);
    }

    private void checkCode(String mobile, String code) {
        if (code == null || !code.equals(codes.get(mobile))) throw new Request.Fail("验证码错误");
    }

    /** By account + SMS code, or by a platform's loginUserId; an unknown user fails with "-1". */
    private JsonElement doLogin(Request r) {
        String account = r.opt("account");
        if (account != null) {
            checkCode(account, r.opt("yzcode"));
            for (JsonObject u : users) if (str(u, "account").equals(account)) return userOut(u);
            throw new Request.Fail("-1");
        }
        JsonObject u = platformUser(r.need("platform", "缺少登录方式"), r.need("loginUserId", "缺少登录账号"));
        if (u == null) throw new Request.Fail("-1");
        return userOut(u);
    }

    /**
     * Creates the user of account (after its SMS code) and binds the platform of loginUserInfo if
     * one is given; a registered account with a platform gets the platform bound instead.
     */
    private JsonElement doRegist(Request r) {
        String account = r.need("account", "请输入手机号码");
        checkCode(account, r.opt("yzcode"));
        JsonObject info = r.opt("loginUserInfo") == null ? new JsonObject()
                : StandInServer.GSON.fromJson(r.opt("loginUserInfo"), JsonObject.class);
        boolean hasPlatform = !str(info, "platform").isEmpty() && !str(info, "loginUserId").isEmpty();
        for (JsonObject u : users) {
            if (str(u, "account").equals(account)) {
                if (!hasPlatform) throw new Request.Fail("该手机号已注册");
                bind(u, info, false);
                return userOut(u);
            }
        }
        JsonObject u = new JsonObject();
        u.addProperty("uid", String.valueOf(nextUid++));
        u.addProperty("account", account);
        u.addProperty("nickname", "胶东头条网友" + account.substring(Math.max(0, account.length() - 4)));
        u.addProperty("sex", 0);
        u.addProperty("pic", UPLOADS);
        u.addProperty("province", "");
        u.addProperty("city", "");
        u.add("platform", new JsonArray());
        if (hasPlatform) bind(u, info, true);
        users.add(u);
        return userOut(u);
    }

    private JsonElement bindPlatform(Request r) {
        JsonObject u = findUser(r.need("uid", "请先登录"));
        JsonObject info = StandInServer.GSON.fromJson(r.need("loginUserInfo", "缺少第三方账号信息"), JsonObject.class);
        bind(u, info, r.num("saveUinfo", 0) == 1);
        return userOut(u);
    }

    /** Binds the platform account of a LoginUserInfo to u, taking its nickname, pic and sex if asked. */
    private void bind(JsonObject u, JsonObject info, boolean takeInfo) {
        String platform = str(info, "platform");
        String id = str(info, "loginUserId");
        JsonObject owner = platformUser(platform, id);
        if (owner != null && owner != u) throw new Request.Fail("该账号已绑定其他用户");
        JsonArray list = u.getAsJsonArray("platform");
        for (Iterator<JsonElement> it = list.iterator(); it.hasNext(); ) {
            if (str(it.next().getAsJsonObject(), "platform").equals(platform)) it.remove();
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("platform", platform);
        bean.addProperty("platformid", id);
        bean.addProperty("uid", str(u, "uid"));
        list.add(bean);
        if (takeInfo) {
            if (!str(info, "nickname").isEmpty()) u.addProperty("nickname", str(info, "nickname"));
            if (!str(info, "pic").isEmpty()) u.addProperty("pic", str(info, "pic"));
            if (str(info, "sex").matches("\\d+")) u.addProperty("sex", Integer.parseInt(str(info, "sex")));
        }
    }

    private JsonElement unbindPlatform(Request r) {
        JsonObject u = findUser(r.need("uid", "请先登录"));
        String platform = r.need("platform", "缺少登录方式");
        String id = r.need("platformid", "缺少第三方账号");
        for (Iterator<JsonElement> it = u.getAsJsonArray("platform").iterator(); it.hasNext(); ) {
            JsonObject bean = it.next().getAsJsonObject();
            if (str(bean, "platform").equals(platform) && str(bean, "platformid").equals(id)) {
                it.remove();
                return userOut(u);
            }
        }
        throw new Request.Fail("未绑定该账号");
    }

    private JsonObject platformUser(String platform, String id) {
        for (JsonObject u : users) {
            for (JsonElement bean : u.getAsJsonArray("platform")) {
                if (str(bean.getAsJsonObject(), "platform").equals(platform)
                        && str(bean.getAsJsonObject(), "platformid").equals(id)) {
                    return u;
                }
            }
        }
        return null;
    }

    /** Changes the account to a new mobile, with the SMS code sent to that mobile. */
    private JsonElement resetMobile(Request r) {
        JsonObject u = findUser(r.need("uid", "请先登录"));
        String mobile = r.need("mobile", "请输入手机号码");
        checkCode(mobile, r.opt("yzcode"));
        for (JsonObject other : users) {
            if (other != u && str(other, "account").equals(mobile)) throw new Request.Fail("该手机号已注册");
        }
        u.addProperty("account", mobile);
        return userOut(u);
    }

    /** Multipart: uid, [nickname], [sex], [file pic]; answers the UpdateUserEntity {nickname, pic, sex}. */
    private JsonElement modifyUinfo(Request r) {
        JsonObject u = findUser(r.need("uid", "请先登录"));
        if (r.opt("nickname") != null) u.addProperty("nickname", r.opt("nickname"));
        if (r.opt("sex") != null) u.addProperty("sex", r.num("sex", 0));
        Request.Upload pic = r.files.get("pic");
        if (pic != null) u.addProperty("pic", store(pic));
        JsonObject out = new JsonObject();
        out.addProperty("nickname", str(u, "nickname"));
        out.addProperty("pic", str(u, "pic"));
        out.addProperty("sex", u.get("sex").getAsInt());
        return out;
    }

    /** Records a favourite (once per uid, type and item) and answers {"scalar": record id}. */
    private JsonElement doFavor(Request r) {
        String uid = str(findUser(r.need("uid", "请先登录")), "uid");
        String favorid = r.need("favorid", "缺少收藏内容");
        String type = r.need("type", "缺少收藏类型");
        JsonObject record = null;
        for (JsonObject f : favors) {
            if (str(f, "uid").equals(uid) && str(f, "type").equals(type) && str(f, "favorid").equals(favorid)) record = f;
        }
        if (record == null) {
            record = new JsonObject();
            record.addProperty("id", String.valueOf(nextFavor++));
            record.addProperty("favorid", favorid);
            record.addProperty("favortitle", r.opt("favortitle") == null ? "" : r.opt("favortitle"));
            record.addProperty("uid", uid);
            record.addProperty("type", type);
            record.addProperty("ext", r.opt("ext") == null ? "" : r.opt("ext"));
            favors.add(record);
        }
        JsonObject out = new JsonObject();
        out.addProperty("scalar", str(record, "id"));
        return out;
    }

    private JsonElement getFavor(Request r) {
        String uid = r.need("uid", "请先登录");
        String type = r.opt("type");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject f : favors) {
            if (str(f, "uid").equals(uid) && (type == null || str(f, "type").equals(type))) list.add(f);
        }
        list.sort((a, b) -> compareIds(str(b, "id"), str(a, "id")));
        return array(list);
    }

    private JsonElement favorCancel(Request r) {
        String id = r.need("id", "缺少收藏编号");
        if (!favors.removeIf(f -> str(f, "id").equals(id))) throw new Request.Fail("收藏不存在");
        return new JsonPrimitive(id);
    }

    private JsonElement bindClientid(Request r) {
        String clientid = r.need("clientid", "缺少推送编号");
        String uid = r.opt("uid");
        clientIds.put(uid == null ? "" : uid, clientid);
        return new JsonPrimitive(clientid);
    }

    private JsonObject findUser(String uid) {
        JsonObject u = user(uid);
        if (u == null) throw new Request.Fail("用户不存在");
        return u;
    }

    private JsonObject user(String uid) {
        for (JsonObject u : users) if (str(u, "uid").equals(uid)) return u;
        return null;
    }

    private String nickname(String uid) {
        JsonObject u = user(uid);
        return u == null ? "" : str(u, "nickname");
    }

    private static JsonObject userOut(JsonObject u) {
        return copy(u);
    }

    // ---------------------------------------------------------------- helpers

    /** A deep copy (Gson 2.7, which the app uses, has no public deepCopy). */
    @SuppressWarnings("unchecked")
    static <T extends JsonElement> T copy(T element) {
        return (T) new JsonParser().parse(element.toString());
    }

    /** A seeded image name becomes a URL of the image host; URLs stay as they are. */
    private static String image(String name) {
        return name.isEmpty() || name.startsWith("http") ? name : IMAGES + name;
    }

    private static List<JsonObject> list(JsonArray array) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : array) out.add(e.getAsJsonObject());
        return out;
    }

    private static JsonArray array(List<JsonObject> list) {
        JsonArray out = new JsonArray();
        for (JsonObject o : list) out.add(copy(o));
        return out;
    }

    /** The records whose key equals value (all of them when value is null). */
    private static List<JsonObject> filter(List<JsonObject> list, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list) if (value == null || str(o, key).equals(value)) out.add(o);
        return out;
    }

    private static <T> List<T> page(List<T> list, int page, int size) {
        int from = Math.min((page - 1) * size, list.size());
        return list.subList(from, Math.min(from + size, list.size()));
    }

    /** The member as text, "" when absent or null. */
    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e instanceof JsonNull ? "" : e.getAsString();
    }

    private static int compareIds(String a, String b) {
        return a.length() != b.length() ? a.length() - b.length() : a.compareTo(b);
    }

    private static int maxId(List<JsonObject> list, String key) {
        int max = 0;
        for (JsonObject o : list) max = Math.max(max, Integer.parseInt(str(o, key)));
        return max;
    }

    private static String last(String url) {
        return url.substring(url.lastIndexOf('/') + 1);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
