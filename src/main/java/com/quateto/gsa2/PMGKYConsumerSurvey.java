/*
 * Runs the PMGKY consumer survey screen. The user enters a consumer number and taps the details
 * button, which clears the question table, adds a hidden error row, asks for the last known
 * location and calls the consumer lookup. A found consumer fills the consumer card and triggers
 * the question fetch, whose PMGKY questions are built into table rows whose view ids are the
 * question ids. The submit button reads those views back by id, checks radio, dropdown and text
 * answers, and either lists the invalid ones in the error row or passes every answer to
 * ConfirmDataActivity. Several static fields (questions, consumer id, city, location, image index)
 * carry state between these asynchronous steps, so the lookup must finish before the table is
 * built and submitted.
 */
package com.quateto.gsa2;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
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
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quateto.gsa2.model.Consumer;
import com.quateto.gsa2.model.ConsumerDataResponse;
import com.quateto.gsa2.model.LPGSurveyOptions;
import com.quateto.gsa2.model.LPGSurveyQuestions;
import com.quateto.gsa2.model.LpgSurveyAnswerDetails;
import com.quateto.gsa2.model.User;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.sdk.core.SdkUtils;
import app.network.ApiService2;
import app.network.RetrofitFactory;
import app.util.DeviceInfo;
import app.util.LocaleHelper;
import app.util.ProgressDialogHelper;
import app.util.SigningHelper;
import logging.ErrorLogger;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.view.WindowCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.ContextCompat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements OnItemSelectedListener only so the dropdowns built here can register this activity;
 * both callbacks are empty, so a selection changes nothing until submitSurvey reads the spinner.
 */
public class PMGKYConsumerSurvey extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    /**
     * Next-question id of each option of a built dropdown. addDropdownQuestion allocates a new
     * array per dropdown except for questions 420 and 60, and fills it except for 420, 60 and 450;
     * for 450 the new array therefore stays all null.
     */
    String[] nextQuestionIds;
    /**
     * Every question row, the error row and the submit button are added here; the details button
     * clears it before each lookup.
     */
    TableLayout questionsTable;
    EditText consumerNoInput;
    /**
     * Starts as the "ConsumerNo" intent extra, is replaced by the input text on each details tap,
     * and is prefilled into question 10.
     */
    String consumerNo;
    private String queryRefNo;
    /**
     * Set from the lookup response and stamped on every answer; being static, it keeps the last
     * looked-up value until the next successful lookup.
     */
    private static String consumerId;
    SharedPreferences preferences;
    private String customerCode;
    Button getDetailsButton;

    ImageView lastImageView;
    ScrollView scrollView = null;
    /**
     * PMGKY questions of the last fetch. buildQuestions turns them into rows and submitSurvey
     * walks them again, so both depend on this array being set first.
     */
    private static LPGSurveyQuestions[] questions;
    private static String currentType = "";
    /**
     * Passed to the text and number builders, which switch to password input when it matches
     * INPUT_PASSWORD.
     */
    private static String defaultInputType = "";
    /**
     * Prefill for question 30; while it is empty that field stays editable.
     */
    private String defaultAnswer = "";
    /**
     * Sent as the district code of every answer and passed on to the confirm screen; set from the
     * lookup response and cut to at most 10 characters.
     */
    private static String distributorCity;
    /**
     * Gets the id of each question that buildQuestions builds.
     */
    private ArrayList<String> answeredIds = new ArrayList<>();
    /**
     * The camera writes its full-size photo to this one file, so each capture overwrites the
     * previous one.
     */
    public static final String TEMP_IMAGE_NAME = "temp.jpg";
    /**
     * Maps a file question's id to the gallery path of the copy saved for its photo.
     */
    HashMap<Integer, String> imagePaths = new HashMap<Integer, String>();
    /**
     * Last known position from the fused location client; null until a fix arrives, and
     * String.valueOf then turns a null into the text "null" in an answer.
     */
    private static Double latitude;
    private static Double longitude;
    private static final int REQUEST_IMAGE_CAPTURE = 1;
    private static final int LOCATION_PERMISSION_REQUEST = 20;
    /**
     * Id of the file question whose camera button was tapped last; onActivityResult uses it to
     * find that question's image view.
     */
    private static int imageIndex;
    /**
     * Written by DatePickerDateSetListener with the picked date and formatted by setCurrentDate;
     * one calendar serves every date question.
     */
    Calendar calendar = Calendar.getInstance();

    /**
     * Builds a Consumer request from the saved dealer code, the typed consumer number, the app's
     * WPID, the device identifiers, the saved token and mobile number and the signing hash, and
     * posts it as JSON. Every exception is only logged, so a failure inside the response handler
     * leaves the screen as it was without a message.
     */
    private void fetchConsumerDetails() {
        try {
            ProgressDialogHelper.showProgress(PMGKYConsumerSurvey.this, "Loading...");

            Consumer input = new Consumer();
            input.setDistributorCode(customerCode);
            input.setConsumerNo(consumerNo);
            input.setWPId(this.getString(R.string.WPID));
            input.setImei(DeviceInfo.getInstance(this).getDeviceId());
            input.setDeviceId(DeviceInfo.getInstance(this).getAndroidId());
            input.setSimNo(DeviceInfo.getInstance(this).getSimSerialNumber());
            SharedPreferences pref = getApplicationContext().getSharedPreferences(getString(R.string.preference_file_name), Context.MODE_PRIVATE);
            input.setToken(pref.getString(getString(R.string.ID2), null));
            input.setMobileNo(pref.getString(getString(R.string.saved_mobile_no), null));
            input.setHashKey(SigningHelper.getSigningHash(PMGKYConsumerSurvey.this));

            String messageBody = new GsonBuilder().disableHtmlEscaping().create().toJson(input);

            RequestBody body = RequestBody
                    .create(MediaType.parse("application/json; charset=utf-8"), messageBody);
            // The call runs in the background; Retrofit on Android delivers onResponse and
            // onFailure on the main thread, so the callbacks may touch views.
            RetrofitFactory.getWalletRetrofit(this).create(ApiService2.class).getConsumerData(body)
                    .enqueue(new Callback<ConsumerDataResponse>() {
                        @Override
                        public void onResponse(Call<ConsumerDataResponse> call, Response<ConsumerDataResponse> response) {
                            ProgressDialogHelper.dismissProgress();

                            try {
                                ConsumerDataResponse consumerDataResponse = response.body();
                                // A null body shows the error alert; the dialog is already
                                // dismissed by then. "001" is treated as an expired session.
                                if (consumerDataResponse == null) {
                                    showErrorAlert(getResources().getString(R.string.error_occurred), getResources().getString(R.string.alert));
                                    return;
                                }
                                if ("001".equalsIgnoreCase(consumerDataResponse.getErrorCode())) {
                                    Toast.makeText(PMGKYConsumerSurvey.this.getApplicationContext(), "Session has Expired. Please Login", Toast.LENGTH_SHORT).show();
                                    showLoginAlert("Session has Expired. Please Login", "Alert");
                                    return;
                                }

                                // A non-null unique consumer id marks a found consumer; any other
                                // response shows the server's error message.
                                if (consumerDataResponse.getUniqueConsumerId() != null) {

                                    queryRefNo = consumerDataResponse.getQueryRefNo();
                                    consumerId = consumerDataResponse.getUniqueConsumerId();
                                    // If the response carries no distributor details this throws,
                                    // and the catch below only logs, so the card stays hidden and
                                    // no questions load.
                                    distributorCity = consumerDataResponse.getDistributorDetails().getDistributorCity();
                                    showKeyboardOnFocus(consumerNoInput);

                                    // Once the city exceeds 10 characters it is cut to its first
                                    // 10.
                                    if (distributorCity == null) {
                                        // A missing city becomes empty so the length check below
                                        // and the answers never see null.
                                        distributorCity = "";
                                    } else if (distributorCity.length() > 10) {
                                        // For example a 14-character city keeps only its
                                        // characters 0 to 9.
                                        distributorCity = distributorCity.substring(0, 10);
                                    }
                                    // The details button hid this card; it is shown again only for
                                    // a found consumer.
                                    CardView cardView = findViewById(R.id.DBCCustomOption);
                                    cardView.setVisibility(View.VISIBLE);
                                    TextView tvCustNo = (TextView) findViewById(R.id.tvCustNo);
                                    TextView tvCustName = (TextView) findViewById(R.id.tvCustName);
                                    TextView tvCustNum = (TextView) findViewById(R.id.tvCustNum);
                                    TextView tvCustAddr = (TextView) findViewById(R.id.tvCustAddr);


                                    String ConsumerNo = consumerDataResponse.getConsumerNumber();
                                    String ConsumerName = consumerDataResponse.getConsumerName();
                                    String ConsumerPhone1 = consumerDataResponse.getConsumerPhone1();
                                    String ConsumerAddress = consumerDataResponse.getConsumerAddress();


                                    tvCustNo.setText(ConsumerNo == null ? "" : ConsumerNo);
                                    tvCustName.setText(ConsumerName == null ? "" : ConsumerName);
                                    tvCustNum.setText(ConsumerPhone1 == null ? "" : ConsumerPhone1);
                                    tvCustAddr.setText(ConsumerAddress == null ? "" : ConsumerAddress);

                                    // Questions are fetched only after a consumer is found, so the
                                    // table holds just the error row until then.
                                    if (ConnectivityReceiver.isOnline(getApplicationContext())) {
                                        fetchSurveyQuestions();
                                    } else {
                                        Toast.makeText(getApplicationContext(), "Please check your Internet Connection", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    showErrorAlert(consumerDataResponse.getErrorMessage(), "Error");
                                }
                            } catch (NullPointerException e) {
                                Log.v("Null pointer Exception:", ErrorLogger.errorMessage("## Error : ", e));
                            } catch (IllegalStateException e) {
                                Log.v("Illegal State Exception:", ErrorLogger.errorMessage("## Error : ", e));
                            } catch (SecurityException e) {
                                Log.v("Security Exception:", ErrorLogger.errorMessage("## Error : ", e));
                            } catch (Exception e) {
                                Log.v("## General Exception", ErrorLogger.errorMessage("## Error : ", e));
                            }
                        }

                        @Override
                        public void onFailure(Call<ConsumerDataResponse> call, Throwable error) {
                            try {
                                ProgressDialogHelper.dismissProgress();
                                showErrorAlert(getResources().getString(R.string.error_occurred), getResources().getString(R.string.alert));

                            } catch (NullPointerException e) {
                                Log.v("Null pointer Exception:", ErrorLogger.errorMessage("## Error : ", e));
                            } catch (IllegalStateException e) {
                                Log.v("Illegal State Exception:", ErrorLogger.errorMessage("## Error : ", e));
                            } catch (SecurityException e) {
                                Log.v("Security Exception:", ErrorLogger.errorMessage("## Error : ", e));
                            } catch (Exception e) {
                                Log.v("## General Exception", ErrorLogger.errorMessage("## Error : ", e));
                            }
                        }
                    });

        } catch (NullPointerException e) {
            Log.v("Null pointer Exception:", ErrorLogger.errorMessage("## Error : ", e));
        } catch (IllegalStateException e) {
            Log.v("Illegal State Exception:", ErrorLogger.errorMessage("## Error : ", e));
        } catch (SecurityException e) {
            Log.v("Security Exception:", ErrorLogger.errorMessage("## Error : ", e));
        } catch (Exception e) {
            Log.v("## General Exception", ErrorLogger.errorMessage("## Error : ", e));
        }
    }

    /**
     * Fetches the survey questions of the dealer's district that sign-in saved, with the body the
     * data load sends, stores them in the survey tables as the data load does (so the confirm screen
     * finds their texts and the location and TIN question ids; a question already stored keeps its
     * row) and builds those of the PMGKY category. A failed call or no PMGKY question shows the
     * error alert.
     */
    private void fetchSurveyQuestions() {
        User user = new User();
        user.setMobileNo(preferences.getString(getString(R.string.saved_mobile_no), null));
        user.setImei(DeviceInfo.getInstance(this).getDeviceId());
        user.setDeviceId(DeviceInfo.getInstance(this).getAndroidId());
        user.setSimNo(DeviceInfo.getInstance(this).getSimSerialNumber());
        user.setId2(preferences.getString(getString(R.string.ID2), null));
        user.setHashKey(SigningHelper.getSigningHash(this));
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        // The body is assembled by hand; gson.toJson of the saved district code adds the quotes,
        // or writes a bare null when no code is saved, giving {"user":{...},"districtCode":"..."}.
        String messageBody = "{\"user\":" + gson.toJson(user) + ",\"districtCode\":"
                + gson.toJson(preferences.getString(getString(R.string.saved_dealer_distcode), null)) + "}";
        ProgressDialogHelper.showProgress(this, "Loading...");
        RetrofitFactory.getRestRetrofit(this).create(ApiService2.class)
                .getSurveyQuestions(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), messageBody))
                .enqueue(new Callback<LPGSurveyQuestions[]>() {
                    @Override
                    public void onResponse(Call<LPGSurveyQuestions[]> call, Response<LPGSurveyQuestions[]> response) {
                        ProgressDialogHelper.dismissProgress();
                        List<LPGSurveyQuestions> pmgkyQuestions = new ArrayList<>();
                        SurveyDatabase surveyDb = new SurveyDatabase(PMGKYConsumerSurvey.this);
                        // A null body is treated as an empty array, which leads to the error alert
                        // below.
                        for (LPGSurveyQuestions question : response.body() == null ? new LPGSurveyQuestions[0] : response.body()) {
                            // Every returned question is stored, not only PMGKY ones.
                            surveyDb.insertQuestion(question);
                            if ("PMGKY".equalsIgnoreCase(question.getQuestionCategory())) {
                                pmgkyQuestions.add(question);
                            }
                        }
                        if (pmgkyQuestions.isEmpty()) {
                            showErrorAlert(getResources().getString(R.string.error_occurred), getResources().getString(R.string.alert));
                            return;
                        }
                        // Replaces the previous question set before the rows are built; the table
                        // was already cleared by the details tap, so rows are not doubled.
                        questions = pmgkyQuestions.toArray(new LPGSurveyQuestions[0]);
                        buildQuestions("PMGKY");
                    }

                    @Override
                    public void onFailure(Call<LPGSurveyQuestions[]> call, Throwable error) {
                        ProgressDialogHelper.dismissProgress();
                        showErrorAlert(getResources().getString(R.string.error_occurred), getResources().getString(R.string.alert));
                    }
                });
    }

    /**
     * Builds one checkbox labelled with the question text whose view id is the question id,
     * followed by a divider row; the options are not used. A non-numeric question id makes
     * parseInt throw here.
     */
    private void addCheckBoxQuestion(LPGSurveyQuestions question, List<LPGSurveyOptions> options, TableLayout questionsTable) {
        // Checkbox labelled with the question description
        TableRow tableRow1 = new TableRow(this);
        tableRow1.setTag("tr1" + question.getQuestionId());
        tableRow1.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT, 2));
        CheckBox checkBox = new CheckBox(this);
        checkBox.setText(question.getQuestionDesc());
        checkBox.setId(Integer.parseInt(question.getQuestionId()));
        tableRow1.addView(checkBox);
        questionsTable.addView(tableRow1);

        // Divider row
        TableRow tableRow3 = new TableRow(this);
        tableRow3.setTag("tr3" + question.getQuestionId());
        ImageView iView3 = new ImageView(this);
        iView3.setImageResource(R.drawable.dividers);
        tableRow3.addView(iView3);
        questionsTable.addView(tableRow3);
    }

    /**
     * Walks the questions, finds each one's view by its question id and reads the answer by
     * question type into an LpgSurveyAnswerDetails stamped with the same survey, answer set,
     * district, dealer, creator, consumer and time. Radio, dropdown and text or number answers are
     * also marked valid or invalid. If all marked answers are valid and the device is online, the
     * list goes to ConfirmDataActivity; otherwise the error row lists the invalid questions.
     */
    private void submitSurvey() {
        Boolean isValidAnswer = false;

        // Fixed survey id and answer set id stamped on every answer.
        String surveyId = "3";
        String answersetId = "1";
        ArrayList<LpgSurveyAnswerDetails> answerList = new ArrayList<LpgSurveyAnswerDetails>();

        String createdBy = preferences.getString(getString(R.string.saved_mobile_no), null);
        // One timestamp in yyyy/MM/dd HH:mm:ss, 24-hour, is shared by all answers of this
        // submission.
        final String formattedTime = SdkUtils.formatNow(new SimpleDateFormat("yyyy/MM/dd HH:mm:ss"));

        // Shared across iterations; each branch that reads it sets it first.
        String optionValue = "";
        // Only radio, dropdown and text or number questions get an entry here, so file, date and
        // checkbox answers never block submission.
        HashMap<Integer, Boolean> answerHashMap = new HashMap<>();

        for (int i = 0; i < questions.length; i++) {
            LPGSurveyQuestions question = questions[i];
            String typeOfQuestion = question.getTypeOfQuestion();

            int questionId = Integer.parseInt(question.getQuestionId());

            // A question with no view of its id, such as one whose type buildQuestions doesn't
            // handle, gets no answer from the branches below.
            if (findViewById(questionId) != null) {

                // Radio
                if (typeOfQuestion.equals(getString(R.string.INPUT_RADIO))) {
                    RadioGroup questionRadioGroup = (RadioGroup) findViewById(questionId);

                    if (questionRadioGroup != null) {
                        // With nothing checked getCheckedRadioButtonId returns -1, findViewById
                        // then gives null, and the answer is empty and invalid. The checked
                        // button's text, not its option id, is what goes into the answer.
                        RadioButton radioButton = (RadioButton) findViewById(questionRadioGroup.getCheckedRadioButtonId());
                        if (radioButton != null && radioButton.getText() != null) {
                            optionValue = radioButton.getText().toString();
                        } else {
                            optionValue = "";
                        }

                        LpgSurveyAnswerDetails lpgSurveyAnswerDetails = new LpgSurveyAnswerDetails();

                        lpgSurveyAnswerDetails.setSurveyId(surveyId);
                        lpgSurveyAnswerDetails.setAnswersetId(answersetId);
                        lpgSurveyAnswerDetails.setDistrictCode(distributorCity);
                        lpgSurveyAnswerDetails.setCreatedOn(formattedTime);
                        lpgSurveyAnswerDetails.setCreatedBy(createdBy);
                        lpgSurveyAnswerDetails.setDealerCode(customerCode);
                        lpgSurveyAnswerDetails.setQuestionId(String.valueOf(questionId));
                        lpgSurveyAnswerDetails.setOptionId(optionValue);
                        lpgSurveyAnswerDetails.setOptionFieldType(getString(R.string.INPUT_RADIO));
                        lpgSurveyAnswerDetails.setConsumerId(consumerId);
                        answerList.add(lpgSurveyAnswerDetails);
                    } else {
                        optionValue = "";
                    }
                    if (!optionValue.equals("")) {
                        isValidAnswer = true;
                    } else {
                        isValidAnswer = false;
                    }
                    answerHashMap.put(questionId, isValidAnswer);

                }

                // Dropdown
                else if (typeOfQuestion.equals(getString(R.string.INPUT_DROPDOWN))) {
                    Spinner spinner = (Spinner) findViewById(questionId);
                    // A spinner with items selects position 0 by default, so this always has a
                    // value; it would become "null" only for an empty option list.
                    optionValue = String.valueOf(spinner.getSelectedItem());
                    LpgSurveyAnswerDetails lpgSurveyAnswerDetails = new LpgSurveyAnswerDetails();
                    lpgSurveyAnswerDetails.setSurveyId(surveyId);
                    lpgSurveyAnswerDetails.setAnswersetId(answersetId);
                    lpgSurveyAnswerDetails.setDistrictCode(distributorCity);
                    lpgSurveyAnswerDetails.setCreatedOn(formattedTime);
                    lpgSurveyAnswerDetails.setCreatedBy(createdBy);
                    lpgSurveyAnswerDetails.setDealerCode(customerCode);
                    lpgSurveyAnswerDetails.setQuestionId(String.valueOf(questionId));
                    lpgSurveyAnswerDetails.setOptionId(optionValue);
                    lpgSurveyAnswerDetails.setOptionFieldType(getString(R.string.INPUT_DROPDOWN));
                    lpgSurveyAnswerDetails.setConsumerId(consumerId);
                    answerList.add(lpgSurveyAnswerDetails);

                    // ArrayAdapter item ids equal positions, so the first item counts as
                    // unanswered. For options Select, Yes, No, the default position 0 is invalid
                    // and picking Yes (id 1) is valid. The answer is added to the list either way.
                    if (optionValue.equals("") || optionValue.equalsIgnoreCase("select") || spinner.getSelectedItemId() == 0) {
                        isValidAnswer = false;
                    } else {
                        isValidAnswer = true;
                    }
                    answerHashMap.put(questionId, isValidAnswer);

                }

                // Text/Number
                else if (typeOfQuestion.equals(getString(R.string.INPUT_TEXT)) ||
                        typeOfQuestion.equals(getString(R.string.INPUT_NUMBER))) {
                    // Both the text and the number builders make AppCompatEditText, which is a
                    // TextView, so one cast reads both; number answers are also stored with the
                    // INPUT_TEXT field type.
                    TextView questionText = (TextView) findViewById(questionId);
                    if (questionText.getText() != null) {
                        optionValue = questionText.getText().toString();
                    } else {
                        optionValue = "";
                    }
                    LpgSurveyAnswerDetails lpgSurveyAnswerDetails = new LpgSurveyAnswerDetails();
                    lpgSurveyAnswerDetails.setSurveyId(surveyId);
                    lpgSurveyAnswerDetails.setAnswersetId(answersetId);
                    lpgSurveyAnswerDetails.setDistrictCode(distributorCity);
                    lpgSurveyAnswerDetails.setCreatedOn(formattedTime);
                    lpgSurveyAnswerDetails.setCreatedBy(createdBy);
                    lpgSurveyAnswerDetails.setDealerCode(customerCode);
                    lpgSurveyAnswerDetails.setQuestionId(String.valueOf(questionId));
                    lpgSurveyAnswerDetails.setOptionId(optionValue);
                    lpgSurveyAnswerDetails.setOptionFieldType(getString(R.string.INPUT_TEXT));
                    lpgSurveyAnswerDetails.setConsumerId(consumerId);
                    answerList.add(lpgSurveyAnswerDetails);
                    if (!optionValue.equals("")) {
                        isValidAnswer = true;
                    } else {
                        isValidAnswer = false;
                    }

                    answerHashMap.put(questionId, isValidAnswer);
                }

                // File
                else if (typeOfQuestion.equals(getString(R.string.INPUT_FILE))) {
                    // The image view is found by its "imgView" tag, not by id, because the id
                    // belongs to the camera button. Its drawable stays null until a photo is
                    // taken, and then no answer is added.
                    ImageView questionImage = (ImageView) questionsTable.findViewWithTag("imgView" + questionId);
                    questionImage.buildDrawingCache();

                    Bitmap bitmap = null;
                    if (questionImage.getDrawable() != null) {
                        // setImageBitmap in onActivityResult installs a BitmapDrawable, which is
                        // what makes this cast hold.
                        bitmap = ((BitmapDrawable) questionImage.getDrawable()).getBitmap();
                    }
                    if (bitmap != null) {
                        // The file answer carries no option id; it only records that the question
                        // has a photo.
                        LpgSurveyAnswerDetails lpgSurveyAnswerDetails = new LpgSurveyAnswerDetails();
                        lpgSurveyAnswerDetails.setSurveyId(surveyId);
                        lpgSurveyAnswerDetails.setAnswersetId(answersetId);
                        lpgSurveyAnswerDetails.setDistrictCode(distributorCity);
                        lpgSurveyAnswerDetails.setCreatedBy(createdBy);
                        lpgSurveyAnswerDetails.setCreatedOn(formattedTime);
                        lpgSurveyAnswerDetails.setDealerCode(customerCode);
                        lpgSurveyAnswerDetails.setQuestionId(String.valueOf(questionId));
                        lpgSurveyAnswerDetails.setOptionFieldType(getString(R.string.INPUT_FILE));
                        lpgSurveyAnswerDetails.setConsumerId(consumerId);
                        answerList.add(lpgSurveyAnswerDetails);
                    }
                }

                // Date
                else if (typeOfQuestion.equals(getString(R.string.INPUT_DATE))) {

                    // The date text is taken as typed; the focus-loss check in addDateQuestion
                    // only shows an alert and never blocks submission.
                    TextView textView = (TextView) findViewById(questionId);
                    String strDate = "";
                    if (textView.getText() != null) {
                        strDate = textView.getText().toString();
                    }

                    LpgSurveyAnswerDetails lpgSurveyAnswerDetails = new LpgSurveyAnswerDetails();
                    lpgSurveyAnswerDetails.setSurveyId(surveyId);
                    lpgSurveyAnswerDetails.setAnswersetId(answersetId);
                    lpgSurveyAnswerDetails.setDistrictCode(distributorCity);
                    lpgSurveyAnswerDetails.setCreatedOn(formattedTime);
                    lpgSurveyAnswerDetails.setCreatedBy(createdBy);
                    lpgSurveyAnswerDetails.setDealerCode(customerCode);
                    lpgSurveyAnswerDetails.setQuestionId(String.valueOf(questionId));
                    lpgSurveyAnswerDetails.setOptionId(strDate);
                    lpgSurveyAnswerDetails.setOptionFieldType(getString(R.string.INPUT_TEXT));
                    lpgSurveyAnswerDetails.setConsumerId(consumerId);
                    answerList.add(lpgSurveyAnswerDetails);
                } else if (typeOfQuestion.equals(getString(R.string.INPUT_CHECKBOX))) {

                    // A checkbox is always answered, Y when checked and N otherwise, and is never
                    // marked invalid.
                    CheckBox checkBox = (CheckBox) findViewById(questionId);

                    if (checkBox.isChecked()) {
                        optionValue = "Y";
                    } else {
                        optionValue = "N";
                    }
                    LpgSurveyAnswerDetails lpgSurveyAnswerDetails = new LpgSurveyAnswerDetails();
                    lpgSurveyAnswerDetails.setSurveyId(surveyId);
                    lpgSurveyAnswerDetails.setAnswersetId(answersetId);
                    lpgSurveyAnswerDetails.setDistrictCode(distributorCity);
                    lpgSurveyAnswerDetails.setCreatedOn(formattedTime);
                    lpgSurveyAnswerDetails.setCreatedBy(createdBy);
                    lpgSurveyAnswerDetails.setDealerCode(customerCode);
                    lpgSurveyAnswerDetails.setQuestionId(String.valueOf(questionId));
                    lpgSurveyAnswerDetails.setOptionId(optionValue);
                    lpgSurveyAnswerDetails.setOptionFieldType(getString(R.string.INPUT_TEXT));
                    lpgSurveyAnswerDetails.setConsumerId(consumerId);
                    answerList.add(lpgSurveyAnswerDetails);
                }
            }

            if (question.getQuestionCategory().equalsIgnoreCase("LATITUDE")) {
                String questionId1 = question.getQuestionId();
                LpgSurveyAnswerDetails lpgSurveyAnswerDetails = new LpgSurveyAnswerDetails();
                lpgSurveyAnswerDetails.setSurveyId(surveyId);
                lpgSurveyAnswerDetails.setAnswersetId(answersetId);
                lpgSurveyAnswerDetails.setDistrictCode(distributorCity);
                lpgSurveyAnswerDetails.setCreatedOn(formattedTime);
                lpgSurveyAnswerDetails.setCreatedBy(createdBy);
                lpgSurveyAnswerDetails.setDealerCode(customerCode);
                lpgSurveyAnswerDetails.setConsumerId(consumerId);
                lpgSurveyAnswerDetails.setQuestionId(questionId1);
                lpgSurveyAnswerDetails.setOptionId(String.valueOf(latitude));
                lpgSurveyAnswerDetails.setOptionFieldType(getString(R.string.INPUT_TEXT));
                answerList.add(lpgSurveyAnswerDetails);
            } else if (question.getQuestionCategory().equalsIgnoreCase("LONGITUDE")) {
                String questionId1 = question.getQuestionId();
                LpgSurveyAnswerDetails lpgSurveyAnswerDetails = new LpgSurveyAnswerDetails();
                lpgSurveyAnswerDetails.setSurveyId(surveyId);
                lpgSurveyAnswerDetails.setAnswersetId(answersetId);
                lpgSurveyAnswerDetails.setDistrictCode(distributorCity);
                lpgSurveyAnswerDetails.setCreatedOn(formattedTime);
                lpgSurveyAnswerDetails.setCreatedBy(createdBy);
                lpgSurveyAnswerDetails.setDealerCode(customerCode);
                lpgSurveyAnswerDetails.setConsumerId("");
                lpgSurveyAnswerDetails.setQuestionId(questionId1);
                lpgSurveyAnswerDetails.setOptionId(String.valueOf(longitude));
                lpgSurveyAnswerDetails.setOptionFieldType(getString(R.string.INPUT_TEXT));
                lpgSurveyAnswerDetails.setConsumerId(consumerId);
                answerList.add(lpgSurveyAnswerDetails);
            }

        }

        // The whole answer list travels as one Serializable ArrayList under ANSWERDETAILSLIST
        // inside the BUNDLE extra.
        Bundle args = new Bundle();
        args.putSerializable("ANSWERDETAILSLIST", answerList);


        // HashMap iteration order is unspecified, so invalid questions may be listed out of screen
        // order.
        Iterator<Map.Entry<Integer, Boolean>> it = answerHashMap.entrySet().iterator();
        Boolean bool = true;
        String invalidQuestions = "";
        // This row exists only after a details tap added it; the submit button itself appears only
        // after such a tap.
        TableRow errorMsgRow = (TableRow) questionsTable.findViewWithTag("trErrorMsg");

        while (it.hasNext()) {
            Map.Entry<Integer, Boolean> pair = it.next();
            int key = pair.getKey();
            Boolean value = pair.getValue();

            if (!(value)) {
                // Looks up the description of the invalid id by a linear search, giving lines such
                // as "<question> - Invalid" joined by newlines.
                for (int j = 0; j < questions.length; j++) {
                    if (Integer.parseInt((questions[j]).getQuestionId()) == key) {
                        invalidQuestions = invalidQuestions + questions[j].getQuestionDesc() + " - Invalid\n";
                        break;
                    }
                }
                bool = false;
            }
        }

        if (bool) {
            // Valid answers while offline show the internet alert and the user stays on the
            // screen.
            if (!ConnectivityReceiver.isOnline(getApplicationContext())) {
                showInternetAlert();
            } else {
                // As in SurveyActivity, ConfirmDataActivity shows the answers and saves them on the
                // phone for SyncActivity.
                Intent intent = new Intent(PMGKYConsumerSurvey.this, ConfirmDataActivity.class);
                intent.putExtra("BUNDLE", args);
                intent.putExtra("loginId", customerCode);
                intent.putExtra("createdBy", createdBy);
                intent.putExtra("districtCode", distributorCity);
                startActivity(intent);
            }
        } else {
            errorMsgRow.setVisibility(View.VISIBLE);
            // Clears the previous message before adding the new one, so repeated submits show one
            // list.
            errorMsgRow.removeAllViewsInLayout();
            TextView errorMsgView = new TextView(this);
            errorMsgView.setText(invalidQuestions);
            errorMsgView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            errorMsgView.setTextColor(Color.RED);
            errorMsgView.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,
                    TableRow.LayoutParams.WRAP_CONTENT, 2));

            errorMsgRow.addView(errorMsgView);
            // The error row was added first, so scrolling to its top brings the message into view
            // above the questions.
            scrollView.scrollTo(0, errorMsgRow.getTop());
        }

    }

    /**
     * Goes through the dispatcher so the callback registered in onCreate runs, opening the
     * consumer list and finishing this screen.
     */
    void goBack(View v) {
        getOnBackPressedDispatcher().onBackPressed();
    }


    /**
     * The soft input mode is set only when the view actually takes focus.
     */
    private void showKeyboardOnFocus(View v) {
        if (v.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }


    /**
     * Asks for fine and coarse location under request code 20. This activity has no
     * permission-result handler, so the location is read only on a later details tap once
     * permission is granted.
     */
    private boolean requestLocationPermission() {
        return PermissionHelper.requestPermissionsIfNeeded(this, LOCATION_PERMISSION_REQUEST,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Not cancelable; OK opens the survey consumer list without finishing this screen.
     */
    private void showNavigationAlert(String message, String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message)
                .setCancelable(false)
                .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent = new Intent(PMGKYConsumerSurvey.this, ServeyCunsumersListActivity.class);
                        startActivity(intent);
                    }
                });
        AlertDialog alert = builder.create();
        alert.setTitle(title);
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.show();
    }

    /**
     * Prefixes the message with the question text so the user sees which date field failed.
     */
    private void showDateFormatAlert(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message + " : " + getString(R.string.DATE_FORMAT_ALERT))
                .setCancelable(true)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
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
     * Not cancelable; OK only closes the dialog, leaving the screen as it was.
     */
    private void showErrorAlert(String message, String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message)
                .setCancelable(false);
        builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.setTitle(title);
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.show();
    }


    /**
     * Shown for a consumer number shorter than 6 characters; OK opens the consumer list without
     * finishing this screen.
     */
    private void showSurveyListAlert(String message, String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message)
                .setCancelable(false)
                .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent = new Intent(PMGKYConsumerSurvey.this, ServeyCunsumersListActivity.class);
                        startActivity(intent);
                    }
                });
        AlertDialog alert = builder.create();
        alert.setTitle(title);
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.show();
    }

    /**
     * On OK every key in the app's preference file is removed, including the token and mobile
     * number, with commit writing synchronously before the login screen opens.
     */
    private void showLoginAlert(String message, String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message)
                .setCancelable(false)
                .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        SharedPreferences prefs = getApplicationContext().getSharedPreferences(getString(R.string.preference_file_name), Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.clear();
                        editor.commit();
                        Intent intent = new Intent(PMGKYConsumerSurvey.this, LoginActivity.class);
                        startActivity(intent);

                    }
                });
        AlertDialog alert = builder.create();
        alert.setTitle(title);
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.show();
    }

    private void showInternetAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.INTERNET_ALERT))
                .setCancelable(true)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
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
     * Yes only closes the dialog; No opens the consumer list.
     */
    private void showConfirmAlert(String message, String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message)
                .setCancelable(false);
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Intent intent = new Intent(PMGKYConsumerSurvey.this, ServeyCunsumersListActivity.class);
                startActivity(intent);
            }
        });
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        AlertDialog alert = builder.create();
        alert.setTitle(title);
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.show();
    }

    /**
     * Writes the shared calendar as dd/MM/yyyy; DatePicker and Calendar both count months from 0,
     * so a picked day 5 of the third month shows as 05/03 followed by the four-digit year.
     */
    void setCurrentDate(AppCompatEditText dateText) {
        final SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        dateText.setText(sdf.format(calendar.getTime()));
    }

    /**
     * EXTRA_OUTPUT makes the camera write the full-size photo to the temp file behind the
     * FileProvider uri instead of returning a thumbnail, which is why onActivityResult reads the
     * file and not the intent data.
     */
    public void launchCamera(int viewId) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getImageUri());
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("REQUEST_CODE", REQUEST_IMAGE_CAPTURE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_IMAGE_CAPTURE);
    }

    /**
     * Builds a label and camera button row, an image row and a divider. The button's id is the
     * question id, and tapping it records that id in imageIndex before the camera starts, which is
     * how the returned photo finds its row.
     */
    public void addFileQuestion(LPGSurveyQuestions question, List<LPGSurveyOptions> options, TableLayout layoutTable) {

        TableRow tableRow1 = new TableRow(this);
        tableRow1.setTag("tr1" + question.getQuestionId());
        tableRow1.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT, 2));

        TextView textView = new TextView(this);
        textView.setText(question.getQuestionDesc());
        textView.setTextSize(18);
        // With width 0, the weights 1.7 and 0.3 split the row 85 to 15 between label and button.
        textView.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1.7f));
        tableRow1.addView(textView);

        ImageButton imageButton = new ImageButton(this);
        imageButton.setImageResource(R.drawable.camera);
        imageButton.setBackgroundColor(Color.TRANSPARENT);
        imageButton.setId(Integer.parseInt(question.getQuestionId()));
        imageButton.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.3f));

        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageIndex = view.getId();
                launchCamera(view.getId());
            }
        });

        tableRow1.addView(imageButton);
        layoutTable.addView(tableRow1);

        TableRow tableRow2 = new TableRow(this);
        tableRow2.setTag("tr2" + question.getQuestionId());

        // Points at the image view of the most recently built file question.
        lastImageView = new ImageView(this);
        // The tag uses the parsed id, so question id "07" gives "imgView7", the same text
        // onActivityResult builds from imageIndex 7.
        lastImageView.setTag("imgView" + Integer.parseInt(question.getQuestionId()));
        tableRow2.addView(lastImageView);

        layoutTable.addView(tableRow2);

        TableRow tableRow3 = new TableRow(this);
        tableRow3.setTag("tr3" + question.getQuestionId());
        ImageView iView3 = new ImageView(this);

        iView3.setImageResource(R.drawable.dividers);
        tableRow3.addView(iView3);
        layoutTable.addView(tableRow3);

    }

    /**
     * Builds a label row, a row with a date field (view id equal to the question id) and a
     * calendar button, and a divider. Text may be typed or set by the picker.
     */
    public void addDateQuestion(LPGSurveyQuestions question, List<LPGSurveyOptions> options, TableLayout layoutTable) {

        TableRow tableRow1 = new TableRow(this);
        tableRow1.setTag("tr1" + question.getQuestionId());
        TextView questionDesc = new TextView(this);
        questionDesc.setText(question.getQuestionDesc());
        questionDesc.setTag("textview" + question.getQuestionId());
        questionDesc.setTextSize(18);
        questionDesc.setText(question.getQuestionDesc());
        tableRow1.addView(questionDesc);
        layoutTable.addView(tableRow1);

        TableRow tableRow2 = new TableRow(this);
        tableRow2.setTag("tr2" + question.getQuestionId());
        tableRow2.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT, 2));
        tableRow2.setWeightSum(2f);
        final AppCompatEditText dateText = new AppCompatEditText(this, null);
        dateText.setId(Integer.parseInt(question.getQuestionId()));
        dateText.setTag("edtDateText" + question.getQuestionId());
        dateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
        dateText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        dateText.setSingleLine();
        // Ten characters is exactly the length of dd/MM/yyyy.
        dateText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        dateText.setHint("DD/MM/YYYY");
        dateText.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1.7f));
        tableRow2.addView(dateText);

        // Validates on focus loss. Parsing is strict, so an out-of-range day such as 31 in month
        // 02 fails and shows the alert, as does an empty field.
        dateText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    Toast.makeText(getApplicationContext(), "Got the focus", Toast.LENGTH_LONG).show();
                } else {
                    SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
                    formatter.setLenient(false);
                    try {
                        formatter.parse(dateText.getText().toString());
                    } catch (Exception e) {
                        showDateFormatAlert(questionDesc.getText().toString());
                    }
                }
            }
        });

        ImageButton calenderButton = new ImageButton(this);
        calenderButton.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.3f));
        calenderButton.setImageResource(R.drawable.datepicker);
        calenderButton.setBackgroundColor(Color.TRANSPARENT);
        calenderButton.setTag("btnDate" + question.getQuestionId());
        calenderButton.setClickable(true);
        // The picker writes the picked date through DatePickerDateSetListener into this activity's
        // calendar, then into this field.
        DatePickerClickListener dateClickListener = new DatePickerClickListener(this, dateText);
        calenderButton.setOnClickListener(dateClickListener);

        tableRow2.addView(calenderButton);
        layoutTable.addView(tableRow2);

        TableRow tableRow3 = new TableRow(this);
        tableRow3.setTag("tr3" + question.getQuestionId());
        ImageView iView3 = new ImageView(this);
        iView3.setImageResource(R.drawable.dividers);
        tableRow3.addView(iView3);
        layoutTable.addView(tableRow3);

    }

    /**
     * Builds a label row, a spinner whose view id is the question id and whose items are the
     * option descriptions in order, and a divider.
     */
    public void addDropdownQuestion(LPGSurveyQuestions question, List<LPGSurveyOptions> options, TableLayout layoutTable) {

        TableRow tableRow1 = new TableRow(this);
        TableRow.LayoutParams questionDescParams = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT, 1);
        tableRow1.setLayoutParams(questionDescParams);
        tableRow1.setTag("tr1" + question.getQuestionId());
        TableRow.LayoutParams param = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT, 2);

        TextView questionDesc = new TextView(this);
        questionDesc.setLayoutParams(param);
        questionDesc.setText(question.getQuestionDesc());
        questionDesc.setTextSize(18);
        tableRow1.addView(questionDesc);
        layoutTable.addView(tableRow1);

        TableRow tableRow2 = new TableRow(this);
        tableRow2.setTag("tr2" + question.getQuestionId());
        Spinner spinner = new Spinner(this);
        String[] questionOptions = new String[options.size()];

        // Questions 420 and 60 keep the previous dropdown's array instead of a new one.
        if (!(Integer.parseInt(question.getQuestionId()) == 420 || Integer.parseInt(question.getQuestionId()) == 60)) {
            nextQuestionIds = new String[options.size()];
        }
        spinner.setTag("spinner" + question.getQuestionId());
        spinner.setLayoutParams(questionDescParams);
        spinner.setId(Integer.parseInt(question.getQuestionId()));
        HashMap<Integer, String> optionsMap = new HashMap<>();
        // A non-numeric option id is caught and logged; the loop goes on, so the option still
        // appears in the spinner.
        for (int i = 0; i < options.size(); i++) {
            try {
                optionsMap.put(Integer.parseInt(options.get(i).getOptionId()), options.get(i).getOptionDesc());
            } catch (NullPointerException e) {
                Log.v("Null pointer Exception:", ErrorLogger.errorMessage("## Error : ", e));
            } catch (IllegalStateException e) {
                Log.v("Illegal State Exception:", ErrorLogger.errorMessage("## Error : ", e));
            } catch (SecurityException e) {
                Log.v("Security Exception:", ErrorLogger.errorMessage("## Error : ", e));
            } catch (Exception e) {
                Log.v("## General Exception", ErrorLogger.errorMessage("## Error : ", e));
            }
            questionOptions[i] = options.get(i).getOptionDesc();
            // For 420, 60 and 450 no next-question ids are copied.
            if (!(Integer.parseInt(question.getQuestionId()) == 420 || Integer.parseInt(question.getQuestionId()) == 60 || Integer.parseInt(question.getQuestionId()) == 450)) {
                nextQuestionIds[i] = options.get(i).getNextQuestionId();
            }
        }
        // This adapter returns the position as the item id, which submitSurvey uses to reject the
        // first item.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, questionOptions);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(this);
        tableRow2.addView(spinner);
        layoutTable.addView(tableRow2);

        TableRow tableRow3 = new TableRow(this);
        tableRow3.setTag("tr3" + question.getQuestionId());
        ImageView iView3 = new ImageView(this);
        iView3.setImageResource(R.drawable.dividers);
        tableRow3.addView(iView3);
        layoutTable.addView(tableRow3);
    }

    /**
     * Builds a label row, a numeric field whose view id is the question id, and a divider. The
     * field takes decimals, or hidden digits when defaultInputType matches INPUT_PASSWORD.
     */
    public void addNumberQuestion(LPGSurveyQuestions question, List<LPGSurveyOptions> options, TableLayout layoutTable, String defaultInputType) {
        TableRow tableRow1 = new TableRow(this);
        tableRow1.setTag("tr1" + question.getQuestionId());
        tableRow1.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT, 2));
        TextView textView = new TextView(this);
        textView.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT, 2));
        textView.setText(question.getQuestionDesc());
        textView.setTextSize(18);
        textView.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1));
        tableRow1.addView(textView);
        layoutTable.addView(tableRow1);

        TableRow tableRow2 = new TableRow(this);
        tableRow2.setTag("tr2" + question.getQuestionId());
        AppCompatEditText numberText = new AppCompatEditText(this, null);
        numberText.setSingleLine();
        numberText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        numberText.setInputType(defaultInputType.equalsIgnoreCase(getString(R.string.INPUT_PASSWORD)) ? InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD : InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        numberText.setId(Integer.parseInt(question.getQuestionId()));
        numberText.setTag("edtText" + question.getQuestionId());
        numberText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        numberText.setBackgroundColor(getResources().getColor(R.color.white));
        // At most 8 characters including any decimal point, for example 12345.67.
        numberText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});

        tableRow2.addView(numberText);
        layoutTable.addView(tableRow2);

        TableRow tableRow3 = new TableRow(this);
        tableRow3.setTag("tr3" + question.getQuestionId());
        ImageView iView3 = new ImageView(this);
        iView3.setImageResource(R.drawable.dividers);
        tableRow3.addView(iView3);
        layoutTable.addView(tableRow3);
    }

    /**
     * Builds a label row, a RadioGroup whose view id is the question id, and a divider. Each
     * button's view id is its option id, which lets submitSurvey find the checked button with
     * findViewById.
     */
    public void addRadioQuestion(LPGSurveyQuestions question, List<LPGSurveyOptions> options, TableLayout layoutTable) {
        TableRow tableRow1 = new TableRow(this);
        tableRow1.setTag("tr1" + question.getQuestionId());
        TextView textView = new TextView(this);
        textView.setText(question.getQuestionDesc());
        textView.setTag("textview" + question.getQuestionId());
        textView.setTextSize(18);
        tableRow1.addView(textView);
        layoutTable.addView(tableRow1);

        TableRow tableRow2 = new TableRow(this);
        tableRow2.setTag("tr2" + question.getQuestionId());
        RadioGroup radioGroup = new RadioGroup(this);
        radioGroup.setId(Integer.parseInt(question.getQuestionId()));
        radioGroup.setTag("radio" + question.getQuestionId());
        for (int i = 0; i < options.size(); i++) {
            RadioButton radioButton = new RadioButton(this);
            radioButton.setText(options.get(i).getOptionDesc());
            radioButton.setId(Integer.parseInt(options.get(i).getOptionId()));
            radioGroup.addView(radioButton);
        }
        tableRow2.addView(radioGroup);
        layoutTable.addView(tableRow2);

        TableRow tableRow3 = new TableRow(this);
        tableRow3.setTag("tr3" + question.getQuestionId());
        ImageView iView3 = new ImageView(this);
        iView3.setImageResource(R.drawable.dividers);
        tableRow3.addView(iView3);
        layoutTable.addView(tableRow3);
    }

    /**
     * Adds the Submit button as the table's last row; a tap clears the old error text and runs
     * submitSurvey.
     */
    public void addSubmitButton(TableLayout layoutTable) {
        TableRow trMsg = new TableRow(this);
        trMsg.setTag("trSubmit1");
        trMsg.setPadding(5, 5, 5, 0);
        Button btnSubmit = new Button(this);
        btnSubmit.setText("Submit");
        btnSubmit.setTextColor(Color.WHITE);
        btnSubmit.setId(0);
        btnSubmit.setBackground(getDrawable(R.drawable.ripple));
        btnSubmit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        btnSubmit.setTypeface(null, Typeface.BOLD);
        btnSubmit.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT, 0.5f));
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TableRow errorMsgRow = (TableRow) layoutTable.findViewWithTag("trErrorMsg");
                errorMsgRow.removeAllViews();
                submitSurvey();
            }
        });
        trMsg.addView(btnSubmit);
        layoutTable.addView(trMsg);
    }

    /**
     * Builds a label row and an upper-case single-line field whose view id is the question id.
     * setFilters replaces the field's filters, so AllCaps is the only one.
     */
    public void addTextQuestion(LPGSurveyQuestions question, List<LPGSurveyOptions> options, TableLayout layoutTable, String defaultInputType) {
        TableRow tableRow1 = new TableRow(this);
        tableRow1.setTag("tr1" + question.getQuestionId());
        TextView textView = new TextView(this);
        textView.setText(question.getQuestionDesc());
        textView.setTextSize(18);
        tableRow1.addView(textView);
        layoutTable.addView(tableRow1);

        TableRow tableRow2 = new TableRow(this);
        tableRow2.setTag("tr2" + question.getQuestionId());
        AppCompatEditText editText = new AppCompatEditText(this, null);
        editText.setId(Integer.parseInt(question.getQuestionId()));
        editText.setSingleLine();
        editText.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Question 10 is prefilled from the consumer number looked up on this screen and locked.
        if (question.getQuestionId().equals("10")) {
            editText.setText(consumerNo);
            editText.setEnabled(false);
        }
        // Question 30 is prefilled from defaultAnswer, and locked only when that holds an answer,
        // so an empty one is left for the user to fill in.
        if (question.getQuestionId().equals("30")) {
            editText.setText(defaultAnswer);
            editText.setEnabled(defaultAnswer.isEmpty());
        }
        if (defaultInputType.equalsIgnoreCase(getString(R.string.INPUT_PASSWORD))) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        tableRow2.addView(editText);
        layoutTable.addView(tableRow2);
        editText.setTag("edtText" + question.getQuestionId());
    }

    /**
     * Returns the same content uri on each call, so launchCamera and onActivityResult refer to one
     * file. FileProvider throws IllegalArgumentException if the authority or path isn't configured
     * for it.
     */
    public Uri getImageUri() {
        File path = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return FileProvider.getUriForFile(this, "androidx.multidex.provider", new File(path, TEMP_IMAGE_NAME));

    }

    /**
     * Dispatches each question to the builder for its type, in array order; a type matching none
     * of them gets no rows and so no answer. The submit button is added last, after all questions.
     */
    public void buildQuestions(String categoryCode) {

        for (LPGSurveyQuestions question : questions) {

            answeredIds.add(question.getQuestionId());
            List<LPGSurveyOptions> options = question.getQuestionOptions();
            currentType = question.getTypeOfQuestion();

            if (currentType.equals(getString(R.string.INPUT_RADIO))) {
                addRadioQuestion(question, options, questionsTable);
            } else if (currentType.equals(getString(R.string.INPUT_DROPDOWN))) {
                addDropdownQuestion(question, options, questionsTable);
            } else if (currentType.equals(getString(R.string.INPUT_TEXT))) {
                addTextQuestion(question, options, questionsTable, defaultInputType);
            } else if (currentType.equals(getString(R.string.INPUT_NUMBER))) {
                addNumberQuestion(question, options, questionsTable, defaultInputType);
            } else if (currentType.equals(getString(R.string.INPUT_FILE))) {
                addFileQuestion(question, options, questionsTable);
            } else if (currentType.equals(getString(R.string.INPUT_DATE))) {
                addDateQuestion(question, options, questionsTable);
            } else if (currentType.equals(getString(R.string.INPUT_CHECKBOX))) {
                addCheckBoxQuestion(question, options, questionsTable);
            }
        }
        addSubmitButton(questionsTable);
    }

    /**
     * Inserts a copy into the shared image gallery. The longer side is scaled to 1000, keeping the
     * aspect ratio.
     */
    public Uri saveBitmapToMediaStore(Context context, Bitmap bitmap) {
        // Scale the bitmap and save it to the media store
        Bitmap scaledBitmap = scaleBitmap(bitmap, 1000);

        // insertImage returns null when the insert fails, and Uri.parse(null) then throws, which
        // onActivityResult catches and logs before the image is shown.
        String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), scaledBitmap, "Title", null);
        return Uri.parse(path);
    }

    /**
     * Reads the DATA column of the first row for the uri; returns an empty string when no resolver
     * or cursor is available.
     */
    public String getRealPathFromUri(Uri contentUri) {
        String imagePath = "";
        if (getContentResolver() != null) {
            Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                imagePath = cursor.getString(idx);
                cursor.close();
            }
        }
        return imagePath;
    }

    /**
     * Scales so the longer side equals maxSize, keeping the ratio. For 4000 by 3000 and maxSize
     * 1000, width becomes 1000 and height (int)(1000f * 3000 / 4000) = 750; a square gets maxSize
     * on both sides. Smaller images are enlarged the same way, and filtering is off.
     */
    public Bitmap scaleBitmap(Bitmap bitmap, int maxSize) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        int scaledHeight, scaledWidth;
        if (height > width) {
            scaledHeight = maxSize;
            scaledWidth = (int) ((float) maxSize * width / height);
        } else if (width > height) {
            scaledWidth = maxSize;
            scaledHeight = (int) ((float) maxSize * height / width);
        } else {
            scaledHeight = maxSize;
            scaledWidth = maxSize;
        }
        bitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, false);
        return bitmap;
    }

    /**
     * For a successful capture, reads the temp file, scales it to 1200 on its longer side, saves a
     * gallery copy scaled further to 1000, shows the 1200 version in the image view of the
     * question in imageIndex and records the gallery path. For a 4000 by 3000 photo that is 1200
     * by 900 on screen and 1000 by 750 in the gallery.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK) {
            Uri imageUri = getImageUri();
            Bitmap capturedBitmap = null;
            Uri bitmapUri = null;
            try {
                capturedBitmap = scaleBitmap(MediaStore.Images.Media.getBitmap(this.getContentResolver(), imageUri), 1200);
                bitmapUri = saveBitmapToMediaStore(this.getApplicationContext(), capturedBitmap);
                // The view is looked up by the same parsed-id tag that addFileQuestion set.
                ImageView imageView = (ImageView) questionsTable.findViewWithTag("imgView" + imageIndex);

                if (capturedBitmap != null) {
                    // Display the captured image
                    imageView.setImageBitmap(capturedBitmap);


                    // Compress bitmap to byte array
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    capturedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);

                    imagePaths.put(imageIndex, getRealPathFromUri(bitmapUri));

                }
            } catch (NullPointerException e) {
                Log.v("Null pointer Exception:", ErrorLogger.errorMessage("## Error : ", e));
            } catch (IllegalStateException e) {
                Log.v("Illegal State Exception:", ErrorLogger.errorMessage("## Error : ", e));
            } catch (SecurityException e) {
                Log.v("Security Exception:", ErrorLogger.errorMessage("## Error : ", e));
            } catch (Exception e) {
                Log.v("## General Exception", ErrorLogger.errorMessage("## Error : ", e));
            }

            lastImageView.setFocusable(true);
        }
    }

    /**
     * Applies the saved language (en by default) before super.onCreate and the layout, then wires
     * the toolbar, the consumer number field, the details button, the scroll view and the back
     * handling.
     */
    @SuppressLint("WrongViewCast")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        SharedPreferences appPreferences = getSharedPreferences("AppPreferences", MODE_PRIVATE);
        String language = appPreferences.getString("language", "en");

        LocaleHelper.setLocale(this, language);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey_pmgky);
        WindowCompat.setDecorFitsSystemWindows(getWindow(), true);

        Toolbar toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(this.getResources().getString(R.string.survey));
            Drawable upArrow = AppCompatResources.getDrawable(this, R.drawable.back_arrow);
            if (upArrow != null) {
                upArrow.setTint(ContextCompat.getColor(this, android.R.color.white));
                getSupportActionBar().setHomeAsUpIndicator(upArrow);
            }
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new ActivityClickListener(this, 1));
        consumerNo = getIntent().getStringExtra("ConsumerNo");
        questionsTable = findViewById(R.id.tblQuestions);
        TableRow tableRow = new TableRow(this);
        questionsTable.addView(tableRow);


        // The app's preference file supplies the dealer code here and the mobile number, token and
        // district code for the requests.
        preferences = this.getApplicationContext().getSharedPreferences(
                this.getString(R.string.preference_file_name), Context.MODE_PRIVATE);
        consumerNoInput = findViewById(R.id.etDBCConsumerNo);
        customerCode = preferences.getString(this.getString(R.string.saved_customer_code), null);
        getDetailsButton = findViewById(R.id.btnGetConsumerDtls);
        consumerNoInput.setText(consumerNo);
        showKeyboardOnFocus(consumerNoInput);
        getDetailsButton.setClickable(true);
        // Each tap hides the consumer card, empties the table and adds the hidden error row that
        // the submit path relies on, then asks for a location and checks the consumer number. An
        // empty number shows a toast, offline shows the internet alert, fewer than 6 characters
        // shows the survey list alert, and anything else starts the lookup.
        getDetailsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CardView cardView = findViewById(R.id.DBCCustomOption);
                cardView.setVisibility(View.GONE);
                questionsTable = findViewById(R.id.tblQuestions);
                questionsTable.removeAllViews();

                TableRow tableRow = new TableRow(PMGKYConsumerSurvey.this);
                TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT, 2);
                tableRow.setTag("trErrorMsg");
                tableRow.setLayoutParams(params);
                tableRow.setVisibility(View.GONE);
                questionsTable.addView(tableRow);

                if (ContextCompat.checkSelfPermission(PMGKYConsumerSurvey.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    FusedLocationProviderClient fusedLocationProviderClient =
                            LocationServices.getFusedLocationProviderClient(PMGKYConsumerSurvey.this);
                    // The location arrives asynchronously and may be null when the device has no
                    // recent fix, in which case latitude and longitude keep their earlier values.
                    fusedLocationProviderClient.getLastLocation()
                            .addOnSuccessListener(new OnSuccessListener<Location>() {
                                @Override
                                public void onSuccess(Location location) {
                                    if (location != null) {
                                        latitude = location.getLatitude();
                                        longitude = location.getLongitude();
                                    }
                                }
                            }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            ErrorLogger.logError("## Error : ", e, "Exception:");
                        }
                    });
                } else {
                    // Request for the permission
                    requestLocationPermission();
                }

                consumerNo = consumerNoInput.getText().toString();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                if (!(consumerNo.equals(""))) {
                    if (ConnectivityReceiver.isOnline(getApplicationContext())) {
                        // Counts characters, not digits: "12345" shows the alert and "123456"
                        // starts the lookup.
                        if (consumerNo.length() < 6) {
                            showSurveyListAlert("Please enter 6 digit Consumer Code", "Alert");
                        } else {
                            fetchConsumerDetails();
                        }
                    } else {
                        showInternetAlert();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Invalid Consumer Code", Toast.LENGTH_LONG).show();
                }

            }
        });

        scrollView = (ScrollView) findViewById(R.id.scrollView);
        // Letting the scroll view take focus on touch means a tap outside a field takes focus away
        // from it, which fires the date field's format check.
        scrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        scrollView.setFocusable(true);
        scrollView.setFocusableInTouchMode(true);
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocusFromTouch();
                return false;
            }
        });
        // Back opens the consumer list and finishes this screen, so the survey state on screen is
        // left behind.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                Intent intent = new Intent(PMGKYConsumerSurvey.this, ServeyCunsumersListActivity.class);
                PMGKYConsumerSurvey.this.startActivity(intent);
                PMGKYConsumerSurvey.this.finish();

            }
        });
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * The toolbar home button goes through the same dispatcher, reaching the back callback above.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            getOnBackPressedDispatcher().onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
