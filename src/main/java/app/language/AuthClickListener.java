/*
 * Click handler for AuthenticationActivity whose action is fixed by the mode given at
 * construction, so one class serves several views. Modes 0, 1, 8 and any unlisted value open the
 * response dialog, and mode 2 toggles text-to-speech playback of the activity's speechText and
 * swaps the audio icon. Modes 3 to 6 forward to the activity's option handlers, and mode 7 calls
 * proceed only when actionType matches one of two decoded constants. The listener reads and writes
 * the activity's fields directly, so the speaking state lives on the activity.
 */
package app.language;

import android.speech.tts.TextToSpeech;
import android.view.View;

import com.quateto.gsa2.R;
import com.evmevel.xopaar.activities.AuthenticationActivity;

import network.NetworkUtils;
import app.model.FileUtils2;

public final class AuthClickListener implements View.OnClickListener {
    public final AuthenticationActivity activity;
    public final int mode;

    public AuthClickListener(AuthenticationActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AuthenticationActivity activity = this.activity;
        switch (mode) {
            case 0:
                NetworkUtils.showResponseDialog(activity);
                return;
            case 1:
                NetworkUtils.showResponseDialog(activity);
                return;
            case 2:
                // toggle speech playback
                try {
                    TextToSpeech textToSpeech = activity.textToSpeech;
                    textToSpeech.getDefaultEngine();
                    // isSpeaking changes only in this toggle, always together with the icon, so
                    // the flag and the icon stay in step.
                    if (activity.isSpeaking) {
                        activity.textToSpeech.stop();
                        activity.isSpeaking = false;
                        activity.audioIcon.setImageResource(R.drawable.audio_off);
                    } else {
                        TextToSpeech speech = activity.textToSpeech;
                        // When the engine is null or reports no installed engines, nothing starts,
                        // and the flag and icon stay unchanged.
                        if (speech != null && speech.getEngines().size() > 0) {
                            // Queue mode 0 is TextToSpeech.QUEUE_FLUSH, so any pending utterance
                            // is replaced by speechText.
                            activity.textToSpeech.speak(activity.speechText, 0, null);
                            activity.isSpeaking = true;
                            activity.audioIcon.setImageResource(R.drawable.audio_on);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return;
            case 3:
                // Mode numbers do not follow option order: 3 calls the fourth option handler, and
                // 4 to 6 call the first to third.
                AuthenticationActivity.onFourthOptionClick(activity);
                return;
            case 4:
                AuthenticationActivity.onFirstOptionClick(activity);
                return;
            case 5:
                AuthenticationActivity.onSecondOptionClick(activity);
                return;
            case 6:
                AuthenticationActivity.onThirdOptionClick(activity);
                return;
            case 7:
                try {
                    // A null actionType throws and is caught below, so the click then does
                    // nothing.
                    if (activity.actionType.equalsIgnoreCase(FileUtils2.decodeString("")) || activity.actionType.equalsIgnoreCase(FileUtils2.decodeString("")))
                        activity.proceed();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return;
            case 8:
                NetworkUtils.showResponseDialog(activity);
                return;
            default:
                NetworkUtils.showResponseDialog(activity);
        }
    }
}
