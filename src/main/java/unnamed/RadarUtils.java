/*
 * Maps radar weather parameters to what the radar screen needs: unit labels chosen from user
 * settings, short layer codes for the radar page, localized display names and icon pairs.
 * loadRadar takes a layer code, as produced by getRadarType, and pushes it into a WebView through
 * WebViewBridge along with level, zoom and location. Parameters travel as enum names such as
 * "WIND" and are compared against WeatherParameter.toString().
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.peldario.weather.forecast.R;

import java.util.ArrayList;
import java.util.List;

public class RadarUtils {

    /**
     * Holds the enum name "WIND", which is the form getRadarType takes, not the layer code "wind"
     * that loadRadar sends.
     */
    public static String defaultRadarType = WeatherParameter.WIND.toString();
    public static boolean radarEnabled = false;

    public enum WeatherParameter {
        WIND,RAIN,TEMPERATURE,CLOUDS,HUMIDITY,PRESSURE,WAVES,CURRENTS;
    }

    /**
     * Matches case-insensitively against enum names. Null, unknown values, HUMIDITY and CURRENTS
     * all get an empty label.
     */
    public static String getUnitLabel(String value){
        if(value == null){
            return "";
        }

        // The speed unit is read once up front, defaulting to km/h, because both wind and waves
        // depend on it.
        String speedUnit = SettingsManager.getInstance().getSpeedUnit(SpeedUnit.Kmh.toString());

        if(value.equalsIgnoreCase(WeatherParameter.TEMPERATURE.toString())){
            if(SettingsManager.getInstance().isFahrenheit()){
               return "°F";
            } else{
               return "°C";
            }
        }

        if(value.equalsIgnoreCase(WeatherParameter.WIND.toString())){

            // Any stored unit other than mph or m/s, including the km/h default, shows "km/h".
            if(speedUnit.equalsIgnoreCase(SpeedUnit.Mph.toString())){
                return "mph";
            } else if(speedUnit.equalsIgnoreCase(SpeedUnit.Ms.toString())){
                return "m/s";
            } else {
                return "km/h";
            }
        }

        if(value.equalsIgnoreCase(WeatherParameter.PRESSURE.toString())){

            // The setting defaults to inHg and is read again for each branch. Any stored value
            // other than inHg, mmHg or mBar shows "hPa".
            if(SettingsManager.getInstance().getPressureUnit(PressureUnit.inHg.toString()).equalsIgnoreCase(PressureUnit.inHg.toString())){
               return "inHg";
            } else if(SettingsManager.getInstance().getPressureUnit(PressureUnit.inHg.toString()).equalsIgnoreCase(PressureUnit.mmHg.toString())){
               return "mmHg";
            } else if(SettingsManager.getInstance().getPressureUnit(PressureUnit.inHg.toString()).equalsIgnoreCase(PressureUnit.mBar.toString())){
               return "mBar";
            } else{
               return "hPa";
            }
        }

        // Clouds share the rain unit, so with inches set, both show "in".
        if(value.equalsIgnoreCase(WeatherParameter.RAIN.toString()) || value.equalsIgnoreCase(WeatherParameter.CLOUDS.toString()) ){

            if(SettingsManager.getInstance().getRainUnit().equalsIgnoreCase(RainUnit.in.toString())){
               return "in";
            } else {
               return "mm";
            }
        }

        // Wave height follows the speed setting: mph gives feet, and any other speed unit gives
        // metres.
        if(value.equalsIgnoreCase(WeatherParameter.WAVES.toString())){
            if(speedUnit.equalsIgnoreCase(SpeedUnit.Mph.toString())){
               return "ft";
            } else{
               return "m";
            }
        }

        return "";
    }

    /**
     * Turns an enum name into the layer code loadRadar expects. Null gives "", but any
     * unrecognized value gives "temp".
     */
    public static String getRadarType(String value){

        if(value == null){
            return "";
        }


        // WIND is matched case-sensitively, unlike the others, so "wind" falls through to the
        // "temp" default.
        if(value.equals(WeatherParameter.WIND.toString())){
            return "wind";
        } else if(value.equalsIgnoreCase(WeatherParameter.RAIN.toString())){
            return "rain";
        } else if(value.equalsIgnoreCase(WeatherParameter.TEMPERATURE.toString())){
            return "temp";
        } else if(value.equalsIgnoreCase(WeatherParameter.CLOUDS.toString())){
            return "clouds";
        } else if(value.equalsIgnoreCase(WeatherParameter.HUMIDITY.toString())){
            return "rh";
        } else if(value.equalsIgnoreCase(WeatherParameter.PRESSURE.toString())){
            return "pressure";
        } else if(value.equalsIgnoreCase(WeatherParameter.WAVES.toString())){
            return "waves";
        } else if(value.equalsIgnoreCase(WeatherParameter.CURRENTS.toString())){
           return "currents";
        }

        return "temp";
    }

    /**
     * type must not be null, because it is compared before the WebView null check.
     */
    public static void loadRadar(WebView webView, String type,double lat,double lon,String zoom){
        Logger.log("radar_type: "+type);

        String level = "surface";

        // Humidity ("rh") is shown at the 550h level; every other layer uses surface.
        if(type.equals("rh")){
            level = "550h";
        }

        // With a null WebView all bridge calls are skipped, though the type has already been
        // logged.
        if(webView!=null){
            WebViewBridge.setRadarType(webView,type);
            WebViewBridge.setLevel(webView,level);
            WebViewBridge.setZoom(webView,zoom);
            // Coordinates go in as decimal strings, with a fixed third argument of "10"; zoom
            // comes from the caller.
            WebViewBridge.setLocation(webView,String.valueOf(lat), String.valueOf(lon), "10");
        }

    }

    /**
     * Builds one entry per parameter in enum order, each with a localized label, the enum name as
     * its code, and normal and active icons. Colons are stripped from the wind and humidity
     * labels.
     */
    public static List<RadarType> getWeatherParameters(Context context){
        List<RadarType> params = new ArrayList<>();

        params.add(new RadarType(context.getString(R.string.lbl_wind).replaceAll("\\:", ""), WeatherParameter.WIND.toString(),  R.drawable.ic_wind,R.drawable.ic_wind_active));
        params.add(new RadarType(context.getString(R.string.lbl_rain_snow), WeatherParameter.RAIN.toString(),  R.drawable.ic_type_rain,R.drawable.ic_rain_active));
        params.add(new RadarType(context.getString(R.string.settings_temperature), WeatherParameter.TEMPERATURE.toString(),  R.drawable.ic_temperature_radar,R.drawable.ic_temperature_radar_active));
        params.add(new RadarType(context.getString(R.string.lbl_clouds), WeatherParameter.CLOUDS.toString(),  R.drawable.ic_clouds_radar,R.drawable.ic_clouds_radar_active));
        params.add(new RadarType(context.getString(R.string.details_weather_humidity).replaceAll("\\:", ""), WeatherParameter.HUMIDITY.toString(),  R.drawable.ic_humidity,R.drawable.ic_humidity_active));
        params.add(new RadarType(context.getString(R.string.lbl_pressure), WeatherParameter.PRESSURE.toString(),  R.drawable.ic_perssure,R.drawable.ic_perssure_active));
        params.add(new RadarType(context.getString(R.string.lbl_waves), WeatherParameter.WAVES.toString(),  R.drawable.ic_waves,R.drawable.ic_waves_active));
        params.add(new RadarType(context.getString(R.string.lbl_currents), WeatherParameter.CURRENTS.toString(),  R.drawable.ic_currents,R.drawable.ic_currents_active));

        return params;

    }

    /**
     * Gives the same labels as getWeatherParameters for a code. An empty code, a null context or
     * an unknown code gives "". As in getRadarType, only WIND is matched case-sensitively.
     */
    public static String getParameterLabel(Context context, String parameterCode) {
        if (TextUtils.isEmpty(parameterCode) || context == null) {
            return "";
        }
        if (parameterCode.equals(WeatherParameter.WIND.toString())) {
            return context.getString(R.string.lbl_wind).replaceAll("\\:", "");
        } else if (parameterCode.equalsIgnoreCase(WeatherParameter.RAIN.toString())) {
            return context.getString(R.string.lbl_rain_snow);
        } else if (parameterCode.equalsIgnoreCase(WeatherParameter.TEMPERATURE.toString())) {
            return context.getString(R.string.settings_temperature);
        } else if (parameterCode.equalsIgnoreCase(WeatherParameter.CLOUDS.toString())) {
            return context.getString(R.string.lbl_clouds);
        } else if (parameterCode.equalsIgnoreCase(WeatherParameter.HUMIDITY.toString())) {
            return context.getString(R.string.details_weather_humidity).replaceAll("\\:", "");
        } else if (parameterCode.equalsIgnoreCase(WeatherParameter.PRESSURE.toString())) {
            return context.getString(R.string.lbl_pressure);
        } else if (parameterCode.equalsIgnoreCase(WeatherParameter.WAVES.toString())) {
            return context.getString(R.string.lbl_waves);
        } else if (parameterCode.equalsIgnoreCase(WeatherParameter.CURRENTS.toString())) {
            return context.getString(R.string.lbl_currents);
        } else {
            return "";
        }
    }


}
