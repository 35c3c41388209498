/*
 * Holds one horoscope client entry as nine mutable strings, each with a getter and setter: phone,
 * name, birth date, place and time, visit date and time, fee and solution.
 */
package telvotia.com.astrologyapp.activities.model;

public class Client_detail_horoscope {

    private String cphno;
    private String cname;
    private String cDob;
    private String cPob;
    private String cTob;
    private String cDate;
    private String cTime;
    private String cFee;
    private String cSolution;


    /**
     * Phone comes first and name second, and the birth fields run date, place, time. All nine
     * parameters are String, so a swapped pair compiles and shows up only in the stored values.
     * Nothing is checked, so null or empty values are stored as given.
     */
    public Client_detail_horoscope(String cphno, String cname, String cDob, String cPob, String cTob, String cDate, String cTime, String cFee, String cSolution) {
        this.cphno = cphno;
        this.cname = cname;
        this.cDob = cDob;
        this.cPob = cPob;
        this.cTob = cTob;
        this.cDate = cDate;
        this.cTime = cTime;
        this.cFee = cFee;
        this.cSolution = cSolution;
    }

    public String getCphno() {
        return cphno;
    }

    public void setCphno(String cphno) {
        this.cphno = cphno;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    /**
     * Accessors for the c-prefixed fields keep the lowercase c, as in getcDob, while getCphno and
     * getCname capitalise it.
     */
    public String getcDob() {
        return cDob;
    }

    public void setcDob(String cDob) {
        this.cDob = cDob;
    }

    public String getcPob() {
        return cPob;
    }

    public void setcPob(String cPob) {
        this.cPob = cPob;
    }

    public String getcTob() {
        return cTob;
    }

    public void setcTob(String cTob) {
        this.cTob = cTob;
    }

    public String getcDate() {
        return cDate;
    }

    public void setcDate(String cDate) {
        this.cDate = cDate;
    }

    public String getcTime() {
        return cTime;
    }

    public void setcTime(String cTime) {
        this.cTime = cTime;
    }

    public String getcFee() {
        return cFee;
    }

    public void setcFee(String cFee) {
        this.cFee = cFee;
    }

    public String getcSolution() {
        return cSolution;
    }

    public void setcSolution(String cSolution) {
        this.cSolution = cSolution;
    }
}
