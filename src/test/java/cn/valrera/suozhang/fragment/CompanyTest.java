/*
 * Drives company certification in two ways: from the company list, and from the seal screen's
 * certify button. Both run through one fill-and-submit path that uploads three gallery pictures,
 * obtains an SMS code from the fake server and fills the form. The tests check the certified
 * status on each company row and the user's status held by the server. One test holds the server's
 * monitor so that the screen is left before the answer arrives.
 */
package cn.valrera.suozhang.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import cn.valrera.suozhang.AppTestBase;
import cn.valrera.suozhang.R;
import cn.valrera.suozhang.activity.MainActivity;
import cn.valrera.suozhang.model.User;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;

/** Company list and company certification, which certifies the company of one seal. */
public class CompanyTest extends AppTestBase {

    @Before
    public void twoCompanies() {
        // Gives the second seal its own company, so the list shows two companies and the tests can
        // tell that only the chosen one is certified.
        server.seal("VS20240003").companyName = "合同科技有限公司";
    }

    @Test
    public void certifiesTheCompanyOfTheChosenRow() throws Exception {
        // Another seal opened first: the row chosen later must win over it.
        MainActivity main = openSeal(PHONE, "示例合同章");
        // Returning to the main screen leaves that seal's state behind, so the row chosen next
        // must override it.
        main.onBackPressed();
        openCompanyList(main);
        assertEquals("未认证", status(main, "示例科技有限公司"));
        click(main, "示例科技有限公司");
        click(main, "提交");
        // Submitting before any picture is uploaded is refused, starting with the front of the ID
        // card.
        assertEquals("请上传身份证正面", toast());
        submit(main, "示例科技有限公司");
        waitUntil(() -> current(main) instanceof CompanyListFragment);
        assertEquals("认证成功", toast());
        waitUntil(() -> "已认证".equals(status(main, "示例科技有限公司")));
        assertEquals("未认证", status(main, "合同科技有限公司"));
        // Certifying a company also moves the user to the certified status on the server.
        assertEquals(User.status_certification, server.user(PHONE).status);
    }

    @Test
    public void certifiesTheOpenedSealsCompanyFromItsScreen() throws Exception {
        MainActivity main = openSeal(PHONE, "示例合同章");
        current(main).requireView().findViewById(R.id.renzheng).performClick();
        submit(main, "合同科技有限公司");
        // Certifying from the seal screen returns to that seal's screen, not to the company list.
        waitUntil(() -> current(main) instanceof ConnectFragment);
        main.onBackPressed();
        openCompanyList(main);
        assertEquals("已认证", status(main, "合同科技有限公司"));
        assertEquals("未认证", status(main, "示例科技有限公司"));
    }

    /** Submitted, then left before the server answers: the answer finds the screen gone. */
    @Test
    public void leavingBeforeTheAnswerKeepsTheApp() throws Exception {
        MainActivity main = openSeal(PHONE, "示例合同章");
        current(main).requireView().findViewById(R.id.renzheng).performClick();
        fill(main, "合同科技有限公司");
        failOnCrash();
        // The fake server cannot answer while this thread holds its monitor, so submitting and
        // leaving both finish before the reply.
        synchronized (server) { // the server answers once this block ends
            click(main, "提交");
            main.onBackPressed();
            waitUntil(() -> current(main) instanceof ConnectFragment);
        }
        // The server stores the result even though the screen that sent it is gone.
        waitUntil(() -> server.user(PHONE).status == User.status_certification);
        // Allows one more second of wall-clock time for the late answer to reach the app before
        // the screen is checked.
        long answered = System.currentTimeMillis() + 1000;
        waitUntil(() -> System.currentTimeMillis() > answered);
        assertTrue(current(main) instanceof ConnectFragment);
    }

    static void openCompanyList(MainActivity main) {
        click(main, "我的");
        click(main, "单位认证");
        waitUntil(() -> find(main.getWindow().getDecorView(), "合同科技有限公司") != null
                && find(main.getWindow().getDecorView(), "示例科技有限公司") != null);
    }

    static String status(MainActivity main, String company) {
        // The company name's parent is the row view that also holds the status text.
        View row = (View) find(main.getWindow().getDecorView(), company).getParent();
        return ((TextView) row.findViewById(R.id.status)).getText().toString();
    }

    /** On RenZheng: uploads the three pictures, fills the form with an SMS code and submits. */
    void submit(MainActivity main, String company) throws Exception {
        fill(main, company);
        click(main, "提交");
    }

    void fill(MainActivity main, String company) throws Exception {
        RenZhengFragment page = (RenZhengFragment) current(main);
        upload(main, R.id.id_card_front);
        upload(main, R.id.id_card_back);
        upload(main, R.id.yyzz);
        // The fragment sets each field only after its picture has been processed, so all three are
        // awaited before typing.
        waitUntil(() -> page.cardFace != null && page.cardBack != null && page.yyzz != null);
        View form = page.requireView();
        type(form, R.id.name, "张三");
        type(form, R.id.id_card_no, "110101199003074514");
        type(form, R.id.mobile, "13800000002");
        click(main, "获取验证码");
        waitUntil(() -> server.lastCode("13800000002") != null);
        // The code is read back from the fake server, which records the last code it sent to each
        // number.
        type(form, R.id.code, server.lastCode("13800000002"));
        type(form, R.id.company_name, company);
        type(form, R.id.tydm, "91110000000000000X");
    }

    /** Taps the picture, picks 从相册选择 in the select dialog and answers the gallery with a photo. */
    static void upload(MainActivity main, int image) throws Exception {
        current(main).requireView().findViewById(image).performClick();
        waitUntil(() -> current(main) instanceof SelectDialogFragment);
        click(main, "从相册选择");
        // The gallery request is the next activity the screen started for a result, and its intent
        // is needed to route the answer back.
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, asked.intent.getAction());
        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        // Answers that request with the temporary file's URI, as a gallery would.
        shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        waitUntil(() -> current(main) instanceof RenZhengFragment);
    }
}
