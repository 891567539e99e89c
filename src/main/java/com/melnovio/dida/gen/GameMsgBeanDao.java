/*
 * Maps GameMsgBean objects to rows of the GAME_MSG_BEAN table for greenDAO: it creates and drops
 * the table, binds an entity's nine fields into insert or update statements, and rebuilds entities
 * from cursor rows. One column order is shared by the Properties ordinals, the CREATE TABLE list,
 * the bind positions and the cursor offsets, so all four must change together. The table has no
 * primary key, so the key methods report none.
 */
package com.melnovio.dida.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melnovio.dida.bean.GameMsgBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "GAME_MSG_BEAN".
*/
public class GameMsgBeanDao extends AbstractDao<GameMsgBean, Void> {

    public static final String TABLENAME = "GAME_MSG_BEAN";

    /**
     * Properties of entity GameMsgBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's index in the row, read at cursor offset plus ordinal and
         * bound at ordinal plus one; the false flag marks none of these as a primary key.
         */
        public final static Property Keyword = new Property(0, String.class, "keyword", false, "KEYWORD");
        public final static Property Alias_name = new Property(1, String.class, "alias_name", false, "ALIAS_NAME");
        public final static Property Game_id = new Property(2, int.class, "game_id", false, "GAME_ID");
        public final static Property Game_zone_id = new Property(3, int.class, "game_zone_id", false, "GAME_ZONE_ID");
        public final static Property Server_id = new Property(4, String.class, "server_id", false, "SERVER_ID");
        public final static Property Name = new Property(5, String.class, "name", false, "NAME");
        public final static Property Server_name = new Property(6, String.class, "server_name", false, "SERVER_NAME");
        public final static Property Big_img = new Property(7, String.class, "big_img", false, "BIG_IMG");
        public final static Property Tags = new Property(8, String.class, "tags", false, "TAGS");
    }


    public GameMsgBeanDao(DaoConfig config) {
        super(config);
    }
    
    public GameMsgBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The two int fields are NOT NULL columns, which holds because bindValues always binds
        // them, while every TEXT column may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"GAME_MSG_BEAN\" (" +
                "\"KEYWORD\" TEXT," + // 0: keyword
                "\"ALIAS_NAME\" TEXT," + // 1: alias_name
                "\"GAME_ID\" INTEGER NOT NULL ," + // 2: game_id
                "\"GAME_ZONE_ID\" INTEGER NOT NULL ," + // 3: game_zone_id
                "\"SERVER_ID\" TEXT," + // 4: server_id
                "\"NAME\" TEXT," + // 5: name
                "\"SERVER_NAME\" TEXT," + // 6: server_name
                "\"BIG_IMG\" TEXT," + // 7: big_img
                "\"TAGS\" TEXT);"); // 8: tags
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is absent is skipped instead of raising an
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GAME_MSG_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GameMsgBean entity) {
        // Clearing first resets every parameter to NULL, because the checks below skip null
        // fields; without it, a reused statement would keep the previous entity's value for such a
        // column.
        stmt.clearBindings();
 
        String keyword = entity.getKeyword();
        if (keyword != null) {
            // Positions are 1-based and one above the Property ordinal: keyword, ordinal 0, goes
            // to 1 and tags, ordinal 8, goes to 9.
            stmt.bindString(1, keyword);
        }
 
        String alias_name = entity.getAlias_name();
        if (alias_name != null) {
            stmt.bindString(2, alias_name);
        }
        // Primitive ints cannot be null, so game_id and game_zone_id are bound unconditionally,
        // widened to long.
        stmt.bindLong(3, entity.getGame_id());
        stmt.bindLong(4, entity.getGame_zone_id());
 
        String server_id = entity.getServer_id();
        if (server_id != null) {
            stmt.bindString(5, server_id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
 
        String server_name = entity.getServer_name();
        if (server_name != null) {
            stmt.bindString(7, server_name);
        }
 
        String big_img = entity.getBig_img();
        if (big_img != null) {
            stmt.bindString(8, big_img);
        }
 
        String tags = entity.getTags();
        if (tags != null) {
            stmt.bindString(9, tags);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GameMsgBean entity) {
        // Same binding as the DatabaseStatement overload, for Android's SQLiteStatement; the two
        // must be edited in step.
        stmt.clearBindings();
 
        String keyword = entity.getKeyword();
        if (keyword != null) {
            stmt.bindString(1, keyword);
        }
 
        String alias_name = entity.getAlias_name();
        if (alias_name != null) {
            stmt.bindString(2, alias_name);
        }
        stmt.bindLong(3, entity.getGame_id());
        stmt.bindLong(4, entity.getGame_zone_id());
 
        String server_id = entity.getServer_id();
        if (server_id != null) {
            stmt.bindString(5, server_id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
 
        String server_name = entity.getServer_name();
        if (server_name != null) {
            stmt.bindString(7, server_name);
        }
 
        String big_img = entity.getBig_img();
        if (big_img != null) {
            stmt.bindString(8, big_img);
        }
 
        String tags = entity.getTags();
        if (tags != null) {
            stmt.bindString(9, tags);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No primary key column exists, so there is nothing to read and null is returned.
        return null;
    }    

    @Override
    public GameMsgBean readEntity(Cursor cursor, int offset) {
        // Column i is read at offset plus i, so with offset 0 keyword comes from index 0 and tags
        // from 8, while a larger offset reads an entity whose columns start later in a joined row.
        // NULL TEXT columns map back to null fields.
        GameMsgBean entity = new GameMsgBean(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // keyword
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // alias_name
            cursor.getInt(offset + 2), // game_id
            cursor.getInt(offset + 3), // game_zone_id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // server_id
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // name
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // server_name
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // big_img
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // tags
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, GameMsgBean entity, int offset) {
        // Refills an existing instance from the same column layout, overwriting every field, so a
        // NULL column sets its field to null rather than keeping the old value.
        entity.setKeyword(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setAlias_name(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGame_id(cursor.getInt(offset + 2));
        entity.setGame_zone_id(cursor.getInt(offset + 3));
        entity.setServer_id(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setServer_name(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setBig_img(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTags(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    /**
     * Returning null leaves the entity unchanged after insert, since there is no key field to
     * receive the row id.
     */
    @Override
    protected final Void updateKeyAfterInsert(GameMsgBean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /**
     * With Void as key type, getKey always yields null and hasKey always false, so the base class
     * has no key to match or cache an entity by.
     */
    @Override
    public Void getKey(GameMsgBean entity) {
        return null;
    }

    @Override
    public boolean hasKey(GameMsgBean entity) {
        return false;
    }

    /**
     * Declares GameMsgBean instances mutable, matching the setter-based readEntity overload above.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
