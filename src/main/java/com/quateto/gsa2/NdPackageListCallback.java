package com.quateto.gsa2;

import android.util.Log;
import android.view.View;
import android.widget.RadioButton;

import com.quateto.gsa2.model.CylinderPackage;
import com.quateto.gsa2.model.NDPackageListModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import logging.ErrorLogger;
import app.util.ProgressDialogHelper;

/**
 * Handles the ND package list reply. It adds one radio button per package to the activity's
 * dynamic group, and tapping a button sets the activity's cylinder type to that package's code.
 */
class NdPackageListCallback implements Callback<NDPackageListModel> {
    final NewConnectionGiveItUpSectionActivity activity;

    public NdPackageListCallback(NewConnectionGiveItUpSectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<NDPackageListModel> call, Response<NDPackageListModel> response) {
        // The dialog is dismissed before the body is read, so it still closes when a null body
        // throws and the exception is caught below.
        ProgressDialogHelper.dismissProgress();
        try {
            // "000", compared without case, marks success. A null body ends in the
            // NullPointerException handler with no alert.
            if (response.body().getErrorCode() != null && response.body().getErrorCode().equalsIgnoreCase("000")) {
                List<CylinderPackage> cylinderPackages = response.body().getCylinderPackagesList();
                // Only the list is cleared. Buttons already in dynamicPackageGroup stay, so a
                // further response appends more.
                activity.cylinderPackages.clear();
                for (CylinderPackage pkg : cylinderPackages) {

                    RadioButton rb = new RadioButton(activity);
                    rb.setText(pkg.getPackageDesc()); // Display package description
                    rb.setTag(pkg.getPackageCode()); // Package code is read back when the button is selected
                    rb.setOnClickListener(v -> selectPackage(rb, v));

                    // Add the RadioButton to the RadioGroup
                    activity.dynamicPackageGroup.addView(rb);
                }
            } else {
                NewConnectionGiveItUpSectionActivity.invokeShowAlert(activity, response.body().getErrorMessage());
            }
        } catch (NullPointerException e) {
            Log.v("Null pointer Exception:", ErrorLogger.errorMessage("## Error : ", e));
        } catch (IllegalStateException e) {
            Log.v("Illegal State Exception:", ErrorLogger.errorMessage("## Error : ", e));
        } catch (SecurityException e) {
            Log.v("Security Exception:", ErrorLogger.errorMessage("## Error : ", e));
        } catch (Exception e) {
            Log.v("## General Exception", ErrorLogger.errorMessage("## Error : ", e));
        }
    }

    private void selectPackage(RadioButton button, View v) {
        // The cast expects the tag set in onResponse to be a String.
        NewConnectionGiveItUpSectionActivity.setCylinderType(activity, (String) button.getTag());
    }

    @Override
    public void onFailure(Call<NDPackageListModel> call, Throwable t) {
        try {
            ProgressDialogHelper.dismissProgress();
            // A failure is only logged. The package group stays empty, so ND validation keeps Next
            // blocked.
            Log.v("##GetStatesResponse", "##GetStates API error : " + t.getMessage());
        } catch (NullPointerException e) {
            Log.v("Null pointer Exception:", ErrorLogger.errorMessage("## Error : ", e));
        } catch (IllegalStateException e) {
            Log.v("Illegal State Exception:", ErrorLogger.errorMessage("## Error : ", e));
        } catch (SecurityException e) {
            Log.v("Security Exception:", ErrorLogger.errorMessage("## Error : ", e));
        } catch (Exception e) {
            Log.v("## General Exception", ErrorLogger.errorMessage("## Error : ", e));
        }
    }
}
