/*
 * Read-only record of one consultation, with every value held as a string, including fees, dates
 * and photos. The single constructor takes all eighteen values by position, and each getter
 * returns its field unchanged, so nothing can change after construction.
 */
package telvotia.com.astrologyapp.activities.model;

/**
 * One consultation record of a client, from Api/ClientListByClientId. Photo1..Photo8 are photo
 * URLs, or "" when there is none.
 */
public class Subclients_Model {
    /**
     * The constructor's parameters follow this declaration order, so swapping two string arguments
     * at a call site still compiles but stores the values in the wrong fields.
     */
    private String id, clientId, clientName, mobileNo, address, dateofbirth, timeofbirth, relation, fees, category,
            photo1, photo2, photo3, photo4, photo5, photo6, photo7, photo8;

    /**
     * All eighteen String parameters are stored without checks, so null or empty values are kept
     * as given and callers must follow the declared order exactly.
     */
    public Subclients_Model(String id, String clientId, String clientName, String mobileNo, String address,
                            String dateofbirth, String timeofbirth, String relation, String fees, String category,
                            String photo1, String photo2, String photo3, String photo4,
                            String photo5, String photo6, String photo7, String photo8) {
        this.id = id;
        this.clientId = clientId;
        this.clientName = clientName;
        this.mobileNo = mobileNo;
        this.address = address;
        this.dateofbirth = dateofbirth;
        this.timeofbirth = timeofbirth;
        this.relation = relation;
        this.fees = fees;
        this.category = category;
        this.photo1 = photo1;
        this.photo2 = photo2;
        this.photo3 = photo3;
        this.photo4 = photo4;
        this.photo5 = photo5;
        this.photo6 = photo6;
        this.photo7 = photo7;
        this.photo8 = photo8;
    }

    public String getId() {
        return id;
    }

    public String getClientId() {
        return clientId;
    }

    public String getClientName() {
        return clientName;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getAddress() {
        return address;
    }

    public String getDateofbirth() {
        return dateofbirth;
    }

    public String getTimeofbirth() {
        return timeofbirth;
    }

    public String getRelation() {
        return relation;
    }

    public String getFees() {
        return fees;
    }

    public String getCategory() {
        return category;
    }

    /**
     * The eight photos are separate getters rather than an array, so code that walks all photos
     * must call each one by name.
     */
    public String getPhoto1() {
        return photo1;
    }

    public String getPhoto2() {
        return photo2;
    }

    public String getPhoto3() {
        return photo3;
    }

    public String getPhoto4() {
        return photo4;
    }

    public String getPhoto5() {
        return photo5;
    }

    public String getPhoto6() {
        return photo6;
    }

    public String getPhoto7() {
        return photo7;
    }

    public String getPhoto8() {
        return photo8;
    }
}
