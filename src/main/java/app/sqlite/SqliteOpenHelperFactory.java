/*
 * Builds a FrameworkOpenHelper from a SqliteOpenHelper.Configuration, passing its context,
 * database name, callback and noBackup flag directly to the constructor.
 */
package app.sqlite;

import app.db.SqliteOpenHelper;

/**
 * Creates instances of {@link FrameworkOpenHelper}.
 */
public final class SqliteOpenHelperFactory implements SqliteOpenHelper.Factory {
    @Override
    public SqliteOpenHelper create(SqliteOpenHelper.Configuration configuration) {
        return new FrameworkOpenHelper(
                configuration.context,
                configuration.name,
                configuration.callback,
                configuration.noBackup);

    }
}
