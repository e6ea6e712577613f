// Stand-in for appcompat's package-private AppLocalesStorageHelper and its SerialExecutor
// (androidx.appcompat.app.A_2 and A_2.a_2). Only the member the app calls: a() is scheduleNext(),
// which has nothing queued here.
package androidx.appcompat.app;

public class A_2 {
    public static class a_2 {
        public void a() {
        }
    }
}
