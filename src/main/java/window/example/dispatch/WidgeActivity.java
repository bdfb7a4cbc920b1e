/*
 * Runs a one-off background check that fetches remote prompt settings and, when they allow it,
 * launches RegulateActivity. setDialog stores the Context and channel in static fields and starts
 * a thread that performs the request, waits 12 seconds, then compares local state with the fetched
 * create time. On the first pass, when CountSet is still 0, it records CountSet and the create
 * time before deciding to show the prompt. Later passes prompt only when the fetched time is
 * strictly later than the saved one; changeToDate turns both strings into Dates.
 */
package window.example.dispatch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import window.example.dispatch.util.OnlineParameterRequest;
import window.example.dispatch.util.SharedPrefUtils;

public class WidgeActivity {
    private static WidgeActivity instance;
    private static String lastTime;
    private static String createTime;
    /**
     * Static so the worker thread can reach it; each setDialog call replaces it.
     */
    private static Context context;
    private static OnlineParameterRequest request;
    private static String channel;

    /**
     * The single request object made here is reused by every setDialog call.
     */
    private WidgeActivity() {
        request = new OnlineParameterRequest();
    }

    public static WidgeActivity getInstance() {
        if (instance == null) {
            synchronized (WidgeActivity.class) {
                if (instance == null)
                    instance = new WidgeActivity();
            }
        }
        return instance;
    }

    public WidgeActivity setDialog(Context mContext, String umChannel) {
        context = mContext;
        channel = umChannel;
        Thread myThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The network call blocks this worker thread; the channel is set after it, but
                // isOpenDialog reads it only after the sleep, so it still takes effect.
                request.initRequest();
                OnlineParameterRequest.setUmChannel(channel);
                try {
                    // Waits 12000 ms (12 seconds) before evaluating the fetched settings.
                    Thread.sleep(12000);
                    createTime = request.getCreateTime();
                    // Three arguments with an int default pick the default-file overload, matching
                    // where RegulateActivity writes CountSet.
                    int countSet = SharedPrefUtils.readIntFromSP(context, "CountSet", 0);
                    lastTime = SharedPrefUtils.readStringFromSP(context, "TimeSet", "CurrentTime");
                    // isDialog is true only when decryption produced non-empty JSON and the detail
                    // text is non-empty.
                    if (request.isDialog() == true) {
                        if ((request.isDialog() == true && countSet == 0) || lastTime == null) {
                            Intent intent = new Intent(context, RegulateActivity.class);
                            Bundle bundle = new Bundle();
                            // Recorded before checking isOpenDialog, so even when this channel is
                            // not listed the first pass is marked and later passes go to the
                            // time-comparison branch.
                            SharedPrefUtils.writeIntToSP(context, "CountSet", 1);
                            SharedPrefUtils.writeStringToSP(context, "TimeSet", "CurrentTime", createTime);
                            if (request.isOpenDialog() == true && !request.getDetial().equals("")) {
                                bundle.putString("TitleText", request.getDetial());
                                bundle.putString("package", request.getAppPackage());
                                bundle.putString("time", request.getCreateTime());
                                intent.putExtras(bundle);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                                context.startActivity(intent);
                            }
                        } else {
                            // This branch never writes the saved time; only RegulateActivity's
                            // buttons update it, so the same create time keeps prompting until the
                            // user answers.
                            String savedTime = SharedPrefUtils.readStringFromSP(context, "TimeSet", "CurrentTime");
                            if (savedTime != null && !savedTime.equals("")) {
                                Date dataTime = changeToDate(request.getCreateTime());
                                Date lastTime = changeToDate(SharedPrefUtils.readStringFromSP(context, "TimeSet", "CurrentTime"));
                                // Strictly later only: an equal time does not prompt, and if
                                // either string fails to parse, changeToDate returns null and
                                // nothing is shown.
                                if (dataTime != null && lastTime != null && dataTime.getTime() > lastTime.getTime()) {
                                    if (!request.getDetial().equals("")) {
                                        if (request.isOpenDialog() == true) {
                                            Intent intent = new Intent(context, RegulateActivity.class);
                                            Bundle bundle = new Bundle();
                                            bundle.putString("TitleText", request.getDetial());
                                            bundle.putString("package", request.getAppPackage());
                                            bundle.putString("time", request.getCreateTime());
                                            intent.putExtras(bundle);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                                            context.startActivity(intent);
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        myThread.start();
        return this;
    }

    /**
     * Parses the pattern year-month-day hour:minute:second in the default time zone; on a
     * ParseException it logs and returns null.
     */
    public Date changeToDate(String time) {
        Date date = null;
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            date = sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }
}
