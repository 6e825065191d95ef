/*
 * Pairs a User with a list of AnswerSet items in a mutable holder with plain accessors.
 */
package com.quateto.gsa2.model;

import java.util.List;

public class PostAnswerSetData {

    private User user;
    private List<AnswerSet> lstAnswerSet;


    public List<AnswerSet> getLstAnswerSet() {
        return lstAnswerSet;
    }

    public User getUser() {
        return user;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getLstAnswerSet.
     */
    public void setLstAnswerSet(List<AnswerSet> lstAnswerSet) {
        this.lstAnswerSet = lstAnswerSet;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
