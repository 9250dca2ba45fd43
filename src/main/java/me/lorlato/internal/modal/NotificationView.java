/*
 * Builds the notification banner: a RelativeLayout 46dp tall with a background drawable found by
 * name. On it sit an icon at the left and, to its right, a title and a body, all taken from the
 * dialog's config. Every size is dp times display density, truncated to int. Pressing the banner
 * dims it.
 */
package me.lorlato.internal.modal;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import me.lorlato.sdk.AdCreative;
import me.lorlato.sdk.KiipDialog;

final class NotificationView extends RelativeLayout {
  public NotificationView(Context context, KiipDialog dialog) {
    super(context);
    
    final AdCreative creative = dialog.getConfig();

    float density = getResources().getDisplayMetrics().density;
    // getIdentifier returns 0 when the app package has no drawable of that name.
    int id = getResources().getIdentifier("kp_notification_bg", "drawable", getContext().getPackageName());
    
    // Only a warning is logged; setBackgroundResource(0) below then leaves the view with no
    // background.
    if (id == 0) {
      Log.w("ExampleAds", "Unable to find kp_notification_bg.png in drawable-*");
    }

    this.setBackgroundResource(id);
    // The height is 46dp in pixels, e.g. 92 at density 2.0, truncated.
    this.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (density * 46.0f)));

    ImageView imageView = new ImageView(context);
    imageView.setImageBitmap(creative.getIcon());

    // Icon box of 55dp by 42dp, e.g. 110 by 84 pixels at density 2.0.
    RelativeLayout.LayoutParams imageLayout = 
    	new RelativeLayout.LayoutParams(
    		(int) (density * 55.0f), 
    		(int) (density * 42.0f));

    // 5dp from the left edge, flush with the top.
    imageLayout.leftMargin = (int) (density * 5.0f);
    imageLayout.topMargin = (int) (density * 0.0f);
    
    this.addView(imageView, imageLayout);

    TextView titleView = new TextView(context);
    // One line with a trailing ellipsis, so long text is cut off instead of wrapping past the
    // fixed banner height.
    titleView.setEllipsize(TextUtils.TruncateAt.END);
    titleView.setSingleLine();
    titleView.setText(creative.getTitle());
    titleView.setTextColor(Color.parseColor("#7c8080"));
    // setTextSize(float) takes scaled pixels, so this follows the user's font scale.
    titleView.setTextSize(12.0f);

    RelativeLayout.LayoutParams titleLayout = 
    		new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

    // 65dp clears the icon: its 5dp margin plus 55dp width, plus a 5dp gap.
    titleLayout.leftMargin = (int) (density * 65.0f);
    // The title sits 4dp from the top and the body 21dp, which stacks the body below the title
    // inside the 46dp banner.
    titleLayout.topMargin = (int) (density * 4.0f);
    titleLayout.rightMargin = (int) (density * 30.0f);

    this.addView(titleView, titleLayout);
    TextView bodyView = new TextView(context);
    
    bodyView.setEllipsize(TextUtils.TruncateAt.END);
    bodyView.setSingleLine();
    bodyView.setText(creative.getBody());
    bodyView.setTextColor(Color.parseColor("#9b9f9f"));
    bodyView.setTextSize(12.0f);

    RelativeLayout.LayoutParams bodyLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

    bodyLayout.leftMargin = (int) (density * 65.0f);
    bodyLayout.topMargin = (int) (density * 21.0f);
    // The body keeps a 10dp right margin, narrower than the title's 30dp.
    bodyLayout.rightMargin = (int) (density * 10.0f);
    
    this.addView(bodyView, bodyLayout);
  }

  @Override
  public final void setPressed(boolean pressed) {
    // Alpha is 0.8 while pressed and 1.0 otherwise; the super call keeps the normal pressed-state
    // handling.
    setAlpha((!pressed ? 1.0f : 0.8f));
    super.setPressed(pressed);
  }
}
