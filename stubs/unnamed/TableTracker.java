// Stand-in for Room 1.x's InvalidationTracker (name lost in the build); not the real library.
package unnamed;

/**
 * Names the tables of a database. Room's tracker tells observers when these tables change;
 * nothing in this app observes them, so this stand-in keeps only the names.
 */
public class TableTracker {
    final BaseDatabase database;
    final String[] tableNames;

    public TableTracker(BaseDatabase database, String... tableNames) {
        this.database = database;
        this.tableNames = tableNames.clone();
    }
}
