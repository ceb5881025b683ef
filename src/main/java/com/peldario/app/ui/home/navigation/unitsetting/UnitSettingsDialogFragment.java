/*
 * Shows the five unit settings as rows of a list dialog. A tap advances that setting, saves it
 * through SettingsManager and posts a SettingsEvent of the matching type. The rows are then
 * rebuilt from the saved values, so a row always shows what is stored. Row order in rows must
 * match the indexes in change.
 */
package com.peldario.app.ui.home.navigation.unitsetting;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import com.peldario.weather.forecast.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.simple.eventbus.EventBus;

import unnamed.PressureUnit;
import unnamed.RainUnit;
import unnamed.SettingsEvent;
import unnamed.SettingsEventType;
import unnamed.SettingsManager;
import unnamed.SpeedUnit;

/** The drawer's unit settings: a tap on a row moves that unit to the next choice, saves it and tells the screens, which redraw in it. */
public class UnitSettingsDialogFragment extends DialogFragment {

    public static UnitSettingsDialogFragment newInstance() {
        return new UnitSettingsDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ListView list = new ListView(getActivity());
        // Copied into an ArrayList because Arrays.asList is fixed-size and the adapter's clear and
        // addAll would fail on it.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<>(rows()));
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            // Saves first, so that the rows rebuilt just below read the new value.
            change(position);
            adapter.clear();
            adapter.addAll(rows());
        });
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.lbl_unit_settings)
                .setView(list)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }

    public final List<String> rows() {
        SettingsManager settings = SettingsManager.getInstance();
        return Arrays.asList(
                getString(R.string.lbl_temperature_unit) + ": " + (settings.isFahrenheit() ? "°F" : "°C"),
                getString(R.string.lbl_wind_speed_unit) + ": " + settings.getSpeedUnit(),
                getString(R.string.lbl_pressure_unit) + ": " + settings.getPressureUnit(PressureUnit.inHg.name()),
                getString(R.string.lbl_rain_unit) + ": " + settings.getRainUnit(),
                getString(R.string.lbl_time_format) + ": " + (settings.is12HourFormat() ? "12h" : "24h"));
    }

    public final void change(int row) {
        SettingsManager settings = SettingsManager.getInstance();
        SettingsEventType type;
        // 0 temperature, 1 wind speed, 2 pressure, 3 rain. Any other row, including an
        // out-of-range index, toggles the 12/24-hour time format.
        if (row == 0) {
            settings.setFahrenheit(!settings.isFahrenheit());
            type = SettingsEventType.TEMPERATURE_UNIT_CHANGED;
        } else if (row == 1) {
            settings.setSpeedUnit(next(SpeedUnit.values(), settings.getSpeedUnit()));
            type = SettingsEventType.WIND_SPEED_UNIT_CHANGED;
        } else if (row == 2) {
            settings.setPressureUnit(next(PressureUnit.values(), settings.getPressureUnit(PressureUnit.inHg.name())));
            type = SettingsEventType.PRESSURE_FORMAT_CHANGED;
        } else if (row == 3) {
            settings.setRainUnit(next(RainUnit.values(), settings.getRainUnit()));
            type = SettingsEventType.PRECIPITATION_FORMAT_CHANGED;
        } else {
            settings.set12HourFormat(!settings.is12HourFormat());
            type = SettingsEventType.TIME_FORMAT_CHANGED;
        }
        EventBus.getDefault().post(new SettingsEvent(type));
    }

    /**
     * Returns the name of the enum constant after current, wrapping from the last back to the
     * first. Example: for [A, B, C] with current "C", i = 2 gives (2 + 1) % 3 = 0, so "A". An
     * unknown or null current also yields the first name.
     */
    private static String next(Enum<?>[] values, String current) {
        for (int i = 0; i < values.length; i++) {
            if (values[i].name().equals(current)) return values[(i + 1) % values.length].name();
        }
        return values[0].name();
    }
}
