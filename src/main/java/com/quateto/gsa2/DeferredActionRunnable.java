/*
 * Runs one deferred action chosen by option against the object given at construction, which must
 * be of the type that option expects, or the cast throws ClassCastException.
 */
package com.quateto.gsa2;



public final class DeferredActionRunnable implements Runnable
{
  public final int option;
  public final Object target;

  public DeferredActionRunnable(int option, Object target)
  {
    this.option = option;
    this.target = target;
  }

  @Override
  public final void run()
  {
    {
      // Option 0 finishes an OtpCountDownTimer, 1 times out the splash screen and any other value
      // dismisses a WebViewActivity progress dialog.
      switch (option) {
        default:
            WebViewActivity.dismissProgressDialog((WebViewActivity)target); return;
        case 1:
            SplashActivity2.onTimeout((SplashActivity2)target); return;
        case 0:
       }((OtpCountDownTimer)target).onFinish();
    }
  }
}
