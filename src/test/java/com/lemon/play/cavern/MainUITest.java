/*
 * Drives the card game under Robolectric in a 640x360 landscape configuration. It starts MainUI
 * and acts only through its views, dialogs, menu and preferences. Helpers draw the table first so
 * the layout fields used for hit points are current, then dispatch taps and drags. deal stops the
 * game engine and sets every seat's hand, so a test controls who holds what. Time passes only
 * through the main looper's idle calls, which let the engine's scheduled moves run. Assertions
 * then check state codes, counts, scores and dialog text.
 */
package com.lemon.play.cavern;

import static com.lemon.play.cavern.PokerRulesTest.c;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.ListPreference;
import android.preference.Preference;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;

/* The game's jobs, driven through MainUI's own views as a player drives them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers= "w640dp-h360dp-land-mdpi")
public class MainUITest
{
	/* Starts the app and waits until loading has shown the start panel. */
	public static MainUI start() throws InterruptedException
	{
		/* SoundManager leaves its asset descriptors open: keep the leak reports out of the output. */
		dalvik.system.CloseGuard.setReporter(new dalvik.system.CloseGuard.Reporter()
		{
			// Both report forms are swallowed, so leak reports produce no output.
			public void report(String message, Throwable allocationSite)
			{
			}

			public void report(String message)
			{
			}
		});
		// setup drives the activity through create, start and resume.
		MainUI ui= Robolectric.buildActivity(MainUI.class).setup().get();
		// Polls at most 500 times with 20 ms sleeps, about 10 s of real time, and idles the main
		// looper each round so work posted by loading can finish. If the panel never shows, it
		// returns anyway and the test's own assertions fail.
		for(int i=0; i<500 && View.VISIBLE != ui.startPanel.getVisibility(); i++)
		{
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return ui;
	}

	static void idle(long ms)
	{
		// Moves the main looper's clock forward by ms and runs everything due by then; this is how
		// computer turns and timed state changes happen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/* Draws the table, as the screen shows it before each touch; this also lays out the cards. */
	static void draw(MainUI ui)
	{
		// Needs a laid-out view, because createBitmap throws for a zero width or height.
		ui.gameView.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(ui.gameView.getWidth(), ui.gameView.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
	}

	static void touch(MainUI ui, int action, float x, float y)
	{
		// Drawing first keeps the hit areas in step with a hand that the last move changed.
		draw(ui);
		long now= SystemClock.uptimeMillis();
		// Down and up share one timestamp, with meta state 0.
		ui.gameView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	static void tap(MainUI ui, float x, float y)
	{
		touch(ui, MotionEvent.ACTION_DOWN, x, y);
		// A tap is a down followed by an up at the same point.
		touch(ui, MotionEvent.ACTION_UP, x, y);
	}

	/* The middle of the player's card i, on the screen. */
	static float cardX(MainUI ui, int i)
	{
		draw(ui);
		PokerTableView t= ui.gameView.table;
		// Aims at the middle of card i's visible strip, because cards overlap. For example,
		// leftMargin 10, chuStartX 40 and spacing 20 put card 2 at 10+40+40+10 = 100.
		return t.leftMargin+t.chuStartX+i*t.chuSpacing+t.chuSpacing/2;
	}

	static float cardY(MainUI ui)
	{
		// Vertical middle of the player's card row.
		return ui.gameView.table.chuRowY+ui.gameView.table.cardHeight/2;
	}

	static void tapRight(MainUI ui)
	{
		PokerTableView t= ui.gameView.table;
		// Centre of the right button, which plays the selected cards.
		tap(ui, t.rightButtonPoint.x+t.buttonSize.x/2, t.rightButtonPoint.y+t.buttonSize.y/2);
	}

	static void tapLeft(MainUI ui)
	{
		PokerTableView t= ui.gameView.table;
		// Centre of the left button, which passes when the player must follow.
		tap(ui, t.leftButtonPoint.x+t.buttonSize.x/2, t.leftButtonPoint.y+t.buttonSize.y/2);
	}

	static void click(int button)
	{
		// Clicks a button of the latest dialog, then idles 10 ms so the work its handler posts can
		// run.
		dialog().getButton(button).performClick();
		idle(10);
	}

	static AlertDialog dialog()
	{
		// The latest dialog shown, even if it has since been dismissed.
		return (AlertDialog)ShadowAlertDialog.getLatestDialog();
	}

	static String message(AlertDialog dialog)
	{
		return ((TextView)dialog.findViewById(android.R.id.message)).getText().toString();
	}

	/* Gives each seat its hand and starts the play with the landlord to lead. */
	static void deal(MainUI ui, int landlord, String... hands)
	{
		// Starts a round and then stops the engine, so the engine cannot deal or move over the
		// rigged hands.
		ui.startPanel.performClick();
		Game g= ui.game;
		g.engine.stop();
		for(int seat=0; seat<3; seat++)
		{
			// Each hand is a card string parsed by PokerRulesTest.c and sorted, then padded to 20
			// slots. counts keeps the real length.
			byte[] hand= c(hands[seat]);
			PokerRules.sort(hand, hand.length);
			g.hands[seat]= java.util.Arrays.copyOf(hand, 20);
			g.counts[seat]= hand.length;
			g.bidDone[seat]= true;
		}
		g.landlord= landlord;
		g.beiShu= 2;
		// Jumps straight to state 17, the state the bid test reaches once a landlord is set, which
		// skips dealing and bidding.
		ui.SetState(17);
		ui.gameView.invalidate();
		// Redraws and idles so the new hands are on screen before the test touches them.
		idle(10);
	}

	/* Plays a round to its end: the player, landlord, leads his last card. */
	public static void winRound(MainUI ui)
	{
		// Seat 0 is landlord with a single 5; playing it empties his hand and ends the round in
		// his favour.
		deal(ui, 0, "5", "KKK3", "AA44");
		tap(ui, cardX(ui, 0), cardY(ui));
		tapRight(ui);
	}

	@Test
	public void loadingShowsProgressAndTheFirstRunPromptLeadsToTheSettings() throws Exception
	{
		MainUI ui= start();
		// Loading finishes at progress 21 and hides the bar.
		assertEquals(21, ui.progressBar.getProgress());
		assertEquals(View.GONE, ui.progressBar.getVisibility());
		AlertDialog prompt= dialog();
		assertEquals("您可以选择喜欢的扑克和背景！", message(prompt));
		// The first-run prompt's positive button opens the settings screen.
		click(DialogInterface.BUTTON_POSITIVE);
		assertEquals(TestPreferenctScreenActivity.class.getName(), shadowOf(ui).getNextStartedActivity().getComponent().getClassName());
		// Loading has already chosen a card face.
		assertNotEquals(-1, ui.soundManager.viewCardIndex);
		// No other dialog is left showing after the click.
		assertFalse(dialog() != prompt && dialog().isShowing());
	}

	@Test
	public void startDealsAndThePlayersBidMakesHimLandlordWithTheBottomCards() throws Exception
	{
		MainUI ui= start();
		ui.startPanel.performClick();
		assertEquals(View.GONE, ui.startPanel.getVisibility());
		// Starting a round moves the game to state 12, the dealt state.
		assertEquals(12, ui.GetState());
		java.util.Set<Byte> seen= new java.util.HashSet<Byte>();
		for(int seat=0; seat<3; seat++)
		{
			assertEquals(17, ui.GetCardCount(seat));
			for(int i=0; i<17; i++)
			{
				seen.add(ui.game.hands[seat][i]);
			}
		}
		byte[] bottom= new byte[16];
		ui.GetDiCards(bottom);
		for(int i=0; i<3; i++)
		{
			seen.add(bottom[i]);
		}
		// The 17 cards of each of three seats plus the 3 bottom cards make 54 distinct bytes, the
		// full deck with both jokers; any duplicate would lower the set size.
		assertEquals(54, seen.size());
		// Stopping the engine means no computer seat bids; nextTurn(0) then hands the bid to the
		// player.
		ui.game.engine.stop();
		ui.game.nextTurn(0);
		PokerTableView t= ui.gameView.table;
		tap(ui, cardX(ui, 0), cardY(ui));
		// Tapping a card selects it even while bidding.
		assertTrue(t.isSelected(0));
		// The third bid button makes seat 0 landlord with multiplier 3 and clears the selection.
		// He also takes the 3 bottom cards, so he holds 17+3 = 20.
		tap(ui, t.bidButtonPoints[2].x+t.bidButtonSize.x/2, t.bidButtonPoints[2].y+t.bidButtonSize.y/2);
		assertTrue(t.selectedIndices.isEmpty());
		assertEquals(0, ui.GetDiZhuIndex());
		assertEquals(3, ui.GetBeiShu());
		assertEquals(20, ui.GetCardCount(0));
		assertEquals(13, ui.GetState());
		// About 2 s later the state is 17 and the game waits for the player.
		idle(2000);
		assertEquals(17, ui.GetState());
		assertTrue(ui.IsWaiting());
	}

	@Test
	public void computerSeatsBidAndAllPassingDealsAgain() throws Exception
	{
		MainUI ui= start();
		ui.startPanel.performClick();
		ui.game.engine.stop();
		// Seat 1 gets a weak hand; seat 2 gets both jokers and four 2s.
		ui.game.hands[1]= java.util.Arrays.copyOf(c("33344455566677789"), 20);
		ui.game.hands[2]= java.util.Arrays.copyOf(c("Xx22223456789TJQK"), 20);
		ui.game.nextTurn(0);
		// -1 is the player passing on the bid.
		ui.gameView.placeBid(-1);
		idle(3000);
		// Seat 2 bids 3 and becomes landlord, while seat 1 declines with a bid of 0.
		assertEquals(2, ui.GetDiZhuIndex());
		assertTrue(ui.GetQiangCheck(1));
		assertEquals(0, ui.GetJiaoFen(1));
		assertEquals(3, ui.GetJiaoFen(2));

		ui.startPanel.performClick();
		ui.game.engine.stop();
		ui.game.hands[1]= java.util.Arrays.copyOf(c("33344455566677789"), 20);
		// With both computer hands weak nobody bids, so there is no landlord (-1). The redeal
		// dialog leads back to state 12 with 17 cards each.
		ui.game.hands[2]= java.util.Arrays.copyOf(c("33344455566677789"), 20);
		ui.game.nextTurn(0);
		ui.gameView.placeBid(-1);
		idle(3000);
		assertEquals(-1, ui.GetDiZhuIndex());
		assertEquals("都不叫，重新发牌", message(dialog()));
		click(DialogInterface.BUTTON_POSITIVE);
		idle(300);
		assertEquals(12, ui.GetState());
		assertEquals(17, ui.GetCardCount(1));
	}

	@Test
	public void cardsAreSelectedByTapAndByDragAndTheHintCompletesAStraight() throws Exception
	{
		MainUI ui= start();
		deal(ui, 0, "3456789TJQKA22xXA", "3333", "4444");
		PokerTableView t= ui.gameView.table;
		tap(ui, cardX(ui, 0), cardY(ui));
		assertTrue(t.isSelected(0));
		// A second tap on a selected card unselects it.
		tap(ui, cardX(ui, 0), cardY(ui));
		assertFalse(t.isSelected(0));
		/* The row's ends are where it is drawn: the last card's right part, and nothing left of the first. */
		tap(ui, t.leftMargin+t.chuStartX-2, cardY(ui));
		tap(ui, t.leftMargin+t.chuStartX+(t.cardCount-1)*t.chuSpacing+t.cardWidth-2, cardY(ui));
		assertEquals(java.util.Arrays.asList(t.cardCount-1), t.selectedIndices);
		t.clearSelection();

		/* With hints on, a rightward drag over K Q J 10 9 still selects just those. */
		ui.soundManager.showHints= true;
		// The drag starts at the left edge of card 6's strip and crosses cards 6 to 10. Each move
		// adds a card to touchedCards, and the up turns them into the selection and clears
		// touchedCards.
		touch(ui, MotionEvent.ACTION_DOWN, cardX(ui, 6)-t.chuSpacing/2, cardY(ui));
		for(int i=6; i<=10; i++)
		{
			touch(ui, MotionEvent.ACTION_MOVE, cardX(ui, i), cardY(ui));
			assertTrue(ui.gameView.touchedCards.contains(i));
		}
		touch(ui, MotionEvent.ACTION_UP, cardX(ui, 10), cardY(ui));
		assertEquals(java.util.Arrays.asList(6, 7, 8, 9, 10), t.selectedIndices);
		assertTrue(ui.gameView.touchedCards.isEmpty());

		t.clearSelection();
		// Index of the last card in the sorted hand.
		int three= ui.GetCardCount(0)-1;
		tap(ui, cardX(ui, three), cardY(ui));
		tap(ui, cardX(ui, three-4), cardY(ui));
		// After tapping the last card and the card four places to its left, the copied selection
		// forms a straight of at least five cards.
		t.copySelectedCards();
		assertEquals(PokerRules.STRAIGHT, PokerRules.kind(t.selectedCardBytes, t.selectedCount));
		assertTrue(t.selectedCount >= 5);
	}

	@Test
	public void playerPlaysByTheRulesAndPasses() throws Exception
	{
		MainUI ui= start();
		deal(ui, 0, "QQ98", "KKK3", "AA44");
		PokerTableView t= ui.gameView.table;
		// Cards 0 and 3 of "QQ98" are not a legal play, so the wrong sound plays and all 4 cards
		// stay in the hand.
		tap(ui, cardX(ui, 0), cardY(ui));
		tap(ui, cardX(ui, 3), cardY(ui));
		tapRight(ui);
		assertEquals(4, ui.GetCardCount(0));
		assertTrue(shadowOf(ui.soundManager.effectPool).wasResourcePlayed(R.raw.wrong));
		// After the rejected lead the turn stays with seat 0.
		tapLeft(ui);
		assertEquals(0, ui.GetWantChutIndex());

		t.clearSelection();
		tap(ui, cardX(ui, 0), cardY(ui));
		tap(ui, cardX(ui, 1), cardY(ui));
		// The pair of queens is accepted: push sound, 2 cards left, type code 96 and highest order
		// 12. Seat 0 is marked as leading, and the turn moves to seat 1.
		tapRight(ui);
		assertTrue(shadowOf(ui.soundManager.effectPool).wasResourcePlayed(R.raw.push));
		assertEquals(2, ui.GetCardCount(0));
		assertEquals(96, ui.GetChuType(0));
		assertEquals(12, ui.GetLastMaxPokerOrder());
		assertTrue(ui.GetJustChuIsFirst());
		assertEquals(1, ui.GetWantChutIndex());
		idle(1000);
		// Seat 1 beats it with a pair ranked 13 from its "KKK3".
		assertEquals(2, ui.GetChuPokerCount(1));
		assertEquals(13, ui.GetLastMaxPokerOrder());
		idle(1000);
		// Seat 2 passes, and the player passes with the left button. Seat 1 then starts a fresh
		// lead.
		assertTrue(ui.GetChuCheck(2));
		assertTrue(ui.IsWaiting());
		tapLeft(ui);
		assertEquals(1, ui.GetWantChutIndex());
		idle(1000);
		assertTrue(ui.GetJustChuIsFirst());
	}

	@Test
	public void computerSeatsFollowLeadAndLetTheirPartnerRun() throws Exception
	{
		MainUI ui= start();
		deal(ui, 0, "3KKKK", "45", "A2");
		// Seat 0 plays one card of "3KKKK". Seat 1 covers with order 4, and seat 2, seat 1's
		// partner, passes instead of beating it.
		tap(ui, cardX(ui, 4), cardY(ui));
		tapRight(ui);
		idle(1000);
		assertEquals(1, ui.GetChuPokerCount(1));
		assertEquals(4, ui.GetLastMaxPokerOrder());
		idle(1000);
		assertTrue(ui.GetChuCheck(2));
		assertEquals(0, ui.GetChuPokerCount(2));
		assertTrue(ui.IsWaiting());
		// The player passes. Seat 1 leads its last card, of order 5, which ends the round in state
		// 20 with the computer side winning and the -4 message.
		tapLeft(ui);
		idle(1000);
		assertEquals(5, ui.GetLastMaxPokerOrder());
		assertTrue(ui.GetJustChuIsFirst());
		assertEquals(20, ui.GetState());
		assertEquals("电脑闲家获得胜利，积分-4！再来一局？", message(dialog()));
	}

	@Test
	public void theRoundEndsWithTheScoreDialogAndPlayAgainDeals() throws Exception
	{
		MainUI ui= start();
		int before= ui.score.getScore();
		winRound(ui);
		assertEquals(20, ui.GetState());
		// A win as landlord adds 4 to the score, matching the dialog text.
		assertEquals(before+4, ui.score.score);
		assertEquals("恭喜你获得胜利，积分4！再来一局？", message(dialog()));
		assertEquals(View.VISIBLE, ui.startPanel.getVisibility());
		// The start panel shows at the round's end; the positive button hides it and, after 500
		// ms, deals 17 cards again in state 12.
		click(DialogInterface.BUTTON_POSITIVE);
		assertEquals(View.GONE, ui.startPanel.getVisibility());
		idle(500);
		assertEquals(12, ui.GetState());
		assertEquals(17, ui.GetCardCount(0));
	}

	@Test
	public void restartAndExitFromTheMenuCostHundred() throws Exception
	{
		MainUI ui= start();
		int before= ui.score.getScore();
		// Menu item 1 restarts: confirming costs 100 and sets state 10, then state 12 follows a
		// second later.
		shadowOf(ui).clickMenuItem(1);
		click(DialogInterface.BUTTON_POSITIVE);
		assertEquals(before-100, ui.score.score);
		assertEquals(10, ui.GetState());
		assertEquals(View.GONE, ui.startPanel.getVisibility());
		idle(1000);
		assertEquals(12, ui.GetState());

		// Menu item 3 in the middle of a round warns about the cost. Confirming deducts 100 and
		// kills the process.
		shadowOf(ui).clickMenuItem(3);
		assertEquals("牌局未结束，退出将扣除100分，确定吗？", message(dialog()));
		click(DialogInterface.BUTTON_POSITIVE);
		assertEquals(before-200, ui.score.getScore());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));

		// Clears the killed list so the next check only sees the new exit.
		ShadowProcess.clearKilledProcesses();
		// With the round over (state 20), the exit asks a plain question and deducts nothing.
		ui.game.state= 20;
		shadowOf(ui).clickMenuItem(3);
		assertEquals("确定退出游戏吗？", message(dialog()));
		click(DialogInterface.BUTTON_POSITIVE);
		assertEquals(before-200, ui.score.getScore());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	static void change(Preference preference, Object value)
	{
		// Mimics a user edit: the listener runs first and may reject the value, and only an
		// accepted value is written.
		Preference.OnPreferenceChangeListener listener= preference.getOnPreferenceChangeListener();
		if(null == listener || listener.onPreferenceChange(preference, value))
		{
			// List preferences take String values; anything else is treated as a check box taking
			// a Boolean.
			if(preference instanceof ListPreference)
			{
				((ListPreference)preference).setValue((String)value);
			}
			else
			{
				((android.preference.CheckBoxPreference)preference).setChecked((Boolean)value);
			}
		}
	}

	@Test
	public void settingsTakeEffectAtOnceAndAreKeptAcrossStarts() throws Exception
	{
		MainUI ui= start();
		TestPreferenctScreenActivity settings= Robolectric.buildActivity(TestPreferenctScreenActivity.class).setup().get();
		android.graphics.Bitmap background= ui.gameView.table.background;
		android.graphics.Bitmap face= ui.gameView.table.cardImages[0];
		// Each change runs through the settings screen's own listeners, so MainUI reacts at once.
		change(settings.findPreference("sound"), false);
		change(settings.voiceGenderPreference, "1");
		change(settings.voiceTypePreference, "1");
		change(settings.colorThemePreference, "6");
		change(settings.fontStylePreference, "2");
		change(settings.findPreference("hints"), true);
		assertEquals("炫彩", settings.colorThemePreference.getSummary());
		assertEquals("闪亮", settings.fontStylePreference.getSummary());
		assertFalse(ui.soundManager.soundEnabled);
		assertFalse(ui.soundManager.voiceGenderMale);
		assertFalse(ui.soundManager.voiceTypeMale);
		// The new theme and font reload the background and card images, so the bitmap objects
		// differ.
		assertNotSame(background, ui.gameView.table.background);
		assertNotSame(face, ui.gameView.table.cardImages[0]);

		// A fresh start reads the stored settings back: theme 6, font 2, hints on, sound off and
		// both voice flags false.
		MainUI again= start();
		assertEquals(6, again.soundManager.bgIndex);
		assertEquals(2, again.soundManager.viewCardIndex);
		assertTrue(again.soundManager.showHints);
		assertFalse(again.soundManager.soundEnabled);
		assertFalse(again.soundManager.voiceGenderMale);
		assertFalse(again.soundManager.voiceTypeMale);
	}
}
