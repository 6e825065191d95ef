/*
 * Text-to-speech initialization callback for KycActivity. When the engine reports SUCCESS it sets
 * the language to the activity's speechLocale, and otherwise it logs an error. Both mode branches
 * behave the same and differ only in which decoder supplies the log tag and message.
 */
package app.language;

import android.speech.tts.TextToSpeech;
import android.util.Log;

import com.evmevel.xopaar.activities.KycActivity;

import app.connect.InsecureHttpClients;
import app.model.FileUtils2;

public final class KycSpeechInitListener implements TextToSpeech.OnInitListener {
    public final int mode;
    public final KycActivity activity;

    public KycSpeechInitListener(KycActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onInit(int status) {
        KycActivity kycActivity = this.activity;
        switch (mode) {
            case 0:
                if (status == TextToSpeech.SUCCESS) {
                    // textToSpeech is read from the activity here, so the field must already be
                    // assigned when the engine calls back.
                    kycActivity.textToSpeech.setLanguage(kycActivity.speechLocale);
                } else {
                    Log.e(InsecureHttpClients.decodeXor(""), FileUtils2.decodeString(""));
                }
                return;
            default:
                if (status == TextToSpeech.SUCCESS) {
                    kycActivity.textToSpeech.setLanguage(kycActivity.speechLocale);
                } else {
                    Log.e(FileUtils2.decodeString(""), InsecureHttpClients.decodeXor(""));
                }
        }
    }
}
