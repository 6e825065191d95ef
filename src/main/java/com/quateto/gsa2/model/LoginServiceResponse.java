/*
 * Carries the outcome of a login call: validity flags for user and employee, role and staff
 * identity, distributor location codes and names, PIN and OTP state, and a list of extra menu
 * names. Each value sits in its own field behind plain accessors, except EmpRole, isValidEmp and
 * MappedCustomer, which are public and can also be touched directly. No accessor checks or
 * converts its input, so Strings and the list stay null and booleans stay false until set.
 */
package com.quateto.gsa2.model;

import java.util.List;

public class LoginServiceResponse {
    private String distributorCode;
    private String distributorDistrictCode;
    private String distributorDistrictName;
    private String distributorName;
    private String distributorStateCode;
    private String distributorStateName;
    /**
     * Public as well as exposed through getEmpRole and setEmpRole, so a direct write and a setter
     * call change the same value.
     */
    public String EmpRole;
    private String errorMessage;
    /**
     * Primitive, so it reads false until set; written by both setValidEmp overloads and read by
     * isValidEmp and getValidEmp.
     */
    public boolean isValidEmp;
    private String information;
    /**
     * Held as a String rather than a boolean; setIsPinReqd and setPinReqd both write this one
     * field, and getIsPinReqd reads it.
     */
    private String isPinReqd;
    /**
     * Public and also reachable through getMappedCustomer and setMappedCustomer.
     */
    public String MappedCustomer;
    private String mobileNo;
    private String staffName;
    private String userRole;
    private String userStaffRefNo;
    private String uuid;
    /**
     * The primitive flags from here down read false on a new object until their setters run.
     */
    private boolean isValidUser;
    private boolean isLoggedOut;
    private boolean isPinCreated;
    private boolean isOtpSent;
    private boolean otpOnLogout;
    private String eNo;
    /**
     * Kept by reference: setAdditionalMenus stores the caller's list itself and getAdditionalMenus
     * hands back that same list, so a change made on either side is seen on the other.
     */
    private List<String> additionalMenus;
    private boolean isAllowMultipleAccess;


    public boolean isValidEmp(){
        return isValidEmp;
    }

    /**
     * Takes a boxed Boolean and unboxes it into the primitive field, so passing null throws a
     * NullPointerException.
     */
    public void setValidEmp(Boolean validEmp) {
        isValidEmp = validEmp;
    }

    public String getMappedCustomer() {
        return MappedCustomer;
    }

    public boolean isValidUser() {
        return isValidUser;
    }

    public String getInformation() {
        return information;
    }

    public boolean isLoggedOut() {
        return isLoggedOut;
    }

    public String getUuid() {
        return uuid;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setInformation(String information) {
        this.information = information;
    }

    public void setLoggedOut(boolean loggedOut) {
        isLoggedOut = loggedOut;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setValidUser(boolean validUser) {
        isValidUser = validUser;
    }

    public String getEmpRole() {
        return EmpRole;
    }

    public void setEmpRole(String empRole) {
        EmpRole = empRole;
    }

    public void setMappedCustomer(String mappedCustomer) {
        MappedCustomer = mappedCustomer;
    }

    public String getDistributorDistrictCode(){
        return distributorDistrictCode;
    }

    public void setDistributorDistrictCode(String districtCode){
        this.distributorDistrictCode = districtCode;
    }

    public String getDistributorDistrictName(){
        return distributorDistrictName;
    }

    public void setDistributorDistrictName(String districtName){
        this.distributorDistrictName = districtName;
    }

    public String getDistributorStateCode(){
        return distributorStateCode;
    }

    public void setDistributorStateCode(String distributorStateCode){
        this.distributorStateCode = distributorStateCode;
    }

    public String getDistributorStateName(){
        return distributorStateName;
    }

    public void setDistributorStateName(String distributorStateName){
        this.distributorStateName = distributorStateName;
    }

    public String getDistributorCode(){
        return distributorCode;
    }

    public void setDistributorCode(String distributorCode){
        this.distributorCode = distributorCode;
    }

    public String getDistributorName(){
        return distributorName;
    }

    public void setDistributorName(String distributorName){
        this.distributorName = distributorName;
    }

    public boolean isPinCreated() {
        return isPinCreated;
    }

    public void setPinCreated(boolean pinCreated) {
        isPinCreated = pinCreated;
    }

    public String geteNo() {
        return eNo;
    }

    public void seteNo(String eNo) {
        this.eNo = eNo;
    }

    public String getIsPinReqd() {
        return isPinReqd;
    }

    public void setIsPinReqd(String isPinReqd) {
        this.isPinReqd = isPinReqd;
    }

    public String getUserStaffRefNo() {
        return userStaffRefNo;
    }

    public void setUserStaffRefNo(String userStaffRefNo) {
        this.userStaffRefNo = userStaffRefNo;
    }

    public String getUserRole() {
        return userRole;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public String getStaffName() {
        return staffName;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    /**
     * Boxes the primitive field, so the result is never null and always equals what isValidEmp
     * returns.
     */
    public Boolean getValidEmp() {
        return isValidEmp;
    }

    /**
     * Primitive overload of setValidEmp; Java picks it over the Boolean form when given a plain
     * true or false.
     */
    public void setValidEmp(boolean validEmp) {
        isValidEmp = validEmp;
    }

    /**
     * Writes the same isPinReqd field as setIsPinReqd, so whichever of the two runs last decides
     * the value.
     */
    public void setPinReqd(String pinReqd) {
        isPinReqd = pinReqd;
    }

    public boolean isOtpSent() {
        return isOtpSent;
    }

    public void setOtpSent(boolean otpSent) {
        isOtpSent = otpSent;
    }

    public boolean isOtpOnLogout() {
        return otpOnLogout;
    }

    public void setOtpOnLogout(boolean otpOnLogout) {
        this.otpOnLogout = otpOnLogout;
    }

    public List<String> getAdditionalMenus() {
        return additionalMenus;
    }

    public void setAdditionalMenus(List<String> additionalMenus) {
        this.additionalMenus = additionalMenus;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public boolean isAllowMultipleAccess() {
        return isAllowMultipleAccess;
    }

    public void setAllowMultipleAccess(boolean allowMultipleAccess) {
        isAllowMultipleAccess = allowMultipleAccess;
    }
}
