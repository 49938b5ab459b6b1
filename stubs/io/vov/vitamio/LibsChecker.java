// Stand-in for Vitamio's native-library check (Vitamio is native code that no registry serves): the stand-in
// player needs no native libraries, so the check sets Vitamio up and passes.
package io.vov.vitamio;

import android.app.Activity;

public class LibsChecker {

    public static boolean checkVitamioLibs(Activity context) {
        // This always passes, while Vitamio itself starts its library set-up screen and returns
        // false until its native libraries are unpacked.
        return Vitamio.isInitialized(context) || Vitamio.initialize(context);
    }
}
