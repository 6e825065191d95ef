/*
 * Shows a dialog from the fragment_my_custom_dialog layout and prepares a US English
 * text-to-speech engine. Its arguments are copied into an Intent, and "amount" must parse as a
 * float. The engine is created in onCreateView, configured asynchronously in onInit, and shut down
 * in onDestroyView.
 */
package com.lannonex.merchantsdk;

import com.quateto.gsa2.R;

import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.util.Locale;

public class TextToSpeechFragment extends DialogFragment implements TextToSpeech.OnInitListener {
    Bundle args;
    Intent intent;
    private TextToSpeech tts;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_my_custom_dialog, container, false);
        args= getArguments();
        intent=new Intent();
        intent.putExtras(args);
        // parsed only to check the amount argument; the value is not used
        Float.parseFloat(intent.getStringExtra("amount"));
        // Passing this as the listener means the language can only be set once onInit reports
        // readiness.
        tts=new TextToSpeech(getActivity(), this);
        return v;
    }




    @Override
    public void onDestroyView() {
        if (tts != null) {
            // The engine is released each time the view is destroyed, and a recreated view builds
            // a new one.
            tts.shutdown();
        }
        super.onDestroyView();
    }

    @Override
    public void onInit(int status) {
        if(status==TextToSpeech.SUCCESS)
        {
            tts.setLanguage(Locale.US);
        }
        else
        {
            // On failure only a toast appears; tts stays non-null and is still shut down later.
            Toast.makeText(getActivity().getApplicationContext(),"Init failed", Toast.LENGTH_SHORT).show();
        }
    }


}
