package com.quateto.gsa2;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.util.LocaleHelper;

/**
 * Collects the applicant's name, birth date, gender, address and contact details for a new
 * connection. It validates them and passes them as intent extras to
 * NewConnectionGiveItUpSectionActivity. The "type" extra decides requestType and whether the
 * organization row is shown.
 */
public class NewConnectionPersonalDetailsActivity extends androidx.appcompat.app.AppCompatActivity implements AdapterView.OnItemSelectedListener{
    Button nextButton ;
    EditText dateOfBirthField ;
    RelativeLayout dateOfBirthLayout ;
    Spinner titleSpinner ;
    Spinner genderSpinner ;
    EditText firstNameField ;
    EditText middleNameField ;
    EditText lastNameField ;
    EditText houseNumberField ;
    EditText buildingField ;
    EditText streetField ;
    EditText landmarkField ;
    EditText cityField ;
    EditText districtField ;
    EditText pinCodeField ;
    EditText mobileField ;

    EditText emailField ;
    EditText organizationField ;
    TextView emailAsteriskText ;
    TextView emailNoAsteriskText ;
    TextView organizationText ;
    TextView titleText ;

    /**
     * This holds the picked birth date and starts at the current time.
     */
    final Calendar calendar = Calendar.getInstance();

    /**
     * Index 0 of each array is a placeholder that validateForm rejects. The title listener relies
     * on the gender order, with Male at 1 and Female at 2.
     */
    String [] titleOptions = {"Select Title","Mr","Mrs","Ms"} ;
    String [] genderOptions={"Select Gender","Male","Female"} ;

    boolean validationPassed = false ;
    boolean emailValid = false ;
    static boolean pinCodeChecked ;

    String selectedTitle = "" ;
    String selectedGender = "" ;


    private String savedCustomerCode ;

    /**
     * savedMobileNo: It will take from shared preference
     */
    private String savedMobileNo ;


    private String savedId ;


    private String connectionType ="";
    private String requestType = "";

    private static Double pendingAmountA ;


    private static Double pendingAmountB ;

    private final String emptyValueA = "" ;

    private final String emptyValueB = "" ;

    private String unusedTextA = "" ;
    private String unusedTextB = "" ;

    public  static boolean isValidPinCode(String pinCodeMode){
        // The pattern wants a first digit 1-9, two more digits, an optional single whitespace and
        // then three digits. "400001" and "400 001" match, but "040001" does not. The pattern is
        // compiled again on every call.
        final  Pattern PINCODE_PATTERN = Pattern.compile("^[1-9]{1}[0-9]{2}\\s{0,1}[0-9]{3}$");

        if(pinCodeMode==null){
            return false;
        } else {
            Matcher matcherPin = PINCODE_PATTERN.matcher(pinCodeMode);
            // This is set on any non-null input, whether or not it matches. It is static, so once
            // any check has run it stays true across instances.
            pinCodeChecked = true;
            return matcherPin.matches();
        }
    }

    private void goBack(View view){
        getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * DatePicker months are zero-based like Calendar.MONTH, so the value is stored unchanged and
     * March arrives as 2.
     */
    private void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        updateBirthDateField();
    }

    /**
     * The dialog opens on the last picked date, or on today before any pick, because it reads the
     * shared calendar.
     */
    private void showDatePickerDialog(DatePickerDialog.OnDateSetListener dateSetListener, View view) {
        new DatePickerDialog(
                NewConnectionPersonalDetailsActivity.this, dateSetListener,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * All three branches open NewConnectionGiveItUpSectionActivity with the same extra keys. They
     * differ only in how firstName is built.
     */
    private void submitForm(View view) {
        validationPassed = validateForm();

        if (validationPassed) {
            if (requestType.equals("FTL")) {
                Intent intent;
                // An empty email is allowed, but a non-empty one must match Patterns.EMAIL_ADDRESS
                // or no screen is opened. emailValid is read right after validateEmail sets it, so
                // it always reflects the current text here.
                if (emailField.length() != 0) {
                    validateEmail(emailField);
                    if (emailValid) {
                        intent = new Intent(NewConnectionPersonalDetailsActivity.this, NewConnectionGiveItUpSectionActivity.class);
                    } else {
                        Toast.makeText(this, "Enter valid Email address !", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else {
                    intent = new Intent(NewConnectionPersonalDetailsActivity.this, NewConnectionGiveItUpSectionActivity.class);
                }

                intent.putExtra("title", selectedTitle);
                String firstName = firstNameField.getText().toString();
                intent.putExtra("firstName", firstName);
                String middleName = middleNameField.getText().toString();
                intent.putExtra("middleName", middleName);
                String lastName = lastNameField.getText().toString();
                intent.putExtra("lastName", lastName);
                String birthDate = dateOfBirthField.getText().toString();
                intent.putExtra("birth", birthDate);
                intent.putExtra("gender", selectedGender);
                String houseNumber = houseNumberField.getText().toString();
                intent.putExtra("houseNumber", houseNumber);
                String buildingNumber = buildingField.getText().toString();
                intent.putExtra("buildingNumber", buildingNumber);
                String streetName = streetField.getText().toString();
                intent.putExtra("streetName", streetName);
                String landmark = landmarkField.getText().toString();
                intent.putExtra("landMark", landmark);
                String city = cityField.getText().toString();
                intent.putExtra("city", city);
                String district = districtField.getText().toString();
                intent.putExtra("district", district);
                // state is always sent empty, and so is dealerCode below, whatever the request
                // type.
                intent.putExtra("state", "");
                String pinCode = pinCodeField.getText().toString();
                intent.putExtra("pincode", pinCode);
                String email = emailField.getText().toString();
                intent.putExtra("email", email);
                String mobileNo = mobileField.getText().toString();
                intent.putExtra("mobileNumber", mobileNo);

                // Passing request type and connection type and dealer code
                intent.putExtra("requestType", requestType);
                intent.putExtra("connectionType", connectionType);
                intent.putExtra("dealerCode", "");
                startActivity(intent);
            }else if(requestType.equals("ND")){
                Intent intent ;
                if(emailField.length()!=0){
                    validateEmail(emailField);
                    if(emailValid)
                        intent = new Intent(NewConnectionPersonalDetailsActivity.this, NewConnectionGiveItUpSectionActivity.class);
                    else {
                        Toast.makeText(this, "Enter valid Email address !", Toast.LENGTH_SHORT).show();
                        return ;
                    }
                }else {
                    intent = new Intent(NewConnectionPersonalDetailsActivity.this, NewConnectionGiveItUpSectionActivity.class);
                }

                intent.putExtra("title", selectedTitle) ;
                // For ND requests the organization name and first name travel in one extra joined
                // by "~", so "OrgName" and "First" become "OrgName~First". Every other request
                // type sends the first name alone.
                String firstName = organizationField.getText().toString()+"~"+firstNameField.getText().toString();
                intent.putExtra("firstName", firstName);
                String middleName = middleNameField.getText().toString();
                intent.putExtra("middleName", middleName);
                String lastName = lastNameField.getText().toString();
                intent.putExtra("lastName", lastName);
                String birthDate = dateOfBirthField.getText().toString();
                intent.putExtra("birth", birthDate);
                intent.putExtra("gender", selectedGender);
                String houseNumber = houseNumberField.getText().toString();
                intent.putExtra("houseNumber", houseNumber);
                String buildingNumber = buildingField.getText().toString();
                intent.putExtra("buildingNumber", buildingNumber);
                String streetName = streetField.getText().toString();
                intent.putExtra("streetName", streetName);
                String landmark = landmarkField.getText().toString();
                intent.putExtra("landMark", landmark);
                String city = cityField.getText().toString();
                intent.putExtra("city", city);
                String district = districtField.getText().toString();
                intent.putExtra("district", district);
                intent.putExtra("state", "");
                String pinCode = pinCodeField.getText().toString();
                intent.putExtra("pincode", pinCode);
                String email = emailField.getText().toString();
                intent.putExtra("email", email);
                String mobileNo = mobileField.getText().toString();
                intent.putExtra("mobileNumber", mobileNo);

                // Passing request type and connection type and dealer code
                intent.putExtra("requestType", requestType);
                intent.putExtra("connectionType", connectionType);
                intent.putExtra("dealerCode", "");
                startActivity(intent);
            }
            else{
                Intent intent ;
                if(emailField.length()!=0){
                    validateEmail(emailField);
                    if(emailValid)
                        intent = new Intent(NewConnectionPersonalDetailsActivity.this, NewConnectionGiveItUpSectionActivity.class);
                    else {
                        Toast.makeText(this, "Enter valid Email address !", Toast.LENGTH_SHORT).show();
                        return ;
                    }
                }else {
                    intent = new Intent(NewConnectionPersonalDetailsActivity.this, NewConnectionGiveItUpSectionActivity.class);
                }

                intent.putExtra("title", selectedTitle) ;
                String firstName = firstNameField.getText().toString();
                intent.putExtra("firstName", firstName);
                String middleName = middleNameField.getText().toString();
                intent.putExtra("middleName", middleName);
                String lastName = lastNameField.getText().toString();
                intent.putExtra("lastName", lastName);
                String birthDate = dateOfBirthField.getText().toString();
                intent.putExtra("birth", birthDate);
                intent.putExtra("gender", selectedGender);
                String houseNumber = houseNumberField.getText().toString();
                intent.putExtra("houseNumber", houseNumber);
                String buildingNumber = buildingField.getText().toString();
                intent.putExtra("buildingNumber", buildingNumber);
                String streetName = streetField.getText().toString();
                intent.putExtra("streetName", streetName);
                String landmark = landmarkField.getText().toString();
                intent.putExtra("landMark", landmark);
                String city = cityField.getText().toString();
                intent.putExtra("city", city);
                String district = districtField.getText().toString();
                intent.putExtra("district", district);
                intent.putExtra("state", "");
                String pinCode = pinCodeField.getText().toString();
                intent.putExtra("pincode", pinCode);
                String email = emailField.getText().toString();
                intent.putExtra("email", email);
                String mobileNo = mobileField.getText().toString();
                intent.putExtra("mobileNumber", mobileNo);

                // Passing request type and connection type and dealer code
                intent.putExtra("requestType", requestType);
                intent.putExtra("connectionType", connectionType);
                intent.putExtra("dealerCode", "");
                startActivity(intent);
            }
        }
    }

    private boolean validateForm() {
        // The organization name is required only for ND, the one request type where its field is
        // shown.
        if (requestType != null && requestType.equals("ND")){
            if (organizationField.length() == 0) {
                organizationField.setError("Organization name is required");
                organizationField.requestFocus();
                return false ;
            }
        }

        // The checks run in screen order and stop at the first failure, so the user sees one error
        // at a time with focus on that field. Middle name, landmark, district and email are not
        // required here.
        if (titleSpinner.getSelectedItem().toString().trim().equals("Select Title")) {
            Toast.makeText(this, "Select title", Toast.LENGTH_SHORT).show();
            return false ;

        } else if (firstNameField.length() == 0) {
            firstNameField.setError("First name is required");
            firstNameField.requestFocus();
            return false ;

        } else if (lastNameField.length() == 0) {
            lastNameField.setError("Last name is required") ;
            lastNameField.requestFocus() ;
            return false;

        } else if (dateOfBirthField.length() == 0) {
            dateOfBirthField.setError("Date of Birth is required") ;
            dateOfBirthField.requestFocus() ;
            return false;

        } else if (genderSpinner.getSelectedItem().toString().trim().equals("Select Gender")) {
            Toast.makeText(this, "Select Gender", Toast.LENGTH_SHORT).show();
            return false;

        } else if (houseNumberField.length() == 0) {
            houseNumberField.setError("House number is required") ;
            houseNumberField.requestFocus() ;
            return false;

        } else if (buildingField.length() == 0) {
            buildingField.setError("Building name is required") ;
            buildingField.requestFocus() ;
            return false;

        } else if (streetField.length() == 0) {
            streetField.setError("Street name is required") ;
            streetField.requestFocus() ;
            return false;

        } else if (cityField.length() == 0) {
            cityField.setError("City/Town is required") ;
            cityField.requestFocus() ;
            return false;

        } else if (pinCodeField.length() == 0 || pinCodeField.length()!=6) {
            pinCodeField.setError("PinCode is required") ;
            pinCodeField.requestFocus() ;
            return false;

        }else if(!isValidPinCode(pinCodeField.getText().toString())){

                pinCodeField.setError("PinCode not Valid") ;
                pinCodeField.requestFocus() ;
                return false;
        } else if (mobileField.length() == 0 || mobileField.length() != 10) {
            mobileField.setError("Phone number is required") ;
            mobileField.requestFocus() ;
            return false;

        } else if (!mobileField.getText().toString().startsWith("6") &&
                !mobileField.getText().toString().startsWith("7") &&
                !mobileField.getText().toString().startsWith("8") &&
                !mobileField.getText().toString().startsWith("9")) {
            mobileField.setError("Phone number should begin with 6, 7, 8, or 9");
            mobileField.requestFocus() ;
            return false;
        }
        else  return true;
    }

    private void updateBirthDateField() {
        String dateFormat = "yyyy-MM-dd";
        // Locale.US keeps ASCII digits and the yyyy-MM-dd shape whatever language the app runs in,
        // so 7 March 1990 becomes "1990-03-07".
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.US);
        dateOfBirthField.setText(sdf.format(calendar.getTime()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The stored language, "en" when unset, is handed to LocaleHelper before super.onCreate
        // and before the layout is inflated.
        SharedPreferences prefs = getSharedPreferences("AppPreferences", MODE_PRIVATE);
        String lang = prefs.getString("language", "en");
        LocaleHelper.setLocale(this, lang);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_new_connection_personal_details);
        androidx.core.view.WindowCompat.setDecorFitsSystemWindows(getWindow(),true);
        Toolbar toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        androidx.appcompat.app.ActionBar actionBar =  getSupportActionBar();
        if(actionBar!=null) {
            actionBar.setTitle(getResources().getString(R.string.personal_details));
            Drawable drawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(this, R.drawable.back_arrow);
            if (drawable != null) {
                drawable.setTint(androidx.core.content.ContextCompat.getColor(this, android.R.color.white));

                getSupportActionBar().setHomeAsUpIndicator(drawable);
            }
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(view -> goBack(view));

        nextButton= findViewById(R.id.btn_personal_next);
        dateOfBirthField = findViewById(R.id.et_dateOfBirth);
        dateOfBirthLayout =findViewById(R.id.rl_dateOfBirth);
        titleSpinner = findViewById(R.id.sp_title);
        genderSpinner = findViewById(R.id.sp_gender);
        firstNameField= findViewById(R.id.et_firstName);
        middleNameField= findViewById(R.id.et_middleName);
        lastNameField= findViewById(R.id.et_lastName);
        houseNumberField= findViewById(R.id.et_houseNumber);
        buildingField= findViewById(R.id.et_buildingNumber) ;
        streetField= findViewById(R.id.et_streetName);
        landmarkField= findViewById(R.id.et_landmark);
        cityField= findViewById(R.id.et_city);
        districtField= findViewById(R.id.et_district);
        pinCodeField= findViewById(R.id.et_pincode);
        emailField= findViewById(R.id.et_email);
        mobileField= findViewById(R.id.et_mobile) ;
        organizationField = findViewById(R.id.et_organization_name) ;

        emailAsteriskText = findViewById(R.id.tv_email_asterisk) ;
        emailNoAsteriskText = findViewById(R.id.tv_email_no_asterisk) ;
        organizationText = findViewById(R.id.tv_organization) ;
        titleText = findViewById(R.id.tv_title) ;

        // Getting Shared Preferences
        SharedPreferences sharedPref = getApplicationContext().getSharedPreferences(
                getString(R.string.preference_file_name), MODE_PRIVATE);

        // Fetching value
        savedCustomerCode = sharedPref.getString(getString(R.string.saved_customer_code), null);
        // Each of these values is null when its key has never been stored.
        savedMobileNo = sharedPref.getString(getString(R.string.saved_mobile_no), null);
        savedId = sharedPref.getString(getString(R.string.ID2), null);

        connectionType = getIntent().getStringExtra("type");

        // "APPU" maps to FTL and "DOM" to DOM. Any other value, null included, is treated as ND
        // and reveals the organization row, so requestType is never null after this point.
        // connectionType itself may still be null and is forwarded as it is.
        if(connectionType != null && connectionType.equals("APPU")){
            requestType = "FTL";
            emailAsteriskText.setVisibility(View.GONE);
            emailNoAsteriskText.setVisibility(View.VISIBLE);
        }else if(connectionType != null && connectionType.equals("DOM")){
            requestType = "DOM";
            emailAsteriskText.setVisibility(View.GONE);
            emailNoAsteriskText.setVisibility(View.VISIBLE);
        }else{
            requestType = "ND";
            emailAsteriskText.setVisibility(View.GONE);
            emailNoAsteriskText.setVisibility(View.VISIBLE);
            organizationText.setVisibility(View.VISIBLE);
            organizationField.setVisibility(View.VISIBLE);

            titleText.setText("Title (Registered Contact Person)") ;
        }

        DatePickerDialog.OnDateSetListener dateSetListener = (view, year, month, dayOfMonth) ->
                onDateSet(view, year, month, dayOfMonth);

        genderSpinner.setOnItemSelectedListener(this);

        // Create an ArrayAdapter using the string array and a default spinner layout
        ArrayAdapter<String> genderAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, genderOptions);

        // Specify the layout to use when the list of choices appears
        genderAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // Apply the adapter to the spinner
        genderSpinner.setAdapter(genderAdapter);
        // The spinner starts on the placeholder, so a gender must be chosen or derived from the
        // title.
        genderSpinner.setSelection(0);

        // Set the item click listener
        genderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The shown label is mapped to the code sent onward: "Male" becomes "M", "Female"
                // becomes "F" and the placeholder becomes "".
                if(genderSpinner.getSelectedItem().equals("Male")){
                    selectedGender = "M";
                } else if (genderSpinner.getSelectedItem().equals("Female"))
                    selectedGender = "F";
                else if(genderSpinner.getSelectedItem().equals("Select Gender"))
                    selectedGender = "";
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                genderSpinner.setSelection(0);
            }
        });

        titleSpinner.setOnItemSelectedListener(this);

        // Create an ArrayAdapter using the string array and a default spinner layout
        ArrayAdapter<String> titleAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, titleOptions);

        // Specify the layout to use when the list of choices appears
        titleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // Apply the adapter to the spinner
        titleSpinner.setAdapter(titleAdapter);

        // Set the item click listener
        titleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedTitle = titleSpinner.getSelectedItem().toString() ;
                if(selectedTitle.equals("Select Title")) {
                    genderSpinner.setSelection(0);
                    genderSpinner.setClickable(true);
                }else {
                    // "Mr" selects gender position 1, and both "Mrs" and "Ms" select position 2,
                    // so these indices must follow the order of genderOptions. Changing the
                    // selection runs the gender listener, which fills selectedGender.
                    if (selectedTitle.equals("Mr")) {
                        genderSpinner.setSelection(1);
                    } else genderSpinner.setSelection(2);
                    // Once a real title is chosen the gender follows it. Only the placeholder
                    // title leaves the gender spinner clickable.
                    genderSpinner.setClickable(false);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        dateOfBirthField.setOnClickListener(view -> showDatePickerDialog(dateSetListener, view));
        nextButton.setOnClickListener(view -> submitForm(view));

        // Add OnBackPressedDispatcher
        getOnBackPressedDispatcher().addCallback(this, new androidx.activity.OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Finish the activity when the back button is pressed
                finish();
            }
        });
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Finish the activity when back arrow is pressed
                getOnBackPressedDispatcher().onBackPressed();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * This sets emailValid instead of returning a result and shows a toast on failure. Empty text
     * counts as invalid.
     */
    public void validateEmail(EditText emailAddress) {
        String email = emailAddress.getText().toString();
        if (!email.isEmpty() && Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            emailValid = true ;
        }else{
            emailValid = false ;
            Toast.makeText(this, "Enter valid Email address !", Toast.LENGTH_SHORT).show();
        }
    }

    static void openDatePicker(NewConnectionPersonalDetailsActivity activity, android.app.DatePickerDialog.OnDateSetListener listener, android.view.View view) {
        activity.showDatePickerDialog(listener, view);
    }
}
