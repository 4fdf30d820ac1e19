/*
 * Checks that Settings shows the stored settings, saves only the fields that parse and that
 * MainActivity applies the saved values to the next list it builds. Each test first runs
 * MainActivityTest.start(), so the default settings that Settings displays are already stored in
 * TinyDB. One test also checks that turning content sharing off stops entry dialogs from opening.
 */
package com.example.list_view_sample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    static void type(Settings settings, int id, String text) {
        ((EditText) settings.findViewById(id)).setText(text);
    }

    @Test
    public void savedSettingsStyleTheNextListAndStopSharing() throws Exception {
        // 14 and #000000 are the defaults stored during MainActivity's start; Settings formats
        // colours as #RRGGBB without alpha.
        MainActivity activity = MainActivityTest.start();
        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        assertEquals("14", ((EditText) settings.findViewById(R.id.cont_text_size)).getText().toString());
        assertEquals("#000000", ((EditText) settings.findViewById(R.id.cont_text_color)).getText().toString());
        type(settings, R.id.cont_text_size, "20");
        type(settings, R.id.cont_text_color, "#FF0000");
        ((CheckBox) settings.findViewById(R.id.cont_sharing)).setChecked(false);
        settings.findViewById(R.id.save).performClick();
        // save() finishes the screen once it has written the fields.
        assertTrue(settings.isFinishing());

        // A new TinyDB opens the same default SharedPreferences that Settings wrote to.
        TinyDB stored = new TinyDB(activity);
        assertEquals(20, stored.getInt("cont_text_size", 0));
        assertEquals(0, stored.getInt("cont_sharing", 1));
        // Still on the category list, tap 0 opens category 0, whose freshly built row carries the
        // new red colour and 20 sp size; with sharing off, tapping entry 0 opens no dialog.
        MainActivityTest.tap(activity, 0);
        TextView row = MainActivityTest.row(activity, 0);
        assertEquals(Color.RED, row.getCurrentTextColor());
        assertEquals(20 * activity.getResources().getDisplayMetrics().scaledDensity, row.getTextSize(), 0.01);
        MainActivityTest.tap(activity, 0);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void emptyOrInvalidFieldsKeepOldValues() throws Exception {
        MainActivity activity = MainActivityTest.start();
        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        // Trace: "" and "big" fail Integer.parseInt, "" fails Color.parseColor with an index
        // error, "#12" is neither 7 nor 9 characters and is rejected, so only "#00FF00" is saved,
        // as Color.GREEN.
        type(settings, R.id.int_text_size, "");
        type(settings, R.id.cont_text_size, "big");
        type(settings, R.id.int_back_color, "");
        type(settings, R.id.int_text_color, "#12");
        type(settings, R.id.cont_back_color, "#00FF00");
        settings.findViewById(R.id.save).performClick();

        TinyDB stored = new TinyDB(activity);
        assertEquals(16, stored.getInt("int_text_size", 0));
        assertEquals(14, stored.getInt("cont_text_size", 0));
        // The colour fields that failed keep the defaults taken from the app's colour resources.
        assertEquals(activity.getResources().getColor(R.color.colorPrimaryDark), stored.getInt("int_back_color", 0));
        assertEquals(activity.getResources().getColor(R.color.colorAccent), stored.getInt("int_text_color", 0));
        assertEquals(Color.GREEN, stored.getInt("cont_back_color", 0));
    }
}
