/*
 * Pairs one root view with an AdSessionStatePublisher made along with the session. Each session
 * therefore keeps its own published state, read back through getAdSessionStatePublisher.
 */
package com.iab.omid.library.mmadbridge.adsession;

import android.view.View;

import com.iab.omid.library.mmadbridge.publisher.AdSessionStatePublisher;

/**
 * An ad session on its root view.
 */
public class a {
    private final View rootView;
    private final AdSessionStatePublisher adSessionStatePublisher = new AdSessionStatePublisher();

    public a(View rootView) {
        this.rootView = rootView;
    }

    public View c() {
        return rootView;
    }

    public AdSessionStatePublisher getAdSessionStatePublisher() {
        return adSessionStatePublisher;
    }
}
