/*
 * Checks the address and parameters of the two report requests. Both are rebuilt here as the HTTP
 * library would send them: the host comes from ReleaseServer and the fields are read by
 * reflection. BackEndExample reuses the two static helpers to print requests.
 */
package com.cocos.game.request;

import static org.junit.Assert.assertEquals;

import com.cocos.game.mediation.util.Const;
import com.cocos.game.server.ReleaseServer;
import com.hjq.http.config.IRequestApi;

import org.junit.Test;

import java.lang.reflect.Field;
import java.net.URI;
import java.util.Map;
import java.util.TreeMap;

public class ReportRequestTest {

    /** The address the HTTP library sends a request to. */
    public static String address(IRequestApi api) {
        // URI.resolve follows relative-reference rules. An absolute getApi path replaces the
        // host's path, while a relative one replaces only its last segment; for example, a host
        // ending in /apps/ plus ads/report gives /apps/ads/report.
        return URI.create(new ReleaseServer().getHost()).resolve(api.getApi()).toString();
    }

    /** The parameters the HTTP library sends: the request's declared fields by name. */
    public static Map<String, Object> parameters(IRequestApi api) throws IllegalAccessException {
        // getDeclaredFields has no fixed order, so a TreeMap sorts the names to keep toString
        // stable for the asserts.
        Map<String, Object> parameters = new TreeMap<>();
        for (Field field : api.getClass().getDeclaredFields()) {
            // Synthetic fields, such as a reference to an enclosing instance, are not request
            // parameters and are left out.
            if (!field.isSynthetic()) {
                // This lets get read private fields. Unset fields go into the map as null.
                field.setAccessible(true);
                parameters.put(field.getName(), field.get(api));
            }
        }
        return parameters;
    }

    @Test
    public void reportSendsEachSetFieldUnderItsSnakeCaseNameAndLeavesUnsetOnesNull() throws Exception {
        ReportApi api = new ReportApi().setAppID(Const.APP_ID).setAdsenseId("ad").setUserId("u").setNickName("n")
                .setDeviceId("d").setDeviceIp("127.0.0.1").setEcpm("1.5").setSdkName("s").setSlotId(Const.SPLASH_ID)
                .setStime("100");

        assertEquals("https://ad-monitor.example/apps/ads/report", address(api));
        // Keys are field names, not setter names: setStime fills browse_stime and setNickName
        // fills user_nickname, while the unset browse_etime stays null.
        assertEquals("{adsense_id=ad, app_id=YOUR_APP_ID, browse_etime=null, browse_stime=100, device_id=d, "
                + "device_ip=127.0.0.1, ecpm=1.5, sdk_name=s, slot_id=YOUR_SPLASH_SLOT_ID, user_id=u, user_nickname=n}",
                parameters(api).toString());
    }

    @Test
    public void deviceReportSendsTheTenFlags() throws Exception {
        // setDeviceID and then setDeviceId both land in device_id, which holds only d, so the
        // later call wins; setHook fills is_ahook.
        ReportDeviceApi api = new ReportDeviceApi().setDeviceID("old").setSimulator("0").setIsDebug("1")
                .setIsWifi("2").setJavahook("3").setVpn("4").setTwo("5").setRoot("6").setLocalHook("7")
                .setHook("8").setDeviceId("d");

        assertEquals("https://ad-monitor.example/apps/ads/reportDevice", address(api));
        assertEquals("{device_id=d, is_ahook=8, is_debug=1, is_javahook=3, is_local_hook=7, is_root=6, "
                + "is_simulator=0, is_two=5, is_vpn=4, is_wifi=2}", parameters(api).toString());
    }
}
