/*
 * Exposes methods to JavaScript running in a web page so the page can show toasts, report payment
 * results, steer navigation, configure the title-bar buttons, open a scanner or a gallery, and
 * start payments. WebView calls these bridge methods off the UI thread, so most view work is
 * posted to a Handler on the main looper. The hosting context is held weakly, and most calls cast
 * it to FleafWebView, so the bridge must be built with that activity. The page URL given at
 * construction resolves relative image paths, and a value stored through setCode is handed back to
 * the page by getCode.
 */
package cn.com.belterix.clover.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import cn.com.belterix.aipay.AiPayUtils;
import cn.com.belterix.aipay.WePayUtils;
import cn.com.belterix.clover.AppContext;
import cn.com.belterix.clover.album.tools.UIhelper;
import cn.com.belterix.clover.common.gallery.GalleryParam;
import cn.com.belterix.clover.common.gallery.GalleryType;
import cn.com.belterix.clover.manager.utils.Constants;
import cn.com.belterix.clover.view.FleafWebView;
import cn.com.belterix.clover.widget.FoxToast;
import cn.com.belterix.util.StringUtils;

import com.google.zxing.CaptureActivity;

import java.lang.ref.WeakReference;

public class JavascriptInterfacePay {
    public static final String ACTION_PAY_SUCCESS = "action_pay_success";
    /**
     * Weak, so a bridge kept alive by the WebView does not pin the activity; each use re-reads it
     * and skips the work once it has been collected.
     */
    private WeakReference<Context> mContext;
    private Handler mHandler ;
    /**
     * Address of the page that owns this bridge, used only as the base for relative image paths in
     * onImageClick.
     */
    private String url;
    /**
     * Holds whatever the host last passed to setCode; null until then.
     */
    private String code;

    public JavascriptInterfacePay(Context context, String url) {
        mContext = new WeakReference<Context>(context);
        mHandler = new Handler(Looper.getMainLooper());
        this.url = url;
    }

    @JavascriptInterface
    public void success(boolean success, final String message) {
        // The toast is shown even when the activity is gone, but the broadcast needs a live
        // context to send from.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mContext.get() != null) {
                    FoxToast.showToast(AppContext.getInstance(), message, Toast.LENGTH_SHORT);
                    Intent intent = new Intent();
                    // Limiting the intent to this app's package keeps the pay-success signal from
                    // reaching other apps' receivers.
                    intent.setPackage(mContext.get().getPackageName());
                    intent.setAction(ACTION_PAY_SUCCESS);
                    mContext.get().sendBroadcast(intent);
                }
            }
        });
    }

    @JavascriptInterface
    public void error(final String message) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                FoxToast.showException(AppContext.getInstance(), message, Toast.LENGTH_SHORT);
            }
        });
    }

    @JavascriptInterface
    public void message(final String message) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                FoxToast.showToast(AppContext.getInstance(), message, Toast.LENGTH_SHORT);
            }
        });
    }

    @JavascriptInterface
    public void showShareButton(final boolean showShare) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mContext.get() != null) {
                    final FleafWebView ctx = (FleafWebView) mContext.get();
                    ctx.showShareButton(showShare);
                }
            }
        });
    }

    @JavascriptInterface
    public void back() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mContext.get() != null) {
                    final FleafWebView ctx = (FleafWebView) mContext.get();
                    ctx.goBack();
                }
            }
        });
    }

    /**
     * Overload of success that lets the page choose a warning toast when success is false and
     * close its view afterwards when back2previous is true.
     */
    @JavascriptInterface
    public void success(final boolean success, final String message, final boolean back2previous) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    FoxToast.showToast(AppContext.getInstance(), message, Toast.LENGTH_SHORT);
                } else {
                    FoxToast.showWarning(AppContext.getInstance(), message, Toast.LENGTH_SHORT);
                }
                if (back2previous) {
                    if (mContext.get() != null) {
                        final FleafWebView ctx = (FleafWebView) mContext.get();
                        ctx.goBack();
                    }
                }
            }
        });
    }

    @JavascriptInterface
    public void onImageClick(String imageUrl) {
        // Runs on the bridge thread, not through the handler, and does nothing if imageUrl is null
        // or the activity is gone.
        String largeImageUrl = null;
        if (imageUrl != null && mContext.get() != null) {
            String lowerUrl = imageUrl.toLowerCase();
            if (lowerUrl.startsWith("http://") || lowerUrl.startsWith("https://")) {
                largeImageUrl = imageUrl;
            } else {
                largeImageUrl = url.substring(0, url.lastIndexOf("/") + 1) + imageUrl;
            }
            GalleryParam uri = new GalleryParam();
            uri.setThumbUrl(largeImageUrl);
            // Opens the gallery on this single image at position 0.
            UIhelper.showPicInGallery(mContext.get(), GalleryType.tweetImages.getType(), 0, uri);
        }
    }

    @JavascriptInterface
    public String getBaseUrl() {
        return Constants.leXueHost;
    }
        
    
    @JavascriptInterface
    public String getPlatformToken(){
        return AppContext.getInstance().getSettingManager().getPlatFormToken();
    }
    
    @JavascriptInterface
    public String getJWTToken(){
    	return Constants.leXueToken;
    }
    
    @JavascriptInterface
    public void setRightButtonText(final String text) {
    	mHandler.post(new Runnable() {
				@Override
				public void run() {
					if (mContext.get() != null) {
					    FleafWebView ctx = (FleafWebView) mContext.get();
						ctx.getOperTv().setText(text);
					}
				}
			});
    }
    
    
    /**
     * Installs a listener that makes the WebView run the given script when the right button is
     * tapped; a blank string removes it. This runs directly on the bridge thread rather than
     * through the handler.
     */
    @JavascriptInterface
    public void setRightButtonListener(final String function) {
        if (mContext.get() != null) {
            FleafWebView ctx = (FleafWebView) mContext.get();
            if (StringUtils.isBlank(function)) {
                ctx.setRightJsCallbackListenner(null);
            } else {
                ctx.setRightJsCallbackListenner(new FleafWebView.JsCallbackListenner() {
                    @Override
                    public void onJsCallback(FleafWebView webView) {
                        webView.doJavascript(function);
                    }
                });
            }
        }
    }

    /**
     * Same as setRightButtonListener, but for the left button.
     */
    @JavascriptInterface
    public void setLeftButtonListener(final String function) {
        if (mContext.get() != null) {
            FleafWebView ctx = (FleafWebView) mContext.get();
            if (StringUtils.isBlank(function)) {
                ctx.setLeftJsCallbackListenner(null);
            } else {
                ctx.setLeftJsCallbackListenner(new FleafWebView.JsCallbackListenner() {
                    @Override
                    public void onJsCallback(FleafWebView webView) {
                        webView.doJavascript(function);
                    }
                });
            }
        }
    }

    @JavascriptInterface
    public void setSupportZoom(final boolean isSupport) {
    	mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mContext.get() != null) {
					FleafWebView ctx = (FleafWebView) mContext.get();
					ctx.getmWebView().getSettings().setSupportZoom(isSupport);
				}
			}
		});
    }
    
    /**
     * Opens the scanner with page type 1; the result comes back to FleafWebView's onActivityResult
     * under request code 100.
     */
    @JavascriptInterface
    public void startCaptureActivity(){
    	if (mContext.get() != null) {
    		FleafWebView ctx = (FleafWebView) mContext.get();
    		Intent intent = new Intent();
        	intent.setClass(ctx, CaptureActivity.class);
        	intent.putExtra("key_page_type", 1);
        	//扫描模块式
        	intent.putExtra("key_model_scan", true);
        	ctx.startActivityForResult(intent, 100);
    	}
    }
    
    /**
     * Same as startCaptureActivity but with page type 3, so the two differ only in that extra and
     * share request code 100.
     */
    @JavascriptInterface
    public void scanCode(){
    	if (mContext.get() != null) {
    		FleafWebView ctx = (FleafWebView) mContext.get();
    		Intent intent = new Intent();
        	intent.setClass(ctx, CaptureActivity.class);
        	intent.putExtra("key_page_type", 3);
        	//扫描模块式
        	intent.putExtra("key_model_scan", true);
        	ctx.startActivityForResult(intent, 100);
    	}
    }
    
    @JavascriptInterface
    public String getCode(){
        return code;
    }
    
    /**
     * Not exposed to scripts; called from Java so that a later getCode call from the page can read
     * the value.
     */
    public void setCode(String code){
        this.code = code;
    }
    
    @JavascriptInterface
    public void showProgressBar(final boolean isShow){
    	mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mContext.get() != null) {
					FleafWebView ctx = (FleafWebView) mContext.get();
					ctx.showProgressBar(isShow);
				}
			}
		});
    }
    
    /**
     * Casts the context to Activity without a null check. The trade number handed on is the
     * current time in milliseconds as a decimal string.
     */
    @JavascriptInterface
    public void wxPay(String price,String tradeNo,String subject,String body){
        WePayUtils.pay((Activity)mContext.get(),price,""+System.currentTimeMillis(),subject,body);
    }
    /**
     * Passes the page's trade number, price, subject and body straight through to the pay helper,
     * using the hosting activity.
     */
    @JavascriptInterface
    public void aiPay(String price,String tradeNo,String subject,String body){
        AiPayUtils.pay((Activity) mContext.get(),price,tradeNo,subject,body);
    }
    
}
