// Stand-in for the host program's update task: a data fix run once by the updater when needed.
package com.selsavio.cordage.updater;

import com.selsavio.orders.UpdateException;

public abstract class UpdateTask {
    public abstract boolean needUpdate() throws UpdateCheckException;

    public boolean isAutomatic() { return false; }

    public abstract void doUpdate(CoreUpdater updater) throws UpdateException;
}
