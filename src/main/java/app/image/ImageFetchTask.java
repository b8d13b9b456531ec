package app.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.ImageView;

import app.ui.list.ItemAdapter;

/**
 * Decodes a wish item's photo (base64 JPEG text, as CustomAttachmentItem stores it) off the main
 * thread and shows it in the row's ImageView; a row without a photo shows none.
 */
public final class ImageFetchTask implements Runnable {
    public final ItemAdapter adapter;
    public final String data;
    public final ImageView imageView;
    public final int kind;

    public ImageFetchTask(ItemAdapter adapter, String data, ImageView imageView, int kind) {
        this.adapter = adapter;
        this.data = data;
        this.imageView = imageView;
        this.kind = kind;
    }

    @Override
    public final void run() {
        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(data)) {
            try {
                byte[] bytes = Base64.decode(data, Base64.DEFAULT);
                bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        final Bitmap image = bitmap;
        imageView.post(() -> imageView.setImageBitmap(image));
    }
}
