package me.lorlato.sdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the rows of a wrapped adapter, with each reward fetched through
 * {@link #fetchMoment(String, RequestCallback)} as a row after every <code>interval</code> rows
 * (at the end when the wrapped adapter has fewer).
 */
public final class BannerAdapter extends BaseAdapter {
  private Context context;
  private ListAdapter adapter;
  private int interval;
  private List<KiipDialog> rewards = new ArrayList<KiipDialog>();

  public BannerAdapter(Context context, ListAdapter adapter, int interval) {
    this.context = context;
    this.adapter = adapter;
    this.interval = interval;
    adapter.registerDataSetObserver(new AdapterObserver(this));
  }

  /**
   * Asks the SDK for a moment. A reward that comes back is added as a row, then handed to the
   * callback, which may be null.
   */
  public final void fetchMoment(String momentId, final RequestCallback callback) {
    KiipCore.getInstance().fetchMoment(momentId, new RequestCallback() {
      @Override
      public void onSuccess(KiipDialog dialog) {
        if (dialog != null) {
          rewards.add(dialog);
          notifyDataSetChanged();
        }
        if (callback != null) callback.onSuccess(dialog);
      }

      @Override
      public void onError(Exception e) {
        if (callback != null) callback.onError(e);
      }
    });
  }

  /**
   * Position of reward j: after (j + 1) * interval wrapped rows and the j rewards before it.
   */
  private int rewardPosition(int j) {
    return Math.min((j + 1) * interval, adapter.getCount()) + j;
  }

  /**
   * The reward shown at position, or -1 for a wrapped row.
   */
  private int rewardAt(int position) {
    for (int j = 0; j < rewards.size(); j++)
      if (rewardPosition(j) == position) return j;
    return -1;
  }

  private int wrappedPosition(int position) {
    int before = 0;
    while (before < rewards.size() && rewardPosition(before) < position) before++;
    return position - before;
  }

  @Override
  public int getCount() {
    return adapter.getCount() + rewards.size();
  }

  @Override
  public Object getItem(int position) {
    int reward = rewardAt(position);
    return reward >= 0 ? rewards.get(reward) : adapter.getItem(wrappedPosition(position));
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public int getViewTypeCount() {
    return adapter.getViewTypeCount() + 1;
  }

  @Override
  public int getItemViewType(int position) {
    return rewardAt(position) >= 0 ? adapter.getViewTypeCount() : adapter.getItemViewType(wrappedPosition(position));
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    int reward = rewardAt(position);
    if (reward < 0) return adapter.getView(wrappedPosition(position), convertView, parent);
    TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
    AdCreative config = rewards.get(reward).getConfig();
    row.setText(config.getTitle() + "\n" + config.getBody());
    return row;
  }
}
