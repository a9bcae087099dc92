/*
 * Shows the "message" extra with two buttons, and reports which button was pressed through the
 * activity result code before closing. The layout and view ids are held in final fields, so
 * onCreate can work with any layout that has a text view and two buttons.
 */
package com.torvalio;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

// Asks the page's confirm question; MainActivity confirms or cancels the JsResult by the result (request 3)
public class ConfirmActivity extends Activity {
    private final int layout;
    private final int text;
    private final int ok;
    private final int cancel;

    /**
     * Android creates activities through this public no-arg constructor, which supplies the
     * confirm layout's own ids.
     */
    public ConfirmActivity() {
        this(R.layout.confirm, R.id.confirm_text, R.id.confirm_ok, R.id.confirm_cancel);
    }

    /**
     * Lets a subclass reuse the same button and result behaviour with its own layout and view ids.
     */
    protected ConfirmActivity(int layout, int text, int ok, int cancel) {
        this.layout = layout;
        this.text = text;
        this.ok = ok;
        this.cancel = cancel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout);

        TextView message = findViewById(text);
        message.setText(getIntent().getStringExtra("message"));
        findViewById(ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // RESULT_OK is the only code that means "confirmed".
                setResult(RESULT_OK);
                finish();
            }
        });
        findViewById(cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving with the back key also returns RESULT_CANCELED, because no result was
                // set.
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }
}
