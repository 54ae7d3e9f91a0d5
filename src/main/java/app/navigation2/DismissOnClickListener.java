/*
 * Closes the InstructionsDialogFragment it was built with whenever its view is clicked. Both
 * branches of the kind switch run the same dismiss, so any kind value, including ones not yet
 * used, closes the dialog.
 */
package app.navigation2;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class DismissOnClickListener implements View.OnClickListener {
   // Selects which of the merged click actions this listener runs.
   public final int kind;
   /**
    * Dialog closed on click. It is null-checked on every click rather than at construction, so a
    * null only fails when a click arrives.
    */
   public final InstructionsDialogFragment dialog;

   public DismissOnClickListener(InstructionsDialogFragment dialog, int kind) {
      this.kind = kind;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      switch (this.kind) {
         case 0:
            InstructionsDialogFragment dialog = this.dialog;
            Intrinsics.checkNotNullParameter(dialog, "this$0");
            dialog.dismiss();
            break;
         default:
            InstructionsDialogFragment dialog2 = this.dialog;
            Intrinsics.checkNotNullParameter(dialog2, "this$0");
            dialog2.dismiss();
            break;
      }
   }
}
