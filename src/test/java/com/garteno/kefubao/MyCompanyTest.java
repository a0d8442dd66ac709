/*
 * Covers the merchant's company pages, reached from the My tab: name and phone, the profile text
 * with its pictures, and the address. A name or phone that fails the rules is rejected with a
 * toast and nothing is sent. The profile grid holds at most nine pictures. New ones are uploaded
 * when the profile is saved, and a failed upload keeps the editor open. Deleting a picture in the
 * preview leaves it out of the saved list, and a place picked from the map search becomes the
 * address. Each check reads the stub's first merchant record and the text the screens show.
 */
package com.garteno.kefubao;

import static com.garteno.kefubao.MyPageTest.awaitPicture;
import static com.garteno.kefubao.MyPageTest.myTab;
import static com.garteno.kefubao.MyPageTest.pickImages;
import static com.garteno.kefubao.MyPageTest.returnTo;
import static com.garteno.kefubao.MyPageTest.tapMenu;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.elterel.base.BaseConfig;
import com.elterel.base.activity.ImageShowActivity;
import com.garteno.kefubao.activity.MainActivity;
import com.garteno.kefubao.activity.MapActivity;
import com.garteno.kefubao.activity.my.CompanyNameActivity;
import com.garteno.kefubao.activity.my.CompanyPhoneActivity;
import com.garteno.kefubao.activity.my.CompanyProfileActivity;
import com.garteno.kefubao.activity.my.ModifyProfileActivity;
import com.garteno.kefubao.stubserver.Records.Merchant;
import com.yancy.imageselector.ImageSelectorActivity;

import org.junit.Test;

/** The company's name and phone, profile and address. */
public class MyCompanyTest extends Harness {

    /**
     * The first merchant record is the one these tests edit through the logged-in seed agent.
     */
    private static Merchant merchant() {
        return server.merchants.get(0);
    }

    @Test
    public void companyNameAndPhoneAreSavedAndShown() {
        MainActivity main = login("13800000001", "admin123");
        View page = myTab(main);
        page.findViewById(R.id.company_name).performClick();
        CompanyNameActivity name = follow(CompanyNameActivity.class);
        assertEquals("悦享生活馆", text(name, R.id.edit));
        type(name, R.id.edit, "悦享生活馆（苏州店）");
        tapMenu(name, "保存");
        returnTo(main, name);
        assertEquals("悦享生活馆（苏州店）", merchant().mername);
        // The store line shows the name in parentheses and is refreshed after a reply from the
        // server, so the test waits for it.
        await(() -> "(悦享生活馆（苏州店）)".equals(text(page, R.id.tv_store)));
        assertEquals("悦享生活馆（苏州店）", text(page, R.id.company_name));

        page.findViewById(R.id.company_phone).performClick();
        CompanyPhoneActivity phone = follow(CompanyPhoneActivity.class);
        assertEquals("0571-88886666", text(phone, R.id.edit));
        type(phone, R.id.edit, "057188880000");
        tapMenu(phone, "保存");
        returnTo(main, phone);
        assertEquals("057188880000", merchant().tel);
        // Saving the phone must not undo the name saved just before.
        assertEquals("悦享生活馆（苏州店）", merchant().mername);
        assertEquals("057188880000", text(page, R.id.company_phone));
    }

    @Test
    public void wrongNameOrPhoneIsRefused() {
        login("13800000001", "admin123");
        CompanyPhoneActivity phone = open(CompanyPhoneActivity.class);
        // A phone in the wrong form and an empty phone get different toasts.
        type(phone, R.id.edit, "0571-8888");
        tapMenu(phone, "保存");
        assertEquals("请输入正确的联系方式", toast());
        type(phone, R.id.edit, "");
        tapMenu(phone, "保存");
        assertEquals("请输入联系方式", toast());

        CompanyNameActivity name = open(CompanyNameActivity.class);
        // A name of 65 copies of 店 is too long and is rejected with the length message.
        type(name, R.id.edit, new String(new char[65]).replace('\0', '店'));
        tapMenu(name, "保存");
        assertEquals(name.getString(R.string.company_name_length_req), toast());
        // Neither screen finished, and the server's name and phone kept their seed values.
        assertFalse(phone.isFinishing() || name.isFinishing());
        assertEquals("悦享生活馆", merchant().mername);
        assertEquals("0571-88886666", merchant().tel);
    }

    @Test
    public void profileTextAndNewPicturesUpToNineAreSaved() throws Exception {
        MainActivity main = login("13800000001", "admin123");
        myTab(main).findViewById(R.id.company_profile).performClick();
        CompanyProfileActivity profile = follow(CompanyProfileActivity.class);
        RecyclerView pictures = profile.findViewById(R.id.recycler_image_detail);
        // Waiting for row 1 makes sure both seed pictures are loaded before they are counted.
        row(pictures, 1);
        assertEquals(2, pictures.getAdapter().getItemCount());

        tapMenu(profile, "编辑");
        ModifyProfileActivity modify = follow(ModifyProfileActivity.class);
        type(modify, R.id.edit, "全新简介");
        click(modify, R.id.add_img);
        // The two seed pictures plus seven picked ones make nine, and at nine the add button is
        // hidden.
        pickImages(modify, started(ImageSelectorActivity.class), 7);
        assertEquals(9, ((RecyclerView) modify.findViewById(R.id.recycler_view_detail)).getAdapter().getItemCount());
        assertEquals(View.GONE, modify.findViewById(R.id.add_img).getVisibility());
        tapMenu(modify, "完成");
        returnTo(profile, modify);

        assertEquals("全新简介", merchant().profile);
        // The saved merpic is a comma-joined list of ids. The seed ids 30001 and 30002 keep the
        // first two places, the seven uploads follow, and the cover stays the first picture.
        String[] ids = merchant().merpic.split(",");
        assertEquals(9, ids.length);
        assertEquals("30001", ids[0]);
        assertEquals("30002", ids[1]);
        assertEquals("30001", merchant().coverpic);
        for (int i = 2; i < 9; i++) {
            assertTrue(server.attachments.containsKey(ids[i]));
        }
        // The profile page reloads on return until it lists all nine pictures.
        await(() -> pictures.getAdapter().getItemCount() == 9);
        assertEquals("全新简介", text(profile, R.id.company_profile));
        // Row 2 is the first new picture, shown from the attach URL of its uploaded id.
        awaitPicture((ImageView) row(pictures, 2).findViewById(R.id.img), server.baseUrl() + "attach?fileId=" + ids[2]);
    }

    @Test
    public void aPictureWhoseUploadGetsNoIdIsNotSaved() throws Exception {
        login("13800000001", "admin123");
        ModifyProfileActivity modify = open(ModifyProfileActivity.class);
        type(modify, R.id.edit, "新简介");
        click(modify, R.id.add_img);
        pickImages(modify, started(ImageSelectorActivity.class), 1);
        // The upload path is switched after picking, since pictures are uploaded only when the
        // profile is saved.
        BaseConfig.UPLOAD_URL = server.baseUrl() + "nothing"; // an HTTP error gives no attachment id
        tapMenu(modify, "完成");
        await(() -> "上传附件失败，请重试".equals(toast()));
        assertFalse(modify.isFinishing());
        // The failed upload leaves the saved picture list as it was seeded.
        assertEquals("30001,30002", merchant().merpic);
    }

    @Test
    public void aPictureDeletedInThePreviewIsLeftOut() {
        MainActivity main = login("13800000001", "admin123");
        myTab(main).findViewById(R.id.company_profile).performClick();
        CompanyProfileActivity profile = follow(CompanyProfileActivity.class);
        tapMenu(profile, "编辑");
        ModifyProfileActivity modify = follow(ModifyProfileActivity.class);
        RecyclerView grid = modify.findViewById(R.id.recycler_view_detail);
        // Tapping the first picture opens it in the image preview.
        row(grid, 0).performClick();
        ImageShowActivity show = open(ImageShowActivity.class, started(ImageShowActivity.class));
        tapMenu(show, "删除");
        // The preview's result code and intent are handed back to the editing screen as its
        // activity result.
        shadowOf(modify).receiveResult(show.getIntent(), shadowOf(show).getResultCode(), shadowOf(show).getResultIntent());
        assertEquals(1, grid.getAdapter().getItemCount());
        tapMenu(modify, "完成");
        returnTo(profile, modify);
        // Only 30002 is left, so the picture deleted from row 0 was 30001.
        assertEquals("30002", merchant().merpic);
    }

    @Test
    public void addressPickedOnTheMapIsSaved() {
        MainActivity main = login("13800000001", "admin123");
        View page = myTab(main);
        page.findViewById(R.id.company_address).performClick();
        MapActivity map = follow(MapActivity.class);
        // Searching with a keyword but no city is turned away with a toast.
        type(map, R.id.et_city, "");
        type(map, R.id.et_keyword, "观前街");
        click(map, R.id.btn_search);
        assertEquals("请输入城市", toast());

        type(map, R.id.et_city, "苏州");
        click(map, R.id.btn_search);
        // The first search result shows the city joined to the keyword.
        View place = row(map.findViewById(R.id.recycler_view), 0);
        assertEquals("苏州观前街", text(place, R.id.tv_address));
        place.performClick();
        returnTo(main, map);
        assertEquals("苏州观前街", merchant().address);
        assertEquals("观前街", merchant().locatname);
        // The coordinates change along with the picked place.
        assertFalse(merchant().longitude.equals("120.155070"));
        assertEquals("苏州观前街", text(page, R.id.company_address));
    }
}
