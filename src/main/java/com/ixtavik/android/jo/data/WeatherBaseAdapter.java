/*
 * ListView adapter that shows each WeatherForecast in the list as a row_weather row: an icon from
 * WeatherHelper for the weather code, the date, and the max and min temperatures. It keeps the
 * caller's list reference, so changes to that list appear on the next redraw. Rows are recycled
 * with the view-holder pattern to avoid repeated findViewById calls.
 */
package com.ixtavik.android.jo.data;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtavik.android.jo.R;
import com.ixtavik.android.jo.util.WeatherHelper;

import java.util.ArrayList;

public class WeatherBaseAdapter extends BaseAdapter {
	 
    private ArrayList<WeatherForecast> weatherForecastList;
    private LayoutInflater mInflater;
 
    public WeatherBaseAdapter(Context context, ArrayList<WeatherForecast> results) {
 
    	weatherForecastList = results;
		mInflater = LayoutInflater.from(context);
    }
 
    public int getCount() {
 
    	return weatherForecastList.size();
    }
 
    public Object getItem(int position) {
 
    	return weatherForecastList.get(position);
    }
 
    public long getItemId(int position) {
 
        // The position doubles as the ID, so IDs are not stable if the list is reordered.
        return position;
    }
 
    public View getView(int position, View convertView, ViewGroup parent) {
 
         ViewHolder holder;
         // A new row is inflated and its child views are cached in a ViewHolder stored as the
         // view's tag. A recycled row gets its holder back from getTag(), which works only because
         // every row this adapter creates carries one.
         if (convertView == null) {
        	 
             convertView = mInflater.inflate(R.layout.row_weather, null);
             holder = new ViewHolder();
             holder.weather_icon = (ImageView) convertView.findViewById(R.id.weather_forecast_icon);
             holder.date = (TextView) convertView.findViewById(R.id.forecast_date);
             holder.maxTemp = (TextView) convertView.findViewById(R.id.forecast_maxTemp);
             holder.minTemp = (TextView) convertView.findViewById(R.id.forecast_minTemp);
             
             convertView.setTag(holder);
         } else {
        	 
             holder = (ViewHolder) convertView.getTag();
         }
         
         WeatherForecast forecast = weatherForecastList.get(position);
         
         // A null forecast leaves the row's views unchanged, so a recycled row keeps showing the
         // previous item's values.
         if(forecast != null){
        	 
        	 int weather_icon = WeatherHelper.getIcon(forecast.getWeatherCode(), true);
        	 holder.weather_icon.setImageResource(weather_icon);
             holder.date.setText(forecast.getForecastDateString());
             // Temperatures are shown as given, with a label prefix, for example "max:  24".
             holder.maxTemp.setText("max:  " + forecast.getTempMax());
             holder.minTemp.setText("min:  " + forecast.getTempMin());
         }
 
        return convertView;
    }
 
    /**
     * Static nested class so each holder keeps no reference to the adapter; its fields are the
     * child views of a single row.
     */
    static class ViewHolder {
        
    	ImageView weather_icon;
        TextView date;
        TextView maxTemp;
        TextView minTemp;
    }
}
