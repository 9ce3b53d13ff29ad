package com.iab.omid.library.mmadbridge.publisher;

import java.util.Date;

/**
 * Receives the state published for one session and keeps the last of each kind; null until the
 * first one arrives.
 */
public class AdSessionStatePublisher {
    private Date a;
    private Boolean b;
    private Float c;

    public void a(Date lastActivity) {
        this.a = lastActivity;
    }

    public void a(boolean hasWindowFocus) {
        this.b = hasWindowFocus;
    }

    public void a(float volume) {
        this.c = volume;
    }

    public Date getLastActivity() {
        return a;
    }

    public Boolean getWindowFocus() {
        return b;
    }

    public Float getDeviceVolume() {
        return c;
    }
}
