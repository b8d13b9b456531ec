package task;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.midero.tkec.ui.common.CustomAttachmentItem;

/**
 * Decodes a base64 JPEG/PNG off the UI thread and shows it in its CustomAttachmentItem (kind 13).
 */
public final class Base64DecodeTask implements Runnable {
    public final Object target;
    public final int kind;
    public final String base64;

    public Base64DecodeTask(Object target, int kind, String base64) {
        this.target = target;
        this.kind = kind;
        this.base64 = base64;
    }

    @Override
    public void run() {
        final CustomAttachmentItem item = (CustomAttachmentItem) target;
        Bitmap decoded = null;
        try {
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            decoded = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        final Bitmap bitmap = decoded;
        item.post(new Runnable() {
            @Override
            public void run() {
                item.showImage(bitmap);
            }
        });
    }
}
