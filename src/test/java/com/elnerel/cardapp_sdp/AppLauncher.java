/*
 * Prints the signed-in main menu as flat text. The intent that signIn returns builds MainMenu, and
 * print walks that menu's content view depth first.
 */
package com.elnerel.cardapp_sdp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.elnerel.cardapp_sdp.db_connect.ReturnClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start as a user sees it, under Robolectric (its host here): starts the stand-in server,
 * launches MainActivity, signs in (-Did=… -Dpwd=…, a seeded user by default) and prints the main menu.
 * Run with: mvn -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() {
        // System properties override the default seeded credentials.
        String id = System.getProperty("id", "sdp15");
        String pwd = System.getProperty("pwd", "1234");
        System.out.println("== 로그인: " + id);
        Intent next = AppTest.signIn(id, pwd);
        // A null intent means the login was refused, so the text of the dialog shown is printed
        // instead.
        if (next == null) {
            System.out.println("로그인 실패: " + AppTest.messageAfter(null));
            return;
        }
        MainMenu menu = Robolectric.buildActivity(MainMenu.class, next).setup().get();
        // settle lets the menu's data load before the views are read.
        AppTest.settle();
        System.out.println("== 메인 메뉴 (" + next.getComponent().getShortClassName() + ")");
        print(menu.findViewById(android.R.id.content), "");
    }

    /**
     * Invisible views are skipped together with all their children. ListView is tested before
     * ViewGroup because a list is also a group: its rows are printed from the adapter's
     * ReturnClass items rather than from child views, so rows never laid out still appear. Buttons
     * are bracketed, empty texts are dropped, and indent is passed on unchanged.
     */
    private static void print(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof ListView) {
            ListView list = (ListView) v;
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                System.out.println(indent + "- " + ((ReturnClass) list.getAdapter().getItem(i)).GetText());
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i), indent);
        } else if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(indent + (v instanceof Button ? "[" + ((TextView) v).getText() + "]" : ((TextView) v).getText()));
        }
    }
}
