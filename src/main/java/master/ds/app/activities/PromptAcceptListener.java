package master.ds.app.activities;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

import u.StringDecoder;

public class PromptAcceptListener implements View.OnClickListener {

    public final Dialog dialog; // 对话框
    public final OpenVPNClientSettings activity; // 设置活动

    public PromptAcceptListener(OpenVPNClientSettings openVPNClientSettings, Dialog dialog) {
        this.activity = openVPNClientSettings; // 初始化设置活动
        this.dialog = dialog; // 初始化对话框
    }

    @Override
    public void onClick(View view) {
        SharedPreferences.Editor editor = activity.client.prefs.edit(); // 获取编辑器
        String key = StringDecoder.decode("",
                "");
        editor.putBoolean(key, true);
        editor.commit(); // 提交修改
        activity.client.notice.setVisibility(View.VISIBLE); // 显示通知
        dialog.dismiss(); // 关闭对话框
    }
}
