/*
 * Stand-in for the ad service's configuration: only the ad size that the app names.
 */
package com.mivorio.dev708064.app784361;

public final class AdConfig {
    public enum AdSize {
        CONTENT
    }
}
