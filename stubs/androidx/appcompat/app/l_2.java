// Stand-in for an R8-synthesized lambda class (androidx.appcompat.app.l_2) with no public
// counterpart; the profile installer posts it to write its profile later. It has nothing to run.
package androidx.appcompat.app;

import android.content.Context;

public class l_2 implements Runnable {
    public l_2(Context context, int kind) {
    }

    @Override
    public void run() {
    }
}
