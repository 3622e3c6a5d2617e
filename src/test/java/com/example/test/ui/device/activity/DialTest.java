package com.example.test.ui.device.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.blesdk.bean.function.DialInfoBean;

import com.example.network.api.UserApi;
import com.example.network.bean.LoginResultBean;
import com.example.test.R;
import com.example.test.Screens;
import com.example.test.ui.device.model.DialModel;
import com.example.test.ui.device.model.DialTypeModel;
import com.example.test.ui.view.DialItemView;
import com.example.test.utils.UserSettingsStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import app.device.callback.DialListRefreshListener;
import app.sync.RingSyncTest;
import network.ApiHolder;
import ring.StandInRing;
import server.AppServer;
import ui.dial.RecommendDialFragment;

/**
 * The dial market: its recommended page lists the server's dials by category, a category's list
 * pages through them, and installing a dial fetches it and reports it to the server. Sending it
 * on needs a watch link (BleGattManager), which a ring does not give: the install then fails.
 */
@RunWith(RobolectricTestRunner.class)
public class DialTest {

    private AppServer server;
    private StandInRing ring;

    @Test
    public void marketListsServerDialsAndInstallFetchesTheChosenOne() throws Exception {
        linkRing();
        byte[] file = bytes(3000);
        server.publishDial(5, "Sport", 51, "Blue", file, bytes(64));
        server.publishDial(5, "Sport", 52, "Red", bytes(10), bytes(64));
        DialMarketActivity market = Screens.open(DialMarketActivity.class);
        RecommendDialFragment page = null;
        for (Fragment f : market.getSupportFragmentManager().getFragments()) {
            if (f instanceof RecommendDialFragment) {
                page = (RecommendDialFragment) f;
            }
        }
        assertNotNull(page);
        for (int i = 0; i < 100 && page.getDialTypes().isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        // the server is shared with the other tests here, which may have published other categories
        DialTypeModel sport = null;
        for (DialTypeModel type : page.getDialTypes()) {
            if (type.getClassifyId() == 5) {
                sport = type;
            }
        }
        assertNotNull(sport);
        assertEquals("Sport", sport.getType());
        assertEquals(2, sport.getDials().size());
        DialModel blue = sport.getDials().get(0);
        assertEquals("Blue", blue.getDialBean().getName());

        // the dial's tile opens its detail page while the ring is connected
        DialItemView tile = new DialItemView(market);
        tile.setData(blue);
        tile.findViewById(R.id.dialView).performClick();
        Intent opened = shadowOf(market).getNextStartedActivity();
        assertEquals(DialDetailActivity.class.getName(), opened.getComponent().getClassName());
        DialDetailActivity detail = Screens.open(DialDetailActivity.class, opened);
        detail.findViewById(R.id.progressBtn).performClick();
        File downloaded = new File(RuntimeEnvironment.getApplication().getCacheDir(), "dial-51.bin");
        for (int i = 0; i < 100 && detail.isInstalling(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertArrayEquals(file, Files.readAllBytes(downloaded.toPath()));
        assertEquals("51", server.usedDial(ring.getAddress()));
        // no watch link takes the dial on, so the install ends as a device error
        assertFalse(detail.isInstalling());
        assertEquals(detail.getString(R.string.str_error_device), ShadowToast.getTextOfLatestToast());

        // with the ring gone a tile opens nothing and says the device is disconnected
        RingSyncTest.disconnect();
        tile.findViewById(R.id.dialView).performClick();
        assertNull(shadowOf(market).getNextStartedActivity());
        assertEquals(market.getString(R.string.str_device_disconnected), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void categoryListPagesThroughItsDials() throws Exception {
        linkRing();
        for (int id = 100; id < 120; id++) {
            server.publishDial(7, "Art", id, "Art " + id, bytes(10), bytes(10));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DialListActivity.class);
        intent.putExtra("dial_type", "Art");
        intent.putExtra("type_id", 7);
        DialListActivity list = Screens.open(DialListActivity.class, intent);
        waitForRows(list, 18);
        assertEquals("Art 100", ((DialModel) list.getDialList().get(0)).getDialBean().getName());
        // loading more asks for the next page, which adds the last two
        DialListRefreshListener more = new DialListRefreshListener(list);
        more.onLoadMore(list.getBinding().refreshLayout);
        waitForRows(list, 20);
        assertEquals("Art 119", ((DialModel) list.getDialList().get(19)).getDialBean().getName());
        // a short page was the last one: no further page is asked for
        more.onLoadMore(list.getBinding().refreshLayout);
        assertEquals(2, list.getPage());
    }

    /**
     * The market's category rows show their dials' tiles, sized by the dial info the device gave,
     * and a tile opens its dial's page; a category's "more" opens its own list, which binds its
     * tiles the same way.
     */
    @Test
    public void marketTilesShowTheDialsAndOpenThem() throws Exception {
        linkRing();
        DialInfoBean info = new DialInfoBean();
        info.setWidth(240);
        info.setHeight(280);
        UserSettingsStore.getInstance().saveDialInfo(info);
        server.publishDial(8, "Ocean", 81, "Wave", bytes(10), bytes(64));
        DialMarketActivity market = Screens.open(DialMarketActivity.class);
        RecyclerView rows = market.findViewById(R.id.dialType);
        DialItemView tile = null;
        View ocean = null;
        for (int i = 0; i < 100 && tile == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            for (int r = 0; r < rows.getChildCount(); r++) {
                View row = rows.getChildAt(r);
                RecyclerView dials = row.findViewById(R.id.dial_list);
                if ("Ocean".contentEquals(((TextView) row.findViewById(R.id.dialTypeTv)).getText()) && dials.getChildCount() > 0) {
                    tile = dials.getChildAt(0).findViewById(R.id.dial);
                    ocean = row;
                }
            }
        }
        assertNotNull(tile);
        assertEquals("Wave", tile.dialNameTv.getText().toString());
        assertEquals(tile.dialViewIv.getLayoutParams().width * 280 / 240, tile.dialViewIv.getLayoutParams().height);
        tile.findViewById(R.id.dialView).performClick();
        Intent opened = shadowOf(market).getNextStartedActivity();
        assertEquals(DialDetailActivity.class.getName(), opened.getComponent().getClassName());

        // the category's "more" opens its own list
        ocean.findViewById(R.id.moreTv).performClick();
        Intent intent = shadowOf(market).getNextStartedActivity();
        assertEquals(DialListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Ocean", intent.getStringExtra("dial_type"));
        assertEquals(8, intent.getIntExtra("type_id", 0));
        DialListActivity list = Screens.open(DialListActivity.class, intent);
        waitForRows(list, 1);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        DialItemView listed = list.getBinding().dialList.getChildAt(0).findViewById(R.id.dial);
        assertEquals("Wave", listed.dialNameTv.getText().toString());
    }

    private static void waitForRows(DialListActivity list, int rows) throws Exception {
        for (int i = 0; i < 100 && list.getDialList().size() != rows; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertEquals(rows, list.getDialList().size());
    }

    /** Logs in on the server and links a ring, which binds it as the user's device. */
    private void linkRing() throws Exception {
        server = AppServer.start(0);
        ((com.example.test.XXApplication) RuntimeEnvironment.getApplication()).initialize();
        UserApi api = new ApiHolder<UserApi>() {
            @Override
            public UserApi createApi() {
                return extracted().create(UserApi.class);
            }
        }.getApi();
        String account = "dial" + System.nanoTime() + "@example.org";
        api.sendVerifyCode(account, 1).subscribe(reply -> { });
        LoginResultBean[] result = new LoginResultBean[1];
        api.register(account, "secret2", server.sentCode(account)).subscribe(reply -> result[0] = reply.getResults());
        UserSettingsStore.getInstance().saveValue(result[0].getAccessToken(), "user_login_token");
        app.common.ObjectWrapper.getInstance().value = result[0].getAccessToken();
        ring = new StandInRing();
        RingSyncTest.connect(ring);
    }

    private static byte[] bytes(int size) {
        byte[] b = new byte[size];
        new Random(size).nextBytes(b);
        return b;
    }

    @After
    public void tearDown() {
        Screens.closeAll();
        RingSyncTest.disconnect();
    }
}
