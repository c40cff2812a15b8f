package com.tortator.software.leadvocabulary;

import com.google.gson.Gson;

/**
 * The settings saved in LogFile.txt: whether sound is on.
 */
public class LogSetting {
    public boolean AmThanh = true;

    public LogSetting() {
    }

    /**
     * Reads the text that toString() gives.
     */
    public LogSetting(String text) {
        AmThanh = new Gson().fromJson(text, LogSetting.class).AmThanh;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
