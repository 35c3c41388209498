package telvotia.com.astrologyapp.activities.model;

/**
 * A consultation category (id and name) from api/GetAllCategory.
 */
public class Category_model {
    private String id;
    private String name;

    public Category_model(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
