// Stand-in for Vitamio's media controller (Vitamio is native code that no registry serves): Android's own
// play/pause/seek bar.
package io.vov.vitamio.widget;

import android.content.Context;

public class MediaController extends android.widget.MediaController {

    public MediaController(Context context) {
        super(context);
    }
}
