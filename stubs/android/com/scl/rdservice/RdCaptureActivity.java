/*
 * Stand-in for a biometric RD service app (a device that cannot be had). It answers the
 * "in.gov.uidai.rdservice.fp.CAPTURE" request the way an RD service does: RESULT_OK with PID_DATA
 * (a PidData XML block), DEVICE_INFO, RD_SERVICE_INFO, DNC and DNR. No finger is read: the PID
 * block carries the PID_OPTIONS it was given, encoded, in place of a capture. Without PID_OPTIONS
 * it answers errCode 720 (device not ready), as a service with no device attached does.
 */
package com.scl.rdservice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class RdCaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String options = getIntent().getStringExtra("PID_OPTIONS");
        String pid;
        if (options == null || options.isEmpty()) {
            pid = "<PidData><Resp errCode=\"720\" errInfo=\"Device not ready\" /></PidData>";
        } else {
            String data = Base64.encodeToString(options.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
            pid = "<PidData><Resp errCode=\"0\" errInfo=\"Capture Success\" fCount=\"1\" fType=\"0\" nmPoints=\"30\" qScore=\"70\" />"
                    + "<DeviceInfo dpId=\"STUB.DP\" rdsId=\"STUB.RD\" rdsVer=\"1.0\" mi=\"STUB\" mc=\"\" dc=\"stub-device\" />"
                    + "<Skey ci=\"20991231\"></Skey><Hmac></Hmac><Data type=\"X\">" + data + "</Data></PidData>";
        }
        Intent result = new Intent();
        result.putExtra("PID_DATA", pid);
        result.putExtra("DEVICE_INFO", "<DeviceInfo dpId=\"STUB.DP\" rdsId=\"STUB.RD\" />");
        result.putExtra("RD_SERVICE_INFO", "<RDService status=\"READY\" info=\"stand-in\" />");
        result.putExtra("DNC", "");
        result.putExtra("DNR", "");
        setResult(RESULT_OK, result);
        finish();
    }
}
