package com.iab.omid.library.mmadbridge.adsession;

import android.view.View;

import com.iab.omid.library.mmadbridge.publisher.AdSessionStatePublisher;

/**
 * An ad session on its root view.
 */
public class a {
    private final View a;
    private final AdSessionStatePublisher b = new AdSessionStatePublisher();

    public a(View rootView) {
        this.a = rootView;
    }

    public View c() {
        return a;
    }

    public AdSessionStatePublisher getAdSessionStatePublisher() {
        return b;
    }
}
