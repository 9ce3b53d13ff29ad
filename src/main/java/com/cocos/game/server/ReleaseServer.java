/*
 * Supplies the base host, ending in a slash, to which relative api paths are joined.
 */
package com.cocos.game.server;

import com.hjq.http.config.IRequestServer;

public class ReleaseServer implements IRequestServer {
    @Override
    public String getHost() {
        return "https://ad-monitor.example/";
    }
}
