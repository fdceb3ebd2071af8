/*
 * Shows a static number-system chart layout and loads a banner ad into its bottom container, the
 * same way as the converter screen.
 */
package com.lorbeto.numbersystemcalculator;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.lorbeto.binfileopener.R;

import common.BannerAdLoader;

import base.BaseActivity;

public class NumberSystemChartActivity extends BaseActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_number_system_chart);

        FrameLayout frameLayout =
                this.findViewById(R.id.layoutAdContainer);
        BannerAdLoader.load(this, frameLayout);

    }
}
