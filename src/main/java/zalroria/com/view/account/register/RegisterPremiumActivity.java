/*
 * Runs the premium sign-up screen. It collects name, email, country code, mobile number and
 * password, checks them locally, and submits them through RegisterViewModel. Country codes come
 * from the local repository's country list and are picked in a searchable SpinnerDialog; a pick
 * fills selectedCountry and the code label. A tap on register passes through validateRegistration,
 * and only then does registerUser copy the fields into the view model's sign-up request and
 * observe the result. A success code closes this screen and opens Login; any other code is shown
 * in a snackbar.
 */
package zalroria.com.view.account.register;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;

import com.example.kotlin.myapplication.utils.TinyDB;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;

import in.galaxyofandroid.spinerdialog.OnSpinerItemClick;
import in.galaxyofandroid.spinerdialog.SpinnerDialog;

import java.util.ArrayList;

import zalroria.com.R;
import zalroria.com.model.account.signup.ResSignUp;
import zalroria.com.model.staticcontents.Countries;
import zalroria.com.repository.DataRepository;
import zalroria.com.utils.Common;
import zalroria.com.utils.base.NetworkUtils;
import zalroria.com.utils.views.UIInteraction;
import zalroria.com.view.account.login.Login;
import zalroria.com.view.info.AppInfo;

public class RegisterPremiumActivity extends AppCompatActivity {
    ArrayList<Countries> data;
    /**
     * Set only by the country dialog's item listener; registerUser reads its country code when
     * building the request.
     */
    Countries selectedCountry;
    EditText etName,etEmail,etMobile,etPsswrd;
    View btnRegister;
    TextInputLayout tl_password;
    SpinnerDialog spinnerDialog;
    RegisterViewModel viewModel;
    View container;
    CheckBox cbPrivacy;
    TextView tvRegister,tvSpinner,tvSignIn,tvPrivacy;
    TinyDB tinyDB;
    View spinKit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_premium);

        viewModel = new RegisterViewModel();
        tinyDB = new TinyDB(this);
        tvSignIn = findViewById(R.id.sign_in);
        etName = findViewById(R.id.et_name);
        etEmail = findViewById(com.zalroria.R.id.et_email);
        etMobile = findViewById(R.id.et_mobile);
        etPsswrd = findViewById(R.id.et_psswrd);
        btnRegister = findViewById(R.id.rl_container_register);
        spinKit = findViewById(com.zalroria.R.id.spin_kit);
        tvRegister = findViewById(com.zalroria.R.id.tv_login);
        tl_password = findViewById(com.zalroria.R.id.tl_password);
        tvSpinner = findViewById(R.id.tv_spinner);
        container = findViewById(R.id.container);
        cbPrivacy = findViewById(R.id.cb_privacy);
        tvPrivacy= findViewById(R.id.tv_privacy);

        // The inputs and the register button are handed to UIInteraction, and registerUser
        // brackets the sign-up request with active(false) and active(true).
        UIInteraction.Companion.add(tvSpinner);
        UIInteraction.Companion.add(etName);
        UIInteraction.Companion.add(etEmail);
        UIInteraction.Companion.add(etMobile);
        UIInteraction.Companion.add(etPsswrd);
        UIInteraction.Companion.add(btnRegister);
        UIInteraction.Companion.add(tvRegister);
        // Must be loaded before showCountryDilog, which reads it; an empty list leaves the code
        // label with no dialog and no click handler.
        data = DataRepository.Companion.getInstance().local().getContry();
        showCountryDilog();
        tvSignIn.setText(Html.fromHtml(getString(R.string.already_have_account)));
        tvSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() only schedules the close, so the startActivity after it still opens
                // Login, and this screen is not left underneath it.
                finish();
                startActivity(new Intent(RegisterPremiumActivity.this,Login.class));
            }
        });
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // registerUser runs only when every check in validateRegistration passes.
                if(validateRegistration()){
                    registerUser();

                }
            }
        });

        tvPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RegisterPremiumActivity.this, AppInfo.class);
                intent.putExtra("zalroria.app.info", 1002);
                startActivity(intent);
            }
        });

        etPsswrd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Turns the toggle back on at the first non-empty edit after validateRegistration
                // switched it off for a password error; nothing here switches it off.
                if(s.length()>0) tl_password.setPasswordVisibilityToggleEnabled(true);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Builds one label per country in the same order as data, e.g. code 44 with name United
     * Kingdom gives "+44 ( United Kingdom )", so the dialog's position index maps straight back
     * into data.
     */
    private void showCountryDilog(){
        if(!data.isEmpty()){
            ArrayList<String> countries = new ArrayList<>();
            for (Countries temp:data){
                countries.add("+"+temp.getCountryCode()+" ( "+ temp.getCountryName()+" )");
            }
            spinnerDialog = new SpinnerDialog(RegisterPremiumActivity.this,countries,"Select or Search Country code","Close");

            spinnerDialog.bindOnSpinerListener(new OnSpinerItemClick() {
                @Override
                public void onClick(String item, int position) {
                    // The label shows only the dial code, so it is non-empty after any pick; the
                    // focus listener below relies on that to stop reopening the dialog.
                    tvSpinner.setText("+"+data.get(position).getCountryCode());
                    selectedCountry = data.get(position);
                    etMobile.requestFocus();
                }
            });

            findViewById(R.id.tv_spinner).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    spinnerDialog.showSpinerDialog();
                }
            });
            // Focusing the mobile field while no code is chosen opens the picker and moves focus
            // to the email field. After a pick, the item listener's requestFocus on the mobile
            // field passes through because the label is no longer empty.
            etMobile.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus&&tvSpinner.getText().toString().isEmpty()){
                        spinnerDialog.showSpinerDialog();
                        etEmail.requestFocus();
                    }
                }
            });
        }
    }
    /**
     * Checks every field without stopping at the first failure, so all errors show together, and
     * any failed rule clears valid. Lengths count characters: names need 3, mobile numbers 7 and
     * passwords 5, so "Al" gets too_short while "Ali" passes.
     */
    private boolean validateRegistration(){
        boolean valid = true;

        if (TextUtils.isEmpty(etName.getText())) {
            etName.setError(getString(R.string.name_required));
            valid = false;
        }
        else if(etName.getText().toString().length()<3){
            etName.setError(getString(R.string.too_short));
            valid = false;
        }

        if (TextUtils.isEmpty(etEmail.getText())) {
            etEmail.setError(getString(R.string.email_required));
            valid = false;
        }
        else if(!Common.INSTANCE.isValidEmail(etEmail.getText())){
            etEmail.setError(getString(R.string.invalid_email));
            valid = false;
        }

        if (TextUtils.isEmpty(etMobile.getText())) {
            etMobile.setError(getString(R.string.phone_required));
            valid = false;
        }
        else if(etMobile.getText().toString().length()<7){
            etMobile.setError(getString(R.string.too_short));
            valid = false;
        }
        // Both password errors switch off the visibility toggle; the text watcher in onCreate
        // switches it back on with the next non-empty edit.
        if (TextUtils.isEmpty(etPsswrd.getText())) {
            tl_password.setPasswordVisibilityToggleEnabled(false);
            etPsswrd.setError(getString(R.string.pwd_required));
            valid = false;
        }
        else if(etPsswrd.getText().toString().length()<5){
            tl_password.setPasswordVisibilityToggleEnabled(false);
            etPsswrd.setError(getString(R.string.too_short));
            valid = false;
        }
        // An unchecked terms box adds a toast and clears valid, while the field errors above are
        // still set.
        if(!cbPrivacy.isChecked()){
            Toast.makeText(this, "Please accept terms and conditions", Toast.LENGTH_LONG).show();
            valid = false;
        }
        return valid;
    }

    /**
     * Shows the spinner, hides the button label and deactivates the registered views before the
     * network check. It then fills the view model's request from the fields and selectedCountry,
     * with user type 3 and the stored device id.
     */
    private void registerUser(){
        spinKit.setVisibility(View.VISIBLE);
        tvRegister.setVisibility(View.GONE);
        UIInteraction.Companion.active(false);
        viewModel.getReqSignUp().setFirstName(etName.getText().toString());
        viewModel.getReqSignUp().setEmail(etEmail.getText().toString());
        viewModel.getReqSignUp().setCountryCode(selectedCountry.getCountryCode());
        viewModel.getReqSignUp().setMobileNumber(etMobile.getText().toString());
        viewModel.getReqSignUp().setPassword(etPsswrd.getText().toString());
        viewModel.getReqSignUp().setUserType(3);
        // The device id is 0 when nothing is stored under user_device_id.
        viewModel.getReqSignUp().setDeviceId(DataRepository.Companion.getInstance().local().storage().getLong("user_device_id",0L));

        // Without a connection no request is made; only the no-internet snackbar appears.
        if (NetworkUtils.Companion.isInternetAvailable()) {
            viewModel.signUp().observe(this, new Observer<ResSignUp>() {
                @Override
                public void onChanged(ResSignUp response) {
                    // Every response first restores the views and label changed at the start of
                    // registerUser, whatever its code.
                    UIInteraction.Companion.active(true);
                    spinKit.setVisibility(View.GONE);
                    tvRegister.setVisibility(View.VISIBLE);
                    // Only SC101 counts as success. Any other code shows the server's
                    // responseMessage and leaves the entered data in place.
                    if (response.getResponseCode().equals("SC101")) {
                        finish();
                        startActivity(new Intent(RegisterPremiumActivity.this, Login.class));
                    } else {
                        Snackbar.make(getWindow().getDecorView().getRootView(), response.getResponseMessage(), Snackbar.LENGTH_LONG).show();
                    }
                }
            });
        } else {
            Snackbar.make(getWindow().getDecorView().getRootView(), getString(R.string.no_internet_connection), Snackbar.LENGTH_LONG).show();
        }
    }

}
