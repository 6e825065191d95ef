/*
 * Reacts to a selection in a language spinner on one of three screens. It looks up a locale and a
 * prepared text for the chosen language name, adjusts that text using the listener's tag and
 * label, and writes the result into the host activity's fields and a check box. onItemSelected
 * uses screenId to pick one of three private methods, and all three follow the same steps: read
 * the spinner's current item, map its name to a locale index and a separate text index, resolve
 * both, apply string replacements, then update the activity and the check box. Each name lookup is
 * a switch on the hash code followed by an equals check. Each path casts the host to a concrete
 * activity type without checking it first, so screenId and the host type have to agree. The
 * translation strings are read from the activity when the event fires, so the text shown is
 * whatever those fields hold at that moment.
 */
package app.language;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.Spinner;

import com.quateto.gsa2.R;
import com.evmevel.xopaar.activities.AuthenticationActivity;
import com.evmevel.xopaar.activities.DemographicManualActivity;
import com.evmevel.xopaar.activities.KycActivity;

import androidx.appcompat.app.AppCompatActivity;

import app.model.FileUtils2;

import app.connect.InsecureHttpClients;


import java.util.Locale;

/**
 * Handles a language chosen in the spinner of the authentication, KYC or
 * demographic screen: picks the locale and the text for that language,
 * fills in the text and shows it in the check box.
 */
public final class LanguageSelectListener implements AdapterView.OnItemSelectedListener {

    /**
     * Chooses the path: 0 runs the authentication path, 1 the KYC path, and every other value,
     * negative ones included, the demographic path.
     */
    public final int screenId;
    /**
     * Activity whose public fields each path reads and writes. It is cast to the activity type
     * that screenId selects, so a mismatched pair throws ClassCastException on the first selection
     * event.
     */
    public final AppCompatActivity host;
    /**
     * Read when the event fires, through getSelectedItem. The toString of the selected item is the
     * language name that every switch in this class matches against.
     */
    public final Spinner languageSpinner;
    /**
     * On the authentication and KYC paths this picks, case-insensitively, which replacement branch
     * runs. On the demographic path it is instead the value inserted into the text.
     */
    public final String languageTag;
    /**
     * Counterpart of languageTag: inserted into the text on the authentication and KYC paths, and
     * used as the branch key on the demographic path.
     */
    public final String languageLabel;
    /**
     * Check box whose label receives the final text on all three paths.
     */
    public final CheckBox display;

    /**
     * Only stores references. Nothing is read from the spinner or the activity until a selection
     * event arrives, so the host's translation fields can still be filled after construction.
     */
    public LanguageSelectListener(AppCompatActivity host, Spinner languageSpinner,
                                  String languageTag, String languageLabel,
                                  CheckBox display, int screenId) {
        this.screenId = screenId;
        this.host = host;
        this.languageSpinner = languageSpinner;
        this.languageTag = languageTag;
        this.languageLabel = languageLabel;
        this.display = display;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        // Exactly one path runs per event. For example, screenId 1 runs runForKyc and nothing
        // else, and screenId 7 runs runForDemographic.
        switch (screenId) {
            case 0:
                runForAuthentication();
                break;
            case 1:
                runForKyc();
                break;
            default:
                runForDemographic();
                break;
        }
    }

    /**
     * Left empty, so when the selection is cleared the last locale, text and check box label stay
     * as they were.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {}

    /**
     * Runs the pipeline against an AuthenticationActivity: resolve the locale, stop any playing
     * audio, resolve the text, adjust it by languageTag, then publish languageText, selectedLocale
     * and displayedText and set the check box label. The pos argument of the event is not used;
     * the spinner is read again here.
     */
    private void runForAuthentication() {
        // getSelectedItem returns null when the adapter has no items, and this toString call would
        // then throw NullPointerException.
        String language_type = languageSpinner.getSelectedItem().toString();
        // Unchecked cast. Only screenId 0 leads here, so the host passed with that id has to be an
        // AuthenticationActivity.
        AuthenticationActivity activity1 = (AuthenticationActivity) host;

        // Switch on the selected language name, written as hash code plus equals check
        int localeIndex = 12;
        // String.hashCode is fixed by the Java language for a given string, so each case value
        // belongs to one expected name. The equals check is still needed because different strings
        // can share a hash. A name whose hash matches but whose text differs gets -1, the same as
        // an unlisted name. Example: a name hashing to -1793509816 that also equals its decoded
        // string gives localeIndex 1.
        switch (language_type.hashCode()) {
            case -1793509816:
                localeIndex = language_type.equals(FileUtils2.decodeString("")) ? 1 : -1;
                break;
            case -1791347022:
                localeIndex = language_type.equals(FileUtils2.decodeString("")) ? 4 : -1;
                break;
            case -1223004887:
                localeIndex = language_type.equals(FileUtils2.decodeString("")) ? 8 : -1;
                break;
            case -312455158:
                localeIndex = language_type.equals(FileUtils2.decodeString("")) ? 10 : -1;
                break;
            case -228242169:
                localeIndex = language_type.equals(FileUtils2.decodeString("")) ? 9 : -1;
                break;
            case 2645006:
                localeIndex = language_type.equals(FileUtils2.decodeString("")) ? 6 : -1;
                break;
            case 60895824:
                localeIndex = language_type.equals(FileUtils2.decodeString("")) ? 0 : -1;
                break;
            case 69730482:
                localeIndex = language_type.equals(FileUtils2.decodeString("")) ? 2 : -1;
                break;
            case 76042012:
                localeIndex = language_type.equals(FileUtils2.decodeString("")) ? 12 : -1;
                break;
            case 80573603:
                localeIndex = language_type.equals(FileUtils2.decodeString("")) ? 5 : -1;
                break;
            case 725287720:
                localeIndex = language_type.equals(FileUtils2.decodeString("")) ? 7 : -1;
                break;
            case 1440302631:
                localeIndex = language_type.equals(FileUtils2.decodeString("")) ? 11 : -1;
                break;
            case 1441997506:
                localeIndex = language_type.equals(FileUtils2.decodeString("")) ? 3 : -1;
                break;
            default:
                // A hash not listed above, which covers any name outside the known set, also ends
                // at -1 and so at the default locale below.
                localeIndex = -1;
                break;
        }

        // Each index from 0 to 12 builds a Locale from a decoded language and country pair. The
        // value -1 falls back to the device default, so an unrecognised name still yields a
        // non-null locale for the log call and for selectedLocale.
        Locale locale;
        switch (localeIndex) {
            case 0:
                locale = new Locale(FileUtils2.decodeString(""), FileUtils2.decodeString(""));
                break;
            case 1:
                locale = new Locale(FileUtils2.decodeString(""), FileUtils2.decodeString(""));
                break;
            case 2:
                locale = new Locale(FileUtils2.decodeString(""), FileUtils2.decodeString(""));
                break;
            case 3:
                locale = new Locale(FileUtils2.decodeString(""), FileUtils2.decodeString(""));
                break;
            case 4:
                locale = new Locale(FileUtils2.decodeString(""), FileUtils2.decodeString(""));
                break;
            case 5:
                locale = new Locale(FileUtils2.decodeString(""), FileUtils2.decodeString(""));
                break;
            case 6:
                locale = new Locale(FileUtils2.decodeString(""), FileUtils2.decodeString(""));
                break;
            case 7:
                locale = new Locale(FileUtils2.decodeString(""), FileUtils2.decodeString(""));
                break;
            case 8:
                locale = new Locale(FileUtils2.decodeString(""), FileUtils2.decodeString(""));
                break;
            case 9:
                locale = new Locale(FileUtils2.decodeString(""), FileUtils2.decodeString(""));
                break;
            case 10:
                locale = new Locale(FileUtils2.decodeString(""), FileUtils2.decodeString(""));
                break;
            case 11:
                locale = new Locale(FileUtils2.decodeString(""), FileUtils2.decodeString(""));
                break;
            case 12:
                locale = new Locale(FileUtils2.decodeString(""), FileUtils2.decodeString(""));
                break;
            default:
                locale = Locale.getDefault();
                break;
        }

        // Any playing audio is stopped, and the flag and the audio_off icon are reset together.
        // After this step isAudioPlaying and the button icon agree with the stopped player before
        // the new text appears.
        if (activity1.isAudioPlaying) {
            activity1.audioPlayer.stop();
            activity1.isAudioPlaying = false;
            activity1.audioButton.setImageResource(R.drawable.audio_off);
        }

        // A second lookup over the same names gives a text index numbered differently from the
        // locale index. For example, the name with hash -1793509816 gets locale 1 but text 5, so
        // the two switches must be edited together. The name with hash 60895824 has a locale case
        // but none here, so its text index is -1.
        int textIndex = 10;
        switch (language_type.hashCode()) {
            case -1793509816:
                textIndex = language_type.equals(FileUtils2.decodeString("")) ? 5 : -1;
                break;
            case -1791347022:
                textIndex = language_type.equals(FileUtils2.decodeString("")) ? 6 : -1;
                break;
            case -1223004887:
                textIndex = language_type.equals(FileUtils2.decodeString("")) ? 8 : -1;
                break;
            case -312455158:
                textIndex = language_type.equals(FileUtils2.decodeString("")) ? 10 : -1;
                break;
            case -228242169:
                textIndex = language_type.equals(FileUtils2.decodeString("")) ? 7 : -1;
                break;
            case 2645006:
                textIndex = language_type.equals(FileUtils2.decodeString("")) ? 11 : -1;
                break;
            case 69730482:
                textIndex = language_type.equals(FileUtils2.decodeString("")) ? 0 : -1;
                break;
            case 76042012:
                textIndex = language_type.equals(FileUtils2.decodeString("")) ? 1 : -1;
                break;
            case 80573603:
                textIndex = language_type.equals(FileUtils2.decodeString("")) ? 4 : -1;
                break;
            case 725287720:
                textIndex = language_type.equals(FileUtils2.decodeString("")) ? 3 : -1;
                break;
            case 1440302631:
                textIndex = language_type.equals(FileUtils2.decodeString("")) ? 9 : -1;
                break;
            case 1441997506:
                textIndex = language_type.equals(FileUtils2.decodeString("")) ? 2 : -1;
                break;
            default:
                textIndex = -1;
                break;
        }

        // Indices 0 to 11 pick the translation field of the same number. The value -1, from an
        // unlisted or mismatched name or from the hash 60895824 name, picks defaultTranslation.
        // Example: textIndex 5 reads translation5.
        String text;
        switch (textIndex) {
            case 0:
                text = activity1.translation0;
                break;
            case 1:
                text = activity1.translation1;
                break;
            case 2:
                text = activity1.translation2;
                break;
            case 3:
                text = activity1.translation3;
                break;
            case 4:
                text = activity1.translation4;
                break;
            case 5:
                text = activity1.translation5;
                break;
            case 6:
                text = activity1.translation6;
                break;
            case 7:
                text = activity1.translation7;
                break;
            case 8:
                text = activity1.translation8;
                break;
            case 9:
                text = activity1.translation9;
                break;
            case 10:
                text = activity1.translation10;
                break;
            case 11:
                text = activity1.translation11;
                break;
            default:
                text = activity1.defaultTranslation;
                break;
        }

        // The raw translation is stored first and then rewritten in place by the chain below. If
        // no tag matches, this value is already the final text.
        activity1.languageText = text;

        // Only the first tag that matches case-insensitively applies its four replacements; if
        // none match, the translation stays as picked. Within a branch, two sequences are removed,
        // one is substituted, and languageLabel goes in last, so none of the other replacements
        // can change text that came from the label. A null translation throws NullPointerException
        // at the first replace of a matching branch.
        if (languageTag.equalsIgnoreCase(FileUtils2.decodeString(""))) {
            // The removals run before the substitution, so the text it brings in cannot be removed
            // by them.
            activity1.languageText = activity1.languageText.replace(FileUtils2.decodeString(""), "");
            activity1.languageText = activity1.languageText.replace(FileUtils2.decodeString(""), "");
            activity1.languageText = activity1.languageText.replace(FileUtils2.decodeString(""), FileUtils2.decodeString(""));
            activity1.languageText = activity1.languageText.replace(FileUtils2.decodeString(""), languageLabel);
        } else if (languageTag.equalsIgnoreCase(FileUtils2.decodeString(""))) {
            activity1.languageText = activity1.languageText.replace(FileUtils2.decodeString(""), "");
            activity1.languageText = activity1.languageText.replace(FileUtils2.decodeString(""), "");
            activity1.languageText = activity1.languageText.replace(FileUtils2.decodeString(""), FileUtils2.decodeString(""));
            activity1.languageText = activity1.languageText.replace(FileUtils2.decodeString(""), languageLabel);
        } else if (languageTag.equalsIgnoreCase(FileUtils2.decodeString(""))) {
            activity1.languageText = activity1.languageText.replace(FileUtils2.decodeString(""), "");
            activity1.languageText = activity1.languageText.replace(FileUtils2.decodeString(""), "");
            activity1.languageText = activity1.languageText.replace(FileUtils2.decodeString(""), FileUtils2.decodeString(""));
            activity1.languageText = activity1.languageText.replace(FileUtils2.decodeString(""), languageLabel);
        } else if (languageTag.equalsIgnoreCase(FileUtils2.decodeString(""))) {
            activity1.languageText = activity1.languageText.replace(FileUtils2.decodeString(""), "");
            activity1.languageText = activity1.languageText.replace(FileUtils2.decodeString(""), "");
            activity1.languageText = activity1.languageText.replace(FileUtils2.decodeString(""), FileUtils2.decodeString(""));
            activity1.languageText = activity1.languageText.replace(FileUtils2.decodeString(""), languageLabel);
        } else if (languageTag.equalsIgnoreCase(FileUtils2.decodeString(""))) {
            activity1.languageText = activity1.languageText.replace(FileUtils2.decodeString(""), "");
            activity1.languageText = activity1.languageText.replace(FileUtils2.decodeString(""), "");
            activity1.languageText = activity1.languageText.replace(FileUtils2.decodeString(""), FileUtils2.decodeString(""));
            activity1.languageText = activity1.languageText.replace(FileUtils2.decodeString(""), languageLabel);
        } else if (languageTag.equalsIgnoreCase(FileUtils2.decodeString(""))) {
            activity1.languageText = activity1.languageText.replace(FileUtils2.decodeString(""), "");
            activity1.languageText = activity1.languageText.replace(FileUtils2.decodeString(""), "");
            activity1.languageText = activity1.languageText.replace(FileUtils2.decodeString(""), FileUtils2.decodeString(""));
            activity1.languageText = activity1.languageText.replace(FileUtils2.decodeString(""), languageLabel);
        } else if (languageTag.equalsIgnoreCase(FileUtils2.decodeString(""))) {
            activity1.languageText = activity1.languageText.replace(FileUtils2.decodeString(""), "");
            activity1.languageText = activity1.languageText.replace(FileUtils2.decodeString(""), "");
            activity1.languageText = activity1.languageText.replace(FileUtils2.decodeString(""), FileUtils2.decodeString(""));
            activity1.languageText = activity1.languageText.replace(FileUtils2.decodeString(""), languageLabel);
        } else if (languageTag.equalsIgnoreCase(FileUtils2.decodeString(""))) {
            activity1.languageText = activity1.languageText.replace(FileUtils2.decodeString(""), "");
            activity1.languageText = activity1.languageText.replace(FileUtils2.decodeString(""), "");
            activity1.languageText = activity1.languageText.replace(FileUtils2.decodeString(""), FileUtils2.decodeString(""));
            activity1.languageText = activity1.languageText.replace(FileUtils2.decodeString(""), languageLabel);
        } else if (languageTag.equalsIgnoreCase(FileUtils2.decodeString(""))) {
            activity1.languageText = activity1.languageText.replace(FileUtils2.decodeString(""), "");
            activity1.languageText = activity1.languageText.replace(FileUtils2.decodeString(""), "");
            activity1.languageText = activity1.languageText.replace(FileUtils2.decodeString(""), FileUtils2.decodeString(""));
            activity1.languageText = activity1.languageText.replace(FileUtils2.decodeString(""), languageLabel);
        }

        activity1.languageText = activity1.languageText;
        // The locale is stored right after the text is built, so both activity fields reflect the
        // same selection.
        activity1.selectedLocale = locale;
        // Logs the chosen locale at debug level. selectedLocale cannot be null here because the
        // fallback is Locale.getDefault.
        Log.d(FileUtils2.decodeString(""), activity1.selectedLocale.toString());
        // displayedText is set to the same string as languageText, so code in the activity that
        // reads either field sees the text now in the check box.
        activity1.displayedText = activity1.languageText;
        // AdapterView delivers selection callbacks on the UI thread, so the check box can be
        // updated directly here.
        display.setText(activity1.displayedText);
    }

    /**
     * Same pipeline as runForAuthentication, run against a KycActivity. For some cases the
     * comparison strings come from InsecureHttpClients.decodeXor rather than
     * FileUtils2.decodeString, and the locale is not logged.
     */
    private void runForKyc() {
        // As on the authentication path, an empty adapter makes getSelectedItem return null and
        // this call throw.
        String language_type = languageSpinner.getSelectedItem().toString();
        // Only screenId 1 reaches here, so that id has to be paired with a KycActivity host.
        KycActivity activity2 = (KycActivity) host;

        // Switch on the selected language name, written as hash code plus equals check
        int localeIndex = 12;
        // The case hashes and resulting indices are the same as on the authentication path; only
        // the helper that yields each comparison string differs from case to case. A given name
        // maps the same way on both screens only while both helpers decode it to the same text.
        switch (language_type.hashCode()) {
            case -1793509816:
                localeIndex = language_type.equals(InsecureHttpClients.decodeXor("")) ? 1 : -1;
                break;
            case -1791347022:
                localeIndex = language_type.equals(FileUtils2.decodeString("")) ? 4 : -1;
                break;
            case -1223004887:
                localeIndex = language_type.equals(FileUtils2.decodeString("")) ? 8 : -1;
                break;
            case -312455158:
                localeIndex = language_type.equals(FileUtils2.decodeString("")) ? 10 : -1;
                break;
            case -228242169:
                localeIndex = language_type.equals(InsecureHttpClients.decodeXor("")) ? 9 : -1;
                break;
            case 2645006:
                localeIndex = language_type.equals(FileUtils2.decodeString("")) ? 6 : -1;
                break;
            case 60895824:
                localeIndex = language_type.equals(FileUtils2.decodeString("")) ? 0 : -1;
                break;
            case 69730482:
                localeIndex = language_type.equals(FileUtils2.decodeString("")) ? 2 : -1;
                break;
            case 76042012:
                localeIndex = language_type.equals(FileUtils2.decodeString("")) ? 12 : -1;
                break;
            case 80573603:
                localeIndex = language_type.equals(InsecureHttpClients.decodeXor("")) ? 5 : -1;
                break;
            case 725287720:
                localeIndex = language_type.equals(InsecureHttpClients.decodeXor("")) ? 7 : -1;
                break;
            case 1440302631:
                localeIndex = language_type.equals(InsecureHttpClients.decodeXor("")) ? 11 : -1;
                break;
            case 1441997506:
                localeIndex = language_type.equals(InsecureHttpClients.decodeXor("")) ? 3 : -1;
                break;
            default:
                localeIndex = -1;
                break;
        }

        // The language part comes from decodeXor and the country part from decodeString for every
        // index. The value -1 again falls back to the default locale.
        Locale locale;
        switch (localeIndex) {
            case 0:
                locale = new Locale(InsecureHttpClients.decodeXor(""), FileUtils2.decodeString(""));
                break;
            case 1:
                locale = new Locale(InsecureHttpClients.decodeXor(""), FileUtils2.decodeString(""));
                break;
            case 2:
                locale = new Locale(InsecureHttpClients.decodeXor(""), FileUtils2.decodeString(""));
                break;
            case 3:
                locale = new Locale(InsecureHttpClients.decodeXor(""), FileUtils2.decodeString(""));
                break;
            case 4:
                locale = new Locale(InsecureHttpClients.decodeXor(""), FileUtils2.decodeString(""));
                break;
            case 5:
                locale = new Locale(InsecureHttpClients.decodeXor(""), FileUtils2.decodeString(""));
                break;
            case 6:
                locale = new Locale(InsecureHttpClients.decodeXor(""), FileUtils2.decodeString(""));
                break;
            case 7:
                locale = new Locale(InsecureHttpClients.decodeXor(""), FileUtils2.decodeString(""));
                break;
            case 8:
                locale = new Locale(InsecureHttpClients.decodeXor(""), FileUtils2.decodeString(""));
                break;
            case 9:
                locale = new Locale(InsecureHttpClients.decodeXor(""), FileUtils2.decodeString(""));
                break;
            case 10:
                locale = new Locale(InsecureHttpClients.decodeXor(""), FileUtils2.decodeString(""));
                break;
            case 11:
                locale = new Locale(InsecureHttpClients.decodeXor(""), FileUtils2.decodeString(""));
                break;
            case 12:
                locale = new Locale(InsecureHttpClients.decodeXor(""), FileUtils2.decodeString(""));
                break;
            default:
                locale = Locale.getDefault();
                break;
        }

        // Same audio reset as on the authentication screen, applied to the KYC activity's own
        // player, flag and button.
        if (activity2.isAudioPlaying) {
            activity2.audioPlayer.stop();
            activity2.isAudioPlaying = false;
            activity2.audioButton.setImageResource(R.drawable.audio_off);
        }

        // Same numbering as the authentication path. For example, the name with hash 1441997506
        // gets locale 3 and text 2, so it reads translation2.
        int textIndex = 10;
        switch (language_type.hashCode()) {
            case -1793509816:
                textIndex = language_type.equals(InsecureHttpClients.decodeXor("")) ? 5 : -1;
                break;
            case -1791347022:
                textIndex = language_type.equals(FileUtils2.decodeString("")) ? 6 : -1;
                break;
            case -1223004887:
                textIndex = language_type.equals(FileUtils2.decodeString("")) ? 8 : -1;
                break;
            case -312455158:
                textIndex = language_type.equals(FileUtils2.decodeString("")) ? 10 : -1;
                break;
            case -228242169:
                textIndex = language_type.equals(InsecureHttpClients.decodeXor("")) ? 7 : -1;
                break;
            case 2645006:
                textIndex = language_type.equals(InsecureHttpClients.decodeXor("")) ? 11 : -1;
                break;
            case 69730482:
                textIndex = language_type.equals(FileUtils2.decodeString("")) ? 0 : -1;
                break;
            case 76042012:
                textIndex = language_type.equals(InsecureHttpClients.decodeXor("")) ? 1 : -1;
                break;
            case 80573603:
                textIndex = language_type.equals(FileUtils2.decodeString("")) ? 4 : -1;
                break;
            case 725287720:
                textIndex = language_type.equals(InsecureHttpClients.decodeXor("")) ? 3 : -1;
                break;
            case 1440302631:
                textIndex = language_type.equals(InsecureHttpClients.decodeXor("")) ? 9 : -1;
                break;
            case 1441997506:
                textIndex = language_type.equals(FileUtils2.decodeString("")) ? 2 : -1;
                break;
            default:
                textIndex = -1;
                break;
        }

        String text;
        // A -1 index reads defaultTranslation. That includes the name that only has a locale case.
        switch (textIndex) {
            case 0:
                text = activity2.translation0;
                break;
            case 1:
                text = activity2.translation1;
                break;
            case 2:
                text = activity2.translation2;
                break;
            case 3:
                text = activity2.translation3;
                break;
            case 4:
                text = activity2.translation4;
                break;
            case 5:
                text = activity2.translation5;
                break;
            case 6:
                text = activity2.translation6;
                break;
            case 7:
                text = activity2.translation7;
                break;
            case 8:
                text = activity2.translation8;
                break;
            case 9:
                text = activity2.translation9;
                break;
            case 10:
                text = activity2.translation10;
                break;
            case 11:
                text = activity2.translation11;
                break;
            default:
                text = activity2.defaultTranslation;
                break;
        }

        // The raw translation is stored before the chain runs, as on the authentication path, so
        // it stands as the final text when no tag matches.
        activity2.languageText = text;

        // The first case-insensitive match on languageTag wins. Each branch removes two sequences,
        // substitutes a third, and inserts languageLabel last. When no tag matches, the
        // translation passes through unchanged.
        if (languageTag.equalsIgnoreCase(FileUtils2.decodeString(""))) {
            activity2.languageText = activity2.languageText.replace(InsecureHttpClients.decodeXor(""), "");
            activity2.languageText = activity2.languageText.replace(FileUtils2.decodeString(""), "");
            activity2.languageText = activity2.languageText.replace(InsecureHttpClients.decodeXor(""), FileUtils2.decodeString(""));
            activity2.languageText = activity2.languageText.replace(InsecureHttpClients.decodeXor(""), languageLabel);
        } else if (languageTag.equalsIgnoreCase(FileUtils2.decodeString(""))) {
            activity2.languageText = activity2.languageText.replace(InsecureHttpClients.decodeXor(""), "");
            activity2.languageText = activity2.languageText.replace(FileUtils2.decodeString(""), "");
            activity2.languageText = activity2.languageText.replace(InsecureHttpClients.decodeXor(""), FileUtils2.decodeString(""));
            activity2.languageText = activity2.languageText.replace(InsecureHttpClients.decodeXor(""), languageLabel);
        } else if (languageTag.equalsIgnoreCase(FileUtils2.decodeString(""))) {
            activity2.languageText = activity2.languageText.replace(InsecureHttpClients.decodeXor(""), "");
            activity2.languageText = activity2.languageText.replace(FileUtils2.decodeString(""), "");
            activity2.languageText = activity2.languageText.replace(InsecureHttpClients.decodeXor(""), FileUtils2.decodeString(""));
            activity2.languageText = activity2.languageText.replace(InsecureHttpClients.decodeXor(""), languageLabel);
        } else if (languageTag.equalsIgnoreCase(FileUtils2.decodeString(""))) {
            activity2.languageText = activity2.languageText.replace(InsecureHttpClients.decodeXor(""), "");
            activity2.languageText = activity2.languageText.replace(FileUtils2.decodeString(""), "");
            activity2.languageText = activity2.languageText.replace(InsecureHttpClients.decodeXor(""), FileUtils2.decodeString(""));
            activity2.languageText = activity2.languageText.replace(InsecureHttpClients.decodeXor(""), languageLabel);
        } else if (languageTag.equalsIgnoreCase(FileUtils2.decodeString(""))) {
            activity2.languageText = activity2.languageText.replace(InsecureHttpClients.decodeXor(""), "");
            activity2.languageText = activity2.languageText.replace(FileUtils2.decodeString(""), "");
            activity2.languageText = activity2.languageText.replace(InsecureHttpClients.decodeXor(""), FileUtils2.decodeString(""));
            activity2.languageText = activity2.languageText.replace(InsecureHttpClients.decodeXor(""), languageLabel);
        } else if (languageTag.equalsIgnoreCase(FileUtils2.decodeString(""))) {
            activity2.languageText = activity2.languageText.replace(InsecureHttpClients.decodeXor(""), "");
            activity2.languageText = activity2.languageText.replace(FileUtils2.decodeString(""), "");
            activity2.languageText = activity2.languageText.replace(InsecureHttpClients.decodeXor(""), FileUtils2.decodeString(""));
            activity2.languageText = activity2.languageText.replace(InsecureHttpClients.decodeXor(""), languageLabel);
        } else if (languageTag.equalsIgnoreCase(FileUtils2.decodeString(""))) {
            activity2.languageText = activity2.languageText.replace(InsecureHttpClients.decodeXor(""), "");
            activity2.languageText = activity2.languageText.replace(FileUtils2.decodeString(""), "");
            activity2.languageText = activity2.languageText.replace(InsecureHttpClients.decodeXor(""), FileUtils2.decodeString(""));
            activity2.languageText = activity2.languageText.replace(InsecureHttpClients.decodeXor(""), languageLabel);
        } else if (languageTag.equalsIgnoreCase(FileUtils2.decodeString(""))) {
            activity2.languageText = activity2.languageText.replace(InsecureHttpClients.decodeXor(""), "");
            activity2.languageText = activity2.languageText.replace(FileUtils2.decodeString(""), "");
            activity2.languageText = activity2.languageText.replace(InsecureHttpClients.decodeXor(""), FileUtils2.decodeString(""));
            activity2.languageText = activity2.languageText.replace(InsecureHttpClients.decodeXor(""), languageLabel);
        } else if (languageTag.equalsIgnoreCase(FileUtils2.decodeString(""))) {
            activity2.languageText = activity2.languageText.replace(InsecureHttpClients.decodeXor(""), "");
            activity2.languageText = activity2.languageText.replace(FileUtils2.decodeString(""), "");
            activity2.languageText = activity2.languageText.replace(InsecureHttpClients.decodeXor(""), FileUtils2.decodeString(""));
            activity2.languageText = activity2.languageText.replace(InsecureHttpClients.decodeXor(""), languageLabel);
        }

        // The finished text is held in a local and written to languageText, displayedText and the
        // check box, so all three hold the same string.
        String summaryStr = activity2.languageText;
        activity2.languageText = summaryStr;
        // selectedLocale is assigned after the text is finished; no log call follows on this path.
        activity2.selectedLocale = locale;
        activity2.displayedText = summaryStr;
        display.setText(summaryStr);
    }

    /**
     * Demographic variant. It uses the same locale and text lookups, with every comparison string
     * from decodeXor, but it does not touch audio state. It keys the replacement chain on
     * languageLabel and inserts languageTag, and it does not assign displayedText.
     */
    private void runForDemographic() {
        // An empty adapter makes this throw NullPointerException, as on the other paths.
        String language_type = languageSpinner.getSelectedItem().toString();
        // Any screenId other than 0 or 1 ends here, so every such id needs a
        // DemographicManualActivity host.
        DemographicManualActivity activity3 = (DemographicManualActivity) host;

        // Switch on the selected language name, written as hash code plus equals check
        int localeIndex = 12;
        // Same hashes and indices as the other two screens. Example: a name hashing to 725287720
        // that equals its decoded string gives localeIndex 7.
        switch (language_type.hashCode()) {
            case -1793509816:
                localeIndex = language_type.equals(InsecureHttpClients.decodeXor("")) ? 1 : -1;
                break;
            case -1791347022:
                localeIndex = language_type.equals(InsecureHttpClients.decodeXor("")) ? 4 : -1;
                break;
            case -1223004887:
                localeIndex = language_type.equals(InsecureHttpClients.decodeXor("")) ? 8 : -1;
                break;
            case -312455158:
                localeIndex = language_type.equals(InsecureHttpClients.decodeXor("")) ? 10 : -1;
                break;
            case -228242169:
                localeIndex = language_type.equals(InsecureHttpClients.decodeXor("")) ? 9 : -1;
                break;
            case 2645006:
                localeIndex = language_type.equals(InsecureHttpClients.decodeXor("")) ? 6 : -1;
                break;
            case 60895824:
                localeIndex = language_type.equals(InsecureHttpClients.decodeXor("")) ? 0 : -1;
                break;
            case 69730482:
                localeIndex = language_type.equals(InsecureHttpClients.decodeXor("")) ? 2 : -1;
                break;
            case 76042012:
                localeIndex = language_type.equals(InsecureHttpClients.decodeXor("")) ? 12 : -1;
                break;
            case 80573603:
                localeIndex = language_type.equals(InsecureHttpClients.decodeXor("")) ? 5 : -1;
                break;
            case 725287720:
                localeIndex = language_type.equals(InsecureHttpClients.decodeXor("")) ? 7 : -1;
                break;
            case 1440302631:
                localeIndex = language_type.equals(InsecureHttpClients.decodeXor("")) ? 11 : -1;
                break;
            case 1441997506:
                localeIndex = language_type.equals(InsecureHttpClients.decodeXor("")) ? 3 : -1;
                break;
            default:
                localeIndex = -1;
                break;
        }

        // Both the language and country parts come from decodeXor here. The value -1 gives
        // Locale.getDefault.
        Locale locale;
        switch (localeIndex) {
            case 0:
                locale = new Locale(InsecureHttpClients.decodeXor(""), InsecureHttpClients.decodeXor(""));
                break;
            case 1:
                locale = new Locale(InsecureHttpClients.decodeXor(""), InsecureHttpClients.decodeXor(""));
                break;
            case 2:
                locale = new Locale(InsecureHttpClients.decodeXor(""), InsecureHttpClients.decodeXor(""));
                break;
            case 3:
                locale = new Locale(InsecureHttpClients.decodeXor(""), InsecureHttpClients.decodeXor(""));
                break;
            case 4:
                locale = new Locale(InsecureHttpClients.decodeXor(""), InsecureHttpClients.decodeXor(""));
                break;
            case 5:
                locale = new Locale(InsecureHttpClients.decodeXor(""), InsecureHttpClients.decodeXor(""));
                break;
            case 6:
                locale = new Locale(InsecureHttpClients.decodeXor(""), InsecureHttpClients.decodeXor(""));
                break;
            case 7:
                locale = new Locale(InsecureHttpClients.decodeXor(""), InsecureHttpClients.decodeXor(""));
                break;
            case 8:
                locale = new Locale(InsecureHttpClients.decodeXor(""), InsecureHttpClients.decodeXor(""));
                break;
            case 9:
                locale = new Locale(InsecureHttpClients.decodeXor(""), InsecureHttpClients.decodeXor(""));
                break;
            case 10:
                locale = new Locale(InsecureHttpClients.decodeXor(""), InsecureHttpClients.decodeXor(""));
                break;
            case 11:
                locale = new Locale(InsecureHttpClients.decodeXor(""), InsecureHttpClients.decodeXor(""));
                break;
            case 12:
                locale = new Locale(InsecureHttpClients.decodeXor(""), InsecureHttpClients.decodeXor(""));
                break;
            default:
                locale = Locale.getDefault();
                break;
        }

        // The text index is worked out as on the other screens and picks the translation below
        int textIndex = 10;
        // Example: hash 80573603 gives textIndex 4 and so translation4, while its locale index is
        // 5. The hash 60895824 has no case here and reaches -1.
        switch (language_type.hashCode()) {
            case -1793509816:
                textIndex = language_type.equals(InsecureHttpClients.decodeXor("")) ? 5 : -1;
                break;
            case -1791347022:
                textIndex = language_type.equals(InsecureHttpClients.decodeXor("")) ? 6 : -1;
                break;
            case -1223004887:
                textIndex = language_type.equals(InsecureHttpClients.decodeXor("")) ? 8 : -1;
                break;
            case -312455158:
                textIndex = language_type.equals(InsecureHttpClients.decodeXor("")) ? 10 : -1;
                break;
            case -228242169:
                textIndex = language_type.equals(InsecureHttpClients.decodeXor("")) ? 7 : -1;
                break;
            case 2645006:
                textIndex = language_type.equals(InsecureHttpClients.decodeXor("")) ? 11 : -1;
                break;
            case 69730482:
                textIndex = language_type.equals(InsecureHttpClients.decodeXor("")) ? 0 : -1;
                break;
            case 76042012:
                textIndex = language_type.equals(InsecureHttpClients.decodeXor("")) ? 1 : -1;
                break;
            case 80573603:
                textIndex = language_type.equals(InsecureHttpClients.decodeXor("")) ? 4 : -1;
                break;
            case 725287720:
                textIndex = language_type.equals(InsecureHttpClients.decodeXor("")) ? 3 : -1;
                break;
            case 1440302631:
                textIndex = language_type.equals(InsecureHttpClients.decodeXor("")) ? 9 : -1;
                break;
            case 1441997506:
                textIndex = language_type.equals(InsecureHttpClients.decodeXor("")) ? 2 : -1;
                break;
            default:
                textIndex = -1;
                break;
        }

        String text;
        // The index-to-field mapping is the same in all three activities. For a language to show
        // the matching text on every screen, each activity's translation0 to translation11 and
        // defaultTranslation need the same language order.
        switch (textIndex) {
            case 0:
                text = activity3.translation0;
                break;
            case 1:
                text = activity3.translation1;
                break;
            case 2:
                text = activity3.translation2;
                break;
            case 3:
                text = activity3.translation3;
                break;
            case 4:
                text = activity3.translation4;
                break;
            case 5:
                text = activity3.translation5;
                break;
            case 6:
                text = activity3.translation6;
                break;
            case 7:
                text = activity3.translation7;
                break;
            case 8:
                text = activity3.translation8;
                break;
            case 9:
                text = activity3.translation9;
                break;
            case 10:
                text = activity3.translation10;
                break;
            case 11:
                text = activity3.translation11;
                break;
            default:
                text = activity3.defaultTranslation;
                break;
        }

        // Stored raw before the chain, so if no label matches, languageText already holds the
        // final text.
        activity3.languageText = text;

        // The two strings swap roles compared with the other screens: languageLabel selects the
        // branch case-insensitively, and languageTag replaces the placeholder in the last step.
        // The other three replacements in each branch run first, so they never change the inserted
        // tag.
        if (languageLabel.equalsIgnoreCase(InsecureHttpClients.decodeXor(""))) {
            activity3.languageText = activity3.languageText.replace(InsecureHttpClients.decodeXor(""), "");
            activity3.languageText = activity3.languageText.replace(InsecureHttpClients.decodeXor(""), "");
            activity3.languageText = activity3.languageText.replace(InsecureHttpClients.decodeXor(""), InsecureHttpClients.decodeXor(""));
            activity3.languageText = activity3.languageText.replace(InsecureHttpClients.decodeXor(""), languageTag);
        } else if (languageLabel.equalsIgnoreCase(InsecureHttpClients.decodeXor(""))) {
            activity3.languageText = activity3.languageText.replace(InsecureHttpClients.decodeXor(""), "");
            activity3.languageText = activity3.languageText.replace(InsecureHttpClients.decodeXor(""), "");
            activity3.languageText = activity3.languageText.replace(InsecureHttpClients.decodeXor(""), InsecureHttpClients.decodeXor(""));
            activity3.languageText = activity3.languageText.replace(InsecureHttpClients.decodeXor(""), languageTag);
        } else if (languageLabel.equalsIgnoreCase(InsecureHttpClients.decodeXor(""))) {
            activity3.languageText = activity3.languageText.replace(InsecureHttpClients.decodeXor(""), "");
            activity3.languageText = activity3.languageText.replace(InsecureHttpClients.decodeXor(""), "");
            activity3.languageText = activity3.languageText.replace(InsecureHttpClients.decodeXor(""), InsecureHttpClients.decodeXor(""));
            activity3.languageText = activity3.languageText.replace(InsecureHttpClients.decodeXor(""), languageTag);
        } else if (languageLabel.equalsIgnoreCase(InsecureHttpClients.decodeXor(""))) {
            activity3.languageText = activity3.languageText.replace(InsecureHttpClients.decodeXor(""), "");
            activity3.languageText = activity3.languageText.replace(InsecureHttpClients.decodeXor(""), "");
            activity3.languageText = activity3.languageText.replace(InsecureHttpClients.decodeXor(""), InsecureHttpClients.decodeXor(""));
            activity3.languageText = activity3.languageText.replace(InsecureHttpClients.decodeXor(""), languageTag);
        } else if (languageLabel.equalsIgnoreCase(InsecureHttpClients.decodeXor(""))) {
            activity3.languageText = activity3.languageText.replace(InsecureHttpClients.decodeXor(""), "");
            activity3.languageText = activity3.languageText.replace(InsecureHttpClients.decodeXor(""), "");
            activity3.languageText = activity3.languageText.replace(InsecureHttpClients.decodeXor(""), InsecureHttpClients.decodeXor(""));
            activity3.languageText = activity3.languageText.replace(InsecureHttpClients.decodeXor(""), languageTag);
        } else if (languageLabel.equalsIgnoreCase(InsecureHttpClients.decodeXor(""))) {
            activity3.languageText = activity3.languageText.replace(InsecureHttpClients.decodeXor(""), "");
            activity3.languageText = activity3.languageText.replace(InsecureHttpClients.decodeXor(""), "");
            activity3.languageText = activity3.languageText.replace(InsecureHttpClients.decodeXor(""), InsecureHttpClients.decodeXor(""));
            activity3.languageText = activity3.languageText.replace(InsecureHttpClients.decodeXor(""), languageTag);
        } else if (languageLabel.equalsIgnoreCase(InsecureHttpClients.decodeXor(""))) {
            activity3.languageText = activity3.languageText.replace(InsecureHttpClients.decodeXor(""), "");
            activity3.languageText = activity3.languageText.replace(InsecureHttpClients.decodeXor(""), "");
            activity3.languageText = activity3.languageText.replace(InsecureHttpClients.decodeXor(""), InsecureHttpClients.decodeXor(""));
            activity3.languageText = activity3.languageText.replace(InsecureHttpClients.decodeXor(""), languageTag);
        } else if (languageLabel.equalsIgnoreCase(InsecureHttpClients.decodeXor(""))) {
            activity3.languageText = activity3.languageText.replace(InsecureHttpClients.decodeXor(""), "");
            activity3.languageText = activity3.languageText.replace(InsecureHttpClients.decodeXor(""), "");
            activity3.languageText = activity3.languageText.replace(InsecureHttpClients.decodeXor(""), InsecureHttpClients.decodeXor(""));
            activity3.languageText = activity3.languageText.replace(InsecureHttpClients.decodeXor(""), languageTag);
        } else if (languageLabel.equalsIgnoreCase(InsecureHttpClients.decodeXor(""))) {
            activity3.languageText = activity3.languageText.replace(InsecureHttpClients.decodeXor(""), "");
            activity3.languageText = activity3.languageText.replace(InsecureHttpClients.decodeXor(""), "");
            activity3.languageText = activity3.languageText.replace(InsecureHttpClients.decodeXor(""), InsecureHttpClients.decodeXor(""));
            activity3.languageText = activity3.languageText.replace(InsecureHttpClients.decodeXor(""), languageTag);
        }

        activity3.languageText = activity3.languageText;
        // The locale is set after the text is finished and then logged at debug level. It is never
        // null, because of the default fallback above.
        activity3.selectedLocale = locale;
        Log.d(FileUtils2.decodeString(""), activity3.selectedLocale.toString());
        // Only the check box gets the text on this path. displayedText is not assigned, so it
        // keeps whatever value it had before.
        display.setText(activity3.languageText);
    }

}
