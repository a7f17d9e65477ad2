package com.dorreza.urdutimes.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorreza.urdutimes.R;
import com.dorreza.urdutimes.util.Preferences;

import net.orange_box.storebox.StoreBox;

/**
 * About the app. Shown once on the first run, where continuing opens MainActivity, and from
 * Settings (extra fromMain), where continuing goes back.
 */
public class AboutActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        final boolean fromMain = getIntent().getBooleanExtra("fromMain", false);
        try {
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            ((TextView) findViewById(R.id.text_version)).setText("Version " + version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        findViewById(R.id.button_continue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!fromMain) {
                    StoreBox.create(AboutActivity.this, Preferences.class).setFirstRun(false);
                    startActivity(new Intent(AboutActivity.this, MainActivity.class));
                }
                finish();
            }
        });
    }
}
