/*
 * Lists the generated binding sources in the main source tree and loads each class by name. It
 * inflates each one through its static inflate method with a real activity's inflater. Every
 * failure is collected into one message, so a single run reports all broken layouts at once.
 */
package cn.valrera.suozhang.databinding;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;

import androidx.viewbinding.ViewBinding;

import cn.valrera.suozhang.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Every binding class finds each id it binds, of the type it declares, in its layout. */
@RunWith(RobolectricTestRunner.class)
public class BindingInflateTest {
    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        // an activity's inflater: the activity layouts host their NavHostFragment
        LayoutInflater inflater = LayoutInflater.from(Robolectric.buildActivity(LoginActivity.class).setup().get());
        // The path is resolved against the working directory, so the test has to run from the
        // module root for any sources to be found.
        String[] names = new File("src/main/java/cn/valrera/suozhang/databinding").list();
        List<String> failed = new ArrayList<>();
        int count = 0;
        for (String name : names) {
            if (!name.endsWith("Binding.java")) continue;
            Class<?> type = Class.forName("cn.valrera.suozhang.databinding." + name.replace(".java", ""));
            count++;
            try {
                ViewBinding binding = (ViewBinding) type.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
                binding.getRoot();
            } catch (Exception e) {
                // Reflection wraps an inflate failure in InvocationTargetException, so its cause
                // carries the real error.
                failed.add(type.getSimpleName() + ": " + (e.getCause() != null ? e.getCause() : e));
            }
        }
        assertEquals(String.join("\n", failed), 0, failed.size());
        // Pins the number of classes found, so an empty or wrong directory cannot pass the first
        // assertion with nothing checked.
        assertEquals(55, count);
    }
}
