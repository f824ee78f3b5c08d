package com.zensaria.medlife.pentrusanatateata;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zensaria.medlife.Common;
import com.zensaria.medlife.R;
import com.zensaria.medlife.sqlite.MedLifeTblGraficEvolutieGreutate;
import com.zensaria.medlife.sqlite.MedLifeTblGraficEvolutieGreutateDataSource;
import com.google.analytics.tracking.android.EasyTracker;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

/**
 * Acest activity se ocupa cu desenarea evolutiei greutatii introduse
 */
public class GraficEvolutieGreutate extends Common {
    private ImageButton btnArrowLeft; /*Buton left pentru deplasare inapoi*/
    private ImageButton btnArrowRight; /*Buton right pentru deplasare inainte*/
    private ImageView graficImage = null; /*ImageView-ul in interiorul caruia se va realiza desenul*/
    private int totalSpaceHeight = 0; /*Inaltimea disponibila pentru realizarea desenului*/
    private int totalSpaceWidth = 0; /*Latimea disponibila pentru realizarea desenului*/
    private int isOk = 0; /*Start variabila*/
    private List<MedLifeTblGraficEvolutieGreutate> listaInregistrari; /*lista de inregistrari, un array cu toate datele*/
    private EditText valueVal; /*Valoarea introdusa*/
    private String luna; /*variabila luna*/
    private RelativeLayout containerAddIntrare; /*Containerul in care avem elementele care se misca, enter cr si exit cr element*/
    private ImageButton deleteEntry; /*Stergerea unei entry*/
    private Context myContext; /*Contextul curent*/
    private TextView txtInfoEntry; /*textul care se modifica in functie de ce. punct este selected*/
    private RelativeLayout containerButtons; /*Relative layout in care sunt puse butoanele*/
    private String startLimit;        /*Start limit contine limita de start pentru select*/
    private int deleteId = -1; /*Salvam id-ul inregistrarii selectate pentru stergere*/
    private MedLifeTblGraficEvolutieGreutateDataSource graficCrestereDataSource; /*Selectarile de datas*/

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grafic_evolutie_greutate);
        overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);

        /**
         * Setam Header layout
         */
        Typeface typeFaceBold = Typeface.createFromAsset(getAssets(), "fonts/opensans_cond_bold.ttf");
        TextView intentTitle = (TextView) findViewById(R.id.lblTitleMain);
        intentTitle.setTypeface(typeFaceBold);
        intentTitle.setText("GRAFIC GREUTATE");

        /*Salvam numarul de pornire pentru inceperea query-urilor*/
        startLimit = "0";

        /*Salvam contextul*/
        myContext = getApplicationContext();

        /*Setam EditTextul pentru insert*/
        valueVal = (EditText) findViewById(R.id.txtInaltime);


        /*Setam butonul left*/
        btnArrowLeft = (ImageButton) findViewById(R.id.btnArrowLeft);
        btnArrowLeft.setClickable(false);
        btnArrowLeft.setEnabled(false);

        /*Setam butonul right*/
        btnArrowRight = (ImageButton) findViewById(R.id.btnArrowRight);
        btnArrowRight.setClickable(false);
        btnArrowRight.setEnabled(false);

        /*Setam textul*/
        txtInfoEntry = (TextView) findViewById(R.id.txtInfoEntry);
        txtInfoEntry.setText("Nu exista nici o inregistrare.");

        /*Setam butonul pentru stergere*/
        deleteEntry = (ImageButton) findViewById(R.id.deleteEntry);
        deleteEntry.setVisibility(View.INVISIBLE);

        /*Introducerea valorii este ascunsa*/
        containerAddIntrare = (RelativeLayout) findViewById(R.id.containerAddIntrare);
        containerAddIntrare.setVisibility(View.INVISIBLE);

        /*Containerul de butoane*/
        containerButtons = (RelativeLayout) findViewById(R.id.containerButtons);

        /*Deschidem baza de date*/
        graficCrestereDataSource = new MedLifeTblGraficEvolutieGreutateDataSource(myContext);
        graficCrestereDataSource.open();
        // startLimit "0" asks for the newest window; checkArrows compares it against the total row
        // count to enable paging.
        listaInregistrari = graficCrestereDataSource.getAllGraficCrestere(startLimit);
        graficCrestereDataSource.close();


        /*Setam bitmapul pe care o sa desenam si il incarcam*/
        graficImage = (ImageView) findViewById(R.id.graficImage);
        ViewTreeObserver vto = graficImage.getViewTreeObserver();

        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                /*Verificam toti parametrii disponibili*/
                totalSpaceHeight = graficImage.getMeasuredHeight();
                totalSpaceWidth = graficImage.getMeasuredWidth();

                // The pre-draw listener fires on every frame; isOk moves from 0 to 1 only once the
                // view has a nonzero size, so the chart is drawn exactly once here and later
                // redraws come from the button handlers.
                if (totalSpaceHeight > 0 && totalSpaceWidth > 0 && isOk == 0) {
                    isOk = 1;
                }
                /*La final verificam daca este pregatit totul*/
                if (isOk == 1) {
                    drawGraphic();
                    // Moving past 1 keeps later pre-draw passes from redrawing; returning true
                    // lets each frame proceed.
                    isOk = isOk + 1;
                }
                return true;
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        EasyTracker.getInstance(this).activityStart(this);  // Activitatea incepe pentru google analytics
    }

    @Override
    public void onStop() {
        super.onStop();
        EasyTracker.getInstance(this).activityStop(this);  // Activitatea se opreste pentru google analytics
    }

    /**
     * Functia este declansata manual la click pe butonul cancel
     *
     * @param v
     */
    public void cancelItemGrafic(View v) {
        /**
         * Inchidem elementul
         */
        closeItemGrafic();
    }

    /**
     * Functia inchide valoare nou introdusa si curata editTextul
     */
    public void closeItemGrafic() {
        /**
         * Ascundem tastatura
         */
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(valueVal.getWindowToken(), 0);

        /**
         * Ascundem elementul pentru introducere
         */
        TranslateAnimation anim = new TranslateAnimation(0, 0, 0, containerAddIntrare.getHeight());
        anim.setDuration(400);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                containerAddIntrare.setVisibility(View.INVISIBLE);
                valueVal.setText("");
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        containerAddIntrare.startAnimation(anim);
    }

    /**
     * Functia este declansata manual la click pe butonul add
     *
     * @param v
     */
    public void addItemGrafic(View v) {
        /*Salvam marginea de top pentru toast*/
        int topOff = Math.round(getResources().getDimension(R.dimen.header_height)) + 20;

        /*Verificam daca edittextul este gol*/
        if (valueVal.getText().toString().trim().isEmpty()) {
            Toast showMessage = Toast.makeText(myContext,
                    "Greutatea trebuie sa fie intre 0.1 si 200 de kg", Toast.LENGTH_SHORT);
            showMessage.setGravity(Gravity.TOP, 0, topOff);
            showMessage.show();
        } else {
            /*Verificam daca avem interval-ul*/
            float number = 0;
            try {
                number = Float.valueOf(valueVal.getText().toString());
            } catch (NumberFormatException e) {
                // Text that is not a number, such as a lone "." or "72,5", stays 0 and gets the
                // range message below.
            }

            if (number < 0.1 || number > 200) {
                Toast showMessage = Toast.makeText(myContext,
                        "Greutatea trebuie sa fie intre 0.1 si 200 de kg", Toast.LENGTH_SHORT);
                showMessage.setGravity(Gravity.TOP, 0, topOff);
                showMessage.show();
            } else {
                /*Salvam luna*/
                DatePicker dpResult = (DatePicker) findViewById(R.id.dpResult);
                String day = String.valueOf(dpResult.getDayOfMonth());
                // DatePicker months are zero-based, so 1 is added; January gives "01".
                String month = String.valueOf(dpResult.getMonth() + 1);
                // Day and month are zero-padded so luna is always yyyy-MM-dd; drawGraphic later
                // splits it on "-" and reads parts [0], [1] and [2].
                if (dpResult.getDayOfMonth() < 10) {
                    day = "0" + dpResult.getDayOfMonth();
                }
                if (dpResult.getMonth() + 1 < 10) {
                    month = "0" + (dpResult.getMonth() + 1);
                }
                luna = dpResult.getYear() + "-" + month + "-" + day;

                /*Setam formatul cifrelor*/
                NumberFormat nf = NumberFormat.getInstance(Locale.US);
                nf.setMinimumFractionDigits(2);
                nf.setMaximumFractionDigits(2);

                /*Verificam daca avem o inregistrare la data aceasta*/
                graficCrestereDataSource.open();
                List<MedLifeTblGraficEvolutieGreutate> listExists = graficCrestereDataSource.getAllGraficCrestereLuna(luna);
                // One entry per date: an existing row for the same luna is overwritten with the
                // new value instead of adding a duplicate.
                if (listExists.size() > 0) {
                    MedLifeTblGraficEvolutieGreutate selectedItem = listExists.get(0);
                    graficCrestereDataSource.updateGraficCrestereItem(String.valueOf(selectedItem.getGraficcrestere_id()),
                            nf.format(number));
                } else {
                    graficCrestereDataSource.addGraficCrestereItem(luna, nf.format(number));
                }
                // The window is reloaded at the current startLimit before redrawing, so a new
                // entry shows only if it falls inside that window.
                listaInregistrari = graficCrestereDataSource.getAllGraficCrestere(startLimit);
                graficCrestereDataSource.close();

                drawGraphic();

                /*Inchidem elementul*/
                closeItemGrafic();
            }
        }
    }

    /**
     * Functia este declansata manual la click pe butonul add entry
     *
     * @param v
     */
    public void addNewEntry(View v) {
        /**
         * Aratam elementul pentru introducere a datelor
         */
        containerAddIntrare.setVisibility(View.VISIBLE);
        // Slides the panel up from one panel height below; setFillAfter keeps it at its final
        // position after the animation.
        TranslateAnimation anim = new TranslateAnimation(0, 0, containerAddIntrare.getHeight(), 0);
        anim.setDuration(400);
        anim.setFillAfter(true);
        containerAddIntrare.startAnimation(anim);
    }

    /**
     * Sterge entry-ul selectat
     *
     * @param v = view
     */
    public void deleteEntryAction(View v) {
        graficCrestereDataSource.open();
        // deleteId is -1 when no point is selected; the call is still made with that id.
        graficCrestereDataSource.deleteGraficCrestere(deleteId);
        // After a deletion the window goes back to the newest rows, since the old offset may now
        // point past the end.
        startLimit = "0";
        listaInregistrari = graficCrestereDataSource.getAllGraficCrestere(startLimit);
        graficCrestereDataSource.close();

        drawGraphic();
    }

    /**
     * Verifica sagetile si le face enable sau disable in functie de ce punct am pe grid si in functie de
     * cate randuri in totul am
     */
    public void checkArrows() {
        // limitRows is the window size assumed for paging; left is enabled while more than
        // limitRows rows lie beyond startLimit, right while startLimit is above 0.
        int limitRows = 5;
        graficCrestereDataSource.open();
        int totRows = graficCrestereDataSource.getTotalRowsGraficCrestere().size();
        graficCrestereDataSource.close();
        if (listaInregistrari.size() > 0) {
            deleteEntry.setVisibility(View.VISIBLE);
            if (totRows > listaInregistrari.size()) {
                // Example: 8 rows in total and startLimit 2 gives 8 - 5 = 3 > 2, so left stays
                // enabled; at startLimit 3 it turns off.
                if ((totRows - limitRows > Integer.valueOf(startLimit))) {
                    btnArrowLeft.setEnabled(true);
                    btnArrowLeft.setClickable(true);
                } else {
                    btnArrowLeft.setEnabled(false);
                    btnArrowLeft.setClickable(false);
                }
                if ((Integer.valueOf(startLimit) > 0)) {
                    btnArrowRight.setEnabled(true);
                    btnArrowRight.setClickable(true);
                } else {
                    btnArrowRight.setEnabled(false);
                    btnArrowRight.setClickable(false);
                }
            } else {
                btnArrowLeft.setEnabled(false);
                btnArrowLeft.setClickable(false);
                btnArrowRight.setEnabled(false);
                btnArrowRight.setClickable(false);
            }
        } else {
            txtInfoEntry.setText("Nu exista nici o inregistrare.");
            deleteEntry.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * La apasarea butonului next
     *
     * @param v = view
     */
    public void nextItemGrafic(View v) {
        /**
         * Next will allow to move forward
         */
        startLimit = String.valueOf(Integer.valueOf(startLimit) - 1);

        /**
         * Select new rows
         */
        graficCrestereDataSource.open();
        listaInregistrari = graficCrestereDataSource.getAllGraficCrestere(startLimit);
        graficCrestereDataSource.close();

        /**
         * Draw graphic
         */
        drawGraphic();
    }

    /**
     * La apasarea butonului back
     *
     * @param v = view
     */
    public void backItemGrafic(View v) {
        /**
         * Back will allow to move backward
         */
        startLimit = String.valueOf(Integer.valueOf(startLimit) + 1);

        /**
         * Select new rows
         */
        graficCrestereDataSource.open();
        listaInregistrari = graficCrestereDataSource.getAllGraficCrestere(startLimit);
        graficCrestereDataSource.close();

        /**
         * Draw graphic
         */
        drawGraphic();
    }

    /**
     * Desenarea grafic
     */
    public void drawGraphic() {
        /**
         * Stergem imaginea
         */
        graficImage.setImageBitmap(null);

        /*Setam valoarea stergerii*/
        deleteId = -1;

        /*Setam formatul cifrelor*/
        NumberFormat nf = NumberFormat.getInstance(Locale.US);
        nf.setMinimumFractionDigits(2);
        nf.setMaximumFractionDigits(2);

        /*Numarul de linii*/
        int nrLinii = 6;

        /**
         * Verificam valorile minime si maxime
         */
        float minVal = Float.MAX_VALUE, maxVal = -1;
        // With no entries the axis runs 0 to 100. With one entry the range is value-1 to value,
        // clamped at 0, so the span is never zero.
        if (listaInregistrari.size() == 0) {
            minVal = 0;
            maxVal = 100;
        } else {
            if (listaInregistrari.size() > 0) {
                if (listaInregistrari.size() == 1) {
                    MedLifeTblGraficEvolutieGreutate tempItem = listaInregistrari.get(0);
                    if (tempItem.getGraficcrestere_value() <= 1) {
                        minVal = 0;
                        maxVal = tempItem.getGraficcrestere_value();
                    } else {
                        minVal = tempItem.getGraficcrestere_value()-1;
                        maxVal = tempItem.getGraficcrestere_value();
                    }
                } else {
                    for (MedLifeTblGraficEvolutieGreutate tmpItem : listaInregistrari) {
                        if (tmpItem.getGraficcrestere_value() > maxVal) {
                            maxVal = tmpItem.getGraficcrestere_value();
                        }
                        if (tmpItem.getGraficcrestere_value() < minVal) {
                            minVal = tmpItem.getGraficcrestere_value();
                        }
                    }
                }
            }
        }

        /*intervalul de valori*/
        int roundMin = (int) Math.round(((minVal - 0.5) * 10.0 / 10.0));
        if(listaInregistrari.size() == 0){
            // With no entries the half-unit widening is skipped, so the empty axis starts at
            // exactly 0.
            roundMin = Math.round(minVal);
        }
        int roundMax = (int) Math.round(((maxVal + 0.5) * 10.0 / 10.0));
        double scala = (roundMax - roundMin);
        scala = scala / 5;

        // The scale is rounded to two decimals through nf; the Locale.US format keeps it
        // parseable.
        scala = Double.valueOf(nf.format(scala));

        float tmpDisplayNumber = roundMin;
        float[] axaY = new float[nrLinii];
        // Six labels from roundMin upwards in steps of scala; axaY[0] is the bottom and axaY[5]
        // the top of the plotted range.
        for (int i = 0; i < nrLinii; ++i) {
            axaY[i] = Float.valueOf(nf.format(tmpDisplayNumber));
            tmpDisplayNumber = (float) (tmpDisplayNumber + scala);
        }

        /*Salvam pe parti intervalul*/
        float minLeft = axaY[0];
        float maxLeft = axaY[axaY.length - 1];

        /*Spatiu de marginea din stanga*/
        float marginLeftStart = getResources().getDimension(R.dimen.grafic_margin_left);
        /*Spatiu de marginea din sus*/
        float marginTop = getResources().getDimension(R.dimen.grafic_margin_default) + 30;
        /*Spatiu de la marginea de jos*/
        float marginBottom = getResources().getDimension(R.dimen.grafic_margin_bottom);
        /*Addon celelalte sare din grila*/
        int marginBottomAdd = 10;
        int marginLeftAdd = 10;
        int addMarginBottom = 20;

        /*Decalajul dintre axa Y*/
        float stepLine = ((totalSpaceHeight - marginBottom - marginBottomAdd) / nrLinii);
        /*Decalajul dintre axa X*/
        float stepItem = ((totalSpaceWidth - marginLeftStart - 20) / nrLinii);
        /*Procentul de la 100 de la axa de jos*/
        float xProcent = stepLine * 5;

        /**
         * Parsam din Imageview in bitmap si porsim forward
         */
        Bitmap graficGenerate = Bitmap.createBitmap(totalSpaceWidth, totalSpaceHeight, Bitmap.Config.ARGB_8888);
        graficGenerate.eraseColor(Color.WHITE);
        Canvas c = new Canvas(graficGenerate);
        // CLEAR makes the white background transparent again before the ImageView's current
        // content is drawn onto the canvas.
        c.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        graficImage.draw(c);

        /*Obiectul care se ocupa cu desenatul*/
        Paint p = new Paint();

        /*Decalamire pentru cifrul de jos*/
        float toBottomDraw = totalSpaceHeight - marginBottom;

        /*Axa verticala din stanga*/
        p.setColor(getResources().getColor(R.color.app_grid_color));
        c.drawLine(marginLeftStart + 20, (marginTop / 2), marginLeftStart + 20,
                (stepLine * 5) + 20 + marginTop, p);
        /**
         * Desenarea liniilor fundal
         */
        p.setColor(getResources().getColor(R.color.app_grid_color));

        for (int i = 0; i < nrLinii; i++) {
            c.drawLine(marginLeftStart + marginLeftAdd, i * stepLine + marginBottomAdd + marginTop,
                    totalSpaceWidth, i * stepLine + marginBottomAdd + marginTop, p);
        }

        /***
         * Axa statica Y
         */
        p.setColor(getResources().getColor(R.color.app_button_normal_color));
        p.setTextSize(getResources().getDimension(R.dimen.grafic_text_left_size));
        for (int i = 0; i < nrLinii; i++) {
            // Labels are drawn top-down, so index i takes the axaY value from the end.
            c.drawText(String.format("%.2f", axaY[nrLinii - (i + 1)]), 0,
                    i * stepLine + marginBottomAdd + marginTop, p);
        }

        /**
         * Trecem peste toate inregistrarile
         */
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        Point firstPoint = new Point();
        containerButtons.removeAllViews();
        int btnWidthHeight = (int) getResources().getDimension(R.dimen.grafic_width_height_btn);
        if (listaInregistrari.size() > 0) {
            deleteEntry.setVisibility(View.VISIBLE);
            for (int i = 0; i < listaInregistrari.size(); i++) {
                /**
                 * Desenam vectorul
                 */
                MedLifeTblGraficEvolutieGreutate tempItem = listaInregistrari.get(listaInregistrari.size() - (i + 1));
                // Maps a value to y: minLeft lands on the bottom grid line, maxLeft five steps
                // higher. maxLeft equals minLeft only if scala rounds to 0, which the widening
                // above prevents.
                float toValue = ((5 * stepLine) + marginBottomAdd + marginTop) -
                        (xProcent / (maxLeft - minLeft) *
                                (tempItem.getGraficcrestere_value() - minLeft));
                if (i != 0) {
                    p.setColor(getResources().getColor(R.color.app_button_normal_color));
                    c.drawLine(firstPoint.x, firstPoint.y, ((i + 1) * stepItem + 20 + marginLeftStart),
                            toValue, p);
                }
                // Kept as the start point for the segment to the next entry.
                firstPoint.set((int) ((i + 1) * stepItem + 20 + marginLeftStart), (int) toValue);

                /**
                 * Desenam butonul de selectie
                 */
                LinearLayout ll = new LinearLayout(myContext);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(btnWidthHeight, btnWidthHeight);
                layoutParams.setMargins((int) ((i + 1) * stepItem + 20 + marginLeftStart - (btnWidthHeight / 2)), (int)
                        (toValue - (btnWidthHeight / 2)), 0, 0);
                final Button btn = new Button(myContext);
                btn.setBackgroundResource(R.drawable.grafic_btn_background_normal);
                // The date parts are captured per button, so each click shows its own date even
                // though the item is looked up by tag.
                final String[] piecesLuna = tempItem.getGraficcrestere_luna().split("-");
                if (i == 0) {
                    /*Date location*/
                    txtInfoEntry.setText(tempItem.getGraficcrestere_value() + " kg la data de " +
                            piecesLuna[2] + "." + piecesLuna[1] + "." + piecesLuna[0]);
                    btn.setBackgroundResource(R.drawable.grafic_btn_background_selected);

                    /*Id pentru stergere*/
                    deleteId = tempItem.getGraficcrestere_id();
                }
                btn.setText("");
                btn.setWidth(btnWidthHeight);
                btn.setWidth(btnWidthHeight);
                // The tag stores the list index of this entry, which is read back on click to find
                // the item.
                btn.setTag(String.valueOf((listaInregistrari.size() - (i + 1))));
                btn.setGravity(Gravity.CENTER);
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Every child of containerButtons is a LinearLayout with the button at
                        // index 0, as added below; the cast depends on that.
                        for(int j = 0; j < containerButtons.getChildCount(); j++){
                            LinearLayout tmp = (LinearLayout)containerButtons.getChildAt(j);
                            View temp = tmp.getChildAt(0);
                            temp.setBackgroundResource(R.drawable.grafic_btn_background_normal);
                        }

                        /*Change field info and delete Id*/
                        view.setBackgroundResource(R.drawable.grafic_btn_background_selected);
                        MedLifeTblGraficEvolutieGreutate tempItem = listaInregistrari.get(
                                Integer.valueOf(view.getTag().toString()));
                        txtInfoEntry.setText(tempItem.getGraficcrestere_value() + " kg la data de " +
                                piecesLuna[2] + "." + piecesLuna[1] + "." + piecesLuna[0]);
                        deleteId = tempItem.getGraficcrestere_id();
                    }
                });
                ll.addView(btn, layoutParams);
                containerButtons.addView(ll);

                /**
                 * Desenam in bottom cifra
                 */
                p.setColor(getResources().getColor(R.color.app_grid_color));
                c.drawLine(((i + 1) * stepItem + 20 + marginLeftStart), ((5 * stepLine) + 20 +
                        marginTop), ((i + 1) * stepItem + 20 + marginLeftStart), toValue, p);
                p.setTextSize(getResources().getDimension(R.dimen.grafic_text_bottom_size));
                p.setColor(getResources().getColor(R.color.app_button_normal_color));
                String textShow = piecesLuna[2] + "." + piecesLuna[1];
                // On screens wider than 600 px the date labels get no extra bottom offset.
                if(displaymetrics.widthPixels > 600){
                    addMarginBottom = 0;
                }
                c.drawText(textShow, (((i + 1) * stepItem + 20 + marginLeftStart) - (p.measureText(textShow) / 2)),
                        (addMarginBottom + toBottomDraw), p);
            }
        }

        /**
         * Verificam daca avem nevoie de sageti
         */
        checkArrows();

        /**
         * Setam imaginea noua
         */
        graficImage.setImageBitmap(graficGenerate);
    }
}
