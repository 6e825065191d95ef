/*
 * Groups a numeric set id with a list of LpgSurveyAnswerDetails; the setter keeps the caller's
 * list reference, so later changes to that list show here.
 */
package com.quateto.gsa2.model;

import java.util.List;

public class AnswerSet {

    private Integer setId;

    private List<LpgSurveyAnswerDetails> answerDetailsList;

    public List<LpgSurveyAnswerDetails> getAnswerDetailsList() {
        return answerDetailsList;
    }

    public void setAnswerDetailsList(List<LpgSurveyAnswerDetails> answerDetailsList) {
        this.answerDetailsList = answerDetailsList;
    }

    public void setSetId(Integer setId) {
        this.setId = setId;
    }
}
