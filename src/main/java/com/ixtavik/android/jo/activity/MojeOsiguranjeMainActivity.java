/*
 * Shows two blocks of text read from raw resources, and its two button handlers open
 * DogovoriTerminActivity or Family1Activity. Both texts are loaded once in onCreate, and pressing
 * back closes the screen.
 */
package com.ixtavik.android.jo.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtavik.android.jo.R;
import com.ixtavik.android.jo.app.JadranskoApp;

import java.io.InputStream;

public class MojeOsiguranjeMainActivity extends Activity 
{
	ImageView imgBanner = null;

	
	JadranskoApp app = null;
	
	
    
	@Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
       
        setContentView(R.layout.moje_osiguranje_main);
        app = (JadranskoApp)getApplication();
        
        TextView et1;
        
	    et1 = (TextView)findViewById(R.id.moje_osiguranje_info_text1);
	    et1.setText(getResource(R.raw.osiguranje_info1));
	    
	    et1 = (TextView)findViewById(R.id.moje_osiguranje_info_text2);
	    et1.setText(getResource(R.raw.osiguranje_info2));
    }
    
    
    
    public void otvoriDogovoriTermin(View v)
    {
        Intent intent = new Intent(this, DogovoriTerminActivity.class);
        startActivity(intent);
    }    
    
    

    public void otvoriObiteljskiPaket(View v)
    {
        Intent intent = new Intent(this, Family1Activity.class);
		startActivity(intent);
    }    
    
    
    
    
    
    
    /**
     * Reads the whole raw resource into a String with the platform default charset, sizing the
     * buffer from available(). Returns an empty string for id -1 or on any exception, which leaves
     * the TextView blank.
     */
    private String getResource(int id) 
    {    
    	String str = "";

    	if (id != -1)
    	{
    		InputStream in_s;
    		
    		try
    		{
    			Resources res = getResources();
    			in_s = res.openRawResource(id);

    			byte[] b = new byte[in_s.available()];
    			in_s.read(b); 
    			in_s.close();
    			str = new String(b);
    		}
    		catch(Exception e)
    		{
    		}
    	}
    	
    	return str;
    }    

    
    

    @Override
    public void onBackPressed()
    {
       	finish();
    }
    
    
}
