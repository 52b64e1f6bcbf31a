package com.tencent.wxop.stat;

import android.content.Context;

import com.tencent.wxop.stat.a.a;
import com.tencent.wxop.stat.a.b;

final class ar implements Runnable {
    final Context e_2;
    final b do__2;

    final f bN;

    ar(Context context, b record) {
        this.e_2 = context;
        // bN is always null, so null is what e.a and the packet receive.
        this.bN = null;
        this.do__2 = record;
    }

    @Override
    public final void run() {
        try {
            a packet = new a(e_2, e.a(e_2, false,
                    this.bN), do__2.a, this.bN);
            // Copies bm from the record onto the packet before it is sent.
            packet.ab().bm = do__2.bm;
            (new p(packet)).ah();
        } catch (Throwable t) {
            // Failures go to e.aV and e.a and are not rethrown, so run() never throws.
            e.aV.b(t);
            e.a(this.e_2, t);
        }
    }
}
