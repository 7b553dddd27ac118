// Stand-in for Room 1.x's TableInfo (name lost in the build); not the real library.
package unnamed;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * A table's columns, foreign keys and indices, either as the code expects them or as read()
 * finds them in the database. Schema is read with the table-valued pragma functions
 * (pragma_table_info(?) and so on), which need SQLite 3.16 or newer.
 */
public class TableSchema {
    public final String name;
    public final Map<String, Column> columns;
    public final Set<ForeignKey> foreignKeys;
    public final Set<Index> indices;

    public TableSchema(String name, Map<String, Column> columns, Set<ForeignKey> foreignKeys,
            Set<Index> indices) {
        this.name = name;
        this.columns = Collections.unmodifiableMap(columns);
        this.foreignKeys = Collections.unmodifiableSet(foreignKeys);
        this.indices = Collections.unmodifiableSet(indices);
    }

    public static TableSchema read(SqliteDb db, String tableName) {
        return new TableSchema(tableName, readColumns(db, tableName),
                readForeignKeys(db, tableName), readIndices(db, tableName));
    }

    private static Map<String, Column> readColumns(SqliteDb db, String tableName) {
        Map<String, Column> columns = new HashMap<>();
        Cursor c = db.query("SELECT * FROM pragma_table_info(?)", tableName);
        try {
            int nameCol = c.getColumnIndexOrThrow("name");
            int typeCol = c.getColumnIndexOrThrow("type");
            int notNullCol = c.getColumnIndexOrThrow("notnull");
            int pkCol = c.getColumnIndexOrThrow("pk");
            while (c.moveToNext()) {
                String name = c.getString(nameCol);
                columns.put(name, new Column(name, c.getString(typeCol), c.getInt(notNullCol) != 0,
                        c.getInt(pkCol)));
            }
        } finally {
            c.close();
        }
        return columns;
    }

    /** A key over several columns comes as several rows with one id, ordered here by seq. */
    private static Set<ForeignKey> readForeignKeys(SqliteDb db, String tableName) {
        Set<ForeignKey> keys = new HashSet<>();
        Cursor c = db.query("SELECT * FROM pragma_foreign_key_list(?) ORDER BY id, seq", tableName);
        try {
            int idCol = c.getColumnIndexOrThrow("id");
            int tableCol = c.getColumnIndexOrThrow("table");
            int fromCol = c.getColumnIndexOrThrow("from");
            int toCol = c.getColumnIndexOrThrow("to");
            int onUpdateCol = c.getColumnIndexOrThrow("on_update");
            int onDeleteCol = c.getColumnIndexOrThrow("on_delete");
            boolean more = c.moveToFirst();
            while (more) {
                int id = c.getInt(idCol);
                String referenceTable = c.getString(tableCol);
                String onDelete = c.getString(onDeleteCol);
                String onUpdate = c.getString(onUpdateCol);
                List<String> from = new ArrayList<>();
                List<String> to = new ArrayList<>();
                do {
                    from.add(c.getString(fromCol));
                    to.add(c.getString(toCol));
                    more = c.moveToNext();
                } while (more && c.getInt(idCol) == id);
                keys.add(new ForeignKey(referenceTable, onDelete, onUpdate, from, to));
            }
        } finally {
            c.close();
        }
        return keys;
    }

    /** Indices SQLite makes itself for PRIMARY KEY and UNIQUE (sqlite_autoindex_*) are left out. */
    private static Set<Index> readIndices(SqliteDb db, String tableName) {
        Set<Index> indices = new HashSet<>();
        Cursor c = db.query("SELECT * FROM pragma_index_list(?)", tableName);
        try {
            int nameCol = c.getColumnIndexOrThrow("name");
            int uniqueCol = c.getColumnIndexOrThrow("unique");
            while (c.moveToNext()) {
                String name = c.getString(nameCol);
                if (!name.startsWith("sqlite_autoindex_")) {
                    indices.add(new Index(name, c.getInt(uniqueCol) != 0, readIndexColumns(db, name)));
                }
            }
        } finally {
            c.close();
        }
        return indices;
    }

    private static List<String> readIndexColumns(SqliteDb db, String indexName) {
        List<String> columns = new ArrayList<>();
        Cursor c = db.query("SELECT name FROM pragma_index_info(?) ORDER BY seqno", indexName);
        try {
            while (c.moveToNext()) {
                columns.add(c.getString(0));
            }
        } finally {
            c.close();
        }
        return columns;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TableSchema)) return false;
        TableSchema that = (TableSchema) o;
        return name.equals(that.name) && columns.equals(that.columns)
                && foreignKeys.equals(that.foreignKeys) && indices.equals(that.indices);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, columns, foreignKeys, indices);
    }

    @Override
    public String toString() {
        return "TableSchema{name='" + name + "', columns=" + columns + ", foreignKeys="
                + foreignKeys + ", indices=" + indices + '}';
    }

    /** A column; types compare without regard to case, as SQLite reads them. */
    public static class Column {
        public final String name;
        public final String type;
        public final boolean notNull;
        /** 1-based position in the primary key, or 0 if the column is not part of it. */
        public final int primaryKeyPosition;

        public Column(String name, String type, boolean notNull, int primaryKeyPosition) {
            this.name = name;
            this.type = type;
            this.notNull = notNull;
            this.primaryKeyPosition = primaryKeyPosition;
        }

        private String upperType() {
            return type == null ? null : type.toUpperCase(Locale.US);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Column)) return false;
            Column that = (Column) o;
            return name.equals(that.name) && notNull == that.notNull
                    && primaryKeyPosition == that.primaryKeyPosition
                    && Objects.equals(upperType(), that.upperType());
        }

        @Override
        public int hashCode() {
            return Objects.hash(name, upperType(), notNull, primaryKeyPosition);
        }

        @Override
        public String toString() {
            return "Column{name='" + name + "', type='" + type + "', notNull=" + notNull
                    + ", primaryKeyPosition=" + primaryKeyPosition + '}';
        }
    }

    public static class ForeignKey {
        public final String referenceTable;
        public final String onDelete;
        public final String onUpdate;
        public final List<String> columnNames;
        public final List<String> referenceColumnNames;

        public ForeignKey(String referenceTable, String onDelete, String onUpdate,
                List<String> columnNames, List<String> referenceColumnNames) {
            this.referenceTable = referenceTable;
            this.onDelete = onDelete;
            this.onUpdate = onUpdate;
            this.columnNames = Collections.unmodifiableList(new ArrayList<>(columnNames));
            this.referenceColumnNames =
                    Collections.unmodifiableList(new ArrayList<>(referenceColumnNames));
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof ForeignKey)) return false;
            ForeignKey that = (ForeignKey) o;
            return Objects.equals(referenceTable, that.referenceTable)
                    && Objects.equals(onDelete, that.onDelete)
                    && Objects.equals(onUpdate, that.onUpdate) && columnNames.equals(that.columnNames)
                    && referenceColumnNames.equals(that.referenceColumnNames);
        }

        @Override
        public int hashCode() {
            return Objects.hash(referenceTable, onDelete, onUpdate, columnNames,
                    referenceColumnNames);
        }

        @Override
        public String toString() {
            return "ForeignKey{referenceTable='" + referenceTable + "', onDelete='" + onDelete
                    + "', onUpdate='" + onUpdate + "', columnNames=" + columnNames
                    + ", referenceColumnNames=" + referenceColumnNames + '}';
        }
    }

    public static class Index {
        public final String name;
        public final boolean unique;
        /** The indexed columns in index order. */
        public final List<String> columns;

        public Index(String name, boolean unique, List<String> columns) {
            this.name = name;
            this.unique = unique;
            this.columns = Collections.unmodifiableList(new ArrayList<>(columns));
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Index)) return false;
            Index that = (Index) o;
            return name.equals(that.name) && unique == that.unique && columns.equals(that.columns);
        }

        @Override
        public int hashCode() {
            return Objects.hash(name, unique, columns);
        }

        @Override
        public String toString() {
            return "Index{name='" + name + "', unique=" + unique + ", columns=" + columns + '}';
        }
    }
}
