package com.midero.tkec.ui.my.dramezo;

import dialog.AlertParams;
import dialog.ViewHolderOwner;

import support.ScrollDirectionCompat;

/**
 * The first commit's block of DrameZoFragment that built the amount dialog by filling
 * AlertDialog.Builder's private AlertController.AlertParams (`P`) directly, with appcompat's Builder,
 * AlertParams and AlertDialog under minified names (support.ScrollDirectionCompat, dialog.AlertParams,
 * dialog.ViewHolderOwner). The built DrameZoFragment calls androidx.appcompat.app.AlertDialog.Builder's
 * setTitle, setPositiveButton, setNegativeButton, setCancelable, setView and create.
 */
public class DrameZoFragment {
    // handleErrorResponse (member/overall), the amount dialog
    void buildAmountDialog() {
                ScrollDirectionCompat dialogBuilder = new ScrollDirectionCompat(activity);
                AlertParams dialogParams = (AlertParams) dialogBuilder.params;
                dialogParams.title = title;
                dialogParams.positiveButtonText = btnOk;
                // Both buttons get no listener here. DialogShowListener receives showListener and
                // dismissListener instead.
                dialogParams.positiveButtonListener = null;
                dialogParams.negativeButtonText = btnCancel;
                dialogParams.negativeButtonListener = null;
                // The dialog cannot be dismissed by back or an outside tap, only through its
                // buttons.
                dialogParams.cancelable = false;
                dialogParams.view = dialogView;
                ViewHolderOwner dialog = dialogBuilder.create();
                dialog.setOnShowListener(new DialogShowListener(dialog, showListener, dismissListener));
    }
}
