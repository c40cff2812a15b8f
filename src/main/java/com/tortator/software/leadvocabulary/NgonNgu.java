package com.tortator.software.leadvocabulary;

/**
 * A language of res/raw/ngonngu.json.
 */
public class NgonNgu {
    public String code;
    public String name;
}
