/*
 * Cancels the wrapped OkHttp call when this okio AsyncTimeout fires, which happens on okio's
 * watchdog thread.
 */
package app.io;

import okhttp3.Call;

import okio.AsyncTimeout;

public final class TimeoutHandler extends AsyncTimeout {
    public final Call call;

    public TimeoutHandler(Call call) {
        this.call = call;
    }

    @Override
    public final void timedOut() {
        call.cancel();
    }
}
