/*
 * Maps the voice-gender preference onto the sound manager: value 1 shows the female-voice label
 * and clears voiceGenderMale, while every other value shows the male-voice label and sets it.
 */
package com.lemon.play.cavern;

import android.preference.Preference;

class VoiceGenderListener implements Preference.OnPreferenceChangeListener {
    final TestPreferenctScreenActivity activity;

    VoiceGenderListener(TestPreferenctScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceChange(Preference preference,
                                      Object newValue) {
        String value = (String) newValue;
        if ((value == "1") || (value.equals("1"))) {
            this.activity.voiceGenderPreference.setSummary("女声");
            MainUI.instance.soundManager.voiceGenderMale = false;
        } else {
            this.activity.voiceGenderPreference.setSummary("男声");
            MainUI.instance.soundManager.voiceGenderMale = true;
        }
        // Returning true lets the platform save the chosen value.
        return true;
    }
}
