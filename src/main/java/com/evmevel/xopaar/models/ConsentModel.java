/*
 * Holds one consent text in English and in Hindi as plain strings with getters and setters; each
 * is null until set.
 */
package com.evmevel.xopaar.models;

public class ConsentModel {
    private String english;

    public String getEnglish() {
        return english;
    }

    public void setEnglish(String english) {
        this.english = english;
    }

    public String getHindi() {
        return hindi;
    }

    public void setHindi(String hindi) {
        this.hindi = hindi;
    }

    private String hindi;
}
