/*
 * Sends enquiry e-mails by posting a form to the script at URL_PHP_EMAIL and reading a JSON
 * verdict back. Each public overload turns one kind of enquiry, an appointment (DogovoriTermin) or
 * a family package (FamilyPaket), into from, sendto, subject and message fields with a fixed
 * recipient and subject. The overload then delegates to the private sendEmail, which performs the
 * POST and copies resultcode and description from the reply into a Result.
 */
package com.ixtavik.android.jo.net;

import android.util.Log;

import com.ixtavik.android.jo.GlobalConstants;
import com.ixtavik.android.jo.data.DogovoriTermin;
import com.ixtavik.android.jo.data.FamilyPaket;
import com.ixtavik.android.jo.data.Result;

import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing GlobalConstants lets URL_PHP_EMAIL be used without qualification.
 */
public class HttpPostEmail implements GlobalConstants {
    String TAG = "HttpPostEmail";

    /**
     * The sender's address and text come from the enquiry, while the recipient and subject are
     * fixed for appointment requests.
     */
    public Result sendEmail(DogovoriTermin termin) {
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("from", termin.getEmail()));
        nameValuePairs.add(new BasicNameValuePair("sendto", "appointments@mail.example"));
        nameValuePairs.add(new BasicNameValuePair("subject", "Dogovoreni termin - upit"));
        nameValuePairs.add(new BasicNameValuePair("message", termin.getMessage()));
        return sendEmail(nameValuePairs);
    }

    /**
     * Same four fields as the appointment overload, but with the family-package recipient and
     * subject.
     */
    public Result sendEmail(FamilyPaket family) {
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("from", family.getEmail()));
        nameValuePairs.add(new BasicNameValuePair("sendto", "family@mail.example"));
        nameValuePairs.add(new BasicNameValuePair("subject", "Upit za obiteljski paket"));
        nameValuePairs.add(new BasicNameValuePair("message", family.getMessage()));
        return sendEmail(nameValuePairs);
    }


    /**
     * Always returns a non-null Result. When the request fails or the reply is not the expected
     * JSON, its fields keep whatever defaults Result gives them.
     */
    private Result sendEmail(ArrayList<NameValuePair> nameValuePairs) {
        String result = null;
        Result response = new Result();
        try
        {
            // Create a new HttpClient and Post Header
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(URL_PHP_EMAIL);
            // The content type is declared and both the request and the reply use UTF-8, so
            // non-ASCII letters such as those in the Croatian subjects come through intact.
            httppost.setHeader("Content-Type", "application/x-www-form-urlencoded");
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));

            // Execute HTTP Post Request
            HttpResponse httpresponse = httpclient.execute(httppost);
            result = EntityUtils.toString(httpresponse.getEntity(), "UTF-8");
            try {
                JSONObject json_data = new JSONObject(result);
                // resultcode is read before description. If the reply has resultcode but lacks
                // description, resultCode is already set when the JSONException is logged.
                response.resultCode = json_data.getInt("resultcode");
                response.description = json_data.getString("description");
            }
            catch(JSONException e){ Log.e("log_tag", "Error parsing data "+e.toString());}
        }
        catch (Exception e)
        {

        }
        return response;
    }
}
