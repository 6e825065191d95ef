/*
 * Models a consent response as mutable beans. The outer object wraps one UserConsentResponse in
 * field d, which carries status and error strings, account and sub-account names and logos, a
 * purpose, and a list of Userconsent entries. Each entry holds one text per language, across
 * thirteen languages. Every value, including isauaglobal, is kept as a String, so callers parse
 * any flags or codes themselves. Fields start null and change only through setters; no method
 * checks or converts a value.
 */
package com.evmevel.xopaar.models;

import java.util.List;

public class ConsentResponseModel {


    public UserConsentResponse getD() {
        return d;
    }

    public void setD(UserConsentResponse d) {
        this.d = d;
    }

    /**
     * The single payload object. It stays null until setD is called, so callers of getD must
     * handle null.
     */
    private UserConsentResponse d;


    /**
     * A non-static inner class, so each instance is bound to an enclosing ConsentResponseModel and
     * is created in code as outer.new UserConsentResponse().
     */
    public class UserConsentResponse{

        private String errdesc;
        private String purpose;
        /**
         * The getter and setter pass the same list reference, so changes made through either side
         * are seen by the other.
         */
        private List<Userconsent> userconsent;
        /**
         * Kept as a String, not a boolean, so any true or false meaning is up to the caller.
         */
        private String isauaglobal;
        private String errormsg;
        private String subauaaccountlogo;
        /**
         * status, errormsg and errdesc are independent strings; nothing here links them or checks
         * for a success value.
         */
        private String status;
        private String subauaname;
        private String accountlogo;
        private String accountname;
        private String accounttype;


        public String getErrdesc() {
            return this.errdesc;
        }

        public void setErrdesc(String errdesc) {
            this.errdesc = errdesc;
        }

        public String getPurpose() {
            return this.purpose;
        }

        public void setPurpose(String purpose) {
            this.purpose = purpose;
        }

        public List<Userconsent> getUserconsent() {
            return this.userconsent;
        }

        public void setUserconsent(List<Userconsent> userconsent) {
            this.userconsent = userconsent;
        }

        public String getIsauaglobal() {
            return this.isauaglobal;
        }

        public void setIsauaglobal(String isauaglobal) {
            this.isauaglobal = isauaglobal;
        }

        public String getErrormsg() {
            return this.errormsg;
        }

        public void setErrormsg(String errormsg) {
            this.errormsg = errormsg;
        }

        public String getSubauaaccountlogo() {
            return this.subauaaccountlogo;
        }

        public void setSubauaaccountlogo(String subauaaccountlogo) {
            this.subauaaccountlogo = subauaaccountlogo;
        }

        public String getStatus() {
            return this.status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getSubauaname() {
            return this.subauaname;
        }

        public void setSubauaname(String subauaname) {
            this.subauaname = subauaname;
        }

        public String getAccountlogo() {
            return this.accountlogo;
        }

        public void setAccountlogo(String accountlogo) {
            this.accountlogo = accountlogo;
        }

        public String getAccountname() {
            return this.accountname;
        }

        public void setAccountname(String accountname) {
            this.accountname = accountname;
        }

        public String getAccounttype() {
            return this.accounttype;
        }

        public void setAccounttype(String accounttype) {
            this.accounttype = accounttype;
        }

    }

    /**
     * Also a non-static inner class tied to an outer instance. Each entry keeps one String per
     * language, and a language left unset stays null, so readers choose a field and must handle
     * null.
     */
    public class Userconsent{

        private String malayalam;
        private String assamese;
        private String odiya;
        private String tamil;
        private String bengali;
        private String telugu;
        private String marathi;
        private String kannada;
        private String punjabi;
        private String urdu;
        private String hindi;
        private String english;
        private String gujarati;


        public String getMalayalam() {
            return this.malayalam;
        }

        public void setMalayalam(String malayalam) {
            this.malayalam = malayalam;
        }

        public String getAssamese() {
            return this.assamese;
        }

        public void setAssamese(String assamese) {
            this.assamese = assamese;
        }

        public String getOdiya() {
            return this.odiya;
        }

        public void setOdiya(String odiya) {
            this.odiya = odiya;
        }

        public String getTamil() {
            return this.tamil;
        }

        public void setTamil(String tamil) {
            this.tamil = tamil;
        }

        public String getBengali() {
            return this.bengali;
        }

        public void setBengali(String bengali) {
            this.bengali = bengali;
        }

        public String getTelugu() {
            return this.telugu;
        }

        public void setTelugu(String telugu) {
            this.telugu = telugu;
        }

        public String getMarathi() {
            return this.marathi;
        }

        public void setMarathi(String marathi) {
            this.marathi = marathi;
        }

        public String getKannada() {
            return this.kannada;
        }

        public void setKannada(String kannada) {
            this.kannada = kannada;
        }

        public String getPunjabi() {
            return this.punjabi;
        }

        public void setPunjabi(String punjabi) {
            this.punjabi = punjabi;
        }

        public String getUrdu() {
            return this.urdu;
        }

        public void setUrdu(String urdu) {
            this.urdu = urdu;
        }

        public String getHindi() {
            return this.hindi;
        }

        public void setHindi(String hindi) {
            this.hindi = hindi;
        }

        public String getEnglish() {
            return this.english;
        }

        public void setEnglish(String english) {
            this.english = english;
        }

        public String getGujarati() {
            return this.gujarati;
        }

        public void setGujarati(String gujarati) {
            this.gujarati = gujarati;
        }

    }
}
