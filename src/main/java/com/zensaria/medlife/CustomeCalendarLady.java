/*
 * Builds a month-view calendar out of Android views and marks each day with a phase of a 28-day
 * cycle counted from a stored start date. The constructor takes the displayed month from a date
 * string and reads the device's current date. generateFullCalendar works out the cycle offset for
 * the displayed month, then stacks a header, a weekday row and a day grid in one RelativeLayout.
 * The arrow buttons move the displayed month and rebuild everything. A day tap either saves a
 * start date, while selectedDate still holds the "00-00-0000" placeholder, or opens a dialog with
 * the text that the last build stored for that day in listAlerts.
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
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensaria.medlife.sqlite.MedLifeTblSettingsDataSource;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomeCalendarLady{
    /**
     * Used for view creation, font assets, resources, the settings store and dialogs.
     */
    private Context myContext;

    /**
     * Root container, made on the first build and reused afterwards; the navigation methods
     * dereference it, so they need generateFullCalendar to have run first.
     */
    private RelativeLayout llFullCal;

    /**
     * Month names indexed by the 0-based dateMonth; filled in the header build and later read by
     * the day dialog, so the array needs twelve entries starting with January.
     */
    private String[] listMonthsFull;

    /**
     * Maps a day key (day, month number and year digits joined, then parsed) to the dialog text
     * for that day; replaced on every body build.
     */
    private Map<Integer, String> listAlerts;

    /**
     * The device's current date, used only to highlight today when no start date is set; the month
     * is 0-based, as Calendar gives it.
     */
    private int dateDayToday = 0;
    private int dateYearToday = 0;
    private int dateMonthToday = 0;

    /**
     * Displayed month, with the month 0-based; dateDay stays 1, so the grid and the cycle offset
     * both start from the first of the month.
     */
    private int dateDay = 1;
    private int dateMonth = 0;
    private int dateYear = 0;

    /**
     * Columns per row, and the weight sum of the header row.
     */
    private int totalDays = 7;
    /**
     * View ids that the RelativeLayout.BELOW rules use to stack the rows; the header items get ids
     * 11 to 13 so they stay distinct from the row ids 1 to 3.
     */
    private int idHeaderCal = 1;
    private int getIdHeaderCalL = idHeaderCal+10;
    private int getIdHeaderCalM = idHeaderCal+11;
    private int getIdHeaderCalR = idHeaderCal+12;
    private int idDaysWeek = idHeaderCal+1;
    private int idBodyDays = idHeaderCal+2;

    private Typeface typeFaceBold;
    private Typeface typeFaceRegular;
    private Typeface fontAwesome;

    /**
     * Width available to the calendar; each cell is one seventh of it.
     */
    private float spaceWidth;
    private float fontSize = 14;
    /**
     * Side of a square day cell, from the constructor.
     */
    private float btnDimens;

    /**
     * Cycle day counter: set to the offset of the month's first day by calculateDayPeriode, then
     * raised by one for each grid day on or after the start date.
     */
    private int dayPeriod = 0;

    /**
     * Cycle start date as "d-M-yyyy" (split on "-", day first), or "00-00-0000" when none is
     * chosen yet.
     */
    private String selectedDate;

    /**
     * Buttons owned by the caller; once a start date is picked, the reset button is shown and the
     * info button hidden.
     */
    private Button btnReset;
    private Button btnInfo;

    /**
     * curDate must split on "-" into at least three numeric parts, day-month-year; only the month
     * and year are read, and a non-numeric part makes Integer.valueOf throw.
     */
    public CustomeCalendarLady(Context ctx,float baseWidth, String curDate, String selectDate, Button btnReset, Button btnInfo){
        this.myContext = ctx;
        this.spaceWidth = baseWidth;
        this.selectedDate = selectDate;
        this.btnReset = btnReset;
        this.btnInfo = btnInfo;

        typeFaceBold = Typeface.createFromAsset(myContext.getAssets(), "fonts/opensans_cond_bold.ttf");
        typeFaceRegular = Typeface.createFromAsset(myContext.getAssets(), "fonts/opensans_regular.ttf");
        fontAwesome = Typeface.createFromAsset(myContext.getAssets(), "fonts/fontawesome.ttf");


        String[] dateVal = curDate.split("-");
        Calendar calendar = Calendar.getInstance();

        dateDayToday = calendar.get(Calendar.DAY_OF_MONTH);
        dateYearToday = calendar.get(Calendar.YEAR);
        dateMonthToday = calendar.get(Calendar.MONTH);

        // Stored 0-based to match Calendar.MONTH, so "15-04-2024" gives dateMonth 3 and dateYear
        // 2024.
        dateMonth = (Integer.valueOf(dateVal[1])-1);
        dateYear = Integer.valueOf(dateVal[2]);

        // For a width of 700 each cell is 100 px, and the larger font below applies.
        btnDimens = spaceWidth/7;

        // Wide layouts above 500 get font size 25 instead of the default 14.
        if(baseWidth > 500){
            fontSize = 25;
        }
    }

    public RelativeLayout generateFullCalendar(){
        // The container is made once; later builds refill it, so a month change does not nest.
        if(llFullCal == null){
            llFullCal = new RelativeLayout(myContext);
            llFullCal.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }

        // Must run before the body build, which starts its cycle count from dayPeriod.
        calculateDayPeriode();
        LinearLayout topHeader = generateHeaderCalenar();
        LinearLayout daysWeek = generateDaysWeek(topHeader);
        LinearLayout bodyDays = generateBodyDays(daysWeek);

        // Adding order does not set the position; each row is placed below the previous one
        // through its BELOW rule.
        llFullCal.addView(topHeader);
        llFullCal.addView(daysWeek);
        llFullCal.addView(bodyDays);

        return llFullCal;
    }

    /**
     * Moves to the previous month, wrapping January back to December of the year before, then
     * clears the container and rebuilds everything for the new month.
     */
    public void showBackMonth(){
        Calendar cal = new GregorianCalendar();
        cal.set(Calendar.DATE, dateDay);
        cal.set(Calendar.MONTH, dateMonth);
        cal.set(Calendar.YEAR, dateYear);
        cal.set(Calendar.DATE, dateDay);
        if(dateMonth == 0){
            dateYear--;
            dateMonth = 11;
            dateDay = 1;
        }
        else{
            dateMonth--;
            dateDay = 1;
        }
        // Old rows are removed first; without this the rebuild would add a second set of rows to
        // the same container.
        llFullCal.removeAllViews();
        generateFullCalendar();
    }

    /**
     * Mirror of showBackMonth: December wraps to January of the next year.
     */
    public void showNextMonth(){
        Calendar cal = new GregorianCalendar();
        cal.set(Calendar.DATE, dateDay);
        cal.set(Calendar.MONTH, dateMonth);
        cal.set(Calendar.YEAR, dateYear);
        cal.set(Calendar.DATE, dateDay);
        if(dateMonth == 11){
            dateYear++;
            dateMonth = 0;
            dateDay = 1;
        }
        else{
            dateMonth++;
            dateDay = 1;
        }
        llFullCal.removeAllViews();
        generateFullCalendar();
    }

    /**
     * Returns whole days from dateOne to dateTwo, negative when dateTwo is earlier; for example,
     * March 1 to March 4 gives 3.
     */
    public int getDateDiff(Date dateOne, Date dateTwo) {
        long timeOne = dateOne.getTime();
        long timeTwo = dateTwo.getTime();
        long oneDay = 1000 * 60 * 60 * 24;
        // Rounded, so a 23-hour day at a clock change still counts as a whole day.
        return (int) Math.round((timeTwo - timeOne) / (double) oneDay);
    }

    /**
     * Sets dayPeriod to the number of days from the start date to the first of the displayed
     * month, or 0 when the start is on or after that day.
     */
    public void calculateDayPeriode(){
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        dayPeriod = 0;

        // selectedDate is day-month-year, so it is reordered into year-month-day below to match
        // the "yyyy-MM-dd" parser.
        String[] pieces = selectedDate.split("-");
        Calendar calMenstr = new GregorianCalendar();
        calMenstr.set(Calendar.MONTH, Integer.valueOf(pieces[1])-1);
        calMenstr.set(Calendar.YEAR, Integer.valueOf(pieces[2]));
        calMenstr.set(Calendar.DAY_OF_MONTH, Integer.valueOf(pieces[0]));

        // Example: start "20-3-2024" and displayed April 2024 give a difference of 12, so April 1
        // becomes cycle day 12; a start in the displayed month or later leaves 0.
        try {
            if(getDateDiff(format.parse(pieces[2] +"-"+pieces[1]+"-"+pieces[0]), format.parse(dateYear +"-"+(dateMonth + 1)+"-"+dateDay))>0)
                dayPeriod = getDateDiff(format.parse(pieces[2] +"-"+pieces[1]+"-"+pieces[0]), format.parse(dateYear +"-"+(dateMonth + 1)+"-"+dateDay));
        } catch (ParseException e) {

            e.printStackTrace();
        }
    }

    /**
     * Header row with a back arrow, the month and year label, and a forward arrow, weighted 1:5:1
     * across the seven-unit weight sum.
     */
    public LinearLayout generateHeaderCalenar(){
        LinearLayout rlTop = new LinearLayout(myContext);
        rlTop.setBackgroundColor(Color.argb(127,0,104,221));
        LayoutParams paramRlTop = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rlTop.setLayoutParams(paramRlTop);
        rlTop.setId(idHeaderCal);
        rlTop.setWeightSum(totalDays);

        // The header height is 65% of a cell width: for 100 px cells, 65 px.
        int dimWidth = (int)btnDimens;
        int dimHeight = (int)(dimWidth*0.65);

        LayoutParams paramLeft = new LayoutParams(0, dimHeight);
        paramLeft.setMargins(0, 0, 0, 0);
        paramLeft.weight=1;

        Button btnLeft = new Button(myContext);
        btnLeft.setBackgroundColor(Color.argb(127,0,95,201));
        // The arrow glyphs come from the icon font set just below; without that typeface the
        // characters would not render as arrows.
        btnLeft.setText("\uf053");
        btnLeft.setTextSize(fontSize);
        btnLeft.setTextColor(Color.WHITE);
        btnLeft.setTypeface(fontAwesome);
        btnLeft.setId(getIdHeaderCalL);
        btnLeft.setPadding(0,0,0,0);
        btnLeft.setLayoutParams(paramLeft);
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBackMonth();
            }
        });

        LayoutParams paramRight = new LayoutParams(0, dimHeight);
        paramRight.setMargins(0, 0, 0, 0);
        paramRight.weight=1;

        Button btnRight = new Button(myContext);
        btnRight.setBackgroundColor(Color.argb(127,0,95,201));
        btnRight.setText("\uf054");
        btnRight.setTextSize(fontSize);
        btnRight.setTextColor(Color.WHITE);
        btnRight.setTypeface(fontAwesome);
        btnRight.setId(getIdHeaderCalR);
        btnRight.setLayoutParams(paramRight);
        btnRight.setPadding(0,0,0,0);
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNextMonth();
            }
        });

        // Loaded here on every header build, and kept in the field because the day dialog reuses
        // it.
        listMonthsFull = myContext.getResources().getStringArray(R.array.listMonthsFull);

        LayoutParams paramMonth = new LayoutParams(0, dimHeight);
        paramMonth.weight=5;
        paramMonth.gravity = Gravity.CENTER;
        TextView tvMonth = new TextView(myContext);
        tvMonth.setText(listMonthsFull[dateMonth]+" "+dateYear);
        tvMonth.setTypeface(typeFaceBold);
        tvMonth.setTextColor(Color.WHITE);
        tvMonth.setTextSize(fontSize);
        tvMonth.setId(getIdHeaderCalM);
        tvMonth.setLayoutParams(paramMonth);
        tvMonth.setGravity(Gravity.CENTER);
        tvMonth.setPadding(0,0,0,0);

        rlTop.addView(btnLeft);
        rlTop.addView(tvMonth);
        rlTop.addView(btnRight);

        return rlTop;
    }

    /**
     * Weekday label row, placed below the header and laid out Monday first to match the grid's
     * columns.
     */
    public LinearLayout generateDaysWeek(LinearLayout topHeader){
        LinearLayout rlDaysTop = new LinearLayout(myContext);
        rlDaysTop.setId(idDaysWeek);

        rlDaysTop.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams paramRlTop = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        paramRlTop.addRule(RelativeLayout.BELOW, topHeader.getId());
        paramRlTop.addRule(RelativeLayout.CENTER_IN_PARENT);

        rlDaysTop.setLayoutParams(paramRlTop);

        // Seven labels, Monday to Sunday, matching the body, which puts Monday in column 0.
        String[] daysWeek = {"L", "M", "M","J","V","S","D"};

        LayoutParams btnLayout = new LayoutParams(0, (int)btnDimens);
        btnLayout.setMargins(0, 0, 0, 0);
        btnLayout.weight=1;

        // All buttons share one LayoutParams with weight 1, so the seven cells split the row width
        // equally.
        for (int dayId = 0; dayId < totalDays; dayId++) {
            Button btnDay = new Button(myContext);
            btnDay.setBackgroundResource(R.drawable.btn_calendar_blue);
            btnDay.setText(daysWeek[dayId]);
            btnDay.setTextSize(fontSize);
            btnDay.setTag(daysWeek[dayId]);
            btnDay.setTextColor(Color.WHITE);
            btnDay.setTypeface(typeFaceBold);
            btnDay.setLayoutParams(btnLayout);
            btnDay.setPadding(0, 0, 0, 0);
            rlDaysTop.addView(btnDay);
        }

        return rlDaysTop;
    }

    /**
     * Builds the grid of weeks: days from the previous month to fill the first row, every day of
     * the displayed month, then days from the next month up to Sunday. Each day is coloured by its
     * cycle phase, and its message is recorded in listAlerts.
     */
    public LinearLayout generateBodyDays(LinearLayout daysWeek){
        // Cleared on each build so that stale texts from another month or start date are not
        // shown.
        listAlerts = new HashMap<Integer, String>();
        RelativeLayout.LayoutParams paramRlTop = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        paramRlTop.addRule(RelativeLayout.BELOW, daysWeek.getId());
        paramRlTop.addRule(RelativeLayout.CENTER_IN_PARENT);

        LinearLayout llBody = new LinearLayout(myContext);
        llBody.setLayoutParams(paramRlTop);
        llBody.setId(idBodyDays);

        llBody.setOrientation(LinearLayout.VERTICAL);

        // Reused per day below to compare each grid day with the start date.
        Calendar calCompare = new GregorianCalendar();
        calCompare.set(Calendar.MONTH, dateMonth);
        calCompare.set(Calendar.YEAR, dateYear);
        calCompare.set(Calendar.DAY_OF_MONTH, dateDay);


        String[] pieces = selectedDate.split("-");
        // A copy of calCompare, so both keep the same time of day and the start day compares equal.
        Calendar calMenstr = (Calendar) calCompare.clone();
        calMenstr.set(Calendar.MONTH, (Integer.valueOf(pieces[1])-1));
        calMenstr.set(Calendar.YEAR, Integer.valueOf(pieces[2]));
        calMenstr.set(Calendar.DAY_OF_MONTH, Integer.valueOf(pieces[0]));

        // cal holds the first of the displayed month, calBefore the previous month (for its
        // length) and calAfter the last day of the displayed month.
        Calendar cal = new GregorianCalendar();
        Calendar calBefore = new GregorianCalendar();
        Calendar calAfter = new GregorianCalendar();

        cal.set(Calendar.MONTH, dateMonth);
        cal.set(Calendar.YEAR, dateYear);
        cal.set(Calendar.DAY_OF_MONTH, dateDay);

        calBefore.set(Calendar.MONTH, dateMonth);
        calBefore.set(Calendar.YEAR, dateYear);
        calBefore.set(Calendar.DAY_OF_MONTH, dateDay);

        calAfter.set(Calendar.MONTH, dateMonth);
        calAfter.set(Calendar.YEAR, dateYear);
        calAfter.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));

        // Calendar numbers SUNDAY as 1 and MONDAY as 2, so in a Monday-first row a weekday d sits
        // in column d-2 and Sunday in column 6; a month starting on Wednesday (4) gets 2 leading
        // days.
        int addBeforeDays = 0;
        int addAfterDays = 0;
        if(!(cal.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY)){
            if(cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY){
                addBeforeDays = 6;
            }
            else{
                addBeforeDays = cal.get(Calendar.DAY_OF_WEEK)-2;
            }
        }

        // dateDay is always 1 here, so calBefore moves to the first of the previous month, and its
        // actual maximum gives that month's length for the leading day numbers.
        if(dateDay == 1){
            if(dateMonth == 0){
                calBefore.set(Calendar.YEAR, (dateYear-1));
                calBefore.set(Calendar.MONTH, 11);
                calBefore.set(Calendar.DAY_OF_MONTH, 1);
            }else{
                calBefore.set(Calendar.MONTH, (dateMonth-1));
                calBefore.set(Calendar.DAY_OF_MONTH, 1);
            }
        }

        // Trailing days fill the week up to Sunday: a month ending on Thursday (5) gets 8-5 = 3
        // trailing days, and one ending on Sunday gets none.
        if(!(calAfter.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY)){
            addAfterDays = 7-calAfter.get(Calendar.DAY_OF_WEEK)+1;
        }

        // Leading plus month plus trailing days always add up to a multiple of 7, so every row is
        // full.
        List<holderDayItem> listDays = new ArrayList();

        // Counts i down so the leading days rise: with 2 leading days after a 31-day month they
        // read 30, 31.
        for(int i = addBeforeDays; i > 0; i--){
            listDays.add(new holderDayItem(calBefore.getActualMaximum(Calendar.DAY_OF_MONTH) - i + 1, true, 0, 0, 0));
        }

        for(int i=0; i < cal.getActualMaximum(Calendar.DAY_OF_MONTH) ; i++){
            // The key joins day, 1-based month and year as digits, so April 5, 2024 becomes
            // "542024", that is 542024.
            Integer key = new Integer((i+1)+""+(cal.get(Calendar.MONTH)+1)+cal.get(Calendar.YEAR));
            listDays.add(new holderDayItem(i+1, false, cal.get(Calendar.MONTH), cal.get(Calendar.YEAR),key));
        }

        // Neighbour-month days carry month 0, year 0 and key 0 and are not linked to a real date.
        for(int i = 0; i<addAfterDays; i++){
            listDays.add(new holderDayItem(i+1, true, 0,0,0));
        }

        LayoutParams btnLayout = new LayoutParams(0, (int)btnDimens);
        btnLayout.setMargins(0, 0, 0, 0);
        btnLayout.weight=1;

        RelativeLayout.LayoutParams paramLL = new RelativeLayout.LayoutParams(0,(int)btnDimens);
        paramLL.setMargins(0,0,0,0);

        LinearLayout lrGroupDays = new LinearLayout(myContext);
        lrGroupDays.setPadding(0,0,0,0);
        lrGroupDays.setOrientation(LinearLayout.HORIZONTAL);
        lrGroupDays.setLayoutParams(paramLL);

        // Starts a new row every seven items and adds the finished one first; the last item adds
        // the final row.
        for(int i=0; i<listDays.size(); i++){

            final holderDayItem itemTmp = listDays.get(i);

            // Same formula as the holder's combine key for days of the displayed month, so the key
            // stored here is the one the tap handler looks up.
            Integer key = new Integer(itemTmp.day+""+(itemTmp.month+1)+itemTmp.year);
            if(i%7 == 0 && i != 0){
                llBody.addView(lrGroupDays);
            }
            if(i%7 == 0){
                lrGroupDays = new LinearLayout(myContext);
            }

            final Button btnDay = new Button(myContext);
            btnDay.setBackgroundColor(Color.RED);
            btnDay.setBackgroundResource(R.drawable.selector_btn_calendar_grey);
            btnDay.setText( String.valueOf(itemTmp.day) );
            btnDay.setTextSize(fontSize);
            btnDay.setTag(itemTmp.day);
            btnDay.setTextColor(Color.BLACK);
            btnDay.setTypeface(typeFaceBold);
            btnDay.setLayoutParams(btnLayout);
            btnDay.setPadding(0, 0, 0, 0);

            // Only days of the displayed month react to taps.
            if(!itemTmp.isBeforeAfter) {
                // Built without zero padding, for example "5-4-2024", in the day-month-year order
                // that the split in calculateDayPeriode and here expects.
                final String date = itemTmp.day + "-" + (itemTmp.month + 1) + "-" + itemTmp.year;
                btnDay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no start date, the tap saves the tapped day under the settings key
                        // "ST_lady_calendar", makes it the start, swaps the two caller buttons and
                        // rebuilds so the phases appear.
                        if (selectedDate.equals("00-00-0000")) {
                            MedLifeTblSettingsDataSource dataSettings = new MedLifeTblSettingsDataSource(myContext);
                            dataSettings.open();
                            dataSettings.setSettingsByKey("ST_lady_calendar", date);
                            dataSettings.close();

                            selectedDate = date;

                            dayPeriod = 0;
                            btnInfo.setVisibility(View.INVISIBLE);
                            btnReset.setVisibility(View.VISIBLE);
                            llFullCal.removeAllViews();
                            generateFullCalendar();

                        }
                        else{
                            // With a start date set, the tap only shows the message recorded
                            // during the last build; a day with no entry does nothing.
                            if(listAlerts.containsKey(itemTmp.combine)){
                                AlertDialog.Builder builder = new AlertDialog.Builder(myContext);
                                builder.setTitle(listMonthsFull[itemTmp.month] + " " + itemTmp.day + ", " + itemTmp.year);
                                builder.setMessage(listAlerts.get(itemTmp.combine));
                                builder.setNeutralButton("INCHIDE", null);
                                builder.setCancelable(true);
                                builder.show();
                            }
                        }


                    }
                });
            }
            // The phase colouring applies only once a start date exists.
            if(!selectedDate.equals("00-00-0000")) {
                // Changes only year, month and day, so the time of day stays equal to calMenstr's
                // and the start day itself passes the >= test.
                calCompare.set(dateYear, dateMonth, itemTmp.day);
                if (!itemTmp.isBeforeAfter) {
                    if (calCompare.getTimeInMillis() >= calMenstr.getTimeInMillis()) {
                        // Phase by cycle day mod 28: 0 to 4 period, 5 to 8 normal, 9 to 16 fertile
                        // with 14 marked as ovulation, 17 to 27 normal. For a start on March 20,
                        // April 1 is day 12 (fertile), April 3 is day 14 and April 17 is day 28,
                        // so it is period again.
                        if (dayPeriod % 28 < 5) {
                            listAlerts.put(key, "Perioada de ciclu\nFoarte putin probabil sa ramai insarcinata");
                            btnDay.setBackgroundResource(R.drawable.selector_btn_ovulatie_period);
                        } else if (dayPeriod % 28 < 9) {
                            listAlerts.put(key, "Zi normala\nPutin probabil sa ramai insarcinata");
                            btnDay.setBackgroundResource(R.drawable.selector_btn_calendar_grey);
                        } else if (dayPeriod % 28 < 17) {
                            if (dayPeriod % 28 == 14) {
                                listAlerts.put(key, "Zi de ovulatie\nCea mai fertila zi a ciclului");
                                btnDay.setBackgroundResource(R.drawable.selector_btn_ovulatie_high);
                                btnDay.setTextColor(Color.WHITE);
                            } else {
                                listAlerts.put(key, "Zi fertila\nPoti ramane insarcinata");
                                btnDay.setBackgroundResource(R.drawable.selector_btn_ovulatie_low);
                            }
                        } else if (dayPeriod % 28 < 28) {
                            listAlerts.put(key, "Zi normala\nPutin probabil sa ramai insarcinata");
                            btnDay.setBackgroundResource(R.drawable.selector_btn_calendar_grey);
                        }
                        // Counts only days on or after the start, so the days before it in the
                        // start month do not move the cycle.
                        dayPeriod++;
                    } else {
                        // Days before the start date get the plain style and the normal message.
                        listAlerts.put(key, "Zi normala\nPutin probabil sa ramai insarcinata");
                        btnDay.setBackgroundResource(R.drawable.selector_btn_calendar_grey);
                    }
                } else {
                    // Neighbour-month days are stored under their own keys but cannot be tapped;
                    // they are only greyed.
                    listAlerts.put(key, "Zi normala\nPutin probabil sa ramai insarcinata");
                    btnDay.setTextColor(Color.rgb(114, 114, 114));
                    btnDay.setBackgroundResource(R.drawable.selector_btn_calendar_grey);
                }
            }else{
                // With no start date, neighbour-month days are greyed, and today is highlighted
                // only when the displayed month is the current one.
                if (itemTmp.isBeforeAfter) {
                    btnDay.setTextColor(Color.rgb(114,114,114));
                    btnDay.setBackgroundResource(R.drawable.btn_calendar_grey);
                } else if(itemTmp.day == dateDayToday && dateMonthToday == dateMonth && dateYear == dateYearToday) {
                    btnDay.setTextColor(Color.WHITE);
                    btnDay.setBackgroundResource(R.drawable.btn_calendar_selected);
                }
            }

            lrGroupDays.addView(btnDay);
            if(i == listDays.size()-1){
                llBody.addView(lrGroupDays);
            }
        }

        return llBody;
    }

    /**
     * One grid cell: its day number, 0-based month, year, lookup key, and whether it belongs to a
     * neighbour month; neighbour-month cells keep month, year and key at 0.
     */
    private static class holderDayItem{
        public int day = 0;
        public int month = 0;
        public int year = 0;
        /**
         * Same key as listAlerts uses, built by generateBodyDays from day, 1-based month and year.
         */
        public Integer combine;

        /**
         * True for the leading and trailing cells, which take the grey style and no tap handler.
         */
        public boolean isBeforeAfter = false;

        public holderDayItem(int day, boolean isBeforeAfter, int month, int year, int combine){
            this.day = day;
            this.month = month;
            this.year = year;

            this.combine = combine;
            this.isBeforeAfter = isBeforeAfter;
        }
    }

}
