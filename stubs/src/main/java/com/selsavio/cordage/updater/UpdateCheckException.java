// Stand-in for the host program's failure to check whether an update is needed.
package com.selsavio.cordage.updater;

public class UpdateCheckException extends Exception {
    public UpdateCheckException(String message) { super(message); }
}
