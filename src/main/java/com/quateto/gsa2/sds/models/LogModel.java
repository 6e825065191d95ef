/*
 * Gathers one log entry as Strings. It records what the entry is for, the class, method, data and
 * status, a date-time, exception text, a log id and the ids of the delivery boy, lanteLor, helper,
 * staff and distributor. Unlike the other models here, its getters and setters are not final, so a
 * subclass can override them. toString prints all thirteen fields, id fields first.
 */
package com.quateto.gsa2.sds.models;

public class LogModel {
    private String logFor;
    private String logClass;
    /**
     * Snake-case field names carry into the accessors, as in getLog_method() and setLog_data(), so
     * callers must use those exact spellings.
     */
    private String log_method;
    private String log_data;
    private String log_status;
    /**
     * Date-time is stored as text in the caller's format; nothing here fills it in automatically.
     */
    private String dateTime;
    /**
     * Kept as a String, not a Throwable, so callers convert an exception to text before storing
     * it; stack details survive only if included in that text.
     */
    private String exception;
    private String logId;
    private String delBoyId;
    private String lanteLorId;
    private String helperId;
    private String staffRefNo;
    private String distributorId;

    public String getLogId() {
        return logId;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    public String getDelBoyId() {
        return delBoyId;
    }

    public void setDelBoyId(String delBoyId) {
        this.delBoyId = delBoyId;
    }

    public String getLanteLorId() {
        return lanteLorId;
    }

    public void setLanteLorId(String lanteLorId) {
        this.lanteLorId = lanteLorId;
    }

    public String getHelperId() {
        return helperId;
    }

    public void setHelperId(String helperId) {
        this.helperId = helperId;
    }

    public String getStaffRefNo() {
        return staffRefNo;
    }

    public void setStaffRefNo(String staffRefNo) {
        this.staffRefNo = staffRefNo;
    }

    public String getDistributorId() {
        return distributorId;
    }

    public void setDistributorId(String distributorId) {
        this.distributorId = distributorId;
    }

    public String getLogFor() {
        return logFor;
    }

    public void setLogFor(String logFor) {
        this.logFor = logFor;
    }

    public String getLogClass() {
        return logClass;
    }

    public void setLogClass(String logClass) {
        this.logClass = logClass;
    }

    public String getLog_method() {
        return log_method;
    }

    public void setLog_method(String log_method) {
        this.log_method = log_method;
    }

    public String getLog_data() {
        return log_data;
    }

    public void setLog_data(String log_data) {
        this.log_data = log_data;
    }

    public String getLog_status() {
        return log_status;
    }

    public void setLog_status(String log_status) {
        this.log_status = log_status;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getException() {
        return exception;
    }

    public void setException(String exception) {
        this.exception = exception;
    }

    /**
     * Wraps each value in single quotes, and a null prints as 'null'. With only logId set to "7",
     * output starts LogModel{logId='7', delBoyId='null', …. Quotes inside a value are not escaped.
     */
    @Override
    public String toString() {
        return "LogModel{" +
                "logId='" + logId + '\'' +
                ", delBoyId='" + delBoyId + '\'' +
                ", lanteLorId='" + lanteLorId + '\'' +
                ", helperId='" + helperId + '\'' +
                ", staffRefNo='" + staffRefNo + '\'' +
                ", distributorId='" + distributorId + '\'' +
                ", logFor='" + logFor + '\'' +
                ", logClass='" + logClass + '\'' +
                ", log_method='" + log_method + '\'' +
                ", log_data='" + log_data + '\'' +
                ", log_status='" + log_status + '\'' +
                ", dateTime='" + dateTime + '\'' +
                ", exception='" + exception + '\'' +
                '}';
    }
}
