/*
 * Adds insert and update/delete execution to the program binder by keeping a typed SQLiteStatement
 * reference beside the one handed to the superclass.
 */
package app.sqlite;

import app.db.SqliteStatement;

import android.database.sqlite.SQLiteStatement;

class SqliteStatementBinder extends SqliteProgramBinder implements SqliteStatement {

    private final SQLiteStatement statement;

    SqliteStatementBinder(SQLiteStatement statement) {
        super(statement);
        // The superclass and this field hold the same object, so binds and executions act on one
        // statement.
        this.statement = statement;
    }

    @Override
    public long executeInsert() {
        return statement.executeInsert();
    }

    @Override
    public int executeUpdateDelete() {
        return statement.executeUpdateDelete();
    }
}
