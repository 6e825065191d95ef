/*
 * Holds four string slots with no behaviour. Each starts null.
 */
package app.model;

public final class KeyValueModel {
    public String firstValue;
    public String fourthValue;
    public String secondValue;
    public String thirdValue;
}
