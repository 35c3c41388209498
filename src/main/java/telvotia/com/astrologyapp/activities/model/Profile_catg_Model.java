/*
 * Immutable holder for one category row: an id, a category name, a fee and a fee description, all
 * kept as strings, plus a selected flag. The constructor sets every field, and only getters read
 * them back.
 */
package telvotia.com.astrologyapp.activities.model;

/**
 * One of the astrologer's categories with its fee, fee description and whether it is chosen.
 */
public class Profile_catg_Model {
    private String id;
    private String category;
    private String fee;
    private String des;
    /**
     * Set only through the constructor and there is no setter, so changing a row's selection means
     * building a new instance.
     */
    private boolean selected;

    public Profile_catg_Model(String id, String category, String fee, String des, boolean selected) {
        this.id = id;
        this.category = category;
        this.fee = fee;
        this.des = des;
        this.selected = selected;
    }

    public String getId() {
        return id;
    }

    public String getCategory() {
        return category;
    }

    public String getFee() {
        return fee;
    }

    public String getDes() {
        return des;
    }

    public boolean getSelected() {
        return selected;
    }
}
