/*
 * Room's concrete database for the single `t_light` table. createOpenHelper supplies a version-1
 * delegate that creates, drops and checks that table and runs registered callbacks. The open
 * helper itself comes from the configured factory. The invalidation tracker watches `t_light`,
 * clearAllTables empties it in a transaction, and the DAO is created lazily and shared.
 */
package com.belrerel.torch.light.lightadjust.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

import unnamed.LightDao;
import unnamed.LightDaoImpl;

public class LightModeDB_Impl extends LightModeDB {
  /**
   * volatile lets lightModeDao read it without locking once it is set. Creation itself happens
   * under the lock.
   */
  private volatile LightDao mDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 is the schema version. The two hash strings let Room tell whether the stored schema
    // matches this one.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `t_light`");
      }

      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // `id` auto-increments. The other columns are either nullable text or NOT NULL integers,
        // and validateMigration expects exactly this shape.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `t_light` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `res_path` TEXT, `custom_id` INTEGER NOT NULL, `degree` INTEGER NOT NULL, `create_time` INTEGER NOT NULL)");
        // room_master_table keeps the schema identity hash in row 42, which Room compares on open.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"64fcce6950ee681ff12a98d9fddd535b\")");
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the invalidation tracker and the registered callbacks start, so
        // they all see the open database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Builds the expected shape of `t_light`: six columns with no foreign keys or indices.
        final HashMap<String, TableInfo.Column> _columnsT_light = new HashMap<String, TableInfo.Column>(6);
        // The boolean marks NOT NULL. The last number is the column's place in the primary key, 1
        // for `id` and 0 for every other column.
        _columnsT_light.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsT_light.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsT_light.put("res_path", new TableInfo.Column("res_path", "TEXT", false, 0));
        _columnsT_light.put("custom_id", new TableInfo.Column("custom_id", "INTEGER", true, 0));
        _columnsT_light.put("degree", new TableInfo.Column("degree", "INTEGER", true, 0));
        _columnsT_light.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysT_light = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesT_light = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoT_light = new TableInfo("t_light", _columnsT_light, _foreignKeysT_light, _indicesT_light);
        final TableInfo _existingT_light = TableInfo.read(_db, "t_light");
        // Any difference from the table actually read, such as a missing column or changed
        // nullability, stops the open with both shapes in the message.
        if (!_infoT_light.equals(_existingT_light)) {
          throw new IllegalStateException("Migration didn't properly handle t_light(com.belrerel.torch.light.lightadjust.db.LightModeInfo).\n"
                  + " Expected:\n" + _infoT_light + "\n"
                  + " Found:\n" + _existingT_light);
        }
      }
    }, "64fcce6950ee681ff12a98d9fddd535b", "37dddc1c9e2ab42148cb8c830087be7d");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
            .name(configuration.name)
            .callback(_openCallback)
            .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Queries observing `t_light` are notified when it changes.
    return new InvalidationTracker(this, "t_light");
  }

  @Override
  public void clearAllTables() {
    // The main thread is refused because the delete blocks on disk.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `t_light`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public LightDao lightModeDao() {
    // Double-checked creation returns the same LightDaoImpl to every caller, even when threads
    // race.
    if (mDao != null) {
      return mDao;
    } else {
      synchronized(this) {
        if(mDao == null) {
          mDao = new LightDaoImpl(this);
        }
        return mDao;
      }
    }
  }
}
