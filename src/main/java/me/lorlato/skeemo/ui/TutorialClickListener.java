/*
 * Reacts to the tutorial offer. Only the positive button starts the tutorial from the dialog's
 * activity; any other button does nothing here and the alert simply closes.
 */
package me.lorlato.skeemo.ui;

import android.content.DialogInterface;

import me.lorlato.skeemo.SkeemoApplication;

final class TutorialClickListener implements DialogInterface.OnClickListener {
    private TutorialDialog tutorialDialog;

    TutorialClickListener(TutorialDialog dialog) {
        tutorialDialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (DialogInterface.BUTTON_POSITIVE == which) {
            SkeemoApplication.startTutorial(tutorialDialog.getActivity());
        }
    }
}
