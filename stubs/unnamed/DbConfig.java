// Stand-in for Room 1.x's DatabaseConfiguration (name lost in the build); not the real library.
package unnamed;

import android.content.Context;

/** What a database needs to open its file. */
public class DbConfig {
    public final Context context;
    public final String name;
    public final SqliteOpenHelper.Factory factory;

    public DbConfig(Context context, String name, SqliteOpenHelper.Factory factory) {
        this.context = context;
        this.name = name;
        this.factory = factory;
    }
}
