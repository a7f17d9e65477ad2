/*
 * Loads the current quiz question for a user, shows its image, question and three answer options,
 * and posts the chosen answer back to the server. newInstance stores the user id in the fragment
 * arguments and keeps the menu item and the leaderboard listener in static fields. onCreate reads
 * the id, and onViewCreated requests the quiz if an id is present. RestClient reports back through
 * onStart and onComplete with the codes "quiz" or "quiz_submit", and a single ProgressDialog is
 * shown in onStart and dismissed at the top of onComplete. The quizModel set by a successful
 * "quiz" response is what the submit button reads and what a successful submit marks as answered.
 */
package com.dorreza.urdutimes.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorreza.urdutimes.R;
import com.dorreza.urdutimes.activities.MainActivity;
import com.dorreza.urdutimes.api.ApiParameter;
import com.dorreza.urdutimes.api.RestCallBack;
import com.dorreza.urdutimes.api.RestClient;
import com.dorreza.urdutimes.helper.OnLeaderBoardClickListener;
import com.dorreza.urdutimes.models.Answer;
import com.dorreza.urdutimes.models.HMenuItem;
import com.dorreza.urdutimes.models.Quiz;
import com.dorreza.urdutimes.models.QuizResponse;
import com.dorreza.urdutimes.util.HSnackBar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link QuizFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class QuizFragment extends Fragment implements RestCallBack {

    // the fragment initialization parameter holding the user id
    private static final String USER_ID = "param1";
    /**
     * Static and shared across instances; each newInstance call overwrites it, and onResume uses
     * it for the activity title.
     */
    private static HMenuItem menuItem;

    @Bind(R.id.quiz_terms)
    CheckBox quiz_terms;
    @Bind(R.id.quiz_radioGroup)
    RadioGroup quiz_radioGroup;
    @Bind(R.id.quiz_optionA)
    RadioButton radioButtonA;
    @Bind(R.id.quiz_optionB)
    RadioButton radioButtonB;
    @Bind(R.id.quiz_optionC)
    RadioButton radioButtonC;
    @Bind(R.id.quiz_headImage)
    ImageView imageView;
    @Bind(R.id.quiz_question)
    TextView quiz_question;
    @Bind(R.id.quiz_termsText)
    TextView quiz_termsText;
    @Bind(R.id.quiz_submit)
    Button quiz_submit;

    /**
     * Read from the arguments in onCreate. While it is null, no quiz is requested, submissions are
     * skipped and the leaderboard is not opened.
     */
    private String userId;
    /**
     * Stays null until a "quiz" response with meta code 200 arrives. The submit handling and its
     * success branch both use this object.
     */
    private Quiz quizModel;

    /**
     * Static, so it is shared by every instance and replaced by each newInstance call.
     */
    static OnLeaderBoardClickListener listener;
    /**
     * Created once in onCreate and reused for every request. Because it is not cancelable, the
     * user cannot dismiss it while a call is running.
     */
    private ProgressDialog pd;

    /**
     * Android recreates fragments through this no-argument constructor. The arguments bundle is
     * restored then, but the static fields keep whatever the last newInstance call set.
     */
    public QuizFragment() {
        // Required empty public constructor
    }


    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment QuizFragment.
     */
    public static QuizFragment newInstance(HMenuItem menu, String param1, OnLeaderBoardClickListener click) {

        menuItem = menu;
        listener = click;
        QuizFragment fragment = new QuizFragment();
        Bundle args = new Bundle();
        // The user id travels in the arguments bundle so that it is available again when the
        // fragment is recreated.
        args.putString(USER_ID, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was not created through newInstance, and userId
        // then stays null.
        if (getArguments() != null) {
            userId = getArguments().getString(USER_ID);
        }

        // Without this call, the fragment would not receive onPrepareOptionsMenu or
        // onOptionsItemSelected.
        setHasOptionsMenu(true);

        pd = new ProgressDialog(getContext());
        pd.setMessage(getString(R.string.pleaseWait));
        pd.setCancelable(false);
        pd.setIndeterminate(true);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The activity's menu must contain action_today; this fragment hides that item while it is
        // shown.
        menu.findItem(R.id.action_today).setVisible(false);
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_leaderboard) {
            gotoLeaderBoard();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onResume() {
        super.onResume();

        if (menuItem != null) {
            ((MainActivity) getActivity()).textTitleMain.setText(menuItem.title);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quiz, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // With no user id, no request is made and the views keep their layout defaults.
        if (userId != null) {
            requestQuestion(userId);
        }
    }

    private void requestQuestion(String _id) {

        RestClient.postRequest("quiz", getActivity(),
                "http://www.newsportal.example/api/v1/?action=quiz",
                ApiParameter.getQuizParams(_id), this);
    }

    @Override
    public void onStart(String requestCode) {

        // The try keeps a failure to show the dialog from escaping the RestClient callback.
        try {
            pd.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onComplete(String responseString, String requestCode, Exception error) {

        // The dialog is dismissed first, so it closes for every outcome, including failures and
        // the no-internet code.
        try {
            pd.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (responseString != null && error == null) {

            switch (requestCode) {
                case "quiz":
                    try {

                        QuizResponse res = new Gson().fromJson(responseString, QuizResponse.class);

                        // Only meta code 200 is treated as a real quiz. Any other code falls to
                        // the branch that shows the server's error text.
                        if (res.getMeta().getCode() == 200) {
                            quizModel = res.getQuiz();
                            String url = quizModel.getImagePath();

                            // Picasso is used only for a non-empty string that matches
                            // Patterns.WEB_URL; otherwise the placeholder is set directly. Picasso
                            // also falls back to the same placeholder if the download fails.
                            if (url != null && !url.equals("") && Patterns.WEB_URL.matcher(url).matches()) {
                                Picasso.with(getContext())
                                        .load(url)
                                        .error(R.drawable.no_image)
                                        .into(imageView);
                            } else {
                                imageView.setImageResource(R.drawable.no_image);
                            }

                            // A non-zero flag means this user has already answered. The options
                            // and terms are hidden and the button turns green with the same fixed
                            // Urdu message that submitAnswer shows as a toast.
                            if (quizModel.getAlreadyAnswered() != 0) {
                                quiz_radioGroup.setVisibility(View.GONE);
                                quiz_terms.setVisibility(View.GONE);
                                quiz_termsText.setVisibility(View.GONE);
                                quiz_submit.setBackgroundResource(R.drawable.button_green);
                                quiz_submit.setText("جواب موصول ہو چکا ہے");
                            } else {
                                // At least three answers are required. Fewer would throw
                                // IndexOutOfBoundsException, which the outer catch swallows,
                                // leaving the question and button unset. Indexes 0, 1 and 2 map to
                                // options A, B and C, the same mapping submitAnswer uses.
                                List<Answer> answer = quizModel.getAnswers();
                                radioButtonA.setText(answer.get(0).getAnswer());
                                radioButtonB.setText(answer.get(1).getAnswer());
                                radioButtonC.setText(answer.get(2).getAnswer());

                                quiz_radioGroup.setVisibility(View.VISIBLE);
                                quiz_terms.setVisibility(View.VISIBLE);
                                quiz_termsText.setVisibility(View.VISIBLE);
                            }

                            // The click handler is attached in both branches. submitAnswer itself
                            // refuses repeat answers by checking the answered flag.
                            quiz_submit.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    submitAnswer(quizModel);
                                }
                            });

                            quiz_question.setText("سوال: " + quizModel.getTitle());
                            quiz_submit.setVisibility(View.VISIBLE);
                        } else {

                            // For a non-200 code, everything except the question text is hidden,
                            // and that text shows the server's message.
                            quiz_radioGroup.setVisibility(View.GONE);
                            quiz_terms.setVisibility(View.GONE);
                            quiz_termsText.setVisibility(View.GONE);
                            quiz_question.setVisibility(View.VISIBLE);
                            imageView.setVisibility(View.GONE);
                            quiz_submit.setVisibility(View.GONE);

                            // The top-level "error" field is read from the raw JSON. If it is
                            // missing, get returns null, and the resulting exception is caught
                            // below.
                            JsonParser parser = new JsonParser();
                            JsonObject obj = (JsonObject) parser.parse(responseString);
                            quiz_question.setText(obj.get("error").getAsString());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // A submit response is read as raw JSON for meta.code. On 200 the model is marked
                // answered, so later taps show the toast instead of posting again. Any other code
                // leaves the form unchanged.
                case "quiz_submit":
                    try {
                        JsonParser jsonParser = new JsonParser();
                        JsonObject obj = (JsonObject) jsonParser.parse(responseString);

                        int statusCode = obj.get("meta").getAsJsonObject().get("code").getAsInt();
                        if (statusCode == 200) {
                            quizModel.setAlreadyAnswered(1);
                            quiz_radioGroup.setVisibility(View.GONE);
                            quiz_terms.setVisibility(View.GONE);
                            quiz_termsText.setVisibility(View.GONE);
                            quiz_submit.setBackgroundResource(R.drawable.button_green);
                            quiz_submit.setText("جواب موصول ہو چکا ہے");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                // Shows the no-connection message only; no view state changes for this code.
                case RestClient.NO_INTERNET:
                    try {
                        HSnackBar.showMsg(getActivity().findViewById(android.R.id.content), getString(R.string.no_connection));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

            }
        } else {

            // Any error or missing body shows a server-unavailable message, whichever request it
            // was.
            try {
                HSnackBar.showMsg(getActivity().findViewById(android.R.id.content), getString(R.string.server_unavailable));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Turns the checked radio button into the matching answer id and posts it. It does nothing if
     * the terms checkbox is not ticked, no option is selected, or there is no user id.
     */
    private void submitAnswer(Quiz quizModel) {

        if (quizModel.getAlreadyAnswered() != 0) {

            Toast.makeText(getActivity(), "جواب موصول ہو چکا ہے", Toast.LENGTH_LONG).show();

        } else {

            String answer_id = null;
            // getCheckedRadioButtonId returns -1 when nothing is selected. That value matches no
            // case, so answer_id stays null and nothing is sent.
            switch (quiz_radioGroup.getCheckedRadioButtonId()) {
                case R.id.quiz_optionA:
                    answer_id = quizModel.getAnswers().get(0).getId();
                    break;

                case R.id.quiz_optionB:
                    answer_id = quizModel.getAnswers().get(1).getId();
                    break;

                case R.id.quiz_optionC:
                    answer_id = quizModel.getAnswers().get(2).getId();
                    break;
            }

            // All three conditions must hold. A tap that fails any of them gives no feedback.
            if (quiz_terms.isChecked() && answer_id != null && userId != null) {

                RestClient.postRequest("quiz_submit", getActivity(),
                        "http://www.newsportal.example/api/v1/?action=quiz_submit",
                        ApiParameter.getQuizSubmitParams(
                                userId, answer_id, quizModel.getQuizNid()), this);
            }

        }
    }

    /**
     * Forwards the user id to the listener set in newInstance, and does nothing if either the id
     * or the listener is missing.
     */
    private void gotoLeaderBoard() {
        if (userId != null && listener != null) {
            listener.onLeaderBoardClick(userId);
        }
    }
}
