// Stand-in for Firebase Cloud Messaging's FirebaseMessaging, which is not on the classpath. Only
// the members the app reads: auto-init is off, so no token is ever fetched, and the token is null.
package com.google.firebase.messaging;

public class FirebaseMessaging {
    public final AutoInit g = new AutoInit();

    /** The token; there is none without the SDK. */
    public Object a() {
        return null;
    }

    /** Starts a token fetch in the real SDK; nothing to do here. */
    public void f() {
    }

    /** Stands in for the SDK's auto-init switch. */
    public static class AutoInit {
        public boolean b() {
            return false;
        }
    }
}
