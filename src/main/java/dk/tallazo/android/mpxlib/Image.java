/*
 * Wraps a Retrofit TypedInput and exposes its stream, MIME type and length. Equality and hash code
 * delegate to the wrapped input, so two Images are equal exactly when their inputs are.
 */
package dk.tallazo.android.mpxlib;

import java.io.IOException;
import java.io.InputStream;

import retrofit.mime.TypedInput;

public class Image {

    private TypedInput typedInput;

    /**
     * Package-private constructor, so Images are created only inside this package.
     */
    Image(TypedInput typedInput) {
        this.typedInput = typedInput;
    }

    public InputStream inputStream() throws IOException {
        return typedInput.in();
    }

    public String mimeType() {
        return typedInput.mimeType();
    }

    public long imageInputlength() {
        return typedInput.length();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Image image = (Image) o;

        if (typedInput != null ? !typedInput.equals(image.typedInput) : image.typedInput != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        return typedInput != null ? typedInput.hashCode() : 0;
    }
}
