/*
 * Lets a user change their password. newInstance stores the user id and email as arguments, and
 * onCreate reads them back. On submit, onClick checks the three fields and posts a change_password
 * request. RestClient calls onStart to show a blocking dialog, then onComplete, which dismisses it
 * and toasts the message from the server's JSON or a fallback.
 */
package com.dorreza.urdutimes.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorreza.urdutimes.R;
import com.dorreza.urdutimes.api.ApiParameter;
import com.dorreza.urdutimes.api.RestCallBack;
import com.dorreza.urdutimes.api.RestClient;
import com.dorreza.urdutimes.util.Analytics;
import com.dorreza.urdutimes.util.HToast;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class PasswordFragment extends Fragment implements RestCallBack {
    /**
     * Argument keys for the user id and email; newInstance writes them and onCreate reads them.
     */
    private static final String USER_ID = "param1";
    private static final String USER_EMAIL = "param2";

    private String userId;
    private String userEmail;
    @Bind(R.id.editText_oldPassword)
    EditText etOldPassword;
    @Bind(R.id.editText_newPassword)
    EditText etNewPassword;
    @Bind(R.id.editText_confirmPassword)
    EditText etConfirmPassword;
    private ProgressDialog pd;

    public PasswordFragment() {
        // Required empty public constructor
    }

    public static PasswordFragment newInstance(String param1, String param2) {
        PasswordFragment fragment = new PasswordFragment();
        Bundle args = new Bundle();
        args.putString(USER_ID, param1);
        args.putString(USER_EMAIL, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            userId = getArguments().getString(USER_ID);
            userEmail = getArguments().getString(USER_EMAIL);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_password, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Created once the view exists. The submit button that starts the request is part of that
        // view, so the dialog is ready before onStart can run.
        pd = new ProgressDialog(getContext());
        pd.setMessage(getString(R.string.pleaseWait));
        pd.setCancelable(false);
        pd.setIndeterminate(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports a screen view each time the fragment resumes, not only the first time.
        Analytics.screenView(getActivity(), "Password Screen");
    }

    @Override
    public void onStart(String tag) {
        try {
            pd.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onComplete(String response, String tag, Exception error) {
        try {
            // Dismissed first, so the dialog closes whatever the response turns out to be.
            pd.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Expects a JSON object with meta.code; code 200 shows the "response" string, any other
        // code shows the "error" string. No answer, or one that is not such an object, shows the
        // connection or server message.
        try {
            JsonParser parser = new JsonParser();
            JsonObject json = parser.parse(response).getAsJsonObject();
            JsonObject meta = json.get("meta").getAsJsonObject();

            if (meta.get("code").getAsInt() == 200) {
                HToast.showMsg(getContext(), json.get("response").getAsString());
            } else {
                HToast.showMsg(getContext(), json.get("error").getAsString());
            }
        } catch (Exception e) {
            // The tag picks the fallback text: NO_INTERNET gives the no-connection message, and
            // any other tag gives the server-unavailable one.
            HToast.showMsg(getContext(), getString(RestClient.NO_INTERNET.equals(tag) ? R.string.no_connection : R.string.server_unavailable));
        }
    }

    @OnClick(R.id.button_submit)
    public void onClick(View v) {
        String oldPass = etOldPassword.getText().toString();
        String newPass = etNewPassword.getText().toString();
        String confirmPass = etConfirmPassword.getText().toString();
        // Checks run in order, and an empty field stops before the match test. For example, old
        // "a", new "b" and confirm "" reports missing fields, not a mismatch.
        if (TextUtils.isEmpty(oldPass) || TextUtils.isEmpty(newPass) || TextUtils.isEmpty(confirmPass)) {
            HToast.showMsg(getContext(), "Please fill all fields.");
        } else if (!TextUtils.equals(newPass, confirmPass)) {
            HToast.showMsg(getContext(), "Passwords do not match.");
        } else {
            // Sends the stored id and email with both passwords. In onComplete the tag only
            // chooses the fallback message.
            RestClient.postRequest("change_password", getActivity(),
                    "https://www.newsapp.example/api/v1/?action=change_password",
                    ApiParameter.getChangePasswordParams(userId, userEmail, oldPass, newPass),
                    this);
        }
    }
}/*End of fragment*/
