/*
 * Consent screen shown before the game. If the stored flag says the user already agreed, it
 * forwards straight to the game activity; otherwise it shows a layout whose agreement text has two
 * tappable terms that open web pages, plus agree and disagree buttons. Agreeing stores true in the
 * app's private preferences and launches the game; disagreeing stores false and closes the screen,
 * so the check fails again on the next visit. Layout, view, style and raw ids are resolved by name
 * through ResourceUtils at run time.
 */
package im.yixin.sdk.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import im.yixin.sdk.base.utils.ResourceUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class PrivacyAgreementActivity extends Activity {

    /**
     * Filled by loadAgreementContent with the raw resource text, or with a fallback message if
     * reading fails.
     */
    private String userAgreementContent;
    private String privacyPolicyContent;

    /**
     * Reads each raw resource line by line as UTF-8 and re-adds a newline after every line, so
     * non-empty text always ends with a newline. The two reads are independent: any exception in
     * one only swaps that field for its fallback message.
     */
    private void loadAgreementContent() {
        try {
            InputStream inputStream = getResources().openRawResource(ResourceUtils.getRawId(this, "user_agreement"));
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            StringBuilder stringBuilder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line).append("\n");
            }
            reader.close();
            userAgreementContent = stringBuilder.toString();
        } catch (Exception e) {
            e.printStackTrace();
            userAgreementContent = "用户协议加载失败，请稍后重试";
        }

        try {
            InputStream inputStream = getResources().openRawResource(ResourceUtils.getRawId(this, "privacy_policy"));
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            StringBuilder stringBuilder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line).append("\n");
            }
            reader.close();
            privacyPolicyContent = stringBuilder.toString();
        } catch (Exception e) {
            e.printStackTrace();
            privacyPolicyContent = "隐私政策加载失败，请稍后重试";
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked before setContentView so a returning user never sees the layout; the early
        // return also skips the view lookups below, which need that layout.
        if (isUserAlreadyConfirm()) {
            startGameAndFinish();
            return;
        }
        
        // The layout must contain tv_agreement_text, btn_disagree and btn_agree, since the found
        // views are used without null checks.
        setContentView(ResourceUtils.getLayoutId(this, "activity_privacy_agreement"));
        setupClickableAgreementText();

        Button btnDisagree = findViewById(ResourceUtils.getId(this, "btn_disagree"));
        btnDisagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Handle disagree button click
                savePrivacyAgreed(false);
                // Only this activity closes; the stored false keeps isUserAlreadyConfirm returning
                // false, so this screen shows again next time.
                finish();
            }
        });

        Button btnAgree = findViewById(ResourceUtils.getId(this, "btn_agree"));
        btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saved before navigating so a later onCreate takes the early-return path.
                savePrivacyAgreed(true);
                startGameAndFinish();
            }
        });
    }
    private boolean isUserAlreadyConfirm(){
        // Same file and key that savePrivacyAgreed writes; a missing key reads as false, so a
        // first launch always shows the prompt.
        SharedPreferences preferences = getSharedPreferences("yx_sdk_prefs", Context.MODE_PRIVATE);
        return preferences.getBoolean("privacy_agreed", false);
    }

    private void savePrivacyAgreed(boolean agreed) {
        SharedPreferences preferences = getSharedPreferences("yx_sdk_prefs", Context.MODE_PRIVATE);
        // apply writes asynchronously, so this returns before the value reaches disk.
        preferences.edit().putBoolean("privacy_agreed", agreed).apply();
    }

    /**
     * Takes the text the layout already holds and turns the first occurrence of each bracketed
     * term into a link; a term absent from the text stays plain.
     */
    private void setupClickableAgreementText() {
        TextView textView = findViewById(ResourceUtils.getId(this, "tv_agreement_text"));
        String fullText = textView.getText().toString();
        SpannableString spannableString = new SpannableString(fullText);

        // Define the terms to be made clickable
        String userAgreementTerm = "《用户协议》";
        String privacyPolicyTerm = "《隐私政策》";

        // Find the indices of the terms
        int userAgreementStart = fullText.indexOf(userAgreementTerm);
        // indexOf finds only the first match, so later repeats of a term stay plain text.
        int privacyPolicyStart = fullText.indexOf(privacyPolicyTerm);

        // Set ClickableSpan for the user agreement term
        if (userAgreementStart != -1) {
            // The end index is exclusive: with the six-character term starting at index 5, it
            // covers indices 5 to 10 and the end is 11.
            int userAgreementEnd = userAgreementStart + userAgreementTerm.length();
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // Hands the page address to whichever app handles ACTION_VIEW for it.
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                    browserIntent.setData(Uri.parse("https://www.publisher.example/doc/users?_refluxos=a10"));
                    startActivity(browserIntent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // Orange underlined text, set after super so it overrides the default link
                    // colour.
                    ds.setColor(Color.parseColor("#FFA500"));
                    ds.setUnderlineText(true);
                }
            }, userAgreementStart, userAgreementEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // Set ClickableSpan for the privacy policy term
        if (privacyPolicyStart != -1) {
            int privacyPolicyEnd = privacyPolicyStart + privacyPolicyTerm.length();
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                    browserIntent.setData(Uri.parse("https://www.publisher.example/doc/policy?_refluxos=a10"));
                    startActivity(browserIntent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#FFA500"));
                    ds.setUnderlineText(true);
                }
            }, privacyPolicyStart, privacyPolicyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        textView.setText(spannableString);
        // LinkMovementMethod routes taps to the ClickableSpans; without it the spans draw but
        // never receive clicks.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(Color.TRANSPARENT); // 移除文字点击时高亮颜色边框
    }

    /**
     * Builds a title-less dialog sized to 85% by 75% of the screen, showing the given title and
     * content with a confirm button that only dismisses it. On a 1080 by 2400 display the casts
     * give 918 by 1800 pixels.
     */
    private void showAgreementDialog(String title, String content) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(ResourceUtils.getLayoutId(this, "dialog_agreement_content"));

        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.85); // 设置Dialog宽度为屏幕的85%
            layoutParams.height = (int) (getResources().getDisplayMetrics().heightPixels * 0.75); // 设置Dialog高度为屏幕的75%
            window.setAttributes(layoutParams);
        }

        TextView tvTitle = dialog.findViewById(ResourceUtils.getId(this, "tv_dialog_title"));
        TextView tvContent = dialog.findViewById(ResourceUtils.getId(this, "tv_dialog_content"));
        Button btnConfirm = dialog.findViewById(ResourceUtils.getId(this, "btn_dialog_confirm"));

        tvTitle.setText(title);
        tvContent.setText(content);

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

     /**
      * Uses an explicit component in this app's package, so the game activity must be declared
      * there; finish removes the consent screen from the back stack.
      */
     private void startGameAndFinish(){
         Intent intent = new Intent();
         intent.setClassName(getApplicationContext().getPackageName(),"org.cocos2dx.javascript.AppActivity");
         startActivity(intent);
         finish();
     }
}
