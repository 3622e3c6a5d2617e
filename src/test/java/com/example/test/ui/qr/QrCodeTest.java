/*
 * Drives the app's QR screens under Robolectric, from drawing the user's own code to acting on
 * codes that are picked, scanned or seen by the camera. Every test starts from the user 42 and the
 * bound device that logIn stores, builds a real screen, hands it an image made by picture, and
 * then polls with waitFor, because the screens decode, save and connect off the main thread or on
 * later looper turns. Results are read back from views, toasts, the QrCodeImpl store and the
 * app-wide DeviceConnectService. Images on screen are checked by decoding them again with decode,
 * so the tests compare text instead of pixels.
 */
package com.example.test.ui.qr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.location.LocationManager;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.database.db.QrCodeImpl;
import com.example.network.api.UserApi;
import com.example.network.bean.LoginResultBean;
import com.example.database.table.DataQrCode;
import com.example.database.table.Devices;
import com.example.database.table.User;
import com.example.test.R;
import com.example.test.XXApplication;
import com.example.test.ui.device.activity.QrCodeDetailActivity;
import com.example.test.ui.device.activity.QrCodeManagerActivity;
import com.bingoogolapple.qrcode.zxing.ZXingView;
import com.example.test.ui.device.activity.ScanQrCodeActivity;
import com.example.test.ui.device.activity.ScanQrFamilyActivity;
import com.example.test.ui.device.activity.ScanQrMlActivity;
import com.example.test.ui.mine.activity.MyQrCodeActivity;
import com.example.test.utils.UserSettingsStore;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.EnumMap;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import app.ble.device.BleDevice;
import app.common.ObjectWrapper;
import network.ApiHolder;
import server.AppServer;
import app.sync.DeviceConnectService;

/**
 * QR codes: my code is drawn from the user's data, a picture chosen for a saved code is decoded
 * with zxing and saved, the manager lists the apps and a saved code is cleared, a scanned ring code
 * connects to its ring, and the family scan acts on the friend id that a frame holds.
 */
@RunWith(RobolectricTestRunner.class)
public class QrCodeTest {

    /**
     * The bound device's address. Saved codes are looked up by user id 42, this address and a type
     * number, so every getQrCode call here passes the same pair.
     */
    private static final String MAC = "AA:BB:CC:DD:EE:FF";

    @Before
    public void logIn() {
        // the user has accepted the first-launch agreement, which opens the database
        ((XXApplication) RuntimeEnvironment.getApplication()).initialize();
        // The stored user supplies the id 42 and the name Bo that myQrCodeDecodesToTheUsersLink
        // expects in the code's link and on the screen.
        UserSettingsStore store = UserSettingsStore.getInstance();
        User user = new User();
        user.setUserId("42");
        user.setName("Bo");
        store.saveValue(user, "user_info_logged");
        // The bound device carries the same user id as the logged-in user, and the address that
        // the saved-code lookups use.
        Devices bound = new Devices();
        bound.setUserId("42");
        bound.setMacAddress(MAC);
        store.saveBoundDevice(bound);
    }

    /** A scanned ring code leaves its bind connect on the app-wide service: drop it and forget the device. */
    @After
    public void dropScannedRing() {
        DeviceConnectService.getInstance().unbind();
    }

    /**
     * Polls up to 100 times, about 5 s in all. Each round sleeps 50 ms of real time for background
     * threads, then advances the main looper 50 ms for posted callbacks. When time runs out it
     * returns quietly and leaves the next assertion to report the failure; an exception from the
     * condition ends the test.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Encodes the text as a 300 by 300 QR matrix and copies it into pure black and white pixels.
     * Each pixel's red channel therefore equals its grey level, which the NV21 frame in
     * cameraFrameOfARingCodeConnectsToItsRing relies on.
     */
    private static Bitmap picture(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return bitmap;
    }

    /**
     * Writes the bitmap as a lossless PNG, for which the quality argument is ignored, into the
     * app's cache directory under the given name. It returns the file's Uri, the form a picker
     * result carries.
     */
    private static Uri file(Bitmap bitmap, String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /**
     * Reads every pixel row by row (stride w) into a luminance source and decodes it with the
     * TRY_HARDER hint. When no code is found MultiFormatReader throws NotFoundException, which
     * callers that poll must catch.
     */
    private static String decode(Bitmap bitmap) throws Exception {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        EnumMap<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        return new MultiFormatReader().decode(
                new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))), hints).getText();
    }

    /**
     * Native graphics mode gives the bitmaps the screen draws real pixels for decode to read.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void myQrCodeDecodesToTheUsersLink() throws Exception {
        // The code image is not yet set when setup returns, so the test polls until the view holds
        // a BitmapDrawable before decoding it.
        MyQrCodeActivity screen = Robolectric.buildActivity(MyQrCodeActivity.class).setup().get();
        ImageView code = screen.findViewById(R.id.ivQrCode);
        waitFor(() -> code.getDrawable() instanceof BitmapDrawable);

        // The decoded link must end with the logged-in user's id 42, the same id the screen shows
        // with an ID: prefix.
        assertEquals("https://www.qrdownload.example/app/download.html?userId=42",
                decode(((BitmapDrawable) code.getDrawable()).getBitmap()));
        assertEquals("Bo", ((TextView) screen.findViewById(R.id.tvNickName)).getText().toString());
        assertEquals("ID:42", ((TextView) screen.findViewById(R.id.tvUserId)).getText().toString());
    }

    /** Opens the saved code screen of WeChat and hands the picker a picture. */
    private static QrCodeDetailActivity pickPicture(Uri picture) throws Exception {
        // QR_TYPE 1 picks which saved-code slot the screen shows; the tests later look that slot
        // up by passing the same type as getQrCode's third argument.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), QrCodeDetailActivity.class)
                .putExtra("QR_TYPE", 1);
        QrCodeDetailActivity screen = Robolectric.buildActivity(QrCodeDetailActivity.class, open).setup().get();
        // One second of looper time lets the screen's first loads run before the change button is
        // clicked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        screen.findViewById(R.id.changeBtn).performClick();
        ShadowActivity shadow = shadowOf(screen);
        // The click starts a picker for a result. The shadow hands back that intent, the action
        // check proves it is a content picker, and receiveResult replays RESULT_OK with the file's
        // Uri into the screen, as a real picker would.
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));
        return screen;
    }

    /** Under the start host's native graphics as under the tests' default: the picture decodes. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pickedPictureOfACodeIsSavedForTheApp() throws Exception {
        String link = "https://u.wechat.example/add?u=bo42";
        QrCodeDetailActivity screen = pickPicture(file(picture(link), "code.png"));
        // The stored row is polled for before it is read, because decoding and saving finish after
        // the result is delivered.
        waitFor(() -> QrCodeImpl.INSTANCE.getQrCode("42", MAC, 1) != null);

        DataQrCode saved = QrCodeImpl.INSTANCE.getQrCode("42", MAC, 1);
        assertNotNull(saved);
        assertEquals(link, saved.getQrCodeContent());
        // The screen's own bean must hold the decoded link as well as the database row.
        assertEquals(link, screen.getQrCodeBean().getContent());
        ImageView shown = screen.findViewById(R.id.qrCodeIv);
        // The shown image is decoded again. Before it is set, or while it is not yet the new code,
        // the call throws; the lambda turns that into false, so polling goes on.
        Callable<String> shownCode = () -> decode(((BitmapDrawable) shown.getDrawable()).getBitmap());
        waitFor(() -> { try { return link.equals(shownCode.call()); } catch (Exception e) { return false; } });
        assertEquals(link, shownCode.call());
    }

    @Test
    public void pictureWithoutCodeShowsTheFailureAndSavesNothing() throws Exception {
        // A plain white image has no finder patterns, so decoding fails and the screen must report
        // it.
        Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        QrCodeDetailActivity screen = pickPicture(file(blank, "blank.png"));
        // The expected toast is the resource text, read from the screen so the check follows the
        // running locale.
        String failure = screen.getString(R.string.str_qr_code_error);
        waitFor(() -> failure.equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(failure, ShadowToast.getTextOfLatestToast());
        // The failed decode must leave the type 1 slot empty.
        assertNull(QrCodeImpl.INSTANCE.getQrCode("42", MAC, 1));
    }

    @Test
    public void managerOpensASavedCodeAndClearDeletesIt() throws Exception {
        // A type 2 code titled mine is saved directly, so the detail screen opened from the
        // manager has something to load and then clear.
        DataQrCode code = new DataQrCode();
        code.setUserId("42");
        code.setMac(MAC);
        code.setQrCodeType(2);
        code.setQrCodeTitle("mine");
        code.setQrCodeContent("https://wa.example/bo");
        QrCodeImpl.INSTANCE.saveQrCode(code);

        QrCodeManagerActivity manager = Robolectric.buildActivity(QrCodeManagerActivity.class).setup().get();
        RecyclerView list = manager.findViewById(R.id.messageList);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // The manager lists six entries. Calling the adapter's click listener with position 2 acts
        // as a tap on the third row, and the intent it starts must carry QR_TYPE 2, matching the
        // saved code's type.
        assertEquals(6, adapter.getItemCount());
        adapter.getOnItemClickListener().onItemClick(adapter, list, 2);
        Intent open = shadowOf(manager).getNextStartedActivity();
        assertEquals(2, open.getIntExtra("QR_TYPE", -1));

        // The detail screen is built from the manager's own intent, so it gets exactly the extras
        // the manager sent.
        QrCodeDetailActivity detail = Robolectric.buildActivity(QrCodeDetailActivity.class, open).setup().get();
        TextView name = detail.findViewById(R.id.editEt);
        // The saved title and image both load asynchronously. Both are awaited so that the clear
        // acts on a fully loaded screen.
        waitFor(() -> "mine".equals(name.getText().toString()));
        assertEquals("mine", name.getText().toString());
        ImageView image = detail.findViewById(R.id.qrCodeIv);
        waitFor(() -> image.getDrawable() instanceof BitmapDrawable);

        // Clearing must remove the type 2 row, empty the title and reset the bean's content to the
        // str_qrcode text. The store and the title are polled because the delete may finish later.
        detail.findViewById(R.id.clearBtn).performClick();
        waitFor(() -> QrCodeImpl.INSTANCE.getQrCode("42", MAC, 2) == null);
        assertNull(QrCodeImpl.INSTANCE.getQrCode("42", MAC, 2));
        waitFor(() -> name.getText().length() == 0);
        assertEquals(detail.getString(R.string.str_qrcode), detail.getQrCodeBean().getContent());
    }

    @Test
    public void familyScanAsksTheScannedUserToBeAFriend() throws Exception {
        // A server is started for this test alone. It answers the registration calls below and is
        // stopped once the outcome has been seen.
        AppServer server = AppServer.start(0);
        // The anonymous ApiHolder builds its UserApi through createApi, and getApi returns that
        // instance.
        UserApi api = new ApiHolder<UserApi>() {
            @Override
            public UserApi createApi() {
                return extracted().create(UserApi.class);
            }
        }.getApi();
        // Two accounts are registered. Each gets a verify code, and register passes the code the
        // server recorded for that address. at copies i because a lambda may capture only
        // effectively final locals. accounts[0] is read straight after the loop, so the test
        // relies on each subscribe delivering its reply before it returns.
        LoginResultBean[] accounts = new LoginResultBean[2];
        String[] names = {"me@example.org", "friend@example.org"};
        for (int i = 0; i < 2; i++) {
            int at = i;
            api.sendVerifyCode(names[i], 1).subscribe(reply -> { });
            api.register(names[i], "secret2", server.sentCode(names[i])).subscribe(reply -> accounts[at] = reply.getResults());
        }
        ObjectWrapper.getInstance().value = accounts[0].getAccessToken(); // logged in as the first

        ScanQrFamilyActivity scan = Robolectric.buildActivity(ScanQrFamilyActivity.class).setup().get();
        // The frame's link carries the second account's member id as userId. The scan must send
        // that account a friend application, show the success toast and finish.
        scan.onFrame(picture("https://www.qrdownload.example/app/download.html?userId=" + accounts[1].getMemberId()));
        String applied = scan.getString(R.string.str_please_input_legal_friend_apply_success);
        waitFor(() -> applied.equals(ShadowToast.getTextOfLatestToast()));
        // waitFor does not throw, so the server is always stopped here, before any assertion can
        // fail.
        server.stop();

        assertEquals(applied, ShadowToast.getTextOfLatestToast());
        assertTrue(scan.isFinishing());
    }

    @Test
    public void familyScanRefusesIdsThatAreNotAPositiveNumber() throws Exception {
        // Each frame gets a fresh screen so that each toast comes from a single onFrame call. No
        // server is started and no token is set here. The three links cover a non-numeric id (bo),
        // an all-zero id (000) and a link without userId, and each expects its own toast.
        ScanQrFamilyActivity scan = Robolectric.buildActivity(ScanQrFamilyActivity.class).setup().get();
        scan.onFrame(picture("https://www.qrdownload.example/app/download.html?userId=bo"));
        // Running the tasks already due on the main looper lets any toast that onFrame queued show
        // before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals(scan.getString(R.string.str_family_friend_no_login), ShadowToast.getTextOfLatestToast());

        scan = Robolectric.buildActivity(ScanQrFamilyActivity.class).setup().get();
        scan.onFrame(picture("https://www.qrdownload.example/app/download.html?userId=000"));
        ShadowLooper.idleMainLooper();
        assertEquals(scan.getString(R.string.str_please_input_legal_friend_id), ShadowToast.getTextOfLatestToast());

        scan = Robolectric.buildActivity(ScanQrFamilyActivity.class).setup().get();
        scan.onFrame(picture("https://www.qrdownload.example/app/download.html"));
        ShadowLooper.idleMainLooper();
        assertEquals(scan.getString(R.string.str_qr_code_error), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Prepares the phone for ring scans: it grants the two Bluetooth permissions, turns the shadow
     * adapter on or off as asked, and enables GPS. Between the two ring scan tests only the
     * Bluetooth state differs.
     */
    private static void phone(boolean bluetoothOn) {
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(
                "android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN");
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(bluetoothOn);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @Test
    public void scannedRingCodeConnectsToItsRing() throws Exception {
        phone(true);
        ScanQrMlActivity scan = Robolectric.buildActivity(ScanQrMlActivity.class).setup().get();
        // The ring code writes its mac with dashes. The connect must target the colon form with
        // name R1, so the screen converts the separators.
        scan.onFrame(picture("https://www.ring.example/bind?name=R1&mac=AA-BB-CC-DD-EE-01"));
        ShadowLooper.idleMainLooper();

        // The current device is the one the scan bound; dropScannedRing unbinds it after the test.
        BleDevice device = DeviceConnectService.getInstance().getCurrentDevice();
        assertEquals("AA:BB:CC:DD:EE:01", device.bleMac);
        assertEquals("R1", device.bleName);
        assertTrue(scan.isFinishing());
    }

    @Test
    public void scanWithBluetoothOffAsksForItAndStaysOpen() throws Exception {
        phone(false);
        ScanQrMlActivity scan = Robolectric.buildActivity(ScanQrMlActivity.class).setup().get();
        scan.onFrame(picture("https://www.ring.example/bind?name=R2&mac=AA-BB-CC-DD-EE-02"));
        ShadowLooper.idleMainLooper();

        // With Bluetooth off, the screen shows a dialog and stays open. The device check allows
        // null or another device, but never the scanned address.
        Dialog asked = ShadowDialog.getLatestDialog();
        assertTrue(asked != null && asked.isShowing());
        assertFalse(scan.isFinishing());
        BleDevice device = DeviceConnectService.getInstance().getCurrentDevice();
        assertTrue(device == null || !"AA:BB:CC:DD:EE:02".equals(device.bleMac));
    }

    @Test
    public void cameraFrameOfARingCodeConnectsToItsRing() throws Exception {
        phone(true);
        ScanQrCodeActivity scan = Robolectric.buildActivity(ScanQrCodeActivity.class).setup().get();
        Bitmap frame = picture("https://www.ring.example/bind?name=R3&mac=AA-BB-CC-DD-EE-03");
        // the camera's NV21 preview: the luminance plane, then the colour plane
        byte[] nv21 = new byte[300 * 300 * 3 / 2];
        // Filling every byte with 128 first leaves the colour plane neutral. The loop then
        // overwrites only the first 300 × 300 bytes, the luminance plane, with each pixel's red
        // value, which equals its grey level for pure black and white.
        java.util.Arrays.fill(nv21, (byte) 128);
        for (int i = 0; i < 300 * 300; i++) {
            nv21[i] = (byte) (Color.red(frame.getPixel(i % 300, i / 300)));
        }
        // The preview size is set to 300 by 300 on Robolectric's camera so that the view reads the
        // byte array at the frame's real size.
        Camera camera = Camera.open();
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(300, 300);
        camera.setParameters(parameters);
        ZXingView view = scan.findViewById(R.id.scanView);
        // onPreviewFrame is called directly with the built frame, in place of a running camera
        // preview.
        view.onPreviewFrame(nv21, camera);
        ShadowLooper.idleMainLooper();

        // As in scannedRingCodeConnectsToItsRing, the dashed mac must come back in colon form
        // together with the ring's name.
        BleDevice device = DeviceConnectService.getInstance().getCurrentDevice();
        assertEquals("AA:BB:CC:DD:EE:03", device.bleMac);
        assertEquals("R3", device.bleName);
        assertTrue(scan.isFinishing());
    }
}
