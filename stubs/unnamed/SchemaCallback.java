// Stand-in for Room 1.x's RoomOpenHelper (name lost in the build); not the real library.
package unnamed;

import android.database.Cursor;

/**
 * Creates, upgrades and checks the schema for SqliteOpenHelper. The generated Delegate does the
 * table work; this class checks on every open that the file holds the schema the code expects.
 */
public class SchemaCallback {
    private static final int MASTER_ROW_ID = 42;

    private final Delegate mDelegate;
    private final String mIdentityHash;
    private final String mLegacyHash;

    /**
     * Room looks up migrations in the configuration; this stand-in has none (an upgrade rebuilds
     * the tables), so it is not kept.
     */
    public SchemaCallback(DbConfig configuration, Delegate delegate, String identityHash,
            String legacyHash) {
        mDelegate = delegate;
        mIdentityHash = identityHash;
        mLegacyHash = legacyHash;
    }

    int version() {
        return mDelegate.version;
    }

    /** First open: createAllTables makes the tables and writes the identity hash. */
    void onCreate(SqliteDb db) {
        mDelegate.createAllTables(db);
        mDelegate.onCreate(db);
    }

    /** Older file: there are no migrations, so the tables are dropped and made again. */
    void onUpgrade(SqliteDb db) {
        mDelegate.dropAllTables(db);
        mDelegate.createAllTables(db);
        mDelegate.validateMigration(db);
    }

    void onOpen(SqliteDb db) {
        checkIdentity(db);
        mDelegate.onOpen(db);
    }

    private void checkIdentity(SqliteDb db) {
        String found = null;
        if (hasMasterTable(db)) {
            Cursor cursor = db.query(
                    "SELECT identity_hash FROM room_master_table WHERE id = ? LIMIT 1", MASTER_ROW_ID);
            try {
                if (cursor.moveToFirst()) {
                    found = cursor.getString(0);
                }
            } finally {
                cursor.close();
            }
        }
        if (!mIdentityHash.equals(found) && !mLegacyHash.equals(found)) {
            throw new IllegalStateException("The database schema (identity hash " + found
                    + ") is not the one this code expects (" + mIdentityHash + "). Looks like the"
                    + " schema changed without a new version number.");
        }
    }

    private static boolean hasMasterTable(SqliteDb db) {
        Cursor cursor = db.query("SELECT 1 FROM sqlite_master WHERE type = ? AND name = ?",
                "table", "room_master_table");
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    public abstract static class Delegate {
        public final int version;

        public Delegate(int version) {
            this.version = version;
        }

        public abstract void dropAllTables(SqliteDb db);

        /** Creates the tables and writes the identity hash into room_master_table. */
        public abstract void createAllTables(SqliteDb db);

        public abstract void onOpen(SqliteDb db);

        protected abstract void onCreate(SqliteDb db);

        /** Throws if the tables after an upgrade are not the expected ones. */
        protected abstract void validateMigration(SqliteDb db);
    }
}
