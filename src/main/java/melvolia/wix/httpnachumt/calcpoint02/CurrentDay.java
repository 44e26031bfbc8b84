/*
 * Shows one day's saved point records as a table of up to 50 rows with a total, and lets the user
 * delete one record or all of them. onCreate binds the row views, then openText reads the private
 * file "fn" into text; when something was read, fillArray splits text into records and initArray
 * parses each record's three '^'-terminated fields into a row and sums the points. Deleting a row
 * goes through an onClearDelN handler, which sets lineToDel and shows the line question, and then
 * onOkDel_line. That handler either empties the file or has deleteLine rebuild text without the
 * record. The delete-all question uses onClearFile, onClearOkAll and onClearNo, and every change
 * rewrites "fn" and stores the record count under count_line in the mysettings preferences.
 */
package melvolia.wix.httpnachumt.calcpoint02;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Activity whose fields hold the parsed file and the view arrays; text is the single serialized
 * string that every load, delete and write passes through.
 */
public class CurrentDay extends AppCompatActivity {



    /**
     * Captured once when the activity object is built, so the header shows the day the screen was
     * opened, as two-digit day and month and four-digit year separated by dots.
     */
    Date currentDate = new Date();
    DateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
    String dateText = dateFormat.format(currentDate);


    /**
     * Preferences file name and the key under which the current number of records is stored after
     * each load or change.
     */
    public static final String APP_PREFERENCES = "mysettings";
    public static final String APP_PREFERENCES_COUNT_LINE = "count_line";
    private SharedPreferences mSettings;

    /**
     * Screen row index, 0 at the top, set by an onClearDelN handler; greyColor, blackColor and
     * onOkDel_line all read it, so it must be set before any of them runs.
     */
    int lineToDel;
    private ImageView alertPanel, okV, noV, okLineV, noLineV;
    private TextView dateT, totalT, alertHed, sysDateT, sysTimeT,
            timeT, pointT, noteT, total_hed;
    /**
     * Parallel arrays indexed by screen row: entry i of each belongs to the same row, so all four
     * are filled from the same numbered ids.
     */
    TextView[] timeArr, pointArr, noteArr;
    ImageView[] delArr;
    String leng;
    char sim;
    /**
     * Number of complete records last found by fillArray or counted by initArray; it bounds
     * clearScreen, deleteLine and convertArrToStr.
     */
    int lastNumLine;
    /**
     * In initArray this is the screen row being filled, counting down from countLine - 1 to 0.
     */
    int numLine = 0; //порядковый номер строки  текстового файла
    int numColum = 1; //порядковый номер колонки


    int numStartDel, numEndDel, delta;
    String lineA;


    /**
     * Capacity of every row array and of lineArr, so the file must hold at most 50 complete
     * records.
     */
    int maxLine;
    boolean firstDel;
    private static final String FILE_NAME = "points.txt";
    public String text;
    /**
     * Set to 1 once openText has read a line, which is the condition for fillArray and initArray
     * in onCreate; it stays 0 when the file is missing or empty.
     */
    int flagText;
    /**
     * Each complete record, with its three '^' terminators, in file order as split by fillArray.
     */
    String[] lineArr;
    /**
     * Written to preferences under count_line after every recount or delete.
     */
    int countLine = 0; // количество строк
    int count = 0, lastLine;
    /**
     * Points of the record being parsed and the running sum shown in totalT.
     */
    double tempTotal, totalPoint = 0;
    int flagDel;
    /**
     * Field buffers that initArray fills character by character and empties after each record's
     * third '^'; they start empty so the first record is read correctly.
     */
    public String linePoint = "";
    String lineTime = "";
    String lineNote = "";
    char pFlagText;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The configuration's language code selects both the layout and the header strings below.
        leng = getResources().getConfiguration().locale.getLanguage();

        // Code "iw" selects layout current_day_t and every other code uses current_day, so both
        // layouts must contain every id looked up below.
        if (leng.equals("iw")) {
            setContentView(R.layout.current_day_t);
        } else {
            setContentView(R.layout.current_day);
        }

        // Private mode keeps the count preferences to this app; portrait is fixed so the fixed
        // table layout is not rebuilt on rotation.
        mSettings = getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        getSupportActionBar().hide();


        // Initial state before any file is read: arrays sized to maxLine and no text loaded.
        maxLine = 50;
        timeArr = new TextView[maxLine];
        pointArr = new TextView[maxLine];
        noteArr = new TextView[maxLine];
        delArr = new ImageView[maxLine];
        lineArr = new String[maxLine];
        flagText = 0;
        firstDel = true;
        flagDel = 1;

        lastLine = 0;

        // The banner ad is requested once per creation, so the layout must contain adView.
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();
        mAdView.loadAd(adRequest);


        alertHed = findViewById(R.id.had_alert);
        alertPanel = findViewById(R.id.alert_panel);
        okV = findViewById(R.id.ok);
        noV = findViewById(R.id.no);

        okLineV = findViewById(R.id.ok_line);
        noLineV = findViewById(R.id.no_line);
        // The question starts hidden: android:onClick has made its buttons clickable.
        notVisibleAlert();

//  Установка заголовка

        dateT = findViewById(R.id.date);
        // The header date is set once from dateText and is not refreshed while the screen stays
        // open.
        totalT = findViewById(R.id.total);
        dateT.setText(dateText);

        timeT = findViewById(R.id.hed_time);
        pointT = findViewById(R.id.hed_point);
        noteT = findViewById(R.id.hed_note);
        total_hed = findViewById(R.id.hed_total);

        // Header labels for the time, points, note and total columns follow the same language
        // choice as the layout.
        switch (leng) {
            case "iw":
                timeT.setText(R.string.time_k_h);
                pointT.setText(R.string.points_h);
                noteT.setText(R.string.note_k_h);
                total_hed.setText(R.string.total_h);
                break;
            default:
                timeT.setText(R.string.time_k);
                pointT.setText(R.string.points);
                noteT.setText(R.string.note_k);
                total_hed.setText(R.string.total);
                break;
        }



//выкорчёвываем времена
        timeArr[0] = findViewById(R.id.time1);
        // Row i binds ids numbered i + 1 in each group, so row 0 is time1, point1, note1 and del1.
        timeArr[1] = findViewById(R.id.time2);
        timeArr[2] = findViewById(R.id.time3);
        timeArr[3] = findViewById(R.id.time4);
        timeArr[4] = findViewById(R.id.time5);
        timeArr[5] = findViewById(R.id.time6);
        timeArr[6] = findViewById(R.id.time7);
        timeArr[7] = findViewById(R.id.time8);
        timeArr[8] = findViewById(R.id.time9);
        timeArr[9] = findViewById(R.id.time10);
        timeArr[10] = findViewById(R.id.time11);
        timeArr[11] = findViewById(R.id.time12);
        timeArr[12] = findViewById(R.id.time13);
        timeArr[13] = findViewById(R.id.time14);
        timeArr[14] = findViewById(R.id.time15);
        timeArr[15] = findViewById(R.id.time16);
        timeArr[16] = findViewById(R.id.time17);
        timeArr[17] = findViewById(R.id.time18);
        timeArr[18] = findViewById(R.id.time19);
        timeArr[19] = findViewById(R.id.time20);
        timeArr[20] = findViewById(R.id.time21);
        timeArr[21] = findViewById(R.id.time22);
        timeArr[22] = findViewById(R.id.time23);
        timeArr[23] = findViewById(R.id.time24);
        timeArr[24] = findViewById(R.id.time25);
        timeArr[25] = findViewById(R.id.time26);
        timeArr[26] = findViewById(R.id.time27);
        timeArr[27] = findViewById(R.id.time28);
        timeArr[28] = findViewById(R.id.time29);
        timeArr[29] = findViewById(R.id.time30);
        timeArr[30] = findViewById(R.id.time31);
        timeArr[31] = findViewById(R.id.time32);
        timeArr[32] = findViewById(R.id.time33);
        timeArr[33] = findViewById(R.id.time34);
        timeArr[34] = findViewById(R.id.time35);
        timeArr[35] = findViewById(R.id.time36);
        timeArr[36] = findViewById(R.id.time37);
        timeArr[37] = findViewById(R.id.time38);
        timeArr[38] = findViewById(R.id.time39);
        timeArr[39] = findViewById(R.id.time40);
        timeArr[40] = findViewById(R.id.time41);
        timeArr[41] = findViewById(R.id.time42);
        timeArr[42] = findViewById(R.id.time43);
        timeArr[43] = findViewById(R.id.time44);
        timeArr[44] = findViewById(R.id.time45);
        timeArr[45] = findViewById(R.id.time46);
        timeArr[46] = findViewById(R.id.time47);
        timeArr[47] = findViewById(R.id.time48);
        timeArr[48] = findViewById(R.id.time49);
        timeArr[49] = findViewById(R.id.time50);


//выкорчёвываем баллы

        pointArr[0] = findViewById(R.id.point1);
        pointArr[1] = findViewById(R.id.point2);
        pointArr[2] = findViewById(R.id.point3);
        pointArr[3] = findViewById(R.id.point4);
        pointArr[4] = findViewById(R.id.point5);
        pointArr[5] = findViewById(R.id.point6);
        pointArr[6] = findViewById(R.id.point7);
        pointArr[7] = findViewById(R.id.point8);
        pointArr[8] = findViewById(R.id.point9);
        pointArr[9] = findViewById(R.id.point10);
        pointArr[10] = findViewById(R.id.point11);
        pointArr[11] = findViewById(R.id.point12);
        pointArr[12] = findViewById(R.id.point13);
        pointArr[13] = findViewById(R.id.point14);
        pointArr[14] = findViewById(R.id.point15);
        pointArr[15] = findViewById(R.id.point16);
        pointArr[16] = findViewById(R.id.point17);
        pointArr[17] = findViewById(R.id.point18);
        pointArr[18] = findViewById(R.id.point19);
        pointArr[19] = findViewById(R.id.point20);
        pointArr[20] = findViewById(R.id.point21);
        pointArr[21] = findViewById(R.id.point22);
        pointArr[22] = findViewById(R.id.point23);
        pointArr[23] = findViewById(R.id.point24);
        pointArr[24] = findViewById(R.id.point25);
        pointArr[25] = findViewById(R.id.point26);
        pointArr[26] = findViewById(R.id.point27);
        pointArr[27] = findViewById(R.id.point28);
        pointArr[28] = findViewById(R.id.point29);
        pointArr[29] = findViewById(R.id.point30);
        pointArr[30] = findViewById(R.id.point31);
        pointArr[31] = findViewById(R.id.point32);
        pointArr[32] = findViewById(R.id.point33);
        pointArr[33] = findViewById(R.id.point34);
        pointArr[34] = findViewById(R.id.point35);
        pointArr[35] = findViewById(R.id.point36);
        pointArr[36] = findViewById(R.id.point37);
        pointArr[37] = findViewById(R.id.point38);
        pointArr[38] = findViewById(R.id.point39);
        pointArr[39] = findViewById(R.id.point40);
        pointArr[40] = findViewById(R.id.point41);
        pointArr[41] = findViewById(R.id.point42);
        pointArr[42] = findViewById(R.id.point43);
        pointArr[43] = findViewById(R.id.point44);
        pointArr[44] = findViewById(R.id.point45);
        pointArr[45] = findViewById(R.id.point46);
        pointArr[46] = findViewById(R.id.point47);
        pointArr[47] = findViewById(R.id.point48);
        pointArr[48] = findViewById(R.id.point49);
        pointArr[49] = findViewById(R.id.point50);

//выкорчёвываем note

        noteArr[0] = findViewById(R.id.note1);
        noteArr[1] = findViewById(R.id.note2);
        noteArr[2] = findViewById(R.id.note3);
        noteArr[3] = findViewById(R.id.note4);
        noteArr[4] = findViewById(R.id.note5);
        noteArr[5] = findViewById(R.id.note6);
        noteArr[6] = findViewById(R.id.note7);
        noteArr[7] = findViewById(R.id.note8);
        noteArr[8] = findViewById(R.id.note9);
        noteArr[9] = findViewById(R.id.note10);
        noteArr[10] = findViewById(R.id.note11);
        noteArr[11] = findViewById(R.id.note12);
        noteArr[12] = findViewById(R.id.note13);
        noteArr[13] = findViewById(R.id.note14);
        noteArr[14] = findViewById(R.id.note15);
        noteArr[15] = findViewById(R.id.note16);
        noteArr[16] = findViewById(R.id.note17);
        noteArr[17] = findViewById(R.id.note18);
        noteArr[18] = findViewById(R.id.note19);
        noteArr[19] = findViewById(R.id.note20);
        noteArr[20] = findViewById(R.id.note21);
        noteArr[21] = findViewById(R.id.note22);
        noteArr[22] = findViewById(R.id.note23);
        noteArr[23] = findViewById(R.id.note24);
        noteArr[24] = findViewById(R.id.note25);
        noteArr[25] = findViewById(R.id.note26);
        noteArr[26] = findViewById(R.id.note27);
        noteArr[27] = findViewById(R.id.note28);
        noteArr[28] = findViewById(R.id.note29);
        noteArr[29] = findViewById(R.id.note30);
        noteArr[30] = findViewById(R.id.note31);
        noteArr[31] = findViewById(R.id.note32);
        noteArr[32] = findViewById(R.id.note33);
        noteArr[33] = findViewById(R.id.note34);
        noteArr[34] = findViewById(R.id.note35);
        noteArr[35] = findViewById(R.id.note36);
        noteArr[36] = findViewById(R.id.note37);
        noteArr[37] = findViewById(R.id.note38);
        noteArr[38] = findViewById(R.id.note39);
        noteArr[39] = findViewById(R.id.note40);
        noteArr[40] = findViewById(R.id.note41);
        noteArr[41] = findViewById(R.id.note42);
        noteArr[42] = findViewById(R.id.note43);
        noteArr[43] = findViewById(R.id.note44);
        noteArr[44] = findViewById(R.id.note45);
        noteArr[45] = findViewById(R.id.note46);
        noteArr[46] = findViewById(R.id.note47);
        noteArr[47] = findViewById(R.id.note48);
        noteArr[48] = findViewById(R.id.note49);
        noteArr[49] = findViewById(R.id.note50);

// выкарчеваем крестики delArr
        delArr[0] = findViewById(R.id.del1);
        delArr[1] = findViewById(R.id.del2);
        delArr[2] = findViewById(R.id.del3);
        delArr[3] = findViewById(R.id.del4);
        delArr[4] = findViewById(R.id.del5);
        delArr[5] = findViewById(R.id.del6);
        delArr[6] = findViewById(R.id.del7);
        delArr[7] = findViewById(R.id.del8);
        delArr[8] = findViewById(R.id.del9);
        delArr[9] = findViewById(R.id.del10);
        delArr[10] = findViewById(R.id.del11);
        delArr[11] = findViewById(R.id.del12);
        delArr[12] = findViewById(R.id.del13);
        delArr[13] = findViewById(R.id.del14);
        delArr[14] = findViewById(R.id.del15);
        delArr[15] = findViewById(R.id.del16);
        delArr[16] = findViewById(R.id.del17);
        delArr[17] = findViewById(R.id.del18);
        delArr[18] = findViewById(R.id.del19);
        delArr[19] = findViewById(R.id.del20);
        delArr[20] = findViewById(R.id.del21);
        delArr[21] = findViewById(R.id.del22);
        delArr[22] = findViewById(R.id.del23);
        delArr[23] = findViewById(R.id.del24);
        delArr[24] = findViewById(R.id.del25);
        delArr[25] = findViewById(R.id.del26);
        delArr[26] = findViewById(R.id.del27);
        delArr[27] = findViewById(R.id.del28);
        delArr[28] = findViewById(R.id.del29);
        delArr[29] = findViewById(R.id.del30);
        delArr[30] = findViewById(R.id.del31);
        delArr[31] = findViewById(R.id.del32);
        delArr[32] = findViewById(R.id.del33);
        delArr[33] = findViewById(R.id.del34);
        delArr[34] = findViewById(R.id.del35);
        delArr[35] = findViewById(R.id.del36);
        delArr[36] = findViewById(R.id.del37);
        delArr[37] = findViewById(R.id.del38);
        delArr[38] = findViewById(R.id.del39);
        delArr[39] = findViewById(R.id.del40);
        delArr[40] = findViewById(R.id.del41);
        delArr[41] = findViewById(R.id.del42);
        delArr[42] = findViewById(R.id.del43);
        delArr[43] = findViewById(R.id.del44);
        delArr[44] = findViewById(R.id.del45);
        delArr[45] = findViewById(R.id.del46);
        delArr[46] = findViewById(R.id.del47);
        delArr[47] = findViewById(R.id.del48);
        delArr[48] = findViewById(R.id.del49);
        delArr[49] = findViewById(R.id.del50);

// Вызываем процедуру открытия файла
        openText();
        Log.d("My log", " Alex = text 4  = " + text);

// Заполняем текстовые поля, если файл существует

        if (flagText == 1) {
            // fillArray fills lineArr and lastNumLine, which deleteLine needs later; initArray
            // parses text again on its own to fill the rows and the total.
            fillArray();
            initArray();
        }
    }

    /**
     * Overwrites the private file "fn" with text as one line without a line break, so openText
     * reads it back whole. An empty text leaves an empty file, which openText treats as no data,
     * and write errors are only printed.
     */
    public void writeFile() {

        try {
            FileOutputStream fos = openFileOutput("fn", MODE_PRIVATE);
            BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(fos));
            bw.write(text);
            bw.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Rebuilds text from lineArr without the confirmed record, saves it, lowers the stored count
     * by one and opens MainActivity with extra pFlagDel set to 1. Example with records A, B, C:
     * the rows show C, B, A from the top, so lineToDel 0 skips index 3 - 0 - 1 = 2 and leaves A
     * followed by B. lineArr and lastNumLine must already match the current text.
     */
    public void deleteLine() {

        String remainingText = "";

        firstDel = false;

        // Runs before lastNumLine changes, so it blanks exactly the rows that were filled.
        clearScreen();
        // строки на экране идут в обратном порядке относительно файла
        for (int i = 0; i < lastNumLine; i++) {
            if (i != (lastNumLine - lineToDel - 1)) {
                remainingText = remainingText + lineArr[i];
            }
        }

        // fillArray splits the shorter text again, updating lineArr and lastNumLine, and
        // convertArrToStr joins it back, so only complete records are written.
        text=remainingText;
        fillArray();
        convertArrToStr();
        writeFile();
        // countLine still holds the count initArray stored on load, so one fewer is stored here
        // without a recount.
        countLine--;
        SharedPreferences.Editor editor = mSettings.edit();
        editor.putInt(APP_PREFERENCES_COUNT_LINE, countLine);
        editor.apply();
        flagDel = 1;
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("pFlagDel", flagDel);
        startActivity(intent);
    }

    /**
     * Blanks the texts and delete icons of the first lastNumLine rows; rows beyond that keep
     * whatever they show.
     */
    public void clearScreen() {
        for (int i = 0; i < lastNumLine; i++) {
            timeArr[i].setText("");
            pointArr[i].setText("");
            noteArr[i].setText("");
            delArr[i].setImageResource(R.drawable.blank);
        }

    }

    /**
     * Restores the normal colours and delete icon of row lineToDel once the line question is
     * answered.
     */
    public void blackColor() {
        timeArr[lineToDel].setTextColor(Color.BLACK);
        pointArr[lineToDel].setTextColor(Color.BLACK);
        noteArr[lineToDel].setTextColor(Color.BLACK);
        delArr[lineToDel].setImageResource(R.drawable.del);
    }

    /**
     * Marks row lineToDel as pending by greying its three texts and switching to the grey delete
     * icon.
     */
    public void greyColor() {
        timeArr[lineToDel].setTextColor(Color.parseColor("#CECECE"));
        pointArr[lineToDel].setTextColor(Color.parseColor("#CECECE"));
        noteArr[lineToDel].setTextColor(Color.parseColor("#CECECE"));
        delArr[lineToDel].setImageResource(R.drawable.del_gr);
    }

    /**
     * Shows the single-record question on the shared alert panel and enables only the line
     * buttons; okV and noV stay as notVisibleAlert left them.
     */
    public void initAlertLine() {
        Log.d("My log", " STEP = 2");
        alertHed.setText(R.string.delete_line);
        alertPanel.setImageResource(R.drawable.alert);
        okLineV.setClickable(true);
        noLineV.setClickable(true);
        okLineV.setImageResource(R.drawable.ok);
        noLineV.setImageResource(R.drawable.no);

    }

    public void onOkDel_line(View v) {
        // Deleting the only record (row 0 of one) empties the file and closes the screen. Any
        // other case goes through deleteLine.
        if (lineToDel == 0 && lastNumLine == 1) {
            alertHed.setText("");
            alertPanel.setImageResource(R.drawable.blank);
            okV.setImageResource(R.drawable.blank);
            noV.setImageResource(R.drawable.blank);
            okV.setClickable(false);
            noV.setClickable(false);
            totalPoint = 0;
            DecimalFormat decimalFormat = new DecimalFormat("0.0");
            totalT.setText(decimalFormat.format(totalPoint));
            text = "";
            writeFile();
            clearFile();
            // The file is empty now, so the stored count is 0 as well.
            countLine = 0;
            SharedPreferences.Editor editor = mSettings.edit();
            editor.putInt(APP_PREFERENCES_COUNT_LINE, countLine);
            editor.apply();
            if (lastNumLine == 0) {
                lastLine = 0;
            } else {
                lastLine = 1;
            }

            flagText = 1;


            finish();
        }

            else {
            // The row is restored and the question hidden first, then deleteLine clears the screen
            // and moves on to MainActivity.
            blackColor();
            notVisibleAlert();
            deleteLine();
        }
    }

    /**
     * Cancel handler for the line question: restores the greyed row and hides both questions,
     * leaving the file and the count untouched.
     */
    public void onNoDelLine(View v) {
        blackColor();
        notVisibleAlert();
    }

    /**
     * Hides and disables the buttons of both questions, so it closes whichever one is open.
     */
    public void notVisibleAlert() {
        alertHed.setText("");
        alertPanel.setImageResource(R.drawable.blank);
        okLineV.setImageResource(R.drawable.blank);
        noLineV.setImageResource(R.drawable.blank);
        okLineV.setClickable(false);
        noLineV.setClickable(false);
        okV.setImageResource(R.drawable.blank);
        noV.setImageResource(R.drawable.blank);
        okV.setClickable(false);
        noV.setClickable(false);

    }

    /**
     * Hides the dialog buttons and blanks every row.
     */
    public void clearFile() {
        okLineV.setImageResource(R.drawable.blank);
        noLineV.setImageResource(R.drawable.blank);
        okLineV.setClickable(false);
        noLineV.setClickable(false);
        okV.setImageResource(R.drawable.blank);
        noV.setImageResource(R.drawable.blank);
        okV.setClickable(false);
        noV.setClickable(false);

        for (int i = 0; i < maxLine; i++) {
            timeArr[i].setText("");
            pointArr[i].setText("");
            noteArr[i].setText("");
            delArr[i].setImageResource(R.drawable.blank);
        }

    }

    /**
     * Each onClearDelN handler sets lineToDel to N - 1, the screen row of that delete icon, greys
     * the row and asks for confirmation; nothing is deleted until onOkDel_line.
     */
    public void onClearDel1(View v) {
        lineToDel = 0;
        greyColor();
        initAlertLine();

    }

    public void onClearDel2(View v) {
        lineToDel = 1;
        Log.d("My log", " STEP = 1");
        greyColor();
        Log.d("My log", " STEP = 1");
        initAlertLine();
    }

    public void onClearDel3(View v) {
        lineToDel = 2;
        greyColor();
        initAlertLine();
    }

    public void onClearDel4(View v) {
        lineToDel = 3;
        greyColor();
        initAlertLine();

    }

    public void onClearDel5(View v) {
        lineToDel = 4;
        greyColor();
        initAlertLine();

    }

    public void onClearDel6(View v) {
        lineToDel = 5;
        greyColor();
        initAlertLine();

    }

    public void onClearDel7(View v) {
        lineToDel = 6;
        greyColor();
        initAlertLine();
    }


    public void onClearDel8(View v) {
        lineToDel = 7;
        greyColor();
        initAlertLine();
    }

    public void onClearDel9(View v) {
        lineToDel = 8;
        greyColor();
        initAlertLine();
    }

    /**
     * Reads "fn" line by line and keeps only the last line in text; writeFile stores a single
     * line, so normally that is all of it. A missing file makes openFileInput throw
     * FileNotFoundException, an IOException, so flagText keeps the 0 from onCreate. An empty file
     * leaves text null and flagText 0.
     */
    public void openText() {

        String line;
        try {
            BufferedReader br = new BufferedReader(new InputStreamReader(openFileInput("fn")));
            while ((line = br.readLine()) != null) {
                text = line;
            }
            br.close();
            if (text == null) {
                flagText = 0;
            } else {
                flagText = 1;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Splits text into records by counting '^': at every third one, the characters gathered since
     * the previous record, terminators included, become the next lineArr entry, and lastNumLine
     * becomes the record count. Example: "a^1^x^b^2^y^" gives "a^1^x^" and "b^2^y^" with
     * lastNumLine 2. A trailing incomplete record is dropped, and lastNumLine is left unchanged
     * when no record completes.
     */
    public void fillArray() {

        int count = 0;
        int ind = 0;
        lineA = "";
        Log.d("My log", " fillArray = text   = " +  text);
        for (int i = 0; i < text.trim().length(); i++) {
            sim = text.charAt(i);
            lineA = lineA + sim;
            if (sim == '^') {
                count++;
            }
            // три разделителя '^' завершают одну запись
            if (count == 3) {
                lineArr[ind] = lineA;
                ind++;
                Log.d("My log", " fillArray = lineArr = " + lineArr[ind - 1]);
                lineA = "";
                lastNumLine = ind;
                count = 0;
            }

        }
    }

    /**
     * Joins the first lastNumLine entries of lineArr into text, which reverses fillArray for
     * complete records.
     */
    public void convertArrToStr(){
        String joined = "";
        for (int i = 0; i < lastNumLine; i++){
            joined = joined + lineArr[i];
        }
        text = joined;
        Log.d("My log", " fillArray = joined = " + joined);
    }



    /**
     * Makes two passes over text. The first counts complete records into countLine and lastNumLine
     * and stores the count under count_line. The second fills the rows field by field and sums the
     * points into totalPoint, which is shown in totalT.
     */
    public void initArray() {

        countLine = 0;
        count = 0;
        totalPoint = 0;
        numLine = 0;
        numColum = 1;

        for (int i = 0; i < text.trim().length(); i++) {
            sim = text.charAt(i);
            if (sim == '^') {
                count++;
            }
            if (count == 3) {
                countLine++;
                count = 0;
            }
        }

        lastNumLine = countLine;

        SharedPreferences.Editor editor = mSettings.edit();
        editor.putInt(APP_PREFERENCES_COUNT_LINE, countLine);
        editor.apply();

        Log.d("My log", " initArray = countLine = " + countLine);

        // The first record goes to the lowest filled row, so three records fill rows 2, 1 and 0 in
        // file order and the file's last record sits at the top.
        numLine = countLine - 1;

        for (int i = 0; i < text.length(); i++) {
            sim = text.charAt(i);

            // Characters other than '^' are appended to the buffer that numColum selects: 1 for
            // time, 2 for points, 3 for note.
            if (sim != '^') {

                switch (numColum) {
                    case 1:
                        lineTime = lineTime + sim;
                        break;
                    case 2:
                        linePoint = linePoint + sim;
                        break;
                    case 3:
                        lineNote = lineNote + sim;
                        break;

                }
            } else {
                // A '^' ends the current field: its trimmed text goes to the matching view of row
                // numLine, and the row's delete icon is shown.
                switch (numColum) {
                    case 1:
                        timeArr[numLine].setText(lineTime.trim());
                        break;
                    case 2:
                        pointArr[numLine].setText(linePoint.trim());
                        break;
                    case 3: {
                        noteArr[numLine].setText(lineNote.trim());
                        break;
                    }
                }
                delArr[numLine].setImageResource(R.drawable.del);

                numColum++; //переходим на следующую колонку

                // After the third field the record is complete: its points are added to the total
                // and the buffers are cleared for the next record.
                if (numColum > 3) {
                    try {
                        tempTotal = Double.valueOf(linePoint);
                    } catch (NumberFormatException e) {
                        // Double.valueOf does not accept a comma as the decimal separator. The
                        // fallback takes all but the last two characters as the whole part and the
                        // last character as tenths, so "3,5" gives 3 + 5/10 = 3.5, which needs
                        // exactly one digit after the separator.
                        String s1 = linePoint.substring(0, linePoint.length() - 2);
                        String s2 = linePoint.substring((linePoint.length() - 1), linePoint.length());
                        tempTotal = Double.valueOf(s1) + (Double.valueOf(s2)) / 10;
                    }
                    totalPoint = totalPoint + tempTotal;
                    numColum = 1; //обновляем значение колонки
                    // numLine stops at 0, so the countdown never goes below the top row.
                    if (numLine > 0) {
                        numLine--; // переходим на следующую строку
                    }
                    lineTime = "";
                    linePoint = "";
                    lineNote = "";
                }
            }
        }
//Вывод на экран общей суммы
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        // Pattern 0.0 prints one decimal digit with the default locale's separator, for example
        // 2.5 plus 1 shows as 3.5.
        totalT.setText(decimalFormat.format(totalPoint));

    }

    /**
     * Shows the delete-all question on the shared panel and enables okV and noV, which are
     * answered by onClearOkAll or onClearNo.
     */
    public void onClearFile(View v) {
        alertHed.setText(R.string.delete_all);
        alertPanel.setImageResource(R.drawable.alert);
        okV.setClickable(true);
        noV.setClickable(true);
        okV.setImageResource(R.drawable.ok);
        noV.setImageResource(R.drawable.no);

    }

    /**
     * Empties the file and every row, shows a total of 0.0 and stores a count of 0; unlike the
     * single-record branch of onOkDel_line, the activity stays open.
     */
    public void onClearOkAll(View v) {
        alertHed.setText("");
        alertPanel.setImageResource(R.drawable.blank);
        okV.setImageResource(R.drawable.blank);
        noV.setImageResource(R.drawable.blank);
        okV.setClickable(false);
        noV.setClickable(false);
        totalPoint = 0;
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        totalT.setText(decimalFormat.format(totalPoint));
        text = "";
        writeFile();
        clearFile();
        countLine = 0;
        SharedPreferences.Editor editor = mSettings.edit();
        editor.putInt(APP_PREFERENCES_COUNT_LINE, countLine);
        editor.apply();
        lastLine = 0;

    }

    /**
     * Hides the delete-all question without touching the file, the rows or the stored count.
     */
    public void onClearNo(View v) {

        alertHed.setText("");
        alertPanel.setImageResource(R.drawable.blank);
        okV.setImageResource(R.drawable.blank);
        noV.setImageResource(R.drawable.blank);
        okV.setClickable(false);
        noV.setClickable(false);


    }

    /**
     * Closes the screen; each change was already written to the file, so nothing is saved here.
     */
    public void onClickExit(View v) {
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

}
