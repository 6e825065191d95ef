/*
 * Click handler for KycActivity whose action is chosen by the mode passed at construction. Modes
 * 0, 7, 8 and any unlisted value open the response dialog, mode 1 toggles text-to-speech playback
 * and the audio icon, and modes 2 to 6 forward to the activity's option handlers. The speaking
 * state is kept in the activity's isSpeaking field and changes only together with the icon.
 */
package app.language;

import android.view.View;

import com.quateto.gsa2.R;
import com.evmevel.xopaar.activities.KycActivity;

import network.NetworkUtils;

public final class KycClickListener implements View.OnClickListener {
    public final KycActivity activity;
    public final int mode;

    public KycClickListener(KycActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        KycActivity kycActivity = this.activity;
        switch (mode) {
            case 0:
                NetworkUtils.showResponseDialog(kycActivity);
                return;
            case 1:
                // toggle speech playback
                try {
                    // Unlike the authentication screen's toggle, no engine check is made before
                    // speaking. A null textToSpeech throws and the click is only printed.
                    if (kycActivity.isSpeaking) {
                        kycActivity.textToSpeech.stop();
                        kycActivity.isSpeaking = false;
                        kycActivity.audioIcon.setImageResource(R.drawable.audio_off);
                    } else {
                        // Queue mode 0 is QUEUE_FLUSH. This four-argument overload takes a Bundle
                        // and an utterance id, and both are null here.
                        kycActivity.textToSpeech.speak(kycActivity.speechText, 0, null, null);
                        kycActivity.isSpeaking = true;
                        kycActivity.audioIcon.setImageResource(R.drawable.audio_on);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return;
            case 2:
                // Mode order differs from option order: 2 is the second option, 3 the first, then
                // 4 to 6 the third to fifth.
                KycActivity.onSecondOptionClick(kycActivity);
                return;
            case 3:
                KycActivity.onFirstOptionClick(kycActivity);
                return;
            case 4:
                KycActivity.onThirdOptionClick(kycActivity);
                return;
            case 5:
                KycActivity.onFourthOptionClick(kycActivity);
                return;
            case 6:
                KycActivity.onFifthOptionClick(kycActivity);
                return;
            case 7:
                NetworkUtils.showResponseDialog(kycActivity);
                return;
            case 8:
                NetworkUtils.showResponseDialog(kycActivity);
                return;
            default:
                NetworkUtils.showResponseDialog(kycActivity);
        }
    }
}
