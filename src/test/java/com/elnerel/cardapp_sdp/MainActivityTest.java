/*
 * Robolectric tests for the login screen and the XML reader behind it. A good login fills the
 * session kept on the application object, typed as GUserClass, and starts the main menu. A wrong
 * password leaves the session empty and starts nothing. An empty password is refused before any
 * server is started. Extras from a push intent must be handed on to the menu under new names. One
 * test feeds DB_ExcuteSQL a local XML file to show that an empty column keeps its index.
 */
package com.elnerel.cardapp_sdp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.elnerel.cardapp_sdp.com_module.GUserClass;
import com.elnerel.cardapp_sdp.db_connect.DB_ExcuteSQL;
import com.elnerel.cardapp_sdp.db_connect.ReturnClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void signInFillsTheSessionAndOpensTheMainMenu() {
        // signIn returns the intent that the login started, so its component names the next
        // screen.
        Intent next = AppTest.signIn("sdp15", "1234");

        assertEquals(MainMenu.class.getName(), next.getComponent().getClassName());
        // The session values live on the application object, which is cast to GUserClass to read
        // them.
        GUserClass user = (GUserClass) RuntimeEnvironment.getApplication();
        assertEquals("15001", user.getGEmpCD());
        assertEquals("김영업", user.getGEmpNM());
        assertEquals("15000", user.getGDeptCD());
        assertEquals("sdp15", user.getG_ID());
        assertEquals("01011112222", user.getG_HPNO());
        assertEquals("최씨에스", user.getG_CSO_KOR_NM());
        assertEquals("sdp", user.getG_APP_GBN());
    }

    @Test
    public void anEmptyColumnKeepsTheLaterColumnsInPlace() throws Exception {
        // A page written to a temp file lets DB_ExcuteSQL read XML through a file URI without any
        // server.
        File page = File.createTempFile("page", ".xml");
        Files.write(page.toPath(), "<SQLData><Row><Column0>15001</Column0><Column1></Column1><Column2>김영업</Column2></Row></SQLData>"
                .getBytes(StandardCharsets.UTF_8));
        DB_ExcuteSQL sql = new DB_ExcuteSQL();
        sql.SetURL(page.toURI().toString());
        sql.ExcuteSQL();
        ReturnClass row = sql.GetData().get(0);
        // Column1 is empty and must read as an empty string while Column2 stays at index 2; if
        // empty elements were skipped, the name would move to index 1.
        assertEquals("", row.GetText(1));
        assertEquals("김영업", row.GetText(2));
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() {
        // The server answers the login here, and its error text is what the test expects to see.
        AppTest.startServer();
        MainActivity login = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_id)).setText("sdp15");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("9999");
        login.findViewById(R.id.btn_login).performClick();

        assertEquals("비밀번호가 일치하지 않습니다.", AppTest.messageAfter(null));
        // After a rejected login no screen is started and the employee code in the session stays
        // null.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(((GUserClass) RuntimeEnvironment.getApplication()).getGEmpCD());
    }

    @Test
    public void emptyPasswordIsCheckedBeforeCallingTheServer() {
        // No server is started in this test, so passing it shows the empty password is rejected
        // locally with an alert dialog.
        MainActivity login = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_id)).setText("sdp15");
        login.findViewById(R.id.btn_login).performClick();

        assertEquals("비밀번호를 입력해 주세요!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void pushExtrasAreHandedOnToTheMainMenu() {
        AppTest.startServer();
        // The push data arrives as extras on the intent that starts the login screen.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("intent_code", "38").putExtra("detail_code", "202612").putExtra("detail_no", "7");
        MainActivity login = Robolectric.buildActivity(MainActivity.class, push).setup().get();
        ((EditText) login.findViewById(R.id.et_id)).setText("cso20");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("5678");
        login.findViewById(R.id.btn_login).performClick();
        // The login finishes itself once it has started the menu, so the test polls for that
        // before reading the intent.
        AppTest.waitUntil(login::isFinishing);

        Intent next = shadowOf(login).getNextStartedActivity();
        // The extras are renamed on the way: intent_code becomes in_page, detail_code becomes
        // in_gbn and detail_no becomes in_no.
        assertEquals("38", next.getStringExtra("in_page"));
        assertEquals("202612", next.getStringExtra("in_gbn"));
        assertEquals("7", next.getStringExtra("in_no"));
    }
}
