package com.quateto.gsa2.sds.models;

public class StockAcceptCancelModel {
    private String id;
    /**
     * This field is set only through setAcceptedStockId, because the six-argument constructor
     * takes no value for it and toString does not print it.
     */
    private String acceptedStockId;
    private String stockTransferId;
    private String distributorId;
    private String lanteLorId;
    private String status;
    private String remark;

    public final String getId() {
        return id;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final String getAcceptedStockId() {
        return acceptedStockId;
    }

    public final void setAcceptedStockId(String acceptedStockId) {
        this.acceptedStockId = acceptedStockId;
    }

    public final String getStockTransferId() {
        return stockTransferId;
    }

    public final void setStockTransferId(String stockTransferId) {
        this.stockTransferId = stockTransferId;
    }

    public final String getDistributorId() {
        return distributorId;
    }

    public final void setDistributorId(String distributorId) {
        this.distributorId = distributorId;
    }

    public final String getLanteLorId() {
        return lanteLorId;
    }

    public final void setLanteLorId(String lanteLorId) {
        this.lanteLorId = lanteLorId;
    }

    public final String getStatus() {
        return status;
    }

    public final void setStatus(String status) {
        this.status = status;
    }

    public final String getRemark() {
        return remark;
    }

    public final void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    public String toString() {
        // The output starts with the label NdStockAcceptCancelModel, followed by the other six
        // fields in declaration order, and a null field prints as 'null'.
        return "NdStockAcceptCancelModel{" +
                "id='" + id + '\'' +
                ", stockTransferId='" + stockTransferId + '\'' +
                ", distributorId='" + distributorId + '\'' +
                ", lanteLorId='" + lanteLorId + '\'' +
                ", status='" + status + '\'' +
                ", remark='" + remark + '\'' +
                '}';
    }

    /**
     * Leaves every field null until the matching setter is called.
     */
    public StockAcceptCancelModel() {
    }

    /**
     * The parameter order is id, stockTransferId, distributorId, lanteLorId, status, remark.
     * Because every parameter is a String, passing two arguments in swapped order still compiles
     * and quietly stores each value in the wrong field.
     */
    public StockAcceptCancelModel(String id, String stockTransferId, String distributorId, String lanteLorId, String status, String remark) {
        this.id = id;
        this.stockTransferId = stockTransferId;
        this.distributorId = distributorId;
        this.lanteLorId = lanteLorId;
        this.status = status;
        this.remark = remark;
    }
}
