/*
 * Drives the app's Api classes through HttpManager.getInstance().doHttpDeal against the local
 * server that setUp starts, and checks what reaches each listener. Every request goes through run,
 * which counts the callbacks on a Reply and requires exactly one. The tests cover news paging by a
 * last-id cursor, the code, login and register sequence, adding and cancelling favourites, a post
 * with an image, asking a question, the offline cache fallback, and how server errors reach
 * onError and the toast. The cache test switches TestSupport.offline and switches it back in a
 * finally block, so the tests after it run online.
 */
package talratix.com.fushantv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import talratix.com.fushantv.entities.AroundEntity;
import talratix.com.fushantv.entities.CacheEntity;
import talratix.com.fushantv.entities.NewList;
import talratix.com.fushantv.entities.ShouCang;
import talratix.com.fushantv.entities.ShouCangList;
import talratix.com.fushantv.entities.StripTwo;
import talratix.com.fushantv.entities.UserEntity;
import talratix.com.fushantv.http.api.AskQuestionApi;
import talratix.com.fushantv.http.api.BidAddApi;
import talratix.com.fushantv.http.api.BidListApi;
import talratix.com.fushantv.http.api.DeleteShouCangApi;
import talratix.com.fushantv.http.api.LoginApi;
import talratix.com.fushantv.http.api.NewListApi;
import talratix.com.fushantv.http.api.RegistApi;
import talratix.com.fushantv.http.api.ShouCangApi;
import talratix.com.fushantv.http.api.ShouCangListAPI;
import talratix.com.fushantv.http.api.StripTwoApi;
import talratix.com.fushantv.http.api.YZCodeApi;
import talratix.com.fushantv.server.StandInServer;

/**
 * The request layer as the app's jobs use it: the app's Api classes through HttpManager against
 * the stand-in server, one test per area, then the cache and error rules.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpApiJobsTest {

    /**
     * Sent as a long and compared back as a string on every returned item, so it must parse as a
     * long and come back from the server unchanged.
     */
    private static final String CHANNEL = "15012000000000000";

    /** What one request delivered: onNext's data, onCacheNext's raw reply or onError's message. */
    private static final class Reply<T> extends HttpOnNextListener<T> {
        T data;
        String cached;
        /**
         * Only the message is kept, so tests compare the server's error code or text directly, for
         * example "-1" for an unknown account.
         */
        String error;
        /**
         * Each of the three callbacks increments this, so run can wait for the first callback and
         * then check that no second one followed.
         */
        int calls;

        @Override
        public void onNext(T t) {
            data = t;
            calls++;
        }

        @Override
        public void onCacheNext(String json) {
            cached = json;
            calls++;
        }

        @Override
        public void onError(Throwable e) {
            error = e.getMessage();
            calls++;
        }
    }

    /** Runs the request and waits for its one callback (and a little more, to catch a second). */
    private static <T> Reply<T> run(BaseApi api, Reply<T> reply) throws Exception {
        // The callback can arrive after doHttpDeal returns, so the next line polls until calls is
        // non-zero instead of reading the result at once.
        HttpManager.getInstance().doHttpDeal(api);
        TestSupport.waitFor(() -> reply.calls > 0);
        // The extra idle time gives a second callback a chance to land before the count is
        // asserted, so a request that answered twice would fail here.
        TestSupport.idle(50);
        assertEquals(1, reply.calls);
        return reply;
    }

    private static RequestBody text(String s) {
        // BidAddApi takes its form fields as RequestBody parts rather than strings, so each text
        // value is wrapped here.
        return RequestBody.create(MediaType.parse("text/html"), s);
    }

    /**
     * Fetches a page of ten items for CHANNEL. A null lastId asks for the first page, and cache
     * and mothed choose whether the reply is stored and under which key. Any error fails the test,
     * so callers only ever receive data.
     */
    private static List<NewList> newsPage(String lastId, boolean cache, String mothed) throws Exception {
        Reply<List<NewList>> reply = new Reply<>();
        NewListApi api = new NewListApi(reply, null);
        api.setChannelid(Long.parseLong(CHANNEL));
        api.setPage_count(10);
        api.setLast_newsid(lastId);
        api.setCache(cache);
        api.setMothed(mothed);
        run(api, reply);
        assertNull(reply.error);
        return reply.data;
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
    }

    @Test
    public void newsListPagesWithTheLastIdCursor() throws Exception {
        List<NewList> first = newsPage(null, false, null);
        assertEquals(10, first.size());
        // The tenth item's id is the cursor for the next page, which must start after it. No id
        // may repeat between the pages, and every item must belong to CHANNEL.
        List<NewList> second = newsPage(first.get(9).getNewsId(), false, null);
        assertFalse(second.isEmpty());
        List<String> ids = new ArrayList<>();
        for (NewList n : first) ids.add(n.getNewsId());
        for (NewList n : second) {
            assertFalse(ids.contains(n.getNewsId()));
            assertEquals(CHANNEL, n.getChannelId());
        }
        // newest first across the page boundary
        assertTrue(first.get(9).getPubDate().compareTo(second.get(0).getPubDate()) > 0);
    }

    @Test
    public void unknownAccountGivesMinusOneThenRegisterAndLogin() throws Exception {
        String mobile = "13912340001";
        Reply<Object> sent = new Reply<>();
        YZCodeApi codeApi = new YZCodeApi(sent, null);
        codeApi.setMobile(mobile);
        assertNull(run(codeApi, sent).error);
        // Takes the code from the server's own record for this number, since the test has no other
        // way to receive it.
        String code = StandInServer.lastCode(mobile);
        assertNotNull(code);

        Reply<UserEntity> login = new Reply<>();
        run(login(mobile, code, login), login);
        // Before registration the server answers login with "-1", and HttpManager delivers that as
        // the onError message rather than through onNext.
        assertEquals("-1", login.error);

        Reply<UserEntity> regist = new Reply<>();
        RegistApi registApi = new RegistApi(regist, null);
        registApi.setAccount(mobile);
        registApi.setYzcode(code);
        run(registApi, regist);
        assertNotNull(regist.data.getUid());

        Reply<UserEntity> again = new Reply<>();
        run(login(mobile, code, again), again);
        // Logging in again with the same number and code must return the uid that registration
        // created, so one code serves both the register and the login requests.
        assertEquals(regist.data.getUid(), again.data.getUid());
        assertEquals(mobile, again.data.getAccount());
    }

    private static LoginApi login(String mobile, String code, Reply<UserEntity> reply) {
        LoginApi api = new LoginApi(reply, null);
        api.setAccount(mobile);
        api.setYzcode(code);
        return api;
    }

    @Test
    public void favouriteAppearsInTheListAndGoesOnCancel() throws Exception {
        Reply<ShouCang> added = new Reply<>();
        ShouCangApi add = new ShouCangApi(added, null);
        add.setUid("1002");
        add.setFavorid("110004");
        add.setFavortitle("困难群众冬季取暖补贴发放");
        add.setType("news");
        add.setExt("{\"newsId\":\"110004\"}");
        assertNull(run(add, added).error);
        // getScalar carries the id of the new favourite record. Cancelling deletes by this id, not
        // by favorid.
        String id = added.data.getScalar();
        assertNotNull(id);
        assertTrue(favouriteIds().contains(id));

        Reply<Object> cancelled = new Reply<>();
        DeleteShouCangApi cancel = new DeleteShouCangApi(cancelled, null);
        cancel.setId(id);
        assertNull(run(cancel, cancelled).error);
        assertFalse(favouriteIds().contains(id));
    }

    /**
     * Lists the news favourites of user 1002, the same uid and type that the add used, and
     * collects their record ids for the membership checks.
     */
    private static List<String> favouriteIds() throws Exception {
        Reply<List<ShouCangList>> reply = new Reply<>();
        ShouCangListAPI api = new ShouCangListAPI(reply, null);
        api.setUid("1002");
        api.setType("news");
        List<String> ids = new ArrayList<>();
        for (ShouCangList f : run(api, reply).data) ids.add(f.getId());
        return ids;
    }

    @Test
    public void postWithImageAndAskedQuestionAppearInTheirLists() throws Exception {
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        Reply<Object> posted = new Reply<>();
        BidAddApi add = new BidAddApi(posted, null);
        add.setUid(text("1002"));
        add.setAuthor(text("清洋河畔"));
        add.setTitle(text("门楼水库边的晚霞"));
        add.setContent(text("今天傍晚拍的"));
        // The map key puts a filename after the part name. When the key is placed inside the
        // quoted name of a Content-Disposition header, the part is sent as file sky.png under the
        // field imgs[0].
        add.setFiles(Collections.singletonMap("imgs[0]\"; filename=\"sky.png",
                RequestBody.create(MediaType.parse("image/*"), png)));
        assertNull(run(add, posted).error);

        Reply<List<AroundEntity>> bids = new Reply<>();
        BidListApi list = new BidListApi(bids, null);
        list.setUid("1002");
        list.setPageSize(10);
        // Uses a mothed value unique to this test, the same field the cache test uses as its cache
        // key.
        list.setMothed("HttpApiJobsTest/bids");
        // Index 0 must be the post just added, with its one uploaded image.
        AroundEntity newest = run(list, bids).data.get(0);
        assertEquals("门楼水库边的晚霞", newest.getTitle());
        assertEquals(1, newest.getImages().size());
        // Opens the image URL returned by the server directly, reads the uploaded length and
        // compares the bytes.
        try (InputStream in = new URL(newest.getImages().get(0)).openStream()) {
            byte[] served = new byte[png.length];
            assertEquals(png.length, in.read(served));
            assertArrayEquals(png, served);
        }

        Reply<String> asked = new Reply<>();
        AskQuestionApi ask = new AskQuestionApi(asked, null);
        ask.setTitle("福新街道井盖松动");
        ask.setQuestion("井盖一踩就响，请尽快维修。");
        ask.setPetname("清洋河畔");
        // The data of AskQuestionApi is the new question's id as a string. StripTwo ids are
        // numeric, which is why String.valueOf is used below.
        String qid = run(ask, asked).data;
        Reply<List<StripTwo>> questions = new Reply<>();
        StripTwoApi strip = new StripTwoApi(questions, null);
        strip.setKeywords("福新街道井盖");
        strip.setP(1);
        strip.setPageSize(20);
        List<StripTwo> found = run(strip, questions).data;
        assertEquals(1, found.size());
        assertEquals(qid, String.valueOf(found.get(0).getId()));
    }

    @Test
    public void cacheServesTheStoredReplyOnlyWhenOfflineAndOn() throws Exception {
        String key = "HttpApiJobsTest/news";
        // The first fetch is online with the cache on, which stores the reply under key for the
        // offline requests below.
        List<NewList> online = newsPage(null, true, key);
        try {
            // While offline, a request with the same mothed must be answered from the store
            // through onCacheNext as raw JSON, not through onNext.
            TestSupport.offline(true);
            Reply<List<NewList>> cached = new Reply<>();
            NewListApi api = new NewListApi(cached, null);
            api.setChannelid(Long.parseLong(CHANNEL));
            api.setPage_count(10);
            api.setMothed(key);
            run(api, cached);
            // The raw JSON is a CacheEntity whose data holds the list. Its first id must equal the
            // first id of the online page.
            CacheEntity<List<NewList>> stored = new Gson().fromJson(cached.cached,
                    new TypeToken<CacheEntity<List<NewList>>>() { }.getType());
            assertEquals(online.get(0).getNewsId(), stored.getData().get(0).getNewsId());

            // cache off, or nothing stored under the key: the failure itself
            Reply<List<NewList>> off = new Reply<>();
            NewListApi uncached = new NewListApi(off, null);
            uncached.setChannelid(Long.parseLong(CHANNEL));
            uncached.setMothed(key);
            uncached.setCache(false);
            // With setCache(false) the stored reply is ignored even under the same key, so the
            // offline failure reaches onError.
            assertNotNull(run(uncached, off).error);
            Reply<List<NewList>> nothing = new Reply<>();
            NewListApi unknown = new NewListApi(nothing, null);
            unknown.setChannelid(Long.parseLong(CHANNEL));
            unknown.setMothed(key + "/never");
            // A key under which nothing was ever stored also ends in onError.
            assertNotNull(run(unknown, nothing).error);
        } finally {
            // Runs in finally so that a failed assertion cannot leave the later tests offline.
            TestSupport.offline(false);
        }
        // online again, the network wins over the stored reply
        assertEquals(online.size(), newsPage(null, true, key).size());
    }

    @Test
    public void serverFailureReachesOnErrorWithItsMessageAndToast() throws Exception {
        // Clears the recorded toasts so the latest-toast check sees only the toast from this
        // request.
        ShadowToast.reset();
        Reply<Object> shown = new Reply<>();
        DeleteShouCangApi api = new DeleteShouCangApi(shown, null);
        // No favourite has this id. The server's error text becomes both the onError message and
        // the toast.
        api.setId("999999");
        assertEquals("收藏不存在", run(api, shown).error);
        assertEquals("收藏不存在", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        Reply<Object> quiet = new Reply<>();
        YZCodeApi code = new YZCodeApi(quiet, null);
        code.setMobile("12345");
        // With showErrorToast off, the message still reaches onError, but no toast is recorded.
        code.setShowErrorToast(false);
        assertEquals("手机号码格式不正确", run(code, quiet).error);
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
