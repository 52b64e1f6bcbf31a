package com.tencent.wxop.stat;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;

/**
 * The dispatcher, one per process: posts events to the report address on its single worker thread.
 */
final class t {
    private static t instance = null;

    // report address, from the manifest meta-data MTA_REPORT_URL
    private final String reportUrl;
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread th = new Thread(r, "stat-dispatch");
        th.setDaemon(true);
        return th;
    });

    private t(String url) {
        this.reportUrl = url;
    }

    static synchronized t b(Context context) throws PackageManager.NameNotFoundException {
        if (instance == null) {
            Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            instance = new t(meta == null ? null : meta.getString("MTA_REPORT_URL"));
        }
        return instance;
    }

    // sends the events on the worker thread
    final void a(List events) {
        worker.execute(new u(this, events, false));
    }

    // posts the events (JSON objects) as one JSON array, trying up to tries times; logs a failure.
    // immediate changes nothing here: every send already runs on the worker thread.
    final void a(List events, int tries, boolean immediate) {
        Throwable last = null;
        try {
            byte[] body = new JSONArray(events).toString().getBytes("UTF-8");
            for (int i = 0; i < tries; i++) {
                try {
                    post(body);
                    return;
                } catch (Exception ex) {
                    last = ex;
                }
            }
        } catch (Exception ex) {
            last = ex;
        }
        if (last != null) {
            e.aV.b(last);
        }
    }

    private void post(byte[] body) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(reportUrl).openConnection();
        try {
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setFixedLengthStreamingMode(body.length);
            OutputStream out = conn.getOutputStream();
            out.write(body);
            out.close();
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new java.io.IOException("report answered " + code);
            }
            InputStream in = conn.getInputStream();
            while (in.read() != -1) {
            }
            in.close();
        } finally {
            conn.disconnect();
        }
    }
}
