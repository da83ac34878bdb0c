// Stand-in for the host program's SWT thread helper: runs code on the SWT user-interface thread.
package com.selsavio.base;

import org.eclipse.swt.widgets.Display;

public final class SwtThread {
    private SwtThread() {
    }

    public static void asyncExec(Runnable r) {
        Display.getDefault().asyncExec(r);
    }

    public static void syncExec(Runnable r) {
        Display.getDefault().syncExec(r);
    }

    public static Runnable asyncRunnable(Runnable r) {
        return () -> asyncExec(r);
    }

    public static void launchInDebugEnvironment(Runnable r) {
        Display display = Display.getDefault();
        r.run();
        while (display.getShells().length > 0) {
            if (!display.readAndDispatch()) display.sleep();
        }
    }
}
