package android.media;

/**
 * Compile-time view of the platform type for javac only (never compiled into the app: see pom.xml's
 * -sourcepath / -implicit:none). The given synthetic helper in com/google/common/base was made from
 * bytecode, where checked exceptions don't exist, so javac is shown InputReader.read without them.
 */
public final class MediaParser {
    public interface InputReader {
        /**
         * Callers see this signature only at compile time; the platform's own method is what runs.
         */
        int read(byte[] buffer, int offset, int readLength);

        long getLength();
    }
}
