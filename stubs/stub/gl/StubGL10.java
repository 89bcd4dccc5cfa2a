/*
 * Stand-in for the device's OpenGL ES 1 driver (a host part): a GL10 that draws nothing. It hands
 * out texture names and records which texture each glDrawArrays call drew, so that the launcher
 * and the tests can drive the game's Renderer under Robolectric, whose GLSurfaceView never does.
 */
package stub.gl;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class StubGL10 implements InvocationHandler {
    public final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class}, this);
    /** The texture of each quad drawn since the last clear. */
    public final List<Integer> drawn = new ArrayList<Integer>();
    private int nextTexture = 1;
    private int bound;

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        String name = method.getName();
        if (name.equals("glGenTextures")) {
            int[] ids = (int[]) args[1];
            for (int i = 0; i < (Integer) args[0]; i++) ids[(Integer) args[2] + i] = nextTexture++;
        } else if (name.equals("glBindTexture")) {
            bound = (Integer) args[1];
        } else if (name.equals("glDrawArrays")) {
            drawn.add(bound);
        }
        Class<?> r = method.getReturnType();
        if (r == boolean.class) return false;
        if (r == int.class) return 0;
        return null;
    }
}
