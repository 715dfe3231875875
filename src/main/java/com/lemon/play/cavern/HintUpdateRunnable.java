package com.lemon.play.cavern;

class HintUpdateRunnable implements Runnable
{
    final PokerTableView table;

    HintUpdateRunnable(PokerTableView table) {
        this.table = table;
    }

    @Override
    public void run() {

        // Nothing is voiced when lastPlayedOrder is -1.
        if (-1 != this.table.lastPlayedOrder)
        {
            // lastSelectedFlag chooses between the beat voice and the card voice.
            if (this.table.lastSelectedFlag)
            {
                // Orders 14, 15 and 16 map to voice 1, 2 and 3; any other order is passed through
                // as is, so 14 plays the same voice as 1.
                int i = MainUI.instance.GetLastMaxPokerOrder();
                if (i == 14) {
                    MainUI.instance.sound.playBeatVoice(1);
                } else if (i == 15) {
                    MainUI.instance.sound.playBeatVoice(2);
                } else if (i == 16) {
                    MainUI.instance.sound.playBeatVoice(3);
                } else {
                    MainUI.instance.sound.playBeatVoice(i);
                }
            }
            else
            {
                // Same mapping as above, used for the card voice.
                int i = MainUI.instance.GetLastMaxPokerOrder();
                if (i == 14) {
                    MainUI.instance.sound.playCardVoice(1);
                } else if (i == 15) {
                    MainUI.instance.sound.playCardVoice(2);
                } else if (i == 16) {
                    MainUI.instance.sound.playCardVoice(3);
                } else {
                    MainUI.instance.sound.playCardVoice(i);
                }
            }
        }
    }
}
