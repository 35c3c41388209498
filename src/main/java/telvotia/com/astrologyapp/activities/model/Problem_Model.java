/*
 * Holds one client's problem record as eight mutable strings with getters and setters: client id,
 * message, problem text, solution with its date, visit date, fees and category.
 */
package telvotia.com.astrologyapp.activities.model;

public class Problem_Model {
    /**
     * The fields are package-private, so code in the same package can set them without going
     * through the setters.
     */
    String ClientId,Message,Problem,Solution,Solutiondate,VisitDate,Fees,Category;

    /**
     * Parameter names differ from the fields: msg goes to Message, soldate to Solutiondate and
     * visitdate to VisitDate. The solution date comes before the visit date in the argument list;
     * because both are String, a swap compiles, and no order between the two dates is checked.
     */
    public Problem_Model(String clientId,String msg,String problem,String solution
                    ,String soldate,String visitdate,String fees,String category){
        this.ClientId = clientId;
        this.Message = msg;
        this.Problem = problem;
        this.Solution = solution;
        this.Solutiondate = soldate;
        this.VisitDate = visitdate;
        this.Fees = fees;
        this.Category = category;
    }

    public String getVisitDate() {
        return VisitDate;
    }

    public void setVisitDate(String visitDate) {
        this.VisitDate = visitDate;
    }

    /**
     * Fees is a plain string with no numeric parse here, so "500" and "Rs 500" are both stored as
     * given.
     */
    public String getFees() {
        return Fees;
    }

    public void setFees(String fees) {
        this.Fees = fees;
    }

    public String getCategory() {
        return Category;
    }

    public void setCategory(String category) {
        this.Category = category;
    }

    public String getClientId() {
        return ClientId;
    }

    public void setClientId(String clientId) {
        this.ClientId = clientId;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        this.Message = message;
    }

    public String getProblem() {
        return Problem;
    }

    public void setProblem(String problem) {
        this.Problem = problem;
    }

    public String getSolution() {
        return Solution;
    }

    public void setSolution(String solution) {
        this.Solution = solution;
    }

    public String getSolutiondate() {
        return Solutiondate;
    }

    public void setSolutiondate(String solutiondate) {
        this.Solutiondate = solutiondate;
    }
}
