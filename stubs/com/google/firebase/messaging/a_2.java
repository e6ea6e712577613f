// Stand-in for a Firebase Cloud Messaging class (com.google.firebase.messaging.a_2), which is not on
// the classpath. A type only.
package com.google.firebase.messaging;

public class a_2 {
}
