package com.tortator.software.leadvocabulary;

/**
 * A word group of an app, read from res/raw/&lt;App.Code&gt;.json.
 */
public class NhomTu {
    public String Name;
}
