package com.tortator.software.leadvocabulary;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The chat room. Only its title is here: the chat itself is not part of these files.
 */
public class TrangChuChatRoom extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trang_chu_chat_room);
    }
}
