package com.torvifen.mosgortrans.util.urlscheme;

import android.content.Context;

import java.net.URL;
import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;

/**
 * Opens the app's own URL schemes: base64://fake/<data> (KML icons stored inline) and
 * drawable://<name> (icons of the bundled KML files).
 */
public class CustomURLStreamHandlerFactory implements URLStreamHandlerFactory {
	private static CustomURLStreamHandlerFactory instance;

	private Context ctx;

	private CustomURLStreamHandlerFactory(Context ctx) {
		this.ctx = ctx;
	}

	/**
	 * The JVM takes one factory for its lifetime, so a later call only hands the factory the new
	 * context.
	 */
	public static synchronized void registerHandlers(Context ctx) {
		if (instance == null) {
			instance = new CustomURLStreamHandlerFactory(ctx.getApplicationContext());
			URL.setURLStreamHandlerFactory(instance);
		} else {
			instance.ctx = ctx.getApplicationContext();
		}
	}

	@Override
	public URLStreamHandler createURLStreamHandler(String protocol) {
		if ("base64".equals(protocol)) {
			return new Base64Handler();
		}
		if ("drawable".equals(protocol)) {
			return new DrawableHandler(ctx);
		}
		return null;
	}
}
