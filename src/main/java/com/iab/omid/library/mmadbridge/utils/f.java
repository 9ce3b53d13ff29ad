/*
 * Gives the current time as a new Date on each call.
 */
package com.iab.omid.library.mmadbridge.utils;

import java.util.Date;

/**
 * Clock.
 */
public class f {
    public Date a() {
        return new Date();
    }
}
