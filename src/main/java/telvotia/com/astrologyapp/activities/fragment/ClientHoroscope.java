/*
 * Shows twelve zodiac-sign rows and opens HoroResult for whichever row is tapped. onCreate looks
 * up each LinearLayout and registers this activity as its click listener, so every tap reaches the
 * single onClick. That method maps the tapped view's id to a lowercase sign name and passes it to
 * HoroResult as the "horo" extra.
 */
package telvotia.com.astrologyapp.activities.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

import telvotia.com.astrologyapp.R;
import telvotia.com.astrologyapp.activities.HoroResult;

public class ClientHoroscope extends AppCompatActivity implements View.OnClickListener {
    /**
     * Each field holds one sign's row from fragment_client_horoscope; the fields are used only in
     * onCreate, where the listener is attached.
     */
    private LinearLayout llAries, llTarus, llGemini, llCamcer, llLeo, llVirgo, llLibra, llScorpio, llSagitarus,
            llCaprocon, llAqaurios, llPicses;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the lookups below, or findViewById returns null and the
        // setOnClickListener calls throw.
        setContentView(R.layout.fragment_client_horoscope);
        // Each row is found and wired in a pair of lines; a new row needs both a lookup here and a
        // case in onClick before it responds.
        llAries=(LinearLayout)findViewById(R.id.ll_aries);
        llAries.setOnClickListener(this);
        llTarus=(LinearLayout)findViewById(R.id.ll_tarus);
        llTarus.setOnClickListener(this);
        llGemini=(LinearLayout)findViewById(R.id.ll_gemini);
        llGemini.setOnClickListener(this);
        llCamcer=(LinearLayout)findViewById(R.id.ll_cancer);
        llCamcer.setOnClickListener(this);
        llLeo=(LinearLayout)findViewById(R.id.ll_leo);
        llLeo.setOnClickListener(this);
        llVirgo=(LinearLayout)findViewById(R.id.ll_virgo);
        llVirgo.setOnClickListener(this);
        llLibra=(LinearLayout)findViewById(R.id.ll_libra);
        llLibra.setOnClickListener(this);
        llScorpio=(LinearLayout)findViewById(R.id.ll_scorpio);
        llScorpio.setOnClickListener(this);
        llSagitarus=(LinearLayout)findViewById(R.id.ll_sagitarus);
        llSagitarus.setOnClickListener(this);
        llCaprocon=(LinearLayout)findViewById(R.id.ll_capricon);
        llCaprocon.setOnClickListener(this);
        llAqaurios=(LinearLayout)findViewById(R.id.ll_aqarius);
        llAqaurios.setOnClickListener(this);
        llPicses=(LinearLayout)findViewById(R.id.ll_picses);
        llPicses.setOnClickListener(this);
    }


    /**
     * Dispatches on view id instead of using a listener per row; each case builds a new explicit
     * Intent for HoroResult and starts it at once.
     */
    @Override
    public void onClick(View view) {
        // There is no default branch, so a view whose id matches no case is ignored without any
        // message.
        switch (view.getId()) {
            case R.id.ll_aries:
                Intent intent = new Intent(this, HoroResult.class);
                // All cases share the key "horo"; only the value changes, so tapping ll_aries
                // sends "aries" and tapping ll_picses sends "pisces".
                intent.putExtra("horo", "aries");
                startActivity(intent);
                break;
            case R.id.ll_tarus:
                Intent intent1 = new Intent(this, HoroResult.class);
                intent1.putExtra("horo", "taurus");
                startActivity(intent1);
                break;
            case R.id.ll_gemini:
                Intent intent2 = new Intent(this, HoroResult.class);
                intent2.putExtra("horo", "gemini");
                startActivity(intent2);
                break;
            case R.id.ll_cancer:
                Intent intent3 = new Intent(this, HoroResult.class);
                intent3.putExtra("horo", "cancer");
                startActivity(intent3);
                break;
            case R.id.ll_leo:
                Intent intent4 = new Intent(this, HoroResult.class);
                intent4.putExtra("horo", "leo");
                startActivity(intent4);
                break;
            case R.id.ll_virgo:
                Intent intent5 = new Intent(this, HoroResult.class);
                intent5.putExtra("horo", "virgo");
                startActivity(intent5);
                break;
            case R.id.ll_libra:
                Intent intent6 = new Intent(this, HoroResult.class);
                intent6.putExtra("horo", "libra");
                startActivity(intent6);
                break;
            case R.id.ll_scorpio:
                Intent intent7 = new Intent(this, HoroResult.class);
                intent7.putExtra("horo", "scorpio");
                startActivity(intent7);
                break;
            case R.id.ll_sagitarus:
                Intent intent8 = new Intent(this, HoroResult.class);
                // The id and the value are spelled differently here; only the value "sagittarius"
                // reaches HoroResult.
                intent8.putExtra("horo", "sagittarius");
                startActivity(intent8);
                break;
            case R.id.ll_capricon:
                Intent intent9 = new Intent(this, HoroResult.class);
                intent9.putExtra("horo", "capricorn");
                startActivity(intent9);
                break;
            case R.id.ll_aqarius:
                Intent intent10 = new Intent(this, HoroResult.class);
                intent10.putExtra("horo", "aquarius");
                startActivity(intent10);
                break;
            case R.id.ll_picses:
                Intent intent11 = new Intent(this, HoroResult.class);
                intent11.putExtra("horo", "pisces");
                // Every case ends in break, so a single tap starts exactly one activity.
                startActivity(intent11);
                break;
        }
    }
}
