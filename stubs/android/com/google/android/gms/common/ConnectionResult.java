// Stand-in for Google Play services (com.google.android.gms:play-services-base), which lives in the device's
// Play services app: the status codes the app compares with.
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;
}
