package info.pelrenor.DownloadMusic.controller;

import android.app.Application;

import info.pelrenor.DownloadMusic.R;

import java.util.Arrays;
import java.util.List;

/**
 * The application; keeps its instance and the Jamendo client ids that AppUtil picks from.
 */
public class AppController extends Application {

    private static AppController instance;

    private List<String> apis;

    public static AppController getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        apis = Arrays.asList(getResources().getStringArray(R.array.jamendo_client_ids));
    }

    public List<String> getApis() {
        return apis;
    }
}
