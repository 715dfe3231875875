/*
 * Renders a three-seat card table on an Android Canvas and turns touches on it into card
 * selections, bids and button presses, reading all game state from the MainUI.instance singleton.
 * Setup has a required order: layoutBoard derives every size and position from the screen bounds,
 * one of three loaders decodes the bitmaps and scales them to those sizes while counting loadStep,
 * and reloadBackground scales the backdrop to the stored screen size. drawTable then repaints the
 * whole board each frame, switching on the game state number and handing off to the row, bar and
 * badge painters. Touch handlers share touchedIndex and the selectedIndices list with drawing, so
 * hover and selection show after the next invalidate. handleAction maps action codes to voice
 * clips.
 */
package com.lemon.play.cavern;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;

import com.lemon.cardgame.TileUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class PokerTableView
{
	/**
	 * Only allocates buffers, paints and Point objects; no bitmap exists until a loader runs. The
	 * Handler built here attaches to the looper of the constructing thread, so construction must
	 * happen on a thread with a looper, and the delayed voice task later runs there.
	 */
	public PokerTableView()
	{
		int i= 0;
		
		handler= new Handler();
		rankVoiceTask= new RankVoiceRunnable(this);
		
		/* Shared paint objects */
		highlightPaint= new Paint();
		cardPaint= new Paint();
		textPaint= new Paint();
		// Black bold stroke text at size 30; drawHandAndCounts switches it to white and to a size
		// based on the card height on every frame.
		textPaint.setColor(Color.BLACK);
		textPaint.setAntiAlias(true);
		textPaint.setStyle(Paint.Style.STROKE);
		textPaint.setStrokeWidth(1.0f);
		textPaint.setTypeface(Typeface.DEFAULT_BOLD);
		textPaint.setTextSize(30.0f);
		
		/* Card-related buffers */
		handCards= new byte[64];
		tempCounts= new int[5];
		// landlordCards receives GetDiCards output and only its first three bytes are drawn;
		// chuBuffer receives GetChuCards for one seat at a time, so a single play must fit in 32
		// bytes.
		landlordCards= new byte[16];
		chuBuffer= new byte[32];
		
		/* All fifty-four card face images */
		cardImages= new Bitmap[54];
		
		/* Layout point arrays */
		labelPoints= new Point[4];
		chuPoints= new Point[4];
		// Four points are allocated per array, but layoutBoard fills only indices 0 to 2, one per
		// seat.
		for(i=0; i<4; i++)
		{
			labelPoints[i]= new Point();
			chuPoints[i]= new Point();
		}
		leftButtonPoint= new Point();
		buttonSize= new Point();
		rightButtonPoint= new Point();
		centerPoint= new Point();
		bidButtonSize= new Point();
		// The four bid buttons share one size. handleTouch turns index 3 into placeBid(-1) and
		// each other index into a bid of index plus one.
		bidButtonPoints= new Point[4];
		bidButtonSelected= new Bitmap[4];
		bidButtonNormal= new Bitmap[4];
		bidScoreImages= new Bitmap[4];
		for(i=0; i<4; i++)
		{
			bidButtonPoints[i]= new Point();
		}
		
		/* Selection-related buffers */
		selectedIndices= new ArrayList(32);
		// Holds at most 25 card bytes, which bounds how many selections copySelectedCards can
		// copy.
		selectedCardBytes= new byte[25];
	}
	
	/**
	 * Refreshes seat 0's cards into handCards and its count into cardCount, and resets handCount
	 * to zero. drawTable calls this every frame, so the hand-row branch in drawHandAndCounts is
	 * skipped and the lower row starts at index 0.
	 */
	private void loadHandCards()
	{
		MainUI.instance.GetCards(0, handCards);
		handCount= 0;
		cardCount= MainUI.instance.GetCardCount(0);
	}
	
	/* Draw a row of hand cards, raising selected ones and shading highlighted ones. */
	int drawCardRow(Canvas canvas, byte[] cards, int startIdx, int count, int x, int y, int spacing)
	{
		int i= 0;
		int idx= 0;
		int imgIdx= 0;
		int top= 0;
		RectF rect;
		
		// x advances by spacing even when GetImgIndex returns a negative index, so an unknown card
		// byte leaves a gap instead of shifting the cards after it.
		for(i=0; i<count; i++)
		{
			imgIdx= MainUI.instance.GetImgIndex(cards[i+startIdx]);
			if(-1 < imgIdx)
			{
				// Selection is keyed by the absolute index i+startIdx, the same index
				// toggleHandCard stores, so rows drawn from an offset still match their
				// selections.
				if(isSelected(i+startIdx))
				{
					drawCardImage(canvas, imgIdx, x, y-raisedOffset);
				}
				else
				{
					drawCardImage(canvas, imgIdx, x, y);
				}
			}
			
			// x is advanced before the highlight pass, so the overlay rectangle starts at
			// x-spacing, which is the left edge of the card just drawn.
			x+= spacing;
			
			// Each index in gameView.touchedCards that matches this card gets a translucent grey
			// rectangle of full card size, raised by raisedOffset when the card is selected. It is
			// painted before the next card, so an overlapping neighbour covers part of it.
			// Example: with x at 22 before the card and spacing 42, x becomes 64 and the overlay
			// spans 22 to 106.
			for(Integer hint : MainUI.instance.gameView.touchedCards)
			{
				idx= hint.intValue();
				if(i+startIdx == idx)
				{
					highlightPaint.setStrokeWidth(50.0f);
					if((count-1) == (idx-startIdx))
					{
						if(isSelected(i+startIdx))
						{
							top= y-raisedOffset;
						}
						else
						{
							top= y;
						}
						rect= new RectF(x-spacing, top, x-spacing+cardWidth, top+cardHeight);
						highlightPaint.setStyle(Paint.Style.FILL);
						highlightPaint.setARGB(200, 128, 138, 135);
						canvas.drawRect(rect, highlightPaint);
					}
					else
					{
						if(isSelected(i+startIdx))
						{
							top= y-raisedOffset;
						}
						else
						{
							top= y;
						}
						rect= new RectF(x-spacing, top, x-spacing+cardWidth, top+cardHeight);
						highlightPaint.setStyle(Paint.Style.FILL);
						highlightPaint.setARGB(200, 128, 138, 135);
						canvas.drawRect(rect, highlightPaint);
					}
				}
			}
		}
		
		// Returns the starting x plus count times spacing, which is the slot just past the last
		// card.
		return x;
	}

	/**
	 * Reads the asset with a single read of available() bytes and passes the buffer and the count
	 * actually read to MainUI.instance.GetPaiBytes. Only after that call does it decode the same
	 * buffer. On IOException it prints the stack trace and returns null. BitmapFactory also
	 * returns null for bytes it cannot decode, and callers pass the result straight to
	 * createScaledBitmap.
	 */
	Bitmap loadBitmap(String name)
	{
		Bitmap bitmap= null;
		AssetManager am= MainUI.instance.getAssets();

		try
		{
			InputStream is= am.open(name);
			int len= is.available();
			byte[] buffer= new byte[len];
			int byteCount= is.read(buffer, 0, len);
			is.close();
			MainUI.instance.GetPaiBytes(buffer, byteCount);
			bitmap= BitmapFactory.decodeStream(new ByteArrayInputStream(buffer));
		}
		catch(IOException e)
		{
			e.printStackTrace();
			bitmap= null;
		}

		return bitmap;
	}

	/**
	 * Posts the one rankVoiceTask instance 360 ms later on the constructor's handler. Calling this
	 * again before the task runs queues it a second time rather than replacing the earlier post.
	 */
	public void scheduleRankVoice()
	{
		handler.postDelayed(rankVoiceTask, 360L);
	}
	
	/* Update hover highlight based on touch position. */
	void updateHoverSelection(float touchX, float touchY)
	{
		int numIdx= 0;
		touchedIndex= -1;
		switch(MainUI.instance.GetState())
		{
		case 12:
			if(MainUI.instance.IsWaiting())
			{
				for(numIdx=0; numIdx<4; numIdx++)
				{
					// Buttons below the current GetBeiShu value are neither drawn nor hit-tested,
					// so with GetBeiShu 2 only buttons 2 and 3 respond. All edges are exclusive,
					// so a touch exactly on a border misses.
					if(numIdx<MainUI.instance.GetBeiShu())
					{
						continue;
					}
					if(touchX>bidButtonPoints[numIdx].x && touchX<bidButtonPoints[numIdx].x+bidButtonSize.x && touchY>bidButtonPoints[numIdx].y && touchY<bidButtonPoints[numIdx].y+bidButtonSize.y)
					{
						touchedIndex= numIdx;
						MainUI.instance.gameView.invalidate();
					}
				}
			}
			break;
		case 17:
			if(MainUI.instance.IsWaiting())
			{
				if(touchX>rightButtonPoint.x && touchX<rightButtonPoint.x+buttonSize.x && touchY>rightButtonPoint.y && touchY<rightButtonPoint.y+buttonSize.y)
				{
					touchedIndex= 6;
					MainUI.instance.gameView.invalidate();
				}
				// The two tests have no else between them, so an overlap would let the left
				// button's 7 win. layoutBoard leaves a 2-pixel gap between the buttons, so they do
				// not overlap.
				if(touchX>leftButtonPoint.x && touchX<leftButtonPoint.x+buttonSize.x && touchY>leftButtonPoint.y && touchY<leftButtonPoint.y+buttonSize.y)
				{
					touchedIndex= 7;
					MainUI.instance.gameView.invalidate();
				}
			}
			break;
		default:
			break;
		}
	}
	
	/* Toggle hand card selection, and optionally apply hint on double-select. */
	void toggleHandCard(int cardIdx)
	{
		int i= 0;
		boolean found= false;
		int max= MainUI.instance.GetCardCount(0);
		
		if(cardIdx<0 || cardIdx>=max)
		{
			return;
		}
		for(i=0; i<selectedIndices.size(); i++)
		{
			if(((Integer)selectedIndices.get(i)).intValue() == cardIdx)
			{
				found= true;
				selectedIndices.remove(i);
			}
		}
		if(!found)
		{
			selectedIndices.add(Integer.valueOf(cardIdx));
			// When hints are enabled and this addition makes exactly two selected cards, both
			// indices go to GetTiShiAsSelect in selection order. If it returns true, applyHint
			// replaces the whole selection with the suggested indices. Example: tapping 3 and then
			// 7 sends {3, 7}.
			if(true==MainUI.instance.soundManager.showHints && 2==selectedIndices.size())
			{
				int countIndex= 0;
				int[] selectedArray= new int[selectedIndices.size()];
				for(countIndex=0;countIndex<selectedIndices.size();countIndex++)
				{
					selectedArray[countIndex]= ((Integer)selectedIndices.get(countIndex)).intValue();
				}
				if(MainUI.instance.GetTiShiAsSelect(selectedArray, selectedIndices.size()))
				{
					applyHint();
				}
				return;
			}
		}
	}
	
	/* Compute board geometry from the screen bounds. */
	void layoutBoard(int screenL, int screenT, int screenR, int screenB)
	{
		screenWidth= screenR;
		screenHeight= screenB;
		int margin= (screenR-screenL)/160;
		/* 注意此处保证了操作先乘后除 */
		leftMargin= margin*3+screenL;
		topMargin= margin*3/2+screenT;
		rightEdge= screenR-margin*3;
		bottomEdge= screenB-margin;
		cardWidth= (screenR-screenL)*10/95;
		cardHeight= (screenB-screenT)*10/52;
		raisedOffset= 15;
		cardStackHeight= cardHeight*3/4;
		cardStackWidth= cardWidth*3/4;
		handRowY= (int)(bottomEdge-cardHeight*1.7);
		// Index 0 is the local seat above its own cards, 1 is on the right and 2 is on the left.
		// drawHandAndCounts follows the same order, drawing seat 2's backs at leftMargin and seat
		// 1's at rightEdge.
		labelPoints[0].x= (rightEdge-leftMargin-(cardStackWidth))/2;
		labelPoints[0].y= handRowY-cardHeight-5;
		labelPoints[1].x= rightEdge-(cardStackWidth)*4;
		labelPoints[1].y= (handRowY-topMargin-cardHeight)/2;
		labelPoints[2].x= leftMargin+(cardStackWidth)+5;
		labelPoints[2].y= labelPoints[1].y;
		chuPoints[0].x= (rightEdge-leftMargin)/2;
		chuPoints[0].y= labelPoints[0].y;
		// margin is reused here as half the free width between the two side stacks, and chuPoints
		// 1 and 2 sit a quarter of that width in from each stack. With the example numbers, margin
		// is 322 and the points fall at x 561 and 239.
		margin= (rightEdge-leftMargin-(cardStackWidth)*2)/2;
		chuPoints[1].x= rightEdge-(cardStackWidth)-margin/2;
		chuPoints[1].y= labelPoints[1].y;
		chuPoints[2].x= leftMargin+(cardStackWidth)+margin/2;
		chuPoints[2].y= labelPoints[2].y;
		/* control button size */
		buttonSize.x= (screenR-screenL)*10/60;
		buttonSize.y= buttonSize.x/2;
		/* left control button */
		leftButtonPoint.x= ((rightEdge-leftMargin)/2)-buttonSize.x*2/2;
		leftButtonPoint.y= handRowY-buttonSize.y-10;
		/* right control button */
		rightButtonPoint.x= leftButtonPoint.x+buttonSize.x+2;
		rightButtonPoint.y= leftButtonPoint.y;
		centerPoint.x= ((rightEdge-leftMargin)/2)-buttonSize.x/2;
		centerPoint.y= leftButtonPoint.y;
		/* bid score buttons */
		bidButtonSize.y= buttonSize.y;
		bidButtonSize.x= bidButtonSize.y*125/100;
		margin= bidButtonSize.x+5;
		margin= ((rightEdge-leftMargin)/2)-margin*4/2;
		for(int idx=0; idx<4; idx++)
		{
			bidButtonPoints[idx].x= idx*(bidButtonSize.x+5)+margin;
			bidButtonPoints[idx].y= handRowY-buttonSize.y-10;
		}
		// This must stay after the bid loop because labelPoints[0] now depends on
		// bidButtonPoints[0].y. chuPoints[0].y is then set from handRowY itself, so it no longer
		// follows labelPoints[0].
		labelPoints[0].y= bidButtonPoints[0].y-cardHeight-2;
		/* adjust out card point(s) */
		chuPoints[0].y= handRowY-cardHeight-5;
	}

	/**
	 * Looks up the action code of the seat's last play and voices it; the String that handleAction
	 * returns is discarded.
	 */
	public void showChuType(int seat, boolean male)
	{
		handleAction(MainUI.instance.GetChuType(seat), male);
	}

	/* Handle state-driven drawing of landlord, chip, bid, and cards. Reads game state and paints the full board each frame. */
	public void drawTable(Canvas canvas)
	{
		int idx= 0;
		int spacing= 0;
		int sw= 0;
		int scoreIcon= 0;
		int chuCount= 0;

		// The background is painted on every frame. Everything after it needs a loadStep of at
		// least 10, which each loader reaches only at its tenth progress step, so during loading
		// the frame shows only the background.
		canvas.drawBitmap(background, 0, 0, null);

		if(loadStep<10)
		{
			return;
		}

		// Seat 0's cards are fetched again on every frame before drawHandAndCounts, which also
		// recomputes the row geometry that handleTouch later reads.
		loadHandCards();
		drawHandAndCounts(canvas);
		switch(MainUI.instance.GetState())
		{
		case 12:
			drawBottomBar(canvas);
			// For each of the three seats whose GetQiangCheck is true, a GetJiaoFen result of 1, 2
			// or 3 selects bidScoreImages 0 to 2 and any other value selects image 3. The image is
			// drawn 30 pixels below the seat's play point.
			for(idx=0; idx<3; idx++)
			{
				if(MainUI.instance.GetQiangCheck(idx))
				{
					scoreIcon= MainUI.instance.GetJiaoFen(idx);
					switch(scoreIcon)
					{
					case 1:
					case 2:
					case 3:
						canvas.drawBitmap(bidScoreImages[scoreIcon-1], chuPoints[idx].x-buttonSize.x/2, chuPoints[idx].y+30, cardPaint);
						break;
					default:
						canvas.drawBitmap(bidScoreImages[3], chuPoints[idx].x-buttonSize.x/2, chuPoints[idx].y+30, cardPaint);
						break;
					}
				}
				// The bid buttons are painted only while waiting on seat 0, and the button whose
				// index updateHoverSelection stored in touchedIndex uses the pressed image.
				if(MainUI.instance.IsWaiting() && 0==idx)
				{
					for(sw=0; sw<4; sw++)
					{
						if(sw<MainUI.instance.GetBeiShu())
						{
							continue;
						}
						if(touchedIndex == sw)
						{
							canvas.drawBitmap(bidButtonSelected[sw], bidButtonPoints[sw].x, bidButtonPoints[sw].y, null);
						}
						else
						{
							canvas.drawBitmap(bidButtonNormal[sw], bidButtonPoints[sw].x, bidButtonPoints[sw].y, null);
						}
					}
				}
			}
			break;
		case 13:
		{
			drawBottomBar(canvas);
			MainUI.instance.GetDiCards(landlordCards);
			// sw and scoreIcon are reused as the x and y of the three-card row. With cardWidth 84
			// and divisor 2, spacing is 42, x is (770-84-84)/2 = 301 and y is (475-7-230)/2+46 =
			// 165.
			spacing= cardWidth/divisor;
			sw= (rightEdge-leftMargin-(cardWidth)-spacing*2)/2;
			scoreIcon= ((bottomEdge-topMargin-(cardHeight*5/2))/2)+cardHeight/2;
			drawPlainCardRow(canvas, landlordCards, 0, 3, sw, scoreIcon, spacing);
		}
			break;
		case 17:
		{
			idx= 0;
			spacing= cardWidth/2;
			for(idx=0; idx<3; idx++)
			{
				// Played cards are centred on the seat's point using width =
				// spacing*(count-1)+cardStackWidth. Example: 5 cards with spacing 42 and stack
				// width 63 give a width of 231, so x starts at point-115. The seat returned by
				// GetWantChutIndex gets neither cards nor pass icon. A seat with no cards but a
				// true GetChuCheck shows passIcon instead.
				chuCount= MainUI.instance.GetChuPokerCount(idx);
				sw= spacing*(chuCount-1)+cardStackWidth;
				if(idx!=MainUI.instance.GetWantChutIndex())
				{
					if(0<chuCount)
					{
						drawChuCards(canvas, idx, chuPoints[idx].x-sw/2, chuPoints[idx].y, spacing);
					}
					else if(MainUI.instance.GetChuCheck(idx))
					{
						canvas.drawBitmap(passIcon, chuPoints[idx].x-buttonSize.x/2, chuPoints[idx].y+30, cardPaint);
					}
				}
				drawBottomBar(canvas);
				// The two control buttons appear only while waiting on seat 0. A touchedIndex of 7
				// shows the left button pressed and 6 the right one, the same values
				// updateHoverSelection writes.
				if(MainUI.instance.IsWaiting() && 0==idx)
				{
					if(touchedIndex == 7)
					{
						canvas.drawBitmap(leftButtonPressed, leftButtonPoint.x, leftButtonPoint.y, null);
					}
					else
					{
						canvas.drawBitmap(leftButtonNormal, leftButtonPoint.x, leftButtonPoint.y, null);
					}
					if(touchedIndex == 6)
					{
						canvas.drawBitmap(rightButtonPressed, rightButtonPoint.x, rightButtonPoint.y, null);
					}
					else
					{
						canvas.drawBitmap(rightButtonNormal, rightButtonPoint.x, rightButtonPoint.y, null);
					}
				}
			}
		}
			break;
		case 20:
			drawBottomBar(canvas);
			idx= 0;
			spacing= cardWidth/2;
			for(idx=0; idx<3; idx++)
			{
				// State 20 draws every seat, including the one state 17 skips, and paints the
				// bottom bar once before the loop.
				chuCount= MainUI.instance.GetChuPokerCount(idx);
				sw= spacing*(chuCount-1)+cardStackWidth;
				if(0<chuCount)
				{
					drawChuCards(canvas, idx, chuPoints[idx].x-sw/2, chuPoints[idx].y, spacing);
				}
				else if(MainUI.instance.GetChuCheck(idx))
				{
					canvas.drawBitmap(passIcon, chuPoints[idx].x-sw/2, chuPoints[idx].y+30, cardPaint);
				}
			}
			break;
		default:
			break;
		}
	}

	public void drawCardBack(Canvas canvas, int x, int y)
	{
		canvas.drawBitmap(cardBack, x, y, null);
	}

	/**
	 * idx must be a valid index into the 54 scaled faces, which is what a non-negative GetImgIndex
	 * result provides.
	 */
	public void drawCardImage(Canvas canvas, int idx, int x, int y)
	{
		canvas.drawBitmap(cardImages[idx], x, y, null);
	}

	/**
	 * GetChuCards fills chuBuffer for seat idx and returns how many bytes are valid, and only that
	 * many cards are drawn.
	 */
	void drawChuCards(Canvas canvas, int idx, int x, int y, int spacing)
	{
		int size= 0;
		size= MainUI.instance.GetChuCards(idx, chuBuffer);
		drawPlainCardRow(canvas, chuBuffer, 0, size, x, y, spacing);
	}

	/**
	 * Uses the same stepping as drawCardRow but without the selection lift or touch overlay.
	 * Negative image indices are skipped but still take up a slot.
	 */
	int drawPlainCardRow(Canvas canvas, byte[] cordsList, int startIdx, int amount, int x, int y, int spacing)
	{
		int idx= 0;
		int num= 0;
		
		for(idx=0; idx<amount; idx++)
		{
			num= MainUI.instance.GetImgIndex(cordsList[idx+startIdx]);
			if(-1 < num)
			{
				drawCardImage(canvas, num, x, y);
			}
			x+= spacing;
		}
		
		return x;
	}

	/**
	 * flag chooses the male voice when true and the female voice when false. Codes 95 and 96 voice
	 * a rank taken from GetLastMaxPokerOrder, codes 97 to 100 play fixed clips or the tip sound,
	 * and any other code plays nothing. content is never reassigned, so the returned string is
	 * always empty.
	 */
	String handleAction(int action, boolean flag)
	{
		int last= 0;
		int sort= (int)Math.round(Math.random()*3.0);
		String content= "";

		switch(action)
		{
		case 95:
			if(flag)
			{
				// Ranks 14 and 15 map to clips 1 and 2, ranks of 16 and above shift down by 2, and
				// lower ranks use their own number. So rank 14 plays clip 1, 17 plays 15 and 9
				// plays 9.
				last= MainUI.instance.GetLastMaxPokerOrder();
				if(14 == last)
				{
					MainUI.instance.soundManager.playManCard(1);
				}
				else if(15 == last)
				{
					MainUI.instance.soundManager.playManCard(2);
				}
				else if(16 <= last)
				{
					MainUI.instance.soundManager.playManCard(last-2);
				}
				else
				{
					MainUI.instance.soundManager.playManCard(last);
				}
			}
			if(!flag)
			{
				last= MainUI.instance.GetLastMaxPokerOrder();
				if(14 == last)
				{
					MainUI.instance.soundManager.playWomanCard(1);
				}
				else if(15 == last)
				{
					MainUI.instance.soundManager.playWomanCard(2);
				}
				else if(16 <= last)
				{
					MainUI.instance.soundManager.playWomanCard(last-2);
				}
				else
				{
					MainUI.instance.soundManager.playWomanCard(last);
				}
			}
			break;
		case 96:
			if(flag)
			{
				// Here ranks below 14 are offset by 15, so rank 3 plays clip 18, while ranks 14,
				// 15 and 16 map to clips 16, 17 and 18.
				last= MainUI.instance.GetLastMaxPokerOrder();
				if(14 == last)
				{
					MainUI.instance.soundManager.playManCard(16);
				}
				else if(15 == last)
				{
					MainUI.instance.soundManager.playManCard(17);
				}
				else if(16 == last)
				{
					MainUI.instance.soundManager.playManCard(18);
				}
				else
				{
					MainUI.instance.soundManager.playManCard(last+15);
				}
			}
			if(!flag)
			{
				last= MainUI.instance.GetLastMaxPokerOrder();
				if(14 == last)
				{
					MainUI.instance.soundManager.playWomanCard(16);
				}
				else if(15 == last)
				{
					MainUI.instance.soundManager.playWomanCard(17);
				}
				else if(16 == last)
				{
					MainUI.instance.soundManager.playWomanCard(18);
				}
				else
				{
					MainUI.instance.soundManager.playWomanCard(last+15);
				}
			}
			break;
		case 97:
			// The tip sound for code 97 plays only when GetJustChuIsFirst is false; otherwise
			// nothing is voiced.
			if(!MainUI.instance.GetJustChuIsFirst())
			{
				if(flag)
				{
					MainUI.instance.soundManager.playManTip();
				}
				else if(!flag)
				{
					MainUI.instance.soundManager.playWomanTip();
				}
			}
			break;
		case 98:
			if(flag)
			{
				MainUI.instance.soundManager.playManCard(29);
			}
			if(!flag)
			{
				MainUI.instance.soundManager.playWomanCard(29);
			}
			// The rank and voice choice are stored on this view, which rankVoiceTask was built
			// with, before the task is posted 360 ms later.
			lastPlayedOrder = MainUI.instance.GetLastMaxPokerOrder();
			lastMaleVoice = flag;
			scheduleRankVoice();
			break;
		case 99:
			/* Not the first play of the round: only the tip sound */
			if(!MainUI.instance.GetJustChuIsFirst())
			{
				if(flag)
				{
					MainUI.instance.soundManager.playManTip();
				}
				else if(!flag)
				{
					MainUI.instance.soundManager.playWomanTip();
				}
				break;
			}
			// Clip 37 plays only on the first play of a round; code 100 follows the same pattern
			// with clip 36.
			if(flag)
			{
				MainUI.instance.soundManager.playManCard(37);
			}
			if(!flag)
			{
				MainUI.instance.soundManager.playWomanCard(37);
			}
			break;
		case 100:
			/* Not the first play of the round: only the tip sound */
			if(!MainUI.instance.GetJustChuIsFirst())
			{
				if(flag)
				{
					MainUI.instance.soundManager.playManTip();
				}
				else if(!flag)
				{
					MainUI.instance.soundManager.playWomanTip();
				}
				break;
			}
			if(flag)
			{
				MainUI.instance.soundManager.playManCard(36);
			}
			if(!flag)
			{
				MainUI.instance.soundManager.playWomanCard(36);
			}
			break;
		default:
			break;
		}
		return content;
	}

	/**
	 * bgIndex values 1 to 6 pick bg/1.png to bg/6.png, and any other value picks bg/0.png. The
	 * result is scaled to screenWidth by screenHeight, so layoutBoard must run first:
	 * createScaledBitmap rejects a zero size, and it cannot scale a null from loadBitmap either.
	 */
	public void reloadBackground()
	{
		if(null != background)
		{
			background= null;
		}

		switch(MainUI.instance.soundManager.bgIndex)
		{
			case 1:
				background= loadBitmap("bg/1.png");
				break;
			case 2:
				background= loadBitmap("bg/2.png");
				break;
			case 3:
				background= loadBitmap("bg/3.png");
				break;
			case 4:
				background= loadBitmap("bg/4.png");
				break;
			case 5:
				background= loadBitmap("bg/5.png");
				break;
			case 6:
				background= loadBitmap("bg/6.png");
				break;
			default:
				background= loadBitmap("bg/0.png");
				break;
		}
		background= Bitmap.createScaledBitmap(background, this.screenWidth, this.screenHeight, true);
	}

	/**
	 * Uses the same add-or-remove toggle as toggleHandCard, but the allowed indices are the fixed
	 * range 0 to 27 instead of the current card count, and no hint lookup follows.
	 */
	void toggleSelection(int cardIdx)
	{
		int i= 0;
		boolean found= false;
		
		if(cardIdx<0 || cardIdx>=28)
		{
			return;
		}
		for(i=0; i<selectedIndices.size(); i++)
		{
			if(((Integer)selectedIndices.get(i)).intValue() == cardIdx)
			{
				found= true;
				selectedIndices.remove(i);
			}
		}
		if(!found)
		{
			selectedIndices.add(Integer.valueOf(cardIdx));
		}
	}

	/**
	 * Draws the GetBeiShu value as digit bitmaps followed by timesSymbol, centred on
	 * MainUI.instance.screenWidth just above the lower card row. With buttonSize.y at 66, scaleH
	 * is 44 and each digit is 33 wide, so a two-digit value starts at (width-66-44)/2. The code
	 * reads entry 0, so assemble must return at least one bitmap.
	 */
	public void drawBottomBar(Canvas canvas)
	{
		int scaleH= 0;
		int px= 0;
		int imgW= 0;
		int imgH= 0;

		List numbers= TileUtils.assemble(String.valueOf(MainUI.instance.GetBeiShu()), TileUtils.split(digitSheet, 10, 1));
		scaleH= buttonSize.y*2/3;
		for(int i=0; i<numbers.size(); i++)
		{
			numbers.set(i, Bitmap.createScaledBitmap((Bitmap)numbers.get(i), scaleH*20/26, scaleH, true));
		}
		// The scaled symbol replaces the field, so every later frame scales an already scaled copy
		// to the same scaleH square.
		timesSymbol= Bitmap.createScaledBitmap(timesSymbol, scaleH, scaleH, true);
		px= (MainUI.instance.screenWidth-((Bitmap)numbers.get(0)).getWidth()*numbers.size()-scaleH)/2;
		for(int i=0; i<numbers.size(); i++)
		{
			// After the loop, imgW equals the digit width times the digit count and imgH is the
			// last digit's height, which places the symbol directly after the last digit.
			imgW= ((Bitmap)numbers.get(i)).getWidth()*(1+i);
			imgH= ((Bitmap)numbers.get(i)).getHeight();
			canvas.drawBitmap((Bitmap)numbers.get(i), px+i*((Bitmap)numbers.get(i)).getWidth(), bottomEdge-cardHeight-((Bitmap)numbers.get(i)).getHeight(), cardPaint);
		}
		canvas.drawBitmap(timesSymbol, px+imgW, bottomEdge-cardHeight-imgH, cardPaint);
	}

	/**
	 * Draws one card back for each card seat idx holds, stepping step pixels downward, then draws
	 * a role badge one cardHeight below the slot after the last back. Example: 17 cards, step 5
	 * and start y 76 put the badge at 76+85+92 = 253. No badge is drawn while GetDiZhuIndex is -1.
	 */
	void drawLandlordMarks(Canvas canvas, int idx, int x, int y, int step)
	{
		int landlord= 0;
		int cnt= MainUI.instance.GetCardCount(idx);
		for(int i=0; i<cnt; i++)
		{
			drawCardBack(canvas, x, y);
			y+= step;
		}
		landlord= MainUI.instance.GetDiZhuIndex();
		if(-1 != landlord)
		{
			// Seat 1 uses rightIconShown and seat 2 uses leftIconShown to choose between the shown
			// and hidden badge; any other seat always gets the shown badge.
			boolean open= true;
			if(idx == 1)
			{
				open= MainUI.instance.soundManager.rightIconShown;
			}
			else if(idx == 2)
			{
				open= MainUI.instance.soundManager.leftIconShown;
			}
			if(idx == landlord)
			{
				if(open)
				{
					canvas.drawBitmap(landlordIconShown, x, y+cardHeight, null);
				}
				else
				{
					canvas.drawBitmap(landlordIconHidden, x, y+cardHeight, null);
				}
			}
			else
			{
				if(open)
				{
					canvas.drawBitmap(peasantIconShown, x, y+cardHeight, null);
				}
				else
				{
					canvas.drawBitmap(peasantIconHidden, x, y+cardHeight, null);
				}
			}
		}
	}

	/**
	 * touchedIndex is reset so no button stays pressed after the tap. In state 12, a bid hit calls
	 * placeBid and the tap still goes on to card hit-testing. In state 17, a control button hit
	 * returns at once without invalidating. Otherwise the view is invalidated and the tap is
	 * tested against the lower row and then the hand row, using the geometry from the last
	 * drawHandAndCounts.
	 */
	boolean handleTouch(float fx, float fy)
	{
		boolean handled= false;
		int idx= 0;
		touchedIndex= -1;
		switch(MainUI.instance.GetState())
		{
		case 12:
			if(MainUI.instance.IsWaiting())
			{
				for(idx=0; idx<4; idx++)
				{
					if(idx<MainUI.instance.GetBeiShu())
					{
						continue;
					}
					if(fx>bidButtonPoints[idx].x && fx<bidButtonPoints[idx].x+bidButtonSize.x && fy>bidButtonPoints[idx].y && fy<bidButtonPoints[idx].y+bidButtonSize.y)
					{
						// Button 3 sends -1 and the others send their index plus one, so button 0
						// bids 1.
						if(3==idx)
						{
							MainUI.instance.gameView.placeBid(-1);
						}
						else
						{
							MainUI.instance.gameView.placeBid(idx+1);
						}
					}
				}
			}
			break;
		case 17:
			if(fx>rightButtonPoint.x && fx<rightButtonPoint.x+buttonSize.x && fy>rightButtonPoint.y && fy<rightButtonPoint.y+buttonSize.y)
			{
				MainUI.instance.gameView.onRightButton();
				return handled;
			}
			else if(fx>leftButtonPoint.x && fx<leftButtonPoint.x+buttonSize.x && fy>leftButtonPoint.y && fy<leftButtonPoint.y+buttonSize.y)
			{
				MainUI.instance.gameView.onLeftButton();
				return handled;
			}
			break;
		default:
			break;
		}
		MainUI.instance.gameView.invalidate();
		// The lower row spans (cardCount-1)*chuSpacing+cardWidth because the last card is drawn at
		// full width. The index is the offset divided by the spacing, clamped to the last card.
		// Example with chuStartX 7, leftMargin 15, spacing 42 and 17 cards: fx 500 gives
		// (500-22)/42 = 11, and fx 770 gives 17, which is clamped to 16.
		int selLength= (cardCount-1)*chuSpacing+cardWidth;
		if(fx<leftMargin+chuStartX || fx>leftMargin+chuStartX+selLength || fy>chuRowY+cardHeight || fy<chuRowY)
		{
			// The hand-row test covers y from handRowY down to chuRowY. The 0<handSpacing check
			// avoids dividing by zero when no hand row was laid out.
			selLength= (handCount-1)*handSpacing+cardWidth;
			if(fx<leftMargin+handStartX || fx>leftMargin+handStartX+selLength || fy>chuRowY || fy<handRowY)
			{
				return handled;
			}
			if(0<handSpacing)
			{
				idx= ((int)fx-handStartX-leftMargin)/handSpacing;
				toggleHandCard(idx>handCount-1?handCount-1:idx);
			}
			handled= true;
			return handled;
		}
		
		idx= ((int)fx-chuStartX-leftMargin)/chuSpacing;
		// Lower-row indices are offset by handCount so they address handCards after the hand-row
		// cards, the same offset drawHandAndCounts passes as startIndex.
		toggleHandCard((idx> cardCount -1? cardCount -1: idx) + handCount);
		handled= true;
		return handled;
	}
	
	/* Reset load progress and decode all card and UI assets. */
	public void loadImagesLayoutC()
	{
		int i= 0;
		
		// Each loader must run after layoutBoard, since every bitmap is scaled to the card and
		// button sizes it computed. Each loader takes eleven progress steps, and drawTable begins
		// drawing the table at the tenth, which in all three loaders falls after the UI bitmaps
		// are decoded and before they are scaled.
		loadStep= 0;
		
		cardImages[0]= loadBitmap("card2/0.png");
		cardImages[1]= loadBitmap("card2/1.png");
		cardImages[2]= loadBitmap("card2/2.png");
		cardImages[3]= loadBitmap("card2/3.png");
		cardImages[4]= loadBitmap("card2/4.png");
		cardImages[5]= loadBitmap("card2/5.png");
		cardImages[6]= loadBitmap("card2/6.png");
		++loadStep;
		MainUI.instance.onLoadProgress();
		cardImages[7]= loadBitmap("card2/7.png");
		cardImages[8]= loadBitmap("card2/8.png");
		cardImages[9]= loadBitmap("card2/9.png");
		cardImages[10]= loadBitmap("card2/10.png");
		cardImages[11]= loadBitmap("card2/11.png");
		cardImages[12]= loadBitmap("card2/12.png");
		++loadStep;
		MainUI.instance.onLoadProgress();
		cardImages[13]= loadBitmap("card2/13.png");
		cardImages[14]= loadBitmap("card2/14.png");
		cardImages[15]= loadBitmap("card2/15.png");
		cardImages[16]= loadBitmap("card2/16.png");
		cardImages[17]= loadBitmap("card2/17.png");
		cardImages[18]= loadBitmap("card2/18.png");
		cardImages[19]= loadBitmap("card2/19.png");
		++loadStep;
		MainUI.instance.onLoadProgress();
		cardImages[20]= loadBitmap("card2/20.png");
		cardImages[21]= loadBitmap("card2/21.png");
		cardImages[22]= loadBitmap("card2/22.png");
		cardImages[23]= loadBitmap("card2/23.png");
		cardImages[24]= loadBitmap("card2/24.png");
		cardImages[25]= loadBitmap("card2/25.png");
		cardImages[26]= loadBitmap("card2/26.png");
		++loadStep;
		MainUI.instance.onLoadProgress();
		cardImages[27]= loadBitmap("card2/27.png");
		cardImages[28]= loadBitmap("card2/28.png");
		cardImages[29]= loadBitmap("card2/29.png");
		cardImages[30]= loadBitmap("card2/30.png");
		cardImages[31]= loadBitmap("card2/31.png");
		cardImages[32]= loadBitmap("card2/32.png");
		++loadStep;
		MainUI.instance.onLoadProgress();
		cardImages[33]= loadBitmap("card2/33.png");
		cardImages[34]= loadBitmap("card2/34.png");
		cardImages[35]= loadBitmap("card2/35.png");
		cardImages[36]= loadBitmap("card2/36.png");
		cardImages[37]= loadBitmap("card2/37.png");
		cardImages[38]= loadBitmap("card2/38.png");
		cardImages[39]= loadBitmap("card2/39.png");
		++loadStep;
		MainUI.instance.onLoadProgress();
		cardImages[40]= loadBitmap("card2/40.png");
		cardImages[41]= loadBitmap("card2/41.png");
		cardImages[42]= loadBitmap("card2/42.png");
		cardImages[43]= loadBitmap("card2/43.png");
		cardImages[44]= loadBitmap("card2/44.png");
		cardImages[45]= loadBitmap("card2/45.png");
		++loadStep;
		MainUI.instance.onLoadProgress();
		cardImages[46]= loadBitmap("card2/46.png");
		cardImages[47]= loadBitmap("card2/47.png");
		cardImages[48]= loadBitmap("card2/48.png");
		cardImages[49]= loadBitmap("card2/49.png");
		cardImages[50]= loadBitmap("card2/50.png");
		cardImages[51]= loadBitmap("card2/51.png");
		++loadStep;
		MainUI.instance.onLoadProgress();
		cardImages[52]= loadBitmap("card2/52.png");
		cardImages[53]= loadBitmap("card2/53.png");
		// Faces are scaled to the full card size, while cardBack uses the three-quarter stack
		// size, so seat 0's cards and played cards draw larger than the side seats' backs.
		for(i=0; i<54; i++)
		{
			cardImages[i]= Bitmap.createScaledBitmap(cardImages[i], cardWidth, cardHeight, true);
		}
		/* Card backs and UI */
		cardBack= loadBitmap("ui/back.png");
		leftButtonNormal= loadBitmap("ui/pass.png");
		leftButtonPressed= loadBitmap("ui/pass_down.png");
		bidButtonSelected[0]= loadBitmap("ui/bid_down0.png");
		bidButtonSelected[1]= loadBitmap("ui/bid_down1.png");
		bidButtonSelected[2]= loadBitmap("ui/bid_down2.png");
		bidButtonSelected[3]= loadBitmap("ui/bid_down3.png");
		bidButtonNormal[0]= loadBitmap("ui/bid0.png");
		bidButtonNormal[1]= loadBitmap("ui/bid1.png");
		bidButtonNormal[2]= loadBitmap("ui/bid2.png");
		bidButtonNormal[3]= loadBitmap("ui/bid3.png");
		bidScoreImages[0]= loadBitmap("ui/score0.png");
		bidScoreImages[1]= loadBitmap("ui/score1.png");
		bidScoreImages[2]= loadBitmap("ui/score2.png");
		bidScoreImages[3]= loadBitmap("ui/score3.png");
		++loadStep;
		MainUI.instance.onLoadProgress();
		rightButtonNormal= loadBitmap("ui/play.png");
		rightButtonPressed= loadBitmap("ui/play_down.png");
		digitSheet= loadBitmap("ui/digits.png");
		timesSymbol= loadBitmap("ui/times.png");
		landlordIconShown= loadBitmap("ui/landlord.png");
		peasantIconShown= loadBitmap("ui/farmer.png");
		landlordIconHidden= loadBitmap("ui/landlord_hidden.png");
		peasantIconHidden= loadBitmap("ui/farmer_hidden.png");
		passIcon= loadBitmap("ui/pass_icon.png");
		++loadStep;
		MainUI.instance.onLoadProgress();
		// Control buttons get buttonSize, bid images get bidButtonSize, score images get 84
		// percent of that height and passIcon 80 percent, and role badges get a square of the
		// button height. digitSheet and timesSymbol are left unscaled here because drawBottomBar
		// sizes them on every frame.
		cardBack= Bitmap.createScaledBitmap(cardBack, cardStackWidth, cardStackHeight, true);
		leftButtonNormal= Bitmap.createScaledBitmap(leftButtonNormal, buttonSize.x, buttonSize.y, true);
		for(i=0; i<4; i++)
		{
			bidButtonSelected[i]= Bitmap.createScaledBitmap(bidButtonSelected[i], bidButtonSize.x, bidButtonSize.y, true);
			bidButtonNormal[i]= Bitmap.createScaledBitmap(bidButtonNormal[i], bidButtonSize.x, bidButtonSize.y, true);
			bidScoreImages[i]= Bitmap.createScaledBitmap(bidScoreImages[i], bidButtonSize.x, bidButtonSize.y*84/100, true);
		}
		rightButtonNormal= Bitmap.createScaledBitmap(rightButtonNormal, buttonSize.x, buttonSize.y, true);
		rightButtonPressed= Bitmap.createScaledBitmap(rightButtonPressed, buttonSize.x, buttonSize.y, true);
		passIcon= Bitmap.createScaledBitmap(passIcon, buttonSize.x, buttonSize.y*8/10, true);
		landlordIconShown= Bitmap.createScaledBitmap(landlordIconShown, buttonSize.y, buttonSize.y, true);
		peasantIconShown= Bitmap.createScaledBitmap(peasantIconShown, buttonSize.y, buttonSize.y, true);
		landlordIconHidden= Bitmap.createScaledBitmap(landlordIconHidden, buttonSize.y, buttonSize.y, true);
		peasantIconHidden= Bitmap.createScaledBitmap(peasantIconHidden, buttonSize.y, buttonSize.y, true);
		leftButtonPressed= Bitmap.createScaledBitmap(leftButtonPressed, buttonSize.x, buttonSize.y, true);
		++loadStep;
		MainUI.instance.onLoadProgress();
	}

	/**
	 * Lays out and draws seat 0's cards in up to two rows, plus its own role badge, both side
	 * seats' backs and the score. Card spacing spreads the cards over the playable width minus one
	 * card and is capped at two thirds of cardWidth. Example with playable width 770, cardWidth 84
	 * and 17 cards: 686/16 = 42 is under the cap of 56, and the row starts 7 pixels in.
	 */
	void drawHandAndCounts(Canvas canvas)
	{
		int startIndex = 0;
		int endIndex = 0;
		int i= 0;
		int num= cardWidth*2/3;

		handRowY= (int)(bottomEdge-cardHeight*1.7);
		if(0<handCount)
		{
			startIndex= handCount;
			endIndex= handCount;
			handSpacing= (endIndex-1 > 0 ? ((rightEdge-leftMargin-(cardWidth))/(endIndex-1)) : cardWidth);
			if(handSpacing>num)
			{
				handSpacing= num;
			}
			handStartX= (rightEdge-leftMargin-(cardWidth)-(endIndex-1)*handSpacing)/2;
			drawCardRow(canvas, handCards, 0, endIndex, leftMargin+handStartX, handRowY, handSpacing);
		}
		chuRowY= bottomEdge-cardHeight;
		i = MainUI.instance.GetDiZhuIndex();

		// A single card takes cardWidth instead of dividing by zero, the cap then cuts it to 56,
		// and the row is centred at 686/2 = 343. With no cards the divisor is -1 and the spacing
		// goes negative, but drawCardRow then has nothing to draw.
		chuSpacing= (1==cardCount ? cardWidth : ((rightEdge-leftMargin-(cardWidth))/(cardCount-1)));
		if(chuSpacing>num)
		{
			chuSpacing= num;
		}
		chuStartX= (rightEdge-leftMargin-(cardWidth)-(cardCount-1)*chuSpacing)/2;
		/* Own landlord/peasant badge beside the left button */
		if(-1 != i)
		{
			if(i == 0)
			{
				if(MainUI.instance.soundManager.selfIconShown)
				{
					canvas.drawBitmap(landlordIconShown, leftButtonPoint.x-landlordIconShown.getWidth(), chuRowY-landlordIconShown.getHeight(), null);
				}
				else
				{
					canvas.drawBitmap(landlordIconHidden, leftButtonPoint.x-landlordIconHidden.getWidth(), chuRowY-landlordIconHidden.getHeight(), null);
				}
			}
			else
			{
				if(MainUI.instance.soundManager.selfIconShown)
				{
					canvas.drawBitmap(peasantIconShown, leftButtonPoint.x-peasantIconShown.getWidth(), chuRowY-peasantIconShown.getHeight(), null);
				}
				else
				{
					canvas.drawBitmap(peasantIconHidden, leftButtonPoint.x-peasantIconHidden.getWidth(), chuRowY-peasantIconHidden.getHeight(), null);
				}
			}
		}

		drawCardRow(canvas, handCards, startIndex, cardCount, leftMargin+chuStartX, chuRowY, chuSpacing);
		// The side-seat step divides two thirds of the height above the hand row, minus one back,
		// into 24 parts: ((318-7)*2/3-69)/24 = 5 in the example.
		num= ((handRowY-topMargin)*2/3-cardStackHeight)/24;
		i= ((handRowY-topMargin)*2/3-cardStackHeight-num*24)/2;
		drawLandlordMarks(canvas, 2, leftMargin, topMargin+cardStackHeight, num);
		drawLandlordMarks(canvas, 1, rightEdge-cardStackWidth, topMargin+cardStackHeight, num);
		textPaint.setColor(Color.WHITE);
		textPaint.setTextSize(cardHeight/4);
		// The score is drawn in white at size cardHeight/4 (23 when cardHeight is 92), at the left
		// margin just above the lower row.
		canvas.drawText(""+MainUI.instance.score.score, leftMargin, bottomEdge-cardHeight-2, textPaint);
	}
	
	/**
	 * A linear scan; the order of selectedIndices does not affect the result.
	 */
	boolean isSelected(int cardIdx)
	{
		int i= 0;
		boolean found= false;
		for(i=0; i<selectedIndices.size(); i++)
		{
			if(((Integer)selectedIndices.get(i)).intValue() == cardIdx)
			{
				found= true;
				break;
			}
		}
		return found;
	}

	/* Reset load progress and decode all card and UI assets. */
	public void loadImagesLayoutA()
	{
		int i= 0;
		
		// Uses the card0 face set. The UI assets and all scaling are the same as in the other two
		// loaders, so a change to the asset list has to be made in all three.
		loadStep= 0;
		
		cardImages[0]= loadBitmap("card0/0.png");
		cardImages[1]= loadBitmap("card0/1.png");
		cardImages[2]= loadBitmap("card0/2.png");
		cardImages[3]= loadBitmap("card0/3.png");
		cardImages[4]= loadBitmap("card0/4.png");
		cardImages[5]= loadBitmap("card0/5.png");
		cardImages[6]= loadBitmap("card0/6.png");
		++loadStep;
		MainUI.instance.onLoadProgress();
		cardImages[7]= loadBitmap("card0/7.png");
		cardImages[8]= loadBitmap("card0/8.png");
		cardImages[9]= loadBitmap("card0/9.png");
		cardImages[10]= loadBitmap("card0/10.png");
		cardImages[11]= loadBitmap("card0/11.png");
		cardImages[12]= loadBitmap("card0/12.png");
		cardImages[13]= loadBitmap("card0/13.png");
		++loadStep;
		MainUI.instance.onLoadProgress();
		cardImages[14]= loadBitmap("card0/14.png");
		cardImages[15]= loadBitmap("card0/15.png");
		cardImages[16]= loadBitmap("card0/16.png");
		cardImages[17]= loadBitmap("card0/17.png");
		cardImages[18]= loadBitmap("card0/18.png");
		cardImages[19]= loadBitmap("card0/19.png");
		cardImages[20]= loadBitmap("card0/20.png");
		++loadStep;
		MainUI.instance.onLoadProgress();
		cardImages[21]= loadBitmap("card0/21.png");
		cardImages[22]= loadBitmap("card0/22.png");
		cardImages[23]= loadBitmap("card0/23.png");
		cardImages[24]= loadBitmap("card0/24.png");
		cardImages[25]= loadBitmap("card0/25.png");
		cardImages[26]= loadBitmap("card0/26.png");
		cardImages[27]= loadBitmap("card0/27.png");
		cardImages[28]= loadBitmap("card0/28.png");
		++loadStep;
		MainUI.instance.onLoadProgress();
		cardImages[29]= loadBitmap("card0/29.png");
		cardImages[30]= loadBitmap("card0/30.png");
		cardImages[31]= loadBitmap("card0/31.png");
		cardImages[32]= loadBitmap("card0/32.png");
		cardImages[33]= loadBitmap("card0/33.png");
		cardImages[34]= loadBitmap("card0/34.png");
		++loadStep;
		MainUI.instance.onLoadProgress();
		cardImages[35]= loadBitmap("card0/35.png");
		cardImages[36]= loadBitmap("card0/36.png");
		cardImages[37]= loadBitmap("card0/37.png");
		cardImages[38]= loadBitmap("card0/38.png");
		cardImages[39]= loadBitmap("card0/39.png");
		cardImages[40]= loadBitmap("card0/40.png");
		cardImages[41]= loadBitmap("card0/41.png");
		++loadStep;
		MainUI.instance.onLoadProgress();
		cardImages[42]= loadBitmap("card0/42.png");
		cardImages[43]= loadBitmap("card0/43.png");
		cardImages[44]= loadBitmap("card0/44.png");
		cardImages[45]= loadBitmap("card0/45.png");
		cardImages[46]= loadBitmap("card0/46.png");
		cardImages[47]= loadBitmap("card0/47.png");
		cardImages[48]= loadBitmap("card0/48.png");
		cardImages[49]= loadBitmap("card0/49.png");
		cardImages[50]= loadBitmap("card0/50.png");
		cardImages[51]= loadBitmap("card0/51.png");
		++loadStep;
		MainUI.instance.onLoadProgress();
		cardImages[52]= loadBitmap("card0/52.png");
		cardImages[53]= loadBitmap("card0/53.png");
		for(i=0; i<54; i++)
		{
			cardImages[i]= Bitmap.createScaledBitmap(cardImages[i], cardWidth, cardHeight, true);
		}
		/* Card backs and UI */
		cardBack= loadBitmap("ui/back.png");
		leftButtonNormal= loadBitmap("ui/pass.png");
		leftButtonPressed= loadBitmap("ui/pass_down.png");
		bidButtonSelected[0]= loadBitmap("ui/bid_down0.png");
		bidButtonSelected[1]= loadBitmap("ui/bid_down1.png");
		bidButtonSelected[2]= loadBitmap("ui/bid_down2.png");
		bidButtonSelected[3]= loadBitmap("ui/bid_down3.png");
		++loadStep;
		MainUI.instance.onLoadProgress();
		bidButtonNormal[0]= loadBitmap("ui/bid0.png");
		bidButtonNormal[1]= loadBitmap("ui/bid1.png");
		bidButtonNormal[2]= loadBitmap("ui/bid2.png");
		bidButtonNormal[3]= loadBitmap("ui/bid3.png");
		bidScoreImages[0]= loadBitmap("ui/score0.png");
		bidScoreImages[1]= loadBitmap("ui/score1.png");
		bidScoreImages[2]= loadBitmap("ui/score2.png");
		bidScoreImages[3]= loadBitmap("ui/score3.png");
		++loadStep;
		MainUI.instance.onLoadProgress();
		rightButtonNormal= loadBitmap("ui/play.png");
		rightButtonPressed= loadBitmap("ui/play_down.png");
		digitSheet= loadBitmap("ui/digits.png");
		timesSymbol= loadBitmap("ui/times.png");
		landlordIconShown= loadBitmap("ui/landlord.png");
		peasantIconShown= loadBitmap("ui/farmer.png");
		landlordIconHidden= loadBitmap("ui/landlord_hidden.png");
		peasantIconHidden= loadBitmap("ui/farmer_hidden.png");
		passIcon= loadBitmap("ui/pass_icon.png");
		++loadStep;
		MainUI.instance.onLoadProgress();
		cardBack= Bitmap.createScaledBitmap(cardBack, cardStackWidth, cardStackHeight, true);
		leftButtonNormal= Bitmap.createScaledBitmap(leftButtonNormal, buttonSize.x, buttonSize.y, true);
		for(i=0; i<4; i++)
		{
			bidButtonSelected[i]= Bitmap.createScaledBitmap(bidButtonSelected[i], bidButtonSize.x, bidButtonSize.y, true);
			bidButtonNormal[i]= Bitmap.createScaledBitmap(bidButtonNormal[i], bidButtonSize.x, bidButtonSize.y, true);
			bidScoreImages[i]= Bitmap.createScaledBitmap(bidScoreImages[i], bidButtonSize.x, bidButtonSize.y*84/100, true);
		}
		rightButtonNormal= Bitmap.createScaledBitmap(rightButtonNormal, buttonSize.x, buttonSize.y, true);
		rightButtonPressed= Bitmap.createScaledBitmap(rightButtonPressed, buttonSize.x, buttonSize.y, true);
		passIcon= Bitmap.createScaledBitmap(passIcon, buttonSize.x, buttonSize.y*8/10, true);
		landlordIconShown= Bitmap.createScaledBitmap(landlordIconShown, buttonSize.y, buttonSize.y, true);
		peasantIconShown= Bitmap.createScaledBitmap(peasantIconShown, buttonSize.y, buttonSize.y, true);
		landlordIconHidden= Bitmap.createScaledBitmap(landlordIconHidden, buttonSize.y, buttonSize.y, true);
		peasantIconHidden= Bitmap.createScaledBitmap(peasantIconHidden, buttonSize.y, buttonSize.y, true);
		leftButtonPressed= Bitmap.createScaledBitmap(leftButtonPressed, buttonSize.x, buttonSize.y, true);
		++loadStep;
		MainUI.instance.onLoadProgress();
	}

	/* Reset load progress and decode all card and UI assets. */
	public void loadImagesLayoutB()
	{
		int i= 0;
		
		// Uses the card1 face set and reports one progress step right after the faces are scaled,
		// with the UI decoding spread over the later steps.
		loadStep= 0;
		
		cardImages[0]= loadBitmap("card1/0.png");
		cardImages[1]= loadBitmap("card1/1.png");
		cardImages[2]= loadBitmap("card1/2.png");
		cardImages[3]= loadBitmap("card1/3.png");
		cardImages[4]= loadBitmap("card1/4.png");
		cardImages[5]= loadBitmap("card1/5.png");
		cardImages[6]= loadBitmap("card1/6.png");
		++loadStep;
		MainUI.instance.onLoadProgress();
		cardImages[7]= loadBitmap("card1/7.png");
		cardImages[8]= loadBitmap("card1/8.png");
		cardImages[9]= loadBitmap("card1/9.png");
		cardImages[10]= loadBitmap("card1/10.png");
		cardImages[11]= loadBitmap("card1/11.png");
		cardImages[12]= loadBitmap("card1/12.png");
		cardImages[13]= loadBitmap("card1/13.png");
		++loadStep;
		MainUI.instance.onLoadProgress();
		cardImages[14]= loadBitmap("card1/14.png");
		cardImages[15]= loadBitmap("card1/15.png");
		cardImages[16]= loadBitmap("card1/16.png");
		cardImages[17]= loadBitmap("card1/17.png");
		cardImages[18]= loadBitmap("card1/18.png");
		cardImages[19]= loadBitmap("card1/19.png");
		cardImages[20]= loadBitmap("card1/20.png");
		++loadStep;
		MainUI.instance.onLoadProgress();
		cardImages[21]= loadBitmap("card1/21.png");
		cardImages[22]= loadBitmap("card1/22.png");
		cardImages[23]= loadBitmap("card1/23.png");
		cardImages[24]= loadBitmap("card1/24.png");
		cardImages[25]= loadBitmap("card1/25.png");
		cardImages[26]= loadBitmap("card1/26.png");
		cardImages[27]= loadBitmap("card1/27.png");
		cardImages[28]= loadBitmap("card1/28.png");
		++loadStep;
		MainUI.instance.onLoadProgress();
		cardImages[29]= loadBitmap("card1/29.png");
		cardImages[30]= loadBitmap("card1/30.png");
		cardImages[31]= loadBitmap("card1/31.png");
		cardImages[32]= loadBitmap("card1/32.png");
		cardImages[33]= loadBitmap("card1/33.png");
		cardImages[34]= loadBitmap("card1/34.png");
		cardImages[35]= loadBitmap("card1/35.png");
		cardImages[36]= loadBitmap("card1/36.png");
		cardImages[37]= loadBitmap("card1/37.png");
		cardImages[38]= loadBitmap("card1/38.png");
		++loadStep;
		MainUI.instance.onLoadProgress();
		cardImages[39]= loadBitmap("card1/39.png");
		cardImages[40]= loadBitmap("card1/40.png");
		cardImages[41]= loadBitmap("card1/41.png");
		cardImages[42]= loadBitmap("card1/42.png");
		cardImages[43]= loadBitmap("card1/43.png");
		cardImages[44]= loadBitmap("card1/44.png");
		cardImages[45]= loadBitmap("card1/45.png");
		cardImages[46]= loadBitmap("card1/46.png");
		++loadStep;
		MainUI.instance.onLoadProgress();
		cardImages[47]= loadBitmap("card1/47.png");
		cardImages[48]= loadBitmap("card1/48.png");
		cardImages[49]= loadBitmap("card1/49.png");
		cardImages[50]= loadBitmap("card1/50.png");
		cardImages[51]= loadBitmap("card1/51.png");
		cardImages[52]= loadBitmap("card1/52.png");
		cardImages[53]= loadBitmap("card1/53.png");
		for(i=0; i<54; i++)
		{
			cardImages[i]= Bitmap.createScaledBitmap(cardImages[i], cardWidth, cardHeight, true);
		}
		++loadStep;
		MainUI.instance.onLoadProgress();
		/* Card backs and UI */
		cardBack= loadBitmap("ui/back.png");
		leftButtonNormal= loadBitmap("ui/pass.png");
		leftButtonPressed= loadBitmap("ui/pass_down.png");
		bidButtonSelected[0]= loadBitmap("ui/bid_down0.png");
		bidButtonSelected[1]= loadBitmap("ui/bid_down1.png");
		bidButtonSelected[2]= loadBitmap("ui/bid_down2.png");
		bidButtonSelected[3]= loadBitmap("ui/bid_down3.png");
		++loadStep;
		MainUI.instance.onLoadProgress();
		bidButtonNormal[0]= loadBitmap("ui/bid0.png");
		bidButtonNormal[1]= loadBitmap("ui/bid1.png");
		bidButtonNormal[2]= loadBitmap("ui/bid2.png");
		bidButtonNormal[3]= loadBitmap("ui/bid3.png");
		bidScoreImages[0]= loadBitmap("ui/score0.png");
		bidScoreImages[1]= loadBitmap("ui/score1.png");
		bidScoreImages[2]= loadBitmap("ui/score2.png");
		bidScoreImages[3]= loadBitmap("ui/score3.png");
		++loadStep;
		MainUI.instance.onLoadProgress();
		rightButtonNormal= loadBitmap("ui/play.png");
		rightButtonPressed= loadBitmap("ui/play_down.png");
		digitSheet= loadBitmap("ui/digits.png");
		timesSymbol= loadBitmap("ui/times.png");
		landlordIconShown= loadBitmap("ui/landlord.png");
		peasantIconShown= loadBitmap("ui/farmer.png");
		landlordIconHidden= loadBitmap("ui/landlord_hidden.png");
		peasantIconHidden= loadBitmap("ui/farmer_hidden.png");
		passIcon= loadBitmap("ui/pass_icon.png");
		++loadStep;
		MainUI.instance.onLoadProgress();
		cardBack= Bitmap.createScaledBitmap(cardBack, cardStackWidth, cardStackHeight, true);
		leftButtonNormal= Bitmap.createScaledBitmap(leftButtonNormal, buttonSize.x, buttonSize.y, true);
		for(i=0; i<4; i++)
		{
			bidButtonSelected[i]= Bitmap.createScaledBitmap(bidButtonSelected[i], bidButtonSize.x, bidButtonSize.y, true);
			bidButtonNormal[i]= Bitmap.createScaledBitmap(bidButtonNormal[i], bidButtonSize.x, bidButtonSize.y, true);
			bidScoreImages[i]= Bitmap.createScaledBitmap(bidScoreImages[i], bidButtonSize.x, bidButtonSize.y*84/100, true);
		}
		rightButtonNormal= Bitmap.createScaledBitmap(rightButtonNormal, buttonSize.x, buttonSize.y, true);
		rightButtonPressed= Bitmap.createScaledBitmap(rightButtonPressed, buttonSize.x, buttonSize.y, true);
		passIcon= Bitmap.createScaledBitmap(passIcon, buttonSize.x, buttonSize.y*8/10, true);
		landlordIconShown= Bitmap.createScaledBitmap(landlordIconShown, buttonSize.y, buttonSize.y, true);
		peasantIconShown= Bitmap.createScaledBitmap(peasantIconShown, buttonSize.y, buttonSize.y, true);
		landlordIconHidden= Bitmap.createScaledBitmap(landlordIconHidden, buttonSize.y, buttonSize.y, true);
		peasantIconHidden= Bitmap.createScaledBitmap(peasantIconHidden, buttonSize.y, buttonSize.y, true);
		leftButtonPressed= Bitmap.createScaledBitmap(leftButtonPressed, buttonSize.x, buttonSize.y, true);
		++loadStep;
		MainUI.instance.onLoadProgress();
	}

	public void onLayoutChanged()
	{

	}

	/**
	 * Drops the references so the scaled bitmaps can be collected; background, digitSheet and
	 * timesSymbol are kept. loadStep is not reset here, so drawTable must not run until a loader
	 * has filled the arrays again.
	 */
	public void releaseImages()
	{
		int i= 0;
		
		for(i=0; i<54; i++)
		{
			cardImages[i]= null;
		}
		cardBack= null;
		leftButtonNormal= null;
		for(i=0; i<4; i++)
		{
			bidButtonSelected[i]= null;
			bidButtonNormal[i]= null;
			bidScoreImages[i]= null;
		}
		rightButtonNormal= null;
		rightButtonPressed= null;
		passIcon= null;
		landlordIconShown= null;
		peasantIconShown= null;
		landlordIconHidden= null;
		peasantIconHidden= null;
		leftButtonPressed= null;
	}

	/**
	 * viewCardIndex values 0, 1 and 2 pick the card0, card1 and card2 loaders, and any other value
	 * picks card0. Each loader first sets loadStep to zero, which keeps drawTable showing only the
	 * background until its tenth step.
	 */
	public void reloadImages()
	{
		releaseImages();
		loadHandCards();

		switch(MainUI.instance.soundManager.viewCardIndex)
		{
			case 0:
				loadImagesLayoutA();
				break;
			case 1:
				loadImagesLayoutB();
				break;
			case 2:
				loadImagesLayoutC();
				break;
			default:
				loadImagesLayoutA();
				break;
		}
		onLayoutChanged();
	}
	
	void clearSelection()
	{
		selectedIndices.clear();
	}
	
	/**
	 * Copies card bytes in selection order rather than hand order, and selectedCount records how
	 * many of the 25 slots are valid.
	 */
	void copySelectedCards()
	{
		int i= 0;
		
		selectedCount= selectedIndices.size();
		for(i=0; i<selectedCount; i++)
		{
			selectedCardBytes[i]= handCards[((Integer)selectedIndices.get(i)).intValue()];
		}
	}
	
	/**
	 * GetTiShiIndex writes up to 32 indices into idxs and returns the count, and the selection is
	 * replaced by those indices in that order.
	 */
	void applyHint()
	{
		int i= 0;
		int amount= 0;
		int[] idxs= new int[32];
		
		amount= MainUI.instance.GetTiShiIndex(idxs);
		selectedIndices.clear();
		for(i=0; i<amount; i++)
		{
			selectedIndices.add(Integer.valueOf(idxs[i]));
		}
	}
	
	public int screenWidth, screenHeight;
	public int topMargin, leftMargin, rightEdge, bottomEdge;
	public int cardWidth, cardHeight;
	public int cardStackHeight, cardStackWidth;
	final int listGap= 20;
	
	Handler handler;
	Runnable rankVoiceTask;
	final byte seatNone = 0;
	final int defaultMargin= 104;
	final int defaultHeight= 145;
	/* resource */
	public Paint highlightPaint;
	public Paint cardPaint;
	public Paint textPaint;
	Bitmap background;
	/**
	 * Divides cardWidth to give the step of the three-card row drawn in state 13.
	 */
	public int divisor= 2;
	/* layout points */
	public Point[] labelPoints;
	public Point[] chuPoints;
	public Point leftButtonPoint;
	public Point buttonSize;
	public Point rightButtonPoint;
	public Point centerPoint;
	public Point bidButtonSize;
	public Point[] bidButtonPoints;
	Bitmap[] bidButtonSelected;
	Bitmap[] bidButtonNormal;
	Bitmap[] bidScoreImages;
	/* touch-state */
	int touchedIndex= -1;
	/* load-state */
	int loadStep= 0;
	int loadThreshold= 10;

	/* Selection state */
	ArrayList selectedIndices;
	byte[] selectedCardBytes;
	int selectedCount;

	/**
	 * Set together with lastMaleVoice by handleAction code 98 just before the delayed voice task
	 * is posted; it is -1 until then.
	 */
	int lastPlayedOrder= -1;
	boolean lastMaleVoice;
	Bitmap[] cardImages;
	Bitmap cardBack;
	Bitmap leftButtonNormal;
	Bitmap leftButtonPressed;
	Bitmap rightButtonNormal;
	Bitmap rightButtonPressed;
	Bitmap digitSheet;
	Bitmap timesSymbol;
	Bitmap landlordIconShown;
	Bitmap peasantIconShown;
	Bitmap landlordIconHidden;
	Bitmap peasantIconHidden;
	Bitmap passIcon;

	byte[] handCards;
	int[] tempCounts;
	byte[] landlordCards;
	byte[] chuBuffer;

	/* Hand card layout geometry, computed in drawHandAndCounts */
	int handStartX;
	/**
	 * Set by layoutBoard and set again on each frame by drawHandAndCounts with the same formula.
	 */
	int handRowY;
	int handSpacing;

	/* Out-card layout geometry */
	int chuStartX;
	/**
	 * Equal to bottomEdge-cardHeight, so the lower row ends at the bottom edge; handleTouch uses
	 * it as the boundary between the two rows.
	 */
	int chuRowY;
	int chuSpacing;

	/**
	 * The number of handCards entries drawn in the upper row; the lower row begins at this index.
	 */
	int handCount;
	/**
	 * Seat 0's card count from GetCardCount(0), refreshed on every frame and used for the lower
	 * row's layout and hit-testing.
	 */
	int cardCount;
	int raisedOffset;	/* Vertical raise distance for selected cards */
}
