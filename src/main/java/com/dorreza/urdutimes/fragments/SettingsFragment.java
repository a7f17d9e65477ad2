/*
 * Shows the settings screen: a temperature-unit radio pair, a notification switch, the app version
 * and links to the about screen. newInstance puts the title resource id into the arguments, and
 * onCreate reads it back and opens the StoreBox-backed Preferences. onViewCreated then loads the
 * saved values into the views before attaching listeners that write changes back. Toggling the
 * switch also posts update_settings for the current user through RestClient, with this fragment as
 * the callback, and that request's start and reply are ignored. onResume shows the title in
 * MainActivity's title bar.
 */
package com.dorreza.urdutimes.fragments;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorreza.urdutimes.R;
import com.dorreza.urdutimes.activities.AboutActivity;
import com.dorreza.urdutimes.activities.MainActivity;
import com.dorreza.urdutimes.api.ApiParameter;
import com.dorreza.urdutimes.api.RestCallBack;
import com.dorreza.urdutimes.api.RestClient;
import com.dorreza.urdutimes.util.Preferences;

import net.orange_box.storebox.StoreBox;

public class SettingsFragment extends Fragment implements RestCallBack
{

    @Bind(R.id.radioGroup)
    RadioGroup radioGroup;
    @Bind(R.id.switch1)
    SwitchCompat switch1;
    @Bind(R.id.radioButton1)
    AppCompatRadioButton radioButton1;
    @Bind(R.id.radioButton2)
    AppCompatRadioButton radioButton2;
    @Bind(R.id.textView67)
    TextView versionText;
    private Preferences preferences;

    private static final String SCREEN_TITLE = "SCREEN_TITLE";

    /**
     * Read from the fragment's arguments, so a fragment the system recreates keeps its title.
     */
    int screenTitle;

    public SettingsFragment()
    {
    }

    /**
     * Creates the fragment with its title resource id stored in the argument bundle under
     * SCREEN_TITLE, where onCreate finds it.
     */
    public static SettingsFragment newInstance(int title)
    {
        SettingsFragment fragment = new SettingsFragment();
        Bundle args = new Bundle();
        args.putInt(SCREEN_TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        screenTitle = getArguments().getInt(SCREEN_TITLE);
        // preferences must exist before onViewCreated, which reads it straight away.
        preferences = StoreBox.create(getActivity(), Preferences.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        Log.e("preferences", "preferences.getTemperatureUnit(): " + preferences.getTemperatureUnit());
        // Unit 0 checks radioButton1, and any other stored value checks radioButton2. The views
        // are set before the listeners below are attached, so these setChecked calls neither write
        // the preferences again nor post a settings request.
        if (preferences.getTemperatureUnit() == 0)
            radioButton1.setChecked(true);
        else
            radioButton2.setChecked(true);
        try
        {
            switch1.setChecked(preferences.isNotificationON());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        Log.e("isNotificationON", "isNotificationON: " + preferences.isNotificationON());
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                // Any checked id other than radioButton1 stores unit 1.
                if (checkedId == R.id.radioButton1)
                {
                    preferences.setTemperatureUnit(0);
                }
                else
                {
                    preferences.setTemperatureUnit(1);
                }
            }
        });

        switch1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                preferences.setNotificationON(isChecked);
                // Sends 1 when on and 0 when off, with the uid of MainActivity.userMain. The local
                // preference is saved first, whatever the request's outcome.
                RestClient.postRequest("update_settings", getActivity(), "http://www.news-portal.example/api/v1/?action=update_settings", ApiParameter.getUpdateSettingsParams(isChecked?1:0, MainActivity.userMain.getUid()), SettingsFragment.this);
            }
        });

        try
        {
            // Reads versionName from the running app's package info; if the lookup fails, the text
            // keeps its layout value.
            PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            String version = pInfo.versionName;
            versionText.setText("Version " + version);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Each time the screen comes back to the front, MainActivity's title is set from the
     * screenTitle resource id, so the host must be MainActivity.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        ((MainActivity) getActivity()).textTitleMain.setText(screenTitle);
    }

    /**
     * Bound to both textView6 and textView67; opens AboutActivity with the extra fromMain set to
     * true.
     */
    @OnClick({R.id.textView6, R.id.textView67})
    public void about() {
        Intent intent = new Intent(getActivity(), AboutActivity.class);
        intent.putExtra("fromMain", true);
        getActivity().startActivity(intent);
    }

    /**
     * Neither callback does anything, so the update_settings request's start and reply are not
     * acted on.
     */
    @Override
    public void onStart(String action)
    {

    }

    @Override
    public void onComplete(String response, String action, Exception e)
    {

    }
}
