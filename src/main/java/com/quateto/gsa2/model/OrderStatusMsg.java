/*
 * Holds an order result as an ErrorCode, an OrderMessage, an OrderStatus flag and a Refill object
 * under RefillDtls. OrderStatus is a boxed Boolean, so it may be null and unboxing it then throws;
 * RefillDtls is held and returned by reference.
 */
package com.quateto.gsa2.model;

public class OrderStatusMsg {
    private String ErrorCode;
    private String OrderMessage;
    private Boolean OrderStatus;
    private Refill RefillDtls;


    public String getErrorCode() {
        return ErrorCode;
    }

    public String getOrderMessage() {
        return OrderMessage;
    }

    public Boolean getOrderStatus() {
        return OrderStatus;
    }

    public Refill getRefillDtls() {
        return RefillDtls;
    }

    public void setErrorCode(String errorCode) {
        ErrorCode = errorCode;
    }

    public void setOrderMessage(String orderMessage) {
        OrderMessage = orderMessage;
    }

    public void setOrderStatus(Boolean orderStatus) {
        OrderStatus = orderStatus;
    }

    public void setRefillDtls(Refill refillDtls) {
        RefillDtls = refillDtls;
    }
}
