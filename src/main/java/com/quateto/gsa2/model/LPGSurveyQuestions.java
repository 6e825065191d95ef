package com.quateto.gsa2.model;

import java.util.List;

/**
 * A survey question in one language, with its answer type, rules and options.
 */
public class LPGSurveyQuestions {

    private String questionId;
    private String questionDesc;
    private String typeOfQuestion;
    private String questionCategory;
    private String language;
    private String isMandatory;
    private String mandatoryForOption;
    private String regExpression;
    private List<LPGSurveyOptions> questionOptions;

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getQuestionDesc() {
        return questionDesc;
    }

    public void setQuestionDesc(String questionDesc) {
        this.questionDesc = questionDesc;
    }

    public String getTypeOfQuestion() {
        return typeOfQuestion;
    }

    public void setTypeOfQuestion(String typeOfQuestion) {
        this.typeOfQuestion = typeOfQuestion;
    }

    public String getQuestionCategory() {
        return questionCategory;
    }

    public void setQuestionCategory(String questionCategory) {
        this.questionCategory = questionCategory;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getIsMandatory() {
        return isMandatory;
    }

    public void setIsMandatory(String isMandatory) {
        this.isMandatory = isMandatory;
    }

    public String getMandatoryForOption() {
        return mandatoryForOption;
    }

    public void setMandatoryForOption(String mandatoryForOption) {
        this.mandatoryForOption = mandatoryForOption;
    }

    public String getRegExpression() {
        return regExpression;
    }

    public void setRegExpression(String regExpression) {
        this.regExpression = regExpression;
    }

    public List<LPGSurveyOptions> getQuestionOptions() {
        return questionOptions;
    }

    public void setQuestionOptions(List<LPGSurveyOptions> questionOptions) {
        this.questionOptions = questionOptions;
    }
}
