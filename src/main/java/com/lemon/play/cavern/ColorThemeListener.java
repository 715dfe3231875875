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
        String i = (String) newValue;
        // Values "0" to "6" each pick a summary; any other value leaves the summary unchanged. A
        // null value would throw NullPointerException at equals.
        if ((i=="0")||(i.equals("0")))
          activity.colorThemePreference.setSummary("经典草地绿");
        else if ((i=="1")||(i.equals("1")))
          activity.colorThemePreference.setSummary("科技蓝");
        else  if ((i=="2")||(i.equals("2")))
          activity.colorThemePreference.setSummary("木纹");
        else  if ((i=="3")||(i.equals("3")))
          activity.colorThemePreference.setSummary("黑布");
        else  if ((i=="4")||(i.equals("4")))
          activity.colorThemePreference.setSummary("蓝石纹");
        else  if ((i=="5")||(i.equals("5")))
          activity.colorThemePreference.setSummary("唯美绿");
        else  if ((i=="6")||(i.equals("6")))
          activity.colorThemePreference.setSummary("炫彩");
        // Always accepts the change, even for an unmatched value.
        return true;
    }

}
