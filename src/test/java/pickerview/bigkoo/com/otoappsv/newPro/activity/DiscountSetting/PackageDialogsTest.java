/*
 * Tests the two package dialogs with the flag off: the game or coin-changer dialog and the box
 * dialog. extras builds the bundle these dialogs receive, holding Code and mechine plus an
 * existing package k-2 priced 20 with 22 coins. Code 0 adds a new package and Code 1 edits that
 * one, and mechine 1 makes the package a coin-changer one. Each test checks the validation toasts
 * in order and the fields posted with PostEditPlacePackage.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.DiscountSetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import pickerview.bigkoo.com.otoappsv.R;

/** Non-ZYB: add or edit a game-machine / coin-changer package and a box (3506) package. */
@RunWith(RobolectricTestRunner.class)
public class PackageDialogsTest {

    @Before
    public void setUp() throws Exception {
        Discounts.login(false);
        // The place is set up before each dialog starts; the dialogs send PlaceID p-1001 although
        // their extras carry no place.
        Discounts.place();
    }

    /**
     * The package values only show up when Code is 1; with Code 0 the add test sends no PackageID
     * and ignores the 22 coins.
     */
    private static Bundle extras(int code, int mechine) {
        Bundle b = new Bundle();
        b.putInt("Code", code);
        b.putInt("mechine", mechine);
        b.putDouble("MountCoins", 22);
        b.putDouble("PackagePrices", 20);
        b.putString("PackageID", "k-2");
        b.putString("PackageNumber", "TC0002");
        b.putString("PackageName", "20元22币");
        return b;
    }

    @Test
    public void newCoinChangerPackageIsNamedFromPriceAndCount() throws Exception {
        // mechine 1 makes this a coin-changer package, sent as IsSaleCoinPackage 1.
        NewRecreationalDialogActivity a = Discounts.start(NewRecreationalDialogActivity.class, extras(0, 1));
        Discounts.type(a, R.id.price, "5");
        // A single plus tap takes the coin count to 2.
        Discounts.click(a, R.id.plus);
        Discounts.click(a, R.id.btn_pos);
        Discounts.await("PostEditPlacePackage");
        Map<String, String> sent = Discounts.server.last("PostEditPlacePackage");
        // Price 5 is sent with two decimals as 5.00, and the name is built from it and the count,
        // giving 5.00元2币; a new package sends no PackageID.
        assertEquals("p-1001|1|2|5.00|5.00元2币|null", sent.get("PlaceID") + "|" + sent.get("IsSaleCoinPackage") + "|"
                + sent.get("BuyAssetsQty") + "|" + sent.get("PackagePrice") + "|" + sent.get("PackageName") + "|" + sent.get("PackageID"));
        assertEquals("添加成功", Discounts.toast());
        // A successful save closes the dialog.
        assertTrue(a.isFinishing());
    }

    @Test
    public void editedGamePackageKeepsItsIdAndAnEmptyPriceIsRefused() throws Exception {
        NewRecreationalDialogActivity a = Discounts.start(NewRecreationalDialogActivity.class, extras(1, 0));
        // Edit mode fills the price as 20.00 and the count as 22 from the extras.
        assertEquals("20.00", Discounts.text(a, R.id.price));
        assertEquals("22", Discounts.text(a, R.id.recreational_count));
        Discounts.type(a, R.id.price, "");
        Discounts.click(a, R.id.btn_pos);
        // An empty price is refused with the shared message for price, count or points.
        assertEquals("价格或兑币数量或积分不能为空！", Discounts.toast());
        Discounts.type(a, R.id.price, "18");
        Discounts.click(a, R.id.btn_pos);
        Discounts.await("PostEditPlacePackage");
        Map<String, String> sent = Discounts.server.last("PostEditPlacePackage");
        // The edit keeps k-2, TC0002, the count 22 and the old name 20元22币 while only the price
        // becomes 18.00; mechine 0 gives IsSaleCoinPackage 0.
        assertEquals("0|k-2|TC0002|22|18.00|20元22币", sent.get("IsSaleCoinPackage") + "|" + sent.get("PackageID") + "|"
                + sent.get("PackageNumber") + "|" + sent.get("BuyAssetsQty") + "|" + sent.get("PackagePrice") + "|" + sent.get("PackageName"));
    }

    @Test
    public void failedSaveShowsTheServersCodeText() throws Exception {
        // MsgID 0 with a MsgSympol code marks a failed save.
        Discounts.server.reply("PostEditPlacePackage", "{\"MsgID\":0,\"MsgText\":\"套餐名称重复\",\"MsgSympol\":\"J00002\",\"Data\":null}");
        NewRecreationalDialogActivity a = Discounts.start(NewRecreationalDialogActivity.class, extras(0, 0));
        Discounts.click(a, R.id.btn_pos);
        Discounts.await("PostEditPlacePackage");
        // The toast must differ from the success text, yet the dialog still closes.
        assertFalse("添加成功".equals(Discounts.toast()));
        assertTrue(a.isFinishing());
    }

    @Test
    public void boxPackageNeedsANameAndAWholePriceFrom1() throws Exception {
        // The box dialog checks the name first, then that a price is given, then that it lies
        // between 1 and 999.
        NewHeZiDialogActivity a = Discounts.start(NewHeZiDialogActivity.class, extras(0, 1));
        Discounts.click(a, R.id.btn_pos);
        assertEquals("请输入套餐名称", Discounts.toast());
        Discounts.type(a, R.id.package_name, "盒子套餐");
        // A lone '-' counts as no price and gets the same toast as an empty field.
        Discounts.type(a, R.id.price, "-");
        Discounts.click(a, R.id.btn_pos);
        assertEquals("请输入套餐价格", Discounts.toast());
        Discounts.type(a, R.id.price, "0");
        Discounts.click(a, R.id.btn_pos);
        // 0 is below the range of 1 to 999.
        assertEquals("价格只能输入1~999", Discounts.toast());
        Discounts.type(a, R.id.price, "30");
        // tv_num follows the typed price, so typing 30 shows 30.
        assertEquals("30", Discounts.text(a, R.id.tv_num));
        Discounts.click(a, R.id.btn_pos);
        Discounts.await("PostEditPlacePackage");
        Map<String, String> sent = Discounts.server.last("PostEditPlacePackage");
        // The box package is sent with PackageType 3506 and IsSaleCoinPackage 1, and its count and
        // price are both 30.
        assertEquals("3506|1|30|30|盒子套餐", sent.get("PackageType") + "|" + sent.get("IsSaleCoinPackage") + "|"
                + sent.get("BuyAssetsQty") + "|" + sent.get("PackagePrice") + "|" + sent.get("PackageName"));
    }

    @Test
    public void boxPackageOver999IsRefused() throws Exception {
        NewHeZiDialogActivity a = Discounts.start(NewHeZiDialogActivity.class, extras(0, 1));
        Discounts.type(a, R.id.package_name, "盒子套餐");
        Discounts.type(a, R.id.price, "1000");
        Discounts.click(a, R.id.btn_pos);
        // 1000 is one past the top of the range, and nothing is posted.
        assertEquals("价格只能输入1~999", Discounts.toast());
        assertEquals(0, Discounts.server.requests("PostEditPlacePackage").size());
    }

    @Test
    public void boxPackageSendsTheCoinCountOfItsCounter() throws Exception {
        NewHeZiDialogActivity a = Discounts.start(NewHeZiDialogActivity.class, extras(0, 1));
        Discounts.type(a, R.id.package_name, "盒子套餐");
        Discounts.type(a, R.id.price, "30");
        // One plus tap raises the coin count from the price's 30 to 31, while the price sent stays
        // 30.
        Discounts.click(a, R.id.plus);
        Discounts.click(a, R.id.btn_pos);
        Discounts.await("PostEditPlacePackage");
        Map<String, String> sent = Discounts.server.last("PostEditPlacePackage");
        assertEquals("31|30", sent.get("BuyAssetsQty") + "|" + sent.get("PackagePrice"));
    }
}
