/*
 * Mutable record for one t_light row: id, name, icon resource path, custom marker, degree and
 * creation time. LightDaoImpl binds and fills it through these accessors.
 */
package unnamed;

public class LightItem {
    /**
     * 0 means not yet stored.
     */
    private long id;
    private String name;
    private String resPath;
    /**
     * 0 marks a default entry and a value above 0 a custom one, per the DAO queries.
     */
    private int customId;
    private int degree;
    private long createTime;

    public long getId() {
        return id;
    }

    public void setCustomId(int customId) {
        this.customId = customId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setDegree(int degree) {
        this.degree = degree;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setResPath(String resPath) {
        this.resPath = resPath;
    }

    public String getResPath() {
        return resPath;
    }

    public int getCustomId() {
        return customId;
    }

    public int getDegree() {
        return degree;
    }

    public long getCreateTime() {
        return createTime;
    }
}
