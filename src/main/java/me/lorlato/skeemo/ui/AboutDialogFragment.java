/*
 * Builds the about dialog in two steps. onAttach formats the app's version and build number into
 * versionName. onCreateDialog later fills a title-less dialog's labels from that string, from HTML
 * string resources with tappable links, and from a footer that holds the current year. Of the
 * layout's three buttons only the first is kept; it is wired to a ContactUsClickListener, which
 * reads versionName again for the email subject.
 */
package me.lorlato.skeemo.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import java.util.Calendar;

import me.lorlato.skeemo.R;

public final class AboutDialogFragment extends android.support.v4.app.DialogFragment {

    /**
     * Package-visible so ContactUsClickListener can put it into the email subject; it stays unset
     * if the package lookup throws.
     */
    String versionName;
    /**
     * Built with this instance at construction, so on a click the listener reads whatever
     * versionName holds at that time.
     */
    private View.OnClickListener contactListener = new ContactUsClickListener(this);

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        String packageName = activity.getPackageName();

        try {
            // The version resource is formatted with versionName first and versionCode second,
            // both read from this package's own PackageInfo with no extra flags.
            this.versionName = getString(
                R.string.version,
                activity.getPackageManager().getPackageInfo(packageName, 0).versionName,
                activity.getPackageManager().getPackageInfo(packageName, 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public android.app.Dialog onCreateDialog(Bundle savedInstanceState) {
        android.app.Dialog dialog = new android.app.Dialog(getActivity());
        // Must come before setContentView, because a window feature can only be requested before
        // content is set.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_about);

        TextView versionText = (TextView) dialog.findViewById(R.id.label_version);
        versionText.setText(versionName);

        TextView devText = (TextView) dialog.findViewById(R.id.label_development_text);
        devText.setText(Html.fromHtml(getString(R.string.development_text)));
        // LinkMovementMethod is what makes the links in the HTML-parsed text respond to taps.
        devText.setMovementMethod(LinkMovementMethod.getInstance());

        TextView gameText = (TextView) dialog.findViewById(R.id.label_game_text);
        gameText.setText(Html.fromHtml(getString(R.string.game_text)));
        gameText.setMovementMethod(LinkMovementMethod.getInstance());

        TextView footerText = (TextView) dialog.findViewById(R.id.label_footer);
        // The footer format gets a single argument, the calendar year read from the device clock
        // each time the dialog is built.
        footerText.setText(getString(R.string.footer, Calendar.getInstance().get(Calendar.YEAR)));

        Button button1 = (Button) dialog.findViewById(R.id.button1);
        Button button2 = (Button) dialog.findViewById(R.id.button2);
        Button button3 = (Button) dialog.findViewById(R.id.button3);
        button1.setText("Contact Us");
        button1.setOnClickListener(contactListener);
        // Only button1 is used; the other two are removed from the layout with GONE, so they take
        // no space.
        button2.setVisibility(View.GONE);
        button3.setVisibility(View.GONE);

        return dialog;
    }

}
