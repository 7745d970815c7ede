// Stand-in for the headset chip vendor's SDK (iBluz): the manager's mode-specific managers.
package com.actions.ibluz.manager;

public interface IBluzManager {
    /** The music manager of the headset's current mode; listener hears onReady once it is set up. */
    IMusicManager getMusicManager(BluzManagerData.OnManagerReadyListener listener);
}
