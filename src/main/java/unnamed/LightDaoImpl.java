/*
 * Implements LightDao on a Room database with hand-bound SQL against the t_light table. The
 * constructor builds its statement adapters once, and every call reuses them. insert and delete
 * each run their adapter inside a transaction. The two queries read a cursor column by column into
 * new LightItem objects. Rows split into default entries, where custom_id is 0, and custom
 * entries, where custom_id is above 0.
 */
package unnamed;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class LightDaoImpl implements LightDao {
	private final RoomDatabase __db;
	/**
	 * Each adapter is created once here and reuses its compiled statement on every call, binding a
	 * fresh LightItem each time.
	 */
	private final EntityInsertionAdapter __insertionAdapterOflightItem;
	private final EntityDeletionOrUpdateAdapter __deletionAdapterOflightItem;
	private final EntityDeletionOrUpdateAdapter __updateAdapterOflightItem;

	public LightDaoImpl(RoomDatabase __db) {
		this.__db = __db;
		this.__insertionAdapterOflightItem = new EntityInsertionAdapter<LightItem>(__db) {
			@Override
			public String createQuery() {
				// nullif(?, 0) stores an unset id of 0 as NULL rather than as 0; INSERT OR ABORT
				// makes a constraint clash fail the statement and throw.
				return "INSERT OR ABORT INTO `t_light`(`id`,`name`,`res_path`,`custom_id`,`degree`,`create_time`) VALUES (nullif(?, 0),?,?,?,?,?)";
			}

			@Override
			public void bind(SupportSQLiteStatement stmt, LightItem value) {
				// Bind indexes are 1-based and follow the column order in createQuery; null
				// strings go through bindNull explicitly.
				stmt.bindLong(1, value.getId());
				if (value.getName() == null) {
					stmt.bindNull(2);
				} else {
					stmt.bindString(2, value.getName());
				}
				if (value.getResPath() == null) {
					stmt.bindNull(3);
				} else {
					stmt.bindString(3, value.getResPath());
				}
				stmt.bindLong(4, value.getCustomId());
				stmt.bindLong(5, value.getDegree());
				stmt.bindLong(6, value.getCreateTime());
			}
		};
		this.__deletionAdapterOflightItem = new EntityDeletionOrUpdateAdapter<LightItem>(__db) {
			@Override
			public String createQuery() {
				return "DELETE FROM `t_light` WHERE `id` = ?";
			}

			@Override
			public void bind(SupportSQLiteStatement stmt, LightItem value) {
				// Only the id is bound, so the row is matched by id alone and the other fields of
				// the item are ignored.
				stmt.bindLong(1, value.getId());
			}
		};
		this.__updateAdapterOflightItem = new EntityDeletionOrUpdateAdapter<LightItem>(__db) {
			@Override
			public String createQuery() {
				return "UPDATE OR ABORT `t_light` SET `id` = ?,`name` = ?,`res_path` = ?,`custom_id` = ?,`degree` = ?,`create_time` = ? WHERE `id` = ?";
			}

			@Override
			public void bind(SupportSQLiteStatement stmt, LightItem value) {
				stmt.bindLong(1, value.getId());
				if (value.getName() == null) {
					stmt.bindNull(2);
				} else {
					stmt.bindString(2, value.getName());
				}
				if (value.getResPath() == null) {
					stmt.bindNull(3);
				} else {
					stmt.bindString(3, value.getResPath());
				}
				stmt.bindLong(4, value.getCustomId());
				stmt.bindLong(5, value.getDegree());
				stmt.bindLong(6, value.getCreateTime());
				// Parameter 7 repeats the id for the WHERE clause, so the row is found by its id
				// and the id column is rewritten to the same value.
				stmt.bindLong(7, value.getId());
			}
		};
	}

	@Override
	public long insert(LightItem item) {
		long _result = 0;
		// If insertAndReturnId throws, setTransactionSuccessful is skipped, endTransaction in
		// finally rolls back, and the exception reaches the caller.
		__db.beginTransaction();
		try {
			// Returns the row id SQLite assigned to the new row, which callers write back into the
			// item.
			_result = __insertionAdapterOflightItem.insertAndReturnId(item);
			__db.setTransactionSuccessful();
		} finally {
			__db.endTransaction();
		}
		return _result;
	}

	@Override
	public List<LightItem> getDefaultLights() {
		// Defaults are rows with custom_id exactly 0, returned in no specified order.
		final String _sql = "SELECT * FROM t_light WHERE custom_id = 0";
		// The query has no bind arguments, hence 0; the pooled statement must be released, which
		// the finally block does.
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
		final Cursor _cursor = __db.query(_statement);
		try {
			// Column indexes are looked up once by name before the loop; getColumnIndexOrThrow
			// throws if a column is missing from the result.
			final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
			final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
			final int _cursorIndexOfResPath = _cursor.getColumnIndexOrThrow("res_path");
			final int _cursorIndexOfCustomId = _cursor.getColumnIndexOrThrow("custom_id");
			final int _cursorIndexOfDegree = _cursor.getColumnIndexOrThrow("degree");
			final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("create_time");
			// getCount sizes the list up front; an empty result yields an empty list, never null.
			final List<LightItem> _result = new ArrayList<LightItem>(_cursor.getCount());

			while(_cursor.moveToNext()) {
				final LightItem _item;
				_item = new LightItem();
				final long _tmpId;
				_tmpId = _cursor.getLong(_cursorIndexOfId);
				_item.setId(_tmpId);
				final String _tmpName;
				// A NULL name or res_path column comes back as a null string and is stored as
				// such.
				_tmpName = _cursor.getString(_cursorIndexOfName);
				_item.setName(_tmpName);
				final String _tmpResPath;
				_tmpResPath = _cursor.getString(_cursorIndexOfResPath);
				_item.setResPath(_tmpResPath);
				final int _tmpCustomId;
				// custom_id and degree are read as int to match the LightItem fields, while id and
				// create_time are read as long.
				_tmpCustomId = _cursor.getInt(_cursorIndexOfCustomId);
				_item.setCustomId(_tmpCustomId);
				final int _tmpDegree;
				_tmpDegree = _cursor.getInt(_cursorIndexOfDegree);
				_item.setDegree(_tmpDegree);
				final long _tmpCreateTime;
				_tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
				_item.setCreateTime(_tmpCreateTime);
				_result.add(_item);
			}
			return _result;
		} finally {
			// Both are freed in finally so the cursor and pooled statement are released even if
			// mapping a row throws.
			_cursor.close();
			_statement.release();
		}
	}

	@Override
	public List<LightItem> getCustomLights() {
		// Custom entries have custom_id above 0 and come back newest first by create_time.
		final String _sql = "SELECT * FROM t_light WHERE custom_id > 0 order by create_time desc ";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
		final Cursor _cursor = __db.query(_statement);
		try {
			final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
			final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
			final int _cursorIndexOfResPath = _cursor.getColumnIndexOrThrow("res_path");
			final int _cursorIndexOfCustomId = _cursor.getColumnIndexOrThrow("custom_id");
			final int _cursorIndexOfDegree = _cursor.getColumnIndexOrThrow("degree");
			final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("create_time");
			// Rows are mapped exactly as in getDefaultLights.
			final List<LightItem> _result = new ArrayList<LightItem>(_cursor.getCount());
			while(_cursor.moveToNext()) {
				final LightItem _item;
				_item = new LightItem();
				final long _tmpId;
				_tmpId = _cursor.getLong(_cursorIndexOfId);
				_item.setId(_tmpId);
				final String _tmpName;
				_tmpName = _cursor.getString(_cursorIndexOfName);
				_item.setName(_tmpName);
				final String _tmpResPath;
				_tmpResPath = _cursor.getString(_cursorIndexOfResPath);
				_item.setResPath(_tmpResPath);
				final int _tmpCustomId;
				_tmpCustomId = _cursor.getInt(_cursorIndexOfCustomId);
				_item.setCustomId(_tmpCustomId);
				final int _tmpDegree;
				_tmpDegree = _cursor.getInt(_cursorIndexOfDegree);
				_item.setDegree(_tmpDegree);
				final long _tmpCreateTime;
				_tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
				_item.setCreateTime(_tmpCreateTime);
				_result.add(_item);
			}
			return _result;
		} finally {
			_cursor.close();
			_statement.release();
		}
	}

	@Override
	public void delete(LightItem item) {
		// Deletion runs in its own transaction; an id with no matching row deletes nothing and
		// raises no error.
		__db.beginTransaction();
		try {
			__deletionAdapterOflightItem.handle(item);
			__db.setTransactionSuccessful();
		} finally {
			__db.endTransaction();
		}
	}
}
