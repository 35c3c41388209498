/*
 * Displays the app's help PDF in a WebView by loading it through Google Docs' embedded viewer,
 * with the URL first passed through AppController.rewrite. A progress dialog is shown before
 * loading and re-shown whenever a link inside the page is followed. It is hidden when a page
 * finishes or when the activity is destroyed.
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

public class HowtoUseAppActivity extends AppCompatActivity {
    WebView pdfView;
    ProgressDialog pd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because requesting a window feature after the content
        // is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE); //will Hide the title

        setContentView(R.layout.activity_howto_use_app);



            pdfView = (WebView) findViewById(R.id.pdf_view);

            pd=new ProgressDialog(this);
            pd.setMessage("Please wait Loading...");
            pd.setCanceledOnTouchOutside(false);
        pd.show();

            pdfView.setWebViewClient(new MyWebViewClient());

        pdfView.getSettings().setJavaScriptEnabled(true);
            pdfView.loadUrl(AppController.rewrite("https://docs.google.com/gview?embedded=true&url=" + "http://www.astro-portal.example/SiteCss/img/HelpFile.pdf"));

    }
    @Override
    protected void onDestroy() {
        // Dismissing here avoids a leaked-window error when the activity closes while the page is
        // still loading.
        if (pd.isShowing())
            pd.dismiss();
        super.onDestroy();
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Returning true after loading the URL here keeps followed links inside this WebView
            // instead of handing them to another app.
            view.loadUrl(url);
            if (!pd.isShowing()) {
                pd.show();
            }
            return true;
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            System.out.println("on finish");
            if (pd.isShowing()) {
                pd.dismiss();
            }
        }
    }
}
