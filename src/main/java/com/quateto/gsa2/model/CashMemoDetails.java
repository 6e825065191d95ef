/*
 * Holds one cash memo record and its context: memo number, date, status and amount, the consumer's
 * name, number, address and mobile numbers, order date, quantity and reference, cylinder and item
 * details, payment mode, location, several return-value and flag fields, and an error code and
 * message. It also repeats the device and session fields of CashMemoCountRequest, so one instance
 * can carry both the identification and the memo data. Every getter returns its field and every
 * setter stores its argument, with no checks, conversion or derived values.
 */
package com.quateto.gsa2.model;

public class CashMemoDetails {
    /**
     * The fields ending in RetValue are plain Strings holding whatever text is set; nothing here
     * interprets them.
     */
    private String   AadhaarRetValue;
    private String   Amount;
    private String   BalanceQty;
    /**
     * Dates such as CashMemoDate, CreatedOn, OrderDate and LastInspectionDate are Strings with no
     * enforced format, so sorting or comparing them compares characters, not dates.
     */
    private String   CashMemoDate;
    /**
     * CashMemoNo and CashMemoNoShort are separate fields and neither is derived from the other, so
     * a caller that uses both must set both.
     */
    private String   CashMemoNo;
    private String   CashMemoNoShort;
    private String   CashMemoStatus;
    private String   CodCashMemoRefNo;
    private String   ConsumerAddress;
    private String   ConsumerName;
    private String   ConsumerNo;
    private String   CreatedOn;
    /**
     * The only boolean field; it starts false, so isCylQtyEditable() returns false unless
     * setCylQtyEditable(true) is called, and its accessor uses the is prefix rather than get.
     */
    private boolean   IsCylQtyEditable;
    private String   CylinderPkgCd;
    private String   DACRetValue;
    /**
     * DealerCode, DeviceId, hashKey, Imei, MobileNo, SimNo and Token mirror the fields of
     * CashMemoCountRequest; this class does no copying between the two.
     */
    private String   DealerCode;
    private String   DeviceId;
    private String   DistributorId;
    private String   EKYCInfo;
    /**
     * EmptyCylinderCount, like BalanceQty, OrderQuantity, PunchedQty and TotalQty, is text; no
     * arithmetic or bound links them, so for example PunchedQty "3" against TotalQty "2" is stored
     * without complaint.
     */
    private String   EmptyCylinderCount;
    private String   ErrorCode;
    private String   ErrorMessage;
    private String   EzyGasRetValue;
    private String   hashKey;
    private String   IVRSCallerID;
    private String   Imei;
    /**
     * IsSuvidhaClubOrder and IsVitranOffline are Strings, not booleans, so their getIs accessors
     * return text and any flag test is a string comparison made by the caller.
     */
    private String   IsSuvidhaClubOrder;
    private String   IsVitranOffline;
    private String   ItemDescription;
    private String   LastInspectionDate;
    /**
     * Latitude and Longitude are text too; a reading must be parsed before use, and an empty or
     * null value passes through unchanged.
     */
    private String   Latitude;
    private String   Longitude;
    /**
     * MobileNo and UnRegMobileNo are independent fields, and MobileNoMatchFlag is set on its own
     * rather than computed by comparing them.
     */
    private String   MobileNo;
    private String   MobileNoMatchFlag;
    private String   OrderDate;
    private String   OrderQuantity;
    private String   OrderRefNo;
    private String   PaymentMode;
    private String   PunchedQty;
    private String   SafetyCheckInfo;
    private String   SimNo;
    private String   Source;
    /**
     * Status and CashMemoStatus are separate fields; nothing here keeps them in step.
     */
    private String   Status;
    /**
     * The SurakshaHose date and validity fields follow the same rule as the other dates: unparsed
     * Strings.
     */
    private String   SurakshaHoseChangeDate;
    private String   SurakshaHoseValidity;
    private String   SuspectFlag;
    private String   Token;
    private String   TotalQty;
    private String   TransactionRefNo;
    private String   UnRegMobileNo;
    private String   UniqueConsumerId;
    private String   WPId;

    public String getAadhaarRetValue(){
        return this.AadhaarRetValue;
    }

    public String getAmount(){
        return this.Amount;
    }

    public String getBalanceQty(){
        return this.BalanceQty;
    }

    public String getCashMemoDate(){
        return this.CashMemoDate;
    }

    public String getCashMemoNo(){
        return this.CashMemoNo;
    }

    public String getCashMemoNoShort(){
        return this.CashMemoNoShort;
    }

    public String getCashMemoStatus(){
        return this.CashMemoStatus;
    }

    public String getCodCashMemoRefNo(){
        return this.CodCashMemoRefNo;
    }

    public String getConsumerAddress(){
        return this.ConsumerAddress;
    }

    public String getConsumerName(){
        return this.ConsumerName;
    }

    public String getConsumerNo(){
        return this.ConsumerNo;
    }

    public String getCreatedOn(){
        return this.CreatedOn;
    }

    /**
     * The is prefix lets bean tools that look for boolean getters pair this with setCylQtyEditable
     * as one property.
     */
    public boolean isCylQtyEditable(){
        return this.IsCylQtyEditable;
    }

    public String getCylinderPkgCd(){
        return this.CylinderPkgCd;
    }

    public String getDACRetValue(){
        return this.DACRetValue;
    }

    public String getDealerCode(){
        return this.DealerCode;
    }

    public String getDeviceId(){
        return this.DeviceId;
    }

    public String getDistributorId(){
        return this.DistributorId;
    }

    public String getEKYCInfo(){
        return this.EKYCInfo;
    }

    public String getEmptyCylinderCount(){
        return this.EmptyCylinderCount;
    }

    /**
     * ErrorCode sits beside the memo fields with no link between them, so an instance may hold
     * both an error and memo values.
     */
    public String getErrorCode(){
        return this.ErrorCode;
    }

    public String getErrorMessage(){
        return this.ErrorMessage;
    }

    public String getEzyGasRetValue(){
        return this.EzyGasRetValue;
    }

    /**
     * Returned exactly as set; this class never computes it from the other fields.
     */
    public String getHashKey(){
        return this.hashKey;
    }

    public String getIVRSCallerID(){
        return this.IVRSCallerID;
    }

    public String getImei(){
        return this.Imei;
    }

    /**
     * Returns the stored String, null if never set; no boolean conversion happens here.
     */
    public String getIsSuvidhaClubOrder(){
        return this.IsSuvidhaClubOrder;
    }

    public String getIsVitranOffline(){
        return this.IsVitranOffline;
    }

    public String getItemDescription(){
        return this.ItemDescription;
    }

    public String getLastInspectionDate(){
        return this.LastInspectionDate;
    }

    public String getLatitude(){
        return this.Latitude;
    }

    public String getLongitude(){
        return this.Longitude;
    }

    public String getMobileNo(){
        return this.MobileNo;
    }

    public String getMobileNoMatchFlag(){
        return this.MobileNoMatchFlag;
    }

    public String getOrderDate(){
        return this.OrderDate;
    }

    public String getOrderQuantity(){
        return this.OrderQuantity;
    }

    public String getOrderRefNo(){
        return this.OrderRefNo;
    }

    public String getPaymentMode(){
        return this.PaymentMode;
    }

    public String getPunchedQty(){
        return this.PunchedQty;
    }

    public String getSafetyCheckInfo(){
        return this.SafetyCheckInfo;
    }

    public String getSimNo(){
        return this.SimNo;
    }

    public String getSource(){
        return this.Source;
    }

    public String getStatus(){
        return this.Status;
    }

    public String getSurakshaHoseChangeDate(){
        return this.SurakshaHoseChangeDate;
    }

    public String getSurakshaHoseValidity(){
        return this.SurakshaHoseValidity;
    }

    public String getSuspectFlag(){
        return this.SuspectFlag;
    }

    public String getToken(){
        return this.Token;
    }

    public String getTotalQty(){
        return this.TotalQty;
    }

    public String getTransactionRefNo(){
        return this.TransactionRefNo;
    }

    public String getUnRegMobileNo(){
        return this.UnRegMobileNo;
    }

    public String getUniqueConsumerId(){
        return this.UniqueConsumerId;
    }

    public String getWPId(){
        return this.WPId;
    }

    public void setAadhaarRetValue(String AadhaarRetValue){
        this.AadhaarRetValue=AadhaarRetValue;
    }

    public void setAmount(String Amount){
        this.Amount=Amount;
    }

    public void setBalanceQty(String BalanceQty){
        this.BalanceQty=BalanceQty;
    }

    public void setCashMemoDate(String CashMemoDate){
        this.CashMemoDate=CashMemoDate;
    }

    public void setCashMemoNo(String CashMemoNo){
        this.CashMemoNo=CashMemoNo;
    }

    public void setCashMemoNoShort(String CashMemoNoShort){
        this.CashMemoNoShort=CashMemoNoShort;
    }

    public void setCashMemoStatus(String CashMemoStatus){
        this.CashMemoStatus=CashMemoStatus;
    }

    public void setCodCashMemoRefNo(String CodCashMemoRefNo){
        this.CodCashMemoRefNo=CodCashMemoRefNo;
    }

    public void setConsumerAddress(String ConsumerAddress){
        this.ConsumerAddress=ConsumerAddress;
    }

    public void setConsumerName(String ConsumerName){
        this.ConsumerName=ConsumerName;
    }

    public void setConsumerNo(String ConsumerNo){
        this.ConsumerNo=ConsumerNo;
    }

    public void setCreatedOn(String CreatedOn){
        this.CreatedOn=CreatedOn;
    }

    /**
     * The parameter shares the field's name, so the this. prefix is what makes the assignment
     * reach the field; without it the parameter would be assigned to itself.
     */
    public void setCylQtyEditable(boolean IsCylQtyEditable){
        this.IsCylQtyEditable=IsCylQtyEditable;
    }

    public void setCylinderPkgCd(String CylinderPkgCd){
        this.CylinderPkgCd=CylinderPkgCd;
    }

    public void setDACRetValue(String DACRetValue){
        this.DACRetValue=DACRetValue;
    }

    public void setDealerCode(String DealerCode){
        this.DealerCode=DealerCode;
    }

    public void setDeviceId(String DeviceId){
        this.DeviceId=DeviceId;
    }

    public void setDistributorId(String DistributorId){
        this.DistributorId=DistributorId;
    }

    public void setEKYCInfo(String EKYCInfo){
        this.EKYCInfo=EKYCInfo;
    }

    public void setEmptyCylinderCount(String EmptyCylinderCount){
        this.EmptyCylinderCount=EmptyCylinderCount;
    }

    public void setErrorCode(String ErrorCode){
        this.ErrorCode=ErrorCode;
    }

    public void setErrorMessage(String ErrorMessage){
        this.ErrorMessage=ErrorMessage;
    }

    public void setEzyGasRetValue(String EzyGasRetValue){
        this.EzyGasRetValue=EzyGasRetValue;
    }

    public void setHashKey(String hashKey){
        this.hashKey=hashKey;
    }

    public void setIVRSCallerID(String IVRSCallerID){
        this.IVRSCallerID=IVRSCallerID;
    }

    public void setImei(String Imei){
        this.Imei=Imei;
    }

    /**
     * Accepts any text; nothing maps it onto a boolean.
     */
    public void setIsSuvidhaClubOrder(String IsSuvidhaClubOrder){
        this.IsSuvidhaClubOrder=IsSuvidhaClubOrder;
    }

    public void setIsVitranOffline(String IsVitranOffline){
        this.IsVitranOffline=IsVitranOffline;
    }

    public void setItemDescription(String ItemDescription){
        this.ItemDescription=ItemDescription;
    }

    public void setLastInspectionDate(String LastInspectionDate){
        this.LastInspectionDate=LastInspectionDate;
    }

    public void setLatitude(String Latitude){
        this.Latitude=Latitude;
    }

    public void setLongitude(String Longitude){
        this.Longitude=Longitude;
    }

    public void setMobileNo(String MobileNo){
        this.MobileNo=MobileNo;
    }

    public void setMobileNoMatchFlag(String MobileNoMatchFlag){
        this.MobileNoMatchFlag=MobileNoMatchFlag;
    }

    public void setOrderDate(String OrderDate){
        this.OrderDate=OrderDate;
    }

    public void setOrderQuantity(String OrderQuantity){
        this.OrderQuantity=OrderQuantity;
    }

    public void setOrderRefNo(String OrderRefNo){
        this.OrderRefNo=OrderRefNo;
    }

    public void setPaymentMode(String PaymentMode){
        this.PaymentMode=PaymentMode;
    }

    public void setPunchedQty(String PunchedQty){
        this.PunchedQty=PunchedQty;
    }

    public void setSafetyCheckInfo(String SafetyCheckInfo){
        this.SafetyCheckInfo=SafetyCheckInfo;
    }

    public void setSimNo(String SimNo){
        this.SimNo=SimNo;
    }

    public void setSource(String Source){
        this.Source=Source;
    }

    public void setStatus(String Status){
        this.Status=Status;
    }

    public void setSurakshaHoseChangeDate(String SurakshaHoseChangeDate){
        this.SurakshaHoseChangeDate=SurakshaHoseChangeDate;
    }

    public void setSurakshaHoseValidity(String SurakshaHoseValidity){
        this.SurakshaHoseValidity=SurakshaHoseValidity;
    }

    public void setSuspectFlag(String SuspectFlag){
        this.SuspectFlag=SuspectFlag;
    }

    public void setToken(String Token){
        this.Token=Token;
    }

    /**
     * Setting TotalQty does not adjust BalanceQty or PunchedQty; each quantity changes only
     * through its own setter.
     */
    public void setTotalQty(String TotalQty){
        this.TotalQty=TotalQty;
    }

    public void setTransactionRefNo(String TransactionRefNo){
        this.TransactionRefNo=TransactionRefNo;
    }

    /**
     * Storing this number leaves MobileNo and MobileNoMatchFlag as they were.
     */
    public void setUnRegMobileNo(String UnRegMobileNo){
        this.UnRegMobileNo=UnRegMobileNo;
    }

    public void setUniqueConsumerId(String UniqueConsumerId){
        this.UniqueConsumerId=UniqueConsumerId;
    }

    /**
     * Like every setter here, this keeps the argument as given, so passing null clears the value.
     */
    public void setWPId(String WPId){
        this.WPId=WPId;
    }
}
