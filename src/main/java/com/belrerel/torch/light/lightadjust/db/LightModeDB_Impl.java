package com.belrerel.torch.light.lightadjust.db;

import java.util.HashMap;
import java.util.HashSet;

import unnamed.DbConfig;
import unnamed.LightDao;
import unnamed.LightDaoImpl;
import unnamed.SchemaCallback;
import unnamed.SqliteDb;
import unnamed.SqliteOpenHelper;
import unnamed.TableSchema;
import unnamed.TableTracker;

public class LightModeDB_Impl extends LightModeDB {
  private volatile LightDao mDao;

  @Override
  protected SqliteOpenHelper createOpenHelper(DbConfig configuration) {
    // Schema version 1. The first hash string is the one written into room_master_table below, so
    // the two must change together.
    final SchemaCallback _openCallback = new SchemaCallback(configuration, new SchemaCallback.Delegate(1) {
      @Override
      public void dropAllTables(SqliteDb _db) {
        _db.execSql("DROP TABLE IF EXISTS `t_light`");
      }

      @Override
      public void createAllTables(SqliteDb _db) {
        // These columns must match validateMigration exactly, or opening after a migration throws.
        _db.execSql("CREATE TABLE IF NOT EXISTS `t_light` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `res_path` TEXT, `custom_id` INTEGER NOT NULL, `degree` INTEGER NOT NULL, `create_time` INTEGER NOT NULL)");
        _db.execSql("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row id 42 holds the identity hash. INSERT OR REPLACE keeps it to a single row however
        // often the tables are created.
        _db.execSql("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"64fcce6950ee681ff12a98d9fddd535b\")");
      }

      @Override
      public void onOpen(SqliteDb _db) {
        // mDatabase is set before init and the registered callbacks run, so they all see the open
        // database.
        mDatabase = _db;
        LightModeDB_Impl.this.init(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void onCreate(SqliteDb _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SqliteDb _db) {
        // Mirrors the CREATE TABLE statement above. A column added there must also be added here.
        final HashMap<String, TableSchema.Column> _columnsT_light = new HashMap<String, TableSchema.Column>(6);
        _columnsT_light.put("id", new TableSchema.Column("id", "INTEGER", true, 1));
        _columnsT_light.put("name", new TableSchema.Column("name", "TEXT", false, 0));
        _columnsT_light.put("res_path", new TableSchema.Column("res_path", "TEXT", false, 0));
        _columnsT_light.put("custom_id", new TableSchema.Column("custom_id", "INTEGER", true, 0));
        _columnsT_light.put("degree", new TableSchema.Column("degree", "INTEGER", true, 0));
        _columnsT_light.put("create_time", new TableSchema.Column("create_time", "INTEGER", true, 0));
        final HashSet<TableSchema.ForeignKey> _foreignKeysT_light = new HashSet<TableSchema.ForeignKey>(0);
        final HashSet<TableSchema.Index> _indicesT_light = new HashSet<TableSchema.Index>(0);
        final TableSchema _infoT_light = new TableSchema("t_light", _columnsT_light, _foreignKeysT_light, _indicesT_light);
        final TableSchema _existingT_light = TableSchema.read(_db, "t_light");
        // A mismatch throws, listing the expected and found schema, instead of opening a table of
        // the wrong shape.
        if (!_infoT_light.equals(_existingT_light)) {
          throw new IllegalStateException("Migration didn't properly handle t_light(com.belrerel.torch.light.lightadjust.db.LightModeInfo).\n"
                  + " Expected:\n" + _infoT_light + "\n"
                  + " Found:\n" + _existingT_light);
        }
      }
    }, "64fcce6950ee681ff12a98d9fddd535b", "37dddc1c9e2ab42148cb8c830087be7d");
    final SqliteOpenHelper.Config _sqliteConfig = SqliteOpenHelper.Config.builder(configuration.context)
            .name(configuration.name)
            .callback(_openCallback)
            .build();
    final SqliteOpenHelper _helper = configuration.factory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected TableTracker createTracker() {
    return new TableTracker(this, "t_light");
  }

  @Override
  public LightDao lightModeDao() {
    // Double-checked locking. mDao is volatile so the unsynchronized read sees a fully built
    // LightDaoImpl, and only one is ever created.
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
