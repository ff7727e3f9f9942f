/*
 * Checks under Robolectric that wrapper classes bind their native method tables and activate
 * managed peers. wrapperClasses walks the compiled class directory, drops library packages and
 * nested classes, loads each class uninitialized and keeps the IGCUserPeer implementors. The first
 * test initializes each one and compares its declared natives with its Runtime registration. The
 * second constructs several kinds of wrapper and checks, through assertActivatedAsItself, the peer
 * that TypeManager recorded.
 */
package wrappers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import mono.android.IGCUserPeer;
import mono.android.Runtime;
import mono.android.TypeManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The callable wrappers' job: bind their method tables and activate their managed peers. */
@RunWith(RobolectricTestRunner.class)
public class WrapperRegistrationTest {

    /**
     * Matched against the first path segment only:
     * mono/com/yalantis/library/KolodaListenerImplementor.class starts with mono and is kept,
     * while mono/android/ is dropped by a separate prefix test.
     */
    private static final List<String> LIBRARY_ROOTS = Arrays.asList(
            "androidx", "android", "com", "kotlin", "kotlinx", "org", "fi", "META-INF", "backend", "androidkeystore");

    /** Every wrapper class in the build: the classes outside the libraries that implement IGCUserPeer. */
    private static List<Class<?>> wrapperClasses() throws IOException, URISyntaxException, ClassNotFoundException {
        // From .../braveto/CardInfoAndroid.class this goes up to the braveto folder and once more
        // to the directory holding all packages.
        Path root = Paths.get(WrapperRegistrationTest.class.getClassLoader()
                .getResource("braveto/CardInfoAndroid.class").toURI()).getParent().getParent();
        List<String> names;
        try (Stream<Path> files = Files.walk(root)) {
            // Names with $ (nested and anonymous classes) are dropped, and
            // peltetro/ContactsFragment.class becomes peltetro.ContactsFragment.
            names = files.map(p -> root.relativize(p).toString())
                    .filter(n -> n.endsWith(".class") && !n.contains("$"))
                    .filter(n -> !LIBRARY_ROOTS.contains(n.split("/")[0]) && !n.startsWith("mono/android/"))
                    .map(n -> n.substring(0, n.length() - ".class".length()).replace('/', '.'))
                    .collect(Collectors.toList());
        }
        List<Class<?>> classes = new ArrayList<>();
        for (String name : names) {
            // Passing false loads the class without running its static initializer, so listing the
            // classes triggers none of them; the first test initializes each one on purpose.
            Class<?> cls = Class.forName(name, false, WrapperRegistrationTest.class.getClassLoader());
            if (IGCUserPeer.class.isAssignableFrom(cls))
                classes.add(cls);
        }
        return classes;
    }

    @Test
    public void everyWrapperBindsEachTableLineToItsNative() throws Exception {
        List<Class<?>> classes = wrapperClasses();
        // A lower bound, so a wrong root or an over-eager filter fails here instead of the loop
        // passing over an empty list.
        assertTrue("wrappers found: " + classes.size(), classes.size() >= 150);
        for (Class<?> cls : classes) {
            try {
                Class.forName(cls.getName(), true, cls.getClassLoader());
            } catch (UnsatisfiedLinkError e) {
                // Only CardInfoAndroid calls into its managed type while loading: the host's part.
                assertEquals(braveto.CardInfoAndroid.class.getName(), cls.getName());
            }
            Runtime.Registration registration = Runtime.getRegistration(cls);
            assertNotNull(cls.getName() + " registered", registration);
            // getDeclaredMethods counts only the natives the class itself declares, so the
            // registration must bind exactly these, with none missing or extra.
            long natives = Arrays.stream(cls.getDeclaredMethods())
                    .filter(m -> Modifier.isNative(m.getModifiers())).count();
            assertEquals(cls.getName() + " binds every native", natives, registration.natives.size());
        }
        Method getCreator = Runtime.getRegistration(braveto.CardInfoAndroid.class).natives.stream()
                .filter(m -> m.getName().equals("n_GetCreator")).findFirst().orElseThrow();
        assertEquals(braveto.CardInfoAndroid_CardInfoAndroidCreator.class, getCreator.getReturnType());
    }

    private static void assertActivatedAsItself(Object wrapper, Object... arguments) {
        TypeManager.Peer peer = TypeManager.getPeer(wrapper);
        assertNotNull(wrapper.getClass().getName() + " activated", peer);
        // Uses the registration of the instance's own class, so a wrapper activated as a base
        // class's managed type fails.
        assertEquals(Runtime.getRegistration(wrapper.getClass()).managedType, peer.managedType);
        assertEquals(arguments.length, peer.arguments.length);
        assertEquals(Arrays.asList(arguments), Arrays.asList(peer.arguments));
        // Splitting an empty string on a colon yields one empty element, so the isEmpty check
        // keeps a no-argument constructor at zero; a signature a:b counts as two.
        String[] signature = peer.constructorSignature.isEmpty() ? new String[0] : peer.constructorSignature.split(":");
        assertEquals(arguments.length, signature.length);
    }

    @Test
    public void eachKindOfWrapperActivatesItsOwnManagedPeer() {
        View view = new View(RuntimeEnvironment.getApplication());
        assertActivatedAsItself(new peltetro.ContactsFragment());
        assertActivatedAsItself(new peltetro.ContactsFragment(7), 7);
        assertActivatedAsItself(new peltetro.SettingsFragment());
        assertActivatedAsItself(new talvilix.CourseAdapter());
        assertActivatedAsItself(new mono.com.yalantis.library.KolodaListenerImplementor());
        Activity activity = Robolectric.buildActivity(selveren.FilePickerActivity.class).get();
        assertActivatedAsItself(activity);
        // A holder below the guarded header base is activated once, as itself.
        assertActivatedAsItself(new norbeza.LoginOptionsHeaderHolder(view), view);
        assertActivatedAsItself(new talvilix.HeaderHolder_1(view), view);
        // An anonymous subclass declared here, without a registration of its own, must get no
        // peer.
        assertNull(TypeManager.getPeer(new peltetro.BaseFragment() { }));
    }
}
