package com.elnerel.cardapp_sdp;

import static com.elnerel.cardapp_sdp.AppTest.clickForMessage;
import static com.elnerel.cardapp_sdp.AppTest.lastMessage;
import static com.elnerel.cardapp_sdp.AppTest.opened;
import static com.elnerel.cardapp_sdp.AppTest.pick;
import static com.elnerel.cardapp_sdp.AppTest.row;
import static com.elnerel.cardapp_sdp.AppTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/** CSO report status (C10), CP education (C20), CP input entry (C30) and contract documents (D01). */
@RunWith(RobolectricTestRunner.class)
public class CpDocumentsTest {

    @Test
    public void c10ShowsTheUploadedCsoDocumentAndOffersTheMissingOnesUpload() {
        AppTest.signIn("sdp15", "1234");
        C10_CSO_SINGO c10 = Robolectric.buildActivity(C10_CSO_SINGO.class).setup().get();
        AppTest.waitUntil(() -> AppTest.text(c10, R.id.et_1).equals("CSO신고증_15001.pdf"));
        assertEquals(View.GONE, c10.findViewById(R.id.btn_file_up1).getVisibility());
        assertTrue(shadowOf((WebView) c10.findViewById(R.id.webview1)).getLastLoadedUrl().endsWith("File_Path=/CSO/15001&File_Name=CSO신고증_15001.pdf"));
        assertEquals("", AppTest.text(c10, R.id.et_2));
        assertEquals(View.VISIBLE, c10.findViewById(R.id.btn_file_up2).getVisibility());
        c10.findViewById(R.id.btn_file_up2).performClick();
        assertTrue(opened(c10).endsWith("E25_File30.asp?Emp_No=15001&Kor_Nm=김영업&insert_id=15001&insert_gbn2=ERP&insert_gbn=2"));
    }

    @Test
    public void c20ListsTheYearsEducationAndUploadsACertificateForAPickedProgramme() {
        AppTest.signIn("sdp15", "1234");
        C20_CP_EDUCATION c20 = Robolectric.buildActivity(C20_CP_EDUCATION.class).setup().get();
        ListView list = AppTest.waitForRows(c20, R.id.list1);
        assertEquals(2, list.getAdapter().getCount());
        View notUploaded = list.getAdapter().getView(1, null, list);
        assertEquals(0xFFFFE600, ((ColorDrawable) notUploaded.findViewById(R.id.tv_2).getBackground()).getColor());
        assertEquals("고혈압 치료제\n" + Calendar.getInstance().get(Calendar.YEAR) + "-05-20", ((android.widget.TextView) notUploaded.findViewById(R.id.tv_3)).getText().toString());
        shadowOf(list).performItemClick(0);
        assertTrue(opened(c20).endsWith("S52_File_View.asp?File_Path=/Edu/15001&File_Name=이수증_15001_1.pdf"));

        c20.findViewById(R.id.btn_save_file).performClick();
        assertEquals("교육명을 선택 해 주세요!", lastMessage());
        pick(c20, R.id.et_edu_nm, 1);
        pick(c20, R.id.et_edu_prog, 0);
        assertEquals("제품교육 고혈압 치료제", AppTest.text(c20, R.id.et_edu_nm) + " " + AppTest.text(c20, R.id.et_edu_prog));
        assertEquals(View.VISIBLE, c20.findViewById(R.id.btn_go_url).getVisibility());
        c20.findViewById(R.id.btn_go_url).performClick();
        assertEquals("https://www.youtube.com/watch?v=sdpprod201", opened(c20));
        c20.findViewById(R.id.btn_save_file).performClick();
        assertTrue(opened(c20).endsWith("E26_File30.asp?Emp_No=15001&Kor_Nm=김영업&insert_id=15001&insert_gbn2=APP&idx=3"));

        pick(c20, R.id.et_year, 1);
        c20.findViewById(R.id.btn_search).performClick();
        AppTest.waitUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("공정경쟁규약 이해", row(list, 0).GetText(2));
    }

    @Test
    public void c30OpensTheCpInputMenu() {
        AppTest.signIn("sdp15", "1234");
        C30_CP_INPUT c30 = Robolectric.buildActivity(C30_CP_INPUT.class).setup().get();
        c30.findViewById(R.id.btn_img).performClick();
        assertEquals(MainMenu_CP_SUB01.class.getName(), shadowOf(c30).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void d01ShowsTheContractDocumentsOpensThemOrTheirUploadAndChecksItsSave() {
        AppTest.signIn("sdp15", "1234");
        D01_CONTRACT_ALL d01 = Robolectric.buildActivity(D01_CONTRACT_ALL.class).setup().get();
        AppTest.waitUntil(() -> AppTest.text(d01, R.id.et_1).equals("거래약정서_15001.pdf"));
        assertEquals("도매계약서_15001.pdf  파일업로드", AppTest.text(d01, R.id.et_3) + " " + AppTest.text(d01, R.id.et_4) + " " + AppTest.text(d01, R.id.btn_4));
        d01.findViewById(R.id.et_1).performClick();
        assertTrue(opened(d01).endsWith("S52_File_View.asp?File_Path=/Contract/15001&File_Name=거래약정서_15001.pdf"));
        d01.findViewById(R.id.btn_4).performClick();
        assertTrue(opened(d01).endsWith("E21_File30.asp?Emp_No=15001&Kor_Nm=김영업&insert_id=15001&insert_gbn=CSO&insert_gbn2=APP"));
        d01.findViewById(R.id.et_9).performClick();
        assertEquals(C20_CP_EDUCATION.class.getName(), shadowOf(d01).getNextStartedActivity().getComponent().getClassName());

        d01.findViewById(R.id.btn_save).performClick();
        assertEquals("년도를 선택해 주세요!", lastMessage());
        for (int id : new int[]{R.id.et_0, R.id.et_4, R.id.et_5, R.id.et_7, R.id.et_8}) type(d01, id, "2026");
        assertEquals("연번이 올바르지 않습니다.", clickForMessage(d01, R.id.btn_save));
    }
}
