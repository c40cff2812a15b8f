/*
 * An AppCompatActivity showing a grid of App entries parsed from the raw JSON resource listapp,
 * with buttons to change the language, open a settings dialog, share, rate, open the purchase page
 * and open the chat room. It reads and writes state in the Globals application object. If
 * globals.CheckMoApp is false, it sends the user to TrangGioiThieuMoi first. A grid tap loads that
 * App's NhomTu list from a raw resource named by App.Code, stores the App in globals and opens
 * TrangNhomTuVungNew when the App is ready. Changing the language and opening the chat room need
 * an active network. To exit, Back must be pressed twice within two seconds.
 */
package com.tortator.software.leadvocabulary;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class TrangListApp extends AppCompatActivity {
    public List<App> ListApp;
    public Globals globals;
    /**
     * Block size in chars for reading private text files in GetTextFile.
     */
    public static final int READ_BLOCK_SIZE = 10240;
    /**
     * Set by the first Back press and cleared by a delayed runnable two seconds later.
     */
    public boolean doubleBackToExitPressedOnce = false;

    private Intent rateIntentForUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("%s?id=%s", url, getPackageName())));
        int flags = Intent.FLAG_ACTIVITY_NO_HISTORY
                | Intent.FLAG_ACTIVITY_MULTIPLE_TASK;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            flags |= Intent.FLAG_ACTIVITY_NEW_DOCUMENT;
        } else {
            flags |= Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET;
        }
        intent.addFlags(flags);
        return intent;
    }

    /**
     * Parses R.raw.listapp with Gson as a List<App>; any exception leaves the empty list created
     * first.
     */
    public List<App> GetListApp() {
        List<App> ListApp = new ArrayList<>();
        try {
            String TextJson = readText(this, R.raw.listapp);
            Type listType = new TypeToken<List<App>>() {
            }.getType();
            ListApp = new Gson().fromJson(TextJson, listType);
        } catch (Exception ex)
        {
        }
        return ListApp;
    }

    // Looks up the raw resource id by its field name
    private int GetIdJson(String Code) {
        // Reads the public static int field of R.raw named Code, e.g. Code "abc" gives R.raw.abc.
        // A missing field throws NoSuchFieldException, which is caught, and 0 is returned.
        try {
            Field f = R.raw.class.getField(Code);
            try {
                return f.getInt(null);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                return 0;
            }
        } catch (Exception e) {

        }
        return 0;
    }

    /**
     * When GetIdJson returns 0, openRawResource throws Resources.NotFoundException; it is caught
     * here, so the caller gets an empty list.
     */
    public List<NhomTu> GetListNhomTu(App App) {
        int idJson = GetIdJson(App.Code);
        List<NhomTu> ListNhomTu = new ArrayList<>();
        try {
            String TextJson = readText(this, idJson);
            Type listType = new TypeToken<List<NhomTu>>() {
            }.getType();
            ListNhomTu = new Gson().fromJson(TextJson, listType);
        } catch (Exception ex) {

        }
        return ListNhomTu;
    }

    /**
     * Builds a LogSetting from the text of LogFile.txt; an empty or missing file gives a
     * LogSetting from the no-argument constructor.
     */
    public LogSetting GetLogSetting() {
        LogSetting logSetting = new LogSetting();

        String text = GetTextFile("LogFile");
        if (!text.equals("")) {
            logSetting = new LogSetting(text);
        }

        return logSetting;
    }

    /**
     * Appends ".txt" to the name, e.g. "LogFile" becomes "LogFile.txt", and reads it from private
     * storage; any exception returns "".
     */
    public String GetTextFile(String NameFile) {
        try {
            InputStreamReader inputreader = new InputStreamReader(openFileInput(NameFile + ".txt"));

            char[] inputBuffer = new char[READ_BLOCK_SIZE];
            String str = "";
            int charRead;

            while ((charRead = inputreader.read(inputBuffer)) > 0) {
                str = String.copyValueOf(inputBuffer, 0, charRead);
                inputBuffer = new char[READ_BLOCK_SIZE];
            }
            inputreader.close();
            return str;

        } catch (Exception e) {

        }
        return "";
    }

    /**
     * Reads the whole raw resource line by line, adding "\n" after each line.
     */
    private static String readText(Context context, int resId)
            throws IOException {
        InputStream inputStream = context.getResources().openRawResource(resId);
        BufferedReader reader = new BufferedReader(new InputStreamReader(
                inputStream));
        StringBuilder text = new StringBuilder();
        String line;

        while ((line = reader.readLine()) != null) {
            text.append(line).append("\n");
        }
        reader.close();

        return text.toString();
    }

    /**
     * Starts the language page as a fresh task, so this list page is cleared from the back stack.
     */
    public void ChuyenDenTrangNgonNgu() {
        Intent i = new Intent(this, TrangNgonNguMoi.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }

    /**
     * Plain startActivity keeps this page on the back stack, so Back from the chat room returns
     * here.
     */
    public void ChuyenDenTrangChatRoom() {
        Intent i = new Intent(this, TrangChuChatRoom.class);
        startActivity(i);
    }

    /**
     * Plain start, so Back from the word group page returns to this grid.
     */
    public void ChuyenDenTrangNhomTuVung() {
        Intent i = new Intent(this, TrangNhomTuVungNew.class);
        startActivity(i);
    }

    /**
     * Clears the task so the intro page runs again, setting CheckMoApp and resetting the session.
     */
    public void ChuyenDenTrangGioiThieuMoi() {
        Intent i = new Intent(this, TrangGioiThieuMoi.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }

    public void ChuyenDenTrangMuaQuangCao() {
        Intent i = new Intent(this, TrangMuaQuangCao.class);
        startActivity(i);
    }

    /**
     * Same share text as the intro page: app name as subject, fixed message plus link_app as body,
     * and any failure is ignored.
     */
    public void Share()
    {
        try {
            String tenNgonNgu = getResources().getString(R.string.tenngonngu);
            String tenApp = getString(R.string.app_name);
            String LinkApp = getString(R.string.link_app);

            Intent share = new Intent(android.content.Intent.ACTION_SEND);
            share.setType("text/plain");

            // Add data to the intent, the receiving app will decide what to do with it.
            share.putExtra(Intent.EXTRA_SUBJECT, tenApp);
            String message = "Free Mobile Apps to Help You Learn "+ tenNgonNgu + " Faster!\n\n";
            share.putExtra(android.content.Intent.EXTRA_TEXT, message + LinkApp);
            startActivity(Intent.createChooser(share, "choose one"));
        }
        catch (Exception ex)
        {
        }
    }

    /**
     * Tries the market: URI first and falls back to the https store page when no app handles it.
     */
    public void Rate() {
        try {
            startActivity(rateIntentForUrl("market://details"));
        } catch (ActivityNotFoundException e) {
            startActivity(rateIntentForUrl("https://play.google.com/store/apps/details"));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trang_list_app);
        // Requires the application class to be Globals; later steps read and write its fields.
        globals = (Globals) getApplicationContext();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // Clears the flag each time this page is created.
        globals.DaClickVaoChuDe = false;

        // When the intro page has not run in this process, the user is redirected there. onCreate
        // does not return here, so the rest of the page is still set up.
        if (!globals.CheckMoApp) {
            ChuyenDenTrangGioiThieuMoi();
        }

        globals.setCheckLearn(false);

        //Chọn ngôn ngữ khác
        ImageButton bntChonNgonNgu = findViewById(R.id.bntChonNgonNgu);
        // Opens the language page only when isNetworkAvailable reports an active connection;
        // otherwise it shows a toast.
        bntChonNgonNgu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isNetworkAvailable()) {
                    ChuyenDenTrangNgonNgu();
                } else {
                    Toast.makeText(getBaseContext(), "Must connect to the network to change the language!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        ImageButton imgSetting = findViewById(R.id.imgSetting);
        imgSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Get menu logsetting
                globals.Logsetting = GetLogSetting();
                try {
                    ViewDialogLogFile alert = new ViewDialogLogFile(TrangListApp.this);
                    alert.showDialog(TrangListApp.this, globals.Logsetting);
                } catch (Exception ex) {
                    Toast.makeText(getBaseContext(), "Error", Toast.LENGTH_SHORT).show();
                }
            }
        });

        ImageButton imgbntShare = findViewById(R.id.imgbntShare);
        imgbntShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Share();
            }
        });

        ImageButton imgRate = findViewById(R.id.imgbntRate);
        imgRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Rate();
            }
        });

        ImageButton imgbntMuaQC = findViewById(R.id.imageButtonMuaQuangCao);
        imgbntMuaQC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChuyenDenTrangMuaQuangCao();
            }
        });
        // The purchase button is disabled when globals.MuaQuangCao is true; the intro page sets it
        // to false on every launch.
        if (globals.MuaQuangCao) {
            imgbntMuaQC.setEnabled(false);
        }

        Button bntBackHome = findViewById(R.id.bntBackHome);
        bntBackHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the chat room only with an active network, and shows the same toast text
                // as the language button otherwise.
                if (isNetworkAvailable()) {
                    ChuyenDenTrangChatRoom();
                } else {
                    Toast.makeText(getBaseContext(), "Must connect to the network to change the language!", Toast.LENGTH_SHORT).show();
                }
            }
        });


        // The list is kept in the field ListApp because the click listener indexes into it by grid
        // position.
        ListApp = GetListApp();
        GridView gridview = findViewById(R.id.gridview);
        AdapterListApp adapterListApp = new AdapterListApp(this, ListApp);
        gridview.setAdapter(adapterListApp);

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The bounds check skips positions beyond the list. The App's NhomTu list is
                // reloaded on every tap and attached before the App is stored in globals, so the
                // next page finds it there. When isReady is false, the App is still stored but no
                // page opens.
                if (ListApp.size() > position) {
                        App App = ListApp.get(position);
                        App.SetListNhomTu(GetListNhomTu(App));
                        globals.App = App;
                        if (App.isReady) {
                            ChuyenDenTrangNhomTuVung();
                        }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // A second press while the flag is still set performs the normal Back.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }

        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

        // Posts to the current thread's looper, the main thread in onBackPressed, and clears the
        // flag after 2000 ms, so a second press must come within that window.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }

    /**
     * True only when there is an active network and it is connected; getActiveNetworkInfo needs
     * the ACCESS_NETWORK_STATE permission.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
