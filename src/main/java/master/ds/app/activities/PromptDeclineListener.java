package master.ds.app.activities;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

import u.StringDecoder;

public class PromptDeclineListener implements View.OnClickListener {

    public final Dialog dialog;
    public final OpenVPNClientSettings activity;

    public PromptDeclineListener(OpenVPNClientSettings openVPNClientSettings, Dialog dialog) {
        this.activity = openVPNClientSettings; // 设置活动
        this.dialog = dialog; // 初始化对话框
    }


    @Override
    public void onClick(View view) {
        SharedPreferences.Editor editor = activity.client.prefs.edit(); // 获取编辑器
        String key = StringDecoder.decode("",
                "");
        editor.putBoolean(key, false);
        editor.commit(); // 提交修改
        activity.client.notice.setVisibility(View.GONE); // 隐藏通知
        dialog.dismiss(); // 关闭对话框
    }
}
