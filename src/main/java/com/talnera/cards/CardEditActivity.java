/*
 * Collects card holder, number, expiry and CVV from four fields, checks the format of the last
 * three when Done is pressed, and hands the cleaned values back to the calling activity. The
 * result starts as canceled in onCreate. done() replaces it with RESULT_OK and the card extras
 * only when every check passes, then closes the screen.
 */
package com.talnera.cards;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import zalroria.com.R;

/**
 * Card entry screen. Done returns the card as the String extras card_holder_name, card_number,
 * card_expiry ("MM/YY") and card_cvv with RESULT_OK; leaving by back returns RESULT_CANCELED.
 */
public class CardEditActivity extends AppCompatActivity {

    private static final String EXTRA_CARD_HOLDER_NAME = "card_holder_name";
    private static final String EXTRA_CARD_NUMBER = "card_number";
    private static final String EXTRA_CARD_EXPIRY = "card_expiry";
    private static final String EXTRA_CARD_CVV = "card_cvv";

    EditText etHolderName, etNumber, etExpiry, etCvv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_edit);
        etHolderName = findViewById(R.id.et_card_holder_name);
        etNumber = findViewById(R.id.et_card_number);
        etExpiry = findViewById(R.id.et_card_expiry);
        etCvv = findViewById(R.id.et_card_cvv);
        // Set before any input so the result stays canceled unless done() replaces it.
        setResult(RESULT_CANCELED);

        findViewById(R.id.btn_card_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done();
            }
        });
    }

    /**
     * The number and cvv must be digits and the expiry MM/YY, as the payment screens parse them.
     */
    private void done() {
        String name = etHolderName.getText().toString().trim();
        // Spaces and hyphens anywhere are removed, so "1234 5678-9012 3456" becomes the 16 digits
        // "1234567890123456", which passes the 12 to 19 digit check.
        String number = etNumber.getText().toString().replaceAll("[\\s-]", "");
        String expiry = etExpiry.getText().toString().trim();
        String cvv = etCvv.getText().toString().trim();

        // All three checks run before returning, so each bad field shows its own error at once;
        // the holder name is never checked and may be empty.
        boolean valid = true;
        if (!number.matches("\\d{12,19}")) {
            etNumber.setError("Enter the card number");
            valid = false;
        }
        // The month must be 01 to 12 with two digits: "09/27" passes, while "9/27" and "13/27"
        // fail.
        if (!expiry.matches("(0[1-9]|1[0-2])/\\d{2}")) {
            etExpiry.setError("Enter the expiry as MM/YY");
            valid = false;
        }
        if (!cvv.matches("\\d{3,4}")) {
            etCvv.setError("Enter the CVV");
            valid = false;
        }
        if (!valid) {
            return;
        }

        Intent data = new Intent();
        data.putExtra(EXTRA_CARD_HOLDER_NAME, name);
        data.putExtra(EXTRA_CARD_NUMBER, number);
        data.putExtra(EXTRA_CARD_EXPIRY, expiry);
        data.putExtra(EXTRA_CARD_CVV, cvv);
        setResult(RESULT_OK, data);
        finish();
    }
}
