package com.tortator.software.leadvocabulary;

import android.app.Application;

/**
 * State that the screens share for as long as the app runs.
 */
public class Globals extends Application {
    public boolean CheckMoApp;
    public boolean MuaQuangCao;
    public boolean DaClickVaoChuDe;
    public String codeAdsBanner;
    public String codeAdsFullscreen;
    public NgonNgu ngonNgu;
    public App App;
    public LogSetting Logsetting;
    private boolean CheckLearn;

    public void setCheckLearn(boolean checkLearn) {
        CheckLearn = checkLearn;
    }

    /**
     * Puts what a session chooses back to its start values.
     */
    public void resetSession() {
        App = null;
        ngonNgu = null;
        DaClickVaoChuDe = false;
        CheckLearn = false;
    }
}
