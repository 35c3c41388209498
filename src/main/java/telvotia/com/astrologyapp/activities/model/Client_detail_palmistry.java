/*
 * Holds one palmistry client entry as thirteen mutable strings: identity and birth details, a
 * nickname, a portrait picture, four hand pictures and free-form other details. The class has
 * package access, so only code in this model package can create or use it, even though its
 * constructor and accessors are public.
 */
package telvotia.com.astrologyapp.activities.model;

class Client_detail_palmistry {
    private String cName;
    private String cPhone;
    /**
     * The birth fields are declared time, date, place, and the constructor takes them in that same
     * order. Client_detail_horoscope's constructor takes them as date, place, time instead.
     */
    private String cTOB;
    private String cDOB;
    private String cPOB;
    private String cAdd;
    private String cNickname;
    /**
     * The five picture fields hold strings only; nothing here loads, checks or relates them, so a
     * left-hand front value passed in a right-hand slot is stored as given.
     */
    private String cpic;
    private String clefthandfrontpic;
    private String clefthandbackpic;
    private String crighthankfrontpic;
    private String crighthandbackpic;
    private String other_detail;

    /**
     * Arguments map one to one onto the fields in declaration order: name, phone, time, date and
     * place of birth, address, nickname, portrait, left front, left back, right front, right back,
     * other details.
     */
    public Client_detail_palmistry(String cName, String cPhone, String cTOB, String cDOB, String cPOB, String cAdd, String cNickname, String cpic, String clefthandfrontpic, String clefthandbackpic, String crighthankfrontpic, String crighthandbackpic, String other_detail) {
        this.cName = cName;
        this.cPhone = cPhone;
        this.cTOB = cTOB;
        this.cDOB = cDOB;
        this.cPOB = cPOB;
        this.cAdd = cAdd;
        this.cNickname = cNickname;
        this.cpic = cpic;
        this.clefthandfrontpic = clefthandfrontpic;
        this.clefthandbackpic = clefthandbackpic;
        this.crighthankfrontpic = crighthankfrontpic;
        this.crighthandbackpic = crighthandbackpic;
        this.other_detail = other_detail;
    }

    public String getcName() {
        return cName;
    }

    public void setcName(String cName) {
        this.cName = cName;
    }

    public String getcPhone() {
        return cPhone;
    }

    public void setcPhone(String cPhone) {
        this.cPhone = cPhone;
    }

    public String getcTOB() {
        return cTOB;
    }

    public void setcTOB(String cTOB) {
        this.cTOB = cTOB;
    }

    public String getcDOB() {
        return cDOB;
    }

    public void setcDOB(String cDOB) {
        this.cDOB = cDOB;
    }

    public String getcPOB() {
        return cPOB;
    }

    public void setcPOB(String cPOB) {
        this.cPOB = cPOB;
    }

    public String getcAdd() {
        return cAdd;
    }

    public void setcAdd(String cAdd) {
        this.cAdd = cAdd;
    }

    public String getcNickname() {
        return cNickname;
    }

    public void setcNickname(String cNickname) {
        this.cNickname = cNickname;
    }

    public String getCpic() {
        return cpic;
    }

    public void setCpic(String cpic) {
        this.cpic = cpic;
    }

    public String getClefthandfrontpic() {
        return clefthandfrontpic;
    }

    public void setClefthandfrontpic(String clefthandfrontpic) {
        this.clefthandfrontpic = clefthandfrontpic;
    }

    public String getClefthandbackpic() {
        return clefthandbackpic;
    }

    public void setClefthandbackpic(String clefthandbackpic) {
        this.clefthandbackpic = clefthandbackpic;
    }

    public String getCrighthankfrontpic() {
        return crighthankfrontpic;
    }

    public void setCrighthankfrontpic(String crighthankfrontpic) {
        this.crighthankfrontpic = crighthankfrontpic;
    }

    public String getCrighthandbackpic() {
        return crighthandbackpic;
    }

    public void setCrighthandbackpic(String crighthandbackpic) {
        this.crighthandbackpic = crighthandbackpic;
    }

    /**
     * other_detail takes any extra text as one string; no length or format limit applies here.
     */
    public String getOther_detail() {
        return other_detail;
    }

    public void setOther_detail(String other_detail) {
        this.other_detail = other_detail;
    }
}
