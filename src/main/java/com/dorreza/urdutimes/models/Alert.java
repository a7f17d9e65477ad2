/*
 * Gson model for a dialog described by the server: title, body text, labels for the confirm and
 * cancel buttons, and an image URL. Each field maps a snake_case JSON key onto a camelCase field
 * through @SerializedName. Gson builds it through the no-arg constructor, so any key absent from
 * the JSON leaves its field null.
 */
package com.dorreza.urdutimes.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Alert {

    @SerializedName("alert_title")
    @Expose
    private String alertTitle;

    @SerializedName("alert_text")
    @Expose
    private String alertText;

    @SerializedName("ok_button")
    @Expose
    private String okButton;

    @SerializedName("cancel_button")
    @Expose
    private String cancelButton;

    @SerializedName("image_url")
    @Expose
    private String imageUrl;

    public Alert() {
    }

    /**
     * Builds an alert in code with all five values given directly, without going through JSON.
     */
    public Alert(String alertTitle, String alertText, String okButton, String cancelButton, String imageUrl) {
        this.alertTitle = alertTitle;
        this.alertText = alertText;
        this.okButton = okButton;
        this.cancelButton = cancelButton;
        this.imageUrl = imageUrl;
    }

    public String getAlertTitle() {
        return alertTitle;
    }

    public void setAlertTitle(String alertTitle) {
        this.alertTitle = alertTitle;
    }

    public String getAlertText() {
        return alertText;
    }

    public void setAlertText(String alertText) {
        this.alertText = alertText;
    }

    public String getOkButton() {
        return okButton;
    }

    public void setOkButton(String okButton) {
        this.okButton = okButton;
    }

    public String getCancelButton() {
        return cancelButton;
    }

    public void setCancelButton(String cancelButton) {
        this.cancelButton = cancelButton;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
