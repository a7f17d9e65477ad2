/*
 * Builds the side menu as an ordered list of sections, each a heading HMenuItem plus its list of
 * child HMenuItems. getSideMenu creates seven fixed sections on every call, then reads the stored
 * user from preferences through StoreBox and Gson to choose an eighth and last section: logout
 * when a user is present, signup otherwise. Because nothing is cached, the result reflects the
 * login state at the moment of the call, so a caller must rebuild it after the user logs in or
 * out.
 */
package com.dorreza.urdutimes.models;

import android.content.Context;

import com.dorreza.urdutimes.R;
import com.dorreza.urdutimes.util.Preferences;
import com.google.gson.Gson;

import java.util.ArrayList;

import net.orange_box.storebox.StoreBox;

public class SideMenu {
    public HMenuItem heading;

    public ArrayList<HMenuItem> items;

    /**
     * Stores the given list reference itself, and both fields are public, so changes made to that
     * list later show in this section.
     */
    public SideMenu(HMenuItem heading, ArrayList<HMenuItem> items) {
        this.heading = heading;
        this.items = items;
    }

    /**
     * Returns a new list of eight sections on each call, in the order of the menu.add calls below;
     * items inside a section keep the order in which they were added.
     */
    public static ArrayList<SideMenu> getSideMenu(Context c) {
        ArrayList<SideMenu> menu = new ArrayList<>();

        ArrayList<HMenuItem> khabrien = new ArrayList<>();
        // The id strings repeat across items ("0" for several, "777" for both quiz items), so code
        // that tells items apart must use the MenuType rather than the id.
        khabrien.add(new HMenuItem(R.string.taza_tareen, false, false, "0", HMenuItem.MenuType.TAZA_TAREEN,"TodayNews Screen"));
        khabrien.add(new HMenuItem(R.string.makami_khabar, false, false, "-1", HMenuItem.MenuType.MUQAMI_KHABAR,"Local News Screen"));
        khabrien.add(new HMenuItem(R.string.pakistan, false, false, "5", HMenuItem.MenuType.PAKISTAN,"Pakistan News Screen"));
        khabrien.add(new HMenuItem(R.string.canada, false, false, "8", HMenuItem.MenuType.CANADA,"Canada News Screen"));
        khabrien.add(new HMenuItem(R.string.bharat, false, false, "81", HMenuItem.MenuType.BHARAT,"India News Screen"));
        khabrien.add(new HMenuItem(R.string.bainaquami_lol, false, false, "9", HMenuItem.MenuType.BAIN_ULAQWAMI,"International News Screen"));
        khabrien.add(new HMenuItem(R.string.dilchasp, false, false, "31", HMenuItem.MenuType.DILCHASP,"Dilchasp News Screen"));
        khabrien.add(new HMenuItem(R.string.showbiz, false, false, "32", HMenuItem.MenuType.SHOWBIZ,"Showbiz News Screen"));
        khabrien.add(new HMenuItem(R.string.sanat, false, false, "11", HMenuItem.MenuType.SANAT,"Business News Screen"));
        khabrien.add(new HMenuItem(R.string.sports, false, false, "33", HMenuItem.MenuType.SPORTS,"Sports News Screen"));
        khabrien.add(new HMenuItem(R.string.sehat_science, false, false, "13", HMenuItem.MenuType.SEHAT_SCIENCE,"Health Care News Screen"));
        khabrien.add(new HMenuItem(R.string.tasweeri, false, false, "76", HMenuItem.MenuType.TASWEERI,"News In Picture Screen"));

        ArrayList<HMenuItem> video = new ArrayList<>();
        video.add(new HMenuItem(R.string.video, false, false, "2", HMenuItem.MenuType.VIDEOS,"Video Screen"));
        video.add(new HMenuItem(R.string.maqbool_tareen, false, false, "0", HMenuItem.MenuType.MAQBOOL_TAREEN,"Video Popular Screen"));
        video.add(new HMenuItem(R.string.pasandidah, false, false, "1", HMenuItem.MenuType.AP_KA_FAV,"Video Fav Screen"));

        ArrayList<HMenuItem> istehar = new ArrayList<>();
        istehar.add(new HMenuItem(R.string.istehar, false, false, "200", HMenuItem.MenuType.ISHTEHARI,"Classified Screen"));

        ArrayList<HMenuItem> jeeto_pakistan = new ArrayList<>();
        jeeto_pakistan.add(new HMenuItem(R.string.aj_ka_sawal, false, false, "777", HMenuItem.MenuType.AJ_KA_SAWAL,"Quiz Screen"));
        jeeto_pakistan.add(new HMenuItem(R.string.leaderboard, false, false, "777", HMenuItem.MenuType.LEADERBOARD,"LeaderBoard Screen"));

        ArrayList<HMenuItem> community = new ArrayList<>();
        community.add(new HMenuItem(R.string.takreebat, false, false, "300", HMenuItem.MenuType.TAQREEBAT,"Events Screen"));

        ArrayList<HMenuItem> ap_ka_feeback = new ArrayList<>();
        ap_ka_feeback.add(new HMenuItem(R.string.rabta_ker, false, false, "0", HMenuItem.MenuType.RABTA_KER,"Feedback Screen"));

        ArrayList<HMenuItem> mazeed = new ArrayList<>();
        mazeed.add(new HMenuItem(R.string.doston_ko_bta, false, false, "0", HMenuItem.MenuType.TELL_DOST,"Share Screen"));
        mazeed.add(new HMenuItem(R.string.profile, false, false, "0", HMenuItem.MenuType.PROFILE,"Profile Screen"));
        mazeed.add(new HMenuItem(R.string.pasandidah_khabrien, false, false, "0", HMenuItem.MenuType.AP_KI_FAV_NEWS,"Bookmarks Screen"));
        mazeed.add(new HMenuItem(R.string.tarjeehat, false, false, "0", HMenuItem.MenuType.AP_KI_TARJEEHAT,"Settings Screen"));

        // Headings differ from items by passing true as the first flag and null for both the id
        // and the last string argument; the video heading reuses the same string resource as its
        // first item.
        menu.add(new SideMenu(new HMenuItem(R.string.khabrien, true, false, null, HMenuItem.MenuType.HEADING,null), khabrien));
        menu.add(new SideMenu(new HMenuItem(R.string.video, true, false, null, HMenuItem.MenuType.HEADING,null), video));
        menu.add(new SideMenu(new HMenuItem(R.string.istehar, true, false, null, HMenuItem.MenuType.HEADING,null), istehar));
        menu.add(new SideMenu(new HMenuItem(R.string.jeeto_pakistan, true, false, null, HMenuItem.MenuType.HEADING,null), jeeto_pakistan));
        menu.add(new SideMenu(new HMenuItem(R.string.community, true, false, null, HMenuItem.MenuType.HEADING,null), community));
        menu.add(new SideMenu(new HMenuItem(R.string.ap_ka_feeback, true, false, null, HMenuItem.MenuType.HEADING,null), ap_ka_feeback));
        menu.add(new SideMenu(new HMenuItem(R.string.mazeed, true, false, null, HMenuItem.MenuType.HEADING,null), mazeed));

        Preferences pref = StoreBox.create(c, Preferences.class);
        Gson gson = new Gson();
        // If the stored value parses to null, user is null and the signup section is chosen;
        // malformed JSON makes Gson throw, and nothing here catches it, so no menu is returned.
        User user = gson.fromJson(pref.getUser(), User.class);
        ArrayList<HMenuItem> login = new ArrayList<>();
        if (user != null) {
            // Either branch adds one item under one heading after the seven fixed sections, so the
            // login section is always last; only the signup item passes a screen name string.
            login.add(new HMenuItem(R.string.logoutHeading, false, false, "0", HMenuItem.MenuType.LOGOUT,null));
            menu.add(new SideMenu(new HMenuItem(R.string.logout, true, false, null, HMenuItem.MenuType.HEADING,null), login));

        } else {
            login.add(new HMenuItem(R.string.signupHeading, false, false, "0", HMenuItem.MenuType.SIGNUP,"Signup Screen"));
            menu.add(new SideMenu(new HMenuItem(R.string.signup, true, false, null, HMenuItem.MenuType.HEADING,null), login));
        }


        return menu;
    }
}
