package com.quateto.gsa2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.GsonBuilder;
import com.quateto.gsa2.adapter.POADocumentsSpinnerAdapter;
import com.quateto.gsa2.adapter.POIDocumentsSpinnerAdapter;
import com.quateto.gsa2.bottomnavigation.BottomNavigationActivity;
import com.quateto.gsa2.model.ApiResponse;
import com.quateto.gsa2.model.Attachment;
import com.quateto.gsa2.model.CategoryDocumentsModel;
import com.quateto.gsa2.model.ConsumerPunchingDetails;
import com.quateto.gsa2.model.Document;
import com.quateto.gsa2.model.POADocumentsModel;
import com.quateto.gsa2.model.POIDocumentsModel;
import com.quateto.gsa2.model.RequestModel;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

import app.network.ApiService2;
import app.network.RetrofitFactory;
import app.util.DeviceInfo;
import app.util.ProgressDialogHelper;
import app.util.SigningHelper;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Last step of a new connection: the proof of address and proof of identity documents (type,
 * number and a picked file each) and the applicant's photo, then the registration request with the
 * details handed on by the earlier steps. Its buttons go through DocumentsUploadClickListener and
 * its dialog buttons through DocumentsUploadDialogListener.
 */
public class NewConnectionDocumentsUploadActivity extends AppCompatActivity {

    static final int REQUEST_POA_FILE = 201;
    static final int REQUEST_POI_FILE = 202;
    static final int REQUEST_PHOTO = 203;

    Spinner poaSpinner, poiSpinner;
    EditText poaNumberField, poiNumberField;
    TextView poaFileView, poiFileView;
    ImageView photoView;
    Button poaUploadButton, poiUploadButton, captureButton, removeButton, previewButton, submitButton;

    ArrayList<POADocumentsModel> poaDocuments = new ArrayList<>();
    ArrayList<POIDocumentsModel> poiDocuments = new ArrayList<>();
    Attachment poaAttachment, poiAttachment, photoAttachment;
    Bitmap photo;
    SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_connection_documents_upload);
        Toolbar toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(R.string.new_lpg_connection));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new DocumentsUploadClickListener(this, 5));

        poaSpinner = findViewById(R.id.spPoaDocument);
        poiSpinner = findViewById(R.id.spPoiDocument);
        poaNumberField = findViewById(R.id.etPoaNumber);
        poiNumberField = findViewById(R.id.etPoiNumber);
        poaFileView = findViewById(R.id.tvPoaFile);
        poiFileView = findViewById(R.id.tvPoiFile);
        photoView = findViewById(R.id.ivPhoto);
        poaUploadButton = findViewById(R.id.btnPoaUpload);
        poiUploadButton = findViewById(R.id.btnPoiUpload);
        captureButton = findViewById(R.id.btnCapturePhoto);
        removeButton = findViewById(R.id.btnRemovePhoto);
        previewButton = findViewById(R.id.btnPreviewPhoto);
        submitButton = findViewById(R.id.btnSubmit);

        poaUploadButton.setOnClickListener(new DocumentsUploadClickListener(this, 0));
        poiUploadButton.setOnClickListener(new DocumentsUploadClickListener(this, 0));
        captureButton.setOnClickListener(new DocumentsUploadClickListener(this, 1));
        removeButton.setOnClickListener(new DocumentsUploadClickListener(this, 2));
        previewButton.setOnClickListener(new DocumentsUploadClickListener(this, 3));
        submitButton.setOnClickListener(new DocumentsUploadClickListener(this, 4));

        preferences = getApplicationContext().getSharedPreferences(getString(R.string.preference_file_name), Context.MODE_PRIVATE);
        fetchDocumentList();
    }

    static void onUploadClick(NewConnectionDocumentsUploadActivity activity, View view) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        activity.startActivityForResult(intent, view.getId() == R.id.btnPoiUpload ? REQUEST_POI_FILE : REQUEST_POA_FILE);
    }

    static void onCaptureClick(NewConnectionDocumentsUploadActivity activity, View view) {
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_PHOTO);
    }

    static void onRemoveClick(NewConnectionDocumentsUploadActivity activity, View view) {
        activity.photo = null;
        activity.photoAttachment = null;
        activity.photoView.setImageDrawable(null);
    }

    static void onPreviewClick(NewConnectionDocumentsUploadActivity activity, View view) {
        if (activity.photo == null) {
            Toast.makeText(activity, "Capture the applicant photo", Toast.LENGTH_SHORT).show();
            return;
        }
        ImageView preview = new ImageView(activity);
        preview.setImageBitmap(activity.photo);
        new AlertDialog.Builder(activity).setView(preview)
                .setNeutralButton("Close", new DocumentsUploadDialogListener(activity, 2)).show();
    }

    static void onSubmitClick(NewConnectionDocumentsUploadActivity activity, View view) {
        activity.submit();
    }

    static void onBackClick(NewConnectionDocumentsUploadActivity activity, View view) {
        activity.finish();
    }

    /** OK on the registration message: back to the home screen. */
    static void onPositiveClick(NewConnectionDocumentsUploadActivity activity, DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(activity, BottomNavigationActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    /** OK on the session expiry message: clears the session and opens the login. */
    static void onNegativeClick(NewConnectionDocumentsUploadActivity activity, DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.preferences.edit().clear().commit();
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    static void onNeutralClick(NewConnectionDocumentsUploadActivity activity, DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    static void onDismissClick(NewConnectionDocumentsUploadActivity activity, DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        try {
            if (requestCode == REQUEST_PHOTO && data.getExtras() != null) {
                photo = (Bitmap) data.getExtras().get("data");
                if (photo != null) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    photoAttachment = attachment("photo.jpg", "image/jpeg", out.toByteArray());
                    photoView.setImageBitmap(photo);
                }
            } else if ((requestCode == REQUEST_POA_FILE || requestCode == REQUEST_POI_FILE) && data.getData() != null) {
                Uri uri = data.getData();
                String mimeType = getContentResolver().getType(uri);
                Attachment file = attachment(uri.getLastPathSegment(), mimeType == null ? "application/octet-stream" : mimeType, readAll(uri));
                if (requestCode == REQUEST_POA_FILE) {
                    poaAttachment = file;
                    poaFileView.setText(file.getFileName());
                } else {
                    poiAttachment = file;
                    poiFileView.setText(file.getFileName());
                }
            }
        } catch (Exception e) {
            Log.v("## General Exception", "## Error : " + e);
            Toast.makeText(this, "Could not read the selected file, Try Again", Toast.LENGTH_SHORT).show();
        }
    }

    private byte[] readAll(Uri uri) throws java.io.IOException {
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    private static Attachment attachment(String name, String mimeType, byte[] bytes) {
        Attachment attachment = new Attachment();
        attachment.setFileName(name);
        attachment.setFileMimeType(mimeType);
        attachment.setFileData(Base64.encodeToString(bytes, Base64.NO_WRAP));
        return attachment;
    }

    private void fetchDocumentList() {
        ConsumerPunchingDetails details = new ConsumerPunchingDetails();
        details.setToken(preferences.getString(getString(R.string.ID2), null));
        details.setHashKey(SigningHelper.getSigningHash(this));
        details.setMobileNo(preferences.getString(getString(R.string.saved_mobile_no), null));
        details.setImei(DeviceInfo.getInstance(this).getDeviceId());
        details.setDeviceId(DeviceInfo.getInstance(this).getAndroidId());
        details.setSimNo(DeviceInfo.getInstance(this).getSimSerialNumber());
        details.setRoleCode(preferences.getString(getString(R.string.role_code), null));
        details.setSource("V");
        String json = new GsonBuilder().disableHtmlEscaping().create().toJson(details);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ProgressDialogHelper.showProgress(this, "Loading...");
        RetrofitFactory.getWalletRetrofit(this).create(ApiService2.class)
                .getDocumentListSpinner(body).enqueue(new Callback<CategoryDocumentsModel>() {
                    @Override
                    public void onResponse(Call<CategoryDocumentsModel> call, Response<CategoryDocumentsModel> response) {
                        ProgressDialogHelper.dismissProgress();
                        CategoryDocumentsModel model = response.body();
                        if (model == null || !"000".equals(model.getErrorCode())) {
                            showMessage(model == null ? "Error occurred, Try Again after sometime" : model.getErrorMessage(),
                                    model != null && "001".equals(model.getErrorCode()) ? 1 : 3);
                            return;
                        }
                        if (model.getDocumentsList() != null) poaDocuments.addAll(model.getDocumentsList());
                        if (model.getPoiDocumentsModelList() != null) poiDocuments.addAll(model.getPoiDocumentsModelList());
                        poaSpinner.setAdapter(new POADocumentsSpinnerAdapter(NewConnectionDocumentsUploadActivity.this,
                                android.R.layout.simple_spinner_dropdown_item, poaDocuments));
                        poiSpinner.setAdapter(new POIDocumentsSpinnerAdapter(NewConnectionDocumentsUploadActivity.this,
                                android.R.layout.simple_spinner_dropdown_item, poiDocuments));
                    }

                    @Override
                    public void onFailure(Call<CategoryDocumentsModel> call, Throwable t) {
                        ProgressDialogHelper.dismissProgress();
                        showMessage("Error occurred, Try Again after sometime", 3);
                    }
                });
    }

    private Document document(String documentId, EditText numberField, Attachment file) {
        Document document = new Document();
        document.setDocType(Integer.parseInt(documentId));
        document.setValue(numberField.getText().toString().trim());
        document.setDocAttached(file);
        return document;
    }

    void submit() {
        POADocumentsModel poa = (POADocumentsModel) poaSpinner.getSelectedItem();
        POIDocumentsModel poi = (POIDocumentsModel) poiSpinner.getSelectedItem();
        if (poa == null || poi == null) {
            Toast.makeText(this, "Select the documents", Toast.LENGTH_SHORT).show();
        } else if (poaNumberField.getText().toString().trim().isEmpty() || poaAttachment == null) {
            Toast.makeText(this, "Enter the address proof number and attach it", Toast.LENGTH_SHORT).show();
        } else if (poiNumberField.getText().toString().trim().isEmpty() || poiAttachment == null) {
            Toast.makeText(this, "Enter the identity proof number and attach it", Toast.LENGTH_SHORT).show();
        } else if (photoAttachment == null) {
            Toast.makeText(this, "Capture the applicant photo", Toast.LENGTH_SHORT).show();
        } else {
            register(document(poa.getDocumentId(), poaNumberField, poaAttachment),
                    document(poi.getDocumentId(), poiNumberField, poiAttachment));
        }
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    private void register(Document poaDoc, Document poiDoc) {
        Intent in = getIntent();
        RequestModel request = new RequestModel();
        request.setConsumerFirstName(in.getStringExtra("firstName"));
        request.setConsumerMiddleName(in.getStringExtra("middleName"));
        request.setConsumerLastName(in.getStringExtra("lastName"));
        request.setDOB(in.getStringExtra("birth"));
        request.setGender(in.getStringExtra("gender"));
        request.setHouseNo(in.getStringExtra("houseNumber"));
        request.setBuildingName(in.getStringExtra("buildingNumber"));
        request.setStreetName(in.getStringExtra("streetName"));
        request.setLandmark(in.getStringExtra("landMark"));
        request.setCityTown(in.getStringExtra("city"));
        request.setConsumerDistrictCode(number(String.valueOf(in.getStringExtra("district"))));
        request.setPinCode(number(String.valueOf(in.getStringExtra("pincode"))));
        request.setEmailId(in.getStringExtra("email"));
        request.setMobileNoConsumer(in.getStringExtra("mobileNumber"));
        request.setRequestType(in.getStringExtra("requestType"));
        request.setDistributorCode(in.getStringExtra("dealerCode"));
        request.setCylinderType(in.getStringExtra("cylinderType"));
        request.setNoOfCylinder(number(String.valueOf(in.getStringExtra("cylinderQuantity"))));
        request.setNeedSubsidy(in.getStringExtra("subsidy"));
        request.setAadhaarNo(in.getStringExtra("aadhaarNo"));
        request.setBankIFSCCode(in.getStringExtra("bankIFSCCode"));
        request.setBankAccountNo(in.getStringExtra("bankAccountNo"));
        request.setNameInBankAccount(in.getStringExtra("nameInBankAccount"));
        request.setPOADoc(poaDoc);
        request.setPOIDoc(poiDoc);
        request.setPhotoAttached(photoAttachment);
        request.setToken(preferences.getString(getString(R.string.ID2), null));
        request.setMobileNo(preferences.getString(getString(R.string.saved_mobile_no), null));
        request.setRoleCode(preferences.getString(getString(R.string.role_code), null));
        request.setHashKey(SigningHelper.getSigningHash(this));
        request.setImei(DeviceInfo.getInstance(this).getDeviceId());
        request.setDeviceId(DeviceInfo.getInstance(this).getAndroidId());
        request.setSimNo(DeviceInfo.getInstance(this).getSimSerialNumber());
        request.setSource("V");
        String json = new GsonBuilder().disableHtmlEscaping().create().toJson(request);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ProgressDialogHelper.showProgress(this, "Loading...");
        RetrofitFactory.getWalletRetrofit(this).create(ApiService2.class)
                .registerUser(body).enqueue(new Callback<ApiResponse>() {
                    @Override
                    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                        ProgressDialogHelper.dismissProgress();
                        ApiResponse result = response.body();
                        if (result == null) {
                            showMessage("Error occurred, Try Again after sometime", 3);
                        } else if ("000".equals(result.getErrorCode())) {
                            showMessage("Registered. Reference No: " + result.getRegistrationRefNo(), 0);
                        } else if ("001".equals(result.getErrorCode())) {
                            showMessage("Session has Expired. Please Login", 1);
                        } else {
                            showMessage(result.getErrorMessage(), 3);
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponse> call, Throwable t) {
                        ProgressDialogHelper.dismissProgress();
                        showMessage("Error occurred, Try Again after sometime", 3);
                    }
                });
    }

    /** A message whose OK runs the dialog listener of the given action. */
    void showMessage(String message, int action) {
        new AlertDialog.Builder(this).setTitle("Alert").setMessage(message).setCancelable(false)
                .setPositiveButton("OK", new DocumentsUploadDialogListener(this, action)).show();
    }

    static void onDialogDismiss(android.content.DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
