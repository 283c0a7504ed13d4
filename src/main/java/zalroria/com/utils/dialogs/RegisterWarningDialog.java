/*
 * Shows a notice that cannot be cancelled, built from an HTML-formatted string resource, telling
 * the user to register. Tapping the text opens the Login activity, and tapping either the text or
 * the close view closes the dialog.
 */
package zalroria.com.utils.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import zalroria.com.R;
import zalroria.com.view.account.login.Login;

public class RegisterWarningDialog extends Dialog implements View.OnClickListener {
    public Activity activity;
    TextView tvText;
    ReportVideoDialog.DialogResult mDialogResult;
    View viewClose;

    public RegisterWarningDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_register_warning);

        // Fills the width and uses a transparent window background, so only the layout's own
        // drawing shows.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Only the close view or the text can end the dialog.
        setCancelable(false);
        tvText = findViewById(R.id.tv_text);
        viewClose = findViewById(R.id.view_close);
        viewClose.setOnClickListener(this);
        tvText.setOnClickListener(this);

        // Html.fromHtml renders the resource's markup as styled text.
        tvText.setText(Html.fromHtml(activity.getString(R.string.you_need_to_register)));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_text:
                activity.startActivity(new Intent(activity, Login.class));
                break;
            case R.id.view_close:
                dismiss();
                break;
            default:
                break;
        }
        // Runs after the switch for every click, so opening Login also closes the dialog.
        dismiss();
    }
}
