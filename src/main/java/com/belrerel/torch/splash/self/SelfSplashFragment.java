/*
 * Ad splash shown inside SplashActivity: a countdown on countdownHandler ticks once a second and,
 * at zero, calls finishSplash, which opens the main screen through the host's SplashCallback.
 * Without an ad the countdown runs from 2 with the skip label hidden; when the first non-empty ad
 * list arrives, one ad is picked at random, the countdown restarts from 4 and the skip label
 * appears. Leaving needs both a finished countdown or skip tap and a resumed fragment, tracked by
 * readyToProceed as in SplashActivity.
 */
package com.belrerel.torch.splash.self;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrerel.torch.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import unnamed.AdClickHandler;
import unnamed.AdItem;
import unnamed.AdLoader;
import unnamed.AdPosition;
import unnamed.AdReporter;
import unnamed.AdViewModel;
import unnamed.SplashCallback;
import unnamed.StatisticsReporter;

public class SelfSplashFragment extends Fragment {

    /**
     * Host activity, set in onAttach and cleared in onDetach; every use checks for null.
     */
    private SplashCallback callback;

    @BindView(R.id.img_logo)
    ImageView mImgLogo;

    @BindView(R.id.view_logo_bottom)
    View mViewBottom;

    @BindView(R.id.tv_skip)
    TextView mSkipView;
    public boolean readyToProceed = false;
    /**
     * Number shown on the skip label; decremented once per tick until it reaches zero.
     */
    private int countdown = 2;
    private Handler countdownHandler;

    private static int minDisplayMillis = 2000;
    private long startTimeMillis = 0;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private List<AdItem> adList = new ArrayList<>();
    private static final String TAG = SelfSplashFragment.class.getSimpleName();

    public SelfSplashFragment() {
        // The no-arg Handler binds to the looper of the constructing thread, so ticks run there
        // and update mSkipView.
        countdownHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        // Each tick shows the current value before counting down: from 2 it shows
                        // 2, 1, 0 over about 2000 ms, then finishes on the 0 tick.
                        mSkipView.setText(String.format("点击跳过 %d", countdown));
                        if (countdown > 0) {
                            countdown--;
                            countdownHandler.sendEmptyMessageDelayed(1, 1000);
                        }
                        else {
                            countdownHandler.removeMessages(1);
                            finishSplash();
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    public static SelfSplashFragment newInstance() {
        return new SelfSplashFragment();
    }

    /**
     * Runs from onViewCreated, after binding, so mSkipView exists for the first tick.
     */
    private void start() {
        countdownHandler.sendEmptyMessage(1);
        mSkipView.setVisibility(View.INVISIBLE);
        loadAds();

    }

    /**
     * Picks one ad at random; a null ad or one without a link shows nothing and leaves the running
     * countdown alone.
     */
    private void showAd() {
        if (adList.size() > 0) {
            Random random = new Random();
            AdItem item = adList.get(random.nextInt(adList.size()));
            if (item == null || item.getLinkUrl() == null) {
                return;
            }
            else {
                countdownHandler.removeCallbacksAndMessages(null);
                // Restarts the countdown so the ad stays about 4000 ms: ticks show 4 down to 0,
                // then finish.
                countdown = 4;
                countdownHandler.sendEmptyMessage(1);

                showSkipButton();
                AdLoader.getInstance().loadImage(this, item.getImageUrl(), mImgLogo);
                StatisticsReporter.reportAd(AdPosition.SPLASH, "ext_show", item.getId());
                mImgLogo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        StatisticsReporter.reportAd(AdPosition.SPLASH, "click", item.getId());
                        AdClickHandler.handleClick(getContext(), item.getLinkUrl(), item.getType());
                    }
                });
                AdReporter.report(item.getId(), 0, AdPosition.SPLASH.getCode(), AdPosition.SPLASH.getName());
            }
        }
        else {
            // No ads: stop the countdown and leave after the minimum display time instead.
            countdownHandler.removeCallbacksAndMessages(null);
            finishAfterMinDelay();

        }
    }

    /**
     * Called by the countdown end, the skip tap and onResume; the first call only sets the flag,
     * and a later call while it is set opens the main screen.
     */
    private void finishSplash() {
        if (readyToProceed) {
            // Cleared with the countdown, so a second skip tap or a later tick does not open the
            // main screen again.
            readyToProceed = false;
            countdownHandler.removeCallbacksAndMessages(null);
            if (callback != null) {
                callback.goToMain();
            }
        }
        else {
            readyToProceed = true;
        }
    }

    public void loadAds() {
        // Start time for finishAfterMinDelay, measured from when ads are requested.
        startTimeMillis = System.currentTimeMillis();
        // Observed with this fragment as lifecycle owner; only the first non-empty list is kept
        // and shown, and later or empty lists are ignored.
        AdViewModel.getInstance().getAds().observe(this, new Observer<List<AdItem>>() {
            @Override
            public void onChanged(List<AdItem> ads) {
                if (ads.size() > 0) {
                    if (adList.size() == 0) {
                        adList.addAll(ads);
                        showAd();
                    }
                }
            }
        });

    }

    public void showSkipButton() {
        mSkipView.setVisibility(View.VISIBLE);
        mSkipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSkipClicked();
            }
        });
    }

    public void onSkipClicked() {
        finishSplash();
    }

    /**
     * Waits what is left of minDisplayMillis since loadAds, or nothing if it has passed: 500 ms
     * elapsed gives 1500, 2500 gives 0. Calls goToMain without checking readyToProceed.
     */
    public void finishAfterMinDelay() {
        long passed = System.currentTimeMillis() - startTimeMillis;
        long remainDelay = (passed > minDisplayMillis) ? 0 : minDisplayMillis - passed;
        mainHandler.postDelayed(new Runnable() {
            public void run() {
                if (callback != null) {
                    callback.goToMain();
                }
            }
        }, remainDelay);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement SplashCallback; any other host fails at attach time.
        if (context instanceof SplashCallback) {
            callback = (SplashCallback) context;
            return;
        }
        throw new RuntimeException(context.toString() + " must implement SplashCallBack");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.app_splash_fragment_self, container, false);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Drops pending ticks and delayed exits so nothing runs after the fragment is
            // destroyed.
            mainHandler.removeCallbacksAndMessages(null);
            countdownHandler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callback = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Same paused and resumed pairing as SplashActivity: pausing withdraws the resumed signal.
        readyToProceed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (readyToProceed) {
            finishSplash();
        }
        readyToProceed = true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        start();

    }


}
