// Stand-in for the headset chip vendor's SDK (iBluz): headset-wide calls.
package com.actions.ibluz.manager;

import java.util.List;

public interface IGlobalManager {
    /** Sets the step counter of the running session and its start (epoch seconds). */
    void setSportsSetps(int steps, int time);

    /** Starts (with its start in epoch seconds) or ends a sports session. */
    void setSportsOnOff(boolean on, int time);

    /** Asks for a status; it arrives through OnSportsStatusArrivedListener. */
    void getSportsStatus();

    List<BluzManagerData.FolderEntry> getMusicFolderList();

    /** True when the card's content changed since the previous call. */
    boolean isContentChanged();
}
