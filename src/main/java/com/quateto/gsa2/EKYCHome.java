package com.quateto.gsa2;

import android.view.View;

/**
 * The eKYC home that the home tile and the eKYC screen's back open: the list of consumers whose
 * eKYC is pending (EkycConsumerList), each row leading to EKYCAuthActivity.
 */
public class EKYCHome extends EkycConsumerList {

    static void onNavigationIconClick(EKYCHome activity, View view) {
        activity.getOnBackPressedDispatcher().onBackPressed();
    }
}
