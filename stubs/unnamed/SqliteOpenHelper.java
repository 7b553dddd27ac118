// Stand-in for Room 1.x's SupportSQLiteOpenHelper and its framework implementation (names lost
// in the build); not the real library.
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the database file through android's SQLiteOpenHelper, using the schema version of the
 * SchemaCallback, and passes create, upgrade and open on to that callback.
 */
public class SqliteOpenHelper {
    private final SQLiteOpenHelper mHelper;
    private SqliteDb mWrapped;

    SqliteOpenHelper(Config config) {
        final SchemaCallback callback = config.callback;
        mHelper = new SQLiteOpenHelper(config.context, config.name, null, callback.version()) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                callback.onCreate(wrap(db));
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                callback.onUpgrade(wrap(db));
            }

            @Override
            public void onOpen(SQLiteDatabase db) {
                callback.onOpen(wrap(db));
            }
        };
    }

    /** Opens the database on the first call (running create or upgrade, then open). */
    public SqliteDb getWritableDb() {
        return wrap(mHelper.getWritableDatabase());
    }

    /** One wrapper per open SQLiteDatabase, so callbacks and queries see the same SqliteDb. */
    private synchronized SqliteDb wrap(SQLiteDatabase db) {
        if (mWrapped == null || mWrapped.db != db) {
            mWrapped = new SqliteDb(db);
        }
        return mWrapped;
    }

    public static class Config {
        final Context context;
        final String name;
        final SchemaCallback callback;

        private Config(Context context, String name, SchemaCallback callback) {
            this.context = context;
            this.name = name;
            this.callback = callback;
        }

        public static Builder builder(Context context) {
            return new Builder(context);
        }

        public static class Builder {
            private final Context mContext;
            private String mName;
            private SchemaCallback mCallback;

            Builder(Context context) {
                mContext = context;
            }

            public Builder name(String name) {
                mName = name;
                return this;
            }

            public Builder callback(SchemaCallback callback) {
                mCallback = callback;
                return this;
            }

            public Config build() {
                if (mContext == null || mCallback == null) {
                    throw new IllegalArgumentException("Config needs a context and a callback");
                }
                return new Config(mContext, mName, mCallback);
            }
        }
    }

    public static class Factory {
        public SqliteOpenHelper create(Config config) {
            return new SqliteOpenHelper(config);
        }
    }
}
