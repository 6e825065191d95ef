package app.model;

public final class NdStockAcceptCancelModel {
    public String distributorId;
    public String lanteLorId;
    public String remark;
    public String reserved1;
    public String status;
    public String stockTransferId;

    public final String toString() {
        // id always prints 'null' and reserved1 is left out.
        return "NdStockAcceptCancelModel{id='null', stockTransferId='" + stockTransferId + "', distributorId='" + distributorId + "', lanteLorId='" + lanteLorId + "', status='" + status + "', remark='" + remark + "'}";
    }
}
