/*
 * Carries one item's holding stock, price, imbalance and related codes as strings, each reached
 * through a getter and setter pair that only stores and returns the value. No field is derived
 * from another: itemPrice is not tied to the price month or year, and the imbalance fields are not
 * computed from holdingQuantity. toString prints every field, so it is the quickest way to see a
 * whole record.
 */
package com.quateto.gsa2.sds.models;

public class CylinderItemIdModel {

    /**
     * Package-private fields, so same-package code can set them without the setters; being
     * strings, quantities and amounts need parsing before any sum or comparison, and a null
     * survives untouched.
     */
    String holdingQuantity;
    String itemShortDescription;
    String itemId;
    String itemPriceMonth;
    String itemPriceYear;
    String itemPrice;
    String stockImbalance;
    String amountImbalance;
    String itemDescription;
    /**
     * Unlike the camel-case fields above, these four keep underscores, and their accessors such as
     * getRsp_year follow them, so any bean-based mapping sees the property names rsp_year,
     * rsp_month, active_flag and package_code; renaming a getter changes that name.
     */
    String rsp_year;
    String rsp_month;
    /**
     * active_flag is free text: no value is checked here, so whatever string a caller stores is
     * returned as is.
     */
    String active_flag;
    String package_code;


    public String getHoldingQuantity() {
        return holdingQuantity;
    }

    public void setHoldingQuantity(String holdingQuantity) {
        this.holdingQuantity = holdingQuantity;
    }

    public String getItemShortDescription() {
        return itemShortDescription;
    }

    public void setItemShortDescription(String itemShortDescription) {
        this.itemShortDescription = itemShortDescription;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemPriceMonth() {
        return itemPriceMonth;
    }

    public void setItemPriceMonth(String itemPriceMonth) {
        this.itemPriceMonth = itemPriceMonth;
    }

    public String getItemPriceYear() {
        return itemPriceYear;
    }

    public void setItemPriceYear(String itemPriceYear) {
        this.itemPriceYear = itemPriceYear;
    }

    public String getItemPrice() {
        return itemPrice;
    }

    public void setItemPrice(String itemPrice) {
        this.itemPrice = itemPrice;
    }

    public String getStockImbalance() {
        return stockImbalance;
    }

    public void setStockImbalance(String stockImbalance) {
        this.stockImbalance = stockImbalance;
    }

    public String getAmountImbalance() {
        return amountImbalance;
    }

    public void setAmountImbalance(String amountImbalance) {
        this.amountImbalance = amountImbalance;
    }

    public String getItemDescription() {
        return itemDescription;
    }

    public void setItemDescription(String itemDescription) {
        this.itemDescription = itemDescription;
    }

    public String getRsp_year() {
        return rsp_year;
    }

    public void setRsp_year(String rsp_year) {
        this.rsp_year = rsp_year;
    }

    public String getRsp_month() {
        return rsp_month;
    }

    public void setRsp_month(String rsp_month) {
        this.rsp_month = rsp_month;
    }

    public String getActive_flag() {
        return active_flag;
    }

    public void setActive_flag(String active_flag) {
        this.active_flag = active_flag;
    }

    public String getPackage_code() {
        return package_code;
    }

    public void setPackage_code(String package_code) {
        this.package_code = package_code;
    }

    /**
     * Unset fields appear as 'null', e.g. itemId='null', since concatenation turns a null
     * reference into that text.
     */
    @Override
    public String toString() {
        return "CylinderItemIdModel{" +
                "holdingQuantity='" + holdingQuantity + '\'' +
                ", itemShortDescription='" + itemShortDescription + '\'' +
                ", itemId='" + itemId + '\'' +
                ", itemPriceMonth='" + itemPriceMonth + '\'' +
                ", itemPriceYear='" + itemPriceYear + '\'' +
                ", itemPrice='" + itemPrice + '\'' +
                ", stockImbalance='" + stockImbalance + '\'' +
                ", amountImbalance='" + amountImbalance + '\'' +
                ", itemDescription='" + itemDescription + '\'' +
                ", rsp_year='" + rsp_year + '\'' +
                ", rsp_month='" + rsp_month + '\'' +
                ", active_flag='" + active_flag + '\'' +
                ", package_code='" + package_code + '\'' +
                '}';
    }
}
