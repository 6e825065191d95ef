/*
 * Holds four ordered string values with no behaviour. Each starts null.
 */
package app.model;

public final class StringQuadModel {
    public String first;
    public String second;
    public String third;
    public String fourth;
}
