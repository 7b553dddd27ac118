// Stand-in for Room 1.x's SupportSQLiteDatabase over the framework database (names lost in the
// build); not the real library.
package unnamed;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;

/** A thin wrapper over an open SQLiteDatabase. */
public class SqliteDb {
    final SQLiteDatabase db;

    SqliteDb(SQLiteDatabase db) {
        this.db = db;
    }

    public void execSql(String sql) {
        db.execSQL(sql);
    }

    public void beginTransaction() {
        db.beginTransaction();
    }

    public void setTransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    public void endTransaction() {
        db.endTransaction();
    }

    /**
     * Runs a query with its arguments bound by type (null, number, text or blob), not turned
     * into strings as rawQuery would.
     */
    public Cursor query(String sql, final Object... args) {
        return db.rawQueryWithFactory((database, driver, editTable, query) -> {
            for (int i = 0; i < args.length; i++) {
                DatabaseUtils.bindObjectToProgram(query, i + 1, args[i]);
            }
            return new SQLiteCursor(driver, editTable, query);
        }, sql, null, null);
    }

    public ai compileStatement(String sql) {
        return new ai(db.compileStatement(sql));
    }
}
