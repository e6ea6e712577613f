package app.io;

import t8.b_2;

import app.io.e_2;

public final class TimeoutHandler extends b_2 {
    public final e_2 call;

    public TimeoutHandler(e_2 call) {
        this.call = call;
    }

    @Override
    public final void timedOut() {
        call.cancel();
    }
}
