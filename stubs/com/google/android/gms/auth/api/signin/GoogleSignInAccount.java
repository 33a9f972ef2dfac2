// Stand-in for the Google Sign-In account: the device's one signed-in player.
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInAccount {
    static final GoogleSignInAccount PLAYER = new GoogleSignInAccount();

    private GoogleSignInAccount() {
    }
}
