package com.belrerel.torch.analysis.ui;

import com.syezon.android.base.ui.BaseAppCompatActivity;

/**
 * The layer between the maker's base screen and the app's screens where page analytics would go.
 * Pages report their own show events through StatisticsReporter, so it adds nothing.
 */
public abstract class UmengAnalysisAppCompatActivity extends BaseAppCompatActivity {
}
