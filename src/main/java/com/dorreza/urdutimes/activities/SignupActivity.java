/*
 * Sign-in screen that authenticates by email and password or through Facebook, stores the returned
 * user and then registers the device push token. onCreate binds the views, sets up the toolbar, a
 * non-cancellable progress dialog and the Facebook login callback, and onClick routes the button
 * taps. The activity itself is the RestCallBack for both login requests: onStart shows the dialog,
 * and onComplete dismisses it, parses a LoginResponse and on success finishes with RESULT_OK.
 * Registration is handed to RegisterActivity, and an OK result from it also closes this screen.
 */
package com.dorreza.urdutimes.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorreza.urdutimes.R;
import com.dorreza.urdutimes.api.ApiParameter;
import com.dorreza.urdutimes.api.RestCallBack;
import com.dorreza.urdutimes.api.RestClient;
import com.dorreza.urdutimes.models.LoginResponse;
import com.dorreza.urdutimes.models.User;
import com.dorreza.urdutimes.util.Analytics;
import com.dorreza.urdutimes.util.HSnackBar;
import com.dorreza.urdutimes.util.HToast;
import com.dorreza.urdutimes.util.Preferences;
import com.dorreza.urdutimes.util.PrettyPrintingMap;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import net.orange_box.storebox.StoreBox;

import org.json.JSONObject;

public class SignupActivity extends BaseActivity
        implements RestCallBack {
    /**
     * Request code for RegisterActivity; onActivityResult closes this screen only for an OK result
     * carrying this code.
     */
    private static final int ACTION_RESULT_REGISTER = 34;
    private static final String TAG = "SignupActivity";
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.login_email)
    EditText etEmail;
    @Bind(R.id.login_password)
    EditText etPassword;
    private Context context = this;
    /**
     * Shared by both login flows: shown in onStart and dismissed in onComplete.
     */
    private ProgressDialog pd;
    /**
     * Created in onCreate and needed by onActivityResult, which forwards every result to it.
     */
    private CallbackManager callbackManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        // Binding must come after setContentView so toolbar exists when setSupportActionBar
        // receives it.
        ButterKnife.bind(this);

        //initialising facebook sdk
        FacebookSdk.sdkInitialize(getApplicationContext());

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The up arrow is reported as android.R.id.home and handled in onOptionsItemSelected by
        // finishing.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        pd = new ProgressDialog(context);
        pd.setMessage(getString(R.string.pleaseWait));
        // Not cancellable, so only onComplete closes it once a request returns.
        pd.setCancelable(false);
        pd.setIndeterminate(true);

        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        AccessToken accessToken = loginResult.getAccessToken();

                        // If any requested permission, such as email, was refused, the Graph
                        // request is skipped and the user is asked to grant it instead.
                        if (loginResult.getRecentlyDeniedPermissions().size() > 0) {
                            HToast.showMsg(context, "Please give email permission");
                        } else {
                            requestUserFacebookInfo(accessToken);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onError(FacebookException exception) {

                    }
                });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle arrow click here
        if (item.getItemId() == android.R.id.home) {
            finish(); // close this activity and return to previous activity (if there is any)
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Facebook login result arrives through this method, and without this forwarding the
        // callback registered in onCreate never runs.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        // Both checks are needed because results for other request codes, such as the Facebook
        // one, also pass through here and must not close the screen.
        if (resultCode == RESULT_OK && requestCode == ACTION_RESULT_REGISTER) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @OnClick({R.id.register_button, R.id.login_button, R.id.button_fb_login,
            R.id.text_forgot_pass, R.id.button_twitter_login, R.id.button_google_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.register_button:
                Intent i = new Intent(context, RegisterActivity.class);
                startActivityForResult(i, ACTION_RESULT_REGISTER);
                break;

            case R.id.login_button:
                String email = etEmail.getText().toString();
                String pass = etPassword.getText().toString();
                // An empty email or password shows a snackbar on the content view and sends
                // nothing.
                if (TextUtils.isEmpty(email) || TextUtils.isEmpty(pass)) {
                    HSnackBar.showMsg(findViewById(android.R.id.content), "Please fill all fields.");
                } else {
                    // The activity is passed as the callback, so the shared onStart and onComplete
                    // handle this reply.
                    RestClient.postRequest("login",
                            this,
                            "https://www.newsportal.example/api/v1/?action=login",
                            ApiParameter.getLoginParams(email, pass),
                            this);
                }


                break;

            case R.id.button_fb_login:
                // Email is requested along with the public profile because the follow-up Graph
                // request and the fb_login post both need it.
                LoginManager.getInstance().logInWithReadPermissions(
                        this,
                        Arrays.asList("public_profile", "email"));
                break;
        }
    }

    /**
     * Asks the Graph API for the signed-in user's id, name, email and picture, then posts them to
     * the fb_login action with this activity as the callback, so the reply goes through the same
     * onComplete as the email login.
     */
    private void requestUserFacebookInfo(AccessToken accessToken) {
        GraphRequest request = GraphRequest.newMeRequest(
                accessToken,
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        Log.e("UserFacebookInfo", response.toString());
                        try {
                            // JSONObject.getString throws when a key is missing, so a profile
                            // without an email ends in the catch and nothing is posted.
                            String email = object.getString("email");
                            String name = object.getString("name");
                            // The picture URL is nested under picture, then data, then url in the
                            // returned JSON.
                            String picture = object.getJSONObject("picture").getJSONObject("data").getString("url");
                            String id = object.getString("id");
                            Log.e("UserFacebookInfo", "email: " + email);
                            Log.e("UserFacebookInfo", "name: " + name);
                            Log.e("UserFacebookInfo", "picture: " + picture);
                            Log.e("UserFacebookInfo", "id: " + id);
                            if (email != null && name != null && picture != null) {
                                RestClient.postRequest("fb_login",
                                        SignupActivity.this,
                                        "https://www.newsportal.example/api/v1/?action=fb_login",
                                        ApiParameter.getFBLoginParams(email, name, picture, id),
                                        SignupActivity.this);
                            }
                        } catch (Exception e) {
                            // Parse failures are only printed, so the user sees no message and the
                            // progress dialog is never shown.
                            e.printStackTrace();
                        }
                    }
                });
        Bundle parameters = new Bundle();
        // Without an explicit fields list, the me request returns only default fields, and email
        // and picture would be missing.
        parameters.putString("fields", "id,name,email,picture");
        request.setParameters(parameters);
        request.executeAsync();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onStart(String action) {
        try {
            // Any failure to show the dialog is printed and ignored.
            pd.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onComplete(String response, String action, Exception err) {
        try {
            pd.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            LoginResponse loginResponse = new Gson().fromJson(response, LoginResponse.class);
            // Any meta code other than 200 is reported as a wrong email or password.
            if (loginResponse.getMeta().getCode() == 200) {
                User user = loginResponse.getUser();

                Preferences preferences = StoreBox.create(context, Preferences.class);
                // The user is stored as JSON, and sendRegistrationToServer reads it back a few
                // lines later to get the uid.
                preferences.setUser(new Gson().toJson(user, User.class));
                Analytics.addEvent(this, "Login", "Success", "User");
                setResult(RESULT_OK);
                // finish only schedules the activity to close, so the lines below still run and
                // the token is sent after the user has been saved.
                finish();

                String refreshedToken = FirebaseInstanceId.getInstance().getToken();
                Log.e(TAG, "Old token: " + refreshedToken);

                sendRegistrationToServer(refreshedToken);

            } else {
                HToast.showMsg(context, "Wrong email or password.");
                Analytics.addEvent(this, "Login", "Fail", "User");
            }
        } catch (Exception e) {
            HToast.showMsg(context, getString(R.string.server_unavailable));
            e.printStackTrace();
        }
    }

    /**
     * Posts the device push token together with the stored user's uid to the update_device_token
     * action. If no user is stored, or the stored JSON parses to null, uid stays empty but is
     * still sent.
     */
    private void sendRegistrationToServer(String token) {
        //Send device token to server.

        Preferences preferences = StoreBox.create(this, Preferences.class);
        String uid = "";
        if (preferences.getUser() != null) {
            User user = new Gson().fromJson(preferences.getUser(), User.class);

            if (user != null) {
                uid = user.getUid();
            }
        }
        Map<String, String> params = new HashMap<>();
        params.put("android_token", token);
        params.put("uid", uid);

        Log.e("fcm", "update_device_token " + new PrettyPrintingMap(params).toString());

        // The application context is used because this activity has already called finish when the
        // request starts.
        RestClient.postRequest("update_device_token",
                getApplicationContext(),
                "https://www.newsportal.example/api/v1/?action=update_device_token",
                params,
                new RestCallBack() {
                    @Override
                    public void onStart(String action) {

                    }

                    @Override
                    public void onComplete(String response, String action, Exception err) {
                        Log.e(TAG, "response: " + response);
                    }
                });

    }
}
