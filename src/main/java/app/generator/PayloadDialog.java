/*
 * Shows a dialog with a host field and a Generate button. A click trims the host, turns it into a
 * CONNECT request with buildPayload, hands that to owner.deliver and closes the dialog. owner must
 * be set before the button is clicked.
 */
package app.generator;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.probashi.raapp.R;
import app.support.ResultNotifier;

/**
 * Builds an HTTP CONNECT request for a host and hands it to its owner.
 */
public class PayloadDialog {
    public final AlertDialog dialog;
    public final EditText hostInput;
    public ResultNotifier owner;

    public PayloadDialog(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        hostInput = new EditText(context);
        hostInput.setHint(R.string.host);
        Button generate = new Button(context);
        generate.setText(R.string.generate);
        layout.addView(hostInput);
        layout.addView(generate);
        dialog = new AlertDialog.Builder(context).setTitle(R.string.payload).setView(layout).create();
        generate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Trimming keeps stray spaces typed around the host out of the request line.
                owner.deliver(buildPayload(hostInput.getText().toString().trim()));
                dialog.dismiss();
            }
        });
    }

    // A CONNECT request names host:port; without a port, HTTPS's 443 is meant.
    public static String buildPayload(String host) {
        // Any colon counts as a port marker. For example, "example.com" becomes "CONNECT
        // example.com:443 HTTP/1.1\r\nHost: example.com:443\r\n\r\n", while "example.com:80" is
        // used as given.
        String authority = host.contains(":") ? host : host + ":443";
        return "CONNECT " + authority + " HTTP/1.1\r\nHost: " + authority + "\r\n\r\n";
    }
}
