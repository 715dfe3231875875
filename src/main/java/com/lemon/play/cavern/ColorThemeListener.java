/*
 * Keeps the color-theme preference's summary text in step with the newly chosen value, setting one
 * fixed label for each value from 0 to 6.
 */
package com.lemon.play.cavern;

import android.preference.Preference;

class ColorThemeListener implements Preference.OnPreferenceChangeListener
{
    final TestPreferenctScreenActivity activity;
    ColorThemeListener(TestPreferenctScreenActivity activity)
    {
      this.activity = activity;
    }
    public boolean onPreferenceChange(Preference preference, Object newValue)
    {
        // The cast assumes the preference delivers its value as a String; a value outside 0 to 6
        // leaves the summary unchanged.
        String value = (String) newValue;
        if ((value=="0")||(value.equals("0")))
          activity.colorThemePreference.setSummary("经典草地绿");
        else if ((value=="1")||(value.equals("1")))
          activity.colorThemePreference.setSummary("科技蓝");
        else  if ((value=="2")||(value.equals("2")))
          activity.colorThemePreference.setSummary("木纹");
        else  if ((value=="3")||(value.equals("3")))
          activity.colorThemePreference.setSummary("黑布");
        else  if ((value=="4")||(value.equals("4")))
          activity.colorThemePreference.setSummary("蓝石纹");
        else  if ((value=="5")||(value.equals("5")))
          activity.colorThemePreference.setSummary("唯美绿");
        else  if ((value=="6")||(value.equals("6")))
          activity.colorThemePreference.setSummary("炫彩");
        // Returning true lets the platform store the new value.
        return true;
    }

}
