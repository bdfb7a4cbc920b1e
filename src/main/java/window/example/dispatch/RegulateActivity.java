/*
 * Shows a prompt whose title comes from the launching Intent and offers a confirm and a cancel
 * button. Confirm opens the app-market details page for the passed package; cancel shows a short
 * toast. Both buttons set CountSet to 1 and store the title and time in their own preference
 * files, which WidgeActivity reads later to decide whether to prompt again. The static UmUtils
 * listener must be set through setListener before the activity is created, because the click
 * handlers and lifecycle callbacks call it directly.
 */
package window.example.dispatch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import window.example.dispatch.util.SharedPrefUtils;
import window.example.dispatch.util.UmUtils;
import window.example.mylibrary.R;

public class RegulateActivity extends Activity {
    private LinearLayout confirmLayout;
    private LinearLayout cancelLayout;
    private TextView titleView;
    private String titleText;
    private String packageName;
    private String time;
    /**
     * Assigned in onCreate, so getInstance returns the most recently created instance.
     */
    public static RegulateActivity regulateActivity;


    public static RegulateActivity getInstance() {
        return regulateActivity;
    }

    /**
     * Shared by every instance; one setListener call serves all later prompts.
     */
    public static UmUtils umUtil;

    public static void setListener(UmUtils umUtils) {
        umUtil = umUtils;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_regulate);
        regulateActivity = this;

        // Extras are expected to carry TitleText, package and time, the keys WidgeActivity puts in
        // its Bundle.
        Bundle bundle = getIntent().getExtras();
        titleText = bundle.getString("TitleText");
        packageName = bundle.getString("package");
        time = bundle.getString("time");
        initViews();
    }

    private void initViews() {
        titleView = findViewById(R.id.title_text);
        titleView.setText(titleText);

        confirmLayout = findViewById(R.id.confirm_layout);
        cancelLayout = findViewById(R.id.cancel_layout);

        confirmLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                umUtil.sureGoToMarket();
                // CountSet goes to the default preferences file through the three-argument
                // overload, while title and time go to the TitleSet and TimeSet files;
                // WidgeActivity reads CountSet and CurrentTime from those same places, so keep
                // them in step.
                SharedPrefUtils.writeIntToSP(getApplication(), "CountSet",  1);
                SharedPrefUtils.writeStringToSP(RegulateActivity.this.getApplication(), "TitleSet", "TitleText", titleText);
                SharedPrefUtils.writeStringToSP(RegulateActivity.this.getApplication(), "TimeSet", "CurrentTime", time);
                goToMarket(RegulateActivity.this, packageName);

                finish();
            }
        });

        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                umUtil.unGoToMarket();
                Toast.makeText(RegulateActivity.this, "取消", Toast.LENGTH_SHORT).show();
                // Cancel records the same state as confirm, so dismissing the prompt also counts
                // as having seen it for this create time.
                SharedPrefUtils.writeStringToSP(RegulateActivity.this.getApplication(), "TitleSet", "TitleText", titleText);
                SharedPrefUtils.writeStringToSP(RegulateActivity.this.getApplication(), "TimeSet", "CurrentTime", time);
                SharedPrefUtils.writeIntToSP(getApplication(), "CountSet",  1);

                finish();
            }
        });
    }


    /**
     * Builds a market details URI from the package name and starts it in a new task; if no
     * activity can handle it, the exception is caught and a toast says no app market is installed.
     */
    public void goToMarket(Context context, String packageName) {
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(this, "您的手机没有安装应用市场", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume are forwarded to the listener set through setListener.
        umUtil.umPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        umUtil.umResume();
    }

}
