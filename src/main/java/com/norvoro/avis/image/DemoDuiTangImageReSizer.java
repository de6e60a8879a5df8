/*
 * Shares one eagerly created instance of the library's default image resizer and adds no behaviour
 * of its own.
 */
package com.norvoro.avis.image;

import in.srain.cube.image.impl.DefaultImageReSizer;

public class DemoDuiTangImageReSizer extends DefaultImageReSizer {
    private static final DemoDuiTangImageReSizer sInstance = new DemoDuiTangImageReSizer();

    public static DemoDuiTangImageReSizer getInstance() {
        return sInstance;
    }
}
