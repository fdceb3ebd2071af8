/*
 * Home screen: it hides the status bar, starts loading an interstitial ad, wires five tiles to
 * click listeners and loads a banner. The result launcher is registered in the constructor and
 * routes results of the activities it starts to ActivityResultHandler. openCodeViewer starts
 * CodeViewerActivity, which reads the file from the static FileUri fields. getFileSize reads a
 * content URI's size through the content resolver. onDestroy drops the ad references and clears
 * FileUri, so a viewer opened afterwards has no file to load.
 */
package com.lorbeto.binfileopener;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.activity.result.contract.ActivityResultContracts;

import base.BaseActivity;

import common.BannerAdLoader;
import common.FileUri;

import interstitial.AdLoadCallback;
import ads.AdManager;

import ads.AdRequest;
import ads.LoadAdError;

import app.listeners.CalculatorNavClickListener;
import app.listeners.ChartNavClickListener;
import app.listeners.FileOpenClickListener;
import app.listeners.ActivityResultHandler;
import app.listeners.MainNavClickListener;
import app.listeners.MenuClickListener;

public class MainActivity extends BaseActivity {

    public AdRequest adRequest;
    public AdManager interstitialAd;
    public ActivityResultLauncher activityResultLauncher;
    public static int adCounter;

    public MainActivity() {
        // Registering in the constructor meets the rule that launchers be registered before the
        // activity is started; registering later in the lifecycle throws.
        activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultHandler(this));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // On API 30 and up the status bar is hidden through the insets controller, which can be
        // null; older versions use the fullscreen window flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Window window = getWindow();
            WindowInsetsController controller = window.getInsetsController();
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars());
            }
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        // The ad arrives later through the callback, so interstitialAd may still be null when a
        // tile is tapped.
        loadInterstitialAd();

        LinearLayoutCompat layoutCodeViewer = findViewById(R.id.layoutBinaryViewer);
        LinearLayoutCompat layoutNumberBaseConverter = findViewById(R.id.layoutNumConverter);
        LinearLayoutCompat layoutNumberCalculator = findViewById(R.id.layoutNumCalculator);
        LinearLayoutCompat layoutNumberChart = findViewById(R.id.layoutNumChart);
        LinearLayoutCompat layoutShare = findViewById(R.id.layoutShare);

        // Each tile gets its own listener, built with this activity and 0.
        layoutCodeViewer.setOnClickListener(new FileOpenClickListener(this, 0));
        layoutShare.setOnClickListener(new MenuClickListener(this, 0));
        layoutNumberBaseConverter.setOnClickListener(new MainNavClickListener(this, 0));
        layoutNumberCalculator.setOnClickListener(new CalculatorNavClickListener(this, 0));
        layoutNumberChart.setOnClickListener(new ChartNavClickListener(this, 0));
        BannerAdLoader.load(this, findViewById(R.id.layoutAdContainer));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        clearAds();
        // Nulling the static URI makes CodeViewerActivity skip loading, listeners and banner if it
        // is opened after this activity is gone.
        FileUri.uri = null;
        FileUri.title = null;
    }

    public final void clearAds() {
        interstitialAd = null;
        adRequest = null;
    }


    /**
     * Reads the SIZE column of the first row. No cursor, a missing column or an empty result gives
     * 0, an unknown size.
     */
    public final long getFileSize(Uri uri) {
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) {
            return 0;
        }
        // The finally block closes the cursor on every path, including the early return of 0; a
        // first row with SIZE 2048 returns 2048.
        try {
            int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
            if (sizeIndex < 0 || !cursor.moveToFirst()) {
                return 0;
            }
            long fileSize = cursor.getLong(sizeIndex);
            return fileSize;
        } finally {
            cursor.close();
        }
    }

    public final void openCodeViewer() {
        Intent intent = new Intent(MainActivity.this, CodeViewerActivity.class);
        // If a viewer already runs in the task, CLEAR_TOP closes the activities above it instead
        // of stacking a second viewer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }


    public final void loadInterstitialAd() {
        // Each call builds a new request, replacing the one kept in adRequest.
        adRequest = new AdRequest(new AdRequest.Builder());

        AdManager.load(this, getString(R.string.interstitial_Ad), adRequest, new AdLoadCallback() {
            @Override
            public final void onAdLoaded(Object ad) {
                // Runs when loading succeeds; the loaded object is cast to AdManager and kept in
                // interstitialAd.
                interstitialAd = (AdManager) ad;
            }

            @Override
            public final void onAdFailedToLoad(LoadAdError loadAdError) {
                // On failure the field is null, so any user of interstitialAd must check for null.
                interstitialAd = null;
            }
        });
    }
}
