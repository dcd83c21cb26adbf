/*
 * Shows a bundled HTML page full screen in a WebView, with the action bar hidden. A close button
 * finishes the activity to return to the previous screen.
 */
package com.Galverel.Galverel;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageButton;

public class MentionViewController extends AppCompatActivity {

    private WebView webViewCGU;
    private ImageButton imageButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        this.setContentView(R.layout.activity_mention_view_controller);

        ActionBar actionBar = getSupportActionBar();
        actionBar.hide();

        webViewCGU = (WebView) findViewById(R.id.webViewCGU);
        webViewCGU.loadUrl("file:///android_asset/CGU.html");

        imageButton = (ImageButton)findViewById(R.id.btn_close);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

}
