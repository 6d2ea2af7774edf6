/*
 * Writes a signal level into the shade from two callbacks. Losing service sets 0. A strength
 * report uses SignalStrength.getLevel, or scales the GSM strength if that call throws.
 */
package in.portkey.filter.controller;

import android.annotation.TargetApi;
import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

/**
 * Turns signal reports into a level from 0 to 4 in shade.signalLevel, which ShadeStatsListener
 * uses as the icon level.
 */
class SignalStrengthListener extends PhoneStateListener {
  final ShadePanelController shade;

  SignalStrengthListener(ShadePanelController shadePanelController) {
    this.shade = shadePanelController;
  }


  @Override
  public void onServiceStateChanged(ServiceState serviceState) {
    super.onServiceStateChanged(serviceState);
    if (serviceState.getState() == ServiceState.STATE_OUT_OF_SERVICE) {
      shade.signalLevel = 0;
    }
  }

  @TargetApi(Build.VERSION_CODES.M)
  @Override
  public void onSignalStrengthsChanged(SignalStrength signalStrength) {
    super.onSignalStrengthsChanged(signalStrength);
    shade.signalLevel = 3;
    try {

      // getLevel exists from API 23. On older versions the call throws, which leads to the GSM
      // fallback.
      shade.signalLevel = signalStrength.getLevel();
    } catch (Throwable e) {
      // The GSM value is an ASU from 0 to 31, with 99 meaning unknown, which maps to 0. Dividing
      // by 4 and rounding turns 10 into 3 and 31 into 8, which is capped to 4.
      shade.signalLevel = signalStrength.getGsmSignalStrength();
      if (shade.signalLevel == 99)
        shade.signalLevel = 0;
      else {
        shade.signalLevel = Math.round(shade.signalLevel / 4f);
        if (shade.signalLevel > 4)
          shade.signalLevel = 4;
      }
      e.printStackTrace();
      Crashlytics.logException(e);
    }
    Log.v("signal", "calculated signal strength " + shade.signalLevel);
  }
}
