/*
 * Reports cash memo totals: delivered, pending, returned and total counts, a digital payment count
 * and the total amount paid, with an error code and message.
 */
package com.quateto.gsa2.model;

public class CashMemoCountResponse {
    /**
     * All counts and the amount are Strings, so callers must parse them before any arithmetic, and
     * a value that is not a number fails only at that parse.
     */
    private String DeliveredCashMemo;
    private String DigitalPaymentCount;
    private String ErrorCode;
    private String ErrorMessage;
    private String PendingCashMemo;
    private String ReturnedCashMemo;
    private String TotalAmountPaid;
    /**
     * No relation among the counts is enforced; for example TotalCashMemo "10" with delivered "4",
     * pending "3" and returned "2" is stored as is, though those three add to 9.
     */
    private String TotalCashMemo;

    public String getDeliveredCashMemo(){
        return this.DeliveredCashMemo;
    }

    public String getDigitalPaymentCount(){
        return this.DigitalPaymentCount;
    }

    public String getErrorCode(){
        return this.ErrorCode;
    }

    public String getErrorMessage(){
        return this.ErrorMessage;
    }

    public String getPendingCashMemo(){
        return this.PendingCashMemo;
    }

    public String getReturnedCashMemo(){
        return this.ReturnedCashMemo;
    }

    public String getTotalAmountPaid(){
        return this.TotalAmountPaid;
    }

    public String getTotalCashMemo(){
        return this.TotalCashMemo;
    }

    public void setDeliveredCashMemo(String DeliveredCashMemo){
        this.DeliveredCashMemo=DeliveredCashMemo;
    }

    public void setDigitalPaymentCount(String DigitalPaymentCount){
        this.DigitalPaymentCount=DigitalPaymentCount;
    }

    public void setErrorCode(String ErrorCode){
        this.ErrorCode=ErrorCode;
    }

    public void setErrorMessage(String ErrorMessage){
        this.ErrorMessage=ErrorMessage;
    }

    public void setPendingCashMemo(String PendingCashMemo){
        this.PendingCashMemo=PendingCashMemo;
    }

    public void setReturnedCashMemo(String ReturnedCashMemo){
        this.ReturnedCashMemo=ReturnedCashMemo;
    }

    public void setTotalAmountPaid(String TotalAmountPaid){
        this.TotalAmountPaid=TotalAmountPaid;
    }

    public void setTotalCashMemo(String TotalCashMemo){
        this.TotalCashMemo=TotalCashMemo;
    }
}
