/*
 * Mutable holder for one client-to-category mapping record. It is built with the no-arg
 * constructor and filled through its setters, and screens then read it through the getters. Every
 * value is kept as the text it was given, including ids, fee and date, with no parsing or checks.
 */
package telvotia.com.astrologyapp.activities.model;

/**
 * One client and category record ("mapping") from Api/GetClientByMobileNo.
 */
public class NewClientmodel {
    /**
     * All fields start null and stay null until their setter runs.
     */
    private String astrologerId, clientId, mappingId, fee, solution, nickName, otherDetail, date,
            name, mobileNo, DOB, POB, TOB, address, categoryId, relation, message;

    /**
     * Sets no fields, so a record read before its setters ran returns null from every getter.
     */
    public NewClientmodel() {
    }

    public void setAstrologerId(String astrologerId) {
        this.astrologerId = astrologerId;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getMappingId() {
        return mappingId;
    }

    public void setMappingId(String mappingId) {
        this.mappingId = mappingId;
    }

    /**
     * The fee is returned as stored text; any numeric use must parse it and handle an empty or
     * null value.
     */
    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getSolution() {
        return solution;
    }

    public void setSolution(String solution) {
        this.solution = solution;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getOtherDetail() {
        return otherDetail;
    }

    public void setOtherDetail(String otherDetail) {
        this.otherDetail = otherDetail;
    }

    /**
     * The date is a plain string in whatever format was set; nothing here parses or orders it.
     */
    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    /**
     * DOB, POB and TOB hold unchecked text exactly as their setters stored it.
     */
    public String getDOB() {
        return DOB;
    }

    public void setDOB(String DOB) {
        this.DOB = DOB;
    }

    public String getPOB() {
        return POB;
    }

    public void setPOB(String POB) {
        this.POB = POB;
    }

    public String getTOB() {
        return TOB;
    }

    public void setTOB(String TOB) {
        this.TOB = TOB;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
