/*
 * Holds the key strings used for a video upload, along with helpers around it. The helpers grab a
 * thumbnail frame from a video, write that bitmap into the app's folder on external storage, empty
 * that folder and test a file's size. storeImage gets its target path from getOutputMediaFile, and
 * deleteFiles clears the same folder.
 */
package zalroria.com.utils.upload;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Constant {
    /**
     * Key strings naming the fields of an upload request.
     */
    public static String VIDEO_FILE ="v_file";
    public static String THUMBNAIL ="thumbnail";
    public static String GENER ="gener";
    public static String TITLE ="title";
    public static String D_TYPE ="dtype";
    public static String TAG ="tag";
    public static String DESCRIPTION ="description";
    public static String UID ="uid";
    public static String DURATION ="duration";
    public static String PRIVACY ="privacy";
    public static String D_ID ="did";


    /**
     * Returns the sync frame closest to duration milliseconds, or null if the source can't be read
     * or no frame is found. Errors are logged, not thrown.
     */
    public static Bitmap MakeThumbnail(String path, int duration) {
        Bitmap bitmap = null;
        MediaMetadataRetriever mMMR = new MediaMetadataRetriever();
        Log.d("Durationthumb", duration+"");

        try {
            mMMR.setDataSource(path);
            //api time unit is microseconds
            bitmap = mMMR.getFrameAtTime(duration * 1000L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        }catch (Exception e) {
            Log.i("MyDebugCode", "MediaMetadataRetriever got exception:"+e);
        }
        return bitmap;
    }
    /**
     * Returns the absolute path of the file, or the literal "Error" when the folder can't be
     * created. A failed write is only logged, so the path is still returned in that case.
     */
    public static String storeImage(Bitmap image, Context context, int videoCount) {
        File pictureFile = getOutputMediaFile(context, videoCount);

        if (pictureFile == null) {
            Log.d(TAG,
                    " creating media file, check storage permissions: ");
            return "Error";
        }
        Log.d("File___",pictureFile.getAbsolutePath());
        try {
            FileOutputStream fos = new FileOutputStream(pictureFile);
            image.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.close();
        } catch (FileNotFoundException e) {
            Log.d(TAG, "File not found: " + e.getMessage());
        } catch (IOException e) {
            Log.d(TAG, "Error accessing file: " + e.getMessage());
        }

        return pictureFile.getAbsolutePath();
    }
    /**
     * Builds <external storage>/Android/data/<package>/Files, creating it if needed, and returns
     * null only when mkdirs fails.
     */
    private static File getOutputMediaFile(Context context, int videoCount){

        // External sdcard location
        File mediaStorageDir = new File( Environment
                .getExternalStorageDirectory()
                + "/Android/data/"
                + context.getPackageName()
                + "/Files");


        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }

        // The timestamp only resolves to the minute. Two calls in the same minute with the same
        // videoCount therefore give the same name, and the later FileOutputStream overwrites the
        // earlier file.
        @SuppressLint("SimpleDateFormat") String timeStamp = new SimpleDateFormat("ddMMyyyy_HHmm").format(new Date());
        String imageName="MI_"+ timeStamp + "_" + videoCount + ".jpg";

        File mediaFile = new File(mediaStorageDir.getPath() + File.separator + imageName);

        return mediaFile;
    }
    public static void deleteFiles(Context context) {
        File dir = new File( Environment
                .getExternalStorageDirectory()
                + "/Android/data/"
                + context.getPackageName()
                + "/Files");

        // Only direct children are deleted. File.delete fails on a non-empty subfolder, so such
        // folders and their contents remain.
        if (dir.isDirectory())
        {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++)
            {
                new File(dir, children[i]).delete();
            }
        }

    }
    /**
     * Returns true when the file is at most 500000 KB. The division truncates, so 1023 bytes
     * counts as 0 KB, and a missing file has length 0 and also passes. For example, a 600 MB file
     * is 614400 KB and gives false.
     */
    public static boolean getFileSize(String filePath) {
        File file = new File(filePath);
        long length = file.length()/1024;
        String size=String.valueOf(length);
        int s=Integer.parseInt(size);

        if (s <= 500000) {
            return true;
        } else {
            return false;
        }
    }
}
