/*
 * Immutable pair of strings for one advertising plan, its duration and its discount label, set
 * only in the constructor.
 */
package telvotia.com.astrologyapp.activities.model;

/**
 * An advertising plan: its duration and discount label.
 */
public class AdvertiseModel {
    private String month;
    private String discount;

    public AdvertiseModel(String month, String discount) {
        this.month = month;
        this.discount = discount;
    }

    public String getMonth() {
        return month;
    }

    public String getDiscount() {
        return discount;
    }
}
