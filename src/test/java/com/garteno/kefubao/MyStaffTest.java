/*
 * Tests the admin's staff screens: adding and editing a branch store, the checks on the store
 * form, adding, editing and deleting an agent, and creating a sub-account that can then log in.
 * Each flow starts from the tab through myTab, follows the screen it starts and submits the form,
 * then uses returnTo to hand the finished screen's result back so the list screen reloads. The
 * assertions check both the stub server's merchant and agent records and the rows of the list's
 * RecyclerView.
 */
package com.garteno.kefubao;

import static com.garteno.kefubao.MyPageTest.fill;
import static com.garteno.kefubao.MyPageTest.myTab;
import static com.garteno.kefubao.MyPageTest.returnTo;
import static com.garteno.kefubao.MyPageTest.tapMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elterel.base.encrypt.EncryptInterface;
import com.garteno.kefubao.activity.MainActivity;
import com.garteno.kefubao.activity.my.AccountDetailActivity;
import com.garteno.kefubao.activity.my.BranchStoreManageActivity;
import com.garteno.kefubao.activity.my.CreateChildAccountActivity;
import com.garteno.kefubao.activity.my.CustomerServiceManageActivity;
import com.garteno.kefubao.activity.my.EditOrAddCustomerServiceActivity;
import com.garteno.kefubao.activity.my.EditOrAddStoreActivity;
import com.garteno.kefubao.app.AppSession;
import com.garteno.kefubao.stubserver.Records.Merchant;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Branch stores, agents and the sub-account. */
public class MyStaffTest extends Harness {

    /**
     * Fills the three store fields and submits; an empty string leaves a field blank, which the
     * form has to refuse.
     */
    private static void fillStore(EditOrAddStoreActivity screen, String name, String person, String phone) {
        fill(screen, R.id.fev_store_name, name);
        fill(screen, R.id.fev_store_person_name, person);
        fill(screen, R.id.fev_store_phone, phone);
        click(screen, R.id.but_commit);
    }

    @Test
    public void branchStoreIsAddedThenEdited() {
        MainActivity main = login("13800000001", "admin123");
        myTab(main).findViewById(R.id.fev_branch_store_manager).performClick();
        BranchStoreManageActivity stores = follow(BranchStoreManageActivity.class);
        RecyclerView list = stores.findViewById(R.id.base_recycler_view);

        tapMenu(stores, "添加");
        EditOrAddStoreActivity add = follow(EditOrAddStoreActivity.class);
        fillStore(add, "悦享生活馆（苏州店）", "周店长", "13900000009");
        // Handing the result back is what reloads the list; without it the new store would not
        // appear in the first row.
        returnTo(stores, add);
        // The new store is the second merchant record, placed under the head store 20001, and the
        // person entered for it becomes an agent found by that phone.
        Merchant store = server.merchants.get(1);
        assertEquals("20001", store.parentmerchantid);
        assertEquals("周店长", agent("13900000009").nickname);
        View first = row(list, 0);
        assertEquals("悦享生活馆（苏州店）", text(first, R.id.tv_title));
        assertEquals("周店长", text(first, R.id.tv_name));
        assertEquals("13900000009", text(first, R.id.tv_phone));

        first.performClick();
        EditOrAddStoreActivity edit = follow(EditOrAddStoreActivity.class);
        assertEquals("周店长", text(edit, R.id.fev_store_person_name));
        // Editing changes the name and the phone of the same record: the store object held above
        // shows the new name, and the agent is found under the new phone.
        fillStore(edit, "悦享生活馆（园区店）", "周店长", "13900000008");
        returnTo(stores, edit);
        assertEquals("悦享生活馆（园区店）", store.mername);
        assertEquals("13900000008", agent("13900000008").servnum);
        // The row changes only after the reload, so this waits for it; a count of 1 shows the edit
        // did not add a store.
        await(() -> "悦享生活馆（园区店）".equals(text(row(list, 0), R.id.tv_title)));
        assertEquals(1, list.getAdapter().getItemCount());
    }

    /**
     * An empty name, a 7-digit phone and a phone already used by an agent are each refused, the
     * last one only after the server answers, and no merchant is added.
     */
    @Test
    public void storeFormRefusesBadInputAndATakenNumber() {
        login("13800000001", "admin123");
        EditOrAddStoreActivity add = open(EditOrAddStoreActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EditOrAddStoreActivity.class).putExtra("add", true));
        fillStore(add, "", "周店长", "13900000009");
        assertEquals(add.getString(R.string.input_store_name), toast());
        fillStore(add, "苏州店", "周店长", "1390000");
        assertEquals(add.getString(R.string.error_invalid_account), toast());
        fillStore(add, "苏州店", "周店长", "13800000002");
        // Only the server can tell the number is taken, so this waits for its message.
        await(() -> "该手机号已注册".equals(toast()));
        assertFalse(add.isFinishing());
        assertEquals(1, server.merchants.size());
    }

    /**
     * The admin's list starts with two agents. A new agent goes under merchant 20001 and appears
     * third, editing renames it in place, and deleting the first row removes that agent, so the
     * other seeded agent moves to the top.
     */
    @Test
    public void agentIsAddedEditedThenDeleted() {
        MainActivity main = login("13800000001", "admin123");
        myTab(main).findViewById(R.id.fev_customer_service_manager).performClick();
        CustomerServiceManageActivity agents = follow(CustomerServiceManageActivity.class);
        RecyclerView list = agents.findViewById(R.id.base_recycler_view);
        assertEquals("客服小王", text(row(list, 0), R.id.tv_title));
        assertEquals(2, list.getAdapter().getItemCount());

        tapMenu(agents, "添加");
        EditOrAddCustomerServiceActivity add = follow(EditOrAddCustomerServiceActivity.class);
        fill(add, R.id.fev_store_name, "客服小赵");
        fill(add, R.id.fev_store_phone, "13900000007");
        click(add, R.id.but_commit);
        returnTo(agents, add);
        assertEquals("客服小赵", agent("13900000007").nickname);
        assertEquals("20001", agent("13900000007").merchantid);
        // Row 2 is the third row: the new agent after the two seeded ones.
        assertEquals("13900000007", text(row(list, 2), R.id.tv_phone));

        row(list, 2).performClick();
        EditOrAddCustomerServiceActivity edit = follow(EditOrAddCustomerServiceActivity.class);
        assertEquals("客服小赵", text(edit, R.id.fev_store_name));
        fill(edit, R.id.fev_store_name, "客服小周");
        click(edit, R.id.but_commit);
        returnTo(agents, edit);
        assertEquals("客服小周", agent("13900000007").nickname);
        await(() -> "客服小周".equals(text(row(list, 2), R.id.tv_title)));

        row(list, 0).findViewById(R.id.btn_delete).performClick();
        // The delete only happens after the confirm dialog's positive button, and the count then
        // drops from 3 back to 2.
        ShadowDialog.getLatestDialog().findViewById(com.elterel.base.R.id.base_dialog_positive).performClick();
        await(() -> list.getAdapter().getItemCount() == 2);
        assertNull(agent("13800000002"));
        assertEquals("客服小李", text(row(list, 0), R.id.tv_title));
    }

    /**
     * An account and a password that are too short are refused by the screen. A valid pair creates
     * an agent under the admin's merchant 20001 with the desEncryptData form of the password, and
     * logging in with it puts that agent's id into AppSession.
     */
    @Test
    public void subAccountIsCreatedAndLogsIn() {
        MainActivity main = login("13800000001", "admin123");
        myTab(main).findViewById(R.id.my_layout).performClick();
        AccountDetailActivity account = follow(AccountDetailActivity.class);
        click(account, R.id.create_child_account);
        CreateChildAccountActivity create = follow(CreateChildAccountActivity.class);
        type(create, R.id.account, "1390000");
        type(create, R.id.password, "child123");
        // The method is called directly with a null view, which works only while these paths do
        // not touch their argument.
        create.attemptCreateChildAccount(null);
        assertEquals(create.getString(R.string.error_invalid_account), toast());
        type(create, R.id.account, "13900000006");
        // "child" is refused, while "child123" is accepted below.
        type(create, R.id.password, "child");
        create.attemptCreateChildAccount(null);
        assertEquals(create.getString(R.string.error_invalid_password), toast());

        type(create, R.id.password, "child123");
        create.attemptCreateChildAccount(null);
        await(create::isFinishing);
        assertEquals("账号创建成功", toast());
        assertEquals(EncryptInterface.desEncryptData("child123"), agent("13900000006").password);
        assertEquals("20001", agent("13900000006").merchantid);

        login("13900000006", "child123");
        assertEquals(agent("13900000006").userid, AppSession.getUserid());
    }
}
