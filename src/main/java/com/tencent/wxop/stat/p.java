package com.tencent.wxop.stat;

import com.tencent.wxop.stat.a.a;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends one packet through the dispatcher.
 */
final class p {
    private final a a;

    p(a packet) {
        this.a = packet;
    }

    final void ah() throws Exception {
        List list = new ArrayList();
        list.add(a.ad());
        t.b(a.ac()).a(list);
    }
}
