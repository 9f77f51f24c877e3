/*
 * Resolves URLs whose host names a drawable resource in the app's own package and serves that
 * resource's raw bytes as the connection's stream.
 */
package com.torvifen.mosgortrans.util.urlscheme;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

public class DrawableHandler extends URLStreamHandler {
	/**
	 * Handed to each connection so it can look up resources in the app package.
	 */
	Context ctx;

	@Override
	protected URLConnection openConnection(URL u) throws IOException {
		return new DrawableURLConnection(ctx, u);
	}

	public DrawableHandler(Context ctx) {
		this.ctx = ctx;
	}

	private static class DrawableURLConnection extends URLConnection {
		Context ctx;

		public DrawableURLConnection(Context ctx, URL url) throws MalformedURLException {
			super(new URL("drawable://fake/" + url.getHost() + ".png"));
			this.ctx = ctx;
			// Looked up once per connection. getIdentifier returns 0 for an unknown name, and
			// openRawResource then throws Resources.NotFoundException.
			drawableResourceId = ctx.getResources().getIdentifier(url.getHost(), "drawable", ctx.getPackageName());
		}

		private int drawableResourceId;

		@Override
		public void connect() throws IOException {
		}


		@Override
		public InputStream getInputStream() throws IOException {
			return ctx.getResources().openRawResource(drawableResourceId);
		}
	}
}
