// Stand-in for the device's OpenGL ES 1 driver (GL10/GL11; the device is not rebuilt): it accepts
// every call and draws nothing. The start hands it to the renderer's surface callbacks.
package gldevice;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

/**
 * Queries answer zero or false, and glGen* calls fill the given arrays or buffers with fresh names
 * so that textures and buffers get distinct ids.
 */
public class GLStandIn {
	private static int _nextName = 1;

	public static GL11 create() {
		return (GL11) Proxy.newProxyInstance(GLStandIn.class.getClassLoader(),
				new Class<?>[] { GL10.class, GL11.class }, (proxy, method, args) -> {
					if (method.getName().startsWith("glGen") && args != null) {
						int n = (Integer) args[0];
						if (args[1] instanceof int[]) {
							int[] names = (int[]) args[1];
							int offset = (Integer) args[2];
							for (int i = 0; i < n; i++)
								names[offset + i] = _nextName++;
						} else if (args[1] instanceof IntBuffer) {
							IntBuffer names = (IntBuffer) args[1];
							for (int i = 0; i < n; i++)
								names.put(names.position() + i, _nextName++);
						}
					}
					Class<?> type = method.getReturnType();
					if (type == boolean.class)
						return false;
					if (type == int.class)
						return 0;
					if (type == float.class)
						return 0f;
					if (method.getName().equals("toString"))
						return "GLStandIn";
					if (method.getName().equals("hashCode"))
						return System.identityHashCode(proxy);
					if (method.getName().equals("equals"))
						return proxy == args[0];
					return null;
				});
	}
}
