/*
 * Shows a child's height records for one chart type and sex, both as a small line chart drawn into
 * a bitmap and as points plotted over a full reference-chart image that the user can pan and
 * pinch-zoom. onCreate reads the type and sex extras and loads the first window of records from
 * MedLifeTblGraficCrestereDataSource. drawGraphic waits until the views have been measured,
 * because the small chart's bitmap is sized from the measured view. drawGraphic rebuilds the small
 * chart from listaInregistrari, adds a tappable button per point, updates the arrows and delete
 * button through checkArrows, and then calls drawGraficBig to replot every stored record on the
 * large image. Adding, deleting and paging all follow the same order: open the data source, change
 * the data or startLimit, reload listaInregistrari, close, then drawGraphic. deleteId is shared
 * between the point buttons and deleteEntryAction, and the two open flags decide what the back
 * actions close first.
 */
package com.zensaria.medlife.ghidparental;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zensaria.medlife.Common;
import com.zensaria.medlife.R;
import com.zensaria.medlife.adapters.ListViewTextSingleSelectionAdapter;
import com.zensaria.medlife.listviews.ListViewText;
import com.zensaria.medlife.sqlite.MedLifeTblGraficCrestere;
import com.zensaria.medlife.sqlite.MedLifeTblGraficCrestereDataSource;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class GraficeCrestereInaltime extends Common {

    // These matrices will be used to move and zoom image
    Matrix matrix = new Matrix();
    /**
     * savedMatrix holds matrix as it was when the current gesture began; each move rebuilds matrix
     * from it, so translations and scales are measured from the gesture start rather than piling
     * up with every event.
     */
    Matrix savedMatrix = new Matrix();

    /**
     * Touch modes for the big chart: DRAG after one finger goes down, ZOOM after a second finger
     * lands more than 10 px from the first, NONE once any finger lifts.
     */
    static final int NONE = 0;
    static final int DRAG = 1;
    static final int ZOOM = 2;

    /**
     * zoomTo is the smallest scale the big chart may shrink to, set once in the big image's
     * pre-draw listener; chooseString records whether the width ("W") or height ("H") ratio gave
     * it, which picks the scale entry the touch handler compares with it.
     */
    float zoomTo = 0;
    String chooseString = "W";
    int mode = NONE;

    // Remember some things for zooming
    PointF startPoint = new PointF();
    PointF midPoint = new PointF();
    /**
     * Finger distance at the second touch; a pinch scales by newDist / oldDist, so 100 px growing
     * to 150 px gives 1.5 times the scale in savedMatrix.
     */
    float oldDist = 1f;

    private Context myContext;
    private ImageView graficImage = null;

    private RelativeLayout containerAddIntrare;
    private RelativeLayout containerGrafic;
    private RelativeLayout containerButtons;

    private String typeChoose;
    private String sexChoose;

    private List<MedLifeTblGraficCrestere> listaInregistrari;
    /**
     * startLimit is a row offset kept as a string for the data-source queries; backItemGrafic adds
     * one, nextItemGrafic subtracts one, and deleteEntryAction resets it to "0".
     */
    private String startLimit;

    /**
     * Measured size of graficImage in pixels, which is also the size of the small chart bitmap;
     * isOk goes from 0 to 1 on the first pre-draw with both sizes positive, then to 2 after
     * drawGraphic, so that listener draws only once.
     */
    private int totalSpaceHeight = 0;
    private int totalSpaceWidth = 0;
    private int isOk = 0;

    /**
     * Month id picked in the list, 1 to 36; -1 means none picked yet, and addItemGrafic refuses to
     * save in that case.
     */
    private int selectedMonth = -1;

    private MedLifeTblGraficCrestereDataSource graficCrestereDataSource;
    private ImageButton btnArrowLeft;
    private ImageButton btnArrowRight;
    private TextView txtInfoEntry;

    private ImageButton deleteEntry;
    private EditText valueVal;
    /**
     * Set while the add panel or the big chart is shown; goBack and onBackPressed close the add
     * panel first, then the big chart, and only leave the screen when both are false.
     */
    private boolean newRowIsOpen = false;
    private boolean bigGraphIsOpen = false;
    /**
     * Id of the record the delete button removes; drawGraphic resets it to -1 and then sets it to
     * the initially selected point, and a point click replaces it.
     */
    private int deleteId = -1;

    /**
     * Measured size of graficBigImage, used for zoomTo and for the pan limits; isOkB follows the
     * same 0, 1, 2 steps as isOk.
     */
    private int totalSpaceBigHeight = 0;
    private int totalSpaceBigWidth = 0;
    private ImageView graficBigImage = null;
    private int isOkB = 0;

    /**
     * Reference chart drawable for the chosen sex; its intrinsic size is the base for the zoom
     * limits, and its bitmap is copied as the background in drawGraficBig.
     */
    private Drawable imageDraw = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_grafic_crestere_inaltime);

        overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);

        Typeface typeFaceBold = Typeface.createFromAsset(getAssets(),"fonts/opensans_cond_bold.ttf");

        myContext = getApplicationContext();

        TextView intentTitle = (TextView) findViewById(R.id.lblTitleMain);
        intentTitle.setText("INALTIMEA");
        intentTitle.setTypeface(typeFaceBold);

        Bundle data = getIntent().getExtras();
        // These defaults apply only when the intent carries no extras at all; type "1" and sex "0"
        // then select the sex "0" images below.
        typeChoose = (data != null) ? data.getString("type") : "1";
        sexChoose = (data != null) ? data.getString("sex") : "0";

        containerAddIntrare = (RelativeLayout) findViewById(R.id.containerAddIntrare);
        containerAddIntrare.setVisibility(View.INVISIBLE);

        containerGrafic = (RelativeLayout) findViewById(R.id.containerGrafic);
        containerGrafic.setVisibility(View.INVISIBLE);

        containerButtons = (RelativeLayout) findViewById(R.id.containerButtons);

        startLimit = "0";

        valueVal = (EditText) findViewById(R.id.txtInaltime);

        btnArrowLeft = (ImageButton) findViewById(R.id.btnArrowLeft);
        btnArrowLeft.setClickable(false);
        btnArrowLeft.setEnabled(false);

        btnArrowRight = (ImageButton) findViewById(R.id.btnArrowRight);
        btnArrowRight.setClickable(false);
        btnArrowRight.setEnabled(false);

        txtInfoEntry = (TextView) findViewById(R.id.txtInfoEntry);
        txtInfoEntry.setText("Nu exista nici o inregistrare.");

        deleteEntry = (ImageButton) findViewById(R.id.deleteEntry);
        deleteEntry.setVisibility(View.INVISIBLE);

        // Sex "0" selects the baieti images and any other value keeps the fete images; the same
        // choice is made for the axis images further down.
        int drawableResource = R.drawable.graf_inaltime_fete;
        if (sexChoose.equals("0")) {
            drawableResource = R.drawable.graf_inaltime_baieti;
        }
        imageDraw = getResources().getDrawable(drawableResource);

        graficCrestereDataSource = new MedLifeTblGraficCrestereDataSource(myContext);
        graficCrestereDataSource.open();
        // First window of records, at offset 0; it is drawn only once the pre-draw listener finds
        // a measured size.
        listaInregistrari = graficCrestereDataSource.getAllGraficCrestereByTypeSex(typeChoose, sexChoose, startLimit);
        graficCrestereDataSource.close();

        ListView listview = (ListView) findViewById(R.id.lstViewMonths);
        // Month items 1 to 36, each with its month number as id, so selectedMonth stores the month
        // itself rather than the list position.
        ListViewText[] listViewData = new ListViewText[36];

        for(int i = 0; i < 36; i++) {
            listViewData[i] = new ListViewText("Luna " + (i + 1), i + 1);
        }

        final ListViewTextSingleSelectionAdapter adapter = new ListViewTextSingleSelectionAdapter(this, R.layout.layout_list_choose_single_item, listViewData);
        listview.setAdapter(adapter);
        listview.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
                ListViewText itemClicked = adapter.getItem(position);
                // The adapter marks the active item by id; notifyDataSetChanged redraws the rows
                // so the highlight moves.
                adapter.setItemActive(itemClicked.getId());
                adapter.notifyDataSetChanged();
                selectedMonth = itemClicked.getId();
            }
        });
        listview.setItemsCanFocus(true);
        
        graficImage = (ImageView) findViewById(R.id.graficImage);
        graficBigImage = (ImageView) findViewById(R.id.graficBigImage);

        ViewTreeObserver vto = graficImage.getViewTreeObserver();
        // drawGraphic needs the view's measured size to create its bitmap, and that size is still
        // zero during onCreate, so the first draw waits for a pre-draw pass where both sizes are
        // positive. Returning true lets every frame proceed; later passes only re-read the size.
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                totalSpaceHeight = graficImage.getMeasuredHeight();
                totalSpaceWidth = graficImage.getMeasuredWidth();
                if (totalSpaceHeight > 0 && totalSpaceWidth > 0 && isOk == 0) {
                    isOk = 1;
                }
                if (isOk == 1) {
                    drawGraphic();
                    isOk++;
                }

                return true;
            }
        });

        ViewTreeObserver vtob = graficBigImage.getViewTreeObserver();
        vtob.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                totalSpaceBigHeight = graficBigImage.getMeasuredHeight();
                totalSpaceBigWidth = graficBigImage.getMeasuredWidth();
                if (totalSpaceBigHeight > 0 && totalSpaceBigWidth > 0 && isOkB == 0) {
                    isOkB = 1;
                }
                // Picks the larger of the two fit ratios, so at the minimum zoom the image fills
                // the view in both directions. A 1000 x 600 view over a 2000 x 1500 image gives
                // 0.5 by width and 0.4 by height, so zoomTo becomes 0.5 with "W".
                if (isOkB == 1) {
                    if(((float)totalSpaceBigWidth / imageDraw.getIntrinsicWidth()) > ((float)totalSpaceBigHeight / imageDraw.getIntrinsicHeight())) {
                        zoomTo = ((float)totalSpaceBigWidth / (float)imageDraw.getIntrinsicWidth());
                        chooseString = "W";
                    } else {
                        zoomTo = ((float)totalSpaceBigHeight / (float)imageDraw.getIntrinsicHeight());
                        chooseString = "H";
                    }

                    isOkB++;
                }

                return true;
            }
        });

        final ImageView graficBigImageLeft = (ImageView) findViewById(R.id.graficBigImageLeft);
        final ImageView graficBigImageBottom = (ImageView) findViewById(R.id.graficBigImageBottom);

        Drawable graficAxisX = getResources().getDrawable(R.drawable.graf_inaltime_fete_axa_x);
        Drawable graficAxisY = getResources().getDrawable(R.drawable.graf_inaltime_fete_axa_y);
        if (sexChoose.equals("0")) {
            graficAxisX = getResources().getDrawable(R.drawable.graf_inaltime_baieti_axa_x);
            graficAxisY = getResources().getDrawable(R.drawable.graf_inaltime_baieti_axa_y);
        }

        // The axis drawables are copied into mutable ARGB_8888 bitmaps; these side images are then
        // moved with the chart through their own image matrices in the touch listener.
        Bitmap bitmapGraficLeft = Bitmap.createBitmap(((BitmapDrawable) graficAxisX).getBitmap()).copy(Bitmap.Config.ARGB_8888, true);
        graficBigImageLeft.setImageBitmap(bitmapGraficLeft);

        Bitmap bitmapGraficBottom = Bitmap.createBitmap(((BitmapDrawable) graficAxisY).getBitmap()).copy(Bitmap.Config.ARGB_8888, true);
        graficBigImageBottom.setImageBitmap(bitmapGraficBottom);

        // Pans and pinch-zooms the big chart, then clamps the result and copies the scale and the
        // matching offset to the two axis images so they stay aligned with the chart.
        graficBigImage.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ImageView view = (ImageView) v;
                boolean isOk = true;

                // Matrice pt axa x - stanga
                final Matrix leftCurrentMatrix = new Matrix();
                // Each axis matrix starts as identity on every event; its values are read out so
                // that only the entries copied below differ from identity.
                float[] leftCurrentMatrixValue = new float[9];
                leftCurrentMatrix.getValues(leftCurrentMatrixValue);

                // Matrice pt axa y - jos
                final Matrix bottomCurrentMatrix = new Matrix();
                float[] bottomCurrentMatrixValue = new float[9];
                bottomCurrentMatrix.getValues(bottomCurrentMatrixValue);

                // handle touch events here
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        // The start matrix and touch point are saved so each move applies the
                        // whole offset from here to savedMatrix.
                        savedMatrix.set(matrix);
                        startPoint.set(event.getX(), event.getY());
                        mode = DRAG;
                        break;

                    case MotionEvent.ACTION_POINTER_DOWN:
                        oldDist = spacing(event);
                        // Pinches with fingers 10 px apart or closer are ignored, which also keeps
                        // oldDist from being tiny or zero when it divides newDist.
                        if (oldDist > 10f) {
                            savedMatrix.set(matrix);
                            midPoint(midPoint, event);
                            mode = ZOOM;
                        }
                        break;

                    case MotionEvent.ACTION_POINTER_UP:
                    // Lifting any finger ends the gesture; a remaining finger then does nothing
                    // until a new ACTION_DOWN, since the mode is NONE.
                    case MotionEvent.ACTION_UP:
                        mode = NONE;
                        break;

                    case MotionEvent.ACTION_MOVE:
                        if (mode == DRAG) {
                            matrix.set(savedMatrix);
                            matrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);
                        } else if (mode == ZOOM) {
                            float newDist = spacing(event);
                            if (newDist > 10f) {
                                matrix.set(savedMatrix);
                                float scale = newDist / oldDist;
                                matrix.postScale(scale, scale, midPoint.x, midPoint.y);
                            }
                        }
                        break;

                    default:
                        break;

                }

                // verificare limite imagine
                // ====================================
                float[] valuesStart = new float[9];
                matrix.getValues(valuesStart);
                // Scale is held between zoomTo and 1, the drawable's own pixel size. In "W" mode
                // the X scale is tested against zoomTo and in "H" mode the Y scale; both modes
                // test the Y scale against 1. A clamped scale sets both axes to the same value.
                if (chooseString.equals("W")) {
                    if (valuesStart[Matrix.MSCALE_X] < zoomTo) {
                        isOk = false;
                        valuesStart[Matrix.MSCALE_X] = zoomTo;
                        valuesStart[Matrix.MSCALE_Y] = zoomTo;
                    } else if (valuesStart[Matrix.MSCALE_Y] > 1) {
                        isOk = false;
                        valuesStart[Matrix.MSCALE_X] = 1;
                        valuesStart[Matrix.MSCALE_Y] = 1;
                    }
                } else if (chooseString.equals("H")) {
                    if (valuesStart[Matrix.MSCALE_Y] < zoomTo) {
                        isOk = false;
                        valuesStart[Matrix.MSCALE_X] = zoomTo;
                        valuesStart[Matrix.MSCALE_Y] = zoomTo;
                    } else if (valuesStart[Matrix.MSCALE_Y] > 1) {
                        isOk = false;
                        valuesStart[Matrix.MSCALE_X] = 1;
                        valuesStart[Matrix.MSCALE_Y] = 1;
                    }
                }
                // When the scale was clamped, the offset snaps to 0, showing the top-left corner
                // of the image.
                if (!isOk) {
                    valuesStart[Matrix.MTRANS_X] = 0;
                    valuesStart[Matrix.MTRANS_Y] = 0;

                    matrix.setValues(valuesStart);
                } else {
                    // Otherwise the offset is limited so no gap opens beyond the image edges: at
                    // most 0, and at least minus the scaled size less the view size. A 2000 px
                    // wide image at scale 0.5 in an 800 px view keeps MTRANS_X between -200 and 0.
                    // The else-if chain corrects at most one bound per event, checked in the order
                    // left, top, right, bottom.
                    int imageWidth = imageDraw.getIntrinsicWidth();
                    int imageHeight = imageDraw.getIntrinsicHeight();
                    int widthScale = (int) (imageWidth * valuesStart[Matrix.MSCALE_X]);
                    int heightScale = (int) (imageHeight * valuesStart[Matrix.MSCALE_Y]);

                    if (valuesStart[Matrix.MTRANS_X] > 0) {
                        valuesStart[Matrix.MTRANS_X] = 0;
                    } else if (valuesStart[Matrix.MTRANS_Y] > 0) {
                        valuesStart[Matrix.MTRANS_Y] = 0;
                    } else if (valuesStart[Matrix.MTRANS_X] < -(widthScale - totalSpaceBigWidth)) {
                        valuesStart[Matrix.MTRANS_X] = -(widthScale - totalSpaceBigWidth);
                    } else if(valuesStart[Matrix.MTRANS_Y] < -(heightScale - totalSpaceBigHeight)) {
                        valuesStart[Matrix.MTRANS_Y] = -(heightScale - totalSpaceBigHeight);
                    }

                    matrix.setValues(valuesStart);
                }

                // sf verificare limite imagine
                // ================================================

                leftCurrentMatrixValue[Matrix.MSCALE_X] = valuesStart[Matrix.MSCALE_X];
                // The left axis image follows the vertical offset and the bottom one follows the
                // horizontal offset; each takes both scales.
                leftCurrentMatrixValue[Matrix.MSCALE_Y] = valuesStart[Matrix.MSCALE_Y];
                leftCurrentMatrixValue[Matrix.MTRANS_Y] = valuesStart[Matrix.MTRANS_Y];

                bottomCurrentMatrixValue[Matrix.MSCALE_X] = valuesStart[Matrix.MSCALE_X];
                bottomCurrentMatrixValue[Matrix.MTRANS_X] = valuesStart[Matrix.MTRANS_X];
                bottomCurrentMatrixValue[Matrix.MSCALE_Y] = valuesStart[Matrix.MSCALE_Y];

                leftCurrentMatrix.setValues(leftCurrentMatrixValue);
                bottomCurrentMatrix.setValues(bottomCurrentMatrixValue);

                graficBigImageLeft.setImageMatrix(leftCurrentMatrix);
                graficBigImageBottom.setImageMatrix(bottomCurrentMatrix);
                view.setImageMatrix(matrix);

                return true; // indicate event was handled
            }

            @SuppressLint("FloatMath")
            private float spacing(MotionEvent event) {
                float x = event.getX(0) - event.getX(1);
                float y = event.getY(0) - event.getY(1);
                return FloatMath.sqrt(x * x + y * y);
            }

            // Midpoint of the first two pointers, used as the scale pivot so the spot between the
            // fingers stays in place while zooming.
            private void midPoint(PointF point, MotionEvent event) {
                float x = event.getX(0) + event.getX(1);
                float y = event.getY(0) + event.getY(1);
                point.set(x / 2, y / 2);
            }
        }); 
    }

    /**
     * Click handler for the cancel button; it does the same as closing the add panel.
     */
    public void cancelItemGrafic(View v) {
        closeItemGrafic();
    }

    /**
     * Hides the keyboard, then slides the add panel down by its own height over 400 ms. The flag,
     * visibility and text change only when the animation ends, so the panel stays visible while it
     * slides.
     */
    public void closeItemGrafic() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(valueVal.getWindowToken(), 0);

        TranslateAnimation anim = new TranslateAnimation(0, 0, 0, containerAddIntrare.getHeight());
        anim.setDuration(400);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                newRowIsOpen = false;
                containerAddIntrare.setVisibility(View.INVISIBLE);

                valueVal.setText("");
            }
        });
        containerAddIntrare.startAnimation(anim);
    }

    public void addItemGrafic(View v) {
        // Toasts appear just below the header, 20 px lower than its height.
        int topOff = Math.round(getResources().getDimension(R.dimen.header_height)) + 20;

        if (this.valueVal.getText().toString().trim().isEmpty()) {
            Toast showMessage = Toast.makeText(myContext, "Valoarea trebuie sa fie intre 40 si 150", Toast.LENGTH_SHORT);
            showMessage.setGravity(Gravity.TOP, 0, topOff);
            showMessage.show();
        } else {
            float number = -1;
            // A value that doesn't parse (such as a lone "." or "55,5") gets the range message below.
            try {
                number = Float.valueOf(valueVal.getText().toString());
            } catch (NumberFormatException e) {}
            // Accepts 40 to 150 inclusive, so 39.9 and 150.1 are refused; the -1 default sends
            // failed parses here too.
            if (number < 40 || number > 150) {
                Toast showMessage = Toast.makeText(myContext, "Valoarea trebuie sa fie intre 40 si 150", Toast.LENGTH_SHORT);
                showMessage.setGravity(Gravity.TOP, 0, topOff);
                showMessage.show();
            } else {

                if (selectedMonth == -1) {
                    Toast showMessage = Toast.makeText(myContext, "Alege o luna", Toast.LENGTH_SHORT);
                    showMessage.setGravity(Gravity.TOP, 0, topOff);
                    showMessage.show();
                } else {
                    // The US locale fixes the decimal point, and with two fraction digits 75.5 is
                    // stored as "75.50".
                    NumberFormat nf = NumberFormat.getInstance(Locale.US);
                    nf.setMinimumFractionDigits(2);
                    nf.setMaximumFractionDigits(2);

                    graficCrestereDataSource = new MedLifeTblGraficCrestereDataSource(getApplicationContext());
                    graficCrestereDataSource.open();

                    // Keeps at most one record per type, sex and month: if any exist, the first
                    // one found has its value replaced; otherwise a new row is added.
                    List<MedLifeTblGraficCrestere> listExists = graficCrestereDataSource.getAllGraficCrestereByTypeSexMonth(String.valueOf(typeChoose), String.valueOf(sexChoose), String.valueOf(selectedMonth));
                    
                    if (listExists.size() > 0) {
                        MedLifeTblGraficCrestere selectedItem = listExists.get(0);
                        graficCrestereDataSource.updateGraficCrestereItem(String.valueOf(selectedItem.getGraficcrestere_id()), nf.format(number));
                    } else {
                        graficCrestereDataSource.addGraficCrestereItem(String.valueOf(typeChoose), String.valueOf(selectedMonth), String.valueOf(sexChoose), nf.format(number));
                    }


                    // Reloads with the current startLimit so the window shown stays where it was;
                    // this must happen before the data source closes and before drawGraphic, which
                    // reads listaInregistrari.
                    listaInregistrari = graficCrestereDataSource.getAllGraficCrestereByTypeSex(typeChoose, sexChoose, startLimit);
                    graficCrestereDataSource.close();

                    drawGraphic();
                    closeItemGrafic();
                }
            }
        }
    }

    /**
     * Shows the add panel and slides it up from one panel height below; fillAfter keeps it at its
     * end position, and newRowIsOpen is set at once so back closes it.
     */
    public void addNewEntry(View v) {
        newRowIsOpen = true;
        containerAddIntrare.setVisibility(View.VISIBLE);
        TranslateAnimation anim = new TranslateAnimation(0, 0, containerAddIntrare.getHeight(), 0);
        anim.setDuration(400);
        anim.setFillAfter(true);
        containerAddIntrare.startAnimation(anim);
    }

    /**
     * Deletes the record held in deleteId, set by drawGraphic or a point click, then returns to
     * offset 0 and redraws both charts.
     */
    public void deleteEntryAction(View v) {
        graficCrestereDataSource.open();
        graficCrestereDataSource.deleteGraficCrestere(deleteId);

        startLimit = "0";
        listaInregistrari = graficCrestereDataSource.getAllGraficCrestereByTypeSex(typeChoose, sexChoose, startLimit);
        
        graficCrestereDataSource.close();

        drawGraphic();
    }

    /**
     * Slides the big chart up into view; drawGraficBig has already drawn it, so only visibility
     * and position change here.
     */
    public void showBigGraph(View v) {
        bigGraphIsOpen = true;
        containerGrafic.setVisibility(View.VISIBLE);
        TranslateAnimation anim = new TranslateAnimation(0, 0, containerGrafic.getHeight(), 0);
        anim.setDuration(400);
        anim.setFillAfter(true);
        containerGrafic.startAnimation(anim);
    }

    /**
     * Enables the paging arrows from the total row count and startLimit. With 8 rows in total and
     * fewer loaded, offset 0 turns on only the left arrow because 8 - 5 = 3 > 0, and offset 3
     * turns on only the right arrow.
     */
    public void checkArrows() {
        int limitRows = 5;
        graficCrestereDataSource.open();
        int totRows = graficCrestereDataSource.getTotalGraficCrestereByTypeSex(typeChoose, sexChoose); 
        graficCrestereDataSource.close();

        if (listaInregistrari.size() > 0) {
            deleteEntry.setVisibility(View.VISIBLE);

            // All rows are already loaded, so both arrows are turned off.
            if (totRows <= listaInregistrari.size()) {
                btnArrowLeft.setEnabled(false);
                btnArrowLeft.setClickable(false);

                btnArrowRight.setEnabled(false);
                btnArrowRight.setClickable(false);
            } else {
                if (totRows - limitRows > Integer.valueOf(startLimit)) {
                    btnArrowLeft.setEnabled(true);
                    btnArrowLeft.setClickable(true);
                } else {
                    btnArrowLeft.setEnabled(false);
                    btnArrowLeft.setClickable(false);
                }

                if (Integer.valueOf(startLimit) > 0) {
                    btnArrowRight.setEnabled(true);
                    btnArrowRight.setClickable(true);
                } else {
                    btnArrowRight.setEnabled(false);
                    btnArrowRight.setClickable(false);
                }
            }
        } else {
            // With an empty list, only the info text and the delete button change; the arrows keep
            // their previous state.
            txtInfoEntry.setText("Nu exista nici o inregistrare.");

            deleteEntry.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Steps startLimit down by one, then reloads the window and redraws; checkArrows inside
     * drawGraphic updates the arrows for the new offset.
     */
    public void nextItemGrafic(View v) {
        startLimit = String.valueOf(Integer.valueOf(startLimit) - 1);
        graficCrestereDataSource.open();
        listaInregistrari = graficCrestereDataSource.getAllGraficCrestereByTypeSex(typeChoose, sexChoose, startLimit);
        graficCrestereDataSource.close();

        drawGraphic();
    }

    /**
     * Same as nextItemGrafic, with startLimit stepped up by one.
     */
    public void backItemGrafic(View v) {
        startLimit = String.valueOf(Integer.valueOf(startLimit) + 1);
        graficCrestereDataSource.open();
        listaInregistrari = graficCrestereDataSource.getAllGraficCrestereByTypeSex(typeChoose, sexChoose, startLimit);
        graficCrestereDataSource.close();

        drawGraphic();
    }

    /**
     * Redraws the small chart from listaInregistrari into a new bitmap sized from the measured
     * view, so it must run only after totalSpaceWidth and totalSpaceHeight are positive. It also
     * rebuilds the point buttons, resets and re-picks deleteId, refreshes the arrows, and ends by
     * redrawing the big chart.
     */
    public void drawGraphic() {
        graficImage.setImageBitmap(null);
        deleteId = -1;

        NumberFormat nf = NumberFormat.getInstance(Locale.US);
        nf.setMinimumFractionDigits(2);
        nf.setMaximumFractionDigits(2);

        int nrLinii = 6;

        float minVal = Float.MAX_VALUE;
        float maxVal = -1;

        // Value range: no records gives 0 to 100; one record gives the value minus 1 up to the
        // value, starting from 0 when the value is 1 or less; several records give their minimum
        // and maximum.
        if (listaInregistrari.size() == 0) {
            minVal = 0;
            maxVal = 100;
        } else if (listaInregistrari.size() > 0) {
            if (listaInregistrari.size() == 1) {
                MedLifeTblGraficCrestere tempItem = listaInregistrari.get(0);
                if (tempItem.getGraficcrestere_value() <= 1) {
                    maxVal = tempItem.getGraficcrestere_value();
                    minVal = 0;
                } else {
                    maxVal = tempItem.getGraficcrestere_value();
                    minVal = tempItem.getGraficcrestere_value() - 1;
                }
            } else {
                for (MedLifeTblGraficCrestere tmpItem : listaInregistrari) {
                    if (tmpItem.getGraficcrestere_value() > maxVal) {
                        maxVal = tmpItem.getGraficcrestere_value();
                    } 

                    if (tmpItem.getGraficcrestere_value() < minVal) {
                        minVal = tmpItem.getGraficcrestere_value();
                    }
                }
            }
        }

        // The * 10 and / 10.0 cancel, so this rounds minVal - 0.5 and maxVal + 0.5 half up,
        // widening the range by about half a unit each way. Values 70.2 and 75.8 give 70 and 76;
        // one record of 80 gives 79 and 81; no records give 0 and 101.
        int roundMin = (int) Math.round(((minVal - 0.5) * 10) / 10.0);
        if (listaInregistrari.size() == 0) {
            roundMin = Math.round(minVal);
        }
        int roundMax = (int) Math.round(((maxVal + 0.5) * 10) / 10.0);

        // Five equal steps span the six gridlines, rounded to two decimals: a range of 70 to 76
        // gives 1.2 and ticks 70, 71.2, 72.4, 73.6, 74.8, 76, while no records give a step of
        // 20.2. The rounding above keeps roundMax at least one above roundMin, so the range is
        // never zero.
        double scala = (double) (roundMax - roundMin) / 5;
        scala = Double.valueOf(nf.format(scala));

        float tmpDisplayNumber = roundMin;

        float[] axaY = new float[nrLinii];

        for (int i = 0; i < nrLinii; i++) {
            axaY[i] = Float.valueOf(nf.format(tmpDisplayNumber));
            tmpDisplayNumber += scala;
        }

        // minLeft and maxLeft are the bottom and top tick values; points are scaled between them.
        float minLeft = axaY[0];
        float maxLeft = axaY[axaY.length - 1];

        float marginLeftStart = getResources().getDimension(R.dimen.grafic_margin_left);
        float marginTop = getResources().getDimension(R.dimen.grafic_margin_default) + 30;
        float marginBottom = getResources().getDimension(R.dimen.grafic_margin_bottom);

        int marginLeftAdd = 10;
        int marginBottomAdd = 10;
        int addMarginBottom = 20;

        // The height above marginBottom is split into six rows and the width right of the left
        // margin into six columns; the gridlines span five rows (xProcent), and points start in
        // column 1.
        float stepLine = (totalSpaceHeight - marginBottom - marginBottomAdd) / 6;
        float stepItem = (totalSpaceWidth - marginLeftStart - 20) / 6;
        float xProcent = (5 * stepLine);

        // The bitmap is filled white and then cleared to transparent, so beneath the chart lies
        // only what graficImage.draw adds; the view's image was set to null at the start.
        Bitmap graficGenerate = Bitmap.createBitmap(totalSpaceWidth, totalSpaceHeight, Bitmap.Config.ARGB_8888);
        graficGenerate.eraseColor(Color.WHITE);

        Canvas c = new Canvas(graficGenerate);
        c.drawColor (Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        graficImage.draw(c);

        Paint p = new Paint();

        float toBottomDraw = totalSpaceHeight - marginBottom;
        
        p.setColor(getResources().getColor(R.color.app_grid_color));
        // Vertical axis at x = marginLeftStart + 20, running from half the top margin down to 10
        // px below the lowest gridline.
        c.drawLine(20 + marginLeftStart, marginTop / 2, 20 + marginLeftStart, (5 * stepLine) + 20 + marginTop, p);

        p.setColor(getResources().getColor(R.color.app_grid_color));

        // Six horizontal gridlines, stepLine apart, starting 10 px below marginTop.
        for (int i = 0; i < nrLinii; i ++) {
            c.drawLine(marginLeftAdd + marginLeftStart, (i * stepLine) + marginBottomAdd + marginTop, totalSpaceWidth, (i * stepLine) + marginBottomAdd + marginTop, p);
        }

        p.setColor(getResources().getColor(R.color.app_button_normal_color));
        p.setTextSize(getResources().getDimension(R.dimen.grafic_text_left_size));

        // Labels go from the top down, so axaY is read from its end and the top line shows the
        // largest tick; each label's baseline sits on its gridline at x 0.
        for (int i = 0; i < nrLinii; i++) {
            c.drawText(String.format("%.2f", axaY[nrLinii - (i + 1)]), 0, (i * stepLine) + marginBottomAdd + marginTop, p);
        }

        // ==========================
        // SF FUNDAL GRAFIC

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        Point firstPoint = new Point();

        containerButtons.removeAllViews();

        // ===========================
        // PUNCTE DIN GRAFIC

        int btnWidthHeight = (int) getResources().getDimension(R.dimen.grafic_width_height_btn);

        // Records are drawn from the last in the list to the first, left to right, so the last
        // list element takes column 1 and is the one preselected.
        if (listaInregistrari.size() > 0) {
            deleteEntry.setVisibility(View.VISIBLE);

            for (int i = 0; i < listaInregistrari.size(); i++) {

                MedLifeTblGraficCrestere tempItem = listaInregistrari.get(listaInregistrari.size() - (i + 1));
                // The y of a point is the bottom gridline minus its share of the five-row span;
                // with ticks from 70 to 76, a value of 73 sits halfway, 2.5 rows above the bottom
                // line.
                float toValue = ((5 * stepLine) + marginBottomAdd + marginTop) - (xProcent / (maxLeft - minLeft)) * (tempItem.getGraficcrestere_value() - minLeft);

                if (i != 0) {
                    p.setColor(getResources().getColor(R.color.app_button_normal_color));
                    // From the second point on, a line joins it to the previous point, kept in
                    // firstPoint.
                    c.drawLine(firstPoint.x, firstPoint.y, (((i + 1) * stepItem) + 20 + marginLeftStart), toValue, p);
                }

                firstPoint.set((int) (((i + 1) * stepItem) + 20 + marginLeftStart), (int) toValue);

                LinearLayout ll = new LinearLayout(myContext);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(btnWidthHeight, btnWidthHeight);
                // Each point gets a square button centered on it, placed by left and top margins
                // inside its own LinearLayout that is added to containerButtons.
                layoutParams.setMargins((int) (((i + 1) * stepItem) + 20 + marginLeftStart - (btnWidthHeight / 2)), (int) (toValue - (btnWidthHeight / 2)), 0, 0);

                Button btn = new Button(myContext); 

                btn.setBackgroundResource(R.drawable.grafic_btn_background_normal);

                // The first drawn point starts selected: it fills the info text and sets deleteId.
                if (i == 0) {
                    txtInfoEntry.setText(tempItem.getGraficcrestere_value() + " cm in luna " + tempItem.getGraficcrestere_luna());
                    btn.setBackgroundResource(R.drawable.grafic_btn_background_selected);
                    deleteId = (int) tempItem.getGraficcrestere_id();
                }

                btn.setText("");
                btn.setWidth(btnWidthHeight);
                btn.setWidth(btnWidthHeight);
                // The tag keeps the record's index in listaInregistrari rather than its column, so
                // the click handler reads the right record despite the reversed drawing order.
                // Every reload shown here is followed by drawGraphic, so the indexes match the
                // current list.
                btn.setTag(String.valueOf(listaInregistrari.size() - (i + 1)));
                btn.setGravity(Gravity.CENTER);
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only the button inside each wrapper is reset, since each child of
                        // containerButtons is a LinearLayout holding one button.
                        for (int j = 0; j < containerButtons.getChildCount(); j++) {
                            ((LinearLayout) containerButtons.getChildAt(j)).getChildAt(0).setBackgroundResource(R.drawable.grafic_btn_background_normal);
                        }
                        view.setBackgroundResource(R.drawable.grafic_btn_background_selected);

                        MedLifeTblGraficCrestere tempItem = listaInregistrari.get(Integer.valueOf(view.getTag().toString()));
                        txtInfoEntry.setText(tempItem.getGraficcrestere_value() + " cm in luna " + tempItem.getGraficcrestere_luna());
                        
                        deleteId = (int) tempItem.getGraficcrestere_id();
                    }
                });

                ll.addView(btn, layoutParams);

                containerButtons.addView(ll);
 
                p.setColor(getResources().getColor(R.color.app_grid_color));
                // Grid-colored drop line from 10 px below the bottom gridline up to the point.
                c.drawLine((((i + 1) * stepItem) + 20 + marginLeftStart), (5 * stepLine) + 20 + marginTop, (((i + 1) * stepItem) + 20 + marginLeftStart), toValue, p);

                p.setTextSize(getResources().getDimension(R.dimen.grafic_text_bottom_size));
                p.setColor(getResources().getColor(R.color.app_button_normal_color));

                String textShow = getResources().getString(R.string.txt_grafic_crestere_luna_small) + " " + tempItem.getGraficcrestere_luna();

                // Screens wider than 600 px use the large label text and drop the extra 20 px, and
                // addMarginBottom stays 0 for the rest of this call; each label is centered under
                // its point using measureText.
                if (displaymetrics.widthPixels > 600) {
                    textShow = getResources().getString(R.string.txt_grafic_crestere_luna_large) + " " + tempItem.getGraficcrestere_luna();
                    addMarginBottom = 0;
                }

                c.drawText(textShow, (((i + 1) * stepItem) + 20 + marginLeftStart) - (p.measureText(textShow) / 2), toBottomDraw + addMarginBottom, p);
            }
        }

        // checkArrows runs after the buttons exist and before the bitmap is shown; drawGraficBig
        // then replots all records, not just the loaded window.
        checkArrows();
        graficImage.setImageBitmap(graficGenerate);

        drawGraficBig();
    }

    /**
     * Plots every stored record for this type and sex over a fresh mutable copy of the reference
     * chart, so the drawable's own bitmap is never drawn on; with no records the plain copy is
     * shown.
     */
    public void drawGraficBig() {
        graficCrestereDataSource = new MedLifeTblGraficCrestereDataSource(getApplicationContext());
        graficCrestereDataSource.open();
        List<MedLifeTblGraficCrestere> totalListPoints = graficCrestereDataSource.getTotalRowsGraficCrestereByTypeSex(typeChoose, sexChoose);
        graficCrestereDataSource.close();

        graficBigImage.setImageBitmap(null);

        Bitmap workingBitmap = Bitmap.createBitmap(((BitmapDrawable) imageDraw).getBitmap());
        Bitmap graficBigGenerate = workingBitmap.copy(Bitmap.Config.ARGB_8888, true);

        if (totalListPoints.size() > 0) {
            Canvas canvasBig = new Canvas(graficBigGenerate);
            graficBigImage.draw(canvasBig);

            float imageW = imageDraw.getIntrinsicWidth();
            float imageH = imageDraw.getIntrinsicHeight();

            DisplayMetrics displaymetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

            // The plotting area maps months 0 to 36 across and 65 cm of height down, inside 15 dp
            // margins on every side of the image's intrinsic size.
            int maximumX2 = 36; // luni; 
            int maximumY2 = 65; // cm;

            float marginLeft = 15 * displaymetrics.density;
            float marginRight = 15 * displaymetrics.density; 
            float marginTop = 15 * displaymetrics.density;
            float marginBottom = 15 * displaymetrics.density;

            int endLine = 105;

            int circleRadius = 10;
            int lineHeight = 2;

            if (displaymetrics.widthPixels > 600) {
                circleRadius = 15;
            }

            float totalWidth = imageW - marginRight - marginLeft;
            float totalHeight = imageH - marginTop - marginBottom;

            float spaceRow = totalWidth / maximumX2;
            float spaceLine = totalHeight / maximumY2;

            Paint paint = new Paint();

            float ptX = 0;
            float ptY = 0;

            paint.setStrokeWidth(lineHeight);

            for (int i = 0; i < totalListPoints.size(); i ++) {

                MedLifeTblGraficCrestere itemRow = totalListPoints.get(i);

                // x = month times width / 36 plus the left margin. y is measured down from
                // endLine, so 105 cm lands at the top margin and 40 cm at the bottom margin;
                // circleRadius / 4 is integer division (2, or 3 on wide screens) and lifts the
                // point slightly. With a 650 px area and a 30 px top margin, 72.5 cm gives (105 -
                // 72.5) x 10 - 2 + 30 = 353 px.
                float xX = (itemRow.getGraficcrestere_luna() * spaceRow) + marginLeft;
                float xY = ((endLine - itemRow.getGraficcrestere_value()) * spaceLine) - (circleRadius / 4) + marginTop;

                // Consecutive records are joined with a 4 px line in the order the data source
                // returns them, and a filled circle marks each point.
                if (i != 0) {
                    paint.setColor(getResources().getColor(R.color.app_button_normal_color));
                    paint.setStrokeWidth(4);
                    canvasBig.drawLine(ptX, ptY, xX, xY, paint);
                }

                paint.setColor(getResources().getColor(R.color.app_button_normal_color));
                canvasBig.drawCircle(xX, xY, circleRadius, paint);

                ptX = xX;
                ptY = xY;
            }
        }

        graficBigImage.setImageBitmap(graficBigGenerate);
    }
 
    /**
     * Back action from the title bar: closes the add panel if it is open, otherwise slides the big
     * chart away, otherwise leaves the screen with the back transition; it follows the same steps
     * as onBackPressed.
     */
    @Override
    public void goBack(View view) {
        if (newRowIsOpen) {
            closeItemGrafic();
        } else if (bigGraphIsOpen) {
            // The big chart slides down by its own height; bigGraphIsOpen and visibility change
            // only when the 400 ms animation ends.
            TranslateAnimation anim = new TranslateAnimation(0, 0, 0, containerGrafic.getHeight());
            anim.setDuration(400);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    bigGraphIsOpen = false;
                    containerGrafic.setVisibility(View.INVISIBLE);
                }
            });
            containerGrafic.startAnimation(anim);
        } else {
            // Calling super skips this class's own onBackPressed, so the panel checks above are
            // not run twice.
            super.onBackPressed();

            overridePendingTransition(R.anim.animation_back_enter, R.anim.animation_back_leave);

            finish();
        }
    }

    /**
     * The hardware back button follows the same order as goBack.
     */
    @Override
    public void onBackPressed() {
        if (newRowIsOpen) {
            closeItemGrafic();
        } else if (bigGraphIsOpen) {
            TranslateAnimation anim = new TranslateAnimation(0, 0, 0, containerGrafic.getHeight());
            anim.setDuration(400);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    bigGraphIsOpen = false;
                    containerGrafic.setVisibility(View.INVISIBLE);
                }
            });
            containerGrafic.startAnimation(anim);
        } else {
            super.onBackPressed();

            overridePendingTransition(R.anim.animation_back_enter, R.anim.animation_back_leave);

            finish();
        }
    }
}
