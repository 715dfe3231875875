/*
 * Maps the voice-type preference onto the sound manager: value 1 shows the female-voice label and
 * clears voiceTypeMale, and every other value shows the male-voice label and sets it.
 */
package com.lemon.play.cavern;

import android.preference.Preference;

class VoiceTypeListener implements Preference.OnPreferenceChangeListener {

    final TestPreferenctScreenActivity activity;

    VoiceTypeListener(TestPreferenctScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceChange(Preference preference,
                                      Object newValue) {
        // Any value other than 1, even an unexpected one, falls back to the male voice.
        String value = (String) newValue;
        if ((value == "1") || (value.equals("1"))) {
            this.activity.voiceTypePreference.setSummary("女声");
            MainUI.instance.soundManager.voiceTypeMale = false;
        } else {
            this.activity.voiceTypePreference.setSummary("男声");
            MainUI.instance.soundManager.voiceTypeMale = true;
        }

        return true;
    }
}
