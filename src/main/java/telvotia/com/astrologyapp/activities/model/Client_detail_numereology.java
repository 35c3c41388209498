/*
 * Holds one numerology client entry as ten mutable strings, each with a getter and setter: phone,
 * name, address, birth date and time, picture, visit date and time, fee and solution. It has no
 * place-of-birth field.
 */
package telvotia.com.astrologyapp.activities.model;

public class Client_detail_numereology {
    private String cPhno;
    private String cName;
    private String cADD;
    private String cDob;
    private String cTob;
    private String cPic;
    private String cDate;
    private String cTime;
    private String cFee;
    private String cSolution;



    /**
     * cPic sits between the birth time and the visit date in the argument list. All ten parameters
     * are String, so a misplaced argument compiles silently. Nothing is checked, so null or empty
     * values are stored as given.
     */
    public Client_detail_numereology(String cPhno, String cName, String cADD, String cDob, String cTob, String cPic, String cDate, String cTime, String cFee, String cSolution) {
        this.cPhno = cPhno;
        this.cName = cName;
        this.cADD = cADD;
        this.cDob = cDob;
        this.cTob = cTob;
        this.cPic = cPic;
        this.cDate = cDate;
        this.cTime = cTime;
        this.cFee = cFee;
        this.cSolution = cSolution;
    }


    public String getcPhno() {
        return cPhno;
    }

    public void setcPhno(String cPhno) {
        this.cPhno = cPhno;
    }

    public String getcName() {
        return cName;
    }

    public void setcName(String cName) {
        this.cName = cName;
    }

    public String getcADD() {
        return cADD;
    }

    public void setcADD(String cADD) {
        this.cADD = cADD;
    }

    public String getcDob() {
        return cDob;
    }

    public void setcDob(String cDob) {
        this.cDob = cDob;
    }

    public String getcTob() {
        return cTob;
    }

    public void setcTob(String cTob) {
        this.cTob = cTob;
    }

    /**
     * cPic is kept only as a string; nothing here loads or checks the picture it names.
     */
    public String getcPic() {
        return cPic;
    }

    public void setcPic(String cPic) {
        this.cPic = cPic;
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
