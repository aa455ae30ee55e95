/*
 * Keeps the news channel list in a local SQLite database through greenDAO. A lazily created shared
 * instance holds one DevOpenHelper opened on the application context. Every public method builds a
 * fresh DaoMaster and DaoSession over the helper's database, then runs a single insert, update,
 * delete or query on the channel DAO. initDefaultChannels seeds six channels by calling
 * saveChannel once for each, with order values 0 to 5 that queryAllChannels and queryShowChannels
 * sort by. No set-up call is needed before use, because the helper is made in the constructor and
 * made again on demand if it is null.
 */
package talratix.com.fushantv.ui.news.datamanager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import talratix.com.fushantv.app.TopNewsApplication;
import talratix.com.fushantv.entities.DaoMaster;
import talratix.com.fushantv.entities.DaoSession;
import talratix.com.fushantv.entities.NewsChannelEntity;
import talratix.com.fushantv.entities.NewsChannelEntityDao;

import org.greenrobot.greendao.query.QueryBuilder;

public class NewsChannelDBUtil {

    /**
     * Shared instance, created by the first getInstance call.
     */
    private static NewsChannelDBUtil instance;
    /**
     * The application context, not an activity, so holding it in the shared instance does not keep
     * any screen alive.
     */
    private Context context;
    private DaoMaster.DevOpenHelper openHelper;
    /**
     * Name of the database file; a different name would open a different file, so rows already
     * stored under this one would no longer be seen.
     */
    private static final String dbName = "news_channels_db";

    /**
     * Needs TopNewsApplication's instance to exist; the helper is created here, but Android's open
     * helper only opens the file on the first getReadableDatabase or getWritableDatabase call.
     */
    public NewsChannelDBUtil() {
        context = TopNewsApplication.getInstance()
                .getApplicationContext();
        openHelper = new DaoMaster.DevOpenHelper(context,
                dbName);
    }

    /**
     * The first null check skips the lock once the instance exists; the second, inside the lock,
     * stops two threads that both saw null from each building an instance.
     */
    public static NewsChannelDBUtil getInstance() {
        if (instance == null) {
            synchronized (NewsChannelDBUtil.class) {
                if (instance == null) {
                    instance = new NewsChannelDBUtil();
                }
            }
        }
        return instance;
    }


    /**
     * SQLiteOpenHelper caches the open database, so repeated calls hand back the same connection
     * rather than reopening the file.
     */
    private SQLiteDatabase getReadableDatabase() {
        if (openHelper == null) {
            openHelper = new DaoMaster.DevOpenHelper(context,
                    NewsChannelDBUtil.dbName);
        }
        return openHelper.getReadableDatabase();
    }

    private SQLiteDatabase getWritableDatabase() {

        if (openHelper == null) {
            openHelper = new DaoMaster.DevOpenHelper(context,
                    NewsChannelDBUtil.dbName);
        }
        return openHelper.getWritableDatabase();
    }

    /**
     * Does not look at what is already stored; each call inserts the six rows through saveChannel,
     * in tab order 0 to 5, and only the first passes a string as its last argument while the
     * others pass null.
     */
    public void initDefaultChannels() {
        NewsChannelEntity mainChannel = new NewsChannelEntity("首页", 0L, true, 0, "100097810");
        NewsChannelEntity hotChannel = new NewsChannelEntity("新闻资讯", 15012000000000000L, true, 1, null);
        NewsChannelEntity tvChannel = new NewsChannelEntity("福山名片", 15011000000000000L, true, 2, null);
        NewsChannelEntity townChannel = new NewsChannelEntity("直通镇街", 15023000000000000L, true, 3, null);
        NewsChannelEntity commonChannel = new NewsChannelEntity("百姓看台", 15016000000000000L, true, 4, null);
        NewsChannelEntity foodChannel = new NewsChannelEntity("吃喝玩乐", 15017000000000000L, true, 5, null);
        saveChannel(mainChannel);
        saveChannel(hotChannel);
        saveChannel(tvChannel);
        saveChannel(townChannel);
        saveChannel(commonChannel);
        saveChannel(foodChannel);
    }

    /**
     * Uses greenDAO's plain insert rather than insertOrReplace, so SQLite rejects a row whose key
     * is already stored instead of overwriting it.
     */
    public void saveChannel(NewsChannelEntity entity) {
        DaoMaster daoMaster = new DaoMaster(getWritableDatabase());
        DaoSession session = daoMaster.newSession();
        NewsChannelEntityDao dao = session.getNewsChannelEntityDao();
        dao.insert(entity);
    }

    /**
     * Removes every row of the channel table in one call; initDefaultChannels can then seed the
     * list again.
     */
    public void deleteAllChannels() {
        DaoMaster daoMaster = new DaoMaster(getReadableDatabase());
        DaoSession session = daoMaster.newSession();
        NewsChannelEntityDao dao = session.getNewsChannelEntityDao();
        dao.deleteAll();
    }

    /**
     * greenDAO's update matches the row by the entity's key, so the entity must carry the key of a
     * stored row.
     */
    public void updateChannel(NewsChannelEntity entity) {
        DaoMaster daoMaster = new DaoMaster(getWritableDatabase());
        DaoSession session = daoMaster.newSession();
        NewsChannelEntityDao dao = session.getNewsChannelEntityDao();
        dao.update(entity);
    }

    /**
     * Like update, greenDAO's delete finds the row by the entity's key.
     */
    public void deleteChannel(NewsChannelEntity entity) {
        DaoMaster daoMaster = new DaoMaster(getWritableDatabase());
        DaoSession session = daoMaster.newSession();
        NewsChannelEntityDao dao = session.getNewsChannelEntityDao();
        dao.delete(entity);
    }

    /**
     * Returns null when no row has this channel id; if several rows match, the query is unordered,
     * so which one comes first is up to SQLite.
     */
    public NewsChannelEntity queryChannelByID(long channelId) {
        DaoMaster daoMaster = new DaoMaster(getReadableDatabase());
        DaoSession session = daoMaster.newSession();
        NewsChannelEntityDao dao = session.getNewsChannelEntityDao();
        QueryBuilder<NewsChannelEntity> qb = dao.queryBuilder();
        qb.where(NewsChannelEntityDao.Properties.Channelid.eq(channelId));
        List<NewsChannelEntity> channels = qb.list();
        if (channels.isEmpty()) return null;
        return channels.get(0);

    }


    public List<NewsChannelEntity> queryAllChannels() {
        DaoMaster daoMaster = new DaoMaster(getReadableDatabase());
        DaoSession session = daoMaster.newSession();
        NewsChannelEntityDao dao = session.getNewsChannelEntityDao();
        QueryBuilder<NewsChannelEntity> qb = dao.queryBuilder();
        // Sorts by the order column, so the seeded channels come back in the order 0, 1, 2, 3, 4,
        // 5.
        qb.orderAsc(NewsChannelEntityDao.Properties.Order);
        return qb.list();
    }

    /**
     * Returns channels whose Guideid is set and not the empty string; no ordering is applied.
     */
    public List<NewsChannelEntity> queryGuide(){
        DaoMaster daoMaster = new DaoMaster(getReadableDatabase());
        DaoSession session = daoMaster.newSession();
        NewsChannelEntityDao dao = session.getNewsChannelEntityDao();
        QueryBuilder<NewsChannelEntity> qb = dao.queryBuilder();
        qb.where(NewsChannelEntityDao.Properties.Guideid.notEq(""));
        return qb.list();
    }



    /**
     * greenDAO stores booleans as integers, so eq(true) compares against 1; the result is sorted
     * by order like queryAllChannels.
     */
    public List<NewsChannelEntity> queryShowChannels() {
        DaoMaster daoMaster = new DaoMaster(getReadableDatabase());
        DaoSession session = daoMaster.newSession();
        NewsChannelEntityDao dao = session.getNewsChannelEntityDao();
        QueryBuilder<NewsChannelEntity> qb = dao.queryBuilder();
        qb.where(NewsChannelEntityDao.Properties.Show.eq(true));
        qb.orderAsc(NewsChannelEntityDao.Properties.Order);
        return qb.list();
    }

    /**
     * Unlike queryShowChannels, no ordering is applied, so the hidden rows come back in whatever
     * order SQLite returns them.
     */
    public List<NewsChannelEntity> queryNotShowChannels() {
        DaoMaster daoMaster = new DaoMaster(getReadableDatabase());
        DaoSession session = daoMaster.newSession();
        NewsChannelEntityDao dao = session.getNewsChannelEntityDao();
        QueryBuilder<NewsChannelEntity> qb = dao.queryBuilder();
        qb.where(NewsChannelEntityDao.Properties.Show.eq(false));
        return qb.list();
    }
}
