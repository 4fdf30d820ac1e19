package com.example.list_view_sample;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

/**
 * Edits the seven user settings that MainActivity reads from TinyDB. The two text sizes are
 * numbers, the four colours are written as #RRGGBB; a field left empty or not a number or colour
 * keeps its old value when saved.
 */
public class Settings extends AppCompatActivity {

    static final String[] keys = {"cont_text_size", "int_text_size",
            "cont_text_color", "cont_back_color", "int_text_color", "int_back_color"};
    static final int[] field_ids = {R.id.cont_text_size, R.id.int_text_size,
            R.id.cont_text_color, R.id.cont_back_color, R.id.int_text_color, R.id.int_back_color};
    TinyDB db_settings;
    EditText[] fields = new EditText[keys.length];
    CheckBox cont_sharing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);
        db_settings = new TinyDB(this);
        for (int i = 0; i < keys.length; i++) {
            fields[i] = findViewById(field_ids[i]);
            int value = db_settings.getInt(keys[i], 0);
            // The first two keys are sizes, the rest colours.
            fields[i].setText(i < 2 ? String.valueOf(value) : String.format("#%06X", 0xFFFFFF & value));
        }
        cont_sharing = findViewById(R.id.cont_sharing);
        cont_sharing.setChecked(db_settings.getInt("cont_sharing", 1) == 1);
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                save();
            }
        });
    }

    /**
     * Writes every field that parses and returns to the list.
     */
    public void save() {
        for (int i = 0; i < keys.length; i++) {
            String text = fields[i].getText().toString().trim();
            try {
                db_settings.putInt(keys[i], i < 2 ? Integer.parseInt(text) : Color.parseColor(text));
            } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
                // Empty, not a number or not a colour: the old value stays.
            }
        }
        db_settings.putInt("cont_sharing", cont_sharing.isChecked() ? 1 : 0);
        finish();
    }
}
