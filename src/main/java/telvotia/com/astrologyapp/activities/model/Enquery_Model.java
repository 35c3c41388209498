/*
 * Holds one client enquiry sent to an astrologer as strings: its id, the astrologer id, the
 * client's name, email, phone and message, a second Message field and a date.
 */
package telvotia.com.astrologyapp.activities.model;

public class Enquery_Model {
    /**
     * The fields are package-private; only id has a setter, and the rest are set by the
     * constructor, though code in the same package can assign them directly.
     */
    String id,AstrologerId,ClientName,ClientEmail,ClientPhone,ClientMessage,Message,Date;

    /**
     * Date is stored as the String given, with no parsing into a date type.
     */
    public Enquery_Model(String id,String AstrologerId,String ClientName,
                   String ClientEmail,String ClientPhone,String ClientMessage,
                   String Message,String Date){

        this.id = id;
        this.AstrologerId = AstrologerId;
        this.ClientName = ClientName;
        this.ClientEmail = ClientEmail;
        this.ClientPhone = ClientPhone;
        this.ClientMessage = ClientMessage;
        this.Message = Message;
        this.Date = Date;


    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAstrologerId() {
        return AstrologerId;
    }

    public String getClientName() {
        return ClientName;
    }

    public String getClientEmail() {
        return ClientEmail;
    }

    public String getClientPhone() {
        return ClientPhone;
    }

    public String getClientMessage() {
        return ClientMessage;
    }

    public String getMessage() {
        return Message;
    }

    public String getDate() {
        return Date;
    }
}
