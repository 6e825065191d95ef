package com.quateto.gsa2.model;

import java.util.List;

/** Body of the ARB invoice preview and sale calls: the consumer, the sale type and the chosen items. */
public class ItemsRequestModel {
    private String ConsumerNo;
    private String DealerCode;
    private String SaleType;
    private String Token;
    private String HashKey;
    private String MobileNo;
    private String Imei;
    private String DeviceId;
    private String SimNo;
    private String RoleCode;
    private String HoseValidityDate;
    private String Latitude;
    private String Longitude;
    private List<LstARBProductSaleBean> LstARBProductSale;

    public void setConsumerNo(String consumerNo) {
        this.ConsumerNo = consumerNo;
    }

    public void setDealerCode(String dealerCode) {
        this.DealerCode = dealerCode;
    }

    public void setSaleType(String saleType) {
        this.SaleType = saleType;
    }

    public void setToken(String token) {
        this.Token = token;
    }

    public void setHashKey(String hashKey) {
        this.HashKey = hashKey;
    }

    public void setMobileNo(String mobileNo) {
        this.MobileNo = mobileNo;
    }

    public void setImei(String imei) {
        this.Imei = imei;
    }

    public void setDeviceId(String deviceId) {
        this.DeviceId = deviceId;
    }

    public void setSimNo(String simNo) {
        this.SimNo = simNo;
    }

    public void setRoleCode(String roleCode) {
        this.RoleCode = roleCode;
    }

    public void setHoseValidityDate(String hoseValidityDate) {
        this.HoseValidityDate = hoseValidityDate;
    }

    public void setLatitude(String latitude) {
        this.Latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.Longitude = longitude;
    }

    public void setLstARBProductSale(List<LstARBProductSaleBean> lstARBProductSale) {
        this.LstARBProductSale = lstARBProductSale;
    }

    public static class LstARBProductSaleBean {
        private String ProductRefNo;
        private String Quantity;
        private String ReturnQuantity;
        private String Type;

        public String getProductRefNo() {
            return ProductRefNo;
        }

        public void setProductRefNo(String productRefNo) {
            this.ProductRefNo = productRefNo;
        }

        public void setQuantity(String quantity) {
            this.Quantity = quantity;
        }

        public void setReturnQuantity(String returnQuantity) {
            this.ReturnQuantity = returnQuantity;
        }

        public String getType() {
            return Type;
        }

        public void setType(String type) {
            this.Type = type;
        }
    }

    public static class LstServiceChargesBean {
    }
}
