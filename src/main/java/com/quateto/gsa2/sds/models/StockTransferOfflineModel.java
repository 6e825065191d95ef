package com.quateto.gsa2.sds.models;

public class StockTransferOfflineModel {

    /**
     * These fields have package access, so other classes in this package can read or write them
     * directly and bypass the setters.
     */
    String offlineStockTransId;

    /**
     * No format is checked on the item and details strings, so the getters return exactly what was
     * stored, including null.
     */
    String offlineStockTransItemString;

    String offlineStockTransDetailsString;

    public String getOfflineStockTransId() {
        return offlineStockTransId;
    }

    public void setOfflineStockTransId(String offlineStockTransId) {
        this.offlineStockTransId = offlineStockTransId;
    }

    public String getOfflineStockTransItemString() {
        return offlineStockTransItemString;
    }

    public void setOfflineStockTransItemString(String offlineStockTransItemString) {
        this.offlineStockTransItemString = offlineStockTransItemString;
    }

    public String getOfflineStockTransDetailsString() {
        return offlineStockTransDetailsString;
    }

    public void setOfflineStockTransDetailsString(String offlineStockTransDetailsString) {
        this.offlineStockTransDetailsString = offlineStockTransDetailsString;
    }

    @Override
    public String toString() {
        return "StockTransferOfflineModel{" +
                "offlineStockTransId='" + offlineStockTransId + '\'' +
                ", offlineStockTransItemString='" + offlineStockTransItemString + '\'' +
                ", offlineStockTransDetailsString='" + offlineStockTransDetailsString + '\'' +
                '}';
    }
}
