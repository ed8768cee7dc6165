/*
 * Runs the app's main screens and packages under Robolectric and prints what they show. It prints
 * the Application class held by the locator, then the mode picker's title and rows for five
 * link-mode codes. It taps row 1 and prints the activity that starts and its title. Last, it
 * prints the native module names of three React packages.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.tuya.smart.deviceconfig.R;
import com.tuya.smart.deviceconfig.base.activity.ConfigOtherModelActivity;
import com.tuya.smart.panel.base.vanke.TYRCTMusicManagerPackage;
import com.tuya.smart.panel.reactnative.TYRCTPanelReactPackage;
import com.tuya.smart.react.JSExceptionPackage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start: the app started by the Android host, the pairing-mode picker, and the
 * React Native packages' modules.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() throws Exception {
        // Reads the application the locator was given at init, as MainApplication.onCreate passes
        // itself to init.
        System.out.println("App started: " + AppServiceLocator.getApplication().getClass().getName());
        // The config must be stored before the picker is built, since the picker reads it when it
        // creates its list.
        ConfigStorage.set("wrapper_device_type_config_json", "{\"linkModes\":[2,7,1,4,8]}");
        Activity picker = Robolectric.buildActivity(ConfigOtherModelActivity.class).setup().get();
        System.out.println("Picker: " + picker.getTitle());
        RecyclerView rows = (RecyclerView) picker.findViewById(R.id.rv_config_model);
        for (int i = 0; i < rows.getChildCount(); i++) {
            System.out.println("  row " + i + ": " + ((TextView) rows.getChildAt(i)).getText());
        }
        // The started intent names the next activity's class, which is loaded by that name and
        // built with the intent.
        rows.getChildAt(1).performClick();
        Intent next = shadowOf(picker).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        System.out.println("Picked row 1, started " + screen.getClass().getName() + ": " + screen.getTitle());

        // One context, built on the locator's application, serves all three packages.
        ReactApplicationContext context = new ReactApplicationContext(AppServiceLocator.getApplication());
        // Each package's modules are printed on one line, in the order createNativeModules returns
        // them.
        for (ReactPackage reactPackage : new ReactPackage[]{new JSExceptionPackage(), new TYRCTPanelReactPackage(),
                new TYRCTMusicManagerPackage()}) {
            System.out.print(reactPackage.getClass().getSimpleName() + " modules:");
            for (NativeModule module : reactPackage.createNativeModules(context)) {
                System.out.print(" " + module.getName());
            }
            System.out.println();
        }
    }
}
