/*
 * Downloads an app package through the system DownloadManager and opens the installer when that
 * download finishes. startDownLoad enqueues the request, keeps its id and target file in fields,
 * and registers the receiver; the receiver matches the completion broadcast against that id,
 * unregisters itself and starts the install screen for the file. Each call overwrites the id and
 * file, so the receiver acts on the latest download only.
 */
package zsjh.advertising.system.utils;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import java.io.File;

//[*] 应用下载安装工具类
public class DownloadUtils {
    private Context context;
    private String packageName;
    private long downloadId;
    private File file;

    /**
     * The receiver field is initialised before this body runs, so startDownLoad can always
     * register it.
     */
    public DownloadUtils(Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;
    }

    public void startDownLoad(String title, String url) {
        file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), title + ".apk");
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(title);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationUri(Uri.fromFile(file));
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        downloadId = downloadManager.enqueue(request);
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // The flag-taking overload exists only from API 33, so older releases use the two-argument
        // call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    // 下载完成后安装
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            // Completions of other downloads return here and leave the receiver registered for
            // this one.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            context.unregisterReceiver(this);
            // The authority, package name plus .fileprovider, must match a FileProvider declared
            // in the manifest, or getUriForFile throws.
            Uri uri = FileProvider.getUriForFile(context, packageName + ".fileprovider", file);
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.setDataAndType(uri, "application/vnd.android.package-archive");
            // NEW_TASK is needed because the context need not be an activity; the read grant lets
            // the installer open the content URI.
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(install);
        }
    };
}
