package com.lemon.play.cavern;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Canvas;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.Set;
import java.util.TreeSet;

/* The table: draws through PokerTableView and turns taps and drags into the player's actions. */
public class PanelView extends View
{
	PokerTableView table;
	GestureDetector gestureDetector;
	int dragMode;
	int hoverIndex= -1;
	/* Cards marked by a drag, shaded until the finger is lifted. */
	Set<Integer> touchedCards= new TreeSet<Integer>();

	public PanelView(Context context)
	{
		super(context);
		table= new PokerTableView();
		gestureDetector= new GestureDetector(context, new PanelScrollListener(this));
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		table.layoutBoard(0, 0, w, h);
		table.reloadBackground();
		// Only the first sizing, from 0 by 0, starts loading. Later size changes only lay the
		// table out again.
		if(0 == oldw && 0 == oldh)
		{
			MainUI.instance.loadResources();
		}
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		// Nothing is drawn until the background is loaded.
		if(null != table.background)
		{
			table.drawTable(canvas);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		gestureDetector.onTouchEvent(event);
		switch(event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			table.updateHoverSelection(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_UP:
			// A dragMode of 1 at the lift marks the end of a drag.
			if(1 == dragMode)
			{
				/* A drag selects what it crossed: the hint belongs to taps. */
				for(Integer index : touchedCards)
				{
					// Each crossed card toggles. A card index beyond the current hand is not
					// added.
					if(!table.selectedIndices.remove(index) && index.intValue()<MainUI.instance.GetCardCount(0))
					{
						table.selectedIndices.add(index);
					}
				}
				touchedCards.clear();
				dragMode= 0;
				hoverIndex= -1;
				MainUI.instance.soundManager.playEffect(2);
			}
			else if(table.handleTouch(event.getX(), event.getY()))
			{
				MainUI.instance.soundManager.playEffect(2);
			}
			invalidate();
			break;
		default:
			break;
		}
		return true;
	}

	/* Loading is over: the bar gives way to the start panel. */
	void refresh()
	{
		MainUI.instance.progressBar.setVisibility(GONE);
		MainUI.instance.startPanel.setVisibility(VISIBLE);
		MainUI.instance.nativeAd.showing();
		invalidate();
	}

	void placeBid(int bid)
	{
		if(MainUI.instance.IsWaiting())
		{
			MainUI.instance.soundManager.playEffect(1);
			MainUI.instance.game.bid(0, bid);
		}
	}

	/* 出牌: plays the selected cards if the rules allow them. */
	void onRightButton()
	{
		if(!MainUI.instance.IsWaiting())
		{
			return;
		}
		table.copySelectedCards();
		// A refused play keeps the selection, so the player can change it.
		if(MainUI.instance.game.play(0, table.selectedCardBytes, table.selectedCount))
		{
			table.clearSelection();
			MainUI.instance.soundManager.playEffect(3);
		}
		else
		{
			MainUI.instance.soundManager.playEffect(4);
		}
		invalidate();
	}

	/* 不出: passes, unless the player leads the trick. */
	void onLeftButton()
	{
		if(!MainUI.instance.IsWaiting())
		{
			return;
		}
		if(MainUI.instance.game.pass(0))
		{
			table.clearSelection();
			MainUI.instance.soundManager.playEffect(1);
		}
		else
		{
			MainUI.instance.soundManager.playEffect(4);
		}
		invalidate();
	}

	public void newGame(int ms)
	{
		// State 10 keeps isWaiting false until the delayed deal sets state 12.
		MainUI.instance.SetState(10);
		MainUI.instance.game.startDelayed(ms);
	}

	/* Nobody bid: the cards are dealt again. */
	void showRedeal()
	{
		// The dialog cannot be cancelled, so the only way on is the redeal.
		new AlertDialog.Builder(getContext()).setTitle("友情提示").setMessage("都不叫，重新发牌")
				.setCancelable(false)
				.setPositiveButton("确定", new PanelResetDialogListener(this)).show();
	}
}
