package master.ds.app.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import ui.AppContext;

import u.StringDecoder;

public class ExceptionActivity extends AppContext {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setBackgroundColor(Color.WHITE);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(params);

        setContentView(linearLayout);

        ScrollView scrollView = new ScrollView(this);

        TextView exceptionText = new TextView(this);
        scrollView.addView(exceptionText);
        linearLayout.addView(scrollView);
        exceptionText.setText(getIntent().getStringExtra(StringDecoder.decode("", "")));
    }
}
