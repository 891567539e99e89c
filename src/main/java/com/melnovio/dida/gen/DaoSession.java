/*
 * Opens one greenDAO session over a database and builds the two entity DAOs from per-session
 * copies of the shared configs, each copy given an identity scope of the requested type. The
 * session's generic entity methods then route to whichever DAO is registered for an entity class.
 */
package com.melnovio.dida.gen;

import com.melnovio.dida.bean.GameMsgBean;
import com.melnovio.dida.bean.LineBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig gameMsgBeanDaoConfig;
    private final DaoConfig lineBeanDaoConfig;

    private final GameMsgBeanDao gameMsgBeanDao;
    private final LineBeanDao lineBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity cache apart from other sessions built from the
        // same map; the map must hold both DAO classes, since get returning null makes the clone
        // call throw.
        gameMsgBeanDaoConfig = daoConfigMap.get(GameMsgBeanDao.class).clone();
        gameMsgBeanDaoConfig.initIdentityScope(type);

        lineBeanDaoConfig = daoConfigMap.get(LineBeanDao.class).clone();
        lineBeanDaoConfig.initIdentityScope(type);

        gameMsgBeanDao = new GameMsgBeanDao(gameMsgBeanDaoConfig, this);
        lineBeanDao = new LineBeanDao(lineBeanDaoConfig, this);

        registerDao(GameMsgBean.class, gameMsgBeanDao);
        registerDao(LineBean.class, lineBeanDao);
    }
    
    /**
     * Empties both identity caches, so later loads build new entity objects from the database
     * instead of handing back cached ones.
     */
    public void clear() {
        gameMsgBeanDaoConfig.clearIdentityScope();
        lineBeanDaoConfig.clearIdentityScope();
    }

    public GameMsgBeanDao getGameMsgBeanDao() {
        return gameMsgBeanDao;
    }

    public LineBeanDao getLineBeanDao() {
        return lineBeanDao;
    }

}
