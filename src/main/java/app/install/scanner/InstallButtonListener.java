/*
 * Handles taps on the install screen, with the action fixed at construction choosing what a tap
 * does. Action 0 matches the screen's `w0` device name against a fixed list, stores the matching
 * Play Store listing in the static `InstallScreen.x0` and opens it, retrying with a second intent
 * action if no activity handles the first. Any other action returns result code 1003 with a JSON
 * extra. Both paths finish the screen on success, and `x0` is shared across all listener
 * instances.
 */
package app.install.scanner;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.evmevel.xopaar.scanners.InstallScreen;

import app.model.FileUtils2;

import app.connect.InsecureHttpClients;
import network.NetworkUtils;

public final class InstallButtonListener implements View.OnClickListener {

    public final InstallScreen screen;
    /**
     * Only 0 opens the store listing; every other value takes the default branch.
     */
    public final int action;

    public InstallButtonListener(InstallScreen activity, int id) {
        this.action = id;
        this.screen = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {

            case 0: {
                String playStoreUrl = null;

                // The checks run in order, so the first name matched case-insensitively wins; `w0`
                // must be non-null or `equalsIgnoreCase` throws `NullPointerException`.
                if (screen.w0.equalsIgnoreCase(FileUtils2.decodeString(""))) {
                    playStoreUrl = "https://play.google.com/store/apps/details?id=com.mantra.rdservice";
                } else if (screen.w0.equalsIgnoreCase(InsecureHttpClients.decodeXor(""))) {
                    playStoreUrl = "https://play.google.com/store/apps/details?id=com.acpl.registersdk";
                } else if (screen.w0.equalsIgnoreCase(FileUtils2.decodeString(""))) {
                    playStoreUrl = "https://play.google.com/store/apps/details?id=com.secugen.rdservice";
                } else if (screen.w0.equalsIgnoreCase(InsecureHttpClients.decodeXor(""))) {
                    playStoreUrl = "https://play.google.com/store/apps/details?id=com.iritech.rdservice";
                } else if (screen.w0.equalsIgnoreCase(FileUtils2.decodeString(""))) {
                    playStoreUrl = "https://play.google.com/store/apps/details?id=com.mantra.mis100v2.rdservice";
                } else if (screen.w0.equalsIgnoreCase(InsecureHttpClients.decodeXor(""))) {
                    playStoreUrl = "https://play.google.com/store/apps/details?id=com.scl.rdservice";
                } else if (screen.w0.equalsIgnoreCase(FileUtils2.decodeString(""))) {
                    playStoreUrl = "https://play.google.com/store/apps/details?id=com.acpl.registersdk_l1";
                } else if (screen.w0.equalsIgnoreCase(InsecureHttpClients.decodeXor(""))) {
                    playStoreUrl = "https://play.google.com/store/apps/details?id=com.mantra.mfs110.rdservice";
                }

                // An unmatched device keeps the previously stored URL
                if (playStoreUrl != null) {
                    InstallScreen.x0 = playStoreUrl;
                }

                try {
                    // Reads the static `x0` rather than the local `playStoreUrl`, so an unmatched
                    // name reopens whatever URL an earlier tap stored.
                    Intent appStoreIntent = new Intent(FileUtils2.decodeString(""), Uri.parse(InstallScreen.x0));
                    screen.startActivity(appStoreIntent);
                    // Finishing right after the launch removes the install screen from the back
                    // stack.
                    screen.finish();
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    // Retry with a second intent action when nothing handles the first
                    Intent browserIntent = new Intent(InsecureHttpClients.decodeXor(""),
                            Uri.parse(InstallScreen.x0));
                    screen.startActivity(browserIntent);
                    screen.finish();
                }
                break;
            }
            default: {

                String url = InstallScreen.x0;
                try {
                    // The intent carries no action or target and serves only as a result holder
                    // for the calling activity.
                    Intent returnIntent = new Intent();
                    String json = NetworkUtils.buildJsonBody(InsecureHttpClients.decodeXor(""), FileUtils2.decodeString(""));
                    returnIntent.putExtra(FileUtils2.decodeString(""), json);
                    // `setResult` must come before `finish`, or the caller does not receive code
                    // 1003 and the JSON extra.
                    screen.setResult(1003, returnIntent);
                    screen.finish();
                } catch (Exception e) {
                    // If building the extra throws, no result is set and the screen stays open.
                    e.printStackTrace();
                }
                break;
            }

        }
    }
}
