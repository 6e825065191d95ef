/*
 * Holds one defective-item record: identifiers, a price code, a defective count, descriptions,
 * audit fields, an entry date and a fromDate/toDate pair, all as strings behind getter and setter
 * pairs. Fields are private, so the accessors are the only way in, and every accessor is final. No
 * toString override is present, so printing an instance gives only the class name and hash code.
 */
package com.quateto.gsa2.sds.models;

public class DefectiveItemModel {

    /**
     * Every field starts null and stays null until its setter runs; no constructor or method fills
     * defaults.
     */
    private String defectiveId;

    private String distributorId;

    private String itemId;

    private String priceCode;

    /**
     * The count is a string, so a value such as "3" must be parsed before use and a non-numeric
     * value is accepted as is.
     */
    private String defectiveQty;

    private String itemDescription;

    private String itemShortDescription;

    private String lastUpdatedBy;

    private String lastUpdatedOn;

    /**
     * Dates are kept as strings with no format check, and nothing ensures fromDate comes before
     * toDate; any range logic lives with the caller.
     */
    private String entryDate;

    private String toDate;

    private String fromDate;

    private String status;

    /**
     * Declared final, as are all accessors here, so a subclass cannot override them to add checks
     * or conversions.
     */
    public final String getDefectiveId()
    {
        return this.defectiveId;
    }

    public final void setDefectiveId(String defectiveId)
    {
        this.defectiveId = defectiveId;
    }

    public final String getDistributorId()
    {
        return this.distributorId;
    }

    public final void setDistributorId(String distributorId)
    {
        this.distributorId = distributorId;
    }

    public final String getItemId()
    {
        return this.itemId;
    }

    public final void setItemId(String itemId)
    {
        this.itemId = itemId;
    }

    public final String getPriceCode()
    {
        return this.priceCode;
    }

    public final void setPriceCode(String priceCode)
    {
        this.priceCode = priceCode;
    }

    public final String getDefectiveQty()
    {
        return this.defectiveQty;
    }

    public final void setDefectiveQty(String defectiveQty)
    {
        this.defectiveQty = defectiveQty;
    }

    public final String getItemDescription()
    {
        return this.itemDescription;
    }

    public final void setItemDescription(String itemDescription)
    {
        this.itemDescription = itemDescription;
    }
    public final String getItemShortDescription()
    {
        return this.itemShortDescription;
    }
    public final void setItemShortDescription(String itemShortDescription)
    {
        this.itemShortDescription = itemShortDescription;
    }

    public final String getLastUpdatedBy()
    {
        return this.lastUpdatedBy;
    }

    public final void setLastUpdatedBy(String lastUpdatedBy)
    {
        this.lastUpdatedBy = lastUpdatedBy;
    }

    public final String getLastUpdatedOn()
    {
        return this.lastUpdatedOn;
    }

    public final void setLastUpdatedOn(String lastUpdatedOn)
    {
        this.lastUpdatedOn = lastUpdatedOn;
    }
    public final String getEntryDate()
    {
        return this.entryDate;
    }

    public final void setEntryDate(String entryDate)
    {
        this.entryDate = entryDate;
    }
    public final String getToDate()
    {
        return this.toDate;
    }

    public final void setToDate(String toDate)
    {
        this.toDate = toDate;
    }
    public final String getFromDate()
    {
        return this.fromDate;
    }

    public final void setFromDate(String fromDate)
    {
        this.fromDate = fromDate;
    }

    public final String getStatus()
    {
        return this.status;
    }


    public final void setStatus(String status)
    {
        this.status = status;
    }

   }
