// Stand-in for the host program's account base type: anything with an id.
package com.selsavio.cordage.registration.accounts;

public abstract class Account {
    public abstract String getId();
}
