/*
 * Tests a head-store admin's promotions tab against the stub server: the list with its dates,
 * poster and status labels, adding and editing through AddActivityActivity with picture uploads,
 * deleting, opening a promotion, paging, the form checks, failed uploads, and promotions that have
 * vanished from the server. The private helpers at the end do the UI work. promotions opens the
 * tab and waits for rows from ActivityFragment, menu and pickDate drive the toolbar and the date
 * picker fragment, pickPictures and deleteFirstPicture hand picker and viewer results back through
 * Robolectric shadows, and dialogButton and dialogText read the base library's dialog. Results
 * from started screens do not reach their opener by themselves, so the tests call receiveResult
 * wherever a result matters.
 */
package com.garteno.kefubao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.elterel.base.BaseConfig;
import com.elterel.base.activity.ImageShowActivity;
import com.elterel.base.upgrade.UpgradeHelper;
import com.garteno.kefubao.activity.ActivityDetailActivity;
import com.garteno.kefubao.activity.AddActivityActivity;
import com.garteno.kefubao.activity.MainActivity;
import com.garteno.kefubao.activity.WebActivity;
import com.garteno.kefubao.app.AppSession;
import com.garteno.kefubao.base.activity.BaseActivity;
import com.garteno.kefubao.fragment.ActivityFragment;
import com.garteno.kefubao.stubserver.Records;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.yancy.imageselector.ImageSelectorActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

/** The promotions ("活动") of a merchant's admin, through the tab, its rows and AddActivityActivity. */
public class PromotionTest extends Harness {

    /**
     * Status labels come from a dictionary that arrives with a newer dictionary version. The first
     * fetch fails, and the label only appears after a second check, so a failed fetch must not
     * count as done.
     */
    @Test
    public void listShowsDatesTitlePosterAndStatusLabel() throws Exception {
        AppSession.setDictitemVersion(1); // no dictionary at login: it comes with the next version, after the list
        MainActivity main = login("13800000001", "admin123");
        RecyclerView list = promotions(main);
        // Before the dictionary arrives the label is empty, not a raw status code.
        assertEquals("", text(row(list, 0), R.id.tv_approveinfo));
        server.setAppVersion(1, 2, "1.3", "状态字典更新");
        BaseConfig.API_URL = "down"; // the dictionary request gets an HTTP error: the next check asks again
        UpgradeHelper.getInstance().checkUpdate(main);
        await(() -> "系统繁忙，请稍后再试".equals(toast()));
        BaseConfig.API_URL = "api";
        UpgradeHelper.getInstance().checkUpdate(main);
        await(() -> "审核未通过".equals(text(row(list, 0), R.id.tv_approveinfo)));

        View refused = row(list, 0);
        assertEquals("新品香薰试用", text(refused, R.id.tv_title));
        assertEquals("06", text(refused, R.id.tv_start_month));
        assertEquals("20", text(refused, R.id.tv_start_day));
        assertEquals("30", text(refused, R.id.tv_end_day));
        // A promotion without a poster hides the image, and a refused one shows the info icon that
        // opens the reason.
        assertEquals(View.GONE, refused.findViewById(R.id.img_poster).getVisibility());
        assertEquals(View.VISIBLE, refused.findViewById(R.id.iv_info).getVisibility());
        View passed = row(list, 1);
        assertEquals("夏日家居节 全场八折", text(passed, R.id.tv_title));
        assertEquals("审核通过", text(passed, R.id.tv_approveinfo));
        assertEquals("15", text(passed, R.id.tv_end_day));
        ImageView poster = passed.findViewById(R.id.img_poster);
        assertEquals(View.VISIBLE, poster.getVisibility());
        // The poster loads asynchronously, so this waits until a drawable is set.
        await(() -> poster.getDrawable() != null);
    }

    /**
     * Adding with dates, title, text, one cover and two detail pictures stores three attachments
     * and a new record with status 0 and plain dates. Once the result is handed back, the new
     * promotion is the first of three rows.
     */
    @Test
    public void addUploadsThePicturesSavesAndListsIt() throws Exception {
        MainActivity main = login("13800000001", "admin123");
        RecyclerView list = promotions(main);
        menu(main, R.id.action_add);
        AddActivityActivity add = follow(AddActivityActivity.class);
        // pickDate takes months 1 to 12, so 6 means June and this picks 10 June.
        pickDate(add, R.id.tv_start_time, 2024, 6, 10);
        pickDate(add, R.id.tv_end_time, 2024, 6, 20);
        type(add, R.id.et_activity_title, "端午特惠");
        type(add, R.id.et_activity_detail, "到店满百减二十。");
        pickPictures(add, R.id.iv_add_cover, picture("cover.png"));
        pickPictures(add, R.id.iv_add_detail, picture("d1.png"), picture("d2.png"));
        menu(add, R.id.action_done);
        // Saving ends with an acknowledgement dialog whose button reads 知道了, and tapping it
        // finishes the screen.
        await(() -> dialogButton() != null && "知道了".equals(dialogButton().getText().toString()));
        dialogButton().performClick();
        assertTrue(add.isFinishing());

        // Index 2 is the new record, after the two seeded ones.
        Records.Discovery saved = server.discoveries.get(2);
        assertEquals("端午特惠", saved.title);
        assertEquals("到店满百减二十。", saved.maintext);
        // The saved dates keep only the day, as in 2024-06-10.
        assertEquals("2024-06-10", saved.pubstarttime);
        assertEquals("2024-06-20", saved.activeendtime);
        assertEquals("0", saved.status);
        assertTrue(server.attachments.containsKey(saved.coverid));
        // fileid holds the detail attachments as a comma-separated list, here two ids, and each id
        // must be a stored attachment.
        assertEquals(2, saved.fileid.split(",").length);
        for (String id : saved.fileid.split(",")) {
            assertTrue(server.attachments.containsKey(id));
        }

        // Hands the add screen's result to MainActivity, which reloads the list.
        shadowOf(main).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        await(() -> list.getAdapter().getItemCount() == 3 && "端午特惠".equals(text(row(list, 0), R.id.tv_title)));
        assertEquals("10", text(row(list, 0), R.id.tv_start_day));
    }

    /**
     * Editing row 1 opens the form titled 修改活动, filled with that promotion's dates, title, one
     * cover and one detail picture. After a new title and one more detail picture, the record
     * keeps cover 30002, lists the kept id 30002 first and the new upload second, and its status
     * is 0.
     */
    @Test
    public void editComesBackFilledAndSavesTheChanges() throws Exception {
        MainActivity main = login("13800000001", "admin123");
        RecyclerView list = promotions(main);
        row(list, 1).findViewById(R.id.edit).performClick();
        AddActivityActivity edit = follow(AddActivityActivity.class);
        assertEquals("修改活动", edit.getCenterTitle());
        assertEquals("2024-06-01", text(edit, R.id.tv_start_time));
        assertEquals("2024-06-15", text(edit, R.id.tv_end_time));
        assertEquals("夏日家居节 全场八折", text(edit, R.id.et_activity_title));
        assertEquals(1, ((RecyclerView) edit.findViewById(R.id.recycler_view_cover)).getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) edit.findViewById(R.id.recycler_view_detail)).getAdapter().getItemCount());

        type(edit, R.id.et_activity_title, "夏日家居节 全场七折");
        pickPictures(edit, R.id.iv_add_detail, picture("d3.png"));
        saveEdit(edit);

        Records.Discovery saved = server.discoveries.get(0);
        assertEquals("夏日家居节 全场七折", saved.title);
        // The edited promotion was shown as passed, yet its saved status goes back to 0.
        assertEquals("0", saved.status);
        assertEquals("30002", saved.coverid);
        String[] ids = saved.fileid.split(",");
        assertEquals("30002", ids[0]);
        assertTrue(server.attachments.containsKey(ids[1]));
    }

    /**
     * Deleting the only detail picture saves an empty fileid. A second edit deletes the cover and
     * picks a new one, which gets a fresh attachment id while 30002 is sent again as the detail
     * picture.
     */
    @Test
    public void editSendsTheIdsOfThePicturesLeftAndNoneOfTheDeletedOnes() throws Exception {
        MainActivity main = login("13800000001", "admin123");
        RecyclerView list = promotions(main);
        row(list, 1).findViewById(R.id.edit).performClick();
        AddActivityActivity edit = follow(AddActivityActivity.class);
        deleteFirstPicture(edit, R.id.recycler_view_detail);
        saveEdit(edit);
        Records.Discovery saved = server.discoveries.get(0);
        assertEquals("30002", saved.coverid);
        // With no detail pictures left, fileid is an empty string, not null.
        assertEquals("", saved.fileid);

        row(list, 1).findViewById(R.id.edit).performClick(); // the row still holds the detail picture
        edit = follow(AddActivityActivity.class);
        deleteFirstPicture(edit, R.id.recycler_view_cover);
        pickPictures(edit, R.id.iv_add_cover, picture("cover2.png"));
        saveEdit(edit);
        // saved is the same record object, so it now carries the new cover id, which must be
        // stored and differ from 30002.
        assertTrue(server.attachments.containsKey(saved.coverid) && !"30002".equals(saved.coverid));
        assertEquals("30002", saved.fileid);
    }

    /**
     * After MainActivity is recreated, the promotions list of the new fragment must still reload
     * when the add screen returns RESULT_OK. The record is put straight into the server, so only a
     * reload can show it.
     */
    @Test
    public void theShownListIsRefreshedAfterAnAddOnARecreatedMainScreen() {
        ActivityController<MainActivity> main = loginKeepingMain("13800000001", "admin123");
        promotions(main.get());
        main.recreate(); // turned
        ((ViewGroup) main.get().findViewById(R.id.c_tab_layout)).getChildAt(0).performClick();
        // The tab is switched away and back, so the list belongs to the fragment of the recreated
        // activity.
        RecyclerView list = promotions(main.get());
        Records.Discovery added = new Records.Discovery();
        added.discoveryid = "50003";
        added.merchantid = "20001";
        added.title = "会员日";
        added.pubstarttime = added.activestarttime = "2024-07-01 00:00:00";
        added.pubendtime = added.activeendtime = "2024-07-02 00:00:00";
        server.discoveries.add(added);
        menu(main.get(), R.id.action_add);
        // The add screen never runs; its start intent is answered with RESULT_OK and no data, and
        // that alone has to trigger the reload.
        shadowOf(main.get()).receiveResult(shadowOf(main.get()).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        await(() -> list.getAdapter().getItemCount() == 3 && "会员日".equals(text(row(list, 0), R.id.tv_title)));
    }

    /**
     * Deleting row 0 after confirming leaves only record 50001, which becomes the only row.
     */
    @Test
    public void deleteAfterConfirmRemovesTheRow() {
        MainActivity main = login("13800000001", "admin123");
        RecyclerView list = promotions(main);
        row(list, 0).findViewById(R.id.delete).performClick();
        assertEquals("确认删除活动信息？", dialogText(com.elterel.base.R.id.base_dialog_message));
        dialogButton().performClick();
        await(() -> "删除成功".equals(toast()));
        assertEquals(1, server.discoveries.size());
        assertEquals("50001", server.discoveries.get(0).discoveryid);
        await(() -> "夏日家居节 全场八折".equals(text(row(list, 0), R.id.tv_title)));
        assertEquals(1, list.getAdapter().getItemCount());
    }

    /**
     * A promotion with a link opens WebActivity on that link, the refused promotion's info icon
     * shows its reason, and the passed promotion without a link opens ActivityDetailActivity,
     * whose list has three parts with the body text second.
     */
    @Test
    public void openShowsTheDetailTheWebPageOrTheRejectionReason() {
        Records.Discovery linked = new Records.Discovery();
        linked.discoveryid = "50003";
        linked.merchantid = "20001";
        linked.title = "会员日";
        linked.originallink = "http://example.com/vip";
        linked.status = "1";
        linked.pubstarttime = linked.activestarttime = "2024-07-01 00:00:00";
        linked.pubendtime = linked.activeendtime = "2024-07-02 00:00:00";
        server.discoveries.add(linked);
        MainActivity main = login("13800000001", "admin123");
        RecyclerView list = promotions(main);

        row(list, 0).performClick();
        WebActivity web = follow(WebActivity.class);
        assertEquals("http://example.com/vip", shadowOf((WebView) web.findViewById(R.id.wv)).getLastLoadedUrl());

        row(list, 1).findViewById(R.id.iv_info).performClick();
        assertEquals("活动图片缺失，请补充海报后重新提交。", dialogText(com.elterel.base.R.id.base_dialog_message));

        row(list, 2).performClick();
        ActivityDetailActivity detail = follow(ActivityDetailActivity.class);
        assertEquals("夏日家居节 全场八折", text(detail, R.id.tv_title));
        assertEquals("06", text(detail, R.id.tv_start_month));
        assertEquals("15", text(detail, R.id.tv_end_day));
        RecyclerView parts = detail.findViewById(R.id.recycler_view);
        // Three parts, and the body text is at position 1.
        assertEquals(3, parts.getAdapter().getItemCount());
        assertEquals("6月1日至6月15日，到店全场商品八折，会员再享积分双倍。",
                text(parts.findViewHolderForAdapterPosition(1).itemView, R.id.tv_content));
    }

    /**
     * Twenty extra records fill the first page. Scrolling to the bottom loads the next page with
     * the two seeded ones, 22 rows in all, and the older seeded promotion is last at index 21.
     */
    @Test
    public void listLoadsTheNextPageAtTheBottom() {
        for (int i = 1; i <= 20; i++) {
            Records.Discovery d = new Records.Discovery();
            // Ids are "6" + (1000 + i): i = 1 gives "6" + 1001 = "61001", and i = 20 gives
            // "61020".
            d.discoveryid = "6" + (1000 + i);
            d.merchantid = "20001";
            d.title = "活动" + i;
            d.pubstarttime = d.activestarttime = "2024-08-01 00:00:00";
            d.pubendtime = d.activeendtime = "2024-08-31 00:00:00";
            server.discoveries.add(d);
        }
        MainActivity main = login("13800000001", "admin123");
        RecyclerView list = promotions(main);
        await(() -> list.getAdapter().getItemCount() == 20);
        // Scrolling far past the end reaches the bottom, which asks for the next page.
        list.scrollBy(0, 100000);
        await(() -> list.getAdapter().getItemCount() == 22);
        // Scrolls again so the last row is laid out before it is read.
        list.scrollBy(0, 100000);
        await(() -> "夏日家居节 全场八折".equals(text(row(list, 21), R.id.tv_title)));
    }

    /**
     * The form messages come in order: no start date, end date tapped before the start, end before
     * start (which clears the end), no end date, no title, title over 32 characters, no cover, and
     * no detail or link, with no dialog shown yet. Then, with a link entered, the upload fails in
     * two ways and no promotion is saved.
     */
    @Test
    public void addRefusesAnIncompleteFormOrAFailedUploadAndSavesNothing() throws Exception {
        AddActivityActivity add = open(AddActivityActivity.class);
        menu(add, R.id.action_done);
        assertEquals("请选择发布时间", toast());
        click(add, R.id.tv_end_time);
        assertEquals("请先选择发布时间", toast());
        pickDate(add, R.id.tv_start_time, 2024, 6, 10);
        pickDate(add, R.id.tv_end_time, 2024, 6, 5);
        assertEquals("开始时间不能晚于下架时间", toast());
        assertEquals("请选择结束时间", text(add, R.id.tv_end_time));
        menu(add, R.id.action_done);
        assertEquals("请选择下架时间", toast());
        pickDate(add, R.id.tv_end_time, 2024, 6, 20);
        menu(add, R.id.action_done);
        assertEquals("请输入活动标题", toast());
        // The title has 33 characters, one over the limit of 32.
        type(add, R.id.et_activity_title, "一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一二三");
        menu(add, R.id.action_done);
        assertEquals("活动标题长度要求32为以内", toast());
        type(add, R.id.et_activity_title, "端午特惠");
        menu(add, R.id.action_done);
        assertEquals("请添加活动封面", toast());
        pickPictures(add, R.id.iv_add_cover, picture("cover.png"));
        menu(add, R.id.action_done);
        assertEquals("请输入活动详情或链接", toast());
        // The form refused before any confirm dialog, so none is showing.
        assertNull(dialogButton());

        type(add, R.id.et_activity_url, "http://example.com/dw");
        BaseConfig.UPLOAD_URL = server.baseUrl() + "nothing"; // an HTTP error gives no attachment id
        menu(add, R.id.action_done);
        await(() -> "上传附件失败，请重试".equals(toast()));
        // The failed upload leaves only the two seeded promotions.
        assertEquals(2, server.discoveries.size());
        // Clears the toasts, so the wait below sees the second failure's toast and not the first
        // one.
        ShadowToast.reset();
        // Port 1 on the loopback address normally refuses connections, which gives a connection
        // failure instead of an HTTP error.
        BaseConfig.UPLOAD_URL = "http://127.0.0.1:1/upload";
        menu(add, R.id.action_done);
        await(() -> "上传附件失败，请重试".equals(toast()));
        // The last dialog must no longer be showing after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(2, server.discoveries.size());
        // The failed uploads added nothing, and the attachments still number three.
        assertEquals(3, server.attachments.size());
    }

    /**
     * A promotion removed from the server after the list loaded gets the answer 活动不存在 for both
     * delete and save, and the list and the form stay as they were.
     */
    @Test
    public void aPromotionGoneFromTheServerIsNeitherDeletedNorSaved() {
        MainActivity main = login("13800000001", "admin123");
        RecyclerView list = promotions(main);
        // Locks the server object while its list changes, since the stub server may be handling
        // requests on another thread.
        synchronized (server) {
            // Index 1 is the record behind row 0, so the delete below targets a promotion the
            // server no longer has.
            server.discoveries.remove(1);
        }
        row(list, 0).findViewById(R.id.delete).performClick();
        dialogButton().performClick();
        await(() -> "活动不存在".equals(toast()));
        assertEquals(2, list.getAdapter().getItemCount());

        synchronized (server) {
            server.discoveries.clear();
        }
        ShadowToast.reset();
        // Row 1 still holds its promotion, so the form opens filled even though the server is
        // empty.
        row(list, 1).findViewById(R.id.edit).performClick();
        AddActivityActivity edit = follow(AddActivityActivity.class);
        menu(edit, R.id.action_done);
        dialogButton().performClick();
        await(() -> "活动不存在".equals(toast()));
        assertFalse(edit.isFinishing());
        assertTrue(server.discoveries.isEmpty());
    }

    /** Opens the tab "活动" and waits for its first rows. */
    private static RecyclerView promotions(MainActivity main) {
        ((ViewGroup) main.findViewById(R.id.c_tab_layout)).getChildAt(1).performClick();
        // The title check confirms the tab switch happened before the fragment is looked up.
        assertEquals("活动", main.getCenterTitle());
        RecyclerView list = fragment(main).getRecyclerView();
        // Waits for adapter items and for laid-out children alike, since rows are read as child
        // views.
        await(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        return list;
    }

    /**
     * Finds the promotions fragment among the attached ones and fails if the tab has not created
     * it.
     */
    private static ActivityFragment fragment(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ActivityFragment) {
                return (ActivityFragment) f;
            }
        }
        throw new AssertionError("no ActivityFragment");
    }

    /** Taps a toolbar action. */
    private static void menu(BaseActivity activity, int id) {
        // Runs the tasks queued on the main looper first, so a menu built by a posted task is in
        // place before the item is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        MenuItem item = activity.getToolbar().getMenu().findItem(id);
        assertNotNull(item);
        // performIdentifierAction would also fire a hidden item, so visibility is checked to match
        // what a user could tap.
        assertTrue(item.isVisible());
        activity.getToolbar().getMenu().performIdentifierAction(id, 0);
    }

    /** Taps a date field and picks the date (month 1-12) in the DatePickerDialog it opens. */
    private static void pickDate(AddActivityActivity add, int field, int year, int month, int day) {
        click(add, field);
        // The date picker is a platform fragment, and running pending transactions makes it
        // findable by its tag at once.
        add.getFragmentManager().executePendingTransactions();
        DatePickerDialog picker = (DatePickerDialog) add.getFragmentManager().findFragmentByTag("Datepickerdialog");
        assertNotNull(picker);
        // The listener takes a zero-based month, so month - 1 turns June, 6, into 5.
        picker.getOnDateSetListener().onDateSet(picker, year, month - 1, day);
        picker.dismiss();
        // Runs the dismissal, so the next pickDate does not find this dialog under the same tag.
        add.getFragmentManager().executePendingTransactions();
    }

    /** Saves an edited promotion: done, confirm, and the acknowledgement that closes the screen. */
    private static void saveEdit(AddActivityActivity edit) {
        menu(edit, R.id.action_done);
        // An edit asks for confirmation first; the acknowledgement follows once the server
        // answers.
        dialogButton().performClick();
        await(() -> dialogButton() != null && "知道了".equals(dialogButton().getText().toString()));
        dialogButton().performClick();
        assertTrue(edit.isFinishing());
    }

    /** Opens the first picture of a grid in the viewer, deletes it there and hands the viewer's result back. */
    private static void deleteFirstPicture(AddActivityActivity edit, int grid) {
        row(edit.findViewById(grid), 0).performClick();
        // The viewer runs for real, started from the intent the edit screen used to open it.
        ImageShowActivity show = open(ImageShowActivity.class, started(ImageShowActivity.class));
        MyPageTest.tapMenu(show, "删除");
        // Handing back the viewer's delete result makes the edit screen drop the picture, which
        // leaves the grid empty.
        shadowOf(edit).receiveResult(show.getIntent(), shadowOf(show).getResultCode(), shadowOf(show).getResultIntent());
        assertEquals(0, ((RecyclerView) edit.findViewById(grid)).getAdapter().getItemCount());
    }

    /** Taps an add-picture button and hands the picker's choice back. */
    private static void pickPictures(AddActivityActivity add, int button, String... paths) {
        click(add, button);
        // The picker is never run; only its start intent is checked and answered.
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(ImageSelectorActivity.class.getName(), pick.getComponent().getClassName());
        // Uses the same result key as MyPageTest.pickImages.
        Intent result = new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(paths)));
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, result);
    }

    private static String picture(String name) throws Exception {
        // Writes into the app's cache dir under the given name, replacing any earlier file of that
        // name, and returns the path.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** The positive button of the latest dialog (com.elterel.base MaterialDialog). */
    private static TextView dialogButton() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null while no dialog is showing, so await conditions can test it before the
        // dialog appears.
        return dialog == null || !dialog.isShowing() ? null
                : (TextView) dialog.findViewById(com.elterel.base.R.id.base_dialog_positive);
    }

    private static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

}
