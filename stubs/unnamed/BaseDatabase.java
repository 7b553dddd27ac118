// Stand-in for Room 1.x's RoomDatabase (name lost in the build); not the real library.
package unnamed;

import android.database.Cursor;

import java.util.List;

/**
 * Base of the generated database class. The members LightDaoImpl calls keep their obfuscated
 * names: f() begins a transaction, h() marks it successful, g() ends it, a(aw) runs a query.
 */
public abstract class BaseDatabase {
    /** Set by the generated onOpen once the database is open. */
    protected volatile SqliteDb mDatabase;
    protected List<Callback> mCallbacks;
    private SqliteOpenHelper mOpenHelper;
    private TableTracker mTracker;

    public abstract static class Callback {
        public void onCreate(SqliteDb db) {
        }

        public void onOpen(SqliteDb db) {
        }
    }

    /** Nothing is opened here: the first query or transaction opens (and creates) the file. */
    public void init(DbConfig configuration) {
        mOpenHelper = createOpenHelper(configuration);
        mTracker = createTracker();
    }

    protected abstract SqliteOpenHelper createOpenHelper(DbConfig configuration);

    protected abstract TableTracker createTracker();

    /**
     * Called by the generated onOpen. Room hands the database to its InvalidationTracker here so
     * the tracker can install its triggers; nothing observes tables in this app, so there is
     * nothing to set up.
     */
    protected void init(SqliteDb db) {
    }

    public void f() {
        db().beginTransaction();
    }

    public void h() {
        db().setTransactionSuccessful();
    }

    public void g() {
        db().endTransaction();
    }

    public Cursor a(aw query) {
        return db().query(query.sql, query.args);
    }

    /** Compiles a statement for aq and ap; the caller closes it. */
    ai compile(String sql) {
        return db().compileStatement(sql);
    }

    private SqliteDb db() {
        return mOpenHelper.getWritableDb();
    }
}
