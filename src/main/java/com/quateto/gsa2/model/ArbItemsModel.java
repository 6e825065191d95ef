/*
 * Carries a list of ARB items with an error code and message, using Gson annotations to map the
 * JSON keys ErrorCode, ErrorMessage and ARBItems onto camelCase fields. Each ARBItemsBean holds
 * one product's name, reference number, HSN, rate, amounts and CGST/SGST figures as text, plus a
 * local selection flag.
 */
package com.quateto.gsa2.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ArbItemsModel {

    @SerializedName("ErrorCode")
    private String errorCode;
    @SerializedName("ErrorMessage")
    private String errorMessage;
    /**
     * The getter and setter hand out and store this list by reference, so adding to or clearing
     * the returned list changes the model itself.
     */
    @SerializedName("ARBItems")
    private List<ARBItemsBean> aRBItems;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public List<ARBItemsBean> getARBItems() {
        return aRBItems;
    }

    public void setARBItems(List<ARBItemsBean> aRBItems) {
        this.aRBItems = aRBItems;
    }

    public static class ARBItemsBean {

        private String Amount;
        private String CGST_A;
        private String CGST_P;
        private String HSN;
        @SerializedName("ProductName")
        private String productName;
        @SerializedName("ProductRefNo")
        private String productRefNo;
        private String Rate;
        private String SGST_A;
        private String SGST_P;
        /**
         * Every money and percentage value is a String and no sum is computed, so TotalAmount is
         * not checked against Amount plus the CGST and SGST amounts.
         */
        private String TotalAmount;


        /**
         * Starts false for each new bean and changes only through setSelected; as a non-transient
         * field it is also written when Gson serializes the bean.
         */
        private boolean isSelected;

        public String getAmount() {
            return Amount;
        }

        public void setAmount(String Amount) {
            this.Amount = Amount;
        }

        public String getCGST_A() {
            return CGST_A;
        }

        public void setCGST_A(String CGST_A) {
            this.CGST_A = CGST_A;
        }

        public String getCGST_P() {
            return CGST_P;
        }

        public void setCGST_P(String CGST_P) {
            this.CGST_P = CGST_P;
        }

        public String getHSN() {
            return HSN;
        }

        public void setHSN(String HSN) {
            this.HSN = HSN;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getProductRefNo() {
            return productRefNo;
        }

        public void setProductRefNo(String productRefNo) {
            this.productRefNo = productRefNo;
        }

        public String getRate() {
            return Rate;
        }

        public void setRate(String Rate) {
            this.Rate = Rate;
        }

        public String getSGST_A() {
            return SGST_A;
        }

        public void setSGST_A(String SGST_A) {
            this.SGST_A = SGST_A;
        }

        public String getSGST_P() {
            return SGST_P;
        }

        public void setSGST_P(String SGST_P) {
            this.SGST_P = SGST_P;
        }

        public String getTotalAmount() {
            return TotalAmount;
        }

        public void setTotalAmount(String TotalAmount) {
            this.TotalAmount = TotalAmount;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }
}
