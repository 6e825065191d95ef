/*
 * Builds an LPG survey form at run time as rows in one table. It starts from question 10 and grows
 * as each answer picks follow-up question ids from the local SurveyDatabase. Radio, dropdown and
 * text listeners call addQuestions, which hands each id to a builder that tags its rows tr1, tr2
 * and tr3 plus the id, so a changed answer can remove everything shown after it. Search, barcode
 * scan and camera results fill fields that are found again by tag, or by view id, which equals the
 * question id. On Proceed the shown views are read back through questionList to validate, then
 * packed as answer records into the intent for ConfirmDataActivity.
 */
package com.quateto.gsa2;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import app.util.LocaleHelper;
import androidx.core.view.WindowCompat;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.quateto.gsa2.bottomnavigation.BottomNavigationActivity;
import com.quateto.gsa2.model.AadhaarData;
import com.quateto.gsa2.model.LPGSurveyOptions;
import com.quateto.gsa2.model.LPGSurveyQuestions;
import com.quateto.gsa2.model.LpgSurveyAnswerDetails;
import com.quateto.gsa2.model.SECCData;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The activity is itself the selection listener of every dropdown it builds, so onItemSelected
 * tells spinners apart only by their tag. Most state sits in fields shared by the builders,
 * listeners and validators. The static ones are tied to the class, not to one instance, and are
 * overwritten when onCreate, addQuestions or a camera button runs again.
 */
public class SurveyActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    /**
     * Every capture goes to this one file in the app's external Pictures folder, so each new photo
     * overwrites the last. onActivityResult reads it back through the same URI right after the
     * camera returns, before another capture can replace it.
     */
    public static final String TEMP_IMAGE_NAME = "temp.jpg";
    /**
     * Request codes that onActivityResult uses to tell a camera result (1) from a barcode scan
     * result (2). They must stay different.
     */
    private static final int CAMERA_REQUEST_CODE = 1;
    private static final int SCAN_REQUEST_CODE = 2;
    /**
     * familyAadhaarLayout is the outer table tagged familyAadhaarOuterLayout, which holds the
     * per-member tables tblFamAadhaar1, tblFamAadhaar2 and so on. questionsLayout is the root
     * table from the layout; every question row is added to it, directly or through an inner
     * table.
     */
    TableLayout familyAadhaarLayout,questionsLayout;
    /**
     * Captured when the field is initialized. setTodayDate formats whatever time it holds, and
     * nothing in this class changes it, so that is the moment the activity object was created.
     */
    Calendar calendar = Calendar.getInstance();
    /**
     * State names keyed by an integer and loaded in onCreate. The LinkedHashMap keeps the order
     * the database returned, which becomes the option order of question 250's spinner.
     */
    private static LinkedHashMap<Integer, String> questionSpinnerOptions;
    /**
     * Type and subtype of the question that addQuestions is building right now, split from the
     * stored type text. Both are overwritten for each question, so they are only meaningful during
     * one build.
     */
    private static String currentQuestionType = "",currentQuestionSubtype="";
    /**
     * Reassigned with a new SurveyDatabase in several methods; every query goes through whichever
     * instance was created last.
     */
    SurveyDatabase dataStore;
    /**
     * Question id whose camera button was pressed last. onActivityResult uses it to find the image
     * view tagged imgView plus this id and as the key in imagePaths, so only one capture can be
     * pending at a time.
     */
    private static int pendingImageQuestionId;
    /**
     * Image view of the file question built most recently. After a camera or scan result it only
     * changes focus state; the photo itself goes to the view found through pendingImageQuestionId.
     */
    ImageView currentImageView;
    /**
     * Maps a file question id to the gallery path of its saved photo. addAnswersToIntent sends
     * this path as the answer of that question.
     */
    HashMap<Integer, String> imagePaths = new HashMap<>();
    /**
     * Every question of the chosen locale, in database order. The validators and
     * addAnswersToIntent walk it and use findViewById to tell which of these questions are on
     * screen.
     */
    private static List<LPGSurveyQuestions> questionList;
    private String districtCode, villageCode, villageName, distributorCode;
    private static Toolbar actionToolbar;
    /**
     * Ids of questions in the order addQuestions built them; nothing stops the same id being added
     * twice. The listeners of questions 10, 30 and 20 find their own position here to remove every
     * later question.
     */
    private ArrayList<String> questionIds = new ArrayList<>();
    /**
     * Scratch list of indexes into questionIds, filled and emptied again within one removal pass.
     */
    private ArrayList<Integer> pendingRemovalIndexes = new ArrayList<>();
    /**
     * Guards that keep the COMMONENTRY and POA block with its Proceed button, and the applicant
     * Aadhaar block, from being built twice. Whichever path builds a block first sets its flag,
     * and nothing here resets them.
     */
    boolean commonEntryAdded = false, applicantAadhaarAdded = false;
    /**
     * Both are reset to true on each Proceed click. canProceed turns false for invalid answers and
     * cross-field rules, canSubmit for missing mandatory answers, and either one stops the move to
     * the next screen.
     */
    private boolean canProceed = true, canSubmit = true;
    /**
     * Barcode scanning helper bound to this activity. addScanQuestion asks it for the scan intent,
     * and onActivityResult parses the result through the same library.
     */
    private IntentIntegrator scanner;
    /**
     * Row index of the checked entry in whichever result list, consumer or family, was clicked
     * last; -1 when none is checked. Both lists share this one value.
     */
    private int selectedRadioIndex = -1;

    /**
     * consumerSelected is true while a consumer row is checked. isEpmuy2Selected follows question
     * 261 being EPMUY2, and isRegularSelected its text containing Regular. Together they change
     * which answers count as mandatory and whether question labels get a star.
     */
    private boolean consumerSelected = false, isEpmuy2Selected = false, isRegularSelected = false;
    /**
     * selectedMemberType is M or F depending on which scan button was pressed, and decides which
     * fields a scan fills. createdOn is the timestamp stamped on every answer. familyTin holds the
     * TIN of the checked family row and is passed on to the next screen.
     */
    private String selectedName = "", selectedMemberType = "",createdOn="",mobileNo="",stateName="",familyTin="",locale="";
    /**
     * Lists handed on to the next activity; villageCodes and villageNames arrive from the
     * launching intent.
     */
    ArrayList<String> villageCodes, villageNames,districtCodes,stateCodes;
    private String stateCode="";
    /**
     * Scrolled to the error row when validation fails; its focus and touch handling are set up in
     * onCreate.
     */
    ScrollView scrollView = null;
    /**
     * Routes the toolbar arrow through the back dispatcher, so it reaches the callback registered
     * in onCreate and asks before leaving, the same as a system back press.
     */
    void goBack(View v) {
        getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * Compiles s1 again on each call and requires the whole of s2 to match, not just a part of it.
     * With s1 being six digits, 123456 passes and 1234567 fails. An invalid pattern throws
     * PatternSyntaxException to the caller.
     */
    private static boolean matchesPattern(String s1, String s2) {
        Pattern p = Pattern.compile(s1);
        Matcher m = p.matcher(s2);
        return m.matches();
    }
    /**
     * Checkboxes of the current consumer and family search results, rebuilt on each search. The
     * click listeners go through these arrays to keep a single row checked.
     */
    CheckBox[] familyCheckBoxes;
    CheckBox[] memberCheckBoxes;

    /**
     * Returns the click handler for result row number row of list arrCheckBox, where memberType M
     * means a consumer row and F a family row. Checking a row unchecks every other row of the same
     * list and copies that row's values into the form; unchecking clears those values. The form
     * fields are looked up by tag in questionsLayout at click time, so they must already be built
     * when the user clicks.
     */
    private View.OnClickListener createCheckBoxListener(final CheckBox checkBox, final int row, final CheckBox[] arrCheckBox, final String memberType) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // edtTextTin is the field of question 80, searchtext the consumer search box,
                // edtFamName the field of question 234, and radio233 the gender group of question
                // 233.
                final EditText edtText60 = (EditText) questionsLayout.findViewWithTag("edtTextTin");
                final EditText edtTextName = (EditText) questionsLayout.findViewWithTag("searchtext");
                final TextView edtFamGender = (TextView) questionsLayout.findViewWithTag("chkFamFGender" + row);
                final EditText edtFamName = (EditText) questionsLayout.findViewWithTag("edtFamName");
                final RadioGroup radioFamily = (RadioGroup) questionsLayout.findViewWithTag("radio233");
                view.requestFocus();
                // Stays 0 when no group radio233 exists, so the loops over its buttons run zero
                // times.
                int radioChildCount = 0;
                if (radioFamily != null)
                    radioChildCount = radioFamily.getChildCount();
                if (checkBox.isChecked()) {
                    // The clicked row becomes the single selection; the loops below check it and
                    // uncheck the rest of the list.
                    selectedRadioIndex = row;
                    if (memberType.equals("M"))
                        consumerSelected = true;
                } else {
                    // Unchecking empties the selection, so the loops below uncheck every row of
                    // the list.
                    selectedRadioIndex = -1;
                    familyTin = "";
                    // Dropping the consumer clears the TIN and family name fields and unchecks
                    // every family row, since those values follow from the consumer.
                    if (memberType.equals("M")) {
                        consumerSelected = false;
                        edtText60.setText("");
                        edtFamName.setText("");
                        for (int i = 0; i < familyCheckBoxes.length; i++) {
                            familyCheckBoxes[i].setChecked(false);
                        }
                    } else
                        edtFamName.setText("");
                    // Clears the gender choice of question 233 and re-enables its buttons, undoing
                    // what a family selection or a scan set there.
                    for (int i = 0; i < radioChildCount; i++) {
                        View radioChild = radioFamily.getChildAt(i);
                        if (radioChild instanceof RadioButton) {
                            RadioButton radioBtn = (RadioButton) radioChild;
                            radioBtn.setChecked(false);
                            radioBtn.setEnabled(true);
                        }
                    }
                }
                // For a consumer row, copies its TIN into question 80's field and its name into
                // the search box. Setting the TIN text fires the watcher on question 80, so a
                // 29-character TIN starts the family member search at once.
                if (memberType.equals("M")) {
                    for (int i = 0; i < arrCheckBox.length; i++) {
                        if (i == selectedRadioIndex) {
                            arrCheckBox[i].setChecked(true);
                            TextView tin = (TextView) questionsLayout.findViewWithTag("chkTin" + row);
                            TextView name = (TextView) questionsLayout.findViewWithTag("chkName" + row);
                            String tinVal = tin.getText().toString();
                            String nameVal = name.getText().toString();
                            selectedName = nameVal;
                            edtText60.setText(tinVal);
                            edtTextName.setText(nameVal);
                        } else {
                            arrCheckBox[i].setChecked(false);
                        }
                    }
                } else if (memberType.equals("F")) {
                    // For a family row, fills the family name field, keeps the row's TIN in
                    // familyTin and checks the matching gender button of question 233.
                    for (int i = 0; i < arrCheckBox.length; i++) {
                        if (i == selectedRadioIndex) {
                            arrCheckBox[i].setChecked(true);
                            TextView famName = (TextView) questionsLayout.findViewWithTag("chkFamName" + row);
                            String strName = famName.getText().toString();
                            String strGender = edtFamGender.getText().toString();
                            TextView fTin = (TextView) questionsLayout.findViewWithTag("chkFamTin" + row);
                            familyTin = fTin.getText().toString();
                            // The gender code is upper-cased and trimmed, then M or 1 maps to Male
                            // and anything else, empty included, to Female: m gives Male, 2 gives
                            // Female.
                            strGender = strGender == null ? "" : strGender.toUpperCase().trim();
                            if (strGender.equals("M") || strGender.equals("1"))
                                strGender = "Male";
                            else
                                strGender = "Female";
                            for (int i2 = 0; i2 < radioChildCount; i2++) {
                                View radioChild = radioFamily.getChildAt(i2);
                                if (radioChild instanceof RadioButton) {
                                    RadioButton radioBtn = (RadioButton) radioChild;
                                    final String optionText = radioBtn.getText().toString().trim();
                                    // The button label is compared ignoring case, so a button
                                    // labelled male is still checked for Male.
                                    if (optionText.equalsIgnoreCase(strGender))
                                        radioBtn.setChecked(true);
                                }
                            }
                            edtFamName.setText(strName);
                        } else {
                            arrCheckBox[i].setChecked(false);
                        }
                    }
                }
            }
        };
    }

     /**
      * Shown by the back callback. Back to Main Menu ends the activity, dropping everything
      * entered; Continue Survey only closes the dialog.
      */
     private void showExitConfirmation() {
        new AlertDialog.Builder(this)
                .setTitle("Alert")
                .setMessage("WARNING!!! \nGoing back entered data will be lost. Do you still want to go back?")
                .setPositiveButton("Back to Main Menu", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Allow exit
                        finish();
                    }
                })
                .setNegativeButton("Continue Survey", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Dismiss dialog
                        dialog.dismiss();
                    }
                })
                .show();
    }
    /**
     * Static way in for code that holds a reference to this activity; it forwards to the private
     * setTodayDate of the given instance.
     */
    static void setTodayDateFrom(SurveyActivity activity, EditText dateField) {
        activity.setTodayDate(dateField);
    }
    private void setTodayDate(EditText edtTextDateAnswer) {

        // Two-digit day, two-digit month and four-digit year, so day 5 of month 3 gives 05/03
        // followed by the year. It is the same pattern the date fields validate against when they
        // lose focus.
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
        edtTextDateAnswer.setText(formatter.format(calendar.getTime()));
    }
    /**
     * Warns that a date field holds text that does not parse; questionDesc is the field's label as
     * shown, star included when it has one.
     */
    private void showDateFormatAlert(String questionDesc){
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setMessage(questionDesc+" : "+getString(R.string.DATE_FORMAT_ALERT))
            .setCancelable(true)
            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });

    AlertDialog alert = builder.create();
    alert.setTitle("Alert!");
    alert.setIcon(android.R.drawable.ic_dialog_alert);
    alert.show();
}

    /**
     * Shown when no questions were loaded or no village name came in. The dialog cannot be
     * cancelled, so OK is the only way out; it opens BottomNavigationActivity with the distributor
     * code and the lists, then ends this activity.
     */
    private void showNoDataAlert(String message,String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message)
                .setCancelable(false)
                .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                        Intent newIntent;
                        newIntent = new Intent(SurveyActivity.this, BottomNavigationActivity.class);
                        newIntent.putExtra("DistributorCode", distributorCode);
                        newIntent.putStringArrayListExtra("villageCode", villageCodes);
                        newIntent.putStringArrayListExtra("villageName", villageNames);
                        newIntent.putStringArrayListExtra("districtCode", districtCodes);
                        newIntent.putStringArrayListExtra("stateCode", stateCodes);
                        startActivity(newIntent);
                        finish();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.setTitle(title);
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.show();
    }
    /**
     * Application preferences in the file named by R.string.preference_file_name, read once in
     * onCreate.
     */
    SharedPreferences preferences = null;
    /**
     * familyMemberCount is the count last chosen on question 450; shownFamilyMemberCount is how
     * many tblFamAadhaar tables are on screen. The 450 branch of onItemSelected adds or removes
     * tables to bring the second value to the first.
     */
    private int  familyMemberCount = 0, shownFamilyMemberCount = 0;
    /**
     * Sets the language, reads the location extras and preferences, loads the question list and
     * starts the form at question 10. The locale is applied before super.onCreate and
     * setContentView so the inflated layout and the strings read later use it.
     */
    @SuppressLint("WrongViewCast")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        SharedPreferences appPrefs = getSharedPreferences("AppPreferences", MODE_PRIVATE);
        String lang = appPrefs.getString("language", "en");  // default "en"
        LocaleHelper.setLocale(this, lang);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey);

        // Makes the content fit inside the system bars rather than being drawn under them.
        WindowCompat.setDecorFitsSystemWindows(getWindow(),true);

        scrollView = findViewById(R.id.scrollView);
        // The scroll view takes focus before its children and can hold focus in touch mode. When
        // the scroll view itself receives a touch, it takes focus from the field being edited,
        // which runs that field's focus-loss check, such as the date validation.
        scrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        scrollView.setFocusable(true);
        scrollView.setFocusableInTouchMode(true);
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch unconsumed, so the scroll view still handles it
                // and scrolls.
                v.requestFocusFromTouch();
                return false;
            }
        });

        // Location and distributor values come from the launching screen. The village lists arrive
        // under villageCodelist and villageNamelist, which differ from the keys this activity uses
        // when it sends them on.
        Intent intent = getIntent();
        districtCode = intent.getStringExtra("districtCode");
        stateCode = intent.getStringExtra("stateCode");
        villageCode = intent.getStringExtra("villageCode");
        villageName = intent.getStringExtra("villageName");
        distributorCode = intent.getStringExtra("DistributorCode");
        villageCodes = intent.getStringArrayListExtra("villageCodelist");
        villageNames = intent.getStringArrayListExtra("villageNamelist");

        // Every question row goes into this table; the empty row added first sits above the first
        // question.
        questionsLayout = (TableLayout) findViewById(R.id.tblQuestions);
        TextView tv = findViewById(R.id.villageName);
        tv.setText("Village Name : " + villageName);
        TableRow blankRow = new TableRow(this);
        questionsLayout.addView(blankRow);
        String questionLocale="English";
        dataStore = new SurveyDatabase(this);
        // Options for question 250's state spinner.
        questionSpinnerOptions = dataStore.getStateNameMap();

        preferences = getApplicationContext().getSharedPreferences(getString(R.string.preference_file_name), Context.MODE_PRIVATE);
        // mobileNo is stamped as the creator of every answer; stateName is the state that question
        // 250 must match when EPMUY2 is chosen.
        mobileNo = preferences.getString(getString(R.string.saved_mobile_no), null);
        locale = preferences.getString("locale", null);
        stateName = preferences.getString(getString(R.string.StateName), null);
        // Any saved locale that is not blank and not English, in any letter case, selects the
        // Hindi question set: English or no value gives English, any other value gives Hindi.
        // locale then keeps this two-way result for every later lookup.
        if(locale!=null && !locale.trim().equals("") && !locale.equalsIgnoreCase("English")) {
            questionLocale="Hindi";
        }
        locale = questionLocale;
        // Loaded with an empty first argument; this list is what the validators and
        // addAnswersToIntent walk.
        questionList = dataStore.getQuestions("",questionLocale);
        SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        // Taken once when the screen opens and copied into every answer record, so all answers of
        // one survey share the same createdOn.
        createdOn = formatter1.format(new Date());

        Toolbar toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The app name is shown in small text with three non-breaking spaces in front.
            actionBar.setTitle(Html.fromHtml("<small>&nbsp;&nbsp;&nbsp;"+getText(R.string.app_name)+"</small>"));

           // The back arrow drawable is tinted white before it becomes the up indicator; if it
           // cannot be loaded, the default indicator stays.
           Drawable drawable = AppCompatResources.getDrawable(this, R.drawable.back_arrow);
// Apply a tint
            if (drawable != null) {
                drawable.setTint(ContextCompat.getColor(this, android.R.color.white));
                getSupportActionBar().setHomeAsUpIndicator(drawable);
            }
        }

// Enable the Up button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

// Navigation icon click goes back
        toolbar.setNavigationOnClickListener(this::goBack);

        // Created before any scan question exists, since the scan buttons ask it for their intent.
        scanner = new IntentIntegrator(this);
        // The form starts from question 10, and its answers lead to every other question. With no
        // questions loaded, or no village name in the intent, the user is sent back through the
        // no-data alert instead.
        if(questionList.size()!=0 && villageName !=null) {
            addQuestions("10", questionsLayout);
        } else
        {
            showNoDataAlert("Your Local DB has not been loaded with data. Please Refresh Masters to load again.","Alert");
        }

        // Bound to this activity's lifecycle and enabled from the start, so every system back
        // press asks for confirmation instead of closing the form.
        getOnBackPressedDispatcher().addCallback(SurveyActivity.this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
               showExitConfirmation();
            }
        });

    }

   /**
    * Builds each id of a comma-separated list, in order, into tblLayout: 110,120 builds 110 and
    * then 120. Empty and -1 entries are skipped, 0 means the Proceed button, and for village code
    * 99999999999 questions 70 and 80 are left out. An empty string splits into one empty entry, so
    * it builds nothing. Each id is recorded in questionIds before its rows are built.
    */
   public void addQuestions(String strQuestId, TableLayout tblLayout) {
        String questionListId[] = strQuestId.split(",");
        String questionType = "", subType = "";

        dataStore = new SurveyDatabase(this);
        for (int k = 0; k < questionListId.length; k++) {
            if(!questionListId[k].equals("") && !questionListId[k].equals("-1") && !((villageCode.equals("99999999999") && (questionListId[k].equals("70") || questionListId[k].equals("80")))))
            {
                if (questionListId[k].equals("0")) {
                    addSubmitButton();
                }else {
                    List<LPGSurveyOptions> options;
                    // Options are always read in English, while the question text follows the
                    // chosen locale.
                    options = dataStore.getOptions(questionListId[k],"English");
                    LPGSurveyQuestions question = null;
                    question = dataStore.getQuestionById(questionListId[k],locale);
                    questionType = (question.getTypeOfQuestion());
                    // A type of the form a,b gives type a and subtype b. A value without a comma
                    // leaves the subtype empty, and so does one with more than one comma, since
                    // only an exact two-part split sets it.
                    String[] temp = questionType.split(",");
                    currentQuestionType = temp[0];
                    subType="";
                    if (temp.length == 2)
                        subType = temp[1];
                    currentQuestionSubtype=subType;
                    // Recorded even when the type matches no builder below, so such an id still
                    // takes a place in questionIds.
                    questionIds.add(question.getQuestionId());
                    if (currentQuestionType.equals(getString(R.string.INPUT_RADIO))) {
                        addRadioQuestion(question, options, tblLayout);
                    } else if (currentQuestionType.equals(getString(R.string.INPUT_DROPDOWN))) {
                        // Dropdowns of the CATEGORY SELECTION category all go into one inner table
                        // with that tag, so they stay together wherever they were asked for. The
                        // first one creates the table, fills it and then appends it to
                        // questionsLayout; later ones join the table already there.
                        String category = dataStore.getQuestionCategory(Integer.parseInt(questionListId[k]),locale);
                        if(category.equals("CATEGORY SELECTION")) {
                           TableLayout categoryTble =  (TableLayout) questionsLayout.findViewWithTag("CATEGORY SELECTION");
                           if(categoryTble != null)
                            {
                                addDropdownQuestion(question, options, categoryTble);
                            }else
                            {
                                TableLayout tblCat = new TableLayout(this);
                                tblCat.setTag("CATEGORY SELECTION");
                                FrameLayout.LayoutParams Tableparams = new FrameLayout.LayoutParams(
                                        FrameLayout.LayoutParams.MATCH_PARENT,
                                        FrameLayout.LayoutParams.WRAP_CONTENT);
                                tblCat.setLayoutParams(Tableparams);
                                addDropdownQuestion(question, options, tblCat);
                                questionsLayout.addView(tblCat);
                            }
                        }else
                            addDropdownQuestion(question, options, tblLayout);
                    } else if (currentQuestionType.equals(getString(R.string.INPUT_TEXT))) {
                        addTextQuestion(question, options, tblLayout,currentQuestionSubtype);
                    } else if (currentQuestionType.equals(getString(R.string.INPUT_NUMBER))) {
                        addNumberQuestion(question, options, tblLayout,currentQuestionSubtype);
                    } else if (currentQuestionType.equals(getString(R.string.INPUT_FILE))) {
                        addFileQuestion(question, options, tblLayout);
                    } else if (currentQuestionType.equals(getString(R.string.INPUT_SCAN))) {
                        addScanQuestion(question, options, tblLayout);
                    } else if (currentQuestionType.equals(getString(R.string.INPUT_DATE))) {
                        addDateQuestion(question, options, tblLayout);
                    } else if (currentQuestionType.equals(getString(R.string.INPUT_SEARCH))) {
                        addSearchQuestion(question, options, tblLayout);
                    } else if (currentQuestionType.equals(getString(R.string.INPUT_CHECKBOX))) {
                        addCheckboxQuestion(question, options, tblLayout);
                    }
                }
            }
        }
    }

    /**
     * Builds a checkbox labelled with the question text. Its view id is the question id, which is
     * how findMissingMandatoryFields and addAnswersToIntent find it. It gets rows tr1 and tr3
     * only; removeTaggedRow passes over the missing tr2.
     */
    private void addCheckboxQuestion(LPGSurveyQuestions question, List<LPGSurveyOptions> options, TableLayout tblLayout) {
        TableRow trCheckbox1 = new TableRow(this);
        trCheckbox1.setTag("tr1" + question.getQuestionId());
        TableRow.LayoutParams trParam1 = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT, 2.0f);
        trCheckbox1.setLayoutParams(trParam1);

        CheckBox chkBox = new CheckBox(this);
        chkBox.setText(question.getQuestionDesc());
        chkBox.setId(Integer.parseInt(question.getQuestionId()));
        trCheckbox1.addView(chkBox);
        tblLayout.addView(trCheckbox1);

        TableRow trCheckbox2 = new TableRow(this);
        trCheckbox2.setTag("tr3" + question.getQuestionId());
        ImageView imgView = new ImageView(this);
        imgView.setImageResource(R.drawable.dividers);
        trCheckbox2.addView(imgView);
        tblLayout.addView(trCheckbox2);

    }

   /**
    * Builds a label, a spinner and a divider in rows tagged tr1, tr2 and tr3 plus the id. The
    * spinner's tag, spinner plus the id, is how onItemSelected tells dropdowns apart, and its view
    * id is the question id for the validators. Android reports a spinner's initial selection to
    * its listener once it is laid out, so onItemSelected runs for position 0 without user input.
    */
   public void addDropdownQuestion(LPGSurveyQuestions question, List<LPGSurveyOptions> options, TableLayout tblLayout) {
        String optDesc[] = null;
        TableRow trDropdown1 = new TableRow(this);
        trDropdown1.setTag("tr1" + question.getQuestionId());
        TextView txtView = new TextView(this);
        String mandatory = question.getIsMandatory();
        // The red star marks a required answer: always for Y, and for S while no consumer is
        // selected or while EPMUY2 is chosen. It is decided once when the row is built, so later
        // changes to those flags leave the label as it was. For example, S with a consumer
        // selected and EPMUY2 not chosen shows no star.
        if(mandatory.equalsIgnoreCase("Y") || (mandatory.equalsIgnoreCase("S") && !consumerSelected) || (mandatory.equalsIgnoreCase("S") && isEpmuy2Selected)) {
            String questionString = question.getQuestionDesc() + "<font color=" + "red" + "> * </font>" ;
            txtView.setText(Html.fromHtml(questionString));
        }else
            txtView.setText(question.getQuestionDesc());

        txtView.setTextSize(18);
        trDropdown1.addView(txtView);
        tblLayout.addView(trDropdown1);

        TableRow trDropdown2 = new TableRow(this);
        trDropdown2.setTag("tr2" + question.getQuestionId());
        Spinner spinner = new Spinner(this);
        int questionId = Integer.parseInt(question.getQuestionId());
        // Question 250 lists the state names from questionSpinnerOptions instead of its own
        // options. The integer keys go into optionNextQuestionIds, but onItemSelected never
        // follows spinner250, so they are not used as question ids.
        if(questionId == 250) {
            optDesc = new String[questionSpinnerOptions.size()];
            // optionNextQuestionIds is one field shared by all dropdowns, and building one
            // replaces it. The fallback branch of onItemSelected reads it by position, so it
            // answers for the dropdown whose array was stored last.
            optionNextQuestionIds = new String[questionSpinnerOptions.size()];
            spinner.setTag("spinner" + question.getQuestionId());
            TableRow.LayoutParams tableParams = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.4f);
            spinner.setLayoutParams(tableParams);
            spinner.setId(Integer.parseInt(question.getQuestionId()));
            Iterator<Map.Entry<Integer, String>> it = questionSpinnerOptions.entrySet().iterator();
            Map<Integer, String> optionsMap = new LinkedHashMap<>();
            int iCount = 0;
            // Walks the map in insertion order, so position i of the spinner is the i-th state
            // loaded.
            while (iCount < questionSpinnerOptions.size()) {
                Map.Entry<Integer, String> obj = it.next();
                optionsMap.put(obj.getKey(), obj.getValue());
                optDesc[iCount] = String.valueOf(obj.getValue());
                optionNextQuestionIds[iCount] = String.valueOf(obj.getKey());
                iCount++;
            }
            // The adapter shows optDesc in order, so spinner position i stands for optDesc[i] and
            // optionNextQuestionIds[i].
            ArrayAdapter<String> adp = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, optDesc);
            spinner.setAdapter(adp);
            spinner.setOnItemSelectedListener(this);
                trDropdown2.addView(spinner);
                tblLayout.addView(trDropdown2);

                TableRow trDropdown3 = new TableRow(this);
                trDropdown3.setTag("tr3" + question.getQuestionId());
                ImageView imgView = new ImageView(this);
                imgView.setImageResource(R.drawable.dividers);
                trDropdown3.addView(imgView);
                tblLayout.addView(trDropdown3);

        } else {

            // Question 451's option ids are collected in spinner order, so the 451 branch of
            // onItemSelected can turn a position into an option id.
            if (Integer.parseInt(question.getQuestionId()) == 451) {
                for (int c = 0; c < options.size(); c++) {
                    optionIds.add(options.get(c).getOptionId());
                }
            }
            optDesc = new String[options.size()];
            // For 420 and 60 the previous array is kept. For 450 a new array is made, but the loop
            // below leaves its entries null, since the 450 branch of onItemSelected does not use
            // next ids.
            if (Integer.parseInt(question.getQuestionId() ) == 420 || Integer.parseInt(question.getQuestionId() ) == 60)
            {
            }
            else
                optionNextQuestionIds = new String[options.size()];
            spinner.setTag("spinner" + question.getQuestionId());
            TableRow.LayoutParams tableParams = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.4f);
            spinner.setLayoutParams(tableParams);
            spinner.setId(Integer.parseInt(question.getQuestionId()));
            Map<Integer, String> optionsMap = new HashMap<Integer, String>();
            for (int i = 0; i < options.size(); i++) {
                // An option id that is not a number throws NumberFormatException, which the last
                // handler catches and logs. The option still appears, since its text is stored
                // after the try.
                try {
                    optionsMap.put(Integer.parseInt(options.get(i).getOptionId()), options.get(i).getOptionDesc());
                } catch (NullPointerException e) {
                    Log.v("Null pointer Exception:", "## Error : " + e);
                } catch (IllegalStateException e) {
                    Log.v("Illegal State Exception:", "## Error : " + e);
                } catch (SecurityException e) {
                    Log.v("Security Exception:", "## Error : " + e);
                } catch (Exception e) {
                    Log.v("## General Exception", "## Error : " + e);
                }
                optDesc[i] = options.get(i).getOptionDesc();
                if (Integer.parseInt(question.getQuestionId() ) == 420 || Integer.parseInt(question.getQuestionId() ) == 60 || Integer.parseInt(question.getQuestionId() ) == 450)
                {
                }
                else
                    optionNextQuestionIds[i] = options.get(i).getNextQuestionId();
            }
            ArrayAdapter<String> adp = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, optDesc);
            spinner.setAdapter(adp);
            spinner.setOnItemSelectedListener(this);
            trDropdown2.addView(spinner);
            tblLayout.addView(trDropdown2);

            TableRow trDropdown3 = new TableRow(this);
            trDropdown3.setTag("tr3" + question.getQuestionId());
            ImageView imgView = new ImageView(this);
            imgView.setImageResource(R.drawable.dividers);
            trDropdown3.addView(imgView);
            tblLayout.addView(trDropdown3);
        }
    }
    List<String> optionIds = new ArrayList<>();
    String selectedOptionId = "",optionNextQuestionIds[];

    /**
     * Builds a radio group whose view id is the question id; its buttons take the option ids as
     * view ids, so option ids must not clash with other view ids on screen. The checked button is
     * read back with findViewById of the checked id, and its text, not its id, becomes the answer.
     */
    public void addRadioQuestion(final LPGSurveyQuestions question, List<LPGSurveyOptions> options, TableLayout tblLayout) {
        TableRow trRadio1 = new TableRow(this);
        trRadio1.setTag("tr1" + question.getQuestionId());
        TextView txtView = new TextView(this);
        String mandatory = question.getIsMandatory();
        if(mandatory.equalsIgnoreCase("Y") || (mandatory.equalsIgnoreCase("S") && !consumerSelected) || (mandatory.equalsIgnoreCase("S") && isEpmuy2Selected)) {
            String questionString = question.getQuestionDesc() + "<font color=" + "red" + "> * </font>" ;
            txtView.setText(Html.fromHtml(questionString));
        }else
            txtView.setText(question.getQuestionDesc());
        txtView.setTag("textview" + question.getQuestionId());
        txtView.setTextSize(18);
        trRadio1.addView(txtView);
        tblLayout.addView(trRadio1);

        TableRow trRadio2 = new TableRow(this);
        trRadio2.setTag("tr2" + question.getQuestionId());
        RadioGroup radioGroup = new RadioGroup(this);
        radioGroup.setId(Integer.parseInt(question.getQuestionId()));
        radioGroup.setTag("radio" + question.getQuestionId());
        RadioGroup.LayoutParams radioParams = new RadioGroup.LayoutParams(0, RadioGroup.LayoutParams.WRAP_CONTENT, 0.3f);
        // Maps each option id to the comma-separated question ids that option leads to.
        final Map<Integer, String> optionNextIds = new HashMap<>();
        for (int i = 0; i < options.size(); i++) {
            RadioButton radioButton = new RadioButton(this);
            radioButton.setText(options.get(i).getOptionDesc());
            radioButton.setId(Integer.parseInt(options.get(i).getOptionId()));
            radioGroup.addView(radioButton);
            optionNextIds.put(Integer.parseInt(options.get(i).getOptionId()), options.get(i).getNextQuestionId());
            // The listener is set again on each pass, each one replacing the last. The one left
            // reads the same map, which by then holds every option, so any choice finds its next
            // ids.
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    String questionId = question.getQuestionId();
                    // A new answer to question 10 or 30 removes every question shown after it
                    if (questionIds.size() > 1 && (questionId.equals("10") || questionId.equals("30"))) {
                        // Example: with questionIds 10, 20, 30, 40 and a new answer to 10, indexes
                        // 1, 2 and 3 are queued.
                        for (int k = questionIds.indexOf(question.getQuestionId()) + 1; k < questionIds.size(); k++) {
                            pendingRemovalIndexes.add(k);
                        }
                        // Removing from the highest index down keeps the lower indexes pointing at
                        // the right entries while the list shrinks. Here 3, 2 and 1 are removed,
                        // leaving only 10.
                        for (int j = pendingRemovalIndexes.size() - 1; j >= 0; j--) {
                            int index = pendingRemovalIndexes.get(j);
                            String removedId = questionIds.get(index);
                            removeTaggedRow("tr1" + removedId);
                            removeTaggedRow("tr2" + removedId);
                            removeTaggedRow("tr3" + removedId);
                            questionIds.remove(index);
                        }
                        // The result tables sit inside horizontal scroll views that carry no tr
                        // tag, so they are removed through the parent of the tagged table.
                        if (questionsLayout.findViewWithTag("searchMember") != null)
                            questionsLayout.removeView((View) questionsLayout.findViewWithTag("searchMember").getParent());
                        if (questionsLayout.findViewWithTag("searchFamMember") != null)
                            questionsLayout.removeView((View) questionsLayout.findViewWithTag("searchFamMember").getParent());
                        pendingRemovalIndexes.clear();
                        // The Proceed row is dropped too; a new one comes only from a later id 0
                        // or from a first-time COMMONENTRY build.
                        if (questionsLayout.findViewWithTag("trSubmit1") != null)
                            questionsLayout.removeView(questionsLayout.findViewWithTag("trSubmit1"));
                    }
                    // Builds the questions the chosen option leads to at the end of
                    // questionsLayout, whichever table held this group.
                    addQuestions(optionNextIds.get(checkedId), questionsLayout);
                }
            });
        }
        trRadio2.addView(radioGroup);
        tblLayout.addView(trRadio2);

        TableRow trRadio3 = new TableRow(this);
        trRadio3.setTag("tr3" + question.getQuestionId());
        ImageView imgView = new ImageView(this);
        imgView.setImageResource(R.drawable.dividers);
        trRadio3.addView(imgView);
        tblLayout.addView(trRadio3);
    }

    /**
     * Builds a label and an upper-casing single-line field whose view id is the question id, in
     * rows tr1 and tr2 only. The tag decides who else finds the field: edtTextTin for question 80,
     * edtFamName for 234, and edtText plus the id otherwise, which is the tag the scan handler
     * fills.
     */
    public void addTextQuestion(LPGSurveyQuestions question, List<LPGSurveyOptions> options, TableLayout tblLayout, String subType) {
        TableRow trText1 = new TableRow(this);
        trText1.setTag("tr1" + question.getQuestionId());
        TextView txtView = new TextView(this);
        String mandatory = question.getIsMandatory();
        if(mandatory.equalsIgnoreCase("Y") || (mandatory.equalsIgnoreCase("S") && !consumerSelected) || (mandatory.equalsIgnoreCase("S") && isEpmuy2Selected)) {
            String questionString = question.getQuestionDesc() + "<font color=" + "red" + "> * </font>" ;
            txtView.setText(Html.fromHtml(questionString));
        }else
            txtView.setText(question.getQuestionDesc());
        txtView.setTextSize(18);
        trText1.addView(txtView);
        tblLayout.addView(trText1);

        TableRow trText2 = new TableRow(this);
        trText2.setTag("tr2" + question.getQuestionId());
        final EditText edtText = new EditText(this);
        edtText.setId(Integer.parseInt(question.getQuestionId()));
        edtText.setSingleLine();
        // AllCaps upper-cases typed and pasted text, so searches and later comparisons see
        // capitals only.
        edtText.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        edtText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // A password subtype hides the typed characters.
        if (subType.equalsIgnoreCase(getString(R.string.INPUT_PASSWORD)))
            edtText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        trText2.addView(edtText);
        tblLayout.addView(trText2);

        if (Integer.parseInt(question.getQuestionId()) == 80) {
            edtText.setTag("edtTextTin");
            // A complete 29-character TIN starts the family member search
            edtText.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                }

                @Override
                public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                    String tin = edtText.getText().toString();
                    if (tin == null)
                        tin = "";
                    // Example: a 29-character TIN is split so that its first 26 characters go as
                    // the first argument of getSeccMembers and the full value as the member TIN.
                    // Any other length, shorter or longer, starts no search.
                    if (tin.length() == 29)
                        showFamilySearchResults(tin.substring(0, 26), tin);
                }
            });
            // Question 80 also gets two empty bordered tables for search results, tagged
            // searchMember and searchFamMember, each inside a horizontal scroll view. They go
            // straight into questionsLayout whatever tblLayout is, and the result methods find
            // them by those tags.
            HorizontalScrollView hScrollMember = new HorizontalScrollView(this);
            hScrollMember.setTag("hscroll");
            TableLayout tblSearchMember = new TableLayout(this);
            TableRow.LayoutParams tableParams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
            tblSearchMember.setLayoutParams(tableParams);
            tblSearchMember.setBackgroundResource(R.drawable.border);
            tblSearchMember.setTag("searchMember");
            hScrollMember.addView(tblSearchMember);
            questionsLayout.addView(hScrollMember);

            HorizontalScrollView hScrollFamily = new HorizontalScrollView(this);
            hScrollMember.setTag("hscrollFamily");
            TableLayout tblSearchFamily = new TableLayout(this);
            tblSearchFamily.setLayoutParams(tableParams);
            tblSearchFamily.setBackgroundResource(R.drawable.border);
            tblSearchFamily.setTag("searchFamMember");
            hScrollFamily.addView(tblSearchFamily);
            questionsLayout.addView(hScrollFamily);
        } else {
            edtText.setTag(Integer.parseInt(question.getQuestionId()) == 234 ? "edtFamName" : "edtText" + question.getQuestionId());
        }
    }

    /**
     * Builds a numeric field whose view id is the question id and whose tag is edtText plus the
     * id, in rows tr1, tr2 and tr3. The keyboard allows decimals unless the subtype is the
     * password one, which hides the digits instead.
     */
    public void addNumberQuestion(LPGSurveyQuestions question, List<LPGSurveyOptions> options, TableLayout tblLayout, String subType) {
        TableRow trNumber1 = new TableRow(this);
        trNumber1.setTag("tr1" + question.getQuestionId());
        trNumber1.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT, 2.0f));
        TextView txtView = new TextView(this);
        String mandatory = question.getIsMandatory();
        if(mandatory.equalsIgnoreCase("Y") || (mandatory.equalsIgnoreCase("S") && !consumerSelected) || (mandatory.equalsIgnoreCase("S") && isEpmuy2Selected)) {
            String questionString = question.getQuestionDesc() + "<font color=" + "red" + "> * </font>" ;
            txtView.setText(Html.fromHtml(questionString));
        }else
            txtView.setText(question.getQuestionDesc());
        txtView.setTextSize(18);
        txtView.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1.0f));
        trNumber1.addView(txtView);
        tblLayout.addView(trNumber1);

        TableRow trNumber2 = new TableRow(this);
        trNumber2.setTag("tr2" + question.getQuestionId());
        EditText edtNumber = new EditText(this);
        edtNumber.setSingleLine();
        edtNumber.setImeOptions(EditorInfo.IME_ACTION_DONE);
        edtNumber.setInputType(subType.equalsIgnoreCase(getString(R.string.INPUT_PASSWORD))
                ? InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD
                : InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        edtNumber.setId(Integer.parseInt(question.getQuestionId()));
        edtNumber.setTag("edtText" + question.getQuestionId());
        edtNumber.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // The Aadhaar fields 100 and 232 stop at 12 characters; validateAnswers checks their
        // content with AadhaarValidator.
        if (question.getQuestionId().equals("100") || question.getQuestionId().equals("232")) {
            edtNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
        }
        TableRow.LayoutParams tableParams = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1.0f);
        trNumber2.addView(edtNumber);
        tblLayout.addView(trNumber2);

        TableRow trNumber3 = new TableRow(this);
        trNumber3.setTag("tr3" + question.getQuestionId());
        ImageView imgView = new ImageView(this);
        imgView.setImageResource(R.drawable.dividers);
        trNumber3.addView(imgView);
        tblLayout.addView(trNumber3);
    }

    /**
     * Single listener for every spinner built here, told apart by tag. 250, 420, 60 and 262 lead
     * nowhere; 20, 261, 451, 310 and 450 have their own handling; any other spinner follows
     * optionNextQuestionIds. Only the 20 branch and the fallback set nextQuestionIds, so only they
     * build follow-up questions in the last line.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

      // In village 99999999999 any selection runs addAadhaarSections. Its flags make every call
      // after the first one only check them.
      if(villageCode.equals("99999999999"))
          addAadhaarSections(questionsLayout);
        // Every spinner built here carries a tag, spinner plus its question id, so the tag cast
        // below always finds a value for them.
        String selectedItem = (String) parent.getItemAtPosition(position);
        String selectedItemTag = (String) parent.getTag();
        String nextQuestionIds = "";
        // These spinners lead to no further questions
        if (!selectedItemTag.equals("spinner250") && !selectedItemTag.equals("spinner420") && !selectedItemTag.equals("spinner60") && !selectedItemTag.equals("spinner262")) {
        if (selectedItemTag.equals("spinner20")) {

            // Question 20 takes its next ids straight from its English options by position, not
            // from optionNextQuestionIds, so position 2 uses the third option's next ids. It first
            // removes every question built after it, as questions 10 and 30 do.
            nextQuestionIds = dataStore.getOptions("20","English").get(position).getNextQuestionId();
            int qpos = questionIds.indexOf("20");
            if (questionIds.size() > 1 && qpos != -1) {
                for (int k = qpos + 1; k < questionIds.size(); k++) {
                    pendingRemovalIndexes.add(k);
                }
                // Descending order keeps the queued indexes valid as entries are removed.
                for (int i = pendingRemovalIndexes.size() - 1; i >= 0; i--) {
                    int index = pendingRemovalIndexes.get(i);
                    String questionId = questionIds.get(index);
                    removeTaggedRow("tr1" + questionId);
                    removeTaggedRow("tr2" + questionId);
                    removeTaggedRow("tr3" + questionId);
                    questionIds.remove(index);
                }

                // Only the consumer result table is removed on this path; the family result table
                // stays where it is.
                if (questionsLayout.findViewWithTag("searchMember") != null) {
                    questionsLayout.removeView((View) questionsLayout.findViewWithTag("searchMember").getParent());
                }

                pendingRemovalIndexes.clear();
                if (questionsLayout.findViewWithTag("trSubmit1") != null)
                    questionsLayout.removeView(questionsLayout.findViewWithTag("trSubmit1"));
            }
        } else if (selectedItemTag.equals("spinner261")) {
            // Any option text containing Regular, such as Regular-SBC, sets isRegularSelected,
            // which turns off the female-only rule of question 261 in validateAnswers.
            if(selectedItem.contains("Regular"))
                isRegularSelected = true;
            else
                isRegularSelected = false;
            TableLayout tbleCategory =  (TableLayout) questionsLayout.findViewWithTag("CATEGORY SELECTION");
            // EPMUY2 adds its own questions in an inner table tagged EPMUY2 inside the CATEGORY
            // SELECTION table and hides the three rows of question 360. INVISIBLE keeps their
            // space, so the layout does not shift.
            if(selectedItem.equals("EPMUY2")) {
                TableLayout tblCat = new TableLayout(this);
                tblCat.setTag("EPMUY2");
                FrameLayout.LayoutParams innerTbleParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
                tblCat.setLayoutParams(innerTbleParams);
                addQuestions(dataStore.getQuestionIdsByCategory("EPMUY2",locale), tblCat);
                tbleCategory.addView(tblCat);
                isEpmuy2Selected = true;
               if(questionsLayout.findViewWithTag("tr1360")!=null)
                  questionsLayout.findViewWithTag("tr1360").setVisibility(View.INVISIBLE);
                if(questionsLayout.findViewWithTag("tr2360")!=null)
                 questionsLayout.findViewWithTag("tr2360").setVisibility(View.INVISIBLE);
                if(questionsLayout.findViewWithTag("tr3360")!=null)
                 questionsLayout.findViewWithTag("tr3360").setVisibility(View.INVISIBLE);
            }else
            {
             // Any other choice removes the EPMUY2 table and shows question 360 again. It also
             // removes the family Aadhaar tables from number 2 upward, stopping at the first
             // number not found: with tables 1, 2 and 3 on screen, 2 and 3 go and 1 stays.
             if(tbleCategory.findViewWithTag("EPMUY2")!=null)
                tbleCategory.removeView(questionsLayout.findViewWithTag("EPMUY2"));
                // familyAadhaarLayout is refreshed from the tree here, and is null when no outer
                // table exists.
                familyAadhaarLayout = (TableLayout) questionsLayout.findViewWithTag("familyAadhaarOuterLayout");
                if(familyAadhaarLayout != null)
                {
                  int i = 2;
                   while ((familyAadhaarLayout.findViewWithTag("tblFamAadhaar"+i))!= null)
                   {
                       familyAadhaarLayout.removeView(familyAadhaarLayout.findViewWithTag("tblFamAadhaar"+i));
                       i++;
                   }
                }
                isEpmuy2Selected = false;
                if (questionsLayout.findViewWithTag("tr1360") != null)
                    questionsLayout.findViewWithTag("tr1360").setVisibility(View.VISIBLE);
                if (questionsLayout.findViewWithTag("tr2360") != null)
                    questionsLayout.findViewWithTag("tr2360").setVisibility(View.VISIBLE);
                if (questionsLayout.findViewWithTag("tr3360") != null)
                    questionsLayout.findViewWithTag("tr3360").setVisibility(View.VISIBLE);
            }
        }
        else if (selectedItemTag.equals("spinner451")) {

            // Keeps the option id, not the shown text, of question 451; addAnswersToIntent sends
            // this id as the answer.
            selectedOptionId = optionIds.get(position);

        } else if (selectedItemTag.equals("spinner310")) {
            // Choosing Aadhaar as the type for question 320 copies the value already typed in
            // question 100 and locks the field. With question 100 empty or not on screen, 320 is
            // left as it is. Any other choice clears and unlocks 320.
            EditText txtAadhaarValue = null, edtTextAnswer = null;
            edtTextAnswer = findViewById(Integer.parseInt("320"));
            if (selectedItem.equalsIgnoreCase("Aadhaar")) {
                txtAadhaarValue = findViewById(Integer.parseInt("100"));
                String aadhaarVal = "";
                if (txtAadhaarValue == null)
                    aadhaarVal = "";
                else
                    aadhaarVal = txtAadhaarValue.getText().toString();
                if (!aadhaarVal.equals("")) {
                    edtTextAnswer.setText(aadhaarVal);
                    edtTextAnswer.setEnabled(false);
                }
            } else {
                edtTextAnswer.setText("");
                edtTextAnswer.setEnabled(true);
            }

        }
       else if (selectedItemTag.equals("spinner450")) {

            // The first count chosen on question 450 adds the applicant Aadhaar questions, the POI
            // questions for states AS and ML, and the SINGLEWOMAN table.
            if (!applicantAadhaarAdded) {
                addQuestions(dataStore.getQuestionIdsByCategory("APPLICANT AADHAAR",locale), this.questionsLayout);
                if(stateCode.equals("AS") || stateCode.equals("ML")) {
                    addQuestions(dataStore.getQuestionIdsByCategory("POI",locale), this.questionsLayout);
                }
                TableLayout tblSingleFamAadhaar = new TableLayout(this);
                tblSingleFamAadhaar.setTag("SINGLEWOMAN");
                tblSingleFamAadhaar.setLayoutParams(new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT));
                addQuestions(dataStore.getQuestionIdsByCategory("SINGLEWOMAN",locale),tblSingleFamAadhaar);
                this.questionsLayout.addView(tblSingleFamAadhaar);
                applicantAadhaarAdded = true;
            }

            try {
              // The selected text is the member count. Text that is not a number is logged and
              // leaves familyMemberCount unchanged.
              familyMemberCount = Integer.parseInt(selectedItem);
            } catch (NullPointerException e) {
               Log.v("Null pointer Exception:", "## Error : "+ e);
            } catch (IllegalStateException e) {
              Log.v("Illegal State Exception:", "## Error : "+ e);
            } catch (SecurityException e) {
               Log.v("Security Exception:", "## Error : "+ e);
            } catch (Exception e) {
              Log.v("## General Exception", "## Error : " + e);
            }

            FrameLayout.LayoutParams innerTbleParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);

            // Add or remove family Aadhaar tables so that the selected member count is shown
            if (familyMemberCount > shownFamilyMemberCount) {
                // Example: with 1 table shown and 3 chosen, tables 2 and 3 are built from
                // categories FAMILY AADHAAR2 and FAMILY AADHAAR3 and added to the outer table,
                // which is created when first needed.
                for (int i = shownFamilyMemberCount + 1; i <= familyMemberCount; i++) {
                    TableLayout tblFamAadhaar = new TableLayout(this);
                    tblFamAadhaar.setTag("tblFamAadhaar" + i);
                    tblFamAadhaar.setLayoutParams(innerTbleParams);
                    addQuestions(dataStore.getQuestionIdsByCategory("FAMILY AADHAAR" + i, locale), tblFamAadhaar);
                    // When the outer table exists, familyAadhaarLayout already points at it, since
                    // every place that creates the table also assigns the field.
                    if (questionsLayout.findViewWithTag("familyAadhaarOuterLayout") != null)
                        familyAadhaarLayout.addView(tblFamAadhaar);
                    else {
                        familyAadhaarLayout = new TableLayout(this);
                        familyAadhaarLayout.setTag("familyAadhaarOuterLayout");
                        familyAadhaarLayout.setLayoutParams(innerTbleParams);
                        familyAadhaarLayout.addView(tblFamAadhaar);
                        questionsLayout.addView(familyAadhaarLayout);
                    }
                }
                // Recorded so the next choice only adds or removes the difference.
                shownFamilyMemberCount = familyMemberCount;
            } else if (familyMemberCount < shownFamilyMemberCount) {
                // Removes from the highest number down to just above the new count: going from 3
                // to 1 removes tables 3 and 2, and choosing 0 also removes table 1.
                for (int i = shownFamilyMemberCount; i > familyMemberCount; i--) {
                    if (questionsLayout.findViewWithTag("familyAadhaarOuterLayout") != null)
                        if(familyAadhaarLayout.findViewWithTag("tblFamAadhaar" + i) != null)
                            familyAadhaarLayout.removeView(questionsLayout.findViewWithTag("tblFamAadhaar" + i));
                }
                shownFamilyMemberCount = familyMemberCount;
            }
            // The COMMONENTRY and POA questions and the Proceed button come after the family
            // tables, the first time only.
            if(!commonEntryAdded) {
                addQuestions(dataStore.getQuestionIdsByCategory("COMMONENTRY",locale), this.questionsLayout);
                addQuestions(dataStore.getQuestionIdsByCategory("POA",locale), this.questionsLayout);
                addSubmitButton();
                commonEntryAdded = true;
            }
        }
        else {
            try {
                // The position indexes the array stored by the most recent dropdown build. A
                // missing array or a position past its end is caught and logged, leaving
                // nextQuestionIds empty.
                nextQuestionIds = optionNextQuestionIds[position];
            } catch (NullPointerException e) {
                Log.v("Null pointer Exception:", "## Error : "+ e);
            } catch (IllegalStateException e) {
                Log.v("Illegal State Exception:", "## Error : "+ e);
            } catch (SecurityException e) {
                Log.v("Security Exception:", "## Error : "+ e);
            } catch (Exception e) {
                Log.v("## General Exception", "## Error : " + e);
            }
        }
        }
        // Appends to questionsLayout whatever the branch above chose; an empty string builds
        // nothing.
        addQuestions(nextQuestionIds, this.questionsLayout);
    }

   /**
    * Builds the applicant Aadhaar questions, the SINGLEWOMAN table, family table number 1 and, for
    * states AS and ML, the POI questions, once. It then builds the COMMONENTRY and POA block with
    * the Proceed button, also once. shownFamilyMemberCount becomes 1, so a later count on question
    * 450 adds tables from number 2.
    */
   private void addAadhaarSections(TableLayout questionsLayout)
   {
     if (!applicantAadhaarAdded) {
           addQuestions(dataStore.getQuestionIdsByCategory("APPLICANT AADHAAR",locale), questionsLayout);
           TableLayout tblSingleFamAadhaar = new TableLayout(this);
        tblSingleFamAadhaar.setTag("SINGLEWOMAN");
        FrameLayout.LayoutParams innerTbleParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        tblSingleFamAadhaar.setLayoutParams(innerTbleParams);
        addQuestions(dataStore.getQuestionIdsByCategory("SINGLEWOMAN",locale),tblSingleFamAadhaar);
        questionsLayout.addView(tblSingleFamAadhaar);


        TableLayout tblFamAadhaar = new TableLayout(this);
        tblFamAadhaar.setTag("tblFamAadhaar1");
        tblFamAadhaar.setLayoutParams(innerTbleParams);
        addQuestions(dataStore.getQuestionIdsByCategory("FAMILY AADHAAR1",locale), tblFamAadhaar);
        if (questionsLayout.findViewWithTag("familyAadhaarOuterLayout") != null)
            familyAadhaarLayout.addView(tblFamAadhaar);
        else {
            familyAadhaarLayout = new TableLayout(this);
            familyAadhaarLayout.setTag("familyAadhaarOuterLayout");
            familyAadhaarLayout.setLayoutParams(innerTbleParams);
            familyAadhaarLayout.addView(tblFamAadhaar);
            questionsLayout.addView(familyAadhaarLayout);
        }

        applicantAadhaarAdded = true;
        shownFamilyMemberCount = 1;
        // The POI questions come only for states AS and ML, after the family table.
        if(stateCode.equals("AS") || stateCode.equals("ML")) {
            addQuestions(dataStore.getQuestionIdsByCategory("POI",locale), questionsLayout);
        }

    }
       if(!commonEntryAdded) {
        addQuestions(dataStore.getQuestionIdsByCategory("COMMONENTRY",locale), questionsLayout);
        addQuestions(dataStore.getQuestionIdsByCategory("POA",locale), questionsLayout);
        addSubmitButton();
        commonEntryAdded = true;

       }
    }
    /**
     * Builds the consumer search: an upper-casing field tagged searchtext and a search button
     * sharing row tr2. The field's text is also the name NameMatcher compares on Proceed, and the
     * consumer checkbox listener writes the chosen name into it.
     */
    private void addSearchQuestion(LPGSurveyQuestions question, List<LPGSurveyOptions> options, TableLayout tblLayout) {
        TableRow trSearch1 = new TableRow(this);
        trSearch1.setTag("tr1" + question.getQuestionId());
        TableRow.LayoutParams trParam1 = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT, 2.0f);
        TextView txtView = new TextView(this);
        txtView.setText(question.getQuestionDesc());
        txtView.setTag("textview" + question.getQuestionId());
        txtView.setTextSize(18);
        trSearch1.addView(txtView);
        tblLayout.addView(trSearch1);

        TableRow trSearch2 = new TableRow(this);
        trSearch2.setTag("tr2" + question.getQuestionId());
        trSearch2.setLayoutParams(trParam1);
        trSearch2.setWeightSum(2.0f);

        EditText edtText1 = new EditText(this);
        edtText1.setSingleLine();
        edtText1.setImeOptions(EditorInfo.IME_ACTION_DONE);
        edtText1.setId(Integer.parseInt(question.getQuestionId()));
        edtText1.setTag("searchtext");
        InputFilter[] filterAllCaps = {new InputFilter.AllCaps()};
        edtText1.setFilters(filterAllCaps);
        edtText1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        TableRow.LayoutParams tableParams = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1.5f);
        edtText1.setLayoutParams(tableParams);
        trSearch2.addView(edtText1);

        ImageButton btnSearch = new ImageButton(this);
        btnSearch.setImageResource(R.drawable.search);
        btnSearch.setBackgroundColor(Color.TRANSPARENT);
        TableRow.LayoutParams tableParams1 = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.5f);
        btnSearch.setLayoutParams(tableParams1);

        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hiding the keyboard needs a focused view; when nothing has focus, the null
                // pointer is caught and logged and the search still runs.
                try {
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(SurveyActivity.this.getCurrentFocus().getWindowToken(), 0);
                } catch (NullPointerException e) {
                    Log.v("Null pointer Exception:", "## Error : "+ e);
                } catch (IllegalStateException e) {
                    Log.v("Illegal State Exception:", "## Error : "+ e);
                } catch (SecurityException e) {
                    Log.v("Security Exception:", "## Error : "+ e);
                } catch (Exception e) {
                    Log.v("## General Exception", "## Error : " + e);
                }
                // The field is found again in tblLayout, the table this question was built in; an
                // empty search does nothing.
                EditText edtSearch = (EditText) tblLayout.findViewWithTag("searchtext");
                String search = edtSearch.getText().toString();
                if (!search.equals("")) {
                    showConsumerSearchResults(tblLayout, search);
                }
            }
        });

        trSearch2.addView(btnSearch);
        tblLayout.addView(trSearch2);

        TableRow trSearch3 = new TableRow(this);
        trSearch3.setTag("tr3" + question.getQuestionId());
        ImageView imgView = new ImageView(this);
        imgView.setImageResource(R.drawable.dividers);
        trSearch3.addView(imgView);
        tblLayout.addView(trSearch3);
    }
    /**
     * Passes searchString and villageCode to searchSecc and lists the results in the searchMember
     * table as checkbox, name, father name and TIN. Each cell is tagged with its row index, such
     * as chkName0 and chkTin0 for the first result, which is how createCheckBoxListener reads the
     * chosen row. Afterwards it adds the applicant Aadhaar and common sections if they are not
     * built yet, so a search also grows the form.
     */
    private void showConsumerSearchResults(TableLayout tblLayout, String searchString) {

        TableRow.LayoutParams tableParams = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
        TableRow.LayoutParams tableParams1 = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
        dataStore = new SurveyDatabase(this);
        List<SECCData> secc = dataStore.searchSecc(searchString,villageCode);
        TableLayout memberDetails = (TableLayout) tblLayout.findViewWithTag("searchMember");
        // Each old row is emptied but left in the table. Removing its children drops the old
        // tagged cells, so a new chkName0 cannot be confused with the previous search's.
        int count = memberDetails.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = memberDetails.getChildAt(i);
            if (child instanceof TableRow)
                ((ViewGroup) child).removeAllViews();
        }
        TableRow trSelection = new TableRow(this);
        TextView txtSelection = new TextView(this);
        // The prompt spans the four columns of the result grid.
        tableParams1.span = 4;
        txtSelection.setLayoutParams(tableParams1);
        txtSelection.setText("Please Select One Consumer");
        txtSelection.setGravity(Gravity.CENTER);
        txtSelection.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        txtSelection.setPadding(0, 0, 10, 0);
        trSelection.addView(txtSelection);
       memberDetails.addView(trSelection);

        TableRow trTitle = new TableRow(this);
        TextView txtSelectionTitle = new TextView(this);
        txtSelectionTitle.setLayoutParams(tableParams);
        txtSelectionTitle.setText("Select");
        txtSelectionTitle.setTextColor(Color.BLACK);
        txtSelectionTitle.setPadding(0, 0, 10, 0);
        trTitle.addView(txtSelectionTitle);

        txtSelectionTitle = new TextView(this);
        txtSelectionTitle.setLayoutParams(tableParams);
        txtSelectionTitle.setText("Name");
        txtSelectionTitle.setTextColor(Color.BLACK);
        txtSelectionTitle.setPadding(0, 0, 10, 0);
        trTitle.addView(txtSelectionTitle);

        txtSelectionTitle = new TextView(this);
        txtSelectionTitle.setLayoutParams(tableParams);
        txtSelectionTitle.setText("Father Name");
        txtSelectionTitle.setTextColor(Color.BLACK);
        txtSelectionTitle.setPadding(0, 0, 10, 0);
        trTitle.addView(txtSelectionTitle);



        txtSelectionTitle = new TextView(this);
        txtSelectionTitle.setLayoutParams(tableParams);
        txtSelectionTitle.setText("TIN");
        txtSelectionTitle.setTextColor(Color.BLACK);
        txtSelectionTitle.setPadding(0, 0, 10, 0);
        trTitle.addView(txtSelectionTitle);
memberDetails.addView(trTitle);

       // Sized to the result count; a new search replaces the array along with the rows.
       memberCheckBoxes = new CheckBox[secc.size()];
        int length=0;

        for (int i = 0; i < secc.size(); i++) {

            TableRow trSelection1 = new TableRow(this);
            memberCheckBoxes[i] = new CheckBox(this);
            memberCheckBoxes[i].setTag("chk" + i);
            memberCheckBoxes[i].setPadding(0, 0, 10, 0);
            // Each listener gets the array and its row index; M marks consumer rows for the shared
            // listener.
            memberCheckBoxes[i].setOnClickListener(createCheckBoxListener(memberCheckBoxes[i], i, memberCheckBoxes, "M"));
            trSelection1.addView(memberCheckBoxes[i]);

            TextView txtSelectionMemName = new TextView(this);
            txtSelectionMemName.setTag("chkName" + i);
            txtSelectionMemName.setLayoutParams(tableParams);
            txtSelectionMemName.setText(secc.get(i).getName());
            txtSelectionMemName.setPadding(0, 0, 10, 0);
            trSelection1.addView(txtSelectionMemName);

            txtSelectionMemName = new TextView(this);
            txtSelectionMemName.setTag("chkFName" + i);
            txtSelectionMemName.setLayoutParams(tableParams);
            txtSelectionMemName.setText(secc.get(i).getFatherName());
            txtSelectionMemName.setPadding(0, 0, 10, 0);
            trSelection1.addView(txtSelectionMemName);


            txtSelectionMemName = new TextView(this);
            txtSelectionMemName.setTag("chkTin" + i);
            txtSelectionMemName.setLayoutParams(tableParams);
            txtSelectionMemName.setText(secc.get(i).getaHL_TIN());
            txtSelectionMemName.setPadding(0, 0, 10, 0);
            trSelection1.addView(txtSelectionMemName);
            memberDetails.addView(trSelection1);
            length++;

        }
        // length equals the result count, so 0 means nothing matched; a red line in the table and
        // a long toast say so.
        if(length==0){
            TableRow trRow1 = new TableRow(this);
            TextView txtRow1 = new TextView(this);
            txtRow1.setLayoutParams(tableParams);
            txtRow1.setText(Html.fromHtml("<font color=red><b>"+getText(R.string.SEARCH_NO_RESULT)+"</b></font>"));
            trRow1.addView(txtRow1);
            memberDetails.addView(trRow1);
            Toast.makeText(getApplicationContext(),Html.fromHtml("<b>"+getText(R.string.SEARCH_NO_RESULT)+"</b>"), Toast.LENGTH_LONG).show();
        }

        // The sections go into tblLayout, the table that holds the search question.
        // shownFamilyMemberCount becomes 1 so question 450 adds further tables from number 2.
        if (!applicantAadhaarAdded) {
            addQuestions(dataStore.getQuestionIdsByCategory("APPLICANT AADHAAR",locale), tblLayout);
            TableLayout tblFamAadhaar = new TableLayout(this);
            FrameLayout.LayoutParams innerTbleParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);

            tblFamAadhaar.setTag("tblFamAadhaar1");
            tblFamAadhaar.setLayoutParams(innerTbleParams);

            TableLayout tblSingleFamAadhaar = new TableLayout(this);
            tblSingleFamAadhaar.setTag("SINGLEWOMAN");
            tblSingleFamAadhaar.setLayoutParams(innerTbleParams);
            addQuestions(dataStore.getQuestionIdsByCategory("SINGLEWOMAN",locale),tblSingleFamAadhaar);
            tblLayout.addView(tblSingleFamAadhaar);

            addQuestions(dataStore.getQuestionIdsByCategory("FAMILY AADHAAR1",locale), tblFamAadhaar);
            if (tblLayout.findViewWithTag("familyAadhaarOuterLayout") != null)
                familyAadhaarLayout.addView(tblFamAadhaar);
            else {
                familyAadhaarLayout = new TableLayout(this);
                familyAadhaarLayout.setTag("familyAadhaarOuterLayout");
                familyAadhaarLayout.setLayoutParams(innerTbleParams);
                familyAadhaarLayout.addView(tblFamAadhaar);
                tblLayout.addView(familyAadhaarLayout);
            }

            applicantAadhaarAdded = true;
            shownFamilyMemberCount = 1;
            if(stateCode.equals("AS") || stateCode.equals("ML")) {
                addQuestions(dataStore.getQuestionIdsByCategory("POI",locale), tblLayout);
            }

        }
        if(!commonEntryAdded) {
            addQuestions(dataStore.getQuestionIdsByCategory("COMMONENTRY",locale), tblLayout);
            addQuestions(dataStore.getQuestionIdsByCategory("POA",locale), tblLayout);
            addSubmitButton();
            commonEntryAdded = true;
        }
    }
    /**
     * Passes tin, villageCode and memberTin to getSeccMembers and lists the results in the
     * searchFamMember table as checkbox, name, gender code and TIN. The cells are tagged chkFam,
     * chkFamName, chkFamFGender and chkFamTin plus the row index. Question 80's watcher calls it
     * with the first 26 characters of a 29-character TIN and the whole TIN.
     */
    private void showFamilySearchResults(String tin,String memberTin) {

        dataStore = new SurveyDatabase(this);
        List<SECCData> secc = dataStore.getSeccMembers(tin, villageCode, memberTin);
        TableLayout memberDetails = (TableLayout) questionsLayout.findViewWithTag("searchFamMember");
        // Old rows are emptied, not removed, so stale tagged cells are gone before the new ones
        // are added.
        int count = memberDetails.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = memberDetails.getChildAt(i);
            if (child instanceof TableRow)
                ((ViewGroup) child).removeAllViews();
        }
        TableRow.LayoutParams tableParams = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
        TableRow.LayoutParams tableParams1 = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);

        TableRow trSelection = new TableRow(this);
        TextView txtSelection = new TextView(this);
        tableParams1.span = 4;
        txtSelection.setLayoutParams(tableParams1);
        txtSelection.setText("Please Select One Family Member");
        txtSelection.setGravity(Gravity.CENTER);
        txtSelection.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        txtSelection.setPadding(0, 0, 10, 0);
        trSelection.addView(txtSelection);
        memberDetails.addView(trSelection);

        TableRow trTitle = new TableRow(this);
        TextView txtSelectionTitle = new TextView(this);
        txtSelectionTitle.setLayoutParams(tableParams);
        txtSelectionTitle.setText("Select");
        txtSelectionTitle.setTextColor(Color.BLACK);
        txtSelectionTitle.setPadding(0, 0, 10, 0);
        trTitle.addView(txtSelectionTitle);

        txtSelectionTitle = new TextView(this);
        txtSelectionTitle.setLayoutParams(tableParams);
        txtSelectionTitle.setText("Name");
        txtSelectionTitle.setTextColor(Color.BLACK);
        txtSelectionTitle.setPadding(0, 0, 10, 0);
        trTitle.addView(txtSelectionTitle);

        txtSelectionTitle = new TextView(this);
        txtSelectionTitle.setLayoutParams(tableParams);
        txtSelectionTitle.setText("Gender");
        txtSelectionTitle.setTextColor(Color.BLACK);
        txtSelectionTitle.setPadding(0, 0, 10, 0);
        trTitle.addView(txtSelectionTitle);


        txtSelectionTitle = new TextView(this);
        txtSelectionTitle.setLayoutParams(tableParams);
        txtSelectionTitle.setText("TIN");
        txtSelectionTitle.setTextColor(Color.BLACK);
        txtSelectionTitle.setPadding(0, 0, 10, 0);
        trTitle.addView(txtSelectionTitle);
        memberDetails.addView(trTitle);
        // Replaced on each search; the consumer listener unchecks these when the consumer is
        // dropped.
        familyCheckBoxes = new CheckBox[secc.size()];
        int length=0;
        for (int i = 0; i < secc.size(); i++) {

            TableRow trSelection1 = new TableRow(this);
            familyCheckBoxes[i] = new CheckBox(this);
            familyCheckBoxes[i].setTag("chkFam" + i);
            familyCheckBoxes[i].setPadding(0, 0, 10, 0);
            // F marks family rows for the shared listener.
            familyCheckBoxes[i].setOnClickListener(createCheckBoxListener(familyCheckBoxes[i], i, familyCheckBoxes, "F"));
            trSelection1.addView(familyCheckBoxes[i]);

            TextView txtSelectionMemName = new TextView(this);
            txtSelectionMemName.setTag("chkFamName" + i);
            txtSelectionMemName.setLayoutParams(tableParams);
            txtSelectionMemName.setText(secc.get(i).getName());
            txtSelectionMemName.setPadding(0, 0, 10, 0);
            trSelection1.addView(txtSelectionMemName);

            txtSelectionMemName = new TextView(this);
            txtSelectionMemName.setTag("chkFamFGender" + i);
            txtSelectionMemName.setLayoutParams(tableParams);
            // Shows the raw gender code; the family checkbox listener maps it to Male or Female
            // when the row is chosen.
            txtSelectionMemName.setText(secc.get(i).getGenderId());
            txtSelectionMemName.setPadding(0, 0, 10, 0);
            trSelection1.addView(txtSelectionMemName);

            txtSelectionMemName = new TextView(this);
            txtSelectionMemName.setTag("chkFamTin" + i);
            txtSelectionMemName.setLayoutParams(tableParams);
            txtSelectionMemName.setText(secc.get(i).getaHL_TIN());
            txtSelectionMemName.setPadding(0, 0, 10, 0);
            trSelection1.addView(txtSelectionMemName);

            memberDetails.addView(trSelection1);
            length++;

        }
        if(length==0){
            TableRow trRow1 = new TableRow(this);
            TextView txtRow1 = new TextView(this);
            txtRow1.setLayoutParams(tableParams);
            txtRow1.setText(Html.fromHtml("<font color=red><b>"+getText(R.string.SEARCH_NO_RESULT)+"</b></font>"));
            trRow1.addView(txtRow1);
            memberDetails.addView(trRow1);
            Toast.makeText(getApplicationContext(),Html.fromHtml("<b>"+getText(R.string.SEARCH_NO_RESULT)+"</b>"), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Builds a date field and a picker button in row tr2. The field is limited to 10 characters,
     * hinted DD/MM/YYYY, tagged edtDateText plus the id, and has the question id as view id; the
     * button is tagged btnDate plus the id.
     */
    public void addDateQuestion(LPGSurveyQuestions question, List<LPGSurveyOptions> options, TableLayout tblLayout) {

        String questionId = question.getQuestionId();
        TextView txtView;
        TableRow trDropdown1 = new TableRow(this);
        trDropdown1.setTag("tr1" + question.getQuestionId());
        txtView = new TextView(this);
        // This text is replaced right below by the starred or plain label.
        txtView.setText(question.getQuestionDesc());
        txtView.setTag("textview" + question.getQuestionId());
        txtView.setTextSize(18);
        String mandatory = question.getIsMandatory();
        if(mandatory.equalsIgnoreCase("Y") || (mandatory.equalsIgnoreCase("S") && !consumerSelected) || (mandatory.equalsIgnoreCase("S") && isEpmuy2Selected)) {
            String questionString = question.getQuestionDesc() + "<font color=" + "red" + "> * </font>" ;
            txtView.setText(Html.fromHtml(questionString));
        }else
            txtView.setText(question.getQuestionDesc());
        trDropdown1.addView(txtView);
        tblLayout.addView(trDropdown1);

        TableRow trDropdown2 = new TableRow(this);
        trDropdown2.setTag("tr2" + question.getQuestionId());
        TableRow.LayoutParams tbParam = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT, 2.0f);
        trDropdown2.setLayoutParams(tbParam);
        trDropdown2.setWeightSum(2.0f);

        EditText edtDateText = new EditText(this);

        edtDateText.setId(Integer.parseInt(question.getQuestionId()));
        edtDateText.setTag("edtDateText" + question.getQuestionId());
        edtDateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        edtDateText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        edtDateText.setSingleLine();
        InputFilter[] FilterArray = new InputFilter[1];
        // Ten characters fit exactly the dd/MM/yyyy form: two digits, slash, two digits, slash,
        // four digits.
        FilterArray[0] = new InputFilter.LengthFilter(10);
        edtDateText.setFilters(FilterArray);
        edtDateText.setHint("DD/MM/YYYY");
        TableRow.LayoutParams txtDateParam = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1.7f);
        edtDateText.setLayoutParams(txtDateParam);
        trDropdown2.addView(edtDateText);

        // Checked when the field loses focus. Parsing is strict, so out-of-range days or months
        // fail. Text that does not parse, an empty field included, shows the alert, and the text
        // is left as typed.
        edtDateText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Gaining focus does nothing; only losing it runs the check.
                if(b)
                { }else {
                    try
                    {
                        String dateToValidate = edtDateText.getText().toString();
                        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                        dateFormat.setLenient(false);
                        dateFormat.parse(dateToValidate);

                    }catch (Exception e)
                    {

                        // The alert names the field by its label as displayed.
                        showDateFormatAlert(txtView.getText().toString());
                    }
                }


            }
        });
        ImageButton imgBtn = new ImageButton(this);
        TableRow.LayoutParams btnParam = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.3f);
        imgBtn.setLayoutParams(btnParam);
        imgBtn.setImageResource(R.drawable.datepicker);
        imgBtn.setBackgroundColor(Color.TRANSPARENT);
        imgBtn.setTag("btnDate" + question.getQuestionId());
        imgBtn.setClickable(true);

        // The picker button gets the activity and the field it should fill.
        imgBtn.setOnClickListener(new DatePickerClickListener(this, edtDateText));

        trDropdown2.addView(imgBtn);
        tblLayout.addView(trDropdown2);

        TableRow trDropdown3 = new TableRow(this);
        trDropdown3.setTag("tr3" + question.getQuestionId());
        ImageView imgView = new ImageView(this);
        imgView.setImageResource(R.drawable.dividers);
        trDropdown3.addView(imgView);
        tblLayout.addView(trDropdown3);
    }

    /**
     * Builds a label with a scan button in one row tagged tr1, with no tr2 or tr3 rows. Question
     * 231's button scans for a family member and any other for the consumer; onActivityResult
     * fills fields according to that choice.
     */
    private void addScanQuestion(LPGSurveyQuestions question, List<LPGSurveyOptions> options, TableLayout tblLayout) {
        String questionId = question.getQuestionId();
        TableRow trScan = new TableRow(this);
        trScan.setTag("tr1" + question.getQuestionId());
        TableRow.LayoutParams trParam1 = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT, 2.0f);
        trScan.setLayoutParams(trParam1);
        trScan.setWeightSum(2.0f);

        TextView txtView = new TextView(this);
        txtView.setText(question.getQuestionDesc());
        txtView.setTag("textview" + question.getQuestionId());
        txtView.setTextSize(18);
        TableRow.LayoutParams tableParams1 = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1.7f);
        txtView.setLayoutParams(tableParams1);
        trScan.addView(txtView);

        ImageButton btnCamera = new ImageButton(this);
        btnCamera.setImageResource(R.drawable.scanner);
        btnCamera.setBackgroundColor(Color.TRANSPARENT);
        TableRow.LayoutParams tableParams2 = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.3f);
        btnCamera.setLayoutParams(tableParams2);
        btnCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedMemberType = (questionId.equals("231")) ? "F" : "M";
                // The scan's answer comes back to onActivityResult under SCAN_REQUEST_CODE.
                startActivityForResult(scanner.createScanIntent(), SCAN_REQUEST_CODE);
            }
        });

        trScan.addView(btnCamera);
        tblLayout.addView(trScan);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


    /**
     * Builds a label with a camera button and, below it, an image view tagged imgView plus the id
     * that shows the captured photo. The button's view id is the question id, so findViewById of
     * that id finds the button. The validators and addAnswersToIntent use that only to see whether
     * the question is shown, and reach the photo through the image view's tag.
     */
    public void addFileQuestion(LPGSurveyQuestions question, List<LPGSurveyOptions> options, TableLayout tblLayout) {
        TableRow trFile1 = new TableRow(this);
        trFile1.setTag("tr1" + question.getQuestionId());
        TableRow.LayoutParams trParam1 = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT, 2.0f);
        trFile1.setLayoutParams(trParam1);

        TextView txtView = new TextView(this);
        String mandatory = question.getIsMandatory();
        if(mandatory.equalsIgnoreCase("Y") || (mandatory.equalsIgnoreCase("S") && !consumerSelected) || (mandatory.equalsIgnoreCase("S") && isEpmuy2Selected)) {
            String questionString = question.getQuestionDesc() + "<font color=" + "red" + "> * </font>" ;
            txtView.setText(Html.fromHtml(questionString));
        }else
            txtView.setText(question.getQuestionDesc());

        txtView.setTextSize(18);
        TableRow.LayoutParams tableParams = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1.7f);
        txtView.setLayoutParams(tableParams);
        trFile1.addView(txtView);

        ImageButton btnCamera = new ImageButton(this);
        btnCamera.setImageResource(R.drawable.camera);
        btnCamera.setBackgroundColor(Color.TRANSPARENT);
        btnCamera.setId(Integer.parseInt(question.getQuestionId()));
        TableRow.LayoutParams tableParams1 = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.3f);
        btnCamera.setLayoutParams(tableParams1);
        btnCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's id is its question id, remembered so the result goes to the right
                // image view.
                pendingImageQuestionId = v.getId();
                launchCamera();
            }
        });

        trFile1.addView(btnCamera);
        tblLayout.addView(trFile1);

        TableRow trFile2 = new TableRow(this);
        trFile2.setTag("tr2" + question.getQuestionId());
        currentImageView = new ImageView(this);
        // The id passes through Integer.parseInt, so the tag holds the plain number, such as
        // imgView462, matching the int ids used for lookups elsewhere.
        currentImageView.setTag("imgView" + Integer.parseInt(question.getQuestionId()));

        trFile2.addView(currentImageView);
        tblLayout.addView(trFile2);

        TableRow trFile3 = new TableRow(this);
        trFile3.setTag("tr3" + question.getQuestionId());
        ImageView imgView = new ImageView(this);
        imgView.setImageResource(R.drawable.dividers);
        trFile3.addView(imgView);
        tblLayout.addView(trFile3);
    }
    /**
     * Asks a camera app to write the picture to the fixed temp file, shared through the
     * FileProvider URI; the result arrives in onActivityResult under CAMERA_REQUEST_CODE.
     */
    public void launchCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri photoUri = getCameraImageUri();

        takePictureIntent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, photoUri);
        takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        takePictureIntent.putExtra("REQUEST_CODE", CAMERA_REQUEST_CODE);
        takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);


        startActivityForResult(takePictureIntent, CAMERA_REQUEST_CODE);
    }

    /**
     * Always returns the URI of the same temp.jpg in the app's external Pictures folder. The
     * authority must match a FileProvider declared by the app whose paths cover that folder, or
     * getUriForFile throws IllegalArgumentException.
     */
    public Uri getCameraImageUri() {
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File imagePath = new File(dir, TEMP_IMAGE_NAME);
        return FileProvider.getUriForFile(this, "androidx.multidex.provider", imagePath);
    }

    /**
     * Stores a copy of the photo in the device's shared image collection and returns its content
     * URI. The copy is resized to exactly 1000 by 1000 pixels whatever the source shape, so a 1200
     * by 900 bitmap is stretched to a square. When insertImage returns null, Uri.parse throws, and
     * the caller's handler logs it.
     */
    public Uri saveImageToGallery(Context context, Bitmap imageExternal) {

        Bitmap resizedBitmap = Bitmap.createScaledBitmap(imageExternal, 1000, 1000, true);
        String path = MediaStore.Images.Media.insertImage(
                context.getContentResolver(), resizedBitmap, "Title", null);
        return Uri.parse(path);
    }

    /**
     * Looks up the file path of a media URI through its DATA column, read from the first row of
     * the query. With no content resolver or no cursor it returns an empty string. The result is
     * what imagePaths stores and what is sent as a file answer.
     */
    public String getRealPathFromUri(Uri tempUri) {
        String path = "";
        if (getContentResolver() != null) {
            Cursor cursor = getContentResolver().query(tempUri, null, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                path = cursor.getString(idx);
                cursor.close();
            }
        }
        return path;
    }


    /**
     * Scales so the longer side becomes wantedWidth and the other keeps the aspect ratio. With
     * 1200, 3000 wide by 4000 high gives 900 by 1200, 4000 by 3000 gives 1200 by 900, and a square
     * gives 1200 by 1200. The float result is truncated to int, and filtering is off, so pixels
     * are sampled without smoothing.
     */
    public Bitmap scaleBitmap(Bitmap bitmap, int wantedWidth) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int wanted;
        if (height > width) {
            wanted = width;
            width = (int) (((float) wantedWidth * (float) wanted) / (float) height);
            height = wantedWidth;
        } else if (width > height) {
            wanted = width;

            height = (int) (((float) wantedWidth * (float) height) / (float) width);
            width = wantedWidth;
        } else {
            wanted = width;
            width = wantedWidth;
            height = wantedWidth;
        }
        return  Bitmap.createScaledBitmap(bitmap, width, height, false);
    }

    /**
     * Shows a name matching result before moving on. Proceed closes the dialog, packs the answers
     * and opens the confirmation screen with newIntent. Back only closes it, so the form can be
     * changed and Proceed pressed again.
     */
    private void showMatchResultDialog(String message,String title,TableRow trRow, Intent newIntent) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message)
                .setCancelable(false)
                .setNegativeButton("Proceed", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                        dialog.dismiss();
                        addAnswersToIntent(newIntent);
                        startActivity(newIntent);

                    }
                 });
        builder.setPositiveButton("Back", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.setTitle(title);
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.show();

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A finished capture is read from the temp file, scaled so its longer side is 1200 pixels,
        // saved to the gallery, shown in the pending question's image view, and its gallery path
        // stored under that question id. A failure is logged and stops the steps after it: a
        // failed gallery save leaves the view empty, while a failed path lookup leaves the photo
        // shown with no path stored.
        if ((requestCode == CAMERA_REQUEST_CODE) && (resultCode == RESULT_OK)) {
            Bitmap resizedBitmap = null;
            Uri tempUri = getCameraImageUri();

            try {
                // Reads the full-size picture the camera wrote into the temp file.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), tempUri);
                resizedBitmap = scaleBitmap(bitmap, 1200);
                Uri url = saveImageToGallery(getApplicationContext(), resizedBitmap);
                // The view is found by tag from the question id remembered when its camera button
                // was pressed.
                ImageView imgView = (ImageView) questionsLayout.findViewWithTag("imgView" + pendingImageQuestionId);
                if (resizedBitmap != null) {

                    imgView.setImageBitmap(resizedBitmap);
                    ByteArrayOutputStream outStr = new ByteArrayOutputStream();
                    resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStr);
                    imagePaths.put(pendingImageQuestionId, getRealPathFromUri(url));
                }
            }  catch (NullPointerException e) {
                Log.v("Null pointer Exception:", "## Error : "+ e);
            } catch (IllegalStateException e) {
                Log.v("Illegal State Exception:", "## Error : "+ e);
            } catch (SecurityException e) {
                Log.v("Security Exception:", "## Error : "+ e);
            } catch (Exception e) {
                Log.v("## General Exception", "## Error : " + e);
            }
            currentImageView.setFocusable(true);

        } else if (requestCode == SCAN_REQUEST_CODE) {
            // A scan returns text for AadhaarXmlParser. The parsed data fills consumer fields when
            // selectedMemberType is M and family member fields when it is F, and only when the
            // parsed uid is present and not empty.
            if (resultCode == RESULT_OK && data != null) {
                    IntentResult scanResult = IntentIntegrator.parseActivityResult(resultCode, data);
                    // No content means the scan produced no text.
                    if (scanResult.getContents() == null) {
                        Toast.makeText(this, "Result Not Found", Toast.LENGTH_LONG).show();
                    } else {
                        String result = "";

                        if (scanResult.getContents().length() > 0)
                        {
                            result = scanResult.getContents();
                            AadhaarXmlParser parser = new AadhaarXmlParser();
                            AadhaarData parsedData = parser.parseAadhaarXml(result);
                                if (selectedMemberType.equals("M")) {
                                    if(parsedData!=null && parsedData.getUid()!=null && !parsedData.getUid().equals("")) {

                                        // The consumer's Aadhaar number, name and birth date are
                                        // filled and locked; the address fields 160 to 230 are
                                        // filled but stay editable. The fields are found by the
                                        // edtText tag that addTextQuestion and addNumberQuestion
                                        // give.
                                        EditText edtAadhaar = (EditText) questionsLayout.findViewWithTag("edtText100");
                                        edtAadhaar.setText(parsedData.getUid());
                                        edtAadhaar.setTypeface(null, Typeface.BOLD);
                                        edtAadhaar.setTextSize(18);
                                        edtAadhaar.setEnabled(false);

                                        edtAadhaar = (EditText) questionsLayout.findViewWithTag("edtText110");
                                        edtAadhaar.setText(parsedData.getName());
                                        edtAadhaar.setTypeface(null, Typeface.BOLD);
                                        edtAadhaar.setTextSize(18);
                                        edtAadhaar.setEnabled(false);

                                        //DOB, or 1 January of the birth year
                                        edtAadhaar = (EditText) questionsLayout.findViewWithTag("edtText140");
                                        if (parsedData.getDob() != null && !parsedData.getDob().trim().equals(""))
                                            edtAadhaar.setText(parsedData.getDob());
                                        else if (parsedData.getYob() != null && !parsedData.getYob().trim().equals("")) {
                                            edtAadhaar.setText("01-JAN-" + parsedData.getYob());
                                        }
                                        edtAadhaar.setTypeface(null, Typeface.BOLD);
                                        edtAadhaar.setTextSize(18);
                                        edtAadhaar.setEnabled(false);

                                        edtAadhaar = (EditText) questionsLayout.findViewWithTag("edtText160");
                                        edtAadhaar.setText(parsedData.getHouse());
                                        edtAadhaar.setTypeface(null, Typeface.BOLD);
                                        edtAadhaar.setTextSize(18);

                                        edtAadhaar = (EditText) questionsLayout.findViewWithTag("edtText180");
                                        edtAadhaar.setText(parsedData.getLoc());
                                        edtAadhaar.setTypeface(null, Typeface.BOLD);
                                        edtAadhaar.setTextSize(18);

                                        edtAadhaar = (EditText) questionsLayout.findViewWithTag("edtText190");
                                        edtAadhaar.setText(parsedData.getLm());
                                        edtAadhaar.setTypeface(null, Typeface.BOLD);
                                        edtAadhaar.setTextSize(18);

                                        edtAadhaar = (EditText) questionsLayout.findViewWithTag("edtText200");
                                        edtAadhaar.setText(parsedData.getStreet());
                                        edtAadhaar.setTypeface(null, Typeface.BOLD);
                                        edtAadhaar.setTextSize(18);

                                        edtAadhaar = (EditText) questionsLayout.findViewWithTag("edtText210");
                                        edtAadhaar.setText(parsedData.getPo());
                                        edtAadhaar.setTypeface(null, Typeface.BOLD);
                                        edtAadhaar.setTextSize(18);

                                        edtAadhaar = (EditText) questionsLayout.findViewWithTag("edtText220");
                                        edtAadhaar.setText(parsedData.getVtc());
                                        edtAadhaar.setTypeface(null, Typeface.BOLD);
                                        edtAadhaar.setTextSize(18);

                                        edtAadhaar = (EditText) questionsLayout.findViewWithTag("edtText230");
                                        edtAadhaar.setText(parsedData.getPc());
                                        edtAadhaar.setTypeface(null, Typeface.BOLD);
                                        edtAadhaar.setTextSize(18);


                                        // Checks the gender button whose label matches, with M or
                                        // 1 giving Male and anything else Female, then disables
                                        // every button of the consumer group 150 so the scanned
                                        // gender cannot be changed.
                                        RadioGroup radioGender = (RadioGroup) questionsLayout.findViewWithTag("radio150");
                                        String strGender = parsedData.getGender();
                                        strGender = strGender == null ? "" : strGender.toUpperCase().trim();
                                        if (strGender.equals("M") || strGender.equals("1"))
                                            strGender = "Male";
                                        else
                                            strGender = "Female";
                                        int radioChildCount = radioGender.getChildCount();
                                        for (int i = 0; i < radioChildCount; i++) {
                                            View radioChild = radioGender.getChildAt(i);
                                            if (radioChild instanceof RadioButton) {
                                                RadioButton radioBtn = (RadioButton) radioChild;
                                                final String optionText = radioBtn.getText().toString().trim();
                                                if (optionText.equalsIgnoreCase(strGender))
                                                    radioBtn.setChecked(true);
                                                radioBtn.setEnabled(false);
                                            }
                                        }

                                    }
                                } else {
                                    // For a family member, the Aadhaar number of question 232 and
                                    // the family name are filled and locked; the gender of 233 is
                                    // checked, but its buttons stay enabled.
                                    if(parsedData!=null && parsedData.getUid()!=null && !parsedData.getUid().equals("")) {
                                        EditText edtAadhaar = (EditText) questionsLayout.findViewWithTag("edtText232");
                                        edtAadhaar.setText(parsedData.getUid());
                                        edtAadhaar.setTypeface(null, Typeface.BOLD);
                                        edtAadhaar.setTextSize(18);
                                        edtAadhaar.setEnabled(false);
                                        edtAadhaar = (EditText) questionsLayout.findViewWithTag("edtFamName");
                                        edtAadhaar.setText(parsedData.getName());
                                        edtAadhaar.setTypeface(null, Typeface.BOLD);
                                        edtAadhaar.setTextSize(18);
                                        edtAadhaar.setEnabled(false);

                                        RadioGroup radioGender = (RadioGroup) questionsLayout.findViewWithTag("radio233");
                                        String strGender = parsedData.getGender();
                                        strGender = strGender == null ? "" : strGender.toUpperCase().trim();
                                        if (strGender.equals("M") || strGender.equals("1"))
                                            strGender = "Male";
                                        else
                                            strGender = "Female";
                                        int radioChildCount = radioGender.getChildCount();
                                        for (int i = 0; i < radioChildCount; i++) {
                                            View radioChild = radioGender.getChildAt(i);
                                            if (radioChild instanceof RadioButton) {
                                                RadioButton radioBtn = (RadioButton) radioChild;
                                                final String optionText = radioBtn.getText().toString().trim();
                                                if (optionText.equalsIgnoreCase(strGender))
                                                    radioBtn.setChecked(true);
                                            }
                                        }
                                    }
                                }
                        }
                    }
            } else {
                // A cancelled scan, or one without data, goes to the superclass.
                super.onActivityResult(requestCode, resultCode, data);
            }
            currentImageView.requestFocus();
        }
    }

    /**
     * Adds the Proceed row tagged trSubmit1 at the end of questionsLayout, so it follows whatever
     * has been built so far. Clicking it checks every answer on screen and opens
     * ConfirmDataActivity with the answers only when nothing fails; otherwise it lists the
     * problems in the error row and scrolls there.
     */
    public void addSubmitButton() {

        TableRow trSubmit = new TableRow(this);
        trSubmit.setTag("trSubmit1");
        trSubmit.setPadding(5, 5, 5, 0);

        Button submitButton = new Button(this);
        submitButton.setText("Proceed");
        submitButton.setTextColor(Color.WHITE);
        submitButton.setId(0);
        submitButton.setBackground(getDrawable(R.drawable.ripple));
        submitButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        submitButton.setTypeface(null, Typeface.BOLD);

        TableRow.LayoutParams tableParams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT, 0.5f);
        submitButton.setLayoutParams(tableParams);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent newIntent;
                newIntent = new Intent(SurveyActivity.this, ConfirmDataActivity.class);
                newIntent.putExtra("DistributorCode", distributorCode);
                newIntent.putExtra("districtCode", districtCode);
                newIntent.putExtra("stateCode", stateCode);
                newIntent.putExtra("villageCode", villageCode);
                newIntent.putStringArrayListExtra("lstVillages", villageNames);
                newIntent.putStringArrayListExtra("lstVillageCodes", villageCodes);
                newIntent.putStringArrayListExtra("lstdistrictCode", districtCodes);
                newIntent.putStringArrayListExtra("lststateCode", stateCodes);

                // Keys are question ids, plus key 0 for the family Aadhaar rule. Only checked
                // answers appear, and the value false marks a failure.
                HashMap<Integer, Boolean> answerIdMap = validateAnswers();


                String strInvalidQuestions = "";
                // Both flags start over on each click, so an error fixed since the last attempt no
                // longer blocks.
                canProceed = true;
                canSubmit = true;
                Iterator<Map.Entry<Integer, Boolean>> it = answerIdMap.entrySet().iterator();
                TableRow trErrorMsg = (TableRow) questionsLayout.findViewById(R.id.trErrorMsg);

                while (it.hasNext()) {
                    Map.Entry<Integer, Boolean> pair = it.next();
                    Integer questionId = pair.getKey();

                    Boolean isValid = pair.getValue();
                    if(!isValid) {
                        canProceed = false;

                        // key 0 marks a missing family member Aadhaar
                        if (Integer.parseInt("000") == questionId)
                        {
                            strInvalidQuestions = strInvalidQuestions + "** Please enter atleast 1 family member's Aadhaar details\n";
                        }

                        // Finds the question to name in the message. 236, 261 and 450 get fixed
                        // wording, any other id its description followed by - Invalid. Example: an
                        // account of 123 with a confirmation of 124 gives the bank account line.
                        for(int i=0;i<questionList.size();i++) {
                            if (Integer.parseInt(questionList.get(i).getQuestionId()) == questionId) {
                                if (questionId == 236) {
                                    strInvalidQuestions += "Bank A/C and Confirm Bank A/C do not match\n" ;
                                    break;
                                }else if (questionId == 261) {
                                    strInvalidQuestions = new StringBuilder(strInvalidQuestions).append("Only Female Applicant is allowed for Non Regular Connection\n").toString();
                                    break;
                                }else if (questionId == 450) {
                                    strInvalidQuestions = new StringBuilder(strInvalidQuestions).append("Please Select Single Woman Checkbox\n").toString();
                                    break;
                                }
                                strInvalidQuestions = new StringBuilder(strInvalidQuestions).append(questionList.get(i).getQuestionDesc()).append(" - Invalid\n").toString();
                                break;
                            }
                        }
                    }
                }
                // The mandatory map is a HashMap, so its lines come in no fixed order, unlike the
                // validation map, which keeps insertion order.
                HashMap<Integer, Boolean> mandatoryList = findMissingMandatoryFields(stateCode);
                it = mandatoryList.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<Integer, Boolean> pair = it.next();
                    Integer questionId = pair.getKey();
                    Boolean isValid = pair.getValue();
                    // Example: with question 261 on Regular-SBC, a blank 233 is not reported.
                    if((questionId == 232 || questionId == 233 || questionId == 234 || questionId == 235) && !isValid) {
                        //Questions 232-235 are optional for Regular-SBC/DBC, when checkbox 515 is checked, or in AS/ML

                        String categorySelected = "";
                        Spinner spcategory = (Spinner) findViewById(Integer.parseInt("261"));
                        if (spcategory != null) {
                            if (spcategory.getSelectedItem() == null)
                                categorySelected = "";
                            else
                                categorySelected = String.valueOf(spcategory.getSelectedItem());
                            if (categorySelected.equals("Regular-SBC") || categorySelected.equals("Regular-DBC"))
                                isValid = true;

                        }

                        CheckBox chkBox = (CheckBox) findViewById(Integer.parseInt("515"));
                        if(chkBox != null && chkBox.isChecked())
                            isValid = true;
                        if(stateCode.equals("AS") || stateCode.equals("ML"))
                            isValid = true;
                    }if(!isValid) {
                        canSubmit = false;

                        // An id with no match in questionList adds no line to the message, but
                        // canSubmit is already false.
                        for (int i = 0; i < questionList.size(); i++) {
                            if (Integer.parseInt(questionList.get(i).getQuestionId()) == questionId) {

                                strInvalidQuestions = new StringBuilder(strInvalidQuestions).append(questionList.get(i).getQuestionDesc()).append(" - Not Entered\n").toString();
                                break;
                            }
                        }
                    }
                }

//Consumer and Family Aadhaar can not be same
                TextView txtConsumerEditText = (TextView) findViewById(Integer.parseInt("100"));
                // The two numbers are compared only when both fields exist and are filled, after
                // trimming; equal values block the move on.
                TextView txtfamilyMemberEdittext = (TextView) findViewById(Integer.parseInt("232"));
                String consumerAadhaar, familyMemberAadhaar;
                if (txtConsumerEditText == null)
                    consumerAadhaar = "";
                else {
                    consumerAadhaar = txtConsumerEditText.getText().toString();

                    if (consumerAadhaar != null)
                        consumerAadhaar = consumerAadhaar.trim();
                    else
                        consumerAadhaar = "";
                }
                if (txtfamilyMemberEdittext == null)
                    familyMemberAadhaar = "";
                else {
                    familyMemberAadhaar = txtfamilyMemberEdittext.getText().toString();
                    if (familyMemberAadhaar != null)
                        familyMemberAadhaar = familyMemberAadhaar.trim();
                    else
                        familyMemberAadhaar = "";
                }
                if (consumerAadhaar.equals("") || familyMemberAadhaar.equals("")) {

                } else {
                    if (consumerAadhaar.equals(familyMemberAadhaar)) {
                        canProceed = false;

                        strInvalidQuestions += "Family Member Aadhaar should not be same as \n" +
                                "Consumer Aadhaar No.\n";
                    }

                }

                // With category PMAY the TIN of question 80 must be filled; a missing field counts
                // as empty.
                Spinner spcategory = (Spinner) findViewById(Integer.parseInt("261"));
                if (spcategory != null) {
                    String categorySelected = "";
                    if (spcategory.getSelectedItem() == null)
                        categorySelected = "";
                    else
                        categorySelected = String.valueOf(spcategory.getSelectedItem());
                    if (categorySelected.equals("PMAY")) {
                        TextView txt = (TextView) findViewById(Integer.parseInt("80"));
                        String strCustomerTin = "";
                        if (txt != null) {
                            strCustomerTin = txt.getText().toString();
                            if (strCustomerTin != null)
                                strCustomerTin = strCustomerTin.trim();
                            else
                                strCustomerTin = "";
                        }
                        if (strCustomerTin.equals("")) {
                            canProceed = false;

                            strInvalidQuestions += "For PMAY category, TIN No. is mandatory\n";
                        }
                    }
                }

                // The error row comes from the layout. Its old content is replaced by one red text
                // holding every line, and the form scrolls to it.
                if (!canProceed || !canSubmit) {
                    trErrorMsg.setVisibility(View.VISIBLE);
                    trErrorMsg.removeAllViewsInLayout();
                    TextView txtError = new TextView(SurveyActivity.this);
                    txtError.setText(strInvalidQuestions);

                    txtError.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    txtError.setTextColor(Color.RED);
                    trErrorMsg.addView(txtError);
                    scrollView.scrollTo(0, trErrorMsg.getTop());
                } else {
                    // With a consumer chosen, the searched name is compared with the name in
                    // question 110. Results 5, 6, 5A, 6A and 99 show the text of string resource
                    // MatchResult plus the code and wait for the user; any other result goes
                    // straight on.
                    NameMatcher nameMatcher = new NameMatcher();
                    if (consumerSelected) {
                        TextView txtSearchName = (TextView) questionsLayout.findViewWithTag("searchtext");
                        String searchName = txtSearchName.getText().toString();
                        TextView txtName = (TextView) questionsLayout.findViewWithTag("edtText110");
                        String name = txtName.getText().toString();
                        String matchedCriteria = nameMatcher.matchNames(searchName, name);
                        if (matchedCriteria.equals("5") || matchedCriteria.equals("6") || matchedCriteria.equals("5A") || matchedCriteria.equals("6A") || matchedCriteria.equals("99")) {
                            String stringResourceName = "MatchResult" + matchedCriteria;
                            // getIdentifier looks the resource up by name, such as MatchResult5A;
                            // a name that does not exist gives 0.
                            int resourceId = getResources().getIdentifier(stringResourceName, "string",getPackageName());
                            trErrorMsg.setVisibility(View.GONE);
                            showMatchResultDialog(SurveyActivity.this.getString(resourceId), "Name Matching Result",trErrorMsg,newIntent);
                            return;
                        }
                    }

                    // Nothing failed and the names needed no dialog, so the answers are packed and
                    // the confirmation screen is opened; this activity stays open underneath.
                    trErrorMsg.setVisibility(View.GONE);
                    addAnswersToIntent(newIntent);

                    startActivity(newIntent);

                }


            }
        });
        trSubmit.addView(submitButton);
        questionsLayout.addView(trSubmit);
    }

    /**
     * Returns the ids of required answers that are missing, each mapped to false. It walks
     * questionList, skips questions not on screen and checks each by type: a radio needs a checked
     * button, a dropdown a choice other than Select, a text, number or date field some text, a
     * file question a photo. For those S questions an answer is needed unless a consumer is
     * selected and EPMUY2 is chosen; an S photo only while EPMUY2 is chosen. state is the state
     * code, and AS or ML relax the Aadhaar and photo rules.
     */
    private HashMap<Integer, Boolean> findMissingMandatoryFields(String state) {
        Iterator<LPGSurveyQuestions> it = questionList.listIterator();
        HashMap<Integer, Boolean> mandatoryQuestionList = new HashMap<>();
        LPGSurveyQuestions question;
        Boolean isValid;
        String questionType = "";
        // Starts true and turns false when checkbox 308 or 309 is found checked. Since it changes
        // during the walk, it only skips 310, 320 and 340 when those come after 308 or 309 in
        // questionList.
        boolean isEPMUY = true;
        Drawable drawable;
        while (it.hasNext()) {
            question = it.next();
            questionType = question.getTypeOfQuestion();
            String mandatory = question.getIsMandatory();
            isValid = true;
            int questionId = Integer.parseInt(question.getQuestionId());
        // A question that was never built, or was removed, has no view and is not checked.
        if (findViewById(questionId) == null)
              continue;

         if (questionType.equals(getString(R.string.INPUT_RADIO))) {
                RadioGroup radioOption = (RadioGroup) findViewById(questionId);
                if (radioOption == null)
                    continue;
                String answer = "";
                // With nothing checked the id is -1, and findViewById returns null for it, which
                // counts as no answer.
                RadioButton radioChild = (RadioButton) findViewById(radioOption.getCheckedRadioButtonId());
                if(radioChild == null)
                    answer ="";
                else
                    answer = radioChild.getText().toString();
                // Example: an S question with no answer, while a consumer is selected but EPMUY2
                // is not chosen, fails through the third branch.
                if ((answer.equals("") && mandatory.equals("Y"))) {
                    isValid = false;

               } else if(mandatory.equals("S") && consumerSelected==false) {
                    if (answer.equals(""))
                        isValid = false;
                }else if(mandatory.equals("S") && !isEpmuy2Selected) {
                    if (answer.equals(""))
                        isValid = false;
                }

          }
         else if (questionType.equals(getString(R.string.INPUT_DROPDOWN))) {
                if(isEPMUY == false && questionId == 310)
                    continue;
            String answer = "";

                Spinner spinner = (Spinner) findViewById(questionId);
                if (spinner.getSelectedItem() == null)
                    answer = "";
                else
                    answer = String.valueOf(spinner.getSelectedItem());
                // Select, the placeholder option text, counts as no answer; for S questions -1
                // does as well.
                if (mandatory.equals("Y") && (answer.equals("") || answer.equals("Select")))
                    isValid = false;
                else if(mandatory.equals("S") && consumerSelected==false) {
                    if (answer.equals("") || answer.equals("-1") || answer.equals("Select"))
                        isValid = false;
                }else if(mandatory.equals("S") && isEpmuy2Selected==false) {
                    if (answer.equals("") || answer.equals("-1") || answer.equals("Select"))
                        isValid = false;
                }
                // Ids 453 to 509 in steps of 8 are dropdowns, each followed by a photo question
                // with the next id, such as 461 and 462.
                boolean isPhotoLinked = questionId == 453|| questionId == 461|| questionId == 469|| questionId == 477|| questionId == 485|| questionId == 493|| questionId == 501|| questionId == 509;
                // An answered question needs the photo of the file question that follows it
                CheckBox chkPlotSurvey = (CheckBox) findViewById(Integer.parseInt("515"));
                // Example: with 515 checked and 461 answered, an empty image view imgView462 puts
                // 462 on the missing list.
                if(chkPlotSurvey!=null && chkPlotSurvey.isChecked() && isPhotoLinked)
                {
                    int fileQuestionId = questionId + 1;
                    ImageView imgView = (ImageView) questionsLayout.findViewWithTag("imgView" + (fileQuestionId));
                    imgView.buildDrawingCache();

                    if (imgView.getDrawable() != null)
                        drawable = imgView.getDrawable();
                    else
                        drawable = null;
                    Bitmap bmp = null;
                    if (drawable == null)
                        bmp = null;
                    else
                        bmp = ((BitmapDrawable) drawable).getBitmap();
                    if (answer.equals("") || answer.equals("-1") || answer.equals("Select"))
                    {
                    }else
                        {
                            if (bmp == null) {
                                mandatoryQuestionList.put(fileQuestionId, false);
                            }
                        }
                }
                // Outside AS and ML the same photo rule holds whether or not 515 is checked.
                if(!(state.equals("AS") || state.equals("ML")) && isPhotoLinked) {
                    int fileQuestionId = questionId + 1;
                    ImageView imgView = (ImageView) questionsLayout.findViewWithTag("imgView" + (fileQuestionId));
                    imgView.buildDrawingCache();

                    if (imgView.getDrawable() != null)
                        drawable = imgView.getDrawable();
                    else
                        drawable = null;
                    Bitmap bmp = null;
                    if (drawable == null)
                        bmp = null;
                    else
                        bmp = ((BitmapDrawable) drawable).getBitmap();
                    if (answer.equals("") || answer.equals("-1") || answer.equals("Select"))
                    {
                    }else
                    {
                        if (bmp == null) {
                            mandatoryQuestionList.put(fileQuestionId, false);
                        }
                    }
                }
            }
            else if (questionType.equals(getString(R.string.INPUT_TEXT)) || questionType.equals(getString(R.string.INPUT_NUMBER))) {
            if(isEPMUY == false && questionId == 320)
                continue;

                TextView edtTextAnswer = (TextView) findViewById(questionId);
                String answer = "";
                if (edtTextAnswer.getText() == null)
                    answer = "";
                else
                    answer = edtTextAnswer.getText().toString();
                if (mandatory.equals("Y") && answer.equals(""))
                    if((state.equals("AS") || state.equals("ML")) &&  questionId == 100)// AS/ML: without Aadhaar, the proof of identity fields 520-522 are required
                    {
                        // Example: in AS with 100 blank, an empty 521 and a Select on 520 are each
                        // reported, and a missing 522 photo is reported in place of 100. With the
                        // photo present, 100 itself is not reported.
                        TextView txtPOI = (TextView) findViewById(Integer.parseInt("521"));
                        String answerPOI = "";
                        if (txtPOI.getText() == null)
                            answerPOI = "";
                        else
                            answerPOI = txtPOI.getText().toString();
                        if (answerPOI.equals("")) {
                            mandatoryQuestionList.put(Integer.parseInt("521"), false);
                        }
                        Spinner spinPOITypes = (Spinner) findViewById(Integer.parseInt("520"));
                        String selectedItem = "";
                        if (spinPOITypes.getSelectedItem() == null)
                            selectedItem = "";
                        else
                            selectedItem = String.valueOf(spinPOITypes.getSelectedItem());
                        if (selectedItem.equals("") || selectedItem.equals("Select"))
                            mandatoryQuestionList.put(Integer.parseInt("520"), false);

                        ImageView imgView = (ImageView) questionsLayout.findViewWithTag("imgView" + Integer.parseInt("522"));
                        imgView.buildDrawingCache();

                        if (imgView.getDrawable() != null)
                            drawable = imgView.getDrawable();
                        else
                            drawable = null;
                        Bitmap bmp = null;
                        if (drawable == null)
                            bmp = null;
                        else
                            bmp = ((BitmapDrawable) drawable).getBitmap();
                        if (bmp == null) {
                            isValid = false;
                            // The failure is stored under 522, so the message names the photo
                            // question instead of question 100.
                            questionId = Integer.parseInt("522");
                        }
                    }else
                        isValid = false;
             else if(mandatory.equals("S") && consumerSelected==false) {
                    if (answer.equals(""))
                        isValid = false;
                }else if(mandatory.equals("S") && isEpmuy2Selected==false) {
                    if (answer.equals(""))
                        isValid = false;
                }

            } else if (questionType.equals(getString(R.string.INPUT_FILE))) {

                if(questionId == 340 && isEPMUY == false)
                    continue;
                // Question 331 needs a photo; in AS and ML a photo on question 522 stands in when
                // 331 has none.
                if (questionId == 331) {
                    ImageView imgView = (ImageView) questionsLayout.findViewWithTag("imgView" + questionId);
                    imgView.buildDrawingCache();

                    if (imgView.getDrawable() != null)
                        drawable = imgView.getDrawable();
                    else
                        drawable = null;
                    Bitmap bmp = null;
                    if (drawable == null)
                        bmp = null;
                    else
                        bmp = ((BitmapDrawable) drawable).getBitmap();

                     if(state.equals("AS") || state.equals("ML")) {
                        if (bmp == null) {
                            imgView = (ImageView) questionsLayout.findViewWithTag("imgView" + 522);
                            imgView.buildDrawingCache();

                            if (imgView.getDrawable() != null)
                                drawable = imgView.getDrawable();
                            else
                                drawable = null;
                            if (drawable == null)
                                bmp = null;
                            else
                                bmp = ((BitmapDrawable) drawable).getBitmap();
                            if (bmp == null)
                                isValid = false;
                        }

                    }else if (bmp == null)
                        isValid = false;

                } else {
                    ImageView imgView = (ImageView) questionsLayout.findViewWithTag("imgView" + questionId);
                    imgView.buildDrawingCache();

                    if (imgView.getDrawable() != null)
                        drawable = imgView.getDrawable();
                    else
                        drawable = null;
                    Bitmap bmp = null;
                    if (drawable == null)
                        bmp = null;
                    else
                        bmp = ((BitmapDrawable) drawable).getBitmap();
                    // A required photo is reported at once; an S photo is needed only while EPMUY2
                    // is chosen.
                    if (mandatory.equals("Y") && bmp == null)
                        mandatoryQuestionList.put(questionId, false);
                    if(mandatory.equals("S") && isEpmuy2Selected == true) {
                        if (bmp == null)
                            isValid = false;
                    }

                }
            }
            else if (questionType.equals(getString(R.string.INPUT_DATE))) {
                EditText edtText = (EditText) findViewById(questionId);
                String date = "";
                if (edtText.getText() == null)
                    date = "";
                else
                    date = edtText.getText().toString();

                // Date text is only checked for presence here; its format is checked when the
                // field loses focus.
                if (mandatory.equals("Y") && date.equals(""))
                    isValid = false;
                else if(mandatory.equals("S") && consumerSelected==false) {
                    if (date.equals(""))
                        isValid = false;
                }else if(mandatory.equals("S") && isEpmuy2Selected==false) {
                    if (date.equals(""))
                        isValid = false;
                }

            }
            else if (questionType.equals(getString(R.string.INPUT_CHECKBOX))) {
                 CheckBox chkBox = (CheckBox) findViewById(questionId);
                boolean isChecked = false;
                // A checked 308 or 309 lifts the checks on 310, 320 and 340
                if(questionId == 308) {
                    if (chkBox != null)
                        isChecked = chkBox.isChecked();
                    if (isChecked) {
                        EditText edtText = (EditText) findViewById(Integer.parseInt("100"));
                        String answer = "";
                        if (edtText.getText() == null)
                            answer = "";
                        else
                            answer = edtText.getText().toString();
                        if (answer != null)
                            isEPMUY = false;
                    }
                }
             else  if(questionId == 309) {
                    if (chkBox != null)
                        isChecked = chkBox.isChecked();
                    if (isChecked) {
                        EditText edtText = (EditText) findViewById(Integer.parseInt("260"));
                        String answer = "";
                        if (edtText.getText() == null)
                            answer = "";
                        else
                            answer = edtText.getText().toString();
                        if (answer != null)
                            isEPMUY = false;
                    }
                }

            }
            // Any failure above is stored under questionId, which the AS and ML path may have
            // changed to 522.
            if (!isValid) {
                mandatoryQuestionList.put(questionId, false);
            }

        }
        return mandatoryQuestionList;
    }

    /**
     * Returns, in questionList order, each checked question id with whether its answer passes. The
     * checks cover filled Aadhaar numbers, question 250's state and the pattern of 260, the bank
     * account pair 236 and 237, the 261 gender rule, expression checks of filled text and number
     * fields, the family Aadhaar rule under key 0, and question 450. Empty answers are left to
     * findMissingMandatoryFields.
     */
    private HashMap<Integer, Boolean> validateAnswers() {
        Iterator<LPGSurveyQuestions> it = questionList.listIterator();
        LinkedHashMap<Integer, Boolean> validationMap = new LinkedHashMap<>();
        String answer = "";
        boolean isValid = true;
        while (it.hasNext()) {
            LPGSurveyQuestions question = it.next();
            String questionType = question.getTypeOfQuestion();
            int questionId = Integer.parseInt(question.getQuestionId());
            String regExpression = question.getRegExpression();
            // Aadhaar questions of the family members
            String[] familyAadhaarIds = {"232", "456", "464", "472", "480", "488", "496", "504"};
            boolean singleWomanValid = false;
            // Both Aadhaar fields, consumer 100 and family 232, are checked only when filled.
            if (questionId == 232 || questionId == 100) {
                TextView txtAadhaar = (TextView) findViewById(questionId);
                if (txtAadhaar != null) {
                    String aadhaar = txtAadhaar.getText().toString();
                    if (aadhaar == null)
                        answer = "";
                    else
                        answer = aadhaar.trim();
                    if (!answer.equals("")) {
                        AadhaarValidator validator = new AadhaarValidator();
                        isValid = validator.validate(answer);
                        validationMap.put(questionId, isValid);
                    }
                }
            } else if (questionId == 250) {
                // questionId - 9 is 241, the radio answered New or otherwise; 250's checks run
                // only for New.
                RadioGroup radioOption = (RadioGroup) findViewById(questionId - 9);
                if (radioOption != null) {
                    RadioButton radioChild = (RadioButton) findViewById(radioOption.getCheckedRadioButtonId());
                    if (radioChild == null)
                        answer = "";
                    else
                        answer = radioChild.getText().toString();
                }
                if (answer.equals("New")) {
                    Spinner spinner = (Spinner) findViewById(questionId);
                    if (spinner != null) {
                        String selectedState;
                        if (spinner.getSelectedItem() == null)
                            selectedState = "";
                        else
                            selectedState = spinner.getSelectedItem().toString();
                        // With EPMUY2, the chosen state must equal the state saved in preferences,
                        // ignoring case.
                        if (isEpmuy2Selected && !selectedState.equalsIgnoreCase(stateName)) {
                            validationMap.put(questionId, false);
                            isValid = false;
                        }
                        // questionId + 10 is 260. Its trimmed text must match the pattern stored
                        // for the chosen state's code: with a pattern of five digits, 12345 passes
                        // and 1234 fails.
                        int answerId = questionId + 10;
                        String value = ((TextView) findViewById(answerId)).getText().toString();
                        if (value == null)
                            answer = "";
                        else
                            answer = value.trim();
                        if (!answer.equals("")) {
                            // The answer has to match the pattern stored for the selected state
                            dataStore = new SurveyDatabase(getApplicationContext());
                            // The pattern map and the state code lookup both come from the local
                            // database.
                            HashMap<String, String> regexMap = dataStore.getPatternMap();
                            String stateKey = dataStore.getStateCodeByName(selectedState);
                            if (regexMap.containsKey(stateKey)) {
                                String regex = regexMap.get(stateKey);
                                if (regex == null)
                                    regex = "";
                                regex = regex.trim();
                                // Pattern.matches needs the whole answer to match, and a blank
                                // stored pattern accepts any answer.
                                if (!regex.isEmpty() && !Pattern.matches(regex, answer))
                                    isValid = false;
                                else
                                    isValid = true;
                            }
                            validationMap.put(answerId, isValid);
                        }
                    }
                }
            } else if (questionId == 236) {
                TextView txtAccount = (TextView) findViewById(questionId);
                TextView txtConfirmAccount = (TextView) findViewById(Integer.parseInt("237"));
                String account;
                if (txtAccount != null && (account = txtAccount.getText().toString()) != null)
                    answer = account.trim();
                else
                    answer = "";
                String confirmAccount;
                String confirmAnswer;
                if (txtConfirmAccount != null && (confirmAccount = txtConfirmAccount.getText().toString()) != null)
                    confirmAnswer = confirmAccount.trim();
                else
                    confirmAnswer = "";
                // Both values are trimmed first, so 123 with a trailing space equals 123, and two
                // empty fields count as matching.
                isValid = answer.equals(confirmAnswer);
                validationMap.put(questionId, isValid);
            } else if (questionId == 261 && !isRegularSelected) {
                RadioGroup radioGender = (RadioGroup) findViewById(Integer.parseInt("150"));
                if (radioGender != null) {
                    RadioButton radioChild = (RadioButton) findViewById(radioGender.getCheckedRadioButtonId());
                    if (radioChild != null && radioChild.getText() != null)
                        answer = radioChild.getText().toString();
                    else
                        answer = "";
                }
                isValid = !answer.equals("Male");
                validationMap.put(questionId, isValid);
            } else if (regExpression != null && !regExpression.equals("") && findViewById(questionId) != null
                    && (questionType.equals(getString(R.string.INPUT_TEXT)) || questionType.equals(getString(R.string.INPUT_NUMBER)))) {
                // Only a non-empty trimmed answer is tested, and the whole of it must match the
                // question's own expression.
                String value = ((TextView) findViewById(questionId)).getText().toString();
                if (value == null)
                    answer = "";
                else
                    answer = value.trim();
                if (!answer.equals("")) {
                    isValid = matchesPattern(regExpression, answer);
                    validationMap.put(questionId, isValid);
                }
            }
            // EPMUY2 needs a family member Aadhaar unless checkbox 515 is checked or the state is AS/ML;
            // the first one found filled ends the validation
            if (isEpmuy2Selected && Arrays.asList(familyAadhaarIds).contains(String.valueOf(questionId))) {
                // The rule applies only outside AS and ML while checkbox 515 exists and is
                // unchecked; without 515 on screen no family Aadhaar is demanded.
                CheckBox chkBox = (CheckBox) findViewById(Integer.parseInt("515"));
                if (!stateCode.equals("AS") && !stateCode.equals("ML") && chkBox != null && !chkBox.isChecked()) {
                    TextView txtAadhaar = (TextView) findViewById(questionId);
                    if (txtAadhaar != null) {
                        String aadhaar = txtAadhaar.getText().toString();
                        if (aadhaar == null)
                            answer = "";
                        else
                            answer = aadhaar.trim();
                        if (!answer.equals("")) {
                            // Example: reaching 232 empty sets key 0 to false, and a filled 456
                            // reached later removes it and returns; with all of them empty, key 0
                            // stays false.
                            validationMap.remove(Integer.parseInt("000"));
                            return validationMap;
                        }
                    } else {
                        answer = "";
                    }
                    validationMap.put(Integer.parseInt("000"), false);
                    isValid = false;
                }
            }
            // With 0 members chosen, question 450 passes only when checkbox 515 is checked or not
            // on screen; any other count keeps the current value of isValid.
            if (questionId == 450) {
                Spinner spinner = (Spinner) findViewById(Integer.parseInt("450"));
                String selected = spinner != null && spinner.getSelectedItem() != null ? spinner.getSelectedItem().toString() : "";
                CheckBox chkSingleWoman = (CheckBox) findViewById(Integer.parseInt("515"));
                if (selected.equals("0")) {
                    if (chkSingleWoman == null || chkSingleWoman.isChecked())
                        singleWomanValid = true;
                } else {
                    singleWomanValid = isValid;
                }
                validationMap.put(questionId, singleWomanValid);
                isValid = singleWomanValid;
            }
        }
        return validationMap;
    }

/**
 * Turns every shown question into an LpgSurveyAnswerDetails carrying survey id 1, the location,
 * the distributor code, createdOn and mobileNo as creator. Radio answers store the button text and
 * dropdowns the shown text, 451 its option id; file answers are added only when a photo is shown
 * and hold its gallery path. Types without a branch here add nothing. The list goes into a Bundle
 * under ANSWERDETAILSLIST, and the Bundle into the intent under BUNDLE.
 */
private void addAnswersToIntent(Intent newIntent)
{
    Iterator<LPGSurveyQuestions> it = questionList.listIterator();
    LPGSurveyQuestions question = null;
    String questionType = "",questionVal = "";
    int questionId;
    ArrayList<LpgSurveyAnswerDetails> lstAnswerDetails = new ArrayList<>();
    while (it.hasNext()) {
        question = it.next();
        questionType = question.getTypeOfQuestion();
        questionId = Integer.parseInt(question.getQuestionId());

        // Questions not on screen are left out of the answers.
        if (findViewById(questionId) == null)
            continue;
        if (questionType.equals(getString(R.string.INPUT_RADIO))) {
            RadioGroup radioOption = (RadioGroup) findViewById(questionId);
            if (radioOption == null)
                continue;
            // As in the validators, no checked button gives id -1 and a null view, stored as an
            // empty answer.
            RadioButton radioChild = (RadioButton) findViewById(radioOption.getCheckedRadioButtonId());

            if (radioChild == null)
                questionVal = "";
            else
            {
                if(radioChild.getText() != null) {
                    questionVal = radioChild.getText().toString();
                }
                else
                    questionVal = "";
            }
         LpgSurveyAnswerDetails answerDetails = new LpgSurveyAnswerDetails();
            answerDetails.setSurveyId("1");
            answerDetails.setConsumerId("");
            // The empty creator is replaced by mobileNo a few lines below.
            answerDetails.setCreatedBy("");
            answerDetails.setQuestionId(String.valueOf(questionId));
            answerDetails.setOptionFieldType(getString(R.string.INPUT_RADIO));
            answerDetails.setOptionId(questionVal);
            answerDetails.setVillageCode(villageCode);
            answerDetails.setDistrictCode(districtCode);
            answerDetails.setCreatedOn(createdOn);
            answerDetails.setCreatedBy(mobileNo);
            answerDetails.setDealerCode(distributorCode);
            lstAnswerDetails.add(answerDetails);

        }else if (questionType.equals(getString(R.string.INPUT_DROPDOWN))) {

            // String.valueOf turns a missing selection into the text null.
            questionVal = String.valueOf(((Spinner) findViewById(questionId)).getSelectedItem());
            if(questionId == 451 ) {
                questionVal= selectedOptionId;
            }

            LpgSurveyAnswerDetails answerDetails = new LpgSurveyAnswerDetails();
            answerDetails.setSurveyId("1");
            answerDetails.setConsumerId("");
            answerDetails.setCreatedBy("");
            answerDetails.setQuestionId(String.valueOf(questionId));
            answerDetails.setOptionFieldType(getString(R.string.INPUT_DROPDOWN));
            answerDetails.setOptionId(questionVal);
            answerDetails.setVillageCode(villageCode);
            answerDetails.setDistrictCode(districtCode);
            answerDetails.setCreatedOn(createdOn);
            answerDetails.setCreatedBy(mobileNo);
            answerDetails.setDealerCode(distributorCode);
            lstAnswerDetails.add(answerDetails);

        }
        else if (questionType.equals(getString(R.string.INPUT_TEXT)) || questionType.equals(getString(R.string.INPUT_NUMBER))) {
            questionVal = ((TextView) findViewById(questionId)).getText() != null ? ((TextView) findViewById(questionId)).getText().toString() : "";

            LpgSurveyAnswerDetails answerDetails = new LpgSurveyAnswerDetails();
            answerDetails.setSurveyId("1");
            answerDetails.setConsumerId("");
            answerDetails.setCreatedBy("");
            answerDetails.setQuestionId(String.valueOf(questionId));
            // Text and number answers are both typed INPUT_TEXT; date and checkbox answers below
            // use the same type.
            answerDetails.setOptionFieldType(getString(R.string.INPUT_TEXT));
            answerDetails.setOptionId(questionVal);
            answerDetails.setVillageCode(villageCode);
            answerDetails.setDistrictCode(districtCode);
            answerDetails.setCreatedOn(createdOn);
            answerDetails.setCreatedBy(mobileNo);
            answerDetails.setDealerCode(distributorCode);
            lstAnswerDetails.add(answerDetails);

        }
        else if (questionType.equals(getString(R.string.INPUT_FILE))) {

            Bitmap bmp = null;
            // The photo is reached through the image view's tag, since findViewById of the
            // question id returns the camera button.
            ImageView imageView = (ImageView) questionsLayout.findViewWithTag("imgView" + questionId);
            imageView.buildDrawingCache();
                Drawable drawable = imageView.getDrawable() != null ? imageView.getDrawable() : null;
            if (drawable != null) {
             bmp = ((BitmapDrawable) drawable).getBitmap();
            }
            if (bmp != null) {
                LpgSurveyAnswerDetails answerDetails = new LpgSurveyAnswerDetails();
                answerDetails.setSurveyId("1");
                answerDetails.setConsumerId("");
                answerDetails.setCreatedBy(mobileNo);
                answerDetails.setCreatedOn(createdOn);
                answerDetails.setVillageCode(villageCode);
                answerDetails.setDistrictCode(districtCode);
                answerDetails.setDealerCode(distributorCode);
                answerDetails.setQuestionId(String.valueOf(questionId));
                answerDetails.setOptionFieldType(getString(R.string.INPUT_FILE));
                // The path comes from imagePaths; a photo shown with no stored path sends null.
                answerDetails.setOptionId(imagePaths.get(questionId));
                lstAnswerDetails.add(answerDetails);

            }
        }
        else if (questionType.equals(getString(R.string.INPUT_DATE))) {
            questionVal = ((EditText) findViewById(questionId)).getText() != null ? ((EditText) findViewById(questionId)).getText().toString() : "";
            LpgSurveyAnswerDetails answerDetails = new LpgSurveyAnswerDetails();
            answerDetails.setSurveyId("1");
            answerDetails.setCreatedBy("");
            answerDetails.setConsumerId("");
            answerDetails.setQuestionId(String.valueOf(questionId));
            answerDetails.setOptionFieldType(getString(R.string.INPUT_TEXT));
            answerDetails.setOptionId(questionVal);
            answerDetails.setCreatedOn(createdOn);
            answerDetails.setCreatedBy(mobileNo);
            answerDetails.setDealerCode(distributorCode);
            answerDetails.setVillageCode(villageCode);
            answerDetails.setDistrictCode(districtCode);
            lstAnswerDetails.add(answerDetails);
        }

        else if (questionType.equals(getString(R.string.INPUT_CHECKBOX))) {
            CheckBox chkBox = (CheckBox) findViewById(questionId);
            // A checkbox is sent as Y when checked and N otherwise.
            questionVal = chkBox.isChecked() ? "Y" : "N";
            LpgSurveyAnswerDetails answerDetails = new LpgSurveyAnswerDetails();
            answerDetails.setSurveyId("1");
            answerDetails.setConsumerId("");
            answerDetails.setCreatedBy("");
            answerDetails.setQuestionId(String.valueOf(questionId));
            answerDetails.setOptionFieldType(getString(R.string.INPUT_TEXT));
            answerDetails.setOptionId(questionVal);
            answerDetails.setCreatedOn(createdOn);
            answerDetails.setCreatedBy(mobileNo);
            answerDetails.setDealerCode(distributorCode);
            answerDetails.setVillageCode(villageCode);
            answerDetails.setDistrictCode(districtCode);
            lstAnswerDetails.add(answerDetails);
        }
    }

    Bundle args = new Bundle();
    // ArrayList is Serializable, so the cast only selects putSerializable's parameter type; the
    // LpgSurveyAnswerDetails elements must be serializable too for the bundle to be written.
    args.putSerializable("ANSWERDETAILSLIST",(Serializable)lstAnswerDetails);
    newIntent.putExtra("BUNDLE",args);
    // The distributor code is also sent as loginId, and familyTin carries the chosen family row's
    // TIN, empty when none was chosen.
    newIntent.putExtra("loginId",distributorCode);
    newIntent.putExtra("villageCode",villageCode);
    newIntent.putExtra("districtCode",districtCode);
    newIntent.putExtra("locale",locale);
    newIntent.putExtra("familyTin",familyTin);
    newIntent.putExtra("createdBy",mobileNo);
}
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item closes the form at once, with no confirmation.
        if(item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Both only call the superclass, so the fields of this activity are not saved; on recreation
     * onCreate builds the form again from question 10.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /** Drops the row with this tag from its own parent, an inner table included, if it is shown. */
    private void removeTaggedRow(String tag) {
        View row = questionsLayout.findViewWithTag(tag);
        if (row != null) {
            ((ViewGroup) row.getParent()).removeView(row);
        }
    }
     }
