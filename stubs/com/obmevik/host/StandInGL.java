package com.obmevik.host;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the GL device, which is not rebuilt: a GL10 that hands out texture ids from
 * glGenTextures and takes every other call and ignores it, so the game's Renderer and
 * ImageLoader run under Robolectric.
 */
public final class StandInGL {
	private StandInGL() {
	}

	public static GL10 create() {
		int[] nextTexture = {1};
		return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
				(proxy, method, args) -> {
					if (method.getName().equals("glGenTextures")) {
						int[] ids = (int[]) args[1];
						for (int i = 0; i < (Integer) args[0]; i++) {
							ids[(Integer) args[2] + i] = nextTexture[0]++;
						}
					}
					Class<?> type = method.getReturnType();
					return type == int.class ? (Object) 0 : type == boolean.class ? (Object) false : null;
				});
	}
}
