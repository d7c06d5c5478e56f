/*
 * Connects a TicketCalendarBottomSheetFrag to views inside a given root view and later disconnects
 * it. The constructor finds the calendar widget and the current-month label by id and stores them
 * in the fragment's fields. unbind() clears those fields and works only once.
 */
package com.lt.tourservice.biz.ticket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.haibin.calendarview.CalendarView;
import com.lt.tourservice.R;

public class TicketCalendarBottomSheetFrag_ViewBinding implements Unbinder {
  /**
   * Null after unbind(), which is how a second unbind() is detected and rejected.
   */
  private TicketCalendarBottomSheetFrag target;

  @UiThread
  public TicketCalendarBottomSheetFrag_ViewBinding(TicketCalendarBottomSheetFrag target,
      View source) {
    this.target = target;

    // Lookup fails here if either view is missing from source or has another type, and the message
    // names the field.
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'mCalendarView'", CalendarView.class);
    target.mTvCurrentMon = Utils.findRequiredViewAsType(source, R.id.tv_currentMon, "field 'mTvCurrentMon'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TicketCalendarBottomSheetFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCalendarView = null;
    target.mTvCurrentMon = null;
  }
}
