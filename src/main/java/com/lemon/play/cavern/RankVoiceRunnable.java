package com.lemon.play.cavern;

/**
 * Voices the rank of the last play through the sound manager. Orders 14 and 15 are remapped first,
 * so clips 14 and 15 are reached only from 16 and 17. Anything above 17 still has 2 subtracted.
 */
class RankVoiceRunnable implements Runnable
{
    final PokerTableView table;

    RankVoiceRunnable(PokerTableView table) {
        this.table = table;
    }

    @Override
    public void run() {

        // Nothing is voiced when lastPlayedOrder is -1.
        if (-1 != this.table.lastPlayedOrder)
        {
            // lastMaleVoice chooses between the man's voice and the woman's voice.
            if (this.table.lastMaleVoice)
            {
                // Orders 14 and 15 map to voices 1 and 2, the jokers 16 and 17 to voices 14 and 15;
                // any other order is passed through as is.
                int i = MainUI.instance.GetLastMaxPokerOrder();
                if (i == 14) {
                    MainUI.instance.soundManager.playManCard(1);
                } else if (i == 15) {
                    MainUI.instance.soundManager.playManCard(2);
                } else if (i >= 16) {
                    MainUI.instance.soundManager.playManCard(i - 2);
                } else {
                    MainUI.instance.soundManager.playManCard(i);
                }
            }
            else
            {
                // Same mapping as above, used for the woman's voice.
                int i = MainUI.instance.GetLastMaxPokerOrder();
                if (i == 14) {
                    MainUI.instance.soundManager.playWomanCard(1);
                } else if (i == 15) {
                    MainUI.instance.soundManager.playWomanCard(2);
                } else if (i >= 16) {
                    MainUI.instance.soundManager.playWomanCard(i - 2);
                } else {
                    MainUI.instance.soundManager.playWomanCard(i);
                }
            }
        }
    }
}
