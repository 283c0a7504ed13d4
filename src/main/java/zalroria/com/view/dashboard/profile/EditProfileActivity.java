/*
 * Lets the user edit their first name and mobile number and replace their profile photo, starting
 * from a ResProfile passed in under "arg_data". Tapping the image opens the cropper, and the
 * cropped result comes back through onActivityResult to uploadImage. A "SC101" reply from the
 * upload writes the new URL into the shared responseProfile and sets isUploaded. The Update button
 * validates both fields, copies them into responseProfile and posts them through updateProfile; a
 * "SC101" reply returns that object to the caller and closes. Cancel returns the object only after
 * a successful upload, so the caller can show the new photo even without a text update.
 */
package zalroria.com.view.dashboard.profile;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;

import com.google.android.material.snackbar.Snackbar;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Picasso;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;

import zalroria.com.R;
import zalroria.com.model.ResImageUpload;
import zalroria.com.model.base.RequestMap;
import zalroria.com.model.profile.ResProfile;
import zalroria.com.repository.DataRepository;
import zalroria.com.utils.base.NetworkUtils;
import zalroria.com.utils.upload.FileUtils;
import zalroria.com.utils.views.ZalroriaLoader;
import zalroria.com.utils.views.UIInteraction;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class EditProfileActivity extends AppCompatActivity implements View.OnClickListener {
    EditText et_name_profile, et_mobile_profile;
    View btnUpdate, btnCancel;
    /**
     * Profile from the caller, changed in place by both the upload and the update paths and sent
     * back as the activity result.
     */
    ResProfile responseProfile;
    ProfileViewModel viewModelProfile;
    ProgressBar progressBar;
    CircularImageView imageView;
    TextView tvUserName, tvEmail;
    ZalroriaLoader loader;
    Spinner spinner;
    /**
     * Set only by a successful photo upload; decides whether Cancel passes a result back.
     */
    boolean isUploaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        getSupportActionBar().hide();

        et_name_profile = findViewById(R.id.et_name_profile);
        et_mobile_profile = findViewById(R.id.et_mobile_profile);
        btnUpdate = findViewById(R.id.btn_update);
        btnCancel = findViewById(R.id.btn_cancel);
        imageView = findViewById(R.id.iv_profile);
        progressBar = findViewById(com.zalroria.R.id.progressBar);
        spinner = findViewById(R.id.spinner_country);
        tvUserName = findViewById(R.id.tv_user_name);
        tvUserName = findViewById(R.id.tv_user_name);
        tvEmail = findViewById(R.id.tv_email);
        loader = new ZalroriaLoader(this);

        // The code below reads this object and its user model at once, so the caller must supply
        // "arg_data".
        responseProfile = (ResProfile) getIntent().getSerializableExtra("arg_data");
        viewModelProfile = new ProfileViewModel();

        btnUpdate.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        imageView.setOnClickListener(this);

        et_mobile_profile.setSingleLine(true);
        // Concatenating with "" turns each value into a String, so a null field shows as the text
        // "null".
        tvUserName.setText(responseProfile.getUserModal().getFirstName() + "");
        tvEmail.setText(responseProfile.getUserModal().getEmail() + "");
        et_name_profile.setText(responseProfile.getUserModal().getFirstName() + "");
        et_mobile_profile.setText(responseProfile.getUserModal().getMobileNumber() + "");
        // Puts the cursor at the end of the prefilled text, so typing appends rather than inserts
        // at the start.
        et_name_profile.setSelection(et_name_profile.getText().length());
        et_mobile_profile.setSelection(et_mobile_profile.getText().length());
        // Registers these views with UIInteraction; its active(false) and active(true) calls
        // bracket the image upload below.
        UIInteraction.Companion.add(et_name_profile);
        UIInteraction.Companion.add(et_mobile_profile);
        UIInteraction.Companion.add(btnUpdate);
        UIInteraction.Companion.add(imageView);
        // Loads the current photo only when a URL is stored; Picasso shows the placeholder while
        // it loads.
        if (!responseProfile.getUserModal().getUserImageUrl().isEmpty()) {
            Picasso.get().load(responseProfile.getUserModal().getUserImageUrl()).placeholder(R.drawable.ic_placeholder_person).into(imageView);
        }
    }

    /**
     * Starts the crop library's picker with a fixed aspect ratio and a rectangular crop; the
     * result returns to this activity under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    private void chooseImage() {
        CropImage.activity()
                .setFixAspectRatio(true)
                .setAutoZoomEnabled(false)
                .setCropShape(CropImageView.CropShape.RECTANGLE)
                .start(this);
    }

    private static final int PICK_IMAGE = 100;

    /**
     * A null data Intent skips both branches. A result under PICK_IMAGE is passed back into the
     * cropper, so it returns here again under the crop request code. Only a crop that ends with
     * RESULT_OK is uploaded.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        System.out.print("");
        if (data != null) {
            if (requestCode == PICK_IMAGE) {
                Uri imageUri = data.getData();
                CropImage.activity(imageUri).start(this);
            }
            if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                if (resultCode == RESULT_OK) {
                    uploadImage(result.getUri());

                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    Exception error = result.getError();
                }
            }
        }
    }

    /**
     * Shows the progress bar and sets UIInteraction inactive for the duration of the request; both
     * are undone first in the observer, whatever the response code.
     */
    private void uploadImage(Uri imageUri) {
        progressBar.setVisibility(View.VISIBLE);
        UIInteraction.Companion.active(false);
        // The cropped content Uri is turned into a file path through FileUtils, because
        // RequestBody.create here takes a File.
        File file = new File(FileUtils.getRealPath(this, imageUri));
        RequestBody fileRequestBody = RequestBody.create(MediaType.parse("multipart/form-data*"), file);
        // Reads the user id from local storage under "user_userId" and sends it as a plain-text
        // part next to the image.
        RequestBody userId = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(DataRepository.Companion.getInstance().local().storage().getLong("user_userId", 2)));
        // The image part is named "userImage", and its file name is the current time in
        // milliseconds plus ".jpg".
        MultipartBody.Part fileFormData = MultipartBody.Part.createFormData("userImage", System.currentTimeMillis() + ".jpg", fileRequestBody);
        viewModelProfile.uploadImage(userId, fileFormData).observe(this, new Observer<ResImageUpload>() {
            @Override
            public void onChanged(ResImageUpload resImageUpload) {
                progressBar.setVisibility(View.GONE);
                UIInteraction.Companion.active(true);
                // Only "SC101" counts as success. It updates the in-memory profile, stores the URL
                // under "user_image", reloads the photo and shows the server's message; any other
                // code shows "Failed".
                if (resImageUpload.responseCode.equals("SC101")) {
                    isUploaded = true;
                    responseProfile.getUserModal().setUserImageUrl(resImageUpload.userModal.getUserImageUrl());
                    DataRepository.Companion.getInstance().local().storage().putString("user_image", resImageUpload.userModal.getUserImageUrl());
                    Picasso.get().load(resImageUpload.userModal.getUserImageUrl()).placeholder(R.drawable.ic_placeholder_person).into(imageView);
                    Snackbar.make(getWindow().getDecorView().getRootView(), resImageUpload.responseMessage, Snackbar.LENGTH_LONG).show();
                } else {
                    Snackbar.make(getWindow().getDecorView().getRootView(), "Failed", Snackbar.LENGTH_LONG).show();
                }
            }
        });
    }


    @Override
    public void onClick(View view) {
        // Only the Update case sets this to true, and each failed check clears it. Name and mobile
        // are checked separately, so both errors can show at once. For example, "Al" (2
        // characters) and "12345" (5 characters) each get too_short, and no request is sent.
        boolean validateForm = false;
        switch (view.getId()) {
            case R.id.btn_update:
                validateForm = true;
                if (TextUtils.isEmpty(et_name_profile.getText())) {
                    validateForm = false;
                    et_name_profile.setError(getString(R.string.name_required));
                } else if (et_name_profile.getText().toString().length() < 3) {
                    et_name_profile.setError(getString(R.string.too_short));
                    validateForm = false;
                }
                if (TextUtils.isEmpty(et_mobile_profile.getText())) {
                    et_mobile_profile.setError(getString(R.string.phone_required));
                    validateForm = false;
                } else if (et_mobile_profile.getText().toString().length() < 7) {
                    et_mobile_profile.setError(getString(R.string.too_short));
                    validateForm = false;
                }
                if (validateForm) {
                    // The edited values go into responseProfile before the request, because
                    // updateProfile reads them from there.
                    responseProfile.getUserModal().setFirstName(et_name_profile.getText().toString());
                    responseProfile.getUserModal().setMobileNumber(et_mobile_profile.getText().toString());
                    updateProfile();
                }
                break;
            case R.id.btn_cancel:
                // Cancel sends back the profile only after a successful photo upload; otherwise
                // the caller gets no result data.
                if (isUploaded) {
                    Intent intent = new Intent();
                    intent.putExtra("arg_data", responseProfile);
                    setResult(RESULT_OK, intent);
                }
                finish();
                break;
            case R.id.iv_profile:
                chooseImage();
                break;
        }
    }

    /**
     * The loader is shown first, so both the offline branch and the response observer must dismiss
     * it. The request sends userId, firstName and mobileNumber.
     */
    public void updateProfile() {
        loader.show();
        RequestMap requestMap = new RequestMap();
        requestMap.put("userId", String.valueOf(DataRepository.Companion.getInstance().local().storage().getLong("user_userId", 2)));
        requestMap.put("firstName", responseProfile.getUserModal().getFirstName());
        requestMap.put("mobileNumber", responseProfile.getUserModal().getMobileNumber());
        // Connectivity is checked before the request; offline, nothing is sent and the
        // no-connection message is shown.
        if (NetworkUtils.Companion.isInternetAvailable()) {
            viewModelProfile.updateProfile(requestMap).observe(this, new Observer<ResProfile>() {
                @Override
                public void onChanged(ResProfile resProfile) {
                    loader.dismiss();
                    // On "SC101" the values the server returns replace the local ones, and the
                    // first name is also stored under "user_first_name". The profile then goes
                    // back as RESULT_OK and the screen closes.
                    if (resProfile.getResponseCode().equals("SC101")) {
                        responseProfile.getUserModal().setFirstName(resProfile.getUserModal().getFirstName());
                        responseProfile.getUserModal().setMobileNumber(resProfile.getUserModal().getMobileNumber());
                        DataRepository.Companion.getInstance().local().storage().putString("user_first_name", resProfile.getUserModal().getFirstName());
                        Intent intent = new Intent();
                        intent.putExtra("arg_data", responseProfile);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        Snackbar.make(getWindow().getDecorView().getRootView(), "Failed", Snackbar.LENGTH_LONG).show();
                    }
                }
            });
        } else {
            loader.dismiss();
            Snackbar.make(getWindow().getDecorView().getRootView(), getString(R.string.no_internet_connection), Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
