/*
 * Shows an ad page full screen in a WebView, under a 48dp header whose only control is a "返回" text
 * button. Callers use the static startActivity, which stores the listener in a static field and
 * passes the URL as the "AdURL" extra. onCreate reads that extra, builds the whole layout in code
 * and loads the page. Pressing the button finishes the activity and then reports onAdClose to
 * whichever listener was stored last; onDestroy releases the WebView.
 */
package zsjh.advertising.system.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import zsjh.advertising.system.interfaces.AdSpreadListener;

//[*] 广告展示Activity
public class WebAdActivity extends Activity{
    private final String tag = "WebAdActivity";
    private String adUrl;

    /**
     * Static, so every instance shares it and each startActivity call overwrites it; the
     * two-argument overload stores null here.
     */
    private static AdSpreadListener adListener;
    private WebView webView;

    public static void startActivity(Context context, AdSpreadListener listener, String url) {
        adListener = listener;
        Intent intent = new Intent(context, WebAdActivity.class);
        // NEW_TASK is needed because callers such as AdManager.openWebAd start this activity from
        // the application context, which has no task of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("AdURL", url);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, String url) {
        startActivity(context, null, url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adUrl = getIntent().getStringExtra("AdURL");

        // 内容部分
        LinearLayout contentLayout = new LinearLayout(this);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));

        //头部
        final LinearLayout headLayout = new LinearLayout(this);// 标题部分
        headLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        // dip2px turns the 48dp header height into pixels for this screen; the button below is
        // likewise 60dp wide and as tall as the header.
        int height = dip2px(this, 48);
        LinearLayout.LayoutParams headLayoutLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        contentLayout.addView(headLayout, headLayoutLayoutParams);

        //关闭按钮
        TextView closeBtn = new TextView(this);
        LinearLayout.LayoutParams closeBtnLayoutParams = new LinearLayout.LayoutParams(dip2px(this, 60), LinearLayout.LayoutParams.MATCH_PARENT);
        headLayout.addView(closeBtn, closeBtnLayoutParams);
        closeBtn.setGravity(Gravity.CENTER);
        closeBtn.setText("返回");
        closeBtn.setTextSize(14);
        closeBtn.setTextColor(Color.parseColor("#323232"));
        closeBtn.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                WebAdActivity.this.finish();
                if (adListener != null){
                    adListener.onAdClose();
                }


            }
        });


        //WebView
        webView = new WebView(this);
        webView.getSettings().setSupportZoom(true);//是否支持缩放  
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // MATCH_PARENT height in a vertical layout gives the WebView all the space left below the
        // fixed-height header.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        contentLayout.addView(webView, layoutParams);
        webView.loadUrl(adUrl);
        // Returning the default result, false, keeps link navigation inside this WebView instead
        // of handing it to another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        setContentView(contentLayout);

    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }

    /**
     * 根据手机的分辨率从 dp的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: at density 2.75, 60dp gives
        // 165 + 0.5 = 165.5, which truncates to 165.
        return (int) (dpValue * scale + 0.5f);
    }

}
