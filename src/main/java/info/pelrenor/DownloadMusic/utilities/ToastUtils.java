package info.pelrenor.DownloadMusic.utilities;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    /**
     * Shows a toast in place of the previous one, which is cancelled first.
     * @return the toast shown, to pass in as previous next time
     */
    public static Toast showToast(Toast previous, String text, Context context, int duration) {
        if (previous != null) {
            previous.cancel();
        }
        Toast toast = Toast.makeText(context, text, duration);
        toast.show();
        return toast;
    }
}
