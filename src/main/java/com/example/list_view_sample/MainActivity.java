/*
 * Shows a two-level list: a fixed set of category titles and, for a chosen title, the entries
 * stored in DatabaseHandler under "Data-<group>-<position>" and split on "###". The field
 * sw_for_list records which level is on screen (10 for titles, 20 for entries) and steers item
 * clicks, row styling in CustomListAdapter and the back action. On first run ImportTask copies the
 * asset file for the current group into DatabaseHandler section by section, then shows the title
 * list. Tapping an entry opens a dialog that adds it to or removes it from one favorites string,
 * or shares it. Back presses pass through a counter that loads an interstitial ad on one press and
 * shows it three presses later, in a cycle of five; colors and text sizes come from TinyDB keys
 * that onCreate seeds on first launch.
 */
package com.example.list_view_sample;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends AppCompatActivity {

    public Contact pk;
    ArrayAdapter<String> adapter;
    DatabaseHandler db = new DatabaseHandler(this);
    private static final String TOAST_TEXT = "Test ads are being shown. "
            + "To show live ads, replace the ad unit ID in res/values/strings.xml "
            + "with your own ad unit ID.";
    private Timer t;
    TextView but_categories;
    TextView but_favorites;
    TextView but_new;
    LinearLayout main_layout;
    private ProgressDialog pd = null;
    /**
     * Selects the asset file and the key prefix "Data-<group>-" used by ImportTask and
     * load_listv_data; categories_click sets 0, new_click sets 2, and favorites_click leaves it as
     * it was.
     */
    public int group = 0;
    private int TimeCounter = 0;
    /**
     * sw_for_list is the list level: 10 while titles are shown, 20 while entries are shown.
     * interstitial_ad_count cycles 1, 2, 3, 4, 0 in count_interstitial_ad.
     */
    int line_no = 1,text_size=25,text_color= Color.BLUE,sw_for_list=10,interstitial_ad_count=1;
    /**
     * Display settings: keys starting with d_ hold defaults, and the unprefixed keys are the ones
     * read when drawing.
     */
    TinyDB db_settings;
    public ListView listView;
    int total_q;
    /**
     * values is the array shown at the title level; it points at values1 or values3, and
     * load_main_list rebuilds the list from it.
     */
    String[] values1,values2,values3,values;
    Color backcolor;
    public ProgressBar progressBar;
    AdRequest adRequestInter;
    InterstitialAd mInterstitialAd;
    /**
     * Builds the screen in this order: seeds settings, styles the tabs, shows the title list,
     * starts the import, then wires the clicks and the banner ad. Tab styling must come after the
     * seeding because it reads int_back_color and int_text_color.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getSupportActionBar().setSubtitle("");
        listView = findViewById(R.id.list);
        main_layout = findViewById(R.id.my_laout);
        progressBar = findViewById(R.id.progressBar);
        db_settings=new TinyDB(this);
        pk = new Contact();
        values1 = new String[]{
                "मोहब्बत शायरी",
                "हास्या शायरी"
                ,"दोस्ती शायरी"
                ,"दर्द शायरी"
                ,"जन्मदिन शायरी"
                ,"बधाई शायरी"
                ,"प्रेर्णर्तक शायरी"
                ,"जुदाई शायरी"
                ,"बेवफ\u093cाई शायरी"
                ,"नशा शायरी"
                ,"वॅलिंटाइन शायरी"
                ,"आँसू शायरी"
                ,"हसीन आँखें"
                ,"हुस्न शायरी"
                ,"आइना शायरी"
                ,"लव शायरी"
                ,"अरमान शायरी"
                ,"ईद मुबारक"
                ,"जश्न-ऐ-आज\u093cादी मुबारक"
                ,"हैप्पी रक्षाबंधन"
                ,"कृष्ण\u00a0जन्माष्टमी"
                ," हैप्पी टीचर्स डे"
                ,"हैप्पी गणेश चतुर्थी"
                ,"तमन्ना "
                ,"अरमान"
                ,"शुभ नवरात्री"
                ,"हैप्पी दुर्गा पूजा "
                ,"हैप्पी दशहरा "
                ,"हैप्पी दिवाली"
                ,"नसीब"
                ,"इंतेज\u093cार"
                ,"जज\u093c्बात शायरी"
                ,"दीवानगी"
                ,"शुभ गणतंत्र दिवस"
                ,"वैलेंटाइन"
                ,"एक गुलाब"
                ,"हैप्पी प्रोपोज डे"
                ,"हैप्पी चॉकलेट डे"
                ,"हैप्पी प्रोमिसेज डे"
                ,"शिवरात्रि "
                ,"हैप्पी होली"
                ,"लम्हा"
                ,"मुश्किल"
                ,"माँ"
                ,"ग\u093cज\u093cल"
                ,"लफ्ज\u093c"
                ,"तकदीर"
                ,"बारिश"
                ,"हौसला"
                ,"करवा चौथ"
                ,"रुठना"
                ,"हैप्पी क्रिसमस"
                ,"हैप्पी न्यू इयर"
                ,"स्टेटस शायरी"
                ,"शॉर्ट शायरी"
                ,"औरत तुझे सलाम"
                ,"मिर्ज\u093cा ग\u093cालिब स्पेशल"
                ,"मज\u093cदूर शायरी"
                ,"दीदार"
                ,"गुस्ताखियाँ"
                ,"फादर्स डे शायरी"
                ,"इश्क शायरी"
        };
        values2 = new String[]{
                "मोहब्बत शायरी",
                "हास्या शायरी"
                ,"दोस्ती शायरी"
                ,"दर्द शायरी"
                ,"जन्मदिन शायरी"
                ,"बधाई शायरी"
                ,"प्रेर्णर्तक शायरी"
                ,"जुदाई शायरी"
                ,"बेवफ\u093cाई शायरी"
                ,"नशा शायरी"
                ,"वॅलिंटाइन शायरी"
                ,"आँसू शायरी"
                ,"हसीन आँखें"
                ,"हुस्न शायरी"
                ,"आइना शायरी"
                ,"लव शायरी"
                ,"अरमान शायरी"
                ,"ईद मुबारक"
                ,"जश्न-ऐ-आज\u093cादी मुबारक"
                ,"हैप्पी रक्षाबंधन"
                ,"कृष्ण\u00a0जन्माष्टमी"
                ," हैप्पी टीचर्स डे"
                ,"हैप्पी गणेश चतुर्थी"
                ,"तमन्ना "
                ,"अरमान"
                ,"शुभ नवरात्री"
                ,"हैप्पी दुर्गा पूजा "
                ,"हैप्पी दशहरा "
                ,"हैप्पी दिवाली"
                ,"नसीब"
                ,"इंतेज\u093cार"
                ,"जज\u093c्बात शायरी"
                ,"दीवानगी"
                ,"शुभ गणतंत्र दिवस"
                ,"वैलेंटाइन"
                ,"एक गुलाब"
                ,"हैप्पी प्रोपोज डे"
                ,"हैप्पी चॉकलेट डे"
                ,"हैप्पी प्रोमिसेज डे"
                ,"शिवरात्रि "
                ,"हैप्पी होली"
                ,"लम्हा"
                ,"मुश्किल"
                ,"माँ"
                ,"ग\u093cज\u093cल"
                ,"लफ्ज\u093c"
                ,"तकदीर"
                ,"बारिश"
                ,"हौसला"
                ,"करवा चौथ"
                ,"रुठना"
                ,"हैप्पी क्रिसमस"
                ,"हैप्पी न्यू इयर"
                ,"स्टेटस शायरी"
                ,"शॉर्ट शायरी"
                ,"औरत तुझे सलाम"
                ,"मिर्ज\u093cा ग\u093cालिब स्पेशल"
                ,"मज\u093cदूर शायरी"
                ,"दीदार"
                ,"गुस्ताखियाँ"
                ,"फादर्स डे शायरी"
                ,"इश्क शायरी"
        };
        values3 = new String[]{"one", "two"};



        // The defaults are rewritten on every launch, so they always match the current resources.
        db_settings.putInt("d_cont_back_color",getResources().getColor(R.color.colorPrimaryDark));
        db_settings.putInt("d_int_back_color", getResources().getColor(R.color.colorPrimaryDark));
        db_settings.putInt("d_int_text_color",getResources().getColor(R.color.colorAccent));
        db_settings.putInt("d_cont_text_color", Color.parseColor("#000000"));
        db_settings.putInt("d_cont_sharing", 1);
        db_settings.putInt("d_cont_text_size", 14);
        db_settings.putInt("d_int_text_size", 16);
        values=values1;



        // cont_text_size reads 0 only while it has never been stored, so the live keys are copied
        // from the defaults on first launch and kept afterwards. Example: the first run stores 14,
        // and the next launch skips this block.
        if (db_settings.getInt("cont_text_size",0)==0) {
            db_settings.putInt("cont_back_color", db_settings.getInt("d_cont_back_color",Color.parseColor("#FFFFFF")));
            db_settings.putInt("int_back_color", db_settings.getInt("d_int_back_color", Color.parseColor("#FFFFFF")));
            db_settings.putInt("int_text_color",db_settings.getInt("d_int_text_color",Color.parseColor("#000000")));
            db_settings.putInt("cont_text_color", db_settings.getInt("d_cont_text_color",Color.parseColor("#000000")));
            db_settings.putInt("cont_sharing", db_settings.getInt("d_cont_sharing", 1));
            db_settings.putInt("cont_text_size", db_settings.getInt("d_cont_text_size", 14));
            db_settings.putInt("int_text_size", db_settings.getInt("d_int_text_size", 16));}



        but_categories = findViewById(R.id.button_Categories);
        but_new = findViewById(R.id.button_new);
        but_favorites = findViewById(R.id.button_Favorites);


        but_categories.setMaxLines(1);
        but_new.setMaxLines(1);
        // The listener attached further down makes the view clickable again, since Android sets
        // clickable when a click listener is attached.
        but_new.setClickable(false);
        but_favorites.setMaxLines(1);




        // The selected tab is marked by int_back_color and int_text_color, the others by
        // colorPrimary and white. after_interstitial_ad and the home button find the active tab by
        // comparing text colors.
        but_categories.setBackgroundColor(db_settings.getInt("int_back_color",Color.parseColor("#FFFFFF")));
        but_categories.setTextColor(db_settings.getInt("int_text_color",Color.parseColor("#000000")));


        // Starting at the title level makes the first adapter style its rows with the int_ keys.
        sw_for_list = 10;
        CustomListAdapter listAdapter = new CustomListAdapter(this, R.layout.custom_list, Arrays.asList(values));
        listView.setAdapter(listAdapter);
        listView.setDividerHeight(5);

        t = new Timer();
        // Every second, after one second, posts an empty task to the UI thread until
        // ImportTask.onPostExecute cancels t.
        t.scheduleAtFixedRate(new TimerTask() {

                                  @Override
                                  public void run() {
                                      MainActivity.this.runOnUiThread(new Runnable() {
                                          public void run() {

                                          }
                                      });

                                  }

                              }
                ,
                1000, 1000);
        // Runs while group is 0, so the first import reads filename0.txt; the bar is hidden at
        // once and is hidden again in onPostExecute.
        new ImportTask().execute();
        progressBar.setVisibility(View.INVISIBLE);

        but_categories.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                categories_click();

            }
        });
        but_favorites.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                favorites_click();

            }
        });
        but_new.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                new_click();

            }
        });
        // One listener serves both levels and branches on sw_for_list as read at click time.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            // Kept as fields so the nested button listeners reach the dialog built by the latest
            // click; each click replaces them.
            ImageButton sms_faver;
            EditText edit_text;
            Dialog dialog;
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String selected_Data = (String) listView.getItemAtPosition(position);
                // At the title level the clicked position is the section number: position 3 reads
                // "Data-0-3" when group is 0. At the entry level an empty row, or cont_sharing
                // other than 1, opens nothing.
                if (sw_for_list == 10 && !selected_Data.equals("-")) {load_listv_data(position, selected_Data);}
                else if (sw_for_list == 20 && !selected_Data.equals("")&&db_settings.getInt("cont_sharing", 1)==1){
                    dialog = new Dialog(MainActivity.this);
                    dialog.setContentView(R.layout.custom);
                    // position + 1 is added as integers before the string join, so the third of
                    // twelve rows gives the title "3/12".
                    dialog.setTitle(position+1+"/"+listView.getCount());
                    dialog.setCancelable(true);
                    edit_text = dialog.findViewById(R.id.editText_msg);
                    ImageButton sms_close = dialog.findViewById(R.id.sms_close);
                    sms_faver = dialog.findViewById(R.id.sms_faver);
                    ImageButton sms_share = dialog.findViewById(R.id.sms_share);
                    edit_text.setText(selected_Data);
                    // The default 10 applies only when cont_text_size is missing.
                    edit_text.setTextSize(db_settings.getInt("cont_text_size", 10));
                    // Rows carry newlines from the import and from splitting favorites, so the
                    // text is trimmed before matching; the icon then shows whether a tap will
                    // remove or add it.
                    if (("\n###" + db.getString("Data-Favorites-")).contains("\n###" + edit_text.getText().toString().trim() + "\n###")) {
                        sms_faver.setImageResource(R.drawable.heart2delete);}else sms_faver.setImageResource(R.drawable.heart2add);

                    sms_close.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            dialog.dismiss();
                        }});
                    // Favorites are one string with each entry trimmed and stored as text +
                    // "\n###", newest first. Presence and removal match one whole entry between
                    // separators, so an entry that ends another favorite is not taken for it.
                    sms_faver.setOnClickListener(new View.OnClickListener() {
                        // Works on the text currently in the editable box, so an entry the user
                        // edited is matched and stored as edited.
                        public void onClick(View v) {
                            if (("\n###" + db.getString("Data-Favorites-")).contains("\n###" + edit_text.getText().toString().trim() + "\n###")) {
                                sms_faver.setImageResource(R.drawable.heart2add);
                                // Prefixing the four-character "\n###" lets the first favorite
                                // match too, and substring(4) strips it again. Example: stored
                                // "b\n###a\n###", removing "a" gives "\n###b\n###" and then
                                // "b\n###".
                                db.putString("Data-Favorites-", ("\n###" + db.getString("Data-Favorites-")).replace("\n###" + edit_text.getText().toString().trim() + "\n###", "\n###").substring(4));}else{
                                sms_faver.setImageResource(R.drawable.heart2delete);
                                db.putString("Data-Favorites-", edit_text.getText().toString().trim() + "\n###" + db.getString("Data-Favorites-"));
                            }
                        }
                    });
                    sms_share.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            dialog.dismiss();

                            Intent sendIntent = new Intent();
                            sendIntent.setAction(Intent.ACTION_SEND);
                            // Sends the trimmed box text as plain text to an app that handles
                            // ACTION_SEND; the dialog is closed first.
                            sendIntent.putExtra(Intent.EXTRA_TEXT, edit_text.getText().toString().trim());
                            sendIntent.setType("text/plain");
                            startActivity(sendIntent);
                        }
                    });


                    dialog.show();}



            }
        });




        // The banner is created in code and added to the adm container, with its unit ID from the
        // banner_ad_unit_id string resource.
        FrameLayout adContainer = this.findViewById(R.id.adm);
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        adContainer.addView(adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);


    }

    /**
     * Tracing from 1: press 1 creates and loads an ad and runs no back action unless the load
     * fails; presses 2 and 3 run the back action; press 4 resets to 0 and shows the ad, whose
     * close or absence runs it; press 5 moves to 1 and runs it; press 6 repeats press 1.
     */
    public void count_interstitial_ad(){
        if (interstitial_ad_count==1){mInterstitialAd = newInterstitialAd();loadInterstitial();interstitial_ad_count=2;}
        else if(interstitial_ad_count==4){interstitial_ad_count=0;showInterstitial();}
        else{interstitial_ad_count=interstitial_ad_count+1;after_interstitial_ad();}

    }
    /**
     * A failed load or a closed ad calls after_interstitial_ad, so the back action still happens;
     * a successful load does nothing until showInterstitial runs.
     */
    private InterstitialAd newInterstitialAd() {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.intes_ad_unit_id));
        interstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdFailedToLoad(int errorCode) {
                after_interstitial_ad();
            }

            @Override
            public void onAdClosed() {
                after_interstitial_ad();
            }

            @Override
            public void onAdLoaded() {

            }
        });
        return interstitialAd;
    }

    /**
     * When no ad is ready the back action runs at once, so the press still takes effect.
     */
    private void showInterstitial() {

        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {

            after_interstitial_ad();
        }
    }

    /**
     * Needs mInterstitialAd set first; count_interstitial_ad assigns it just before calling this.
     */
    private void loadInterstitial() {

        AdRequest interstitialRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();

        mInterstitialAd.loadAd(interstitialRequest);
    }

    /**
     * Back action. In an entry list (20) of the tab whose text color equals int_text_color it
     * returns to the category list, from each of the three tabs. In the category list (10) it asks
     * to exit; "Yes" sends the home screen to the front instead of finishing this activity.
     */
    public void after_interstitial_ad(){
        if (sw_for_list==20){
            if (but_categories.getCurrentTextColor()==db_settings.getInt("int_text_color",Color.parseColor("#FFFFFF")))
            {categories_click();}else
            if (but_favorites.getCurrentTextColor()==db_settings.getInt("int_text_color",Color.parseColor("#FFFFFF")))
            {categories_click();}else
            if (but_new.getCurrentTextColor()==db_settings.getInt("int_text_color",Color.parseColor("#FFFFFF")))
            {categories_click();}
        }else if(sw_for_list==10){
            // setCancelable(false) means the dialog closes only through its buttons; No just
            // dismisses it.
            new AlertDialog.Builder(this)
                    .setMessage("Are you sure you want to Exit the App ?")
                    .setCancelable(false)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Intent startMain = new Intent(Intent.ACTION_MAIN);
                            startMain.addCategory(Intent.CATEGORY_HOME);
                            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(startMain);
                        }
                    })
                    .setNegativeButton("No", null)
                    .show();
        }


    }
    /**
     * Marks the New tab and switches to group 2 and values3. Because the name passed is "" rather
     * than "New", load_listv_data takes its general branch: it reads "Data-2-0", shows an empty
     * subtitle and turns the up arrow back on after it is hidden just above.
     */
    public void new_click() {
        but_categories.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        but_categories.setTextColor(Color.parseColor("#FFFFFF"));
        but_favorites.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        but_favorites.setTextColor(Color.parseColor("#FFFFFF"));
        but_new.setBackgroundColor(db_settings.getInt("int_back_color",Color.parseColor("#FFFFFF")));
        but_new.setTextColor(db_settings.getInt("int_text_color",Color.parseColor("#000000")));
        sw_for_list = 10;
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setSubtitle("");
        group = 2;
        values = values3;
        load_listv_data(0, "");

    }

    /**
     * Returns to the title level of group 0 with values1. The tab colors are set first because the
     * back and up handlers later find the active tab by its text color.
     */
    public void categories_click() {
        but_new.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        but_new.setTextColor(Color.parseColor("#FFFFFF"));
        but_favorites.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        but_favorites.setTextColor(Color.parseColor("#FFFFFF"));
        but_categories.setBackgroundColor(db_settings.getInt("int_back_color",Color.parseColor("#FFFFFF")));
        but_categories.setTextColor(db_settings.getInt("int_text_color",Color.parseColor("#000000")));
        sw_for_list = 10;
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setSubtitle("");
        group = 0;
        values = values1;
        load_main_list();


    }
    /**
     * Opens the favorites string as an entry list; group and values are left as they were.
     */
    public void favorites_click() {
        but_categories.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        but_categories.setTextColor(Color.parseColor("#FFFFFF"));
        but_new.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        but_new.setTextColor(Color.parseColor("#FFFFFF"));
        but_favorites.setBackgroundColor(db_settings.getInt("int_back_color",Color.parseColor("#FFFFFF")));
        but_favorites.setTextColor(db_settings.getInt("int_text_color",Color.parseColor("#000000")));
        sw_for_list = 10;
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setSubtitle("");
        load_listv_data(0, "Favorites");

    }

    /**
     * Switches to the entry level: picks one stored string, splits it on "###" and shows the
     * pieces as rows. pos 0 with "New" or "Favorites" reads that dedicated key and leaves the
     * action bar alone; any other call reads section pos of the current group and shows name as
     * the subtitle with an up arrow.
     */
    public void load_listv_data(int pos, String name) {
        String[] range_db;
        if (name.equals("New") && pos == 0) {
            range_db = db.getString("Data-New-").split("###");
        }
        else if (name.equals("Favorites") && pos == 0) {
            // split drops trailing empty strings, so the final separator adds no row. Example:
            // "b\n###a\n###" gives rows "b\n" and "a\n"; the dialog trims the newline.
            range_db = db.getString("Data-Favorites-").split("###");
        }
        else{
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setSubtitle(name);
            // Section keys come from ImportTask: a title at position p reads the section that
            // begins at the p-th "|||" line, and position 0 reads the lines before the first
            // marker.
            range_db = db.getString("Data-" + group + "-" + pos).split("###");
        }
        // Set before the adapter is attached so getView styles the rows with the cont_ keys.
        sw_for_list = 20;
        listView.setAdapter(new CustomListAdapter(this, R.layout.custom_list, Arrays.asList(range_db)));

    }



    /**
     * Rebuilds the title list from values without touching the tabs or the action bar.
     */
    public void load_main_list() {
        sw_for_list = 10;
        listView.setAdapter(new CustomListAdapter(this, R.layout.custom_list, Arrays.asList(values)));
    }

    @Override
    public void onBackPressed() {
        // Every back press goes through the ad counter, which decides when after_interstitial_ad
        // runs.
        count_interstitial_ad();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            Intent i = new Intent(this, Settings.class);
            startActivity(i);
            return true;
        } else if (id == android.R.id.home) {
            // Same active-tab lookup as after_interstitial_ad; an unmatched color leaves the list
            // unchanged but the item is still reported as handled.
            if (but_categories.getCurrentTextColor()==db_settings.getInt("int_text_color",Color.parseColor("#FFFFFF")))
            {categories_click();}else
            if (but_favorites.getCurrentTextColor()==db_settings.getInt("int_text_color",Color.parseColor("#FFFFFF")))
            {favorites_click();}else
            if (but_new.getCurrentTextColor()==db_settings.getInt("int_text_color",Color.parseColor("#FFFFFF")))
            {categories_click();}
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.mainmenu, menu);
        return true;
    }


    /**
     * Draws each row as one centered TextView whose colors and size come from TinyDB. The set of
     * keys is chosen by sw_for_list when the row is drawn, not when the adapter is built. Each
     * getView call also paints main_layout with the row background.
     */
    private class CustomListAdapter extends ArrayAdapter {
        private Context mContext;
        private int id;
        private List<String> items;

        public CustomListAdapter(Context context, int textViewResourceId, List<String> list) {
            super(context, textViewResourceId, list);
            mContext = context;
            id = textViewResourceId;
            items = list;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused; only a new row is inflated, with no parent, so the
            // ListView attaches it.
            View mView = convertView;
            if (mView == null) {
                LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                mView = vi.inflate(id, null);
            }
            TextView text = mView.findViewById(R.id.textView);



            // A null item leaves a recycled row showing its earlier text and colors.
            if (items.get(position) != null) {
                if (sw_for_list == 20) {
                    text.setTextColor(db_settings.getInt("cont_text_color",Color.BLACK));
                    text.setText(items.get(position));
                    text.setBackgroundColor(db_settings.getInt("cont_back_color",Color.WHITE));
                    text.setTextSize(db_settings.getInt("cont_text_size", 10));
                    main_layout.setBackgroundColor(db_settings.getInt("cont_back_color",Color.WHITE));
                    // Text alignment exists from API 17, so older devices keep the alignment set
                    // in the layout.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
                        text.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);}

                }else if (sw_for_list == 10) {
                    text.setTextColor(db_settings.getInt("int_text_color",Color.BLACK));
                    text.setText(items.get(position));
                    text.setBackgroundColor(db_settings.getInt("int_back_color",Color.WHITE));
                    text.setTextSize(db_settings.getInt("int_text_size", 10));
                    main_layout.setBackgroundColor(db_settings.getInt("int_back_color",Color.WHITE));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
                        text.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);}
                }
            }

            return mView;
        }

    }


    /**
     * Imports filename<group>.txt from the assets once per group, then shows the title list on the
     * UI thread. The value it returns is not read.
     */
    private class ImportTask extends AsyncTask<String, Void, Object> {


        protected Object doInBackground(String... urls) {
            // total_qus<group> also serves as the done flag. It stays 0 until a second "|||" line
            // is read, so a file with fewer than two markers is imported again on every launch.
            if (db.getInt("total_qus" + group, 0) == 0) {

                String line;
                BufferedReader reader = null;
                try {
                    reader = new BufferedReader(new InputStreamReader(getAssets().open("filename" + group + ".txt"), "UTF-8"));
                    pk = new Contact();
                    int line_no_range = 0;
                    String formattedString = "";
                    while ((line = reader.readLine()) != null) {
                        // readLine strips line endings, so each line is rejoined with a leading
                        // newline; every section therefore starts with "\n", which the dialog
                        // trims.
                        line = "\n" + line;
                        // a "|||" marker starts a new entry
                        if (line.contains("|||")) {
                            // A marker line starts the next section: the buffer is cleared and the
                            // section number advances. total_q is one less than the markers seen
                            // so far; for example, 62 markers store 61.
                            formattedString = "";
                            line_no_range = line_no_range + 1;
                            total_q = line_no_range - 1;
                            db.putInt("total_qus" + group, total_q);
                            // The marker becomes three spaces, and the rest of that line stays as
                            // the first text of the new section.
                            line = line.replace("|||", "   ");
                        }
                        formattedString = formattedString + line;
                        // The whole section so far is rewritten on every line, so each key ends up
                        // holding its complete section.
                        db.putString("Data-" + group + "-" + line_no_range, formattedString);
                        line_no++;


                    }
                } catch (IOException e) {
                    // Failure returns the same value as success, and onPostExecute shows the title
                    // list either way.
                    return "replace ";
                } finally {
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            } else {
                // Already imported: only the stored count is read back.
                total_q = db.getInt("total_qus" + group, 0);
            }


            return "replace ";
        }

        /**
         * Runs on the UI thread after the import. It stops the timer and shows the title list,
         * replacing any entry list the user opened before the import finished.
         */
        protected void onPostExecute(final Object result) {
            t.cancel();
            progressBar.setVisibility(View.INVISIBLE);
            load_main_list();
        }
    }
}
