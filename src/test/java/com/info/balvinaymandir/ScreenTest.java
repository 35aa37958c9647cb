package com.info.balvinaymandir;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.info.balvinaymandir.Activity.FilterActivity;
import com.info.balvinaymandir.Activity.LoginActivity;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import standin.StandInServer;

/**
 * Runs the app's screens under Robolectric against the stand-in web service on loopback, the way a
 * user drives them: typing, tapping, picking from dialogs.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {
    protected static final StandInServer SERVER = startServer();

    private static StandInServer startServer() {
        try {
            StandInServer server = StandInServer.start(0, "stubs/server");
            System.setProperty("balvinaymandir.server", server.url());
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @After
    public void serverAnswersAgain() {
        SERVER.fail();
    }

    /** Waits until the screens' requests have answered: their progress dialogs are gone. */
    protected static void answered() {
        waitUntil("the answers", () -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    /** Lets the main looper, the clock and the background requests run until the condition holds. */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        waitUntil(what, condition, () -> "");
    }

    private static void waitUntil(String what, BooleanSupplier condition, Supplier<String> seen) {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("Timed out waiting for " + what + seen.get());
    }

    protected static <T extends Activity> T launch(Class<T> screen) {
        return launch(screen, new Intent());
    }

    protected static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Logs the seeded member Anil Joshi in from the login screen and returns the search screen. */
    protected static FilterActivity loggedIn() {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.act_login_mobile, "9000000001");
        type(login, R.id.act_login_pass, "secret1");
        click(login, R.id.act_login_btn);
        return follow(login, FilterActivity.class);
    }

    /** Waits for the screen that the activity starts next and returns its intent. */
    protected static Intent next(Activity from) {
        Intent[] next = new Intent[1];
        waitUntil("the next screen", () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Opens the next screen the activity starts, asserting which one it is. */
    protected static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent intent = next(from);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // the intent crosses to the next screen parceled, as between processes
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        T opened = launch(screen, Intent.CREATOR.createFromParcel(parcel));
        parcel.recycle();
        return opened;
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** Taps the picker field until its list is loaded, then picks the row with this text. */
    protected static void choose(Activity activity, int field, String row) {
        waitUntil(row + " in the picker", () -> {
            click(activity, field);
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            ListView list = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.dialog_rv);
            if (list == null) {
                return false;
            }
            ListAdapter adapter = list.getAdapter();
            for (int i = 0; i < adapter.getCount(); i++) {
                if (adapter.getItem(i).toString().equals(row)) {
                    list.performItemClick(null, i, i);
                    return true;
                }
            }
            dialog.dismiss();
            return false;
        });
    }

    /**
     * Waits until the one snackbar on screen shows this message, then lets it time out: the
     * snackbar manager holds a queued snackbar only weakly, so the next one must not have to queue.
     */
    protected static void assertSnackbar(Activity activity, String message) {
        List<String> shown = new ArrayList<>();
        waitUntil("the snackbar \"" + message + "\"", () -> snackbars(activity, shown).equals(List.of(message)),
                () -> ", shown: " + shown);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(51));
        waitUntil("the snackbar to go", () -> snackbars(activity, shown).isEmpty());
    }

    private static List<String> snackbars(Activity activity, List<String> shown) {
        shown.clear();
        collectSnackbars(activity.getWindow().getDecorView(), shown);
        return shown;
    }

    private static void collectSnackbars(View view, List<String> shown) {
        if (view.getId() == com.google.android.material.R.id.snackbar_text) {
            shown.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectSnackbars(((ViewGroup) view).getChildAt(i), shown);
            }
        }
    }

    /** Waits until the list shows this many rows and returns the row views. */
    protected static List<View> rows(RecyclerView list, int count) {
        waitUntil(count + " rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == count
                && list.getChildCount() == count);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    protected static String rowText(View row, int id) {
        TextView view = row.findViewById(id);
        assertNotNull(view);
        return view.getText().toString();
    }
}
