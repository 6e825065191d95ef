/*
 * Text-to-speech initialization callback for AuthenticationActivity. On SUCCESS it sets the engine
 * language to the activity's speechLocale, and otherwise it logs an error with a decoded tag and
 * message. The mode only selects between two identical branches.
 */
package app.language;

import android.speech.tts.TextToSpeech;
import android.util.Log;

import app.model.FileUtils2;
import androidx.appcompat.app.AppCompatActivity;

import com.evmevel.xopaar.activities.AuthenticationActivity;

public final class SpeechInitListener implements TextToSpeech.OnInitListener {

    /**
     * Declared as AppCompatActivity but cast to AuthenticationActivity in onInit, so it must be
     * given that activity or the callback throws ClassCastException.
     */
    public final AppCompatActivity activity;
    public final int mode;

    public SpeechInitListener(AppCompatActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onInit(int status) {
        AuthenticationActivity activity = (AuthenticationActivity) this.activity;
        switch (mode) {
            case 0:
                if (status == TextToSpeech.SUCCESS) {
                    // The activity's textToSpeech field must be assigned before initialization
                    // completes, since it is read at this point.
                    activity.textToSpeech.setLanguage(activity.speechLocale);
                } else {
                    Log.e(FileUtils2.decodeString(""), FileUtils2.decodeString(""));
                }
                return;
            default:
                if (status == TextToSpeech.SUCCESS) {
                    activity.textToSpeech.setLanguage(activity.speechLocale);
                } else {
                    Log.e(FileUtils2.decodeString(""), FileUtils2.decodeString(""));
                }
        }
    }
}
