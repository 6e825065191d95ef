/*
 * Describes one refill order with its number, order and delivery dates, status, subsidy status,
 * amount paid, distributor number and consumer and wallet user ids, as a mutable bean with plain
 * accessors and no checks.
 */
package com.quateto.gsa2.model;

public class Refill {

    /**
     * AmountPaid, UniqueConsumerId and WalletUserId are capitalized, so their setters assign
     * without this., unlike the lower-case fields below.
     */
    private String AmountPaid;
    /**
     * Both dates are strings in whatever format callers supply; nothing checks that delivery falls
     * after the order date.
     */
    private String refillDelivDate;
    private String refillOrderDate;
    private String refillOrderNum;
    /**
     * The only int field: left unset it reads as 0, and its setter stores any value, negative
     * included.
     */
    private int distributorNumber;
    private String refillOrderStatus;
    private String refillSubsidizedStatus;
    private String UniqueConsumerId;
    private String WalletUserId;

    public String getAmountPaid() {
        return AmountPaid;
    }

    public int getDistributorNumber() {
        return distributorNumber;
    }

    public String getRefillDelivDate() {
        return refillDelivDate;
    }

    public String getRefillOrderDate() {
        return refillOrderDate;
    }

    public String getRefillOrderNum() {
        return refillOrderNum;
    }

    public String getRefillOrderStatus() {
        return refillOrderStatus;
    }

    public String getRefillSubsidizedStatus() {
        return refillSubsidizedStatus;
    }

    public String getUniqueConsumerId() {
        return UniqueConsumerId;
    }

    public String getWalletUserId() {
        return WalletUserId;
    }

    public void setAmountPaid(String amountPaid) {
        AmountPaid = amountPaid;
    }

    public void setDistributorNumber(int distributorNumber) {
        this.distributorNumber = distributorNumber;
    }

    public void setRefillDelivDate(String refillDelivDate) {
        this.refillDelivDate = refillDelivDate;
    }

    public void setRefillOrderDate(String refillOrderDate) {
        this.refillOrderDate = refillOrderDate;
    }

    public void setRefillOrderNum(String refillOrderNum) {
        this.refillOrderNum = refillOrderNum;
    }

    public void setRefillOrderStatus(String refillOrderStatus) {
        this.refillOrderStatus = refillOrderStatus;
    }

    public void setRefillSubsidizedStatus(String refillSubsidizedStatus) {
        this.refillSubsidizedStatus = refillSubsidizedStatus;
    }

    public void setUniqueConsumerId(String uniqueConsumerId) {
        UniqueConsumerId = uniqueConsumerId;
    }

    public void setWalletUserId(String walletUserId) {
        WalletUserId = walletUserId;
    }
}
