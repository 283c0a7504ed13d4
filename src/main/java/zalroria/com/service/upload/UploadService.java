/*
 * Uploads a video with its metadata and thumbnails as one multipart request, and reports progress
 * through a notification and broadcasts. onHandleIntent copies the intent extras into fields, then
 * starts a thread that runs MakeRequestCall. MakeRequestCall builds the text and file parts, posts
 * the notification and enqueues the call through RestApi. While the video body streams,
 * onProgressUpdate updates the notification and broadcasts the percentage; when the call ends, the
 * callback broadcasts -1 and then an UPLOAD status flag. The builder and manager fields are
 * created in MakeRequestCall, so the callbacks that update the notification rely on it having run
 * first.
 */
package zalroria.com.service.upload;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.talnera.fileuploadtest.data.UploadResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import zalroria.com.R;
import zalroria.com.repository.ApiClient;
import zalroria.com.repository.remote.RestApi;
import zalroria.com.utils.upload.Constant;
import zalroria.com.utils.upload.ProgressRequestBody;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own ProgressRequestBody listener, so the progress, error and finish callbacks for
 * the video body arrive at this instance.
 */
public class UploadService extends IntentService implements ProgressRequestBody.UploadCallbacks {
    String TAG = "SHITSERVICE";
    /**
     * Request values read from the start intent; each becomes a text/plain part, and DUR falls
     * back to empty when no duration extra is present.
     */
    String UID, TITLE, DESC, PRIVACY, GENER, DTYPE, DID, VFILE, DUR, VTAG;
    /**
     * Paths of thumbnail images; onHandleIntent replaces this with the intent's list.
     */
    ArrayList<String> thumbnail = new ArrayList<>();
    /**
     * Image parts sent alongside the video, filled in MakeRequestCall.
     */
    ArrayList<MultipartBody.Part> MultipartList = new ArrayList<MultipartBody.Part>();
    private NotificationCompat.Builder build;
    private NotificationManager mNotifyManager;
    /**
     * id is the notification id reused for every update, so each update replaces the same
     * notification; temp holds the last reported percentage so repeats can be dropped.
     */
    int id = 1;
    int temp = 0;

    public UploadService() {
        super("UploadService");
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            UID = intent.getStringExtra(Constant.UID);
            TITLE = intent.getStringExtra(Constant.TITLE);
            DESC = intent.getStringExtra(Constant.DESCRIPTION);
            PRIVACY = intent.getStringExtra(Constant.PRIVACY);
            // TAG starts out as the log tag, is overwritten here with the tag extra, and is later
            // sent as the tag part.
            TAG = intent.getStringExtra(Constant.TAG);
            GENER = intent.getStringExtra(Constant.GENER);
            DTYPE = intent.getStringExtra(Constant.D_TYPE);
            DID = intent.getStringExtra(Constant.D_ID);
            VFILE = intent.getStringExtra(Constant.VIDEO_FILE);
            // Only duration is guarded with hasExtra, so a missing duration extra yields an empty
            // string rather than null.
            DUR = intent.hasExtra(Constant.DURATION) ? intent.getStringExtra(Constant.DURATION) : "";
            thumbnail = intent.getStringArrayListExtra(Constant.THUMBNAIL);

            Log.e("MOCK67", "desc = " + DESC);
            Log.e("MOCK67", "data = " + PRIVACY + "  " + TAG + " " + GENER + " " + DID + "  " + DTYPE + "  " + DUR + "   " + UID);
            // The network work runs on a new thread, and onHandleIntent returns right after
            // starting it.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    MakeRequestCall();
                }
            }).start();


        }
    }

    private void MakeRequestCall() {

        // Counter for thumbnail file names: the first image part is named 1.jpg, the second 2.jpg,
        // and so on.
        int count = 1;
        List<File> files = new ArrayList<>();
        RequestBody uid = RequestBody.create(MediaType.parse("text/plain"), UID);
        RequestBody title = RequestBody.create(MediaType.parse("text/plain"), TITLE);
        RequestBody desc = RequestBody.create(MediaType.parse("text/plain"), DESC);
        RequestBody privacy = RequestBody.create(MediaType.parse("text/plain"), PRIVACY);
        RequestBody tag = RequestBody.create(MediaType.parse("text/plain"), TAG);
        RequestBody gener = RequestBody.create(MediaType.parse("text/plain"), GENER);
        RequestBody dtype = RequestBody.create(MediaType.parse("text/plain"), DTYPE);
        RequestBody did = RequestBody.create(MediaType.parse("text/plain"), DID);
        RequestBody duration = RequestBody.create(MediaType.parse("text/plain"), DUR);
        RequestBody fileBod = RequestBody.create(MediaType.parse("multipart/form-data*"), new File(VFILE));
        // Video body that reports upload progress back to this service
        ProgressRequestBody fileBody = new ProgressRequestBody(new File(VFILE), "multipart/form-data*", this);
        // Adds one image part per thumbnail path, all under the form field name image, in list
        // order.
        for (int i = 0; i < thumbnail.size(); i++) {
            Log.d("MOCK67","Thumbnail itemms"+thumbnail.get(i));
            files.add(new File(thumbnail.get(i)));
            RequestBody thum = RequestBody.create(MediaType.parse("multipart/form-data*"), new File(thumbnail.get(i)));

            MultipartBody.Part next = MultipartBody.Part.createFormData("image", count++ + ".jpg", thum);
            MultipartList.add(next);

        }

        // Only this progress-reporting part is passed to the API call as the video part, and it
        // uses the source file's name.
        MultipartBody.Part body = MultipartBody.Part.createFormData("video", new File(VFILE).getName(), fileBody);
        MultipartBody.Part body2 = MultipartBody.Part.createFormData("video", System.currentTimeMillis() + "", fileBod);
        mNotifyManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // The builder's channel id must match the channel created below for Android O and later,
        // where a notification needs a channel.
        build = new NotificationCompat.Builder(this, "OGELE_UPLOAD");
        build.setContentTitle("Upload").setContentText("Upload in progress").setSmallIcon(R.mipmap.ic_launcher).setOnlyAlertOnce(true).setAutoCancel(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String NOTIFICATION_CHANNEL_ID = "OGELE_UPLOAD";
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "CH", NotificationManager.IMPORTANCE_HIGH);
            mNotifyManager.createNotificationChannel(notificationChannel);
        }
        // Shows a determinate bar at 0 of 100 before the request is enqueued.
        build.setProgress(100, 0, false);
        mNotifyManager.notify(id, build.build());

        RestApi apiService = ApiClient.getClient().create(RestApi.class);
        Call<UploadResponse> call = apiService.Uplaod_video(uid, title, desc, privacy, tag, gener, dtype, did, duration, body, MultipartList);
        // enqueue runs asynchronously; the callbacks below finish the notification and send the
        // broadcasts.
        call.enqueue(new Callback<UploadResponse>() {
            @Override
            public void onResponse(Call<UploadResponse> call, Response<UploadResponse> response) {
                // On every response, the -1 level broadcast goes out first, before the status
                // broadcast.
                ServiceDone();
                if (response.body() != null && response.isSuccessful()) {
                    // A response code containing SC101 counts as success; any other code still
                    // shows the server's message but reports failure.
                    if (response.body().getResponseCode().contains("SC101")) {
                        build.setContentText(response.body().getResponseMessage());
                        // A max and progress of 0 remove the progress bar from the notification.
                        build.setProgress(0, 0, false);
                        mNotifyManager.notify(id, build.build());
                        Sendstatus(true);
                    } else {
                        build.setContentText(response.body().getResponseMessage());
                        build.setProgress(0, 0, false);
                        mNotifyManager.notify(id, build.build());
                        Sendstatus(false);
                    }

                } else {
                    // A null body or a non-2xx status gets a fixed error text instead of a server
                    // message.
                    build.setContentText("SE500 : Internal Server Error : Upload incomplete");
                    build.setProgress(0, 0, false);
                    mNotifyManager.notify(id, build.build());
                    Sendstatus(false);
                }
            }

            @Override
            public void onFailure(Call<UploadResponse> call, Throwable t) {
                Log.d("MOCK67", "response error = " + t.getLocalizedMessage());
                Log.d("MOCK67", "response error = " + t.getMessage() + "----" + t.toString());
                // Network or conversion failures show a generic error, then send the same -1 and
                // false broadcasts as a failed response.
                build.setContentText("Upload Error");
                build.setProgress(0, 0, false);
                mNotifyManager.notify(id, build.build());
                ServiceDone();
                Sendstatus(false);
            }
        });
    }

    /**
     * Broadcasts the GET_SIGNAL_STRENGTH action with level -1, which marks the end of the upload
     * for listeners that otherwise receive percentages on this action.
     */
    private void ServiceDone() {
        Intent intent = new Intent();
        intent.setAction("GET_SIGNAL_STRENGTH");
        intent.putExtra("LEVEL_DATA", -1);
        sendBroadcast(intent);
    }

    /**
     * Broadcasts the UPLOAD action with DONE true only when the server returned SC101.
     */
    private void Sendstatus(boolean done) {
        Log.d("MOCK67", "rock");
        Intent intent = new Intent();
        intent.setAction("UPLOAD");
        intent.putExtra("DONE", done);
        sendBroadcast(intent);

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        return super.onStartCommand(intent, flags, startId);


    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.d("MOCK67", "onbaind Error");
        return super.onUnbind(intent);
    }

    @Override
    public void unbindService(ServiceConnection conn) {
        Log.d("MOCK67", "unbaind Error");
        // Clears the progress bar before unbinding; build and mNotifyManager must already have
        // been set by MakeRequestCall.
        build.setProgress(0, 0, false);
        mNotifyManager.notify(id, build.build());
        super.unbindService(conn);

    }

    @Override
    public void onProgressUpdate(int percentage) {
            // Repeated values are skipped: callbacks of 42, 42, 43 update the notification and
            // broadcast for 42 and 43 only.
            if (percentage != temp) {
                if (percentage != 100) {

                    build.setProgress(100, percentage, false);
                    build.setContentText(percentage + "%");
                    mNotifyManager.notify(id, build.build());
                } else {
                    // At 100 the bar and text stay at 99%, so the notification shows completion
                    // only once onResponse replaces the text.
                    build.setProgress(100, 99, false);
                    build.setContentText(percentage - 1 + "%");
                    mNotifyManager.notify(id, build.build());
                }
                // Listeners receive the raw percentage, including 100, on the same action that
                // ServiceDone uses for -1.
                Intent intent = new Intent();
                intent.setAction("GET_SIGNAL_STRENGTH");
                intent.putExtra("LEVEL_DATA", percentage);
                sendBroadcast(intent);

            }
            temp = percentage;


    }

    @Override
    public void onError() {
        // Only logs; the failure notification comes from the Retrofit callbacks.
        Log.d("MOCK67", "Upload Error");
    }

    @Override
    public void onFinish() {
        Log.d("MOCK67", "Upload Done");
    }

}
