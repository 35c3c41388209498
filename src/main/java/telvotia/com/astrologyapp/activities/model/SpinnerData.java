/*
 * Mutable id-and-name pair. It can be built empty and filled through the setters, or built with
 * both values at once, and the getters return whatever was last set.
 */
package telvotia.com.astrologyapp.activities.model;

/**
 * A category (id and name) for the registration chips.
 */
public class SpinnerData {
    private String catid;
    private String catName;

    public SpinnerData() {
    }

    public SpinnerData(String catid, String catName) {
        this.catid = catid;
        this.catName = catName;
    }

    public String getCatid() {
        return catid;
    }

    public void setCatid(String catid) {
        this.catid = catid;
    }

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }
}
