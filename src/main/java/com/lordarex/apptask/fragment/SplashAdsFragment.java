package com.lordarex.apptask.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordarex.apptask.R;
import com.lordarex.apptask.listener.SplashAdsListener;
import com.lordarex.apptask.data.AppTask;
import com.lordarex.apptask.task.SplashAdsTask;
import com.lordarex.libmars.common.ConfigSingleton;
import com.lordarex.libmars.fragment.BaseFragment;

public class SplashAdsFragment extends BaseFragment {

  TextView skipText;

  ImageView splashImage;

  TextView titleText;

  AppTask appTask;

  SplashAdsListener listener;

  private View closeContainer;
  private SplashCountdownRunnable countdownTask = new SplashCountdownRunnable();

  public void setListener(SplashAdsListener listener) {
    this.listener = listener;
  }

  @Override
  public void onStop() {
    super.onStop();
    skipText.removeCallbacks(countdownTask);
  }

  @Override
  public void onStart() {
    super.onStart();
    if (countdownTask.remainingSeconds !=0) {
      updateCountdown(countdownTask.remainingSeconds);
    }
  }
  
  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_splash_ads, null);
    closeContainer = view.findViewById(R.id.fl_close_container);
    skipText = (TextView) view.findViewById(R.id.iv_close);
    splashImage = (ImageView) view.findViewById(R.id.iv_splash_image);
    titleText = (TextView) view.findViewById(R.id.tv_splash_title);

    skipText.setOnClickListener(new SplashClickListener(this));

    splashImage.setClickable(true);
    splashImage.setOnClickListener(new SplashSkipListener(this));
    return view;
  }

  public void loadSplashAds() {
    SplashAdsTask dataCallback = new SplashDataCallback(this);
    if (ConfigSingleton.testMode) {
      dataCallback.executeParallel("http://203.0.113.10/testredpaper/dv/get_splash_ads.do");
    } else {
      dataCallback.executeParallel("http://api.service.example/redpaper/dv/get_splash_ads.do");
    }
  }

  final void showSplash() {
    closeContainer.setVisibility(View.VISIBLE);
    if (countdownTask.remainingSeconds == 0) {
      updateCountdown(5);
    } else {
      updateCountdown(countdownTask.remainingSeconds);
    }
  }

  private void updateCountdown(int remainingSeconds) {
    countdownTask.remainingSeconds = remainingSeconds;
    if (remainingSeconds <= 0) {
      if (listener != null) {
        listener.onSplashClosed(appTask);
      }
      
    } else {
      skipText.removeCallbacks(countdownTask);
      skipText.postDelayed(countdownTask, 1000);
    }
  }

  public void setShown(boolean isShown) {
    FragmentManager fm = getFragmentManager();
    if (isShown) {
      if (fm == null) {
        return;
      }
      fm.beginTransaction().show(this).commit();
      updateCountdown(5);
    } else {
      skipText.removeCallbacks(countdownTask);
    }
  }

  private void updateSkipText(int remainingSeconds) {
    skipText.setText("跳过" + "(" + remainingSeconds + "s" + ")");
  }

  class SplashCountdownRunnable implements Runnable {
    public int remainingSeconds = 0;

    @Override
    public void run() {
      updateSkipText(remainingSeconds - 1);
      updateCountdown(remainingSeconds - 1);
    }
  }
}
