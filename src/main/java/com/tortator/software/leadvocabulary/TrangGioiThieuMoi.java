/*
 * An AppCompatActivity opened at launch: it hides the action bar, marks the shared Globals
 * application object as opened, resets its session and loads the language list from the raw JSON
 * resource ngonngu. Its Rate, Share and Start buttons call the methods below. Start reads a saved
 * language code from the private file ngonngu.txt. With no code, or an empty list, it opens
 * TrangNgonNguMoi; otherwise it stores the matching NgonNgu in globals and opens TrangListApp, in
 * both cases as a fresh task. The activity also receives the BillingProcessor callbacks; bp is
 * created only in MuaQuangCao and is released in onDestroy.
 */
package com.tortator.software.leadvocabulary;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class TrangGioiThieuMoi extends AppCompatActivity implements BillingProcessor.IBillingHandler {
    private Globals globals;
    public List<NgonNgu> ListNgonNgu;
    private static final short READ_BLOCK_SIZE = 1024;
    private BillingProcessor bp;

    private Intent rateIntentForUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("%s?id=%s", url, getPackageName())));
        int flags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            flags |= Intent.FLAG_ACTIVITY_NEW_DOCUMENT;
        } else {
            flags |= Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET;
        }
        intent.addFlags(flags);
        return intent;
    }

    /**
     * Reads R.raw.ngonngu and parses it with Gson as a JSON array of NgonNgu; any read or parse
     * exception is swallowed and the empty list created first is returned.
     */
    public List<NgonNgu> GetListNgonNgu() {
        List<NgonNgu> ListNgonNgu = new ArrayList<>();
        try {
            String TextJson = readText(this, R.raw.ngonngu);
            // The anonymous TypeToken subclass keeps the generic type List<NgonNgu> at runtime, so
            // Gson builds NgonNgu objects rather than generic maps.
            Type listType = new TypeToken<List<NgonNgu>>() {
            }.getType();
            ListNgonNgu = new Gson().fromJson(TextJson, listType);
        } catch (Exception ex) {
        }
        return ListNgonNgu;
    }

    /**
     * Reads the whole raw resource line by line with the platform default charset, appending "\n"
     * after every line, so the result always ends in a newline unless the resource is empty.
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
     * Reads ngonngu.txt from the app's private files in blocks of READ_BLOCK_SIZE (1024) chars; a
     * missing file raises FileNotFoundException, an IOException, so "" is returned.
     */
    public String GetTextNgonNgu() {
        try {
            InputStreamReader inputreader = new InputStreamReader(openFileInput("ngonngu.txt"));
            char[] inputBuffer = new char[READ_BLOCK_SIZE];
            String str = "";
            int charRead;
            while ((charRead = inputreader.read(inputBuffer)) > 0) {
                str = String.copyValueOf(inputBuffer, 0, charRead);
                inputBuffer = new char[READ_BLOCK_SIZE];
            }
            inputreader.close();
            return str;
        } catch (IOException e) {
        }
        return "";

    }

    /**
     * Linear scan returning the first entry whose code equals the given code, or null when none
     * matches; each entry's code must be non-null, or equals throws.
     */
    public NgonNgu GetNgonNgu(String code, List<NgonNgu> ListNgonNgu) {
        for (NgonNgu ngonNgu : ListNgonNgu) {
            if (ngonNgu.code.equals(code)) {
                return ngonNgu;
            }
        }
        return null;
    }

    /**
     * NEW_TASK with CLEAR_TASK starts TrangListApp as the only activity of its task, so Back from
     * it does not return to this page.
     */
    public void ChuyenDenTrangListApp() {
        Intent i = new Intent(this, TrangListApp.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }

    public void ChuyenDenTrangNgonNgu() {
        Intent i = new Intent(this, TrangNgonNguMoi.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }

    /**
     * Creates a new BillingProcessor in bp on each call and asks whether the product id is
     * purchased; any exception gives false.
     */
    public boolean MuaQuangCao() {
        bp = new BillingProcessor(this, "YOUR_BILLING_LICENSE_KEY", this);
        boolean purchased = false;
        try {
            purchased = bp.isPurchased("com.tortator.leadvocabulary.xoaquangcao");
        } catch (Exception e) {
        }
        return purchased;
    }

    /**
     * Tries the Play Store app URI first; if no activity handles market: links, the
     * ActivityNotFoundException falls back to the https store page.
     */
    public void Rate() {
        try {
            startActivity(rateIntentForUrl("market://details"));
        } catch (ActivityNotFoundException e) {
            startActivity(rateIntentForUrl("https://play.google.com/store/apps/details"));
        }

    }

    /**
     * Copies the banner and fullscreen ad unit ids from string resources into globals; if a lookup
     * throws, the fixed strings below are stored instead.
     */
    public void SetCodeQuangCao() {
        try {

            globals.codeAdsBanner = getResources().getString(R.string.banner_ad_unit_id);
            globals.codeAdsFullscreen = getResources().getString(R.string.full_ad_unit_id);
        } catch (Exception e) {
            globals.codeAdsBanner = "YOUR_BANNER_AD_UNIT_ID";
            globals.codeAdsFullscreen = "YOUR_FULLSCREEN_AD_UNIT_ID";
        }
    }

    /**
     * Sends the app name as subject and a fixed message plus link_app as body through a system
     * chooser; any failure is ignored.
     */
    public void Share() {
        try {
            String tenNgonNgu = getApplicationContext().getResources().getString(R.string.tenngonngu);
            String tenApp = getApplicationContext().getString(R.string.app_name);
            String LinkApp = getApplicationContext().getString(R.string.link_app);

            Intent share = new Intent(android.content.Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_SUBJECT, tenApp);
            String message = "Free Mobile Apps to Help You Learn "+ tenNgonNgu + " Faster!\n\n";
            share.putExtra(android.content.Intent.EXTRA_TEXT, message + LinkApp);
            startActivity(Intent.createChooser(share, "choose one"));
        } catch (Exception ignored) {
        }
    }

    /**
     * Example: if ngonngu.txt holds "en" and the list has an entry with code "en", that entry goes
     * into globals.ngonNgu and TrangListApp opens. A missing file gives "", which leads to the
     * language page. If the code matches no entry, globals.ngonNgu becomes null and TrangListApp
     * still opens.
     */
    public void Start() {
        String nn = GetTextNgonNgu();
        if (nn.equals("") || ListNgonNgu.size() <= 0) {
            ChuyenDenTrangNgonNgu();
        } else {
            globals.ngonNgu = GetNgonNgu(nn, ListNgonNgu);
            ChuyenDenTrangListApp();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // bp gets the result first, and only results it does not handle reach the superclass.
        if (!bp.handleActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trang_gioi_thieu_moi);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // The cast requires the application class to be Globals. CheckMoApp = true is the flag
        // TrangListApp checks to know this page has run in the process.
        globals = (Globals) getApplicationContext();
        globals.CheckMoApp = true;

        globals.resetSession();

        // The list is loaded before the buttons are wired, so Start can use it.
        ListNgonNgu = GetListNgonNgu();

        Button bntRate = findViewById(R.id.bntRate);
        bntRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Rate();
            }
        });
        Button bntShare = findViewById(R.id.bntShare);
        bntShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Share();
            }
        });
        Button bntStart = findViewById(R.id.bntStart);
        bntStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Start();
            }
        });

        // MuaQuangCao is reset to false on each launch; TrangListApp reads it to enable its
        // purchase button.
        globals.MuaQuangCao = false;
        SetCodeQuangCao();
    }

    @Override
    public void onDestroy() {
        // bp exists only if MuaQuangCao ran, so it is released only then.
        if (bp != null) {
            bp.release();
        }
        super.onDestroy();
    }

    @Override
    public void onProductPurchased(@NonNull String productId, @Nullable TransactionDetails details) {

    }

    @Override
    public void onPurchaseHistoryRestored() {

    }

    @Override
    public void onBillingError(int errorCode, @Nullable Throwable error) {
        Toast.makeText(this, "Up! something wong!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBillingInitialized() {

    }
}
