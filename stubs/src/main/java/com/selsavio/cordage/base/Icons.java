// Stand-in for the host program's icon registry: no images are loaded, so the icons are null.
package com.selsavio.cordage.base;

import org.eclipse.swt.graphics.Image;

public class Icons {
    public static Image amazonmwsSmallIcon, amazonmwsMediumIcon;
}
