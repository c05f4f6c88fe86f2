/*
 * Adapts an Android SQLiteProgram to the app's SqliteProgram interface by forwarding every bind
 * call and close unchanged to the wrapped program. Indexes follow SQLite's convention and start at
 * 1.
 */
package app.sqlite;

import app.db.SqliteProgram;

import android.database.sqlite.SQLiteProgram;

class SqliteProgramBinder implements SqliteProgram {

    /**
     * close() closes this program, so no further binds may go through this binder afterwards.
     */
    private final SQLiteProgram program;

    SqliteProgramBinder(SQLiteProgram program) {
        this.program = program;
    }

    @Override
    public void bindDouble(int index, double value) {
        program.bindDouble(index, value);
    }

    @Override
    public void bindLong(int index, long value) {
        program.bindLong(index, value);
    }

    @Override
    public void bindBlob(int index, byte[] value) {
        program.bindBlob(index, value);
    }

    @Override
    public void close() {
        program.close();
    }

    @Override
    public void bindNull(int index) {
        program.bindNull(index);
    }

    @Override
    public void bindString(int index, String value) {
        program.bindString(index, value);
    }
}
