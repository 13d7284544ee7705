package v3;

import java.util.Comparator;

import master.ds.app.activities.OpenVPNClient;

import org.json.JSONException;
import org.json.JSONObject;

import u.StringDecoder;

public class ProfileComparator implements Comparator
{
    public ProfileComparator(OpenVPNClient activity)
    {
    }

    public int compare(Object a, Object b) {
    	int d = 0;
    	JSONObject objectA = (JSONObject)a, objectB = (JSONObject)b;
    	try {
    		int a1 = objectB.getInt(StringDecoder.decode("", ""));
    		int b1 = objectA.getInt(StringDecoder.decode("", ""));
    		d = Integer.compare(a1, b1);
    	} catch (JSONException e) {}
    	return d;
    }
}
