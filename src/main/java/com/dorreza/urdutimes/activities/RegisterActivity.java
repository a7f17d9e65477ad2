/*
 * Lets a new user sign up. register checks the form, then posts email, password and name to the
 * server's register action with this activity as the callback. onStart and onComplete show and
 * hide a progress dialog around that request. On a 200 reply, the returned user is saved as JSON,
 * the result is set to OK and the activity finishes. The FCM token is then re-sent with the new
 * uid.
 */
package com.dorreza.urdutimes.activities;

import android.app.ProgressDialog;
import android.content.Context;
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
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import net.orange_box.storebox.StoreBox;

public class RegisterActivity extends BaseActivity implements RestCallBack {

    private static final String TAG = "RegisterActivity";
    /**
     * Fields are package-private so the view binder can assign them.
     */
    @Bind(R.id.login_name) EditText etName;
    @Bind(R.id.login_email) EditText etEmail;
    @Bind(R.id.login_password) EditText etPassword;
    @Bind(R.id.login_password_confirm) EditText etPasswordConfirm;
    private ProgressDialog pd;
    private Context context;
    @Bind(R.id.toolbar) Toolbar toolbar;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        context=RegisterActivity.this;
        // Must follow setContentView because binding looks up views in the inflated layout;
        // toolbar is null until then.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        pd=new ProgressDialog(context);
        pd.setMessage(getString(R.string.pleaseWait));
        // Non-cancelable, so the user cannot dismiss it while the request runs.
        pd.setCancelable(false);
        pd.setIndeterminate(true);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow finishes the activity without setting a result.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
    @OnClick(R.id.register_button)
    public void register(View view){
        String email=etEmail.getText().toString();
        String pass=etPassword.getText().toString();
        String name=etName.getText().toString();
        String passConfirm=etPasswordConfirm.getText().toString();
        // The confirmation is not checked for emptiness on its own. Because pass is non-empty
        // here, a case such as pass abc with an empty confirmation fails the equality check and
        // shows the mismatch message.
        if(!TextUtils.isEmpty(email) && !TextUtils.isEmpty(pass) && !TextUtils.isEmpty(name)){
            if(TextUtils.equals(passConfirm,pass)){
                RestClient.postRequest("register",RegisterActivity.this, "https://api.newsportal.example/api/v1/?action=register", ApiParameter.getRegisterParams(email,pass,name),this);
            }else{
                HSnackBar.showMsg(findViewById(android.R.id.content),"Passwords do not match.");
            }
        }else{
            HSnackBar.showMsg(findViewById(android.R.id.content),"Please fill all fields.");
        }
    }

    @Override
    public void onStart(String action) {
        try {
            // Any exception from showing the dialog is printed instead of interrupting the
            // request.
            pd.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onComplete(String result, String action, Exception e) {
        try {
        pd.dismiss();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            // A failed request also reaches this point. A null result makes fromJson return null,
            // so getMeta throws and the catch shows the server-unavailable toast.
            LoginResponse response=new Gson().fromJson(result,LoginResponse.class);
            if(response.getMeta().getCode()!=200){
                HToast.showMsg(context,"Cannot register, try again.");
                Analytics.addEvent(RegisterActivity.this,"Signup","Fail","New user");
            }else{
                User user=response.getUser();
                Preferences preferences=StoreBox.create(context,Preferences.class);
                preferences.setUser(new Gson().toJson(user,User.class));
                // RESULT_OK tells the launching activity that sign-up succeeded.
                setResult(RESULT_OK);
                Analytics.addEvent(RegisterActivity.this,"Signup","Success","New user");
                finish();
                // Runs after finish, which only schedules the close, so this still executes and
                // posts the token with the uid just saved.
                String refreshedToken = FirebaseInstanceId.getInstance().getToken();
                Log.e(TAG, "Old token: " + refreshedToken);
                sendRegistrationToServer(refreshedToken);
            }
        }catch (Exception ex){
            HToast.showMsg(context, getString(R.string.server_unavailable));
            ex.printStackTrace();
        }
    }
    private void sendRegistrationToServer(String token) {
        String uid="";
        Preferences preferences= StoreBox.create(this,Preferences.class);
        // Reads back the user stored in onComplete; with no user, uid is sent as an empty string.
        // The reply is only logged.
        if(preferences.getUser()!=null) {
            User user=new Gson().fromJson(preferences.getUser(),User.class);
            if(user!=null) {
                uid=user.getUid();
            }
        }
        Map<String,String> params = new HashMap<>();
        params.put("android_token",token);
        params.put("uid",uid);
        Log.e("fcm", "update_device_token "+new PrettyPrintingMap(params).toString());
        RestClient.postRequest("update_device_token", getApplicationContext(), "https://api.newsportal.example/api/v1/?action=update_device_token", params, new RestCallBack() {
            @Override
            public void onStart(String action) {

            }
            @Override
            public void onComplete(String result, String action, Exception e) {
                    Log.e(TAG, "response: " + result);
            }
        });
    }
}
