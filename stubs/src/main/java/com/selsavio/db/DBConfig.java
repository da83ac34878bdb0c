// Stand-in for the host program's configuration table: named values stored in the database.
package com.selsavio.db;

import com.selsavio.cordage.util.dbtypes.DBString;

import java.sql.SQLException;

import org.apache.commons.dbutils.handlers.ScalarHandler;

public class DBConfig {
    /** The stored value; unset when there is no row. */
    public static DBString getConfig(String key) {
        try {
            String val = Database.getQueryRunner().query("SELECT val FROM config WHERE name = ?", new ScalarHandler<String>(), key);
            return DBString.of(val);
        } catch (SQLException e) {
            throw new IllegalStateException("Cannot read config " + key, e);
        }
    }

    public static void setConfig(String key, DBString value) throws SQLException {
        Database.getQueryRunner().update("MERGE INTO config (name, val) KEY (name) VALUES (?, ?)", key, value.getString());
    }
}
