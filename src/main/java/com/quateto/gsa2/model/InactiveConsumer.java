/*
 * Mutable holder for one consumer record: a number, a name, a mobile number, three address lines,
 * and an error code and message. All are private Strings behind plain getter and setter pairs.
 */
package com.quateto.gsa2.model;

public class InactiveConsumer {

    /**
     * The address is split across three fields with no joining logic. A caller building one
     * address string must combine them and handle nulls itself.
     */
    private String consumerAddress2;
    private String consumerAddress3;
    private String consumerMobile;
    private String consumerNo;
    private String consumernName;
    private String cosumerAddress1;
    private String ErrorCode;
    private String ErrorMessage;

    public String getConsumerAddress2() {
        return consumerAddress2;
    }

    public String getConsumerAddress3() {
        return consumerAddress3;
    }

    public String getConsumerMobile() {
        return consumerMobile;
    }

    public String getConsumerNo() {
        return consumerNo;
    }

    /**
     * Accessor names follow each field's exact spelling, so renaming a field means renaming its
     * getter and setter to keep the pair matching.
     */
    public String getConsumernName() {
        return consumernName;
    }

    public String getCosumerAddress1() {
        return cosumerAddress1;
    }

    public String getErrorCode() {
        return ErrorCode;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    /**
     * Setters for the lower-case fields use this. because the parameter and the field share a
     * name. setErrorCode and setErrorMessage need no this. because their parameters differ in
     * case.
     */
    public void setConsumerAddress2(String consumerAddress2) {
        this.consumerAddress2 = consumerAddress2;
    }

    public void setConsumerAddress3(String consumerAddress3) {
        this.consumerAddress3 = consumerAddress3;
    }

    public void setConsumerMobile(String consumerMobile) {
        this.consumerMobile = consumerMobile;
    }

    public void setConsumerNo(String consumerNo) {
        this.consumerNo = consumerNo;
    }

    public void setConsumernName(String consumernName) {
        this.consumernName = consumernName;
    }

    public void setCosumerAddress1(String cosumerAddress1) {
        this.cosumerAddress1 = cosumerAddress1;
    }

    public void setErrorCode(String errorCode) {
        ErrorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        ErrorMessage = errorMessage;
    }
}
