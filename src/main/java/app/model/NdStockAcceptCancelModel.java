/*
 * Holds one accept-or-cancel decision on a stock transfer: the transfer, distributor and lanteLor
 * ids, a status, a remark and reserved1. Each field has a matching getter and setter that read and
 * write the public field directly, so both ways of access always agree.
 */
package app.model;

public final class NdStockAcceptCancelModel {
    public String distributorId;
    public String lanteLorId;
    public String remark;
    public String reserved1;
    public String status;
    public String stockTransferId;

    public final String toString() {
        // reserved1 is left out of the output, and id always prints 'null'.
        return "NdStockAcceptCancelModel{id='null', stockTransferId='" + stockTransferId + "', distributorId='" + distributorId + "', lanteLorId='" + lanteLorId + "', status='" + status + "', remark='" + remark + "'}";
    }

    public final void setReserved1(String value) {
        reserved1 = value;
    }

    public final String getReserved1() {
        return reserved1;
    }

    public final void setStockTransferId(String value) {
        stockTransferId = value;
    }

    public final String getStockTransferId() {
        return stockTransferId;
    }

    public final void setDistributorId(String value) {
        distributorId = value;
    }

    public final String getDistributorId() {
        return distributorId;
    }

    public final void setLanteLorId(String value) {
        lanteLorId = value;
    }

    public final String getLanteLorId() {
        return lanteLorId;
    }

    public final void setStatus(String value) {
        status = value;
    }

    public final String getStatus() {
        return status;
    }

    public final void setRemark(String value) {
        remark = value;
    }

    public final String getRemark() {
        return remark;
    }
}
