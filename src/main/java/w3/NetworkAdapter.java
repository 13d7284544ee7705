package w3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.probashi.raapp.R;

import java.util.List;

import org.json.JSONObject;

import u.StringDecoder;

public class NetworkAdapter extends ArrayAdapter {
    public Context context;
    public List<JSONObject> networks;

    public NetworkAdapter(Context context, List<JSONObject> networks) {
        super(context, R.layout.network_item, networks);
        this.networks = networks;
        this.context = context;
    }

    @Override
    public int getCount() {
        //returns total of items in the list
        return networks.size();
    }

    @Override
    public Object getItem(int position) {
        //returns list item at the specified position
        return networks.get(position);
    }

    @Override
    public int getPosition(Object item) {
        return super.getPosition((JSONObject) item);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return buildView(position, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return buildView(position, parent);
    }

    public View buildView(int position, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.network_item, parent, false);
        // get the reference of Views
        TextView networkTextView = view.findViewById(R.id.network_textview);
        TextView networksTextView = view.findViewById(R.id.networks);
        ImageView imageView = view.findViewById(R.id.network_icon);
        try{
            JSONObject current = networks.get(position);
            networkTextView.setText(current.getString(StringDecoder.decode("", "")));
            networksTextView.setText(current.getString(StringDecoder.decode("", "")));
            String network = current.getString(StringDecoder.decode("", "")).toLowerCase();
            if (network.contains(StringDecoder.decode("", ""))) {
                imageView.setImageResource(R.drawable.ic_wifi);
            } else if (network.contains(StringDecoder.decode("", ""))) {
                imageView.setImageResource(R.drawable.ic_etisalat);
            } else if (network.contains(StringDecoder.decode("", ""))) {
                imageView.setImageResource(R.drawable.ic_du);
            } else if (network.contains(StringDecoder.decode("", ""))) {
                imageView.setImageResource(R.drawable.ic_zain);
            } else if (network.contains(StringDecoder.decode("", ""))) {
                imageView.setImageResource(R.drawable.ic_stc);
            } else if (network.contains(StringDecoder.decode("", ""))) {
                imageView.setImageResource(R.drawable.ic_mobily);
            } else if (network.contains(StringDecoder.decode("", "")) || network.contains(StringDecoder.decode("", ""))) {
                imageView.setImageResource(R.drawable.ic_vivobee);
            } else if (network.contains(StringDecoder.decode("", ""))) {
                imageView.setImageResource(R.drawable.ic_vodafone);
            } else if (network.contains(StringDecoder.decode("", ""))) {
                imageView.setImageResource(R.drawable.ic_ooredoo);
            } else if (network.contains(StringDecoder.decode("", ""))) {
                imageView.setImageResource(R.drawable.ic_dhiraagu);
            } else if (network.contains(StringDecoder.decode("", ""))) {
                imageView.setImageResource(R.drawable.ic_lebera);
            } else if (network.contains(StringDecoder.decode("", ""))) {
                imageView.setImageResource(R.drawable.ic_jio);
            } else if (network.contains(StringDecoder.decode("", ""))) {
                imageView.setImageResource(R.drawable.ic_robi);
            } else if (network.contains(StringDecoder.decode("", ""))) {
                imageView.setImageResource(R.drawable.ic_airtel);
            } else if (network.contains(StringDecoder.decode("", ""))) {
                imageView.setImageResource(R.drawable.ic_digi);
            } else if (network.contains(StringDecoder.decode("", ""))) {
                imageView.setImageResource(R.drawable.ic_starhub);
            } else if (network.contains(StringDecoder.decode("", ""))) {
                imageView.setImageResource(R.drawable.ic_imagin);
            } else if (network.contains(StringDecoder.decode("", ""))) {
                imageView.setImageResource(R.drawable.ic_whatsapp);
            } else if (network.contains(StringDecoder.decode("", ""))) {
                imageView.setImageResource(R.drawable.ic_facebook);
            } else if (network.contains(StringDecoder.decode("", ""))) {
                imageView.setImageResource(R.drawable.ic_twitter);
            } else if (network.contains(StringDecoder.decode("", ""))) {
                imageView.setImageResource(R.drawable.ic_youtube);
            } else if (network.contains(StringDecoder.decode("", ""))) {
                imageView.setImageResource(R.drawable.ic_wechat);
            } else if (network.contains(StringDecoder.decode("", ""))) {
                imageView.setImageResource(R.drawable.ic_netflix);
            } else if (network.contains(StringDecoder.decode("", ""))) {
                imageView.setImageResource(R.drawable.ic_tiktok);
            } else if (network.contains(StringDecoder.decode("", ""))) {
                imageView.setImageResource(R.drawable.ic_bkash);
            } else if (network.contains(StringDecoder.decode("", ""))) {
                imageView.setImageResource(R.drawable.ic_deezer);
            } else if (network.contains(StringDecoder.decode("", ""))) {
                imageView.setImageResource(R.drawable.ic_etisalat);
            } else if (network.contains(StringDecoder.decode("", ""))) {
                imageView.setImageResource(R.drawable.ic_friendi);
            } else if (network.contains(StringDecoder.decode("", ""))) {
                imageView.setImageResource(R.drawable.ic_google);
            } else if (network.contains(StringDecoder.decode("", ""))) {
                imageView.setImageResource(R.drawable.ic_grameenphone);
            } else if (network.contains(StringDecoder.decode("", ""))) {
                imageView.setImageResource(R.drawable.ic_imo);
            } else if (network.contains(StringDecoder.decode("", ""))) {
                imageView.setImageResource(R.drawable.ic_instagram);
            } else if (network.contains(StringDecoder.decode("", ""))) {
                imageView.setImageResource(R.drawable.ic_jawwy);
            } else if (network.contains(StringDecoder.decode("", ""))) {
                imageView.setImageResource(R.drawable.ic_jazz);
            } else if (network.contains(StringDecoder.decode("", ""))) {
                imageView.setImageResource(R.drawable.ic_messanger);
            } else if (network.contains(StringDecoder.decode("", ""))) {
                imageView.setImageResource(R.drawable.ic_mobitel);
            } else if (network.contains(StringDecoder.decode("", ""))) {
                imageView.setImageResource(R.drawable.ic_mtn);
            } else if (network.contains(StringDecoder.decode("", ""))) {
                imageView.setImageResource(R.drawable.ic_omantel);
            } else if (network.contains(StringDecoder.decode("", ""))) {
                imageView.setImageResource(R.drawable.ic_drago);
            } else if (network.contains(StringDecoder.decode("", ""))) {
                imageView.setImageResource(R.drawable.ic_pubg);
            } else if (network.contains(StringDecoder.decode("", ""))) {
                imageView.setImageResource(R.drawable.ic_singtel);
            } else if (network.contains(StringDecoder.decode("", ""))) {
                imageView.setImageResource(R.drawable.ic_sun);
            } else if (network.contains(StringDecoder.decode("", ""))) {
                imageView.setImageResource(R.drawable.ic_telegram);
            } else if (network.contains(StringDecoder.decode("", ""))) {
                imageView.setImageResource(R.drawable.ic_telenor);
            } else if (network.contains(StringDecoder.decode("", ""))) {
                imageView.setImageResource(R.drawable.ic_teletalk);
            } else if (network.contains(StringDecoder.decode("", ""))) {
                imageView.setImageResource(R.drawable.ic_virgin);
            } else if (network.contains(StringDecoder.decode("", ""))) {
                imageView.setImageResource(R.drawable.ic_viva);
            } else if (network.contains(StringDecoder.decode("", ""))) {
                imageView.setImageResource(R.drawable.ic_viva_kuwait);
            } else if (network.contains(StringDecoder.decode("", ""))) {
                imageView.setImageResource(R.drawable.ic_wifi);
            } else if (network.contains(StringDecoder.decode("", ""))) {
                imageView.setImageResource(R.drawable.ic_your_freedom);
            } else if (network.contains(StringDecoder.decode("", ""))) {
                imageView.setImageResource(R.drawable.ic_zee);
            } else if (network.contains(StringDecoder.decode("", ""))) {
                imageView.setImageResource(R.drawable.ic_zong);
            } else if (network.contains(StringDecoder.decode("", ""))) {
                imageView.setImageResource(R.drawable.ic_banglalink);
            } else if (network.contains(StringDecoder.decode("", ""))) {
                imageView.setImageResource(R.drawable.ic_gp);
            } else if (network.contains(StringDecoder.decode("", ""))) {
                imageView.setImageResource(R.drawable.ic_dst);
            } else if (network.contains(StringDecoder.decode("", ""))) {
                imageView.setImageResource(R.drawable.ic_globe);
            } else if (network.contains(StringDecoder.decode("", ""))) {
                imageView.setImageResource(R.drawable.ic_flexi);
            } else if (network.contains(StringDecoder.decode("", ""))) {
                imageView.setImageResource(R.drawable.ic_gmail);
            } else if (network.contains(StringDecoder.decode("", ""))) {
                imageView.setImageResource(R.drawable.ic_likee);
            } else if (network.contains(StringDecoder.decode("", ""))) {
                imageView.setImageResource(R.drawable.ic_nogod);
            } else if (network.contains(StringDecoder.decode("", ""))) {
                imageView.setImageResource(R.drawable.ic_playstore);
            } else if (network.contains(StringDecoder.decode("", ""))) {
                imageView.setImageResource(R.drawable.ic_progresif);
            } else if (network.contains(StringDecoder.decode("", ""))) {
                imageView.setImageResource(R.drawable.ic_snapchat);
            } else if (network.contains(StringDecoder.decode("", ""))) {
                imageView.setImageResource(R.drawable.ic_starhub);
            } else if (network.contains(StringDecoder.decode("", ""))) {
                imageView.setImageResource(R.drawable.ic_uber);
            } else if (network.contains(StringDecoder.decode("", ""))) {
                imageView.setImageResource(R.drawable.ic_unfone);
            } else if (network.contains(StringDecoder.decode("", ""))) {
                imageView.setImageResource(R.drawable.ic_viber);
            } else if (network.contains(StringDecoder.decode("", ""))) {
                imageView.setImageResource(R.drawable.ic_video_game);
            } else if (network.contains(StringDecoder.decode("", ""))) {
                imageView.setImageResource(R.drawable.ic_zoom);
            } else if (network.contains(StringDecoder.decode("", ""))) {
                imageView.setImageResource(R.drawable.ic_stream);
            } else if (network.contains(StringDecoder.decode("", ""))) {
                imageView.setImageResource(R.drawable.ic_nos);
            } else if (network.contains(StringDecoder.decode("", ""))) {
                imageView.setImageResource(R.drawable.ic_soundcloud);
            } else if (network.contains(StringDecoder.decode("", ""))) {
                imageView.setImageResource(R.drawable.ic_vinaphone);
            } else if (network.contains(StringDecoder.decode("", ""))) {
                imageView.setImageResource(R.drawable.ic_skype);
            } else if (network.contains(StringDecoder.decode("", ""))) {
                imageView.setImageResource(R.drawable.ic_starhub);
            } else if (network.contains(StringDecoder.decode("", ""))) {
                imageView.setImageResource(R.drawable.ic_alo);
            } else if (network.contains(StringDecoder.decode("", ""))) {
                imageView.setImageResource(R.drawable.ic_du);
            } else if (network.contains(StringDecoder.decode("", ""))) {
                imageView.setImageResource(R.drawable.ic_starhub);
            } else if (network.contains(StringDecoder.decode("", ""))) {
                imageView.setImageResource(R.drawable.ic_batelco);
            } else {
                imageView.setImageResource(R.drawable.ic_launcher);
            }
        }catch (Exception e){}
        return view;
    }

}
