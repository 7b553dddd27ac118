// Stand-in for Room 1.x's EntityInsertionAdapter (name lost in the build); not the real library.
package unnamed;

/** Inserts one entity: a() is the INSERT statement, a(stmt, value) binds the entity to it. */
public abstract class aq<T> {
    private final BaseDatabase mDatabase;

    public aq(BaseDatabase db) {
        mDatabase = db;
    }

    public abstract String a();

    public abstract void a(ai stmt, T value);

    /** Inserts the entity and returns its row id. */
    public final long a(T entity) {
        final ai stmt = mDatabase.compile(a());
        try {
            a(stmt, entity);
            return stmt.executeInsert();
        } finally {
            stmt.close();
        }
    }
}
