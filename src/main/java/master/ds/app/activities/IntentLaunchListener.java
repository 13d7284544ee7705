package master.ds.app.activities;

import android.content.DialogInterface;
import android.content.Intent;

import u.StringDecoder;

public class IntentLaunchListener implements DialogInterface.OnClickListener {

    public final OpenVPNClientSettings activity; // 设置活动

    public IntentLaunchListener(OpenVPNClientSettings activity) {
        this.activity = activity; // 初始化设置活动
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        Intent launchIntent = new Intent(StringDecoder.decode("",
                ""));

        String category = StringDecoder.decode("", "");
        launchIntent.addCategory(category); // 添加类别
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 设置标志
        activity.client.startActivity(launchIntent); // 启动活动
    }
}
