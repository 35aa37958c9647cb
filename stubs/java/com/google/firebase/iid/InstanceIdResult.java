/*
 * Stand-in for Firebase's InstanceIdResult (see FirebaseInstanceId): the token the service gave.
 */
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getToken();
}
