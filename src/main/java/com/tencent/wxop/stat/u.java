package com.tencent.wxop.stat;

import java.util.List;

final class u implements Runnable {
    final t dispatcher;
    final int tries;
    final List events;
    final boolean immediate;

    // whether the list is cleared after sending
    final boolean clearEvents;

    u(t dispatcher, List events, boolean immediate) {
        this.dispatcher = dispatcher;

        this.events = events;
        // tries is fixed at 1 and clearEvents at true, so the list is always cleared.
        this.tries = 1;
        this.immediate = immediate;
        this.clearEvents = true;
    }

    public final void run() {
        this.dispatcher.a(this.events, this.tries, this.immediate);
        // Clears the caller's own list object after dispatcher.a returns, so the list must support
        // clear().
        if (this.clearEvents)
            this.events.clear();
    }
}
