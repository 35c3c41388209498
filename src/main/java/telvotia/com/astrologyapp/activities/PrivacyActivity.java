/*
 * Shows the privacy policy page in a WebView, with a progress dialog covering each page load until
 * onPageFinished closes it.
 */
package telvotia.com.astrologyapp.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import telvotia.com.astrologyapp.R;
import telvotia.com.astrologyapp.activities.handlers.AppController;

public class PrivacyActivity extends AppCompatActivity {
    ProgressDialog pd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_privacy);
        WebView webView = (WebView) findViewById(R.id.webView);
        pd = new ProgressDialog(this);
        pd.setMessage("Please wait Loading...");
        pd.setCanceledOnTouchOutside(false);
        pd.show();
        webView.setWebViewClient(new MyWebViewClient());
        webView.loadUrl(AppController.rewrite("https://astroservice.example/Home/privacypolicy"));

    }

    @Override
    protected void onDestroy() {
        // Closing the dialog before destruction keeps it from outliving its window.
        if (pd.isShowing())
            pd.dismiss();
        super.onDestroy();
    }

    private class MyWebViewClient extends WebViewClient
    {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            // Every link opens in this same WebView, and returning true tells it the app handled
            // the navigation; the dialog comes back unless it is already up.
            view.loadUrl(url);
            if(!pd.isShowing())
                pd.show();
            return true;
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            System.out.println("on finish");
            if (pd.isShowing())
                pd.dismiss();
        }
    }
}
