/*
 * Stand-in for the 360 game center SDK's panel activity. function_code 257 is the login panel ("登录" answers a new
 * access token, "关闭" cancels with errno -1); 2050 is the quit panel ("继续游戏" answers which 0, "退出游戏" which 2).
 */
package com.qihoo.gamecenter.sdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.gamecenter.sdk.matrix.Matrix;

import java.util.UUID;

public class ContainerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout panel = new LinearLayout(this);
        panel.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        panel.addView(title);
        if (getIntent().getIntExtra("function_code", 0) == 257) {
            title.setText("360账号登录");
            String token = UUID.randomUUID().toString().replace("-", "");
            addButton(panel, "登录", "{\"errno\":0,\"data\":{\"access_token\":\"" + token + "\"}}");
            addButton(panel, "关闭", "{\"errno\":-1}");
        } else {
            title.setText("退出游戏？");
            addButton(panel, "继续游戏", "{\"which\":0}");
            addButton(panel, "退出游戏", "{\"which\":2}");
        }
        setContentView(panel);
    }

    private void addButton(LinearLayout panel, String text, final String answer) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
                Matrix.dispatch(answer);
            }
        });
        panel.addView(button);
    }
}
