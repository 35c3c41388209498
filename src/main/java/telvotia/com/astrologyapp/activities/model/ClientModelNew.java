/*
 * Holds one client record tied to an astrologer as eleven strings, set once by the constructor in
 * parameter order and read through getters.
 */
package telvotia.com.astrologyapp.activities.model;

public class ClientModelNew {
    /**
     * The fields are package-private, so classes in this package can still assign them directly
     * although there are no setters. Dates, times and phone are kept exactly as given, with no
     * parsing or checks.
     */
    String AstrologerId,ClientId,Name,MobileNo,DOB,POB,TOB,Address,
            Category,Relation,Message;

    /**
     * Every parameter is a String, so swapping two adjacent arguments compiles without error and
     * shows up only in the stored values.
     */
    public ClientModelNew(String AstrologerId,String ClientId,String Name,String MobileNo
            ,String DOB,String POB,String TOB,String Address,String Category,String Relation
            ,String Message){
        this.AstrologerId = AstrologerId;
        this.ClientId = ClientId;
        this.Name = Name;
        this.MobileNo = MobileNo;
        this.DOB = DOB;
        this.POB = POB;
        this.TOB = TOB;
        this.Address = Address;
        this.Category = Category;
        this.Relation = Relation;
        this.Message = Message;

    }

    public String getAstrologerId() {
        return AstrologerId;
    }

    public String getClientId() {
        return ClientId;
    }

    public String getName() {
        return Name;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public String getDOB() {
        return DOB;
    }

    public String getPOB() {
        return POB;
    }

    public String getTOB() {
        return TOB;
    }

    public String getAddress() {
        return Address;
    }

    public String getCategory() {
        return Category;
    }

    public String getRelation() {
        return Relation;
    }

    public String getMessage() {
        return Message;
    }
}
