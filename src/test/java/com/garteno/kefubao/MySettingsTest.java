/*
 * Tests the working time screen, cache clearing, the voice and vibration switches for incoming
 * messages, and the version check with download and install, logged in as the head-store admin or
 * as a plain agent. The private helpers act on ShadowDialog.getLatestDialog, so each one works on
 * whichever dialog opened last: choose taps a row in the base dialog's list, pickTime sets and
 * confirms a TimePickerDialog, and confirmDialog taps the base dialog's positive button. Effects
 * on the server are checked on the stub server's agent records after the screen finishes.
 */
package com.garteno.kefubao;

import static com.garteno.kefubao.ConsultTest.says;
import static com.garteno.kefubao.MyPageTest.myTab;
import static com.garteno.kefubao.MyPageTest.tapMenu;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;
import android.view.ViewGroup;
import android.widget.ListView;

import com.elterel.base.util.ACache;
import com.elterel.base.util.FileUtil;
import com.garteno.kefubao.activity.MainActivity;
import com.garteno.kefubao.activity.my.AboutActivity;
import com.garteno.kefubao.activity.my.SettingsActivity;
import com.garteno.kefubao.activity.my.WorkTimeActivity;
import com.garteno.kefubao.app.AppSession;
import com.garteno.kefubao.stubserver.Records.Agent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Working time and settings. */
public class MySettingsTest extends Harness {

    /** Picks item position of the SingleChoiceDialog just shown. */
    private static void choose(int position) {
        // The single-choice list is the first child of the base dialog's content area. Its rows
        // must already be laid out, because getChildAt(position) returns null for a row that has
        // not been created.
        ListView items = (ListView) ((ViewGroup) ShadowDialog.getLatestDialog()
                .findViewById(com.elterel.base.R.id.base_dialog_content)).getChildAt(0);
        // performItemClick runs the list's item click listener and passes the position as the row
        // id as well.
        items.performItemClick(items.getChildAt(position), position, position);
    }

    /** Sets the time in the time picker just shown and confirms it. */
    private static void pickTime(int hour, int minute) {
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // updateTime only moves the picker; the time is delivered when the positive button is
        // clicked.
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static void confirmDialog() {
        // Works only for dialogs from com.elterel.base; a platform dialog has no such view, so
        // findViewById would return null.
        ShadowDialog.getLatestDialog().findViewById(com.elterel.base.R.id.base_dialog_positive).performClick();
    }

    /**
     * The admin's seeded working time reads 09:00 to 18:00, online. After choosing offline and a
     * new time span, the agent record holds exactly one span with the new times.
     */
    @Test
    public void workingTimeAndStatusAreSaved() {
        MainActivity main = login("13800000001", "admin123");
        myTab(main).findViewById(R.id.work_time).performClick();
        WorkTimeActivity work = follow(WorkTimeActivity.class);
        // The fields are filled from a server reply, so this waits for the start time before
        // reading the other fields.
        await(() -> "09:00".equals(text(work, R.id.fev_start_time)));
        assertEquals("18:00", text(work, R.id.fev_end_time));
        assertEquals("在线", text(work, R.id.fev_online));

        click(work, R.id.fev_online);
        // Position 2 is the third choice: it shows 离线 and is saved as online "2".
        choose(2);
        assertEquals("离线", text(work, R.id.fev_online));
        click(work, R.id.fev_start_time);
        pickTime(8, 30);
        // After a new start time, the end field shows its prompt again and has to be picked anew.
        assertEquals("请选择结束时间", text(work, R.id.fev_end_time));
        click(work, R.id.fev_end_time);
        // 17:05 checks that a single-digit minute is padded to two digits.
        pickTime(17, 5);
        assertEquals("17:05", text(work, R.id.fev_end_time));
        tapMenu(work, "完成");
        await(work::isFinishing);
        assertEquals("设置成功", toast());

        Agent admin = server.agents.get(0);
        assertEquals("2", admin.online);
        assertEquals(1, admin.timelist.size());
        assertEquals("60001", admin.timelist.get(0).timeid);
        assertEquals("08:30", admin.timelist.get(0).starttime);
        assertEquals("17:05", admin.timelist.get(0).endtime);
    }

    /**
     * The agent's status reads 自动. Pressing done with no times is refused, an end equal to the
     * start is refused and clears the end, and the agent record gets no time span.
     */
    @Test
    public void endBeforeStartIsRefused() {
        login("13800000002", "kefu123");
        WorkTimeActivity work = open(WorkTimeActivity.class);
        await(() -> "自动".equals(text(work, R.id.fev_online)));
        tapMenu(work, "完成");
        assertEquals("请选择开始时间", toast());
        click(work, R.id.fev_start_time);
        pickTime(9, 0);
        click(work, R.id.fev_end_time);
        // 09:00 to 09:00 is refused too, so the end must come strictly after the start.
        pickTime(9, 0);
        assertEquals("开始时间不能晚于结束时间", toast());
        tapMenu(work, "完成");
        // The refused end was cleared, so done now asks for an end time.
        assertEquals("请选择结束时间", toast());
        assertFalse(work.isFinishing());
        // The second seeded agent's time list is still empty, so nothing reached the server.
        assertTrue(server.agents.get(1).timelist.isEmpty());
    }

    /**
     * A 2048-byte file under FileUtil.FILE_ROOT is shown as 2.00KB (2048 / 1024 = 2, with two
     * decimals). Clearing deletes it, removes the cached merchant and resets the label to 0B; a
     * second clear only reports that there is no cache.
     */
    @Test
    public void cacheIsMeasuredAndCleared() throws Exception {
        MainActivity main = login("13800000001", "admin123");
        File left = new File(FileUtil.FILE_ROOT, "kefubao.apk");
        // The root may not exist yet, and without mkdirs the FileOutputStream would throw.
        left.getParentFile().mkdirs();
        // The file is written before the settings screen opens, so the size it measures includes
        // it.
        try (FileOutputStream out = new FileOutputStream(left)) {
            out.write(new byte[2048]);
        }
        myTab(main).findViewById(R.id.settings).performClick();
        SettingsActivity settings = follow(SettingsActivity.class);
        assertEquals("2.00KB", text(settings, R.id.clear_cache));
        click(settings, R.id.clear_cache);
        confirmDialog();
        assertEquals("缓存清除成功", toast());
        assertEquals("0B", text(settings, R.id.clear_cache));
        assertFalse(left.exists());
        // getAsString returns null for a missing key, so the cached merchant entry must be gone.
        assertNull(ACache.get().getAsString("merchant_info"));
        click(settings, R.id.clear_cache);
        assertEquals("暂无缓存", toast());
    }

    /**
     * Turns both switches off and checks that a new message neither plays a sound nor vibrates,
     * and that a new settings screen still reads them as off. Then it turns both on and checks
     * that a message starts the notification sound and the vibrator.
     */
    @Test
    public void voiceAndVibrationSwitchesAreKeptAndFollowedForNewMessages() {
        login("13800000001", "admin123");
        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // ShadowMediaPlayer needs media info for a data source before a player can prepare it; a
        // duration of 500 ms and a preparation delay of 0 let the sound start at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), sound),
                new ShadowMediaPlayer.MediaInfo(500, 0));
        ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
                .setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        // Every MediaPlayer created from here on is recorded, so the test can tell whether a
        // message started any sound at all.
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        ShadowVibrator vibrator = shadowOf((Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE));

        SettingsActivity settings = open(SettingsActivity.class);
        click(settings, R.id.voice_switch);
        // Position 0 turns the switch off; choose(1) later turns it back on.
        choose(0);
        click(settings, R.id.vibration_switch);
        choose(0);
        // The choice reaches AppSession at once, without leaving the screen.
        assertFalse(AppSession.getVoiceSwitch());
        assertFalse(AppSession.getVibrationSwitch());
        // says, from ConsultTest, brings in a customer message; with both switches off no player
        // may be created and the vibrator must stay still.
        says("wx_c1001", "40001", "在吗？", null);
        assertTrue(players.isEmpty());
        assertFalse(vibrator.isVibrating());

        // A second screen must read both switches back as 关, so the setting outlives the first
        // screen.
        SettingsActivity again = open(SettingsActivity.class);
        assertEquals("关", text(again, R.id.voice_switch));
        assertEquals("关", text(again, R.id.vibration_switch));
        click(again, R.id.voice_switch);
        choose(1);
        click(again, R.id.vibration_switch);
        choose(1);
        says("wx_c1001", "40001", "周六几点开门？", null);
        // The first player created after the switch went back on must have reached STARTED.
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        assertTrue(vibrator.isVibrating());
    }

    /**
     * With the server offering a newer version 1.4, the check shows an offer titled with that
     * version. Confirming it downloads the package and starts an install intent whose file holds
     * exactly the server's bytes.
     */
    @Test
    public void newerVersionIsDownloadedAndOfferedForInstall() throws Exception {
        ActivityController<MainActivity> main = loginKeepingMain("13800000001", "admin123");
        myTab(main.get()).findViewById(R.id.settings).performClick();
        SettingsActivity settings = follow(SettingsActivity.class);
        // loginKeepingMain keeps the controller, so MainActivity can be paused and stopped here,
        // as it would be behind the settings screen.
        main.pause().stop();
        server.setAppVersion(2, 1, "1.4", "修复已知问题");
        click(settings, R.id.version_update);
        // The version check answers asynchronously, so this waits until a dialog exists and is
        // showing.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本 v1.4", text(offer.getWindow().getDecorView(), com.elterel.base.R.id.base_dialog_title));
        confirmDialog();
        assertEquals("正在更新中...", toast());

        Intent install = nextStarted();
        // The install intent is a VIEW of the package file with the package-archive MIME type.
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        // The path in the intent's data is read as a local file and compared byte for byte with
        // what the stub server serves as kefubao.apk.
        assertArrayEquals(server.downloads.get("kefubao.apk").bytes, Files.readAllBytes(apk.toPath()));
    }

    /**
     * The server offers the app's own version, so the check reports it as the latest, and About
     * shows version 1.3.
     */
    @Test
    public void sameVersionIsTheLatestAndAboutShowsIt() {
        login("13800000001", "admin123");
        SettingsActivity settings = open(SettingsActivity.class);
        click(settings, R.id.version_update);
        await(() -> "当前为最新版本".equals(toast()));
        click(settings, R.id.about);
        AboutActivity about = follow(AboutActivity.class);
        assertEquals("版本 1.3", text(about, R.id.tv_version));
    }
}
