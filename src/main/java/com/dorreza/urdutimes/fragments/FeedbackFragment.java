/*
 * Collects a name, email, subject and message and posts them as feedback. A button click trims the
 * four fields and rejects the input when any is empty or the email fails the platform email
 * pattern; otherwise it sends a request tagged feedback. onStart shows a blocking progress dialog.
 * onComplete hides it and either shows the server's reply in an alert, whose OK button pops the
 * back stack, or shows an error message.
 */
package com.dorreza.urdutimes.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorreza.urdutimes.R;
import com.dorreza.urdutimes.activities.MainActivity;
import com.dorreza.urdutimes.api.ApiParameter;
import com.dorreza.urdutimes.api.RestCallBack;
import com.dorreza.urdutimes.api.RestClient;
import com.dorreza.urdutimes.models.FeedbackResponse;
import com.dorreza.urdutimes.models.HMenuItem;
import com.dorreza.urdutimes.util.HSnackBar;
import com.dorreza.urdutimes.util.HToast;
import com.google.gson.Gson;

public class FeedbackFragment extends Fragment implements RestCallBack {

    /**
     * Static, so every instance shows the title of the item passed to the most recent newInstance
     * call.
     */
    private static HMenuItem menuItem;
    public FeedbackFragment()
    {

    }

    @Bind(R.id.editTextFullName) EditText etName;
    @Bind(R.id.editTextEmailAddress) EditText etEmail;
    @Bind(R.id.editTextSubject) EditText etSubject;
    @Bind(R.id.editTextMessage) EditText etMessage;

    //show progress dialog
    private ProgressDialog pd;

    /**
     * No arguments bundle is set; the only input is the static menu item.
     */
    public static FeedbackFragment newInstance(HMenuItem item) {
        menuItem = item;
        FeedbackFragment fragment = new FeedbackFragment();
        return fragment;
    }

    /**
     * Empty or null text fails before the pattern is tried; otherwise the whole text must match
     * Patterns.EMAIL_ADDRESS.
     */
    public static boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //show progress dialog
        pd = new ProgressDialog(getContext());
        // One non-cancelable dialog, reused for every request this fragment starts.
        pd.setMessage(getString(R.string.pleaseWait));
        pd.setCancelable(false);
        pd.setIndeterminate(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_feedback, container, false);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Puts the menu item's title in MainActivity's title view; the cast needs MainActivity as
        // host.
        if(menuItem != null)
            ((MainActivity)getActivity()).textTitleMain.setText(menuItem.title);
    }

    /*Called to send user feedback*/
    @OnClick(R.id.buttonSendFeedback) public void sendFeedback()
    {
        // Every field is trimmed first, so input made only of spaces counts as empty.
        String name = etName.getText().toString().trim();
        String email = etEmail.getText().toString().trim();
        String subject = etSubject.getText().toString().trim();
        String message = etMessage.getText().toString().trim();

        // Completeness is checked before the email format, so a form with any blank field gets
        // only the complete-info message.
        if(dataValid(name, email, subject, message))
        {
            if(isValidEmail(email))
            {
                sendFeedback(name, email, subject, message);
            }else
            {
                HToast.showMsg(getActivity(), "Please provide valid email address.");
            }
        }else
        {
            HToast.showMsg(getActivity(), "Please provide complete info.");
        }
    }

    /**
     * check if data is correctly set
     * @param name - user name
     * @param email - user email
     * @param subject - email subject
     * @param message - email message
     * @return true - if no field is empty
     */
    private boolean dataValid(String name,String email,String subject,String message)
    {
        // Works on the trimmed values; for example, a message of three spaces arrives here as
        // length 0 and fails.
        return name.length() > 0 && email.length() > 0 && subject.length() > 0 && message.length() > 0;
    }

    /*call to send feedback*/
    private void sendFeedback(String name,String email,String subject,String message)
    {
        // The feedback tag comes back in onComplete, where it selects the reply handling.
        RestClient.postRequest("feedback",getActivity(), "https://www.newsportal.example/api/v1/?action=feedback", ApiParameter.getFeedbackParams(name,email,subject,message), this);
    }

    @Override
    public void onStart(String action) {
        try {
            // Shown for every request; a failure of show is only printed.
            pd.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onComplete(String response, String action, Exception e) {

        try {
            pd.dismiss();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if(response != null && e == null)
        {
            // A successful reply under any tag other than feedback or NO_INTERNET changes nothing.
            switch (action) {
                case "feedback": {
                    try {
                        FeedbackResponse res = new Gson().fromJson(response, FeedbackResponse.class);
                        // A missing reply text gets a retry toast; a parse failure is only printed
                        // and shows nothing.
                        if (res.getResponse() != null) {
                            AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                            alert.setMessage(res.getResponse());

                            alert.setNeutralButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // Leaves the feedback screen and returns to whatever fragment
                                    // was below it on the back stack.
                                    getActivity().getSupportFragmentManager().popBackStackImmediate();
                                }
                            });

                            alert.show();
                        }else
                        {
                            HToast.showMsg(getActivity(), "Cannot send feedback. Try again Later.");
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                break;
                // Reached when RestClient reports NO_INTERNET in place of the feedback tag.
                case RestClient.NO_INTERNET:try {
                    HSnackBar.showMsg(getActivity().findViewById(android.R.id.content),getString(R.string.no_connection));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                break;
            }
        }else {
            try {
                // Any null response or exception ends here, and the form keeps its text for
                // another try.
                HSnackBar.showMsg(getActivity().findViewById(android.R.id.content),getString(R.string.server_unavailable));
            } catch (Exception ex) {

                ex.printStackTrace();
            }
        }

    }
}
