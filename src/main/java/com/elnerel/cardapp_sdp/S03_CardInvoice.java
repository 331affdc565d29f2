/*
 * Shows a card sales slip for one record and lets the user resize it, save the size, and share it
 * as an image. InitMain reads the record's intent extras and sizes the slip container, from a
 * stored size or from the device width. Search then fetches the record on a background thread, and
 * a main-thread Handler fills the text views and an optional signature image. The zoom buttons
 * scale the base size by View_Rate, and Click_Rate sends the scaled size to the server, storing it
 * globally on success. SQL_Data is shared by the fetch and the save, so each response replaces the
 * previous one.
 */
package com.elnerel.cardapp_sdp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.elnerel.cardapp_sdp.com_module.GFunctionClass;
import com.elnerel.cardapp_sdp.com_module.GUserClass;
import com.elnerel.cardapp_sdp.db_connect.DB_ExcuteSQL;
import com.elnerel.cardapp_sdp.db_connect.ReturnClass;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class S03_CardInvoice extends AppCompatActivity {

    /**
     * Base web URL copied from the application object in onCreate and used to build the size-save
     * request.
     */
    String  Str_GWebUrl ;

    /**
     * Record key sent as the "seq" query parameter when fetching the slip.
     */
    private String SEQ;
    /**
     * "1" selects the normal slip background; "2" makes the amounts negative, and any value other
     * than "1" selects the cancel background.
     */
    private String GUBUN;
    /**
     * When equal to "Y", the stored signature image is drawn on the slip.
     */
    private String SIGNYN;
    private String EMAIL;
    private String HPNO;

    /**
     * Base slip size in pixels set by InitMain; the displayed size is always base times View_Rate,
     * truncated to int.
     */
    private double View_Width;
    private double View_Height;
    /**
     * Zoom factor, starting at 1.0 and changed in steps of 0.02 by the plus and minus buttons.
     */
    private double View_Rate;

    /**
     * Rows from the most recent request; both the invoice fetch and the size save overwrite it
     * before posting their UI update.
     */
    private ArrayList<ReturnClass> SQL_Data;


    private ArrayList<ReturnClass> G_SQL_Data_SS1030;

    /**
     * Created with the activity on the main thread, so runnables posted from background threads
     * run on the UI thread.
     */
    private final Handler handler = new Handler();
    private final Handler handler_ss1030= new Handler();

    private GFunctionClass comclass	=	new GFunctionClass();

    private LinearLayout container;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lays03_cardinvoice);

        //글로벌변수 설정하기
        GUserClass guserclass	= (GUserClass)getApplicationContext();
        Str_GWebUrl = guserclass.getGWEB_Url();

        // InitMain must run before Search, because the fetch and its UI update read SEQ, GUBUN and
        // SIGNYN, which InitMain sets.
        InitMain();
        Search();
    }

    @Override protected void onResume() {
        super.onResume();
        // Runs on every return to the activity, so a cleared login is caught even after the screen
        // was first opened.
        LoginCheck();
    }

    public void LoginCheck() {
        GUserClass guserclass = (GUserClass) getApplicationContext();
        String str_empcd = guserclass.getGEmpCD();

        // A null or empty employee code counts as logged out: MainActivity is opened and this
        // screen finishes.
        if   (str_empcd == null || str_empcd.equals(""))     {
            Intent intent = new Intent(this,MainActivity.class);
            startActivity(intent);
            S03_CardInvoice.this.finish();
        }

    }

    public void InitMain() {

        container = (LinearLayout) findViewById(R.id.invoice_container);

        final Intent intent = getIntent();
        SEQ = intent.getStringExtra("in_seq");
        GUBUN = intent.getStringExtra("in_gubun");
        SIGNYN = intent.getStringExtra("in_signyn");
        EMAIL = intent.getStringExtra("in_email");

        HPNO = intent.getStringExtra("in_hpno");

        //뷰가 1080 1920 기준
        //1440 2560 기준
        //레이아웃 가로세로 와 전표크기 비율 맞추기 --------------------------------------------------------------------------------------------
        View LoadPage = (View) findViewById(R.id.invoice_container);

        // Chooses the slip image first so the size rules below apply to the container showing it.
        if (this.GUBUN.equals("1" ))   {
            LoadPage.setBackgroundResource(R.drawable.s_invoice);
        } else {
            LoadPage.setBackgroundResource(R.drawable.s_invoice_cancel);
        }


        DisplayMetrics dismetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dismetrics);

        int deviceWidth = dismetrics.widthPixels;
        int deviceHeight = dismetrics.heightPixels;


        GUserClass guserclass = (GUserClass) getApplicationContext();
        String  Str_Width = guserclass.getGWidht();
        String  Str_Height = guserclass.getGHeight();

        // Stored width and height come back as strings; a stored width above zero overrides every
        // device-based rule below.
        View_Width = Double.parseDouble( Str_Width);
        View_Height = Double.parseDouble( Str_Height);
        View_Rate  = 1.0;

        if  ( View_Width   > 0)    {

            // Truncates the stored size, e.g. "695.0" becomes 695, so the base size is whole
            // pixels.
            int i_w =	(int) View_Width;
            int i_h =	(int) View_Height;

            LoadPage.setLayoutParams(new LinearLayout.LayoutParams(i_w, i_h));

            View_Width = i_w;
            View_Height = i_h;

        } else if ( deviceWidth == 1440 )     {

            // A 1440-pixel-wide screen gets a fixed 1050x1560 slip.
            LoadPage.setLayoutParams(new LinearLayout.LayoutParams(1050, 1560));

            View_Width =  1050.0;
            View_Height =  1560.0;

        }  else if ( deviceWidth == 1080  )    {

            // A 1080-pixel-wide screen gets a fixed 682x1014 slip.
            LoadPage.setLayoutParams(new LinearLayout.LayoutParams(682, 1014));

            View_Width =  682.0;
            View_Height =  1014.0;

        } else if ( deviceWidth == 480  )    {

            // On a 480-pixel-wide screen the slip takes a share of the screen: at 480x800 it
            // becomes 360x480.
            double   dbl_width =  deviceWidth*0.75;
            double   dbl_height = deviceHeight*0.60;

            int i_w =	(int) dbl_width;
            int i_h =	(int) dbl_height;

            LoadPage.setLayoutParams(new LinearLayout.LayoutParams(i_w, i_h));

            View_Width = i_w;
            View_Height = i_h;

        } else
        {

            // Any other width, with no stored size, falls back to 525x780.
            LoadPage.setLayoutParams(new LinearLayout.LayoutParams(525, 780));

            View_Width = 525.0;
            View_Height = 780.0;

        }


    }

    public void Search() {

        // The request runs off the main thread; its result reaches the UI only through the handler
        // post in doBackground_search.
        Thread thread = new Thread(null,  doBackground_search, "Background");
        thread.start();

    }

    private Runnable doBackground_search = new Runnable()  {
        public	void run() {
            doBackground_search();
        }
    };

    private void doBackground_search() {

        //글로벌변수 설정하기
        GUserClass guserclass	= (GUserClass)getApplicationContext();
        String str_WebUrl = guserclass.getGWEB_Url();

        // Builds base URL + select path + "?seq=" + SEQ, and reads the base URL again from the
        // application object.
        String StrParam		= "?seq="+SEQ;
        String StrURL		= str_WebUrl + "/Android/cardapproval/S03_CardInvoice_Select.asp"	+	StrParam;

        DB_ExcuteSQL UES1	= new DB_ExcuteSQL();
        UES1.SetURL(StrURL);
        UES1.ExcuteSQL();

        // The result is stored in the shared field before posting, so updateGUI_Search reads it on
        // the UI thread afterwards.
        SQL_Data	= UES1.GetData();

        handler.post(doUpdateGUI_Search);

    }

    public Runnable doUpdateGUI_Search = new Runnable() {
        public void run() {
            updateGUI_Search();
        }
    };

    /**
     * Fills the slip from row 0 by column index: 0 to 2 card, 4 to 6 dates and installment, 7 to 9
     * amounts, 11 approval number, 12 to 14 and 16 to 18 merchant and customer; columns 3, 10 and
     * 15 are not shown.
     */
    public void updateGUI_Search() {

        TextView   tv_cardnm = (TextView) findViewById(R.id.tv_cardnm);
        TextView   tv_cardno = (TextView) findViewById(R.id.tv_cardno);
        TextView   tv_expiredate = (TextView) findViewById(R.id.tv_expiredate);

        TextView   tv_workymd = (TextView) findViewById(R.id.tv_workymd);
        TextView   tv_cancelymd = (TextView) findViewById(R.id.tv_cancelymd);
        TextView   tv_installment = (TextView) findViewById(R.id.tv_installment);
        TextView   tv_supplyamt = (TextView) findViewById(R.id.tv_supplyamt);
        TextView   tv_vat = (TextView) findViewById(R.id.tv_vat);
        TextView   tv_cardappno = (TextView) findViewById(R.id.tv_cardappno);
        TextView   tv_collamt = (TextView) findViewById(R.id.tv_collamt);

        TextView   tv_companynm = (TextView) findViewById(R.id.tv_companynm);
        TextView   tv_bizno = (TextView) findViewById(R.id.tv_bizno);
        TextView   tv_companyowner = (TextView) findViewById(R.id.tv_companyowner);

        TextView   tv_companyinquire = (TextView) findViewById(R.id.tv_companyinquire);
        TextView   tv_companyaddress = (TextView) findViewById(R.id.tv_companyaddress);
        TextView   tv_cust_nm = (TextView) findViewById(R.id.tv_cust_nm);


        tv_cardnm.setText(  SQL_Data.get(0).GetText(0) );
        tv_cardno.setText(  SQL_Data.get(0).GetText(1) );
        tv_expiredate.setText(  SQL_Data.get(0).GetText(2) );

        tv_workymd.setText(  SQL_Data.get(0).GetText(4) );

        // The placeholder "NONE" is replaced with an empty string so absent values show blank.
        tv_cancelymd.setText(  SQL_Data.get(0).GetText(5).replace("NONE", "")  );
        tv_installment.setText(  SQL_Data.get(0).GetText(6).replace("NONE", "")  );


        String Amt = "";
        String VatAmt = "";
        String SupplyAmt = "";

        // For GUBUN "2" each amount gets a leading minus, e.g. a supply column of 10000 shows
        // "-10000원"; otherwise it shows "10000원".
        if  (this.GUBUN.equals("2"))   {
            SupplyAmt =  "-"+SQL_Data.get(0).GetText(7)+"원";
            VatAmt =  "-"+SQL_Data.get(0).GetText(8)+"원";
            Amt =  "-"+SQL_Data.get(0).GetText(9)+"원";
        } else {
            SupplyAmt =  SQL_Data.get(0).GetText(7)+"원";
            VatAmt =  SQL_Data.get(0).GetText(8)+"원";
            Amt =  SQL_Data.get(0).GetText(9)+"원";
        }

        tv_supplyamt.setText(  SupplyAmt  );
        tv_vat.setText(  VatAmt  );
        tv_collamt.setText(  Amt  );

        tv_cardappno.setText(  SQL_Data.get(0).GetText(11).replace("NONE", "")  );

        tv_companynm.setText(  SQL_Data.get(0).GetText(12) );
        tv_bizno.setText(  SQL_Data.get(0).GetText(13) );
        tv_companyowner.setText(  SQL_Data.get(0).GetText(14) );

        tv_companyinquire.setText(  SQL_Data.get(0).GetText(16) );
        tv_companyaddress.setText(  SQL_Data.get(0).GetText(17) );
        tv_cust_nm.setText(  SQL_Data.get(0).GetText(18) );


        if ( this.SIGNYN.equals("Y") ) {

            // Reads the signature from the same app pictures folder where the slip JPEG is later
            // written.
            String filepath = getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath()+"/SDPharma/Invoice/";
            String filename = "sdp_sign.jpg";

            BitmapFactory.Options bfo = new BitmapFactory.Options();
            // A sample size of 2 decodes the file at half width and half height before it is
            // scaled to 170x55.
            bfo.inSampleSize = 2;

            ImageView iv = (ImageView) findViewById(R.id.iv_sign);

            String imgPath = filepath+filename;
            Bitmap bm = BitmapFactory.decodeFile(imgPath, bfo);

            Bitmap resized = Bitmap.createScaledBitmap(bm, 170, 55, true);
            iv.setImageBitmap(resized);

        }

    }

    public void Click_SendInvoice(View target)
    {

        int i_build_sdk = android.os.Build.VERSION.SDK_INT ;

        // Below API level 26 only a notice with the SDK level is shown, and nothing is sent.
        if (i_build_sdk < 26)   {
            comclass.MessageBox("알림!","현재 안드로이드 버전에서는 전표를 발송 할 수 없습니다.(sdk버전:"+i_build_sdk+")","확인",this);
        } else {

            // The drawing cache holds the container as drawn, with its background image and
            // filled-in texts.
            container.buildDrawingCache();
            Bitmap captureView = container.getDrawingCache();

            String filepath = getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath()+"/SDPharma/Invoice/";
            String filename = "sdp_invoice.jpg";

            FileOutputStream fos;
            // Creates the folder before the stream is opened, since FileOutputStream does not
            // create missing directories.
            makeDirectory(filepath);

            try {
                fos = new FileOutputStream(filepath+filename);
                // JPEG at quality 100 overwrites sdp_invoice.jpg on every send.
                captureView.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }


            String str_sendfilepath = getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath()+"/SDPharma/Invoice/sdp_invoice.jpg";
            // The authority string must match a FileProvider declared in the manifest; the content
            // URI lets the receiving app read the file.
            Uri uri=FileProvider.getUriForFile(this, "com.elnerel.cardapp_sdp.fileprovider", new File(str_sendfilepath)) ;

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_SUBJECT, "(주)예시제약에서 카드매출전표를 전송하였습니다.");
            // EXTRA_EMAIL takes an array of addresses, here only the record's email.
            intent.putExtra(Intent.EXTRA_EMAIL , new String[]{  EMAIL });
            intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml("안녕하세요<BR>(주)예시제약에서 카드매출전표를 전송하였습니다.<BR>첨부파일을 확인해주세요!"));
            Log.e("ERROR_DEV", "uri="+uri.getPath().toString());

            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.setType("image/jpg");

            // A chooser lets the user pick which app sends the image.
            startActivity(Intent.createChooser(intent, "Send"));

        }

    }

    /**
     * Creates the directory and any missing parents when absent, returning nothing.
     */
    public void checkExternalDirectory(String path) {
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * Creates any missing parent directories and returns the File whether or not creation
     * succeeded.
     */
    private File makeDirectory(String dir_path){
        File dir = new File(dir_path);
        if (!dir.exists())
        {
            dir.mkdirs();
        }
        return dir;
    }





    public void Click_Plus(View target)
    {

        // Each click adds 0.02 to the rate: a 682x1014 base at rate 1.02 becomes 695x1034 after
        // truncation.
        View_Rate = View_Rate + 0.02;

        int i_width =	(int) (View_Width*View_Rate);
        int i_height =	(int) (View_Height*View_Rate);


        View LoadPage = (View) findViewById(R.id.invoice_container);
        LoadPage.setLayoutParams(new LinearLayout.LayoutParams(i_width, i_height));

    }

    public void Click_Minus(View target)
    {
        // Each click subtracts 0.02: a 682x1014 base at rate 0.98 becomes 668x993.
        View_Rate = View_Rate - 0.02;

        int i_width =	(int) (View_Width*View_Rate);
        int i_height =	(int) (View_Height*View_Rate);

        View LoadPage = (View) findViewById(R.id.invoice_container);
        LoadPage.setLayoutParams(new LinearLayout.LayoutParams(i_width, i_height));
    }

    public void Click_Rate(View target)
    {
        // Saves the current zoomed size on a background thread; the result is shown by
        // updateGUI_Save.
        Thread thread = new Thread(null,  doBackground_save, "Background");
        thread.start();
    }


    private Runnable doBackground_save = new Runnable()  {
        public	void run() {
            doBackground_save();
        }
    };

    private void doBackground_save() {

        TelephonyManager systemService = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
        // The device's ANDROID_ID is sent as the "hpno" parameter to key the saved size.
        String   phoneNum = android.provider.Settings.Secure.getString(getApplicationContext().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);

        // Computes the same truncated size the zoom buttons applied, so the server stores what is
        // on screen.
        int  li_View_Width  = (int) (View_Width*View_Rate);
        int  li_View_Height  = (int) (View_Height*View_Rate);

        String Str_View_Width = ""+li_View_Width;
        String Str_View_Height = ""+li_View_Height;

        String StrParam		= "?hpno="+phoneNum +"&width="+Str_View_Width +"&height="+Str_View_Height ;
        String StrURL		= Str_GWebUrl + "/Android/cardapproval/S03_Update_Rate.asp"+StrParam;

        DB_ExcuteSQL DBSQL_1	= new DB_ExcuteSQL();
        DBSQL_1.SetURL(StrURL);
        DBSQL_1.ExcuteSQL();

        // Replaces the invoice rows with the save response; the slip's text views already hold
        // their values.
        SQL_Data	= DBSQL_1.GetData();

        handler.post(doUpdateGUI_Save);

    }

    public Runnable doUpdateGUI_Save = new Runnable() {
        public void run() {
            updateGUI_Save();
        }
    };

    public void updateGUI_Save() {

        // The save response holds a result code in column 0 and a message in column 1 of row 0.
        String 	str_Result		= SQL_Data.get(0).GetText(0);
        String 	str_ResultMsg	= SQL_Data.get(0).GetText(1);

        GUserClass guserclass	= (GUserClass)getApplicationContext();

        // "ERROR" shows the server message; "성공" stores the size and shows the message; any other
        // code shows a fixed notice.
        if ( str_Result.equals("ERROR") )  {  //에러

            comclass.MessageBox("알림!",str_ResultMsg,"확인",this);

        } else if ( str_Result.equals("성공") )   {


            // The int cast then Double.toString stores e.g. "695.0", which InitMain later parses
            // back as a base width of 695.
            guserclass.setGWidth( Double.toString((int) (View_Width*View_Rate)));
            guserclass.setGHeight( Double.toString((int) (View_Height*View_Rate))  );

            comclass.MessageBox("알림!",str_ResultMsg,"확인",this);

        } else {

            comclass.MessageBox("알림!","카드 승인 실패! 앱 종료후 다시 시작해주세요!(BEFORE)","확인",this);

        }

    }



    /**
     * Returns false for every argument.
     */
    private boolean IsNull(ArrayList<ReturnClass> sQL_Data_SS1030) {

        return false;
    }




}
