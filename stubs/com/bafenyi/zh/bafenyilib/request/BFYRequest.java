// Stand-in for the maker's SDK requests (com.bafenyi.zh.bafenyilib, not available). There is no server:
// getTimeStamp answers failure (callers fall back to local time); getParams reads the params from the JSON
// object file named by the system property "bfy.params.file" (no file: params unchanged, result false).
// Answers are posted to the main thread, as a network answer would arrive later.
package com.bafenyi.zh.bafenyilib.request;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;

import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class BFYRequest {
    public static void getTimeStamp(BFYRequestListener.TimeStampResult result) {
        new Handler(Looper.getMainLooper()).post(() -> result.onResult(false, ""));
    }

    public static void getParams(String timeStamp, String lastUpdateTime, BFYRequestListener.GetParamsResult result) {
        boolean ok = false;
        String path = System.getProperty("bfy.params.file");
        if (path != null && new File(path).isFile()) {
            try {
                JSONObject json = new JSONObject(new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
                Map<String, String> loaded = new HashMap<>();
                for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    loaded.put(key, json.optString(key)); // a nested array/object is kept as its JSON text
                }
                BFYConfig.setParams(loaded, timeStamp);
                ok = true;
            } catch (Exception e) {
                Log.w("BFYRequest", "params file unreadable: " + path, e);
            }
        }
        final boolean success = ok;
        new Handler(Looper.getMainLooper()).post(() -> result.onResult(success));
    }
}
