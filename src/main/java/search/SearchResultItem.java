package search;

/**
 * One city found by the city search: its name, the province or country it is in, its id and
 * whether it is outside China.
 */
public class SearchResultItem {
    private String name;
    private String topLevelName;
    private String id;
    private boolean oversea;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTopLevelName() {
        return topLevelName;
    }

    public void setTopLevelName(String topLevelName) {
        this.topLevelName = topLevelName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOversea(boolean oversea) {
        this.oversea = oversea;
    }
}
