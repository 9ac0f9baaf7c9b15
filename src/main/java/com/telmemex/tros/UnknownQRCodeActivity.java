/*
 * Shows the screen for a scanned code the app cannot handle; its one control is a back button that
 * finishes this activity.
 */
package com.telmemex.tros;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

public class UnknownQRCodeActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set first, or the button lookup below finds nothing.
        setContentView(R.layout.unknown_qr_code);
        // 获取返回按钮
        ImageButton backButton = findViewById(R.id.unknown_qr_back_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击返回按钮关闭当前页面
                UnknownQRCodeActivity.this.finish();
            }
        });
    }
}
