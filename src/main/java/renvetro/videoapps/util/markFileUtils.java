/*
 * Builds unique output paths of the form slow-NNN-<name> inside a folder under external storage,
 * and also holds shared static fields and helpers for screen size and dp-to-pixel conversion.
 * getTargetFileName reads the folder listing once, then tries counters upward until it finds a
 * name not in that listing.
 */
package renvetro.videoapps.util;

import android.content.Context;
import android.content.res.Resources;
import android.os.Environment;
import android.util.TypedValue;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.List;

public class markFileUtils {

    public static int SpeedPosition, Title_index;
    public static boolean is_trimming = false;
    public static Context c;
    public static String appFontTitle = "AVENIRLTSTD-MEDIUM.OTF";


    /**
     * Converts a dp value to pixels for c's display, truncating toward zero.
     */
    public static int DpToPx(Context c, int dp) {

        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, c.getResources().getDisplayMetrics());
    }

    public static int getScreenWidth() {
        // Resources.getSystem() gives display metrics without needing a Context.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }


    public static int dpToPx(int dp) {
        // Multiplies by the system density and truncates; for example, 10 dp at density 2.625
        // gives 26 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }


    public static String getTargetFileName(final String path, String destination_folder) {

        File f = new File(path);
        // Only the bare name of the source file is used, so its directory has no effect on the
        // result.
        f = f.getAbsoluteFile();
        final String file_name = f.getName();
        File folder = new File(Environment.getExternalStorageDirectory() + "/" + destination_folder );
        folder = folder.getAbsoluteFile();

        String[] file_names = folder.list(new FilenameFilter() {
            @Override
            public boolean accept(File file, String s) {
                // For clip.mp4, slow-000-clip.mp4 matches, while clip.mp4 itself does not.
                return s != null && s.startsWith("slow-") && s.endsWith(file_name);
            }
        });
        // list() returns null when the folder does not exist yet
        if (file_names == null) {
            file_names = new String[0];
        }

        List<String> fileNames = Arrays.asList(file_names);
        int num = 0;
        String targetName;
        // first free name of the form slow-NNN-<name>, counting from 000
        do {
            targetName = "slow-" + String.format("%03d", num) + "-" + file_name;
            // If slow-000 and slow-001 are already taken, the loop returns slow-002; past 999,
            // %03d simply gives four digits.
            num++;
        } while (fileNames.contains(targetName));
        File target = new File(Environment.getExternalStorageDirectory() + "/" + destination_folder, targetName);
        // Only the path is returned; no file is created here.
        return target.getPath();
    }


}
