// Stand-in for an R8-synthesized lambda class of androidx.activity (androidx.activity.j_2) with no
// public counterpart. Only the member the app calls; it does nothing.
package androidx.activity;

public class j_2 {
    public static void a(j_2 target) {
    }
}
