/*
 * Holds one delivery area point as strings: name, reference, sequence, pod latitude and longitude,
 * and customer count.
 */
package app.model;

public final class PodLocationModel {
    public String areaName;
    public String areaRefNo;
    public String latitudePod;
    public String longitudePod;
    public String sequenceNo;
    public String totalCustomer;

    public final String toString() {
        // status always prints 'null'.
        return "PodLocationModel{areaName='" + areaName + "', areaRefNo='" + areaRefNo + "', sequenceNo='" + sequenceNo + "', latitudePod='" + latitudePod + "', longitudePod='" + longitudePod + "', status='null', totalCustomer='" + totalCustomer + "'}";
    }
}
