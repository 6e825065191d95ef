/*
 * Holds an action code and an untyped target, and maps a view click to a back or navigation
 * handler on one of many activity or callback classes. Most branches return the user from a
 * screen. Some call an instance method on the cast target, while others pass the target to a
 * static handler; both forms receive the clicked view.
 */
package com.quateto.gsa2;

import android.view.View;

public final class DispatchClickListener implements View.OnClickListener {
    public final int action;
    /**
     * Must be an instance of the class named in the case for this action code. The cast happens
     * only at click time, so a wrong pairing fails then with ClassCastException rather than at
     * construction.
     */
    public final Object target;

    public DispatchClickListener(int i, Object obj) {
        this.action = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Each code selects exactly one handler and returns straight after; there is no
        // fall-through between cases.
        switch (this.action) {
            case 0:
                ((ConsumerDataCallback) target).openCamera(view);
                return;
            case 1:
                CashMemoCallback.onSubmitClick((CashMemoCallback) target, view);
                return;
            case 2:
                AuthenticationChooserActivity.onNavigationClicked((AuthenticationChooserActivity) target, view);
                return;
            case 3:
                ((CaptureHose) target).navigateBack(view);
                return;
            case 4:
                // Reaches the same DCListActivity navigation handler that DCListClickListener uses
                // for its action 0.
                DCListActivity.onNavigationClick((DCListActivity) target, view);
                return;
            case 5:
                CashMemoListActivity.handleBackClick((CashMemoListActivity) target, view);
                return;
            case 6:
                CashMemoReturn.navigateBack((CashMemoReturn) target, view);
                return;
            case 7:
                ((ConfirmDataActivity) target).goBack(view);
                return;
            case 8:
                ConsumerLocationCapture.goBackFromView((ConsumerLocationCapture) target, view);
                return;
            case 9:
                ((DBCRMainActivity) target).navigateBack(view);
                return;
            case 10:
                DBCRegisterActivity.handleBackArrow((DBCRegisterActivity) target, view);
                return;
            case 11:
                DashboardReportsActivity.onBackClicked((DashboardReportsActivity) target, view);
                return;
            case 12:
                DeliveredListActivity.onNavigationClick((DeliveredListActivity) target, view);
                return;
            case 13:
                ((DigitalPaymentsList) target).onNavigationClick(view);
                return;
            case 14:
                DisplayCustomerActivity.onNavigationIconClick((DisplayCustomerActivity) target, view);
                return;
            case 15:
                EKYCAuthActivity.onNavigationClick((EKYCAuthActivity) target, view);
                return;
            case 16:
                EKYCHome.onNavigationIconClick((EKYCHome) target, view);
                return;
            case 17:
                ((EkycConsumerList) target).navigateBack(view);
                return;
            case 18:
                EkycResponse.onBackClick((EkycResponse) target, view);
                return;
            case 19:
                ((InstantCylinderBook) target).navigateBack(view);
                return;
            case 20:
                ListPaymentStatusActivity.handleBackClick((ListPaymentStatusActivity) target, view);
                return;
            case 21:
                ListSubsidyActivity.onNavigationClick((ListSubsidyActivity) target, view);
                return;
            case 22:
                MasterDACActivity.navigateBackFromView((MasterDACActivity) target, view);
                return;
            case 23:
                ((MobileRegistrationActivity) target).onBackPressedClick(view);
                return;
            case 24:
                NewDCListActivity.onNavigationClicked((NewDCListActivity) target, view);
                return;
            case 25:
                NewConnectionMobileVerificationActivity.onNavigationClick((NewConnectionMobileVerificationActivity) target, view);
                return;
            case 26:
                // Codes 24 and 26 invoke the same NewDCListActivity handler, so either code gives
                // identical behaviour.
                NewDCListActivity.onNavigationClicked((NewDCListActivity) target, view);
                return;
            case 27:
                NewDeliveredListActivity.onBackButtonClick((NewDeliveredListActivity) target, view);
                return;
            case 28:
                NewDigitalPaymentsActivity.onBackButtonClick((NewDigitalPaymentsActivity) target, view);
                return;
            // Code 29 or any unlisted code, negative ones included, casts the target to
            // NewLpgConnectionActivity.
            default:
                ((NewLpgConnectionActivity) target).navigateBack(view);
                return;
        }
    }
}
