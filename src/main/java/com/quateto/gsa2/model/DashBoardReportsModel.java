/*
 * Mutable holder for dashboard figures. Each item (Apron, CashMemo, HPPani, Hose, Lighter,
 * SafetyChk, Stove and Trolley) has one Daily and one Monthly field, and the class also holds an
 * error code and message. All values are private Strings moved in and out by plain getter and
 * setter pairs. No totals, ratios or comparisons between daily and monthly figures are computed
 * here.
 */
package com.quateto.gsa2.model;

/**
 * Daily and Monthly values are independent. Nothing keeps a daily figure at or below its monthly
 * one, so code reading this object should not rely on that relation.
 */
public class DashBoardReportsModel {

    /**
     * The figures are text, so a caller doing arithmetic must parse them. For example, ApronDaily
     * "3" and ApronMonthly "40" parse to 3 and 40, while a null or empty string makes
     * Integer.parseInt throw NumberFormatException.
     */
    private String ApronDaily;
    private String ApronMonthly;
    private String CashMemoDaily;
    private String CashMemoMonthly;
    /**
     * ErrorCode and ErrorMessage share the object with the figures, and nothing here clears the
     * figures when an error is set.
     */
    private String ErrorCode;
    private String ErrorMessage;
    private String HPPaniDaily;
    private String HPPaniMonthly;
    private String HoseDaily;
    private String HoseMonthly;
    private String LighterDaily;
    private String LighterMonthly;
    private String SafetyChkDaily;
    private String SafetyChkMonthly;
    private String StoveDaily;
    private String StoveMonthly;
    private String TrolleyDaily;
    private String TrolleyMonthly;

    public String getApronDaily() {
        return ApronDaily;
    }

    public String getApronMonthly() {
        return ApronMonthly;
    }

    public String getCashMemoDaily() {
        return CashMemoDaily;
    }

    public String getCashMemoMonthly() {
        return CashMemoMonthly;
    }

    public String getErrorCode() {
        return ErrorCode;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public String getHPPaniDaily() {
        return HPPaniDaily;
    }

    public String getHPPaniMonthly() {
        return HPPaniMonthly;
    }

    public String getHoseDaily() {
        return HoseDaily;
    }

    public String getHoseMonthly() {
        return HoseMonthly;
    }

    public String getLighterDaily() {
        return LighterDaily;
    }

    public String getLighterMonthly() {
        return LighterMonthly;
    }

    public String getSafetyChkDaily() {
        return SafetyChkDaily;
    }

    public String getSafetyChkMonthly() {
        return SafetyChkMonthly;
    }

    public String getStoveDaily() {
        return StoveDaily;
    }

    public String getStoveMonthly() {
        return StoveMonthly;
    }

    public String getTrolleyDaily() {
        return TrolleyDaily;
    }

    public String getTrolleyMonthly() {
        return TrolleyMonthly;
    }

    public void setApronDaily(String apronDaily) {
        ApronDaily = apronDaily;
    }

    public void setApronMonthly(String apronMonthly) {
        ApronMonthly = apronMonthly;
    }

    public void setCashMemoDaily(String cashMemoDaily) {
        CashMemoDaily = cashMemoDaily;
    }

    public void setCashMemoMonthly(String cashMemoMonthly) {
        CashMemoMonthly = cashMemoMonthly;
    }

    public void setErrorCode(String errorCode) {
        ErrorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        ErrorMessage = errorMessage;
    }

    /**
     * The parameter keeps the field's upper-case spelling, so this. is required. A bare
     * HPPaniDaily = HPPaniDaily would assign the parameter to itself.
     */
    public void setHPPaniDaily(String HPPaniDaily) {
        this.HPPaniDaily = HPPaniDaily;
    }

    public void setHPPaniMonthly(String HPPaniMonthly) {
        this.HPPaniMonthly = HPPaniMonthly;
    }

    public void setHoseDaily(String hoseDaily) {
        HoseDaily = hoseDaily;
    }

    public void setHoseMonthly(String hoseMonthly) {
        HoseMonthly = hoseMonthly;
    }

    public void setLighterDaily(String lighterDaily) {
        LighterDaily = lighterDaily;
    }

    public void setLighterMonthly(String lighterMonthly) {
        LighterMonthly = lighterMonthly;
    }

    public void setSafetyChkDaily(String safetyChkDaily) {
        SafetyChkDaily = safetyChkDaily;
    }

    public void setSafetyChkMonthly(String safetyChkMonthly) {
        SafetyChkMonthly = safetyChkMonthly;
    }

    public void setStoveDaily(String stoveDaily) {
        StoveDaily = stoveDaily;
    }

    public void setStoveMonthly(String stoveMonthly) {
        StoveMonthly = stoveMonthly;
    }

    public void setTrolleyDaily(String trolleyDaily) {
        TrolleyDaily = trolleyDaily;
    }

    public void setTrolleyMonthly(String trolleyMonthly) {
        TrolleyMonthly = trolleyMonthly;
    }
}
