/*
 * Runs a one-screen point calculator with three modes chosen by radio buttons. Modes 1 and 2 turn
 * grams of four nutrients and a portion weight into a score, each with its own formula, and mode 3
 * takes a score and a note typed by hand. onCreate picks a Hebrew or default layout from the
 * locale language, restores the saved mode from shared preferences, sets labels and visibility for
 * that mode, and wires the focus, radio and calculate listeners. onClickSave writes one
 * caret-separated record to an app-private file, appending within the same day and starting the
 * file afresh on a new day, and then opens CurrentDay. Every handler reads and writes the shared
 * mode field numCalc, which is persisted in onPause, and the back key can show an interstitial ad
 * before the activity finishes.
 */
package melvolia.wix.httpnachumt.calcpoint02;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MainActivity extends AppCompatActivity {

    private static final String TAG = "Pr2";
    private static final String FILE_NAME = "points.txt";
    /**
     * Preferences store opened in onCreate under APP_PREFERENCES. It holds the mode, the per-day
     * entry count and the day of the last new-day save, and it must be opened before any of those
     * keys is read.
     */
    private SharedPreferences mSettings;
    public final static String APP_PREFERENCES = "mysettings";
    /**
     * Key for the calculator mode (1, 2 or 3). onPause writes it and onCreate reads it back, so
     * the app reopens in the last mode used.
     */
    public final static String APP_PREFERENCES_COUNTER = "numCalc";
    /**
     * Key for the entry count that onClickSave reads before writing. Saving is refused once the
     * stored value reaches 50, and the new-day branch writes it back as 0.
     */
    public final static String APP_PREFERENCES_COUNT_LINE = "count_line";
    /**
     * Key for the "dd.MM.yyyy" day of the last save that started a new file. onClickSave compares
     * it with today's date to choose between appending and overwriting.
     */
    public final static String APP_PREFERENCES_DATE = "date";

    TextView resT, name1, name2, name3, name4, name5, ves1, ves11, ves2, ves3, ves4, ves5, noteT;
    TextView pointsManuelKot, noteManuelKot;

    ImageButton btn;
    ImageView pointV, saveV, btn_clear;
    EditText fatsE, carbohydratesE, fiberE, proteinE, weightE, noteE, nE, noteManuelE, pointE;
    /**
     * These three fields are set once when the activity is built. onClickSave reformats
     * dateCurrent from the clock on every save, so a long-open screen does not compare against a
     * stale day.
     */
    Date currentDate = new Date();
    DateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
    String dateCurrent = dateFormat.format(currentDate);
    private String dateSave;
    private RadioButton radioButton1, radioButton2, radioButton3;
    private RadioGroup radioGroup;
    /**
     * Inputs parsed by the calculate button and overwritten on each click. weightV starts at 100
     * because the formulas scale by weightV / 100.0, so 100 means no scaling.
     */
    double proteinV = 0, carbohydratesV = 0, fiberV = 0, fatsV = 0, weightV = 100;
    /**
     * countLine mirrors the stored per-day count. flagDel comes from the launching intent. numCalc
     * is the current mode, and every branch in this class switches on it.
     */
    int countLine, flagDel, numCalc;
    /**
     * noteStr and pointStr are the note and point texts of the record onClickSave is building,
     * taken from the manual fields in mode 3 and from the calculator otherwise.
     */
    String noteStr = "", pointStr = "";
    private String text;
    double result = 0;
    /**
     * Never assigned, so it keeps the char default of zero. Widened to int, it makes getIntExtra
     * return 0 when the launching intent carries no "pFlagDel" extra.
     */
    char pFlagDel;
    /**
     * formRes is the one-decimal text of the latest calculation, and modes 1 and 2 save it as the
     * record's point value. formPoint is the point text built for a mode 3 record.
     */
    private String formRes, formPoint;
    /**
     * Language code of the configuration locale. The value "iw" selects the Hebrew layout and the
     * "_h" string resources, and any other value selects the default ones.
     */
    private String leng;

    /**
     * Ad unit identifiers: the first is set on the interstitial in setupInterstaitialAd and the
     * second is passed to MobileAds.initialize.
     */
    private static final String INTESTITIAL_AD_UNIT = "ca-app-pub-0000000000000000/0000000000";
    private static final String AD_UNIT = "ca-app-pub-0000000000000000~0000000000";

    /**
     * The interstitial is created in setupInterstaitialAd, loaded once in onCreate, and shown only
     * from the back key path.
     */
    private InterstitialAd interstitialAd;
    private AdView mAdView;

    /**
     * Builds the screen, restores the saved mode and date, fits labels and visibility to the mode,
     * registers every listener, and finally honours a "pFlagDel" extra that can jump straight to
     * CurrentDay.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The language has to be known before setContentView, because it picks between two whole
        // layouts. Java reports Hebrew with the legacy code "iw", which is why that code is tested
        // here.
        leng = getResources().getConfiguration().locale.getLanguage();
        if (leng.equals("iw")) {
            Log.d("My log", " step1 = 1");
            setContentView(R.layout.activity_main_h);
        }
        else {
            Log.d("My log", " step1 = 2");
            setContentView(R.layout.activity_main);
        }

        // The layout supplies its own controls, so the action bar is hidden. This call assumes the
        // activity theme provides a support action bar.
        getSupportActionBar().hide();

        // The banner ad in the layout loads immediately with its own request, separate from the
        // interstitial.
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();
        mAdView.loadAd(adRequest);

        MobileAds.initialize(this, AD_UNIT);

        // Setup must come before load, because loadInterstaitialAd calls methods on the
        // interstitialAd field that setup creates.
        setupInterstaitialAd();
        loadInterstaitialAd();

        // Locks the screen to portrait for every mode and layout.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Opened before the mode and date keys are read just below.
        mSettings = getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);

        noteT = findViewById(R.id.note_kot);

        name1 = findViewById(R.id.idH1);
        name2 = findViewById(R.id.idH2);
        name3 = findViewById(R.id.idH3);
        name4 = findViewById(R.id.idH4);
        name5 = findViewById(R.id.idH5);

        btn = findViewById(R.id.bt1);
        btn_clear = findViewById(R.id.bt_clear);
        pointV = findViewById(R.id.point);
        saveV = findViewById(R.id.btnSave);

        ves1 = findViewById(R.id.ves1);
        ves11 = findViewById(R.id.ves11);
        ves2 = findViewById(R.id.ves2);
        ves3 = findViewById(R.id.ves3);
        ves4 = findViewById(R.id.ves4);
        ves5 = findViewById(R.id.ves5);

        pointsManuelKot = findViewById(R.id.pointManuel);
        pointE = findViewById(R.id.pointEdit);

        noteManuelKot = findViewById(R.id.noteManuelKot);
        noteManuelE = findViewById(R.id.noteManuelEdit);

        fatsE = findViewById(R.id.idD1);
        carbohydratesE = findViewById(R.id.idD2);
        proteinE = findViewById(R.id.idD3);
        fiberE = findViewById(R.id.idD4);
        nE = findViewById(R.id.idD6);
        weightE = findViewById(R.id.idD5);
        // The weight field starts at the default weight text. Any time it is left with no digit,
        // the calculate button reads it as 100 g.
        weightE.setText(R.string.default_weight);

        noteE = findViewById(R.id.noteID);
        noteE.setText("");
        resT = findViewById(R.id.idRes);

        radioButton1 = findViewById(R.id.ot1);
        radioButton2 = findViewById(R.id.ot2);
        radioButton3 = findViewById(R.id.ot3);

        // numCalc stays 0 when nothing is stored yet. The first switch below sends 0 through its
        // default branch, which shows mode 1 and sets numCalc to 1.
        if(mSettings.contains(APP_PREFERENCES_COUNTER)) {
            numCalc = mSettings.getInt(APP_PREFERENCES_COUNTER, 0);
        }

        if(mSettings.contains(APP_PREFERENCES_DATE)) {
            // dateSave stays null when the key is missing, as on a first run, and a null never
            // equals a formatted date.
            dateSave = mSettings.getString(APP_PREFERENCES_DATE, null);
        }

        // The manual point and note fields start empty in every mode, even though only mode 3
        // shows them.
        pointE.setText("");
        noteManuelE.setText("");
        // This first switch sets the radio checks, the text colours (R.color.w marks the chosen
        // mode and R.color.g the others) and which inputs are visible and enabled. The second
        // switch further down fills most of the labels.
        switch (numCalc) {
            case 1:
                radioButton1.setChecked(true);
                radioButton2.setChecked(false);
                radioButton3.setChecked(false);
                radioButton1.setTextColor(getResources().getColor(R.color.w));
                radioButton2.setTextColor(getResources().getColor(R.color.g));
                radioButton3.setTextColor(getResources().getColor(R.color.g));

                // Modes 1 and 2 hide and disable the manual point and note inputs and blank their
                // captions, so only the nutrient fields take input.
                pointsManuelKot.setText("");
                pointE.setEnabled(false);
                pointE.setVisibility(View.INVISIBLE);
                noteManuelKot.setText("");
                noteManuelE.setEnabled(false);
                noteManuelE.setVisibility(View.INVISIBLE);
                break;

            case 2:
                radioButton1.setChecked(false);
                radioButton2.setChecked(true);
                radioButton3.setChecked(false);
                radioButton1.setTextColor(getResources().getColor(R.color.g));
                radioButton2.setTextColor(getResources().getColor(R.color.w));
                radioButton3.setTextColor(getResources().getColor(R.color.g));

                pointsManuelKot.setText("");
                pointE.setEnabled(false);
                pointE.setVisibility(View.INVISIBLE);
                noteManuelKot.setText("");
                noteManuelE.setEnabled(false);
                noteManuelE.setVisibility(View.INVISIBLE);

                break;

            case 3:

                // Mode 3 shows captions for the manual inputs in the layout's language.
                switch (leng) {
                    default:
                        noteManuelKot.setText(R.string.note_k);
                        pointsManuelKot.setText(R.string.points);
                        break;
                    // Hebrew
                    case "iw":
                        noteManuelKot.setText(R.string.note_k_h);
                        pointsManuelKot.setText(R.string.points_h);
                        break;
                }
                radioButton1.setChecked(false);
                radioButton2.setChecked(false);
                radioButton3.setChecked(true);
                radioButton1.setTextColor(getResources().getColor(R.color.g));
                radioButton2.setTextColor(getResources().getColor(R.color.g));
                radioButton3.setTextColor(getResources().getColor(R.color.w));

                // Mode 3 hides and disables the calculate button, the points icon and every
                // calculator field, so only the manual point and note inputs remain.
                btn.setVisibility(View.INVISIBLE);
                pointV.setVisibility(View.INVISIBLE);
                fatsE.setVisibility(View.INVISIBLE);
                carbohydratesE.setVisibility(View.INVISIBLE);
                proteinE.setVisibility(View.INVISIBLE);
                fiberE.setVisibility(View.INVISIBLE);
                nE.setVisibility(View.INVISIBLE);
                resT.setVisibility(View.INVISIBLE);
                weightE.setVisibility(View.INVISIBLE);
                noteE.setVisibility(View.INVISIBLE);

                fatsE.setEnabled(false);
                carbohydratesE.setEnabled(false);
                proteinE.setEnabled(false);
                fiberE.setEnabled(false);
                nE.setEnabled(false);
                resT.setEnabled(false);
                weightE.setEnabled(false);
                noteE.setEnabled(false);

                // Mode 3 has no calculate step, so save and clear are shown from the start.
                saveV.setVisibility(View.VISIBLE);
                saveV.setImageResource(R.drawable.save);

                btn_clear.setVisibility(View.VISIBLE);
                btn_clear.setImageResource(R.drawable.clear);
                break;

            // Covers 0 (first launch) and any unknown stored value: it shows mode 1 and takes it,
            // so that the calculation applies the mode 1 formula.
            default:
                numCalc = 1;
                radioButton1.setChecked(true);
                radioButton2.setChecked(false);
                radioButton3.setChecked(false);
                radioButton1.setTextColor(getResources().getColor(R.color.w));
                radioButton2.setTextColor(getResources().getColor(R.color.g));
                radioButton3.setTextColor(getResources().getColor(R.color.g));

                pointsManuelKot.setText("");
                pointE.setEnabled(false);
                pointE.setVisibility(View.INVISIBLE);
                noteManuelKot.setText("");
                noteManuelE.setEnabled(false);
                noteManuelE.setVisibility(View.INVISIBLE);

                // Reads the language again so the mode 1 labels match the current locale.
                leng = getResources().getConfiguration().locale.getLanguage();
                switch (leng) {
                    default:
                        name1.setText(R.string.food_energy);
                        ves1.setText(R.string.food);
                        ves11.setText(R.string.energy);
                        name2.setText(R.string.sugar);
                        ves2.setText(R.string.grams);
                        name3.setText(R.string.saturated_fat);
                        ves3.setText(R.string.grams);
                        name4.setText(R.string.protein_n);
                        ves4.setText(R.string.grams);
                        name5.setText(R.string.weight);
                        ves5.setText(R.string.grams);
                        noteT.setText(R.string.note_k);
                        break;
                    // Hebrew
                    case "iw":
                        name1.setText(R.string.food_energy_h);
                        ves1.setText(R.string.food_h);
                        ves11.setText("");
                        name2.setText(R.string.sugar_h);
                        ves2.setText(R.string.grams_h);
                        name3.setText(R.string.saturated_fat_h);
                        ves3.setText(R.string.grams_h);
                        name4.setText(R.string.protein_n_h);
                        ves4.setText(R.string.grams_h);
                        name5.setText(R.string.weight_h);
                        ves5.setText(R.string.grams_h);
                        noteT.setText(R.string.note_k_h);
                        break;
                }
                break;
        }

        // One listener for all three radio buttons. Each choice sets numCalc, swaps labels and
        // visibility, and empties every input of the calculator it shows. Modes 1 and 2 hide save
        // until a calculation shows it. The new mode is only persisted in onPause.
        View.OnClickListener radioClickListener = new View.OnClickListener() {
            // Branches on the clicked view's id. Every branch resets the fields of the calculator
            // it shows, so values typed under one formula are never reused under another.
            public void onClick(View v) {
                    switch (v.getId()) {
                    // Mode 1: nutrient labels for the first formula, with every calculator field
                    // shown, enabled and emptied and the weight reset to its default text. Clear
                    // and save are hidden until the next calculation.
                    case R.id.ot1:
                         numCalc = 1;

                        radioButton1.setTextColor(getResources().getColor(R.color.w));
                        radioButton2.setTextColor(getResources().getColor(R.color.g));
                        radioButton3.setTextColor(getResources().getColor(R.color.g));

                        pointsManuelKot.setText("");
                        pointE.setEnabled(false);
                        pointE.setVisibility(View.INVISIBLE);
                        noteManuelKot.setText("");
                        noteManuelE.setEnabled(false);
                        noteManuelE.setVisibility(View.INVISIBLE);

                        leng = getResources().getConfiguration().locale.getLanguage();
                        switch (leng) {
                            default:
                                name1.setText(R.string.food_energy);
                                ves1.setText(R.string.food);
                                ves11.setText(R.string.energy);
                                name2.setText(R.string.sugar);
                                ves2.setText(R.string.grams);
                                name3.setText(R.string.saturated_fat);
                                ves3.setText(R.string.grams);
                                name4.setText(R.string.protein_n);
                                ves4.setText(R.string.grams);
                                name5.setText(R.string.weight);
                                ves5.setText(R.string.grams);
                                noteT.setText(R.string.note_k);
                                break;

                            // Hebrew
                            case "iw":
                                name1.setText(R.string.food_energy_h);
                                ves1.setText(R.string.food_h);
                                ves11.setText("");
                                name2.setText(R.string.sugar_h);
                                ves2.setText(R.string.grams_h);
                                name3.setText(R.string.saturated_fat_h);
                                ves3.setText(R.string.grams_h);
                                name4.setText(R.string.protein_n_h);
                                ves4.setText(R.string.grams_h);
                                name5.setText(R.string.weight_h);
                                ves5.setText(R.string.grams_h);
                                noteT.setText(R.string.note_k_h);
                                break;
                        }
                        fatsE.setVisibility(View.VISIBLE);
                        carbohydratesE.setVisibility(View.VISIBLE);
                        proteinE.setVisibility(View.VISIBLE);
                        fiberE.setVisibility(View.VISIBLE);
                        nE.setVisibility(View.VISIBLE);
                        resT.setVisibility(View.VISIBLE);
                        weightE.setVisibility(View.VISIBLE);
                        noteE.setVisibility(View.VISIBLE);

                        fatsE.setEnabled(true);
                        carbohydratesE.setEnabled(true);
                        proteinE.setEnabled(true);
                        fiberE.setEnabled(true);
                        nE.setEnabled(true);
                        resT.setEnabled(true);
                        weightE.setEnabled(true);
                        noteE.setEnabled(true);

                        fatsE.setText("");
                        carbohydratesE.setText("");
                        proteinE.setText("");
                        fiberE.setText("");
                        nE.setText("");
                        resT.setText("");
                        weightE.setText(R.string.default_weight);
                        noteE.setText("");

                        btn.setVisibility(View.VISIBLE);
                        btn_clear.setVisibility(View.INVISIBLE);
                        saveV.setVisibility(View.INVISIBLE);
                        break;

                         // Mode 2: the same fields, relabelled as fats, carbohydrates, protein and
                         // fiber for the second formula, and reset in the same way as mode 1.
                         case R.id.ot2:
                        numCalc = 2;
                        radioButton1.setTextColor(getResources().getColor(R.color.g));
                        radioButton2.setTextColor(getResources().getColor(R.color.w));
                        radioButton3.setTextColor(getResources().getColor(R.color.g));

                             pointsManuelKot.setText("");
                             pointE.setEnabled(false);
                             pointE.setVisibility(View.INVISIBLE);
                             noteManuelKot.setText("");
                             noteManuelE.setEnabled(false);
                             noteManuelE.setVisibility(View.INVISIBLE);

                             leng = getResources().getConfiguration().locale.getLanguage();
                             switch (leng) {
                                 default:
                                     name1.setText(R.string.fats);
                                     ves11.setText("");
                                     ves1.setText(R.string.grams);
                                     name2.setText(R.string.carbohydrates);
                                     ves2.setText(R.string.grams);
                                     name3.setText(R.string.protein);
                                     ves3.setText(R.string.grams);
                                     name4.setText(R.string.fiber);
                                     ves4.setText(R.string.grams);
                                     name5.setText(R.string.weight);
                                     ves5.setText(R.string.grams);
                                     noteT.setText(R.string.note_k);
                                     break;

                                     // Hebrew
                                 case "iw":
                                     name1.setText(R.string.fats_h);
                                     ves11.setText("");
                                     ves1.setText(R.string.grams_h);
                                     name2.setText(R.string.carbohydrates_h);
                                     ves2.setText(R.string.grams_h);
                                     name3.setText(R.string.protein_n_h);
                                     ves3.setText(R.string.grams_h);
                                     name4.setText(R.string.fiber_h);
                                     ves4.setText(R.string.grams_h);
                                     name5.setText(R.string.weight_h);
                                     ves5.setText(R.string.grams_h);
                                     noteT.setText(R.string.note_k_h);
                                     break;
                             }
                        fatsE.setVisibility(View.VISIBLE);
                        carbohydratesE.setVisibility(View.VISIBLE);
                        proteinE.setVisibility(View.VISIBLE);
                        fiberE.setVisibility(View.VISIBLE);
                        nE.setVisibility(View.VISIBLE);
                        resT.setVisibility(View.VISIBLE);
                        weightE.setVisibility(View.VISIBLE);
                        noteE.setVisibility(View.VISIBLE);

                        fatsE.setEnabled(true);
                        carbohydratesE.setEnabled(true);
                        proteinE.setEnabled(true);
                        fiberE.setEnabled(true);
                        nE.setEnabled(true);
                        resT.setEnabled(true);
                        weightE.setEnabled(true);
                        noteE.setEnabled(true);

                        fatsE.setText("");
                        carbohydratesE.setText("");
                        proteinE.setText("");
                        fiberE.setText("");
                        nE.setText("");
                        resT.setText("");
                        weightE.setText(R.string.default_weight);
                        noteE.setText("");

                        btn.setVisibility(View.VISIBLE);
                        btn_clear.setVisibility(View.INVISIBLE);
                        saveV.setVisibility(View.INVISIBLE);
                        break;

                    // Mode 3 uses leng as last set by onCreate or onResume instead of reading the
                    // locale again.
                    case R.id.ot3:
                        numCalc = 3;
                        radioButton1.setTextColor(getResources().getColor(R.color.g));
                        radioButton2.setTextColor(getResources().getColor(R.color.g));
                        radioButton3.setTextColor(getResources().getColor(R.color.w));

                        switch (leng) {
                            default:
                                pointsManuelKot.setText(R.string.points);
                                noteManuelKot.setText(R.string.note_k);
                                break;
                            // Hebrew
                            case "iw":
                                pointsManuelKot.setText(R.string.points_h);
                                noteManuelKot.setText(R.string.note_k_h);
                                break;
                        }
                        // Shows and enables the manual point and note inputs, which are the only
                        // inputs used in this mode.
                        pointE.setEnabled(true);
                        pointE.setVisibility(View.VISIBLE);
                        noteManuelE.setEnabled(true);
                        noteManuelE.setVisibility(View.VISIBLE);

                        // Blanks every nutrient label, because the calculator fields under them
                        // are hidden just below.
                        name1.setText("");
                        ves11.setText("");
                        ves1.setText("");
                        name2.setText("");
                        ves2.setText("");
                        name3.setText("");
                        ves3.setText("");
                        name4.setText("");
                        ves4.setText("");
                        name5.setText("");
                        ves5.setText("");
                        noteT.setText("");

                        fatsE.setVisibility(View.INVISIBLE);
                        carbohydratesE.setVisibility(View.INVISIBLE);
                        proteinE.setVisibility(View.INVISIBLE);
                        fiberE.setVisibility(View.INVISIBLE);
                        nE.setVisibility(View.INVISIBLE);
                        resT.setVisibility(View.INVISIBLE);
                        weightE.setVisibility(View.INVISIBLE);
                        noteE.setVisibility(View.INVISIBLE);

                        fatsE.setEnabled(false);
                        carbohydratesE.setEnabled(false);
                        proteinE.setEnabled(false);
                        fiberE.setEnabled(false);
                        nE.setEnabled(false);
                        resT.setEnabled(false);
                        weightE.setEnabled(false);
                        noteE.setEnabled(false);

                        // No calculation happens in this mode, so the calculate button and points
                        // icon go away and save and clear appear at once.
                        btn.setVisibility(View.INVISIBLE);
                        pointV.setVisibility(View.INVISIBLE);
                        saveV.setVisibility(View.VISIBLE);
                        saveV.setImageResource(R.drawable.save);
                        btn_clear.setVisibility(View.VISIBLE);
                        btn_clear.setImageResource(R.drawable.clear);
                        break;

                    // Restores mode 1 for any other view id that reaches this listener, with the
                    // same labels and field resets as the ot1 branch.
                    default:
                        numCalc = 1;

                        radioButton1.setTextColor(getResources().getColor(R.color.w));
                        radioButton2.setTextColor(getResources().getColor(R.color.g));
                        radioButton3.setTextColor(getResources().getColor(R.color.g));

                        pointsManuelKot.setText("");
                        pointE.setEnabled(false);
                        pointE.setVisibility(View.INVISIBLE);
                        noteManuelKot.setText("");
                        noteManuelE.setEnabled(false);
                        noteManuelE.setVisibility(View.INVISIBLE);

                        leng = getResources().getConfiguration().locale.getLanguage();
                        switch (leng) {
                            default:
                                name1.setText(R.string.food_energy);
                                ves1.setText(R.string.food);
                                ves11.setText(R.string.energy);
                                name2.setText(R.string.sugar);
                                ves2.setText(R.string.grams);
                                name3.setText(R.string.saturated_fat);
                                ves3.setText(R.string.grams);
                                name4.setText(R.string.protein_n);
                                ves4.setText(R.string.grams);
                                name5.setText(R.string.weight);
                                ves5.setText(R.string.grams);
                                noteT.setText(R.string.note_k);
                                break;

                            // Hebrew
                            case "iw":
                                name1.setText(R.string.food_energy_h);
                                ves1.setText(R.string.food_energy_h);
                                ves11.setText("");
                                name2.setText(R.string.sugar_h);
                                ves2.setText(R.string.grams_h);
                                name3.setText(R.string.saturated_fat_h);
                                ves3.setText(R.string.grams_h);
                                name4.setText(R.string.protein_n_h);
                                ves4.setText(R.string.grams_h);
                                name5.setText(R.string.weight_h);
                                ves5.setText(R.string.grams_h);
                                noteT.setText(R.string.note_k_h);
                                break;
                        }
                        fatsE.setVisibility(View.VISIBLE);
                        carbohydratesE.setVisibility(View.VISIBLE);
                        proteinE.setVisibility(View.VISIBLE);
                        fiberE.setVisibility(View.VISIBLE);
                        nE.setVisibility(View.VISIBLE);
                        resT.setVisibility(View.VISIBLE);
                        weightE.setVisibility(View.VISIBLE);
                        noteE.setVisibility(View.VISIBLE);

                        fatsE.setEnabled(true);
                        carbohydratesE.setEnabled(true);
                        proteinE.setEnabled(true);
                        fiberE.setEnabled(true);
                        nE.setEnabled(true);
                        resT.setEnabled(true);
                        weightE.setEnabled(true);
                        noteE.setEnabled(true);

                        fatsE.setText("");
                        carbohydratesE.setText("");
                        proteinE.setText("");
                        fiberE.setText("");
                        nE.setText("");
                        resT.setText("");
                        weightE.setText(R.string.default_weight);
                        noteE.setText("");

                        btn.setVisibility(View.VISIBLE);
                        break;
                }

            }
        };

        // The same listener instance serves all three buttons and tells them apart by view id.
        radioButton1.setOnClickListener(radioClickListener);
        radioButton2.setOnClickListener(radioClickListener);
        radioButton3.setOnClickListener(radioClickListener);

// При запуске приложени в зависимости от статуса - калкьулатор 1, 2 или сообщений
        switch (numCalc) {
            // The first switch has already turned any unknown stored value into 1, so numCalc here
            // is always 1, 2 or 3. This switch fills the labels that the first switch left alone
            // for modes 2 and 3, and it sets the mode 1 labels again.
            case 1: leng = getResources().getConfiguration().locale.getLanguage();
                switch (leng) {
                    default:
                        name1.setText(R.string.food_energy);
                        ves1.setText(R.string.food);
                        ves11.setText(R.string.energy);
                        name2.setText(R.string.sugar);
                        ves2.setText(R.string.grams);
                        name3.setText(R.string.saturated_fat);
                        ves3.setText(R.string.grams);
                        name4.setText(R.string.protein_n);
                        ves4.setText(R.string.grams);
                        name5.setText(R.string.weight);
                        ves5.setText(R.string.grams);
                        noteT.setText(R.string.note_k);
                        break;

                    // Hebrew
                    case "iw":
                        name1.setText(R.string.food_energy_h);
                        ves1.setText(R.string.food_h);
                        ves11.setText("");
                        name2.setText(R.string.sugar_h);
                        ves2.setText(R.string.grams_h);
                        name3.setText(R.string.saturated_fat_h);
                        ves3.setText(R.string.grams_h);
                        name4.setText(R.string.protein_n_h);
                        ves4.setText(R.string.grams_h);
                        name5.setText(R.string.weight_h);
                        ves5.setText(R.string.grams_h);
                        noteT.setText(R.string.note_k_h);
                        break;
                }
                break;

            // Mode 2 is the only mode whose labels are set here alone, because the first switch's
            // case 2 changes only controls.
            case 2:leng = getResources().getConfiguration().locale.getLanguage();
                switch (leng) {
                    default:
                        name1.setText(R.string.fats);
                        ves1.setText(R.string.grams);
                        ves11.setText("");
                        name2.setText(R.string.carbohydrates);
                        ves2.setText(R.string.grams);
                        name3.setText(R.string.protein);
                        ves3.setText(R.string.grams);
                        name4.setText(R.string.fiber);
                        ves4.setText(R.string.grams);
                        name5.setText(R.string.weight);
                        ves5.setText(R.string.grams);
                        noteT.setText(R.string.note_k);
                        break;

                    // Hebrew
                    case "iw":
                        name1.setText(R.string.fats_h);
                        ves1.setText(R.string.grams_h);
                        ves11.setText("");
                        name2.setText(R.string.carbohydrates_h);
                        ves2.setText(R.string.grams_h);
                        name3.setText(R.string.protein_h);
                        ves3.setText(R.string.grams_h);
                        name4.setText(R.string.fiber_h);
                        ves4.setText(R.string.grams_h);
                        name5.setText(R.string.weight_h);
                        ves5.setText(R.string.grams_h);
                        noteT.setText(R.string.note_k_h);
                        break;

                }
                break;

            // Mode 3 blanks the nutrient labels, matching what the radio listener does on a switch
            // to mode 3.
            case 3:
                name1.setText("");
                ves1.setText("");
                name2.setText("");
                ves2.setText("");
                name3.setText("");
                ves3.setText("");
                name4.setText("");
                ves4.setText("");
                name5.setText("");
                ves5.setText("");

                saveV.setVisibility(View.VISIBLE);
                saveV.setImageResource(R.drawable.save);
                btn_clear.setVisibility(View.VISIBLE);
                btn_clear.setImageResource(R.drawable.clear);
                break;
        }

        // Asks the window to show the soft keyboard when the activity comes up.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        resT.requestFocus();
        // Held in a final local so the delayed runnables below and the focus listeners can use it.
        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // border3 is the highlighted frame for the field about to take input, and border is the
        // plain frame put back when focus leaves. Every focus listener below follows this rule.
        pointE.setBackgroundDrawable(getResources().getDrawable(R.drawable.border3));
        // The keyboard request is posted with a 200 ms delay, so it runs after onCreate has
        // returned and the view is in a laid-out window.
        pointE.postDelayed(new Runnable(){
            @Override
            public void run(){
                imm.showSoftInput(pointE, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 200);
        // On focus, the manual point field clears the shown result and leaves save and clear
        // visible with their save and clear images, while the points icon is hidden, because mode
        // 3 saves typed input directly.
        pointE.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    resT.setText("");
                    btn_clear.setVisibility(View.INVISIBLE);
                    btn.setImageResource(R.drawable.btn2);
                        saveV.setVisibility(View.INVISIBLE);
                    pointV.setVisibility(View.INVISIBLE);
                    saveV.setVisibility(View.VISIBLE);
                    saveV.setImageResource(R.drawable.save);
                    btn_clear.setVisibility(View.VISIBLE);
                    btn_clear.setImageResource(R.drawable.clear);
                    pointE.setBackgroundDrawable(getResources().getDrawable(R.drawable.border3));
                }
                else
                    pointE.setBackgroundDrawable(getResources().getDrawable(R.drawable.border));
            }
        });

        fatsE.setBackgroundDrawable(getResources().getDrawable(R.drawable.border3));
        //нужно для того чтобы клавиатура включалась при запуске приложения
        fatsE.postDelayed(new Runnable(){
            @Override
            public void run(){
                imm.showSoftInput(fatsE, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 200);

        // On focus, a nutrient field clears the old result, hides save and clear, and shows the
        // points icon. Editing any input therefore forces a new calculation before a result can be
        // saved.
        fatsE.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    resT.setText("");
                    btn_clear.setVisibility(View.INVISIBLE);
                    btn.setImageResource(R.drawable.btn2);
                    fatsE.setBackgroundDrawable(getResources().getDrawable(R.drawable.border3));
                    saveV.setVisibility(View.INVISIBLE);
                    pointV.setVisibility(View.VISIBLE);
                    pointV.setImageResource(R.drawable.points);}

                else
                    fatsE.setBackgroundDrawable(getResources().getDrawable(R.drawable.border));
            }
        });

        fatsE.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    resT.setText("");
                    btn_clear.setVisibility(View.INVISIBLE);
                    btn.setImageResource(R.drawable.btn2);
                    fatsE.setBackgroundDrawable(getResources().getDrawable(R.drawable.border3));
                    saveV.setVisibility(View.INVISIBLE);
                    pointV.setVisibility(View.VISIBLE);
                    pointV.setImageResource(R.drawable.points);}
                else
                    fatsE.setBackgroundDrawable(getResources().getDrawable(R.drawable.border));
            }
        });

        // Same focus handling as the fats field: clear the result, hide save and clear, show the
        // points icon, and swap the frame.
        carbohydratesE.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    resT.setText("");
                    btn_clear.setVisibility(View.INVISIBLE);
                    btn.setImageResource(R.drawable.btn2);
                    carbohydratesE.setBackgroundDrawable(getResources().getDrawable(R.drawable.border3));
                    saveV.setVisibility(View.INVISIBLE);
                    pointV.setVisibility(View.VISIBLE);
                    pointV.setImageResource(R.drawable.points);}
                else
                    carbohydratesE.setBackgroundDrawable(getResources().getDrawable(R.drawable.border));
            }
        });

        proteinE.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    resT.setText("");
                    btn_clear.setVisibility(View.INVISIBLE);
                    btn.setImageResource(R.drawable.btn2);
                    proteinE.setBackgroundDrawable(getResources().getDrawable(R.drawable.border3));
                    saveV.setVisibility(View.INVISIBLE);
                    pointV.setVisibility(View.VISIBLE);
                    pointV.setImageResource(R.drawable.points);}
                else
                    proteinE.setBackgroundDrawable(getResources().getDrawable(R.drawable.border));
            }
        });

        fiberE.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    resT.setText("");
                    btn_clear.setVisibility(View.INVISIBLE);
                    btn.setImageResource(R.drawable.btn2);
                    fiberE.setBackgroundDrawable(getResources().getDrawable(R.drawable.border3));
                    saveV.setVisibility(View.INVISIBLE);
                    pointV.setVisibility(View.VISIBLE);
                    pointV.setImageResource(R.drawable.points);}
                else
                    fiberE.setBackgroundDrawable(getResources().getDrawable(R.drawable.border));
            }
        });

        // The weight field also erases its own text on focus. If the user leaves it empty, the
        // calculate button falls back to 100 g and writes the default weight text back.
        weightE.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    resT.setText("");
                    weightE.setText("");
                    btn_clear.setVisibility(View.INVISIBLE);
                    btn.setImageResource(R.drawable.btn2);
                    weightE.setBackgroundDrawable(getResources().getDrawable(R.drawable.border3));
                    saveV.setVisibility(View.INVISIBLE);
                    pointV.setVisibility(View.VISIBLE);
                    pointV.setImageResource(R.drawable.points);}
                else
                    weightE.setBackgroundDrawable(getResources().getDrawable(R.drawable.border));
            }
        });

        // The note field erases its own text every time it gains focus, so a note can't be edited
        // in place. It has to be typed again.
        noteE.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    resT.setText("");
                    noteE.setText("");
                    btn_clear.setVisibility(View.INVISIBLE);
                    btn.setImageResource(R.drawable.btn2);
                    noteE.setBackgroundDrawable(getResources().getDrawable(R.drawable.border3));
                    saveV.setVisibility(View.INVISIBLE);
                    pointV.setVisibility(View.VISIBLE);
                    pointV.setImageResource(R.drawable.points);}
                else
                    noteE.setBackgroundDrawable(getResources().getDrawable(R.drawable.border));
            }
        });

        // The manual note field erases its text on focus and, like the manual point field, leaves
        // save and clear visible and the points icon hidden.
        noteManuelE.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    resT.setText("");
                    noteManuelE.setText("");
                    btn_clear.setVisibility(View.INVISIBLE);
                    btn.setImageResource(R.drawable.btn2);
                    noteManuelE.setBackgroundDrawable(getResources().getDrawable(R.drawable.border3));
                    saveV.setVisibility(View.INVISIBLE);
                    pointV.setVisibility(View.INVISIBLE);
                    saveV.setVisibility(View.VISIBLE);
                    saveV.setImageResource(R.drawable.save);
                    btn_clear.setVisibility(View.VISIBLE);
                    btn_clear.setImageResource(R.drawable.clear);
                }
                else
                    noteManuelE.setBackgroundDrawable(getResources().getDrawable(R.drawable.border));
            }
        });

        // Initial images for the points icon and the calculate button. The focus listeners and the
        // clear handler set the same images again.
        pointV.setImageResource(R.drawable.points);
        btn.setImageResource(R.drawable.btn2);

        // Parses the five fields, applies the formula for the current mode, clamps the result at
        // zero, shows it with one decimal, and switches the icons so the result can be saved or
        // cleared.
        btn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {

                        // fats
                        String sFats = fatsE.getText().toString();

                        // A field with no digit (empty, or only a point or a minus sign) counts as
                        // 0. Any other text goes to Double.valueOf, and the field's numeric input
                        // type keeps it parseable. The same rule holds for the three fields below.
                        if (!sFats.matches(".*\\d.*")) {
                            fatsV = 0.0;
                        } else {
                            // Input such as "-5" has a digit and parses to a negative amount. For
                            // a positive term that can push the total below zero, and the clamp
                            // below then catches it.
                            fatsV = Double.valueOf(sFats);
                        }

                        // carbohydrates
                        String sCarbihidrats = carbohydratesE.getText().toString();

                        if (!sCarbihidrats.matches(".*\\d.*")) {
                            carbohydratesV = 0.0;
                        } else {
                            carbohydratesV = Double.valueOf(sCarbihidrats);
                        }

                        // protein
                        String sProtein = proteinE.getText().toString();
                        if (!sProtein.matches(".*\\d.*")) {
                            proteinV = 0.0;
                        } else {
                            proteinV = Double.valueOf(sProtein);
                        }

                        // fiber
                        String sFiber = fiberE.getText().toString();

                        if (!sFiber.matches(".*\\d.*")) {
                            fiberV = 0.0;
                        } else {
                            fiberV = Double.valueOf(sFiber);
                        }

                        String sWeigth = weightE.getText().toString();

                        // A weight with no digit means 100 g, so the formula factor weightV / 100.0 is 1.
                        if (!sWeigth.matches(".*\\d.*")) {
                            weightV = 100.0;
                        } else {
                            weightV = Double.valueOf(sWeigth);
                        }
                        // Writes the default weight text back both when 100 was typed and when the
                        // field had no digit, since both cases leave weightV at 100.
                        if (weightV == 100) weightE.setText(R.string.default_weight);

                        // points per 100 g, scaled by the entered weight
                        if (numCalc == 1) {
                            // Worked example for this branch: fats 10, carbs 20,
                            // protein 5, fiber 2, weight 150 gives (0.30303 + 2.42424 + 1.363635 -
                            // 0.193938) * 1.5 = 5.85, shown as "5.8" or "5.9" depending on binary
                            // rounding.
                            result = (
                                    fatsV * 0.030303 + carbohydratesV * 0.121212 +

                                            proteinV * 0.272727 - fiberV * 0.096969
                            ) *
                                    (weightV / 100.0);

                            // Tracing the example inputs above: the sum in parentheses is
                            // 3.896967, times 1.5 gives 5.8454505, and "0.0" formatting shows that
                            // as 5.8. With fiber 10 and nothing else, the sum is -0.96969, which
                            // this line turns into 0.
                            if (result < 0) result = 0;
                            } else {
                            // Mode 2 formula. Worked example: fats 10, carbs 20, protein 5, fiber
                            // 2, weight 100 gives 2.571429 + 2.171428 + 0.457143 - 0.16 = 5.04
                            // times 1.0, shown as 5.0.
                            result = (
                                    fatsV * 0.2571429 + carbohydratesV * 0.1085714 + proteinV * 0.0914286 - fiberV * 0.08
                            ) *
                                    (weightV / 100.0);
                            }

                            // Sits after the if/else, so mode 2 results below zero also end up as
                            // 0.
                            if (result < 0) result = 0;

                        // DecimalFormat rounds half-even by default and uses the default locale's
                        // decimal separator. This formatted text, not the double, is what
                        // onClickSave writes for modes 1 and 2.
                        DecimalFormat formatResult = new DecimalFormat("0.0");
                        formRes = formatResult.format(result);
                        resT.setText(formRes);

                        // After a result, the clear button takes the btn3 image, save becomes
                        // visible, and the points icon hides until an input field takes focus
                        // again.
                        btn_clear.setVisibility(View.VISIBLE);
                        btn_clear.setImageResource(R.drawable.btn3);
                           saveV.setVisibility(View.VISIBLE);
                           saveV.setImageResource(R.drawable.save);
                           pointV.setVisibility(View.INVISIBLE);
                        // Moves focus to nE, which has no focus listener here. Moving it to a
                        // field that has one would clear the result just shown.
                        nE.requestFocus();

                    }
                }
        );
        //получаем данные об удалении последней записи
        Intent intent = getIntent();
        // With no extra, this yields the zero held by pFlagDel.
        flagDel = intent.getIntExtra("pFlagDel", pFlagDel);

        // A value of 1 opens CurrentDay at once, on top of this activity. Any other value,
        // including the default 0, leaves the calculator showing.
        switch (flagDel) {
            case 1: flagDel = 0;
                Intent intent1 = new Intent(this, CurrentDay.class);
                startActivity(intent1);
                break;
        }
    }


    /**
     * Builds a record from the current mode's inputs, checks the per-day limit, appends to the
     * file or starts it afresh depending on the day, clears the inputs, and opens CurrentDay. The
     * clearing and navigation run only when the limit check passes.
     */
    public void onClickSave(View view) {
//Start записываем значения в файл и обнуляем значения в приложении

        Date date = Calendar.getInstance().getTime();

       // The time of day goes into the record, and the date decides whether this save starts a new
       // day. Both come from the same instant.
       SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
          String timeOfDay = timeFormat.format(date);
          dateCurrent = dateFormat.format(date);

        // Mode 3 takes the note and points from the manual inputs. The other modes take the note
        // field and formRes, the text of the latest calculation.
        if (numCalc ==3) {
            if (noteManuelE.length() == 0) noteStr = "";
            else noteStr = noteManuelE.getText().toString();
            pointStr = pointE.getText().toString();
        } else
        {
            noteStr = noteE.getText().toString();
            pointStr = formRes;
        }

        if(mSettings.contains(APP_PREFERENCES_COUNT_LINE)) {
            // countLine keeps its in-memory value when the key has never been written.
            countLine = mSettings.getInt(APP_PREFERENCES_COUNT_LINE, 0);
        }

        // At 50 or more, only the toast appears. No record is written, the inputs keep their
        // values, and CurrentDay is not opened.
        if (countLine >= 50) {// уведомление для отображения сообщения
            Toast.makeText(getApplicationContext(), "Too many entries for one day", Toast.LENGTH_SHORT).show();
        }
        else {
            // Both dates are "dd.MM.yyyy" strings, so this is a plain day match. dateSave is null
            // until a first save, which always sends the first save down the new-day branch.
            // dateCurrent is the day of this save, so a screen left open past midnight starts
            // the new day.
            if (dateCurrent.equals(dateSave)) {

                // A mode 3 point text gets ".0" appended, so a typed "3" is stored as "3.0" and an
                // empty field as "0.0".
                if (numCalc ==3) {
                    if (pointStr.length() == 0) {
                        formPoint = "0.0";
                    } else {
                        formPoint = pointStr + ".0";
                    }
                    // A record is time, points and note, each followed by a caret, for example
                    // "14:05^3.0^lunch^". No newline is written, so records in the file run
                    // together, and only the caret after each field separates them.
                    text = timeOfDay + "^" + formPoint + "^" + noteStr + "^";
                }
                else
                    text = timeOfDay + "^"+formRes+"^" + noteStr + "^";

                // MODE_APPEND adds this record to the end of the private file "fn", after the
                // records saved earlier the same day.
                try {
                    // отрываем поток для записи
                    BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(
                            openFileOutput("fn", Context.MODE_APPEND)));
                    // пишем данные
                    bw.write(text);
                    // Closing the writer flushes the buffered text to the file.
                    bw.close();
                } catch (FileNotFoundException e) {
                    // File errors are only printed. The method still clears the inputs and opens
                    // CurrentDay, even if the record was not written.
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                }
            else {
                // First save of a new day: the stored count goes back to 0 and today's date
                // becomes the saved day, so later saves today take the append branch.
                countLine = 0;
                    /// сохранить новую дату
                SharedPreferences.Editor editor = mSettings.edit();
                editor.putInt(APP_PREFERENCES_COUNT_LINE, countLine);
                editor.apply();

                dateSave = dateCurrent;

                    SharedPreferences.Editor editor2 = mSettings.edit();
                    editor2.putString(APP_PREFERENCES_DATE, dateSave);
                    editor2.apply();
                if (numCalc ==3) {
                    if (pointStr.length() == 0) formPoint = "0.0";
                    else
                    formPoint = pointStr + ".0";
                    text = timeOfDay + "^" + formPoint + "^" + noteStr + "^";
                }
                else
                    text = timeOfDay + "^"+formRes+"^" + noteStr + "^";


                        // MODE_PRIVATE truncates "fn", so the first record of a new day replaces
                        // everything saved on earlier days.
                        try {
                            // open the flow for recording
                            BufferedWriter bw2 = new BufferedWriter(new OutputStreamWriter(
                                    openFileOutput("fn", Context.MODE_PRIVATE)));
                            bw2.write(text);
                            bw2.close();
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                 }
             //  обнуляем  все
                fatsE.setText("");
                carbohydratesE.setText("");
                proteinE .setText("");
                fiberE .setText("");
                nE.setText("");
                resT.setText("");
                weightE.setText(R.string.default_weight);
               noteE.setText("");

               pointE.setText("");
               noteManuelE.setText("");
               // The saved result is not offered again: a calculator mode shows save only after
               // the next calculation.
               if (numCalc != 3) saveV.setVisibility(View.INVISIBLE);
               // Opens CurrentDay after each save that passed the limit check.
               Intent intent = new Intent(this, CurrentDay.class);
               startActivity(intent);

    }
    }

    /**
     * Mode 3 empties the manual inputs, highlights the point field, asks for the keyboard after
     * the same 200 ms delay, and registers the point field's focus listener again. The calculator
     * modes reset every nutrient field and the weight, hide save and clear, and show the points
     * icon again.
     */
    public void onClickClear(View view) {
        if (numCalc ==3) {
            pointE.setText("");
            noteManuelE.setText("");
            pointE.setBackgroundDrawable(getResources().getDrawable(R.drawable.border3));
            final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            pointE.postDelayed(new Runnable() {
                @Override
                public void run() {
                    imm.showSoftInput(pointE, InputMethodManager.SHOW_IMPLICIT);
                }
            }, 200);

            // Same behaviour as the point field listener set in onCreate: on focus, the result is
            // cleared and save and clear stay visible.
            pointE.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        resT.setText("");
                        btn_clear.setVisibility(View.INVISIBLE);
                        btn.setImageResource(R.drawable.btn2);
                        saveV.setVisibility(View.INVISIBLE);
                        pointV.setVisibility(View.INVISIBLE);
                        saveV.setVisibility(View.VISIBLE);
                        saveV.setImageResource(R.drawable.save);
                        btn_clear.setVisibility(View.VISIBLE);
                        btn_clear.setImageResource(R.drawable.clear);
                        pointE.setBackgroundDrawable(getResources().getDrawable(R.drawable.border3));
                    } else
                        pointE.setBackgroundDrawable(getResources().getDrawable(R.drawable.border));
                }
            });
        }
        else {
            // Puts the calculator back to its start state. weightE gets the default text, which
            // the calculate button reads as 100 g.
            fatsE.setText("");
            carbohydratesE.setText("");
            proteinE.setText("");
            fiberE.setText("");
            nE.setText("");
            resT.setText("");
            weightE.setText(R.string.default_weight);
            noteE.setText("");

            btn_clear.setVisibility(View.INVISIBLE);
            btn.setImageResource(R.drawable.btn2);
            saveV.setVisibility(View.INVISIBLE);
            pointV.setVisibility(View.VISIBLE);
            pointV.setImageResource(R.drawable.points);

        }
    }

    /**
     * Creates the interstitial and sets its unit. When the ad is closed, showHomeActivity finishes
     * the activity, so closing the ad completes the back action that showed it.
     */
    private void setupInterstaitialAd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(INTESTITIAL_AD_UNIT);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                showHomeActivity();
            }
        });
    }

    private void loadInterstaitialAd() {
        // Sends a request only when no load is in progress and no ad is ready, so a second call
        // does not start a duplicate request.
        if(!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        }
    }

    /**
     * Called only from onBackPressed. A ready ad is shown and finishing waits for onAdClosed.
     * Otherwise the activity finishes at once.
     */
    private void showInterstitialOrFinish() {
        if(interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            showHomeActivity();
        }
    }

    private void showHomeActivity() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();

            // Refreshes the language code on each resume, and the mode 3 branch of the radio
            // listener uses it without reading the locale again.
            leng = getResources().getConfiguration().locale.getLanguage();

    }

    @Override
    protected void onPause() {
        super.onPause();

          // Saves the mode every time the activity pauses. The radio listener changes numCalc only
          // in memory, so this is the point at which a new mode is stored.
          SharedPreferences.Editor editor = mSettings.edit();
          editor.putInt(APP_PREFERENCES_COUNTER, numCalc);
          editor.apply();

    }

    /**
     * Sends the store page address as plain text through the system share chooser, which is built
     * with no title.
     */
    public void onClickShar(View view) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT,
                "https://play.google.com/store/apps/details?id=com.example.pointcalc");
        sendIntent.setType("text/plain");

        startActivity(Intent.createChooser(sendIntent, null));
    }

    /**
     * Opens the day list without saving anything.
     */
    public void onClickList(View view) {
        startActivity(new Intent(this, CurrentDay.class));
    }

    /**
     * Opens a store listing through a market: URI with ACTION_VIEW. The system picks an app that
     * can handle that scheme.
     */
    public void onClickListDowunload(View view) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("market://details?id=com.example.calorietable"));
        startActivity(i);
    }

    /**
     * The back key either shows the interstitial first or finishes right away, depending on
     * whether an ad has loaded.
     */
    @Override
    public void onBackPressed() {
        showInterstitialOrFinish();

    }
}
