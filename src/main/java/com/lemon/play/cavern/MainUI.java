/*
 * Holds the one activity: onCreate builds the table, start panel, progress bar, menu button and ad
 * views and wires the ad SDK, then PanelView's first size change starts loading. The table and its
 * listeners read the round through the Get* methods, which read Game's fields directly. They
 * change it through SetState, InitData and the hint pair GetTiShiAsSelect/GetTiShiIndex. Game,
 * PanelView and NativeAdView reach the activity only through the static instance.
 */
package com.lemon.play.cavern;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.Signature;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.lemon.cardgame.Score;
import com.lemon.cardgame.SoundManager;
import com.lemon.subutil.ads.SubutilLayout;
import com.lemon.subutil.itl.SubutilInterstitial;
import com.lemon.subutil.natives.SubutilNative;
import com.lemon.subutil.splash.SubutilSplash;
import com.lemon.subutil.util.SubutilAppUpdateRemind;

/* The game's activity: the table, the start panel, the loading bar and the menu, the ads, and the engine's answers for the table. */
public class MainUI extends Activity
{
	/**
	 * Set in onCreate and read by Game, PanelView and NativeAdView; it is null until the activity
	 * is first created.
	 */
	public static MainUI instance;
	public static String prefsName= "cavern";
	/* The ad SDK's app key: a placeholder, the publisher's real key is not in the tree. */
	public static final String APP_KEY= "cavernkey";

	public int screenWidth, screenHeight;
	public Signature m_playid;
	public Dialog m_dialog;
	public SoundManager soundManager;
	public PanelView gameView;
	Score score;
	Game game;
	int progress;
	ProgressBar progressBar;
	LinearLayout startPanel;
	ProgressHandler progressHandler;
	public SubutilLayout banner;
	public SubutilInterstitial interstitial;
	/* The video ad, and its container over the table, where a video that plays in the app shows. */
	public SubutilInterstitial video;
	public FrameLayout videoContainer;
	public NativeAdView nativeAd;
	public RelativeLayout splash;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		instance= this;
		screenWidth= getResources().getDisplayMetrics().widthPixels;
		screenHeight= getResources().getDisplayMetrics().heightPixels;
		progressHandler= new ProgressHandler(this);
		score= new Score(this);
		// The saved score is loaded once here; Game.play reloads it the same way after each
		// settlement.
		score.score= score.getScore();
		game= new Game();
		soundManager= new SoundManager();
		// Settings must be loaded before soundOpened is read; 1 turns sound on.
		soundManager.loadSettings();
		soundManager.setSoundEnabled(1 == soundManager.soundOpened);
		SharedPreferences voices= PreferenceManager.getDefaultSharedPreferences(this);
		// Stored as strings: "1" means female, and any other value, including the missing default
		// "0", means male. Game.male reads voiceGenderMale for seat 0 and voiceTypeMale for the
		// computer seats.
		soundManager.voiceGenderMale= !"1".equals(voices.getString("voiceGender", "0"));
		soundManager.voiceTypeMale= !"1".equals(voices.getString("voiceType", "0"));

		FrameLayout root= new FrameLayout(this);
		gameView= new PanelView(this);
		root.addView(gameView);
		progressBar= new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
		// The bar runs 0..21; onLoadProgress sets it to the sum of the sound and image loading
		// steps.
		progressBar.setMax(21);
		root.addView(progressBar, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		/* The start button and, below it, the native ad: the panel takes the tap on the button. */
		startPanel= new LinearLayout(this);
		startPanel.setOrientation(LinearLayout.VERTICAL);
		startPanel.setGravity(Gravity.CENTER_HORIZONTAL);
		// Hidden until PanelView.refresh shows it after loading; Game.startDelayed hides it for
		// each new deal.
		startPanel.setVisibility(View.GONE);
		startPanel.setOnClickListener(new RestartClickListener(this));
		Button start= new Button(this);
		start.setText("开始游戏");
		// The button ignores clicks itself but mirrors the panel's pressed state, so it still
		// looks pressed.
		start.setClickable(false);
		start.setDuplicateParentStateEnabled(true);
		startPanel.addView(start);
		nativeAd= new NativeAdView(this);
		startPanel.addView(nativeAd);
		root.addView(startPanel, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		Button menu= new Button(this);
		menu.setText("菜单");
		menu.setOnClickListener(new MenuClickListener(this));
		root.addView(menu, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP|Gravity.CENTER_HORIZONTAL));
		// Children added later draw on top: the video container covers the table and buttons, and
		// the splash covers everything.
		videoContainer= new FrameLayout(this);
		root.addView(videoContainer, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		splash= new RelativeLayout(this);
		root.addView(splash, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		/* The banner has its own strip below the table. */
		LinearLayout screen= new LinearLayout(this);
		screen.setOrientation(LinearLayout.VERTICAL);
		// Height 0 with weight 1 gives the table all the height the banner leaves.
		screen.addView(root, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		banner= new SubutilLayout(this, APP_KEY);
		screen.addView(banner, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		setContentView(screen);
		// The listener is a static field, so it is set before the splash is created.
		SubutilSplash.splashListener= new SplashEndListener(splash);
		new SubutilSplash(this, APP_KEY, splash);
		interstitial= new SubutilInterstitial(this, APP_KEY);
		// This and the plain interstitial are the pair Game.play alternates between at each
		// round's end.
		video= new SubutilInterstitial(this, APP_KEY, 8, videoContainer);
		// NativeAdView is also passed as the SDK listener, so a successful request fills and shows
		// it.
		new SubutilNative(this, APP_KEY, nativeAd).loadAd();
		new SubutilAppUpdateRemind(this, APP_KEY, null);
	}

	/* Loads the sounds and the images off the UI thread once the table has its size. */
	void loadResources()
	{
		// Sounds load first, then images, one after the other. The refresh is posted back to the
		// view because views may only be touched on the UI thread.
		new Thread()
		{
			@Override
			public void run()
			{
				soundManager.loadSounds();
				gameView.table.reloadImages();
				gameView.post(new PanelRefreshRunnable(gameView));
			}
		}.start();
	}

	/* One loading step is done: the bar shows the sound steps and the image steps together. */
	public void onLoadProgress()
	{
		// The sum is kept in progress, and the bar is updated through progressHandler's message
		// rather than here.
		progress= soundManager.loadProgress+gameView.table.loadStep;
		progressHandler.sendEmptyMessage(4369);
	}

	public void showSettings()
	{
		startActivity(new Intent(this, TestPreferenctScreenActivity.class));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		menu.add(0, 1, 0, "重新开始");
		menu.add(0, 2, 1, "设置");
		menu.add(0, 3, 2, "退出");
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		soundManager.playEffect(1);
		switch(item.getItemId())
		{
		case 1:
			new AlertDialog.Builder(this).setTitle("重新开始").setMessage("重新开始将扣除100分，确定吗？")
					.setPositiveButton("确定", new RestartDialogListener(this))
					.setNegativeButton("取消", new CancelDialogListener(this)).show();
			break;
		case 2:
			showSettings();
			break;
		// Item 3, and any other id, asks to exit.
		default:
			// States 11..19 mean a round in progress: start sets 12, the end of bidding 13 and
			// play 17. 10 comes before a deal and 20 after the settlement.
			if(GetState()>10 && GetState()<20)
			{
				new AlertDialog.Builder(this).setTitle("退出").setMessage("牌局未结束，退出将扣除100分，确定吗？")
						.setPositiveButton("确定", new ExitSaveListener(this))
						.setNegativeButton("取消", new CloseDialogListener(this)).show();
			}
			else
			{
				new AlertDialog.Builder(this).setTitle("退出").setMessage("确定退出游戏吗？")
						.setPositiveButton("确定", new ExitConfirmListener(this))
						.setNegativeButton("取消", new DismissDialogListener(this)).show();
			}
			break;
		}
		return true;
	}

	@Override
	protected void onDestroy()
	{
		// Release runs on its own thread so it does not hold up the activity's teardown.
		new ReleaseThread(this).start();
		super.onDestroy();
	}

	/* Clears the last round before a new deal. */
	void InitData()
	{
		// Stops the pending computer turns and zeroes counts, bids and plays. Old hand bytes stay,
		// but zero counts hide them.
		game.reset();
	}

	int GetState()
	{
		return game.state;
	}

	void SetState(int state)
	{
		game.setState(state);
	}

	boolean IsWaiting()
	{
		return game.isWaiting();
	}

	/**
	 * out must hold up to 20 cards, the landlord's hand after taking the bottom.
	 */
	int GetCards(int seat, byte[] out)
	{
		System.arraycopy(game.hands[seat], 0, out, 0, game.counts[seat]);
		return game.counts[seat];
	}

	int GetCardCount(int seat)
	{
		return game.counts[seat];
	}

	int GetImgIndex(byte card)
	{
		return PokerRules.imgIndex(card);
	}

	/**
	 * -1 until bidding names a landlord.
	 */
	public int GetDiZhuIndex()
	{
		return game.landlord;
	}

	int GetBeiShu()
	{
		return game.beiShu;
	}

	int GetJiaoFen(int seat)
	{
		// 0 both for a pass and for a bid no higher than the best so far; GetQiangCheck tells
		// whether the seat has spoken at all.
		return game.bids[seat];
	}

	boolean GetQiangCheck(int seat)
	{
		return game.bidDone[seat];
	}

	boolean GetChuCheck(int seat)
	{
		return game.chuDone[seat];
	}

	int GetChuCards(int seat, byte[] out)
	{
		System.arraycopy(game.chu[seat], 0, out, 0, game.chuCounts[seat]);
		return game.chuCounts[seat];
	}

	int GetChuPokerCount(int seat)
	{
		return game.chuCounts[seat];
	}

	int GetWantChutIndex()
	{
		// -1 while no seat may act: after the bidding ends, on a redeal or once the round is
		// settled.
		return game.turn;
	}

	int GetDiCards(byte[] out)
	{
		// Always the three bottom cards, including before the landlord has taken them.
		System.arraycopy(game.bottom, 0, out, 0, 3);
		return 3;
	}

	/* The voice code of the seat's last play. */
	int GetChuType(int seat)
	{
		return PokerRules.chuType(game.chu[seat], game.chuCounts[seat]);
	}

	int GetLastMaxPokerOrder()
	{
		// 0 when no play is on the table, because analyze rejects an empty play.
		return PokerRules.keyOrder(game.last, game.lastCount);
	}

	boolean GetJustChuIsFirst()
	{
		// True when the last play opened a trick rather than beating another play.
		return game.lastLed;
	}

	/* A play for the player that holds the selected cards, kept for GetTiShiIndex. */
	boolean GetTiShiAsSelect(int[] sel, int n)
	{
		// hint is shared with computerTurn, so GetTiShiIndex must be read before a computer seat
		// moves. For example, with a pair of 4s on the table, selecting one 5 from a hand holding
		// two 5s yields both 5s' indexes.
		game.hintCount= PokerRules.complete(game.hands[0], game.counts[0], sel, n, game.last, game.lastCount, game.hint);
		return 0<game.hintCount;
	}

	int GetTiShiIndex(int[] out)
	{
		// Returns 0 when no play held the selection.
		System.arraycopy(game.hint, 0, out, 0, game.hintCount);
		return game.hintCount;
	}

	/* The image assets are plain pictures: nothing to transform. */
	void GetPaiBytes(byte[] buf, int len)
	{
	}
}
