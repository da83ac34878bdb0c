// Stand-in for the host program's updater: runs update tasks and reports their messages to the log.
package com.selsavio.updater;

import com.selsavio.cordage.updater.CoreUpdater;
import com.selsavio.cordage.updater.UpdateTask;
import com.selsavio.orders.UpdateException;

import org.apache.log4j.Logger;

public class Updater implements CoreUpdater {
    private static final Logger log = Logger.getLogger(Updater.class);
    private static final Updater instance = new Updater();

    public static Updater getInstance() { return instance; }

    public void performUpdate(UpdateTask task, boolean interactive) throws UpdateException {
        if (interactive || task.isAutomatic()) task.doUpdate(this);
    }

    @Override
    public void setOverallMessage(String message) { log.info(message); }
}
