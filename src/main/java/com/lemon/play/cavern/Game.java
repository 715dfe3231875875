package com.lemon.play.cavern;

import android.view.View;

import com.lemon.cardgame.SoundManager;
import com.lemon.subutil.itl.SubutilInterstitial;

import java.util.Random;

/* One round: the deal, the bidding, the landlord's bottom cards, the play and the settlement. Seat 0 is the player, 1 the right seat, 2 the left seat. */
class Game
{
	final GameEngine engine= new GameEngine(this);
	final Random random= new Random();
	/**
	 * States as this code uses them: 10 before a deal, 12 bidding, 13 showing the bottom cards, 17
	 * play, 20 round over. MainUI treats 11 to 19 as a round in progress.
	 */
	int state= 10;
	/**
	 * Twenty slots: the 17 dealt cards plus the 3 bottom cards the landlord takes.
	 */
	byte[][] hands= new byte[3][20];
	int[] counts= new int[3];
	byte[] bottom= new byte[3];
	int[] bids= new int[3];
	boolean[] bidDone= new boolean[3];
	byte[][] chu= new byte[3][20];
	int[] chuCounts= new int[3];
	boolean[] chuDone= new boolean[3];
	/**
	 * The play to beat. A lastCount of 0 means the next seat leads and cannot pass.
	 */
	byte[] last= new byte[20];
	int lastCount;
	int lastSeat;
	boolean lastLed;
	int turn;
	int landlord= -1;
	int bidder= -1;
	int beiShu;
	int[] hint= new int[20];
	int hintCount;
	/* Whose turn it is at a round's end: the video ad's or the interstitial's. */
	boolean videoTurn;

	void reset()
	{
		engine.stop();
		for(int seat=0; seat<3; seat++)
		{
			counts[seat]= 0;
			bids[seat]= 0;
			bidDone[seat]= false;
			chuCounts[seat]= 0;
			chuDone[seat]= false;
		}
		lastCount= 0;
		landlord= -1;
		bidder= -1;
		beiShu= 0;
		MainUI.instance.gameView.table.clearSelection();
	}

	/* Deals 17 cards to each seat and keeps 3 at the bottom, then opens the bidding at a random seat. */
	void start()
	{
		byte[] deck= PokerRules.deck();
		// Fisher-Yates shuffle: j runs over 0..i inclusive, which keeps every order of the deck
		// equally likely.
		for(int i=deck.length-1; i>0; i--)
		{
			int j= random.nextInt(i+1);
			byte card= deck[i];
			deck[i]= deck[j];
			deck[j]= card;
		}
		for(int seat=0; seat<3; seat++)
		{
			System.arraycopy(deck, seat*17, hands[seat], 0, 17);
			counts[seat]= 17;
			PokerRules.sort(hands[seat], 17);
		}
		// Three seats of 17 cards use deck[0..50], so the last 3 cards are the bottom.
		System.arraycopy(deck, 51, bottom, 0, 3);
		state= 12;
		nextTurn(random.nextInt(3));
	}

	void startDelayed(int ms)
	{
		engine.stop();
		MainUI.instance.startPanel.setVisibility(View.GONE);
		engine.postDelayed(new Runnable()
		{
			public void run()
			{
				MainUI.instance.InitData();
				start();
			}
		}, ms);
	}

	void setState(int state)
	{
		this.state= state;
		if(17 == state)
		{
			nextTurn(landlord);
		}
	}

	boolean isWaiting()
	{
		return 0 == turn && (12 == state || 17 == state);
	}

	/* Hands the turn to a seat: a computer seat acts after a pause, the player is waited for. */
	void nextTurn(int seat)
	{
		turn= seat;
		if(17 == state)
		{
			// The turn is back with the seat whose play stood, so both others passed. The trick is
			// cleared and this seat leads.
			if(0 < lastCount && seat == lastSeat)
			{
				lastCount= 0;
				for(int i=0; i<3; i++)
				{
					chuCounts[i]= 0;
					chuDone[i]= false;
				}
			}
			// The seat's previous play leaves the table when its turn comes.
			chuCounts[seat]= 0;
			chuDone[seat]= false;
		}
		if(0 != seat)
		{
			// The message's what is the seat. The player's seat 0 never gets one.
			engine.sendEmptyMessageDelayed(seat, 1000);
		}
		MainUI.instance.gameView.invalidate();
	}

	/* A seat bids 1 to 3, or -1 for no bid; a bid must be above the highest so far. */
	void bid(int seat, int value)
	{
		bidDone[seat]= true;
		// A no bid (-1), or a bid not above the highest so far, is recorded as 0, which call says
		// as 不叫.
		bids[seat]= value>beiShu ? value : 0;
		if(value>beiShu)
		{
			beiShu= value;
			bidder= seat;
		}
		call(seat, bids[seat]);
		boolean allDone= bidDone[0] && bidDone[1] && bidDone[2];
		// A bid of 3 cannot be topped, so bidding ends at once.
		if(3 == beiShu || allDone)
		{
			if(0 == beiShu)
			{
				// Turn -1 makes isWaiting and computerTurn ignore every seat until the redeal.
				turn= -1;
				MainUI.instance.gameView.showRedeal();
				return;
			}
			landlord= bidder;
			// The landlord's hand reaches 20 cards, the width of hands.
			System.arraycopy(bottom, 0, hands[landlord], counts[landlord], 3);
			counts[landlord]+= 3;
			PokerRules.sort(hands[landlord], counts[landlord]);
			MainUI.instance.gameView.table.clearSelection();
			state= 13;
			// No seat acts in state 13. Play opens only through setState(17), which gives the
			// landlord the first turn.
			turn= -1;
			engine.postDelayed(new StateInvalidateRunnable(MainUI.instance.gameView), 2000);
			MainUI.instance.gameView.invalidate();
			return;
		}
		nextTurn((seat+1)%3);
	}

	/* A seat plays cards; false when they are not its to play or do not beat the last play. */
	boolean play(int seat, byte[] cards, int n)
	{
		// take works on a copy, so a refused play leaves the hand as it was.
		if(!PokerRules.beats(cards, n, last, lastCount) || !take(seat, cards, n))
		{
			return false;
		}
		int kind= PokerRules.kind(cards, n);
		if(PokerRules.BOMB == kind || PokerRules.ROCKET == kind)
		{
			// Each bomb or rocket doubles the stake: a bid of 3 and two bombs settle at 12.
			beiShu*= 2;
			MainUI.instance.soundManager.playEffect(7);
		}
		else if(PokerRules.PLANE <= kind && PokerRules.PLANE_PAIRS >= kind)
		{
			MainUI.instance.soundManager.playEffect(8);
		}
		System.arraycopy(cards, 0, chu[seat], 0, n);
		chuCounts[seat]= n;
		chuDone[seat]= true;
		// True when this play opened the trick.
		lastLed= 0 == lastCount;
		System.arraycopy(cards, 0, last, 0, n);
		lastCount= n;
		lastSeat= seat;
		MainUI.instance.gameView.table.showChuType(seat, male(seat));
		if(0 == counts[seat])
		{
			state= 20;
			turn= -1;
			MainUI.instance.score.settleRound(seat, beiShu);
			MainUI.instance.score.score= MainUI.instance.score.getScore();
			MainUI.instance.startPanel.setVisibility(View.VISIBLE);
			MainUI.instance.nativeAd.showing();
			MainUI.instance.gameView.invalidate();
			/* The interstitial and the video ad take turns; when the one whose turn it is is not ready, the other shows. */
			SubutilInterstitial ad= videoTurn ? MainUI.instance.video : MainUI.instance.interstitial;
			SubutilInterstitial other= videoTurn ? MainUI.instance.interstitial : MainUI.instance.video;
			// The turn flips even when neither ad is ready.
			videoTurn= !videoTurn;
			if(ad.isReady())
			{
				ad.showInterstitialAd();
			}
			else if(other.isReady())
			{
				other.showInterstitialAd();
			}
			return true;
		}
		nextTurn((seat+1)%3);
		return true;
	}

	/* Removes the cards from the seat's hand; false if the hand lacks one of them. */
	boolean take(int seat, byte[] cards, int n)
	{
		byte[] rest= hands[seat].clone();
		int count= counts[seat];
		for(int i=0; i<n; i++)
		{
			int j= 0;
			// Each card is matched once, so a card listed twice must be held twice.
			while(j<count && rest[j] != cards[i])
			{
				j++;
			}
			if(j == count)
			{
				return false;
			}
			System.arraycopy(rest, j+1, rest, j, count-j-1);
			count--;
		}
		hands[seat]= rest;
		counts[seat]= count;
		return true;
	}

	/* A seat passes; the one who leads a trick can't. */
	boolean pass(int seat)
	{
		if(0 == lastCount)
		{
			return false;
		}
		chuCounts[seat]= 0;
		chuDone[seat]= true;
		call(seat, -1);
		nextTurn((seat+1)%3);
		return true;
	}

	/* A computer seat's turn: it bids by its hand, leads, or beats the last play unless its partner made it. */
	void computerTurn(int seat)
	{
		// Drops a message whose seat's turn has passed.
		if(seat != turn)
		{
			return;
		}
		if(12 == state)
		{
			bid(seat, PokerRules.bid(hands[seat], counts[seat]));
			return;
		}
		int n= 0;
		// A computer farmer passes on the other farmer's play. The landlord answers anyone.
		if(0 == lastCount || landlord == seat || landlord == lastSeat)
		{
			n= PokerRules.find(hands[seat], counts[seat], last, lastCount, hint);
		}
		if(0 == n)
		{
			pass(seat);
			return;
		}
		byte[] cards= new byte[n];
		for(int i=0; i<n; i++)
		{
			cards[i]= hands[seat][hint[i]];
		}
		play(seat, cards, n);
	}

	/* The player speaks with the voice chosen for him, the computer seats with theirs. */
	boolean male(int seat)
	{
		return 0 == seat ? MainUI.instance.soundManager.voiceGenderMale : MainUI.instance.soundManager.voiceTypeMale;
	}

	/* Says a bid (1分, 2分, 3分, 0 for 不叫: keys 38 to 41) or, for -1, a pass (不要). */
	void call(int seat, int value)
	{
		SoundManager sound= MainUI.instance.soundManager;
		int key= -1 == value ? 1+random.nextInt(4) : 0 == value ? 41 : 37+value;
		if(-1 == value && male(seat))
		{
			sound.playManCall(key);
		}
		else if(-1 == value)
		{
			sound.playWomanCall(key);
		}
		else if(male(seat))
		{
			sound.playManCard(key);
		}
		else
		{
			sound.playWomanCard(key);
		}
	}
}
