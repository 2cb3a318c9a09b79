/*
 * Covers voucher accounts reached through the profile: adding one by typing or by scanning a QR
 * picture, seeing its details and deleting it, and the refusals for unknown and blocked keys. It
 * also covers the list adapter's reuse of rows and paying an order with an account. The helpers
 * voucherAccounts and type bring a signed-in Phone to the list and through the add dialog, and
 * picture writes the image files given to the camera step. Results are read from the text
 * Phone.step returns, from dialog views, and from App's session favorites, which must follow each
 * addition and removal.
 */
package com.quanenor.tma.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.quanenor.lib.api.http.type.Address;
import com.quanenor.lib.api.model.VoucherAccount;
import com.quanenor.lib.api.model.VoucherApi;
import com.quanenor.tma.Phone;
import com.quanenor.tma.StandIns;
import com.quanenor.tma.application.App;
import com.quanenor.tma.ui.adapter.VoucherAccountAdapter;
import com.quanenor.tma.warszawasimtaxi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import standin.BackendServer;
import standin.TaxiServer;

/** Voucher accounts from the profile, typed or scanned, against the voucher service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VoucherAccountsTest {
    @Before
    public void setUp() throws Exception {
        StandIns.start();
    }

    @After
    public void tearDown() {
        StandIns.stop();
    }

    /**
     * Signs in, picks basic mode and walks from the profile to the voucher accounts list, the
     * screen the flow tests start from.
     */
    private static Phone voucherAccounts() throws Exception {
        Phone phone = StandIns.signedIn("48500100200");
        phone.step("tap basic_btn");
        phone.step("tap my_profile_btn");
        phone.step("tap voucher_accounts_btn");
        return phone;
    }

    /**
     * Opens the add dialog, types the key and confirms. The one-second wait lets the verification
     * answer arrive, so the returned text holds either the account's details or an error.
     */
    private static String type(Phone phone, String key) throws Exception {
        phone.step("tap add_voucher_account_btn");
        phone.step("type qr_code_et " + key);
        phone.step("tap right_bottom_btn");
        return phone.step("wait 1");
    }

    @Test
    public void addTypedAccountSeeDetailsAndDeleteIt() throws Exception {
        Phone phone = voucherAccounts();
        String details = type(phone, "1234567890123456");
        // The 16-digit key is shown in groups of four, and the city comes from the account's
        // corporate. details is passed as the message so that a failure prints what was on screen.
        assertTrue(details, details.contains("1234-5678-9012-3456") && details.contains("Kraków"));
        // The dialog's image must have been filled; BackendServer.voucher puts a voucher/qr URL
        // for the key in each account it returns.
        assertNotNull(((ImageView) phone.dialog().findViewById(R.id.imageView)).getDrawable());
        assertTrue(phone.step("tap Add").contains("Acme Sp. z o.o."));
        phone.step("tap Acme Sp. z o.o.");
        phone.step("tap Delete");
        assertTrue(phone.step("tap YES").contains("No voucher accounts"));
        // Removing the only account must leave both the empty-list text and no session favorites.
        assertTrue(App.getInstance().getSessionFavorites().isEmpty());
    }

    @Test
    public void unknownAndBlockedAccountsAreRefusedAndABlockedOneIsDropped() throws Exception {
        Phone phone = voucherAccounts();
        // A key not in the voucher data gets status 2 for every corporate in
        // BackendServer.voucher, which the app shows as unknown.
        assertTrue(type(phone, "9999999999999999").contains("Unknown voucher account."));
        phone.step("tap OK");
        type(phone, "6543210987654321");
        phone.step("tap Add");
        phone.step("wait 1");
        // Blocking after the add makes BackendServer answer status 3 for every corporate, so
        // reopening the list must drop the account from the screen and from the favorites. Typing
        // the key again gets 3, not 2, hence the city message rather than the unknown one.
        BackendServer.block("6543210987654321");
        phone.step("back");
        phone.step("tap voucher_accounts_btn");
        assertTrue(phone.step("wait 1").contains("No voucher accounts"));
        assertTrue(App.getInstance().getSessionFavorites().isEmpty());
        assertTrue(type(phone, "6543210987654321").contains("not valid in this city"));
    }

    @Test
    public void aRowReusedForAnAvailableAccountIsNotDimmed() throws Exception {
        // Built directly, without a Phone: first an account with status 1, then one with -1, the
        // status BackendServer gives an account valid in a corporate.
        VoucherAccountAdapter adapter = new VoucherAccountAdapter(App.getInstance(), new ArrayList<>());
        for (int status : new int[] {1, -1}) {
            VoucherAccount account = new VoucherAccount(new VoucherApi());
            account.status = status;
            account.company = "Acme Sp. z o.o.";
            adapter.add(account);
        }
        ListView list = new ListView(App.getInstance());
        // The row made for position 0 is passed back as the recycled view for position 1. Whatever
        // styling the status 1 row got must therefore be undone, and the available account's name
        // must be in the normal text colour.
        View row = adapter.getView(1, adapter.getView(0, null, list), list);
        assertEquals(App.getInstance().getResources().getColor(R.color.text_main),
                ((TextView) row.findViewById(R.id.name_tv)).getCurrentTextColor());
    }

    @Test
    public void scannedCodeIsAddedAsIfTyped() throws Exception {
        Phone phone = voucherAccounts();
        phone.step("tap add_voucher_account_btn");
        phone.step("tap scan_btn");
        // A blank page holds no code to decode, so the scanner must stay open and show no toast.
        String blank = phone.step("camera " + picture(null));
        assertTrue(blank, blank.startsWith("== VoucherScannerActivity") && !blank.contains("[toast]"));
        // Left for a notification and come back to, the scanner shows one preview.
        phone.step("push notification_type=order_rating_notification order_id=14 corporate_id=1 order_city=Warszawa order_street=Pulawska");
        phone.step("open 1");
        phone.step("back");
        assertEquals(1, ((ViewGroup) phone.top().findViewById(R.id.activity_configuration_scanner_camera_preview)).getChildCount());
        // The scanned text is JSON whose id is the account key; from here on the flow is the same
        // as for a typed key.
        phone.step("camera " + picture("{\"type\":\"voucher\",\"id\":\"6543210987654321\"}"));
        assertTrue(phone.step("wait 1").contains("6543-2109-8765-4321"));
        phone.step("tap Add");
        // The scanned key must be the first session favorite.
        assertEquals("6543210987654321", App.getInstance().getSessionFavorites().get(0).key);
    }

    @Test
    public void orderIsPaidWithAVoucherAccount() throws Exception {
        Phone phone = voucherAccounts();
        // The account is added and the two backs return to the main screen; the payment choice
        // must then offer it under its company name with the grouped key.
        type(phone, "6543210987654321");
        phone.step("tap Add");
        phone.step("back");
        phone.step("back");
        phone.step("tap new_order_btn");
        phone.step("tap payment_method_btn");
        phone.step("tap voucher_account_tv");
        phone.step("wait 1");
        assertTrue(phone.step("tap Biuro Rachunkowe Nowak").contains("Biuro Rachunkowe Nowak 6543-2109-8765-4321"));
        // The pickup address as the address screens (issue 8) hand it back.
        NewOrderActivity form = (NewOrderActivity) phone.top();
        Address from = new Address();
        from.city = "Warszawa";
        from.street = "Marszałkowska";
        from.houseNumber = "104";
        from.latitude = 52.2319;
        from.longitude = 21.0067;
        form.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("address", from));
        phone.step("tap order_btn");
        phone.step("wait 1");
        // The text TaxiServer gives for the orders command must show the voucher key as the sent
        // order's payment.
        assertTrue(TaxiServer.command("orders").contains(" payment 6543210987654321"));
    }

    /** A PNG of a QR code of the text, or of white paper for null. */
    private static File picture(String text) throws Exception {
        // zxing refuses empty contents, so null still encodes "-" and the matrix is then ignored;
        // 300 is both the code size and the image size.
        BitMatrix m = new QRCodeWriter().encode(text != null ? text : "-", BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                // Set modules become black (0) and the rest white (0xffffff); a null text makes
                // every pixel white.
                image.setRGB(x, y, text != null && m.get(x, y) ? 0 : 0xffffff);
            }
        }
        File file = File.createTempFile("camera", ".png");
        // Removed when the test JVM exits; only the path is handed to the camera step.
        file.deleteOnExit();
        ImageIO.write(image, "png", file);
        return file;
    }
}
