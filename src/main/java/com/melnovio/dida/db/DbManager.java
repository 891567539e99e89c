/*
 * Lazily created singleton that reads and replaces the stored line list through the shared
 * greenDAO session. insertLine clears the table and then inserts the new list in one transaction,
 * getLineList returns every stored row, and getLine returns the first row whose line_id matches.
 */
package com.melnovio.dida.db;

import com.melnovio.dida.bean.GameMsgBean;
import com.melnovio.dida.bean.LineBean;
import com.melnovio.dida.gen.LineBeanDao;

import java.util.List;

public class DbManager {
    public static DbManager instance;

    private GameMsgBean bean;

    private DbManager() {
    }

    public static final DbManager getInstance() {
        if (instance == null) {
            instance = new DbManager();
        }
        return instance;
    }

    /**
     * 插入GreenDao line数据
     * <p>
     * * @param list
     */
    public void insertLine(List<LineBean> list) {
        LineBeanDao dao = GreenDaoManager.getInstance().getSession().getLineBeanDao();
        // Deleting first makes the table hold exactly the given list, so an empty list leaves it
        // empty.
        dao.deleteAll();
        dao.insertInTx(list);
    }

    public List<LineBean> getLineList() {
        return GreenDaoManager.getInstance().getSession().getLineBeanDao().queryBuilder().list();
    }

    public LineBean getLine(String id) {
        List<LineBean> list = GreenDaoManager.getInstance().getSession().getLineBeanDao().queryBuilder().where(LineBeanDao.Properties.Line_id.eq(id)).list();
        // No match yields null, and when several rows share the line_id, only the first one
        // returned is used.
        if (list != null && !list.isEmpty()) {
            return list.get(0);
        } else {
            return null;
        }
    }
}
