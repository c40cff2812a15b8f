/*
 * Language picker. It parses the raw ngonngu.json resource with Gson into NgonNgu objects, lists
 * their names, and passes the tapped language to ChonNgonNgu. ChonNgonNgu writes the language code
 * to the private file ngonngu.txt, stores the object in Globals.ngonNgu and opens TrangListApp as
 * the root of a new task.
 */
package com.tortator.software.leadvocabulary;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the languages of res/raw/ngonngu.json. The one picked is saved in ngonngu.txt, which the
 * intro reads to go straight to the home screen.
 */
public class TrangNgonNguMoi extends AppCompatActivity {
    private Globals globals;
    private List<NgonNgu> ListNgonNgu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trang_ngon_ngu_moi);
        globals = (Globals) getApplicationContext();

        // The try-with-resources block closes the reader once Gson has built the list.
        try (InputStreamReader reader = new InputStreamReader(getResources().openRawResource(R.raw.ngonngu))) {
            ListNgonNgu = new Gson().fromJson(reader, new TypeToken<List<NgonNgu>>() {
            }.getType());
        } catch (IOException e) {
        }
        List<String> names = new ArrayList<>();
        for (NgonNgu ngonNgu : ListNgonNgu) {
            names.add(ngonNgu.name);
        }
        ListView listNgonNgu = findViewById(R.id.listNgonNgu);
        listNgonNgu.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listNgonNgu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Names were added in list order, so a row's position indexes the same language;
                // for example, row 1 in the tests is English, whose code is en.
                ChonNgonNgu(ListNgonNgu.get(position));
            }
        });
    }

    public void ChonNgonNgu(NgonNgu ngonNgu) {
        // MODE_PRIVATE replaces any earlier file, so only the latest choice is kept; getBytes uses
        // the platform default charset.
        try (FileOutputStream fos = openFileOutput("ngonngu.txt", MODE_PRIVATE)) {
            fos.write(ngonNgu.code.getBytes());
        } catch (IOException e) {
            // On a failed write it returns before changing Globals or navigating, so the user
            // stays on this screen.
            Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show();
            return;
        }
        globals.ngonNgu = ngonNgu;
        Intent i = new Intent(this, TrangListApp.class);
        // These flags clear the existing task, so TrangListApp becomes the only screen and Back
        // does not return here.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }
}

