/*
 * Shows a signed-in user's alarm preferences as groups of image buttons, lets the user change
 * them, and sends them back to a web endpoint. onCreate reads the base URL from the application
 * object and starts a search. The search runs DB_ExcuteSQL on a worker thread, stores the rows in
 * SQL_Data and posts a runnable to the main thread, which lights the buttons and dismisses the
 * progress dialog. Button clicks only update the six str_ code fields. Click_Save sends all six
 * fields in a second background request, and updateGUI_Save reports the result in a message box.
 * onResume sends the user to MainActivity when no employee code is set.
 */
package com.elnerel.cardapp_sdp;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.elnerel.cardapp_sdp.com_module.GFunctionClass;
import com.elnerel.cardapp_sdp.com_module.GUserClass;
import com.elnerel.cardapp_sdp.db_connect.DB_ExcuteSQL;
import com.elnerel.cardapp_sdp.db_connect.ReturnClass;

import java.util.ArrayList;

/**
 * Screen state lives in fields that are shared by the click listeners, the worker threads and the
 * runnables posted back to the main thread.
 */
public class S22_AlarmSetup extends AppCompatActivity {

    /**
     * Holds the rows from the most recent request, whether search or save. A worker thread writes
     * it, and the main thread reads it only after the handler post. Only row 0 is ever read.
     */
    private ArrayList<ReturnClass> SQL_Data ;

    private ArrayList<ReturnClass> G_SQL_Data_SS1030 ;
    /**
     * Created in onCreateDialog when showDialog(PROGRESS_DIALOG) is called. Closed by the
     * doUpdateGUI_Search runnable once the search result has been applied.
     */
    ProgressDialog progressDialog;

    /**
     * Base address read once in onCreate. Both requests add a fixed path and a query string to it.
     */
    String Str_GWebUrl ;

    /**
     * Status text and message from the save response. They are set on the worker thread and read
     * by updateGUI_Save on the main thread.
     */
    String str_Result, str_ResultMsg;
    /**
     * Created during field initialisation. The activity is constructed on the main thread, so this
     * handler posts to the main looper. That is why the worker threads use it to reach views.
     */
    private final Handler handler          = new Handler();
    private final Handler handler_ss1030    = new Handler();
    private GFunctionClass		comclass= new GFunctionClass();
    /**
     * Dialog id shared by Search and by onCreateDialog and removeDialog.
     */
    private final int PROGRESS_DIALOG = 0;
    String GUBUN, BILLSAVEYN;

    /**
     * One single-letter code per preference group. str_sdp has no buttons; it is filled by the
     * search and sent back unchanged on save. Each field is null until a search row or a click
     * sets it, and string concatenation writes a null field into the save URL as the text null.
     */
    String str_new, str_pro, str_make, str_per, str_sdp, str_order;

    @Override
    protected  void onResume() {
        super.onResume();
        LoginCheck();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call in this method or in
        // doUpdateGUI_Search.
        setContentView(R.layout.lays22_alarmsetup);

        GUserClass guserclass = ((GUserClass)getApplicationContext());
        Str_GWebUrl = guserclass.getGWEB_Url();

        // Starts the load before the listeners are attached. This works because the button images
        // are only changed later, inside a runnable posted to the main thread.
        InitMain();

        final ImageButton btn_order1  = (ImageButton)findViewById(R.id.btn_order1);
        final ImageButton btn_order2  = (ImageButton)findViewById(R.id.btn_order2);
        final ImageButton btn_order3  = (ImageButton)findViewById(R.id.btn_order3);

        // Each order button sets str_order and shows button_on for itself and button_off for the
        // others in its group. Codes: first A, second C, third N. These must match the codes
        // doUpdateGUI_Search checks and the server sends.
        btn_order1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                str_order = "A";
                btn_order1.setImageResource(R.drawable.button_on);
                btn_order2.setImageResource(R.drawable.button_off);
                btn_order3.setImageResource(R.drawable.button_off);
            }
        });

        btn_order2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                str_order = "C";
                btn_order1.setImageResource(R.drawable.button_off);
                btn_order2.setImageResource(R.drawable.button_on);
                btn_order3.setImageResource(R.drawable.button_off);
            }
        });

        btn_order3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                str_order = "N";
                btn_order1.setImageResource(R.drawable.button_off);
                btn_order2.setImageResource(R.drawable.button_off);
                btn_order3.setImageResource(R.drawable.button_on);
            }
        });

        // The new group uses the same pattern: A, C, N for buttons 1 to 3.
        final ImageButton btn_new1 = (ImageButton)findViewById(R.id.btn_new1);
        final ImageButton btn_new2 = (ImageButton)findViewById(R.id.btn_new2);
        final ImageButton btn_new3 = (ImageButton)findViewById(R.id.btn_new3);

        btn_new1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                str_new = "A";
                btn_new1.setImageResource(R.drawable.button_on);
                btn_new2.setImageResource(R.drawable.button_off);
                btn_new3.setImageResource(R.drawable.button_off);
            }
        });

        btn_new2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                str_new = "C";
                btn_new1.setImageResource(R.drawable.button_off);
                btn_new2.setImageResource(R.drawable.button_on);
                btn_new3.setImageResource(R.drawable.button_off);
            }
        });

        btn_new3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                str_new = "N";
                btn_new1.setImageResource(R.drawable.button_off);
                btn_new2.setImageResource(R.drawable.button_off);
                btn_new3.setImageResource(R.drawable.button_on);
            }
        });

        // The pro group has four buttons, with codes A, C, S, N in order.
        final ImageButton btn_pro1 = (ImageButton)findViewById(R.id.btn_pro1);
        final ImageButton btn_pro2 = (ImageButton)findViewById(R.id.btn_pro2);
        final ImageButton btn_pro3 = (ImageButton)findViewById(R.id.btn_pro3);
        final ImageButton btn_pro4 = (ImageButton)findViewById(R.id.btn_pro4);

        btn_pro1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                str_pro = "A";
                btn_pro1.setImageResource(R.drawable.button_on);
                btn_pro2.setImageResource(R.drawable.button_off);
                btn_pro3.setImageResource(R.drawable.button_off);
                btn_pro4.setImageResource(R.drawable.button_off);
            }
        });

        btn_pro2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                str_pro = "C";
                btn_pro1.setImageResource(R.drawable.button_off);
                btn_pro2.setImageResource(R.drawable.button_on);
                btn_pro3.setImageResource(R.drawable.button_off);
                btn_pro4.setImageResource(R.drawable.button_off);
            }
        });

        btn_pro3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                str_pro = "S";
                btn_pro1.setImageResource(R.drawable.button_off);
                btn_pro2.setImageResource(R.drawable.button_off);
                btn_pro3.setImageResource(R.drawable.button_on);
                btn_pro4.setImageResource(R.drawable.button_off);
            }
        });

        btn_pro4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                str_pro = "N";
                btn_pro1.setImageResource(R.drawable.button_off);
                btn_pro2.setImageResource(R.drawable.button_off);
                btn_pro3.setImageResource(R.drawable.button_off);
                btn_pro4.setImageResource(R.drawable.button_on);
            }
        });

        // The make group has four buttons, with codes A, C, P, N in order.
        final ImageButton btn_make1 = (ImageButton)findViewById(R.id.btn_make1);
        final ImageButton btn_make2 = (ImageButton)findViewById(R.id.btn_make2);
        final ImageButton btn_make3 = (ImageButton)findViewById(R.id.btn_make3);
        final ImageButton btn_make4 = (ImageButton)findViewById(R.id.btn_make4);

        btn_make1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                str_make = "A";
                btn_make1.setImageResource(R.drawable.button_on);
                btn_make2.setImageResource(R.drawable.button_off);
                btn_make3.setImageResource(R.drawable.button_off);
                btn_make4.setImageResource(R.drawable.button_off);
            }
        });

        btn_make2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                str_make = "C";
                btn_make1.setImageResource(R.drawable.button_off);
                btn_make2.setImageResource(R.drawable.button_on);
                btn_make3.setImageResource(R.drawable.button_off);
                btn_make4.setImageResource(R.drawable.button_off);
            }
        });

        btn_make3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                str_make = "P";
                btn_make1.setImageResource(R.drawable.button_off);
                btn_make2.setImageResource(R.drawable.button_off);
                btn_make3.setImageResource(R.drawable.button_on);
                btn_make4.setImageResource(R.drawable.button_off);
            }
        });

        btn_make4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                str_make = "N";
                btn_make1.setImageResource(R.drawable.button_off);
                btn_make2.setImageResource(R.drawable.button_off);
                btn_make3.setImageResource(R.drawable.button_off);
                btn_make4.setImageResource(R.drawable.button_on);
            }
        });

        // The per group has three buttons, with codes A, C, P in order.
        final ImageButton btn_per1 = (ImageButton)findViewById(R.id.btn_per1);
        final ImageButton btn_per2 = (ImageButton)findViewById(R.id.btn_per2);
        final ImageButton btn_per3 = (ImageButton)findViewById(R.id.btn_per3);

        btn_per1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                str_per = "A";
                btn_per1.setImageResource(R.drawable.button_on);
                btn_per2.setImageResource(R.drawable.button_off);
                btn_per3.setImageResource(R.drawable.button_off);
            }
        });

        btn_per2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                str_per = "C";
                btn_per1.setImageResource(R.drawable.button_off);
                btn_per2.setImageResource(R.drawable.button_on);
                btn_per3.setImageResource(R.drawable.button_off);
            }
        });

        btn_per3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                str_per = "P";
                btn_per1.setImageResource(R.drawable.button_off);
                btn_per2.setImageResource(R.drawable.button_off);
                btn_per3.setImageResource(R.drawable.button_on);
            }
        });
    }

    /**
     * Takes a View argument so it can be bound as a click handler. It closes the screen without
     * saving.
     */
    public void Click_Top(View target) {
        finish();
    }

    /**
     * A null or empty employee code opens MainActivity. finish() removes this screen so Back
     * cannot return to it.
     */
    public void LoginCheck() {
        GUserClass guserclass = ((GUserClass)getApplicationContext());

        String str_empcd = guserclass.getGEmpCD();

        if (str_empcd == null || (str_empcd.equals(""))) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    public void InitMain() {
        Search();
    }

    /**
     * The worker thread is started first and the progress dialog shown afterwards. The dialog is
     * dismissed by the doUpdateGUI_Search runnable, not here.
     */
    public void Search() {
        Thread thread = new Thread(null, doBackground_search, "Background");
        thread.start();
        showDialog(PROGRESS_DIALOG);
    }

    private Runnable doBackground_search = new Runnable() {
        public void run() {
            doBackground_search();
        }
    };

    /**
     * Runs on the worker thread, so the request stays off the UI thread. Views must not be touched
     * here; results go through SQL_Data and the handler.
     */
    private void doBackground_search() {

        GUserClass guserclass = ((GUserClass)getApplicationContext());
        String str_empcd  = guserclass.getGEmpCD();

        String StrParam = "?emp_no=" + str_empcd;
        // For employee code E123 the request is Str_GWebUrl +
        // "/Android/cardapproval/S22_AlarmSetup_Search.asp?emp_no=E123".
        String StrURL = Str_GWebUrl + "/Android/cardapproval/S22_AlarmSetup_Search.asp" + StrParam;

        // Logs the full request URL, including the employee number, at error level under the
        // ERROR_DEV tag.
        Log.e("ERROR_DEV", "StrURL=" + StrURL);

        DB_ExcuteSQL UES1;
        UES1 = new DB_ExcuteSQL();

        UES1.SetURL(StrURL);
        UES1.ExcuteSQL();
        SQL_Data = UES1.GetData();

        // Hands control back to the main thread, where doUpdateGUI_Search may change the button
        // images.
        handler.post(doUpdateGUI_Search);
    }

    /**
     * Applies the rows first, then closes the dialog. removeDialog drops the cached instance, so
     * the next showDialog calls onCreateDialog again and assigns a fresh progressDialog.
     */
    public Runnable doUpdateGUI_Search = new Runnable() {
        public void run() {
            doUpdateGUI_Search();
            progressDialog.dismiss();
            removeDialog(PROGRESS_DIALOG);
        }
    };

    public void doUpdateGUI_Search() {

        // With no rows, a short toast is shown and the buttons keep their layout images. The code
        // fields stay as they were. The enclosing runnable still dismisses the dialog after this
        // return.
        if (SQL_Data.size() == 0) {
            Toast.makeText(getApplicationContext(), "자료가 존재하지 않습니다.", Toast.LENGTH_SHORT).show();
            return;
        }

        // Row 0 columns map in order: 0 new, 1 pro, 2 make, 3 per, 4 sdp. Column 5 is not read,
        // and column 6 is order. Example: a row A, C, P, N, Y, x, A gives str_new A, str_pro C,
        // str_make P, str_per N, str_sdp Y, str_order A.
        str_new    = SQL_Data.get(0).GetText(0);
        str_pro    = SQL_Data.get(0).GetText(1);
        str_make   = SQL_Data.get(0).GetText(2);
        str_per    = SQL_Data.get(0).GetText(3);
        str_sdp    = SQL_Data.get(0).GetText(4);
        str_order  = SQL_Data.get(0).GetText(6);

        final ImageButton btn_order1 = (ImageButton)findViewById(R.id.btn_order1);
        final ImageButton btn_order2 = (ImageButton)findViewById(R.id.btn_order2);
        final ImageButton btn_order3 = (ImageButton)findViewById(R.id.btn_order3);

        final ImageButton btn_new1   = (ImageButton)findViewById(R.id.btn_new1);
        final ImageButton btn_new2   = (ImageButton)findViewById(R.id.btn_new2);
        final ImageButton btn_new3   = (ImageButton)findViewById(R.id.btn_new3);

        final ImageButton btn_pro1   = (ImageButton)findViewById(R.id.btn_pro1);
        final ImageButton btn_pro2   = (ImageButton)findViewById(R.id.btn_pro2);
        final ImageButton btn_pro3   = (ImageButton)findViewById(R.id.btn_pro3);
        final ImageButton btn_pro4   = (ImageButton)findViewById(R.id.btn_pro4);

        final ImageButton btn_make1  = (ImageButton)findViewById(R.id.btn_make1);
        final ImageButton btn_make2  = (ImageButton)findViewById(R.id.btn_make2);
        final ImageButton btn_make3  = (ImageButton)findViewById(R.id.btn_make3);
        final ImageButton btn_make4  = (ImageButton)findViewById(R.id.btn_make4);

        final ImageButton btn_per1   = (ImageButton)findViewById(R.id.btn_per1);
        final ImageButton btn_per2   = (ImageButton)findViewById(R.id.btn_per2);
        final ImageButton btn_per3   = (ImageButton)findViewById(R.id.btn_per3);

        // Each group lights the button matching its code. A code that matches no branch leaves
        // that group's images unchanged, but the field still holds the code and is sent back on
        // save.
        if(str_new.equals("A")){
            btn_new1.setImageResource(R.drawable.button_on);
            btn_new2.setImageResource(R.drawable.button_off);
            btn_new3.setImageResource(R.drawable.button_off);
        }else if(str_new.equals("C")){
            btn_new1.setImageResource(R.drawable.button_off);
            btn_new2.setImageResource(R.drawable.button_on);
            btn_new3.setImageResource(R.drawable.button_off);
        }else if(str_new.equals("N")){
            btn_new1.setImageResource(R.drawable.button_off);
            btn_new2.setImageResource(R.drawable.button_off);
            btn_new3.setImageResource(R.drawable.button_on);
        }

        if(str_pro.equals("A")){
            btn_pro1.setImageResource(R.drawable.button_on);
            btn_pro2.setImageResource(R.drawable.button_off);
            btn_pro3.setImageResource(R.drawable.button_off);
            btn_pro4.setImageResource(R.drawable.button_off);
        }else if(str_pro.equals("C")){
            btn_pro1.setImageResource(R.drawable.button_off);
            btn_pro2.setImageResource(R.drawable.button_on);
            btn_pro3.setImageResource(R.drawable.button_off);
            btn_pro4.setImageResource(R.drawable.button_off);
        }else if(str_pro.equals("S")){
            btn_pro1.setImageResource(R.drawable.button_off);
            btn_pro2.setImageResource(R.drawable.button_off);
            btn_pro3.setImageResource(R.drawable.button_on);
            btn_pro4.setImageResource(R.drawable.button_off);
        }else if(str_pro.equals("N")){
            btn_pro1.setImageResource(R.drawable.button_off);
            btn_pro2.setImageResource(R.drawable.button_off);
            btn_pro3.setImageResource(R.drawable.button_off);
            btn_pro4.setImageResource(R.drawable.button_on);
        }

        if(str_make.equals("A")){
            btn_make1.setImageResource(R.drawable.button_on);
            btn_make2.setImageResource(R.drawable.button_off);
            btn_make3.setImageResource(R.drawable.button_off);
            btn_make4.setImageResource(R.drawable.button_off);
        }else if(str_make.equals("C")){
            btn_make1.setImageResource(R.drawable.button_off);
            btn_make2.setImageResource(R.drawable.button_on);
            btn_make3.setImageResource(R.drawable.button_off);
            btn_make4.setImageResource(R.drawable.button_off);
        }else if(str_make.equals("P")){
            btn_make1.setImageResource(R.drawable.button_off);
            btn_make2.setImageResource(R.drawable.button_off);
            btn_make3.setImageResource(R.drawable.button_on);
            btn_make4.setImageResource(R.drawable.button_off);
        }else if(str_make.equals("N")){
            btn_make1.setImageResource(R.drawable.button_off);
            btn_make2.setImageResource(R.drawable.button_off);
            btn_make3.setImageResource(R.drawable.button_off);
            btn_make4.setImageResource(R.drawable.button_on);
        }

        if(str_per.equals("A")){
            btn_per1.setImageResource(R.drawable.button_on);
            btn_per2.setImageResource(R.drawable.button_off);
            btn_per3.setImageResource(R.drawable.button_off);
        }else if(str_per.equals("C")){
            btn_per1.setImageResource(R.drawable.button_off);
            btn_per2.setImageResource(R.drawable.button_on);
            btn_per3.setImageResource(R.drawable.button_off);
        }else if(str_per.equals("P")){
            btn_per1.setImageResource(R.drawable.button_off);
            btn_per2.setImageResource(R.drawable.button_off);
            btn_per3.setImageResource(R.drawable.button_on);
        }

        str_sdp.equals("Y");

        if(str_order.equals("A")){
            btn_order1.setImageResource(R.drawable.button_on);
            btn_order2.setImageResource(R.drawable.button_off);
            btn_order3.setImageResource(R.drawable.button_off);
        }else if(str_order.equals("C")){
            btn_order1.setImageResource(R.drawable.button_off);
            btn_order2.setImageResource(R.drawable.button_on);
            btn_order3.setImageResource(R.drawable.button_off);
        }else if(str_order.equals("N")){
            btn_order1.setImageResource(R.drawable.button_off);
            btn_order2.setImageResource(R.drawable.button_off);
            btn_order3.setImageResource(R.drawable.button_on);
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch(id) {
            case PROGRESS_DIALOG:
                progressDialog = new ProgressDialog(S22_AlarmSetup.this);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setMessage("처리중입니다..");

                return progressDialog;
            default:
                return null;
        }
    }

    private boolean IsNull(ArrayList<ReturnClass> aSData) {
        boolean result = false;
        return result;
    }

    /**
     * Starts the save without a progress dialog and without disabling the button, so each tap
     * starts its own request.
     */
    public void Click_Save(View target) {
        Thread thread_save = new Thread(null, doBackground_save, "Background");
        thread_save.start();
    }

    private Runnable doBackground_save = new Runnable() {
        public void run() {
            doBackground_save();
        }
    };

    /**
     * Runs on the worker thread and reads the code fields as they stand at that moment, including
     * ones that were never set.
     */
    private void doBackground_save() {
        GUserClass guserclass = ((GUserClass)getApplicationContext());
        String str_emp_no = guserclass.getGEmpCD();
        guserclass.getGWEB_Url();

        // Example: employee E123 with codes new A, pro C, make P, per A, sdp Y, order N gives
        // "?emp_no=E123&chk_new=A&chk_pro=C&chk_make=P&chk_per=A&chk_sdp=Y&chk_order=N".
        String StrParam = "?emp_no=" + str_emp_no
                          + "&chk_new="  + str_new
                          + "&chk_pro="  + str_pro
                          + "&chk_make=" + str_make
                          + "&chk_per="  + str_per
                          + "&chk_sdp="  + str_sdp
                          + "&chk_order="+ str_order;
        String StrURL = Str_GWebUrl + "/Android/cardapproval/S22_AlarmSetup_Update.asp" + StrParam;

        DB_ExcuteSQL UES1;
        UES1 = new DB_ExcuteSQL();

        UES1.SetURL(StrURL);
        UES1.ExcuteSQL();
        // Overwrites the search rows with the save response; SQL_Data now holds the save result.
        SQL_Data = UES1.GetData();
        // A null or empty response sets both result strings to empty, which sends updateGUI_Save
        // to its final fallback message.
        if (SQL_Data == null || SQL_Data.size() == 0) {
            str_Result = "";
            str_ResultMsg = "";
        } else {
            // Row 0 column 0 is the status text and column 1 is the message shown to the user.
            str_Result = (SQL_Data.get(0)).GetText(0);
            str_ResultMsg = SQL_Data.get(0).GetText(1);
        }

        // The message box must be shown on the main thread, so the result is passed through the
        // handler.
        handler.post(doUpdateGUI_Save);
    }

    public Runnable doUpdateGUI_Save = new Runnable() {
        public void run() {
            updateGUI_Save();
        }
    };

    public void updateGUI_Save() {
        // An "ERROR" status or the Korean success word shows the server's message and returns. Any
        // other status, including the empty one from a missing response, shows the fixed message
        // below.
        if (str_Result.equals("ERROR")) {
            comclass.MessageBox("알림!", str_ResultMsg, "확인", this);
            return;
        }else if(str_Result.equals("성공")){
            comclass.MessageBox("알림!", str_ResultMsg, "확인", this);
            return;
        }
        comclass.MessageBox("알림!", "취소 실패! 앱 종료후 다시 시작해주세요!", "확인", this);
    }

}
