package com.quateto.gsa2;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shared click listener for the back and navigation buttons of many screens, chosen by action.
 * Each case casts activity to one screen class, so the action must match the activity it is
 * constructed with. A mismatch shows up only on click, as a ClassCastException.
 */
public final class ActivityClickListener implements View.OnClickListener {
    public final int action;
    public final AppCompatActivity activity;

    /**
     * The activity stays referenced for as long as this listener is attached to a view.
     */
    public ActivityClickListener(AppCompatActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Values 0 to 23 are mapped explicitly. Any other value, including negatives, goes to the
        // WebViewActivity handler, so a new screen needs its own case before default.
        switch (action) {
            case 0:
                NewLpgConnectionSelectionActivity.handleBackClick((NewLpgConnectionSelectionActivity) activity, view);
                break;
            case 1:
                PMGKYConsumerSurvey.handleClick((PMGKYConsumerSurvey) activity, view);
                break;
            case 2:
                PayBySmsActivity.onBackClick((PayBySmsActivity) activity, view);
                break;
            case 3:
                PayConsumerSearchActivity.onBackButtonClick((PayConsumerSearchActivity) activity, view);
                break;
            case 4:
                QrCodeActivity.handleNavigationClick((QrCodeActivity) activity, view);
                break;
            case 5:
                PayConsumerSearchActivity.onBackButtonClick((PayConsumerSearchActivity) activity, view);
                break;
            case 6:
                PinCreationActivity.handleBackClick((PinCreationActivity) activity, view);
                break;
            case 7:
                PrintMemoActivity.handleBackClick((PrintMemoActivity) activity, view);
                break;
            case 8:
                QrCodeActivity.handleNavigationClick((QrCodeActivity) activity, view);
                break;
            case 9:
                RegistrasionSVActivity.handleBackClick((RegistrasionSVActivity) activity, view);
                break;
            case 10:
                ResendOtpforPmuy.onBackClicked((ResendOtpforPmuy) activity, view);
                break;
            case 11:
                SafetyInspectionActivity.triggerBackClick((SafetyInspectionActivity) activity, view);
                break;
            case 12:
                SafetyInspectionAreaListActivity.onBackNavigation((SafetyInspectionAreaListActivity) activity, view);
                break;
            case 13:
                SafetyInspectionHome.onBackNavigation((SafetyInspectionHome) activity, view);
                break;
            case 14:
                SafetyInspectionListActivity.handleNavigationClick((SafetyInspectionListActivity) activity, view);
                break;
            case 15:
                SavePdfInvoice.handleBackClick((SavePdfInvoice) activity, view);
                break;
            case 16:
                ServeyCunsumersListActivity.onNavigationClick((ServeyCunsumersListActivity) activity, view);
                break;
            case 17:
                SurveyActivity.goBackFromView((SurveyActivity) activity, view);
                break;
            case 18:
                SyncActivity.handleBackClick((SyncActivity) activity, view);
                break;
            case 19:
                VerifyPinActivity.handleClick((VerifyPinActivity) activity, view);
                break;
            case 20:
                MemoDownloadActivity.handleBackClick((MemoDownloadActivity) activity, view);
                break;
            case 21:
                ViewStockActivity.onBackClick((ViewStockActivity) activity, view);
                break;
            case 22:
                ViewSubsidyActivity.onBackClick((ViewSubsidyActivity) activity, view);
                break;
            case 23:
                WebActivity.handleBackClick((WebActivity) activity, view);
                break;
            default:
                WebViewActivity.handleBackButton((WebViewActivity) activity, view);
                break;
        }
    }
}
