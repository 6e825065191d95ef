package com.quateto.gsa2.model;

/**
 * An option of a survey question and the question (or category) it leads to.
 */
public class LPGSurveyOptions {

    private String questionId;
    private String optionId;
    private String optionDesc;
    private String nextQuestionId;
    private String nextCatg;

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getOptionId() {
        return optionId;
    }

    public void setOptionId(String optionId) {
        this.optionId = optionId;
    }

    public String getOptionDesc() {
        return optionDesc;
    }

    public void setOptionDesc(String optionDesc) {
        this.optionDesc = optionDesc;
    }

    public String getNextQuestionId() {
        return nextQuestionId;
    }

    public void setNextQuestionId(String nextQuestionId) {
        this.nextQuestionId = nextQuestionId;
    }

    public String getNextCatg() {
        return nextCatg;
    }

    public void setNextCatg(String nextCatg) {
        this.nextCatg = nextCatg;
    }
}
