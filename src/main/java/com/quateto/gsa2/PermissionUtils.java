/*
 * Helpers for the Android runtime permission flow. The varargs requestPermission reports whether
 * every listed permission is already held and, if not, requests only the missing ones. The
 * activity's result callback can then pass its arrays to permissionGranted. RationaleDialog
 * explains why fine location is needed before asking for it.
 */
package com.quateto.gsa2;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    public static boolean requestPermission(Activity activity, int requestCode, String... permissions) {

        // Starting at true means an empty permission list counts as granted and requests nothing.
        boolean granted = true; // Init state

        List<String> ungrantedPermissionList = new ArrayList<>();

        for (String permission:permissions) {

            final boolean permissionGranted = ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
            granted &= permissionGranted; // Check if any permission is not granted

            if (!permissionGranted)
                ungrantedPermissionList.add(permission); // add permissions that are not granted
        }

        if (!granted) { // If any permission is not granted

            // Only the missing permissions are requested, so the result arrays follow this reduced
            // list, not the caller's argument order.
            ActivityCompat.requestPermissions(activity, ungrantedPermissionList.toArray(new String[ungrantedPermissionList.size()]),
                    requestCode);
        }
        // False means a request is now pending, not that the permission was refused; the answer
        // arrives later in the activity's callback.
        return granted;
    }
    public static boolean permissionGranted(int requestCode, int permissionCode, int[] grantedArray) {

        // Only the first result is checked, so for a request with several permissions this reports
        // just the first one. An empty array gives false.
        return requestCode == permissionCode && grantedArray.length > 0 && grantedArray[0] == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Requests one permission under requestId; the answer comes to the activity's result callback.
     * finishActivity is for the rationale dialog's callers and does not change the request.
     */
    public static void requestPermission(Activity activity, int requestId, String permission, boolean finishActivity) {
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestId);
    }

    /**
     * Tells why fine location is needed; OK requests it under the request code. With finishActivity,
     * dismissing the dialog any other way finishes the activity.
     */
    public static class RationaleDialog extends DialogFragment {
        private static final String ARG_REQUEST_CODE = "requestCode";
        private static final String ARG_FINISH_ACTIVITY = "finish";
        /**
         * Held only in the instance; onCreateDialog reloads it from the arguments, which is how it
         * survives the fragment being recreated.
         */
        private boolean finishActivity;

        /**
         * Values go into the arguments Bundle because the framework keeps that Bundle when it
         * recreates the fragment.
         */
        public static RationaleDialog newInstance(int requestCode, boolean finishActivity) {
            Bundle arguments = new Bundle();
            arguments.putInt(ARG_REQUEST_CODE, requestCode);
            arguments.putBoolean(ARG_FINISH_ACTIVITY, finishActivity);
            RationaleDialog dialog = new RationaleDialog();
            dialog.setArguments(arguments);
            return dialog;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Precondition: the dialog must be built through newInstance, since the arguments are
            // read here without a null check.
            final int requestCode = getArguments().getInt(ARG_REQUEST_CODE);
            finishActivity = getArguments().getBoolean(ARG_FINISH_ACTIVITY);
            return new androidx.appcompat.app.AlertDialog.Builder(requireActivity())
                    .setMessage(R.string.location_permission_is_required)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(requireActivity(),
                                    new String[]{"android.permission.ACCESS_FINE_LOCATION"}, requestCode);
                            // Cleared after OK so that the dismissal following the click does not
                            // finish the activity while the request is open.
                            finishActivity = false;
                        }
                    })
                    .create();
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);
            // getActivity is null once the fragment is detached, so the check keeps finish from
            // being called on nothing.
            if (finishActivity && getActivity() != null) {
                getActivity().finish();
            }
        }
    }
}
