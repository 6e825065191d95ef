package com.quateto.gsa2;

import android.view.View;

/**
 * Shared click listener for many screens. The target is stored untyped and cast only inside the
 * case chosen by the action code.
 */
public final class DispatchClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    /**
     * The target must be an instance of the class its action code's case casts to. A mismatch is
     * not caught here; it throws ClassCastException on the first click.
     */
    public DispatchClickListener(int i, Object obj) {
        this.action = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object obj = this.target;
        // Codes 0 to 28 each map to one case. Any other value, including negatives, reaches the
        // last handler. Renumbering a case silently changes the behaviour of every listener
        // already built with that code.
        switch (this.action) {
            case 0:
                ((ConsumerDataCallback) obj).openCamera(view);
                return;
            case 1:
                CashMemoCallback.onSubmitClick((CashMemoCallback) obj, view);
                return;
            case 2:
                AuthenticationChooserActivity.onNavigationClicked((AuthenticationChooserActivity) obj, view);
                return;
            case 3:
                ((CaptureHose) obj).navigateBack(view);
                return;
            case 4:
                DCListActivity.onNavigationClick((DCListActivity) obj, view);
                return;
            case 5:
                CashMemoListActivity.handleBackClick((CashMemoListActivity) obj, view);
                return;
            case 6:
                CashMemoReturn.navigateBack((CashMemoReturn) obj, view);
                return;
            case 7:
                ((ConfirmDataActivity) obj).goBack(view);
                return;
            case 8:
                ConsumerLocationCapture.goBackFromView((ConsumerLocationCapture) obj, view);
                return;
            case 9:
                ((DBCRMainActivity) obj).navigateBack(view);
                return;
            case 10:
                DBCRegisterActivity.handleBackArrow((DBCRegisterActivity) obj, view);
                return;
            case 11:
                DashboardReportsActivity.onBackClicked((DashboardReportsActivity) obj, view);
                return;
            case 12:
                DeliveredListActivity.onNavigationClick((DeliveredListActivity) obj, view);
                return;
            case 13:
                ((DigitalPaymentsList) obj).onNavigationClick(view);
                return;
            case 14:
                DisplayCustomerActivity.onNavigationIconClick((DisplayCustomerActivity) obj, view);
                return;
            case 15:
                EKYCAuthActivity.onNavigationClick((EKYCAuthActivity) obj, view);
                return;
            case 16:
                EKYCHome.onNavigationIconClick((EKYCHome) obj, view);
                return;
            case 17:
                ((EkycConsumerList) obj).navigateBack(view);
                return;
            case 18:
                EkycResponse.onBackClick((EkycResponse) obj, view);
                return;
            case 19:
                ((InstantCylinderBook) obj).navigateBack(view);
                return;
            case 20:
                ListPaymentStatusActivity.handleBackClick((ListPaymentStatusActivity) obj, view);
                return;
            case 21:
                ListSubsidyActivity.onNavigationClick((ListSubsidyActivity) obj, view);
                return;
            case 22:
                MasterDACActivity.navigateBackFromView((MasterDACActivity) obj, view);
                return;
            case 23:
                ((MobileRegistrationActivity) obj).onBackPressedClick(view);
                return;
            case 24:
                NewDCListActivity.onNavigationClicked((NewDCListActivity) obj, view);
                return;
            case 25:
                NewConnectionMobileVerificationActivity.onNavigationClick((NewConnectionMobileVerificationActivity) obj, view);
                return;
            case 26:
                NewDCListActivity.onNavigationClicked((NewDCListActivity) obj, view);
                return;
            case 27:
                NewDeliveredListActivity.onBackButtonClick((NewDeliveredListActivity) obj, view);
                return;
            case 28:
                NewDigitalPaymentsActivity.onBackButtonClick((NewDigitalPaymentsActivity) obj, view);
                return;
            default:
                ((NewLpgConnectionActivity) obj).navigateBack(view);
                return;
        }
    }
}
