/*
 * Offers two registration paths and, for the tapped view, closes itself and opens either
 * RegisterPremiumActivity or RegisterCreatorActivity.
 */
package zalroria.com.view.account.register;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import zalroria.com.R;

public class RegisterSelectionActivity extends AppCompatActivity {
private View viewPremium,viewCreator;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_selection);
        viewPremium = findViewById(R.id.view_premium);
        viewCreator = findViewById(R.id.view_creator);

        viewPremium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() comes before startActivity but only schedules the close, so the next
                // screen still opens while this one is dropped; going back from registration skips
                // the selection.
                finish();
                startActivity(new Intent(RegisterSelectionActivity.this, RegisterPremiumActivity.class));
            }
        });
        viewCreator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                startActivity(new Intent(RegisterSelectionActivity.this, RegisterCreatorActivity.class));
            }
        });
    }
}
