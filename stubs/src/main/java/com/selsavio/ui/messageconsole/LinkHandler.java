// Stand-in for the host program's link handler: opens links.
package com.selsavio.ui.messageconsole;

import com.selsavio.util.Native;

public class LinkHandler {
    public void handleLink(String link) { Native.openURL(link); }
}
