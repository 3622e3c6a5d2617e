/*
 * Builds a UserApi through an anonymous ApiHolder whose createApi creates it from what extracted()
 * returns, then calls it against an AppServer started for each test. first subscribes to each
 * Observable and reads the emitted value right after subscribe returns, asserting that no error
 * arrived. The single test runs in order: request a code, reject a wrong code, register with the
 * code the server recorded, log in, and log in with a wrong password.
 */
package com.example.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.example.network.api.UserApi;
import com.example.network.base.HttpModel;
import com.example.network.bean.LoginResultBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import network.ApiHolder;
import reactive.Observable;
import server.AppServer;

/**
 * The account calls of UserApi through the app's Retrofit client, against the server stand-in
 * that the system property app.server.url points at: a registered account logs in, a wrong
 * password and a wrong verification code are refused.
 */
@RunWith(RobolectricTestRunner.class)
public class UserApiTest {

    private AppServer server;
    private UserApi api;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start(0);
        api = new ApiHolder<UserApi>() {
            @Override
            public UserApi createApi() {
                return extracted().create(UserApi.class);
            }
        }.getApi();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Returns null if nothing was emitted by the time subscribe returns; an error fails the test
     * at once.
     */
    private static <T> T first(Observable<T> observable) {
        AtomicReference<T> value = new AtomicReference<>();
        AtomicReference<Throwable> error = new AtomicReference<>();
        observable.subscribe(value::set, error::set);
        assertNull(error.get());
        return value.get();
    }

    @Test
    public void registerThenLogin() {
        // A code of 0 marks success in these replies.
        assertEquals(0, first(api.sendVerifyCode("ann@example.org", 1)).getCode());
        HttpModel<LoginResultBean> wrongCode = first(api.register("ann@example.org", "secret1", "not-the-code"));
        // The wrong code arrives as a normal reply with code 1022, not as a stream error.
        assertEquals(1022, wrongCode.getCode());

        // Reads the code the server issued for this address, so the next registration matches it.
        String code = server.sentCode("ann@example.org");
        HttpModel<LoginResultBean> registered = first(api.register("ann@example.org", "secret1", code));
        assertEquals(0, registered.getCode());
        assertNotNull(registered.getResults().getAccessToken());

        HttpModel<LoginResultBean> login = first(api.login("ann@example.org", "secret1"));
        assertEquals(true, login.isSuccess());
        // Login must return the same member id that registration created.
        assertEquals(registered.getResults().getMemberId(), login.getResults().getMemberId());

        HttpModel<LoginResultBean> refused = first(api.login("ann@example.org", "wrong"));
        assertEquals(false, refused.isSuccess());
        // A wrong password comes back as a reply with isSuccess false and no results, so first's
        // error check still passes.
        assertNull(refused.getResults());
    }
}
