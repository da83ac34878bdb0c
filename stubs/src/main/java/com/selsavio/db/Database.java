// Stand-in for the host program's database: an in-memory H2 database with the orders and config tables.
package com.selsavio.db;

import java.sql.SQLException;

import org.apache.commons.dbutils.QueryRunner;
import org.h2.jdbcx.JdbcDataSource;

public class Database {
    private static QueryRunner runner;

    public static synchronized QueryRunner getQueryRunner() {
        if (runner == null) {
            JdbcDataSource ds = new JdbcDataSource();
            ds.setURL("jdbc:h2:mem:host;DB_CLOSE_DELAY=-1");
            QueryRunner qr = new QueryRunner(ds);
            try {
                qr.update("CREATE TABLE IF NOT EXISTS orders (id IDENTITY PRIMARY KEY, order_id VARCHAR(64), store_id VARCHAR(255))");
                qr.update("CREATE TABLE IF NOT EXISTS config (name VARCHAR(255) PRIMARY KEY, val VARCHAR(4000))");
            } catch (SQLException e) {
                throw new IllegalStateException("Cannot set up the database", e);
            }
            runner = qr;
        }
        return runner;
    }
}
