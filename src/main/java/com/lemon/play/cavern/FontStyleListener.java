/*
 * Keeps the font-style preference's summary in step with the chosen value, setting one fixed label
 * for each of the values 0, 1 and 2.
 */
package com.lemon.play.cavern;

import android.preference.Preference;

/**
 * 配置界面字体风格设置监听类
 */
class FontStyleListener implements Preference.OnPreferenceChangeListener
{
    final TestPreferenctScreenActivity activity;

    FontStyleListener(TestPreferenctScreenActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceChange(Preference preference,
                                      Object newValue)
    {

        // Any other value leaves the summary as it was, and the return of true still lets the new
        // value be saved.
        String value = (String) newValue;
        if (value == "0" || value.equals("0"))
        {
            this.activity.fontStylePreference.setSummary("大字(小屏用)");
        } else if (value == "1" || value.equals("1"))
        {
            this.activity.fontStylePreference.setSummary("厚重");
        } else if (value == "2" || value.equals("2"))
        {
            this.activity.fontStylePreference.setSummary("闪亮");
        }
        return true;
    }

}
