// Stand-in for the host program's updater interface seen by update tasks.
package com.selsavio.cordage.updater;

public interface CoreUpdater {
    void setOverallMessage(String message);
}
