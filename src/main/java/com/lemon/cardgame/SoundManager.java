/*
 * Holds the game's audio and a group of persisted settings. loadSounds fills seven SoundPools and
 * their key-to-sound-ID maps. The play methods look a clip up by key and play it once at full
 * volume, so loadSounds must run first or the pools are null. loadSettings and saveSettings move
 * card style, background, sound and hint flags through the MainUI.prefsName preferences file. The
 * date methods keep two independent first-day records in that same file, and release frees
 * whichever pools exist.
 */
package com.lemon.cardgame;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

import com.lemon.play.cavern.MainUI;
import com.lemon.play.cavern.R;

import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;

//声音、设置与日期记录
public class SoundManager
{
    /**
     * Effect clips: keys 1–6 are loaded from raw resources and keys 7–10 from assets; effectIds
     * maps each key to the sound ID that load returned.
     */
    public SoundPool effectPool;
    private HashMap effectIds;

    /**
     * Card-announcement clips keyed 1–41, with one pool and one map per voice; the man and woman
     * sets use the same keys.
     */
    public SoundPool manCardPool;
    private HashMap manCardIds;

    public SoundPool womanCardPool;
    private HashMap womanCardIds;

    /**
     * Pass calls keyed 1–4 per voice, played by playManCall and playWomanCall.
     */
    public SoundPool manCallPool;
    private HashMap manCallIds;

    public SoundPool womanCallPool;
    private HashMap womanCallIds;

    /**
     * Tip clips keyed 1–3 per voice; playManTip and playWomanTip pick one at random.
     */
    public SoundPool manTipPool;
    private HashMap manTipIds;

    public SoundPool womanTipPool;
    private HashMap womanTipIds;
    
    final int maxHandSize = 7;
    final boolean enabled = true;
    public boolean showHints = false;
    
    /**
     * Advanced in ten steps by loadSounds, each step followed by MainUI.instance.onLoadProgress();
     * it stops short of 10 when an IOException skips the rest of the man or woman card block.
     */
    public int loadProgress = 0;

    /**
     * Persisted as "SoundOpened"; loadSettings defaults it to 1.
     */
    public int soundOpened;

    public int defaultVolume = 10;

    //由setOption写入的设置开关
    public boolean option0 = true;    
    public boolean option2 = false;    
    public boolean option1 = false;

    /**
     * A value of 0 switches the chosen option on and any other value switches it off; items other
     * than 0–2 are ignored. Example: setOption(2, 0) sets option2 to true and setOption(2, 1) sets
     * it to false.
     */
    public void setOption(int item, int value)
    {
        switch(item)
        {
        case 0:
            option0 = value == 0;
            break;
        case 1:
            option1 = value == 0;
            break;
        case 2:
            option2 = value == 0;
            break;
        default:
            break;
        }
    }

    public void saveSettings()
    {
        // Writes to the same MainUI.prefsName file that loadSettings reads, using commit so the
        // values are on disk when this returns.
        SharedPreferences prefs = MainUI.instance.getSharedPreferences(MainUI.prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("SoundOpened", soundOpened);
        editor.putInt("iViewCardIndex", viewCardIndex);
        editor.putInt("iBgIndex", bgIndex);
        editor.putBoolean("chupaitishi", showHints);
        editor.commit();
    }    
	
    /**
     * Card style index; loadSettings treats -1 as never saved.
     */
    public int viewCardIndex;
    
    public int bgIndex;
    
    public void loadSettings()
    {
        SharedPreferences prefs = MainUI.instance.getSharedPreferences(MainUI.prefsName, Context.MODE_PRIVATE);
        // These defaults apply only to keys never written: sound on, card style -1, background 0,
        // hints off.
        soundOpened = prefs.getInt("SoundOpened", 1);
        viewCardIndex = prefs.getInt("iViewCardIndex", -1);
        bgIndex = prefs.getInt("iBgIndex", 0);
        showHints = prefs.getBoolean("chupaitishi", false);
        
        // First launch: choose a background and a card style, persist them, then offer the
        // settings screen once. After saveSettings stores a value from 0 to 2, later loads skip
        // this block.
        if (-1 == viewCardIndex)
        {
            // Math.random() is below 1, so the product is below 4 and the cast yields 0 to 3.
            bgIndex = (int)(Math.random() * 4);
            
            // Example: a height of 800 gives style 2, 600 gives 1, and 480 or less gives 0.
            if (MainUI.instance.screenHeight >= 720)
                viewCardIndex = 2;
            else if (MainUI.instance.screenHeight > 480)
                viewCardIndex = 1;
            else
                viewCardIndex = 0;
            
            saveSettings();
            
            new AlertDialog.Builder(MainUI.instance)
                    .setTitle("友情提示")
                    .setMessage("您可以选择喜欢的扑克和背景！")
                    .setPositiveButton("进入设置界面", new SettingsDialogListener(this))
                    .setNegativeButton("以后再说", new LaterDialogListener(this))
                    .show();
        }
    }

    public void playManCall(int num)
    {
        // HashMap.get boxes num to an Integer, matching the Integer keys; a num outside 1–4
        // returns null and the unboxing throws NullPointerException. The clip plays once at full
        // left and right volume and normal rate.
        manCallPool.play(((Integer)manCallIds.get(num)).intValue(), 1.0F, 1.0F, 0, 0, 1.0F);
    }

    public void playWomanCall(int num)
    {
        womanCallPool.play(((Integer)womanCallIds.get(num)).intValue(), 1.0F, 1.0F, 0, 0, 1.0F);
    }

    public void loadSounds()
    {
    	// Reset so that a repeated call reports progress from the start.
    	loadProgress = 0;
        // Each pool plays at most 4 streams at once, on the music stream.
        effectPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
        effectIds = new HashMap();
        // load returns the sound ID that play needs, and the map links each small key to that ID.
        effectIds.put(Integer.valueOf(1), Integer.valueOf(effectPool.load(MainUI.instance, R.raw.button, 1)));
        effectIds.put(Integer.valueOf(2), Integer.valueOf(effectPool.load(MainUI.instance, R.raw.sel, 1)));
        effectIds.put(Integer.valueOf(3), Integer.valueOf(effectPool.load(MainUI.instance, R.raw.push, 1)));
        effectIds.put(Integer.valueOf(4), Integer.valueOf(effectPool.load(MainUI.instance, R.raw.wrong, 1)));
        effectIds.put(Integer.valueOf(5), Integer.valueOf(effectPool.load(MainUI.instance, R.raw.gamewin, 1)));
        effectIds.put(Integer.valueOf(6), Integer.valueOf(effectPool.load(MainUI.instance, R.raw.gameover, 1)));

        loadProgress += 1;
        MainUI.instance.onLoadProgress();
        
        // An IOException here skips the remaining effect keys but not the pools and groups below.
        try
        {
	        effectIds.put(Integer.valueOf(7), Integer.valueOf(effectPool.load(MainUI.instance.getAssets().openFd("xiaoguo/zhadan.ogg"), 1)));
	        effectIds.put(Integer.valueOf(8), Integer.valueOf(effectPool.load(MainUI.instance.getAssets().openFd("xiaoguo/plane.ogg"), 1)));
	        effectIds.put(Integer.valueOf(9), Integer.valueOf(effectPool.load(MainUI.instance.getAssets().openFd("xiaoguo/win.ogg"), 1)));
	        effectIds.put(Integer.valueOf(10), Integer.valueOf(effectPool.load(MainUI.instance.getAssets().openFd("xiaoguo/lose.ogg"), 1)));
        }
        catch (IOException e)
        {
	        e.printStackTrace();
        }

        // All six voice pools and maps are created before any voice file loads, so a failed asset
        // group leaves an empty map rather than a null pool.
        manCardPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
        womanCardPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
        
        manCallPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
        womanCallPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);

        manTipPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
        womanTipPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
        
        manCardIds = new HashMap();
        womanCardIds = new HashMap();
        
        manCallIds = new HashMap();
        womanCallIds = new HashMap();

        manTipIds = new HashMap();
        womanTipIds = new HashMap();
        
        loadProgress += 1;
        MainUI.instance.onLoadProgress();
        
        // Each asset group has its own try block, so one missing file drops only the rest of that
        // group.
        try {   
	            manCallIds.put(Integer.valueOf(1), Integer.valueOf(manCallPool.load(MainUI.instance.getAssets().openFd("man/buyao1.wav"), 1)));
	            manCallIds.put(Integer.valueOf(2), Integer.valueOf(manCallPool.load(MainUI.instance.getAssets().openFd("man/buyao2.wav"), 1)));
	            manCallIds.put(Integer.valueOf(3), Integer.valueOf(manCallPool.load(MainUI.instance.getAssets().openFd("man/buyao3.wav"), 1)));
	            manCallIds.put(Integer.valueOf(4), Integer.valueOf(manCallPool.load(MainUI.instance.getAssets().openFd("man/buyao4.wav"), 1)));
        }
		catch (IOException e) {
				e.printStackTrace();
		}
        
        try {
		        womanCallIds.put(Integer.valueOf(1), Integer.valueOf(womanCallPool.load(MainUI.instance.getAssets().openFd("woman/buyao1.wav"), 1)));
		        womanCallIds.put(Integer.valueOf(2), Integer.valueOf(womanCallPool.load(MainUI.instance.getAssets().openFd("woman/buyao2.wav"), 1)));
		        womanCallIds.put(Integer.valueOf(3), Integer.valueOf(womanCallPool.load(MainUI.instance.getAssets().openFd("woman/buyao3.wav"), 1)));
		        womanCallIds.put(Integer.valueOf(4), Integer.valueOf(womanCallPool.load(MainUI.instance.getAssets().openFd("woman/buyao4.wav"), 1)));
        }
		catch (IOException e) {
				e.printStackTrace();
		}
        
        try {
	        manTipIds.put(Integer.valueOf(1), Integer.valueOf(manTipPool.load(MainUI.instance.getAssets().openFd("man/dani1.wav"), 1)));
	        manTipIds.put(Integer.valueOf(2), Integer.valueOf(manTipPool.load(MainUI.instance.getAssets().openFd("man/dani2.wav"), 1)));
	        manTipIds.put(Integer.valueOf(3), Integer.valueOf(manTipPool.load(MainUI.instance.getAssets().openFd("man/dani3.wav"), 1)));
        }
		catch (IOException e) {
			e.printStackTrace();
		}       
        
        loadProgress += 1;
        MainUI.instance.onLoadProgress();
        
        try {
        	womanTipIds.put(Integer.valueOf(1), Integer.valueOf(womanTipPool.load(MainUI.instance.getAssets().openFd("woman/dani1.wav"), 1)));
        	womanTipIds.put(Integer.valueOf(2), Integer.valueOf(womanTipPool.load(MainUI.instance.getAssets().openFd("woman/dani2.wav"), 1)));
        	womanTipIds.put(Integer.valueOf(3), Integer.valueOf(womanTipPool.load(MainUI.instance.getAssets().openFd("woman/dani3.wav"), 1)));
        }
		catch (IOException e) {
				e.printStackTrace();
		}
        
        try {
	        // 点数
	        for (int i = 1; i <= 15; ++i)
	        {
	            // manCardIds layout: 1–15 are the numbered files, 16–28 the pair files, 29–37 the
	            // named clips in listed order, and 38–41 the last four.
	            manCardIds.put(Integer.valueOf(i), Integer.valueOf(manCardPool.load(MainUI.instance.getAssets().openFd("man/" + i + ".wav"), 1)));
	        }
	        
	        loadProgress += 1;
		    MainUI.instance.onLoadProgress();
	
	        // 对
	        for (int i = 1; i <= 13; ++i)
	        {
	            // Pair clips take keys 16–28: i = 1 maps to 16 and i = 13 maps to 28.
	            manCardIds.put(Integer.valueOf(15 + i), Integer.valueOf(manCardPool.load(MainUI.instance.getAssets().openFd("man/dui" + i + ".wav"), 1)));
	        }
            
	        loadProgress += 1;
            MainUI.instance.onLoadProgress();	        
	        
	        // 其他
	        manCardIds.put(Integer.valueOf(29), Integer.valueOf(manCardPool.load(MainUI.instance.getAssets().openFd("man/sange.wav"), 1)));
	        manCardIds.put(Integer.valueOf(30), Integer.valueOf(manCardPool.load(MainUI.instance.getAssets().openFd("man/sandaiyi.wav"), 1)));
	        manCardIds.put(Integer.valueOf(31), Integer.valueOf(manCardPool.load(MainUI.instance.getAssets().openFd("man/sandaiyidui.wav"), 1)));
	        manCardIds.put(Integer.valueOf(32), Integer.valueOf(manCardPool.load(MainUI.instance.getAssets().openFd("man/sidaier.wav"), 1)));
	        manCardIds.put(Integer.valueOf(33), Integer.valueOf(manCardPool.load(MainUI.instance.getAssets().openFd("man/sidailiangdui.wav"), 1)));
	        manCardIds.put(Integer.valueOf(34), Integer.valueOf(manCardPool.load(MainUI.instance.getAssets().openFd("man/feiji.wav"), 1)));
	        manCardIds.put(Integer.valueOf(35), Integer.valueOf(manCardPool.load(MainUI.instance.getAssets().openFd("man/zhadan.wav"), 1)));
	        manCardIds.put(Integer.valueOf(36), Integer.valueOf(manCardPool.load(MainUI.instance.getAssets().openFd("man/shunzi.wav"), 1)));
	        manCardIds.put(Integer.valueOf(37), Integer.valueOf(manCardPool.load(MainUI.instance.getAssets().openFd("man/liandui.wav"), 1)));
            
	        loadProgress += 1;
            MainUI.instance.onLoadProgress();	        
	        
	        // Keys 38–41 take the files numbered 1, 2, 3 and then 0, so key 41 holds file 0.
	        manCardIds.put(Integer.valueOf(38), Integer.valueOf(manCardPool.load(MainUI.instance.getAssets().openFd("man/1_m.wav"), 1)));
	        manCardIds.put(Integer.valueOf(39), Integer.valueOf(manCardPool.load(MainUI.instance.getAssets().openFd("man/2_m.wav"), 1)));
	        manCardIds.put(Integer.valueOf(40), Integer.valueOf(manCardPool.load(MainUI.instance.getAssets().openFd("man/3_m.wav"), 1)));
	        manCardIds.put(Integer.valueOf(41), Integer.valueOf(manCardPool.load(MainUI.instance.getAssets().openFd("man/0_m.wav"), 1)));
        }
		catch (IOException e) {
			e.printStackTrace();
		}

        try {
	        // 点数
	        for (int i = 1; i <= 15; ++i)
	        {
	            // Same key layout as manCardIds, so playWomanCard and playManCard accept the same
	            // numbers.
	            womanCardIds.put(Integer.valueOf(i), Integer.valueOf(womanCardPool.load(MainUI.instance.getAssets().openFd("woman/" + i + ".wav"), 1)));
	        }
	        
	        loadProgress += 1;
            MainUI.instance.onLoadProgress();	        
	        
	        // 对
	        for (int i = 1; i <= 13; ++i)
	        {
	            womanCardIds.put(Integer.valueOf(15 + i), Integer.valueOf(womanCardPool.load(MainUI.instance.getAssets().openFd("woman/dui" + i + ".wav"), 1)));
	        }
	        	        
	        loadProgress += 1;
            MainUI.instance.onLoadProgress();	        
            
	        // 其他
	        womanCardIds.put(Integer.valueOf(29), Integer.valueOf(womanCardPool.load(MainUI.instance.getAssets().openFd("woman/sange.wav"), 1)));
	        womanCardIds.put(Integer.valueOf(30), Integer.valueOf(womanCardPool.load(MainUI.instance.getAssets().openFd("woman/sandaiyi.wav"), 1)));
	        womanCardIds.put(Integer.valueOf(31), Integer.valueOf(womanCardPool.load(MainUI.instance.getAssets().openFd("woman/sandaiyidui.wav"), 1)));
	        womanCardIds.put(Integer.valueOf(32), Integer.valueOf(womanCardPool.load(MainUI.instance.getAssets().openFd("woman/sidaier.wav"), 1)));
	        womanCardIds.put(Integer.valueOf(33), Integer.valueOf(womanCardPool.load(MainUI.instance.getAssets().openFd("woman/sidailiangdui.wav"), 1)));
	        womanCardIds.put(Integer.valueOf(34), Integer.valueOf(womanCardPool.load(MainUI.instance.getAssets().openFd("woman/feiji.wav"), 1)));
	        womanCardIds.put(Integer.valueOf(35), Integer.valueOf(womanCardPool.load(MainUI.instance.getAssets().openFd("woman/zhadan.wav"), 1)));
	        womanCardIds.put(Integer.valueOf(36), Integer.valueOf(womanCardPool.load(MainUI.instance.getAssets().openFd("woman/shunzi.wav"), 1)));
	        womanCardIds.put(Integer.valueOf(37), Integer.valueOf(womanCardPool.load(MainUI.instance.getAssets().openFd("woman/liandui.wav"), 1)));
            
	        loadProgress += 1;
            MainUI.instance.onLoadProgress();
            
	        womanCardIds.put(Integer.valueOf(38), Integer.valueOf(womanCardPool.load(MainUI.instance.getAssets().openFd("woman/1_f.wav"), 1)));
	        womanCardIds.put(Integer.valueOf(39), Integer.valueOf(womanCardPool.load(MainUI.instance.getAssets().openFd("woman/2_f.wav"), 1)));
	        womanCardIds.put(Integer.valueOf(40), Integer.valueOf(womanCardPool.load(MainUI.instance.getAssets().openFd("woman/3_f.wav"), 1)));
	        womanCardIds.put(Integer.valueOf(41), Integer.valueOf(womanCardPool.load(MainUI.instance.getAssets().openFd("woman/0_f.wav"), 1)));
            
	        loadProgress += 1;
            MainUI.instance.onLoadProgress();	        
        }
		catch (IOException e) {
			e.printStackTrace();
		}        
    }

    public void playWomanCard(int num)
    {
        // Same lookup rule as playManCall: num must be a key loaded into womanCardIds, which is
        // 1–41 when every file loaded.
        womanCardPool.play(((Integer)womanCardIds.get(num)).intValue(), 1.0F, 1.0F, 0, 0, 1.0F);
    }

    public void playManTip()
    {
        // Rounding random × 2 gives 0, 1 or 2 with chances of about 1/4, 1/2 and 1/4, and + 1 maps
        // that to keys 1–3. Example: 0.3 → 0.6 → 1 → key 2.
        int num = (int)Math.round(Math.random() * 2.0D);
        manTipPool.play(((Integer)manTipIds.get(num + 1)).intValue(), 1.0F, 1.0F, 0, 0, 1.0F);
    }

    public void playManCard(int num)
    {
        manCardPool.play(((Integer)manCardIds.get(num)).intValue(), 1.0F, 1.0F, 0, 0, 1.0F);
    }

    public void playWomanTip() {
        // Same draw as playManTip, so key 2 comes up about twice as often as key 1 or key 3.
        int num = (int)Math.round(Math.random() * 2.0D);
        womanTipPool.play(((Integer)womanTipIds.get(num + 1)).intValue(), 1.0F, 1.0F, 0, 0, 1.0F);
    }

    /**
     * Read by playEffect, and therefore by playMusic; the voice play methods do not check it.
     */
    public boolean soundEnabled = true;

    // 人声：玩家与电脑的男声/女声，图标的明暗
    public boolean voiceGenderMale = true;
    public boolean voiceTypeMale = true;
    public boolean selfIconShown = true;
    public boolean rightIconShown = true;
    public boolean leftIconShown = true;
    
    public void setSoundEnabled(boolean enabled) {
    	soundEnabled = enabled;
    }
    
    // num直接作为SoundPool的声音ID播放
    public void playEffect(int num) {
    	// When soundEnabled is false, nothing plays.
    	if(soundEnabled)
    		effectPool.play(num, 1.0F, 1.0F, 0, 0, 1.0F);
    }
    
    public void playMusic(int num) {
    	// Shares playEffect's pool and its soundEnabled check.
    	playEffect(num);
    }

    public void release() {
    	// The null checks let release run even if loadSounds never did.
    	SoundPool[] pools = {effectPool, manCardPool, womanCardPool, manCallPool, womanCallPool, manTipPool, womanTipPool};
    	for (SoundPool pool : pools) {
    		if (pool != null)
    			pool.release();
    	}
    }
    
    public boolean isNewDay(){
    	// This can write: on the very first call, isSavedToday stores today's date and this
    	// returns false.
    	return !isSavedToday();
    }

    public boolean isSavedToday()
    {
    	boolean bRet = true;
    	SharedPreferences prefs = MainUI.instance.getSharedPreferences(MainUI.prefsName, 0);
    	int iFDay = prefs.getInt("FirstYear", 0);
    	
    	// No "FirstYear" is stored yet, so today is recorded and counted as already saved.
    	if(iFDay == 0)
	    {
    		saveToday();
    		bRet = true;
	    }
    	else
    	{
    		// This branch never rewrites the stored date, so it stays the first recorded day until
    		// saveToday is called again.
    		int iCY = prefs.getInt("FirstYear", 0);
    		int iCM = prefs.getInt("FirstMonth", 0);
    		int iCD = prefs.getInt("FirstDay", 0);
    		
    		Calendar c = Calendar.getInstance();
    		int y = c.get(Calendar.YEAR);
    		// Calendar.MONTH counts from 0, so + 1 gives 1–12, matching what saveToday stores.
    		int m = c.get(Calendar.MONTH) + 1;
    		int d = c.get(Calendar.DAY_OF_MONTH);
    		
    		Log.v("onCreate", "datecompare:" + iCY + "," + y + "," + iCM + "," + m + ","  + iCD + "," + d);
    		// True only when the year, month and day all match the stored date.
    		bRet = (iCY == y && iCM == m && iCD == d) ? true : false;
    	}
    	return bRet;
    }
    
    /**
     * Overwrites the stored date with today's; isSavedToday compares against it.
     */
    public void saveToday()
	{
		Log.v("Main", "SaveFirstDay");
		SharedPreferences prefs = MainUI.instance.getSharedPreferences(MainUI.prefsName, 0);
		SharedPreferences.Editor editor = prefs.edit();
		Calendar c = Calendar.getInstance();
		int y = c.get(Calendar.YEAR);
		int m = c.get(Calendar.MONTH) + 1;
		int d = c.get(Calendar.DAY_OF_MONTH);
		
		editor.putInt("FirstYear", y);
		editor.putInt("FirstMonth", m);
		editor.putInt("FirstDay", d);
		editor.commit();
	}
    
    /**
     * Same logic as isSavedToday but on the separate FirstGG keys, so the two records never affect
     * each other.
     */
    public boolean isSecondSavedToday()
    {
    	boolean bRet = true;
    	SharedPreferences prefs = MainUI.instance.getSharedPreferences(MainUI.prefsName, 0);
    	int iFDay = prefs.getInt("FirstGGYear", 0);
    	
    	if(iFDay == 0)
	    {
    		saveSecondDay();
    		bRet = true;
	    }
    	else
    	{
    		int iCY = prefs.getInt("FirstGGYear", 0);
    		int iCM = prefs.getInt("FirstGGMonth", 0);
    		int iCD = prefs.getInt("FirstGGDay", 0);
    		
    		Calendar c = Calendar.getInstance();
    		int y = c.get(Calendar.YEAR);
    		int m = c.get(Calendar.MONTH) + 1;
    		int d = c.get(Calendar.DAY_OF_MONTH);
    		
    		Log.v("onCreate", "datecompare:" + iCY + "," + y + "," + iCM + "," + m + ","  + iCD + "," + d);
    		bRet = (iCY == y && iCM == m && iCD == d) ? true : false;
    	}
    	return bRet;
    }
    
    /**
     * Counterpart of saveToday for the FirstGG keys.
     */
    public void saveSecondDay()
	{
		Log.v("Main", "SaveFirstGGDay");
		SharedPreferences prefs = MainUI.instance.getSharedPreferences(MainUI.prefsName, 0);
		SharedPreferences.Editor editor = prefs.edit();
		Calendar c = Calendar.getInstance();
		int y = c.get(Calendar.YEAR);
		int m = c.get(Calendar.MONTH) + 1;
		int d = c.get(Calendar.DAY_OF_MONTH);
		
		editor.putInt("FirstGGYear", y);
		editor.putInt("FirstGGMonth", m);
		editor.putInt("FirstGGDay", d);
		editor.commit();
	}

	/**
     * 读取应用签名并创建错误提示对话框
     */
    public void showSignatureError(int type)
    {
        try
        {
            // Reads the app's own package info and stores its first signature in
            // MainUI.instance.m_playid; the array is indexed at 0, so it must be non-empty.
            MainUI.instance.m_playid = MainUI.instance.getPackageManager().getPackageInfo(MainUI.instance.getPackageName(), 64).signatures[0];
            // 严重警告
            MainUI.instance.m_dialog = new AlertDialog.Builder(MainUI.instance)
            .setTitle("严重警告")
            .setNegativeButton(
                        "确定",
                        new OkDialogListener(this))
            .setMessage("Error！")
            .create();
        }
        catch (PackageManager.NameNotFoundException e)
        {
            // If the package is not found, both fields keep their previous values.
            e.printStackTrace();
        }        
    }
}
