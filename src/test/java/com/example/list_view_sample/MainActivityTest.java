/*
 * Robolectric tests that drive MainActivity through its category list, entry dialog, tabs, back
 * button and menu, checking both the rows on screen and what ends up in DatabaseHandler and
 * TinyDB. Every test begins with start(), which builds the activity and waits for the import
 * before asserting. The static helpers tap rows, build row views, open an entry dialog and read
 * which heart drawable it shows, and SettingsTest reuses them. Expected counts and texts depend on
 * the data the import loads.
 */
package com.example.list_view_sample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runs on Robolectric's simulated Android framework on the JVM, where main-looper work only runs
 * when a test idles the looper through shadowOf.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Entries 0 and 1 of category 0, compared after trim() because the dialog and the stored
     * favourites may carry surrounding whitespace.
     */
    static final String FIRST_OF_LOVE = "तेरी एक मुस्कान पर दिल हार बैठे हम";
    static final String SECOND_OF_LOVE = "मोहब्बत में हर लम्हा नया लगता है";

    /** Waits for the import that onCreate started, then runs its onPostExecute. */
    static void awaitImport() throws Exception {
        // SERIAL_EXECUTOR runs tasks one at a time in submission order, so this no-op task can
        // only finish after the import's background work queued before it.
        FutureTask<Void> after = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(after);
        // The 30-second cap turns a stuck import into a TimeoutException instead of a hung test.
        after.get(30, TimeUnit.SECONDS);
        // The import's onPostExecute is posted to the main looper; idling runs it so the list is
        // refreshed before any assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static MainActivity start() throws Exception {
        // setup() takes the activity through create, start and resume, which is where the import
        // begins.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        awaitImport();
        return activity;
    }

    static void tap(MainActivity activity, int position) {
        // Clicks by position in whatever list is shown: on the top list the position picks a
        // category, inside a category it picks an entry; no row view is passed.
        activity.listView.performItemClick(null, position, position);
    }

    static TextView row(MainActivity activity, int position) {
        // A fresh row with no recycled view, so the colour and size read from it are the ones the
        // adapter applies.
        return (TextView) activity.listView.getAdapter().getView(position, null, activity.listView);
    }

    static Dialog openEntry(MainActivity activity, int category, int entry) {
        tap(activity, category);
        tap(activity, entry);
        // getLatestDialog gives the last dialog shown in this test, or null when none has been.
        return ShadowDialog.getLatestDialog();
    }

    static int heart(Dialog dialog) {
        // The resource id the heart image was built from tells heart2add (not a favourite) from
        // heart2delete (already a favourite).
        return shadowOf(((ImageButton) dialog.findViewById(R.id.sms_faver)).getDrawable()).getCreatedFromResId();
    }

    static void back(MainActivity activity, int presses) {
        for (int i = 0; i < presses; i++) {
            // Calls onBackPressed directly, so each call counts as one press toward the back-press
            // handling tested below.
            activity.onBackPressed();
        }
    }

    static void assertActive(MainActivity activity, TextView tab) {
        // The active tab is drawn in the int_text_color setting; the inactive tabs are expected to
        // be white.
        assertEquals(activity.db_settings.getInt("int_text_color", 0), tab.getCurrentTextColor());
    }

    @Test
    public void startListsCategoriesAndImportsOnce() throws Exception {
        MainActivity activity = start();
        assertEquals(62, activity.listView.getCount());
        assertEquals("मोहब्बत शायरी", activity.listView.getItemAtPosition(0));
        assertEquals("इश्क शायरी", activity.listView.getItemAtPosition(61));
        assertActive(activity, activity.but_categories);
        assertEquals(Color.WHITE, activity.but_new.getCurrentTextColor());
        // total_qus0 set to 60 marks group 0 as imported.
        assertEquals(60, activity.db.getInt("total_qus0", 0));
        assertTrue(activity.db.getString("Data-0-61").contains("इश्क किया है, कोई गुनाह नहीं"));
        assertEquals(16, activity.db_settings.getInt("int_text_size", 0));

        // Changing a data row and a user setting, then starting again on the same application,
        // checks that the second start neither re-imports over Data-0-0 nor resets cont_text_size.
        activity.db.putString("Data-0-0", "kept");
        activity.db_settings.putInt("cont_text_size", 30);
        MainActivity again = start();
        assertEquals("kept", again.db.getString("Data-0-0"));
        assertEquals(30, again.db_settings.getInt("cont_text_size", 0));
    }

    @Test
    public void categoryListsItsEntries() throws Exception {
        MainActivity activity = start();
        // Category 3 holds two entries; opening it sets its name as the subtitle and turns on the
        // up arrow.
        tap(activity, 3);
        assertEquals(2, activity.listView.getCount());
        assertEquals("दर्द छुपाना भी एक हुनर है", ((String) activity.listView.getItemAtPosition(0)).trim());
        ActionBar bar = activity.getSupportActionBar();
        assertEquals("दर्द शायरी", bar.getSubtitle());
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        TextView first = row(activity, 0);
        assertEquals(Color.BLACK, first.getCurrentTextColor());
        // Text sizes are stored in sp, so the row's pixel size is 14 times scaledDensity.
        assertEquals(14 * activity.getResources().getDisplayMetrics().scaledDensity, first.getTextSize(), 0.01);
    }

    @Test
    public void entryOpensDialogAndCloses() throws Exception {
        MainActivity activity = start();
        Dialog dialog = openEntry(activity, 0, 1);
        // The title is position plus one over the entry count: entry 1 of 2 gives "2/2".
        assertEquals("2/2", shadowOf(dialog).getTitle());
        EditText text = dialog.findViewById(R.id.editText_msg);
        assertEquals(SECOND_OF_LOVE, text.getText().toString().trim());
        assertEquals(row(activity, 1).getTextSize(), text.getTextSize(), 0.01);
        // heart2add means the entry is not yet a favourite.
        assertEquals(R.drawable.heart2add, heart(dialog));
        dialog.findViewById(R.id.sms_close).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void heartAddsAndRemovesFavourites() throws Exception {
        MainActivity activity = start();
        Dialog first = openEntry(activity, 0, 0);
        first.findViewById(R.id.sms_faver).performClick();
        assertEquals(R.drawable.heart2delete, heart(first));
        first.dismiss();
        // The list still shows category 0 after the dismiss, so position 1 opens the second entry.
        tap(activity, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.sms_faver).performClick();
        // Each favourite is stored as its text followed by "\n###", newest first: the second entry
        // added is the first in the string.
        assertEquals(SECOND_OF_LOVE + "\n###" + FIRST_OF_LOVE + "\n###", activity.db.getString("Data-Favorites-"));

        tap(activity, 0);
        Dialog reopened = ShadowDialog.getLatestDialog();
        // The heart shows heart2delete because the entry is already stored; a click removes only
        // that entry and leaves the other.
        assertEquals(R.drawable.heart2delete, heart(reopened));
        reopened.findViewById(R.id.sms_faver).performClick();
        assertEquals(R.drawable.heart2add, heart(reopened));
        assertEquals(SECOND_OF_LOVE + "\n###", activity.db.getString("Data-Favorites-"));
    }

    @Test
    public void shareSendsTrimmedText() throws Exception {
        MainActivity activity = start();
        Dialog dialog = openEntry(activity, 0, 0);
        // Sharing closes the dialog and sends the entry's trimmed text as plain text through
        // ACTION_SEND.
        dialog.findViewById(R.id.sms_share).performClick();
        assertFalse(dialog.isShowing());
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        assertEquals(FIRST_OF_LOVE, sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void emptyEntryOpensNothing() throws Exception {
        MainActivity activity = start();
        activity.but_favorites.performClick();
        // With no favourites stored, the list shows a single empty row, and a tap on it opens no
        // dialog.
        assertEquals("", activity.listView.getItemAtPosition(0));
        tap(activity, 0);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void favoritesTabListsFavourites() throws Exception {
        MainActivity activity = start();
        // Two favourites in the stored format become two rows in their stored order.
        activity.db.putString("Data-Favorites-", "b\n###a\n###");
        activity.but_favorites.performClick();
        assertActive(activity, activity.but_favorites);
        assertEquals(2, activity.listView.getCount());
        assertEquals("b", ((String) activity.listView.getItemAtPosition(0)).trim());
        assertEquals("a", ((String) activity.listView.getItemAtPosition(1)).trim());
    }

    @Test
    public void newTabListsGroupTwo() throws Exception {
        MainActivity activity = start();
        // Data-2-0 split on "###" gives the two rows "x" and "y"; the New tab also clears the
        // subtitle.
        activity.db.putString("Data-2-0", "x###y");
        activity.but_new.performClick();
        assertActive(activity, activity.but_new);
        assertEquals(Color.WHITE, activity.but_categories.getCurrentTextColor());
        assertEquals("", activity.getSupportActionBar().getSubtitle());
        assertEquals(2, activity.listView.getCount());
        assertEquals("y", activity.listView.getItemAtPosition(1));
    }

    @Test
    public void backCountsPressesForTheInterstitial() throws Exception {
        MainActivity activity = start();
        tap(activity, 3);
        // Trace: from inside a category the first press keeps the two entries shown with an
        // interstitial loaded, and the second returns to the 62 categories.
        back(activity, 1);
        InterstitialAd first = activity.mInterstitialAd;
        assertTrue(first.isLoaded());
        assertEquals(2, activity.listView.getCount());
        back(activity, 1);
        assertEquals(62, activity.listView.getCount());
        tap(activity, 3);
        // The next two round trips each return in one press; by the second the first interstitial
        // has been shown, so isLoaded turns false, and still no exit dialog appears.
        back(activity, 1);
        assertEquals(62, activity.listView.getCount());
        tap(activity, 3);
        back(activity, 1);
        assertFalse(first.isLoaded());
        assertEquals(62, activity.listView.getCount());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // A press on the category list now asks about exiting; after No, one more press creates a
        // new InterstitialAd and shows no further exit dialog.
        back(activity, 1);
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        back(activity, 1);
        assertNotSame(first, activity.mInterstitialAd);
        assertEquals(exit, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void backFromEachTabReturnsToCategories() throws Exception {
        MainActivity activity = start();
        back(activity, 1);
        activity.db.putString("Data-Favorites-", "a\n###");
        activity.but_favorites.performClick();
        // Back from the Favorites tab, and below from the New tab, is expected to land on the
        // category list with Categories highlighted.
        back(activity, 1);
        assertActive(activity, activity.but_categories);
        assertEquals(62, activity.listView.getCount());
        activity.but_new.performClick();
        back(activity, 1);
        assertActive(activity, activity.but_categories);
        assertEquals(62, activity.listView.getCount());
    }

    @Test
    public void exitDialogYesGoesHomeAndNoStays() throws Exception {
        MainActivity activity = start();
        // Two presses on the category list just after start bring up the exit dialog.
        back(activity, 2);
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to Exit the App ?", shadowOf(exit).getMessage());
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling lets the dismissal posted by the button click run before isShowing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(exit.isShowing());
        // No starts no activity and does not finish this one.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        back(activity, 1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        // Yes launches the home screen; assertEquals on getFlags requires FLAG_ACTIVITY_NEW_TASK
        // to be the only flag set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, home.getFlags());
    }

    @Test
    public void upArrowReturnsToTheActiveTab() throws Exception {
        MainActivity activity = start();
        tap(activity, 3);
        // Clicking android.R.id.home stands for the action-bar up arrow; true means the activity
        // handled it.
        assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
        assertEquals(62, activity.listView.getCount());
        assertEquals("", activity.getSupportActionBar().getSubtitle());
    }

    @Test
    public void menuOpensSettings() throws Exception {
        MainActivity activity = start();
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_settings));
        // The settings item starts Settings by an explicit component.
        assertEquals(Settings.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bannerSitsInAdm() throws Exception {
        MainActivity activity = start();
        // The banner is expected as the first child of the adm container.
        assertTrue(((android.view.ViewGroup) activity.findViewById(R.id.adm)).getChildAt(0) instanceof AdView);
    }
}
