package com.talrivel.core;

/**
 * What goes in front of a server's host in every URL the SDK builds: the system property
 * talrivel.url.prefix, "http://" unless set. A run points it at this machine, for example
 * "http://127.0.0.1:8080/", so that the host becomes the first part of the path.
 */
public final class UrlPrefix {
	public static String get() {
		return System.getProperty("talrivel.url.prefix", "http://");
	}
}
