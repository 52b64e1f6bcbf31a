package com.tencent.wxop.stat;

import java.util.List;

final class u_2 implements Runnable {
    final t cg;
    final int g;
    final List bc;
    final boolean bR;

    // whether the list is cleared after sending
    final boolean ba;

    u_2(t dispatcher, List events, boolean immediate) {
        this.cg = dispatcher;

        this.bc = events;
        // g is fixed at 1 and ba at true, so the list is always cleared.
        this.g = 1;
        this.bR = immediate;
        this.ba = true;
    }

    public final void run() {
        this.cg.a(this.bc, this.g, this.bR);
        // Clears the caller's own list object after cg.a returns, so the list must support
        // clear().
        if (this.ba)
            this.bc.clear();
    }
}
