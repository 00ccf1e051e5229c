/*
 * Drives one machine's gift screens under Robolectric through the Gifts helper: each test starts
 * an activity with a Bundle, waits for a named server request, then checks the parameters the
 * screen sent and the text or toast it shows. The hub test taps each button and inspects the
 * Intent extras handed to the next screen, while the other tests start those screens directly with
 * similar extras. Calling Gifts.server.reply before a screen starts replaces the answer to that
 * request, and Gifts.server.last returns the parameters of its latest call. Every test runs after
 * Gifts.login.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.GiftStatistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.GiftMachineBean;
import pickerview.bigkoo.com.otoappsv.newPro.activity.GiftExchange.NewGiftStockGiftDialogActivity;

/** A machine's gift hub and the screens it opens: add/count, settings, change, exchange, transfer, detail. */
@RunWith(RobolectricTestRunner.class)
public class NewGiftStatisticsDetailsTwoActivityTest {
    @Before
    public void setUp() throws Exception {
        // Runs before each test so every screen below starts with a logged-in session.
        Gifts.login();
    }

    /**
     * Starts the hub for machine m-2001 on the place bundle from Gifts.place and returns only
     * after GetGiftMachine has been answered, so the gift count and name are filled before any
     * assertion reads them.
     */
    private NewGiftStatisticsDetailsTwoActivity hub() throws Exception {
        Bundle b = Gifts.place();
        b.putString("MachineID", "m-2001");
        b.putString("ControlNumber", "1000000101");
        b.putString("name", "娃娃机01");
        // The ControlNumber put here is what the hub sends to GetGiftMachine, as the first test
        // asserts.
        NewGiftStatisticsDetailsTwoActivity a = Gifts.start(NewGiftStatisticsDetailsTwoActivity.class, b);
        Gifts.await("GetGiftMachine");
        return a;
    }

    /**
     * Taps one hub button and pops the next started Intent, failing unless it targets the expected
     * screen; because each pop removes that Intent, every tap must be followed by exactly one call
     * here.
     */
    private Intent opened(NewGiftStatisticsDetailsTwoActivity a, int button, Class<?> screen) {
        Gifts.click(a, button);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void hubShowsTheMachineGiftAndOpensItsScreens() throws Exception {
        NewGiftStatisticsDetailsTwoActivity a = hub();
        // The hub's request carries the control number from its extras, not the machine id.
        assertEquals("1000000101", Gifts.server.last("GetGiftMachine").get("ControlNumber"));
        // With the default GetGiftMachine answer the hub shows 14 gifts of 毛绒熊, and these values
        // feed the extras checked below.
        assertEquals("14", Gifts.text(a, R.id.gift_gift));
        assertEquals("毛绒熊", Gifts.text(a, R.id.gift_pro));
        // The add button passes type 1 and the shown balance 14 as num, while the count button on
        // the next line passes type 2 to the same screen.
        Intent add = opened(a, R.id.gift_add, NewGiftAddActivity.class);
        assertEquals(1, add.getIntExtra("type", 0));
        assertEquals(14, add.getIntExtra("num", 0));
        assertEquals(2, opened(a, R.id.gift_pd, NewGiftAddActivity.class).getIntExtra("type", 0));
        // Each following line checks one extra the hub forwards: the stock id st-1 to the exchange
        // screen, the machine id to the change and detail screens, and the place id p-1001 to the
        // transfer screen.
        assertEquals("st-1", opened(a, R.id.gift_dh, NewGiftChangeInOrOutActivity.class).getStringExtra("StockID"));
        assertEquals("m-2001", opened(a, R.id.gift_gh, NewGiftChangeActivity.class).getStringExtra("MachineID"));
        assertEquals("p-1001", opened(a, R.id.gift_ck, NewGiftAllocationActivity.class).getStringExtra("placeid"));
        opened(a, R.id.gift_sz, NewGiftSettingActivity.class);
        assertEquals("m-2001", opened(a, R.id.gift_mx, NewGiftDetailsActivity.class).getStringExtra("MachineID"));
    }

    @Test
    public void machineWithoutGiftDataKeepsTheHubOpen() throws Exception {
        // An answer with an empty rows array leaves the machine without gift data.
        Gifts.server.reply("GetGiftMachine", "{\"MsgID\":1,\"MsgText\":\"\",\"Data\":{\"giftMachinelist\":{\"rows\":[]}}}");
        NewGiftStatisticsDetailsTwoActivity a = hub();
        // With no rows the count falls back to 0 instead of leaving the view blank.
        assertEquals("0", Gifts.text(a, R.id.gift_gift));
        // Tapping change without a gift shows gift_hint2 and starts no screen, so the hub stays
        // open.
        Gifts.click(a, R.id.gift_gh);
        assertEquals(a.getString(R.string.gift_hint2), Gifts.toast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void addAndCountSendTheQuantity() throws Exception {
        // The same bundle is reused for the count screen later, so ControlNumber 1000000101 is
        // sent by both.
        Bundle b = new Bundle();
        b.putInt("type", 1);
        b.putString("ControlNumber", "1000000101");
        NewGiftAddActivity add = Gifts.start(NewGiftAddActivity.class, b);
        // The add screen loads the source types and the stock-out list at start; the first source
        // type, 采购入库, is selected by default.
        Gifts.await("GetSourceType");
        Gifts.await("GetOutStock");
        assertEquals("采购入库", Gifts.text(add, R.id.gift_tvly));
        // Tapping confirm with an empty quantity only shows a toast and sends no AddGift request.
        Gifts.click(add, R.id.gift_qd);
        assertEquals("请输入数量", Gifts.toast());
        Gifts.type(add.findViewById(R.id.num), "5", false);
        Gifts.click(add, R.id.gift_qd);
        Gifts.await("AddGift");
        Map<String, String> sent = Gifts.server.last("AddGift");
        // The typed 5 goes out as Qty with source type 1, and no sOutStockID is sent.
        assertEquals("5", sent.get("Qty"));
        assertEquals("1", sent.get("iSourceType"));
        assertNull(sent.get("sOutStockID"));
        Gifts.resultOf(add, 1001);

        // Switching type to 2 turns the same screen into a count, which sends Inventory instead of
        // AddGift.
        b.putInt("type", 2);
        NewGiftAddActivity count = Gifts.start(NewGiftAddActivity.class, b);
        Gifts.type(count.findViewById(R.id.num), "12", false);
        Gifts.click(count, R.id.gift_qd);
        Gifts.await("Inventory");
        assertEquals("12", Gifts.server.last("Inventory").get("Qty"));
        assertEquals("1000000101", Gifts.server.last("Inventory").get("ControlNumber"));
    }

    @Test
    public void settingBindsANewlyAddedGift() throws Exception {
        // The setting screen reads the machine from the serializable extra data_myconstants, so
        // only these fields are set.
        GiftMachineBean machine = new GiftMachineBean();
        machine.setID("m-2001");
        machine.setProductID("g-3001");
        machine.setProductName("毛绒熊");
        machine.setQtyBal(14);
        Bundle b = new Bundle();
        b.putSerializable("data_myconstants", machine);
        NewGiftSettingActivity s = Gifts.start(NewGiftSettingActivity.class, b);
        // The count field starts at the machine's QtyBal of 14.
        assertEquals("14", Gifts.text(s, R.id.et_count));
        // The right button starts the add-gift screen, which is then built from that Intent's
        // extras.
        Gifts.click(s, R.id.right);
        Intent started = shadowOf(s).getNextStartedActivity();
        NewAddGiftActivity add = Gifts.start(NewAddGiftActivity.class, started.getExtras());
        Gifts.type(add.findViewById(R.id.et_name), "小黄鸭", false);
        Gifts.type(add.findViewById(R.id.et_prices), "8.5", false);
        Gifts.click(add, R.id.btn_save);
        Gifts.await("PostEditGift");
        // Hands the add-gift result back to the setting screen under request code 10086;
        // Gifts.idle lets the screen apply it before the name and price are read.
        shadowOf(s).receiveResult(started, 10086, Gifts.resultOf(add, 10086));
        Gifts.idle();
        assertEquals("小黄鸭", Gifts.text(s, R.id.name));
        // The price 8.5 is shown with the 元 suffix.
        assertEquals("8.5元", Gifts.text(s, R.id.prices));
        Gifts.click(s, R.id.btn_save);
        Gifts.await("PostGiftBindInventory");
        Map<String, String> sent = Gifts.server.last("PostGiftBindInventory");
        assertEquals("m-2001", sent.get("MachineID"));
        // The bind sends g-3009, the id of the newly saved gift, not the machine's g-3001,
        // together with the Qty 14 from the count field.
        assertEquals("g-3009", sent.get("ProductID"));
        assertEquals("14", sent.get("Qty"));
        Gifts.resultOf(s, 1001);
    }

    @Test
    public void changeSwapsForAGiftFromStock() throws Exception {
        Bundle b = new Bundle();
        // num 14 is the current gift quantity and is sent back as ProductQty.
        b.putInt("num", 14);
        b.putString("MachineID", "m-2001");
        b.putString("placeid", "p-1001");
        b.putString("productName", "毛绒熊");
        b.putString("StockName", "一楼仓库");
        NewGiftChangeActivity a = Gifts.start(NewGiftChangeActivity.class, b);
        // Confirming before a gift is picked only shows a toast.
        Gifts.click(a, R.id.neg);
        assertEquals("请选择礼品", Gifts.toast());
        Gifts.click(a, R.id.ll_devices);
        Gifts.pick(a, NewGiftStockGiftDialogActivity.class, 1, 2);
        assertEquals("钥匙扣", Gifts.text(a, R.id.name));
        // The picked gift shows its name 钥匙扣 while its price line stays empty.
        assertEquals("", Gifts.text(a, R.id.prices));
        Gifts.type(a.findViewById(R.id.et_count), "6", false);
        // A quantity of 6 is refused as more than the stock holds, while 3 on the next attempt is
        // accepted and sent.
        Gifts.click(a, R.id.neg);
        assertEquals("礼品数量不能大于库存", Gifts.toast());
        Gifts.type(a.findViewById(R.id.et_count), "3", false);
        Gifts.click(a, R.id.neg);
        Gifts.await("PostPlaceGiftTransfer");
        Map<String, String> sent = Gifts.server.last("PostPlaceGiftTransfer");
        assertEquals("14", sent.get("ProductQty"));
        // The old quantity 14 goes out as ProductQty, the picked gift as NewProductID and the
        // typed 3 as NewProductQty.
        assertEquals("g-3002", sent.get("NewProductID"));
        assertEquals("3", sent.get("NewProductQty"));
        assertEquals("礼品更换成功", Gifts.toast());
        Gifts.resultOf(a, 1001);
    }

    @Test
    public void exchangeSendsTheInAndOutGifts() throws Exception {
        Bundle b = Gifts.place();
        b.putString("placeid", "p-1001");
        b.putString("StockID", "st-1");
        NewGiftChangeInOrOutActivity a = Gifts.start(NewGiftChangeInOrOutActivity.class, b);
        // With both lists empty the exchange is refused with gift_hint9.
        Gifts.click(a, R.id.yes);
        assertEquals(a.getString(R.string.gift_hint9), Gifts.toast());
        // The in list and the out list each get one gift from the stock-gift dialog before a
        // quantity is typed into the first row of each.
        Gifts.click(a, R.id.in_add);
        Gifts.pick(a, NewGiftStockGiftDialogActivity.class, 0, 2);
        Gifts.click(a, R.id.out_add);
        Gifts.pick(a, NewGiftStockGiftDialogActivity.class, 1, 2);
        Gifts.type(Gifts.row(a.findViewById(R.id.list_in), 0).findViewById(R.id.num), "2", false);
        Gifts.type(Gifts.row(a.findViewById(R.id.list_out), 0).findViewById(R.id.num), "1", false);
        Gifts.click(a, R.id.yes);
        Gifts.await("PostPlaceGiftExchange");
        Map<String, String> sent = Gifts.server.last("PostPlaceGiftExchange");
        assertEquals("st-1", sent.get("StockID"));
        // Each list is sent as a JSON array of ProductID and Qty objects: g-3001 with 2 coming in,
        // g-3002 with 1 going out.
        assertEquals("[{\"ProductID\":\"g-3001\",\"Qty\":2}]", sent.get("InProductList"));
        assertEquals("[{\"ProductID\":\"g-3002\",\"Qty\":1}]", sent.get("OutProductList"));
        assertEquals(a.getString(R.string.gift_hint11), Gifts.toast());

        // The record button opens the exchange-record screen, which is built from that Intent's
        // extras.
        Gifts.click(a, R.id.jl);
        NewGiftChangeJLActivity jl = Gifts.start(NewGiftChangeJLActivity.class, shadowOf(a).getNextStartedActivity().getExtras());
        Gifts.await("PostGetPlaceGiftExchangeRecord");
        // The record query runs from the start of one day to the last second of the following day.
        assertEquals("2026-12-01 00:00:00", Gifts.server.last("PostGetPlaceGiftExchangeRecord").get("BeginDate"));
        assertEquals("2026-12-02 23:59:59", Gifts.server.last("PostGetPlaceGiftExchangeRecord").get("EndDate"));
        assertTrue(Gifts.texts(jl.findViewById(R.id.listView)).contains("钥匙扣|5个"));
    }

    @Test
    public void transferMovesGiftsBetweenStocks() throws Exception {
        // The transfer screen is started with no extras at all.
        NewGiftAllocationActivity a = Gifts.start(NewGiftAllocationActivity.class, null);
        // Pressing done before either stock is chosen shows gift_hint4.
        Gifts.click(a, R.id.btn_done);
        assertEquals(a.getString(R.string.gift_hint4), Gifts.toast());
        // ly_dc picks the stock the gifts leave and ly_dr the stock they enter; the stock list is
        // requested with IsCheckAuthority set to True.
        Gifts.click(a, R.id.ly_dc);
        Gifts.pick(a, NewGiftStockDialogActivity.class, 0, 2);
        Gifts.click(a, R.id.ly_dr);
        Gifts.pick(a, NewGiftStockDialogActivity.class, 1, 2);
        assertEquals("True", Gifts.server.last("PostGetBranchPlaceStock").get("IsCheckAuthority"));
        assertEquals("二楼仓库", Gifts.text(a, R.id.tv_dr));
        // With both stocks chosen but no gift added, done shows gift_hint8.
        Gifts.click(a, R.id.btn_done);
        assertEquals(a.getString(R.string.gift_hint8), Gifts.toast());
        Gifts.click(a, R.id.tv_add);
        Gifts.pick(a, NewGiftStockGiftDialogActivity.class, 0, 2);
        EditText num = Gifts.row(a.findViewById(R.id.listView), 0).findViewById(R.id.num);
        // A quantity of 11 is refused with gift_hint6, while 4 on the next attempt is accepted.
        Gifts.type(num, "11", false);
        Gifts.click(a, R.id.btn_done);
        assertEquals(a.getString(R.string.gift_hint6), Gifts.toast());
        Gifts.type(num, "4", false);
        Gifts.click(a, R.id.btn_done);
        Gifts.await("PostBranchPlaceGiftTransfer");
        Map<String, String> sent = Gifts.server.last("PostBranchPlaceGiftTransfer");
        // The request names the out stock st-1 and the in stock st-2 and lists g-3001 with Qty 4;
        // the screen then toasts gift_hin7 and finishes.
        assertEquals("st-1", sent.get("OutStockID"));
        assertEquals("st-2", sent.get("InStockID"));
        assertEquals("[{\"ProductID\":\"g-3001\",\"Qty\":4}]", sent.get("ProductList"));
        assertEquals(a.getString(R.string.gift_hin7), Gifts.toast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void detailShowsTheInAndOutRecords() throws Exception {
        Bundle b = Gifts.place();
        b.putString("MachineID", "m-2001");
        NewGiftDetailsActivity a = Gifts.start(NewGiftDetailsActivity.class, b);
        // The detail screen asks GetAddGiftDetail for the machine id from its extras.
        Gifts.await("GetAddGiftDetail");
        assertEquals("m-2001", Gifts.server.last("GetAddGiftDetail").get("MachineID"));
        // The totals 20 in and 6 out come from the sum block of the answer, separate from the row
        // list.
        assertEquals("20", Gifts.text(a, R.id.in_num));
        assertEquals("6", Gifts.text(a, R.id.out_num));
        String rows = Gifts.texts((ListView) a.findViewById(R.id.listView));
        assertTrue(rows, rows.contains("入库20个") && rows.contains("售出6个"));
    }

    @Test
    public void detailShowsASingleRecord() throws Exception {
        // A one-row answer where InQty is the string "20" and OutQty the number 0; the row must
        // still read 入库20个.
        Gifts.server.reply("GetAddGiftDetail", "{\"MsgID\":1,\"MsgText\":\"\",\"Data\":{\"MachineGiftSum\":{\"InQty\":20,\"OutQty\":0},"
                + "\"MachineGiftList\":{\"total\":1,\"rows\":[{\"rownum\":1,\"Date\":\"2026-12-01T09:00:00\",\"ProductSourceName\":\"仓库出库\","
                + "\"Name\":\"毛绒熊\",\"InQty\":\"20\",\"OutQty\":0}]}}}");
        Bundle b = Gifts.place();
        b.putString("MachineID", "m-2001");
        NewGiftDetailsActivity a = Gifts.start(NewGiftDetailsActivity.class, b);
        Gifts.await("GetAddGiftDetail");
        assertTrue(Gifts.texts((ListView) a.findViewById(R.id.listView)).contains("入库20个"));
    }
}
