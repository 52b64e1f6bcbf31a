/*
 * Puts one packet's JSON into a one-element list and queues it on the process-wide dispatcher t
 * for its worker thread.
 */
package com.tencent.wxop.stat;

import com.tencent.wxop.stat.a.a;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends one packet through the dispatcher.
 */
final class p {
    private final a packet;

    p(a packet) {
        this.packet = packet;
    }

    final void ah() throws Exception {
        List list = new ArrayList();
        list.add(packet.ad());
        t.b(packet.ac()).a(list);
    }
}
