/*
 * Pairs one CashMemoDetails object with a list of ReturnReasonDetails entries; both are stored and
 * returned by reference, so the list a caller passes in is the same one later read back.
 */
package com.quateto.gsa2.model;

import java.util.List;

public class MemoReturnDetails {
    private CashMemoDetails CashMemoDetails;
    private List<ReturnReasonDetails> ReturnReasonData;

    public CashMemoDetails getCashMemoDetails() {
        return CashMemoDetails;
    }

    public List<ReturnReasonDetails> getReturnReasonData() {
        return ReturnReasonData;
    }

    public void setCashMemoDetails(CashMemoDetails cashMemoDetails) {
        CashMemoDetails = cashMemoDetails;
    }

    public void setReturnReasonData(List<ReturnReasonDetails> returnReasonData) {
        ReturnReasonData = returnReasonData;
    }
}
