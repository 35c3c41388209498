package telvotia.com.astrologyapp.activities.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.threeten.bp.LocalDate;

/**
 * A strip of the seven days (Monday to Sunday) of the week that holds the indicated day. Each day
 * shows its weekday letter and day number; the indicated day is bold with a dot, the selected day
 * is highlighted. Days outside the limits are disabled. Tapping an allowed day selects it and
 * calls the listener.
 */
public class WeekDatePicker extends LinearLayout {

    public interface OnDateSelected {
        void onDateSelected(LocalDate date);
    }

    private final TextView[] dayViews = new TextView[7];
    private LocalDate weekStart;
    private LocalDate indicated;
    private LocalDate selected;
    private LocalDate minDate;
    private LocalDate maxDate;
    private OnDateSelected listener;

    public WeekDatePicker(Context context) {
        super(context);
        init();
    }

    public WeekDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        for (int i = 0; i < 7; i++) {
            final int index = i;
            TextView day = new TextView(getContext());
            day.setGravity(Gravity.CENTER);
            day.setTextSize(14);
            day.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    LocalDate date = weekStart.plusDays(index);
                    if (!isAllowed(date)) {
                        return;
                    }
                    selected = date;
                    refresh();
                    if (listener != null) {
                        listener.onDateSelected(date);
                    }
                }
            });
            addView(day, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            dayViews[i] = day;
        }
        showWeekOf(LocalDate.now());
    }

    /** Marks (or unmarks) a day and shows its week. The first marked day starts out selected. */
    public void setDateIndicator(LocalDate date, boolean on) {
        if (date == null) {
            return;
        }
        if (on) {
            indicated = date;
            if (selected == null) {
                selected = date;
            }
        } else if (date.equals(indicated)) {
            indicated = null;
        }
        showWeekOf(date);
    }

    /** Days before from or after to cannot be picked; null leaves that side open. */
    public void setLimits(@Nullable LocalDate from, @Nullable LocalDate to) {
        minDate = from;
        maxDate = to;
        refresh();
    }

    public void setOnDateSelectedListener(OnDateSelected listener) {
        this.listener = listener;
    }

    private void showWeekOf(LocalDate date) {
        weekStart = date.minusDays(date.getDayOfWeek().getValue() - 1);
        refresh();
    }

    private boolean isAllowed(LocalDate date) {
        return (minDate == null || !date.isBefore(minDate)) && (maxDate == null || !date.isAfter(maxDate));
    }

    private void refresh() {
        for (int i = 0; i < 7; i++) {
            LocalDate date = weekStart.plusDays(i);
            TextView day = dayViews[i];
            boolean isIndicated = date.equals(indicated);
            String text = date.getDayOfWeek().name().substring(0, 1) + "\n" + date.getDayOfMonth();
            day.setText(isIndicated ? text + "\n\u2022" : text);
            day.setTag(date);
            day.setTypeface(null, isIndicated ? Typeface.BOLD : Typeface.NORMAL);
            boolean allowed = isAllowed(date);
            day.setEnabled(allowed);
            if (date.equals(selected)) {
                day.setBackgroundColor(Color.parseColor("#3F51B5"));
                day.setTextColor(Color.WHITE);
            } else {
                day.setBackgroundColor(Color.TRANSPARENT);
                day.setTextColor(Color.parseColor(allowed ? "#212121" : "#9E9E9E"));
            }
        }
    }
}
