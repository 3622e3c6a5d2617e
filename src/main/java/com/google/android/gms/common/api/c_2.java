package com.google.android.gms.common.api;

import java.util.Set;

import app.googleauth.AccountAccessor;

/** The client of one Google API, as its connection handling calls it. */
public interface c_2 {
    /** Whether the client needs a signed-in account before it can be used. */
    boolean q();

    /** Binds the remote service for the account (null without sign-in) and scopes. */
    void g(AccountAccessor account, Set scopes);

    /** The scopes the client asks for when used without sign-in. */
    Set f();

    /** Disconnects, giving the reason. */
    void h(String reason);
}
