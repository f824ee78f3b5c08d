package com.zensaria.medlife.robo;

import javax.inject.Inject;

import org.robolectric.config.AndroidConfigurer;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Interceptors;
import org.robolectric.internal.bytecode.ShadowProviders;

/**
 * android-all holds old org.apache.http classes that break httpclient 4.5 inside the sandbox:
 * the sandbox leaves that package to the normal class path.
 */
public class ApacheHttpConfigurer extends AndroidConfigurer {
	/**
	 * Robolectric creates this configurer itself and supplies the ShadowProviders through this
	 * constructor.
	 */
	@Inject
	public ApacheHttpConfigurer(ShadowProviders shadowProviders) {
		super(shadowProviders);
	}

	@Override
	public void configure(InstrumentationConfiguration.Builder builder, Interceptors interceptors) {
		super.configure(builder, interceptors);
		// The default Android setup runs first and this exclusion goes on top of it. The trailing
		// dot matches only org.apache.http and its subpackages.
		builder.doNotAcquirePackage("org.apache.http.");
	}
}
