/*
 * Builds one greenDAO session over a database. For each of the two entity types it copies the
 * shared DaoConfig, gives the copy the requested identity scope and creates the DAO on that copy.
 * It then registers the DAO under its entity class, so the base session's generic calls can reach
 * it. clear() empties both identity scopes, so entities loaded earlier are no longer handed back
 * from the cache.
 */
package talratix.com.fushantv.entities;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig livehoodDepartDaoConfig;
    private final DaoConfig newsChannelEntityDaoConfig;

    private final LivehoodDepartDao livehoodDepartDao;
    private final NewsChannelEntityDao newsChannelEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The config is cloned so this session's identity scope stays separate from other sessions
        // built from the same map; a map without this DAO's entry makes get return null, and clone
        // then throws NullPointerException.
        livehoodDepartDaoConfig = daoConfigMap.get(LivehoodDepartDao.class).clone();
        livehoodDepartDaoConfig.initIdentityScope(type);

        newsChannelEntityDaoConfig = daoConfigMap.get(NewsChannelEntityDao.class).clone();
        newsChannelEntityDaoConfig.initIdentityScope(type);

        livehoodDepartDao = new LivehoodDepartDao(livehoodDepartDaoConfig, this);
        newsChannelEntityDao = new NewsChannelEntityDao(newsChannelEntityDaoConfig, this);

        registerDao(LivehoodDepart.class, livehoodDepartDao);
        registerDao(NewsChannelEntity.class, newsChannelEntityDao);
    }

    public void clear() {
        livehoodDepartDaoConfig.clearIdentityScope();
        newsChannelEntityDaoConfig.clearIdentityScope();
    }

    public LivehoodDepartDao getLivehoodDepartDao() {
        return livehoodDepartDao;
    }

    public NewsChannelEntityDao getNewsChannelEntityDao() {
        return newsChannelEntityDao;
    }

}
