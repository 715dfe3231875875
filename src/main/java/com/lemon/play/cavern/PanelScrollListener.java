/*
 * Turns horizontal scroll gestures over the panel into card selection: it hit-tests the current
 * touch point against two card rows laid out from the shared table geometry, adds the index of the
 * card touched to panelView.touchedCards, and moves panelView.hoverIndex with a redraw only when
 * it changes. Cards of the row tested first get indexes after the hand's, offset by handCount.
 */
package com.lemon.play.cavern;

import android.view.GestureDetector;
import android.view.MotionEvent;

class PanelScrollListener extends GestureDetector.SimpleOnGestureListener {
    final PanelView panelView;

    PanelScrollListener(PanelView panelView) {
        this.panelView = panelView;
    }

    /**
     * The platform passes the down event first and the current one second. A
     * horizontal drag in state 17 marks cards under the current point; every other case returns
     * false.
     */
    public boolean onScroll(MotionEvent down,
                            MotionEvent move, float distancex, float distancey) {
        int dx = (int) (move.getX() - down.getX());
        float x1 = move.getX();
        float y1 = move.getY();

        if (dx > 0) x1 = move.getX();

        // When dragging left, the probe point moves back by half a card stack width.
        if (dx < 0) x1 = move.getX() - this.panelView.table.cardStackWidth / 2;

        if((Math.abs(distancex) > Math.abs(distancey)) && (MainUI.instance.GetState()==17) ) {
            this.panelView.dragMode = 1;

            // Right edge of the first row: each card but the last takes chuSpacing and the last
            // shows its full cardWidth, so 5 cards, spacing 20, width 60 give 140.
            int chustopx = (this.panelView.table.cardCount - 1) * this.panelView.table.chuSpacing + this.panelView.table.cardWidth;
            int chubottomy = this.panelView.table.cardHeight;

            if ((x1 < this.panelView.table.leftMargin + this.panelView.table.chuStartX) || (x1 > this.panelView.table.leftMargin + chustopx + this.panelView.table.chuStartX) || (y1 > chubottomy + this.panelView.table.chuRowY) ||
                    (y1 < this.panelView.table.chuRowY)) {
                    int handstopx = (this.panelView.table.handCount - 1) * this.panelView.table.handSpacing + this.panelView.table.cardWidth;
                // A point in neither row is swallowed: true is returned and nothing is marked.
                if ((x1 < this.panelView.table.leftMargin + this.panelView.table.handStartX) || (x1 > this.panelView.table.leftMargin + handstopx + this.panelView.table.handStartX) || (y1 > this.panelView.table.chuRowY) || (y1 < this.panelView.table.handRowY)) {
                    return true;
                }

                int spacing = this.panelView.table.handSpacing;
                // A spacing of zero skips the division, so nothing is marked but true is still
                // returned.
                if (spacing > 0) {
                    int index = ((int) x1 - this.panelView.table.handStartX - this.panelView.table.leftMargin) / spacing;
                    // The last hand card is wider than the spacing, so points on it can divide
                    // past the end; handStartX 10, margin 0, spacing 20, handCount 5, x1 140 give
                    // 6, clamped to 4.
                    if (index > this.panelView.table.handCount - 1) {
                        index = this.panelView.table.handCount - 1;
                    }
                    this.panelView.touchedCards.add(index);
                    if (this.panelView.hoverIndex != index) {
                        this.panelView.hoverIndex = index;
                        this.panelView.invalidate();
                    }
                }
                return true;
            } else {
                int offsetx = (int) x1 - this.panelView.table.chuStartX - this.panelView.table.leftMargin;
                int touchi = (offsetx / this.panelView.table.chuSpacing);
                if (touchi > this.panelView.table.cardCount - 1)
                    touchi = this.panelView.table.cardCount - 1;

                // Adding handCount puts these indexes after the hand's, so with 5 hand cards the
                // first card of this row is index 5.
                touchi += this.panelView.table.handCount;
                this.panelView.touchedCards.add(touchi);
                if (this.panelView.hoverIndex != touchi) {
                    this.panelView.hoverIndex = touchi;
                    this.panelView.invalidate();
                }
                return true;
            }
        }
        return false;
    }
}
