/*
 * Describes one menu entry: an int title, flags for heading and selected state, a tid string, a
 * MenuType tag and a trackerName. All fields are public and mutable, and Serializable lets Java
 * serialization write the whole item, enum included.
 */
package com.dorreza.urdutimes.models;

import java.io.Serializable;

public class HMenuItem implements Serializable {

    /**
     * title holds an int, not a String, and nothing in this class turns it into text.
     */
    public int title;
    public boolean isHeading;
    public boolean isSelected;
    public String tid;
    public MenuType identifier;
    public String trackerName;

    public HMenuItem(int title, boolean isHeading, boolean isSelected, String tid, MenuType identifier, String trackerName) {
        this.title = title;
        this.isHeading = isHeading;
        this.isSelected = isSelected;
        this.tid = tid;
        this.identifier = identifier;
        this.trackerName = trackerName;
    }

    /**
     * Java serializes enum constants by name, so renaming one breaks the reading of items
     * serialized earlier, while reordering the constants does not.
     */
    public enum MenuType {
        HEADING,
        TAZA_TAREEN,
        KHULASA,
        MUQAMI_KHABAR,
        PAKISTAN,
        CANADA,
        BAIN_ULAQWAMI,
        DILCHASP,
        SHOWBIZ,
        SANAT,
        SPORTS,
        SEHAT_SCIENCE,
        TASWEERI,
        ISHTEHARI,
        AJ_KA_SAWAL,
        LEADERBOARD,
        TAQREEBAT,
        VIDEOS,
        MAQBOOL_TAREEN,
        AP_KA_FAV,
        RABTA_KER,
        TELL_DOST,
        PROFILE,
        AP_KI_TARJEEHAT,
        AP_KI_FAV_NEWS,
        LOGOUT,
        BHARAT,
        SIGNUP
    }
}
