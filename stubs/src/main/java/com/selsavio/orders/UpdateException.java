// Stand-in for the host program's failure while running an update.
package com.selsavio.orders;

public class UpdateException extends Exception {
    public UpdateException(String message) { super(message); }
}
