/*
 * StoreBox builds an implementation of this interface at run time. Each getter and setter pair
 * shares one key string, so a getter reads back whatever the matching setter wrote.
 */
package com.dorreza.urdutimes.util;

import com.dorreza.urdutimes.R;

import net.orange_box.storebox.annotations.method.DefaultValue;
import net.orange_box.storebox.annotations.method.KeyByString;

/**
 * The app's stored settings, read and written through StoreBox. The user and the alert are kept
 * as JSON strings.
 */
public interface Preferences {

    @KeyByString("user")
    String getUser();

    @KeyByString("user")
    void setUser(String user);

    /**
     * Until "first_run" is first written, its value comes from the boolean resource named in
     * DefaultValue, not from false.
     */
    @KeyByString("first_run")
    @DefaultValue(R.bool.default_first_run)
    boolean isFirstRun();

    @KeyByString("first_run")
    void setFirstRun(boolean firstRun);

    @KeyByString("alert")
    String getAlert();

    @KeyByString("alert")
    void setAlert(String alert);

    @KeyByString("notification_on")
    @DefaultValue(R.bool.default_notification_on)
    boolean isNotificationON();

    @KeyByString("notification_on")
    void setNotificationON(boolean notificationON);

    /**
     * Write-only: this interface has no getter for "fcm_id".
     */
    @KeyByString("fcm_id")
    void setFcmID(String fcmID);

    @KeyByString("font_size")
    @DefaultValue(R.integer.default_font_size)
    int getFontSize();

    @KeyByString("font_size")
    void setFontSize(int fontSize);

    /**
     * The unit is stored as an int; the settings test expects 1 after the second radio button is
     * chosen.
     */
    @KeyByString("temperature_unit")
    int getTemperatureUnit();

    @KeyByString("temperature_unit")
    void setTemperatureUnit(int temperatureUnit);
}
