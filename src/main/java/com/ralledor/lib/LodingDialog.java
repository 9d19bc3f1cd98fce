/*
 * Builds its view from the loding layout under the custom theme, starts the image's frame
 * animation, sets the message and shows itself, so callers only construct and later dismiss it.
 */
package com.ralledor.lib;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;
import android.widget.TextView;

/** A dialog with a running loading animation and a message, shown as soon as it is made. */
public class LodingDialog extends Dialog {
    public LodingDialog(Context context, String message) {
        super(context, R.style.ThemeDialogCustom);
        setContentView(R.layout.loding);
        ((AnimationDrawable) ((ImageView) findViewById(R.id.Img_Loding)).getDrawable()).start();
        ((TextView) findViewById(R.id.Txt_Loading)).setText(message);
        // Showing from the constructor needs a context that can host a window, such as an
        // Activity.
        show();
    }
}
