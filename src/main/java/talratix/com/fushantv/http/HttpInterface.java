/*
 * Declares the server API as a Retrofit interface. Each method maps to one relative path resolved
 * against the Retrofit base URL, and most send their arguments as query parameters. Each method
 * returns an RxJava Observable of BaseResultEntity wrapping the typed payload; the request is made
 * only when that Observable is subscribed. Several paths back more than one method with different
 * parameters or result types: News/getBlockNews, News/getChannels, Round/bidAdd and
 * Ucenter/modifyUinfo. Multipart methods send each RequestBody as a named form part.
 */
package talratix.com.fushantv.http;

import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseResultEntity;

import java.util.List;
import java.util.Map;

import talratix.com.fushantv.entities.AdvEntity;
import talratix.com.fushantv.entities.AroundEntity;
import talratix.com.fushantv.entities.AskContent;
import talratix.com.fushantv.entities.ChildrenChannel;
import talratix.com.fushantv.entities.LiveChannel;
import talratix.com.fushantv.entities.LiveGoodComments;
import talratix.com.fushantv.entities.LivehoodDepart;
import talratix.com.fushantv.entities.LivelihoodDetails;
import talratix.com.fushantv.entities.NewList;
import talratix.com.fushantv.entities.NewsChannelEntity;
import talratix.com.fushantv.entities.ShouCang;
import talratix.com.fushantv.entities.ShouCangList;
import talratix.com.fushantv.entities.StripTwo;
import talratix.com.fushantv.entities.SystemConfigEntity;
import talratix.com.fushantv.entities.TagEntity;
import talratix.com.fushantv.entities.UpdateEntity;
import talratix.com.fushantv.entities.UpdateUserEntity;
import talratix.com.fushantv.entities.UserEntity;
import talratix.com.fushantv.entities.VodChannel;

import okhttp3.RequestBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 接口
 */
public interface HttpInterface {

    /**
     * 得到首页顶部轮播列表
     *
     * @return
     */
    @GET("News/getBlockNews")
    Observable<BaseResultEntity<List<NewList>>> getBanner(@Query("guideid") String guideid);

    /**
     * 得到首页频道列表
     *
     * @return
     */
    @GET("News/getChannels")
    Observable<BaseResultEntity<List<NewsChannelEntity>>> getNewSlideList();

    /**
     * 得到栏目新闻列表
     *
     * @return
     */
    @GET("News/getNews")
    Observable<BaseResultEntity<List<NewList>>> getNewList(@Query("channelid") long channelid,
                                                           @Query("related") boolean related,
                                                           @Query("orderby") String orderby,
                                                           @Query("news_type") int news_type,
                                                           @Query("page_count") int page_count,
                                                           @Query("last_newsid") String last_newsid,
                                                           @Query("uid") String uid);

    /**
     * 得到Block列表
     *
     * @return
     */
    @GET("News/getBlockNews")
    Observable<BaseResultEntity<List<NewList>>> getBlockNewList(@Query("guideid") String guideid,
                                                                @Query("related") boolean related,
                                                                @Query("orderby") String orderby);

    /**
     * 得到新闻详情
     *
     * @return
     */
    @GET("News/getNewsInfo")
    Observable<BaseResultEntity<NewList>> getNewDetails(@Query("newsid") String newsid);

    /**
     * 获取启动图
     *
     * @return
     */
    @GET("Adv/getAdv")
    Observable<BaseResultEntity<AdvEntity>> getAdv(@Query("width") int width, @Query("height") int height);

    /**
     * 得到电视节目列表
     *
     * @return
     */
    @GET("News/gettv")
    Observable<BaseResultEntity<List<VodChannel>>> getVodChannels(@Query("channelid") String channleid);


    /**
     * 得到直播列表
     *
     * @return
     */
    @GET("Live/getLive")
    Observable<BaseResultEntity<List<LiveChannel>>> getLiveChannels(@Query("lcatid") String lcatid);

    /**
     * 得到点播列表
     *
     * @return
     */
    @GET("News/getChannels")
    Observable<BaseResultEntity<List<ChildrenChannel>>> getVodListByChannelid(@Query("pid") String pid);

    /**
     * 得到滚动通知内容
     *
     * @return
     */
    @GET("Jdms/getQuestionList")
    Observable<BaseResultEntity<List<StripTwo>>> getStripTwo(@Query("info_id") int info_id,
                                                             @Query("info_type") int info_type,
                                                             @Query("p") int p,
                                                             @Query("pageSize") int pageSize,
                                                             @Query("keywords") Object keywords,
                                                             @Query("dept_code") String dept_code,
                                                             @Query("title") String title,
                                                             @Query("petname") String petname,
                                                             @Query("updateTime") String updateTime,
                                                             @Query("checked") String checked,
                                                             @Query("logic") String logic);

    /**
     * 民生详情
     *
     * @param info_id
     * @param checked
     * @return
     */
    @GET("Jdms/questionDetail")
    Observable<BaseResultEntity<LivelihoodDetails>> getLiveDetails(@Query("info_id") int info_id,
                                                                   @Query("checked") int checked);

    /**
     * 留言公开评价
     *
     * @param qid
     * @param p
     * @param pageSize
     * @param updateTime
     * @param logic
     * @return
     */
    @GET("Jdms/getComment")
    Observable<BaseResultEntity<List<LiveGoodComments>>> getLiceHoodComments(@Query("qid") int qid,
                                                                             @Query("p") int p,
                                                                             @Query("pageSize") int pageSize,
                                                                             @Query("updateTime") String updateTime,
                                                                             @Query("logic") String logic);

    /**
     * 留言第一步
     *
     * @param info_type  //问题咨询ID
     * @param secret 是否保密，1保密0不保密
     * @return
     */
    @GET("Jdms/doQuestion")
    Observable<BaseResultEntity<String>> getAskQuestion(@Query("title") String title,
                                                        @Query("question") String question,
                                                        @Query("info_type") int info_type,
                                                        @Query("secret") int secret,
                                                        @Query("pwd") String pwd,
                                                        @Query("dept_code") String dept_code,
                                                        @Query("country_id") int country_id,
                                                        @Query("petname") String petname,
                                                        @Query("contact") String contact,
                                                        @Query("contact_open") int contact_open,
                                                        @Query("email") String email);

    /**
     * 留言第二步
     *
     * @param info_id  上一步返回的info_id
     * @param question 留言内容
     * @return
     */
    @GET("Jdms/doSecondQuestion/")
    Observable<BaseResultEntity<List<AskContent>>> getAskContent(@Query("info_id") int info_id,
                                                                 @Query("question") String question);

    /**
     * 获得所有首字母部门数据
     *
     * @param letter
     * @return
     */
    @GET("Jdms/getDepts")
    Observable<BaseResultEntity<List<LivehoodDepart>>> getDepartsByLetter(@Query("letter") String letter);

    /**
     * Multipart POST whose path, unlike the rest, includes form/index.php. It sends five named
     * parts (tel, info_id, name, content, shebei) and expects a String payload. Every argument is
     * a RequestBody, so callers must wrap plain values before calling.
     */
    @Multipart
    @POST("form/index.php/Lyf/tou")
    Observable<BaseResultEntity<String>> sendToupiao(@Part("tel") RequestBody tel,
                                                     @Part("info_id") RequestBody info_id,
                                                     @Part("name") RequestBody name,
                                                     @Part("content") RequestBody content,
                                                     @Part("shebei") RequestBody shebei);

    /**
     * 添加评论
     *
     * @param pid    新闻ID
     * @param uid    登入成功后个人id（可空）
     * @param repuid 评论人id（可空）
     * @param value  评论值
     * @return
     */
    @GET("Comment/commentPub")
    Observable<BaseResultEntity<Object>> commentPub(@Query("uid") String uid,
                                                    @Query("pid") String pid,
                                                    @Query("replyuid") String repuid,
                                                    @Query("content") String value);


    /**
     * 得到评论列表
     *
     * @param pid           新闻ID
     * @param limit         获取数量
     * @param lastCommentId 最后一个评论ID（可空）
     * @return
     */
    @GET("Comment/getComments")
    Observable<BaseResultEntity<List<AroundEntity.CommentBean>>> getComments(@Query("pid") String pid,
                                                                             @Query("limit") String limit,
                                                                             @Query("lastCommentId") String lastCommentId);

    /**
     * 周边页面
     *
     * @param uid     可空
     * @param lastbid 可空
     * @param pageSize 每页数量
     * @return
     */
    @GET("Round/getBids")
    Observable<BaseResultEntity<List<AroundEntity>>> getBids(@Query("uid") String uid,
                                                             @Query("authorUid") String authorUid,
                                                             @Query("lastbid") String lastbid,
                                                             @Query("pageSize") int pageSize,
                                                             @Query("tags") String tags);


    /**
     * Asks for an Integer result for one bidid; no uid is sent.
     */
    @GET("Round/getZcountByBidid")
    Observable<BaseResultEntity<Integer>> getZcountByBidid(@Query("bidid") String bidid);

    /**
     * Sends the same uid and bidid pair as bidupCancel, which calls a separate path for the
     * reverse action; both return an untyped Object payload.
     */
    @GET("Round/doBidup")
    Observable<BaseResultEntity<Object>> doBidUp(@Query("uid") String uid,
                                                 @Query("bidid") String bidid);

    /**
     * Takes exactly the parameters of doBidUp, so a caller can switch between the two with the
     * same values.
     */
    @GET("Round/bidupCancel")
    Observable<BaseResultEntity<Object>> bidupCancel(@Query("uid") String uid,
                                                     @Query("bidid") String bidid);

    /**
     * Sends uid together with bidid, so the request carries the caller's id along with the target
     * bid.
     */
    @GET("Round/bidDelete")
    Observable<BaseResultEntity<Object>> bidDel(@Query("uid") String uid,
                                                @Query("bidid") String bidid);

    /**
     * Variant of bidAdd with attachments: each entry in files becomes its own part, named by the
     * map key. Retrofit rejects a null map and null keys or values, so callers with no files use
     * the overload below.
     */
    @Multipart
    @POST("Round/bidAdd")
    Observable<BaseResultEntity<Object>> bidAdd(@Part("uid") RequestBody uid,
                                                @Part("author") RequestBody author,
                                                @Part("title") RequestBody title,
                                                @Part("content") RequestBody content,
                                                @Part("tags") RequestBody tags,
                                                @PartMap Map<String, RequestBody> files);

    /**
     * Same path and text parts as the overload above but with no files part, for posts that carry
     * only uid, author, title, content and tags.
     */
    @Multipart
    @POST("Round/bidAdd")
    Observable<BaseResultEntity<Object>> bidAdd(@Part("uid") RequestBody uid,
                                                @Part("author") RequestBody author,
                                                @Part("title") RequestBody title,
                                                @Part("content") RequestBody content,
                                                @Part("tags") RequestBody tags);

    /**
     * Takes no parameters and returns the full TagEntity list in one response.
     */
    @GET("Round/getTagsByChannel")
    Observable<BaseResultEntity<List<TagEntity>>> getTagsByChannel();


    /**
     * 版本更新
     *
     * @param version
     * @return
     */
    @GET("Update/checkVersion")
    Observable<BaseResultEntity<UpdateEntity>> checkVersion(@Query("version") String version);

    /**
     * 得到用户信息
     *
     * @param uid
     * @return
     */
    @GET("Ucenter/getUinfo")
    Observable<BaseResultEntity<UserEntity>> getUinfo(@Query("uid") String uid);

    /**
     * 获取系统配置
     *
     * @return
     */
    @GET("Config/getSystemConfig")
    Observable<BaseResultEntity<SystemConfigEntity>> getSystemConfig();

    /**
     * Registers with account, yzcode, loginUserInfo and source, and returns the created
     * UserEntity. Retrofit leaves out query parameters whose value is null.
     */
    @GET("Ucenter/doRegist")
    Observable<BaseResultEntity<UserEntity>> doRegist(@Query("account") String account,
                                                      @Query("yzcode") String yzcode,
                                                      @Query("loginUserInfo") String loginUserInfo,
                                                      @Query("source") String source);

    /**
     * Shares account and yzcode with doRegist but sends loginUserId and platform in place of
     * loginUserInfo and source. It returns a UserEntity as well.
     */
    @GET("Ucenter/doLogin")
    Observable<BaseResultEntity<UserEntity>> doLogin(@Query("account") String account,
                                                     @Query("yzcode") String yzcode,
                                                     @Query("loginUserId") String loginUserId,
                                                     @Query("platform") String platform);

    /**
     * Links a platform to an existing uid using loginUserInfo. saveUinfo is sent as an int query
     * value.
     */
    @GET("Ucenter/bindPlatform")
    Observable<BaseResultEntity<Object>> bindPlatform(@Query("uid") String uid,
                                                      @Query("loginUserInfo") String loginUserInfo,
                                                      @Query("saveUinfo") int saveUinfo);

    /**
     * Identifies the link to remove by platform and platformid, the same two fields a
     * UserEntity.PlatformBean holds.
     */
    @GET("Ucenter/unbindPlatform")
    Observable<BaseResultEntity<Object>> unbindPlatform(@Query("uid") String uid,
                                                        @Query("platform") String platform,
                                                        @Query("platformid") String platformid);

    /**
     * Sends a yzcode together with the new mobile, using the same query name as doRegist and
     * doLogin.
     */
    @GET("Ucenter/resetMobile")
    Observable<BaseResultEntity<Object>> resetMobile(@Query("uid") String uid,
                                                     @Query("mobile") String mobile,
                                                     @Query("yzcode") String yzcode);

    /**
     * Profile update that includes a picture: the pic map's entries become parts named by their
     * keys and must be non-null. uid, nickname and sex are sent as single named parts.
     */
    @Multipart
    @POST("Ucenter/modifyUinfo")
    Observable<BaseResultEntity<UpdateUserEntity>> modifyUinfo(@Part("uid") RequestBody uid,
                                                               @Part("nickname") RequestBody nickname,
                                                               @PartMap Map<String, RequestBody> pic,
                                                               @Part("sex") RequestBody sex);

    /**
     * Same path and result type as the overload above, with no picture parts, for updates that
     * change only nickname or sex.
     */
    @Multipart
    @POST("Ucenter/modifyUinfo")
    Observable<BaseResultEntity<UpdateUserEntity>> modifyUinfo(@Part("uid") RequestBody uid,
                                                               @Part("nickname") RequestBody nickname,
                                                               @Part("sex") RequestBody sex);

    /**
     * Sends only the mobile number; the payload is untyped, so callers rely on the wrapper fields
     * of BaseResultEntity.
     */
    @GET("Ucenter/sendCode")
    Observable<BaseResultEntity<Object>> sendCode(@Query("mobile") String mobile);

    /**
     * Adds a favourite from five string queries and returns a ShouCang payload.
     */
    @GET("Ucenter/doFavor")
    Observable<BaseResultEntity<ShouCang>> getNewShouCang(@Query("favortitle") String favortitle,
                                                          @Query("favorid") String favorid,
                                                          @Query("uid") String uid,
                                                          @Query("type") String type,
                                                          @Query("ext") String ext);

    /**
     * Cancels a favourite by its id alone; no uid or type is sent.
     */
    @GET("Ucenter/favorCancel")
    Observable<BaseResultEntity<Object>> getdeleteShouCang(@Query("id") String id);

    /**
     * Lists favourites filtered by uid and type.
     */
    @GET("Ucenter/getFavor")
    Observable<BaseResultEntity<List<ShouCangList>>> getNewShouCangList(@Query("uid") String uid,
                                                                        @Query("type") String type);

    /**
     * Associates a clientid with a uid and returns an untyped Object payload.
     */
    @GET("Push/bindClientid")
    Observable<BaseResultEntity<Object>> bindClientid(@Query("uid") String uid,
                                                      @Query("clientid") String clientid);

}
