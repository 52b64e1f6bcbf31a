/*
 * Runnable that builds a packet from a stored record, copies the record's bm onto it and passes it
 * to p.ah(); any Throwable is sent to e.aV.b and e.a instead of leaving run.
 */
package com.tencent.wxop.stat;

import android.content.Context;

import com.tencent.wxop.stat.a.a;
import com.tencent.wxop.stat.a.b;

final class ar implements Runnable {
    final Context context;
    final b record;

    final f options;

    ar(Context context, b record) {
        this.context = context;
        // options is always null, so null is what e.a and the packet receive.
        this.options = null;
        this.record = record;
    }

    @Override
    public final void run() {
        try {
            a packet = new a(context, e.a(context, false,
                    this.options), record.a, this.options);
            packet.ab().bm = record.bm;
            (new p(packet)).ah();
        } catch (Throwable t) {
            e.aV.b(t);
            e.a(this.context, t);
        }
    }
}
