// Stand-in for the maker's SDK config (com.bafenyi.zh.bafenyilib, not available): holds the init values and
// the remote params, which only BFYRequest.getParams loads (from the file named by -Dbfy.params.file).
package com.bafenyi.zh.bafenyilib.config;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class BFYConfig {
    private static Context app;
    private static String appId = "", appSecret = "", versionCode = "0", oaid = "", lastUpdate = "0";
    private static Map<String, String> params = new HashMap<>();

    public static void setApp(Context context) { app = context; }

    public static Context getApp() { return app; }

    public static void init(String appName, String packageName, String id, String secret, String versionName,
                            String code, String channel, Context context) {
        init(appName, packageName, id, secret, versionName, code, channel, "", context);
    }

    public static void init(String appName, String packageName, String id, String secret, String versionName,
                            String code, String channel, String deviceOaid, Context context) {
        appId = id;
        appSecret = secret;
        versionCode = code != null && code.matches("\\d+") ? code : "0";
        oaid = deviceOaid;
        if (app == null) app = context;
    }

    /** Called by BFYRequest.getParams with a freshly loaded param set. */
    public static synchronized void setParams(Map<String, String> loaded, String updateTime) {
        params = new HashMap<>(loaded);
        lastUpdate = updateTime;
    }

    public static synchronized String getOtherParamsForKey(String key, String def) {
        String v = params.get(key);
        return v != null ? v : def;
    }

    public static String getAdServer() { return getOtherParamsForKey("adServer", ""); }

    public static String getLastUpdateTime() { return lastUpdate; }

    public static String getStaticticalAppid() { return appId; }

    public static String getStatisticalAppSecret() { return appSecret; }

    public static String getAppVersionCode() { return versionCode; }

    /** Param "update_version" when numeric, else the app's own version code. */
    public static String getUpdateVersion() {
        String v = getOtherParamsForKey("update_version", "");
        return v.matches("\\d+") ? v : versionCode;
    }

    /** No region check here: never a "tense city". */
    public static boolean getTenseCity() { return false; }
}
