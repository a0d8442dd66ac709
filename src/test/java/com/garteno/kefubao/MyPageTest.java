/*
 * Covers the tab "我的" for a head-store admin, a branch-store admin and a plain agent, checking
 * which rows MyFragment shows for each, and checks the QR code screen by decoding its bitmap with
 * ZXing. The static helpers are shared with the other My*Test classes and PromotionTest. myTab
 * opens the tab, fill and tapMenu act on form fields and toolbar actions, returnTo and pickImages
 * feed activity results back through Robolectric shadows, and awaitPicture watches Glide's request
 * tag. myTab, tapMenu, returnTo and awaitPicture wait through await until the UI catches up, so
 * they can be called straight after the action that starts the work.
 */
package com.garteno.kefubao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elterel.base.BaseConfig;
import com.elterel.base.encrypt.EncryptInterface;
import com.elterel.base.util.ACache;
import com.elterel.base.view.FormEditView;
import com.garteno.kefubao.activity.EWMActivity;
import com.garteno.kefubao.activity.MainActivity;
import com.garteno.kefubao.fragment.MyFragment;
import com.garteno.kefubao.stubserver.Records.Agent;
import com.garteno.kefubao.stubserver.Records.Merchant;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** The tab "我的" and the QR code; the helpers here serve every My*Test. */
public class MyPageTest extends Harness {

    /** Taps the tab "我的" and gives MyFragment's view. */
    static View myTab(MainActivity main) {
        ((ViewGroup) main.findViewById(R.id.c_tab_layout)).getChildAt(2).performClick();
        // A one-slot array lets the lambda hand the view out, because a lambda can only capture
        // effectively final locals; the view is stored inside the filter, so it is the one from
        // the check that succeeds.
        View[] page = new View[1];
        // Right after the click the fragment may not be attached or may not have built its view
        // yet, so this waits until a MyFragment with a non-null view exists; a MyFragment whose
        // view is still null does not count.
        await(() -> main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MyFragment && (page[0] = f.getView()) != null).count() > 0);
        return page[0];
    }

    /** Types into the edit field of a FormEditView. */
    static void fill(Activity activity, int id, String text) {
        ((FormEditView) activity.findViewById(id)).getEditText().setText(text);
    }

    /** Taps the title-bar action with this title. */
    static void tapMenu(Activity activity, String title) {
        // The toolbar menu can be filled after the screen starts, so this waits for at least one
        // item; without the wait an empty menu would fall straight through to the AssertionError.
        await(() -> ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().size() > 0);
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            // contentEquals compares with the item's CharSequence title, which need not be a
            // String; the first matching item fires and any later item with the same title is
            // ignored.
            if (title.contentEquals(menu.getItem(i).getTitle())) {
                // Fires the item by its id, as a tap on it would.
                menu.performIdentifierAction(menu.getItem(i).getItemId(), 0);
                return;
            }
        }
        // Reached only when no item has this title, so a renamed action fails the test here and
        // names the title it looked for.
        throw new AssertionError("no action " + title);
    }

    /** Waits until screen finishes and hands its result back to the activity that opened it. */
    static void returnTo(Activity opener, Activity screen) {
        // The result code and intent are only final once the screen is finishing, so handing them
        // back earlier could deliver a default result instead of the real one.
        await(screen::isFinishing);
        // The opener's shadow receives the result and matches it to the request by the intent the
        // screen was started with, which runs the opener's onActivityResult; Robolectric does not
        // pass the result on by itself.
        shadowOf(opener).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** Waits until Glide (3.x: the view's tag is its GenericRequest) has put the picture of url into view. */
    static void awaitPicture(ImageView view, String url) {
        await(() -> {
            try {
                // The tag is read by reflection through field(), because the model and status of
                // Glide 3's request are not reachable otherwise.
                Object request = view.getTag();
                // Both checks are needed: the tag may still hold an earlier request for another
                // url, and a matching request only counts once its status prints as COMPLETE.
                return request != null && url.equals(field(request, "model"))
                        && "COMPLETE".equals(String.valueOf(field(request, "status")));
            } catch (Exception e) {
                // A reflection failure is rethrown as an AssertionError instead of being treated
                // as false, so a tag of the wrong kind fails at once.
                throw new AssertionError(e);
            }
        });
    }

    /** Hands the image picker's result (new PNG files) back, as a user's choice in the picker. */
    static void pickImages(Activity opener, Intent pickerIntent, int count) throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Each picture goes to a fresh temp file, so repeated calls never overwrite earlier
            // picks.
            File file = File.createTempFile("pick", ".png");
            // Widths 8, 9, 10 and so on, plus colours that differ in the blue byte, make every
            // picture distinct; for example, with count 2 the second file holds a 9x8 bitmap
            // filled with 0xFF00AA01.
            Bitmap bitmap = Bitmap.createBitmap(8 + i, 8, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(0xFF00AA00 + i);
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless and ignores the quality argument; 100 only fills the parameter.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            paths.add(file.getPath());
        }
        // The picker itself never runs; its answer is faked as RESULT_OK with the paths under
        // select_result, the same key PromotionTest.pickPictures uses.
        shadowOf(opener).receiveResult(pickerIntent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
    }

    /**
     * The seeded admin of the head store sees name, role, store name in brackets, company phone
     * and an address cut short with an ellipsis, plus both management rows.
     */
    @Test
    public void adminOfHeadStoreSeesCompanyAndManagementRows() {
        View page = myTab(login("13800000001", "admin123"));
        assertEquals("店长陈静", text(page, R.id.tv_name));
        assertEquals("管理员", text(page, R.id.tv_status));
        assertEquals("(悦享生活馆)", text(page, R.id.tv_store));
        assertEquals("0571-88886666", text(page, R.id.company_phone));
        assertEquals("杭州市上城区延安路2...", text(page, R.id.company_address));
        assertEquals(View.VISIBLE, page.findViewById(R.id.company_layout).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.fev_branch_store_manager).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.fev_customer_service_manager).getVisibility());
    }

    /**
     * When the merchant query fails, the page shows the busy message, and tapping the company rows
     * must then start no screen.
     */
    @Test
    public void companyRowsDoNothingUntilTheMerchantIsLoaded() {
        MainActivity main = login("13800000001", "admin123");
        // Empties the cached merchant, so the page has none loaded when the query fails.
        ACache.get().put("merchant_info", "");
        BaseConfig.API_URL = "down"; // the merchant query gets an HTTP error
        View page = myTab(main);
        await(() -> "系统繁忙，请稍后再试".equals(toast()));
        page.findViewById(R.id.company_name).performClick();
        page.findViewById(R.id.company_phone).performClick();
        // getNextStartedActivity gives null when nothing was started, so neither tap may have
        // opened a screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * The QR code must encode the head store's merchant id 20001.
     */
    @Test
    public void qrCodeShowsTheMerchantsCode() throws Exception {
        myTab(login("13800000001", "admin123")).findViewById(R.id.fev_qrcode).performClick();
        EWMActivity ewm = follow(EWMActivity.class);
        Bitmap code = ((BitmapDrawable) ((ImageView) ewm.findViewById(R.id.img_qrcode)).getDrawable()).getBitmap();
        // getPixels fills the array row by row with a stride equal to the width, which is the
        // layout RGBLuminanceSource expects.
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        // HybridBinarizer turns luminance into black and white before QRCodeReader finds the
        // symbol; decode throws if it finds no code, and that fails the test.
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)));
        assertEquals("20001", new QRCodeReader().decode(image).getText());
    }

    /**
     * Adds a branch store under merchant 20001 with its own admin, so the tab can be checked for a
     * store that has a parent.
     */
    @Test
    public void adminOfBranchStoreSeesAgentsButNotBranchStores() {
        Merchant branch = new Merchant();
        branch.merchantid = "20002";
        branch.mername = "悦享生活馆（苏州店）";
        branch.parentmerchantid = "20001";
        branch.adminid = "10009";
        server.merchants.add(branch);
        Agent admin = new Agent();
        admin.userid = "10009";
        admin.servnum = "13900000009";
        // The stored password is the desEncryptData form of the plain text, matching how the
        // subaccount test reads agent passwords back.
        admin.password = EncryptInterface.desEncryptData("branch123");
        admin.nickname = "周店长";
        admin.merchantid = "20002";
        admin.isadmin = "1";
        admin.imacct = "kf10009";
        admin.impwd = "im10009pw";
        server.agents.add(admin);

        // A branch admin keeps the admin role and the agent management row, but the branch store
        // row is hidden.
        View page = myTab(login("13900000009", "branch123"));
        assertEquals("管理员", text(page, R.id.tv_status));
        assertEquals("(悦享生活馆（苏州店）)", text(page, R.id.tv_store));
        assertEquals(View.VISIBLE, page.findViewById(R.id.fev_customer_service_manager).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.fev_branch_store_manager).getVisibility());
    }

    /**
     * A plain agent has the agent role and sees neither the company block nor the branch store
     * block.
     */
    @Test
    public void agentSeesNoCompanyOrManagementRows() {
        View page = myTab(login("13800000002", "kefu123"));
        assertEquals("客服小王", text(page, R.id.tv_name));
        assertEquals("客服", text(page, R.id.tv_status));
        assertEquals(View.GONE, page.findViewById(R.id.company_layout).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.linear_branch_store).getVisibility());
    }
}
