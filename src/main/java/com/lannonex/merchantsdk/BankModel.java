/*
 * Holds a bank's identification number and name for the bank list, and supplies a comparator that
 * sorts banks alphabetically by name without regard to letter case.
 */
package com.lannonex.merchantsdk;

import java.util.Comparator;

public class BankModel {

    private String bankIINId; //Bank ID number
    private String bankName;

    /**
     * Leaves bankIINId null, so toString shows it as null and the adapter's icon address ends in
     * "null.png".
     */
    public BankModel(String bankName) {
        this.bankName = bankName;
    }

    public BankModel(String bankIINId, String bankName) {
        this.bankIINId = bankIINId;
        this.bankName = bankName;
    }


    public String getBankIINId() {
        return bankIINId;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankIINId(String bankIINId) {
        this.bankIINId = bankIINId;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    @Override
    public String toString() {
        return "BankModel{" +
                "bankIINId='" + bankIINId + '\'' +
                ", bankName='" + bankName + '\'' +
                '}';
    }
    //sort by bank name-----//
     public static Comparator<BankModel> bankNameComparator=new Comparator<BankModel>() {
         @Override
         public int compare(BankModel l1, BankModel l2) {
             // Both names are upper-cased before comparing, so "hdfc" and "Axis" become "HDFC" and
             // "AXIS" and Axis sorts first; a null name makes toUpperCase throw
             // NullPointerException, so every sorted model needs a name.
             String bankName1 =l1.getBankName().toUpperCase();
             String bankName2 = l2.getBankName().toUpperCase();

             //ascending order
             return bankName1.compareTo(bankName2);


         }
     };
}
