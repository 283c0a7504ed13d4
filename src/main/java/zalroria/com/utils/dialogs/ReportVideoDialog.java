/*
 * Lets a registered user pick one reason from a supplied list of inappropriate-content entries and
 * report a video. onCreate adds one radio button per list entry to the radio group, in list order.
 * It enables the report button only when the stored user_userId differs from 2, and otherwise
 * shows a register prompt instead. The three buttons forward to DialogResult: report passes the
 * chosen list entry, while cancel and register notify without data.
 */
package zalroria.com.utils.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.CompoundButtonCompat;

import java.util.ArrayList;

import zalroria.com.R;
import zalroria.com.model.staticcontents.InappropriateContentsList;
import zalroria.com.repository.DataRepository;
import zalroria.com.utils.Common;

public class ReportVideoDialog extends Dialog {
    private Context context;
    ArrayList<InappropriateContentsList> list;
    TextView btnReport;
    private DialogResult mDialogResult;

    public ReportVideoDialog(Context context, ArrayList<InappropriateContentsList> list, DialogResult mDialogResult) {
        super(context);
        this.context = context;
        this.mDialogResult = mDialogResult;
        this.list = list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_report_video);

        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView tvRegister = findViewById(R.id.tv_register);
        TextView btnCancel = findViewById(R.id.btn_cancel);
        btnReport = findViewById(R.id.btn_report);
        // Starts disabled and grey; the user check below sets the final state.
        btnReport.setEnabled(false);
        btnReport.setTextColor(ContextCompat.getColor(context,R.color.grey_text));

        final RadioGroup radioGroup = findViewById(R.id.radioGroup);
        // a stored user id of 2 (also the default) means the user is not registered
        if (2 != DataRepository.Companion.getInstance().local().storage().getLong("user_userId", 2L)) {
            btnReport.setEnabled(true);
            btnReport.setTextColor(context.getResources().getColor(R.color.colorAccent));
            tvRegister.setVisibility(View.GONE);
        } else {
            tvRegister.setVisibility(View.VISIBLE);
            btnReport.setEnabled(false);
            btnReport.setTextColor(context.getResources().getColor(R.color.grey_text));
        }

        // One state entry: enabled buttons get the report_button color.
        ColorStateList colorStateList = new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_enabled} //enabled
                },
                new int[] {
                        ContextCompat.getColor(context,R.color.report_button) //enabled
                }
        );

        tvRegister.setText(Html.fromHtml(context.getString(R.string.you_need_to_register_to_report)));

        // Buttons are added in list order, so a button's child index in the group equals its list
        // position, provided the group holds no other children.
        for (InappropriateContentsList content : list) {
            CompoundButton rdbtnVideo = new RadioButton(context);
            CompoundButtonCompat.setButtonTintList(rdbtnVideo, Common.INSTANCE.getColorStateList());
            rdbtnVideo.setText(content.getReportLines());
            rdbtnVideo.setTextColor(ContextCompat.getColor(context,R.color.report_item));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Set after the compat tint, so on Lollipop and later this list is the tint in
                // effect.
                rdbtnVideo.setButtonTintList(colorStateList);
            }
            rdbtnVideo.setHighlightColor(ContextCompat.getColor(context,R.color.report_button));
            radioGroup.addView(rdbtnVideo);
        }


        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only notifies the callback; this listener does not dismiss the dialog
                // itself.
                mDialogResult.onCancelClicked();
            }
        });

        btnReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The registration check is repeated at click time, using the same stored value as
                // onCreate.
                if (2 != DataRepository.Companion.getInstance().local().storage().getLong("user_userId", 2L)) {
                    int selectedId = radioGroup.getCheckedRadioButtonId();
                    View radioButton = radioGroup.findViewById(selectedId);
                    // With nothing checked the id is -1, findViewById returns null and
                    // indexOfChild gives -1, so the click does nothing. With the second button
                    // checked, index is 1 and list.get(1) is reported.
                    int index = radioGroup.indexOfChild(radioButton);
                    if (index != -1) {
                        // The dialog closes before the callback receives the chosen entry.
                        dismiss();
                        mDialogResult.onPositiveClick(list.get(index));
                    }
                }
            }
        });

        tvRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes first, then lets the callback handle registration.
                dismiss();
                mDialogResult.onRegisterClicked();
            }
        });
    }

    public interface DialogResult {
        void onPositiveClick(InappropriateContentsList content);

        void onCancelClicked();

        void onRegisterClicked();
    }

}
