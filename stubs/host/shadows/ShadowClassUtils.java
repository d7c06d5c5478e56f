package shadows;

import android.content.Context;

import com.alibaba.android.arouter.utils.ClassUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Host part (Robolectric shadow): ARouter finds its route, interceptor and provider tables by
 * scanning the APK's dex files, which the JVM has none of. This lists the classes of the asked
 * package from the classpath's folders and jars instead, as the dex scan does on a phone.
 */
@Implements(ClassUtils.class)
public class ShadowClassUtils {

    /**
     * The context is ignored here, while ARouter's own version takes the APK paths to scan from
     * it.
     */
    @Implementation
    public static Set<String> getFileNameByPackageName(Context context, String packageName) throws IOException {
        Set<String> names = new HashSet<>();
        String folder = packageName.replace('.', '/');
        Enumeration<URL> places = ShadowClassUtils.class.getClassLoader().getResources(folder);
        while (places.hasMoreElements()) {
            URL url = places.nextElement();
            if ("jar".equals(url.getProtocol())) {
                JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                    String name = e.nextElement().getName();
                    if (name.startsWith(folder + "/") && name.endsWith(".class")
                            && name.indexOf('/', folder.length() + 1) < 0) {
                        names.add(name.substring(0, name.length() - 6).replace('/', '.'));
                    }
                }
            } else {
                File[] files = new File(URLDecoder.decode(url.getPath(), "UTF-8")).listFiles();
                for (File file : files == null ? new File[0] : files) {
                    String name = file.getName();
                    if (name.endsWith(".class")) {
                        names.add(packageName + "." + name.substring(0, name.length() - 6));
                    }
                }
            }
        }
        return names;
    }
}
