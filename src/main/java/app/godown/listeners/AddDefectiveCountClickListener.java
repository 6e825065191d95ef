/*
 * Handles the defective-count screen's buttons; the action fixed at construction selects submit,
 * close or history. The submit path checks the form in a fixed order and shows the first failing
 * check as an alert. Only when all checks pass does it disable the submit button and ask for
 * confirmation through SubmitDefectiveCountClickListener, which sends the request.
 */
package app.godown.listeners;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import network.NetworkUtils;
import androidx.appcompat.app.AlertDialog;

import com.quateto.gsa2.R;
import com.lansabex.activity.godown_keeper.AddDefectiveCountActivity;
import com.lansabex.activity.godown_keeper.GodownDefectiveCountHistoryActivity;

public final class AddDefectiveCountClickListener implements View.OnClickListener {

    public final int action;
    public final AddDefectiveCountActivity activity;

    public AddDefectiveCountClickListener(AddDefectiveCountActivity owner, final int action) {
        this.action = action;
        activity = owner;
    }

    @Override
    public final void onClick(View view) {

        final AddDefectiveCountActivity owner = activity;

        switch (action) {
            case 0: {

                // Position 0 is treated as no selection, so the first spinner entry can never be
                // submitted.
                if (owner.cylinderTypeSpinner.getSelectedItemPosition() != 0) {

                    if (!TextUtils.isEmpty(owner.cylinderQuantityEditText.getText().toString())) {

                        // The spinner text is split on spaces and only its first word is the
                        // lookup key, e.g. "ABC 12" looks up "ABC"; the submit step uses the same
                        // key for ItemId.
                        int quantity = owner.spinnerHelper.getFilledQuantity(owner.cylinderTypeSpinner.getSelectedItem().toString().split(" ")[0]);

                        if (Integer.parseInt(owner.cylinderQuantityEditText.getText().toString().trim()) != 0) {

                            // The check is strict: with 10 available, 10 is rejected and 9
                            // accepted.
                            if (Integer.parseInt(owner.cylinderQuantityEditText.getText().toString()) < quantity) {

                                if (NetworkUtils.isNetworkAvailable(owner.activityContext)) {

                                    // Disabled before the dialog opens; cancelling, a body-build
                                    // failure or the server callback re-enables it.
                                    owner.submitButton.setEnabled(false);

                                    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(owner.activityContext);
                                    alertBuilder.setTitle(R.string.add_defective_count);
                                    alertBuilder.setMessage(R.string.want_to_add_defective_count);
                                    alertBuilder.setCancelable(false);
                                    // Both buttons hold this listener so the confirm step can
                                    // reach the activity; 0 sends the request and 1 cancels.
                                    alertBuilder.setPositiveButton(R.string.submit, new SubmitDefectiveCountClickListener(this, 0));
                                    alertBuilder.setNegativeButton(R.string.cancel, new SubmitDefectiveCountClickListener(this, 1));
                                    alertBuilder.show();
                                } else {
                                    AddDefectiveCountActivity.showAlert(owner, R.string.please_check_network, R.string.no_network, false);
                                }
                            } else {
                                AddDefectiveCountActivity.showAlert(owner, R.string.enter_cylinder_quantity_less_than_available, R.string.cylinder_quantity_exceeded, false);
                            }
                        } else {
                            AddDefectiveCountActivity.showAlert(owner, R.string.enter_quantity_greater_than_zero, R.string.invalid_cylinder_quantity, false);
                        }
                    } else {
                        AddDefectiveCountActivity.showAlert(owner, R.string.please_enter_cylinder_quantity, R.string.cylinder_quantity, false);
                    }
                } else {
                    AddDefectiveCountActivity.showAlert(owner, R.string.select_cylinder_type, R.string.cylinder_type, false);
                }
            }
            break;
            case 1:
                owner.finish();
                break;
            // Any action other than 0 and 1 opens the defective count history.
            default:
                owner.startActivity(new Intent(owner.activityContext, GodownDefectiveCountHistoryActivity.class));
                break;
        }
    }
}
