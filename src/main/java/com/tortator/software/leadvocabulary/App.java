package com.tortator.software.leadvocabulary;

import java.util.List;

/**
 * An app of res/raw/listapp.json. Code names the raw file of its word groups.
 */
public class App {
    public String Code;
    public String Name;
    public boolean isReady;
    public List<NhomTu> ListNhomTu;

    public void SetListNhomTu(List<NhomTu> listNhomTu) {
        ListNhomTu = listNhomTu;
    }
}
