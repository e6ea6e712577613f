/*
 * Immutable width and height pair compared by value, so equal sizes match as keys in hash-based
 * collections.
 */
package app.media;

public final class VideoResolution {

    public final int width;
    public final int height;

    public VideoResolution(
            int width,
            int height
    ) {
        super();
        this.width = width;
        this.height = height;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The instanceof test also rejects null, so equals(null) returns false.
        if (!(obj instanceof VideoResolution)) {
            return false;
        }
        VideoResolution other = (VideoResolution) obj;
        if (this.width != other.width) {
            return false;
        }
        return this.height == other.height;
    }

    @Override
    public final int hashCode() {
        // E.g. 1920x1080 hashes to 1920 * 31 + 1080 = 60600; equal pairs always hash alike.
        return width * 31 + height;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("DivVideoResolution(width=");
        sb.append(width);
        sb.append(", height=");
        sb.append(height);
        sb.append(')');
        return sb.toString();
    }
}
