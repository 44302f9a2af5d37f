/*
 * STAND-IN for the ad service's settings, which this project does not rebuild: the ad types the
 * screens name.
 */
package com.ixlerel.dev922353.app1128047;

public final class AdConfig {
    private AdConfig() {
    }

    public static final class AdType {
        /** An ad shown in a screen's content, in its contentAdLayout. */
        public static final int CONTENT = 1;

        private AdType() {
        }
    }
}
