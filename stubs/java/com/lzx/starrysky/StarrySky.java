// Small stand-in for the StarrySky audio player library, written for this app.
package com.lzx.starrysky;

import android.app.Application;

/**
 * Entry point: init(...) configures, with() hands out the single player control.
 */
public class StarrySky {
    private static PlayerControl sControl;

    private StarrySky() {
    }

    public static Config init(Application application) {
        return new Config();
    }

    /** The same control for the whole process, so listeners added once stay registered. */
    public static synchronized PlayerControl with() {
        if (sControl == null) {
            sControl = new PlayerControl();
        }
        return sControl;
    }

    /** This stand-in builds no notification, so there is nothing to open. */
    public static void openNotification() {
    }

    /**
     * Settings given at start-up. Only debug has an effect (stage changes are logged); there is
     * no notification, no cache and no audio focus handling in this stand-in.
     */
    public static class Config {
        private boolean debug;

        private Config() {
        }

        public Config setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Config setNotificationSwitch(boolean notificationSwitch) {
            return this;
        }

        public Config setNotificationType(int notificationType) {
            return this;
        }

        public Config setOpenCache(boolean openCache) {
            return this;
        }

        public Config setAutoManagerFocus(boolean autoManagerFocus) {
            return this;
        }

        public void apply() {
            with().debug = debug;
        }
    }
}
