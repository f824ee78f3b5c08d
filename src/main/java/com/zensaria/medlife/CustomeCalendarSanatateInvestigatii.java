/*
 * Builds a month-view calendar out of Android views and marks the days that have dated entries
 * read from MedLifeTblInvestigatiiSanatateDataSource. The constructor fixes the shown month and
 * year and the cell size. generateFullCalendar then loads that month's entries into listAlerts and
 * stacks a header, a weekday row and a day grid inside one RelativeLayout that is reused between
 * builds. The header arrows call showBackMonth or showNextMonth, which shift the month, empty that
 * container and rebuild it. Tapping a day that has entries opens a dialog listing their texts.
 */
package com.zensaria.medlife;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensaria.medlife.sqlite.MedLifeTblInvestigatiiSanatate;
import com.zensaria.medlife.sqlite.MedLifeTblInvestigatiiSanatateDataSource;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomeCalendarSanatateInvestigatii {

    private Context myContext;
    /**
     * Total width in pixels that the seven calendar columns share.
     */
    private float spaceWidth;
    /**
     * Today's date from the device clock, with the month 0-based as in Calendar; the grid uses it
     * to highlight today.
     */
    private int dateDayToday = 0;
    private int dateYearToday = 0;
    private int dateMonthToday = 0;
    /**
     * Only ever holds 1, so the grid is always built from the first of the shown month.
     */
    private int dateDay = 1;
    /**
     * Shown month, 0-based (0 = January), and shown year.
     */
    private int dateMonth = 0;
    private int dateYear = 0;


    private int totalDays = 7;
    /**
     * View ids for the header, weekday row and body, so the RelativeLayout.BELOW rules can find
     * each part.
     */
    private int idHeaderCal = 1;
    private int getIdHeaderCalL = 11;
    private int getIdHeaderCalM = 12;
    private int getIdHeaderCalR = 13;
    private int idDaysWeek = 2;
    private int idBodyDays = 3;
    private float fontSize = 14;
    /**
     * Width of one column, spaceWidth / 7; cells and header heights are derived from it.
     */
    private float btnDimens;
    private Typeface fontAwesome;
    private Typeface typeFaceBold;
    private Typeface typeFaceRegular;
    private RelativeLayout llFullCal;
    /**
     * Entry texts for the shown month, keyed by day, month and year digits joined together;
     * rebuilt on each generateFullCalendar.
     */
    private Map<Integer, String> listAlerts;

    /**
     * curDate is split on "-" as day-month-year, and only month and year are kept; e.g.
     * "15-03-2024" gives dateMonth 2, dateYear 2024. Fewer than three parts or non-numeric parts
     * throw.
     */
    public CustomeCalendarSanatateInvestigatii(Context context, float spaceWidth, String curDate) {
        this.myContext = context;
        this.spaceWidth = spaceWidth;

        this.typeFaceBold = Typeface.createFromAsset(myContext.getAssets(), "fonts/opensans_cond_bold.ttf");
        this.typeFaceRegular = Typeface.createFromAsset(myContext.getAssets(), "fonts/opensans_regular.ttf");
        this.fontAwesome = Typeface.createFromAsset(myContext.getAssets(), "fonts/fontawesome.ttf");

        String[] dateVal = curDate.split("-");

        Calendar calendar = Calendar.getInstance();

        this.dateDayToday = calendar.get(Calendar.DAY_OF_MONTH);
        this.dateYearToday = calendar.get(Calendar.YEAR);
        this.dateMonthToday = calendar.get(Calendar.MONTH);
        this.dateMonth = Integer.valueOf(dateVal[1]) - 1;
        this.dateYear = Integer.valueOf(dateVal[2]);

        // E.g. spaceWidth 720 gives 102.86, later cast to 102 px per cell.
        this.btnDimens = spaceWidth / 7;

        // Wider layouts get the larger text size for all labels and buttons.
        if (spaceWidth > 500) {
            this.fontSize = 25f;
        }
    }

    /**
     * Fills listAlerts with only the entries dated in the shown month and year; the day button
     * listeners and the blue styling both read it.
     */
    public void generateAlertData() {
        listAlerts = new HashMap<Integer, String>();

        MedLifeTblInvestigatiiSanatateDataSource invObj = new MedLifeTblInvestigatiiSanatateDataSource(myContext);
        invObj.open();

        List<MedLifeTblInvestigatiiSanatate> listaInvestigatii = invObj.getAllInvestigatiiSanatateWithdate("0000-00-00 00:00:00");

        // The list is fully read before the source is closed, so the loop below runs with the
        // database already closed.
        invObj.close();

        for (MedLifeTblInvestigatiiSanatate item : listaInvestigatii) {
            // Dates are expected as a date and a time separated by a space; an entry without the
            // time part is skipped.
            String[] dataTimp = item.getInvestigatii_sanatate_data().split(" ");

            if (dataTimp.length > 1) {
                // Dots are turned into dashes, so "05.03.2024" and "05-03-2024" both split into
                // day, month, year.
                String[] dataTimpNew = dataTimp[0].replace(".", "-").split("-");

                // Day and month are compared and keyed as numbers, so "03" and "3" both mean March.
                if (Integer.valueOf(dataTimpNew[1]) == this.dateMonth + 1
                        && dataTimpNew[2].equals(String.valueOf(this.dateYear))) {
                    // Key is day + month + year concatenated, matching the keys built for the day buttons
                    Integer key = Integer.valueOf("" + Integer.valueOf(dataTimpNew[0]) + Integer.valueOf(dataTimpNew[1]) + dataTimpNew[2]);
                    // E.g. an entry on day 5, month 3, year 2024 gets key 532024.
                    String value = "- " + item.getInvestigatii_sanatate_text();

                    // Several entries on the same day are joined into one text, one per line.
                    if (listAlerts.containsKey(key)) {
                        listAlerts.put(key, listAlerts.get(key) + "\n" + value);
                    } else {
                        listAlerts.put(key, value);
                    }

                }
            }

        }
    }

    /**
     * Alert data is loaded first so the day grid built below is styled from the current month's
     * entries.
     */
    public RelativeLayout generateFullCalendar() {
        this.generateAlertData();

        // The container is made once; later builds refill it, so a month change does not nest.
        if (this.llFullCal == null) {
            this.llFullCal = new RelativeLayout(myContext);

            // These are LinearLayout params, which suit a LinearLayout parent for the returned
            // view.
            LinearLayout.LayoutParams prmsLLMain = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            llFullCal.setLayoutParams(prmsLLMain);
        }

        // Each part takes the previous one so it can be placed BELOW it by id; the order header,
        // weekdays, body is required.
        LinearLayout topHeader = this.generateHeaderCalenar();
        LinearLayout daysWeek = this.generateDaysWeek(topHeader);
        LinearLayout bodyDays = this.generateBodyDays(daysWeek);

        llFullCal.addView(topHeader);
        llFullCal.addView(daysWeek);
        llFullCal.addView(bodyDays);

        return llFullCal;
    }

    public void showBackMonth() {
        Calendar cal = new GregorianCalendar();
        cal.set(Calendar.DAY_OF_MONTH, dateDay);
        cal.set(Calendar.MONTH, dateMonth);
        cal.set(Calendar.YEAR, dateYear);
        cal.set(Calendar.DATE, dateDay);

        // January steps back to December of the previous year, e.g. month 0 of 2024 becomes month
        // 11 of 2023.
        if (this.dateMonth == 0) {
            this.dateYear = this.dateYear - 1;
            this.dateMonth = 11;
            this.dateDay = 1;
        } else {
            this.dateMonth = this.dateMonth - 1;
            this.dateDay = 1;
        }

        // The container attached on screen is emptied, then generateFullCalendar refills it.
        this.llFullCal.removeAllViews();
        generateFullCalendar();
    }

    /**
     * Moves the shown month forward one and rebuilds the calendar in place.
     */
    public void showNextMonth() {
        Calendar cal = new GregorianCalendar();
        cal.set(Calendar.DAY_OF_MONTH, dateDay);
        cal.set(Calendar.MONTH, dateMonth);
        cal.set(Calendar.YEAR, dateYear);
        cal.set(Calendar.DATE, dateDay);

        // December rolls to January of the next year, e.g. month 11 of 2024 becomes month 0 of
        // 2025.
        if (this.dateMonth == 11) {
            this.dateYear = this.dateYear + 1;
            this.dateMonth = 0;
            this.dateDay = 1;
        } else {
            this.dateMonth = this.dateMonth + 1;
            this.dateDay = 1;
        }

        // The same container stays attached on screen; only its children are replaced.
        this.llFullCal.removeAllViews();
        generateFullCalendar();
    }

    /**
     * Header row: back arrow, month and year label, forward arrow, each arrow one column wide.
     */
    public LinearLayout generateHeaderCalenar() {
        LinearLayout rlTop = new LinearLayout(myContext);

        rlTop.setBackgroundColor(Color.argb(127, 0, 104, 221));

        LinearLayout.LayoutParams paramRlTop = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        rlTop.setLayoutParams(paramRlTop);
        rlTop.setId(this.idHeaderCal);
        // Weights 1 + 5 + 1 add up to this sum of 7, so each arrow matches one day column.
        rlTop.setWeightSum(7);

        int dimWidth = (int) this.btnDimens;
        // E.g. a 102 px column gives header items 66 px tall.
        int dimHeight = (int) (dimWidth * 0.65);

        LinearLayout.LayoutParams paramLeft = new LinearLayout.LayoutParams(0, dimHeight);
        paramLeft.setMargins(0, 0, 0, 0);
        paramLeft.weight = 1;

        Button btnLeft = new Button(myContext);
        btnLeft.setBackgroundColor(Color.argb(127, 0, 95, 201));
        btnLeft.setText("\uf053");
        btnLeft.setTextSize(this.fontSize);
        btnLeft.setTextColor(Color.WHITE);
        btnLeft.setTypeface(this.fontAwesome);
        btnLeft.setId(getIdHeaderCalL);
        btnLeft.setPadding(0, 0, 0, 0);
        btnLeft.setLayoutParams(paramLeft);

        // Each tap rebuilds the whole calendar for the new month.
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBackMonth();
            }
        });

        LinearLayout.LayoutParams paramRight = new LinearLayout.LayoutParams(0, dimHeight);
        paramRight.setMargins(0, 0, 0, 0);
        paramRight.weight = 1;


        Button btnRight = new Button(myContext);
        btnRight.setBackgroundColor(Color.argb(127, 0, 95, 201));
        btnRight.setText("\uf054");
        btnRight.setTextSize(this.fontSize);
        btnRight.setTextColor(Color.WHITE);
        btnRight.setTypeface(this.fontAwesome);
        btnRight.setId(this.getIdHeaderCalR);
        btnRight.setLayoutParams(paramRight);
        btnRight.setPadding(0, 0, 0, 0);

        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNextMonth();
            }
        });

        // Indexed by the 0-based dateMonth, so the array needs twelve names.
        String[] listMonthsFull = this.myContext.getResources().getStringArray(R.array.listMonthsFull);

        LinearLayout.LayoutParams paramMonth = new LinearLayout.LayoutParams(0, dimHeight);
        paramMonth.weight = 5;
        paramMonth.gravity = Gravity.CENTER;

        TextView tvMonth = new TextView(myContext);
        tvMonth.setText(listMonthsFull[this.dateMonth] + " " + this.dateYear);
        tvMonth.setTypeface(typeFaceBold);
        tvMonth.setTextColor(Color.WHITE);
        tvMonth.setTextSize(fontSize);
        tvMonth.setId(this.getIdHeaderCalM);
        tvMonth.setLayoutParams(paramMonth);
        tvMonth.setGravity(Gravity.CENTER);
        tvMonth.setPadding(0, 0, 0, 0);

        rlTop.addView(btnLeft);
        rlTop.addView(tvMonth);
        rlTop.addView(btnRight);

        return rlTop;
    }

    /**
     * Row of seven weekday labels placed below the header.
     */
    public LinearLayout generateDaysWeek(LinearLayout topHeader) {

        LinearLayout rlDaysTop = new LinearLayout(myContext);
        rlDaysTop.setId(this.idDaysWeek);
        rlDaysTop.setOrientation(LinearLayout.HORIZONTAL);

        RelativeLayout.LayoutParams paramRlTop = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        paramRlTop.addRule(RelativeLayout.BELOW, topHeader.getId());
        paramRlTop.addRule(RelativeLayout.CENTER_IN_PARENT);

        rlDaysTop.setLayoutParams(paramRlTop);

        // Labels run Monday first, matching how generateBodyDays pads the grid.
        String[] daysWeek = {"L", "M", "M", "J", "V", "S", "D"};

        // Each cell is btnDimens tall while weight 1 splits the width into seven equal columns.
        LinearLayout.LayoutParams btnLayout = new LinearLayout.LayoutParams(0, (int) this.btnDimens);
        btnLayout.setMargins(0, 0, 0, 0);
        btnLayout.weight = 1;

        for (int i = 0; i < totalDays; i++) {
            Button btnDay = new Button(myContext);
            btnDay.setBackgroundResource(R.drawable.btn_calendar_blue);

            btnDay.setText(daysWeek[i]);
            btnDay.setTextSize(this.fontSize);
            btnDay.setTag(daysWeek[i]);
            btnDay.setTextColor(Color.WHITE);
            btnDay.setTypeface(this.typeFaceBold);
            btnDay.setLayoutParams(btnLayout);
            btnDay.setPadding(0, 0, 0, 0);

            rlDaysTop.addView(btnDay);
        }

        return rlDaysTop;
    }

    /**
     * Builds the day grid in rows of seven: trailing days of the previous month, every day of the
     * shown month, then leading days of the next month.
     */
    public LinearLayout generateBodyDays(LinearLayout daysWeek) {
        RelativeLayout.LayoutParams paramRlTop = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        paramRlTop.addRule(RelativeLayout.BELOW, daysWeek.getId());
        paramRlTop.addRule(RelativeLayout.CENTER_IN_PARENT);

        LinearLayout llBody = new LinearLayout(myContext);

        llBody.setLayoutParams(paramRlTop);
        llBody.setId(idBodyDays);
        llBody.setOrientation(LinearLayout.VERTICAL);

        // All three calendars start from the current time; month, year and day are then set from
        // the shown month.
        Calendar cal = new GregorianCalendar();
        Calendar calBefore = new GregorianCalendar();
        Calendar calAfter = new GregorianCalendar();

        cal.set(Calendar.MONTH, dateMonth);
        cal.set(Calendar.YEAR, dateYear);
        cal.set(Calendar.DATE, dateDay);

        calBefore.set(Calendar.MONTH, dateMonth);
        calBefore.set(Calendar.YEAR, dateYear);
        calBefore.set(Calendar.DATE, dateDay);

        calAfter.set(Calendar.MONTH, dateMonth);
        calAfter.set(Calendar.YEAR, dateYear);
        // calAfter lands on the last day of the shown month, taking the month length from cal.
        calAfter.set(Calendar.DATE, cal.getActualMaximum(Calendar.DAY_OF_MONTH));

        int addBeforeDays = 0;
        int addAfterDays = 0;

        // Weeks start on Monday: pad with days from the previous month before the 1st
        if (!(cal.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY)) {
            if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                addBeforeDays = 6;
            } else {
                addBeforeDays = cal.get(Calendar.DAY_OF_WEEK) - 2;
            }
        }

        // Since dateDay is always 1, calBefore becomes the first of the previous month; only its
        // month length is used.
        if (dateDay == 1) {
            if (dateMonth == 0) {
                calBefore.set(Calendar.YEAR, dateYear - 1);
                calBefore.set(Calendar.MONTH, 11);
                calBefore.set(Calendar.DATE, 1);
            } else {
                calBefore.set(Calendar.MONTH, dateMonth - 1);
                calBefore.set(Calendar.DATE, 1);
            }
        }

        // E.g. a month ending on Wednesday (4) gets 8 - 4 = 4 trailing days, so every row is full.
        if (!(calAfter.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY)) {
            addAfterDays = 7 - calAfter.get(Calendar.DAY_OF_WEEK) + 1;
        }

        List<holderDayItem> listDays = new ArrayList<holderDayItem>();

        // Counts down so the padding days run in order; e.g. 2 padding days after a 31-day month
        // give 30 then 31.
        for (int i = addBeforeDays; i > 0; i--) {
            listDays.add(new holderDayItem(calBefore.getActualMaximum(Calendar.DAY_OF_MONTH) - i + 1, true, 0, 0, 0));
        }

        for (int i = 0; i < cal.getActualMaximum(Calendar.DAY_OF_MONTH); i++) {
            // Built exactly like the keys in generateAlertData, so an entry on this day matches
            // this cell.
            Integer key = Integer.valueOf("" + (i + 1) + (cal.get(Calendar.MONTH) + 1) + cal.get(Calendar.YEAR));
            listDays.add(new holderDayItem(i + 1, false, cal.get(Calendar.MONTH), cal.get(Calendar.YEAR), key));
        }

        for (int i = 0; i < addAfterDays; i++) {
            // Padding days carry key 0 and month and year 0, and are marked isBeforeAfter for grey
            // styling.
            listDays.add(new holderDayItem(i + 1, true, 0, 0, 0));
        }


        LinearLayout.LayoutParams btnLayout = new LinearLayout.LayoutParams(0, (int) this.btnDimens);
        btnLayout.setMargins(0, 0, 0, 0);
        btnLayout.weight = 1;

        RelativeLayout.LayoutParams paramLL = new RelativeLayout.LayoutParams(
                0,
                (int) this.btnDimens);
        paramLL.setMargins(0, 0, 0, 0);

        LinearLayout lrGroupDays = new LinearLayout(myContext);
        lrGroupDays.setPadding(0, 0, 0, 0);
        lrGroupDays.setOrientation(LinearLayout.HORIZONTAL);

        lrGroupDays.setLayoutParams(paramLL);

        for (int i = 0; i < listDays.size(); i++) {
            final holderDayItem itemTmp = listDays.get(i);

            // Every seventh day closes the current row and a new one is started; the first row is
            // never added empty.
            if ((i % 7 == 0) && i != 0) {
                llBody.addView(lrGroupDays);
            }

            if (i % 7 == 0) {
                lrGroupDays = new LinearLayout(myContext);
            }

            Button btnDay = new Button(myContext);
            btnDay.setBackgroundColor(Color.RED);
            btnDay.setBackgroundResource(R.drawable.selector_btn_calendar_grey);

            btnDay.setText(String.valueOf(listDays.get(i).day));
            btnDay.setTextSize(this.fontSize);
            btnDay.setTag(listDays.get(i).day);
            btnDay.setTextColor(Color.BLACK);
            btnDay.setTypeface(this.typeFaceBold);
            btnDay.setLayoutParams(btnLayout);
            btnDay.setPadding(0, 0, 0, 0);

            btnDay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener reads the listAlerts field at tap time; a day without entries
                    // does nothing.
                    if (listAlerts.containsKey(itemTmp.combine)) {
                        TextView tvDescr = new TextView(myContext);
                        tvDescr.setText(listAlerts.get(itemTmp.combine));
                        tvDescr.setTypeface(typeFaceRegular);
                        tvDescr.setTextColor(Color.WHITE);
                        tvDescr.setPadding(10, 0, 10, 0);

                        AlertDialog.Builder builder = new AlertDialog.Builder(myContext);
                        builder.setTitle("Programari");
                        builder.setView(tvDescr);
                        // A null listener on this button just closes the dialog.
                        builder.setNeutralButton("INCHIDE", null);
                        builder.setCancelable(true);

                        builder.show();
                    }
                }
            });

            // Later background calls win: padding days are grey, days with entries blue, and
            // today's cell overrides blue with the selected style.
            if (listDays.get(i).isBeforeAfter) {
                btnDay.setTextColor(Color.rgb(114, 114, 114));
                btnDay.setBackgroundResource(R.drawable.btn_calendar_grey);
            } else {
                if (listAlerts.containsKey(itemTmp.combine)) {
                    btnDay.setBackgroundResource(R.drawable.btn_calendar_blue);
                }

                if (listDays.get(i).day == dateDayToday
                        && dateMonthToday == dateMonth
                        && dateYear == dateYearToday) {
                    btnDay.setTextColor(Color.WHITE);
                    btnDay.setBackgroundResource(R.drawable.btn_calendar_selected);
                }
            }

            lrGroupDays.addView(btnDay);

            // The last row is added here because the loop only adds a row when the next one
            // starts.
            if (i == listDays.size() - 1) {
                llBody.addView(lrGroupDays);
            }
        }

        return llBody;
    }

    /**
     * Holds one grid cell: its day number, whether it pads the month, and the key into listAlerts.
     */
    private static class holderDayItem {
        public int day;
        public boolean isBeforeAfter;
        public int month;
        public int year;
        public Integer combine;

        public holderDayItem(int day, boolean isBeforeAfter, int month, int year, int combine) {
            this.day = day;
            this.month = month;
            this.year = year;
            this.combine = combine;
            this.isBeforeAfter = isBeforeAfter;
        }
    }

}
