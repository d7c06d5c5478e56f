/*
 * Shows a month calendar in a bottom sheet over the ticket page. onCreateView binds the views
 * through ButterKnife, labels the current month, and relabels it on every month change, whether
 * from swiping or from the previous and next buttons. A tapped day is written into the detail page
 * as zero-padded text, and then the sheet closes.
 */
package com.lt.tourservice.biz.ticket;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.lt.tourservice.R;

import java.util.Locale;

/**
 * Month calendar sheet of the ticket page; a tapped day is shown on the page's "more dates" label.
 */
public class TicketCalendarBottomSheetFrag extends BottomSheetDialogFragment {
    @BindView(R.id.calendarView)
    CalendarView mCalendarView;
    @BindView(R.id.tv_currentMon)
    TextView mTvCurrentMon;

    private Unbinder mUnbinder;

    public static TicketCalendarBottomSheetFrag newInstance() {
        return new TicketCalendarBottomSheetFrag();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Without a context the styled dialog cannot be built, so the default dialog is used.
        if (getContext() == null) {
            return super.onCreateDialog(savedInstanceState);
        }
        return new BottomSheetDialog(getContext(), R.style.TransparentBottomSheetStyle);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_ticket_calendar, container, false);
        mUnbinder = ButterKnife.bind(this, rootView);
        showMonth(mCalendarView.getCurYear(), mCalendarView.getCurMonth());
        mCalendarView.setOnMonthChangeListener(this::showMonth);
        mCalendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(Calendar calendar) {
            }

            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                // Only user clicks pick a date; a selection the calendar makes by itself arrives
                // with isClick false and is ignored.
                if (isClick) {
                    onDatePicked(calendar);
                }
            }
        });
        rootView.findViewById(R.id.tv_preMon).setOnClickListener(v -> mCalendarView.scrollToPre());
        rootView.findViewById(R.id.tv_nextMon).setOnClickListener(v -> mCalendarView.scrollToNext());
        return rootView;
    }

    private void showMonth(int year, int month) {
        mTvCurrentMon.setText(getString(R.string.ticket_calendar_month, year, month));
    }

    /**
     * The page has no date member of its own, so the date replaces the text of its "more dates"
     * label (the first child of lin_more), then the sheet closes.
     */
    private void onDatePicked(Calendar calendar) {
        // The label changes only when the sheet sits on a TicketDetailsPage; anywhere else a tap
        // just closes it. Locale.US keeps ASCII digits, the year is padded to four digits, and a
        // single-digit month or day gains a leading zero.
        if (getActivity() instanceof TicketDetailsPage) {
            ((TextView) ((TicketDetailsPage) getActivity()).linMore.getChildAt(0)).setText(String.format(Locale.US,
                    "%04d-%02d-%02d", calendar.getYear(), calendar.getMonth(), calendar.getDay()));
        }
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // mUnbinder was set in onCreateView, so this clears the bound views once the sheet's view
        // is gone.
        mUnbinder.unbind();
    }
}
