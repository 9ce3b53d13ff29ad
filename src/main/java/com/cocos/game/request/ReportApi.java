/*
 * Describes one ad report request for the com.hjq.http client: getApi supplies the relative path,
 * which the client joins to the host of a request server such as ReleaseServer, and the private
 * fields hold the values sent. Callers fill it through the setters, each storing one string and
 * returning this so a whole report is built in one chained expression. No field is checked or
 * given a default, so a setter left uncalled leaves its field null.
 */
package com.cocos.game.request;

import com.hjq.http.config.IRequestApi;

public final class ReportApi implements IRequestApi {
    @Override
    public String getApi() {
        return "apps/ads/report";
    }

    /**
     * All values, ecpm and both browse times included, are kept as strings, so any formatting is
     * up to the caller.
     */
    private String app_id;
    private String adsense_id;
    private String user_id;
    private String user_nickname;
    private String device_id;
    private String device_ip;
    private String ecpm;
    private String sdk_name;
    private String slot_id;

    private String browse_stime;
    private String browse_etime;

    public ReportApi setAppID(String id) {
        this.app_id = id;
        return this;
    }

    public ReportApi setAdsenseId(String id) {
        this.adsense_id = id;
        return this;
    }

    public ReportApi setUserId(String id) {
        this.user_id = id;
        return this;
    }

    public ReportApi setNickName(String name) {
        this.user_nickname = name;
        return this;
    }

    public ReportApi setDeviceId(String id) {
        this.device_id = id;
        return this;
    }

    public ReportApi setDeviceIp(String ip) {
        this.device_ip = ip;
        return this;
    }

    public ReportApi setEcpm(String ecpm) {
        this.ecpm = ecpm;
        return this;
    }

    public ReportApi setSdkName(String name) {
        this.sdk_name = name;
        return this;
    }

    public ReportApi setSlotId(String id) {
        this.slot_id = id;
        return this;
    }

    public ReportApi setStime(String stime) {
        this.browse_stime = stime;
        return this;
    }

    public ReportApi setEtime(String etime) {
        this.browse_etime = etime;
        return this;
    }

}
