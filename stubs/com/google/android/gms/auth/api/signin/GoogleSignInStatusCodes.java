// Stand-in for the Google Sign-In status codes: the one the code checks.
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInStatusCodes {
    public static final int SIGN_IN_REQUIRED = 4;

    private GoogleSignInStatusCodes() {
    }
}
