/*
 * Plugs a third-party splash ad adaptor, created by class name from the slot configuration, into
 * the SDK's splash lifecycle. startLoad is reached from both the bidding and the plain request
 * path. It builds the adaptor, registers this object for its load and interaction callbacks,
 * starts loadAd on a worker thread and arms a timeout. Every later method uses the adaptor field:
 * callbacks update state and forward to the splash listener, and win, loss and event notices reach
 * the adaptor. destroyAdaptor releases it after a failure or close.
 */
package com.seldenix.splash;

import android.view.ViewGroup;

import com.seldenix.splash2.AbstractSplashAd;
import com.seldenix.common.AdLog;
import com.seldenix.common.AdError2;
import com.seldenix.common.ReflectionUtils;
import com.seldenix.ad2.AdEvent;
import com.seldenix.ad2.AdState;
import com.seldenix.ad2.BiddingPrice;
import com.seldenix.core.ThreadManager;
import com.seldenix.q0.StringUtils;
import com.seldenix.union.ad.api.custom.SACustomADNBiddingInterface;
import com.seldenix.union.ad.api.custom.SACustomADNSplashAdAdaptor;
import com.seldenix.union.ad.api.custom.SACustomAdSlot;

public class SplashAdapter
  extends AbstractSplashAd
  implements SACustomADNSplashAdAdaptor.LoadListener, SACustomADNSplashAdAdaptor.InteractionListener
{
  /**
   * Null until startLoad succeeds; showAd and the callbacks assume it is set.
   */
  public SACustomADNSplashAdAdaptor adaptor;
  

  public void init()
  {
    super.init();
    reportLoadStart();
  }
  
  public void requestBid()
  {
    // Bidding and plain loading share one path, and isBidding decides the timeout and the bid
    // fields.
    startLoad();
  }
  
  public void requestLoad()
  {
    startLoad();
  }
  

  public void startLoad()
  {
    com.seldenix.common.AdError2 error = null;
    try {
      // Each call replaces adaptor with a new instance built by reflection from the configured
      // class name.
      adaptor = ReflectionUtils.newInstance(getAdInfo().getSlot().getHost().getConfig().getAdaptorClassName());
      
    }
    catch (ReflectiveOperationException e2) {
      // Reflection problems map to code 1 with their message, and any other exception maps to
      // INTERNAL_ERROR.
      error = new com.seldenix.common.AdError2(1, e2.getMessage());
      AdLog.error(e2.getMessage());
    }
    catch (Exception e) {
      error = com.seldenix.common.AdError2.INTERNAL_ERROR;
    }
    if (adaptor == null) {
      final com.seldenix.common.AdError2 finalError = error;
      
      // Goes through the error guard, so this failure passes the same gate as failures reported by
      // the adaptor.
      runIfAllowed(createErrorGuard(), new Runnable()
      {
        public void run() {
          dispatchError(finalError, null);
        }
      });
    } else {
      // Listeners are set before loadAd runs, so the adaptor can report load results.
      adaptor.setLoadListener(this);
      adaptor.setInteractionListener(this);
      SACustomAdSlot.Builder builder = new SACustomAdSlot.Builder().setCodeId(getAdInfo().getSlot().getCodeId()).setLoadCount(1).setIsBidAd(isBidding()).setExtra(getAdInfo().getSlot().getExtra());
      if (getAdSize() != null) {
        builder.setAdWidth(getAdSize().getWidth());
        builder.setAdHeight(getAdSize().getHeight());
      }
      // Only bidding requests with a positive floor send one. For example, 1.25 becomes 125.
      if ((isBidding()) && (getAdInfo().getFloorPrice() > 0.0F)) {
        // floor price is given in yuan, the adaptor expects cents
        builder.setBiddingFloorPrice(Math.round(getAdInfo().getFloorPrice() * 100));
      }
      // loadAd runs on the ThreadManager executor instead of the calling thread.
      ThreadManager.getInstance().getExecutor().execute(new Runnable() {
        public void run() {
          adaptor.loadAd(builder.build(), isBidding() ? getBiddingTimeout() : getLoadingTimeout());
        }
      });
      // The timer uses the same bidding or loading limit passed to loadAd, and calls
      // notifyTimedOut through the truncate guard.
      scheduleAfterDelay(isBidding() ? getBiddingTimeout() : getLoadingTimeout(), createTruncateGuard(), result -> notifyTimedOut());
    }
  }
  

  public BiddingPrice getBiddingPrice()
  {
    // Returns null when the adaptor does not implement the bidding interface, or when its ECPM is
    // empty or not an integer.
    if (!(adaptor instanceof SACustomADNBiddingInterface))
      return null;
    SACustomADNBiddingInterface info = (SACustomADNBiddingInterface)adaptor;
    String eCPM = info.getECPM();
    
    if (StringUtils.isEmpty(eCPM))
      return null;
    int price;
    try {
      price = Integer.parseInt(eCPM);
    } catch (NumberFormatException e) {
      return null;
    }
    float f2 = price;
    // Passes the raw value and that value divided by 100. For example, "350" gives 350.0 and 3.5.
    return new com.seldenix.ad2.BiddingPrice(f2, f2 / 100.0F);
  }
  

  public boolean isLoaded()
  {
    // Short-circuit evaluation means the adaptor's readiness is asked only once the base class
    // reports loaded.
    return (super.isLoaded()) && (adaptor.isReady());
  }
  
  public void showAd(ViewGroup container) {
    adaptor.show(container);
  }
  
  public void notifyWin() {
    super.notifyWin();
    // Base class bookkeeping runs before the adaptor hears the result.
    AdaptorNotifier.notifyWin(adaptor, getAdInfo());
  }
  
  public void notifyEvent(AdEvent event) {
    super.notifyEvent(event);
    AdaptorNotifier.notifyEvent(adaptor, event);
  }
  
  public void notifyLoss() {
    super.notifyLoss();
    AdaptorNotifier.notifyLoss(adaptor, getAdInfo());
  }
  

  public void onAdLoaded()
  {
    runIfAllowed(createSuccessGuard(), new Runnable()
    {
      public void run()
      {
        postNotify();
      }
    });
  }
  
  public void onAdFailed(final int errcode, final String errmsg)
  {
    runIfAllowed(createErrorGuard(), new Runnable()
    {
      public void run() {
        com.seldenix.common.AdError2 error = new com.seldenix.common.AdError2(errcode, errmsg);
        dispatchError(error, null);
      }
    });
    // The adaptor is destroyed whatever the error guard decides.
    destroyAdaptor();
  }
  
  public void onAdDidShow() {
    // Only the WillPlay to Played transition fires show and exposure, so a repeated callback
    // reports nothing twice.
    if (getState() == com.seldenix.ad2.AdState.WillPlay) {
      setState(com.seldenix.ad2.AdState.Played);
      getSplashListener().sa_splashDidShow();
      getSplashListener().sa_splashDidExposure();
    }
  }
  
  public void onAdDidShowFailure(final int errcode, final String errmsg)
  {
    runIfAllowed(createErrorGuard(), new Runnable()
    {
      public void run() {
        setState(com.seldenix.ad2.AdState.PlayError);
        getSplashListener().sa_splashShowFail(new com.seldenix.common.AdError2(errcode, errmsg));
      }
    });
  }
  
  public void onAdDidClick() {
    getSplashListener().sa_splashDidClick();
  }
  
  public void onAdDidClose() {
    getSplashListener().sa_splashDidTimeOver();
    // A close reports time-over to the listener and then releases the adaptor.
    destroyAdaptor();
  }
  
  public void onAdDidSkip() {
    getSplashListener().sa_splashDidSkip();
  }
  
  public void onAdLifetimeChange(long msUntilFinished) {
    getSplashListener().sa_splashLifeTime(msUntilFinished);
  }
  
  public final void destroyAdaptor() {
    // Null-safe, but the field is not cleared, so the destroyed adaptor stays referenced.
    if (adaptor != null) {
      adaptor.destroy();
    }
  }
}
