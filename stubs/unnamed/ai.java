// Stand-in for Room 1.x's SupportSQLiteStatement (name lost in the build); not the real library.
package unnamed;

import android.database.sqlite.SQLiteStatement;

/** A compiled statement. a(...) binds; indices start at 1. */
public class ai {
    private final SQLiteStatement mStatement;

    ai(SQLiteStatement statement) {
        mStatement = statement;
    }

    public void a(int index) {
        mStatement.bindNull(index);
    }

    public void a(int index, long value) {
        mStatement.bindLong(index, value);
    }

    public void a(int index, String value) {
        mStatement.bindString(index, value);
    }

    /** Returns the new row id, or -1 if nothing was inserted. */
    long executeInsert() {
        return mStatement.executeInsert();
    }

    /** Returns the number of rows changed. */
    int executeUpdateDelete() {
        return mStatement.executeUpdateDelete();
    }

    void close() {
        mStatement.close();
    }
}
