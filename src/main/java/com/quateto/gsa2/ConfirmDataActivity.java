/*
 * Shows a read-only summary of survey answers passed in through the launching Intent and saves
 * them locally on submit. Each answer becomes one table row holding the question text and either
 * the typed answer or a photo loaded from its stored file path. onCreate reads the serialized
 * answer list and the dealer, district, village, family TIN and creator values, builds the table
 * through populateQuestions, and starts an asynchronous last-known-location lookup that fills the
 * static coordinates. The submit handler appends latitude, longitude and family TIN as extra
 * answers and hands the whole list to SurveyDatabase.saveAnswers. When that returns 1 it deletes
 * the image files whose bytes were read, then shows a dialog whose OK button opens
 * BottomNavigationActivity and closes this screen.
 */
package com.quateto.gsa2;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.quateto.gsa2.bottomnavigation.BottomNavigationActivity;
import com.quateto.gsa2.model.LpgSurveyAnswerDetails;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ConfirmDataActivity extends AppCompatActivity {

    RelativeLayout activityLayout;
    TableLayout questionsTable;
    SurveyDatabase dbHelper;
    /**
     * Static, so the coordinates outlive this activity instance. They start null and change only
     * when a location lookup returns a non-null fix, so a submit made before that records whatever
     * an earlier fix left, or the text "null".
     */
    private static Double latitude;
    private static Double longitude;
    /**
     * Resolved inside the populateQuestions loop to either English or Hindi and reused by the
     * submit handler for category lookups. With an empty answer list it is still null when submit
     * runs.
     */
    private String locale;
    /**
     * dealerCode through createdBy are copied from Intent extras in onCreate after
     * populateQuestions has run. The submit handler reads them only when tapped, after onCreate
     * has finished.
     */
    private String dealerCode;
    private String districtCode;
    private String villageCode;
    private String familyTin;
    private String createdBy;
    /**
     * These four lists are used only to be passed back to BottomNavigationActivity from the dialog
     * in showAlert.
     */
    ArrayList<String> villageNames;
    ArrayList<String> villageCodes;
    ArrayList<String> districtCodes;
    ArrayList<String> stateCodes;
    /**
     * Paths whose image bytes were read successfully into their answer. After a successful save
     * only these files are deleted, so a photo that could not be read stays on disk.
     */
    private final List<String> readImagePaths = new ArrayList<>();

    private static Double getLatitude() {
        return latitude;
    }

    private static Double getLongitude() {
        return longitude;
    }

    private static void setLatitude(Double latitude) {
        ConfirmDataActivity.latitude = latitude;
    }

    private static void setLongitude(Double longitude) {
        ConfirmDataActivity.longitude = longitude;
    }

    /**
     * Adds one TableRow per answer, in list order, to the layout table and then wires the submit
     * button. answersList is the same list the click handler later extends and saves, so image
     * bytes attached here travel with the save.
     */
    private void populateQuestions(List<LpgSurveyAnswerDetails> answersList) {
        questionsTable = findViewById(R.id.tblQuestions);
        int totalRows = answersList.size();
        // Zero width with weight 1, in a row whose weight sum is 2, splits each row into two equal
        // halves for question and answer.
        TableRow.LayoutParams lp = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1f);
        for (int i = 0; i < totalRows; i++) {
            TableRow row = new TableRow(this);
            row.setWeightSum(2);
            row.setPadding(5, 5, 5, 0);
            LpgSurveyAnswerDetails lpgAnswerDetails = answersList.get(i);
            int questionId = Integer.parseInt(lpgAnswerDetails.getQuestionId());

            // Questions are shown in Hindi unless the saved locale is empty or English
            SharedPreferences sharedPreferencesLanguage = getApplicationContext().getSharedPreferences(getString(R.string.preference_file_name), MODE_PRIVATE);
            locale = sharedPreferencesLanguage.getString("locale", null);
            if (locale == null || locale.trim().equals("") || locale.equalsIgnoreCase("English")) {
                locale = "English";
            } else {
                locale = "Hindi";
            }
            // A question id that is not an integer makes parseInt throw NumberFormatException,
            // which is not caught in this method.
            String questionDesc = dbHelper.getQuestion(Integer.parseInt(lpgAnswerDetails.getQuestionId()), locale).getQuestionDesc();
            // For photo answers the option id holds a file path rather than answer text.
            if (lpgAnswerDetails.getOptionFieldType().equals(getString(R.string.INPUT_FILE))) {
                TextView questionLabelview = new TextView(ConfirmDataActivity.this);
                questionLabelview.setText(questionDesc);
                questionLabelview.setLayoutParams(lp);
                questionLabelview.setTextSize(18);
                row.addView(questionLabelview);
                ImageView imageView = new ImageView(ConfirmDataActivity.this);
                File imgFile = new File(lpgAnswerDetails.getOptionId());
                // A missing file leaves the ImageView empty, but the row is still added so the
                // question label still shows.
                if (imgFile.exists()) {
                    Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                    imageView.setImageBitmap(myBitmap);
                    imageView.setLayoutParams(lp);
                    try {
                        File file = new File(lpgAnswerDetails.getOptionId());
                        byte[] bytes = new byte[(int) file.length()];
                        // Files.readAllBytes loads the whole file into memory. The bytes are
                        // stored on the answer so the image content travels in the list later
                        // passed to saveAnswers.
                        bytes = java.nio.file.Files.readAllBytes(file.toPath());
                        lpgAnswerDetails.setImage(bytes);
                        // Recorded only after the read succeeds; any exception skips this, which
                        // later keeps the file from being deleted.
                        readImagePaths.add(lpgAnswerDetails.getOptionId());

                    } catch (NullPointerException e) {
                        // Each failure is only logged at verbose level, and the loop carries on
                        // with the next answer.
                        Log.v("Null pointer Exception:", "## Error : " + Log.getStackTraceString(e));

                    } catch (IllegalStateException IE) {
                        Log.v("Illegal State Exception:", "## Error : " + Log.getStackTraceString(IE));

                    } catch (SecurityException SE) {
                        Log.v("Security Exception:", "## Error : " + Log.getStackTraceString(SE));

                    } catch (Exception ex) {
                        Log.v("## General Exception", "## Error : " + Log.getStackTraceString(ex));
                    }
                }
                imageView.setLayoutParams(lp);

                row.addView(imageView);
                View bar = new View(ConfirmDataActivity.this);
                // A 5-pixel grey divider is added as a third child of the same row, after the
                // question and answer cells.
                bar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 5));
                bar.setBackgroundColor(Color.parseColor("#B3B3B3"));
                row.addView(bar);
            } else {
                TextView questionLabel1view = new TextView(ConfirmDataActivity.this);
                questionLabel1view.setText(questionDesc);
                questionLabel1view.setTextSize(18);
                questionLabel1view.setLayoutParams(lp);
                row.addView(questionLabel1view);
                TextView answerLabelview = new TextView(ConfirmDataActivity.this);
                // For non-photo answers the option id is shown as the answer text exactly as
                // stored.
                answerLabelview.setText(lpgAnswerDetails.getOptionId());
                answerLabelview.setTextSize(14);
                answerLabelview.setTextColor(Color.BLACK);
                answerLabelview.setLayoutParams(lp);
                answerLabelview.setGravity(Gravity.START);
                row.addView(answerLabelview);
                View bar1 = new View(ConfirmDataActivity.this);
                bar1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 5));
                bar1.setBackgroundColor(Color.parseColor("#B3B3B3"));
                row.addView(bar1);
            }

            questionsTable.addView(row);
        }
        Button submitBtn = findViewById(R.id.submitBtn);
        submitBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        submitBtn.setOnClickListener(new View.OnClickListener() {
            // Per-listener flag that blocks repeat taps. It is never reset, so after a save
            // returning 0 or any other code further taps do nothing.
            boolean submitted = false;

            @Override
            public void onClick(View v) {

                if (!submitted) {
                    submitted = true;

                    // A fresh SurveyDatabase replaces the one created in onCreate before saving.
                    dbHelper = new SurveyDatabase(getApplicationContext());
                    Date currentTimestamp = new Date();
                    // Local time in 24-hour form; all three extra answers share this same
                    // created-on value.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String strDate = sdf.format(currentTimestamp);
                    // Question ids for the extra answers are looked up by category in the current
                    // locale. When no rows were shown, locale is still null here.
                    String latQuestionId = dbHelper.getQuestionIdsByCategory("LATITUDE", locale);
                    String longQuestionId = dbHelper.getQuestionIdsByCategory("LONGITUDE", locale);
                    String hiddenTin = dbHelper.getQuestionIdsByCategory("HIDDEN_FAMILYTIN", locale);
                    // Location and family TIN are stored as extra answers
                    LpgSurveyAnswerDetails latlpgAnswerDetails = new LpgSurveyAnswerDetails();
                    latlpgAnswerDetails.setSurveyId("1");
                    latlpgAnswerDetails.setConsumerId("");
                    latlpgAnswerDetails.setVillageCode(villageCode);
                    latlpgAnswerDetails.setDistrictCode(districtCode);
                    latlpgAnswerDetails.setDealerCode(dealerCode);
                    latlpgAnswerDetails.setQuestionId(latQuestionId);
                    // String.valueOf on a null Double gives the text "null", which is what gets
                    // stored when no location fix has arrived.
                    latlpgAnswerDetails.setOptionId(String.valueOf(getLatitude()));
                    latlpgAnswerDetails.setOptionFieldType(getString(R.string.INPUT_TEXT));
                    latlpgAnswerDetails.setCreatedBy(createdBy);
                    latlpgAnswerDetails.setCreatedOn(strDate);

                    LpgSurveyAnswerDetails longlpgAnswerDetails = new LpgSurveyAnswerDetails();
                    longlpgAnswerDetails.setSurveyId("1");
                    longlpgAnswerDetails.setConsumerId("");
                    longlpgAnswerDetails.setVillageCode(villageCode);
                    longlpgAnswerDetails.setDistrictCode(districtCode);
                    longlpgAnswerDetails.setDealerCode(dealerCode);
                    longlpgAnswerDetails.setQuestionId(longQuestionId);
                    longlpgAnswerDetails.setOptionId(String.valueOf(getLongitude()));
                    longlpgAnswerDetails.setOptionFieldType(getString(R.string.INPUT_TEXT));
                    longlpgAnswerDetails.setCreatedBy(createdBy);
                    longlpgAnswerDetails.setCreatedOn(strDate);

                    LpgSurveyAnswerDetails tinDetails = new LpgSurveyAnswerDetails();
                    tinDetails.setSurveyId("1");
                    tinDetails.setConsumerId("");
                    tinDetails.setVillageCode(villageCode);
                    tinDetails.setDistrictCode(districtCode);
                    tinDetails.setDealerCode(dealerCode);
                    tinDetails.setQuestionId(hiddenTin);
                    tinDetails.setOptionId(familyTin);
                    tinDetails.setOptionFieldType(getString(R.string.INPUT_TEXT));
                    tinDetails.setCreatedBy(createdBy);
                    tinDetails.setCreatedOn(strDate);

                    // The three extras are appended after the existing answers in the same list
                    // the table was built from.
                    answersList.add(latlpgAnswerDetails);
                    answersList.add(longlpgAnswerDetails);
                    answersList.add(tinDetails);

                    // Only return codes 1 and 0 produce a dialog. Any other value leaves the
                    // screen as it is, with the button disabled by the flag.
                    int returnCode = dbHelper.saveAnswers(answersList, dealerCode, districtCode, villageCode);
                    if (returnCode == 1) {
                        for (int j = 0; j < answersList.size(); j++) {
                            // Photo answers are matched here by the literal type "File", ignoring
                            // case.
                            if (answersList.get(j).getOptionFieldType().equalsIgnoreCase("File")) {
                                try {
                                    // A null path or an image whose bytes were not read is skipped;
                                    // a failed delete is neither reported nor retried.
                                    if (answersList.get(j).getOptionId() != null && readImagePaths.contains(answersList.get(j).getOptionId())) {
                                        File file = new File(answersList.get(j).getOptionId());
                                        file.delete();
                                    }
                                } catch (NullPointerException e) {
                                    Log.v("Null pointer Exception:", "## Error : " + Log.getStackTraceString(e));

                                } catch (IllegalStateException IE) {
                                    Log.v("Illegal State Exception:", "## Error : " + Log.getStackTraceString(IE));

                                } catch (SecurityException SE) {
                                    Log.v("Security Exception:", "## Error : " + Log.getStackTraceString(SE));

                                } catch (Exception ex) {
                                    Log.v("## General Exception", "## Error : " + Log.getStackTraceString(ex));
                                }
                            }
                        }
                        // Both the success and error dialogs lead to the same navigation on OK.
                        showAlert("Data saved in mobile. \nPlease Sync it once you have good data connection", "Success");
                    } else if (returnCode == 0) {
                        showAlert("Error saving in mobile", "Error");
                    }
                }
            }
        });
    }

    /**
     * Routes toolbar navigation through the back dispatcher, which reaches the callback registered
     * in onCreate and finishes the activity.
     */
    void goBack(View view) {
        getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * The dialog is non-cancelable, so the user must press OK. OK starts BottomNavigationActivity
     * with the dealer, district and list values received in onCreate, then finishes this activity
     * so back does not return here.
     */
    private void showAlert(String message, String title) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setMessage(message).setCancelable(false)
                .setNegativeButton("OK", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent = new Intent(ConfirmDataActivity.this, BottomNavigationActivity.class);
                        // The dealer code read from the "loginId" extra is passed on under
                        // "DistributorCode".
                        intent.putExtra("DistributorCode", dealerCode);
                        intent.putExtra("districtCode", districtCode);
                        intent.putStringArrayListExtra("villageCode", villageCodes);
                        intent.putStringArrayListExtra("villageName", villageNames);
                        intent.putStringArrayListExtra("districtCode", districtCodes);
                        intent.putStringArrayListExtra("stateCode", stateCodes);
                        startActivity(intent);
                        finish();
                    }
                });

        AlertDialog alert = dialogBuilder.create();
        alert.setTitle(title);
        alert.setIcon(android.R.drawable.ic_dialog_alert);

        alert.show();

    }

    @Override
    @SuppressLint("WrongViewCast")
    public void onCreate(Bundle savedInstanceState) {
        // The language is applied before super.onCreate and setContentView so inflated layouts and
        // strings use it; it defaults to en when nothing is stored. This preference is separate
        // from the "locale" key read in populateQuestions, which picks the question text.
        SharedPreferences languagePrefs = getSharedPreferences("AppPreferences", MODE_PRIVATE);
        String language = languagePrefs.getString("language", "en");

        app.util.LocaleHelper.setLocale(this, language);

        super.onCreate(savedInstanceState);
        dbHelper = new SurveyDatabase(this);
        setContentView(R.layout.activity_confirm_data);
        androidx.core.view.WindowCompat.setDecorFitsSystemWindows(getWindow(), true);
        Intent getAnswersIntent = getIntent();
        Bundle b = getAnswersIntent.getBundleExtra("BUNDLE");
        // The answers arrive as a Serializable list inside the "BUNDLE" extra. A missing bundle
        // leaves b null, and calling getSerializable on it throws NullPointerException.
        List<LpgSurveyAnswerDetails> answersList = (List<LpgSurveyAnswerDetails>) b.getSerializable("ANSWERDETAILSLIST");
        // Rows are built before the Intent string extras below are read; the submit handler uses
        // those fields only when tapped.
        populateQuestions(answersList);

        activityLayout = findViewById(R.id.activity_confirm);

        Toolbar toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(Html.fromHtml("<small>&nbsp;&nbsp;&nbsp;" + getText(R.string.app_name) + "</small>"));
            Drawable upArrow = androidx.appcompat.content.res.AppCompatResources.getDrawable(this, R.drawable.back_arrow);
            if (upArrow != null) {
                upArrow.setTint(ContextCompat.getColor(this, android.R.color.white));
                getSupportActionBar().setHomeAsUpIndicator(upArrow);
            }
        }

        // Back presses finish the activity directly, without saving.
        getOnBackPressedDispatcher().addCallback(this, new androidx.activity.OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                ConfirmDataActivity.this.finish();
            }
        });

        toolbar.setNavigationOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                ConfirmDataActivity.this.goBack(v);
            }
        });
        dealerCode = getAnswersIntent.getStringExtra("loginId");
        districtCode = getAnswersIntent.getStringExtra("districtCode");
        villageCode = getAnswersIntent.getStringExtra("villageCode");
        familyTin = getAnswersIntent.getStringExtra("familyTin");
        createdBy = getAnswersIntent.getStringExtra("createdBy");
        villageNames = getAnswersIntent.getStringArrayListExtra("lstVillages");
        villageCodes = getAnswersIntent.getStringArrayListExtra("lstVillageCodes");
        districtCodes = getAnswersIntent.getStringArrayListExtra("lstdistrictCode");
        stateCodes = getAnswersIntent.getStringArrayListExtra("lststateCode");
        // Without fine location permission no lookup is made, and the static coordinates keep
        // their current values.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            FusedLocationProviderClient fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
            // getLastLocation returns a cached fix, which can be null. The result arrives
            // asynchronously, possibly after the user has already submitted.
            @SuppressLint("MissingPermission") Task<Location> locationTask = fusedLocationClient.getLastLocation();
            locationTask.addOnSuccessListener(new OnSuccessListener<Location>() {
                @Override
                public void onSuccess(Location location) {
                    if (location != null) {
                        ConfirmDataActivity.setLatitude(location.getLatitude());
                        ConfirmDataActivity.setLongitude(location.getLongitude());
                    }
                }
            });
            locationTask.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception location) {
                    // A failed lookup is only logged, and the coordinates stay unchanged.
                    Log.v("Exception:", "## Error : " + Log.getStackTraceString(location));
                }
            });
        }

    }

    //Implementation of Toolbar
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home (up) item finishes the activity; other items go to the default handling.
        switch (item.getItemId())
        {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
