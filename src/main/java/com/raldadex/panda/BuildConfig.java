package com.raldadex.panda;

public final class BuildConfig {
	public static final boolean DEBUG = false;
}
