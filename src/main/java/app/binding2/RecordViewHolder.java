/*
 * Inflates the record layout with no parent and finds six views in the constructor: the title, the
 * waveform, the time and status texts, the progress bar and the stop button. Unlike the bind-based
 * holders, nothing here checks whether the lookups succeeded.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.example.test.R;
import com.example.test.ui.testui.WaveformView;
import com.example.test.ui.view.TitleView;

/** View holder for activity_tr_ring_record; each field is the view of its id. */
public final class RecordViewHolder implements ViewBinding {
  private final LinearLayout rootView;

  public final TitleView titleView;

  public final WaveformView waveformView;

  public final TextView timeText;

  public final TextView statusText;

  public final ProgressBar progressBar;

  public final TextView stopButton;

  public RecordViewHolder(View root) {
    // The inflated root must be a LinearLayout, or this cast throws ClassCastException.
    this.rootView = (LinearLayout) root;
    // findViewById returns null for an id not in the tree, so any of these six fields can be null.
    this.titleView = root.findViewById(R.id.titleView);
    this.waveformView = root.findViewById(R.id.waveformView);
    this.timeText = root.findViewById(R.id.tv_record_time);
    this.statusText = root.findViewById(R.id.tv_record_status);
    this.progressBar = root.findViewById(R.id.pb_download);
    this.stopButton = root.findViewById(R.id.btn_stop);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static RecordViewHolder inflate(LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container.
    return new RecordViewHolder(inflater.inflate(R.layout.activity_tr_ring_record, null, false));
  }
}
