/*
 * Holds a version string, readable through a getter; this class has no setter.
 */
package com.norvoro.avis.Response;

import java.io.Serializable;

/**
 * @auto 版本检查
 */
public class VersionCheck implements Serializable {

    private String version;

    public String getVersion() {
        return version;
    }
}
