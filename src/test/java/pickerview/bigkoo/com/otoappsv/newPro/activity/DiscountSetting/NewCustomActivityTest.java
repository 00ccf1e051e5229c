/*
 * Drives the package-class editor with the flag on and checks what it posts to Discounts.server. A
 * new class is refused until it has a name, a scene and a unit, and is then saved with an empty
 * ID. A class passed in the PackageClass extra is deleted once the confirm dialog is accepted.
 * Each editor test also checks the result code and the result extra left for the caller, and the
 * last test feeds such a result back into the class screen to check that it reloads.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.DiscountSetting;

import pickerview.bigkoo.com.otoappsv.base.Background;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.PackageClassBean;

/** Create, edit and delete a custom package class; the class screen reloads on the way back. */
@RunWith(RobolectricTestRunner.class)
public class NewCustomActivityTest {

    @Before
    public void setUp() throws Exception {
        // Every test logs in with the flag set to true, the same argument
        // NewDiscountSettingActivityTest passes when it expects the per-class screens.
        Discounts.login(true);
    }

    @Test
    public void newClassNeedsNameSceneAndUnitThenIsCreated() throws Exception {
        NewCustomActivity a = Discounts.start(NewCustomActivity.class, Discounts.place());
        Discounts.await("PostGetPackageClass");
        // With nothing filled in, the save stops at the name first, then at the scene, then at the
        // unit, so each click gets exactly one field further.
        Discounts.click(a, R.id.tv_save);
        assertEquals("请输入套餐名称", Discounts.toast());
        Discounts.type(a, R.id.et_name, "按摩30分钟");
        Discounts.click(a, R.id.tv_save);
        assertEquals("请选择套餐的应用场景", Discounts.toast());
        Discounts.click(a, R.id.tv_use_place);
        // Picking index 1 in the scene picker shows 按摩椅, and the request below carries PackageType
        // 3503 for it.
        Discounts.pick(1);
        Discounts.click(a, R.id.tv_save);
        assertEquals("请选择套餐的单位", Discounts.toast());
        Discounts.click(a, R.id.tv_company);
        // Index 3 in the unit picker shows 分, which is sent back as PackageUseUnit.
        Discounts.pick(3);
        assertEquals("按摩椅|分", Discounts.text(a, R.id.tv_use_place) + "|" + Discounts.text(a, R.id.tv_company));
        Discounts.click(a, R.id.tv_save);
        Discounts.await("PostEditPackageClass");
        Map<String, String> sent = Discounts.server.last("PostEditPackageClass");
        // ID is empty for a new class, both flags are false, and Type is 0 here against Type 1 in
        // the delete test, though both go through PostEditPackageClass.
        assertEquals("p-1001|3503||按摩30分钟|分|false|false|0", sent.get("PlaceID") + "|" + sent.get("PackageType") + "|"
                + sent.get("ID") + "|" + sent.get("Name") + "|" + sent.get("PackageUseUnit") + "|" + sent.get("IsCanUseAssets") + "|"
                + sent.get("IsDefaultPackage") + "|" + sent.get("Type"));
        assertEquals("创建套餐类型成功", Discounts.toast());
        // The result extra is 1 after a create and 2 after a delete; the third test feeds a 1 back
        // to the class screen.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(1, shadowOf(a).getResultIntent().getIntExtra("result", -1));
    }

    @Test
    public void existingClassIsDeletedAfterConfirming() throws Exception {
        PackageClassBean bean = new PackageClassBean();
        bean.setID("pc-01");
        bean.setName("周末套餐");
        bean.setPackageType(3502);
        bean.setPackageUseUnit("次");
        Bundle b = Discounts.place();
        b.putSerializable("PackageClass", bean);
        NewCustomActivity a = Discounts.start(NewCustomActivity.class, b);
        // On an editor opened with an existing class, the right title button starts a delete that
        // is only posted after the dialog's positive button.
        Discounts.click(a, R.id.right);
        Discounts.clickInDialog(R.id.btn_pos);
        Discounts.await("PostEditPackageClass");
        // The delete carries the class's own ID and name with Type 1.
        assertEquals("pc-01|1|周末套餐", Discounts.server.last("PostEditPackageClass").get("ID") + "|"
                + Discounts.server.last("PostEditPackageClass").get("Type") + "|" + Discounts.server.last("PostEditPackageClass").get("Name"));
        assertEquals("删除套餐类型成功", Discounts.toast());
        assertEquals(2, shadowOf(a).getResultIntent().getIntExtra("result", -1));
    }

    @Test
    public void classScreenReloadsAndSelectsTheNewClass() throws Exception {
        NewCustomPackageSettingActivity s = Discounts.start(NewCustomPackageSettingActivity.class, Discounts.place());
        // The test expects two class requests on start and four after the result, so a returned
        // result must cause a further pair of class loads.
        Discounts.await("PostGetPackageClass", 2);
        Discounts.click(s, R.id.ll_customPackage);
        Intent next = shadowOf(s).getNextStartedActivity();
        assertEquals(NewCustomActivity.class.getName(), next.getComponent().getClassName());
        // Held answers are cleared before the result is fed back, the same step other tests take
        // before a forced reload.
        Background.forgetAnswers();
        // Even with an empty packageId, result 1 ends with tab index 3 selected, which is the last
        // of the four tabs the class screen builds from the canned class list.
        shadowOf(s).receiveResult(next, Activity.RESULT_OK, new Intent().putExtra("result", 1).putExtra("packageId", ""));
        Discounts.await("PostGetPackageClass", 4);
        TabLayout tabs = s.findViewById(R.id.tl_machine);
        assertEquals(3, tabs.getSelectedTabPosition());
    }
}
