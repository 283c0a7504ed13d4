/*
 * Runs the creator sign-up screen: it collects a creator id, name, email, country code, mobile
 * number and password, checks the id with the server, validates the fields and sends the sign-up
 * through RegisterViewModel. Two pieces of state tie these steps together. isAvailable is set by
 * the availability response and must be true before the field checks run. selectedCountry is set
 * only by the country dialog and is read when the request is built. Pressing register before the
 * id is confirmed runs validateCreatorId(1), and its successful response calls
 * validateRegistration again. On a successful sign-up the id and password are saved to TinyDB and
 * Login opens.
 */
package zalroria.com.view.account.register;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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
import zalroria.com.model.account.signup.IDAvailability;
import zalroria.com.model.account.signup.ResSignUp;
import zalroria.com.model.staticcontents.Countries;
import zalroria.com.repository.DataRepository;
import zalroria.com.utils.Common;
import zalroria.com.utils.base.NetworkUtils;
import zalroria.com.utils.views.UIInteraction;
import zalroria.com.view.account.login.Login;
import zalroria.com.view.info.AppInfo;

public class RegisterCreatorActivity extends AppCompatActivity implements View.OnClickListener {

    TextView btnCheckAvailability;
    TextView tvSignIn, tvRegister, tvSpinner, tvPrivacy;
    EditText etCearorId, etName, etEmail, etMobile, etPsswrd;
    CheckBox cbPrivacy;
    TextInputLayout tl_password;
    View btnRegister, spinKit;
    /**
     * Country list from local storage. Its order matches the labels built in showCountryDilog, so
     * a dialog position indexes straight into it.
     */
    ArrayList<Countries> data;
    SpinnerDialog spinnerDialog;
    /**
     * Set only by the country dialog's click handler and read in registerUser.
     */
    Countries selectedCountry;
    /**
     * True only after an "SC101" availability response reports the id free, and reset after a
     * successful sign-up.
     */
    boolean isAvailable;
    RegisterViewModel viewModel;
    TinyDB tinydb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_creator);
        viewModel = new RegisterViewModel();
        tinydb = new TinyDB(this);
        etCearorId = findViewById(R.id.tv_cearor_id);
        btnCheckAvailability = findViewById(R.id.btn_check_availability);
        tvSignIn = findViewById(R.id.sign_in);
        etName = findViewById(R.id.et_name);
        etEmail = findViewById(com.zalroria.R.id.et_email);
        etMobile = findViewById(R.id.et_mobile);
        etPsswrd = findViewById(R.id.et_psswrd);
        btnRegister = findViewById(R.id.rl_container_register);
        spinKit = findViewById(com.zalroria.R.id.spin_kit);
        tvRegister = findViewById(com.zalroria.R.id.tv_login);
        tvSpinner = findViewById(R.id.tv_spinner);
        tl_password = findViewById(com.zalroria.R.id.tl_password);
        tvPrivacy = findViewById(R.id.tv_privacy);
        cbPrivacy = findViewById(R.id.cb_privacy);

        // Must be loaded before showCountryDilog, which builds its labels from this list.
        data = DataRepository.Companion.getInstance().local().getContry();
        tvSignIn.setText(Html.fromHtml(getString(R.string.already_have_account)));
        showCountryDilog();
        btnCheckAvailability.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
        tvSignIn.setOnClickListener(this);
        tvPrivacy.setOnClickListener(this);
        // Registers these views with UIInteraction, whose active(false) and active(true) calls
        // below bracket each network request.
        UIInteraction.Companion.add(etCearorId);
        UIInteraction.Companion.add(btnCheckAvailability);
        UIInteraction.Companion.add(tvSpinner);
        UIInteraction.Companion.add(etName);
        UIInteraction.Companion.add(etEmail);
        UIInteraction.Companion.add(etMobile);
        UIInteraction.Companion.add(etPsswrd);
        UIInteraction.Companion.add(btnRegister);
        UIInteraction.Companion.add(tvRegister);
        etPsswrd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Turns the visibility toggle back on once text is typed after
                // validateRegistration has turned it off on a password error. Clearing the field
                // does not turn it off.
                if (s.length() > 0)
                    tl_password.setPasswordVisibilityToggleEnabled(true);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * When the country list is empty, none of this runs: no dialog is created, tvSpinner gets no
     * click handler and the mobile field gets no focus handler.
     */
    private void showCountryDilog() {
        if (!data.isEmpty()) {
            ArrayList<String> cities = new ArrayList<>();
            for (Countries country : data) {
                // Each label reads like "+44 ( United Kingdom )", built from the code and the
                // name.
                cities.add("+"+country.getCountryCode() + " ( " + country.getCountryName() + " )");
            }
            spinnerDialog = new SpinnerDialog(this, cities, "Select or Search Country code", "Close");
            spinnerDialog.setTitleColor(getResources().getColor(R.color.grey_text));
            spinnerDialog.setSearchIconColor(getResources().getColor(R.color.grey_text));
            spinnerDialog.setSearchTextColor(getResources().getColor(R.color.grey_text));
            spinnerDialog.setItemColor(getResources().getColor(R.color.grey_text));
            spinnerDialog.setItemDividerColor(getResources().getColor(R.color.grey_text));
            spinnerDialog.setCloseColor(getResources().getColor(R.color.grey_text));

            spinnerDialog.bindOnSpinerListener(new OnSpinerItemClick() {
                @Override
                public void onClick(String item, int position) {
                    // Shows only the code on tvSpinner and records the chosen country, then moves
                    // focus to the mobile field for the number.
                    tvSpinner.setText("+" + data.get(position).getCountryCode());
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
            etMobile.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // If the mobile field gains focus before a code is chosen, the dialog opens
                    // and focus goes back to email. Picking a country then returns focus to the
                    // mobile field.
                    if (hasFocus) {
                        if (tvSpinner.getText().toString().isEmpty()) {
                            spinnerDialog.showSpinerDialog();
                            etEmail.requestFocus();
                        }
                    }
                }
            });
        }
    }

    /**
     * from tells the response handler what to do next: 0 (check button) only shows the server
     * message, and 1 (register button) continues into validateRegistration.
     */
    private void checkCreatorIdAvailability(int from) {
        hideKeyboard();
        if (NetworkUtils.Companion.isInternetAvailable()) {

            // Interaction stays disabled until the response arrives, and it is re-enabled first
            // thing in onChanged.
            UIInteraction.Companion.active(false);
            viewModel.checkAvailability(etCearorId.getText().toString()).observe(this, new Observer<IDAvailability>() {
                @Override
                public void onChanged(IDAvailability idAvailability) {
                    UIInteraction.Companion.active(true);
                    // Only "SC101" is handled as a valid reply. Any other code just shows the
                    // server message and leaves isAvailable unchanged.
                    if (idAvailability.getResponseCode().equals("SC101")) {
                        if (idAvailability.getIsAvailable()) {
                            isAvailable = true;
                            // With from 1 this calls validateRegistration again. isAvailable is
                            // now true, so it runs the field checks instead of starting another
                            // availability check.
                            if (from == 0)
                                Snackbar.make(getWindow().getDecorView().getRootView(), idAvailability.getResponseMessage(), Snackbar.LENGTH_LONG).show();
                            if (from == 1)
                                validateRegistration();
                        } else {
                            isAvailable = false;
                            Snackbar.make(getWindow().getDecorView().getRootView(), idAvailability.getResponseMessage(), Snackbar.LENGTH_LONG).show();
                        }
                    } else
                        Snackbar.make(getWindow().getDecorView().getRootView(), idAvailability.getResponseMessage(), Snackbar.LENGTH_LONG).show();
                }
            });
        } else {
            // Offline, no request is made and interaction is never disabled.
            Snackbar.make(getWindow().getDecorView().getRootView(), getString(R.string.no_internet_connection), Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * An empty or blank id gives "required", fewer than 5 characters gives "too short", and
     * anything else goes to the server check. For example, "abcd" stops here, while "abcde" is
     * checked.
     */
    private void validateCreatorId(int from) {
        if (etCearorId.getText().toString().trim().length() <= 0) {
            etCearorId.setError(getString(R.string.creator_id_required));
        } else if (etCearorId.getText().toString().length() < 5) {
            etCearorId.setError(getString(R.string.too_short));
        } else {
            checkCreatorIdAvailability(from);
        }
    }

    // Registers the user when every field is valid; checks the creator id first if not yet confirmed available.
    private boolean validateRegistration() {
        // Every check below runs with no early return, so all field errors show at once. isValid
        // can only be cleared after this point.
        boolean isValid = false;
        if (isAvailable) {
            isValid = true;

            if (TextUtils.isEmpty(etCearorId.getText())) {
                etCearorId.setError(getString(R.string.creator_id_required));
                isValid = false;
            } else if (etCearorId.getText().toString().length() < 5) {
                etCearorId.setError(getString(R.string.too_short));
                isValid = false;
            }
            if (TextUtils.isEmpty(etName.getText())) {
                etName.setError(getString(R.string.name_required));
                isValid = false;
            } else if (etName.getText().toString().length() < 3) {
                etName.setError(getString(R.string.too_short));
                isValid = false;
            }
            if (TextUtils.isEmpty(etEmail.getText())) {
                etEmail.setError(getString(R.string.email_required));
                isValid = false;
            } else if (!Common.INSTANCE.isValidEmail(etEmail.getText())) {
                etEmail.setError(getString(R.string.invalid_email));
                isValid = false;
            }
            if (TextUtils.isEmpty(etMobile.getText())) {
                etMobile.setError(getString(R.string.phone_required));
                isValid = false;
            } else if (etMobile.getText().toString().length() < 7) {
                etMobile.setError(getString(R.string.too_short));
                isValid = false;
            }
            if (TextUtils.isEmpty(etPsswrd.getText())) {
                // The visibility toggle is switched off while the password shows an error. The
                // TextWatcher in onCreate turns it back on at the next keystroke.
                tl_password.setPasswordVisibilityToggleEnabled(false);
                etPsswrd.setError(getString(R.string.pwd_required));
                isValid = false;
            } else if (etPsswrd.getText().toString().length() < 5) {
                tl_password.setPasswordVisibilityToggleEnabled(false);
                etPsswrd.setError(getString(R.string.too_short));
                isValid = false;
            }
            // An unchecked terms box is reported with a toast, since it has no error text of its
            // own.
            if (!cbPrivacy.isChecked()) {
                isValid = false;
                Toast.makeText(this, "Please accept terms and conditions", Toast.LENGTH_LONG).show();
            }
            // The request is sent only when every check above has passed.
            if (isValid)
                registerUser();
        } else {
            // The id has not been confirmed yet, so this returns false. If the asynchronous check
            // later succeeds, it calls this method again. onClick ignores the return value.
            validateCreatorId(1);
        }
        return isValid;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_check_availability:
                validateCreatorId(0);
                break;
            case R.id.rl_container_register:
                validateRegistration();
                break;
            case R.id.sign_in:
                // Finishing first removes this screen from the back stack, so going back from
                // Login does not return here.
                finish();
                startActivity(new Intent(this, Login.class));
                break;
            case R.id.tv_privacy:
                Intent intent = new Intent(this, AppInfo.class);
                intent.putExtra("zalroria.app.info", 1002);
                startActivity(intent);
        }

    }

    /**
     * Copies the fields into the view model's request, with user type 4 and the stored device id,
     * which defaults to 0 if the key is absent. It then sends the sign-up.
     */
    private void registerUser() {
        hideKeyboard();
        // Interaction is disabled and the register label is swapped for the spinner. onChanged
        // reverses all three steps when the response arrives.
        UIInteraction.Companion.active(false);
        spinKit.setVisibility(View.VISIBLE);
        tvRegister.setVisibility(View.GONE);
        viewModel.getReqSignUp().setCreatorId(etCearorId.getText().toString());
        viewModel.getReqSignUp().setFirstName(etName.getText().toString());
        viewModel.getReqSignUp().setEmail(etEmail.getText().toString());
        // Reads selectedCountry, which only the country dialog sets.
        viewModel.getReqSignUp().setCountryCode(selectedCountry.getCountryCode());
        viewModel.getReqSignUp().setMobileNumber(etMobile.getText().toString());
        viewModel.getReqSignUp().setPassword(etPsswrd.getText().toString());
        viewModel.getReqSignUp().setUserType(4);
        viewModel.getReqSignUp().setDeviceId(DataRepository.Companion.getInstance().local().storage().getLong("user_device_id", 0));
if (NetworkUtils.Companion.isInternetAvailable()) {

    viewModel.signUp().observe(this, new Observer<ResSignUp>() {
        @Override
        public void onChanged(ResSignUp resSignUp) {
            UIInteraction.Companion.active(true);
            spinKit.setVisibility(View.GONE);
            tvRegister.setVisibility(View.VISIBLE);
            // As in the availability check, "SC101" is the only code handled as success. Any other
            // code leaves the screen open and shows the server's message.
            if (resSignUp.getResponseCode().equals("SC101")) {
                // Reset so that any later registration from this screen checks the id again.
                isAvailable = false;
                // Saves the creator id and password under the keys user_name and user_password,
                // then replaces this screen with Login.
                tinydb.putString("user_name", viewModel.getReqSignUp().getCreatorId());
                tinydb.putString("user_password", viewModel.getReqSignUp().getPassword());
                finish();
                startActivity(new Intent(RegisterCreatorActivity.this, Login.class));
            } else {
                //retry message
                Snackbar.make(getWindow().getDecorView().getRootView(), resSignUp.getResponseMessage(), Snackbar.LENGTH_LONG).show();
            }
        }
    });
} else {
    Snackbar.make(getWindow().getDecorView().getRootView(), getString(R.string.no_internet_connection), Snackbar.LENGTH_LONG).show();
}
    }

    /**
     * Hides the keyboard only when some view has focus, since getCurrentFocus returns null
     * otherwise.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }
}
