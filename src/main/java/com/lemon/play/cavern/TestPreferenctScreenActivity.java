/*
 * Builds a settings screen in code from the live values in the shared SoundManager reached through
 * MainUI.instance, so each control opens on the current setting. The preference framework stores
 * each selection under the key given here. The activity listens for shared-preference changes,
 * copies the stored sound, hint, background and card-style values back into the manager, saves
 * them and redraws the table. The listener is registered at the end of onCreate and removed in
 * onDestroy. The sound and voice controls also carry their own change listeners.
 */
package com.lemon.play.cavern;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;

import com.lemon.cardgame.SoundManager;

/* The settings: sound, the two voices, the background, the card style and the play hints. A change takes effect at once and is saved. */
public class TestPreferenctScreenActivity extends PreferenceActivity
	implements SharedPreferences.OnSharedPreferenceChangeListener
{
	ListPreference colorThemePreference;
	ListPreference fontStylePreference;
	ListPreference voiceGenderPreference;
	ListPreference voiceTypePreference;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		SoundManager sound= MainUI.instance.soundManager;
		PreferenceScreen screen= getPreferenceManager().createPreferenceScreen(this);
		setPreferenceScreen(screen);
		CheckBoxPreference soundPreference= new CheckBoxPreference(this);
		soundPreference.setKey("sound");
		soundPreference.setTitle("声音");
		screen.addPreference(soundPreference);
		// soundOpened is an int flag, and only the value 1 shows the box as checked.
		soundPreference.setChecked(1 == sound.soundOpened);
		soundPreference.setOnPreferenceChangeListener(new SoundToggleListener(this));
		String[] voices= {"男声", "女声"};
		// Position 0 is the male voice and 1 the female, matching the index-based entry values
		// that addList builds.
		voiceGenderPreference= addList(screen, "voiceGender", "玩家语音", voices, sound.voiceGenderMale ? 0 : 1);
		voiceGenderPreference.setOnPreferenceChangeListener(new VoiceGenderListener(this));
		voiceTypePreference= addList(screen, "voiceType", "电脑语音", voices, sound.voiceTypeMale ? 0 : 1);
		voiceTypePreference.setOnPreferenceChangeListener(new VoiceTypeListener(this));
		colorThemePreference= addList(screen, "colorTheme", "背景", new String[] {"经典草地绿", "科技蓝", "木纹", "黑布", "蓝石纹", "唯美绿", "炫彩"}, sound.bgIndex);
		colorThemePreference.setOnPreferenceChangeListener(new ColorThemeListener(this));
		fontStylePreference= addList(screen, "fontStyle", "扑克", new String[] {"大字(小屏用)", "厚重", "闪亮"}, sound.viewCardIndex);
		fontStylePreference.setOnPreferenceChangeListener(new FontStyleListener(this));
		CheckBoxPreference hintPreference= new CheckBoxPreference(this);
		hintPreference.setKey("hints");
		hintPreference.setTitle("出牌提示");
		screen.addPreference(hintPreference);
		hintPreference.setChecked(sound.showHints);
		// Registering last means the setChecked and setValue calls above, which store the starting
		// values, do not reach onSharedPreferenceChanged.
		screen.getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
	}

	/**
	 * Entry values are the index strings "0" to "n-1", so the stored value is the position of the
	 * chosen entry. value must be a valid index or the array reads throw; for example, card style
	 * 2 stores "2" and shows "闪亮" as the summary.
	 */
	ListPreference addList(PreferenceScreen screen, String key, String title, String[] entries, int value)
	{
		ListPreference preference= new ListPreference(this);
		preference.setKey(key);
		preference.setTitle(title);
		preference.setDialogTitle(title);
		preference.setEntries(entries);
		String[] values= new String[entries.length];
		for(int i=0; i<values.length; i++)
		{
			values[i]= String.valueOf(i);
		}
		preference.setEntryValues(values);
		screen.addPreference(preference);
		preference.setValue(values[value]);
		preference.setSummary(entries[value]);
		return preference;
	}

	/* A stored change goes into the game's settings, which are saved, and the table reloads what it shows. */
	public void onSharedPreferenceChanged(SharedPreferences prefs, String key)
	{
		// All four values are read on every change, whatever the key, so the manager mirrors
		// storage. The voices are not read here. Missing keys fall back to sound on, hints off and
		// index 0.
		SoundManager sound= MainUI.instance.soundManager;
		sound.soundOpened= prefs.getBoolean("sound", true) ? 1 : 0;
		sound.showHints= prefs.getBoolean("hints", false);
		// parseInt cannot fail on values written by addList, because those are only digit strings.
		sound.bgIndex= Integer.parseInt(prefs.getString("colorTheme", "0"));
		sound.viewCardIndex= Integer.parseInt(prefs.getString("fontStyle", "0"));
		sound.saveSettings();
		// Only background and card-style changes need assets reloaded. Every change still gets the
		// redraw below.
		if("colorTheme".equals(key))
		{
			MainUI.instance.gameView.table.reloadBackground();
		}
		else if("fontStyle".equals(key))
		{
			MainUI.instance.gameView.table.reloadImages();
		}
		MainUI.instance.gameView.invalidate();
	}

	@Override
	protected void onDestroy()
	{
		// Unregistering before super.onDestroy stops further changes from reaching this finished
		// activity.
		getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
	}
}
