// Stand-in for Room 1.x's RoomSQLiteQuery (name lost in the build); not the real library.
package unnamed;

/** A query for BaseDatabase.a(aw). */
public class aw {
    final String sql;
    /** No caller binds arguments, so there are no bind methods; unbound arguments are NULL. */
    final Object[] args;

    private aw(String sql, int argumentCount) {
        this.sql = sql;
        this.args = new Object[argumentCount];
    }

    public static aw a(String sql, int argumentCount) {
        return new aw(sql, argumentCount);
    }

    /** Room returns the query to a shared pool here; this stand-in has no pool, so nothing to do. */
    public void b() {
    }
}
