/*
 * Shows the text from the "message" extra and closes when the alert button is clicked.
 */
package com.torvalio;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

// Shows the page's alert message; MainActivity confirms the JsResult when it closes (request 2)
public class AlertActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alert);

        TextView message = findViewById(R.id.alert_text);
        message.setText(getIntent().getStringExtra("message"));
        findViewById(R.id.alert_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No result is set before finishing, so the activity that started it gets
                // RESULT_CANCELED back.
                finish();
            }
        });
    }
}
