/*
 * Passes each date chosen in a LayoutDateTimePicker straight to the owning
 * CommonDateTimePickerDialog through setSelectedDate, keeping no state of its own.
 */
package mars.nomad.com.l4_dialog.generic;

import java.util.Date;

import mars.nomad.com.l2_baseview.picker.LayoutDateTimePicker;

/**
 * LayoutDateTimePicker - 달력에서 날짜가 선택될 경우에 선택된 값을 저장
 */
public final class DateSelectionListener implements LayoutDateTimePicker.OnDateSelectedListener {

    /**
     * The dialog that receives every selected date.
     */
    public final CommonDateTimePickerDialog observer;

    public DateSelectionListener(CommonDateTimePickerDialog observer) {
        this.observer = observer;
    }

    @Override
    public final void onDateSelected(Date date) {
        observer.setSelectedDate(date);
    }
}
