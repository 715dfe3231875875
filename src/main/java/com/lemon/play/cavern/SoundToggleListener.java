/*
 * Applies the sound on/off preference directly to the shared sound manager by copying the new
 * Boolean into soundEnabled, then accepts the change.
 */
package com.lemon.play.cavern;

import android.preference.Preference;

class SoundToggleListener implements Preference.OnPreferenceChangeListener {
    final TestPreferenctScreenActivity activity;

    SoundToggleListener(TestPreferenctScreenActivity activity) {
        this.activity = activity;
    }

    public boolean onPreferenceChange(Preference preference, Object newValue) {
        System.out.println("newValue" + newValue);
        // The cast assumes a Boolean value; a null would throw when unboxed in the test below.
        Boolean b = (Boolean) newValue;
        if (b) {
            MainUI.instance.soundManager.soundEnabled = true;
        }
        else {
            MainUI.instance.soundManager.soundEnabled = false;
        }

        return true;
    }
}
