/*
 * Shows each TemperatureItem as one coloured TextView cell and converts the stored Celsius value
 * to Fahrenheit when the cell is bound, if the setting asks for it. The holder wraps the inflated
 * view itself, so the root of the item layout has to be a TextView.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peldario.weather.forecast.R;

import java.util.List;

/** The radar temperature legend: one coloured cell per step, in the unit of the settings. */
public class TemperatureAdapter extends RecyclerView.Adapter<TemperatureAdapter.TemperatureViewHolder> {
    public Context context;
    public List<TemperatureItem> items;

    public TemperatureAdapter(Context context, List<TemperatureItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public TemperatureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TemperatureViewHolder((TextView) LayoutInflater.from(context).inflate(R.layout.item_temperature_radar, parent, false));
    }

    @Override
    public void onBindViewHolder(TemperatureViewHolder holder, int position) {
        TemperatureItem item = items.get(position);
        // Converts Celsius to Fahrenheit and rounds to a whole degree: 40 gives 40*9=360,
        // 360/5f=72.0, plus 32 is 104, and -30 gives -22. The setting is read on every bind, so a
        // unit change shows only after the list is redrawn.
        int value = SettingsManager.getInstance().isFahrenheit() ? Math.round(item.celsius * 9 / 5f + 32) : item.celsius;
        holder.tvValue.setText(String.valueOf(value));
        holder.tvValue.setBackgroundColor(item.color);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class TemperatureViewHolder extends RecyclerView.ViewHolder {
        public TextView tvValue;

        public TemperatureViewHolder(TextView itemView) {
            super(itemView);
            tvValue = itemView;
        }
    }
}
