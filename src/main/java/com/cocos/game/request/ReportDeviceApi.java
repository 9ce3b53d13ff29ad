/*
 * Describes a device report request for the com.hjq.http client: getApi gives the relative path
 * joined to the request server's host, and the fields carry a device id plus a set of is_ flags.
 * Every flag is held as a String and stored exactly as passed, with no check of its value, so the
 * caller decides how true and false are written. Each setter returns this so the request can be
 * filled in one chain.
 */
package com.cocos.game.request;

import com.hjq.http.config.IRequestApi;

public final class ReportDeviceApi implements IRequestApi {
    @Override
    public String getApi() {
        return "apps/ads/reportDevice";
    }

    private String device_id;
    private String is_simulator;
    private String is_debug;
    private String is_wifi;
    private String is_javahook;
    private String is_vpn;
    private String is_two;
    private String is_root;
    private String is_local_hook;
    private String is_ahook;

    public ReportDeviceApi setDeviceID(String device_id) {
        this.device_id = device_id;
        return this;
    }

    public ReportDeviceApi setSimulator(String is_simulator) {
        this.is_simulator = is_simulator;
        return this;
    }
    public ReportDeviceApi setIsDebug(String is_debug) {
        this.is_debug = is_debug;
        return this;
    }
    public ReportDeviceApi setIsWifi(String is_wifi) {
        this.is_wifi = is_wifi;
        return this;
    }
    /**
     * Writes the same device_id field as setDeviceID above, so when both are called the value from
     * the later call is the one kept.
     */
    public ReportDeviceApi setDeviceId(String device_id) {
        this.device_id = device_id;
        return this;
    }
    public ReportDeviceApi setJavahook(String is_javahook) {
        this.is_javahook = is_javahook;
        return this;
    }
    public ReportDeviceApi setVpn(String is_vpn) {
        this.is_vpn = is_vpn;
        return this;
    }
    public ReportDeviceApi setTwo(String is_two) {
        this.is_two = is_two;
        return this;
    }
    public ReportDeviceApi setRoot(String is_root) {
        this.is_root = is_root;
        return this;
    }
    public ReportDeviceApi setLocalHook(String is_local_hook) {
        this.is_local_hook = is_local_hook;
        return this;
    }
    public ReportDeviceApi setHook(String is_ahook) {
        this.is_ahook = is_ahook;
        return this;
    }
}
