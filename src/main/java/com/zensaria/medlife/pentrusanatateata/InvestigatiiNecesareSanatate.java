/*
 * Shows a one-item list that opens the investigations list, plus a calendar view sized to the
 * measured width of a container. Each resume rebuilds the calendar for the current day. The first
 * time, the width is still 0, so building waits for a pre-draw pass that reports a non-zero size.
 * Later resumes reuse the stored width and build at once.
 */
package com.zensaria.medlife.pentrusanatateata;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensaria.medlife.Common;
import com.zensaria.medlife.CustomeCalendarSanatateInvestigatii;
import com.zensaria.medlife.R;
import com.zensaria.medlife.adapters.ListViewTextAdapter;
import com.zensaria.medlife.listviews.ListViewText;

import java.util.Calendar;

/**
 * Acest activity ne arata calendarul de analize si accesul la lista de investigatii necesare
 */
public class InvestigatiiNecesareSanatate extends Common {
    /**
     * Replaced on every build and holds the most recently generated calendar.
     */
    CustomeCalendarSanatateInvestigatii calendar = null; /*Calendarul in sine sau view-ul pentru calendar*/
    private float totalSpaceHeight; /*Inaltimea disponibila pentru creare calendar*/
    private float totalSpaceWidth = 0; /*Latimea disponibila pentru creare calendar*/
    private RelativeLayout content; /*Containerul in care se va genera calendarul*/
    /**
     * Gate for the pre-draw listener. It is 0 until both measured sizes are positive, then 1 for
     * the single pass that builds the calendar, then 2 so that later passes do nothing.
     */
    private int isOk = 0; /*Start variabila*/

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_investigatii_necesare_sanatate);
        overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);

        /**
         * Setam Header layout
         */
        Typeface typeFaceBold = Typeface.createFromAsset(getAssets(), "fonts/opensans_cond_bold.ttf");
        TextView intentTitle = (TextView) findViewById(R.id.lblTitleMain);
        intentTitle.setTypeface(typeFaceBold);
        intentTitle.setText("CALENDAR ANALIZE");

        /*Adaugam in listaview un buton*/
        final ListView listview = (ListView) findViewById(R.id.lstViewInvestigatii);
        // With only one entry, any tap on the list opens the investigations list, whatever the
        // position.
        ListViewText[] listViewData = new ListViewText[]{
                new ListViewText("Lista de investigatii necesare", 1)
        };
        ListViewTextAdapter adapter = new ListViewTextAdapter(this, R.layout.layout_list_item, listViewData);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                Intent investigatiiNecesareIntent = new Intent(InvestigatiiNecesareSanatate.this,
                        InvestigatiiNecesareSanatateList.class);
                startActivity(investigatiiNecesareIntent);
            }
        });


    }

    @Override
    public void onResume() {
        super.onResume();

        /*Content*/
        content = (RelativeLayout) findViewById(R.id.content);

        /*Calendarul*/
        final Calendar c = Calendar.getInstance();

        /*Desenam calendarul cu succes*/
        if (totalSpaceWidth == 0) {
            // A width of 0 means no measurement has been stored yet, so the build is deferred
            // until layout gives the container a real size.
            ViewTreeObserver vto = content.getViewTreeObserver();
            vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    /*Verificam toti parametrii disponibili*/
                    totalSpaceHeight = content.getMeasuredHeight();
                    totalSpaceWidth = content.getMeasuredWidth();

                    if (totalSpaceHeight > 0 && totalSpaceWidth > 0 && isOk == 0) {
                        isOk = 1;
                    }

                    /*La final verificam daca este pregatit totul*/
                    if (isOk == 1) {
                        // The date string is day-month-year with no zero padding. The month is
                        // incremented because Calendar months start at 0, so day 5 with month
                        // index 2 gives "5-3-" followed by the year.
                        calendar = new CustomeCalendarSanatateInvestigatii(InvestigatiiNecesareSanatate.this,
                                totalSpaceWidth, c.get(Calendar.DAY_OF_MONTH) + "-" + (c.get(Calendar.MONTH) + 1)
                                + "-" + c.get(Calendar.YEAR));
                        // Clearing the container first leaves exactly one calendar in it after a
                        // rebuild.
                        content.removeAllViews();
                        content.addView(calendar.generateFullCalendar());
                        isOk = isOk + 1;
                    }
                    // Returning true lets the frame draw. The listener stays registered, so isOk
                    // is what stops repeated builds.
                    return true;
                }
            });
        } else {
            // The width stored by the earlier measurement is reused, so the calendar is rebuilt
            // immediately with the current date.
            calendar = new CustomeCalendarSanatateInvestigatii(this, totalSpaceWidth, c.get(Calendar.DAY_OF_MONTH) + "-"
                    + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.YEAR));
            content.removeAllViews();
            content.addView(calendar.generateFullCalendar());
        }
    }
}
