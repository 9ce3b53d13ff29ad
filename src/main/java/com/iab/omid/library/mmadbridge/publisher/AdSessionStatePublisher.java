package com.iab.omid.library.mmadbridge.publisher;

import java.util.Date;

/**
 * Receives the state published for one session and keeps the last of each kind; null until the
 * first one arrives.
 */
public class AdSessionStatePublisher {
    private Date lastActivity;
    /**
     * Boxed types, so null means nothing was published yet, apart from false or 0.
     */
    private Boolean windowFocus;
    private Float deviceVolume;

    public void a(Date lastActivity) {
        // Keeps the given Date object itself, so a later change to it shows here.
        this.lastActivity = lastActivity;
    }

    public void a(boolean hasWindowFocus) {
        this.windowFocus = hasWindowFocus;
    }

    public void a(float volume) {
        this.deviceVolume = volume;
    }

    public Date getLastActivity() {
        return lastActivity;
    }

    public Boolean getWindowFocus() {
        return windowFocus;
    }

    public Float getDeviceVolume() {
        return deviceVolume;
    }
}
