package w3;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.probashi.raapp.R;

import java.io.InputStream;
import java.util.ArrayList;

import u.StringDecoder;

public class ServerAdapter extends ArrayAdapter<String[]> {

    public Context context;

    public ServerAdapter(Context context, ArrayList<String[]> values) {
        super(context, R.layout.server_item, values);
        this.context = context;
    }

    @Override
    public String[] getItem(int position) {
        //returns list item at the specified position
        return super.getItem(position);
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
        View view = LayoutInflater.from(getContext()).inflate(R.layout.server_item, parent, false);
        // get the reference of Views

        TextView typeTextView = view.findViewById(R.id.type);
        TextView serversTextView = view.findViewById(R.id.servers);
        ImageView iconImageView = view.findViewById(R.id.server_icon);

        String flagCode = super.getItem(position)[1];

        try {
            String flagFileName = StringDecoder.decode("", "") + flagCode;
            InputStream inputStream = context.getAssets().open(flagFileName);
            Drawable drawable = Drawable.createFromStream(inputStream, null);
            iconImageView.setImageDrawable(drawable);
            if (inputStream != null) inputStream.close();
        } catch (Exception e) {
            iconImageView.setImageResource(R.drawable.ic_launcher);
        }

        serversTextView.setText(super.getItem(position)[0]);
        if(position == 0){
            typeTextView.setTextColor(Color.parseColor(StringDecoder.decode("", "")));
            typeTextView.setText(StringDecoder.decode("", ""));
        }else{
            typeTextView.setTextColor(getContext().getResources().getColor(R.color.green));
            typeTextView.setText(StringDecoder.decode("", ""));
        }

        return view;
    }
}
