/*
 * Shared static string constants: a TAG string, an app id, and the ids for the splash and REWORD
 * ad slots.
 */
package com.cocos.game.mediation.util;

public class Const {
    public static final String TAG = "TMe_Demo";
    public static final String APP_ID = "YOUR_APP_ID";
    public static final String SPLASH_ID = "YOUR_SPLASH_SLOT_ID";
    public static final String REWORD_ID = "YOUR_REWARD_SLOT_ID";
}
