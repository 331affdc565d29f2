/*
 * Drives the account screens through Robolectric: joining as a new member, loading the signed-in
 * person into the join form, changing id and password, and saving personal details. Each test
 * types into fields, taps buttons and reads either the dialog message or the activity that was
 * started. Saved state is then checked from the outside, by building a fresh activity or by
 * signing in again. Server data written earlier in a test stays visible later in the same test.
 * The application object, cast to GUserClass, holds the signed-in user's name.
 */
package com.elnerel.cardapp_sdp;

import static com.elnerel.cardapp_sdp.AppTest.clickForMessage;
import static com.elnerel.cardapp_sdp.AppTest.next;
import static com.elnerel.cardapp_sdp.AppTest.open;
import static com.elnerel.cardapp_sdp.AppTest.pick;
import static com.elnerel.cardapp_sdp.AppTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.WebView;

import com.elnerel.cardapp_sdp.com_module.GUserClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /** Clicks the search button and picks row i of the post-code list; returns the list's size. */
    private static int pickPost(Activity a, String ro, int i) {
        type(a, R.id.et_ro, ro);
        // The count shows how many addresses matched the road name before row i is chosen: 2 in
        // the join test and 3 in the personal-info test.
        return pick(a, R.id.btn_post, i).getListView().getAdapter().getCount();
    }

    /**
     * Each call builds its own MainActivity, so every attempt starts with empty fields. It returns
     * the text of the dialog that follows the login tap, which is how refused sign-ins are
     * checked.
     */
    private static String signInMessage(String id, String pwd) {
        MainActivity login = Robolectric.buildActivity(MainActivity.class).setup().get();
        type(login, R.id.et_id, id);
        type(login, R.id.et_pwd, pwd);
        return clickForMessage(login, R.id.btn_login);
    }

    @Test
    public void newMemberJoinsAndSignsIn() throws Exception {
        // This test reaches the server from the join screen before any sign-in, so it starts the
        // server itself.
        AppTest.startServer();
        MainActivity login = Robolectric.buildActivity(MainActivity.class).setup().get();
        login.findViewById(R.id.btn_join).performClick();
        // The join screen is built from the intent that the login button started, so it gets the
        // same extras it would get in the app.
        S40_MemberJoin join = Robolectric.buildActivity(S40_MemberJoin.class, shadowOf(login).getNextStartedActivity()).setup().get();
        type(join, R.id.et_kor_nm2, "새약품");
        type(join, R.id.et_kor_nm, "최신입");
        type(join, R.id.et_hpno2, "3030");
        type(join, R.id.et_hpno3, "4040");
        type(join, R.id.et_id, "newbie");
        type(join, R.id.et_pwd1, "pw1");
        // The two passwords differ on purpose: the SMS button compares them first and refuses
        // before any address or SMS step.
        type(join, R.id.et_pwd2, "pw2");
        assertEquals("비밀번호가 일치하지않습니다!", clickForMessage(join, R.id.btn_sms));
        type(join, R.id.et_pwd2, "pw1");
        // Row 1 is the second of the two matches; picking it fills et_postcode, which is checked
        // next.
        assertEquals(2, pickPost(join, "테헤란로", 1));
        assertEquals("06164", AppTest.text(join, R.id.et_postcode));

        // With matching passwords, the SMS button loads the verification page in the web view with
        // the name and id in the query.
        join.findViewById(R.id.btn_sms).performClick();
        WebView web = join.findViewById(R.id.webview);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("portal.example/sms/sms_request.asp?kor_nm=최신입&id=newbie"));
        // The page answers through the JavaScript interface registered as "android". callAndroid
        // is found by reflection, and setAccessible allows the call even when the bridge's class
        // is not public.
        Object bridge = shadowOf(web).getJavascriptInterface("android");
        Method call = bridge.getClass().getMethod("callAndroid", String.class, String.class, String.class);
        call.setAccessible(true);
        // The latest dialog is kept so messageAfter can tell the dialog raised by the bridge apart
        // from earlier ones.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        call.invoke(bridge, "1", "인증번호가 발송되었습니다.", "");
        assertEquals("인증번호가 발송되었습니다.", AppTest.messageAfter(before));
        type(join, R.id.et_smsno, "123456");

        // Save is refused until the consent box is checked. Tapping the box also shows the consent
        // text in a dialog.
        assertEquals("개인정보수집 및 이용동의(필수) 항목에 체크해주세요!", clickForMessage(join, R.id.btn_save));
        assertTrue(clickForMessage(join, R.id.chk_agree).contains("개인정보의 수집 및 이용목적"));
        join.findViewById(R.id.btn_save).performClick();
        Intent end = next(join);
        assertEquals(S40_MemberJoin_End.class.getName(), end.getComponent().getClassName());
        // A second save with the same id is refused, which proves the first save stored the
        // member.
        assertEquals("이미 사용중인 아이디입니다.", clickForMessage(join, R.id.btn_save));

        S40_MemberJoin_End done = Robolectric.buildActivity(S40_MemberJoin_End.class, end).setup().get();
        done.findViewById(R.id.btn_login).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());
        // Signing in with the new id and password puts the joined name into the application
        // object.
        AppTest.signIn("newbie", "pw1");
        assertEquals("최신입", ((GUserClass) RuntimeEnvironment.getApplication()).getGEmpNM());
    }

    @Test
    public void joinWithInGbnLoadsTheSignedInPerson() {
        AppTest.signIn("sdp15", "1234");
        // With in_gbn 1 the join screen loads the signed-in user's data instead of opening empty.
        // The fields fill asynchronously, so the test waits for the name before it reads the rest.
        S40_MemberJoin join = open(S40_MemberJoin.class, "in_gbn", "1");
        AppTest.waitUntil(() -> AppTest.text(join, R.id.et_kor_nm).equals("김영업"));
        assertEquals("1111", AppTest.text(join, R.id.et_hpno2));
        assertEquals("1985", AppTest.text(join, R.id.et_birth1));
        assertEquals("03154", AppTest.text(join, R.id.et_postcode));
    }

    @Test
    public void changedIdAndPasswordSignInAndTheOldPasswordIsRefused() {
        AppTest.signIn("sdp16", "1111");
        S41_ChangePwd s41 = Robolectric.buildActivity(S41_ChangePwd.class).setup().get();
        // S41 gets no intent extras, yet it shows the signed-in id, so it reads the id from the
        // signed-in state.
        assertEquals("sdp16", AppTest.text(s41, R.id.et_id1));
        type(s41, R.id.et_pwd1, "1111");
        type(s41, R.id.et_pwd2, "3333");
        type(s41, R.id.et_pwd3, "3334");
        // The checks run in order: new password against confirmation first, then the current
        // password on the server. A wrong current password with matching new ones therefore
        // reaches the second message.
        assertEquals("새비밀번호와 비밀번호확인이 일치하지않습니다!", clickForMessage(s41, R.id.btn_save));
        type(s41, R.id.et_pwd1, "9999");
        type(s41, R.id.et_pwd3, "3333");
        assertEquals("현재 비밀번호가 일치하지 않습니다.", clickForMessage(s41, R.id.btn_save));
        type(s41, R.id.et_pwd1, "1111");
        // et_id2 holds the new id. One save changes both id and password, and et_id1 then shows
        // the new id.
        type(s41, R.id.et_id2, "sdp16b");
        assertEquals("변경되었습니다.", clickForMessage(s41, R.id.btn_save));
        assertEquals("sdp16b", AppTest.text(s41, R.id.et_id1));

        // After the change, the old password fails for the new id and the old id is unknown. Only
        // the new id with the new password reaches MainMenu.
        assertEquals("비밀번호가 일치하지 않습니다.", signInMessage("sdp16b", "1111"));
        assertEquals("등록되지 않은 아이디입니다.", signInMessage("sdp16", "1111"));
        assertEquals(MainMenu.class.getName(), AppTest.signIn("sdp16b", "3333").getComponent().getClassName());
    }

    @Test
    public void personalInfoIsSavedAndLoadedAgain() {
        AppTest.signIn("sdp17", "2222");
        S42_ChangeInsa s42 = Robolectric.buildActivity(S42_ChangeInsa.class).setup().get();
        // The name appearing marks the load as done. The empty birth year shows this user had none
        // stored.
        AppTest.waitUntil(() -> AppTest.text(s42, R.id.et_kor_nm).equals("정사원"));
        assertEquals("", AppTest.text(s42, R.id.et_birth1));
        type(s42, R.id.et_birth1, "1992");
        type(s42, R.id.et_birth2, "07");
        type(s42, R.id.et_birth3, "15");
        assertEquals(3, pickPost(s42, "세종대로", 2));
        // An address without its detail part is refused before saving.
        assertEquals("상세주소를 입력해 주세요!", clickForMessage(s42, R.id.btn_save));
        type(s42, R.id.et_address2, "5층");
        assertEquals("저장되었습니다.", clickForMessage(s42, R.id.btn_save));

        // A fresh S42 reloads from the server, so its fields prove what was saved. The untouched
        // phone number comes back as stored, and loading starts no other activity.
        S42_ChangeInsa again = Robolectric.buildActivity(S42_ChangeInsa.class).setup().get();
        AppTest.waitUntil(() -> AppTest.text(again, R.id.et_address2).equals("5층"));
        assertEquals("04524", AppTest.text(again, R.id.et_postcode));
        assertEquals("서울특별시 중구 세종대로 110", AppTest.text(again, R.id.et_address1));
        assertEquals("1992", AppTest.text(again, R.id.et_birth1));
        assertEquals("1717", AppTest.text(again, R.id.et_hpno2));
        assertNull(shadowOf(again).getNextStartedActivity());
    }
}
