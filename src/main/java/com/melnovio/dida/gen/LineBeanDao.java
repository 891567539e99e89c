/*
 * Maps LineBean objects to rows of the LINE_BEAN table for greenDAO: it creates and drops the
 * table, binds an entity's fifteen fields into insert or update statements, and rebuilds entities
 * from cursor rows. One column order is shared by the Properties ordinals, the CREATE TABLE list,
 * the bind positions and the cursor offsets, so adding or moving a field means changing all four
 * in step. Fourteen fields are nullable TEXT and only port is a NOT NULL INTEGER; the table has no
 * primary key, so the key methods report none.
 */
package com.melnovio.dida.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melnovio.dida.bean.LineBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LINE_BEAN".
*/
public class LineBeanDao extends AbstractDao<LineBean, Void> {

    /**
     * Table name exposed for queries; it matches the quoted name used by createTable and
     * dropTable.
     */
    public static final String TABLENAME = "LINE_BEAN";

    /**
     * Properties of entity LineBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals run 0 to 14 and give each column's row index: a field is read at cursor offset
         * plus ordinal and bound at ordinal plus one. The false flag marks no property as a
         * primary key.
         */
        public final static Property Area_id = new Property(0, String.class, "area_id", false, "AREA_ID");
        public final static Property Dedicated_id = new Property(1, String.class, "dedicated_id", false, "DEDICATED_ID");
        public final static Property En_name = new Property(2, String.class, "en_name", false, "EN_NAME");
        public final static Property Entrance_id = new Property(3, String.class, "entrance_id", false, "ENTRANCE_ID");
        public final static Property Entrance_ip = new Property(4, String.class, "entrance_ip", false, "ENTRANCE_IP");
        public final static Property Export_id = new Property(5, String.class, "export_id", false, "EXPORT_ID");
        public final static Property Is_default = new Property(6, String.class, "is_default", false, "IS_DEFAULT");
        public final static Property Line_id = new Property(7, String.class, "line_id", false, "LINE_ID");
        public final static Property Line_ping = new Property(8, String.class, "line_ping", false, "LINE_PING");
        public final static Property Name = new Property(9, String.class, "name", false, "NAME");
        public final static Property Password = new Property(10, String.class, "password", false, "PASSWORD");
        public final static Property Ping = new Property(11, String.class, "ping", false, "PING");
        /**
         * Port is the only int property, so it is the one column read with getInt and bound
         * without a null check.
         */
        public final static Property Port = new Property(12, int.class, "port", false, "PORT");
        public final static Property Username = new Property(13, String.class, "username", false, "USERNAME");
        public final static Property Z_ping = new Property(14, String.class, "z_ping", false, "Z_PING");
    }


    public LineBeanDao(DaoConfig config) {
        super(config);
    }
    
    public LineBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true this yields CREATE TABLE IF NOT EXISTS, letting it run on a
        // database that already holds the table without an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every TEXT column accepts NULL; PORT is NOT NULL, which holds because bindValues always
        // binds the port.
        db.execSQL("CREATE TABLE " + constraint + "\"LINE_BEAN\" (" +
                "\"AREA_ID\" TEXT," + // 0: area_id
                "\"DEDICATED_ID\" TEXT," + // 1: dedicated_id
                "\"EN_NAME\" TEXT," + // 2: en_name
                "\"ENTRANCE_ID\" TEXT," + // 3: entrance_id
                "\"ENTRANCE_IP\" TEXT," + // 4: entrance_ip
                "\"EXPORT_ID\" TEXT," + // 5: export_id
                "\"IS_DEFAULT\" TEXT," + // 6: is_default
                "\"LINE_ID\" TEXT," + // 7: line_id
                "\"LINE_PING\" TEXT," + // 8: line_ping
                "\"NAME\" TEXT," + // 9: name
                "\"PASSWORD\" TEXT," + // 10: password
                "\"PING\" TEXT," + // 11: ping
                "\"PORT\" INTEGER NOT NULL ," + // 12: port
                "\"USERNAME\" TEXT," + // 13: username
                "\"Z_PING\" TEXT);"); // 14: z_ping
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, IF EXISTS is added, so dropping a table that is absent does not
        // raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LINE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LineBean entity) {
        // Resetting all fifteen parameters to NULL is needed because each null String field below
        // is skipped rather than bound; a statement reused from a previous insert would otherwise
        // carry that entity's value into the column.
        stmt.clearBindings();
 
        String area_id = entity.getArea_id();
        if (area_id != null) {
            // Bind positions are 1-based and one above the ordinal: area_id, ordinal 0, goes to 1,
            // and z_ping, ordinal 14, goes to 15.
            stmt.bindString(1, area_id);
        }
 
        String dedicated_id = entity.getDedicated_id();
        if (dedicated_id != null) {
            stmt.bindString(2, dedicated_id);
        }
 
        String en_name = entity.getEn_name();
        if (en_name != null) {
            stmt.bindString(3, en_name);
        }
 
        String entrance_id = entity.getEntrance_id();
        if (entrance_id != null) {
            stmt.bindString(4, entrance_id);
        }
 
        String entrance_ip = entity.getEntrance_ip();
        if (entrance_ip != null) {
            stmt.bindString(5, entrance_ip);
        }
 
        String export_id = entity.getExport_id();
        if (export_id != null) {
            stmt.bindString(6, export_id);
        }
 
        String is_default = entity.getIs_default();
        if (is_default != null) {
            stmt.bindString(7, is_default);
        }
 
        String line_id = entity.getLine_id();
        if (line_id != null) {
            stmt.bindString(8, line_id);
        }
 
        String line_ping = entity.getLine_ping();
        if (line_ping != null) {
            stmt.bindString(9, line_ping);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(10, name);
        }
 
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(11, password);
        }
 
        String ping = entity.getPing();
        if (ping != null) {
            stmt.bindString(12, ping);
        }
        // port, ordinal 12, is bound at 13 with no null check, since an int always has a value,
        // and is widened to long.
        stmt.bindLong(13, entity.getPort());
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(14, username);
        }
 
        String z_ping = entity.getZ_ping();
        if (z_ping != null) {
            stmt.bindString(15, z_ping);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LineBean entity) {
        // Same bindings as the DatabaseStatement overload, for Android's SQLiteStatement; the two
        // must be edited together or the two statement paths write different columns.
        stmt.clearBindings();
 
        String area_id = entity.getArea_id();
        if (area_id != null) {
            stmt.bindString(1, area_id);
        }
 
        String dedicated_id = entity.getDedicated_id();
        if (dedicated_id != null) {
            stmt.bindString(2, dedicated_id);
        }
 
        String en_name = entity.getEn_name();
        if (en_name != null) {
            stmt.bindString(3, en_name);
        }
 
        String entrance_id = entity.getEntrance_id();
        if (entrance_id != null) {
            stmt.bindString(4, entrance_id);
        }
 
        String entrance_ip = entity.getEntrance_ip();
        if (entrance_ip != null) {
            stmt.bindString(5, entrance_ip);
        }
 
        String export_id = entity.getExport_id();
        if (export_id != null) {
            stmt.bindString(6, export_id);
        }
 
        String is_default = entity.getIs_default();
        if (is_default != null) {
            stmt.bindString(7, is_default);
        }
 
        String line_id = entity.getLine_id();
        if (line_id != null) {
            stmt.bindString(8, line_id);
        }
 
        String line_ping = entity.getLine_ping();
        if (line_ping != null) {
            stmt.bindString(9, line_ping);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(10, name);
        }
 
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(11, password);
        }
 
        String ping = entity.getPing();
        if (ping != null) {
            stmt.bindString(12, ping);
        }
        stmt.bindLong(13, entity.getPort());
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(14, username);
        }
 
        String z_ping = entity.getZ_ping();
        if (z_ping != null) {
            stmt.bindString(15, z_ping);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so nothing is read and null is returned.
        return null;
    }    

    @Override
    public LineBean readEntity(Cursor cursor, int offset) {
        // Column i is read at offset plus i: with offset 0, area_id comes from index 0, port from
        // 12 and z_ping from 14, while an offset of 3 shifts them to 3, 15 and 17, as when this
        // entity's columns follow others in a joined row. Each NULL TEXT column becomes a null
        // field.
        LineBean entity = new LineBean(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // area_id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // dedicated_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // en_name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // entrance_id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // entrance_ip
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // export_id
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // is_default
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // line_id
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // line_ping
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // name
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // password
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // ping
            cursor.getInt(offset + 12), // port
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // username
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // z_ping
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, LineBean entity, int offset) {
        // Overwrites every field of a caller-supplied instance using the same offsets as the
        // constructor path, so a NULL column sets the field to null rather than keeping its old
        // value.
        entity.setArea_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDedicated_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setEn_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEntrance_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEntrance_ip(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setExport_id(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIs_default(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLine_id(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLine_ping(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPassword(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPing(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        // PORT is NOT NULL in the table, so it is read with getInt and no null check.
        entity.setPort(cursor.getInt(offset + 12));
        entity.setUsername(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setZ_ping(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
     }
    
    /**
     * No key field exists, so the row id the insert produced is not stored on the entity and null
     * is returned.
     */
    @Override
    protected final Void updateKeyAfterInsert(LineBean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /**
     * getKey returning null and hasKey returning false together tell the base class that this
     * entity carries no key, so no instance can be looked up or cached by key.
     */
    @Override
    public Void getKey(LineBean entity) {
        return null;
    }

    @Override
    public boolean hasKey(LineBean entity) {
        return false;
    }

    /**
     * Declares LineBean instances mutable, matching the setter-based readEntity overload above.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
