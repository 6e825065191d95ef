package androidx.exifinterface.media;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for AndroidX ExifInterface (Glide's dependency, not served by the registries reached
 * here), with which Glide reads a JPEG's orientation: the platform's own ExifInterface.
 */
public class ExifInterface extends android.media.ExifInterface {
    public ExifInterface(InputStream in) throws IOException {
        super(in);
    }
}
