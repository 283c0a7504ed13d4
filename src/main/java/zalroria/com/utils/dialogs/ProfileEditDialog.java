/*
 * Shows a form that cannot be cancelled, for editing a user's first name, mobile number and
 * profile picture, all held in a string map the caller supplies. onCreate fills the fields and the
 * image from the map's firstName, mobileNumber and userImageUrl keys. onClick checks the fields,
 * writes accepted values back into that same map and passes it to the DialogResult callback.
 * Tapping the picture asks the callback to change the image and closes the dialog.
 */
package zalroria.com.utils.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

import zalroria.com.R;

public class ProfileEditDialog extends Dialog implements View.OnClickListener {
    public Activity activity;
    EditText et_name_profile;
    EditText et_mobile_profile;
    View btnUpdate, btnCancel;
    /**
     * Receives the outcome; the update and image taps call it, and cancel does not.
     */
    DialogResult mDialogResult;
    /**
     * Shared with the caller: an update writes the edited values into this map object and passes
     * the same object back.
     */
    HashMap<String, String> map;
    CircularImageView imageView;

    public ProfileEditDialog(Activity activity, HashMap<String, String> map, DialogResult mDialogResult) {
        super(activity);
        this.activity = activity;
        this.mDialogResult = mDialogResult;
        this.map = map;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_profile_edit);

        // Width fills the screen and height follows the content. The transparent background lets
        // the layout's own shape show instead of the default dialog frame.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Back presses and outside taps do not close it, so only the buttons and the picture end
        // it.
        setCancelable(false);
        et_name_profile = findViewById(R.id.et_name_profile);
        et_mobile_profile = findViewById(R.id.et_mobile_profile);
        btnUpdate = findViewById(R.id.btn_update);
        btnCancel = findViewById(R.id.btn_cancel);
        imageView = findViewById(R.id.iv_profile);
        btnUpdate.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        imageView.setOnClickListener(this);
        et_name_profile.setText("" + map.get("firstName"));
        et_mobile_profile.setText("" + map.get("mobileNumber"));
        // Moves the cursor to the end of the prefilled text.
        et_name_profile.setSelection(et_name_profile.getText().length());
        et_mobile_profile.setSelection(et_mobile_profile.getText().length());
        // The placeholder shows until the image from userImageUrl loads.
        Picasso.get().load(map.get("userImageUrl")).placeholder(R.drawable.ic_placeholder_person).into(imageView);
    }

    public interface DialogResult {
        void onUpdateProfile(HashMap<String, String> map);

        void onCancelClicked();

        void onChangeImage();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_update:
                // Both fields are checked before deciding, so every failing field shows its error
                // at once. A name needs at least 3 characters and a mobile number at least 7. For
                // example, the name "Al" (2 characters) gets too_short and the dialog stays open.
                boolean isValid = true;
                if (TextUtils.isEmpty(et_name_profile.getText())) {
                    et_name_profile.setError(activity.getString(R.string.name_required));
                    isValid = false;
                } else {
                    if (et_name_profile.getText().toString().length() < 3) {
                        et_name_profile.setError(activity.getString(R.string.too_short));
                        isValid = false;
                    }
                }
                if (TextUtils.isEmpty(et_mobile_profile.getText())) {
                    et_mobile_profile.setError(activity.getString(R.string.phone_required));
                    isValid = false;
                } else {
                    if (et_mobile_profile.getText().toString().length() < 7) {
                        et_mobile_profile.setError(activity.getString(R.string.too_short));
                        isValid = false;
                    }
                }

                // Only a fully valid form is saved, reported and closed; otherwise the error marks
                // stay and the dialog remains open.
                if (isValid){
                    map.put("firstName",et_name_profile.getText().toString());
                    map.put("mobileNumber",et_mobile_profile.getText().toString());
                    mDialogResult.onUpdateProfile(map);
                    dismiss();
                }

                break;
            case R.id.iv_profile:
                // The callback runs before the dialog closes.
                mDialogResult.onChangeImage();
                dismiss();
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }
}
