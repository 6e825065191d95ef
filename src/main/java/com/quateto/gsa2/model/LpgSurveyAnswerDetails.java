package com.quateto.gsa2.model;

/**
 * One answer of a survey: the chosen option (or typed text) for one question, with who, where and when.
 */
public class LpgSurveyAnswerDetails {

    private String answersetId;
    private String surveyId;
    private String questionId;
    private String optionId;
    private String optionFieldType;
    private String consumerId;
    private String dealerCode;
    private String villageCode;
    private String districtCode;
    private String createdBy;
    private String createdOn;
    private byte[] image;

    public String getAnswersetId() {
        return answersetId;
    }

    public void setAnswersetId(String answersetId) {
        this.answersetId = answersetId;
    }

    public String getSurveyId() {
        return surveyId;
    }

    public void setSurveyId(String surveyId) {
        this.surveyId = surveyId;
    }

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

    public String getOptionFieldType() {
        return optionFieldType;
    }

    public void setOptionFieldType(String optionFieldType) {
        this.optionFieldType = optionFieldType;
    }

    public String getConsumerId() {
        return consumerId;
    }

    public void setConsumerId(String consumerId) {
        this.consumerId = consumerId;
    }

    public String getDealerCode() {
        return dealerCode;
    }

    public void setDealerCode(String dealerCode) {
        this.dealerCode = dealerCode;
    }

    public String getVillageCode() {
        return villageCode;
    }

    public void setVillageCode(String villageCode) {
        this.villageCode = villageCode;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public byte[] getImage() {
        return image;
    }

    public void setImage(byte[] image) {
        this.image = image;
    }
}
