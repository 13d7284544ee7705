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
    	int result = 0;
    	JSONObject objectA = (JSONObject)a, objectB = (JSONObject)b;
    	try {
    		int valueB = objectB.getInt(StringDecoder.decode("", ""));
    		int valueA = objectA.getInt(StringDecoder.decode("", ""));
    		result = Integer.compare(valueB, valueA);
    	} catch (JSONException e) {}
    	return result;
    }
}
