/*
 * Carries a reply holding a ConsumerName, up to four existing mobile numbers, an ErrorCode and
 * ErrorMessage, and two flags, SMSStatus and ValidationStatus. The flags are primitive booleans,
 * so they read false until set and can never be null, while every String reads null until written.
 */
package com.quateto.gsa2.model;

public class MobileUpdateResponse {
    private String ConsumerName;
    private String ErrorCode;
    private String ErrorMessage;
    /**
     * Four separate slots rather than a list: a reply with fewer numbers leaves the later slots
     * null, and callers must read each getter in turn.
     */
    private String ExistingMobileNo;
    private String ExistingMobileNo2;
    private String ExistingMobileNo3;
    private String ExistingMobileNo4;
    /**
     * Its accessors are isSMSStatus and setSMSStatus; the setter uses this. because its parameter
     * has the field's own name.
     */
    private boolean SMSStatus;
    private boolean ValidationStatus;

    public String getConsumerName() {
        return ConsumerName;
    }

    public String getErrorCode() {
        return ErrorCode;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public String getExistingMobileNo() {
        return ExistingMobileNo;
    }

    public String getExistingMobileNo2() {
        return ExistingMobileNo2;
    }

    public String getExistingMobileNo3() {
        return ExistingMobileNo3;
    }

    public String getExistingMobileNo4() {
        return ExistingMobileNo4;
    }

    public boolean isSMSStatus() {
        return SMSStatus;
    }

    public boolean isValidationStatus() {
        return ValidationStatus;
    }

    public void setConsumerName(String consumerName) {
        ConsumerName = consumerName;
    }

    public void setErrorCode(String errorCode) {
        ErrorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        ErrorMessage = errorMessage;
    }

    public void setExistingMobileNo(String existingMobileNo) {
        ExistingMobileNo = existingMobileNo;
    }

    public void setExistingMobileNo2(String existingMobileNo2) {
        ExistingMobileNo2 = existingMobileNo2;
    }

    public void setExistingMobileNo3(String existingMobileNo3) {
        ExistingMobileNo3 = existingMobileNo3;
    }

    public void setExistingMobileNo4(String existingMobileNo4) {
        ExistingMobileNo4 = existingMobileNo4;
    }

    public void setSMSStatus(boolean SMSStatus) {
        this.SMSStatus = SMSStatus;
    }

    public void setValidationStatus(boolean validationStatus) {
        ValidationStatus = validationStatus;
    }
}
