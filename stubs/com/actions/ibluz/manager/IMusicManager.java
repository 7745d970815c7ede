// Stand-in for the headset chip vendor's SDK (iBluz): playing music from the headset's card.
// Play states: 1 playing, 2 paused. Loop modes: 0 all, 1 single, 3 shuffle.
package com.actions.ibluz.manager;

public interface IMusicManager {
    void play();

    void pause();

    void next();

    void previous();

    /** Plays the n-th track (1-based) of the play list. */
    void select(int n);

    void setLoopMode(int loopMode);

    /** Sets the play list order, as track numbers. */
    void setPList(short[] order);

    /** Entries start..start+count-1 (1-based) of the play list. */
    void getPList(int start, int count, BluzManagerData.OnPListEntryReadyListener listener);

    int getPListSize();

    /** Length of the current track, ms. */
    int getDuration();

    /** Position in the current track, ms. */
    int getCurrentPosition();

    void getLyric(BluzManagerData.OnLyricEntryReadyListener listener);

    void setOnMusicEntryChangedListener(BluzManagerData.OnMusicEntryChangedListener listener);

    void setOnMusicUIChangedListener(BluzManagerData.OnMusicUIChangedListener listener);
}
