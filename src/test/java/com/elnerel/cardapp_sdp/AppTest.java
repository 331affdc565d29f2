package com.elnerel.cardapp_sdp;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elnerel.cardapp_sdp.db_connect.ReturnClass;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import stubserver.StubServer;

/** What the screens' tests share: the stand-in server, sign-in as the app does it, waiting for a screen's threads, and working its views as a user does. */
public final class AppTest {

    private AppTest() {
    }

    /**
     * Every signIn calls this, so a test that signs in needs no separate start.
     */
    public static void startServer() {
        try {
            StubServer.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Signs in through MainActivity with its own fields and button; returns the MainMenu intent it started, or null when it shows the server's refusal. */
    public static Intent signIn(String id, String pwd) {
        startServer();
        MainActivity login = Robolectric.buildActivity(MainActivity.class).setup().get();
        type(login, R.id.et_id, id);
        type(login, R.id.et_pwd, pwd);
        // Taken before the click, so only a dialog newer than this one counts as the refusal.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        login.findViewById(R.id.btn_login).performClick();
        // Success finishes the login screen. Refusal shows a message box instead.
        waitUntil(() -> login.isFinishing() || isNewMessage(before));
        // getNextStartedActivity consumes the intent, so a later call on this screen gets null.
        return login.isFinishing() ? shadowOf(login).getNextStartedActivity() : null;
    }

    /** Runs the main looper, giving background threads time, until the condition holds (fails after 10 s). */
    public static void waitUntil(BooleanSupplier condition) {
        // The deadline is 10 s from now. The condition is checked after each idle, before the
        // deadline is tested.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idles first so results posted by background threads run before the condition is
            // read.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            try {
                // The 20 ms sleep gives background threads time to post their results.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Lets the screen's background threads finish: idles until nothing new is posted for a while. */
    public static void settle() {
        // A fixed length of 15 rounds of 40 ms, about 600 ms, however much work is still pending.
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // A last idle runs anything posted during the final sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the list has rows. */
    public static ListView waitForRows(Activity activity, int listId) {
        ListView list = activity.findViewById(listId);
        // An empty result never satisfies this, so it fails after 10 s. Empty lists are checked
        // through their toast instead.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return list;
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of the TextView with this id inside a view (a list row). */
    public static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Starts the screen with these string extras (key, value, key, value, ...), as its caller passes them. */
    public static <T extends Activity> T open(Class<T> screen, String... extras) {
        Intent in = new Intent();
        // Extras come in key/value pairs. An odd count throws ArrayIndexOutOfBoundsException on
        // the last key.
        for (int i = 0; i < extras.length; i += 2) in.putExtra(extras[i], extras[i + 1]);
        return open(screen, in);
    }

    /** Starts the screen with a copy of this intent (null: no extras). */
    public static <T extends Activity> T open(Class<T> screen, Intent extras) {
        // The copy keeps setClass from changing the caller's intent. setClass makes the intent
        // name this screen whatever component it held before.
        Intent in = extras == null ? new Intent() : new Intent(extras);
        return Robolectric.buildActivity(screen, in.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /** Types the text into the EditText with this id. */
    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Clicks the first button showing this text (walking the view tree); fails when there is none. */
    public static void click(Activity a, String label) {
        // Searches the whole decor view depth first, so the first match in layout order wins.
        View b = find(a.getWindow().getDecorView(), v -> v instanceof Button && label.equals(((Button) v).getText().toString()));
        assertNotNull("no button " + label, b);
        b.performClick();
    }

    /** Clicks the first view the layout binds to this android:onClick handler; fails when there is none. */
    public static void clickBound(Activity a, String handler) {
        View v = find(a.getWindow().getDecorView(), x -> handler.equals(handler(x)));
        assertNotNull("no view bound to " + handler, v);
        v.performClick();
    }

    /** The method that android:onClick names on this view, or null. */
    public static String handler(View v) {
        // Reads the private mMethodName field of the listener Android builds for android:onClick.
        // Other listeners lack that field and give null.
        View.OnClickListener l = shadowOf(v).getOnClickListener();
        if (l == null) return null;
        try {
            Field f = l.getClass().getDeclaredField("mMethodName");
            f.setAccessible(true);
            return (String) f.get(l);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    private static View find(View v, Predicate<View> match) {
        // A parent is tested before its children.
        if (match.test(v)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), match);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks the button showing this text and returns the message of the box it opens. */
    public static String clickForMessage(Activity a, String label) {
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        click(a, label);
        return messageAfter(before);
    }

    /** Clicks the view with this id and returns the message of the box it opens. */
    public static String clickForMessage(Activity a, int id) {
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        a.findViewById(id).performClick();
        return messageAfter(before);
    }

    /** Waits for a new showing dialog other than the progress spinner (a pick-list or a message box). */
    public static AlertDialog dialogAfter(AlertDialog before) {
        waitUntil(() -> isNewMessage(before));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static boolean isNewMessage(AlertDialog before) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // ProgressDialog is an AlertDialog, so the spinner is excluded explicitly. Only a showing
        // dialog other than before counts.
        return d != null && d != before && !(d instanceof ProgressDialog) && d.isShowing();
    }

    /** Waits for a new showing message box (as dialogAfter) and returns its message. */
    public static String messageAfter(AlertDialog before) {
        return shadowOf(dialogAfter(before)).getMessage().toString();
    }

    /** The message of the latest dialog, without waiting. */
    public static String lastMessage() {
        // Reads whatever dialog is latest, even one shown before the last action.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** Clicks the view with this id and picks item i of the pick-list it opens; returns the pick-list. */
    public static AlertDialog pick(Activity a, int viewId, int item) {
        return pickAfter(() -> a.findViewById(viewId).performClick(), item);
    }

    /** Clicks the button showing this text and picks item i of the pick-list it opens; returns the pick-list. */
    public static AlertDialog pick(Activity a, String label, int item) {
        return pickAfter(() -> click(a, label), item);
    }

    private static AlertDialog pickAfter(Runnable open, int item) {
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        open.run();
        AlertDialog list = dialogAfter(before);
        shadowOf(list).clickOnItem(item);
        return list;
    }

    /** Picks item i of the next pick-list (newer than the latest dialog), lets the screen settle; returns the items shown. */
    public static CharSequence[] pick(int i) {
        // The current latest dialog is the baseline, so only a pick-list opened after this call
        // counts.
        AlertDialog d = dialogAfter(ShadowAlertDialog.getLatestAlertDialog());
        CharSequence[] items = shadowOf(d).getItems();
        shadowOf(d).clickOnItem(i);
        settle();
        return items;
    }

    /** Types a customer name, opens the 거래처 pick-list, picks its first entry and lets the screen settle. */
    public static void pickCustomer(Activity a, String name) {
        type(a, R.id.et_custnm, name);
        pick(a, "거래처", 0);
        settle();
    }

    /** The ReturnClass behind row i of the list. */
    public static ReturnClass row(ListView list, int i) {
        return (ReturnClass) list.getAdapter().getItem(i);
    }

    /** The index of the first row whose text contains this; fails when there is none. */
    public static int indexOf(ListView list, String text) {
        // Substring match, first row wins. Callers pad the text, as in " 1 ", to avoid matching
        // longer values.
        for (int i = 0; i < list.getAdapter().getCount(); i++) if (row(list, i).GetText().contains(text)) return i;
        throw new AssertionError("no row " + text);
    }

    /** Waits until list1 holds exactly this many rows. */
    public static ListView rows(Activity a, int count) {
        ListView list = a.findViewById(R.id.list1);
        // Waits for an exact count, so it also waits past a partly filled list.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        return list;
    }

    /** Clicks row i of the list (with its row view) and returns the intent it starts, or null. */
    public static Intent clickRow(Activity a, ListView list, int i) {
        // The row view comes from getView with no view to reuse, and the position doubles as the
        // item id.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        // Null when the click starts no screen.
        return shadowOf(a).getNextStartedActivity();
    }

    /** Waits for the next screen the activity starts and returns its intent. */
    public static Intent next(Activity a) {
        // peek waits without consuming the intent, then get takes it.
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    /** The data (a page's URL, a phone number) of the next screen the activity started. */
    public static String opened(Activity a) {
        return shadowOf(a).getNextStartedActivity().getDataString();
    }

    /** The intent inside the share chooser the activity started. */
    public static Intent shared(Activity a) {
        return shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** The URL last loaded into the screen's R.id.webview. */
    public static String loaded(Activity a) {
        return shadowOf((WebView) a.findViewById(R.id.webview)).getLastLoadedUrl();
    }
}
