/*
 * Builds an event of kind f.ERROR that reports an error text as er and a code as ea. One
 * constructor turns a Throwable's printed stack trace into the text, and the other takes a message
 * cut to a maximum length. The setter a(long) replaces the inherited timestamp.
 */
package com.tencent.stat.a;

import android.content.Context;

import com.tencent.stat.StatConfig;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

import org.json.JSONObject;

public class d extends e {

    // error text reported as "er"
    private String errorText;
    // error code reported as "ea"
    private int errorCode;
    // maximum number of stack frames kept
    private int maxFrames = 100;

    public d(Context context, int eventId, int errorCode, Throwable t) {
        super(context, eventId);
        if (t != null) {
            // The wrapper's own frames come from this constructor call and the original becomes
            // its cause, so the printed text shows both, and the frame cap below applies only to
            // the wrapper's frames.
            t = new Throwable(t);
            try {
                StackTraceElement[] trace = t.getStackTrace();
                // Keeps only the first maxFrames frames. For example, 250 frames become frames 0 to
                // 99.
                if (trace != null && trace.length > maxFrames) {
                    StackTraceElement[] newTrace = new StackTraceElement[maxFrames];
                    for (int i = 0; i < maxFrames; i++) {
                        newTrace[i] = trace[i];
                    }
                    t.setStackTrace(newTrace);
                }
            } catch (Throwable tt) {
                tt.printStackTrace();
            }

            Writer writer = new StringWriter();
            PrintWriter pw = new PrintWriter(writer);
            t.printStackTrace(pw);
            this.errorText = writer.toString();

            // errorCode is set only inside the null check, so a null throwable leaves the text
            // null and the code 0.
            this.errorCode = errorCode;
            pw.close();
        }
    }

    public d(Context context, int eventId, String errorMessage, int errorCode, int maxLen) {
        super(context, eventId);
        if (errorMessage != null) {
            // A maxLen of zero or below falls back to StatConfig.getMaxReportEventLength(); a
            // 300-character message with maxLen 100 keeps characters 0 to 99.
            if (maxLen <= 0) {
                maxLen = StatConfig.getMaxReportEventLength();
            }
            if (errorMessage.length() <= maxLen) {
                this.errorText = errorMessage;
            } else {
                this.errorText = errorMessage.substring(0, maxLen);
            }
        }
        this.errorCode = errorCode;
    }

    @Override
    public f a() {
        return f.ERROR;
    }

    public void a(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public boolean a(JSONObject json) {
        try {
            com.tencent.stat.common.k.a(json, "er", errorText);
            json.put("ea", errorCode);
            return true;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
