/*
 * Exit confirmation dialog shown over an activity that closes only through its two buttons. One
 * button dismisses it and asks the Sdk singleton to exit with that activity; the other reports a
 * cancel to the YxSdk event listener and dismisses. Style, layout and button ids are resolved by
 * name through ResourceUtils.
 */
package im.yixin.sdk.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.icefoxuc.Sdk;

import im.yixin.sdk.YxSdk;
import im.yixin.sdk.base.utils.ResourceUtils;

public class ExitLoginDialog extends Dialog {

    private static final String TAG = "ExitLoginDialog";

    /**
     * Kept as an Activity rather than a plain Context so the exit path can check isFinishing
     * before calling exit.
     */
    private Activity context;
    private TextView sdk_tvbutton_exit_game, sdk_tvbutton_play_sometime;

    public ExitLoginDialog(Activity context) {
        super(context, ResourceUtils.getStyleId(context, "YxDialog.Common"));
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature must run before setContentView, otherwise the window throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);//隐藏标题
        setContentView(ResourceUtils.getLayoutId(context, "yixin_sdk_dialog_exit_game"));

        // Both off, so neither Back nor an outside tap closes it; only the two buttons do.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        initView();
        initListener();

        // Clears the window's default background so only what the layout draws is visible.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    private void initListener() {
        sdk_tvbutton_exit_game.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed first, so the dialog closes even when the activity is gone or exit
                // throws.
                dismiss();

                if (context == null || context.isFinishing()) {
                    return;
                }

                try {
                    Sdk.getInstance().exit(context);
                } catch (Exception e) {
                    // Exceptions from exit are logged and swallowed so the click cannot crash the
                    // app.
                    Log.e(TAG, "Sdk.exit failed", e);
                }
            }
        });
        sdk_tvbutton_play_sometime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YxSdk.getInstance().getSdkEventListener().onCancleExit("取消退出");
                dismiss();
            }
        });
    }

    private void initView() {
        sdk_tvbutton_exit_game = findViewById(ResourceUtils.getId(context, "yixin_sdk_tvbutton_exit_game"));
        sdk_tvbutton_play_sometime = findViewById(ResourceUtils.getId(context, "yixin_sdk_tvbutton_play_sometime"));
    }
}
