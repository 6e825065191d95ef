/*
 * Forwards view clicks on the give-it-up section of a new connection to static handlers on that
 * activity. The action code picks one of back, next, a subsidy yes/no answer, a cylinder type
 * choice, or a quantity of one or two. Each listener instance is bound to one control through its
 * fixed code.
 */
package com.quateto.gsa2;

import android.view.View;

public final class GiveItUpClickListener implements View.OnClickListener {
    public final int action;
    public final NewConnectionGiveItUpSectionActivity activity;

    public GiveItUpClickListener(NewConnectionGiveItUpSectionActivity newConnectionGiveItUpSectionActivity, int i) {
        this.action = i;
        this.activity = newConnectionGiveItUpSectionActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        NewConnectionGiveItUpSectionActivity newConnectionGiveItUpSectionActivity = this.activity;
        switch (i) {
            // Codes 0 and 1 are screen navigation; the remaining codes record a selection.
            case 0:
                NewConnectionGiveItUpSectionActivity.invokeBack(newConnectionGiveItUpSectionActivity, view);
                return;
            case 1:
                NewConnectionGiveItUpSectionActivity.invokeNext(newConnectionGiveItUpSectionActivity, view);
                return;
            // Codes 2 and 3 are the two answers to the subsidy question.
            case 2:
                NewConnectionGiveItUpSectionActivity.invokeSubsidyNo(newConnectionGiveItUpSectionActivity, view);
                return;
            case 3:
                NewConnectionGiveItUpSectionActivity.invokeSubsidyYes(newConnectionGiveItUpSectionActivity, view);
                return;
            // Codes 4 to 8 each select a different cylinder option, one code per option.
            case 4:
                NewConnectionGiveItUpSectionActivity.invokeSelect2KgFtl(newConnectionGiveItUpSectionActivity, view);
                return;
            case 5:
                NewConnectionGiveItUpSectionActivity.invokeSelect5KgType(newConnectionGiveItUpSectionActivity, view);
                return;
            case 6:
                NewConnectionGiveItUpSectionActivity.invokeSelect19KgNd(newConnectionGiveItUpSectionActivity, view);
                return;
            case 7:
                NewConnectionGiveItUpSectionActivity.invokeSelect35KgNd(newConnectionGiveItUpSectionActivity, view);
                return;
            case 8:
                NewConnectionGiveItUpSectionActivity.invokeSelect14Kg(newConnectionGiveItUpSectionActivity, view);
                return;
            case 9:
                NewConnectionGiveItUpSectionActivity.invokeSelectQuantityOne(newConnectionGiveItUpSectionActivity, view);
                return;
            // Code 10 or any code above 9 selects quantity two; for example, 11 selects quantity
            // two rather than failing.
            default:
                NewConnectionGiveItUpSectionActivity.invokeSelectQuantityTwo(newConnectionGiveItUpSectionActivity, view);
                return;
        }
    }
}
