/*
 * Holder for a load-more footer row: a progress bar and a label.
 */
package cn.com.galvevio.sports.adapter.holder;

import android.widget.ProgressBar;
import android.widget.TextView;

public class MoreHolder extends BasicHolder {

    public ProgressBar progressBar;

    public TextView more;
}
