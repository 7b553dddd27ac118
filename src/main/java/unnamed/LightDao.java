/*
 * Declares insert, delete and two filtered queries over stored light entries.
 */
package unnamed;

import java.util.List;

public interface LightDao {
    long insert(LightItem item);

    List<LightItem> getDefaultLights();

    List<LightItem> getCustomLights();

    void delete(LightItem item);

}
