package com.lannonex.printscansdk;

import com.google.gson.annotations.SerializedName;
import com.lannonex.merchantsdk.helper.request.HeaderBean;

import java.util.ArrayList;

/** The requests of the Pine Labs master app's print and scan calls. */
public class PineRequest {

    /** Header (application, method, user, version) and the call's detail. */
    public static class HeaderRequest extends com.lannonex.merchantsdk.helper.request.HeaderRequest {
        @SerializedName("Detail")
        private Object detail;

        public HeaderRequest(String applicationId, String methodId, String userId, String versionNo) {
            setHeaderBean(new HeaderBean(applicationId, methodId, userId, versionNo));
        }

        public void setDetail(Object detail) {
            this.detail = detail;
        }
    }

    /** A print job: its reference and its lines. */
    public static class PrintRequest {
        @SerializedName("PrintRefNo")
        private String printRefNo;
        @SerializedName("SavePrintData")
        private boolean savePrintData;
        @SerializedName("Data")
        private ArrayList<PrintData> data;

        public void setPrintRefNo(String printRefNo) {
            this.printRefNo = printRefNo;
        }

        public void setSavePrintData(boolean savePrintData) {
            this.savePrintData = savePrintData;
        }

        public void setData(ArrayList<PrintData> data) {
            this.data = data;
        }
    }

    /** One printed line (type 0) or image (type 2). */
    public static class PrintData {
        @SerializedName("PrintDataType")
        private int printDataType;
        @SerializedName("PrinterWidth")
        private int iPrinterWidth;
        @SerializedName("IsCenterAligned")
        private boolean centerAligned;
        @SerializedName("DataToPrint")
        private String strDataToPrint;
        @SerializedName("ImagePath")
        private String strImagePath;
        @SerializedName("ImageData")
        private String strImageData;

        public void setPrintDataType(int printDataType) {
            this.printDataType = printDataType;
        }

        public void setiPrinterWidth(int iPrinterWidth) {
            this.iPrinterWidth = iPrinterWidth;
        }

        public void setCenterAligned(boolean centerAligned) {
            this.centerAligned = centerAligned;
        }

        public void setStrDataToPrint(String strDataToPrint) {
            this.strDataToPrint = strDataToPrint;
        }

        public String getStrDataToPrint() {
            return strDataToPrint;
        }

        public void setStrImagePath(String strImagePath) {
            this.strImagePath = strImagePath;
        }

        public void setStrImageData(String strImageData) {
            this.strImageData = strImageData;
        }
    }
}
