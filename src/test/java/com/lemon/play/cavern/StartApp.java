package com.lemon.play.cavern;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.preference.Preference;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.lemon.stubs.AdServer;
import com.lemon.subutil.Idle;
import com.lemon.subutil.ads.AdWebView;
import com.lemon.subutil.ads.BannerTest;
import com.lemon.subutil.ads.SubutilWebView;
import com.lemon.subutil.model.obj.Ration;
import com.lemon.subutil.util.UpdateRemindTest;
import com.lemon.subutil.video.SubutilVideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/* Starts the ad server stand-in with the publisher's data files (stubs/publisher), then the game in
 * Robolectric, and hands it the user's actions, given as -Dactions="a; b; ...":
 * tap X Y | drag X1 Y1 X2 Y2 | card N | press start|menu|bid1|bid2|bid3|nobid|play|pass|banner|native|adclose |
 * menu restart|settings|exit | dialog positive|negative|neutral | set KEY VALUE | wait MS.
 * After each action it prints what the screen and the ads show, the requests the stand-in got and the
 * activities and services the app started, each service run as the system runs it; at the end it saves the screen to -Dpng (target/screen.png). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers= "w800dp-h480dp-land-mdpi", shadows= BannerTest.LoadingWebView.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp
{
	MainUI ui;
	/* The requests printed so far, the interstitial's video screen and the video ad's player once they are started, and whether the splash's end was told. */
	int seen;
	Activity video;
	Activity videoScreen;
	boolean splashEnded;

	@Test
	public void run() throws Exception
	{
		AdServer.start();
		AdServer.serve(new File("stubs/publisher"));
		/* The device has storage, where the video ad keeps its download. */
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ui= MainUITest.start();
		// Gives the app's start-up work time before the first report.
		Idle.run(1500);
		show("started");
		// With no actions set, the split yields one empty action, which is skipped.
		for(String action : System.getProperty("actions", "").split(";"))
		{
			String[] a= action.trim().split("\\s+");
			// Blank actions, as from "a;;b" or a trailing ';', are skipped.
			if(a[0].isEmpty())
			{
				continue;
			}
			act(a);
			MainUITest.idle(10);
			Idle.run(1000);
			show(action.trim());
		}
		AdServer.stop();
		View decor= ui.getWindow().getDecorView();
		Bitmap screen= Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(screen));
		String png= System.getProperty("png", "target/screen.png");
		// The file is closed even if compress throws.
		try(FileOutputStream out= new FileOutputStream(png))
		{
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen saved to "+png);
	}

	void act(String[] a) throws Exception
	{
		PokerTableView t= ui.gameView.table;
		switch(a[0])
		{
		case "tap":
			MainUITest.tap(ui, Float.parseFloat(a[1]), Float.parseFloat(a[2]));
			break;
		case "drag":
			// The drag moves in 10 equal steps, so 100→200 moves 10 per step and ends exactly on
			// x2.
			float x1= Float.parseFloat(a[1]), y1= Float.parseFloat(a[2]), x2= Float.parseFloat(a[3]), y2= Float.parseFloat(a[4]);
			MainUITest.touch(ui, MotionEvent.ACTION_DOWN, x1, y1);
			for(int i=1; i<=10; i++)
			{
				MainUITest.touch(ui, MotionEvent.ACTION_MOVE, x1+(x2-x1)*i/10, y1+(y2-y1)*i/10);
			}
			MainUITest.touch(ui, MotionEvent.ACTION_UP, x2, y2);
			break;
		case "card":
			MainUITest.tap(ui, MainUITest.cardX(ui, Integer.parseInt(a[1])), MainUITest.cardY(ui));
			break;
		case "press":
			if("start".equals(a[1]))
			{
				ui.startPanel.performClick();
			}
			else if("menu".equals(a[1]))
			{
				((android.view.ViewGroup)ui.startPanel.getParent()).getChildAt(3).performClick();
			}
			else if("banner".equals(a[1]))
			{
				/* The shown ad's own view: its page (house, server-to-server), which Robolectric lays out at 0x0, or Baidu's view. */
				View b= BannerTest.find(ui.banner, AdWebView.class);
				// The page view is used only when it is shown. Otherwise the shown ad's own view
				// is pressed.
				b= null != b && b.isShown() ? b : BannerTest.shownAd(ui.banner);
				if(null == b)
				{
					System.out.println("no banner ad to press");
					break;
				}
				long now= SystemClock.uptimeMillis();
				// (5, 5) is in the view's own coordinates, near its top-left corner.
				b.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
				b.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
			}
			else if("native".equals(a[1]))
			{
				ui.nativeAd.performClick();
			}
			else if("adclose".equals(a[1]))
			{
				if(null != videoScreen && !videoScreen.isFinishing())
				{
					/* The player's own close button; when it asks first, the answer is yes. */
					((ViewGroup)((ViewGroup)((ViewGroup)videoScreen.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1)).getChildAt(2).performClick();
					if(!videoScreen.isFinishing())
					{
						// The confirmation dialog's view with id 1 is clicked as the yes answer.
						ShadowDialog.getLatestDialog().findViewById(1).performClick();
					}
				}
				else if(null != video && !video.isFinishing())
				{
					((ViewGroup)((ViewGroup)video.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
				}
				else if(null != interstitial())
				{
					interstitial().cancel();
				}
				else
				{
					System.out.println("no ad to close: the splash ends by itself");
				}
			}
			else if("play".equals(a[1]))
			{
				MainUITest.tapRight(ui);
			}
			else if("pass".equals(a[1]))
			{
				MainUITest.tapLeft(ui);
			}
			else
			{
				// "nobid" is button 3, and "bidN" is button N−1, so "bid3" gives 2. Any other word
				// throws NumberFormatException.
				int i= "nobid".equals(a[1]) ? 3 : Integer.parseInt(a[1].substring(3))-1;
				MainUITest.tap(ui, t.bidButtonPoints[i].x+t.bidButtonSize.x/2, t.bidButtonPoints[i].y+t.bidButtonSize.y/2);
			}
			break;
		case "menu":
			// Restart, settings and exit are items 1 to 3. An unknown word gives indexOf −1 + 1 =
			// 0.
			shadowOf(ui).clickMenuItem(java.util.Arrays.asList("restart", "settings", "exit").indexOf(a[1])+1);
			break;
		case "dialog":
			AlertDialog open= null;
			for(Dialog dialog : ShadowDialog.getShownDialogs())
			{
				// The last showing AlertDialog wins. With none showing, open stays null and the
				// click throws.
				open= dialog instanceof AlertDialog && dialog.isShowing() ? (AlertDialog)dialog : open;
			}
			// Any word other than positive or negative clicks the neutral button.
			open.getButton("positive".equals(a[1]) ? DialogInterface.BUTTON_POSITIVE : "negative".equals(a[1]) ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_NEUTRAL).performClick();
			break;
		case "set":
			TestPreferenctScreenActivity settings= Robolectric.buildActivity(TestPreferenctScreenActivity.class).setup().get();
			Preference preference= settings.findPreference(a[1]);
			// A checkbox value is parsed as a boolean. Any other value is passed as the raw
			// string.
			MainUITest.change(preference, preference instanceof android.preference.CheckBoxPreference ? (Object)Boolean.valueOf(a[2]) : a[2]);
			break;
		case "wait":
			MainUITest.idle(Long.parseLong(a[1]));
			break;
		default:
			System.out.println("unknown action: "+a[0]);
		}
	}

	static String cards(byte[] cards, int n)
	{
		StringBuilder s= new StringBuilder();
		for(int i=0; i<n; i++)
		{
			int order= PokerRules.order(cards[i]);
			// Orders 3 to 15 index the name list, and the low two bits pick the suit. Byte 56
			// (order 14, suit 0) prints "A♠". Jokers get a space, which trim() removes only at the
			// end.
			s.append(i>0 ? " " : "").append(16 == order ? "小王" : 17 == order ? "大王" : "3 4 5 6 7 8 9 10 J Q K A 2".split(" ")[order-3]).append(order<16 ? "♠♥♣♦".charAt(cards[i]&3) : ' ');
		}
		return s.toString().trim();
	}

	void show(String action) throws Exception
	{
		MainUITest.draw(ui);
		StringBuilder s= new StringBuilder("> "+action+"\n  state "+ui.GetState()+(ui.IsWaiting() ? " (your turn)" : "")+", landlord "+ui.GetDiZhuIndex()+", multiplier "+ui.GetBeiShu()+", score "+ui.score.score);
		if(View.VISIBLE == ui.startPanel.getVisibility())
		{
			s.append(", start panel shown");
		}
		// 64 bytes hold more than any hand or play.
		byte[] buf= new byte[64];
		s.append("\n  your hand ("+ui.GetCardCount(0)+"): "+cards(buf, ui.GetCards(0, buf)));
		s.append("\n  selected: "+ui.gameView.table.selectedIndices);
		for(int seat=0; seat<3; seat++)
		{
			int n= ui.GetChuCards(seat, buf);
			// The bid is shown only in the bidding state 12.
			String bid= 12 == ui.GetState() && ui.GetQiangCheck(seat) ? (0<ui.GetJiaoFen(seat) ? ui.GetJiaoFen(seat)+"分" : "不叫") : "";
			s.append("\n  seat "+seat+" ("+ui.GetCardCount(seat)+" cards): "+(0<n ? cards(buf, n) : ui.GetChuCheck(seat) ? "不出" : bid));
		}
		for(Dialog dialog : ShadowDialog.getShownDialogs())
		{
			if(dialog instanceof AlertDialog && dialog.isShowing())
			{
				s.append("\n  dialog: "+MainUITest.message((AlertDialog)dialog).replace('\n', ' '));
			}
		}
		// Drains every started service before looking at activities.
		for(Intent i; null != (i= shadowOf(ui.getApplication()).getNextStartedService());)
		{
			/* Each started service runs, as the system runs it; its work (the update's download) is waited for. */
			s.append("\n  started service "+i.getComponent().getClassName());
			UpdateRemindTest.runService(i);
		}
		for(Intent i; null != (i= shadowOf(ui.getApplication()).getNextStartedActivity());)
		{
			// Explicit intents print the class and any "link" extra. Implicit ones print the
			// action and data.
			s.append("\n  started "+(null != i.getComponent() ? i.getComponent().getClassName()+(i.hasExtra("link") ? " "+i.getStringExtra("link") : "") : i.getAction()+" "+i.getDataString()));
			if(i.getBooleanExtra("isItl", false))
			{
				/* The interstitial's video: the screen opens and, as a device's player does, the video starts. */
				video= Robolectric.buildActivity(SubutilWebView.class, i).setup().get();
				VideoView player= (VideoView)((ViewGroup)((ViewGroup)video.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
				shadowOf(player).getOnPreparedListener().onPrepared(null);
			}
			else if(null != i.getComponent() && SubutilVideoActivity.class.getName().equals(i.getComponent().getClassName()))
			{
				/* The video ad's screens: the loading one downloads the video, then starts the player, where the video starts. */
				Activity screen= Robolectric.buildActivity(SubutilVideoActivity.class, i).setup().get();
				View playing= BannerTest.find(screen.getWindow().getDecorView(), VideoView.class);
				if(null == playing)
				{
					// The loading screen downloads and then finishes. This waits up to 5 s for
					// that.
					Idle.until(screen::isFinishing, 5000);
				}
				else
				{
					videoScreen= screen;
					shadowOf((VideoView)playing).getOnPreparedListener().onPrepared(null);
				}
			}
		}
		s.append("\n  ads: "+ads());
		List<AdServer.Request> got= AdServer.requests("", "");
		// Prints only the requests after those already printed.
		for(AdServer.Request r : got.subList(seen, got.size()))
		{
			s.append("\n  request "+r);
		}
		seen= got.size();
		System.out.println(s);
	}

	/* The interstitial's own dialog, if one shows. */
	static Dialog interstitial()
	{
		Dialog d= ShadowDialog.getLatestDialog();
		return null != d && d.isShowing() && !(d instanceof AlertDialog) ? d : null;
	}

	/* What the SDK shows: the banner's ad and its network, the splash, the interstitial or its video, the native ad. */
	String ads()
	{
		StringBuilder s= new StringBuilder();
		if(null != ui.banner.subutilCore && null != ui.banner.subutilCore.container)
		{
			String nt= "";
			for(AdServer.Request r : AdServer.requests("imp", "/stat.ashx?"))
			{
				// The last banner impression (adtype 2) gives the network type.
				nt= "2".equals(r.params.get("adtype")) ? r.params.get("nt") : nt;
			}
			for(Ration r : ui.banner.configCenter.adsMogoConfigDataList.getCurConfigData().getRations())
			{
				// An nt matching no ration stays a bare number. With no impression, the line reads
				// "banner of ".
				nt= String.valueOf(r.type).equals(nt) ? r.name+" ("+nt+")" : nt;
			}
			s.append("banner of "+nt+"; ");
		}
		if(null != ui.splash.getParent())
		{
			s.append("splash over the table; ");
		}
		else if(!splashEnded)
		{
			// The splash result is printed only once.
			splashEnded= true;
			s.append(AdServer.requests("imp", "/exmet.ashx").isEmpty() ? "no splash; " : "splash shown and closed; ");
		}
		if(null != videoScreen && !videoScreen.isFinishing())
		{
			s.append("video "+shadowOf((VideoView)BannerTest.find(videoScreen.getWindow().getDecorView(), VideoView.class)).getVideoPath()+"; ");
		}
		else if(null != video && !video.isFinishing())
		{
			s.append("interstitial video "+shadowOf((VideoView)((ViewGroup)((ViewGroup)video.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0)).getVideoURIString()+"; ");
		}
		else if(null != interstitial())
		{
			s.append("interstitial; ");
		}
		if(ui.nativeAd.isShown())
		{
			s.append("native ad "+((TextView)ui.nativeAd.getChildAt(1)).getText()+"; ");
		}
		return 0 == s.length() ? "none" : s.toString();
	}
}
