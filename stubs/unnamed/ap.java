// Stand-in for Room 1.x's EntityDeletionOrUpdateAdapter (name lost in the build); not the real
// library.
package unnamed;

/** Deletes or updates one entity: a() is the statement, a(stmt, value) binds the entity to it. */
public abstract class ap<T> {
    private final BaseDatabase mDatabase;

    public ap(BaseDatabase db) {
        mDatabase = db;
    }

    public abstract String a();

    public abstract void a(ai stmt, T value);

    /** Runs the statement for the entity and returns the number of rows changed. */
    public final int a(T entity) {
        final ai stmt = mDatabase.compile(a());
        try {
            a(stmt, entity);
            return stmt.executeUpdateDelete();
        } finally {
            stmt.close();
        }
    }
}
