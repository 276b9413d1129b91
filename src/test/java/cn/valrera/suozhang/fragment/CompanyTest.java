package cn.valrera.suozhang.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import cn.valrera.suozhang.JobTestBase;
import cn.valrera.suozhang.R;
import cn.valrera.suozhang.activity.MainActivity;
import cn.valrera.suozhang.model.User;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;

/** Job 25: 我的 → 单位认证 → a company row → certification of that row's seal's company. */
public class CompanyTest extends JobTestBase {

    @Test
    public void certifiesTheCompanyOfTheChosenRow() throws Exception {
        server.seal("VS20240003").companyName = "合同科技有限公司";
        MainActivity main = login(PHONE);
        // Another seal opened first: the row chosen later must win over it.
        waitUntil(() -> find(main.getWindow().getDecorView(), "示例合同章") != null);
        click(main, "示例合同章");
        waitUntil(() -> current(main) instanceof ConnectFragment);
        main.onBackPressed();
        click(main, "我的");
        click(main, "单位认证");
        waitUntil(() -> find(main.getWindow().getDecorView(), "合同科技有限公司") != null);
        assertEquals("未认证", status(main, "示例科技有限公司"));
        click(main, "示例科技有限公司");
        RenZhengFragment page = (RenZhengFragment) current(main);
        click(main, "提交");
        assertEquals("请上传身份证正面", toast());
        upload(main, R.id.id_card_front);
        upload(main, R.id.id_card_back);
        upload(main, R.id.yyzz);
        waitUntil(() -> page.cardFace != null && page.cardBack != null && page.yyzz != null);
        View form = page.requireView();
        type(form, R.id.name, "张三");
        type(form, R.id.id_card_no, "110101199003074514");
        type(form, R.id.mobile, "13800000002");
        click(main, "获取验证码");
        waitUntil(() -> server.lastCode("13800000002") != null);
        type(form, R.id.code, server.lastCode("13800000002"));
        type(form, R.id.company_name, "示例科技有限公司");
        type(form, R.id.tydm, "91110000000000000X");
        click(main, "提交");
        waitUntil(() -> current(main) instanceof CompanyListFragment);
        assertEquals("认证成功", toast());
        waitUntil(() -> "已认证".equals(status(main, "示例科技有限公司")));
        assertEquals("未认证", status(main, "合同科技有限公司"));
        assertEquals(User.status_certification, server.user(PHONE).status);
    }

    static String status(MainActivity main, String company) {
        View row = (View) find(main.getWindow().getDecorView(), company).getParent();
        return ((TextView) row.findViewById(R.id.status)).getText().toString();
    }

    /** Taps the image, picks 从相册选择 in the select dialog and answers the gallery with a photo. */
    static void upload(MainActivity main, int image) throws Exception {
        current(main).requireView().findViewById(image).performClick();
        waitUntil(() -> current(main) instanceof SelectDialogFragment);
        click(main, "从相册选择");
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, asked.intent.getAction());
        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        waitUntil(() -> current(main) instanceof RenZhengFragment);
    }
}
