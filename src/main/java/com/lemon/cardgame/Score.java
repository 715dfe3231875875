/*
 * Keeps a persistent point total for each of three seats in the "jifen" preferences file and
 * settles each round. settleRound turns the winner and multiplier into a zero-sum change per seat
 * and writes the three changes through addScore, addRightScore and addLeftScore. It then plays a
 * win or loss sound and shows a replay dialog, whose buttons are handled by the listener classes
 * of this package. Each add method reads the stored total, adds to it and commits, so totals
 * persist across launches.
 */
package com.lemon.cardgame;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.lemon.play.cavern.MainUI;

/**
 * 记分系统
 */
public class Score
{
	public int score = 0;
	
	public int pendingScore = 0;
	
	public int pendingBonus = 0;
	
    SharedPreferences prefs;
    
    Context context;
    
    public Score(Context context)
    {
    	this.context = context;
    }
    
    public int getScore()
    {
        // Returns seat 0's stored total from key "jifen", or 0 if no round has been settled yet.
        prefs = context.getSharedPreferences("jifen",Context.MODE_PRIVATE);
        return prefs.getInt("jifen",0);	    
    }
    
    public void addLeftScore(int scoreToAdd) 
    {
        // Reads key "leftjifen", adds and commits; commit writes synchronously before returning,
        // and a sum past Integer.MAX_VALUE wraps to a negative value.
        prefs = context.getSharedPreferences("jifen",Context.MODE_PRIVATE);
        int s = prefs.getInt("leftjifen",0);
        SharedPreferences.Editor editor =prefs.edit();
        editor.putInt("leftjifen",s + scoreToAdd);
        editor.commit();
    }

    public void settleRound(int iWinner,int iBeiShu)
    {
    	// The index is the seat number; seat 0 is the seat the first dialog below congratulates.
    	int [] iOut = new int [3];
    	
    	// 地主胜
    	if(MainUI.instance.GetDiZhuIndex() == iWinner)
    	{
    		// Landlord wins: the landlord gains 2 * iBeiShu and each other seat loses iBeiShu; with
    		// iBeiShu = 3 that gives +6, -3, -3, so the total is always zero.
    		for(int i = 0 ;i < 3;i ++)
    		{
    			if(MainUI.instance.GetDiZhuIndex() == i)
    				iOut[i] = 2*iBeiShu;
    			else
    				iOut[i] = -iBeiShu;
    		}
    	}
    	else
    	{
    		// Landlord loses: the two farmers each gain iBeiShu and the landlord loses 2 * iBeiShu.
    		for(int i = 0 ;i < 3;i ++)
    		{
    			if(i != MainUI.instance.GetDiZhuIndex())
    				iOut[i] = iBeiShu;
    			else
    				iOut[i] = -2*iBeiShu;
    		}
    	}
    	
    	// Seat 0 goes to "jifen", seat 1 to "rightjifen" and seat 2 to "leftjifen"; all three are
    	// saved before any dialog appears.
    	addScore(iOut[0]);
    	addRightScore(iOut[1]);
    	addLeftScore(iOut[2]);

    	// The three branches below are mutually exclusive, so exactly one dialog shows: seat 0
    	// won, a computer landlord won, or a computer farmer won. Example: the landlord is seat 1,
    	// iWinner = 1 and iBeiShu = 2 give iOut = {-2, 4, -2}, so the second branch runs and plays
    	// effect 10.
    	if(iWinner == 0)
    	{
    		// Effect 9 plays when iOut[0] is positive, otherwise effect 10.
    		if(iOut[0] > 0)
    			MainUI.instance.soundManager.playEffect(9);
    		else
    			MainUI.instance.soundManager.playEffect(10);
    		new AlertDialog.Builder(MainUI.instance)
            .setTitle("友情提示")
            .setMessage("恭喜你获得胜利，积分"+iOut[0]+"！再来一局？")
            .setPositiveButton(
                    "再来一局", 
                    new WinReplayListener(this))
            .setNeutralButton(
                    "取消", 
                    new WinCancelListener(this))
            .show();
    	}
    	if(iWinner != 0 && iWinner == MainUI.instance.GetDiZhuIndex())
    	{
    		if(iOut[0] > 0)
    			MainUI.instance.soundManager.playEffect(9);
    		else
    			MainUI.instance.soundManager.playEffect(10);
    		new AlertDialog.Builder(MainUI.instance)
            .setTitle("友情提示")
            .setMessage("电脑庄家获得胜利，积分"+iOut[0]+"！再来一局？")
            .setPositiveButton(
                    "再来一局", 
                    new LandlordWinReplayListener(this))
            .setNeutralButton(
                    "取消", 
                    new LandlordWinCancelListener(this))
            .show();
    	}
    	if(iWinner != 0 && iWinner != MainUI.instance.GetDiZhuIndex())
    	{
    		// A computer farmer's win also pays seat 0 when seat 0 is the other farmer, so this
    		// branch can play effect 9 and show a positive total.
    		if(iOut[0] > 0)
    			MainUI.instance.soundManager.playEffect(9);
    		else
    			MainUI.instance.soundManager.playEffect(10);
    		new AlertDialog.Builder(MainUI.instance)
            .setTitle("友情提示")
            .setMessage("电脑闲家获得胜利，积分"+iOut[0]+"！再来一局？")
            .setPositiveButton(
                    "再来一局", 
                    new FarmerWinReplayListener(this))
            .setNeutralButton(
                    "取消", 
                    new FarmerWinCancelListener(this))
            .show();
    	}
    }
    
    public void addRightScore(int scoreToAdd) 
    {
        prefs = context.getSharedPreferences("jifen",Context.MODE_PRIVATE);
        int s = prefs.getInt("rightjifen",0);
        SharedPreferences.Editor editor =prefs.edit();
        editor.putInt("rightjifen",s + scoreToAdd);
        editor.commit();
    }
    
    public void addScore(int scoreToAdd)
    {
        prefs = context.getSharedPreferences("jifen",Context.MODE_PRIVATE);
        int s = prefs.getInt("jifen",0);
        SharedPreferences.Editor editor =prefs.edit();
        editor.putInt("jifen",s + scoreToAdd);
        editor.commit();
    }

}
