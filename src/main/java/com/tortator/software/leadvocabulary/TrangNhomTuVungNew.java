/*
 * Lists the Name of every word group of the app held in Globals.App, one plain row each; because
 * onCreate reads that shared field directly, Globals.App and its ListNhomTu must be set before
 * this screen starts.
 */
package com.tortator.software.leadvocabulary;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the word groups of the app that was tapped on the home screen (globals.App).
 */
public class TrangNhomTuVungNew extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trang_nhom_tu_vung_new);
        Globals globals = (Globals) getApplicationContext();

        List<String> names = new ArrayList<>();
        // Rows follow ListNhomTu's order, so row i is word group i.
        for (NhomTu nhomTu : globals.App.ListNhomTu) {
            names.add(nhomTu.Name);
        }
        ListView listNhomTu = findViewById(R.id.listNhomTu);
        listNhomTu.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }
}
