package telvotia.com.astrologyapp.activities.model;

/**
 * A question asked of a client and its answer.
 */
public class QuesAnsModel {
    private String question;
    private String answer;

    public QuesAnsModel(String question, String answer) {
        this.question = question;
        this.answer = answer;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }
}
