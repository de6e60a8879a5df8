/*
 * Holds the permission name string as a compile-time constant.
 */
package com.norvoro.avis;

public final class Manifest {

    public static final class permission {

        public static final String JPUSH_MESSAGE = "com.norvoro.avis.permission.JPUSH_MESSAGE";
    }
}
