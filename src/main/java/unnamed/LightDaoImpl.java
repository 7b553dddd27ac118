package unnamed;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class LightDaoImpl implements LightDao {
	private final BaseDatabase __db;
	private final aq __insertionAdapterOflightItem;
	private final ap __deletionAdapterOflightItem;
	private final ap __updateAdapterOflightItem;

	public LightDaoImpl(BaseDatabase __db) {
		this.__db = __db;
		this.__insertionAdapterOflightItem = new aq<LightItem>(__db) {
			@Override
			public String a() {
				return "INSERT OR ABORT INTO `t_light`(`id`,`name`,`res_path`,`custom_id`,`degree`,`create_time`) VALUES (nullif(?, 0),?,?,?,?,?)";
			}

			@Override
			public void a(ai stmt, LightItem value) {
				stmt.a(1, value.getId());
				if (value.getName() == null) {
					stmt.a(2);
				} else {
					stmt.a(2, value.getName());
				}
				if (value.getResPath() == null) {
					stmt.a(3);
				} else {
					stmt.a(3, value.getResPath());
				}
				stmt.a(4, value.getCustomId());
				stmt.a(5, value.getDegree());
				stmt.a(6, value.getCreateTime());
			}
		};
		this.__deletionAdapterOflightItem = new ap<LightItem>(__db) {
			@Override
			public String a() {
				return "DELETE FROM `t_light` WHERE `id` = ?";
			}

			@Override
			public void a(ai stmt, LightItem value) {
				stmt.a(1, value.getId());
			}
		};
		this.__updateAdapterOflightItem = new ap<LightItem>(__db) {
			@Override
			public String a() {
				return "UPDATE OR ABORT `t_light` SET `id` = ?,`name` = ?,`res_path` = ?,`custom_id` = ?,`degree` = ?,`create_time` = ? WHERE `id` = ?";
			}

			@Override
			public void a(ai stmt, LightItem value) {
				stmt.a(1, value.getId());
				if (value.getName() == null) {
					stmt.a(2);
				} else {
					stmt.a(2, value.getName());
				}
				if (value.getResPath() == null) {
					stmt.a(3);
				} else {
					stmt.a(3, value.getResPath());
				}
				stmt.a(4, value.getCustomId());
				stmt.a(5, value.getDegree());
				stmt.a(6, value.getCreateTime());
				stmt.a(7, value.getId());
			}
		};
	}

	@Override
	public long insert(LightItem item) {
		long _result = 0;
		__db.f();
		try {
			_result = __insertionAdapterOflightItem.a(item);
			__db.h();
		} finally {
			__db.g();
		}
		return _result;
	}

	@Override
	public List<LightItem> getDefaultLights() {
		final String _sql = "SELECT * FROM t_light WHERE custom_id = 0";
		final aw _statement = aw.a(_sql, 0);
		final Cursor _cursor = __db.a(_statement);
		try {
			final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
			final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
			final int _cursorIndexOfResPath = _cursor.getColumnIndexOrThrow("res_path");
			final int _cursorIndexOfCustomId = _cursor.getColumnIndexOrThrow("custom_id");
			final int _cursorIndexOfDegree = _cursor.getColumnIndexOrThrow("degree");
			final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("create_time");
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
			_statement.b();
		}
	}

	@Override
	public List<LightItem> getCustomLights() {
		final String _sql = "SELECT * FROM t_light WHERE custom_id > 0 order by create_time desc ";
		final aw _statement = aw.a(_sql, 0);
		final Cursor _cursor = __db.a(_statement);
		try {
			final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
			final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
			final int _cursorIndexOfResPath = _cursor.getColumnIndexOrThrow("res_path");
			final int _cursorIndexOfCustomId = _cursor.getColumnIndexOrThrow("custom_id");
			final int _cursorIndexOfDegree = _cursor.getColumnIndexOrThrow("degree");
			final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("create_time");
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
			_statement.b();
		}
	}

	@Override
	public void delete(LightItem items) {
		__db.f();
		try {
			__deletionAdapterOflightItem.a(items);
			__db.h();
		} finally {
			__db.g();
		}
	}
}
