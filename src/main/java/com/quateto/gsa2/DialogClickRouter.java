package com.quateto.gsa2;

import android.content.DialogInterface;

import app.widgets.MessageHandler;
import com.quateto.gsa2.bottomnavigation.fragments.HomeFragment2;

/**
 * One listener class serves many dialogs. The option given at construction picks which static
 * handler gets the click, so the number passed in must match a case below.
 */
public final class DialogClickRouter implements DialogInterface.OnClickListener
{
  public final int option;

  public DialogClickRouter(int option)
  {
    this.option = option;
  }

  @Override
  public final void onClick(DialogInterface view, int data)
  {
    {
      // Every case returns right after its handler, so exactly one handler runs per click. Option
      // 26, negative values and anything above 27 fall to the default, which only dismisses the
      // dialog.
      switch (option)
      {
        // Option 27 closes the dialog without calling any screen handler.
        case 27: {
            int localHashKey = MessageHandler.NONE;
            view.dismiss();
            return;
        }
        case 25: HomeFragment2.onDialogDismiss(view, data); return;
        case 24: ViewPaymentStatusActivity.onDialogDismiss(view, data); return;
        case 23: VerifyPinActivity.onDialogDismiss(view, data); return;
        case 22: PrintCashMemoActivity.dismissNoticeDialogStatic(view, data); return;
        case 21: PrintCashMemoActivity.dismissAlertDialogStatic(view, data); return;
        case 20: PrintCashMemoActivity.dismissInfoDialogStatic(view, data); return;
        case 19: PrintCashMemoActivity.dismissMainDialog(view, data); return;
        case 18: NewConnectionGiveItUpSectionActivity.invokeDismissDialog(view, data); return;
        case 17: NewConnectionDocumentsUploadActivity.onDialogDismiss(view, data); return;
        case 16: InstantCylinderBook.closeDialogCancel(view, data); return;
        case 15: InstantCylinderBook.closeDialogOk(view, data); return;
        case 14: InstantCylinderBook.closeDialogNeutral(view, data); return;
        case 13: InstantCylinderBook.closeDialog(view, data); return;
        case 12: DeliveryConfirmation.onErrorDismiss(view, data); return;
        case 11: DeliveryConfirmation.onInfoDismiss(view, data); return;
        case 10: DeliveryConfirmation.onAlertDismiss(view, data); return;
        case 9: DashboardReportsActivity.onDismissClicked(view, data); return;
        case 8: ConsumerLocationCapture.dismissErrorListener(view, data); return;
        case 7: ConsumerLocationCapture.dismissInfoListener(view, data); return;
        case 6: ConsumerLocationCapture.dismissDialogListener(view, data); return;
        case 5: BankSeedingActivity.callDismissWarning(view, data); return;
        case 4: BankSeedingActivity.callDismissPrompt(view, data); return;
        case 3: BankSeedingActivity.callDismissAlert(view, data); return;
        case 2: ARBSalesActivity.forwardDismissThree(view, data); return;
        case 1: ARBSalesActivity.forwardDismissOne(view, data); return;
        case 0: ARBSalesActivity.forwardDismissTwo(view, data); return;
        default:
            view.dismiss(); return;
      }
    }
  }
}
