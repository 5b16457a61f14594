package app.io;

import java.io.IOException;
import java.io.InputStream;

/**
 * A function that opens a new input stream.
 */
public interface StreamSource {

	/**
	 * Each call returns a new stream, which the caller must close.
	 */
	InputStream openStream() throws IOException;

}
