/*
 * Creates the Bytedance ad provider at launch, gives it the ad settings from the ads.json asset,
 * then starts its SDK; the static field keeps the provider for the game's ad calls.
 */
package com.belrozo.ntv;

import android.app.Activity;
import android.os.Bundle;

import com.belrozo.ntv.ads.BytedanceAdProvider;
import com.belrozo.ntv.util.Logger;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.Scanner;

public class MainActivity extends Activity {
    /** The ad provider the game asks for ads. */
    public static BytedanceAdProvider adProvider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adProvider = new BytedanceAdProvider();
        try (InputStream in = getAssets().open("ads.json")) {
            // The "\A" delimiter makes next() return the whole file as one token; an empty file, a
            // missing file or bad JSON only gets logged, and initSdk below still runs.
            adProvider.setAdConfig(new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()));
        } catch (Exception e) {
            Logger.error("MainActivity", "ads.json: %s", e);
        }
        adProvider.initSdk(this);
    }
}
