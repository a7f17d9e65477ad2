/*
 * Base activity that can show a server-sent alert as a full-screen translucent dialog. showAlert
 * parses the alert JSON, fills the title, text, image and OK button from it, and hides empty
 * parts. The dialog is shown only when the response's displayAlert flag is set. Once it is shown,
 * the stored alert in preferences is cleared so the same alert does not appear again. Tapping OK
 * closes it and may open a URL.
 */
package com.dorreza.urdutimes.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorreza.urdutimes.R;
import com.dorreza.urdutimes.models.AppAlertResponse;
import com.dorreza.urdutimes.util.Preferences;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.squareup.picasso.Picasso;

import net.orange_box.storebox.StoreBox;

public class BaseActivity extends AppCompatActivity {

    private static final String TAG = "BaseActivity";
    /**
     * Captured at construction so the Picasso call in showAlert has a context.
     */
    private Context context=BaseActivity.this;
    private Preferences preferences;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here, so the show listener in showAlert relies on onCreate having run first.
        preferences= StoreBox.create(getApplicationContext(),Preferences.class);
    }
    public void showAlert(String alertData){
        try {
        // A null alertData shows nothing. Malformed JSON throws JsonSyntaxException, which is
        // caught below, while other failures such as a missing alert object propagate to the
        // caller.
        if(alertData!=null) {
            AppAlertResponse appAlertResponse = new Gson().fromJson(alertData, AppAlertResponse.class);
                final Dialog dialog = new Dialog(BaseActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_alert);
                TextView alert_title = (TextView) dialog.findViewById(R.id.textView_title);
                TextView alert_text = (TextView) dialog.findViewById(R.id.textView_text);
                ImageView alert_image = (ImageView) dialog.findViewById(R.id.imageView_image);
                Button alert_ok = (Button) dialog.findViewById(R.id.button_ok);
                String title = appAlertResponse.getAlertResponse().getAlert().getAlertTitle();
                String text = appAlertResponse.getAlertResponse().getAlert().getAlertText();
                String okButtonTitle = appAlertResponse.getAlertResponse().getAlert().getOkButton();
                String cancelButtonTitle = appAlertResponse.getAlertResponse().getAlert().getCancelButton();
                String image = appAlertResponse.getAlertResponse().getAlert().getImageUrl();
                boolean displayAlert = appAlertResponse.getAlertResponse().getDisplayAlert();
                final boolean willNavigate = appAlertResponse.getAlertResponse().getWillNavigate();
                final String redirectURL = appAlertResponse.getAlertResponse().getNavigateUrl();
                // Each optional view appears only with non-empty content. For example, an empty
                // title string hides the title view rather than showing a blank line.
                if (title != null && title.length() > 0) {
                    alert_title.setText(title);
                    alert_title.setVisibility(View.VISIBLE);
                } else {
                    alert_title.setVisibility(View.GONE);
                }
                if (text != null && text.length() > 0) {
                    alert_text.setText(text);
                    alert_text.setVisibility(View.VISIBLE);
                } else {
                    alert_text.setVisibility(View.GONE);
                }
                if (okButtonTitle != null && okButtonTitle.length() > 0) {
                    alert_ok.setText(okButtonTitle);
                    alert_ok.setVisibility(View.VISIBLE);
                } else {
                    alert_ok.setVisibility(View.GONE);
                }
                if (okButtonTitle != null && okButtonTitle.length() > 0) {
                    alert_ok.setText(okButtonTitle);
                    alert_ok.setVisibility(View.VISIBLE);
                } else {
                    alert_ok.setVisibility(View.GONE);
                }

                // The image loads only when it matches Android's web URL pattern. In that case the
                // text view is hidden so the image takes its place; otherwise the text view is
                // made visible even if it was hidden above for empty text.
                if (image == null || image.equals("") || !Patterns.WEB_URL.matcher(image).matches()) {
                    alert_text.setVisibility(View.VISIBLE);
                } else {
                    Picasso.with(context).load(image).into(alert_image);
                    alert_text.setVisibility(View.GONE);
                }

                alert_ok.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        // The dialog is cancelled first. Then, for a navigating alert, redirectURL
                        // opens with ACTION_VIEW and the system picks a handler.
                        dialog.cancel();
                        if (willNavigate) {
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(redirectURL));
                            startActivity(i);
                        }
                    }
                });
                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        // Clearing happens only on show, so an alert with displayAlert false stays
                        // stored for a later attempt.
                        preferences.setAlert(null);
                    }
                });
                if (displayAlert) {
                    dialog.show();
                }
        }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }
}
