// Stand-in for the host program's error for reading an unset database value.
package com.selsavio.cordage.util.dbtypes;

public class DBUnsetException extends Exception {
    public DBUnsetException(String message) { super(message); }
}
