/*
 * Lets a URL carry its content inline: opening the connection decodes the Base64 text in the URL
 * path and serves those bytes as a stream, with no network access.
 */
package com.torvifen.mosgortrans.util.urlscheme;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

public class Base64Handler extends URLStreamHandler {
	@Override
	protected URLConnection openConnection(URL u) throws IOException {
		return new Base64URLConnection(u);
	}

	private static class Base64URLConnection extends URLConnection {


		public Base64URLConnection(URL url) throws MalformedURLException {
			// The connection reports a rewritten URL ending in .png, while the payload is the path
			// without its leading slash; for example, path "/abc" gives "abc".
			super(new URL("base64://fake/" + url.getPath() + ".png"));
			encoded = url.getPath().substring(1);
		}

		private String encoded;

		@Override
		public void connect() throws IOException {
		}


		@Override
		public InputStream getInputStream() throws IOException {
			// Flag 0 is Base64.DEFAULT, and decoding runs again on every getInputStream call.
			byte[] bytes = Base64.decode(encoded, 0);
			return new ByteArrayInputStream(bytes);
		}
	}
}
